/*
 * First setup step: the user picks a province from a spinner, then one of its areas from radio
 * buttons that SpinnerSelectedListener builds. Both lists come from one string resource, parsed at
 * start. The next button saves the choice and passes the province and area to the food screen.
 */
package com.brarenia.init;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

/**
 * 选择地区
 */
public class InitGXDZ1Activity extends InitActivity
{

	private Spinner spinner;
	private ArrayAdapter<String> adapter;
	LinearLayout ll_InitOne;
	RadioGroup rGroup;

	String[] provinces = null;
	int currentProvinceIndex = -1;  //当前省的下标
	String currentProvinceString = "";  //当前省的名字
	private String currentAreaString = "";  //当前选中的地区
	String[] areas = null;  //当前省下 所有的地区
	String[] provinceareas = null;  //所有省的地区设定

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initgxdz1);
		initView();
		executeProgram();
	}

	private void initView()
	{
		spinner = (Spinner) findViewById(R.id.spinner_initone);
		ll_InitOne = (LinearLayout) findViewById(R.id.ll_initone);
		rGroup = (RadioGroup) findViewById(R.id.rg_initone);
	}

	private void executeProgram()
	{
		provinces = getResources().getString(R.string.province).split(",");
		// Each ';'-separated entry has the form province:areas, so splitting on ':' yields the
		// spinner label and that province's area string.
		String area = getResources().getString(R.string.areas);
		String[] as = area.split(";");
		// Slot 0 holds the prompt and a blank area string, so spinner positions equal array
		// indices; three entries give arrays of four.
		provinces = new String[as.length + 1];
		provinces[0] = "请选择省份";
		provinceareas = new String[as.length + 1];
		provinceareas[0] = " ";
		for (int i = 0; i < as.length; i++)
		{
			String[] ss = as[i].split(":");
			provinces[i + 1] = ss[0];
			provinceareas[i + 1] = ss[1];
		}
		adapter = new ArrayAdapter<String>(InitGXDZ1Activity.this, android.R.layout.simple_spinner_item, provinces);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener(this));
		spinner.setVisibility(View.VISIBLE);
	}

	//下一步按钮
	public void startNext(View view)
	{
		// -1 means the prompt row is selected. Otherwise the checked radio button's id is used
		// directly as an index into areas, which works because the listener gives button i the id
		// i.
		if (currentProvinceIndex == -1)
		{
			MyToast.toast(getApplicationContext(), "请先选择省", Toast.LENGTH_SHORT);
		}
		else
		{
			//选中的地区
			String area = areas[rGroup.getCheckedRadioButtonId()];
			Intent intent = new Intent(this, InitGXDZ2Activity.class);
			intent.putExtra("province", provinces[currentProvinceIndex]);
			intent.putExtra("area", area);
			if (getIntent().hasExtra("first"))
			{
				intent.putExtra("first", "first");
			}
			// Stores the pick as "province;area" in the province preferences file before moving
			// on.
			getSharedPreferences("province", MODE_PRIVATE).edit().putString("province", provinces[currentProvinceIndex] + ";" + area).commit();
			startNextActivity(intent);
		}

	}
}
