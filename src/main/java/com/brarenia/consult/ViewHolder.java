/*
 * Holds one row's views, found once at inflation, so ConsultionListAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.brarenia.consult;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	TextView tv_question;
	TextView tv_answer;
	TextView tv_time;
	TextView tv_doctor_name;
	TextView tv_doctor_title;
	TextView tv_doctor_location;
	ImageView iv_doctor_head;
	LinearLayout btn_photo;
	final SearchConsultListFragment fragment;
	ViewHolder(SearchConsultListFragment fragment){
		this.fragment= fragment;
	}

}
