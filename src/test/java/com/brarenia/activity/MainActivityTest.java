/*
 * Drives the main screen under Robolectric. A signed-in account is turned into the intent the
 * splash screen starts, the main screen is built from that intent, and each test then taps through
 * tabs, settings entries and dialogs. Outcomes are read from the activities started, the stored
 * account, shared preferences, toasts and the backend's own answers. Asynchronous answers are
 * awaited with Servers.until. The version tests rewrite the installed package's versionName so
 * that it differs from the server's. openMain, mainIntent and openSettings form the shared path,
 * and openSettings needs an already built main screen.
 */
package com.brarenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.Servers;
import com.brarenia.engine.NetEngine;
import com.brarenia.fragment.CommunityPrimaryFragment;
import com.brarenia.fragment.ExpertsPrimaryFragment;
import com.brarenia.fragment.MonitorPrimaryFragment;
import com.brarenia.fragment.MorePrimaryFragment;
import com.brarenia.fragment.SchemePrimaryFragment;
import com.brarenia.fragment.SettingsFragmnet;
import com.brarenia.stub.Backend;
import com.brarenia.util.MainActivityUtil;
import com.brarenia.view.WheelPwdView;
import com.brarenia.yymadult.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** The main screen: its tabs, the session and version checks with the update's download, and the settings reached from 更多. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * TABS and PRIMARIES are parallel arrays of five entries each. TABS[i] is the tag expected
     * after setCurrentTab(i), and PRIMARIES[i] is the fragment class expected for it, so the two
     * must keep the same order.
     */
    static final String[] TABS = { "方案", "监测", "社区", "专家", "更多" };
    static final Class<?>[] PRIMARIES = { SchemePrimaryFragment.class, MonitorPrimaryFragment.class,
            CommunityPrimaryFragment.class, ExpertsPrimaryFragment.class, MorePrimaryFragment.class };

    @Before
    public void setUp() {
        Servers.start();
        // commit() rather than apply() writes the flag synchronously, so it is stored before any
        // screen in the test reads preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("slider", Context.MODE_PRIVATE).edit()
                .putBoolean("slider", true).commit();
    }

    /** Robolectric's TabHost keeps the current tab without switching pages; the app finds the tab's fragment by its index. */
    @Test
    public void eachTabOpensItsPrimaryFragment() {
        MainActivity main = openMain("main_hal");
        TabHost tabs = (TabHost) main.findViewById(R.id.tabhost_main);
        // For each index the test checks the tag, the class of the shown fragment, its visibility,
        // and that the child in mainFrame is resumed. Idling the main looper first lets the work
        // queued by the tab change run before these checks.
        for (int i = 0; i < TABS.length; i++) {
            tabs.setCurrentTab(i);
            ShadowLooper.idleMainLooper();
            assertEquals(TABS[i], tabs.getCurrentTabTag());
            Fragment shown = MainActivityUtil.getCurrentFragment(main, tabs);
            assertEquals(PRIMARIES[i], shown.getClass());
            assertTrue(shown.getView().isShown());
            assertTrue(shown.getChildFragmentManager().findFragmentById(R.id.mainFrame).isResumed());
        }
    }

    /** The session check is sent from onResume; the screen is not laid out, for the reason given below. */
    @Test
    public void aSessionTheServerRefusesLogsOut() {
        // The account is stored locally and its backend session is then ended through NetEngine.
        // The app therefore still holds a user whose session check on resume is refused.
        Servers.signedIn("main_ida", "secret1");
        AtomicBoolean out = new AtomicBoolean();
        NetEngine.logout(new NetEngine.LogoutHandler() {
            @Override
            public void onFinish() {
                out.set(true);
            }
        });
        Servers.until(out::get);
        // Built with create, start and resume only, never made visible, so no layout pass runs
        // during the check.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        Servers.started(LoginActivity.class);
        assertTrue(main.isFinishing());
        // An empty name and a uid of 0 are how the forgotten account shows in the app config.
        assertEquals("", App.getAppConfig().getUsername());
        assertEquals(0, App.getAppConfig().getUid());
    }

    /**
     * The version check is sent from onCreate, so the screens are only created and the answer is
     * awaited before anything else runs: android-async-http 1.4.4 holds a handler only weakly until
     * its answer is handed on, and a garbage collection meanwhile would lose it.
     */
    @Test
    public void anUpdateIsOfferedOnlyWhenTheServersVersionDiffers() {
        // Built from a signed-in intent and only created. httpVersion becoming non-null marks the
        // version answer as handled, and with matching versions no offer may be showing.
        MainActivity same = Robolectric.buildActivity(MainActivity.class, mainIntent("main_jon")).create().get();
        Servers.until(() -> same.httpVersion != null);
        assertNull(updateOffer());

        // The installed package info is changed in place, so the next version check reads 0.9 and
        // differs from the server's version, which the title at the next assertion shows to be
        // 1.0.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = "0.9";
        // This second screen is not kept; only the version request sent from its onCreate matters
        // here.
        Robolectric.buildActivity(MainActivity.class).create();
        Servers.until(() -> updateOffer() != null);
        assertEquals("版本更新：v1.0", updateOffer().getText().toString());

        // the stand-in's download carries no signature of the app's: fetched whole, then refused
        Dialog offer = ShadowDialog.getLatestDialog();
        // The progress view is taken before OK is tapped, so the loop below can watch it reach
        // 100%.
        TextView progress = (TextView) offer.findViewById(R.id.tv_num);
        offer.findViewById(R.id.btn_ok).performClick();
        File apk = new File(Environment.getExternalStorageDirectory(), "brarenia/update.apk");
        // The download must reach 100% and the apk must then be absent. The offer staying open
        // afterwards shows that the refused file does not dismiss it.
        Servers.until(() -> "100%".equals(progress.getText().toString()) && !apk.exists());
        assertTrue(offer.isShowing());
    }

    /** With no stored user the screen finishes for the login screen; the version's answer then offers nothing. */
    @Test
    public void aScreenFinishedForAMissingUserOffersNoUpdate() {
        // The version is made to differ before the screen is created, so an offer would appear if
        // the late answer were acted on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        // Waits for the version answer even though the screen is already finishing, so that the
        // absence of an offer is checked after that answer.
        Servers.until(() -> main.httpVersion != null);
        assertNull(updateOffer());
    }

    @Test
    public void logoutInSettingsReturnsToLoginAndForgetsTheUser() {
        MainActivity main = openMain("main_kim");
        openSettings(main);
        // Logging out must both start the login screen and clear the stored name and uid, as
        // checked below.
        main.findViewById(R.id.logoutBt).performClick();
        Servers.started(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", App.getAppConfig().getUsername());
        assertEquals(0, App.getAppConfig().getUid());
    }

    @Test
    public void aLockCodeSetInSettingsTurnsTheLockOn() {
        MainActivity main = openMain("main_lea");
        openSettings(main);
        main.findViewById(R.id.lockRl).performClick();
        SetPasswordActivity code = Robolectric.buildActivity(SetPasswordActivity.class,
                Servers.started(SetPasswordActivity.class)).setup().get();
        // The same three digits are entered twice, as a code and then its confirmation; after the
        // second entry the screen finishes.
        enter(code, 4, 0, 7);
        enter(code, 4, 0, 7);
        assertTrue(code.isFinishing());

        main.findViewById(R.id.lockRl).performClick();
        // A second tap on the lock row only reads the state once a code exists: the box is checked
        // and the preferences hold openPwd true and the digits 4, 0, 7 joined in wheel order as
        // "407".
        assertTrue(((CheckBox) main.findViewById(R.id.lockCb)).isChecked());
        assertTrue(main.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("openPwd", false));
        assertEquals("407", main.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("pwdValue", ""));
    }

    @Test
    public void namesSavedOneAfterTheOtherInBasicInfoAreBothKept() {
        MainActivity main = openMain("main_max");
        String uid = "" + App.getAppConfig().getUid();
        // Seeds the record on the server with the nickname 阿麦 and the name 麦一 before the settings
        // are opened. The wait below then proves that the form shows server data.
        Servers.send(h -> NetEngine.upLoadDangan(uid, "30", "1.75", "70", "0", "man", "healthy", "sedentary", "1985-01-01",
                "阿麦", "麦一", h));
        openSettings(main);
        main.findViewById(R.id.basicInfoBt).performClick();
        ShadowLooper.idleMainLooper();
        EditText nickname = main.findViewById(R.id.et_accountprogram_nickname);
        Servers.until(() -> nickname.getText().toString().equals("阿麦"));

        nickname.setText("小麦");
        main.findViewById(R.id.uploadNickname).performClick();
        Servers.until(() -> "修改成功".equals(Servers.toast()));
        // The first "修改成功" toast is cleared, so the next wait matches only the answer to the
        // second save.
        ShadowToast.reset();
        ((EditText) main.findViewById(R.id.et_accountprogram_username)).setText("麦二");
        main.findViewById(R.id.uploadUsername).performClick();
        Servers.until(() -> "修改成功".equals(Servers.toast()));
        // Reads the record back from the server. Both new names must be present, so the second
        // save did not overwrite the first with an old value.
        String phr = Servers.send(h -> NetEngine.downPhr(uid, h));
        assertTrue(phr, phr.contains("小麦") && phr.contains("麦二"));

        // reopened, it shows the names it kept before its fetch answers
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Reopening reads the name at once, without waiting, so it must come from what the screen
        // kept.
        main.findViewById(R.id.basicInfoBt).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("麦二", ((EditText) main.findViewById(R.id.et_accountprogram_username)).getText().toString());
    }

    /** The stand-in refuses the code only once the user has left the code's screen. */
    @Test
    public void aMembershipCodeRefusedAfterItsScreenIsLeftClosesTheProgress() {
        MainActivity main = openMain("main_ned");
        openSettings(main);
        main.findViewById(R.id.vipCodeBt).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) main.findViewById(R.id.vipCodeEt)).setText("12345678");
        synchronized (Backend.class) { // the stand-in answers once this lets go, after the screen is left
            main.findViewById(R.id.activateVipCodeBt).performClick();
            Servers.until(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            // The screen is left while the request is still unanswered. Once the block ends and
            // the lock is released, the refusal arrives after the user has gone back.
            main.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog captured after leaving the screen must still be dismissed by the
        // late refusal.
        Servers.until(() -> !progress.isShowing());
    }

    /** The title of the update dialog, if one is shown. */
    private static TextView updateOffer() {
        // Looks through every dialog shown so far and returns the title view of the first one
        // still showing that has tv_apptitle. Null is returned when there is none, which the tests
        // read as no update offered.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_apptitle) != null) {
                return (TextView) dialog.findViewById(R.id.tv_apptitle);
            }
        }
        return null;
    }

    /**
     * Only the first three digits are used, one per wheel in order. Fewer than three makes
     * digits[i] throw, and extra digits are ignored. 确定 is tapped after all the wheels are set.
     */
    private static void enter(SetPasswordActivity code, int... digits) {
        int[] wheels = { R.id.passw_1, R.id.passw_2, R.id.passw_3 };
        for (int i = 0; i < wheels.length; i++) {
            ((WheelPwdView) code.findViewById(wheels[i])).setCurrentItem(digits[i]);
        }
        Servers.tap(code.getWindow().getDecorView(), "确定");
    }

    private static MainActivity openMain(String name) {
        return Robolectric.buildActivity(MainActivity.class, mainIntent(name)).setup().get();
    }

    /** Logs the account in; the next start of the app then opens the main screen with this intent. */
    private static Intent mainIntent(String name) {
        Servers.signedIn(name, "secret1");
        // The splash screen checks the stored account. Idling the looper for two seconds of
        // virtual time lets its timed work run, and the activity it then starts is returned, or
        // null if it has not started one.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** 更多, then 设置 in its list. */
    private static void openSettings(MainActivity main) {
        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(4);
        ShadowLooper.idleMainLooper();
        // Assumes tab index 4 is 更多 (as in TABS) and that 设置 is the first row. The row is asserted
        // before it is clicked, so a reordered list fails here and not later.
        ListView more = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.moreFrag).getView().findViewById(R.id.lv_more);
        assertEquals("设置", more.getItemAtPosition(0));
        more.performItemClick(more.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        // Settings counts as open only when SettingsFragmnet is the child in mainFrame of the 更多
        // fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.moreFrag).getChildFragmentManager()
                .findFragmentById(R.id.mainFrame) instanceof SettingsFragmnet);
    }
}
