/*
 * Carries one GPS-tracked activity record for a user: distance, duration, average, minimum and
 * maximum speed, activity type, GPS start and end values, an intensity assessment, energy and
 * measurement time. Every value, numeric or not, is kept as a String, so nothing here parses,
 * validates or converts units. Callers fill a record either through the twelve-argument
 * constructor or through the empty constructor plus setters, and read it back through the getters.
 */
package com.brarenia.bean;

public class GpsTracker {
	private String uid;
	private String distance; //"距离",
    private String duration; //"历时",
    private String speed_average; //"平均速度",
    private String speed_min; //"最小速度",
    private String speed_max; //"最大速度",
    private String activity_type; //"活动类型",
    private String gps_start; //"gps开始",
    private String gps_end; //"gps结束",
    private String ex; //"运动强度评估",
    private String energy; //"卡路里",
    private String created; //"测量时间"
	/**
	 * Arguments are assigned in field declaration order, so a positional caller must pass uid,
	 * distance, duration, average, minimum and maximum speed, activity type, GPS start, GPS end,
	 * ex, energy, then created; swapping two adjacent strings compiles silently because all twelve
	 * share one type.
	 */
	public GpsTracker(String uid, String distance, String duration,
			String speed_average, String speed_min, String speed_max,
			String activity_type, String gps_start, String gps_end, String ex,
			String energy, String created) {
		super();
		this.uid = uid;
		this.distance = distance;
		this.duration = duration;
		this.speed_average = speed_average;
		this.speed_min = speed_min;
		this.speed_max = speed_max;
		this.activity_type = activity_type;
		this.gps_start = gps_start;
		this.gps_end = gps_end;
		this.ex = ex;
		this.energy = energy;
		this.created = created;
	}
	/**
	 * Leaves all twelve fields null, so any getter whose setter was never called returns null.
	 */
	public GpsTracker() {
		super();
	}
	/**
	 * Getters and setters below run alphabetically rather than in field order, and each only reads
	 * or writes its own field with no checks.
	 */
	public String getActivity_type() {
		return activity_type;
	}
	public String getCreated() {
		return created;
	}
	public String getDistance() {
		return distance;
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
	public String getGps_end() {
		return gps_end;
	}
	public String getGps_start() {
		return gps_start;
	}
	public String getSpeed_average() {
		return speed_average;
	}
	public String getSpeed_max() {
		return speed_max;
	}
	public String getSpeed_min() {
		return speed_min;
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
	public void setDistance(String distance) {
		this.distance = distance;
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
	public void setGps_end(String gps_end) {
		this.gps_end = gps_end;
	}
	public void setGps_start(String gps_start) {
		this.gps_start = gps_start;
	}
	public void setSpeed_average(String speed_average) {
		this.speed_average = speed_average;
	}
	public void setSpeed_max(String speed_max) {
		this.speed_max = speed_max;
	}
	public void setSpeed_min(String speed_min) {
		this.speed_min = speed_min;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	/**
	 * Prints all twelve fields in declaration order; a field never set prints as the text null.
	 */
	@Override
	public String toString() {
		return "GpsTracker [uid=" + uid + ", distance=" + distance
				+ ", duration=" + duration + ", speed_average=" + speed_average
				+ ", speed_min=" + speed_min + ", speed_max=" + speed_max
				+ ", activity_type=" + activity_type + ", gps_start="
				+ gps_start + ", gps_end=" + gps_end + ", ex=" + ex
				+ ", energy=" + energy + ", created=" + created + "]";
	}
		
}
