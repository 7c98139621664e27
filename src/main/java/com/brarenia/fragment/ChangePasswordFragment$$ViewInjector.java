/*
 * Binds the change-password layout's three text fields and its submit button to a
 * ChangePasswordFragment, after the base fake-action-bar bindings, and clears those fields again
 * in reset.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class ChangePasswordFragment$$ViewInjector {
  public static void inject(Finder finder, final ChangePasswordFragment target, Object source) {
    // Parent bindings run first so the base class's views are set before this subclass's fields;
    // reset follows the same order.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
     
    View view;
    view = finder.findById(source, R.id.et_question_old);
    // A missing required view fails at once with IllegalStateException, so submit() never meets a
    // null field that inject skipped.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230935' for field 'et_OldPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_OldPassword = (EditText) view;

    view = finder.findById(source, R.id.et_question_new1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230936' for field 'et_NewPassword1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_NewPassword1 = (EditText) view;

    view = finder.findById(source, R.id.et_question_new2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230937' for field 'et_NewPassword2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_NewPassword2 = (EditText) view;

    view = finder.findById(source, R.id.submitBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230938' for method 'submit' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The submit button is not stored in a field; only its click listener is kept, and it forwards
    // each click to target.submit().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.submit();
        }
      });
  }

  /**
   * Only the three text fields are nulled here; the listener set on the submit button stays
   * attached to that view.
   */
  public static void reset(ChangePasswordFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.et_OldPassword = null;
    target.et_NewPassword1 = null;
    target.et_NewPassword2 = null;
  }
}
