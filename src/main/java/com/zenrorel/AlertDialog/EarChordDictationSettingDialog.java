/*
 * Shows a tabbed settings dialog for a chord dictation exercise: it collects chord-type groups, a
 * question count and a set of tonality options, then hands them to the shared RandomQuestion
 * instance and the owning EarChord screen. Checkbox listeners keep three lists in step with the
 * boxes as they change, and a counter tracks how many tonality boxes are set. On confirm, the
 * lists are validated and applied, and the next question is requested. A background thread checks
 * a generation flag one second later and either restores the earlier settings or closes the dialog
 * and saves the choices to SharedPreferences. On the next opening, the saved choices are read back
 * unless the screen is marked as created for the first time.
 */
package com.zenrorel.AlertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.Control.ToastShow;
import com.zenrorel.Global.Constant;
import com.zenrorel.activity.EarChord;
import com.zenrorel.activity.R;
import com.zenrorel.customview.MyCheckBox;

import java.util.ArrayList;

/**
 * Must be built with an EarChord context, and onCreate must run before any listener fires, because
 * the listeners use views created there.
 */
public class EarChordDictationSettingDialog extends AlertDialog {

	/**
	 * Question count taken from the seek bar on confirm, one higher than its progress.
	 */
	private int amount;
	/**
	 * Number of the seven individual tonality boxes currently checked, changed by one in each
	 * box's listener; the value 7 is what ties the "all" box to them.
	 */
	private int sign;

	/**
	 * The constructor casts its Context to EarChord, so passing any other Context throws
	 * ClassCastException there.
	 */
	private EarChord context;
	private RandomQuestion mQuestion;
	private ToastShow ts;
	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mEditor;
	/**
	 * Text size of the two notice labels in each chord tab, scaled by Constant.ratio_y.
	 */
	private final float fs20 = 20 * Constant.ratio_y;
	private Handler handler;
	private View view;
	private ImageButton ib_addNum, ib_decNum;
	private TextView tv_notice,tv3Notice,tv7Notice;

	private ImageButton ib_3chord, ib_7chord, ib_num, ib_confirm, ib_cancel;
	private ImageButton ib_tonality;
	private LinearLayout tabPanel;
	/**
	 * One listener shared by all eight tonality boxes, which tells them apart by view id.
	 */
	private MyCheckBox.OnStateChangeListener cListener;
	private MyCheckBox cb_majorThirdChord, cb_minorThirdChord, cb_majorSeventhChord, cb_minorSeventhChord,
			cb_maxMin7Chord, cb_minMax7Chord;
	private MyCheckBox cb_tonality_down1, cb_tonality_down2, cb_tonality_down3, cb_tonality_up1, cb_tonality_up2,
			cb_tonality_up3, cb_tonality_null, cb_choiceAll;
	/**
	 * Tonality codes of the checked boxes: 1 to 3 for the up boxes, 4 to 6 for the down boxes and
	 * -1 for the null box.
	 */
	private ArrayList<Integer> listTonality;

	/**
	 * Chord names added and removed in fixed groups of three by the two triad boxes; the group of
	 * four from each seventh box goes to list7ChordType.
	 */
	private ArrayList<String> list3ChordType;
	private ArrayList<String> list7ChordType;
	private View tab3ChordSet, tab7ChordSet, tabTonalitySet, tabNumSet;
	private SeekBar sBar;

