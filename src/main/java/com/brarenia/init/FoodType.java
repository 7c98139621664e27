/*
 * Holds one food category: its display name, tab image, select-all flag, the JSON key its foods
 * arrive under and the foods themselves, filled and read by the second setup screen.
 */
package com.brarenia.init;

import com.brarenia.bean.FoodLike;

import java.util.List;

/**
 * 精简的食物
 */

public class FoodType
{
	private final InitGXDZ2Activity activity;
	String tabname;  //名称
	int img;  //图片
	boolean select;  //全选、未选
	String key;
	List<FoodLike> list;

	public FoodType(InitGXDZ2Activity activity)
	{
		this.activity = activity;
	}

	public FoodType(InitGXDZ2Activity activity, int img, String tabname, String key, boolean select, List<FoodLike> list)
	{
		super();
		this.activity = activity;
		this.img = img;
		this.tabname = tabname;
		this.key = key;
		this.select = select;
		this.list = list;
	}

}
