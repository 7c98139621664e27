/*
 * Binds the search screen's views to the fragment's fields. inject first runs the parent
 * fragment's injector, then looks up each required view by id and casts it into its field. It
 * throws IllegalStateException as soon as a view is missing, so no field is left pointing at a
 * missing view. It also attaches a click listener to the search button that calls searchEvent.
 * reset clears the same fields after the parent reset, so the fragment stops holding views it no
 * longer shows.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class SearchEventFragment$$ViewInjector {

	public static void inject(Finder finder, final SearchEventFragment fragment, Object source) {

		// The parent's fields are bound before this class's own fields.
		FakeActionBarFragment$$ViewInjector.inject(finder, fragment, source);
		View view;
		view = finder.findById(source, R.id.prlv_event_newpublish);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131231900' for field 'lv_event' was not found. If this view is optional add '@Optional' annotation.");
		}
		fragment.lv_event = (ListView) view;
		view = finder.findById(source, R.id.iv_event_refresh);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131231526' for field 'iv_Refresh' was not found. If this view is optional add '@Optional' annotation.");
		}
		fragment.iv_Refresh = (ImageView) view;
		view = finder.findById(source, R.id.et_KeyName);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131230946' for field 'et_KeyName' was not found. If this view is optional add '@Optional' annotation.");
		}
		fragment.et_KeyName = (EditText) view;
		view = finder.findById(source, R.id.ll_refresh);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232052' for field 'll_Refresh' was not found. If this view is optional add '@Optional' annotation.");
		}
		fragment.ll_Refresh = (LinearLayout) view;
		// This view goes into no field; it only gets the listener that forwards taps to
		// searchEvent.
		view = finder.findById(source, R.id.search_event);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232051' for method 'searchEvent' was not found. If this view is optional add '@Optional' annotation.");
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				fragment.searchEvent(view);

			}

		});

	}

	public static void reset(SearchEventFragment fragment) {
		FakeActionBarFragment$$ViewInjector.reset(fragment);
		fragment.lv_event = null;
		fragment.iv_Refresh = null;
		fragment.et_KeyName = null;
		fragment.ll_Refresh = null;
	}

}
