/*
 * Binds seven TextViews of a HomeCommunityFragment to views found by id in a source object, and
 * clears them again on reset. There is no parent binding step here. Each lookup must succeed, or
 * an IllegalStateException names the missing field, so the layout needs all seven ids. reset sets
 * every field to null, so the fragment holds no views afterwards.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class HomeCommunityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeCommunityFragment target, Object source) {
    View view;
    // The three community fields come first. A failure at any lookup leaves the fields bound
    // before it set and the later ones untouched.
    view = finder.findById(source, R.id.communityUsernameTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.communityUsernameTv + "' for field 'communityUsernameTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes a TextView or a subclass of it; any other view type at this id throws
    // ClassCastException.
    target.communityUsernameTv = (TextView) view;
    view = finder.findById(source, R.id.communityDateTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.communityDateTv + "' for field 'communityDateTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.communityDateTv = (TextView) view;
    view = finder.findById(source, R.id.communityContentTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.communityContentTv + "' for field 'communityContentTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.communityContentTv = (TextView) view;
    // The event title, location and date views are filled by showEvent from the first element of
    // an event array.
    view = finder.findById(source, R.id.eventTitleTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.eventTitleTv + "' for field 'eventTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.eventTitleTv = (TextView) view;
    view = finder.findById(source, R.id.eventLocationTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.eventLocationTv + "' for field 'eventLocationTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.eventLocationTv = (TextView) view;
    view = finder.findById(source, R.id.eventDateTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.eventDateTv + "' for field 'eventDateTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.eventDateTv = (TextView) view;
    // The newsletter title is the only newsletter view; showLetters writes to it.
    view = finder.findById(source, R.id.newsletterTitleTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.newsletterTitleTv + "' for field 'newsletterTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.newsletterTitleTv = (TextView) view;
  }

  public static void reset(HomeCommunityFragment target) {
    // Reset mirrors inject field for field, so any new binding must be added in both methods.
    target.communityUsernameTv = null;
    target.communityDateTv = null;
    target.communityContentTv = null;
    target.eventTitleTv = null;
    target.eventLocationTv = null;
    target.eventDateTv = null;
    target.newsletterTitleTv = null;
  }
}
