/*
 * Screen for gaining VIP status: the user types or scans a membership code and activates it, or
 * goes on to buy one. scanQrCode opens CameraActivity for a result, and onActivityResult copies
 * the "result" extra into vipCodeEt. activate sends that text, with the current uid, through
 * NetEngine. The response handler shows a progress dialog from onStart to onFinish and toasts the
 * outcome.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.Zbar.CameraActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import timber.log.Timber;

@FLayout(R.layout.fragment_vip_qualification)
@FTitle(R.string.get_vip_qualification)
public class VipQualificationFragment extends FakeActionBarFragment {

    /**
     * A new dialog is created in each request's onStart and dismissed in its onFinish, so this
     * field refers to the latest request's dialog.
     */
    ProgressDialog pd;

    @InjectView(R.id.vipCodeEt)
    EditText vipCodeEt;

    private static final int REQUEST_SCAN = 1;

    @OnClick({R.id.qrCodeBt})
    void scanQrCode() {
        startActivityForResult(new Intent(getActivity(), CameraActivity.class), REQUEST_SCAN);
    }

    @OnClick({R.id.activateVipCodeBt})
    void activate() {

        String code = vipCodeEt.getText().toString();
        System.out.println(code);
        // An empty code sends nothing and shows no feedback.
        if (!TextUtils.isEmpty(code)) {
            NetEngine.activateMembershipCode("", code, appConfig.getUid() + "", new AsyncHttpResponseHandler() {

                public void onFailure(java.lang.Throwable error, java.lang.String content) {
                    super.onFailure(error, content);

                    System.out.println("操作结果:" + content);
                    String errorMessage = App.getInstance().getString(R.string.failed);
                    // Two known server texts map to Chinese messages for an unknown card and an
                    // already used card. Any other failure shows the generic failed string.
                    if (content != null && content.contains("no find this card")) {
                        errorMessage = "会员卡号无效";
                    } else if (content != null && content.contains("The card had been used")) {
                        errorMessage = "卡号已被使用";
                    }
                    MyToast.toast(getActivity(), errorMessage, Toast.LENGTH_SHORT);
                };

                @Override
                public void onFinish() {
                    super.onFinish();
                    pd.dismiss();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    pd = new ProgressDialog(getActivity());
                    pd.setMessage("正在执行，请稍后...");
                    pd.show();
                }

                public void onSuccess(String content) {
                    super.onSuccess(content);
                    System.out.println("操作结果:" + content);
                    // Only the exact body "[true]" counts as success; any other body is reported
                    // as failure.
                    if ("[true]".equals(content)) {
                        MyToast.toast(getActivity(), "操作成功", Toast.LENGTH_SHORT);
                    } else {
                        MyToast.toast(getActivity(), "操作失败", Toast.LENGTH_SHORT);
                    }
                };
            });
        }

    }

    @OnClick({R.id.buyVipBt})
    void buyVip() {
        startFragment(BuyVipQualificationFragment.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("requestcode:%s", requestCode);
        // Other request codes and cancelled scans are ignored. A result without extras leaves the
        // field unchanged.
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = null;
            if (bundle != null) {
                result = bundle.getString("result");
                vipCodeEt.setText(result);
            }
        }
    }

}
