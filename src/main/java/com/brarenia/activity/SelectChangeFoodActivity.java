/*
 * Lets the user pick a food from server search results and hands it back to the activity that
 * launched this screen. onCreate binds the views, then controlSystem reads the mode through
 * initData, wires the paged list and, if a region string is saved, fetches a starting list through
 * loadFirst. searchFood clears the shared list and runs loadData for the typed keyword, while
 * loadmore appends later pages for the same keyword. Each response goes through parserData into
 * the one list that ChangeAdapter renders, and tapping a row's button finishes the screen with a
 * FoodLike result.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.bean.FoodLike;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectChangeFoodActivity extends BaseActivity{

	private TextView tv_Title = null;
	private EditText et_Name = null;
	XListView lv_Foods = null;
	private String fid = null;
	private String foodname = null;	
	/**
	 * Last searched keyword; loadmore reuses it so later pages match the search that filled the
	 * list, and it stays empty until searchFood runs.
	 */
	private String keyname ="";
	ProgressDialog pd = null;
	ChangeAdapter adapter = null;;
	/**
	 * Backing list shared by the adapter and all three request handlers; it is only created in
	 * initData, so nothing may read it before controlSystem has run.
	 */
	List<FoodLike> list = null;
	/**
	 * Set from the intent's type extra in initData; it picks both the screen title and each row's
	 * button label.
	 */
	boolean isAdd = false;
	/**
	 * Stops load-more requests from overlapping: the load-more handler sets it in onStart and
	 * clears it in onFinish.
	 */
	boolean isLoading = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.selectfood);
		 // showView must run first, because initData writes to the title view that showView looks
		 // up.
		 showView();
		 controlSystem();
	}
	
	/**
	 * Holds a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	public class ViewHolder{
		ImageView iv_Pic;
		TextView tv_Name;
		Button btn_Control;
	}

	/**
	 * Reads the outer list on every call, so items appended by the handlers appear after
	 * notifyDataSetChanged.
	 */
	final class ChangeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the FoodLike; getView takes row data straight from
			// list.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			final FoodLike like = list.get(position);
			// A null convertView means a new row must be inflated; otherwise the cached holder is
			// reused and only its contents are rebound.
			if(null == convertView){
				convertView = getLayoutInflater().inflate(R.layout.selectfoodchangeitem,null);
				holder = new ViewHolder();
				holder.tv_Name = (TextView)convertView.findViewById(R.id.tv_name);
				holder.btn_Control = (Button)convertView.findViewById(R.id.btn_control);
				holder.iv_Pic = (ImageView)convertView.findViewById(R.id.iv_pic);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.tv_Name.setText(like.getFood_name());
			App.imageLoader.displayImage(like.getFood_img(), holder.iv_Pic, 
					AsyncImageUtils.options, new AsyncImageUtils.AnimateFirstDisplayListener());
			if(isAdd){
				holder.btn_Control.setText("添加");
			}else{
				holder.btn_Control.setText("替换");
			}

			holder.btn_Control.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The launching intent is reused as the result, so any extras the caller sent
					// come back together with the chosen food.
					Intent data = getIntent();
					// Only the name and id are carried back; the image is left empty and the flag
					// false.
					FoodLike foodLike = new FoodLike("",like.getFood_name(), like.getFood_id() , false);
					data.putExtra("foodlike", foodLike);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
			});
			return convertView;
		}
	}

	private void showView(){
		tv_Title = (TextView)findViewById(R.id.titleTv);
		et_Name = (EditText)findViewById(R.id.et_KeyName);
		lv_Foods = (XListView)findViewById(R.id.lv_foods);
	}

	private void controlSystem(){
		initData();
		// Pull-to-refresh is turned off, so the list only grows through the load-more callback.
		lv_Foods.setPullRefreshEnable(false);
		lv_Foods.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				
			}
			
			@Override
			public void onLoadMore() {
				if(!isLoading){
					loadmore();
				}
			}
		});
		// The adapter set here was created by initData a few lines earlier.
		lv_Foods.setAdapter(adapter);

		SharedPreferences pref = getSharedPreferences("province", Context.MODE_PRIVATE);
		String provinceCity = pref.getString("province", "");
		if (!"".equals(provinceCity)) {
			// The saved value is split on ';' and its first two parts become province and city, so
			// "A;B" calls loadFirst("A", "B").
			String[] provinceCitys = provinceCity.split(";");
			loadFirst(provinceCitys[0], provinceCitys[1]);
		}
	}


	private void initData(){
		// Any type other than add selects replace mode, which also reads fid and foodname for the
		// title.
		if(getIntent().getStringExtra("type").equals("add")){
			tv_Title.setText("添加 "+getIntent().getStringExtra("canbie"));
			isAdd = true;
		}else{
			isAdd = false;
			fid = getIntent().getStringExtra("fid");
			foodname = getIntent().getStringExtra("foodname");
			tv_Title.setText(getString(R.string.switch_food)+" -"+foodname);
		}
		pd = new ProgressDialog(this);
		// Cancelling the progress dialog closes the whole screen, so backing out during a request
		// leaves rather than staying on a half-loaded list.
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				finish();
				overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
			}
		});
		adapter = new ChangeAdapter();
		list = new ArrayList<FoodLike>();
	}

	public void searchFood(View view) {
		if(et_Name.getText().toString().trim().equals("")){
			MyToast.toast(getApplicationContext(), R.string.key_should_not_empty, Toast.LENGTH_SHORT);
		}else{
			// Old results are cleared before a new search so its page is not mixed with the
			// previous keyword's items.
			list.clear();
			adapter.notifyDataSetChanged();
			keyname = et_Name.getText().toString().trim();
			loadData();
		}
	}

	private void loadData() {
		
		// Asks for the first page: an empty offset and a page size of 20.
		NetEngine.getSearchFood("", "20",keyname,new AsyncHttpResponseHandler(){
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the list is refreshed and the
				// dialog hidden either way.
				adapter.notifyDataSetChanged();
				pd.dismiss();
			};


			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
			};

			public void onStart() {
				super.onStart();
				pd.setMessage(getString(R.string.searching_food));
				pd.show();
			};

			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					// addAll only runs if parsing succeeds, so a bad response leaves the list
					// unchanged.
					list.addAll(parserData(response));
					MyToast.toast(getApplicationContext(), R.string.query_success, Toast.LENGTH_SHORT);
				} catch (Exception e) { 
					e.printStackTrace();
					MyToast.toast(getApplicationContext(), R.string.query_failed, Toast.LENGTH_SHORT);
				}
			};

		});


	}

	//首次请求
	private void loadFirst(String province, String city) {
		
		// Fetches the starting list for the saved province and city, before any keyword is typed.
		NetEngine.getSearchFirstFood(province,city,new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				adapter.notifyDataSetChanged();
				pd.dismiss();
			}

			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
			}

			@Override
			public void onStart() {
				super.onStart();
				pd.setMessage(getString(R.string.searching_food));
				pd.show();
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					List<FoodLike> page = parserData(response);
					list.addAll(page);
					MyToast.toast(getApplicationContext(), R.string.query_success, Toast.LENGTH_SHORT);

				} catch (Exception e) { 
					e.printStackTrace();
					MyToast.toast(getApplicationContext(), R.string.query_failed, Toast.LENGTH_SHORT);
				}	
			}


		});


	}

	/**
	 * Parses a JSON array whose objects give nid, name and picture, mapped to a FoodLike's id,
	 * name and image. Non-array input or a missing key throws JSONException, and no partial list
	 * is returned.
	 */
	final List<FoodLike> parserData(String str) throws JSONException{
		org.json.JSONArray jsonArray = new org.json.JSONArray(str);
		List<FoodLike> list = new ArrayList<FoodLike>();
		for(int i = 0 ;i<jsonArray.length();i++){
			JSONObject object =  jsonArray.getJSONObject(i);
			String food_id = object.getString("nid");
			String food_name = object.getString("name");
			String food_img = object.getString("picture");
			FoodLike like = new FoodLike(food_img, food_name, food_id, false);
			list.add(like);
		}
		return list;
	}

	protected void loadmore() {
		// The offset is the number of items already shown, so with 20 rows loaded the next request
		// starts at 20 and asks for 20 more.
		NetEngine.getSearchFood(list.size() + "",
				"20", keyname,
				new AsyncHttpResponseHandler() {


			public void onStart() {
				super.onStart();
				isLoading = true;
			};

			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				MyToast.toast(getApplicationContext(), 
						getResources().getString(R.string.check_network), Toast.LENGTH_SHORT);
			};

			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					List<FoodLike> page = parserData(response);
					list.addAll(page);
					// This handler's onFinish does not refresh the adapter, so the refresh is done
					// here once parsing succeeds.
					adapter.notifyDataSetChanged();
					MyToast.toast(getApplicationContext(), "获取成功",  Toast.LENGTH_SHORT);
				} catch (Exception e) {
					MyToast.toast(getApplicationContext(), 
							getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
					e.printStackTrace();
				}
			};

			@Override
			public void onFinish() {
				super.onFinish();
				isLoading = false;
				// Clearing the flag and stopping the footer's loading state let the next scroll to
				// the bottom start another page.
				lv_Foods.stopLoadMore();
			}

		});

	}
	
	@Override
	public void onBackPressed() {
		// Closes the screen with a custom exit animation instead of calling the default back
		// handling.
		finish();
		overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
	}
}
