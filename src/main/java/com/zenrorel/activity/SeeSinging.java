/*
 * Runs a sight-singing practice screen that loads score files from per-level folders on external
 * storage, shows one score at a time and plays, records and replays audio for it. The list of file
 * names for each level comes from preLoadData; extracQuestion fills composeList and list6 from
 * those lists, and mRandomText picks the next path into global_SL.lujing, either in order or at
 * random. set_stave or toNextShiChangData then renders that path in a seeSinging_Panel. A popup
 * drives three audio modes through aw_flag, sharing one MediaPlayer, the seek bar and the
 * syncAudio runnable. detectVolume polls the system volume into PublicParameters.soundValue while
 * the screen is resumed.
 */
package com.zenrorel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenrorel.AlertDialog.SeeSingingSettingDialog;
import com.zenrorel.Control.ToastShow;
import com.zenrorel.Control.VocalityManager;
import com.zenrorel.Core.chuli;
import com.zenrorel.Core.seeSinging_Panel;
import com.zenrorel.Global.Constant;
import com.zenrorel.Global.PublicParameters;
import com.zenrorel.Global.global_SL;
import com.zenrorel.customview.Metronome;
import com.zenrorel.customview.metronome_setting_view;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**视唱*/
public class SeeSinging extends BaseActivity { 
	
	private static final String LOG_TAG = "seeSingingActivity";
	/**
	 * Fixed recording location, set in onCreate; recording, the existence check and playback of
	 * the recording all use this same path.
	 */
	private static String audioPath=null;
	public static int type=0;
	private Random random;
	
	private Handler handler;
	private ToastShow ts;
	private VocalityManager vManager;
	
	public ArrayList<String> primaryList ;//存放初级视唱数据源
	/**
	 * Copy of primaryList made in initSeeSingStave.
	 */
	private ArrayList<String> list3 = null;
	/**
	 * Working queue of relative score paths that mRandomText draws from; random mode removes each
	 * picked entry, and it is refilled from composeList once empty.
	 */
	private ArrayList<String> list6 =null;
	
	/**
	 * Handle returned by SoundPool.load for the reference tone, replayed by the reference-tone
	 * button.
	 */
	private int soundID;
	private SoundPool sPool = null;
	/**
	 * Position in list6 for ordered practice; -1 means nothing shown yet, so the first "next"
	 * lands on 0, while -2 switches mRandomText to random picking.
	 */
	private int startIndex = -1;
	/**
	 * Single player shared by MIDI playback and recording playback; whichever mode starts last
	 * replaces it.
	 */
	private MediaPlayer  mPlayer = null;
	
	private ImageButton mImageButtonSetting = null;   //设置
	private ImageButton mImageButtonReferenceTone = null;  //基准音
	public ImageButton mImageButtonBefore = null;   //上一条
	public ImageButton mImageButtonNext = null;     //下一条
	private ImageButton mImageButtonRealmusic = null;  //回放
	private ImageButton mImageButtonBack = null;   //返回
	private ImageButton mButtonMetronome = null;        //节拍器
		
	private boolean isRecording=false;  //是否在录音
	private boolean isPlaying = false;  //是否在播放，指录音文件
	private boolean isMiDiPlaying = false; //是否播放midi文件
	public boolean firstCreate =true;   
	public boolean isDialogOpen = false;
	private SeeSingingSettingDialog sssDialog = null; 	
	
	public TextView tv_cur_stave;
	
	private PopupWindow audioWindow;  //控制播放
	private ImageButton aw_btn_play_midi,aw_btn_record,aw_btn_play_record,aw_btn_back,aw_btn_play;
	private SeekBar aw_Bar;
	private ViewFlipper aw_Flipper;
	private TextView aw_tv_duration;
	/**
	 * Set to -1 by the popup's back button, which the play button treats like mode 2.
	 */
	private int aw_flag;  //0-播放mid，1-录音，2-播放录音
	private LinearLayout aw_layout;
	
	public seeSinging_Panel mv;
	/**
	 * Parses the score file at a path into the data handed to seeSinging_Panel.
	 */
	private chuli chuli = new chuli();
	LinearLayout seesing_Panel_container=null;
	
	private chuli myChuli=null;
	private TextView textView_timepicker;
	private PopupWindow popupWindowSpeed;
	//保存5个等级的单个曲谱文件路径信息
	public ArrayList<String> basicList;			//基础
	public ArrayList<String> easyList;  //简单
	public ArrayList<String> middleList;  //中级
	public ArrayList<String> advancedList_temp; //高级中转
    public ArrayList<String> advancedList_1up;
    public ArrayList<String> advancedList_2up;
    public ArrayList<String> advancedList_1down;
    public ArrayList<String> advancedList_2down;
    
    private ArrayList<String> list1;
    private ArrayList<String> list2;
	private ArrayList<String> list4;
	
