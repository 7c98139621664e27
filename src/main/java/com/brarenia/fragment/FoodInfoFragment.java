/*
 * Shows one food's details: picture, amount and flavor, ingredient groups, directions and a
 * nutrition table. The food arrives either as a serialized FoodInfo or as an id string in the
 * arguments, both read in onCreate. initView creates the progress dialog and then calls
 * controlSystem, which either fetches and parses the food by id or shows the passed FoodInfo at
 * once. showData fills the views and appends display strings to list, which FoodInfoAdapter shows
 * two per row. A menu button posts the current food to the collection service, and the 悦份 row
 * opens an explanation dialog.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.database.FoodInfo;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.MyToast;
import com.brarenia.view.ScrollListView;
import com.brarenia.yymadult.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@FLayout(R.layout.food_info)
public class FoodInfoFragment extends FakeActionBarFragment {
	/**
	 * These view fields are assigned by FoodInfoFragment$$ViewInjector.inject and nulled by its
	 * reset, which reach them directly and so need them non-private.
	 */
	ImageView iv_Pic;
	TextView tv_FoodAmount;
	TextView tv_Detail;
	TextView tv_Detail1;
	TextView tv_Detail2;
	TextView tv_FoodDirection;
	ScrollListView slv = null;
	public static final String PARAM_FOOD_INFO = "food_info";
	public static final String PARAM_FID = "fid";
	/**
	 * Set from the arguments in onCreate; when non-empty, controlSystem fetches the food by this
	 * id instead of showing foodInfo directly.
	 */
	String fid;
	/**
	 * Comes from the arguments or is replaced by parseJson after a fetch; the collect button does
	 * nothing while it is null.
	 */
	FoodInfo foodInfo;
	LayoutInflater inflater = null;
	private FoodInfoAdapter adapter = null;
	/**
	 * Display strings built by showData; FoodInfoAdapter reads this field directly for its count
	 * and rows.
	 */
	List<String> list = null;
	/**
	 * Shared by the fetch and the upload, whose onStart shows it and onFinish dismisses it.
	 */
	ProgressDialog pd = null;

	/**
	 * Sets up the table, then loads the food. With a non-empty fid it fetches JSON, shows a toast
	 * on network failure or bad JSON, and calls showData on success. Otherwise it shows the
	 * FoodInfo from the arguments directly.
	 */
	private void controlSystem() {
		inflater = getActivity().getLayoutInflater();
		adapter = new FoodInfoAdapter(this);
		// list must exist before setAdapter, since the list view may call getCount, which reads
		// list.size().
		list = new ArrayList<String>();
		slv.setAdapter(adapter);
		if (!TextUtils.isEmpty(fid))
			NetEngine.getFoodInfomatino(fid, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					MyToast.toast(getActivity(), getResources().getString(R.string.check_network),
							Toast.LENGTH_SHORT);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					pd.dismiss();
				}

				// The handler calls onStart before the request and onFinish after success or
				// failure, so the dialog covers the whole request.
				@Override
				public void onStart() {
					super.onStart();
					pd.setMessage("正在获取,请稍后...");
					pd.show();
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						// parseJson throws on any missing key; foodInfo is then left unchanged and
						// the query_failed toast appears instead of showData running.
						foodInfo = parseJson(content);
						showData();
					} catch (JSONException e) {
						e.printStackTrace();
						MyToast.toast(getActivity(),
								getResources().getString(R.string.query_failed),
								Toast.LENGTH_SHORT);
					}

				}

			});
		else
			showData();
	}

	/**
	 * Leaves fid null, so controlSystem shows this FoodInfo without a network call.
	 */
	public static FoodInfoFragment newInstance(FoodInfo foodInfo) {
		FoodInfoFragment fragment = new FoodInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(PARAM_FOOD_INFO, foodInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Leaves foodInfo null until the fetch for this id succeeds.
	 */
	public static FoodInfoFragment newInstance(String fid) {
		FoodInfoFragment fragment = new FoodInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString(PARAM_FID, fid);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Reads every field with getString, which throws JSONException when a key is absent. Picture
	 * and thumb are joined as "picture;thumb", and amount factor and serving unit as
	 * "factor;unit". For example "a.jpg" and "b.jpg" give "a.jpg;b.jpg", and showData later takes
	 * the part before the first ';'.
	 */
	final FoodInfo parseJson(String content) throws JSONException {
		FoodInfo foodInfo = null;

		JSONObject object = new JSONObject(content);
		String nid = object.getString("nid"), foodName = object
				.getString("food_name"), pictureUrl = object
				.getString("picture")
				+ ";" + object.getString("thumb"), amountFactor = object
				.getString("amount_factor"), servingUnit = object
				.getString("serving_unit"), flavor = object.getString("flavor"), ingredientsDetails = object
				.getString("ingredients_details"), directions = object
				.getString("directions"), starchy_foods = object
				.getString("starchy_foods"), meats = object.getString("meats"), soy = object
				.getString("soy"), vegetables = object.getString("vegetables"), fruits = object
				.getString("fruits"), milk = object.getString("milk"), whole_grains = object
				.getString("whole_grains"), drybeans_peas = object
				.getString("drybeans_peas"), starchy_vegetables = object
				.getString("starchy_vegetables"), orange_vegetables = object
				.getString("orange_vegetables"), drkgreen_vegetables = object
				.getString("drkgreen_vegetables"), fungi_algae = object
				.getString("fungi_algae"), other_vegetables = object
				.getString("other_vegetables"), solid_fats = object
				.getString("solid_fats"), added_sugars = object
				.getString("added_sugars"), alcohol = object.getString("alcohol"), calories = object
				.getString("calories"), protein = object.getString("protein"), carbohydrate = object
				.getString("carbohydrate"), fat = object.getString("fat");

		foodInfo = new FoodInfo(nid, foodName, pictureUrl, amountFactor + ";" + servingUnit,
				flavor, ingredientsDetails, directions, starchy_foods, meats, soy, vegetables, fruits,
				milk, whole_grains, drybeans_peas, starchy_vegetables, orange_vegetables,
				drkgreen_vegetables, fungi_algae, other_vegetables, solid_fats, added_sugars, alcohol,
				calories, protein, carbohydrate, fat, "");
		return foodInfo;
	}

	/**
	 * Posts the user id as a decimal string together with the food id. A failed request only
	 * dismisses the dialog.
	 */
	final void uploadfood(int uid, String fid) {
		NetEngine.uploadCollectFood(uid + "", fid, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
			}

			@Override
			public void onStart() {
				super.onStart();
				pd.setMessage("正在上传,请稍后...");
				pd.show();
			}

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// The check is exact, so any other reply body, including "[true]" with whitespace,
				// shows 已收藏 instead of upload_success.
				if ("[true]".equals(result)) {
					MyToast.toast(getActivity(), getResources().getString(R.string.upload_success),
							Toast.LENGTH_SHORT);
				} else {
					MyToast.toast(getActivity(), "已收藏", Toast.LENGTH_SHORT);
				}
			}

		});
	}

	/**
	 * Percent-encodes the first run of characters in the range 一 to 龥 as UTF-8 and replaces every
	 * occurrence of that run; a later, different run stays raw. For example "/img/鸡蛋.jpg" becomes
	 * "/img/%E9%B8%A1%E8%9B%8B.jpg", and a URL with no such run is returned unchanged.
	 */
	public String getURL(String url) {
		try {
			Matcher matcher = Pattern.compile("([一-龥]+)").matcher(url);
			if (matcher.find()) {
				String chinese = matcher.group();
				chinese = URLEncoder.encode(chinese, "UTF-8");
				url = url.replace(matcher.group(), chinese);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	@Override
	protected void initView() {
		// The dialog must exist before controlSystem, because the fetch's onStart shows it.
		pd = new ProgressDialog(getActivity());
		controlSystem();
	}

	@Override
	protected void setupMenu() {
		// onStart rebuilds the bar through setupAllMenu, so the 收藏 button is added with the menu.
		super.setupMenu();
		addRightBt(R.drawable.ic_menu_collect, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Before a fetch succeeds foodInfo is null, so the tap is ignored.
				if (foodInfo != null)
					uploadfood(appConfig.getUid(), foodInfo.getNid());
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both keys are read whichever factory was used; the key that was not set comes back null.
		if (null != getArguments()) {
			fid = getArguments().getString(PARAM_FID);
			foodInfo = (FoodInfo) getArguments().getSerializable(PARAM_FOOD_INFO);
		}
	}

	/**
	 * Fills every view from foodInfo, so foodInfo must be non-null here. It appends its rows to
	 * list rather than replacing them, then notifies the adapter.
	 */
	public void showData() {
		// A new listener on each call still shares the static record of shown URIs, so an image
		// already faded in is not animated again.
		AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();

		setTitle(foodInfo.getFood_name());
		// Only the first ';'-separated part is loaded, which for parsed data is the full picture
		// rather than the thumb; the host is prefixed and getURL encodes any Chinese run.
		App.imageLoader.displayImage(getURL(NetEngine.HOST + foodInfo.getPicture().split(";")[0]), iv_Pic,
				AsyncImageUtils.options, displayListener);
		iv_Pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), PictureShowActivity.class);
	        	intent.putExtra("url", getURL(NetEngine.HOST + foodInfo.getPicture().split(";")[0]));
				startActivity(intent);
			}
		});

		// Built as HTML so the amount and flavor show in color. The amount is the part of
		// amount_factor before the first ';', which for parsed data is the factor without the
		// serving unit.
		String foodamount = getString(R.string.food_quantity_with_colon)
				+ "<font color='#E65037'>" + foodInfo.getAmount_factor().split(";")[0] + "</font>"
				+ getString(R.string.food_amount)

				+ "     " + getString(R.string.food_flavor_with_colon)
				+ "<font color='#E65037'>" + foodInfo.getFlavor() + "</font>";
		tv_FoodAmount.setText(Html.fromHtml(foodamount));

		String idnum = foodInfo.getIngredients_details();
		// The last character is dropped before splitting on the full-width "；", so "A；B；" gives
		// ["A", "B"]. An empty string is left as it is.
		if (idnum.length() > 0)
			idnum = idnum.substring(0, idnum.length() - 1);
		String[] idetails = idnum.split("；");
		
		// The segment count decides which of the three rows gets text, and the rows left out show
		// (无). An empty string splits to one empty segment, leaving the first row blank. Four or
		// more segments leave all three views as they were.
		if (idetails.length == 1) {
			tv_Detail.setText(idetails[0]);
			tv_Detail1.setText("(无)");
			tv_Detail2.setText("(无)");
		} else if (idetails.length == 2) {
			// The check runs on the whole text, so with 辅料 anywhere the second segment goes to the
			// middle row, otherwise to the last.
			if(idnum.contains("辅料")){
				tv_Detail.setText(idetails[0]);
				tv_Detail1.setText(idetails[1].trim());
				tv_Detail2.setText("(无)");
			}
			else{
				tv_Detail.setText(idetails[0]);
				tv_Detail1.setText("(无)");
				tv_Detail2.setText(idetails[1].trim());
			}
			
		} else if (idetails.length == 3) {

			tv_Detail.setText(idetails[0]);
			tv_Detail1.setText(idetails[1].trim());
			tv_Detail2.setText(idetails[2].trim());
		}

		tv_FoodDirection.setText(foodInfo.getDirections());
		
		// A null cholesterol selects the short table of 20 entries (10 rows); otherwise 16 more
		// nutrient lines follow, for 36 entries (18 rows).
		if(foodInfo.getCholesterol()==null){
			list.add("主食 ： " + foodInfo.getStarchy_foods() + "  悦份");
			list.add("主菜 ： " + foodInfo.getMeats() + "  悦份");
			list.add("大豆 ： " + foodInfo.getSoy() + "  悦份");
			list.add("副菜 ： " + foodInfo.getVegetables() + "  悦份");
			list.add("水果 ： " + foodInfo.getFruits() + "  悦份");
			list.add("奶类 ： " + foodInfo.getMilk() + "  悦份");
			list.add("全谷 ： " + foodInfo.getWhole_grains() + "  悦份");
			list.add("杂豆： " + foodInfo.getDrybeans_peas() + "  悦份");
			list.add("薯芋类蔬菜 ： " + foodInfo.getStarchy_vegetables() + "  悦份");
			list.add("橙红色副菜 ： " + foodInfo.getOrange_vegetables() + "  悦份");
			list.add("深绿色副菜 ： " + foodInfo.getDrkgreen_vegetables() + "  悦份");
			list.add("菌藻类副菜 ： " + foodInfo.getFungi_algae() + "  悦份");
			list.add("其他类副菜 ： " + foodInfo.getOther_vegetables() + "  悦份");
			list.add("固态脂肪 ： " + foodInfo.getSolid_fats() + "  kcal");
			list.add("添加糖 ： " + foodInfo.getAdded_sugars() + "  kcal");
			list.add("酒精 ： " + foodInfo.getAlcohol() + "  kcal");
			list.add("热量 ： " + foodInfo.getCalories() + "  kcal");
			list.add("蛋白质 ： " + foodInfo.getProtein() + "  g");
			list.add("碳水：" + foodInfo.getCarbohydrate() + "  g");
			list.add("脂肪 ： " + foodInfo.getFat() + "  g");
		}else{
			list.add("主食 ： " + foodInfo.getStarchy_foods() + "  悦份");
			list.add("主菜 ： " + foodInfo.getMeats() + "  悦份");
			list.add("大豆 ： " + foodInfo.getSoy() + "  悦份");
			list.add("副菜 ： " + foodInfo.getVegetables() + "  悦份");
			list.add("水果 ： " + foodInfo.getFruits() + "  悦份");
			list.add("奶类 ： " + foodInfo.getMilk() + "  悦份");
			list.add("全谷 ： " + foodInfo.getWhole_grains() + "  悦份");
			list.add("杂豆： " + foodInfo.getDrybeans_peas() + "  悦份");
			list.add("薯芋类蔬菜 ： " + foodInfo.getStarchy_vegetables() + "  悦份");
			list.add("橙红色副菜 ： " + foodInfo.getOrange_vegetables() + "  悦份");
			list.add("深绿色副菜 ： " + foodInfo.getDrkgreen_vegetables() + "  悦份");
			list.add("菌藻类副菜 ： " + foodInfo.getFungi_algae() + "  悦份");
			list.add("其他类副菜 ： " + foodInfo.getOther_vegetables() + "  悦份");
			list.add("固态脂肪 ： " + foodInfo.getSolid_fats() + "  kcal");
			list.add("添加糖 ： " + foodInfo.getAdded_sugars() + "  kcal");
			list.add("酒精 ： " + foodInfo.getAlcohol() + "  kcal");
			list.add("热量 ： " + foodInfo.getCalories() + "  kcal");
			list.add("蛋白质 ： " + foodInfo.getProtein() + "  g");
			list.add("碳水：" + foodInfo.getCarbohydrate() + "  g");
			list.add("脂肪 ： " + foodInfo.getFat() + "  g");
			list.add("胆固醇 ： " + foodInfo.getCholesterol() + "  mg");
			list.add("钙 ： " + foodInfo.getCalcium() + "  mg");
			list.add("钠 ： " + foodInfo.getSodium() + "  mg");
			list.add("钾 ： " + foodInfo.getPotassium() + "  mg");
			list.add("叶酸 ： " + foodInfo.getFolate() + "  mg");
			list.add("铁 ： " + foodInfo.getIron() + "  mg");
			list.add("锌 ： " + foodInfo.getZinc() + "  mg");
			list.add("镁 ： " + foodInfo.getMagnesium() + "  mg");
			list.add("维生素A ： " + foodInfo.getVitamin_a() + "  ugRE");
			list.add("维生素B1 ： " + foodInfo.getThiamin() + "  mg");
			list.add("维生素B2 ： " + foodInfo.getRiboflavin() + "  mg");
			list.add("维生素B3 ： " + foodInfo.getNiacin() + "  mg");
			list.add("维生素C ： " + foodInfo.getVitamin_c() + "  mg");
			list.add("维生素D ： " + foodInfo.getVitamin_d() + "  IU");
			list.add("维生素E ： " + foodInfo.getVitamin_e() + "  mg");
			list.add("膳食纤维 ： " + foodInfo.getDietary_fiber() + "  g");
		}
		// Makes the list view query getCount and getView again so the new entries appear.
		adapter.notifyDataSetChanged();

	}

	/**
	 * Called by the click listener that the injector binds on whatsYuefenLl; shows the
	 * yuefenquestion text in a dialog titled 什么是悦份？.
	 */
	public void startYueFen() {
		String question = getResources().getString(R.string.yuefenquestion);
		new AlertDialog.Builder(getActivity()).setTitle("什么是悦份？").setMessage(question)
				.show();
	}

}
