/*
 * Shows one day's suggested meal plans as pages in a swipeable pager, lets the user replace or
 * clear single dishes, and uploads the page on screen to the server. onCreate sets up the pager
 * and the date fields, then loadData fetches plans for the stored year, week and weekday.
 * parserJsonData fills cachelist, which is copied into list, and list drives MyPagerAdapter. Each
 * page has twenty slots, five per meal. A slot tap goes through CustomListener to a popup or to
 * the picker activity, and onActivityResult writes the pick back using changeIndex and
 * currentIndex. A background thread pre-inflates page layouts into frames, and getFrame hands them
 * out.
 */
package com.brarenia.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nineoldandroids.view.ViewHelper;
import com.brarenia.App;
import com.brarenia.bean.FoodLike;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.view.JazzyViewPager;
import com.brarenia.yymadult.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectChangeFoodOneActivity extends BaseActivity {
    /**
     * The adapter reads list directly, so list must be filled in place before notifyDataSetChanged
     * is called.
     */
    protected MyPagerAdapter myadapter = new MyPagerAdapter();

    Button customizeBt;

    /**
     * Index of the page on screen, set by MyOnPageChangeListener; uploadData and CustomListener
     * read the page at this index.
     */
    int currentIndex = 0;

	String text = null;

	/**
	 * Synchronized because produceFrames adds to it from worker threads while getFrame removes
	 * from it on the UI thread.
	 */
	List<View> frames = Collections.synchronizedList(new LinkedList<View>());

	ProgressDialog pd;

	/**
	 * Passed to NetEngine.getFoodMenu as the count argument of every plan request.
	 */
	private static int TOTAL_COUNT = 100;

	JazzyViewPager viewPager;

	RelativeLayout viewPagerContainer;

	/**
	 * Used only as the popup size, which onCreate derives from the display width.
	 */
	int screenWidth;

	int screenHeight;

	PopupWindow pw = null;

	/**
	 * The year, month and day shown on each page; xingqi holds the weekday value from DateUtil,
	 * and week and xingqi are sent to the server with year.
	 */
	int year = 1970;

	private int week = 1;

	int month = 1;

	int day = 1;

	int xingqi;

	/**
	 * Joins dish names within one meal in uploadData; its four characters are the four that
	 * uploadData trims from the end.
	 */
	private String tag = "#$$#";

	/**
	 * Pages on screen, each a list of twenty FoodLike entries in the order breakfast, lunch,
	 * dinner, snack.
	 */
	List<List<FoodLike>> list = null;

	/**
	 * Parse buffer that parserJsonData clears and refills; its entries are copied into list only
	 * when the response had at least one page.
	 */
	List<List<FoodLike>> cachelist = null;

	List<FoodLike> currentList = null;

	/**
	 * Slot index, 0 to 19, of the dish being changed; the picker result in onActivityResult is
	 * written to this slot.
	 */
	int changeIndex = 0;

	/**
	 * Slot TextView whose text is replaced with the picked dish name when the picker returns.
	 */
	TextView tvSelect = null;

	/**
	 * 判断是否上传定制
	 */
	boolean uploaded = false;

	/**
	 * After a successful upload, leaving sends the "com.brarenia.yueshi" broadcast, and a launch
	 * with the "first" extra also opens MainActivity. Otherwise the activity just closes.
	 */
	public void onBackPressed() {
		if (uploaded) {
			Intent intent = new Intent("com.brarenia.yueshi");
			sendBroadcast(intent);

			if (getIntent().hasExtra("first")) {
				Intent iii = new Intent(this, MainActivity.class);
				startActivity(iii);
			}
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.animation_left_in,
					R.anim.animation_right_out);
		} else {
			finish();
			overridePendingTransition(R.anim.animation_left_in,
					R.anim.animation_right_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectchangeone);
		// Must run after setContentView so customizeBt can be found, and before initData, which
		// reads customizeBt.
		ButterKnife.inject(this);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		// The popup is sized from the screen: a display 1080 px wide gives 1080 * 5 / 12 = 450 px
		// wide and 450 / 3 = 150 px high.
		screenWidth = screenWidth * 5 / 12;
		screenHeight = screenWidth / 3;

		viewPager = (JazzyViewPager) findViewById(R.id.view_pager);

		viewPagerContainer = (RelativeLayout) findViewById(R.id.pager_layout);

		pd = new ProgressDialog(this);

		currentIndex = 0;

		// initData creates list and cachelist, which loadData's response handler uses, so it has
		// to run first.
		initData();

		loadData("");
	}

	/**
	 * Moves the stored date forward one day, recomputes week and weekday from the new date and
	 * reloads the plans; the upload dialog's confirm button calls it.
	 */
	final void changeTitle() {
		int y = year;
		int m = month;
		int d = day;

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		StringBuilder builder = new StringBuilder();
		builder.append("");
		builder.append(y + "");
		// Month and day are zero-padded so the string fits yyyyMMdd, e.g. month 3 and day 7 become
		// "03" and "07".
		if (m < 10) {
			builder.append("0").append(m + "");
		} else {
			builder.append(m + "");
		}
		if (d < 10) {
			builder.append("0").append(d + "");
		} else {
			builder.append(d + "");
		}

		try {
			Date date = format.parse(builder.toString());
			// client time +1 day
			date.setTime(date.getTime() + 3600 * Long.parseLong("1000") * 24);

			week = DateUtil.getWeekofYear(date.getTime());
			xingqi = DateUtil.getDayofWeek(date.getTime());

			// Year, month and day are read back from the shifted date, so day 31 of month 12
			// becomes day 1 of month 1 of the next year.
			year = DateUtil.getYear(date.getTime());
			month = DateUtil.getMonth(date.getTime());
			day = DateUtil.getDay(date.getTime());

			loadData("");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pads the list with placeholder items up to five and trims it to five.
	 */
	private List<FoodLike> get(List<FoodLike> list) {
        while (list.size() < 5) {
            list.add(new FoodLike("", appConfig.isWeightLossPlanA() ? "" : "+", "", true));
        }
		// subList returns a view backed by the padded list; parserJsonData copies it with addAll,
		// so only the first five entries are kept.
		if (list.size() > 5)
			list = list.subList(0, 5);
		return list;
	}

	private void initData() {
        // All date fields start from the current time, read separately for each field.
        year = DateUtil.getYear(System.currentTimeMillis());
		week = DateUtil.getWeekofYear(System.currentTimeMillis());
		xingqi = DateUtil.getDayofWeek(System.currentTimeMillis());

		month = DateUtil.getMonth(System.currentTimeMillis());
		day = DateUtil.getDay(System.currentTimeMillis());

		list = new ArrayList<List<FoodLike>>();
		cachelist = new ArrayList<List<FoodLike>>();
        // Under weight-loss plan A the customize button is hidden.
        if (appConfig.isWeightLossPlanA()) {
            customizeBt.setVisibility(View.GONE);
        }

		viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setPageMargin(10);
		MyOnPageChangeListener listener = new MyOnPageChangeListener();
		viewPager.setOnPageChangeListener(listener);
		// Touches anywhere in the container are forwarded to the pager, so touches outside the
		// pager's own bounds still move pages.
		viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return viewPager.dispatchTouchEvent(event);
			}
		});
		viewPager.setAdapter(myadapter);

		// Starts filling frames in the background so the first pages can take pre-inflated
		// layouts.
		produceFrames();
	}

	private void loadData(String query) {
		// Resets the slot index before new pages arrive.
		changeIndex = 0;
        NetEngine.getFoodMenu("" + appConfig.getUid(), appConfig.isWeightLossPlanA(),
                "" + year, "" + week, "" + xingqi, TOTAL_COUNT, query,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        MyToast.toast(getApplicationContext(),
                                getString(R.string.check_network), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        pd.dismiss();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        pd.setMessage("数据获取中...");
                        pd.show();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            parserJsonData(content);
                            // With no pages in the response, list and the pager keep what they
                            // showed before.
                            if (cachelist.size() == 0) {
                                MyToast.toast(getApplicationContext(),
                                        "没有更多数据", Toast.LENGTH_SHORT);
                                pd.dismiss();
                            } else {
                                // list is cleared and refilled rather than replaced, because the
                                // adapter reads this same object through getCount.
                                list.clear();
                                list.addAll(cachelist);
                                // getItemPosition returns POSITION_NONE, so this call makes the
                                // pager rebuild every page from the new data.
                                myadapter.notifyDataSetChanged();
                                MyToast.toast(
                                        getApplicationContext(),
                                        getResources().getString(
                                                R.string.query_success), Toast.LENGTH_SHORT);
                                // App.isFirstEnter is set to false right after the warning opens,
                                // so RecipeWarnActivity opens only while the flag is still true.
                                if (App.isFirstEnter) {
                                    Intent tip = new Intent(
                                            SelectChangeFoodOneActivity.this,
                                            RecipeWarnActivity.class);
                                    startActivity(tip);
                                    App.isFirstEnter = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
	}

	/**
	 * Expects a JSON array of page objects, each with a "list" array of dishes having nid,
	 * picture, name and canbie keys. A missing key makes getString throw JSONException, which ends
	 * the parse and is caught in loadData's onSuccess.
	 */
	protected List<List<FoodLike>> parserJsonData(String content)
			throws JSONException {
		cachelist.clear();
		JSONArray jsonArray = new JSONArray(content);
		for (int i = 0; i < jsonArray.length(); i++) {
			List<FoodLike> currentList = new ArrayList<FoodLike>();

			JSONObject ob = jsonArray.getJSONObject(i);
			JSONArray models = ob.getJSONArray("list");

			List<FoodLike> currentBreakfast = new ArrayList<FoodLike>();
			List<FoodLike> currentAfternoon = new ArrayList<FoodLike>();
			List<FoodLike> currentNight = new ArrayList<FoodLike>();
			List<FoodLike> currentSnack = new ArrayList<FoodLike>();

			for (int j = 0; j < models.length(); j++) {
				ob = models.getJSONObject(j);

				FoodLike food = new FoodLike();
				food.setFood_id(ob.getString("nid"));
				food.setFood_img(ob.getString("picture"));
				food.setFood_name(ob.getString("name"));
				food.setChecked(false);
				food.canbie = ob.getString("canbie");

				// canbie picks the meal; a dish whose canbie matches none of the four labels is
				// dropped.
				if ("早餐".equals(food.canbie)) {
					currentBreakfast.add(food);
				} else if ("午餐".equals(food.canbie)) {
					currentAfternoon.add(food);
				} else if ("晚餐".equals(food.canbie)) {
					currentNight.add(food);
				} else if ("零食".equals(food.canbie)) {
					currentSnack.add(food);
				}

			}

			// Each meal is brought to exactly five entries, so every page holds twenty: breakfast
			// in slots 0 to 4, lunch 5 to 9, dinner 10 to 14, snack 15 to 19. For example, 7
			// breakfast dishes keep the first 5, and 2 lunch dishes gain 3 placeholders.
			currentBreakfast = get(currentBreakfast);

			currentAfternoon = get(currentAfternoon);

			currentNight = get(currentNight);

			currentSnack = get(currentSnack);

			currentList.addAll(currentBreakfast);
			currentList.addAll(currentAfternoon);
			currentList.addAll(currentNight);
			currentList.addAll(currentSnack);

			cachelist.add(currentList);

		}

		return cachelist;
	}

	/**
	 * Each call starts a new thread that inflates twenty item layouts into frames; getFrame calls
	 * it again whenever the stock runs low, so more than one such thread can run at once.
	 */
	void produceFrames() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < 20; i++) {
					View v = View.inflate(SelectChangeFoodOneActivity.this,
							R.layout.selectchangeoneitem, null);
					frames.add(v);
				}

			}
		}).start();
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Redraws the container on every scroll step, so whatever the container draws around
			// the pages follows the pager.
			if (viewPagerContainer != null)
				viewPagerContainer.invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			// Later slot taps and uploads use this page index.
			currentIndex = position;
			changeIndex = position;
		}

	}

	/**
	 * Takes the oldest pre-inflated frame when more than five are stocked; otherwise it starts
	 * another refill and inflates one layout on the calling thread. For example, with 6 frames one
	 * is returned and 5 remain, and the next call inflates directly and starts producing twenty
	 * more.
	 */
	View getFrame() {
		View v = null;
		if (frames.size() > 5) {
			v = frames.get(0);
			frames.remove(0);

		} else {
			produceFrames();
			v = View.inflate(this, R.layout.selectchangeoneitem, null);
		}
		return v;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 102 is the restartInit request, 100 is the food picker and 101 is the date dialog. Each
		// branch acts only on RESULT_OK.
		if (requestCode == 102 && resultCode == RESULT_OK) {
            // 重新初始化，该页面直接关闭
			finish();
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
            // 定制替换食谱返回
			FoodLike food = (FoodLike) data.getSerializableExtra("foodlike");
			// Both writes target slot changeIndex; after a slot tap currentList is
			// list.get(currentIndex), so they normally hit the same list.
			currentList.set(changeIndex, food);
			list.get(currentIndex).set(changeIndex, food);
			tvSelect.setText(food.getFood_name());
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			// 日期改变返回
			int y = data.getIntExtra("year", year);
			// Missing extras fall back to the stored date fields.
			int m = data.getIntExtra("month", month);
			int d = data.getIntExtra("day", day);

			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			StringBuilder builder = new StringBuilder();
			builder.append("");
			builder.append(y + "");
			if (m < 10) {
				builder.append("0").append(m + "");
			} else {
				builder.append(m + "");
			}
			if (d < 10) {
				builder.append("0").append(d + "");
			} else {
				builder.append(d + "");
			}

			try {
				Date date = format.parse(builder.toString());
				// Unlike changeTitle, the picked date is used as-is, with no day added.
				week = DateUtil.getWeekofYear(date.getTime());
				xingqi = DateUtil.getDayofWeek(date.getTime());

				// The fields change only after the parse succeeds, so a ParseException leaves the
				// old date and skips the reload.
				year = y;
				month = m;
				day = d;

				loadData("");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 重新定制食谱
	 * 
	 * @param view
	 */
	public void restartInit(View view) {
		// Request 102 comes back in onActivityResult, where RESULT_OK closes this activity.
		Intent i = new Intent(this, InitActivityOne.class);
		startActivityForResult(i, 102);
	}

	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Page count follows list, so the pager is empty until the first successful load.
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE for every page makes notifyDataSetChanged recreate all pages
			// instead of keeping stale ones.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// currentList is reassigned on every page build, so a slot tap points it back at the
			// page shown before the popup and onActivityResult use it.
			currentList = list.get(position);
			// Takes a pre-inflated layout when one is stocked, to avoid inflating on the UI
			// thread.
			View layout = getFrame();
			TextView tvDate = (TextView) layout.findViewById(R.id.tv_date);
			TextView tvIndex = (TextView) layout
					.findViewById(R.id.tv_select_currentnum);
			// Pages are numbered from 1 for display.
			tvIndex.setText((position + 1) + "");
			// Tapping the date icon or text opens SingleDateDialog with the stored date; the
			// result comes back as request 101.
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SelectChangeFoodOneActivity.this, SingleDateDialog.class);
					intent.putExtra("year", year);
					intent.putExtra("month", month);
					intent.putExtra("day", day);
					startActivityForResult(intent, 101);
				}
			};
			layout.findViewById(R.id.iv_date).setOnClickListener(listener);
			tvDate.setOnClickListener(listener);

			// Every page shows the same stored month, day and weekday, since these fields are not
			// per page.
			tvDate.setText(month + "月" + day + "号   "
					+ (DateUtil.getDayOfWeekInChinese(xingqi)));

			// The twenty slots match the twenty entries that parserJsonData gives each page;
			// currentList.get(i) for i up to 19 depends on that size.
			final TextView[] views = { null, null, null, null, null, null,
					null, null, null, null, null, null, null, null, null, null,
					null, null, null, null };

			views[0] = (TextView) layout.findViewById(R.id.selecttv1);
			views[1] = (TextView) layout.findViewById(R.id.selecttv2);
			views[2] = (TextView) layout.findViewById(R.id.selecttv3);
			views[3] = (TextView) layout.findViewById(R.id.selecttv4);
			views[4] = (TextView) layout.findViewById(R.id.selecttv5);
			views[5] = (TextView) layout.findViewById(R.id.selecttv6);
			views[6] = (TextView) layout.findViewById(R.id.selecttv7);
			views[7] = (TextView) layout.findViewById(R.id.selecttv8);
			views[8] = (TextView) layout.findViewById(R.id.selecttv9);
			views[9] = (TextView) layout.findViewById(R.id.selecttv10);
			views[10] = (TextView) layout.findViewById(R.id.selecttv11);
			views[11] = (TextView) layout.findViewById(R.id.selecttv12);
			views[12] = (TextView) layout.findViewById(R.id.selecttv13);
			views[13] = (TextView) layout.findViewById(R.id.selecttv14);
			views[14] = (TextView) layout.findViewById(R.id.selecttv15);
			views[15] = (TextView) layout.findViewById(R.id.selecttv16);
			views[16] = (TextView) layout.findViewById(R.id.selecttv17);
			views[17] = (TextView) layout.findViewById(R.id.selecttv18);
			views[18] = (TextView) layout.findViewById(R.id.selecttv19);
			views[19] = (TextView) layout.findViewById(R.id.selecttv20);
			for (int i = 0; i < views.length; i++) {
				int index = i;
				views[i].setText(currentList.get(i).getFood_name());
				// In app edition 3 with plan A the slots get no click listener and stay read-only.
				if (!(App.getAppEdition() == 3 && appConfig.isWeightLossPlanA()))
					views[i].setOnClickListener(new CustomListener(index,
							views[i]));
			}
			container.addView(layout, 0);
			// Pages other than the current one start scaled to 0.9 around the container's centre.
			if (position != currentIndex) {
				ViewHelper.setPivotX(layout, container.getMeasuredWidth() * 0.5f);
				ViewHelper.setPivotY(layout, container.getMeasuredHeight() * 0.5f);
				ViewHelper.setScaleX(layout, 0.9f);
				ViewHelper.setScaleY(layout, 0.9f);
			}
			// The layout is registered with JazzyViewPager for this position.
			viewPager.setObjectForPosition(layout, position);
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The removed view is not returned to frames, so each page build takes a new frame.
			container.removeView((View) object);
		}

		/**
		 * One listener per slot keeps that slot's index and TextView for the tap.
		 */
		final class CustomListener implements View.OnClickListener {
			private final int index;
			private final TextView tv;

			public CustomListener(int index, TextView tv) {
				this.index = index;
				this.tv = tv;
			}

			@Override
			public void onClick(View v) {
				// changeIndex and tvSelect tell onActivityResult which slot and view to update
				// when the picker returns.
				changeIndex = index;
				tvSelect = tv;
				currentList = list.get(currentIndex);

				String type = "早餐";

                // Slot index divided by five gives the meal: 0 to 4 fall to the default breakfast
                // label, 7 gives 1 and the lunch label, 12 gives 2 and dinner, 17 gives 3 and the
                // extra-meal label.
                switch (index / 5) {
                    case 1:
                        type = "午餐";
                        break;
                    case 2:
                        type = "晚餐";
                        break;
                    case 3:
                        type = "加餐";
                        break;
                    default:
                        break;

                }

				// A slot marked checked, as the delete button leaves it, opens the picker in "add"
				// mode for its meal; any other slot shows the delete/repick popup.
				if (currentList.get(index).isChecked == true) {
					Intent intent = new Intent(
							SelectChangeFoodOneActivity.this,
							SelectChangeFoodActivity.class);
                    intent.putExtra("type", "add");
					intent.putExtra("canbie", type);
					startActivityForResult(intent, 100);
					overridePendingTransition(R.anim.animation_right_in,
							R.anim.animation_left_out);
				} else {
					showPopUpWindow(index, tv, currentList);
				}
			}
		}

		/**
		 * Builds a popup under the tapped slot with a delete button and a repick button that act
		 * on entry index of the given list.
		 */
		protected void showPopUpWindow(final int index, final TextView anchor,
				final List<FoodLike> list) {
			View popup = getLayoutInflater().inflate(
					R.layout.paopao_alert_dialog, null);
			if (pw == null) {
				// A new PopupWindow is made unless the current one is showing, in which case the
				// existing window is kept.
				pw = new PopupWindow(popup, screenWidth, screenHeight);
			} else if (!pw.isShowing()) {
				pw = new PopupWindow(popup, screenWidth, screenHeight);
			}

			LinearLayout deleteBtn = (LinearLayout) popup
					.findViewById(R.id.btn_paopao_delete);
			LinearLayout repickBtn = (LinearLayout) popup
					.findViewById(R.id.btn_paopao_repick);
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Delete sets the name to "+" and marks the entry checked, so uploadData skips
					// it and the next tap opens the picker in add mode.
					list.get(index).setFood_name("+");
					list.get(index).setChecked(true);
					anchor.setText("+");
					pw.dismiss();
				}

			});
			repickBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							SelectChangeFoodOneActivity.this,
							SelectChangeFoodActivity.class);
					// Repick sends the current dish id and name with type "replace"; the pick
					// comes back as request 100 and goes into slot changeIndex.
					intent.putExtra("fid", list.get(index).getFood_id());
					intent.putExtra("foodname", list.get(index).getFood_name());
					intent.putExtra("type", "replace");
					startActivityForResult(intent, 100);
					overridePendingTransition(R.anim.animation_right_in,
							R.anim.animation_left_out);
					pw.dismiss();
				}
			});

			// The background drawable and focus let a touch outside the popup or the back key
			// close it.
			pw.setBackgroundDrawable(new ColorDrawable());
			pw.setFocusable(true);
			pw.showAsDropDown(anchor);

		}
	}

	/**
	 * 上传定制
	 */
	public void uploadData(View v) {
		// Nothing has loaded yet, so the user is asked to choose a plan first.
		if (list == null || list.size() == 0) {
			MyToast.toast(getApplicationContext(), "请先选择食谱", Toast.LENGTH_SHORT);
			return;
		}
		String uid = appConfig.getUid() + "";

        StringBuilder breakfastBuilder = new StringBuilder("");
        StringBuilder lunchBuilder = new StringBuilder("");
        StringBuilder dinnerBuilder = new StringBuilder("");
        StringBuilder snackBuilder = new StringBuilder("");

		// Only the page on screen is uploaded.
		List<FoodLike> currentList = list.get(currentIndex);
		for (int i = 0; i < currentList.size(); i++) {
			FoodLike lf = currentList.get(i);
			// Checked entries are skipped, so deleted slots and any placeholders that are marked
			// checked add no name.
			if (lf.isChecked == false) {	// 判断foodlike是不是空的
				// Slot ranges follow the parse order: 0 to 4 breakfast, 5 to 9 lunch, 10 to 14
				// dinner, 15 to 19 snack.
				if (i < 5) {
					breakfastBuilder.append(lf.getFood_name() + tag);
				} else if (i >= 5 && i < 10) {
					lunchBuilder.append(lf.getFood_name() + tag);
				} else if (i >= 10 && i < 15) {
					dinnerBuilder.append(lf.getFood_name() + tag);
				} else if (i >= 15 && i < 20) {
					snackBuilder.append(lf.getFood_name() + tag);
				}
			}
		}

		String breakfast = breakfastBuilder.toString();
		String lunch = lunchBuilder.toString();
		String dinner = dinnerBuilder.toString();
		String snack = snackBuilder.toString();

		// Drops the trailing separator: "A#$$#B#$$#" has length 10, and cutting 4 leaves "A#$$#B".
		// An empty meal stays empty.
		if (breakfast.length() >= 4)
			breakfast = breakfast.substring(0, breakfast.length() - 4);
		if (lunch.length() >= 4)
			lunch = lunch.substring(0, lunch.length() - 4);
		if (dinner.length() >= 4)
			dinner = dinner.substring(0, dinner.length() - 4);
		if (snack.length() >= 4)
			snack = snack.substring(0, snack.length() - 4);

        // year, week and xingqi identify the day the upload is for.
        NetEngine.uploadFoodMenu(uid, ""+year,
                ""+week, ""+xingqi,
                breakfast, lunch, dinner, snack,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        MyToast.toast(getApplicationContext(),
                                getString(R.string.check_network), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        pd.dismiss();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        pd.setMessage("远程云健康服务器正在优化您的菜单，请耐心等待.....");
                        pd.show();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // Only the exact response text "[true]" counts as success.
                        if (content.equals("[true]")) {

                            // On a launch with the "first" extra, success goes straight to
                            // MainActivity with the "init" extra and closes this activity.
                            if (getIntent().hasExtra("first")) {
                                MyToast.toast(getApplicationContext(),
                                        "定制成功,初始化完成", Toast.LENGTH_SHORT);
                                Intent intent = new Intent(
                                        SelectChangeFoodOneActivity.this,
                                        MainActivity.class);
                                intent.putExtra("init", true);
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                MyToast.toast(
                                        getApplicationContext(),
                                        getResources().getString(
                                                R.string.upload_success), Toast.LENGTH_SHORT);
                                // Once set, onBackPressed sends the broadcast and returns
                                // RESULT_OK.
                                uploaded = true;

                                new AlertDialog.Builder(
                                        SelectChangeFoodOneActivity.this)
                                        .setMessage("是否继续选择下一天菜单?")
                                        .setPositiveButton("是",
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        // Continuing moves to the next day and reloads, so
                                                        // the user can customize one day after another.
                                                        changeTitle();
                                                        dialog.dismiss();
                                                    }
                                                })
                                        .setNegativeButton(
                                                "结束定制",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        dialog.dismiss();
                                                        // Ending does the same broadcast, MainActivity
                                                        // launch for "first" and RESULT_OK as onBackPressed
                                                        // after an upload.
                                                        Intent intent = new Intent(
                                                                "com.brarenia.yueshi");
                                                        sendBroadcast(intent);

                                                        if (getIntent().hasExtra(
                                                                "first")) {
                                                            Intent i = new Intent(
                                                                    SelectChangeFoodOneActivity.this,
                                                                    MainActivity.class);
                                                            startActivity(i);
                                                        }
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    }
                                                }).show();
                            }

                            // The slide transition runs for both success paths.
                            overridePendingTransition(R.anim.animation_right_in,
                                    R.anim.animation_left_out);
                        } else {
                            MyToast.toast(getApplicationContext(),
                                    getResources()
                                            .getString(R.string.upload_failed), Toast.LENGTH_SHORT);
                            // A failed upload on a "first" launch still goes on to MainActivity,
                            // so setup is not blocked.
                            if (getIntent().hasExtra("first")) {
                                MyToast.toast(getApplicationContext(), "定制失败,以后定制", Toast.LENGTH_SHORT);
                                Intent intent = new Intent(
                                        SelectChangeFoodOneActivity.this,
                                        MainActivity.class);
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                });

	}

}
