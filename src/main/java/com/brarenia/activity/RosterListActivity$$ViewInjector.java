/*
 * Binds the roster list layout's views to RosterListActivity's fields; ButterKnife.inject(this) in
 * onCreate reaches inject here, and reset clears the same four fields. Each lookup is mandatory,
 * so a layout missing any of these ids fails at once with IllegalStateException. Each cast assumes
 * the widget type declared in the layout, and a different type throws ClassCastException.
 */
package com.brarenia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

public class RosterListActivity$$ViewInjector {
		public static void inject(Finder finder, RosterListActivity target, Object source) {
			View view;
			view = finder.findById((Object) source, R.id.backBt);
			if (view == null)
				throw new IllegalStateException("Required view with id '"
					+ "2131230870"
					+ "' for field 'backBt' was not found. If this view is optional add '@Optional' annotation.");
			// The cast must match the widget in the layout; gotoSearchBt and rosterSubscribeBt are
			// LinearLayouts even though the activity treats them as buttons.
			target.backBt = (Button)view;
			view = finder.findById((Object) source, R.id.gotoSearchBt);
			if (view == null)
				throw new IllegalStateException("Required view with id '"
					+ "2131232038"
					+ "' for field 'gotoSearchBt' was not found. If this view is optional add '@Optional' annotation.");
			target.gotoSearchBt = (LinearLayout)view;
			view = finder.findById((Object) source, R.id.rosterSubscribeBt);
			if (view == null)
				throw new IllegalStateException("Required view with id '"
					+ "2131232041"
					+ "' for field 'rosterSubscribeBt' was not found. If this view is optional add '@Optional' annotation.");
			target.rosterSubscribeBt = (LinearLayout)view;
			view = finder.findById((Object) source, R.id.rosterSubscribingNumTv);
			if (view == null)
				throw new IllegalStateException("Required view with id '"
					+ "2131232042"
					+ "' for field 'rosterSubscribingNumTv' was not found. If this view is optional add '@Optional' annotation.");
			target.rosterSubscribingNumTv = (TextView)view;
		}

		/**
		 * Nulls every injected field so the activity holds no view references afterwards, until
		 * inject runs again.
		 */
		public static void reset(RosterListActivity target) {
			target.backBt = null;
			target.gotoSearchBt = null;
			target.rosterSubscribeBt = null;
			target.rosterSubscribingNumTv = null;
		}

}
