/*
 * Caches a grid cell's three views so a recycled cell needn't look them up again.
 */
package com.brarenia.init;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder
{

	private final InitGXDZ2Activity activity;

	public TextView tv_name;
	public ImageView iv_pic;
	public LinearLayout ll_bg;

	ViewHolder(InitGXDZ2Activity activity)
	{
		this.activity = activity;
	}

}
