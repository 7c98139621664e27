package com.brarenia.bean;

import java.io.Serializable;

/**
 * 喜欢的食物. A food that the user can pick; isChecked marks a picked one. Callers use both the
 * fields and the accessors.
 */
public class FoodLike implements Serializable {

	private static final long serialVersionUID = 1L;
	public String food_img;
	public String food_name;
	public String food_id;
	public boolean isChecked;
	/**
	 * The meal the food belongs to (早餐, 午餐, 晚餐 or 零食).
	 */
	public String canbie;

	public FoodLike() {
	}

	public FoodLike(String food_img, String food_name, String food_id, boolean isChecked) {
		this.food_img = food_img;
		this.food_name = food_name;
		this.food_id = food_id;
		this.isChecked = isChecked;
	}

	public String getFood_img() {
		return food_img;
	}

	public void setFood_img(String food_img) {
		this.food_img = food_img;
	}

	public String getFood_name() {
		return food_name;
	}

	public void setFood_name(String food_name) {
		this.food_name = food_name;
	}

	public String getFood_id() {
		return food_id;
	}

	public void setFood_id(String food_id) {
		this.food_id = food_id;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
