/*
 * Draws ear-training staff exercises into off-screen bitmaps and shows them on screen. One shared
 * Canvas, cacheCanvas, is pointed at whichever bitmap is being built: the user's answer sheet, the
 * answer key, a reference thumbnail or a step-by-step test image. drawUserBitmap and
 * drawResultBitmap lay out the stave, the column dividers and the numbers, and they fill
 * listNoteCurX with the left edge of each column. drawNote then places notes through the
 * drawRule_* methods, which use getY for vertical positions and drawExtraLine for ledger lines.
 * Each committed step is pushed to listClear so that clearOneNote can undo it.
 */
package com.zenrorel.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrorel.Control.RandomQuestion;
import com.zenrorel.Global.Constant;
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

/**
 * Layout numbers in this class are unscaled units multiplied by the integer ratio_x or ratio_y, so
 * at a ratio of 1 a unit is one pixel.
 */
public class TestView extends View {
	/**
	 * Callers scale this by ratio_x. Each column is (830 - 40) * ratio_x divided by the question
	 * count wide, and onMeasure adds 30 units of margin.
	 */
	public static final int FIVE_LINE_WIDTH = 830; // 五线谱的宽度
	private final int FIVE_LINE_HEIGHT = 32; // 五线谱的高度
	private final int VIEW_WIDTH = (int) (910 * Constant.ratio_x);
	/**
	 * onMeasure reports this as the view height, and onDraw centres the user sheet against it.
	 */
	private final int VIEW_HEIGTH = (int) (270 * Constant.ratio_y);
	/**
	 * Set on every exam-mode onDraw as a quarter of the height left over beside userBitmap.
	 * confirmTouchTitle measures its tap band from it.
	 */
	public int test_y; // 测试状态下绘制的Y偏移量

	/**
	 * Set by drawRule_double after sorting. The lower note has the larger y, so rootNote_y minus
	 * crownNote_y is positive when the notes differ.
	 */
	private int rootNote_y; // 双音低音Y坐标
	private int crownNote_y; // 双音高音Y坐标
	private int size_note; // 音符数量
	private int size_flag; // 升降号数量

	/**
	 * One bitmap per committed user step. Entry 0 is the blank sheet from drawUserBitmap, so after
	 * n steps the list holds n + 1 entries and drawNote can reach back to the sheet as it stood
	 * before the current group.
	 */
	public List<Bitmap> listClear; // 存储Bitmap对象，以便退步
	private int questionCount; // 题目数量

	/**
	 * Left x of every column, rebuilt by drawSplitLine. index selects the column the next note
	 * goes into.
	 */
	private ArrayList<Integer> listNoteCurX; // 题目的X坐标集合
	/**
	 * Column width, set by drawSplitLine or by paintReferenceBitmap. Every drawRule_* method
	 * centres its note group inside this width.
	 */
	private int gap; // 题目间隔
	private int ratio_x, ratio_y; // 屏幕比例
	private boolean showResultFlag = false;// 判断显示标准答案的标志
	/**
	 * Counts drawNote calls since the last reset. drawNote uses it both to decide when index
	 * advances and to locate earlier snapshots in listClear.
	 */
	private int stepCount; // 步骤

	// 以下是绘图资源图片
	private Bitmap g_clef; // 分谱号
	private Bitmap note_flag_down;// 降号
	private Bitmap note_flag_up;// 升号
	private Bitmap note;// 音符
	private Bitmap resultBitmap;// 存放答案的bitmap
	private Bitmap userBitmap;// 存放用户对象
	private Bitmap stepBitmap = null;// 存放步骤对象
	private Bitmap testBitmap;// testStepByStep()专用缓存
	/**
	 * Shared target for nearly all drawing. Each build method calls setBitmap first, and later
	 * drawRule_* calls write into whatever bitmap that call left attached.
	 */
	private Canvas cacheCanvas;// 缓存画布对象
	/**
	 * Created only by loadConnBitmap, so that method has to run before paintChordConnChoiceBitmap
	 * or showBitmap.
	 */
	private Canvas connCanvas;// 和弦连接选择图的画布对象

	private Paint paint; // 绘制分谱线画笔对象
	private Paint mPaint; // 绘题目画笔对象
	private Paint tipPaint; // 绘Tips画笔对象
	private Paint boardPaint; // 选择的题目的画笔对象
	private ArrayList<Bitmap> paintSingleRefBitmapList;// 参考的单音答案bitmap集合
	private ArrayList<Bitmap> paintDoubleRefBitmapList;// 参考的双音音答案bitmap集合
	private ArrayList<Bitmap> paintChordRefBitmapList;// 参考的和弦答案bitmap集合
	private int paintX; // 绘图X坐标
	private int paintY; // 绘图Y坐标

	private HashMap<Integer, Integer> picture3ChordMap; // 三和弦图片集合
	private HashMap<Integer, Integer> picture7ChordMap; // 七和弦图片集合
	private SingingListeningExam sle; // 听音测试的Activity对象
	private PopupWindow popupWindow; // 弹出窗口
	private View rootView; // 弹出显示答案框view
	private TextView tv_standard_result; // 显示答案的textView
	private ArrayList<ChordModel> lisModels; // 和弦答案的集合
	private ArrayList<Byte> listFlag; // 符号的标志的集合
	private ArrayList<Byte> listTemp; // 符号的音调的集合
	private ArrayList<Byte> listResult; // 答案的集合

	private ArrayList<Byte> single_flag; // 存储单音符号的标志的集合
	private ArrayList<Byte> single_data; // 存储单音符号的值的集合
	private ArrayList<Byte> double_flag; // 存储双音符号的标志的集合
	private ArrayList<Byte> double_data; // 存储双音符号的值的集合

	public boolean isTestOver; // 听音测试是否结束的标志

	/**
	 * Column that the next note group is placed in. drawNote and testStepByStep advance it, and
	 * clearOneNote moves it back.
	 */
	private int index = 0; // 当前题目的索引
	/**
	 * Scratch arrays four entries long, enough for a four-note chord. Several methods overwrite
	 * them, so their contents only hold until the next such call.
	 */
	private byte[] flags = new byte[] { 0, 0, 0, 0 }; // 符号的标志
	private byte[] temps = new byte[] { 0, 0, 0, 0 }; // 符号的音调值
	/**
	 * -1 means index advances by stepCount modulo the notes per chord. Any other value counts the
	 * notes placed in the current chord, which mixed three- and four-note sets need because the
	 * chord size changes from column to column.
	 */
	private int extra; // 是否是单一的和弦模式，用于退步
	private Context context;// 上下文对象
	public final int ACTIVITY_ID_EARSINGLE = 1;
	public final int ACTIVITY_ID_SINGINGLISTENINGEXAM = 2;
	/**
	 * Stays 0 when the context is neither activity, and then onTouchEvent only dismisses the
	 * popup.
	 */
	private int activityID; // 听音测试模式和听音考级测试模式的区别ID

	public TestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The exam context gets the answer popup and the per-question note lists. Every other
		// context is kept in the context field so RandomQuestion can use it.
		if (context instanceof SingingListeningExam) {
			sle = (SingingListeningExam) context;

			rootView = sle.getLayoutInflater()
					.inflate(R.layout.popup_standard, null);
			tv_standard_result = (TextView) rootView
					.findViewById(R.id.tv_standard_result);
			popupWindow = new PopupWindow(rootView);
			single_flag = new ArrayList<Byte>();
			single_data = new ArrayList<Byte>();
			double_flag = new ArrayList<Byte>();
			double_data = new ArrayList<Byte>();
			isTestOver = false;

			activityID = ACTIVITY_ID_SINGINGLISTENINGEXAM;// 听音测试
		} else {
			this.context = context;
			if (context instanceof EarSingle) {
				activityID = ACTIVITY_ID_EARSINGLE;// 听音考级测试
			}
		}
		// Must run before the paints are set up, because the border stroke width and the text
		// sizes below read ratio_x and ratio_y.
		modifyVariable();
		paint = new Paint();
		mPaint = new Paint();
		tipPaint = new Paint();
		boardPaint = new Paint();

