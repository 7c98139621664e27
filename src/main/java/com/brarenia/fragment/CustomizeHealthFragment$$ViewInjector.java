/*
 * Binds the views of a CustomizeHealthFragment layout to its fields and click handlers, and clears
 * those fields again. inject first runs the FakeActionBarFragment binder with the same finder and
 * source. It then looks up each id in turn, casts the result into the matching field and, for
 * clickable rows and buttons, installs a listener that calls a method on the target. reset nulls
 * every field inject assigned, in the same parent-first order. A missing required view stops
 * inject with an IllegalStateException, so the layout must contain every id listed here.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class CustomizeHealthFragment$$ViewInjector {
  /**
   * source is the object the Finder searches for ids. target is final so the anonymous listeners
   * below can capture it and call back into the fragment.
   */
  public static void inject(Finder finder, final CustomizeHealthFragment target, Object source) {
    // The base fragment's fields are bound first, so a missing base view fails before any field of
    // this fragment is touched.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    // One local is reused for every lookup; each block overwrites it, checks it, then stores it,
    // wires it, or both.
    View view;
    view = finder.findById(source, R.id.nameTv);
    // Every lookup in this method is required. A null result aborts injection at once, leaving
    // fields bound so far set and later ones untouched.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230965' for field 'nameTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is not checked at compile time; if the id names a view of another class, a
    // ClassCastException is thrown here instead.
    target.nameTv = (TextView) view;
    view = finder.findById(source, R.id.sexTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231318' for field 'sexTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sexTv = (TextView) view;
    view = finder.findById(source, R.id.birthdayTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231320' for field 'birthdayTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.birthdayTv = (TextView) view;
    view = finder.findById(source, R.id.heightTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231323' for field 'heightTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.heightTv = (TextView) view;
    view = finder.findById(source, R.id.latestWeightTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231329' for field 'latestWeightTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.latestWeightTv = (TextView) view;
    view = finder.findById(source, R.id.weightTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231326' for field 'weightTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weightTv = (TextView) view;
    view = finder.findById(source, R.id.weightLossTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231332' for field 'weightLossTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weightLossTv = (TextView) view;
    // This row is both stored in a field and made clickable, which is why its message names a
    // field and a method.
    view = finder.findById(source, R.id.weightLossRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231330' for field 'weightLossRl' and method 'editWeightLoss' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weightLossRl = (android.widget.RelativeLayout) view;
    // The listener ignores the clicked view and only forwards to target.editWeightLoss().
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.editWeightLoss();
        }
      });
    view = finder.findById(source, R.id.targetWeightTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231335' for field 'targetWeightTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.targetWeightTv = (TextView) view;
    view = finder.findById(source, R.id.targetWeightRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231333' for field 'targetWeightRl' and method 'editTargetWeight' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.targetWeightRl = (android.widget.RelativeLayout) view;
    // Same pattern: tapping the target-weight row calls editTargetWeight.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.editTargetWeight();
        }
      });
    view = finder.findById(source, R.id.waistlineTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231338' for field 'waistlineTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.waistlineTv = (TextView) view;
    // The waistline and hipline rows are stored but get no listener, so this binder gives them no
    // click behaviour.
    view = finder.findById(source, R.id.waistlineRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231336' for field 'waistlineRl' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.waistlineRl = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.hiplineTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231341' for field 'hiplineTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hiplineTv = (TextView) view;
    view = finder.findById(source, R.id.hiplineRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231339' for field 'hiplineRl' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hiplineRl = (android.widget.RelativeLayout) view;
    // The disease and pharmacy rows are only stored; their edit actions hang off the separate edit
    // buttons bound near the end.
    view = finder.findById(source, R.id.diseaseRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231346' for field 'diseaseRl' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.diseaseRl = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.diseaseTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231349' for field 'diseaseTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.diseaseTv = (TextView) view;
    view = finder.findById(source, R.id.pharmacyRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231350' for field 'pharmacyRl' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pharmacyRl = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.pharmacyTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231353' for field 'pharmacyTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pharmacyTv = (TextView) view;
    // palRl is kept as a field, which lets the fragment later change its enabled state, and
    // tapping it calls editPal.
    view = finder.findById(source, R.id.palRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231342' for field 'palRl' and method 'editPal' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.palRl = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.editPal();
        }
      });
    view = finder.findById(source, R.id.palTv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231345' for field 'palTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.palTv = (TextView) view;
    // From here on the views are not stored in any field, only given a listener, so reset has
    // nothing to clear for them.
    view = finder.findById(source, R.id.birthdayRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231319' for method 'editBirthday' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.editBirthday();
        }
      });
    // heightRl and weightRl open pickers whose results the fragment writes back into heightTv and
    // weightTv.
    view = finder.findById(source, R.id.heightRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231321' for method 'editHeight' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.editHeight();
        }
      });
    view = finder.findById(source, R.id.weightRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231324' for method 'editWeight' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.editWeight();
        }
      });
    // palIb opens an explanation dialog through showPalIntroduction rather than an editor.
    view = finder.findById(source, R.id.palIb);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231344' for method 'showPalIntroduction' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.showPalIntroduction();
        }
      });
    // Disease and pharmacy editing is triggered by these buttons, not by the diseaseRl and
    // pharmacyRl rows stored above.
    view = finder.findById(source, R.id.diseaseEditBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231348' for method 'editDisease' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.editDisease();
        }
      });
    view = finder.findById(source, R.id.pharmacyEditBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231352' for method 'editPharmacy' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.editPharmacy();
        }
      });
  }

  /**
   * Undoes the field assignments of inject, base class first. It sets fields to null but leaves
   * the click listeners on the views, and those listeners still hold the target.
   */
  public static void reset(CustomizeHealthFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.nameTv = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.heightTv = null;
    target.latestWeightTv = null;
    target.weightTv = null;
    target.weightLossTv = null;
    target.weightLossRl = null;
    target.targetWeightTv = null;
    target.targetWeightRl = null;
    target.waistlineTv = null;
    target.waistlineRl = null;
    target.hiplineTv = null;
    target.hiplineRl = null;
    target.diseaseRl = null;
    target.diseaseTv = null;
    target.pharmacyRl = null;
    target.pharmacyTv = null;
    target.palRl = null;
    target.palTv = null;
  }
}
