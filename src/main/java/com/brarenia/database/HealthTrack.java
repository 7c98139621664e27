/*
 * Stores one dated health record covering step count, weight and body composition, blood sugar,
 * blood pressure and blood lipids, as an ORMLite row keyed by a generated id. A record is built
 * either from field values or from a JSON object. Four flags track whether each measurement group
 * is synchronized, and of the two filling constructors only the JSON one sets them, to true.
 * Extending BaseDaoEnabled lets a record with an attached DAO create, update or delete itself, and
 * compareTo orders records by date.
 */
package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.brarenia.util.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthTrack extends BaseDaoEnabled<HealthTrack, Integer> implements
		Comparable<HealthTrack> {

	public static final String ACTION_HEALTH_TRACK_CHANGED = "HEALTH_TRACK_CHANGED";

	/**
	 * Column names for queries; each one matches the name of an annotated field below, which
	 * ORMLite uses as the column name by default.
	 */
	public static final String ID = "id";
	public static final String DATE = "date";
	public static final String WEIGHT_SYNCHRONIZED = "weightSynchronized";
	public static final String PEDO_SYNCHRONIZED = "pedoSynchronized";
	public static final String BLOOD_PRESSURE_SYNCHRONIZED = "bloodPressureSynchronized";
	public static final String BLOOD_SUGAR_SYNCHRONIZED = "bloodSugarSynchronized";

	/**
	 * The database generates this when the row is created.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private int uid;
	@DatabaseField
	private int pedo;
	@DatabaseField
	private float bodyWater;
	@DatabaseField
	private float bodyFat;
	@DatabaseField
	private float visceralFat;
	@DatabaseField
	private float weight;

	@DatabaseField
	private float fbg;
	@DatabaseField
	private float pbg;

	@DatabaseField
	private float muscle;
	@DatabaseField
	private float bone;

	@DatabaseField
	private float hdlC;
	@DatabaseField
	private float ldlC;
	@DatabaseField
	private float hba1c;

	/**
	 * compareTo relies on this date, and the JSON constructor derives it from a count of seconds.
	 */
	@DatabaseField
	private Date date;

	@DatabaseField
	private int systolicPressure;
	@DatabaseField
	private int diastolicPressure;

	@DatabaseField
	private float triglycerides;
	@DatabaseField
	private float cholesterol;

	/**
	 * Each flag covers one measurement group: weight, step count, blood pressure and blood sugar.
	 * Records from the field constructor start with all four false, and records from JSON start
	 * with all four true.
	 */
	@DatabaseField
	private boolean weightSynchronized;
	@DatabaseField
	private boolean pedoSynchronized;
	@DatabaseField
	private boolean bloodPressureSynchronized;
	@DatabaseField
	private boolean bloodSugarSynchronized;

	public HealthTrack() {
	}

	/**
	 * Copies every measurement but leaves the four synchronized flags at their default of false.
	 */
	public HealthTrack(int id, int uid, int pedo, float bodyWater,
			float bodyFat, float visceralFat, float weight, float fbg,
			float pbg, float muscle, float bone, float hdlC, float ldlC,
			float hba1c, Date date, int systolicPressure,
			int diastolicPressure, float triglycerides, float cholesterol) {
		this.id = id;
		this.uid = uid;
		this.pedo = pedo;
		this.bodyWater = bodyWater;
		this.bodyFat = bodyFat;
		this.visceralFat = visceralFat;
		this.weight = weight;
		this.fbg = fbg;
		this.pbg = pbg;
		this.muscle = muscle;
		this.bone = bone;
		this.hdlC = hdlC;
		this.ldlC = ldlC;
		this.hba1c = hba1c;
		this.date = date;
		this.systolicPressure = systolicPressure;
		this.diastolicPressure = diastolicPressure;
		this.triglycerides = triglycerides;
		this.cholesterol = cholesterol;
	}

	/**
	 * Reads the keys in the order shown. If a read throws JSONException, for example when "rili"
	 * is missing, copying stops at that key, so later fields keep 0, the date stays null and the
	 * flags stay false.
	 */
	public HealthTrack(JSONObject json) {
		try {
			this.id = Utils.getInt(json, "id");
			this.uid = Utils.getInt(json, "uid");
			this.pedo = Utils.getInt(json, "pedo");
			this.bodyWater = Utils.getFloat(json, "body_water");
			this.bodyFat = Utils.getFloat(json, "body_fat");
			this.visceralFat = Utils.getFloat(json, "visceral_fat");
			this.weight = Utils.getFloat(json, "weight");
			this.fbg = Utils.getFloat(json, "FBG");
			this.pbg = Utils.getFloat(json, "PBG");
			this.hdlC = Utils.getFloat(json, "HDL_C");
			this.ldlC = Utils.getFloat(json, "LDL_C");
			this.hba1c = Utils.getFloat(json, "HbA1c");
			this.muscle = Utils.getFloat(json, "muscle");
			this.bone = Utils.getFloat(json, "bone");
			// "rili" is given in seconds
			this.date = new Date(json.getLong("rili") * 1000);
			this.systolicPressure = Utils.getInt(json, "systolic_pressure");
			this.diastolicPressure = Utils.getInt(json, "diastolic_pressure");

			this.triglycerides = Utils.getFloat(json, "triglycerides");
			this.cholesterol = Utils.getFloat(json, "cholesterol");
			// The flags are set only after every read above has succeeded, so a partly parsed
			// record keeps them false.
			this.weightSynchronized = true;
			this.pedoSynchronized = true;
			this.bloodPressureSynchronized = true;
			this.bloodSugarSynchronized = true;

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int compareTo(HealthTrack another) {
		// Orders by date ascending, earliest first. It compares the millisecond values directly
		// instead of subtracting them, so a large gap cannot overflow an int. Both records need a
		// non-null date, or getDate().getTime() throws NullPointerException.
		return (this.getDate().getTime() > another.getDate().getTime()) ? 1
				: (this.getDate().getTime() < another.getDate().getTime()) ? -1 : 0;
	}

	public float getBodyFat() {
		return bodyFat;
	}

	public float getBodyWater() {
		return bodyWater;
	}

	public float getBone() {
		return bone;
	}

	public float getCholesterol() {
		return cholesterol;
	}

	public Date getDate() {
		return date;
	}

	public int getDiastolicPressure() {
		return diastolicPressure;
	}

	public float getFbg() {
		return fbg;
	}

	public float getHba1c() {
		return hba1c;
	}

	public float getHdlC() {
		return hdlC;
	}

	public int getId() {
		return id;
	}

	public float getLdlC() {
		return ldlC;
	}

	public float getMuscle() {
		return muscle;
	}

	public float getPbg() {
		return pbg;
	}

	public int getPedo() {
		return pedo;
	}

	public int getSystolicPressure() {
		return systolicPressure;
	}

	public float getTriglycerides() {
		return triglycerides;
	}

	public int getUid() {
		return uid;
	}

	public float getVisceralFat() {
		return visceralFat;
	}

	public float getWeight() {
		return weight;
	}

	public boolean isBloodPressureSynchronized() {
		return bloodPressureSynchronized;
	}

	public boolean isBloodSugarSynchronized() {
		return bloodSugarSynchronized;
	}

	public boolean isPedoSynchronized() {
		return pedoSynchronized;
	}

	public boolean isWeightSynchronized() {
		return weightSynchronized;
	}

	/**
	 * After construction, the synchronized flags change only through these setters.
	 */
	public void setBloodPressureSynchronized(boolean bloodPressureSynchronized) {
		this.bloodPressureSynchronized = bloodPressureSynchronized;
	}

	public void setBloodSugarSynchronized(boolean bloodSugarSynchronized) {
		this.bloodSugarSynchronized = bloodSugarSynchronized;
	}

	public void setBodyFat(float bodyFat) {
		this.bodyFat = bodyFat;
	}

	public void setBodyWater(float bodyWater) {
		this.bodyWater = bodyWater;
	}

	public void setBone(float bone) {
		this.bone = bone;
	}

	public void setCholesterol(float cholesterol) {
		this.cholesterol = cholesterol;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDiastolicPressure(int diastolicPressure) {
		this.diastolicPressure = diastolicPressure;
	}

	public void setFbg(float fbg) {
		this.fbg = fbg;
	}

	public void setHba1c(float hba1c) {
		this.hba1c = hba1c;
	}

	public void setHdlC(float hdlC) {
		this.hdlC = hdlC;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLdlC(float ldlC) {
		this.ldlC = ldlC;
	}

	public void setMuscle(float muscle) {
		this.muscle = muscle;
	}

	public void setPbg(float pbg) {
		this.pbg = pbg;
	}

	public void setPedo(int pedo) {
		this.pedo = pedo;
	}

	public void setPedoSynchronized(boolean pedoSynchronized) {
		this.pedoSynchronized = pedoSynchronized;
	}

	public void setSystolicPressure(int systolicPressure) {
		this.systolicPressure = systolicPressure;
	}

	public void setTriglycerides(float triglycerides) {
		this.triglycerides = triglycerides;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setVisceralFat(float visceralFat) {
		this.visceralFat = visceralFat;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public void setWeightSynchronized(boolean weightSynchronized) {
		this.weightSynchronized = weightSynchronized;
	}

}
