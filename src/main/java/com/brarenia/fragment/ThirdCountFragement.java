/*
 * Shows whether the signed-in account is linked to QQ Zone (pid 3) and Sina Weibo (pid 2), and
 * lets the user link or unlink each one. On start, getBindMessage fetches the server's binding
 * list, praseJsonBind turns it into bindDate, and intView sets the two labels. Tapping an unbound
 * row starts ShareSDK authorization; success reaches mPaHandler, which calls bindThird, and a
 * successful bind reloads the list. Tapping a bound row asks for confirmation, looks up that
 * provider's open_id in bindDate and calls unBindeThird. The label text doubles as the state that
 * onClick reads.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.activity.BaseActivity;
import com.brarenia.activity.LoginActivity;
import com.brarenia.chat.service.XMPPService;
import com.brarenia.engine.NetEngine;
import com.brarenia.service.BBSService;
import com.brarenia.service.StepService;
import com.brarenia.util.MyToast;
import com.brarenia.view.BrareniaDialog;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.HttpResponseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdCountFragement extends BaseActivity implements View.OnClickListener {
	private ImageView img_back;
	private LinearLayout qqPart;
	private LinearLayout sinaPart;
	private TextView weixin;
	Platform platform;
	/**
	 * One map per server binding, holding the pid, access_token and open_id strings; rebuilt by
	 * praseJsonBind and read by intView and both unbind dialogs.
	 */
	ArrayList<HashMap<String, String>> bindDate = new ArrayList<HashMap<String, String>>();
	private int pid;
	/**
	 * Raw JSON text of the last binding list: set from the intent extra in onCreate, replaced on a
	 * successful fetch, reset to null when a fetch fails.
	 */
	String bindState = null;
	TextView qq;
	TextView sina;
	/**
	 * Holds the confirm dialog last shown, so the negative buttons can dismiss it through this
	 * field.
	 */
	AlertDialog dialog = null;

	/**
	 * A single builder, created and titled in onCreate; each bound-row click replaces its message
	 * and buttons before creating a new dialog.
	 */
	AlertDialog.Builder builder = null;
	SharedPreferences user_login = null;
	SharedPreferences user_token = null;

	/**
	 * ShareSDK authorization callbacks only post messages to mPaHandler: what 1 for success, what
	 * 2 with the Throwable in obj. Cancel posts nothing, so the labels stay as they were.
	 */
	private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
		@Override
		public void onError(Platform platform, int action, Throwable t) {
			System.out.println("======授权失败=====");
			// 这里用户权限验证失败
			Message msg = mPaHandler.obtainMessage(2);
			msg.obj = t;
			msg.sendToTarget();

		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			// 这里用户权限验证成功
			mPaHandler.sendEmptyMessage(1);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			// 这里用户权限验证取消了

		}
	};

	/**
	 * Runs on the thread that created it, the activity's main thread, so the toast, the bind
	 * request and the error dialog are built there.
	 */
	Handler mPaHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				MyToast.toast(ThirdCountFragement.this, "授权成功", Toast.LENGTH_SHORT);
				bindThird();
				break;
			case 2:
				Throwable t = (Throwable) msg.obj;
				BrareniaDialog.Builder builder = new BrareniaDialog.Builder(ThirdCountFragement.this);
				builder.setTitle(getString(R.string.authorize_failed)).setMessage(getString(R.string.error_msg_with_colon, t.getMessage()))
						.show();
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Handles the bind request made by bindThird.
	 */
	private JsonHttpResponseHandler tpLoginHandler = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(java.lang.Throwable e, JSONArray errorResponse) {
			super.onFailure(e, errorResponse);
			e.printStackTrace();
			// 发生http 401,可能跟授权过期，提示重新授权
			if (e instanceof HttpResponseException) {
				HttpResponseException he = (HttpResponseException) e;
				if (he.getStatusCode() == 401) {
					MyToast.toast(ThirdCountFragement.this, "关联失效，请重新授权", Toast.LENGTH_SHORT);
					platform.removeAccount();
					platform.authorize();
					return;
				}
			}

			BrareniaDialog.Builder builder = new BrareniaDialog.Builder(ThirdCountFragement.this);
			builder.setTitle(getString(R.string.tplogin_failed)).setMessage(getString(R.string.error_msg_with_colon, e.getMessage())).show();
		}

		@Override
		public void onFinish() {
			super.onFinish();
		};

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			getBindMessage();
		}

	};

	/**
	 * Needs platform already set by qqLogin or weiboLogin and authorized, so its local store has
	 * the user id and token. The account's stored username and password go with them.
	 */
	public void bindThird() {
		System.out.println("要绑定的信息是===" + platform.getId() + "==" + platform.getDb().getUserId());
		NetEngine.tpBind(platform.getId(), platform.getDb().getUserId(), platform.getDb().getToken(), appConfig.getUsername(),
				appConfig.getPassword(), tpLoginHandler);

	}

	/**
	 * Requests the binding list with id 0. On failure, a fixed not-found message means the account
	 * has no bindings. Any other error leads to a session check: if that check also fails, the
	 * session is treated as expired and the user is logged out; if it succeeds, the user is only
	 * asked to retry.
	 */
	public void getBindMessage() {
		NetEngine.tpInfo(0, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(java.lang.Throwable e, org.json.JSONArray errorResponse) {
				super.onFailure(e, errorResponse);
				// Compares the whole error array's text with one exact message, so any change in
				// wording falls through to the session check.
				if (errorResponse.toString().equals("[\"Not Found: No user binding information found for the specified provider id.\"]")) {
					MyToast.toast(ThirdCountFragement.this, "该账号没有绑定信息", Toast.LENGTH_SHORT);
				} else {
					NetEngine.getSession(new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(java.lang.Throwable error, String content) {
							super.onFailure(error, content);
							MyToast.toast(appConfig.context, "会话过期，正在注销跳转至登陆界面", Toast.LENGTH_SHORT);
							// 关闭服务
							Context context = App.getInstance();
							Intent mIntent = new Intent(context, XMPPService.class);
							mIntent.setAction("com.brarenia.XMPPSERVICE");
							context.stopService(mIntent);

							Intent stepIntent = new Intent(context, StepService.class);
							context.stopService(stepIntent);
							MyToast.toast(appConfig.context, "注销成功", Toast.LENGTH_SHORT);

							if (!"".equals(appConfig.getUsername())) {
								Intent intent = new Intent(appConfig.context, BBSService.class);
								appConfig.context.stopService(intent);
							}
							// Clears the login: token -1, isAtLogin false, login method 1, blank
							// username, password and picture, uid 0.
							user_token.edit().putInt("token", -1).commit();
							user_login.edit().putBoolean("isAtLogin", false).commit();
							appConfig.setLoginMethod(1);
							appConfig.setUsername("");
							appConfig.setPassword("");
							appConfig.setUser_pic("");
							appConfig.setUid(0);
							Intent intent = new Intent(appConfig.context, BBSService.class);
							appConfig.context.stopService(intent);
							// 跳转至登陆界面
							startActivity(new Intent(appConfig.context, LoginActivity.class));
							((Activity) appConfig.context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
							// Closes this screen so that Back does not return to it while logged
							// out.
							finish();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							MyToast.toast(App.getInstance(), "获取数据失败，请重试", Toast.LENGTH_SHORT);
						}

					});
				}
				bindState = null;

			}

			@Override
			public void onSuccess(org.json.JSONArray response) {
				super.onSuccess(response);
				System.out.println("成功==========1");
				bindState = response.toString();
				praseJsonBind(bindState);
			}
		});
	}

	/**
	 * 根据接收到的数据设置
	 */
	public void intView() {

		// Resets both labels to unbound, then marks the bound ones from bindDate: pid 2 sets Sina
		// and pid 3 sets QQ; other pids are ignored. For example, pids ["3"] give QQ bound and
		// Sina unbound. A non-numeric pid throws NumberFormatException.
		qq.setText("未绑定");
		sina.setText("未绑定");
		for (int i = 0; i < bindDate.size(); i++) {
			int a = Integer.parseInt(bindDate.get(i).get("pid"));
			if (a == 2) {
				sina.setText("已绑定");
			} else if (a == 3) {
				qq.setText("已绑定");
			}
		}
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.qq_part:
			// Chooses by the label text. A label showing neither value does nothing.
			if (qq.getText().equals("未绑定")) {
				qqLogin();
			} else if (qq.getText().equals("已绑定")) {
				builder.setMessage("你要解除绑定QQ吗？");
				builder.setPositiveButton("解除", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Takes the open_id of the first pid 3 entry; it stays null if there is
						// none and is passed on as null.
						String open_id = null;
						for (int i = 0; i < bindDate.size(); i++) {
							int a = Integer.parseInt(bindDate.get(i).get("pid"));
							if (a == 3) {
								open_id = bindDate.get(i).get("open_id");
								break;

							}

						}
						unBindeThird(3, open_id);
					}
				});
				builder.setNegativeButton("不解除", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ThirdCountFragement.this.dialog.dismiss();
					}
				});
				// A new dialog is created on every click from the shared builder.
				dialog = builder.create();
				dialog.show();
			}
			break;

		case R.id.sina_part:
			if (sina.getText().equals("未绑定")) {
				weiboLogin();
			} else if (sina.getText().equals("已绑定")) {
				System.out.println("要解除绑定sina");
				builder.setMessage("你要解除绑定新浪微博吗？");
				builder.setPositiveButton("解除", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.out.println("要绑定Sina");
						String open_id = null;
						for (int i = 0; i < bindDate.size(); i++) {
							int a = Integer.parseInt(bindDate.get(i).get("pid"));
							if (a == 2) {
								open_id = bindDate.get(i).get("open_id");
								break;

							}

						}
						unBindeThird(2, open_id);
					}
				});
				builder.setNegativeButton("不解除", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ThirdCountFragement.this.dialog.dismiss();
					}
				});
				dialog = builder.create();
				dialog.show();
			}
			break;

		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: qq and sina are looked up before getBindMessage, because its callback
		// writes to them through intView.
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		user_login = getSharedPreferences("user_login", Context.MODE_PRIVATE);
		user_token = getSharedPreferences("user_token", Context.MODE_PRIVATE);
		setContentView(R.layout.third_list);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		builder = new AlertDialog.Builder(ThirdCountFragement.this);
		builder.setTitle("解除绑定");
		// The extra is only stored and logged here; the fetched list replaces it on success.
		bindState = this.getIntent().getStringExtra("bind");
		System.out.println("进入当前的activity的数据是===" + bindState);
		qq = (TextView) findViewById(R.id.qq_bind);
		sina = (TextView) findViewById(R.id.sina_bind);
		getBindMessage();
		qqPart = (LinearLayout) findViewById(R.id.qq_part);
		sinaPart = (LinearLayout) findViewById(R.id.sina_part);
		qqPart.setOnClickListener(this);
		sinaPart.setOnClickListener(this);

	}

	/**
	 * 取去json数据中的pid
	 * 
	 * @param bindList
	 */
	public void praseJsonBind(String bindList) {
		// Cleared first, so stale bindings never survive a reload. If parsing fails, for example
		// on a missing key, the entries parsed before the error are kept and intView still runs.
		bindDate.clear();
		try {
			JSONArray array = new JSONArray(bindList);
			System.out.println("数组的长度是======" + array.length());
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObj = array.getJSONObject(i);
				HashMap<String, String> bindDateMap = new HashMap<String, String>();
				bindDateMap.put("pid", jsonObj.getString("pid"));
				bindDateMap.put("access_token", jsonObj.getString("access_token"));
				bindDateMap.put("open_id", jsonObj.getString("open_id"));
				bindDate.add(bindDateMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("传过来的值是" + bindDate.size());

		intView();
	}

	/**
	 * 用户qq空间登录
	 */
	public void qqLogin() {

		System.out.println("=======QQ空间登陆=====");
		// Any cached authorization is removed, so authorize always asks the user again rather than
		// reusing old tokens.
		pid = 3;
		platform = ShareSDK.getPlatform(this, QZone.NAME);
		System.out.println("====platform===" + platform.getName());
		if (platform.isValid()) {
			platform.removeAccount();
		}
		platform.setPlatformActionListener(mPlatformActionListener); // 设置授权事件回调
		platform.authorize();
	}

	/**
	 * 解除第三方绑定
	 */
	public void unBindeThird(int pid, String access_token) {

		// The second argument is sent as given; both callers pass an open_id. On success the label
		// is set to unbound at once, and the list is reloaded as well.
		NetEngine.tpUnbind(pid, access_token, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(java.lang.Throwable e, org.json.JSONObject errorResponse) {
				super.onFailure(e, errorResponse);
				MyToast.toast(App.getInstance(), "解除绑定失败", Toast.LENGTH_SHORT);
			}

			public void onSuccess(org.json.JSONObject response) {
				super.onSuccess(response);
				MyToast.toast(App.getInstance(), "解除绑定成功", Toast.LENGTH_SHORT);
				System.out.println("解除成功=====" + response.toString());
				getBindMessage();
				// Here pid is the method parameter, not the field.
				if (pid == 2) {
					sina.setText("未绑定");
				} else if (pid == 3) {
					qq.setText("未绑定");
				}
			}
		});

	}

	void weiboLogin() {
		// 新浪微薄
		System.out.println("========新浪微博登陆========");
		// Same flow as qqLogin, with pid 2 and the Sina Weibo platform.
		pid = 2;
		platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);

		if (platform.isValid()) {
			platform.removeAccount();
		}
		platform.setPlatformActionListener(mPlatformActionListener); // 设置授权事件回调
		platform.authorize();
	}
}
