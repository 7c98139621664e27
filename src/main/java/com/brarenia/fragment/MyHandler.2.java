package com.brarenia.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.j256.ormlite.stmt.QueryBuilder;
import com.brarenia.database.FoodInfo;

import java.lang.ref.WeakReference;
import java.sql.SQLException;

/**
 * Loads the list on the main thread. what == 0 rebuilds it from the local table; any other value
 * only redraws after a download.
 */
class MyHandler extends Handler {

	MyHandler(Fragment activity) {
		// Held weakly so a pending message does not keep the fragment alive.
		mActivity = new WeakReference<Fragment>(activity);
	}

	WeakReference<Fragment> mActivity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Fragment activity = mActivity.get();
		if (msg.what == 0) {
			try {
				QueryBuilder<FoodInfo, ?> queryBuilder = EveryDayFoodFragment.mainActivity
						.getHelper()
						.getRuntimeExceptionDao(FoodInfo.class).queryBuilder();
				// Only "new" rows are read back as today's items, and only "old" rows as history.
				queryBuilder.where().eq("status", "old");
				((EveryDayFoodFragment)activity).listHistory = queryBuilder.query();
				queryBuilder = EveryDayFoodFragment.mainActivity
						.getHelper()
						.getRuntimeExceptionDao(FoodInfo.class).queryBuilder();
				queryBuilder.where().eq("status", "new");
				((EveryDayFoodFragment)activity).listToday = queryBuilder.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}

			// Same layout as parseJson builds, so onItemClick positions match in both cases.
			FoodInfo foodInfo = new FoodInfo();
			foodInfo.setFood_name("今日食谱");
			foodInfo.setStatus("tag");
			((EveryDayFoodFragment)activity).listAll.add(foodInfo);
			((EveryDayFoodFragment)activity).listAll.addAll(((EveryDayFoodFragment)activity).listToday);
			FoodInfo foodInfo1 = new FoodInfo();
			foodInfo1.setFood_name("历史食谱");
			foodInfo1.setStatus("tag");
			((EveryDayFoodFragment)activity).listAll.add(foodInfo1);
			((EveryDayFoodFragment)activity).listAll.addAll(((EveryDayFoodFragment)activity).listHistory);
			((EveryDayFoodFragment)activity).adapter.notifyDataSetChanged();
		} else {
			((EveryDayFoodFragment)activity).adapter.notifyDataSetChanged();
		}
	}
}
