/*
 * A list fragment without a menu annotation that sets the inherited currentPage to 2.
 */
package com.brarenia.fragment;

import android.os.Bundle;

public class DynamicListTopicFragment extends ActivityListFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentPage = 2;
	}

}
