/*
 * Binds each view the event-detail screen needs onto EventInfoFragment's fields through
 * ButterKnife's Finder, after the FakeActionBarFragment injector has bound the inherited fields.
 * Every lookup is required: a missing id throws IllegalStateException at that step, so later
 * fields in the sequence stay unassigned. Three buttons also get click listeners that forward to
 * updateStatus, showIntro and showUsers on the fragment. reset undoes the work in the same
 * parent-first order by nulling every field that inject assigns.
 */
package com.brarenia.bbs.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brarenia.fakeactionbar.FakeActionBarFragment$$ViewInjector;
import com.brarenia.yymadult.R;

/**
 * Static helpers only, called with a fragment instance; it keeps no state of its own between
 * inject and reset.
 */
public class EventInfoFragment$$ViewInjector {
	/**
	 * The source is whatever object the given Finder searches for ids. The parent injector runs
	 * first so the base-class fields are set before this class's fields, matching the order reset
	 * uses.
	 */
	public static void inject(final Finder finder, final EventInfoFragment target, Object source) {
		FakeActionBarFragment$$ViewInjector.inject(finder, target, source);
		// One local is reused for every lookup; each block overwrites it before checking it, so no
		// value carries over between views.
		View view;
		// Each view follows the same pattern: look up by resource id, fail with a message naming
		// the field if absent, then cast and assign.
		view = finder.findById(source, R.id.tv_riqi);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231176' for field 'tv_Riqi' was not found. If this view is optional add '@Optional' annotation.");
		}
		// The cast assumes the layout uses the matching widget type; any other type with this id
		// throws ClassCastException here instead of the state exception above.
		target.tv_Riqi = (android.widget.TextView) view;
		view = finder.findById(source, R.id.tv_xingqi);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231177' for field 'tv_Xingqi' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.tv_Xingqi = (android.widget.TextView) view;
		view = finder.findById(source, R.id.tv_title);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131230933' for field 'tv_Title' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.tv_Title = (android.widget.TextView) view;
		view = finder.findById(source, R.id.tv_location);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231179' for field 'tv_Location' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.tv_Location = (android.widget.TextView) view;
		view = finder.findById(source, R.id.tv_begintime);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231182' for field 'tv_BeginTime' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.tv_BeginTime = (android.widget.TextView) view;
		view = finder.findById(source, R.id.tv_endtime);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231183' for field 'tv_EndTime' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.tv_EndTime = (android.widget.TextView) view;
		view = finder.findById(source, R.id.tv_eventinfo_intro);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231189' for field 'tv_Intro' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.tv_Intro = (android.widget.TextView) view;
		// This button is both bound to a field and wired to a method, which is why its error
		// message names the method too.
		view =  finder.findById(source, R.id.btn_state);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231180' for field 'btn_Status' and method 'updateStatus' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.btn_Status = (android.widget.Button) view;
		//noinspection ConstantConditions
		view.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(
					android.view.View view) {
				target.updateStatus();
			}

		});
		// The fragment uses this image and the next one as two separate loading indicators: one
		// for the event details request and one for the attendee request.
		view = finder.findById(source, R.id.iv_eventinfo_refresh);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231188' for field 'imageRefresh' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.imageRefresh = (android.widget.ImageView) view;
		view = finder.findById(source, R.id.iv_eventinfo_refresh1);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231192' for field 'imageRefresh1' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.imageRefresh1 = (android.widget.ImageView) view;
		view = finder.findById(source, R.id.ll_eventinfo_intro);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231187' for field 'll_intro' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.ll_intro = (android.widget.LinearLayout) view;
		view = finder.findById(source, R.id.ll_eventinfo_users);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231191' for field 'll_users' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.ll_users = (android.widget.LinearLayout) view;
		view = finder.findById(source, R.id.lv_eventinfo_user);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231193' for field 'lv_EventUser' was not found. If this view is optional add '@Optional' annotation.");
		}
		// The cast here is to the custom ScrollListView type rather than a framework class, so the
		// layout must declare that exact view class.
		target.lv_EventUser = (com.brarenia.view.ScrollListView) view;
		view = finder.findById(source, R.id.iv_eventinfo_content);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231190' for field 'iv_ContentPic' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.iv_ContentPic = (android.widget.ImageView) view;
		view = finder.findById(source, R.id.tv_state);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231110' for field 'tv_State' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.tv_State = (android.widget.TextView) view;
		view = finder.findById(source, R.id.iv_eventinfo_userpic);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231184' for field 'iv_UserHead' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.iv_UserHead = (android.widget.ImageView) view;
		view = finder.findById(source, R.id.tv_username);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231181' for field 'tv_UserName' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.tv_UserName = (android.widget.TextView) view;
		view = finder.findById(source, R.id.ll_time);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231175' for field 'll_Time' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.ll_Time = (android.widget.LinearLayout) view;
		// The intro and people buttons act as tab switches; their listeners below call showIntro
		// and showUsers.
		view =  finder.findById(source, R.id.btn_intro);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231185' for field 'btnInfo' and method 'showIntro' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.btnInfo = (android.widget.Button) view;
		//noinspection ConstantConditions
		view.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(
					android.view.View view) {
				target.showIntro();
			}

		});
		view =  finder.findById(source, R.id.btn_people);
		if (view == null) {
			throw new IllegalStateException("Required view with id '2131231186' for field 'btnPeople' and method 'showUsers' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.btnPeople = (android.widget.Button) view;
		//noinspection ConstantConditions
		view.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(
					android.view.View view) {
				target.showUsers();
			}

		});
	}
	/**
	 * Nulls exactly the fields inject assigns, with the parent reset first. Listeners set in
	 * inject are not removed here; they stay on the view objects themselves.
	 */
	public static void reset(EventInfoFragment target) {
		FakeActionBarFragment$$ViewInjector.reset(target);
		target.tv_Riqi = null;
		target.tv_Xingqi = null;
		target.tv_Title = null;
		target.tv_Location = null;
		target.tv_BeginTime = null;
		target.tv_EndTime = null;
		target.tv_Intro = null;
		target.btn_Status = null;
		target.imageRefresh = null;
		target.imageRefresh1 = null;
		target.ll_intro = null;
		target.ll_users = null;
		target.lv_EventUser = null;
		target.iv_ContentPic = null;
		target.tv_State = null;
		target.iv_UserHead = null;
		target.tv_UserName = null;
		target.ll_Time = null;
		target.btnInfo = null;
		target.btnPeople = null;
	}
}
