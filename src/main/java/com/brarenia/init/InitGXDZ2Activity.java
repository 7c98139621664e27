/*
 * Second setup step: it builds sixteen food categories and fetches the region's foods for the
 * province and area passed in. The response fills each category by its JSON key and separately
 * collects the region's classic dishes. The user ticks liked foods through FoodLikeListAdapter.
 * The next button joins the ticked names and passes them, the classic dishes and the region on to
 * the third step.
 */
package com.brarenia.init;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.bean.FoodLike;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喜欢的食物
 */
public class InitGXDZ2Activity extends InitActivity
{
	/**
	 * Placed after each liked food name; its four characters are what startNext strips off the
	 * end.
	 */
	private static final String tag = "#$$#";

	//精简的食物类型
	List<FoodType> list = null;
	private ListView listView = null;
	FoodLikeListAdapter listAdapter = null;
	LayoutInflater inflater = null;
	ProgressDialog pd = null;
	/**
	 * The region's classic dishes, handed to the third step as a serializable extra.
	 */
	private List<FoodLike> listJingdain = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initgxdz2);
		initView();
		executeProgram();
	}

	//初始化
	private void initView()
	{
		listView = (ListView) findViewById(R.id.lv_inittwo);
	}

	/**
	 * The adapter reads inflater and list, and the request callbacks use pd, so all of them are
	 * created before getData starts the request and before the adapter is attached.
	 */
	private void executeProgram()
	{
		inflater = getLayoutInflater();
		listAdapter = new FoodLikeListAdapter(this);
		pd = new ProgressDialog(this);
		listJingdain = new ArrayList<FoodLike>();
		getData();
		listView.setAdapter(listAdapter);
	}

	private void getData()
	{
		// Built synchronously, so the adapter already has sixteen empty categories while the
		// request runs; each key must match a key in the response.
		list = new ArrayList<FoodType>();
		//精粮
		list.add(new FoodType(this, R.drawable.xiliang_tab, "精粮", "fine_grain", false, new ArrayList<FoodLike>()));
		//全谷
		list.add(new FoodType(this, R.drawable.quangu_tab, "全谷", "whole_grain", false, new ArrayList<FoodLike>()));
		//薯蓣
		list.add(new FoodType(this, R.drawable.shulei_tab, "薯蓣", "yam", false, new ArrayList<FoodLike>()));
		//杂豆
		list.add(new FoodType(this, R.drawable.zadou_tab, "杂豆", "beans", false, new ArrayList<FoodLike>()));

		//红肉
		list.add(new FoodType(this, R.drawable.hongrou_tab, "红肉", "red_meat", false, new ArrayList<FoodLike>()));
		//禽类
		list.add(new FoodType(this, R.drawable.dadou_tab, "禽类", "bird", false, new ArrayList<FoodLike>()));
		//水产
		list.add(new FoodType(this, R.drawable.shuichan_tab, "水产", "aquatic_product", false, new ArrayList<FoodLike>()));
		//深海鱼
		list.add(new FoodType(this, R.drawable.shenhaiyu_tab, "深海鱼", "deep_sea_fish", false, new ArrayList<FoodLike>()));

		//橙色蔬菜
		list.add(new FoodType(this, R.drawable.chengse_tab, "橙红色蔬菜", "orange_vegetable", false, new ArrayList<FoodLike>()));
		//绿色蔬菜
		list.add(new FoodType(this, R.drawable.lvse_tab, "深绿色蔬菜", "drakgreen_vegetable", false, new ArrayList<FoodLike>()));
		//菌藻
		list.add(new FoodType(this, R.drawable.junzao_tab, "菌藻类蔬菜", "fungi_algae", false, new ArrayList<FoodLike>()));
		//其他
		list.add(new FoodType(this, R.drawable.qita_tab, "其他类蔬菜", "other_vegetable", false, new ArrayList<FoodLike>()));

		//豆制品
		list.add(new FoodType(this, R.drawable.dadou_tab, "豆制品", "soybeans", false, new ArrayList<FoodLike>()));
		//坚果
		list.add(new FoodType(this, R.drawable.shulei_tab, "坚果", "nuts", false, new ArrayList<FoodLike>()));
		//水果
		list.add(new FoodType(this, R.drawable.lvse_tab, "水果", "fruit", false, new ArrayList<FoodLike>()));
		//奶制品
		list.add(new FoodType(this, R.drawable.ruzhipin1_tab, "奶制品", "dairy", false, new ArrayList<FoodLike>()));

		// The progress dialog shows from onStart until onFinish, which runs after either success
		// or failure.
		NetEngine.getArealikeoptions(appConfig.getUid() + "", getIntent().getStringExtra("province"), getIntent().getStringExtra("area"), new AsyncHttpResponseHandler()
		{
			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				MyToast.toast(getApplicationContext(), getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				pd.dismiss();
			}

			@Override
			public void onStart()
			{
				super.onStart();
				pd.setMessage("正在获取数据,请稍后...");
				pd.show();
			}

			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				try
				{
					// A JSON error lands in the catch below; categories filled before the error
					// keep their items.
					parseData(content);
					MyToast.toast(getApplicationContext(), getResources().getString(R.string.query_success), Toast.LENGTH_SHORT);
					listAdapter.notifyDataSetChanged();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					MyToast.toast(getApplicationContext(), getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * Appends rather than replaces. Each entry in a category's array becomes an unchecked food,
	 * and a missing key leaves that category empty. For example,
	 * {"nuts":[{"picture":"p","name":"n"}]} adds one food to nuts only.
	 */
	protected void parseData(String result) throws JSONException
	{
		JSONObject jsobj = new JSONObject(result);

		for (int i = 0; i < list.size(); i++)
		{
			String key = list.get(i).key;
			if (jsobj.has(key))
			{
				JSONArray jsarr = jsobj.getJSONArray(key);
				for (int j = 0; j < jsarr.length(); j++)
				{
					JSONObject jsitem = jsarr.getJSONObject(j);
					list.get(i).list.add(new FoodLike(jsitem.getString("picture"), jsitem.getString("name"), "", false));
				}
			}
		}

		//当前地区的精品饮食
		if (jsobj.has("classic_dishes"))
		{
			// Optional; when present, its entries are parsed the same way into listJingdain.
			JSONArray jsarr = jsobj.getJSONArray("classic_dishes");
			for (int j = 0; j < jsarr.length(); j++)
			{
				JSONObject jsonItem = jsarr.getJSONObject(j);
				listJingdain.add(new FoodLike(jsonItem.getString("picture"), jsonItem.getString("name"), "", false));
			}
		}
	}

	//下一步按钮
	public void startNext(View view)
	{
		Intent intent = new Intent(this, InitGXDZ3Activity.class);
		intent.putExtra("classic_dishes", (Serializable) listJingdain);
		intent.putExtra("province", getIntent().getStringExtra("province"));
		intent.putExtra("area", getIntent().getStringExtra("area"));
		StringBuilder sbFood = new StringBuilder("");
		for (int i = 0; i < list.size(); i++)
		{
			List<FoodLike> lstitem = list.get(i).list;
			for (int j = 0; j < lstitem.size(); j++)
			{
				if (lstitem.get(j).isChecked)
				{
					sbFood.append(lstitem.get(j).food_name + tag);
				}
			}
		}
		String str = sbFood.toString();
		//去掉末尾的分隔符
		if (str.endsWith(tag))
		{
			// Removes the trailing separator: "A#$$#B#$$#" becomes "A#$$#B"; with nothing ticked,
			// the string stays empty.
			str = str.substring(0, str.length() - 4);
		}
		intent.putExtra("like_food", str);
		// Passes the first marker on only when this screen received it.
		if (getIntent().hasExtra("first"))
		{
			intent.putExtra("first", "first");
		}
		startNextActivity(intent);
	}
}
