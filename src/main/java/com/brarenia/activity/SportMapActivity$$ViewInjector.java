/*
 * Binds each view field of SportMapActivity to its view found under source, and reset sets the
 * same fields back to null. inject looks up one id at a time, casts the result to the field's
 * declared type and stores it. It stops with an IllegalStateException at the first id that yields
 * no view. ButterKnife.inject(this) in SportMapActivity.onCreate runs it after setContentView, and
 * the activity's init methods then rely on these fields.
 */
package com.brarenia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.baidu.mapapi.map.MapView;
import com.brarenia.view.SliderLocker;

public class SportMapActivity$$ViewInjector {
	/**
	 * finder decides how source is searched; every field here is required and none is optional.
	 */
	public static void inject(final Finder finder,
			final SportMapActivity target, Object source) {
		// One local is reused for every lookup; it is checked for null and cast before the next
		// lookup overwrites it.
		View view;
		view = finder.findById(source, 2131231750);
		// A failed lookup aborts the whole injection, and fields assigned before it keep their
		// views while the rest stay as they were.
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131231750' for field 'mMapView' was not found. If this view is optional add '@Optional' annotation.");
		}
		// The cast must match the view class in the layout; a different class throws
		// ClassCastException instead of the message above.
		target.mMapView = (MapView) view;
		view = finder.findById(source, 2131232176);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232176' for field 'sportTimeTv' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.sportTimeTv = (TextView) view;
		view = finder.findById(source, 2131231404);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131231404' for field 'distanceTv' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.distanceTv = (TextView) view;
		view = finder.findById(source, 2131232165);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232165' for field 'stepCountTv' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.stepCountTv = (TextView) view;
		view = finder.findById(source, 2131232177);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232177' for field 'heartHateTv' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.heartHateTv = (TextView) view;
		view = finder.findById(source, 2131232178);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232178' for field 'sportDetailBt' was not found. If this view is optional add '@Optional' annotation.");
		}
		// sportDetailBt, lockBt and seeSportsBt are ImageButtons while the remaining buttons are
		// plain Buttons, so the layout must keep those classes.
		target.sportDetailBt = (ImageButton) view;
		view = finder.findById(source, 2131232179);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232179' for field 'controlLl' was not found. If this view is optional add '@Optional' annotation.");
		}
		// controlLl and pauseOptionsLl are the two LinearLayouts the activity swaps between when
		// pausing and resuming.
		target.controlLl = (LinearLayout) view;
		view = finder.findById(source, 2131232180);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232180' for field 'lockBt' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.lockBt = (ImageButton) view;
		view = finder.findById(source, 2131231753);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131231753' for field 'seeSportsBt' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.seeSportsBt = (ImageButton) view;
		view = finder.findById(source, 2131231752);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131231752' for field 'mapBt' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mapBt = (Button) view;
		view = finder.findById(source, 2131231751);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131231751' for field 'satelliteBt' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.satelliteBt = (Button) view;
		view = finder.findById(source, 2131232182);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232182' for field 'sliderLocker' was not found. If this view is optional add '@Optional' annotation.");
		}
		// sliderLocker is cast to the app's own SliderLocker, whose lock listener the activity
		// installs in initSlideLocker.
		target.sliderLocker = (SliderLocker) view;
		view = finder.findById(source, 2131232181);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232181' for field 'pauseSportBt' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.pauseSportBt = (Button) view;
		view = finder.findById(source, 2131232183);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232183' for field 'pauseOptionsLl' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.pauseOptionsLl = (LinearLayout) view;
		view = finder.findById(source, 2131232184);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232184' for field 'stopAndSaveSportBt' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.stopAndSaveSportBt = (Button) view;
		view = finder.findById(source, 2131232185);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232185' for field 'stopSportBt' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.stopSportBt = (Button) view;
		view = finder.findById(source, 2131232186);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232186' for field 'restartSportBt' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.restartSportBt = (Button) view;
		view = finder.findById(source, 2131232187);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '2131232187' for field 'resumeSportBt' was not found. If this view is optional add '@Optional' annotation.");
		}
		// resumeSportBt is the last field set; once it is assigned, every listener wired in
		// initViews has a non-null target.
		target.resumeSportBt = (Button) view;
	}

	/**
	 * Clears the same set of fields inject fills, in the same order, so the activity holds no view
	 * reference after reset.
	 */
	public static void reset(SportMapActivity target) {
		target.mMapView = null;
		target.sportTimeTv = null;
		target.distanceTv = null;
		target.stepCountTv = null;
		target.heartHateTv = null;
		target.sportDetailBt = null;
		target.controlLl = null;
		target.lockBt = null;
		target.seeSportsBt = null;
		target.mapBt = null;
		target.satelliteBt = null;
		target.sliderLocker = null;
		target.pauseSportBt = null;
		target.pauseOptionsLl = null;
		target.stopAndSaveSportBt = null;
		target.stopSportBt = null;
		target.restartSportBt = null;
		target.resumeSportBt = null;
	}
}
