/*
 * Runs the parent class's view injection first, then binds the fragment's elv_Meal field to the
 * view with id elv_collectmeal; reset clears that field after the parent's fields.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class CollectMealFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CollectMealFragment target, Object source) {
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // A missing view is fatal: the lookup result is checked, and the exception message names both
    // the id and the field.
    view = finder.findById(source, R.id.elv_collectmeal);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          R.id.elv_collectmeal + "' for field 'elv_Meal' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.elv_Meal = (ExpandableListView) view;
  }

  public static void reset(CollectMealFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.elv_Meal = null;
  }
}
