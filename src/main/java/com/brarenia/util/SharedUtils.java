package com.brarenia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarenia.App;
import com.brarenia.AppConfig;

/**
 * Stores strings in a preferences file private to the app and named spName plus "_" plus the
 * current uid, so each user gets a separate store. The field initializer reads the uid before the
 * constructor body runs.
 */
public class SharedUtils {
	SharedPreferences sp=null;
	AppConfig appConfig=App.getAppConfig();
	public SharedUtils(Context context,String spName) {
		sp=context.getSharedPreferences(spName+"_"+appConfig.getUid(), Context.MODE_PRIVATE);
	}
	public String getStringData(String key,String defValue){
		return sp.getString(key, defValue);
	}
	public void setStringData(String key,String v){
		// commit writes synchronously on the calling thread.
		sp.edit().putString(key,v).commit();
	}

}
