/*
 * Same group list as its superclass, except onCreate sets currentPage to 2.
 */
package com.brarenia.fragment;

import android.os.Bundle;

public class GroupListControlingFragment extends GroupListFragment {

	public GroupListControlingFragment() {
		
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		currentPage = 2;
	}
}
