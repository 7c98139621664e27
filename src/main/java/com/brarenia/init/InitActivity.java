/*
 * Base for the setup screens. Each step starts the next with request code 412 and a slide
 * animation. When a later step finishes with RESULT_OK, each earlier step also reports RESULT_OK
 * and closes, which unwinds the whole chain.
 */
package com.brarenia.init;

import android.content.Intent;
import android.view.View;

import com.brarenia.activity.BaseActivity;
import com.brarenia.yymadult.R;

public class InitActivity extends BaseActivity
{
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 412)
		{
			if (resultCode == RESULT_OK)
			{
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// The explicit finish and animation give back navigation the left-in, right-out slide.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
	}

	public void startFront(View view)
	{
		finish();
		overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
	}

	public void startNextActivity(Intent intent)
	{
		startActivityForResult(intent, 412);
		overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
	}

	public void startNextActivity(Class<?> cls)
	{
		startActivityForResult(new Intent(this, cls), 412);
		overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
	}
}
