/*
 * Checks a password change on the device, sends it to the server, and on a "[true]" reply saves
 * the new password in appConfig and closes the screen. The injected submit button calls submit().
 * It checks in order that the trimmed old password equals appConfig.getPassword(), that the new
 * password is not blank, and that both new entries match. At the first failure it shows a toast
 * and stops. The request's callbacks drive the progress dialog pd, showing it in onStart and
 * dismissing it in onFinish.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FMenu.Position;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

/**
 * The right-side menu item uses ITEM_CHANGE_SECRET_QUESTION as its id and opens
 * ChangePasswordProtectionFragment.
 */
@FLayout(value=R.layout.change_password) @FTitle(R.string.password_management) @FMenu(names="密保",icons=0,ids={ChangePasswordFragment.ITEM_CHANGE_SECRET_QUESTION},fragments={ChangePasswordProtectionFragment.class},positions=FMenu.Position.RIGHT)
public class ChangePasswordFragment extends FakeActionBarFragment {
	// These three fields are set by the view injector and nulled by its reset, so submit() relies
	// on the view being bound.
	EditText et_OldPassword;
	EditText et_NewPassword1;
	EditText et_NewPassword2;
	public void submit(){
		// Only the typed text is trimmed. For example, with a stored password "abc", the input "
		// abc " passes, but a stored value with spaces never matches.
		if(!et_OldPassword.getText().toString().trim().equals(appConfig.getPassword())){
			MyToast.toast(getActivity(), "原密码错误", Toast.LENGTH_SHORT);
		}else if(et_NewPassword1.getText().toString().trim().equals("")){
			MyToast.toast(getActivity(), "新密码不能为空", Toast.LENGTH_SHORT);
		}
		else if(!et_NewPassword1.getText().toString().trim().equals(et_NewPassword2.getText().toString().trim())){
			MyToast.toast(getActivity(), "两次密码输入不一致，请重新输入...", Toast.LENGTH_SHORT);
		}else{
			// pd is assigned before the request starts because the handler's onStart and onFinish
			// use it.
			pd = new ProgressDialog(ChangePasswordFragment.this.getActivity());
			NetEngine.changePassowrd(""+appConfig.getUid(), et_OldPassword.getText()
					.toString(), et_NewPassword1.getText().toString(),
					new AsyncHttpResponseHandler(){
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					MyToast.toast(ChangePasswordFragment.this.getActivity(), "请检查网络连接", Toast.LENGTH_SHORT);
				}
				@Override
				public void onFinish() {
					super.onFinish();
					pd.dismiss();
				}
				@Override
				public void onStart() {
					super.onStart();
					pd.setMessage("正在修改密码,请稍后...");
					pd.show();
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// Only the exact body "[true]" counts as success; any other body is shown to
					// the user as the toast text.
					if ("[true]".equals(content)) {
						MyToast.toast(ChangePasswordFragment.this.getActivity(), "修改成功", Toast.LENGTH_SHORT);
						appConfig.setPassword(et_NewPassword1.getText().toString());
						// setPassword is updated in both branches. This check only picks which
						// further slot also gets the new password, depending on whether the
						// username equals getMyName().
						if(appConfig.getUsername().equals(appConfig.getMyName())){
							appConfig.setMyPassword(et_NewPassword1.getText().toString());
						}else{
							appConfig.setItPassword(et_NewPassword1.getText().toString());
						}
						ChangePasswordFragment.this.finish();
					} else {
						MyToast.toast(ChangePasswordFragment.this.getActivity(), content, Toast.LENGTH_SHORT);
					}

				}
			});
		}
	}
	// Points at the dialog of the latest request; each submit that passes the checks replaces it.
	ProgressDialog pd;
	public final static int ITEM_CHANGE_SECRET_QUESTION = 1;
}
