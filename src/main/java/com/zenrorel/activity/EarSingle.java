/*
 * Runs a single-note ear-training screen: a question comes from RandomQuestion, the user taps
 * on-screen piano keys, and the tapped notes are checked in order against the question's notes.
 * onCreate finds the views, attaches the listeners, gets the shared helper instances and then
 * calls toNextQuestion. The shared state is userAnswer, resultAnswer, isRespond and isPlayClick.
 * isRespond decides whether a key tap is recorded or only sounded, and isPlayClick tracks whether
 * playback is running. Two Handler subclasses bound to the main looper carry playback-status
 * messages and timer ticks back to the views.
 */
package com.zenrorel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorel.AlertDialog.EarSingleSettingDialog;
import com.zenrorel.Control.PianoKeySound;
import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.Control.ToastShow;
import com.zenrorel.Control.VocalityManager;
import com.zenrorel.Global.Constant;
import com.zenrorel.customview.MusicScoreView;
import com.zenrorel.customview.PianoKeyboardPanel;

import java.util.ArrayList;

/**
 * Screen state is spread across flags and lists that the click listeners, the touch listener and
 * the callback methods all read and write.
 */
public class EarSingle extends BaseActivity{
	//导航栏的控件
	private ImageButton ib_result;
	/**
	 * Public accessors let code outside this activity reach the clear and submit buttons and the
	 * score view.
	 */
	public ImageButton getIb_clear() {
		return ib_clear;
	}
	public ImageButton getIb_submit() {
		return ib_submit;
	}
	public MusicScoreView getmView() {
		return mView;
	}
	private ImageButton ib_clear;
	private ImageButton ib_submit;
	private ImageButton ib_setting;
	private ImageButton ib_reftone;
	private ImageButton ib_back;
	private ImageButton ib_play;
	private ImageButton ib_next;
	private MusicScoreView mView;
	/**
	 * Assigned only in the play button's listener, so the changeStatus and giveTips methods below
	 * need play to have been pressed at least once.
	 */
	private PlayHandler pHandler;
	private String audioPath;
	/**
	 * True while a track started from the play button is running; the setting, next and destroy
	 * paths check it before calling stopTrack.
	 */
	boolean isPlayClick=false;
	public boolean isDialogOpen=false;
	/**
	 * When false, piano keys still sound but their notes are not added to userAnswer; the result
	 * button clears it and the next button sets it again.
	 */
	public boolean isRespond=true;
	public boolean firstCreate;
	private ToastShow ts;
	private LinearLayout layoutContainer;
	private PianoKeyboardPanel keyboard;
	private PianoKeySound mPianoKeySound;
	private RandomQuestion mQuestion;
	private VocalityManager mVocalityManager;
	/**
	 * Set in toNextQuestion from mQuestion.getListResults() and handed to playSingleTrack when
	 * play is pressed.
	 */
	private ArrayList<Byte> resultAnswer;
	/**
	 * Notes entered for the current question, in tap order, each stored as a key number such as 49
	 * for the first black key.
	 */
	public ArrayList<Byte> userAnswer;
	TimerHandler mHandler;
	private Thread t;
	
	//钢琴键
	private ImageButton ib_white48;
	private ImageButton ib_white50;
	private ImageButton ib_white52;
	private ImageButton ib_white53;
	private ImageButton ib_white55;
	private ImageButton ib_white57;
	private ImageButton ib_white59;
	private ImageButton ib_white60;
	private ImageButton ib_white62;
	private ImageButton ib_white64;
	private ImageButton ib_white65;
	private ImageButton ib_white67;
	private ImageButton ib_white69;
	private ImageButton ib_white71;
	private ImageButton ib_white72;
	private ImageButton ib_white74;
	private ImageButton ib_white76;
	private ImageButton ib_white77;
	private ImageButton ib_white79;
	private ImageButton ib_white81;
	private ImageButton ib_white83;
	private ImageButton ib_black49;
	private ImageButton ib_black51;
	private ImageButton ib_black54;
	private ImageButton ib_black56;
	private ImageButton ib_black58;
	private ImageButton ib_black61;
	private ImageButton ib_black63;
	private ImageButton ib_black66;
	private ImageButton ib_black68;
	private ImageButton ib_black70;
	private ImageButton ib_black73;
	private ImageButton ib_black75;
	private ImageButton ib_black78;
	private ImageButton ib_black80;
	private ImageButton ib_black82;
	
