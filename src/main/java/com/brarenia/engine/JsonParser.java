/*
 * Converts JSON strings into bean objects and lists, one static method per payload shape, with no
 * state kept between calls. Each method builds org.json objects from the raw string and copies
 * named keys into newly created beans, so malformed text or a missing required key reaches the
 * caller as JSONException. Server timestamps given in seconds are multiplied by 1000 into
 * milliseconds. parseMessage also asks a MessageDao whether an id is already stored, and
 * parseConsultationList tolerates absent or null-like optional fields instead of failing the whole
 * list.
 */
package com.brarenia.engine;

import android.util.Base64;

import com.brarenia.bean.Baike;
import com.brarenia.bean.DrupalFile;
import com.brarenia.bean.Message;
import com.brarenia.bean.Quota;
import com.brarenia.consult.Consultation;
import com.brarenia.consult.Consultation.Member;
import com.brarenia.database.NewsLetter;
import com.brarenia.sqlite.MessageDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /**
     * Expects a top-level array whose elements each carry an integer nid and a string title; an
     * empty array yields an empty list, and one element lacking either key aborts the whole parse
     * with JSONException.
     */
    public static List<Baike> parseBaikeList(String json) throws JSONException {
        List<Baike> baikeList = new ArrayList<Baike>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            Baike baike = new Baike();
            JSONObject baikeObject = jsonArray.getJSONObject(i);
            baike.nid = baikeObject.getInt("nid");
            baike.title = baikeObject.getString("title");
            baikeList.add(baike);
        }
        return baikeList;
    }

    /**
     * The keys id, created, description and status are required and throw if missing; changed and
     * q_status default to 0; comment, filepath and the two member objects are optional and stay
     * null when absent or unusable.
     */
    public static List<Consultation> parseConsultationList(String json) throws JSONException {
        List<Consultation> consultations = new ArrayList<Consultation>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Consultation consultation = new Consultation();
            consultation.id = object.getInt("id");
            // created arrives in seconds, so 1500000000 becomes 1500000000000 milliseconds; the
            // product is computed as a long.
            consultation.created = object.getLong("created") * 1000;
            consultation.description = object.getString("description");
            consultation.status = object.getInt("status");
            // Unlike created, changed is not multiplied by 1000, so it keeps whatever unit the
            // server sent.
            consultation.changed = object.optLong("changed", 0);
            consultation.q_status = object.optInt("q_status", 0);
            try {
                consultation.comment = object.getString("comment");
                // Any comment that merely contains the text null or false is discarded, which is
                // broader than an exact match on the word null.
                if (consultation.comment.equalsIgnoreCase("null") || consultation.comment.contains("null") || consultation.comment.contains("false"))
                    consultation.comment = null;
            } catch (Exception e) {
                consultation.comment = null;
            }
            try {
                consultation.filepath = object.getString("filepath");
                // Same null-text filter as for comment, without the false check.
                if (consultation.filepath.equalsIgnoreCase("null") || consultation.filepath.contains("null"))
                    consultation.filepath = null;
            } catch (Exception e) {
                consultation.filepath = null;
            }
            try {
                // If user_data or any of its three keys is missing, the catch leaves user_data
                // unset and the partly filled Member is dropped.
                JSONObject user_data = object.getJSONObject("user_data");
                Member member = new Member();
                member.uid = user_data.getInt("uid");
                member.username = user_data.getString("username");
                member.user_pic = user_data.getString("user_pic");
                consultation.user_data = member;
            } catch (Exception ignore) {
            }
            try {
                // The member is attached only after uid, username and user_pic have all been read,
                // so a failure among those leaves doctor_data unset.
                JSONObject docter_data = object.getJSONObject("doctor_data");
                Member member = new Member();
                member.uid = docter_data.getInt("uid");
                member.username = docter_data.getString("username");
                member.user_pic = docter_data.getString("user_pic");
                consultation.doctor_data = member;
                // A missing title or institute falls back to the fixed placeholder 未知 rather than
                // null.
                if (docter_data.has("title")) {
                    member.user_title = docter_data.getString("title");
                } else
                    member.user_title = "未知";
                if (docter_data.has("institute")) {
                    member.user_location = docter_data.getString("institute");
                } else
                    member.user_location = "未知";
            } catch (Exception ignore) {
            }
            consultations.add(consultation);
        }
        return consultations;
    }

    /**
     * The file key holds Base64 text decoded with default flags into raw bytes; invalid Base64
     * raises IllegalArgumentException from android.util.Base64 rather than JSONException.
     */
    public static DrupalFile parseDrupalFile(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        DrupalFile file = new DrupalFile();
        file.fid = object.getInt("fid");
        file.fileName = object.getString("filename");
        file.contentBytes = Base64.decode(object.getString("file"), Base64.DEFAULT);
        return file;
    }

    /**
     * Returns only messages whose id the DAO does not already report, each marked unread and
     * stamped with the local pull time, while pushTime is the server timestamp in seconds times
     * 1000.
     */
    public static List<Message> parseMessage(String json, MessageDao messageDao) throws JSONException {
        List<Message> messages = new ArrayList<Message>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Message message = new Message();
            message.mid = object.getInt("id");
            // The id check comes before the other keys are read, so an already stored message with
            // a malformed title or body does not raise.
            if (!messageDao.hasMid(message.mid)) {
                message.title = object.getString("title");
                message.content = object.getString("message");
                message.pushTime = object.getLong("timestamp") * 1000;
                message.pullTime = System.currentTimeMillis();
                message.isRead = false;
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * newstype is not read from the payload; the caller's value is copied onto every entry, and
     * comment_count is kept as a string.
     */
    public static List<NewsLetter> parseNewsLetterList(String json, String newstype) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<NewsLetter> list = new ArrayList<NewsLetter>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            NewsLetter letter = new NewsLetter();
            letter.nid = object.getInt("nid");
            letter.time = object.getLong("created") * 1000;
            letter.title = object.getString("title");
            letter.img_url = object.getString("img_url");
            letter.comment_count = object.getString("comment_count");
            letter.newstype = newstype;
            list.add(letter);
        }
        return list;
    }

    /**
     * Every quota key holds an array of objects with a value key; only the first element is read,
     * and an empty array throws JSONException.
     */
    public static Quota parseQuota(String json) throws JSONException {
        Quota quota = new Quota();
        JSONObject object = new JSONObject(json);
        quota.uid = object.getInt("uid");
        // These first four amounts are read as ints, and getInt truncates a fractional number, so
        // 12.7 becomes 12.
        quota.energe = object.getJSONArray("field_energy").getJSONObject(0).getInt("value");
        quota.discretionary_calorie = object.getJSONArray("field_discretionary_calorie").getJSONObject(0).getInt("value");
        quota.saturatedfat = object.getJSONArray("field_saturatedfat").getJSONObject(0).getInt("value");
        quota.oil = object.getJSONArray("field_oil").getJSONObject(0).getInt("value");
        // The food-group amounts keep fractions but are narrowed from double to float.
        quota.starchy_food=(float)object.getJSONArray("field_starchy_food").getJSONObject(0).getDouble("value");
        quota.meat = (float)object.getJSONArray("field_meat").getJSONObject(0).getDouble("value");
        quota.soy_product = (float)object.getJSONArray("field_soy_product").getJSONObject(0).getDouble("value");
        quota.dairy = (float)object.getJSONArray("field_dairy").getJSONObject(0).getDouble("value");
        quota.fruit = (float)object.getJSONArray("field_fruit").getJSONObject(0).getDouble("value");
        quota.vegetable = (float)object.getJSONArray("field_vegetable").getJSONObject(0).getDouble("value");
        quota.grain = (float)object.getJSONArray("field_grain").getJSONObject(0).getDouble("value");

        quota.starchy_vegetable = (float)object.getJSONArray("field_starchy_vegetable").getJSONObject(0).getDouble("value");
        quota.drybean_pea = (float)object.getJSONArray("field_drybean_pea").getJSONObject(0).getDouble("value");
        quota.drkgreen_vegetable = (float)object.getJSONArray("field_drkgreen_vegetable").getJSONObject(0).getDouble("value");
        quota.orange_vegetable = (float)object.getJSONArray("field_orange_vegetable").getJSONObject(0).getDouble("value");
        quota.fungi_algaes = (float)object.getJSONArray("field_fungi_algaes").getJSONObject(0).getDouble("value");
        quota.other_vegetable = (float)object.getJSONArray("field_other_vegetable").getJSONObject(0).getDouble("value");

        return quota;
    }

    /**
     * Each element is taken in its string form, so numeric elements come back as text too.
     */
    public static List<String> parseSport(String json) throws JSONException {
        List<String> sports = new ArrayList<String>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            sports.add(jsonArray.getString(i));
        }
        return sports;
    }
}
