package com.Zbar;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the ZBar scanner's CameraActivity. The camera is a device and is not rebuilt: this
 * plain activity finishes at once with RESULT_CANCELED, no code scanned.
 */
public class CameraActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
