/*
 * Binds the views of a CreateGroupFragment's layout to its fields and click handlers through
 * ButterKnife's Finder, after the FakeActionBarFragment injector has bound the views it inherits.
 * inject looks up each required view in source, throws IllegalStateException if any is missing,
 * casts it to the field's type and gives the picture and upload views listeners that call getPic
 * and upLoadContentPic. reset clears the parent's fields and then these same five fields, so the
 * fragment no longer holds its views.
 */
package com.brarenia.bbs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class CreateGroupFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brarenia.bbs.activity.CreateGroupFragment target, Object source) {
    // Parent bindings run first, so the inherited action bar views are set before this fragment's
    // own views are looked up.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.et_Groupname);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231124' for field 'et_GroupName' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A view of another type under this id fails here with ClassCastException instead of the
    // missing-view message.
    target.et_GroupName = (EditText) view;
    view = finder.findById(source, R.id.et_GroupIntro);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231128' for field 'et_GroupIntro' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_GroupIntro = (EditText) view;
    view = finder.findById(source, R.id.iv_sendgroup_contentpic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231125' for field 'iv_ContentPic' and method 'getPic' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_ContentPic = (ImageView) view;
    // The listener captures target, so clicks always reach the fragment passed to inject, even
    // after reset has nulled its fields.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.getPic();
        }
      });
    view = finder.findById(source, R.id.tv_uploadpic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231127' for field 'tv_Info' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_Info = (TextView) view;
    view = finder.findById(source, R.id.btn_uploadpic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231126' for field 'btnUpLoadPic' and method 'upLoadContentPic' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btnUpLoadPic = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.upLoadContentPic();
        }
      });
  }

  public static void reset(com.brarenia.bbs.activity.CreateGroupFragment target) {
    // Clears the same fields inject set, parent first, matching the order of inject.
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.et_GroupName = null;
    target.et_GroupIntro = null;
    target.iv_ContentPic = null;
    target.tv_Info = null;
    target.btnUpLoadPic = null;
  }
}
