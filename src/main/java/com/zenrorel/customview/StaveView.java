/*
 * Draws a treble-clef stave into off-screen bitmaps and shows them in a fixed-size view. The stave
 * is split into equal question columns, and single notes, two-note intervals and three- or
 * four-note chords are placed in those columns with sharps, flats and ledger lines. One shared
 * Canvas, cacheCanvas, is re-bound to whichever bitmap is being built, so each drawing method
 * writes into the most recently bound bitmap. paintX, gap, index and listNoteCurX carry positions
 * from drawSplitLine into the drawRule_* methods. In practice, drawNote draws step by step and
 * pushes one snapshot per step onto listClear for undo. The exam flow builds answer pages and
 * per-question reference images that a PopupWindow shows on tap, and a second Canvas composes
 * chord-inversion choice images from pre-scaled drawables.
 */
package com.zenrorel.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.zenrorel.Global.resolution_ratio;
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

/**
 * @value 自定义五线谱绘制View:绘制谱表、小节线和题号,绘制单音、音程与和弦(含升降号及上下加线),</br>
 *        支持撤销音符,生成标准答案与参考答案图片,以及和弦转位练习的选项图片
 * */
public class StaveView extends View {

	/**
	 * Set to false when the host is SingingListeningExam; onTouchEvent hit-tests question columns
	 * for the answer popup only once this is true.
	 */
	public boolean isTestOver;
	private int activityID;// 评测界面ID
	/**
	 * These are the values initContent stores in activityID, chosen by the type of the hosting
	 * Context; any other host leaves activityID at 0, which onTouchEvent ignores.
	 */
	public final int ACTIVITY_ID_EARSINGLE = 1;
	public final int ACTIVITY_ID_SINGINGLISTENINGEXAM = 2;
	/**
	 * Stored flat as pairs: entries 2k and 2k+1 belong to interval question k, matching the
	 * pairwise reads in testDrawAllRefBitmap and confirmTouchTitle.
	 */
	private ArrayList<Byte> double_flag;// 双音符识谱保存有效的音符变音记号
	private ArrayList<Byte> double_data;// 双音符识谱保存有效的音符音级
	// 设定每一页五线谱总宽度为830
	public static final int FIVE_LINE_WIDTH = (int) (830 * Constant.ratio_x);
	private final int FIVE_LINE_HEIGHT = 32;
	/**
	 * Written by onDraw in exam mode and read by confirmTouchTitle, so the tap band follows where
	 * the bitmap was last drawn.
	 */
	public int test_y;// 谱表距离画布顶端距离
	/**
	 * Computed once per instance from Constant.ratio_y, and the static page width above is
	 * computed from Constant.ratio_x when the class loads, so both ratios must be set before the
	 * view is created; onMeasure and onDraw both use this height.
	 */
	private final int VIEW_HEIGTH = (int) (270 * Constant.ratio_y);// view的高度
	private int questionCount;// 音乐语言听写总共题目个数
	private float ratio_x;// 通过当前设备与手机屏的宽比例
	private float ratio_y;// 通过当前设备与手机屏的高比例
	private Paint paint, mPaint, boardPaint, tipPaint;// 画笔
	private Bitmap g_clef;// 谱号图片
	private Bitmap note;// 显示音符
	private Bitmap resultBitmap;// 标准答案
	private Bitmap testBitmap;// 测试界面音乐语言听写的最终界面
	/**
	 * Entry 0 is the blank stave pushed by drawUserBitmap, and each stepwise drawNote call appends
	 * one snapshot, so entry n is the picture after n steps. drawNote reads earlier entries back
	 * relative to stepCount, and clearOneNote pops them for undo.
	 */
	public List<Bitmap> listClear;// 缓存用户操作的所有音符截图,行分为:添加音符,清除音符,清除全部
	private Bitmap note_flag_down;// 降号图片
	private Bitmap note_flag_up;// 升号图片
	private Bitmap userBitmap;// 保存弹奏时包含音符和谱表的所有图片
	/**
	 * Counts the notes entered step by step; drawNote uses it modulo the notes per item to decide
	 * when to advance index, and to find the snapshot to redraw from.
	 */
	private int stepCount;// 点击每一个音级,则步骤+1
	private Canvas cacheCanvas;// 缓存画布
	private Canvas connCanvas;// 和弦转位练习
	/**
	 * Column slot into listNoteCurX for the item being drawn; advanced by drawNote and
	 * testStepByStep and moved back by clearOneNote.
	 */
	private int index = 0;// 当前绘制音符所在题目位置的索引
	private Context context;// 上下文
	/**
	 * Left x of each question column, refilled by drawSplitLine.
	 */
	private ArrayList<Integer> listNoteCurX;
	/**
	 * Shared drawing cursor: callers set paintX to a column start, then the drawRule_* methods add
	 * the centring offset and the accidental widths to it as they draw.
	 */
	private int paintX, paintY;// 当前绘制音符的位置
	/**
	 * Scratch arrays reused for every interval or chord; the drawRule_* methods sort them in
	 * place, so after a draw their order is no longer the caller's.
	 */
	private byte[] flags = new byte[4];// 音程;三音组和弦;四音组和弦的升降标记
	private byte[] temps = new byte[4];// 音程;三音组和弦;四音组和弦的音级标记
	private HashMap<Integer, Bitmap> picture3ChordMap;// 加载音乐语言听写,视唱练耳考试三和弦图片
	private HashMap<Integer, Bitmap> picture7ChordMap;// 加载音乐语言听写,视唱练耳考试七和弦图片
	private Tool tool;// 工具类
	private ArrayList<Byte> listFlag;
	private ArrayList<Byte> listTemp;
	private ArrayList<Byte> listResult;
	private ArrayList<ChordModel> lisModels;
	private SingingListeningExam sle;
	private boolean showResultFlag = false;// 是否显示标准答案
	private View rootView;
	private TextView tv_standard_result;
	private PopupWindow popupWindow;
	private ArrayList<Bitmap> paintSingleRefBitmapList;
	private ArrayList<Bitmap> paintDoubleRefBitmapList;
	private ArrayList<Bitmap> paintChordRefBitmapList;
	private ArrayList<Byte> single_data;
	private ArrayList<Byte> single_flag;
	/**
	 * -1 means every chord in the set has the same size, and drawNote advances by stepCount. Any
	 * other value counts the notes of the current chord in the mixed 3+4 mode and returns to 0
	 * when a chord is complete.
	 */
	private int extra;// 使用标记值来解决3+4+4和弦"混合"型的问题
	/**
	 * Copy of the current user bitmap that one stepwise drawNote call draws onto before it becomes
	 * the new userBitmap.
	 */
	private Bitmap stepBitmap = null;
	/**
	 * Number of note columns a chord needs: 1 when all heads stack, 2 when any neighbours are one
	 * staff step apart. Set by drawRule_treble and drawRule_quadruple.
	 */
	private int size_note;// 判断和弦绘制音符列总数量
	/**
	 * Number of accidental columns in a chord, summed from countRow.
	 */
	private int size_flag;// 判断和弦绘制符号列总数量
	/**
	 * Y of the lower and the upper note of an interval, set by drawRule_double.
	 */
	private int rootNote_y;
	private int crownNote_y;
	/**
	 * Width of one question column. drawSplitLine sets it, paintReferenceBitmap overwrites it, and
	 * every drawRule_* method uses it to centre its content.
	 */
	private int gap;// 每道题目所占的横向宽度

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

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Returns the live snapshot list itself.
	 */
	public List<Bitmap> getListClear() {
		return listClear;
	}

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

