/*
 * Binds RosterSearchActivity's search field, search button and back button from its layout when
 * the activity calls ButterKnife.inject. Any missing id throws IllegalStateException, and reset
 * nulls the same three fields.
 */
package com.brarenia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

public class RosterSearchActivity$$ViewInjector {
		public static void inject(Finder finder, RosterSearchActivity target, Object source) {
			View view;
			// Lookups run in field order, and the first missing view aborts injection, leaving the
			// later fields unset.
			view = finder.findById((Object) source, R.id.chatterNameEt);
			if (view == null)
				throw new IllegalStateException("Required view with id '"
					+ "2131232043"
					+ "' for field 'chatterNameEt' was not found. If this view is optional add '@Optional' annotation.");
			target.chatterNameEt = (EditText)view;
			view = finder.findById((Object) source, R.id.searchUserBt);
			if (view == null)
				throw new IllegalStateException("Required view with id '"
					+ "2131232044"
					+ "' for field 'searchUserBt' was not found. If this view is optional add '@Optional' annotation.");
			target.searchUserBt = (Button)view;
			view = finder.findById((Object) source, R.id.backBt);
			if (view == null)
				throw new IllegalStateException("Required view with id '"
					+ "2131230870"
					+ "' for field 'backBt' was not found. If this view is optional add '@Optional' annotation.");
			// This id is also looked up by the roster list's injector, so each of the two layouts
			// must provide it.
			target.backBt = (Button)view;
		}

		public static void reset(RosterSearchActivity target) {
			target.chatterNameEt = null;
			target.searchUserBt = null;
			target.backBt = null;
		}

}
