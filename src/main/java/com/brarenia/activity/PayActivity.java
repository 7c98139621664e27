/*
 * Shows one product's title, teaser and total price and pays for it through the mobile secure
 * payer. performSpeedPay either uses the order id passed in or first creates an order on the
 * server. pay then signs the order info and starts the payer with mHandler, whose message 1 later
 * calls closeProgress and paySuccess. mProgress is the single progress dialog these steps share,
 * and mOrderId and mOrderTotal must both be set before pay runs.
 */
package com.brarenia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.alipay.local.AlipayUtil;
import com.brarenia.alipay.local.BaseHelper;
import com.brarenia.alipay.local.MobileSecurePayHelper;
import com.brarenia.alipay.local.MobileSecurePayer;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {

	TextView productTitleTv;
	TextView productTeaserTv;
	TextView productPriceTv;
	/**
	 * Product id sent when creating an order; -1 when the intent has none.
	 */
	int mNid;
	/**
	 * Quantity, defaulting to 1; it multiplies the unit price shown and is sent with createOrder.
	 */
	int amount=1;
	String mProductTitle,mProductTeaser,mProductPrice, mOrderId;
	String mOrderTotal;// 订单总钱数
	static final String TAG=PayActivity.class.getSimpleName();

	private ProgressDialog mProgress = null;
	/**
	 * Created in onCreate and passed to the payer so the result comes back to
	 * PayActivity$MyHandler.
	 */
	private Handler mHandler = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_page);
		ButterKnife.inject(this);
		mHandler = new PayActivity$MyHandler(this);
		mNid=getIntent().getIntExtra("nid", -1);
		amount=getIntent().getIntExtra("amount", 1);
		mProductTitle=getIntent().getStringExtra("title");
		mProductTeaser=getIntent().getStringExtra("teaser");
		mProductPrice=getIntent().getStringExtra("price");
		productTitleTv.setText(mProductTitle);
		productTeaserTv.setText(mProductTeaser);
		// The price extra must parse as a number or onCreate throws; for example "12.5" with
		// amount 2 shows "￥25.0".
		productPriceTv.setText("￥" + Double.parseDouble(mProductPrice)*amount);
		mOrderId=getIntent().getStringExtra("orderId");
		String orderTotal=getIntent().getStringExtra("orderTotal");
		// When the total is absent, mOrderTotal stays null until createOrder supplies it; a
		// present total is normalised, so "30" becomes "30.0".
		if (!TextUtils.isEmpty(orderTotal)) {
			mOrderTotal="" + Double.parseDouble(getIntent().getStringExtra("orderTotal"));
		}
	}

	void performSpeedPay() {
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(this);
		// Nothing happens when detectMobile_sp returns false.
		if (mspHelper.detectMobile_sp()) {

			if (!this.checkInfo()) {
				BaseHelper.showDialog(
						PayActivity.this,
						"提示",
						"缺少支付参数，请联系示例商城客服。",
						R.drawable.tips);
				return;
			}
			// An order id passed in skips order creation and pays with the total from the intent.
			if (!TextUtils.isEmpty(mOrderId)) {
				pay();
			} else {
				if (Utils.isConnected()) {
					// generate an order
					mProgress = BaseHelper.showProgress(PayActivity.this,
							null, "正在生成订单", false, true);
					// Every callback closes the progress dialog first. Success stores the new id
					// and total and then pays, while a missing JSON key only shows a toast.
					NetEngine.createOrder(appConfig.getUid(), mNid,amount, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							closeProgress();
							try {
								mOrderId=response.getString("order_id");
								mOrderTotal=""+Double.parseDouble(response.getString("order_total"));
								pay();
							} catch (JSONException e) {
								e.printStackTrace();
								MyToast.toast(PayActivity.this, R.string.remote_call_failed, Toast.LENGTH_SHORT);
							}
						}

						@Override
						public void onFailure(Throwable e, String content) {
							super.onFailure(e, content);
							closeProgress();
							MyToast.toast(PayActivity.this, R.string.remote_call_failed, Toast.LENGTH_SHORT);
						}

						@Override
						public void onFailure(Throwable e, JSONObject errorResponse) {
							super.onFailure(e, errorResponse);
							closeProgress();
							MyToast.toast(PayActivity.this, R.string.remote_call_failed, Toast.LENGTH_SHORT);
						}

					});
				}else{
					MyToast.toast(this, "请检查手机网络", Toast.LENGTH_SHORT);
				}
			}

		};
	}

	/**
	 * check the necessary info
	 */
	private boolean checkInfo() {
		String partner = "YOUR_PARTNER_ID";
		String seller = "seller@shop.example";
		// Returns false only when the partner or seller string is null or empty.
		if (partner == null
				|| partner.length() <= 0
				|| seller == null
				|| seller.length() <= 0) {
			return false;
		}
		return true;

	}

	final void pay() {
		// start pay for this order.
		mProgress = BaseHelper.showProgress(PayActivity.this, null, "正在支付", false,
				true);
		boolean useSpeed = false;
		try {

			String orderInfo = AlipayUtil.getOrderInfo(mOrderId, mOrderTotal,
					mProductTitle, mProductTeaser);

			String signType = AlipayUtil.getSignType();
			// The signature covers orderInfo before the sign fields are appended, and is then
			// URL-encoded as UTF-8.
			String sign = AlipayUtil.sign(signType, orderInfo);
			Log.v("sign:", sign);

			sign = URLEncoder.encode(sign, "UTF-8");

			orderInfo += "&sign=\"" + sign + "\"&" + AlipayUtil.getSignType();

			Log.v("orderInfo:", orderInfo);
			MobileSecurePayer msp = new MobileSecurePayer();
			// The 1 passed here matches the only message case PayActivity$MyHandler handles.
			useSpeed = msp.pay(orderInfo, mHandler, 1,
					PayActivity.this);

		} catch (Exception ex) {
			closeProgress();
			MyToast.toast(this, R.string.remote_call_failed,
					Toast.LENGTH_SHORT);

		}

		if (useSpeed) {
			// the original progressDialog that should close and the speed
			// progress is just ahead of it, so the original progress should be
			// replaced
			closeProgress();
			mProgress = BaseHelper.showProgress(PayActivity.this, null,
					"正在支付", false, true);
		}

	}

	void closeProgress() {
		try {
			// Clearing the field turns repeated calls into no-ops; dismiss errors are only
			// printed.
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	void paySuccess(){
		Intent intent=new Intent(this, PaySuccessActivity.class);
		// A title containing "vip" in any letter case tells PaySuccessActivity to show its VIP
		// code views.
		if (mProductTitle.toLowerCase().contains("vip")) {
			intent.putExtra("type", "vip");
		}
		startActivity(intent);
		finish();
	}

}
