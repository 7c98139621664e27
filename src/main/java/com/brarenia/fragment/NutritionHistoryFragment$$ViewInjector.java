/*
 * Binds the history screen's widgets to fields of a NutritionHistoryFragment by looking up each
 * layout id through a ButterKnife Finder in the given source. It also attaches click listeners
 * that forward to the fragment. inject runs the lookups in a fixed order: the date label first,
 * then thirty-eight BarGraph fields, then three buttons. Each lookup throws an
 * IllegalStateException as soon as its id is absent, so a missing view stops binding part way,
 * with earlier fields already set and later ones still null. reset is the counterpart that clears
 * every field inject assigned.
 */
package com.brarenia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

/**
 * Has only static methods and keeps no state, so every result of inject lands in the target's
 * package-private fields; this is why the class lives in the same package as the fragment.
 */
public class NutritionHistoryFragment$$ViewInjector {
	/**
	 * The target parameter is final because the three anonymous click listeners below capture it;
	 * the single view local is reused for every lookup and holds only the most recent result.
	 */
	public static void inject(ButterKnife.Finder finder, final com.brarenia.fragment.NutritionHistoryFragment target, Object source) {
		View view;
		// Every id here is required: none of the lookups has an optional path, so the layout
		// passed as source must contain all forty-two ids or binding fails.
		view = finder.findById(source, R.id.dateTv);
		if (view == null) {
			// The message names both the numeric id and the field, which is the quickest way to
			// tell which layout entry is missing when a layout change breaks the screen.
			throw new IllegalStateException("Required view with id '" + R.id.dateTv + "' for field 'dateTv' was not found. If this view is optional add '@Optional' annotation.");
		}
		// The casts are unchecked against the layout, so if an id is ever reused for a different
		// widget type this line throws ClassCastException instead of the IllegalStateException
		// above.
		target.dateTv = (android.widget.TextView) view;
		// From here to the buttons, each step pairs one layout id with one BarGraph field; the
		// fragment later fills and pages all of these graphs together, so each one must be present
		// for the screen to work.
		view = finder.findById(source, R.id.vitamin_a);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.vitamin_a + "' for field 'vitamin_aGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.vitamin_aGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.vitamin_d);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.vitamin_d + "' for field 'vitamin_dGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.vitamin_dGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.vitamin_e);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.vitamin_e + "' for field 'vitamin_eGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.vitamin_eGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.vitamin_c);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.vitamin_c + "' for field 'vitamin_cGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.vitamin_cGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.thiamin);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.thiamin + "' for field 'thiaminGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.thiaminGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.riboflavin);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.riboflavin + "' for field 'riboflavinGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.riboflavinGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.niacin);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.niacin + "' for field 'niacinGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.niacinGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.panto_acid);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.panto_acid + "' for field 'panto_acidGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.panto_acidGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.vitamin_b12);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.vitamin_b12 + "' for field 'vitamin_b12Graph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.vitamin_b12Graph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.vitamin_b6);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.vitamin_b6 + "' for field 'vitamin_b6Graph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.vitamin_b6Graph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.folate);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.folate + "' for field 'folateGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.folateGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.biotin);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.biotin + "' for field 'biotinGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.biotinGraph = (com.brarenia.view.BarGraph) view;
		// Mineral graphs follow: ca, fe, mg, zn, cr, mn and se. Their layout ids and field
		// prefixes are used exactly as written, with no expansion.
		view = finder.findById(source, R.id.ca);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.ca + "' for field 'caGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.caGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.fe);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.fe + "' for field 'feGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.feGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.mg);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.mg + "' for field 'mgGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mgGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.zn);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.zn + "' for field 'znGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.znGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.cr);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.cr + "' for field 'crGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.crGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.mn);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.mn + "' for field 'mnGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mnGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.se);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.se + "' for field 'seGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.seGraph = (com.brarenia.view.BarGraph) view;
		// Here the layout id and the field name differ: the id is omega_fatty_acid, but the field
		// is omega_3_6_fatty_acidGraph. Renaming either side means changing this pairing.
		view = finder.findById(source, R.id.omega_fatty_acid);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.omega_fatty_acid + "' for field 'omega_3_6_fatty_acidGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.omega_3_6_fatty_acidGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.inositol);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.inositol + "' for field 'inositolGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.inositolGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.choline);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.choline + "' for field 'cholineGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cholineGraph = (com.brarenia.view.BarGraph) view;
		// The id coenzyme maps to the field coenzyme_q10Graph, which is another case where id and
		// field names differ.
		view = finder.findById(source, R.id.coenzyme);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.coenzyme + "' for field 'coenzyme_q10Graph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.coenzyme_q10Graph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.vitamin_k);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.vitamin_k + "' for field 'vitamin_kGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.vitamin_kGraph = (com.brarenia.view.BarGraph) view;
		// The ids k and na map to kGraph and naGraph; they are single- and double-letter ids,
		// taken as they stand.
		view = finder.findById(source, R.id.k);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.k + "' for field 'kGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.kGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.na);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.na + "' for field 'naGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.naGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.protein);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.protein + "' for field 'proteinGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.proteinGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.dietary_fiber);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.dietary_fiber + "' for field 'dietary_fiberGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.dietary_fiberGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.cranberry_extract);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.cranberry_extract + "' for field 'cranberry_extractGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cranberry_extractGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.lutein);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.lutein + "' for field 'luteinGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.luteinGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.collagen);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.collagen + "' for field 'collagenGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.collagenGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.glucosamine);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.glucosamine + "' for field 'glucosamineGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.glucosamineGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.melatonin);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.melatonin + "' for field 'melatoninGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.melatoninGraph = (com.brarenia.view.BarGraph) view;
		// The id grape_seed maps to grape_seed_extractGraph, and the next id, ginkgo_biloba,
		// likewise maps to a field with an _extract suffix.
		view = finder.findById(source, R.id.grape_seed);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.grape_seed + "' for field 'grape_seed_extractGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.grape_seed_extractGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.ginkgo_biloba);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.ginkgo_biloba + "' for field 'ginkgo_biloba_extractGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.ginkgo_biloba_extractGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.allicin);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.allicin + "' for field 'allicinGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.allicinGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.blueberry_extract);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.blueberry_extract + "' for field 'blueberry_extractGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.blueberry_extractGraph = (com.brarenia.view.BarGraph) view;
		view = finder.findById(source, R.id.lycopene);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.lycopene + "' for field 'lycopeneGraph' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.lycopeneGraph = (com.brarenia.view.BarGraph) view;
		// The three buttons are not stored in fields; they are only looked up so a listener can be
		// attached. This is why the message says "for method" and why reset has nothing to clear
		// for them.
		view = finder.findById(source, R.id.leftArrowBt);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.leftArrowBt + "' for method 'showPrevious' was not found. If this view is optional add '@Optional' annotation.");
		}
		// Clicking the left arrow calls the fragment's showPrevious, which pages every graph back
		// together and refreshes the title.
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
			target.showPrevious();
			}
		});
		// The right arrow works the same way and forwards to showNext.
		view = finder.findById(source, R.id.rightArrowBt);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.rightArrowBt + "' for method 'showNext' was not found. If this view is optional add '@Optional' annotation.");
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
			target.showNext();
			}
		});
		// The check button forwards to beginCheck, which may show a login prompt or a date-range
		// dialog before any new data is fetched.
		view = finder.findById(source, R.id.btn_check_sport);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.btn_check_sport + "' for method 'beginCheck' was not found. If this view is optional add '@Optional' annotation.");
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
			target.beginCheck();
			}
		});
	}

	/**
	 * Sets dateTv and each of the thirty-eight graph fields to null, in the same set that inject
	 * assigned. Listeners already attached to the buttons are not removed. Any fragment method
	 * that touches the graphs after this call finds null fields.
	 */
	public static void reset(com.brarenia.fragment.NutritionHistoryFragment target) {
		target.dateTv = null;
		target.vitamin_aGraph = null;
		target.vitamin_dGraph = null;
		target.vitamin_eGraph = null;
		target.vitamin_cGraph = null;
		target.thiaminGraph = null;
		target.riboflavinGraph = null;
		target.niacinGraph = null;
		target.panto_acidGraph = null;
		target.vitamin_b12Graph = null;
		target.vitamin_b6Graph = null;
		target.folateGraph = null;
		target.biotinGraph = null;
		target.caGraph = null;
		target.feGraph = null;
		target.mgGraph = null;
		target.znGraph = null;
		target.crGraph = null;
		target.mnGraph = null;
		target.seGraph = null;
		target.omega_3_6_fatty_acidGraph = null;
		target.inositolGraph = null;
		target.cholineGraph = null;
		target.coenzyme_q10Graph = null;
		target.vitamin_kGraph = null;
		target.kGraph = null;
		target.naGraph = null;
		target.proteinGraph = null;
		target.dietary_fiberGraph = null;
		target.cranberry_extractGraph = null;
		target.luteinGraph = null;
		target.collagenGraph = null;
		target.glucosamineGraph = null;
		target.melatoninGraph = null;
		target.grape_seed_extractGraph = null;
		target.ginkgo_biloba_extractGraph = null;
		target.allicinGraph = null;
		target.blueberry_extractGraph = null;
		target.lycopeneGraph = null;
	}
}
