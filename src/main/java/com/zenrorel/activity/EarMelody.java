/*
 * Runs a melody dictation screen: it builds a question bank of MelodyModel entries from folders on
 * external storage, picks scores at random or in order, and shows the chosen score in a
 * seeSinging_Panel inside a ViewFlipper. A drop-down popup offers three modes, chosen through
 * aw_flag: play the score's MIDI, record to a fixed AMR file through VocalityManager, or play that
 * recording back. All modes share one mPlayer field, and the syncAudio runnable keeps the seek bar
 * and time label in step. The selected path travels through global_SL.lujing into the panel, while
 * detectVolume polls the music volume every 300 ms while resumed.
 */
package com.zenrorel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenrorel.AlertDialog.EarMelodyDictationSettingDialog;
import com.zenrorel.Control.PianoKeySound;
import com.zenrorel.Control.ToastShow;
import com.zenrorel.Control.VerticalSeekBar;
import com.zenrorel.Control.VocalityManager;
import com.zenrorel.Core.chuli;
import com.zenrorel.Core.seeSinging_Panel;
import com.zenrorel.Global.Constant;
import com.zenrorel.Global.PublicParameters;
import com.zenrorel.Global.global_SL;
import com.zenrorel.Global.resolution_ratio;
import com.zenrorel.customview.Metronome;
import com.zenrorel.customview.metronome_setting_view;
import com.zenrorel.model.MelodyModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 旋律听写页面界面功能类
 */
public class EarMelody extends BaseActivity {
    /**
     * 录音控制面板
     */
    private PopupWindow audioWindow;
    /**
     * 获取录制音频存放地址
     */
    private String audioPath = null;

    private ImageButton mImageButtonSetting = null;// 设置
    private ImageButton mImageButtonReferenceTone = null;// 基准音（或标准音）
    private ImageButton mImageButtonBefore = null;// 向前翻页
    private ImageButton mImageButtonNext = null;// 向后翻页
    private ImageButton mImageButtonRealmusic = null;// 播放
    private ImageButton mImageButtonBack = null;// 退出
    private ImageButton mButtonMetronome = null;//节拍器
    private ImageButton mImageButtonResult = null;// 显示结果
    Random random = new Random();
    /**
     * The one player used for both MIDI playback and recording playback; stopPlaying and
     * stopPlaymidi set it to null, and the play handlers create a fresh one.
     */
    private MediaPlayer mPlayer = null;// 播放器
    /**
     * Toggled by onRecord and cleared by onRecordComplete and the popup's back button; while true,
     * the settings button refuses to open the dialog.
     */
    private boolean isRecording = false;// 是否正在录音

    /**
     * isPlaying and isMiDiPlaying both describe mPlayer; aw_flag decides which one the play, back
     * and seek-bar handlers consult.
     */
    private boolean isPlaying = false;// 是否正在播放音频
    private boolean isMiDiPlaying = false;// 是否正在播放MIDI音乐

    /**
     * Used only by mRandomText to pick an index into questionCopy in random mode.
     */
    private Random mQuestionRandom = new Random();
    chuli chuli = new chuli();
    public boolean firstCreate = true;
    /**
     * Checked in mMelodySettingOnClick so that no new settings dialog is created while it stays
     * true.
     */
    public boolean isDialogOpen = false;//文本弹框是否打开

    private final float fs24 = 24 * Constant.ratio_y;
    private final float fs20 = 20 * Constant.ratio_y;

    /**
     * True after the filter-based updateQuestionList, false after the list-plus-start-index
     * overload; mRandomText branches on it.
     */
    public boolean isRandomMode = true;//是否出随机的练习

    /**
     * Position in questionList in sequential mode; mRandomText moves it by one and wraps it at
     * both ends.
     */
    private int startIndex;
    private seeSinging_Panel stavePanel;
    private LinearLayout LinearLayout_linearLayout1 = null;
    /**
     * Pool of entries not yet shown in random mode: mRandomText removes each pick and refills it
     * from questionList when it runs empty.
     */
    public ArrayList<MelodyModel> questionCopy;
    public ArrayList<MelodyModel> questionList;
    private VocalityManager vManager;// 录音管理类
    /**
     * Counts down from 600000 in steps of 200 inside syncAudio while recording.
     */
    private int record_count;// 剩余录音时间（毫秒）
    /**
     * When true, dismissing the audio popup stops both kinds of playback and the recorder.
     */
    private boolean popup_destory = false;// popup折叠后是否停止播放
    private ClockHandler cHandler;// 定时器时钟
    /**
     * Started by startCountTime and interrupted in onDestroy, which ends its loop.
     */
    private Thread countThread;// 计时线程


    /**
     * refleshStave and toNextMelodyStave call showNext whenever child 0 is not displayed; the
     * result button also advances it with showNext.
     */
    private ViewFlipper mViewFlipper;// 切换题目与谱面
    /**
     * Scale factor from resolution_ratio, used for the speed popup's label position and seek-bar
     * padding.
     */
    private float screensize;

    private ToastShow toast;//提示框
    private TextView tv_stave_tip;//显示谱子种类和序号

