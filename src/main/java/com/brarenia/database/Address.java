package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;

/**
 * 收货地址. One stored delivery address; the row with isChecked set is the one an order uses.
 */
public class Address {
	@DatabaseField(generatedId = true)
	int id;
	@DatabaseField
	public String receive_name;
	@DatabaseField
	public String receive_address;
	@DatabaseField
	public String receive_phone;
	@DatabaseField
	public String receive_youbian;
	@DatabaseField
	public boolean isChecked;
}
