/*
 * Declares one callback taking a request code, result code and Intent.
 */
package com.brarenia.inter;

import android.content.Intent;

public interface OnTabActivityResultListener
{
	void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
