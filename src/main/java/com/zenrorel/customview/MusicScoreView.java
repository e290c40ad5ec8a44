/*
 * Draws the music-staff images of a listening exercise and shows them: a five-line staff with a
 * clef, vertical lines that split it into one slot per question, question numbers, and note heads
 * with up or down flag bitmaps and ledger lines. All drawing goes through the shared cacheCanvas,
 * which each entry point points at its own off-screen bitmap; onDraw only copies the finished
 * userBitmap or resultBitmap and the question marker to the screen. drawSplitLine fills
 * listNoteCurX, which drawNote and testStepByStep read, and drawNote keeps one snapshot per step
 * in listClear for clearOneNote. Other methods build reference images and chord-option images, and
 * save PNG files.
 */
package com.zenrorel.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.Control.ToastShow;
import com.zenrorel.Global.Constant;
import com.zenrorel.Util.Tool;
import com.zenrorel.activity.EarSingle;
import com.zenrorel.activity.R;
import com.zenrorel.activity.SingingListeningExam;
import com.zenrorel.model.ChordModel;
import com.zenrorel.model.ConnModel;
import com.zenrorel.model.IntervalModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MusicScoreView extends View {

	/**
	 * Unscaled staff width. Slot width is (FIVE_LINE_WIDTH - 40) * ratio_x / count; for example,
	 * 10 questions at ratio 1 give (830 - 40) / 10 = 79 pixels per slot in both drawSplitLine and
	 * confirmTouchTitle.
	 */
	public final int FIVE_LINE_WIDTH = 830;
	// 五线谱的高度
	private final int FIVE_LINE_HEIGHT = 44;
	// 绘制音符的范围
	private final int DRAW_BITMAP_WIDTH = (int) (860 * Constant.ratio_x);
	/**
	 * Height shared by the user, result, test, final and reference images. Like the other final
	 * sizes, it is read from Constant when the instance is created, so Constant.ratio_x and
	 * ratio_y must already be set by then.
	 */
	private final int DRAW_BITMAP_HEIGHT130 = (int) (155 * Constant.ratio_y);
	// view的宽度和高度
	private final int VIEW_WIDTH = (int) (860 * Constant.ratio_x);
	/**
	 * Fixed view size reported by onMeasure. onDraw uses the height to place the images, and
	 * saveCanvasBitmap uses both values to capture the view.
	 */
	private final int VIEW_HEIGTH = (int) (330 * Constant.ratio_y);
	// view的画笔
	private Paint mPaint;

	// 是否显示考题结果
	private boolean showResultFlag = false;

	// 设备像素倍率
	private float ratio_x;
	/**
	 * Copied from Constant in modifyVariable during construction; the stroke width and text sizes
	 * set right after that call in initContent depend on these values.
	 */
	private float ratio_y;
	// 点的笔
	private Paint paint;
	// 标准答案弹窗中的文本
	private TextView tv_standard_result;
	// 所属的考试界面
	private SingingListeningExam sle;
	// Activity启动id
	private int activityID;
	// ToastShow
	private ToastShow ts;
	// 标准答案内容
	private Bitmap resultBitmap;
	// 测试绘制用的图画
	private Bitmap testBitmap;
	// 用户的答案内容
	private Bitmap userBitmap;
	// 每道题所占的宽度
	private int gap;
	// 下面是判断是否完成答题
	public boolean isTestOver;
	// 保单音的标记信息
	private ArrayList<Byte> single_flag;
	// 保双音的标记信息
	private ArrayList<Byte> double_flag;
	/**
	 * Note IDs of the interval questions, two per question, in the same order as double_flag, so
	 * question i uses elements 2i and 2i+1. Filled by testDrawResultBitmap, and created only when
	 * the context is the exam screen.
	 */
	private ArrayList<Byte> double_data;
	// 保单音数据信息
	private ArrayList<Byte> single_data;
	// Activity 标识
	public final int ACTIVITY_ID_EARSINGLE = 1;
	/**
	 * activityID holds one of these two values, or 0 when the context is neither screen;
	 * onTouchEvent reacts only to the exam value.
	 */
	public final int ACTIVITY_ID_SINGINGLISTENINGEXAM = 2;
	/**
	 * Number of drawNote calls since the last drawUserBitmap or drawResultBitmap. It selects
	 * earlier snapshots in listClear and decides when the slot cursor moves; clearOneNote lowers
	 * it by the number of steps undone.
	 */
	private int stepCount;

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public int getStepCount() {
		return stepCount;
	}

	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}

	/**
	 * index is the cursor into listNoteCurX. drawNote and testStepByStep read the next slot's left
	 * edge through it.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Number of question slots; drawSplitLine and drawTitleNum use it to lay out the user and
	 * result images.
	 */
	private int questionCount;
	private Tool tool;

	/**
	 * Returns the live snapshot list itself, so callers see and change the same undo history that
	 * drawNote and clearOneNote use.
	 */
	public List<Bitmap> getListClear() {
		return listClear;
	}

	/**
	 * drawSplitLine clears and refills whichever list is set here, so the list passed in becomes
	 * the slot table.
	 */
	public void setListNoteCurX(ArrayList<Integer> listNoteCurX) {
		this.listNoteCurX = listNoteCurX;
	}

	public Bitmap getResultBitmap() {
		return resultBitmap;
	}

	public void setPaintX(int paintX) {
		this.paintX = paintX;
	}

	public void setUserBitmap(Bitmap userBitmap) {
		this.userBitmap = userBitmap;
	}

	public void setNote(Bitmap note) {
		this.note = note;
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public void setG_clef(Bitmap g_clef) {
		this.g_clef = g_clef;
	}

	// 单音/双音的题目数据
	private ArrayList<Byte> listFlag;
	/**
	 * listTemp holds note IDs parallel to listFlag: one entry per single-note question, or two
	 * consecutive entries per interval question.
	 */
	private ArrayList<Byte> listTemp;
	private ArrayList<Byte> listResult;

	/**
	 * Top of userBitmap inside the view on the exam screen. It is set by onDraw and read by
	 * confirmTouchTitle, so tap tests use 0 until the first draw.
	 */
	public int test_y;

	/**
	 * Three layouts. On screens other than the exam, userBitmap alone is centered vertically;
	 * after showResult, the user and reference images are drawn under their labels at scaled y 30
	 * and 210. On the exam screen, userBitmap sits a quarter of the spare height down, with the
	 * question marker above it.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (sle == null) {// 非考试界面
			if (showResultFlag == false) {
				// 绘制用户答案
				if (userBitmap != null) {
					// 根据画图的大小适度的调整坐标
					canvas.drawBitmap(userBitmap, 0,
							(VIEW_HEIGTH - userBitmap.getHeight()) / 2, null);
				}
			} else {
				// 绘制用户答案
				canvas.drawText(("您的答案:"), 10, (25 * ratio_y), paint);
				if (userBitmap != null) {
					canvas.drawBitmap(userBitmap, 0, (30 * ratio_y), null);
				}
				// 绘制标准答案
				canvas.drawText("标准答案:", 10, (200 * ratio_y), paint);
				if (resultBitmap != null) {
					canvas.drawBitmap(resultBitmap, 0, (210 * ratio_y), null);
				}
			}

		} else {
			if (userBitmap != null) {
				// Example at ratio 1: (330 - 155) / 4 = 43 with integer division, which leaves
				// room above the image for the marker.
				test_y = (VIEW_HEIGTH - userBitmap.getHeight()) / 4;
				// 绘制当前答题的题号
				if (question_indicator_x != -1) {
					// Centers the marker in the current slot: the slot's left edge plus half of
					// the slot width the marker leaves over. Its bottom edge touches the top of
					// the image.
					float x_off = question_indicator_x
							+ (gap - question_indicator.getWidth()) / 2.0f;
					float y_off = test_y - question_indicator.getHeight();
					canvas.drawBitmap(question_indicator, x_off, y_off, null);
				}
				// 加载绘制题图
				canvas.drawBitmap(userBitmap, 0, test_y, null);
			}
		}

	}

	public MusicScoreView(Context context) {
		super(context);
		// All three constructors run the same setup.
		initContent(context);
	}

	public MusicScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContent(context);
	}

	public MusicScoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContent(context);
	}

	// 划线的画笔
	private Paint boardPaint;
	// 弹窗的根布局
	private View rootView;

	// 上下文
	private Context context;

	/**
	 * Sets up per-context state and the paints. On the exam screen it also inflates the popup that
	 * shows a reference answer, and creates the lists that keep the current questions' flags and
	 * note IDs. On any other context sle stays null, which switches onDraw to its non-exam branch.
	 */
	public void initContent(final Context context) {
		this.context = context;
		// 提示语句
		ts = ToastShow.getInstance(context);
		tool = new Tool();
		if (context instanceof SingingListeningExam) {
			sle = (SingingListeningExam) context;
			rootView = sle.getLayoutInflater().inflate(R.layout.popup_standard,
					null);
			tv_standard_result = (TextView) rootView
					.findViewById(R.id.tv_standard_result);
			// 构建popupWindow
			popupWindow = new PopupWindow(rootView);
			// 单音标记
			single_flag = new ArrayList<Byte>();
			single_data = new ArrayList<Byte>();
			// 双音标记
			double_flag = new ArrayList<Byte>();
			double_data = new ArrayList<Byte>();
			// 答题是否结束
			isTestOver = false;
			activityID = ACTIVITY_ID_SINGINGLISTENINGEXAM;
		} else if (context instanceof EarSingle) {
			// 单独的答题模式
			activityID = ACTIVITY_ID_EARSINGLE;
		}
		// 动态的修改素材文件
		modifyVariable();
		// modifyVariable has already copied ratio_x and ratio_y, which scale the stroke width and
		// text sizes set below.
		paint = new Paint();
		mPaint = new Paint();
		tipPaint = new Paint();
		boardPaint = new Paint();
		paint.setStrokeWidth(1);
		mPaint.setStrokeWidth(1);
		tipPaint.setStrokeWidth(1);
		// Border stroke for the chord-option images. Its style is stroke-only, so drawRect in
		// paintChordConnChoiceBitmap draws a frame rather than a filled box.
		boardPaint.setStrokeWidth(3 * ratio_x);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.BLACK);
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.MAGENTA);
		tipPaint.setAntiAlias(true);
		tipPaint.setDither(true);
		boardPaint.setColor(Color.GRAY);
		boardPaint.setStyle(Style.STROKE);

		// Created without a bitmap. drawUserBitmap, drawResultBitmap, testResetParam and the other
		// drawing entry points attach their own target before any notes are drawn.
		cacheCanvas = new Canvas();
		// 刷新背景
		cacheCanvas.drawColor(Color.WHITE);
		List<Bitmap> temp = new ArrayList<Bitmap>();
		// Undo snapshots: the base image at index 0, then one image per drawNote input step.
		listClear = Collections.synchronizedList(temp);
		listNoteCurX = new ArrayList<Integer>();

		paint.setTextSize(20 * ratio_y);
		mPaint.setTextSize(16 * ratio_y);
		tipPaint.setTextSize(16 * ratio_y);
	}

	/**
	 * 动态的修改各种素材与倍率
	 */
	private void modifyVariable() {
		// Selects the black asset set. resetPaintRes, testStepByStep and testDrawAllRefBitmap
		// later swap these same fields, and every rule method draws with whichever set is current.
		note_flag_down = Constant.black_flag_down;
		note_flag_up = Constant.black_flag_up;
		note = Constant.blackNote;
		g_clef = Constant.blackStaff;
		ratio_x = Constant.ratio_x;
		ratio_y = Constant.ratio_y;
		question_indicator = Constant.question_navigation;
	}

	// 点的座标
	private int paintX;
	// 点的作标
	private float paintY;
	// 下旗的bitmap
	private Bitmap note_flag_down;
	// 上旗的bitmap
	private Bitmap note_flag_up;
	// 音符的bitmap
	private Bitmap note;
	// 五线谱的图片
	private Bitmap g_clef;
	/**
	 * Single drawing target shared by every method; whichever method last called setBitmap decides
	 * which image later drawing lands in.
	 */
	private Canvas cacheCanvas;
	private Paint tipPaint;
	public List<Bitmap> listClear;
	private int index;

	/**
	 * 绘制一步音符，并记录到撤销列表中
	 */
	public void drawNote(int flag, int noteID, byte[] flags, byte[] noteIDs,
			int offset, int drawMode, int indexNote) {
		// Draws one input step. With offset 0 it copies a base image, draws on the copy, and
		// appends the copy to listClear as the new userBitmap. With any other offset
		// (drawResultBitmap passes -20) it draws straight onto the image cacheCanvas already
		// targets and stores nothing. flag and noteID serve single notes, flags and noteIDs serve
		// the multi-note cases, and indexNote chooses the rule.
		stepCount++;
		// extra is -1 outside mixed chord sets. Otherwise it counts the steps of the current chord
		// and is reset to 0 below once the chord is complete.
		if (extra != -1) {
			extra++;
		}
		// Reads the slot for this step, then advances the cursor only when the step finishes a
		// question: every step in modes 0 and 1, every second step in mode 2, and every third or
		// fourth step in modes 3 and 4 (or when extra reaches 3 or 4 in a mixed set). Example in
		// mode 2: steps 1 and 2 both draw in slot 0, and step 2 moves index to 1.
		if (offset == 0) {
			paintX = listNoteCurX.get(index);
			switch (drawMode) {
			case 0:
				index++;
				break;
			case 1:
				index++;
				break;
			case 2:
				if (stepCount % 2 == 0) {
					index++;
				}
				break;
			case 3:
				if (extra == -1) {
					if (stepCount % 3 == 0) {
						index++;
					}
				} else {
					if (extra == 3) {
						index++;
						extra = 0;
					}
				}
				break;
			case 4:
				if (extra == -1) {
					if (stepCount % 4 == 0) {
						index++;
					}
				} else {
					if (extra == 4) {
						index++;
						extra = 0;
					}
				}
				break;
			default:
				break;
			}
		} else {
			// Result drawing makes one call per question, so the cursor moves on every call.
			paintX = listNoteCurX.get(index);
			index++;
		}
		switch (indexNote) {
		case 1:
			// 获取当前的bitmap
			if (offset == 0) {
				// Copies the current image so earlier snapshots in listClear stay unchanged when
				// this step draws.
				stepBitmap = Bitmap.createBitmap(userBitmap);
				cacheCanvas.setBitmap(stepBitmap);
			}
			drawRule_single(flag, noteID, offset);
			break;
		case 2:
			if (offset == 0) {
				// Starts from the image saved two steps back, so this step replaces what the
				// previous step drew instead of adding to it. For example, at stepCount 4,
				// listClear holds the base and steps 1 to 3 at positions 0 to 3, and get(2) is the
				// image after step 2. Cases 3 and 4 go back three and four steps in the same way.
				if (stepCount > 1) {
					userBitmap = listClear.get(stepCount - 2);
				}
				// 获取当前的bitmap
				stepBitmap = Bitmap.createBitmap(userBitmap);
				cacheCanvas.setBitmap(stepBitmap);
			}
			drawRule_double(flags, noteIDs, offset);
			break;
		case 3:
			if (offset == 0) {
				if (stepCount > 2) {
					userBitmap = listClear.get(stepCount - 3);
				}
				// 获取当前的bitmap
				stepBitmap = Bitmap.createBitmap(userBitmap);
				cacheCanvas.setBitmap(stepBitmap);
			}
			drawRule_treble(flags, noteIDs, offset);
			break;
		case 4:
			if (offset == 0) {
				if (stepCount > 3) {
					userBitmap = listClear.get(stepCount - 4);
				}
				// 获取当前的bitmap
				stepBitmap = Bitmap.createBitmap(userBitmap);
				cacheCanvas.setBitmap(stepBitmap);
			}
			drawRule_quadruple(flags, noteIDs, offset);
			break;
		default:
			break;
		}
		// Only input steps become snapshots; result drawing leaves listClear untouched.
		if (offset == 0) {
			userBitmap = stepBitmap;
			listClear.add(userBitmap);
		}
		invalidate();
	}

	/**
	 * Image being drawn during the current drawNote step.
	 */
	private Bitmap stepBitmap = null;

	/*********************** 单音绘图法则 ****************************/
	public void drawRule_single(int flag, int noteID, float offset) {
		// 绘制单个音
		if (flag == 0) {
			// No flag: centers one head, 18*ratio_x wide, in the slot. With gap 79 at ratio 1,
			// paintX moves by (79 - 18) / 2 = 30.5, truncated together with the sum to an int.
			paintX = (int) (paintX + 0
					+ (gap - 18 * ratio_x) / 2);
			paintY = getY(noteID, offset);
		} else {
			// With a flag the unit is 36*ratio_x wide: the flag on the left, and the head
			// 18*ratio_x to its right.
			paintX = (int) (paintX + 0
					+ (gap - 36 * ratio_x) / 2);
			paintY = getY(noteID, offset);
			// 上旗
			if (flag == 1) {
				// The up flag is centered vertically on the head and raised 2 pixels more; the
				// down flag below has its bottom aligned with the head's bottom.
				cacheCanvas.drawBitmap(note_flag_up, paintX, paintY
						- ((note_flag_up.getHeight() - note.getHeight()) / 2)
						- 2, null);
			}
			// 下旗
			if (flag == -1) {
				cacheCanvas.drawBitmap(note_flag_down, paintX, paintY
						- (note_flag_down.getHeight() - note.getHeight()), null);
			}
			paintX = (int) (paintX + 18 * ratio_x);
		}
		// paintY is the head's top edge from getY, and drawExtraLine adds ledger lines at the same
		// x.
		cacheCanvas.drawBitmap(note, paintX, paintY, null);
		// 绘制其附加线
		drawExtraLine(noteID, offset, paintX);
	}

	/*********************** 双音绘图法则 ****************************/
	public void drawRule_double(byte[] flag, byte[] noteID, float offset) {

		// 强制归一化排序
		if ((noteID[1] - noteID[0]) < 0) {
			// The XOR swap puts the lower note ID first and moves the flags with their notes. It
			// changes the caller's arrays, which are often the shared flags and temps fields.
			noteID[1] = (byte) (noteID[0] ^ noteID[1]);
			noteID[0] = (byte) (noteID[0] ^ noteID[1]);
			noteID[1] = (byte) (noteID[0] ^ noteID[1]);
			flag[1] = (byte) (flag[0] ^ flag[1]);
			flag[0] = (byte) (flag[0] ^ flag[1]);
			flag[1] = (byte) (flag[0] ^ flag[1]);
		}
		// 注意noteId与高度的反拍关系
		float rootNote_y = getY(noteID[0], offset);
		// getY falls as the note ID rises, so after the sort D_value is the pixel height of the
		// upper note above the lower. One table step is 5.5*ratio_y, so 11*ratio_y (the staff line
		// spacing) means two or more steps apart; for example, 64 and 67 give 11 at ratio 1.
		float crownNote_y = getY(noteID[1], offset);
		int D_value = (int) (rootNote_y - crownNote_y);
		// 绘音符，补线的过程
		if ((D_value >= Math.round(11.00f * ratio_y)) && flag[0] == 0
				&& flag[1] == 0) {
			// 居中显示--->纯过渡音
			paintX = (int) (paintX + 0 + (gap - 18 * ratio_x) / 2);
			// Far enough apart and unflagged: both heads share one centered column.
			cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
			drawExtraLine(noteID[0], offset, paintX);
			cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
			drawExtraLine(noteID[1], offset, paintX);
		} else if (((D_value >= Math.round(11.00f * 4 * ratio_y))
				&& (flag[0] == -1) && (flag[1] == 1))
				|| ((D_value >= Math.round(11.00f * 3 * ratio_y))
						&& (flag[0] == -1) && (flag[1] == -1))
				|| ((D_value >= Math.round(11.00f * 3 * ratio_y))
						&& (flag[0] == 1) && (flag[1] == 1))
				|| ((D_value >= Math.round(11.00f * 2 * ratio_y))
						&& (flag[0] == 1) && (flag[1] == -1))
				|| ((D_value >= Math.round(11.00f * ratio_y)) && (flag[0] != 0) && (flag[1] == 0))
				|| ((D_value >= Math.round(11.00f * ratio_y)) && (flag[0] == 0) && (flag[1] != 0))) {
			// 纯过度带旗的按前后插入
			paintX = (int) (paintX + 0
					+ (gap - 36 * ratio_x) / 2);
			// Each flag pair has a minimum height at which both flags can share one column. Lower
			// down with upper up needs 44; equal flags need 33; lower up with upper down needs 22;
			// a single flag needs 11 (all times ratio_y, rounded). Each pass draws its flag in the
			// left column and its head 18*ratio_x to the right, then steps back, so both notes use
			// the same two columns.
			for (int i = 0; i < 2; i++) {
				paintY = getY(noteID[i], offset);
				if (flag[i] == 1) {
					cacheCanvas.drawBitmap(note_flag_up, paintX, paintY
							- ((note_flag_up.getHeight() - note.getHeight()) / 2)
							- 2, null);
					paintX = (int) (paintX + 18 * ratio_x);
				} else if (flag[i] == -1) {
					cacheCanvas.drawBitmap(note_flag_down, paintX, paintY
							- (note_flag_down.getHeight() - note.getHeight()),
							null);
					paintX = (int) (paintX + 18 * ratio_x);
				} else {
					paintX = (int) (paintX + 18 * ratio_x);
				}
				cacheCanvas.drawBitmap(note, paintX, paintY, null);
				drawExtraLine(noteID[i], offset, paintX);
				paintX = (int) (paintX - 18 * ratio_x);
			}
		} else if ((D_value < Math.round(11.00f * ratio_y)) && (D_value > 0)
				&& (flag[0] == 0) && (flag[1] == 0)) {
			// 不带旗的先后音
			paintX = (int) (paintX + 0
					+ (gap - 36 * ratio_x) / 2);
			// Adjacent steps without flags, for example 64 and 65 (5.5 pixels at ratio 1,
			// truncated to 5): the heads would overlap, so the lower goes on the left and the
			// upper 18*ratio_x to its right.
			cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
			drawExtraLine(noteID[0], offset, paintX);
			paintX = (int) (paintX + 18 * ratio_x);
			cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
			drawExtraLine(noteID[1], offset, paintX);
		} else if (((D_value >= Math.round(11.00f * ratio_y)) && (D_value < Math
				.round(11.00f * 4 * ratio_y)) && (flag[0] == -1) && (flag[1] == 1))
				|| ((D_value >= Math.round(11.00f * ratio_y))
						&& (D_value < Math.round(11.00f * 2 * ratio_y))
						&& (flag[0] == 1) && (flag[1] == -1))
				|| ((D_value >= Math.round(11.00f * ratio_y))
						&& (D_value < Math.round(11.00f * 3 * ratio_y))
						&& (flag[0] == 1) && (flag[1] == 1))
				|| ((D_value >= Math.round(11.00f * ratio_y))
						&& (D_value < Math.round(11.00f * 3 * ratio_y))
						&& (flag[0] == -1) && (flag[1] == -1))) {
			// 两个旗并排，音符同列
			paintX = (int) (paintX + 0
					+ (gap - 42 * ratio_x) / 2);
			// Two flags closer than the shared-column minimum. Each flagged note pushes the cursor
			// 12*ratio_x, giving two flag columns, plus 4*ratio_x after the second note; both
			// heads then share the column that follows.
			for (int i = 0; i < 2; i++) {
				paintY = getY(noteID[i], offset);
				if (flag[i] == 1) {
					cacheCanvas.drawBitmap(note_flag_up, paintX, paintY
							- ((note_flag_up.getHeight() - note.getHeight()) / 2)
							- 2, null);
					paintX = (int) (paintX + 12 * ratio_x);
				}
				if (flag[i] == -1) {
					cacheCanvas.drawBitmap(note_flag_down, paintX, paintY
							- (note_flag_down.getHeight() - note.getHeight()),
							null);
					paintX = (int) (paintX + 12 * ratio_x);
				}
				if (i == 1) {
					paintX = (int) (paintX + 4 * ratio_x);
				}
			}
			cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
			drawExtraLine(noteID[0], offset, paintX);
			cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
			drawExtraLine(noteID[1], offset, paintX);

		} else if (((D_value < Math.round(11.00f * ratio_y)) && (D_value > 0)
				&& (flag[0] == 0) && (flag[1] != 0))
				|| (D_value < Math.round(11.00f * ratio_y)) && (D_value > 0)
				&& (flag[0] != 0) && (flag[1] == 0)) {
			// 只有一个音带旗的先后音
			paintX = (int) (paintX + 0
					+ (gap - 48 * ratio_x) / 2);
			// Adjacent notes with one flag: the flag comes first, then the lower head, then the
			// upper head one column further right.
			if ((flag[0] == 0) && (flag[1] != 0)) {
				if (flag[1] == 1) {
					cacheCanvas.drawBitmap(note_flag_up, paintX, crownNote_y
							- ((note_flag_up.getHeight() - note.getHeight()) / 2)
							- 2, null);
					paintX = (int) (paintX + 18 * ratio_x);
				}
				if (flag[1] == -1) {
					cacheCanvas.drawBitmap(note_flag_down, paintX,
							crownNote_y
									- (note_flag_down.getHeight() - note
											.getHeight()), null);
					paintX = (int) (paintX + 18 * ratio_x);
				}
				cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
				drawExtraLine(noteID[0], offset, paintX);
				paintX = (int) (paintX + 18 * ratio_x);
				cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
				drawExtraLine(noteID[1], offset, paintX);
			} else if ((flag[0] != 0) && (flag[1] == 0)) {

				if (flag[0] == 1) {
					cacheCanvas.drawBitmap(note_flag_up, paintX, rootNote_y
							- ((note_flag_up.getHeight() - note.getHeight()) / 2)
							- 2, null);
					paintX = (int) (paintX + 18 * ratio_x);
				}
				if (flag[0] == -1) {
					cacheCanvas.drawBitmap(note_flag_down, paintX, rootNote_y
							- (note_flag_down.getHeight() - note.getHeight()),
							null);
					paintX = (int) (paintX + 18 * ratio_x);
				}
				cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
				drawExtraLine(noteID[0], offset, paintX);
				paintX = (int) (paintX + 18 * ratio_x);
				cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
				drawExtraLine(noteID[1], offset, paintX);
			}

		} else if ((D_value < Math.round(11.00f * ratio_y)) && (D_value > 0)
				&& (flag[0] != 0) && (flag[1] != 0)) {
			// 两个音都带旗的先后音
			paintX = (int) (paintX + 0
					+ (gap - 60 * ratio_x) / 2);
			// Adjacent notes that are both flagged: two flag columns as above, then the two heads
			// side by side.
			for (int i = 0; i < 2; i++) {
				paintY = getY(noteID[i], offset);
				if (flag[i] == 1) {
					cacheCanvas.drawBitmap(note_flag_up, paintX, paintY
							- ((note_flag_up.getHeight() - note.getHeight()) / 2)
							- 2, null);
					paintX = (int) (paintX + 12 * ratio_x);
				}
				if (flag[i] == -1) {
					cacheCanvas.drawBitmap(note_flag_down, paintX, paintY
							- (note_flag_down.getHeight() - note.getHeight()),
							null);
					paintX = (int) (paintX + 12 * ratio_x);
				}
				if (i == 1) {
					paintX = (int) (paintX + ratio_x * 4);
				}
			}
			cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
			drawExtraLine(noteID[0], offset, paintX);
			paintX = (int) (paintX + 18 * ratio_x);
			cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
			drawExtraLine(noteID[1], offset, paintX);
		} else if (D_value == 0) {
			if ((flag[0] == 0) && (flag[1] == 0)) {
				// 不带旗
				paintX = (int) (paintX + 0
						+ (gap - 45 * ratio_x) / 2);
				for (int i = 0; i < 2; i++) {
					paintY = getY(noteID[i], offset);
					cacheCanvas.drawBitmap(note, paintX, paintY, null);
					drawExtraLine(noteID[i], offset, paintX);
					paintX = (int) (paintX + 27 * ratio_x);
				}
			} else if ((flag[0] != 0) && (flag[1] != 0)) {
				// 都带旗
				paintX = (int) (paintX + 0
						+ (gap - 79 * ratio_x) / 2);
				// Each flagged note draws its flag, moves 18*ratio_x for the head, then moves
				// 27*ratio_x on to the next note; the total width is centered as 79*ratio_x.
				for (int i = 0; i < 2; i++) {
					paintY = getY(noteID[i], offset);
					if (flag[i] == 1) {
						cacheCanvas
								.drawBitmap(
										note_flag_up,
										paintX,
										paintY
												- ((note_flag_up.getHeight() - note
														.getHeight()) / 2) - 2,
										null);
						paintX = (int) (paintX + 18 * ratio_x);
					}
					if (flag[i] == -1) {
						cacheCanvas.drawBitmap(note_flag_down, paintX, paintY
								- (note_flag_down.getHeight() - note
										.getHeight()), null);

						paintX = (int) (paintX + 18 * ratio_x);
					}
					cacheCanvas.drawBitmap(note, paintX, paintY, null);
					drawExtraLine(noteID[i], offset, paintX);
					paintX = (int) (paintX + 27 * ratio_x);

				}

			} else {
				// 一个带旗
				paintX = (int) (paintX + 0
						+ (gap - 67 * ratio_x) / 2);
				for (int i = 0; i < 2; i++) {
					paintY = getY(noteID[i], offset);
					if (flag[i] == 1) {
						cacheCanvas
								.drawBitmap(
										note_flag_up,
										paintX,
										paintY
												- ((note_flag_up.getHeight() - note
														.getHeight()) / 2) - 2,
										null);
						paintX = (int) (paintX + 18 * ratio_x);
					}
					if (flag[i] == -1) {
						cacheCanvas.drawBitmap(note_flag_down, paintX, paintY
								- (note_flag_down.getHeight() - note
										.getHeight()), null);

						paintX = (int) (paintX + 18 * ratio_x);
					}
					cacheCanvas.drawBitmap(note, paintX, paintY, null);
					drawExtraLine(noteID[i], offset, paintX);
					paintX = (int) (paintX + 27 * ratio_x);

				}

			}

		} else {
			// Reached when no branch above matches, such as a negative D_value; it only prints a
			// message and draws nothing.
			System.out.println("音程--->应该没有这种的可能了吧");
		}
	}

	/*********************** 三音绘图法则 ****************************/

	private int size_note;
	/**
	 * Column counts used to center a chord: size_note is the number of head columns (1 or 2), and
	 * size_flag the number of flag columns, each 12*ratio_x wide. Both are reset at the start of
	 * each chord rule.
	 */
	private int size_flag;

	public void drawRule_treble(byte[] flag, byte[] noteID, float offset) {
		// 将音进行排序处理
		for (int i = 0; i < 3; i++) {
			// Exchange sort by ascending note ID, swapping the flags alongside. Like
			// drawRule_double, it reorders the caller's arrays.
			for (int j = i + 1; j < 3; j++) {
				if (noteID[j] < noteID[i]) {
					noteID[j] = (byte) (noteID[i] ^ noteID[j]);
					noteID[i] = (byte) (noteID[i] ^ noteID[j]);
					noteID[j] = (byte) (noteID[i] ^ noteID[j]);
					flag[j] = (byte) (flag[i] ^ flag[j]);
					flag[i] = (byte) (flag[i] ^ flag[j]);
					flag[j] = (byte) (flag[i] ^ flag[j]);
				}
			}
		}
		size_note = 0;
		size_flag = 0;
		// 计算相邻音的高度差
		int range23 = (int) Math
				.abs(getY(noteID[2], offset) - getY(noteID[1], offset));
		// Pixel heights between neighbouring notes; 0 means the same height.
		int range12 = (int) Math
				.abs(getY(noteID[1], offset) - getY(noteID[0], offset));
		// 计算符头的占用量
		if (range23 >= Math.round(11.00f * ratio_y)
				&& range12 >= Math.round(11.00f * ratio_y)) {
			size_note++;
		} else if ((range23 > 0 && range23 < Math.round(11.00f * ratio_y))
				|| (range12 > 0 && range12 < Math.round(11.00f * ratio_y))) {
			// Any neighbour pair closer than a staff space, but not at equal height, needs a
			// second head column. When every gap is either wide or zero, one column holds all the
			// heads.
			size_note++;
			size_note++;
		} else {
			size_note++;
		}
		// 计算旗的占用量
		int x, y;
		// countRow is applied with times 1 to the upper pair and with times 2 to the lower pair;
		// the sum is the flag column count used for centering.
		x = countRow(range23, flag[2], flag[1], 1);
		y = countRow(range12, flag[1], flag[0], 2);
		size_flag = x + y;
		// 绘制 flag
		paintX = (int) (paintX + 0 + (gap - (size_flag * 12 + size_note * 18)
				* ratio_x) / 2);
		// Centering uses size_flag*12 + size_note*18. For example, 2 flag columns, 1 head column
		// and gap 100 at ratio 1 shift paintX by (100 - 42) / 2 = 29. Flags are drawn from the
		// lowest note up, and each flagged note moves the cursor 12*ratio_x right, so the lowest
		// note's flag is leftmost.
		for (int i = 0; i < 3; i++) {
			float high = getY(noteID[i], offset);
			if (flag[i] == 1) {
				cacheCanvas.drawBitmap(note_flag_up, paintX, high
						- ((note_flag_up.getHeight() - note.getHeight()) / 2)
						- 2, null);
				paintX = (int) (paintX + 12 * ratio_x);
			}
			if (flag[i] == -1) {
				cacheCanvas
						.drawBitmap(note_flag_down, paintX,
								high
										- (note_flag_down.getHeight() - note
												.getHeight()), null);
				paintX = (int) (paintX + 12 * ratio_x);
			}
		}
		// 绘制符头的基准坐标
		int note_start_x = paintX;
		// Padding before the heads is 8*ratio_x when noteID[2] lies outside 62..79, the range for
		// which countExtraLine returns 0, and 4*ratio_x otherwise. Ledger lines reach 3*ratio_x to
		// the left of a head.
		if (noteID[2] > 79 || noteID[2] < 62) {
			note_start_x = (int) (note_start_x + 8 * ratio_x);
		} else {
			note_start_x = (int) (note_start_x + 4 * ratio_x);
		}

		// Single column: the heads are drawn from the top note down at the same x.
		if (size_note == 1) {
			// 符头同处一列
			for (int i = 2; i >= 0; i--) {
				cacheCanvas.drawBitmap(note, note_start_x,
						getY(noteID[i], offset), null);
				drawExtraLine(noteID[i], offset, note_start_x);
			}
		} else if (size_note == 2) {
			int div_y;
			paintX = note_start_x;
			cacheCanvas.drawBitmap(note, paintX, getY(noteID[0], offset), null);
			drawExtraLine(noteID[0], offset, paintX);

			int x1 = note_start_x;
			int x2 = (int) (x1 + 18 * ratio_x);
			// Two columns. Starting with the lowest note in the left column, each note switches
			// column whenever it is less than 11*ratio_y above the previous note. Example with IDs
			// 64, 65, 67 at ratio 1: 65 is 5.5 above 64 and moves right; 67 is 11 above 65 and
			// stays right.
			for (int i = 1; i < 3; i++) {
				div_y = (int) Math.abs(getY(noteID[i - 1], offset)
						- getY(noteID[i], offset));
				// 与前一个音相距太近时换到另一列
				if (div_y < 11.00f * ratio_y) {
					if (paintX == x1) {
						paintX = x2;
					} else {
						paintX = x1;
					}
				}
				cacheCanvas
						.drawBitmap(note, paintX, getY(noteID[i], offset), null);
				drawExtraLine(noteID[i], offset, paintX);
			}
		} else {
			System.out.println("<综合测试界面会出现>遗漏的非法三音符绘制");
		}
	}

	/**
	 * @param range
	 *            高差
	 * @param firstFlag
	 *            前一个音的旗
	 * @param secondFlag
	 *            后一个音的旗
	 * @param times
	 *            第几组相邻音
	 * @return 需要占用flag的列数
	 */
	public int countRow(int range, byte firstFlag, byte secondFlag, int times) {
		// Flag columns needed by one neighbour pair. A single flagged note gives 1. When both
		// notes are flagged and far enough apart to share a column, the pair with times 1 counts 1
		// and any other pair counts 0; when too close, times 1 counts 2 and others count 1.
		// Thresholds at ratio 1: 33 for equal flags, Math.round(16.5) = 17 for first up with
		// second down, and 22 for first down with second up. For example, two up flags 22 apart
		// with times 1 give 2.
		int size = 0;

		if (firstFlag != 0 || secondFlag != 0) {
			if (firstFlag != 0 && secondFlag == 0 || firstFlag == 0
					&& secondFlag != 0) {
				size++;
			} else if (((firstFlag == 1) && (secondFlag == 1))
					|| ((firstFlag == -1) && (secondFlag == -1))) {
				if (range >= Math.round(33.00f * ratio_y)) {
					if (times == 1) {
						size++;
					}
				} else {
					if (times == 1) {
						size++;
						size++;
					} else {
						size++;
					}
				}
			} else if (firstFlag == 1 && secondFlag == -1) {
				if (range >= Math.round(33.00f * ratio_y / 2)) {
					if (times == 1) {
						size++;
					}
				} else {
					if (times == 1) {
						size++;
						size++;
					} else {
						size++;
					}
				}
			} else if (firstFlag == -1 && secondFlag == 1) {
				if (range >= Math.round(22.00f * ratio_y)) {
					if (times == 1) {
						size++;
					}
				} else {
					if (times == 1) {
						size++;
						size++;
					} else {
						size++;
					}
				}
			} else {
				// Flag values other than -1, 0 and 1 fall through here and add no column.
				System.out.println("这种升降号情况不会出现吧");
			}
		}
		return size;
	}

	/*********************** 四音绘图法则 ****************************/

	/**
	 * 
	 * @param flag
	 *            升降号序列
	 * @param noteID
	 *            相对应的基本声音标示
	 * @param offset
	 *            对应的高度补偿值
	 */

	public void drawRule_quadruple(byte[] flag, byte[] noteID, float offset) {
		// 将音进行排序处理
		for (int i = 0; i < 4; i++) {
			// Same in-place sort as drawRule_treble, over four notes.
			for (int j = i + 1; j < 4; j++) {
				if (noteID[j] < noteID[i]) {
					noteID[j] = (byte) (noteID[i] ^ noteID[j]);
					noteID[i] = (byte) (noteID[i] ^ noteID[j]);
					noteID[j] = (byte) (noteID[i] ^ noteID[j]);
					flag[j] = (byte) (flag[i] ^ flag[j]);
					flag[i] = (byte) (flag[i] ^ flag[j]);
					flag[j] = (byte) (flag[i] ^ flag[j]);
				}
			}
		}
		size_note = 0;
		size_flag = 0;
		// 计算相邻音的高度差
		int range34 = (int) Math
				.abs(getY(noteID[3], offset) - getY(noteID[2], offset));
		int range23 = (int) Math
				.abs(getY(noteID[2], offset) - getY(noteID[1], offset));
		int range12 = (int) Math
				.abs(getY(noteID[1], offset) - getY(noteID[0], offset));
		// 计算符头的占用量
		if (range12 >= Math.round(11.00f * ratio_y)
				&& range23 >= Math.round(11.00f * ratio_y)
				&& range34 >= Math.round(11.00f * ratio_y)) {
			size_note++;
		} else if ((range12 > 0 && range12 < Math.round(11.00f * ratio_y))
				|| (range23 > 0 && range23 < Math.round(11.00f * ratio_y))
				|| (range34 > 0 && range34 < Math.round(11.00f * ratio_y))) {
			size_note++;
			size_note++;
		} else {
			size_note++;
		}
		// 计算旗的占用量
		int x, y, z;
		// The three countRow results are summed as in drawRule_treble; only the call with times 1
		// can return 2 for a close flagged pair.
		x = countRow(range23, flag[1], flag[0], 1);
		y = countRow(range12, flag[2], flag[1], 2);
		z = countRow(range34, flag[3], flag[2], 3);
		size_flag = x + y + z;
		// 绘制 flag
		paintX = (int) (paintX + 0 + (gap - (size_flag * 12 + size_note * 18)
				* ratio_x) / 2);
		for (int i = 0; i < 4; i++) {
			float high = getY(noteID[i], offset);
			if (flag[i] == 1) {
				cacheCanvas.drawBitmap(note_flag_up, paintX, high
						- ((note_flag_up.getHeight() - note.getHeight()) / 2)
						- 2, null);
				paintX = (int) (paintX + 12 * ratio_x);
			}
			if (flag[i] == -1) {
				cacheCanvas
						.drawBitmap(note_flag_down, paintX,
								high
										- (note_flag_down.getHeight() - note
												.getHeight()), null);
				paintX = (int) (paintX + 12 * ratio_x);
			}
		}
		// 绘制符头的基准坐标
		int note_start_x = paintX;
		// Same padding rule as drawRule_treble, keyed on noteID[2].
		if (noteID[2] > 79 || noteID[2] < 62) {
			note_start_x = (int) (note_start_x + 8 * ratio_x);
		} else {
			note_start_x = (int) (note_start_x + 4 * ratio_x);
		}

		if (size_note == 1) {
			// 符头同处一列
			for (int i = 3; i >= 0; i--) {
				cacheCanvas.drawBitmap(note, note_start_x,
						getY(noteID[i], offset), null);
				drawExtraLine(noteID[i], offset, note_start_x);
			}
		} else if (size_note == 2) {
			int div_y;
			int x1, x2;
			x1 = x2 = 0;
			paintX = note_start_x;
			cacheCanvas.drawBitmap(note, paintX, getY(noteID[0], offset), null);
			drawExtraLine(noteID[0], offset, paintX);

			x1 = note_start_x;
			// x2 starts from 0, so it is simply x1 + 18*ratio_x, the second head column.
			x2 = (int) (x2 + (x1 + 18 * ratio_x));
			// Same column switching as drawRule_treble, except that the threshold is rounded here.
			for (int i = 1; i < 4; i++) {
				div_y = (int) Math.abs(getY(noteID[i - 1], offset)
						- getY(noteID[i], offset));
				// 与前一个音相距太近时换到另一列
				if (div_y < Math.round(11.00f * ratio_y)) {
					if (paintX == x1) {
						paintX = x2;
					} else {
						paintX = x1;
					}
				}
				cacheCanvas
						.drawBitmap(note, paintX, getY(noteID[i], offset), null);
				drawExtraLine(noteID[i], offset, paintX);
			}
		} else {
			System.out.println("<综合测试界面会使用到>遗漏的非法的七和弦");
		}

	}

	/**
	 * 
	 * @param noteID
	 *            基本音标识
	 * @param offset
	 *            高度补偿
	 * @param startX
	 *            坐标起始点
	 */

	public void drawExtraLine(int noteID, float offset, int startX) {
		// Ledger lines for notes outside the staff. Below the staff, lines start one space under y
		// 94 (the bottom line of a staff drawn at 50) and step down by 11*ratio_y; above it, they
		// start one space over y 50 and step up. offset shifts both, as in getY. Example at ratio
		// 1 with offset 0: ID 48 gets 4 lines, at 105, 116, 127 and 138. A count of -1 from
		// countExtraLine draws nothing.
		int extraLineCount = 0;
		if (noteID < 62) {// 五线谱下方
			extraLineCount = countExtraLine(noteID);
			float nextLine_StartY = 94 * ratio_y + Constant.ratio_y * offset;
			int note_width = note.getWidth();
			for (int i = 0; i < extraLineCount; i++) {
				nextLine_StartY += 11.0f * ratio_y;
				// Each line spans the head width plus 3*ratio_x on each side.
				cacheCanvas.drawLine(startX - 3 * ratio_x, nextLine_StartY,
						startX + note_width + 3 * ratio_x, nextLine_StartY,
						paint);
			}
		}
		// 五线谱上方
		if (noteID > 79 && noteID < 100) {
			extraLineCount = countExtraLine(noteID);
			int nextLine_StartY = (int) (50 * ratio_y + Constant.ratio_y
					* offset);
			int note_width = note.getWidth();
			for (int i = 0; i < extraLineCount; i++) {
				nextLine_StartY -= 11.0f * ratio_y;
				cacheCanvas.drawLine(startX - 3 * ratio_x, nextLine_StartY,
						startX + note_width + 3 * ratio_x, nextLine_StartY,
						paint);
			}
		}

	}

	/**
	 * 计算音符所需的附加线数量
	 * 
	 * @param noteID
	 *            基本音标识
	 * @return 附加线数量，无法识别时为 -1
	 */

	public int countExtraLine(int noteID) {
		// Maps a note ID to its ledger line count, for example 55 to 2 and 81 to 1. IDs 62 through
		// 79 give 0; any ID not listed keeps -1 and is logged.
		int count = -1;
		// 画附加线
		if (noteID < 62) {
			switch (noteID) {
			case 48:
			case 50:
				count = 4;
				break;
			case 52:
			case 53:
				count = 3;
				break;
			case 55:
			case 57:
				count = 2;
				break;
			case 59:
			case 60:
				count = 1;
				break;
			default:
				break;
			}

		}
		if (noteID > 79 && noteID < 100) {
			switch (noteID) {
			case 81:
			case 83:
				count = 1;
				break;
			default:
				break;
			}
		}
		if (noteID >= 62 && noteID <= 79) {
			count = 0;
		}
		if (count == -1) {
			Log.e("附加线错误", "error note id :" + noteID);
		}
		return count;
	}

	/**
	 * Left edge x of each question slot, filled by drawSplitLine and read through index and by
	 * testPaintNavigation.
	 */
	private ArrayList<Integer> listNoteCurX;
	/**
	 * Per-question reference images built by testDrawAllRefBitmap; confirmTouchTitle shows one
	 * when an answer is wrong or missing.
	 */
	private ArrayList<Bitmap> paintSingleRefBitmapList;
	private ArrayList<Bitmap> paintDoubleRefBitmapList;
	private ArrayList<Bitmap> paintChordRefBitmapList;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Ignores the parent's measure specs and always asks for the fixed scaled size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		setMeasuredDimension(VIEW_WIDTH, VIEW_HEIGTH);

	}

	/**
	 * 
	 * @param noteID
	 *            基本音标识
	 * @param offset_Y
	 *            位置偏移量
	 * @return 对应的Y坐标
	 */
	private float getY(int noteID, float offset_Y) {
		// Returns the top edge of a head for a note ID. The base value centers ID 64's head on y
		// 94, the bottom line of a staff drawn at 50, and each listed ID moves half a staff space
		// (5.5*ratio_y) up as the ID rises. offset moves the result by offset*ratio_y. Example at
		// ratio 1 with a 12-pixel head: standard = 88, and ID 71 gives 88 - 22 = 66.
		float tempY = 0;
		float notes_gap = 5.5f * ratio_y;
		float standard = 94 * Constant.ratio_y - note.getHeight() / 2.0f;
		float offset_Y_ration = offset_Y * Constant.ratio_y;
		switch (noteID) {
		case 48:
			tempY = standard + 9 * (notes_gap) + offset_Y_ration;
			break;
		case 50:
			tempY = standard + 8 * (notes_gap) + offset_Y_ration;
			break;
		case 52:
			tempY = standard + 7 * (notes_gap) + offset_Y_ration;
			break;
		case 53:
			tempY = standard + 6 * (notes_gap) + offset_Y_ration;
			break;
		case 55:
			tempY = standard + 5 * (notes_gap) + offset_Y_ration;
			break;
		case 57:
			tempY = standard + 4 * (notes_gap) + offset_Y_ration;
			break;
		case 59:
			tempY = standard + 3 * (notes_gap) + offset_Y_ration;
			break;
		case 60:
			tempY = standard + 2 * (notes_gap) + offset_Y_ration;
			break;
		case 62:
			tempY = standard + 1 * (notes_gap) + offset_Y_ration;
			break;
		case 64:
			tempY = standard + 0 * (notes_gap) + offset_Y_ration;
			break;
		case 65:
			tempY = standard - 1 * (notes_gap) + offset_Y_ration;
			break;
		case 67:
			tempY = standard - 2 * (notes_gap) + offset_Y_ration;
			break;
		case 69:
			tempY = standard - 3 * (notes_gap) + offset_Y_ration;
			break;
		case 71:
			tempY = standard - 4 * (notes_gap) + offset_Y_ration;
			break;
		case 72:
			tempY = standard - 5 * (notes_gap) + offset_Y_ration;
			break;
		case 74:
			tempY = standard - 6 * (notes_gap) + offset_Y_ration;
			break;
		case 76:
			tempY = standard - 7 * (notes_gap) + offset_Y_ration;
			break;
		case 77:
			tempY = standard - 8 * (notes_gap) + offset_Y_ration;
			break;
		case 79:
			tempY = standard - 9 * (notes_gap) + offset_Y_ration;
			break;
		case 81:
			tempY = standard - 10 * (notes_gap) + offset_Y_ration;
			break;
		case 83:
			tempY = standard - 11 * (notes_gap) + offset_Y_ration;
			break;
		default:
			// IDs not listed go to a fixed y above the image top, regardless of offset.
			tempY = -20 * Constant.ratio_y;
			break;
		}
		return tempY;
	}

	private PopupWindow popupWindow;
	/**
	 * -1 hides the question marker in onDraw; any other value is the left edge of the marked slot.
	 */
	int question_indicator_x = -1;
	private Bitmap question_indicator;

	/**
	 * Consumes every touch. A press first closes any open reference popup; on the exam screen,
	 * once isTestOver is set, the same press is then tested against the question slots.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 单击事件
		int loc_x = (int) event.getX();
		int loc_y = (int) event.getY();
		// 触屏后关闭popupWindow
		if (event.getAction() == MotionEvent.ACTION_DOWN && popupWindow != null) {
			popupWindow.dismiss();
		}

		switch (activityID) {
		case ACTIVITY_ID_SINGINGLISTENINGEXAM:
			if (isTestOver) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					confirmTouchTitle(loc_x, loc_y);
				}
			}
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Finds the slot under a tap and, if that question's sign is "error" or "null", shows its
	 * reference image in the popup above the slot. The slot table is rebuilt here from the
	 * question count, with the same width formula as drawSplitLine but starting at 70*ratio_x. The
	 * tap must fall between 50 and 90 (times ratio_x) below test_y. The local index hides the
	 * field of the same name.
	 */
	public void confirmTouchTitle(int x, int y) {
		// 被点中的题目下标
		int index = -1;
		// 表名
		int tabFlag = sle.getFlagSpec();
		int gapS = 0;
		int gapLength = 0;
		Bitmap bitmap = null;
		switch (tabFlag) {
		case 0:
			ArrayList<String> strFlag = sle.getSignList_single();
			int amount = sle.getAmount_single();
			// Example with 10 questions at ratio 1: slots are 79 wide, and the first spans x 70 to
			// 149.
			gapLength = (int) ((FIVE_LINE_WIDTH * ratio_x - 40 * ratio_x) / amount);
			for (int i = 0; i < amount; i++) {
				gapS = (int) (70 * ratio_x + gapLength * i);
				if (x > gapS && x < gapS + gapLength
						&& y > test_y + 50 * ratio_x
						&& y < test_y + 90 * ratio_x) {
					index = i;
					break;
				}
			}
			// 答错或未答时显示标准答案
			if (index != -1) {
				// A correct answer leaves bitmap null, so no popup opens.
				if ("error".equals(strFlag.get(index))
						|| "null".equals(strFlag.get(index))) {
					bitmap = paintSingleRefBitmapList.get(index);
					tv_standard_result.setWidth(bitmap.getWidth());
					tv_standard_result.setHeight(bitmap.getHeight());
					tv_standard_result.setBackgroundDrawable(new BitmapDrawable(
							bitmap));
				}
			}

			break;
		case 1:
			strFlag = sle.getSignList_double();
			amount = sle.getAmount_double();
			gapLength = (int) ((FIVE_LINE_WIDTH * ratio_x - 40 * ratio_x) / amount);
			for (int i = 0; i < amount; i++) {
				gapS = (int) (70 * ratio_x + gapLength * i);
				if (x > gapS && x < gapS + gapLength
						&& y > test_y + 50 * ratio_x
						&& y < test_y + 90 * ratio_x) {
					index = i;
					break;
				}
			}
			// 答错或未答时显示标准答案
			if (index != -1) {
				if ("error".equals(strFlag.get(index))
						|| "null".equals(strFlag.get(index))) {
					flags[0] = double_flag.get(index * 2);
					flags[1] = double_flag.get(index * 2 + 1);
					temps[0] = double_data.get(index * 2);
					temps[1] = double_data.get(index * 2 + 1);
					bitmap = paintDoubleRefBitmapList.get(index);
					tv_standard_result.setWidth(bitmap.getWidth());
					tv_standard_result.setHeight(bitmap.getHeight());
					tv_standard_result.setBackgroundDrawable(new BitmapDrawable(
							bitmap));
				}
			}

			break;
		case 2:
			strFlag = sle.getSignList_chord();
			amount = sle.getAmount_chord();
			gapLength = (int) ((FIVE_LINE_WIDTH * ratio_x - 40 * ratio_x) / amount);
			for (int i = 0; i < amount; i++) {
				gapS = (int) (70 * ratio_x + gapLength * i);
				if (x > gapS && x < gapS + gapLength
						&& y > test_y + 50 * ratio_x
						&& y < test_y + 90 * ratio_x) {
					index = i;
					break;
				}
			}
			// 答错或未答时显示标准答案
			if (index != -1) {
				if ("error".equals(strFlag.get(index))
						|| "null".equals(strFlag.get(index))) {
					// The chord entry comes from lisModels, so testDrawResultBitmap or
					// showNextQuestionView must have set it in chord mode.
					ChordModel cm = lisModels.get(index);
					for (int i = 0; i < cm.getResults().size(); i++) {
						// 获取每个对应的旗子
						flags[i] = (Byte) cm.getFlags().get(i);
						temps[i] = (Byte) cm.getTemps().get(i);
					}
					bitmap = paintChordRefBitmapList.get(index);
					tv_standard_result.setWidth(bitmap.getWidth());
					tv_standard_result.setHeight(bitmap.getHeight());
					tv_standard_result.setBackgroundDrawable(new BitmapDrawable(
							bitmap));
				}
			}

			break;
		default:
			break;
		}
		// The popup is padded 5 pixels beyond the image, centered on the tapped slot, and raised
		// by the image height from the anchor's bottom-left corner.
		if (index != -1 && bitmap != null) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			popupWindow.setWidth((int) (w + 5 * ratio_x));
			popupWindow.setHeight((int) (h + 5 * ratio_y));

			popupWindow.showAsDropDown(this, gapS + gapLength / 2
					- popupWindow.getWidth() / 2, -h);
		}
	}

	/**
	 * Chord questions of the current set, set by testDrawResultBitmap or showNextQuestionView.
	 */
	private ArrayList<ChordModel> lisModels;

	/**
	 * 画出的间隔线的集合
	 * 
	 * @param count
	 *            切割几份
	 * @param startY
	 *            开始坐标
	 * @param stopY
	 *            结束坐标
	 */
	public void drawSplitLine(int count, int startY, int stopY) {
		// Divides the staff into count slots. It sets gap, draws a vertical line at each slot's
		// right edge between the scaled startY and stopY, and records each slot's left edge,
		// 55*ratio_x + gap*i, in listNoteCurX. Example with count 4 at ratio 1: gap is 197, and
		// the slots start at 55, 252, 449 and 646. With count 0 the loop does nothing.
		int startPx = (int) (startY * ratio_y);
		int stopPx = (int) (stopY * ratio_y);
		listNoteCurX.clear();

		gap = (int) ((FIVE_LINE_WIDTH * ratio_x - 40 * ratio_x) / count);
		boolean isOffset = false;
		// With more than two slots, the last line is placed at the staff end, 845*ratio_x, rather
		// than at 55 + count*gap; with 4 slots that is 845 instead of 843.
		if (count > 2) {
			isOffset = true;
		}
		for (int i = 0; i < count; i++) {
			if (i != count - 1) {
				cacheCanvas.drawLine(ratio_x * 55 + gap + gap * i, startPx,
						ratio_x * 55 + gap + gap * i, stopPx, paint);

			} else {
				if (!isOffset) {
					cacheCanvas.drawLine(ratio_x * 55 + gap + gap * i, startPx,
							ratio_x * 55 + gap + gap * i, stopPx, paint);

				} else {
					cacheCanvas.drawLine(ratio_x * 845, startPx, ratio_x * 845,
							stopPx, paint);
				}
			}
			// drawNote, testStepByStep and testDrawUserFinalBitmap start each question's drawing
			// from this x.
			listNoteCurX.add((int) (ratio_x * 55 + gap * i));
		}
	}

	/**
	 * 画题号
	 * 
	 * @param count
	 *            绘制题号个数
	 * @param startY
	 *            绘制的坐标
	 */
	public void drawTitleNum(int count, int startY) {
		// Writes "(1)", "(2)", and so on, centered in each slot by measuring the text; startY is
		// scaled like the other y values.
		for (int j = 0; j < count; j++) {
			String str = "(" + (j + 1) + ")";
			cacheCanvas.drawText(str, ratio_x * 55 + gap * j
					+ (gap - mPaint.measureText(str)) / 2,
					(startY * Constant.ratio_y), mPaint);
		}
	}

	/**
	 * 
	 * @param signs
	 *            list列表 标志 ok 或者error
	 * @param startY
	 *            开始坐标 y
	 */
	public void drawTips(ArrayList<String> signs, int startY) {
		// Writes a result label for each sign to the right of its slot center (slot left + gap/2 +
		// 13*ratio_x): "error" in red and "ok" in green, compared without case. Anything else,
		// including null entries, counts as not answered.
		String rigth = "(正确)";
		String wrong = "(错误)";
		String blank = "(未作答)";
		for (int i = 0; i < signs.size(); i++) {
			if ("error".equalsIgnoreCase(signs.get(i))) {
				tipPaint.setColor(Color.RED);
				cacheCanvas.drawText(wrong, ratio_x * 55 + gap * i + gap / 2
						+ ratio_x * 13, startY * Constant.ratio_y, tipPaint);

			} else if ("ok".equalsIgnoreCase(signs.get(i))) {
				tipPaint.setColor(Color.GREEN);
				cacheCanvas.drawText(rigth, ratio_x * 55 + gap * i + gap / 2
						+ ratio_x * 13, startY * Constant.ratio_y, tipPaint);

			} else {
				tipPaint.setColor(Color.GRAY);
				cacheCanvas.drawText(blank, ratio_x * 55 + gap * i + gap / 2
						+ ratio_x * 13, startY * Constant.ratio_y, tipPaint);
			}
		}
		invalidate();
	}

	/**
	 * 画五线谱
	 * 
	 * @param startY
	 *            开始画的Y坐标
	 */
	public void drawMusicalStave(float startY) {
		float y = (int) (ratio_y * startY);
		for (int i = 0; i < 5; i++) {
			cacheCanvas.drawLine(15, y, 845 * ratio_x, y, paint);
			y += ratio_y * 11;// 44/4
		}
		// 回到最后一条线
		y -= 11 * Constant.ratio_y;// 44/4
		// 偏移量处理
		float offset = g_clef.getHeight() - 23 * Constant.ratio_y;
		cacheCanvas.drawBitmap(g_clef, 15, y - offset, null);
	}

	/**
	 * -1 when chord steps follow a fixed length; otherwise the step count within the current chord
	 * of a mixed triad and seventh set.
	 */
	private int extra;

	/**
	 * Undoes back steps. It removes up to back snapshots, but never the base image at index 0,
	 * then shows the last one remaining. Example: with 5 snapshots and back 2, 3 remain and
	 * userBitmap becomes element 2. listClear must hold at least the base, or get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	public void clearOneNote(int drawMode, int back) {
		int totalSize = -1;
		if (back > listClear.size() - 1) {
			totalSize = listClear.size() - 1;
		} else {
			totalSize = back;
		}
		for (int i = 0; i < totalSize; i++) {
			listClear.remove(listClear.size() - 1);
		}
		userBitmap = listClear.get(listClear.size() - 1);

		// In a mixed chord set, the cursor moves back when extra is 0, and any other extra is
		// reset to 0. Otherwise the cursor moves back on every undo in mode 1, and in modes 2 to 4
		// only when back equals the mode, that is, when a whole question is undone.
		if (extra != -1) {
			if (extra == 0) {
				if (index > 0) {
					index--;
				}
			} else {
				extra = 0;
			}
		} else {
			if (drawMode == 1) {
				// 剩余区域减一
				if (index > 0) {
					index--;
				}
			} else if (drawMode == 2 && back == 2) {
				if (index > 0) {
					index--;
				}
			} else if (drawMode == 3 && back == 3) {
				if (index > 0) {
					index--;
				}
			} else if (drawMode == 4 && back == 4) {
				if (index > 0) {
					index--;
				}
			}
		}
		// stepCount is left unchanged if subtracting back would take it below zero.
		if (stepCount - back >= 0) {
			stepCount -= back;
		}
		invalidate();
	}

	/**
	 * 重新创建用户答案的bitmap
	 */
	public void drawUserBitmap() {
		// Starts a fresh answer image. It resets the step counter and slot cursor, and replaces
		// userBitmap with a blank image holding the staff at 50, slot lines from 50 to 94 and
		// question numbers at 20. A copy becomes the base snapshot at listClear index 0, and
		// cacheCanvas stays on userBitmap afterwards.
		stepCount = 0;
		index = 0;
		// The old image is recycled, so any references to it held elsewhere must no longer be
		// drawn.
		if (userBitmap != null) {
			userBitmap.recycle();
		}
		if (listClear != null) {
			listClear.clear();
		}

		userBitmap = Bitmap.createBitmap(DRAW_BITMAP_WIDTH,
				DRAW_BITMAP_HEIGHT130, Config.ARGB_8888);
		cacheCanvas = new Canvas();
		cacheCanvas.setBitmap(userBitmap);
		cacheCanvas.clipRect(0, 0, userBitmap.getWidth(),
				userBitmap.getHeight());

		drawMusicalStave(50);
		drawSplitLine(questionCount, 50, 94);
		drawTitleNum(questionCount, 20);
		invalidate();
		// A copy is stored, so later drawing on userBitmap through cacheCanvas does not alter the
		// base snapshot.
		Bitmap xBitmap = Bitmap.createBitmap(userBitmap);
		listClear.add(xBitmap);
	}

	/**
	 * 根据模式不同绘制不同的考题结果
	 * 
	 * @param mode
	 *            1 单音, 2 双音, 3 和弦
	 */
	public void drawResultBitmap(int mode) {

		// Builds resultBitmap with the staff at 30 and the answers of the current question set.
		// drawNote gets offset -20, which moves getY and drawExtraLine from the 50-based layout up
		// to this staff (30 + 44 = 74 = 94 - 20). Because the offset is not 0, drawNote draws
		// straight onto resultBitmap, one slot per call. listClear is emptied before and after, so
		// none of these steps remain as snapshots.
		stepCount = 0;
		index = 0;

		// 重新创建结果bitmap
		resultBitmap = Bitmap.createBitmap(DRAW_BITMAP_WIDTH,
				DRAW_BITMAP_HEIGHT130, Config.ARGB_8888);
		cacheCanvas = new Canvas();
		cacheCanvas.setBitmap(resultBitmap);
		cacheCanvas.clipRect(0, 0, resultBitmap.getWidth(),
				resultBitmap.getHeight());

		int startY = 30;
		// 开始画图
		drawMusicalStave(startY);
		listClear.clear();

		// 绘制标准答案
		drawSplitLine(questionCount, startY, startY + FIVE_LINE_HEIGHT);

		switch (mode) {
		case 1:
			for (int i = 0; i < listFlag.size(); i++) {
				drawNote(listFlag.get(i), listTemp.get(i), null, null, -20, 1,
						1);
			}
			extra = -1;
			break;
		case 2:
			// Interval questions use two consecutive entries of listFlag and listTemp, so the
			// lists must hold an even number of items.
			for (int i = 0; i < listFlag.size(); i += 2) {
				flags[0] = listFlag.get(i);
				temps[0] = listTemp.get(i);
				flags[1] = listFlag.get(i + 1);
				temps[1] = listTemp.get(i + 1);
				drawNote(0, 0, flags, temps, -20, 2, 2);
			}
			extra = -1;
			break;
		case 3:
			int n = 0;
			int m = 0;
			for (int i = 0; i < lisModels.size(); i++) {
				ChordModel cm = lisModels.get(i);
				ArrayList<Byte> list1 = cm.getFlags();
				ArrayList<Byte> list2 = cm.getTemps();
				for (int j = 0; j < list1.size(); j++) {
					flags[j] = list1.get(j);
				}
				for (int j = 0; j < list2.size(); j++) {
					temps[j] = list2.get(j);
				}
				// Type 3 chords use the three-note rule; any other type uses the four-note rule.
				if (cm.getType() == 3) {
					drawNote(0, 0, flags, temps, -20, 3, 3);
					n++;
				} else {
					drawNote(0, 0, flags, temps, -20, 4, 4);
					m++;
				}
			}
			// 是否混合了三和弦与七和弦
			if (m == 0 || n == 0) {
				// extra is prepared for the user's input: it is 0 only when the set mixes chord
				// types, so that drawNote then counts steps per chord instead of using multiples
				// of stepCount.
				extra = -1;
				System.out.println("单一和弦出题模式");
			} else {
				System.out.println("混合和弦出题模式");
				extra = 0;
			}
			break;
		default:
			break;
		}

		invalidate();
		listClear.clear();
	}

	// 指定flag和temp序列
	private byte[] flags = new byte[4];
	private byte[] temps = new byte[4];

	/**
	 * Switches onDraw to showing both the user's image and the reference image.
	 */
	public void showResult() {
		showResultFlag = true;
		invalidate();

	}

	/**
	 * 跟据情况更新画面
	 * 
	 * @param mode
	 */
	public void showNextQuestionView(int mode) {
		// 更新题号
		questionCount = RandomQuestion.getInstance(context).getCount();
		// Single-note and interval modes read flat lists; any other mode reads chord models.
		if (mode == 1 || mode == 2) {
			listFlag = RandomQuestion.getInstance(context).getListFlag();
			listTemp = RandomQuestion.getInstance(context).getListTemp();
			listResult = RandomQuestion.getInstance(context).getListResults();
		} else {
			lisModels = RandomQuestion.getInstance(context).getLib_result();

		}

		showResultFlag = false;
		if (userBitmap != null) {
			userBitmap.recycle();
		}
		if (resultBitmap != null) {
			resultBitmap.recycle();
		}
		drawResultBitmap(mode);
		drawUserBitmap();
		invalidate();
	}

	/**
	 * 创建未作答的题目图
	 * 
	 * @param amount
	 *            题目数量
	 */
	public void testDrawUserBitmap(int amount) {
		// Builds a blank answer image for amount questions with the black assets, and sets extra
		// to -1 so that drawNote counts steps by mode.
		g_clef = Constant.blackStaff;
		// 旗子的bitmap
		note_flag_down = Constant.black_flag_down;
		note_flag_up = Constant.black_flag_up;
		// 音符的bitmap
		note = Constant.blackNote;

		questionCount = amount;
		if (listClear != null) {
			listClear.clear();
		}
		extra = -1;
		drawUserBitmap();
	}

	/**
	 * 绘制最终答案及其tips
	 * 
	 * @param mode
	 *            绘制模式
	 * @param titleCount
	 *            题目数量
	 * @param flagList
	 *            单音旗子list
	 * @param tempList
	 *            单音集
	 * @param singleSignList
	 *            单音tips
	 * @param imList
	 *            双音集
	 * @param doubleSignList
	 *            双音tips
	 * @param cmList
	 *            和弦集
	 * @param chordSignList
	 *            和弦tips
	 * @return 绘制好的图
	 */

	public Bitmap testDrawUserFinalBitmap(int mode, int titleCount,
			ArrayList<Byte> flagList, ArrayList<Byte> tempList,
			ArrayList<String> singleSignList, ArrayList<IntervalModel> imList,
			ArrayList<String> doubleSignList, ArrayList<ChordModel> cmList,
			ArrayList<String> chordSignList) {
		// Draws a finished answer sheet into a new image rather than into userBitmap: the staff at
		// 50, slot lines, numbers, each question's notes with offset 0 starting at its slot, then
		// the result labels. cacheCanvas is retargeted to this image and stays there.
		questionCount = titleCount;
		Bitmap finalBitmap = Bitmap.createBitmap(DRAW_BITMAP_WIDTH,
				DRAW_BITMAP_HEIGHT130, Config.ARGB_8888);
		cacheCanvas.setBitmap(finalBitmap);
		cacheCanvas.clipRect(0, 0, finalBitmap.getWidth(),
				finalBitmap.getHeight());
		drawMusicalStave(50);

		drawSplitLine(questionCount, 50, 94);
		drawTitleNum(questionCount, 20);
		switch (mode) {
		case 1:
			for (int i = 0; i < tempList.size(); i++) {
				// paintX is set directly from the slot table, so index and stepCount are not
				// touched.
				paintX = listNoteCurX.get(i);
				drawRule_single(flagList.get(i), tempList.get(i), 0);
			}
			drawTips(singleSignList, 20);
			break;
		case 2:
			for (int i = 0; i < imList.size(); i++) {
				paintX = listNoteCurX.get(i);
				IntervalModel im = imList.get(i);
				drawRule_double(im.getFlagArr(), im.getTempArr(), 0);
			}
			drawTips(doubleSignList, 20);
			break;
		case 3:
			for (int i = 0; i < cmList.size(); i++) {
				paintX = listNoteCurX.get(i);
				ChordModel cm = cmList.get(i);
				drawRule_quadruple(cm.arrayList2Array(cm.getFlags()),
						cm.arrayList2Array(cm.getTemps()), 0);
			}
			drawTips(chordSignList, 20);
			break;
		default:
			break;
		}
		return finalBitmap;
	}

	/**
	 * Rebuilds the popup reference images for the stored single, interval and chord questions in
	 * green, one image 130 units wide per question, then restores the black assets. It needs the
	 * exam-screen lists and a non-null lisModels.
	 */
	public void testDrawAllRefBitmap() {
		// 绘制单音的ref图片列表
		if (paintSingleRefBitmapList != null) {
			paintSingleRefBitmapList.clear();
		} else {
			paintSingleRefBitmapList = new ArrayList<Bitmap>();
		}
		note = Constant.greenNote;
		note_flag_down = Constant.green_flag_down;
		note_flag_up = Constant.green_flag_up;
		for (int i = 0; i < single_data.size(); i++) {
			paintSingleRefBitmapList.add(paintReferenceBitmap(1,
					single_flag.get(i), single_data.get(i), null, null, null,
					130));
		}
		// 绘制双音ref图片
		if (paintDoubleRefBitmapList != null) {
			paintDoubleRefBitmapList.clear();
		} else {
			paintDoubleRefBitmapList = new ArrayList<Bitmap>();
		}
		// Interval data is stored flat, so the loop steps by two and expects an even count.
		for (int i = 0; i < double_data.size();) {
			flags[0] = double_flag.get(i);
			flags[1] = double_flag.get(i + 1);
			temps[0] = double_data.get(i);
			temps[1] = double_data.get(i + 1);
			paintDoubleRefBitmapList.add(paintReferenceBitmap(2, 0, 0, flags,
					temps, null, 130));
			i += 2;
		}

		// 绘制和弦ref图片
		if (paintChordRefBitmapList != null) {
			paintChordRefBitmapList.clear();
		} else {
			paintChordRefBitmapList = new ArrayList<Bitmap>();
		}
		// Chord flags and IDs are copied into the shared arrays, one per entry of the chord's
		// results list.
		for (int i = 0; i < lisModels.size(); i++) {
			ChordModel cm = lisModels.get(i);
			for (int j = 0; j < cm.getResults().size(); j++) {
				// 获取每个对应的旗子
				flags[j] = (Byte) cm.getFlags().get(j);
				temps[j] = (Byte) cm.getTemps().get(j);
			}
			paintChordRefBitmapList.add(paintReferenceBitmap(cm.getType(), 0,
					0, flags, temps, null, 130));
		}
		// 还原
		note = Constant.blackNote;
		note_flag_down = Constant.black_flag_down;
		note_flag_up = Constant.black_flag_up;
	}

	/**
	 * 根据模式不同绘制不同的考题的参考
	 * 
	 * @param mode
	 *            1 单音, 2 双音, 3 和弦
	 */
	public void testDrawResultBitmap(int mode) {
		// Loads questions the same way as showNextQuestionView. On the exam screen it also copies
		// the flags and note IDs into this view's own single or double lists, which
		// testDrawAllRefBitmap and confirmTouchTitle read later. It then builds resultBitmap.
		questionCount = RandomQuestion.getInstance(context).getCount();
		if (mode == 1 || mode == 2) {
			listFlag = RandomQuestion.getInstance(context).getListFlag();
			listTemp = RandomQuestion.getInstance(context).getListTemp();
			listResult = RandomQuestion.getInstance(context).getListResults();
			if (sle != null) {
				if (mode == 1) {
					single_flag.clear();
					single_data.clear();
					for (int i = 0; i < listFlag.size(); i++) {
						single_flag.add(listFlag.get(i));
						single_data.add(listTemp.get(i));
					}

				} else {
					double_flag.clear();
					double_data.clear();
					for (int i = 0; i < listFlag.size(); i++) {
						double_flag.add(listFlag.get(i));
						double_data.add(listTemp.get(i));
					}
				}
			}
		} else {
			lisModels = RandomQuestion.getInstance(context).getLib_result();
		}

		drawResultBitmap(mode);
	}

	// 方便测试参数值
	public void testResetParam(int amount, Bitmap bitmap_note,
			Bitmap bitmap_staff, Bitmap bitmap_up_flag, Bitmap bitmap_down_flag) {
		// Sets the assets and prepares testBitmap with a staff at 30 and amount slots from 30 to
		// 74. It resets the slot cursor so that testStepByStep starts at the first slot.
		index = 0;
		note = bitmap_note;
		g_clef = bitmap_staff;
		// 旗子的bitmap
		note_flag_up = bitmap_up_flag;
		note_flag_down = bitmap_down_flag;
		// 创建一份纯五线谱图
		testBitmap = Bitmap.createBitmap(DRAW_BITMAP_WIDTH,
				DRAW_BITMAP_HEIGHT130, Config.ARGB_8888);
		cacheCanvas = new Canvas();
		cacheCanvas.setBitmap(testBitmap);
		cacheCanvas.clipRect(0, 0, DRAW_BITMAP_WIDTH, DRAW_BITMAP_HEIGHT130);
		// 绘制五线谱
		drawMusicalStave(30);
		// 绘制分隔线
		drawSplitLine(amount, 30, 74);
	}

	/**
	 * 在上一步的图上绘制一个题目的音符
	 * 
	 * @param drawMode
	 *            1 单音, 2 双音, 3 三和弦, 4 七和弦
	 * @return 绘制后的图
	 */

	public Bitmap testStepByStep(int drawMode, int flag, int noteID,
			byte[] arryFlag, byte[] arryNoteID, int offset) {
		// Adds one question's notes to a copy of testBitmap in the next slot and keeps that copy
		// as the new testBitmap, so images returned by earlier calls stay unchanged. The clef set
		// here affects only staves drawn later. offset is passed to getY; with the staff at 30,
		// -20 lines the notes up as in drawResultBitmap.
		g_clef = Constant.redStaff;
		// 旗子的bitmap
		note_flag_down = Constant.green_flag_down;
		note_flag_up = Constant.green_flag_up;
		// 音符的bitmap
		note = Constant.greenNote;
		// 更新图片
		Bitmap mBitmap = Bitmap.createBitmap(testBitmap);
		cacheCanvas = new Canvas();
		cacheCanvas.setBitmap(mBitmap);

		paintX = listNoteCurX.get(index);
		switch (drawMode) {
		case 1:
			drawRule_single(flag, noteID, offset);
			break;
		case 2:
			drawRule_double(arryFlag, arryNoteID, offset);
			break;
		case 3:
			drawRule_treble(arryFlag, arryNoteID, offset);
			break;
		case 4:
			drawRule_quadruple(arryFlag, arryNoteID, offset);
			break;
		default:
			break;
		}
		// Each call uses one slot; a call beyond the slot count throws in listNoteCurX.get.
		index++;
		testBitmap = mBitmap;
		return mBitmap;
	}

	/**
	 * 重设绘图素材的颜色
	 * 
	 * @param flag
	 */
	public void resetPaintRes(int flag) {
		// 0 selects the black set; any other value selects the green notes and flags with the red
		// clef.
		if (flag == 0) {
			// 修改为黑色
			System.out.println("修改为黑色素材");
			note = Constant.blackNote;
			g_clef = Constant.blackStaff;
			note_flag_up = Constant.black_flag_up;
			note_flag_down = Constant.black_flag_down;
		} else {
			System.out.println("修改为红色素材");
			note = Constant.greenNote;
			g_clef = Constant.redStaff;
			note_flag_up = Constant.green_flag_up;
			note_flag_down = Constant.green_flag_down;
		}
	}

	/**
	 * 参考答案图片的绘制
	 * 
	 * @param drawMode
	 *            1 单音, 2 双音, 3 三和弦, 4 七和弦, 5 和弦序列
	 * @param flag
	 *            单音的标志
	 * @param temp
	 *            单音的数据
	 * @param flags
	 *            多音的标志
	 * @param temps
	 *            多音的数据
	 * @param cms
	 *            和弦序列
	 * @param width
	 *            图片宽度
	 */

	public Bitmap paintReferenceBitmap(int drawMode, int flag, int temp,
			byte[] flags, byte[] temps, ArrayList<ChordModel> cms, int width) {
		// Draws one reference image, width*ratio_x wide, on white: a full-width staff at 50 with
		// the clef at x 0, then the notes through the rule methods with offset 0 (startY - 50),
		// matching getY's 50-based layout. Modes 1 to 4 draw one question with slot width
		// 100*ratio_x; mode 5 draws the chords of cms 75*ratio_x apart, starting at 40*ratio_x.
		Bitmap mBitmap = Bitmap.createBitmap((int) (width * ratio_x),
				DRAW_BITMAP_HEIGHT130, Config.ARGB_8888);
		cacheCanvas = new Canvas();
		cacheCanvas.setBitmap(mBitmap);
		cacheCanvas.drawColor(Color.WHITE);
		cacheCanvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());

		// paint also draws the ledger lines, so it is reset to black here.
		paint.setColor(Color.BLACK);
		float startY = 50;
		float y = startY * Constant.ratio_y;
		if (drawMode != 5) {
			for (int i = 0; i < 5; i++) {
				cacheCanvas.drawLine(0, y, width * ratio_x, y, paint);
				y += 11 * ratio_y;// 44/4
			}
			// 回到最后一条线
			y -= 11 * Constant.ratio_y;// 44/4
			// 偏移量处理
			float tempOffset = g_clef.getHeight() - 23 * Constant.ratio_y;
			cacheCanvas.drawBitmap(g_clef, 0, y - tempOffset, null);

			// An image 140 units wide starts its notes at 40*ratio_x; any other width starts them
			// at 20*ratio_x.
			if (width == (int) (140 * ratio_x)) {
				paintX = (int) (40 * ratio_x);
			} else {
				paintX = (int) (20 * ratio_x);
			}
			gap = (int) (100 * ratio_x);
		} else {
			for (int i = 0; i < 5; i++) {
				cacheCanvas.drawLine(0, y, width * ratio_x, y, paint);
				y += 11 * ratio_y;// 44/4
			}
			// 回到最后一条线
			y -= 11 * Constant.ratio_y;// 44/4
			// 偏移量处理
			float offset = g_clef.getHeight() - 21 * Constant.ratio_y;
			// The chord-sequence staff sets the clef 2*ratio_y higher than the other modes (21
			// instead of 23).
			cacheCanvas.drawBitmap(g_clef, 0, y - offset, null);
			gap = (int) (75 * ratio_x);
		}
		// 绘制一定范围的音符的集合
		switch (drawMode) {
		case 1:
			drawRule_single(flag, temp, startY - 50);
			break;
		case 2:
			drawRule_double(flags, temps, startY - 50);
			break;
		case 3:
			drawRule_treble(flags, temps, startY - 50);
			break;
		case 4:
			drawRule_quadruple(flags, temps, startY - 50);
			break;
		case 5:
			for (int i = 0; i < cms.size(); i++) {
				paintX = (int) (40 * ratio_x + gap * i);
				// 绘制每一个和弦
				ChordModel cm = cms.get(i);
				// this.flags and this.temps name the shared fields, because the parameters of the
				// same names hide them; each chord copies getType() entries.
				for (int j = 0; j < cm.getType(); j++) {
					// 获取每个对应的旗子
					this.flags[j] = (Byte) cm.getFlags().get(j);
					this.temps[j] = (Byte) cm.getTemps().get(j);
				}
				if (cm.getType() == 3) {
					drawRule_treble(this.flags, this.temps, startY - 50);
				} else {
					drawRule_quadruple(this.flags, this.temps, startY - 50);
				}

			}
			break;
		default:
			break;
		}
		return mBitmap;
	}

	/**
	 * 绘制和弦连接的选项图片
	 * 
	 * @param list
	 */
	public ArrayList<Bitmap> paintChordConnChoiceBitmap(ArrayList<ConnModel> list) {
		// Builds one framed option image, 214 x 83 (scaled), per connection model from the chord
		// images cached by loadConnBitmap. That method must run first, because connCanvas and both
		// maps are created there. The chords are laid side by side and centered, and the frame is
		// drawn in gray.
		ArrayList<Byte> listdata_byte = null;
		ArrayList<String> listdata_string = null;
		ArrayList<Bitmap> listImage = new ArrayList<Bitmap>();
		// 准备工具
		boardPaint.setColor(Color.GRAY);
		for (int i = 0; i < list.size(); i++) {
			Bitmap choiceBitmap = Bitmap.createBitmap((int) (214 * ratio_x),
					(int) (83 * ratio_y), Config.ARGB_8888);
			connCanvas.setBitmap(choiceBitmap);
			connCanvas.clipRect(0, 0, choiceBitmap.getWidth(),
					choiceBitmap.getHeight());
			// 绘制背景
			connCanvas.drawColor(Color.WHITE);
			// 一个个的检查
			ConnModel connModel = list.get(i);
			int type = -1;
			int totalLength = -1;
			// 获取长度
			if ("conn3".equals(connModel.getName())) {
				// "conn3" models give integer keys into the triad map; any other name gives
				// strings that may point into either map.
				type = 0;
				listdata_byte = connModel.getConn3Chord();
				totalLength = listdata_byte.size();
			} else {
				type = 1;
				listdata_string = connModel.getConn37Chord();
				totalLength = listdata_string.size();
			}
			// 居中的起始坐标
			int eachBitmapWidth = picture3ChordMap.get(1).getWidth();
			// Centering uses the width of triad image 1 for every chord. Example: 3 chords, each
			// 50 pixels wide, in a 214-pixel image start at (214 - 150) / 2 = 32.
			float startX = (choiceBitmap.getWidth() - totalLength
					* eachBitmapWidth) / 2.0f;

			switch (type) {
			case 0:
				// 绘制3和弦
				for (int j = 0; j < listdata_byte.size(); j++) {
					int key = listdata_byte.get(j);
					Bitmap src = picture3ChordMap.get(key);
					connCanvas.drawBitmap(src, src.getWidth() * j + startX,
							(float) (83 * ratio_y - src.getHeight()) / 2, null);
				}
				// 绘制包框
				connCanvas.drawRect(0 + 3 * ratio_x, 0 + 3 * ratio_y,
						choiceBitmap.getWidth() - 3 * ratio_x,
						choiceBitmap.getHeight() - 3 * ratio_y, boardPaint);
				break;
			case 1:
				// 绘制3和弦与7和弦
				for (int j = 0; j < listdata_string.size(); j++) {
					// Each entry is split at "c": a first part of "3" selects the triad map and
					// anything else the seventh map, and the second part is parsed as the key.
					String[] str = listdata_string.get(j).split("c");
					int key = Integer.parseInt(str[1]);
					// 获取画图
					if ("3".equals(str[0])) {
						Bitmap src = picture3ChordMap.get(key);
						connCanvas.drawBitmap(src, src.getWidth() * j
								+ startX,
								(float) (83 * ratio_y - src.getHeight()) / 2,
								null);
					} else {
						// Seventh-chord images are shifted 5*ratio_x to the right of their slot.
						Bitmap src = picture7ChordMap.get(key);
						connCanvas.drawBitmap(src, src.getWidth() * j
								+ startX + 5 * ratio_x,
								(float) (83 * ratio_y - src.getHeight()) / 2,
								null);
					}
				}
				// 绘制包框
				connCanvas.drawRect(0 + 3 * ratio_x, 0 + 3 * ratio_y,
						choiceBitmap.getWidth() - 3 * ratio_x,
						choiceBitmap.getHeight() - 3 * ratio_y, boardPaint);
				break;
			default:
				break;
			}
			// 加入绘制好的图片进行存储
			listImage.add(choiceBitmap);
		}
		return listImage;
	}

	/**
	 * 绘制选择的边框作用
	 * 
	 * @param bitmap
	 */
	public Bitmap showBitmap(Bitmap bitmap, int color) {
		// Redraws the frame of an existing option image in the given color, changing that image
		// itself, and returns it. The image must be mutable, and connCanvas must already exist.
		connCanvas.setBitmap(bitmap);
		boardPaint.setColor(color);
		connCanvas.drawRect(0 + 3 * ratio_x, 0 + 3 * ratio_y,
				bitmap.getWidth() - 3 * ratio_x, bitmap.getHeight() - 3
						* ratio_y, boardPaint);
		return bitmap;
	}

	// 和弦图片缓存
	private HashMap<Integer, Bitmap> picture3ChordMap;
	private HashMap<Integer, Bitmap> picture7ChordMap;
	// 和弦连接选项的画布
	private Canvas connCanvas;

	/**
	 * 加载和弦图片素材
	 */
	public void loadConnBitmap() {
		// 加载3和弦素材
		int[] material3chord = { R.drawable.do_chord3_turn0,
				R.drawable.do_chord3_turn0, R.drawable.fa_chord3_turn0,
				R.drawable.so_chord3_turn0, R.drawable.do_chord3_turn1,
				R.drawable.fa_chord3_turn1, R.drawable.so_chord3_turn1,
				R.drawable.do_chord3_turn2, R.drawable.fa_chord3_turn2,
				R.drawable.ri_chord3_turn0, R.drawable.mi_chord3_turn0,
				R.drawable.la_chord3_turn0, R.drawable.la_chord3_turn0,
				R.drawable.ri_chord3_turn1, R.drawable.mi_chord3_turn1,
				R.drawable.la_chord3_turn1, R.drawable.la_chord3_turn1,
				R.drawable.ri_chord3_turn2, R.drawable.mi_chord3_turn2,
				R.drawable.la_chord3_turn2, R.drawable.si_chord3_turn0,// 21
				R.drawable.si_chord3_turn0, R.drawable.si_chord3_turn1,
				R.drawable.si_chord3_turn2, R.drawable.fa_chord3_turn2,
				R.drawable.so_chord3_turn2, R.drawable.so_chord3_turn1,
				R.drawable.mi_chord3_turn2 };
		// 加载7和弦素材
		int[] material7chord = { R.drawable.do_chord7_turn0,
				R.drawable.fa_chord7_turn0, R.drawable.do_chord7_turn1,
				R.drawable.fa_chord7_turn1, R.drawable.do_chord7_turn2,
				R.drawable.fa_chord7_turn2, R.drawable.do_chord7_turn3,
				R.drawable.ri_chord7_turn0, R.drawable.mi_chord7_turn0,
				R.drawable.la_chord7_turn0, R.drawable.la_chord7_turn0,
				R.drawable.ri_chord7_turn1, R.drawable.mi_chord7_turn1,
				R.drawable.la_chord7_turn1, R.drawable.la_chord7_turn1,
				R.drawable.ri_chord7_turn2, R.drawable.mi_chord7_turn2,
				R.drawable.la_chord7_turn2, R.drawable.ri_chord7_turn3,
				R.drawable.la_chord7_turn3, R.drawable.si_chord7_turn0,// 21
				R.drawable.si_chord7_turn0, R.drawable.si_chord7_turn1,
				R.drawable.si_chord7_turn2, R.drawable.si_chord7_turn3,
				R.drawable.so_chord7_turn0, R.drawable.so_chord7_turn1,
				R.drawable.so_chord7_turn2, R.drawable.so_chord7_turn3,
				R.drawable.si_chord7_turn0, R.drawable.si_chord7_turn0,// 31
				R.drawable.si_chord7_turn1, R.drawable.si_chord7_turn2,
				R.drawable.si_chord7_turn3, R.drawable.ri_chord7_turn3,
				R.drawable.mi_chord7_turn3, R.drawable.so_chord7_turn3,// 37
				R.drawable.so_chord7_turn1, R.drawable.fa_chord7_turn2,
				R.drawable.so_chord7_turn2, R.drawable.mi_chord7_turn2 };
		// Keys start at 1, matching the lookups in paintChordConnChoiceBitmap, including the width
		// read from key 1.
		picture3ChordMap = new HashMap<Integer, Bitmap>();
		picture7ChordMap = new HashMap<Integer, Bitmap>();
		// connCanvas is created only here.
		connCanvas = new Canvas();
		for (int i = 0; i < material3chord.length; i++) {
			picture3ChordMap.put(i + 1, tool.zoomBitmap(context,
					material3chord[i], 40.0f));
		}
		for (int i = 0; i < material7chord.length; i++) {
			picture7ChordMap.put(i + 1, tool.zoomBitmap(context,
					material7chord[i], 40.0f));
		}

	}

	/**
	 * 设置当前题目的指示标位置，-1 表示不显示
	 */

	public void testPaintNavigation(int count) {
		// count is a 1-based question number, so 1 marks slot 0. -1 hides the marker; 0, or a
		// number past the slot count, throws in listNoteCurX.get.
		if (count != -1) {
			question_indicator_x = listNoteCurX.get(count - 1);
			System.out.println("testPaintNavigation--->" + question_indicator_x);
		} else {
			question_indicator_x = count;
		}
		invalidate();

	}

	/****************************************************************/
	/************************ saveBitmap ***************************/
	/****************************************************************/

	public void deletFiles(File ff) {
		// Deletes depth-first: a folder's contents are removed before the folder itself, because
		// File.delete does not remove a folder that still has entries.
		if (ff.exists()) {
			if (ff.isDirectory()) {
				File[] files = ff.listFiles();
				for (int i = 0; i < files.length; i++)
					deletFiles(files[i]);
			}
			ff.delete();
		} else {
			System.out.println("所删除的文件不存在!");
		}
	}

	/**
	 * 删除picture目录下与该bitmap对应的文件
	 * 
	 * @param bitmap
	 */
	public void deleteBitmap(Bitmap bitmap) {
		// Looks for a PNG named after bitmap.toString() in the picture folder on external storage,
		// and deletes it if present; a missing file is ignored.
		if (bitmap != null) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/picture/" + bitmap.toString() + ".png");
			if (file.exists()) {
				if (file.delete()) {
					System.out.println("删除成功!");
				} else {
					System.out.println("删除失败!");
				}
			}
		}
	}

	/**
	 * 截取当前控件的所有内容
	 */
	public void saveCanvasBitmap() {
		// Renders the whole view through draw() into a bitmap of the view's fixed size and writes
		// it as a PNG to the seesingbitmap folder, named after that bitmap's toString(). Errors
		// are printed, not thrown, and the stream is closed in finally.
		Bitmap bitmap = Bitmap.createBitmap(VIEW_WIDTH, VIEW_HEIGTH,
				Bitmap.Config.ARGB_8888);
		Canvas tempCanvas = new Canvas(bitmap);
		draw(tempCanvas);
		// 开始保存
		FileOutputStream fos = null;
		String filename = bitmap.toString().trim() + ".png";
		File fileFolder = new File(Environment.getExternalStorageDirectory()
				+ "/seesingbitmap/");
		// mkdir creates only this last folder level.
		if (!fileFolder.exists()) {
			fileFolder.mkdir();
		}
		File pngFile = new File(fileFolder, filename);// 声明目标文件
		try {
			fos = new FileOutputStream(pngFile);// 打开文件流
			// 以下对原始图片进行保存
			bitmap.compress(CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {// 最后一定要记得关闭
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 将标准答案Bitmap 与 用户答案的Bitmap的内容保存至SD卡中的指定位置
	 */
	public void saveTotalBitmap() {
		// Saves the reference image and the answer image as two separate PNG files; either one is
		// skipped if it has not been built yet.
		if (resultBitmap != null) {
			saveBitmap(resultBitmap);
		}

		if (userBitmap != null) {
			saveBitmap(userBitmap);
		}
	}

	/**
	 * 保存为PNG格式的图片信息
	 * 
	 * @param bitmap
	 */
	public void saveBitmap(Bitmap bitmap) {
		// Uses the same file naming and error handling as saveCanvasBitmap, for the given bitmap.
		FileOutputStream fos = null;
		String filename = bitmap.toString().trim() + ".png";
		File fileFolder = new File(Environment.getExternalStorageDirectory()
				+ "/seesingbitmap/");
		if (!fileFolder.exists()) {
			fileFolder.mkdir();
		}
		File jpgFile = new File(fileFolder, filename);// 声明目标文件
		try {
			fos = new FileOutputStream(jpgFile);// 打开文件流

			// 以下对原始图片进行保存
			bitmap.compress(CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {// 最后一定要记得关闭
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	// 刷新界面
	public void updatemyself() {
		// Public hook that lets other classes request a redraw.
		invalidate();
	}

}
