/*
 * Runs a rhythm dictation exercise: score files are loaded from storage into a question list, the
 * current one is shown in an earRhythm_Panel, and the user taps a beat pad in time after a
 * metronome count-in. The current score path lives in global_SL.lujing, which nextRhythmQuestion
 * and updateQuestionList set before the panel is built by set_stave or refilled by mv.tihuan.
 * Questions come in random order, drawn without repeat from quetionListCopy until it empties, or
 * in sequence by startIndex when that copy is null. After each question change the time signature
 * is copied into PublicParameters, with 6/8 mapped to 3/8. A popup player plays the score's MIDI
 * file through MediaPlayer, and a repeating runnable on the main handler keeps its seek bar in
 * step.
 */
package com.zenrorel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenrorel.AlertDialog.EarRhythmDictationSettingDialog;
import com.zenrorel.Control.PianoKeySound;
import com.zenrorel.Control.ToastShow;
import com.zenrorel.Control.VerticalSeekBar;
import com.zenrorel.Core.chuli;
import com.zenrorel.Core.earRhythm_Panel;
import com.zenrorel.Global.Constant;
import com.zenrorel.Global.PublicParameters;
import com.zenrorel.Global.global_SL;
import com.zenrorel.Global.resolution_ratio;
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
import java.util.List;
import java.util.Random;

public class EarRhythm extends BaseActivity {
	private ImageButton mImageButtonSetting = null;
	private ImageButton mImageButtonRepeat = null;
	private ImageButton mImageButtonBefore = null;
	private ImageButton mImageButtonNext = null;
	private ImageButton mImageButtonRealmusic = null;
	private ImageButton mImageButtonBack = null;
	private ImageButton mButtonMetronome = null;
	private ImageButton mImageButtonReadyStart = null;

	private ImageView iv_beat;
	private TextView iv_beattip;

	private ToastShow ts;

	/**
	 * Set to the newest instance in onCreate so other classes can reach the running activity; it
	 * is never cleared here.
	 */
	public static EarRhythm instance;

	public earRhythm_Panel mv;
	private MediaPlayer mPlayer = null;
	/**
	 * True only while a MediaPlayer has been started and not paused or stopped; onPlayMidi, the
	 * stop paths and the completion listener keep it in step.
	 */
	private boolean isMiDiPlaying = false;
	/**
	 * Set when the settings dialog opens, so a second tap does not stack another dialog; this
	 * class never clears it.
	 */
	public boolean isDialogOpen = false;
	chuli chuli = new chuli();
	private Metronome metronome;

	private float screensize;

	private TextView tv_title_tips;
	public TextView tv_mentronome_speed_tip;
	private PopupWindow popupWindowSpeed;
	private PopupWindow popupWindowSound;
	private PianoKeySound pks;

	private ArrayList<String> questionList;
	/**
	 * Random pool of paths not yet shown in the current round; null means sequential mode, where
	 * startIndex walks questionList instead.
	 */
	private ArrayList<String> quetionListCopy;
	private Random random;
	/**
	 * Index into questionList of the current question in sequential mode, and the number shown in
	 * the title tip (plus one).
	 */
	private int startIndex;
	public static boolean isDraw = false;
	public boolean firstCreate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Scale factor used for the sound popup's size, offsets and label position.
		screensize = resolution_ratio.getInstance().Percentage;
		this.setContentView(R.layout.ear_rhythm);

		metronome = Metronome.getInstance(EarRhythm.this);
		random = new Random();
		ts = ToastShow.getInstance(EarRhythm.this);
		pks = PianoKeySound.getManager(this);
		instance = this;
		mImageButtonReadyStart = (ImageButton) findViewById(R.id.er_readystart);
		mImageButtonSetting = (ImageButton) findViewById(R.id.er_hardSetting);
		mImageButtonRepeat = (ImageButton) findViewById(R.id.er_repeat);
		mImageButtonBefore = (ImageButton) findViewById(R.id.er_before);
		mImageButtonNext = (ImageButton) findViewById(R.id.er_next);
		mImageButtonRealmusic = (ImageButton) findViewById(R.id.er_playaudio);
		mImageButtonBack = (ImageButton) findViewById(R.id.er_back);
		mButtonMetronome = (ImageButton) findViewById(R.id.Button_metro);

