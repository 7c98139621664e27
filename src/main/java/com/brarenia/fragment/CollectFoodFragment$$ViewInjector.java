/*
 * Binds and clears the view fields of CollectFoodFragment. inject first runs the parent injector,
 * then finds R.id.lv_today in source and stores it as lv_Today, throwing IllegalStateException if
 * it is absent. reset clears the parent's fields and then nulls lv_Today.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

// Injector for com.brarenia.fragment.CollectFoodFragment
public class CollectFoodFragment$$ViewInjector {
    public static void inject(Finder finder, final CollectFoodFragment target, Object source) {
        FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findById(source, R.id.lv_today);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131231086' for field 'lv_Today' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.lv_Today = (ListView) view;
    }

    public static void reset(CollectFoodFragment target) {
        FakeActionBarFragment$$ViewInjector.reset(target);
        target.lv_Today = null;
    }
}
