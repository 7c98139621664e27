/*
 * Static Android helpers for a health-tracking app, with no instance state: string hashing and
 * formatting, date and timestamp conversion, screen unit conversion, and lookups of network,
 * Bluetooth, keyboard and service state. The JSON getters getInt and getFloat fall back to zero
 * and feed getHealthTrackList, which turns a server array into HealthTrack records. The two
 * getFixedHealthTrackList overloads build one placeholder record per day back from today. Several
 * methods read the App singleton's AppConfig, and findWeightFragment reads the "weight" shared
 * preferences. secToStr joins the three secToXxxStr helpers into an hours:minutes:seconds string.
 */
package com.brarenia.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.database.HealthTrack;
import com.brarenia.fragment.NewWeightFragment;
import com.brarenia.fragment.Weight4Fragment;
import com.brarenia.fragment.WeightFragment;
import com.brarenia.yymadult.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * ---------------------------方法清单-----------------------------
 * MD5			:public static String MD5 (String val)
 * openIME		:public static void openIME(Context context, EditText editText)
 * secToStr		:public static String secToStr(int sec)
 * getDate		:public static String getDate(Context context)
 * parser		:public static String parser(int dayOfWeek)
 * --------------------------------------------------------------
 * 
 */

public class Utils {
	public static final int COMMENT_VALUE = 198;
	public static final int FORWARD_VALUE = 199;
	public static final int WEIBOINFO_VALUE = 200;
	public static final int WEIBOIMGView_BAck = 201;
	public static String getSexDisplay(Context context, String sex) {
		// Only the exact strings "man" and "woman" map to a label; any other value gives "", and a
		// null sex throws NullPointerException.
		return sex.equals("man") ? context.getString(R.string.male) : sex
				.equals("woman") ? context.getString(R.string.female) : "";

	}

