/*
 * Runs the login screen for two routes: username and password, or Sina Weibo and QQ Zone
 * authorization through ShareSDK. A password login goes from LoginTask to NetEngine.login. A
 * third-party click goes through qqLogin or weiboLogin, authorize, the action listener,
 * mPaHandler, tpLogin and then tpLoginHandler. Each success passes through onLoginSuccess, which
 * fills appConfig and two preference files. checkNewPeople then asks whether the account is set up
 * and, if so, checkMibao checks for a security question before opening MainActivity. All steps
 * share one ProgressDialog field, mloginDialog, plus the username, password, platform and pid
 * fields.
 */
package com.brarenia.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.view.BrareniaDialog;
import com.brarenia.yymadult.R;

import org.apache.http.client.HttpResponseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.UnknownHostException;
import java.util.HashMap;

import timber.log.Timber;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mUsernameET, mPasswordET;
    private Button mLoginBt;
    private TextView mRegisterBt, btn_Secret;
    String username;
    private String password;
    /**
     * Set only by a checkNewPeople success whose body is not [false], and its onFinish then goes
     * on to checkMibao; nothing sets it back to false.
     */
    boolean isCheckNewPeople = false;
    /**
     * Preference file user_token, where onLoginSuccess writes the logged-in uid under the key
     * token.
     */
    private SharedPreferences token_sp = null;
    /**
     * Preference file user_login, whose isAtLogin flag onLoginSuccess sets to false.
     */
    private SharedPreferences user_login = null;

    // 第三方账号登陆
    private Button qqBtn;

    private Button sinaBtn;

    /**
     * Platform and pid of the current third-party attempt, set by qqLogin or weiboLogin and read
     * later by tpLogin and tpLoginHandler. pid is 2 for Sina Weibo and 3 for QQ Zone.
     */
    Platform platform;
    int pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ShareSDK is initialised first so that qqLogin and weiboLogin can fetch their platforms.
        ShareSDK.initSDK(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // These two references are used to disable the buttons in qqLogin and weiboLogin and to
        // re-enable them in onStop; ButterKnife.inject below attaches the click listeners to the
        // same views.
        qqBtn = (Button) findViewById(R.id.qzoneLoginBt);
        sinaBtn = (Button) findViewById(R.id.weiboLoginBt);

        ButterKnife.inject(this);

        // sharedpreferences
        token_sp = getSharedPreferences("user_token", Context.MODE_PRIVATE);
        user_login = getSharedPreferences("user_login",
                Context.MODE_PRIVATE);

        mUsernameET = (EditText) findViewById(R.id.et_username);
        mPasswordET = (EditText) findViewById(R.id.et_password);
        mLoginBt = (Button) findViewById(R.id.bt_login);
        mRegisterBt = (TextView) findViewById(R.id.bt_register);
        mLoginBt.setOnClickListener(this);
        mRegisterBt.setOnClickListener(this);

        btn_Secret = (TextView) findViewById(R.id.btn_secret);
        btn_Secret.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 123 is the SecretActivity started from checkMibao: once a security question is set,
        // the existing dialog is shown again and the account check reruns. Code 100 is
        // RegisterActivity, which hands back the new username for the field.
        if (requestCode == 123 && resultCode == RESULT_OK) {// 密保返回
            mloginDialog.show();
            checkNewPeople();
        } else if (requestCode == 100 && resultCode == RESULT_OK) {// 注册返回
            mUsernameET.setText(data.getStringExtra("username"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_secret:
                // 到密保
                Intent intent = new Intent(this, SecretFindActivity.class);
                intent.putExtra("account",
                        mUsernameET.getEditableText().toString());
                intent.putExtra("type", "find");
                // Request code 0 matches neither branch of onActivityResult, so whatever
                // SecretFindActivity returns is ignored here.
                startActivityForResult(intent, 0);

                overridePendingTransition(R.anim.animation_right_in,
                        R.anim.animation_left_out);
                break;
            case R.id.bt_login:
                // 登陆功能
                if (!Utils.isConnected()) {
                    MyToast.toast(LoginActivity.this, "请检查手机网络",
                            Toast.LENGTH_SHORT);
                    return;
                }
                username = mUsernameET.getEditableText().toString();
                password = mPasswordET.getEditableText().toString();
                // "".endsWith(s) is true only when s is empty, so this rejects blank or
                // whitespace-only input: "  " trims to "" and is refused, while "a" passes.
                if ("".endsWith((username.trim()))) {
                    MyToast.toast(LoginActivity.this, "用户名不能为空",
                            Toast.LENGTH_LONG);
                    break;
                }
                if ("".endsWith((password.trim()))) {
                    MyToast.toast(LoginActivity.this, "密码不能为空",
                            Toast.LENGTH_LONG);
                    break;
                }
                // username and password stay in fields because onLoginSuccess stores them and the
                // 406 retry inside LoginTask sends them again.
                LoginTask();

                break;
            case R.id.bt_register:
                // 注册页面跳转
                Intent it_register = new Intent(LoginActivity.this,
                        RegisterActivity.class);
                startActivityForResult(it_register, 100);
                overridePendingTransition(R.anim.animation_right_in,
                        R.anim.animation_left_out);
                break;
            default:
                break;
        }
    }

    /**
     * 第三方登陆回调
     */
    private JsonHttpResponseHandler tpLoginHandler = new JsonHttpResponseHandler() {
        // Dismisses the dialog created in tpLogin, whatever the outcome.
        @Override
        public void onFinish() {
            super.onFinish();
            mloginDialog.dismiss();
        }

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            try {
                JSONObject user = response.getJSONObject("user");
                int uid = user.getInt("uid");
                // uid为-1时表示没有本地账户，弹出注册窗口
                if (uid == -1) {
                    MyToast.toast(LoginActivity.this, "第三方登录成功,请确认信息",
                            Toast.LENGTH_SHORT);
                    // With no local account, the server's tdata profile and the platform's open id
                    // and token go to RegisterTPActivity, and this activity closes.
                    JSONObject tdata = user.getJSONObject("tdata");
                    Intent intent = new Intent(LoginActivity.this,
                            RegisterTPActivity.class);
                    intent.putExtra("pid", pid);
                    intent.putExtra("open_id", platform.getDb().getUserId());
                    intent.putExtra("access_token", platform.getDb().getToken());
                    intent.putExtra("nickname", tdata.getString("nickname"));
                    intent.putExtra("profile_image_url",
                            tdata.getString("profile_image_url"));
                    intent.putExtra("gender", tdata.getString("gender"));

                    startActivity(intent);
                    finish();
                } else {
                    // Stores the account and, when username was empty, copies the server's name
                    // into it, which lets the emptiness check below pass.
                    onLoginSuccess(response);
                    // The parsed answer arrives after onFinish, so the next step follows it here.
                    if (!TextUtils.isEmpty(appConfig.getUsername())) {
                        checkNewPeople();
                    }
                }
            } catch (JSONException e) {
                // A response lacking user, uid or tdata ends here with only a stack trace, and the
                // dialog is already gone.
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(Throwable e, JSONArray errorResponse) {
            super.onFailure(e, errorResponse);
            e.printStackTrace();
            if (e instanceof HttpResponseException) {
                HttpResponseException httpResponseException = (HttpResponseException) e;
                int sCode = httpResponseException.getStatusCode();
                // A 401 means the stored authorization is no longer accepted. The account is
                // dropped and authorize starts again, whose completion re-enters tpLogin through
                // mPaHandler, so no error dialog is shown.
                if (sCode == 401) {
                    //授权已失效，需重新授权
                    MyToast.toast(LoginActivity.this, "授权失效，请重新授权",
                            Toast.LENGTH_SHORT);
                    platform.removeAccount();
                    platform.authorize();
                    return;
                }
            }
            // Any other failure, HTTP or not, shows the exception message in a dialog.
            new BrareniaDialog.Builder(LoginActivity.this)
                    .setTitle(getString(R.string.tplogin_failed))
                    .setMessage(getString(R.string.error_msg_with_colon, e.getMessage()))
                    .show();
        }
    };
    /**
     * Moves ShareSDK callbacks onto the thread this Handler was created on, the activity's main
     * thread, so tpLogin and the dialogs run there. what 1 means authorization completed, and what
     * 2 carries the Throwable of a failed one.
     */
    Handler mPaHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 第三方登录
                    tpLogin();
                    break;

                case 2:// 授权失败
                    Throwable t = (Throwable) msg.obj;
                    new BrareniaDialog.Builder(LoginActivity.this)
                            .setTitle(getString(R.string.authorize_failed))
                            .setMessage(getString(R.string.error_msg_with_colon,
                                    t.getMessage()))
                            .show();
                    break;

                default:
                    break;
            }
        }
    };
    private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {

        @Override
        public void onError(Platform arg0, int arg1, Throwable t) {
            System.out.println("======授权失败=====");
            // The error is handed over as the message object so the dialog is built on the
            // handler's thread.
            Message msg = mPaHandler.obtainMessage(2);
            msg.obj = t;
            msg.sendToTarget();
        }

        @Override
        public void onComplete(Platform platform, int arg1,
                               HashMap<String, Object> response) {
            // The response map is not read; tpLogin takes the user id and token from
            // platform.getDb() instead.
            mPaHandler.sendEmptyMessage(1);
        }

        // A cancelled authorization does nothing, so the button disabled at click time stays
        // unclickable until onStop re-enables it.
        @Override
        public void onCancel(Platform arg0, int arg1) {

        }
    };

    // 第三方登录
    void qqLogin() {
        System.out.println("=======QQ空间登陆=====");
        // Disabled to block repeat clicks; onStop turns it back on.
        qqBtn.setClickable(false);
        // pid is sent to the server by tpLogin and to RegisterTPActivity, so it must match the
        // platform fetched on the next line.
        pid = 3;// 3为腾讯
        platform = ShareSDK.getPlatform(LoginActivity.this, QZone.NAME);
        System.out.println("====platform===" + platform.getName());
        // A still-valid stored account is removed first, so authorize goes through a fresh
        // authorization instead of reusing the stored one.
        if (platform.isValid()) {
            platform.removeAccount();
        }

        // 设置授权事件监听器
        platform.setPlatformActionListener(mPlatformActionListener);
        // 执行第三方授权操作
        platform.authorize();
    }

    void weiboLogin() {
        System.out.println("========新浪微博登陆========");
        // 禁止重复点击
        sinaBtn.setClickable(false);
        pid = 2;// 2为新浪微博
        platform = ShareSDK.getPlatform(LoginActivity.this, SinaWeibo.NAME);
        if (platform.isValid()) {
            platform.removeAccount();
        }
        // 设置授权事件监听器
        platform.setPlatformActionListener(mPlatformActionListener);
        // 执行第三方授权操作
        platform.authorize();
    }

    final void tpLogin() {
        // A new dialog replaces any earlier one; tpLoginHandler, checkNewPeople and checkMibao
        // then reuse this instance.
        mloginDialog = new ProgressDialog(LoginActivity.this);
        mloginDialog.setMessage(getString(R.string.submitting));
        mloginDialog.show();

        Timber.d("pid:%s, openid:%s", pid, platform.getDb()
                .getUserId());
        System.out.println("==========第三方登陆中=============");
        if (Utils.isConnected()) {
            // The open id and token come from platform.getDb(), filled by the authorization that
            // has just completed.
            NetEngine.tpLogin(pid, platform.getDb().getUserId(), platform
                    .getDb().getToken(), tpLoginHandler);
        } else {
            mloginDialog.dismiss();
            MyToast.toast(LoginActivity.this, "请检查手机网络", Toast.LENGTH_LONG);
        }
    }

    // 密保验证
    public void checkMibao() {
        System.out.println("username==============>>>>>>"
                + appConfig.getUsername());
        if (!Utils.isConnected()) {
            MyToast.toast(LoginActivity.this, "请检查手机网络", Toast.LENGTH_SHORT);
            return;
        }
        // In this class it is called only from checkNewPeople's onFinish, so mloginDialog already
        // exists when onStart below relabels and shows it.
        NetEngine.getSecret(appConfig.getUsername().trim(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Even when the check fails, the user is let into MainActivity.
                        MyToast.toast(getApplicationContext(), "密保检测失败",
                                Toast.LENGTH_SHORT);
                        Intent openMainActivityIntent = new Intent(
                                LoginActivity.this, MainActivity.class);
                        startActivity(openMainActivityIntent);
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
                        // An empty body or an empty JSON array means no security question. The
                        // user may defer and go to MainActivity, or set one in SecretActivity,
                        // whose result returns to onActivityResult as code 123 and reruns
                        // checkNewPeople.
                        if ("[]".equals(content) || "".equals(content)) {// 没密保，跳转密保界面

                            new AlertDialog.Builder(LoginActivity.this)
                                    .setMessage("便于您找回密码,请设置密保")
                                    .setNegativeButton("以后设置", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent openMainActivityIntent = new Intent(
                                                    LoginActivity.this, MainActivity.class);
                                            startActivity(openMainActivityIntent);
                                            finish();
                                        }
                                    })
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // 跳转设置密保界面
                                            startActivityForResult(new Intent(
                                                            LoginActivity.this,
                                                            SecretActivity.class),
                                                    123);
                                        }
                                    }).show();

                        } else {
                            // Any other body means a question exists, so login is complete.
                            Intent openMainActivityIntent = new Intent(
                                    LoginActivity.this, MainActivity.class);
                            startActivity(openMainActivityIntent);
                            finish();
                        }
                    }

                });
    }

    /**
     * Shared progress dialog, created in LoginTask's onStart and in tpLogin, then relabelled by
     * checkNewPeople and checkMibao and dismissed by whichever callback finishes. Those later
     * steps call setMessage without creating it, so a login must have created it first.
     */
    ProgressDialog mloginDialog;

    final void LoginTask() {
        if (Utils.isConnected()) {
            NetEngine.login(username, password, new NetEngine.LoginHandler(username,
                    password) {

                @Override
                public void onFailure(Throwable error) {
                    System.out.println(error.toString() + "throwable   error===========");
                    super.onFailure(error);
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    System.out.println(content + "error===========");
                }

                @Override
                public void onFailure(Throwable error, JSONArray object) {
                    super.onFailure(error, object);
                    String str = "登录出错";
                    // The message depends on the error: unknown host gives the network message,
                    // HTTP 401 wrong credentials and 406 already logged in. Anything else keeps
                    // the generic text.
                    if (error instanceof UnknownHostException) {
                        str = "网络访问失败";
                    } else if (error instanceof HttpResponseException) {
                        HttpResponseException e = (HttpResponseException) error;
                        switch (e.getStatusCode()) {
                            case 401:
                                str = "用户名或密码错误";
                                break;
                            // For 406 a logout is sent and, once it succeeds, LoginTask runs again
                            // with the same username and password; the toast below is shown first
                            // either way.
                            case 406:
                                str = "您已登录，请在自动注销后重新登录";
                                // 尝试注销
                                NetEngine.logout(new NetEngine.LogoutHandler() {
                                    @Override
                                    public void onSuccess(String content) {
                                        super.onSuccess(content);
                                        LoginTask();
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                    MyToast.toast(getApplicationContext(), str,
                            Toast.LENGTH_SHORT);
                    mloginDialog.dismiss();
                }

                @Override
                public void onFailure(Throwable error, JSONObject object) {
                    // This overload and the other printing overloads show no toast, and the dialog
                    // still closes in onFinish.
                    super.onFailure(error, object);
                    System.out.println(object.toString() + "jsonobject  error===========");
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // Each attempt gets a fresh dialog, including the one started by the 406
                    // retry.
                    mloginDialog = new ProgressDialog(LoginActivity.this);
                    mloginDialog.setMessage("登录中,请稍后...");
                    mloginDialog.show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mloginDialog.dismiss();
                }

                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    // checkNewPeople runs only when onLoginSuccess left a username in appConfig;
                    // it sets one only after reading user, so a response without user skips the
                    // check.
                    onLoginSuccess(response);
                    if (appConfig.getUsername() != null
                            && !"".equals(appConfig.getUsername())) {
                        checkNewPeople();
                    }
                }

            });
        } else {
            MyToast.toast(LoginActivity.this, "请检查手机网络", Toast.LENGTH_SHORT);
        }
    }



    /**
     * 判断用户是否是医生
     */
    private boolean checkIsDoctor(JSONObject json) {
        // Looks at each value, not key, of user.roles and returns true at the first one equal to
        // Doctor ignoring case, so {"3":"doctor"} gives true. A missing user or roles, or any JSON
        // error, gives false.
        boolean isD = false;
        try {
            JSONObject user = json.getJSONObject("user");
            JSONObject object = user.getJSONObject("roles");
            JSONArray objects = object.names();
            for (int i = 0; i < objects.length(); i++) {
                if ("Doctor".equalsIgnoreCase(object.getString(objects
                        .getString(i)))) {
                    isD = true;
                    return isD;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isD;
    }

    // 登陆成功后判断是否本地账号 是否输入密保
    final void checkNewPeople() {

        if (!Utils.isConnected()) {
            MyToast.toast(LoginActivity.this, "请检查手机网络", Toast.LENGTH_SHORT);
        } else {
            // The uid stored by onLoginSuccess is sent as a string.
            NetEngine.downQuota("" + appConfig.getUid(),
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            MyToast.toast(getApplicationContext(), "账号检测失败",
                                    Toast.LENGTH_SHORT);
                            Intent openMainActivityIntent = new Intent(
                                    LoginActivity.this, MainActivity.class);
                            startActivity(openMainActivityIntent);
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (mloginDialog != null && mloginDialog.isShowing()) {
                                mloginDialog.dismiss();
                            }

                            // checkMibao follows only once a success has set the flag; a [false]
                            // answer goes to InitChooser instead.
                            if (isCheckNewPeople) {
                                checkMibao();
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Only relabels the dialog already on screen from the login step, so
                            // that dialog must exist.
                            mloginDialog.setMessage("正在检测账号状态");
                        }

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            // The exact body [false] marks an account that is not yet set up; any
                            // other body, including an empty one, counts as set up.
                            if ("[false]".equals(content)) {
                                MyToast.toast(getApplicationContext(),
                                        username + "您好,新用户请先进行初始化",
                                        Toast.LENGTH_SHORT);
                                startActivity(new Intent(LoginActivity.this, InitChooser.class));
                                LoginActivity.this.finish();
                            } else {
                                isCheckNewPeople = true;
                            }
                        }
                    });
        }
    }

    public void onLoginSuccess(JSONObject json) {
        try {// success
            // appConfig is emptied first and then filled step by step, so a JSON error partway
            // through leaves only the values set before it.
            appConfig.clear();
            JSONObject user = json.getJSONObject("user");
            user_login.edit().putBoolean("isAtLogin", false).commit();
            // 保存token
            token_sp.edit().putInt("token", user.getInt("uid")).commit();

            // username is assigned only here and by the login button. When it is empty, as after a
            // third-party login with no earlier button press, the server's name is used and copied
            // back into username, and no password is stored.
            if (!TextUtils.isEmpty(username)) {
                appConfig.setUsername(username);
                appConfig.setPassword(password);
                appConfig.setMyName(username);
                appConfig.setMyPassword(password);
            } else {
                String tpName = user.getString("name");
                username = tpName;
                appConfig.setUsername(tpName);
                appConfig.setMyName(tpName);
            }

            MyToast.toast(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT);
            System.out.println("uid========" + user.getInt("uid"));
            appConfig.setUid(user.getInt("uid"));
            appConfig.setIsDoctor(checkIsDoctor(json));

            appConfig.setUser_pic(user.getString("picture"));
            appConfig.setMyUid(user.getInt("uid"));
            appConfig.setMyPic(user.getString("picture"));

            // getString on a JSON array gives its text, so an empty relationships array reads as
            // [] and stops here; otherwise only the first entry is used.
            if (!user.has("relationships")
                    || "[]".equals(user.getString("relationships"))) {
                return;
            }
            JSONArray jar = user.getJSONArray("relationships");
            JSONObject jo = jar.getJSONObject(0);
            appConfig.setItName(jo.getString("name"));
            // password is null when the login button was never pressed, so a third-party login
            // sets no It password.
            if (password != null) {
                appConfig.setItPassword(password);
            }
            appConfig.setItUid(jo.getInt("uid"));
            appConfig.setItPic(user.getString("picture"));
        } catch (JSONException e) {
            MyToast.toast(getApplicationContext(), "信息获取出错",
                    Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-enables the third-party buttons disabled at click time, for example after returning
        // from an authorization screen.
        qqBtn.setClickable(true);
        sinaBtn.setClickable(true);
    }

}
