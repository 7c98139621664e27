/*
 * Feeds the consultation list view from the fragment's consultations list. Each row is built from
 * the myconsult_item layout, and its child views are cached in a view holder stored as the view's
 * tag. Row count and content are read straight from the fragment, so the fragment must create its
 * list before attaching the adapter and must call notifyDataSetChanged after changing the list.
 */
package com.brarenia.consult;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenia.yymadult.R;

class MyConsultionAdapter extends BaseAdapter {
	final MyConsultionFragment fragment;

	MyConsultionAdapter(MyConsultionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.consultations.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, and the fragment's click listener uses that id as the
		// index into consultations.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyConsultionViewHolder holder;
		// A new row is inflated and its child views are looked up once; a recycled row reuses the
		// holder kept in its tag.
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(),
					R.layout.myconsult_item, null);
			holder = new MyConsultionViewHolder(fragment);
			holder.iv_state = (ImageView) convertView
					.findViewById(R.id.iv_state);
			holder.consultation_state_View = (LinearLayout) convertView
					.findViewById(R.id.consultation_state_View);
			holder.iv_reply_doctor_head = (ImageView) convertView
					.findViewById(R.id.iv_reply_doctor_head);
			holder.tv_description = (TextView) convertView
					.findViewById(R.id.tv_description);
			holder.tv_expert_answer = (TextView) convertView
					.findViewById(R.id.tv_expert_answer);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (MyConsultionViewHolder) convertView.getTag();
		}
		holder.tv_description.setText(fragment.consultations.get(position).description);
		// created is passed as milliseconds and shown relative to the current time, such as a few
		// minutes ago.
		holder.tv_time.setText(DateUtils.getRelativeTimeSpanString(fragment.consultations
				.get(position).created));
		// Only type 0 rows set the state widgets. Status 1 shows the red unreplied label and hides
		// the state panel, status 2 shows the replied label and the panel, and other values leave
		// the widgets as they were.
		if (fragment.type == 0) {
			if (fragment.consultations.get(position).status == 1) {
				holder.tv_state.setText("未回复");
				holder.tv_state.setTextColor(fragment.getResources().getColor(
						R.color.font_red));
				holder.consultation_state_View.setVisibility(View.GONE);
				holder.iv_state.setImageResource(R.drawable.wen_icon_unreply);
			} else if (fragment.consultations.get(position).status == 2) {
				holder.tv_state.setText("已回复");
				holder.tv_state.setTextColor(fragment.getResources().getColor(
						R.color.font_light_black));
				holder.consultation_state_View.setVisibility(View.VISIBLE);
				holder.iv_state.setImageResource(R.drawable.wen_icon_reply);
			}
		}
		return convertView;
	}

}
