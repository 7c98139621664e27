/*
 * Reports the outcome of the checklist upload request through the fragment. onStart shows the
 * fragment's progress dialog pd, and onFinish dismisses it. onSuccess and onFailure report through
 * MyToast. A response containing "true" counts as success: the handler then sends two broadcasts
 * and finishes the fragment. Any other response shows upload_failed. The fragment's pd must exist
 * before the request starts.
 */
package com.brarenia.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

class NutritionCheckAdultFragment$UploadResponseHandler
  extends AsyncHttpResponseHandler
{
  final NutritionCheckAdultFragment fragment;

  NutritionCheckAdultFragment$UploadResponseHandler(NutritionCheckAdultFragment fragment)
  {
    this.fragment=fragment;
  }
  
  public void onFailure(Throwable error, String content)
  {
    super.onFailure(error, content);
    // The failure toast appends the raw response content to a fixed prefix instead of using the
    // upload_failed string.
    MyToast.toast(fragment.getActivity(), 
      "失败:" + content, Toast.LENGTH_SHORT);
  }
  
  public void onFinish()
  {
    super.onFinish();
    // onFinish runs after either outcome, so the dialog is dismissed on both success and failure.
    fragment.pd.dismiss();
  }
  
  public void onStart()
  {
    super.onStart();
    fragment.pd.setMessage("提交中,请稍候...");
    fragment.pd.show();
  }
  
  public void onSuccess(String content)
  {
    super.onSuccess(content);
    // This is a substring test, so any body containing "true" anywhere, such as {"result":true},
    // counts as success.
    if (content.contains("true")) {
      MyToast.toast(fragment.getActivity(), 
        fragment.getResources().getString(R.string.upload_success), Toast.LENGTH_SHORT);
      // Both broadcasts carry only a fixed action string and no extras, and both are sent before
      // fragment.finish is called.
      fragment.getActivity().sendBroadcast(new Intent("com.brarenia.myyesudoo"));
      fragment.getActivity().sendBroadcast(new Intent("com.brarenia.yueshi"));
      fragment.finish();
    } else {
      MyToast.toast(fragment.getActivity(), 
        fragment.getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT);
    }
  }
}
