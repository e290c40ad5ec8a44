/*
 * Lets the user pick how many questions of four kinds an exam should have, shows the resulting
 * total score and hands the choice back to the owning SingingListeningExam activity. onCreate
 * builds the view, wires the confirm and cancel buttons, and adds the number panel, whose starting
 * counts come from its layout text. Unless the activity's firstCreate flag is still true, those
 * counts are then replaced by values saved in SharedPreferences. Plus and minus buttons change the
 * counts within fixed bounds and refresh the preview score. Confirm reports the counts, clears the
 * activity's dialog reference and saves them, while cancel only dismisses.
 */
package com.zenrorel.AlertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorel.Global.Constant;
import com.zenrorel.activity.R;
import com.zenrorel.activity.SingingListeningExam;
import com.zenrorel.customview.TestStandardView;

public class SeeAndSingleExamSettingDialog extends AlertDialog {

	// 总的对话框控件
	private View diaoloView;
	private TextView tv_previewscore;
	private ImageButton ib_confirm;
	private ImageButton ib_cancel;

	private LinearLayout tabPanel;
	private View numberView;
	private TextView tv_3chord_score;
	private TextView tv_7chord_score;
	private TextView tv_single;
	private TextView tv_double;
	private TextView tv_3chord;
	private TextView tv_7chord;
	private TextView tv_single_score;
	private TextView tv_double_score;

	private ImageButton ib_addNum_single;
	private ImageButton ib_decNum_single;
	private ImageButton ib_addNum_double;
	private ImageButton ib_decNum_double;
	private ImageButton ib_addNum_chord;
	private ImageButton ib_decNum_chord;

	private final float fs20 = 20 * Constant.ratio_y;
	private final float fs24 = 24 * Constant.ratio_y;
	private final float fs30 = 30 * Constant.ratio_y;

	// 相关变量
	private int count_single;
	private int count_double;
	private int count_3chord;
	private int count_7chord;

	private SingingListeningExam context;
	private Handler handler = new Handler();

	// 处理配置参数的持久化
	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mEditor;

	public SeeAndSingleExamSettingDialog(Context context,
			TestStandardView tsv) {
		super(context);
		// The cast means this dialog can only be built from a SingingListeningExam, and any other
		// Context throws ClassCastException.
		this.context = (SingingListeningExam) context;
	}

	private void createDialog() {
		diaoloView = LayoutInflater.from(context).inflate(
				R.layout.earexam_setting, null);
		tv_previewscore = (TextView) diaoloView
				.findViewById(R.id.textView2);
		ib_confirm = (ImageButton) diaoloView
				.findViewById(R.id.sas_set_confirm);
		ib_cancel = (ImageButton) diaoloView
				.findViewById(R.id.sas_set_cancal);
		setContentView(diaoloView);

		// 获取持久化实例
		mPreferences = context.getSharedPreferences(
				"shichanglianer", 0);
		mEditor = mPreferences.edit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// createDialog must run first, because it sets the content view that findViewById below
		// searches and assigns the buttons registerListener needs.
		createDialog();
		registerListener();
		tabPanel = (LinearLayout) findViewById(R.id.ess_settingpanel);
		initNumberPanel();

		// After a confirm has set firstCreate to false, later dialogs start from the saved counts
		// instead of the layout's.
		if (context.firstCreate == false) {
			importConfig();
		}
	}

