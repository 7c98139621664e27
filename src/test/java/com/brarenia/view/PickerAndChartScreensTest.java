/*
 * Checks two screens against data prepared outside them. The first is the profile editor, opened
 * from the first bottom tab: it shows a stored height, derives the age from the birthday and sends
 * a height picked on a wheel back to the backend. The second is the weight history, which reads
 * weighings written straight into the local database and pages its chart by month. Only the first
 * test signs in against the stub backend; the second touches only the database, so setup merely
 * closes any database left open.
 */
package com.brarenia.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.Servers;
import com.brarenia.activity.MainActivity;
import com.brarenia.activity.WeightHistoryActivity;
import com.brarenia.database.HealthTrack;
import com.brarenia.engine.NetEngine;
import com.brarenia.sqlite.DBHelper;
import com.brarenia.stub.Backend;
import com.brarenia.yearweek.WheelView;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Screens whose job rests on a view's rule: the height picker's value reaches the profile (which
 * keeps the age the birthday gives), and the weight history's chart steps by month.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerAndChartScreensTest {

    /**
     * A wildcard type because the two tests build different activity classes.
     */
    private ActivityController<?> screen;

    @Before
    public void open() {
        // Only the database is reset here; the test that needs the backend starts it and signs in
        // itself.
        Servers.closeDatabase();
    }

    @After
    public void close() {
        if (screen != null) {
            screen.destroy();
        }
        Servers.closeDatabase();
        Backend.stop();
    }

    @Test
    public void heightPickedOnTheWheelIsShownAndSentWithTheAgeFromTheBirthday() {
        Servers.start();
        Servers.signedIn("bob", "secret");
        // born thirty years ago tomorrow: 29 until tomorrow
        Calendar born = Calendar.getInstance();
        // Moving to tomorrow first and then back thirty years means the thirtieth birthday has not
        // come yet.
        born.add(Calendar.DAY_OF_MONTH, 1);
        born.add(Calendar.YEAR, -30);
        String uid = "" + App.getAppConfig().getUid();
        // Stores age "30" and height "1.6" in metres together with that birthday; since the screen
        // must report 29, the age has to come from the birthday and not from the stored value.
        Servers.send(h -> NetEngine.initPhr(uid, "30", "1.6", "60", null, "male", "sedentary",
                new SimpleDateFormat("yyyy-MM-dd").format(born.getTime()), null, h));

        screen = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = (Activity) screen.get();
        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((ViewGroup) main.findViewById(R.id.rightBts)).getChildAt(0).performClick(); // 定制
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView height = main.findViewById(R.id.heightTv);
        // The stored 1.6 m appears in centimetres as 160.
        Servers.until(() -> "160".equals(height.getText().toString()));
        assertEquals("29", App.getAppConfig().getPhr().getAge());

        main.findViewById(R.id.heightRl).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Turning the wheel two steps on from 160 picks 162.
        Servers.turn(Servers.find(picker.getWindow().getDecorView(), WheelView.class), 2);
        Servers.tap(picker.getWindow().getDecorView(), "确定");
        // The picked value shows as soon as 确定 is tapped, before anything is sent.
        assertEquals("162", height.getText().toString());

        Servers.tap(main.getWindow().getDecorView(), "完成");
        // 完成 uploads the profile; the test polls the backend until it holds the height as the
        // string "1.62", the metre form of 162.
        Servers.until(() -> Servers.send(h -> NetEngine.downPhr(uid, h)).contains("\"1.62\""));
    }

    /**
     * Weights stored in March and May: the chart opens on May and steps no further than the months they span;
     * each body tab charts its own value of the weighing.
     */
    @Test
    public void weightHistoryStepsMonthByMonthWithinTheStoredWeights() throws Exception {
        DBHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DBHelper.class);
        // Two weighings with identical body values, one in March and one in May, leaving April
        // with none.
        for (String day : new String[] { "2024-03-10", "2024-05-02" }) {
            HealthTrack track = new HealthTrack();
            track.setDate(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            track.setWeight(60);
            track.setBodyFat(21.5f);
            track.setBone(3.1f);
            track.setMuscle(42);
            track.setVisceralFat(8);
            track.setBodyWater(55);
            helper.getHealthTrackDao().create(track);
        }
        // Releases the helper so the activity opens the database through its own.
        OpenHelperManager.releaseHelper();

        screen = Robolectric.buildActivity(WeightHistoryActivity.class).setup();
        Activity history = (Activity) screen.get();
        TextView month = history.findViewById(R.id.dateTv);
        // The chart opens on the month of the latest weighing.
        assertEquals("2024年5月", month.getText().toString());
        history.findViewById(R.id.leftArrowBt).performClick();
        assertEquals("2024年4月", month.getText().toString());
        history.findViewById(R.id.leftArrowBt).performClick();
        // The second click stays on March, because the earliest stored month bounds how far back
        // the chart can step.
        history.findViewById(R.id.leftArrowBt).performClick();
        assertEquals("2024年3月", month.getText().toString());
        history.findViewById(R.id.rightArrowBt).performClick();
        assertEquals("2024年4月", month.getText().toString());

        // Returns to May, the month that has a weighing, so each graph below has a point to label.
        history.findViewById(R.id.rightArrowBt).performClick();
        int[][] tabs = { { R.id.skeletonBt, R.id.boneGraph }, { R.id.muscleBt, R.id.muscleGraph },
                { R.id.visceralFatBt, R.id.visceralGraph }, { R.id.waterBt, R.id.waterGraph } };
        String[] values = { "3.1", "42", "8", "55" };
        for (int i = 0; i < tabs.length; i++) {
            history.findViewById(tabs[i][0]).performClick();
            // The first text in each graph is that weighing's value for the tab; for example, the
            // skeleton tab shows 3.1.
            assertEquals(values[i], Servers.texts(history.findViewById(tabs[i][1])).get(0));
        }
    }
}
