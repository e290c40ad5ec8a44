/*
 * A check box that draws its own bitmaps and label and tracks its own checked and enabled flags,
 * which the overridden isChecked and isEnabled return. initView loads the checked, normal and
 * disabled images, reads the optional styled icon, label, font and initial state, and fixes a
 * width and height that onMeasure reports regardless of layout. A touch release changes the state,
 * or in exclusion mode can only check it, then calls OnStateChangeListener and redraws; setChecked
 * calls the listener only outside exclusion mode. onDraw draws the state image at the left with
 * the label or icon beside it.
 */
package com.zenrorel.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import com.zenrorel.Control.ToastShow;
import com.zenrorel.activity.R;

/**
 * 自定义CheckBox控件
 * 
 */
public class MyCheckBox extends CompoundButton {

	private Bitmap curBitmap;
	private Bitmap mChecked;
	private Bitmap mNormal;
	private Bitmap mUnenable;
	private Paint mPaint;
	private String text;
	private float fontSize;
	private int fontColor;
	private Bitmap drawableText;// 图标

	private boolean mEnable;// 使能与否
	private boolean mCheck;// 选择与否
	private boolean exclusion;// 是否设置成互斥选择。默认是不是

	private int mLeft;
	private int mTop;
	private int mRight;
	private int mBottom;
	private int width;
	private int height;

	private ToastShow ts;

	boolean pressed;

	public MyCheckBox(Context context) {
		super(context);
		mEnable = true;
		mCheck = false;
		text = " 临时变化音";
		drawableText = null;
		exclusion = false;
		initView(context, null);
	}