	private void registerListener() {
		ib_confirm.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				context.dialogFeedback(count_single, count_double,
						count_3chord, count_7chord);
				SeeAndSingleExamSettingDialog.this.dismiss();
				context.setSettingDialog(null);
				// Clearing firstCreate here makes the next dialog import the counts that
				// exportConfig commits just after.
				context.firstCreate = false;
				// 参数变化,写入配置文件,实现持久化
				exportConfig();
			}
		});

		ib_cancel.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Cancel saves nothing, so counts changed here are lost and the next dialog starts
				// again from the layout or from the last confirmed values.
				SeeAndSingleExamSettingDialog.this.dismiss();// 隐藏对话框
				context.setSettingDialog(null);
			}
		});
	}

	// 初始化数字面板
	private void initNumberPanel() {
		numberView = getLayoutInflater().inflate(
				R.layout.general_dialog_numberset_exam, null);
		tabPanel.addView(numberView);

		tv_single = (TextView) numberView.findViewById(R.id.sas_tv_single);
		tv_double = (TextView) numberView.findViewById(R.id.sas_tv_double);
		tv_3chord = (TextView) numberView.findViewById(R.id.sas_tv_3chord);
		tv_7chord = (TextView) numberView.findViewById(R.id.sas_tv_7chord);

		tv_single_score = (TextView) numberView
				.findViewById(R.id.sas_score_single);
		tv_double_score = (TextView) numberView
				.findViewById(R.id.sas_score_double);
		tv_3chord_score = (TextView) numberView
				.findViewById(R.id.sas_score_3chord);
		tv_7chord_score = (TextView) numberView
				.findViewById(R.id.sas_score_7chord);

		// The layout's text is the starting value, so each of these views must hold an integer or
		// parseInt throws NumberFormatException.
		count_single = Integer.parseInt(tv_single.getText().toString());
		count_double = Integer.parseInt(tv_double.getText().toString());
		count_3chord = Integer.parseInt(tv_3chord.getText().toString());
		count_7chord = Integer.parseInt(tv_7chord.getText().toString());

		ib_addNum_single = (ImageButton) numberView
				.findViewById(R.id.sas_add_single);
		ib_decNum_single = (ImageButton) numberView
				.findViewById(R.id.sas_reduce_single);
		ib_addNum_double = (ImageButton) numberView
				.findViewById(R.id.sas_add_double);
		ib_decNum_double = (ImageButton) numberView
				.findViewById(R.id.sas_reduce_double);
		ib_addNum_chord = (ImageButton) numberView
				.findViewById(R.id.sas_add_chord);
		ib_decNum_chord = (ImageButton) numberView
				.findViewById(R.id.sas_reduce_chord);

		ib_addNum_single.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The single count stays within 3 to 10, and the double count, below, within 3 to
				// 6.
				if (count_single < 10) {
					tv_single.setText((++count_single) + "");
					resetPreScore();
				}
			}
		});

		ib_decNum_single.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (count_single > 3) {
					tv_single.setText((--count_single) + "");
					resetPreScore();
				}
			}
		});

		ib_addNum_double.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (count_double < 6) {
					tv_double.setText((++count_double) + "");
					resetPreScore();
				}
			}
		});

		ib_decNum_double.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (count_double > 3) {
					tv_double.setText((--count_double) + "");
					resetPreScore();
				}
			}
		});

		ib_addNum_chord.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (count_3chord < 4) {
					tv_3chord.setText((++count_3chord) + "");
					// The 3chord and 7chord counts always share four here, with count_3chord
					// bounded 0 to 4. For example, raising count_3chord from 1 to 2 drops
					// count_7chord from 3 to 2.
					count_7chord = 4 - count_3chord;
					tv_7chord.setText(count_7chord + "");
					resetPreScore();
				}
			}
		});

		ib_decNum_chord.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (count_3chord > 0) {
					tv_3chord.setText((--count_3chord) + "");
					count_7chord = 4 - count_3chord;
					tv_7chord.setText(count_7chord + "");
					resetPreScore();
				}
			}
		});

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
			}
		}, 300);
	}
	
	private void importConfig() {
		// Each key falls back to 3 when nothing has been saved yet.
		count_single = mPreferences
				.getInt("test_single_num", 3);
		count_double = mPreferences
				.getInt("test_double_num", 3);
		count_3chord = mPreferences
				.getInt("test_3chord_num", 3);
		count_7chord = mPreferences
				.getInt("test_7chord_num", 3);
		System.out.println("count_single=" + count_single);
		System.out.println("count_double=" + count_double);
		System.out.println("count_3chord=" + count_3chord);
		System.out.println("count_7chord=" + count_7chord);

		tv_single.setText("" + count_single);
		tv_double.setText("" + count_double);
		tv_3chord.setText("" + count_3chord);
		tv_7chord.setText("" + count_7chord);

		// The preview is refreshed here because initNumberPanel sets the counts without updating
		// it.
		resetPreScore();
	}

	private void exportConfig() {
		mEditor.putInt("test_single_num",
				count_single);
		mEditor.putInt("test_double_num",
				count_double);
		mEditor.putInt("test_3chord_num",
				count_3chord);
		mEditor.putInt("test_7chord_num",
				count_7chord);

		// commit writes the four values synchronously before returning.
		mEditor.commit();
	}

	// 对一个控件实现的值设置
	public void resetPreScore() {
		// Weights are 5, 10, 15 and 20 points per question, so counts 3, 3, 2 and 2 give 15 + 30 +
		// 30 + 40 = 115.
		int preScore = count_single * 5 + count_double * 10 + count_3chord * 15
				+ count_7chord * 20;
		tv_previewscore.setText("总分值:" + preScore + "分");
	}
}
