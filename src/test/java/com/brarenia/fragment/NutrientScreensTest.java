/*
 * Runs a user through the adult self-check under Robolectric with the servers started and a fresh
 * user signed in. The user opens the assessment tab's 营养不足 page and sees its empty text. The user
 * then submits the check from the experts tab's 检查 icon and finds one short nutrient listed with
 * its value. The primary fragment's mainFrame is read again after each tap because the taps
 * replace the fragment it holds.
 */
package com.brarenia.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brarenia.Servers;
import com.brarenia.activity.MainActivity;
import com.brarenia.yymadult.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** 营养不足 on the assessment page: the nutrients that the user's self-check (its 检查 menu) found short. */
@RunWith(RobolectricTestRunner.class)
public class NutrientScreensTest {

    @Test
    public void selfCheckTicksAreScoredAndShownAsShortNutrients() {
        Servers.start();
        Servers.signedIn("nutrients-lack", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.tabhost_main)).setCurrentTab(3);
        ShadowLooper.idleMainLooper();
        Fragment primary = main.getSupportFragmentManager().findFragmentById(R.id.expertsFrag);
        // The assessment screen sits two levels down: it is the first fragment in the child
        // manager of whatever mainFrame holds.
        AssessTabFragment assess = (AssessTabFragment) primary.getChildFragmentManager()
                .findFragmentById(R.id.mainFrame).getChildFragmentManager().getFragments().get(0);
        // Index 2 is the assessment tab found next by its tag 营养不足; before any check its empty
        // text must be visible.
        assess.mTabHost.setCurrentTab(2);
        ShadowLooper.idleMainLooper();
        View lack = assess.getChildFragmentManager().findFragmentByTag("营养不足").getView();
        assertEquals(View.VISIBLE, lack.findViewById(R.id.tv_nutrients_lack_empty).getVisibility());

        // The 检查 icon in the right bar replaces mainFrame with the adult nutrition check, which
        // the class assertion confirms.
        Servers.tapIcon((ViewGroup) primary.getView().findViewById(R.id.rightBts), R.drawable.ic_menu_examine);
        Fragment check = primary.getChildFragmentManager().findFragmentById(R.id.mainFrame);
        assertEquals(NutritionCheckAdultFragment.class, check.getClass());

        // 头发 (A1): both symptoms ticked
        ExpandableListView symptoms = (ExpandableListView) check.getView().findViewById(R.id.elv_nutritioncheck);
        // Expanding group 0 puts its rows after the group header, so children 1 and 2 of the list
        // are the group's two symptom rows; idling first lets the list lay them out.
        symptoms.expandGroup(0);
        ShadowLooper.idleMainLooper();
        for (int i = 1; i <= 2; i++) {
            ((CheckBox) symptoms.getChildAt(i).findViewById(R.id.cb_item)).performClick();
        }
        // Two taps on bt_next reach the step whose bar's first button reads 提交.
        check.getView().findViewById(R.id.bt_next).performClick();
        check.getView().findViewById(R.id.bt_next).performClick();
        ViewGroup checkMenu = (ViewGroup) check.getView().findViewById(R.id.rightBts);
        assertEquals("提交", ((Button) checkMenu.getChildAt(0)).getText().toString());
        checkMenu.getChildAt(0).performClick();

        // Submitting replaces the check screen, so the wait is for mainFrame to hold a different
        // fragment; the lack list is then looked up afresh.
        Servers.until(() -> primary.getChildFragmentManager().findFragmentById(R.id.mainFrame) != check);
        ListView shown = (ListView) assess.getChildFragmentManager().findFragmentByTag("营养不足").getView()
                .findViewById(R.id.lv_nutrients_lack);
        // The wait makes sure a row is laid out before getChildAt(0) is read; the two ticks must
        // give exactly one row.
        Servers.until(() -> shown.getChildCount() > 0);
        assertEquals(1, shown.getCount());
        View row = shown.getChildAt(0);
        assertEquals("维生素A", ((TextView) row.findViewById(R.id.tv_nutrition_advise_name)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_nutrition_advise_value)).getText().toString());
    }
}
