/*
 * Shows a settings dialog for the chord-quality ear exercise, where the user ticks which of 22
 * chord qualities the quiz may use. onCreate inflates the layout and builds the checkbox panel
 * through initTabOne. It then restores the saved ticks from the "shichanglianer" preferences, or
 * on the activity's first use ticks four defaults. Confirm turns the ticks into chordNames through
 * handleData and refuses fewer than four. Otherwise it hands the list to the shared
 * RandomQuestion, asks the activity for the next question, clears the activity's flags, saves the
 * ticks and closes. Cancel and every other close only clear the activity's open flag.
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

import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.Control.ToastShow;
import com.zenrorel.Global.Constant;
import com.zenrorel.activity.EarChord;
import com.zenrorel.activity.R;
import com.zenrorel.customview.MyCheckBox;
import com.zenrorel.customview.XListView;

import java.util.ArrayList;

public class EarChordAnalysisPropertySettingDialog extends AlertDialog {
    /**
     * Typed as EarChord rather than Context because the dialog reads and writes that activity's
     * isDialogOpen_property and firstCreate_property flags and calls its toNextQuestion_property.
     */
    private EarChord context;// 上下文
    private View dialogView;// 整个弹出窗口的view
    private ImageButton ib_comfirm, ib_cancel;// 确认按钮、取消按钮
    private View chordView;// 和弦的view
    private MyCheckBox major3chord, major6chord, major46chord, minor3chord,
            minor6chord, minor46chord, major7chord, major56chord, major34chord,
            major2chord, minor7chord, minor56chord, minor34chord, minor2chord,
            major_minor7chord, major_minor2chord, minor_major7chord,
            minor_major2chord, major_minor56chord, minor_major56chord,
            major_minor34chord, minor_major34chord;// 和弦的checkbox
    private SharedPreferences sp;// 配置文件
    private SharedPreferences.Editor mEditor;// 配置文件编辑器
    private RandomQuestion mQuestion;// 随机题生成器
    /**
     * Rebuilt from scratch on every handleData call; its order follows the fixed check order in
     * handleData, not the order in which the user ticked boxes.
     */
    private ArrayList<String> chordNames;// 保存和弦名字
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the dialog.
     */
    private Handler handler;
    private ToastShow ts;

    public EarChordAnalysisPropertySettingDialog(Context context) {
        super(context);
        // The cast throws ClassCastException if the dialog is built with any context other than an
        // EarChord activity.
        this.context = (EarChord) context;
        this.ts = ToastShow.getInstance(context);
        chordNames = new ArrayList<String>();
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogView = LayoutInflater.from(context).inflate(
                R.layout.earchord_analysisproperty_setting, null);
        setContentView(dialogView);

        // Must run after setContentView, because initTabOne finds its views in the dialog's
        // content. It must also run before importConfig or the default ticks below, since it is
        // what assigns the checkbox fields.
        initTabOne();// 各个标签初始化

        ib_comfirm = (ImageButton) dialogView.findViewById(R.id.ess_set_confirm);
        ib_cancel = (ImageButton) dialogView.findViewById(R.id.ess_set_cancal);

        ib_comfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refreshes chordNames from the current ticks before counting them, so the size
                // check always sees what is on screen.
                handleData();
                // For example, ticking only the major triad and the minor seventh gives a list of
                // two names, which shows the toast and leaves the dialog open with nothing saved.
                if (chordNames.size() < 4) {
                    ts.show("至少勾选四个性质");
                } else {
                    // The new list reaches the shared RandomQuestion before the activity is asked
                    // for the next question.
                    mQuestion.setListMixType(chordNames);
                    context.toNextQuestion_property();
                    context.isDialogOpen_property = false;
                    // Clearing this flag makes every later opening restore the saved ticks in
                    // importConfig instead of the four defaults.
                    context.firstCreate_property = false;
                    // Saving happens only on an accepted confirm, so cancelling or failing the
                    // four-item check leaves the stored selection unchanged.
                    exportConfig();
                    dismiss();// 关闭对话框
                }
            }
        });

        ib_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();// 关闭对话框
                context.isDialogOpen_property = false;
            }
        });

        // Assigned after the listeners are set, which still works because the listeners read
        // mQuestion only when clicked, after onCreate has returned.
        mQuestion = RandomQuestion.getInstance(context);
        // One private preference file holds one boolean per checkbox; the key strings in
        // importConfig and exportConfig must stay identical for a selection to survive between
        // openings.
        sp = context.getSharedPreferences("shichanglianer",
                Context.MODE_PRIVATE);
        mEditor = sp.edit();
        // On first creation the four triad boxes are ticked, exactly the minimum that confirm
        // accepts, so confirming straight away passes the check.
        if (!context.firstCreate_property) {
            importConfig();
        } else {
            major3chord.setChecked(true);
            major6chord.setChecked(true);
            major46chord.setChecked(true);
            minor3chord.setChecked(true);
        }
    }

    /**
     * Puts the chord checkbox layout into the XListView as its only content, sizes the list to the
     * screen ratio and binds all 22 checkbox fields.
     */
    private void initTabOne() {
        // 和弦标签中对应的视图
        chordView = getLayoutInflater().inflate(
                R.layout.general_dialog_chord_property_chordset, null);

        XListView listView = (XListView) findViewById(R.id.ess_chordproperty_list);
        // Added as a header with isSelectable false, so the checkbox panel scrolls with the list
        // but cannot be selected as a list row.
        listView.addHeaderView(chordView, null, false);
        // 禁用上拉加载和下拉刷新
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        // With no adapter, the header is the only thing the list shows; pull-to-load and
        // pull-to-refresh were switched off just above.
        listView.setAdapter(null);

        // 根据比例设置界面大小
        LinearLayout layout2 = (LinearLayout) findViewById(R.id.layout2);
        // The cast requires layout2 to sit inside a LinearLayout. The same params object is then
        // given to listView, so both views share one instance and changing it later affects both.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout2
                .getLayoutParams();
        // Scales a 215 by 470 base size by the global ratios; for example, ratio_y 2.0 and ratio_x
        // 1.5 give a height of 430 and a width of 705 pixels.
        lp.height = (int) (215 * Constant.ratio_y);
        lp.width = (int) (470 * Constant.ratio_x);
        listView.setLayoutParams(lp);

        // checkbox初始化
        major3chord = (MyCheckBox) chordView.findViewById(R.id.cb_major3chord);
        major6chord = (MyCheckBox) chordView.findViewById(R.id.cb_major6chord);
        major46chord = (MyCheckBox) chordView
                .findViewById(R.id.cb_major46chord);
        minor3chord = (MyCheckBox) chordView.findViewById(R.id.cb_minor3chord);
        minor6chord = (MyCheckBox) chordView.findViewById(R.id.cb_minor6chord);
        minor46chord = (MyCheckBox) chordView
                .findViewById(R.id.cb_minor46chord);
        major7chord = (MyCheckBox) chordView.findViewById(R.id.cb_major7chord);
        major56chord = (MyCheckBox) chordView
                .findViewById(R.id.cb_major56chord);
        major34chord = (MyCheckBox) chordView
                .findViewById(R.id.cb_major34chord);
        major2chord = (MyCheckBox) chordView.findViewById(R.id.cb_major2chord);
        minor7chord = (MyCheckBox) chordView.findViewById(R.id.cb_minor7chord);
        minor56chord = (MyCheckBox) chordView
                .findViewById(R.id.cb_minor56chord);
        minor34chord = (MyCheckBox) chordView
                .findViewById(R.id.cb_minor34chord);
        minor2chord = (MyCheckBox) chordView.findViewById(R.id.cb_minor2chord);
        minor_major7chord = (MyCheckBox) chordView
                .findViewById(R.id.cb_minorMajor7chord);
        minor_major56chord = (MyCheckBox) chordView
                .findViewById(R.id.cb_minorMajor56chord);
        minor_major34chord = (MyCheckBox) chordView
                .findViewById(R.id.cb_minorMajor34chord);
        minor_major2chord = (MyCheckBox) chordView
                .findViewById(R.id.cb_minorMajor2chord);
        major_minor7chord = (MyCheckBox) chordView
                .findViewById(R.id.cb_majorMinor7chord);
        major_minor56chord = (MyCheckBox) chordView
                .findViewById(R.id.cb_majorMinor56chord);
        major_minor34chord = (MyCheckBox) chordView
                .findViewById(R.id.cb_majorMinor34chord);
        major_minor2chord = (MyCheckBox) chordView
                .findViewById(R.id.cb_majorMinor2chord);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
            }
        }, 100);
    }

    /**
     * Public and called by the confirm listener. It clears chordNames and appends the Chinese
     * quality name of each ticked box, six triad forms first and then the seventh-chord forms.
     * These names are the strings later passed to RandomQuestion.setListMixType.
     */
    public void handleData() {
        chordNames.clear();

        if (major3chord.isChecked()) {
            chordNames.add("大三和弦");
        }
        if (major6chord.isChecked()) {
            chordNames.add("大六和弦");
        }
        if (major46chord.isChecked()) {
            chordNames.add("大四六和弦");
        }
        if (minor3chord.isChecked()) {
            chordNames.add("小三和弦");
        }
        if (minor6chord.isChecked()) {
            chordNames.add("小六和弦");
        }
        if (minor46chord.isChecked()) {
            chordNames.add("小四六和弦");
        }
        // 根据和弦性质添加
        if (major7chord.isChecked()) {
            chordNames.add("大七和弦");
        }
        if (major56chord.isChecked()) {
            chordNames.add("大五六和弦");
        }
        if (major34chord.isChecked()) {
            chordNames.add("大三四和弦");
        }
        if (major2chord.isChecked()) {
            chordNames.add("大二和弦");
        }
        if (minor7chord.isChecked()) {
            chordNames.add("小七和弦");
        }
        if (minor56chord.isChecked()) {
            chordNames.add("小五六和弦");
        }
        if (minor34chord.isChecked()) {
            chordNames.add("小三四和弦");
        }
        if (minor2chord.isChecked()) {
            chordNames.add("小二和弦");
        }
        if (major_minor7chord.isChecked()) {
            chordNames.add("大小七和弦");
        }
        if (major_minor56chord.isChecked()) {
            chordNames.add("大小五六和弦");
        }
        if (major_minor34chord.isChecked()) {
            chordNames.add("大小三四和弦");
        }
        if (major_minor2chord.isChecked()) {
            chordNames.add("大小二和弦");
        }
        if (minor_major7chord.isChecked()) {
            chordNames.add("小大七和弦");
        }
        if (minor_major56chord.isChecked()) {
            chordNames.add("小大五六和弦");
        }
        if (minor_major34chord.isChecked()) {
            chordNames.add("小大三四和弦");
        }
        if (minor_major2chord.isChecked()) {
            chordNames.add("小大二和弦");
        }
    }

    /**
     * Each box is set from its own key, and any key not yet stored reads as false. If
     * firstCreate_property is false but nothing was ever saved, every box comes up unticked and
     * the user must tick four before confirm is accepted.
     */
    private void importConfig() {
        major3chord.setChecked(sp.getBoolean(
                "earchord_property_major_3chord", false));
        major6chord.setChecked(sp.getBoolean(
                "earchord_property_major_6chord", false));
        major46chord.setChecked(sp.getBoolean(
                "earchord_property_major_46chord", false));
        minor3chord.setChecked(sp.getBoolean(
                "earchord_property_minor_3chord", false));
        minor6chord.setChecked(sp.getBoolean(
                "earchord_property_minor_6chord", false));
        minor46chord.setChecked(sp.getBoolean(
                "earchord_property_minor_46chord", false));
        major7chord.setChecked(sp.getBoolean(
                "earchord_property_major_7chord", false));
        major56chord.setChecked(sp.getBoolean(
                "earchord_property_major_56chord", false));
        major34chord.setChecked(sp.getBoolean(
                "earchord_property_major_34chord", false));
        major2chord.setChecked(sp.getBoolean(
                "earchord_property_major_2chord", false));
        minor7chord.setChecked(sp.getBoolean(
                "earchord_property_minor_7chord", false));
        minor56chord.setChecked(sp.getBoolean(
                "earchord_property_minor_56chord", false));
        minor34chord.setChecked(sp.getBoolean(
                "earchord_property_minor_34chord", false));
        minor2chord.setChecked(sp.getBoolean(
                "earchord_property_minor_2chord", false));
        major_minor7chord.setChecked(sp.getBoolean(
                "earchord_property_major_minor_7chord", false));
        major_minor56chord.setChecked(sp.getBoolean(
                "earchord_property_major_minor_56chord", false));
        major_minor34chord.setChecked(sp.getBoolean(
                "earchord_property_major_minor_34chord", false));
        major_minor2chord.setChecked(sp.getBoolean(
                "earchord_property_major_minor_2chord", false));
        minor_major7chord.setChecked(sp.getBoolean(
                "earchord_property_minor_major_7chord", false));
        minor_major56chord.setChecked(sp.getBoolean(
                "earchord_property_minor_major_56chord", false));
        minor_major34chord.setChecked(sp.getBoolean(
                "earchord_property_minor_major_34chord", false));
        minor_major2chord.setChecked(sp.getBoolean(
                "earchord_property_minor_major_2chord", false));
    }

    /**
     * Writes all 22 keys in one editor batch and saves them with commit, which writes
     * synchronously before dismiss is called. Keys must match those read in importConfig.
     */
    private void exportConfig() {
        mEditor.putBoolean("earchord_property_major_3chord",
                major3chord.isChecked());
        mEditor.putBoolean("earchord_property_major_6chord",
                major6chord.isChecked());
        mEditor.putBoolean("earchord_property_major_46chord",
                major46chord.isChecked());
        mEditor.putBoolean("earchord_property_minor_3chord",
                minor3chord.isChecked());
        mEditor.putBoolean("earchord_property_minor_6chord",
                minor6chord.isChecked());
        mEditor.putBoolean("earchord_property_minor_46chord",
                minor46chord.isChecked());
        mEditor.putBoolean("earchord_property_major_7chord",
                major7chord.isChecked());
        mEditor.putBoolean("earchord_property_major_56chord",
                major56chord.isChecked());
        mEditor.putBoolean("earchord_property_major_34chord",
                major34chord.isChecked());
        mEditor.putBoolean("earchord_property_major_2chord",
                major2chord.isChecked());
        mEditor.putBoolean("earchord_property_minor_7chord",
                minor7chord.isChecked());
        mEditor.putBoolean("earchord_property_minor_56chord",
                minor56chord.isChecked());
        mEditor.putBoolean("earchord_property_minor_34chord",
                minor34chord.isChecked());
        mEditor.putBoolean("earchord_property_minor_2chord",
                minor2chord.isChecked());
        mEditor.putBoolean("earchord_property_major_minor_7chord",
                major_minor7chord.isChecked());
        mEditor.putBoolean("earchord_property_major_minor_56chord",
                major_minor56chord.isChecked());
        mEditor.putBoolean("earchord_property_major_minor_34chord",
                major_minor34chord.isChecked());
        mEditor.putBoolean("earchord_property_major_minor_2chord",
                major_minor2chord.isChecked());
        mEditor.putBoolean("earchord_property_minor_major_7chord",
                minor_major7chord.isChecked());
        mEditor.putBoolean("earchord_property_minor_major_56chord",
                minor_major56chord.isChecked());
        mEditor.putBoolean("earchord_property_minor_major_34chord",
                minor_major34chord.isChecked());
        mEditor.putBoolean("earchord_property_minor_major_2chord",
                minor_major2chord.isChecked());
        mEditor.commit();
    }

    /**
     * Every close path passes through here, including confirm, cancel and the Dialog's own cancel
     * handling. The activity's open flag is therefore cleared however the dialog goes away.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        context.isDialogOpen_property = false;
    }
}
