/*
 * Exercises the plan tab's screens end to end under Robolectric. Each test starts the servers,
 * signs in a fresh user and reaches its screen through the plan tab's bar or overflow menu. The
 * shared helpers build MainActivity, find the schemeFrag primary fragment and return whatever its
 * mainFrame holds after the tap. Some tests first seed the user's data through NetEngine: a
 * profile, an empty menu or a sport schedule. Dialogs and toasts are read through Robolectric's
 * shadows, with helpers that find a showing dialog by its text and copy the shopping list rows out
 * of the adapter.
 */
package com.brarenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.Servers;
import com.brarenia.activity.MainActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.DateUtil;
import com.brarenia.yearweek.WheelView;
import com.brarenia.yymadult.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The plan tab's menu: 搜索, 采购清单, 限制摄入 (its 酒精 tab) and 吃多了?. */
@RunWith(RobolectricTestRunner.class)
public class SchemeMenuScreensTest {

    @Test
    public void alcoholLimitFollowsTheStrengthOfTheDrink() {
        Servers.start();
        Servers.signedIn("limit-alcohol", "secret1");
        final String uid = "" + App.getAppConfig().getUid();
        // Stores a profile for the fresh user before the limit screen is opened.
        Servers.send(h -> NetEngine.initPhr(uid, "30", "170", "65", null, "male", null, "1985-01-01", null, h));
        Fragment limit = openFromMenu("限制摄入");
        assertEquals(LimitIntakeTabFragment.class, limit.getClass());
        View alcohol = limit.getChildFragmentManager().findFragmentByTag("酒精").getView();
        TextView shown = (TextView) alcohol.findViewById(R.id.alcoholLimitTv);

        ((TextView) alcohol.findViewById(R.id.alcoholPercentageEt)).setText("5");
        alcohol.findViewById(R.id.alcoholQueryBt).performClick();
        Servers.until(() -> shown.length() > 0);
        // The first limit is kept so the second wait can tell the new answer from the old one;
        // waiting only for non-empty text would pass at once on the value for 5%.
        int beer = Integer.parseInt(shown.getText().toString());
        ((TextView) alcohol.findViewById(R.id.alcoholPercentageEt)).setText("50");
        alcohol.findViewById(R.id.alcoholQueryBt).performClick();
        Servers.until(() -> Integer.parseInt(shown.getText().toString()) != beer);
        int spirit = Integer.parseInt(shown.getText().toString());
        assertTrue(beer > 0);
        // Ten times the strength must give about a tenth of the limit: a beer limit of 40 needs a
        // spirit limit within 1 of 4.0, a delta that covers the whole-number display.
        assertEquals(beer / 10.0, spirit, 1);
    }