	/**
	 * Each constructor delegates to initContent, so a view inflated from XML and one built in code
	 * start in the same state.
	 */
	public StaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContent(context);
	}

	public StaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContent(context);
	}

	public StaveView(Context context) {
		super(context);
		initContent(context);
	}

	/**
	 * Three layouts. The practice view centres the user bitmap vertically. After showResult, the
	 * user's answer is drawn near the top and the standard answer at 170*ratio_y, each with a
	 * label. In the exam (sle set), the bitmap sits at a quarter of the spare height, and that y
	 * is kept in test_y.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);

		if (sle == null) {
			if (!showResultFlag) {
				if (userBitmap != null) {
					canvas.drawBitmap(userBitmap, 0, ((VIEW_HEIGTH - userBitmap.getHeight()) / 2), null);
				}
			} else if (showResultFlag) {
				if (userBitmap != null) {
					canvas.drawBitmap(userBitmap, 0, 15 * ratio_y, null);
				}
				canvas.drawText("您的答案:", 10, 25 * ratio_y, paint);
				canvas.drawText("标准答案:", 10, 150 * ratio_y, paint);
				if (resultBitmap != null) {
					canvas.drawBitmap(resultBitmap, 0, 170 * ratio_y, null);
				}
			}
		} else {
			if (userBitmap != null) {
				// Example: with a 270-pixel view and a 130-pixel bitmap at ratio 1, test_y = 140/4
				// = 35.
				test_y = (VIEW_HEIGTH - userBitmap.getHeight()) / 4;
				canvas.drawBitmap(userBitmap, 0, test_y, null);
			}

		}

	}

	/**
	 * Builds shared state in the order later steps need: the host-specific popup and answer lists
	 * first, then modifyVariable, so that ratio_x and ratio_y are set before any paint size uses
	 * them.
	 */
	public void initContent(Context context) {
		this.context = context;
		tool = new Tool();
		// Only the exam host gets the popup and the single and double answer lists; under other
		// hosts these fields stay null.
		if (context instanceof SingingListeningExam) {
			sle = (SingingListeningExam) context;
			rootView = sle.getLayoutInflater().inflate(R.layout.popup_standard, null);
			tv_standard_result = (TextView) rootView.findViewById(R.id.tv_standard_result);
			popupWindow = new PopupWindow(rootView);

			single_flag = new ArrayList<Byte>();
			single_data = new ArrayList<Byte>();
			double_flag = new ArrayList<Byte>();
			double_data = new ArrayList<Byte>();
			isTestOver = false;
			activityID = ACTIVITY_ID_SINGINGLISTENINGEXAM;
		} else if (context instanceof EarSingle) {
			activityID = ACTIVITY_ID_EARSINGLE;
		}
		modifyVariable();
		paint = new Paint();
		mPaint = new Paint();
		tipPaint = new Paint();
		boardPaint = new Paint();
		paint.setStrokeWidth(1);
		mPaint.setStrokeWidth(1);
		tipPaint.setStrokeWidth(1);
		// The border paint is the only one whose stroke scales with the screen; it outlines the
		// chord-inversion choice images.
		boardPaint.setStrokeWidth(3 * ratio_x);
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
		// cacheCanvas has no bitmap yet; each builder binds its own bitmap with setBitmap before
		// drawing.
		cacheCanvas = new Canvas();
		cacheCanvas.drawColor(Color.WHITE);
		List<Bitmap> temp = new ArrayList<Bitmap>();
		listClear = Collections.synchronizedList(temp);
		listNoteCurX = new ArrayList<Integer>();
		// Text sizes scale with ratio_y, so question numbers and tips keep their proportion to the
		// stave.
		paint.setTextSize(12 * ratio_y);
		mPaint.setTextSize(12 * ratio_y);
		tipPaint.setTextSize(12 * ratio_y);
	}

	/**
	 * @value 根据界面的宽高比例来修改视图中的参数,并设置默认的黑色绘图素材
	 */
	private void modifyVariable() {
		note_flag_down = Constant.black_flag_down;
		note_flag_up = Constant.black_flag_up;
		note = Constant.blackNote;
		g_clef = Constant.blackStaff;
		// The ratios are copied from Constant here, and every size and position in the view is
		// derived from them.
		ratio_x = Constant.ratio_x;
		ratio_y = Constant.ratio_y;
		System.out.println("modifyVariable-->设定绘制的参数比例：" + ratio_x + "," + ratio_y);
	}

	/**
	 * @value 分两步完成一个音符绘制
	 * @param flag:变音记号,如:1,-1,0分别为升号,降号,正常情况
	 * @param noteID:音符相对应的midiNoteID,该参数会通过函数getY(...)转换为绝对坐标绘制音符
	 * @param offset:纵坐标偏移量,为0时在用户答案图片上分步绘制
	 * @param drawMode:多音符组音符绘制方式选择,决定何时移动到下一题的位置
	 */
	public void drawNote(int flag, int noteID, byte[] flags, byte[] noteIDs, int offset, int drawMode, int indexNote) {
		// One call per entered note. With offset 0, it draws into a fresh copy of the user bitmap,
		// redrawing the whole interval or chord entered so far, and pushes the copy onto
		// listClear. With a non-zero offset, as drawResultBitmap uses, it draws straight onto the
		// bound canvas and takes one column per call.
		stepCount++;
		if (extra != -1) {
			extra++;
		}
		// paintX is read before index moves, so the note lands in the current column, and only the
		// following call starts the next one.
		if (offset == 0) {// 先计算所绘制音符的排布方式
			paintX = listNoteCurX.get(index);
			switch (drawMode) {
			case 0:// 听觉单音或双音程听力模式
				index++;
				break;
			case 1:// 识谱单音模式
				index++;
				break;
			// Example: an interval takes two taps. Step 1 (stepCount 1) stays in the column; step
			// 2 (stepCount 2) draws the full interval there and moves index on.
			case 2:// 识谱双音模式
				if (stepCount % 2 == 0) {
					index++;
				}
				break;
			case 3:
				// The stepCount modulo test works only when every chord has three notes; in mixed
				// mode, extra counts the notes of this chord instead.
				if (extra == -1) {// 如果是纯三和弦绘制状态,则采用对应标准绘制状态
					if (stepCount % 3 == 0) {
						index++;
					}
				} else {
					// extra was incremented at the top of this call, so it reaches 3 on the third
					// note of a triad, and the column then advances.
					if (extra == 3) {
						index++;
						extra = 0;
					}
				}
				break;
			case 4:
				if (extra == -1) {// 如果是纯四和弦绘制状态,则采用对应标准绘制状态
					if (stepCount % 4 == 0) {
						index++;
					}
				} else {// 否则采用混合型准则绘制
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
			// Non-zero offsets arrive unscaled and are turned into pixels here; each call then
			// fills a whole column.
			offset *= ratio_y;
			paintX = listNoteCurX.get(index);
			index++;
		}
		// indexNote is how many notes of the current item are known so far, and it picks the
		// matching drawRule_* method.
		switch (indexNote) {
		case 1:
			if (offset == 0) {// 分两步骤绘制的音符,在此作出绘制前的准备工作
				// For the first note, the copy is taken from the current userBitmap, which is the
				// newest snapshot.
				stepBitmap = Bitmap.createBitmap(userBitmap);
				cacheCanvas.setBitmap(stepBitmap);
			}
			drawRule_single(flag, noteID, offset);
			break;
		case 2:
			if (offset == 0) {// 分两步骤绘制的音符,在此作出绘制前的准备工作
				if (stepCount > 1) {
					// Entry stepCount-2 is the picture before the first note of this pair, so the
					// lone note drawn on the previous step is discarded and the pair is drawn
					// fresh. Example: stepCount 2 reads entry 0, the blank stave; stepCount 4
					// reads entry 2, the first finished interval.
					userBitmap = listClear.get(stepCount - 2);
				}
				stepBitmap = Bitmap.createBitmap(userBitmap);
				cacheCanvas.setBitmap(stepBitmap);
			}
			drawRule_double(flags, noteIDs, offset);
			break;
		case 3:
			if (offset == 0) {// 分两步骤绘制的音符,在此作出绘制前的准备工作
				// Same rule for three notes: entry stepCount-3 predates the first of them.
				if (stepCount > 2) {
					userBitmap = listClear.get(stepCount - 3);
				}
				stepBitmap = Bitmap.createBitmap(userBitmap);
				cacheCanvas.setBitmap(stepBitmap);
			}
			drawRule_treble(flags, noteIDs, offset);
			break;
		case 4:
			if (offset == 0) {// 分两步骤绘制的音符,在此作出绘制前的准备工作
				if (stepCount > 3) {
					userBitmap = listClear.get(stepCount - 4);
				}
				stepBitmap = Bitmap.createBitmap(userBitmap);
				cacheCanvas.setBitmap(stepBitmap);
			}
			drawRule_quadruple(flags, noteIDs, offset);
			break;
		default:
			break;
		}
		// Only stepwise drawing updates userBitmap and the undo list; result drawing has already
		// written into resultBitmap through the bound canvas.
		if (offset == 0) {
			userBitmap = stepBitmap;
			listClear.add(userBitmap);
		}
		invalidate();

	}

	/**
	 * @value 单音组音符绘制
	 * @param flag:变音记号
	 * @param noteID:音符MidiID
	 * @param offset:纵坐标偏移量
	 */
	public void drawRule_single(int flag, int noteID, int offset) {
		// Without an accidental, the note's 18*ratio_x slot is centred in the column. With one, an
		// 18*ratio_x accidental slot sits before the note and the pair is centred. Example: gap
		// 197, ratio 1, sharp: paintX moves (197-36)/2 = 80, the sharp goes there and the note 18
		// further right.
		if (flag == 0) {
			paintX += (gap - 18 * ratio_x) / 2;
			paintY = getY(noteID, offset);
		} else {
			paintX += (gap - 36 * ratio_x) / 2;
			int paintFlagY = paintY = getY(noteID, offset);
			if (flag == 1) {// 升号
				// The sharp is centred on the note head (half the height difference, minus 2); the
				// flat below is bottom-aligned with the head instead.
				cacheCanvas.drawBitmap(note_flag_up, paintX, paintFlagY - (note_flag_up.getHeight() - note.getHeight()) / 2 - 2, null);
			}
			if (flag == -1) {// 降号
				cacheCanvas.drawBitmap(note_flag_down, paintX, paintFlagY - (note_flag_down.getHeight() - note.getHeight()), null);
			}
			paintX += 18 * ratio_x;
		}
		cacheCanvas.drawBitmap(note, paintX, paintY, null);
		drawExtraLine(noteID, offset, paintX);
	}

	/**
	 * @value 二度,三度,四度,五度,六度,七度,八度音程,范围:上加一线->中央C->下加两线
	 * @param flag:变音记号
	 * @param noteID:音符MidiID
	 * @param offset:纵坐标偏移量
	 */
	public void drawRule_double(byte[] flag, byte[] noteID, int offset) {
		// The XOR swaps put the lower MIDI number in slot 0 and move each flag with its note. For
		// numbers that getY maps, this makes rootNote_y the larger y and D_value non-negative.
		if (noteID[1] - noteID[0] < 0) {// 保证在实现相对垂直方向展示的时候,高处音取前,低处取后
			noteID[1] ^= noteID[0];
			noteID[0] ^= noteID[1];
			noteID[1] ^= noteID[0];
			flag[1] ^= flag[0];
			flag[0] ^= flag[1];
			flag[1] ^= flag[0];
		}
		rootNote_y = getY(noteID[0], offset);
		crownNote_y = getY(noteID[1], offset);
		// D_value is the vertical gap in pixels. One staff step is 4*ratio_y, so at 8*ratio_y or
		// more the heads do not touch and can share one x. Example: 60 and 67 at ratio 1 sit 8
		// below and 8 above the reference row, giving D_value 16, so they stack.
		int D_value = rootNote_y - crownNote_y;
		/*
		 * 考虑二度,五度,八度音程的不变音绘制情况,用y测量距离,符合条件就直接垂直方向显示
		 */
		if (D_value >= 8 * ratio_y && flag[0] == 0 && flag[1] == 0) {
			// No accidentals and at least two steps apart: both heads go in one column centred in
			// the slot.
			paintX += (gap - 18 * ratio_x) / 2;
			cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
			drawExtraLine(noteID[0], offset, paintX);
			cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
			drawExtraLine(noteID[1], offset, paintX);
		}
		/*
		 * 带升降号且纵向距离足够时,升降号在前,两个音符垂直对齐
		 */
		else if ((D_value >= 32 * ratio_y && flag[0] == -1 && flag[1] == 1)
				|| (D_value >= 24 * ratio_y && flag[0] == -1 && flag[1] == -1) || (D_value >= 24 * ratio_y && flag[0] == 1 && flag[1] == 1)
				|| (D_value >= 16 * ratio_y && flag[0] == 1 && flag[1] == -1) || (D_value >= 8 * ratio_y && flag[0] != 0 && flag[1] == 0)
				|| (D_value >= 8 * ratio_y && flag[0] == 0 && flag[1] != 0)) {
			// Accidentals that fit one above the other: the spacing needed depends on the sign
			// pair (flag[0] -1 with flag[1] 1 needs 32*ratio_y, equal signs 24, 1 with -1 16, a
			// single sign 8). Each pass draws the sign at paintX and the note 18 to the right,
			// then steps back, so the heads align and the signs share one column.
			paintX += (gap - 36 * ratio_x) / 2;
			for (int i = 0; i < 2; i++) {
				paintY = getY(noteID[i], offset);// 绘制两个音符所在行坐标
				int paintFlagY = paintY;
				if (flag[i] == 1) {// 升号
					cacheCanvas.drawBitmap(note_flag_up, paintX, paintFlagY - (note_flag_up.getHeight() - note.getHeight()) / 2 - 2, null);// 绘制升记号
					paintX += 18 * ratio_x;
				} else if (flag[i] == -1) {// 降号
					cacheCanvas.drawBitmap(note_flag_down, paintX, paintFlagY - (note_flag_down.getHeight() - note.getHeight()), null);// 绘制降记号
					paintX += 18 * ratio_x;
				} else {
					paintX += 18 * ratio_x;
				}
				cacheCanvas.drawBitmap(note, paintX, paintY, null);// 绘制音符
				drawExtraLine(noteID[i], offset, paintX);// 绘制上下加线
				paintX -= 18 * ratio_x;
			}
		}
		/*
		 * 9度,12度的水平不变音绘制
		 */
		else if (D_value < 8 * ratio_y && D_value > 0 && flag[0] == 0 && flag[1] == 0) {
			// Heads one step apart with no accidentals are drawn side by side, lower note first,
			// 18*ratio_x apart. Example: 64 and 65 give D_value 4 at ratio 1.
			paintX += (gap - 36 * ratio_x) / 2;
			cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
			drawExtraLine(noteID[0], offset, paintX);// 绘制上下加线
			paintX += 18 * ratio_x;
			cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
			drawExtraLine(noteID[1], offset, paintX);
		}
		/*
		 * 2度,5度,9度,12度音程明显错位的绘制情况,用x测量距离
		 */
		else if ((D_value >= 8 * ratio_y && (D_value < 32 * ratio_y) && flag[0] == -1 && flag[1] == 1)// 二度升降错
				|| (D_value >= 8 * ratio_y && (D_value < 16 * ratio_y) && flag[0] == 1 && flag[1] == -1)// 视唱练耳四五度升降错
				|| (D_value >= 8 * ratio_y && (D_value < 24 * ratio_y) && flag[0] == 1 && flag[1] == 1)// 视唱练耳四五度升升
				|| (D_value >= 8 * ratio_y && (D_value < 24 * ratio_y) && flag[0] == -1 && flag[1] == -1)) {// 视唱练耳四五度降降
			// Signs too close to share a column: each gets its own 12*ratio_x column, with 4 more
			// after the second, and then both heads stack at the final x.
			paintX += (gap - 42 * ratio_x) / 2;
			for (int i = 0; i < 2; i++) {
				paintY = getY(noteID[i], offset);
				if (flag[i] == 1) {// 升号
					cacheCanvas.drawBitmap(note_flag_up, paintX, paintY - (note_flag_up.getHeight() - note.getHeight()) / 2 - 2, null);
					paintX += 12 * ratio_x;
				}
				if (flag[i] == -1) {// 降号
					cacheCanvas.drawBitmap(note_flag_down, paintX, paintY - (note_flag_down.getHeight() - note.getHeight()), null);
					paintX += 12 * ratio_x;
				}
				if (i == 1) {
					paintX += 4 * ratio_x;
				}
			}
			cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
			drawExtraLine(noteID[0], offset, paintX);
			cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
			drawExtraLine(noteID[1], offset, paintX);
		}
		/*
		 * 2度,5度,9度,12度音程两头不错位的升降号情况.
		 */
		else if ((D_value < 8 * ratio_y && D_value > 0 && flag[0] == 0 && flag[1] != 0)
				|| (D_value < 8 * ratio_y && D_value > 0 && flag[0] != 0 && flag[1] == 0)) {
			// Heads one step apart where only one note has an accidental: the sign goes first at
			// that note's y, then the lower head, then the upper head 18*ratio_x further right.
			paintX += (gap - 48 * ratio_x) / 2;
			if (flag[0] == 0 && flag[1] != 0) {
				if (flag[1] == 1) {// 升号
					cacheCanvas.drawBitmap(note_flag_up, paintX, crownNote_y - (note_flag_up.getHeight() - note.getHeight()) / 2 - 2, null);
					paintX += 18 * ratio_x;
				}
				if (flag[1] == -1) {// 降号
					cacheCanvas.drawBitmap(note_flag_down, paintX, crownNote_y - (note_flag_down.getHeight() - note.getHeight()), null);
					paintX += 18 * ratio_x;
				}
				cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
				drawExtraLine(noteID[0], offset, paintX);
				paintX += 18 * ratio_x;
				cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
				drawExtraLine(noteID[1], offset, paintX);
			} else if (flag[0] != 0 && flag[1] == 0) {
				if (flag[0] == 1) {// 升号
					cacheCanvas.drawBitmap(note_flag_up, paintX, rootNote_y - (note_flag_up.getHeight() - note.getHeight()) / 2 - 2, null);
					paintX += 18 * ratio_x;
				}
				if (flag[0] == -1) {// 降号
					cacheCanvas.drawBitmap(note_flag_down, paintX, rootNote_y - (note_flag_down.getHeight() - note.getHeight()), null);
					paintX += 18 * ratio_x;
				}
				cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
				drawExtraLine(noteID[0], offset, paintX);
				paintX += 18 * ratio_x;
				cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
				drawExtraLine(noteID[1], offset, paintX);
			}

		}
		/*
		 * 五度,九度,12度音程两头错位的升降号情况.
		 */
		else if (D_value < 8 * ratio_y && D_value > 0 && flag[0] != 0 && flag[1] != 0) {
			// Heads one step apart with two accidentals: two 12-wide sign columns plus a 4 gap,
			// then the heads side by side.
			paintX += (gap - 60 * ratio_x) / 2;
			for (int i = 0; i < 2; i++) {
				int paintFlagY = paintY = getY(noteID[i], offset);
				if (flag[i] == 1) {// 升号
					cacheCanvas.drawBitmap(note_flag_up, paintX, paintFlagY - (note_flag_up.getHeight() - note.getHeight()) / 2 - 2, null);
					paintX += 12 * ratio_x;
				}
				if (flag[i] == -1) {// 降号
					cacheCanvas.drawBitmap(note_flag_down, paintX, paintFlagY - (note_flag_down.getHeight() - note.getHeight()), null);
					paintX += 12 * ratio_x;
				}
				if (i == 1) {// 偏移
					paintX += 4 * ratio_x;
				}
			}
			cacheCanvas.drawBitmap(note, paintX, rootNote_y, null);
			drawExtraLine(noteID[0], offset, paintX);
			paintX += 18 * ratio_x;
			cacheCanvas.drawBitmap(note, paintX, crownNote_y, null);
			drawExtraLine(noteID[1], offset, paintX);
		}
		/*
		 * 八度,以及12度的垂直升降号情况.
		 */
		else if (D_value == 0) {
			// D_value 0 means both notes fall on the same row. The heads are drawn 27*ratio_x
			// apart, each preceded by its own sign if it has one, and the starting offset is
			// chosen by how many signs there are.
			if (flag[0] == 0 && flag[1] == 0) {
				paintX += (gap - 45 * ratio_x) / 2;
				for (int i = 0; i < 2; i++) {
					paintY = getY(noteID[i], offset);
					cacheCanvas.drawBitmap(note, paintX, paintY, null);
					drawExtraLine(noteID[i], offset, paintX);
					paintX += 27 * ratio_x;
				}
			} else if (flag[0] != 0 && flag[1] != 0) {
				paintX += (gap - 79 * ratio_x) / 2;
				for (int i = 0; i < 2; i++) {
					paintY = getY(noteID[i], offset);
					if (flag[i] == 1) {// 升号
						cacheCanvas.drawBitmap(note_flag_up, paintX, paintY - (note_flag_up.getHeight() - note.getHeight()) / 2 - 2, null);
						paintX += 18 * ratio_x;
					}
					if (flag[i] == -1) {// 降号
						cacheCanvas.drawBitmap(note_flag_down, paintX, paintY - (note_flag_down.getHeight() - note.getHeight()), null);
						paintX += 18 * ratio_x;
					}
					cacheCanvas.drawBitmap(note, paintX, paintY, null);
					drawExtraLine(noteID[i], offset, paintX);
					paintX += 27 * ratio_x;
				}
			} else {
				paintX += (gap - 67 * ratio_x) / 2;
				for (int i = 0; i < 2; i++) {
					paintY = getY(noteID[i], offset);
					if (flag[i] == 1) {// 升号
						cacheCanvas.drawBitmap(note_flag_up, paintX, paintY - (note_flag_up.getHeight() - note.getHeight()) / 2 - 2, null);
						paintX += 18 * ratio_x;
					}
					if (flag[i] == -1) {// 降号
						cacheCanvas.drawBitmap(note_flag_down, paintX, paintY - (note_flag_down.getHeight() - note.getHeight()), null);
						paintX += 18 * ratio_x;
					}
					cacheCanvas.drawBitmap(note, paintX, paintY, null);
					drawExtraLine(noteID[i], offset, paintX);
					paintX += 27 * ratio_x;
				}
			}
		} else {// 其余的音程绘制不可能,因为视唱练耳只考这些音程
			// Any combination that matches none of the branches above draws nothing; only this log
			// line runs.
			System.out.println("音程--->应该没有这种的可能了吧");
		}
	}

	/**
	 * Draws a three-note chord in the column that starts at paintX. It sorts the notes, works out
	 * how many note and accidental columns are needed, centres that width in gap, draws all
	 * accidentals left to right, then draws the heads in one or two columns.
	 */
	public void drawRule_treble(byte[] flag, byte[] noteID, int offset) {
		int i;
		// Exchange sort into ascending MIDI order, moving each flag with its note; this reorders
		// the caller's arrays.
		for (int j = 0; j < 3; j++) {// 升序排列一个音程和弦
			for (i = j + 1; i < 3; i++) {
				if (noteID[i] < noteID[j]) {
					noteID[i] ^= noteID[j];
					noteID[j] ^= noteID[i];
					noteID[i] ^= noteID[j];
					flag[i] ^= flag[j];
					flag[j] ^= flag[i];
					flag[i] ^= flag[j];
				}
			}
		}
		size_note = 0;
		size_flag = 0;
		int range23 = Math.abs(getY(noteID[2], offset) - getY(noteID[1], offset));
		int range12 = Math.abs(getY(noteID[1], offset) - getY(noteID[0], offset));
		// Both neighbour pairs at least two steps apart: one stacked column. Any pair exactly one
		// step apart needs a second column. Pairs on the same row fall to the last branch and keep
		// one column.
		if (range23 >= 8 * ratio_y && range12 >= 8 * ratio_y) {
			size_note++;
		} else if ((range23 > 0 && range23 < 8 * ratio_y) || (range12 > 0 && range12 < 8 * ratio_y)) {
			size_note += 2;
		} else {
			size_note++;
		}
		/**
		 * 计算一个三和弦中升降号数目
		 */
		int x = countRow(range23, flag[2], flag[1], 1);
		// countRow gives the accidental columns added by the upper pair (times 1) and by the lower
		// pair (times 2); their sum becomes size_flag.
		int y = countRow(range12, flag[1], flag[0], 2);

		size_flag = x + y;

		// Example: gap 197, ratio 1, two accidental columns and one note column: paintX moves (197
		// - (24 + 18))/2 = 77 to the right.
		paintX += (gap - (size_flag * 12 + size_note * 18) * ratio_x) / 2;
		// Signs are drawn lowest note first, each 12*ratio_x to the right of the previous one, so
		// paintX ends just after the last sign.
		for (i = 0; i < 3; i++) {
			int high = getY(noteID[i], offset);
			if (flag[i] == 1) {// 升号
				cacheCanvas.drawBitmap(note_flag_up, paintX, high - (note_flag_up.getHeight() - note.getHeight()) / 2 - 2, null);
				paintX += 12 * ratio_x;
			}
			if (flag[i] == -1) {// 降号
				cacheCanvas.drawBitmap(note_flag_down, paintX, high - (note_flag_down.getHeight() - note.getHeight()), null);
				paintX += 12 * ratio_x;
			}
		}
		// The heads start after the last sign, nudged 4*ratio_x right when the top note is 62–79
		// and 8 otherwise.
		int note_start_x = paintX;
		// 按最高音是否在62~79之间来修正X轴的位置
		if (noteID[2] <= 79 && noteID[2] >= 62) {
			note_start_x += 4 * ratio_x;
		} else {
			note_start_x += 8 * ratio_x;
		}
		// 如果一个堆叠和弦横向包含音符个数是1
		if (size_note == 1) {
			// Single column: all heads share one x, drawn from the top note down.
			for (i = 2; i >= 0; i--) {
				cacheCanvas.drawBitmap(note, note_start_x, getY(noteID[i], offset), null);
				drawExtraLine(noteID[i], offset, note_start_x);
			}
			// 如果一个堆叠和弦横向包含音符个数是2
		} else if (size_note == 2) {
			// Two columns: each note switches to the other column only when it is one step above
			// the previous note, and otherwise stays in the current column. Example: 60, 62, 64
			// put 60 at x1, 62 at x2 and 64 back at x1; 60, 62, 67 leave 67 at x2.
			paintX = note_start_x;
			cacheCanvas.drawBitmap(note, paintX, getY(noteID[0], offset), null);
			drawExtraLine(noteID[0], offset, paintX);
			int x1 = note_start_x;
			int x2 = (int) (x1 + 18 * ratio_x);
			for (i = 1; i < 3; i++) {
				int div_y = Math.abs(getY(noteID[i - 1], offset) - getY(noteID[i], offset));
				if (div_y < 8 * ratio_y) {
					if (paintX == x1) {
						paintX = x2;
					} else {
						paintX = x1;
					}
				}

				cacheCanvas.drawBitmap(note, paintX, getY(noteID[i], offset), null);
				drawExtraLine(noteID[i], offset, paintX);
			}
		} else {
			System.out.println("<综合测试界面会出现>遗漏的非法三音符绘制");
		}
	}

	/**
	 * Returns how many accidental columns one neighbour pair adds. No sign gives 0, and one sign
	 * gives 1. With two signs, if they are far enough apart (24*ratio_y for equal signs, 12 for 1
	 * with -1, 16 for -1 with 1), times 1 adds 1 and other calls add 0. If they are closer, times
	 * 1 adds 2 and other calls add 1. Example: two sharps 8 apart with times 1 give 2.
	 */
	public int countRow(int range, byte firstFlag, byte secondFlag, int times) {
		int size = 0;
		if (firstFlag != 0 || secondFlag != 0) {// 至少有一个变音记号时,返回结果为0,1,2
			if ((firstFlag != 0 && secondFlag == 0) || (firstFlag == 0 && secondFlag != 0)) {
				size++;
			} else if ((firstFlag == 1 && secondFlag == 1) || (firstFlag == -1 && secondFlag == -1)) {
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

	/**
	 * Four-note counterpart of drawRule_treble, with the same sort, column test, centring and
	 * two-column switching. size_flag sums three countRow calls, and the 4/8 head nudge here
	 * depends on the third note rather than the top one.
	 */
	public void drawRule_quadruple(byte[] flag, byte[] noteID, int offset) {
		int i;
		for (int j = 0; j < 4; j++) {// 升序排列一个音程和弦
			for (i = j + 1; i < 4; i++) {
				if (noteID[i] < noteID[j]) {
					noteID[i] ^= noteID[j];
					noteID[j] ^= noteID[i];
					noteID[i] ^= noteID[j];
					flag[i] ^= flag[j];
					flag[j] ^= flag[i];
					flag[i] ^= flag[j];
				}
			}
		}
		size_note = 0;
		size_flag = 0;
		int range34 = Math.abs(getY(noteID[3], offset) - getY(noteID[2], offset));
		int range23 = Math.abs(getY(noteID[2], offset) - getY(noteID[1], offset));
		int range12 = Math.abs(getY(noteID[1], offset) - getY(noteID[0], offset));
		if (range12 >= 8 * ratio_y && range23 >= 8 * ratio_y && range34 >= 8 * ratio_y) {
			size_note++;
		} else if ((range12 > 0 && range12 < 8 * ratio_y) || (range23 > 0 && range23 < 8 * ratio_y) || (range34 > 0 && range34 < 8 * ratio_y)) {
			size_note += 2;
		} else {
			size_note++;
		}
		/**
		 * 计算一个七和弦中升降号数目
		 */
		int x = countRow(range23, flag[1], flag[0], 1);
		int y = countRow(range12, flag[2], flag[1], 2);
		int z = countRow(range34, flag[3], flag[2], 3);
		size_flag = x + y + z;

		paintX += (gap - (size_flag * 12 + size_note * 18) * ratio_x) / 2;
		for (i = 0; i < 4; i++) {
			int high = getY(noteID[i], offset);
			if (flag[i] == 1) {// 升号
				cacheCanvas.drawBitmap(note_flag_up, paintX, high - (note_flag_up.getHeight() - note.getHeight()) / 2 - 2, null);
				paintX += 12 * ratio_x;
			}
			if (flag[i] == -1) {// 降号
				cacheCanvas.drawBitmap(note_flag_down, paintX, high - (note_flag_down.getHeight() - note.getHeight()), null);
				paintX += 12 * ratio_x;
			}
		}
		int note_start_x = paintX;
		// 按第三个音是否在62~79之间来修正X轴的位置
		if (noteID[2] <= 79 && noteID[2] >= 62) {
			note_start_x += 4 * ratio_x;
		} else {
			note_start_x += 8 * ratio_x;
		}
		// 如果一个堆叠和弦横向包含音符个数是1
		if (size_note == 1) {
			for (i = 3; i >= 0; i--) {
				cacheCanvas.drawBitmap(note, note_start_x, getY(noteID[i], offset), null);
				drawExtraLine(noteID[i], offset, note_start_x);
			}
			// 如果一个堆叠和弦横向包含音符个数是2
		} else if (size_note == 2) {
			int x1 = note_start_x;
			int x2 = 0;

			paintX = x1;
			cacheCanvas.drawBitmap(note, paintX, getY(noteID[0], offset), null);
			drawExtraLine(noteID[0], offset, paintX);
			x2 += x1 + 18 * ratio_x;
			for (i = 1; i < 4; i++) {
				int div_y = Math.abs(getY(noteID[i - 1], offset) - getY(noteID[i], offset));
				if (div_y < 8 * ratio_y) {
					if (paintX == x1) {
						paintX = x2;
					} else {
						paintX = x1;
					}
				}

				cacheCanvas.drawBitmap(note, paintX, getY(noteID[i], offset), null);
				drawExtraLine(noteID[i], offset, paintX);
			}
		} else {
			System.out.println("<综合测试界面会使用到>遗漏的非法的七和弦");
		}
	}

	/**
	 * @return 获取当前音符对应的纵坐标
	 * @param noteID:音符midiID,offset_Y:纵坐标偏移量
	 * @category 处理绘制音符的方法
	 * 
	 * */
	private int getY(int noteID, int offset_Y) {
		// Maps each MIDI number listed (the natural notes from 48 to 83) to a row. Each step is
		// 4*ratio_y, 64 sits at 77*ratio_y, lower notes move down and higher ones up, and offset_Y
		// shifts the result. The rows assume a stave with its top line at 50*ratio_y. Example at
		// ratio 1: 60 gives 77 + 8 = 85.
		int high = 0;
		int notes_gap = (int) (4 * ratio_y);
		int standard = (int) (77 * ratio_y);
		switch (noteID) {
		case 48:
			high = standard + 9 * notes_gap + offset_Y;
			break;
		case 50:
			high = standard + 8 * notes_gap + offset_Y;
			break;
		case 52:
			high = standard + 7 * notes_gap + offset_Y;
			break;
		case 53:
			high = standard + 6 * notes_gap + offset_Y;
			break;
		case 55:
			high = standard + 5 * notes_gap + offset_Y;
			break;
		case 57:
			high = standard + 4 * notes_gap + offset_Y;
			break;
		case 59:
			high = standard + 3 * notes_gap + offset_Y;
			break;
		case 60:
			high = standard + 2 * notes_gap + offset_Y;
			break;
		case 62:
			high = standard + notes_gap + offset_Y;
			break;
		case 64:
			high = standard + offset_Y;
			break;
		case 65:
			high = standard - notes_gap + offset_Y;
			break;
		case 67:
			high = standard - 2 * notes_gap + offset_Y;
			break;
		case 69:
			high = standard - 3 * notes_gap + offset_Y;
			break;
		case 71:
			high = standard - 4 * notes_gap + offset_Y;
			break;
		case 72:
			high = standard - 5 * notes_gap + offset_Y;
			break;
		case 74:
			high = standard - 6 * notes_gap + offset_Y;
			break;
		case 76:
			high = standard - 7 * notes_gap + offset_Y;
			break;
		case 77:
			high = standard - 8 * notes_gap + offset_Y;
			break;
		case 79:
			high = standard - 9 * notes_gap + offset_Y;
			break;
		case 81:
			high = standard - 10 * notes_gap + offset_Y;
			break;
		case 83:
			high = standard - 11 * notes_gap + offset_Y;
			break;
		default:
			// Any unlisted number gets a fixed y of -20*ratio_y, above the top edge, and ignores
			// offset_Y.
			high = (int) (-20 * Constant.ratio_y);
			break;
		}
		return high;
	}

	/*
	 * 为超出谱表范围的音符绘制上加线或下加线
	 */
	public void drawExtraLine(int noteID, int offset, int startX) {
		int nextLine_StartY = 0;
		int i = 0;
		// Below the stave, one ledger line is drawn per two steps under 64, starting 8*ratio_y
		// under the bottom line at 82*ratio_y. Example at ratio 1, offset 0: 60 gives (85-77)/8 =
		// 1 line at 90; 48 gives 36/8 = 4 lines at 90, 98, 106 and 114.
		if (noteID < 62) {// 低于D4的音符绘制下加线
			int length = (int) ((getY(noteID, offset) - getY(64, offset)) / (ratio_y * 8));
			nextLine_StartY = (int) (82 * ratio_y + offset);
			for (i = 0; i < length; i++) {
				nextLine_StartY += ratio_y * 8;
				cacheCanvas.drawLine(startX - 3 * ratio_x, nextLine_StartY, startX + 7 * 3 * ratio_x, nextLine_StartY, paint);
			}
		}
		// Above the stave, the count runs from the row of 77, one line per two steps; 81 and 83
		// each get one line, at 50 - 8 = 42 (ratio 1). Each line runs from 3*ratio_x left of the
		// head to 21*ratio_x right of it.
		if (noteID > 79 && noteID < 100) {// 高于G5的音符绘制上加线
			int length = (int) ((getY(77, offset) - getY(noteID, offset)) / (ratio_y * 8));
			nextLine_StartY = (int) (50 * ratio_y + offset);
			for (i = 0; i < length; i++) {
				nextLine_StartY -= ratio_y * 8;
				cacheCanvas.drawLine(startX - 3 * ratio_x, nextLine_StartY, startX + 7 * 3 * ratio_x, nextLine_StartY, paint);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Ignores the parent's measure specs and always asks for the page width plus 30*ratio_x by
	 * VIEW_HEIGTH.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension((int) (FIVE_LINE_WIDTH + 30 * ratio_x), VIEW_HEIGTH);
	}

	/**
	 * @value 触屏处理
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any ACTION_DOWN first dismisses an open answer popup. In the exam, once isTestOver is
		// set, the same press looks for a question to explain. Returning true consumes every
		// event, so the view keeps receiving the rest of the gesture.
		int loc_x = (int) event.getX();// 屏幕上点击的坐标
		int loc_y = (int) event.getY();// 屏幕上点击的坐标
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}
		switch (activityID) {
		case ACTIVITY_ID_EARSINGLE:
			break;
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
	 * @value 测试完成时点击标准答案如果有错,弹出Popup窗口
	 * @param x
	 *            ,y
	 * */
	public void confirmTouchTitle(int x, int y) {
		// The exam host's tab index picks which marks, answer data and reference images apply: 0
		// single notes, 1 intervals, 2 chords.
		int tabFlag = sle.getFlagSpec();
		ArrayList<String> strFlag = null;
		int amount = 0, index = -1, gapStart = 0, gapLength = 0;
		Bitmap bitmap = null;
		switch (tabFlag) {
		case 0:
			strFlag = sle.getSignList_single();
			amount = sle.getAmount_single();
			// Columns are rebuilt with drawSplitLine's width formula from 70*ratio_x, and a hit
			// must also fall between 50 and 90 (times ratio_x) below test_y. Example: amount 4,
			// ratio 1: columns are 197 wide, so x 300 lands in column 1 (267–464).
			gapLength = (int) ((FIVE_LINE_WIDTH * ratio_x - 40 * ratio_x) / amount);
			for (int i = 0; i < amount; i++) {
				gapStart = (int) (70 * ratio_x + gapLength * i);
				// 通过比对当前触屏时点击的位置是否与题目所在位置吻合
				// 标记所点击的第几个插栏
				if (x > gapStart && x < gapStart + gapLength && y > test_y + 50 * ratio_x && y < test_y + 90 * ratio_x) {
					index = i;
					break;
				}
			}
			// 仅对判错或未作答的题目显示参考答案
			if ((index != -1)) {
				// Only columns marked "error" or "null" get their reference image as the TextView
				// background; any other mark leaves bitmap null, so no popup opens.
				if ("error".equals(strFlag.get(index)) || "null".equals(strFlag.get(index))) {
					bitmap = paintSingleRefBitmapList.get(index);
					tv_standard_result.setWidth(bitmap.getWidth());
					tv_standard_result.setHeight(bitmap.getHeight());
					tv_standard_result.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
			break;
		case 1:
			strFlag = sle.getSignList_double();
			amount = sle.getAmount_double();
			gapLength = (int) ((FIVE_LINE_WIDTH * ratio_x - 40 * ratio_x) / amount);
			for (int i = 0; i < amount; i++) {
				gapStart = (int) (70 * ratio_x + gapLength * i);
				// 通过比对当前触屏时点击的位置是否与题目所在位置吻合
				// 标记所点击的第几个插栏
				if (x > gapStart && x < gapStart + gapLength && y > test_y + 50 * ratio_x && y < test_y + 90 * ratio_x) {
					index = i;
					break;
				}
			}
			// 仅对判错或未作答的题目显示参考答案
			if ((index != -1)) {
				if ("error".equals(strFlag.get(index)) || "null".equals(strFlag.get(index))) {
					// Copies this pair into the shared flags and temps arrays, while the popup
					// itself shows the prebuilt image from paintDoubleRefBitmapList.
					this.flags[0] = double_flag.get(index * 2);
					this.flags[1] = double_flag.get(index * 2 + 1);
					this.temps[0] = double_data.get(index * 2);
					this.temps[1] = double_data.get(index * 2 + 1);
					bitmap = paintDoubleRefBitmapList.get(index);
					tv_standard_result.setWidth(bitmap.getWidth());
					tv_standard_result.setHeight(bitmap.getHeight());
					tv_standard_result.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
			break;
		case 2:
			strFlag = sle.getSignList_chord();
			amount = sle.getAmount_chord();
			gapLength = (int) ((FIVE_LINE_WIDTH * ratio_x - 40 * ratio_x) / amount);
			for (int i = 0; i < amount; i++) {
				gapStart = (int) (70 * ratio_x + gapLength * i);
				// 通过比对当前触屏时点击的位置是否与题目所在位置吻合
				// 标记所点击的第几个插栏
				if (x > gapStart && x < gapStart + gapLength && y > test_y + 50 * ratio_x && y < test_y + 90 * ratio_x) {
					index = i;
					break;
				}
			}
			// 仅对判错或未作答的题目显示参考答案
			if ((index != -1)) {
				if ("error".equals(strFlag.get(index)) || "null".equals(strFlag.get(index))) {
					ChordModel cm = lisModels.get(index);
					for (int i = 0; i < cm.getResults().size(); i++) {
						this.flags[i] = cm.getFlags().get(i);
						this.temps[i] = cm.getTemps().get(i);
					}
					bitmap = paintChordRefBitmapList.get(index);
					tv_standard_result.setWidth(bitmap.getWidth());
					tv_standard_result.setHeight(bitmap.getHeight());
					tv_standard_result.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
			break;
		default:
			break;
		}
		// The popup is 5 scaled pixels larger than the image and is centred over the tapped
		// column: gapStart still holds that column because the loop broke on the hit, and the y
		// offset of -h lifts the popup by the image height.
		if ((index != -1) && (bitmap != null)) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			popupWindow.setWidth((int) (w + 5 * ratio_x));
			popupWindow.setHeight((int) (h + 5 * ratio_y));
			popupWindow.showAsDropDown(this, (gapLength / 2 + gapStart) - popupWindow.getWidth() / 2, -h);
		}
	}

	/**
	 * @value 平均分割并绘制五线谱,以"|"形式指明<br>
	 *        同时记录每道题目音符绘制的起始横坐标
	 * @param startY
	 *            ,stopY,count(有效音个数)
	 * */
	public void drawSplitLine(int count, int startY, int stopY) {
		// 将相对坐标转换为绝对坐标
		startY *= ratio_y;
		// startY and stopY arrive unscaled; the compound assignments multiply them by ratio_y and
		// truncate to int.
		stopY *= ratio_y;
		// Draws a bar line at each column's right edge and stores each column's left x for later
		// note drawing. Example: count 4, ratio 1: gap is (830-40)/4 = 197, columns start at 70,
		// 267, 464 and 661, and lines fall at 267, 464, 661 and 858.
		listNoteCurX.clear();
		gap = (int) ((FIVE_LINE_WIDTH * ratio_x - 40 * ratio_x) / count);
		boolean isOffset = false;
		// With more than five columns, the last bar line is placed at 860*ratio_x instead of the
		// computed right edge.
		if (count > 5) {
			isOffset = true;
		}
		for (int i = 0; i < count; i++) {
			if (i != count - 1) {
				cacheCanvas.drawLine(70 * ratio_x + gap + gap * i, startY, 70 * ratio_x + gap + gap * i, stopY, paint);
			} else {
				if (!isOffset) {
					cacheCanvas.drawLine(70 * ratio_x + gap + gap * i, startY, 70 * ratio_x + gap + gap * i, stopY, paint);
				} else {
					cacheCanvas.drawLine(860 * ratio_x, startY, 860 * ratio_x, stopY, paint);
				}
			}
			listNoteCurX.add((int) (70 * ratio_x + gap * i));
		}
	}

	/** @value 画第几小节的小节题数字 */
	public void drawTitleNum(int count, int startY) {
		// Labels "(1)" to "(count)" are centred in each column using mPaint's measured text width.
		// They rely on gap from drawSplitLine, which must run first, and startY is used unscaled.
		String str;
		for (int i = 0; i < count; i++) {
			str = "(" + (i + 1) + ")";
			cacheCanvas.drawText(str, 70 * ratio_x + gap * i + (gap / 2 - mPaint.measureText(str) / 2), startY, mPaint);
		}
	}

	/**
	 * @param signs
	 *            是一个保存判对和判错标记的集合
	 * @value 在每道题目上方标记答案正确性
	 */
	public void drawTips(ArrayList<String> signs) {
		// Tips sit on a fixed, unscaled baseline of y 20, 13*ratio_x right of each column centre.
		// Any mark other than "error" or "ok" (case-insensitive) is shown as unanswered.
		int startY = 20;
		String rigth = "(正确)";
		String wrong = "(错误)";
		String blank = "(未作答)";
		for (int i = 0; i < signs.size(); i++) {
			if ("error".equalsIgnoreCase(signs.get(i))) {
				tipPaint.setColor(Color.RED);
				cacheCanvas.drawText(wrong, 70 * ratio_x + gap * i + gap / 2 + 13 * ratio_x, startY, tipPaint);
			} else if ("ok".equalsIgnoreCase(signs.get(i))) {
				tipPaint.setColor(Color.GREEN);
				cacheCanvas.drawText(rigth, 70 * ratio_x + gap * i + gap / 2 + 13 * ratio_x, startY, tipPaint);
			} else {
				tipPaint.setColor(Color.GRAY);
				cacheCanvas.drawText(blank, 70 * ratio_x + gap * i + gap / 2 + 13 * ratio_x, startY, tipPaint);
			}
		}
		invalidate();
	}

	/**
	 * @param startY 谱表起始纵坐标
	 * @value 绘制五线谱背景及谱号
	 */
	public void drawMusicalStave(int startY) {
		int y = (int) (startY * ratio_y);
		int startPx = y;
		for (int line = 0; line < 5; line++) {
			cacheCanvas.drawLine(30, y, (30 + FIVE_LINE_WIDTH) * ratio_x, y, paint);
			y += 8 * ratio_y;
		}
		cacheCanvas.drawBitmap(g_clef, 30, startPx - 23 * ratio_y, null);
	}

	/**
	 * @value 撤销画布上最近绘制的若干步音符
	 * @param drawMode
	 *            ,back
	 */
	public void clearOneNote(int drawMode, int back) {
		int totalSize;
		// At most size-1 snapshots are removed, so entry 0, the blank stave, always stays.
		// Example: 3 entries and back 5 remove 2.
		if (back > listClear.size() - 1) {
			totalSize = listClear.size() - 1;
		} else {
			totalSize = back;
		}
		for (int i = 0; i < totalSize; i++) {
			listClear.remove(listClear.size() - 1);// 移除list集合对象中最末尾的对象
		}
		// The newest remaining snapshot becomes the displayed bitmap and the base for the next
		// stepwise draw.
		userBitmap = listClear.get(listClear.size() - 1);
		// Mixed mode: if the chord in progress had no notes yet (extra 0), the undo reaches into
		// the previous column and index steps back. Otherwise the partial chord is dropped and its
		// note count reset.
		if (extra != -1) {
			if (extra == 0) {
				if (index > 0) {
					index--;
				}
			} else {
				extra = 0;
			}
		} else {
			// Fixed-size mode: index steps back for single notes, or when back equals the notes
			// per item, meaning a whole finished item was removed.
			if (drawMode == 1) {
				if (index > 0) {
					index--;
				}
			} else if (drawMode == 2) {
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

	/**
	 * @value 重新绘制一个背景
	 * */
	public void drawUserBitmap() {
		// Starts a fresh answer page: resets the counters, recycles the old bitmap and clears undo
		// history before building the new page.
		stepCount = 0;
		index = 0;
		if (userBitmap != null) {
			userBitmap.recycle();
		}
		if (listClear != null) {
			listClear.clear();
		}
		// The page is 894x130 (scaled), and the clip keeps later drawing inside it.
		userBitmap = Bitmap.createBitmap((int) (894 * ratio_x), (int) (130 * ratio_y), Bitmap.Config.ARGB_8888);
		cacheCanvas.setBitmap(userBitmap);
		cacheCanvas.clipRect(0, 0, userBitmap.getWidth(), userBitmap.getHeight());
		drawMusicalStave(50);
		// drawSplitLine must run before drawTitleNum because it sets gap and the column starts.
		drawSplitLine(questionCount, 50, 82);
		drawTitleNum(questionCount, 20);
		invalidate();
		// A copy becomes listClear entry 0, so later steps drawn into userBitmap cannot alter the
		// blank base.
		Bitmap xBitmap = Bitmap.createBitmap(userBitmap);
		listClear.add(xBitmap);
	}

	/**
	 * @value 针对每道题目来绘制标准答案图片;mode:1单音,2音程,3和弦
	 * */
	public void drawResultBitmap(int mode) {
		// Builds the standard answer on a 894x100 page with the stave at 25, using drawNote's
		// non-zero-offset path. The offset of -25 moves getY's rows, which assume a stave at 50,
		// up to this stave, and each call takes its own column.
		stepCount = 0;
		index = 0;
		System.out.println("调用方法:drawResultBitmap():" + ratio_x + "," + ratio_y);
		resultBitmap = Bitmap.createBitmap((int) (894 * ratio_x), (int) (100 * ratio_y), Bitmap.Config.ARGB_8888);
		cacheCanvas.setBitmap(resultBitmap);
		// 将绘制区域限制在结果图片范围内
		cacheCanvas.clipRect(0, 0, 894 * ratio_x, 100 * ratio_y);
		drawMusicalStave(25);
		listClear.clear();
		drawSplitLine(questionCount, 25, 57);
		switch (mode) {
		// 绘制单音和音程的标准答案
		case 1:// 单音
			for (int i = 0; i < listFlag.size(); i++) {
				drawNote(listFlag.get(i), listTemp.get(i), null, null, -25, 1, 1);
			}
			extra = -1;
			break;
		case 2:// 识谱音程
			// Interval data is stored flat as pairs, so the loop steps by two and reads entries i
			// and i+1.
			for (int i = 0; i < listFlag.size(); i += 2) {
				flags[0] = (byte) listFlag.get(i);
				temps[0] = (byte) listTemp.get(i);
				flags[1] = (byte) listFlag.get(i + 1);
				temps[1] = (byte) listTemp.get(i + 1);
				drawNote(0, 0, flags, temps, -25, 2, 2);
			}
			extra = -1;
			break;
		// 绘制和弦的标准答案
		case 3:// 识谱和弦,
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
				if (cm.getType() == 3) {
					drawNote(0, 0, flags, temps, -25, 3, 3);
					n++;
				} else {
					drawNote(0, 0, flags, temps, -25, 4, 4);
					m++;
				}
			}
			// When both chord sizes are present, mixed mode is turned on for the user's later
			// input; otherwise extra is -1 and drawNote advances by stepCount.
			if (m != 0 && n != 0) {
				extra = 0;
				System.out.println("混合和弦出题模式");
			} else {
				extra = -1;
				System.out.println("单一和弦出题模式");
			}
			break;
		default:
			break;
		}
		invalidate();
		// index and stepCount are left advanced by the drawNote calls above; drawUserBitmap resets
		// them.
		listClear.clear();
	}

	/**
	 * @value 显示所有题目对应的结果
	 */
	public void showResult() {
		showResultFlag = true;
		invalidate();
	}

	/**
	 * @value 重置画布为下一个界面
	 * */
	public void showNextQuestionView(int mode) {
		// Reads the new question set from the RandomQuestion singleton: flag and pitch lists for
		// modes 1 and 2, chord models otherwise.
		questionCount = RandomQuestion.getInstance(context).getCount();
		if (mode == 1 || mode == 2) {// 绘制音程的正面标准答案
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
		// The answer page is drawn first; drawUserBitmap then resets index and stepCount and
		// leaves cacheCanvas bound to the new user page.
		drawResultBitmap(mode);
		drawUserBitmap();
		invalidate();
	}

	/**
	 * @value 视唱练耳测试界面绘制(Part 1)
	 * */
	public void testDrawUserBitmap(int amount) {
		questionCount = amount;
		if (listClear != null) {
			listClear.clear();
		}
		// This exam page uses fixed-size stepping, so extra is set to -1 before the page is built.
		extra = -1;
		drawUserBitmap();
	}

	/**
	 * @value 综合考试界面绘制(Part 1)完整音谱
	 * */
	public Bitmap testDrawUserFinalBitmap(int mode, int titleCount, ArrayList<Byte> flagList, ArrayList<Byte> tempList,
			ArrayList<String> singleSignList, ArrayList<IntervalModel> imList, ArrayList<String> doubleSignList, ArrayList<ChordModel> cmList,
			ArrayList<String> chordSignList) {
		// Renders the user's answers into a new bitmap, not userBitmap, with a mark above each
		// column. drawRule_* are called directly with offset 0 because this page's stave is at 50,
		// and paintX is set from the column list before each item.
		questionCount = titleCount;
		Bitmap finalBitmap = Bitmap.createBitmap((int) (894 * ratio_x), (int) (130 * ratio_y), Bitmap.Config.ARGB_8888);
		cacheCanvas.setBitmap(finalBitmap);
		cacheCanvas.clipRect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight());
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
				drawRule_quadruple(cm.arrayList2Array(cm.getFlags()), cm.arrayList2Array(cm.getTemps()), 0);
			}
			drawTips(chordSignList);
			break;
		default:
			break;
		}
		return finalBitmap;
	}

	/**
	 * @value 综合考试测试界面绘制(Part 2)已知考试题目前提下,直接绘制考试结果对应的参考答案图片
	 * */
	public void testDrawAllRefBitmap() {
		// Precomputes one 120-wide reference image per question for confirmTouchTitle, using the
		// green note and accidental assets. The clef keeps whichever asset is current, and the
		// black note assets are restored at the end.
		if (paintSingleRefBitmapList != null) {
			paintSingleRefBitmapList.clear();
		} else {
			paintSingleRefBitmapList = new ArrayList<Bitmap>();
		}
		Bitmap temp;
		note = Constant.greenNote;
		note_flag_down = Constant.green_flag_down;
		note_flag_up = Constant.green_flag_up;
		for (int i = 0; i < single_data.size(); i++) {
			paintSingleRefBitmapList.add(paintReferenceBitmap(1, single_flag.get(i), single_data.get(i), null, null, null, 120));
		}
		if (paintDoubleRefBitmapList != null) {
			paintDoubleRefBitmapList.clear();
		} else {
			paintDoubleRefBitmapList = new ArrayList<Bitmap>();
		}
		for (int i = 0; i < double_data.size(); i += 2) {
			flags[0] = double_flag.get(i);
			flags[1] = double_flag.get(i + 1);
			temps[0] = double_data.get(i);
			temps[1] = double_data.get(i + 1);
			temp = paintReferenceBitmap(2, 0, 0, flags, temps, null, 120);
			paintDoubleRefBitmapList.add(temp);
		}
		if (paintChordRefBitmapList != null) {
			paintChordRefBitmapList.clear();
		} else {
			paintChordRefBitmapList = new ArrayList<Bitmap>();
		}
		for (int j = 0; j < lisModels.size(); j++) {
			ChordModel cm = lisModels.get(j);
			// Copies the chord into the shared arrays; the drawRule_* call inside
			// paintReferenceBitmap then sorts them in place.
			for (int i = 0; i < cm.getResults().size(); i++) {
				this.flags[i] = cm.getFlags().get(i);
				this.temps[i] = cm.getTemps().get(i);
			}
			temp = paintReferenceBitmap(cm.getType(), 0, 0, flags, temps, null, 120);
			paintChordRefBitmapList.add(temp);
		}
		note = Constant.blackNote;
		note_flag_down = Constant.black_flag_down;
		note_flag_up = Constant.black_flag_up;
	}

	/**
	 * @value 综合考试界面绘制(Part 3)自动绘制当前题目中所有的正确答案(包含音谱标准结果)
	 * */
	public void testDrawResultBitmap(int mode) {
		// In the exam, the single-note and interval answers are also copied into this view's own
		// lists, which testDrawAllRefBitmap and confirmTouchTitle read later; chords keep using
		// lisModels.
		questionCount = RandomQuestion.getInstance(context).getCount();
		if (mode == 1 || mode == 2) {// 绘制音程的正面标准答案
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

	/** @value 综合考试界面调整(Part 4) */
	public void testResetParam(int amount, Bitmap bitmap_note, Bitmap bitmap_staff, Bitmap bitmap_up_flag, Bitmap bitmap_down_flag) {
		// Prepares the stepwise exam page: sets the assets to draw with, creates a new 894x100
		// testBitmap with the stave at 25, and fills listNoteCurX and gap for testStepByStep.
		index = 0;// 每次重新出题必须对index复位
		note = bitmap_note;
		g_clef = bitmap_staff;
		note_flag_up = bitmap_up_flag;
		note_flag_down = bitmap_down_flag;
		testBitmap = Bitmap.createBitmap((int) (ratio_x * 894), (int) (ratio_y * 100), Bitmap.Config.ARGB_8888);
		cacheCanvas.setBitmap(testBitmap);
		cacheCanvas.clipRect(0, 0, ratio_x * 894, ratio_y * 100);
		drawMusicalStave(25);
		drawSplitLine(amount, 25, 57);
	}

	/**
	 * @value 考试界面中动态绘制音符,每调用一次该方法,只绘制一个音符到画布上<br>
	 * @param drawMode
	 *            ,flag,noteID,arryFlag,arryNoteID,offset
	 */
	public Bitmap testStepByStep(int drawMode, int flag, int noteID, byte[] arryFlag, byte[] arryNoteID, int offset) {
		// offset arrives unscaled and is scaled by ratio_x here before it reaches the drawRule_*
		// methods.
		offset *= ratio_x;
		// Each call draws onto a copy of the previous result and then keeps that copy as
		// testBitmap, so items accumulate and the caller receives a new bitmap each time; index
		// moves one column per call.
		Bitmap mBitmap = Bitmap.createBitmap(testBitmap);
		cacheCanvas.setBitmap(mBitmap);
		System.out.println("testStepByStep() -->index:" + index);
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
		index++;
		testBitmap = mBitmap;
		return mBitmap;
	}

	/**
	 * @value 还原绘图素材
	 * */
	public void resetPaintRes(int flag) {
		// Flag 0 selects the black note, clef and accidental assets; any other value selects the
		// green ones with the red clef.
		if (flag == 0) {// 绘制普通的黑色谱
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
	 * @value 音乐语言听写考试参考答案生成,视唱练耳考试引用
	 * */
	public Bitmap paintReferenceBitmap(int drawMode, int flag, int temp, byte[] flags, byte[] temps, ArrayList<ChordModel> cms, int width) {
		// Draws a standalone stave width*ratio_x wide and 100*ratio_y high, centred vertically:
		// startY = (100-32)/2*ratio_y, which is 34 at ratio 1. Passing startY-50*ratio_y as the
		// offset moves getY's rows onto this stave.
		Bitmap mBitmap = Bitmap.createBitmap((int) (width * ratio_x), (int) (100 * ratio_y), Bitmap.Config.ARGB_8888);
		cacheCanvas.setBitmap(mBitmap);
		cacheCanvas.drawColor(Color.WHITE);
		cacheCanvas.clipRect(0, 0, width * ratio_x, 100 * ratio_y);
		paint.setColor(Color.BLACK);
		int startY = (int) ((100 * ratio_y - 32 * ratio_y) / 2);
		int y = startY;
		System.out.println("y==" + y);
		if (drawMode != 5) {
			for (int line = 0; line < 5; line++) {
				cacheCanvas.drawLine(0, y, width * ratio_x, y, paint);
				y += 8 * ratio_y;
			}
			cacheCanvas.drawBitmap(g_clef, 0, startY - 23 * ratio_y, null);
			// width is compared unscaled against 140 scaled: when they are equal, the item starts
			// 40*ratio_x in, otherwise 20*ratio_x. The shared gap is overwritten and stays at
			// 100*ratio_x (75 in mode 5) until drawSplitLine runs again.
			if (width == (int) (140 * ratio_x)) {
				paintX = (int) (40 * ratio_x);
			} else {
				System.out.println("");
				paintX = (int) (20 * ratio_x);
			}
			gap = (int) (100 * ratio_x);
		} else {// 特殊绘制
			for (int i = 0; i < 5; i++) {
				cacheCanvas.drawLine(0, y, width * ratio_x, y, paint);
				y += 8 * ratio_y;
			}
			cacheCanvas.drawBitmap(g_clef, 0, startY - 23 * ratio_y, null);
			gap = (int) (75 * ratio_x);
		}
		switch (drawMode) {
		case 1:// 单音绘制
			drawRule_single(flag, temp, (int) (startY - 50 * ratio_y));// 将谱表恢复到view的中线绘制
			break;
		case 2:
			drawRule_double(flags, temps, (int) (startY - 50 * ratio_y));
			break;
		case 3:
			drawRule_treble(flags, temps, (int) (startY - 50 * ratio_y));
			break;
		case 4:
			drawRule_quadruple(flags, temps, (int) (startY - 50 * ratio_y));
			break;
		case 5:
			// Mode 5 lays several chords in a row, chord i starting at 40*ratio_x + i*75*ratio_x,
			// and copies each chord into the shared flags and temps arrays.
			for (int i = 0; i < cms.size(); i++) {
				paintX = (int) (40 * ratio_x + gap * i);
				ChordModel cm = cms.get(i);
				for (int j = 0; j < cm.getType(); j++) {
					this.flags[j] = cm.getFlags().get(j);
					this.temps[j] = cm.getTemps().get(j);
				}
				if (cm.getType() == 3) {
					drawRule_treble(this.flags, this.temps, (int) (startY - 50 * ratio_y));
				} else {
					drawRule_quadruple(this.flags, this.temps, (int) (startY - 50 * ratio_y));
				}
			}
			break;
		default:
			break;
		}
		return mBitmap;
	}

	/**
	 * @value 和弦转位练习界面初始化,加载三和弦文件,七和弦文件
	 * */
	public void loadConnBitmap() {
		// Maps keys 1 to length onto the drawables in list order, each scaled by tool.zoomBitmap
		// with rr.Percentage; repeated resources get separate keys. This must run before the
		// chord-inversion methods, since it also creates connCanvas.
		int[] material3chord = new int[] { R.drawable.do_chord3_turn0, R.drawable.do_chord3_turn0, R.drawable.fa_chord3_turn0,
				R.drawable.so_chord3_turn0, R.drawable.do_chord3_turn1, R.drawable.fa_chord3_turn1, R.drawable.so_chord3_turn1,
				R.drawable.do_chord3_turn2, R.drawable.fa_chord3_turn2, R.drawable.ri_chord3_turn0, R.drawable.mi_chord3_turn0,
				R.drawable.la_chord3_turn0, R.drawable.la_chord3_turn0, R.drawable.ri_chord3_turn1, R.drawable.mi_chord3_turn1,
				R.drawable.la_chord3_turn1, R.drawable.la_chord3_turn1, R.drawable.ri_chord3_turn2, R.drawable.mi_chord3_turn2,
				R.drawable.la_chord3_turn2, R.drawable.si_chord3_turn0, R.drawable.si_chord3_turn0, R.drawable.si_chord3_turn1,
				R.drawable.si_chord3_turn2, R.drawable.fa_chord3_turn2, R.drawable.so_chord3_turn2, R.drawable.so_chord3_turn1,
				R.drawable.mi_chord3_turn2 };
		int[] material7chord = new int[] { R.drawable.do_chord7_turn0, R.drawable.fa_chord7_turn0, R.drawable.do_chord7_turn1,
				R.drawable.fa_chord7_turn1, R.drawable.do_chord7_turn2, R.drawable.fa_chord7_turn2, R.drawable.do_chord7_turn3,
				R.drawable.ri_chord7_turn0, R.drawable.mi_chord7_turn0, R.drawable.la_chord7_turn0, R.drawable.la_chord7_turn0,
				R.drawable.ri_chord7_turn1, R.drawable.mi_chord7_turn1, R.drawable.la_chord7_turn1, R.drawable.la_chord7_turn1,
				R.drawable.ri_chord7_turn2, R.drawable.mi_chord7_turn2, R.drawable.la_chord7_turn2, R.drawable.ri_chord7_turn3,
				R.drawable.la_chord7_turn3, R.drawable.si_chord7_turn0, R.drawable.si_chord7_turn0, R.drawable.si_chord7_turn1,
				R.drawable.si_chord7_turn2, R.drawable.si_chord7_turn3, R.drawable.so_chord7_turn0, R.drawable.so_chord7_turn1,
				R.drawable.so_chord7_turn2, R.drawable.so_chord7_turn3, R.drawable.si_chord7_turn0, R.drawable.si_chord7_turn0,
				R.drawable.si_chord7_turn1, R.drawable.si_chord7_turn2, R.drawable.si_chord7_turn3, R.drawable.ri_chord7_turn3,
				R.drawable.mi_chord7_turn3, R.drawable.so_chord7_turn3, R.drawable.so_chord7_turn1, R.drawable.fa_chord7_turn2,
				R.drawable.so_chord7_turn2, R.drawable.mi_chord7_turn2 };
		picture3ChordMap = new HashMap<Integer, Bitmap>();
		picture7ChordMap = new HashMap<Integer, Bitmap>();
		connCanvas = new Canvas();
		resolution_ratio rr = resolution_ratio.getInstance();
		Bitmap bitmap_3chord;
		Bitmap bitmap_7chord;
		for (int i = 0; i < material3chord.length; i++) {
			bitmap_3chord = tool.zoomBitmap(context, material3chord[i], rr.Percentage);
			picture3ChordMap.put(i + 1, bitmap_3chord);
		}
		for (int i = 0; i < material7chord.length; i++) {
			bitmap_7chord = tool.zoomBitmap(context, material7chord[i], rr.Percentage);
			picture7ChordMap.put(i + 1, bitmap_7chord);
		}
	}

	/** @value 转位练习题目集合绘制 */
	public ArrayList<Bitmap> paintChordConnChoiceBitmap(ArrayList<ConnModel> list) {
		// Builds one bordered 214x83 (scaled) choice image per ConnModel, with the chord images
		// for that model laid out horizontally.
		Bitmap choiceBitmap;
		Bitmap src;
		int key, startX, totalLength, type;
		ArrayList<Byte> listdata_byte = null;
		ArrayList<String> listdata_string = null;
		ArrayList<Bitmap> listImage = new ArrayList<Bitmap>();
		boardPaint.setColor(Color.GRAY);
		for (int i = 0; i < list.size(); i++) {
			choiceBitmap = Bitmap.createBitmap((int) (214 * ratio_x), (int) (83 * ratio_y), Bitmap.Config.ARGB_8888);
			connCanvas.setBitmap(choiceBitmap);
			connCanvas.clipRect(0, 0, 214 * ratio_x, 83 * ratio_y);
			connCanvas.drawColor(Color.WHITE);
			ConnModel connModel = list.get(i);
			// A model named "conn3" carries byte keys into the triad map. Any other model carries
			// strings split on "c", such as "3c12": prefix "3" picks the triad map, anything else
			// the seventh-chord map, and the number after it is the key.
			if ("conn3".equals(connModel.getName())) {
				type = 0;
				listdata_byte = connModel.getConn3Chord();
				totalLength = listdata_byte.size();
			} else {
				type = 1;
				listdata_string = connModel.getConn37Chord();
				totalLength = listdata_string.size();
			}
			// Centring assumes each image is 40*ratio_x wide, while images are placed by their
			// real width plus 5*ratio_x.
			startX = (int) ((choiceBitmap.getWidth() - totalLength * 40 * ratio_x) / 2);
			switch (type) {
			case 0:
				for (int j = 0; j < listdata_byte.size(); j++) {
					key = listdata_byte.get(j);
					System.out.println("key is not found?" + key);
					src = picture3ChordMap.get(key);
					connCanvas.drawBitmap(src, src.getWidth() * j + startX + 5 * ratio_x, (83 * ratio_y - src.getHeight()) / 2, null);
				}
				// A gray border inset 3 scaled pixels marks the choice as unselected.
				connCanvas.drawRect(0 + 3 * ratio_x, 0 + 3 * ratio_y, choiceBitmap.getWidth() - 3 * ratio_x, choiceBitmap.getHeight() - 3
						* ratio_y, boardPaint);
				break;
			case 1:
				for (int j = 0; j < listdata_string.size(); j++) {
					String[] str = listdata_string.get(j).split("c");
					key = Integer.parseInt(str[1]);
					if ("3".equals(str[0])) {
						src = picture3ChordMap.get(key);
						connCanvas.drawBitmap(src, src.getWidth() * j + startX + 5 * ratio_x, (83 * ratio_y - src.getHeight()) / 2, null);
					} else {
						src = picture7ChordMap.get(key);
						connCanvas.drawBitmap(src, src.getWidth() * j + startX + 5 * ratio_x, (83 * ratio_y - src.getHeight()) / 2, null);
					}
				}
				connCanvas.drawRect(0 + 3 * ratio_x, 0 + 3 * ratio_y, choiceBitmap.getWidth() - 3 * ratio_x, choiceBitmap.getHeight() - 3
						* ratio_y, boardPaint);
				break;
			}
			listImage.add(choiceBitmap);
		}
		return listImage;
	}

	public Bitmap showBitmap(Bitmap bitmap, int color) {
		// Redraws the border on the given bitmap in place in the chosen colour and returns that
		// same bitmap. boardPaint keeps this colour until paintChordConnChoiceBitmap resets it to
		// gray.
		connCanvas.setBitmap(bitmap);
		boardPaint.setColor(color);
		connCanvas.drawRect(0 + 3 * ratio_x, 0 + 3 * ratio_y, bitmap.getWidth() - 3 * ratio_x, bitmap.getHeight() - 3 * ratio_y, boardPaint);
		return bitmap;
	}

	public void deleteBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			// Looks for the name that saveBitmap builds from toString(), so it finds a file only
			// when toString() returns the same text as at save time.
			File file = new File(Environment.getExternalStorageDirectory() + "/picture/" + bitmap.toString() + ".png");
			if (file.exists()) {
				boolean result = file.delete();
				if (result) {
					System.out.println("删除成功!");
				} else {
					System.out.println("删除失败!");
				}
			}
		}
	}

	/** @value 将图片以png格式保存到外部存储的picture目录 */
	public void saveBitmap(Bitmap bitmap) {
		String filename = bitmap.toString().trim() + ".png";
		File fileFolder = new File(Environment.getExternalStorageDirectory() + "/picture/");
		if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
			// mkdir creates only the last directory level.
			fileFolder.mkdir();
		}
		File jpgFile = new File(fileFolder, filename);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(jpgFile);
			// For PNG the quality argument does not change the lossless output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in finally whether or not the write succeeded.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
