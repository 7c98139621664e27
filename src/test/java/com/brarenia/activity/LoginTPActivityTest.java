package com.brarenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.brarenia.App;
import com.brarenia.Servers;
import com.brarenia.engine.NetEngine;
import com.brarenia.service.BBSService;
import com.brarenia.yymadult.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Consumer;

/**
 * Signing in with a third-party account (ShareSDK's stand-in signs in as its one account): an
 * account the backend doesn't know leads to registering or binding an existing account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTPActivityTest {
    private final String user = "tp" + Long.toString(System.nanoTime(), 36);

    @Before
    public void start() {
        Servers.start();
        Servers.closeDatabase();
        signOut();
    }

    /** Once bound, the account's @me poll notifies it of the post that mentions it; the notice opens the @me page. */
    @Test
    public void anUnboundAccountIsBoundToAnExistingAccount() throws Exception {
        Servers.account(user, "secret1");
        Servers.signedIn(user + "b", "secret1");
        Servers.send(h -> NetEngine.createWeibo("", "@" + user + " 看看这个", "", h));
        signOut();
        RegisterTPActivity register = signInWithQqToRegister();
        register.findViewById(R.id.bindExistingAccountTv).performClick();
        LoginTPActivity bind = Robolectric.buildActivity(LoginTPActivity.class, next(register)).setup().get();
        ((EditText) bind.findViewById(R.id.et_username)).setText(user);
        ((EditText) bind.findViewById(R.id.et_password)).setText("secret1");
        bind.findViewById(R.id.bindAccountBt).performClick();
        Servers.until(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(InitChooser.class.getName(), next(bind).getComponent().getClassName());
        assertEquals(user, App.getAppConfig().getUsername());
        Intent poll;
        do {
            poll = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!poll.getComponent().getClassName().equals(BBSService.class.getName()));
        Robolectric.buildService(BBSService.class, poll).create().startCommand(0, 1);
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Servers.until(() -> shadowOf(notices).size() == 1);
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("新收到1条@你的微博", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // tapped before the feed was ever opened, it opens the @me page, which fetches the post
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(notice.contentIntent).getSavedIntent())
                .setup().get();
        Servers.until(() -> Servers.find(main.getWindow().getDecorView(), "@" + user + " 看看这个") != null);
        // the post's comment button opens the comment screen
        View row = Servers.find(main.getWindow().getDecorView(), "@" + user + " 看看这个");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_pinglun).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(Servers.find(main.getWindow().getDecorView(), "发表评论"));

        signInAgainAsTheBoundAccount();
    }

    @Test
    public void anUnboundAccountRegistersANewAccount() throws Exception {
        RegisterTPActivity register = signInWithQqToRegister();
        String phone = "13" + String.format("%09d", System.nanoTime() % 1000000000L);
        ((EditText) register.findViewById(R.id.et_username)).setText(user);
        ((EditText) register.findViewById(R.id.et_mail)).setText(user + "@mail.example.com");
        ((EditText) register.findViewById(R.id.et_phonenumber)).setText(phone);
        String code = Servers.textedCode(() -> register.findViewById(R.id.btn_verifycode).performClick());
        ((EditText) register.findViewById(R.id.et_verifycode)).setText(code);
        ((CheckBox) register.findViewById(R.id.cb_yonghuxieyi)).setChecked(true);
        register.findViewById(R.id.bt_register).performClick();
        Servers.until(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(InitChooser.class.getName(), next(register).getComponent().getClassName());
        assertEquals(user, App.getAppConfig().getUsername());

        signInAgainAsTheBoundAccount();
    }

    /** A bind refused for its password leaves the user on the bind screen, though the phone keeps an earlier account. */
    @Test
    public void aBindWithAWrongPasswordStaysOnTheBindScreen() {
        Servers.signedIn(user, "secret1");
        RegisterTPActivity register = signInWithQqToRegister();
        register.findViewById(R.id.bindExistingAccountTv).performClick();
        LoginTPActivity bind = Robolectric.buildActivity(LoginTPActivity.class, next(register)).setup().get();
        ((EditText) bind.findViewById(R.id.et_password)).setText("wrong1");
        bind.findViewById(R.id.bindAccountBt).performClick();
        Servers.until(() -> bind.mloginDialog != null && !bind.mloginDialog.isShowing());
        long end = System.currentTimeMillis() + 2000; // time for an account check to answer, were one sent
        Servers.until(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(bind).getNextStartedActivity());
        assertFalse(bind.isFinishing());
        assertEquals("用户名或密码错误", Servers.toast());
    }

    /** Signs in with QQ on the login screen: the account being unknown, the register screen follows. */
    private static RegisterTPActivity signInWithQqToRegister() {
        LoginActivity login = signInWithQq();
        Servers.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = next(login);
        assertEquals(RegisterTPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("pid", -1));
        return Robolectric.buildActivity(RegisterTPActivity.class, next).setup().get();
    }

    /** Signs in with QQ again: the account now bound is signed in and led on (the unknown one would be sent to register). */
    private void signInAgainAsTheBoundAccount() {
        signOut();
        LoginActivity login = signInWithQq();
        Servers.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(user, App.getAppConfig().getUsername());
        assertEquals(InitChooser.class.getName(), next(login).getComponent().getClassName());
    }

    private static LoginActivity signInWithQq() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.qzoneLoginBt).performClick();
        return login;
    }

    @After
    public void unbind() {
        // The backend keeps the binding and the session for the tests that follow.
        finish(done -> NetEngine.tpUnbind(3, "10001", new JsonHttpResponseHandler() {
            @Override
            public void onFinish() {
                done[0] = true;
            }
        }));
        signOut();
    }

    /** Ends the backend session (the engine keeps its cookie from test to test) and forgets the account. */
    private static void signOut() {
        finish(done -> NetEngine.logout(new NetEngine.LogoutHandler() {
            @Override
            public void onFinish() {
                done[0] = true;
            }
        }));
        App.getAppConfig().clear();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs a request through the app's engine and waits for its end. */
    private static void finish(Consumer<boolean[]> request) {
        boolean[] done = { false };
        request.accept(done);
        Servers.until(() -> done[0]);
    }
}
