/*
 * Holds static product lists, in object and JSON form, a product position and home-page views,
 * shared process-wide until overwritten.
 */
package com.brarenia.datatrans;

import android.view.View;

import com.brarenia.bean.MallProduct;

import java.util.List;

import org.json.JSONArray;

/**
 * @说明：数据的临时传递类
 */
public class DataTrans {

    public static List<MallProduct> productList;
    public static JSONArray productListJsonArray;
    public static int productPosition;
    public static List<View> homePageItem;

}
