/*
 * Resets a forgotten password by one of two routes. In the phone route, getVerifyCode asks the
 * server to send a code to an 11-character number, and onClick checks the phone, the code and a
 * 6–16 character password pair before RegisterTask sends the MD5 of the password with the code. In
 * the question route, checkAccount fetches the account's two security questions and shows them.
 * submitSecret is then used twice: first to verify the answers with an empty password, then, once
 * the password area is visible, to resend the answers with the MD5 of the new password. The shared
 * progress dialog pd is created in onCreate through controlSystem, so every handler that shows it
 * depends on that setup having run.
 */
package com.brarenia.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.chat.service.XMPPService;
import com.brarenia.engine.NetEngine;
import com.brarenia.service.BBSService;
import com.brarenia.service.StepService;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 找回密码：通过手机验证码重置密码，或根据账号获取密保问题，验证答案后设置新密码
 */
public class SecretFindActivity extends BaseActivity implements View.OnClickListener {

    Button btn_VerifyCode;// 获取验证码
    private EditText et_Phonenumber; // 输入手机号
    private EditText et_VerifyCode; // 输入验证码
    /**
     * Shared progress dialog for checkAccount and submitSecret requests; it stays null until
     * controlSystem runs from onCreate.
     */
    ProgressDialog pd = null;
    private Button mRegisterBt;
    LinearLayout ll_QuestionArea; // 问题区域
    /**
     * Its visibility is the state submitSecret branches on: GONE means the answers are not yet
     * verified, and VISIBLE means a verified answer pair may be sent with a new password.
     * checkAccount resets it to GONE.
     */
    LinearLayout ll_PasswordArea; // 密码区域(读取密保验证ok)

    // 关于用户名输入以及确认（获取密保问题）
    private LinearLayout ll_Account;
    private EditText et_Account;

    //问题区域 获取问题， 输入答案，设置密保
    Button btn_SecretOne;
    Button btn_SecretTwo;
    private EditText et_AnswerOne;
    private EditText et_AnswerTwo;
    Button btn_SetSecret;

    //    密码区域确认已经设置过问题后,显示输入新密码的区域，输入后直接完成提交
    private EditText et_Password1;
    /**
     * Second entry of the question-route password pair; both entries must trim to 6–16 characters
     * and match before anything is sent.
     */
    private EditText et_Password2;

    /**
     * Tab buttons; each shows its own layout (secretLayout1 or secretLayout2) and hides the other.
     */
    Button btn_Secret1;
    Button btn_Secret2;
    private EditText mPasswordET;
    private EditText mPasswordET2;
    /**
     * password holds the raw input until onClick replaces it with its MD5 digest just before
     * RegisterTask reads it.
     */
    private String password, password2;
    /**
     * Choices offered by showAlert; a choice is compared against the other question button's text
     * so the same question cannot be picked twice.
     */
    String[] strSecrets = new String[]{"您母亲的姓名是?", "您配偶的生日是?", "您的学号(或工号)是?", "您母亲的生日是?",
            "您高中班主任的名字是?", "您父亲的姓名是?", "您小学班主任的名字是?", "您父亲的生日是?", "您配偶的姓名是?",
            "您初中班主任的名字是?", "您最熟悉的童年好友名字是?", "您最熟悉的学校宿舍室友名字是?", "对您影响最大的人名字是?"};
    private NetEngine engine;
    /**
     * Both preference files are opened in onCreate and written only on the expired-session path of
     * checkAccount.
     */
    SharedPreferences user_login = null;
    SharedPreferences user_token = null;

