package com.brarenia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brarenia.db.DBTools;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the book_date days found for the two dates picked in DoubleDateDialogActivity. The year
 * and month are summed back from that screen's extras the way it summed them to check the table.
 */
public class BookDateDetailsActivity2 extends BaseTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_date_details);
		setTitleName("查询结果");
		Intent intent = getIntent();
		// year1 and byear2 carry the +2011 of their wheels; month1 is 0-based, bmonth2 1-based.
		int year = 1 + intent.getIntExtra("year1", 2011) + intent.getIntExtra("byear2", 2011);
		int month = intent.getIntExtra("month1", 0) + intent.getIntExtra("bmonth2", 1);
		List<String> days = new ArrayList<String>();
		for (HashMap<String, String> row : DBTools.getTools().getBookDate(year, month)) {
			days.add(row.get("year") + "年" + row.get("month") + "月" + row.get("day") + "日");
		}
		((ListView) findViewById(R.id.lv_book_date)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, days));
	}
}
