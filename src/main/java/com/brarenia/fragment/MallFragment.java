/*
 * Shows a paged list of mall products. onActivityCreated sets up the XListView and asks for the
 * first page; mResponseHandler parses each JSON product into a MallProduct, appends the batch to
 * mProductList, turns load-more on only after a full page, and creates or refreshes
 * ProductAdapter. isLoad and lastProductId carry state from one request to its reply and to the
 * next load-more. The product list is also published through DataTrans, and a tapped row's index
 * is stored there before ProductDetailFragment is opened.
 */
package com.brarenia.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.brarenia.bean.MallProduct;
import com.brarenia.datatrans.DataTrans;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@FTitle(R.string.mall)
@FLayout(R.layout.mall)
@FMenu(names = { "我的订单"}, positions = {FMenu.Position.RIGHT }, fragments = {OrdersFragment.class }, icons = { 0 }, ids = { 0 })
public class MallFragment extends FakeActionBarFragment {
	final public static int MENU_ITEM_ORDERS = 1;
	XListView mListView;
	List<MallProduct> mProductList = new ArrayList<MallProduct>();
	ProductAdapter mProductAdapter;
	private MyOnItemClickListener mClickListener;
	// Page size sent with each request and compared with the response length to decide whether
	// load-more stays enabled.
	private static final int PAGE_NUM = 10;

	// Products parsed from the latest response only; cleared at the start of each reply.
	List<MallProduct> cacheList = new ArrayList<MallProduct>();
	// Set by loadData: false for the first page, so its reply replaces the list; true for later
	// pages, whose replies are appended.
	boolean isLoad;
	// Id of the last product whose "nid" was read, even if a later field of that product failed to
	// parse.
	private String lastProductId;
	// A null argument requests the first page; a product id requests the page after that product.
	final void loadData(String last) {
		isLoad = last != null;
		NetEngine.getAllMallProducts(last, PAGE_NUM, "Goods", mResponseHandler);
	}

	JsonHttpResponseHandler mResponseHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(JSONArray productListJsonArray) {
			super.onSuccess(productListJsonArray);
			// A first-page reply replaces whatever was shown before.
			if (!isLoad) {
				mProductList.clear();
			}
			// cacheList holds only this response's products, so only they are appended below.
			cacheList.clear();
			// The raw array is stored before the Activity check, so it is kept even when the views
			// are not updated.
			DataTrans.productListJsonArray = productListJsonArray;
			// With no Activity the fragment is detached, so the views and the adapter are left
			// alone.
			if (getActivity() == null)
				return;
			for (int i = 0; i < productListJsonArray.length(); i++) {
				// A product with a missing key or an empty image array throws JSONException and is
				// skipped. The full-page check below counts the received products, so a skipped one
				// does not end paging.
				try {
					JSONObject jsonObject = productListJsonArray.getJSONObject(i);
					MallProduct mallProduct = new MallProduct();
					mallProduct.productId = jsonObject.getString("nid");
					lastProductId = mallProduct.productId;
					mallProduct.productName = jsonObject.getString("title");
					mallProduct.productSellPrice = jsonObject.getString("sell_price");
					mallProduct.productDescriptor = jsonObject.getString("body");
					JSONArray smallArray = jsonObject.getJSONArray("field_product_image");
					mallProduct.productSmallPic = smallArray.getJSONObject(0).getString("filepath");
					JSONArray bigArray = jsonObject.getJSONArray("field_image_cache");
					mallProduct.productBigPic = bigArray.getJSONObject(0).getString("filepath");
					mallProduct.productLength = jsonObject.getString("length");
					mallProduct.productWidth = jsonObject.getString("width");
					mallProduct.productHeight = jsonObject.getString("height");
					mallProduct.lengthUnits = jsonObject.getString("length_units");
					mallProduct.productWeight = jsonObject.getString("weight");
					mallProduct.weightUnits = jsonObject.getString("weight_units");
					cacheList.add(mallProduct);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// a full page means there may be more to load
			if (productListJsonArray.length() == PAGE_NUM) {
				// With PAGE_NUM 10, a reply of 10 products enables load-more and a reply of 7
				// disables it.
				mListView.setPullLoadEnable(true);
			} else {
				mListView.setPullLoadEnable(false);
			}
			mProductList.addAll(cacheList);
			// The first reply creates and attaches the adapter; later replies reuse it, attach it
			// again if the list has none, and notify it.
			if (mProductAdapter == null) {
				mProductAdapter = new ProductAdapter();
				mListView.setAdapter(mProductAdapter);
			} else {
				if (mListView.getAdapter() == null)
					mListView.setAdapter(mProductAdapter);
				mProductAdapter.notifyDataSetChanged();
			}

			// DataTrans gets a reference to this same list, not a copy.
			DataTrans.productList = mProductList;
		}
	};

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Pull-to-refresh stays off; load-more is off until a full page has arrived.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mClickListener = new MyOnItemClickListener();
		mListView.setOnItemClickListener(mClickListener);
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// The last received product's id is the next start point. Load-more is enabled only
				// after a full page, so it is set here.
				loadData(lastProductId);
			}
		});
		// Starts the first page request, which clears the list when its reply arrives.
		loadData(null);

	}

	@Override
	protected void initView() {
	}

	class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			// position 0 is the list header, size + 1 the footer
			if (position == 0 || position == mProductList.size() + 1)
				return;
			// Row 1 is the first product, so subtracting one gives its index in mProductList; for
			// example, row 3 stores index 2.
			DataTrans.productPosition = position - 1;
			startFragment(ProductDetailFragment.class);
		}
	}

	class ProductAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Count and items come straight from mProductList, so the adapter follows it after
			// notifyDataSetChanged.
			return mProductList.size();
		}

		@Override
		public Object getItem(int position) {
			return mProductList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are looked up only when a row is inflated; recycled rows reuse the holder kept
			// in their tag.
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.mall_product_list_item, null);
				holder = new ViewHolder();
				ButterKnife.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MallProduct mProduct = mProductList.get(position);
			// The price is parsed as a double and concatenated, so "12" shows as "￥12.0"; a
			// non-numeric price throws NumberFormatException.
			holder.tv_product_promp_price.setText("￥" + Double.parseDouble(mProduct.productSellPrice));
			holder.tv_product_name.setText(mProduct.productName);
			// The image URL is NetEngine.HOST followed by the product's small-picture path, with a
			// placeholder shown until it loads.
			Picasso.with(getActivity()).load(NetEngine.HOST + mProduct.productSmallPic).placeholder(R.drawable.user)
					.into(holder.iv_product_pic);
			return convertView;
		}

		/**
		 * Its fields are filled by its injector when a row is inflated.
		 */
		class ViewHolder {

			ImageView iv_product_pic;
			TextView tv_product_name;
			TextView tv_product_promp_price;
			TextView tv_product_primary_price;
			TextView tv_buy_peaples;

		}

	}
}