	/**
	 * Relative paths of the current exercise set, each of the form "level/filename".
	 */
	private ArrayList<String> composeList;//合成题库
	private ClockHandler cHandler;
	private Thread t;
	
	private LinearLayout layout2;
	
	/**
	 * 20 units scaled by the screen's vertical ratio.
	 */
	private final float fs20  = 20*Constant.ratio_y;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        random = new Random();
        // Bound to the main looper so that syncAudio and detectVolume run on the UI thread and may
        // touch views.
        handler = new Handler(getMainLooper());
        ts = ToastShow.getInstance(SeeSinging.this);
        vManager = VocalityManager.getInstance(this);
        audioPath = "/mnt/sdcard/shichanglianer/Record/seesing.amr";
        
        //获取系统缺省音效池
        sPool = new SoundPool(10,AudioManager.STREAM_MUSIC, 0);
        //创建基准音对象
        soundID = sPool.load(this, R.raw.reference_tone, 1);
        myChuli = new chuli();
        setContentView(R.layout.see_singing);
        //初始化主界面组件
        mImageButtonSetting = (ImageButton)findViewById(R.id.ImageButton_seesinging_setting);
        mImageButtonReferenceTone = (ImageButton)findViewById(R.id.ImageButton_reference_tone);
        mImageButtonBefore = (ImageButton)findViewById(R.id.ImageButton_seesinging_before);
        mImageButtonNext = (ImageButton)findViewById(R.id.ImageButton_seesinging_next);
        mImageButtonRealmusic = (ImageButton)findViewById(R.id.ImageButton_seesinging_realmusic);
        mImageButtonBack = (ImageButton)findViewById(R.id.ImageButton_seesinging_back);
        mButtonMetronome = (ImageButton) findViewById(R.id.Button_metro);
        //添加曲谱框架
 		seesing_Panel_container=(LinearLayout)findViewById(R.id.LinearLayout_linearLayout1);  
		
		///曲谱等级显示
		tv_cur_stave=(TextView)findViewById(R.id.seesing_curstave_no);
		// The tag holds a label template whose "?" mRandomText replaces with the 1-based position
		// of the current score.
		tv_cur_stave.setTag("难度:初级  ?");
		tv_cur_stave.setVisibility(View.INVISIBLE);
		textView_timepicker=(TextView)findViewById(R.id.textView_timepicker);
	    ts = ToastShow.getInstance(SeeSinging.this);
	    //初始化视唱题库
	    initSeeSingStave();
	    
	    //顺序播放
	    composeList = preLoadData(new File("/mnt/sdcard/shichanglianer/SeeSing/primary").list(),"primary");
		// Cloned so that picking from list6 never changes composeList.
		list6 = (ArrayList<String>) composeList.clone();

		if (this.mRandomText("/mnt/sdcard/shichanglianer/SeeSing", 1)) {
			set_stave();
			// There is nothing before the first score, so "previous" stays off until
			// extracQuestion turns it on.
			mImageButtonBefore.setEnabled(false);
		}
	    
	    layout2 = (LinearLayout)findViewById(R.id.layout2);

