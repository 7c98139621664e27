/*
 * Holds one recorded exercise session in public fields and renders it as text in two forms: a
 * short summary with heart rate for normal display, and a plan form with the full activity name
 * and no heart rate.
 */
package com.brarenia.bean;

import com.brarenia.util.DateUtil;

import java.util.Date;

/**
 * @model 运动信息
 *
 */
public class Sport {
	public Date date;
	public int year,week,day,duration,heartRate;
	public String pa_name,pa_shortname;

	/**
	 * 返回该运动的<strong>简略信息</strong>（用于常规显示）
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// StringBuilder prints a null activity name as the text null, so an unset pa_shortname or
		// pa_name shows up literally.
		sb.append("日期: ").append(DateUtil.formartDate(date)).append("\n");
		sb.append("运动: ").append(pa_shortname).append("\n");
		sb.append("时间: ").append(duration).append("分钟").append("\n");
		sb.append("心率:").append(heartRate).append("次/分钟");
		return sb.toString();
	} 
	
	/**
	 * 返回该运动的<strong>具体信息</strong>（用于计划）
	 */
	public String toStringForPlan(){
		StringBuilder sb = new StringBuilder();
		sb.append("日期: ").append(DateUtil.formartDate(date)).append("\n");
		sb.append("运动名称: ").append(pa_name).append("\n");
		// Unlike toString, the plan form leaves out heart rate.
		sb.append("时间: ").append(duration).append("分钟");
		return sb.toString();
	}
}
