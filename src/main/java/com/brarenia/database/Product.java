package com.brarenia.database;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product on sale, read from the server's product list. Every key is required; a missing one
 * throws JSONException.
 */
public class Product {
	public int nid;
	public String title;
	public String body;
	public String teaser;
	public float sellPrice;

	public Product(JSONObject obj) throws JSONException {
		this.nid = obj.getInt("nid");
		this.title = obj.getString("title");
		this.body = obj.getString("body");
		this.teaser = obj.getString("teaser");
		this.sellPrice = (float) obj.getDouble("sell_price");
	}
}
