/*
 * Number wheel for the password lock that scrolls as WheelView does. It raises the
 * scrolling-started and scrolling-finished callbacks itself and passes each registered listener
 * this wheel.
 */
package com.brarenia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brarenia.yearweek.OnWheelScrollListener;
import com.brarenia.yearweek.WheelView;

/**
 * 密码锁的数字滚轮：和 WheelView 一样滚动，只是通知监听器的 WheelPwdView 版本的回调。
 */
public class WheelPwdView extends WheelView {

	public WheelPwdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void notifyScrollingStarted() {
		// Each listener in mScrollingListeners is told, in list order.
		for (OnWheelScrollListener l : mScrollingListeners) {
			l.onScrollingStarted(this);
		}
	}

	@Override
	protected void notifyScrollingFinished() {
		for (OnWheelScrollListener l : mScrollingListeners) {
			l.onScrollingFinished(this);
		}
	}
}
