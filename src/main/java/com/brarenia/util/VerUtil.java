package com.brarenia.util;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.brarenia.AppConfig;
import com.brarenia.activity.MainActivity;

/**
 * 减重版 A/B 方案切换。
 */
public class VerUtil {

	/**
	 * Switches the weight-loss plan, relabels the menu item to offer the other plan and restarts
	 * MainActivity, so every tab is built again for the new plan.
	 */
	public static void doSwitch(MainActivity mainActivity, AppConfig appConfig, TextView textView) {
		boolean toA = !appConfig.isWeightLossPlanA();
		appConfig.setWeightLossPlanA(toA);
		textView.setText(toA ? "切换至B方案" : "切换至A方案");
		MyToast.toast(mainActivity, toA ? "已切换至A方案" : "已切换至B方案", Toast.LENGTH_SHORT);
		mainActivity.startActivity(new Intent(mainActivity, MainActivity.class));
		mainActivity.finish();
	}
}
