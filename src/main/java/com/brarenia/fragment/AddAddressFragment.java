/*
 * Collects a receiver name, phone, address and youbian from four text fields, and on submit sends
 * them through NetEngine.addAddress. The entry is stored locally only when the response arrives as
 * a JSONArray. The view injector binds the fields and onActivityCreated sets addressDao, so submit
 * needs both to have run first. clear empties the four fields and leaves stored data alone.
 */
package com.brarenia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.database.Address;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.yymadult.R;

import org.json.JSONArray;

import java.util.List;

@FLayout(R.layout.add_address)
@FTitle(R.string.add_address)
public class AddAddressFragment extends FakeActionBarFragment {
	EditText et_receive_person;
	EditText et_receive_phone;
	EditText et_receive_address;
	EditText et_receive_youbian;
	private String receive_person;
	private String receive_phone;
	private String receive_address;
	private String receive_youbian;
	/**
	 * This stays null until onActivityCreated runs. The success callback checks it, and when it is
	 * null neither the local writes nor finish happen.
	 */
	RuntimeExceptionDao<Address, Integer> addressDao;

	public void clear() {
		et_receive_person.setText("");
		et_receive_address.setText("");
		et_receive_phone.setText("");
		et_receive_youbian.setText("");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		addressDao = mainActivity.getHelper().getAddressDao();
	}

	/**
	 * Every stored address is unchecked once the request succeeds, so the new one, saved with isChecked
	 * true, becomes the only checked entry.
	 */
	public void submit() {

		receive_person = et_receive_person.getText().toString();
		receive_address = et_receive_address.getText().toString();
		receive_phone = et_receive_phone.getText().toString();
		receive_youbian = et_receive_youbian.getText().toString();
		// All four fields are required, so a single empty one shows a toast and returns before any
		// request is sent.
		if (TextUtils.isEmpty(receive_person) || TextUtils.isEmpty(receive_address) || TextUtils.isEmpty(receive_phone)
				|| TextUtils.isEmpty(receive_youbian)) {
			Toast.makeText(getActivity(), "填写项不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		// 在本地数据库添加地址
		final Address address = new Address();
		address.receive_name = receive_person;
		address.receive_address = receive_address;
		address.receive_phone = receive_phone;
		address.receive_youbian = receive_youbian;
		address.isChecked = true;
		NetEngine.addAddress(receive_person, receive_address, receive_phone, receive_youbian,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray response) {
						super.onSuccess(response);
						if (addressDao != null) {
							List<Address> addresses = addressDao.queryForAll();
							if(addresses!=null){
							for (Address stored : addresses) {
								stored.isChecked = false;
								addressDao.update(stored);
							}
							}
							addressDao.create(address);
							Toast.makeText(getActivity(), "地址添加成功", Toast.LENGTH_SHORT).show();
							// finish is reached only after the database writes, so the screen
							// stays open when addressDao is null.
							finish();
						}

					}
				});

	}
}
