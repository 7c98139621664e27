/*
 * Binds the views of the SendMessageFragment layout to the fragment's fields and wires their click
 * handlers; reset drops those field references again. inject first runs the parent
 * FakeActionBarFragment injector with the same finder and source. It then looks up each id in
 * turn, stops with an IllegalStateException at the first id that is absent, casts each found view
 * to its field's type, and, for four of the ids, attaches a listener that forwards the click to a
 * fragment method. reset calls the parent reset and then nulls each of the sixteen fields that
 * inject assigned.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class SendMessageFragment$$ViewInjector {
  /**
   * fragment is final so the anonymous listeners below can capture it. The checks stop at the
   * first missing id, so when the exception escapes, the fields assigned before that id stay set
   * and the later ones stay null.
   */
  public static void inject(ButterKnife.Finder finder, final SendMessageFragment fragment, Object source) {
    // The parent bindings run first, so the fields that FakeActionBarFragment declares are filled
    // before this class's own fields.
    FakeActionBarFragment$$ViewInjector.inject(finder, fragment, source);
    // A single local is reused for every lookup, and each block overwrites it, so each block must
    // cast and store its view before the next findById.
    View view;
    view = finder.findById(source, R.id.et_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232103' for field 'et_Content' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is not checked at compile time. If the layout puts a different widget type under
    // this id, a ClassCastException is thrown here rather than the IllegalStateException above.
    fragment.et_Content = (EditText) view;
    view = finder.findById(source, R.id.limit_word_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232118' for field 'limit_num' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.limit_num = (TextView) view;
    view = finder.findById(source, R.id.button1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232115' for field 'btn_SelectPic' and method 'selectPic' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.btn_SelectPic = (Button) view;
    // The click listener ignores the clicked view p0 and calls selectPic, which starts the image
    // picker.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          fragment.selectPic();
        }
      });
    view = finder.findById(source, R.id.ll_contentpic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232104' for field 'll_ContentPic' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.ll_ContentPic = (LinearLayout) view;
    view = finder.findById(source, R.id.iv_contentpic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232105' for field 'iv_ContentPic' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.iv_ContentPic = (ImageView) view;
    view = finder.findById(source, R.id.button0);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232116' for field 'btn_StartCamber' and method 'startCamber' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.btn_StartCamber = (Button) view;
    // A tap on this button calls startCamber, which opens the camera only when external storage is
    // mounted.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          fragment.startCamber();
        }
      });
    view = finder.findById(source, R.id.tv_uploadpic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231127' for field 'tv_Info' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.tv_Info = (TextView) view;
    view = finder.findById(source, R.id.btn_uploadpic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131231126' for field 'btnUpLoadPic' and method 'upLoadContentPic' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.btnUpLoadPic = (Button) view;
    // A tap on the upload button goes to upLoadContentPic. That method chooses for itself whether
    // to upload the picture, remove an uploaded one, or do nothing.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          fragment.upLoadContentPic();
        }
      });
    view = finder.findById(source, R.id.btn_smg_selectgroup);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232101' for field 'btn_SelectGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.btn_SelectGroup = (Button) view;
    view = finder.findById(source, R.id.groupRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232100' for field 'groupRl' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.groupRl = (RelativeLayout) view;
    view = finder.findById(source, R.id.et_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232102' for field 'et_Title' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.et_Title = (EditText) view;
    view = finder.findById(source, R.id.cb_smg_wb);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232108' for field 'cb_Wb' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.cb_Wb = (CheckBox) view;
    view = finder.findById(source, R.id.cb_smg_topic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232109' for field 'cb_Topic' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.cb_Topic = (CheckBox) view;
    view = finder.findById(source, R.id.sina_share);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232112' for field 'sina_Share' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.sina_Share = (CheckBox) view;
    view = finder.findById(source, R.id.weixin_share);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232113' for field 'weixin_Share' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.weixin_Share = (CheckBox) view;
    view = finder.findById(source, R.id.ll_smg_select);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232106' for field 'll_Select' was not found. If this view is optional add '@Optional' annotation.");
    }
    fragment.ll_Select = (LinearLayout) view;
    // The at-someone view is looked up only to attach its click handler. No field keeps it, so
    // reset has nothing to clear for it.
    view = finder.findById(source, R.id.atSomeoneBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131232117' for method 'atSomeone' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          fragment.atSomeone();
        }
      });
  }

  /**
   * Clears only the field references, with the parent's fields cleared first. The click listeners
   * set by inject stay on the views and keep their reference to the fragment.
   */
  public static void reset(SendMessageFragment fragment) {
    FakeActionBarFragment$$ViewInjector.reset(fragment);
    fragment.et_Content = null;
    fragment.limit_num = null;
    fragment.btn_SelectPic = null;
    fragment.ll_ContentPic = null;
    fragment.iv_ContentPic = null;
    fragment.btn_StartCamber = null;
    fragment.tv_Info = null;
    fragment.btnUpLoadPic = null;
    fragment.btn_SelectGroup = null;
    fragment.groupRl = null;
    fragment.et_Title = null;
    fragment.cb_Wb = null;
    fragment.cb_Topic = null;
    fragment.sina_Share = null;
    fragment.weixin_Share = null;
    fragment.ll_Select = null;
  }
}
