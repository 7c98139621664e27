/*
 * Holds the child views of one bbs_item row, looked up once by PtrlvAdapter and kept as the row's
 * tag. It groups the views for the post, for the forwarded post and for the og row, plus the two
 * containers that switch between post and og.
 */
package com.brarenia.bbs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

	class ViewHolder {
		final SearchMessageFragment fragment;
		ViewHolder(SearchMessageFragment f){
			this.fragment = f;
		}
		
		TextView tv_Sender;
		TextView tv_Time;
		TextView tv_Message;
		ImageView imgHead;
		ImageView imageView;

		TextView tv_Forward_Sender;
		TextView tv_Forward_Message;
		TextView tv_Forward_Time;
		ImageView forward_ImgHead;
		ImageView forward_ImageView;


		TextView og_title;
		TextView og_timename;
		TextView og_nametime;
		TextView og_people;

		RelativeLayout ll_Forward;
		View wbView;
		View ogView;
		ImageView og_imageview;

	}
