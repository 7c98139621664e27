/*
 * Binds the three required views of FoodSearchFragment to its fields and routes clicks on the type
 * button to its selectType method. The base class's fields are bound first. Each view is looked up
 * through the ButterKnife Finder, and a missing view stops binding with an IllegalStateException.
 * reset clears the same fields, also starting with the base class.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class FoodSearchFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brarenia.fragment.FoodSearchFragment target, Object source) {
    // Binds the inherited FakeActionBarFragment fields first, so the subclass fields are set after
    // its base views exist.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.searchKeyEt);
    // Each lookup fails fast: a null view throws, and no later field is assigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231223' for field 'et_FoodName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_FoodName = (EditText) view;
    view = finder.findById(source, R.id.query_btn_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231222' for field 'btn_Type' and method 'selectType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_Type = (Button) view;
    // The listener captures target, so each click calls selectType on the fragment that was bound,
    // with the clicked view as argument.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.selectType(p0);
        }
      });
    view = finder.findById(source, R.id.lv_query);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231236' for field 'lv_Foods' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_Foods = (ListView) view;
  }

  public static void reset(com.brarenia.fragment.FoodSearchFragment target) {
    // Clears the base fields first, then each view field set in inject, so the fragment holds no
    // views after its layout is gone.
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.et_FoodName = null;
    target.btn_Type = null;
    target.lv_Foods = null;
  }
}