    /**
     * 提交忘记密码的新密码 修改
     **/
    private void RegisterTask() {

        // A dialog local to this request rather than pd, so its show and dismiss track only this
        // call.
        final ProgressDialog dialog = new ProgressDialog(SecretFindActivity.this);

        // Sends the trimmed phone and code with the "resetpwd" purpose and the password field,
        // which the caller must already have replaced with its digest.
        NetEngine.checkVertifyCode(et_Phonenumber.getText().toString().trim(), et_VerifyCode.getText().toString().trim(), password, "resetpwd",
            new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dialog.dismiss();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    dialog.setMessage("正在重置,请稍后...");
                    dialog.show();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // Success is matched as a substring, so any body containing "[true]" counts,
                    // while the two error codes must match the whole body; anything else,
                    // including null, gets the generic failure toast.
                    if (content != null && content.contains("[true]")) {
                        MyToast.toast(getApplicationContext(), "重置成功", Toast.LENGTH_SHORT);
                        // After a successful reset the screen closes and control returns to the
                        // previous activity.
                        finish();
                    } else if ("[\"VerifyCodeUnvalidated\"]".equals(content)) {
                        MyToast.toast(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT);
                    } else if ("[\"PhoneUnused\"]".equals(content)) {
                        MyToast.toast(getApplicationContext(), "该手机号未获取验证码", Toast.LENGTH_SHORT);
                    } else {
                        MyToast.toast(getApplicationContext(), "重置失败", Toast.LENGTH_SHORT);
                    }
                }
            });
    }

    /**
     * 显示账号区域并填入传入的账号，先隐藏密保问题区域和提交密保按钮
     */
    private void controlFind() {
        ll_Account.setVisibility(View.VISIBLE);// 账号输入区域给显示
        // The account comes from the launching intent's "account" extra, so the user can confirm
        // it without retyping.
        et_Account.setText(getIntent().getStringExtra("account"));// 直接设置上账号
        ll_QuestionArea.setVisibility(View.GONE);// 密保问题的两个问题显示区域，先不显示
        btn_SetSecret.setVisibility(View.GONE);// 提交密保按钮先隐藏，获取到密保问题后再显示
    }

    /**
     * 初始化进度对话框并设置界面初始状态
     */
    private void controlSystem() {
        // 进度对话框的显示的初始化
        pd = new ProgressDialog(this);
        // Must run after initView, since controlFind sets visibility on views that initView looks
        // up.
        controlFind();
    }

    /**
     * 界面上控件的初始化
     */
    private void initView() {

        btn_SecretOne = (Button) findViewById(R.id.btn_secret_one);
        btn_SecretTwo = (Button) findViewById(R.id.btn_secret_two);
        btn_Secret1 = (Button) findViewById(R.id.btn_secret1);
        btn_Secret2 = (Button) findViewById(R.id.btn_secret2);
        // Each tab highlights its own button with the wbfriend drawable, resets the other to
        // wbfriend_normal, and shows only its own layout, so exactly one layout is visible after
        // any tap.
        btn_Secret1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_Secret1.setBackgroundResource(R.drawable.wbfriend);
                btn_Secret2.setBackgroundResource(R.drawable.wbfriend_normal);

                findViewById(R.id.secretLayout2).setVisibility(View.GONE);
                findViewById(R.id.secretLayout1).setVisibility(View.VISIBLE);

            }
        });

        btn_Secret2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_Secret2.setBackgroundResource(R.drawable.wbfriend);
                btn_Secret1.setBackgroundResource(R.drawable.wbfriend_normal);

                findViewById(R.id.secretLayout1).setVisibility(View.GONE);
                findViewById(R.id.secretLayout2).setVisibility(View.VISIBLE);
            }
        });

        btn_SetSecret = (Button) findViewById(R.id.btn_setsecret);
        et_AnswerOne = (EditText) findViewById(R.id.et_answer_one);
        et_AnswerTwo = (EditText) findViewById(R.id.et_answer_two);
        // 账号验证区域
        ll_Account = (LinearLayout) findViewById(R.id.ll_account);
        et_Account = (EditText) findViewById(R.id.et_account);

        // 密码重置区域
        ll_QuestionArea = (LinearLayout) findViewById(R.id.questionarea);

        et_Password1 = (EditText) findViewById(R.id.et_passwordone);
        et_Password2 = (EditText) findViewById(R.id.et_passwordtwo);
        ll_PasswordArea = (LinearLayout) findViewById(R.id.passwords);

        // 手机验证码重置密码的方式
        mPasswordET = (EditText) findViewById(R.id.et_password);
        mPasswordET2 = (EditText) findViewById(R.id.et_password2);

        mRegisterBt = (Button) findViewById(R.id.bt_register);
        // Only the reset button is routed through onClick(View); the other actions are public
        // methods that take a View parameter.
        mRegisterBt.setOnClickListener(this);

        btn_VerifyCode = (Button) findViewById(R.id.btn_verifycode);
        et_Phonenumber = (EditText) findViewById(R.id.et_phonenumber);
        et_VerifyCode = (EditText) findViewById(R.id.et_verifycode);
    }

    /**
     * 确认用户名，并获取到用户设置的密保问题，获取成功后显示密保问题区域
     */
    public void checkAccount(View view) {
        // 新输入用户名，先隐藏密码区域，需要重新验证密保
        ll_PasswordArea.setVisibility(View.GONE);
        System.out.println("输入的数据是====="+ et_Account.getText().toString());
        // A space anywhere stops the request before any network call; only the ' ' character is
        // checked, not tabs or other whitespace.
        if (containSpace(et_Account.getText().toString())) {
            MyToast.toast(SecretFindActivity.this, "请检查您输入的是否有空格", Toast.LENGTH_SHORT);
        }else {
            // The untrimmed account text is sent here, whereas submitSecret sends the trimmed
            // text.
            NetEngine.getSecret(et_Account.getText().toString(), new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    pd.dismiss();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    pd.setMessage("正在检测账号,请稍后...");
                    pd.show();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // A null body is treated as a possibly expired session and getSession is
                    // queried: failure there means the session is gone, and success means the
                    // question lookup simply failed.
                    if (content == null) {
                        NetEngine.getSession(new AsyncHttpResponseHandler() {
                            @Override
                            public void onFailure(Throwable error, String content) {
                                super.onFailure(error, content);
                                // 会话过期：注销并跳转到登录界面
                                MyToast.toast(appConfig.context, "会话过期，正在注销跳转至登陆界面", Toast.LENGTH_SHORT);
                                // Logout sequence: stops the chat and step services, sets the
                                // stored token to -1, clears the login flag, resets the cached
                                // user fields in appConfig, then opens LoginActivity and closes
                                // this screen.
                                Context context = App.getInstance();
                                Intent mIntent = new Intent(context, XMPPService.class);
                                mIntent.setAction("com.brarenia.XMPPSERVICE");
                                context.stopService(mIntent);
                                context.stopService(new Intent(context, StepService.class));
                                MyToast.toast(appConfig.context, "注销成功", Toast.LENGTH_SHORT);

                                if (!"".equals(appConfig.getUsername())) {
                                    Intent mIntentbbs = new Intent(appConfig.context, BBSService.class);
                                    stopService(mIntentbbs);
                                }

                                // commit() writes synchronously, so the cleared token and login
                                // flag are stored before LoginActivity starts.
                                user_token.edit().putInt("token", -1).commit();
                                user_login.edit().putBoolean("isAtLogin", false).commit();// 设置状态登录状态为未登录

                                appConfig.setLoginMethod(1);
                                appConfig.setUsername("");
                                appConfig.setPassword("");
                                appConfig.setUser_pic("");
                                appConfig.setUid(0);
                                Intent mIntentbbs = new Intent(appConfig.context, BBSService.class);
                                stopService(mIntentbbs);
                                startActivity(new Intent(appConfig.context, LoginActivity.class));
                                overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
                                finish();
                            }

                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);
                                MyToast.toast(App.getInstance(), "获取数据失败，请重试", Toast.LENGTH_SHORT);
                            }
                        });
                    } else if ("[]".equals(content) || "".equals(content)) {
                        // An empty array or an empty body means the account exists but has no
                        // security questions set.
                        MyToast.toast(getApplicationContext(), "对不起,该账号没有设置密保", Toast.LENGTH_SHORT);
                    } else {
                        // Bodies of five characters or fewer are ignored without a message; longer
                        // ones are parsed as a JSON array whose first object holds question1 and
                        // question2, e.g. [{"question1":"…","question2":"…"}].
                        if (content.length() > 5) {
                            try {
                                String question1 = new JSONArray(content).getJSONObject(0).getString("question1");
                                String question2 = new JSONArray(content).getJSONObject(0).getString("question2");
                                // The question buttons are disabled and made unfocusable so the
                                // fetched text stays fixed; submitSecret later sends that button
                                // text back as the question.
                                ll_QuestionArea.setVisibility(View.VISIBLE);
                                btn_SetSecret.setVisibility(View.VISIBLE);
                                btn_SecretOne.setEnabled(false);
                                btn_SecretOne.setFocusable(false);
                                btn_SecretOne.setText(question1);
                                btn_SecretTwo.setEnabled(false);
                                btn_SecretTwo.setFocusable(false);
                                btn_SecretTwo.setText(question2);
                            } catch (JSONException e) {
                                // On a parse error only a stack trace is printed, and the question
                                // area stays hidden.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Scans one-character substrings from left to right and stops at the first ' '. For example,
     * "ab c" hits the space at index 2 and returns true. An empty string returns false, and a null
     * argument throws NullPointerException.
     */
    public boolean containSpace(String str) {
        int i = 0;
        boolean found = false;
        while (i < str.length()) {
            String s = str.substring(i, i + 1);
            if (s.equals(" ")) {
                found = true;
                break;
            }
            i++;
        }
        return found;
    }

    /**
     * 获取验证码
     **/
    public void getVerifyCode(View view) {
        // Only the trimmed length is checked, so any 11 characters pass, e.g. "13800000000"; the
        // digits themselves are not validated.
        if (et_Phonenumber.getText().toString().trim().length() != 11) {
            MyToast.toast(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT);
        } else {
            // The button is disabled while the request is in flight to prevent repeat sends; both
            // the failure and success handlers re-enable it.
            btn_VerifyCode.setEnabled(false);
            NetEngine.getVertifyCode(et_Phonenumber.getText().toString().trim(), "resetpwd", new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
                    btn_VerifyCode.setEnabled(true);
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    if (content == null) {
                        MyToast.toast(getApplicationContext(), content, Toast.LENGTH_SHORT);
                    } else if ("[\"PhoneNonexistent\"]".equals(content)) {
                        MyToast.toast(getApplicationContext(), "该号码不存在", Toast.LENGTH_SHORT);
                    } else if ("[\"TooBusy\"]".equals(content)) {
                        MyToast.toast(getApplicationContext(), "操作频繁", Toast.LENGTH_SHORT);
                    } else {
                        // Any other non-null body, including error codes not listed above, is
                        // reported as a sent code.
                        MyToast.toast(getApplicationContext(), "验证码已发送,注意查收", Toast.LENGTH_SHORT);
                    }
                    btn_VerifyCode.setEnabled(true);
                }
            });
        }
    }

    /**
     * 返回时设置结果为 Activity.RESULT_OK 并关闭界面
     **/
    @Override
    public void onBackPressed() {
        // The result is set before the activity finishes, so the caller receives RESULT_OK when
        // the user backs out.
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
        // Uses the left-in/right-out pair, the reverse of the right-in/left-out transition used
        // when moving on to the login screen.
        overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register:
                // Passwords are read untrimmed. The empty and 6–16 length checks use trimmed text,
                // but the match check compares raw text, so "abcdef " and "abcdef" are reported as
                // different.
                password = mPasswordET.getEditableText().toString();
                password2 = mPasswordET2.getEditableText().toString();
                if ("".equals(et_Phonenumber.getText().toString().trim())) {
                    MyToast.toast(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT);
                } else if ("".equals(et_VerifyCode.getText().toString().trim())) {
                    MyToast.toast(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT);
                } else if ("".endsWith(password.trim())) {
                    MyToast.toast(SecretFindActivity.this, "密码不能为空", Toast.LENGTH_LONG);
                } else if (password.trim().length() < 6 || password.trim().length() > 16) {
                    MyToast.toast(SecretFindActivity.this, "密码6至16位", Toast.LENGTH_SHORT);
                } else if (!(password.equals(password2))) {
                    MyToast.toast(SecretFindActivity.this, "两次密码输入不一致", Toast.LENGTH_LONG);
                } else {
                    // The field is overwritten with the digest for RegisterTask to send; each tap
                    // re-reads the raw input first, so the digest is never hashed twice.
                    password = Utils.MD5(password);
                    RegisterTask();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secretfind);
        // Both preference files are opened before any handler can run, since the session-expiry
        // path writes to both.
        user_login = getSharedPreferences("user_login", MODE_PRIVATE);
        user_token = getSharedPreferences("user_token", MODE_PRIVATE);
        // initView must precede controlSystem, because the visibility changes that controlSystem
        // makes depend on the views found here.
        initView();
        controlSystem();// 初始化进度对话框和界面初始状态
    }

    /**
     * 以对话框的方式，显示出密保，在此点击获取要设置密保的问题的答案
     */
    protected void showAlert(final EditText answer, final Button button_this, final Button other_button) {
        new AlertDialog.Builder(SecretFindActivity.this).setItems(strSecrets, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing the question already shown on other_button is refused and the dialog
                // stays open; any other choice labels button_this and enables the answer field.
                if (other_button.getText().toString().trim().equals(strSecrets[which])) {
                    MyToast.toast(getApplicationContext(), "您已经选择过该问题,请选择其他问题", Toast.LENGTH_SHORT);
                    return;
                } else {
                    dialog.dismiss();
                    button_this.setText(strSecrets[which]);
                    answer.setEnabled(true);
                    answer.setFocusable(true);
                }
            }
        }).show();
    }

    /**
     * 密保问题的提交处理：密码区域隐藏时先验证密保答案，验证通过后显示密码区域；
     * 密码区域显示时提交答案和新密码
     */
    public void submitSecret(View view) {
        // Both answers must be non-empty after trimming before either step runs.
        if ((!et_AnswerOne.getText().toString().trim().equals(""))
            && (!et_AnswerTwo.getText().toString().trim().equals(""))) {
            // 密保验证，验证过关
            if (ll_PasswordArea.getVisibility() == View.GONE) {
                // Verification step: the empty string in the password position sends the answers
                // without a new password, and only an exact "[true]" body reveals the password
                // area and hides the questions.
                NetEngine.reSetSecret(et_Account.getText().toString().trim(), btn_SecretOne.getText().toString(), et_AnswerOne.getText()
                    .toString().trim(), btn_SecretTwo.getText().toString(), et_AnswerTwo.getText().toString().trim(),"",new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        pd.dismiss();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        pd.setMessage("正在提交,请稍后");
                        // While submitting, the dialog cannot be cancelled, so the user cannot
                        // dismiss it and start a second request.
                        pd.setCancelable(false);
                        pd.show();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if ("[true]".equals(content)) {
                            ll_PasswordArea.setVisibility(View.VISIBLE);
                            ll_QuestionArea.setVisibility(View.GONE);
                        } else {
                            MyToast.toast(getApplicationContext(), "验证失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
                // 密保已经重置验证过了，输入新密码
            } else if (ll_PasswordArea.getVisibility() == View.VISIBLE) {
                // Each entry is trimmed and must be 6–16 characters long; for example, "12345"
                // fails the length check before the two entries are compared.
                if (et_Password1.getText().toString().trim().length() < 6 || et_Password1.getText().toString().trim().length() > 16
                    || et_Password2.getText().toString().trim().length() < 6 || et_Password2.getText().toString().trim().length() > 16) {
                    MyToast.toast(getApplicationContext(), "密码长度6~16位", Toast.LENGTH_SHORT);
                } else if (!et_Password1.getText().toString().trim().equals(et_Password2.getText().toString().trim())) {
                    MyToast.toast(getApplicationContext(), "两次密码输入不一致", Toast.LENGTH_SHORT);
                } else {
                    // The answers are sent again together with the MD5 of the trimmed new
                    // password; any body containing "[true]" counts as success and closes the
                    // screen.
                    NetEngine.reSetSecret(et_Account.getText().toString().trim(), btn_SecretOne.getText().toString(), et_AnswerOne.getText()
                        .toString().trim(), btn_SecretTwo.getText().toString(), et_AnswerTwo.getText().toString().trim(),
                        Utils.MD5(et_Password1.getText().toString().trim()), new AsyncHttpResponseHandler() {
                            @Override
                            public void onFailure(Throwable error, String content) {
                                super.onFailure(error, content);
                                MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                pd.dismiss();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                pd.setMessage("正在提交,请稍后");
                                pd.setCancelable(false);
                                pd.show();
                            }

                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);

                                if (content != null && content.contains("[true]")) {
                                    MyToast.toast(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT);
                                    finish();
                                } else {
                                    MyToast.toast(getApplicationContext(), "设置失败", Toast.LENGTH_SHORT);
                                }
                            }
                        });
                }
            }
        } else {
            MyToast.toast(getApplicationContext(), "两个答案不能为空", Toast.LENGTH_SHORT);
        }
    }

}
