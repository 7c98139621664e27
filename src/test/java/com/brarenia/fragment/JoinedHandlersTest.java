/*
 * Checks controls on the newsletter, daily-recipe and shared-plan screens by reaching each one
 * from the main screen's tabs as a user would. Each test signs in through Servers, seeds server
 * data with NetEngine calls, builds MainActivity and walks down to the control. Fragments inside
 * the main screen are looked up by class, and each activity the app starts is built by hand from
 * the intent it recorded. Results are handed back to the main screen through receiveResult.
 * sharedPlans opens the community feed, and row and tapRow find and tap list rows, scrolling until
 * the row is shown.
 */
package com.brarenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.Servers;
import com.brarenia.activity.MainActivity;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.activity.ShareDayMealActivity;
import com.brarenia.activity.ShareFoodActivity;
import com.brarenia.activity.ShareMealActivity;
import com.brarenia.activity.SharePaActivity;
import com.brarenia.activity.WebActivity;
import com.brarenia.bbs.activity.SendTopicsInfoActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FTab;
import com.brarenia.util.DateUtil;
import com.brarenia.yymadult.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The controls whose handlers the screens' layouts bind, each tapped on its screen as the program
 * opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinedHandlersTest {

    /** Each test's user opens its own database, as after a restart: the feeds are cached there. */
    @Before
    public void freshDatabase() {
        // Without this, a feed cached by an earlier test's user could satisfy the waits below
        // before the new data arrives.
        Servers.closeDatabase();
    }

    @Test
    public void newsletterTakesACommentIsCollectedAndLeavesTheCollection() {
        Servers.start();
        Servers.signedIn("letter-reader", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(4);
        // Lets the switch to tab 4 run before its more-menu entry is opened.
        ShadowLooper.idleMainLooper();
        Servers.more(main, "会刊");
        // the list sets itself up 300 ms after it shows
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView letters = Servers.find(NewsLetterListFragment1.class, main).getView().findViewById(R.id.newsletter_list);
        Servers.until(() -> Servers.find(letters, "孩子挑食怎么办") != null);
        // Tapping the letter starts WebActivity, whose intent Servers.started returns next.
        tapRow(letters, "孩子挑食怎么办");

        WebActivity letter = Robolectric.buildActivity(WebActivity.class, Servers.started(WebActivity.class)).setup().get();
        View page = letter.findViewById(android.R.id.content);
        // An empty comment is refused with a toast before anything is sent.
        Servers.tap(page, "发表");
        assertEquals("评论不能为空", Servers.toast());
        ((TextView) letter.findViewById(R.id.et_ecomment)).setText("很实用");
        Servers.tap(page, "发表");
        // A cleared input shows the comment posted.
        Servers.until(() -> ((TextView) letter.findViewById(R.id.et_ecomment)).length() == 0);
        // Reads the comment list back through NetEngine to check the server kept the comment.
        assertTrue(Servers.send(h -> NetEngine.getTopicsComment("1", "200", "205", 0, h)).contains("很实用"));
        Servers.tap(page, "收藏");
        Servers.until(() -> letter.getString(R.string.collect_success).equals(Servers.toast()));

        // Back returns to the menu, so the collection entry can be opened.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        Servers.more(main, "收藏的文章");
        ListView collected = Servers.find(CollectNewsLetterFragment.class, main).getView().findViewById(R.id.newsletter_list);
        Servers.until(() -> Servers.find(collected, "孩子挑食怎么办") != null);
        tapRow(collected, "孩子挑食怎么办");
        // The collection list starts the letter for a result; other queued started-for-result
        // intents are skipped until WebActivity's.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        while (!request.intent.getComponent().getClassName().equals(WebActivity.class.getName())) {
            request = shadowOf(main).getNextStartedActivityForResult();
        }
        WebActivity saved = Robolectric.buildActivity(WebActivity.class, request.intent).setup().get();
        Servers.tap(saved.findViewById(android.R.id.content), "删除收藏");
        // Removing the article from the collection closes the letter screen.
        Servers.until(saved::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(saved).getResultCode());
        // Delivers that result to the main screen as the system would, so the collection list
        // drops the row.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(saved).getResultIntent());
        assertNull(Servers.find(collected, "孩子挑食怎么办"));
        // On the server the user's collection is now an empty JSON array.
        assertEquals("[]", Servers.send(h -> NetEngine.getCollectNewsLetter("" + App.getAppConfig().getUid(), "1", "20", "0", h)));
    }

    @Test
    public void dailyRecipeOpensTheFoodTapped() {
        Servers.start();
        Servers.signedIn("daily-reader", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(4);
        ShadowLooper.idleMainLooper();
        Servers.more(main, "会刊");
        // The ttv5 view of the e-paper screen opens the recipe list found next as
        // EveryDayFoodFragment.
        Servers.find(EPaperFragment.class, main).getView().findViewById(R.id.ttv5).performClick();
        ShadowLooper.idleMainLooper();
        ListView foods = Servers.find(EveryDayFoodFragment.class, main).lv_Today;
        Servers.until(() -> Servers.find(foods, "历史食谱") != null);
        // the first food of today, under the list's pull header and the 今日食谱 row
        TextView first = (TextView) foods.getChildAt(2 - foods.getFirstVisiblePosition()).findViewById(R.id.food_name);
        tapRow(foods, first.getText().toString());
        ShadowLooper.idleMainLooper();
        // The row's name reads 食物： before the name the food screen shows as its title.
        assertEquals("食物：" + ((TextView) Servers.find(FoodInfoFragment.class, main).getView().findViewById(R.id.titleTv))
                .getText(), first.getText().toString());
    }

    @Test
    public void eachSharedPlanIsCollectedFromItsPost() {
        Servers.start();
        Servers.signedIn("plan-sharer", "secret1");
        final String uid = "" + App.getAppConfig().getUid();
        long now = System.currentTimeMillis();
        // Today's year, week and day as DateUtil counts them, so the uploads and shares below
        // refer to the same dates.
        final String year = "" + DateUtil.getYear(now), week = "" + DateUtil.getWeekofYear(now);
        final String day = "" + DateUtil.getDayofWeek(now), dish = "燕麦粥";
        // The food plan and the exercise plan are uploaded first; the four shares after them post
        // those plans under the titles the loop looks for.
        Servers.send(h -> NetEngine.uploadFoodMenu(uid, year, week, day, dish, dish, dish, dish, h));
        Servers.send(h -> NetEngine.postPaSchedule(uid, year, week, "", "", "快走", "", "", "", "", "", h));
        Servers.send(h -> NetEngine.shareFood("105", "", "分享一道菜", "", "", "", "plan-sharer", h));
        Servers.send(h -> NetEngine.shareMeal(year, week, day, "早餐", "", "分享一餐", "", "", "", "plan-sharer", h));
        Servers.send(h -> NetEngine.shareMeal(year, week, day, "", "", "分享一天", "", "", "", "plan-sharer", h));
        Servers.send(h -> NetEngine.shareWeek(year, week, "", "分享一周运动", "", "", "", "plan-sharer", h));
        // A second user collects the posts, so they are someone else's shares.
        Servers.signedIn("plan-collector", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShareWeiBoFragment feed = sharedPlans(main);
        // posts and screens are parallel arrays: the post at index i opens the screen at index i.
        String[] posts = { "分享一道菜", "分享一餐", "分享一天", "分享一周运动" };
        Class<?>[] screens = { ShareFoodActivity.class, ShareMealActivity.class, ShareDayMealActivity.class,
                SharePaActivity.class };
        for (int i = 0; i < posts.length; i++) {
            String post = posts[i];
            // The list is looked up again each round, since the feed is shown again after going
            // back.
            ListView list = feed.getView().findViewById(R.id.prlv_weibo_main);
            Servers.until(() -> row(list, post) != null);
            tapRow(list, post);
            ShadowLooper.idleMainLooper();
            // The sharedata view on the post's detail starts the plan's own screen.
            Servers.find(WeiboInfoFragment.class, main).getView().findViewById(R.id.sharedata).performClick();
            Activity plan = Robolectric.buildActivity(screens[i].asSubclass(Activity.class),
                    Servers.started(screens[i])).setup().get();
            // Each plan screen shows 获取成功 once its data has loaded, before 收藏 is tapped.
            Servers.until(() -> "获取成功".equals(Servers.toast()));
            if (i == 0) { // the food's row tells the day it was shared
                assertNotNull(Servers.find(plan.findViewById(android.R.id.content),
                        "收藏时间:" + DateFormat.format("yyyy-MM-dd", now)));
            }
            Servers.tap(plan.findViewById(android.R.id.content), "收藏");
            Servers.until(() -> plan.getString(R.string.collect_success).equals(Servers.toast()));
            // Back returns to the feed for the next post.
            main.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void ownSharedPostIsEditedAndItsGroupTopicTakesAComment() throws Exception {
        Servers.start();
        Servers.signedIn("group-sharer", "secret1");
        final String uid = "" + App.getAppConfig().getUid();
        long now = System.currentTimeMillis();
        final String year = "" + DateUtil.getYear(now), week = "" + DateUtil.getWeekofYear(now);
        final String day = "" + DateUtil.getDayofWeek(now), dish = "燕麦粥";
        Servers.send(h -> NetEngine.uploadFoodMenu(uid, year, week, day, dish, dish, dish, dish, h));
        // Creates a group; the nid in its reply is passed to the second share, so that post
        // belongs to the group's topic.
        final String group = new JSONObject(Servers.send(h -> NetEngine.sendGroup("早餐小组", "og", "一起吃早餐", "0", "", h)))
                .getString("nid");
        Servers.send(h -> NetEngine.shareMeal(year, week, day, "早餐", "", "我的早餐", "", "", "", "group-sharer", h));
        Servers.send(h -> NetEngine.shareMeal(year, week, day, "早餐", "", "小组的早餐", "", "早餐话题", group, "group-sharer", h));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShareWeiBoFragment feed = sharedPlans(main);
        ListView list = feed.getView().findViewById(R.id.prlv_weibo_main);

        // The group post shows in the feed under its topic title.
        Servers.until(() -> row(list, "早餐话题") != null);
        tapRow(list, "早餐话题");
        ShadowLooper.idleMainLooper();
        TopicInfoFragment topic = Servers.find(TopicInfoFragment.class, main);
        // The comment button starts SendTopicsInfoActivity for a result.
        topic.getView().findViewById(R.id.sendTopicsComment).performClick();
        ShadowActivity.IntentForResult comment = shadowOf(main).getNextStartedActivityForResult();
        SendTopicsInfoActivity commenting = Robolectric.buildActivity(SendTopicsInfoActivity.class, comment.intent).setup()
                .get();
        // Empty content is refused with a toast.
        Servers.tap(commenting.findViewById(android.R.id.content), "发布");
        assertEquals("内容不能为空", Servers.toast());
        ((TextView) commenting.findViewById(R.id.et_Groupname)).setText("看起来不错");
        Servers.tap(commenting.findViewById(android.R.id.content), "发布");
        Servers.until(commenting::isFinishing);
        assertEquals("发布成功", Servers.toast());
        // The topic id travels in the intent's nid extra, and the server's comment list for it
        // must hold the new text.
        final String nid = comment.intent.getStringExtra("nid");
        assertTrue(Servers.send(h -> NetEngine.getTopicsComment("1", "20", nid, 0, h)).contains("看起来不错"));
        main.onBackPressed();
        ShadowLooper.idleMainLooper();

        // The feed's list is looked up again after going back.
        ListView back = feed.getView().findViewById(R.id.prlv_weibo_main);
        Servers.until(() -> row(back, "我的早餐") != null);
        tapRow(back, "我的早餐");
        ShadowLooper.idleMainLooper();
        WeiboInfoFragment post = Servers.find(WeiboInfoFragment.class, main);
        // The user's own post has an overflow icon among its right-hand buttons; its menu offers
        // 编辑.
        Servers.tapIcon(post.mRightBts, R.drawable.ic_menu_overflow);
        Servers.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "编辑");
        // Editing reuses the compose screen, filled with the post's current text.
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        SendTopicsInfoActivity editing = Robolectric.buildActivity(SendTopicsInfoActivity.class, edit.intent).setup().get();
        TextView text = editing.findViewById(R.id.et_Groupname);
        assertEquals("我的早餐", text.getText().toString());
        text.setText("我的早餐，七分饱");
        Servers.tap(editing.findViewById(android.R.id.content), "发布");
        Servers.until(editing::isFinishing);
        assertEquals("更新成功", Servers.toast());
        // Delivering the result updates the open post in place with the new text.
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editing).getResultIntent());
        assertNotNull(Servers.find(post.getView(), "我的早餐，七分饱"));
    }

    @Test
    public void sharedSportPictureOpensFullScreenAndGoesBack() {
        Servers.start();
        Servers.signedIn("sport-sharer", "secret1");
        final String uid = "" + App.getAppConfig().getUid();
        long now = System.currentTimeMillis();
        final String year = "" + DateUtil.getYear(now), week = "" + DateUtil.getWeekofYear(now);
        Servers.send(h -> NetEngine.postPaSchedule(uid, year, week, "", "", "快走", "", "", "", "", "", h));
        Servers.send(h -> NetEngine.shareWeek(year, week, "", "这周的运动", "", "", "", "sport-sharer", h));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = sharedPlans(main).getView().findViewById(R.id.prlv_weibo_main);
        Servers.until(() -> row(list, "这周的运动") != null);
        tapRow(list, "这周的运动");
        ShadowLooper.idleMainLooper();
        // The picture on the post's detail starts the full-screen viewer.
        Servers.find(WeiboInfoFragment.class, main).getView().findViewById(R.id.imageView).performClick();
        PictureShowActivity picture = Robolectric.buildActivity(PictureShowActivity.class,
                Servers.started(PictureShowActivity.class)).setup().get();
        // 返回 finishes the viewer with RESULT_OK.
        Servers.tap(picture.findViewById(android.R.id.content), "返回");
        assertTrue(picture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());
    }

    /** The community tab's feed of shared plans. */
    static ShareWeiBoFragment sharedPlans(MainActivity main) {
        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(2);
        // Lets the switch to tab 2 run before the community fragment is looked up.
        ShadowLooper.idleMainLooper();
        CommunityTabFragment community = Servers.find(CommunityTabFragment.class, main);
        // The feed's tab index is its place among the fragments listed in CommunityTabFragment's
        // FTab annotation, so the test follows any change in tab order.
        community.mTabHost.setCurrentTab(Arrays.asList(CommunityTabFragment.class.getAnnotation(FTab.class).fragments())
                .indexOf(ShareWeiBoFragment.class));
        ShadowLooper.idleMainLooper();
        return Servers.find(ShareWeiBoFragment.class, main);
    }

    /** The shown row of the list that holds the text, scrolling the list down to it; else null. */
    static View row(ListView list, String text) {
        // Moves the selection one position at a time, letting the list lay out for 100 ms each
        // step, until the text shows or every position has been tried; an empty list skips the
        // loop.
        for (int p = 0; Servers.find(list, text) == null && p < list.getCount(); p++) {
            list.setSelection(p);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return Servers.find(list, text);
    }

    /** Taps the row of the list that shows the text. */
    static void tapRow(ListView list, String text) {
        // Unlike the helper in the consultation tests, this one scrolls through row first, so rows
        // below the visible part can be tapped.
        int position = list.getPositionForView(row(list, text));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
    }
}