		paint.setStrokeWidth(1f);
		mPaint.setStrokeWidth(1f);
		tipPaint.setStrokeWidth(1f);
		boardPaint.setStrokeWidth(ratio_x * 3);

		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.BLACK);

		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.parseColor("#FF31FF"));

		tipPaint.setAntiAlias(true);
		tipPaint.setDither(true);

		boardPaint.setColor(Color.GRAY);
		boardPaint.setStyle(Paint.Style.STROKE);

		cacheCanvas = new Canvas();
		// No bitmap is attached yet. Drawing only lands somewhere once a build method calls
		// setBitmap.
		cacheCanvas.drawColor(Color.WHITE);

		listClear = new ArrayList<Bitmap>();
		// The plain list is replaced by its synchronized wrapper, so every later access goes
		// through the wrapper.
		listClear = Collections.synchronizedList(listClear);

		listNoteCurX = new ArrayList<Integer>();
		paint.setTextSize(12f * ratio_y);
		mPaint.setTextSize(12f * ratio_y);
		tipPaint.setTextSize(12f * ratio_y);
	}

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

	/** 设置Index索引值 **/
	public void setIndex(int index) {
		this.index = index;
	}

	/** 获取Index索引值 **/
	public int getIndex() {
		return index;
	}

	public List<Bitmap> getListClear() {
		return listClear;
	}

	public void setListNoteCurX(ArrayList<Integer> listNoteCurX) {
		// drawSplitLine clears and refills whichever list is held here, so a list passed in is
		// changed by later layout calls.
		this.listNoteCurX = listNoteCurX;
	}

	public Bitmap getResultBitmap() {
		return resultBitmap;
	}

	public void setPaintX(int paintX) {
		// Sets the column x that a following drawRule_* call starts from. The rule then moves it
		// while placing accidentals and heads.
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

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		// No exam activity means practice mode. There the sheet is either centred alone or, after
		// showResult, stacked above the answer key with labels.
		if (sle == null) {
			/** 听音测试的onDraw **/
			if (!showResultFlag) {
				if (userBitmap != null) {
					// Centres the sheet vertically. For example, a view 270 high and a sheet 130
					// high at ratio 1 put the sheet at y 70.
					canvas.drawBitmap(userBitmap, 0,
							(VIEW_HEIGTH - userBitmap.getHeight()) / 2, null);
				}
			} else if (showResultFlag) {
				if (userBitmap != null) {
					// In result mode the user sheet starts at 15 units and the answer key at 170
					// units, with the labels just above each.
					canvas.drawBitmap(userBitmap, 0, 15 * ratio_y, null);
				}
				canvas.drawText("您的答案:", 10, 25 * ratio_y, paint);
				canvas.drawText("标准答案:", 10, 150 * ratio_y, paint);
				if (resultBitmap != null) {
					canvas.drawBitmap(resultBitmap, 0, 170 * ratio_y, null);
				}
			}
		} else {
			/** 听音考级的onDraw **/
			if (userBitmap != null) {
				// In exam mode the sheet sits a quarter of the leftover height down. At ratio 1
				// that is (270 - 130) / 4 = 35, and the value is kept for hit-testing.
				test_y = (VIEW_HEIGTH - userBitmap.getHeight()) / 4;
				canvas.drawBitmap(userBitmap, 0, test_y, null);
			}
		}
	}

	/** 设定黑色素材和绘制的参数比例 **/
	private void modifyVariable() {
		// Black assets are the default. testDrawAllRefBitmap and resetPaintRes swap these fields
		// to green or red sets later.
		note_flag_down = Constant.black_flag_down;
		note_flag_up = Constant.black_flag_up;
		note = Constant.blackNote;
		g_clef = Constant.blackStaff;
		// Ratios are cut to whole numbers here, with a floor of 1 so no scaled
		// size goes to zero.
		ratio_x = Math.max(1, (int) Constant.ratio_x);
		ratio_y = Math.max(1, (int) Constant.ratio_y);
		System.out.println("modifyVariable-->设定绘制的参数比例");
	}

	/** 进行绘图，TestView的核心入口方法,该模式适合听音考级 **/
	public void drawNote(int flag, int noteID, byte[] flags, byte[] noteIDs,
			int offset, int drawMode, int indexNote) {
		// Both counters advance before the mode checks, so the modulo tests below see the count
		// that includes this note.
		stepCount++;
		if (extra != -1) {
			extra++;
		}
		// Zero offset is the user-input path, which commits a snapshot. Any other offset, such as
		// the -25 passed by drawResultBitmap, draws a whole group per call onto the current canvas
		// target.
		if (offset == 0) {
			// paintX is read before index changes, so the note goes into the column that index
			// pointed at on entry.
			paintX = listNoteCurX.get(index);
			switch (drawMode) {
			case 0:
				index++;
				break;
			case 1:
				index++;
				break;
			case 2:
				// Two notes per column. For example, steps 1 and 2 both use column 0, and index
				// becomes 1 only after step 2.
				if (stepCount % 2 == 0) {
					index++;
				}
				break;
			case 3:
				// With extra at -1 the column advances every third step. Otherwise extra counts
				// this chord's notes and resets to 0 once a triad is complete.
				if (extra == -1) {
					if (stepCount % 3 == 0) {
						index++;
					}
				} else if (extra == 3) {
					index++;
					extra = 0;
				}
				break;
			case 4:
				if (extra == -1) {
					if (stepCount % 4 == 0) {
						index++;
					}
				} else if (extra == 4) {
					index++;
					extra = 0;
				}
				break;
			}
		} else {
			// Scaled by ratio_y so it matches getY's vertical units. Each call here advances one
			// column, because one call draws the full group.
			offset = offset * ratio_y;
			paintX = listNoteCurX.get(index);
			index++;
		}
		// indexNote is how many notes of the current group exist. The base bitmap becomes
		// listClear.get(stepCount - indexNote), the sheet as it stood before the group's first
		// note, so the whole group is redrawn over it. For example, at step 4 with indexNote 2
		// this fetches entry 2, the sheet after the first pair.
		switch (indexNote) {
		case 1: {
			if (offset == 0) {
				// Points cacheCanvas at stepBitmap so that the rule below draws onto it. On the
				// non-zero offset path the canvas keeps the target its caller set.
				stepBitmap = Bitmap.createBitmap(userBitmap);
				cacheCanvas.setBitmap(stepBitmap);
			}
			drawRule_single(flag, noteID, offset);
			break;
		}
		case 2: {
			if (offset == 0) {
				// On the group's first step no earlier snapshot is needed, so the current
				// userBitmap is used as it is.
				if (stepCount > 1) {
					userBitmap = listClear.get(stepCount - 2);
				}
				stepBitmap = Bitmap.createBitmap(userBitmap);
				cacheCanvas.setBitmap(stepBitmap);
			}
			drawRule_double(flags, noteIDs, offset);
			break;
		}
		case 3: {
			if (offset == 0) {
				if (stepCount > 2) {
					userBitmap = listClear.get(stepCount - 3);
				}
				stepBitmap = Bitmap.createBitmap(userBitmap);
				cacheCanvas.setBitmap(stepBitmap);
			}
			drawRule_treble(flags, noteIDs, offset);
			break;
		}
		case 4: {
			if (offset == 0) {
				if (stepCount > 3) {
					userBitmap = listClear.get(stepCount - 4);
				}
				stepBitmap = Bitmap.createBitmap(userBitmap);
				cacheCanvas.setBitmap(stepBitmap);
			}
			drawRule_quadruple(flags, noteIDs, offset);
			break;
		}
		}
		// Only user steps are committed. The new bitmap becomes the displayed sheet and is
		// appended, which keeps listClear at stepCount + 1 entries.
		if (offset == 0) {
			userBitmap = stepBitmap;
			listClear.add(userBitmap);// 这里的bitmap是最新添加众多音符后的bitmap，便于绘制
		}
		invalidate();
	}

	/** 单音绘制规则 **/
	public void drawRule_single(int flag, int noteID, int offset) {
		// A lone head is 18 units wide and is centred in the column. For example, gap 158 at ratio
		// 1 shifts paintX by 70. With an accidental the group is 36 wide and the shift is 61.
		if (flag == 0) {
			paintX += (gap - 18 * ratio_x) / 2;
			paintY = getY(noteID, offset);
		} else {
			paintX += (gap - 36 * ratio_x) / 2;
			paintY = getY(noteID, offset);
			if (flag == 1) {
				// The sharp is centred on the head and lifted 2 units. The flat's bottom edge is
				// aligned with the bottom of the head.
				cacheCanvas.drawBitmap(note_flag_up,
						paintX,
						paintY - (note_flag_up.getHeight() - note.getHeight())
								/ 2 - 2, null);
			}
			if (flag == -1) {
				cacheCanvas.drawBitmap(note_flag_down, paintX, paintY
						- (note_flag_down.getHeight() - note.getHeight()), null);
			}
			// The head sits 18 units right of the accidental, and drawExtraLine takes that final x
			// for its ledger lines.
			paintX += ratio_x * 18;
		}
		cacheCanvas.drawBitmap(note, paintX, paintY, null);
		drawExtraLine(noteID, offset, paintX);
	}

	/** 双音程绘制规则 **/
	public void drawRule_double(byte[] flag, byte[] noteID, int offset) {
		// XOR swap that puts the lower note first. Its flag is swapped with it so each flag stays
		// with its note. The caller's arrays are reordered in place.
		if (noteID[1] - noteID[0] < 0) { // 数组进行排序，由小到大
			noteID[1] ^= noteID[0];
			noteID[0] = (byte) (noteID[1] ^ noteID[0]);
			noteID[1] ^= noteID[0];

			flag[1] ^= flag[0];
			flag[0] = (byte) (flag[1] ^ flag[0]);
			flag[1] ^= flag[0];
		}

		rootNote_y = getY(noteID[0], offset);
		crownNote_y = getY(noteID[1], offset);
		// Each getY step is 4 * ratio_y, so a D_value of 8 * ratio_y means the notes are two steps
		// apart and their heads do not collide.
		int D_value = rootNote_y - crownNote_y;

		// Case A: no accidentals and no collision. Both heads share one x in an 18-unit-wide
		// group.
		if ((D_value >= 8 * ratio_y && flag[0] == 0 && flag[1] == 0)) {// A
			// 双音都是本位的，并且距离>=2个间距
			paintX += (gap - 18 * ratio_x) / 2;
			cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
			drawExtraLine(noteID[0], offset, paintX);

			cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
			drawExtraLine(noteID[1], offset, paintX);
		} else if ((D_value >= 8 * 4 * ratio_y && flag[0] == -1 && flag[1] == 1)
				|| (D_value >= 6 * 4 * ratio_y && flag[0] == -1 && flag[1] == -1)
				|| (D_value >= 6 * 4 * ratio_y && flag[0] == 1 && flag[1] == 1)
				|| (D_value >= 4 * 4 * ratio_y && flag[0] == 1 && flag[1] == -1)
				|| (D_value >= 8 * ratio_y && flag[0] != 0 && flag[1] == 0)
				|| (D_value >= 8 * ratio_y && flag[0] == 0 && flag[1] != 0)) {// B

			paintX += (gap - 36 * ratio_x) / 2;
			// Every note, with or without an accidental, is pushed 18 right and drawn, then paintX
			// is moved back. That keeps both heads on one x with the accidentals in the left slot.
			for (int i = 0; i < 2; i++) {
				paintY = getY(noteID[i], offset);

				if (flag[i] == 1) {
					cacheCanvas
							.drawBitmap(
									note_flag_up,
									paintX,
									paintY
											- (note_flag_up.getHeight() - note
													.getHeight()) / 2 - 2, null);
					paintX += ratio_x * 18;
				} else if (flag[i] == -1) {
					cacheCanvas.drawBitmap(note_flag_down, paintX, paintY
							- (note_flag_down.getHeight() - note.getHeight()),
							null);
					paintX += ratio_x * 18;
				} else {
					paintX += ratio_x * 18;
				}
				cacheCanvas.drawBitmap(note, paintX, paintY, null);
				drawExtraLine(noteID[i], offset, paintX);
				paintX -= ratio_x * 18;
			}
		} else if (D_value < 8 * ratio_y && D_value > 0 && flag[0] == 0
				&& flag[1] == 0) {// C
			paintX += (gap - 36 * ratio_x) / 2;
			cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
			drawExtraLine(noteID[0], offset, paintX);
			paintX += ratio_x * 18;
			cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
			drawExtraLine(noteID[1], offset, paintX);
		} else if ((D_value >= 8 * ratio_y && D_value < 4 * 8
				* ratio_y && flag[0] == -1 && flag[1] == 1)
				|| (D_value >= 8 * ratio_y && D_value < 4 * 4
						* ratio_y && flag[0] == 1 && flag[1] == -1)
				|| (D_value >= 8 * ratio_y && D_value < 6 * 4
						* ratio_y && flag[0] == 1 && flag[1] == 1)
				|| (D_value >= 8 * ratio_y && D_value < 6 * 4
						* ratio_y && flag[0] == -1 && flag[1] == -1)) {// D
			paintX += (gap - 42 * ratio_x) / 2;
			for (int i = 0; i < 2; i++) {
				paintY = getY(noteID[i], offset);

				if (flag[i] == 1) {
					cacheCanvas
							.drawBitmap(
									note_flag_up,
									paintX,
									paintY
											- (note_flag_up.getHeight() - note
													.getHeight()) / 2 - 2, null);
					paintX += ratio_x * 12;
				}
				if (flag[i] == -1) {
					cacheCanvas.drawBitmap(note_flag_down, paintX, paintY
							- (note_flag_down.getHeight() - note.getHeight()),
							null);
					paintX += ratio_x * 12;
				}
				if (i == 1) {
					paintX += ratio_x * 4;
				}
			}
			cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
			drawExtraLine(noteID[0], offset, paintX);
			cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
			drawExtraLine(noteID[1], offset, paintX);

		} else if ((D_value < 8 * ratio_y && D_value > 0 && flag[0] == 0 && flag[1] != 0)
				|| (D_value < 8 * ratio_y && D_value > 0 && flag[0] != 0 && flag[1] == 0)) {// E

			paintX += (gap - 48 * ratio_x) / 2;
			if (flag[0] == 0 && flag[1] != 0) {
				if (flag[1] == 1) {
					cacheCanvas.drawBitmap(
							note_flag_up,
							paintX,
							crownNote_y
									- (note_flag_up.getHeight() - note
											.getHeight()) / 2 - 2, null);
					paintX += ratio_x * 18;
				}
				if (flag[1] == -1) {
					cacheCanvas.drawBitmap(note_flag_down, paintX, crownNote_y
							- (note_flag_down.getHeight() - note.getHeight()),
							null);
					paintX += ratio_x * 18;
				}

				cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
				drawExtraLine(noteID[0], offset, paintX);

				paintX += ratio_x * 18;
				cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
				drawExtraLine(noteID[1], offset, paintX);

			} else if (flag[0] != 0 && flag[1] == 0) {
				if (flag[0] == 1) {
					cacheCanvas.drawBitmap(
							note_flag_up,
							paintX,
							rootNote_y
									- (note_flag_up.getHeight() - note
											.getHeight()) / 2 - 2, null);
					paintX += ratio_x * 18;
				}
				if (flag[0] == -1) {
					cacheCanvas.drawBitmap(note_flag_down, paintX, rootNote_y
							- (note_flag_down.getHeight() - note.getHeight()),
							null);
					paintX += ratio_x * 18;
				}

				cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
				drawExtraLine(noteID[0], offset, paintX);

				paintX += ratio_x * 18;
				cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
				drawExtraLine(noteID[1], offset, paintX);
			}
		} else if (D_value < 8 * ratio_y && D_value > 0 && flag[0] != 0
				&& flag[1] != 0) {// F

			paintX += (gap - 60 * ratio_x) / 2;
			for (int i = 0; i < 2; i++) {
				paintY = getY(noteID[i], offset);
				if (flag[i] == 1) {
					cacheCanvas
							.drawBitmap(
									note_flag_up,
									paintX,
									paintY
											- (note_flag_up.getHeight() - note
													.getHeight()) / 2 - 2, null);
					paintX += ratio_x * 12;
				}
				if (flag[i] == -1) {
					cacheCanvas.drawBitmap(note_flag_down, paintX, paintY
							- (note_flag_down.getHeight() - note.getHeight()),
							null);
					paintX += ratio_x * 12;
				}
				if (i == 1) {
					paintX += ratio_x * 4;
				}
			}
			cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
			drawExtraLine(noteID[0], offset, paintX);

			paintX += ratio_x * 18;
			cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
			drawExtraLine(noteID[1], offset, paintX);
		} else if (D_value == 0) {// G
			if (flag[0] == 0 && flag[1] == 0) {
				paintX += (gap - 45 * ratio_x) / 2;
				for (int i = 0; i < 2; i++) {
					paintY = getY(noteID[i], offset);

					cacheCanvas.drawBitmap(note, paintX, paintY, null);
					drawExtraLine(noteID[i], offset, paintX);
					paintX += ratio_x * 27;
				}
			} else if (flag[0] != 0 && flag[1] != 0) {
				paintX += (gap - 79 * ratio_x) / 2;
				for (int i = 0; i < 2; i++) {
					paintY = getY(noteID[i], offset);
					if (flag[i] == 1) {
						cacheCanvas.drawBitmap(
								note_flag_up,
								paintX,
								paintY
										- (note_flag_up.getHeight() - note
												.getHeight()) / 2 - 2, null);
						paintX += ratio_x * 18;
					}
					if (flag[i] == -1) {
						cacheCanvas
								.drawBitmap(note_flag_down, paintX, paintY
										- (note_flag_down.getHeight() - note
												.getHeight()), null);
						paintX += ratio_x * 18;
					}
					cacheCanvas.drawBitmap(note, paintX, paintY, null);
					drawExtraLine(noteID[i], offset, paintX);
					paintX += ratio_x * 27;
				}
			} else {
				paintX += (gap - 67 * ratio_x) / 2;
				for (int i = 0; i < 2; i++) {
					paintY = getY(noteID[i], offset);
					if (flag[i] == 1) {
						cacheCanvas.drawBitmap(
								note_flag_up,
								paintX,
								paintY
										- (note_flag_up.getHeight() - note
												.getHeight()) / 2 - 2, null);
						paintX += ratio_x * 18;
					}
					if (flag[i] == -1) {
						cacheCanvas
								.drawBitmap(note_flag_down, paintX, paintY
										- (note_flag_down.getHeight() - note
												.getHeight()), null);
						paintX += ratio_x * 18;
					}
					cacheCanvas.drawBitmap(note, paintX, paintY, null);
					drawExtraLine(noteID[i], offset, paintX);
					paintX += ratio_x * 27;
				}
			}
		} else {
			System.out.println("音程--->应该没有这种的可能了吧");
		}
	}

	/** 三音符规则 **/
	public void drawRule_treble(byte[] flag, byte[] noteID, int offset) { // 由小到大排列
		// Exchange sort that puts the three notes in ascending order. Flags move with their notes,
		// and the caller's arrays are changed in place.
		for (int i = 0; i < 3; i++) {// 排序
			for (int j = i + 1; j < 3; j++) {
				if (noteID[j] < noteID[i]) {
					noteID[j] ^= noteID[i];
					noteID[i] = (byte) (noteID[j] ^ noteID[i]);
					noteID[j] ^= noteID[i];

					flag[j] ^= flag[i];
					flag[i] = (byte) (flag[j] ^ flag[i]);
					flag[j] ^= flag[i];
				}
			}
		}

		// 1.统计间距
		// 2.统计前置0
		// 3.画图
		// 4.画线
		size_note = 0;// 音符数量，初始化
		size_flag = 0;// 升降号数量

		/** 0.统计意符数量 [start] **/
		int range23 = Math.abs(getY(noteID[2], offset)
				- getY(noteID[1], offset));// 2、3位间距
		int range12 = Math.abs(getY(noteID[1], offset)
				- getY(noteID[0], offset));// 1、2位间距

		if (range23 >= 8 * ratio_y && range12 >= 8 * ratio_y) {// 意符显示在同一行，1个意符行
			size_note++;
		} else if ((range23 > 0 && range23 < 8 * ratio_y)
				|| (range12 > 0 && range12 < 8 * ratio_y)) {// 2个意符行
			size_note += 2;
		} else { // 意符显示在同一行，1个意符行
			size_note++;
		}

		// 用0来判定是否有升降号
		int x = countRow(range23, flag[2], flag[1], 1);
		int y = countRow(range12, flag[1], flag[0], 2);

		size_flag = x + y; // 共count行升降号
		/** 0.统计意符数量 [end] **/

		paintX += (gap - (size_flag * 12 + size_note * 18) * ratio_x) / 2;

		// All accidentals are drawn first, each in its own 12-unit slot. paintX advances per
		// accidental actually drawn, not per counted column.
		for (int i = 0; i < 3; i++) { // 画意符
			int high = getY(noteID[i], offset);

			if (flag[i] == 1) {
				cacheCanvas
						.drawBitmap(
								note_flag_up,
								paintX,
								high
										- (note_flag_up.getHeight() - note
												.getHeight()) / 2 - 2, null);
				paintX += ratio_x * 12;
			}

			if (flag[i] == -1) {
				cacheCanvas.drawBitmap(note_flag_down, paintX, high
						- (note_flag_down.getHeight() - note.getHeight()), null);
				paintX += ratio_x * 12;
			}
		}
		int note_start_x = paintX;

		// Heads start 4 units past the accidentals when the top note is between 62 and 79,
		// otherwise 8. drawExtraLine draws ledger lines from 3 units left of a head for notes
		// outside that range. Only the top note is checked.
		if (noteID[2] <= 79 && noteID[2] >= 62) {
			note_start_x += ratio_x * 4;
		} else {
			note_start_x += ratio_x * 8;
		}

		// Single column: every head is drawn at the same x, top note first.
		if (size_note == 1) { // 同一行
			for (int i = 2; i >= 0; i--) {
				cacheCanvas.drawBitmap(note, note_start_x,
						getY(noteID[i], offset), null);
				drawExtraLine(noteID[i], offset, note_start_x);
			}
		} else if (size_note == 2) { // 错开绘制的

			// Staggered: the bottom note goes at x1, and each next note switches between x1 and x2
			// only when it is a step from the previous note. For example, 60, 62, 67 at ratio 1
			// give x1, then x2 (4 units apart), then x2 again (12 apart).
			paintX = note_start_x;

			cacheCanvas
					.drawBitmap(note, paintX, getY(noteID[0], offset), null);
			drawExtraLine(noteID[0], offset, paintX);

			int x1 = note_start_x;

			int x2 = x1 + ratio_x * 18;
			for (int i = 1; i < 3; i++) {
				int div_y = Math.abs(getY(noteID[i - 1], offset)
						- getY(noteID[i], offset));
				if (div_y < 8 * ratio_y) {
					paintX = (paintX == x1) ? x2 : x1;
				}
				cacheCanvas.drawBitmap(note, paintX, getY(noteID[i], offset),
						null);
				drawExtraLine(noteID[i], offset, paintX);
			}

		} else {
			System.out.println("<综合测试界面会出现>遗漏的非法三音符绘制");
		}
	}

	/** 统计相邻两音的升降号行数 **/
	public int countRow(int range, byte firstFlag, byte secondFlag, int times) {
		int size = 0;
		if (firstFlag != 0 || secondFlag != 0) {
			if ((firstFlag != 0 && secondFlag == 0)
					|| (firstFlag == 0 && secondFlag != 0)) {
				size++; // 一行
			} else if ((firstFlag == 1 && secondFlag == 1)
					|| (firstFlag == -1 && secondFlag == -1)) {
				// Shared column case. Only the times-1 call counts it, so the shared column is not
				// added twice across pairs.
				if (range >= 24 * ratio_y) {
					if (times == 1) {
						size++;
					}
				} else {
					if (times == 1) {
						size += 2;
					} else {
						size++;
					}
				}
			} else if (firstFlag == 1 && secondFlag == -1) {
				if (range >= 12 * ratio_y) {
					if (times == 1) {
						size++;
					}
				} else {
					if (times == 1) {
						size += 2;

					} else {
						size++;
					}
				}
			} else if (firstFlag == -1 && secondFlag == 1) {
				if (range >= 16 * ratio_y) {
					if (times == 1) {
						size++;
					}
				} else {
					if (times == 1) {
						size += 2;

					} else {
						size++;
					}
				}
			} else {
				System.out.println("这种升降号情况不会出现吧");
			}
		}
		return size;
	}

	/** 四音符绘制规则 **/
	public void drawRule_quadruple(byte[] flag, byte[] noteID, int offset) { // 由小到大排列
		// Same ascending exchange sort as drawRule_treble, over four notes with their flags.
		for (int i = 0; i < 4; i++) {
			for (int j = i + 1; j < 4; j++) {
				if (noteID[j] < noteID[i]) {
					noteID[j] ^= noteID[i];
					noteID[i] = (byte) (noteID[j] ^ noteID[i]);
					noteID[j] ^= noteID[i];

					flag[j] ^= flag[i];
					flag[i] = (byte) (flag[j] ^ flag[i]);
					flag[j] ^= flag[i];
				}
			}
		}

		// 1.统计间距
		// 2.统计前置0
		// 3.画图
		// 4.画线
		size_note = 0;// 音符数量
		size_flag = 0;// 升降号数量

		/** 1 [start] **/
		int range34 = Math.abs(getY(noteID[3], offset)
				- getY(noteID[2], offset));
		int range23 = Math.abs(getY(noteID[2], offset)
				- getY(noteID[1], offset));
		int range12 = Math.abs(getY(noteID[1], offset)
				- getY(noteID[0], offset));

		// 34 23 12 ==> 1 ==> 意符显示在同一行
		if ((range12 >= 8 * ratio_y) && (range23 >= 8 * ratio_y)
				&& (range34 >= 8 * ratio_y)) {// 1
			size_note++;
		} else if ((range12 > 0 && range12 < 8 * ratio_y)
				|| (range23 > 0 && range23 < 8 * ratio_y)
				|| (range34 > 0 && range34 < 8 * ratio_y)) {
			size_note += 2;
		} else {
			size_note++;
		}

		// 用0来判段是否有升降号
		int x = countRow(range23, flag[1], flag[0], 1);
		int y = countRow(range12, flag[2], flag[1], 2);
		int z = countRow(range34, flag[3], flag[2], 3);

		size_flag = x + y + z;
		/** 1 [end] **/

		paintX += (gap - (size_flag * 12 + size_note * 18) * ratio_x) / 2;

		for (int i = 0; i < 4; i++) { // 画意符
			int high = getY(noteID[i], offset);

			if (flag[i] == 1) {
				cacheCanvas
						.drawBitmap(
								note_flag_up,
								paintX,
								high
										- (note_flag_up.getHeight() - note
												.getHeight()) / 2 - 2, null);
				paintX += ratio_x * 12;
			}

			if (flag[i] == -1) {
				cacheCanvas.drawBitmap(note_flag_down, paintX, high
						- (note_flag_down.getHeight() - note.getHeight()), null);
				paintX += ratio_x * 12;
			}
		}
		int note_start_x = paintX;

		// The spacing after the accidentals depends on the third of the four sorted notes, within
		// the same 62 to 79 range as in drawRule_treble.
		if (noteID[2] <= 79 && noteID[2] >= 62) {
			note_start_x += ratio_x * 4;
		} else {
			note_start_x += ratio_x * 8;
		}

		if (size_note == 1) { // 同一行
			for (int i = 3; i >= 0; i--) {
				cacheCanvas.drawBitmap(note, note_start_x,
						getY(noteID[i], offset), null);
				drawExtraLine(noteID[i], offset, note_start_x);
			}
		} else if (size_note == 2) { // 错开绘制的
			int x2 = 0;
			paintX = note_start_x;

			cacheCanvas
					.drawBitmap(note, paintX, getY(noteID[0], offset), null);
			drawExtraLine(noteID[0], offset, paintX);

			int x1 = note_start_x;
			x2 = x1 + ratio_x * 18;
			for (int i = 1; i < 4; i++) {
				int div_y = Math.abs(getY(noteID[i - 1], offset)
						- getY(noteID[i], offset));
				if (div_y < 8 * ratio_y) {
					paintX = (paintX == x1) ? x2 : x1;
				}
				cacheCanvas.drawBitmap(note, paintX, getY(noteID[i], offset),
						null);
				drawExtraLine(noteID[i], offset, paintX);
			}
		} else {
			System.out.println("<综合测试界面会使用到>遗漏的非法的七和弦");
		}
	}

	/**
	 * 绘制加线
	 * 
	 * @param noteID
	 *            根据ID来取得绘制位置
	 * @param startX
	 *            起始X坐标位置
	 * 
	 */
	public void drawExtraLine(int noteID, int offset, int startX) {
		// Ledger lines are 24 units wide, from 3 left of the head to 21 right, so they stick out
		// on both sides of the 18-unit head.
		int nextLine_StartY;// 下一个加线的Y轴坐标位置
		int length = 0;
		int i = 0;
		// 第一步：判断noteID，如果是C4及以下音符，绘制下加线
		if (noteID < 62) {
			length = (getY(noteID, offset) - getY(64, offset)) / (8 * ratio_y);
			nextLine_StartY = 82 * ratio_y + offset;
			for (i = 0; i < length; i++) {
				nextLine_StartY += 8 * ratio_y;
				cacheCanvas.drawLine(startX - 3 * ratio_x, nextLine_StartY,
						startX + 21 * ratio_x, nextLine_StartY, paint);
			}
		}
		// 第二步：判断noteID，如果是A5及以上音符，绘制上加线
		if (noteID > 79 && noteID < 100) {
			length = (getY(77, offset) - getY(noteID, offset)) / (8 * ratio_y);
			nextLine_StartY = 50 * ratio_y + offset;
			for (i = 0; i < length; i++) {
				nextLine_StartY -= 8 * ratio_y;
				cacheCanvas.drawLine(startX - 3 * ratio_x, nextLine_StartY,
						startX + 21 * ratio_x, nextLine_StartY, paint);
			}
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
		// Replaces the measured size with a fixed 860 units of width and the constant height,
		// whatever the parent offered.
		setMeasuredDimension(FIVE_LINE_WIDTH * ratio_x + 30 * ratio_x, VIEW_HEIGTH);
	}

	/**
	 * Maps a note number to the top y of its head. Each listed pitch is 4 * ratio_y from its
	 * neighbour, with E4 at 77. For example, G4 at ratio 1 and offset 0 gives 69. Numbers not
	 * listed return -20 with no offset added.
	 */
	private int getY(int noteID, int offset_Y) {
		int notes_gap = 4 * ratio_y;
		int standard = 77 * ratio_y; // 通过noteID取得其对于的正式符号的位置的Y轴坐标，以E4为参照
		switch (noteID) {
		case 48:// C3
			return standard + notes_gap * 9 + offset_Y;
		case 50:// D3
			return standard + notes_gap * 8 + offset_Y;
		case 52:// E3
			return standard + notes_gap * 7 + offset_Y;
		case 53:// F3
			return standard + notes_gap * 6 + offset_Y;
		case 55:// G3
			return standard + notes_gap * 5 + offset_Y;
		case 57:// A3
			return standard + notes_gap * 4 + offset_Y;
		case 59:// B3
			return standard + notes_gap * 3 + offset_Y;
		case 60:// C4
			return standard + notes_gap * 2 + offset_Y;
		case 62:// D4
			return standard + notes_gap * 1 + offset_Y;
		case 64:// E4
			return standard + offset_Y;
		case 65:// F4
			return standard - notes_gap * 1 + offset_Y;
		case 67:// G4
			return standard - notes_gap * 2 + offset_Y;
		case 69:// A4
			return standard - notes_gap * 3 + offset_Y;
		case 71:// B4
			return standard - notes_gap * 4 + offset_Y;
		case 72:// C5
			return standard - notes_gap * 5 + offset_Y;
		case 74:// D5
			return standard - notes_gap * 6 + offset_Y;
		case 76:// E5
			return standard - notes_gap * 7 + offset_Y;
		case 77:// F5
			return standard - notes_gap * 8 + offset_Y;
		case 79:// G5
			return standard - notes_gap * 9 + offset_Y;
		case 81:// A5
			return standard - notes_gap * 10 + offset_Y;
		case 83:// B5
			return standard - notes_gap * 11 + offset_Y;
		default:
			return -20;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int loc_x = (int) event.getX();
		int loc_y = (int) event.getY();
		// Any touch-down first closes a shown answer popup. Returning true keeps the rest of the
		// gesture coming to this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}

		switch (activityID) {
		case ACTIVITY_ID_EARSINGLE:
			// 听音考级的专用代码
			popUpChoiceGamut();
			break;
		case ACTIVITY_ID_SINGINGLISTENINGEXAM:
			// 听音测试的专用代码
			if (isTestOver && event.getAction() == MotionEvent.ACTION_DOWN) {
				confirmTouchTitle(loc_x, loc_y);
			}
			break;
		}
		return true;
	}

	/** 听音考级的专用方法 **/
	private void popUpChoiceGamut() {

	}

	/** 听音测试的专用方法 **/
	public void confirmTouchTitle(int x, int y) {
		// The activity's tab value picks single, double or chord questions. The reference bitmaps
		// come from testDrawAllRefBitmap, which must have run first.
		int tabFlag = sle.getFlagSpec();
		int index = -1;
		int gapStart = 0;
		int gapLength = 0;
		Bitmap bitmap = null;
		switch (tabFlag) {
		case 0:// 单音
			ArrayList<String> strFlag = sle.getSignList_single();
			int amount = sle.getAmount_single();
			// Columns are laid out the same way drawSplitLine lays them out. For example, 5
			// questions at ratio 1 give columns 158 wide from 70, so x = 300 hits question 2 (228
			// to 386).
			gapLength = (ratio_x * FIVE_LINE_WIDTH - ratio_x * 40) / amount;
			for (int i = 0; i < amount; i++) {
				gapStart = ratio_x * 70 + gapLength * i;
				if (x > gapStart && x < gapStart + gapLength) {
					// The vertical band runs from 50 to 90 units below test_y, around the stave
					// that drawUserBitmap puts at 50 to 82.
					if (y > test_y + ratio_x * 50
							&& y < test_y + ratio_x * 90) {
						index = i;
						break;
					}
				}
			}
			if (index != -1) {
				// Only questions marked "error" or "null" open a reference. A correct answer
				// leaves bitmap null, so no popup appears.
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
		case 1:// 双音
			ArrayList<String> strFlag1 = sle.getSignList_double();
			int amount1 = sle.getAmount_double();
			gapLength = (ratio_x * FIVE_LINE_WIDTH - ratio_x * 40) / amount1;
			for (int i = 0; i < amount1; i++) {
				gapStart = ratio_x * 70 + gapLength * i;
				if (x > gapStart && x < gapStart + gapLength) {
					if (y > test_y + ratio_x * 50
							&& y < test_y + ratio_x * 90) {
						index = i;
						break;
					}
				}
			}
			if (index != -1) {
				if ("error".equals(strFlag1.get(index))
						|| "null".equals(strFlag1.get(index))) {
					// The pair for question i sits at positions 2i and 2i + 1 of the flat double
					// lists.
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
		case 2:// 和弦
			ArrayList<String> strFlag2 = sle.getSignList_chord();
			int amount2 = sle.getAmount_chord();
			gapLength = (ratio_x * FIVE_LINE_WIDTH - ratio_x * 40) / amount2;
			for (int i = 0; i < amount2; i++) {
				gapStart = ratio_x * 70 + gapLength * i;
				if (x > gapStart && x < gapStart + gapLength) {
					if (y > test_y + ratio_x * 50
							&& y < test_y + ratio_x * 90) {
						index = i;
						break;
					}
				}
			}
			if (index != -1) {
				if ("error".equals(strFlag2.get(index))
						|| "null".equals(strFlag2.get(index))) {
					ChordModel cm = lisModels.get(index);

					for (int i = 0; i < cm.getResults().size(); i++) {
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
		}

		// gapStart still holds the hit column's start because the loop broke there. The popup is 5
		// units larger than the image, centred over the column and lifted by the image height.
		if (index != -1 && bitmap != null) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();

			popupWindow.setWidth(5 * ratio_x + w);
			popupWindow.setHeight(5 * ratio_y + h);

			popupWindow.showAsDropDown(this, gapStart + gapLength / 2
					- popupWindow.getWidth() / 2, -h);
		}
	}

	/** 绘制分谱线(听音考级的) **/
	public void drawSplitLine(int count, int startY, int stopY) {
		int topY = startY * ratio_y;
		int bottomY = stopY * ratio_y;
		listNoteCurX.clear();
		boolean isOffset = false;
		// Integer division gives the column width. Zero questions would throw ArithmeticException
		// here.
		gap = (ratio_x * FIVE_LINE_WIDTH - ratio_x * 40) / count;
		if (count > 5) {
			isOffset = true;
		}
		for (int col = 0; col < count; col++) {
			// A divider is drawn at the right edge of each column. With more than 5 columns the
			// last one is fixed at 860 units: 6 columns at ratio 1 give gap 131, whose computed
			// edge would be 856.
			if (col != count - 1) {
				cacheCanvas.drawLine(ratio_x * 70 + gap + gap * col, topY,
						ratio_x * 70 + gap + gap * col, bottomY, paint);
			} else {
				if (!isOffset) {
					cacheCanvas.drawLine(ratio_x * 70 + gap + gap * col, topY,
							ratio_x * 70 + gap + gap * col, bottomY, paint);
				} else {
					cacheCanvas.drawLine(ratio_x * 860, topY, ratio_x * 860,
							bottomY, paint);
				}
			}
			// Left edge of column col, for example 70, 228, 386 for gap 158. drawNote and
			// testStepByStep read these values.
			listNoteCurX.add(ratio_x * 70 + gap * col); // 保存分谱线对应的X坐标
		}
	}

	/** 绘制题目的数字 **/
	public void drawTitleNum(int count, int startY) {
		String str;
		for (int j = 0; j < count; j++) {
			str = "(" + (j + 1) + ")";
			// Each "(n)" is centred in its column using its measured width. The y passed in is not
			// scaled.
			cacheCanvas.drawText(str, ratio_x * 70 + gap * j
					+ (gap / 2 - mPaint.measureText(str) / 2), startY, mPaint);
		}
	}

	/** 设置测试提示 (听音考级的) **/
	public void drawTips(ArrayList<String> signs) {
		// Each mark is placed half a column plus 13 units into its column, at an unscaled y of 20.
		int startY = 20;
		String rigth = "(正确)";
		String wrong = "(错误)";
		String blank = "(未作答)";
		for (int i = 0; i < signs.size(); i++) {
			// Case-insensitive: "error" gives a red wrong mark, "ok" a green correct mark, and any
			// other value a gray unanswered mark.
			if ("error".equalsIgnoreCase(signs.get(i))) {
				tipPaint.setColor(Color.RED);
				cacheCanvas.drawText(wrong, ratio_x * 70 + gap * i + gap / 2
						+ ratio_x * 13, startY, tipPaint);

			} else if ("ok".equalsIgnoreCase(signs.get(i))) {
				tipPaint.setColor(Color.GREEN);
				cacheCanvas.drawText(rigth, ratio_x * 70 + gap * i + gap / 2
						+ ratio_x * 13, startY, tipPaint);
			} else {
				tipPaint.setColor(Color.GRAY);
				cacheCanvas.drawText(blank, ratio_x * 70 + gap * i + gap / 2
						+ ratio_x * 13, startY, tipPaint);
			}
		}
		invalidate();
	}

	/** 绘制五线谱 **/
	public void drawMusicalStave(int startY) {
		int top = startY * ratio_y;
		int y = top;
		for (int line = 0; line < 5; line++) {
			cacheCanvas.drawLine(30, y, ratio_x * 860, y, paint);
			y += 8 * ratio_y;
		}
		cacheCanvas.drawBitmap(g_clef, 30, top - ratio_y * 23, null);
	}

	/**
	 * 用于拖动时，清除当前已绘制的音符
	 * 
	 * @param drawMode
	 *            当前绘制音符的类型
	 * @param back
	 *            应该清除多少个音符
	 */
	public void clearOneNote(int drawMode, int back) {
		int totalSize;
		// Removes at most back entries and always keeps entry 0, the blank sheet. For example, 3
		// entries and back 5 remove 2. The last remaining entry becomes the displayed sheet.
		if (back > listClear.size() - 1) {
			totalSize = listClear.size() - 1;
		} else {
			totalSize = back;
		}
		for (int i = 0; i < totalSize; i++) {
			listClear.remove(listClear.size() - 1);
		}
		userBitmap = listClear.get(listClear.size() - 1);

		// In mixed-chord mode a column is stepped back only when no note of the current chord is
		// left. Otherwise the partial chord's count is cleared.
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
				if (index > 0) {
					index--;
				}
			} else if (drawMode == 2) {
				// For fixed group sizes the column moves back only when back removes a whole
				// group. Mode 1 always moves back one column.
				if (back == 2) {
					if (index > 0) {
						index--;
					}
				}
			} else if (drawMode == 3) {
				if (back == 3) {
					if (index > 0) {
						index--;
					}
				}
			} else if (drawMode == 4) {
				if (back == 4) {
					if (index > 0) {
						index--;
					}
				}
			}
		}

		// stepCount is left unchanged if subtracting back would make it negative.
		if (stepCount - back >= 0) {
			stepCount -= back;
		}

		invalidate();
	}

	/** 在userBitmap上绘制新的一题题目 (包括绘制分谱线，题目数字) **/
	public void drawUserBitmap() {
		// Restarts the answer sheet: both counters return to zero, and the old sheet and its
		// history are dropped before a fresh 894 by 130 bitmap is attached.
		stepCount = 0;
		index = 0;
		if (userBitmap != null) {
			userBitmap.recycle();
		}
		if (listClear != null) {
			listClear.clear();
		}
		userBitmap = Bitmap.createBitmap(894 * ratio_x, 130 * ratio_y,
				Bitmap.Config.ARGB_8888);
		cacheCanvas.setBitmap(userBitmap);
		cacheCanvas.clipRect(0, 0, userBitmap.getWidth(), userBitmap.getHeight());

		drawMusicalStave(50); // 绘制五线谱
		drawSplitLine(questionCount, 50, 82); // 绘制分谱线
		drawTitleNum(questionCount, 20); // 绘制题目的数字
		invalidate();

		// The snapshot is taken after the stave, dividers and numbers are drawn, so it becomes
		// entry 0, the state clearOneNote falls back to.
		Bitmap x_Bitmap = Bitmap.createBitmap(userBitmap);
		listClear.add(x_Bitmap);
	}

	/** 绘制标准答案 **/
	public void drawResultBitmap(int mode) {
		// Draws the answer key onto a 100-unit-high bitmap with the stave at 25. The -25 offset
		// passed to drawNote moves getY's positions up to match this higher stave.
		stepCount = 0;
		index = 0;
		resultBitmap = Bitmap.createBitmap(894 * ratio_x, 100 * ratio_y,
				Bitmap.Config.ARGB_8888);
		cacheCanvas.setBitmap(resultBitmap);
		cacheCanvas.clipRect(0, 0, 894 * ratio_x, 100 * ratio_y);
		drawMusicalStave(25);
		// listClear is cleared before and after, so drawing the key leaves no undo history. The
		// non-zero offset keeps drawNote from committing snapshots.
		listClear.clear();
		drawSplitLine(questionCount, 25, 57);
		switch (mode) {
		case 1:
			for (int i = 0; i < listFlag.size(); i++) {
				drawNote(listFlag.get(i), listTemp.get(i), null, null, -25, 1,
						1);
			}
			extra = -1;
			break;
		case 2:
			// Pairs are read two at a time, so listFlag and listTemp must have an even length.
			for (int i = 0; i < listFlag.size(); i += 2) {
				flags[0] = listFlag.get(i);
				temps[0] = listTemp.get(i);
				flags[1] = listFlag.get(i + 1);
				temps[1] = listTemp.get(i + 1);
				drawNote(0, 0, flags, temps, -25, 2, 2);
			}
			extra = -1;
			break;
		case 3: {
			int n = 0, m = 0;
			for (int i = 0; i < lisModels.size(); i++) {
				ChordModel cm = lisModels.get(i);

				ArrayList<Byte> list1 = cm.getFlags();
				ArrayList<Byte> list2 = cm.getTemps();

				for (int j = 0; j < list1.size(); j++) {
					flags[j] = list1.get(j);
				}
				for (int j2 = 0; j2 < list2.size(); j2++) {
					temps[j2] = list2.get(j2);
				}
				if (cm.getType() == 3) {
					drawNote(0, 0, flags, temps, -25, 3, 3);
					n++;
				} else {
					drawNote(0, 0, flags, temps, -25, 4, 4);
					m++;
				}
			}

			// Having both triads and seventh chords switches extra to 0 for counted mode, which
			// later user input in drawNote and clearOneNote relies on. Only one chord type gives
			// -1.
			if (m != 0 && n != 0) {
				System.out.println("混合和弦出题模式");
				extra = 0;
			} else {
				extra = -1;
				System.out.println("单一和弦出题模式");
			}
			break;
		}
		}
		invalidate();

		listClear.clear();
	}

	/** 显示正确答案 **/
	public void showResult() {
		showResultFlag = true;
		invalidate();
	}

	/** 此方法不只是进行显示下一题，还有其它功能 **/
	public void showNextQuestionView(int mode) {
		// Question data comes from RandomQuestion: flat flag and note lists for modes 1 and 2,
		// chord models otherwise.
		questionCount = RandomQuestion.getInstance(context).getCount();
		if (mode == 1 || mode == 2) {
			listFlag = RandomQuestion.getInstance(context).getListFlag();
			listTemp = RandomQuestion.getInstance(context).getListTemp();
			listResult = RandomQuestion.getInstance(context).getListResults();
		} else {
			// 和弦
			lisModels = RandomQuestion.getInstance(context).getLib_result();
		}
		showResultFlag = false;
		if (userBitmap != null) {
			userBitmap.recycle();
		}
		if (resultBitmap != null) {
			resultBitmap.recycle();
		}
		// The key is drawn first because it clears listClear on exit. drawUserBitmap then resets
		// the counters, leaves cacheCanvas on the user sheet and stores the blank snapshot.
		drawResultBitmap(mode);
		drawUserBitmap();
		invalidate();
	}

	/** 测试用的绘制UserBitmap **/
	public void testDrawUserBitmap(int amount) {
		questionCount = amount;
		if (listClear != null) {
			listClear.clear();
		}
		// Forces stepCount-modulo counting before the sheet is rebuilt.
		extra = -1;
		drawUserBitmap();
	}

	/** 测试用的绘制UserBitmap **/
	public Bitmap testDrawUserFinalBitmap(int mode, int titleCount,
			ArrayList<Byte> flagList, ArrayList<Byte> tempList,
			ArrayList<String> singleSignList,
			ArrayList<IntervalModel> imList,
			ArrayList<String> doubleSignList, ArrayList<ChordModel> cmList,
			ArrayList<String> chordSignList) {
		// Builds a separate scored sheet without touching userBitmap or listClear. Each answer
		// goes straight into column i at offset 0, and drawTips adds the marks.
		questionCount = titleCount;
		Bitmap finalBitmap = Bitmap.createBitmap(894 * ratio_x, 130 * ratio_y,
				Bitmap.Config.ARGB_8888);
		cacheCanvas.setBitmap(finalBitmap);
		cacheCanvas.clipRect(0, 0, finalBitmap.getWidth(),
				finalBitmap.getHeight());
		drawMusicalStave(50);
		drawSplitLine(questionCount, 50, 82);
		drawTitleNum(questionCount, 20);
		switch (mode) {
		case 1:
			for (int i = 0; i < tempList.size(); i++) {
				paintX = listNoteCurX.get(i);
				drawRule_single(flagList.get(i), tempList.get(i), 0);
			}
			drawTips(singleSignList);
			break;
		case 2:
			for (int i = 0; i < imList.size(); i++) {
				paintX = listNoteCurX.get(i);
				IntervalModel im = imList.get(i);
				drawRule_double(im.getFlagArr(), im.getTempArr(), 0);
			}
			drawTips(doubleSignList);
			break;
		case 3:
			for (int i = 0; i < cmList.size(); i++) {
				paintX = listNoteCurX.get(i);
				ChordModel cm = cmList.get(i);
				// Chord answers are converted to arrays by arrayList2Array and always drawn
				// through drawRule_quadruple.
				drawRule_quadruple(cm.arrayList2Array(cm.getFlags()),
						cm.arrayList2Array(cm.getTemps()), 0);
			}
			drawTips(chordSignList);
			break;
		}
		// cacheCanvas is still attached to this bitmap when the method returns.
		return finalBitmap;
	}

	/** 测试用的绘制每一个参考的标准答案 **/
	public void testDrawAllRefBitmap() {
		// Builds one reference thumbnail per question, in question order, so confirmTouchTitle can
		// take entry i. The lists are cleared when reused and created on first use.
		if (paintSingleRefBitmapList != null) {
			paintSingleRefBitmapList.clear();
		} else {
			paintSingleRefBitmapList = new ArrayList<Bitmap>();
		}
		// The note and accidental assets are green while the thumbnails are drawn and black again
		// at the end. The clef is not swapped.
		note = Constant.greenNote;
		note_flag_down = Constant.green_flag_down;
		note_flag_up = Constant.green_flag_up;
		for (int i = 0; i < single_data.size(); i++) {
			paintSingleRefBitmapList.add(paintReferenceBitmap(1,
					single_flag.get(i), single_data.get(i), null, null, null,
					120));
		}

		if (paintDoubleRefBitmapList != null) {
			paintDoubleRefBitmapList.clear();
		} else {
			paintDoubleRefBitmapList = new ArrayList<Bitmap>();
		}
		// Double thumbnails are built from consecutive pairs, matching the 2i layout that
		// confirmTouchTitle reads.
		for (int i = 0; i < double_data.size(); i += 2) {
			flags[0] = double_flag.get(i);
			flags[1] = double_flag.get(i + 1);

			temps[0] = double_data.get(i);
			temps[1] = double_data.get(i + 1);
			paintDoubleRefBitmapList.add(paintReferenceBitmap(2, 0, 0, flags,
					temps, null, 120));
		}
		if (paintChordRefBitmapList != null) {
			paintChordRefBitmapList.clear();
		} else {
			paintChordRefBitmapList = new ArrayList<Bitmap>();
		}
		// lisModels must already be set by a chord-mode load. cm.getType() selects the three- or
		// four-note rule in paintReferenceBitmap.
		for (int i = 0; i < lisModels.size(); i++) {
			ChordModel cm = lisModels.get(i);

			for (int j = 0; j < cm.getResults().size(); j++) {
				flags[j] = (Byte) cm.getFlags().get(j);
				temps[j] = (Byte) cm.getTemps().get(j);
			}
			paintChordRefBitmapList.add(paintReferenceBitmap(cm.getType(), 0, 0,
					flags, temps, null, 120));
		}
		note = Constant.blackNote;
		note_flag_down = Constant.black_flag_down;
		note_flag_up = Constant.black_flag_up;
	}

	/** 听音考级用来生成标准答案的绘制，以此面向的模式不一样，使用的绘制方法也不一样 **/
	public void testDrawResultBitmap(int mode) {
		questionCount = RandomQuestion.getInstance(context).getCount();
		if (mode == 1 || mode == 2) {
			listFlag = RandomQuestion.getInstance(context).getListFlag();
			listTemp = RandomQuestion.getInstance(context).getListTemp();
			listResult = RandomQuestion.getInstance(context).getListResults();
			// In the exam context the notes are added into the view's own single or double lists,
			// which testDrawAllRefBitmap and confirmTouchTitle read later.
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
			// 和弦
			lisModels = RandomQuestion.getInstance(context).getLib_result();
		}
		drawResultBitmap(mode);
	}

	/** 仅是为配合步骤一步一步进行 **/
	public void testResetParam(int amount, Bitmap bitmap_note,
			Bitmap bitmap_staff, Bitmap bitmap_up_flag, Bitmap bitmap_down_flag) {
		// Prepares the step-by-step mode: column 0, caller-supplied assets, and a 100-unit-high
		// base with the stave and dividers at 25.
		index = 0;
		note = bitmap_note;
		g_clef = bitmap_staff;
		note_flag_up = bitmap_up_flag;
		note_flag_down = bitmap_down_flag;
		testBitmap = Bitmap.createBitmap(894 * ratio_x, 100 * ratio_y,
				Bitmap.Config.ARGB_8888);
		cacheCanvas.setBitmap(testBitmap);
		cacheCanvas.clipRect(0, 0, 894 * ratio_x, 100 * ratio_y);
		drawMusicalStave(25);
		drawSplitLine(amount, 25, 57);
	}

	/** 仅是为配合步骤一步一步进行 **/
	public Bitmap testStepByStep(int drawMode, int flag, int noteID,
			byte[] arryFlag, byte[] arryNoteID, int offset) {
		// Here the offset is scaled by ratio_x. Each call draws one whole column onto a bitmap
		// made from testBitmap, advances index and keeps the result as the base for the next call.
		offset = offset * ratio_x; // 音程间的偏移量
		Bitmap mBitmap = Bitmap.createBitmap(testBitmap);
		cacheCanvas.setBitmap(mBitmap);
		System.out.println("testStepByStep() -->index:" + index);
		paintX = listNoteCurX.get(index); // 当前音符的X坐标位置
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
		}
		index++;
		testBitmap = mBitmap;
		return mBitmap;
	}

	/** 重置素材，这个方法用于重新设置各种素材，颜色 **/
	public void resetPaintRes(int flag) {
		// 0 selects the black set. Any other value selects green notes and accidentals with a red
		// clef.
		if (flag == 0) {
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

	/** 根据传入的参数返回一个五线谱的Bitmap以供参考 **/
	public Bitmap paintReferenceBitmap(int drawMode, int flag, int temp,
			byte[] flags, byte[] temps, ArrayList<ChordModel> cms, int width) {
		// Thumbnail width * ratio_x wide and 100 units high, with a white background.
		Bitmap mBitmap = Bitmap.createBitmap(ratio_x * width, 100 * ratio_y,
				Bitmap.Config.ARGB_8888);
		cacheCanvas.setBitmap(mBitmap);
		cacheCanvas.drawColor(Color.WHITE);
		cacheCanvas.clipRect(0, 0, ratio_x * width, 100 * ratio_y);
		paint.setColor(Color.BLACK);
		// Centres the 32-unit stave: (100 - 32) / 2 = 34 at ratio 1. The rule offset startY - 50 =
		// -16 moves getY, which assumes a stave top at 50, onto this one.
		int startY = (100 * ratio_y - 8 * 4 * ratio_y) / 2;
		int y = startY;
		System.out.println("y==" + y);
		if (drawMode != 5) {
			for (int line = 0; line < 5; line++) {
				cacheCanvas.drawLine(0, y, ratio_x * width, y, paint);
				y += 8 * ratio_y;
			}
			cacheCanvas.drawBitmap(g_clef, 0, startY - ratio_y * 23, null);
			// Single groups start at 40 or 20 units and are centred within a 100-unit gap. gap and
			// paintX keep these values after return, so column drawing on a sheet needs gap from
			// drawSplitLine again.
			if (width == 140) {
				paintX = 40 * ratio_x;
			} else {
				System.out.println("");
				paintX = 20 * ratio_x;
			}
			gap = 100 * ratio_x;
		} else {
			for (int i = 0; i < 5; i++) {
				cacheCanvas.drawLine(0, y, ratio_x * width, y, paint);
				y += 8 * ratio_y;
			}
			cacheCanvas.drawBitmap(g_clef, 0, startY - ratio_y * 23, null);
			// Mode 5 lays several chords side by side, 75 units apart starting at 40.
			gap = 75 * ratio_x;
		}
		// 开始进行绘制
		switch (drawMode) {
		case 1:
			drawRule_single(flag, temp, startY - 50 * ratio_y);
			break;
		case 2:
			drawRule_double(flags, temps, startY - 50 * ratio_y);
			break;
		case 3:
			drawRule_treble(flags, temps, startY - 50 * ratio_y);
			break;
		case 4:
			drawRule_quadruple(flags, temps, startY - 50 * ratio_y);
			break;
		case 5:
			for (int i = 0; i < cms.size(); i++) {
				paintX = 40 * ratio_x + gap * i;
				ChordModel cm = cms.get(i);
				for (int j = 0; j < cm.getType(); j++) {
					// The flags and temps parameters hide the same-named fields, so this. is
					// needed to fill the scratch arrays for each chord.
					this.flags[j] = (Byte) cm.getFlags().get(j);
					this.temps[j] = (Byte) cm.getTemps().get(j);
				}
				if (cm.getType() == 3) {
					drawRule_treble(this.flags, this.temps, startY - 50
							* ratio_y);
				} else {
					drawRule_quadruple(this.flags, this.temps, startY - 50
							* ratio_y);
				}
			}
			break;
		}

		return mBitmap;
	}

	/** 绘制听和弦连接界面所选的和弦上的用户答案的Bitmap **/
	public ArrayList<Bitmap> paintChordConnChoiceBitmap(
			ArrayList<ConnModel> list) {
		// Needs loadConnBitmap first for connCanvas and the picture maps. Each ConnModel becomes a
		// 214 by 83 tile with a gray border inset 3 units.
		ArrayList<Byte> listdata_byte = null;
		ArrayList<String> listdata_string = null;

		ArrayList<Bitmap> listImage = new ArrayList<Bitmap>();
		// The border colour is reset to gray because showBitmap may have left a highlight colour
		// in boardPaint.
		boardPaint.setColor(Color.GRAY);
		Matrix matrix = new Matrix();
		matrix.setScale(1, 1);
		for (int i = 0; i < list.size(); i++) {
			Bitmap choiceBitmap = Bitmap.createBitmap(ratio_x * 214, ratio_y
					* 83, Bitmap.Config.ARGB_8888);
			connCanvas.setBitmap(choiceBitmap);
			connCanvas.clipRect(0, 0, ratio_x * 214, ratio_y * 83);
			connCanvas.drawColor(Color.WHITE);
			ConnModel connModel = list.get(i);
			int type;
			int totalLength;
			if ("conn3".equals(connModel.getName())) {
				type = 0;
				listdata_byte = connModel.getConn3Chord();
				totalLength = listdata_byte.size();
			} else {
				type = 1;
				listdata_string = connModel.getConn37Chord();
				totalLength = listdata_string.size();
			}
			// Centres a row of 40-unit images. For example, 3 images at ratio 1 give (214 - 120) /
			// 2 = 47, so they start at 52, 92 and 132 after the extra 5.
			int startX = (choiceBitmap.getWidth() - totalLength * 40 * ratio_x) / 2;
			Bitmap src;
			switch (type) {
			case 0:
				for (int j = 0; j < listdata_byte.size(); j++) {
					int key = listdata_byte.get(j);
					// Cuts a 40 by 37 unit region from the top-left of the decoded drawable, which
					// must be at least that large. Every key must be in the map, otherwise
					// intValue on the null returned by get throws NullPointerException.
					src = Bitmap.createBitmap(BitmapFactory.decodeResource(
							getResources(),
							picture3ChordMap.get(key).intValue()),
							0, 0, 40 * ratio_x, 37 * ratio_y, matrix, true);

					connCanvas.drawBitmap(src, src.getWidth() * j + startX + 5
							* ratio_x, (ratio_y * 83 - src.getHeight()) / 2,
							null);
				}
				connCanvas.drawRect(3 * ratio_x + 0, 3 * ratio_y + 0,
						choiceBitmap.getWidth() - 3 * ratio_x,
						choiceBitmap.getHeight() - 3 * ratio_y, boardPaint);
				break;
			case 1:
				for (int j = 0; j < listdata_string.size(); j++) {
					// Entries split on "c": a "3" prefix selects the triad map, any other prefix
					// the seventh-chord map, and the number after "c" is the key. For example,
					// "7c12" looks up key 12 in picture7ChordMap.
					String[] str = listdata_string.get(j).split("c");
					int key = Integer.parseInt(str[1]);
					if ("3".equals(str[0])) {
						src = Bitmap
								.createBitmap(
										BitmapFactory.decodeResource(
												getResources(),
												picture3ChordMap
														.get(key).intValue()),
										0, 0, 40 * ratio_x,
										37 * ratio_y, matrix, true);

						connCanvas.drawBitmap(src, src.getWidth() * j + startX
								+ 5 * ratio_x, (ratio_y * 83 - src.getHeight())
								/ 2, null);
					} else {
						src = Bitmap
								.createBitmap(
										BitmapFactory.decodeResource(
												getResources(),
												picture7ChordMap
														.get(key).intValue()),
										0, 0, 40 * ratio_x,
										37 * ratio_y, matrix, true);

						connCanvas.drawBitmap(src, src.getWidth() * j + startX
								+ 5 * ratio_x, (ratio_y * 83 - src.getHeight())
								/ 2, null);
					}
				}
				connCanvas.drawRect(3 * ratio_x + 0, 3 * ratio_y + 0,
						choiceBitmap.getWidth() - 3 * ratio_x,
						choiceBitmap.getHeight() - 3 * ratio_y, boardPaint);
				break;
			}
			listImage.add(choiceBitmap);
		}
		return listImage;
	}

	/**
	 * 选择和弦，光标选择时，绘制带有指定颜色边框高亮的Bitmap
	 */
	public Bitmap showBitmap(Bitmap bitmap, int color) {
		// Draws the border straight onto the bitmap it is given and returns that same bitmap, so
		// the bitmap must be mutable. Passing gray restores the normal border.
		connCanvas.setBitmap(bitmap);
		boardPaint.setColor(color);
		connCanvas.drawRect(3 * ratio_x + 0, 3 * ratio_y + 0, bitmap.getWidth()
				- 3 * ratio_x, bitmap.getHeight() - 3 * ratio_y, boardPaint);
		return bitmap;
	}

	/** 加载听和弦连接界面所选和弦上所需要的Bitmap **/
	public void loadConnBitmap() {
		// Builds the chord-code to drawable tables and connCanvas. Triad keys run from 1 to 28,
		// seventh-chord keys from 1 to 38 and 40 to 42, and several keys share a drawable.
		picture3ChordMap = new HashMap<Integer, Integer>();
		picture7ChordMap = new HashMap<Integer, Integer>();
		connCanvas = new Canvas();
		// 三和弦
		picture3ChordMap.put(1, R.drawable.do_chord3_turn0);
		picture3ChordMap.put(2, R.drawable.do_chord3_turn0);
		picture3ChordMap.put(3, R.drawable.fa_chord3_turn0);
		picture3ChordMap.put(4, R.drawable.so_chord3_turn0);
		picture3ChordMap.put(5, R.drawable.do_chord3_turn1);
		picture3ChordMap.put(6, R.drawable.fa_chord3_turn1);
		picture3ChordMap.put(7, R.drawable.so_chord3_turn1);
		picture3ChordMap.put(8, R.drawable.do_chord3_turn2);
		picture3ChordMap.put(9, R.drawable.fa_chord3_turn2);
		picture3ChordMap.put(10, R.drawable.ri_chord3_turn0);
		picture3ChordMap.put(11, R.drawable.mi_chord3_turn0);
		picture3ChordMap.put(12, R.drawable.la_chord3_turn0);
		picture3ChordMap.put(13, R.drawable.la_chord3_turn0);
		picture3ChordMap.put(14, R.drawable.ri_chord3_turn1);
		picture3ChordMap.put(15, R.drawable.mi_chord3_turn1);
		picture3ChordMap.put(16, R.drawable.la_chord3_turn1);
		picture3ChordMap.put(17, R.drawable.la_chord3_turn1);
		picture3ChordMap.put(18, R.drawable.ri_chord3_turn2);
		picture3ChordMap.put(19, R.drawable.mi_chord3_turn2);
		picture3ChordMap.put(20, R.drawable.la_chord3_turn2);
		picture3ChordMap.put(21, R.drawable.si_chord3_turn0);
		picture3ChordMap.put(22, R.drawable.si_chord3_turn0);
		picture3ChordMap.put(23, R.drawable.si_chord3_turn1);
		picture3ChordMap.put(24, R.drawable.si_chord3_turn2);
		picture3ChordMap.put(25, R.drawable.fa_chord3_turn2);
		picture3ChordMap.put(26, R.drawable.so_chord3_turn2);
		picture3ChordMap.put(27, R.drawable.so_chord3_turn1);
		picture3ChordMap.put(28, R.drawable.mi_chord3_turn2);

		// 七和弦
		picture7ChordMap.put(1, R.drawable.do_chord7_turn0);
		picture7ChordMap.put(2, R.drawable.fa_chord7_turn0);
		picture7ChordMap.put(3, R.drawable.do_chord7_turn1);
		picture7ChordMap.put(4, R.drawable.fa_chord7_turn1);
		picture7ChordMap.put(5, R.drawable.do_chord7_turn2);
		picture7ChordMap.put(6, R.drawable.fa_chord7_turn2);
		picture7ChordMap.put(7, R.drawable.do_chord7_turn3);
		picture7ChordMap.put(8, R.drawable.ri_chord7_turn0);
		picture7ChordMap.put(9, R.drawable.mi_chord7_turn0);
		picture7ChordMap.put(10, R.drawable.la_chord7_turn0);
		picture7ChordMap.put(11, R.drawable.la_chord7_turn0);
		picture7ChordMap.put(12, R.drawable.ri_chord7_turn1);
		picture7ChordMap.put(13, R.drawable.mi_chord7_turn1);
		picture7ChordMap.put(14, R.drawable.la_chord7_turn1);
		picture7ChordMap.put(15, R.drawable.la_chord7_turn1);
		picture7ChordMap.put(16, R.drawable.ri_chord7_turn2);
		picture7ChordMap.put(17, R.drawable.mi_chord7_turn2);
		picture7ChordMap.put(18, R.drawable.la_chord7_turn2);
		picture7ChordMap.put(19, R.drawable.ri_chord7_turn3);
		picture7ChordMap.put(20, R.drawable.la_chord7_turn3);
		picture7ChordMap.put(21, R.drawable.si_chord7_turn0);
		picture7ChordMap.put(22, R.drawable.si_chord7_turn0);
		picture7ChordMap.put(23, R.drawable.si_chord7_turn1);
		picture7ChordMap.put(24, R.drawable.si_chord7_turn2);
		picture7ChordMap.put(25, R.drawable.si_chord7_turn3);
		picture7ChordMap.put(26, R.drawable.so_chord7_turn0);
		picture7ChordMap.put(27, R.drawable.so_chord7_turn1);
		picture7ChordMap.put(28, R.drawable.so_chord7_turn2);
		picture7ChordMap.put(29, R.drawable.so_chord7_turn3);
		picture7ChordMap.put(30, R.drawable.si_chord7_turn0);
		picture7ChordMap.put(31, R.drawable.si_chord7_turn0);
		picture7ChordMap.put(32, R.drawable.si_chord7_turn1);
		picture7ChordMap.put(33, R.drawable.si_chord7_turn2);
		picture7ChordMap.put(34, R.drawable.si_chord7_turn3);
		picture7ChordMap.put(35, R.drawable.ri_chord7_turn3);
		picture7ChordMap.put(36, R.drawable.mi_chord7_turn3);
		picture7ChordMap.put(37, R.drawable.so_chord7_turn3);
		picture7ChordMap.put(38, R.drawable.so_chord7_turn1);
		picture7ChordMap.put(40, R.drawable.fa_chord7_turn2);
		picture7ChordMap.put(41, R.drawable.so_chord7_turn2);
		picture7ChordMap.put(42, R.drawable.mi_chord7_turn2);
	}

	/**
	 * 删除文件
	 * 
	 * @param ff
	 */
	public void deletFiles(File ff) {
		int i;
		// Depth-first: children are removed before their directory, because File.delete fails on a
		// directory that is not empty.
		if (ff.exists()) {
			if (ff.isDirectory()) {
				File[] f = ff.listFiles();
				for (i = 0; i < f.length; i++) {
					deletFiles(f[i]);
				}
			}
			ff.delete();
		} else {
			System.out.println("所删除的文件不存在!");
		}
	}

	/**
	 * 删除保存的Bitmap
	 * 
	 * @param bitmap
	 */
	public void deleteBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			// The name is built the same way saveBitmap builds it, from the bitmap's toString, so
			// this finds the file written for that same value.
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/" + "picture/" + bitmap.toString() + ".png");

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
	 * 保存Bitmap
	 */
	public void saveBitmap(Bitmap bitmap) {
		// The file name comes from the bitmap's toString, and the file goes in a picture folder
		// under external storage.
		String filename = bitmap.toString().trim() + ".png";
		File fileFolder = new File(Environment.getExternalStorageDirectory()
				+ "/" + "picture/");
		if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
			// mkdir creates only that last folder level.
			fileFolder.mkdir();
		}
		File jpgFile = new File(fileFolder, filename);
		FileOutputStream outputStream = null;
		try {
			// 文件输出流
			outputStream = new FileOutputStream(jpgFile);
			// PNG is lossless, so the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			outputStream.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in every case. Exceptions are only printed and never reach the
			// caller.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
