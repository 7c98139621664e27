/*
 * Shows a list of food categories for the region passed in the intent, and lets the user tick
 * foods within each one. It then forwards the chosen food names, the region and the region's
 * classic dishes to InitActivityThree. onCreate binds the ListView, and executeProgram creates the
 * shared inflater, adapter, progress dialog and dish list. getData then fills the category list
 * and starts the request whose response parseData merges into it. Checked state lives on each
 * FoodLike, so the adapter and startInitActivityThree both read the same objects.
 */
package com.brarenia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.bean.FoodLike;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.AsyncImageUtils.AnimateFirstDisplayListener;
import com.brarenia.util.MyToast;
import com.brarenia.view.ScrollGridView;
import com.brarenia.yymadult.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitActivityTwo extends BaseActivity {
	/**
	 * Separator placed between chosen food names; it is four characters long, which the
	 * trailing-separator trim in startInitActivityThree depends on.
	 */
	private final static String tag= "#$$#";
	/**
	 * Category rows shown by the ListView; each entry owns the FoodLike list that is rendered in
	 * its grid and read when moving on.
	 */
	List<FoodType> list = null;
	private ListView listView = null;
	FoodLikeListAdapter listAdapter = null;
	LayoutInflater inflater = null;
	ProgressDialog pd = null;
	/**
	 * Classic dishes from the server response; they are not shown here and are only passed on to
	 * the next screen.
	 */
	private List<FoodLike> listJingdain=null;

	/**
	 * Order matters: inflater, adapter, dialog and listJingdain must exist before getData starts
	 * the request, because its callbacks and the adapter use them.
	 */
	private void executeProgram() {
        inflater = getLayoutInflater();
		listAdapter = new FoodLikeListAdapter(this);
		pd = new ProgressDialog(this);
		listJingdain=new ArrayList<FoodLike>();
		getData();
		// getData has already filled the categories synchronously, so the rows appear right away
		// with empty grids until the response arrives.
		listView.setAdapter(listAdapter);		
	}

	// 获取数据
	private void getData() {
        // Each key must match a top-level array name in the server JSON; parseData uses it to
        // route foods into the right category, and every category starts unselected with an empty
        // list.
        list = new ArrayList<FoodType>();
		list.add(new FoodType(this, R.drawable.xiliang_tab, "精粮"
                , "fine_grain", false,
				new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.quangu_tab, "全谷"
                , "whole_grain", false,
				new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.shulei_tab, "薯蓣"
                , "yam", false,
				new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.zadou_tab, "杂豆"
                , "beans", false,
				new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.hongrou_tab, "红肉"
                , "red_meat", false,
				new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.dadou_tab, "禽类"
                , "bird", false,
				new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.shuichan_tab, "水产"
                , "aquatic_product", false,
				new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.shenhaiyu_tab, "深海鱼"
                , "deep_sea_fish", false,
				new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.chengse_tab, "橙红色蔬菜"
                , "orange_vegetable", false,
				new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.lvse_tab, "深绿色蔬菜"
                , "drakgreen_vegetable", false,
				new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.junzao_tab, "菌藻类蔬菜"
                , "fungi_algae", false,
				new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.qita_tab, "其他类蔬菜"
                , "other_vegetable", false,
				new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.dadou_tab, "豆制品"
                , "soybeans", false,
                new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.shulei_tab, "坚果"
				, "nuts", false,
				new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.lvse_tab, "水果"
                , "fruit", false,
				new ArrayList<FoodLike>()));
		list.add(new FoodType(this, R.drawable.ruzhipin1_tab, "奶制品"
                , "dairy", false,
				new ArrayList<FoodLike>()));
		// The uid is turned into a string by concatenating it with an empty string; province and
		// area come from the launching intent and are forwarded again in startInitActivityThree.
		NetEngine.getArealikeoptions(appConfig.getUid() +
                "", getIntent().getStringExtra("province"), getIntent().getStringExtra("area")
                , new AsyncHttpResponseHandler(){
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, so the dialog shown in onStart is always
				// dismissed.
				pd.dismiss();
			}

			@Override
			public void onStart() {
				super.onStart();
				pd.setMessage("正在获取数据,请稍后...");
				pd.show();
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					// If any element lacks "picture" or "name", a JSONException lands in the catch
					// below; foods added before the bad element stay in their lists.
					parseData(response);
					MyToast.toast(getApplicationContext(), getResources()
							.getString(R.string.query_success), Toast.LENGTH_SHORT);
					// The grids read the FoodType lists directly, so refreshing the outer adapter
					// is enough to show the parsed foods.
					listAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					MyToast.toast(getApplicationContext(), getResources()
							.getString(R.string.query_failed), Toast.LENGTH_SHORT);
				}
			}

		});
	}
	//初始化控件
	private void initView() {
		listView = (ListView) findViewById(R.id.lv_inittwo);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 102 is the request code used by startInitActivityThree; if the next screen succeeds,
		// this one also reports RESULT_OK and closes.
		case 102:
			if(resultCode==RESULT_OK){
				setResult(RESULT_OK);
				finish();
			}
			
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inittwo);
		initView();
		executeProgram();
	}
	/**
	 * Walks the fixed category keys rather than the JSON keys, so unknown arrays are ignored and
	 * categories absent from the response stay empty. For example,
	 * {"fruit":[{"picture":"a.png","name":"apple"}]} adds one unchecked FoodLike to the fruit row
	 * and leaves the others unchanged. Foods are appended, so calling this twice would duplicate
	 * them.
	 */
	protected void parseData(String result) throws JSONException{
		JSONObject jo=new JSONObject(result);
		int size=list.size();
		for(int i=0;i<size;i++){
			String key=list.get(i).key;
			if(jo.has(key)){
				JSONArray ja=jo.getJSONArray(key);
				int len=ja.length();
				for(int j=0;j<len;j++){
					JSONObject temp=ja.getJSONObject(j);
					FoodLike food=new FoodLike(temp.getString("picture"), temp.getString("name"), "", false);
					list.get(i).list.add(food);
				}
			}
		}
		if(jo.has("classic_dishes")){
			JSONArray ja=jo.getJSONArray("classic_dishes");
			int len=ja.length();
			for(int j=0;j<len;j++){
				JSONObject temp=ja.getJSONObject(j);
				FoodLike food=new FoodLike(temp.getString("picture"), temp.getString("name"), "", false);
				listJingdain.add(food);
			}
		}
	}
	public void startInitActivityThree(View v) {
		Intent intent = new Intent(this, InitActivityThree.class);
		// ArrayList implements Serializable, which makes this cast valid for the intent extra.
		intent.putExtra("classic_dishes", (Serializable) listJingdain);
		
		intent.putExtra("province", getIntent().getStringExtra("province"));
		intent.putExtra("area", getIntent().getStringExtra("area"));
		
		// Joins the names of every checked food in category order, adding the separator after each
		// name. Two checked names a and b give "a" + tag + "b" + tag before the trim below.
		StringBuilder sb = new StringBuilder("");
		int size=this.list.size();
		for(int i=0;i<size;i++){
			List<FoodLike> tempList=this.list.get(i).list;
			int templen=tempList.size();
			for(int j=0;j<templen;j++){
				if(tempList.get(j).isChecked){
					sb.append(tempList.get(j).food_name+tag);
				}
			}
		}
		String strFoodlike=sb.toString();
		// 去掉末尾的分隔符
		if(strFoodlike.endsWith(tag)){
			strFoodlike=strFoodlike.substring(0, strFoodlike.length()-4);
		}
		intent.putExtra("like_food", strFoodlike);
		
		// The "first" marker is only forwarded when this screen received it.
		if(getIntent().hasExtra("first")){
			intent.putExtra("first", "first");
			}
		startActivityForResult(intent, 102);
		overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
	}
	// 保持不动的listview的adapter
	static class FoodLikeListAdapter extends BaseAdapter {
		final InitActivityTwo activity;
		
		FoodLikeListAdapter(InitActivityTwo two) {
			activity = two;
		}
		
		@Override
		public int getCount() {
			return activity.list.size();
		}
		
		@Override
		public Object getItem(int position) {
			return activity.list.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Row views are recycled, so everything below is rebound on every call, including
				// a fresh click listener and a new grid adapter.
				convertView = activity.inflater.inflate(R.layout.foodlikeitem, null);
			}
			final FoodType type = activity.list.get(position);
			final TextView tab_TV = (TextView) convertView
					.findViewById(R.id.tv_foodlikeitem);
			final ImageView select_IV = 
					(ImageView) convertView.findViewById(R.id.iv_foodlikeitem);
			ScrollGridView scrollGridView = (ScrollGridView) convertView
					.findViewById(R.id.gv_foodlikeitem);
			LinearLayout quanxuan=(LinearLayout)convertView.findViewById(R.id.ll_foodlike_quanxuan);
			tab_TV.setText(type.tabname);
			tab_TV.setBackgroundResource(type.img);
			Boolean select = type.select;
			if(select){
				select_IV.setBackgroundResource(R.drawable.quanxuan_icon_light);
			}else{
				select_IV.setBackgroundResource(R.drawable.quanxuan_icon_normal);
			}
			// The select-all toggle flips the category flag, copies it onto every food in the
			// category, and then refreshes the whole list so the grids redraw with the new checked
			// state.
			quanxuan.setOnClickListener(new View.OnClickListener() {
				
                @Override
				public void onClick(View v) {
					type.select=!Boolean.valueOf(type.select);
					if(type.select){
						select_IV.setBackgroundResource(R.drawable.quanxuan_icon_light);
						int size=type.list.size();
						for(int i=0;i<size;i++){
							type.list.get(i).isChecked=true;
						}
						activity.listAdapter.notifyDataSetChanged();
					}else{
						select_IV.setBackgroundResource(R.drawable.quanxuan_icon_normal);
						int size=type.list.size();
						for(int i=0;i<size;i++){
							type.list.get(i).isChecked=false;
						}
						activity.listAdapter.notifyDataSetChanged();
					}
				}
			});
			// A new grid adapter is built on each bind; it captures the row position and reads
			// that category's foods live from the activity's list.
			scrollGridView.setAdapter(new BaseAdapter() {
				@Override
				public int getCount() {
					return activity.list.get(position).list.size();
				}
				
				@Override
				public Object getItem(int index) {
					// Returns the index itself rather than the FoodLike.
					return index;
				}
				
				@Override
				public long getItemId(int index) {
					return index;
				}
				
				@Override
				public View getView(int index, View convertView, ViewGroup parent) {
					final FoodLike like = activity.list.get(position).list.get(index);
					final ViewHolder holder;
					// Holder pattern: the child views are looked up once per inflated cell and
					// cached in the view's tag for later reuse.
					if (convertView == null) {
						holder = new ViewHolder(activity);
						convertView = activity.inflater.inflate(R.layout.gv_item, null);
						holder.tv_name = (TextView) convertView
								.findViewById(R.id.tv_gvitem_foodname);
						holder.iv_pic = (ImageView) convertView
								.findViewById(R.id.iv_gvitem_foodpic);
						holder.ll_bg = (LinearLayout) convertView
								.findViewById(R.id.ll_gvitem);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					holder.tv_name.setText(like.getFood_name());
					App.imageLoader.displayImage(like.getFood_img(),
							holder.iv_pic, AsyncImageUtils.options,
							new AnimateFirstDisplayListener());
					// 选中与否背景
					Boolean isChecked = like.isChecked;
					if (isChecked) {
						holder.ll_bg.setBackgroundResource(R.drawable.shapered);
					} else {
						holder.ll_bg.setBackgroundResource(R.drawable.shapegray);
					}
					// 选择
					convertView.setClickable(true);
					// Tapping a cell flips only that food's checked flag and repaints its
					// background in place, without refreshing the adapter.
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							like.isChecked = !like.isChecked;
							if(like.isChecked){
								holder.ll_bg.setBackgroundResource(R.drawable.shapered);
							}else{
								holder.ll_bg.setBackgroundResource(R.drawable.shapegray);
							}
						}
					});

					return convertView;
				}
			});
			return convertView;
		}
		
	}
	// 类型bean
	public static class FoodType {
		InitActivityTwo activity;
		int img;
		String tabname;
		String key;
		boolean select;
		List<FoodLike> list;
		
		/**
		 * Leaves every field except the activity at its default, including a null food list.
		 */
		public FoodType(InitActivityTwo two) {
			activity=two;
		}

		public FoodType(InitActivityTwo two, int img, String tabname,
				String key, boolean select, List<FoodLike> list) {
			super();
			activity=two;
			this.img = img;
			this.tabname = tabname;
			this.key = key;
			this.select = select;
			this.list = list;
		}
		
	}
	/**
	 * Caches a grid cell's name, picture and background views so recycled cells skip the
	 * findViewById calls.
	 */
	static class ViewHolder {
		public TextView tv_name;
		public ImageView iv_pic;
		public LinearLayout ll_bg;
		
		ViewHolder(InitActivityTwo two) {
			activity=two;
		}
		final InitActivityTwo activity;
	}
	
}
