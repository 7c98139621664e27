/*
 * Opens PayActivity with the extras of a product row and taps the Alipay button, then reads the
 * message of the latest alert dialog. With no package named com.alipay.android.app installed, the
 * user is asked to install the service. With such a package registered through the package manager
 * shadow, the order comes back with status 4000 and is reported as a failure. In neither case does
 * the screen start another activity or finish.
 */
package com.brarenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.brarenia.Servers;
import com.brarenia.yymadult.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Paying for a product with Alipay's secure payment service, whose stand-in leaves every order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void withoutTheSecurePayServiceTheUserIsToldToInstallIt() {
        PayActivity pay = open();
        pay.findViewById(R.id.alipay_speed_bt).performClick();
        assertEquals("请先安装支付宝安全支付服务。", shownMessage());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void anOrderLeftUnpaidIsReportedAsFailed() {
        Servers.start();
        PackageInfo service = new PackageInfo();
        service.packageName = "com.alipay.android.app";
        // Registering a bare PackageInfo under this package name is all that is needed for the app
        // to find the service installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(service);
        PayActivity pay = open();
        pay.findViewById(R.id.alipay_speed_bt).performClick();
        // Waits for the failure text, since the payment answer arrives asynchronously after the
        // tap.
        Servers.until(() -> shownMessage().startsWith("支付失败"));
        assertEquals("支付失败。交易状态码:4000", shownMessage());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    /** Opens the pay screen as a product row of the VIP list does. */
    private static PayActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("nid", 404).putExtra("title", "营养管理季度VIP会员").putExtra("teaser", "三个月")
                .putExtra("price", "98.0");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The price extra "98.0" is shown with the ￥ sign put before it.
        assertEquals("￥98.0", pay.productPriceTv.getText().toString());
        return pay;
    }

    /** The phone is on Wi-Fi (the app counts only Wi-Fi and UMTS as connected). */
    private static String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" when no alert dialog has been shown yet, so the startsWith check in the wait
        // gets a string rather than null.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }
}
