/*
 * Supplies the fragment's third page, the "other" checks, to an ExpandableListView. Titles come
 * from listGroupsOther and rows from the lists of maps in listChildsOther, both read on each call.
 * Child rows inflate nutrition_child as a checkbox named by "name" and checked unless "check" is
 * "0". A CheckClickListener created on every bind writes toggles back into that map. The
 * fragment's inflater must be set before the list draws.
 */
package com.brarenia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.yymadult.R;

final class NutritionCheckAdultFragment$OtherAdapter
  extends BaseExpandableListAdapter
{
  final NutritionCheckAdultFragment fragment;

  NutritionCheckAdultFragment$OtherAdapter(NutritionCheckAdultFragment fragment)
  {
    this.fragment=fragment;
  }
  
  public Object getChild(int groupPosition, int childPosition)
  {
    // Returns the live row map, the same object the click listener updates.
    return fragment.listChildsOther.get(groupPosition).get(childPosition);
  }
  
  public long getChildId(int groupPosition, int childPosition)
  {
    // Ids are positions, and hasStableIds returns true, so the list treats a position as the same
    // item.
    return childPosition;
  }
  
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      // Inflated with a null parent. The tag is set only when a view is newly created.
      convertView = fragment.inflater.inflate(R.layout.nutrition_child, null);
      convertView.setTag("checkbox");
    }
    CheckBox cb = (CheckBox)convertView.findViewById(R.id.cb_item);
    cb.setText(fragment.listChildsOther.get(groupPosition).get(childPosition).get("name"));
    

    // Each child map needs a "check" entry, since null would throw on equals. Any value except "0"
    // shows as checked.
    String checks = fragment.listChildsOther.get(groupPosition).get(childPosition).get("check");
    if (checks.equals("0")) {
      cb.setChecked(false);
    } else {
      cb.setChecked(true);
    }
    // Rebinding a recycled row replaces its listener, so a click always targets the item currently
    // shown.
    cb.setOnClickListener(new NutritionCheckAdultFragment$OtherAdapter$CheckClickListener(this, checks, groupPosition, childPosition));
    
    return convertView;
  }
  
  public int getChildrenCount(int groupPosition)
  {
    // listChildsOther must have an entry for every index of listGroupsOther.
    return fragment.listChildsOther.get(groupPosition).size();
  }
  
  public Object getGroup(int groupPosition)
  {
    return fragment.listGroupsOther.get(groupPosition);
  }
  
  public int getGroupCount()
  {
    return fragment.listGroupsOther.size();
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
    // The title is shown exactly as stored, with no suffix.
    textView_child.setText(fragment.listGroupsOther.get(groupPosition));
    
    ImageView iv = (ImageView)convertView.findViewById(R.id.indicator);
    // The arrow is set on every bind, so a recycled view never keeps a previous group's arrow.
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
