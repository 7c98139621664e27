/*
 * Settings screen showing the user's avatar, name and points, with entries to sub-screens,
 * third-party binding, an app lock toggle and logout. initView fills the header and starts an
 * asynchronous fetch whose result lands in bindInfo, which startThirdPart later passes as an
 * intent extra. onResume opens the user_login and user_token preferences that logout writes, and
 * syncs lockCb with the "openPwd" flag that openPwd toggles. Logout shows a blocking dialog. On a
 * "[true]" reply it stops services, clears the stored account and moves to LoginActivity; any
 * other reply or a failure ends the process.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.brarenia.App;
import com.brarenia.activity.LoginActivity;
import com.brarenia.activity.MainActivity;
import com.brarenia.activity.SetPasswordActivity;
import com.brarenia.activity.UserDanganActivity;
import com.brarenia.chat.service.XMPPService;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.service.BBSService;
import com.brarenia.service.StepService;
import com.brarenia.util.ImageUtil;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.json.JSONObject;

@FLayout(R.layout.fragment_settings)
@FTitle(R.string.settings)
public class SettingsFragmnet extends FakeActionBarFragment {

	@InjectView(R.id.avatarIv)
	ImageView avatarIv;
	@InjectView(R.id.nameTv)
	TextView nameTv;
	@InjectView(R.id.scoreTv)
	TextView scoreTv;
	@InjectView(R.id.lockCb)
	CheckBox lockCb;

	/**
	 * Menu id checked in onMenuItemClicked; selecting it toggles MainActivity's sliding menu.
	 */
	public static final int RIGHT_MENU = 100;
	/**
	 * Assigned in initView; onResume and openPwd read it, so they depend on initView having run
	 * first.
	 */
	SharedPreferences sp;
	/**
	 * Both stay null until onResume, and the logout success path writes to them, so logout relies
	 * on onResume having run.
	 */
	SharedPreferences user_login = null;
	SharedPreferences user_token = null;

	ProgressDialog pd;
	/**
	 * Null until a success callback stores the response text; an array failure sets it back to
	 * null.
	 */
	String bindInfo = null;
	/**
	 * The reply arrives asynchronously. The JSONArray and JSONObject onSuccess overloads store its
	 * string form, while the status-code overload only logs.
	 */
	public void getBindMessage(){
		String loginname=appConfig.getUsername();
		int id=appConfig.getUid();
		System.out.println("查询第三方登陆信息");
		NetEngine.tpInfo(0, new JsonHttpResponseHandler(){

			@Override
			public void onFailure(Throwable e, JSONArray errorResponse) {
				super.onFailure(e, errorResponse);
				System.out.println("获取帮顶信息失败===="+errorResponse.toString());
				bindInfo=null;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				System.out.println("完成了==============");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				System.out.println("成功==========2");
			}

			@Override
			public void onSuccess(JSONArray response) {
				super.onSuccess(response);
				System.out.println("成功==========1"+response.toString());
				bindInfo=response.toString();
			}

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				System.out.println("成功==========3");
				bindInfo=response.toString();
			}});
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		// The "setting" file holds the lock flag, the lock password and the per-user points.
		sp = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
		String pic = appConfig.getUser_pic();
		// Paths not starting with "http:" or "https:" are taken as relative and joined to NetEngine.HOST.
		if (!pic.startsWith("http:") && !pic.startsWith("https:")) {
			// For example, "/img/a.png" becomes NetEngine.HOST followed by "/img/a.png".
			pic = NetEngine.HOST + pic;
		}
		// The placeholder shows until loading finishes; the loaded image goes through
		// toRoundTransformation before reaching avatarIv.
		Picasso.with(getActivity()).load(pic)
				.placeholder(R.drawable.set_user_round_corner)
				.transform(toRoundTransformation).into(avatarIv);
		// The avatar opens the user's own health file (档案).
		avatarIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The uid is sent as a String, built by appending "".
				startActivity(new Intent(getActivity(), UserDanganActivity.class)
						.putExtra("uid", appConfig.getUid() + "").putExtra("pic", appConfig.getUser_pic()));
			}
		});
		nameTv.setText(appConfig.getUsername());
		// The key is the uid followed by "userpoint", so uid 42 reads "42userpoint"; a missing
		// entry shows 0.
		String point = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE).getString(appConfig.getUid()+"userpoint", "0");
		scoreTv.setText("积分:" + point);
		// Starting the fetch here gives bindInfo time to fill before the third-party button is
		// pressed.
		getBindMessage();
	}

	@OnClick(R.id.basicInfoBt)
	void startBasicInfo() {
		startFragment(BasicInfoFragment.class);
	}

	@OnClick(R.id.passwordBt)
	void startPassword() {
		startFragment(ChangePasswordFragment.class);
	}

	@OnClick(R.id.vipCodeBt)
	void startVipCode() {
		startFragment(VipQualificationFragment.class);
	}

	@OnClick(R.id.thirdPartyBt)
	void startThirdPart() {
		Intent intent = new Intent(getActivity(), ThirdCountFragement.class);
		System.out.println("要传过去的值是======="+bindInfo);
		// bindInfo is still null if the fetch has not returned yet or has failed.
		intent.putExtra("bind", bindInfo);
		getActivity().startActivity(intent);
	}

	@OnClick(R.id.notificationBt)
	void startTimeLineManager() {
	}
	
	@OnClick(R.id.logoutBt)
	void logout() {
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在注销...");
		dialog.setCancelable(false);
		// Not cancelable, so the user cannot act until onFinish dismisses it.
		dialog.show();
		NetEngine.logout(new NetEngine.LogoutHandler() {

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);

				// Only the exact body "[true]" counts as success; any other text takes the else
				// branch, which clears appConfig and kills the process.
				if ("[true]".equals(response)) {
					// 退出XMPP消息推送服务
					Context context_logout = App.getInstance();
					Intent i_chat = new Intent(context_logout,
							XMPPService.class);
					i_chat.setAction("com.brarenia.XMPPSERVICE");
					context_logout.stopService(i_chat);
					// stop step counter service
					Intent intent_stepService = new Intent(context_logout,
							StepService.class);
					context_logout.stopService(intent_stepService);

					MyToast.toast(getActivity(), "注销成功", Toast.LENGTH_SHORT);

					if (!"".equals(appConfig.getUsername())) {// 停止用户论坛服务
						Intent intent = new Intent(getActivity(),
								BBSService.class);
						getActivity().stopService(intent);
					}
					// 更改令牌值为-1
					user_token.edit().putInt("token", -1).commit();
					// 登陆标志位置为false
					user_login.edit().putBoolean("isAtLogin", false).commit();
					// 清空SharedPreferences中记录的用户信息
					appConfig.setLoginMethod(1);
					appConfig.setUsername("");
					appConfig.setPassword("");
					appConfig.setUser_pic("");
					appConfig.setUid(0);

					Intent intent = new Intent(getActivity(), BBSService.class);
					getActivity().stopService(intent);
					startActivity(new Intent(getActivity(),
							LoginActivity.class));
					getActivity().overridePendingTransition(
							R.anim.animation_right_in,
							R.anim.animation_left_out);
					// Finishing the host activity keeps Back from returning to the logged-out
					// screen.
					getActivity().finish();
				} else {
					MyToast.toast(getActivity(), "注销异常，程序退出!", Toast.LENGTH_SHORT);
					appConfig.clear();
					Process.killProcess(Process.myPid());
					System.exit(0);
				}
			}

			@Override
			public void onFailure(Throwable e, String errorResponse) {
				super.onFailure(e, errorResponse);

				// 注销失败时回到登录页并结束进程
				Context context_logout = App.getInstance();
				Intent intent_login = new Intent(context_logout,
						LoginActivity.class);
				// NEW_TASK is required because the start comes from the application context, not
				// from an activity.
				intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context_logout.startActivity(intent_login);
				Process.killProcess(Process.myPid());
				System.exit(0);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Reached after the success path; the other two paths have already ended the
				// process.
				dialog.dismiss();
			}

			@Override
			public void onStart() {
				super.onStart();
			}
		});
	}

	@Override
	protected void onMenuItemClicked(int menuId) {
		super.onMenuItemClicked(menuId);
		if (menuId == RIGHT_MENU) {
			((MainActivity) getActivity()).slidingMenu.toggle();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reopened on every resume; logout writes through these references.
		user_login = getActivity().getSharedPreferences("user_login",
				Context.MODE_PRIVATE);
		user_token = getActivity().getSharedPreferences("user_token",
				Context.MODE_PRIVATE);
		// 判断锁屏是否开启
		boolean lockOn = sp.getBoolean("openPwd", false);
		// Re-read on each resume so the box matches storage after returning from other screens,
		// such as SetPasswordActivity.
		lockCb.setChecked(lockOn);
	}

	Transformation toRoundTransformation = new Transformation() {

		@Override
		public String key() {
			// Picasso uses this key to tell transformed results apart in its cache.
			return "toRound";
		}

		@Override
		public Bitmap transform(Bitmap source) {
			Bitmap bitmap = ImageUtil.toRoundBitmapWithWhiteBorder(getActivity(),
					source);
			if (source != bitmap) {
				// When a new bitmap is returned, Picasso requires the source to be recycled here;
				// if the same object comes back it must stay intact.
				source.recycle();
			}
			return bitmap;
		}
	};

	@OnClick(R.id.lockRl)
	public void openPwd() {
		// The toggle is decided from the stored flag, not from the checkbox, so storage stays the
		// source of truth.
		boolean lockOn = sp.getBoolean("openPwd", false);
		// 如果当前选择了密码锁屏
		if (lockOn) {
			// 关闭后不选择
			lockCb.setChecked(false);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("openPwd", false);
			editor.commit();
		} else {
			// Turning the lock on needs a saved "pwdValue". When it is empty the flag stays off,
			// and the user must tap again after setting a password.
			String pwd = sp.getString("pwdValue", "");
			if ("".equals(pwd)) {
				MyToast.toast(getActivity(), "请先设置密码", Toast.LENGTH_LONG);
				// 去设置密码页面
				startActivity(new Intent(getActivity(),
						SetPasswordActivity.class));
			} else {
				// 设置成功后选择
				lockCb.setChecked(true);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("openPwd", true);
				editor.commit();
			}
		}
	}

}
