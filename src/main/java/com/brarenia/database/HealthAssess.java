/*
 * Turns one JSON reply into four optional nested value holders. Each holder is built by its
 * package-private constructor from its sub-object and then exposed through getters. There are no
 * setters, so the fields are fixed once the constructor returns. Every value is kept as the text
 * optString gives, so callers must parse any numbers themselves, and they must check for "" first.
 */
package com.brarenia.database;

import org.json.JSONObject;

/**
 * 健康评估. The server's assessment of weight, blood sugar, blood fat and blood pressure. Each
 * part is read from its own object ("weight", "blood_sugar", "blood_fat", "blood_pressure"); a
 * missing part stays null and a missing value reads as "".
 */
public class HealthAssess {
	/**
	 * Null unless the reply held a "weight" object, so callers must null-check each getter's
	 * result before using it.
	 */
	private Weight weight;
	private BloodSugar bloodSugar;
	private BloodFat bloodFat;
	private BloodPressure bloodPressure;

	public HealthAssess(JSONObject json) {
		// optJSONObject also returns null when the key maps to a non-object value such as a string
		// or an array, so a malformed part is skipped instead of throwing.
		JSONObject o = json.optJSONObject("weight");
		if (o != null) {
			weight = new Weight(o);
		}
		// The local o is reused for each part. The four checks are independent, so a missing part
		// does not stop the ones after it.
		o = json.optJSONObject("blood_sugar");
		if (o != null) {
			bloodSugar = new BloodSugar(o);
		}
		o = json.optJSONObject("blood_fat");
		if (o != null) {
			bloodFat = new BloodFat(o);
		}
		o = json.optJSONObject("blood_pressure");
		if (o != null) {
			bloodPressure = new BloodPressure(o);
		}
	}

	public Weight getWeight() {
		return weight;
	}

	public BloodSugar getBloodSugar() {
		return bloodSugar;
	}

	public BloodFat getBloodFat() {
		return bloodFat;
	}

	public BloodPressure getBloodPressure() {
		return bloodPressure;
	}

	/**
	 * 体重. adjustment is the kilograms to lose (positive) or gain (negative), or an advice text.
	 */
	public static class Weight {
		private String weight;
		private String standard;
		private String adjustment;
		private String bmi;
		private String size;
		private String bodyFatValue;
		private String visceralFatValue;
		private String bodyFat;
		private String visceralFat;

		Weight(JSONObject o) {
			// optString turns a non-string value into text, so a numeric 65.5 in the reply is
			// stored as "65.5".
			weight = o.optString("weight");
			standard = o.optString("standard");
			adjustment = o.optString("adjustment");
			bmi = o.optString("bmi");
			size = o.optString("size");
			bodyFatValue = o.optString("body_fat_value");
			visceralFatValue = o.optString("visceral_fat_value");
			bodyFat = o.optString("body_fat");
			// Keys in the reply use snake_case and must match exactly; a misspelt key just reads
			// as "".
			visceralFat = o.optString("visceral_fat");
		}

		public String getWeight() {
			return weight;
		}

		public String getStandard() {
			return standard;
		}

		public String getAdjustment() {
			return adjustment;
		}

		public String getBmi() {
			return bmi;
		}

		public String getSize() {
			return size;
		}

		public String getBodyFatValue() {
			return bodyFatValue;
		}

		public String getVisceralFatValue() {
			return visceralFatValue;
		}

		public String getBodyFat() {
			return bodyFat;
		}

		public String getVisceralFat() {
			return visceralFat;
		}
	}

	/**
	 * 血糖, in mmol/L.
	 */
	public static class BloodSugar {
		private String fastingGlucose;
		private String postprandialGlucose;
		private String judge;
		private String result;

		BloodSugar(JSONObject o) {
			// The two glucose values are separate keys; either one may be "" while the other is
			// set.
			fastingGlucose = o.optString("fasting_glucose");
			postprandialGlucose = o.optString("postprandial_glucose");
			judge = o.optString("judge");
			result = o.optString("result");
		}

		public String getFastingGlucose() {
			return fastingGlucose;
		}

		public String getPostprandialGlucose() {
			return postprandialGlucose;
		}

		public String getJudge() {
			return judge;
		}

		public String getResult() {
			return result;
		}
	}

	/**
	 * 血脂, in mmol/L.
	 */
	public static class BloodFat {
		private String triglycerides;
		private String cholesterol;
		private String hdlC;
		private String ldlC;
		private String judge;
		private String result;

		BloodFat(JSONObject o) {
			triglycerides = o.optString("triglycerides");
			cholesterol = o.optString("cholesterol");
			// The field hdlC comes from the key "hdl_c", and ldlC comes from "ldl_c".
			hdlC = o.optString("hdl_c");
			ldlC = o.optString("ldl_c");
			judge = o.optString("judge");
			result = o.optString("result");
		}

		public String getTriglycerides() {
			return triglycerides;
		}

		public String getCholesterol() {
			return cholesterol;
		}

		public String getHdlC() {
			return hdlC;
		}

		public String getLdlC() {
			return ldlC;
		}

		public String getJudge() {
			return judge;
		}

		public String getResult() {
			return result;
		}
	}

	/**
	 * 血压, in mmHg.
	 */
	public static class BloodPressure {
		private String systolicPressure;
		private String diastolicPressure;
		private String judge;
		private String result;

		BloodPressure(JSONObject o) {
			// The systolic and diastolic values are kept apart as text; nothing here checks that
			// one is above the other.
			systolicPressure = o.optString("systolic_pressure");
			diastolicPressure = o.optString("diastolic_pressure");
			judge = o.optString("judge");
			result = o.optString("result");
		}

		public String getSystolicPressure() {
			return systolicPressure;
		}

		public String getDiastolicPressure() {
			return diastolicPressure;
		}

		public String getJudge() {
			return judge;
		}

		public String getResult() {
			return result;
		}
	}
}
