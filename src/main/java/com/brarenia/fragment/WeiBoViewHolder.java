/*
 * Holds the subviews of one list row, so PtrlvAdapter looks them up once per inflated row and
 * reuses them through the row's tag when the row is recycled.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 缓存View的实体类
 * 
 */
class WeiBoViewHolder {
	final OtherSenderWeiBoFragment weiBoFragment;

	WeiBoViewHolder(OtherSenderWeiBoFragment weiBoFragment) {
		this.weiBoFragment = weiBoFragment;
	}

	/**
	 * wbView and ogView are the post and topic layouts; for weibo and og items the adapter shows
	 * one and hides the other.
	 */
	View wbView;
	View ogView;
	ImageView og_imageview;
	TextView og_title;
	ImageView iv_Topics_item;

	TextView og_timename;
	TextView og_nametime;
	TextView og_people;

	TextView tv_Sender;
	TextView tv_Message;
	TextView tv_Time;
	ImageView imgHead;
	ImageView imageView;

	ImageView forward_ImgHead;
	ImageView forward_ImageView;
	RelativeLayout ll_Forward;
	TextView tv_Forward_Sender;
	TextView tv_Forward_Message;
	TextView tv_Forward_Time;
	TextView tv_WeiBo_Canbie;
	TextView tv_Topic_Canbie;
	TextView tv_Topics_Message;
	TextView tv_from;

	TextView tv_Forward_times;
	TextView tv_Comment_count;

	LinearLayout ll_Zhuanfa;
	LinearLayout ll_Pinglun;
}
