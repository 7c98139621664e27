package com.brarenia.sqlite;

import android.database.Cursor;

/**
 * Reads the message table that DBHelper creates with raw SQL.
 */
public class MessageDao {
	private final DBHelper helper;

	public MessageDao(DBHelper helper) {
		this.helper = helper;
	}

	/**
	 * Whether a message with this server id is already stored.
	 */
	public boolean hasMid(int mid) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"select _id from message where mid = ?",
				new String[] { String.valueOf(mid) });
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}
}
