/*
 * Handles menu clicks for monitor screens. After the superclass handler runs, ITEM_WEIGHT starts
 * the fragment that Utils.findWeightFragment returns, and every other id, including
 * ITEM_BLOOD_PRESSURE, does nothing here.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.Utils;

public class BaseMonitorFragment extends FakeActionBarFragment {
	public static final int ITEM_WEIGHT = 1;
	public static final int ITEM_BLOOD_PRESSURE = 2;

	@Override
	protected void onMenuItemClicked(int menuItemId) {
		super.onMenuItemClicked(menuItemId);
		switch (menuItemId) {
		case ITEM_WEIGHT:
			startFragment(Utils
					.findWeightFragment(getActivity()));

			break;

		default:
			break;
		}

	}
}
