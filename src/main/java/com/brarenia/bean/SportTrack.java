/*
 * Describes one scheduled entry by type, name, description, day, duration, amount and plan flag,
 * all as strings; the day field may hold a one-digit day or a meal name. Amounts are cut to at
 * most two decimal places whenever they pass through the full constructor or setSportAmount.
 * Sorting compares days numerically when the day is one character and by a fixed meal order
 * otherwise, and equals and hashCode are both built from the field text.
 */
package com.brarenia.bean;

/**
 * 运动安排实体 封装了每次安排的具体字段
 * 
 * 
 */
public class SportTrack implements Comparable<SportTrack>{
	private String sportType;
	private String sportName;
	private String description;
	private String dayOfWeek;
	private String sportDuration;
	private String sportAmount;
	private String isPlan; 
	
	public SportTrack(){
	}
	
	public SportTrack(String sportType, String sportName, String description,
			String dayOfWeek, String sportDuration, String sportAmount,
			String isPlan) {
		super();
		this.sportType = sportType;
		this.sportName = sportName;
		this.description = description;
		this.dayOfWeek = dayOfWeek;
		this.sportDuration = sportDuration;
		this.sportAmount = sportAmount;
		// Truncates rather than rounds. For "12.3456" the dot is at index 2 and the length is 7;
		// since 7 - 2 = 5 > 3, it becomes substring(0, 5) = "12.34", while "12.3" is kept. A null
		// amount throws NullPointerException here.
		if (this.sportAmount.contains(".")) {
			if (this.sportAmount.length() - this.sportAmount.indexOf(".") > 3) {
				this.sportAmount = this.sportAmount.substring(0,
						this.sportAmount.indexOf(".") + 3);
			}
		}
		this.isPlan = isPlan;
	}
	
	/**
	 * Meal order rule: returns 1 when referDof is "早餐", when it is "午餐" and rhsDof is not "早餐", or
	 * when it is "晚餐" and rhsDof is "零食". Equal names return 0. Otherwise it returns -1.
	 */
	private int frontCanbie(String referDof, String rhsDof) {
		if (referDof != null && referDof.equals(rhsDof)) {
			return 0;
		}
		if ("早餐".equals(referDof) || ("午餐".equals(referDof) && !"早餐".equals(rhsDof))
				|| ("晚餐".equals(referDof) && "零食".equals(rhsDof))) {
			return 1;
		}
		return -1;
	}
	
	@Override
	public int compareTo(SportTrack rhs) {
		// A one-character day is parsed as an int on both sides, so "3" against "5" gives -2; if
		// rhs holds a meal name instead, parseInt throws NumberFormatException. Otherwise the
		// arguments are swapped into frontCanbie. A breakfast entry compared with a lunch rhs
		// calls frontCanbie("午餐", "早餐"), which returns -1, so breakfast sorts first.
		if (this.getDayOfWeek().length() == 1) {
			int referDof = Integer.parseInt(this.getDayOfWeek());
			int rhsDof = Integer.parseInt(rhs.getDayOfWeek());
			return referDof - rhsDof;
		} else {
			return frontCanbie(rhs.getDayOfWeek(), this.getDayOfWeek());
		}
	}

	/**
	 * Equal when the toString texts match, which covers every field except description. hashCode
	 * concatenates the same six fields, so equal objects hash alike. Passing null throws
	 * NullPointerException.
	 */
	public boolean equals(Object arg) {
		return this.toString().equals(arg.toString());
	}
	public String getDayOfWeek() {
		return dayOfWeek;
	}
	public String getDescription() {
		return description;
	}
	public String getIsPlan() {
		return isPlan;
	}
	public String getSportAmount() {
		return sportAmount;
	}
	public String getSportDuration() {
		return sportDuration;
	}
	public String getSportName() {
		return sportName;
	}
	public String getSportType() {
		return sportType;
	}
	
	public int hashCode() {
		return (sportType + sportName + dayOfWeek + sportDuration
				+ sportAmount + isPlan).hashCode();
	}
	
	public void setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setIsPlan(String isPlan) {
		this.isPlan = isPlan;
	}
	public void setSportAmount(String sportAmount) {
		this.sportAmount = sportAmount;
		if (this.sportAmount.contains(".")) {
			if (this.sportAmount.length() - this.sportAmount.indexOf(".") > 3) {
				this.sportAmount = this.sportAmount.substring(0,
						this.sportAmount.indexOf(".") + 3);
			}
		}
	}
	public void setSportDuration(String sportDuration) {
		this.sportDuration = sportDuration;
	}
	public void setSportName(String sportName) {
		this.sportName = sportName;
	}
	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	
	@Override
	public String toString() {
		return "SportTrack [dayOfWeek=" + dayOfWeek + ", isPlan=" + isPlan
				+ ", sportAmount=" + sportAmount + ", sportDuration="
				+ sportDuration + ", sportName=" + sportName + ", sportType="
				+ sportType + "]";
	}

	

}
