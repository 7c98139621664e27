package com.brarenia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarenia.yymadult.R;

/**
 * Shown after a plan was shared with "tell friends" ticked: the outcome from the extra "result"
 * ("succ" on success) and a way on to the chat contacts.
 */
public class ShareResultActivity extends BaseTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_result);
		setTitleName("分享");
		((TextView) findViewById(R.id.tv_share_result)).setText(
				"succ".equals(getIntent().getStringExtra("result")) ? R.string.shared_success
						: R.string.shared_failed);
	}

	public void startChat(View v) {
		startActivity(new Intent(this, RosterListActivity.class));
		finish();
	}
}
