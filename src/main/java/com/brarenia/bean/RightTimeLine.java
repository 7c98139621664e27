/*
 * Holds one timeline entry for display: a creation time string, its formatted form, and text
 * values for exercise, diet, weight, steps, blood pressure and fasting and post-meal blood sugar,
 * plus an isup flag. Entries sort newest first by comparing the raw creation strings. Every value
 * is a String, so nothing is parsed or checked here.
 */
package com.brarenia.bean;

public class RightTimeLine implements Comparable<RightTimeLine>{
	
	private String created; // 时间线显示时间点
    private String formatcreated; // 格式化之后的时间(便于手机上的显示)
    private String yundong;
    private String shanshi;
	private String tizhong;
	private String bushu;
	private String xueya;
	private String kongfuxuetang;
	private String canhouxuetang;
	/**
	 * Starts as "0" for entries built by the no-argument constructor; the full constructor
	 * overwrites it with whatever it is given, null included.
	 */
	private String isup = "0";
	
	/**
	 * Leaves every field null except isup, which keeps its "0" default.
	 */
	public RightTimeLine() {
	}

	/**
	 * Arguments follow field declaration order, ending with isup.
	 */
	public RightTimeLine(String created, String formatcreated, String yundong,
			String shanshi, String tizhong, String bushu, String xueya,
			String kongfuxuetang, String canhouxuetang, String isup) {
		this.created = created;
		this.formatcreated = formatcreated;
		this.yundong = yundong;
		this.shanshi = shanshi;
		this.tizhong = tizhong;
		this.bushu = bushu;
		this.xueya = xueya;
		this.kongfuxuetang = kongfuxuetang;
		this.canhouxuetang = canhouxuetang;
		this.isup = isup;
	}

	// newest first
	@Override
	public int compareTo(RightTimeLine another) {
		// Negates a plain String comparison of created, so the order matches time only when every
		// value uses the same fixed-width format with the largest unit first; "9" sorts as newer
		// than "10". A null created on either side throws NullPointerException.
		return - this.created.compareTo(another.created);
	}

	public String getBushu() {
		return bushu;
	}

	public String getCanhouxuetang() {
		return canhouxuetang;
	}

	public String getCreated() {
		return created;
	}

	public String getFormatcreated() {
		return formatcreated;
	}

	public String getIsup() {
		return isup;
	}

	public String getKongfuxuetang() {
		return kongfuxuetang;
	}

	public String getShanshi() {
		return shanshi;
	}

	public String getTizhong() {
		return tizhong;
	}

	public String getXueya() {
		return xueya;
	}

	public String getYundong() {
		return yundong;
	}

	public void setBushu(String bushu) {
		this.bushu = bushu;
	}

	public void setCanhouxuetang(String canhouxuetang) {
		this.canhouxuetang = canhouxuetang;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setFormatcreated(String formatcreated) {
		this.formatcreated = formatcreated;
	}

	public void setIsup(String isup) {
		this.isup = isup;
	}

	public void setKongfuxuetang(String kongfuxuetang) {
		this.kongfuxuetang = kongfuxuetang;
	}

	public void setShanshi(String shanshi) {
		this.shanshi = shanshi;
	}

	public void setTizhong(String tizhong) {
		this.tizhong = tizhong;
	}

	public void setXueya(String xueya) {
		this.xueya = xueya;
	}

	public void setYundong(String yundong) {
		this.yundong = yundong;
	}

	/**
	 * Lists every field except isup, so two entries differing only in that flag print the same.
	 */
	@Override
	public String toString() {
		return "RightTimeLine [created=" + created + ", formatcreated="
				+ formatcreated + ", yundong=" + yundong + ", shanshi="
				+ shanshi + ", tizhong=" + tizhong + ", bushu=" + bushu
				+ ", xueya=" + xueya + ", kongfuxuetang=" + kongfuxuetang
				+ ", canhouxuetang=" + canhouxuetang + "]";
	}

}
