/*
 * Runs the app's main tabbed screen and handles session checks and in-app updates. onCreate first
 * starts a version check. If the stored uid is 0, it clears the login state and sends the user to
 * LoginActivity; otherwise it starts background services, builds the tabs and hands the launching
 * intent to the current tab's fragment. Every onResume asks the server for the session, and a
 * failure runs the same logout. An update flows from checkVersion to showDlg, then to the
 * updateApp download task, then hasOwnSignature, then openFile. The isUpdate flag is shared
 * between the dialog's cancel button and the download loop.
 */
package com.brarenia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.chat.service.XMPPService;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.fakeactionbar.PrimaryFragment;
import com.brarenia.service.BBSService;
import com.brarenia.service.LocationService;
import com.brarenia.service.StepService;
import com.brarenia.util.Constants;
import com.brarenia.util.MainActivityUtil;
import com.brarenia.util.MyLog;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

public class MainActivity extends BaseActivity {
	/**
	 * Stays null until initTabs runs, so getCurrentFragment and both navigate methods rely on init
	 * having been called.
	 */
	TabHost mTabHost;
	public SlidingMenu slidingMenu;
	private SharedPreferences mPersonalPrefs;


	/**
	 * httpVersion and description are filled by the version-check callback before showDlg is
	 * called, and showDlg reads them for the dialog title and body.
	 */
	protected String httpVersion;

	/**
	 * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
	 * the first press always shows the toast.
	 */
	long mExitTime = 0;
	String description = "";
	/*是否正在下载更新*/
	boolean isUpdate = false;

	/*是否有新版本*/
	public boolean isNewVersion = false;

	private SharedPreferences token_sp=null;

	SharedPreferences user_login = null;
	SharedPreferences user_token = null;
	SharedPreferences userseesion = null;

