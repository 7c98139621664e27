/*
 * Binds the secret-question layout to a ChangePasswordProtectionFragment after the base
 * fake-action-bar bindings. It binds two question buttons, two answer fields, the question area,
 * the info text and the submit button. Each lookup throws IllegalStateException if its view is
 * missing, so inject stops at the first missing view, with the fields before it already set. A
 * click on the submit button calls submitSecret(). reset clears the parent's bindings and the six
 * fields.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class ChangePasswordProtectionFragment$$ViewInjector {
  public static void inject(Finder finder, final ChangePasswordProtectionFragment target, Object source) {
    // Base bindings come first, so a failure among the parent's views stops inject before any of
    // this class's fields are touched.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
     
    View view;
    view = finder.findById(source, R.id.btn_secret_one);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230941' for field 'btn_SecretOne' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The two question buttons get no listener here; the fragment adds its own after the old
    // answers are verified.
    target.btn_SecretOne = (Button) view;

    view = finder.findById(source, R.id.btn_secret_two);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230943' for field 'btn_SecretTwo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_SecretTwo = (Button) view;

    view = finder.findById(source, R.id.et_answer_one);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230942' for field 'et_AnswerOne' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_AnswerOne = (EditText) view;

    view = finder.findById(source, R.id.et_answer_two);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230944' for field 'et_AnswerTwo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_AnswerTwo = (EditText) view;

    view = finder.findById(source, R.id.questionarea);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230940' for field 'll_Question' was not found. If this view is optional add '@Optional' annotation.");
    }
    // ll_Question is the area the fragment hides when the server reports no secret questions.
    target.ll_Question = (LinearLayout) view;

    view = finder.findById(source, R.id.info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230939' for field 'tv_Infos' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Infos = (TextView) view;

    view = finder.findById(source, R.id.submitSecret);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230945' for method 'submitSecret' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Only the listener is kept for the submit button; it routes every submit through
    // submitSecret, which picks the step.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.submitSecret();
        }
      });
  }

  /**
   * Nulls exactly the fields inject set; the submit button's listener stays on its view.
   */
  public static void reset(ChangePasswordProtectionFragment target) {
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.btn_SecretOne = null;
    target.btn_SecretTwo = null;
    target.et_AnswerOne = null;
    target.et_AnswerTwo = null;
    target.ll_Question = null;
    target.tv_Infos = null;
  }
}
