/*
 * Runs the adult nutrition self-check inside a fragment. initView loads the categories, turns each
 * of the first three into group titles and row maps, and binds one adapter per page. On 提交, the
 * "check" values in the row maps are copied back onto the items' select flags, scored, and
 * uploaded. The row lists are parallel to the categories: group g and row c match subject g and
 * item c, and select depends on that.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.nutrition.Nutrition;
import com.brarenia.nutrition.Nutrition$CateGory;
import com.brarenia.nutrition.Nutrition$Item;
import com.brarenia.nutrition.Nutrition$Subject;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 营养素自测 (adult): three pages of check lists read from R.xml.nutrition, 0 symptoms per
 * nutrient, 1 live status, 2 cardiovascular and other. 提交 scores the ticks with
 * Nutrition.calculateScore and uploads the 20 nutrient scores. Opened from NutrientsLackFragment.
 */
@FLayout(R.layout.nutrition_check_adult)
@FTitle(R.string.nutrition_check)
@FMenu(fragments = { Fragment.class }, ids = { NutritionCheckAdultFragment.ITEM_SUBMIT }, names = { "提交" },
		icons = { 0 }, positions = { FMenu.Position.RIGHT })
public class NutritionCheckAdultFragment extends FakeActionBarFragment {
	public static final int ITEM_SUBMIT = 1;

	ExpandableListView expandList;
	ExpandableListView expandListStatus;
	ExpandableListView expandListOther;
	Button btn_Last;
	Button btn_Next;
	RelativeLayout ll_recipecheck_head0;
	// The page now shown, counting from 0. The paging listeners are given this instance.
	int currentIndex = 0;
	LayoutInflater inflater;
	ProgressDialog pd;
	List<Nutrition$CateGory> categories;
	List<String> listGroups = new ArrayList<String>();
	List<String> listGroupsStatus = new ArrayList<String>();
	List<String> listGroupsOther = new ArrayList<String>();
	// One list per subject and one map per item, keyed "name" and "check". Only "check" equal to
	// "0" counts as unticked.
	List<List<HashMap<String, String>>> listChilds = new ArrayList<List<HashMap<String, String>>>();
	List<List<HashMap<String, String>>> listChildsStatus = new ArrayList<List<HashMap<String, String>>>();
	List<List<HashMap<String, String>>> listChildsOther = new ArrayList<List<HashMap<String, String>>>();

	@Override
	protected void initView() {
		inflater = LayoutInflater.from(getActivity());
		pd = new ProgressDialog(getActivity());
		categories = Nutrition.getData(getActivity());
		// categories must hold at least three entries, or get(2) throws IndexOutOfBoundsException.
		fill(categories.get(0), listGroups, listChilds);
		fill(categories.get(1), listGroupsStatus, listChildsStatus);
		fill(categories.get(2), listGroupsOther, listChildsOther);
		expandList.setAdapter(new NutritionCheckAdultFragment$NutritionCheckAdapter(this));
		expandListStatus.setAdapter(new NutritionCheckAdultFragment$LiveStatusCheckAdapter(this));
		expandListOther.setAdapter(new NutritionCheckAdultFragment$OtherAdapter(this));
		// The fragment starts on page 0, which has no earlier page, so the Last button is hidden
		// and takes no space.
		btn_Last.setVisibility(View.GONE);
		btn_Last.setOnClickListener(new NutritionCheckAdultFragment$PreviousClickListener(this));
		btn_Next.setOnClickListener(new NutritionCheckAdultFragment$NextClickListener(this));
	}

	/** One group per subject, one unticked row per item. */
	static void fill(Nutrition$CateGory category, List<String> groups,
			List<List<HashMap<String, String>>> childs) {
		for (Nutrition$Subject subject : category.subjects) {
			groups.add(subject.text);
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			for (Nutrition$Item item : subject.items) {
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("name", item.text);
				// Every row starts unticked.
				row.put("check", "0");
				rows.add(row);
			}
			childs.add(rows);
		}
	}

	/** Copies the ticks of one page back onto its category's items. */
	static void select(Nutrition$CateGory category, List<List<HashMap<String, String>>> childs) {
		for (int g = 0; g < category.subjects.size(); g++) {
			List<Nutrition$Item> items = category.subjects.get(g).items;
			for (int c = 0; c < items.size(); c++) {
				// Any value other than "0", even null when the key is missing, sets select to
				// true. childs must come from the same category, or the index lookups throw.
				items.get(c).select = !"0".equals(childs.get(g).get(c).get("check"));
			}
		}
	}

	@Override
	protected void onMenuItemClicked(int menuId) {
		// Only the submit item is handled; any other menu id is ignored.
		if (menuId != ITEM_SUBMIT) {
			return;
		}
		// calculateScore is given only categories, so the ticks must be on the items before it
		// runs.
		select(categories.get(0), listChilds);
		select(categories.get(1), listChildsStatus);
		select(categories.get(2), listChildsOther);
		Nutrition$Subject[] subjects = Nutrition.calculateScore(categories);
		// The upload takes 38 nutrients; the self-check scores the first 20 (A1..A20), the rest
		// stay 0.
		int[] values = new int[38];
		// This assumes subjects.length is at most 38, or the loop throws. With 20 subjects,
		// values[0..19] are filled and values[20..37] stay 0.
		for (int i = 0; i < subjects.length; i++) {
			values[i] = subjects[i].totleScore;
		}
		// Uploads for the uid of the current profile. UploadResponseHandler receives this fragment
		// to act on the reply.
		NetEngine.uploadNutritionCheck(appConfig.getUid(), values,
				new NutritionCheckAdultFragment$UploadResponseHandler(this));
	}
}
