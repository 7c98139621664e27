/*
 * Exercises screens reached from others, mostly from the plan tab of MainActivity. dayPlanScreen
 * signs an account in, uploads today's menu and this week's sport through NetEngine, and builds
 * the main screen resumed twice. rows reaches today's page fragment by its day-of-week tag, and
 * open builds whatever activity Servers.started reports for a class. Results between screens are
 * handed back with receiveResult, and outcomes are read from views, toasts and the backend's JSON
 * through Servers.send. Posts shared to the feed are deleted again at the end of the test that
 * made them.
 */
package com.brarenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.Servers;
import com.brarenia.bean.FoodLike;
import com.brarenia.engine.NetEngine;
import com.brarenia.fragment.CollectMealFragment;
import com.brarenia.fragment.CollectFoodFragment;
import com.brarenia.fragment.CollectSportWeekFragment;
import com.brarenia.sqlite.DBHelper;
import com.brarenia.util.DateUtil;
import com.brarenia.view.BrareniaDialog;
import com.brarenia.yearweek.WheelView;
import com.brarenia.yymadult.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Screens that other screens open: the day plan's recipe and sport rows and their menus, the weekly surveys and
 * their week picker, a customized day menu, the register screen's agreement link and the date pair's book dates.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void recipeRowOfTheDayPlanShowsTheRecipeAndHowToCookIt() {
        // The first recipe row holds 清蒸鲈鱼, uploaded for every meal by dayPlanScreen, which is the
        // title checked on the details screen.
        MainActivity main = dayPlan("plan-recipe");
        Servers.until(() -> rows(main, R.id.ll_yesudoosb_recipe).getChildCount() > 0);
        rows(main, R.id.ll_yesudoosb_recipe).getChildAt(0).performClick();

        Activity recipe = open(NewRecipeDetailsActivity.class);
        assertEquals("清蒸鲈鱼", ((TextView) recipe.findViewById(R.id.titleTv)).getText().toString());
        TextView directions = (TextView) recipe.findViewById(R.id.tv_recipe_directions);
        // The directions arrive from a fetch after the screen opens, so the wait comes before the
        // text is compared.
        Servers.until(() -> directions.length() > 0);
        assertEquals("做法：\n鲈鱼洗净，铺姜丝大火蒸8分钟，淋豉油和热油。", directions.getText().toString());
        assertEquals("食材：\n主料：鲈鱼1条；辅料：姜丝，葱丝；调料：蒸鱼豉油；",
                ((TextView) recipe.findViewById(R.id.tv_recipe_ingredients)).getText().toString());
    }

    @Test
    public void sportRowOfTheDayPlanShowsTheNotice() {
        MainActivity main = dayPlan("plan-sport");
        Servers.until(() -> rows(main, R.id.ll_yesudoosb_dong).getChildCount() > 0);
        View row = rows(main, R.id.ll_yesudoosb_dong).getChildAt(0);
        // 快走 comes from the weekly sport posted in dayPlanScreen.
        assertEquals("快走", ((TextView) row.findViewById(R.id.tv_sport_name)).getText().toString());
        row.performClick();

        Activity notice = open(NoticeActivity.class);
        assertEquals("注意指南", ((TextView) notice.findViewById(R.id.titleTv)).getText().toString());
        assertNotNull(Servers.find(notice.findViewById(R.id.container),
                notice.getString(R.string.sport_notice_content)));
    }

    @Test
    public void lunchIconShowsTheLunchOfADayWithoutBreakfast() {
        Servers.start();
        Servers.signedIn("plan-no-breakfast", "secret1");
        String uid = "" + App.getAppConfig().getUid();
        long now = System.currentTimeMillis();
        String year = "" + DateUtil.getYear(now), week = "" + DateUtil.getWeekofYear(now);
        String day = "" + DateUtil.getDayofWeek(now);
        // The menu has no breakfast or snack: 清蒸鲈鱼 and 西红柿炒蛋 fill the two middle meals, in the
        // same argument order dayPlanScreen uses.
        Servers.send(h -> NetEngine.uploadFoodMenu(uid, year, week, day, "", "清蒸鲈鱼", "西红柿炒蛋", "", h));
        Servers.send(h -> NetEngine.postPaSchedule(uid, year, week, "", "", "快走", "", "", "", "", "", h));
        // Paused and resumed once, for the same reason given in dayPlanScreen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().pause().resume().get();
        // Waits on the sport rows, which shows the plan has loaded before the meal icons are
        // tapped.
        Servers.until(() -> rows(main, R.id.ll_yesudoosb_dong).getChildCount() > 0);
        ViewGroup recipes = rows(main, R.id.ll_yesudoosb_recipe);
        // 晚餐 first: at lunchtime 午餐 is already the meal shown, and tapping it again does nothing
        ((View) recipes.getParent()).findViewById(R.id.iv_yesudoossb_wan).performClick();
        ((View) recipes.getParent()).findViewById(R.id.iv_yesudoossb_wu).performClick();
        // Exactly one row shows, the single dish of lunch, rather than an empty breakfast list or
        // the dinner list.
        assertEquals(1, recipes.getChildCount());
        assertEquals("清蒸鲈鱼", ((TextView) recipes.getChildAt(0).findViewById(R.id.tv_yesudoosb_recipe)).getText()
                .toString());
    }

    @Test
    public void recipeMenuSwapsTheFoodInThePlan() {
        // A new user's plan, served from the day's choices, not from a menu of the user's: the liked
        // 牛奶 and 米饭 come first at every meal, and for each a food named with 蛋 is offered.
        Servers.start();
        Servers.signedIn("plan-swap", "secret1");
        String uid = "" + App.getAppConfig().getUid();
        long now = System.currentTimeMillis();
        // Two liked foods are joined with #$$#; the province and city are both 北京.
        Servers.send(h -> NetEngine.uploadFoodLike(uid, "" + DateUtil.getYear(now), "" + DateUtil.getWeekofYear(now),
                "" + DateUtil.getDayofWeek(now), "北京", "北京", "牛奶#$$#米饭", "", h));
        // The controller is kept so that the screen can be paused and resumed again after the
        // swap.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
        MainActivity main = screen.get();
        Servers.until(() -> rows(main, R.id.ll_yesudoosb_recipe).getChildCount() > 0);
        String served = ((TextView) rows(main, R.id.ll_yesudoosb_recipe).getChildAt(0)
                .findViewById(R.id.tv_yesudoosb_recipe)).getText().toString();
        assertTrue(served, served.equals("牛奶") || served.equals("米饭"));
        recipeMenu(main, "换菜");

        ChangeFoodActivity change = open(ChangeFoodActivity.class);
        View search = change.findViewById(android.R.id.content);
        // The first search has an empty key and is refused with a toast, before 蛋 is typed.
        Servers.tap(search, "搜索");
        assertEquals(change.getString(R.string.key_should_not_empty), Servers.toast());
        ((TextView) change.findViewById(R.id.et_KeyName)).setText("蛋");
        Servers.tap(search, "搜索");
        ListView foods = (ListView) change.findViewById(R.id.lv_foods);
        Servers.until(() -> foods.getCount() > 0);
        // The row is taken from the adapter rather than from the list's children, which need not
        // be laid out.
        View food = foods.getAdapter().getView(0, null, foods);
        String swapped = ((TextView) food.findViewById(R.id.tv_aplchilds_foodname)).getText().toString();
        // The expected swap depends on which liked food was served first: 牛奶 pairs with 煮鸡蛋 and 米饭
        // with 西红柿炒蛋.
        assertEquals(served.equals("牛奶") ? "煮鸡蛋" : "西红柿炒蛋", swapped);
        food.findViewById(R.id.tv_aplchilds_tihuan).performClick();
        Servers.until(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        // back on the plan, which reloads on resume
        screen.pause().resume();
        // The first row changes only after the plan reloads on the resume.
        Servers.until(() -> swapped.equals(((TextView) rows(main, R.id.ll_yesudoosb_recipe).getChildAt(0)
                .findViewById(R.id.tv_yesudoosb_recipe)).getText().toString()));
    }

    @Test
    public void recipeMenuCollectsTheMealIntoTheCollection() {
        MainActivity main = dayPlan("plan-collect");
        Servers.until(() -> rows(main, R.id.ll_yesudoosb_recipe).getChildCount() > 0);
        recipeMenu(main, "收藏这一餐");
        Servers.until(() -> "收藏食谱成功".equals(Servers.toast()));

        Fragment primary = main.getSupportFragmentManager().findFragmentById(R.id.schemeFrag);
        // The collection is reached through the overflow icon among the plan's right-hand buttons,
        // then 收藏 in its popup.
        Servers.tapIcon((ViewGroup) primary.getView().findViewById(R.id.rightBts), R.drawable.ic_menu_overflow);
        Servers.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "收藏");
        ShadowLooper.idleMainLooper();
        Servers.tab(Servers.find(CollectFoodFragment.class, main).getView(), 1); // 餐食谱, beside 菜谱
        ExpandableListView meals = Servers.find(Servers.find(CollectMealFragment.class, main).getView(),
                ExpandableListView.class);
        Servers.until(() -> meals.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(1, meals.getExpandableListAdapter().getGroupCount());
        // the meal shown is the one of the hour
        String canbie = new String[] { "早餐", "午餐", "晚餐", "零食" }[DateUtil.getMeal()];
        assertTrue(meals.getExpandableListAdapter().getGroup(0).toString().endsWith(canbie));
        // Each child of the meal group is a map whose foodname key holds the dish.
        assertEquals("清蒸鲈鱼", ((Map<?, ?>) meals.getExpandableListAdapter().getChild(0, 0)).get("foodname"));
    }

    @Test
    public void recipeMenuSharesTheDay() throws Exception {
        MainActivity main = dayPlan("plan-share");
        Servers.until(() -> rows(main, R.id.ll_yesudoosb_recipe).getChildCount() > 0);
        recipeMenu(main, "分享今日食谱");
        Dialog share = ShadowDialog.getLatestDialog();
        ((TextView) share.findViewById(R.id.et_share)).setText("今天吃这些");
        Servers.tap(share.findViewById(R.id.wb_share), "分享到微博");
        Servers.until(() -> "分享餐成功".equals(Servers.toast()));

        // Takes the first post on page 1 of the feed as the one just shared, then checks its type
        // and its text.
        JSONObject post = new JSONArray(Servers.send(h -> NetEngine.downAllWeiBoPage("1", 10, 0, h))).getJSONObject(0);
        assertEquals("daymeal", post.getString("share_type"));
        assertTrue(post.toString(), post.toString().contains("今天吃这些"));
        // the stand-in's feeds are shared by every test
        String id = post.getString("id");
        // The deletion answers "[true]" on success.
        assertEquals("[true]", Servers.send(h -> NetEngine.deleteWeibo(id, h)));
    }

    @Test
    public void sportWeekMenuCollectsTheWeek() throws Exception {
        MainActivity main = dayPlan("plan-week");
        Servers.until(() -> rows(main, R.id.ll_yesudoosb_dong).getChildCount() > 0);
        rows(main, R.id.ll_yesudoosb_dong).getChildAt(0).findViewById(R.id.ll_showdialog).performClick();
        View menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        long now = System.currentTimeMillis();
        // The sport menu's label shows the year and week number separated by two spaces, as in
        // 2024年  10周.
        assertNotNull(Servers.find(menu, DateUtil.getYear(now) + "年  " + DateUtil.getWeekofYear(now) + "周"));
        Servers.tap(menu, "收藏");
        Servers.until(() -> "收藏周运动成功".equals(Servers.toast()));

        String uid = "" + App.getAppConfig().getUid();
        // Page 1 of the collected weeks, ten to a page; its first week must contain 快走.
        JSONObject week = new JSONArray(Servers.send(h -> NetEngine.downweek(uid, "1", "10", 0, h))).getJSONObject(0);
        assertTrue(week.toString(), week.toString().contains("快走"));
    }

    @Test
    public void collectedSportWeeksWithTheSamePlanEachShowTheirSport() {
        MainActivity main = dayPlan("plan-weeks");
        String uid = "" + App.getAppConfig().getUid();
        long now = System.currentTimeMillis();
        // lastYear is one less than the current year, so the same week number gets a second, older
        // entry with the same sport.
        String year = "" + DateUtil.getYear(now), lastYear = "" + (DateUtil.getYear(now) - 1);
        String week = "" + DateUtil.getWeekofYear(now);
        // this week's 快走 a year before too, and both weeks collected
        Servers.send(h -> NetEngine.postPaSchedule(uid, lastYear, week, "", "", "快走", "", "", "", "", "", h));
        Servers.send(h -> NetEngine.uploadCollectWeek(uid, year, week, h));
        Servers.send(h -> NetEngine.uploadCollectWeek(uid, lastYear, week, h));

        Fragment primary = main.getSupportFragmentManager().findFragmentById(R.id.schemeFrag);
        Servers.tapIcon((ViewGroup) primary.getView().findViewById(R.id.rightBts), R.drawable.ic_menu_overflow);
        Servers.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "收藏");
        ShadowLooper.idleMainLooper();
        Servers.tab(Servers.find(CollectFoodFragment.class, main).getView(), 3); // 运动计划
        ExpandableListView weeks = Servers.find(Servers.find(CollectSportWeekFragment.class, main).getView(),
                ExpandableListView.class);
        // Both collected weeks must be listed before each is checked.
        Servers.until(() -> weeks.getExpandableListAdapter().getGroupCount() == 2);
        for (int group = 0; group < 2; group++) {
            // The first child of each group is turned into a flat position and scrolled to, so its
            // row is laid out. getChildAt is indexed from the first visible row.
            int child = weeks.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
            weeks.setSelection(child);
            ShadowLooper.idleMainLooper();
            assertNotNull(Servers.find(weeks.getChildAt(child - weeks.getFirstVisiblePosition()), "项目 :  快走"));
        }
    }

    /** A collected week shared to the public feed, then the collection left before the answer comes. */
    @Test
    public void collectedSportWeekSharedAsTheCollectionIsLeftIsStillReported() throws Exception {
        MainActivity main = dayPlan("plan-week-share");
        String uid = "" + App.getAppConfig().getUid();
        long now = System.currentTimeMillis();
        Servers.send(h -> NetEngine.uploadCollectWeek(uid, "" + DateUtil.getYear(now), "" + DateUtil.getWeekofYear(now), h));
        Fragment primary = main.getSupportFragmentManager().findFragmentById(R.id.schemeFrag);
        Servers.tapIcon((ViewGroup) primary.getView().findViewById(R.id.rightBts), R.drawable.ic_menu_overflow);
        Servers.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "收藏");
        ShadowLooper.idleMainLooper();
        // Servers.tab returns the view of the tab it opened, here index 3; the wait below is on
        // that view.
        View weeks = Servers.tab(Servers.find(CollectFoodFragment.class, main).getView(), 3); // 运动计划
        Servers.until(() -> Servers.find(weeks, "项目 :  快走") != null);
        ((View) Servers.find(weeks, "项目 :  快走").getParent()).performClick();
        Servers.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享");
        Dialog share = ShadowDialog.getLatestDialog();
        ((CheckBox) share.findViewById(R.id.cb_sharemenu)).setChecked(true); // 公开: opens the roster
        Servers.tap(share.findViewById(R.id.wb_share), "分享到微博");
        // The screen is left right after the share is sent. executePendingTransactions applies the
        // back navigation before any answer arrives.
        main.onBackPressed();
        primary.getChildFragmentManager().executePendingTransactions();
        // The success toast must still appear, and the roster must still be started because 公开 was
        // checked.
        Servers.until(() -> main.getString(R.string.shared_success).equals(Servers.toast()));
        Servers.started(RosterListActivity.class);

        // the stand-in's feeds are shared by every test
        String id = new JSONArray(Servers.send(h -> NetEngine.downAllWeiBoPage("1", 10, 0, h))).getJSONObject(0)
                .getString("id");
        assertEquals("[true]", Servers.send(h -> NetEngine.deleteWeibo(id, h)));
    }

    /** Taps the menu of the first recipe row on today's page of the plan, then the entry of that menu. */
    static void recipeMenu(MainActivity main, String entry) {
        // Each recipe row has its own ll_showdialog; the entry is tapped by its text in the alert
        // dialog that opens.
        rows(main, R.id.ll_yesudoosb_recipe).getChildAt(0).findViewById(R.id.ll_showdialog).performClick();
        Servers.tap(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), entry);
    }

    @Test
    public void surveyWeekPickerReturnsTheTurnedWeek() {
        SportSurvey survey = Robolectric.buildActivity(SportSurvey.class).setup().get();
        int year = DateUtil.getYear(System.currentTimeMillis());
        int week = DateUtil.getWeekofYear(System.currentTimeMillis());
        Button time = (Button) survey.findViewById(R.id.btn_surveyrecipe_time);
        time.performClick();
        Intent request = shadowOf(survey).getNextStartedActivityForResult().intent;
        YearWeekActivity picker = Robolectric.buildActivity(YearWeekActivity.class, request).setup().get();
        WheelView weeks = (WheelView) picker.findViewById(R.id.passw_2);
        // The year wheel counts from 2012, so its index is year − 2012, for example 12 in 2024.
        // The week wheel is zero-based, so week 10 sits at index 9.
        assertEquals(year - 2012, ((WheelView) picker.findViewById(R.id.passw_1)).getCurrentItem());
        assertEquals(week - 1, weeks.getCurrentItem());

        // Turning the week wheel by one item makes the label read week + 1 after the result is
        // handed back.
        Servers.turn(weeks, 1);
        picker.findViewById(R.id.btn_mix).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(survey).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(year + "年  " + (week + 1) + "周", time.getText().toString());
    }

    @Test
    public void weeklyRemindersSurveysAreChosenAndSubmitted() {
        Servers.start();
        Servers.signedIn("weekly-surveys", "secret1");
        // Building the main screen for this account starts WeekWarnActivity, which open then picks
        // up.
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity warn = open(WeekWarnActivity.class);
        warn.findViewById(R.id.btn_mix).performClick();

        SportSurvey sport = open(SportSurvey.class);
        View survey = sport.findViewById(android.R.id.content);
        Servers.tap(survey, "下一步");
        // 下一步 with no sport chosen is refused with this toast and the screen stays.
        assertEquals("请输入至少一项运动", Servers.toast());
        sport.findViewById(R.id.et_youyangone).performClick();
        // The first sport in the dialog's list is picked, and the field must then show it.
        ListView sports = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String first = sports.getItemAtPosition(0).toString();
        sports.performItemClick(sports.getChildAt(0), 0, 0);
        assertEquals(first, ((TextView) sport.findViewById(R.id.et_youyangone)).getText().toString());
        Servers.tap(survey, "下一步");
        // The plan-kind dialog appears once the sport survey is sent; 营养师定制 leads on to the recipe
        // survey.
        Servers.until(() -> ShadowDialog.getLatestDialog() instanceof BrareniaDialog);
        Servers.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "营养师定制");

        RecipeSurvey recipe = open(RecipeSurvey.class);
        Servers.tap(recipe.findViewById(android.R.id.content), "完成");
        assertEquals("至少输入一种食物", Servers.toast());
        // meanwhile the sport plan is read: a round trip in which a survey sent would close the screen
        long now = System.currentTimeMillis();
        String plan = Servers.send(h -> NetEngine.downSportPlan(App.getAppConfig().getUid(), DateUtil.getYear(now),
                DateUtil.getWeekofYear(now), h));
        assertTrue(plan, plan.contains(first));
        assertFalse(recipe.isFinishing());
        recipe.findViewById(R.id.et_zhucaione).performClick();
        Intent pick = shadowOf(recipe).getNextStartedActivityForResult().intent;
        assertEquals(MultiSelectActivity.class.getName(), pick.getComponent().getClassName());
        // The selection screen's result is built by hand from the request: the same index and its
        // check array with the first entry set, which shows as 鸡胸.
        boolean[] check = pick.getBooleanArrayExtra("check");
        check[0] = true;
        shadowOf(recipe).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("index", pick.getIntExtra("index", -1)).putExtra("check", check));
        assertEquals("鸡胸", ((TextView) recipe.findViewById(R.id.et_zhucaione)).getText().toString());
        Servers.tap(recipe.findViewById(android.R.id.content), "完成");
        Servers.until(recipe::isFinishing);
        assertEquals(recipe.getString(R.string.upload_success), Servers.toast());
        // After the upload, the survey hands back to the main screen.
        Servers.started(MainActivity.class);
    }

    @Test
    public void dayMenuTakesASwappedFoodIsUploadedAndStartsOver() throws Exception {
        Servers.start();
        Servers.signedIn("menu-maker", "secret1");
        // An empty classic-dish list with 北京 and the liked food 牛奶 is enough to reach the day menu
        // from the last init step.
        Intent classic = new Intent(RuntimeEnvironment.getApplication(), InitActivityThree.class)
                .putExtra("classic_dishes", new ArrayList<FoodLike>()).putExtra("province", "北京")
                .putExtra("area", "北京").putExtra("like_food", "牛奶");
        InitActivityThree dishes = Robolectric.buildActivity(InitActivityThree.class, classic).setup().get();
        Servers.tap(dishes.findViewById(android.R.id.content), "完成");
        SelectChangeFoodOneActivity menu = open(SelectChangeFoodOneActivity.class);
        Servers.until(() -> menu.getString(R.string.query_success).equals(Servers.toast()));
        // Idles one second of virtual time so that the pager's pages are populated after the query
        // toast.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The pager's children need not be in page order, so the page whose current number reads
        // "1" is looked for. If none matches, page stays null and the next line throws.
        View page = null;
        for (int i = 0; i < menu.viewPager.getChildCount(); i++) {
            View child = menu.viewPager.getChildAt(i);
            if ("1".equals(((TextView) child.findViewById(R.id.tv_select_currentnum)).getText().toString())) {
                page = child;
            }
        }
        TextView breakfast = (TextView) page.findViewById(R.id.selecttv1);
        // the food liked in the steps comes first
        assertEquals("牛奶", breakfast.getText().toString());
        breakfast.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_paopao_repick).performClick();
        ShadowActivity.IntentForResult swap = shadowOf(menu).getNextStartedActivityForResult();
        // The swap request carries the name of the food being replaced.
        assertEquals("牛奶", swap.intent.getStringExtra("foodname"));
        SelectChangeFoodActivity foods = Robolectric.buildActivity(SelectChangeFoodActivity.class, swap.intent).setup()
                .get();
        Servers.tap(foods.findViewById(android.R.id.content), "搜索");
        assertEquals(foods.getString(R.string.key_should_not_empty), Servers.toast());
        ((TextView) foods.findViewById(R.id.et_KeyName)).setText("鲈鱼");
        Servers.tap(foods.findViewById(android.R.id.content), "搜索");
        Servers.until(() -> Servers.find(foods.lv_Foods, "清蒸鲈鱼") != null);
        ((View) Servers.find(foods.lv_Foods, "清蒸鲈鱼").getParent()).findViewById(R.id.btn_control).performClick();
        assertTrue(foods.isFinishing());
        shadowOf(menu).receiveResult(swap.intent, Activity.RESULT_OK, shadowOf(foods).getResultIntent());
        assertEquals("清蒸鲈鱼", breakfast.getText().toString());
        TextView snack = (TextView) page.findViewById(R.id.selecttv18);
        assertEquals("苹果", snack.getText().toString());
        snack.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_paopao_delete).performClick();
        assertEquals("+", snack.getText().toString());

        Servers.tap(menu.findViewById(android.R.id.content), "上传");
        Servers.until(() -> menu.getString(R.string.upload_success).equals(Servers.toast()));
        long now = System.currentTimeMillis();
        // food_plans is keyed by day of week as a string, and today's entry is read after the
        // upload.
        String plan = new JSONObject(Servers.send(h -> NetEngine.downDietaryplan(App.getAppConfig().getUid(),
                DateUtil.getYear(now), DateUtil.getWeekofYear(now), h))).getJSONObject("food_plans")
                .getJSONArray("" + DateUtil.getDayofWeek(now)).toString();
        assertTrue(plan, plan.contains("清蒸鲈鱼"));
        assertFalse(plan, plan.contains("苹果"));

        // 定制 asks for InitActivityOne for a result. A RESULT_OK answer, even with no data,
        // finishes the menu so that the steps start over.
        Servers.tap(menu.findViewById(android.R.id.content), "定制");
        ShadowActivity.IntentForResult again = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(InitActivityOne.class.getName(), again.intent.getComponent().getClassName());
        shadowOf(menu).receiveResult(again.intent, Activity.RESULT_OK, null);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void registerAgreementLinkShowsTheAgreement() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The agreement is opened by tapping the link text on the register screen.
        Servers.tap(register.findViewById(android.R.id.content), "《用户协议》");
        Activity agreement = open(ControlProtocalActivity.class);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.titleTv)).getText().toString());
        assertNotNull(Servers.find(agreement.findViewById(R.id.container),
                agreement.getString(R.string.user_agreement_content)));
    }

    @Test
    public void datePairListsTheBookDatesOfItsSum() {
        Intent pair = new Intent().putExtra("year", 2020).putExtra("month", 3).putExtra("day", 1)
                .putExtra("byear", 2012).putExtra("bmonth", 5).putExtra("bday", 1);
        DoubleDateDialogActivity dates = Robolectric.buildActivity(DoubleDateDialogActivity.class, pair).setup()
                .get();
        // the sums the screen looks up: 1 + 2020 + 2012, and 1 + (3 - 1) + (5 - 1)
        OpenHelperManager.getHelper(App.getInstance(), DBHelper.class).getWritableDatabase()
                .execSQL("insert into book_date (year, month, day) values (4033, 7, 12), (4033, 7, 20), (4033, 8, 1)");
        dates.findViewById(R.id.btn_mix).performClick();

        Activity details = open(BookDateDetailsActivity2.class);
        ListView days = (ListView) details.findViewById(R.id.lv_book_date);
        // Only two rows match, because the third inserted row has month 8 and not the 7 that the
        // sum gives.
        assertEquals(2, days.getCount());
        assertEquals("4033年7月12日", days.getItemAtPosition(0));
        assertEquals("4033年7月20日", days.getItemAtPosition(1));
    }

    /**
     * Signs in with this week's menu (清蒸鲈鱼 at every meal today) and sport (快走 daily) and shows
     * the plan tab.
     */
    static MainActivity dayPlan(String name) {
        // Returns the activity of the controller built by dayPlanScreen.
        return dayPlanScreen(name).get();
    }

    static ActivityController<MainActivity> dayPlanScreen(String name) {
        Servers.start();
        Servers.signedIn(name, "secret1");
        final String uid = "" + App.getAppConfig().getUid();
        long now = System.currentTimeMillis();
        final String year = "" + DateUtil.getYear(now), week = "" + DateUtil.getWeekofYear(now);
        final String day = "" + DateUtil.getDayofWeek(now), dish = "清蒸鲈鱼";
        // The same dish fills all four meals, so any meal shown by the hour lists 清蒸鲈鱼.
        Servers.send(h -> NetEngine.uploadFoodMenu(uid, year, week, day, dish, dish, dish, dish, h));
        Servers.send(h -> NetEngine.postPaSchedule(uid, year, week, "", "", "快走", "", "", "", "", "", h));
        // The plan is fetched on every resume; its first answer can be lost while the first layout
        // runs (async-http 1.4.4 holds a handler only weakly until its answer is handled), so the
        // user comes back to the screen once.
        return Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
    }

    /** Builds the screen once the app has started it. */
    static <T extends Activity> T open(Class<T> screen) {
        // Servers.started supplies the intent the app used, so the screen is built with its
        // extras.
        return Robolectric.buildActivity(screen, Servers.started(screen)).setup().get();
    }

    /** The rows of a list on today's page of the plan tab. */
    static ViewGroup rows(MainActivity main, int list) {
        // Follows schemeFrag, then its child in mainFrame, then that child's first fragment, then
        // the page tagged with today's day of week. It fails if any of these fragments is not yet
        // attached.
        Fragment scheme = main.getSupportFragmentManager().findFragmentById(R.id.schemeFrag).getChildFragmentManager()
                .findFragmentById(R.id.mainFrame).getChildFragmentManager().getFragments().get(0);
        return (ViewGroup) scheme.getChildFragmentManager()
                .findFragmentByTag("" + DateUtil.getDayofWeek(System.currentTimeMillis())).getView().findViewById(list);
    }
}
