/*
 * Declares the group list variant whose menu offers search, post and create-group entries, one on
 * the left and two on the right, and which starts with currentPage set to 0.
 */
package com.brarenia.fragment;

import android.os.Bundle;

import com.brarenia.bbs.activity.CreateGroupFragment;
import com.brarenia.bbs.activity.SearchMessageFragment;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.yymadult.R;

@FMenu(fragments = {SearchMessageFragment.class, SendMessageFragment.class, CreateGroupFragment.class}, names = { "搜索","发言","创建小组"}, icons = {R.drawable.ic_menu_search,R.drawable.ic_menu_publish,R.drawable.ic_menu_new}, positions = {FMenu.Position.LEFT,FMenu.Position.RIGHT,FMenu.Position.RIGHT}, ids = {0,1,2})
public class GroupListAllFragment extends GroupListFragment {

	public GroupListAllFragment() {
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Assigned after super.onCreate, so this value wins over any value set there.
		currentPage = 0;
	}
	 
}
