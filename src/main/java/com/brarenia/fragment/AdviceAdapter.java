/*
 * Fills the advice list: each row pairs the name in the fragment's listNames with the value at the
 * same position in listValues, and a row whose value is empty or starts with "0" is collapsed to
 * GONE.
 */
package com.brarenia.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarenia.yymadult.R;

/**
 * Adapter for the nutrition advice list.
 */
final class AdviceAdapter extends BaseAdapter {
  final BrareniaGuideFragment fragment;

  AdviceAdapter(BrareniaGuideFragment brareniaGuideFragment) {
    fragment = brareniaGuideFragment;
  }

  /**
   * Row count follows listValues, so listNames must hold at least as many entries; both lists are
   * read live from the fragment, so a replaced listValues shows on the next notifyDataSetChanged.
   */
  public int getCount() {
    return fragment.listValues.size();
  }

  public Object getItem(int position) {
    return position;
  }

  public long getItemId(int position) {
    return position;
  }

  // Entries that are empty or start with "0" are hidden.
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = View.inflate(fragment.getActivity(), R.layout.adviceitem, null);
    }
    TextView nameTv = (TextView) convertView.findViewById(R.id.tv_nutrition_advise_name);
    TextView valueTv = (TextView) convertView.findViewById(R.id.tv_nutrition_advise_value);
    nameTv.setText(fragment.listNames.get(position));
    String value = fragment.listValues.get(position);
    valueTv.setText(fragment.listValues.get(position));
		try {
			// Both branches set visibility because a recycled row may still be GONE from an
			// earlier position.
			if (TextUtils.isEmpty(value)
					|| fragment.listValues.get(position).startsWith("0")) {
				convertView.setVisibility(View.GONE);
			} else {
				convertView.setVisibility(View.VISIBLE);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
    return convertView;
  }

}
