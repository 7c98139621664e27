/*
 * Feeds the first page's expandable list from the activity's listGroups (group titles) and
 * listChilds (per-group lists of maps with "name" and a "check" flag). Child rows show a checkbox
 * drawn from the flag, and a NutritionCheckListener writes each click back into the same map. The
 * maps therefore carry the answers across row recycling and page switches. listChilds must have an
 * entry for every index of listGroups, because both are read with one groupPosition.
 */
package com.brarenia.nutrition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.yymadult.R;

final class NutritionCheckAdultActivity$NutritionCheckAdapter extends BaseExpandableListAdapter {
    final NutritionCheckAdultActivity activity;

    NutritionCheckAdultActivity$NutritionCheckAdapter(NutritionCheckAdultActivity activity) {
        this.activity = activity;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return this.activity.listChilds.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are positions; hasStableIds returns true, which holds only while the lists keep their
     * order.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = this.activity.inflater.inflate(R.layout.nutrition_child, null);
            v.setTag("checkbox");
        }
        CheckBox cb = (CheckBox) v.findViewById(R.id.cb_item);
        cb.setText(this.activity.listChilds.get(groupPosition).get(childPosition).get("name"));
        String checks = this.activity.listChilds.get(groupPosition).get(childPosition).get("check");
        // The map must contain "check", or equals throws; any value but "0" is drawn as checked.
        if (checks.equals("0")) {
            cb.setChecked(false);
        } else {
            cb.setChecked(true);
        }
        // Rebinding a fresh listener ties a recycled checkbox to its current position rather than
        // the one it was first inflated for.
        cb.setOnClickListener(new NutritionCheckListener(this, checks, groupPosition, childPosition));
        return v;
    }

    public int getChildrenCount(int groupPosition) {
        return this.activity.listChilds.get(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        return this.activity.listGroups.get(groupPosition);
    }

    public int getGroupCount() {
        return this.activity.listGroups.size();
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.activity.inflater.inflate(R.layout.nutrition_group, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_subject)).setText(new StringBuilder(String.valueOf(this.activity.listGroups.get(groupPosition))).append(" 检查").toString());
        ImageView imgBtn = (ImageView) convertView.findViewById(R.id.indicator);
        // Recycled group rows keep their old drawable, so the icon is reset from isExpanded on
        // every call.
        if (isExpanded) {
            imgBtn.setBackgroundResource(R.drawable.toggle_collapse_alt);
        } else {
            imgBtn.setBackgroundResource(R.drawable.toggle_down);
        }
        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
