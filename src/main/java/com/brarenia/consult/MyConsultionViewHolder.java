/*
 * Holds the child views of one consultation row, so the adapter looks them up only once, when the
 * row is first inflated, and reuses them for recycled rows.
 */
package com.brarenia.consult;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyConsultionViewHolder {
	final MyConsultionFragment fragment;

	MyConsultionViewHolder(MyConsultionFragment fragment) {
		this.fragment = fragment;
	}

	LinearLayout consultation_state_View;
	ImageView iv_reply_doctor_head;
	TextView tv_expert_answer;
	TextView tv_time;
	TextView tv_state;
	TextView tv_description;
	ImageView iv_state;

}
