/*
 * Seeds data through Servers.send and NetEngine, opens MainActivity on tab 4 and taps a More row,
 * then reads the opened screen. growthCurveChartsTheChildsRecordsOfEachSpan checks which chart
 * views list each record date. anUnpaidOrderOffersPayment checks the order row and the PayActivity
 * its pay button starts.
 */
package com.brarenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.Servers;
import com.brarenia.activity.MainActivity;
import com.brarenia.activity.PayActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The growth curve and the orders, opened from the 更多 tab's list. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    @Test
    public void growthCurveChartsTheChildsRecordsOfEachSpan() {
        Servers.start();
        Servers.signedIn("more-growth", "secret1");
        final String uid = "" + App.getAppConfig().getUid();
        final long now = System.currentTimeMillis() / 1000;
        // 86400 seconds to a day: recent is 864000 s ago, older 8640000 s ago, so only recent lies
        // within a month while both lie within a year.
        final long recent = now - 10 * 86400, older = now - 100 * 86400;
        Servers.send(h -> NetEngine.initPhr(uid, "10", "140", "35", null, "male", null, "2010-01-01", null, h));
        for (long rili : new long[] { older, recent }) {
            // Each date gets its own height and weight, 142/36 for recent and 138/34 for older.
            String height = rili == recent ? "142" : "138", weight = rili == recent ? "36" : "34";
            Servers.send(h -> NetEngine.postChildTarget("" + rili, uid, "10", height, weight, "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", "", h));
            Servers.send(h -> NetEngine.postHealthyTrack(uid, "" + rili, weight, "", "", "", "", "", "", "", "", "", "",
                    h));
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(4);
        ShadowLooper.idleMainLooper();
        Servers.more(main, "生长曲线");

        // Dates are turned into the text the charts show, through Utils.longToString.
        String recentDay = Utils.longToString("" + recent), olderDay = Utils.longToString("" + older);
        // the records (height, weight) and the BMIs come back apart
        Servers.until(() -> main.findViewById(R.id.chartview4) != null
                && Servers.texts(main.findViewById(R.id.chartview4)).contains(olderDay)
                && Servers.texts(main.findViewById(R.id.chartview12)).contains(olderDay));
        // chartview1 is the month span: the recent record shows, the older one does not.
        List<String> month = Servers.texts(main.findViewById(R.id.chartview1));
        assertTrue(month.contains(recentDay));
        assertFalse(month.contains(olderDay));
        List<String> year = Servers.texts(main.findViewById(R.id.chartview4));
        assertTrue(year.contains(recentDay) && year.contains(olderDay));
        // chartview8 must show the older record and chartview9 must not.
        assertTrue(Servers.texts(main.findViewById(R.id.chartview8)).contains(olderDay));
        assertFalse(Servers.texts(main.findViewById(R.id.chartview9)).contains(olderDay));
    }

    @Test
    public void anUnpaidOrderOffersPayment() {
        Servers.start();
        Servers.signedIn("more-order", "secret1");
        Servers.send(h -> NetEngine.createOrder(App.getAppConfig().getUid(), 401, 1, h));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(4);
        ShadowLooper.idleMainLooper();
        Servers.more(main, "我的订单");
        OrdersFragment orders = Servers.find(OrdersFragment.class, main);
        // The adapter is built only after the orders answer, so null is waited out along with the
        // count of one.
        Servers.until(() -> orders.mOrderAdapter != null && orders.mOrderAdapter.getCount() == 1);
        View order = orders.mOrderAdapter.getView(0, null, orders.mListView);
        assertEquals("状态:未付款", ((TextView) order.findViewById(R.id.tv_order_status)).getText().toString());
        order.findViewById(R.id.tv_pay).performClick();
        // Tapping 去付款's tv_pay starts PayActivity with the ordered item's name as its title extra.
        assertEquals("家用电子体重秤", Servers.started(PayActivity.class).getStringExtra("title"));
    }
}
