/*
 * Exercises the consultation screens reached from the experts' page of the main screen. Many tests
 * first seed data by calling NetEngine directly as one user, then sign in as another through
 * Servers before opening the page with expertsPage. The page is driven through shared helpers:
 * tapMenu and tapRow click, top finds the fragment the page shows in its frame, and open builds
 * each activity the app started from the intent it used. Data loaded from the server is awaited
 * with Servers.until before it is asserted.
 */
package com.brarenia.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.Servers;
import com.brarenia.activity.MainActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.TabFragment;
import com.brarenia.fragment.ExpertListFragment;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The experts' page: asking (and the screen after it), a consultation with its answer and
 * discussion, and a doctor's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationScreensTest {

    @Test
    public void askedQuestionIsSentAndTheFinishScreenLeadsToIt() {
        Servers.start();
        Servers.signedIn("consult-ask", "secret1");
        MainActivity main = expertsPage();
        // The publish icon in the page's right-hand buttons replaces the page's frame with the ask
        // screen.
        tapMenu(main, R.drawable.ic_menu_publish);
        Fragment ask = top(main);
        assertEquals(NewConsultionFragment.class, ask.getClass());
        ((TextView) ask.getView().findViewById(R.id.et_description)).setText("孩子挑食怎么办？");
        // Submitting replaces the ask fragment in the frame, and the finish screen is started as
        // an activity.
        ask.getView().findViewById(R.id.bt_submit).performClick();
        Servers.until(() -> top(main) != ask);

        Activity finish = open(AskFinishActivity.class);
        // Taps the control showing that text inside the finish screen's content view.
        Servers.tap(finish.findViewById(android.R.id.content), "查看我的咨询");
        Activity mine = open(MyConsultionActivity.class);
        ListView asked = (ListView) mine.findViewById(R.id.myConsultionListView);
        // The new question appears in the user's list only after it loads from the server.
        Servers.until(() -> Servers.find(asked, "孩子挑食怎么办？") != null);
        tapRow(asked, "孩子挑食怎么办？");
        Activity question = open(ConsultationActicity.class);
        // With no answer yet, the answer field shows the waiting text.
        assertEquals("等待专家回复", text(question, R.id.tv_expert_answer));
    }

    @Test
    public void myConsultationShowsTheAnswerAndTakesAReply() throws Exception {
        Servers.start();
        Servers.signedIn("consult-asker", "secret1");
        // The uid of the user signed in last, so the question below is created under the asker's
        // account.
        final int asker = App.getAppConfig().getUid();
        Servers.send(h -> NetEngine.createConsultion(asker, "血糖偏高吃什么？", null, h));
        // The asker has asked one question, so the first item of the returned array is that
        // question, and its id ties the doctor's comment to it.
        final int id = new JSONArray(Servers.send(h -> NetEngine.getMyConsultationList(asker, 10, 1, 0, h)))
                .optJSONObject(0).optInt("id");
        // The answer must come from a different account, so the test switches users before
        // commenting.
        Servers.signedIn("consult-doctor", "secret1");
        final int doctor = App.getAppConfig().getUid();
        Servers.send(h -> NetEngine.createConsultationComment(id, doctor, "少吃精米白面，多吃粗粮。", null, h));
        // Switching back to the asker makes the screens show the asker's own list with the
        // doctor's answer.
        Servers.signedIn("consult-asker", "secret1");

        MainActivity main = expertsPage();
        // Index 1 of the page's child fragments is the experts' tab; its second tab is the asker's
        // list.
        TabFragment experts = (TabFragment) top(main).getChildFragmentManager().getFragments().get(1);
        experts.mTabHost.setCurrentTab(1);
        // Runs the tab switch so the tab's fragment and its view exist before the lookup by tag.
        ShadowLooper.idleMainLooper();
        ListView mine = (ListView) experts.getChildFragmentManager().findFragmentByTag("我的咨询").getView()
                .findViewById(R.id.myConsultionListView);
        Servers.until(() -> Servers.find(mine, "血糖偏高吃什么？") != null);
        tapRow(mine, "血糖偏高吃什么？");

        Activity consultation = open(ConsultationActicity.class);
        assertEquals("血糖偏高吃什么？", text(consultation, R.id.tv_description));
        // The answer line joins the doctor's username and comment with a full-width colon.
        assertEquals("consult-doctor：少吃精米白面，多吃粗粮。",
                text(consultation, R.id.tv_expert_answer));
        // No picture was attached (null was passed), so the picture view is hidden.
        assertEquals(View.GONE, consultation.findViewById(R.id.iv_consult_pic).getVisibility());
        ListView comments = (ListView) consultation.findViewById(R.id.lv_consult_comment);
        // The doctor's answer counts as the one comment; the reply bar shows once the consultation
        // has loaded.
        Servers.until(() -> comments.getCount() == 1
                && consultation.findViewById(R.id.ll_consult_reply).getVisibility() == View.VISIBLE);

        ((TextView) consultation.findViewById(R.id.et_consult_comment)).setText("谢谢医生");
        // The send control is found by its text inside the reply bar.
        Servers.tap(consultation.findViewById(R.id.ll_consult_reply), "发送");
        Servers.until(() -> comments.getCount() == 2);
        assertNotNull(Servers.find(comments, "谢谢医生"));
        // The input is cleared once the reply has posted.
        assertEquals("", text(consultation, R.id.et_consult_comment));
    }

    @Test
    public void expertHeaderOpensTheDoctorsProfile() {
        Servers.start();
        Servers.signedIn("consult-experts", "secret1");
        MainActivity main = expertsPage();
        // The overflow icon opens a popup menu instead of replacing the frame.
        tapMenu(main, R.drawable.ic_menu_overflow);
        // The popup just opened is the latest one the application has shown.
        ViewGroup overflow = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView();
        assertNull("only a doctor is offered the unresolved questions", Servers.find(overflow, "待解决问题"));
        // 专家列表 replaces the page's frame with ExpertListFragment once the main looper has run.
        Servers.tap(overflow, "专家列表");
        ShadowLooper.idleMainLooper();
        assertEquals(ExpertListFragment.class, top(main).getClass());
        ListView experts = (ListView) top(main).getView().findViewById(R.id.xlv_experts);
        Servers.until(() -> Servers.find(experts, "王医生") != null);
        tapRow(experts, "王医生");

        // Tapping the row started the doctor's main page, and its header starts the profile
        // screen.
        open(DoctorMainPageActivity.class).findViewById(R.id.ll_doctorhead).performClick();
        Activity profile = open(DoctorInfoActivity.class);
        // The specialty field is waited on because it fills in after loading; the other fields are
        // checked after it.
        Servers.until(() -> text(profile, R.id.tv_doctor_like).equals("擅长：慢病营养"));
        assertEquals("王医生", text(profile, R.id.tv_doctor_name));
        assertEquals("主任医师", text(profile, R.id.tv_doctor_title));
        assertEquals("市第一医院营养科", text(profile, R.id.tv_doctor_location));
    }

    @Test
    public void doctorAnswersAnUnresolvedQuestionAndItMovesToAllConsultations() throws Exception {
        Servers.start();
        Servers.signedIn("consult-patient", "secret1");
        final int asker = App.getAppConfig().getUid();
        Servers.send(h -> NetEngine.createConsultion(asker, "孕期可以喝咖啡吗？", null, h));
        // A doctor account, so the overflow menu offers the unresolved-questions entry.
        Servers.signedIn("wangdoctor", "doctor123");

        ListView unresolved = unresolvedList(expertsPage());
        // Rows of the unresolved list put Q: before the question text.
        Servers.until(() -> Servers.find(unresolved, "Q:孕期可以喝咖啡吗？") != null);
        tapRow(unresolved, "Q:孕期可以喝咖啡吗？");
        Activity question = open(ConsultationActicity.class);
        ((TextView) question.findViewById(R.id.et_consult_comment)).setText("每天不超过一杯。");
        Servers.tap(question.findViewById(R.id.ll_consult_reply), "发送");
        ListView comments = (ListView) question.findViewById(R.id.lv_consult_comment);
        Servers.until(() -> comments.getCount() == 1);

        // A new main screen makes the unresolved list load again now that the question has an
        // answer.
        MainActivity main = expertsPage();
        ListView again = unresolvedList(main);
        Activity list = (Activity) again.getContext();
        // The list counts as loaded once it has rows beyond its header and footer, or shows its
        // empty-state text.
        Servers.until(() -> again.getCount() > again.getHeaderViewsCount() + again.getFooterViewsCount()
                || text(list, R.id.tv_load_fail).equals("没有到解决的问题,点击重新刷新"));
        // The answered question has left the unresolved list.
        assertNull(Servers.find(again, "Q:孕期可以喝咖啡吗？"));
        TabFragment experts = (TabFragment) top(main).getChildFragmentManager().getFragments().get(1);
        // The 所有咨询 tab, found by its tag, lists the question together with its answer.
        ListView all = (ListView) experts.getChildFragmentManager().findFragmentByTag("所有咨询").getView()
                .findViewById(R.id.lv_consult);
        Servers.until(() -> Servers.find(all, "孕期可以喝咖啡吗？") != null);
        assertNotNull(Servers.find(all, "每天不超过一杯。"));
    }

    /** Opens the doctor's list of unresolved questions from the experts' page menu. */
    static ListView unresolvedList(MainActivity main) {
        tapMenu(main, R.drawable.ic_menu_overflow);
        // The entry sits in the popup the overflow button just opened.
        Servers.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "待解决问题");
        return (ListView) open(UnReadConsultListActivity.class).findViewById(R.id.lv_consult);
    }

    @Test
    public void searchFindsTheAnsweredConsultationsThatHoldTheKeyword() throws Exception {
        Servers.start();
        Servers.signedIn("consult-search", "secret1");
        final int asker = App.getAppConfig().getUid();
        Servers.send(h -> NetEngine.createConsultion(asker, "痛风能喝豆浆吗？", null, h));
        Servers.send(h -> NetEngine.createConsultion(asker, "孕期补钙吃什么？", null, h));
        final JSONArray asked = new JSONArray(Servers.send(h -> NetEngine.getMyConsultationList(asker, 10, 1, 0, h)));
        Servers.signedIn("consult-answers", "secret1");
        final int doctor = App.getAppConfig().getUid();
        // Both questions get an answer from a second account, so the search below has answered
        // consultations to find.
        for (int i = 0; i < asked.length(); i++) {
            final int id = asked.optJSONObject(i).optInt("id");
            Servers.send(h -> NetEngine.createConsultationComment(id, doctor, "请遵医嘱。", null, h));
        }
        MainActivity main = expertsPage();
        // The search icon sits in the page's left-hand buttons, unlike the right-hand icons
        // tapMenu uses.
        Servers.tapIcon((ViewGroup) primary(main).getView().findViewById(R.id.leftBts), R.drawable.ic_menu_search);
        Fragment search = top(main);
        assertEquals(SearchConsultListFragment.class, search.getClass());
        // Searching with an empty keyword is refused with a toast before any request.
        Servers.tap(search.getView(), "搜索");
        assertEquals("关键字不能为空", Servers.toast());

        ((TextView) search.getView().findViewById(R.id.et_KeyName)).setText(" 痛风 ");
        // The keyword is padded with spaces and must still find the question.
        Servers.tap(search.getView(), "搜索");
        ListView found = (ListView) search.getView().findViewById(R.id.lv_consult);
        Servers.until(() -> Servers.find(found, "痛风能喝豆浆吗？") != null);
        assertEquals(null, Servers.find(found, "孕期补钙吃什么？"));
        // a second keyword on the same screen searches from the first page again
        ((TextView) search.getView().findViewById(R.id.et_KeyName)).setText("补钙");
        Servers.tap(search.getView(), "搜索");
        Servers.until(() -> Servers.find(found, "孕期补钙吃什么？") != null);
        // The first keyword's result is gone, so the list holds only the new search.
        assertEquals(null, Servers.find(found, "痛风能喝豆浆吗？"));
    }

    /** The experts' page (the second page of the 专家 tab), with its menu. */
    static MainActivity expertsPage() {
        // setup runs the main screen through to resumed before the tab is switched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(3);
        // Lets the tab change settle so the experts' fragment and its pager exist.
        ShadowLooper.idleMainLooper();
        ((ViewPager) primary(main).getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * The fragment behind the 专家 tab, found by its container id in the main screen.
     */
    static Fragment primary(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.expertsFrag);
    }

    /**
     * What that fragment shows in its own frame; menu entries such as ask and the expert list
     * replace it there.
     */
    static Fragment top(MainActivity main) {
        return primary(main).getChildFragmentManager().findFragmentById(R.id.mainFrame);
    }

    /** Taps the menu button of the experts' page that shows the icon. */
    static void tapMenu(MainActivity main, int icon) {
        Servers.tapIcon((ViewGroup) primary(main).getView().findViewById(R.id.rightBts), icon);
    }

    /** Taps the row of the list that shows the text. */
    static void tapRow(ListView list, String text) {
        // Only shown rows are the list's children, so the child index is the adapter position
        // minus the first visible position.
        int position = list.getPositionForView(Servers.find(list, text));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
    }

    /** Builds the screen once the app has started it. */
    static <T extends Activity> T open(Class<T> screen) {
        // Building from the intent the app used gives the screen the same extras.
        return Robolectric.buildActivity(screen, Servers.started(screen)).setup().get();
    }

    /**
     * Reads the text of a TextView by id; the view must be a TextView, or the cast fails.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
