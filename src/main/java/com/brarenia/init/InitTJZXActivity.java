/*
 * Collects which diseases and medications apply to the user and passes them on as a coded string.
 * selectJBMC and selectPharmacy call selectVeg, which opens MultiSelectActivity with the list's
 * flags and names. onActivityResult then stores the returned flags and writes the chosen names
 * onto that list's button. startNext encodes every flag of both lists and forwards it, with the
 * incoming profile extras, to InitYDXHActivity. When that screen returns RESULT_OK, this one does
 * the same and closes. The flag arrays are created in onCreate and must exist before any selection
 * or startNext.
 */
package com.brarenia.init;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brarenia.activity.MultiSelectActivity;
import com.brarenia.yymadult.R;

/**
 * 身体状况填写页面
 */
public class InitTJZXActivity extends InitActivity {

	/**
	 * Each button both opens its picker and shows the chosen names, comma-joined.
	 */
	private Button diseaseBt, pharmacyBt;
	/**
	 * Array order matters: index i is both the slot in checkedItems0 and the code D plus the
	 * three-digit i+1 in startNext, so the first name is D001.
	 */
	private String[] diseaseNames = "糖尿病,冠心病,心绞痛,高血压,高脂血症,脂肪肝,肝硬化,酒精依赖,慢性肝炎,胆囊疾病,痛风,肥胖,更年期,骨质疏松,甲状腺功能亢进,乳腺增生,退行性骨关节炎,风湿性关节炎,类风湿性关节炎,过敏,哮喘,白癜风,前列腺问题"
			.split(",");

	/**
	 * One flag per disease, parallel to diseaseNames; it is replaced wholesale by the array the
	 * picker returns.
	 */
	private boolean[] checkedItems0;

	/**
	 * Same role as diseaseNames for the M codes; the list has 20 entries, so the last code is
	 * M020.
	 */
	private String[] pharmacyNames = "肾素血管紧张素抑制剂,肾素血管紧张素受体阻滞剂,β受体阻滞剂,钙离子拮抗剂,噻嗪类利尿剂,抗高血压药物（非噻嗪类利尿剂）,他汀类降胆固醇药物,非他汀类降胆固醇药物,阿司匹林类连续服用≧2天/周,阿司匹林类连续服用≧3片/周,阿司匹林类连续服用剂量≧100-249mg,胰岛素,二甲双胍,H2受体阻滞剂,口服类固醇药物,非那雄胺/普罗斯佳,布洛芬连续服用≧2天/周,布洛芬连续服用≧3天/周,扑热息痛连续服用≧2天/周,扑热息痛连续服用≧3片/周"
			.split(",");
	private boolean[] checkedItems1;

	/**
	 * Set by selectVeg and set again in onActivityResult from the returned index, so results map
	 * to the right list.
	 */
	private String[] currentVeg;
	private Button currentEditText;

	/**
	 * Request code for the picker, kept apart from 412, which is used for the next step.
	 */
	private int MUTI_SELECT = 222;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置activity的window内容为inittjzx
		setContentView(R.layout.inittjzx);
		initView();
		// Allocates the flag arrays; startNext and the pickers read them, so this must run in
		// onCreate.
		executeProgram();

	}

	private void executeProgram() {
		// 默认均未选中
		checkedItems0 = new boolean[diseaseNames.length];
		checkedItems1 = new boolean[pharmacyNames.length];

	}

	private void initView() {
		diseaseBt = (Button) findViewById(R.id.diseaseBt);
		pharmacyBt = (Button) findViewById(R.id.pharmacyBt);
	}

	public void selectJBMC(View v) {
		selectVeg(0, "疾病", checkedItems0, diseaseBt, diseaseNames);
	}

	public void selectPharmacy(View v) {
		selectVeg(1, "用药", checkedItems1, pharmacyBt, pharmacyNames);
	}

	private void selectVeg(int index, String name, boolean[] checkedItems,
			Button editText, String[] names) {
		// The index sent here comes back with the result and decides which list is updated.
		currentEditText = editText;
		currentVeg = names;
		Intent intent = new Intent(this, MultiSelectActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("name", name);
		intent.putExtra("check", checkedItems);
		intent.putExtra("veg", names);
		startActivityForResult(intent, MUTI_SELECT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 412 is the request code startNext uses, so success there is passed up and this step
		// closes.
		if (requestCode == 412 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else if (resultCode == RESULT_OK && requestCode == MUTI_SELECT) {
			// The returned array's length drives the loop below and indexes currentVeg, so it must
			// match the list's name count.
			boolean[] checkedItems = data.getBooleanArrayExtra("check");
			int index = data.getIntExtra("index", -1);
			// A missing index yields -1, matches no case, and leaves currentVeg and
			// currentEditText as selectVeg set them.
			switch (index) {
			case 0:
				checkedItems0 = checkedItems;
				currentVeg = diseaseNames;
				currentEditText = diseaseBt;
				break;
			case 1:
				checkedItems1 = checkedItems;
				currentVeg = pharmacyNames;
				currentEditText = pharmacyBt;
				break;
			}
			StringBuilder result = new StringBuilder("");
			for (int i = 0; i < checkedItems.length; i++) {
				if (checkedItems[i]) {
					result.append(currentVeg[i] + ",");
				}
			}
			String string = result.toString();
			// Drops the trailing comma, so two picks "A,B," become "A,B"; no picks gives an empty
			// string and clears the button.
			if (string.length() >= 2) {
				string = string.substring(0, string.length() - 1);
			}
			currentEditText.setText(string);
		}
	}

	public void startNext(View v) {
		// Every entry is written, checked or not, giving "D001:1;D002:0;…M020:0;" for 23 diseases
		// and 20 medications.
		StringBuilder result = new StringBuilder("");
		int d0Num = checkedItems0.length;
		int d1Num = checkedItems1.length;
		for (int i = 0; i < d0Num; i++) {
			result.append(parse(i + 1, "D", checkedItems0[i]));
		}

		for (int i = 0; i < d1Num; i++) {
			result.append(parse(i + 1, "M", checkedItems1[i]));
		}

		// Only the final ';' is removed; the string is never empty because both lists have
		// entries.
		String string = result.toString().substring(0,
				result.toString().length() - 1);

		Intent intent = new Intent(this, InitYDXHActivity.class);
		intent.putExtra("age", getIntent().getStringExtra("age"));
		intent.putExtra("height", getIntent().getStringExtra("height"));
		intent.putExtra("weight", getIntent().getStringExtra("weight"));
		intent.putExtra("heart", getIntent().getStringExtra("heart"));
		intent.putExtra("sex", getIntent().getStringExtra("sex"));
		intent.putExtra("string", getIntent().getStringExtra("string"));
		intent.putExtra("birthday", getIntent().getStringExtra("birthday"));
		intent.putExtra("nickname", getIntent().getStringExtra("nickname"));
		// The profile extras above are passed through unchanged; only check_index is new.
		intent.putExtra("check_index", string);

		startActivityForResult(intent, 412);
		// 设置动画

		overridePendingTransition(R.anim.animation_right_in,
				R.anim.animation_left_out);

	}

	/**
	 * Left-pads num to three digits and adds the flag, so (7, "D", true) gives "D007:1;".
	 */
	private String parse(int num, String prefix, boolean checked) {
		String string = "" + num;
		while (string.length() < 3) {
			string = "0" + string;
		}
		string = prefix + string;
		if (checked) {
			return string + ":1;";
		} else
			return string + ":0;";
	}
}
