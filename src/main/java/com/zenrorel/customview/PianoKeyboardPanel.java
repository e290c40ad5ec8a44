/*
 * Draws a scrollable 36-key piano keyboard with note numbers 48 to 83, works out which key each
 * touch falls on, and plays or stops that key's sound. initView first builds the key geometry in
 * setPianoKeyBoard, then inflates the key layout, then registerListener wires up a seek bar that
 * scrolls the keyboard and a touch listener on the scroll view. In play mode each pointer is
 * recorded in pointMap, located with confirmPostion and followed across keys by handlePointMoving.
 * Every press or release goes through distributeEvent, which swaps the key image, drives
 * PianoKeySound and notifies the listener. scrollX is shared by all of these to turn a view x into
 * a keyboard x, and the context must be an Activity.
 */
package com.zenrorel.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zenrorel.Control.PianoKeySound;
import com.zenrorel.activity.R;
import com.zenrorel.model.MyPointData;
import com.zenrorel.model.PianoKey;

import java.util.ArrayList;
import java.util.HashMap;

public class PianoKeyboardPanel extends LinearLayout {

	private Context context;
	/**
	 * Pixel widths of the decoded test_whitekey_c_nor and test_blackkey_nor bitmaps; every key
	 * boundary in setPianoKeyBoard is built from these two values.
	 */
	private int whiteLen;
	private int blackLen;

	private onPianoKeyboardListen mPianoKeyboardListen;

	/**
	 * Background images swapped by distributeEvent; the C pair is used only for the view whose id
	 * is white60.
	 */
	private final int WHIE_KEY_NOR = R.drawable.cj_key_white_up;
	private final int WHITE_KEY_PRESSED = R.drawable.cj_key_white_down;
	private final int WHITE_KEY_C_NOR = R.drawable.cj_key_white_up;
	private final int WHITE_KEY_C_PRESSED = R.drawable.cj_key_white_down;
	private final int BLACK_KEY_NOR = R.drawable.cj_key_black_up;
	private final int BLACK_KEY_PRESSED = R.drawable.cj_key_black_down;

	/**
	 * Static, so constructing any panel replaces the list that every instance and caller sees;
	 * after setup it holds 36 keys from left to right, and entry i matches residList entry i.
	 */
	public static ArrayList<PianoKey> pkList;
	/**
	 * View ids of the 36 keys in keyboard order; setPianoKeyBoard gives entry i to pkList entry i,
	 * so this order must match the key order.
	 */
	private ArrayList<Integer> residList;
	private PianoKeySound mPianoKeySound;
	/**
	 * When false, keys still sound and change image, but onPianoKeyTouch is not called.
	 */
	private boolean isRespond;

	public boolean scrolling = false;

	/**
	 * Cached by getInstance only; panels built directly through the constructors are never stored
	 * here.
	 */
	private static PianoKeyboardPanel pkp;

	private HorizontalScrollView mHorizontalScrollView;
	private RelativeLayout layout;

	/**
	 * Maps a pointer id to that pointer's last position and current key; an entry is added on
	 * down, read on move and removed on up.
	 */
	private HashMap<Integer, MyPointData> pointMap;
	private MyPointData myPointData;

	public void setXPianoKeyboardListen(
			onPianoKeyboardListen mPianoKeyboardListen) {
		this.mPianoKeyboardListen = mPianoKeyboardListen;
	}

	/**
	 * 设置按键时是否回调监听
	 */
	public void setKBRespond(boolean isRespond) {
		this.isRespond = isRespond;
	}

	/**
	 * 设置钢琴键的触控模式 true 可左右滑动钢琴键,改变音阶范围 false 演奏
	 */
	public void setScrolling(boolean scrolling) {
		this.scrolling = scrolling;
	}

	/**
	 * Returns the cached panel while the context is the same object; otherwise it builds a new
	 * one, which also replaces the static pkList.
	 */
	public static PianoKeyboardPanel getInstance(Context context) {
		if (pkp == null || pkp.context != context) {
			pkp = new PianoKeyboardPanel(context);
		}

		return pkp;
	}

