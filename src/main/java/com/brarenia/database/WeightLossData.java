/*
 * Holds weight-loss plan values passed in directly or parsed from JSON; it has no ORMLite
 * annotations, so it is not mapped to a table.
 */
package com.brarenia.database;

import com.brarenia.util.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WeightLossData {
	int level, carb, shortestDuration, phase;
	Date startTime;

	public WeightLossData(int level, int carb, int shortestDuration, int phase,
			Date startTime) {
		super();
		this.level = level;
		this.carb = carb;
		this.shortestDuration = shortestDuration;
		this.phase = phase;
		this.startTime = startTime;
	}

	public WeightLossData(JSONObject json) {
		this.level = Utils.getInt(json, "level");
		this.carb = Utils.getInt(json, "carb");
		this.shortestDuration = Utils.getInt(json, "shortest_duration");
		this.phase = Utils.getInt(json, "phase");
		try {
			// start_time is used directly as milliseconds; if it is missing, startTime stays null
			// while the int fields keep their values.
			this.startTime = new Date(json.getLong("start_time"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
