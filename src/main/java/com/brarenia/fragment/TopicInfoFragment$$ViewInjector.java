/*
 * Binds the views of a topic-detail layout to fields of TopicInfoFragment and wires three click
 * handlers, then clears those fields again on reset. inject first lets FakeActionBarFragment's
 * injector bind the parent's views. It then looks up each id through the ButterKnife Finder on the
 * given source, throws IllegalStateException for any missing view, and casts and stores the
 * result. reset mirrors this: it calls the parent reset and then nulls each field bound here.
 * inject must therefore run before the fields are used, and reset clears them when the views go
 * away.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.view.ScrollListView;
import com.brarenia.yymadult.R;

public class TopicInfoFragment$$ViewInjector {
    /**
     * Lookups run in a fixed order, and the first missing id aborts with the exception. Fields
     * assigned before it stay set and later ones stay untouched. A view of another type under one
     * of these ids fails at the cast with ClassCastException instead.
     */
    public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.TopicInfoFragment target, Object source) {
        // Parent bindings come first, so the action bar fields are already set even if a lookup
        // below throws.
        FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
        View view;
        // One local is reused for every lookup, and each assignment reads it right after its own
        // null check.
        view = finder.findById(source, R.id.tv_topics_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tv_topics_title + "' for field 'tv_TopicsTitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_TopicsTitle = (TextView) view;

        view = finder.findById(source, R.id.tv_topics_name);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tv_topics_name + "' for field 'tv_TopicsName' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_TopicsName = (TextView) view;

        view = finder.findById(source, R.id.tv_topics_time);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tv_topics_time + "' for field 'tv_TopicsTime' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_TopicsTime = (TextView) view;

        view = finder.findById(source, R.id.tv_topics_info);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tv_topics_info + "' for field 'tv_TopicsInfo' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_TopicsInfo = (TextView) view;

        view = finder.findById(source, R.id.lv_topics_comment);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.lv_topics_comment + "' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.listView = (ScrollListView) view;

        view = finder.findById(source, R.id.iv_topics_info);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.iv_topics_info + "' for field 'imageRefresh' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.imageRefresh = (ImageView) view;

        view = finder.findById(source, R.id.tv_topics_belong);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tv_topics_belong + "' for field 'tv_Belongs' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_Belongs = (TextView) view;

        view = finder.findById(source, R.id.sharedata);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.sharedata + "' for field 'btn_ShareData' and method 'startShareInfo' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_ShareData = (Button) view;
        // The anonymous listener captures the final target and calls startShareInfo on every
        // click, so the field and the handler share one view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                android.view.View p0
            ) {
                target.startShareInfo();
            }
        });

        view = finder.findById(source, R.id.og_imageview);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.og_imageview + "' for field 'og_imageview' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.og_imageview = (ImageView) view;

        view = finder.findById(source, R.id.btn_topic_delete);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.btn_topic_delete + "' for field 'btn_TopicDelete' and method 'deleteTopics' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_TopicDelete = (ImageView) view;
        // The delete image gets the same pattern: each tap calls deleteTopics on the target.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                android.view.View p0
            ) {
                target.deleteTopics();
            }
        });

        view = finder.findById(source, R.id.iv_topicsinfos);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.iv_topicsinfos + "' for field 'iv_TopicHead' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.iv_TopicHead = (ImageView) view;

        // This view is looked up only to attach its click handler and is kept in no field, so
        // reset has nothing to clear for it.
        view = finder.findById(source, R.id.sendTopicsComment);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.sendTopicsComment + "' for method 'sendTopicsComment' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                android.view.View p0
            ) {
                target.sendTopicsComment();
            }
        });
    }

    /**
     * Nulls the same eleven fields inject assigned, after the parent reset. The click listeners
     * set on the views are not removed here.
     */
    public static void reset(com.brarenia.fragment.TopicInfoFragment target) {
        FakeActionBarFragment$$ViewInjector.reset(target);
        target.tv_TopicsTitle = null;
        target.tv_TopicsName = null;
        target.tv_TopicsTime = null;
        target.tv_TopicsInfo = null;
        target.listView = null;
        target.imageRefresh = null;
        target.tv_Belongs = null;
        target.btn_ShareData = null;
        target.og_imageview = null;
        target.btn_TopicDelete = null;
        target.iv_TopicHead = null;
    }
}
