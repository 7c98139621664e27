/*
 * Hosts the all, joined and managed group lists as tabs, matched in order to the names array. Menu
 * clicks open the search, publish or create-group screen.
 */
package com.brarenia.fragment;

import com.brarenia.bbs.activity.CreateGroupFragment;
import com.brarenia.bbs.activity.SearchMessageFragment;
import com.brarenia.fakeactionbar.FTab;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.TabFragment;
import com.brarenia.yymadult.R;

@FTab(fragments = { GroupListAllFragment.class, GroupListJoinedFragment.class,
		GroupListControlingFragment.class }, names = { "全部", "我参与的", "我管理的", })
@FTitle(R.string.title_group)
public class GroupTabFragment extends TabFragment {
	
	@Override
	public void onMenuItemClicked(int index) {
		switch (index) {
		case ITEM_SEARCH:
			startFragment(SearchMessageFragment.class);
			break;
		case ITEM_PUBLISH:
			startFragment(SendMessageFragment.class);
			break;
		case ITEM_NEW:
			startFragment(CreateGroupFragment.class);
			break;
		}
	}

	public static final int ITEM_SEARCH = 0;
	public static final int ITEM_PUBLISH = 1;
	public static final int ITEM_NEW = 2;
}
