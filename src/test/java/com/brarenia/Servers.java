package com.brarenia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brarenia.activity.LoginActivity;
import com.brarenia.chat.service.XMPPService;
import com.brarenia.engine.NetEngine;
import com.brarenia.fragment.MoreFragment;
import com.brarenia.stub.Backend;
import com.brarenia.stub.ChatServer;
import com.brarenia.yymadult.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the stand-in servers on the ports of the app's own settings, puts the device on Wi-Fi,
 * and waits for their answers.
 */
public final class Servers {

    private Servers() {
    }

    public static void start() {
        Context app = RuntimeEnvironment.getApplication();
        Backend.start(Uri.parse(app.getString(R.string.server_host)).getPort());
        try {
            ChatServer.start(Integer.parseInt(app.getString(R.string.chat_port)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(net).setBackgroundDataSetting(true);
        keepRequests();
    }

    /** The app's requests of this test, kept with their handlers; see keepRequests. */
    private static final List<Runnable> requests = Collections.synchronizedList(new ArrayList<Runnable>());

    /**
     * Keeps every request that the app's client sends from here on, and with it its handler:
     * async-http 1.4.4 holds a handler only weakly while its answer waits for the main looper,
     * which a test runs only now and then, so a collection meanwhile would lose the answer.
     * The client is made by the app's first request.
     */
    private static void keepRequests() {
        if (NetEngine.getAsyncHttpClient() == null) {
            send(NetEngine::getSession);
        }
        requests.clear();
        NetEngine.getAsyncHttpClient().setThreadPool(
                new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
                    @Override
                    protected <T> RunnableFuture<T> newTaskFor(Runnable request, T value) {
                        requests.add(request);
                        return super.newTaskFor(request, value);
                    }
                });
    }

    /**
     * Runs the main looper until the condition holds; fails after thirty seconds, for a loaded machine.
     * It idles every 2 ms, handing each answer on soon after it comes.
     */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app starts the given screen, passing over the others it starts meanwhile. */
    public static Intent started(Class<?> screen) {
        AtomicReference<Intent> found = new AtomicReference<Intent>();
        until(() -> {
            for (Intent next; found.get() == null
                    && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(screen.getName())) {
                    found.set(next);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** Registers an account through the app's own NetEngine and waits for the answer (an existing one stays). */
    public static void account(String name, String password) {
        send(handler -> NetEngine.register(name, password, name + "@example.com", handler));
    }

    /** Registers the account and logs it in on the login screen; returns the screen that login opens. */
    public static Intent signedIn(String name, String password) {
        account(name, password);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Runs the action and returns the code the backend stand-in prints for the SMS it would text. */
    public static String textedCode(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Pattern sms = Pattern.compile("SMS to \\d+: verification code (\\d+)");
        try {
            action.run();
            until(() -> sms.matcher(printed.toString()).find());
        } finally {
            System.setOut(out);
        }
        Matcher m = sms.matcher(printed.toString());
        m.find();
        return m.group(1);
    }

    /** The text of the latest toast the app's MyToast showed. */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Clicks the shown view under root whose text is the given one, as a user taps a labelled button. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    /** The shown view under view whose text is the given one, else null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Sends one request through the app's NetEngine and waits for its answer; returns the body, or
     * null on failure. The handler is kept reachable until then: async-http 1.4.4 holds it only
     * weakly while its answer waits for the main looper.
     */
    public static String send(Consumer<AsyncHttpResponseHandler> request) {
        String[] body = new String[1];
        boolean[] done = new boolean[1];
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                body[0] = content;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        };
        request.accept(handler);
        until(() -> done[0]);
        Reference.reachabilityFence(handler);
        return body[0];
    }

    /** Selects a tab of the tab strip that holds the view (or is it), as tapping its title does; returns the tab host. */
    public static TabHost tab(View inTabs, int index) {
        View host = inTabs;
        while (!(host instanceof TabHost)) {
            host = (View) host.getParent();
        }
        ((TabHost) host).setCurrentTab(index);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return (TabHost) host;
    }

    /** The first view of this type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Forgets the database helper a screen left open, as a restarted app would, so a test opens its
     * own user's database; first lets a chat service that was stopped finish letting go of it.
     */
    public static void closeDatabase() {
        until(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith(XMPPService.class.getName() + "$")));
        OpenHelperManager.setHelper(null);
    }

    /** Taps the row of that name in the list of the 更多 tab, once shown, and lets the screen it starts open. */
    public static void more(Activity main, String name) {
        ListView list = find(MoreFragment.class, main).getView().findViewById(R.id.lv_more);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps each image button in the group that shows the drawable, such as a menu item of the fake action bar. */
    public static void tapIcon(ViewGroup bar, int icon) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            if (item instanceof ImageButton
                    && shadowOf(((ImageButton) item).getDrawable()).getCreatedFromResId() == icon) {
                item.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of the given class anywhere in the activity's fragment tree. */
    public static <T extends Fragment> T find(Class<T> type, Activity activity) {
        T found = find(type, ((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        assertNotNull(type.getSimpleName() + " is shown", found);
        return found;
    }

    public static <T extends Fragment> T find(Class<T> type, List<Fragment> fragments) {
        for (int i = 0; fragments != null && i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            T child = fragment == null ? null : find(type, fragment.getChildFragmentManager().getFragments());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The texts a chart draws: its labels and values (a line chart's axis and dates, a bar graph's values, then days). */
    public static List<String> texts(View chart) {
        List<String> texts = new ArrayList<String>();
        chart.draw(new Canvas(Bitmap.createBitmap(Math.max(chart.getWidth(), 1), Math.max(chart.getHeight(), 1),
                Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** Drags a wheel by the given number of items, slowly enough not to fling, and lets it settle. */
    public static void turn(View wheel, int items) {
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
}
