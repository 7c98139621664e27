/*
 * Keeps the signed-in user's settings in memory and copies each change to Android
 * SharedPreferences, with every setter committing at once. Account fields live in the "config"
 * file; usernames and passwords pass through putString and getString, so they are stored
 * Base64-encoded. The health record and food quota live in a second file named after the current
 * uid, so setUid must run before setPhr or setQuota for that data to land under the right user.
 * initParam loads every cached field at construction and again after clear, keeping the fields in
 * step with the file.
 */
package com.brarenia;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.brarenia.bean.Phr;
import com.brarenia.bean.Quota;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Dagger provides one shared instance, so every holder reads and writes the same cached fields.
 */
@Singleton
public class AppConfig {

    /**
     * Stored under "loginMethod"; when nothing is stored, initParam falls back to
     * LOGIN_METHOD_YYM.
     */
    public static final int LOGIN_METHOD_YYM = 1;
    public static final int LOGIN_METHOD_SINA_WEIBO = 2;
    public static final int LOGIN_METHOD_TENCENT_WEIBO = 3;
    public static final int LOGIN_METHOD_QZONE = 4;


    /**
     * Holds the application context rather than the passed object, so this singleton is not tied
     * to any Activity's lifetime.
     */
    public  Context context;
    private SharedPreferences sp;
    /**
     * Reopened in initParam and setUid whenever uid changes, so it always points at the file for
     * the current uid.
     */
    private SharedPreferences spPhrQuota;

    @Inject
    public AppConfig(App appContext) {
        this.context = appContext.getApplicationContext();
        sp = appContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Must come after sp is assigned, because initParam reads every field from it.
        initParam();
    }

    private int loginMethod;
    private int uid; //用户id DB中的Id
    private String username;
    private String password;

    /**
     * The It* fields describe the other party and the My* fields the current user; each is
     * persisted under a key equal to its field name.
     */
    private int ItUid; //对方ID
    private int MyUid; //我的ID
    private String user_pic;
    private String ItPic;
    private String MyPic;

    private String MyName; //昵称
    private String MyPassword;
    private String ItName; //昵称
    private String ItPassword;

    private Phr phr;
    private Quota quota;

    private boolean isDoctor;
    private boolean weightLossPlanA;

    private void initParam() {
        loginMethod = sp.getInt("loginMethod", LOGIN_METHOD_YYM);
        username = getString("username");
        password = getString("password");

        uid = sp.getInt("uid", 0);
        // Opened only after uid is read; with no stored uid this is "config_0".
        spPhrQuota =  context.getSharedPreferences("config_" + uid, Context.MODE_APPEND);
        user_pic = sp.getString("user_pic", "");

        MyName = getString("MyName");
        MyPassword = getString("MyPassword");
        MyUid = sp.getInt("MyUid", 0);
        MyPic = sp.getString("MyPic", "");

        ItName = getString("ItName");
        ItPassword = getString("ItPassword");
        ItUid = sp.getInt("ItUid", 0);
        ItPic = sp.getString("ItPic", "");
        isDoctor = sp.getBoolean("isDoctor", false);
        // Defaults to true, so a fresh install starts on plan A.
        weightLossPlanA = sp.getBoolean("weight_plan_a", true);
    }

    private String encode(String raw) {
        // The bytes come from the platform default charset, and Base64.DEFAULT output may end in a
        // line break, which decode accepts.
        return Base64.encodeToString(raw.getBytes(), Base64.DEFAULT);
    }

    private String decode(String encoded) {
        byte[] decodedBytes = Base64.decode(encoded, Base64.DEFAULT);
        return new String(decodedBytes);
    }

    /**
     * A missing or empty value returns "" without decoding; any other value is Base64-decoded, and
     * text that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
     */
    private String getString(String key) {
        String value = sp.getString(key, "");
        if ("".equals(value)) {
            return "";
        } else {
            return decode(value);
        }
    }

    private void putString(String key, String value) {
        // encode calls getBytes on the value, so passing null throws NullPointerException before
        // anything is written.
        sp.edit().putString(key, encode(value)).commit();
    }

