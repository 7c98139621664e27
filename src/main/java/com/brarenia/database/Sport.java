/*
 * Holds one exercise session for a user as an ORMLite table row, where each @DatabaseField becomes
 * a column named after its field. The getters and setters only read and write those fields, with
 * no checks or unit conversion. No constructor is declared, so Java's implicit no-argument
 * constructor remains, and ORMLite uses it to create instances from query results.
 */
package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * 用户每次运动的数据
 * 
 *
 */
public class Sport {
	
	/**
	 * generatedId makes the database assign id on insert, and ORMLite writes the new key back into
	 * the object after create, so a fresh Sport can leave id at 0.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * uid is a plain int column, not a foreign field, so ORMLite performs no join or cascade
	 * through it.
	 */
	@DatabaseField
	private int uid;
	@DatabaseField
	private String name;
	@DatabaseField
	private Date date;
	@DatabaseField
	private int duration;			//持续时间
	@DatabaseField
	private float distance;			//步行距离
	@DatabaseField
	private String startLoc;		//起始地点
	@DatabaseField
	private String endLoc;
	/**
	 * The three speeds are stored exactly as given; nothing here derives them from distance and
	 * duration, so the writer must keep them consistent.
	 */
	@DatabaseField
	private float averageSpeed;
	@DatabaseField
	private float maxSpeed;			//最快速度
	@DatabaseField
	private float minSpeed;
	@DatabaseField
	private int energy;				//卡路里消耗
	@DatabaseField
	private float altitude;			//爬过的高度
	/**
	 * The three heart-rate fields are independent columns, and the class does not enforce any
	 * order among min, average and max.
	 */
	@DatabaseField
	private int averageHr;			//平均心率
	@DatabaseField
	private int maxHr;
	@DatabaseField
	private int minHr;
	@DatabaseField
	private int stepCount;			//跑步步数
	@DatabaseField
	private int stepLength;			//步长
	
	
	
	
	public float getAltitude() {
		return altitude;
	}

	public int getAverageHr() {
		return averageHr;
	}

	public float getAverageSpeed() {
		return averageSpeed;
	}

	public Date getDate() {
		return date;
	}

	public float getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}

	public String getEndLoc() {
		return endLoc;
	}

	public int getEnergy() {
		return energy;
	}

	public int getId() {
		return id;
	}

	public int getMaxHr() {
		return maxHr;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public int getMinHr() {
		return minHr;
	}

	public float getMinSpeed() {
		return minSpeed;
	}

	public String getName() {
		return name;
	}

	public String getStartLoc() {
		return startLoc;
	}

	public int getStepCount() {
		return stepCount;
	}

	public int getStepLength() {
		return stepLength;
	}

	public int getUid() {
		return uid;
	}

	public void setAltitude(float altitude) {
		this.altitude = altitude;
	}

	public void setAverageHr(int averageHr) {
		this.averageHr = averageHr;
	}

	public void setAverageSpeed(float averageSpeed) {
		this.averageSpeed = averageSpeed;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setEndLoc(String endLoc) {
		this.endLoc = endLoc;
	}

	public void setEnergy(int energy) {
		this.energy = energy;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMaxHr(int maxHr) {
		this.maxHr = maxHr;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setMinHr(int minHr) {
		this.minHr = minHr;
	}

	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartLoc(String startLoc) {
		this.startLoc = startLoc;
	}

	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}

	public void setStepLength(int stepLength) {
		this.stepLength = stepLength;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
	
	
	

}
