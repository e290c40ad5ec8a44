/*
 * Runs a timed listen-and-answer exam in three pages (single notes, intervals and chords), where
 * the learner hears generated questions and answers by pressing on-screen piano keys.
 * dialogFeedback builds a new paper from four counts and takes the answer lists from the result
 * view. The first press on ib_play starts the countdown thread and opens input, and key presses go
 * through handlerPianoKey into per-page lists, kept consistent with the shared notes/flags buffers
 * and index_note. The exam ends either at submit or when the countdown reaches zero, and both
 * paths meet in handleExamOver, which grades with showScore and then freezes each page as a final
 * bitmap.
 */
package com.zenrorel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.zenrorel.AlertDialog.SeeAndSingleExamSettingDialog;
import com.zenrorel.Control.PianoKeySound;
import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.Control.ToastShow;
import com.zenrorel.Control.VocalityManager;
import com.zenrorel.Global.Constant;
import com.zenrorel.Global.PublicParameters;
import com.zenrorel.customview.MusicScoreView;
import com.zenrorel.customview.TestStandardView;
import com.zenrorel.model.ChordModel;
import com.zenrorel.model.IntervalModel;

import java.util.ArrayList;

/**
 * 了解学生听唱能力<br>
 *             思考方式:听测<br>
 *             作答控件选取:SeeAndSing----MusicScoreView
 */
public class SingingListeningExam extends BaseActivity {
	private ToastShow ts;
	/**
	 * Rules text shown in tv_testRuleExplain until a paper is built; dialogFeedback hides it.
	 */
	private String ruleExpanin = "综合测试须知\n（1）每道测试题目都只播放3遍\n（2）通过[设置]按钮自定义新的测试卷子\n（3）通过[重新开始]按钮可以重复测试\n（4）考试结束:计时终止or点击提交\n（5）作答结束后点击[答案]按钮来查看标准答案";
	/**
	 * Text size for the rules view, scaled by the screen's vertical ratio from Constant.
	 */
	private final float fs24 = 24.0f * Constant.ratio_y;
	public ImageButton ib_clear, ib_submit, ib_reftone;
	private ImageButton ib_setting;
	private ImageButton ib_play;
	/**
	 * One field per piano key, wired to onTouchListener in registerPianoKeyBoard; the number in
	 * each name is the value the key passes to handlerPianoKey, or for black keys the value of the
	 * key below plus a flag of 1.
	 */
	private ImageButton ib_black49, ib_white48, ib_black51, ib_white50,
			ib_white52, ib_white53, ib_black54, ib_white55, ib_black56,
			ib_white57, ib_black58, ib_white59, ib_white60, ib_black61,
			ib_white62, ib_black63, ib_black66, ib_white64, ib_white65,
			ib_black68, ib_white67, ib_black70, ib_white69, ib_black73,
			ib_white71, ib_white72, ib_black75, ib_white74, ib_black78,
			ib_white76, ib_white77, ib_black80, ib_white79, ib_black82,
			ib_white81, ib_white83;
	// ===较复杂的新控件
	private SlidingDrawer slidingDrawer;
	/**
	 * Button that opens the sliding drawer holding the standard answers; it starts disabled, and
	 * the drawer stays locked while an exam runs.
	 */
	private ImageButton ib_result;
	/**
	 * Draws the generated questions and supplies the answer lists read in dialogFeedback.
	 */
	private TestStandardView mView_result;
	/**
	 * Score view the learner writes into; its isTestOver flag is the shared "exam finished" state
	 * that the page and submit handlers check.
	 */
	private MusicScoreView mView_user;
	private PopupWindow popupWindow;// 结果覆盖浮窗
	// =====状态变量旧有的
	private int amount_single, amount_double, amount_3chord, amount_7chord;
	public boolean firstCreate;
	private RandomQuestion mQuestion;// 随机机制
	/**
	 * Per-question grading marks ("ok", "error" or "null") filled by showScore, then drawn as tips
	 * by rePaint and baked into the final bitmaps.
	 */
	private ArrayList<String> signList_single, signList_double, signList_chord;// 综合测试单,双,三,四和弦
	/**
	 * True while a section's test audio is playing; it blocks page changes and repeat plays and is
	 * cleared by PlayHandler or handleExamOver.
	 */
	private boolean isPlayClick = false;
	private boolean isPlayRecordClick = false;
	private boolean isRecordClick = false;
	private ImageButton ib_back;// 返回退出
	/**
	 * Countdown thread from startTimer; interrupting it stops the ticks without sending the
	 * time-up message.
	 */
	private Thread t;// 测试中的计时线程
	private TimerHandler tHandler;
	private PlayHandler pHandler;
	private TextView tv_tips;
	private TextView tv_testRuleExplain;
	private TextView tv_timer;

	/**
	 * Set once a section's audio has played out, so ib_play will not replay that section in the
	 * same exam; dialogFeedback clears all three.
	 */
	public boolean singleOver = false;
	public boolean doubleOver = false;
	public boolean chordOver = false;
	/**
	 * Gates input: piano keys still sound, but their notes are recorded only while this is true,
	 * that is, from the first play press until handleExamOver.
	 */
	private boolean isRespond = false;// 测试开始了才有响应,否则按键盘没效果
	/**
	 * Set on the first play press so the timer is started only once per paper.
	 */
	private boolean examStart = false;

	// 复杂的
	private ImageButton ib_page_up, ib_page_down, ib_repeat_test, ib_next;
	/**
	 * Page indexes stored in flagSpec and used by rePaint; paging moves between 0 and 2.
	 */
	public static final int TEST_SINGLE = 0;
	public static final int TEST_DOUBLE = 1;
	public static final int TEST_CHORD = 2;
	private int flagSpec;// 证明用户目前在测哪种类型
	/**
	 * Working buffer for the item being entered, four slots for the largest chord; interval and
	 * chord models are built from it, and rePaint reloads it while redrawing chords.
	 */
	private byte[] notes;// 每个音符的音高
	private byte[] flags;// 每个音符的升降号
	/**
	 * Number of notes entered in the current item; on the interval page 2 means no half-entered
	 * interval, and on the chord page 4 means no partial chord, so input handlers reset it to 0
	 * before the next note.
	 */
	private int index_note = 0;// 用来记录听唱测试中每道音程的音符个数
	/**
	 * Expected answers; the interval list holds two entries per question, which is why its size is
	 * halved for capacity checks and walked two at a time in showScore.
	 */
	private ArrayList<Byte> list_answer_single, list_answer_double;
	private ArrayList<Byte> list_single_note, list_single_flag;
	private ArrayList<ChordModel> list_answer_chord, list_chord_object;
	private ArrayList<IntervalModel> list_double_object;
	/**
	 * Settings dialog shown at start-up; ib_setting opens further dialogs without storing them
	 * here.
	 */
	private SeeAndSingleExamSettingDialog settingDialog = null;
	/**
	 * Rendered answer pages frozen at the end of the exam, shown by rePaint after isTestOver is
	 * set and recycled when a new paper is built.
	 */
	private Bitmap final_single_bitmap = null;
	private Bitmap final_double_bitmap = null;
	private Bitmap final_chord_bitmap = null;

