/*
 * Dialog-styled screen with two year/month/day wheel pickers. Wheels passw_4 to passw_6 hold a
 * first date from the launching intent. Wheels passw_1 to passw_3 hold a birth date from the
 * intent or, when none is given, from the clock. All six wheels share one scroll listener that
 * rebuilds both day wheels so their length fits the chosen year and month through getDay. The mix
 * button turns the wheel positions into a year and month, queries DBTools and opens
 * BookDateDetailsActivity2 only when rows come back; otherwise it shows a toast. Every wheel must
 * be set up in onCreate before any scroll, since the listener reads all six.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.Toast;

import com.brarenia.db.DBTools;
import com.brarenia.util.MyToast;
import com.brarenia.view.WheelPwdView;
import com.brarenia.yearweek.OnWheelScrollListener;
import com.brarenia.yearweek.WheelAdapter;
import com.brarenia.yearweek.WheelView;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DoubleDateDialogActivity extends Activity {
    /**
     * Returns the length of a month, where month is a zero-based index (0 is January), so callers
     * holding a 1-based month pass month - 1. A year divisible by 4 but not by 100, or divisible
     * by 400, gets 29 days at index 1: 2012 gives 29, 2100 gives 28 and 2000 gives 29.
     */
    static int getDay(int year, int month) {
        int[] day = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            day[1] += 1;
        }
        return day[month];
    }


    private WheelView getWheel(int id) {
        return (WheelView) findViewById(id);
    }

    // Sets the birth wheels to the date 92 days before now.
    private void initWheel(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Works in whole seconds and converts back to milliseconds, which drops the sub-second
        // part. The year, the 1-based month and the day are then read from the shifted Calendar.
        long l = 1000L * (calendar.getTimeInMillis() / 1000L - 7948800L);
        calendar.setTimeInMillis(l);
        initWheel1(calendar.get(Calendar.YEAR), R.id.passw_1);
        initWheel2(1 + calendar.get(Calendar.MONTH), R.id.passw_2);
        initWheel3(calendar.get(Calendar.YEAR), 1 + calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), R.id.passw_3);
    }

    /**
     * Year wheels list 2011 through 2050, which is 40 items, so the item index is the year minus
     * 2011: 2015 selects index 4. Cyclic scrolling wraps from 2050 back to 2011.
     */
    private void initWheel1(int year, int id) {
        birthYearWheel = getWheel(id);
        birthYearWheel.setAdapter(new DoubleWheelAdapter(this, 2011, 2050, getString(R.string.year)));
        birthYearWheel.setCurrentItem(year - 2011);
        birthYearWheel.addScrollingListener(scrolledListener);
        birthYearWheel.setCyclic(true);
        birthYearWheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Month wheels hold 1 to 12, and the index is the 1-based month minus one, so March is index
     * 2.
     */
    private void initWheel2(int month, int id) {
        birthMonthWheel = getWheel(id);
        birthMonthWheel.setAdapter(new DoubleWheelAdapter(this, 1, 12, getString(R.string.month)));
        birthMonthWheel.setCurrentItem(month - 1);
        birthMonthWheel.addScrollingListener(scrolledListener);
        birthMonthWheel.setCyclic(true);
        birthMonthWheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    private void initWheel3(int year, int month, int day, int id) {
        birthDayWheel = getWheel(id);
        // The day count comes from getDay with the month turned zero-based, so a 1-based February
        // in 2013 yields 28 items; the selected index is the day minus one.
        birthDayWheel.setAdapter(new DoubleWheelAdapter(this, 1, getDay(year, month - 1), getString(R.string.day_of_month)));
        birthDayWheel.setCurrentItem(day - 1);
        birthDayWheel.addScrollingListener(scrolledListener);
        birthDayWheel.setCyclic(true);
        birthDayWheel.setInterpolator(new AnticipateOvershootInterpolator());
    }


    /**
     * Same setup as initWheel1, but for the first date's year wheel, which is stored in yearWheel.
     */
    private void initWheel4(int year, int id) {
        yearWheel = getWheel(id);
        yearWheel.setAdapter(new DoubleWheelAdapter(this, 2011, 2050, getString(R.string.year)));
        yearWheel.setCurrentItem(year - 2011);
        yearWheel.addScrollingListener(scrolledListener);
        yearWheel.setCyclic(true);
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    private void initWheel5(int month, int id) {
        monthWheel = getWheel(id);
        monthWheel.setAdapter(new DoubleWheelAdapter(this, 1, 12, getString(R.string.month)));
        monthWheel.setCurrentItem(month - 1);
        monthWheel.addScrollingListener(scrolledListener);
        monthWheel.setCyclic(true);
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Same as initWheel3 for the first date; the day wheel length depends on the year and month
     * passed in.
     */
    private void initWheel6(int year, int month, int day, int id) {
        dayWheel = getWheel(id);
        dayWheel.setAdapter(new DoubleWheelAdapter(this, 1, getDay(year, month - 1),
                getString(R.string.day_of_month)));
        dayWheel.setCurrentItem(day - 1);
        dayWheel.addScrollingListener(scrolledListener);
        dayWheel.setCyclic(true);
        dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
    }


    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.double_date_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Assigning flags replaces any flags already set with dim-behind alone; the window draws
        // at 90% opacity over content dimmed by 0.6.
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.alpha = 0.9F;
        attributes.dimAmount = 0.6F;
        window.setAttributes(attributes);
        Intent intent = getIntent();
        // Missing extras fall back to year 1970 and to 1 for month and day.
        int year = intent.getIntExtra("year", 1970);
        int month = intent.getIntExtra("month", 1);
        int day = intent.getIntExtra("day", 1);
        int bYear = intent.getIntExtra("byear", 1970);
        int bMonth = intent.getIntExtra("bmonth", 1);
        int bDay = intent.getIntExtra("bday", 1);
        initWheel4(year, R.id.passw_4);
        initWheel5(month, R.id.passw_5);
        initWheel6(year, month, day, R.id.passw_6);
        // A birth year of 1970, which is also the default when byear is absent, counts as no birth
        // date given, so the birth wheels are set from the clock instead.
        if (bYear == 1970) {
            initWheel(year, month, day);
        } else {
            initWheel1(bYear, R.id.passw_1);
            initWheel2(bMonth, R.id.passw_2);
            initWheel3(bYear, bMonth, bDay, R.id.passw_3);
        }

        ((Button)findViewById(R.id.btn_mix)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Wheel indices are read raw: years are offsets from 2011, and months and days are
                // zero-based.
                int year1 = yearWheel.getCurrentItem();
                int month1 = monthWheel.getCurrentItem();
                int day1 = dayWheel.getCurrentItem();
                int year2 = birthYearWheel.getCurrentItem();
                int month2 = birthMonthWheel.getCurrentItem();
                int day2 = birthDayWheel.getCurrentItem();
                // Both years are rebuilt from their offsets and summed with one. A first date in
                // 2013 (index 2) and a birth year of 2012 (index 1) give 1 + 2 + 2011 + 1 + 2011 =
                // 4026. pMonth likewise sums both month indices plus one, so March (2) and May (4)
                // give 7.
                int pYear = 1 + year1 + 2011 + year2+2011;//配偶的年
                int pMonth = 1 + month1 + month2;//配偶的月
                //根据数值在book_date表中检索出相应的天数
                List<HashMap<String, String>> lists = DBTools.getTools().getBookDate(pYear,pMonth);
                if (lists.size() > 0) {
                    Intent intent = new Intent(DoubleDateDialogActivity.this, BookDateDetailsActivity2.class);
                    // The extras use different bases: year1 and byear2 are calendar years and
                    // bmonth2 is the 1-based month. month1 and bday2 are raw indices, and day1 is
                    // the index minus one, so the receiving screen must read them the same way.
                    intent.putExtra("year1", year1 + 2011);
                    intent.putExtra("month1", month1);
                    intent.putExtra("day1", day1 - 1);
                    intent.putExtra("byear2", year2 + 2011);
                    intent.putExtra("bmonth2", month2 + 1);
                    intent.putExtra("bday2", day2);
                    intent.putExtra("empty", "empty");
                    startActivity(intent);
                }
                else{
                    MyToast.toast(getApplicationContext(), "搞错了,两个人的日期加起来要大于20岁", Toast.LENGTH_SHORT);
                }

            }
        });
        ((Button)findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DoubleDateDialogActivity.this.finish();
            }
        });
    }

    /**
     * The first-date wheels (passw_4 to passw_6) and the birth wheels (passw_1 to passw_3) are
     * assigned by the initWheel methods and read by the shared listener and the mix button.
     */
    WheelView yearWheel;
    WheelView birthYearWheel;
    WheelView monthWheel;
    WheelView birthMonthWheel;
    WheelView dayWheel;
    WheelView birthDayWheel;


    /**
     * Shared by all six wheels, so scrolling any one of them recomputes both day wheels; the
     * WheelPwdView overloads do nothing.
     */
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        public void onScrollingFinished(WheelPwdView passwWheel) {
        }

        public void onScrollingFinished(WheelView passwWheel) {

            // Both days are captured 1-based before the adapters are swapped, because a new
            // adapter may be shorter than the old selection.
            int day = birthDayWheel.getCurrentItem() + 1;
            int day1 = dayWheel.getCurrentItem() + 1;
            // Month wheel indices are already zero-based, which is what getDay expects.
            int day2 = getDay(birthYearWheel.getCurrentItem() + 2011, birthMonthWheel.getCurrentItem());
            int day3 = getDay(yearWheel.getCurrentItem() + 2011, monthWheel.getCurrentItem());

            birthDayWheel.setAdapter(new DoubleWheelAdapter(DoubleDateDialogActivity.this, 1, day2, getString(R.string.day_of_month)));
            // Clamps to the new last day: with 31 selected and the month moved to April (index 3),
            // day2 is 30 and index 29 (day 30) is selected.
            if (day <= day2) {
                birthDayWheel.setCurrentItem(day - 1);
            } else {
                birthDayWheel.setCurrentItem(day2 - 1);
            }

            dayWheel.setAdapter(new DoubleWheelAdapter(DoubleDateDialogActivity.this, 1, day3, getString(R.string.day_of_month)));
            if (day1 <= day3) {
                dayWheel.setCurrentItem(day1 - 1);
            } else {
                dayWheel.setCurrentItem(day3 - 1);
            }

        }

        public void onScrollingStarted(WheelPwdView passwWheel) {
        }

        // Rebuilds only the birth day wheel's adapter, without restoring its selection;
        // onScrollingFinished sets the adapter again and clamps the selection for both day wheels.
        public void onScrollingStarted(WheelView passwWheel) {
            int year = birthYearWheel.getCurrentItem() + 2011;
            int month = birthMonthWheel.getCurrentItem();
            int day = getDay(year, month);
            birthDayWheel.setAdapter(new DoubleWheelAdapter(DoubleDateDialogActivity.this, 1, day,
                    getString(R.string.day_of_month)));
        }
    };

    /**
     * Wheel adapter with one label per integer from start to end inclusive; each label is the
     * number, two spaces and the unit text.
     */
    static class DoubleWheelAdapter
        implements WheelAdapter
    {

        final DoubleDateDialogActivity activity;
        List<String> list;

        public DoubleWheelAdapter(DoubleDateDialogActivity activity, int start, int end, String s)
        {
            this.activity = activity;
            list = new ArrayList<String>();
            do
            {
                // When start is greater than end the constructor returns at once, leaving an empty
                // list.
                if(start > end)
                    return;
                list.add((new StringBuilder(String.valueOf(start))).append("  ").append(s).toString());
                start++;
            } while(true);
        }

        public String getItem(int index)
        {
            return list.get(index);
        }

        public int getItemsCount()
        {
            return list.size();
        }

        public int getMaximumLength()
        {
            // The last label carries the largest number with the same suffix, so it is taken as
            // the longest. On an empty list the index is -1 and list.get throws.
            return list.get(-1 + list.size()).length();
        }
    }
}
