/*
 * Binds each Consultation in the fragment's consultions list to a consult_list_item row, reading
 * the list and the inflater straight from SearchConsultListFragment, so a notifyDataSetChanged
 * after the fragment changes its list is enough to refresh the rows. Rows are recycled through a
 * ViewHolder kept as the view tag. The doctor's picture is loaded through App.imageLoader with the
 * fragment's optionDoctor options, or replaced by a bitmap decoded locally.
 */
package com.brarenia.consult;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils.AnimateFirstDisplayListener;
import com.brarenia.yymadult.R;

class ConsultionListAdapter extends BaseAdapter {
	private AnimateFirstDisplayListener listener=new AnimateFirstDisplayListener();
	final SearchConsultListFragment fragment;
	private Bitmap defaultDoctorHead;
	ConsultionListAdapter (SearchConsultListFragment fragment){
		this.fragment=fragment;
		// Decoded once per adapter and reused for every row whose doctor has no picture path.
		defaultDoctorHead = BitmapFactory.decodeResource(fragment.getResources(),
				R.drawable.doctor);
	}
	@Override
	public int getCount() {
		return fragment.consultions.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.consultions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, which the fragment's item-click handler uses directly as an
		// index into consultions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final Consultation consultation = fragment.consultions.get(position);
		// Views are looked up only when a new row is inflated; a recycled row gets its holder back
		// through getTag.
		if (convertView == null) {
			viewHolder = new ViewHolder(fragment);
			convertView = fragment.inflater.inflate(R.layout.consult_list_item, null);
			viewHolder.tv_question = (TextView) convertView
					.findViewById(R.id.tv_question);
			viewHolder.tv_answer = (TextView) convertView
					.findViewById(R.id.tv_answer);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_doctor_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			viewHolder.iv_doctor_head = (ImageView) convertView
					.findViewById(R.id.iv_user_head);
			viewHolder.tv_doctor_title = (TextView) convertView
					.findViewById(R.id.tv_user_title);
			viewHolder.tv_doctor_location = (TextView) convertView
					.findViewById(R.id.tv_location);
			viewHolder.btn_photo=(LinearLayout) convertView.findViewById(R.id.ll_photo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_question.setText(consultation.description);
		viewHolder.tv_doctor_title.setText(consultation.doctor_data.user_title);
		// Both branches set both views because a recycled row keeps the visibility it had for its
		// previous item. A non-empty comment shows the answer text and hides the photo area, and
		// an empty one does the reverse.
		if(!consultation.comment.equals("")){
			viewHolder.btn_photo.setVisibility(View.GONE);
			viewHolder.tv_answer.setVisibility(View.VISIBLE);
			viewHolder.tv_answer.setText(consultation.comment);
		}else{
			viewHolder.btn_photo.setVisibility(View.VISIBLE);
			viewHolder.tv_answer.setVisibility(View.GONE);
		}
		// getRelativeTimeSpanString reads created as milliseconds since the epoch and formats it
		// relative to the current time.
		viewHolder.tv_time.setText(DateUtils.getRelativeTimeSpanString(consultation.created));
		viewHolder.tv_doctor_name.setText(consultation.doctor_data.username);
		viewHolder.tv_doctor_location.setText("来自:"+consultation.doctor_data.user_location);
		// A null or whitespace-only path skips the image loader and shows the default bitmap.
		if (consultation.doctor_data.user_pic==null||consultation.doctor_data.user_pic.trim().equals("")) {
			viewHolder.iv_doctor_head.setImageBitmap(defaultDoctorHead);
		} else {
			String url=consultation.doctor_data.user_pic;
			// A URL not starting with "http:" or "https:" is treated as a path and prefixed with
			// NetEngine.HOST.
			if(!url.startsWith("http:")&&!url.startsWith("https:")){
				url=NetEngine.HOST+url;
			}
			App.imageLoader.displayImage(url, viewHolder.iv_doctor_head,fragment.optionDoctor,listener);
		}
		viewHolder.iv_doctor_head.setClickable(true);
		// A new listener is attached on every bind so that it captures this position's
		// consultation. A recycled view would otherwise still open the doctor of the row it showed
		// before. The uid is passed as a string extra.
		viewHolder.iv_doctor_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(fragment.getActivity(), DoctorInfoActivity.class);
				intent.putExtra("uid", ""+consultation.doctor_data.uid);
				fragment.startActivity(intent);
			}
		});
		return convertView;
	}
}
