/*
 * Shows the test's standard answers as three stacked images (single notes, intervals, chords) once
 * msv reports the test is over; until then it draws a single message line. getParamsFromAnswer
 * must fill the answer lists and paintBitmap must build the images before onDraw reaches the
 * test-over branch. A tap on a row's replay icon calls playandPaint, which interrupts any other
 * row's playback, resets msv and starts a thread. That thread plays each answer's sound, swaps in
 * msv's step image and posts to MyHandler on the main looper to redraw. When it ends, it restores
 * the full image.
 */
package com.zenrorel.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenrorel.Control.PianoKeySound;
import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.Control.ToastShow;
import com.zenrorel.Global.Constant;
import com.zenrorel.model.ChordModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class TestStandardView extends View {

	/**
	 * What onDraw draws for each row: the full answer image when idle, or msv's current step image
	 * while that row is playing.
	 */
	private Bitmap copyBitmap_single, copyBitmap_double;
	/**
	 * Full answer images built once in paintBitmap; each playback thread puts these back into the
	 * copyBitmap fields when it finishes.
	 */
	private Bitmap test_bitmap_single, test_bitmap_double;

	public final Bitmap redStaff;
	private final Bitmap greenNote;
	public final Bitmap green_flag_down;
	public final Bitmap green_flag_up;
	private final Bitmap question_tips;
	private Paint tPaint, mPaint;
	private Thread singleThread;
	private Thread doubleThread;

	private float ratio_x, ratio_y;
	/**
	 * Cloned in getParamsFromAnswer; the flag and temp at the same index are summed to give the
	 * value passed to playsound.
	 */
	private ArrayList<Byte> list_flags_1, list_temps_1;
	private ArrayList<Byte> list_flags_2, list_temps_2;

	/**
	 * Per-index sums of flag and temp, cast to byte, exposed through the getters below.
	 */
	private ArrayList<Byte> list_result_1, list_result_2;

	/**
	 * Set by the playback thread itself at the start of run and cleared at its end, so a flag is
	 * still false for a moment right after start().
	 */
	private boolean isPlay_single = false;
	private boolean isPlay_double = false;

	private ToastShow ts;
	private String str1, str2, str3, str4;

	/**
	 * Left edges of the three answer images, recorded in onDraw; the touch hit box for a row spans
	 * x+35 to x+90.
	 */
	private float x1, x2, x3;
	/**
	 * Tops of the interval and chord images, recorded in onDraw and used as the top of each row's
	 * touch band.
	 */
	private int index1, index2;

	/**
	 * Scratch arrays reused by the interval thread (indices 0 and 1) and the chord thread (one
	 * slot per chord flag).
	 */
	private byte[] arrFlag = new byte[4];
	private byte[] arrTemp = new byte[4];

	private Context context;

	/**
	 * Bitmaps and scale ratios are read from Constant, so Constant must hold them before this view
	 * is inflated.
	 */
	public TestStandardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		ts = ToastShow.getInstance(context);

		redStaff = Constant.redStaff;
		greenNote = Constant.greenNote;
		green_flag_down = Constant.green_flag_down;
		green_flag_up = Constant.green_flag_up;
		question_tips = Constant.question_tips;
		ratio_x = Constant.ratio_x;
		ratio_y = Constant.ratio_y;

		list_result_1 = new ArrayList<Byte>();
		list_result_2 = new ArrayList<Byte>();

		tPaint = new Paint();
		tPaint.setStrokeWidth(1.0f);
		// Text size scales with ratio_y, e.g. ratio_y 1.5 gives 24 * 1.5 = 36 px.
		tPaint.setTextSize(24 * ratio_y);
		tPaint.setFilterBitmap(true);
		tPaint.setAntiAlias(true);
		tPaint.setDither(true);
		tPaint.setColor(Color.parseColor("#136fa5"));

		mPaint = new Paint();
		mPaint.setColor(Color.GREEN);
		mPaint.setStrokeWidth(1.0f);
		mPaint.setDither(true);
		mPaint.setAntiAlias(true);

		// Titles for the three answer rows (str1 to str3) and the message shown before the test is
		// over (str4).
		try {
			str1 = new String("单音测试题标准答案".getBytes(), "UTF-8");
			str2 = new String("音程测试题标准答案".getBytes(), "UTF-8");
			str3 = new String("和弦综合测试题标准答案".getBytes(), "UTF-8");
			str4 = new String("考试时间结束or答题完毕，才提供标准答案!".getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private ArrayList<ChordModel> list_model_3 = new ArrayList<ChordModel>();

	private MusicScoreView msv;

	public void setMsv(MusicScoreView msv) {
		this.msv = msv;
	}

	public MusicScoreView getMsv() {
		return msv;
	}

	public ArrayList<Byte> getList_result_1() {
		return list_result_1;
	}

	public ArrayList<Byte> getList_result_2() {
		return list_result_2;
	}

	public ArrayList<ChordModel> getList_model_3() {
		return list_model_3;
	}

	public boolean isPlay_single() {
		return isPlay_single;
	}

	public boolean isPlay_double() {
		return isPlay_double;
	}

	public boolean isPlay_chord() {
		return isPlay_chord;
	}

	private boolean isPlay_chord = false;

	private Thread chordThread;
	private MyHandler mHandler;

	/**
	 * Acts only once the test is over; each ACTION_DOWN is checked against the three rows. A row
	 * is ignored while its own playback flag is set, so tapping again does not restart it.
	 * Returning true keeps the rest of the gesture coming to this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float point_x = event.getX();
		float point_y = event.getY();

		if (msv.isTestOver == true) {
			// The first row's band starts at a fixed 100 px and is 100 * ratio_y tall, e.g. 100 to
			// 200 when ratio_y is 1.
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& point_y > (100)
					&& point_y < 100 + 100 * ratio_y
					&& point_x > x1 + 35
					&& point_x < x1 + 90 && isPlay_single == false) {
				playandPaint(1);
			}

			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& point_y > (index1)
					&& point_y < index1 + 100 * ratio_y
					&& point_x > x2 + 35
					&& point_x < x2 + 90 && isPlay_double == false) {
				playandPaint(2);
			}

			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& point_y > (index2)
					&& point_y < index2 + 100 * ratio_y
					&& point_x > x3 + 35
					&& point_x < x3 + 90 && isPlay_chord == false) {
				playandPaint(3);
			}
		}

		return true;
	}

	/**
	 * Lays the rows out top to bottom with a running height; the compound += truncates each float
	 * step back to int. Reads the test bitmaps, so paintBitmap must have run first.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		if (msv.isTestOver == true) {
			int copy_height0 = 60;
			canvas.drawText(str1, (getWidth() - tPaint.measureText(str1)) / 2,
					copy_height0, tPaint);

			copy_height0 += 20 * ratio_y;

			// Centres the row on the view, e.g. view width 720 and bitmap width 600 give x1 = 60.
			x1 = (getWidth() - test_bitmap_single.getWidth()) / 2;
			// 绘制回放图标
			canvas.drawBitmap(question_tips, x1 + 15, copy_height0, null);
			copy_height0 += question_tips.getHeight() + 20 * ratio_y;

			canvas.drawBitmap(copyBitmap_single, x1, copy_height0, null);
			copy_height0 += copyBitmap_single.getHeight() + 20 * ratio_y;

			canvas.drawText(str2, (getWidth() - tPaint.measureText(str2)) / 2,
					copy_height0, tPaint);

			copy_height0 += 15 * ratio_y;

			x2 = (getWidth() - test_bitmap_double.getWidth()) / 2;
			// 绘制回放图标
			canvas.drawBitmap(question_tips, x2 + 15, copy_height0, null);
			copy_height0 += question_tips.getHeight() + 20 * ratio_y;

			// Captured before the image is drawn, so the touch band starts at the image's top.
			index1 = copy_height0;
			canvas.drawBitmap(copyBitmap_double, x2, copy_height0, null);
			copy_height0 += copyBitmap_double.getHeight() + 20 * ratio_y;

			canvas.drawText(str3, (getWidth() - tPaint.measureText(str3)) / 2,
					copy_height0, tPaint);
			copy_height0 += 20 * ratio_y;

			x3 = (getWidth() - test_bitmap_double.getWidth()) / 2;
			// 绘制回放图标
			canvas.drawBitmap(question_tips, x3 + 15, copy_height0, null);
			copy_height0 += question_tips.getHeight() + 20 * ratio_y;

			index2 = copy_height0;
			canvas.drawBitmap(copyBitmap_chord, x3, copy_height0, null);
		} else {
			canvas.drawText(str4, (getWidth() - tPaint.measureText(str4)) / 2,
					200, tPaint);
		}
	}

	private Bitmap test_bitmap_chord, copyBitmap_chord;

	/**
	 * For each type in turn (1 single, 2 interval, 3 chord), RandomQuestion configures the
	 * question with this view. msv then draws the result, and a bitmap is made from
	 * msv.getResultBitmap(). Single and interval pass -1 as the fourth argument, while chords pass
	 * countCt2. Afterwards the score ratio is calculated and a redraw is requested.
	 */
	public void paintBitmap(int countN2, int countN3, int countCt1, int countCt2) {
		int chordDistance = -1;
		// 绘制单音图片
		RandomQuestion.getInstance(context).testHardConfig(
				1, countN2, chordDistance, this);
		msv.testDrawResultBitmap(1);
		test_bitmap_single = Bitmap.createBitmap(msv.getResultBitmap());
		copyBitmap_single = test_bitmap_single;

		// 绘制音程图片
		RandomQuestion.getInstance(context).testHardConfig(
				2, countN3, chordDistance, this);
		msv.testDrawResultBitmap(2);
		test_bitmap_double = Bitmap.createBitmap(msv.getResultBitmap());
		copyBitmap_double = test_bitmap_double;

		// 绘制和弦图片
		RandomQuestion.getInstance(context).testHardConfig(
				3, countCt1, countCt2, this);
		msv.testDrawResultBitmap(3);
		test_bitmap_chord = Bitmap.createBitmap(msv.getResultBitmap());
		copyBitmap_chord = test_bitmap_chord;

		RandomQuestion.getInstance(context).calcScoreRatio();
		invalidate();
	}

	/**
	 * flag selects which row to fill. Cases 1 and 2 rebuild the result list as flag + temp per
	 * index, e.g. 60 + 1 = 61. The byte cast wraps any sum above 127, and tempList needs at least
	 * as many entries as flagList. Case 3 clears the old chord list object, which a caller of
	 * getList_model_3 may still hold, then replaces the field with a clone.
	 */
	public void getParamsFromAnswer(int flag, ArrayList<Byte> tempList,
			ArrayList<Byte> flagList, ArrayList<ChordModel> chordList) {

		switch (flag) {
		case 1:
			list_result_1.clear();

			list_flags_1 = (ArrayList<Byte>) flagList.clone();
			list_temps_1 = (ArrayList<Byte>) tempList.clone();

			for (int i = 0; i < list_flags_1.size(); i++) {
				list_result_1.add((byte) (list_flags_1.get(i) + list_temps_1
						.get(i)));
			}
			break;
		case 2:
			list_result_2.clear();

			list_flags_2 = (ArrayList<Byte>) flagList.clone();
			list_temps_2 = (ArrayList<Byte>) tempList.clone();
			for (int i = 0; i < list_flags_2.size(); i++) {
				list_result_2.add((byte) (list_flags_2.get(i) + list_temps_2
						.get(i)));
			}
			break;
		case 3:
			list_model_3.clear();
			list_model_3 = (ArrayList<ChordModel>) chordList.clone();
			break;
		default:
			break;
		}
	}

	/**
	 * which is the row tapped: 1 single, 2 interval, 3 chord.
	 */
	public void playandPaint(int which) {
		switch (which) {
		case 1:
			// An interrupted thread breaks out of its loop at sleep, then restores its own image
			// and flag and asks for a redraw.
			if (isPlay_double == true) {
				if (doubleThread != null) {
					doubleThread.interrupt();
				}
			}
			if (isPlay_chord == true) {
				if (chordThread != null) {
					chordThread.interrupt();
				}
			}

			// Starts playback from a fresh copy of the full image.
			copyBitmap_single = Bitmap.createBitmap(test_bitmap_single);

			// msv is reset with the number of steps about to be shown: one per single note.
			msv.testResetParam(list_flags_1.size(), greenNote, redStaff,
					green_flag_up, green_flag_down);

			// The field is replaced on every call; each running thread reads mHandler when it
			// sends, so all messages reach the newest handler.
			mHandler = new MyHandler(context.getMainLooper());

			singleThread = new Thread() {

				Message msg = null;

				@Override
				public void run() {
					isPlay_single = true;

					// One step every 1500 ms: play the note, take msv's step image, then send
					// message 0 to redraw.
					for (int i = 0; i < list_flags_1.size(); i++) {
						try {
							PianoKeySound.getManager(context).playsound(
									list_flags_1.get(i) + list_temps_1.get(i));

							copyBitmap_single = msv.testStepByStep(
									1,
									list_flags_1.get(i), list_temps_1.get(i),
									null, null, -20);

							msg = mHandler.obtainMessage(0);
							mHandler.sendMessage(msg);

							sleep(1500);
						} catch (InterruptedException e) {
							break;
						}
					}
					// Reached after a normal end or an interrupt; the handler redraws for message
					// 1 just as for message 0.
					copyBitmap_single = test_bitmap_single;
					isPlay_single = false;

					msg = mHandler.obtainMessage(1);
					mHandler.sendMessage(msg);
				}
			};

			singleThread.start();
			break;

		case 2:
			if (isPlay_single == true) {
				if (singleThread != null) {
					singleThread.interrupt();
				}
			}
			if (isPlay_chord == true) {
				if (chordThread != null) {
					chordThread.interrupt();
				}
			}

			copyBitmap_double = Bitmap.createBitmap(test_bitmap_double);

			// Intervals are stored as consecutive pairs, so the step count is half the list size,
			// e.g. 8 entries give 4 steps.
			msv.testResetParam(list_flags_2.size() / 2, greenNote, redStaff,
					green_flag_up, green_flag_down);

			mHandler = new MyHandler(context.getMainLooper());

			doubleThread = new Thread() {

				Message msg = null;

				@Override
				public void run() {
					isPlay_double = true;

					// Steps two entries at a time and plays both notes of the pair; the list size
					// must be even or get(i + 1) throws.
					for (int i = 0; i < list_flags_2.size(); i = i + 2) {
						try {
							PianoKeySound.getManager(context).playsound(
									list_flags_2.get(i) + list_temps_2.get(i));
							PianoKeySound.getManager(context).playsound(
									list_flags_2.get(i + 1)
											+ list_temps_2.get(i + 1));

							arrFlag[0] = list_flags_2.get(i);
							arrFlag[1] = list_flags_2.get(i + 1);

							arrTemp[0] = list_temps_2.get(i);
							arrTemp[1] = list_temps_2.get(i + 1);

							copyBitmap_double = msv.testStepByStep(
									2, 0, 0, arrFlag,
									arrTemp, -20);

							msg = mHandler.obtainMessage(0);
							mHandler.sendMessage(msg);

							sleep(1500);
						} catch (InterruptedException e) {
							break;
						}
					}

					copyBitmap_double = test_bitmap_double;
					isPlay_double = false;

					msg = mHandler.obtainMessage(1);
					mHandler.sendMessage(msg);
				}
			};

			doubleThread.start();
			break;

		case 3:
			if (isPlay_single == true) {
				if (singleThread != null) {
					singleThread.interrupt();
				}
			}

			if (isPlay_double == true) {
				if (doubleThread != null) {
					doubleThread.interrupt();
				}
			}

			copyBitmap_chord = Bitmap.createBitmap(test_bitmap_chord);

			msv.testResetParam(list_model_3.size(), greenNote, redStaff,
					green_flag_up, green_flag_down);

			mHandler = new MyHandler(context.getMainLooper());

			chordThread = new Thread() {
				Message msg = null;

				@Override
				public void run() {
					isPlay_chord = true;

					for (int i = 0; i < list_model_3.size(); i++) {
						try {
							ChordModel cm = list_model_3.get(i);

							// Plays every result value of the chord back to back, with no delay
							// between them.
							for (int j = 0; j < cm.getResults().size(); j++) {
								PianoKeySound.getManager(context).playsound(
										cm.getResults().get(j));
							}

							// Copies this chord's flags and temps into the shared scratch arrays
							// passed to msv.
							int k = 0, size = cm.getFlags().size();
							for (k = 0; k < size; k++) {
								arrFlag[k] = cm.getFlags().get(k);
								arrTemp[k] = cm.getTemps().get(k);
							}

							// The chord's own type is passed to msv as the draw mode.
							copyBitmap_chord = msv.testStepByStep(
									cm.getType(), 0, 0, arrFlag, arrTemp,
									-20);

							msg = mHandler.obtainMessage(0);
							mHandler.sendMessage(msg);

							sleep(1500);
						} catch (InterruptedException e) {
							break;
						}
					}

					copyBitmap_chord = test_bitmap_chord;
					isPlay_chord = false;

					msg = mHandler.obtainMessage(1);
					mHandler.sendMessage(msg);
				}
			};

			chordThread.start();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Tied to the main looper, so invalidate runs on the UI thread; it redraws for every message
	 * regardless of what.
	 */
	class MyHandler extends Handler {
		public MyHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			invalidate();
		}

	}

}