	/**
	 * Order matters: setPianoKeyBoard needs context and residList, the black-key pass needs the
	 * inflated layout, and the touch code needs iv_black49 and the listeners registered last.
	 */
	private void initView(Context context) {
		this.context = context;
		pointMap = new HashMap<Integer, MyPointData>();
		mPianoKeySound = PianoKeySound.getManager(context);
		keyHandler = new Handler();
		scrollX = 0;
		isRespond = true;
		// The cast requires the context to be an Activity, or a ClassCastException is thrown;
		// screenWidth later sets the scroll range.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm); // 所在窗口的Activity 传入过来
		screenWidth = dm.widthPixels;

		pkList = new ArrayList<PianoKey>();
		residList = new ArrayList<Integer>();
		residList.add(R.id.white48);
		residList.add(R.id.black49);
		residList.add(R.id.white50);
		residList.add(R.id.black51);
		residList.add(R.id.white52);
		residList.add(R.id.white53);
		residList.add(R.id.black54);
		residList.add(R.id.white55);
		residList.add(R.id.black56);
		residList.add(R.id.white57);
		residList.add(R.id.black58);
		residList.add(R.id.white59);
		residList.add(R.id.white60);
		residList.add(R.id.black61);
		residList.add(R.id.white62);
		residList.add(R.id.black63);
		residList.add(R.id.white64);
		residList.add(R.id.white65);
		residList.add(R.id.black66);
		residList.add(R.id.white67);
		residList.add(R.id.black68);
		residList.add(R.id.white69);
		residList.add(R.id.black70);
		residList.add(R.id.white71);
		residList.add(R.id.white72);
		residList.add(R.id.black73);
		residList.add(R.id.white74);
		residList.add(R.id.black75);
		residList.add(R.id.white76);
		residList.add(R.id.white77);
		residList.add(R.id.black78);
		residList.add(R.id.white79);
		residList.add(R.id.black80);
		residList.add(R.id.white81);
		residList.add(R.id.black82);
		residList.add(R.id.white83);

		// Must run after residList is filled, because it hands each key its view id from that
		// list.
		setPianoKeyBoard();

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		View contentView = LayoutInflater.from(context).inflate(
				R.layout.test_piano_keys, null);
		addView(contentView, lp);

		layout = (RelativeLayout) findViewById(R.id.general_key_layout);
		// 处理黑键的间隙
		for (int i = 0; i < pkList.size(); i++) {
			PianoKey piano = pkList.get(i);
			int resid = piano.getResid();
			if (resid == R.id.black49 || resid == R.id.black51
					|| resid == R.id.black54 || resid == R.id.black56
					|| resid == R.id.black58 || resid == R.id.black61
					|| resid == R.id.black63 || resid == R.id.black66
					|| resid == R.id.black68 || resid == R.id.black70
					|| resid == R.id.black73 || resid == R.id.black75
					|| resid == R.id.black78 || resid == R.id.black80
					|| resid == R.id.black82) {

				ImageView iv = piano.getImageView(layout);
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iv
						.getLayoutParams();
				System.out.println(piano.getStreamID() + "--->" + iv.getLeft());
				param.leftMargin = iv.getLeft();
				iv.setLayoutParams(param);
			}
		}

		iv_black49 = (ImageView) findViewById(R.id.black49);
		registerListener();
	}

	public PianoKeyboardPanel(Context context) {
		super(context);
		initView(context);
	}

