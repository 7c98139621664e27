/*
 * Binds the LifeInputFragment's fifteen EditText fields and its submit button to views found in
 * source through the ButterKnife finder, and later clears those fields. inject first lets the
 * FakeActionBarFragment injector bind the inherited views. It then looks up each id in turn and
 * stores the cast view, throwing IllegalStateException on the first id that is missing. reset
 * mirrors this: it clears the parent's bindings, then sets each EditText field to null so the
 * fragment holds no views after its own view is gone.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class LifeInputFragment$$ViewInjector {
  /**
   * Each required view is fetched, checked for null, and then cast, so a layout without one of
   * these ids fails at once with a message naming the field rather than failing later with a
   * NullPointerException. The cast to EditText throws ClassCastException if the id belongs to
   * another kind of view.
   */
  public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.LifeInputFragment target, Object source) {
    // The superclass bindings are made before this class's own fields, so fields declared in
    // FakeActionBarFragment are ready before the subclass's are.
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // The same variable is reused for every lookup; only the cast copy stored in the target field
    // outlives each step.
    view = finder.findById(source, R.id.uid);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231807" + "' for field 'et_Uid' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Uid = (EditText) view;
    view = finder.findById(source, R.id.fruit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231809" + "' for field 'et_Fruit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Fruit = (EditText) view;
    view = finder.findById(source, R.id.vegetable);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231808" + "' for field 'et_Vegetable' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Vegetable = (EditText) view;
    view = finder.findById(source, R.id.whole_grain);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231810" + "' for field 'et_Whole_grain' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Whole_grain = (EditText) view;
    view = finder.findById(source, R.id.beverage);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231811" + "' for field 'et_Beverage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Beverage = (EditText) view;
    view = finder.findById(source, R.id.legume_nut);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231812" + "' for field 'et_Legume_nut' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Legume_nut = (EditText) view;
    view = finder.findById(source, R.id.red_meat);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231813" + "' for field 'et_Red_meat' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Red_meat = (EditText) view;
    view = finder.findById(source, R.id.tans_fat);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231814" + "' for field 'et_Tans_fat' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Tans_fat = (EditText) view;
    view = finder.findById(source, R.id.epa_dha);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231815" + "' for field 'et_Epa_dha' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Epa_dha = (EditText) view;
    view = finder.findById(source, R.id.fish);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231816" + "' for field 'et_Fish' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Fish = (EditText) view;
    view = finder.findById(source, R.id.pufa);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231817" + "' for field 'et_pufa' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_pufa = (EditText) view;
    view = finder.findById(source, R.id.sodium);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231818" + "' for field 'et_Sodium' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Sodium = (EditText) view;
    view = finder.findById(source, R.id.beer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231819" + "' for field 'et_Beer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Beer = (EditText) view;
    view = finder.findById(source, R.id.wine);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231820" + "' for field 'et_wine' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_wine = (EditText) view;
    view = finder.findById(source, R.id.liquor);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231821" + "' for field 'et_Liquor' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Liquor = (EditText) view;
    // The submit button is not stored in a field; it is only used to attach the click handler, so
    // missing it still stops injection with an exception.
    view = finder.findById(source, R.id.submitBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131230938" + "' for method 'upLoadLife' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The anonymous listener captures target, which is why target is final, and passes the clicked
    // view straight through to upLoadLife.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.upLoadLife(p0);
        }
      });
  }

  /**
   * Clears the parent's fields first and then the fifteen EditText references, in the same order
   * inject set them.
   */
  public static void reset(com.brarenia.fragment.LifeInputFragment target) {
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    target.et_Uid = null;
    target.et_Fruit = null;
    target.et_Vegetable = null;
    target.et_Whole_grain = null;
    target.et_Beverage = null;
    target.et_Legume_nut = null;
    target.et_Red_meat = null;
    target.et_Tans_fat = null;
    target.et_Epa_dha = null;
    target.et_Fish = null;
    target.et_pufa = null;
    target.et_Sodium = null;
    target.et_Beer = null;
    target.et_wine = null;
    target.et_Liquor = null;
  }
}
