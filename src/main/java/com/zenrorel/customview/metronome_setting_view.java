/*
 * Activity screen for metronome settings: it turns the metronome on or off, steps its tempo
 * between 40 and 208, and steps the system music-stream volume between 0 and 100. Pressing a plus
 * or minus button sets the shared sy_js flag and starts a MyThread_ps, which posts one step
 * runnable to the main-thread handler every 300 ms until the finger lifts. Tempo lives in speed
 * and is mirrored into PublicParameters.metro_speed, while detectVolume keeps the volume field in
 * step with the system stream. Confirm writes both fields to the "shichanglianer" preferences;
 * cancel finishes without writing them.
 */
package com.zenrorel.customview;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorel.Control.ToastShow;
import com.zenrorel.Global.Constant;
import com.zenrorel.Global.PublicParameters;
import com.zenrorel.activity.BaseActivity;
import com.zenrorel.activity.EarRhythm;
import com.zenrorel.activity.R;

public class metronome_setting_view extends BaseActivity {
	private Handler mHandler;
	public Metronome metronome;
	private Button confirm;
	private Button cancel;
	private ImageButton setting_speed_reduce = null;
	private ImageButton setting_speed_add = null;
	private ImageButton  setting_voice_reduce = null;
	private ImageButton setting_voice_add = null;
	private TextView setting_speed_textView;
	private EditText setting_voice_editText;
	private metronome_setting_view_WiperSwitch  ToggleButton_alarm;
	/**
	 * Mirrors the switch state, so it is true while this screen believes the metronome is running;
	 * cancel and dectectToggle both read it.
	 */
	private boolean flag;
	private SharedPreferences.Editor mEditor;
	private SharedPreferences mPreferences;
	private ToastShow ts;
	private TextView tv_vol_tips; 	
	/**
	 * Tempo shown in the speed field; the step runnables keep it within 40 to 208.
	 */
	private int speed;
	private int volume;
	/**
	 * True while any step button is held; the touch listeners write it on the main thread, and the
	 * worker loops and detectVolume read it.
	 */
	boolean sy_js=false;
	/**
	 * Text sizes scaled by the screen's vertical ratio, so layouts look alike across screen
	 * heights.
	 */
	private final float fs16 = 16 * Constant.ratio_y;
	private final float fs24 = 24 * Constant.ratio_y;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.metronome);
		mHandler = new Handler();
		ts = ToastShow.getInstance(this);
		metronome = Metronome.getInstance(this);
		// Read once: a running metronome supplies the current tempo, otherwise the saved
		// preferences do.
		flag = metronome.mLoop;
		getSystemService(Context.AUDIO_SERVICE);
		mPreferences = getSharedPreferences("shichanglianer", Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
		tv_vol_tips = (TextView)findViewById(R.id.textView1);
		ToggleButton_alarm = (metronome_setting_view_WiperSwitch)findViewById(R.id.wiperSwitch);
		setting_speed_textView = (TextView)findViewById(R.id.settting_speed_ediText);
		setting_voice_editText = (EditText)findViewById(R.id.settting_voice_ediText);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) setting_speed_textView.getLayoutParams();
		// Width is scaled by the horizontal ratio, e.g. a ratio of 1.5 gives 120 px.
		lp.width =  (int) (80 * Constant.ratio_x);
		setting_speed_textView.setLayoutParams(lp);
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) setting_voice_editText.getLayoutParams();
		lp1.width =  (int) (80 * Constant.ratio_x);
		setting_voice_editText.setLayoutParams(lp1);

		if(flag){
			ToggleButton_alarm.setChecked(true);
			speed = PublicParameters.metro_speed;
			setting_speed_textView.setText(speed+"");
		}else{
			importConfiguration();
		}

		settting_speed_add();
		settting_speed_reduce();
		settting_voice_add();
		settting_voice_reduce();
		confirm();
		cancle();
		Toggle();
		
		//设置字体
		mHandler.postDelayed(new Runnable()
		{
			public void run(){
				tv_vol_tips.getPaint().setTextSize(fs16);
			}
		}, 100);
		
		if(flag){	//节拍器开着就检测
			// The stop watcher runs only when the metronome was already on at start; turning it on
			// later from the switch does not post it.
			mHandler.post(dectectToggle);
		}

		// The volume poller always runs and reposts itself until onDestroy removes it.
		mHandler.post(detectVolume);
	}


	// 更改节拍器速度
	private void settting_speed_add(){
		setting_speed_add = (ImageButton) findViewById(R.id.settting_speed_add);
		setting_speed_add.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN)
				{
					sy_js=true;
					// A new thread starts on each press; code 1 selects the tempo-up step.
					new MyThread_ps(1).start();
				} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
					sy_js=false;
				} 		
				// Returning false leaves the touch unconsumed, so the button keeps its default
				// press handling.
				return false;
			}
		});
	}
	//更改节拍器速度
	private void settting_speed_reduce(){
		setting_speed_reduce = (ImageButton) findViewById(R.id.settting_speed_reduce);
		setting_speed_reduce.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN)
				{
					sy_js=true;
					new MyThread_ps(2).start();
				} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
					sy_js=false;
				} 
				return false;
			}
		});
	}
	//更改节拍器音量
	private void settting_voice_add(){
		setting_voice_add = (ImageButton) findViewById(R.id.settting_voice_add);
		setting_voice_add.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN)
				{
					sy_js=true;
					new MyThread_ps(3).start();
				} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
					sy_js=false;
				} 
				return false;
			}
		});
	}
	//更改节拍器音量
	private void settting_voice_reduce(){
		setting_voice_reduce = (ImageButton) findViewById(R.id.settting_voice_reduce);
		setting_voice_reduce.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN)
				{
					sy_js=true;
					new MyThread_ps(4).start();
				} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
					sy_js=false;
				} 
				return false;
			}
		});
	}
	//指针式开关
	public void Toggle()
	{
		 ToggleButton_alarm = (metronome_setting_view_WiperSwitch)findViewById(R.id.wiperSwitch);
	  		ToggleButton_alarm.setOnChangedListener(new metronome_setting_view_WiperSwitch.OnChangedListener() {

	  		@Override
	   		public void OnChanged(metronome_setting_view_WiperSwitch wiperSwitch,
	   		boolean checkState) {
				// The switch is disabled for 500 ms after each change, so taps in that window do
				// not start or stop the metronome again.
				ToggleButton_alarm.setEnabled(false); 
				ToggleButton_alarm.setClickable(false);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						ToggleButton_alarm.setEnabled(true); 
						ToggleButton_alarm.setClickable(true);
					}
				}, 500);
				flag = checkState;
	            if(checkState){
	            	metronome.start();
	            }else{
	            	metronome.stop();
	            }
	      }
	   });
	}
	//取消按钮
	public void cancle(){
		cancel = (Button) findViewById(R.id.settting_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//若打开节拍选项后的处理,退出时关掉节拍器
				if(flag){
					// Stops the metronome only if the switch is on when leaving; preferences are
					// not written.
					metronome.stop();
				}
				
				finish();
			}
		});
	}
	//确认按钮
	public void confirm(){
		confirm = (Button) findViewById(R.id.settting_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The EarRhythm tip is updated only when that screen has a live instance; it shows
				// the global tempo, which stepping has already changed.
				if(EarRhythm.instance!=null){
					EarRhythm.instance.tv_mentronome_speed_tip.setText("速度:"+ PublicParameters.metro_speed);
				}
				
				exportConfiguration();	//更改成功
				finish();
			}
		});
	}
	//读取xml文件数据
	public void importConfiguration(){
		// -1 marks a key that was never saved.
		int flag_speed = mPreferences.getInt("shichanglianer_metronome_speed", -1);
		int flag_volume = mPreferences.getInt("shichanglianer_metronome_volume", -1);
		if(flag_speed != -1){
			speed = flag_speed;
			PublicParameters.metro_speed=flag_speed;
		}
		else{
			// With no saved tempo the default is 60.
			PublicParameters.metro_speed=60;
			speed=60;
		}
			
		
		// With no saved volume the field keeps its old value; detectVolume overwrites it from the
		// system stream while no button is held.
		if(flag_volume != -1)
			volume = flag_volume;
	
		ToggleButton_alarm.setChecked(flag);
		setting_speed_textView.setText(speed+"");
		
	}
	//保存xml数据
	public void exportConfiguration(){
		// parseInt throws NumberFormatException if either field is empty or not a whole number.
		int speedValue = Integer.parseInt(setting_speed_textView.getText().toString());
		int volumeValue = Integer.parseInt(setting_voice_editText.getText().toString());
		mEditor.putInt("shichanglianer_metronome_speed", speedValue);
		mEditor.putInt("shichanglianer_metronome_volume", volumeValue);
		// commit writes synchronously before returning.
		mEditor.commit();	// 别忘了提交，否则数据不会更新
	}
	//速度加
	Runnable runnable1=new Runnable() {  
		public void run() {  
			
			// Step then clamp: 207 becomes 208 and the toast shows at once; at 208 it briefly
			// reaches 209, then is set back to 208.
			if(speed >= 40 && speed <= 208)
				PublicParameters.metro_speed=++speed;
			if(speed >= 208){
				speed=208;
				PublicParameters.metro_speed = 208;
				ts.show("208已经是最大速度");
			}
			setting_speed_textView.setText(speed+"");
		}  
	};
	//速度减
	Runnable runnable2=new Runnable() {  
		public void run() 
		{  		
			// Mirror of the up step: 41 becomes 40 with the minimum toast, and 40 briefly drops to
			// 39 before being set back to 40.
			if(speed >= 40 && speed <= 208)
				PublicParameters.metro_speed=--speed;
			if(speed <= 40){
				speed=40;
				PublicParameters.metro_speed=40;
				ts.show("40已经是最小速度");
			}
			setting_speed_textView.setText(speed+"");		
		}  
	};
	boolean fromUser = false;
	//音量加
	Runnable runnable3=new Runnable() {  
		public void run() {  
			if(volume >= 0 && volume <= 100){
				// Each step changes volume by one percent and maps it to a stream index, e.g.
				// volume 50 becomes 51, and with a maximum of 15 gives 0.51 × 15 = 7.65, truncated
				// to index 7.
				PublicParameters.soundValue = (float)(++volume) / 100;
				AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				int index = (int) (PublicParameters.soundValue * mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
			}
			// The value shown is then clamped to 100, and the maximum toast appears.
			if(volume >= 100){
				volume=100;
				ts.show("达到最大音量!");
			}
			setting_voice_editText.setText(volume+"");
		}
	};
	//音量减
	Runnable runnable4=new Runnable() {  
		public void run() {  
			if(volume >= 0 && volume <= 100){
				PublicParameters.soundValue = (float)(--volume) / 100;
				AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				int index = (int) (PublicParameters.soundValue * mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
			}
			// The value shown is then clamped to 0, and the minimum toast appears.
			if(volume <= 0){
				volume=0;
				ts.show("达到最小音量!");
			}
			setting_voice_editText.setText(volume+"");
		}
	};
	//长按的线程
	class MyThread_ps extends Thread{
		/**
		 * Milliseconds between repeated steps; holding for one second posts steps at 0, 300, 600
		 * and 900 ms.
		 */
		int tidun=300;
		int weizhi;
		public MyThread_ps(int weizhi) {
			this.weizhi=weizhi;
		}
		
		@Override  
		public void run() 
		{	
			// Codes 1 to 4 pick tempo up, tempo down, volume up and volume down; any other code
			// makes the thread end at once.
			if(weizhi>=0&&weizhi<=4){
				if(weizhi==1){
					// The loop ends only when the touch listener clears sy_js; a tap released
					// before the thread first checks the flag posts no step.
					while(sy_js==true){
						mHandler.post(runnable1);
						try {
							sleep(tidun);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}else if(weizhi==2){
					while(sy_js==true){
						mHandler.post(runnable2);
						try {
							sleep(tidun);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}else if(weizhi==3){
					while(sy_js==true){
						mHandler.post(runnable3);
						try {
							sleep(tidun);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}else if(weizhi==4){
					while(sy_js==true){
						mHandler.post(runnable4);
						
						try {
							sleep(tidun);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				
			}
		}
	}
	
	//每隔300ms监测有无关闭节拍器
	private Runnable dectectToggle = new Runnable() {
		public void run() {
			//如果节拍器自己关闭了，也要把开关闭了
			if(!metronome.mLoop && flag){
				flag = false;
				ToggleButton_alarm.setChecked(false);
				// Clearing the field ends the polling and tells onDestroy there is nothing left to
				// remove.
				dectectToggle = null;
			}else
				mHandler.postDelayed(dectectToggle, 300);
				
		}
	};
	private boolean notice = false;
	/**
	 * Polls the system music stream every 300 ms and shows it in the volume field; the volume
	 * buttons set that stream, and while none is held the stepped value follows it. For example,
	 * index 7 of max 15 gives 0.466, shown as 46.
	 */
	public Runnable detectVolume = new Runnable() {
		@Override
		public void run() {
			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int curVolumeIndex = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			PublicParameters.soundValue = (float)curVolumeIndex/max;

			setting_voice_editText.setText((int)(PublicParameters.soundValue * 100)+"");
			// While a button is held the stepper owns volume, so the poll only refreshes the field
			// and does not reset the stepped value.
			if(!sy_js)
				volume = (int)(PublicParameters.soundValue * 100);
			// The low-volume toast shows once each time the level falls to half or below; rising
			// above half rearms it.
			if(PublicParameters.soundValue <= 0.5){
				if(!notice){
					ts.show("音量太小啦!");
					notice = true;
				}
			}else
				notice = false;
			// Reposts itself every 300 ms until onDestroy removes it.
			mHandler.postDelayed(this, 300);
		}
	};
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Both pollers repost themselves, so they are removed here to stop them from running
		// against a finished activity.
		if(dectectToggle != null)
		{
			mHandler.removeCallbacks(dectectToggle);
			dectectToggle = null;
		}
		if(detectVolume != null)
		{
			mHandler.removeCallbacks(detectVolume);
			detectVolume = null;
		}
	}
}
