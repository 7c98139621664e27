package com.brarenia.bean;

/**
 * One point of the supplement chart: a value at a time (a timestamp as text).
 */
public class FactorTime {
	private String time;
	private int value;

	public FactorTime(String time, int value) {
		this.time = time;
		this.value = value;
	}

	public String getTime() {
		return time;
	}

	public int getValue() {
		return value;
	}
}
