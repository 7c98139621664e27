/*
 * Lists purchasable products and opens the payment screen for the one tapped. initView attaches
 * the adapter and requests products from NetEngine. The JSON response handler turns each array
 * item into a Product, appends it to mProductList and notifies the adapter. ProductAdapter reads
 * that same list through its fragment reference, so the list is the state the two share. Each
 * row's buy button starts PayActivity with that product's fields as extras.
 */
package com.brarenia.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.activity.PayActivity;
import com.brarenia.database.Product;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@FLayout(R.layout.buy_vip_qualification) @FTitle(R.string.buy_vip_qualification)
public class BuyVipQualificationFragment extends FakeActionBarFragment {
    ListView productLv;
    List<Product> mProductList = new ArrayList<Product>();
    ProductAdapter mProductAdapter;
    /**
     * An item that fails to parse is skipped and the rest still load. Results are appended and
     * never replace earlier ones, so a second request would list the products twice. The detach
     * check stops updates once the fragment has gone.
     */
    JsonHttpResponseHandler mResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(JSONArray response) {
            super.onSuccess(response);
            if (getActivity() == null)
                return;
            for (int i = 0; i < response.length(); i++) {
                try {
                    JSONObject jo = response.getJSONObject(i);
                    Product product = new Product(jo);
                    mProductList.add(product);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            mProductAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Created in the constructor so the adapter exists before initView attaches it.
     */
    public BuyVipQualificationFragment() {
        mProductAdapter = new ProductAdapter(this);
    }

    /**
     * The adapter is set before the request, so the later notifyDataSetChanged reaches a list that
     * already shows it.
     */
    @Override protected void initView() {
        if (getActivity() == null)
            return;
        productLv.setAdapter(mProductAdapter);
        NetEngine.getAllProducts(0,
                                 20,
                                 getString(R.string.product_type),
                                 mResponseHandler);
    }

    /**
     * Static, with an explicit fragment reference used to reach the product list and the activity.
     */
    static class ProductAdapter extends BaseAdapter {
        final BuyVipQualificationFragment fragment;

        ProductAdapter(BuyVipQualificationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.mProductList.size();
        }

        @Override
        public Object getItem(int position) {
            return fragment.mProductList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Row backgrounds cycle through three drawables by position; for example, position 4 takes
         * 4 % 3 = 1, the second one. The background is set only when a row is inflated, so a
         * recycled row keeps the background of the position it was first made for.
         */
        private final int[] backgrounds = new int[]{
                R.drawable.bg_vip_display_1,
                R.drawable.bg_vip_display_2,
                R.drawable.bg_vip_display_3
        };

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.list_vip_qualification, parent, false);
                convertView.setBackgroundResource(backgrounds[position%backgrounds.length]);
                holder = new ViewHolder(this);
                ButterKnife.inject(holder, convertView);
                convertView.setTag(holder);
            }
            else {
                // A recycled row brings back the holder stored in its tag at inflation, which
                // avoids repeating the view lookups.
                holder = (ViewHolder) convertView.getTag();
            }

            final Product product = fragment.mProductList.get(position);

            holder.titleTv.setText(product.title);

            // Drops a trailing ".0" from the price: a value that prints as 99.0 shows as ￥99,
            // while 99.5 stays ￥99.5.
            String priceStr = "￥" + product.sellPrice;
            if (priceStr.endsWith(".0")) {
                priceStr = priceStr.substring(0, priceStr.length() - 2);
            }
            holder.priceTv.setText(priceStr);

            holder.bodyTv.setText(product.body);

            // The intent is rebuilt on every bind and captured by the new click listener, so a
            // recycled row's button opens the product the row currently shows. The price is passed
            // as a string.
            final Intent intent = new Intent(fragment.getActivity(), PayActivity.class);
            intent.putExtra("nid", product.nid);
            intent.putExtra("title", product.title);
            intent.putExtra("teaser", product.teaser);
            intent.putExtra("price", "" + product.sellPrice);

            holder.buyBt.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    fragment.startActivity(intent);
                }
            });
            return convertView;
        }

        static class ViewHolder {
            final ProductAdapter adapter;
            TextView titleTv;
            TextView priceTv;
            TextView bodyTv;
            Button buyBt;

            ViewHolder(ProductAdapter adapter) {
                this.adapter = adapter;
            }
        }
    }

}
