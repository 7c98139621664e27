/*
 * Confirms a completed payment and, when the intent carries type "vip", reveals a text view and a
 * button that lead to VipAccountActivity.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.yymadult.R;

public class PaySuccessActivity extends Activity {
TextView checkVIPCodesTv;
Button checkVIPCodesBt;


private void initVisibility(){
	String type=getIntent().getStringExtra("type");
	// Any other or missing type leaves both views as the layout sets them; the views must already
	// be bound, which is why this runs after inject.
	if (!TextUtils.isEmpty(type)) {
		if (type.equals("vip")) {
			checkVIPCodesTv.setVisibility(View.VISIBLE);
			checkVIPCodesBt.setVisibility(View.VISIBLE);
		}
	}
}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success);
		ButterKnife.inject(this);
		initVisibility();
	}

	void checkVIPCodes(){
		Intent intent=new Intent(this,VipAccountActivity.class);
		startActivity(intent);
		finish();
	}
}
