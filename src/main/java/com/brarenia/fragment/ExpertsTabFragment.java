/*
 * Tabbed consultations screen whose menu and tabs come from annotations: FMenu lists three items
 * through matching arrays of fragments, ids, positions, names and icons, and FTab names two tabs.
 * getMenuItems appends an unread-questions item for doctors, and onMenuItemClicked opens an
 * activity for that item while passing other ids to the parent.
 */
package com.brarenia.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.brarenia.consult.MyConsultionFragment;
import com.brarenia.consult.NewConsultionFragment;
import com.brarenia.consult.SearchConsultListFragment;
import com.brarenia.consult.UnReadConsultListActivity;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FMenu.Position;
import com.brarenia.fakeactionbar.FTab;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.TabFragment;
import com.brarenia.yymadult.R;

import java.util.List;

@FMenu(fragments = { SearchConsultListFragment.class, NewConsultionFragment.class, ExpertListFragment.class }, ids = { ExpertsTabFragment.ITEM_SEARCH,
		ExpertsTabFragment.ITEM_ASK, ExpertsTabFragment.ITEM_EXPERT_LIST }, positions = { Position.LEFT, Position.RIGHT, Position.OVERFLOW }, names = { "搜索",
		"我要咨询", "专家列表" }, icons = { R.drawable.ic_menu_search, R.drawable.ic_menu_publish, 0 })
@FTab(names = { "所有咨询", "我的咨询" }, fragments = { ConsultListFragment.class, MyConsultionFragment.class })
@FTitle(R.string.title_experts)
public class ExpertsTabFragment extends TabFragment {

	// These ids follow the order of the FMenu arrays: search, ask, expert list.
	public static final int ITEM_SEARCH = 0, ITEM_ASK = 1, ITEM_EXPERT_LIST = 2;
	// A doctor's item, added after the FMenu ones.
	public static final int ITEM_UNREAD = 3;

	@Override
	protected List<MenuItem> getMenuItems() {
		// Runs only while mMenuItems is null, so the item is added once; super.getMenuItems() is
		// called first to fill the list before the append.
		if (mMenuItems == null && appConfig.getIsDoctor()) {
			super.getMenuItems();
			mMenuItems.add(new MenuItem(ITEM_UNREAD, Position.OVERFLOW, "待解决问题", 0, Fragment.class));
		}
		return super.getMenuItems();
	}

	@Override
	protected void onMenuItemClicked(int id) {
		if (id == ITEM_UNREAD) {
			startActivity(new Intent(getActivity(), UnReadConsultListActivity.class));
		} else {
			super.onMenuItemClicked(id);
		}
	}

}
