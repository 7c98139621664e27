/*
 * Runs a two-step food and exercise lookup screen. beginCheck validates the form, then
 * selectFoodName fetches candidate food names, decodes them into the static strNames array and
 * posts message 100. MyHandler answers that message by listing the names, and picking one fills
 * the food field and sends the full query, whose JSON reply is written to tv_Return. Views, the
 * progress dialog and the config sit in static fields so the static handler can reach them, so the
 * views from the last initView call are the ones used.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.activity.BaseActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class FoodSportFragment extends Fragment {
	public BaseActivity mainActivity;
	LayoutInflater inflater;
	/**
	 * This shared progress dialog is shown in onStart and dismissed in onFinish of both requests;
	 * it only exists after controlSystem has run.
	 */
	static ProgressDialog pd;
	static String[] strNames = null;
	static AppConfig appConfig;
	Handler handler = null;// 创建handler的调用
	public View mainView;
	static EditText et_Foodname, et_SportLevel, et_Fen, et_Ke;
	static Button et_Sportname;
	NetEngine engine;
	static TextView tv_Return;
	/**
	 * These are the fixed choices in the sport button's picker; the chosen entry becomes the
	 * button text that is sent as the sport name.
	 */
	final String[] shortSports = { "跑步", "骑车", "游泳", "健美操", "步行", "排球",
			"篮球", "足球", "网球", "乒乓球", "羽毛球", "垒球", "棒球", "高尔夫", "跳绳",
			"骑马", "登山", "滑冰", "滑雪"

	};

	/**
	 * The class is static so it holds no implicit fragment reference; the activity is held weakly,
	 * and if it has been collected the name list is simply not shown.
	 */
	static class MyHandler extends Handler {
		WeakReference<BaseActivity> mActivity;

		MyHandler(BaseActivity activity) {
			mActivity = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				BaseActivity theActivity = mActivity.get();
				if (theActivity == null)
					break;
				new AlertDialog.Builder(theActivity)
						.setItems(strNames,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										// Copying strNames[which] into the food field before the
										// request reads it makes the query use the chosen name
										// rather than the typed keyword.
										et_Foodname.setText(strNames[which]);
										// Sends the uid plus the trimmed food name, et_Fen, et_Ke,
										// sport and level; one of et_Fen or et_Ke may be empty,
										// because beginCheck requires only one of them.
										NetEngine.getFoodSport(appConfig.getUid()+"", et_Foodname.getText().toString()
												.trim(), et_Fen.getText()
												.toString().trim(), et_Ke
												.getText().toString().trim(),
												et_Sportname.getText()
														.toString().trim(),
												et_SportLevel.getText()
														.toString().trim(),
												new AsyncHttpResponseHandler() {
													@Override
													public void onFailure(
															Throwable error,
															String content) {
														super.onFailure(error,
																content);
													}

													@Override
													public void onFinish() {
														super.onFinish();
														pd.dismiss();
													}

													@Override
													public void onStart() {
														super.onStart();
														pd.setMessage("正在查询,请稍候...");
														pd.show();
													}

													@Override
													public void onSuccess(
															String content) {
														super.onSuccess(content);
														try {
															JSONObject object = new JSONObject(
																	content);
															// Reads the keys pa_name, intensity and duration; a
															// JSONException replaces the previous result with a
															// failure message.
															String strResult = "运动名称:  "
																	+ object.getString("pa_name")
																	+ "\n运动等级:  "
																	+ object.getString("intensity")
																	+ "级\n时间:  "
																	+ object.getString("duration")
																	+ "分钟";
															tv_Return
																	.setText("查询结果:\n\n"
																			+ strResult);
														} catch (JSONException e) {
															e.printStackTrace();
															tv_Return.setText("查询失败,请重试");
														}

													}
												});
									}
								}).show();
				break;
			}
		}

	}

	/**
	 * This needs mainActivity, so it is called from onActivityCreated after getActivity has been
	 * stored; selectFoodName relies on pd and handler built here.
	 */
	private void controlSystem() {
		inflater = mainActivity.getLayoutInflater();
		pd = new ProgressDialog(mainActivity);
		handler = new MyHandler(mainActivity);// 初始化（handler 持有 Activity）
	}

	// 实现转码功能
	public static String decodeUnicode(String theString) {
		char aChar;
		int len = theString.length();
		StringBuffer outBuffer = new StringBuffer(len);
		for (int x = 0; x < len;) {
			aChar = theString.charAt(x++);
			if (aChar == '\\') {
				aChar = theString.charAt(x++);
				if (aChar == 'u') {
					// Read the xxxx
					int value = 0;
					for (int i = 0; i < 4; i++) {
						aChar = theString.charAt(x++);
						switch (aChar) {
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							value = (value << 4) + aChar - '0';
							break;
						case 'a':
						case 'b':
						case 'c':
						case 'd':
						case 'e':
						case 'f':
							value = (value << 4) + 10 + aChar - 'a';
							break;
						case 'A':
						case 'B':
						case 'C':
						case 'D':
						case 'E':
						case 'F':
							value = (value << 4) + 10 + aChar - 'A';
							break;
						// Any non-hex char among the four digits aborts the whole decode.
						default:
							throw new IllegalArgumentException(
									"Malformed   \\uxxxx   encoding.");
						}

					}
					outBuffer.append((char) value);
				} else {
					if (aChar == 't')
						aChar = '\t';
					else if (aChar == 'r')
						aChar = '\r';
					else if (aChar == 'n')
						aChar = '\n';
					else if (aChar == 'f')
						aChar = '\f';
					outBuffer.append(aChar);
				}
			} else {
				outBuffer.append(aChar);
			}
		}
		return outBuffer.toString();
	}

	/**
	 * Fills the static view fields from mainView; the sport field is a Button whose picker dialog
	 * writes the chosen shortSports entry as its text.
	 */
	private void initView() {
		et_Foodname = (EditText) mainView.findViewById(R.id.et_sprotfood_foodname);
		et_Fen = (EditText) mainView.findViewById(R.id.et_sprotfood_fen);
		et_Ke = (EditText) mainView.findViewById(R.id.et_sprotfood_ke);
		et_Sportname = (Button) mainView.findViewById(R.id.et_sprotfood_sport);
		et_Sportname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mainActivity).setItems(shortSports,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								et_Sportname.setText(shortSports[which]);
							}
						}).show();
			}
		});
		et_SportLevel = (EditText) mainView.findViewById(R.id.et_sprotfood_sportlever);
		tv_Return = (TextView) mainView.findViewById(R.id.tv_sportfood_return);
	}

	/**
	 * The checks run in order and only the first failure is toasted; the name request starts only
	 * when every check passes.
	 */
	public void beginCheck(View v) {
		
		// The placeholder text 选择 counts as empty, as does blank input.
		if (et_Foodname.getText().toString().trim().equals("选择")
				|| et_Foodname.getText().toString().trim().equals("")) {
			MyToast.toast(mainActivity, "美食关键字不能为空", Toast.LENGTH_SHORT);
		} else if (et_Sportname.getText().toString().trim().equals("")) {
			MyToast.toast(mainActivity, "期望运动不能为空", Toast.LENGTH_SHORT);
		} else if (et_SportLevel.getText().toString().trim().equals("")) {
			MyToast.toast(mainActivity, "运动等级不能为空", Toast.LENGTH_SHORT);
		} else if (Integer.parseInt(et_SportLevel.getText().toString()) < 3
				|| Integer.parseInt(et_SportLevel.getText().toString()) > 10) {
			// Reached when the level parses outside 3 to 10 inclusive: 2 or 11 get this toast,
			// while 3 and 10 pass.
			MyToast.toast(mainActivity, "运动等级范围为3-10级", Toast.LENGTH_SHORT);
		} else if (et_Fen.getText().toString().trim().equals("")
				&& et_Ke.getText().toString().trim().equals("")) {
			// Reached only when et_Fen and et_Ke are both blank; filling either one is enough.
			MyToast.toast(mainActivity, "美食 数量不能为空", Toast.LENGTH_SHORT);
		} else {
			selectFoodName(v);
		}
	}
	// 实现将字符串加工,转成码量,返回到集合中去
		protected String[] getStringNames(String[] namesArray) {
			// The output keeps the input's length and order, with one decoded name for each raw
			// entry.
			String[] strUseRe = new String[namesArray.length];
			for (int i = 0; i < strUseRe.length; i++) {
				strUseRe[i] = this.decodeUnicode(namesArray[i]);
			}
			return strUseRe;
		}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Stored here and not in onCreateView, so the listeners that use mainActivity work only
		// after this has run.
		mainActivity = (BaseActivity) getActivity(); 
		appConfig = App.getAppConfig();
		controlSystem();  
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		mainView = inflater.inflate(R.layout.foodsport, null);
		// Binds begin_check to beginCheck through the generated injector before initView sets the
		// other views.
		ButterKnife.inject(this, mainView);
  		initView();
		return mainView;
	}
	  
	//实现网络访问搜索美食名称数据
	public void selectFoodName(View v) {

		NetEngine.getFoodSportNames(et_Foodname.getText().toString(), new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
			}

			@Override
			public void onStart() {
				super.onStart();
				pd.setMessage("正在查询,请稍候...");
				pd.show();
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				// Every double quote is stripped, then the first and last chars are dropped, then
				// the text is split on commas: ["a","b"] becomes [a,b], then a,b, then {a, b}. The
				// input [] leaves one empty name, and a reply shorter than two chars makes
				// substring throw.
				String strNo1strNo = arg0.replace("\"", "");
				String wellStr = strNo1strNo.substring(1,
						strNo1strNo.length() - 1);
				strNames = getStringNames(wellStr.split(","));
				// MyHandler shows the list dialog and reads the strNames value set on the line
				// above.
				handler.sendEmptyMessage(100);
			}
		});
	}

}
