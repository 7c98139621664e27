/*
 * Runs the local logout sequence when the session request from MyBrareniaItemFragment$1 fails. It
 * shows a toast, stops XMPPService, StepService and BBSService, and clears the stored token, login
 * flag and credentials. It then starts LoginActivity and calls finish on the fragment. onSuccess
 * adds nothing to the superclass, so a successful session request changes no state.
 */
package com.brarenia.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.activity.LoginActivity;
import com.brarenia.chat.service.XMPPService;
import com.brarenia.service.BBSService;
import com.brarenia.service.StepService;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

/**
 * Handles the session request that MyBrareniaItemFragment$1 issues when its own request fails. On
 * failure, this handler logs the user out and opens LoginActivity.
 */
class MyBrareniaItemFragment$1$1 extends AsyncHttpResponseHandler {
    final MyBrareniaItemFragment$1 outer;

    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        MyToast.toast(outer.fragment.appConfig.context, "\u4F1A\u8BDD\u8FC7\u671F\uFF0C\u6B63\u5728\u6CE8\u9500\u8DF3\u8F6C\u81F3\u767B\u9646\u754C\u9762", Toast.LENGTH_SHORT);
        Context context = App.getInstance();
        Intent xmppIntent = new Intent(context, XMPPService.class);
        xmppIntent.setAction("com.brarenia.XMPPSERVICE");
        context.stopService(xmppIntent);
        context.stopService(new Intent(context, StepService.class));
        MyToast.toast(outer.fragment.appConfig.context, "\u6CE8\u9500\u6210\u529F", Toast.LENGTH_SHORT);
        // BBSService is stopped here only for a non-empty username, but it is stopped again
        // unconditionally below after the username is cleared, so it ends up stopped either way.
        if (!"".equals(outer.fragment.appConfig.getUsername()))
        {
            Intent intent = new Intent(outer.fragment.appConfig.context, BBSService.class);
            outer.fragment.appConfig.context.stopService(intent);
        }
        // commit writes synchronously, so the token of -1 and isAtLogin false are stored before
        // LoginActivity starts.
        outer.fragment.user_token.edit().putInt("token", -1).commit();
        outer.fragment.user_login.edit().putBoolean("isAtLogin", false).commit();
        outer.fragment.appConfig.setLoginMethod(1);
        outer.fragment.appConfig.setUsername("");
        outer.fragment.appConfig.setPassword("");
        outer.fragment.appConfig.setUser_pic("");
        outer.fragment.appConfig.setUid(0);
        Intent intent = new Intent(outer.fragment.appConfig.context, BBSService.class);
        outer.fragment.appConfig.context.stopService(intent);
        outer.fragment.startActivity(new Intent(outer.fragment.appConfig.context, LoginActivity.class));
        // The transition applies to App.activity, the statically held activity, and not to an
        // activity reached through the fragment.
        App.activity.overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
        outer.fragment.finish();
    }

    public void onSuccess(String s)
    {
        super.onSuccess(s);
    }

    MyBrareniaItemFragment$1$1(MyBrareniaItemFragment$1 outer)
    {
        this.outer = outer;
    }
}
