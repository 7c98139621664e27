package com.brarenia.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.Servers;
import com.brarenia.activity.MainActivity;
import com.brarenia.database.Event;
import com.brarenia.database.JSONData;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.PrimaryFragment;
import com.brarenia.fragment.AddressManagerFragment;
import com.brarenia.fragment.ExpertsPagerFragment;
import com.brarenia.fragment.HealthTrackHistoryFragment;
import com.brarenia.stub.Backend;
import com.brarenia.yymadult.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Records the screens keep in the user's database, read back by the same or another screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    private ActivityController<MainActivity> screen;

    @Before
    public void signIn() {
        Servers.closeDatabase();
        Servers.start();
        Servers.signedIn("cara", "secret");
    }

    @After
    public void close() {
        if (screen != null) {
            screen.destroy();
        }
        Servers.closeDatabase();
        Backend.stop();
    }

    /** The assessment is cached under one tag per user: a newer answer replaces the row the screen draws from. */
    @Test
    public void healthAssessmentRedrawsFromTheOneCachedAnswer() {
        weigh(60);
        MainActivity main = open(3);
        Servers.tab(main.findViewById(R.id.tv_dietaryscore), 1); // 生理, beside 膳食
        TextView weight = main.findViewById(R.id.latest_weight_tv);
        Servers.until(() -> weight.getText().toString().contains("60.0kg"));

        weigh(70);
        Servers.tab(Servers.tab(weight, 0), 1);
        TextView again = main.findViewById(R.id.latest_weight_tv);
        Servers.until(() -> again.getText().toString().contains("70.0kg"));
        List<JSONData> cached = main.getHelper().getJSONDataDao().queryForEq("tag", App.getAppConfig().getUid() + "health_assess");
        assertEquals(1, cached.size());
        assertTrue(cached.get(0).jsonData.contains("70"));
    }

    /** The history's 查询 picks today to today: a weight of fifty days ago, found by the default hundred days, is no longer. */
    @Test
    public void healthHistoryQueriesTheRangePickedInTheDateDialog() {
        Servers.send(h -> NetEngine.postHealthTrack(App.getAppConfig().getUid(),
                new Date(System.currentTimeMillis() - 50 * 86400000L), 60, 0, 0, 0, 0, 0, h));
        MainActivity main = open(3);
        Servers.tab(main.findViewById(R.id.tv_dietaryscore), 1); // 生理
        Servers.tapIcon(Servers.find(ExpertsPagerFragment.class, main).mRightBts, R.drawable.ic_menu_history);
        Servers.until(() -> "查询成功".equals(Servers.toast()));

        Servers.find(HealthTrackHistoryFragment.class, main).getView().findViewById(R.id.checkhealthy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Servers.until(() -> "查询结束,没有数据".equals(Servers.toast()));
    }

    /** A database left by version 16 gains the address table on opening, and the address screens store and list addresses in it. */
    @Test
    public void addressAddedAfterAnOldDatabaseIsUpgradedIsListed() {
        DBHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DBHelper.class);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("DROP TABLE address");
        db.execSQL("DROP TABLE homepagebg");
        db.execSQL("DROP TABLE book_date");
        db.setVersion(16);
        OpenHelperManager.releaseHelper();

        MainActivity main = open(4);
        ((PrimaryFragment) main.getSupportFragmentManager().findFragmentById(R.id.moreFrag))
                .startFragment(AddressManagerFragment.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Servers.tap(main.getWindow().getDecorView(), "添加");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) main.findViewById(R.id.et_receive_person)).setText("王五");
        ((EditText) main.findViewById(R.id.et_receive_phone)).setText("13800000000");
        ((EditText) main.findViewById(R.id.et_receive_address)).setText("北京市海淀区");
        ((EditText) main.findViewById(R.id.et_receive_youbian)).setText("100080");
        Servers.tap(main.getWindow().getDecorView(), "提交");
        Servers.until(() -> main.findViewById(R.id.lv_address) != null && main.findViewById(R.id.lv_address).isShown());

        ListView list = main.findViewById(R.id.lv_address);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("王五", ((TextView) row.findViewById(R.id.et_receive_person)).getText().toString());
        assertEquals("北京市海淀区", ((TextView) row.findViewById(R.id.et_receive_address)).getText().toString());
    }

    /** Each events list saves what it loads; the latest list keeps the marks the user's own list set. */
    @Test
    public void eventsPublishedKeepTheirMarkWhenTheLatestListSavesThemAgain() {
        Servers.send(h -> NetEngine.sendEvent("周末徒步", "event", "一起走", "香山", "2030-05-01", "08:00", "2030-05-01", "12:00",
                "", h));
        MainActivity main = open(4);
        Servers.more(main, "活动");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Servers.until(() -> stored(main) != null);
        TabHost tabs = Servers.tab(main.findViewById(R.id.prlv_event_newpublish), 2); // 我发布的
        Servers.until(() -> stored(main).myPublish);
        // the user joins it, as the event's page sends it, so the latest list's next answer differs
        Event event = stored(main);
        Servers.send(h -> NetEngine.updateFollowStatus("event", "" + event.nid, "" + App.getAppConfig().getUid(), "flag",
                "FALSE", h));
        Servers.tab(tabs, 0); // 最新
        Servers.until(() -> stored(main).flagStatus == 1);
        assertTrue(stored(main).myPublish);
    }

    /** The event the screens stored, if any. */
    private static Event stored(MainActivity main) {
        List<Event> events = main.getHelper().getEventDao().queryForAll();
        return events.isEmpty() ? null : events.get(0);
    }

    /** Records a weight the way the weighing screen uploads it. */
    private static void weigh(float kg) {
        Servers.send(h -> NetEngine.postHealthTrack(App.getAppConfig().getUid(), new Date(), kg, 0, 0, 0, 0, 0, h));
    }

    /** The main screen on the given bottom tab (3 专家, 4 更多). */
    private MainActivity open(int tab) {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabHost) screen.get().findViewById(R.id.tabhost_main)).setCurrentTab(tab);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen.get();
    }
}
