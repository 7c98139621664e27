/*
 * Collects the user's basic profile (name, birthday, height, weight, sex and a value capped at 1),
 * checks it, fetches the user's record from the server, and passes everything on to
 * InitTJZXActivity. Picking a birthday runs through onCreateDialog, the date listener and
 * updateDateDisplay, which sets myAge. startNext requires myAge to be set, then validates in a
 * fixed order, then calls NetEngine.downPhr. Only a successful response reaches upload, which
 * reads the programme value out of the response and starts the next screen.
 */
package com.brarenia.init;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitJBXXActivity extends InitActivity {

	private EditText et2Name1 = null;
	private Button btn_Birthday;
	private EditText et2Height = null;
	private EditText et2Weight = null;
	private EditText et2Heart = null;
	private RadioGroup rg2Sex = null;

	ProgressDialog pd = null;
	private String myAge;
	/**
	 * Receives a 0-based month from the picker and stores it 1-based, so month 0 becomes 1 for
	 * display and date parsing.
	 */
	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			day = dayOfMonth;
			month = monthOfYear + 1;
			InitJBXXActivity.this.year = year;
			updateDateDisplay();
		}
	};

	int month;
	int day;
	int year;

	/**
	 * Counts whole steps from DATE1 up to DATE2, which defaults to today when it is null. Type 1
	 * steps by month on "yyyy-MM", and any other type steps by day on "yyyy-MM-dd". The loop
	 * counts until c1 passes c2 and then subtracts one: for the same day it runs once, so n is 1
	 * and 0 is returned. Type 2 then divides the day count by 365 with integer division, so 800
	 * days gives 2.
	 */
	public static int compareDate(String DATE1, String DATE2, int type) {
		String[] patternArr = { "天", "月", "年" };
		String dayOrMonth = "yyyy-MM-dd";// 默认按天算
		if (type == 1) {// 按月算
			dayOrMonth = "yyyy-MM";
		}

		if (DATE2 == null) {
			DATE2 = getCurrentDate();
		}

		DateFormat df = new SimpleDateFormat(dayOrMonth);
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		int n = 0;
		try {
			c1.setTime(df.parse(DATE1));
			c2.setTime(df.parse(DATE2));
		} catch (Exception e3) {
			System.out.println("wrong occured");
		}
		while (!c1.after(c2)) { // 循环对比，直到相等，n 就是所要的结果
			n++;
			if (type == 1) { // 计算月
				c1.add(Calendar.MONTH, 1); // 比较月份
			} else {// 计算天
				c1.add(Calendar.DATE, 1); // 比较日期
			}
		}
		n = n - 1;

		if (type == 2) {// 算年龄
			n = n / 365;
		}
		return n;
	}

	/**
	 * Pads to two digits for the birthday text, so 7 becomes "07" and 12 stays "12".
	 */
	private String get(int num) {
		if (num >= 10) {
			return "" + num;
		} else {
			return "0" + num;
		}
	}

	public static String getCurrentDate() {
		Calendar c = Calendar.getInstance();
		Date date = c.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	private void initData() {
		if (getIntent().hasExtra("first")) {
			findViewById(R.id.titleTv).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.btn_upload)).setText("下一步");
		}
		pd = new ProgressDialog(InitJBXXActivity.this);
		Calendar calendar = Calendar.getInstance();
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is 0-based, which is what DatePickerDialog expects for its initial month.
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);
		btn_Birthday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(DIALOG_ID);
			}
		});

	}

	private void showView() {
		et2Name1 = (EditText) findViewById(R.id.et_layout2_name1);
		btn_Birthday = (Button) findViewById(R.id.et_layout2_birthday);
		et2Height = (EditText) findViewById(R.id.et_layout2_height);
		et2Weight = (EditText) findViewById(R.id.et_layout2_weight);
		et2Heart = (EditText) findViewById(R.id.et_layout2_rlcz);
		rg2Sex = (RadioGroup) findViewById(R.id.rg_layout2_sex);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initjbxx);
		showView();
		initData();
	}

	// 创建一个DatePickerDialog，使用
	// DatePickerDialog.OnDateSetListener 和之前定义好的 year、month 和 day 变量初始化对话框。
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ID:
			// The picker opens on the fields' current year, month and day.
			dialog = new DatePickerDialog(this, listener, year, month, day);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Request code shared by showDialog in the birthday click and the switch in onCreateDialog.
	 */
	protected final static int DIALOG_ID = 100;

	protected void showAlertInfo() {
		new AlertDialog.Builder(InitJBXXActivity.this)
				.setMessage(
						"选择久坐意味着您基本不运动，我们建议您循序渐进增加运动量，同时增加食物摄入，可以保证营养更均衡，更有活力！")
				.show();
	}

	/**
	 * 监听
	 * 
	 * @param view
	 */
	public void startNext(View view) {

		// The checks run in order and stop at the first failure, so only one message is shown per
		// tap.
		if (myAge == null) {

			MyToast.toast(getApplicationContext(), "年龄不能为空",
					Toast.LENGTH_SHORT);
			return;
		} else if (et2Height.getText().toString().trim().equals("")) {

			MyToast.toast(getApplicationContext(), "身高不能为空",
					Toast.LENGTH_SHORT);
			return;
		} else if (Float.parseFloat(et2Height.getText().toString().trim()) < 50
				|| Float.parseFloat(et2Height.getText().toString()) > 230) {

			MyToast.toast(getApplicationContext(), "身高范围50-230(cm)",
					Toast.LENGTH_SHORT);
			return;
		} else if (et2Weight.getText().toString().trim().equals("")) {

			MyToast.toast(getApplicationContext(), "体重不能为空",
					Toast.LENGTH_SHORT);
			return;
		} else if (!et2Heart.getText().toString().trim().equals("")
				&& Float.parseFloat(et2Heart.getText().toString().trim()) > 1) {

			MyToast.toast(getApplicationContext(), "减重过快不利于健康，形象和健康要兼顾哟",
					Toast.LENGTH_SHORT);
			et2Heart.setText("1");
			return;
		} else {
			pd.setMessage("正在提交,请稍候");
			pd.show();
			// The upload runs only after the record download succeeds. On failure, the dialog is
			// dismissed and a message is shown.
			NetEngine.downPhr("" + appConfig.getUid(),
					new AsyncHttpResponseHandler() {
						@Override
						public void onFinish() {
							super.onFinish();
							pd.dismiss();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							upload(content);
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							MyToast.toast(getApplicationContext(), "网络连接失败，请稍后重试",
									Toast.LENGTH_SHORT);
						}

					});
		}

	}

	protected void updateDateDisplay() {
		btn_Birthday.setText(year + "-" + get(month) + "-" + get(day));
		String date = year + "-" + month + "-" + day;
		// Age is taken from the month count: 306 months gives 306/12 = 25.5, and "#.##" keeps at
		// most two decimals.
		float nYear = compareDate(date, null, 2);
		float nMonth = compareDate(date, null, 1);
		float floatYear = nMonth / 12;
		DecimalFormat df = new DecimalFormat("#.##");
		myAge = df.format(floatYear);// 四舍五入
	}

	/**
	 * 将基本信息传给下一步
	 * 
	 * @param string
	 */
	public void upload(String string) {
		String age = myAge;
		// Converts centimetres to metres, so 175 becomes "1.75".
		String height = ""
				+ Float.parseFloat(et2Height.getText().toString().trim())
				/ 100;
		String weight = et2Weight.getText().toString();
		String heart = et2Heart.getText().toString();
		// Any checked button other than the male one, and no selection at all, both give "woman".
		String sex = rg2Sex.getCheckedRadioButtonId() == R.id.btn_layout2_male ? "man"
				: "woman";
		String programme = "healthy";
		// Only a body longer than 10 characters is parsed. Otherwise, or when the JSON lacks
		// field_programme[0].value, programme stays "healthy".
		if (string.length() > 10) {
			try {
				JSONObject object3 = new JSONObject(string);
				JSONArray jsonArray = object3.getJSONArray("field_programme");
				programme = jsonArray.getJSONObject(0).getString("value");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		String birthday = btn_Birthday.getText().toString();
		String nickname = et2Name1.getText().toString();
		Intent intent = new Intent(InitJBXXActivity.this,
				InitTJZXActivity.class);
		intent.putExtra("age", age);
		intent.putExtra("height", height);
		intent.putExtra("weight", weight);
		intent.putExtra("heart", heart);
		intent.putExtra("sex", sex);
		// The programme value is sent under the key "string".
		intent.putExtra("string", programme);
		intent.putExtra("birthday", birthday);
		intent.putExtra("nickname", nickname);
		startNextActivity(intent);
	}
}
