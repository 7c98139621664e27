/*
 * Binds the seven TextView fields of SportDetailActivity to views in the layout, and can clear
 * them again. inject looks up each id in source through the given Finder. If a lookup returns
 * null, it throws IllegalStateException naming the field; otherwise it casts the view to TextView
 * and assigns it. reset sets every field back to null. SportDetailActivity reaches this through
 * ButterKnife.inject(this) after setContentView, so each id must exist in the sport_detail layout.
 */
package com.brarenia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

/**
 * Simple view injector.  Injection is finding the resources and
 * attaching them to fields in objects.
 */
public class SportDetailActivity$$ViewInjector {

	/**
	 * Apply view injections to the view tree.
	 */
	public static void inject(Finder finder, final SportDetailActivity target, Object source) {
		// One variable is reused for every lookup. A missing view stops injection at that field,
		// leaving the fields after it unset.
		View view;
		view = finder.findById(source, R.id.timeHourTv);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131232162' for field 'timeHourTv' was not found. If this view is optional add '@Optional' annotation.");
		}
		// The cast fails with ClassCastException if the id belongs to a view that is not a
		// TextView.
		target.timeHourTv = (TextView)view;

		view = finder.findById(source, R.id.timeMinTv);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131232163' for field 'timeMinTv' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.timeMinTv = (TextView)view;

		view = finder.findById(source, R.id.timeSecTv);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131232164' for field 'timeSecTv' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.timeSecTv = (TextView)view;

		view = finder.findById(source, R.id.stepCountTv);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131232165' for field 'stepCountTv' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.stepCountTv = (TextView)view;

		view = finder.findById(source, R.id.distanceTv);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231404' for field 'distanceTv' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.distanceTv = (TextView)view;

		view = finder.findById(source, R.id.averageSpeedTv);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131232166' for field 'averageSpeedTv' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.averageSpeedTv = (TextView)view;

		view = finder.findById(source, R.id.altitudeTv);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231413' for field 'altitudeTv' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.altitudeTv = (TextView)view;

	}

	/**
	 * Reset all view injections for the given target.
	 */
	public static void reset(SportDetailActivity target) {
		// After reset, the activity's refresh methods would throw NullPointerException until
		// inject runs again.
		target.timeHourTv = null;
		target.timeMinTv = null;
		target.timeSecTv = null;
		target.stepCountTv = null;
		target.distanceTv = null;
		target.averageSpeedTv = null;
		target.altitudeTv = null;
	}
}
