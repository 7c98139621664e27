/*
 * Binds the views of DietaryAssessFragment, in the manner of Butter Knife. inject first lets the
 * FakeActionBarFragment binder fill the inherited fields, then looks up each of thirteen ids
 * through the Finder and stores the cast result in the matching package-visible field. A missing
 * view stops binding at once with an IllegalStateException that names the field. reset undoes this
 * in the same order: the parent's fields first, then every field set here becomes null.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class DietaryAssessFragment$$ViewInjector {
  /**
   * source is whatever the Finder searches, such as a view or an activity. Assignments only work
   * because the target fields are package-private and this class is in the same package.
   */
  public static void inject(Finder finder, final DietaryAssessFragment target, Object source) {
    // Binding the superclass first means its fields are ready even if a later lookup here throws.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    // One local is reused for every lookup; each value is checked and stored before the next
    // findById replaces it.
    View view;
    // Score view for the total dietary score; the rest follow the same check, throw, cast and
    // assign pattern.
    view = finder.findById(source, R.id.tv_dietaryscore);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231366' for field 'mScoreTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is unchecked at build time; a view of another type under this id would throw
    // ClassCastException here.
    target.mScoreTv = (TextView) view;
    // Six title views follow, one per risk row shown by the fragment.
    view = finder.findById(source, R.id.titleTv1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231368' for field 'mTitleTv1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTitleTv1 = (TextView) view;
    view = finder.findById(source, R.id.titleTv2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231370' for field 'mTitleTv2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTitleTv2 = (TextView) view;
    view = finder.findById(source, R.id.titleTv3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231372' for field 'mTitleTv3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTitleTv3 = (TextView) view;
    view = finder.findById(source, R.id.titleTv4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231374' for field 'mTitleTv4' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTitleTv4 = (TextView) view;
    view = finder.findById(source, R.id.titleTv5);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231376' for field 'mTitleTv5' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTitleTv5 = (TextView) view;
    view = finder.findById(source, R.id.titleTv6);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231378' for field 'mTitleTv6' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTitleTv6 = (TextView) view;
    // Six value views follow, pairing with the title views by number.
    view = finder.findById(source, R.id.valueTv1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231369' for field 'mValueTv1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mValueTv1 = (TextView) view;
    view = finder.findById(source, R.id.valueTv2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231371' for field 'mValueTv2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mValueTv2 = (TextView) view;
    view = finder.findById(source, R.id.valueTv3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231373' for field 'mValueTv3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mValueTv3 = (TextView) view;
    view = finder.findById(source, R.id.valueTv4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231375' for field 'mValueTv4' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mValueTv4 = (TextView) view;
    view = finder.findById(source, R.id.valueTv5);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231377' for field 'mValueTv5' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mValueTv5 = (TextView) view;
    view = finder.findById(source, R.id.valueTv6);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231379' for field 'mValueTv6' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mValueTv6 = (TextView) view;
  }

  /**
   * Clears the parent's bindings first, then drops every reference set by inject so the fragment
   * no longer holds the old views.
   */
  public static void reset(DietaryAssessFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.mScoreTv = null;
    target.mTitleTv1 = null;
    target.mTitleTv2 = null;
    target.mTitleTv3 = null;
    target.mTitleTv4 = null;
    target.mTitleTv5 = null;
    target.mTitleTv6 = null;
    target.mValueTv1 = null;
    target.mValueTv2 = null;
    target.mValueTv3 = null;
    target.mValueTv4 = null;
    target.mValueTv5 = null;
    target.mValueTv6 = null;
  }
}
