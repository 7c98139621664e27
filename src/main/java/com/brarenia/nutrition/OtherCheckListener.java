/*
 * Toggles one answer on the last page. A click flips the "check" entry of the map at
 * groupPosition/childPosition in the activity's listChildsOther between "0" and "1". The adapter
 * reads that same map on its next bind.
 */
package com.brarenia.nutrition;

import android.view.View;

class OtherCheckListener implements View.OnClickListener {
    final NutritionCheckAdultActivity$OtherAdapter adapter;
    final String checks;
    final int groupPosition;
    final int childPosition;

    OtherCheckListener(NutritionCheckAdultActivity$OtherAdapter adapter, String checks, 
    			int groupPosition, int childPosition) 
    {
        this.adapter = adapter;
        this.checks = checks;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public void onClick(View v) {
        // The decision uses the map's current value, not the constructor's captured string. Null
        // or anything other than "0" is set to "0".
        if ("0".equals(this.adapter.activity.listChildsOther.get(this.groupPosition).get(this.childPosition).get("check"))) {
            this.adapter.activity.listChildsOther.get(this.groupPosition).get(this.childPosition).put("check", "1");
        } else {
            this.adapter.activity.listChildsOther.get(this.groupPosition).get(this.childPosition).put("check", "0");
        }
    }
}
