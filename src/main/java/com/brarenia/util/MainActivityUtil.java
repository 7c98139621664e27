package com.brarenia.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TabHost;

import com.brarenia.activity.MainActivity;
import com.brarenia.fakeactionbar.PrimaryFragment;
import com.brarenia.yymadult.R;

public class MainActivityUtil {

	/**
	 * Tabs 0–4 map to fixed fragment ids, and any other index returns null. The cast assumes each
	 * fragment is a PrimaryFragment.
	 */
	public static PrimaryFragment getCurrentFragment(MainActivity mact,TabHost tabhost){
		Fragment frag = null;
		switch (tabhost.getCurrentTab()) {
		case 0:
			frag = mact.getSupportFragmentManager().findFragmentById(R.id.schemeFrag);
			break;
		case 1:
			frag = mact.getSupportFragmentManager().findFragmentById(R.id.assessFrag);
			break;
		case 2:
			frag = mact.getSupportFragmentManager().findFragmentById(R.id.communityFrag);
			break;
		case 3:
			frag = mact.getSupportFragmentManager().findFragmentById(R.id.expertsFrag);
			break;
		case 4:
			frag = mact.getSupportFragmentManager().findFragmentById(R.id.moreFrag);
			break;
		}
		return (PrimaryFragment) frag;
	}
	
	/**
	 * Appends the tab at the end. getCurrentFragment expects it at index 3, so tabs must be added
	 * in that order.
	 */
	public static void addExpertsFragment(MainActivity mact,TabHost tabhost){
		tabhost.addTab(tabhost.newTabSpec("专家").setIndicator(mact.createTab("专家",R.drawable.bottom_icon_experts_selector)).setContent(R.id.expertsFrag));;
	}

	/**
	 * Opens a screen of the tabs from another activity or a notification: MainActivity, brought
	 * back to the top, starts the named fragment on its current tab with the Intent's extras as
	 * the fragment's arguments (see startFragment).
	 */
	public static Intent intentFor(Context context, Class<? extends Fragment> fragmentClass) {
		return new Intent(context, MainActivity.class).putExtra("fragment", fragmentClass.getName())
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	/** Starts the fragment that an Intent from intentFor names; any other Intent does nothing. */
	public static void startFragment(PrimaryFragment current, Intent intent) {
		if (intent.hasExtra("fragment")) {
			current.startFragment(Fragment.instantiate(current.getActivity(),
					intent.getStringExtra("fragment"), intent.getExtras()));
		}
	}
}
