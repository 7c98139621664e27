/*
 * A list fragment on ActivityListFragment that starts on page 0, with a search item on the left
 * and post and ME items on the right. The first time it starts, a full-screen guide image is laid
 * directly on the activity window; tapping it removes it and stores a flag in SharedPreferences so
 * later runs skip it. The Tag field is cleared in onPause, so the overlay is not added again when
 * the same instance starts again. onDestroy removes the overlay if it is still attached.
 */
package com.brarenia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.brarenia.bbs.activity.SearchMessageFragment;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.yymadult.R;

@FMenu(ids = { 0, 1, 2 }, names = { "搜索", "发言", "ME" }, fragments = {
		SearchMessageFragment.class, SendMessageFragment.class,
		MyWeiBoFragment.class }, icons = { R.drawable.ic_menu_search,
		R.drawable.ic_menu_publish, R.drawable.ic_menu_me }, positions = {
		FMenu.Position.LEFT, FMenu.Position.RIGHT, FMenu.Position.RIGHT })
public class DynamicListAllFragment extends ActivityListFragment {

	/**
	 * 判断总页面加载的时候是否播放广告页,
	 */
	private boolean isFirstIn;
	/**
	 * 是否继续加载广告页
	 */
	private boolean Tag;
	private Context mContext;
	private ImageView mGuideView;
	SharedPreferences mPreferences;
	// SharedPreferences file name that holds the guide flag.
	private static final String SP_TAG = "dynTabFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();
		mPreferences = mContext.getSharedPreferences(SP_TAG, Context.MODE_PRIVATE);
		// The key "isFristIn" must match the one written in the click handler; the default true
		// means a fresh install shows the guide.
		isFirstIn = mPreferences.getBoolean("isFristIn", true);
		// currentPage is inherited from ActivityListFragment; 0 selects this list's page.
		currentPage = 0;
		Tag = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Once paused, this instance never shows the guide again, even if the flag is still true.
		Tag = false;
	}

	@Override
	public void onDestroy() {
		// Removes an overlay that was never tapped, so the window does not keep the image after
		// the fragment is gone.
		if (mGuideView != null) {
			getActivity().getWindowManager().removeViewImmediate(mGuideView);
			mGuideView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		//判断是否播放加载页面和是否继续加载
		if (isFirstIn && Tag) {
			//得到窗口
			final WindowManager wm = (WindowManager) getActivity().getWindowManager();
			//设置加载的图片层,放到最顶层
			LayoutParams para = new LayoutParams();
			final ImageView iv = new ImageView(getActivity());
			Drawable d = getResources().getDrawable(R.drawable.adult_guide_three);
			iv.setImageDrawable(d);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// The image is added straight onto the window with default LayoutParams. A click hides
			// it with GONE and removes it from the window.
			wm.addView(iv, para);
			mGuideView = iv;
			//屏幕点击之后隐藏层
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					iv.setVisibility(View.GONE);
					// The check stops a second removal if onDestroy has already removed the view
					// and cleared mGuideView.
					if (mGuideView == iv) {
						wm.removeView(iv);
						mGuideView = null;
					}
					Editor edit = mPreferences.edit();
					edit.putBoolean("isFristIn", false);
					// commit writes the flag at once, so the guide is not shown on the next start.
					edit.commit();
				}
			});
		}
	}

}
