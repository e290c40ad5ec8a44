package com.zenrorel.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenrorel.activity.R;

/**
 * 节拍器的滑动开关: 点一下切换, 或把滑块拖到一边. 用户切换时通知OnChangedListener,
 * setChecked只改显示, 不通知. 不可用或不可点时不响应触摸.
 */
public class metronome_setting_view_WiperSwitch extends View {

	public interface OnChangedListener {
		public void OnChanged(metronome_setting_view_WiperSwitch wiperSwitch, boolean checkState);
	}

	private Bitmap bg_on, bg_off, slider;
	private boolean checked;
	private boolean sliding;
	private float downX, curX;
	private OnChangedListener listener;

	public metronome_setting_view_WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		bg_on = BitmapFactory.decodeResource(getResources(), R.drawable.metronome_setting_open);
		bg_off = BitmapFactory.decodeResource(getResources(), R.drawable.metronome_setting_close);
		slider = BitmapFactory.decodeResource(getResources(), R.drawable.metronome_openclose);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(bg_on.getWidth(), bg_on.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float max = bg_on.getWidth() - slider.getWidth();
		float x = sliding ? curX - slider.getWidth() / 2f : (checked ? max : 0);
		x = Math.max(0, Math.min(max, x));
		canvas.drawBitmap(x < max / 2 ? bg_off : bg_on, 0, 0, null);
		canvas.drawBitmap(slider, x, (bg_on.getHeight() - slider.getHeight()) / 2f, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || !isClickable()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = curX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			curX = event.getX();
			sliding = Math.abs(curX - downX) > slider.getWidth() / 4f;
			break;
		case MotionEvent.ACTION_UP:
			// 拖动时以滑块停在哪一半为准, 点击则切换
			boolean state = sliding ? event.getX() >= getWidth() / 2f : !checked;
			sliding = false;
			if (state != checked) {
				checked = state;
				if (listener != null) {
					listener.OnChanged(this, checked);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			sliding = false;
			break;
		}
		invalidate();
		return true;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}
}
