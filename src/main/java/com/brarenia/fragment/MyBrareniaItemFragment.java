/*
 * Shows one day of a weekly plan: that day's dishes grouped by meal, up to three sport items, up
 * to three supplement products and a flexible-dining panel, with collect and share actions on
 * them. Plan data comes from setParams or from refreshOnline, whose response is cleaned by
 * replaceBareNulls and split by parse into four raw JSON strings. Each string is kept in a field
 * and re-rendered through its refresh/show pair only when its text changes. The currentYear,
 * currentWeek and currentDayOfWeek fields are shared by rendering, the stored meal check flags and
 * the day, meal and week requests. Sharing to a group is a chain: a share dialog, a fetch of
 * joined groups into listGroups and strs, a picker dialog, and then the network call, which
 * dismisses the progress dialog when it ends.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarenia.App;
import com.brarenia.activity.ChangeFoodActivity;
import com.brarenia.activity.NewRecipeDetailsActivity;
import com.brarenia.activity.NoticeActivity;
import com.brarenia.activity.ShareResultActivity;
import com.brarenia.activity.WeekWarnActivity;
import com.brarenia.bean.Product;
import com.brarenia.bean.RecipeInfo;
import com.brarenia.bean.SportTrack;
import com.brarenia.database.FlexibleDining;
import com.brarenia.database.Groups;
import com.brarenia.database.JSONData;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.view.PlateView;
import com.brarenia.yymadult.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FLayout(R.layout.fragment_myyesudoo)
@FTitle(-1)
public class MyBrareniaItemFragment extends FakeActionBarFragment {
	/**
	 * Argument key read in onCreate; its int value is used as the key into the "food_plans" and
	 * "schedules" objects and inside the stored check-flag keys.
	 */
	public static final String ARG_DAY_OF_WEEK = "day_of_week";

	/**
	 * Tab host for the flexible-dining panel; its tabs are added in initFlexibleDining only when
	 * the weight-loss plan A case does not hide it.
	 */
	@InjectView(R.id.tabhost)
	TabHost mFlexibleTabHost;

	/**
	 * Suitable, unsuitable and tips text views each receive a numbered list built in
	 * showFlexibleDining.
	 */
	@InjectView(R.id.suitableTv)
	TextView mSuitableTv;

	@InjectView(R.id.unsuitableTv)
	TextView mUnsuitableTv;

	@InjectView(R.id.tipsTv)
	TextView mTipsTv;

	/**
	 * Receives the eight food-group values of the flexible-dining data in one setValues call.
	 */
	@InjectView(R.id.plateView)
	PlateView mPlateView;

	/**
	 * The four meal labels (breakfast, lunch, dinner, extra meal); the one drawn with its pressed
	 * drawable marks the meal whose dishes are listed.
	 */
	@InjectView(R.id.iv_yesudoossb_zao)
	ImageView iv_BrareniaSb_Zao;
	@InjectView(R.id.iv_yesudoossb_wu)
	ImageView iv_BrareniaSb_Wu;
	@InjectView(R.id.iv_yesudoossb_wan)
	ImageView iv_BrareniaSb_Wan;
	@InjectView(R.id.iv_yesudoossb_jia)
	ImageView iv_BrareniaSb_Jia;
	/**
	 * Row containers for dishes, supplements and sports; each is cleared before it is refilled, so
	 * a re-render never adds rows twice.
	 */
	@InjectView(R.id.ll_yesudoosb_recipe)
	LinearLayout ll_BrareniaSb_Recipe;
	@InjectView(R.id.ll_yesudoosb_bu)
	LinearLayout ll_BrareniaSb_Bu;
	@InjectView(R.id.ll_yesudoosb_dong)
	LinearLayout ll_BrareniaDong_Dong;
	@InjectView(R.id.flexibleDin_title_ll)
	LinearLayout flexibleDiningTitleLl;
	/**
	 * Titles of listGroups in the same order, so a picker index maps straight back to
	 * listGroups.get(which).
	 */
	String[] strs;

	long time;
	SharedPreferences user_login = null, user_token = null;
	/**
	 * Day-of-week defaults to 0 when no arguments are given; year and week are set from the clock
	 * in init and can be replaced by setParams.
	 */
	int currentYear = 0, currentWeek = 0, currentDayOfWeek = 0;

	/**
	 * Raw JSON text last rendered for each section; a null means nothing has been received yet,
	 * and refreshAll renders only once strRecipes is set.
	 */
	private String strRecipes;
	private String strSports;
	private String strSupplemnt;
	private String strOutDinner;

	/**
	 * Index order 0 to 3 is the meal index used by DateUtil.getMeal, iv_index, showRecipeItems and
	 * the check-flag keys.
	 */
	private static final String[] MEAL_NAMES = { "早餐", "午餐", "晚餐", "零食" };
	/**
	 * Meal names in display order, kept parallel to tempchildRecipes: entry k of one names the
	 * dishes in entry k of the other.
	 */
	private List<String> tempgroupRecipes = new ArrayList<String>();
	// 饭菜按餐别存储的
	private List<List<RecipeInfo>> childRecipes = new ArrayList<List<RecipeInfo>>();
	/**
	 * Filled by parserRecipe; showFoodPlan points childRecipes at this same list object, so later
	 * clearing affects both.
	 */
	private List<List<RecipeInfo>> tempchildRecipes = new ArrayList<List<RecipeInfo>>();

	/**
	 * showSportPlan points groupSports at tempgroupSports, so both names refer to one list after
	 * the first render.
	 */
	private List<SportTrack> groupSports = new ArrayList<SportTrack>();
	private List<SportTrack> tempgroupSports = new ArrayList<SportTrack>();

	private List<Product> listProducts = new ArrayList<Product>();
	private List<Product> templistProducts = new ArrayList<Product>();
	/**
	 * Meal index currently shown, 0 to 3; the showZao, showWu, showWan and showJia methods use it
	 * to skip redrawing the meal already shown, and shiDaGou toggles the flag at this index.
	 */
	private int iv_index = 0;
	private SharedPreferences spNotice = null;
	/**
	 * Per-meal check flags, loaded in init and toggled by shiDaGou, both through the same key
	 * format.
	 */
	private boolean[] mealChecked = { false, false, false, false };
	private SharedPreferences sp = null;
	ProgressDialog pd = null;
	/**
	 * Request code for the dish-details and change-food activities; the notice activity is started
	 * with the same value 0x20.
	 */
	int CHANGE_FOOD = 0x20;
	NetEngine netEngine = null;

	/**
	 * Groups the user has joined, refilled on each group-picker fetch; strs mirrors its titles.
	 */
	List<Groups> listGroups = new ArrayList<Groups>();

	/**
	 * Tells whether meal cambie1 belongs before meal cambie2: breakfast precedes everything, lunch
	 * precedes everything except breakfast, dinner precedes only snacks, and snacks never precede
	 * anything. For example ("晚餐", "零食") gives true, while ("零食", "晚餐") gives false.
	 */
	private boolean frontCanbie(String cambie1, String cambie2) {
		if ("早餐".equals(cambie1)) {
			return true;
		} else if ("午餐".equals(cambie1) && !"早餐".equals(cambie2)) {
			return true;
		} else if ("晚餐".equals(cambie1) && "零食".equals(cambie2)) {
			return true;
		}
		return false;
	}

	/**
	 * Opens per-user preference files, takes year and week from the clock, may launch the weekly
	 * reminder, loads the four meal check flags for this day, highlights the meal matching the
	 * current time and then sets up or hides the flexible-dining panel. It needs currentDayOfWeek
	 * from onCreate and the injected views, so it runs from onActivityCreated.
	 */
	private void init() {
		System.out.println("初始化的uid是====="+appConfig.getUid());
		// The file names include the uid, so check flags and reminder answers are kept apart for
		// each user.
		sp = getActivity().getSharedPreferences("myyesudoo_"+appConfig.getUid(),
				Context.MODE_PRIVATE);
		spNotice = getActivity().getSharedPreferences(
				"notice_"+appConfig.getUid(), Context.MODE_PRIVATE);
		currentYear = DateUtil.getYear(System.currentTimeMillis());
		currentWeek = DateUtil.getWeekofYear(System.currentTimeMillis());
		// The weekly reminder, once a week until it is told not to remind again: WeekWarnActivity
		// stores "continue" and the "<year>:<week>" it was answered in.
		if (spNotice.getBoolean("continue", true)
				&& !spNotice.getString("time", "").equals(currentYear + ":" + currentWeek)) {
			startActivity(new Intent(getActivity(), WeekWarnActivity.class));
		}
		// Keys have the form "b" + meal + year + "_" + week + "_" + day, for example meal 2, week
		// 7, day 3 gives "b2" then the year then "_7_3"; shiDaGou writes with the same format, so
		// the two must change together.
		mealChecked[0] = sp.getBoolean("b0" + currentYear + "_" + currentWeek
				+ "_" + currentDayOfWeek, false);
		mealChecked[1] = sp.getBoolean("b1" + currentYear + "_" + currentWeek
				+ "_" + currentDayOfWeek, false);
		mealChecked[2] = sp.getBoolean("b2" + currentYear + "_" + currentWeek
				+ "_" + currentDayOfWeek, false);
		mealChecked[3] = sp.getBoolean("b3" + currentYear + "_" + currentWeek
				+ "_" + currentDayOfWeek, false);
		// Cases 0 to 3 highlight one label and set iv_index; any other value leaves every label
		// unhighlighted and iv_index at its previous value.
		switch (DateUtil.getMeal()) {
		case 0:
			// 早餐
			iv_BrareniaSb_Zao.setImageResource(R.drawable.zao_font_pressed);
			iv_index = 0;
			break;
		case 1:
			// 午餐
			iv_BrareniaSb_Wu.setImageResource(R.drawable.wu_font_pressed);
			iv_index = 1;
			break;
		case 2:
			// 晚餐
			iv_BrareniaSb_Wan.setImageResource(R.drawable.wan_font_pressed);
			iv_index = 2;
			break;
		case 3:
			iv_BrareniaSb_Jia.setImageResource(R.drawable.jia_font_pressed);
			iv_index = 3;
			break;
		}

		// Under weight-loss plan A the flexible-dining title and tabs are hidden and no tabs are
		// created; otherwise the four tabs are built.
		if(App.isWeightloss()&&appConfig.isWeightLossPlanA()){
			flexibleDiningTitleLl.setVisibility(View.GONE);
			mFlexibleTabHost.setVisibility(View.GONE);
		}else{
			initFlexibleDining();
		}

	}

	private void initFlexibleDining() {
		// TabHost.setup() must be called before addTab when the host is not inside a TabActivity;
		// without it adding tabs fails.
		mFlexibleTabHost.setup();
		ImageView suitableIcon = new ImageView(getActivity());
		suitableIcon.setScaleType(ScaleType.CENTER_INSIDE);
		suitableIcon.setImageResource(R.drawable.suitable_icon_selector);
		// Each tab uses an icon-only indicator and shows an existing child view as its content, so
		// no content is created here.
		TabSpec suitableTabSpec = mFlexibleTabHost.newTabSpec("suitable")
				.setIndicator(suitableIcon).setContent(R.id.suitableTv);
		mFlexibleTabHost.addTab(suitableTabSpec);

		ImageView unsuitableIcon = new ImageView(getActivity());
		unsuitableIcon.setScaleType(ScaleType.CENTER_INSIDE);
		unsuitableIcon.setImageResource(R.drawable.unsuitable_icon_selector);
		TabSpec unsuitableTabSpec = mFlexibleTabHost.newTabSpec("unsuitable")
				.setIndicator(unsuitableIcon).setContent(R.id.unsuitableTv);
		mFlexibleTabHost.addTab(unsuitableTabSpec);

		ImageView tipsIcon = new ImageView(getActivity());
		tipsIcon.setScaleType(ScaleType.CENTER_INSIDE);
		tipsIcon.setImageResource(R.drawable.tips_icon_selector);
		TabSpec tipsTabSpec = mFlexibleTabHost.newTabSpec("tips")
				.setIndicator(tipsIcon).setContent(R.id.tipsTv);
		mFlexibleTabHost.addTab(tipsTabSpec);

		ImageView amountIcon = new ImageView(getActivity());
		amountIcon.setScaleType(ScaleType.CENTER_INSIDE);
		amountIcon.setImageResource(R.drawable.amount_icon_selector);
		TabSpec amountTabSpec = mFlexibleTabHost.newTabSpec("amount")
				.setIndicator(amountIcon).setContent(R.id.amountLl);
		mFlexibleTabHost.addTab(amountTabSpec);
	}

	/**
	 * Resets all four meal labels to their normal drawables; callers then set the selected one to
	 * pressed, and that order keeps exactly one highlighted.
	 */
	private void initIvBrareniaSb() {
		iv_BrareniaSb_Zao.setImageResource(R.drawable.zao_font_normal);
		iv_BrareniaSb_Wu.setImageResource(R.drawable.wu_font_normal);
		iv_BrareniaSb_Wan.setImageResource(R.drawable.wan_font_normal);
		iv_BrareniaSb_Jia.setImageResource(R.drawable.jia_font_normal);

	}

	/**
	 * Turns the joined-groups response array into Groups objects, mapping "nid", "title", "desc",
	 * "name", "img_url" and "created" into the constructor with fixed trailing values. A missing
	 * key in any element throws, and the callers then show no picker.
	 */
	final List<Groups> parserJson(String json) throws JSONException {
		JSONArray jarr = new JSONArray(json);
		List<Groups> list = new ArrayList<Groups>();
		for (int i = 0; i < jarr.length(); i++) {
			JSONObject j = jarr.getJSONObject(i);
			String gid = j.getString("nid");
			String title = j.getString("title");
			String created = j.getString("created");
			String content = j.getString("desc");
			String poster = j.getString("name");
			String avatar = j.getString("img_url");
			list.add(new Groups(gid, title, content, poster, avatar, created,
					"1", "", "", ""));
		}
		return list;
	}

	/**
	 * Each refresh method re-parses its stored raw string and hands it to the matching show
	 * method; malformed or empty text, such as the "" left where the response had null, raises
	 * JSONException, which is printed and leaves that section unchanged.
	 */
	private void refreshFlexibleDining() {
		try {
			showFlexibleDining(new JSONObject(strOutDinner));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void refreshFoodPlan() {
		try {
			showFoodPlan(new JSONArray(strRecipes));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	private void refreshSportPlan() {
		try {
			showSportPlan(new JSONArray(strSports));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	private void refreshSupplement() {
		try {
			showSupplement(new JSONObject(strSupplemnt));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Sends a meal share with year, weekday and week turned into strings; both outcomes dismiss
	 * the progress dialog if it is showing and show a toast.
	 */
	final void sharemeal(int gid, int year, int weekday, int week, String name,
			String content, String avatar, String poster, String created,
			boolean isChecked, NetEngine netEngine, ProgressDialog pd) {
		NetEngine.shareMeal("" + year, "" + weekday, "" + week, name, "",
				content, "", avatar, poster, created, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable arg0, String arg1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						MyToast.toast(getActivity(), "网络出错了", Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(String arg0) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						MyToast.toast(getActivity(), "分享餐成功", Toast.LENGTH_SHORT);
						// isChecked is the share dialog's checkbox; only when it was ticked does
						// success also open the share result screen.
						if (isChecked) {
							// 打开分享成功界面
							Intent intent = new Intent(getActivity(),
									ShareResultActivity.class);
							intent.putExtra("result", "succ");
							startActivity(intent);
						}
					}
				});
	}

	/**
	 * Sends a week-sport share; the avatar and poster arguments are passed through unchanged, and
	 * the callbacks follow the same dismiss, toast and optional result-screen pattern as
	 * sharemeal.
	 */
	final void shareweek(int year, int weekOfYear, String title,
			String content, String avatar, String poster,
			boolean isChecked, ProgressDialog pd) {
		NetEngine.shareWeek("" + year, "" + weekOfYear, "", title, "", content,
				avatar, poster, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable arg0, String arg1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						MyToast.toast(getActivity(), "网络出错了", Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(String arg0) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						MyToast.toast(getActivity(), "分享周运动成功", Toast.LENGTH_SHORT);
						if (isChecked) {
							Intent intent = new Intent(getActivity(),
									ShareResultActivity.class);
							intent.putExtra("result", "succ");
							startActivity(intent);
						}
					}
				});
	}

	/**
	 * Rebuilds the supplement rows from listProducts, at most the first three. For each of those
	 * rows the row icon is hidden, and the amount is shown with a unit word from getUnitString.
	 */
	private void showBuItems() {
		ll_BrareniaSb_Bu.removeAllViews();
		// Caps the count at three: five products give 3 rows, two products give 2, and an empty
		// list leaves the container empty.
		int temp = listProducts.size() > 3 ? 3 : listProducts.size();
		for (int i = 0; i < temp; i++) {
			Product p = listProducts.get(i);
			View inflate = View.inflate(getActivity(),
					R.layout.brarenia_buitem, null);
			if (i == 0) {
				((ImageView) inflate.findViewById(R.id.iv_buitem))
						.setVisibility(View.GONE);
			} else if (i == 1) {
				((ImageView) inflate.findViewById(R.id.iv_buitem))
						.setVisibility(View.GONE);
			} else if (i == 2) {
				((ImageView) inflate.findViewById(R.id.iv_buitem))
						.setVisibility(View.GONE);
			}
			TextView tv_bu_name = (TextView) inflate
					.findViewById(R.id.tv_bu_name);
			TextView tv_bu_amount = (TextView) inflate
					.findViewById(R.id.tv_bu_amount);
			tv_bu_name.setText(p.getProduct());
			String unit = getUnitString(p.getUnit());
			tv_bu_amount.setText(p.getAmount() + unit);
			// Weight 1 on each row lets the rows share the container's space.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
			ll_BrareniaSb_Bu.addView(inflate, params);
		}
	}

	/**
	 * Builds the flexible-dining panel from a FlexibleDining parsed from the object. The three
	 * text lists and the plate values are all set inside the check on getSuitables(), so a null
	 * there leaves the whole panel as it was.
	 */
	private void showFlexibleDining(JSONObject jsonObject) {
		FlexibleDining mFlexibleDining = new FlexibleDining(jsonObject);
		StringBuilder suitableSb = new StringBuilder();
		String[] suitables = mFlexibleDining.getSuitables();
		if (suitables != null) {
			for (int i = 0; i < suitables.length; i++) {
				String str = suitables[i];
				if (i != 0) {
					suitableSb.append("\n");
				}
				// Numbers start at 1 and lines are joined with newlines, so {"a","b"} becomes
				// "1.a\n2.b".
				suitableSb.append(i + 1 + "." + str);
			}
			mSuitableTv.setText(suitableSb.toString());

			StringBuilder unsuitableSb = new StringBuilder();
			String[] unsuitables = mFlexibleDining.getUnsuitables();
			for (int i = 0; i < unsuitables.length; i++) {
				String str = unsuitables[i];
				if (i != 0) {
					unsuitableSb.append("\n");
				}
				unsuitableSb.append(i + 1 + "." + str);
			}
			mUnsuitableTv.setText(unsuitableSb.toString());

			StringBuilder tipsSb = new StringBuilder();
			String[] tips = mFlexibleDining.getTips();
			for (int i = 0; i < tips.length; i++) {
				String str = tips[i];
				if (i != 0) {
					tipsSb.append("\n");
				}
				tipsSb.append(i + 1 + "." + str);
			}
			mTipsTv.setText(tipsSb.toString());

			// The plate view receives the eight food-group values in this fixed order.
			mPlateView.setValues(mFlexibleDining.getStarchyFood(),
					mFlexibleDining.getMeat(), mFlexibleDining.getFruit(),
					mFlexibleDining.getVegetableValue(),
					mFlexibleDining.getDrkgreenVegetable(),
					mFlexibleDining.getOrangeVegetable(),
					mFlexibleDining.getFungiAlgaes(),
					mFlexibleDining.getOtherVegetable());
		}
	}

	/**
	 * Parses the day's dishes into meal groups, rebuilds the dish list and shows the meal chosen
	 * by the current time.
	 */
	private void showFoodPlan(JSONArray jsonArray) {
		parserRecipe(jsonArray);
		// From here childRecipes and tempchildRecipes are the same list object, which
		// showRecipeItems reads by the index found in tempgroupRecipes.
		childRecipes = tempchildRecipes;
		int size = childRecipes.size();
		ll_BrareniaSb_Recipe.removeAllViews();
		// 获取是第几餐，显示哪一餐的饭菜
		int meal = DateUtil.getMeal();
		// The meal comes from the current time, and the list is left empty when the day has no
		// group for that meal.
		if (size != 0) {
			showRecipeItems(meal);
		}
	}

	// 显示饭菜,0--早餐，1--午餐，2--晚餐，3--加餐
	private void showRecipeItems(final int index) {
		// Lists the dishes of meal index (0 to 3) as rows, each opening the details screen on tap
		// and a menu from its menu area. The group is located by meal name because the groups hold
		// only the meals present that day, in frontCanbie order. Any exception is caught and
		// printed, leaving whatever rows were already added.
		try {
			// A day holds groups only for the meals it has, so the meal's group is found by name.
			int group = tempgroupRecipes.indexOf(MEAL_NAMES[index]);
			// A meal with no dishes that day gives -1, and no rows are added.
			if (group >= 0) {
				List<RecipeInfo> list = childRecipes.get(group);
				// Removes duplicates in place by RecipeInfo.equals: when entry i equals a later
				// entry, entry i is removed and i is stepped back, so the last copy survives. For
				// example [A, B, A] becomes [B, A]. This changes the stored group, so the
				// duplicates stay gone on later renders.
				for (int i = 0; i < list.size(); i++) {
					for (int j = i + 1; j < list.size(); j++) {
						if (list.get(i).equals(list.get(j))) {
							list.remove(i);
							i--;
							break;
						}
					}
				}

				for (int i = 0; i < list.size(); i++) {
					final RecipeInfo rinfo = list.get(i);
					View inflate = View.inflate(getActivity(),
							R.layout.brarenia_recipeitem, null);
					TextView tv_yesudoosb_recipe = (TextView) inflate
							.findViewById(R.id.tv_yesudoosb_recipe);
					// Compares the freshly inflated row's text with the food name; the thumbnail
					// is requested from NetEngine.HOST plus the thumb path whenever that text is
					// empty or different.
					String text = tv_yesudoosb_recipe.getText().toString();
					if (TextUtils.isEmpty(text)
							|| !text.equals(rinfo.getFoodname())) {
						ImageView iv = (ImageView) inflate
								.findViewById(R.id.iv_yesudoosb_recipe);
						ImageLoader.getInstance().displayImage(
								NetEngine.HOST + rinfo.getThumb(), iv,
								AsyncImageUtils.options);
					}
					TextView tv_yesudoosb_amount = (TextView) inflate
							.findViewById(R.id.tv_yesudoosb_amount);
					LinearLayout ll_showdialog = (LinearLayout) inflate
							.findViewById(R.id.ll_showdialog);
					tv_yesudoosb_recipe.setText(rinfo.getFoodname());
					tv_yesudoosb_amount.setText(rinfo.getAmount() + " 人份");
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
							1);
					// Tapping the row opens the details screen with the dish and isMyChoose set to
					// 1, under request code CHANGE_FOOD.
					inflate.setOnClickListener(new OnClickListener() {
						// 点击查看饭菜详情
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(getActivity(),
									NewRecipeDetailsActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("recipe", rinfo);
							bundle.putInt("isMyChoose", 1);
							intent.putExtras(bundle);
							startActivityForResult(intent, CHANGE_FOOD);
						}
					});
					ll_showdialog.setOnClickListener(new OnClickListener() {
						// 显示饭菜的菜单
						@Override
						public void onClick(View arg0) {
							showRecipeMenu(rinfo);
						}
					});
					ll_BrareniaSb_Recipe.addView(inflate, params);
				}
			}
		} catch (Exception e) {
			// Any failure while building the rows only prints a message, so the list can end up
			// partly filled.
			System.out.println("出异常了。。。。。。");
		}

	}

	// 饭菜的菜单：详情、换菜、收藏和分享
	void showRecipeMenu(final RecipeInfo rinfo) {
		// Builds the per-dish menu dialog whose eleven entries share one listener that branches on
		// the tapped view id. Each entry closes the menu, then runs details, change dish, collect
		// dish, collect meal, share week, share day, collect day, share dish or share meal.
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		View contentView = View.inflate(getActivity(), R.layout.menutitle, null);
		((TextView) contentView.findViewById(R.id.menutitlename)).setText(rinfo.getFoodname());
		OnClickListener entry = new OnClickListener() {
			// Each entry closes the menu first; year, week and day are read when it is tapped.
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String fid = rinfo.getFid();
				int uid = appConfig.getUid();
				switch (v.getId()) {
				// Opens the food info screen for the dish's fid inside this app's fragment stack.
				case R.id.menutitle9:
					startFragment(FoodInfoFragment.newInstance(fid));
					break;
				case R.id.menutitle10:
					Intent intent = new Intent(getActivity(), ChangeFoodActivity.class);
					intent.putExtra("fid", fid);
					intent.putExtra("foodname", rinfo.getFoodname());
					intent.putExtra("year", currentYear + "");
					intent.putExtra("week", currentWeek + "");
					intent.putExtra("xingqi", currentDayOfWeek + "");
					intent.putExtra("canbie", rinfo.getCanbie());
					intent.putExtra("unit", "L");
					intent.putExtra("amount", rinfo.getAmount());
					intent.putExtra("brarenia", true);
					// The result goes to the parent fragment; onResume reloads the plan.
					getParentFragment().startActivityForResult(intent, CHANGE_FOOD);
					getActivity().overridePendingTransition(R.anim.animation_right_in,
							R.anim.animation_left_out);
					break;
				case R.id.menutitle11:
					uploadfood(uid, fid, netEngine, pd);
					break;
				case R.id.menutitle12:
					uploadmeal(uid, currentYear, currentWeek, currentDayOfWeek,
							rinfo.getCanbie(), netEngine, pd);
					break;
				case R.id.menutitle1:
					// The two week-share entries differ only in isChecked, true here and false in
					// the next case, which decides whether the result screen opens on success.
					shareweek(currentYear, currentWeek, "", "", fid, "0", true, pd);
					break;
				case R.id.menutitle2:
					shareweek(currentYear, currentWeek, "", "", fid, "0", false, pd);
					break;
				case R.id.menutitle3:
				case R.id.menutitle8:
					// 分享今日食谱: an empty canbie shares the whole day
					sharemeal(uid, currentYear, currentWeek, currentDayOfWeek, "",
							netEngine, pd);
					break;
				case R.id.menutitle5:
					uploadday(uid, currentYear, currentWeek, currentDayOfWeek,
							netEngine, pd);
					break;
				case R.id.menutitle6:
					sharefood(uid, fid, pd);
					break;
				case R.id.menutitle7:
					sharemeal(uid, currentYear, currentWeek, currentDayOfWeek,
							rinfo.getCanbie(), netEngine, pd);
					break;
				}
			}
		};
		// Every id listed here must exist in the menutitle layout, since findViewById on a missing
		// id returns null and setOnClickListener would then throw.
		int[] ids = { R.id.menutitle9, R.id.menutitle10, R.id.menutitle11, R.id.menutitle12,
				R.id.menutitle1, R.id.menutitle2, R.id.menutitle3, R.id.menutitle5,
				R.id.menutitle6, R.id.menutitle7, R.id.menutitle8 };
		for (int id : ids) {
			contentView.findViewById(id).setOnClickListener(entry);
		}
		dialog.setView(contentView);
		dialog.show();
	}

	// 本周运动的菜单：收藏、分享
	void showWeekMenu() {
		// Week-sport menu titled with the current year and week; its two entries collect the week
		// or open the week share dialog, and each closes the menu first.
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		View contentView = View.inflate(getActivity(), R.layout.menutitlesport, null);
		((TextView) contentView.findViewById(R.id.menutitlename)).setText(currentYear
				+ "年  " + currentWeek + "周");
		contentView.findViewById(R.id.menutitle1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				uploadweek(currentYear, currentWeek, pd);
			}
		});
		contentView.findViewById(R.id.menutitle2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				shareweek(currentYear, currentWeek, pd);
			}
		});
		dialog.setView(contentView);
		dialog.show();
	}

	/**
	 * Rebuilds the sport rows from groupSports, at most three, showing name and duration in
	 * minutes. Tapping a row opens the notice screen and tapping its menu area opens the week
	 * menu; any exception only prints a message.
	 */
	private void showSportItems() {
		try {
			ll_BrareniaDong_Dong.removeAllViews();
			// Same three-row cap as the supplements: four items give 3 rows and none leaves the
			// container empty.
			int temp = groupSports.size() > 3 ? 3 : groupSports.size();
			for (int i = 0; i < temp; i++) {
				SportTrack s = groupSports.get(i);
				View inflate = View.inflate(getActivity(), R.layout.brarenia_dongitem, null);
				if (i == 0) {
					((ImageView) inflate.findViewById(R.id.iv_sportitem))
							.setVisibility(View.GONE);
				} else if (i == 1) {
					((ImageView) inflate.findViewById(R.id.iv_sportitem))
							.setVisibility(View.GONE);
				} else if (i == 2) {
					((ImageView) inflate.findViewById(R.id.iv_sportitem))
							.setVisibility(View.GONE);
				}
				TextView tv_sport_name = (TextView) inflate
						.findViewById(R.id.tv_sport_name);
				TextView tv_sport_amount = (TextView) inflate
						.findViewById(R.id.tv_sport_amount);
				tv_sport_name.setText(s.getSportName());
				tv_sport_amount.setText("  [ " + s.getSportDuration() + " 分钟]");
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				LinearLayout ll_showdialog = (LinearLayout) inflate
						.findViewById(R.id.ll_showdialog);
				inflate.setOnClickListener(new OnClickListener() {

					// 点击查看注意指南
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								NoticeActivity.class);
						startActivityForResult(intent, 0x20);
					}
				});
				ll_showdialog.setOnClickListener(new OnClickListener() {

					// 显示本周运动的菜单
					@Override
					public void onClick(View v) {
						showWeekMenu();
					}
				});
				ll_BrareniaDong_Dong.addView(inflate, params);
			}
		} catch (Exception e) {
			System.out.println("出异常了...");
		}

	}

	/**
	 * Parses the day's sports from "pa_name", "pa_type", "day", "duration" and "ex", then renders
	 * them. A JSONException part-way keeps the items parsed before it, so the list may be shorter
	 * than the array.
	 */
	private void showSportPlan(JSONArray jsonArray) {
		tempgroupSports.clear();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String pa_name = jsonObject.getString("pa_name");
				String pa_type = jsonObject.getString("pa_type");
				String day = jsonObject.getString("day");
				String duration = jsonObject.getString("duration");
				String ex = jsonObject.getString("ex");
				SportTrack sp = new SportTrack(pa_type, pa_name, "", day,
						duration, ex, "1");
				tempgroupSports.add(sp);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Aliases the parsed list so showSportItems reads the new data; tempgroupSports is cleared
		// at the next parse.
		groupSports = tempgroupSports;
		showSportItems();

	}

	/**
	 * Reads the "products" array and one "created" value shared by every product, then renders the
	 * rows. A missing key leaves whatever was added before the exception, and an empty list when
	 * "products" itself is missing.
	 */
	private void showSupplement(JSONObject jObject) {
		templistProducts.clear();
		try {
			JSONArray jarr = jObject.getJSONArray("products");
			String created = jObject.getString("created");
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject phone = jarr.getJSONObject(i);
				String code = phone.getString("code");
				String brand = phone.getString("brand");
				String unit = phone.getString("unit");
				String product = phone.getString("product");
				String amount = phone.getString("amount");
				String specification = phone.getString("specification");
				templistProducts.add(new Product(code, brand, unit, product,
						amount, specification, created));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		listProducts = templistProducts;
		showBuItems();

	}

	/**
	 * Maps a unit code to the Chinese measure word shown after the amount, for example amount "2"
	 * with "capsule" shows "2粒". An unknown or null unit gives an empty string, so only the number
	 * is shown.
	 */
	public String getUnitString(String unit) {
		String units = "";
		if ("tablet".equals(unit)) {
			units = "片";
		} else if ("capsule".equals(unit)) {
			units = "粒";
		} else if ("scoop".equals(unit)) {
			units = "勺";
		} else if ("serving".equals(unit)) {
			units = "份";
		} else if ("bag".equals(unit)) {
			units = "包";
		} else if ("package".equals(unit)) {
			units = "袋";
		} else if ("vial".equals(unit)) {
			units = "瓶";
		}
		return units;
	}

	@Override
	protected void initView() {
		super.initView();
		refreshAll();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		time = System.currentTimeMillis();
		pd = new ProgressDialog(getActivity());
		user_login = appConfig.context.getSharedPreferences("user_login",
				Context.MODE_PRIVATE);
		user_token = appConfig.context.getSharedPreferences("user_token",
				Context.MODE_PRIVATE);
		init();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			currentDayOfWeek = getArguments().getInt(ARG_DAY_OF_WEEK);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshOnline();
	}

	@SuppressWarnings("deprecation")
	protected void parse(String response) throws JSONException {
		if (response == null) {
			// With no network only a toast is shown and nothing is retried.
			if (Utils.isConnected()) {
				NetEngine.getSession(new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable arg0, String arg1) {
					}

					@Override
					public void onSuccess(String content) {
						Editor editor = user_login.edit();
						try {
							JSONObject jobject = new JSONObject(content);
							String uid = jobject.getString("uid");
							String user = jobject.getString("user");
							editor.putString("uid", uid);
							editor.putString("user", user);

							editor.commit();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				MyToast.toast(getActivity(), "请检查手机网络", Toast.LENGTH_SHORT);
			}
		} else {
			// A missing "food_plans" or "schedules" key, or a missing key for this day, throws
			// JSONException before any later section is read.
			JSONObject jsonObject = new JSONObject(response);
			JSONObject foodJson = jsonObject.getJSONObject("food_plans");
			// The day index is used as a string key, so day 3 reads food_plans["3"].
			String temp2 = foodJson.getString("" + currentDayOfWeek);
			// 判断本地存储的与网络请求不一致，相同就不需要做刷新动作
			String string = strRecipes;
			// getString on a non-string value returns its JSON text, so equal text means nothing
			// changed and the section is not rebuilt.
			if (string == null || !string.equals(temp2)) {
				strRecipes = temp2;
				refreshFoodPlan();
			}
			JSONObject sportJson = jsonObject.getJSONObject("schedules");
			System.out.println("运动的数据是------------〉" + sportJson.toString());
			temp2 = sportJson.getString("" + currentDayOfWeek);
			if (strSports == null || !strSports.equals(temp2)) {
				strSports = temp2;
				refreshSportPlan();
			}
			String anssupplemnt = jsonObject
					.getString("supplement_product");
			if (strSupplemnt == null || !strSupplemnt.equals(anssupplemnt)) {
				strSupplemnt = anssupplemnt;
				refreshSupplement();
			}

			String outDinner = jsonObject.getString("eating_out");
			if (strOutDinner == null || !strOutDinner.equals(outDinner)) {
				strOutDinner = outDinner;
				refreshFlexibleDining();
			}

			try {
				// Deletes every JSONData row, not only this user's, before storing the single new
				// row, so the table holds one row after each successful parse.
				mainActivity.getHelper().getRuntimeExceptionDao(JSONData.class)
						.deleteBuilder().delete();// 删除数据库中全部数据
				// The second key is year, week and day concatenated without separators, stored
				// together with the uid and the eating-out text.
				JSONData mJsonData = new JSONData("", "day_flexible_dining", ""
						+ currentYear + currentWeek + currentDayOfWeek,
						appConfig.getUid(), strOutDinner);
				mainActivity.getHelper().getRuntimeExceptionDao(JSONData.class).create(
						mJsonData);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Groups the day's dishes by meal name ("canbie"): a new meal is inserted at the position
	 * frontCanbie gives, and a known meal gets the dish appended to its group. Both lists are
	 * cleared first, and a JSONException part-way keeps the dishes parsed before it.
	 */
	protected void parserRecipe(JSONArray jarray) {
		tempgroupRecipes.clear();
		tempchildRecipes.clear();
		RecipeInfo rinfo = null;
		try {
			JSONObject j = null;
			for (int i = 0; i < jarray.length(); i++) {
				j = jarray.getJSONObject(i);
				String foodname = j.getString("food_name");
				String amount = j.getString("amount");
				String canbie = j.getString("canbie");
				String thumb = j.getString("thumb");
				String nid = j.getString("nid");
				rinfo = new RecipeInfo(foodname, amount, canbie, thumb, nid);
				// A first dish of a new meal needs a new group at the right place; later dishes of
				// that meal go to the branch below.
				if (!tempgroupRecipes.contains(rinfo.getCanbie())) {
					int temp = 0;
					// temp ends at the first group the new meal belongs before, or at the list
					// size when there is none. For example with [午餐, 零食] and a new 晚餐: k=0 gives
					// false so temp becomes 1, k=1 gives true so temp stays 1, and the result is
					// [午餐, 晚餐, 零食].
					for (int k = 0; k < tempgroupRecipes.size(); k++) {
						if (frontCanbie(rinfo.getCanbie(), tempgroupRecipes
								.get(k))) {
							temp = k;
							break;
						} else {
							temp++;
						}
					}
					// The name and its one-dish list are inserted at the same index, which keeps
					// the two lists parallel.
					tempgroupRecipes.add(temp, rinfo.getCanbie());
					List<RecipeInfo> list = new ArrayList<RecipeInfo>();
					list.add(rinfo);
					tempchildRecipes.add(temp, list);
				} else {
					// Meal names are unique in tempgroupRecipes, so exactly one group receives the
					// dish.
					for (int z = 0; z < tempgroupRecipes.size(); z++) {
						if (rinfo.getCanbie().equals(tempgroupRecipes.get(z))) {
							tempchildRecipes.get(z).add(rinfo);
						}
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Re-renders all four sections from the stored strings, but only once strRecipes is non-null;
	 * the other three are assumed present at the same time.
	 */
	public void refreshAll() {
		if (strRecipes != null) {

			refreshFoodPlan();
			refreshSportPlan();
			refreshSupplement();
			refreshFlexibleDining();
		}
	}

	/**
	 * Fetches the joined groups, fills listGroups and strs, and then shows the week-share group
	 * picker. A failed request and a parse error are both ignored, so no picker appears and the
	 * progress dialog is left as it was.
	 */
	protected void refreshGroupWeeks(final int year, final int weekOfYear,
			final String name, final String content, final String avatar,
			final String poster, final boolean isChecked,
			final NetEngine netEngine, final ProgressDialog pd) {
		listGroups.clear();
		NetEngine.getMyJoinedGroups(appConfig.getUid(), 1, 100, 0,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable arg0, String arg1) {
					}

					@Override
					public void onSuccess(String response) {
						System.out.println(response);
						try {
							// 我加入的组，选一个分享
							listGroups.addAll(parserJson(response));
							// strs is rebuilt from the complete list, so its indexes match
							// listGroups for the picker.
							strs = new String[listGroups.size()];
							for (int i = 0; i < strs.length; i++) {
								strs[i] = listGroups.get(i).title;
							}
							showAlertWeekMeal(year, weekOfYear, name, content, avatar,
									poster, isChecked, pd);
						} catch (JSONException e) {
						}
					}

				});

	}

	/**
	 * Same group fetch as refreshGroupWeeks, ending in the meal-share picker, with all share
	 * arguments carried through unchanged.
	 */
	protected void refreshGroups(final int gid, final int year,
			final int weekday, final int week, final String name,
			final String content, final String avatar, final String poster,
			final String created, final boolean isChecked,
			final NetEngine netEngine, final ProgressDialog pd) {
		listGroups.clear();
		NetEngine.getMyJoinedGroups(appConfig.getUid(), 1, 100, 0,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable arg0, String arg1) {
					}

					@Override
					public void onSuccess(String response) {
						System.out.println(response);
						try {
							// 我加入的组，选一个分享
							listGroups.addAll(parserJson(response));
							strs = new String[listGroups.size()];
							for (int i = 0; i < strs.length; i++) {
								strs[i] = listGroups.get(i).title;
							}
							showAlertMeal(gid, year, weekday, week, name, content,
									avatar, poster, created, isChecked, netEngine, pd);
						} catch (JSONException e) {
						}
					}

				});

	}

	/**
	 * Same group fetch, ending in the dish-share picker; flag and the other arguments are carried
	 * through.
	 */
	protected void refreshGroups(final int flag, final String name,
			final String content, final String avatar, final String poster,
			final String created, final boolean isChecked, final ProgressDialog pd) {
		listGroups.clear();
		NetEngine.getMyJoinedGroups(appConfig.getUid(), 1, 100, 0,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable arg0, String arg1) {
					}

					@Override
					public void onSuccess(String response) {
						System.out.println(response);
						try {
							// 我加入的组，选一个分享
							listGroups.addAll(parserJson(response));
							strs = new String[listGroups.size()];
							for (int i = 0; i < strs.length; i++) {
								strs[i] = listGroups.get(i).title;
							}
							showAlert(flag, name, content, avatar, poster, created,
									isChecked, pd);
						} catch (JSONException e) {
						}
					}

				});

	}

	/**
	 * Copies the JSON text, replacing each null literal outside string values with an empty string
	 * and leaving quoted text unchanged. For example {"a":null,"b":"null"} becomes
	 * {"a":"","b":"null"}.
	 */
	private static String replaceBareNulls(String json) {
		StringBuilder sb = new StringBuilder(json.length());
		boolean inString = false;
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (inString) {
				sb.append(c);
				// A backslash inside a string copies the next character too, so an escaped quote
				// such as \" does not end the string.
				if (c == '\\' && i + 1 < json.length()) {
					sb.append(json.charAt(++i));
				} else if (c == '"') {
					inString = false;
				}
			} else if (c == '"') {
				inString = true;
				sb.append(c);
			} else if (json.startsWith("null", i)) {
				sb.append("\"\"");
				i += 3;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public void refreshOnline() {
		// The request uses this week from the clock, not currentYear and currentWeek, which
		// setParams can change.
		final String sc_year = "" + DateUtil.getYear(System.currentTimeMillis());
		final String sc_week = "" + DateUtil.getWeekofYear(System.currentTimeMillis());
		if (Utils.isConnected()) {
			// The response is parsed only on success; a failed request is ignored and the screen
			// keeps its current data.
			NetEngine.getMyBrarenia("" + appConfig.getUid(), sc_year, sc_week, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable arg0, String arg1) {
				}

				@Override
				public void onSuccess(String content) {
					// Turns every JSON null into an empty string before parsing. Only bare null
					// tokens outside string values are replaced.
					content=replaceBareNulls(content);
					try {
						parse(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});
		} else {
			MyToast.toast(getActivity(), "请检查手机网络", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Year, week and day are always replaced. Each string is updated when it differs from the
	 * current field, and re-rendered once the view exists.
	 */
	public  void setParams(String strRecipes, String strSports,
			String strSupplemnt, String strOutDinner, int currentYear,
			int currentWeek, int currentDayOfWeek) {
		this.currentYear = currentYear;
		this.currentWeek = currentWeek;
		this.currentDayOfWeek = currentDayOfWeek;

		// TextUtils.equals treats two nulls as equal, so passing null where null is stored causes
		// no re-render.
		if (!TextUtils.equals(this.strRecipes, strRecipes)) {
			this.strRecipes = strRecipes;
			// Without a view the new string is only stored; initView then renders it through
			// refreshAll.
			if (getView() != null) {
				refreshFoodPlan();
			}
		}

		if (!TextUtils.equals(this.strSports, strSports)) {
			this.strSports = strSports;
			if (getView() != null) {
				refreshSportPlan();
			}
		}

		if (!TextUtils.equals(this.strSupplemnt, strSupplemnt)) {
			this.strSupplemnt = strSupplemnt;
			if (getView() != null) {
				refreshSupplement();
			}
		}

		if (!TextUtils.equals(this.strOutDinner, strOutDinner)) {
			this.strOutDinner = strOutDinner;
			if (getView() != null) {
				refreshFlexibleDining();
			}
		}
	}

	// 显示分享食谱的菜单
	void sharefood(final int gid, final String name,
			final ProgressDialog pd) {
		// Opens the dish share dialog with three targets: direct post, one joined group, or a
		// joined group with the extra flag "1". Only the direct post shows the progress dialog
		// here; the group paths show it after a group is picked.
		final Dialog myDialog = new Dialog(getActivity(), R.style.dialog);
		Window dialogWindow = myDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Makes the dialog window slightly transparent.
		lp.alpha = 0.9f;
		dialogWindow.setAttributes(lp);
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.sharemenu, null);
		final TextView menutitlename = (TextView) view.findViewById(R.id.menutitlename);
		menutitlename.setText("分享食谱");
		final View et_share = view.findViewById(R.id.et_share);
		final View wb_share = view.findViewById(R.id.wb_share);
		final View og_share = view.findViewById(R.id.og_share);
		final View wbog_share = view.findViewById(R.id.wbog_share);
		final CheckBox cb_sharemenu = (CheckBox) view
				.findViewById(R.id.cb_sharemenu);
		// Each target reads the typed text and the checkbox at tap time, not when the dialog was
		// built.
		wb_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
				pd.show();
				// The typed text is sent as the content; "1" posts it on my home page.
				sharefood(gid, name,
						((EditText) et_share).getText().toString(), "",
						"", "1",
						cb_sharemenu.isChecked(), pd);
			}
		});
		// og_share and wbog_share run the same group fetch and differ only in the "0" or "1"
		// passed on.
		og_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
				// 分享到我加入的一个组
				refreshGroups(gid, name,
						((EditText) et_share).getText().toString(), "",
						"", "0",
						cb_sharemenu.isChecked(), pd);
			}
		});
		wbog_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
				refreshGroups(gid, name,
						((EditText) et_share).getText().toString(), "",
						"", "1",
						cb_sharemenu.isChecked(), pd);
			}
		});
		myDialog.setContentView(view);
		myDialog.show();
	}

	void sharefood(final int gid, final String name,
			final String content, final String avatar, final String poster,
			final String created, final boolean isChecked,
			final ProgressDialog pd) {
		// Sends the dish share; the success and failure handling follows the same pattern as the
		// meal and week shares.
		NetEngine.shareFood(name, "", content, "", avatar, poster, created,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable arg0, String arg1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						MyToast.toast(getActivity(), "网络出错了", Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(String arg0) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						MyToast.toast(getActivity(), "分享食谱成功", Toast.LENGTH_SHORT);
						if (isChecked) {
							// 打开分享成功界面
							Intent intent = new Intent(getActivity(),
									ShareResultActivity.class);
							intent.putExtra("result", "succ");
							startActivity(intent);
						}
					}
				});
	}

	// 分享餐
	void sharemeal(final int gid, final int year, final int weekday,
			final int week, final String name, final NetEngine netEngine,
			final ProgressDialog pd) {
		// Meal share dialog with the same three targets as the dish share dialog; the typed text
		// becomes the content and "1" or "0" is passed in the created position.
		final Dialog myDialog = new Dialog(getActivity(), R.style.dialog);
		Window dialogWindow = myDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.alpha = 0.9f;
		dialogWindow.setAttributes(lp);
		View view = View.inflate(getActivity(), R.layout.sharemenu, null);
		TextView menutitlename = (TextView) view.findViewById(R.id.menutitlename);
		menutitlename.setText("分享食谱");
		final View et_share = view.findViewById(R.id.et_share);
		final View wb_share = view.findViewById(R.id.wb_share);
		final View og_share = view.findViewById(R.id.og_share);
		final View wbog_share = view.findViewById(R.id.wbog_share);
		final CheckBox cb_sharemenu = (CheckBox) view
				.findViewById(R.id.cb_sharemenu);
		wb_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
				pd.show();
				// The direct post shows the progress dialog first, so the callbacks in the network
				// sharemeal have one to dismiss.
				sharemeal(gid, year, weekday, week, name,
						((EditText) et_share).getText().toString(), "", "", "1",
						cb_sharemenu.isChecked(), netEngine, pd);
			}
		});
		og_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
				refreshGroups(gid, year, weekday, week, name,
						((EditText) et_share).getText().toString(), "", "", "0",
						cb_sharemenu.isChecked(), netEngine, pd);
			}
		});
		wbog_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
				refreshGroups(gid, year, weekday, week, name,
						((EditText) et_share).getText().toString(), "", "", "1",
						cb_sharemenu.isChecked(), netEngine, pd);
			}
		});
		myDialog.setContentView(view);
		myDialog.show();
	}

	// 分享周运动
	void shareweek(final int year, final int weekOfYear,
			final ProgressDialog pd) {
		// Week-sport share dialog; every target uses the title "分享了 " plus
		// DateUtil.getProgramOfDay(0) and the typed text as content.
		final Dialog myDialog = new Dialog(getActivity(), R.style.dialog);
		Window dialogWindow = myDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.alpha = 0.9f;
		dialogWindow.setAttributes(lp);
		View view = View.inflate(getActivity(), R.layout.sharemenu, null);
		TextView menutitlename = (TextView) view.findViewById(R.id.menutitlename);
		menutitlename.setText("分享周运动");
		final View et_share = view.findViewById(R.id.et_share);
		final View wb_share = view.findViewById(R.id.wb_share);
		final View og_share = view.findViewById(R.id.og_share);
		final View wbog_share = view.findViewById(R.id.wbog_share);
		final CheckBox cb_sharemenu = (CheckBox) view
				.findViewById(R.id.cb_sharemenu);
		wb_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
				pd.show();
				shareweek(year, weekOfYear, "分享了 " + DateUtil.getProgramOfDay(0),
						((EditText) et_share).getText().toString(), "", "1",
						cb_sharemenu.isChecked(), pd);
			}
		});
		og_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
				// The group targets pass the netEngine field, which refreshGroupWeeks accepts and
				// does not use in the shown code.
				refreshGroupWeeks(year, weekOfYear, "分享了 " + DateUtil.getProgramOfDay(0),
						((EditText) et_share).getText().toString(), "", "0",
						cb_sharemenu.isChecked(), netEngine, pd);
			}
		});
		wbog_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
				refreshGroupWeeks(year, weekOfYear, "分享了 " + DateUtil.getProgramOfDay(0),
						((EditText) et_share).getText().toString(), "", "1",
						cb_sharemenu.isChecked(), netEngine, pd);
			}
		});
		myDialog.setContentView(view);
		myDialog.show();
	}

	/**
	 * Toggles the check flag of the meal being shown and commits it at once under the key format
	 * used by init, for example meal 1, week 7, day 3 gives "b1" then the year then "_7_3".
	 */
	public void shiDaGou(View v) {
		mealChecked[iv_index] = !mealChecked[iv_index];
		sp.edit().putBoolean(
				"b" + iv_index + currentYear + "_" + currentWeek + "_"
						+ currentDayOfWeek, mealChecked[iv_index]).commit();
	}

	protected void showAlert(final int flag, final String name,
			final String content, final String avatar, final String poster,
			final String created, final boolean isChecked, final ProgressDialog pd) {
		// Lists strs and shares the dish to the chosen group, whose nid is passed in the poster
		// position; a tap shows the progress dialog before the request.
		new AlertDialog.Builder(getActivity())
				.setItems(
						strs,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The items are the titles of listGroups, in its order; the
								// chosen group is shared to.
								pd.show();
								sharefood(flag, name, content, avatar,
										"" + listGroups.get(which).nid, created, isChecked, pd);
							}
						}).show();
	}

	protected void showAlertMeal(final int gid, final int year,
			final int weekday, final int week, final String name,
			final String content, final String avatar, final String poster,
			final String created, final boolean isChecked, final NetEngine netEngine,
			final ProgressDialog pd) {
		// Meal-share picker; the chosen group's nid goes in the poster position of the network
		// sharemeal.
		new AlertDialog.Builder(getActivity())
				.setItems(
						strs,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								pd.show();
								sharemeal(gid, year, weekday, week, name,
										content, avatar, "" + listGroups.get(which).nid,
										created, isChecked, netEngine, pd);
							}
						}).show();
	}

	protected void showAlertWeekMeal(final int year, final int weekOfYear,
			final String name, final String content, final String avatar,
			final String poster, final boolean isChecked, final ProgressDialog pd) {
		// Week-share picker; the chosen group's nid goes in the avatar position, and poster
		// carries the "0" or "1" flag.
		new AlertDialog.Builder(getActivity())
				.setItems(
						strs,
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								pd.show();
								shareweek(year, weekOfYear, name, content,
										"" + listGroups.get(which).nid, poster, isChecked, pd);
							}
						}).show();
	}

	void showJia() {
		// Acts only when another meal is shown; the labels are reset before the extra-meal label
		// is set to pressed.
		if (iv_index != 3) {
			iv_index = 3;
			initIvBrareniaSb();
			// 显示加餐
			showRecipe(3);
			iv_BrareniaSb_Jia.setImageResource(R.drawable.jia_font_pressed);
		}
	}

	// 显示相应时间的饭菜
	public void showRecipe(int time) {
		// Clears the rows before showRecipeItems adds the chosen meal's rows, since that method
		// does not clear them itself.
		ll_BrareniaSb_Recipe.removeAllViews();
		showRecipeItems(time);
	}

	void showWan() {
		if (iv_index != 2) {
			iv_index = 2;
			// 显示晚餐
			initIvBrareniaSb();
			showRecipe(2);
			iv_BrareniaSb_Wan.setImageResource(R.drawable.wan_font_pressed);
		}
	}

	void showWu() {
		if (iv_index != 1) {
			iv_index = 1;
			// 显示午餐
			initIvBrareniaSb();
			showRecipe(1);
			iv_BrareniaSb_Wu.setImageResource(R.drawable.wu_font_pressed);
		}
	}

	void showZao() {
		// Prints the group count of the day on every call, including when breakfast is already
		// shown.
		System.out.println("" + childRecipes.size());
		if (iv_index != 0) {
			iv_index = 0;
			initIvBrareniaSb();
			// 显示早餐
			showRecipe(0);
			iv_BrareniaSb_Zao.setImageResource(R.drawable.zao_font_pressed);
		}
	}

	// 收藏某一天食谱
	void uploadday(final int gid, final int year, final int weekday,
			final int week, final NetEngine netEngine, final ProgressDialog pd) {
		// Collects a whole day; both callbacks dismiss the progress dialog if it is showing and
		// show a toast.
		NetEngine.uploadCollectDay("" + gid, "" + year, "" + weekday, "" + week,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable arg0, String arg1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						MyToast.toast(getActivity(), "网络出错了", Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(String arg0) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						MyToast.toast(getActivity(), "收藏食谱成功", Toast.LENGTH_SHORT);
					}
				});
	}

	// 收藏食谱
	void uploadfood(final int flag, final String name,
			final NetEngine netEngine, final ProgressDialog pd) {
		// Collects one dish by the flag and name strings passed in; the menu passes the uid and
		// the dish fid.
		NetEngine.uploadCollectFood("" + flag, name, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				MyToast.toast(getActivity(), "网络出错了", Toast.LENGTH_SHORT);
			}

			@Override
			public void onSuccess(String arg0) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				MyToast.toast(getActivity(), "收藏食谱成功", Toast.LENGTH_SHORT);
			}
		});
	}

	// 收藏某一餐
	void uploadmeal(final int gid, final int year, final int weekday,
			final int week, final String name, final NetEngine netEngine,
			final ProgressDialog pd) {
		// Collects one meal, identified by the four numbers as strings plus the meal name.
		NetEngine.uploadCollectMeal("" + gid, "" + year, "" + weekday,
				"" + week, name, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable arg0, String arg1) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						MyToast.toast(getActivity(), "网络出错了", Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(String arg0) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						MyToast.toast(getActivity(), "收藏食谱成功", Toast.LENGTH_SHORT);
					}
				});
	}

	// 收藏某一周
	void uploadweek(final int year, final int weekOfYear,
			final ProgressDialog pd) {
		// Collects the current user's week by uid, year and week.
		NetEngine.uploadCollectWeek("" + appConfig.getUid(), "" + year, ""
				+ weekOfYear, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				MyToast.toast(getActivity(), "网络出错了", Toast.LENGTH_SHORT);
			}

			@Override
			public void onSuccess(String arg0) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				MyToast.toast(getActivity(), "收藏周运动成功", Toast.LENGTH_SHORT);
			}
		});
	}
}
