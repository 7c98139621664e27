/*
 * Lists the locally stored addresses in the reverse of the order queryForAll returns them, and
 * lets the user delete one or mark one as the checked default. onActivityCreated loads every
 * Address through addressDao and shows either the list or the message view. While building rows,
 * the inner MyAdapter reads addressList and the shared fields address, currentCheckedAddress and
 * newPosition. The row buttons write changes to the database and redraw with notifyDataSetChanged,
 * and marking a default also sends that address through NetEngine.addAddress. The menu entry opens
 * AddAddressFragment.
 */
package com.brarenia.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.database.Address;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FMenu.Position;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.yymadult.R;

import org.json.JSONArray;

import java.util.List;

@FLayout(R.layout.address_manager)
@FTitle(R.string.address_manager)
@FMenu(names = { "添加" }, fragments = { AddAddressFragment.class }, positions = { Position.RIGHT }, icons = { 0 }, ids = { 0 })
public class AddressManagerFragment extends FakeActionBarFragment {
	public static final int ADD_ADDRESS = 0;
	TextView tv_message;
	ListView lv_address;

	// Loaded once in onActivityCreated. The adapter is attached only when the list holds at least
	// one entry, so getCount reads a non-null list.
	List<Address> addressList;
	MyAdapter adapter;
	RuntimeExceptionDao<Address, Integer> addressDao;
	Address address;
	// Holds the row most recently drawn with isChecked true, or the first list element if none has
	// been drawn. The check listener unchecks it before checking the tapped row.
	Address currentCheckedAddress;
	int newPosition;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new MyAdapter();
		addressDao = mainActivity.getHelper().getAddressDao();
		if (addressDao != null) {
			addressList = addressDao.queryForAll();
		}
		if (addressList == null || addressList.size() == 0) {
			lv_address.setVisibility(View.GONE);
			tv_message.setVisibility(View.VISIBLE);
		} else {
			lv_address.setVisibility(View.VISIBLE);
			tv_message.setVisibility(View.GONE);
			lv_address.setAdapter(adapter);
		}
	}

	class MyAdapter extends BaseAdapter {

		MyAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return addressList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are shown in reverse order, so with three addresses position 0 maps to index 2
			// and position 2 maps to index 0.
			newPosition = addressList.size() - position - 1;
			ViewHolder viewHolder;
			// A null convertView means a new row: it is inflated, its views are bound into a fresh
			// holder, and the holder is kept as the tag so recycled rows skip the lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.receive_address_item, null);
				ButterKnife.inject(viewHolder, convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			address = addressList.get(newPosition);
			viewHolder.et_receive_person.setText(address.receive_name);
			viewHolder.et_receive_address.setText(address.receive_address);
			viewHolder.et_receive_phone.setText(address.receive_phone);
			viewHolder.et_receive_youbian.setText(address.receive_youbian);

			// 确定当前的地址选中项
			if (address.isChecked) {
				viewHolder.iv_ischecked.setBackgroundResource(R.drawable.address_true);
				currentCheckedAddress = address;
			} else {
				viewHolder.iv_ischecked.setBackgroundResource(R.drawable.address_false);
			}

			if (currentCheckedAddress == null) {
				currentCheckedAddress = addressList.get(0);
			}

			// 删除地址
			viewHolder.iv_clear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row position is converted with the same reversal as getView, and the
					// entry is removed from both the in-memory list and the database before the
					// list redraws.
					newPosition = addressList.size() - position - 1;
					Address address = addressList.get(newPosition);
					// 在数据库里删除该项地址
					addressList.remove(address);
					addressDao.delete(address);
					adapter.notifyDataSetChanged();
				}
			});

			// 确定默认的地址
			viewHolder.iv_ischecked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					newPosition = addressList.size() - position - 1;
					// The old default is unchecked in memory first. Both rows are written only
					// when addressDao is set, but the server request is sent either way.
					currentCheckedAddress.isChecked = false;
					Address address = addressList.get(newPosition);
					address.isChecked = true;
					if (addressDao != null) {
						addressDao.update(currentCheckedAddress);
						addressDao.update(address);
						adapter.notifyDataSetChanged();
					}

					NetEngine.addAddress(address.receive_name, address.receive_address, address.receive_phone,
							address.receive_youbian, new JsonHttpResponseHandler() {
								@Override
								public void onSuccess(JSONArray response) {
									super.onSuccess(response);
									Toast.makeText(getActivity(), "地址修改成功", Toast.LENGTH_SHORT).show();
								}
							});

				}
			});
			return convertView;
		}
	}

	public class ViewHolder {
		EditText et_receive_person;
		EditText et_receive_phone;
		EditText et_receive_address;
		EditText et_receive_youbian;
		TextView iv_ischecked;
		ImageView iv_clear;

		public ViewHolder() {
		}
	}
}
