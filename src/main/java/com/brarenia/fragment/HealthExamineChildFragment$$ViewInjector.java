/*
 * Binds the HealthExamineChildFragment's view fields to widgets found through a ButterKnife
 * Finder, and clears them again. inject first delegates to the FakeActionBarFragment injector so
 * the inherited fields are bound. It then looks up each layout id in turn and throws an
 * IllegalStateException naming the field as soon as a lookup returns null. Otherwise it casts the
 * result into the matching field. reset mirrors this: it lets the parent injector clear its
 * fields, then sets every field bound here back to null.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

public class HealthExamineChildFragment$$ViewInjector {
	/**
	 * Must finish before the fragment reads any of these fields, because its initData dereferences
	 * btn_Time and et_Child_Uid with no null check. source is the object the Finder searches for
	 * each id.
	 */
	public static void inject(Finder finder, final com.brarenia.fragment.HealthExamineChildFragment target, Object source) {
		// Parent bindings come first. If a view the parent requires is missing, its exception is
		// thrown before any field of this class is assigned.
		com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.inject(finder,target, source);

		// One local is reused for every lookup and overwritten at each step, so each null check
		// must sit between its findById and its cast.
		View view;
		view = finder.findById(source, R.id.btn_child_time);
		// A null result means the id is absent from the searched hierarchy. Every binding in this
		// method is required, so the first missing view aborts injection: fields earlier in the
		// order keep their views and later ones stay unassigned.
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231043' for field 'btn_Time' was not found. If this view is optional add '@Optional' annotation.");
		}
		// The cast assumes the widget under this id is a Button or a subclass. Any other widget
		// type throws ClassCastException here rather than the IllegalStateException above.
		target.btn_Time = (Button)view;

		// Each EditText binding below follows the same find, check and cast pattern. Their order
		// only decides which missing view is reported first.
		view = finder.findById(source, R.id.et_child_uid);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231044' for field 'et_Child_Uid' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Uid = (EditText)view;

		view = finder.findById(source, R.id.et_child_age_year);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231045' for field 'et_Child_AgeYear' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_AgeYear = (EditText)view;

		view = finder.findById(source, R.id.et_child_age_month);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231046' for field 'et_Child_AgeMonth' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_AgeMonth = (EditText)view;

		view = finder.findById(source, R.id.et_child_height);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231047' for field 'et_Child_Height' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Height = (EditText)view;

		view = finder.findById(source, R.id.et_child_weight);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231048' for field 'et_Child_Weight' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Weight = (EditText)view;

		view = finder.findById(source, R.id.et_child_xhdb);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231049' for field 'et_Child_Xhdb' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Xhdb = (EditText)view;

		view = finder.findById(source, R.id.et_child_gzl);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231050' for field 'et_Child_Gzl' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Gzl = (EditText)view;

		view = finder.findById(source, R.id.et_child_gdl);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231053' for field 'et_Child_Gdl' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Gdl = (EditText)view;

		view = finder.findById(source, R.id.et_child_xin);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231056' for field 'et_Child_Xin' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Xin = (EditText)view;

		view = finder.findById(source, R.id.et_child_tie);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231059' for field 'et_Child_Tie' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Tie = (EditText)view;

		view = finder.findById(source, R.id.et_child_xi);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231062' for field 'et_Child_Xi' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Xi = (EditText)view;

		view = finder.findById(source, R.id.et_child_tong);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231065' for field 'et_Child_Tong' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Tong = (EditText)view;

		view = finder.findById(source, R.id.et_child_qian);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231066' for field 'et_Child_Qian' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Qian = (EditText)view;

		view = finder.findById(source, R.id.et_child_wshsd);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231069' for field 'et_Child_Wshsd' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Wshsd = (EditText)view;

		view = finder.findById(source, R.id.et_child_gaif);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231072' for field 'et_Child_Gaif' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Gaif = (EditText)view;

		view = finder.findById(source, R.id.et_child_tief);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231073' for field 'et_Child_Tief' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Tief = (EditText)view;

		view = finder.findById(source, R.id.et_child_xinf);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231074' for field 'et_Child_Xinf' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Xinf = (EditText)view;

		view = finder.findById(source, R.id.et_child_qianf);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231075' for field 'et_Child_Qianf' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Qianf = (EditText)view;

		view = finder.findById(source, R.id.et_child_gongf);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231076' for field 'et_Child_Gongf' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Gongf = (EditText)view;

		view = finder.findById(source, R.id.et_child_meif);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231077' for field 'et_Child_Meif' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Meif = (EditText)view;

		view = finder.findById(source, R.id.et_child_tongf);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231078' for field 'et_Child_Tongf' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Tongf = (EditText)view;

		view = finder.findById(source, R.id.et_child_lvf);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231079' for field 'et_Child_Lvf' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.et_Child_Lvf = (EditText)view;

		// The RadioButtons are bound last. Some of them are read by the fragment's upload code to
		// choose unit conversions, so a missing one fails here, during binding, rather than at
		// upload.
		view = finder.findById(source, R.id.cb1);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231051' for field 'cb1' was not found. If this view is optional add '@Optional' annotation.");
		}
		// As with the EditTexts, a widget of another class under this id would throw
		// ClassCastException at the cast.
		target.cb1 = (RadioButton)view;

		view = finder.findById(source, R.id.cb2);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231052' for field 'cb2' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cb2 = (RadioButton)view;

		view = finder.findById(source, R.id.cb3);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231054' for field 'cb3' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cb3 = (RadioButton)view;

		view = finder.findById(source, R.id.cb4);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231055' for field 'cb4' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cb4 = (RadioButton)view;

		view = finder.findById(source, R.id.cb5);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231057' for field 'cb5' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cb5 = (RadioButton)view;

		view = finder.findById(source, R.id.cb6);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231058' for field 'cb6' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cb6 = (RadioButton)view;

		view = finder.findById(source, R.id.cb7);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231060' for field 'cb7' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cb7 = (RadioButton)view;

		view = finder.findById(source, R.id.cb8);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231061' for field 'cb8' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cb8 = (RadioButton)view;

		view = finder.findById(source, R.id.cb9);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231063' for field 'cb9' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cb9 = (RadioButton)view;

		view = finder.findById(source, R.id.cb10);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231064' for field 'cb10' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cb10 = (RadioButton)view;

		view = finder.findById(source, R.id.cb11);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231067' for field 'cb11' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cb11 = (RadioButton)view;

		view = finder.findById(source, R.id.cb12);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231068' for field 'cb12' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cb12 = (RadioButton)view;

		view = finder.findById(source, R.id.cb13);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231070' for field 'cb13' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cb13 = (RadioButton)view;

		view = finder.findById(source, R.id.cb14);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231071' for field 'cb14' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.cb14 = (RadioButton)view;

	}

	/**
	 * Undoes inject for the same target. It only assigns null and never looks anything up, so it
	 * also runs cleanly after an inject that stopped partway through.
	 */
	public static void reset(com.brarenia.fragment.HealthExamineChildFragment target) {
		// Delegating first keeps reset in the same order as inject, which bound the parent's
		// fields first.
		com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector.reset(target);
		// After this, fragment code that touches any of these view fields would throw a
		// NullPointerException, so reset belongs after the fragment has stopped using its views.
		target.btn_Time = null;
		target.et_Child_Uid = null;
		target.et_Child_AgeYear = null;
		target.et_Child_AgeMonth = null;
		target.et_Child_Height = null;
		target.et_Child_Weight = null;
		target.et_Child_Xhdb = null;
		target.et_Child_Gzl = null;
		target.et_Child_Gdl = null;
		target.et_Child_Xin = null;
		target.et_Child_Tie = null;
		target.et_Child_Xi = null;
		target.et_Child_Tong = null;
		target.et_Child_Qian = null;
		target.et_Child_Wshsd = null;
		target.et_Child_Gaif = null;
		target.et_Child_Tief = null;
		target.et_Child_Xinf = null;
		target.et_Child_Qianf = null;
		target.et_Child_Gongf = null;
		target.et_Child_Meif = null;
		target.et_Child_Tongf = null;
		target.et_Child_Lvf = null;
		// The fragment declares the RadioButton fields with explicit null initialisers, so
		// clearing them returns them to their declared starting state.
		target.cb1 = null;
		target.cb2 = null;
		target.cb3 = null;
		target.cb4 = null;
		target.cb5 = null;
		target.cb6 = null;
		target.cb7 = null;
		target.cb8 = null;
		target.cb9 = null;
		target.cb10 = null;
		target.cb11 = null;
		target.cb12 = null;
		target.cb13 = null;
		// Every field assigned in inject has a matching null here, so a binding added to inject
		// needs a line here as well.
		target.cb14 = null;
	}
}
