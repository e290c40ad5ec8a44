/*
 * Runs a chord ear-training screen with three exercises on one ViewFlipper: dictation (child 0),
 * where notes tapped on an on-screen piano build chords that are checked against the question;
 * property (child 1), where one of four chord names must match a played chord; and connection
 * (children 2 to 4), where one of 2, 3 or 4 rendered candidates must be picked. flagTab records
 * the shown exercise, and the shared top and bottom buttons branch on it. RandomQuestion generates
 * each question into the list that resultAnswer points at, MusicScoreView draws notes and bitmaps,
 * and VocalityManager plays audio. Audio and timer updates reach the screen through PlayHandler
 * and TimerHandler on the main looper, so pHandler must exist before any status callback arrives.
 */
package com.zenrorel.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenrorel.AlertDialog.EarChordAnalysisConnSettingDialog;
import com.zenrorel.AlertDialog.EarChordAnalysisPropertySettingDialog;
import com.zenrorel.AlertDialog.EarChordDictationSettingDialog;
import com.zenrorel.Control.PianoKeySound;
import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.Control.ToastShow;
import com.zenrorel.Control.VocalityManager;
import com.zenrorel.Global.Constant;
import com.zenrorel.customview.MusicScoreView;
import com.zenrorel.model.ChordModel;
import com.zenrorel.model.ConnModel;

import java.util.ArrayList;
import java.util.Random;

/**
 * Activity holding all exercise state in fields. The field-driven methods (toNextQuestion_*,
 * handlerPianoKey, the show-result methods) assume onCreate has run initComponent and fetched the
 * singletons first.
 */
public class EarChord extends BaseActivity {
    /**
     * Exercise tab buttons: index 0 opens dictation, index 1 property, and index 2 opens the
     * connection panel at cur_choiceMode.
     */
    private ImageButton ib_tab_0, ib_tab_1,ib_tab_2;
    private ImageButton ib_back, ib_reftone, ib_result, ib_setting, ib_next;
    /**
     * Dictation-only controls; showTabView hides and disables them on the other tabs, and the
     * result button and question loaders toggle them.
     */
    public ImageButton ib_clear, ib_submit;// 顶部控制栏
    /**
     * A 24-unit text size scaled by the screen's vertical ratio; the delayed runnables below apply
     * it to the timer and the titles.
     */
    private final float fs24 = 24 * Constant.ratio_y;
    private ImageButton ib_play_mixed, ib_play_sperated;// 底部控制栏
    private TextView tv_timer;
    /**
     * The number in each white key's name is the key value it passes to handlerPianoKey; for
     * example, white60 passes 60 with flag 0.
     */
    private ImageButton ib_white48, ib_white50, ib_white52, ib_white53,
	    ib_white55, ib_white57, ib_white59, ib_white60, ib_white62,
	    ib_white64, ib_white65, ib_white67, ib_white69, ib_white71,
	    ib_white72, ib_white74, ib_white76, ib_white77, ib_white79,
	    ib_white81, ib_white83;// 琴键的白色键部分
    /**
     * Each black key passes the white key below it plus flag 1; for example, black61 passes (60,
     * 1), so the sound and the stored pitch come out as 61.
     */
    private ImageButton ib_black49, ib_black51, ib_black54, ib_black56,
	    ib_black58, ib_black61, ib_black63, ib_black66, ib_black68,
	    ib_black70, ib_black73, ib_black75, ib_black78, ib_black80,
	    ib_black82;// 琴键的黑色键部分
    /**
     * Its child index equals the tab id: 0 dictation, 1 property, and 2, 3, 4 connection with that
     * many choices.
     */
    private ViewFlipper flipperlayoutpanel;// 音乐面板
    private MusicScoreView mView;
    /**
     * index_answer points into resultAnswer at the chord being entered. index_user counts notes
     * entered into that chord (0 up to its type) and stays at the full count until the next key
     * press moves on.
     */
    public int index_answer, index_user;
    /**
     * Four-slot scratch arrays, sized for the largest chord. temps holds the white key value and
     * flags holds the 0/1 black-key offset, so a pitch is their sum. Property questions reuse them
     * to draw the reference chord.
     */
    private byte[] flags, temps;
    private VocalityManager mVocalityManager;
    private RandomQuestion mQuestion;
    private SharedPreferences sp;
    private PianoKeySound mPianoKeySound;
    private ToastShow ts;
    private PlayHandler pHandler;
    TimerHandler mHandler;
    /**
     * Number of notes in the current answer chord: 3 sends input to input3chord, and any other
     * value sends it to input7chord with four notes.
     */
    private int type;// 当前和弦的类型
    private int COLOR_RIGHT;
    private int COLOR_ERROR;
    private int COLOR_NORMAL;
    /**
     * After each question load, this points at the same list that mQuestion.getLib_result()
     * returns, not a copy.
     */
    private ArrayList<ChordModel> resultAnswer;
    /**
     * Chords the user has completed in dictation, appended only when the last note of a chord is
     * accepted.
     */
    public ArrayList<ChordModel> userAnswer;

    /**
     * These four flags record which audio is running, so stop calls only go to VocalityManager for
     * playback or recording that was started.
     */
    boolean isPlayClick_mix = false;
    private boolean isPlayClick_spearted = false;
    private boolean isRecordClick = false;
    private boolean isPlayRecordClick = false;
    /**
     * While true, piano input is stored as an answer and the timer counts. It is cleared when a
     * result is shown and when a property or connection question loads.
     */
    public boolean isRespond = true;
    /**
     * Each flag gates one-time RandomQuestion setup for its exercise, done on that exercise's
     * first question load.
     */
    private boolean isInit1 = true, isInit2 = true, isInit3 = true;
    public boolean firstCreate_conn;
    public boolean firstCreate_dictiation;
    public boolean firstCreate_property;
    /**
     * A setting dialog is opened only while its flag is false, and opening sets it true.
     */
    public boolean isDialogOpen_dictation = false;
    public boolean isDialogOpen_property = false;
    public boolean isDialogOpen_conn = false;
    /**
     * 0 dictation, 1 property, and 2 to 4 connection, where the value is also the number of
     * choices.
     */
    int flagTab = 0;// 记录当前是哪个标签页
    /**
     * Chord count passed to mQuestion.setCount for dictation; handlerPianoKey refuses input once
     * userAnswer reaches that count.
     */
    public int tempCount = 1;// 听写题的和弦数量
    /**
     * Cleared at the start of toNextQuestion_dictation and read after designChordProblem; within
     * this class, setRoolback is the only other writer.
     */
    private boolean roolback;
    /**
     * Timer thread started by startTimer; onDestroy interrupts it.
     */
    private Thread t;
  
    /**
     * Interrupting the timer thread makes its sleep throw, and its loop breaks on that exception.
     * Audio is stopped only for the kinds the flags show as active.
     */
    protected void onDestroy() {
	super.onDestroy();
	if (t != null) {
	    t.interrupt();
	    t = null;
	}
	ts.closed();
	if (isPlayClick_mix || isPlayClick_spearted) {
	    mVocalityManager.stopTrack();
	}
	if (isPlayRecordClick) {
	    mVocalityManager.stopPlay();
	}
	if (isRecordClick) {
	    mVocalityManager.stopRecord();
	}
    }

    public MusicScoreView getmView() {
	return mView;
    }

    /**
     * Lets outside code mark the dictation question generation as rolled back;
     * toNextQuestion_dictation then keeps the question that was shown.
     */
    public void setRoolback(boolean roolback) {
	this.roolback = roolback;
    }

    /**
     * Four chord-type names (major triad, major sixth, major six-four, minor triad) given to
     * RandomQuestion for property questions.
     */
    private ArrayList<String> chordList;// 用于储存和弦类型


