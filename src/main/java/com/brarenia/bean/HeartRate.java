/*
 * Carries one heart-rate record for a user: exercise duration, average, minimum and maximum heart
 * rate, an intensity assessment, energy used, activity type and measurement time. All nine values
 * are Strings, so no parsing or range check is done. It is filled either by the nine-argument
 * constructor or by the empty constructor followed by setters.
 */
package com.brarenia.bean;

public class HeartRate {
	private String uid;
	private String duration; //运动历时
    private String hr_average; //"平均心率",
    private String hr_min; //"最小心率",
    private String hr_max; //"最大心率",
    private String ex; //"运动强度评估",
    private String energy; //"卡路里消耗",
    private String activity_type; //"活动类型",
    private String created; //"测量时间"
	/**
	 * Arguments map to fields in declaration order: uid, duration, average, minimum and maximum
	 * heart rate, ex, energy, activity type, created. Since every parameter is a String, a swapped
	 * pair still compiles.
	 */
	public HeartRate(String uid, String duration, String hr_average,
			String hr_min, String hr_max, String ex, String energy,
			String activity_type, String created) {
		this.uid = uid;
		this.duration = duration;
		this.hr_average = hr_average;
		this.hr_min = hr_min;
		this.hr_max = hr_max;
		this.ex = ex;
		this.energy = energy;
		this.activity_type = activity_type;
		this.created = created;
	}
	/**
	 * Leaves every field null until its setter is called.
	 */
	public HeartRate() {
		super();
	}
	public String getActivity_type() {
		return activity_type;
	}
	public String getCreated() {
		return created;
	}
	public String getDuration() {
		return duration;
	}
	public String getEnergy() {
		return energy;
	}
	public String getEx() {
		return ex;
	}
	public String getHr_average() {
		return hr_average;
	}
	public String getHr_max() {
		return hr_max;
	}
	public String getHr_min() {
		return hr_min;
	}
	public String getUid() {
		return uid;
	}
	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setEnergy(String energy) {
		this.energy = energy;
	}
	public void setEx(String ex) {
		this.ex = ex;
	}
	public void setHr_average(String hr_average) {
		this.hr_average = hr_average;
	}
	public void setHr_max(String hr_max) {
		this.hr_max = hr_max;
	}
	public void setHr_min(String hr_min) {
		this.hr_min = hr_min;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	/**
	 * Lists all nine fields in declaration order; unset fields print as null.
	 */
	@Override
	public String toString() {
		return "HeartRate [uid=" + uid + ", duration=" + duration
				+ ", hr_average=" + hr_average + ", hr_min=" + hr_min
				+ ", hr_max=" + hr_max + ", ex=" + ex + ", energy=" + energy
				+ ", activity_type=" + activity_type + ", created=" + created
				+ "]";
	}
		
}
