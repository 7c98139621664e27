/*
 * Binds this fragment's views: inject first runs the fake action bar's base binding, then finds
 * the expandable list by id and stores it in elv_Sport, throwing when that view is absent. Reset
 * clears the same references, also base first.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class CollectSportWeekFragment$$ViewInjector
{
    public static void inject(Finder finder, CollectSportWeekFragment target, Object source)
    {
        FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
        View view = finder.findById(source, R.id.elv_collectsportweek);
        if (view == null)
            throw new IllegalStateException("Required view with id '2131231085' for field 'elv_Sport' was not found. If this view is optional add '@Optional' annotation.");
        target.elv_Sport = ((ExpandableListView)view);
    }

    public static void reset(CollectSportWeekFragment target)
    {
        FakeActionBarFragment$$ViewInjector.reset(target);
        target.elv_Sport = null;
    }
}
