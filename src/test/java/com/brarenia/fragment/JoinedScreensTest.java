/*
 * Drives MainActivity under Robolectric to check that screens reached from its bottom tabs, the
 * More list, tab hosts and bar buttons open, and that they show data seeded first through
 * NetEngine. Each test seeds with call(), opens the main screen with open(), then moves with more,
 * tab, menu or overflow. Each of these idles the main looper so fragment transactions finish
 * before assertShown or tab inspects the shown fragment. The screen field holds the controller of
 * the last main screen opened, and closeScreen tears it down after each test. signedIn puts uid 7
 * into the shared AppConfig before every test, and tests that need another user overwrite it.
 */
package com.brarenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.brarenia.Servers.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.Servers;
import com.brarenia.activity.MainActivity;
import com.brarenia.activity.UserDanganActivity;
import com.brarenia.activity.WeekWarnActivity;
import com.brarenia.activity.WeightWarnActivity;
import com.brarenia.bbs.activity.CreateGroupFragment;
import com.brarenia.bbs.activity.FriendWeiBoActivity;
import com.brarenia.bbs.activity.SendEventFragment;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FTab;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.fakeactionbar.TabFragment;
import com.brarenia.util.MainActivityUtil;
import com.brarenia.yymadult.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Screens opened from the main screen's menus, lists and tabs, and the screens that other
 * activities open on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinedScreensTest {
    /**
     * Robolectric application; its shadow records started activities and popup windows, and the
     * tests write its shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared app configuration; the uids set here decide whose data the screens ask for.
     */
    private final AppConfig config = App.getAppConfig();
    /**
     * Set by open(); stays null in a test that never opens the main screen, which closeScreen
     * checks.
     */
    private ActivityController<MainActivity> screen;

    /**
     * Makes uid 7 both the uid and my-uid, so helpers that pass "7" (the follow and nutrition
     * calls) act for the signed-in user.
     */
    @Before
    public void signedIn() {
        Servers.start();
        config.setUid(7);
        config.setMyUid(7);
        config.setUsername("lin");
        config.setUser_pic("");
    }

    @After
    public void closeScreen() {
        // mainScreenRemindsOfTheWeeksPlanOnceAWeek calls this mid-test and then reopens, so the
        // After run ends the second controller, not the first again.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * The row position is also passed as the id, and FRAGMENTS[i] must be the class row i opens;
     * the back press returns to the list before the next row is clicked.
     */
    @Test
    public void moreListOpensEachOfItsScreens() {
        MainActivity main = open(4, true);
        ListView list = find(MoreFragment.class, main).getView().findViewById(R.id.lv_more);
        for (int i = 0; i < MoreFragment.FRAGMENTS.length; i++) {
            list.performItemClick(null, i, i);
            idle();
            assertShown(MoreFragment.FRAGMENTS[i], main);
            main.onBackPressed();
            idle();
        }
    }

    @Test
    public void eventAndGroupScreensShowEachOfTheirLists() {
        MainActivity main = open(4, true);
        // Each list tab is chosen by class; tab() finds its index in the host's FTab annotation.
        more(main, "活动");
        for (Class<?> list : new Class<?>[] { EventListLatestFragment.class, EventListJoinedFragment.class,
                EventListMineFragment.class }) {
            tab(find(EventTabFragment.class, main), list, main);
        }
        // Back to the More list, so 小组 is tapped on the list rather than on the events screen.
        main.onBackPressed();
        idle();
        more(main, "小组");
        tab(find(GroupTabFragment.class, main), GroupListJoinedFragment.class, main);
        tab(find(GroupTabFragment.class, main), GroupListControlingFragment.class, main);
    }

    @Test
    public void groupTopicOpensWithTheBodyItFetches() throws Exception {
        Servers.signedIn(tagged("gil"), "secret1");
        // The group's id comes back as "nid" in the create answer and is passed as the topic's
        // group.
        String group = new JSONObject(call(h -> NetEngine.sendGroup(tagged("跑团"), "og", "一起跑", "0", null, h)))
                .getString("nid");
        call(h -> NetEngine.sendTopics("周末约跑", "microblog", "周六早上七点，南门见。", null, group, h));
        MainActivity main = open(4, true);
        more(main, "小组");
        GroupListFragment groups = (GroupListFragment) tab(find(GroupTabFragment.class, main), GroupListJoinedFragment.class, main);
        // The joined-groups list fills only once its request is answered, so the first row is read
        // after it has one.
        Servers.until(() -> groups.ptrlvAdapter.getCount() > 0);
        groups.ptrlvAdapter.getView(0, null, null).findViewById(R.id.rl_event_item).performClick();
        idle();

        ListView topics = ((OneGroupTopicsFragment) assertShown(OneGroupTopicsFragment.class, main)).lv_topics;
        Servers.until(() -> topics.getAdapter().getCount() > 0);
        // A row view built by the adapter is passed as the clicked view, not null as in the More
        // list.
        topics.performItemClick(topics.getAdapter().getView(0, null, topics), 0, 0);
        idle();
        TopicInfoFragment topic = (TopicInfoFragment) assertShown(TopicInfoFragment.class, main);
        // Passes only once TopicInfoFragment has fetched the topic and shows the exact body posted
        // above.
        Servers.until(() -> topic.tv_TopicsInfo.getText().toString().equals("周六早上七点，南门见。"));
    }

    /** A photo uploaded and then taken off with 删除 goes with neither the new event, nor the new group, nor the post. */
    @Test
    public void photoDeletedAfterItsUploadIsNotSent() throws Exception {
        Servers.signedIn(tagged("ida"), "secret1");
        // External storage reports mounted while the three screens take their photos.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = open(4, true);
        more(main, "活动");
        // The new icon on the events tab's bar opens the event form.
        menu(find(EventTabFragment.class, main), R.drawable.ic_menu_new);
        FakeActionBarFragment event = (FakeActionBarFragment) assertShown(SendEventFragment.class, main);
        photoUploadedThenDeleted(main, event.getView(), R.id.iv_contentpic);
        ((EditText) event.getView().findViewById(R.id.et_Eventname)).setText("晨跑");
        ((EditText) event.getView().findViewById(R.id.et_EventLocation)).setText("南门");
        ((EditText) event.getView().findViewById(R.id.et_EventIntro)).setText("七点集合");
        // The form's 提交 is a text button in the bar, tapped through Servers.tap rather than
        // menu().
        Servers.tap(event.mRightBts, "提交");
        Servers.until(() -> "发布 成功".equals(Servers.toast()));
        // Page 1 of ten of the user's published events; its first entry must carry an empty
        // img_url, as the photo was deleted.
        assertEquals("", new JSONArray(call(h -> NetEngine.getMyPublishedEvent(0, 1, 10, 0, h))).getJSONObject(0)
                .getString("img_url"));

        main.onBackPressed();
        idle();
        more(main, "小组");
        menu(find(GroupTabFragment.class, main), R.drawable.ic_menu_new);
        FakeActionBarFragment group = (FakeActionBarFragment) assertShown(CreateGroupFragment.class, main);
        // The group form's camera view is iv_sendgroup_contentpic, the event form's iv_contentpic.
        photoUploadedThenDeleted(main, group.getView(), R.id.iv_sendgroup_contentpic);
        ((EditText) group.getView().findViewById(R.id.et_Groupname)).setText(tagged("晨跑团"));
        ((EditText) group.getView().findViewById(R.id.et_GroupIntro)).setText("一起跑");
        Servers.tap(group.mRightBts, "提交");
        Servers.until(() -> "发布成功".equals(Servers.toast()));
        assertEquals("", new JSONArray(call(h -> NetEngine.getMyCreateGroups(0, 1, 10, 0, h))).getJSONObject(0)
                .getString("img_url"));

        // The publish icon on the same group bar opens the post form, whose camera control is
        // button0.
        menu(find(GroupTabFragment.class, main), R.drawable.ic_menu_publish);
        FakeActionBarFragment post = (FakeActionBarFragment) assertShown(SendMessageFragment.class, main);
        photoUploadedThenDeleted(main, post.getView(), R.id.button0);
        // with no photo left, the upload button asks for one
        post.getView().findViewById(R.id.btn_uploadpic).performClick();
        assertEquals("请先选择图片", Servers.toast());
        ((EditText) post.getView().findViewById(R.id.et_content)).setText("今天跑了五公里");
        ((CheckBox) post.getView().findViewById(R.id.cb_smg_wb)).setChecked(true);
        // The send icon here is a bar image button, so menu() finds it by drawable resource.
        menu(post, R.drawable.ic_menu_send);
        Servers.until(() -> "发送成功".equals(Servers.toast()));
        // The post is read back as the first weibo of page 1 and must have an empty photo_url.
        assertEquals("", new JSONArray(call(h -> NetEngine.downWeiBoPage(0, "1", 10, 0, h))).getJSONObject(0)
                .getString("photo_url"));
    }

    @Test
    public void communityTabsShowTheWeiboTopicAndSharedPlanFeeds() {
        String name = tagged("sam"), shared = tagged("分享一道菜");
        Servers.signedIn(name, "secret1");
        // Shares a food under the tagged user's name, so the shared-plan feed has a row carrying
        // that unique text.
        call(h -> NetEngine.shareFood("105", "", shared, "", "", "", name, h));
        MainActivity main = open(2, true);
        CommunityTabFragment community = find(CommunityTabFragment.class, main);
        tab(community, DynamicListWeiboFragment.class, main);
        tab(community, DynamicListTopicFragment.class, main);
        ShareWeiBoFragment share = (ShareWeiBoFragment) tab(community, ShareWeiBoFragment.class, main);
        // its first page is asked for as it opens, newest first: this user's shared food
        Servers.until(() -> find(share.getView().findViewById(R.id.prlv_weibo_main), shared) != null);
    }

    /** A post of the user's, forwarded by another to them and by themselves: each list shows whose post it forwards. */
    @Test
    public void forwardsShowTheirPostsSenderInTheFeedTheTimelineAndAtMe() throws Exception {
        Servers.closeDatabase();
        String me = tagged("fay"), other = tagged("fox");
        Servers.signedIn(me, "secret1");
        // The original post's id comes from the create answer and is passed below as the post
        // being forwarded.
        String post = new JSONObject(call(h -> NetEngine.createWeibo("", "原帖", "", h))).getString("id");
        Servers.signedIn(other, "secret1");
        // The other user forwards the post to me, passing me as the first argument.
        call(h -> NetEngine.createWeibo(me, "转给你", "", post, h));
        Servers.signedIn(me, "secret1");
        call(h -> NetEngine.createWeibo("", "我也转", "", post, h));

        // resumed, as the timeline asks for its posts on resuming
        MainActivity main = open(2, true);
        // open() stops at visible(), so the resume is called here.
        screen.resume();
        assertEquals(me, forwardedSender(find(DynamicListAllFragment.class, main)));
        // The me icon on the community bar shows MyWeiBoFragment, the user's own timeline.
        menu(find(CommunityPagerFragment.class, main), R.drawable.ic_menu_me);
        MyWeiBoFragment mine = find(MyWeiBoFragment.class, main);
        assertEquals(me, forwardedSender(mine));
        // pb1 on the timeline opens AtPageWeiBoFragment, the list of posts sent to me.
        mine.getView().findViewById(R.id.pb1).performClick();
        idle();
        assertEquals(me, forwardedSender(assertShown(AtPageWeiBoFragment.class, main)));
    }

    @Test
    public void nutrientHistoryOpensTheAdultsOrTheChildsHistory() {
        // Uploads a child check of 26 zeros for uid 7, so the child's history has a record of
        // today to show.
        call(h -> NetEngine.uploadNutritionChildCheck(7, new int[26], h));
        MainActivity main = open(3, true);
        TabFragment assess = find(AssessTabFragment.class, main);
        tab(assess, NutrientsLackFragment.class, main);
        // With my-uid equal to uid (both 7), the history icon opens the adult
        // NutritionHistoryFragment.
        menu(find(ExpertsPagerFragment.class, main), R.drawable.ic_menu_history);
        assertShown(NutritionHistoryFragment.class, main);
        main.onBackPressed();
        idle();

        // With my-uid 6 and it-uid 7, the same icon opens NutritionChildHistoryFragment instead.
        config.setMyUid(6);
        config.setItUid(7);
        menu(find(ExpertsPagerFragment.class, main), R.drawable.ic_menu_history);
        NutritionChildHistoryFragment child = (NutritionChildHistoryFragment) assertShown(
                NutritionChildHistoryFragment.class, main);
        // the child's record of today came back and titles the graphs
        Servers.until(() -> child.dateTv.getText().toString().endsWith("月"));
    }

    @Test
    public void foodSportOpensFromTheSchemeMenuAndTheCuisineHub() {
        MainActivity main = open(0, true);
        // The scheme bar's overflow popup item opens OvereatFragment on the current tab.
        overflow(find(SchemePagerFragment.class, main), "吃多了?");
        assertShown(OvereatFragment.class, main);

        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(4);
        idle();
        CuisineFragment cuisine = (CuisineFragment) more(main, "美食汇");
        cuisine.getView().findViewById(R.id.ttv2).performClick();
        idle();
        // ttv2 swaps CuisineFragment's child fragment, so the check is on its child manager, not
        // mainFrame.
        assertTrue(find(OvereatFragment.class, cuisine.getChildFragmentManager().getFragments()).isVisible());

        // a food found on its first tab opens on the 更多 page
        cuisine.getView().findViewById(R.id.ttv1).performClick();
        idle();
        FoodSearchFragment search = find(FoodSearchFragment.class, cuisine.getChildFragmentManager().getFragments());
        ((TextView) search.getView().findViewById(R.id.searchKeyEt)).setText("米饭");
        search.getView().findViewById(R.id.searchBt).performClick();
        // The adapter exists only once the search is answered, so both null and empty are waited
        // out.
        Servers.until(() -> search.lv_Foods.getAdapter() != null && search.lv_Foods.getAdapter().getCount() > 0);
        search.lv_Foods.performItemClick(null, 0, 0);
        idle();
        assertShown(FoodInfoFragment.class, main);
    }

    @Test
    public void scaleOnABluetoothLePhoneIsTheLeScaleWhichHandsOnToTheNewScale() {
        // Bluetooth LE reported and the adapter enabled, so tapping the weight field opens
        // Weight4Fragment.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity main = open(1, true);
        View weight = find(MonitorFragment.class, main).getView().findViewById(R.id.weightTv);
        weight.performClick();
        idle();
        assertShown(Weight4Fragment.class, main);
        // the old scale chosen: it fetches the user's profile, then shows the weighing reminder
        chooseScale(R.id.oldweight);
        Servers.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(WeightWarnActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        main.onBackPressed();
        // Resets the stored current scale to 0, so the 1 read below can only come from choosing
        // the new scale.
        app.getSharedPreferences("weight", Context.MODE_PRIVATE).edit().putInt("current_weight", 0).commit();
        weight.performClick();
        idle();
        chooseScale(R.id.newweight);
        assertShown(NewWeightFragment.class, main);
        assertEquals(1, app.getSharedPreferences("weight", Context.MODE_PRIVATE).getInt("current_weight", 0));
        // its profile download ends in the weighing reminder too: waited for, so no answer outlives the test
        Servers.until(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    @Test
    public void settingsAvatarOpensTheOwnHealthFile() {
        String name = registered("dan");
        String uid = uidOf(name);
        config.setUid(Integer.parseInt(uid));
        // Seeds the health file with height 1.75 and weight 70; the screen later shows the weight
        // as 70.0.
        call(h -> NetEngine.initPhr(uid, "30", "1.75", "70", "0", "man", "sedentary", "1985-01-01", "65", h));
        MainActivity main = open(4, true);
        // The avatar on the 设置 screen starts UserDanganActivity rather than a fragment.
        more(main, "设置").getView().findViewById(R.id.avatarIv).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UserDanganActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is replayed into a built activity, as Robolectric only records the
        // start.
        Activity file = Robolectric.buildActivity(UserDanganActivity.class, next).setup().get();
        TextView shownName = file.findViewById(R.id.tv_name);
        Servers.until(() -> shownName.getText().toString().equals(name));
        assertEquals("身高1.75米,体重70.0kg", ((TextView) file.findViewById(R.id.tv_height)).getText().toString());
    }

    @Test
    public void mainScreenRemindsOfTheWeeksPlanOnceAWeek() {
        // Not reminded: no notice preference is written, so the main screen starts
        // WeekWarnActivity.
        open(0, false);
        // getNextStartedActivity consumes the recorded intent, so the later null means the second
        // open started nothing.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WeekWarnActivity.class.getName(), next.getComponent().getClassName());
        Activity warn = Robolectric.buildActivity(WeekWarnActivity.class, next).setup().get();
        warn.findViewById(R.id.btn_cancel).performClick();
        assertTrue(warn.isFinishing());
        closeScreen();

        // The second open expects no start, as cancelling has answered this week's reminder.
        open(0, false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void followedUserOpensTheirPageOnTheMainScreen() {
        String name = registered("mei");
        String uid = uidOf(name);
        // User 7 follows the new user, so they appear in the followed list below.
        call(h -> NetEngine.updateFollowStatus("follow", uid, "7", "flag", "FALSE", h));

        MainActivity main = open(2, true);
        menu(find(CommunityPagerFragment.class, main), R.drawable.ic_menu_me);
        // pb2 on the user's own timeline starts FriendWeiBoActivity.
        find(MyWeiBoFragment.class, main).getView().findViewById(R.id.pb2).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FriendWeiBoActivity.class.getName(), next.getComponent().getClassName());

        Activity friends = Robolectric.buildActivity(FriendWeiBoActivity.class, next).setup().get();
        friends.findViewById(R.id.btn_myfollow1).performClick();
        ListView follows = friends.findViewById(R.id.slv_friend1);
        // Waits for more than two rows; row 0 is the list header.
        Servers.until(() -> follows.getAdapter().getCount() > 2);
        // the first row after the list's header
        follows.getAdapter().getView(1, null, follows).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), page.getComponent().getClassName());

        // The page intent is delivered to the already open main screen, which shows
        // OtherSenderWeiBoFragment.
        screen.newIntent(page);
        idle();
        OtherSenderWeiBoFragment other = (OtherSenderWeiBoFragment) assertShown(OtherSenderWeiBoFragment.class, main);
        assertEquals(name + " 的主页", ((TextView) other.getView().findViewById(R.id.titleTv)).getText().toString());
    }

    /** The main screen on the given bottom tab; the weekly reminder already answered unless asked for. */
    private MainActivity open(int tab, boolean reminded) {
        // continue=false in the notice_<uid> preferences marks the weekly reminder answered before
        // the screen starts.
        if (reminded) {
            app.getSharedPreferences("notice_" + config.getUid(), Context.MODE_PRIVATE).edit().putBoolean("continue", false).commit();
        }
        // Stops at visible() without resume; tests that need the resume call screen.resume().
        screen = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).visible();
        MainActivity main = screen.get();
        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(tab);
        idle();
        return main;
    }

    /** Taps the More list's row of that name and returns the screen it opened. */
    private Fragment more(MainActivity main, String name) {
        Servers.more(main, name);
        // NAMES and FRAGMENTS are parallel arrays: the name's index in NAMES picks the class at
        // that index, and an unknown name gives -1 and an index error.
        return assertShown(MoreFragment.FRAGMENTS[Arrays.asList(MoreFragment.NAMES).indexOf(name)], main);
    }

    /** Selects the tab of a tab screen that holds the given class and returns its fragment, once shown. */
    private Fragment tab(TabFragment host, Class<?> type, MainActivity main) {
        // The FTab annotation's fragments order gives the tab index; the shown fragment is then
        // looked up by the current tab's tag.
        int index = Arrays.asList(host.getClass().getAnnotation(FTab.class).fragments()).indexOf(type);
        host.mTabHost.setCurrentTab(index);
        idle();
        Fragment shown = host.getChildFragmentManager().findFragmentByTag(host.mTabHost.getCurrentTabTag());
        assertSame(type, shown.getClass());
        assertTrue(type.getSimpleName() + " is shown", shown.isVisible());
        return shown;
    }

    /** Taps the bar button with that icon. */
    private void menu(FakeActionBarFragment bar, int icon) {
        // Only ImageButtons whose drawable was created from the given resource id match; text
        // buttons are skipped.
        for (int i = 0; i < bar.mRightBts.getChildCount(); i++) {
            View button = bar.mRightBts.getChildAt(i);
            if (button instanceof ImageButton
                    && shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId() == icon) {
                button.performClick();
                idle();
                return;
            }
        }
        // No matching icon ends the test with the missing resource id.
        throw new AssertionError("no bar button " + icon);
    }

    /** Opens the bar's overflow menu and taps the named item. */
    private void overflow(FakeActionBarFragment bar, String item) {
        menu(bar, R.drawable.ic_menu_overflow);
        // The overflow icon opens a popup; the latest popup window's content is searched for the
        // item's text.
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(clickText(menu, item));
        idle();
    }

    /**
     * Depth-first search clicking the first TextView whose text equals the given one; returns
     * performClick's result, false when nothing matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The screen on top of the current bottom tab is of that class and shows. */
    private static Fragment assertShown(Class<?> type, MainActivity main) {
        // The current bottom tab's fragment comes from MainActivityUtil; the screen on top of that
        // tab is its child in mainFrame.
        TabHost tabs = (TabHost) main.findViewById(R.id.tabhost_main);
        Fragment shown = MainActivityUtil.getCurrentFragment(main, tabs).getChildFragmentManager()
                .findFragmentById(R.id.mainFrame);
        assertSame(type, shown.getClass());
        assertTrue(type.getSimpleName() + " is shown", shown.isVisible());
        return shown;
    }

    /**
     * Takes a photo from the screen's view (through its album-or-camera list where it opens one),
     * uploads it, and taps the upload button again once it reads 删除.
     */
    private static void photoUploadedThenDeleted(MainActivity main, View page, int camera) {
        // A dialog different from the latest one before the click means the screen opened its
        // album-or-camera list; item 1 is taken.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(camera).performClick();
        idle();
        if (ShadowDialog.getLatestDialog() != before) {
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        }
        Intent shot = shadowOf(main).getNextStartedActivity();
        // Skips started activities until the image capture; with none left this fails on a null
        // intent.
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(shot.getAction())) {
            shot = shadowOf(main).getNextStartedActivity();
        }
        // The capture result carries a 64×48 bitmap in the "data" extra.
        shadowOf(main).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        idle();
        Button upload = page.findViewById(R.id.btn_uploadpic);
        upload.performClick();
        // The upload button's label turns to 删除 once uploaded; the second tap removes the photo.
        Servers.until(() -> "删除".equals(upload.getText().toString()));
        upload.performClick();
    }

    /** The sender of the forwarded post in the first row of the screen's list that forwards one, once it is fetched. */
    private static String forwardedSender(Fragment shown) {
        ListView list = find(shown.getView(), ListView.class);
        // One-element array so the lambda can keep the found view across polls; once set, later
        // polls only check its text.
        TextView[] sender = new TextView[1];
        Servers.until(() -> {
            // Scans rows until the first with a visible ll_forward; its sender view must also have
            // text before the poll passes.
            for (int i = 0; sender[0] == null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                View forward = row.findViewById(R.id.ll_forward);
                if (forward != null && forward.getVisibility() == View.VISIBLE) {
                    sender[0] = row.findViewById(R.id.tv_forward_sender);
                }
            }
            return sender[0] != null && sender[0].length() > 0;
        });
        return sender[0].getText().toString();
    }

    /** Waits for the scale screen's chooser and taps one of its scales. */
    private static void chooseScale(int scale) {
        // Advances the main looper by one second so the scale chooser dialog appears.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The newest shown dialog is the chooser; the scale's view in it is tapped.
        dialogs.get(dialogs.size() - 1).findViewById(scale).performClick();
        idle();
    }

    private static String tagged(String name) {
        // Appends System.nanoTime in base 36, so each call gives a name not used by earlier tests.
        return name + Long.toString(System.nanoTime(), 36);
    }

    /** A user of that name and a fresh tag, registered with the stand-in. */
    private static String registered(String name) {
        String tagged = tagged(name);
        call(h -> NetEngine.register(tagged, "secret", "", h));
        return tagged;
    }

    private static String uidOf(String name) {
        try {
            // The first search result's uid; JSON errors become assertion failures.
            return new JSONArray(call(h -> NetEngine.getSearchFriend(1, 10, name, h))).getJSONObject(0).getString("uid");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Sends a request through the app's NetEngine and waits for the stand-in's answer. */
    private static String call(Consumer<AsyncHttpResponseHandler> request) {
        // Written by the handler; a failure answer is prefixed, so it is never null once the
        // request ends.
        final String[] answer = new String[1];
        request.accept(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                answer[0] = content;
            }

            @Override
            public void onFailure(Throwable error, String content) {
                answer[0] = "failed: " + content;
            }
        });
        Servers.until(() -> answer[0] != null);
        // An answer starting with "failed" fails the test with that answer as the message.
        assertTrue(answer[0], !answer[0].startsWith("failed"));
        return answer[0];
    }

    /**
     * Runs the tasks queued on the main looper, letting clicks and fragment transactions finish.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
