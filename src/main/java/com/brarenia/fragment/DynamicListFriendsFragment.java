/*
 * A list fragment with the same search, post and ME menu as DynamicListAllFragment, which sets the
 * inherited currentPage to 2.
 */
package com.brarenia.fragment;

import android.os.Bundle;

import com.brarenia.bbs.activity.SearchMessageFragment;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.yymadult.R;

@FMenu(ids = { 0, 1, 2 }, names = { "搜索", "发言", "ME" }, fragments = {
		SearchMessageFragment.class, SendMessageFragment.class,
		MyWeiBoFragment.class }, icons = { R.drawable.ic_menu_search,
		R.drawable.ic_menu_publish, R.drawable.ic_menu_me }, positions = {
		FMenu.Position.LEFT, FMenu.Position.RIGHT, FMenu.Position.RIGHT })
public class DynamicListFriendsFragment extends ActivityListFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so it overrides any value the base class gives in its
		// onCreate.
		currentPage = 2;
	}

}
