/*
 * Reports the upload request's progress and outcome through the activity. onStart sets a wait
 * message on the activity's progress dialog pd and shows it, onFinish dismisses it, and onFailure
 * shows a connection-failed toast. onSuccess inspects the reply body, so pd must exist before the
 * request starts.
 */
package com.brarenia.nutrition;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

class UploadResponseHandler extends AsyncHttpResponseHandler {
    final NutritionCheckAdultActivity activity;

    UploadResponseHandler(NutritionCheckAdultActivity activity) {
        this.activity = activity;
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        MyToast.toast(this.activity.getApplicationContext(), "连接服务器失败", Toast.LENGTH_SHORT);
    }

    public void onFinish() {
        super.onFinish();
        this.activity.pd.dismiss();
    }

    public void onStart() {
        super.onStart();
        this.activity.pd.setMessage("提交中,请稍候...");
        this.activity.pd.show();
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        // Success is a plain substring test: any body containing "true", such as {"ok":true},
        // counts. Anything else shows the failure toast and leaves the form open.
        if (content.contains("true")) {
            MyToast.toast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.upload_success), Toast.LENGTH_SHORT);
            // Both broadcasts go out before finish() closes the activity; this is the only path
            // that closes it.
            this.activity.sendBroadcast(new Intent("com.brarenia.myyesudoo"));
            this.activity.sendBroadcast(new Intent("com.brarenia.yueshi"));
            this.activity.finish();
            return;
        }
        MyToast.toast(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT);
    }
}