		LinearLayout.LayoutParams param  = (LinearLayout.LayoutParams)layout2.getLayoutParams();
		// 530 layout units scaled to the device height.
		param.height = (int) (530 * Constant.ratio_y);
		layout2.setLayoutParams(param);
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	// Restarts volume polling, which onPause cancels.
    	handler.post(detectVolume);
    	 //按钮监听器
        mImageButtonSetting.setOnClickListener(new buttonSettingClick());
        mImageButtonReferenceTone.setOnClickListener(new buttonReferenceToneClick());
        mImageButtonBefore.setOnClickListener(new buttonSeesingingBeforeClick());
        mImageButtonNext.setOnClickListener(new buttonSeesingingNextClick());
        mImageButtonRealmusic.setOnClickListener(new buttonSeesingingRealmusicClick());
        mImageButtonBack.setOnClickListener(new buttonSeesingingBackClick());
        mButtonMetronome.setOnClickListener(new buttonMetronomelick());
    }
    
    ///设置曲谱
	public void set_stave() {

		// Needs global_SL.lujing to be set by mRandomText first; builds a new panel, adds it to
		// the container and sizes the container to the score.
		mv = new seeSinging_Panel(SeeSinging.this.getApplicationContext(),
				chuli.getstave(global_SL.lujing), handler);
		PublicParameters.numerator = mv.opern.jiepai;
		PublicParameters.denominator = mv.opern.jiepai_fenmu;
		// A 6/8 score is given to the metronome settings as 3/8; finish later resets these values
		// to 2/4.
		if (mv.opern.jiepai == 6 && mv.opern.jiepai_fenmu == 8) {
			PublicParameters.numerator = 3;
			PublicParameters.denominator = 8;
		}
		seesing_Panel_container.addView(mv);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) seesing_Panel_container
				.getLayoutParams();
		// Height follows the row count of the newly parsed score.
		param.height = this.changeHang();
		seesing_Panel_container.setLayoutParams(param);
	}

	/**
	 * Reads the whole file as GBK text one character at a time. On a missing file, an unsupported
	 * encoding or a read error it prints the stack trace and returns the empty string.
	 */
	public String getstave(String str1) {

		String str2 = "";

		StringBuffer buf = new StringBuffer();

		try {

			FileInputStream fis = new FileInputStream(str1);

			try {

				InputStreamReader isr = new InputStreamReader(fis, "GBK");

				Reader in = new BufferedReader(isr);

				int i;

				try {

					while ((i = in.read()) > -1) {

						buf.append((char) i);

					}

					in.close();

					str2 = buf.toString();
					fis.close();
					isr.close();

				} catch (IOException e) {

					e.printStackTrace();

				}

			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();

			}

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		}

		return str2;

	}
	
	/**
	 * Each row is 12 line gaps tall, and at least three rows' height is kept. For example, with
	 * line_gap 10 a row is 120; zong_hang 4 gives 120*5 = 600, while zong_hang 0, 1 or 2 gives
	 * 360. The result is rounded up.
	 */
	public int changeHang() {
		float lineH=12*(mv.opern.line_gap);
		float scrollview_h=0;
		switch(global_SL.zong_hang){
		case 1:
			scrollview_h=lineH*3;
			break;
		case 2:
			scrollview_h=lineH*3;
			break;
		case 0:
			scrollview_h=lineH*3;
			break;
		default:
			scrollview_h=lineH*(global_SL.zong_hang+1);
			break;	
		}
		return (int) Math.ceil(scrollview_h);
	}
	
	//上下切换曲谱
	public void toNextShiChangData(int flag) {
		if (this.mRandomText("/mnt/sdcard/shichanglianer/SeeSing", flag)) {
			if(mv == null){
				set_stave();
			}else{
			mv.tihuan(chuli.getstave(global_SL.lujing));
			mv.fangda();
			PublicParameters.numerator = mv.opern.jiepai;
			PublicParameters.denominator = mv.opern.jiepai_fenmu;
			if (mv.opern.jiepai == 6 && mv.opern.jiepai_fenmu == 8) {
				PublicParameters.numerator = 3;
				PublicParameters.denominator = 8;
			}

			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) seesing_Panel_container
					.getLayoutParams();
			param.height = this.changeHang();
			seesing_Panel_container.setLayoutParams(param);
		}
		} else {
			// Reached when mRandomText returns false, which includes the case where the chosen
			// path does not exist on disk.
			ts.show("视唱曲谱文件丢失");
		}
	}
	

    private class buttonReferenceToneClick implements View.OnClickListener{  //基准音

		@Override
		public void onClick(View v) {
			System.out.println("当前音量:"+PublicParameters.soundValue);
			// This threshold is lower than the 0.5 used by detectVolume; the tone still plays
			// after the warning.
			if(PublicParameters.soundValue<0.3f){
				ts.show("系统音量过小，请先调节");
			}
			// Both channels use the polled volume ratio, with no loop and at normal rate.
			sPool.play(soundID, PublicParameters.soundValue,  
					PublicParameters.soundValue, 0, 0, 1);
			
		}    	
    }
    
    private class buttonMetroSpeedClick implements View.OnClickListener{  //节拍器速度设置
    	@Override
    	public void onClick(View v) {
    		mPopupWindowSpeed();
    	}
    }
    
    private class buttonMetronomelick implements View.OnClickListener{  //节拍器
    	@Override
    	public void onClick(View v) {
    		Intent intent = new Intent(SeeSinging.this,metronome_setting_view.class);
    		startActivity(intent);
    	}
    }
   
    private class buttonSettingClick implements View.OnClickListener{  //设置
    	@Override
    	public void onClick(View v) {
    		// Settings are blocked while a recording is in progress, and any MIDI or recording
    		// playback is stopped before the dialog opens.
    		if(isRecording){
    			ts.show("请先保存录音");
    		}else{
    			if(isMiDiPlaying){
    				stopPlaymidi();
    				isMiDiPlaying = false;
    			}
    			if(isPlaying) {
    				stopPlaying();
    				isPlaying = false;
    			}
    			// isDialogOpen stops a second dialog from opening on repeated taps.
    			if(!isDialogOpen){
	    			sssDialog = new SeeSingingSettingDialog(SeeSinging.this);
	    			sssDialog.show();
	    			isDialogOpen = true;
    			}
    		}
    	}
    }
    
    private class buttonSeesingingBeforeClick implements View.OnClickListener{   //上一条
    	@Override
    	public void onClick(View v) {
    		// Stops the current tune before switching, so the old score's audio does not keep
    		// playing, and resets the replay button icon.
    		stopPlaymidi();
    		isMiDiPlaying = false;
    		mImageButtonRealmusic.setBackgroundResource(R.drawable.bottom_control_audio);
    		toNextShiChangData(0);
    	}
    }
    
    private class buttonSeesingingNextClick implements View.OnClickListener{   //下一条
    	@Override
    	public void onClick(View v) {
    		stopPlaymidi();
    		isMiDiPlaying = false;
    		mImageButtonRealmusic.setBackgroundResource(R.drawable.bottom_control_audio);
    		toNextShiChangData(1);
    	}
    }
    
    private class buttonSeesingingRealmusicClick implements View.OnClickListener{   //回放
    	@Override
    	public void onClick(View v) {
    		//弹出播放控制
    		popup_audiocontroll();
    	}
    }
    
    private class buttonSeesingingBackClick implements View.OnClickListener{    //返回按钮监听器
		@Override
		public void onClick(View v){	
			finish();
		}
	}    
    
    private void mPopupWindowSpeed() {
		int xOff = (int) getResources().getDimension(R.dimen.seeandlisten_mentronome_speed_xoff);
		int yOff = (int) getResources().getDimension(R.dimen.seeandlisten_mentronome_speed_yoff);
	}
    
	/**
	 * Starts the given activity class with an explicit intent.
	 */
	protected void mPageCut(Class<?> activity) {
		Intent intent = new Intent();
		intent.setClass(this, activity);
		startActivity(intent);
	}
	
	/**
	 * Starts a background thread that sends elapsed milliseconds to ClockHandler once a second.
	 * The count wraps to 0 after 3600 seconds, so the display runs 00:00 to 59:59. The loop only
	 * ends when the thread is interrupted.
	 */
	public void startCountTime(){
		cHandler = new ClockHandler(getMainLooper());
		t = new Thread(){
			private int i=0;
			private Message msg=null;
			@Override
			public void run(){
				try{
					while(true){
						msg = cHandler.obtainMessage(1, i*1000);						
						cHandler.sendMessage(msg);
						Thread.sleep(1000);
						++i;
						if(i==60*60){//一个小时
							i=0;
						}
					}
				}catch(InterruptedException e){
				}
			}
		};
		t.start();
	}
	

	/**
	 * Runs on the main looper so the elapsed time from startCountTime can be written into
	 * textView_timepicker.
	 */
	class ClockHandler extends Handler{
		private int index;
		public ClockHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1:
				index = (Integer)msg.obj;
				textView_timepicker.setText(formatDuration(index));
				break;
			}
		}
	}
    
    /**
     * Maximum recording length in milliseconds, ten minutes.
     */
    private final int RECORD_TIME = 600000;
    /**
     * In recording mode it counts record_count down by 200 every 200 ms, shows the remaining time
     * and fills the bar by the elapsed time, and stops rescheduling at 0. In the other modes it
     * mirrors the player position every 100 ms while the player is playing.
     */
    public Runnable syncAudio=new Runnable(){
		@Override
		public void run(){
			if(aw_flag == 1){
				aw_tv_duration.setText(formatDuration(record_count-=200));
				aw_Bar.setProgress((int)(RECORD_TIME - record_count));
				if(record_count>0)
					handler.postDelayed(syncAudio, 200);
			}else{
				if(mPlayer != null){
					aw_Bar.setProgress(mPlayer.getCurrentPosition());
					aw_tv_duration.setText(formatDuration(mPlayer.getCurrentPosition()));
					if(mPlayer.isPlaying())
						handler.postDelayed(syncAudio, 100);
				}
			}
		}
	};
	/**
	 * Milliseconds left in the current recording; onRecord sets it back to RECORD_TIME.
	 */
	private int record_count=RECORD_TIME;  //录音时间600s
	/**
	 * Set only in onDestroy so that the popup's dismiss listener also stops audio then; an
	 * ordinary dismiss leaves playback running.
	 */
	private boolean popup_destory=false;
	private boolean notice=false;  //是否已提示音量过小
	
	//检测系统音量
	public Runnable detectVolume=new Runnable(){
		@Override
		public void run(){
			AudioManager am=(AudioManager) getSystemService(AUDIO_SERVICE);
			int cur = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// For example, 5 of 15 gives about 0.33, which the reference-tone button treats as
			// loud enough but this check treats as too quiet.
			PublicParameters.soundValue = (float)cur/max;
			handler.postDelayed(this, 300);
			if(PublicParameters.soundValue<=0.5){
				if((isMiDiPlaying || isPlaying) && !notice){
					ts.show("音量太小啦!");
					notice = true;
				}
			}else{
				notice = false;
			}
		}
	};
	
	//弹出/关闭播放控制窗口
	public void popup_audiocontroll(){
		// The popup and its listeners are built on first use only; later calls just toggle its
		// visibility.
		if(audioWindow == null){
			View contentView = LayoutInflater.from(this).inflate(R.layout.popup_audiocontrol, null);
			// -2 is WRAP_CONTENT for width and height; not focusable.
			audioWindow = new PopupWindow(contentView, -2, -2, false);
			audioWindow.setAnimationStyle(R.style.popupanim);
			audioWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
				@Override
				public void onDismiss(){
					if(popup_destory){
						stopPlaying();
						stopPlaymidi();
						vManager.stopRecord();
					}
				}
			});
			aw_layout = (LinearLayout)contentView.findViewById(R.id.audio_popup_layout);
			aw_Flipper = (ViewFlipper)contentView.findViewById(R.id.viewFlipper1);
			aw_Flipper.setInAnimation(this, R.anim.left_in_adscroll);
			aw_Flipper.setOutAnimation(this, R.anim.left_out_adscroll);
			//播放mid
			aw_btn_play_midi = (ImageButton)contentView.findViewById(R.id.button1);
			aw_btn_play_midi.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					// Flipper child 1 is the playback page and child 0 is the mode chooser.
					aw_Flipper.setDisplayedChild(1);
					aw_flag = 0;
					// Creates the player early so the bar's maximum matches the tune's length
					// before play.
					if(mv != null && mPlayer == null){
						mPlayer = MediaPlayer.create(SeeSinging.this, Uri.parse(mv.bofaqi("qupu.mid")));
						aw_Bar.setMax(mPlayer.getDuration());
					}else{
						ts.show("曲谱mid音获取失败");
					}
				}
			});
			//录音
			aw_btn_record = (ImageButton)contentView.findViewById(R.id.button2);
			aw_btn_record.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					aw_Flipper.setDisplayedChild(1);
					aw_flag = 1;
					// The bar only shows progress during recording and cannot be dragged.
					aw_Bar.setEnabled(false);
				}
			});
			//播放录音
			aw_btn_play_record = (ImageButton)contentView.findViewById(R.id.button3);
			aw_btn_play_record.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					// Playback of the recording is offered only after a recording file has been
					// written.
					if(!new File(audioPath).exists()){
						ts.show("没有录音文件,请先录制");
					}else{
						aw_flag = 2;
						aw_Flipper.setDisplayedChild(1);
						if(mPlayer == null){
							mPlayer = MediaPlayer.create(SeeSinging.this, Uri.parse(audioPath));
							aw_Bar.setMax(mPlayer.getDuration());
						}
					}
				}
			});
			//返回
			aw_btn_back = (ImageButton)contentView.findViewById(R.id.button4);
			aw_btn_back.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					// Ends whichever mode is active: MIDI stops, a running recording is saved, and
					// recording playback stops. The popup then returns to the chooser page with
					// aw_flag -1.
					if(aw_flag == 0){
						stopPlaymidi();
						isMiDiPlaying = false;
					}else if(aw_flag == 1){
						if(isRecording){
							ts.show("录音已保存");
							vManager.stopRecord();
							isRecording = false;
							handler.removeCallbacks(syncAudio);
						}
						aw_Bar.setProgress(0);
					}else{
						stopPlaying();
						isPlaying = false;
					}
					aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
					aw_Bar.setEnabled(true);
					aw_tv_duration.setText(formatDuration(0));
					aw_Flipper.setDisplayedChild(0);
					aw_flag = -1;
				}
			});
			//播放/暂停/录音
			aw_btn_play = (ImageButton)contentView.findViewById(R.id.button5);
			aw_btn_play.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					if(aw_flag == 0){
						onPlayMidi();
					}else if(aw_flag == 1){
						onRecord();
					}else{
						// Also reached with aw_flag -1, which then plays the recording.
						onPlayRecord();
					}
				}
			});
			aw_Bar = (SeekBar)contentView.findViewById(R.id.seekBar1);
			aw_Bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
				@Override
				public void onStopTrackingTouch(SeekBar seekBar){
					// Dragging to the very end is treated as the end of the track: the state
					// resets instead of resuming the sync.
					if(seekBar.getProgress() == seekBar.getMax()){
						aw_Bar.setProgress(0);
						handler.removeCallbacks(syncAudio);
						if(aw_flag == 0){
							isMiDiPlaying = false;
						}else{
							isPlaying = false;
						}
						aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
						aw_tv_duration.setText(formatDuration(0));
					}else{
						handler.post(syncAudio);
					}
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar){
					// Pauses syncing during the drag so it does not fight the user's thumb
					// position.
					handler.removeCallbacks(syncAudio);
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
					// Seeking applies only to players, never to recording.
					if(fromUser && aw_flag != 1 && mPlayer != null){
						mPlayer.seekTo(progress);
						aw_tv_duration.setText(formatDuration(progress));
					}
				}
			});
			aw_tv_duration = (TextView)contentView.findViewById(R.id.textView1);
		}
		if(audioWindow.isShowing()){
			audioWindow.dismiss();
		}else{
			// Pixel offsets are scaled by the screen ratios; the negative y offset places the
			// popup above the replay button by its own height.
			int offset = (int)(getResources().getDimension(R.dimen.popup_audiocontrol_x_offset) * Constant.ratio_x);
			int h = (int)(getResources().getDimension(R.dimen.popup_audiocontrol_height) * Constant.ratio_y);
			audioWindow.showAsDropDown(mImageButtonRealmusic, offset, -mImageButtonRealmusic.getHeight() - h);
		}
	}
	
	/**
	 * Formats milliseconds as MM:SS with zero padding, for example 125000 becomes "02:05" and
	 * 600000 becomes "10:00"; minutes are not capped.
	 */
	public String formatDuration(long time){
		int t_min = (int)(time/1000/60);
		int t_sec = (int)(time/1000%60);
		StringBuffer sBuffer=new StringBuffer();
		sBuffer.append(t_min>9?(""+t_min):("0"+t_min));
		sBuffer.append(":");
		sBuffer.append(t_sec>9?(""+t_sec):("0"+t_sec));
		return sBuffer.toString();
	}
	
	//播放/暂停mid
	public void onPlayMidi(){
		// Toggles pause and play. If startPlayMidi could not make a player, it returns before
		// flipping isMiDiPlaying, so the state stays not playing.
		if(mv != null){
			if(isMiDiPlaying){
				mPlayer.pause();
				aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_continue);
			}else{
				aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_pause);
				startPlayMidi(null);
				if(mPlayer == null){
					aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
					return;
				}
			}
			isMiDiPlaying = !isMiDiPlaying;
		}else{
			ts.show("曲谱mid音获取失败");
		}
	}
	
	/**
	 * Always releases any current player and builds a fresh one from the panel's generated MIDI
	 * file. The path argument is used only when that file is missing, and a null path then leaves
	 * mPlayer null.
	 */
	public void startPlayMidi(String path){
		if(mv == null){
			ts.show("获取曲谱midi失败");
		}else{
			String str = mv.bofaqi("qupu.mid");
			if(mPlayer != null){
				mPlayer.release();
			}
			if(new File(str).exists()){
				mPlayer = MediaPlayer.create(this, Uri.parse(str));
			}else{
				mPlayer = path == null ? null : MediaPlayer.create(this, Uri.parse(path));
			}
			if(mPlayer == null){
				ts.show("曲谱mid音获取失败");
			}else{
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					@Override
					public void onCompletion(MediaPlayer mp){
						aw_Bar.setProgress(0);
						handler.removeCallbacks(syncAudio);
						isMiDiPlaying = false;
						aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
						aw_tv_duration.setText(formatDuration(0));
					}
				});
				long dur = mPlayer.getDuration();
				aw_Bar.setMax((int)dur);
				// Starting and then seeking to the bar's progress resumes from where the bar was
				// left after a pause or a drag.
				mPlayer.start();
				System.out.println("startPlayMidi():"+aw_Bar.getProgress());
				//从进度条位置开始播放
				mPlayer.seekTo(aw_Bar.getProgress());
				handler.post(syncAudio);
			}
		}
	}
	
	private void stopPlaymidi(){
		if(mPlayer != null){
			mPlayer.stop();
			handler.removeCallbacks(syncAudio);
			aw_Bar.setProgress(0);
			aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
			// Clearing the reference makes the next play build a fresh player.
			mPlayer = null;
		}
	}
	
	//开始/结束录音
	private void onRecord(){
		// Toggles recording: starting writes to audioPath through VocalityManager and begins the
		// 200 ms countdown, and stopping saves it and halts the countdown.
		aw_Bar.setEnabled(false);
		aw_Bar.setProgress(0);
		if(isRecording){
			vManager.stopRecord();
			handler.removeCallbacks(syncAudio);
			aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
			aw_Bar.setProgress(0);
			ts.show("录音已保存");
			aw_tv_duration.setText(formatDuration(RECORD_TIME));
		}else{
			aw_btn_play.setBackgroundResource(R.drawable.audio_popup_record_complete);
			vManager.startRecord(audioPath, this);
			record_count = RECORD_TIME;
			aw_Bar.setMax(RECORD_TIME);
			aw_tv_duration.setText(formatDuration(RECORD_TIME));
			handler.post(syncAudio);
		}
		isRecording = !isRecording;
	}
	
	//录音达到最大时长
	public void onRecordComplete(){
		ts.show("已达最大录音时长");
		aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
		isRecording = false;
		aw_Bar.setProgress(0);
		handler.removeCallbacks(syncAudio);
		aw_tv_duration.setText(formatDuration(RECORD_TIME));
	}
	
	//播放/暂停录音
	private void onPlayRecord(){
		// Pause keeps the same player, so resuming goes through startPlaying and builds a new
		// player that seeks to the bar position.
		if(isPlaying){
			aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_continue);
			mPlayer.pause();
		}else{
			startPlaying();
			if(mPlayer == null){
				return;
			}
			aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_pause);
		}
		isPlaying = !isPlaying;
	}
	
	/**
	 * Uses a synchronous prepare on the fixed recording path. If that throws IOException, the
	 * player is released and cleared, which makes onPlayRecord return without changing state.
	 */
	private void startPlaying(){
		try{
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(audioPath);
			mPlayer.prepare();
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer mp){
					aw_Bar.setProgress(0);
					handler.removeCallbacks(syncAudio);
					isPlaying = false;
					aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
					aw_tv_duration.setText(formatDuration(0));
				}
			});
			aw_Bar.setMax(mPlayer.getDuration());
			int offset = aw_Bar.getProgress();
			aw_tv_duration.setText(formatDuration(offset));
			mPlayer.start();
			// Starts, then seeks to the bar's current position so playback resumes where the bar
			// shows.
			mPlayer.seekTo(offset);
			handler.post(syncAudio);
		}catch(IOException e){
			Log.e(LOG_TAG, "prepare() failed");
			mPlayer.release();
			mPlayer = null;
		}
	}
	
	private void stopPlaying(){
		if(mPlayer != null){
			mPlayer.stop();
			mPlayer = null;
		}
		aw_Bar.setProgress(0);
		handler.removeCallbacks(syncAudio);
		aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// The null check is needed because finish sets detectVolume to null before the activity
		// may be paused.
		if(detectVolume != null){
			handler.removeCallbacks(detectVolume);
		}
		ts.closed();
	}
	
	@Override
	public void finish(){
		super.finish();
		if(detectVolume != null){
			handler.removeCallbacks(detectVolume);
			detectVolume = null;
		}
		// Puts the shared meter back to 2/4 after this screen changed it to the score's meter.
		PublicParameters.denominator = 4;
		PublicParameters.numerator = 2;
		sPool.release();
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		if(audioWindow != null && audioWindow.isShowing()){
			audioWindow.dismiss();
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(audioWindow != null){
			// The flag must be set before dismiss so that the dismiss listener also stops audio
			// and recording.
			popup_destory = true;
			audioWindow.dismiss();
			stopPlaying();
			stopPlaymidi();
		}
		Metronome.getInstance(this).stop();
		vManager.stopRecord();
	}
    
    /**
     * Picks the next score path into global_SL.lujing and returns true only if that file exists. A
     * missing or empty root folder shows a non-cancelable dialog whose button closes the screen.
     */
    public boolean mRandomText(String _lujing,int flag) {
    	boolean path_flag;
		File dir = new File(_lujing);
		if (!dir.exists() || (dir.exists() && dir.list().length == 0)) {
			new AlertDialog.Builder(SeeSinging.this)
			.setTitle("提示")
			.setMessage("无任何曲谱")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setCancelable(false)
			.setPositiveButton("我知道了", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
			})
			.create().show();
			path_flag=false;
		} else {
			if(composeList.size()==0){
				ts.show("视唱曲谱不存在!,请尝试重新选择");
				path_flag=false;
			}else{
				// Once random mode has used up every entry, the queue is refilled so the cycle
				// starts again.
				if(list6.size()==0){  // 顺序练习用list6
					list6 = (ArrayList<String>) composeList.clone();
				}
				
				// Random picks remove the entry, so no score repeats until all have been shown.
				if(startIndex==-2){
					//随机
					int index = random.nextInt(list6.size());
					
					global_SL.lujing = "/mnt/sdcard/shichanglianer/SeeSing" + "/" + list6.get(index);
					list6.remove(index);
				}
				else{	
					//顺序
					if(flag ==0){
						// Going back from 0 wraps to the last entry, for example from 0 to 4 with
						// five entries.
						if((--startIndex)<0){
							startIndex=list6.size()-1;
							ts.show("重新循环");
						}
						// Shows the 1-based position, for example index 2 turns "?/5" into "3/5".
						StringBuilder strSB=new StringBuilder(String.valueOf(startIndex+1));
						String str=tv_cur_stave.getTag().toString();
						str=str.replace("?",strSB.toString());
						tv_cur_stave.setText(str);
						global_SL.lujing = "/mnt/sdcard/shichanglianer/SeeSing" + "/" + list6.get(startIndex);
						
						
					}else{
						// Post-increment compares the old index: with five entries, old index 4
						// wraps to 0, and otherwise the index moves up by one.
						if((startIndex++)>=(list6.size()-1)){
							startIndex=0;
							ts.show("重新循环");
						}
							StringBuilder strSB=new StringBuilder(String.valueOf(startIndex+1));
							String str=tv_cur_stave.getTag().toString();
							str=str.replace("?",strSB.toString());
							tv_cur_stave.setText(str);
							global_SL.lujing = "/mnt/sdcard/shichanglianer/SeeSing" + "/" + list6.get(startIndex);
						}	
					}
				System.out.println("mRandomText:"+global_SL.lujing);
				File file =new File(global_SL.lujing);
				if(file.exists()){
					path_flag=true;
				}else{
					path_flag=false;
				}

			}
		}
		return path_flag;
	}
    
    /**
     * Loads the sorted file names of every level folder with their folder prefix. The first four
     * levels also keep a copy list.
     */
    public void initSeeSingStave(){
    	//分等级加载曲谱文件
    	//基础
    	basicList = preLoadData(new File("/mnt/sdcard/shichanglianer/SeeSing/basic").list(),"basic");
		list1 = (ArrayList<String>) basicList.clone();
		//简单
		easyList =preLoadData(new File("/mnt/sdcard/shichanglianer/SeeSing/easy").list(),"easy");
		list2 = (ArrayList<String>) easyList.clone();
		//初级
		primaryList = preLoadData(new File("/mnt/sdcard/shichanglianer/SeeSing/primary").list(),"primary");
		list3 = (ArrayList<String>) primaryList.clone();
		//中级
		middleList = preLoadData(new File("/mnt/sdcard/shichanglianer/SeeSing/middle").list(),"middle");
		list4 = (ArrayList<String>) middleList.clone();
		//高级
		System.out.println("=======================分割线================");
		advancedList_temp = preLoadData(new File("/mnt/sdcard/shichanglianer/SeeSing/advanced/temp").list(),"advanced/temp");
		advancedList_1up = preLoadData(new File("/mnt/sdcard/shichanglianer/SeeSing/advanced/1up").list(),"advanced/1up");
		advancedList_2up = preLoadData(new File("/mnt/sdcard/shichanglianer/SeeSing/advanced/2up").list(),"advanced/2up");
		advancedList_1down = preLoadData(new File("/mnt/sdcard/shichanglianer/SeeSing/advanced/1down").list(),"advanced/1down");
		advancedList_2down = preLoadData(new File("/mnt/sdcard/shichanglianer/SeeSing/advanced/2down").list(),"advanced/2down");
    }
    
    //合并多个曲谱列表，随机练习
  	public void extracQuestion(ArrayList<ArrayList<String>> srcLists){
  		if(composeList==null){
  			composeList=new ArrayList<String>();
  		}else{
  			composeList.clear();
  		}
  		for(int i=0;i<srcLists.size();i++){
  			ArrayList<String> each=srcLists.get(i);
  			for(String str:each){
  				composeList.add(str);
  			}
  		}
  		
  		if(list6!=null){
  			list6.clear();
  		}
  		list6 =(ArrayList<String>) composeList.clone();
  		startIndex=-2;
  		this.tv_cur_stave.setVisibility(View.INVISIBLE);
  		this.mImageButtonBefore.setEnabled(false);
  	}
    
    /**
     * Sets a single level for ordered practice. The next forward step moves from index+1, so -1
     * starts at the first score, while -2 would select random mode.
     */
    public void extracQuestion(ArrayList<String> srcLists,int index,String leveltip){
    	if (composeList == null) {
			composeList = new ArrayList<String>();
		} else {
			composeList.clear();
		}
    	for (int i = 0; i < srcLists.size(); i++) {
	    	composeList.add(srcLists.get(i));
	    }
    	if(list6!=null){
  			list6.clear();
  		}
    	list6 =(ArrayList<String>) composeList.clone();
  		startIndex=index;
  		this.mImageButtonBefore.setEnabled(true);
  		this.tv_cur_stave.setVisibility(View.VISIBLE);
  		// The "?" is filled in by mRandomText, for example "难度:中级 ?/12".
  		tv_cur_stave.setTag("难度:"+leveltip+" ?/"+composeList.size());
  	}
  	
    /**
     * A null array, as File.list gives for a missing folder, or an empty one yields an empty list.
     * Names are sorted by length and then alphabetically, so "2.txt" comes before "10.txt". Each
     * name then gets "prefix/", giving a path relative to the SeeSing root that mRandomText
     * prepends.
     */
    public ArrayList<String> preLoadData(String[] array,String prefix){
    	final ArrayList<String> list=new ArrayList<String>();
    	if(array==null||(array!=null&&array.length==0)){
    		return list;
    	}
		for (int i = 0; i < array.length; ++i) {
			list.add(array[i]);
		}
		/** 按照文件名长度和文件名顺序作为排序依据 */
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				// 如果文件名长度不相等
				if (a.length() < b.length())
					return -1;
				else if (a.length() > b.length())
					return 1;
				// 如果文件名长度相等
				else
					return a.compareTo(b);

			}
		});
		for(int i=0;i<list.size();i++){
			String str=prefix+"/"+list.get(i);
			list.set(i, str);
		}
		return list;
	}
}