    public String getItName() {
        return ItName;
    }

    public void setItName(String itName) {
        ItName = itName;
        putString("ItName", ItName);
    }

    public String getItPassword() {
        return ItPassword;
    }

    public void setItPassword(String itPassword) {
        ItPassword = itPassword;
        putString("ItPassword", ItPassword);
    }

    public int getItUid() {
        return ItUid;
    }

    public void setItUid(int itUid) {
        ItUid = itUid;
        // Ids and picture strings are stored as plain values, unlike names and passwords, which go
        // through putString.
        sp.edit().putInt("ItUid", ItUid).commit();
    }

    public int getMyUid() {
        return MyUid;
    }

    public void setMyUid(int myUid) {
        MyUid = myUid;
        sp.edit().putInt("MyUid", MyUid).commit();
    }

    public String getMyName() {
        return MyName;
    }

    public void setMyName(String myName) {
        MyName = myName;
        putString("MyName", MyName);
    }

    public String getMyPassword() {
        return MyPassword;
    }

    public void setMyPassword(String myPassword) {
        MyPassword = myPassword;
        putString("MyPassword", MyPassword);
    }

    public String getItPic() {
        return ItPic;
    }

    public void setItPic(String itPic) {
        ItPic = itPic;
        sp.edit().putString("ItPic", ItPic).commit();
    }

    public String getMyPic() {
        return MyPic;
    }

    public void setMyPic(String myPic) {
        MyPic = myPic;
        sp.edit().putString("MyPic", MyPic).commit();
    }

    public int getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(int loginMethod) {
        this.loginMethod = loginMethod;
        sp.edit().putInt("loginMethod", loginMethod).commit();
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
        sp.edit().putInt("uid", uid).commit();
        // Switches the health and quota file to the new user; for example, setUid(42) makes later
        // setPhr and getPhr use "config_42".
        spPhrQuota =  context.getSharedPreferences("config_" + uid, Context.MODE_APPEND);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
        putString("username", this.username);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        putString("password", this.password);
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
        sp.edit().putString("user_pic", this.user_pic).commit();
    }

    public void clear() {
        // Wipes only the "config" file, not the per-uid file. initParam then resets the fields to
        // their defaults: loginMethod YYM, uid 0 (so spPhrQuota becomes "config_0"), and
        // weightLossPlanA true.
        sp.edit().clear().commit();
        initParam();
    }


    public void setIsDoctor(boolean isDoctor) {
        this.isDoctor = isDoctor;
        sp.edit().putBoolean("isDoctor", isDoctor).commit();
    }

    public boolean getIsDoctor() {
        return isDoctor;
    }

    /**
     * Writes every field in one commit. Height, weight and target weight are stored as strings by
     * concatenation, while bmi, waistline and hips are stored as floats and exee as an int; getPhr
     * must read each key with the same type, or SharedPreferences throws ClassCastException.
     */
    public void setPhr(Phr phr){
        this.phr = phr;

        SharedPreferences.Editor editor = spPhrQuota.edit();
        editor.putString("name", phr.getName());
        editor.putString("sex", phr.getSex());
        editor.putString("age", phr.getAge());
        editor.putFloat("bmi", phr.getBmi());
        editor.putString("height", phr.getHeight() + "");
        editor.putString("weight", phr.getWeight() + "");
        editor.putString("programme", phr.getProgramme());
        editor.putString("shenghuo", phr.getShenghuo());
        editor.putString("youyang", phr.getYouyang());
        editor.putString("jirou", phr.getJirou());
        editor.putString("guge", phr.getGuge());
        editor.putString("total", phr.getTotal());
        editor.putString("pal", phr.getPal());
        editor.putString("jibing", phr.getJibing());
        editor.putString("yongyao", phr.getYongyao());
        editor.putString("birthday", phr.getBirthday());
        editor.putString("expertinfo", phr.getExpertinfo());
        editor.putString("whiteMeat", phr.getWhiteMeat());
        editor.putString("redMeat", phr.getRedMeat());
        editor.putString("aquatic", phr.getAquatic());
        editor.putString("orangeVegetables", phr.getOrangeVegetables());
        editor.putString("darkGreenVegetables", phr.getDarkGreenVegetables());
        editor.putString("otherVegetables", phr.getOtherVegetables());

        editor.putString("nickname", phr.getNickname());
        editor.putString("realname", phr.getRealname());

        editor.putString("target_weight", phr.getTargetWeight() + "");
        editor.putFloat("waistline", phr.getWaistline());
        editor.putFloat("hips", phr.getHips());
        editor.putInt("exee", phr.getExee());
        editor.commit();
    }

