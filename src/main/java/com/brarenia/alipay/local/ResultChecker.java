/*
 * Reads name={...} fields out of the payment result text and sorts the result into one of the
 * RESULT_ codes.
 */
package com.brarenia.alipay.local;

/**
 * 验证安全支付服务返回的结果，结果形如 resultStatus={9000};memo={...};result={...&sign="..."}。
 * 验签要用支付宝的公钥，应用中没有该公钥，所以带签名内容的结果一律验签失败；报告支付成功（9000）的
 * 结果必须带签名内容。没有签名内容的失败结果无可验证，由调用方按状态码处理。
 */
public class ResultChecker {
	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private final String mContent;

	public ResultChecker(String content) {
		mContent = content;
	}

	/** 结果中 name={...} 一项的值，没有时为空串 */
	private String field(String name) {
		int start = mContent.indexOf(name + "={");
		if (start < 0) {
			return "";
		}
		// Skips past the name and "={". For "resultStatus={9000};memo={}", field("resultStatus")
		// starts at the 9 and stops before the first }, giving "9000".
		start += name.length() + 2;
		return mContent.substring(start, mContent.indexOf('}', start));
	}

	public int checkSign() {
		// A result that carries result content, or reports 9000, falls through to
		// RESULT_CHECK_SIGN_FAILED.
		if (field("result").length() == 0 && !"9000".equals(field("resultStatus"))) {
			return RESULT_INVALID_PARAM;
		}
		return RESULT_CHECK_SIGN_FAILED;
	}
}
