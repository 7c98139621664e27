/*
 * Small wrappers the payment screens use to show a message dialog, show a progress dialog and
 * write info logs.
 */
package com.brarenia.alipay.local;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

/**
 * 支付界面用的对话框、进度框和日志。
 */
public class BaseHelper {

	public static void showDialog(Context context, String title, String message, int icon) {
		// The OK button has no listener, so pressing it only closes the dialog.
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		// The dialog is returned so the caller can dismiss it when the work ends.
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}

	public static void log(String tag, String info) {
		Log.i(tag, info);
	}
}
