/*
 * Binds the activity's back button from the inflated layout and clears it again. inject fails fast
 * with IllegalStateException when the view is absent, and reset nulls the field so the view can be
 * released.
 */
package com.brarenia.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;

import com.brarenia.yymadult.R;

public class RosterSubscribeActivity$$ViewInjector
{
   public static void inject(Finder finder, RosterSubscribeActivity activity, Object source)
   {
         View view = finder.findById(source, R.id.backBt);
	 if (view == null)
	   {
		 throw new IllegalStateException("Required view with id '2131230870' for field 'backBt' was not found. If this view is optional add '@Optional' annotation.");
		 }
	 activity.backBt = ((Button)view);
   }
   
   public static void reset(RosterSubscribeActivity activity)
   {
       activity.backBt = null;

   }
}
