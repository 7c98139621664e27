/*
 * Shows a list of food entries fetched from the server for the "sid" and "type" extras of the
 * launching intent. Tapping a row opens its details, tapping a picture opens it full size, and the
 * collect button stores the first entry. The HTTP success callback parses the JSON reply into
 * listToday, which the adapter reads directly, then refreshes the list. Both requests share one
 * progress dialog, shown when a request starts and dismissed when it finishes.
 */
package com.brarenia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.text.format.DateFormat;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brarenia.App;
import com.brarenia.bean.LfoodInfo;
import com.brarenia.engine.NetEngine;
import com.brarenia.fragment.FoodInfoFragment;
import com.brarenia.util.MyToast;
import com.brarenia.util.MainActivityUtil;
import com.brarenia.yymadult.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareFoodActivity  extends  BaseActivity{

	private NetEngine engine;
	/**
	 * Holds the parsed entries. The adapter, the row click listener and collect all read it by
	 * index, so list positions match row positions.
	 */
	List<LfoodInfo> listToday;
	private ListView lv_Today;
	ProgressDialog pd = null;
	LayoutInflater inflater;
	EveryDayAdapter adapter;
	/**
	 * Shows transparent placeholders while loading, for an empty URI or on failure, caches in
	 * memory and on disk, and draws rounded corners with radius 20.
	 */
	DisplayImageOptions options;

	private void controlSystem() {
		adapter = new EveryDayAdapter();
		listToday = new ArrayList<LfoodInfo>();
		options = new DisplayImageOptions.Builder()
				.showStubImage(android.R.color.transparent)
				.showImageForEmptyUri(android.R.color.transparent)
				.showImageOnFail(android.R.color.transparent).cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(20))
				.build();
		pd = new ProgressDialog(this);
		inflater = getLayoutInflater();

		// lv_Today is set by showView, so showView must run before this method.
		lv_Today.setAdapter(adapter);
		lv_Today.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = MainActivityUtil.intentFor(ShareFoodActivity.this, FoodInfoFragment.class);
				// The row position indexes listToday, and that entry's nid is passed under the key
				// "fid".
				intent.putExtra("fid", listToday.get(position).getNid());
				startActivity(intent);
				overridePendingTransition(R.anim.animation_right_in,
						R.anim.animation_left_out);

			}
		});
	}


    private void loadingData(){
        // The request runs only when the configured username is non-empty; otherwise the list
        // stays empty and no dialog is shown.
        if (!appConfig.getUsername().equals("")) {
            NetEngine.getShareData(getIntent().getStringExtra("sid"),getIntent().getStringExtra("type"), new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    MyToast.toast(getApplicationContext(),
                            getResources().getString(R.string.check_network),
                            Toast.LENGTH_SHORT);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    pd.dismiss();
                }
                @Override
                public void onStart() {
                    super.onStart();
                    pd.setMessage("正在获取详细数据...");
                    pd.show();
                }
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    try {
                        // parseJson appends to listToday. If it throws partway, entries added
                        // before the failure stay in the list, but the adapter is not notified.
                        parseJson(content);
                        // A reply that parses to an empty array is reported as a failed query.
                        if (listToday.size() != 0) {
                            MyToast.toast(getApplicationContext(),"获取成功", Toast.LENGTH_SHORT);
                            adapter.notifyDataSetChanged();
                        }else{
                            MyToast.toast(getApplicationContext(),getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyToast.toast(getApplicationContext(),getResources().getString(R.string.query_failed), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

	/**
	 * Expects a top-level JSON array of objects with the keys nid, foodname, thumbpath and
	 * created. A missing key throws JSONException, which stops the loop and skips the remaining
	 * elements.
	 */
	final void parseJson(String content) throws JSONException {
		JSONArray array = new JSONArray(content);
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObj = (JSONObject) (array.get(i));
			String fid = jsonObj.getString("nid");
			String food_name = jsonObj.getString("foodname");
			// Stores the picture as "path;path", so the adapter's split(";")[0] and [1] both find
			// a path. For example, "a.jpg" becomes "a.jpg;a.jpg".
			String url = jsonObj.getString("thumbpath") + ";"+ jsonObj.getString("thumbpath");
			// created is kept as the string the server sent; the adapter reads it as seconds.
			LfoodInfo food = new LfoodInfo("", fid, food_name, url, jsonObj.getString("created"));
			listToday.add(food);
		}
	}


	private void showView() {
		lv_Today = (ListView) findViewById(R.id.lv_today);
	}

	/**
	 * Takes a View so it can serve as a click handler. It only ever collects the first entry, and
	 * it refuses while nothing has loaded yet.
	 */
	public void collect(View view){
		if(listToday.size()==0){
			MyToast.toast(getApplicationContext(),
					"稍后重试...",
					Toast.LENGTH_SHORT);
			return;
		}
		NetEngine.collectShare(listToday.get(0).getNid(),appConfig.getUid() + "", "food",
				"", new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(getApplicationContext(),
								getResources().getString(R.string.check_network),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						pd.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						pd.setMessage("正在收藏,请稍后...");
						pd.show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// The reply must equal "[true]" or "[false]" exactly. Any other text is
						// shown to the user as is.
						if (content == null) {
							MyToast.toast(
									getApplicationContext(),
									getResources().getString(
											R.string.check_network),
									Toast.LENGTH_SHORT);
						} else if (content != null && "[true]".equals(content)) {
							MyToast.toast(getApplicationContext(),
									getResources()
											.getString(
													R.string.collect_success),
									Toast.LENGTH_SHORT);
						} else if (content != null && "[false]".equals(content)) {
							MyToast.toast(
									getApplicationContext(),
									getResources().getString(
											R.string.collect_failed),
									Toast.LENGTH_SHORT);
						} else {
							MyToast.toast(getApplicationContext(), content,
									Toast.LENGTH_SHORT);
						}
					}
				});
	}
	/**
	 * Renders rows straight from listToday. getItem and getItemId both return the position, not
	 * the entry.
	 */
	final class EveryDayAdapter extends BaseAdapter {

		private ImageLoadingListener animateFirstListener = new ShareFoodActivity.AnimateFirstDisplayListener();

		@Override
		public int getCount() {
			return listToday.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Inflates and caches child views only for a new row. A recycled row reuses the
			// ViewHolder stored in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.everydayfood_item, null);
				holder = new ViewHolder();
				holder.food_pic = (ImageView) convertView.findViewById(R.id.food_pic);
				holder.tv_heart = (TextView) convertView.findViewById(R.id.food_heart);
				holder.tv_number = (TextView) convertView.findViewById(R.id.food_number);
				holder.tv_name = (TextView) convertView.findViewById(R.id.food_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final LfoodInfo info = listToday.get(position);
			holder.tv_name.setText(getString(R.string.food_name_with_colon) + info.getFood_name());
			// Appending "000" turns seconds into milliseconds, for example "1234" becomes 1234000.
			// Long.parseLong throws if created is not all digits.
			holder.tv_number.setText("收藏时间:"+ DateFormat.format("yyyy-MM-dd", Long.parseLong(info.getCreated() + "000")));
			holder.tv_heart.setVisibility(View.GONE);
			getURL(NetEngine.HOST+info.getPicture());

			// Index 1 is used for the list thumbnail and index 0 for the full picture on click.
			// parseJson fills both with the same path.
			App.imageLoader.displayImage(
					getURL(NetEngine.HOST + info.getPicture().split(";")[1]),
					holder.food_pic, options, animateFirstListener);
			// The listener captures this row's final info, so a recycled view gets a new listener
			// bound to its current entry.
			holder.food_pic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(ShareFoodActivity.this,
							PictureShowActivity.class);
					intent.putExtra("url", getURL(NetEngine.HOST
							+ info.getPicture().split(";")[0]));
					startActivity(intent);
				}
			});

			return convertView;
		}

	}

	/**
	 * Caches the child views of a row so they are not looked up again for each getView call.
	 */
	class ViewHolder {
		LinearLayout ll_food;
		ImageView food_pic;
		TextView tv_heart;
		TextView tv_number;
		TextView tv_name;

	}

	/**
	 * Percent-encodes only the first run of characters in the range U+4E00–U+9FA5, and replaces
	 * every occurrence of that run; other runs stay raw. For example, "/img/番茄.jpg" becomes
	 * "/img/%E7%95%AA%E8%8C%84.jpg". If encoding fails, the string is returned unchanged.
	 */
	public String getURL(String urlString) {
		try{
			Pattern pattern = Pattern.compile("([\u4e00-\u9fa5]+)");
			Matcher matcher = pattern.matcher(urlString);
			if (matcher.find()) {
				String result = matcher.group();
				String encode = URLEncoder.encode(result, "UTF-8");
				urlString = urlString.replace(result, encode);
			}

		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}

		return urlString;
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		finish();
		// Plays the reverse of the slide animation used when opening a detail screen.
		overridePendingTransition(R.anim.animation_left_in,
				R.anim.animation_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharefood);
		// The inflater must be ready before the adapter inflates rows. showView then controlSystem
		// then loadingData is the order the fields need.
		this.inflater = getLayoutInflater();
		showView();
		controlSystem();
		loadingData();
	}

	/**
	 * Fades in each image URI only on its first successful load in the process.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * This list is static and shared by every listener instance, and it grows by one entry for
		 * each new URI. It is synchronized because the image loader may call back from several
		 * threads.
		 */
		final static List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			if (bitmap != null) {
				ImageView imageView = (ImageView) view;
				// contains on a linked list scans every stored URI.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
