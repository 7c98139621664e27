/*
 * First step of a location setup: a spinner lists provinces parsed from the areas string resource,
 * and picking one fills a radio group with that province's areas. The startInitActivityTwo handler
 * stores the choice in the province preferences as province and area joined by ';', then opens
 * InitActivityTwo for result 102. When that screen returns OK, this one also returns OK and
 * closes. The spinner listener and the handler share the activity's fields: the selected index,
 * the provinces and provinceareas arrays, and the areas array rebuilt on each pick.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

/**
 *	第一次进入设置地址位置的一级页面
 */
public class InitActivityOne extends Activity {
	private Spinner spinner;
	private ArrayAdapter<String> adapter;
	LinearLayout ll_InitOne;
	RadioGroup rGroup;
	String[] provinces = null;
	int currentProvinceIndex = -1;
	String currentProvinceString = "";
	private String currentAreaString = "";

	String[] areas=null;
	String[] provinceareas=null;

	private void executeProgram() {
		provinces = getResources().getString(R.string.province).split(",");

		// The resource is read as entries separated by ';', each of the form province:areas, where
		// areas is a ','-separated list whose items show only their text before '_'.
		String[] _provinceareas=getResources().getString(R.string.areas).split(";");
		// Both arrays get one extra slot so that index 0 holds the placeholder and a spinner
		// position indexes them directly. For example, A:x_1,y_2;B:z_3 gives provinces
		// [placeholder, A, B] and provinceareas [" ", x_1,y_2, z_3].
		provinces=new String[_provinceareas.length+1];
		provinceareas=new String[_provinceareas.length+1];

		//默认选择省地址。
		provinces[0]="请选择省份";
		provinceareas[0]=" ";
		for(int i=0;i<_provinceareas.length;i++){
			// An entry without ':' leaves key_value with a single element, so key_value[1] throws.
			String [] key_value=_provinceareas[i].split(":");
			provinces[i+1]=key_value[0];
			provinceareas[i+1]=key_value[1];
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, provinces);
		// 设置下拉列表的风格
		adapter.setDropDownViewResource(R.layout.spinner_item);
		// 将adapter 添加到spinner中
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener(InitActivityOne.this));
		spinner.setVisibility(View.VISIBLE);

	}

	private void initView() {
		spinner = (Spinner) findViewById(R.id.spinner_initone);
		ll_InitOne = (LinearLayout) findViewById(R.id.ll_initone);
		rGroup = (RadioGroup) findViewById(R.id.rg_initone);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 102 is the request code used by startInitActivityTwo; passing RESULT_OK on lets whoever
		// launched this screen see that setup finished.
		if (requestCode == 102) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initone);
		initView();
		executeProgram();
	}

	public void startInitActivityTwo(View v) {
		// -1 means the placeholder is selected or no province has been picked yet.
		if (currentProvinceIndex == -1) {
			MyToast.toast(getApplicationContext(), "请先选择省", Toast.LENGTH_SHORT);
		} else {
			// The spinner listener sets each radio button's ID to its area index and checks the
			// first one on every rebuild, so the checked ID indexes areas directly.
			String area = areas[rGroup.getCheckedRadioButtonId()];// 获取当处的area
			Intent intent = new Intent(InitActivityOne.this,
					InitActivityTwo.class);
			intent.putExtra("province", provinces[currentProvinceIndex]);
			intent.putExtra("area", area);
			if (getIntent().hasExtra("first"))
				intent.putExtra("first", "first");

			SharedPreferences s = getSharedPreferences("province", MODE_PRIVATE);

			Editor edit = s.edit();

			// Saved as province and area joined by ';', for example B;z, and committed
			// synchronously before the next screen starts.
			edit.putString("province", provinces[currentProvinceIndex] + ";"
					+ area);

			edit.commit();
			startActivityForResult(intent, 102);
			overridePendingTransition(R.anim.animation_right_in,
					R.anim.animation_left_out);
		}
	}

	/**
	 * Position 0 is the placeholder: it clears the selection and hides the area panel. Any other
	 * position rebuilds the area radio buttons.
	 */
	static class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		final InitActivityOne activity;
		SpinnerSelectedListener(InitActivityOne activity) {
			this.activity = activity;
		}
	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	    {
	        if(position != 0)
	        {
	        	activity.currentProvinceIndex = position;
	        	activity.currentProvinceString = activity.provinces[position];
	            String provinceArea = activity.provinceareas[position];
	    
	            String areaEntries[] = provinceArea.split(",");
	            // Old buttons are removed first so that a previous province's areas and IDs don't
	            // stay in the group.
	            activity.rGroup.removeAllViews();
	            activity.areas = new String[areaEntries.length];
	            for(int j = 0; j < activity.areas.length; j++)
	            {

	                String entry = areaEntries[j];
	                String parts[] = entry.split("_");
	                // Only the text before the first '_' is kept as the area name; with no '_' the
	                // whole entry is kept.
	                activity.areas[j] = parts[0];

	                RadioButton radiobutton = (RadioButton)activity.getLayoutInflater().inflate(R.layout.radiobutton_item, null);
	                radiobutton.setText(activity.areas[j]);
	                radiobutton.setId(j);
	                if(j == 0) 
	                	radiobutton.setChecked(true);
	                activity.rGroup.addView(radiobutton);
	            }

	            activity.ll_InitOne.setVisibility(View.VISIBLE);
	        } else
	        {
	        	activity.currentProvinceIndex = -1;
	        	activity.currentProvinceString = "";
	            activity.ll_InitOne.setVisibility(View.GONE);
	        }
	    }

	    public void onNothingSelected(AdapterView<?> parent)
	    {
	    }
	}
}
