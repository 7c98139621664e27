/*
 * Shows a warning layout as a borderless, slightly see-through window that dims the screen behind
 * it, and closes when its btn_mix button is tapped.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.brarenia.yymadult.R;

public class RecipeWarnActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recipeinfowarn);

		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Plain assignment makes FLAG_DIM_BEHIND the only window flag; dimAmount 0.6 darkens what
		// is behind, and alpha 0.9 makes this window slightly translucent.
		wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wl.alpha = 0.9f;
		wl.dimAmount = 0.6f;
		window.setAttributes(wl);

		((Button) findViewById(R.id.btn_mix)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
}
