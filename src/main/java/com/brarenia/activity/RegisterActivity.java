/*
 * Registers a new account: onClick checks the form fields in a fixed order and only then calls
 * RegisterTask, which sends them through NetEngine and turns the server reply into a toast.
 * getVerifyCode asks the server for a verification code for the phone number, and the registration
 * request carries that number and the code the user typed. onClick fills the username, password,
 * password2, qinziname and mail fields, and RegisterTask reads them, so RegisterTask must run
 * after onClick. App edition 2 adds a child-name field and calls a separate endpoint.
 */
package com.brarenia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.util.regex.Pattern;

import timber.log.Timber;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	EditText mUsernameET;
	private EditText mPasswordET;
	private EditText mPasswordET2;
	private EditText mMail;
	private EditText mQinzinameET;

	private Button mRegisterBt;
	private String username;
	private String password;
	private String password2;
	private String qinziname;

	private String mail;

	ProgressDialog mloginDialog;

	private EditText et_Phonenumber, et_VerifyCode;
	Button btn_VerifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(App.isWeightloss() ? R.layout.register_weightloss : R.layout.register_adult);

		mloginDialog = new ProgressDialog(this);

		mUsernameET = (EditText) findViewById(R.id.et_username);

		mQinzinameET = (EditText) findViewById(R.id.et_qinziname);

		// Only edition 2 shows the child-name field. Both calls hide the same view.
		if (App.getAppEdition() != 2) {
			mQinzinameET.setVisibility(View.GONE);
			findViewById(R.id.et_qinziname).setVisibility(View.GONE);
		}

		// Prefills the username saved in appConfig, when it is not empty.
		if (!appConfig.getUsername().equals("")) {
			mUsernameET.setText(appConfig.getUsername());
		}
		mPasswordET = (EditText) findViewById(R.id.et_password);
		mPasswordET2 = (EditText) findViewById(R.id.et_password2);
		mRegisterBt = (Button) findViewById(R.id.bt_register);
		mMail = (EditText) findViewById(R.id.et_mail);
		mRegisterBt.setOnClickListener(this);

		btn_VerifyCode = (Button) findViewById(R.id.btn_verifycode);
		et_Phonenumber = (EditText) findViewById(R.id.et_phonenumber);
		et_VerifyCode = (EditText) findViewById(R.id.et_verifycode);
	}

	/**
	 * The handler shows the progress dialog on start and dismisses it on finish, so the dialog
	 * closes whether the request succeeds or fails.
	 */
	private void RegisterTask() {
		AsyncHttpResponseHandler registerHandler = new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				mloginDialog.setMessage("正在注册,请稍后...");
				mloginDialog.show();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Timber.d("register error:%s", content);
				// The two known server error texts are matched by substring. A null or unknown
				// body is reported as a connection failure.
				if (content != null && content.contains("The email address already register, try use different email")) {
					MyToast.toast(getApplicationContext(), "该邮箱地址已被使用", Toast.LENGTH_SHORT);
				} else if (content != null && content.contains("The username already register, try use different username")) {
					MyToast.toast(getApplicationContext(), "该用户名已被使用", Toast.LENGTH_SHORT);
				} else {
					MyToast.toast(getApplicationContext(), "连接服务器失败", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				mloginDialog.dismiss();
			}

			@Override
			public void onSuccess(String msg) {
				super.onSuccess(msg);
				// Any body containing "[true]" counts as success. The entered username goes back
				// to the caller as the "username" extra with RESULT_OK.
				if (msg.contains("[true]")) {
					MyToast.toast(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT);
					Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
					intent.putExtra("username", mUsernameET.getText().toString());
					setResult(RESULT_OK, intent);
					finish();
				} else if ("[\"VerifyCodeUnvalidated\"]".equals(msg)) {
					MyToast.toast(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT);
				} else if ("[\"PhoneUnused\"]".equals(msg)) {
					MyToast.toast(getApplicationContext(), "该手机号未获取验证码", Toast.LENGTH_SHORT);
				} else {
					MyToast.toast(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT);
				}
			}
		};
		// Edition 2 also sends qinziname. The phone number and the code are read and trimmed here,
		// not in onClick.
		if (App.getAppEdition() == 2) {
			NetEngine.registerVerifyQinziCode(mail, username, qinziname, password, et_Phonenumber.getText().toString()
					.trim(), et_VerifyCode.getText().toString().trim(), registerHandler);
		} else {
			NetEngine.registerVerifyCode(mail, username, password, et_Phonenumber.getText().toString().trim(),
					et_VerifyCode.getText().toString().trim(), registerHandler);
		}
	}

	/**
	 * The whole name must be word characters (ASCII letters, digits, underscore) or characters in
	 * the CJK range U+4E00 to U+9FA5, for example "张三_01" passes and "a b" or "" fail.
	 */
	private boolean isLegal(String name) {
		return Pattern.compile("^[\\w一-龥]+").matcher(name).matches();
	}

	public boolean checkMail(String mail) {
		return Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
				.matcher(mail).matches();
	}

	/**
	 * Get Vertify Code From Server
	 * 
	 * @param v
	 */
	public void getVerifyCode(View v) {
		// Only the length is checked: the trimmed input must be exactly 11 characters.
		if (et_Phonenumber.getText().toString().trim().length() != 11) {
			MyToast.toast(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT);
			return;
		}
		// Disabled while the request is pending and re-enabled in onSuccess or onFailure.
		btn_VerifyCode.setEnabled(false);

		NetEngine.getVertifyCode(et_Phonenumber.getText().toString().trim(), "register", new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				MyToast.toast(getApplicationContext(), "连接服务器失败", Toast.LENGTH_SHORT);
				btn_VerifyCode.setEnabled(true);
			}

			@Override
			public void onSuccess(String msg) {
				super.onSuccess(msg);
				if (msg == null) {
					MyToast.toast(getApplicationContext(), msg, Toast.LENGTH_SHORT);
				} else if ("[\"PhoneUsed\"]".equals(msg)) {
					MyToast.toast(getApplicationContext(), "该号码已被占用", Toast.LENGTH_SHORT);
				} else if ("[\"TooBusy\"]".equals(msg)) {
					MyToast.toast(getApplicationContext(), "操作频繁", Toast.LENGTH_SHORT);
				} else {
					// Any reply other than the two known error codes is taken to mean the code was
					// sent.
					MyToast.toast(getApplicationContext(), "验证码已发送,注意查收，请在30分钟内完成注册", Toast.LENGTH_SHORT);
				}
				btn_VerifyCode.setEnabled(true);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the reverse of the slide used when the protocol screen opens.
		this.overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_register:
			// Fields are read into members here because RegisterTask reads them from there.
			// qinziname is read even when its field is hidden.
			username = mUsernameET.getEditableText().toString();
			qinziname = mQinzinameET.getEditableText().toString();
			password = mPasswordET.getEditableText().toString();
			password2 = mPasswordET2.getEditableText().toString();
			mail = mMail.getEditableText().toString().trim();
			CheckBox cv = (CheckBox) findViewById(R.id.cb_yonghuxieyi);
			// The checks run in order, and the first one that fails shows its toast and stops.
			// RegisterTask runs only when all of them pass.
			if (!cv.isChecked()) {
				MyToast.toast(getApplicationContext(), "您还没有同意《用户协议》", Toast.LENGTH_SHORT);
			} else if ("".equals(et_Phonenumber.getText().toString().trim())) {
				MyToast.toast(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT);
			} else if ("".equals(et_VerifyCode.getText().toString().trim())) {
				MyToast.toast(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT);
			} else if ("".endsWith(username.trim())) {
				MyToast.toast(this, "用户名不能为空", Toast.LENGTH_LONG);
			} else if (!isLegal(username)) {
				MyToast.toast(this, "用户名只能为汉字、字母、数字及下划线", Toast.LENGTH_LONG);
			} else if (App.getAppEdition() == 2 && "".endsWith(qinziname.trim())) {
				MyToast.toast(this, "孩子名不能为空", Toast.LENGTH_LONG);
			} else if ("".endsWith(password.trim())) {
				MyToast.toast(this, "密码不能为空", Toast.LENGTH_LONG);
			} else if (password.trim().length() < 6 || password.trim().length() > 16) {
				MyToast.toast(this, "密码6至16位", Toast.LENGTH_SHORT);
			} else if (!password.equals(password2)) {
				MyToast.toast(this, "两次密码输入不一致", Toast.LENGTH_LONG);
			} else if ("".equals(mail.trim())) {
				MyToast.toast(this, "邮箱不能为空", Toast.LENGTH_LONG);
			} else if (!checkMail(mail.trim())) {
				MyToast.toast(this, "邮箱格式不正确", Toast.LENGTH_LONG);
			} else {
				RegisterTask();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void startYongHuXieYi(View v) {
		// Opens the user protocol screen, sliding in from the right as the reverse of
		// onBackPressed.
		Intent intent = new Intent(RegisterActivity.this, ControlProtocalActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
	}
}