	/**
	 * Reads the first object of the server's JSON array for description, version and download URL,
	 * and parses the response again for each field. Edition 1 queries the adult version key and
	 * any other edition queries the child key. A JSONException only prints the stack trace, and
	 * then no dialog is shown.
	 */
	private void checkVersion(final String versionName) {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					description = new JSONArray(s).getJSONObject(0).getString("description");
					httpVersion = new JSONArray(s).getJSONObject(0).getString("version");
					// Any difference in the version string counts as an update, including a server
					// version older than the local one. A screen already finishing offers nothing.
					if (!versionName.equals(httpVersion) && !isFinishing()) {
						String url = new JSONArray(s).getJSONObject(0).getString("download");
						showDlg(url);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		if (App.getAppEdition() == 1) {
			NetEngine.getVersion("android", "YYMMobileAdultVersion", "all", handler);
		} else {
			NetEngine.getVersion("android", "YYMMobileChildVersion", "all", handler);
		}

	}
	private void checkVersion(final String versionName,int i) {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);

				try {

					description = new JSONArray(s).getJSONObject(0).getString("description");
					httpVersion = new JSONArray(s).getJSONObject(0).getString("version");
					//versionName是本地版本的名称用来来做比较。
					if (!versionName.equals(httpVersion) && !isFinishing()) {
						String url = new JSONArray(s).getJSONObject(0).getString("download");
						showDlg(url);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		if (App.getAppEdition() == 1) {
			NetEngine.getVersion("android", "YYMMobileAdultVersion", "all", handler);
		} else {
			NetEngine.getVersion("android", "YYMMobileChildVersion", "all", handler);
		}

	}

	/**
	 * If the package lookup fails, versionName stays "". Any non-empty server version then differs
	 * from it, so the update dialog appears. The request is sent only when Utils reports a
	 * connection; otherwise a toast is shown.
	 */
	private void checkVersionUpdate() {

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		MyLog.log(displayMetrics.toString());

		//本地的版本名称
		String versionName = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (Utils.isConnected()) {
			checkVersion(versionName);
		} else {
			MyToast.toast(this, "请检查手机网络", Toast.LENGTH_SHORT);
		}
	}
	private PrimaryFragment getCurrentFragment() {
		return MainActivityUtil.getCurrentFragment(this, mTabHost);
	}
	private void init() {

		// Preferences are per user because the file name is derived from the uid through
		// Constants.getPrefName, so getPrefs returns a different file for each account.
		mPersonalPrefs = getSharedPreferences(Constants.getPrefName(appConfig.getUid()), Context.MODE_PRIVATE);

		// Location, step and chat services start only when a username is stored. The tabs are
		// built in either case.
		if (!appConfig.getUsername().equals("")){
			System.out.println("Service=====启动========");
			startService(new Intent(this, LocationService.class));
			//程序开始运行时启动服务
			startService(new Intent(this, StepService.class));
			// 聊天服务：登录后一直在线，收消息和好友请求
			startService(new Intent(this, XMPPService.class).setAction("com.brarenia.XMPPSERVICE"));
		}

			// initTabs must run before initIMEObserver, because the layout listener reads mTabHost
			// on every pass.
			initTabs();
		//软键盘弹出时隐藏底部标签栏
			initIMEObserver();
	}

	private void initIMEObserver() {
		final View activityRootView = findViewById(R.id.tabhost_main);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The height gap between the root view and the tab host is treated as the keyboard
				// height. For example, a 1920 px root with a 1100 px tab host gives 820, which is
				// above dp2px(100) (300 px at density 3), so the tab bar is hidden. Visibility is
				// changed only when it differs from the target, so repeated layout passes do
				// nothing.
				int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
				if (heightDiff > Utils.dp2px(MainActivity.this, 100)) {
					if (mTabHost.getTabWidget().getVisibility() == View.VISIBLE)
						mTabHost.getTabWidget().setVisibility(View.GONE);
				} else {
					if (mTabHost.getTabWidget().getVisibility() == View.GONE)
						mTabHost.getTabWidget().setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * The tabIndex argument of navigate counts tabs in the order they are added here: scheme,
	 * assess and community first, then whatever MainActivityUtil adds, then "more" last.
	 */
	private void initTabs() {
		mTabHost =  ButterKnife.findById(this, R.id.tabhost_main);
		mTabHost.setup();
 		mTabHost.addTab(mTabHost.newTabSpec("方案").setIndicator(createTab("方案", R.drawable.bottom_icon_scheme_selector)).setContent(R.id.schemeFrag));
		mTabHost.addTab(mTabHost.newTabSpec("监测").setIndicator(createTab("监测", R.drawable.bottom_icon_assess_selector)).setContent(R.id.assessFrag));
		mTabHost.addTab(mTabHost.newTabSpec("社区").setIndicator(createTab("社区", R.drawable.bottom_icon_community_selector)).setContent(R.id.communityFrag));
		//专家标签位于倒数第二
		MainActivityUtil.addExpertsFragment(this, mTabHost);
		mTabHost.addTab(mTabHost.newTabSpec("更多").setIndicator(createTab("更多", R.drawable.bottom_icon_more_selector)).setContent(R.id.moreFrag));
	}

	/**
	 * Returns false if the archive cannot be parsed, carries no signatures, has a package name
	 * other than this app's, or if the installed package lookup fails. Otherwise it returns true
	 * only when both signature arrays have equal length and equal elements in order.
	 */
	private boolean hasOwnSignature(File apk) {
		PackageManager packageManager = getPackageManager();
		PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null || !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installedInfo.signatures != null && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK plus a file URI with the APK MIME type hands the downloaded package
	 * to the system installer.
	 */
	final void openFile(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);

		String type = "application/vnd.android.package-archive";

		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
	}

	public View createTab(String title, int icon) {
		View tabIndicator = View.inflate(this, R.layout.bottom_tabs_bg, null);

		ImageView ivIcon =  ButterKnife.findById(tabIndicator, R.id.iconIv);
		ivIcon.setImageResource(icon);
		TextView tvTitle = (TextView) tabIndicator.findViewById(R.id.titleTv);
		tvTitle.setText(title);
		
		return tabIndicator;
	}

	

	
	public SharedPreferences getPrefs() {
		return mPersonalPrefs;
	}

	public void navigate(int tabIndex, int menuIndex, int siteIndex) {
		// The tab is switched first so that getCurrentFragment returns the fragment of the target
		// tab, not the one that was showing.
		mTabHost.setCurrentTab(tabIndex);
		getCurrentFragment().navigate(menuIndex, siteIndex);
	}
	public void navigate(int tabIndex, Class<? extends FakeActionBarFragment> startFragmentClass) {
		mTabHost.setCurrentTab(tabIndex);
		// Clears that tab's fragment stack so the started fragment sits alone on top of the tab's
		// root.
		getCurrentFragment().popAll();
		getCurrentFragment().startFragment(startFragmentClass);
	}
 
	  
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Timber.d("onActivityResult:MainActivity2");
		Fragment fragment = getCurrentFragment();
		if (fragment!=null){
			// Masking keeps only the low 16 bits, where the support library places the request
			// code a fragment passed in. For example, 0x20005 becomes 5.
			fragment.onActivityResult(requestCode&0xFFFF,resultCode,data);
		}

		
	};
 
	@Override
	public void onBackPressed() {
 
		PrimaryFragment fragment = getCurrentFragment(); 
		if (fragment != null) {
			if((fragment instanceof PrimaryFragment)){
				// If the tab's fragment handles back itself, for example by popping its own stack,
				// the exit logic below is skipped.
				boolean consume = ((PrimaryFragment)fragment).onBackPressed();
				if(consume)
					return;
			}
		}
		// Exiting takes two presses within 2000 ms. A press at 10000 shows the toast and stores
		// 10000. A second press at 11500 gives a gap of 1500, so the activity closes. A press at
		// 12500 instead gives 2500 and shows the toast again.
		if(System.currentTimeMillis()-mExitTime>2000){
			MyToast.toast(this, "再按一次退出程序", Toast.LENGTH_SHORT);
			mExitTime = System.currentTimeMillis();
		}else {
			super.onBackPressed();
		}
	}
	
 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Stores this instance in a static field on App, so other code can reach the main
		// activity.
		App.activity = this;
		/*判断版本更新*/
		checkVersionUpdate();

		user_login = getSharedPreferences("user_login", Context.MODE_PRIVATE);
		user_token = getSharedPreferences("user_token", Context.MODE_PRIVATE);
		userseesion = getSharedPreferences("user_session", Context.MODE_PRIVATE);
		token_sp = getSharedPreferences("token_sp", MODE_PRIVATE);

		System.out.println("首页的uid是===="+appConfig.getUid());
		//判断首页的uid是否为0
		if(appConfig.getUid()==0){
			MyToast.toast(this,"账号异常，请重新登陆",Toast.LENGTH_SHORT);
			Intent intent = new Intent(App.getInstance(), XMPPService.class);
			intent.setAction("com.brarenia.XMPPSERVICE");
			App.getInstance().stopService(intent);
			App.getInstance().stopService(new Intent(App.getInstance(), StepService.class));

			if (!"".equals(appConfig.getUsername())){
				Intent s = new Intent(this, BBSService.class);
				stopService(s);

			}

			user_token.edit().putInt("token", -1).commit();
			user_login.edit().putBoolean("isAtLogin", false).commit();
			appConfig.setLoginMethod(1);
			appConfig.setUsername("");
			appConfig.setPassword("");
			appConfig.setUser_pic("");
			appConfig.setUid(0);

			Intent s = new Intent(this, BBSService.class);
			stopService(s);
			//进入登录界面
			startActivity(new Intent(this,LoginActivity.class));
			//添加Activity切换效果
			overridePendingTransition(R.anim.animation_right_in,
					R.anim.animation_left_out);
			this.finish();

		}else{
			init();
			// Runs after init so the tabs and their fragments exist when the launching intent is
			// forwarded.
			MainActivityUtil.startFragment(getCurrentFragment(), getIntent());
		}




	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later intents delivered to the running activity reach the current tab's fragment in the
		// same way as the launching intent.
		MainActivityUtil.startFragment(getCurrentFragment(), intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume. Failure repeats the onCreate logout and opens the login screen.
		// Success stores the raw response body under "session" in the user_session preferences.
		NetEngine.getSession(new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable throwable, String s) {
				super.onFailure(throwable, s);
				MyToast.toast(MainActivity.this,"会话过期，正在注销跳转至登陆界面",Toast.LENGTH_SHORT);
				Intent intent = new Intent(App.getInstance(), XMPPService.class);
				intent.setAction("com.brarenia.XMPPSERVICE");
				App.getInstance().stopService(intent);
				App.getInstance().stopService(new Intent(App.getInstance(), StepService.class));

				MyToast.toast(MainActivity.this, "注销成功", Toast.LENGTH_SHORT);
				if (!"".equals(appConfig.getUsername())){
					Intent bbsIntent = new Intent(MainActivity.this, BBSService.class);
					stopService(bbsIntent);

				}

				user_token.edit().putInt("token", -1).commit();
				user_login.edit().putBoolean("isAtLogin", false).commit();
				appConfig.setLoginMethod(1);
				appConfig.setUsername("");
				appConfig.setPassword("");
				appConfig.setUser_pic("");
				appConfig.setUid(0);

				Intent bbsIntent = new Intent(MainActivity.this, BBSService.class);
				stopService(bbsIntent);
				//进入登录界面
				startActivity(new Intent(MainActivity.this,LoginActivity.class));
				//添加Activity切换效果
				overridePendingTransition(R.anim.animation_right_in,
						R.anim.animation_left_out);
				MainActivity.this.finish();

			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				System.out.println("成功======="+s);
				userseesion.edit().putString("session",s).commit();

			}
		});

	}

	/**
	 * The dialog is not cancelable, so only its buttons close it. OK starts the download, hides
	 * itself and relabels cancel. Cancel dismisses the dialog and clears isUpdate, which the
	 * download loop watches.
	 */
	protected void showDlg(final String url) {
		View mView = getLayoutInflater().inflate(R.layout.updateapp, null);

		final Dialog dialog = new Dialog(MainActivity.this, R.style.dialog);
		TextView tv_apptitle = (TextView) mView.findViewById(R.id.tv_apptitle);
		TextView tv_description = (TextView) mView.findViewById(R.id.tv_description);
		final TextView tv_num = (TextView) mView.findViewById(R.id.tv_num);

		final ProgressBar pbar = (ProgressBar) mView.findViewById(R.id.pbar);
		final Button btn_cancel = (Button) mView.findViewById(R.id.btn_cancel);
		final Button btn_ok = (Button) mView.findViewById(R.id.btn_ok);

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				isUpdate = false;
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pbar.setVisibility(View.VISIBLE);
				tv_num.setVisibility(View.VISIBLE);
				tv_num.setText("0%");
				updateApp(dialog,pbar,tv_num,url);
				btn_ok.setVisibility(View.GONE);
				btn_cancel.setText("取消更新");
			}
		});

		tv_apptitle.setText("版本更新：v" + httpVersion);
		tv_description.setText(description);

		dialog.setContentView(mView);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.alpha = 0.9f; // 透明度
		mWindow.setAttributes(lp);
		dialog.setCancelable(false);
		dialog.show();
	}


	protected void updateApp(final Dialog dialog, final ProgressBar pbar, final TextView tv_num, final String url) {
		// Set before the task starts, so the loop's cancel check only sees false after the user
		// presses cancel.
		isUpdate = true;
		new AsyncTask<String, Integer, Object>() {

			@SuppressWarnings("deprecation")
			// 将url对应的APP下载下来放在sd卡中
			@Override
			protected Object doInBackground(String... params) {

				File file = null;

				File basefile = new File(Environment
						.getExternalStorageDirectory().getPath() + "/brarenia");

				if (!basefile.exists()) {
					basefile.mkdir();
				}

				file = new File(Environment.getExternalStorageDirectory()
						.getPath() + "/brarenia/update.apk");

				// 文件的下载
				try {
					// 构造URL
					URL myURL = new URL(url);
					// 打开链接
					HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
					InputStream is = conn.getInputStream();

					pbar.setMax(conn.getContentLength());
					FileOutputStream fos = new FileOutputStream(file);

					byte[] buf = new byte[256000];
					int len = -1;
					int temp = 0;
					// Each chunk is written, then the running byte total is published for the
					// progress bar. Cancellation is checked after each write, and it drops the
					// file reference and leaves the loop.
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						temp += len;
						publishProgress(temp);
						// 取消更新时放弃已下载的文件
						if (!isUpdate) {
							file = null;
							break;
						}
					}
					conn.disconnect();
					fos.close();
					is.close();

				} catch (IOException e) {
					e.printStackTrace();
				}

				// 仅安装与当前应用包名和签名一致的安装包
				if (file != null && !hasOwnSignature(file)) {
					file.delete();
					file = null;
				}

				return file;
			}

			// 下载进度
			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);

				pbar.setProgress(values[0]);
				// Progress is truncated to a whole percent. For 1,250,000 of 5,000,000 bytes, 0.25
				// × 10000 = 2500, and dividing by 100 gives "25%".
				int current = (int) (Float.parseFloat(values[0] + "") / pbar.getMax() * 10000) / 100;
				String n = current + "%";
				tv_num.setText(n);
				
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
		
			}

			// 下载完存放成功后执行的操作
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				// A null result means the download was cancelled or the package was rejected. Only
				// a verified file opens the installer and closes the dialog.
				if (result != null) {
					openFile((File) result);
					dialog.dismiss();
				}

			}

		}.execute();

	}
}
