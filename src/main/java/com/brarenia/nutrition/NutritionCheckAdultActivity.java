/*
 * Runs the adult nutrition self-check as an activity. onCreate binds the views by id, builds the
 * row maps from the categories, and sets one adapter per page. generateScore copies the ticks onto
 * the items and writes the scores into values, and UpLoadNutritionCheckTask sends values as they
 * stand. So values must be scored before the upload, or all 38 entries are sent as 0.
 */
package com.brarenia.nutrition;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brarenia.activity.BaseActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity form of the adult nutrition self-check: three pages of check lists from
 * R.xml.nutrition, paged by NextPageListener and PreviousPageListener; on the last page 提交
 * scores the ticks and uploads them (UploadResponseHandler).
 */
public class NutritionCheckAdultActivity extends BaseActivity {
	/**
	 * The page now shown, counting from 0. It starts on the symptoms page.
	 */
	int currentIndex = 0;
	TextView tv_HeadLine;
	ExpandableListView expandList;
	ExpandableListView expandListStatus;
	ExpandableListView expandListOther;
	Button btn_Last;
	Button btn_Next;
	LayoutInflater inflater;
	ProgressDialog pd;
	List<Nutrition$CateGory> categories;
	List<String> listGroups = new ArrayList<String>();
	List<String> listGroupsStatus = new ArrayList<String>();
	List<String> listGroupsOther = new ArrayList<String>();
	List<List<HashMap<String, String>>> listChilds = new ArrayList<List<HashMap<String, String>>>();
	List<List<HashMap<String, String>>> listChildsStatus = new ArrayList<List<HashMap<String, String>>>();
	List<List<HashMap<String, String>>> listChildsOther = new ArrayList<List<HashMap<String, String>>>();
	/** The scores sent by UpLoadNutritionCheckTask, filled by generateScore. */
	int[] values = new int[38];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.nutrition_check_adult);
		inflater = getLayoutInflater();
		pd = new ProgressDialog(this);
		tv_HeadLine = (TextView) findViewById(R.id.tv_headline);
		expandList = (ExpandableListView) findViewById(R.id.elv_nutritioncheck);
		expandListStatus = (ExpandableListView) findViewById(R.id.elv_livestatuscheck);
		expandListOther = (ExpandableListView) findViewById(R.id.elv_othercheck);
		btn_Last = (Button) findViewById(R.id.bt_last);
		btn_Next = (Button) findViewById(R.id.bt_next);

		// At least three categories are needed, or get(2) throws IndexOutOfBoundsException.
		categories = Nutrition.getData(this);
		fill(categories.get(0), listGroups, listChilds);
		fill(categories.get(1), listGroupsStatus, listChildsStatus);
		fill(categories.get(2), listGroupsOther, listChildsOther);
		expandList.setAdapter(new NutritionCheckAdultActivity$NutritionCheckAdapter(this));
		expandListStatus.setAdapter(new NutritionCheckAdultActivity$LiveStatusCheckAdapter(this));
		expandListOther.setAdapter(new NutritionCheckAdultActivity$OtherAdapter(this));
		// The headline for page 0. PreviousPageListener and NextPageListener get this activity so
		// they can reach the views and currentIndex.
		tv_HeadLine.setText("症状营养素");
		// The first page has no earlier page, so the Last button stays visible but cannot be
		// pressed.
		btn_Last.setEnabled(false);
		btn_Last.setOnClickListener(new PreviousPageListener(this));
		btn_Next.setOnClickListener(new NextPageListener(this));
	}

	/** One group per subject, one unticked row per item. */
	private static void fill(Nutrition$CateGory category, List<String> groups,
			List<List<HashMap<String, String>>> childs) {
		for (Nutrition$Subject subject : category.subjects) {
			groups.add(subject.text);
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			for (Nutrition$Item item : subject.items) {
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("name", item.text);
				// Every row starts unticked; only "0" is read as unticked later.
				row.put("check", "0");
				rows.add(row);
			}
			childs.add(rows);
		}
	}

	/** Copies the ticks of one page back onto its category's items. */
	private static void select(Nutrition$CateGory category,
			List<List<HashMap<String, String>>> childs) {
		for (int g = 0; g < category.subjects.size(); g++) {
			List<Nutrition$Item> items = category.subjects.get(g).items;
			for (int c = 0; c < items.size(); c++) {
				// Any "check" other than "0", null included, counts as ticked. The row lists must
				// match the category's subject and item counts.
				items.get(c).select = !"0".equals(childs.get(g).get(c).get("check"));
			}
		}
	}

	/**
	 * Scores the ticks. The upload takes 38 nutrients; the self-check scores the first 20
	 * (A1..A20), the rest stay 0.
	 */
	void generateScore() {
		select(categories.get(0), listChilds);
		select(categories.get(1), listChildsStatus);
		select(categories.get(2), listChildsOther);
		// The ticks of all three pages are on the items by now, since each select call ran first.
		Nutrition$Subject[] subjects = Nutrition.calculateScore(categories);
		// Only the first subjects.length entries are overwritten. On a second call, each is
		// replaced and none is added to.
		for (int i = 0; i < subjects.length; i++) {
			values[i] = subjects[i].totleScore;
		}
	}

	void UpLoadNutritionCheckTask() {
		NetEngine.uploadNutritionCheck(appConfig.getUid(), values, new UploadResponseHandler(this));
	}
}
