/*
 * Binds six views from a layout source into fields of a NutritionCheckAdultFragment and clears
 * them again. inject first calls the FakeActionBarFragment injector so the inherited fields are
 * bound, then looks up each id through the Finder, throws IllegalStateException naming the id and
 * field when a lookup returns null, and casts the view to the field's type. reset mirrors this by
 * clearing the inherited fields through the parent injector and then nulling the six fields.
 * inject must run before the adapters and click listeners read these fields.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

public class NutritionCheckAdultFragment$$ViewInjector {
    /**
     * Lookups run in order, so a missing view aborts part-way: fields assigned before it stay set
     * and later ones are left untouched.
     */
    public static void inject(Finder finder, final NutritionCheckAdultFragment target, Object source) {
        FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
        View view;
        // The one local view is reused for every lookup. Each cast assumes the layout gives that
        // id the matching widget type; otherwise a ClassCastException is thrown instead of the
        // IllegalStateException.
        view = finder.findById(source, R.id.elv_nutritioncheck);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.elv_nutritioncheck
                    + "' for field 'expandList' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.expandList = (ExpandableListView) view;
        view = finder.findById(source, R.id.bt_last);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.bt_last
                    + "' for field 'btn_Last' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_Last = (Button) view;
        view = finder.findById(source, R.id.bt_next);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.bt_next
                    + "' for field 'btn_Next' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_Next = (Button) view;
        view = finder.findById(source, R.id.rl_recipecheck_head0);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.rl_recipecheck_head0
                    + "' for field 'll_recipecheck_head0' was not found. If this view is optional add '@Optional' annotation.");
        }
        // This header layout is the one whose background the Previous and Next listeners swap on
        // each page change.
        target.ll_recipecheck_head0 = (RelativeLayout) view;
        view = finder.findById(source, R.id.elv_livestatuscheck);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.elv_livestatuscheck
                    + "' for field 'expandListStatus' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Together with expandList and expandListOther, this is one of the three lists the
        // Previous and Next listeners switch between.
        target.expandListStatus = (ExpandableListView) view;
        view = finder.findById(source, R.id.elv_othercheck);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.elv_othercheck
                    + "' for field 'expandListOther' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.expandListOther = (ExpandableListView) view;
    }

    public static void reset(NutritionCheckAdultFragment target) {
        // Parent fields are cleared first, in the same order inject binds them.
        FakeActionBarFragment$$ViewInjector.reset(target);

        target.expandList = null;
        target.btn_Last = null;
        target.btn_Next = null;
        target.ll_recipecheck_head0 = null;
        target.expandListStatus = null;
        target.expandListOther = null;
    }
}
