package com.brarenia.activity;

import android.os.Bundle;

import com.brarenia.yymadult.R;

/**
 * 用户协议: the agreement text that the register screens' "user agreement" link opens.
 */
public class ControlProtocalActivity extends BaseTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.control_protocal);
		setTitleName("用户协议");
	}
}
