package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library's SlidingMenu: a view that holds the content and, above it,
 * a menu that is shown or hidden (no sliding animation). A sideways swipe on the content opens the
 * menu, from the right edge only (TOUCHMODE_MARGIN), from anywhere (TOUCHMODE_FULLSCREEN) or not
 * at all (TOUCHMODE_NONE); a swipe the other way closes it.
 */
public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View mContent;
	private View mMenu;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private float mDownX;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View content) {
		if (mContent != null) {
			removeView(mContent);
		}
		mContent = content;
		addView(content, 0);
	}

	public void setMenu(View menu) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = menu;
		menu.setVisibility(GONE);
		addView(menu);
	}

	private boolean isMenuShowing() {
		return mMenu != null && mMenu.getVisibility() == VISIBLE;
	}

	public void toggle() {
		if (mMenu != null) {
			mMenu.setVisibility(isMenuShowing() ? GONE : VISIBLE);
		}
	}

	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	/** 手势是否满足打开或关闭菜单 */
	private boolean isSwipe(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		if (isMenuShowing()) {
			return dx > slop;
		}
		int margin = (int) (48 * getResources().getDisplayMetrics().density);
		return mMenu != null && dx < -slop && (mTouchModeAbove == TOUCHMODE_FULLSCREEN
				|| mTouchModeAbove == TOUCHMODE_MARGIN && mDownX > getWidth() - margin);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && isSwipe(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && isSwipe(ev)) {
			toggle();
		}
		return true;
	}
}
