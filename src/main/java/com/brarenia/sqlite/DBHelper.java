/*
 * Opens a per-user SQLite database through OrmLite, creates its schema on a fresh install and
 * migrates older schema versions step by step. The constructor builds the file name from the
 * current uid, so each uid gets its own database file. Each getter fetches a RuntimeExceptionDao
 * for one entity class on first use and keeps it in a field until close() clears it. onCreate
 * makes three raw-SQL tables plus fifteen OrmLite tables, while onUpgrade applies every migration
 * block whose threshold is above the stored version.
 */
package com.brarenia.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.brarenia.App;
import com.brarenia.database.Address;
import com.brarenia.database.BBSItem;
import com.brarenia.database.Chat;
import com.brarenia.database.Event;
import com.brarenia.database.FoodInfo;
import com.brarenia.database.Friend;
import com.brarenia.database.FriendRequest;
import com.brarenia.database.Groups;
import com.brarenia.database.HealthTrack;
import com.brarenia.database.HomePageBg;
import com.brarenia.database.JSONData;
import com.brarenia.database.NewsLetter;
import com.brarenia.database.SimpleData;
import com.brarenia.database.Sport;
import com.brarenia.database.Supplement;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The DAOs handed out are RuntimeExceptionDao wrappers, so callers get unchecked exceptions
 * instead of having to catch SQLException.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

	// name of the database file for your application 1 uid 1 db file.
	private static final String DATABASE_NAME = "brarenia";
	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 19;

	// the DAO objects, created lazily on first use
	private RuntimeExceptionDao<Sport, Integer> sportRuntimeDao = null;
	private RuntimeExceptionDao<HealthTrack, Integer> healthTrackRuntimeDao = null;
	/**
	 * JSONData, Friend, FriendRequest and SimpleData are keyed by String ids; every other entity
	 * here is keyed by Integer.
	 */
	private RuntimeExceptionDao<JSONData, String> jsonDataDao = null;
	private RuntimeExceptionDao<Event, Integer> eventRuntimeDao = null;
	private RuntimeExceptionDao<BBSItem, Integer> BBSRuntimeDao = null;
	private RuntimeExceptionDao<Groups, Integer> groupRuntimeDao = null;
	private RuntimeExceptionDao<Friend, String> friendRuntimeDao = null;
	private RuntimeExceptionDao<Chat, Integer> chatRuntimeDao = null;
	private RuntimeExceptionDao<FriendRequest, String> friendRequestRuntimeDao = null;
	private RuntimeExceptionDao<NewsLetter, Integer> newsLetterRuntimeDao = null;
	private RuntimeExceptionDao<FoodInfo, Integer> foodRuntimeDao = null;
	private RuntimeExceptionDao<SimpleData, String> simpleDataRuntimeDao = null;
	private RuntimeExceptionDao<Supplement, Integer> supplementRuntimeDao = null;
	private RuntimeExceptionDao<Address, Integer> addressRuntimeDao = null;
	private RuntimeExceptionDao<HomePageBg, Integer> homePageBgDao = null;

	public DBHelper(Context context) {
		// With uid 42 the file opened is "brarenia-42.db"; the uid is read once, when the helper
		// is constructed, so a helper built for one uid keeps using that uid's file.
		super(context, DATABASE_NAME + "-" + App.getAppConfig().getUid() + ".db", null, DATABASE_VERSION);
	}

	/**
	 * Clearing the fields after the parent close means the next getter call asks
	 * getRuntimeExceptionDao again instead of returning an object cached before the close.
	 */
	@Override
	public void close() {
		super.close();
		sportRuntimeDao = null;
		healthTrackRuntimeDao =null;
		jsonDataDao =null;
		eventRuntimeDao=null;
		BBSRuntimeDao=null;
		groupRuntimeDao=null;
		friendRuntimeDao=null;
		friendRequestRuntimeDao=null;
		chatRuntimeDao=null;
		newsLetterRuntimeDao=null;
		foodRuntimeDao=null;
		simpleDataRuntimeDao=null;
		supplementRuntimeDao=null;
		addressRuntimeDao=null;
		homePageBgDao = null;
	}

	/**
	 * Every getter below follows the same pattern: the first call stores the DAO in its field,
	 * later calls return that field, and after close() the field is null again so the next call
	 * fetches anew.
	 */
	public RuntimeExceptionDao<Address, Integer> getAddressDao() {
		if (addressRuntimeDao == null) {
			addressRuntimeDao = getRuntimeExceptionDao(Address.class);
		}
		return addressRuntimeDao;
	}

	public RuntimeExceptionDao<BBSItem, Integer> getBBSDao() {
		if (BBSRuntimeDao == null) {
			BBSRuntimeDao = getRuntimeExceptionDao(BBSItem.class);
		}
		return BBSRuntimeDao;
	}

	public RuntimeExceptionDao<Chat, Integer> getChatDao() {
		if (chatRuntimeDao == null) {
			chatRuntimeDao = getRuntimeExceptionDao(Chat.class);
		}
		return chatRuntimeDao;
	}

	public RuntimeExceptionDao<Event, Integer> getEventDao() {
		if (eventRuntimeDao == null) {
			eventRuntimeDao = getRuntimeExceptionDao(Event.class);
		}
		return eventRuntimeDao;
	}

	public RuntimeExceptionDao<FoodInfo, Integer> getFoodDao() {
		if (foodRuntimeDao == null) {
			foodRuntimeDao = getRuntimeExceptionDao(FoodInfo.class);
		}
		return foodRuntimeDao;
	}

	public RuntimeExceptionDao<Friend, String> getFriendDao() {
		if (friendRuntimeDao == null) {
			friendRuntimeDao = getRuntimeExceptionDao(Friend.class);
		}
		return friendRuntimeDao;
	}

	public RuntimeExceptionDao<FriendRequest, String> getFriendRequestDao() {
		if (friendRequestRuntimeDao == null) {
			friendRequestRuntimeDao = getRuntimeExceptionDao(FriendRequest.class);
		}
		return friendRequestRuntimeDao;
	}

	public RuntimeExceptionDao<Groups, Integer> getGroupsTrackDao() {
		if (groupRuntimeDao == null) {
			groupRuntimeDao = getRuntimeExceptionDao(Groups.class);
		}
		return groupRuntimeDao;
	}

	public RuntimeExceptionDao<HealthTrack, Integer> getHealthTrackDao() {
		if (healthTrackRuntimeDao == null) {
			healthTrackRuntimeDao = getRuntimeExceptionDao(HealthTrack.class);
		}
		return healthTrackRuntimeDao;
	}

	public RuntimeExceptionDao<HomePageBg, Integer> getHomePageBgDao() {
		if (homePageBgDao == null) {
			homePageBgDao = getRuntimeExceptionDao(HomePageBg.class);
		}
		return homePageBgDao;
	}

	public RuntimeExceptionDao<JSONData, String> getJSONDataDao() {
		if (jsonDataDao == null) {
			jsonDataDao = getRuntimeExceptionDao(JSONData.class);
		}
		return jsonDataDao;
	}

	public RuntimeExceptionDao<NewsLetter, Integer> getNewsLetterDao(){
		if(newsLetterRuntimeDao==null){
			newsLetterRuntimeDao = getRuntimeExceptionDao(NewsLetter.class);
		}
		return newsLetterRuntimeDao;
	}
	
	public RuntimeExceptionDao<SimpleData, String> getSimpleDataDao(){
		if(simpleDataRuntimeDao==null){
			simpleDataRuntimeDao = getRuntimeExceptionDao(SimpleData.class);
		}
		return simpleDataRuntimeDao;
	}
	
	public RuntimeExceptionDao<Sport, Integer> getSportDao() {
		if (sportRuntimeDao == null) {
			sportRuntimeDao = getRuntimeExceptionDao(Sport.class);
		}
		return sportRuntimeDao;
	}

	public RuntimeExceptionDao<Supplement, Integer> getSupplementDao() {
		if (supplementRuntimeDao == null) {
			supplementRuntimeDao = getRuntimeExceptionDao(Supplement.class);
		}
		return supplementRuntimeDao;
	}

	/**
	 * This is called when the database is first created. Usually you should
	 * call createTable statements here to create the tables that will store
	 * your data.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {

		// These tables are made with raw SQL and have no DAO in this helper.
		db.execSQL("create table message " + " (_id integer primary key autoincrement,"
				+ "mid integer , uid integer," + "title text ,content text,"
				+ "pushTime long ,pullTime long  ,isRead boolean)");

		db.execSQL("create table cacheimgmap (img_url text,"
				+ " img_savepath text)");

		// Databases upgraded from a version below 19 get this table from the onUpgrade step for
		// 19, which uses "if not exists".
		db.execSQL("create table book_date (year integer, month integer, day integer)");

		// createTable issues a plain CREATE TABLE, which works here because onCreate runs only
		// when the database file has no schema yet.
		try {
			Log.i(DBHelper.class.getName(), "onCreate");
			TableUtils.createTable(connectionSource, Sport.class);
			TableUtils.createTable(connectionSource, HealthTrack.class);
			TableUtils.createTable(connectionSource,JSONData.class);
			TableUtils.createTable(connectionSource,Event.class);
			TableUtils.createTable(connectionSource, BBSItem.class);
			TableUtils.createTable(connectionSource, Groups.class);
			TableUtils.createTable(connectionSource, Friend.class);
			TableUtils.createTable(connectionSource, FriendRequest.class);
			TableUtils.createTable(connectionSource,Chat.class);
			TableUtils.createTable(connectionSource, NewsLetter.class);
			TableUtils.createTable(connectionSource, FoodInfo.class);
			TableUtils.createTable(connectionSource, SimpleData.class);
			TableUtils.createTable(connectionSource, Supplement.class);
			TableUtils.createTable(connectionSource, Address.class);
			TableUtils.createTable(connectionSource, HomePageBg.class);
		} catch (SQLException e) {
			Log.e(DBHelper.class.getName(), "Can't create database", e);
			// The exception is rethrown so the failure escapes onCreate and opening the database
			// fails, instead of leaving it with some tables missing.
			throw new RuntimeException(e);
		}
	}

	/**
	 * This is called when your application is upgraded and it has a higher
	 * version number. This allows you to adjust the various data to match the
	 * new version number.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		// The blocks are cumulative and run in ascending order. For example, oldVersion 15 skips
		// the steps for 9 through 15 and runs only the steps for 16, 17, 18 and 19.
		if (oldVersion < 9) {
			// These older tables are removed outright with no data copied, and IF EXISTS keeps the
			// drop from failing when a table was never created.
			db.execSQL("DROP TABLE IF EXISTS 'CHAT_FRIEND'");
			db.execSQL("DROP TABLE IF EXISTS 'CHAT_MSG'");
			db.execSQL("DROP TABLE IF EXISTS 'CHAT_SUBSCRIBE'");
			db.execSQL("DROP TABLE IF EXISTS 'PEDOMETER'");
			db.execSQL("DROP TABLE IF EXISTS 'PHR'");
			db.execSQL("DROP TABLE IF EXISTS 'QUOTA'");
			db.execSQL("DROP TABLE IF EXISTS 'USER'");
			db.execSQL("DROP TABLE IF EXISTS 'WEIGHT'");
			try {
				TableUtils.createTable(connectionSource, HealthTrack.class);
				// The existing sport table is renamed aside so that OrmLite can create the new
				// layout under the original name and the rows can be copied across.
				db.execSQL("ALTER TABLE SPORT RENAME TO SPORT_OLD");
				TableUtils.createTable(connectionSource, Sport.class);
		        // This maps the old uppercase, underscored columns onto the new camelCase columns
		        // position by position, and _ID becomes id.
		        db.execSQL("INSERT INTO sport (id, uid, date, name, duration, averageHr, minHr, maxHr, startLoc, endLoc, distance, stepLength, stepCount, averageSpeed, minSpeed, maxSpeed, altitude, energy) SELECT _ID, UID, DATE, NAME, DURATION, AVERAGE_HR, MIN_HR, MAX_HR, START_LOC, END_LOC, DISTANCE, STEP_LENGTH, STEP_COUNT, AVERAGE_SPEED, MIN_SPEED, MAX_SPEED, ALTITUDE, ENERGY FROM SPORT_OLD");
		        
				// old rows stored the date as epoch millis; rewrite them as formatted strings
				Cursor cursor = db.query("sport", new String[]{"date"}, null, null, null, null, null);

				// Each stored number is read as epoch millis and formatted. For example, a value
				// with 5 ms becomes a string ending in ".000005", because "SSSSSS" pads the
				// millisecond field to six digits. The update then matches every row whose date
				// equals that number, so rows sharing one timestamp are all rewritten on the first
				// pass.
				while( cursor.moveToNext() ){
				    Date date = new Date(cursor.getLong( 0 ));
				    String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS").format(date);

				    ContentValues contentValues = new ContentValues();
				    contentValues.put("date", dateStr);

				    db.update( "sport", contentValues, "date = ?", new String[]{String.valueOf(date.getTime())});
				}

				cursor.close();
			} catch (SQLException e) {
				Log.e(DBHelper.class.getName(), "Can't create database", e);
				throw new RuntimeException(e);
			}
			// The old table is dropped only after the copy and the date rewrite have finished, so
			// a SQLException in that block rethrows before SPORT_OLD is deleted.
			db.execSQL("DROP TABLE IF EXISTS 'SPORT_OLD'");
		}
		// From this step on, a SQLException from TableUtils is only printed, and the upgrade
		// continues with the next statements and blocks.
		if (oldVersion < 10) {
			try{
				TableUtils.createTable(connectionSource, Event.class);
				TableUtils.createTable(connectionSource, BBSItem.class);
				TableUtils.createTable(connectionSource, Groups.class);
				TableUtils.createTable(connectionSource,JSONData.class);
				TableUtils.createTable(connectionSource, NewsLetter.class);
				TableUtils.createTable(connectionSource, FoodInfo.class);
			}catch(SQLException e){
				e.printStackTrace();
			}
			// Adding the column with DEFAULT 1 and then running the UPDATE leaves every existing
			// healthtrack row with the flag set to 1.
			db.execSQL("ALTER TABLE `healthtrack` ADD COLUMN `weightSynchronized` BOOLEAN DEFAULT 1;");
			db.execSQL("UPDATE `healthtrack` SET `weightSynchronized` = 1;");
			db.execSQL("ALTER TABLE `healthtrack` ADD COLUMN `pedoSynchronized` BOOLEAN DEFAULT 1;");
			db.execSQL("UPDATE `healthtrack` SET `pedoSynchronized` = 1;");
		}
		if(oldVersion<11){
			try {
				TableUtils.createTable(connectionSource, Friend.class);
				TableUtils.createTable(connectionSource, FriendRequest.class);
				TableUtils.createTable(connectionSource, Chat.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 12) {
			try {
				// Dropping and recreating the table discards all stored NewsLetter rows. Passing
				// true to dropTable ignores errors from the drop.
				TableUtils.dropTable(connectionSource, NewsLetter.class, true);
				TableUtils.createTable(connectionSource, NewsLetter.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 13) {
			// These columns follow the same pattern as the step for 10: new columns default to 1
			// and are explicitly set to 1 on every existing row.
			db.execSQL("ALTER TABLE `healthtrack` ADD COLUMN `bloodPressureSynchronized` SMALLINT DEFAULT 1;");
			db.execSQL("UPDATE `healthtrack` SET `bloodPressureSynchronized` = 1;");
			db.execSQL("ALTER TABLE `healthtrack` ADD COLUMN `bloodSugarSynchronized` SMALLINT DEFAULT 1;");
			db.execSQL("UPDATE `healthtrack` SET `bloodSugarSynchronized` = 1;");
		}
		if (oldVersion < 14) {
			try {
				TableUtils.createTable(connectionSource, SimpleData.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 15) {
			try {
				TableUtils.createTable(connectionSource, Supplement.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 16) {
			try {
				// A database at version 14 creates Supplement in the step for 15 and then
				// immediately drops and recreates it here, so Supplement rows from before version
				// 16 are not kept.
				TableUtils.dropTable(connectionSource, Supplement.class, true);
				TableUtils.createTable(connectionSource, Supplement.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 17) {
			try {
				TableUtils.createTable(connectionSource, Address.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if(oldVersion < 18){
			try {
				TableUtils.createTable(connectionSource, HomePageBg.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (oldVersion < 19) {
			// "if not exists" lets this step run without error when the table is already present.
			db.execSQL("create table if not exists book_date (year integer, month integer, day integer)");
		}
	}
}
