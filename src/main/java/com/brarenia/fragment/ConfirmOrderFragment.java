/*
 * Shows one product, taken from the shared DataTrans list, for order confirmation, lets the user
 * change the quantity, and hands the order to PayActivity. onActivityCreated loads the product and
 * its price, then fills the delivery block from stored addresses and the product block from the
 * product. The quantity buttons keep buyNums and totalPrice in step and redraw both. The pay
 * button forwards the product and the current buyNums.
 */
package com.brarenia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.squareup.picasso.Picasso;
import com.brarenia.activity.PayActivity;
import com.brarenia.bean.MallProduct;
import com.brarenia.database.Address;
import com.brarenia.datatrans.DataTrans;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.yymadult.R;

import java.util.List;

@FTitle(R.string.confirm_order)
@FLayout(R.layout.confirm_order)
public class ConfirmOrderFragment extends FakeActionBarFragment{
	@InjectView(R.id.iv_product_pic)
	ImageView iv_product_pic;
	@InjectView(R.id.tv_product_name)
	TextView tv_product_name;
	@InjectView(R.id.tv_total_price)
	TextView tv_total_price;
	@InjectView(R.id.tv_buy_nums)
	TextView tv_buy_nums;
	@InjectView(R.id.tv_receive_person)
	TextView tv_receive_person;
	@InjectView(R.id.tv_receive_address)
	TextView tv_receive_address;
	@InjectView(R.id.tv_receive_youbian)
	TextView tv_receive_youbian;
	@InjectView(R.id.tv_receive_phone_number)
	TextView tv_receive_phone_number;
	private RuntimeExceptionDao<Address, Integer> addressDao;
	private int buyNums = 1;
	private MallProduct product;
	private int position;
	private double totalPrice;
	private List<Address> addressList;
	private double productPrice;

	/**
	 * Reads every stored address and shows the one flagged isChecked; if several are flagged the
	 * last in query order wins, and if none is, the four fields are left unchanged.
	 */
	private void setAddress() {
		addressList=addressDao.queryForAll();
		for(Address address:addressList)
			if(address.isChecked){
				tv_receive_person.setText(address.receive_name);
				tv_receive_address.setText(address.receive_address);
				tv_receive_phone_number.setText(address.receive_phone);
				tv_receive_youbian.setText(address.receive_youbian);
			}
		
	}
	private void initData() {
		Picasso.with(getActivity())
				.load(NetEngine.HOST + product.productSmallPic)
				.placeholder(R.drawable.user).into(iv_product_pic);
		tv_product_name.setText(product.productName);
		tv_total_price.setText("￥" + totalPrice);
		tv_buy_nums.setText(buyNums + "");
	}
	/**
	 * Quantity never drops below one: at 1 it goes to 0 and is reset to 1. The total is recomputed
	 * from the unit price, e.g. 12.5 × 2 = 25.0, shown as ￥25.0.
	 */
	@OnClick(R.id.tv_buy_nums_decreament)
	public void decreament(){
		buyNums--;
		if(buyNums<=0)
			buyNums=1;
		totalPrice = productPrice*buyNums;
		tv_buy_nums.setText(buyNums+"");
		tv_total_price.setText("￥" + totalPrice);
	}
	@OnClick(R.id.tv_buy_nums_increament)
	public void increament(){
		buyNums++;
		totalPrice = productPrice*buyNums;
		tv_buy_nums.setText(buyNums+"");
		tv_total_price.setText("￥" + totalPrice);
	}
	@OnClick(R.id.tv_address_manager)
	public void addressManager(){
		startFragment(AddressManagerFragment.class);
	}
	
	@OnClick(R.id.tv_confirm_pay)
	public void confirmPay(){
		Intent intent = new Intent(getActivity(),PayActivity.class);
		// parseInt throws NumberFormatException if productId is not a plain integer, so
		// PayActivity is not started for such a product.
		intent.putExtra("nid", Integer.parseInt(product.productId));
		intent.putExtra("title", product.productName);
		intent.putExtra("teaser", product.productDescriptor);
		intent.putExtra("price", product.productSellPrice + "");
		intent.putExtra("amount", buyNums);
		intent.putExtra("orderId", "");
		intent.putExtra("orderTotal", "");
		startActivity(intent);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		position = DataTrans.productPosition;
		product = DataTrans.productList.get(position);
		ButterKnife.inject(getActivity());
		// The price is parsed before initData, which displays totalPrice starting at one unit's
		// price; addressDao must likewise be set before setAddress.
		productPrice = Double.parseDouble(product.productSellPrice);
		totalPrice = productPrice;
		addressDao = mainActivity.getHelper().getAddressDao();
		setAddress();
		initData();
	}
}
