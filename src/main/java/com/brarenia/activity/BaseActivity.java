/*
 * Keeps one lazily created ORMLite DBHelper for the activity, taken from OpenHelperManager on
 * first use and cached in databaseHelper. onCreate loads the shared AppConfig and registers a
 * receiver for the "action_logout_success" broadcast. Either that broadcast or onDestroy gives the
 * helper back. Because the field is reset to null, a later getHelper call takes a fresh helper.
 */
package com.brarenia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.sqlite.DBHelper;

public class BaseActivity extends FragmentActivity {

    protected DBHelper databaseHelper = null;
    public AppConfig appConfig;

    /**
     * The null check keeps each acquisition matched by at most one release, so a logout broadcast
     * followed by onDestroy releases only once.
     */
    final void releaseHelper() {
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /**
     * Any later caller, including one after a logout release, gets a newly acquired helper rather
     * than a released one.
     */
    public DBHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DBHelper.class);
        }
        return databaseHelper;
    }

    // Releases the database helper once the user has logged out
    private BroadcastReceiver mLogoutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            releaseHelper();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = App.getAppConfig();
        registerReceiver(mLogoutReceiver, new IntentFilter(
                "action_logout_success"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLogoutReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, so the failure is logged instead of crashing teardown.
                unregisterReceiver(mLogoutReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        releaseHelper();
    }
}
