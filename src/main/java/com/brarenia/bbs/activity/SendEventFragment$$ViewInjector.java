/*
 * Binds the views of the event-publishing layout to the fields of SendEventFragment and attaches
 * two click handlers, for use with ButterKnife. inject first lets the FakeActionBarFragment
 * injector bind the base class's views, then looks up each id in turn, casts the view to its
 * field's type and stores it. Any missing id stops binding at once with an IllegalStateException
 * that names the id and field. reset undoes the same bindings in the same order, base class first,
 * so the fragment stops holding its views.
 */
package com.brarenia.bbs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class SendEventFragment$$ViewInjector {
    /**
     * source is the root view or object the finder searches. target is final so the anonymous
     * click listeners below can call back into it after inject returns.
     */
    public static void inject(ButterKnife.Finder finder, final com.brarenia.bbs.activity.SendEventFragment target, Object source) {
        // Base-class bindings go first, so a missing base view throws before any field of this
        // fragment is set.
        FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
        View view;
        // The single local view is reused for every lookup. Each block must assign its field
        // before the next findById overwrites view.
        view = finder.findById(source, R.id.et_Eventname);
        {
            // Every binding here is required. A null result aborts inject, and fields later in the
            // sequence stay unset.
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + R.id.et_Eventname + "' for field 'et_EventName' was not found. If this view is optional add '@Optional' annotation.");
            }
            // The cast assumes the layout declares this id as an EditText. Any other widget type
            // throws ClassCastException here.
            target.et_EventName = (EditText) view;
        }
        view = finder.findById(source, R.id.et_EventLocation);
        {
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + R.id.et_EventLocation + "' for field 'et_EventLocation' was not found. If this view is optional add '@Optional' annotation.");
            }
            target.et_EventLocation = (EditText) view;
        }
        view = finder.findById(source, R.id.et_EventIntro);
        {
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + R.id.et_EventIntro + "' for field 'et_EventIntro' was not found. If this view is optional add '@Optional' annotation.");
            }
            target.et_EventIntro = (EditText) view;
        }
        view = finder.findById(source, R.id.et_EventStartTime);
        {
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + R.id.et_EventStartTime + "' for field 'et_EventStartTime' was not found. If this view is optional add '@Optional' annotation.");
            }
            target.et_EventStartTime = (EditText) view;
        }
        view = finder.findById(source, R.id.et_EventEndTime);
        {
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + R.id.et_EventEndTime + "' for field 'et_EventEndTime' was not found. If this view is optional add '@Optional' annotation.");
            }
            target.et_EventEndTime = (EditText) view;
        }
        view = finder.findById(source, R.id.btn_EventBeginTime);
        {
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + R.id.btn_EventBeginTime + "' for field 'btn_EventBeginTime' was not found. If this view is optional add '@Optional' annotation.");
            }
            // The begin and end time buttons only get their fields here. Their click listeners are
            // attached by the fragment itself once its activity is created.
            target.btn_EventBeginTime = (Button) view;
        }
        view = finder.findById(source, R.id.btn_EventEndTime);
        {
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + R.id.btn_EventEndTime + "' for field 'btn_EventEndTime' was not found. If this view is optional add '@Optional' annotation.");
            }
            target.btn_EventEndTime = (Button) view;
        }
        view = finder.findById(source, R.id.ll_contentpic);
        {
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + R.id.ll_contentpic + "' for field 'll_ContentPic' was not found. If this view is optional add '@Optional' annotation.");
            }
            // This container is shown by the fragment once a picture has been chosen or taken.
            target.ll_ContentPic = (LinearLayout) view;
        }
        view = finder.findById(source, R.id.iv_contentpic);
        {
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + R.id.iv_contentpic + "' for field 'iv_ContentPic' and method 'getPic' was not found. If this view is optional add '@Optional' annotation.");
            }
            target.iv_ContentPic = (ImageView) view;
            // Tapping the picture preview calls getPic, which offers the gallery or the camera as
            // a source.
            view.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(
                            android.view.View p0
                        ) {
                            target.getPic();
                        }
                    }
            );
        }
        // The field name differs from the id. The error message reports both, so a rename must
        // keep them in step.
        view = finder.findById(source, R.id.tv_uploadpic);
        {
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + R.id.tv_uploadpic + "' for field 'tv_Info' was not found. If this view is optional add '@Optional' annotation.");
            }
            target.tv_Info = (TextView) view;
        }
        view = finder.findById(source, R.id.btn_uploadpic);
        {
            if (view == null) {
                throw new IllegalStateException("Required view with id '" + R.id.btn_uploadpic + "' for field 'btnUpLoadPic' and method 'upLoadContentPic' was not found. If this view is optional add '@Optional' annotation.");
            }
            target.btnUpLoadPic = (Button) view;
            // The upload button calls upLoadContentPic for both of its roles: it uploads the
            // picture, or removes it once an upload has succeeded.
            view.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(
                            android.view.View p0
                        ) {
                            target.upLoadContentPic();
                        }
                    }
            );
        }
    }

    /**
     * Call this when the fragment's views are torn down, so it does not keep destroyed views
     * alive.
     */
    public static void reset(com.brarenia.bbs.activity.SendEventFragment target) {
        // Base fields are cleared first, the mirror of inject. The fields below are then nulled in
        // the order they were bound.
        FakeActionBarFragment$$ViewInjector.reset(target);
        target.et_EventName = null;
        target.et_EventLocation = null;
        target.et_EventIntro = null;
        target.et_EventStartTime = null;
        target.et_EventEndTime = null;
        target.btn_EventBeginTime = null;
        target.btn_EventEndTime = null;
        target.ll_ContentPic = null;
        target.iv_ContentPic = null;
        target.tv_Info = null;
        target.btnUpLoadPic = null;
    }
}
