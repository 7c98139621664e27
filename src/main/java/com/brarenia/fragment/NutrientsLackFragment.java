package com.brarenia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FMenu.Position;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.yymadult.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 营养不足 tab of AssessTabFragment: the nutrients that the latest self-check found short, from
 * the supplement assessment. 检查 opens the self-check, 历史 the nutrient history: the adult's
 * for the own uid, the child's for the other (as the 生理 tab's 检查 chooses).
 */
@FLayout(R.layout.fragment_nutrients_lack)
@FMenu(fragments = { Fragment.class, NutritionCheckAdultFragment.class },
		icons = { R.drawable.ic_menu_history, R.drawable.ic_menu_examine },
		ids = { NutrientsLackFragment.ITEM_HISTORY, NutrientsLackFragment.ITEM_EXAMINE },
		names = { "历史", "检查" }, positions = { Position.RIGHT, Position.RIGHT })
public class NutrientsLackFragment extends FakeActionBarFragment {
	public static final int ITEM_HISTORY = 2;
	public static final int ITEM_EXAMINE = 1;

	/** Reply keys and their names, in the order of NetEngine.uploadNutritionCheck. */
	static final String[] KEYS = { "vitamin_a", "vitamin_d", "vitamin_e", "vitamin_c", "thiamin",
			"riboflavin", "niacin", "panto_acid", "vitamin_b6", "vitamin_b12", "folate", "biotin",
			"inositol", "choline", "coenzyme_q10", "vitamin_k", "ca", "fe", "mg", "zn", "cr", "mn",
			"se", "k", "na", "omega_3_6_fatty_acid", "protein", "dietary_fiber",
			"cranberry_extract", "lutein", "collagen", "glucosamine", "melatonin",
			"grape_seed_extract", "ginkgo_biloba_extract", "allicin", "blueberry_extract",
			"lycopene" };
	static final String[] NAMES = { "维生素A", "维生素D", "维生素E", "维生素C", "硫胺素（维生素B1）",
			"核黄素（维生素B2）", "烟酸（维生素B3）", "泛酸（维生素B5）", "维生素B6", "维生素B12", "叶酸",
			"生物素（维生素H）", "肌醇", "胆碱", "辅酶Q10", "维生素K", "钙元素", "铁元素", "镁元素", "锌元素",
			"铬元素", "锰元素", "硒元素", "钾元素", "钠元素", "Omega-3脂肪酸", "蛋白质", "膳食纤维",
			"蔓越莓提取物", "叶黄素", "胶原蛋白", "氨基葡萄糖", "褪黑素", "葡萄籽提取物", "银杏提取物", "大蒜素",
			"蓝莓提取物", "番茄红素" };

	ListView listView;
	List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.lv_nutrients_lack);
		listView.setEmptyView(view.findViewById(R.id.tv_nutrients_lack_empty));
		listView.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.adviceitem,
				new String[] { "name", "value" }, new int[] { R.id.tv_nutrition_advise_name,
						R.id.tv_nutrition_advise_value }));
	}

	@Override
	protected void onMenuItemClicked(int menuId) {
		if (menuId == ITEM_HISTORY) {
			if (appConfig.getUid() == appConfig.getMyUid()) {
				startFragment(NutritionHistoryFragment.class);
			} else if (appConfig.getUid() == appConfig.getItUid()) {
				startFragment(NutritionChildHistoryFragment.class);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetched on every start, so a finished self-check shows when its screen closes.
		NetEngine.getSupplementAssessment(appConfig.getUid(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONArray response) {
				super.onSuccess(response);
				rows.clear();
				if (response.length() > 0) {
					// Only nutrients with a score above 0 are short; the others are left out.
					for (int i = 0; i < KEYS.length; i++) {
						double value = response.optJSONObject(0).optDouble(KEYS[i], 0);
						if (value > 0) {
							HashMap<String, String> row = new HashMap<String, String>();
							row.put("name", NAMES[i]);
							row.put("value", String.valueOf(Math.round(value)));
							rows.add(row);
						}
					}
				}
				((SimpleAdapter) listView.getAdapter()).notifyDataSetChanged();
			}
		});
	}
}
