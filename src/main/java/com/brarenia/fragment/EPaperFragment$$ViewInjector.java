/*
 * Binds EPaperFragment's FragmentTabHost and its five label TextViews from a view source, after
 * first binding the parent FakeActionBarFragment's views. Each lookup throws IllegalStateException
 * when its view is missing, so the layout must contain all six. No click listeners are attached
 * here; EPaperFragment registers its own. reset nulls the same six fields after resetting the
 * parent.
 */
package com.brarenia.fragment;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class EPaperFragment$$ViewInjector {
  public static void inject(Finder finder, final EPaperFragment target, Object source) {
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // The tab host is found by the platform id android.R.id.tabhost rather than an app id, so the
    // layout must declare it with that id.
    view = finder.findById(source, android.R.id.tabhost);
    if (view == null) {
      throw new IllegalStateException("Required view with id '16908306' for field 'mTabHost' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the view with that id is a FragmentTabHost; any other widget type throws
    // ClassCastException.
    target.mTabHost = (FragmentTabHost) view;
    view = finder.findById(source, R.id.ttv1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231133' for field 'tvOne' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Labels are bound in order ttv1 to ttv5, matching the fields tvOne to tvFive.
    target.tvOne = (TextView) view;
    view = finder.findById(source, R.id.ttv2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231134' for field 'tvTwo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvTwo = (TextView) view;
    view = finder.findById(source, R.id.ttv3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231135' for field 'tvThree' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvThree = (TextView) view;
    view = finder.findById(source, R.id.ttv4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231195' for field 'tvFour' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvFour = (TextView) view;
    view = finder.findById(source, R.id.ttv5);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232534' for field 'tvFive' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvFive = (TextView) view;
  }
  /**
   * Clears the parent's bindings first, then the tab host and all five labels.
   */
  public static void reset(EPaperFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.mTabHost = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
  }
}
