/*
 * Builds a seven-tab weekly scheme screen in which each tab is a MyBrareniaItemFragment for one
 * day-of-week value, with the menu declared in annotations and extended at runtime. onCreate
 * records today's day-of-week value, which initView uses to pick the starting tab and
 * createTabIndicator uses to compute each tab's date. getMenuItems appends a guide item and a
 * plan-switch item depending on App and appConfig state, and onMenuItemClicked handles the switch
 * items. On a first visit onStart lays a full-window guide image over the screen through the
 * WindowManager; tapping it removes the image and stores a preference so it is not shown again.
 */
package com.brarenia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.App;
import com.brarenia.activity.MainActivity;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FMenu.Position;
import com.brarenia.fakeactionbar.FTab;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment.MenuItem;
import com.brarenia.fakeactionbar.TabFragment;
import com.brarenia.util.DateUtil;
import com.brarenia.util.VerUtil;
import com.brarenia.yymadult.R;

import java.util.Calendar;
import java.util.List;

@FTitle(R.string.title_scheme)
@FTab(fragments = {MyBrareniaItemFragment.class, MyBrareniaItemFragment.class, MyBrareniaItemFragment.class, MyBrareniaItemFragment.class,
        MyBrareniaItemFragment.class, MyBrareniaItemFragment.class, MyBrareniaItemFragment.class},
        names = {"1", "2", "3", "4", "5", "6", "7"})
@FMenu(
        fragments = {
                FoodSearchFragment.class,
                CustomizationTabFragment.class,
                ShoppingListFragment.class,
                OvereatFragment.class,
                LimitIntakeTabFragment.class,
                CollectTabFragment.class
        },
        positions = {
                FMenu.Position.LEFT,
                FMenu.Position.RIGHT,
                FMenu.Position.OVERFLOW,
                FMenu.Position.OVERFLOW,
                FMenu.Position.OVERFLOW,
                FMenu.Position.OVERFLOW
        },
        ids = {
                SchemeTabFragment.ITEM_SEARCH,
                SchemeTabFragment.ITEM_CUSTOMIZE,
                SchemeTabFragment.ITEM_SHOPPING_LIST,
                SchemeTabFragment.ITEM_OVEREAT,
                SchemeTabFragment.ITEM_LIMIT_INTAKE,
                SchemeTabFragment.ITEM_COLLECTION
        },
        names = {
                "搜索",
                "定制",
                "采购清单",
                "吃多了?",
                "限制摄入",
                "收藏"
        },
        icons = {
                R.drawable.ic_menu_search,
                R.drawable.ic_menu_customize,
                0,
                0,
                0,
                0
        })
public class SchemeTabFragment extends TabFragment {
    // Ids 7 and 8 are the only ones onMenuItemClicked reacts to; ITEM_GUIDE's value 3 matches the
    // literal id given to the guide item in getMenuItems.
    public static final int ITEM_SWITCH_TO_PLAN_B = 7;
    public static final int ITEM_SWITCH_TO_PLAN_A = 8;
    public static final int ITEM_SEARCH = 0;
    public static final int ITEM_CUSTOMIZE = 1;
    public static final int ITEM_SHOPPING_LIST = 2;
    public static final int ITEM_OVEREAT = 4;
    public static final int ITEM_LIMIT_INTAKE = 5;
    public static final int ITEM_COLLECTION = 6;
    public static final int ITEM_GUIDE = 3;
    // Stays -1 until onCreate runs; tab names "1" to "7" are compared against it as integers.
    private int currentDayOfWeek = -1;

    @Override
    protected void initView() {
        super.initView();
        // The tab named "n" sits at index n-1, so a current day value of 3 selects index 2.
        setCurrentTab(currentDayOfWeek - 1);
    }

    @Override
    protected View createTabIndicator(String title) {
        View view = View.inflate(getActivity(), R.layout.top_tab_indicator_for_scheme, null);
        TextView dayOfWeek = (TextView) ButterKnife.findById(view, R.id.dayOfWeekTv);
        TextView dayOfMonth = (TextView) ButterKnife.findById(view, R.id.dayOfMonthTv);
        int dayOfWeekInt = Integer.parseInt(title);
        Calendar calendar = Calendar.getInstance();
        // Today's tab shows the month in place of its weekday label; every other tab shows its
        // short Chinese weekday.
        if (dayOfWeekInt == currentDayOfWeek) {
            // Calendar.MONTH is zero-based, and the int addition is evaluated before the string
            // concatenation, so March gives "3月" rather than "21月".
            dayOfWeek.setText(calendar.get(Calendar.MONTH) + 1 + "月");
        } else {
            dayOfWeek.setText(DateUtil.getDayOfWeekInChineseShort(dayOfWeekInt));
        }
        // Shifts today's date by the gap between this tab and today; with today as day 3 on the
        // 10th, tab 5 shows 12. Calendar.add rolls across month ends.
        calendar.add(Calendar.DAY_OF_MONTH, dayOfWeekInt - currentDayOfWeek);
        dayOfMonth.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
        return view;
    }

