/*
 * Screen that sets its title to 用户资料 and adds nothing else to BaseTitleActivity.
 */
package com.brarenia.consult;

import android.os.Bundle;

import com.brarenia.activity.BaseTitleActivity;

public class UserInfoActivity extends BaseTitleActivity {
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleName("用户资料");
	}

}