    /**
     * 更新题库
     *
     * @param listMusicMeter 拍号
     * @param listMusicRank  难度
     * @return 是否检索到谱子
     */
    public boolean updateQuestionList(List<String> listMusicMeter, List<String> listMusicRank) {
        // The list is cleared in place. For each rank and meter it reads the folder
        // /mnt/sdcard/shichanglianer/Melody/<rank>/<meter>, for example .../Melody/easy/42, and
        // adds one MelodyModel per entry name found there.
        if (questionList != null)
            questionList.clear();
        for (int i = 0; i < listMusicRank.size(); i++) {
            String dir_rank = listMusicRank.get(i);
            for (int j = 0; j < listMusicMeter.size(); j++) {
                String dir_meter = listMusicMeter.get(j);
                File file = new File("/mnt/sdcard/shichanglianer/Melody/" + dir_rank
                        + "/" + dir_meter);
                // Missing paths and plain files are skipped, so an unmatched rank or meter simply
                // adds nothing.
                if (file.isDirectory()) {
                    if (file.list().length != 0) {
                        String[] name = file.list();
                        for (String string : name) {
                            MelodyModel mm = new MelodyModel(dir_rank, dir_meter, string);
                            questionList.add(mm);
                        }
                    }
                }
            }
        }
        // On success the random pool is reset to a full copy, so picks start over. The Before
        // button is disabled and the position tip is hidden, because random mode has no previous
        // item or index.
        boolean flag = false;
        if (questionList.size() == 0) {
            toast.show("很抱歉,无法检索到符合条件的谱子,尝试重新勾选条件");
        } else {
            toast.show("题库已更新");
            // ArrayList.clone is a shallow copy, so removing picks from questionCopy leaves
            // questionList intact while both share the same MelodyModel objects.
            questionCopy = (ArrayList<MelodyModel>) questionList.clone();
            mImageButtonBefore.setEnabled(false);
            tv_stave_tip.setVisibility(View.INVISIBLE);
            flag = true;
            isRandomMode = true;
        }
        return flag;
    }

    /**
     * Builds a bank from names under one rank, switches to sequential mode and shows the entry at
     * startIndex at once. startIndex must lie within the new list, and an empty list makes
     * questionList.get throw IndexOutOfBoundsException.
     */
    public void updateQuestionList(List<String> list, String rank, int startIndex){
        if (questionList != null)
            questionList.clear();
        for (int i = 0; i < list.size(); i++) {
            questionList.add(new MelodyModel(rank,list.get(i).toString()));
        }
        toast.show("题库已更新");
        questionCopy = (ArrayList<MelodyModel>) questionList.clone();
        this.startIndex = startIndex;

            mImageButtonBefore.setEnabled(true);
            isRandomMode = false;
            tv_stave_tip.setVisibility(View.VISIBLE);
            // Shows the chosen entry right away instead of waiting for a Before or Next press.
            refleshStave(questionList.get(this.startIndex));
    }

    /**
     * Stores the entry's path in global_SL.lujing. On first use it builds the panel with
     * set_stave; later it passes chuli.getstave(path) to stavePanel.tihuan, calls fangda, and
     * resizes the container to changeHang(). It then copies the score's meter into
     * PublicParameters and updates the tip.
     */
    public void refleshStave(MelodyModel mm){
        global_SL.lujing = mm.getPath();
        if (stavePanel == null) {
            set_stave();
        } else {
            // set_stave already reads global_SL.lujing, which is why the path is stored before
            // either branch runs.
            stavePanel.tihuan(chuli.getstave(global_SL.lujing));
            stavePanel.fangda();
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) LinearLayout_linearLayout1.getLayoutParams();
            ll.height = changeHang();
            LinearLayout_linearLayout1.setLayoutParams(ll);
        }
        PublicParameters.numerator = stavePanel.opern.jiepai;
        PublicParameters.denominator = stavePanel.opern.jiepai_fenmu;
        // A 6/8 score is published to PublicParameters as 3/8; every other meter is copied as
        // read.
        if (stavePanel.opern.jiepai == 6 && stavePanel.opern.jiepai_fenmu == 8) {
            PublicParameters.numerator = 3;
            PublicParameters.denominator = 8;
        }
        if (mViewFlipper.getDisplayedChild() != 0){
            mViewFlipper.showNext();
        }
        // For example, rank "easy", startIndex 0 and 12 entries give "easy:1/12".
        tv_stave_tip.setText((mm.getRank()) + ":" + (startIndex + 1) + "/" + questionList.size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: toast, the buttons, tv_stave_tip and questionList must all
        // exist before updateQuestionList runs, because it calls toast.show, adds to questionList
        // without a null check, and touches mImageButtonBefore and tv_stave_tip on success.
        super.onCreate(savedInstanceState);
        screensize = resolution_ratio.getInstance().Percentage;
        setContentView(R.layout.ear_melody);
        audioPath = "/mnt/sdcard/shichanglianer/Record/melody.amr";
        toast = ToastShow.getInstance(EarMelody.this);
        vManager = VocalityManager.getInstance(this);

        mImageButtonSetting = (ImageButton) findViewById(R.id.em_hardSetting);
        mImageButtonReferenceTone = (ImageButton) findViewById(R.id.em_standard);
        mImageButtonBefore = (ImageButton) findViewById(R.id.em_before);
        mImageButtonNext = (ImageButton) findViewById(R.id.em_next);
        mImageButtonRealmusic = (ImageButton) findViewById(R.id.em_play);

        mImageButtonBack = (ImageButton) findViewById(R.id.em_back);
        mImageButtonResult = (ImageButton) findViewById(R.id.em_stave);
        mButtonMetronome = (ImageButton) findViewById(R.id.Button_metro);
        mViewFlipper = (ViewFlipper) findViewById(R.id.flipper);
        tv_stave_tip = (TextView) findViewById(R.id.em_stave_tip);

        questionList = new ArrayList<MelodyModel>();
        List<String> list = new ArrayList<String>();
        List<String> list1 = new ArrayList<String>();
        // The initial bank uses meter folder "42" under rank "easy".
        list.add("42");
        list1.add("easy");
        updateQuestionList(list, list1);

        // 调整面板高度
        LinearLayout layout2 = (LinearLayout) findViewById(R.id.layout2);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout2.getLayoutParams();
        // Fixes the panel area at 530 units scaled by the vertical ratio.
        lp.height = (int) (530 * Constant.ratio_y);
        layout2.setLayoutParams(lp);

        // Picks the first score with flag 1 (random mode at this point). If the Melody folder is
        // missing or empty, the dialog path runs instead, and the panel is built only when the
        // picked file exists.
        if (mRandomText("/mnt/sdcard/shichanglianer/Melody", 1)) {
            set_stave();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached on every resume; each call replaces the previous listener on that
        // button.
        mImageButtonBack.setOnClickListener(new mMelodyBackOnClick());
        mImageButtonSetting.setOnClickListener(new mMelodySettingOnClick());
        mImageButtonRealmusic.setOnClickListener(new mMelodyRealmusicOnClick());
        mButtonMetronome.setOnClickListener(new buttonMetronomelick());

        mImageButtonBefore.setOnClickListener(new mButtonBeforeClick());
        mImageButtonNext.setOnClickListener(new mButtonNextClick());
        mImageButtonResult.setOnClickListener(new mImageButtonResultOnClick());

        mImageButtonReferenceTone.setOnClickListener(new buttonReferenceToneClick());

        // Starts volume polling; detectVolume re-posts itself every 300 ms until onPause or finish
        // removes it.
        handler.post(detectVolume);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (detectVolume != null) {
            handler.removeCallbacks(detectVolume);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Restores the shared meter to 2/4 so later screens do not inherit this score's meter.
        PublicParameters.numerator = 2;
        PublicParameters.denominator = 4;
        if (detectVolume != null) {
            handler.removeCallbacks(detectVolume);
            // After this, detectVolume is null, so onPause's null check skips the removal.
            detectVolume = null;
        }
    }

    /**
     * Creates the panel with chuli.getstave(global_SL.lujing) and this activity's handler, sizes
     * the container, then adds the panel. Each call adds another view, which is why refleshStave
     * and toNextMelodyStave call it only while stavePanel is null.
     */
    public void set_stave() {
        LinearLayout_linearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout_linearLayout1);
        stavePanel = new seeSinging_Panel(getApplicationContext(), chuli.getstave(global_SL.lujing), handler);
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) LinearLayout_linearLayout1.getLayoutParams();
        ll.height = changeHang();//动态设置谱子panel高度
        LinearLayout_linearLayout1.setLayoutParams(ll);
        LinearLayout_linearLayout1.addView(stavePanel);
    }

