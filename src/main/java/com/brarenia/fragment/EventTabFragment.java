/*
 * Declares the events screen as a titled tab host. Its annotations list three event-list tabs with
 * their labels, and two menu buttons, each with icon, side, label, id and fragment in matching
 * order.
 */
package com.brarenia.fragment;

import com.brarenia.bbs.activity.SendEventFragment;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FMenu.Position;
import com.brarenia.fakeactionbar.FTab;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.TabFragment;
import com.brarenia.yymadult.R;

@FTitle(R.string.title_event)
@FTab(fragments = { EventListLatestFragment.class,
		EventListJoinedFragment.class, EventListMineFragment.class }, names = {
		"最新", "我参与的", "我发布的" })
@FMenu(icons = { R.drawable.ic_menu_search, R.drawable.ic_menu_new }, positions = {
		Position.LEFT, Position.RIGHT }, names = { "搜索", "发布活动" }, ids = { 0, 1 }, fragments = {
		SearchEventFragment.class, SendEventFragment.class })
public class EventTabFragment extends TabFragment {
	// These equal the ids given for the search and publish buttons in the FMenu annotation.
	public static final int ITEM_SEARCH = 0;
	public static final int ITEM_NEW = 1;

}
