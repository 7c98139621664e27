/*
 * Handles the payment result string for message 1. It closes the progress dialog, extracts the
 * trade status code and verifies the signature through ResultChecker. It then either calls
 * paySuccess or shows a dialog. The activity is held only weakly, so a finished activity can be
 * collected, and a result that arrives after that is ignored.
 */
package com.brarenia.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brarenia.alipay.local.BaseHelper;
import com.brarenia.alipay.local.ResultChecker;
import com.brarenia.yymadult.R;

import java.lang.ref.WeakReference;

/**
 * the handler use to receive the pay result and update the ui.
 */
class PayActivity$MyHandler extends Handler {
	WeakReference<PayActivity> mActivity;
	PayActivity$MyHandler(PayActivity activity) {
		mActivity = new WeakReference<PayActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {

		PayActivity theActivity = mActivity.get();
		try {
			if (theActivity!=null) {

			String strRet = (String) msg.obj;
			Log.e(PayActivity.TAG, (String) msg.obj);
			switch (msg.what) {
			case 1: {
				theActivity.closeProgress();
				BaseHelper.log(PayActivity.TAG, strRet);

				// 处理交易结果
				try {
					// 获取交易状态码，具体状态代码请参看文档
					String tradeStatus = "resultStatus={";
					// The status sits between "resultStatus={" and "};memo=". For
					// "resultStatus={9000};memo={}" the start is 0+14=14 and the end 18, giving
					// "9000". If either marker is missing, substring throws and the catch below
					// shows the raw string.
					int imemoStart = strRet.indexOf("resultStatus=");
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf("};memo=");
					tradeStatus = strRet.substring(imemoStart, imemoEnd);

					// 先验签通知
					ResultChecker resultChecker = new ResultChecker(strRet);
					int retVal = resultChecker.checkSign();
					// 验签失败
					if (retVal == 1) {
						BaseHelper.showDialog(theActivity, "提示", theActivity
								.getResources().getString(
										R.string.check_sign_failed),
								android.R.drawable.ic_dialog_alert);
					} else {// 验签成功。验签成功后再判断交易状态码
						if (tradeStatus.equals("9000"))// 判断交易状态码，只有9000表示交易成功
							// 提示交易成功
						{
							theActivity.paySuccess();
						} else
							BaseHelper.showDialog(theActivity, "提示", "支付失败。交易状态码:"
									+ tradeStatus, R.drawable.tips);

					}
				} catch (Exception e) {
					e.printStackTrace();
					BaseHelper.showDialog(theActivity, "提示", strRet,
							R.drawable.tips);
				}

			}
				break;

			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
