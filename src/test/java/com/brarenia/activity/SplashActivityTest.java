package com.brarenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(IntroActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedLockCodeShowsTheWheelsAndOnlyTheRightCodeGoesOn() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putBoolean("openPwd", true).putString("pwdValue", "100").commit();
        app.getSharedPreferences("slider", Context.MODE_PRIVATE).edit().putBoolean("slider", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_zhuanlun).getVisibility());

        View first = splash.findViewById(R.id.passw_1);
        turn(first, 2);
        assertNull(shadowOf(splash).getNextStartedActivity());
        turn(first, -1);
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
    }

    /** Drags a wheel by the given number of items, slowly enough not to fling, and lets it settle. */
    private static void turn(View wheel, int items) {
        float item = wheel.getHeight() / 5f;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, y - items * item * i / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2200, MotionEvent.ACTION_UP, x, y - items * item, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String nextScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