    /**
     * Reads the whole file one character at a time as GBK text. str is assigned only after the
     * read finishes, so a missing file or an I/O error returns "" with the stack trace printed.
     */
    public String getstave(String path) {
        String str = "";
        InputStreamReader isr = null;
        FileInputStream is = null;
        int ch;
        StringBuffer strBuffer = new StringBuffer();

        try {
            is = new FileInputStream(path);
            try {
                isr = new InputStreamReader(is, "GBK");
                Reader in = new BufferedReader(isr);

                while ((ch = in.read()) > -1) {

                    strBuffer.append((char) ch);

                }

                in.close();
                str = strBuffer.toString();

                is.close();
                isr.close();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Height is 12 * line_gap per row times (rows + 1), where rows is global_SL.zong_hang with a
     * floor of 2. For example, line_gap 10 and zong_hang 4 give 120 * 5 = 600, while zong_hang 0,
     * 1 or 2 all give 120 * 3 = 360. Negative values fall to the default branch.
     */
    public int changeHang() {
        int realHeight = 0;
        float everyLine = 12 * stavePanel.opern.line_gap;
        switch (global_SL.zong_hang) {
            case 0:
            case 1:
            case 2:
                realHeight = (int) Math
                        .ceil(everyLine * (2 + 1));
                break;
            default:
                realHeight = (int) Math
                        .ceil(everyLine * (global_SL.zong_hang + 1));
                break;
        }

        return realHeight;
    }

    private ViewFlipper aw_Flipper;// 切换播放源和录音控制面板
    private SeekBar aw_Bar;// 录音及播放进度条
    private TextView aw_tv_duration;// 播放时长文字
    private ImageButton aw_btn_play_midi, aw_btn_record,// 播放midi，录音
            aw_btn_play_record,// 播放录音
            aw_btn_back,// 返回选择界面
            aw_btn_play;// 控制录音播放暂停
    /**
     * 0 means MIDI, 1 means recording and 2 means recorded playback; the back button sets it to
     * -1, and the play button sends any value other than 0 or 1 to onPlayRecord.
     */
    private int aw_flag;// 区分播放midi,录音播放,录音

    /**
     * 对录音文件进行控制 回放和录制
     */
    public void popup_audiocontroll() {

        // The popup and all its listeners are built once on first call. aw_Bar and aw_tv_duration
        // are assigned further down in this block, but they are read only inside callbacks, which
        // run after the block has finished.
        if (audioWindow == null) {
            // 通过LayoutInflater加载布局文件
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_audiocontrol, null);
            audioWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);// 创建一个PopuWidow对象
            audioWindow.setAnimationStyle(R.style.popupanim);// 创建popuwindow的加载动画
            audioWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // popup_destory gates this cleanup, so with it false, playback and recording
                    // carry on after the popup folds away.
                    if (popup_destory) {
                        stopPlaying();
                        stopPlaymidi();
                        vManager.stopRecord();
                    }
                }
            });
            aw_Flipper = (ViewFlipper) contentView.findViewById(R.id.viewFlipper1);
            aw_Flipper.setInAnimation(this, R.anim.left_in_adscroll);
            aw_Flipper.setOutAnimation(this, R.anim.left_out_adscroll);
            aw_btn_play_midi = (ImageButton) contentView.findViewById(R.id.button1);
            aw_btn_play_midi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aw_Flipper.setDisplayedChild(1);
                    aw_flag = 0;
                    // A player is created from the panel's MIDI path only when none exists yet.
                    // The else branch covers both a missing panel and an already existing player.
                    if (stavePanel != null && mPlayer == null) {
                        mPlayer = MediaPlayer.create(EarMelody.this, Uri.parse(stavePanel.bofaqi("qupu.mid")));
                        if (mPlayer != null)
                            aw_Bar.setMax(mPlayer.getDuration());
                    } else {
                        toast.show("曲谱mid音获取失败");
                    }
                }
            });
            aw_btn_record = (ImageButton) contentView.findViewById(R.id.button2);
            aw_btn_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aw_Flipper.setDisplayedChild(1);
                    aw_flag = 1;
                    // Seeking is disabled in record mode; the back button enables it again.
                    aw_Bar.setEnabled(false);
                }
            });
            aw_btn_play_record = (ImageButton) contentView.findViewById(R.id.button3);
            aw_btn_play_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = new File(audioPath);
                    // Playback mode is entered only when a recording file exists at audioPath.
                    if (file.exists()) {
                        aw_flag = 2;
                        aw_Flipper.setDisplayedChild(1);
                        if (mPlayer == null) {
                            mPlayer = MediaPlayer.create(EarMelody.this, Uri.parse(audioPath));
                            aw_Bar.setMax(mPlayer.getDuration());
                        }
                    } else {
                        toast.show("没有录音文件,请先录制");
                    }
                }
            });
            aw_btn_back = (ImageButton) contentView.findViewById(R.id.button4);
            aw_btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops whatever the current mode is running, then resets the shared controls
                    // and returns to the mode-choice child with aw_flag at -1.
                    if (aw_flag == 0) {
                        stopPlaymidi();
                        isMiDiPlaying = false;
                    } else if (aw_flag == 1) {
                        if (isRecording) {
                            toast.show("录音已保存");
                            vManager.stopRecord();
                            isRecording = false;
                            // syncAudio is removed here because it re-posts itself while
                            // record_count is above 0.
                            handler.removeCallbacks(syncAudio);
                        }
                        aw_Bar.setProgress(0);
                    } else {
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
            aw_btn_play = (ImageButton) contentView.findViewById(R.id.button5);
            aw_btn_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (aw_flag == 0) {
                        onPlayMidi();
                    } else if (aw_flag == 1) {
                        onRecord();
                    } else {
                        onPlayRecord();
                    }
                }
            });
            aw_Bar = (SeekBar) contentView.findViewById(R.id.seekBar1);
            aw_Bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Releasing the thumb at the very end counts as finished: progress, the flag
                    // for the current mode and the label are reset. Any other release resumes the
                    // syncAudio updates.
                    if (seekBar.getProgress() == seekBar.getMax()) {
                        aw_Bar.setProgress(0);
                        handler.removeCallbacks(syncAudio);
                        if (aw_flag == 0) {
                            isMiDiPlaying = false;
                        } else {
                            isPlaying = false;
                        }
                        aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
                        aw_tv_duration.setText(formatDuration(0));
                    } else {
                        handler.post(syncAudio);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Updates are paused during a drag so that syncAudio does not pull the thumb
                    // back while the user moves it.
                    handler.removeCallbacks(syncAudio);
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user moves seek, and never in record mode. For example, dragging to
                    // 65000 seeks to 65 s and shows "01:05".
                    if (fromUser && aw_flag != 1) {
                        if (mPlayer != null) {
                            mPlayer.seekTo(progress);
                            aw_tv_duration.setText(formatDuration(progress));
                        }
                    }
                }
            });
            aw_tv_duration = (TextView) contentView.findViewById(R.id.textView1);
        }
        // The same button both shows and hides the popup.
        if (audioWindow.isShowing()) {
            audioWindow.dismiss();
        } else {
            // 以下拉方式显示popuwindow，并且可以设置显示的位置

            int w = (int) (getResources().getDimension(R.dimen.popup_audiocontrol_x_offset) * Constant.ratio_x);
            int h = (int) (getResources().getDimension(R.dimen.popup_audiocontrol_height) * Constant.ratio_y);
            // The negative y offset of button height plus h places the popup above the play button
            // rather than below it.
            audioWindow.showAsDropDown(mImageButtonRealmusic, w, -mImageButtonRealmusic.getHeight() - h);
        }
    }

    /**
     * 将毫秒数转为 分秒，即：03：59
     *
     * @param time
     * @return
     */
    public String formatDuration(long time) {
        // Integer division drops the milliseconds: 239000 gives 3 minutes and 59 seconds, shown as
        // "03:59", and 600000 gives "10:00". Values under 10 get a leading zero, and minutes above
        // 99 print in full.
        int iMinute = (int) ((time / 1000) / 60);
        int iSecond = (int) ((time / 1000) % 60);
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(iMinute > 9 ? "" + iMinute : "0" + iMinute);
        sBuffer.append(":");
        sBuffer.append(iSecond > 9 ? "" + iSecond : "0" + iSecond);
        return sBuffer.toString();
    }

    /**
     * Does the same work as refleshStave, but lets mRandomText choose the entry. flag 0 means the
     * previous entry in sequential mode and any other value means the next; in sequential mode the
     * tip is updated inside mRandomText.
     */
    public void toNextMelodyStave(int flag) {
        if (mRandomText("/mnt/sdcard/shichanglianer/Melody", flag)) {
            if (stavePanel == null) {
                set_stave();
            } else {
                stavePanel.tihuan(chuli.getstave(global_SL.lujing));
                stavePanel.fangda();
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) LinearLayout_linearLayout1.getLayoutParams();
                ll.height = changeHang();
                LinearLayout_linearLayout1.setLayoutParams(ll);
            }
            PublicParameters.numerator = stavePanel.opern.jiepai;
            PublicParameters.denominator = stavePanel.opern.jiepai_fenmu;
            if (stavePanel.opern.jiepai == 6 && stavePanel.opern.jiepai_fenmu == 8) {
                PublicParameters.numerator = 3;
                PublicParameters.denominator = 8;
            }
            if (mViewFlipper.getDisplayedChild() != 0)
                mViewFlipper.showNext();
        } else {
            // Reached when mRandomText returns false: empty pool, no bank, missing folder, or a
            // picked file that no longer exists.
            toast.show("当前曲谱丢失!请尝试设置筛选条件,再次生成题库");
        }

    }

    /**
     * 初始化节拍器速度设置弹窗
     */
    private void mPopupWindowSpeed() {
        // The window is built only while the field is null; the touch handler sets it back to null
        // on dismiss, so the next call builds it again.
        if (popupWindowSpeed == null) {
            mInitPopupSpeed();
        }
        int offX = (int) (getResources()
                .getDimension(R.dimen.seeandlisten_mentronome_speed_xoff));
        int offY = (int) (getResources()
                .getDimension(R.dimen.seeandlisten_mentronome_speed_yoff));
    }

    private PopupWindow popupWindowSpeed;

    // 初始化popupWindow
    private void mInitPopupSpeed() {

        // 获取自定义布局文件的视图
        final View popupwindow_view2 = this.getLayoutInflater().inflate(
                R.layout.music_metronome_speed_pop, null, false);

        final VerticalSeekBar vSeekBar =

                (VerticalSeekBar) popupwindow_view2
                        .findViewById(R.id.SeekBar_metronome);
        // 创建PopupWindow实例,分别是宽度和高度
        popupWindowSpeed = new PopupWindow(popupwindow_view2,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 设置透明背景
        popupWindowSpeed.setBackgroundDrawable(new ColorDrawable(0));

        final TextView TextView_seekbar_speed = (TextView) popupwindow_view2
                .findViewById(R.id.TextView_seekbar_speed);

        TextView_seekbar_speed.setText("            "
                + PublicParameters.mProcessTempSpeed_melody);


        // Maps speed 40..208 onto progress 0..100, rounding up. For example, speed 120 gives 80 *
        // 100 / 168 = 47.6, which becomes 48, so the label sits at (100 - 48 + 20) * screensize =
        // 72 * screensize.
        final int progress = (int) Math
                .ceil((PublicParameters.mProcessTempSpeed_melody - 40) * 100 / 168f);
        vSeekBar.setProgress((int) (progress));
        int hh = (int) ((100 - progress + 20) * screensize);
        TextView_seekbar_speed.setY(hh);
        popupWindowSpeed.setAnimationStyle(R.style.popupanim);// 创建popuwindow的加载动画
        // 自定义view添加触摸事件
        popupwindow_view2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any touch on the popup's own view closes it and clears the field; returning
                // false leaves the event unconsumed.
                if (popupWindowSpeed != null
                        && popupWindowSpeed.isShowing()) {
                    popupWindowSpeed.dismiss();
                    popupWindowSpeed = null;

                    return false;

                }

                return false;
            }
        });

        // 设置SeekBar的onSeekBarChangeListener监听事件

        vSeekBar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(VerticalSeekBar VerticalSeekBar1) {
                vSeekBar.setPadding((int) (20.0f * screensize), 0,
                        (int) (60.0f * screensize), 0);

            }

            @Override
            public void onStartTrackingTouch(VerticalSeekBar VerticalSeekBar1) {
                vSeekBar.setPadding((int) (20.0f * screensize), 0,
                        (int) (60.0f * screensize), 0);
            }

            // A second lookup of the same label view, held by the listener itself and used in
            // onProgressChanged.
            TextView TextView_seekbar_speed = (TextView) popupwindow_view2
                    .findViewById(R.id.TextView_seekbar_speed);

            @Override
            public void onProgressChanged(VerticalSeekBar VerticalSeekBar1,
                                          int progress, boolean fromUser) {
                // Inverse of the mapping above, in integer math: progress 48 gives 48 * 168 / 100
                // = 80, plus 40 = 120; progress 0 gives 40 and 100 gives 208.
                PublicParameters.mProcessTempSpeed_melody = vSeekBar
                        .getProgress()
                        * 168
                        / 100
                        + 40;
                int bt = PublicParameters.mProcessTempSpeed_melody;

                // 将速度吸附到节拍器刻度
                bt = (bt < 40) ? 40 : bt;
                if (bt <= 60) {
                    bt = (bt % 2 == 1 ? bt + 1 : bt);
                } else if (bt <= 72) {
                    if (bt == 71 || bt == 70) {
                        bt = 72;
                    } else if (bt == 68 || bt == 67) {
                        bt = 69;
                    } else if (bt == 65 || bt == 64) {
                        bt = 66;
                    } else if (bt == 62 || bt == 61) {
                        bt = 63;
                    }
                } else if (bt <= 120) {
                    if (bt + 4 > 120) {
                        bt = 120;
                    } else if (bt + 4 > 116) {
                        bt = 116;
                    } else if (bt + 4 > 112) {
                        bt = 112;
                    } else if (bt + 4 > 108) {
                        bt = 108;
                    } else if (bt + 4 > 104) {
                        bt = 104;
                    } else if (bt + 4 > 100) {
                        bt = 100;
                    } else if (bt + 4 > 96) {
                        bt = 96;
                    } else if (bt + 4 > 92) {
                        bt = 92;
                    } else if (bt + 4 > 88) {
                        bt = 88;
                    } else if (bt + 4 > 84) {
                        bt = 84;
                    } else if (bt + 4 > 80) {
                        bt = 80;
                    } else if (bt + 4 > 76) {
                        bt = 76;
                    } else {
                        bt = 72;
                    }
                } else if (bt <= 144) {
                    if (bt + 6 > 144) {
                        bt = 144;
                    } else if (bt + 6 > 138) {
                        bt = 138;
                    } else if (bt + 6 > 132) {
                        bt = 132;
                    } else if (bt + 6 > 126) {
                        bt = 126;
                    } else {
                        bt = 120;
                    }
                } else {
                    if (bt + 8 > 208) {
                        bt = 208;
                    } else if (bt + 8 > 200) {
                        bt = 200;
                    } else if (bt + 8 > 192) {
                        bt = 192;
                    } else if (bt + 8 > 184) {
                        bt = 184;
                    } else if (bt + 8 > 176) {
                        bt = 176;
                    } else if (bt + 8 > 168) {
                        bt = 168;
                    } else if (bt + 8 > 160) {
                        bt = 160;
                    } else if (bt + 8 > 152) {
                        bt = 152;
                    } else {
                        bt = 144;
                    }
                }
                PublicParameters.mProcessTempSpeed_melody = bt;
                TextView_seekbar_speed
                        .setText("            "
                                + PublicParameters.mProcessTempSpeed_melody);

                // progress here is the callback argument, so the label follows the raw thumb
                // position rather than the snapped speed.
                int hh = (int) ((100 - progress + 20) * screensize);
                TextView_seekbar_speed.setY(hh);
                // The snapped value is written to both mProcessTempSpeed_melody and metro_speed.
                PublicParameters.metro_speed = bt;
            }
        });
    }

    public Runnable syncAudio = new Runnable() {
        @Override
        public void run() {
            // In record mode each 200 ms tick takes 200 from record_count and shows the remaining
            // time, with progress as the elapsed time. After 5 ticks record_count is 599000,
            // progress is 1000 and the label reads "09:59". Re-posting stops once it reaches 0.
            if (aw_flag == 1) {
                aw_tv_duration.setText(formatDuration(record_count -= 200));
                aw_Bar.setProgress(600000 - record_count);
                if (record_count > 0)
                    handler.postDelayed(syncAudio, 200);
            } else {
                // In playback modes it mirrors the player position every 100 ms, but only while
                // the player reports that it is playing, so pause and completion end the loop.
                if (mPlayer != null) {
                    aw_Bar.setProgress(mPlayer.getCurrentPosition());
                    aw_tv_duration.setText(formatDuration(mPlayer.getCurrentPosition()));
                    if (mPlayer.isPlaying())
                        handler.postDelayed(syncAudio, 1 * 100);
                }
            }
        }
    };

    /**
     * 定时器时钟
     */
    class ClockHandler extends Handler {
        /**
         * Holds the most recent millisecond count delivered in a what == 1 message; other message
         * codes are ignored.
         */
        private int index;

        public ClockHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    index = (Integer) msg.obj;
                    break;
                default:

            }
        }
    }

    /**
     * 开始线程计时
     */
    public void startCountTime() {
        // The handler runs on the main looper, so index is updated on the UI thread while the
        // worker thread only sleeps and sends messages.
        cHandler = new ClockHandler(getMainLooper());
        countThread = new Thread() {
            private int i = 0;// 计数从0开始
            private Message msg = null;

            @Override
            public void run() {
                try {
                    while (true) {
                        // Sends i * 1000 once per second; i returns to 0 after 3600 ticks, so the
                        // value cycles through 0..3599000.
                        msg = cHandler.obtainMessage(1, (i * 1000));// 发送已计时的毫秒数
                        cHandler.sendMessage(msg);
                        Thread.sleep(1 * 1000);// 每秒一次
                        ++i;
                        if (i == 3600)
                            i = 0;
                    }
                } catch (InterruptedException e) {
                    // Interruption from onDestroy lands here during sleep and ends the thread.
                    return;
                }
            }
        };
        countThread.start();
    }

    /**
     * 播放/暂停 录音播放
     */
    private void onPlayRecord() {
        // Pausing keeps the current player. Resuming calls startPlaying, which creates a fresh
        // player and seeks to the bar's current progress.
        if (isPlaying) {
            aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_continue);
            mPlayer.pause();
        } else {
            startPlaying();
            aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_pause);
        }
        // The new state is true only if a player exists, so a failed start in startPlaying leaves
        // isPlaying false.
        isPlaying = !isPlaying && mPlayer != null;
    }

    /**
     * 播放／暂停 MIDI音频
     */
    public void onPlayMidi() {
        // Same toggle pattern as onPlayRecord. isMiDiPlaying becomes true only if startPlayMidi
        // left a non-null player.
        if (stavePanel != null) {
            if (isMiDiPlaying) {
                mPlayer.pause();
                aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_continue);
            } else {
                aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_pause);
                startPlayMidi(null);
            }
            isMiDiPlaying = !isMiDiPlaying && mPlayer != null;
        } else {
            toast.show("曲谱mid音获取失败");
        }
    }

    /**
     * 开始播放MIDI
     */
    public void startPlayMidi(String path) {
        if (mPlayer != null) {
            // The old player is released before it is replaced.
            mPlayer.release();
        }
        mPlayer = null;
        String midiPath = stavePanel.bofaqi("qupu.mid");
        File file = new File(midiPath);
        if (file.exists()) {
            mPlayer = MediaPlayer.create(EarMelody.this, Uri.parse(midiPath));
        } else {
            // When the generated MIDI file is missing, the caller's path is used instead.
            // onPlayMidi passes null, and in that case no player is created.
            mPlayer = path == null ? null : MediaPlayer.create(EarMelody.this, Uri.parse(path));
        }
        if (mPlayer == null) {
            toast.show("曲谱mid音获取失败");
        } else {
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    aw_Bar.setProgress(0);
                    handler.removeCallbacks(syncAudio);
                    isMiDiPlaying = false;
                    aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
                    aw_tv_duration.setText(formatDuration(0));
                }
            });
            long dur = (long) mPlayer.getDuration();
            aw_Bar.setMax((int) dur);
            mPlayer.start();
            // Seeking after start to the bar's progress lets a paused MIDI continue from where the
            // thumb was.
            mPlayer.seekTo(aw_Bar.getProgress());
            handler.post(syncAudio);
        }
    }

    /**
     * 停止播放midi
     */
    private void stopPlaymidi() {
        // aw_Bar and aw_btn_play are touched only when the popup exists, because the Before and
        // Next buttons call this even if the popup was never opened.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer = null;
        }
        handler.removeCallbacks(syncAudio);
        if (audioWindow != null){
            aw_Bar.setProgress(0);
        aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
        }
    }

    /**
     * 新建文件夹
     */
    public void newFolder(String folderPath) {
        // mkdirs creates any missing parent folders; an existing folder is left untouched, and
        // exceptions are only printed.
        String filePath = folderPath;
        try {
            File myFilePath = new File(filePath);
            if (!myFilePath.exists()) {
                myFilePath.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始录音，停止录音
     */
    private void onRecord() {
        // Toggles recording. Starting sets a 600000 ms budget as both counter and bar maximum,
        // shows "10:00" and begins the countdown ticks; stopping ends the recorder and the ticks
        // and shows the full budget again.
        aw_Bar.setEnabled(false);
        if (isRecording) {
            vManager.stopRecord();
            handler.removeCallbacks(syncAudio);
            aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
            aw_Bar.setProgress(0);
            toast.show("录音已保存");
            aw_tv_duration.setText(formatDuration(600000));
        } else {
            aw_btn_play.setBackgroundResource(R.drawable.audio_popup_record_complete);
            // The activity itself is passed to startRecord along with the fixed output path.
            vManager.startRecord(audioPath, EarMelody.this);
            record_count = 600000;
            aw_Bar.setMax(600000);
            aw_tv_duration.setText(formatDuration(600000));
            handler.post(syncAudio);
        }
        // Flipped after either branch, so each call alternates between start and stop.
        isRecording = !isRecording;
    }

    /**
     * 已到达最大录音时长
     */
    public void onRecordComplete() {
        // Resets the same controls as stopping in onRecord, but makes no stopRecord call here.
        toast.show("已达最大录音时长");
        aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
        isRecording = false;
        aw_Bar.setProgress(0);
        handler.removeCallbacks(syncAudio);
        aw_tv_duration.setText(formatDuration(600000));
    }

    /**
     * 录音播放文件，播放／停止播放
     */
    private void onPlay() {
        if (isPlaying) {
            stopPlaying();
        } else {
            startPlaying();
        }
    }

    /**
     * 录音调用MediaPlayer播放
     */
    private void startPlaying() {
        // Prepares synchronously from audioPath and starts at the bar's current progress, so a
        // paused position is kept. The completion listener resets the controls and isPlaying.
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(audioPath);
            mPlayer.prepare();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
            mPlayer.seekTo(offset);
            handler.post(syncAudio);
        } catch (IOException e) {
            Log.e("EarMelody", "meidaPlayer prepare() failed");
            // On a prepare failure the player is released and cleared, which onPlayRecord reads as
            // a failed start.
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 停止播放录音
     */
    private void stopPlaying() {
        // Uses aw_Bar without a null check, so it must run only after the popup has been built;
        // onDestroy, the dismiss listener and the isPlaying path in settings all meet that
        // condition.
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer = null;
        }
        aw_Bar.setProgress(0);
        handler.removeCallbacks(syncAudio);
        aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
    }

    /**
     * 从题库中选取下一首曲谱
     *
     * @param path 曲谱文件夹
     * @param flag 顺序模式下 0为上一首，其他为下一首
     * @return false无需进入曲谱解析
     */
    private boolean mRandomText(String path, int flag) {
        // If the Melody root folder is missing or empty, a non-cancellable dialog finishes the
        // activity once it is acknowledged, and false is returned.
        File file = new File(path);
        if (!file.exists() || (file.exists() && file.list().length == 0)) {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("无任何曲谱")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setCancelable(false)
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create().show();
            return false;
        }
        // With questionCopy null nothing is picked and false is returned.
        if (questionCopy != null) {
            if (questionCopy.size() == 0) {
                // An empty pool is refilled from the full bank; the "题库循环" toast is skipped when
                // the bank holds only one entry.
                if (questionList.size() != 1)
                    toast.show("题库循环");
                questionCopy = (ArrayList<MelodyModel>) questionList.clone();
            }
            if (questionCopy.size() == 0)
                return false;
            if (isRandomMode) {
                int lenth = questionCopy.size();
                // Picks and removes one entry, so with 3 entries each appears once before the
                // refill on the fourth call.
                int i = mQuestionRandom.nextInt(lenth);
                MelodyModel mm = questionCopy.get(i);
                global_SL.lujing = mm.getPath();
                questionCopy.remove(i);
            } else {
                MelodyModel mm;
                // Sequential mode walks questionList and ignores the pool's contents. For example,
                // startIndex 0 with flag 0 becomes -1, which wraps to the last index and shows
                // "最后一首".
                if (flag == 0) {
                    startIndex--;
                    if (startIndex < 0) {
                        startIndex = questionList.size() - 1;
                        toast.show("最后一首");
                    }
                    mm = questionList.get(startIndex);
                } else {
                    startIndex++;
                    if (startIndex >= questionList.size()) {
                        startIndex = 0;
                        toast.show("第一首");
                    }
                    mm = questionList.get(startIndex);
                }
                global_SL.lujing = mm.getPath();
                tv_stave_tip.setText((mm.getRank()) + ":" + (startIndex + 1) + "/" + questionList.size());
            }

            // True only when the chosen file still exists, so a stale entry yields false and the
            // caller's error toast.
            File pFile = new File(global_SL.lujing);
            if (pFile.exists()) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer thread if startCountTime was ever run.
        if (countThread != null)
            countThread.interrupt();
        // Players are stopped only when the popup exists, since stopPlaying needs the popup's
        // views.
        if (audioWindow != null) {
            audioWindow.dismiss();
            stopPlaying();
            stopPlaymidi();
        }
        // Stops the shared Metronome and the recorder whatever mode was active.
        Metronome.getInstance(this).stop();
        vManager.stopRecord();
    }

    //设置节拍器点击事件
    private class buttonMetronomelick implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(EarMelody.this, metronome_setting_view.class);
            startActivity(intent);
        }
    }

    private class mImageButtonResultOnClick implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The result button just advances the flipper; the stave refresh methods return to
            // child 0.
            mViewFlipper.showNext();
        }
    }

    private class mMelodyBackOnClick implements
            android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private class mMelodyRealmusicOnClick implements// 打开播放控制面板
            android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            popup_audiocontroll();
        }
    }

    class mMelodySettingOnClick implements
            android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Settings are blocked while recording, and any playback is stopped first so that a
            // new bank does not play under an old player.
            if (isRecording) {
                toast.show("请下保存录音");
            } else {
                if (isMiDiPlaying) {
                    stopPlaymidi();
                    isMiDiPlaying = false;
                }
                if (isPlaying) {
                    stopPlaying();
                    isPlaying = false;
                }
                if (!isDialogOpen) {
                    new EarMelodyDictationSettingDialog(EarMelody.this).show();
                    isDialogOpen = true;
                }
            }
        }
    }

    class mMetroSpeedOnClick implements
            android.view.View.OnClickListener {

        @Override
        public void onClick(View view) {
            mPopupWindowSpeed();

        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then any open audio popup is dismissed.
        super.onBackPressed();
        if (audioWindow != null && audioWindow.isShowing())
            audioWindow.dismiss();
    }

    private class buttonReferenceToneClick implements android.view.View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The warning uses < 0.5, while detectVolume uses <= 0.5. The tone plays either way.
            if(PublicParameters.soundValue<0.5){
                toast.show("系统音量过小，请先调节");
            }
            PianoKeySound.getManager(EarMelody.this).playsound(0);
        }
    }

    private class mButtonBeforeClick implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // MIDI is stopped before switching so the previous score's audio does not keep playing
            // over the new one.
            stopPlaymidi();
            isMiDiPlaying = false;
            toNextMelodyStave(0);
        }
    }

    private class mButtonNextClick implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            stopPlaymidi();
            isMiDiPlaying = false;
            toNextMelodyStave(1);
        }
    }

    /**
     * 系统音量监测
     */
    private boolean notice = false;
    /**
     * Computes the music stream volume as a fraction of its maximum, for example 7 of 15 gives
     * 0.467, and re-posts itself before checking. While either kind of playback runs at 0.5 or
     * below, the toast is shown once; notice resets when the volume rises above 0.5.
     */
    public Runnable detectVolume = new Runnable() {// 系统音乐音量
        @Override
        public void run() {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            PublicParameters.soundValue = (float) streamVolume / streamMaxVolume;
            handler.postDelayed(this, 300);
            if (PublicParameters.soundValue <= 0.5) {
                if (isMiDiPlaying || isPlaying) {
                    if (!notice) {
                        toast.show("音量太小啦!");
                        notice = true;
                    }
                }
            } else {
                notice = false;
            }
        }
    };

    /**
     * Created during activity construction on the main thread and bound to its Looper. syncAudio
     * and detectVolume post on it, and it is passed to seeSinging_Panel; those runnables read it
     * only when run, so declaring it last is fine.
     */
    Handler handler = new Handler();
}
