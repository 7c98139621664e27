/*
 * Links a third-party login to an existing account that the user types in. The platform id, open
 * id and access token come from the launching intent. A click on the bind button sends them with
 * the credentials through NetEngine.tpBind to mHandler, which stores the profile in appConfig and
 * then starts checkNewPeople. That check either sends a new user to InitChooser or runs
 * checkMibao, which ends at MainActivity or offers SecretActivity. A confirmed return from
 * SecretActivity restarts checkNewPeople, and one shared mloginDialog is used by all three request
 * handlers.
 */
package com.brarenia.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.engine.NetEngine;
import com.brarenia.service.BBSService;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import java.net.UnknownHostException;

import org.apache.http.client.HttpResponseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTPActivity extends BaseActivity {

	private String accessToken;
	private String openId;

	// Third-party platform id passed in by the launching intent
	private int pid;
	/**
	 * Captured by bindAccount at click time and read later by the asynchronous callbacks, which
	 * save them to appConfig and greet the user by name.
	 */
	String username;
	String password;

	private EditText mUsernameET;;

	private EditText mPasswordET;

	/**
	 * Created anew in mHandler.onStart and reused by the later checks, which only change its
	 * message, show it or dismiss it. It is null until the first bind request starts.
	 */
	ProgressDialog mloginDialog;
	boolean isCheckNewPeople = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ShareSDK.initSDK(this);
		super.onCreate(savedInstanceState);

		int layoutRes = App.isWeightloss() ? R.layout.login_tp_weightloss : R.layout.login_tp_adult;
		setContentView(layoutRes);
		ButterKnife.inject(this);
		mUsernameET = (EditText) findViewById(R.id.et_username);
		// Pre-fills the last saved username, and an empty stored name leaves the field blank.
		if (!appConfig.getUsername().equals("")) {
			mUsernameET.setText(appConfig.getUsername());
		}
		mPasswordET = (EditText) findViewById(R.id.et_password);
		init();

	}

	/**
	 * Handles the tpBind request. onStart shows the progress dialog and onSuccess or onFailure
	 * reports the outcome. onFinish closes the dialog and goes on to checkNewPeople only after a
	 * successful bind with a stored username.
	 */
	AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		private boolean bindOk;

		@Override
		public void onFailure(Throwable arg0) {
			super.onFailure(arg0);
			arg0.printStackTrace();
		}

		// Maps the failure to a message: an unreachable host gives a network error, HTTP 401 a
		// wrong-credentials message, and HTTP 406 an already-logged-in message plus an automatic
		// logout. Anything else gives a generic bind error.
		@Override
		public void onFailure(Throwable arg0, String arg1) {
			super.onFailure(arg0, arg1);
			String result = "绑定出错";
			if (arg0 instanceof UnknownHostException) {
				result = "网络访问失败";
			} else if (arg0 instanceof HttpResponseException) {
				HttpResponseException res = (HttpResponseException) arg0;
				int statusCode = res.getStatusCode();
				switch (statusCode) {
				case 401:
					result = "用户名或密码错误";
					break;
				case 406:
					result = "您已登录，正在自动注销，请在自动注销后重新绑定";
					NetEngine.logout(new NetEngine.LogoutHandler() {
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							MyToast.toast(LoginTPActivity.this, "注销成功", Toast.LENGTH_SHORT);
						}
					});
					break;
				}
			}
			MyToast.toast(getApplicationContext(), result, Toast.LENGTH_SHORT);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			mloginDialog.dismiss();
			if (bindOk && appConfig.getUsername() != null && !"".equals(appConfig.getUsername())) {
				checkNewPeople();
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			// Reset on each new request so that a success from an earlier bind can't trigger
			// checkNewPeople for a failed one.
			bindOk = false;
			mloginDialog = new ProgressDialog(LoginTPActivity.this);
			mloginDialog.setMessage("绑定中,请稍后...");
			mloginDialog.show();
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			try {
				// Set before parsing, so a response whose JSON fails to parse still leads to
				// checkNewPeople in onFinish once the credentials are saved.
				bindOk = true;
				appConfig.clear();
				appConfig.setUsername(username);
				appConfig.setPassword(password);
				MyToast.toast(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT);

				if (!"".equals(appConfig.getUsername())) {
					Intent i = new Intent(LoginTPActivity.this, BBSService.class);
					startService(i);
				}

				// Expects a user object with an integer uid, a picture string, a roles object and
				// a relationships array; a missing member jumps to the catch, which shows a toast.
				JSONObject user_json = new JSONObject(content).getJSONObject("user");
				appConfig.setUid(user_json.getInt("uid"));
				appConfig.setIsDoctor(checkIsDoctor(content));
				appConfig.setUser_pic(user_json.getString("picture"));

				appConfig.setMyName(username);
				appConfig.setMyPassword(password);
				appConfig.setMyUid(user_json.getInt("uid"));
				appConfig.setMyPic(user_json.getString("picture"));
				// An empty array reads back as [], so only a non-empty list gets here, and only
				// its first entry is copied.
				if (!"[]".equals(user_json.getString("relationships"))) {
					JSONArray relationship = user_json.getJSONArray("relationships");
					JSONObject it_json = relationship.getJSONObject(0);
					appConfig.setItName(it_json.getString("name"));
					appConfig.setItPassword(password);
					appConfig.setItUid(it_json.getInt("uid"));
					appConfig.setItPic(user_json.getString("picture"));
				}
			} catch (JSONException e) {
				MyToast.toast(getApplicationContext(), "信息获取出错", Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
		}
	};

	/**
	 * Scans the values of the user's roles object and returns true on the first one that equals
	 * Doctor, ignoring case. For example, roles {"2":"doctor"} gives true. Malformed JSON gives
	 * false.
	 */
	final boolean checkIsDoctor(String json) {
		boolean isDr = false;
		JSONObject roles_json;
		try {
			JSONObject user_json = new JSONObject(json).getJSONObject("user");
			roles_json = user_json.getJSONObject("roles");
			JSONArray names = roles_json.names();
			for (int i = 0; i < names.length(); i++) {
				String string = names.getString(i);
				String role = roles_json.getString(string);
				if ("Doctor".equalsIgnoreCase(role)) {
					isDr = true;
					return isDr;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isDr;
	}

	/**
	 * Asks the server, by uid, whether the bound account is new. It runs after a successful bind
	 * and again after a confirmed return from SecretActivity.
	 */
	final void checkNewPeople() {
		if (Utils.isConnected()) {
			NetEngine.downQuota(appConfig.getUid() + "", new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable arg0, String arg1) {
					super.onFailure(arg0, arg1);
					MyToast.toast(getApplicationContext(), "账号检测失败", Toast.LENGTH_SHORT);
					startActivity(new Intent(LoginTPActivity.this, MainActivity.class));
					finish();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					if (mloginDialog != null && mloginDialog.isShowing()) {
						mloginDialog.dismiss();
					}
					// onFinish follows onSuccess, so an existing account flagged there moves on to
					// the security-question check, while a new user has already been sent to
					// InitChooser.
					if (isCheckNewPeople) {
						checkMibao();
					}
				}

				@Override
				public void onStart() {
					super.onStart();
					// mHandler.onFinish has already dismissed the dialog, so only its text changes
					// here; checkMibao or onActivityResult shows it again.
					mloginDialog.setMessage("正在检测账号状态");
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					MyToast.toast(getApplicationContext(), "账号检测完成", Toast.LENGTH_SHORT);
					if ("[false]".equals(content)) {
						// 新用户，先去初始化
						MyToast.toast(getApplicationContext(),username + "您好,新用户请先进行初始化", Toast.LENGTH_SHORT);
						startActivity(new Intent(LoginTPActivity.this, InitChooser.class));
						finish();
					} else {
						isCheckNewPeople = true;
					}
				}
			});
		} else {
			MyToast.toast(this, "请检查手机网络", Toast.LENGTH_SHORT);
		}
	}

	private void init() {
		Intent intent = getIntent();
		pid = intent.getIntExtra("pid", -1);
		openId = intent.getStringExtra("open_id");
		accessToken = intent.getStringExtra("access_token");
	}

	// Click handler for R.id.bindAccountBt, wired up by LoginTPActivity$$ViewInjector
	void bindAccount() {
		username = mUsernameET.getEditableText().toString();
		password = mPasswordET.getEditableText().toString();
		// "".endsWith(s) is true only when s is empty, so blank or whitespace-only input is
		// rejected. For example, "  " trims to "" and fails.
		if ("".endsWith(username.trim())) {
			MyToast.toast(this, "用户名不能为空", Toast.LENGTH_SHORT);
		} else if ("".endsWith(password.trim())) {
			MyToast.toast(this, "密码不能为空", Toast.LENGTH_SHORT);
		} else {
			System.out.println("调用这里了");
			if (Utils.isConnected()) {
				NetEngine.tpBind(pid, openId, accessToken, username, password, mHandler);
			} else {
				MyToast.toast(this, "请检查手机网络", Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Fetches the security questions for the saved username. An empty reply, either [] or blank,
	 * prompts the user to set them, and any other reply goes to MainActivity.
	 */
	public void checkMibao() {
		if (Utils.isConnected()) {
			NetEngine.getSecret(appConfig.getUsername(), new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable arg0, String arg1) {
					super.onFailure(arg0, arg1);
					MyToast.toast(getApplicationContext(), "密保检测失败", Toast.LENGTH_SHORT);
					startActivity(new Intent(LoginTPActivity.this, MainActivity.class));
					finish();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					if (mloginDialog != null && mloginDialog.isShowing()) {
						mloginDialog.dismiss();
					}
				}

				@Override
				public void onStart() {
					super.onStart();
					mloginDialog.setMessage("正在检测密保");
					mloginDialog.show();
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					MyToast.toast(getApplicationContext(), "密保检测成功", Toast.LENGTH_SHORT);
					if ("[]".equals(content) || "".equals(content)) {
						new AlertDialog.Builder(LoginTPActivity.this).setMessage("便于您找回密码,请设置密保").setNegativeButton("以后设置", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								startActivity(new Intent(LoginTPActivity.this, MainActivity.class));
								finish();
							}
						}).setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Request code 123 is matched in onActivityResult, which reruns
								// checkNewPeople when SecretActivity returns RESULT_OK.
								startActivityForResult(new Intent(LoginTPActivity.this, SecretActivity.class), 123);
							}
						}).show();
					} else {
						startActivity(new Intent(LoginTPActivity.this, MainActivity.class));
						finish();
					}
				}
			});
		} else {

			MyToast.toast(this, "请检查手机网络", Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 123 && resultCode == RESULT_OK) {
			mloginDialog.show();
			checkNewPeople();
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			// For request 100 the returned intent has to carry a username extra, which replaces
			// the field's text.
			mUsernameET.setText(data.getStringExtra("username"));
		}
	}
}
