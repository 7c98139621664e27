/*
 * Shows the current user's goods orders in a paged XListView. initView asks for the first page
 * with a null start id, and the JSON handler parses each order into a MyOrder and appends it to
 * mOrderList. The handler then creates the adapter on the first success and only notifies it
 * afterwards. The id of the last order parsed is kept in lastOrderId, and onLoadMore passes it as
 * the next start point. OrderAdapter reads mOrderList straight from the fragment, and for orders
 * still in checkout it shows a pay button that opens PayActivity with that order's details.
 */
package com.brarenia.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.brarenia.activity.PayActivity;
import com.brarenia.bean.MyOrder;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.TimeFormat;
import com.brarenia.view.XListView;
import com.brarenia.view.XListView.IXListViewListener;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@FLayout(R.layout.orders)
@FTitle(R.string.orders)
public class OrdersFragment extends FakeActionBarFragment {

	@InjectView(android.R.id.list)
	XListView mListView;
	/**
	 * mOrderList backs the adapter and only grows. cacheList holds just the orders parsed from the
	 * latest response.
	 */
	List<MyOrder> mOrderList = new ArrayList<MyOrder>();
	List<MyOrder> cacheList = new ArrayList<MyOrder>();
	OrderAdapter mOrderAdapter;
	/**
	 * Sent as the page size and compared with the received count to decide whether load-more stays
	 * on.
	 */
	int PAGE_NUM = 10;
	/**
	 * This is set as soon as an order's id is read, even if a later field of that order fails and
	 * the order is skipped.
	 */
	private String lastOrderId;

	/**
	 * startOder is the id of the last order already received. null asks for the first page.
	 */
	final void loadData(String startOder) {
		// Asks for up to PAGE_NUM orders of type Goods for the current user; the result arrives in
		// mResponseHandler.
		NetEngine.getOrders(appConfig.getUid(), startOder, PAGE_NUM,"Goods",
				mResponseHandler);
	}

