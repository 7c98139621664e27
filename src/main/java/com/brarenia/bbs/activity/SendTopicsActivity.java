/*
 * Lets the user enter a topic title and description and posts them through NetEngine.sendTopics,
 * with a progress dialog shown while the request runs. onCreate first binds the two text fields in
 * showView and then creates the dialog and handler in initData, so both exist before the send
 * button calls sendTopics. The network callbacks never touch the views directly. Instead they post
 * SNED_SUCCESS or SNED_FALSE to SendTopicsActivityMyHandler, which dismisses the dialog, shows the
 * result and closes the screen on success.
 */
package com.brarenia.bbs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.BaseActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

/**
 * 发布新话题
 * 
 * 
 */
public class SendTopicsActivity extends BaseActivity {

	private EditText et_EventName = null;
	private EditText et_EventIntro = null;
	/**
	 * Request code checked in onActivityResult; a result carrying this code together with
	 * RESULT_OK also closes this screen.
	 */
	private static final int DAOHANG = 803;
	// 发布成功标识
	public static final int SNED_SUCCESS = 806;
	// 发布失败标识
	public static final int SNED_FALSE = 807;
	// 加载提示对话框
	ProgressDialog pd = null;
	Handler handler = null;
	private NetEngine engine = null;

	/**
	 * 
	 * 异步发布话题
	 * 
	 * @param strings
	 */
	private void SendTopicsAsyncTask(String... strings) {
		// Reads five positional strings in the order sendTopics passes them: title, type,
		// description, an empty string and the "nid" extra.
		NetEngine.sendTopics(strings[0], strings[1], strings[2], strings[3],
				strings[4], new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);

						handler.sendEmptyMessage(SNED_FALSE);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onStart() {
						super.onStart();
						pd.setMessage("正在发布话题,请稍候...");
						pd.show();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// A response body of "null", "" or "[]" counts as failure even when the
						// status is a success; any other body counts as success.
						if (content.equals("null") || content.equals("")
								|| content.equals("[]")) {
							handler.sendEmptyMessage(SNED_FALSE);

						} else {
							handler.sendEmptyMessage(SNED_SUCCESS);
						}
					}

				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.animation_left_in,
				R.anim.animation_right_out);
	}

	/**
	 * 逻辑控制器
	 */
	private void controlSystem() {
		initData();
	}

	/**
	 * 
	 * 初始化数据
	 */
	private void initData() {
		pd = new ProgressDialog(this);
		handler = new SendTopicsActivityMyHandler(this);
	}

	/**
	 * 显示控制器
	 */
	private void showView() {
		et_EventName = (EditText) findViewById(R.id.et_TopicsTitle);
		et_EventIntro = (EditText) findViewById(R.id.et_TopicsIntro);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == DAOHANG && resultCode == RESULT_OK) {
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendtopics);
		showView();
		controlSystem();
		Log.i("ACTIVITY", "" + getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 
	 * 发布话题
	 * 
	 * @param view
	 */
	public void sendTopics(View view) {

		String etEventName = et_EventName.getText().toString();
		String etEventIntro = et_EventIntro.getText().toString();
		// The title is checked before the description, so when both are empty only the title
		// message appears; neither value is trimmed, so input made only of spaces passes both
		// checks.
		if (etEventName.equals("")) {
			MyToast.toast(getApplicationContext(), "话题标题不能为空", Toast.LENGTH_SHORT);
		} else if (etEventIntro.equals("")) {
			MyToast.toast(getApplicationContext(), "话题描述不能为空",
					Toast.LENGTH_SHORT);
		} else {
			// The fixed "microblog" goes in the second slot. The last value comes from the
			// launching intent's "nid" extra and is null if that extra is absent.
			SendTopicsAsyncTask(etEventName, "microblog", etEventIntro, "",
					getIntent().getStringExtra("nid"));

		}

	}

}
