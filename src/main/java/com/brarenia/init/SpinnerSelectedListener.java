/*
 * Reacts to province choices on the first setup screen. A real province fills the radio group with
 * its areas and shows the group, while the prompt row clears the choice and hides the group.
 */
package com.brarenia.init;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.brarenia.yymadult.R;

//省 的 下拉列表
class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener
{

	private final InitGXDZ1Activity activity;

	SpinnerSelectedListener(InitGXDZ1Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int postion, long id)
	{
		if (postion != 0)
		{
			activity.currentProvinceIndex = postion;
			activity.currentProvinceString = activity.provinces[postion];
			String area = activity.provinceareas[postion];
			// Area names are the part before '_' in each comma-separated item: "X_1,Y_2" gives
			// areas X and Y.
			String[] areascc = area.split(",");
			// Clears the previous province's buttons so they don't pile up.
			activity.rGroup.removeAllViews();
			activity.areas = new String[areascc.length];
			//如果选中的不是请选择 显示radiobutton组
			for (int i = 0; i < activity.areas.length; i++)
			{
				String[] ss = areascc[i].split("_");
				activity.areas[i] = ss[0];
				RadioButton rbitem = (RadioButton) activity.getLayoutInflater().inflate(R.layout.radiobutton_item, null);
				rbitem.setText(activity.areas[i]);
				// The id equals the index so startNext can look up the area by checked id; the
				// first button starts checked, so an area is chosen by default.
				rbitem.setId(i);
				if (i == 0)
				{
					rbitem.setChecked(true);
				}
				activity.rGroup.addView(rbitem);
			}
			activity.ll_InitOne.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.currentProvinceIndex = -1;
			activity.currentProvinceString = "";
			activity.ll_InitOne.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
	}
}