	JsonHttpResponseHandler mResponseHandler = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(Throwable e, JSONObject errorResponse) {
			// Only a toast is shown. The list, lastOrderId and the load-more setting stay as they
			// were.
			if (getActivity() != null)
				Toast.makeText(getActivity(), "订单加载失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(JSONArray response) {
			super.onSuccess(response);
			// Cleared first so only this response's orders are appended below.
			cacheList.clear();
			// With no activity attached, nothing is parsed or shown and the response is dropped.
			if (getActivity() != null) {
				MyOrder mMyOrder = null;
				for (int i = 0; i < response.length(); i++) {
					JSONObject jsonObject;
					// A missing key or a value of the wrong type throws JSONException, which skips
					// only this order while the loop moves on to the next.
					try {
						jsonObject = response.getJSONObject(i);
						mMyOrder = new MyOrder();
						mMyOrder.orderId = jsonObject.getString("order_id");
						lastOrderId = mMyOrder.orderId;
						mMyOrder.orderTime = jsonObject.getString("created");
						// Picture, name, body, id and price are taken from the first entry of
						// products only, so an empty products array drops the order.
						mMyOrder.productPicPath = jsonObject.getJSONArray(
								"products").getJSONObject(0)
								.getJSONArray("field_product_image")
								.getJSONObject(0).getString("filepath");
						mMyOrder.productName = jsonObject
								.getJSONArray("products").getJSONObject(0)
								.getString("title");
						mMyOrder.productDescriptor = jsonObject
								.getJSONArray("products").getJSONObject(0)
								.getString("body");
						mMyOrder.productId = jsonObject.getJSONArray(
								"products").getJSONObject(0).getString("nid");
						mMyOrder.productSellPrice = jsonObject
								.getJSONArray("products").getJSONObject(0)
								.getString("sell_price");
						mMyOrder.productCount = jsonObject
								.getString("product_count");
						mMyOrder.orderTotal = jsonObject
								.getString("order_total");
						mMyOrder.orderStatus = jsonObject
								.getString("order_status");
						cacheList.add(mMyOrder);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// a full page means there may be more orders to load
				if (response.length() == PAGE_NUM)
					mListView.setPullLoadEnable(true);
				else
					mListView.setPullLoadEnable(false);

				// Orders are always appended. Since onRefresh does nothing, no page ever replaces
				// earlier ones.
				mOrderList.addAll(cacheList);
				// The list view gets no adapter until the first successful response that arrives
				// while an activity is attached.
				if (mOrderAdapter == null) {
					mOrderAdapter = new OrderAdapter(OrdersFragment.this);
					mListView.setAdapter(mOrderAdapter);
				} else {
					mOrderAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	protected void initView() {

		loadData(null);
		// Both pulls start off; only a full page in onSuccess turns load-more on.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// The last received order's id is the next start point. Load-more is only enabled
				// after a full page, so it is set here.
				loadData(lastOrderId);
			}
		});

	}

	/**
	 * Every call reads the fragment's mOrderList instead of a copy, so appended orders show up
	 * once notifyDataSetChanged runs.
	 */
	static class OrderAdapter extends BaseAdapter {

		final OrdersFragment fragment;

		OrderAdapter(OrdersFragment fragment){
			this.fragment = fragment;
		}

		@Override
		public int getCount() {
			return fragment.mOrderList.size();
		}

		@Override
		public Object getItem(int position) {
			return fragment.mOrderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder hold;
			// New rows are inflated and bound once, with the holder kept in the view's tag;
			// recycled rows reuse that holder.
			if (convertView == null) {
				convertView = View.inflate(fragment.getActivity(), R.layout.order_list_item1, null);
				hold = new ViewHolder(this);
				ButterKnife.inject(hold, convertView);
				convertView.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();
			}

			final MyOrder mMyOrder = fragment.mOrderList.get(position);
			// The image URL is NetEngine.HOST followed by the order's picture path, and the user
			// drawable shows until the image loads.
			Picasso.with(fragment.getActivity()).load(NetEngine.HOST + mMyOrder.productPicPath).placeholder(R.drawable.user).into(hold.iv_product_pic);
			hold.tv_order_id.setText(mMyOrder.orderId);
			System.out.println("orderTime:" + mMyOrder.orderTime);
			// the order time is given in seconds
			hold.tv_order_time.setText(TimeFormat.timeFormat(Long.parseLong(mMyOrder.orderTime) * 1000));
			hold.tv_product_name.setText(mMyOrder.productName);
			hold.tv_product_count.setText("数量:" + mMyOrder.productCount + "件");
			hold.tv_order_total.setText("金额:￥" + mMyOrder.orderTotal);
			// Only the exact status in_checkout counts as unpaid. Any other status, null included,
			// is shown as paid.
			if ("in_checkout".equals(mMyOrder.orderStatus)) {
				hold.tv_order_status.setText("状态:未付款");
				// Rows are recycled, so both branches must set the visibility, and the listener is
				// replaced on each bind so that it points at this row's order.
				hold.tv_pay.setVisibility(View.VISIBLE);
				hold.tv_pay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(fragment.getActivity(), PayActivity.class);
						// productId and productCount must be integer strings, or parseInt throws
						// when the button is tapped.
						intent.putExtra("nid", Integer.parseInt(mMyOrder.productId));
						intent.putExtra("title", mMyOrder.productName);
						intent.putExtra("teaser", mMyOrder.productDescriptor);
						intent.putExtra("price", mMyOrder.productSellPrice);
						intent.putExtra("amount", Integer.parseInt(mMyOrder.productCount));
						intent.putExtra("orderId", mMyOrder.orderId);
						intent.putExtra("orderTotal", mMyOrder.orderTotal);
						fragment.startActivity(intent);
					}
				});
			} else {
				hold.tv_order_status.setText("状态:已付款");
				// INVISIBLE keeps the button's space, so paid and unpaid rows keep the same
				// layout.
				hold.tv_pay.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		/**
		 * Keeps one row's views so that getView does not look them up again on each bind.
		 */
		static class ViewHolder {

			ImageView iv_product_pic;
			TextView tv_order_id;
			TextView tv_order_time;
			TextView tv_product_name;
			TextView tv_product_count;
			TextView tv_order_total;
			TextView tv_order_status;
			TextView tv_pay;

			final OrderAdapter adapter;

			ViewHolder(OrderAdapter adapter){
				this.adapter = adapter;
			}

		}

	}

}
