/*
 * Holds a personal health record: identity, sex, age, body measurements, scored lifestyle and
 * exercise answers, illness and medication text, and food-group intake. A static table, shared by
 * every instance, turns the physical-activity-level code into a label for display. Several getters
 * turn a null value or the literal text "null" into an empty string, and setSex forces any unknown
 * value to "man", while the full constructor stores every argument as given. Numeric measurements
 * are floats that stay 0 until set.
 */
package com.brarenia.bean;

import android.content.Context;

import com.brarenia.util.Utils;

import java.util.HashMap;

/**
 * Personal Health Record
 *
 */
public class Phr {

    /**
     * Filled once when the class loads and only read afterwards, so every instance shares the same
     * code-to-label mapping; an activity-level code missing from it shows as an empty label.
     */
    private static HashMap<String, String> palMap = new HashMap<String, String>();

    static {
    	palMap.put("sedentary13", "久坐");
        palMap.put("low_active14", "小运动量1级");
        palMap.put("low_active15", "小运动量2级");
        palMap.put("active16", "中等运动量1级");
        palMap.put("active17", "中等运动量2级");
        palMap.put("active18", "中等运动量3级");
        palMap.put("very_active19", "大运动量1级");
        palMap.put("very_active20", "大运动量2级");
        palMap.put("very_active21", "大运动量3级");
    }

    private String name;
    private String sex;
    private String age;
    private float bmi;
    /**
     * Height, weight, target weight, waistline and hips start at 0 when the no-argument
     * constructor is used, so 0 means "not set" rather than a measured value.
     */
    private float height = 0f;
    private float weight = 0f;
    private String programme;
    private String shenghuo; // 生活习惯
    private String youyang; // 有氧运动
    private String jirou; // 肌肉训练
    private String guge;
    private String total; // 总分
    private String pal; // Physical Activity Level
    private String jibing; // 疾病
    private String yongyao; // 用药
    private String birthday;
    private String expertinfo;
    private String nickname;
    private String whiteMeat; // 白肉
    private String redMeat; // 红肉
    private String aquatic; // 水产
    private String orangeVegetables; // 橙色蔬菜
    private String darkGreenVegetables; // 深色绿菜
    private String otherVegetables; // 其它蔬菜
    private String realname;
    private float target_weight = 0f;
    private float waistline = 0f;
    private float hips = 0f;
    /**
     * Defaults to 0 when not set through the constructor or setExee.
     */
    private int exee ; 

    /**
     * Leaves every String null and every number 0; sex stays null until setSex runs, which then
     * turns any missing or unknown value into "man".
     */
    public Phr() { }

    /**
     * Assigns all twenty-nine arguments directly; unlike setSex it does not normalise sex, so a
     * value such as null or "male" is kept here as given.
     */
    public Phr(String name, String sex, String age, float bmi, float height,
            float weight, String programme, String shenghuo, String youyang,
            String jirou, String guge, String total, String pal, String jibing,
            String yongyao, String birthday, String expertinfo, String nickname,
            String whiteMeat, String redMeat, String aquatic,
            String orangeVegetables, String darkGreenVegetables,
            String otherVegetables, String realname, float target_weight, float waistline, float hips, int exee) {

        this.name = name;
        this.sex = sex;
        this.age = age;
        this.bmi = bmi;
        this.height = height;
        this.weight = weight;
        this.programme = programme;
        this.shenghuo = shenghuo;
        this.youyang = youyang;
        this.jirou = jirou;
        this.guge = guge;
        this.total = total;
        this.pal = pal;
        this.jibing = jibing;
        this.yongyao = yongyao;
        this.birthday = birthday;
        this.expertinfo = expertinfo;
        this.nickname = nickname;
        this.whiteMeat = whiteMeat;
        this.redMeat = redMeat;
        this.aquatic = aquatic;
        this.orangeVegetables = orangeVegetables;
        this.darkGreenVegetables = darkGreenVegetables;
        this.otherVegetables = otherVegetables;
        this.realname = realname;
        this.target_weight = target_weight;
        this.waistline = waistline;
        this.hips = hips;
        this.exee = exee;
    }

    public String getAge() {
        return age;
    }

    public String getAquatic() {
        return aquatic;
    }

    public String getBirthday() {
        return birthday;
    }

    public float getBmi() {
        return bmi;
    }

    public String getDarkGreenVegetables() {
        return darkGreenVegetables;
    }

	public int getExee() {
		return exee;
	}
	
    public String getExpertinfo() {
        return expertinfo;
    }

    /**
     * Returns an empty string both for null and for the four-letter text "null", which covers
     * values that arrived as that word instead of as a real null; any other value is returned
     * unchanged.
     */
    public String getGuge() {
        return (guge == null || guge.equals("null")) ? "" : guge;
    }

    public float getHeight() {
        return height;
    }
    

