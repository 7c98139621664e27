/*
 * Drives the app's device paths under Robolectric while the screen that uses each device is open.
 * Bluetooth devices, sockets, GATT callbacks, sensor events and location fixes are fed in through
 * shadows, and each test then reads what the screen shows or what was stored. Before each test a
 * user with a profile is signed in and Bluetooth is enabled. Most tests open MainActivity through
 * openMonitor, which keeps its controller in screen so closeScreen can tear it down. Services are
 * created directly and registered with bindable, so the screens' binds reach those same instances
 * and the test can read their fields. Byte helpers build the frames written to sockets and read
 * back what the app wrote, and the last test reaches the servers through Servers and NetEngine.
 */
package com.brarenia.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.brarenia.Servers.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.Servers;
import com.brarenia.activity.MainActivity;
import com.brarenia.activity.SportDetailActivity;
import com.brarenia.activity.SportMapActivity;
import com.brarenia.activity.SportSettingActivity;
import com.brarenia.activity.WeightHistoryActivity;
import com.brarenia.bean.Phr;
import com.brarenia.bluetooth.Constants;
import com.brarenia.database.HealthTrack;
import com.brarenia.engine.NetEngine;
import com.brarenia.fragment.BloodPressureMonitorFragment;
import com.brarenia.fragment.BrareniaSportFragment;
import com.brarenia.fragment.HeartRateFragment;
import com.brarenia.fragment.MonitorFragment;
import com.brarenia.fragment.MonitorPagerFragment;
import com.brarenia.fragment.WeightFragment;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.io.DataInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The devices, each driven through Robolectric's shadows under the screen that uses it: the scale and the
 * blood-pressure cuff over RFCOMM, the heart-rate strap over GATT (a classic one paired in the sport settings),
 * the step sensor and GPS.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    /**
     * Used for preferences, broadcasts and the application shadow's records of started services
     * and popups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow supplies the bonded devices, the LE scan callback and the remote devices used
     * below.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Set by openMonitor and by the map test; tests that open no screen leave it null, which
     * closeScreen checks.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void signedInWithBluetoothOn() {
        AppConfig config = App.getAppConfig();
        // The scale frame expected later holds this profile's sex, height and age; the strap test
        // changes the sex to woman.
        config.setUid(7);
        config.setUsername("lin");
        Phr phr = new Phr();
        phr.setSex("man");
        phr.setAge("30");
        phr.setHeight(1.75f);
        phr.setWeight(70f);
        config.setPhr(phr);
        // Reports Bluetooth as on for every test.
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void closeScreen() {
        if (screen != null) {
            // Pause, stop and destroy run the opened screen's teardown before the next test.
            screen.pause().stop().destroy();
        }
    }

    /** The scale's weighing is shown and stored; the first of a new day on a row of its own, which the history charts. */
    @Test
    public void scaleGetsTheProfileAndItsFrameIsShownAndStored() throws Exception {
        BluetoothDevice scale = device("00:11:22:33:44:55", "YYM-S1");
        shadowOf(scale).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(scale));
        // Preferences name the bonded scale as the user's device and set the weighing state the
        // monitor starts from.
        prefs("Bluetooth").edit().putString("mybluetooth_name", "YYM-S1")
                .putString("mybluetooth_address", scale.getAddress()).commit();
        prefs("weight").edit().putInt("current_weight", -1).commit();
        prefs("notice_7").edit().putBoolean("continue_weight", false).commit();

        // Tapping the weight value opens a dialog, and its confirm button starts the weighing.
        find(MonitorFragment.class, openMonitor(0)).getView().findViewById(R.id.weightTv).performClick();
        idle();
        clickText(latestDialog().getWindow().getDecorView(), app.getString(R.string.confirm));

        // The test reads the app's writes from this socket's output sink and feeds the scale's
        // frames into its input stream.
        BluetoothSocket socket = scale.createRfcommSocketToServiceRecord(Constants.BT_WELL_KNOWN_SERIAL_BOARD_UUID);
        // FE, group 0, man, level 0, 175 cm, 30 years, 01, then the XOR of the six
        assertArrayEquals(bytes(0xFE, 0x00, 0x01, 0x00, 0xAF, 0x1E, 0x01, 0xB1), sent(socket, 8));

        // 72.5 kg, 21.5 % fat, bone 3.0, muscle 42.0 %, visceral fat 8, water 55.0 %
        shadowOf(socket).getInputStreamFeeder().write(withBcc(0xCF, 0x01, 0x00, 0x1E, 0xAF, 0x00,
                0x02, 0xD5, 0x00, 0xD7, 0x1E, 0x01, 0xA4, 0x08, 0x02, 0x26));
        // The frame is parsed as it arrives, so the wait polls the weight text until it reads
        // 72.5.
        final View weight = find(WeightFragment.class, screen.get()).getView();
        Servers.until(() -> text(weight, R.id.weightTv).equals("72.5"));
        assertEquals("21.5%", text(weight, R.id.bodyFatTv));
        assertEquals("8级", text(weight, R.id.visceralFatTv));
        assertEquals("55.0%", text(weight, R.id.bodyWaterTv));
        RuntimeExceptionDao<HealthTrack, Integer> tracks = ((MainActivity) screen.get()).getHelper().getHealthTrackDao();
        List<HealthTrack> stored = tracks.queryForAll();
        // One weighing gives exactly one stored row.
        assertEquals(1, stored.size());
        assertEquals(72.5f, stored.get(0).getWeight(), 0.01f);
        assertEquals(21.5f, stored.get(0).getBodyFat(), 0.01f);

        // that weighing moved back a day, the first of today (the screen takes one in two seconds) goes on today's row
        stored.get(0).setDate(new Date(stored.get(0).getDate().getTime() - 24 * 3600 * 1000));
        tracks.update(stored.get(0));
        Thread.sleep(2000);
        shadowOf(socket).getInputStreamFeeder().write(withBcc(0xCF, 0x01, 0x00, 0x1E, 0xAF, 0x00,
                0x02, 0xDF, 0x00, 0xD7, 0x1E, 0x01, 0xA4, 0x08, 0x02, 0x26));
        Servers.until(() -> text(weight, R.id.weightTv).equals("73.5"));
        // Ordering by date puts yesterday's 72.5 first and today's 73.5 second.
        stored = tracks.queryBuilder().orderBy("date", true).query();
        assertEquals(2, stored.size());
        assertEquals(72.5f, stored.get(0).getWeight(), 0.01f);
        assertEquals(73.5f, stored.get(1).getWeight(), 0.01f);
        Servers.tapIcon(find(WeightFragment.class, screen.get()).mRightBts, R.drawable.ic_menu_history);
        // The history icon starts WeightHistoryActivity; it is built from the started intent, and
        // 73.5 must be among the graph's texts.
        Activity history = Robolectric.buildActivity(WeightHistoryActivity.class,
                Servers.started(WeightHistoryActivity.class)).setup().get();
        assertTrue(Servers.texts(history.findViewById(R.id.weightGraph)).contains("73.5"));
    }

    @Test
    public void cuffResultIsShownOnTheBloodPressureScreen() throws Exception {
        // Created and made bindable before the monitor opens, so the screen binds this instance
        // and its mSocket can be watched.
        BloodPressureClassicService cuff = bindable(BloodPressureClassicService.class);
        MainActivity main = openMonitor(0);
        // The 蓝牙血压计 item opens the blood-pressure screen, where tv_test starts the search shown as
        // searching_bluetooth.
        overflow(main, "蓝牙血压计");
        View view = find(BloodPressureMonitorFragment.class, main).getView();
        view.findViewById(R.id.tv_test).performClick();
        idle();
        assertEquals(app.getString(R.string.searching_bluetooth), text(view, R.id.tipTv));

        BluetoothDevice meter = device("00:11:22:33:44:66", "Bluetooth BP");
        shadowOf(meter).setBondState(BluetoothDevice.BOND_BONDED);
        // A found broadcast for a bonded meter lets the service connect; the wait is for its
        // socket to be set.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, meter));
        Servers.until(() -> cuff.mSocket != null);
        assertArrayEquals(bytes(0xFD, 0xFD, 0xFA, 0x05, 0x0D, 0x0A), sent(cuff.mSocket, 6));

        // cuff-pressure frame: 150, which raises the bar to 294 * 150 / 300 dp
        View bar = view.findViewById(R.id.bloodPressureValueBarIv);
        shadowOf(cuff.mSocket).getInputStreamFeeder().write(bytes(0xFD, 0xFD, 0xFB, 0x00, 150, 0x0D, 0x0A));
        // 294 × 150 / 300 gives 147, so the bar's height must reach dp2px(147).
        Servers.until(() -> bar.getLayoutParams().height == Utils.dp2px(app, 147));
        // result frame: 128/85 mmHg, pulse 72
        shadowOf(cuff.mSocket).getInputStreamFeeder().write(bytes(0xFD, 0xFD, 0xFC, 128, 85, 72, 0x0D, 0x0A));
        // The wait covers the frame being read off the socket before the other two values are
        // checked.
        Servers.until(() -> text(view, R.id.systolicBloodPressureTv).equals("128"));
        assertEquals("85", text(view, R.id.diastolicBloodPressureTv));
        assertEquals("72", text(view, R.id.pulseTv));
    }

    @Test
    public void strapNotificationsShowTheHeartRate() {
        // The profile is changed before the services start, since the calorie check below uses the
        // formula for a woman.
        Phr woman = App.getAppConfig().getPhr();
        woman.setSex("woman");
        App.getAppConfig().setPhr(woman);
        // Calories are read from StepService through a static call, so the check below compares
        // the increase rather than the total.
        float calories = StepService.getCalories();
        // The package manager reports BLE support before HeartRateLeService is created.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        HeartRateLeService strapService = bindable(HeartRateLeService.class);
        MainActivity main = openMonitor(1);
        View view = find(HeartRateFragment.class, main).getView();
        view.findViewById(R.id.heartRateView).performClick();
        // The heart-rate view opens a dialog whose newweight view starts the strap's connection.
        latestDialog().findViewById(R.id.newweight).performClick();
        idle();

        BluetoothDevice strap = device("00:11:22:33:44:77", "HRM");
        // The strap is handed to the adapter's single LE scan callback; the connection the app
        // makes is the first GATT the device's shadow records.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(strap, -60, new byte[0]);
        BluetoothGatt gatt = shadowOf(strap).getBluetoothGatts().get(0);
        // uuid() expands the standard 16-bit ids of the heart-rate service, its measurement and
        // the notify descriptor into full UUIDs.
        BluetoothGattService heartRate = new BluetoothGattService(uuid(0x180D), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(uuid(0x2A37),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        measurement.addDescriptor(new BluetoothGattDescriptor(uuid(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE));
        heartRate.addCharacteristic(measurement);
        shadowOf(gatt).addDiscoverableService(heartRate);
        // After the connection is reported and the service is found, the screen must show 连接成功.
        shadowOf(gatt).notifyConnection(strap.getAddress());
        idle();
        assertEquals("连接成功", text(view, R.id.messageTv));

        // a reading a second: 72 as UINT8, then 90 as UINT16
        for (byte[] value : new byte[][] { bytes(0x00, 72), bytes(0x01, 90, 0x00) }) {
            measurement.setValue(value);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
            // A second of looper time after each reading runs the service's timed work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (strapService.mHeartRateTimes.size() == 1) {
                // the service reads the wall clock: the first reading is dated a second back
                strapService.mHeartRateTimes.set(0, strapService.mHeartRateTimes.get(0) - 1000);
            }
        }
        // The current and highest values are the last reading, 90, and the lowest is 72.
        assertEquals("90", text(view, R.id.heartRateTv));
        assertEquals("90", text(view, R.id.maxHeartRateTv));
        assertEquals("72", text(view, R.id.minHeartRateTv));
        // a second at 72 for a woman of 30 and 70 kg: (-20.4022 + 0.4472*72 - 0.1263*70 + 0.074*30) / 4.184 / 60 kcal
        assertEquals(0.0206, StepService.getCalories() - calories, 0.001);
    }

    /** 悦动's settings: 连接 on a strap not yet paired bonds it, and the bond once made connects it. */
    @Test
    public void anUnpairedStrapPickedInSportSettingsConnectsOnceBonded() {
        // Made bindable before the main screen opens, so its mDevice can be checked after the
        // bond.
        OldHeartRateService hr = bindable(OldHeartRateService.class);
        MainActivity main = openMonitor(0);
        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(4);
        idle();
        // Tab 4 and its 悦动 entry lead to the sport screen, whose setting button starts
        // SportSettingActivity.
        Servers.more(main, "悦动");
        find(BrareniaSportFragment.class, main).getView().findViewById(R.id.settingBt).performClick();
        Activity settings = Robolectric.buildActivity(SportSettingActivity.class,
                Servers.started(SportSettingActivity.class)).setup().get();
        settings.findViewById(R.id.connectBluetoothBt).performClick();
        BluetoothDevice strap = device("00:11:22:33:44:88", "HRM-BT");
        // The strap is found while still unbonded, so the list dialog offers it and picking it
        // asks for a bond.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, strap));
        idle();
        AlertDialog devices = (AlertDialog) latestDialog();
        Servers.tap(devices.getWindow().getDecorView(), "HRM-BT");
        devices.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        shadowOf(strap).setBondState(BluetoothDevice.BOND_BONDED);
        // Only the bond-state broadcast, sent after the shadow marks the strap bonded, makes the
        // service connect; mDevice must then be the strap.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, strap));
        idle();
        assertEquals(strap, hr.mDevice);
    }

    @Test
    public void stepDetectorEventsAreCountedOnTheDashboard() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The step detector is registered before the main screen starts the step service, so the
        // service finds it.
        Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sensors).addSensor(detector);
        MainActivity main = openMonitor(0);
        Intent started;
        // Started services are taken in order until StepService's intent; running out first fails
        // the assertNotNull.
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull("the main screen starts the step service", started);
        } while (!started.getComponent().getClassName().equals(StepService.class.getName()));
        // The service is built from that intent and started; three events of value 1 must then
        // show 3 on the dashboard.
        Robolectric.buildService(StepService.class, started).create().startCommand(0, 1);

        for (int i = 0; i < 3; i++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(detector).setValues(new float[] { 1 }).build());
        }
        idle();
        assertEquals("3", text(find(MonitorFragment.class, main).getView(), R.id.stepsTv));
    }

    /** The sport's map shows the distance of the GPS fixes; its live detail the steps and speed of the step sensor. */
    @Test
    public void gpsFixesAddUpToTheSessionDistanceAndStepsShowOnTheLiveDetail() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sensors).addSensor(detector);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // as the sport screen's start button does, before it opens the map
        Intent start = new Intent(app, SportService.class).putExtra("start", true);
        // Both services are created from their start intents and made bindable, so
        // SportMapActivity binds these instances.
        bindable(Robolectric.buildService(SportService.class, start).create().startCommand(0, 1).get());
        Intent sport = new Intent(app, StepService.class).putExtra("sport", true);
        StepService steps = bindable(Robolectric.buildService(StepService.class, sport).create().startCommand(0, 1).get());
        // OldHeartRateService is made bindable as well, so its bind also reaches a created
        // service.
        bindable(OldHeartRateService.class);
        screen = Robolectric.buildActivity(SportMapActivity.class).setup();
        idle();

        // a fix every 5 s, as the service asks for; the second 111 m further north
        shadowOf(locations).simulateLocation(fix(39.9, 116.4));
        // Five seconds of looper time pass between the two fixes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(locations).simulateLocation(fix(39.901, 116.4));
        idle();
        // 0.001 of a degree of latitude is about 111 m, shown as "0.11" km.
        assertEquals("0.11", text(screen.get().getWindow().getDecorView(), R.id.distanceTv));

        // The detail button starts SportDetailActivity, which is built from the started intent.
        screen.get().findViewById(R.id.sportDetailBt).performClick();
        Activity detail = Robolectric.buildActivity(SportDetailActivity.class, Servers.started(SportDetailActivity.class))
                .setup().get();
        // three steps half a second apart
        for (int i = 0; i < 3; i++) {
            // Real sleeps space the events 500 ms apart in wall-clock time.
            Thread.sleep(i == 0 ? 0 : 500);
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(detector).setValues(new float[] { 1 }).build());
        }
        idle();
        View shown = detail.getWindow().getDecorView();
        assertEquals("3", text(shown, R.id.stepCountTv));
        // the speed of the last step, in whole km/h
        assertEquals(steps.getStepLength() * 36f / 500, Float.parseFloat(text(shown, R.id.averageSpeedTv)), 2);
    }

    /** While sporting, each update tick lists the other sporters afresh: one on the server stays one. */
    @Test
    public void sportUpdateTicksListAnotherSporterOnce() {
        Servers.start();
        Servers.signedIn("runner-nearby", "secret1");
        // This first user starts a sport at the spot of the later fix, so it is listed for the
        // user signed in next.
        int nearby = App.getAppConfig().getUid();
        Servers.send(h -> NetEngine.startSport(nearby, 60, "跑步", 39.9, 116.4, h));
        Servers.signedIn("runner", "secret1");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent start = new Intent(app, SportService.class).putExtra("start", true);
        SportService sport = Robolectric.buildService(SportService.class, start).create().startCommand(0, 1).get();
        idle();
        // the first fix submits the start; then two ticks, 5 s apart, each send an update
        shadowOf(locations).simulateLocation(fix(39.9, 116.4));
        // Three SPORTERS_READY broadcasts are awaited: one after the start and one for each
        // 5-second tick; answered copies the loop count because the lambda needs an effectively
        // final value.
        for (long answers = 1; answers <= 3; answers++) {
            if (answers > 1) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            long answered = answers;
            Servers.until(() -> shadowOf(app).getBroadcastIntents().stream()
                    .filter(sent -> SportService.SPORTERS_READY.equals(sent.getAction())).count() == answered);
        }
        // the stand-in's sporters are shared by every test, so others may be listed too
        assertEquals(1, sport.getSporterList().stream().filter(sporter -> sporter.getUid() == nearby).count());
    }

    /**
     * The main screen on its 监测 tab, at the given page of the monitor pager. It is shown but not resumed:
     * onResume checks the session with the backend, which these tests don't run, and a failed check signs
     * the user out.
     */
    private MainActivity openMonitor(int page) {
        // Tab 1 of the main TabHost is the monitor, and a non-zero page is selected on its view
        // pager after idling.
        screen = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).visible();
        MainActivity main = (MainActivity) screen.get();
        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(1);
        idle();
        if (page != 0) {
            ((ViewPager) find(MonitorPagerFragment.class, main).getView().findViewById(R.id.viewPager)).setCurrentItem(page);
            idle();
        }
        return main;
    }

    /** Opens the current page's overflow menu and taps the named item. */
    private void overflow(MainActivity main, String item) {
        // Clicks each ImageButton in the bar whose drawable came from ic_menu_overflow, then
        // clicks the item in the latest popup.
        View bar = find(MonitorPagerFragment.class, main).mRightBts;
        for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
            View button = ((ViewGroup) bar).getChildAt(i);
            if (button instanceof ImageButton && shadowOf(((ImageButton) button).getDrawable())
                    .getCreatedFromResId() == R.drawable.ic_menu_overflow) {
                button.performClick();
            }
        }
        clickText(shadowOf(app).getLatestPopupWindow().getContentView(), item);
        idle();
    }

    /**
     * Searches depth-first for a TextView whose text equals the given text exactly, returning its
     * performClick result; if that click returns false, the search goes on, and false is returned
     * when nothing matched.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Creates the service as the system would and hands its binder to whoever binds it. */
    private <T extends Service> T bindable(Class<T> type) {
        // Creates the service under Robolectric, then registers it as bindable.
        return bindable(Robolectric.buildService(type).create().get());
    }

    private <T extends Service> T bindable(T service) {
        Intent intent = new Intent(app, service.getClass());
        // The intent's component is the service's class, so any bindService for that component
        // gets this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        return service;
    }

    /** The first bytes the app wrote to the socket, once they are there. */
    private static byte[] sent(BluetoothSocket socket, int count) throws IOException {
        DataInputStream sink = new DataInputStream(shadowOf(socket).getOutputStreamSink());
        // The checked IOException is wrapped in an AssertionError because the lambda cannot throw
        // it.
        Servers.until(() -> {
            try {
                return sink.available() >= count;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        byte[] out = new byte[count];
        // readFully consumes the bytes, so a second call would read the ones after them.
        sink.readFully(out);
        return out;
    }

    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // The name is set on the shadow, since the adapter hands back a device with no name.
        shadowOf(device).setName(name);
        return device;
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static UUID uuid(int shortId) {
        // uuid(0x180D) gives 0000180d-0000-1000-8000-00805f9b34fb.
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortId));
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(1);
        return location;
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low 8 bits, so values such as 0xFE and 150 keep their bit pattern
            // as negative bytes.
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** The scale's frame: the values, then the XOR of all but the header. */
    private static byte[] withBcc(int... values) {
        byte[] out = new byte[values.length + 1];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
            // The header at index 0 is skipped: withBcc(0xCF, 0x01, 0x02) gives CF 01 02 03.
            out[values.length] ^= i == 0 ? 0 : out[i];
        }
        return out;
    }

    private static Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Returns the most recently shown dialog and fails on an empty list.
        return shown.get(shown.size() - 1);
    }

    private static void idle() {
        // Runs the tasks due now without moving the clock; timed work needs idleFor instead.
        ShadowLooper.idleMainLooper();
    }
}
