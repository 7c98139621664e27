package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's BMapManager, the engine that its map views run on. The map is
 * not rendered here, so the manager only keeps the application context that it was made with.
 */
public class BMapManager {
	private final Context mContext;

	public BMapManager(Context context) {
		mContext = context.getApplicationContext();
	}
}
