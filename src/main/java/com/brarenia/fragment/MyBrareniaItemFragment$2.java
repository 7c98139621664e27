/*
 * Response handler whose failure path logs the user out. It stops the XMPP, step and BBS services
 * and records a logged-out state in the token and login preferences. It then clears the saved
 * account fields in appConfig, opens the login activity and finishes the current screen. The
 * success path only shows a toast.
 */
package com.brarenia.fragment;

import android.app.Activity;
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

class MyBrareniaItemFragment$2 extends AsyncHttpResponseHandler {

    MyBrareniaItemFragment$2(MyBrareniaItemFragment myyesudooitemfragment) {
        fragment = myyesudooitemfragment;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        MyToast.toast(((MyBrareniaItemFragment)fragment).appConfig.context, "会话过期，正在注销跳转至登陆界面", Toast.LENGTH_SHORT);// 提示用户
        // These services are stopped through the application instance, so this part does not
        // depend on the fragment being attached.
        Context app12 = App.getInstance();
        Intent intent2 = new Intent(app12, XMPPService.class);
        intent2.setAction("com.brarenia.XMPPSERVICE");
        app12.stopService(intent2);
        app12.stopService(new Intent(app12, StepService.class));
        MyToast.toast(((MyBrareniaItemFragment)fragment).appConfig.context, "注销成功", Toast.LENGTH_SHORT);
        // The BBS service is stopped here only when a username is stored; it is stopped again
        // below, unconditionally, after the username has been cleared.
        if (!"".equals(((MyBrareniaItemFragment)fragment).appConfig.getUsername())) {
            Intent intent3 = new Intent(((MyBrareniaItemFragment)fragment).appConfig.context, BBSService.class);
            ((MyBrareniaItemFragment)fragment).appConfig.context.stopService(intent3);
        }
        // Storing -1 as the token and false as isAtLogin records the logout; commit writes each
        // preference change synchronously before the next step.
        fragment.user_token.edit().putInt("token", -1).commit();
        fragment.user_login.edit().putBoolean("isAtLogin", false).commit();
        ((MyBrareniaItemFragment)fragment).appConfig.setLoginMethod(1);
        ((MyBrareniaItemFragment)fragment).appConfig.setUsername("");
        ((MyBrareniaItemFragment)fragment).appConfig.setPassword("");
        ((MyBrareniaItemFragment)fragment).appConfig.setUser_pic("");
        ((MyBrareniaItemFragment)fragment).appConfig.setUid(0);
        Intent i2 = new Intent(((MyBrareniaItemFragment)fragment).appConfig.context, BBSService.class);
        ((MyBrareniaItemFragment)fragment).appConfig.context.stopService(i2);
        // Every step above runs even when the fragment is detached; only opening the login screen
        // needs an activity, so without one the method stops here.
        if (fragment.getActivity() == null) {
            return;
        }
        // The transition call that follows casts appConfig.context to Activity, so that context
        // must be an Activity here or a ClassCastException is thrown.
        fragment.startActivity(new Intent(((MyBrareniaItemFragment)fragment).appConfig.context, LoginActivity.class));
        ((Activity) ((MyBrareniaItemFragment)fragment).appConfig.context).overridePendingTransition(R.anim.animation_right_in,
                R.anim.animation_left_out);
        // finish runs only after the login activity has been started and its transition set.
        fragment.finish();
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        MyToast.toast(App.getInstance(), "获取数据失败，请重试", Toast.LENGTH_SHORT);
    }

    final MyBrareniaItemFragment fragment;
}
