package com.brarenia.bean;

/**
 * 运动计步器数据
 * 预留心率数据
 *
 */
public class RateClockData {
	/**
	 * sex starts as man. Every number starts at 0 until it is assigned.
	 */
	public String sex="man";
	public int age;
	public int bushu; //步数
	public float height; //身高
	public float weight; //体重
	public float steplength; //步长
	public float distance; // 距离
	public float avgSpeed; // 平均速度
	public int maxSpeed; // 最大速度
	public int minSpeed; // 最小速度
	public float totalKcal;//卡路里消耗
	public long begintime; // 锻炼开始时间
	public long endtime; // 锻炼结束时间
	public int currentRate;//当前心率
	public int maxRate;//心率数据
	public int minRate;//心率数据
	public int aveRate;//心率数据
}
