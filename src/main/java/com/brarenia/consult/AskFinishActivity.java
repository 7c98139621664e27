package com.brarenia.consult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarenia.activity.BaseTitleActivity;
import com.brarenia.yymadult.R;

/**
 * Shown once a new consultation was sent; leads on to the user's own consultations.
 */
public class AskFinishActivity extends BaseTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_finish);
		setTitleName("提交成功");
	}

	public void startMyConsultion(View v) {
		Intent intent = new Intent(this, MyConsultionActivity.class);
		intent.putExtra("type", 0);
		startActivity(intent);
		finish();
	}
}
