/*
 * A list fragment without a menu annotation that sets the inherited currentPage to 1.
 */
package com.brarenia.fragment;

import android.os.Bundle;

public class DynamicListWeiboFragment extends ActivityListFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentPage = 1;
	}

}
