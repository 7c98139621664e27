/*
 * A vertical picker whose position is mCurrentItem plus a pixel offset mOffset. Drags from the
 * GestureDetector feed doScroll directly. Flings and settling use a Scroller that the mStep
 * runnable samples every 16 ms on the Handler, passing each change in Y to doScroll. When motion
 * ends with a leftover offset, justify animates to the nearest item. finishScrolling then clears
 * the offset and notifies listeners. mScrolling makes start and finish notifications come once per
 * gesture.
 */
package com.brarenia.yearweek;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下拖动选择的滚轮：画出适配器中当前项及其上下各 visibleItems/2 项，当前项在中间高亮。
 * 拖动或甩动开始时通知 onScrollingStarted，松手后滚到最近的一项停下再通知 onScrollingFinished。
 * 循环(cyclic)时首尾相接。
 */
public class WheelView extends View {
	private static final int FRAME_DELAY = 16;
	private static final int JUSTIFY_DURATION = 400;

	private WheelAdapter mAdapter;
	private int mCurrentItem;
	private int mVisibleItems = 5;
	private boolean mCyclic;
	protected final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mItemHeight;
	/** 拖动中相对当前项的像素偏移，向下为正 */
	private int mOffset;
	private boolean mScrolling;
	private Scroller mScroller;
	private int mLastScrollY;
	private final Handler mHandler = new Handler();
	private final GestureDetector mGestureDetector;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
		// An item is twice the text size tall; a 40 px text gives an 80 px row.
		mItemHeight = (int) (mPaint.getTextSize() * 2);
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any fling or settle that is running.
				mScroller.forceFinished(true);
				mHandler.removeCallbacks(mStep);
				if (getParent() != null) {
					// Keeps scrolling parents from taking over the vertical drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is the previous minus the current position, so it is negated to make a
				// downward finger move positive, like mOffset.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				// The fling starts at Y 0, so mLastScrollY is reset to turn each sampled Y into a
				// delta.
				mLastScrollY = 0;
				// The bounds are large enough to leave the fling effectively unlimited; doScroll
				// clamps the item range itself.
				mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				mHandler.post(mStep);
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		// Stops the old scroller before replacing it, so no running animation is left behind.
		mScroller.forceFinished(true);
		mScroller = new Scroller(getContext(), interpolator);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** 超出范围的序号：循环时取模，不循环时忽略 */
	public void setCurrentItem(int index) {
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		if (count == 0) return;
		if (mCyclic) {
			// A negative index wraps around; with 7 items, -1 becomes (-1 % 7 + 7) % 7 = 6.
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index != mCurrentItem) {
			mCurrentItem = index;
			mOffset = 0;
			invalidate();
		}
	}

	protected void notifyScrollingStarted() {
		for (OnWheelScrollListener l : mScrollingListeners) {
			l.onScrollingStarted(this);
		}
	}

	protected void notifyScrollingFinished() {
		for (OnWheelScrollListener l : mScrollingListeners) {
			l.onScrollingFinished(this);
		}
	}

	private void startScrolling() {
		if (!mScrolling) {
			mScrolling = true;
			notifyScrollingStarted();
		}
	}

	/** 移动 delta 像素，每越过一项高度就换一次当前项 */
	private void doScroll(int delta) {
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		if (count == 0) return;
		mOffset += delta;
		// Integer division truncates toward zero. With 80 px items, an offset of 170 gives steps
		// 2, so item 5 becomes 3 and the offset drops to 10. A downward drag moves to earlier
		// items.
		int steps = mOffset / mItemHeight;
		int pos = mCurrentItem - steps;
		if (mCyclic) {
			pos = (pos % count + count) % count;
		} else if (pos < 0 || pos >= count) {
			pos = pos < 0 ? 0 : count - 1;
			// steps is recomputed so the offset loses only the items actually passed. For example,
			// at item 1 with offset 170, pos clamps to 0, steps becomes 1, and the offset becomes
			// 90.
			steps = mCurrentItem - pos;
		}
		mOffset -= steps * mItemHeight;
		// 不循环时首尾项不能再往外拖
		if (!mCyclic && ((pos == 0 && mOffset > 0) || (pos == count - 1 && mOffset < 0))) {
			mOffset = 0;
		}
		mCurrentItem = pos;
		invalidate();
	}

	/** 滚到最近的一项 */
	private void justify() {
		// Does nothing unless a drag or fling started scrolling.
		if (!mScrolling) return;
		int delta = -mOffset;
		// With 80 px items, an offset of 50 exceeds 40, so delta 30 moves on one full item. An
		// offset of 30 moves back by -30.
		if (mOffset > mItemHeight / 2) {
			delta = mItemHeight - mOffset;
		} else if (mOffset < -mItemHeight / 2) {
			delta = -mItemHeight - mOffset;
		}
		if (delta == 0) {
			finishScrolling();
			return;
		}
		// The settle scroll starts from Y 0, like the fling, so the delta tracking restarts.
		mLastScrollY = 0;
		mScroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
		mHandler.post(mStep);
	}

	private void finishScrolling() {
		mScrolling = false;
		mOffset = 0;
		invalidate();
		notifyScrollingFinished();
	}

	private final Runnable mStep = new Runnable() {
		public void run() {
			boolean running = mScroller.computeScrollOffset();
			int y = mScroller.getCurrY();
			doScroll(y - mLastScrollY);
			mLastScrollY = y;
			if (running) {
				mHandler.postDelayed(this, FRAME_DELAY);
			} else if (mOffset != 0) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mAdapter == null) return true;
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// The detector consumes down, scroll and fling events. An up or cancel it does not
		// consume, such as the end of a slow drag, is settled here.
		if (!mGestureDetector.onTouchEvent(event)
				&& (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			justify();
		}
		// Always consumes the touch, even when disabled or without an adapter.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int length = mAdapter == null ? 2 : mAdapter.getMaximumLength();
		// The width is one digit's width times the longest length, plus one item height as margin;
		// with no adapter, two digits are assumed.
		int width = (int) (mPaint.measureText("0") * length) + mItemHeight;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
	}

	private String itemText(int index) {
		int count = mAdapter.getItemsCount();
		if (mCyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			// Returns null outside the range when not cyclic, and onDraw skips those rows.
			return null;
		}
		return mAdapter.getItem(index);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		if (mAdapter == null || mAdapter.getItemsCount() == 0) return;
		float center = getHeight() / 2f;
		// 中间选中的一行
		mPaint.setColor(0xFFD6ECFA);
		canvas.drawRect(0, center - mItemHeight / 2f, getWidth(), center + mItemHeight / 2f, mPaint);
		float textOffset = -(mPaint.descent() + mPaint.ascent()) / 2;
		// Draws one extra row on each side, so rows pushed in by mOffset are painted. With 5
		// visible items, rows -3 to 3 are drawn.
		int half = mVisibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = itemText(mCurrentItem + i);
			if (text == null) continue;
			mPaint.setColor(i == 0 ? 0xFF222222 : 0xFF999999);
			// textOffset moves the baseline so each text is centred vertically on its row.
			canvas.drawText(text, getWidth() / 2f, center + i * mItemHeight + mOffset + textOffset, mPaint);
		}
	}
}
