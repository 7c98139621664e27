/*
 * Serves one SQLite table, roster in roster.db, through the ContentProvider calls. Each call
 * passes its projection, selection, arguments and sort order straight to SQLiteDatabase. The Uri
 * given to a call selects nothing, so every call works on the whole table, and getType always
 * reports a directory type. The helper is made in onCreate, and the file is opened on the first
 * query, insert, delete or update.
 */
package com.brarenia.chat.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The chat contacts, one table of rows (jid, alias, status_mode, status_message, roster_group).
 * XMPPService writes it: the roster's entries, and in the group "brarenia_subscribe_in" the
 * subscription requests received, status_mode 0 while pending and 1 once accepted.
 */
public class RosterProvider extends ContentProvider {
	public static final String AUTHORITY = "com.brarenia.chat.data.RosterProvider";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/roster");
	private static final String TABLE = "roster";
	/**
	 * Set in onCreate. getReadableDatabase and getWritableDatabase open roster.db on first use,
	 * and run the inner onCreate once when the file is new.
	 */
	private SQLiteOpenHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new SQLiteOpenHelper(getContext(), "roster.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// _id is the autoincrement key whose value insert appends to CONTENT_URI.
				db.execSQL("create table roster (_id integer primary key autoincrement, jid text,"
						+ " alias text, status_mode integer, status_message text, roster_group text)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return dbHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs,
				null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.brarenia.roster";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteDatabase.insert returns -1 on failure, so the returned Uri then ends in -1 instead
		// of a row id.
		return ContentUris.withAppendedId(CONTENT_URI,
				dbHelper.getWritableDatabase().insert(TABLE, null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return dbHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return dbHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
	}
}