    /**
     * Builds a new Phr from the per-uid file on each call and replaces the cached phr with it.
     */
    public Phr getPhr(){

        float height = 0;
        float weight = 0;
        float targetWeight = 0;

        // A missing key yields "", which fails to parse and leaves 0; a stored "170.5" parses to
        // 170.5f.
        try {
            height = Float.parseFloat(spPhrQuota.getString("height",""));
        }catch (NumberFormatException e){
        }
        try {
            weight = Float.parseFloat(spPhrQuota.getString("weight",""));
        }catch (NumberFormatException e){
        }
        try {
            targetWeight = Float.parseFloat(spPhrQuota.getString("target_weight",""));
        }catch (NumberFormatException e){
        }

         // Arguments are positional and must follow the Phr constructor's order, which differs
         // from the write order in setPhr: nickname comes before the food fields, and realname
         // comes after them.
         phr = new Phr(spPhrQuota.getString("name",""),
                                spPhrQuota.getString("sex",""),
                                spPhrQuota.getString("age",""),
                                spPhrQuota.getFloat("bmi", -1),
                                height,
                                weight,
                                spPhrQuota.getString("programme",""),
                                spPhrQuota.getString("shenghuo",""),
                                spPhrQuota.getString("youyang",""),
                                spPhrQuota.getString("jirou",""),
                                spPhrQuota.getString("guge",""),
                                spPhrQuota.getString("total",""),
                                spPhrQuota.getString("pal",""),
                                spPhrQuota.getString("jibing",""),
                                spPhrQuota.getString("yongyao",""),
                                spPhrQuota.getString("birthday", ""),
                                spPhrQuota.getString("expertinfo", ""),
                                spPhrQuota.getString("nickname", ""),
                              spPhrQuota.getString("whiteMeat", ""),
                              spPhrQuota.getString("redMeat", ""),
                              spPhrQuota.getString("aquatic", ""),
                              spPhrQuota.getString("orangeVegetables", ""),
                              spPhrQuota.getString("darkGreenVegetables", ""),
                              spPhrQuota.getString("otherVegetables", ""),
                              spPhrQuota.getString("realname",""),
                               targetWeight,
                              spPhrQuota.getFloat("waistline", 0),
                              spPhrQuota.getFloat("hips", 0),
                              spPhrQuota.getInt("exee", 0)
        );

        return  this.phr;
    }


    public void setQuota(Quota quota){
        this.quota = quota;
        SharedPreferences.Editor editor = spPhrQuota.edit();
        // Every quota field, including the numeric ones, is stored as text, and getQuota parses it
        // back.
        editor.putString("quotauid", quota.uid + "");
        editor.putString("energe", quota.energe + "");
        editor.putString("discretionary_calorie", quota.discretionary_calorie + "");
        editor.putString("saturatedfat", quota.saturatedfat + "");
        editor.putString("stDengji", quota.stDengji + "");
        editor.putString("nlDengji", quota.nlDengji + "");
        editor.putString("rlCizhi", quota.rlCizhi  + "");
        editor.putString("oil", quota.oil + "");

        editor.putString("starchy_food", quota.starchy_food + "");
        editor.putString("meat", quota.meat + "");
        editor.putString("soy_product", quota.soy_product + "");
        editor.putString("dairy", quota.dairy + "");
        editor.putString("fruit", quota.fruit + "");
        editor.putString("vegetable", quota.vegetable + "");
        editor.putString("grain", quota.grain + "");

        editor.putString("starchy_vegetable", quota.starchy_vegetable + "");
        editor.putString("drybean_pea", quota.drybean_pea + "");
        editor.putString("drkgreen_vegetable", quota.drkgreen_vegetable + "");
        editor.putString("orange_vegetable", quota.orange_vegetable + "");
        editor.putString("fungi_algaes", quota.fungi_algaes + "");
        editor.putString("other_vegetable", quota.other_vegetable + "");

        editor.commit();
    }

