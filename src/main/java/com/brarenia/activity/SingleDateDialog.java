/*
 * Runs a dialog-styled activity that picks a year, month and day on three cyclic wheels and
 * returns the choice to the caller. onCreate dims the window behind it and reads year, month
 * (1–12) and day from the Intent. It fills the wheels from DoubleWheelAdapter: years 2011–2050,
 * months 1–12, and days from 1 to the month length given by getDay. One shared scroll listener
 * rebuilds the day wheel when any wheel starts or stops scrolling, so its length follows the
 * chosen year and month. Confirm writes the selection back into the starting Intent and returns it
 * with RESULT_OK.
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

import com.brarenia.view.WheelPwdView;
import com.brarenia.yearweek.OnWheelScrollListener;
import com.brarenia.yearweek.WheelAdapter;
import com.brarenia.yearweek.WheelView;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SingleDateDialog extends Activity {
	/**
	 * month is 0-based. Example: getDay(2016, 1) returns 29 because 2016 is divisible by 4 but not
	 * by 100, and getDay(2100, 1) returns 28. A month outside 0–11 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static int getDay(int year,int month)
	{
		int[] days = {31,28,31,30,31,30,31,31,30,31,30,31};
		if(((year % 4 == 0)&&(year % 100 != 0))||(year % 400 == 0)){
			days[1] ++;
		}
		return days[month];
	}
	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	private void initWheel(int year,int month,int day)
	{
		java.util.Calendar cal= java.util.Calendar.getInstance();
		cal.setTimeInMillis(1000*((cal.getTimeInMillis()/1000) - 24*60*60*92));
		
		initWheel1(cal.get(Calendar.YEAR),R.id.passw_1);
		initWheel2(cal.get(Calendar.MONTH) + 1,R.id.passw_2);
		
		initWheel3(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH ) + 1,cal.get(Calendar.DAY_OF_MONTH),R.id.passw_3);
	}
	WheelView yearWheel;
	private void initWheel1(int year,int id) {
		yearWheel = getWheel(id);
		yearWheel.setAdapter(new DoubleWheelAdapter(this,2011, 2050, this.getString(R.string.year)));
		// The item index is the offset from 2011; for example, 2015 selects item 4.
		yearWheel.setCurrentItem(year - 2011);
		yearWheel.addScrollingListener(scrolledListener);

		yearWheel.setCyclic(true);
		yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
	WheelView monthWheel;
	private void initWheel2(int month,int id) {
		monthWheel = getWheel(id);
		monthWheel.setAdapter(new DoubleWheelAdapter(this,1, 12, this.getString(R.string.month)));
		// Callers pass a 1-based month, while wheel items are 0-based.
		monthWheel.setCurrentItem(month - 1);
		monthWheel.addScrollingListener(scrolledListener);
		monthWheel.setCyclic(true);
		monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
	WheelView dayWheel;
	private void initWheel3(int year,int month,int day,int id) {
		dayWheel = getWheel(id);
		// getDay takes a 0-based month, hence month - 1; for example, year 2015 with month 2 gives
		// 28 day items.
		dayWheel.setAdapter(new DoubleWheelAdapter(this,1, getDay(year, month - 1), this.getString(R.string.day_of_month)));
		dayWheel.setCurrentItem(day - 1);
		dayWheel.addScrollingListener(scrolledListener);
		dayWheel.setCyclic(true);
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
	
	   /**
	    * Wheel scrolled listener
	     */
	    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
	        @Override
	        public void onScrollingStarted(WheelPwdView wheel) {
	        }
	        @Override
	        public void onScrollingFinished(WheelPwdView wheel) {
	        }
			@Override
			public void onScrollingStarted(WheelView wheel) {
				// The same listener is registered on all three wheels. monthWheel.getCurrentItem()
				// is already 0-based, which is the form getDay expects.
				dayWheel.setAdapter(new DoubleWheelAdapter(SingleDateDialog.this,1, getDay(yearWheel.getCurrentItem() + 2011, monthWheel.getCurrentItem()), SingleDateDialog.this.getString(R.string.day_of_month)));
				
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
                // The selected day is read before the adapter is replaced. Example: day 31 with
                // month item 3 (30 days) sets item 29, which is day 30.
                int n_day = dayWheel.getCurrentItem() + 1;//day
                int maxday = getDay(yearWheel.getCurrentItem() + 2011, monthWheel.getCurrentItem());
                dayWheel.setAdapter(new DoubleWheelAdapter(SingleDateDialog.this,1, maxday, SingleDateDialog.this.getString(R.string.day_of_month)));
                // 所选日期超过当月天数时，取当月最后一天
                if(n_day <= maxday)
                	dayWheel.setCurrentItem(n_day - 1);
                else {
                	dayWheel.setCurrentItem(maxday - 1);
				}

			}
	    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.passw_layout_single);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
    	// Assigning flags replaces every existing flag with FLAG_DIM_BEHIND alone. alpha 0.9 makes
    	// the dialog slightly see-through, and dimAmount 0.6 darkens the screen behind it.
    	params.flags = android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    	params.alpha = 0.9f;
    	params.dimAmount = 0.6f;
    	win.setAttributes(params);
       
        Intent intent = getIntent();
        // These defaults apply when the caller leaves out an extra.
        int year = intent.getIntExtra("year", 1970);
        int month = intent.getIntExtra("month", 1);
        int day = intent.getIntExtra("day", 1);

        initWheel1(year,R.id.passw_1);
        initWheel2(month,R.id.passw_2);
        initWheel3(year,month,day,R.id.passw_3);
        
        Button mixBtn = (Button)findViewById(R.id.btn_mix);
        mixBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//获取选择好的结果
				
                int n_year = yearWheel.getCurrentItem() + 2011;//year
                int n_month = monthWheel.getCurrentItem() + 1;//month
                int n_day = dayWheel.getCurrentItem() + 1;//day
                // The starting Intent is reused as the result, so any other extras it carried are
                // returned along with year, month and day.
                Intent retData = getIntent();
                retData.putExtra("year", n_year);
                retData.putExtra("month", n_month);
                retData.putExtra("day", n_day);
                SingleDateDialog.this.setResult(RESULT_OK, retData);
                SingleDateDialog.this.finish();
			}
		});
        
        Button cancelBtn = (Button)findViewById(R.id.btn_cancel);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// No result is set, so the caller receives RESULT_CANCELED.
				SingleDateDialog.this.finish();
			}
		});
    }

    
    class DoubleWheelAdapter implements WheelAdapter
    {
    	List<String> list = null;
    	/**
    	 * Builds one label per number from from to to inclusive, each the number, two spaces, then
    	 * desc; from 1 to 12 gives 12 labels.
    	 */
    	public DoubleWheelAdapter(SingleDateDialog aty,int from,int to,String desc)
    	{
    		list = new ArrayList<String>();
    		for(int i = from;i <= to;i ++)
    		{
    			list.add(i + "  " + desc);
    		}
    	}
		@Override
		public String getItem(int index) {
			return list.get(index);
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		public int getMaximumLength() {
			// With ascending numbers the last label has the most digits, so its length is the
			// maximum; the list must be non-empty.
			return list.get(list.size() - 1).length();
		}
    	
    }
}
