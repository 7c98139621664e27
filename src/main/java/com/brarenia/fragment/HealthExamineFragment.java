/*
 * Lets a logged-in user pick a date, type a set of health measurements and upload them, then
 * stores the values in the local HealthTrack table. onActivityCreated calls initData, which
 * prepares the calendar, the progress dialog, the yyyy-MM-dd formatter and the date listener that
 * selectTime and updateDate rely on. upLoadHealthy either offers the login screen or, after the
 * user confirms, passes the form's text to PostTask. PostTask sends the values through NetEngine.
 * On a "[true]" reply it writes the non-empty values into the newest HealthTrack row, or a new
 * one, then broadcasts an intent and calls finish().
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.LoginActivity;
import com.brarenia.activity.MainActivity;
import com.brarenia.database.HealthTrack;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

@FLayout(R.layout.health_examine)
@FTitle(R.string.health_track_examine)
public class HealthExamineFragment extends FakeActionBarFragment {
	/**
	 * Created in initData; both the initial button text and updateDate format dates with it.
	 */
	private SimpleDateFormat sdf = null;
	/**
	 * Shown while an upload is in flight and dismissed in onFinish. It is created in initData, so
	 * PostTask depends on onActivityCreated having run.
	 */
	ProgressDialog mloginDialog = null;
	Button btn_Time = null;
	EditText et_Weight = null;
	EditText et_Fbg = null;
	EditText et_Cho = null;
	EditText et_Dia = null;
	EditText et_Hba = null;
	EditText et_Hdlc = null;
	EditText et_Ldlc = null;
	EditText et_Pbg = null;
	EditText et_Sys = null;
	EditText et_Tri = null;
	/**
	 * Holds the date chosen in the picker. It starts at the current time, and onDateSet changes
	 * only its year, month and day.
	 */
	Calendar calendar;
	private OnDateSetListener listener = null;

	// 体征数据的上传
	final void PostTask(String... ss) {
		// Arguments are positional and must arrive in this order: uid, date, weight, fbg, pbg,
		// hba, sp, dp, tri, cho, hdlc, ldlc. Fewer than twelve throws
		// ArrayIndexOutOfBoundsException.
		final String uid = ss[0];
		final String date = ss[1];
		final String weight = ss[2];
		final String fbg = ss[3];
		final String pbg = ss[4];
		final String hba = ss[5];
		final String sp = ss[6];
		final String dp = ss[7];
		final String tri = ss[8];
		final String cho = ss[9];
		final String hdlc = ss[10];
		final String ldlc = ss[11];

		// All twelve values go to NetEngine exactly as received, empty strings included; only the
		// local database step below skips empty values.
		NetEngine.postHealthyTrack(uid, date, weight, fbg, pbg, hba, sp, dp,
				tri, cho, hdlc, ldlc, "", new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Only the exact body "[true]" counts as success. Any other reply, such as
						// "true" or "[false]", takes the else branch and shows the failure toast.
						if ("[true]".equals(content)) {
							MyToast.toast(
									getActivity(),
									getResources().getString(
											R.string.upload_success),
									Toast.LENGTH_SHORT);

							// 上传完成以后写入数据库
							RuntimeExceptionDao<HealthTrack, Integer> dao;
							try {
								// The cast requires the fragment to be hosted by MainActivity,
								// which supplies the database helper.
								dao = ((MainActivity) getActivity()).getHelper().getHealthTrackDao();
								// 参数一：的按date降序
								QueryBuilder<HealthTrack, Integer> builder = dao
										.queryBuilder().orderBy("date", false);
								// Sorting by date in descending order and taking the first row
								// picks the newest stored record. When such a record exists, its
								// fields are overwritten instead of a new row being added.
								HealthTrack healthTrack = builder
										.queryForFirst();
								// healthTrack可能为空
								boolean isNew = false;
								// An empty table yields null. The new record is stamped with the
								// current time, not with the date chosen on btn_Time.
								if (healthTrack == null) {
									healthTrack = new HealthTrack();
									isNew = true;
									healthTrack.setDate(new Date());
								}

								HealthTrack _healthTrack = healthTrack;

								// Each value is stored only when it is non-empty, so a blank input
								// keeps the record's old value. For example, weight "" with fbg
								// "5.6" changes only fbg.
								if (!uid.equals(""))
									_healthTrack.setUid(Integer.parseInt(uid));
								if (!weight.equals(""))
									_healthTrack.setWeight(Float
											.parseFloat(weight));
								if (!fbg.equals(""))
									_healthTrack.setFbg(Float.parseFloat(fbg));
								if (!pbg.equals(""))
									_healthTrack.setPbg(Float.parseFloat(pbg));
								if (!hba.equals(""))
									_healthTrack.setHba1c(Float
											.parseFloat(hba));
								if (!sp.equals(""))
									_healthTrack.setSystolicPressure(Integer
											.parseInt(sp));
								if (!dp.equals(""))
									_healthTrack.setDiastolicPressure(Integer
											.parseInt(dp));
								if (!tri.equals(""))
									_healthTrack.setTriglycerides(Float
											.parseFloat(tri));
								if (!cho.equals(""))
									_healthTrack.setCholesterol(Float
											.parseFloat(cho));
								if (!hdlc.equals(""))
									_healthTrack
											.setHdlC(Float.parseFloat(hdlc));
								if (!ldlc.equals(""))
									_healthTrack
											.setLdlC(Float.parseFloat(ldlc));
								// create inserts the fresh record; update writes back the row read
								// above.
								if (isNew) {
									((MainActivity) getActivity()).getHelper().getHealthTrackDao()
											.create(_healthTrack);
								} else {
									((MainActivity) getActivity()).getHelper().getHealthTrackDao()
											.update(_healthTrack);
								}

							} catch (java.sql.SQLException e) {
								e.printStackTrace();
							}

							// Reached after the database step even if that step threw
							// SQLException, because the catch above only prints the exception.
							Intent intent = new Intent(
									"com.brarenia.moible.healthyasses.healthycheck");
							intent.putExtra("target", true);
							getActivity().sendBroadcast(intent);
							finish();
						} else
							MyToast.toast(getActivity(), getResources()
									.getString(R.string.upload_failed),
									Toast.LENGTH_SHORT);
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// The failure path logs the response body and shows a network hint.
						// Nothing is written locally and the fragment stays open.
						Timber.e("生化指标提交失败：%s", content);
						MyToast.toast(getActivity(),
								getResources().getString(R.string.check_network),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onStart() {
						super.onStart();
						// The dialog is made non-cancelable so the user cannot dismiss it before
						// onFinish runs.
						mloginDialog.setMessage(getResources().getString(
								R.string.submitting));
						mloginDialog.setCancelable(false);
						mloginDialog.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						mloginDialog.dismiss();
					}
				});

	}

	private void initData() {
		calendar = Calendar.getInstance();
		mloginDialog = new ProgressDialog(getActivity());
		// The same pattern is used for the initial button text and by updateDate, so both produce
		// year-month-day strings with two-digit month and day.
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		String time = sdf.format(new Date());
		btn_Time.setText(time);
		// 当选定年月日的时候，改变btn_Time的值。
		listener = new OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// monthOfYear from DatePicker is zero-based like Calendar.MONTH, so it is stored
				// unchanged. A value of 0 shows as month "01" in updateDate.
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateDate();
			}
		};
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData needs btn_Time, so it must run after the views have been bound.
		initData();
	}

	public void selectTime() {
		// The picker opens on the calendar's current date, so a second pick starts from the
		// previous choice.
		new DatePickerDialog(getActivity(), listener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	public void startTargetHistroy(View v) {
	}

	public void upLoadHealthy() {
		// An empty username is treated as logged out. Only the positive button starts
		// LoginActivity, and the negative button does nothing.
		if ("".equals(appConfig.getUsername())) {
			new AlertDialog.Builder(getActivity())
					.setMessage("您还没有登录,是否登录?")
					.setPositiveButton("登录",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(getActivity(),
											LoginActivity.class);
									startActivity(intent);
								}
							}).setNegativeButton("取消", new OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		} else {
			new AlertDialog.Builder(getActivity()).setMessage("你确定要提交吗?")
					.setPositiveButton("确定", new OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 体征数据上传
							PostTask("" + appConfig.getUid(),
									"" + Utils.strToLongHTrack(btn_Time.getText().toString()),
									et_Weight.getText().toString(), et_Fbg
											.getText().toString(), et_Pbg
											.getText().toString(), et_Hba
											.getText().toString(), et_Sys
											.getText().toString(), et_Dia
											.getText().toString(), et_Tri
											.getText().toString(), et_Cho
											.getText().toString(), et_Hdlc
											.getText().toString(), et_Ldlc
											.getText().toString());

							dialog.dismiss();
						}
					}).setNegativeButton("取消", new OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}

	}

	/** 将存放时间和按钮上显示时间同步 */
	protected void updateDate() {
		// Called from onDateSet after calendar changes. It reuses sdf, which stays null until
		// initData runs.
		btn_Time.setText(sdf.format(calendar.getTime()));
	}
}
