/*
 * Builds the order string for the secure payment service and signs it. getOrderInfo joins the
 * quoted key="value" fields with &, and getSignType gives the sign-type field. sign turns the
 * merchant key into an RSA signature over the string.
 */
package com.brarenia.alipay.local;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 生成交给安全支付服务的订单串及其签名。
 */
public class AlipayUtil {
	/** 合作者身份 ID 和收款账号，与 PayActivity.checkInfo 中的相同 */
	static final String PARTNER = "YOUR_PARTNER_ID";
	static final String SELLER = "seller@shop.example";
	/** 商户 RSA 私钥（PKCS8，Base64）；应用中没有提供 */
	static final String RSA_PRIVATE = "";

	public static String getOrderInfo(String orderId, String total, String subject, String body) {
		// Values go in exactly as passed, with no escaping.
		return "partner=\"" + PARTNER + "\"&seller=\"" + SELLER + "\"&out_trade_no=\"" + orderId
				+ "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + total + "\"";
	}

	/** 订单串中签名方式的一项 */
	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * 用商户私钥对订单串做 RSA（SHA1）签名，Base64 返回。没有私钥时不签名，返回空串；支付服务不接受
	 * 未签名的订单。
	 */
	public static String sign(String signType, String content) throws Exception {
		if (RSA_PRIVATE.length() == 0) {
			return "";
		}
		// The key text is Base64 PKCS8. The signature covers the UTF-8 bytes of content, and
		// NO_WRAP keeps the Base64 on one line so it can sit inside the order string.
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT)));
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(key);
		signature.update(content.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
