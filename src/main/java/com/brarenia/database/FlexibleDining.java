/*
 * Holds one flexible-diet plan parsed from a JSON object. It takes thirteen food-group amounts
 * from the nested "value" object and three string lists from the "suitable", "unsuitable" and
 * "tips" arrays. All of this is filled in the constructor, and the getters and setters only expose
 * or replace the parsed values. No annotation here marks the class for database storage.
 */
package com.brarenia.database;

import com.brarenia.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹性饮食实体
 * 
 */
public class FlexibleDining {

	/***
	 * 谷豆类及澱粉類
	 */
	float grainValue;
	/**
	 * Each float below is filled the same way as grainValue, copied by Utils.getFloat from one
	 * "field_..." key of the "value" object.
	 */
	float dairyValue;
	float vegetableValue;
	float fungiAlgaes;
	float otherVegetable;
	float starchyVegetable;
	float drkgreenVegetable;
	float fruit;
	float drybeanPea;
	float starchyFood;
	float orangeVegetable;
	float soyProduct;
	float meat;
	/**
	 * Each array is sized to match its JSON array exactly, and it stays null if parsing stops
	 * before it is built.
	 */
	String[] suitables;
	String[] unsuitables;
	String[] tips;

	/**
	 * 初始化
	 * 
	 * @param flex
	 */
	public FlexibleDining(JSONObject flex) {

		try {
			// A JSONException jumps to the catch below, so every field after the failing read
			// keeps its default: 0 for the floats and null for the arrays. For example, a missing
			// "value" object leaves all thirteen amounts at 0 and all three arrays null.
			JSONObject map = flex.getJSONObject("value");
			this.grainValue = Utils.getFloat(map, "field_grain");
			this.dairyValue = Utils.getFloat(map, "field_dairy");
			this.vegetableValue = Utils.getFloat(map, "field_vegetable");
			this.fungiAlgaes = Utils.getFloat(map, "field_fungi_algaes");
			this.otherVegetable = Utils.getFloat(map,
					"field_other_vegetable");
			this.starchyVegetable = Utils.getFloat(map,
					"field_starchy_vegetable");
			this.drkgreenVegetable = Utils.getFloat(map,
					"field_drkgreen_vegetable");
			this.fruit = Utils.getFloat(map, "field_fruit");
			this.drybeanPea = Utils.getFloat(map,
					"field_drybean_pea");
			this.starchyFood = Utils.getFloat(map, "field_starchy_food");
			this.orangeVegetable = Utils.getFloat(map,
					"field_orange_vegetable");
			this.soyProduct = Utils.getFloat(map, "field_soy_product");
			this.meat = Utils.getFloat(map, "field_meat");

			// The arrays are read in the order suitable, unsuitable, tips. If "suitable" is
			// absent, none of the three is built, while a missing "tips" still keeps the first
			// two.
			JSONArray suitableArray = flex.getJSONArray("suitable");
			// An empty JSON array yields a zero-length array, not null.
			suitables = new String[suitableArray.length()];
			for (int j = 0; j < suitableArray.length(); j++) {
				suitables[j] = suitableArray.getString(j);
			}
			JSONArray unsuitableArray = flex.getJSONArray("unsuitable");
			unsuitables = new String[unsuitableArray.length()];
			for (int j = 0; j < unsuitableArray.length(); j++) {
				unsuitables[j] = unsuitableArray.getString(j);
			}

			JSONArray tipsArray = flex.getJSONArray("tips");
			tips = new String[tipsArray.length()];
			for (int j = 0; j < tipsArray.length(); j++) {
				tips[j] = tipsArray.getString(j);
			}

		} catch (JSONException e) {
			// The error is only printed and the constructor returns normally, so a caller cannot
			// tell a partly parsed object from a fully parsed one.
			e.printStackTrace();
		}
	}

	public float getDairyValue() {
		return dairyValue;
	}

	public float getDrkgreenVegetable() {
		return drkgreenVegetable;
	}

	public float getDrybeanPea() {
		return drybeanPea;
	}

	public float getFruit() {
		return fruit;
	}

	public float getFungiAlgaes() {
		return fungiAlgaes;
	}

	public float getGrainValue() {
		return grainValue;
	}

	public float getMeat() {
		return meat;
	}

	public float getOrangeVegetable() {
		return orangeVegetable;
	}

	public float getOtherVegetable() {
		return otherVegetable;
	}

	public float getSoyProduct() {
		return soyProduct;
	}

	public float getStarchyFood() {
		return starchyFood;
	}

	public float getStarchyVegetable() {
		return starchyVegetable;
	}

	/**
	 * Returns the stored array itself, not a copy, so changes made to it show in this object.
	 */
	public String[] getSuitables() {
		return suitables;
	}

	public String[] getTips() {
		return tips;
	}

	public String[] getUnsuitables() {
		return unsuitables;
	}

	public float getVegetableValue() {
		return vegetableValue;
	}

	public void setDairyValue(float dairyValue) {
		this.dairyValue = dairyValue;
	}

	public void setDrkgreenVegetable(float drkgreenVegetable) {
		this.drkgreenVegetable = drkgreenVegetable;
	}

	public void setDrybeanPea(float drybeanPea) {
		this.drybeanPea = drybeanPea;
	}

	public void setFruit(float fruit) {
		this.fruit = fruit;
	}

	public void setFungiAlgaes(float fungiAlgaes) {
		this.fungiAlgaes = fungiAlgaes;
	}

	public void setGrainValue(float grainValue) {
		this.grainValue = grainValue;
	}

	public void setMeat(float meat) {
		this.meat = meat;
	}

	public void setOrangeVegetable(float orangeVegetable) {
		this.orangeVegetable = orangeVegetable;
	}

	public void setOtherVegetable(float otherVegetable) {
		this.otherVegetable = otherVegetable;
	}

	public void setSoyProduct(float soyProduct) {
		this.soyProduct = soyProduct;
	}

	public void setStarchyFood(float starchyFood) {
		this.starchyFood = starchyFood;
	}

	public void setStarchyVegetable(float starchyVegetable) {
		this.starchyVegetable = starchyVegetable;
	}

	public void setSuitables(String[] suitables) {
		this.suitables = suitables;
	}

	public void setTips(String[] tips) {
		this.tips = tips;
	}

	public void setUnsuitables(String[] unsuitables) {
		this.unsuitables = unsuitables;
	}

	public void setVegetableValue(float vegetableValue) {
		this.vegetableValue = vegetableValue;
	}

}
