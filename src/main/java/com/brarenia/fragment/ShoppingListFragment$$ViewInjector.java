/*
 * Binds ShoppingListFragment's views from a ButterKnife finder. The parent fragment's bindings run
 * first. Then three views are cast into fields, and the healthy_layout2_head view is wired to call
 * checkHealthy when clicked. reset clears the field bindings in the same parent-first order.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class ShoppingListFragment$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final ShoppingListFragment target, Object source) {
        // The parent runs first so the fake action bar's fields are bound before this class's own.
        FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.tv_healthy_duration);
        // All four views are required. A missing id throws IllegalStateException naming the field
        // or method, and the views after it are left unbound.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tv_healthy_duration + "' for field 'tv_healthy_duration' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_healthy_duration = (TextView) view;

        view = finder.findById(source, R.id.iv_healthy);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.iv_healthy + "' for field 'ivHealthy' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.ivHealthy = (ImageView) view;

        view = finder.findById(source, R.id.lv_shopping);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.lv_shopping + "' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mListView = (ListView) view;

        view = finder.findById(source, R.id.healthy_layout2_head);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.healthy_layout2_head + "' for method 'checkHealthy' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The anonymous listener keeps the target, so clicks go to the same fragment instance that
        // was passed to inject.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.checkHealthy();
            }
        });
    }

    public static void reset(ShoppingListFragment target) {
        // Only the fields are cleared. The click listener set in inject stays on its view.
        FakeActionBarFragment$$ViewInjector.reset(target);
        target.tv_healthy_duration = null;
        target.ivHealthy = null;
        target.mListView = null;
    }

}
