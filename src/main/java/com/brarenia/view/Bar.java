package com.brarenia.view;

import java.util.Date;

/**
 * One bar of a {@link BarGraph}: the value of a dated record. A larger value above 0 is drawn as a
 * second, taller bar behind it (e.g. systolic over diastolic pressure).
 */
public class Bar {
	private float value;
	private float largerValue;
	private Date date;

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public float getLargerValue() {
		return largerValue;
	}

	public void setLargerValue(float largerValue) {
		this.largerValue = largerValue;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
