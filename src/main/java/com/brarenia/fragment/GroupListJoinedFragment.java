/*
 * Shows the joined-groups list by setting the inherited page to PAGE_JOINED on creation.
 */
package com.brarenia.fragment;

import android.os.Bundle;

public class GroupListJoinedFragment extends GroupListFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentPage = PAGE_JOINED;
	}
}