	/**
	 * MD5加密是不可逆的加密方式
	 * 
	 * @param val
	 * @return
	 */
	public static String MD5(String val) {
		MessageDigest md5;
		try {
			// If the MD5 algorithm is unavailable the trace is printed and an empty string is
			// returned instead of a hash.
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		// Each char is cast to a byte, keeping only its low 8 bits, so for ASCII input the digest
		// matches the digest of the ASCII bytes.
		char[] ch = val.toCharArray();
		byte[] bytes = new byte[ch.length];
		for (int i = 0; i < ch.length; i++) {
			bytes[i] = (byte) ch[i];
		}
		byte[] md5Bytes = md5.digest(bytes);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking with 0xff turns the signed byte into 0..255, and a leading zero is added
			// below 16, so each byte gives exactly two hex digits and the result is always 32
			// characters.
			int val2 = ((int) md5Bytes[i]) & 0xff;
			if (val2 < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val2));
		}
		val = hexValue.toString();
		return val;

	}

	public static File bitmapControl(String imagePath, float height, String fileName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode reads only the image dimensions into options, so outWidth is known
		// before any pixels are loaded.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		options.inJustDecodeBounds = false;
		// The sample size is the source width divided by the target, truncated and raised to at
		// least 1; for example, 3000 px wide with height 800 asks for 3, and an image narrower
		// than 800 gives 0, which becomes 1.
		int be = (int) (options.outWidth / height);
		if (be <= 0)
			be = 1;
		options.inSampleSize = be;
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// The JPEG goes to a "brarenia" directory under external storage, named fileName plus
		// ".jpg".
		File f = new File(Environment.getExternalStorageDirectory().getPath() + "/brarenia" + "/" + fileName
				+ ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			// Quality 100 is the highest JPEG setting; write errors are swallowed, so the File is
			// returned whether or not anything was written.
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				out.flush();
			}
		} catch (Exception e) {

		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		return f;
	}

	public static String convertStreamToString(InputStream is) {
		return IOUtil.getInputContent(is);
	}

	public static boolean createBond(BluetoothDevice btDevice) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		// createBond is looked up by reflection, and the lookup and invoke exceptions pass
		// straight to the caller.
		Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}

	public static String date2String(Date date) {
		// A new formatter is built on each call; "yy/MM/dd" gives a two-digit year in the default
		// time zone, the same pattern getDay parses.
		SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd");
		String dateString = formatter.format(date);
		return dateString;
	}

	public static int dp2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel; at density
		// 1.5, 10 dp is 15.0, so the result is 15.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources()
				.getDisplayMetrics())
				+ 0.5f);
	}

	/**
	 * 查找当前体重是哪一个体重
	 */
	public static Class<? extends Fragment> findWeightFragment(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("weight", Context.MODE_PRIVATE);
		int Current_Weight = sharedPreferences.getInt("current_weight", 0);
		// A stored value of 1 selects NewWeightFragment. Any other value, including the missing
		// default 0, selects the other scale: Weight4Fragment (Bluetooth LE) where the phone has
		// LE, else WeightFragment.
		if (Current_Weight == 1) {
			return NewWeightFragment.class;
		}
		if (BluetoothUtils.isBleEnabled(context)) {
			return Weight4Fragment.class;
		}
		return WeightFragment.class;

	}

	/**
	 * 格式化数据内容
	 * 
	 * @param numberString
	 * @return
	 */
	public static String formatStr2Float(String numberString) {
		// Non-numeric text throws NumberFormatException; the pattern "0.0" keeps one decimal, so
		// "72.46" formats as "72.5", with the separator from the default locale.
		float fValue = Float.valueOf(numberString);// 把String转为float
		DecimalFormat fnum = new DecimalFormat("0.0");
		return fnum.format(fValue);// float保留一位小数
	}

	/**
	 * 获取当前的系统时间
	 * 
	 * @param context
	 * @return
	 */
	public static String getDate(Context context) {
		Calendar calendar = Calendar.getInstance();
		StringBuilder sb = new StringBuilder();
		// Calendar.MONTH counts from 0, hence the +1; the result is month, month label, day, day
		// label, with no year.
		sb.append(calendar.get(Calendar.MONTH) + 1).append(context.getString(R.string.month))
				.append(calendar.get(Calendar.DAY_OF_MONTH)).append(
						context.getString(R.string.day_of_month));
		return sb.toString();
	}

	/**
	 * 获取两个日期之间的时间差。先转换成毫秒数，再除一天的毫秒数。
	 * 
	 * @param begin
	 * @param end
	 * @return
	 */
	public static int getDay(String begin, String end) {
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
		int days = 0;
		try {
			Date date2 = sdf.parse(begin);
			Date date3 = sdf.parse(end);

			long oneMinTime = date2.getTime();
			long endMinTime = date3.getTime();

			// The difference is begin minus end, so begin nine days after end gives 9 and the
			// reverse gives -9; integer division drops any partial day, and a parse failure leaves
			// 0.
			days = (int) ((oneMinTime - endMinTime) / (1000 * 3600 * 24));
		} catch (Exception e) {

		}
		return days;
	}

	public static String getDayOfWeek(Context context, Calendar calendar) {
		// DAY_OF_WEEK is read through the instance, which is the same static constant; Calendar
		// numbers Sunday 1 through Saturday 7.
		int iWeek = calendar.get(calendar.DAY_OF_WEEK);
		switch (iWeek) {
		case Calendar.SUNDAY:
			// 星期天
			return context.getString(R.string.sunday);

		case Calendar.MONDAY:
			return context.getString(R.string.monday);

		case Calendar.TUESDAY:
			return context.getString(R.string.tuesday);

		case Calendar.WEDNESDAY:
			return context.getString(R.string.wednesday);

		case Calendar.THURSDAY:
			return context.getString(R.string.thursday);

		case Calendar.FRIDAY:
			return context.getString(R.string.friday);

		case Calendar.SATURDAY:
			return context.getString(R.string.saturday);

		}
		// Reached only if the calendar reports a value outside the seven weekday constants.
		return "";

	}

	public static List<HealthTrack> getFixedHealthTrackList(List<HealthTrack> htList) {
		List<HealthTrack> tmpHtList = new ArrayList<HealthTrack>();
		if (!htList.isEmpty()) {
			// The caller's list is sorted in place, and the last element is then taken as the
			// earliest day, so this relies on HealthTrack's ordering putting the earliest record
			// last.
			Collections.sort(htList);//已经排序
			Date firstDate = htList.get(htList.size() - 1).getDate();//最早的一天
			Date today = new Date();
			//从今天开始往前循环直到最早的那一天为止。
			while (DateUtil.isBeforeDay(firstDate, today)) {
				
				// Each placeholder has the current uid and all four synchronized flags set,
				// presumably so it is not uploaded as new data, and carries no measurements.
				HealthTrack healthTrack = new HealthTrack();
				healthTrack.setUid(App.getInstance().getAppConfig().getUid());
				healthTrack.setDate(today);
				healthTrack.setWeightSynchronized(true);
				healthTrack.setPedoSynchronized( true);
				healthTrack.setBloodPressureSynchronized(true);
				healthTrack.setBloodSugarSynchronized(true);
				tmpHtList.add(healthTrack);
				
				//把指针指向前一天
				today = new Date(today.getTime() - 24 * 3600 * 1000);
			}

		} else {
			// With no records there is a single placeholder for now, and only the weight and
			// pedometer flags are set here.
			HealthTrack healthTrack = new HealthTrack();
			healthTrack.setUid(App.getInstance().getAppConfig().getUid());
			healthTrack.setDate(new Date());
			healthTrack.setWeightSynchronized(true);
			healthTrack.setPedoSynchronized(true);
			tmpHtList.add(healthTrack);
		}
		return tmpHtList;

	}

	/**
	 * Same day-by-day filling as the list overload, but the earliest record is passed in directly,
	 * and null takes the single-placeholder branch.
	 */
	public static List<HealthTrack> getFixedHealthTrackList(HealthTrack firstDate) {
		List<HealthTrack> tmpHtList = new ArrayList<HealthTrack>();
		if (firstDate != null) {
			Date firstDate2 = firstDate.getDate();//最早的一天
			Date today = new Date();
			//从今天开始往前循环直到最早的那一天为止。
			while (DateUtil.isBeforeDay(firstDate2, today)) {
				HealthTrack healthTrack = new HealthTrack();
				healthTrack.setUid(App.getInstance().getAppConfig().getUid());
				healthTrack.setDate(today);
				healthTrack.setWeightSynchronized(true);
				healthTrack.setPedoSynchronized( true);
				healthTrack.setBloodPressureSynchronized( true);
				healthTrack.setBloodSugarSynchronized( true);
				tmpHtList.add(healthTrack);
				today = new Date(today.getTime() - 24 * 3600 * 1000);
			}

		} else {
			HealthTrack healthTrack = new HealthTrack();
			healthTrack.setUid(App.getInstance().getAppConfig().getUid());
			healthTrack.setDate(new Date());
			healthTrack.setWeightSynchronized(true);
			healthTrack.setPedoSynchronized(true);
			tmpHtList.add(healthTrack);
		}
		return tmpHtList;
	}

	public static float getFloat(JSONObject jObj, String key) {
		float result = 0;
		try {
			// A missing key or non-numeric value prints a trace and returns 0, so a stored 0
			// cannot be told apart from an absent field.
			result = (float) jObj.getDouble(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	public static List<HealthTrack> getHealthTrackList(JSONArray jArray) {
		List<HealthTrack> healthTracks = new ArrayList<HealthTrack>();
		try {
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObj;
				// Fields go through getInt and getFloat, so missing ones default to 0 without
				// stopping the loop.
				jObj = jArray.getJSONObject(i);
				int id = getInt(jObj, "id");
				int weight_id = id;
				int uid = getInt(jObj, "uid");
				int steps = getInt(jObj, "pedo");
				float water = getFloat(jObj, "body_water");
				float fat = getFloat(jObj, "body_fat");
				float visceralFat = getFloat(jObj, "visceral_fat");
				float weight = getFloat(jObj, "weight");
				float fbg = getFloat(jObj, "FBG");
				float pbg = getFloat(jObj, "PBG");
				float hdlC = getFloat(jObj, "HDL_C");
				float ldlC = getFloat(jObj, "LDL_C");
				float hbA1c = getFloat(jObj, "HbA1c");
				float muscle = getFloat(jObj, "muscle");
				float bone = getFloat(jObj, "bone");
				// "rili" is read in seconds and multiplied to milliseconds; it is read without a
				// fallback, so a missing or bad value throws, ending the loop and returning only
				// the records built so far.
				long timeStamp = jObj.getLong("rili") * 1000;
				Date date = new Date(timeStamp);
				int systolicPressure = getInt(jObj, "systolic_pressure");
				int diastolicPressure = getInt(jObj, "diastolic_pressure");
				float triglycerides = getFloat(jObj, "triglycerides");
				float cholesterol = getFloat(jObj, "cholesterol");
				// The constructor order differs from the read order: muscle and bone come before
				// the cholesterol and HbA1c values.
				HealthTrack healthTrack = new HealthTrack(weight_id, uid, steps, water, fat, visceralFat,
						weight, fbg, pbg, muscle, bone, hdlC, ldlC, hbA1c, date, systolicPressure,
						diastolicPressure, triglycerides, cholesterol);
				healthTrack.setWeightSynchronized(true);
				healthTrack.setPedoSynchronized(true);
				healthTrack.setBloodPressureSynchronized(true);
				healthTrack.setBloodSugarSynchronized(true);
				healthTracks.add(healthTrack);
			}
		} catch (Exception e) {
			Log.i("down", e.getMessage());
			e.printStackTrace();
		}
		return healthTracks;
	}

	public static int getInt(JSONObject jObj, String key) {
		int result = 0;
		try {
			// Same fallback as getFloat: a missing or non-integer value gives 0 after printing the
			// trace.
			result = jObj.getInt(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static float getKcal(AppConfig config, float Heartrate, double time) {

		double energy = 0;
		// Any sex other than "man" uses the second set of coefficients; the age is stored as a
		// string and parsed, so non-numeric text throws NumberFormatException.
		if ("man".equals(config.getPhr().getSex())) {
			energy = 0.6309 * Heartrate;
			energy -= 55.0969;
			energy += (0.1988 * config.getPhr().getWeight());
			energy += 0.2017 * Float.parseFloat(config.getPhr().getAge());
			// The sum is divided by 4.184, the kilojoules-to-kilocalories factor, and scaled by
			// time × 60; for a man at 120 bpm, 70 kg, age 30 and time 0.5, the sum is 40.578,
			// giving about 290.9.
			energy = (energy / 4.184) * time * 60;

		} else {
			energy = 0.4472 * Heartrate;
			energy -= 20.4022;
			energy -= (0.1263 * config.getPhr().getWeight());
			energy += 0.074 * Float.parseFloat(config.getPhr().getAge());
			energy = (energy / 4.184) * time * 60;
		}
		return (float) energy;
	}

	public static String getMacAddress() {
		WifiManager wifi = (WifiManager) App.getInstance().getSystemService(Context.WIFI_SERVICE);
		String macAddress = wifi.getConnectionInfo().getMacAddress();
		// When no address is available a descriptive sentence is returned instead, so callers get
		// a non-null string either way.
		if (macAddress == null) {
			macAddress = "Device don't have mac address or wi-fi is disabled";
		}
		return macAddress;
	}

	public static String getShortMessage(String substring, boolean isShort) {
		if (isShort) {
			try {
				// Only the first array element is read; a type that matches no branch leaves the
				// text unchanged, and a parse failure returns the input as is.
				JSONArray jsa = new JSONArray(substring);
				JSONObject jObj = jsa.getJSONObject(0);
				String collect_type = jObj.getString("type");
				if (collect_type.equals("collection_food") || collect_type.equals("food")) {
					substring = "[菜谱_" + jObj.getString("food_name") + "]";
				} else if (collect_type.equals("collection_meal") || collect_type.equals("meal")) {
					substring = "[餐食谱_" + jObj.getString("canbie") + "]";
				} else if (collect_type.equals("collection_daymeal") || collect_type.equals("daymeal")) {
					substring = "[日食谱]";
				} else if (collect_type.equals("collection_pa") || collect_type.equals("pa")) {
					substring = "[运动方案]";
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return substring;

		} else {
			return substring;
		}

	}

	/**
	 * 判断屏幕上触摸键是否存在
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	public static boolean hasSoftNavigation(Context context) {
		boolean hasSoftwareKeys = false;
		// Below API 14 this always reports false; from there on, a missing hardware menu key is
		// taken to mean on-screen keys exist.
		if (Build.VERSION.SDK_INT >= 14) {
			hasSoftwareKeys = !ViewConfiguration.get(context).hasPermanentMenuKey();
		}
		return hasSoftwareKeys;
	}

	public static boolean isConnected() {
		ConnectivityManager conn = (ConnectivityManager) App.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		TelephonyManager teleMgr = (TelephonyManager) App.getInstance().getSystemService(
				Context.TELEPHONY_SERVICE);

		NetworkInfo mNetworkInfo = conn.getActiveNetworkInfo();
		boolean enableNetWork = false;
		// A null active network, or background data switched off, counts as not connected.
		if (mNetworkInfo != null && conn.getBackgroundDataSetting()) {
			int netType = mNetworkInfo.getType();
			int subtype = mNetworkInfo.getSubtype();
			// Only Wi-Fi, or mobile data while not roaming, counts as connected.
			if (netType == ConnectivityManager.TYPE_WIFI) {
				// wifi网络
				enableNetWork = mNetworkInfo.isConnected();
			} else if (netType == ConnectivityManager.TYPE_MOBILE
					&& !teleMgr.isNetworkRoaming()) {
				// 移动网络，且未漫游
				enableNetWork = mNetworkInfo.isConnected();
			}
		}
		return enableNetWork;
	}

	public static boolean isLogged(Context context) {
		boolean is_logged = false;
		App app = (App) context.getApplicationContext();
		String username = App.getInstance().getAppConfig().getUsername();
		// Any username other than the empty string counts as logged in.
		if (!"".equals(username)) {
			is_logged = true;
		}
		return is_logged;
	}
	
	public static boolean isServiceRunning(Context myContext, Class<?> serviceClass){
		ActivityManager am = (ActivityManager) myContext.getSystemService(myContext.ACTIVITY_SERVICE);  
	    // Integer.MAX_VALUE asks for every running service the system reports, so none are cut off
	    // by a limit.
	    List<ActivityManager.RunningServiceInfo> runningService= am.getRunningServices(Integer.MAX_VALUE);  //获取运行的service
	    for(ActivityManager.RunningServiceInfo serviceInfo : runningService){  
	           // The match is on the fully qualified class name only, not on the package or
	           // process that owns the service.
	           if(serviceClass.getName().equals(serviceInfo.service.getClassName()))  {  
	              return true;  
	           }  
	    } 
		return false;  
	}

	public static String longToString(String timestamp) {
		long ts;
		String date = "";
		long mls = Long.parseLong(timestamp);
		// Values of 100000000000 or more are taken as milliseconds and smaller ones as seconds;
		// 1500000000 is multiplied by 1000.
		long mls2 = Long.parseLong("100000000000");
		boolean isMSL = false;
		if (mls >= mls2) {
			isMSL = true;
		} else {
			isMSL = false;
		}
		long timeStamp = Long.parseLong(timestamp);
		if (isMSL) {
			ts = timeStamp;
		} else {
			ts = timeStamp * 1000;
		}
		Date dt = new Date(ts);
		SimpleDateFormat sdf;
		sdf = new SimpleDateFormat("yy/MM/dd");
		date = sdf.format(dt);
		return date;
	}

	public static String longToStringMD(String timestamp) {
		long ts;
		String date = "";
		long mls = Long.parseLong(timestamp);
		long mls2 = Long.parseLong("100000000000");
		// Same seconds-or-milliseconds check as longToString, but only month and day are
		// formatted.
		if (mls < mls2) {
			ts = Long.parseLong(timestamp) * 1000;
		} else {
			ts = Long.parseLong(timestamp);
		}
		Date dt = new Date(ts);
		SimpleDateFormat sdf;
		sdf = new SimpleDateFormat("MM/dd");
		date = sdf.format(dt);
		return date;
	}

	/**
	 * 根据一个视图打开键盘
	 * 
	 * @param context
	 * @param editText
	 */
	public static void openIME(Context context, EditText editText) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInputFromWindow(editText.getApplicationWindowToken(),
						InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * Numbering runs Monday 1 to Sunday 7, unlike Calendar's Sunday 1; any other value returns "".
	 */
	public static String parser(int arg) {
		String str = "";
		switch (arg) {
		case 1:
			str = "周一";
			break;
		case 2:
			str = "周二";
			break;
		case 3:
			str = "周三";
			break;
		case 4:
			str = "周四";
			break;
		case 5:
			str = "周五";
			break;
		case 6:
			str = "周六";
			break;
		case 7:
			str = "周日";
			break;
		}
		return str;
	}

	/**
	 * 设置底部选项卡按钮
	 * 
	 * @param context
	 * @param textId
	 * @return
	 */
	public static View prepareTabView(Context context, int textId) {
		View view;
		// The bottom_bt layout root must be a TextView or the cast throws; it is inflated with no
		// parent, so it is not attached to anything.
		TextView tv = (TextView) LayoutInflater.from(context).inflate(
				R.layout.bottom_bt, null);
		tv.setText(textId);
		view = tv;
		return view;
	}

	public static int px2dp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Dividing by density and adding 0.5 rounds to the nearest dp; at density 2, 31 px gives
		// 15.5 + 0.5, which is 16.
		return (int) (pxValue / scale + 0.5f);
	}

	public static String secToHourStr(int second) {
		// Hours are not wrapped at 24, so 360000 seconds gives "100"; values below 10 get one
		// leading zero.
		int result = second / 60 / 60;
		return (result < 10) ? "0" + result : "" + result;
	}

	/**
	 * 转换成 分钟字符串
	 * 
	 * @param second
	 * @return
	 */
	public static String secToMinStr(int second) {
		// Taking the remainder by 3600 first drops whole hours, so only the minutes within the
		// hour remain.
		int result = (second % (60 * 60)) / 60;
		return (result < 10) ? "0" + result : "" + result;
	}

	/**
	 * 转换成 秒 字符串
	 * 
	 * @param second
	 * @return
	 */
	public static String secToSecStr(int second) {
		int result = second % 60;
		return (result < 10) ? "0" + result : "" + result;
	}

	/**
	 * 转换为:时：分：秒
	 * 
	 * @param second
	 * @return
	 */
	public static String secToStr(int second) {
		StringBuilder sb = new StringBuilder();
		// Example: 3725 seconds gives "01", then (3725 % 3600) / 60 = 2 gives "02", then 3725 % 60
		// = 5 gives "05", so the result is "01:02:05".
		sb.append(secToHourStr(second) + ":");
		sb.append(secToMinStr(second) + ":");
		sb.append(secToSecStr(second));
		return sb.toString();
	}

	/**
	 * 将字符串转位时间戳。
	 * 
	 * @param sDate
	 * @return
	 */
	public static long strToLong(String sDate) {
		long lDate;
		// The result is in seconds, not milliseconds, and -1 marks a parse failure; a two-digit
		// year is placed within the 80 years before and 20 after now.
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
		try {
			lDate = sdf.parse(sDate).getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
			lDate = -1;
		}
		return lDate;
	}

	/**
	 * 将字符串转位日期数字。
	 * 
	 * @param sDate
	 * @return
	 */
	public static long strToLongHTrack(String sDate) {
		long lDate;
		// Same conversion to seconds, with -1 on failure, but it expects a four-digit year, so
		// "yy-MM-dd" input is read differently here.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			lDate = sdf.parse(sDate).getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
			lDate = -1;
		}
		return lDate;
	}

}