	/**
	 * Opens the private preferences file and gets the shared toast and question singletons once
	 * per dialog, then creates empty lists before any view exists.
	 */
	public EarChordDictationSettingDialog(Context context) {
		super(context);
		this.context = (EarChord) context;
		handler = new Handler();
		mPreferences = context.getSharedPreferences("shichanglianer", Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
		ts = ToastShow.getInstance(context);
		mQuestion = RandomQuestion.getInstance(context);
		initParam();
	}

	/**
	 * Views are inflated before setContentView, and every tab is built before the saved settings
	 * are restored, because restoring touches checkboxes in all four tabs.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initConponment();
		setContentView(view);
		initTab3chord();
		initTab7chord();
		initTabNum();
		initTabtonality();
		// On the first opening, nothing is read from preferences; only the major-triad group and
		// the null tonality are checked as defaults.
		if (!this.context.firstCreate_dictiation) {
			importConfig();// 导入用户的设置
		} else {
			cb_majorThirdChord.setChecked(true);
			cb_tonality_null.setChecked(true);
			System.out.println("只进来一次"+sign);
		}
	}

	/**
	 * Gives the dialog empty selections and a zero tonality counter; the listeners fill them from
	 * here on.
	 */
	private void initParam() {
		listTonality = new ArrayList<Integer>();
		list3ChordType = new ArrayList<String>();
		list7ChordType = new ArrayList<String>();
		sign = 0;
	}

	/**
	 * Inflates the dialog layout and wires the four tab buttons plus confirm and cancel; each tab
	 * button swaps the single child of tabPanel and sets the selected drawable (suffix _2) on
	 * itself and the unselected one (_1) on the other three.
	 */
	private void initConponment() {
		view = LayoutInflater.from(context).inflate(R.layout.earchord_dictation_setting, null);
		tabPanel = (LinearLayout) view.findViewById(R.id.ess_settingpanel);
		ib_3chord = (ImageButton) view.findViewById(R.id.ess_set_3chord);
		ib_7chord = (ImageButton) view.findViewById(R.id.ess_set_7chord);
		ib_num = (ImageButton) view.findViewById(R.id.ess_set_number);
		ib_tonality = (ImageButton) view.findViewById(R.id.ess_set_tonality);
		ib_confirm = (ImageButton) view.findViewById(R.id.ess_set_confirm);
		ib_cancel = (ImageButton) view.findViewById(R.id.ess_set_cancal);
		// The 3-chord tab is also what the confirm handler falls back to when no chord type is
		// chosen.
		ib_3chord.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabPanel.removeAllViews();
				tabPanel.addView(tab3ChordSet);
				ib_3chord.setBackgroundResource(R.drawable.setting_dialog_general_tab5_2);
				ib_7chord.setBackgroundResource(R.drawable.setting_dialog_general_tab17_1);
				ib_num.setBackgroundResource(R.drawable.setting_dialog_general_tab2_1);
				ib_tonality.setBackgroundResource(R.drawable.setting_dialog_general_tab10_1);
			}
		});
		ib_7chord.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabPanel.removeAllViews();
				tabPanel.addView(tab7ChordSet);
				ib_3chord.setBackgroundResource(R.drawable.setting_dialog_general_tab5_1);
				ib_7chord.setBackgroundResource(R.drawable.setting_dialog_general_tab17_2);
				ib_num.setBackgroundResource(R.drawable.setting_dialog_general_tab2_1);
				ib_tonality.setBackgroundResource(R.drawable.setting_dialog_general_tab10_1);
			}
		});
		ib_num.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabPanel.removeAllViews();
				tabPanel.addView(tabNumSet);
				ib_3chord.setBackgroundResource(R.drawable.setting_dialog_general_tab5_1);
				ib_7chord.setBackgroundResource(R.drawable.setting_dialog_general_tab17_1);
				ib_num.setBackgroundResource(R.drawable.setting_dialog_general_tab2_2);
				ib_tonality.setBackgroundResource(R.drawable.setting_dialog_general_tab10_1);
			}
		});
		ib_tonality.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabPanel.removeAllViews();
				tabPanel.addView(tabTonalitySet);
				ib_3chord.setBackgroundResource(R.drawable.setting_dialog_general_tab5_1);
				ib_7chord.setBackgroundResource(R.drawable.setting_dialog_general_tab17_1);
				ib_num.setBackgroundResource(R.drawable.setting_dialog_general_tab2_1);
				ib_tonality.setBackgroundResource(R.drawable.setting_dialog_general_tab10_2);
			}
		});
		// Validates the selection, applies it to RandomQuestion, and starts the one-second check
		// that decides between rollback and closing.
		ib_confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel stays disabled until a branch below finishes, so the dialog cannot be
				// closed in the middle of a confirm.
				ib_cancel.setEnabled(false);
				tv3Notice.setVisibility(View.INVISIBLE);
				tv7Notice.setVisibility(View.INVISIBLE);
				// Makes sure -1 appears in listTonality exactly when the null box is checked, even
				// if the counter and list have drifted, before the empty-list check below.
				if (cb_tonality_null.isChecked()) {
					if(!listTonality.contains(-1)){
						listTonality.add(-1);
					}
				} else {
					if(listTonality.contains(-1)){
						listTonality.remove(new Integer(-1));
					}
				}
				// With no triad and no seventh type selected, the 3-chord tab is shown with both
				// notice labels, and nothing is applied.
				if (list3ChordType.size() == 0 && list7ChordType.size() == 0) {
					tabPanel.removeAllViews();
					tabPanel.addView(tab3ChordSet);
					tv7Notice.setVisibility(View.VISIBLE);
					tv3Notice.setVisibility(View.VISIBLE);
					ib_3chord.setBackgroundResource(R.drawable.setting_dialog_general_tab5_2);
					ib_7chord.setBackgroundResource(R.drawable.setting_dialog_general_tab17_1);
					ib_num.setBackgroundResource(R.drawable.setting_dialog_general_tab2_1);
					ib_tonality.setBackgroundResource(R.drawable.setting_dialog_general_tab10_1);
					ib_cancel.setEnabled(true);
				} else if (listTonality.size() == 0) {
					ib_3chord.setBackgroundResource(R.drawable.setting_dialog_general_tab5_1);
					ib_7chord.setBackgroundResource(R.drawable.setting_dialog_general_tab17_1);
					ib_num.setBackgroundResource(R.drawable.setting_dialog_general_tab2_1);
					ib_tonality.setBackgroundResource(R.drawable.setting_dialog_general_tab10_2);
					tabPanel.removeAllViews();
					tabPanel.addView(tabTonalitySet);
					ts.show("至少选择一项!");
					ib_cancel.setEnabled(true);
				} else {
					// Remember the previous settings so they can be restored if generation fails
					final ArrayList<String> fore_list3ChordType = mQuestion.getList3Type();
					final ArrayList<String> fore_list7ChordType = mQuestion.getList7Type();
					final ArrayList<Integer> fore_listTonality = mQuestion.getListTonality();
					final int fore_count = mQuestion.getCount();
					// Progress runs from 0 to the bar's max, so the count is progress plus one;
					// progress 4 gives 5 questions.
					amount = sBar.getProgress() + 1;
					// These setters and tempCount run on every valid confirm, before the mThread
					// guard, so a second tap while a check is pending still replaces the settings
					// but starts no new thread.
					mQuestion.setList3Type(list3ChordType);
					mQuestion.setList7Type(list7ChordType);
					mQuestion.setListTonality(listTonality);
					context.tempCount = amount;
					// mThread is non-null only while a check is pending, and both posted runnables
					// reset it to null on the UI thread.
					if (mThread == null) {
						// Created in the click handler on the UI thread, so both posted runnables
						// run there and may touch views and EarChord fields.
						final Handler mHandler = new Handler();
						mThread = new Thread() {
							public void run() {
								try {
									// The flag is read one second after toNextQuestion_dictation
									// below was called on the UI thread.
									Thread.sleep(1000);
									// If the flag still reads false, the code treats generation as
									// failed: it sets rollback on the screen, sets the flag to
									// true, and restores the snapshot taken before the new
									// settings were applied.
									if (!mQuestion.isGenerateFailure()) {
										context.setRoolback(true);
										mQuestion.setGenerateFailure(true);
										mHandler.post(new Runnable() {
											public void run() {
												ts.show("_(:3 」∠)_  无法生成指定条件下的规定题数，请多选择几个条件再试试!");
												mQuestion.setList3Type(fore_list3ChordType);
												mQuestion.setList7Type(fore_list7ChordType);
												mQuestion.setListTonality(fore_listTonality);
												context.tempCount = fore_count;
												mQuestion.setCount(fore_count);
												ib_cancel.setEnabled(true);
												mThread = null;
											}
										});
									} else {
										// Generation is accepted: the screen's answer state is
										// reset for a fresh round, the dialog closes, and only now
										// are the choices written to preferences.
										mHandler.post(new Runnable() {
											public void run() {
												ib_cancel.setEnabled(true);
												context.ib_clear.setVisibility(View.VISIBLE);
												context.ib_submit.setVisibility(View.VISIBLE);
												context.isDialogOpen_dictation = false;
												context.isRespond = true;
												context.userAnswer.clear();
												context.index_user = 0;
												context.index_answer = 0;
												context.firstCreate_dictiation = false;
												// dismiss is the override below, so it also closes
												// the toast and clears isDialogOpen_dictation.
												EarChordDictationSettingDialog.this.dismiss();
												exportConfig();
												mThread = null;
											}
										});
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						};
						mThread.start();
						// Called right after the thread starts, so question generation with the
						// new settings overlaps the one-second wait.
						context.toNextQuestion_dictation();
					}
				}
			}
		});
		// Closes without applying anything; the lists keep any unconfirmed checkbox changes while
		// this dialog instance lives.
		ib_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				context.isDialogOpen_dictation = false;
			}
		});
	}

	/**
	 * Every exit goes through here, including the success path of confirm, so the toast is closed
	 * and the open flag on EarChord is cleared on each close.
	 */
	public void dismiss() {
		System.out.println("设置对话框消失");
		ts.closed();
		super.dismiss();
		context.isDialogOpen_dictation = false;
	}

	// 初始化三和弦分组对象
	private void initTab3chord() {
		// Builds the triad tab and makes it the one visible at start by adding it to tabPanel and
		// marking its button as selected.
		ib_3chord.setBackgroundResource(R.drawable.setting_dialog_general_tab5_2);
		tab3ChordSet = LayoutInflater.from(context).inflate(R.layout.general_dialog_3chordset, null);
		tabPanel.addView(tab3ChordSet);
		tv3Notice = (TextView) tab3ChordSet.findViewById(R.id.tv_3chordset_notice);
		this.cb_majorThirdChord = (MyCheckBox) tab3ChordSet.findViewById(R.id.cb_major_third_chord);
		this.cb_minorThirdChord = (MyCheckBox) tab3ChordSet.findViewById(R.id.cb_minor_third_chord);
		// Any change to a chord box hides both "choose something" notices that the confirm handler
		// may have shown.
		cb_majorThirdChord.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener() {
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				if (tv3Notice.getVisibility() == View.VISIBLE) {
					tv3Notice.setVisibility(View.INVISIBLE);
				}
				if (tv7Notice.getVisibility() == View.VISIBLE) {
					tv7Notice.setVisibility(View.INVISIBLE);
				}
				// ArrayList.remove(Object) drops only the first match, so each group is added once
				// per check and removed once per uncheck to keep the list free of stale copies.
				if (isChecked) {
					list3ChordType.add("大三和弦");
					list3ChordType.add("大六和弦");
					list3ChordType.add("大四六和弦");
				} else {
					list3ChordType.remove("大三和弦");
					list3ChordType.remove("大六和弦");
					list3ChordType.remove("大四六和弦");
				}
			}
		});
		cb_minorThirdChord.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener() {
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				if (tv3Notice.getVisibility() == View.VISIBLE) {
					tv3Notice.setVisibility(View.INVISIBLE);
				}
				if (tv7Notice.getVisibility() == View.VISIBLE) {
					tv7Notice.setVisibility(View.INVISIBLE);
				}
				if (isChecked) {
					list3ChordType.add("小三和弦");
					list3ChordType.add("小六和弦");
					list3ChordType.add("小四六和弦");
				} else {
					list3ChordType.remove("小三和弦");
					list3ChordType.remove("小六和弦");
					list3ChordType.remove("小四六和弦");
				}
			}
		});
		final TextView tv = (TextView) tab3ChordSet.findViewById(R.id.tv_3chordset_notice0);
		// After 100 ms the notice text sizes are set, and the tab is taken out and put back into
		// the panel so it lays out again with the new sizes.
		handler.postDelayed(new Runnable() {

			public void run() {
				tabPanel.removeAllViews();
				tv3Notice.getPaint().setTextSize(fs20);
				tv.getPaint().setTextSize(fs20);
				tabPanel.addView(tab3ChordSet);
			}
		}, 100);
	}

	// 初始化七和弦分组对象
	private void initTab7chord() {
		// Builds the seventh-chord tab without adding it to the panel; it appears only when its
		// tab button is pressed.
		tab7ChordSet = LayoutInflater.from(context).inflate(R.layout.general_dialog_7chordset, null);
		tv7Notice = (TextView) tab7ChordSet.findViewById(R.id.tv_7chordset_notice);
		this.cb_majorSeventhChord = (MyCheckBox) tab7ChordSet.findViewById(R.id.cb_major_seventh_chord);
		this.cb_minorSeventhChord = (MyCheckBox) tab7ChordSet.findViewById(R.id.cb_minor_seventh_chord);
		this.cb_maxMin7Chord = (MyCheckBox) tab7ChordSet.findViewById(R.id.cb_majorMinor_seventh_chord);
		this.cb_minMax7Chord = (MyCheckBox) tab7ChordSet.findViewById(R.id.cb_minorMajor_seventh_chord);
		// Each of the four seventh boxes adds or removes its own four names in list7ChordType.
		cb_majorSeventhChord.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener() {
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				// isShown also needs the view's parents to be visible, so while the 3-chord tab is
				// detached from the panel its notice is not hidden here.
				if (tv3Notice.isShown()) {
					tv3Notice.setVisibility(View.INVISIBLE);
				}
				if (tv7Notice.isShown()) {
					tv7Notice.setVisibility(View.INVISIBLE);
				}
				if (isChecked) {
					list7ChordType.add("大七和弦");
					list7ChordType.add("大五六和弦");
					list7ChordType.add("大三四和弦");
					list7ChordType.add("大二和弦");
				} else {
					list7ChordType.remove("大七和弦");
					list7ChordType.remove("大五六和弦");
					list7ChordType.remove("大三四和弦");
					list7ChordType.remove("大二和弦");
				}
			}
		});
		cb_minorSeventhChord.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener() {
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				if (tv3Notice.getVisibility() == View.VISIBLE) {
					tv3Notice.setVisibility(View.INVISIBLE);
				}
				if (tv7Notice.getVisibility() == View.VISIBLE) {
					tv7Notice.setVisibility(View.INVISIBLE);
				}
				if (isChecked) {
					list7ChordType.add("小七和弦");
					list7ChordType.add("小五六和弦");
					list7ChordType.add("小三四和弦");
					list7ChordType.add("小二和弦");
				} else {
					list7ChordType.remove("小七和弦");
					list7ChordType.remove("小五六和弦");
					list7ChordType.remove("小三四和弦");
					list7ChordType.remove("小二和弦");
				}
			}
		});
		cb_maxMin7Chord.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener() {
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				if (tv3Notice.getVisibility() == View.VISIBLE) {
					tv3Notice.setVisibility(View.INVISIBLE);
				}
				if (tv7Notice.getVisibility() == View.VISIBLE) {
					tv7Notice.setVisibility(View.INVISIBLE);
				}
				if (isChecked) {
					list7ChordType.add("大小七和弦");
					list7ChordType.add("大小五六和弦");
					list7ChordType.add("大小三四和弦");
					list7ChordType.add("大小二和弦");
				} else {
					list7ChordType.remove("大小七和弦");
					list7ChordType.remove("大小五六和弦");
					list7ChordType.remove("大小三四和弦");
					list7ChordType.remove("大小二和弦");
				}
			}
		});
		cb_minMax7Chord.setOnStateChangeListener(new MyCheckBox.OnStateChangeListener() {
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {
				if (tv3Notice.getVisibility() == View.VISIBLE) {
					tv3Notice.setVisibility(View.INVISIBLE);
				}
				if (tv7Notice.getVisibility() == View.VISIBLE) {
					tv7Notice.setVisibility(View.INVISIBLE);
				}
				if (isChecked) {
					list7ChordType.add("小大七和弦");
					list7ChordType.add("小大五六和弦");
					list7ChordType.add("小大三四和弦");
					list7ChordType.add("小大二和弦");
				} else {
					list7ChordType.remove("小大七和弦");
					list7ChordType.remove("小大五六和弦");
					list7ChordType.remove("小大三四和弦");
					list7ChordType.remove("小大二和弦");
				}
			}
		});
		final TextView tv = (TextView) tab7ChordSet.findViewById(R.id.tv_7chordset_notice0);
		// Only the text sizes are set after the delay; this tab is not in the panel at this point.
		handler.postDelayed(new Runnable() {

			public void run() {
				tv.getPaint().setTextSize(fs20);
				tv7Notice.getPaint().setTextSize(fs20);
			}
		}, 100);
	}

	// 初始化实听数目分组对象
	private void initTabNum() {
		// Builds the count tab: a seek bar whose progress plus one is the question count, with
		// plus and minus buttons and a label showing that count.
		tabNumSet = LayoutInflater.from(context).inflate(R.layout.general_dialog_numberset_chord, null);
		tv_notice = (TextView) tabNumSet.findViewById(R.id.earchord_setting_notice);
		ib_addNum = (ImageButton) tabNumSet.findViewById(R.id.imagebtn_add);
		ib_decNum = (ImageButton) tabNumSet.findViewById(R.id.imagebtn_reduce);
		LinearLayout ll = (LinearLayout) tabNumSet.findViewById(R.id.seekbar_layout);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll.getLayoutParams();
		// Top margin and the padding below are scaled by the Constant ratios.
		lp.topMargin = (int) (2 * Constant.ratio_y);
		ll.setLayoutParams(lp);
		sBar = (SeekBar) tabNumSet.findViewById(R.id.earchord_setting_seekBar);
		sBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// The label changes only for drag input; progress set from code (the plus and minus
			// buttons, importConfig) updates the label itself.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					tv_notice.setText("" + (progress + 1));
				}
			}
		});
		ib_addNum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Steps by one and stays in range 0 to max; at max the tap does nothing.
				int cur = sBar.getProgress();
				if (cur < sBar.getMax()) {
					sBar.setProgress(++cur);
					tv_notice.setText("" + (cur + 1));
				}
			}
		});
		ib_decNum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stops at progress 0, which stands for a count of 1.
				int cur = sBar.getProgress();
				if (cur > 0) {
					sBar.setProgress(--cur);
					tv_notice.setText("" + (cur + 1));
				}
			}
		});
		// The seek bar padding is applied 100 ms after building the tab.
		handler.postDelayed(new Runnable() {
			public void run() {
				sBar.setPadding((int) (22 * Constant.ratio_x), (int) (10 * Constant.ratio_y),
						(int) (22 * Constant.ratio_x), 0);
			}
		}, 100);
	}

	// 初始化调性分组对象
	private void initTabtonality() {
		// Builds the tonality tab: six up/down boxes, a null box and an "all" box, all driven by
		// cListener.
		tabTonalitySet = LayoutInflater.from(context).inflate(R.layout.general_dialog_tonalityset_earchord, null);
		cb_tonality_up1 = (MyCheckBox) tabTonalitySet.findViewById(R.id.cb_tonality_up_single);
		cb_tonality_up2 = (MyCheckBox) tabTonalitySet.findViewById(R.id.cb_tonality_up_double);
		cb_tonality_up3 = (MyCheckBox) tabTonalitySet.findViewById(R.id.cb_tonality_up_triple);
		cb_tonality_down1 = (MyCheckBox) tabTonalitySet.findViewById(R.id.cb_tonality_down_single);
		cb_tonality_down2 = (MyCheckBox) tabTonalitySet.findViewById(R.id.cb_tonality_down_double);
		cb_tonality_down3 = (MyCheckBox) tabTonalitySet.findViewById(R.id.cb_tonality_down_triple);
		cb_tonality_null = (MyCheckBox) tabTonalitySet.findViewById(R.id.cb_tonality_Null);
		cb_choiceAll = (MyCheckBox) tabTonalitySet.findViewById(R.id.cb_tonality_AllChoice);
		// Each individual box adds or removes its code in listTonality, changes sign by one, and
		// then sets the "all" box to match whether sign reached 7.
		cListener = new MyCheckBox.OnStateChangeListener() {
			public void onStateChanged(CompoundButton buttonView, boolean isChecked) {

				switch (buttonView.getId()) {
				case R.id.cb_tonality_up_single:
					if (isChecked) {
						listTonality.add(1);
						sign++;
					} else {
						// A boxed Integer is passed so that remove(Object) deletes the value;
						// remove(int) would delete by index, and for -1 it would throw.
						listTonality.remove(new Integer(1));
						sign--;
					}
					// Checking the seventh box brings sign to 7 and checks "all"; any other count
					// unchecks it.
					if (sign == 7) {
						cb_choiceAll.setChecked(true);
					} else {
						cb_choiceAll.setChecked(false);
					}
					break;
				case R.id.cb_tonality_up_double:
					if (isChecked) {
						listTonality.add(2);
						sign++;
					} else {
						listTonality.remove(new Integer(2));
						sign--;
					}
					if (sign == 7) {
						cb_choiceAll.setChecked(true);
					} else {
						cb_choiceAll.setChecked(false);
					}
					break;
				case R.id.cb_tonality_up_triple:
					if (isChecked) {
						listTonality.add(3);
						sign++;
					} else {
						listTonality.remove(new Integer(3));
						sign--;
					}
					if (sign == 7) {
						cb_choiceAll.setChecked(true);
					} else {
						cb_choiceAll.setChecked(false);
					}
					break;
				case R.id.cb_tonality_down_single:
					if (isChecked) {
						listTonality.add(4);
						sign++;
					} else {
						listTonality.remove(new Integer(4));
						sign--;
					}
					if (sign == 7) {
						cb_choiceAll.setChecked(true);
					} else {
						cb_choiceAll.setChecked(false);
					}
					break;
				case R.id.cb_tonality_down_double:
					if (isChecked) {
						listTonality.add(5);
						sign++;
					} else {
						listTonality.remove(new Integer(5));
						sign--;
					}
					if (sign == 7) {
						cb_choiceAll.setChecked(true);
					} else {
						cb_choiceAll.setChecked(false);
					}
					break;
				case R.id.cb_tonality_down_triple:
					if (isChecked) {
						listTonality.add(6);
						sign++;
					} else {
						listTonality.remove(new Integer(6));
						sign--;
					}
					if (sign == 7) {
						cb_choiceAll.setChecked(true);
					} else {
						cb_choiceAll.setChecked(false);
					}
					break;
				case R.id.cb_tonality_Null:
					if (isChecked) {
						listTonality.add(-1);
						sign++;
					} else {
						listTonality.remove(new Integer(-1));
						sign--;
					}
					if (sign == 7) {
						cb_choiceAll.setChecked(true);
					} else {
						cb_choiceAll.setChecked(false);
					}
					break;
				// Unchecking one box while all seven are set drops sign to 6 before "all" is
				// unchecked, so the branch below sees 6 and leaves the other six boxes alone;
				// unchecking "all" itself happens with sign still at 7 and clears every box.
				case R.id.cb_tonality_AllChoice:
					if (isChecked) {
						cb_tonality_down1.setChecked(true);
						cb_tonality_down2.setChecked(true);
						cb_tonality_down3.setChecked(true);
						cb_tonality_up1.setChecked(true);
						cb_tonality_up2.setChecked(true);
						cb_tonality_up3.setChecked(true);
						cb_tonality_null.setChecked(true);
						// Forced to 7 after the seven setChecked calls, whatever those calls did
						// to the counter.
						sign = 7;
					} else {
						// Only clear everything when "all" itself was unchecked, not when one box was
						if (sign == 7) {
							cb_tonality_down1.setChecked(false);
							cb_tonality_down2.setChecked(false);
							cb_tonality_down3.setChecked(false);
							cb_tonality_up1.setChecked(false);
							cb_tonality_up2.setChecked(false);
							cb_tonality_up3.setChecked(false);
							cb_tonality_null.setChecked(false);
							sign = 0;
						}
					}
					break;
				default:
					break;

				}
			}
		};
		// The same listener instance is given to every box; the switch on view id routes each
		// event.
		cb_tonality_down1.setOnStateChangeListener(cListener);
		cb_tonality_down2.setOnStateChangeListener(cListener);
		cb_tonality_down3.setOnStateChangeListener(cListener);
		cb_tonality_up1.setOnStateChangeListener(cListener);
		cb_tonality_up2.setOnStateChangeListener(cListener);
		cb_tonality_up3.setOnStateChangeListener(cListener);
		cb_tonality_null.setOnStateChangeListener(cListener);
		cb_choiceAll.setOnStateChangeListener(cListener);
		handler.postDelayed(new Runnable() {
			public void run() {
			}
		}, 100);
	}

	// 导入用户设置
	private void importConfig() {
		System.out.println("开始触发监听器");
		// Set directly because onProgressChanged updates this label only for user input; the
		// stored count, and not count minus one, is what the label shows.
		tv_notice.setText("" + mPreferences.getInt("earchord_dictation_count", -1));
		cb_majorThirdChord.setChecked(mPreferences.getBoolean("earchord_dictation_major3chord", false));
		cb_minorThirdChord.setChecked(mPreferences.getBoolean("earchord_dictation_minor3chord", false));
		cb_majorSeventhChord.setChecked(mPreferences.getBoolean("earchord_dictation_major7chord", false));
		cb_minorSeventhChord.setChecked(mPreferences.getBoolean("earchord_dictation_minor7chord", false));
		cb_maxMin7Chord.setChecked(mPreferences.getBoolean("earchord_dictation_maxMin7chord", false));
		cb_minMax7Chord.setChecked(mPreferences.getBoolean("earchord_dictation_minMax7chord", false));
		// The stored value is the count, so progress is one less; a saved count of 10 gives
		// progress 9.
		sBar.setProgress(mPreferences.getInt("earchord_dictation_count", -1) - 1);
		boolean b1 = mPreferences.getBoolean("earchord_dictation_tonality_down1", false);
		boolean b2 = mPreferences.getBoolean("earchord_dictation_tonality_down2", false);
		boolean b3 = mPreferences.getBoolean("earchord_dictation_tonality_down3", false);
		boolean b4 = mPreferences.getBoolean("earchord_dictation_tonality_up1", false);
		boolean b5 = mPreferences.getBoolean("earchord_dictation_tonality_up2", false);
		boolean b6 = mPreferences.getBoolean("earchord_dictation_tonality_up3", false);
		boolean b7 = mPreferences.getBoolean("earchord_dictation_tonality_null", false);
		boolean b8 = mPreferences.getBoolean("earchord_dictation_tonality_choiceall", false);
		// The lists and sign change only in the checkbox listeners, so these calls must reach
		// those listeners for the restored boxes and the lists to agree.
		cb_tonality_down1.setChecked(b1);
		cb_tonality_down2.setChecked(b2);
		cb_tonality_down3.setChecked(b3);
		cb_tonality_up1.setChecked(b4);
		cb_tonality_up2.setChecked(b5);
		cb_tonality_up3.setChecked(b6);
		cb_tonality_null.setChecked(b7);
		// "All" is restored last, so when its saved value is true it checks every tonality box and
		// sets sign to 7 after the individual values are in place.
		cb_choiceAll.setChecked(b8);
	}

	// 导出用户设置
	private void exportConfig() {
		// Called only after a confirm is accepted, so a cancelled or rolled-back dialog leaves the
		// last accepted settings saved.
		mEditor.putBoolean("earchord_dictation_major3chord", cb_majorThirdChord.isChecked());
		mEditor.putBoolean("earchord_dictation_minor3chord", cb_minorThirdChord.isChecked());
		mEditor.putBoolean("earchord_dictation_major7chord", cb_majorSeventhChord.isChecked());
		mEditor.putBoolean("earchord_dictation_minor7chord", cb_minorSeventhChord.isChecked());
		mEditor.putBoolean("earchord_dictation_maxMin7chord", cb_maxMin7Chord.isChecked());
		mEditor.putBoolean("earchord_dictation_minMax7chord", cb_minMax7Chord.isChecked());
		// Stores the count, which is progress plus one, the reverse of the minus one in
		// importConfig.
		mEditor.putInt("earchord_dictation_count", sBar.getProgress() + 1);
		mEditor.putBoolean("earchord_dictation_tonality_down1", cb_tonality_down1.isChecked());
		mEditor.putBoolean("earchord_dictation_tonality_down2", cb_tonality_down2.isChecked());
		mEditor.putBoolean("earchord_dictation_tonality_down3", cb_tonality_down3.isChecked());
		mEditor.putBoolean("earchord_dictation_tonality_up1", cb_tonality_up1.isChecked());
		mEditor.putBoolean("earchord_dictation_tonality_up2", cb_tonality_up2.isChecked());
		mEditor.putBoolean("earchord_dictation_tonality_up3", cb_tonality_up3.isChecked());
		mEditor.putBoolean("earchord_dictation_tonality_null", cb_tonality_null.isChecked());
		mEditor.putBoolean("earchord_dictation_tonality_choiceall", cb_choiceAll.isChecked());
		// commit writes synchronously on the calling thread, here the UI thread, through the
		// posted success runnable.
		mEditor.commit();
	}

	/**
	 * Holds the pending one-second check thread, or null when none is running; shared by the
	 * confirm handler and its two posted runnables.
	 */
	private Thread mThread = null;
}
