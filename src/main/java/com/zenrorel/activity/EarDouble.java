/*
 * Runs an interval ear-training screen with three exercises on a ViewFlipper: dictating two-note
 * intervals on an on-screen piano, choosing which of two intervals is larger or smaller, and
 * naming an interval's quality from four options. flagTab holds the active exercise, and
 * showTabView, the next button and the tab buttons use it to pick which toNextQuestion_* method
 * builds a question from RandomQuestion. MusicScoreView draws notes and reference bitmaps, and
 * VocalityManager plays audio. Play-state callbacks post messages to PlayHandler, which changes
 * the buttons on the main looper. A background thread posts elapsed seconds to TimerHandler, which
 * shows them as mm:ss.
 */
package com.zenrorel.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenrorel.AlertDialog.EarDoubleSettingDialog;
import com.zenrorel.Control.PianoKeySound;
import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.Control.ToastShow;
import com.zenrorel.Control.VocalityManager;
import com.zenrorel.Global.Constant;
import com.zenrorel.customview.MusicScoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Most state is held in fields declared further down and shared among the three exercises; flags,
 * temps, answerMap and firstInterval are reused by each exercise, and each question rewrites them.
 */
public class EarDouble extends BaseActivity {
    @Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be inflated before initComponment and registerPianoKeyBoard, because
		// both look up views by id and would get null otherwise.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ear_double);
		
		// The three option colours are read once and reused: normal when a question resets, right
		// and error when an answer is judged.
		COLOR_RIGHT = getResources().getColor(R.color.color_option_right);
		COLOR_ERROR = getResources().getColor(R.color.color_option_error);
		COLOR_NORMAL = getResources().getColor(R.color.color_option_normal);
     
		// Views are found first, then their listeners are attached, then the keyboard is bound and
		// the clock starts, so every listener is attached to an existing view.
		initComponment();
		
		registerListener();
		
		registerPianoKeyBoard();
		
		startTimer();
		
		//初始化参数
		mQuestion =  RandomQuestion.getInstance(this);
		// The helpers are fetched after the views exist but before toNextQuestion_dictaion at the
		// end of this method, which needs mQuestion, userAnswer and mView.
		mPianoKeySound = PianoKeySound.getManager(this);
		ts = ToastShow.getInstance(this);
		// initParams_double runs once here, before the first updatParams/designDoubleProblem pair
		// in toNextQuestion_dictaion.
		mQuestion.initParams_double();
		
		// answerMap only ever uses key 1, which maps to the TextView of the correct option for the
		// current size or property question.
		answerMap = new HashMap<Integer,TextView>();
		// Two-slot scratch arrays: index 0 and 1 hold the flag and pitch of the two notes of one
		// interval, used both for user input and for drawing reference bitmaps.
		flags = new byte[2];
		temps=new byte[2];
		rd = new Random();
		firstCreate = true;
		
		//初始化音程性质选项数据
		intervelPropertyList = new ArrayList<String>();
		// The fourteen interval names that generateOption draws distractors from; the question's
		// result_property must equal one of these strings for it to be removed from the distractor
		// pool.
		intervelPropertyList.add("纯一度");
		intervelPropertyList.add("大二度");
		intervelPropertyList.add("小二度");
		intervelPropertyList.add("大三度");
		intervelPropertyList.add("小三度");
		intervelPropertyList.add("纯四度");
		intervelPropertyList.add("增四度");
		intervelPropertyList.add("减五度");
		intervelPropertyList.add("纯五度");
		intervelPropertyList.add("小六度");
		intervelPropertyList.add("大六度");
		intervelPropertyList.add("小七度");
		intervelPropertyList.add("大七度");
		intervelPropertyList.add("纯八度");
		
		mVocalityManager = VocalityManager.getInstance(this);
		
		// Dictation defaults are one question with an interval setting of 3 and no accidentals;
		// the fields are public and are passed to updatParams each time a dictation question is
		// built.
		dictation_changes = new ArrayList<Byte>();
    	dictation_intervel = new ArrayList<Byte>();
    	dictation_intervel.add((byte)3);//默认音程
    	dictation_amount = 1;//默认一个问题

