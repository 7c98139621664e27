/*
 * Feeds the fragment's live-status data to an ExpandableListView. Group titles come from
 * listGroupsStatus, and each group's rows come from the matching list of maps in listChildsStatus;
 * both are read on every call, so the adapter holds no copy. Each child row is a checkbox labelled
 * by the map's "name" entry and checked unless "check" is "0". A new CheckClickListener bound to
 * the row's positions writes clicks back into the same map. The fragment's inflater must be set
 * before the list draws.
 */
package com.brarenia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.yymadult.R;

final class NutritionCheckAdultFragment$LiveStatusCheckAdapter
  extends BaseExpandableListAdapter
{
  final NutritionCheckAdultFragment fragment;

  NutritionCheckAdultFragment$LiveStatusCheckAdapter(NutritionCheckAdultFragment fragment)
  {
    this.fragment=fragment;
  }
  
  public Object getChild(int groupPosition, int childPosition)
  {
    // Returns the row's map itself, so callers see the same entries the click listener updates.
    return fragment.listChildsStatus.get(groupPosition).get(childPosition);
  }
  
  public long getChildId(int groupPosition, int childPosition)
  {
    // Ids are the positions themselves, and hasStableIds returns true, so the list treats the same
    // position as the same item.
    return childPosition;
  }
  
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      // Inflated with a null parent. The tag is set only when a new row view is created, not when
      // a recycled view is reused.
      convertView = fragment.inflater.inflate(R.layout.nutrition_child, null);
      convertView.setTag("checkbox");
    }
    CheckBox cb = (CheckBox)convertView.findViewById(R.id.cb_item);
    cb.setText(fragment.listChildsStatus.get(groupPosition).get(childPosition).get("name"));
    
    // Every child map must hold a "check" entry, because a null here throws on equals. Any value
    // besides "0", such as "1", shows as checked.
    String checks = fragment.listChildsStatus.get(groupPosition).get(childPosition).get("check");
    if (checks.equals("0")) {
      cb.setChecked(false);
    } else {
      cb.setChecked(true);
    }
    // A recycled row gets a fresh listener on every bind, replacing the one for the item it showed
    // before, so a click updates the item now on screen.
    cb.setOnClickListener(new NutritionCheckAdultFragment$LiveStatusCheckAdapter$CheckClickListener(this, checks, groupPosition, childPosition));
    
    return convertView;
  }
  
  public int getChildrenCount(int groupPosition)
  {
    // listChildsStatus must have an entry for every index of listGroupsStatus, since it is indexed
    // by group position.
    return fragment.listChildsStatus.get(groupPosition).size();
  }
  
  public Object getGroup(int groupPosition)
  {
    return fragment.listGroupsStatus.get(groupPosition);
  }
  
  public int getGroupCount()
  {
    return fragment.listGroupsStatus.size();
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
    

    textView_child.setText(fragment.listGroupsStatus.get(groupPosition));
    ImageView iv = (ImageView)convertView.findViewById(R.id.indicator);
    // The arrow is set on every bind, so a recycled group view never keeps the previous group's
    // state.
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
