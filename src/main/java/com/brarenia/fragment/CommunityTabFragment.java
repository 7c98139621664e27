/*
 * A community tab screen: @FTab pairs six fragment classes with six tab names by position, under
 * the title_dynamic string.
 */
package com.brarenia.fragment;

import android.os.Bundle;

import com.brarenia.fakeactionbar.FTab;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.TabFragment;
import com.brarenia.yymadult.R;

@FTab(fragments = { DynamicListAllFragment.class, DynamicListFriendsFragment.class, GroupListAllFragment.class,
		DynamicListWeiboFragment.class, DynamicListTopicFragment.class, ShareWeiBoFragment.class },
		names = { "动态", "关注", "小组", "微博", "话题", "分享" })
@FTitle(R.string.title_dynamic)
public class CommunityTabFragment extends TabFragment {
	// Public item indices 0, 1 and 2 for search, publish and me.
	public static final int ITEM_SEARCH = 0, ITEM_PUBLISH = 1, ITEM_ME = 2;
	@Override
	public void onActivityCreated(Bundle activityCreated) {
		super.onActivityCreated(activityCreated);
	}
}
