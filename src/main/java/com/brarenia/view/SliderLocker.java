package com.brarenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-unlock bar. lock() shows it; dragging its knob to the right end unlocks and hides it
 * again, and a knob let go earlier springs back. The listener hears each change of state.
 */
public class SliderLocker extends View {

	public interface OnLockStateChangedListener {
		void onLockedStateChanged(boolean isLocked);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private OnLockStateChangedListener listener;
	// How far the knob has been dragged from the left end, in px.
	private float offset;
	private float downX;

	public SliderLocker(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// Starts unlocked.
		setVisibility(GONE);
	}

	public void setOnLockStateChangedListener(OnLockStateChangedListener listener) {
		this.listener = listener;
	}

	public void lock() {
		setLocked(true);
	}

	private void setLocked(boolean locked) {
		offset = 0;
		setVisibility(locked ? VISIBLE : GONE);
		if (listener != null) {
			listener.onLockedStateChanged(locked);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float max = getWidth() - getHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a touch on the knob starts a drag.
			if (event.getX() > offset + getHeight()) {
				return false;
			}
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			offset = Math.max(0, Math.min(max, event.getX() - downX));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (offset >= max) {
				setLocked(false);
			} else {
				offset = 0;
				invalidate();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = getHeight();
		rect.set(0, 0, getWidth(), h);
		paint.setColor(Color.parseColor("#99000000"));
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(h / 3);
		canvas.drawText("滑动解锁", getWidth() / 2f, h * 0.6f, paint);
		canvas.drawCircle(offset + h / 2, h / 2, h * 0.4f, paint);
	}
}
