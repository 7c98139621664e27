package com.brarenia.nutrition;

import android.view.View;

import java.util.HashMap;
import java.util.List;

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
        if ("0".equals(((HashMap) ((List) this.adapter.activity.listChilds.get(this.groupPosition)).get(this.childPosition)).get("check"))) {
            ((HashMap) ((List) this.adapter.activity.listChilds.get(this.groupPosition)).get(this.childPosition)).put("check", "1");
        } else {
            ((HashMap) ((List) this.adapter.activity.listChilds.get(this.groupPosition)).get(this.childPosition)).put("check", "0");
        }
    }
}