	/**
	 * The default label is replaced in initView by the styled label, or by null when none is
	 * given.
	 */
	public MyCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		mEnable = true;
		mCheck = false;
		text = " 临时变化音";
		drawableText = null;
		exclusion = false;
		initView(context, attrs);
	}

	public MyCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mEnable = true;
		mCheck = false;
		text = " 临时变化音";
		drawableText = null;
		exclusion = false;
		initView(context, attrs);
	}

	/**
	 * Measure specs are ignored; the size is what initView computed, which stays 0 by 0 when there
	 * is neither a label nor an icon.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 重写此方法主要是尺寸不受布局影响
		setMeasuredDimension(width, height);
	}

	public void initView(Context context, AttributeSet attrs) {
		ts = ToastShow.getInstance(context);
		mChecked = BitmapFactory.decodeResource(getResources(), R.drawable.setting_dialog_general_checkbox_1);
		mNormal = BitmapFactory.decodeResource(getResources(), R.drawable.setting_dialog_general_checkbox_2);
		mUnenable = BitmapFactory.decodeResource(getResources(),
				R.drawable.setting_dialog_general_checkbox_3);
		if (attrs != null) {
			// Attributes are read by position in the CheckboxTheme array: 0 icon, 2 font size
			// (default 15 px), 3 font colour, 4 label, 5 initial checked state.
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CheckboxTheme);

			// 设置icon
			 int resid=ta.getResourceId(0,-1);
			 if(resid!=-1){
			 drawableText = BitmapFactory.decodeResource(getResources(), resid);
			 }else{
			 drawableText=null;
			 }

			String str = ta.getString(4);
			fontSize = ta.getDimensionPixelSize(2, 15);
			fontColor = ta.getColor(3, Color.parseColor("#000000"));
			if (str != null) {
				text = str;
				mPaint = new Paint();
				mPaint.setTextSize(fontSize);
				mPaint.setColor(fontColor);
				mPaint.setAntiAlias(true);
			} else {
				// Without a styled label no Paint is created, so the label-based size below and
				// the label drawing are both skipped.
				text = null;
			}
			mCheck = ta.getBoolean(5, false);
			if (mCheck) {
				curBitmap = mChecked;
			} else {
				curBitmap = mNormal;
			}
			ta.recycle();
		} else {
			curBitmap = mCheck ? mChecked : mNormal;
			fontSize = 15;
			fontColor = Color.parseColor("#000000");
			mPaint = new Paint();
			mPaint.setTextSize(fontSize);
			mPaint.setColor(fontColor);
			mPaint.setAntiAlias(true);
		}

		// E.g. a 40 px wide box bitmap and a label measuring 60 px give width 100; height is the
		// box bitmap's height.
		if (text != null&&mPaint!=null) {
			/** 计算X宽度 */
			width = (int) (mChecked.getWidth() + mPaint.measureText(text));
			height = Math.max(mChecked.getHeight(), 0);
		}

		/** 计算xy值（有图标） **/
		if (drawableText != null) {
			// An icon's size replaces any label-based size computed above.
			width = mChecked.getWidth() + drawableText.getWidth();
			height = Math.max(mChecked.getHeight(), drawableText.getHeight());
		}
	}

	@Override
	public void setChecked(boolean checked) {
		String str = "";
		if(getTag()!=null){
			str=getTag().toString();
		}
		// Setting the current value again skips notification and redraw but still reaches super.
		if (mCheck != checked) {
			mCheck = checked;
			// In exclusion mode programmatic changes never call the listener; only a touch release
			// does.
			if (!exclusion) {
				// 回调
				if (onStateChangeListener != null) {
					onStateChangeListener.onStateChanged(this, mCheck);
				}
			}
			// While disabled, onDraw shows mUnenable instead of curBitmap.
			curBitmap = mCheck ? mChecked : mNormal;
			if (isEnabled()) {
				invalidate();
			}
		}
		System.out.println(str+"setChecked():" + mCheck);
		// Keeps CompoundButton's own checked state in step, which may call a platform
		// OnCheckedChangeListener.
		super.setChecked(checked);
	}

	@Override
	public boolean isEnabled() {
		return mEnable;
	}

	@Override
	public boolean isChecked() {
		return mCheck;
	}

	@Override
	public void setEnabled(boolean enabled) {
		mEnable = enabled;
		if (enabled) {
			invalidate();
		} else {
			// Disabling keeps the remembered image in step with mCheck for re-enabling.
			curBitmap = mCheck ? mChecked : mNormal;
		}
		invalidate();
		super.setEnabled(enabled);
	}

	/**
	 * 设置是否互斥选择
	 */
	public void setExclusion(boolean exclusion) {
		this.exclusion = exclusion;
	}

	/**
	 * 判断坐标是否在控件范围内
	 */
	final boolean pointOutView(float localX, float localY) {
		// True when the point, in view-local coordinates, lies inside the bounds from the last
		// layout; e.g. laid out from 10 to 110, x 50 is inside and x 100 is not.
		return localX >= 0 && localX < mRight - mLeft && localY >= 0 && localY < mBottom - mTop;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		System.out.println("2--->onLayout:" + changed + "," + left + "," + top + "," + right + "," + bottom);
		mLeft = left;
		mTop = top;
		mRight = right;
		mBottom = bottom;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed and super is never called, so the state changes only through the
		// release branch below.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			pressed = true;
		}
			break;
		case MotionEvent.ACTION_UP: {
			if (mEnable) {
				// In exclusion mode a release on a checked box leaves it checked, yet the listener
				// below is still called with true.
				if (this.exclusion == false) {// 如果不是互斥选择
					mCheck = (!mCheck) ? true : false;
				} else {// 如果是互斥选择
					if (mCheck == false) {// 看自己原来是否已经被打勾，如果已经被打勾，再打勾不起用
						mCheck = (!mCheck) ? true : false;
					}
				}
				String str="";
				if(getTag()!=null){
					str=getTag().toString();
				}
				System.out.println(str+"互斥1--->" + mCheck);
				// 回调
				if (onStateChangeListener != null) {
					onStateChangeListener.onStateChanged(this, mCheck);
				}
				System.out.println(str+"互斥2--->" + mCheck);
				curBitmap = mCheck ? mChecked : mNormal;
				// Posting the redraw lets it run after this event and the listener call have
				// returned.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						invalidate();
					}
				}, 10);
			}
		}
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (!pointOutView(x, y)) {
				pressed = false;
			}

			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();

		int h = 0;
		if (drawableText != null) {
			// Centres the box on a taller icon: an icon of 60 px and a box of 40 px give h 10.
			h = (drawableText.getHeight() - curBitmap.getHeight()) / 2;
		}

			if (!mEnable) {
				canvas.drawBitmap(mUnenable, 0, h, null);
		} else {
			canvas.drawBitmap(curBitmap, 0, h, null);
		}
		if (text != null) {
			// E.g. a 40 px tall box and 16 px text give offset 12 and a baseline at 28, to the
			// right of the box.
			float offset = (curBitmap.getHeight() - mPaint.getTextSize()) / 2;
			canvas.drawText(text, curBitmap.getWidth(), curBitmap.getHeight() - offset, mPaint);

		}
		if (drawableText != null) {
			canvas.drawBitmap(drawableText, curBitmap.getWidth(), 0, null);
		}
		canvas.restore();
	}

	/**
	 * @return the xDimension
	 */
	public int getXDimension() {
		return width;
	}

	/**
	 * @return the yDimension
	 */
	public int getYDimension() {
		return height;
	}

	// 修改控件状态时的回调接口
	public interface OnStateChangeListener {
		/**
		 * check is the state after the change, or the unchanged true on an exclusion-mode tap.
		 */
		public void onStateChanged(CompoundButton buttonView, boolean check);
	}

	private OnStateChangeListener onStateChangeListener;

	/**
	 * 添加回调
	 */
	public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
		this.onStateChangeListener = onStateChangeListener;
	}

}
