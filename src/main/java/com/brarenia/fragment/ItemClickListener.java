/*
 * Opens a WebActivity for a tapped newsletter, passing its nid, title and image URL as extras.
 */
package com.brarenia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarenia.activity.WebActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final NewsLetterListFragment4 fragment;

	ItemClickListener(NewsLetterListFragment4 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// header and footer rows of the list are not newsletters
		if (id != -1 && id != (fragment.newsLetters.size())) {
			Intent intent = new Intent(fragment.mainActivity, WebActivity.class);
			intent.putExtra("nid", fragment.newsLetters.get((int) id).nid);
			intent.putExtra("title", fragment.newsLetters.get((int) id).title);
			intent.putExtra("pic", fragment.newsLetters.get((int) id).img_url);
			fragment.startActivity(intent);
		}
	}
}
