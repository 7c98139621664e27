/*
 * Retries the initial load when the failure view is tapped, showing the loading view until
 * InitialLoadResponseHandler handles the reply.
 */
package com.brarenia.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final NewsLetterListFragment4 fragment;

	RetryClickListener(NewsLetterListFragment4 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadingView.setVisibility(View.VISIBLE);
		fragment.load_fail.setVisibility(View.GONE);
		fragment.loadNewsLetterListTask();
	}
}
