/*
 * Builds a shop order from a JSON object. It converts the status and currency strings to enums and
 * wraps each entry of the "products" array in an OrderProduct. ORMLite stores the annotated
 * fields, using the JSON "order_id" as the primary key. The product list carries no annotation, so
 * it exists only in memory.
 */
package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order extends BaseDaoEnabled<Order, Integer> {

	@DatabaseField(id = true)
	public int id;
	@DatabaseField
	public float total;
	@DatabaseField
	public StatusEnum status;
	@DatabaseField
	public int productCount;
	@DatabaseField
	public CurrencyEnum currency;
	@DatabaseField
	public Date modified;
	@DatabaseField
	public Date created;
	@DatabaseField
	public String productsStr;
	public List<OrderProduct> orderProducts;

	public Order() {
	}

	public Order(JSONObject orderObj) {
		try {
			this.id = orderObj.getInt("order_id");
			this.setStatus(orderObj.getString("order_status"));
			this.total = (float) orderObj.getDouble("order_total");
			this.productCount = orderObj.getInt("product_count");
			this.setCurrency(orderObj.getString("currency"));
			// new Date(long) treats these numbers as milliseconds since the epoch.
			this.modified = new Date(orderObj.getLong("modified"));
			this.created = new Date(orderObj.getLong("created"));
			orderProducts = new ArrayList<OrderProduct>();

			JSONArray prodArray = orderObj.getJSONArray("products");
			// Each OrderProduct catches its own parse errors, so a malformed product is still
			// added, with only the fields read before the failure set.
			for (int j = 0; j < prodArray.length(); j++) {
				orderProducts.add(new OrderProduct(prodArray
						.getJSONObject(j)));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only "CNY" is recognized; any other string leaves currency unchanged, which is null for a
	 * new Order. A null argument throws NullPointerException.
	 */
	public void setCurrency(String currency) {
		if (currency.equals("CNY")) {
			this.currency = CurrencyEnum.CNY;
		}
	}

	public enum CurrencyEnum {
		CNY
	}

	public enum StatusEnum {
		canceled, completed, in_checkout, pending, processing
	}

	public class OrderProduct {
		public int nid;
		public String type;
		public String title;
		public String body;
		public String teaser;
		public float sellPrice;
		public int qty;
		public String imagePath;

		public OrderProduct() {
		}

		public OrderProduct(JSONObject pObj) {
			try {
				this.nid = pObj.getInt("nid");
				this.type = pObj.getString("type");
				this.title = pObj.getString("title");
				this.body = pObj.getString("body");
				this.teaser = pObj.getString("teaser");
				this.sellPrice = (float) pObj.getDouble("sell_price");
				this.qty = pObj.getInt("qty");

				// Takes the filepath of the first image only. An empty image array makes
				// getJSONObject(0) throw, which leaves imagePath null.
				this.imagePath = pObj.getJSONArray("field_product_image")
						.getJSONObject(0).getString("filepath");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A status string that matches none of these values leaves status as it was.
	 */
	public void setStatus(String status) {
		if (status.equals("canceled")) {
			this.status = StatusEnum.canceled;
		} else if (status.equals("completed")) {
			this.status = StatusEnum.completed;
		} else if (status.equals("in_checkout")) {
			this.status = StatusEnum.in_checkout;
		} else if (status.equals("pending")) {
			this.status = StatusEnum.pending;
		} else if (status.equals("processing")) {
			this.status = StatusEnum.processing;
		}
	}

}
