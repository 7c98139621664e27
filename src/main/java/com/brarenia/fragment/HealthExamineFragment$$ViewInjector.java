/*
 * Connects HealthExamineFragment's health-record form to its fields and click handlers. inject
 * first runs the FakeActionBarFragment binder for the inherited part of the target. It then finds
 * the date button and the ten EditText inputs, throwing IllegalStateException for any absent id.
 * The date button both fills btn_Time and gets a listener that calls selectTime. The submit button
 * is only wired to upLoadHealthy and is kept in no field. reset mirrors inject: it runs the parent
 * reset first, then nulls the eleven fields.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class HealthExamineFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.HealthExamineFragment target, Object source) {
    // Running the parent binder first means its required views must also exist in this fragment's
    // layout. A missing one aborts before any field here is set.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.btn_htrack_time);
    if (view == null) {
      // The message names both a field and a method because this one view serves both bindings.
      throw new IllegalStateException("Required view with id '2131231531' for field 'btn_Time' and method 'selectTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_Time = (Button) view;
    // The listener captures target through the final parameter, so each click calls selectTime on
    // the same fragment instance passed to inject. selectTime needs calendar and listener, which
    // the fragment sets in initData during onActivityCreated.
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(View clicked) {
            target.selectTime();
          }
        });
    view = finder.findById(source, R.id.et_htrack_weight);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231532' for field 'et_Weight' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Weight = (EditText) view;
    view = finder.findById(source, R.id.et_htrack_fbg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231533' for field 'et_Fbg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Fbg = (EditText) view;
    view = finder.findById(source, R.id.et_htrack_cho);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231539' for field 'et_Cho' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Cho = (EditText) view;
    // Ids and field names do not share suffixes here: et_htrack_dp fills et_Dia, and further down
    // et_htrack_sp fills et_Sys.
    view = finder.findById(source, R.id.et_htrack_dp);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231537' for field 'et_Dia' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Dia = (EditText) view;
    view = finder.findById(source, R.id.et_htrack_hba1c);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231535' for field 'et_Hba' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Hba = (EditText) view;
    view = finder.findById(source, R.id.et_htrack_hdlc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231540' for field 'et_Hdlc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Hdlc = (EditText) view;
    view = finder.findById(source, R.id.et_htrack_ldlc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231541' for field 'et_Ldlc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Ldlc = (EditText) view;
    view = finder.findById(source, R.id.et_htrack_pbg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231534' for field 'et_Pbg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Pbg = (EditText) view;
    view = finder.findById(source, R.id.et_htrack_sp);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231536' for field 'et_Sys' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Sys = (EditText) view;
    view = finder.findById(source, R.id.et_htrack_tri);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231538' for field 'et_Tri' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_Tri = (EditText) view;
    // submitBt is required even though no field stores it; the view stays reachable here only for
    // attaching the listener.
    view = finder.findById(source, R.id.submitBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230938' for method 'upLoadHealthy' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(View clicked) {
            target.upLoadHealthy();
          }
        });
  }

  public static void reset(com.brarenia.fragment.HealthExamineFragment target) {
    // reset only drops field references and leaves the click listeners attached to their views.
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.btn_Time = null;
    target.et_Weight = null;
    target.et_Fbg = null;
    target.et_Cho = null;
    target.et_Dia = null;
    target.et_Hba = null;
    target.et_Hdlc = null;
    target.et_Ldlc = null;
    target.et_Pbg = null;
    target.et_Sys = null;
    target.et_Tri = null;
  }
}
