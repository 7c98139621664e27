/*
 * Binds the history screen's views to fields of NutritionChildHistoryActivity, then clears those
 * fields again on request. inject looks up each view through the ButterKnife finder in the source
 * object o. It stops with an IllegalStateException at the first id that is missing and casts each
 * view it finds to TextView or BarGraph. Last, it attaches the two numbered listener classes to
 * the arrow buttons. The activity calls ButterKnife.inject(this) right after setContentView, so
 * the lookups run against an inflated layout. reset nulls the same fields and does not touch the
 * listeners.
 */
package com.brarenia.nutrition;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.view.BarGraph;
import com.brarenia.yymadult.R;

public class NutritionChildHistoryActivity$$ViewInjector
{
    /**
     * o is where the lookups happen and the activity receives the references. Fields are assigned
     * one by one as each lookup succeeds, so a failure partway leaves the earlier fields set and
     * the later ones unchanged.
     */
    public static void inject(final ButterKnife.Finder finder, final NutritionChildHistoryActivity nutritionChildHistoryActivity, final Object o) {
        // dateTv is the only TextView here; showTitle writes the year-and-month heading into it. A
        // view of another type under this id fails the cast below with a ClassCastException rather
        // than the IllegalStateException.
        final View view = finder.findById(o, R.id.dateTv);
        if (view == null) {
            // Every required lookup is handled this way: no fallback, and the message names the
            // field that could not be filled, so the stack trace points at the layout entry to
            // check.
            throw new IllegalStateException("Required view with id '2131230918' for field 'dateTv' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.dateTv = (TextView)view;
        // Each graph follows the same three steps: look up, throw on null, cast to BarGraph. The
        // graph fields are not final, so later code reads whatever was assigned here.
        final View view2 = finder.findById(o, R.id.vitamin_a);
        if (view2 == null) {
            throw new IllegalStateException("Required view with id '2131230993' for field 'vitamin_aGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.vitamin_aGraph = (BarGraph)view2;
        final View view3 = finder.findById(o, R.id.vitamin_d);
        if (view3 == null) {
            throw new IllegalStateException("Required view with id '2131230994' for field 'vitamin_dGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.vitamin_dGraph = (BarGraph)view3;
        // The order of these blocks only decides which missing view is reported first. It does not
        // have to match the order of the fields in the activity.
        final View view4 = finder.findById(o, R.id.vitamin_e);
        if (view4 == null) {
            throw new IllegalStateException("Required view with id '2131230995' for field 'vitamin_eGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.vitamin_eGraph = (BarGraph)view4;
        final View view5 = finder.findById(o, R.id.vitamin_c);
        if (view5 == null) {
            throw new IllegalStateException("Required view with id '2131230996' for field 'vitamin_cGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.vitamin_cGraph = (BarGraph)view5;
        final View view6 = finder.findById(o, R.id.thiamin);
        if (view6 == null) {
            throw new IllegalStateException("Required view with id '2131230997' for field 'thiaminGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.thiaminGraph = (BarGraph)view6;
        final View view7 = finder.findById(o, R.id.riboflavin);
        if (view7 == null) {
            throw new IllegalStateException("Required view with id '2131230998' for field 'riboflavinGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.riboflavinGraph = (BarGraph)view7;
        final View view8 = finder.findById(o, R.id.niacin);
        if (view8 == null) {
            throw new IllegalStateException("Required view with id '2131230999' for field 'niacinGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.niacinGraph = (BarGraph)view8;
        final View view9 = finder.findById(o, R.id.panto_acid);
        if (view9 == null) {
            throw new IllegalStateException("Required view with id '2131231000' for field 'panto_acidGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.panto_acidGraph = (BarGraph)view9;
        // vitamin_b12 is looked up before vitamin_b6. If both are missing, the error names
        // vitamin_b12Graph.
        final View view10 = finder.findById(o, R.id.vitamin_b12);
        if (view10 == null) {
            throw new IllegalStateException("Required view with id '2131231002' for field 'vitamin_b12Graph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.vitamin_b12Graph = (BarGraph)view10;
        final View view11 = finder.findById(o, R.id.vitamin_b6);
        if (view11 == null) {
            throw new IllegalStateException("Required view with id '2131231001' for field 'vitamin_b6Graph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.vitamin_b6Graph = (BarGraph)view11;
        final View view12 = finder.findById(o, R.id.folate);
        if (view12 == null) {
            throw new IllegalStateException("Required view with id '2131231003' for field 'folateGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.folateGraph = (BarGraph)view12;
        final View view13 = finder.findById(o, R.id.biotin);
        if (view13 == null) {
            throw new IllegalStateException("Required view with id '2131231004' for field 'biotinGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.biotinGraph = (BarGraph)view13;
        final View view14 = finder.findById(o, R.id.inositol);
        if (view14 == null) {
            throw new IllegalStateException("Required view with id '2131231005' for field 'inositolGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.inositolGraph = (BarGraph)view14;
        // From here on the order differs from setDataToGraph, which builds the inositol and
        // choline lists after the short-named ones. The pairing is by field, not by position, so
        // the different order has no effect.
        final View view15 = finder.findById(o, R.id.choline);
        if (view15 == null) {
            throw new IllegalStateException("Required view with id '2131231006' for field 'cholineGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.cholineGraph = (BarGraph)view15;
        final View view16 = finder.findById(o, R.id.vitamin_k);
        if (view16 == null) {
            throw new IllegalStateException("Required view with id '2131231007' for field 'vitamin_kGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.vitamin_kGraph = (BarGraph)view16;
        // The short ids such as ca, fe and mg map to fields of the same name plus Graph. The
        // lookup and cast are identical to the vitamin graphs above.
        final View view17 = finder.findById(o, R.id.ca);
        if (view17 == null) {
            throw new IllegalStateException("Required view with id '2131231008' for field 'caGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.caGraph = (BarGraph)view17;
        final View view18 = finder.findById(o, R.id.fe);
        if (view18 == null) {
            throw new IllegalStateException("Required view with id '2131231009' for field 'feGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.feGraph = (BarGraph)view18;
        final View view19 = finder.findById(o, R.id.mg);
        if (view19 == null) {
            throw new IllegalStateException("Required view with id '2131231010' for field 'mgGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.mgGraph = (BarGraph)view19;
        final View view20 = finder.findById(o, R.id.zn);
        if (view20 == null) {
            throw new IllegalStateException("Required view with id '2131231011' for field 'znGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.znGraph = (BarGraph)view20;
        // The id i fills iGraph; this is the same pattern as the other short ids.
        final View view21 = finder.findById(o, R.id.i);
        if (view21 == null) {
            throw new IllegalStateException("Required view with id '2131231012' for field 'iGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.iGraph = (BarGraph)view21;
        final View view22 = finder.findById(o, R.id.cr);
        if (view22 == null) {
            throw new IllegalStateException("Required view with id '2131231013' for field 'crGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.crGraph = (BarGraph)view22;
        final View view23 = finder.findById(o, R.id.mn);
        if (view23 == null) {
            throw new IllegalStateException("Required view with id '2131231014' for field 'mnGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.mnGraph = (BarGraph)view23;
        final View view24 = finder.findById(o, R.id.se);
        if (view24 == null) {
            throw new IllegalStateException("Required view with id '2131231015' for field 'seGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.seGraph = (BarGraph)view24;
        // This is the one pair whose names differ: id omega_fatty_acid fills the field
        // omega_3_6_fatty_acidGraph. Renaming either side means changing this line and the message
        // together.
        final View view25 = finder.findById(o, R.id.omega_fatty_acid);
        if (view25 == null) {
            throw new IllegalStateException("Required view with id '2131231016' for field 'omega_3_6_fatty_acidGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.omega_3_6_fatty_acidGraph = (BarGraph)view25;
        final View view26 = finder.findById(o, R.id.protein);
        if (view26 == null) {
            throw new IllegalStateException("Required view with id '2131231017' for field 'proteinGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.proteinGraph = (BarGraph)view26;
        final View view27 = finder.findById(o, R.id.dietary_fiber);
        if (view27 == null) {
            throw new IllegalStateException("Required view with id '2131231018' for field 'dietary_fiberGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        nutritionChildHistoryActivity.dietary_fiberGraph = (BarGraph)view27;
        // The arrow buttons are not kept in fields; they are looked up only to receive listeners.
        // That is why the error text names the method each button triggers instead of a field.
        final View view28 = finder.findById(o, R.id.leftArrowBt);
        if (view28 == null) {
            throw new IllegalStateException("Required view with id '2131230991' for method 'showPrevious' was not found. If this view is optional add '@Optional' annotation.");
        }
        // A click calls showPrevious on the same activity passed to inject. showPrevious reads all
        // 26 graph fields and dateTv, so it depends on the assignments above having succeeded.
        view28.setOnClickListener(new NutritionChildHistoryActivity$$ViewInjector$1(nutritionChildHistoryActivity));
        final View view29 = finder.findById(o, R.id.rightArrowBt);
        if (view29 == null) {
            throw new IllegalStateException("Required view with id '2131230992' for method 'showNext' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Same wiring for the right arrow, which calls showNext on the activity and so also
        // depends on every graph field being set.
        view29.setOnClickListener(new NutritionChildHistoryActivity$$ViewInjector$2(nutritionChildHistoryActivity));
    }
    
    /**
     * Sets dateTv and all 26 graph fields back to null in injection order. The click listeners set
     * by inject stay attached to the buttons and keep their reference to the activity.
     */
    public static void reset(final NutritionChildHistoryActivity nutritionChildHistoryActivity) {
        nutritionChildHistoryActivity.dateTv = null;
        nutritionChildHistoryActivity.vitamin_aGraph = null;
        nutritionChildHistoryActivity.vitamin_dGraph = null;
        nutritionChildHistoryActivity.vitamin_eGraph = null;
        nutritionChildHistoryActivity.vitamin_cGraph = null;
        nutritionChildHistoryActivity.thiaminGraph = null;
        nutritionChildHistoryActivity.riboflavinGraph = null;
        nutritionChildHistoryActivity.niacinGraph = null;
        nutritionChildHistoryActivity.panto_acidGraph = null;
        nutritionChildHistoryActivity.vitamin_b12Graph = null;
        nutritionChildHistoryActivity.vitamin_b6Graph = null;
        nutritionChildHistoryActivity.folateGraph = null;
        nutritionChildHistoryActivity.biotinGraph = null;
        nutritionChildHistoryActivity.inositolGraph = null;
        nutritionChildHistoryActivity.cholineGraph = null;
        nutritionChildHistoryActivity.vitamin_kGraph = null;
        nutritionChildHistoryActivity.caGraph = null;
        nutritionChildHistoryActivity.feGraph = null;
        nutritionChildHistoryActivity.mgGraph = null;
        nutritionChildHistoryActivity.znGraph = null;
        nutritionChildHistoryActivity.iGraph = null;
        nutritionChildHistoryActivity.crGraph = null;
        nutritionChildHistoryActivity.mnGraph = null;
        nutritionChildHistoryActivity.seGraph = null;
        nutritionChildHistoryActivity.omega_3_6_fatty_acidGraph = null;
        nutritionChildHistoryActivity.proteinGraph = null;
        nutritionChildHistoryActivity.dietary_fiberGraph = null;
    }
}
