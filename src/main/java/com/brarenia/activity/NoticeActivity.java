package com.brarenia.activity;

import android.os.Bundle;

import com.brarenia.yymadult.R;

/**
 * 注意指南: the precautions for the day's sports, opened from a sport row of the day plan.
 */
public class NoticeActivity extends BaseTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice);
		setTitleName("注意指南");
	}
}