	public float getHips() {
		return hips;
	}

	/**
	 * Uses the same null and "null" rule as getGuge.
	 */
	public String getJibing() {
        return (jibing == null || jibing.equals("null")) ? "" : jibing;
    }

    public String getJirou() {
    	// Writes the raw value, null included, to standard output on every call before the null
    	// rule is applied.
    	System.out.println("jirou=================================" + jirou);
        return (jirou == null || jirou.equals("null")) ? "" : jirou;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrangeVegetables() {
        return orangeVegetables;
    }

    public String getOtherVegetables() {
        return otherVegetables;
    }

    public String getPal() {
        return pal;
    }

    /**
     * Looks the code up in the shared table: "active16" maps to its level-1 moderate label, while
     * null or an unlisted code such as "active22" yields an empty string.
     */
    public String getPalDisplay() {
        return palMap.containsKey(pal) ? palMap.get(pal) : "";
    }

    public String getProgramme() {
        return programme;
    }

	public String getRealname() {
		return realname;
	}

    public String getRedMeat() {
        return redMeat;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Passes the raw stored sex to Utils.getSexDisplay with the caller's Context, so the displayed
     * text depends on that helper.
     */
    public String getSexDisplay(Context ctx) {
        return Utils.getSexDisplay(ctx, sex);
    }

    public String getShenghuo() {
        return shenghuo;
    }

    public float getTargetWeight() {
        return target_weight;
    }

    public String getTotal() {
        return total;
    }
    
    public float getWaistline() {
		return waistline;
	}

    public float getWeight() {
        return weight;
    }

    public String getWhiteMeat() {
        return whiteMeat;
    }

    /**
     * Same null and "null" rule as getGuge, applied to the medication text.
     */
    public String getYongyao() {
        return (yongyao == null || yongyao.equals("null")) ? "" : yongyao;
    }

    /**
     * Same null and "null" rule as getGuge, applied to the aerobic-exercise text.
     */
    public String getYouyang() {
        return (youyang == null || youyang.equals("null")) ? "" : youyang;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAquatic(String aquatic) {
        this.aquatic = aquatic;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public void setDarkGreenVegetables(String darkGreenVegetables) {
        this.darkGreenVegetables = darkGreenVegetables;
    }

	public void setExee(int exee) {
		this.exee = exee;
	}

    public void setExpertinfo(String expertinfo) {
        this.expertinfo = expertinfo;
    }

    public void setGuge(String guge) {
        this.guge = guge;
    }

    public void setHeight(float height) {
        this.height = height;
    }
    
	public void setHips(float hips) {
		this.hips = hips;
	}

	public void setJibing(String jibing) {
        this.jibing = jibing;
    }

    public void setJirou(String jirou) {
        this.jirou = jirou;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrangeVegetables(String orangeVegetables) {
        this.orangeVegetables = orangeVegetables;
    }

    public void setOtherVegetables(String otherVegetables) {
        this.otherVegetables = otherVegetables;
    }

    public void setPal(String pal) {
        this.pal = pal;
    }

    public void setProgramme(String programme) {
        this.programme = programme;
    }

	public void setRealname(String realname) {
		this.realname = realname;
	}

    public void setRedMeat(String redMeat) {
        this.redMeat = redMeat;
    }

    public void setSex(String sex) {
        // Only the exact, case-sensitive values "man" and "woman" are kept; null, "Man" or
        // "female" all become "man".
        if (sex == null || (!sex.equals("man") && !sex.equals("woman"))) {
            this.sex = "man";
        } else {
            this.sex = sex;
        }

    }

    public void setShenghuo(String shenghuo) {
        this.shenghuo = shenghuo;
    }

    public void setTargetWeight(float target_weight) {
        this.target_weight = target_weight;
    }

    public void setTotal(String total) {
        this.total = total;
    }
    
    public void setWaistline(float waistline) {
		this.waistline = waistline;
	}

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setWhiteMeat(String whiteMeat) {
        this.whiteMeat = whiteMeat;
    }

    public void setYongyao(String yongyao) {
        this.yongyao = yongyao;
    }

    public void setYouyang(String youyang) {
        this.youyang = youyang;
    }

    /**
     * Prints only name through birthday plus realname; nickname, expertinfo, food-group fields,
     * target weight, waistline, hips and exee are left out.
     */
    @Override
    public String toString() {
        return "Phr [name=" + name + ", sex=" + sex + ", age=" + age + ", bmi="
                + bmi + ", height=" + height + ", weight=" + weight
                + ", programme=" + programme + ", shenghuo=" + shenghuo
                + ", youyang=" + youyang + ", jirou=" + jirou + ", guge="
                + guge + ", total=" + total + ", pal=" + pal + ", jibing="
                + jibing + ", yongyao=" + yongyao + ", birthday=" + birthday
                + ",realname=" + realname + "]";
    }
}
