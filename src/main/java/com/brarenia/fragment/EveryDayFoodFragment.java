/*
 * Shows a daily food list in a pull-to-refresh list. It fetches from the network on the first open
 * of each calendar day or on pull-to-refresh, and otherwise reads the local ORMLite database.
 * controlSystem compares today's date with the date saved in shared preferences, then either calls
 * loadingData or sends message 0 to MyHandler. A successful download is parsed into today and
 * history lists, written over the database table, and the saved date is updated; message 0 instead
 * rebuilds the lists from the database. Both paths produce listAll, which EveryDayAdapter renders
 * with two label rows marked status "tag".
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.activity.BaseActivity;
import com.brarenia.database.FoodInfo;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Message;
import com.j256.ormlite.stmt.QueryBuilder;
import java.lang.ref.WeakReference;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.activity.PictureShowActivity;
import android.widget.LinearLayout;

public class EveryDayFoodFragment extends Fragment {
	XListView lv_Today;
	SharedPreferences sp = null;
	SimpleDateFormat sdf = null;
	Handler handler = null;
	EveryDayAdapter adapter;
	DisplayImageOptions options;
	List<FoodInfo> listHistory;
	List<FoodInfo> listToday;
	List<FoodInfo> listAll;
	LayoutInflater inflater;
	AppConfig appConfig;
	/**
	 * Static so MyHandler and the picture click listener can reach the activity; it is set in
	 * onActivityCreated, so neither may run before that.
	 */
	static BaseActivity mainActivity;
	private View mainView;

	/**
	 * Needs lv_Today from showView, so it relies on onCreateView having run before
	 * onActivityCreated; it builds the image options, lists and adapter, then schedules the first
	 * load.
	 */
	@SuppressWarnings("deprecation")
	private void controlSystem() {
		// Transparent placeholders cover loading, empty and failed images; bitmaps are cached in
		// memory and on disc and drawn with rounded corners of radius 20.
		options = new DisplayImageOptions.Builder()
				.showStubImage(android.R.color.transparent)
				.showImageForEmptyUri(android.R.color.transparent)
				.showImageOnFail(android.R.color.transparent)
				.cacheInMemory()
				.cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(20)).build();
		// Holds the "date" key, the yyyy-MM-dd day of the last successful download.
		sp = mainActivity.getSharedPreferences("MEISHI", Context.MODE_PRIVATE);
		adapter = new EveryDayAdapter(EveryDayFoodFragment.this);
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		listToday = new ArrayList<FoodInfo>();
		listHistory = new ArrayList<FoodInfo>();
		listAll = new ArrayList<FoodInfo>();
		inflater = mainActivity.getLayoutInflater();
		lv_Today.setAdapter(adapter);

		handler = new MyHandler(EveryDayFoodFragment.this);
		lv_Today.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the list's pull header, so position 1 shows listAll's index 0. The
				// adapter's isEnabled keeps the "今日食谱" and "历史食谱" header rows from taps.
				if (position != 0) {
					// Subtracting the header count maps the list position to listAll; with one
					// header, tapping position 3 opens listAll.get(2).
					FoodInfo foodInfo = listAll.get(position - lv_Today.getHeaderViewsCount());
					((FakeActionBarFragment) getParentFragment()).startFragment(FoodInfoFragment.newInstance(foodInfo));
				}
			}

		});
		// Posting runs the date check later from the UI thread's queue rather than inside
		// onActivityCreated.
		lv_Today.post(new Runnable() {
			public void run() {
				String date = sdf.format(new Date());
				// A missing date reads as the empty string, which never matches a formatted day,
				// so the first launch always downloads; a new calendar day does the same.
				if (!date.equals(sp.getString("date", ""))) {
					loadingData();
				} else {// 从本地数据库读数据

					// Message 0 makes MyHandler rebuild listAll from the stored rows.
					handler.sendEmptyMessage(0);
				}
			}

		});

	}

	/**
	 * 加载数据
	 */
	final void loadingData() {
		// With no user name the request is skipped and only the refresh indicator is stopped.
		if (!appConfig.getUsername().equals("")) {
			NetEngine.getFoodPic(new AsyncHttpResponseHandler() {

				@Override
				public void onFinish() {
					super.onFinish();
					// onFinish follows success and failure alike, so the pull-to-refresh header is
					// closed either way.
					lv_Today.stopRefresh();
				}

				@Override
				public void onStart() {
					super.onStart();
					lv_Today.setRefreshOnStart(true);
				}

				@Override
				public void onSuccess(String arg0) {
					super.onSuccess(arg0);
					try {
						// Parsing comes first: a JSONException skips the database rewrite and the
						// date update, so the next open tries the network again.
						parseJson(arg0);
						try {
							// Every stored row is deleted before the new ones are inserted, so the
							// table holds only the latest download; history rows go in before
							// today's.
							mainActivity
									.getHelper()
									.getRuntimeExceptionDao(FoodInfo.class)
									.deleteBuilder().delete();
							RuntimeExceptionDao<FoodInfo, String> dao = mainActivity
									.getHelper().getRuntimeExceptionDao(
											FoodInfo.class);
							int sizeEarlierThanToday = listHistory.size();

							int sizeToday = listToday.size();

							for (int i = 0; i < sizeEarlierThanToday; i++) {
								dao.create(listHistory.get(i));
							}
							for (int i = 0; i < sizeToday; i++) {
								dao.create(listToday.get(i));
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
						// Message 1 only notifies the adapter, since parseJson has already filled
						// listAll.
						handler.sendEmptyMessage(1);
						// The date is saved only after a successful parse, which stops further
						// automatic downloads for the rest of that day.
						sp.edit()
								.putString("date",
										sdf.format(new Date())).commit();
					} catch (JSONException e) {
						e.printStackTrace();
						// On bad JSON the shared list is emptied and the screen falls back to the
						// database rows through message 0.
						listAll.clear();
						handler.sendEmptyMessage(0);
					}
				}

			});
		} else {
			lv_Today.stopRefresh();
		}
	}

	// 解析Json数据
	final void parseJson(String result) throws JSONException {
		// Any missing key makes getString throw JSONException, which aborts the whole parse and
		// lands in the catch in onSuccess.
		JSONArray jsonArray = new JSONArray(result);
		// Clearing all three lists makes a refresh replace the previous contents rather than
		// append to them.
		listHistory.clear();
		listToday.clear();
		listAll.clear();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = (JSONObject) jsonArray.get(i);
			String nid = jsonObject.getString("nid").toString();
			String foodName = jsonObject.getString("food_name");
			String orgPicture = jsonObject.getString("picture");
			String thumb = jsonObject.getString("thumb");
			// Original and thumbnail paths are joined with ';'; the adapter later keeps only the
			// part before the first ';', so "a.jpg;b.jpg" gives "a.jpg".
			String picture = orgPicture + ";" + thumb;
			String amount_factor = jsonObject.getString("amount_factor");
			String serving_unit = jsonObject.getString("serving_unit");
			// Factor and unit are joined with ';' in the same way.
			String amount = amount_factor + ";" + serving_unit;
			String flavor = jsonObject.getString("flavor");
			String ingredients_details = jsonObject
					.getString("ingredients_details");
			String directions = jsonObject.getString("directions");
			String starchy_foods = jsonObject.getString("starchy_foods");
			String meats = jsonObject.getString("meats");
			String soy = jsonObject.getString("soy");
			String vegetables = jsonObject.getString("vegetables");
			String fruits = jsonObject.getString("fruits");
			String milk = jsonObject.getString("milk");
			String whole_grains = jsonObject.getString("whole_grains");
			String drybeans_peas = jsonObject.getString("drybeans_peas");
			String starchy_vegetables = jsonObject
					.getString("starchy_vegetables");
			String orange_vegetables = jsonObject
					.getString("orange_vegetables");
			String drkgreen_vegetables = jsonObject
					.getString("drkgreen_vegetables");
			String fungi_algae = jsonObject.getString("fungi_algae");
			String other_vegetables = jsonObject.getString("other_vegetables");
			String solid_fats = jsonObject.getString("solid_fats");
			String added_sugars = jsonObject.getString("added_sugars");
			String alcohol = jsonObject.getString("alcohol");
			String calories = jsonObject.getString("calories");

			String protein = jsonObject.getString("protein");
			String carbohydrate = jsonObject.getString("carbohydrate");
			String fat = jsonObject.getString("fat");
			String status = jsonObject.getString("status");
			FoodInfo foodInfo = new FoodInfo(nid, foodName, picture, amount,
					flavor, ingredients_details, directions, starchy_foods,
					meats, soy, vegetables, fruits, milk, whole_grains,
					drybeans_peas, starchy_vegetables, orange_vegetables,
					drkgreen_vegetables, fungi_algae, other_vegetables,
					solid_fats, added_sugars, alcohol, calories, protein,
					carbohydrate, fat, status);
			// Only status "old" goes to history; any other value, including an empty one, counts
			// as today.
			if (status.equals("old")) {
				listHistory.add(foodInfo);
			} else {
				listToday.add(foodInfo);
			}
		}
		// listAll becomes a label row, today's items, a second label row, then history; with 2
		// today and 3 history items it has 7 rows, with labels at indices 0 and 3.
		FoodInfo foodInfo = new FoodInfo();
		foodInfo.setFood_name("今日食谱");
		foodInfo.setStatus("tag");
		listAll.add(foodInfo);
		listAll.addAll(listToday);
		FoodInfo foodInfo1 = new FoodInfo();
		foodInfo1.setFood_name("历史食谱");
		foodInfo1.setStatus("tag");
		listAll.add(foodInfo1);
		listAll.addAll(listHistory);

	}

	private void showView() {
		lv_Today = (XListView) mainView.findViewById(R.id.lv_today);
		// Load-more is turned off, which is why onLoadMore does nothing; pulling down calls
		// loadingData.
		lv_Today.setPullLoadEnable(false);
		lv_Today.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				loadingData();
			}

			@Override
			public void onLoadMore() {

			}
		});
	}

	/**
	 * Percent-encodes in UTF-8 the first run of CJK ideographs (U+4E00 to U+9FA5) and replaces
	 * every occurrence of that run, while other, different runs stay as they are; "/img/鱼.jpg"
	 * becomes "/img/%E9%B1%BC.jpg". With no match the input is returned unchanged.
	 */
	public String getURL(String valueStr) {
		String newString = valueStr;
		Pattern pattern = Pattern.compile("([\u4e00-\u9fa5]+)");
		Matcher matcher = pattern.matcher(valueStr);
		if (matcher.find()) {
			String str = matcher.group();
			try {
				newString = valueStr.replace(str,
						URLEncoder.encode(str, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return newString;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mainActivity must be set before controlSystem, which reads preferences and the inflater
		// from it.
		mainActivity = (BaseActivity) getActivity();
		controlSystem();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// appConfig is fetched here, before any load, because loadingData reads the user name from
		// it.
		appConfig = App.getAppConfig();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent; showView then finds the list in this view, so lv_Today exists
		// before onActivityCreated.
		mainView = inflater.inflate(R.layout.everydayfood, null);
		showView();
		return mainView;
	}

	/**
	 * Handles load results on the thread whose looper it was created with, and holds the fragment
	 * only weakly so a queued message does not keep it alive.
	 */
	static class MyHandler extends Handler {

		MyHandler(Fragment activity) {
			mActivity = new WeakReference<Fragment>(activity);
		}

		WeakReference<Fragment> mActivity;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Fragment activity = mActivity.get();
			// Message 0 rebuilds listAll from the database; any other value only redraws the
			// adapter.
			if (msg.what == 0) {
				try {
					QueryBuilder<FoodInfo, ?> queryBuilder = EveryDayFoodFragment.mainActivity
							.getHelper()
							.getRuntimeExceptionDao(FoodInfo.class).queryBuilder();
					// Every row other than "old" is read back as today's items, and only "old" rows as history.
					queryBuilder.where().eq("status", "old");
					((EveryDayFoodFragment)activity).listHistory = queryBuilder.query();
					queryBuilder = EveryDayFoodFragment.mainActivity
							.getHelper()
							.getRuntimeExceptionDao(FoodInfo.class).queryBuilder();
					// A fresh builder is needed because the previous one already carries the eq
					// condition.
					queryBuilder.where().ne("status", "old");
					((EveryDayFoodFragment)activity).listToday = queryBuilder.query();
				} catch (SQLException e) {
					e.printStackTrace();
				}

				// Rows are arranged as in parseJson: a label, today's rows, a second label, then
				// history.
				FoodInfo foodInfo = new FoodInfo();
				foodInfo.setFood_name("今日食谱");
				foodInfo.setStatus("tag");
				((EveryDayFoodFragment)activity).listAll.add(foodInfo);
				((EveryDayFoodFragment)activity).listAll.addAll(((EveryDayFoodFragment)activity).listToday);
				FoodInfo foodInfo1 = new FoodInfo();
				foodInfo1.setFood_name("历史食谱");
				foodInfo1.setStatus("tag");
				((EveryDayFoodFragment)activity).listAll.add(foodInfo1);
				((EveryDayFoodFragment)activity).listAll.addAll(((EveryDayFoodFragment)activity).listHistory);
				((EveryDayFoodFragment)activity).adapter.notifyDataSetChanged();
			} else {
				((EveryDayFoodFragment)activity).adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Renders listAll directly from its fragment, so any change to that list must be followed by
	 * notifyDataSetChanged, as MyHandler does.
	 */
	static final class EveryDayAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return fragment.listAll.size();
		}

		/**
		 * Rows other than labels fall back to BaseAdapter, which enables every position.
		 */
		@Override
		public boolean isEnabled(int position) {
			// 标签行不可点击
			if (fragment.listAll.get(position).getStatus().equals("tag")) {
				return false;
			} else {
				return super.isEnabled(position);
			}
		}

		/**
		 * Returns the position itself, not the FoodInfo; callers look items up in listAll.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored as the tag; a recycled view may have been
			// either kind of row.
			if (convertView == null) {
				convertView = fragment.inflater.inflate(
						R.layout.everydayfood_item, null);
				holder = new ViewHolder();
				holder.food_pic = (ImageView) convertView
						.findViewById(R.id.food_pic);
				holder.tv_heart = (TextView) convertView
						.findViewById(R.id.food_heart);
				holder.tv_number = (TextView) convertView
						.findViewById(R.id.food_number);
				holder.tv_name = (TextView) convertView.findViewById(R.id.food_name);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final FoodInfo info = fragment.listAll.get(position);
			// Label rows hide the picture and both detail texts and use a grey background.
			if (info.getStatus().equals("tag")) {
				holder.food_pic.setVisibility(View.GONE);
				holder.tv_heart.setVisibility(View.GONE);
				holder.tv_number.setVisibility(View.GONE);

				holder.tv_name.setText(info.getFood_name());
				holder.tv_name.setTextColor(Color.parseColor("#434343"));
				convertView.setBackgroundColor(Color.parseColor("#F8F8F8"));
			} else {
				// Food rows reset background, text color and visibility, since the recycled view
				// may have been a label row.
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				holder.tv_name.setTextColor(Color.parseColor("#A9938D"));
				holder.food_pic.setVisibility(View.VISIBLE);
				holder.tv_heart.setVisibility(View.VISIBLE);
				holder.tv_number.setVisibility(View.VISIBLE);
				holder.tv_name.setText(fragment.getString(R.string.food_name_with_colon) + info.getFood_name());
				// Shows the second ';'-separated part of getAmount_factor(), colored red inside
				// the HTML.
				holder.tv_number.setText(Html
						.fromHtml(fragment.getString(R.string.mass_per_portion_with_colon) + "<font color='#E65037'>"
								+ info.getAmount_factor().split(";")[1] + "</font> " + fragment.getString(R.string.gram)));
				holder.tv_heart.setText(Html.fromHtml(fragment.getString(R.string.calorie_of_food_with_colon) + "<font color='#E65037'>"
						+ info.getCalories() + "</font>  kcal"));

				fragment.getURL(NetEngine.HOST + info.getPicture());
				// The image URL is the host plus the part of the picture field before the first
				// ';', with a CJK run encoded by getURL.
				String url = fragment.getURL(NetEngine.HOST
						+ info.getPicture().split(";")[0]);
				// The URL is stored as the view's tag before the loader starts.
				holder.food_pic.setTag(url);
				// animateFirstListener fades the picture in only the first time its URL is shown.
				App.imageLoader.displayImage(url,
						holder.food_pic, fragment.options, animateFirstListener);
				holder.food_pic.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens PictureShowActivity with the same encoded URL under the "url"
						// extra.
						Intent intent = new Intent(EveryDayFoodFragment.mainActivity,
								PictureShowActivity.class);
						intent.putExtra("url", fragment.getURL(NetEngine.HOST
								+ info.getPicture().split(";")[0]));
						fragment.startActivity(intent);
					}
				});
			}

			return convertView;
		}

		/**
		 * Each adapter has its own listener, but the shown-URI record it checks is static and
		 * shared.
		 */
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		EveryDayAdapter(EveryDayFoodFragment fragment) {
			super();
			this.fragment = fragment;
		}

		final EveryDayFoodFragment fragment;

	}

	/**
	 * Caches the child views found on first inflation so getView avoids repeated findViewById
	 * calls.
	 */
	static class ViewHolder {
		ImageView food_pic;
		LinearLayout ll_food;
		TextView tv_heart, tv_number, tv_name;
	}
}
