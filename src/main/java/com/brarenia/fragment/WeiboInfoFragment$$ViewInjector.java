/*
 * Binds the views of the weibo detail layout to the fields of WeiboInfoFragment and attaches click
 * handlers for its two share buttons and its send button. The binding method first lets
 * FakeActionBarFragment's binder bind the inherited views. It then looks up each id through the
 * finder against source, stops with an exception when a required view is absent, and casts and
 * stores the view. The clearing method does the same in reverse: the parent's fields first, then
 * the fields set here.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.ScrollListView;
import com.brarenia.yymadult.R;

/**
 * Holds only static methods, keyed to WeiboInfoFragment's field names, so a renamed or retyped
 * field there must be matched here.
 */
public class WeiboInfoFragment$$ViewInjector {
  /**
   * The finder decides how ids are resolved against source, and target receives the views. Lookups
   * run in a fixed order, so a missing view aborts the rest: fields assigned before it stay set,
   * and later fields and listeners are never touched.
   */
  @SuppressWarnings("unchecked")
  public static void inject(ButterKnife.Finder finder, final WeiboInfoFragment target, Object source) {
    // The parent's views are bound first, so the fake action bar is usable even though the lookups
    // below may throw.
    FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
    // A single local is reused for every lookup; each block overwrites it before it is read.
    View view;
    view = finder.findById(source, R.id.tv_topics_title);
    // Every binding here is required. A null result means the inflated layout lacks this id, and
    // failing at once is better than a NullPointerException later in initView.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231469"
          + "' for field 'tv_TopicsTitle' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    // The cast throws ClassCastException if the layout holds a view of another type under this id.
    target.tv_TopicsTitle = (TextView) view;
    view = finder.findById(source, R.id.tv_topics_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231470"
          + "' for field 'tv_TopicsTime' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.tv_TopicsTime = (TextView) view;
    view = finder.findById(source, R.id.tv_topics_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231471"
          + "' for field 'tv_TopicsInfo' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.tv_TopicsInfo = (TextView) view;
    view = finder.findById(source, R.id.lv_topics_comment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231481"
          + "' for field 'listView' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    // The comment list must be the project's ScrollListView, because the fragment calls header and
    // footer methods on this field.
    target.listView = (ScrollListView) view;
    view = finder.findById(source, R.id.iv_topicsinfos);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231468"
          + "' for field 'imageHead' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.imageHead = (ImageView) view;
    view = finder.findById(source, R.id.imageView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231472"
          + "' for field 'imageView' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.imageView = (ImageView) view;
    view = finder.findById(source, R.id.ll_forward);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231473"
          + "' for field 'll_Forward' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.ll_Forward = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_forward_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231477"
          + "' for field 'tv_Forward_Message' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.tv_Forward_Message = (TextView) view;
    view = finder.findById(source, R.id.tv_forward_sender);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231475"
          + "' for field 'tv_Forward_Sender' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.tv_Forward_Sender = (TextView) view;
    view = finder.findById(source, R.id.tv_forward_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231476"
          + "' for field 'tv_Forward_Time' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.tv_Forward_Time = (TextView) view;
    view = finder.findById(source, R.id.iv_forward_imageView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231478"
          + "' for field 'forward_ImageView' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.forward_ImageView = (ImageView) view;
    view = finder.findById(source, R.id.iv_forward_head);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231474"
          + "' for field 'forward_ImgHead' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.forward_ImgHead = (ImageView) view;
    view = finder.findById(source, R.id.sharedata);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231480"
          + "' for field 'sharedataBt' and method 'startShareInfo' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.sharedataBt = (Button) view;
    // The listener calls into the final target captured by the anonymous class, so a click after
    // clearing still reaches the same fragment instance.
    view.setOnClickListener(
      new Button.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.startShareInfo();
        }
      });
    view = finder.findById(source, R.id.msharedata);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231479"
          + "' for field 'msharedataBt' and method 'startmShareInfo' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.msharedataBt = (Button) view;
    view.setOnClickListener(
      new Button.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.startmShareInfo();
        }
      });
    view = finder.findById(source, R.id.commentEt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231482"
          + "' for field 'commentEt' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.commentEt = (EditText) view;
    // The send button has no field, only a click route, so the clearing method has nothing to null
    // for it.
    view = finder.findById(source, R.id.sendBt);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131231116"
          + "' for method 'postComment' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    view.setOnClickListener(
      new Button.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.postComment();
        }
      });
  }

  /**
   * Drops the view references so the fragment does not keep views alive after they are gone.
   * Listeners already set on those views are left in place.
   */
  @SuppressWarnings("unchecked")
  public static void reset(WeiboInfoFragment target) {
    // The parent's fields are cleared first, in the same order that binding used.
    FakeActionBarFragment$$ViewInjector.reset(target);
    target.tv_TopicsTitle = null;
    target.tv_TopicsTime = null;
    target.tv_TopicsInfo = null;
    target.listView = null;
    target.imageHead = null;
    target.imageView = null;
    target.ll_Forward = null;
    target.tv_Forward_Message = null;
    target.tv_Forward_Sender = null;
    target.tv_Forward_Time = null;
    target.forward_ImageView = null;
    target.forward_ImgHead = null;
    target.sharedataBt = null;
    target.msharedataBt = null;
    // The send button is not listed because it was never stored in a field.
    target.commentEt = null;
  }
}
