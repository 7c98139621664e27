/*
 * Tests logging in through LoginActivity against the servers that Servers.start brings up before
 * each test. Each test registers its own account name, types the credentials, and clicks login. It
 * then waits on the main looper for a started screen, a toast, or stored settings.
 * App.getAppConfig holds the result the assertions read, and a fresh AppConfig shows what is
 * stored.
 */
package com.brarenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.TabHost;

import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.Servers;
import com.brarenia.engine.NetEngine;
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
        // commit writes synchronously, so the flag is stored before any screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("slider", Context.MODE_PRIVATE).edit()
                .putBoolean("slider", true).commit();
    }

    @Test
    public void loginIsStoredAndTheNextStartOpensMain() {
        Servers.account("login_ann", "secret1");
        LoginActivity login = logIn("login_ann", "secret1");
        // The login answer arrives asynchronously, so the looper runs until a screen has been
        // started.
        Servers.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(InitChooser.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A successful login leaves the username in the app's config.
        assertEquals("login_ann", App.getAppConfig().getUsername());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper two seconds, so work SplashActivity posts with a delay within
        // that time runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Servers.account("login_bob", "secret1");
        LoginActivity login = logIn("login_bob", "wrong1");
        Servers.until(() -> "用户名或密码错误".equals(Servers.toast()));
        // A refused login starts no screen and leaves the stored username empty.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", App.getAppConfig().getUsername());
    }

    /** The profile the 监测 tab keeps for the logged-in account is still there when the app starts again. */
    @Test
    public void profileKeptAfterLoginIsReadAfterARestart() {
        Servers.signedIn("login_cid", "secret1");
        String uid = "" + App.getAppConfig().getUid();
        // Sends a profile with height "1.75" for the logged-in uid, waiting for the answer.
        Servers.send(h -> NetEngine.initPhr(uid, "30", "1.75", "70", "0", "man", "sedentary", "1985-01-01", "65", h));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(1);
        // Opening tab 1 makes the app load the profile; the test waits until the loaded height is
        // set.
        Servers.until(() -> App.getAppConfig().getPhr().getHeight() > 0);
        // A new AppConfig built from the application reads the stored profile rather than the
        // in-memory one.
        assertEquals(1.75f, new AppConfig(App.getInstance()).getPhr().getHeight(), 0.001f);
    }

    /**
     * Does not wait for the answer; each caller waits for its own outcome.
     */
    private static LoginActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }
}
