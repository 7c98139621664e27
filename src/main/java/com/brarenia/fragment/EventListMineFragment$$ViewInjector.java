/*
 * Binds the list fragment's injected fields to views found in a layout source, and clears them
 * again. inject first runs the parent fragment's injector so that inherited fields are bound. It
 * then looks up each of the three ids, throws IllegalStateException when one is absent, and casts
 * each match to its field's type. reset works the same way, parent first, and then nulls the three
 * fields.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class EventListMineFragment$$ViewInjector {
  public static void inject(Finder finder, final EventListMineFragment target, Object source) {
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.prlv_event_newpublish);
    // A missing required view stops binding at once, so the fields after it stay unassigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231900' for field 'mPullRefreshListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPullRefreshListView = (PullToRefreshListView) view;
    view = finder.findById(source, R.id.iv_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231168' for field 'iv_Loading' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_Loading = (ImageView) view;
    view = finder.findById(source, R.id.tv_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231169' for field 'tv_Loading' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Loading = (TextView) view;
  }

  public static void reset(EventListMineFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.mPullRefreshListView = null;
    target.iv_Loading = null;
    target.tv_Loading = null;
  }
}