		// The activity opens on the dictation tab, so its first question is built here; flagTab
		// already starts at 0.
		toNextQuestion_dictaion();
	}
    
    /**
     * Exposes the score view so other classes holding this activity can draw on or query it.
     */
    public MusicScoreView getmView() {
		return mView;
	}
    
	/**
	 * Each bottom-bar button's tag holds the id of the layout that wraps it; showTabView reads the
	 * tag back to show or hide that wrapper rather than the button alone.
	 */
	private void initComponment() {
		ib_back = (ImageButton) findViewById(R.id.eardouble_back);

		tvTimer = (TextView) findViewById(R.id.eardouble_timer);
		
		// The Handler is tied to the main looper, so the resize runs on the UI thread 100 ms
		// later; TextView.setTextSize(float) treats fs24 as scaled pixels, unlike the
		// Paint.setTextSize calls in the panels, which take raw pixels.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				tvTimer.setTextSize(fs24);
			}
		}, 100);
		
		ib_result = (ImageButton) findViewById(R.id.eardouble_result);
		ib_result.setTag(R.id.rect_layout2);

		ib_reftone = (ImageButton) findViewById(R.id.eardouble_reftone);
		ib_reftone.setTag(R.id.rect_layout1);

		ib_clear = (ImageButton) findViewById(R.id.eardouble_clear);
		ib_clear.setTag(R.id.rect_layout8);

		ib_submit = (ImageButton) findViewById(R.id.eardouble_submit);
		ib_submit.setTag(R.id.rect_layout7);

		ib_tab_dictation = (ImageButton) findViewById(R.id.eardouble_tab_dictation);
		// The dictation tab's left margin scales with screen width; for example a ratio_x of 1.5
		// gives 90 * 1.5 = 135 pixels.
		LayoutParams lp = (LayoutParams) ib_tab_dictation.getLayoutParams();
    	lp.leftMargin = (int) (90*Constant.ratio_x);
    	ib_tab_dictation.setLayoutParams(lp);
    	
		ib_tab_size = (ImageButton) findViewById(R.id.eardouble_tab_size);

		ib_tab_property = (ImageButton) findViewById(R.id.eardouble_tab_property);

		ib_setting = (ImageButton) findViewById(R.id.eardouble_setting);
		ib_setting.setTag(R.id.rect_layout3);

		ib_playMixed = (ImageButton) findViewById(R.id.eardouble_play_mixed);
		ib_playMixed.setTag(R.id.rect_layout4);

		ib_playSperated = (ImageButton) findViewById(R.id.eardouble_play_sperated);
		ib_playSperated.setTag(R.id.rect_layout5);
		
		// The wrapper of the separate-play button starts hidden because dictation is the first tab
		// and only the size and property tabs show it.
		findViewById(R.id.rect_layout5).setVisibility(View.GONE);

		ib_next = (ImageButton) findViewById(R.id.eardouble_next);
		ib_next.setTag(R.id.rect_layout6);

		// Child indices 0, 1 and 2 of the flipper match flagTab values and the tabid passed to
		// showTabView.
		flipperlayoutpanel = (ViewFlipper) findViewById(R.id.eardouble_tabpanel);
		flipperlayoutpanel.setInAnimation(this, R.anim.left_in_adscroll);
		flipperlayoutpanel.setOutAnimation(this, R.anim.left_out_adscroll);

		// All three panels are set up at once, so switching tabs only swaps the flipper child and
		// builds a new question.
		initPanel1();
		initPanel2();
		initPanel3();

	}

	/** 初始化第一个Tab-听力听写 */
	private void initPanel1() {
		// userAnswer and count start empty and stay in step: every recorded key press adds one
		// entry and raises count by one, and clear removes entries with matching decrements.
		userAnswer = new ArrayList<Byte>();
		count = 0;
		mView = (MusicScoreView) findViewById(R.id.eardouble_panel_musicscore);
		panel1 = (LinearLayout) findViewById(R.id.eardouble_panel_musicaldictation);
	}

	/** 初始化第二个Tab-音程大小 */
	private void initPanel2() {
		// The size panel starts invisible; only the flipper's displayed child is on screen.
		panel2 = (LinearLayout) findViewById(R.id.eardouble_panel_musicalsize);
		panel2.setVisibility(View.INVISIBLE);
		tv_size_title = (TextView) findViewById(R.id.eardouble_panel_musicalsize_title);
		
		tab2_tv_1 = (TextView) findViewById(R.id.eardouble_tab2_refResultOne);
		tab2_tv_2 = (TextView) findViewById(R.id.eardouble_tab2_refResultTwo);

		tv_2select_A = (TextView) findViewById(R.id.eardouble_tab2_choice_A);
		tv_2select_B = (TextView) findViewById(R.id.eardouble_tab2_choice_B);
		
		// The title and option fonts are set through their Paint objects 300 ms after setup, in
		// raw pixels, on the main looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				tv_size_title.getPaint().setTextSize(fs24);
				tv_2select_A.getPaint().setTextSize(fs24);
				tv_2select_B.getPaint().setTextSize(fs24);
			}
		}, 300);

		// Option A passes 0 and option B passes 1; judgeChoices_size compares that index with
		// whatSize.
		tv_2select_A.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				judgeChoices_size(0, tv_2select_A);
			}
		});

		tv_2select_B.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				judgeChoices_size(1, tv_2select_B);
			}
		});
	}

	/** 初始化第三个Tab-音程性质 */
	private void initPanel3() {
		// The property panel is built like the size panel but with four options, indexed 0 to 3
		// for A to D and compared with whatDegree.
		panel3 = (LinearLayout) findViewById(R.id.eardouble_panel_musicalproperty);
		panel3.setVisibility(View.INVISIBLE);
		tv_property_title = (TextView) findViewById(R.id.eardouble_panel_musicalproperty_title);
		tab3_tv = (TextView) findViewById(R.id.eardouble_tab3_refResult);

		tv_3select_A = (TextView) findViewById(R.id.eardouble_tab3_choice_A);
		tv_3select_B = (TextView) findViewById(R.id.eardouble_tab3_choice_B);
		tv_3select_C = (TextView) findViewById(R.id.eardouble_tab3_choice_C);
		tv_3select_D = (TextView) findViewById(R.id.eardouble_tab3_choice_D);
		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				tv_property_title.getPaint().setTextSize(fs24);
				tv_3select_A.getPaint().setTextSize(fs24);
				tv_3select_B.getPaint().setTextSize(fs24);
				tv_3select_C.getPaint().setTextSize(fs24);
				tv_3select_D.getPaint().setTextSize(fs24);
			}
		}, 300);

		tv_3select_A.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				judgeChoices_porperty(0, tv_3select_A);
			}
		});

		tv_3select_B.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				judgeChoices_porperty(1, tv_3select_B);
			}
		});

		tv_3select_C.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				judgeChoices_porperty(2, tv_3select_C);
			}
		});

		tv_3select_D.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				judgeChoices_porperty(3, tv_3select_D);
			}
		});

	}

    /**听力听写模式设置下一个问题*/
	public void toNextQuestion_dictaion() {
		// The submit, clear and result buttons are re-enabled here because pressing result
		// disables submit and clear for the rest of the question.
		ib_submit.setEnabled(true);
		ib_clear.setEnabled(true);
		ib_result.setEnabled(true);
		userAnswer.clear();
		count = 0;
    	// The current dictation settings are pushed into the generator before each design call, so
    	// dialog changes take effect on the next question.
    	mQuestion.updatParams(dictation_amount,dictation_intervel,dictation_changes);
    	mQuestion.designDoubleProblem();
		// resultAnswer is the note list that the mixed and separate play buttons read, in every
		// tab.
		resultAnswer = mQuestion.getListResults();
		
		// The score view is reset for a two-note layout before the user starts entering notes.
		mView.showNextQuestionView(2);
	}

	/**音程大小模式设置下一个问题*/
	public void toNextQuestion_size() {
		
		// Both options become clickable again; judgeChoices_size turns them off after one choice,
		// so one answer is allowed per question.
		tv_2select_A.setClickable(true);
		tv_2select_B.setClickable(true);
		
		tv_2select_A.setText("A选项");
		tv_2select_B.setText("B选项");
		
		tv_2select_A.setTextColor(COLOR_NORMAL);
		tv_2select_B.setTextColor(COLOR_NORMAL);
		
		// The two reference bitmaps are hidden until an answer is chosen.
		tab2_tv_1.setVisibility(View.GONE);
		tab2_tv_2.setVisibility(View.GONE);
		
		// designDouble_PropertyAndSize fills the flag and temp lists with four notes: entries 0
		// and 1 form the first interval and entries 2 and 3 the second.
		mQuestion.designDouble_PropertyAndSize();
		
		//参考旋律音符
		flags[0] = mQuestion.getListFlag().get(0);
		flags[1] = mQuestion.getListFlag().get(1);
		temps[0] = mQuestion.getListTemp().get(0);
		temps[1] = mQuestion.getListTemp().get(1);
		firstInterval = mView.paintReferenceBitmap(2,0,0,flags, temps, null,120);
		
		// flags and temps are overwritten here, so the first bitmap must already be rendered by
		// the previous paintReferenceBitmap call, which returns it.
		flags[0] = mQuestion.getListFlag().get(2);
		flags[1] = mQuestion.getListFlag().get(3);
		temps[0] = mQuestion.getListTemp().get(2);
		temps[1] = mQuestion.getListTemp().get(3);
		nextInterval = mView.paintReferenceBitmap(2,0,0,flags, temps, null,120);
		
		// Clearing the map makes sure key 1 refers to this question's correct view and not the
		// last one's.
		answerMap.clear();
		
		// The two prompts differ only in the red word, small or large, inserted as HTML and shown
		// through Html.fromHtml.
		String titleString_small = "根据所听到的内容,下列哪个音程<font color=\"#FF0000\">小</font>?";
		String titleString_big = "根据所听到的内容,下列哪个音程<font color=\"#FF0000\">大</font>?";
		// A coin flip picks the question direction. With result_size 1 the second interval is the
		// larger one in the way the code is written: asking for the larger gives B (whatSize 1),
		// asking for the smaller gives A (whatSize 0); result_size -1 swaps these. Only 1 and -1
		// are handled, and any other value leaves answerMap empty and whatSize unchanged.
		if (rd.nextInt(2) == 0) {//询问音程大
			tv_size_title.setText(Html.fromHtml(titleString_big));
			if (mQuestion.result_size == 1) {
				answerMap.put(1, tv_2select_B);
				System.out.println("_________B is right");
				whatSize = 1;
			} else if (mQuestion.result_size == -1) {
				answerMap.put(1, tv_2select_A);
				System.out.println("_________A is right");
				whatSize = 0;
			}
			
		} else {//询问音程小
			tv_size_title.setText(Html.fromHtml(titleString_small));
			if (mQuestion.result_size == 1) {
				answerMap.put(1, tv_2select_A);
				System.out.println("_________A is right");
				whatSize = 0;
			} else if (mQuestion.result_size == -1) {
				answerMap.put(1, tv_2select_B);
				System.out.println("_________B is right");
				whatSize = 1;
			}
		}

	}
	
    /**
     * Builds a property question: resets the four options, asks the generator for a new interval,
     * draws it as the reference bitmap and fills the options with shuffled names.
     */
    public void toNextQuestion_property() {
    	
    	tv_3select_A.setClickable(true);
		tv_3select_B.setClickable(true);
		tv_3select_C.setClickable(true);
		tv_3select_D.setClickable(true);
    	
		tv_3select_A.setTextColor(COLOR_NORMAL);
		tv_3select_B.setTextColor(COLOR_NORMAL);
		tv_3select_C.setTextColor(COLOR_NORMAL);
		tv_3select_D.setTextColor(COLOR_NORMAL);
		
		tab3_tv.setVisibility(View.GONE);
    	
		// This is the same generator call used by the size exercise, but only its second interval,
		// entries 2 and 3, is drawn and judged here.
		mQuestion.designDouble_PropertyAndSize();
		
		//显示参考旋律
		flags[0] = mQuestion.getListFlag().get(2);
		flags[1] = mQuestion.getListFlag().get(3);
		temps[0] = mQuestion.getListTemp().get(2);
		temps[1] = mQuestion.getListTemp().get(3);
		firstInterval = mView.paintReferenceBitmap(2,0,0,flags, temps, null,120);
		
    	//首先获取目标问题的结果
    	String str = mQuestion.result_property;
    	// result_property is the name of the correct interval; generateOption puts it in one
    	// random slot among four.
    	System.out.println("toNextQuestion_property()--str"+str);

    	//根据目标问题的结果动态随即生成4个选项
    	generateOption(str);
    }
	
	/**
	 * The correct name goes first in list and three distinct distractors follow; one nextInt(4)
	 * then picks the correct slot, and the other slots take list entries 1 to 3 in order. For
	 * example, case 2 gives A=list[1], B=list[2], C=correct, D=list[3] and whatDegree 2. The local
	 * Random hides the rd field.
	 */
	public void generateOption(String result_property) {
		Random rd = new Random();

		// 在音程选择数据中移除结果项
		ArrayList<String> copyList = (ArrayList<String>) intervelPropertyList
				.clone();
		// copyList is a separate list from intervelPropertyList, so the removals below leave the
		// master list intact; remove(Object) drops the correct name by equals.
		ArrayList<String> list = new ArrayList<String>();
		list.add(result_property);
		copyList.remove(result_property);
		// 随机选择3个
		int size = copyList.size();
		// Sampling without replacement: with 13 names left, the draws use nextInt(13), then 12,
		// then 11, and each chosen name is removed so no distractor repeats.
		for (int j = 0; j < 3; j++) {
			int index = rd.nextInt(size);
			list.add(copyList.get(index));
			copyList.remove(index);
			size--;
		}

		// Cleared before the switch so the one put below is the only entry.
		answerMap.clear();
		System.out.println("生成的四个选项是：" + list);
		switch (rd.nextInt(4)) {
		case 0:
			tv_3select_A.setText(list.get(0).toString());
			tv_3select_B.setText(list.get(1).toString());
			tv_3select_C.setText(list.get(2).toString());
			tv_3select_D.setText(list.get(3).toString());
			answerMap.put(1, tv_3select_A);
			whatDegree = 0;
			System.out.println("option A is correct");
			break;
		case 1:
			tv_3select_A.setText(list.get(1).toString());
			tv_3select_B.setText(list.get(0).toString());
			tv_3select_C.setText(list.get(2).toString());
			tv_3select_D.setText(list.get(3).toString());
			answerMap.put(1, tv_3select_B);
			whatDegree = 1;
			System.out.println("option B is correct");
			break;
		case 2:
			tv_3select_A.setText(list.get(1).toString());
			tv_3select_B.setText(list.get(2).toString());
			tv_3select_C.setText(list.get(0).toString());
			tv_3select_D.setText(list.get(3).toString());
			answerMap.put(1, tv_3select_C);
			whatDegree = 2;
			System.out.println("option C is correct");
			break;
		case 3:
			tv_3select_A.setText(list.get(1).toString());
			tv_3select_B.setText(list.get(2).toString());
			tv_3select_C.setText(list.get(3).toString());
			tv_3select_D.setText(list.get(0).toString());
			answerMap.put(1, tv_3select_D);
			whatDegree = 3;
			System.out.println("option D is correct");
			break;
		}
	}

	/**大小判断选择*/
	public void judgeChoices_size(int choice, TextView tv) {
		// Both options are locked first so only one choice is judged per question.
		tv_2select_A.setClickable(false);
		tv_2select_B.setClickable(false);
		if (choice == whatSize) {//选中正确
			mPianoKeySound.playsound(3);
			tv.setTextColor(COLOR_RIGHT);
		} else {//选中错误
			// On a wrong pick the chosen option turns to the error colour and the correct one,
			// looked up through answerMap key 1, turns to the right colour, so both are visible.
			mPianoKeySound.playsound(4);

			tv.setTextColor(COLOR_ERROR);
			TextView correctTextView = answerMap.get(1);
			correctTextView.setTextColor(COLOR_RIGHT);

		}

		// Each reference TextView is sized to its bitmap's pixel size before the bitmap becomes
		// its background, so the drawable, which stretches to the view's bounds, is shown at its
		// own size.
		tab2_tv_1.setWidth(firstInterval.getWidth());
		tab2_tv_1.setHeight(firstInterval.getHeight());
		tab2_tv_2.setWidth(nextInterval.getWidth());
		tab2_tv_2.setHeight(nextInterval.getHeight());
		
		tab2_tv_1.setBackgroundDrawable(new BitmapDrawable(firstInterval));
		tab2_tv_2.setBackgroundDrawable(new BitmapDrawable(nextInterval));
		
		tab2_tv_1.setVisibility(View.VISIBLE);
		tab2_tv_2.setVisibility(View.VISIBLE);
	}
	
	/**音程性质判断选择*/
	public void judgeChoices_porperty(int key,TextView tv) {
		// Same judging flow as judgeChoices_size, with four options locked and whatDegree as the
		// correct index; only the single reference interval is revealed afterwards.
		tv_3select_A.setClickable(false);
		tv_3select_B.setClickable(false);
		tv_3select_C.setClickable(false);
		tv_3select_D.setClickable(false);
		if (whatDegree == key) {//选中正确
			mPianoKeySound.playsound(3);
			tv.setTextColor(COLOR_RIGHT);
		} else {//选中错误
			mPianoKeySound.playsound(4);
			tv.setTextColor(COLOR_ERROR);
			TextView correcTextView = answerMap.get(1);
			correcTextView.setTextColor(COLOR_RIGHT);
		}
		
		tab3_tv.setWidth(firstInterval.getWidth());
		tab3_tv.setHeight(firstInterval.getHeight());
		tab3_tv.setBackgroundDrawable(new BitmapDrawable(firstInterval));
		tab3_tv.setVisibility(View.VISIBLE);
	}


	////////////////////////////////////////////////////////////////////////////////////////////////
	// 重要按钮处理代码
	////////////////////////////////////////////////////////////////////////////////////////////////
	//对play mixed功能的处理
    boolean isPlayClick_mix = false;
    /**
     * Play-state flags: each one true means the matching audio is running and must be stopped
     * before a tab switch, a new question, the settings dialog or destroy.
     */
    private boolean isPlayClick_spearted = false;
    private boolean isRecordClick = false;
    private boolean isPlayRecordClick = false;
    /**
     * timerThread is created by startTimer and interrupted by stopTimer; mHandler receives its
     * ticks; pHandler is created on each play start and receives the playback callbacks.
     */
    private Thread timerThread;
    TimerHandler mHandler;
    private PlayHandler pHandler;
	/**
	 * Attaches every bottom-bar and tab click handler; the views must already be found by
	 * initComponment.
	 */
	private void registerListener() {

		// 点击返回,退到前一层
		ib_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button just ends this activity.
				finish();
			}
		});

		// 点击查看结果
		ib_result.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Showing the answer locks submit and clear and sets isRespond to false, so keys
				// still sound but no longer add to userAnswer until the next dictation question.
				ib_submit.setEnabled(false);
				ib_clear.setEnabled(false);
				isRespond=false;
				mView.showResult();
			}
		});
		
		// 点击clear按钮,清除当前输入
		ib_clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Undo works by pairs: with an odd count the last entry is a lone first note, so
				// one is removed; with an even count the whole last pair is removed. For example
				// [60,64,67] becomes [60,64], and [60,64] becomes empty, with count and the drawn
				// notes kept in step.
				if (userAnswer.size() == 0) {
					ts.show("输入数据已全部撤销");
				} else if(userAnswer.size()%2 != 0){
					userAnswer.remove(userAnswer.size()-1);
					count --;
					//填充数据
					mView.clearOneNote(2,1);
				}else{
					userAnswer.remove(userAnswer.size()-1);
					userAnswer.remove(userAnswer.size()-1);
					count -= 2;
					//填充数据
					mView.clearOneNote(2,2);
				}
			}
		});
		
		//点击submit按钮,提交用户当前作答
		ib_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Answers are compared pair by pair, and each pair counts as right in either
				// order. For example, standard [60,64] and user [64,60] match through the second
				// clause, so i becomes 2, which reaches the standard size of 2, and the right
				// sound plays.
				ArrayList<Byte> standerResult = mQuestion.getListResults();
				if (userAnswer.size() == 0) {
					ts.show("请先作答,再提交");
				} else {
					System.out.println("用户提交作答情况:"+userAnswer);
					if(userAnswer.size()%2 == 0){
						int i = 0;
						for (; i < userAnswer.size(); ) {
							if (userAnswer.get(i) == standerResult.get(i) && userAnswer.get(i+1) == standerResult.get(i+1) || //正确顺序
								userAnswer.get(i) == standerResult.get(i+1) && userAnswer.get(i+1) == standerResult.get(i)) { //颠倒顺序
								i += 2;
							} else {
								break;
							}
						}
						// The answer is right only if every pair matched and i reached the
						// standard list's length; a shorter correct prefix ends with i below that
						// length and counts as wrong.
						if (i >= standerResult.size()) {
							System.out.println("bingo");
							PianoKeySound.getManager(EarDouble.this)
									.playsound(3);
						} else {// 回答错误
							System.out.println("error");
							PianoKeySound.getManager(EarDouble.this)
									.playsound(4);
						}
						
					}else{
						// An odd number of entered notes leaves an incomplete pair and is judged
						// wrong without comparing.
						PianoKeySound.getManager(EarDouble.this).playsound(4);
					}
						
				}
			}
		});

		// 点击播放参考音按钮
		ib_reftone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sound index 0 is played as the reference tone.
				PianoKeySound.getManager(EarDouble.this).playsound(0);
			}
		});

		// 点击 设置 按钮 弹出设置界面
		ib_setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Running mixed playback and record playback are stopped before the dialog opens;
				// isDialogOpen then stops a second dialog from opening while it is true.
				if(isPlayClick_mix){
	        		 ib_playMixed.setBackgroundResource(R.drawable.bottom_control_play_mix);
	        		 isPlayClick_mix=false;
	        		 mVocalityManager.stopTrack();
	        	 }
	        	 
	        	 if(isPlayRecordClick){
	        		 isPlayRecordClick=false;
	        		 mVocalityManager.stopPlay();
	        	 }
				if (!isDialogOpen) {
					new EarDoubleSettingDialog(EarDouble.this).show();
					isDialogOpen = true;
				}

			}
		});
		
		// 点击播放齐奏声音（分离状态）/听力听写模式为播放连续声音
		ib_playMixed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//听力听写与音程大小模式
				if(flagTab == 0 || flagTab == 1){
					// In the dictation and size tabs this button toggles between playing and
					// stopped. A new PlayHandler is made on the main looper before playback
					// starts, because the changeStatus_* callbacks send messages through pHandler.
					if(!isPlayClick_mix){//切换至播放中
						ib_playMixed.setBackgroundResource(R.drawable.bottom_control_play_stop);
						isPlayClick_mix = true;
						pHandler=new PlayHandler(getMainLooper());
						if(flagTab == 0){
							mVocalityManager.playDoubleTrack(resultAnswer, EarDouble.this);
						}else{
							//停止正在播放的分离音轨
			        		if(isPlayClick_spearted){
			        			ib_playSperated.setBackgroundResource(R.drawable.bottom_control_play_separate);
			        			isPlayClick_spearted=false;
			        			mVocalityManager.stopTrack();
			        		}
			        		mVocalityManager.play_double_size(1, resultAnswer,EarDouble.this);
						}
					}else{
						//判别是哪种播放界面，否则替换播放按钮
	                 	if(flagTab == 0){
	    					// The stop icon reverts to the icon of the current tab: the audio icon
	    					// for dictation and the mix icon otherwise, the same choice
	    					// resettingParams makes.
	    					ib_playMixed.setBackgroundResource(R.drawable.bottom_control_audio);
	    				}else{
	    					ib_playMixed.setBackgroundResource(R.drawable.bottom_control_play_mix);
	    				}
						isPlayClick_mix = false;
						mVocalityManager.stopTrack();
					}
				}else{
					// In the property tab the button is not a toggle: each press stops any
					// separate playback and plays notes 3 and 4 of resultAnswer, in mode 1,
					// through playMixAndSpliteTrack.
					ArrayList<Byte> tracks = new ArrayList<Byte>();
					tracks.add(resultAnswer.get(2));//获取正确答案的第3，4个音符
					tracks.add(resultAnswer.get(3));
					if(isPlayClick_spearted){
		        		ib_playSperated.setBackgroundResource(R.drawable.bottom_control_play_separate);
		        		isPlayClick_spearted=false;
		        		mVocalityManager.stopTrack();
		        	}
					mVocalityManager.playMixAndSpliteTrack(1, tracks,EarDouble.this);
				}
			}
		});

		// 点击播放分离声音
		ib_playSperated.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A toggle; the first press marks playback as running and creates pHandler so
				// changeStatus_playSpearted can later reset the icon.
				if (!isPlayClick_spearted) {
					ib_playSperated.setBackgroundResource(R.drawable.bottom_control_play_stop);
					isPlayClick_spearted = true;
					pHandler=new PlayHandler(getMainLooper());
					// The size tab plays play_double_size in mode 0 and the property tab plays
					// notes 3 and 4 in mode 0, the separate counterparts of the mixed button's
					// mode 1, after stopping any mixed playback.
					if(flagTab == 1){
		        		if(isPlayClick_mix){
		        			ib_playMixed.setBackgroundResource(R.drawable.bottom_control_play_mix);
		        			isPlayClick_mix=false;
		        			mVocalityManager.stopTrack();
		        		}
		        		mVocalityManager.play_double_size(0, resultAnswer,EarDouble.this);
					}else if(flagTab == 2){
						if(isPlayClick_mix){
		        			ib_playMixed.setBackgroundResource(R.drawable.bottom_control_play_mix);
		        			isPlayClick_mix=false;
		        			mVocalityManager.stopTrack();
		        		}
						ArrayList<Byte> tracks = new ArrayList<Byte>();
						tracks.add(resultAnswer.get(2));//获取正确答案的第3，4个音符
						tracks.add(resultAnswer.get(3));
						mVocalityManager.playMixAndSpliteTrack(0, tracks,EarDouble.this);
					}
				} else {
					ib_playSperated.setBackgroundResource(R.drawable.bottom_control_play_separate);
					isPlayClick_spearted = false;
					mVocalityManager.stopTrack();
				}
			}
		});

		// 点击 下一题 按钮 进入下一题
		ib_next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every running playback or recording is stopped and its flag cleared before the
				// next question, so no audio for the old question keeps playing.
				if(isPlayClick_mix){//停止播放
					isPlayClick_mix = false;
					ib_playMixed.setBackgroundResource(R.drawable.bottom_control_play_mix);
					mVocalityManager.stopTrack();
				}
        		
                 if(isPlayClick_spearted){
                	 ib_playSperated.setBackgroundResource(R.drawable.bottom_control_play_separate);
       				 isPlayClick_spearted = false;
       				mVocalityManager.stopTrack();
	        	 }
	        	 
	        	 if(isPlayRecordClick){
	        		 isPlayRecordClick=false;
	        		 mVocalityManager.stopPlay();
	        	 }
	        	 
	        	 if(isRecordClick){
	        		 isRecordClick=false;
	        		 mVocalityManager.stopRecord();
	        	 }
                 
                 // The buttons that playback may have disabled are switched back on.
                 ib_setting.setEnabled(true);
				 ib_playMixed.setEnabled(true);
				 ib_playSperated.setEnabled(true);
				 
				 // Only dictation turns key recording back on, since the other two exercises
				 // answer by tapping options.
				 if(flagTab == 0){//听力听写模式
	   				isRespond = true;
	   				toNextQuestion_dictaion();
	   			}else if(flagTab==1){//音程大小模式
	   				toNextQuestion_size();
	   			}else if(flagTab == 2){//音程性质模式
	   				toNextQuestion_property();
	   			}
			}
		});

		// 点击听力听写 Tab项
		ib_tab_dictation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tab button switches to its selected image and the other two back to their
				// plain images, then showTabView does the actual switch.
				ib_tab_dictation.setBackgroundResource(R.drawable.eardouble_tab_dictation2);
				ib_tab_size.setBackgroundResource(R.drawable.eardouble_tab_distinguishdegee1);
				ib_tab_property.setBackgroundResource(R.drawable.eardouble_tab_distinguishproperty1);
				showTabView(0);
			}
		});

		// 点击音程大小的Tab项
		ib_tab_size.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ib_tab_dictation.setBackgroundResource(R.drawable.eardouble_tab_dictation1);
				ib_tab_size.setBackgroundResource(R.drawable.eardouble_tab_distinguishdegee2);
				ib_tab_property.setBackgroundResource(R.drawable.eardouble_tab_distinguishproperty1);
				showTabView(1);
			}
		});

		// 点击音程性质的Tab项
		ib_tab_property.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ib_tab_dictation.setBackgroundResource(R.drawable.eardouble_tab_dictation1);
				ib_tab_size.setBackgroundResource(R.drawable.eardouble_tab_distinguishdegee1);
				ib_tab_property.setBackgroundResource(R.drawable.eardouble_tab_distinguishproperty2);
				showTabView(2);
			}
		});
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 钢琴键盘操作代码
	// ////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** 白键盘和黑键盘 */
	private ImageButton ib_white48;
	/**
	 * Key fields are named by the note number each key produces: 21 white keys from 48 to 83 and
	 * 15 black keys filling the gaps.
	 */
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

	/**
	 * One listener serves all 36 keys and is routed by view id. Returning true consumes each
	 * event, so the ImageButton's own press handling does not run and the pressed and released
	 * images are set by hand here.
	 */
	private OnTouchListener onTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_DOWN plays and records the note; ACTION_MOVE shows the pressed image; every
			// other action, such as up or cancel, restores the normal image.
			int actionID=event.getAction();
			switch (v.getId()) {
			case R.id.white48:
				if (actionID==MotionEvent.ACTION_DOWN) {
					// White keys pass their own number with flag 0, so the stored note equals the
					// key number.
					handlerPianoKey(48, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white48.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white48.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white50:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(50, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white50.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white50.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white52:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(52, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white52.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white52.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white53:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(53, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white53.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white53.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white55:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(55, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white55.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white55.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white57:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(57, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white57.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white57.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white59:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(59, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white59.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white59.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white60:
				if (actionID==MotionEvent.ACTION_DOWN) {
					// Key 60 has its own pair of drawables, unlike the other white keys.
					handlerPianoKey(60, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white60.setBackgroundResource(R.drawable.key_white_c2);
				}else{
					ib_white60.setBackgroundResource(R.drawable.key_white_c1);
				}
				break;

			case R.id.white62:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(62, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white62.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white62.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white64:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(64, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white64.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white64.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white65:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(65, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white65.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white65.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white67:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(67, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white67.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white67.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white69:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(69, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white69.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white69.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white71:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(71, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white71.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white71.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white72:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(72, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white72.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white72.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white74:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(74, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white74.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white74.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white76:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(76, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white76.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white76.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white77:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(77, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white77.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white77.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white79:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(79, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white79.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white79.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white81:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(81, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white81.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white81.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.white83:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(83, 0,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_white83.setBackgroundResource(R.drawable.key_white2);
				}else{
					ib_white83.setBackgroundResource(R.drawable.key_white1);
				}
				break;

			case R.id.black49:
				if (actionID==MotionEvent.ACTION_DOWN) {
					// Black keys pass the white key below with flag 1; handlerPianoKey adds them,
					// so black49 sounds and stores 48 + 1 = 49 while the score draws 48 raised by
					// the flag.
					handlerPianoKey(48, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black49.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black49.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			case R.id.black51:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(50, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black51.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black51.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			case R.id.black54:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(53, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black54.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black54.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			case R.id.black56:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(55, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black56.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black56.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			case R.id.black58:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(57, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black58.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black58.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			case R.id.black61:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(60, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black61.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black61.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			case R.id.black63:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(62, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black63.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black63.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			case R.id.black66:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(65, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black66.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black66.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			case R.id.black68:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(67, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black68.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black68.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			case R.id.black70:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(69, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black70.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black70.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			case R.id.black73:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(72, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black73.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black73.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			case R.id.black75:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(74, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black75.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black75.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			case R.id.black78:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(77, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black78.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black78.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			case R.id.black80:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(79, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black80.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black80.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			case R.id.black82:
				if (actionID==MotionEvent.ACTION_DOWN) {
					handlerPianoKey(81, 1,isRespond);
				}else if(actionID==MotionEvent.ACTION_MOVE){
					ib_black82.setBackgroundResource(R.drawable.key_black_2);
				}else{
					ib_black82.setBackgroundResource(R.drawable.key_black_1);
				}
				break;

			default:
				break;
			}
			// Every touch is consumed, including those from ids not handled by any case.
			return true;
		}
	};

	/**
	 * Binds the shared touch listener to all 21 white and 15 black keys; each field must be set
	 * here before the listener refers to it.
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

	/** 处理键盘按下事件 */
	public void handlerPianoKey(int keyID, int flagID,boolean respond) {
		// The sound always plays; recording happens only when respond is true and fewer notes than
		// the generator's temp list size have been entered.
		PianoKeySound.getManager(this).playsound(keyID + flagID);
		if (respond) {
			// count + 1 above the temp list size means the answer is full, so the press is refused
			// with a toast and userAnswer is left as is.
			if (count + 1 > mQuestion.getListTemp().size()) {
				ts.show("输入音符已满");
			} else {
				count +=1;
				userAnswer.add((byte) (keyID + flagID));
				// An odd count starts a pair and draws the note alone; an even count completes it
				// and draws both from flags/temps. For example, pressing white 60 then black61
				// gives count 1 with temps[0]=60 flags[0]=0, then count 2 with temps[1]=60
				// flags[1]=1, and userAnswer [60,61].
				if(count%2 != 0){//单数
					flags[0] = (byte)flagID;
					temps[0] = (byte)keyID;
					mView.drawNote(flagID, keyID, null, null, 0, 2,1);
					System.out.println("keyID[0]="+keyID+",flagID[0]="+flagID);
				}else{//双数
					flags[1] = (byte)flagID;
					temps[1] = (byte)keyID;
					mView.drawNote(0, 0, flags, temps, 0, 2,2);
				}
				
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// viewFlipLayout 的代码 - 处理器
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private LinearLayout panel1, panel2, panel3;
	/**
	 * The flipper's children are the three panels, in tab order.
	 */
	private ViewFlipper flipperlayoutpanel;
	private ImageButton ib_back, ib_result, ib_reftone;

	private ImageButton ib_tab_dictation, ib_tab_size, ib_tab_property;

	private TextView tvTimer;
	private TextView tab2_tv_1,tab2_tv_2,tab3_tv;
	private TextView tv_size_title,tv_property_title,tv_2select_A, tv_2select_B, tv_3select_A, tv_3select_B, tv_3select_C,tv_3select_D;

	private ImageButton ib_setting, ib_playMixed, ib_playSperated, ib_next;

	/**
	 * Also the flipper child index; it must be set before resettingParams runs, because that
	 * method reads it.
	 */
	int flagTab = 0;//当前Tab页的标记，0：听力听写，1：音程大小，2：音程性质

	private ToastShow ts;

	private RandomQuestion mQuestion;

	private PianoKeySound mPianoKeySound;

	private VocalityManager mVocalityManager;

	/**
	 * Computed when the activity object is built, before onCreate, so it uses the value
	 * Constant.ratio_y holds at that moment.
	 */
	private final float fs24 = Constant.ratio_y * 24;

	// 首次创建标识
	public boolean firstCreate ;

	/**
	 * Number of notes recorded for the current dictation question, kept equal to
	 * userAnswer.size().
	 */
	public int count;

	/**
	 * When false, keys still sound but are not recorded; the result button and the size and
	 * property tabs set it false, and the next button in dictation and the dictation tab set it
	 * true.
	 */
	public boolean isRespond = true;

	/**
	 * 听力听写模式
	 * */
	public ArrayList<Byte> dictation_changes;//设置升降
	/**
	 * Interval setting and accidentals for dictation, read by updatParams each question.
	 */
	public ArrayList<Byte> dictation_intervel;//设置音程大小
	public int dictation_amount;//问题数量
	
	public ImageButton ib_clear, ib_submit;
	private MusicScoreView mView;
	private ArrayList<Byte> resultAnswer;
	public ArrayList<Byte> userAnswer;

	/**
	 * 音程大小模式
	 * */
	//存放两个标准音的标识位
	private byte[] flags;
	/**
	 * Pitch numbers paired with flags; the note value is pitch plus flag.
	 */
	private byte[] temps;
	private Bitmap firstInterval;
	private Bitmap nextInterval;
	
	/**
	 * 0 for option A, 1 for option B.
	 */
	private int whatSize;//声明哪一个选项是正确答案
	
	
	//音程性质模式
	private int whatDegree;//音程性质模式中正确选项的序号
	/**
	 * Colour ints read from resources in onCreate.
	 */
	private int COLOR_ERROR;
	private int COLOR_RIGHT;
	private int COLOR_NORMAL;
	
	/** 用于存放正确选项 */
	private HashMap<Integer, TextView> answerMap;

	/** 用于随机产生相应问题的随机对象 */
	private Random rd;
	
	  // 当前对话框是否展开
 	public boolean isDialogOpen = false;
 	
	/**
	 * Filled in onCreate; generateOption clones it for each question.
	 */
	private ArrayList<String> intervelPropertyList;
	
	/**
	 * The thread wakes every 100 ms and, each time the whole seconds elapsed reach index, posts
	 * index and advances it, so the clock shows 0, 1, 2 and so on. For example, at 2.35 s the
	 * elapsed value is 2, so tick 2 is sent and tick 3 waits until 3.0 s.
	 */
	public void startTimer(){
     	mHandler = new TimerHandler(getMainLooper());
 	   	timerThread = new Thread(){
 		        long startTime = System.currentTimeMillis();
 		        long subTime = 0;
 		        int index = 0;
 	        	public void run(){    
 	        		try{
 	        			while(!isInterrupted()){
 	        				// 已经过的秒数
 	        				subTime = (System.currentTimeMillis() - startTime) / (long) 1000;
 	        				// If the thread falls several seconds behind, it catches up by one
 	        				// tick per 100 ms loop rather than skipping numbers.
 	        				if (subTime >= index) {
 	        					Message msg = mHandler.obtainMessage(0,index);
 	        					mHandler.sendMessage(msg);
 	        					index ++;	
 	        				}
 	        				// An interrupt during sleep throws InterruptedException, which ends
 	        				// run; between sleeps the isInterrupted check ends the loop.
 	        				Thread.sleep(100);
 	        			}
 	        		}catch(InterruptedException e){
 	        			// 线程被中断,计时结束
 	        		}
 	        	}    
 	   	};
 	   	timerThread.start();
     }
	
	/**
	 * The reference is nulled so a second call does nothing, and startTimer can create a fresh
	 * thread.
	 */
	public void stopTimer(){
		if(timerThread != null){
			timerThread.interrupt();
		}
		timerThread = null;
	}
	
    /**
     * Clears the mixed flag and posts message 1, which restores the dictation audio icon on the
     * main looper; pHandler exists only after a play button has been pressed.
     */
    public void changeStatus_playMixed_dictation(){
		isPlayClick_mix = false;
   	 	Message msg = pHandler.obtainMessage(1);
   	 	pHandler.sendMessage(msg);
    }
    
    
    
    /**
     * Same as the dictation callback, but message 4 restores the mix icon used in the other tabs.
     */
    public void changeStatus_playMixed_size(){
 		isPlayClick_mix = false;
    	 	Message msg = pHandler.obtainMessage(4);
    	 	pHandler.sendMessage(msg);
     }
    
    /**
     * Message 2 restores the separate-play icon.
     */
    public void changeStatus_playSpearted(){
		isPlayClick_spearted = false;
  	 	Message msg = pHandler.obtainMessage(2);
  	 	pHandler.sendMessage(msg);
    }
    
    /**
     * Message 3 re-enables both play buttons.
     */
    public void changeStatus_playRecord(){
		isPlayRecordClick = false;
    	Message msg = pHandler.obtainMessage(3);
    	pHandler.sendMessage(msg);
    }
	
	/**
	 * Message 0 writes the group label into the timer TextView; the next timer tick overwrites it
	 * with the clock.
	 */
	public void show_num_tips(int num){
		Message msg = pHandler.obtainMessage(0, "第" + num + "组");
		pHandler.sendMessage(msg);
	}
	
    /**
     * On destroy the clock thread is interrupted, the toast is closed and any playback or
     * recording still flagged as running is stopped.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	stopTimer();
    	ts.closed();
    	
    	if(isPlayClick_mix||isPlayClick_spearted){
 			mVocalityManager.stopTrack();
 		}

 		if(isPlayRecordClick){
 			mVocalityManager.stopPlay();
 		}

 		if(isRecordClick){
 			mVocalityManager.stopRecord();
 		}
    }
  
	/**
	 * Turns a seconds count into mm:ss with zero padding; for example 125 gives m=2 and s=5, shown
	 * as "02:05". Past 99 minutes the minute field simply grows to three digits.
	 */
	class TimerHandler extends Handler{
		
		public TimerHandler(Looper looper){
			super(looper);
		}
			
		private int index;
		private int m, s;
		private String second;
		private String minute;
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// msg.obj holds the boxed index posted by the timer thread.
					index = (Integer)msg.obj;
					m = index / 60;
					s = index % 60;
					
					if(s < 10){
						second = "0" +s;
					}else{
						second = s+"";
					}
					
					if(m < 10){
						minute = "0"+ m;
					}else{
						minute = m + "";
					}
					
					tvTimer.setText(minute+":"+second);
					break;

				default:
					break;
			}
		}
	};
	
	/**
	 * Applies playback callbacks on the main looper: 0 shows text in the timer view, 1 and 4
	 * restore the mixed icon for dictation or for the other tabs, 2 restores the separate icon,
	 * and 3 re-enables both play buttons.
	 */
	class PlayHandler extends Handler{
		
		public PlayHandler(Looper looper){
			super(looper);
		}
	
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					tvTimer.setText("" + msg.obj);
					break;
				case 1:
					ib_playMixed.setBackgroundResource(R.drawable.bottom_control_audio);
					break;
				case 2:
					ib_playSperated.setBackgroundResource(R.drawable.bottom_control_play_separate);
					break;
				case 3:
					ib_playMixed.setEnabled(true);
					ib_playSperated.setEnabled(true);
					break;
				case 4:
					ib_playMixed.setBackgroundResource(R.drawable.bottom_control_play_mix);
					break;
				default:
					break;
			}
		}
	};
	
    /////////////////////////////////////////////////////////////////////////////////////////////////////
  	// 切换面板 功能代码
  	/////////////////////////////////////////////////////////////////////////////////////////////////////
  	
  	/** 显示不同的tabView页面 */
  	public void showTabView(int tabid) {
  		// Does nothing if the requested tab is already shown, so tapping the active tab keeps the
  		// current question and playback.
  		if(flipperlayoutpanel.getDisplayedChild() != tabid){
  			//切换当前的视图
  	  		flipperlayoutpanel.setDisplayedChild(tabid);
  	  		// Any showing toast is closed so a message from the old tab does not stay up.
  	  		ts.closed();
  	  		switch (tabid) {
  			case 0:
  				//听力听写
  				flipperlayoutpanel.setBackgroundResource(R.drawable.general_mid_bg_pink);
  				
  				ib_setting.setEnabled(true);
				ib_result.setEnabled(true);
				ib_playSperated.setEnabled(false);
				ib_submit.setEnabled(true);
				ib_clear.setEnabled(true);
				
				// The tag holds an int resource id; toString followed by parseInt gives the same
				// id back, which finds the wrapper layout to show or hide.
				findViewById(Integer.parseInt(ib_setting.getTag().toString())).setVisibility(View.VISIBLE);
				findViewById(Integer.parseInt(ib_result.getTag().toString())).setVisibility(View.VISIBLE);
				findViewById(Integer.parseInt(ib_playSperated.getTag().toString())).setVisibility(View.GONE);
				findViewById(Integer.parseInt(ib_submit.getTag().toString())).setVisibility(View.VISIBLE);
				findViewById(Integer.parseInt(ib_clear.getTag().toString())).setVisibility(View.VISIBLE);
				
  				// The mode is set and key recording is turned on before the new dictation question
  				// is built.
  				flagTab = 0;
  				isRespond = true;
  				toNextQuestion_dictaion();
  				break;
  			case 1:
  				//音程大小
  				flipperlayoutpanel.setBackgroundResource(R.drawable.general_mid_bg_yellow);
  				
  				ib_setting.setEnabled(false);
				ib_result.setEnabled(false);
				ib_playSperated.setEnabled(true);
				ib_submit.setEnabled(false);
				ib_clear.setEnabled(false);
				
				findViewById(Integer.parseInt(ib_setting.getTag().toString())).setVisibility(View.GONE);
				findViewById(Integer.parseInt(ib_result.getTag().toString())).setVisibility(View.GONE);
				findViewById(Integer.parseInt(ib_playSperated.getTag().toString())).setVisibility(View.VISIBLE);
				findViewById(Integer.parseInt(ib_submit.getTag().toString())).setVisibility(View.GONE);
				findViewById(Integer.parseInt(ib_clear.getTag().toString())).setVisibility(View.GONE);
				
  				flagTab = 1;
  				// Size and property answers are taps on options, so key presses stop recording in
  				// these tabs.
  				isRespond = false;
  				toNextQuestion_size();
  				break;
  			case 2:
  				//音程性质
  				flipperlayoutpanel.setBackgroundResource(R.drawable.general_mid_bg_cyan);
  				
  				ib_setting.setEnabled(false);
				ib_result.setEnabled(false);
				ib_playSperated.setEnabled(true);
				ib_submit.setEnabled(false);
				ib_clear.setEnabled(false);
				
				findViewById(Integer.parseInt(ib_setting.getTag().toString())).setVisibility(View.GONE);
				findViewById(Integer.parseInt(ib_result.getTag().toString())).setVisibility(View.GONE);
				findViewById(Integer.parseInt(ib_playSperated.getTag().toString())).setVisibility(View.VISIBLE);
				findViewById(Integer.parseInt(ib_submit.getTag().toString())).setVisibility(View.GONE);
				findViewById(Integer.parseInt(ib_clear.getTag().toString())).setVisibility(View.GONE);
				
  				
  				flagTab = 2;
  				isRespond = false;
  				toNextQuestion_property();
  				break;
  			default:
  				break;
  			}
  			
  			// Runs after flagTab is updated, so the mixed icon matches the new tab and any audio
  			// from the old tab is stopped.
  			resettingParams();
  		}
  		
  	}

  	
  	/**
  	 * Resets both play icons for the current tab, stops any flagged playback or recording,
  	 * re-enables both play buttons and clears every play-state flag.
  	 */
  	public void resettingParams(){
  		if(flagTab == 0){
  			ib_playMixed.setBackgroundResource(R.drawable.bottom_control_audio);
  		}else{
  			ib_playMixed.setBackgroundResource(R.drawable.bottom_control_play_mix);
  		}
  		
  		ib_playSperated.setBackgroundResource(R.drawable.bottom_control_play_separate);
  		// The stop calls come before the flags are cleared, because the flags are what tell which
  		// audio is still running.
  		if(isPlayClick_mix||isPlayClick_spearted){
  			mVocalityManager.stopTrack();
  		}
  		
  		if(isPlayRecordClick){
  			mVocalityManager.stopPlay();
  		}
  		
  		if(isRecordClick){
  			mVocalityManager.stopRecord();
  		}
  		
  		ib_playMixed.setEnabled(true);
  		ib_playSperated.setEnabled(true);
  		// All four flags are cleared together so the next press of any play button starts playback
  		// rather than stopping it.
  		isPlayClick_mix=false;
  		isPlayClick_spearted=false;
  		isPlayRecordClick=false;
  		isRecordClick=false;
  	}
  	
	

	
}
