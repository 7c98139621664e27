/*
 * Checks the splash screen's two start paths under Robolectric. With nothing stored, the wheels
 * stay hidden, and after the delayed step the intro opens and the splash finishes. With a lock
 * code and the slider flag stored, the wheels show, and the login opens only once the first wheel
 * reaches the matching position.
 */
package com.brarenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brarenia.Servers;
import com.brarenia.yymadult.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start: the splash screen leads to the intro on a first run and guards later runs with the lock code. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunOpensTheIntro() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.ll_zhuanlun).getVisibility());
        // Advances the main looper two seconds so the delayed move to the next screen fires.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(IntroActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedLockCodeShowsTheWheelsAndOnlyTheRightCodeGoesOn() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values exist before the activity reads them during
        // setup.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putBoolean("openPwd", true).putString("pwdValue", "100").commit();
        app.getSharedPreferences("slider", Context.MODE_PRIVATE).edit().putBoolean("slider", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_zhuanlun).getVisibility());

        View first = splash.findViewById(R.id.passw_1);
        Servers.turn(first, 2);
        // A turn of two places starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Turning back by one from there reaches the matching position, which starts the login.
        Servers.turn(first, -1);
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
    }

    private static String nextScreen(SplashActivity splash) {
        // getNextStartedActivity returns null when nothing was started, so this throws in that
        // case instead of returning a name.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
