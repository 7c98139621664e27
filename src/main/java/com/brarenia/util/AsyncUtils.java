/*
 * Downloads a user's quota and personal health record one after the other through NetEngine, fills
 * caller-supplied Quota and Phr objects from the JSON replies, and reports the outcome as an empty
 * Handler message. getQuotaPhr chains the two requests: the record is requested only after a
 * non-empty quota reply, and SUCCESS is sent only once the record callback has run. Most server
 * fields are arrays whose first element holds the datum under "value". The private helpers read
 * that shape and fall back to 0 when a key is missing or malformed, while direct getJSONArray
 * reads in getFiledData and getPhrData jump to one catch and stop.
 */
package com.brarenia.util;

import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.bean.Phr;
import com.brarenia.bean.Quota;
import com.brarenia.engine.NetEngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AsyncUtils {

    /**
     * Message codes sent to the caller's Handler; receivers tell them apart by Message.what.
     */
    public static final int FAIL = 191;
    public static final int SUCCESS = 190;

    /**
     * Fills quota from one JSON object. Values read through getIntField and getFloatField become 0
     * when absent. A body that is not JSON, or a missing field_physical_activity or
     * field_energy_deficit array, jumps to the catch and returns false, leaving fields set before
     * that point filled and the rest untouched.
     */
    final Boolean getFiledData(Quota quota, String result) {
        try {
            JSONObject job = new JSONObject(result);
            quota.energe = getIntField(job, "field_energy", 1);
            quota.discretionary_calorie = getIntField(job, "field_discretionary_calorie",
                    1);
            quota.saturatedfat = getIntField(job, "field_saturatedfat", 1);
            quota.oil = getIntField(job, "field_oil", 1);
            quota.starchy_food = getFloatField(job, "field_starchy_food");
            quota.meat = getFloatField(job, "field_meat");
            quota.soy_product = getFloatField(job, "field_soy_product");
            quota.dairy = getFloatField(job, "field_dairy");
            quota.fruit = getFloatField(job, "field_fruit");
            quota.vegetable = getFloatField(job, "field_vegetable");
            quota.grain = getFloatField(job, "field_grain");
            quota.starchy_vegetable = getFloatField(job, "field_starchy_vegetable");
            quota.drybean_pea = getFloatField(job, "field_drybean_pea");
            quota.drkgreen_vegetable = getFloatField(job, "field_drkgreen_vegetable");
            quota.orange_vegetable = getFloatField(job, "field_orange_vegetable");
            quota.fungi_algaes = getFloatField(job, "field_fungi_algaes");
            quota.other_vegetable = getFloatField(job, "field_other_vegetable");

            quota.nlDengji = getIntField(job, "field_energy_level", 1);
            quota.stDengji = job.getJSONArray("field_physical_activity")
                    .getJSONObject(0).getString("value");
            quota.rlCizhi = job.getJSONArray("field_energy_deficit")
                    .getJSONObject(0).getString("value");

            return true;

        } catch (JSONException e) {
            Log.i("down", e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads a top-level number, e.g. {"hips": 92.5} gives 92.5f; a missing key or a value org.json
     * cannot turn into a double gives 0.
     */
    private float getFloat(JSONObject jobj, String key) {
        try {
            return (float) jobj.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads the first array element's "value", e.g. {"field_height":[{"value":172.5}]} gives
     * 172.5f; an absent key, empty array or non-numeric value prints the stack trace and returns
     * 0.
     */
    private float getFloatField(JSONObject jobj, String key) {
        float i = 0f;
        try {
            i = (float) jobj.getJSONArray(key).getJSONObject(0).getDouble("value");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    // flag 0: plain int field; flag 1: "value" of the first element of the field's array
    private int getIntField(JSONObject jobj, String key, int flag) {
        int i = 0;
        try {
            // Any flag other than 0 or 1 reads nothing and returns 0.
            if (flag == 0) {
                i = jobj.getInt(key);
            } else if (flag == 1) {
                i = jobj.getJSONArray(key).getJSONObject(0).getInt("value");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Copies the health record into phr, and does nothing when either argument is null. Fields are
     * set in order, so a JSONException at any direct getJSONArray or getString call leaves the
     * earlier setters applied and skips all later ones, including the expert info.
     */
    final void getPhrData(Phr phr, String result) {
        if (phr != null && result != null) {
            try {
                JSONObject job = new JSONObject(result);

                String birthday = job.getJSONArray("field_birthday")
                        .getJSONObject(0).getString("value");
                // Keeps only the first 10 characters, the date part of a timestamp:
                // "1985-03-07T00:00:00" becomes "1985-03-07"; shorter strings pass through
                // unchanged.
                birthday = birthday.length() >= 10 ? birthday.substring(0, 10) : birthday;
                phr.setBirthday(birthday);
                phr.setName(job.getString("name"));
                phr.setSex(job.getJSONArray("field_gender")
                        .getJSONObject(0).getString("value"));
                phr.setNickname(job.getJSONArray("field_nickname")
                        .getJSONObject(0).getString("value"));
                phr.setRealname(job.getJSONArray("field_realname")
                        .getJSONObject(0).getString("value"));
                phr.setAge(job.getJSONArray("field_age")
                        .getJSONObject(0).getString("value"));

                // Height and weight use the array shape while target weight, waistline and hips
                // are plain top-level numbers; all five default to 0 when unreadable.
                phr.setHeight(getFloatField(job, "field_height"));
                phr.setWeight(getFloatField(job, "field_weight"));
                phr.setTargetWeight(getFloat(job, "target_weight"));
                phr.setWaistline(getFloat(job, "waistline"));
                phr.setHips(getFloat(job, "hips"));

                phr.setProgramme(job.getJSONArray("field_programme")
                        .getJSONObject(0).getString("value"));

                phr.setShenghuo(job.getJSONArray("field_ex_a")
                        .getJSONObject(0).getString("value"));
                phr.setPal(job.getJSONArray("field_pal")
                        .getJSONObject(0).getString("value"));
                phr.setYouyang(job.getJSONArray("field_ex_b")
                        .getJSONObject(0).getString("value"));
                phr.setJirou(job.getJSONArray("field_ex_c")
                        .getJSONObject(0).getString("value"));
                phr.setGuge(job.getJSONArray("field_ex_d")
                        .getJSONObject(0).getString("value"));
                phr.setTotal(job.getJSONArray("field_ex_total")
                        .getJSONObject(0).getString("value"));

                phr.setJibing(job.getJSONArray("field_disease")
                        .getJSONObject(0).getString("value"));
                phr.setYongyao(job.getJSONArray("field_medication")
                        .getJSONObject(0).getString("value"));

                phr.setExee(JSONUtils.getIntField(job, "field_exee", 1));

                // Joins every element's "value" with no separator, so values "a" and "b" become
                // "ab".
                JSONArray jo = job.getJSONArray("field_health_recommend");
                StringBuilder result_sb = new StringBuilder();
                for (int i = 0; i < jo.length(); i++) {
                    result_sb.append(jo.getJSONObject(i).getString("value"));
                }
                // Tests the age text from the server, before getQuotaPhr replaces it with the age
                // computed from the birthday; an age of "null" or "" leaves the expert info unset.
                if (!phr.getAge().equals("null") && !phr.getAge().equals("")) {
                    phr.setExpertinfo(result_sb.toString());
                }

            } catch (JSONException e) {
                Log.i("down", e.getMessage());
                e.printStackTrace();
            }
        }
    }


    /**
     * Starts the chained download and returns false at once; the real result arrives later as FAIL
     * or SUCCESS on handler. quota and phr are filled in place, so callers should read them only
     * after SUCCESS.
     */
    public boolean getQuotaPhr(final Quota quota, final Phr phr, final String uid, final Handler handler) {
        NetEngine.downQuota(uid, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable t, String s) {
                super.onFailure(t, s);
                Timber.d("quota出错：%s, 返回：%s", t, s);
                // A failed quota request ends the chain here, and the record is never requested.
                handler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // For an empty quota body, FAIL is sent.
                if (!android.text.TextUtils.isEmpty(result)) {
                    if (result.length() == 2 || "null".equals(result)) {

                    }
                    // The record is requested whatever getFiledData returns, so a partly filled
                    // quota can accompany SUCCESS.
                    getFiledData(quota, result);
                    Timber.d("quota:%s", quota);
                    // Nested inside the quota success callback so that the record request begins
                    // only after the quota reply has been parsed.
                    NetEngine.downPhr(uid, new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(Throwable e, String s) {
                            super.onFailure(e, s);
                            Timber.d("phr出错：%s, 返回：%s", e, s);
                            handler.sendEmptyMessage(FAIL);
                        }

                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            getPhrData(phr, result);
                            // Overwrites the server's age with one derived from the truncated
                            // birthday. This must follow getPhrData, which both sets the birthday
                            // and uses the server age for its expert-info check.
                            phr.setAge(Integer.toString(JSONUtils.calcualteAge(phr.getBirthday())));
                            Timber.d("phr:%s", phr.toString());
                            // SUCCESS is sent even when getPhrData hit a JSONException, because it
                            // catches the error itself.
                            handler.sendEmptyMessage(SUCCESS);
                        }

                    });
                } else {
                    handler.sendEmptyMessage(FAIL);
                }
            }
        });
        return false;
    }
}
