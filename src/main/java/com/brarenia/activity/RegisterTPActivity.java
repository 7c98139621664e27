/*
 * Registers a new account for a user who arrived from a third-party sign-in, then links that
 * account to the third-party identity. onRegisterClick() validates the form and register() submits
 * it. A "[true]" reply starts login(), whose success stores the profile in appConfig and calls
 * tpbind(). When the login or bind request finishes with a stored username, checkNewPeople() asks
 * the server about the account; only if the reply is not "[false]" does checkMibao() look for a
 * security question. All requests share mloginDialog and read the username and password fields
 * that onRegisterClick() sets.
 */
package com.brarenia.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.engine.NetEngine;
import com.brarenia.service.BBSService;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.net.UnknownHostException;
import java.util.regex.Pattern;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTPActivity extends BaseActivity {

    /**
     * Set by onRegisterClick() to the last eight digits of the phone number. Reused for login and
     * written into appConfig after login and bind.
     */
    String password;
    String username;
    ProgressDialog mloginDialog;
    /**
     * Set true only when the account check's reply is not "[false]". The check's onFinish reads it
     * to decide whether to go on to checkMibao().
     */
    boolean isCheckNewPeople = false;
    /*---------以下三项合作方参数----------*/
    private int pid;
    /**
     * Filled by init() from the launching intent, together with pid, which defaults to -1 when
     * absent. Sent to the bind request and forwarded to LoginTPActivity.
     */
    private String openId;
    private String accessToken;
    /*---------------------------------*/

    /*------------- 输入框的定义 --------------*/
    private EditText et_Phonenumber;
    private EditText et_VerifyCode;
    private String phoneNumber;
    /**
     * Disabled while a verification-code request is in flight and re-enabled when it succeeds or
     * fails.
     */
    Button btn_VerifyCode;
    private String mail;
    /**
     * Only checked for emptiness and sent to the server when App.getAppEdition() is 2.
     */
    private String qinziname;
    private EditText mQinzinameET;
    private EditText mUsernameET;
    private EditText mMail;


    /**
     * Parses the raw reply and delegates to the JSONObject overload. A reply that is not valid
     * JSON is caught and yields false.
     */
    private boolean checkIsDoctor(String content) {
        try {
            return checkIsDoctor(new JSONObject(content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Scans every value under user.roles and returns true as soon as one equals "Doctor", ignoring
     * case. For example, {"user":{"roles":{"3":"doctor"}}} gives true. A missing user or roles
     * object is caught and leaves the result false.
     */
    private boolean checkIsDoctor(JSONObject json) {
        boolean isDoctor = false;
        try {
            JSONObject user = json.getJSONObject("user");
            JSONObject roles = user.getJSONObject("roles");
            JSONArray rolekeys = roles.names();
            for (int index = 0; index < rolekeys.length(); index++) {
                String key = rolekeys.getString(index);
                String rolevalue = roles.getString(key);
                if ("Doctor".equalsIgnoreCase(rolevalue)) {
                    isDoctor = true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isDoctor;
    }


    /**
     * Asks the server, by stored uid, whether the account still needs initialization. A "[false]"
     * reply sends the user to InitChooser. Any other success arms isCheckNewPeople so that
     * onFinish continues to checkMibao(). A failure goes straight to MainActivity.
     */
    final void checkNewPeople() {
        NetEngine.downQuota(appConfig.getUid() + "", new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                MyToast.toast(getApplicationContext(), "账号检测失败", Toast.LENGTH_SHORT);
                startActivity(new Intent(RegisterTPActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mloginDialog != null && mloginDialog.isShowing()) {
                    mloginDialog.dismiss();
                }
                // onFinish runs after onSuccess, so it sees the flag that onSuccess just set.
                // After a failure or a "[false]" reply the flag stays false and no
                // security-question check is made.
                if (isCheckNewPeople) {
                    checkMibao();
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                mloginDialog.setMessage("正在检测账号状态");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MyToast.toast(getApplicationContext(), "账号检测完成", Toast.LENGTH_SHORT);
                // The reply is compared as exact text, so "[false]" with added whitespace counts
                // as an existing account.
                if ("[false]".equals(content)) {
                    MyToast.toast(getApplicationContext(), username + "您好,新用户请先进行初始化", Toast.LENGTH_SHORT);
                    startActivity(new Intent(RegisterTPActivity.this, InitChooser.class));
                    finish();
                } else {
                    isCheckNewPeople = true;
                }


            }
        });
    }


    /**
     * 初始化，从第三方获得的面板中取出数据
     */
    private void init() {
        Intent intent = getIntent();

        //以下获得第三方参数
        pid = intent.getIntExtra("pid", -1);
        openId = intent.getStringExtra("open_id");
        accessToken = intent.getStringExtra("access_token");

        // Overwrites any username that onCreate() prefilled from appConfig with the third-party
        // nickname.
        mUsernameET.setText(intent.getStringExtra("nickname"));

    }

    /**
     * 检测手机号码的合法性
     */
    private boolean isPhoneNumberLegal(String phone) {
        // Requires exactly 11 digits: a 1, then a digit from 3 to 8, then nine more. For example,
        // 13812345678 passes and 12812345678 fails.
        Pattern p = Pattern.compile("^[1][3-8]\\d{9}$");
        return p.matcher(phone).matches();
    }

    private boolean isUsernameLegal(String username) {
        // matches() must cover the whole string. Only word characters and the CJK range U+4E00 to
        // U+9FA5 are allowed, and an empty name fails.
        Pattern p = Pattern.compile("^[\\w\u4E00-\u9FA5]+");
        return p.matcher(username).matches();
    }

    final void login() {
        NetEngine.login(username, password, mLoginHandler);
    }

    /**
     * 开始注册
     */
    private void register() {
        // Edition 2 uses the variant that also sends qinziname. Both variants read the phone and
        // code fields again here, trimmed.
        if (App.getAppEdition() == 2) {
            NetEngine
                    .registerVerifyQinziCode(mail, username, qinziname, password, et_Phonenumber.getText().toString().trim(), et_VerifyCode.getText().toString().trim(), mRegisterHandler);
        } else
        NetEngine.registerVerifyCode(mail, username, password, et_Phonenumber.getText().toString().trim(), et_VerifyCode.getText().toString().trim(), mRegisterHandler);
    }

    /**
     * Links the third-party identity, using the pid, openId and accessToken read by init(). Its
     * outcome is handled by mHandler.
     */
    final void tpbind() {
        NetEngine.tpBind(pid, openId, accessToken, mHandler);
    }

    public boolean checkMail(String mail) {
        Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        return p.matcher(mail).matches();
    }

    /**
     * Fetches the security-question data for the stored username. Every path except choosing to
     * set one up leads to MainActivity, and each of those paths finishes this activity.
     */
    public void checkMibao() {
        NetEngine.getSecret(appConfig.getUsername(), new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                MyToast.toast(getApplicationContext(), "密保检测失败", Toast.LENGTH_SHORT);
                startActivity(new Intent(RegisterTPActivity.this, MainActivity.class));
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
                // An empty reply or an empty JSON array means no security question is set, so the
                // user is offered setup or postponement.
                if ("[]".equals(content) || "".equals(content)) {
                    new AlertDialog.Builder(RegisterTPActivity.this).setMessage("便于您找回密码,请设置密保").setNegativeButton("以后设置", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(RegisterTPActivity.this, MainActivity.class));
                            finish();
                        }
                    }).setPositiveButton("是", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The activity is not finished on this branch, so it stays beneath
                            // SecretActivity. It was started for a result with request code 123.
                            startActivityForResult(new Intent(RegisterTPActivity.this, SecretActivity.class), 123);
                        }
                    }).show();

                } else {
                    startActivity(new Intent(RegisterTPActivity.this, MainActivity.class));
                    finish();
                }


            }
        });
    }

    /**
     * Handles the registration submit. Only a reply containing "[true]" continues the chain, to
     * login(). The two known error codes and any other reply each show a message and stop.
     */
    AsyncHttpResponseHandler mRegisterHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            MyToast.toast(getApplicationContext(), "连接服务器失败", Toast.LENGTH_SHORT);
        }

        @Override
        public void onStart() {
            super.onStart();
            mloginDialog.setMessage("正在提交,请稍后...");
            mloginDialog.show();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            // Uses contains() rather than equals(), so any reply holding "[true]" anywhere counts
            // as success.
            if (content.contains("[true]")) {
                // success register,login, then commit to bind!
                login();
            } else if ("[\"VerifyCodeUnvalidated\"]".equals(content)) {
                MyToast.toast(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT);
            } else if ("[\"PhoneUnused\"]".equals(content)) {
                MyToast.toast(getApplicationContext(), "该手机号未获取验证码", Toast.LENGTH_SHORT);
            } else {
                MyToast.toast(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT);
            }

        }
    };
    /**
     * Handles the login made after registration. Success stores the profile through
     * onLoginSuccess() and then starts binding with tpbind().
     */
    NetEngine.LoginHandler mLoginHandler = new NetEngine.LoginHandler(username, password) {

        @Override
        public void onFailure(Throwable error, JSONArray content) {
            super.onFailure(error, content);

            String errorMsg = "绑定出错";
            // Maps the error to a message. An unknown host means no network, HTTP 401 means wrong
            // credentials, and HTTP 406 means a session is already active. Any other error keeps
            // the generic bind-error text.
            if (error instanceof UnknownHostException) {
                errorMsg = "网络访问失败";
            } else {
                if (error instanceof HttpResponseException) {
                    int status = ((HttpResponseException) error).getStatusCode();
                    switch (status) {
                        case HttpStatus.SC_UNAUTHORIZED:
                            errorMsg = "用户名或密码错误";
                            break;
                        case HttpStatus.SC_NOT_ACCEPTABLE:
                            errorMsg = "您已登录悦优米账号，正在自动注销，请在自动注销后重新绑定";
                            // A 406 also logs the current session out, so that the user can retry
                            // binding once the logout completes.
                            NetEngine.logout(new NetEngine.LogoutHandler() {

                                @Override
                                public void onSuccess(String content) {
                                    super.onSuccess(content);
                                    MyToast.toast(RegisterTPActivity.this, "注销成功", Toast.LENGTH_SHORT);

                                }

                            });
                            break;

                        default:
                            break;
                    }
                }
            }
            MyToast.toast(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT);
            mloginDialog.dismiss();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            mloginDialog.dismiss();
            // Runs after both success and failure. Only a non-empty stored username, written by
            // onLoginSuccess(), leads to the account check.
            if (appConfig.getUsername() != null && !"".equals(appConfig.getUsername())) {
                checkNewPeople();
            }


        }

        @Override
        public void onSuccess(JSONObject jo) {
            super.onSuccess(jo);
            onLoginSuccess(jo);
            tpbind();

        }

    };

    /**
     * Handles the bind request. It creates a fresh progress dialog and, on success, stores
     * credentials and profile data in appConfig. When it finishes it runs the same account check
     * as the login handler.
     */
    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            error.printStackTrace();
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            String errorMsg = "绑定出错";
            if (error instanceof UnknownHostException) {
                errorMsg = "网络访问失败";
            } else {
                if (error instanceof HttpResponseException) {
                    int status = ((HttpResponseException) error).getStatusCode();
                    switch (status) {
                        case HttpStatus.SC_UNAUTHORIZED:
                            errorMsg = "用户名或密码错误";
                            break;
                        case HttpStatus.SC_NOT_ACCEPTABLE:
                            errorMsg = "您已登录，正在自动注销，请在自动注销后重新绑定";
                            NetEngine.logout(new NetEngine.LogoutHandler() {

                                @Override
                                public void onSuccess(String content) {
                                    super.onSuccess(content);
                                    MyToast.toast(RegisterTPActivity.this, "注销成功", Toast.LENGTH_SHORT);

                                }

                            });
                            break;

                        default:
                            break;
                    }
                }
            }
            MyToast.toast(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            mloginDialog.dismiss();
            if (appConfig.getUsername() != null && !"".equals(appConfig.getUsername())) {
                checkNewPeople();
            }


        }

        @Override
        public void onStart() {
            super.onStart();
            // Replaces the shared dialog, so later dismiss() calls in other handlers act on this
            // new instance.
            mloginDialog = new ProgressDialog(RegisterTPActivity.this);
            mloginDialog.setMessage("绑定中,请稍后...");
            mloginDialog.show();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            try {
                // Clears all stored configuration before writing the new credentials, so values
                // from an earlier account do not remain.
                appConfig.clear();
                appConfig.setUsername(username);
                appConfig.setPassword(password);
                MyToast.toast(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT);
                // This compares against the username just stored, so the background service starts
                // whenever that username is non-empty.
                if (!"".equals(appConfig.getUsername())) {
                    Intent it = new Intent(RegisterTPActivity.this, BBSService.class);
                    startService(it);
                }

                JSONObject json = new JSONObject(content);
                JSONObject userJson = json.getJSONObject("user");

                appConfig.setUid(userJson.getInt("uid"));
                appConfig.setIsDoctor(checkIsDoctor(content));
                appConfig.setUser_pic(userJson.getString("picture"));

                appConfig.setMyName(username);
                appConfig.setMyPassword(password);
                appConfig.setMyUid(userJson.getInt("uid"));
                appConfig.setMyPic(userJson.getString("picture"));
                // getString on an array returns its JSON text, so "[]" means no relationships.
                // Only the first entry is stored.
                if (!"[]".equals(userJson.getString("relationships"))) {
                    JSONObject itJson = userJson.getJSONArray("relationships").getJSONObject(0);

                    appConfig.setItName(itJson.getString("name"));
                    appConfig.setItPassword(password);
                    appConfig.setItUid(itJson.getInt("uid"));
                    appConfig.setItPic(userJson.getString("picture"));
                }
            } catch (JSONException e) {
                MyToast.toast(getApplicationContext(), "信息获取出错", Toast.LENGTH_SHORT);
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout depends on App.isWeightloss(). Both layouts must contain every id looked up
        // below and the ids bound by the injector.
        setContentView(App.isWeightloss() ? R.layout.register_tp_weightloss : R.layout.register_tp_adult);
        ButterKnife.inject(this);

        mloginDialog = new ProgressDialog(RegisterTPActivity.this);
        mUsernameET = (EditText) findViewById(R.id.et_username);
        mQinzinameET=(EditText)findViewById(R.id.et_qinziname);
        // The child-name field is only used in edition 2, so other editions hide it.
        if (App.getAppEdition()!=2){
            mQinzinameET.setVisibility(View.GONE);
            findViewById(R.id.et_qinziname).setVisibility(View.GONE);
        }
        if (!appConfig.getUsername().equals("")) {
            mUsernameET.setText(appConfig.getUsername());
        }
        mMail = (EditText) findViewById(R.id.et_mail);
        btn_VerifyCode = (Button) findViewById(R.id.btn_verifycode);
        et_Phonenumber = (EditText) findViewById(R.id.et_phonenumber);
        et_VerifyCode = (EditText) findViewById(R.id.et_verifycode);

        // init() writes into mUsernameET, so it must run after that field is assigned.
        init();
    }

    /**
     * Clears appConfig and stores the new account's credentials, uid, doctor flag and picture from
     * the login reply. The first relationship is saved only when the key exists and is not an
     * empty array. A JSON error shows a message and leaves the fields written so far.
     */
    public void onLoginSuccess(JSONObject jo) {
        try {
            appConfig.clear();
            JSONObject userJson = jo.getJSONObject("user");
            appConfig.setUsername(username);
            appConfig.setPassword(password);
            MyToast.toast(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT);

            appConfig.setUid(userJson.getInt("uid"));
            appConfig.setIsDoctor(checkIsDoctor(jo));
            appConfig.setUser_pic(userJson.getString("picture"));

            appConfig.setMyName(username);
            appConfig.setMyPassword(password);
            appConfig.setMyUid(userJson.getInt("uid"));
            appConfig.setMyPic(userJson.getString("picture"));

            // 判断选填信息里是否有关系人
            if (userJson.has("relationships") && !"[]".equals(userJson.getString("relationships"))) {
                JSONObject itJson = userJson.getJSONArray("relationships").getJSONObject(0);
                appConfig.setItName(itJson.getString("name"));
                appConfig.setItPassword(password);
                appConfig.setItUid(itJson.getInt("uid"));
                appConfig.setItPic(userJson.getString("picture"));
            }

        } catch (JSONException e) {
            MyToast.toast(getApplicationContext(), "信息获取出错", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * 点击注册按钮的响应事件
     */
    @OnClick(R.id.bt_register)
    void onRegisterClick() {
        // Each field is read afresh on every click, so the values sent are always the current
        // input.
        username = mUsernameET.getEditableText().toString().trim();
        qinziname=mQinzinameET.getEditableText().toString();
        phoneNumber = et_Phonenumber.getText().toString().trim();
        mail = mMail.getText().toString().trim();

        //读取用户是否同意协议过来的信息
        CheckBox cb_yonghuxieyi = (CheckBox) findViewById(R.id.cb_yonghuxieyi);
        // The agreement checkbox is checked first, so no other validation message appears until it
        // is ticked.
        if (!cb_yonghuxieyi.isChecked()) {
            MyToast.toast(getApplicationContext(), "您还没有同意《用户协议》", Toast.LENGTH_SHORT);
            return;
        }

        if ("".equals(phoneNumber)) {
            MyToast.toast(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT);
            return;
        } else {
            if (!isPhoneNumberLegal(phoneNumber)) {
                MyToast.toast(RegisterTPActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT);
                return;
            }
        }
        // 密码取手机号的后8位
        password = phoneNumber.substring(phoneNumber.length() - 8);



        if ("".equals(et_VerifyCode.getText().toString().trim())) {
            MyToast.toast(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT);
            return;
        } else if ("".endsWith(username)) {
            MyToast.toast(RegisterTPActivity.this, "用户名不能为空", Toast.LENGTH_LONG);
            return;
        } else {
            if (!isUsernameLegal(username)) {
                MyToast.toast(RegisterTPActivity.this, "用户名只能为汉字、字母、数字及下划线", Toast.LENGTH_LONG);
                return;
            }
        }
        if (App.getAppEdition()==2) {
            // Emptiness check on the trimmed child name, applied only in edition 2.
            if ("".endsWith(qinziname.trim())) {
                MyToast.toast(RegisterTPActivity.this, "孩子名不能为空", Toast.LENGTH_LONG);
                return;
            }
        }
        if ("".equals(mail.trim())) {
            MyToast.toast(RegisterTPActivity.this, "邮箱不能为空",
                    Toast.LENGTH_LONG);
            return;
        } else {
            if (!checkMail(mail.trim())) {
                MyToast.toast(RegisterTPActivity.this, "邮箱格式不正确",
                        Toast.LENGTH_LONG);
                return;
            }
        }
        register();

    }

    /**
     * 启动第三方登录界面
     */
    @OnClick(R.id.bindExistingAccountTv)
    void startTPLogin() {
        // Hands the third-party parameters to the login screen and finishes this activity, so
        // going back does not return here.
        Intent intent = new Intent(this, LoginTPActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("open_id", openId);
        intent.putExtra("access_token", accessToken);
        System.out.println("传过去的参数：pid:" + pid + ", openId:" + openId);
        startActivity(intent);
        finish();
    }

    /*---------------- 验证码相关操作 -----------------*/

    /**
     * 获取验证码
     */
    public void getVerifyCode(View view) {
        phoneNumber = et_Phonenumber.getText().toString().trim();
        if (!isPhoneNumberLegal(phoneNumber)) {
            MyToast.toast(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT);
        } else {
            // Disabling the button prevents repeat requests for the same number while one is
            // pending.
            btn_VerifyCode.setEnabled(false);
            NetEngine.getVertifyCode(phoneNumber, "register", new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    MyToast.toast(getApplicationContext(), "连接服务器失败", Toast.LENGTH_SHORT);
                    btn_VerifyCode.setEnabled(true);
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // "[\"PhoneUsed\"]" and "[\"TooBusy\"]" are matched exactly. Any other
                    // non-null reply is treated as the code having been sent.
                    if (content == null) {
                        MyToast.toast(getApplicationContext(), content, Toast.LENGTH_SHORT);
                    } else if ("[\"PhoneUsed\"]".equals(content)) {
                        MyToast.toast(getApplicationContext(), "该号码已被占用", Toast.LENGTH_SHORT);
                    } else if ("[\"TooBusy\"]".equals(content)) {
                        MyToast.toast(getApplicationContext(), "操作频繁", Toast.LENGTH_SHORT);
                    }else {
                        MyToast.toast(getApplicationContext(), "验证码已发送,注意查收，请在30分钟内完成注册", Toast.LENGTH_SHORT);
                    }
                    btn_VerifyCode.setEnabled(true);
                }
            });
        }
    }

    /*----------------------------------------------*/

    /**
     * 启动"用户协议"的界面
     */
    public void startYongHuXieYi(View view) {
        // Opens the user agreement screen with a right-to-left slide animation.
        startActivity(new Intent(RegisterTPActivity.this, ControlProtocalActivity.class));
        overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
    }

}
