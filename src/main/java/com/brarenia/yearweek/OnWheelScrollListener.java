package com.brarenia.yearweek;

import com.brarenia.view.WheelPwdView;

/**
 * 滚轮滚动的开始和结束(停在某一项上)回调。WheelView 调用 WheelView 参数的方法，
 * 密码滚轮 WheelPwdView 调用 WheelPwdView 参数的方法。
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);

	void onScrollingStarted(WheelPwdView wheel);

	void onScrollingFinished(WheelPwdView wheel);
}