	public PianoKeyboardPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PianoKeyboardPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void setPianoKeyBoard() {
		int whiteleft = 0, whiteright = 0;// 一个键区域的left和right
		int blackeleft = 0, blackright = 0;// 一个键区域的ascent和descent
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.test_whitekey_c_nor);
		whiteLen = bitmap.getWidth();
		bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.test_blackkey_nor);
		blackLen = bitmap.getWidth();
		int note = 48;// 起始音符编号
		int deviation = 0;// 漂移
		PianoKey pKey = null;
		// Builds 41 slots that alternate white (even i) and black (odd i), as if a black key sat
		// between every pair of white keys; the five slots with no real black key are removed
		// below. left/right hold a key's full width, and ascent/descent hold the part reachable in
		// the upper band.
		for (int i = 0; i < 41; i++) {
			if (i % 2 == 0) {// 白键
				// Example with whiteLen 60 and blackLen 40: i=0 is white 0..60 with upper band
				// 0..40, i=1 is black 40..80, i=2 is white 60..120 with upper band 80..100, and
				// i=3 is black 100..140, centred on the 120 boundary.
				whiteleft = (i / 2) * whiteLen;
				if (i == 0) {
					blackeleft = whiteleft;
					blackright = whiteLen - blackLen / 2;
				} else {
					blackeleft = whiteright;
					blackright = whiteLen + blackeleft - blackLen;
				}
				whiteright = (i / 2 + 1) * whiteLen;
				// deviation gives a placeholder and the white key after it the same note: at i=6
				// it becomes 1, so slots 5 and 6 both get 53; at i=14 it becomes 2, so slots 13
				// and 14 both get 60. It ends at 5, so the remaining keys run from 48 to 83
				// without gaps.
				if (pKey != null && (i % 14 == 0 || i % 14 == 6)) {
					deviation++;
				}
				pKey = new PianoKey(whiteleft, whiteright, blackeleft,
						blackright, 1, note + i - deviation, 0);
			} else {// 黑键
				// The black key starts where the previous white key's upper band ends; whiteright
				// takes its right edge, so the next white key's upper band starts there.
				blackeleft = blackright;
				blackright = blackeleft + blackLen;
				whiteright = blackright;
				pKey = new PianoKey(blackeleft, blackright, blackeleft,
						blackright, 0, note + i - deviation, 1);
			}

			pkList.add(pKey);
		}
		// Each of the five blocks fixes the white keys beside a placeholder (the one before gets
		// an upper band reaching its right edge, the one after gets one from its left edge) and
		// then drops the placeholder. Each removal shifts later indices, so slots 5, 13, 19, 27
		// and 33 are removed at 5, 12, 17, 24 and 29.
		PianoKey pKey1 = pkList.get(4);
		pKey1.setDescent(pKey1.getRight());

		PianoKey pKey2 = pkList.get(6);
		pKey2.setAscent(pKey2.getLeft());
		pkList.remove(5);// 相邻白键之间没有黑键,去掉占位的黑键

		PianoKey pKey3 = pkList.get(11);
		pKey3.setDescent(pKey3.getRight());
		PianoKey pKey4 = pkList.get(13);
		pKey4.setAscent(pKey4.getLeft());
		pkList.remove(12);

		PianoKey pKey5 = pkList.get(16);
		pKey5.setDescent(pKey5.getRight());
		PianoKey pKey6 = pkList.get(18);
		pKey6.setAscent(pKey6.getLeft());
		pkList.remove(17);

		PianoKey pKey7 = pkList.get(23);
		pKey7.setDescent(pKey7.getRight());
		PianoKey pKey8 = pkList.get(25);
		pKey8.setAscent(pKey8.getLeft());
		pkList.remove(24);

		PianoKey pKey9 = pkList.get(28);
		pKey9.setDescent(pKey9.getRight());
		PianoKey pKey10 = pkList.get(30);
		pKey10.setAscent(pKey10.getLeft());
		pkList.remove(29);

		// The last white key has no black key to its right, so its upper band reaches its right
		// edge.
		pKey = pkList.get(pkList.size() - 1);
		pKey.setDescent(pKey.getRight());

		// 为各个pianokey设定资源id以及前后的键
		for (int i = 0; i < pkList.size(); i++) {
			pKey = pkList.get(i);
			pKey.setResid(residList.get(i));
			if (i == 0) {
				pKey.setNextObj(pkList.get(i + 1));
			} else if (i == pkList.size() - 1) {
				pKey.setForeObj(pkList.get(i - 1));
			} else {
				pKey.setForeObj(pkList.get(i - 1));
				pKey.setNextObj(pkList.get(i + 1));
			}
		}

	}

	private SeekBar keySeekBar;
	/**
	 * Horizontal scroll offset of the keyboard content; adding it to a touch x gives a keyboard x.
	 */
	private int scrollX;
	/**
	 * Its height splits the upper band, where black keys can be hit, from the lower band, which
	 * holds white keys only.
	 */
	private ImageView iv_black49;
	private int screenWidth;

	private void registerListener() {

		keySeekBar = (SeekBar) findViewById(R.id.piano_key_seekbar);
		keySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				System.out.println("0<scrollX<"
						+ (layout.getMeasuredWidth() - screenWidth));
				System.out.println("当前屏幕最左边的位置是在scrollView的实际位置的:" + scrollX);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (mPianoKeyboardListen != null) {
					mPianoKeyboardListen.onStartTrackingPianoKB();
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Progress is treated as 0 to 1000: the two ends jump fully left or right, and
				// every other value maps linearly onto the scroll range.
				if (progress == 0) {
					keyHandler.post(new Runnable() {

						@Override
						public void run() {
							mHorizontalScrollView.fullScroll(View.FOCUS_LEFT);
						}
					});
				} else if (progress == 1000) {
					keyHandler.post(new Runnable() {

						@Override
						public void run() {
							mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
						}
					});
				} else {
					int scrollLen = layout.getMeasuredWidth() - screenWidth;
					// Multiplies before dividing, so the integer result is not cut short too
					// early; for example, 2160 px of content on a 1080 px screen gives scrollLen
					// 1080, and progress 250 gives x 270.
					int x = scrollLen * progress / 1000;
					scrollX = x;
					// The runnable reads scrollX when it runs, so each posted run scrolls to the
					// value current at that moment.
					keyHandler.post(runnable);

				}
			}
		});

		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.general_piano_key_scroll);
		mHorizontalScrollView.setOnTouchListener(new OnTouchListener() {

			private PianoKey mPianoKey;
			private int index;
			private int mask;
			private float x;
			private float y;
			private int pointID;
			private int pointerCount;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// In scroll mode the listener returns false, so the HorizontalScrollView does the
				// drag itself and this code only keeps scrollX in step with it.
				if (scrolling) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						System.out.println("scroll---1");
						if (scrollX == 0) {

						} else if (scrollX == layout.getMeasuredWidth()
								- screenWidth) {

						} else {
							event.getRawX();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						float x = event.getRawX();
						float left = 0;
						// The sum only reaches the log line; scrollX is then replaced by the
						// scroll view's real offset.
						scrollX += (x - left);
						System.out.println("move scrollX--->" + scrollX);
						scrollX = (int) mHorizontalScrollView.getScrollX();
						break;
					case MotionEvent.ACTION_UP:
						scrollX = (int) mHorizontalScrollView.getScrollX();
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						System.out.println("scroll---2");
						break;
					}
					return false;
				} else {
					// Pointer ids, not action indices, key pointMap, because indices shift when
					// other fingers lift while ids stay fixed.
					index = event.getActionIndex();
					mask = event.getActionMasked();
					switch (mask) {
					case MotionEvent.ACTION_DOWN:
						// The seek bar stays disabled while any finger plays; only the last
						// finger's ACTION_UP enables it again.
						keySeekBar.setEnabled(false);
						x = event.getX(index);
						y = event.getY(index);
						pointID = event.getPointerId(index);
						mPianoKey = confirmPostion(x, y);
						myPointData = new MyPointData(new PointF(x, y),
								mPianoKey);
						pointMap.put(pointID, myPointData);
						distributeEvent(mPianoKey, 1, pointID);
						break;
					case MotionEvent.ACTION_UP:
						keySeekBar.setEnabled(true);
						pointID = event.getPointerId(index);
						myPointData = pointMap.remove(pointID);
						// Assumes the pointer was recorded at its down event; the key released is
						// the one the pointer last moved onto, not the one under the lift point.
						mPianoKey = myPointData.getTouchPianoKey();
						distributeEvent(mPianoKey, 0, pointID);
						break;
					case MotionEvent.ACTION_MOVE:
						pointerCount = event.getPointerCount();
						// Every pointer is passed on, since a single MOVE event carries the
						// positions of all pointers.
						for (int i = 0; i < pointerCount; i++) {
							handlePointMoving(event.getPointerId(i), event.getX(i),
									event.getY(i));
						}
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						System.out.println("触控点个数-->" + event.getPointerCount());
						keySeekBar.setEnabled(false);
						x = event.getX(index);
						y = event.getY(index);
						pointID = event.getPointerId(index);
						mPianoKey = confirmPostion(x, y);
						myPointData = new MyPointData(new PointF(x, y),
								mPianoKey);
						pointMap.put(pointID, myPointData);
						distributeEvent(mPianoKey, 1, pointID);
						break;
					case MotionEvent.ACTION_POINTER_UP:
						pointID = event.getPointerId(index);
						myPointData = pointMap.remove(pointID);
						mPianoKey = myPointData.getTouchPianoKey();
						distributeEvent(mPianoKey, 0, pointID);
						break;
					}
					// Re-reads the flag, so if a callback switched modes during this event, the
					// event is left to the scroll view.
					if (scrolling) {
						return false;
					} else {
						return true;
					}
				}
			}

		});

	}

	private Handler keyHandler;

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			mHorizontalScrollView.smoothScrollTo(scrollX, 0);
		}

	};

	/**
	 * Matches the 21 white entries in residList (36 keys less 15 black).
	 */
	private final int WHITE_KEY_NUM = 21;

	/**
	 * Adds scrollX to x, then in the upper band searches every key's ascent..descent (a black key
	 * or the gap of a white key), and in the lower band searches left..right of white keys only.
	 * With widths 60/40 at scrollX 0, a high touch at x 90 falls in 80..100 and returns note 50.
	 * Bounds are exclusive; with no match the last key is returned, so null comes back only for an
	 * empty list.
	 */
	private PianoKey confirmPostion(float x, float y) {
		PianoKey pianoKey = null;
		if (y < iv_black49.getHeight()) {
			for (int i = 0; i < pkList.size(); i++) {
				pianoKey = pkList.get(i);
				if (x + scrollX > pianoKey.getAscent()
						&& x + scrollX < pianoKey.getDescent()) {
					break;
				}
			}
		} else {
			for (int i = 0; i < pkList.size(); i++) {
				pianoKey = pkList.get(i);
				if (x + scrollX > pianoKey.getLeft()
						&& x + scrollX < pianoKey.getRight() && pianoKey.getType() == 1) {
					break;
				}
			}
		}
		if (pianoKey != null) {
			System.out.println("当前按下琴键:" + pianoKey.getKeyid());
		}
		return pianoKey;
	}

	/**
	 * Does nothing unless the point's distance from the view origin changed by more than 1 px.
	 * Once the finger crosses the current key's edge in its direction of travel, it releases that
	 * key and presses the neighbour. The last point is stored on every call, so each call moves at
	 * most one key.
	 */
	private void handlePointMoving(int id, float x, float y) {
		myPointData = pointMap.get(id);
		if (myPointData != null) {
			double offset1 = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
			double offset2 = Math.sqrt(Math.pow(myPointData.getTouchXY().x, 2)
					+ Math.pow(myPointData.getTouchXY().y, 2));
			PianoKey curPianoKey = myPointData.getTouchPianoKey();
			if (Math.abs(offset2 - offset1) > 1) {
				// In the lower band, left/right edges decide, and a black neighbour is skipped to
				// reach the adjacent white key.
				if (y > iv_black49.getHeight()) {
					if (x - myPointData.getTouchXY().x > 0
							&& x + scrollX > curPianoKey.getRight()) {
						distributeEvent(curPianoKey, 0, id);
						curPianoKey = curPianoKey.getNextObj();
						if (curPianoKey.getType() == 0) {
							curPianoKey = curPianoKey.getNextObj();
						}
						myPointData.setTouchPianoKey(curPianoKey);
						distributeEvent(curPianoKey, 1, id);
					} else if (x - myPointData.getTouchXY().x < 0
							&& x + scrollX < curPianoKey.getLeft()) {
						distributeEvent(curPianoKey, 0, id);
						curPianoKey = curPianoKey.getForeObj();
						if (curPianoKey.getType() == 0) {
							curPianoKey = curPianoKey.getForeObj();
						}
						myPointData.setTouchPianoKey(curPianoKey);
						distributeEvent(curPianoKey, 1, id);
					}
				} else {
					// In the upper band, ascent/descent decide, and the direct neighbour is taken
					// whatever its colour.
					if (x - myPointData.getTouchXY().x > 0
							&& x + scrollX > curPianoKey.getDescent()) {
						distributeEvent(curPianoKey, 0, id);
						curPianoKey = curPianoKey.getNextObj();
						myPointData.setTouchPianoKey(curPianoKey);
						distributeEvent(curPianoKey, 1, id);
					} else if (x - myPointData.getTouchXY().x < 0
							&& x + scrollX < curPianoKey.getAscent()) {
						distributeEvent(curPianoKey, 0, id);
						curPianoKey = curPianoKey.getForeObj();
						myPointData.setTouchPianoKey(curPianoKey);
						distributeEvent(curPianoKey, 1, id);
					}
				}
			}
			myPointData.getTouchXY().set(x, y);
		}
	}

	/**
	 * 钢琴按键事件分发
	 */
	@SuppressWarnings("deprecation")
	public void distributeEvent(PianoKey pk, int sign, int id) {
		ImageView iv = pk.getImageView(layout);
		if (iv.getId() == R.id.white60) {
			if (sign == 0) {// 抬起,按手指id记录触点,所有手指都抬起后才复位
				// Sound stops and the stream id resets on every release, even while another
				// pointer still holds the key; the image returns to normal only once the list is
				// empty.
				mPianoKeySound.stopsound(pk.getStreamID());
				pk.setStreamID(-1);
				// Boxing the id makes remove delete that value rather than the element at position
				// id.
				pk.getTouchPoints().remove(new Integer(id));
				if (pk.getTouchPoints().size() == 0) {
					iv.setBackgroundResource(WHITE_KEY_C_NOR);
				}
			} else {
				pk.getTouchPoints().add(id);
				// Only the first pointer on a key starts a sound, stores its stream id for the
				// later stop and notifies the listener.
				if (pk.getTouchPoints().size() == 1) {
					int index = mPianoKeySound.playsound(pk.getKeyid());
					pk.setStreamID(index);
					if (isRespond && mPianoKeyboardListen != null) {
						mPianoKeyboardListen.onPianoKeyTouch(0, pk);
					}
					iv.setBackgroundResource(WHITE_KEY_C_PRESSED);
				}
			}
		} else if (iv.getId() == R.id.black49 || iv.getId() == R.id.black51
				|| iv.getId() == R.id.black54 || iv.getId() == R.id.black56
				|| iv.getId() == R.id.black58 || iv.getId() == R.id.black61
				|| iv.getId() == R.id.black63 || iv.getId() == R.id.black66
				|| iv.getId() == R.id.black68 || iv.getId() == R.id.black70
				|| iv.getId() == R.id.black73 || iv.getId() == R.id.black75
				|| iv.getId() == R.id.black78 || iv.getId() == R.id.black80
				|| iv.getId() == R.id.black82) {
			// Black keys report type 1 to the listener; every other key reports type 0.
			if (sign == 0) {
				mPianoKeySound.stopsound(pk.getStreamID());
				pk.setStreamID(-1);
				pk.getTouchPoints().remove(new Integer(id));
				if (pk.getTouchPoints().size() == 0) {
					iv.setBackgroundResource(BLACK_KEY_NOR);
				}
			} else {
				pk.getTouchPoints().add(id);
				if (pk.getTouchPoints().size() == 1) {
					int index = mPianoKeySound.playsound(pk.getKeyid());
					pk.setStreamID(index);
					if (isRespond && mPianoKeyboardListen != null) {
						mPianoKeyboardListen.onPianoKeyTouch(1, pk);
					}
					iv.setBackgroundResource(BLACK_KEY_PRESSED);
				}
			}
		} else {
			if (sign == 0) {
				mPianoKeySound.stopsound(pk.getStreamID());
				pk.setStreamID(-1);
				pk.getTouchPoints().remove(new Integer(id));
				if (pk.getTouchPoints().size() == 0) {
					iv.setBackgroundResource(WHIE_KEY_NOR);
				}
			} else {
				pk.getTouchPoints().add(id);
				if (pk.getTouchPoints().size() == 1) {
					int index = mPianoKeySound.playsound(pk.getKeyid());
					pk.setStreamID(index);
					if (isRespond && mPianoKeyboardListen != null) {
						mPianoKeyboardListen.onPianoKeyTouch(0, pk);
					}
					iv.setBackgroundResource(WHITE_KEY_PRESSED);
				}
			}
		}
	}

	/**
	 * onStartTrackingPianoKB fires when a drag on the scroll seek bar begins.
	 */
	public interface onPianoKeyboardListen {
		/*
		 * type 0为白键 1为黑键
		 */
		public void onPianoKeyTouch(int type, PianoKey pianoKey);

		public void onStartTrackingPianoKB();
	}

}
