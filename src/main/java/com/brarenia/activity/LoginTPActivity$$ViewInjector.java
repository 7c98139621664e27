/*
 * Wires the view with id bindAccountBt in a LoginTPActivity so that a click on it calls the
 * activity's bindAccount method.
 */
package com.brarenia.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

public class LoginTPActivity$$ViewInjector {
	public static void inject(Finder finder, final LoginTPActivity activity, Object source) {
		View view;
		view = finder.findById(source, R.id.bindAccountBt);
		// A missing button stops injection with an exception, so the click handler is never left
		// unattached.
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231846' for method 'bindAccount' was not found. If this view is optional add '@Optional' annotation.");
		}
		view.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				activity.bindAccount();
			}
		});
	}

	public static void reset(LoginTPActivity activity) {
	}
}
