/*
 * Holds a row's child views so EveryDayAdapter looks each one up only once per inflated row and
 * reuses them through the view tag.
 */
package com.brarenia.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    ViewHolder(CollectFoodFragment fragment) {
        this.fragment = fragment;
    }

    final CollectFoodFragment fragment;
    ImageView food_pic;
    TextView tv_heart;
    TextView tv_number;
    TextView tv_name;
    LinearLayout ll_food;

}
