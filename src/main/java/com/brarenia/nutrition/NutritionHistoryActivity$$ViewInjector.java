/*
 * Binds the views of a NutritionHistoryActivity to its fields by resource id and hooks up its two
 * arrow buttons. inject looks up each id through the given Finder in a fixed order. It throws
 * IllegalStateException at the first id that yields no view, and otherwise casts each view to
 * TextView or BarGraph and stores it directly in the activity's package-private field. The layout
 * must already be set on source before inject runs, since every lookup reads from it. reset undoes
 * only the field assignments, setting each injected field back to null.
 */
package com.brarenia.nutrition;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brarenia.view.BarGraph;
import com.brarenia.yymadult.R;

// ButterKnife finds this injector by its class name
public class NutritionHistoryActivity$$ViewInjector {

    /**
     * Finder abstracts where lookups happen, so source may be the activity itself or a view that
     * holds the layout, and the same sequence works for both. The method returns nothing: its
     * whole effect is the field writes and the two listeners. An absent view aborts it with the
     * earlier fields already set and the later ones left as they were.
     */
    public static void inject(Finder finder, final NutritionHistoryActivity activity, Object source) {
        // One scratch variable is reused for every lookup, so each null check has to sit right
        // after its own findById and before the next reassignment.
        View view;
        view = finder.findById(source, R.id.dateTv);
        // Every required view follows this pattern. The message embeds the numeric value of the
        // id, not its resource name, so a crash report has to be matched against R to tell which
        // view was absent.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.dateTv + "' for field 'dateTv' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast is not checked: a view with this id that is not a TextView fails with
        // ClassCastException instead of the IllegalStateException above.
        activity.dateTv = (TextView) view;
        // The lookups run in a different order from the field declarations in the activity, so
        // when several views are absent, the one reported is the first in this sequence.
        view = finder.findById(source, R.id.vitamin_a);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.vitamin_a + "' for field 'vitamin_aGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        // From here on every nutrient view is cast to BarGraph, so the layout must declare each of
        // these ids on a BarGraph or a subclass of it.
        activity.vitamin_aGraph = (BarGraph) view;
        view = finder.findById(source, R.id.vitamin_d);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.vitamin_d + "' for field 'vitamin_dGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.vitamin_dGraph = (BarGraph) view;
        view = finder.findById(source, R.id.vitamin_e);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.vitamin_e + "' for field 'vitamin_eGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.vitamin_eGraph = (BarGraph) view;
        view = finder.findById(source, R.id.vitamin_c);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.vitamin_c + "' for field 'vitamin_cGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.vitamin_cGraph = (BarGraph) view;
        view = finder.findById(source, R.id.thiamin);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.thiamin + "' for field 'thiaminGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.thiaminGraph = (BarGraph) view;
        view = finder.findById(source, R.id.riboflavin);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.riboflavin + "' for field 'riboflavinGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.riboflavinGraph = (BarGraph) view;
        view = finder.findById(source, R.id.niacin);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.niacin + "' for field 'niacinGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.niacinGraph = (BarGraph) view;
        view = finder.findById(source, R.id.panto_acid);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.panto_acid + "' for field 'panto_acidGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.panto_acidGraph = (BarGraph) view;
        view = finder.findById(source, R.id.vitamin_b12);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.vitamin_b12 + "' for field 'vitamin_b12Graph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.vitamin_b12Graph = (BarGraph) view;
        view = finder.findById(source, R.id.vitamin_b6);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.vitamin_b6 + "' for field 'vitamin_b6Graph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.vitamin_b6Graph = (BarGraph) view;
        view = finder.findById(source, R.id.folate);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.folate + "' for field 'folateGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.folateGraph = (BarGraph) view;
        view = finder.findById(source, R.id.biotin);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.biotin + "' for field 'biotinGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.biotinGraph = (BarGraph) view;
        view = finder.findById(source, R.id.ca);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.ca + "' for field 'caGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.caGraph = (BarGraph) view;
        view = finder.findById(source, R.id.fe);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.fe + "' for field 'feGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.feGraph = (BarGraph) view;
        view = finder.findById(source, R.id.mg);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.mg + "' for field 'mgGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.mgGraph = (BarGraph) view;
        view = finder.findById(source, R.id.zn);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.zn + "' for field 'znGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.znGraph = (BarGraph) view;
        view = finder.findById(source, R.id.cr);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.cr + "' for field 'crGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.crGraph = (BarGraph) view;
        view = finder.findById(source, R.id.mn);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.mn + "' for field 'mnGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.mnGraph = (BarGraph) view;
        view = finder.findById(source, R.id.se);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.se + "' for field 'seGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.seGraph = (BarGraph) view;
        // The resource id and the field name differ here (omega_fatty_acid fills
        // omega_3_6_fatty_acidGraph), so renaming either side means updating the lookup, the
        // message and the assignment by hand.
        view = finder.findById(source, R.id.omega_fatty_acid);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.omega_fatty_acid + "' for field 'omega_3_6_fatty_acidGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.omega_3_6_fatty_acidGraph = (BarGraph) view;
        view = finder.findById(source, R.id.inositol);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.inositol + "' for field 'inositolGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.inositolGraph = (BarGraph) view;
        view = finder.findById(source, R.id.choline);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.choline + "' for field 'cholineGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.cholineGraph = (BarGraph) view;
        // Another id that does not match its field: coenzyme fills coenzyme_q10Graph.
        view = finder.findById(source, R.id.coenzyme);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.coenzyme + "' for field 'coenzyme_q10Graph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.coenzyme_q10Graph = (BarGraph) view;
        view = finder.findById(source, R.id.vitamin_k);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.vitamin_k + "' for field 'vitamin_kGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.vitamin_kGraph = (BarGraph) view;
        // Like every other id here, k and na must exist in the layout, or the injection throws
        // before any graph can be filled.
        view = finder.findById(source, R.id.k);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.k + "' for field 'kGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.kGraph = (BarGraph) view;
        view = finder.findById(source, R.id.na);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.na + "' for field 'naGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.naGraph = (BarGraph) view;
        // protein and dietary_fiber are bound the same way; the activity fills them from the
        // matching Supplement getters in setDataToGraph.
        view = finder.findById(source, R.id.protein);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.protein + "' for field 'proteinGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.proteinGraph = (BarGraph) view;
        view = finder.findById(source, R.id.dietary_fiber);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.dietary_fiber + "' for field 'dietary_fiberGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.dietary_fiberGraph = (BarGraph) view;
        view = finder.findById(source, R.id.cranberry_extract);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.cranberry_extract + "' for field 'cranberry_extractGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.cranberry_extractGraph = (BarGraph) view;
        view = finder.findById(source, R.id.lutein);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.lutein + "' for field 'luteinGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.luteinGraph = (BarGraph) view;
        view = finder.findById(source, R.id.collagen);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.collagen + "' for field 'collagenGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.collagenGraph = (BarGraph) view;
        view = finder.findById(source, R.id.glucosamine);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.glucosamine + "' for field 'glucosamineGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.glucosamineGraph = (BarGraph) view;
        view = finder.findById(source, R.id.melatonin);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.melatonin + "' for field 'melatoninGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.melatoninGraph = (BarGraph) view;
        // grape_seed and ginkgo_biloba map to fields with an _extract suffix; the field name
        // quoted in the message is the one to search for in the activity.
        view = finder.findById(source, R.id.grape_seed);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.grape_seed + "' for field 'grape_seed_extractGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.grape_seed_extractGraph = (BarGraph) view;
        view = finder.findById(source, R.id.ginkgo_biloba);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.ginkgo_biloba + "' for field 'ginkgo_biloba_extractGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.ginkgo_biloba_extractGraph = (BarGraph) view;
        view = finder.findById(source, R.id.allicin);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.allicin + "' for field 'allicinGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.allicinGraph = (BarGraph) view;
        view = finder.findById(source, R.id.blueberry_extract);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.blueberry_extract + "' for field 'blueberry_extractGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.blueberry_extractGraph = (BarGraph) view;
        view = finder.findById(source, R.id.lycopene);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.lycopene + "' for field 'lycopeneGraph' was not found. If this view is optional add '@Optional' annotation.");
        }
        activity.lycopeneGraph = (BarGraph) view;
        // The two arrow buttons are not stored in fields. They are looked up only to attach
        // listeners, so reset has nothing to clear for them and the listeners stay on the views.
        view = finder.findById(source, R.id.leftArrowBt);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.leftArrowBt + "' for method 'showPrevious' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The anonymous listener captures the activity parameter, which is why that parameter is
        // final; each tap calls straight into the activity from the click callback.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View clicked) {
                // showPrevious steps every graph back together and then refreshes the date title.
                activity.showPrevious();
            }
        });
        // Mirrors the left arrow: an absent right arrow still throws, after the left listener has
        // already been attached.
        view = finder.findById(source, R.id.rightArrowBt);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.rightArrowBt + "' for method 'showNext' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View clicked) {
                // showNext moves all graphs forward together, so they keep showing the same
                // position.
                activity.showNext();
            }
        });
    }

    /**
     * Clears only the fields that inject assigned. It removes no click listeners and touches no
     * views, so the activity must not use any of these fields after this call until inject runs
     * again.
     */
    public static void reset(NutritionHistoryActivity activity) {
        // Fields are nulled in roughly the order inject set them. A view added to or removed from
        // inject needs the matching line here as well.
        activity.dateTv = null;
        activity.vitamin_aGraph = null;
        activity.vitamin_dGraph = null;
        activity.vitamin_eGraph = null;
        activity.vitamin_cGraph = null;
        activity.thiaminGraph = null;
        activity.riboflavinGraph = null;
        activity.niacinGraph = null;
        activity.panto_acidGraph = null;
        activity.vitamin_b12Graph = null;
        activity.vitamin_b6Graph = null;
        activity.folateGraph = null;
        activity.biotinGraph = null;
        activity.caGraph = null;
        activity.feGraph = null;
        activity.mgGraph = null;
        activity.znGraph = null;
        activity.crGraph = null;
        activity.mnGraph = null;
        activity.seGraph = null;
        activity.omega_3_6_fatty_acidGraph = null;
        activity.inositolGraph = null;
        activity.cholineGraph = null;
        activity.coenzyme_q10Graph = null;
        activity.vitamin_kGraph = null;
        activity.kGraph = null;
        activity.naGraph = null;
        activity.proteinGraph = null;
        activity.dietary_fiberGraph = null;
        activity.cranberry_extractGraph = null;
        activity.luteinGraph = null;
        activity.collagenGraph = null;
        activity.glucosamineGraph = null;
        activity.melatoninGraph = null;
        activity.grape_seed_extractGraph = null;
        activity.ginkgo_biloba_extractGraph = null;
        activity.allicinGraph = null;
        activity.blueberry_extractGraph = null;
        // lycopeneGraph is the last BarGraph that inject sets; a new graph field needs a lookup
        // block above and a line here.
        activity.lycopeneGraph = null;
    }
}
