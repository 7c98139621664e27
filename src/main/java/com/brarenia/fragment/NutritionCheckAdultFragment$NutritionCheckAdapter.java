/*
 * Backs the nutrition page's ExpandableListView with the fragment's listGroups and listChilds,
 * reading them on every call so changes show on the next redraw. Groups use nutrition_group to
 * show a title and an expand arrow. Children use nutrition_child to show a checkbox, labelled by
 * "name" and checked unless "check" is "0". Each bind attaches a CheckClickListener that writes
 * clicks back into the same child map. The fragment's inflater must exist before the list draws.
 */
package com.brarenia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.yymadult.R;

final class NutritionCheckAdultFragment$NutritionCheckAdapter
  extends BaseExpandableListAdapter
{
  final NutritionCheckAdultFragment fragment;

  NutritionCheckAdultFragment$NutritionCheckAdapter(NutritionCheckAdultFragment fragment)
  {
    this.fragment=fragment;
  }
  
  public Object getChild(int groupPosition, int childPosition)
  {
    // Returns the row's map itself, the same object the click listener writes into.
    return fragment.listChilds.get(groupPosition).get(childPosition);
  }
  
  public long getChildId(int groupPosition, int childPosition)
  {
    // Ids are plain positions, and hasStableIds returns true, so the list treats a position as the
    // same item.
    return childPosition;
  }
  
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      // Inflated with a null parent. The tag is set only on newly created views.
      convertView = fragment.inflater.inflate(R.layout.nutrition_child, null);
      convertView.setTag("checkbox");
    }
    CheckBox cb = (CheckBox)convertView.findViewById(R.id.cb_item);
    cb.setText(fragment.listChilds.get(groupPosition).get(childPosition).get("name"));
    
    // A child map without a "check" key makes equals throw. Any value other than "0", for example
    // "1", shows as checked.
    String checks = fragment.listChilds.get(groupPosition).get(childPosition).get("check");
    if (checks.equals("0")) {
      cb.setChecked(false);
    } else {
      cb.setChecked(true);
    }
    // A fresh listener replaces any earlier one on a recycled row, so clicks go to the positions
    // now shown.
    cb.setOnClickListener(new NutritionCheckAdultFragment$NutritionCheckAdapter$CheckClickListener(this, checks, groupPosition, childPosition));
    
    return convertView;
  }
  
  public int getChildrenCount(int groupPosition)
  {
    // listChilds must cover every index of listGroups, since it is indexed by group position.
    return fragment.listChilds.get(groupPosition).size();
  }
  
  public Object getGroup(int groupPosition)
  {
    return fragment.listGroups.get(groupPosition);
  }
  
  public int getGroupCount()
  {
    return fragment.listGroups.size();
  }
  
  public long getGroupId(int groupPosition)
  {
    return groupPosition;
  }
  
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = fragment.inflater.inflate(R.layout.nutrition_group, null);
    }
    TextView textView_child = (TextView)convertView.findViewById(R.id.tv_subject);
    

    // Appends " 检查" to each title, whereas the other two adapters show titles unchanged.
    textView_child.setText(fragment.listGroups.get(groupPosition) + " 检查");
    ImageView iv = (ImageView)convertView.findViewById(R.id.indicator);
    // The arrow is reset on every bind, so recycled group views never show the state of an earlier
    // group.
    if (isExpanded) {
      iv.setBackgroundResource(R.drawable.toggle_collapse_alt);
    } else {
      iv.setBackgroundResource(R.drawable.toggle_down);
    }
    return convertView;
  }
  
  public boolean hasStableIds()
  {
    return true;
  }
  
  public boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return true;
  }
}
