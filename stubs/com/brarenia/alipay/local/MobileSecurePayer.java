package com.brarenia.alipay.local;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for Alipay's MobileSecurePayer, the client of the secure payment service. Billing is
 * not rebuilt: every order is answered unpaid, with no signed result, through the caller's
 * handler as the service's answer would come.
 */
public class MobileSecurePayer {
	/** 订单已交给支付服务时返回 true；结果以 what 消息送到 callback */
	public boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
		callback.obtainMessage(what, "resultStatus={4000};memo={订单未支付};result={}").sendToTarget();
		return true;
	}
}
