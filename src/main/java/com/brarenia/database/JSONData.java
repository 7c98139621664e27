package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;

/**
 * A server reply cached as JSON text. The tag (e.g. uid + "health_assess") is the primary key,
 * so createOrUpdate replaces the row with the same tag.
 */
public class JSONData {
	@DatabaseField(id = true)
	public String tag;
	@DatabaseField
	public String type;
	@DatabaseField
	public String date;
	@DatabaseField
	public int uid;
	@DatabaseField
	public String jsonData;

	public JSONData() {
	}

	public JSONData(String tag, String type, String date, int uid,
			String jsonData) {
		this.tag = tag;
		this.type = type;
		this.date = date;
		this.uid = uid;
		this.jsonData = jsonData;
	}
}
