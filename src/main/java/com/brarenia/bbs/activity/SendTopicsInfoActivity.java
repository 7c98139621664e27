/*
 * Works in two modes, chosen by whether the intent has a "weiboupdate" extra. Without it, the text
 * is posted as a comment on the topic named by "nid". With it, the title changes, the field is
 * prefilled from "message", and the text replaces the post named by "weibosid". Comment results go
 * through SendTopicsInfoActivityMyHandler as SNED_SUCCESS or SNED_FALSE. The edit path instead
 * handles its response inline: it toasts, returns the new text to the caller and broadcasts it.
 * Both paths share the ProgressDialog created in initData.
 */
package com.brarenia.bbs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.BaseActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 话题内容评论和编辑
 * 
 * 
 */
public class SendTopicsInfoActivity extends BaseActivity {

	EditText et_GroupName = null;
	/**
	 * Request code checked in onActivityResult; a matching RESULT_OK closes this screen as well.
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
	private TextView tv_Title = null;

	/**
	 * 
	 * 异步发布话题评论
	 * 
	 * @param strings
	 */
	private void SendTopicsCommentAsyncTask(String... strings) {
		// Expects four strings in the order sendNewGroup supplies them: nid, user id, username and
		// the comment text.
		NetEngine.sendTopicsComment(strings[0], strings[1], strings[2],
				strings[3], new AsyncHttpResponseHandler() {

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
						pd.setMessage("正在发表评论,请稍候...");
						pd.show();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Unlike topic posting, "[]" counts as success here; only "null" or an
						// empty body is a failure.
						if (content.equals("null") || content.equals("")) {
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
		// hasExtra tests presence only, so the extra's value does not matter. This runs after
		// initData and showView, so tv_Title and et_GroupName are already bound.
		if (getIntent().hasExtra("weiboupdate")) {// 修改微博消息
			tv_Title.setText("微博编辑");
			et_GroupName.setText(getIntent().getStringExtra("message"));

		}

	}

	/**
	 * 
	 * 初始化数据
	 */
	private void initData() {
		pd = new ProgressDialog(this);
		handler = new SendTopicsInfoActivityMyHandler(this);

	}

	/**
	 * 显示控制器
	 */
	private void showView() {
		et_GroupName = (EditText) findViewById(R.id.et_Groupname);
		tv_Title = (TextView) findViewById(R.id.tv_comment_title);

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
		setContentView(R.layout.send_topics_comment);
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
	 * 发布话题评论or微博修改
	 * 
	 * @param view
	 */
	public void sendNewGroup(View view) {
		// Trimmed before the check, so content made only of spaces is rejected.
		String etGroupName = et_GroupName.getText().toString().trim();
		if (etGroupName.equals("")) {
			MyToast.toast(getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT);
		} else {
			if (getIntent().hasExtra("weiboupdate")) {// 修改微博消息

				// This path bypasses the handler. The dialog is dismissed in onFinish, which runs
				// after both success and failure.
				NetEngine.updateWeiBoMessage(
						getIntent().getStringExtra("weibosid"), et_GroupName
								.getText().toString().trim(),
						new AsyncHttpResponseHandler() {

							@Override
							public void onFailure(Throwable error, String content) {
								super.onFailure(error, content);
								MyToast.toast(getApplicationContext(), "更新失败",
										Toast.LENGTH_SHORT);
							}

							@Override
							public void onFinish() {
								super.onFinish();
								pd.dismiss();
							}

							@Override
							public void onStart() {
								super.onStart();
								pd.setMessage("正在更新,请稍后...");
								pd.show();
							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								try {
									// 校验返回内容是否为JSON对象
									new JSONObject(content);
									MyToast.toast(getApplicationContext(),
											"更新成功", Toast.LENGTH_SHORT);
									// Returns the new text to the caller as "newmessage". It also
									// broadcasts "pid" (the "weibosid" extra) and "message" on
									// "com.brarenia.bbs.editreceiver".
									Intent intent = getIntent();
									// getIntent returns the launching intent, so the new text is
									// added to it and handed back through setResult.
									intent.putExtra(
											"newmessage",
											et_GroupName.getText().toString()
													.trim());
									setResult(RESULT_OK, intent);
									Intent intent1 = new Intent(
											"com.brarenia.bbs.editreceiver");
									intent1.putExtra(
											"pid",
											getIntent().getStringExtra(
													"weibosid"));
									intent1.putExtra("message", et_GroupName
											.getText().toString().trim());
									sendBroadcast(intent1);
									finish();
								} catch (JSONException e) {
									e.printStackTrace();
									MyToast.toast(getApplicationContext(),
											"更新失败", Toast.LENGTH_SHORT);
								}
							}

						});

			} else {

				// The uid is turned into a string by concatenating it with "".
				SendTopicsCommentAsyncTask(getIntent().getStringExtra("nid"),
						appConfig.getUid() + "", appConfig.getUsername(),
						etGroupName);
			}

		}

	}

}