    @Test
    public void overeatTellsHowLongTheChosenSportBurnsTheFoodOff() {
        Servers.start();
        Servers.signedIn("overeat", "secret1");
        View overeat = openFromMenu("吃多了?").getView();
        ((TextView) overeat.findViewById(R.id.et_sprotfood_foodname)).setText("米饭");
        ((TextView) overeat.findViewById(R.id.et_sprotfood_fen)).setText("1");
        ((TextView) overeat.findViewById(R.id.et_sprotfood_sportlever)).setText("5");
        overeat.findViewById(R.id.et_sprotfood_sport).performClick();
        // The sport chooser is the latest alert dialog, and its item 18 is 滑雪, as the next
        // assertion checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(18);
        assertEquals("滑雪", ((TextView) overeat.findViewById(R.id.et_sprotfood_sport)).getText().toString());

        overeat.findViewById(R.id.begin_check).performClick();
        // the food names to choose from (the dialog with a list, after the progress dialog)
        Servers.until(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("米饭", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TextView result = (TextView) overeat.findViewById(R.id.tv_sportfood_return);
        Servers.until(() -> result.length() > 0);
        assertTrue(result.getText().toString(), result.getText().toString().contains("运动名称:  滑雪"));
        // (?s) lets .* cross line breaks, so the text must end in a time of one or more minutes
        // with no leading zero, such as "时间:  12分钟".
        assertTrue(result.getText().toString().matches("(?s).*时间:  [1-9]\\d*分钟"));
    }

    @Test
    public void foodSearchOpensTheFoodTapped() {
        Servers.start();
        Servers.signedIn("food-search", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment primary = main.getSupportFragmentManager().findFragmentById(R.id.schemeFrag);
        Servers.tapIcon((ViewGroup) primary.getView().findViewById(R.id.leftBts), R.drawable.ic_menu_search);
        FoodSearchFragment search = (FoodSearchFragment) primary.getChildFragmentManager().findFragmentById(R.id.mainFrame);
        ((TextView) search.getView().findViewById(R.id.searchKeyEt)).setText("米饭");
        search.getView().findViewById(R.id.searchBt).performClick();
        Servers.until(() -> search.lv_Foods.getAdapter() != null && search.lv_Foods.getAdapter().getCount() > 0);
        // Row 0 is requested from the adapter once, as a layout pass would, before position 0 is
        // clicked with no view.
        search.lv_Foods.getAdapter().getView(0, null, search.lv_Foods);
        search.lv_Foods.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        View food = primary.getChildFragmentManager().findFragmentById(R.id.mainFrame).getView();
        assertEquals("主料：大米100克", ((TextView) food.findViewById(R.id.tv_info_fooddetail)).getText().toString());
        // The food screen's list must hold this nutrient line, spaces included.
        assertTrue(((FoodInfoFragment) primary.getChildFragmentManager().findFragmentById(R.id.mainFrame)).list
                .contains("维生素E ： 0.5  mg"));
        // its bar keeps 收藏 once started
        Servers.tapIcon((ViewGroup) primary.getView().findViewById(R.id.rightBts), R.drawable.ic_menu_collect);
        // Success is seen only through the toast, compared with the app's upload_success string.
        Servers.until(() -> main.getString(R.string.upload_success).equals(Servers.toast()));
    }

    /**
     * A list submitted for a span of days is the one 采购清单 shows again for those days, and the
     * one it shows on the next visit, where a tap marks an item as had.
     */
    @Test
    public void aSubmittedShoppingListComesBackForItsDays() {
        Servers.start();
        Servers.signedIn("shopping-again", "secret1");
        ShoppingListFragment shopping = (ShoppingListFragment) openFromMenu("采购清单");
        List<String> made = shoppingList(shopping);
        // 提交 uploads the list just made; generating again for the same days must then return the
        // same rows in the same order.
        Servers.tap(shopping.getView(), "提交");
        Servers.until(() -> "上传成功".equals(Servers.toast()));
        List<String> again = shoppingList(shopping);
        assertEquals(made, again);

        ShoppingListFragment kept = (ShoppingListFragment) openFromMenu("采购清单");
        // Each row is a string whose text before the first ';' is the item's name; the view
        // showing the name of row 1 is found, and its parent is the row holding the have toggle.
        View item = (View) Servers.find(kept.mListView, made.get(1).split(";")[0]).getParent();
        item.findViewById(R.id.tv_shoppingitem_have1).performClick();
        // After the tap, row 1's string must end in ";1".
        assertTrue(((String) kept.mListView.getAdapter().getItem(1)).endsWith(";1"));
    }

    /** A day whose menu holds no food has nothing to buy: 采购清单 says so and stays open. */
    @Test
    public void aDayWithAnEmptyMenuHasNoShoppingList() {
        Servers.start();
        Servers.signedIn("shopping-none", "secret1");
        long now = System.currentTimeMillis();
        // The menu uploaded for today's year, week and day has all four food fields empty, so
        // generating a list for today must end in the 没有采购数据 toast.
        Servers.send(h -> NetEngine.uploadFoodMenu("" + App.getAppConfig().getUid(), "" + DateUtil.getYear(now),
                "" + DateUtil.getWeekofYear(now), "" + DateUtil.getDayofWeek(now), "", "", "", "", h));
        ShoppingListFragment shopping = (ShoppingListFragment) openFromMenu("采购清单");
        shopping.getView().findViewById(R.id.healthy_layout2_head).performClick();
        // The dates dialog is confirmed as it opens, which in shoppingList gives today to today.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Servers.until(() -> "没有采购数据".equals(Servers.toast()));
        // The failure must leave the screen resumed rather than closed.
        assertTrue(shopping.isResumed());
    }

    /**
     * 重新定制 with no food chosen warns, sends no food plan and keeps the screen open for the
     * choice; the sport plan edited with it is sent, and its answer leaves the screen open too.
     */
    @Test
    public void aFoodPlanWithNoFoodChosenWaitsForTheChoice() {
        Servers.start();
        Servers.signedIn("customize-no-food", "secret1");
        CustomizationTabFragment customization = openCustomization();
        View food = page(customization, 1);
        // 重新定制 with the flexible type and no food edited leaves the food plan with nothing chosen.
        food.findViewById(R.id.optionRecustomizeRb).performClick();
        food.findViewById(R.id.typeFlexibleRb).performClick();
        View sport = page(customization, 2);
        sport.findViewById(R.id.optionRecustomizeRb).performClick();
        sport.findViewById(R.id.aerobicExerciseEditBt).performClick();
        // On the sport page the aerobic chooser's first item is ticked and confirmed, so only the
        // food plan lacks a choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Servers.tap(customization.getView(), "完成");
        // The progress dialog is taken before the warning shows, so the check below is on this
        // same dialog being dismissed.
        ProgressDialog progress = customization.mProgressDialog;
        Servers.until(() -> shown("至少选择一种食物") != null);
        Servers.tap(shown("至少选择一种食物").getWindow().getDecorView(), "确定");
        assertFalse("the progress dialog is down", progress.isShowing());
        assertTrue("the screen stays", customization.isAdded());
        // the sport plan's answer is kept for the next visit
        Servers.until(() -> customization.pref.getString("aerobic", "").length() > 0);
        ShadowLooper.idleMainLooper();
        assertTrue("the screen stays after the sport reply", customization.isAdded());
    }

    /** The same with a food chosen and no sport: the food plan is sent, and its answer leaves the screen open. */
    @Test
    public void aSportPlanWithNoSportChosenWaitsForTheChoice() {
        Servers.start();
        Servers.signedIn("customize-no-sport", "secret1");
        CustomizationTabFragment customization = openCustomization();
        View food = page(customization, 1);
        food.findViewById(R.id.optionRecustomizeRb).performClick();
        // The white-meat chooser's first item is ticked, so the food plan has a choice.
        food.findViewById(R.id.whiteMeatEditBt).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View sport = page(customization, 2);
        sport.findViewById(R.id.optionRecustomizeRb).performClick();
        sport.findViewById(R.id.aerobicExerciseEditBt).performClick();
        // The aerobic chooser is confirmed with nothing ticked, so the sport plan lacks a choice.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Servers.tap(customization.getView(), "完成");
        Servers.until(() -> shown("至少选择一项运动") != null);
        Servers.tap(shown("至少选择一项运动").getWindow().getDecorView(), "确定");
        // A non-empty "white_meat" preference marks the food plan's reply.
        Servers.until(() -> customization.pref.getString("white_meat", "").length() > 0);
        ShadowLooper.idleMainLooper();
        assertTrue("the screen stays after the food reply", customization.isAdded());
    }

    /** 保持 on the sport page, with another sport week picked, copies the last sport plan into that week. */
    @Test
    public void aKeptSportPlanIsCopiedToThePickedSportWeek() {
        Servers.start();
        Servers.signedIn("customize-keep-sport", "secret1");
        CustomizationTabFragment customization = openCustomization();
        int uid = App.getAppConfig().getUid();
        long now = System.currentTimeMillis();
        // The picked week is never the current one: week 1 picks 2, any other week picks 1, so in
        // week 20 the plan goes to week 1.
        int year = DateUtil.getYear(now), week = DateUtil.getWeekofYear(now), picked = week == 1 ? 2 : 1;
        // Seeds this week's sport plan with 跑步 as its only entry, which the copy must carry.
        Servers.send(h -> NetEngine.postPaSchedule("" + uid, "" + year, "" + week, "跑步", "", "", "", "", "", "", "", h));
        View sport = page(customization, 2);
        sport.findViewById(R.id.weekOrderRl).performClick();
        Dialog weeks = ShadowDialog.getLatestDialog();
        ((WheelView) weeks.findViewById(R.id.passw_2)).setCurrentItem(picked - 1);
        Servers.tap(weeks.getWindow().getDecorView(), "确定");
        Servers.tap(customization.getView(), "完成");
        // The screen closing marks the copy as sent; the picked week's plan is then downloaded and
        // must name 跑步.
        Servers.until(() -> !customization.isAdded());
        String plan = Servers.send(h -> NetEngine.downSportPlan(uid, year, picked, h));
        assertTrue(plan, plan.contains("跑步"));
    }

    /** Gives the user a profile, taps 定制 in the plan tab's bar and returns the screen it starts. */
    static CustomizationTabFragment openCustomization() {
        // The profile is stored before MainActivity is built, so the plan screens open for a user
        // who has one.
        final String uid = "" + App.getAppConfig().getUid();
        Servers.send(h -> NetEngine.initPhr(uid, "30", "170", "65", null, "male", null, "1985-01-01", null, h));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment primary = main.getSupportFragmentManager().findFragmentById(R.id.schemeFrag);
        // The started screen is whatever mainFrame holds after the customize icon in the right bar
        // is tapped.
        Servers.tapIcon((ViewGroup) primary.getView().findViewById(R.id.rightBts), R.drawable.ic_menu_customize);
        return (CustomizationTabFragment) primary.getChildFragmentManager().findFragmentById(R.id.mainFrame);
    }

    /** Selects the screen's tab of that index and returns its page. */
    static View page(CustomizationTabFragment customization, int index) {
        Servers.tab(customization.mTabHost, index);
        // The page is looked up by the current tab's tag after the switch, so it is the fragment
        // of the index just selected.
        return customization.getChildFragmentManager().findFragmentByTag(customization.mTabHost.getCurrentTabTag()).getView();
    }

    /** The shown dialog that says the text, else null. */
    static Dialog shown(String text) {
        // Only dialogs still showing count, and the first match is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Servers.find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Picks today to today in the dates dialog and waits for the list generated for them. */
    static List<String> shoppingList(ShoppingListFragment shopping) {
        // Toasts are reset so a success toast from an earlier generation, as in the second call of
        // aSubmittedShoppingListComesBackForItsDays, cannot satisfy the wait.
        ShadowToast.reset();
        shopping.getView().findViewById(R.id.healthy_layout2_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Servers.until(() -> "生成采购清单成功".equals(Servers.toast()));
        // The rows are copied out of the adapter in order so two generations can be compared with
        // equals.
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < shopping.mListView.getAdapter().getCount(); i++) {
            rows.add((String) shopping.mListView.getAdapter().getItem(i));
        }
        return rows;
    }

    /** Opens the plan tab's overflow menu, taps the named item and returns the screen it starts. */
    static Fragment openFromMenu(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment primary = main.getSupportFragmentManager().findFragmentById(R.id.schemeFrag);
        // The overflow icon opens a popup window; the named item is found by its text in the
        // latest popup's content.
        Servers.tapIcon((ViewGroup) primary.getView().findViewById(R.id.rightBts), R.drawable.ic_menu_overflow);
        Servers.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), name)
                .performClick();
        // Idling lets the item's fragment transaction commit before mainFrame is read.
        ShadowLooper.idleMainLooper();
        return primary.getChildFragmentManager().findFragmentById(R.id.mainFrame);
    }
}