		beatPadLayout = (RelativeLayout) findViewById(R.id.Button_clickpad);
		// The beat pad is sized from a 630 x 200 design scaled by the screen ratios, for example
		// 315 x 100 pixels when both ratios are 0.5.
		LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) beatPadLayout
				.getLayoutParams();
		rl.width = (int) (630 * Constant.ratio_x);
		rl.height = (int) (200 * Constant.ratio_y);
		beatPadLayout.setLayoutParams(rl);

		tv_title_tips = (TextView) findViewById(R.id.er_title_tips);
		tv_title_tips.setVisibility(View.GONE);

		tv_mentronome_speed_tip = (TextView) findViewById(R.id.er_mentronome_speed_tip);
		tv_mentronome_speed_tip.setText("速度:" + PublicParameters.metro_speed);

		iv_beattip = (TextView) findViewById(R.id.earrhythm_beat_tips);
		iv_beat = (ImageView) findViewById(R.id.earrhythm_beat);
		iv_beat.setVisibility(View.INVISIBLE);

		// Fades the beat tip out over one second after a one-second delay; setFillAfter keeps it
		// transparent afterwards instead of snapping back.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setFillAfter(true);
		animation.setStartOffset(1000);
		animation.setDuration(1000);
		iv_beattip.startAnimation(animation);

		firstCreate = true;

		// 加载题目
		questionList = new ArrayList<String>();
		// Every file in the easy folder becomes a question path; if the folder is missing or empty
		// the list stays empty and the random pool is set to null.
		File initFile = new File("/mnt/sdcard/shichanglianer/Rhythm/easy");
		if (initFile.exists() && initFile.list().length > 0) {
			String[] file = initFile.list();
			for (int i = 0; i < file.length; i++) {
				questionList.add("/mnt/sdcard/shichanglianer/Rhythm/easy/" + file[i]);
			}
		}
		if (questionList.size() != 0)
			quetionListCopy = (ArrayList<String>) questionList.clone();
		else
			quetionListCopy = null;

		// Because the pool is non-null whenever files were found, the first question is drawn at
		// random; Before stays disabled because random mode has no previous item.
		if (nextRhythmQuestion("/mnt/sdcard/shichanglianer/Rhythm", 1)) {
			mImageButtonBefore.setEnabled(false);

			set_stave();
			PublicParameters.numerator = mv.opern.jiepai;
			PublicParameters.denominator = mv.opern.jiepai_fenmu;
			// 6/8拍按3/8处理
			if (mv.opern.jiepai == 6 && mv.opern.jiepai_fenmu == 8) {
				PublicParameters.numerator = 3;
				PublicParameters.denominator = 8;
			}
		}
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout2.getLayoutParams();
		lp.height = (int) (370 * Constant.ratio_y);
		layout2.setLayoutParams(lp);
	}

	/**
	 * Panel states: IDLE before or after a run, READY while the count-in runs, START once beat
	 * taps are passed to the panel.
	 */
	public static final int STATE_IDLE = -1;
	public static final int STATE_READY = 0;
	public static final int STATE_START = 1;
	public int state = STATE_IDLE;

	public boolean show = false;
	/**
	 * Count-in progress; reset to 0 by the ready button and by resetCount.
	 */
	private int count = -1;

	/**
	 * Advances the count-in by one tick and switches to START after jiepai * 2 + 1 calls. With 4
	 * beats per bar, the ninth call raises count to 9, which meets the limit, so the panel thread
	 * starts. The UI work is posted to the main handler because the caller's thread is not fixed
	 * here. The posted runnable reads count only when it runs, so it may already see the
	 * incremented value.
	 */
	public void readyCount() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("count--->" + count);

				mv.countDown(mv.opern.jiepai * 2 - count);
			}
		});
		count++;
		if (count >= mv.opern.jiepai * 2 + 1) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// -1 clears the count-in display on the panel.
					mv.countDown(-1);
					ts.show("开始");
				}
			});
			state = STATE_START;
			// A Thread can be started only once, so this relies on the ready button having given
			// the panel a fresh thread through mv.tihuan.
			mv.myThread.start();
		}
	}

	/**
	 * Returns to IDLE with no count-in shown; the next run must go through the ready button again.
	 */
	public void resetCount() {
		count = 0;
		state = STATE_IDLE;
		mv.countDown(-1);
	}
	private final float fs48 = 48 * Constant.ratio_y;
	private final float fs24 = 24 * Constant.ratio_y;
	private RelativeLayout beatPadLayout;
	Handler mHandler1 = new Handler();
	LinearLayout LinearLayout_linearLayout1 = null;
	private ViewFlipper aw_Flipper;
	private ImageButton aw_btn_play;
	private ImageButton aw_btn_play_midi;
	private ImageButton aw_btn_back;
	private SeekBar aw_Bar;
	private TextView aw_tv_duration;
	private LinearLayout layout2;
	@Override
	protected void onResume() {
		super.onResume();

		// Starts the volume polling loop, which reposts itself every 300 ms.
		handler.post(detectVolume);

		mImageButtonBack.setOnClickListener(new mRhythmBackOnClick());
		mImageButtonSetting.setOnClickListener(new mRhythmSettingOnClick());
		mImageButtonRepeat.setOnClickListener(new mRhythmRepeatOnClick());
		mImageButtonRealmusic
				.setOnClickListener(new mRhythmRealmusicOnClick());
		mImageButtonBefore.setOnClickListener(new buttonBeforeClick());
		mImageButtonNext.setOnClickListener(new buttonNextClick());
		mButtonMetronome.setOnClickListener(new buttonMetronomelick());

		mImageButtonReadyStart
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With no panel there is no question to run, so only a hint is shown.
						if (mv != null) {
							// A fresh run: the score redrawn and a new, unstarted panel thread
							// timed at the current speed (a finished thread cannot start again).
							mv.tihuan(chuli.getstave(global_SL.lujing));
							metronome.start();
							state = STATE_READY;
							count = 0;
							// Stays disabled during the run; the Before, Next, Repeat, Settings
							// and list-update paths enable it again.
							mImageButtonReadyStart.setEnabled(false);

							// Stops any MIDI preview so it does not play over the metronome during
							// the exercise.
							if (isMiDiPlaying) {
								stopPlaymidi();
								isMiDiPlaying = false;
							}
						} else {
							ts.show("请先通过设置选择题目");
						}
					}
				});

		beatPadLayout.setOnTouchListener(new View.OnTouchListener() {
			// Kept across touch events so ACTION_UP stops the same sound stream that ACTION_DOWN
			// started.
			int streamID = -1;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) iv_beat
							.getLayoutParams();
					// Centres the tap marker on the touch point by subtracting half its width and
					// height from the touch coordinates.
					rl.leftMargin = (int) (event.getX() - iv_beat.getWidth() / 2f);
					rl.topMargin = (int) (event.getY() - iv_beat.getHeight() / 2f);
					iv_beat.setLayoutParams(rl);

					iv_beat.setVisibility(View.VISIBLE);

					// Taps count toward the answer only after the count-in has finished; before
					// that they only flash the marker and sound.
					if (state == STATE_START) {
						mv.next(1);
					}
					streamID = pks.playsound(0);// play sound
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					pks.stopsound(streamID);

					iv_beat.setVisibility(View.INVISIBLE);
				}
				// Consuming the touch is needed so the pad also receives the matching ACTION_UP
				// that hides the marker and stops the sound.
				return true;
			}
		});
	}

	/**
	 * Copies the player position (ms) into the seek bar and time label, then reposts itself every
	 * 100 ms while playback continues; once playback stops it does not repost.
	 */
	public Runnable syncAudio = new Runnable() {

		@Override
		public void run() {
			if (mPlayer != null) {
				aw_Bar.setProgress(mPlayer.getCurrentPosition());
				aw_tv_duration.setText(formatDuration(mPlayer
						.getCurrentPosition()));
				if (mPlayer.isPlaying()) {
					handler.postDelayed(syncAudio, 100);
				}
			}
		};
	};

	/**
	 * Ensures the low-volume warning is shown only once per drop below the threshold.
	 */
	private boolean notice = false;
	public Runnable detectVolume = new Runnable() {

		@Override
		public void run() {
			AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
			int cur = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// The cast comes before the division so the ratio is not cut to 0 by integer division;
			// for example 7 of 15 gives about 0.47, at or below 0.5, which warns if MIDI is
			// playing.
			PublicParameters.soundValue = (float) cur / max;
			if (PublicParameters.soundValue <= 0.5) {
				if (isMiDiPlaying && !notice) {
					ts.showAt("音量太小啦!");
					notice = true;
				}
			} else {
				// Volume went back above half, so the next drop may warn again.
				notice = false;
			}
			handler.postDelayed(this, 300);
		}
	};
	Handler handler = new Handler();

	@Override
	protected void onPause() {
		super.onPause();
		if (detectVolume != null) {
			handler.removeCallbacks(detectVolume);
			detectVolume = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Moves to the previous question (flag 0) or the next one (flag 1) in sequential mode, or to a
	 * random one in random mode. It then builds the panel on first use or refills and rescales the
	 * existing one, copies the time signature and resets the count-in. If no usable file is found
	 * it only shows a toast, and the current question stays as it was.
	 */
	public void generateQuestion(int flag) {
		if (nextRhythmQuestion("/mnt/sdcard/shichanglianer/Rhythm", flag)) {
			// The panel is created only once; later questions reuse it, so set_stave never adds a
			// second panel to the layout.
			if (mv == null) {
				set_stave();
			} else {
				mv.tihuan(chuli.getstave(global_SL.lujing));
				mv.fangda();
			}	
			// 设置拍号
			PublicParameters.numerator = mv.opern.jiepai;
			PublicParameters.denominator = mv.opern.jiepai_fenmu;
			// 6/8拍按3/8处理
			if (mv.opern.jiepai == 6 && mv.opern.jiepai_fenmu == 8) {
				PublicParameters.numerator = 3;
				PublicParameters.denominator = 8;
			}

			System.out.println("下一题-->" + mv.opern.jiepai + "/"
					+ mv.opern.jiepai_fenmu);
			resetCount();
		} else {
			ts.show("很抱歉,无法检索到符合条件的节奏曲谱,尝试重新选择");
		}
	}	
	
	private ClockHandler cHandler;
	private Thread t;

	/**
	 * Starts a background thread that sends the elapsed time in milliseconds to the main-thread
	 * ClockHandler once a second. The counter wraps at 3600, so the label runs from 00:00 to 59:59
	 * and then starts again. The thread ends when onDestroy interrupts it during sleep.
	 */
	public void startCountTime() {
		cHandler = new ClockHandler(getMainLooper());
		t = new Thread() {
			private int i = 0;
			private Message msg = null;

			@Override
			public void run() {
				try {
					while (true) {
						msg = cHandler.obtainMessage(1, i * 1000);
						cHandler.sendMessage(msg);
						Thread.sleep(1000);
						i++;
						if (i == 3600) {
							i = 0;
						}
					}
				} catch (InterruptedException e) {
					return;
				}
			}
		};
		t.start();
	}

	/**
	 * Runs on the main looper, so it may touch the title text; message code 1 carries the elapsed
	 * milliseconds as an Integer.
	 */
	class ClockHandler extends Handler {
		private int index, m, s;

		public ClockHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				index = (Integer) msg.obj;
				tv_title_tips.setText(formatDuration(index));
				break;
			}
		}
	}

	/**
	 * Builds the panel from the score at global_SL.lujing and adds it to the container; callers
	 * guard this with mv == null.
	 */
	public void set_stave() {
		mv = new earRhythm_Panel(EarRhythm.this, chuli.getstave(global_SL.lujing),metronome);
		
		LinearLayout_linearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout_linearLayout1);
		LinearLayout_linearLayout1.addView(mv);
	}

	/**
	 * Reads the whole file as GBK text one character at a time. result is set only after the full
	 * read, so any exception gives back the empty string, not partial text.
	 */
	public String getstave(String path) {
		String result = "";
		StringBuffer buffer = new StringBuffer();
		try {
			FileInputStream fis = new FileInputStream(path);
			InputStreamReader isr = new InputStreamReader(fis, "GBK");
			Reader in = new BufferedReader(isr);
			int ch;
			while ((ch = in.read()) > -1) {
				buffer.append((char) ch);
			}
			in.close();
			result = buffer.toString();
			fis.close();
			isr.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	private void mPopupWindowSpeed() {
		int xOffset = (int) this.getResources().getDimension(
				R.dimen.seeandlisten_mentronome_speed_xoff);
		int yOffset = (int) this.getResources().getDimension(
				R.dimen.seeandlisten_mentronome_speed_yoff);
	}

	/**
	 * Closes the speed popup if it is open; otherwise it opens the sound popup.
	 */
	private void mPopupWindowSound() {
		if (popupWindowSpeed != null) {
			popupWindowSpeed.dismiss();
			popupWindowSpeed = null;
		} else {
			mInitPopupSound();
		}
	}

	private VerticalSeekBar vSeekBar;

	/**
	 * Builds a focusable sound-level popup whose vertical seek bar sets the click volume and moves
	 * a value label beside the thumb. The value and label position are stored in PublicParameters,
	 * so reopening restores both.
	 */
	private void mInitPopupSound() {
		View popupwindow_view2 = (View) this.getLayoutInflater().inflate(
				R.layout.music_metronome_sound_pop, null, false);
		vSeekBar = (VerticalSeekBar) popupwindow_view2
				.findViewById(R.id.SeekBar_metronome);
		popupWindowSound = new PopupWindow(popupwindow_view2,
				(int) (133 * screensize), (int) (225 * screensize), true);

		TextView TextView_seekbar_sound = (TextView) popupwindow_view2
				.findViewById(R.id.TextView_seekbar_sound);
		TextView_seekbar_sound.setText("            "
				+ PublicParameters.mProcessTempSound_rhythm);
		vSeekBar.setProgress(PublicParameters.mProcessTempSound_rhythm);
		TextView_seekbar_sound
				.setY(PublicParameters.mProcessHeightSound_rhythm);
		// Any touch on the popup's own view closes it; returning false lets the touch go on to the
		// views inside.
		popupwindow_view2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindowSound != null && popupWindowSound.isShowing()) {
					popupWindowSound.dismiss();
					popupWindowSound = null;
				}
				return false;
			}
		});

		popupWindowSound.showAtLocation((View) this.findViewById(R.id.layout_earrhythm), Gravity.BOTTOM,(int) (405 * screensize),( int)(139 * screensize));
		vSeekBar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener(){
			TextView TextView_seekbar_sound = (TextView) popupwindow_view2
			.findViewById(R.id.TextView_seekbar_sound);
			@Override
			public void onProgressChanged(VerticalSeekBar seekBar,
					int progress, boolean fromUser) {
				// soundValue is the progress divided by 100, for example 60 gives 0.6.
				PublicParameters.mProcessTempSound_rhythm = vSeekBar.getProgress();
				TextView_seekbar_sound.setText("            "
						+ PublicParameters.mProcessTempSound_rhythm);
				PublicParameters.soundValue = PublicParameters.mProcessTempSound_rhythm / 100F;
				// Label y is bar height minus progress times scale plus a 20-unit margin; with
				// height 300, progress 60 and scale 1 it is 300 - 60 + 20 = 260.
				PublicParameters.mProcessHeightSound_rhythm = (int) (vSeekBar.getHeight()
						- vSeekBar.getProgress() * screensize+ 20 * screensize);
				TextView_seekbar_sound
						.setY(PublicParameters.mProcessHeightSound_rhythm);
			}
			@Override
			public void onStopTrackingTouch(VerticalSeekBar seekBar) {
				// Padding is set again on both touch start and touch end.
				vSeekBar.setPadding((int) (20 * screensize), 0, (int) (60 * screensize), 0);
			}	
			@Override
			public void onStartTrackingTouch(VerticalSeekBar seekBar) {
				vSeekBar.setPadding((int) (20 * screensize), 0, (int) (60 * screensize), 0);
			}
		});
	}

	
	/**
	 * Toggles playback: a playing player is paused, otherwise startPlayMidi builds a new one. The
	 * flag goes true only if playback was off and a player now exists, so a failed load leaves it
	 * false.
	 */
	public void onPlayMidi() {
		if (isMiDiPlaying) {
			mPlayer.pause();
			aw_btn_play
					.setBackgroundResource(R.drawable.audio_popup_play_continue);
		} else {
			aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_pause);
			startPlayMidi(null);
		}
		isMiDiPlaying = !isMiDiPlaying && mPlayer != null;
	}
	
	
	/**
	 * Always releases the old player and builds a new one, preferring the panel's qupu.mid file
	 * and falling back to path, so a null path with no MIDI file gives no player. The new player
	 * seeks to the bar's current position, so resuming after a pause continues from where the bar
	 * stopped.
	 */
	public void startPlayMidi(final String path) {
		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = null;
		String midPath = mv.bofaqi("qupu.mid");
		if(new File(midPath).exists()){
			mPlayer = MediaPlayer.create(EarRhythm.this,
					Uri.parse(midPath));	
		}else{
			mPlayer = path == null ? null : MediaPlayer.create(EarRhythm.this,
				Uri.parse(path));		
		}
		
		if (mPlayer == null) {
			ts.show("曲谱mid音获取失败");
		} else {
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					aw_Bar.setProgress(0);
					handler.removeCallbacks(syncAudio);

					isMiDiPlaying = false;
					aw_btn_play
							.setBackgroundResource(R.drawable.audio_popup_play_start);
					aw_tv_duration.setText(formatDuration(0));
				}
			});
			long dur = mPlayer.getDuration();
			// The seek bar range is the track length in milliseconds, so progress values map
			// directly to seekTo positions.
			aw_Bar.setMax((int) dur);
			mPlayer.start();
			mPlayer.seekTo(aw_Bar.getProgress());
			handler.post(syncAudio);
		}
	}

	/**
	 * Stops and drops the player. The bar and play button exist only once the audio popup has been
	 * built, which is why their reset depends on audioWindow.
	 */
	private void stopPlaymidi() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.reset();
			mPlayer = null;
		}
		if (audioWindow != null) {
			aw_Bar.setProgress(0);
			aw_btn_play.setBackgroundResource(R.drawable.audio_popup_play_start);
		}
		handler.removeCallbacks(syncAudio);
	}
	
	/**
	 * Replaces the question list with the one from settings. An index other than -1 selects
	 * sequential mode from that index, with a title pattern such as rank "A", 10 items and index 2
	 * giving "A:3/10    ". -1 selects random mode, starting at item 0, which is left out of the
	 * pool so it is not drawn again this round.
	 */
	public void updateQuestionList(List<String> list, int no,String rank) {
		if (questionList != null)
			questionList.clear();
		else
			questionList = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			questionList.add(list.get(i));
		}
		if (no != -1) {
			mImageButtonBefore.setEnabled(true);
			tv_title_tips.setVisibility(View.VISIBLE);
			String regex = rank+":" + "?/" + questionList.size() + "    ";
			// The pattern with its ? placeholder is kept in the tag so later moves can fill in a
			// new number without rebuilding it.
			tv_title_tips.setTag(regex);
			startIndex = no;
			regex = regex.replace("?", startIndex + 1 + "");
			tv_title_tips.setText(regex);
			quetionListCopy = null;
		} else {
			mImageButtonBefore.setEnabled(false);
			tv_title_tips.setVisibility(View.GONE);
			startIndex = 0;
			quetionListCopy = (ArrayList<String>) questionList.clone();
			quetionListCopy.remove(0);
		}
		global_SL.lujing = questionList.get(startIndex);
		refleshQuestion();
	}
	/**
	 * Shows the question at global_SL.lujing: it re-enables the ready button, builds or refills
	 * the panel, clears the count-in and publishes the time signature.
	 */
	public void refleshQuestion(){
		mImageButtonReadyStart.setEnabled(true);
		if (mv == null) {
			set_stave();
		} else {
			mv.tihuan(chuli.getstave(global_SL.lujing));
			mv.fangda();
		}
		resetCount();
		PublicParameters.numerator = mv.opern.jiepai;
		PublicParameters.denominator = mv.opern.jiepai_fenmu;
		// 6/8拍按3/8处理
		if (mv.opern.jiepai == 6 && mv.opern.jiepai_fenmu == 8) {
			PublicParameters.numerator = 3;
			PublicParameters.denominator = 8;
		}
	}
	/**
	 * Chooses the next path into global_SL.lujing and returns whether that file exists. A missing
	 * or empty root folder shows a dialog that closes the activity when acknowledged. Sequential
	 * moves wrap, so going back from the first question lands on the last one and going forward
	 * from the last lands on the first, each with a toast. A random pick is removed from the pool
	 * only when its file exists, and an empty pool is refilled from the full list first.
	 */
	private boolean nextRhythmQuestion(String path, int flag) {
		File file = new File(path);

		if (!file.exists() || (file.exists() && file.list().length == 0)) {
			new AlertDialog.Builder(EarRhythm.this).setTitle("提示")
					.setMessage("无任何曲谱").setIcon(android.R.drawable.ic_dialog_info)
					.setCancelable(false)
					.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).create().show();
			return false;
		} else {
			int ranIndex = -1;
			if (quetionListCopy == null) {
				if (questionList.size() == 0) {
					return false;
				}
				if (flag == 0) {
					startIndex--;
					if (startIndex < 0) {
						startIndex = questionList.size() - 1;
						ts.show("最后一题");
					}
					global_SL.lujing = questionList.get(startIndex);
				} else {
					startIndex++;
					if (startIndex >= questionList.size()) {
						startIndex = 0;
						ts.show("第一题");
					}
					global_SL.lujing = questionList.get(startIndex);
				}
			} else {
				if (quetionListCopy.size() == 0) {
					ts.show("开始新一轮随机");
					quetionListCopy = (ArrayList<String>) questionList.clone();
				}
				ranIndex = random.nextInt(quetionListCopy.size());
				global_SL.lujing = quetionListCopy.get(ranIndex);
			}

			if (new File(global_SL.lujing).exists()) {
				if (quetionListCopy != null)
					quetionListCopy.remove(ranIndex);
				// Only sequential mode sets a tag, so the title number updates only after
				// updateQuestionList has run with an index.
				if (tv_title_tips.getTag() != null) {
					String regex = tv_title_tips.getTag().toString();
					regex = regex
							.replace("?", startIndex + 1 + "");
					tv_title_tips.setText(regex);
				}
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Stops MIDI and the metronome before stepping back, so nothing from the old question keeps
	 * playing over the new one.
	 */
	private class buttonBeforeClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			mImageButtonReadyStart.setEnabled(true);

			stopPlaymidi();
			isMiDiPlaying = false;

			if (metronome.mLoop) {
				metronome.stop();
			}
			generateQuestion(0);
		}
	}

	private class buttonNextClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			mImageButtonReadyStart.setEnabled(true);

			if (metronome.mLoop) {
				metronome.stop();
			}
			stopPlaymidi();
			isMiDiPlaying = false;
			generateQuestion(1);
		}
	}

	private class buttonMetronomelick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(EarRhythm.this,
					metronome_setting_view.class);
			startActivity(intent);
		}
	}

	// 设置按钮的事件监听
	class mRhythmSettingOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (isMiDiPlaying) {
				stopPlaymidi();
			}
			mImageButtonReadyStart.setEnabled(true);
			if (mv != null)
				resetCount();
			if (metronome.mLoop) {
				metronome.stop();
			}
			if (!isDialogOpen) {
				EarRhythmDictationSettingDialog setting = new EarRhythmDictationSettingDialog(
						EarRhythm.this);
				setting.show();
				isDialogOpen = true;
			}
		}
	}

	/**
	 * Restarts the same question: the score at global_SL.lujing is reloaded into the panel and the
	 * count-in cleared, without choosing a new path.
	 */
	private class mRhythmRepeatOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			mImageButtonReadyStart.setEnabled(true);
			if (metronome.mLoop) {
				metronome.stop();
			}
			stopPlaymidi();

			if (mv != null) {
				mv.tihuan(chuli.getstave(global_SL.lujing));
				resetCount();
			} else {
				ts.show("请先通过设置选择题目");
			}
		}
	}

	class mRhythmSpeedOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			mPopupWindowSpeed();
		}
	}

	class mRhythmSoundOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			mPopupWindowSound();
		}
	}

	class mRhythmBackOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	class mRhythmRealmusicOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// While the panel thread is running an exercise, the audio player is refused and any
			// MIDI preview is stopped.
			if (mv != null && mv.myThread.isAlive()) {
				if (isMiDiPlaying) {
					stopPlaymidi();
					isMiDiPlaying = false;
				}
				ts.showAt("节奏练习中请稍后再试");
			} else {
				popup_audiocontroll();
			}
		}
	}

	private PopupWindow audioWindow;

	// 整个播放器的音频控制部分弹出界面
	public void popup_audiocontroll() {
		if (audioWindow == null) {
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.popup_audiocontrol, null);
			audioWindow = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
			audioWindow.setAnimationStyle(R.style.popupanim);
			audioWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							// Playback is stopped on dismiss only when popup_destory is set;
							// otherwise MIDI keeps playing after the popup closes.
							if (popup_destory) {
								System.out.println("activit is ondestory");
								stopPlaymidi();
							}
						}
					});

			aw_Flipper = (ViewFlipper) contentView
					.findViewById(R.id.viewFlipper1);
			aw_Flipper.setInAnimation(this, R.anim.left_in_adscroll);
			aw_Flipper.setOutAnimation(this, R.anim.left_out_adscroll);

			aw_btn_play_midi = (ImageButton) contentView
					.findViewById(R.id.button1);
			aw_btn_play_midi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Switches the flipper from the selection page (child 0) to the player page
					// (child 1) and creates a player only if none exists yet.
					aw_Flipper.setDisplayedChild(1);
					if (mv != null && mPlayer == null) {
						mPlayer = MediaPlayer.create(EarRhythm.this,
								Uri.parse(mv.bofaqi("qupu.mid")));
						if (mPlayer != null) {
							aw_Bar.setMax(mPlayer.getDuration());
						} else {
							ts.showAt("曲谱mid音获取失败");
						}
					} else {
						ts.showAt("曲谱mid音获取失败");
					}
				}
			});

			contentView.findViewById(R.id.button2).setVisibility(View.INVISIBLE);
			contentView.findViewById(R.id.button3).setVisibility(View.INVISIBLE);

			aw_btn_back = (ImageButton) contentView.findViewById(R.id.button4);
			aw_btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {// 回退到选择界面后，播放及弹至开始状态
					// Returning to the selection page stops playback and puts the button, bar and
					// time label back to their start state.
					stopPlaymidi();
					isMiDiPlaying = false;
					aw_btn_play
							.setBackgroundResource(R.drawable.audio_popup_play_start);
					aw_Bar.setEnabled(true);
					aw_tv_duration.setText(formatDuration(0));

					aw_Flipper.setDisplayedChild(0);
				}
			});

			aw_btn_play = (ImageButton) contentView.findViewById(R.id.button5);
			aw_btn_play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mv != null) {
						onPlayMidi();
					} else {
						ts.show("曲谱mid音获取失败");
					}
				}
			});

			aw_Bar = (SeekBar) contentView.findViewById(R.id.seekBar1);
			aw_Bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// A drag released at the very end is treated as playback finished; otherwise
					// the progress sync restarts.
					if (seekBar.getProgress() == seekBar.getMax()) {
						aw_Bar.setProgress(0);
						handler.removeCallbacks(syncAudio);

						isMiDiPlaying = false;
						aw_btn_play
								.setBackgroundResource(R.drawable.audio_popup_play_start);

						aw_tv_duration.setText(formatDuration(0));
					} else {
						handler.post(syncAudio);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					// Progress sync is paused during a drag so the repeating runnable does not
					// pull the thumb back while the user moves it.
					handler.removeCallbacks(syncAudio);
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Only user drags seek the player; progress set by syncAudio does not seek
					// again.
					if (fromUser) {
						if (mPlayer != null) {
							mPlayer.seekTo(progress);
							aw_tv_duration.setText(formatDuration(progress));
						}
					}
				}
			});

			aw_tv_duration = (TextView) contentView.findViewById(R.id.textView1);
		}
		if (audioWindow.isShowing()) {
			audioWindow.dismiss();
		} else {
			int offset = (int) (getResources().getDimension(
					R.dimen.popup_audiocontrol_x_offset) * Constant.ratio_x);
			int h = (int) (getResources().getDimension(
					R.dimen.popup_audiocontrol_height) * Constant.ratio_y);
			// showAsDropDown anchors below the button, so a y offset of minus the button height
			// minus the popup height places the popup above it.
			audioWindow.showAsDropDown(mImageButtonRealmusic, offset, -mImageButtonRealmusic.getHeight() - h);
		}
	}
	private boolean popup_destory = false;

	// 格式化时间
	public String formatDuration(long time) {
		int min = (int) (time / 1000 / 60);
		int sec = (int) (time / 1000 % 60);

		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append((min > 9 ? "" + min : "0" + min));
		sBuffer.append(":");
		sBuffer.append((sec > 9 ? "" + sec : "0" + sec));
		return sBuffer.toString();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (audioWindow != null && audioWindow.isShowing()) {
			audioWindow.dismiss();
		}
	}

	/**
	 * Interrupting the clock thread makes its sleep throw, which ends its loop; the popup, MIDI
	 * player and shared metronome are then stopped so none outlive the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(t!=null){
			t.interrupt();
			t = null;
		}	
		if (audioWindow != null && audioWindow.isShowing()) {
			audioWindow.dismiss();
			stopPlaymidi();
		}
		Metronome.getInstance(EarRhythm.this).stop();
		
	}
}