	protected String audioPath; // 用户录音存放本地路径
	private VocalityManager vManager;
	AlertDialog warnDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: the views must be found in initComponment before listeners and keys are
		// registered against them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singing_listening_exam);
		initComponment();
		registerListener();
		registerPianoKeyBoard();
		audioPath = "/mnt/sdcard/shichanglianer/Record/exam.amr";
		vManager = VocalityManager.getInstance(SingingListeningExam.this);
		mQuestion = RandomQuestion.getInstance(this);
		ts = ToastShow.getInstance(this);

		// The answer lists are created here, while the expected-answer lists stay null until
		// dialogFeedback runs, so grading and playback depend on a paper having been built first.
		list_chord_object = new ArrayList<ChordModel>();
		list_single_note = new ArrayList<Byte>();
		list_single_flag = new ArrayList<Byte>();
		list_double_object = new ArrayList<IntervalModel>();
		firstCreate = true;
		notes = new byte[4];
		flags = new byte[4];
		signList_single = new ArrayList<String>();
		signList_double = new ArrayList<String>();
		signList_chord = new ArrayList<String>();
		// Always true at this point, so the settings dialog appears one second after creation and
		// is handed mView_result.
		if (settingDialog == null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					settingDialog = new SeeAndSingleExamSettingDialog(
							SingingListeningExam.this, mView_result);
					settingDialog.show();
				}
			}, 1000);
		}
	}

	public void setSettingDialog(SeeAndSingleExamSettingDialog settingDialog) {
		this.settingDialog = settingDialog;
	}

	public MusicScoreView getmView_user() {
		return mView_user;
	}

	public TextView getTv_testRuleExplain() {
		return tv_testRuleExplain;
	}

	public int getFlagSpec() {
		return flagSpec;
	}

	public int getAmount_single() {
		return amount_single;
	}

	public int getAmount_double() {
		return amount_double;
	}

	/**
	 * Chord page size is the sum of three-note and four-note chords.
	 */
	public int getAmount_chord() {
		return amount_3chord + amount_7chord;
	}

	public ArrayList<String> getSignList_single() {
		return signList_single;
	}

	public ArrayList<String> getSignList_double() {
		return signList_double;
	}

	public ArrayList<String> getSignList_chord() {
		return signList_chord;
	}

	@Override
	protected void onDestroy() {
		// Tears down everything that might still be running: the countdown thread, whichever audio
		// mode is active, the result popup and the stored settings dialog.
		super.onDestroy();
		ts.closed();
		if (slidingDrawer.isOpened()) {
			slidingDrawer.close();
		}
		if (t != null) {
			t.interrupt();
		}
		if (isPlayClick) {
			vManager.stopTrack();
		}
		if (isPlayRecordClick) {
			vManager.stopPlay();
		}
		if (isRecordClick) {
			vManager.stopRecord();
		}
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (settingDialog != null && settingDialog.isShowing()) {
			settingDialog.dismiss();
		}

	}

	/**
	 * Creates a handler on the main looper so the worker thread can update tv_timer. The thread
	 * sends the seconds left, from mQuestion.totalTimes down to 0, one per second, then what=2 to
	 * end the exam; with totalTimes 3 the display shows 00:03, 00:02, 00:01, 00:00 and time runs
	 * out about four seconds after start.
	 */
	public void startTimer() {
		tHandler = new TimerHandler(getMainLooper());
		t = new Thread() {
			private int i = mQuestion.totalTimes;
			private Message msg = null;

			@Override
			public void run() {
				try {
					// The loop ends when i passes below zero, so 0 is shown before time-up is
					// reported.
					while (i != -1) {
						msg = tHandler.obtainMessage(1, i);
						tHandler.sendMessage(msg);
						Thread.sleep(1000);
						i--;
					}
					// Reached only if the thread was not interrupted; an interrupt while sleeping
					// jumps to the catch and skips this message, which keeps submit and timeout
					// from both ending the exam.
					msg = tHandler.obtainMessage(2, i);
					tHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					// 允许提前捕捉中断后续逻辑
				}
			}

		};
		t.start();
	}

	private void initComponment() {

		tv_timer = (TextView) findViewById(R.id.test_timer);
		tv_tips = (TextView) findViewById(R.id.test_tips);
		ib_back = (ImageButton) findViewById(R.id.test_back);
		ib_clear = (ImageButton) findViewById(R.id.test_clear);
		// Each button's tag holds the id of the layout wrapping it; rePaint uses ib_next's tag to
		// hide or show that whole container.
		ib_clear.setTag(R.id.rect_layout1);
		ib_submit = (ImageButton) findViewById(R.id.test_commit);
		ib_submit.setTag(R.id.rect_layout2);
		ib_reftone = (ImageButton) findViewById(R.id.test_reftone);
		ib_reftone.setTag(R.id.rect_layout3);
		ib_setting = (ImageButton) findViewById(R.id.test_setting);
		ib_setting.setTag(R.id.rect_layout4);
		ib_play = (ImageButton) findViewById(R.id.test_play);
		ib_play.setTag(R.id.rect_layout5);
		ib_next = (ImageButton) findViewById(R.id.test_next);
		ib_next.setTag(R.id.rect_layout6);
		ib_repeat_test = (ImageButton) findViewById(R.id.test_repeatTest);
		ib_repeat_test.setTag(R.id.rect_layout7);
		ib_page_up = (ImageButton) findViewById(R.id.test_page_up);
		ib_page_up.setTag(R.id.rect_layout8);
		ib_page_down = (ImageButton) findViewById(R.id.test_page_down);
		ib_page_down.setTag(R.id.rect_layout9);
		tv_testRuleExplain = (TextView) findViewById(R.id.test_TestRuleExplain);
		// The rules text and timer reset are applied after a 300 ms delay instead of during
		// inflation.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				tv_testRuleExplain.getPaint().setTextSize(fs24);
				tv_testRuleExplain.setText(ruleExpanin);
				tv_timer.setText("");
			}
		}, 300);

		mView_user = (MusicScoreView) findViewById(R.id.test_musicscore);
		slidingDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer1);
		ib_result = (ImageButton) findViewById(R.id.test_result);

		mView_result = (TestStandardView) findViewById(R.id.test_musicscore_result);
		mView_result.setMsv(mView_user);
		// The popup belongs to the score view; keeping a reference lets paging, the drawer and
		// dialogFeedback dismiss it.
		popupWindow = mView_user.getPopupWindow();
		System.out.println("singingListeningExam-->popupWindow:" + popupWindow);
		// Every exam control starts disabled; dialogFeedback enables them once a paper exists, and
		// submit is enabled only by the first play press.
		tv_tips.setVisibility(View.INVISIBLE);
		ib_next.setEnabled(false);
		ib_page_down.setEnabled(false);
		ib_page_up.setEnabled(false);
		ib_submit.setEnabled(false);
		ib_clear.setEnabled(false);
		ib_play.setEnabled(false);
		ib_repeat_test.setEnabled(false);
		ib_result.setEnabled(false);
	}

	private void registerListener() {
		// 返回:退出测试，所有的东西全部释放
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A live countdown thread means an exam is in progress, so leaving asks for
				// confirmation first; otherwise the activity closes at once.
				if (t != null && t.isAlive()) {
					warnDialog = new AlertDialog.Builder(
							SingingListeningExam.this)
							.setTitle("提示")
							.setMessage("测验还在进行中,是否要退出")
							.setIcon(android.R.drawable.ic_dialog_info)
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();

										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											warnDialog.dismiss();
										}

									}).create();
					warnDialog.show();
				} else {
					finish();
				}
			}
		});
		// 清除
		ib_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clear works as an undo of the last entry on the current page.
				switch (flagSpec) {
				case TEST_SINGLE:
					// Single notes: removes the last note and its flag together, so both lists
					// keep the same length for showScore.
					if (list_single_note.size() == 0) {
						ts.show("单音已经全部清除完毕");
					} else {
						mView_user.clearOneNote(1, 1);
						list_single_note.remove(list_single_note.size() - 1);
						list_single_flag.remove(list_single_flag.size() - 1);
					}
					break;
				case TEST_DOUBLE:
					// No complete interval: if a first note is pending (index_note is not 2) only
					// that half is erased and index_note goes back to 2; otherwise nothing was
					// entered.
					if (list_double_object.size() == 0) {// delete all
						ts.show("音程已经全部清除完毕");
						if (index_note != 2) {
							mView_user.clearOneNote(2, index_note);
							index_note = 2;// 从头开始
						} else {
							System.out.println("用户什么都没输入");
						}

					} else {
						// delete one interval
						if (index_note == 2
								&& list_double_object.size() != 0) {
							mView_user.clearOneNote(2, 2);
							list_double_object
									.remove(list_double_object.size() - 1);
						} else {// delete half interval
							mView_user.clearOneNote(2, index_note);
							index_note = 2;
						}
					}
					break;
				case TEST_CHORD:
					// Chords follow the interval logic with 4 as the "nothing pending" value: a
					// partial chord is erased first, and only with none pending is the last stored
					// chord removed.
					if (list_chord_object.size() == 0) {
						ts.show("和弦已经全部清除完毕");
						if (index_note != 4) {
							mView_user.clearOneNote(4, index_note);
							index_note = 4;
						}
					} else {
						if (index_note == 4) {
							mView_user.clearOneNote(4, 4);
							list_chord_object
									.remove(list_chord_object.size() - 1);
						} else {
							mView_user.clearOneNote(4, index_note);
							index_note = 4;
						}
					}
					break;
				default:
					break;
				}
			}
		});
		// 提交-进行该套试卷的评分(仅按1次)
		ib_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 中断测验,停止播放
				if (t != null) {
					// Interrupting first stops the time-up message, so handleExamOver runs only
					// from here.
					t.interrupt();
				}
				// Guards against grading twice if the timer has already ended the exam.
				if (!mView_user.isTestOver) {
					handleExamOver();
				}
			}
		});
		// 参考音
		ib_reftone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plays the sound with index 0 from the shared piano sound manager, whatever the
				// page or exam state.
				PianoKeySound.getManager(SingingListeningExam.this).playsound(0);
			}
		});
		// 下一页
		ib_page_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Paging during playback is refused, which keeps flagSpec steady while a section's
				// audio runs.
				if (isPlayClick) {
					ts.show("请在音频播放结束后再翻页");
				} else {
					// Leaving the interval page with a half-entered interval stores it with its
					// second slot filled by flag 0 and note 100, so the question keeps its
					// position; showScore later marks it wrong unless it matches.
					if (flagSpec == TEST_DOUBLE && index_note != 2
							&& !mView_user.isTestOver) {
						flags[1] = 0;
						notes[1] = 100;
						list_double_object.add(new IntervalModel(2, flags,
								notes));
						index_note = 2;
					}
					// Pages run 0 to 2; the increment happens before rePaint so flagSpec and the
					// drawn page stay in step.
					if (flagSpec < 2) {// 总共有三页
						rePaint(++flagSpec);
					} else {
						System.out.println("最后一页，没显示出来?");
						ts.show("已经是最后一页了");
					}
				}
			}
		});
		// 上一页
		ib_page_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPlayClick) {
					ts.show("请在音频播放结束后再翻页");
				} else {
					// Leaving a partial chord: the empty slots from index_note to 3 are filled
					// with flag 0 and note 100, and the chord is stored with its real note count
					// as its type; a type below 3 is graded as an error.
					if (flagSpec == TEST_CHORD && index_note != 4
							&& !mView_user.isTestOver) {
						for (int i = index_note; i < 4; i++) {
							flags[i] = 0;
							notes[i] = 100;
						}
						list_chord_object.add(new ChordModel(index_note, flags,
								notes));
						index_note = 4;
					}
					// The same half-interval handling as page-down, so moving back from the
					// interval page also keeps the pending note.
					if (flagSpec == TEST_DOUBLE && index_note != 2
							&& !mView_user.isTestOver) {
						flags[1] = 0;
						notes[1] = 100;
						list_double_object.add(new IntervalModel(2, flags,
								notes));
						index_note = 2;
					}
					// Page 0 is the lower bound.
					if (flagSpec > 0) {// 下限为0
						rePaint(--flagSpec);
					} else {
						ts.show("已经是第一页了");
					}
				}

			}
		});
		// ===抽屉滑动事件监控
		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				System.out.println("onOpened()");
				// While the answer drawer is open, settings and play are not clickable, so a paper
				// cannot be rebuilt or played under it.
				ib_setting.setClickable(false);
				ib_play.setClickable(false);
			}
		});
		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				System.out.println("onclosed()");
				ib_setting.setClickable(true);
				ib_play.setClickable(true);
			}
		});
		slidingDrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
			@Override
			public void onScrollStarted() {
				// Any drag of the drawer hides the result popup.
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}

			@Override
			public void onScrollEnded() {
			}
		});
		// ===
		// 自定义测试卷 (可重新开始)

		ib_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a new settings dialog unless the stored one is showing; new dialogs are
				// not stored in settingDialog.
				if (settingDialog == null || !settingDialog.isShowing()) {
					new SeeAndSingleExamSettingDialog(
							SingingListeningExam.this, mView_result).show();
				}
			}
		});
		// 播放
		ib_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Presses during playback are ignored; isPlayClick is cleared by PlayHandler when
				// the section ends or by handleExamOver.
				if (!isPlayClick) {// before playing
					// The first play of a paper starts the exam: countdown on, input accepted,
					// submit enabled, and settings and restart locked until handleExamOver unlocks
					// them.
					if (!examStart) {// 作答开始
						System.out.println("----作答开始(只进来一次)");
						startTimer();// 开始计时
						examStart = true;
						isRespond = true;
						ib_submit.setEnabled(true);
						ib_repeat_test.setEnabled(false);// 播放时不能重新开始
						ib_setting.setEnabled(false);
					}
					// Each section's audio plays once per paper, with the type numbers 1, 2 and 3
					// matching the messages changeStatus_playButton later sends; a new PlayHandler
					// is created each time, and changeStatus_playButton needs it.
					if (flagSpec == TEST_SINGLE && !singleOver) {
						pHandler = new PlayHandler(getMainLooper());
						vManager.playTestTracks(1, list_answer_single,
								null, SingingListeningExam.this);
						isPlayClick = true;
						ib_play.setBackgroundResource(R.drawable.bottom_control_audio);
					} else if (flagSpec == TEST_DOUBLE && !doubleOver) {
						pHandler = new PlayHandler(getMainLooper());
						vManager.playTestTracks(2,
								list_answer_double, null,
								SingingListeningExam.this);
						isPlayClick = true;
						ib_play.setBackgroundResource(R.drawable.bottom_control_audio);
					} else if (flagSpec == TEST_CHORD && !chordOver) {
						pHandler = new PlayHandler(getMainLooper());
						vManager.playTestTracks(3, null,
								list_answer_chord, SingingListeningExam.this);
						isPlayClick = true;
						ib_play.setBackgroundResource(R.drawable.bottom_control_audio);
					} else {
						// Reached when the current section has already played out.
						ts.show("该题型录音播放已结束,请换页再作答");
					}
				}
			}
		});

		// 后一位
		ib_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (flagSpec) {
				// Single notes are complete after one key, so "next" has nothing to do on that
				// page.
				case TEST_SINGLE:
					break;
				case TEST_DOUBLE:
					// Capacity is half the interval answer list because it holds two notes per
					// question; with 5 intervals the list has 10 entries and input stops after 5
					// stored intervals.
					if (list_double_object.size() >= list_answer_double.size() / 2) {
						ts.show("当前音程输入已满!!");
					} else {
						// With nothing pending there is no half interval to complete.
						if (index_note == 2) {// 当前音程尚未输入音符
							ts.show("请输入至少一个音符,再点击");
						} else {
							System.out.println("模拟用户输入两个音符");
							// Completes the pending interval with flag 0 and note 100, draws the
							// second slot and stores it, so the learner can skip a note they could
							// not hear.
							flags[1] = 0;
							notes[1] = 100;
							list_double_object.add(new IntervalModel(2, flags,
									notes));
							mView_user.drawNote((byte) 0, (byte) 0, flags,
									notes, 0, 2, 2);
							index_note = 2;// 说明从头开始输入
						}
					}
					break;
				case TEST_CHORD:
					System.out.println("ib_next()-->chord:user");
					for (int i = 0; i < list_chord_object.size(); i++) {
						System.out.println(list_chord_object.get(i));
					}
					System.out.println("ib_next()-->chord:administrator");
					for (int i = 0; i < list_chord_object.size(); i++) {
						System.out.println(list_answer_chord.get(i));
					}
					// Chord capacity is one stored model per answer chord.
					if (list_chord_object.size() >= list_answer_chord.size()) {
						ts.show("当前和弦输入已满!!");
					} else {
						if (index_note == 4) {// 新的和弦的开始
							ts.show("请输入至少一个音符,再点击");
						} else {
							// Fills and draws each empty slot from the current count up to 4, then
							// stores the chord with type equal to the notes actually entered; with
							// two notes entered, slots 2 and 3 are filled and the model gets type
							// 2.
							for (int i = index_note; i < 4; i++) {
								flags[i] = 0;
								notes[i] = 100;
								mView_user.drawNote((byte) 0, (byte) 0, flags,
										notes, 0, 4, i + 1);
							}
							list_chord_object.add(new ChordModel(index_note,
									flags, notes));
							index_note = 4;
						}

					}
					break;
				}
			}
		});
		// 重新测试(本套试卷重新作答)
		ib_repeat_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("ib_repeat_test is click");
				// Rebuilds a fresh paper with the same section counts as the last one.
				dialogFeedback(amount_single, amount_double, amount_3chord,
						amount_7chord);
			}

		});
	}

	/**
	 * 作答结束后,完成相关的操作，包括按钮动态改变,相关的逻辑的认可转换,数据的保存等
	 */
	public void handleExamOver() {
		// Only the page that is current when the exam ends can hold a half-entered item, since
		// page changes already stored any partial entry; it is stored here in the same padded
		// form.
		if (flagSpec == TEST_DOUBLE && index_note != 2) {
			flags[1] = 0;
			notes[1] = 100;
			list_double_object.add(new IntervalModel(2, flags, notes));
			index_note = 2;
		}
		if (flagSpec == TEST_CHORD && index_note != 4) {
			for (int i = index_note; i < 4; i++) {
				flags[i] = 0;
				notes[i] = 100;
			}
			list_chord_object.add(new ChordModel(index_note, flags, notes));
			index_note = 4;
		}
		// Play icon reset chosen by page: the audio icon for single notes, the mixed icon for the
		// other two pages.
		if (flagSpec == 0) {
			ib_play.setBackgroundResource(R.drawable.bottom_control_audio);
		} else if (flagSpec == 1) {
			ib_play.setBackgroundResource(R.drawable.bottom_control_play_mix);
		} else {
			ib_play.setBackgroundResource(R.drawable.bottom_control_play_mix);
		}
		// Stops audio still playing, so no playback callback arrives after grading.
		if (isPlayClick) {
			isPlayClick = false;
			vManager.stopTrack();
		}
		isRespond = false;
		ib_clear.setEnabled(false);
		ib_submit.setEnabled(false);
		// Unlocks the answer drawer, which dialogFeedback locked for the length of the exam.
		slidingDrawer.unlock();
		ib_play.setEnabled(false);
		ib_next.setEnabled(false);
		ib_repeat_test.setEnabled(true);
		ib_setting.setEnabled(true);
		// Must be set before showScore and the bitmap save, so that later rePaint calls show the
		// frozen bitmaps instead of redrawing live input.
		mView_user.isTestOver = true;
		mView_result.postInvalidate();
		// showScore fills the sign lists that saveUserLastExamBitmap draws into each page, so the
		// two calls must stay in this order.
		showScore();
		saveUserLastExamBitmap();
		mView_user.testDrawAllRefBitmap();
		mView_user.testPaintNavigation(-1);
	}

	// 最后的提交,存储用户的图片
	public void saveUserLastExamBitmap() {

		// Renders every page, not just the current one, from the answer counts, the learner's
		// lists and the grading marks; each call fills only the arguments for its own type.
		final_single_bitmap = mView_user.testDrawUserFinalBitmap(
				1, list_answer_single.size(), list_single_flag,
				list_single_note, signList_single, null, null, null, null);
		final_double_bitmap = mView_user.testDrawUserFinalBitmap(
				2, list_answer_double.size() / 2, null, null, null,
				list_double_object, signList_double, null, null);
		for (ChordModel ie : list_chord_object) {
			System.out.println("ie.type:" + ie.getType());
		}
		final_chord_bitmap = mView_user.testDrawUserFinalBitmap(
				3, list_answer_chord.size(), null, null, null,
				null, null, list_chord_object, signList_chord);
		// Only the page on screen is pushed to the view right away; the others are shown by
		// rePaint when the learner pages to them.
		if (flagSpec == TEST_SINGLE) {// 存储当前页
			mView_user.setUserBitmap(final_single_bitmap);
		} else if (flagSpec == TEST_DOUBLE) {
			mView_user.setUserBitmap(final_double_bitmap);
		} else if (flagSpec == TEST_CHORD) {
			mView_user.setUserBitmap(final_chord_bitmap);
		}
		mView_user.invalidate();// 最后画一次After questions
	}

	/**
	 * Redraws page flag (0 single, 1 interval, 2 chord). During the exam it rebuilds the blank
	 * question grid, replays the stored answers into it and adds grading tips when present; after
	 * the exam it shows the frozen bitmap instead.
	 */
	public void rePaint(int flag) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		switch (flag) {
		case 0:
			tv_tips.setBackgroundResource(R.drawable.test_single_title);
			ib_play.setBackgroundResource(R.drawable.bottom_control_audio);
			// ib_next's tag is the id of its container, so "next" is hidden on the single-note
			// page, where each key press is already a complete answer.
			findViewById((Integer) ib_next.getTag()).setVisibility(View.GONE);
			if (!mView_user.isTestOver) {
				mView_user.testDrawUserBitmap(amount_single);// 动态把问题摆上
				for (int i = 0; i < list_single_note.size(); i++) {// 重绘用户答案
					mView_user.drawNote(list_single_flag.get(i),
							list_single_note.get(i), null, null, 0, 1, 1);
				}
				// give tips
				if (signList_single.size() != 0) {// 批阅画布提示符
					mView_user.drawTips(signList_single, 20);
				}
			} else {
				mView_user.setUserBitmap(final_single_bitmap);
				mView_user.invalidate();
			}
			break;
		case 1:
			tv_tips.setBackgroundResource(R.drawable.test_double_title);
			ib_play.setBackgroundResource(R.drawable.bottom_control_audio);
			findViewById((Integer) ib_next.getTag())
					.setVisibility(View.VISIBLE);
			if (!mView_user.isTestOver) {
				mView_user.testDrawUserBitmap(amount_double);// 问题
				// Each stored interval is replayed as its first note and then the pair, the same
				// two steps handleInput_double uses while entering.
				for (int i = 0; i < list_double_object.size(); i++) {
					IntervalModel im = list_double_object.get(i);
					mView_user.drawNote(im.getFlagArr()[0], im.getTempArr()[0],
							null, null, 0, 2, 1);
					mView_user.drawNote((byte) 0, (byte) 0, im.getFlagArr(),
							im.getTempArr(), 0, 2, 2);
				}
				if (signList_double.size() != 0) {// 批阅画布提示符
					mView_user.drawTips(signList_double, 20);
				}
			} else {
				mView_user.setUserBitmap(final_double_bitmap);
				mView_user.invalidate();
			}
			// After a redraw nothing is pending, so the next key starts a new interval.
			index_note = 2;
			break;
		case 2:
			tv_tips.setBackgroundResource(R.drawable.test_chord_title);
			ib_play.setBackgroundResource(R.drawable.bottom_control_audio);
			findViewById((Integer) ib_next.getTag())
					.setVisibility(View.VISIBLE);
			if (!mView_user.isTestOver) {
				mView_user.testDrawUserBitmap(amount_3chord + amount_7chord);
				for (int i = 0; i < list_chord_object.size(); i++) {
					ChordModel cm = list_chord_object.get(i);
					// Replays each chord note by note, reloading the shared buffers from the model
					// so the step-by-step drawNote calls see the same arrays as during entry.
					for (int j = 0; j < cm.getTemps().size(); j++) {
						notes[j] = (Byte) cm.getTemps().get(j);
						flags[j] = (Byte) cm.getFlags().get(j);
						if (j == 0) {
							mView_user.drawNote(flags[0], notes[0], null, null,
									0, 4, j + 1);
						} else {
							mView_user.drawNote((byte) 0, (byte) 0, flags,
									notes, 0, 4, j + 1);
						}
					}
				}
				// give tips
				if (signList_chord.size() != 0) {
					mView_user.drawTips(signList_chord, 20);
				}
			} else {
				mView_user.setUserBitmap(final_chord_bitmap);
				mView_user.invalidate();
			}
			// As with intervals, after a redraw the next key starts a new chord.
			index_note = 4;
			break;
		}
	}

	/**
	 * Starts a new paper with x single notes, y intervals, z1 three-note and z2 four-note chords.
	 * It enables the controls, locks the answer drawer, clears all marks and answers, asks the
	 * result view to generate the questions and takes its answer lists, then shows page 0; the
	 * timer does not start until play is pressed.
	 */
	public void dialogFeedback(int x, int y, int z1, int z2) {
		ib_clear.setEnabled(true);
		ib_page_down.setEnabled(true);
		ib_page_up.setEnabled(true);
		ib_next.setEnabled(true);
		ib_play.setEnabled(true);
		tv_timer.setTextColor(Color.parseColor("#136fa5"));
		tv_tips.setVisibility(View.VISIBLE);
		tv_testRuleExplain.setVisibility(View.INVISIBLE);
		mView_user.setVisibility(View.VISIBLE);
		tv_timer.setText("");
		slidingDrawer.close();
		// The drawer stays locked while answering so the standard answers cannot be opened;
		// handleExamOver unlocks it.
		slidingDrawer.lock();
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		index_note = 0;
		signList_single.clear();
		signList_double.clear();
		signList_chord.clear();
		amount_single = x;
		amount_double = y;
		amount_3chord = z1;
		amount_7chord = z2;
		// Resetting these lets the next play press start a new countdown and lets every section
		// play again.
		examStart = false;
		singleOver = false;
		doubleOver = false;
		chordOver = false;
		System.out.println("dialogFeedback()==" + x + "," + y + "," + z1 + ","
				+ z2);
		// Must come before the three getters below, which read the lists this call produces.
		mView_result.paintBitmap(x, y, z1, z2);// 随机生成4种类型新题
		list_answer_single = mView_result.getList_result_1();
		list_answer_double = mView_result.getList_result_2();
		list_answer_chord = mView_result.getList_model_3();
		list_single_note.clear();// 清空上一套试卷的无用资源
		list_single_flag.clear();
		list_double_object.clear();
		list_chord_object.clear();
		// Page and finished flag are reset before rePaint so it draws the live question grid, not
		// a frozen bitmap.
		flagSpec = 0;
		mView_user.isTestOver = false;
		// The previous paper's frozen pages are no longer needed; new ones are made only by
		// saveUserLastExamBitmap.
		if (final_single_bitmap != null) {
			final_single_bitmap.recycle();
		}
		if (final_double_bitmap != null) {
			final_double_bitmap.recycle();
		}
		if (final_chord_bitmap != null) {
			final_chord_bitmap.recycle();
		}

		mView_user.resetPaintRes(0);// 答案归零
		rePaint(flagSpec);
	}

	/**
	 * 钢琴键盘的注册
	 */

	public void registerPianoKeyBoard() {
		// white
		ib_white48 = (ImageButton) findViewById(R.id.white48);
		// Every key shares one listener that tells keys apart by view id.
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
		// black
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

	/*
	 * 接收白色按键按下返回的key序号
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int actionID = event.getAction();
			// Each key reacts the same way: on press it sounds and records the note, on move it
			// shows the pressed image, and on any other action, such as release, it restores the
			// normal image.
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
			// A black key passes the value of the white key below it with flag 1; here 48 plus 1
			// gives sound index 49, the key's own number, and the same (note, flag) pair is what
			// answer lists and grading use.
			case R.id.black49:
				if (actionID == MotionEvent.ACTION_DOWN) {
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
			// Consuming every event keeps the key buttons from also running their default click
			// handling.
			return true;
		}
	};

	/**
	 * Always plays sound keyID + flagID, so keys can be tried before or after the exam; the note
	 * is recorded only when respond is true and the current page is not full, with the limit read
	 * from the score view's question count.
	 */
	public void handlerPianoKey(int keyID, int flagID, boolean respond) {
		PianoKeySound.getManager(this).playsound(keyID + flagID);
		if (respond) {
			switch (flagSpec) {
			case TEST_SINGLE:
				if (list_single_note.size() >= mView_user.getQuestionCount()) {
					ts.show("当前单音输入已满!!");
				} else {
					handleInput_single(keyID, flagID);
				}
				break;
			case TEST_DOUBLE:
				if (list_double_object.size() >= mView_user.getQuestionCount()) {
					ts.show("当前音程输入已满!!");
				} else {
					// A value of 2 means the last interval is complete, so counting restarts;
					// after the increment index_note is 1 for a first note or 2 for a second.
					if (index_note == 2) {// 新的音程的开始
						index_note = 0;
					}
					index_note++;
					handleInput_double(keyID, flagID);

				}
				break;
			case TEST_CHORD:
				if (list_chord_object.size() >= mView_user.getQuestionCount()) {
					ts.show("当前和弦输入已满!!");
				} else {
					// The chord counter runs 1 to 4 the same way; handleInput_chord may step it
					// back when a note repeats.
					if (index_note == 4) {// 新的和弦的开始
						index_note = 0;
					}
					index_note++;
					handleInput_chord(keyID, flagID);
				}
				break;
			default:
				break;
			}
		} else {
			System.out.println("click--isRespond:" + isRespond);
		}

	}

	/*
	 * 作答阶段用户输入的处理
	 */
	public void handleInput_single(int keyID, int flagID) {
		// Slot 0 of the shared buffers holds the note only for drawing; the two lists are the
		// record that grading reads.
		flags[0] = (byte) flagID;
		notes[0] = (byte) keyID;
		list_single_note.add(notes[0]);
		list_single_flag.add(flags[0]);
		mView_user.drawNote(flags[0], notes[0], null, null, 0, 1, 1);
	}

	public void handleInput_double(int keyID, int flagID) {
		// An odd count is the first note, which is drawn but not stored yet; an even count
		// completes the pair, which is drawn as the interval's second slot and stored as one
		// model.
		if (index_note % 2 == 1) {
			notes[0] = (byte) keyID;
			flags[0] = (byte) flagID;
			mView_user.drawNote(flags[0], notes[0], null, null, 0, 2, 1);
		} else if (index_note % 2 == 0) {
			notes[1] = (byte) keyID;
			flags[1] = (byte) flagID;
			mView_user.drawNote((byte) 0, (byte) 0, flags, notes, 0, 2, 2);
			list_double_object.add(new IntervalModel(2, flags, notes));
			System.out.println("琴键自动生成音程数据:" + list_double_object.size());
		} else {
			System.out.println("音程输入----的该种情况不会出现");
		}
	}

	/**
	 * Builds a chord one note at a time. A note already in the chord is rejected by stepping
	 * index_note back, so the next key fills the same slot; at the fourth distinct note the chord
	 * is drawn and stored with type 4.
	 */
	public void handleInput_chord(int keyID, int flagID) {
		if (index_note == 1) {
			notes[0] = (byte) keyID;
			flags[0] = (byte) flagID;
			mView_user.drawNote(flags[0], notes[0], null, null, 0, 4, 1);
		} else if (index_note == 2) {
			notes[1] = (byte) keyID;
			flags[1] = (byte) flagID;
			// The second note is checked by comparing note and flag separately, while later notes
			// are checked by combined pitch, so a black key and a white key with the same sum
			// count as the same pitch there.
			if (notes[0] == notes[1] && flags[0] == flags[1]) {
				index_note--;
			} else {
				mView_user.drawNote((byte) 0, (byte) 0, flags, notes, 0, 4, 2);
			}
		} else if (index_note == 3) {
			notes[2] = (byte) keyID;
			flags[2] = (byte) flagID;
			// pitches() passes a fresh array, so the sorting inside sortArray leaves notes and
			// flags in the order they were entered; only the first 3 slots are checked here.
			if (sortArray(pitches(), 3)) {
				index_note--;
			} else {
				mView_user.drawNote((byte) 0, (byte) 0, flags, notes, 0, 4, 3);
			}
		} else {// 暂时只允许用户录入4音和弦
			notes[3] = (byte) keyID;
			flags[3] = (byte) flagID;
			// With 60, 64 and 67 stored, pressing 64 again makes the sorted pitches 60, 64, 64,
			// 67, which contains a repeat, so the press is dropped.
			if (sortArray(pitches(), 4)) {// 针对该种非法和弦的情况
				System.out.println("非法和弦的情况");
				index_note--;
			} else {
				mView_user.drawNote((byte) 0, (byte) 0, flags, notes, 0, 4, 4);
				list_chord_object.add(new ChordModel(4, flags, notes));
			}
		}
	}

	/**
	 * @param type
	 *            type属于{1,2,3}
	 */
	public void changeStatus_playButton(int type) {
		// Any type other than 1 or 2 marks the chord section as played.
		if (type == 1) {
			singleOver = true;
		} else if (type == 2) {
			doubleOver = true;
		} else {
			chordOver = true;
		}
		isPlayClick = false;
		// Hands the UI update to pHandler's looper, so this may be called from a thread other than
		// the UI thread; pHandler exists only once ib_play has been pressed.
		Message msg = pHandler.obtainMessage(type);
		pHandler.sendMessage(msg);
	}

	public void changeStatus_playRecordButton() {
		isPlayRecordClick = false;
		// PlayHandler has no case for what 4, so this message only triggers its navigation
		// repaint.
		Message msg = pHandler.obtainMessage(4);
		pHandler.sendMessage(msg);
	}

	public void giveNumTips(int num) {
		// Sent as what 20, which TimerHandler's else branch parses back into an int for the score
		// view; tHandler exists only after startTimer has run.
		Message msg = tHandler.obtainMessage(20, num + "");
		tHandler.sendMessage(msg);

	}

	/**
	 * Grades all three sections at once, writing one mark per question (ok, error, or null for
	 * questions left unanswered), then shows the weighted score in tv_timer.
	 */
	public void showScore() {
		signList_single.clear();// 恢复为初始状态
		signList_double.clear();
		signList_chord.clear();
		int a = 0, b = 0, c = 0, d = 0;
		// Statistics single note
		for (int i = 0; i < list_single_note.size(); i++) {
			int note;
			// Answers store combined pitch, so a black key entered as 48 with flag 1 matches an
			// expected 49.
			note = list_single_note.get(i)
					+ list_single_flag.get(i);
			if (note == list_answer_single.get(i)) {
				a++;
				signList_single.add("ok");
			} else {
				signList_single.add("error");
			}
		}
		// Unanswered single-note questions are padded with "null" so each question has exactly one
		// mark.
		for (int i = 0; i < list_answer_single.size() - list_single_flag.size(); i++) {
			signList_single.add("null");
		}
		// Statistivcs interval note
		for (int i = 0, j = 0; i < list_answer_double.size()
				&& j < list_double_object.size(); i += 2, j++) {
			IntervalModel im = list_double_object.get(j);
			if ((list_answer_double.get(i) == im.getList_result().get(0))
					&& (list_answer_double.get(i + 1) == im.getList_result()
							.get(1))) {
				signList_double.add("ok");
				b++;
			} else {
				signList_double.add("error");
			}
		}
		// The null padding for intervals is counted from amount_double, not from the answer list
		// size.
		for (int i = 0; i < amount_double - list_double_object.size(); i++) {
			signList_double.add("null");
		}
		// Statistics chord
		if (list_chord_object.size() != 0) {
			ChordModel cm1, cm2;
			int count = 0;
			for (int i = 0; i < list_chord_object.size(); i++) {
				cm1 = list_chord_object.get(i);
				// Learner chords are compared with the answer chord at the same position.
				cm2 = list_answer_chord.get(i);// 二者的结构和数目是对等的,但音符不一定对
				// Only chords with at least three real notes are compared; shorter ones, stored
				// after "next" or a page change, are always marked as errors.
				if (cm1.getType() >= 3) {// 结构完整后进行对比
					/* finally,insure for the notes is correct */
					for (int j = 0; j < cm2.getResults().size(); j++) {
						// Counts matching notes from the first until one differs, so a chord is
						// correct only when all of its notes match in order; a three-note answer
						// needs exactly 3 matches and a four-note answer exactly 4.
						if (cm1.getResults().get(j) == cm2.getResults().get(j)) {
							count++;
						} else {
							break;
						}
					}
					if (count == 3 && cm2.getType() == 3) {
						c++;
						signList_chord.add("ok");
					} else if (count == 4
							&& cm2.getType() == 4) {
						d++;
						signList_chord.add("ok");
					} else {
						signList_chord.add("error");
					}
					// Reset per chord, since count is declared outside the loop.
					count = 0;
				} else {
					signList_chord.add("error");
				}
			}
		}
		for (int i = 0; i < amount_3chord + amount_7chord
				- list_chord_object.size(); i++) {
			signList_chord.add("null");
		}
		// 3种结果分别显示各自的提示
		System.out.println("ib_submit-----a,b,c,d=" + a + "," + b + "," + c
				+ "," + d);
		// Weighted sum of correct items per type using the weights in mQuestion; for example 3
		// singles and 2 intervals at 5 points each give 25.0, shown as "25.0分".
		float finalScore = a * mQuestion.score_singleNote + b
				* mQuestion.score_doubleNote + c * mQuestion.score_3chord + d
				* mQuestion.score_7chord;
		float totalScore = mQuestion.score_total;
		// Scores below 60% of the total turn the text red; with a total of 100, 25.0 is red and
		// 60.0 is not.
		if (finalScore < totalScore * 0.6) {
			// 本测试60%为重要要求分数
			tv_timer.setTextColor(Color.RED);
		}
		tv_timer.setText(finalScore + "分");
	}

	/** The notes entered so far, each as its white key's value plus its black-key flag. */
	private byte[] pitches() {
		// Works on all four slots, but callers pass a length of 3 or 4, so slots not yet filled
		// for the current chord are ignored.
		byte[] pitches = new byte[notes.length];
		for (int i = 0; i < notes.length; i++) {
			pitches[i] = (byte) (flags[i] + notes[i]);
		}
		return pitches;
	}

	/**
	 * Determine whether there is an identical element and insertion sort
	 * 
	 * @param compareArray
	 * @param length
	 * @return if ture, it have the same element or else return false
	 */
	public boolean sortArray(byte[] compareArray, int length) {
		// Sorts the first length entries in place in ascending order by swapping out-of-order
		// pairs, then finds a repeat by comparing neighbours, since after sorting equal values sit
		// next to each other; for example 64, 60, 64 becomes 60, 64, 64 and returns true.
		boolean bool = false;
		for (int i = 0; i < length; i++) {
			for (int j = i + 1; j < length; j++) {
				if (compareArray[j] < compareArray[i]) {
					// Three XORs swap the pair without a temporary; i is always less than j, so
					// the two slots are never the same element.
					compareArray[j] ^= compareArray[i];
					compareArray[i] ^= compareArray[j];
					compareArray[j] ^= compareArray[i];
				}
			}
		}
		for (int i = 0; i < length - 1; i++) {
			if (compareArray[i] == compareArray[i + 1]) {
				bool = true;
				break;
			}
		}
		return bool;
	}

	class TimerHandler extends Handler {
		private String minute;
		private String second;
		private int index;
		private int m;
		private int s;

		public TimerHandler(Looper looper) {// 计时器
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// what 1 carries seconds left and is shown as mm:ss, so 125 becomes "02:05" and 9
			// becomes "00:09".
			if (msg.what == 1) {
				index = (Integer) msg.obj;
				m = index / 60;
				s = index % 60;
				if (s < 10) {
					second = "0" + s;
				} else {
					second = "" + s;
				}
				if (m < 10) {
					minute = "0" + m;
				} else {
					minute = "" + m;
				}
				tv_timer.setText(minute + ":" + second);
			} else if (msg.what == 2) {
				ts.show("作答时间结束");
				handleExamOver();
			} else {// 影响用户交互太昂贵了,目前采用最简单的
				// Any other what, such as 20 from giveNumTips, carries a number as a string for
				// the score view's navigation marker.
				int num = Integer.parseInt(msg.obj.toString());
				mView_user.testPaintNavigation(num);
			}
		}
	}

	class PlayHandler extends Handler {
		public PlayHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// what 1 to 3 end a section's playback and re-enable play; what 5 shows its object in
			// tv_timer; every message ends with a navigation repaint with -1.
			switch (msg.what) {
			case 1:
			case 2:
			case 3:
				isPlayClick = false;
				ib_play.setBackgroundResource(R.drawable.bottom_control_audio);
				break;
			case 5:
				tv_timer.setText(msg.obj + "");
				break;
			}
			mView_user.testPaintNavigation(-1);
		}
	}

	/**
	 * 该功能可以动态响应手机声音按钮音量的大小
	 */
	private Handler handler = new Handler();
	private boolean notice = false; // 关于音量警告提示的标志

	/**
	 * Polls media volume every 300 ms from onResume until onPause and stores it as a 0 to 1
	 * fraction in PublicParameters.soundValue. While test audio plays and the level is at or below
	 * half, it warns once; for example 7 of 15 gives about 0.47 and warns, and the warning can
	 * come again only after the level goes above half.
	 */
	public Runnable detectVolume = new Runnable() {
		@Override
		public void run() {
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int cur = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			PublicParameters.soundValue = cur * 1.0f / max;
			// Rescheduled before the check, so the loop continues even when a warning is shown.
			handler.postDelayed(this, 300);
			if (PublicParameters.soundValue <= 0.5) {
				if (isPlayClick && !notice) { // 如果在点"音频识别"按钮后音量调节不合理，给出提示
					ts.show("音量太小啦!");
					notice = true;
				}
			} else
				notice = false;
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the polling loop; onResume starts it again, so it runs only while the activity is
		// in the foreground.
		handler.removeCallbacks(detectVolume); // stop detecting sound volume
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(detectVolume);
	}
}
