/*
 * Wires the fragment's list view and loading indicator fields to views found by id, for
 * ButterKnife. inject first runs the superclass injector, then fills mPullRefreshListView,
 * iv_Loading and tv_Loading. reset runs the superclass reset, then clears those fields in the same
 * order.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

 public class EventListLatestFragment$$ViewInjector {
   public static void inject(Finder finder, final com.brarenia.fragment.EventListLatestFragment target, Object source) {
     com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
     View view;
     view = finder.findById(source, R.id.prlv_event_newpublish);
     // Each of these views is required: a missing id stops injection with IllegalStateException
     // before the field is assigned.
     if (view == null) {
       throw new IllegalStateException("Required view with id '2131231900' for field 'mPullRefreshListView' was not found. If this view is optional add '@Optional' annotation.");
     }
     target.mPullRefreshListView = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
     view = finder.findById(source, R.id.iv_loading);
     if (view == null) {
       throw new IllegalStateException("Required view with id '2131231168' for field 'iv_Loading' was not found. If this view is optional add '@Optional' annotation.");
     }
     target.iv_Loading = (android.widget.ImageView) view;
     view = finder.findById(source, R.id.tv_loading);
     if (view == null) {
       throw new IllegalStateException("Required view with id '2131231169' for field 'tv_Loading' was not found. If this view is optional add '@Optional' annotation.");
     }
     target.tv_Loading = (android.widget.TextView) view;
   }

   /**
    * Nulling the fields drops references to views from a torn-down layout.
    */
   public static void reset(com.brarenia.fragment.EventListLatestFragment target) {
     com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
     target.mPullRefreshListView = null;
     target.iv_Loading = null;
     target.tv_Loading = null;
   }
 }
