/*
 * Binds the pager and its page indicator from the inflated layout onto a PagerFragment after the
 * FakeActionBarFragment fields are bound first; reset clears them in the same layered order.
 */
package com.brarenia.fakeactionbar;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.viewpagerindicator.CirclePageIndicator;
import com.brarenia.yymadult.R;

public class PagerFragment$$ViewInjector {
  public static void inject(Finder finder, final PagerFragment target, Object source) {
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.viewPager);
    // Both views are required: a missing id fails at once with IllegalStateException instead of
    // leaving a null field to fail later.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230845' for field 'mViewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mViewPager = (ViewPager) view;
    view = finder.findById(source, R.id.indicator);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230846' for field 'indicator' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.indicator = (CirclePageIndicator) view;
  }

  public static void reset(PagerFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.mViewPager = null;
    target.indicator = null;
  }
}
