/*
 * Asks PackageManager for the payment service's package and reports whether it is installed. When
 * it is absent, it shows a prompt to install it first and returns false.
 */
package com.brarenia.alipay.local;

import android.content.Context;
import android.content.pm.PackageManager;

import com.brarenia.yymadult.R;

/**
 * 检测手机上是否装有支付宝安全支付服务；没有时提示用户先安装。
 */
public class MobileSecurePayHelper {
	static final String SERVICE_PACKAGE = "com.alipay.android.app";

	private final Context mContext;

	public MobileSecurePayHelper(Context context) {
		mContext = context;
	}

	public boolean detectMobile_sp() {
		try {
			// This throws NameNotFoundException when the package is not installed. The prompt then
			// needs mContext to be an Activity that can show dialogs.
			mContext.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			BaseHelper.showDialog(mContext, "提示", "请先安装支付宝安全支付服务。", R.drawable.tips);
			return false;
		}
	}
}
