/*
 * Lists every stored Sport record, newest first, in a list screen backed by ORMLite's DBHelper.
 * onCreate queries the sport DAO ordered by the date column descending and turns each record into
 * a map of seven values. A SimpleAdapter then copies each value into the matching TextView of the
 * row layout.
 */
package com.brarenia.activity;

import android.os.Bundle;
import android.widget.SimpleAdapter;

import com.j256.ormlite.android.apptools.OrmLiteBaseListActivity;
import com.brarenia.database.Sport;
import com.brarenia.sqlite.DBHelper;
import com.brarenia.yymadult.R;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//运动历史纪录
public class SportHistoryActivity extends OrmLiteBaseListActivity<DBHelper> {

	private List<Sport> sportList;
	private List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sport_history);

		try {
			sportList = getHelper().getSportDao().queryBuilder().orderBy("date", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
			// On a query failure the screen shows an empty list instead of failing.
			sportList = new ArrayList<Sport>();
		}
		// Dates use the locale's FULL style; the other values go into the map as returned.
		DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
		for (Sport sport : sportList) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("date", df.format(sport.getDate()));
			map.put("name", sport.getName());
			map.put("duration", sport.getDuration());
			map.put("distance", sport.getDistance());
			map.put("averageSpeed", sport.getAverageSpeed());
			map.put("altitude", sport.getAltitude());
			map.put("stepCount", sport.getStepCount());
			dataList.add(map);
		}
		// The from keys and the view ids below are matched by position, so both arrays must keep
		// the same order and length.
		String[] from = new String[] { "date", "name", "duration", "distance", "averageSpeed", "altitude", "stepCount" };
		SimpleAdapter adapter = new SimpleAdapter(this, dataList, R.layout.sport_history_list_item, from, new int[] {
				R.id.dateTv, R.id.sportNameTv, R.id.durationTv, R.id.distanceTv, R.id.averageSpeedTv, R.id.altitudeTv,
				R.id.stepCountTv });
		setListAdapter(adapter);
	}
}
