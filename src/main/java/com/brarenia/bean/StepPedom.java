/*
 * Holds one user's activity record entirely as strings: steps, period, duration, average, minimum
 * and maximum speed, activity type, intensity, energy and creation time. Any number parsing or
 * unit handling is therefore left to callers. Objects are filled either at once through the
 * eleven-argument constructor or field by field through the setters after the empty constructor.
 */
package com.brarenia.bean;

/**
 * 封装某用户某次运动情况的实体类
 */
public class StepPedom {
	/** 用户ID */
	private String uid;
	/** 对应运动的步数 */
	private String step;
	/** 运动项对应的周期(时间) */
	private String pedo;
	/** 该项运动的时长 */
	private String duration;
	/** 平均速度 */
	private String speed_average;
	/** 运动类型 */
	private String activity_type;
	/** 瞬时最小速度 */
	private String speed_min;
	/** 瞬时最大速度 */
	private String speed_max;
	/** 运动强度 */
	private String ex;
	/** 消耗能量 */
	private String energy;
	/** 创建时间 */
	private String created;

	/**
	 * Leaves all eleven fields null; each stays null until its setter runs, and toString prints
	 * unset ones as the text null.
	 */
	public StepPedom() {
	}

	/**
	 * Stores the arguments unchanged in the order given. Every parameter is a String, so swapping
	 * two neighbours such as speed_min and speed_max still compiles; callers must keep this exact
	 * order.
	 */
	public StepPedom(String uid, String step, String pedo, String duration,
			String speed_average, String activity_type, String speed_min,
			String speed_max, String ex, String energy, String created) {
		super();
		this.uid = uid;
		this.step = step;
		this.pedo = pedo;
		this.duration = duration;
		this.speed_average = speed_average;
		this.activity_type = activity_type;
		this.speed_min = speed_min;
		this.speed_max = speed_max;
		this.ex = ex;
		this.energy = energy;
		this.created = created;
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

	public String getPedo() {
		return pedo;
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

	public String getStep() {
		return step;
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

	public void setPedo(String pedo) {
		this.pedo = pedo;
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

	public void setStep(String step) {
		this.step = step;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Lists all eleven fields as name=value inside brackets, following the constructor's parameter
	 * order with uid first and created last.
	 */
	public String toString() {

		return "StepPedom [uid=" + uid + ", step=" + step + ", pedo=" + pedo
				+ ", duration=" + duration + ", speed_average="
				+ speed_average + ", activity_type=" + activity_type
				+ ", speed_min=" + speed_min + ", speed_max=" + speed_max
				+ ", ex=" + ex + ", energy=" + energy + ", created=" + created
				+ "]";
	}

}