    @Override
    protected Bundle getArgs(String title) {
        Bundle arg = new Bundle();
        // Each day fragment receives its tab name as the integer "day_of_week".
        arg.putInt("day_of_week", Integer.parseInt(title));
        return arg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView and createTabIndicator both read this value, so it must be set before they run.
        currentDayOfWeek = DateUtil.getDayofWeek(System.currentTimeMillis());
        mContext = getActivity();
        mPreferences = mContext.getSharedPreferences(SP_TAG, Context.MODE_PRIVATE);
        // The same "isFristIn" key is written in the guide image's click handler; both must match
        // for the guide to stay dismissed.
        isFirstIn = mPreferences.getBoolean("isFristIn", true);
        // Tag is cleared in onPause, so the guide only appears on an onStart that follows this
        // onCreate, not when the screen resumes after being paused.
        Tag = true;
    }

    @Override
    protected void onMenuItemClicked(int resId) {
        switch (resId) {
            case ITEM_SWITCH_TO_PLAN_B:
            case ITEM_SWITCH_TO_PLAN_A: {
                MainActivity mainActivity = (MainActivity) getActivity();
                // Takes the last overflow child as the switch label, which holds because
                // getMenuItems adds the switch item after the guide item.
                TextView textView = (TextView) getOverflowMenu().getChildAt(
                        getOverflowMenu().getChildCount() - 1);
                VerUtil.doSwitch(mainActivity, appConfig, textView);
            }
            break;
            default:
        }
    }

    @Override
    public List<MenuItem> getMenuItems() {
        // The null check makes the extra items get appended only on the first call; later calls
        // return the already built list.
        if (mMenuItems == null) {
            super.getMenuItems();
            // 悦优指导
            if (!App.isWeightloss() || !appConfig.isWeightLossPlanA()) {
                MenuItem itemGuide = new MenuItem(3, Position.OVERFLOW, "悦优指导", 0,
                        BrareniaGuideFragment.class);
                mMenuItems.add(itemGuide);
                mAllMenuItems.add(itemGuide);
            }
            if (App.isWeightloss()) {
                MenuItem itemSwitch;
                // The label offers the plan not currently active: id 7 while on A, 8 while on B;
                // both ids take the same path in onMenuItemClicked.
                if (appConfig.isWeightLossPlanA()) {
                    itemSwitch = new MenuItem(7, Position.OVERFLOW, "切换至B方案", 0,
                            Fragment.class);
                } else {
                    itemSwitch = new MenuItem(8, Position.OVERFLOW, "切换至A方案", 0,
                            Fragment.class);
                }
                mMenuItems.add(itemSwitch);
                mAllMenuItems.add(itemSwitch);
            }
        }

        return mAllMenuItems;
    }

    private static final String SP_TAG = "schTabFragment";
    private Context mContext;
    SharedPreferences mPreferences;
    private boolean isFirstIn;
    private boolean Tag;
    private ImageView guideIv;

    @Override
    public void onPause() {
        super.onPause();
        Tag = false;
    }

    @Override
    public void onDestroy() {
        // A view added straight to the WindowManager is not removed along with the fragment, so it
        // is taken down here if the guide is still showing.
        if (guideIv != null) {
            getActivity().getWindowManager().removeViewImmediate(guideIv);
            guideIv = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (isFirstIn && Tag) {
            final WindowManager wm = (WindowManager) getActivity().getWindowManager();
            // Default LayoutParams fill the whole window, so the image covers the entire screen.
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

            final ImageView imageIv = new ImageView(getActivity());

            imageIv.setImageDrawable(getResources().getDrawable(R.drawable.adult_guide_one));
            imageIv.setScaleType(ImageView.ScaleType.FIT_XY);
            wm.addView(imageIv, wmParams);
            // Kept in a field so that onDestroy or the click handler can remove it; the null
            // checks stop both from removing it twice.
            guideIv = imageIv;
            imageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageIv.setVisibility(View.GONE);
                    if (guideIv != null) {
                        wm.removeView(imageIv);
                        guideIv = null;
                    }
                    // commit writes the flag synchronously. The isFirstIn field itself stays true,
                    // but the next onCreate reads the stored false.
                    SharedPreferences.Editor editor = mPreferences.edit();
                    editor.putBoolean("isFristIn", false);
                    editor.commit();
                }
            });
        }
    }
}
