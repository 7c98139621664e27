package com.brarenia.bean;

/**
 * One point of the BMI chart: the BMI and its date (riqi) as a timestamp, both as text.
 */
public class FactorData {
	private String bmi;
	private String riqi;

	public FactorData(String bmi, String riqi) {
		this.bmi = bmi;
		this.riqi = riqi;
	}

	public String getBmi() {
		return bmi;
	}

	public String getRiqi() {
		return riqi;
	}
}
