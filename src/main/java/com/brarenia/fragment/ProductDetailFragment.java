/*
 * Shows one product from the shared DataTrans.productList, chosen by DataTrans.productPosition,
 * and opens ConfirmOrderFragment when buy is called. onActivityCreated reads the position and then
 * fills the views through initData, so the list must already hold that index by then.
 */
package com.brarenia.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.brarenia.bean.MallProduct;
import com.brarenia.datatrans.DataTrans;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

@FLayout(R.layout.product_detail)
@FTitle(R.string.prodectDetail)
public class ProductDetailFragment extends FakeActionBarFragment {

	public static final int MY_ORDER = 0;
	@InjectView(R.id.tv_product_name)
	TextView productName;
	@InjectView(R.id.tv_product_descriptor)
	TextView productDescriptor;
	@InjectView(R.id.tv_product_promp_price)
	TextView productPromPrice;
	@InjectView(R.id.tv_product_size)
	TextView productSize;
	@InjectView(R.id.tv_product_baozhuang)
	TextView productBaoZhuang;
	@InjectView(R.id.iv_product_big_pic)
	ImageView productBigPic;

	private int position ;
	private MallProduct product;

	private void initData() {
		// A position outside productList throws IndexOutOfBoundsException before any view is
		// filled.
		product = DataTrans.productList.get(position);
		Picasso.with(getActivity())
				.load(NetEngine.HOST + product.productBigPic)
				.resize(Utils.dp2px(getActivity(), 390),
						Utils.dp2px(getActivity(), 220)).placeholder(R.drawable.user)
				.into(productBigPic);
		productName.setText(product.productName);
		productDescriptor.setText(product.productDescriptor);
		// Parsing to double reformats the price, so "12" shows as ￥12.0; a non-numeric price
		// throws NumberFormatException.
		productPromPrice.setText("￥"
				+ Double.parseDouble(product.productSellPrice));
		// With length 10, width 5, height 3 and unit cm this reads 外围:10cmx5cmx3cm, followed by a
		// line break and the weight with its own unit.
		productSize.setText("外围:" + product.productLength + product.lengthUnits
				+ "x" + product.productWidth + product.lengthUnits + "x"
				+ product.productHeight + product.lengthUnits + "\r\n重量:"
				+ product.productWeight + product.weightUnits);
	}
	
	public void buy(){
		startFragment(ConfirmOrderFragment.class);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The position is read only here, so later changes to DataTrans.productPosition do not
		// update this fragment.
		position = DataTrans.productPosition;
		System.out.println("position"+position);
		ButterKnife.inject(getActivity());
		initData();
	}
	
}
