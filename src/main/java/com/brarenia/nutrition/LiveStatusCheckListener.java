/*
 * Toggles one answer on the status page. A click flips the "check" entry of the map at
 * groupPosition/childPosition in the activity's listChildsStatus between "0" and "1". The status
 * adapter reads the same map when it next redraws the checkbox.
 */
package com.brarenia.nutrition;

import android.view.View;

import java.util.HashMap;

class LiveStatusCheckListener implements View.OnClickListener {
    final NutritionCheckAdultActivity$LiveStatusCheckAdapter adapter;
    final String checks;
    final int groupPosition;
    final int childPosition;

    LiveStatusCheckListener(NutritionCheckAdultActivity$LiveStatusCheckAdapter adapter,
    			String checks, int groupPosition, int childPosition) {
    	this.adapter = adapter;
        this.checks = checks;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public void onClick(View v) {
        HashMap<String, String> child = this.adapter.activity.listChildsStatus.get(this.groupPosition).get(this.childPosition);
        // Any value other than "0" counts as checked and is reset to "0". A missing key also lands
        // here, because "0".equals(null) is false.
        if ("0".equals(child.get("check"))) {
            this.adapter.activity.listChildsStatus.get(this.groupPosition).get(this.childPosition).put("check", "1");
        } else {
            this.adapter.activity.listChildsStatus.get(this.groupPosition).get(this.childPosition).put("check", "0");
        }
    }
}
