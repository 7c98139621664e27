package com.brarenia.db;

import android.database.Cursor;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.brarenia.App;
import com.brarenia.sqlite.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Queries on the raw tables of the user's database (DBHelper). One instance serves the app.
 */
public class DBTools {
	private static DBTools tools;
	private final DBHelper helper;

	private DBTools() {
		helper = OpenHelperManager.getHelper(App.getInstance(), DBHelper.class);
	}

	public static synchronized DBTools getTools() {
		if (tools == null) {
			tools = new DBTools();
		}
		return tools;
	}

	/**
	 * The book_date rows for a year and month, each as column name to value.
	 */
	public List<HashMap<String, String>> getBookDate(int year, int month) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"select year, month, day from book_date where year = ? and month = ?",
				new String[] { String.valueOf(year), String.valueOf(month) });
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			list.add(map);
		}
		cursor.close();
		return list;
	}
}
