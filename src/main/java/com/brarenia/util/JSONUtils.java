/*
 * Turns server JSON into app objects and reads an age from a birthday. getPhr and
 * getDietaryPattern copy a profile or diet record into a Phr or Quota. parseBBSItemJson walks an
 * array of feed posts and hands each one to parseWeiboItem or parseOgItem by its "flag" value.
 * Those two methods share state through SharedPreferences: each stores the id of its latest post
 * under a key suffixed with the feed index. Each then reads the other kind's stored id, so every
 * item records the latest ids seen of both kinds so far.
 */
package com.brarenia.util;

import android.content.SharedPreferences;
import android.util.Log;

import com.brarenia.AppConfig;
import com.brarenia.bean.Phr;
import com.brarenia.bean.Quota;
import com.brarenia.database.BBSItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

	/**
	 * Reads an int in one of two layouts: type 0 takes the field as a plain number, and type 1
	 * takes "value" from the first object of the field's array. For example, {"f":[{"value":5}]}
	 * with type 1 gives 5.
	 */
	public static int getIntField(JSONObject node, String string, int type) {
		try {
			switch (type) {
			case 0:
				return node.getInt(string);
			case 1:
				return node.getJSONArray(string).getJSONObject(0)
						.getInt("value");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached on a missing or mistyped key and on any type other than 0 or 1, so callers can't
		// tell a stored 0 from an absent field.
		return 0;
	}

	/**
	 * Reads a plain numeric field; unlike getFloatField, it does not unwrap an array.
	 */
	private static float getFloat(JSONObject node, String string) {
		try {
			return (float) node.getDouble(string);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0.0f;
	}

	/**
	 * Reads the float "value" of the first array element; returns 0 instead of throwing, so one
	 * missing field doesn't stop the caller.
	 */
	public static float getFloatField(JSONObject node, String string) {
		try {
			return (float) node.getJSONArray(string).getJSONObject(0)
					.getDouble("value");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0.0f;
	}

	/**
	 * Fields read with getJSONArray directly throw on the first missing key, and the catch then
	 * ends parsing, so later fields keep their Phr defaults. Fields read through getFloatField,
	 * getFloat and getIntField fall back to 0 instead.
	 */
	public static Phr getPhr(JSONObject object) {
		Phr phr = new Phr();
		try {
			String date = object.getJSONArray("field_birthday").getJSONObject(0)
					.getString("value");
			// Keeps only the first ten characters, so a value with anything after a yyyy-MM-dd
			// date is cut back to the date alone. A shorter value is stored as it is.
			if (date.length() >= 10) {
				date = date.substring(0, 10);
			}
			phr.setBirthday(date);
			phr.setName(object.getString("name"));
			phr.setSex(object.getJSONArray("field_gender").getJSONObject(0)
					.getString("value"));
			phr.setNickname(object.getJSONArray("field_nickname")
					.getJSONObject(0).getString("value"));
			phr.setRealname(object.getJSONArray("field_realname")
					.getJSONObject(0).getString("value"));
			phr.setAge(object.getJSONArray("field_age").getJSONObject(0)
					.getString("value"));
			phr.setBmi((float) object.getJSONArray("field_bmi").getJSONObject(0)
					.getDouble("value"));
			phr.setHeight(getFloatField(object, "field_height"));
			phr.setWeight(getFloatField(object, "field_weight"));
			phr.setTargetWeight(getFloat(object, "target_weight"));
			phr.setWaistline(getFloat(object, "waistline"));
			phr.setHips(getFloat(object, "hips"));

			phr.setProgramme(object.getJSONArray("field_programme")
					.getJSONObject(0).getString("value"));
			phr.setShenghuo(object.getJSONArray("field_ex_a").getJSONObject(0)
					.getString("value"));
			phr.setPal(object.getJSONArray("field_pal").getJSONObject(0)
					.getString("value"));
			phr.setYouyang(object.getJSONArray("field_ex_b").getJSONObject(0)
					.getString("value"));
			phr.setJirou(object.getJSONArray("field_ex_c").getJSONObject(0)
					.getString("value"));
			phr.setGuge(object.getJSONArray("field_ex_d").getJSONObject(0)
					.getString("value"));
			phr.setTotal(object.getJSONArray("field_ex_total").getJSONObject(0)
					.getString("value"));
			phr.setJibing(object.getJSONArray("field_disease").getJSONObject(0)
					.getString("value"));
			phr.setYongyao(object.getJSONArray("field_medication")
					.getJSONObject(0).getString("value"));

			// The type 1 layout means the value sits in field_exee[0].value.
			phr.setExee(getIntField(object, "field_exee", 1));

			// Every recommendation entry is joined with no separator. The joined text is stored
			// only when the age read above is neither empty nor the text "null".
			JSONArray array = object.getJSONArray("field_health_recommend");
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < array.length(); i++) {
				builder.append(array.getJSONObject(i).getString("value"));
			}
			if(!phr.getAge().equals("null")&&!phr.getAge().equals("")){
			phr.setExpertinfo(builder.toString());
			}
		} catch (JSONException e) {
			Log.i("down", e.getMessage());
			e.printStackTrace();
		}

		return phr;
	}

	/**
	 * getIntField and getFloatField catch their own errors, so only the two string reads at the
	 * end can reach the catch; those leave stDengji and rlCizhi unset.
	 */
	public static Quota getDietaryPattern(JSONObject object) {
		Quota quota = new Quota();
		try {
			quota.energe = getIntField(object, "field_energy", 1);
			quota.discretionary_calorie = getIntField(object,
					"field_discretionary_calorie", 1);
			quota.saturatedfat = getIntField(object, "field_saturatedfat", 1);
			quota.oil = getIntField(object, "field_oil", 1);
			quota.starchy_food = getFloatField(object, "field_starchy_food");
			quota.meat = getFloatField(object, "field_meat");
			quota.soy_product = getFloatField(object, "field_soy_product");
			quota.dairy = getFloatField(object, "field_dairy");
			quota.fruit = getFloatField(object, "field_fruit");
			quota.vegetable = getFloatField(object, "field_vegetable");
			quota.grain = getFloatField(object, "field_grain");
			quota.starchy_vegetable = getFloatField(object,
					"field_starchy_vegetable");
			quota.drybean_pea = getFloatField(object, "field_drybean_pea");
			quota.drkgreen_vegetable = getFloatField(object,
					"field_drkgreen_vegetable");
			quota.orange_vegetable = getFloatField(object,
					"field_orange_vegetable");
			quota.fungi_algaes = getFloatField(object, "field_fungi_algaes");
			quota.other_vegetable = getFloatField(object,
					"field_other_vegetable");

			quota.nlDengji = getIntField(object, "field_energy_level", 1);
			quota.stDengji = object.getJSONArray("field_physical_activity")
					.getJSONObject(0).getString("value");
			quota.rlCizhi = object.getJSONArray("field_energy_deficit")
					.getJSONObject(0).getString("value");
		} catch (JSONException e) {
			Log.i("down", e.getMessage());
			e.printStackTrace();
		}
		return quota;
	}

	/**
	 * Fills one weibo-style item and appends it to bbsitems. Any missing required key throws
	 * JSONException to the caller before the append.
	 */
	private static void parseWeiboItem(final BBSItem i,
			final JSONObject weibo, final List<BBSItem> bbsitems,
			final SharedPreferences pref, int flag, AppConfig appConfig)
			throws JSONException {
		final String wb_id = weibo.getString("id");

		// Records this post id for the feed index so that og items parsed later in the same or a
		// later call can pair with it.
		pref.edit().putString("wb_id_" + flag, wb_id).commit();
		// Example with flag 0: an og post with nid 5 and then a weibo post with id 9 give this
		// item another2 "9;5".
		i.another2 = wb_id + ";" + pref.getString("og_id_" + flag, "");
		i.pFlag = "weibo";
		i.pId = wb_id;
		i.pCreated = weibo.getString("created_at");
		i.pBodyMessage = weibo.getString("text");
		i.pBodyPic = weibo.getString("photo_url");
		i.pBodyThumbPic = weibo.getString("photo_thumb_url");
		i.pUserId = ((JSONObject) weibo.get("user")).getString("id");
		i.pUserName = ((JSONObject) weibo.get("user")).getString("name");

		((JSONObject) weibo.get("user")).getString("screen_name");
		i.pUserHead = ((JSONObject) weibo.get("user"))
				.getString("profile_image_url");
		((JSONObject) weibo.get("user")).getString("friends_count");
		((JSONObject) weibo.get("user")).getString("followers_count");
		weibo.getJSONObject("user").getString("created_at");
		i.mForwardId = weibo.getString("forward_id");
		i.pShareFlag = weibo.getString("share_flag");
		String share_flag = i.pShareFlag;
		i.pShareType = weibo.getString("share_type") + ";"
				+ weibo.getString("share_canbie");
		i.pSharePic = weibo.getString("share_pic_url");
		String share_pic_url = i.pSharePic;
		i.pShareThumbPic = weibo.getString("share_pic_thumb_url");
		String share_pic_thumb_url = i.pShareThumbPic;

		String forward_times = "0";
		String comment_count = "0";
		// The counts are optional and default to "0"; the other keys above are required.
		if (weibo.has("forward_times")) {
			forward_times = weibo.getString("forward_times");
		}
		if (weibo.has("comment_count")) {
			comment_count = weibo.getString("comment_count");
		}

		i.forward_times = forward_times;
		i.comment_count = comment_count;
		// A share_flag of "1" makes the shared picture the body picture.
		if (share_flag.equals("1")) {
			i.pBodyPic = share_pic_url;
			i.pBodyThumbPic = share_pic_thumb_url;
		}
		i.another1 = "0";
		bbsitems.add(i);
	}

	/**
	 * Fills one og-style item. It stores the nid under "og_id_" plus the flag, then reads the
	 * latest weibo id for the same flag to build another2 as "weiboId;nid".
	 */
	private static void parseOgItem(final BBSItem i,
			final JSONObject jsonObject, final List<BBSItem> bbsitems,
			final SharedPreferences pref, int flag) throws JSONException {
		final String nid = jsonObject.getString("nid");
		pref.edit().putString("og_id_" + flag, nid).commit();
		final String og_title = jsonObject.getString("title");
		final String og_belongs = System.currentTimeMillis() + "";
		final String og_created;
		// The timestamp key is "created_at" when present, otherwise "created", which must then
		// exist.
		if (jsonObject.has("created_at")) {
			og_created = jsonObject.getString("created_at");
		} else {
			og_created = jsonObject.getString("created");
		}
		final String og_user_name = jsonObject.getString("name");
		final String og_user_pic_url = jsonObject.getString("user_pic_url");
		final String og_share_flag = jsonObject.getString("share_flag");
		final String og_share_type = jsonObject.getString("share_type") + ";"
				+ jsonObject.getString("share_canbie");
		final String og_share_pic_url = jsonObject.getString("share_pic_url");
		final String og_share_pic_thumb_url = jsonObject
				.getString("share_pic_thumb_url");

		// Body pictures are optional here; they may be replaced below by the share picture.
		if (jsonObject.has("img_url"))
			i.pBodyPic = jsonObject.getString("img_url");
		if (jsonObject.has("thumb_img_url"))
			i.pBodyThumbPic = jsonObject.getString("thumb_img_url");
		final String content;
		if (jsonObject.has("content")) {
			content = jsonObject.getString("content");
		} else {
			content = "";
		}
		final String forward_times;
		final String comment_count;
		if (jsonObject.has("forward_times")) {
			forward_times = jsonObject.getString("forward_times");
		} else {
			forward_times = "0";
		}

		if (jsonObject.has("comment_count")) {
			comment_count = jsonObject.getString("comment_count");
		} else {
			comment_count = "0";
		}

		i.forward_times = forward_times;
		i.comment_count = comment_count;

		i.pBodyMessage = content;
		i.another2 = pref.getString("wb_id_" + flag, "") + ";" + nid;
		i.pId = nid;
		i.pTitle = og_title;
		i.pFlag = "og";
		i.pCreated = og_created;
		i.pUserName = og_user_name;
		i.pUserHead = og_user_pic_url;
		i.pShareFlag = og_share_flag;
		i.pShareType = og_share_type;
		i.pSharePic = og_share_pic_url;
		i.pShareThumbPic = og_share_pic_thumb_url;
		// A share picture that is neither empty nor the text "null" overrides the body pictures.
		if (!og_share_pic_url.equals("") && !og_share_pic_url.equals("null")) {

			i.pBodyThumbPic = og_share_pic_thumb_url;
			i.pBodyPic = og_share_pic_url;
		}
		i.pGroupId = jsonObject.getString("belongs_og_id");
		i.pGroupName = jsonObject.getString("belongs_og_name");
		bbsitems.add(i);

	}

	/**
	 * Uses feed index 0.
	 */
	public static List<BBSItem> parseBBSItemJson(String mResponse,
			SharedPreferences pref, AppConfig appConfig) throws JSONException {
		return parseBBSItemJson(mResponse, pref, 0, appConfig);
	}

	/**
	 * 解析
	 */
	public static List<BBSItem> parseBBSItemJson(String mResponse,
			SharedPreferences pref, int flag, AppConfig appConfig)
			throws JSONException {
		// An item whose "flag" is neither "weibo" nor "og" is skipped, and one without a "flag"
		// key is parsed as og. A JSONException from any item reaches the caller, and the items
		// parsed before it are not returned.
		JSONArray array = new JSONArray(mResponse);
		List<BBSItem> bbsitems = new ArrayList<BBSItem>();

		for (int j = 0; j < array.length(); j++) {
			JSONObject jsonObject = array.getJSONObject(j);
			BBSItem i = new BBSItem();
			// The feed index is stored as text on every item and also selects the preference keys
			// used by the item parsers.
			i.bbsindex = "" + flag;

			if (jsonObject.has("flag")) {
				if (jsonObject.getString("flag").equals("weibo")) {
					parseWeiboItem(i, jsonObject, bbsitems, pref, flag,
							appConfig);
				} else if (jsonObject.getString("flag").equals("og")) {
					parseOgItem(i, jsonObject, bbsitems, pref, flag);
				}
			} else {
				parseOgItem(i, jsonObject, bbsitems, pref, flag);
			}
		}
		return bbsitems;
	}

	/**
	 * 由生日 "yyyy-MM-dd" 计算周岁：this year's birthday not yet reached counts one year less.
	 */
	public static int calcualteAge(String birthday) {
		String[] birs = birthday.split("-");
		int y = Integer.parseInt(birs[0]);
		// Calendar.MONTH counts January as 0, so the 1-based month from the text is shifted down
		// to compare with it.
		int m = Integer.parseInt(birs[1]) - 1;
		int d = Integer.parseInt(birs[2]);
		Calendar cal = Calendar.getInstance();
		int age = cal.get(Calendar.YEAR) - y;
		if (cal.get(Calendar.MONTH) < m
				|| (cal.get(Calendar.MONTH) == m && cal.get(Calendar.DAY_OF_MONTH) < d)) {
			age--;
		}
		return age;
	}
}