    /**
     * Order matters here: views are found in initComponent before listeners attach to them, and
     * mQuestion and mView must exist before the first dictation question loads.
     */
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.ear_chord);
	COLOR_RIGHT = getResources().getColor(R.color.color_option_right);
	COLOR_ERROR = getResources().getColor(R.color.color_option_error);
	COLOR_NORMAL = getResources().getColor(R.color.color_option_normal);
	// Created before the first question, because toNextQuestion_dictation clears it.
	userAnswer = new ArrayList<ChordModel>();
	chordList = new ArrayList<String>();
	chordList.add("大三和弦");
	chordList.add("大六和弦");
	chordList.add("大四六和弦");
	chordList.add("小三和弦");
	// These flags are set true on each creation; they are public fields.
	firstCreate_conn = true;
	firstCreate_dictiation = true;
	firstCreate_property = true;
	// Finds views and sets up the three tab panels; every later step depends on these fields.
	initComponent();
	registerListener();
	registerPianoKeyBoard();
	// RandomQuestion, PianoKeySound, ToastShow and VocalityManager are obtained through
	// getInstance/getManager with this activity.
	mQuestion = RandomQuestion.getInstance(EarChord.this);
	mPianoKeySound = PianoKeySound.getManager(EarChord.this);
	ts = ToastShow.getInstance(this);
	mView.loadConnBitmap();
	mVocalityManager = VocalityManager.getInstance(this);
	sp = this.getSharedPreferences("shichanglianer", Context.MODE_PRIVATE);

	// Starts empty; toNextQuestion_conn replaces it with the rendered candidates before any
	// connection option can be tapped.
	choiceImageList = new ArrayList<Bitmap>();
	// The screen opens on dictation, so its first question is generated right away.
	toNextQuestion_dictation();

	// Connection options show bitmaps as backgrounds, so their text is cleared.
	tv_tab3_2optionA.setText("");
	tv_tab3_2optionB.setText("");

	tv_tab3_3optionA.setText("");
	tv_tab3_3optionB.setText("");
	tv_tab3_3optionC.setText("");

	tv_tab3_4optionA.setText("");
	tv_tab3_4optionB.setText("");
	tv_tab3_4optionC.setText("");
	tv_tab3_4optionD.setText("");
	

    }

    /**
     * Creates the handler before the thread, because the thread posts to it from its first tick.
     */
    public void startTimer() {
	mHandler = new TimerHandler(getMainLooper());
	// Ticks about once a second. count grows only while dictation is shown and isRespond is true;
	// otherwise it resets to 0 and 0 is sent, so the display shows 00:00. After 75 counted ticks
	// the display reads 01:15.
	t = new Thread() {
	    public void run() {
		int count = 0;
		while (true) {
		    try {
			// An interrupt during sleep breaks the loop, which is how onDestroy ends the thread.
			Thread.sleep(990);
		    } catch (InterruptedException e1) {
			e1.printStackTrace();
			break;
		    }
		    if (flagTab == 0 && isRespond) {
			count++;
			Message m = mHandler.obtainMessage(1, count);
			mHandler.sendMessage(m);
		    } else {
			count = 0;
			Message m = mHandler.obtainMessage(1, count);
			mHandler.sendMessage(m);
		    }
		}
	    }
	};
	t.start();
    }

    /** 获得组件 */
    private void initComponent() {
	// The first tab gets a left margin of 1.5 * 60 * ratio_x, which is 90 px when ratio_x is 1.0.
	ib_tab_0 = (ImageButton) findViewById(R.id.earchord_ib_dictation);
	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)ib_tab_0.getLayoutParams();
	lp.leftMargin =(int)(1.5f*60*Constant.ratio_x);
	ib_tab_0.setLayoutParams(lp);
	ib_tab_1 = (ImageButton) findViewById(R.id.earchord_ib_property);
	ib_tab_2=(ImageButton)findViewById(R.id.earchord_ib_conn);
	tv_timer = (TextView) findViewById(R.id.earchord_timer);

	// Posted to the main thread and run after 100 ms.
	new Handler().postDelayed(new Runnable() {
	    public void run() {
		tv_timer.setTextSize(fs24);
	    }
	}, 100);

	ib_back = (ImageButton) findViewById(R.id.earchord_back);
	ib_reftone = (ImageButton) findViewById(R.id.earchord_reftone);
	// Each control's tag stores the id of its surrounding layout, so showTabView can hide or show
	// the whole container with findViewById(getTag()).
	ib_reftone.setTag(R.id.rect_layout1);
	ib_result = (ImageButton) findViewById(R.id.earchord_result);
	ib_result.setTag(R.id.rect_layout2);
	ib_setting = (ImageButton) findViewById(R.id.earchord_setting);
	ib_setting.setTag(R.id.rect_layout3);
	ib_play_mixed = (ImageButton) findViewById(R.id.earchord_play_mixed);
	ib_play_mixed.setTag(R.id.rect_layout4);
	ib_play_sperated = (ImageButton) findViewById(R.id.earchord_play_sperated);
	ib_play_sperated.setTag(R.id.rect_layout5);
	// The separate-play container starts hidden because the screen opens on dictation, where only
	// mixed play applies.
	findViewById(R.id.rect_layout5).setVisibility(View.GONE);
	ib_next = (ImageButton) findViewById(R.id.earchord_next);
	ib_next.setTag(R.id.rect_layout6);
	ib_clear = (ImageButton) findViewById(R.id.earchord_clear);
	ib_clear.setTag(R.id.rect_layout7);
	ib_submit = (ImageButton) findViewById(R.id.earchord_submit);
	ib_submit.setTag(R.id.rect_layout8);
	flipperlayoutpanel = (ViewFlipper) findViewById(R.id.earchord_tabpanel);
	// Both animations are set on the flipper and play whenever showTabView changes the displayed
	// child.
	flipperlayoutpanel.setInAnimation(this, R.anim.left_in_adscroll);
	flipperlayoutpanel.setOutAnimation(this, R.anim.left_out_adscroll);
	mView = (MusicScoreView) findViewById(R.id.earchord_panel_musicscore);
	// Each init method finds its panel's views and attaches option listeners; none of them loads a
	// question.
	initOneTab();
	initTwoTab();
	initThreeTab_2choice();
	initThreeTab_3choice();
	initThreeTab_4choice();
    }

    /** 初始化第一个标签页 */
    private void initOneTab() {
	// Dictation starts with no notes entered; the four-slot arrays fit the largest chord.
	index_user = 0;
	flags = new byte[4];
	temps = new byte[4];
    }

    /**
     * Reference images drawn for the current property and connection answers and shown once an
     * option is chosen.
     */
    private Bitmap bitmap_tab2, bitmap_tab3;
    /**
     * Index 0 to 3 of the correct property option, matching the order of
     * mQuestion.getLib_result(); tv_tab2_option is its view.
     */
    private int tab2_option;
    private TextView tv_tab2_option, tv_tab3_option;
    /**
     * Index of the correct connection option, as returned by designChord_conn; tv_tab3_option is
     * its view.
     */
    private int tab3_conn_option;
    private TextView tv_property_title;
    private TextView tv_tab2_optionA, tv_tab2_optionB, tv_tab2_optionC,
	    tv_tab2_optionD;
    private TextView tv_property_RefImage;

    /** 初始化第二个标签页 */
    private void initTwoTab() {
	// Each option passes its position 0 to 3, which is compared with tab2_option in
	// showResult_ChordProperty.
	tv_property_title = (TextView) findViewById(R.id.earchord_panel_musicalproperty_title);
	tv_property_RefImage = (TextView) findViewById(R.id.earchord_property_refResult);
	tv_tab2_optionA = (TextView) findViewById(R.id.earchord_tab2_choice_A);
	tv_tab2_optionB = (TextView) findViewById(R.id.earchord_tab2_choice_B);
	tv_tab2_optionC = (TextView) findViewById(R.id.earchord_tab2_choice_C);
	tv_tab2_optionD = (TextView) findViewById(R.id.earchord_tab2_choice_D);
	
	// Text sizes are applied 300 ms later on the main thread.
	new Handler().postDelayed(new Runnable() {
	    public void run() {
		tv_property_title.getPaint().setTextSize(fs24);
		tv_tab2_optionA.getPaint().setTextSize(fs24);
		tv_tab2_optionB.getPaint().setTextSize(fs24);
		tv_tab2_optionC.getPaint().setTextSize(fs24);
		tv_tab2_optionD.getPaint().setTextSize(fs24);
	    }
	}, 300);

	tv_tab2_optionA.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		showResult_ChordProperty(tv_tab2_optionA, 0);
	    }
	});
	tv_tab2_optionB.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		showResult_ChordProperty(tv_tab2_optionB, 1);

	    }
	});
	tv_tab2_optionC.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		showResult_ChordProperty(tv_tab2_optionC, 2);

	    }
	});
	tv_tab2_optionD.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		showResult_ChordProperty(tv_tab2_optionD, 3);
	    }
	});
    }

    /**
     * Plays sound 3 and colors the tapped option when optionID matches tab2_option. Otherwise it
     * plays 4, marks the tapped option in the error color and the correct one in the right color.
     * It then shows the reference bitmap and makes all four options unclickable, so one answer per
     * question counts. It needs toNextQuestion_property to have run, since bitmap_tab2 and
     * tv_tab2_option come from there.
     */
    public void showResult_ChordProperty(TextView tv, int optionID) {
	if (tab2_option == optionID) {
	    mPianoKeySound.playsound(3);
	    tv.setTextColor(COLOR_RIGHT);
	} else {
	    mPianoKeySound.playsound(4);
	    tv.setTextColor(COLOR_ERROR);
	    tv_tab2_option.setTextColor(COLOR_RIGHT);
	}
	// The reference view is sized to the bitmap before the bitmap becomes its background.
	tv_property_RefImage.setWidth(bitmap_tab2.getWidth());
	tv_property_RefImage.setHeight(bitmap_tab2.getHeight());
	tv_property_RefImage.setBackgroundDrawable(new BitmapDrawable(bitmap_tab2));
	tv_property_RefImage.setVisibility(View.VISIBLE);
	// Options stay locked until toNextQuestion_property makes them clickable again.
	tv_tab2_optionA.setClickable(false);
	tv_tab2_optionB.setClickable(false);
	tv_tab2_optionC.setClickable(false);
	tv_tab2_optionD.setClickable(false);
    }

 
    /**
     * Option views for the connection panels with 2, 3 and 4 choices; the index passed by each
     * listener is its position in choiceImageList.
     */
    private TextView tv_tab3_2optionA, tv_tab3_2optionB;
    private TextView tv_tab3_3optionA, tv_tab3_3optionB, tv_tab3_3optionC;
    private TextView tv_tab3_4optionA, tv_tab3_4optionB, tv_tab3_4optionC,
	    tv_tab3_4optionD;

    /**
     * Rendered candidate bitmaps; index i belongs to option i in whichever panel is shown.
     */
    private ArrayList<Bitmap> choiceImageList;
    /**
     * Candidate connections from RandomQuestion, rendered into choiceImageList.
     */
    private ArrayList<ConnModel> connAnswer;
    private TextView tv_conn_2c1_refImage,tv_conn_3c1_refImage,tv_conn_4c1_refImage;
    private TextView tv_conn_2c1_title,tv_conn_3c1_title,tv_conn_4c1_title;
    
    /** 初始化第三个页面的2选1结构 */
    private void initThreeTab_2choice() {
	// Title text size is applied after 300 ms, as in the property panel.
	tv_conn_2c1_title=(TextView)findViewById(R.id.earchord_panel_musicalconn_2choice_title);
	new Handler().postDelayed(new Runnable() {
	    public void run() {
		tv_conn_2c1_title.getPaint().setTextSize(fs24);
	    }
	}, 300);
	tv_conn_2c1_refImage=(TextView)findViewById(R.id.earchord_conn_2c1_refResult);
	tv_tab3_2optionA = (TextView) findViewById(R.id.earchord_tab3_2choice_A);
	tv_tab3_2optionB = (TextView) findViewById(R.id.earchord_tab3_2choice_B);
	tv_tab3_2optionA.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		showResult_ChordConn_2choice(tv_tab3_2optionA, 0);
	    }
	});
	tv_tab3_2optionB.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		showResult_ChordConn_2choice(tv_tab3_2optionB, 1);
	    }
	});
    }
    
    
    /**
     * Both the tapped and the correct view are first reset to white, then repainted from
     * choiceImageList through mView.showBitmap: green for a right tap, or red on the tapped option
     * plus green on the correct one. The reference bitmap is revealed and both options lock.
     * choiceImageList and tv_tab3_option must come from a prior toNextQuestion_conn(2).
     */
    public void showResult_ChordConn_2choice(TextView tv,int optionID){
	tv.setBackgroundColor(Color.WHITE);
	tv_tab3_option.setBackgroundColor(Color.WHITE);
	Bitmap choiceBitmap;
	// optionID indexes choiceImageList directly, so the list order must match the A, B order of
	// the views.
	if (tab3_conn_option == optionID) {
	    mPianoKeySound.playsound(3);
	    choiceBitmap=mView.showBitmap(choiceImageList.get(optionID), Color.GREEN);
	    tv.setBackgroundDrawable(new BitmapDrawable(choiceBitmap));
	} else {
	    mPianoKeySound.playsound(4);
	    choiceBitmap=mView.showBitmap(choiceImageList.get(optionID), Color.RED);
	    tv.setBackgroundDrawable(new BitmapDrawable(choiceBitmap));
	    choiceBitmap=mView.showBitmap(choiceImageList.get(tab3_conn_option), Color.GREEN);
	    tv_tab3_option.setBackgroundDrawable(new BitmapDrawable(choiceBitmap));
	}
	// Reveals the correct connection drawn in toNextQuestion_conn.
	tv_conn_2c1_refImage.setWidth(bitmap_tab3.getWidth());
	tv_conn_2c1_refImage.setHeight(bitmap_tab3.getHeight());
	tv_conn_2c1_refImage.setBackgroundDrawable(new BitmapDrawable(bitmap_tab3));
		
	tv_tab3_2optionA.setClickable(false);
	tv_tab3_2optionB.setClickable(false);
    }
    /** 初始化第三个页面的3选1结构 */
    private void initThreeTab_3choice() {
	tv_conn_3c1_title=(TextView)findViewById(R.id.earchord_panel_musicalconn_3choice_title);
	new Handler().postDelayed(new Runnable() {
	    public void run() {
		tv_conn_3c1_title.getPaint().setTextSize(fs24);
	    }
	}, 300);
	tv_conn_3c1_refImage=(TextView)findViewById(R.id.earchord_conn_3c1_refResult);
	tv_tab3_3optionA = (TextView) findViewById(R.id.earchord_tab3_3choice_A);
	tv_tab3_3optionB = (TextView) findViewById(R.id.earchord_tab3_3choice_B);
	tv_tab3_3optionC = (TextView) findViewById(R.id.earchord_tab3_3choice_C);
	tv_tab3_3optionA.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		showResult_ChordConn_3choice(tv_tab3_3optionA, 0);
	    }
	});
	tv_tab3_3optionB.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		showResult_ChordConn_3choice(tv_tab3_3optionB, 1);
	    }
	});
	tv_tab3_3optionC.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		showResult_ChordConn_3choice(tv_tab3_3optionC, 2);
	    }
	});
    }
        
    /**
     * Same flow as the two-choice version for the three-option panel, with the same sounds, colors
     * and lock-out.
     */
    public void showResult_ChordConn_3choice(TextView tv,int optionID){
    	tv.setBackgroundColor(Color.WHITE);
	tv_tab3_option.setBackgroundColor(Color.WHITE);
	if (tab3_conn_option == optionID) {
	    mPianoKeySound.playsound(3);
	    tv.setBackgroundDrawable(new BitmapDrawable(mView.showBitmap(choiceImageList
		    .get(optionID), Color.GREEN)));
	} else {
	    mPianoKeySound.playsound(4);
	    tv.setBackgroundDrawable(new BitmapDrawable(mView.showBitmap(choiceImageList
		    .get(optionID), Color.RED)));
	    tv_tab3_option.setBackgroundDrawable(new BitmapDrawable(mView.showBitmap(
		    choiceImageList.get(tab3_conn_option), Color.GREEN)));
	}
	tv_conn_3c1_refImage.setWidth(bitmap_tab3.getWidth());
	tv_conn_3c1_refImage.setHeight(bitmap_tab3.getHeight());
	tv_conn_3c1_refImage.setBackgroundDrawable(new BitmapDrawable(bitmap_tab3));
		
	tv_tab3_3optionA.setClickable(false);
	tv_tab3_3optionB.setClickable(false);
	tv_tab3_3optionC.setClickable(false);
    }
    /** 初始化第三个页面的4选1结构 */
    private void initThreeTab_4choice() {
	tv_conn_4c1_title=(TextView)findViewById(R.id.earchord_panel_musicalconn_4choice_title);
	new Handler().postDelayed(new Runnable() {
	    public void run() {
		tv_conn_4c1_title.getPaint().setTextSize(fs24);
	    }
	}, 300);
	tv_conn_4c1_refImage=(TextView)findViewById(R.id.earchord_conn_4c1_refResult);
	tv_tab3_4optionA = (TextView) findViewById(R.id.earchord_tab3_4choice_A);
	tv_tab3_4optionB = (TextView) findViewById(R.id.earchord_tab3_4choice_B);
	tv_tab3_4optionC = (TextView) findViewById(R.id.earchord_tab3_4choice_C);
	tv_tab3_4optionD = (TextView) findViewById(R.id.earchord_tab3_4choice_D);
	tv_tab3_4optionA.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		showResult_ChordConn_4choice(tv_tab3_4optionA, 0);
	    }
	});
	tv_tab3_4optionB.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		showResult_ChordConn_4choice(tv_tab3_4optionB, 1);
	    }
	});
	tv_tab3_4optionC.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		showResult_ChordConn_4choice(tv_tab3_4optionC, 2);
	    }
	});
	tv_tab3_4optionD.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		showResult_ChordConn_4choice(tv_tab3_4optionD, 3);
	    }
	});
    }
    
    /**
     * Flipper child opened by the connection tab button; 2, 3 or 4 selects the panel and the
     * number of choices. It starts at 2.
     */
    public int cur_choiceMode=2;
    
    /**
     * Same flow as the two-choice version for the four-option panel; all four options lock after
     * one tap.
     */
    public void showResult_ChordConn_4choice(TextView tv,int optionID){
    	tv.setBackgroundColor(Color.WHITE);
	tv_tab3_option.setBackgroundColor(Color.WHITE);
	if (tab3_conn_option == optionID) {
	    mPianoKeySound.playsound(3);
	    tv.setBackgroundDrawable(new BitmapDrawable(mView.showBitmap(choiceImageList
		    .get(optionID), Color.GREEN)));
	} else {
	    mPianoKeySound.playsound(4);
	    tv.setBackgroundDrawable(new BitmapDrawable(mView.showBitmap(choiceImageList
		    .get(optionID), Color.RED)));
	    tv_tab3_option.setBackgroundDrawable(new BitmapDrawable(mView.showBitmap(
		    choiceImageList.get(tab3_conn_option), Color.GREEN)));
	}
	tv_conn_4c1_refImage.setWidth(bitmap_tab3.getWidth());
	tv_conn_4c1_refImage.setHeight(bitmap_tab3.getHeight());
	tv_conn_4c1_refImage.setBackgroundDrawable(new BitmapDrawable(bitmap_tab3));
		
	tv_tab3_4optionA.setClickable(false);
	tv_tab3_4optionB.setClickable(false);
	tv_tab3_4optionC.setClickable(false);
	tv_tab3_4optionD.setClickable(false);
    }

    
    

    /**
     * Generates the next dictation question and resets entry state so the first key press begins
     * chord 0. On a rollback, the user's current entry and the answer fields are left untouched.
     */
    public void toNextQuestion_dictation() {
	roolback = false;
	// RandomQuestion dictation parameters are set up only on the first dictation question.
	if (isInit1) {
	    mQuestion.InitParams_chord_dictation();
	    isInit1 = false;
	}
	mQuestion.setCount(tempCount);
	// designChordProblem refills the list that resultAnswer and mView share: a rollback puts the
	// shown question back from this copy
	ArrayList<ChordModel> shown = new ArrayList<ChordModel>(mQuestion.getLib_result());
	// Fills the shared result list in place; roolback may change during this call.
	mQuestion.designChordProblem();
	System.out.println("roolback:"+roolback);
	if (roolback==false) {
	    // Reset order matters: type comes from chord 0, which tells handlerPianoKey whether the
	    // first chord takes 3 or 4 notes.
	    resultAnswer = mQuestion.getLib_result();
	    ib_submit.setEnabled(true);
	    ib_clear.setEnabled(true);
	    isRespond = true;
	    userAnswer.clear();
	    index_user = 0;
	    type = resultAnswer.get(0).getType();
	    index_answer = 0;
	    // Redraws the score area for a fresh question.
	    mView.showNextQuestionView(3);
	}else {
	    System.out.println("生成题库失败");
	    mQuestion.getLib_result().clear();
	    mQuestion.getLib_result().addAll(shown);
	}
    }

    /**
     * The chord chosen as the answer of the property question; both play buttons on that tab play
     * its results.
     */
    private ChordModel standerCM = null;

    /**
     * Generates four chords, picks one at random as the answer, draws its reference image, labels
     * the four options with the chord names and unlocks them. isRespond goes false, so the
     * keyboard only plays sounds and the timer shows zero.
     */
    public void toNextQuestion_property() {
	// The chord-name list is handed to RandomQuestion once.
	if (isInit2) {
	    mQuestion.setListMixType(chordList);
	    isInit2 = false;
	}
	// The code below reads indexes 0 to 3 of the result list, so it relies on at least four chords
	// here.
	mQuestion.designChord_property();
	resultAnswer = mQuestion.getLib_result();
	Random rd = new Random();
	standerCM = null;
	// nextInt(4) gives 0 to 3; for example, 2 makes option C correct and standerCM the third
	// chord.
	int temp = rd.nextInt(4);
	if (temp==0) {
	    tv_tab2_option = tv_tab2_optionA;
	    tab2_option = 0;
	    standerCM =(ChordModel)mQuestion.getLib_result().get(0);
	} else if (temp==1) {
	    tv_tab2_option = tv_tab2_optionB;
	    tab2_option = 1;
	    standerCM =(ChordModel)mQuestion.getLib_result().get(1);
	    System.out.println("option B is correct");
	} else if (temp==2) {
	    tv_tab2_option = tv_tab2_optionC;
	    tab2_option = 2;
	    standerCM=(ChordModel)mQuestion.getLib_result().get(2);
	} else{
	    tv_tab2_option = tv_tab2_optionD;
	    tab2_option = 3;
	    standerCM=(ChordModel)mQuestion.getLib_result().get(3);
	}

	// Copies the answer chord's notes into the scratch arrays, which paintReferenceBitmap takes as
	// flags and temps.
	for (int i = 0; i < standerCM.getFlags().size(); i++) {
	    flags[i] = standerCM.getFlags().get(i);
	}
	for (int i = 0; i < standerCM.getTemps().size(); i++) {
	    temps[i] = standerCM.getTemps().get(i);
	}
	// Draws the answer chord by its type from the copied notes, with 120 as the last argument.
	bitmap_tab2 = mView.paintReferenceBitmap(standerCM.getType(), 0, 0, flags, temps, null, 120);
	
	// Hides the reference image and resets the options left over from the previous answer.
	tv_property_RefImage.setVisibility(View.GONE);
	tv_tab2_optionA.setClickable(true);
	tv_tab2_optionB.setClickable(true);
	tv_tab2_optionC.setClickable(true);
	tv_tab2_optionD.setClickable(true);
	tv_tab2_optionA.setTextColor(COLOR_NORMAL);
	tv_tab2_optionB.setTextColor(COLOR_NORMAL);
	tv_tab2_optionC.setTextColor(COLOR_NORMAL);
	tv_tab2_optionD.setTextColor(COLOR_NORMAL);
	
	// Option i shows chord i's name, so the option order matches the result list and tab2_option.
	tv_tab2_optionA.setText(((ChordModel)mQuestion.getLib_result().get(0)).getName().toString());
	tv_tab2_optionB.setText(((ChordModel)mQuestion.getLib_result().get(1)).getName().toString());
	tv_tab2_optionC.setText(((ChordModel)mQuestion.getLib_result().get(2)).getName().toString());
	tv_tab2_optionD.setText(((ChordModel)mQuestion.getLib_result().get(3)).getName().toString());
	
	// Keeps piano presses from being stored as dictation answers.
	isRespond = false;
    }

    /**
     * Builds a connection question with choice candidates, where choice is 2, 3 or 4 (also the tab
     * id). designChord_conn returns the index of the correct candidate. The reference bitmap and
     * candidate bitmaps are drawn, then the matching panel's options are sized, filled and
     * unlocked.
     */
    public void toNextQuestion_conn(int choice) {
	// Type 3 and conn 3 are set once on the first connection question; the count is refreshed on
	// every call below.
	if (isInit3) {
	    mQuestion.setCount(choice);
	    mQuestion.setType(3); 
	    mQuestion.setConn(3);
	    isInit3 = false;
	}
	mQuestion.setCount(choice);
	// Return value is the 0-based correct option; connAnswer and resultAnswer are read only after
	// this call.
	int correctChoice=mQuestion.designChord_conn();
	connAnswer = mQuestion.getChordConnList();
	resultAnswer = mQuestion.getLib_result();
	// Prints the candidates, the correct option and the result chords to standard output.
	System.out.println("和弦练连接候选项的集合:"+connAnswer.size());
	for (int i = 0; i < connAnswer.size(); i++) {
	    System.out.println(connAnswer.get(i));
	}
	System.out.println("正确答案是选项:"+correctChoice);
	for (int i = 0; i < resultAnswer.size(); i++) {
	    System.out.println("resultAnswer("+i+")"+resultAnswer.get(i));
	}
	System.out.println("---------------------------------------");
	// Only 2, 3 and 4 have panels; any other value loads the question but changes no views.
	switch (choice) {
	case 2: {
	    tv_conn_2c1_refImage.setBackgroundColor(Color.WHITE);
	    tv_tab3_2optionA.setClickable(true);
	    tv_tab3_2optionB.setClickable(true);
	    // Every branch draws the same reference bitmap and differs only in which view and index
	    // mark the correct option.
	    switch (correctChoice) {
	    case 0:		
		// The height argument grows with the connection count: getConn() of 3 gives 3 * 75 + 40 =
		// 265.
		bitmap_tab3 = mView.paintReferenceBitmap(5, 0, 0, null, null, resultAnswer, mQuestion.getConn()*75+40);
		tv_tab3_option = tv_tab3_2optionA;
		tab3_conn_option = 0;
		break;
	    case 1:
		bitmap_tab3 = mView.paintReferenceBitmap(5, 0, 0, null, null, resultAnswer, mQuestion.getConn()*75+40);
		tv_tab3_option = tv_tab3_2optionB;
		tab3_conn_option = 1;
		break;
	    default:
		break;
	    }
	     // Option i shows bitmap i. All options take the first bitmap's size, so the candidates
	     // are treated as one size.
	     choiceImageList = mView.paintChordConnChoiceBitmap(connAnswer);
	    int x = choiceImageList.get(0).getWidth();
	    int y = choiceImageList.get(0).getHeight();
	    tv_tab3_2optionA.setWidth(x);
	    tv_tab3_2optionA.setHeight(y);
	    tv_tab3_2optionB.setWidth(x);
	    tv_tab3_2optionB.setHeight(y);
		
	    tv_tab3_2optionA.setBackgroundDrawable(new BitmapDrawable(
		    choiceImageList.get(0)));
	    tv_tab3_2optionB.setBackgroundDrawable(new BitmapDrawable(
		    choiceImageList.get(1)));
	    break;
	}
	// Three-choice panel: same steps, with option backgrounds reset to white before the new
	// bitmaps are set.
	case 3: {
	    tv_conn_3c1_refImage.setBackgroundColor(Color.WHITE);
	    
	    tv_tab3_3optionA.setClickable(true);
	    tv_tab3_3optionB.setClickable(true);
	    tv_tab3_3optionC.setClickable(true);
	    tv_tab3_3optionA.setBackgroundColor(Color.WHITE);
	    tv_tab3_3optionB.setBackgroundColor(Color.WHITE);
	    tv_tab3_3optionC.setBackgroundColor(Color.WHITE);
	    switch (correctChoice) {
	    case 0:
		bitmap_tab3 = mView.paintReferenceBitmap(5, 0, 0, null, null, resultAnswer, mQuestion.getConn()*75+40);
		tv_tab3_option = tv_tab3_3optionA;
		tab3_conn_option = 0;
		break;
	    case 1:
		bitmap_tab3 = mView.paintReferenceBitmap(5, 0, 0, null, null, resultAnswer, mQuestion.getConn()*75+40);
		tv_tab3_option = tv_tab3_3optionB;
		tab3_conn_option = 1;
		break;
	    case 2:
		bitmap_tab3 = mView.paintReferenceBitmap(5, 0, 0, null, null, resultAnswer, mQuestion.getConn()*75+40);
		tv_tab3_option = tv_tab3_3optionC;
		tab3_conn_option = 2;
		break;
	    default:
		break;
	    }
	    
	     choiceImageList = mView.paintChordConnChoiceBitmap(connAnswer);
	    int x = choiceImageList.get(0).getWidth();
	    int y = choiceImageList.get(0).getHeight();
	    tv_tab3_3optionA.setWidth(x);
	    tv_tab3_3optionA.setHeight(y);

	    tv_tab3_3optionB.setWidth(x);
	    tv_tab3_3optionB.setHeight(y);
	    tv_tab3_3optionC.setWidth(x);
	    tv_tab3_3optionC.setHeight(y);

	    tv_tab3_3optionA.setBackgroundDrawable(new BitmapDrawable(
		    choiceImageList.get(0)));
	    tv_tab3_3optionB.setBackgroundDrawable(new BitmapDrawable(
		    choiceImageList.get(1)));
	    tv_tab3_3optionC.setBackgroundDrawable(new BitmapDrawable(
		    choiceImageList.get(2)));
	    break;
	}
	// Four-choice panel: same steps over options A to D.
	case 4: {
	    tv_conn_4c1_refImage.setBackgroundColor(Color.WHITE);
	    tv_tab3_4optionA.setClickable(true);
	    tv_tab3_4optionB.setClickable(true);
	    tv_tab3_4optionC.setClickable(true);
	    tv_tab3_4optionD.setClickable(true);
	    tv_tab3_4optionA.setBackgroundColor(Color.WHITE);
	    tv_tab3_4optionB.setBackgroundColor(Color.WHITE);
	    tv_tab3_4optionC.setBackgroundColor(Color.WHITE);
	    tv_tab3_4optionD.setBackgroundColor(Color.WHITE);
	    switch (correctChoice) {
	    case 0:
		bitmap_tab3 = mView.paintReferenceBitmap(5, 0, 0, null, null, resultAnswer,  mQuestion.getConn()*75+40);
		tv_tab3_option = tv_tab3_4optionA;
		tab3_conn_option = 0;
		break;
	    case 1:
		bitmap_tab3 = mView.paintReferenceBitmap(5, 0, 0, null, null, resultAnswer,  mQuestion.getConn()*75+40);
		tv_tab3_option = tv_tab3_4optionB;
		tab3_conn_option = 1;
		break;
	    case 2:
		bitmap_tab3 = mView.paintReferenceBitmap(5, 0, 0, null, null, resultAnswer,  mQuestion.getConn()*75+40);
		tv_tab3_option = tv_tab3_4optionC;
		tab3_conn_option = 2;
		break;
	    case 3:
		bitmap_tab3 = mView.paintReferenceBitmap(5, 0, 0, null, null, resultAnswer,  mQuestion.getConn()*75+40);
		tv_tab3_option = tv_tab3_4optionD;
		tab3_conn_option = 3;
		break;
	    default:
		break;
	    }
	    
	     choiceImageList = mView.paintChordConnChoiceBitmap(connAnswer);
	    int x = choiceImageList.get(0).getWidth();
	    int y = choiceImageList.get(0).getHeight();
	    tv_tab3_4optionA.setWidth(x);
	    tv_tab3_4optionA.setHeight(y);

	    tv_tab3_4optionB.setWidth(x);
	    tv_tab3_4optionB.setHeight(y);
	    tv_tab3_4optionC.setWidth(x);
	    tv_tab3_4optionC.setHeight(y);
	    tv_tab3_4optionD.setWidth(x);
	    tv_tab3_4optionD.setHeight(y);

	    tv_tab3_4optionA.setBackgroundDrawable(new BitmapDrawable(
		    choiceImageList.get(0)));
	    tv_tab3_4optionB.setBackgroundDrawable(new BitmapDrawable(
		    choiceImageList.get(1)));
	    tv_tab3_4optionC.setBackgroundDrawable(new BitmapDrawable(
		    choiceImageList.get(2)));
	    tv_tab3_4optionD.setBackgroundDrawable(new BitmapDrawable(
		    choiceImageList.get(3)));
	    break;
	}
	}
	// Blocks dictation input and stops the timer count on the connection tabs.
	isRespond = false;
    }

    /**
     * Switches the flipper to tabid and loads a fresh question for it. It then sets flagTab, the
     * tab color, and which top and bottom controls are shown and enabled. A tap on the tab already
     * shown does nothing.
     */
    public void showTabView(int tabid) {
	// Any toast from the previous tab is closed first.
	ts.closed();
	int index = flipperlayoutpanel.getDisplayedChild();
	if (index == tabid) {
	    return;
	}
	if (index == tabid) {
	    return;
	} else {
	    // Tab 0: dictation shows clear, submit and result and hides separate play.
	    flipperlayoutpanel.setDisplayedChild(tabid);
	    if (tabid == 0) {
		flipperlayoutpanel
			.setBackgroundResource(R.drawable.general_mid_bg_pink);
		flagTab = 0;
		ib_clear.setEnabled(true);
		ib_submit.setEnabled(true);
		ib_result.setEnabled(true);
		ib_play_sperated.setEnabled(false);

		findViewById((Integer) (ib_clear.getTag()))
			.setVisibility(View.VISIBLE);
		findViewById((Integer) (ib_submit.getTag()))
			.setVisibility(View.VISIBLE);
		findViewById((Integer) (ib_result.getTag()))
			.setVisibility(View.VISIBLE);
		findViewById((Integer) (ib_play_sperated.getTag()))
			.setVisibility(View.GONE);

		toNextQuestion_dictation();
	    } else if (tabid == 1) {
		flipperlayoutpanel
			.setBackgroundResource(R.drawable.general_mid_bg_cyan);
		flagTab = 1;
		ib_clear.setEnabled(false);
		ib_submit.setEnabled(false);
		ib_result.setEnabled(false);
		ib_play_sperated.setEnabled(true);

		findViewById((Integer) (ib_clear.getTag()))
			.setVisibility(View.GONE);
		findViewById((Integer) (ib_submit.getTag()))
			.setVisibility(View.GONE);
		findViewById((Integer) (ib_result.getTag()))
			.setVisibility(View.GONE);
		findViewById((Integer) (ib_play_sperated.getTag()))
			.setVisibility(View.VISIBLE);

		toNextQuestion_property();
	    } else {
		// Tabs 2 to 4: flagTab takes the tab id, which toNextQuestion_conn uses as the choice
		// count.
		flipperlayoutpanel
			.setBackgroundResource(R.drawable.general_mid_bg_yellow);
		flagTab = tabid;
		findViewById((Integer) (ib_clear.getTag()))
			.setVisibility(View.GONE);
		findViewById((Integer) (ib_submit.getTag()))
			.setVisibility(View.GONE);
		findViewById((Integer) (ib_result.getTag()))
			.setVisibility(View.GONE);
		findViewById((Integer) (ib_play_sperated.getTag()))
			.setVisibility(View.GONE);
		ib_clear.setEnabled(false);
		ib_submit.setEnabled(false);
		ib_result.setEnabled(false);
		ib_play_sperated.setEnabled(false);
		toNextQuestion_conn(flagTab);
	    }
	    // Runs after the switch in every case: stops audio from the old tab and resets the play
	    // icons for the new flagTab.
	    resettingParams();
	}
    }

    /**
     * Puts the play buttons back to idle for the current tab: the audio icon on dictation, the mix
     * icon elsewhere. It stops any running track, playback or recording and clears all four audio
     * flags.
     */
    public void resettingParams() {
	if (flagTab == 0) {
	    ib_play_mixed.setBackgroundResource(R.drawable.bottom_control_audio);
	} else {
	    ib_play_mixed
		    .setBackgroundResource(R.drawable.bottom_control_play_mix);
	}
	ib_play_sperated
		.setBackgroundResource(R.drawable.bottom_control_play_separate);
	ib_play_mixed.setEnabled(true);
	ib_play_sperated.setEnabled(true);
	if (isPlayClick_mix || isPlayClick_spearted) {
	    mVocalityManager.stopTrack();
	}
	if (isPlayRecordClick) {
	    mVocalityManager.stopPlay();
	}
	if (isRecordClick) {
	    mVocalityManager.stopRecord();
	}
	isPlayClick_mix = false;
	isPlayClick_spearted = false;
	isPlayRecordClick = false;
	isRecordClick = false;
    }

    private void registerListener() {
	// Each tab button shows its own active image, resets the other two, then switches panels.
	ib_tab_0.setOnClickListener(new OnClickListener() {
	    public void onClick(View v) {
		ib_tab_0.setBackgroundResource(R.drawable.eardouble_tab_dictation2);
		ib_tab_1.setBackgroundResource(R.drawable.eardouble_tab_distinguishproperty1);
		ib_tab_2.setBackgroundResource(R.drawable.earchord_tab_conn1);
		showTabView(0);
	    }
	});

	ib_tab_1.setOnClickListener(new OnClickListener() {
	    public void onClick(View v) {
		ib_tab_0.setBackgroundResource(R.drawable.eardouble_tab_dictation1);
		ib_tab_1.setBackgroundResource(R.drawable.eardouble_tab_distinguishproperty2);
		ib_tab_2.setBackgroundResource(R.drawable.earchord_tab_conn1);
		showTabView(1);
	    }
	});
	
	ib_tab_2.setOnClickListener(new OnClickListener() {
	    public void onClick(View v) {
		ib_tab_0.setBackgroundResource(R.drawable.eardouble_tab_dictation1);
		ib_tab_1.setBackgroundResource(R.drawable.eardouble_tab_distinguishproperty1);
		ib_tab_2.setBackgroundResource(R.drawable.earchord_tab_conn2);
		// The connection tab opens the panel for the current cur_choiceMode rather than a fixed
		// child.
		showTabView(cur_choiceMode);
	    }
	});

	ib_back.setOnClickListener(new OnClickListener() {
	    public void onClick(View v) {
		finish();
	    }
	});
	// Clears input one step at a time. With no stored chords it erases the partial first chord.
	// With stored chords and no pending notes it steps index_answer back and drops the last stored
	// chord. Otherwise it erases the current chord's notes, dropping the chord too if it was
	// complete.
	ib_clear.setOnClickListener(new OnClickListener() {
	    public void onClick(View v) {
		// No complete chords yet: only notes of a partial first chord can be on the score.
		if (userAnswer.size() == 0) {
		    ts.show("输入数据已全部清空!");
		    if (index_user != 0) {
			mView.clearOneNote(3, index_user);
			index_user = 0;
		    } else {
			System.out.println("用户什么都没输入");
		    }
		} else {
		    // index_user is 0 here only after a previous clear, so the last stored chord is
		    // removed and its notes erased.
		    if (index_user == 0 && userAnswer.size() != 0) {
			index_answer--;
			type = resultAnswer.get(index_answer).getType();
			userAnswer.remove(userAnswer.size() - 1);
			mView.clearOneNote(type, type);
		    } else {
			// A full chord (index_user equal to type) was already appended to userAnswer, so it is
			// removed as well. For example, a complete triad has index_user 3: the chord is
			// removed, three notes are cleared and index_user becomes 0.
			if (type == 3) {
			    if (index_user == 3) {
				userAnswer.remove(userAnswer.size() - 1);
			    }
			    mView.clearOneNote(3, index_user);

			} else if (type == 4) {
			    if (index_user == 4) {
				userAnswer.remove(userAnswer.size() - 1);
			    }
			    mView.clearOneNote(4, index_user);
			}
			index_user = 0;
		    }
		}
	    }
	});

	ib_reftone.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		// Sound 0 plays as the reference tone.
		PianoKeySound.getManager(EarChord.this).playsound(0);
	    }
	});

	ib_result.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		// Reveals the answer and locks dictation input until the next question resets these.
		mView.showResult();
		isRespond = false;
		ib_submit.setEnabled(false);
		ib_clear.setEnabled(false);
	    }
	});

	// Checks the dictation answer and plays sound 3 if every stored chord matches and all chords
	// are answered, or sound 4 otherwise. A partly entered current chord also gives sound 4.
	ib_submit.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		if (userAnswer.size() == 0) {
		    // With nothing stored, the message depends on whether the first chord is still
		    // incomplete.
		    if (type != index_user) {
			ts.show("第一题还未答完!");
		    } else {
			ts.show("请先作答,再提交");
		    }
		} else {
		    // True only when the current chord is fully entered. For type 4 with index_user 3, the
		    // first part holds but the second fails, so this goes to the wrong sound.
		    if ((index_user == 3 || type != 3)
			    && (index_user == 4 || type != 4)) {
			// Reads the question list again so the comparison uses the current question.
			resultAnswer = mQuestion.getLib_result();
			for (int j = 0; j < userAnswer.size(); j++) {
			    System.out.println(userAnswer.get(j));
			}
			int i = 0;
			// Compares the stored chords with the answer key note by note, stopping at the first
			// mismatch. An answer with fewer chords than the question counts as wrong.
			for (i = 0; i < userAnswer.size(); i++) {
			    ChordModel cm1 = userAnswer.get(i);
			    ChordModel cm2 = resultAnswer.get(i);
			    int size = cm1.getResults().size();
			    int j = 0;
			    for (j = 0; j < size; j++) {
				if (cm1.getResults().get(j) != cm2
					.getResults().get(j)) {
				    break;
				}
			    }
			    if (j < size) {// 未遍历,说明有不同
				break;// 结束循环
			    }
			}
			// i equals the question's chord count only when every chord was stored and matched;
			// with 2 chords asked and 1 matching chord entered, i is 1 and the answer is wrong.
			if (i < resultAnswer.size()) {// 未遍历
			    PianoKeySound.getManager(EarChord.this).playsound(
				    4);
			} else {
			    PianoKeySound.getManager(EarChord.this)
				    .playsound(3);
			}
		    } else {
			PianoKeySound.getManager(EarChord.this).playsound(4);
		    }

		}
	    }
	});

	// Stops any playback first, then opens the setting dialog for the shown tab, with at most one
	// dialog per kind.
	ib_setting.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		if (isPlayClick_mix || isPlayClick_spearted) {
		    isPlayClick_mix = false;
		    isPlayClick_spearted = false;
		    if (flagTab == 0) {
			ib_play_mixed
				.setBackgroundResource(R.drawable.bottom_control_audio);
		    } else {
			ib_play_mixed
				.setBackgroundResource(R.drawable.bottom_control_play_mix);
		    }
		    ib_play_sperated
			    .setBackgroundResource(R.drawable.bottom_control_play_separate);
		    mVocalityManager.stopTrack();

		}
		if (isPlayRecordClick) {
		    isPlayRecordClick = false;
		    mVocalityManager.stopPlay();
		}
		switch (flagTab) {
		case 0:
		    if (!isDialogOpen_dictation) {
			// 开启听写设置面板
			new EarChordDictationSettingDialog(EarChord.this)
				.show();
			isDialogOpen_dictation = true;
		    }
		    break;
		case 1:
		    if (!isDialogOpen_property) {
			// 开启识别属性设置面板
			new EarChordAnalysisPropertySettingDialog(EarChord.this)
				.show();
			isDialogOpen_property = true;
		    }
		    break;
		// All three connection tabs share one dialog.
		case 2:
		case 3:
		case 4:
		    if (!isDialogOpen_conn) {
			// 开启连接设置面板
			new EarChordAnalysisConnSettingDialog(EarChord.this)
				.show();
			isDialogOpen_conn = true;
		    }
		    break;
		default:
		    break;
		}
	    }
	});

	// On the property tab it plays standerCM in mode 1 after stopping separate play, and it is not
	// a toggle there. On the other tabs it toggles between playing resultAnswer and stopping.
	ib_play_mixed.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		if (flagTab == 1) {
		    // 播放识别题的和弦
		    if (isPlayClick_spearted) {
			ib_play_sperated
				.setBackgroundResource(R.drawable.bottom_control_play_separate);
			isPlayClick_spearted = false;
			mVocalityManager.stopTrack();
		    }
		    // standerCM is set by toNextQuestion_property, which runs on every switch to tab 1.
		    mVocalityManager.playMixAndSpliteTrack(1,
			    standerCM.getResults(), EarChord.this);
		} else {
		    // 普通听题
		    if (isPlayClick_mix == false) {
			ib_play_mixed
				.setBackgroundResource(R.drawable.bottom_control_play_stop);
			isPlayClick_mix = true;
			// A new PlayHandler is made before playback starts, so changeStatus_* calls during
			// playback have a handler.
			pHandler = new PlayHandler(getMainLooper());
			if (flagTab == 0) {
			    // 弹出听写题中的和弦
			    mVocalityManager.playChordTrack(resultAnswer,
				    EarChord.this);

			} else if (flagTab == 2 || flagTab == 3 || flagTab == 4) {
			    mVocalityManager.playChordTrack(resultAnswer,
				    EarChord.this);
			} else {// flagTab只取0到4,不会走到这里
			    System.out.println("earChord-->ib_play_mixed不会出现此种情况");
			}

		    } else {
			// Second press: restores the idle icon for the tab and stops the track.
			if (flagTab == 0) {
			    ib_play_mixed
				    .setBackgroundResource(R.drawable.bottom_control_audio);
			} else {
			    ib_play_mixed
				    .setBackgroundResource(R.drawable.bottom_control_play_mix);
			}
			isPlayClick_mix = false;
			mVocalityManager.stopTrack();
		    }
		}

	    }
	});

	// Toggles playing standerCM in mode 0; this button is only shown and enabled on the property
	// tab.
	ib_play_sperated.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		if (isPlayClick_spearted == false) {
		    ib_play_sperated
			    .setBackgroundResource(R.drawable.bottom_control_play_stop);
		    isPlayClick_spearted = true;
		    pHandler = new PlayHandler(getMainLooper());
		    mVocalityManager.playMixAndSpliteTrack(0,
			    standerCM.getResults(), EarChord.this);
		} else {
		    ib_play_sperated
			    .setBackgroundResource(R.drawable.bottom_control_play_separate);
		    isPlayClick_spearted = false;
		    mVocalityManager.stopTrack();
		}
	    }
	});

	// Stops every kind of audio and clears its flag, re-enables the setting and play buttons, then
	// loads the next question for the shown tab.
	ib_next.setOnClickListener(new OnClickListener() {

	    public void onClick(View v) {
		if (isPlayClick_mix) {
		    isPlayClick_mix = false;
		    if (flagTab == 0) {
			ib_play_mixed
				.setBackgroundResource(R.drawable.bottom_control_audio);
		    } else {
			ib_play_mixed
				.setBackgroundResource(R.drawable.bottom_control_play_mix);
		    }
		    mVocalityManager.stopTrack();
		}
		if (isPlayClick_spearted) {
		    ib_play_sperated
			    .setBackgroundResource(R.drawable.bottom_control_play_separate);
		    isPlayClick_spearted = false;
		    mVocalityManager.stopTrack();
		}
		if (isPlayRecordClick) {
		    isPlayRecordClick = false;
		    mVocalityManager.stopPlay();
		}
		if (isRecordClick) {
		    isRecordClick = false;
		    mVocalityManager.stopRecord();
		}
		ib_setting.setEnabled(true);
		ib_play_mixed.setEnabled(true);
		ib_play_sperated.setEnabled(true);
		// Dictation re-enables answer input before generating, though toNextQuestion_dictation
		// also sets it.
		if (flagTab == 0) {
		    isRespond = true;
		    toNextQuestion_dictation();
		} else if (flagTab == 1) {
		    toNextQuestion_property();
		} else {
		    // flagTab doubles as the choice count on the connection tabs.
		    toNextQuestion_conn(flagTab);
		}
	    }
	});
    }

    /**
     * Every key shares one touch listener, which tells the keys apart by view id.
     */
    public void registerPianoKeyBoard() {
	ib_white48 = (ImageButton) findViewById(R.id.white48);
	ib_white48.setOnTouchListener(onTouchListener);
	ib_white50 = (ImageButton) findViewById(R.id.white50);
	ib_white50.setOnTouchListener(onTouchListener);
	ib_white52 = (ImageButton) findViewById(R.id.white52);
	ib_white52.setOnTouchListener(onTouchListener);
	ib_white53 = (ImageButton) findViewById(R.id.white53);
	ib_white53.setOnTouchListener(onTouchListener);
	ib_white55 = (ImageButton) findViewById(R.id.white55);
	ib_white55.setOnTouchListener(onTouchListener);
	ib_white57 = (ImageButton) findViewById(R.id.white57);
	ib_white57.setOnTouchListener(onTouchListener);
	ib_white59 = (ImageButton) findViewById(R.id.white59);
	ib_white59.setOnTouchListener(onTouchListener);
	ib_white60 = (ImageButton) findViewById(R.id.white60);
	ib_white60.setOnTouchListener(onTouchListener);
	ib_white62 = (ImageButton) findViewById(R.id.white62);
	ib_white62.setOnTouchListener(onTouchListener);
	ib_white64 = (ImageButton) findViewById(R.id.white64);
	ib_white64.setOnTouchListener(onTouchListener);
	ib_white65 = (ImageButton) findViewById(R.id.white65);
	ib_white65.setOnTouchListener(onTouchListener);
	ib_white67 = (ImageButton) findViewById(R.id.white67);
	ib_white67.setOnTouchListener(onTouchListener);
	ib_white69 = (ImageButton) findViewById(R.id.white69);
	ib_white69.setOnTouchListener(onTouchListener);
	ib_white71 = (ImageButton) findViewById(R.id.white71);
	ib_white71.setOnTouchListener(onTouchListener);
	ib_white72 = (ImageButton) findViewById(R.id.white72);
	ib_white72.setOnTouchListener(onTouchListener);
	ib_white74 = (ImageButton) findViewById(R.id.white74);
	ib_white74.setOnTouchListener(onTouchListener);
	ib_white76 = (ImageButton) findViewById(R.id.white76);
	ib_white76.setOnTouchListener(onTouchListener);
	ib_white77 = (ImageButton) findViewById(R.id.white77);
	ib_white77.setOnTouchListener(onTouchListener);
	ib_white79 = (ImageButton) findViewById(R.id.white79);
	ib_white79.setOnTouchListener(onTouchListener);
	ib_white81 = (ImageButton) findViewById(R.id.white81);
	ib_white81.setOnTouchListener(onTouchListener);
	ib_white83 = (ImageButton) findViewById(R.id.white83);
	ib_white83.setOnTouchListener(onTouchListener);
	ib_black49 = (ImageButton) findViewById(R.id.black49);
	ib_black49.setOnTouchListener(onTouchListener);
	ib_black51 = (ImageButton) findViewById(R.id.black51);
	ib_black51.setOnTouchListener(onTouchListener);
	ib_black54 = (ImageButton) findViewById(R.id.black54);
	ib_black54.setOnTouchListener(onTouchListener);
	ib_black56 = (ImageButton) findViewById(R.id.black56);
	ib_black56.setOnTouchListener(onTouchListener);
	ib_black58 = (ImageButton) findViewById(R.id.black58);
	ib_black58.setOnTouchListener(onTouchListener);
	ib_black61 = (ImageButton) findViewById(R.id.black61);
	ib_black61.setOnTouchListener(onTouchListener);
	ib_black63 = (ImageButton) findViewById(R.id.black63);
	ib_black63.setOnTouchListener(onTouchListener);
	ib_black66 = (ImageButton) findViewById(R.id.black66);
	ib_black66.setOnTouchListener(onTouchListener);
	ib_black68 = (ImageButton) findViewById(R.id.black68);
	ib_black68.setOnTouchListener(onTouchListener);
	ib_black70 = (ImageButton) findViewById(R.id.black70);
	ib_black70.setOnTouchListener(onTouchListener);
	ib_black73 = (ImageButton) findViewById(R.id.black73);
	ib_black73.setOnTouchListener(onTouchListener);
	ib_black75 = (ImageButton) findViewById(R.id.black75);
	ib_black75.setOnTouchListener(onTouchListener);
	ib_black78 = (ImageButton) findViewById(R.id.black78);
	ib_black78.setOnTouchListener(onTouchListener);
	ib_black80 = (ImageButton) findViewById(R.id.black80);
	ib_black80.setOnTouchListener(onTouchListener);
	ib_black82 = (ImageButton) findViewById(R.id.black82);
	ib_black82.setOnTouchListener(onTouchListener);
    }

    /**
     * Handles every piano key the same way: ACTION_DOWN plays and enters the note, ACTION_MOVE
     * shows the pressed image, and any other action (up, cancel) restores the normal image.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {

	// Returning true consumes the down event, so the same key keeps receiving the later move and
	// up events.
	public boolean onTouch(View v, MotionEvent event) {
	    int actionID = event.getAction();
	    switch (v.getId()) {
	    case R.id.white48:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(48, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white48.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white48.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white50:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(50, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white50.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white50.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white52:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(52, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white52.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white52.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white53:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(53, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white53.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white53.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white55:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(55, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white55.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white55.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white57:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(57, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white57.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white57.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white59:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(59, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white59.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white59.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white60:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(60, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    // The key with value 60 uses its own pair of images.
		    ib_white60.setBackgroundResource(R.drawable.key_white_c2);
		} else {
		    ib_white60.setBackgroundResource(R.drawable.key_white_c1);
		}
		break;
	    case R.id.white62:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(62, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white62.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white62.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white64:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(64, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white64.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white64.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white65:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(65, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white65.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white65.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white67:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(67, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white67.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white67.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white69:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(69, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white69.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white69.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white71:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(71, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white71.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white71.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white72:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(72, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white72.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white72.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white74:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(74, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white74.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white74.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white76:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(76, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white76.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white76.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white77:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(77, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white77.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white77.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white79:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(79, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white79.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white79.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white81:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(81, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white81.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white81.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.white83:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(83, 0, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_white83.setBackgroundResource(R.drawable.key_white2);
		} else {
		    ib_white83.setBackgroundResource(R.drawable.key_white1);
		}
		break;
	    case R.id.black49:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    // Black keys send the white key below with flag 1, so handlerPianoKey plays 48 + 1 =
		    // 49 here.
		    handlerPianoKey(48, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black49.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black49.setBackgroundResource(R.drawable.key_black_1);
		}
		break;
	    case R.id.black51:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(50, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black51.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black51.setBackgroundResource(R.drawable.key_black_1);
		}
		break;
	    case R.id.black54:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(53, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black54.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black54.setBackgroundResource(R.drawable.key_black_1);
		}
		break;
	    case R.id.black56:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(55, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black56.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black56.setBackgroundResource(R.drawable.key_black_1);
		}
		break;
	    case R.id.black58:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(57, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black58.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black58.setBackgroundResource(R.drawable.key_black_1);
		}
		break;
	    case R.id.black61:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(60, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black61.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black61.setBackgroundResource(R.drawable.key_black_1);
		}
		break;
	    case R.id.black63:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(62, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black63.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black63.setBackgroundResource(R.drawable.key_black_1);
		}
		break;
	    case R.id.black66:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(65, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black66.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black66.setBackgroundResource(R.drawable.key_black_1);
		}
		break;
	    case R.id.black68:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(67, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black68.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black68.setBackgroundResource(R.drawable.key_black_1);
		}
		break;
	    case R.id.black70:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(69, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black70.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black70.setBackgroundResource(R.drawable.key_black_1);
		}
		break;
	    case R.id.black73:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(72, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black73.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black73.setBackgroundResource(R.drawable.key_black_1);
		}
		break;
	    case R.id.black75:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(74, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black75.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black75.setBackgroundResource(R.drawable.key_black_1);
		}
		break;
	    case R.id.black78:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(77, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black78.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black78.setBackgroundResource(R.drawable.key_black_1);
		}
		break;
	    case R.id.black80:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(79, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black80.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black80.setBackgroundResource(R.drawable.key_black_1);
		}
		break;
	    case R.id.black82:
		if (actionID == MotionEvent.ACTION_DOWN) {
		    handlerPianoKey(81, 1, isRespond);
		} else if (actionID == MotionEvent.ACTION_MOVE) {
		    ib_black82.setBackgroundResource(R.drawable.key_black_2);
		} else {
		    ib_black82.setBackgroundResource(R.drawable.key_black_1);
		}
		break;

	    }
	    return true;
	}
    };

    /**
     * Always plays keyID + flagID, for example 60 + 1 = 61. The note is stored only when respond
     * is true and fewer than getCount() chords are stored. A completed chord is left in place
     * until the next key, which moves index_answer to the next chord and takes its type.
     */
    public void handlerPianoKey(int keyID, int flagID, boolean respond) {
	PianoKeySound.getManager(EarChord.this).playsound(keyID + flagID);
	if (respond) {
	    // Once the stored chord count reaches the question's count, further presses only sound.
	    if (userAnswer.size() >= mQuestion.getCount()) {
		ts.show("输入音符个数已满");
	    } else {
		// Example with two triads: after three keys, index_user is 3 and one chord is stored. The
		// fourth key sets index_answer to 1, reads that chord's type and restarts index_user at 0.
		if (index_user == type && resultAnswer.size() > 0) {
		    index_answer++;
		    type = resultAnswer.get(index_answer).getType();
		    index_user = 0;
		}
		// index_user now names the note position 1 to type, which the input methods map to slots
		// with a modulo.
		index_user++;
		if (type == 3) {
		    input3chord(keyID, flagID);
		} else {
		    input7chord(keyID, flagID);
		}
	    }
	}
    }

    /**
     * Stores one triad note into the slot given by index_user % 3 (1, 2, then 0 for the third) and
     * draws it. A repeated pitch steps index_user back, so the next press retries that position
     * without drawing. The third accepted note appends the chord to userAnswer.
     */
    public void input3chord(int keyID, int flagID) {
	if (index_user % 3 == 1) {
	    flags[0] = (byte) flagID;
	    temps[0] = (byte) keyID;
	    mView.drawNote(flagID, keyID, null, null, 0, 3, 1);
	} else if (index_user % 3 == 2) {
	    flags[1] = (byte) flagID;
	    temps[1] = (byte) keyID;
	    // Same key and flag as the first note; nothing is drawn and the position is retried.
	    if (temps[1] == temps[0] && flags[1] == flags[0]) {// 判断用户是否在同一个和弦中输入了两个重复的KEY
		index_user--;
	    } else {
		mView.drawNote(0, 0, flags, temps, 0, 3, 2);
	    }
	} else if (index_user % 3 == 0) {
	    flags[2] = (byte) flagID;
	    temps[2] = (byte) keyID;
	    // pitches() gives a sorted copy, so temps and flags keep the entry order used for drawing
	    // and storing.
	    if (!sortArray(pitches(), 3)) {
		mView.drawNote(0, 0, flags, temps, 0, 3, 3);
		ArrayList<Byte> results = new ArrayList<Byte>();
		for (int i = 0; i < 3; i++) {
		    // Each stored note is key plus black flag; for example, keys 60, (60,1), 64 store {60,
		    // 61, 64}.
		    results.add((byte)((byte) (flags[i] + temps[i])));
		}
		ChordModel cm = new ChordModel("user3", 3, results);
		userAnswer.add(cm);

	    } else {
		index_user--;
	    }
	}
    }

    /**
     * Four-note version of input3chord: slots follow index_user % 4 (1, 2, 3, then 0). A repeat
     * against the earlier notes of the chord is refused, and the fourth accepted note appends a
     * four-note ChordModel.
     */
    public void input7chord(int keyID, int flagID) {
	if (index_user % 4 == 1) {
	    flags[0] = (byte) flagID;
	    temps[0] = (byte) keyID;
	    mView.drawNote(flagID, keyID, null, null, 0, 4, 1);

	} else if (index_user % 4 == 2) {
	    flags[1] = (byte) flagID;
	    temps[1] = (byte) keyID;
	    if (temps[1] == temps[0] && flags[1] == flags[0]) {// 判断用户是否在同一个和弦中输入了两个重复的KEY
		index_user--;
	    } else {
		mView.drawNote(0, 0, flags, temps, 0, 4, 2);
	    }
	} else if (index_user % 4 == 3) {
	    flags[2] = (byte) flagID;
	    temps[2] = (byte) keyID;
	    // After the third note, only the first three notes are checked for a repeat. The fourth
	    // slot still holds the previous chord's value and must not take part.
	    if (sortArray(pitches(), 3)) {
		index_user--;
	    } else {
		mView.drawNote(0, 0, flags, temps, 0, 4, 3);
	    }
	} else if (index_user % 4 == 0) {
	    // The repeat check now covers all four slots, all of which belong to this chord.
	    flags[3] = (byte) flagID;
	    temps[3] = (byte) keyID;
	    if (!sortArray(pitches(), 4)) {
		mView.drawNote(0, 0, flags, temps, 0, 4, 4);

		ArrayList<Byte> results = new ArrayList<Byte>();
		for (int i = 0; i < 4; i++) {
		    results.add((byte)((byte) (flags[i] + temps[i])));
		}
		ChordModel cm = new ChordModel("user7", 4, results);
		userAnswer.add(cm);

	    } else {
		index_user--;
	    }
	}
    }

    /** The notes entered so far, each as its white key's value plus its black-key flag. */
    private byte[] pitches() {
	// Combines all four slots even for triads; callers limit comparisons through sortArray's
	// length argument.
	byte[] pitches = new byte[temps.length];
	for (int i = 0; i < temps.length; i++) {
	    pitches[i] = (byte) (flags[i] + temps[i]);
	}
	return pitches;
    }

    /**
     * Sorts the given array in place over its first length entries, then reports whether any two
     * of them are equal. Callers pass pitches(), so the note order the user entered in temps
     * is left as it was. For example, {60, 64, 60} sorts to {60, 60, 64} and returns true.
     */
    public boolean sortArray(byte compareArray[], int length) {
	boolean bool = false;
	// A selection-style sort with an XOR swap; i is always less than j, so a slot is never swapped
	// with itself, and equal values are never swapped.
	for (int i = 0; i < length; i++) {
	    for (int j = i + 1; j < length; j++) {
		if (compareArray[j] < compareArray[i]) {
		    compareArray[j] = (byte) (compareArray[j] ^ compareArray[i]);
		    compareArray[i] = (byte) (compareArray[j] ^ compareArray[i]);
		    compareArray[j] = (byte) (compareArray[j] ^ compareArray[i]);
		}
	    }
	}
	// After sorting, equal pitches sit next to each other, so one adjacent pass finds any repeat.
	for (int i = 0; i < length - 1; i++) {
	    if (compareArray[i] == compareArray[i + 1]) {
		bool = true;
		break;
	    }
	}
	return bool;
    }

    /**
     * Clears the mixed-play flag and posts what 1 so PlayHandler resets the icon on the main
     * looper. pHandler must already exist from a play click.
     */
    public void changeStatus_playMixed() {
	isPlayClick_mix = false;
	Message msg = pHandler.obtainMessage(1);
	pHandler.sendMessage(msg);
    }

    /**
     * Same as above for separate play, using what 2.
     */
    public void changeStatus_playSpearted() {
	isPlayClick_spearted = false;
	Message msg = pHandler.obtainMessage(2);
	pHandler.sendMessage(msg);
    }

    /**
     * Posts what 3, which PlayHandler's switch has no case for, so only the flag change has an
     * effect.
     */
    public void changeStatus_playRecord() {
	isPlayRecordClick = false;
	Message msg = pHandler.obtainMessage(3);
	pHandler.sendMessage(msg);
    }

    /**
     * Posts a progress label for the timer view: "第n个" (the nth) on connection tabs and "第n题"
     * (question n) elsewhere.
     */
    public void giveTips(int number) {
	Message msg = null;
	if (flagTab == 2 || flagTab == 3 || flagTab == 4) {
	    msg = pHandler.obtainMessage(0, "第" + number + "个");
	} else {
	    msg = pHandler.obtainMessage(0, "第" + number + "题");
	}
	pHandler.sendMessage(msg);
    }

    /**
     * Runs on the main looper so playback callbacks can change views: what 0 shows text in the
     * timer view, 1 resets the mixed-play icon for the current tab, and 2 resets the separate-play
     * icon.
     */
    class PlayHandler extends Handler {
	public PlayHandler(Looper looper) {
	    super(looper);
	}

	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 0:
		tv_timer.setText(msg.obj + "");
		break;
	    case 1:
		if (flagTab == 0) {
		    ib_play_mixed
			    .setBackgroundResource(R.drawable.bottom_control_audio);
		} else {
		    ib_play_mixed
			    .setBackgroundResource(R.drawable.bottom_control_play_mix);
		}
		break;
	    case 2:
		ib_play_sperated
			.setBackgroundResource(R.drawable.bottom_control_play_separate);
		break;
	    }
	}
    }

    /**
     * Formats the tick count from the timer thread as mm:ss in the timer view.
     */
    class TimerHandler extends Handler {
	private int index;
	private int m;// 分钟
	private int s;// 秒
	private String second;// 秒在页面显示的秒
	private String minute;// 分钟在页面显示的

	public TimerHandler(Looper looper) {
	    super(looper);
	}

	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 1: {
		// The count arrives boxed as an Integer in msg.obj.
		index = (Integer) msg.obj;
		m = index / 60;
		s = index % 60;
		// Zero-pads to two digits. For example, 605 gives m 10 and s 5, shown as "10:05". Past 99
		// minutes the minutes show three digits.
		if (s < 10) {
		    second = "0" + s;
		} else {
		    second = s + "";
		}
		if (m < 10) {
		    minute = "0" + m;
		} else {
		    minute = m + "";
		}
		tv_timer.setText(minute + ":" + second);
		break;
	    }
	    }
	}
    }

}
