package com.brarenia.nutrition;

import android.view.View;

import java.util.HashMap;
import java.util.List;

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
        if ("0".equals(((HashMap) ((List) this.adapter.activity.listChildsOther.get(this.groupPosition)).get(this.childPosition)).get("check"))) {
            ((HashMap) ((List) this.adapter.activity.listChildsOther.get(this.groupPosition)).get(this.childPosition)).put("check", "1");
        } else {
            ((HashMap) ((List) this.adapter.activity.listChildsOther.get(this.groupPosition)).get(this.childPosition)).put("check", "0");
        }
    }
}
