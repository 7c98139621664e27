/*
 * Binds HeartRateFragment's view fields to views looked up in a source through a ButterKnife
 * Finder, and clears them again. inject first lets the FakeActionBarFragment injector bind the
 * inherited fields. It then looks up each id in turn, throws IllegalStateException as soon as one
 * is missing, and casts each found view to its field type. The heart-rate view also gets a click
 * listener that calls startSwitch on the target. reset mirrors this: parent first, then nulling
 * every field inject set.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.HeartRateView;
import com.brarenia.yymadult.R;

public class HeartRateFragment$$ViewInjector {
    /**
     * Each lookup follows the same pattern: find, fail fast if null, cast. Fields are assigned one
     * at a time, so an exception partway leaves the earlier fields set on the target and the later
     * ones untouched.
     */
    public static void inject(Finder finder, final com.brarenia.fragment.HeartRateFragment target, Object source) {
        // Runs before any of this class's lookups, so the parent's required views must also be
        // present, or inject fails before touching these fields.
        FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
        // One variable is reused for every lookup; only its current value matters after each
        // assignment.
        View view;
        view = finder.findById(source, R.id.caloriesTv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131231405' for field 'caloriesTv' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast throws ClassCastException if the layout puts a view of another type under this
        // id; subclasses of TextView pass.
        target.caloriesTv = (TextView) view;
        view = finder.findById(source, R.id.heartRateTv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131231406' for field 'heartRateTv' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.heartRateTv = (TextView) view;
        view = finder.findById(source, R.id.heartRateView);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131231407' for field 'heartRateView' and method 'startSwitch' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.heartRateView = (HeartRateView) view;
        // The listener goes on the found view and holds the final target, so a tap calls
        // startSwitch on the fragment even after the local variable has moved on to later ids.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v
                    ) {
                        target.startSwitch();
                    }
                });
        view = finder.findById(source, R.id.messageTv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230967' for field 'messageTv' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.messageTv = (TextView) view;
        view = finder.findById(source, R.id.timeTv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230966' for field 'timeTv' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.timeTv = (TextView) view;
        view = finder.findById(source, R.id.stepsTv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131231402' for field 'stepsTv' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.stepsTv = (TextView) view;
        view = finder.findById(source, R.id.speedTv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131231403' for field 'speedTv' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.speedTv = (TextView) view;
        view = finder.findById(source, R.id.distanceTv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131231404' for field 'distanceTv' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.distanceTv = (TextView) view;
        view = finder.findById(source, R.id.maxHeartRateTv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131231410' for field 'maxHeartRateTv' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.maxHeartRateTv = (TextView) view;
        view = finder.findById(source, R.id.minHeartRateTv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131231408' for field 'minHeartRateTv' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.minHeartRateTv = (TextView) view;
        view = finder.findById(source, R.id.averageHeartRateTv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131231409' for field 'averageHeartRateTv' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.averageHeartRateTv = (TextView) view;
        view = finder.findById(source, R.id.locationTv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131231412' for field 'locationTv' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.locationTv = (TextView) view;
        view = finder.findById(source, R.id.altitudeTv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131231413' for field 'altitudeTv' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.altitudeTv = (TextView) view;
    }

    /**
     * The parent's reset runs first, as in inject. After this call every field inject set reads
     * null, so any later code that touches these fields has to check for null.
     */
    public static void reset(com.brarenia.fragment.HeartRateFragment target) {
        FakeActionBarFragment$$ViewInjector.reset(target);
        target.caloriesTv = null;
        target.heartRateTv = null;
        target.heartRateView = null;
        target.messageTv = null;
        target.timeTv = null;
        target.stepsTv = null;
        target.speedTv = null;
        target.distanceTv = null;
        target.maxHeartRateTv = null;
        target.minHeartRateTv = null;
        target.averageHeartRateTv = null;
        target.locationTv = null;
        target.altitudeTv = null;
    }
}
