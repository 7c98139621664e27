/*
 * Binds the nutrition history fragment's views to its fields and wires its two arrow buttons, for
 * ButterKnife's inject and reset calls. inject first lets the base fake-action-bar fragment bind
 * its own views. It then looks up each required view by resource id, fails fast if the view is
 * absent, and casts it into the matching field. The left and right arrows get click listeners that
 * forward to the fragment's showPrevious and showNext. reset undoes the field bindings in the same
 * base-first order, leaving the fragment holding no views until inject runs again.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.view.BarGraph;
import com.brarenia.yymadult.R;

public class NutritionChildHistoryFragment$$ViewInjector {
  /**
   * Runs one required lookup after another in a fixed order, so the first missing id aborts the
   * rest. Fields assigned before that point keep their views while later ones stay unset. The
   * finder decides whether source is searched as a view, an activity or a dialog. target is
   * captured by the two click listeners, so it stays reachable as long as the arrow views do.
   */
  public static void inject(final ButterKnife.Finder finder, final com.brarenia.fragment.NutritionChildHistoryFragment target, Object source) {
    // The superclass injector runs first so fields declared in FakeActionBarFragment are bound
    // before this subclass's own fields, matching the class hierarchy.
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // Every view bound here is required. A null from findById means the inflated layout lacks that
    // id. It becomes an IllegalStateException naming both the id and the field, rather than a
    // later NullPointerException inside the fragment.
    view = finder.findById(source, R.id.dateTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.dateTv + "' for field 'dateTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares this id as a TextView, and each graph id below as a
    // BarGraph. A different widget type in the XML fails here with a ClassCastException during
    // injection.
    target.dateTv = (TextView) view;
    view = finder.findById(source, R.id.vitamin_a);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.vitamin_a + "' for field 'vitamin_aGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vitamin_aGraph = (BarGraph) view;
    view = finder.findById(source, R.id.vitamin_d);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.vitamin_d + "' for field 'vitamin_dGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vitamin_dGraph = (BarGraph) view;
    view = finder.findById(source, R.id.vitamin_e);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.vitamin_e + "' for field 'vitamin_eGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vitamin_eGraph = (BarGraph) view;
    view = finder.findById(source, R.id.vitamin_c);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.vitamin_c + "' for field 'vitamin_cGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vitamin_cGraph = (BarGraph) view;
    view = finder.findById(source, R.id.thiamin);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.thiamin + "' for field 'thiaminGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.thiaminGraph = (BarGraph) view;
    view = finder.findById(source, R.id.riboflavin);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.riboflavin + "' for field 'riboflavinGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.riboflavinGraph = (BarGraph) view;
    view = finder.findById(source, R.id.niacin);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.niacin + "' for field 'niacinGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.niacinGraph = (BarGraph) view;
    view = finder.findById(source, R.id.panto_acid);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.panto_acid + "' for field 'panto_acidGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.panto_acidGraph = (BarGraph) view;
    view = finder.findById(source, R.id.vitamin_b12);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.vitamin_b12 + "' for field 'vitamin_b12Graph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vitamin_b12Graph = (BarGraph) view;
    view = finder.findById(source, R.id.vitamin_b6);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.vitamin_b6 + "' for field 'vitamin_b6Graph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vitamin_b6Graph = (BarGraph) view;
    view = finder.findById(source, R.id.folate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.folate + "' for field 'folateGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.folateGraph = (BarGraph) view;
    view = finder.findById(source, R.id.biotin);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.biotin + "' for field 'biotinGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.biotinGraph = (BarGraph) view;
    view = finder.findById(source, R.id.inositol);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.inositol + "' for field 'inositolGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.inositolGraph = (BarGraph) view;
    view = finder.findById(source, R.id.choline);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.choline + "' for field 'cholineGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cholineGraph = (BarGraph) view;
    view = finder.findById(source, R.id.vitamin_k);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.vitamin_k + "' for field 'vitamin_kGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vitamin_kGraph = (BarGraph) view;
    view = finder.findById(source, R.id.ca);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ca + "' for field 'caGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.caGraph = (BarGraph) view;
    view = finder.findById(source, R.id.fe);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.fe + "' for field 'feGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.feGraph = (BarGraph) view;
    view = finder.findById(source, R.id.mg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.mg + "' for field 'mgGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mgGraph = (BarGraph) view;
    view = finder.findById(source, R.id.zn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.zn + "' for field 'znGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.znGraph = (BarGraph) view;
    view = finder.findById(source, R.id.i);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.i + "' for field 'iGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iGraph = (BarGraph) view;
    view = finder.findById(source, R.id.cr);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.cr + "' for field 'crGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.crGraph = (BarGraph) view;
    view = finder.findById(source, R.id.mn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.mn + "' for field 'mnGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mnGraph = (BarGraph) view;
    view = finder.findById(source, R.id.se);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.se + "' for field 'seGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.seGraph = (BarGraph) view;
    // The id name and the field name differ here. The error message names the field
    // omega_3_6_fatty_acidGraph so the failure can be traced to the fragment source.
    view = finder.findById(source, R.id.omega_fatty_acid);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.omega_fatty_acid + "' for field 'omega_3_6_fatty_acidGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.omega_3_6_fatty_acidGraph = (BarGraph) view;
    view = finder.findById(source, R.id.protein);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.protein + "' for field 'proteinGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.proteinGraph = (BarGraph) view;
    view = finder.findById(source, R.id.dietary_fiber);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.dietary_fiber + "' for field 'dietary_fiberGraph' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dietary_fiberGraph = (BarGraph) view;
    // The arrow buttons are looked up only to attach listeners and are never stored in a field, so
    // reset has nothing to clear for them. A missing arrow view is reported against the method
    // name instead of a field.
    view = finder.findById(source, R.id.leftArrowBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.leftArrowBt + "' for method 'showPrevious' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        // The click's view argument is ignored; the click just calls the fragment's showPrevious,
        // which steps every graph back together.
        @Override public void onClick(
          View p0
        ) {
          target.showPrevious();
        }
      });
    view = finder.findById(source, R.id.rightArrowBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.rightArrowBt + "' for method 'showNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.showNext();
        }
      });
  }

  /**
   * Nulls each view field so the fragment no longer references views from a destroyed layout. Code
   * that touches dateTv or a graph after this call and before the next inject would hit a
   * NullPointerException.
   */
  public static void reset(com.brarenia.fragment.NutritionChildHistoryFragment target) {
    // Base-class fields are cleared first, in the same order inject binds them.
    com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
    // The arrow buttons' click listeners are left in place, since they were set on the views and
    // not kept in fields.
    target.dateTv = null;
    target.vitamin_aGraph = null;
    target.vitamin_dGraph = null;
    target.vitamin_eGraph = null;
    target.vitamin_cGraph = null;
    target.thiaminGraph = null;
    target.riboflavinGraph = null;
    target.niacinGraph = null;
    target.panto_acidGraph = null;
    target.vitamin_b12Graph = null;
    target.vitamin_b6Graph = null;
    target.folateGraph = null;
    target.biotinGraph = null;
    target.inositolGraph = null;
    target.cholineGraph = null;
    target.vitamin_kGraph = null;
    target.caGraph = null;
    target.feGraph = null;
    target.mgGraph = null;
    target.znGraph = null;
    target.iGraph = null;
    target.crGraph = null;
    target.mnGraph = null;
    target.seGraph = null;
    target.omega_3_6_fatty_acidGraph = null;
    target.proteinGraph = null;
    target.dietary_fiberGraph = null;
  }
}
