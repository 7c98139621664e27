/*
 * Binds IntroActivity's views from a ButterKnife Finder. It stores the pager and page indicator in
 * the activity's fields and routes clicks on the login and register buttons to startLogin and
 * startRegister. All four views are required: a missing one throws IllegalStateException and stops
 * binding. Fields assigned before that point stay assigned. reset clears only the two stored view
 * fields; the click listeners remain on the buttons.
 */
package com.brarenia.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.CirclePageIndicator;
import com.brarenia.yymadult.R;

public class IntroActivity$$ViewInjector
{
    /**
     * obj is the source the finder searches for the IDs; IntroActivity calls this through
     * ButterKnife.inject after setContentView, so the layout must already be set.
     */
    public static void inject(butterknife.ButterKnife.Finder finder, final com.brarenia.activity.IntroActivity activity, Object obj)
    {
        View view = finder.findById(obj, R.id.viewPager);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131230845' for field 'viewPager' was not found. If this view is optional add '@Optional' annotation.");
        activity.viewPager = (ViewPager)view;
        view = finder.findById(obj, R.id.indicator);
        if(view == null)
        {
            throw new IllegalStateException("Required view with id '2131230846' for field 'indicator' was not found. If this view is optional add '@Optional' annotation.");
        } else
        {
            activity.indicator = (CirclePageIndicator)view;
            view = finder.findById(obj, R.id.loginBt);
            if(view == null)
                throw new IllegalStateException("Required view with id '2131230847' for method 'startLogin' was not found. If this view is optional add '@Optional' annotation.");
            // The listener captures the activity, so the button calls back into the instance it
            // was bound to.
            view.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    activity.startLogin();
                }
            });
            view = finder.findById(obj, R.id.registerBt);
            if(view == null)
                throw new IllegalStateException("Required view with id '2131230848' for method 'startRegister' was not found. If this view is optional add '@Optional' annotation.");
            view.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v2) {
                    activity.startRegister();
                }
            });
            return;
        }
    }

    /**
     * Nulls the view references so they are not kept after unbinding.
     */
    public static void reset(com.brarenia.activity.IntroActivity target)
    {
        target.viewPager = null;
        target.indicator = null;
    }
}
