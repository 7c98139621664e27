package com.brarenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.brarenia.App;
import com.brarenia.Servers;
import com.brarenia.yymadult.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Logging in from the login screen: a new account is led to its profile, a stored login reopens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        Servers.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("slider", Context.MODE_PRIVATE).edit()
                .putBoolean("slider", true).commit();
    }

    @Test
    public void loginIsStoredAndTheNextStartOpensMain() {
        Servers.account("login_ann", "secret1");
        LoginActivity login = logIn("login_ann", "secret1");
        Servers.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(InitChooser.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("login_ann", App.getAppConfig().getUsername());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Servers.account("login_bob", "secret1");
        LoginActivity login = logIn("login_bob", "wrong1");
        Servers.until(() -> "用户名或密码错误".equals(Servers.toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", App.getAppConfig().getUsername());
    }

    private static LoginActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }
}
