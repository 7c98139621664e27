/*
 * Screen with an action-bar menu whose single right-hand "完成" item submits eight family-history
 * check boxes. On submit, the boxes are encoded in pairs into four string codes and posted through
 * NetEngine with the user id. The progress dialog is created in onActivityCreated and is shown and
 * dismissed by the response handler, so a submit must come after that callback. A "[true]" reply
 * shows a toast, sends the "com.brarenia.healthyasses" broadcast and finishes the screen; any
 * other reply or a failure only shows a toast.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

@FLayout(R.layout.fragment_heredity_check)
@FTitle(R.string.heredity_check)
@FMenu(fragments = { Fragment.class }, ids = { HeredityCheckFragment.ITEM_SUBMIT }, names = { "完成" }, icons = { 0 },

    positions = { FMenu.Position.RIGHT })
public class HeredityCheckFragment extends FakeActionBarFragment {
  // Menu id declared in the @FMenu ids array and matched in onMenuItemClicked.
  public static final int ITEM_SUBMIT = 1;
  CheckBox cb1;
  CheckBox cb2;
  CheckBox cb3;
  CheckBox cb4;
  CheckBox cb5;
  CheckBox cb6;
  CheckBox cb7;
  CheckBox cb8;
  // Stays null until initData runs from onActivityCreated.
  ProgressDialog pd = null;
  // These four codes are rebuilt from the boxes on every submit; they are fields only so the
  // handler setup can read them.
  private String gout = null;
  private String obesity = null;
  private String diabetes = null;
  private String hypertension = null;

  private void initData() {
    pd = new ProgressDialog(getActivity());
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.initData();
  }

  @Override
  protected void onMenuItemClicked(int menuItemId) {
    // Only ITEM_SUBMIT has an action; any other id falls through and does nothing.
    switch (menuItemId) {
      case ITEM_SUBMIT:
        uploadHeredity();
        break;
    }
  }

  public void uploadHeredity() {
    // Gout is a yes/no flag: "1" if either box is ticked, "0" only when both are clear.
    if (!cb1.isChecked() && !cb2.isChecked()) {
      gout = "0";
    } else {
      gout = "1";
    }

    // Obesity counts the ticked boxes, so both gives "2", exactly one gives "1" and none gives
    // "0".
    if (cb3.isChecked() && cb4.isChecked()) {
      obesity = "2";
    } else if (!cb3.isChecked() && !cb4.isChecked()) {
      obesity = "0";
    } else {
      obesity = "1";
    }

    // Diabetes is a two-bit value with cb5 as the high bit. cb5 alone gives "2", cb6 alone gives
    // "1", both give "3" and neither gives "0".
    if (cb5.isChecked() && cb6.isChecked()) {
      diabetes = "3";
    } else if (cb5.isChecked()) {
      diabetes = "2";

    } else if (cb6.isChecked()) {
      diabetes = "1";
    } else {
      diabetes = "0";
    }

    // Same two-bit scheme as diabetes, with cb7 as the high bit and cb8 as the low bit.
    if (cb7.isChecked() && cb8.isChecked()) {
      hypertension = "3";
    } else if (cb7.isChecked()) {
      hypertension = "2";
    } else if (cb8.isChecked()) {
      hypertension = "1";
    } else {
      hypertension = "0";
    }
    NetEngine.uploadHeredity(gout, obesity, diabetes, hypertension, "" + appConfig.getUid(), new AsyncHttpResponseHandler() {
      @Override
      public void onStart() {
        super.onStart();
        pd.setMessage("正在提交");
        pd.show();
      }

      @Override
      public void onSuccess(String response) {
        super.onSuccess(response);
        // The reply can arrive after the fragment is detached. Returning here avoids using a null
        // activity for the toast and the broadcast.
        if (getActivity() == null) {
          return;
        }
        // This is an exact string match, so any other body, including added whitespace, is treated
        // as a failed upload.
        if ("[true]".equals(response)) {
          MyToast.toast(getActivity(), getResources().getString(R.string.upload_success), Toast.LENGTH_SHORT);
          Intent intent = new Intent("com.brarenia.healthyasses");

          getActivity().sendBroadcast(intent);
          finish();
        } else {
          MyToast.toast(getActivity(), getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT);
        }
      }

      @Override
      public void onFinish() {
        super.onFinish();
        // In loopj's handler, onFinish follows both success and failure, so the dialog is closed
        // on either path.
        pd.dismiss();
      }

      @Override
      public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        MyToast.toast(getActivity(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
      }
    });
  }
}
