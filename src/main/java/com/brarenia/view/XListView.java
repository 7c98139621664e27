/*
 * Pull-to-refresh and load-more are driven by the header's layout height and two flags. While the
 * first row is shown, onTouchEvent grows or shrinks the code-built header by finger movement
 * divided by 1.8. On release the header either locks at mHeaderHeight and calls onRefresh, or
 * collapses to 0. A footer click or the scroll going idle at the last row calls onLoadMore once.
 * mPullRefreshing and mPullLoading stay set until the caller calls stopRefresh or stopLoadMore.
 */
package com.brarenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载更多的 ListView。在顶部下拉超过头部高度后松手，进入刷新状态并调用
 * IXListViewListener.onRefresh，stopRefresh 收起头部；允许加载更多时，滚到底停下或点击底部
 * 调用 onLoadMore，stopLoadMore 恢复底部。头部和底部用代码生成。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 下拉距离和头部增高的比例 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListener;
	private final TextView mHeaderView;
	private final TextView mFooterView;
	/** 松手即刷新的头部高度，也是刷新时头部的高度 */
	private final int mHeaderHeight;
	private String mRefreshTime;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	private float mLastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// The header must pass 60 dp to trigger a refresh; at density 2 that is 120 px.
		mHeaderHeight = (int) (60 * density);

		LinearLayout header = new LinearLayout(context);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		// The header starts at height 0, so it is collapsed. setHeaderHeight casts these params to
		// LinearLayout.LayoutParams, which holds because they are added here.
		header.addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		int padding = (int) (12 * density);
		mFooterView.setPadding(padding, padding, padding, padding);
		// The footer stays hidden until setPullLoadEnable(true).
		mFooterView.setVisibility(View.GONE);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(mFooterView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		// Sets the idle footer text, since mPullLoading starts false.
		updateFooter();

		// The list listens to its own scrolling, which is how onScrollStateChanged gets called.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// A header that is already refreshing stays open until stopRefresh.
		if (!enable && !mPullRefreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 显示正在刷新的头部(数据由调用者自己去取)，直到 stopRefresh */
	public void setRefreshOnStart(boolean refreshing) {
		mPullRefreshing = refreshing;
		setHeaderHeight(refreshing ? mHeaderHeight : 0);
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		updateFooter();
	}

	public void setRefreshTime(long time) {
		mRefreshTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
		updateHeader();
	}

	private void startLoadMore() {
		// The scroll-idle path calls this even when loading is disabled, so the flag check is
		// needed. mPullLoading blocks a second onLoadMore until stopLoadMore.
		if (!mEnablePullLoad || mPullLoading) return;
		mPullLoading = true;
		updateFooter();
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
		// An upward drag can push the computed height below zero, so it is clamped.
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
		updateHeader();
	}

	private void updateHeader() {
		String hint;
		if (mPullRefreshing) {
			hint = "正在刷新...";
		} else if (mHeaderView.getLayoutParams().height > mHeaderHeight) {
			hint = "松开刷新数据";
		} else {
			hint = "下拉刷新";
		}
		// Once setRefreshTime has run, the last update time is shown on a second line.
		mHeaderView.setText(mRefreshTime == null ? hint : hint + "\n最后更新: " + mRefreshTime);
	}

	private void updateFooter() {
		mFooterView.setText(mPullLoading ? "正在加载..." : "查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 marks that no gesture is in progress. If the list never saw ACTION_DOWN, the first
		// event seeds mLastY so the first move's delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		// The height is read before the switch, so ACTION_UP decides on the height the last move
		// left.
		int headerHeight = mHeaderView.getLayoutParams().height;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header moves only while its row is at the top, and only when it is already open
			// or the finger goes down. For example, a 36 px downward move on a closed header gives
			// a height of 20.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0)) {
				setHeaderHeight((int) (headerHeight + deltaY / OFFSET_RADIO));
				// Keeps the list pinned at the top while the header changes height.
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && headerHeight > 0) {
				// With mHeaderHeight 120, releasing at 130 starts a refresh and the header settles
				// at 120. Releasing at 100 collapses it to 0.
				if (mEnablePullRefresh && !mPullRefreshing && headerHeight > mHeaderHeight) {
					mPullRefreshing = true;
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				setHeaderHeight(mPullRefreshing ? mHeaderHeight : 0);
			}
			break;
		}
		// The event is still passed on, so the list scrolls normally.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停在最后一行时加载下一页
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
			// getCount includes the header and footer rows, so this fires when the footer row is
			// visible and scrolling stops.
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
