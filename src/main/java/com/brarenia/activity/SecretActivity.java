/*
 * Lets the user pick two security questions from a fixed list, answer them and upload both to the
 * server; when started with type "find", it instead hides the question area and submit button.
 * onCreate looks up the views, then controlSystem chooses the mode. In set mode each question
 * button opens a picker that rejects the question already on the other button and enables its
 * answer field. submitSecret checks both answers, then sends them through NetEngine with a
 * progress dialog shown around the request.
 */
package com.brarenia.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

public class SecretActivity extends BaseActivity {
	private Button btn_SetSecret;
	Button btn_SecretOne, btn_SecretTwo;
	private LinearLayout ll_QuestionArea;
	EditText et_AnswerOne, et_AnswerTwo;
	ProgressDialog pd = null;
	String[] strSecrets = new String[] { "您母亲的姓名是?", "您配偶的生日是?", "您的学号(或工号)是?", "您母亲的生日是?", "您高中班主任的名字是?", "您父亲的姓名是?",
			"您小学班主任的名字是?", "您父亲的生日是?", "您配偶的姓名是?", "您初中班主任的名字是?", "您最熟悉的童年好友名字是?", "您最熟悉的学校宿舍室友名字是?",
			"对您影响最大的人名字是?" };

	@Override
	public void onBackPressed() {
		// Reports RESULT_OK even when leaving without submitting, then plays the slide-out
		// transition.
		setResult(RESULT_OK);
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.animation_left_in,
				R.anim.animation_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secret);
		initView();
		controlSystem();
	}

	private void controlSystem() {
		// Created before either mode is chosen, so the upload callbacks in submitSecret always
		// have a dialog.
		pd = new ProgressDialog(this);
		if ("find".equals(getIntent().getStringExtra("type"))) {
			controlFind();
		} else {
			controlSet();
		}

	}

	/**
	 * 找回密码的逻辑控制
	 */
	private void controlFind() {
		((TextView) findViewById(R.id.tv_title)).setText("找回密码");
		ll_QuestionArea.setVisibility(View.GONE);
		btn_SetSecret.setVisibility(View.GONE);
	}

	/**
	 * 设置密保问题的逻辑控制
	 */
	private void controlSet() {
		// Answers stay disabled until showAlert assigns a question to them.
		et_AnswerOne.setEnabled(false);
		et_AnswerTwo.setEnabled(false);
		btn_SecretOne.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showAlert(et_AnswerOne, btn_SecretOne, btn_SecretTwo);
			}
		});
		btn_SecretTwo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showAlert(et_AnswerTwo, btn_SecretTwo, btn_SecretOne);
			}
		});
	}

	private void initView() {
		btn_SecretOne = (Button) findViewById(R.id.btn_secret_one);
		btn_SecretTwo = (Button) findViewById(R.id.btn_secret_two);
		btn_SetSecret = (Button) findViewById(R.id.btn_setsecret);
		et_AnswerOne = (EditText) findViewById(R.id.et_answer_one);
		et_AnswerTwo = (EditText) findViewById(R.id.et_answer_two);
		ll_QuestionArea = (LinearLayout) findViewById(R.id.questionarea);
	}

	/**
	 * 弹出对话框供用户选择密码问题
	 * 
	 * @param answerEt
	 * @param secretBtn
	 * @param otherBtn
	 */
	protected void showAlert(final EditText answerEt, final Button secretBtn,
			final Button otherBtn) {
		new AlertDialog.Builder(this).setItems(strSecrets,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Compares the picked text with the other button's trimmed label so the
						// same question cannot fill both slots; on a match only a toast is shown
						// and neither button nor answer field changes.
						if (otherBtn.getText().toString().trim()
								.equals(strSecrets[which])) {
							MyToast.toast(getApplicationContext(),
									"您已经选择过该问题,请选择其他问题",
									Toast.LENGTH_SHORT);
						} else {
							dialog.dismiss();
							secretBtn.setText(strSecrets[which]);
							answerEt.setEnabled(true);
							answerEt.setFocusable(true);
						}
					}
				}).show();
	}

	/**
	 * 提交密保信息
	 * 
	 * @param view
	 */
	public void submitSecret(View view) {

		// Both answers are trimmed, so input of only spaces counts as empty and stops before any
		// request.
		if ("".equals(et_AnswerOne.getText().toString().trim())
				|| "".equals(et_AnswerTwo.getText().toString().trim())) {
			MyToast.toast(getApplicationContext(), "两个答案不能为空",
					Toast.LENGTH_SHORT);
			return;
			
		}
		// The uid becomes a string by concatenation; the question texts are sent as shown on the
		// buttons, and the answers are sent trimmed.
		NetEngine.uploadSecret(appConfig.getUid() + "",
				btn_SecretOne.getText().toString(), et_AnswerOne.getText()
						.toString().trim(),
				btn_SecretTwo.getText().toString(), et_AnswerTwo.getText()
						.toString().trim(), "", new AsyncHttpResponseHandler() {
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(getApplicationContext(), getResources()
								.getString(R.string.check_network),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						pd.dismiss();
					};

					@Override
					public void onStart() {
						super.onStart();
						// Non-cancelable while the request runs; onFinish dismisses it on success
						// and failure alike.
						pd.setMessage("正在提交,请稍后");
						pd.setCancelable(false);
						pd.show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Only a body of exactly "[true]" counts as success; any other body is
						// shown to the user as-is.
						if ("[true]".equals(content)) {
							MyToast.toast(getApplicationContext(), "设置成功",
									Toast.LENGTH_SHORT);
							setResult(RESULT_OK);
							finish();
						} else {
							MyToast.toast(getApplicationContext(), content,
									Toast.LENGTH_SHORT);
						}
					}
				});
	}
}