    public Quota getQuota(){
        // Missing keys default to "0" and parse to 0, but a stored value that is not integer text
        // makes Integer.parseInt throw NumberFormatException out of this method, with no fallback
        // as in getPhr.
        int quotauid = Integer.parseInt(spPhrQuota.getString("quotauid","0"));
        int energe = Integer.parseInt(spPhrQuota.getString("energe", "0"));
        int discretionary_calorie = Integer.parseInt(spPhrQuota.getString("discretionary_calorie", "0"));
        int saturatedfat = Integer.parseInt(spPhrQuota.getString("saturatedfat", "0"));
        int stDengji = Integer.parseInt(spPhrQuota.getString("nlDengji", "0"));
        int oil = Integer.parseInt(spPhrQuota.getString("oil", "0"));
        // Read from the "pal" key that setPhr writes, so the quota's pal comes from the stored
        // health record.
        String pal = spPhrQuota.getString("pal", "");
        // Kept as a string even though setQuota stores it from a field concatenated to text.
        String rlCizhi	= spPhrQuota.getString("rlCizhi", "0");

        // Float fields default to "0", giving 0f when absent; a non-numeric stored value throws
        // NumberFormatException.
        float starchy_food = Float.parseFloat(spPhrQuota.getString("starchy_food", "0"));
        float meat = Float.parseFloat(spPhrQuota.getString("meat", "0"));
        float soy_product = Float.parseFloat(spPhrQuota.getString("soy_product", "0"));
        float dairy = Float.parseFloat(spPhrQuota.getString("dairy", "0"));
        float fruit = Float.parseFloat(spPhrQuota.getString("fruit", "0"));
        float vegetable = Float.parseFloat(spPhrQuota.getString("vegetable", "0"));
        float grain = Float.parseFloat(spPhrQuota.getString("grain", "0"));

        float starchy_vegetable = Float.parseFloat(spPhrQuota.getString("starchy_vegetable", "0"));
        float drybean_pea = Float.parseFloat(spPhrQuota.getString("drybean_pea", "0"));
        float drkgreen_vegetable = Float.parseFloat(spPhrQuota.getString("drkgreen_vegetable", "0"));
        float orange_vegetable = Float.parseFloat(spPhrQuota.getString("orange_vegetable", "0"));
        float fungi_algaes = Float.parseFloat(spPhrQuota.getString("fungi_algaes", "0"));
        float other_vegetable = Float.parseFloat(spPhrQuota.getString("other_vegetable", "0"));


          // Arguments are positional and must match the Quota constructor's order.
          this.quota = new Quota(quotauid,
                  energe,
                  discretionary_calorie,
                  saturatedfat,
                  pal,
                  stDengji,
                  rlCizhi,
                  oil,
                  starchy_food,
                  meat,
                  soy_product,
                  dairy,
                  fruit,
                  vegetable,
                  grain,
                  starchy_vegetable,
                  drybean_pea,
                  drkgreen_vegetable,
                  orange_vegetable,
                  fungi_algaes,
                  other_vegetable
          );
        return quota;
    }
    public void setWeightLossPlanA(boolean isA){
        this.weightLossPlanA = isA;
        sp.edit().putBoolean("weight_plan_a", isA).commit();
    }
    public boolean isWeightLossPlanA(){
        // The stored choice counts only while App.isWeightloss() is true; otherwise this returns
        // false even if weight_plan_a holds true.
        if(App.isWeightloss()==false){
            return false;
        }else{
            return weightLossPlanA;
        }

    }

}
