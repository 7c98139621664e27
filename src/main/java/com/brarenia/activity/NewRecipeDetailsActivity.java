/*
 * Shows one recipe in two stages. The picture and the servings line appear at once from the
 * RecipeInfo in the starting intent. The ingredients and directions are filled in later from the
 * reply of NetEngine.getFoodProduce for the recipe's fid. Until that reply arrives, or if the
 * request fails, those two text views keep what the layout gives them.
 */
package com.brarenia.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarenia.bean.RecipeInfo;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A recipe of the day plan: its picture and servings from the extra "recipe" (a RecipeInfo),
 * and its ingredients and directions from NetEngine.getFoodProduce.
 */
public class NewRecipeDetailsActivity extends BaseTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_recipe_details);
		// The extra must be present, because the title, picture, servings line and request all
		// read from it.
		RecipeInfo recipe = (RecipeInfo) getIntent().getSerializableExtra("recipe");
		setTitleName(recipe.getFoodname());
		// The thumb is a path relative to NetEngine.HOST, which App sets from the server_host
		// string at start.
		ImageLoader.getInstance().displayImage(NetEngine.HOST + recipe.getThumb(),
				(ImageView) findViewById(R.id.iv_recipe_pic), AsyncImageUtils.options);
		((TextView) findViewById(R.id.tv_recipe_amount)).setText(recipe.getCanbie() + "  "
				+ recipe.getAmount() + " 人份");
		NetEngine.getFoodProduce(recipe.getFid(), new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				MyToast.toast(getApplicationContext(), getString(R.string.check_network), Toast.LENGTH_SHORT);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					// getString throws JSONException for a missing key and the catch only prints
					// it, so a reply that lacks directions still leaves the ingredients text
					// already set.
					JSONObject object = new JSONObject(content);
					((TextView) findViewById(R.id.tv_recipe_ingredients)).setText("食材：\n"
							+ object.getString("ingredients_details"));
					((TextView) findViewById(R.id.tv_recipe_directions)).setText("做法：\n"
							+ object.getString("directions"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
