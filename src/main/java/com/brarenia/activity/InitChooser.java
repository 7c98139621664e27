/*
 * Opens InitJBXXActivity at once and finishes, so this activity never shows a screen of its own or
 * stays on the back stack.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brarenia.init.InitJBXXActivity;

public class InitChooser extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i  = new Intent(this, InitJBXXActivity.class);
		startActivity(i);
		finish();
	}

}
