/*
 * Toggles one answer on the first page. A click flips the "check" entry of the map at
 * groupPosition/childPosition in the activity's listChilds between "0" and "1". The adapter
 * redraws the checkbox from that same map.
 */
package com.brarenia.nutrition;

import android.view.View;

class NutritionCheckListener implements View.OnClickListener {
    final NutritionCheckAdultActivity$NutritionCheckAdapter adapter;
    final String checks;
    final int groupPosition;
    final int childPosition;

    NutritionCheckListener(NutritionCheckAdultActivity$NutritionCheckAdapter adapter, String checks, 
    			int groupPosition, int childPosition) 
    {
    	this.adapter = adapter;
        this.checks = checks;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public void onClick(View v) {
        // The current map value is read, not the string captured at bind time. A missing key or
        // any value but "0" becomes "0".
        if ("0".equals(this.adapter.activity.listChilds.get(this.groupPosition).get(this.childPosition).get("check"))) {
            this.adapter.activity.listChilds.get(this.groupPosition).get(this.childPosition).put("check", "1");
        } else {
            this.adapter.activity.listChilds.get(this.groupPosition).get(this.childPosition).put("check", "0");
        }
    }
}