	//显示时间和每一题的状态
	private TextView tv_timer;
	/**
	 * Text size scaled by the vertical screen ratio; for example, a ratio of 1.5 gives 36.
	 */
	private final float fs24=24*Constant.ratio_y;
	
	@Override
	protected void onDestroy() {
		// t stays null unless startTimer has run, so the interrupt is guarded; interrupting stops
		// the tick loop whether it is sleeping or between sleeps.
		super.onDestroy();
		//关闭定时器
		if(t!=null)
		t.interrupt();
		ts.closed();
		// Playback is stopped only when the play button's flag shows a track running.
		if(isPlayClick){
			mVocalityManager.stopTrack();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initComponment and registerPianoKeyBoard, because both
		// look up views by id.
		setContentView(R.layout.ear_single);
		//录音文件保存路径
		audioPath="/mnt/sdcard/shichanglianer/Record/earsingle.amr";
		
		// Created before toNextQuestion, which clears it and would fail on a null list.
		userAnswer=new ArrayList<Byte>();
		firstCreate=true;
		initComponment();
		registerListener();
		registerPianoKeyBoard();
		//初始化
		mQuestion = RandomQuestion.getInstance(this);
		// The question parameters must be set before toNextQuestion calls designSingleProblem.
		mQuestion.initParams_single();//根据指定参数，设置autoQuestion类里面的各个有关参数
		mPianoKeySound = PianoKeySound.getManager(this);
		mVocalityManager=VocalityManager.getInstance(this);
		ts=ToastShow.getInstance(this);
		// Runs last because it uses mQuestion and the views found above.
		toNextQuestion();//获得下一题并显示
	}
	/**
	 * 回调函数，点击“锁定/滑动”
	 */
	public void scrollPianoKeyboard(View v){
		// The button's tag holds "0" or "1" and XOR with 1 flips it; for example, tag "0" becomes
		// 1, the label turns to 锁  定 and scrolling is switched on.
		int co=Integer.parseInt(v.getTag().toString());
		co^=1;
		Button btn=(Button) v;
		btn.setText(co==1?"锁  定":"滑  动");
		v.setTag(co+"");
		// Passes true only when the new tag value is 1.
		keyboard.setScrolling(co==1?true:false);
	}
	/**
	 * Only looks up views; the listeners are attached afterwards in registerListener.
	 */
	private void initComponment() {
		ib_result = (ImageButton) findViewById(R.id.earsingle_result);
		ib_clear = (ImageButton) findViewById(R.id.earsingle_clear);
		ib_submit = (ImageButton) findViewById(R.id.earsingle_submit);
		ib_setting = (ImageButton) findViewById(R.id.earsingle_setting);
		ib_reftone = (ImageButton) findViewById(R.id.earsingle_reftone);
		ib_back = (ImageButton) findViewById(R.id.earsingle_back);
		ib_play = (ImageButton) findViewById(R.id.earsingle_play);
		ib_next = (ImageButton) findViewById(R.id.earsingle_next);
		
		//设置定时器
		tv_timer=(TextView) findViewById(R.id.earsingle_timer);
		//延迟100ms设置字体大小
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 100 ms after initComponment, on a Handler made on the calling thread;
				// TextView.setTextSize(float) reads the value as scaled pixels.
				tv_timer.setTextSize(fs24);
			}
		}, 100);
		//显示图像
		mView=(MusicScoreView) findViewById(R.id.general_musicscore);
		// Its background is read by the reference-tone listener.
		layoutContainer=(LinearLayout) findViewById(R.id.earsingle_container);
	}
	
	
	//定时器处理,注册按钮监听事件
	public void startTimer(){
		// The handler is bound to the main looper, so tv_timer is updated on the UI thread even
		// though the ticks come from a worker thread.
		mHandler=new TimerHandler(getMainLooper());
		//每秒把已用秒数发送给mHandler
		t=new Thread() {
			@Override
			public void run() {
				// Counts elapsed seconds from 0; one message is sent before each one-second sleep.
				int index=0;
				while(!isInterrupted()){
					// Message code 1 is the only case TimerHandler handles, and the boxed int
					// arrives as msg.obj.
					mHandler.sendMessage(mHandler.obtainMessage(1, index));
					index++;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						// An interrupt during sleep throws here and clears the interrupt flag, so
						// the break is what stops the loop.
						break;
					}
				}
			}
		};
		t.start();
	}
	private void registerListener() {
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the screen goes through onDestroy, which stops the timer and any
				// playback.
				finish();
			}
		});
		ib_result.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//停止答题
				mView.showResult();
				// Submit and clear are turned off once the result is shown, and toNextQuestion
				// turns them back on.
				ib_submit.setEnabled(false);
				ib_clear.setEnabled(false);
				// From here, key taps only sound and are not recorded.
				isRespond=false;
			}
		});
		ib_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//删除用户输入的最后一个数据
				if(userAnswer.size()!=0){
					// Removes only the last note entered, in step with the last note drawn on the
					// score.
					userAnswer.remove(userAnswer.size()-1);
					mView.clearOneNote(1, 1);
				}
				else {
					// Reached when nothing is left to undo.
					ts.show("所有输入移全部撤销");
				}
				
			}
		});
		ib_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//判断用户输入的音符数据，和标准的音符相比，有序的比较，如果一样的话：回答正确，否则错误
				if(userAnswer.size()>=1){
					// Fetched fresh on each submit, so it reflects the question made by the last
					// designSingleProblem call.
					ArrayList<Byte> Results=mQuestion.getListResults();
					ArrayList<Integer> wrongResult=new ArrayList<Integer>();
					// Declared outside the loop so its final value is the count of leading notes
					// that match, or the first mismatch position.
					int i = 0;
					for ( ; i < userAnswer.size(); i++) {
						// Input is capped at the question's note count, so get(i) stays in range.
						if(Results.get(i)!=userAnswer.get(i)){
							break ;  //错一个直接跳出
						}
					}
					//完全正确
					if(i == Results.size()){
						// i equals the answer size only when every note matches and the count is
						// full; for example, answer [60,64,67] with input [60,64,67] gives i=3 and
						// sound 3, input [60,65] breaks at i=1 and input [60,64] ends at i=2, and
						// both of those play sound 4.
						PianoKeySound.getManager(EarSingle.this).playsound(3);
					}else{//部分或者全部错误
						PianoKeySound.getManager(EarSingle.this).playsound(4);
					}
				}else{
					ts.show("请先作答,再提交!");
				}
			}
		});
		ib_reftone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sound index 0 is the reference tone, the same numbering that piano keys use with
				// their key numbers.
				PianoKeySound.getManager(EarSingle.this).playsound(0);
				layoutContainer.getBackground().getBounds();
				mView.saveTotalBitmap();
			}
		});
		ib_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//设置按钮连击时播放状态的修改
				if(isPlayClick){
					// Playback is stopped and the play icon reset before the dialog opens, so the
					// flag and icon stay in step with the audio.
					ib_play.setBackgroundResource(R.drawable.bottom_control_audio);
					isPlayClick=false;
					mVocalityManager.stopTrack();
				}
				if(!isDialogOpen){
					// isDialogOpen keeps a second dialog from opening while the flag stays true.
					EarSingleSettingDialog dialog = new EarSingleSettingDialog(EarSingle.this);
					dialog.show();
					isDialogOpen=true;
				}
			}
		});
		ib_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//播放参考音，播放录音按钮的配置
				if(!isPlayClick){//切换为正在播放状态
					ib_play.setBackgroundResource(R.drawable.bottom_control_play_stop);
					isPlayClick=true;
					// The handler is created before playback starts so the changeStatus callbacks
					// have a handler to post to.
					pHandler=new PlayHandler(getMainLooper());
					// The activity is passed in, which lets playback code reach the changeStatus
					// callbacks defined below.
					mVocalityManager.playSingleTrack(resultAnswer,EarSingle.this);
				}else{
					ib_play.setBackgroundResource(R.drawable.bottom_control_audio);
					isPlayClick=false;
					mVocalityManager.stopTrack();
				}
			}
		});
		ib_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same stop sequence as the setting button, so a running track never carries over
				// into the next question.
				if(isPlayClick){
					ib_play.setBackgroundResource(R.drawable.bottom_control_audio);
					isPlayClick=false;
					mVocalityManager.stopTrack();
				}
				//下一题时刷新设置按钮和播放按钮状态
				ib_setting.setEnabled(true);
				ib_play.setEnabled(true);
				//下一题时恢复答题
				isRespond=true;
				// Runs after isRespond is restored, so taps on the new question are recorded at
				// once.
				toNextQuestion();
			}
		});
	}
	
	//每一个新问题开始后所发生是界面更新
	public void toNextQuestion(){
		//下一题时重置提交按钮
		ib_submit.setEnabled(true);
		// Undoes the disabling done by the result button.
		ib_clear.setEnabled(true);
		//生成新的单音题目
		mQuestion.designSingleProblem();
		// Redraws the score for the new question before the previous answer is cleared.
		mView.showNextQuestionView(1);
		// Clearing here keeps notes from the previous question out of the new answer.
		userAnswer.clear();
		//初始化标准答案
		resultAnswer = mQuestion.getListResults();
	}
	
	//注册键盘监听事件：点击
	public void registerPianoKeyBoard() {
		// Each key button shares onTouchListener, which tells the keys apart by view id; the
		// number in each id is the key number that gets played and stored.
		ib_white48=(ImageButton) findViewById(R.id.white48);
		ib_white48.setOnTouchListener(onTouchListener);
		ib_white50=(ImageButton) findViewById(R.id.white50);
		ib_white50.setOnTouchListener(onTouchListener);
		ib_white52=(ImageButton) findViewById(R.id.white52);
		ib_white52.setOnTouchListener(onTouchListener);
		ib_white53=(ImageButton) findViewById(R.id.white53);
		ib_white53.setOnTouchListener(onTouchListener);
		ib_white55=(ImageButton) findViewById(R.id.white55);
		ib_white55.setOnTouchListener(onTouchListener);
		ib_white57=(ImageButton) findViewById(R.id.white57);
		ib_white57.setOnTouchListener(onTouchListener);
		ib_white59=(ImageButton) findViewById(R.id.white59);
		ib_white59.setOnTouchListener(onTouchListener);
		ib_white60=(ImageButton) findViewById(R.id.white60);
		ib_white60.setOnTouchListener(onTouchListener);
		ib_white62=(ImageButton) findViewById(R.id.white62);
		ib_white62.setOnTouchListener(onTouchListener);
		ib_white64=(ImageButton) findViewById(R.id.white64);
		ib_white64.setOnTouchListener(onTouchListener);
		ib_white65=(ImageButton) findViewById(R.id.white65);
		ib_white65.setOnTouchListener(onTouchListener);
		ib_white67=(ImageButton) findViewById(R.id.white67);
		ib_white67.setOnTouchListener(onTouchListener);
		ib_white69=(ImageButton) findViewById(R.id.white69);
		ib_white69.setOnTouchListener(onTouchListener);
		ib_white71=(ImageButton) findViewById(R.id.white71);
		ib_white71.setOnTouchListener(onTouchListener);
		ib_white72=(ImageButton) findViewById(R.id.white72);
		ib_white72.setOnTouchListener(onTouchListener);
		ib_white74=(ImageButton) findViewById(R.id.white74);
		ib_white74.setOnTouchListener(onTouchListener);
		ib_white76=(ImageButton) findViewById(R.id.white76);
		ib_white76.setOnTouchListener(onTouchListener);
		ib_white77=(ImageButton) findViewById(R.id.white77);
		ib_white77.setOnTouchListener(onTouchListener);
		ib_white79=(ImageButton) findViewById(R.id.white79);
		ib_white79.setOnTouchListener(onTouchListener);
		ib_white81=(ImageButton) findViewById(R.id.white81);
		ib_white81.setOnTouchListener(onTouchListener);
		ib_white83=(ImageButton) findViewById(R.id.white83);
		ib_white83.setOnTouchListener(onTouchListener);
		
		// Black key ids are the numbers between the white keys, from 49 to 82.
		ib_black49=(ImageButton) findViewById(R.id.black49);
		ib_black49.setOnTouchListener(onTouchListener);
		ib_black51=(ImageButton) findViewById(R.id.black51);
		ib_black51.setOnTouchListener(onTouchListener);
		ib_black54=(ImageButton) findViewById(R.id.black54);
		ib_black54.setOnTouchListener(onTouchListener);
		ib_black56=(ImageButton) findViewById(R.id.black56);
		ib_black56.setOnTouchListener(onTouchListener);
		ib_black58=(ImageButton) findViewById(R.id.black58);
		ib_black58.setOnTouchListener(onTouchListener);
		ib_black61=(ImageButton) findViewById(R.id.black61);
		ib_black61.setOnTouchListener(onTouchListener);
		ib_black63=(ImageButton) findViewById(R.id.black63);
		ib_black63.setOnTouchListener(onTouchListener);
		ib_black66=(ImageButton) findViewById(R.id.black66);
		ib_black66.setOnTouchListener(onTouchListener);
		ib_black68=(ImageButton) findViewById(R.id.black68);
		ib_black68.setOnTouchListener(onTouchListener);
		ib_black70=(ImageButton) findViewById(R.id.black70);
		ib_black70.setOnTouchListener(onTouchListener);
		ib_black73=(ImageButton) findViewById(R.id.black73);
		ib_black73.setOnTouchListener(onTouchListener);
		ib_black75=(ImageButton) findViewById(R.id.black75);
		ib_black75.setOnTouchListener(onTouchListener);
		ib_black78=(ImageButton) findViewById(R.id.black78);
		ib_black78.setOnTouchListener(onTouchListener);
		ib_black80=(ImageButton) findViewById(R.id.black80);
		ib_black80.setOnTouchListener(onTouchListener);
		ib_black82=(ImageButton) findViewById(R.id.black82);
		ib_black82.setOnTouchListener(onTouchListener);
    }
	//用户点击钢琴键的监听器：按下发声，移动时换按下的背景，其余动作恢复背景
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // Returning true consumes every event, so the button's own pressed handling never runs and
        // the backgrounds are swapped by hand here.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
        	// ACTION_DOWN plays and records; ACTION_MOVE shows the pressed background; any other
        	// action, such as up or cancel, restores the normal background.
        	int actionID=event.getAction();
	        switch (v.getId()) {
	        // A white key passes its own number with flag 0.
	        case R.id.white48:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(48, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white48.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white48.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.black49:
	        	// A black key passes the white key below it with flag 1, so black49 plays and
	        	// stores 48+1=49.
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(48, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black49.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black49.setBackgroundResource(R.drawable.key_black_1);
	        	break;
	        case R.id.white50:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(50, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white50.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white50.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.black51:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(50, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black51.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black51.setBackgroundResource(R.drawable.key_black_1);
	        	break;
	        case R.id.white52:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(52, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white52.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white52.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.white53:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(53, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white53.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white53.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.black54:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(53, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black54.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black54.setBackgroundResource(R.drawable.key_black_1);
	        	break;
	        case R.id.white55:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(55, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white55.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white55.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.black56:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(55, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black56.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black56.setBackgroundResource(R.drawable.key_black_1);
	        	break;
	        case R.id.white57:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(57, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white57.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white57.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.black58:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(57, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black58.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black58.setBackgroundResource(R.drawable.key_black_1);
	        	break;
	        case R.id.white59:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(59, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white59.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white59.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.white60:
	        	// This key uses its own pair of drawables instead of the ones shared by the other
	        	// white keys.
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(60, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white60.setBackgroundResource(R.drawable.key_white_c2);
	        	else
					ib_white60.setBackgroundResource(R.drawable.key_white_c1);
	        	break;
	        case R.id.black61:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(60, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black61.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black61.setBackgroundResource(R.drawable.key_black_1);
	        	break;
	        case R.id.white62:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(62, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white62.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white62.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.black63:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(62, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black63.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black63.setBackgroundResource(R.drawable.key_black_1);
	        	break;
	        case R.id.white64:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(64, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white64.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white64.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.white65:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(65, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white65.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white65.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.black66:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(65, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black66.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black66.setBackgroundResource(R.drawable.key_black_1);
	        	break;
	        case R.id.white67:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(67, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white67.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white67.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.black68:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(67, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black68.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black68.setBackgroundResource(R.drawable.key_black_1);
	        	break;
	        case R.id.white69:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(69, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white69.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white69.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.black70:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(69, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black70.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black70.setBackgroundResource(R.drawable.key_black_1);
	        	break;
	        case R.id.white71:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(71, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white71.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white71.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.white72:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(72, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white72.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white72.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.black73:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(72, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black73.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black73.setBackgroundResource(R.drawable.key_black_1);
	        	break;
	        case R.id.white74:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(74, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white74.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white74.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.black75:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(74, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black75.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black75.setBackgroundResource(R.drawable.key_black_1);
	        	break;
	        case R.id.white76:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(76, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white76.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white76.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.white77:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(77, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white77.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white77.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.black78:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(77, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black78.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black78.setBackgroundResource(R.drawable.key_black_1);
	        	break;
	        case R.id.white79:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(79, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white79.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white79.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.black80:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(79, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black80.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black80.setBackgroundResource(R.drawable.key_black_1);
	        	break;
	        case R.id.white81:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(81, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white81.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white81.setBackgroundResource(R.drawable.key_white1);
	        	break;
	        case R.id.black82:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(81, 1, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_black82.setBackgroundResource(R.drawable.key_black_2);
	        	else
					ib_black82.setBackgroundResource(R.drawable.key_black_1);
	        	break;	
	        case R.id.white83:
	        	if(actionID == MotionEvent.ACTION_DOWN)
	        		handlerPianoKey(83, 0, isRespond);
	        	else if(actionID == MotionEvent.ACTION_MOVE)
					ib_white83.setBackgroundResource(R.drawable.key_white2);
	        	else
					ib_white83.setBackgroundResource(R.drawable.key_white1);
	        	break;	 
	         }
	        // Returned for all ids, including any view not listed in the switch.
	        return true;
        }
	};
	//弹键
	public void handlerPianoKey(int keyID, int flagID, boolean respond) {
		// The sound plays on every call, even when respond is false.
		mPianoKeySound.playsound(keyID+flagID);
		if(respond){
			// The input is capped at the question's note count; once full, further taps only sound
			// and show a notice.
			if(userAnswer.size()==mQuestion.getCount()){
				ts.show("输入音符个数达最大值");
			}else{
				// Key numbers run from 48 to 83, which fits in a byte without wrapping.
				userAnswer.add((byte) (keyID+flagID));
				// The score receives the white key number and the flag separately, not the sum
				// that is stored.
				mView.drawNote(flagID, keyID, null, null, 0, 1, 1);
			}
			// Prints the whole list to standard output after each recorded tap.
			System.out.println("当前存储的用户输入数据:"+userAnswer);
		}
	}
	/**
	 * 当音符的音频合成结束后：发送消息给handler进行按钮状态的修改
	 */
	public void changeStatus_playMixed(){
		// Code 2 resets the play icon on the main thread.
		Message msg=pHandler.obtainMessage(2);
		pHandler.sendMessage(msg);
		// The flag is cleared here directly, while the icon change waits for the handler.
		isPlayClick=false;
	}
	/**
	 * 当监听音播放结束后：发送消息给handler进行按钮状态的修改
	 */
	public void changeStatus_playRecord(){
		// Code 1 re-enables the play button, and isPlayClick is left unchanged.
		Message msg=pHandler.obtainMessage(1);
		pHandler.sendMessage(msg);
	}
	
	/**
	 * 更新完成新题目后的提示，即“第几题”
	 */
	public void giveTips(int number) {
		// Code 3 writes into tv_timer, the same view the timer ticks use, so whichever message
		// arrives last is what shows.
		Message msg=pHandler.obtainMessage(3, "第"+number+"题");
		pHandler.sendMessage(msg);
	}

	
	//播放按钮的Handler
	class PlayHandler extends Handler {
		public PlayHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			// Message codes follow the three methods above: 1 enables play, 2 resets the icon and
			// 3 shows text; other codes are ignored.
			switch(msg.what){
			case 1:ib_play.setEnabled(true);break;
			case 2:ib_play.setBackgroundResource(R.drawable.bottom_control_audio);break;
			case 3:tv_timer.setText(msg.obj+"");break;
			}
		}
	}
	
	//定时器Handler
		class TimerHandler extends Handler {
			/**
			 * Holds only the last tick's values; each message overwrites them.
			 */
			private int index;
			private int m;
			private int s; 
			private String minute;
			private String second;
			public TimerHandler(Looper looper) {
				super(looper);
			}
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 1:
					index=(Integer) msg.obj;
					// The elapsed seconds are split into minutes and seconds; for example, index
					// 75 gives m=1 and s=15.
					m=index/60;s=index%60;
					// Values below 10 get a leading zero, so 75 shows as 01:15 and 605 as 10:05;
					// past 99 minutes the minutes field grows beyond two digits.
					second=(s<10?"0"+s:""+s);
					minute=(m<10?"0"+m:""+m);
					tv_timer.setText(minute+":"+second);break;
				}
			}
		}
}
