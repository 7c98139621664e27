/*
 * Collects one child's examination values from a form, converts some of them to other units, and
 * posts them with a chosen date through NetEngine. initData runs from onActivityCreated, after the
 * views are bound. It fills in the uid and today's date and creates the calendar, progress dialog
 * and date listener that selectTime and updateDate share. upLoadChildTarget asks the user to log
 * in when no username is stored. Otherwise it parses and converts the inputs, asks for
 * confirmation, and hands twenty-two strings to PostTask, whose response handler shows the
 * progress dialog and reports the result by toast.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.LoginActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@FLayout(R.layout.health_examine_child)
@FTitle(R.string.health_track_examine)
public class HealthExamineChildFragment extends FakeActionBarFragment {
	
	/** 时间选择  */
	Button btn_Time;
	EditText et_Child_Uid;
	/** 年龄--年*/
	EditText et_Child_AgeYear;
	/** 年龄--月*/
	EditText et_Child_AgeMonth;
	/** 身高 */
	EditText et_Child_Height;
	/** 体重  */
	EditText et_Child_Weight;
	/** 血红蛋白 -- */
	EditText et_Child_Xhdb;
	EditText et_Child_Gzl;
	/**
	 * When cb2 is checked, upLoadChildTarget divides the gzl value by 40 before sending it; when
	 * it is not, the text is sent as typed.
	 */
	RadioButton cb1=null;
	RadioButton cb2=null;
	
	EditText et_Child_Gdl;
	RadioButton cb3=null;
	RadioButton cb4=null;
	
	EditText et_Child_Xin;
	RadioButton cb5=null;
	RadioButton cb6=null;
	
	EditText et_Child_Tie;
	RadioButton cb7=null;
	RadioButton cb8=null;
	
	EditText et_Child_Xi;
	RadioButton cb9=null;
	RadioButton cb10=null;
	
	EditText et_Child_Tong;
	EditText et_Child_Qian;
	RadioButton cb11=null;
	RadioButton cb12=null;
	
	EditText et_Child_Wshsd;
	RadioButton cb13=null;
	RadioButton cb14=null;
	
	EditText et_Child_Gaif;
	EditText et_Child_Tief;
	EditText et_Child_Xinf;
	EditText et_Child_Qianf;
	EditText et_Child_Gongf;
	EditText et_Child_Meif;
	EditText et_Child_Tongf;
	EditText et_Child_Lvf;
	
	private LayoutInflater inflater = null;
	private SimpleDateFormat sdf = null;
	/**
	 * Arguments are forwarded by position, 0 to 21, into NetEngine.postChildTarget. Callers must
	 * keep this order and pass at least 22 values, or an ArrayIndexOutOfBoundsException is thrown.
	 * mloginDialog must already exist, which initData ensures.
	 */
	final void PostTask(String... str){
		NetEngine.postChildTarget(str[0], str[1], str[2], str[3], str[4], str[5], str[6], str[7], str[8], str[9], str[10], str[11],
				str[12], str[13], str[14], str[15], str[16], str[17], str[18], str[19], str[20], str[21],new AsyncHttpResponseHandler(){
					@Override
					public void onFinish() {
						super.onFinish();
						mloginDialog.dismiss();
					}
					
					@Override
					public void onStart() {
						super.onStart();
						// The dialog cannot be cancelled, so it stays up until onFinish dismisses
						// it when the request ends, whatever the outcome.
						mloginDialog.setMessage(getResources().getString(R.string.submitting));
						mloginDialog.setCancelable(false);
						mloginDialog.show();
						
					}
					
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Only a body of exactly [true], with or without one leading CRLF, counts
						// as success. Any other body, including one with trailing whitespace,
						// shows the failure toast.
						if("[true]".equals(content)||"\r\n[true]".equals(content)){
							MyToast.toast(getActivity(),
									getResources().getString(R.string.upload_success), Toast.LENGTH_SHORT);
						}else{
							MyToast.toast(getActivity(),
									getResources().getString(R.string.upload_failed), Toast.LENGTH_SHORT);
						}
					}
				});
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
	private void initData() {
		// calendar starts at the current moment. It supplies the date picker's initial values and
		// is the date that updateDate formats.
		calendar = Calendar.getInstance();
		mloginDialog = new ProgressDialog(getActivity());
		inflater = getActivity().getLayoutInflater();
		et_Child_Uid.setText(appConfig.getUid()+"");
		// The same yyyy-MM-dd pattern formats the button text and parses it back in
		// upLoadChildTarget, so the two must stay in step.
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = sdf.format(new Date());
		btn_Time.setText(today);
		listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				calendar.set(Calendar.YEAR,year);
				calendar.set(Calendar.MONTH,monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
				updateDate();
			}
		};
	}
	
	Calendar calendar=null;
	
	ProgressDialog mloginDialog=null;
	
	private DatePickerDialog.OnDateSetListener listener = null;
	
	public void selectTime(View v){
		new DatePickerDialog(getActivity(), listener,calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
	
	public void upLoadChildTarget(View v){
		if("".equals(appConfig.getUsername())){
			new AlertDialog.Builder(getActivity())
			.setMessage("您还没有登录,是否登录?")
			.setPositiveButton("登录", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(getActivity(),LoginActivity.class);
					startActivity(intent);
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			})
			.show();
			return;
		}
		long t = 0;
		try {
			// The date text is parsed as local midnight and reduced to whole seconds since the
			// epoch. On a ParseException the stack trace is printed and time stays 0.
			t = sdf.parse(btn_Time.getText().toString()).getTime();
			t = t/1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		final String time = t+"";
		final String uid = et_Child_Uid.getText().toString();
		try {
		// Age in years is the months divided by 12 plus the whole years; for example, 3 years and
		// 7 months gives 3.5833333. An empty or non-numeric field throws NumberFormatException,
		// which the catch below handles.
		String age = (Float.parseFloat(et_Child_AgeMonth.getText().toString())/12
				+Integer.parseInt(et_Child_AgeYear.getText().toString()))+"";
		
		// pad to at least five characters before cutting to five
		while(age.length() < 5){
			age += "0";
		}
		age = age+"";
		final String shortAge = age.substring(0,5);
		
		final String height = et_Child_Height.getText().toString();
		final String weight = et_Child_Weight.getText().toString();
		final String xhdb = et_Child_Xhdb.getText().toString();
		final String gzlInput = et_Child_Gzl.getText().toString();
		// A value is parsed and converted only when its radio button is checked; for example, a
		// gzl of 100 becomes 2.5. Unchecked fields are sent exactly as typed, even if empty.
		final String gzl = cb2.isChecked() ? Float.parseFloat(gzlInput)/40+"" : gzlInput;
		final String gdlInput = et_Child_Gdl.getText().toString();
		final String gdl = cb4.isChecked() ? Float.parseFloat(gdlInput)/40+"" : gdlInput;
		final String xinInput = et_Child_Xin.getText().toString();
		// Dividing by a double literal makes the result a double. For example, xin 65.39 gives
		// about 10.0, tie 56 gives 10.0, qian 2 gives 414.0, and wshsd 385 gives 1000.0.
		final String xin = cb6.isChecked() ? Float.parseFloat(xinInput)/65.39*10+"" : xinInput;
		final String tieInput = et_Child_Tie.getText().toString();
		final String tie = cb8.isChecked() ? Float.parseFloat(tieInput)/56*10+"" : tieInput;
		final String xiInput = et_Child_Xi.getText().toString();
		final String xi = cb10.isChecked() ? Float.parseFloat(xiInput)/78.96*10+"" : xiInput;
		final String tong = et_Child_Tong.getText().toString();
		final String qianInput = et_Child_Qian.getText().toString();
		final String qian = cb11.isChecked() ? Float.parseFloat(qianInput)*207+"" : qianInput;
		final String wshsdInput = et_Child_Wshsd.getText().toString();
		final String wshsd = cb14.isChecked() ? Float.parseFloat(wshsdInput)/385*1000+"" : wshsdInput;
		final String gaif = et_Child_Gaif.getText().toString();
		final String tief = et_Child_Tief.getText().toString();
		final String xinf = et_Child_Xinf.getText().toString();
		final String qianf = et_Child_Qianf.getText().toString();
		final String gongf = et_Child_Gongf.getText().toString();
		final String meif = et_Child_Meif.getText().toString();
		final String tongf = et_Child_Tongf.getText().toString();
		final String lvf = et_Child_Lvf.getText().toString();
		
		// Every value is computed before the dialog appears, so a bad number shows the toast and
		// no confirmation. The listener later sends the final locals captured here.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("你确定要提交吗?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PostTask(time,uid,shortAge,height,weight,xhdb,gzl,gdl,xin,tie,
						xi,tong,qian,wshsd,gaif,tief,xinf,qianf,gongf,meif,tongf,lvf);
				dialog.dismiss();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
		} catch (NumberFormatException e) {
			MyToast.toast(getActivity(), "请输入正确的数值", Toast.LENGTH_SHORT);
		}
		
	}
	/** 更新日期 */
	protected void updateDate() {
		// Called after the listener stores a picked date, so the button text matches calendar.
		String str = sdf.format(calendar.getTime());
		btn_Time.setText(str);
	}
}
