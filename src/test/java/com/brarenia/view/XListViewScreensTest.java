package com.brarenia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.Servers;
import com.brarenia.activity.MainActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.stub.Backend;
import com.brarenia.yymadult.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Lists that page and refresh through their XListView: the next page at the end, new posts when pulled, the first page on opening. */
@RunWith(RobolectricTestRunner.class)
public class XListViewScreensTest {

    private ActivityController<MainActivity> screen;

    @Before
    public void signIn() {
        Servers.closeDatabase();
        Backend.stop();
        Servers.start();
        Servers.signedIn("ann", "secret");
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
    public void communityFeedLoadsTheNextPageWhenScrolledToTheEnd() {
        for (int i = 1; i <= 11; i++) {
            post("动态" + i);
        }
        MainActivity main = tab(2);
        XListView list = main.findViewById(R.id.prlv_weibo_main);
        Servers.until(() -> rows(list, R.id.tv_message).size() == 10);
        assertEquals("动态2", last(rows(list, R.id.tv_message)));

        scrollToEnd(list);
        Servers.until(() -> rows(list, R.id.tv_message).size() == 11);
        assertEquals("动态1", last(rows(list, R.id.tv_message)));
    }

    /** A pull merges the answer into the shown posts; BBSItem equality keeps the old post from showing twice. */
    @Test
    public void communityFeedPulledDownAddsTheNewPostOnce() {
        post("旧动态");
        MainActivity main = tab(2);
        XListView list = main.findViewById(R.id.prlv_weibo_main);
        Servers.until(() -> rows(list, R.id.tv_message).size() == 1);

        post("新动态");
        pull(list);
        Servers.until(() -> rows(list, R.id.tv_message).size() > 1);
        List<String> shown = rows(list, R.id.tv_message);
        assertEquals(2, shown.size());
        assertTrue(shown.containsAll(Arrays.asList("新动态", "旧动态")));
    }

    /** The list shows the refreshing header on opening and loads its first page itself; a pull asks from the newest again. */
    @Test
    public void myConsultationsOpenWithMyQuestionsAndShowANewOneWhenPulled() {
        ask("我的问题");
        MainActivity main = tab(3);
        Servers.tab(main.findViewById(R.id.lv_consult), 1); // 我的咨询
        XListView list = main.findViewById(R.id.myConsultionListView);
        Servers.until(() -> rows(list, R.id.tv_description).size() == 1);
        assertEquals("我的问题", rows(list, R.id.tv_description).get(0));

        ask("新问题");
        pull(list);
        Servers.until(() -> rows(list, R.id.tv_description).size() == 2);
        assertEquals(Arrays.asList("新问题", "我的问题"), rows(list, R.id.tv_description));
    }

    /** Asks a question as the signed-in user, the way the new-consultation screen sends it. */
    private static void ask(String question) {
        Servers.send(h -> NetEngine.createConsultion(App.getAppConfig().getUid(), question, null, h));
    }

    /** Posts to the community as the signed-in user, the way the posting screen sends it. */
    private static void post(String text) {
        Servers.send(h -> NetEngine.createWeibo("", text, "", h));
    }

    /** The texts the list's rows show in the given view, in order. */
    private static List<String> rows(XListView list, int id) {
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String last(List<String> texts) {
        return texts.get(texts.size() - 1);
    }

    /** The main screen on the given bottom tab (2 社区, 3 专家). */
    private MainActivity tab(int index) {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabHost) screen.get().findViewById(R.id.tabhost_main)).setCurrentTab(index);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen.get();
    }

    /** Drags the list up, slowly enough not to fling, until its last row shows. */
    private static void scrollToEnd(XListView list) {
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            drag(list, -list.getHeight() / 2);
        }
    }

    /** Drags the list down from its top well beyond the header's height, and lets go. */
    private static void pull(XListView list) {
        drag(list, list.getHeight());
    }

    private static void drag(XListView list, int dy) {
        float x = list.getWidth() / 2f;
        float y = dy < 0 ? list.getHeight() - 1 : 1;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 40f, 0));
            ShadowLooper.idleMainLooper();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 4200, MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
