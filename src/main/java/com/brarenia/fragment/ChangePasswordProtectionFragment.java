/*
 * Runs a two-step secret-question flow: first verify the user's current answers, then choose and
 * upload two new questions with answers. onActivityCreated calls controlSystem, which builds the
 * progress dialog pd and the strSecrets choices and then calls checkAccount. checkAccount shows
 * the stored questions on disabled buttons. The isOver flag routes submitSecret: while it is
 * false, checkMiBo verifies the answers. After a "[true]" reply it becomes true, the buttons open
 * showAlert to pick new questions, and the next submit calls uploadMiBo, which closes the screen
 * on success. All three requests share pd.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.json.JSONException;

@FLayout(value = R.layout.change_password_protection)
@FTitle(R.string.change_password_protection)
public class ChangePasswordProtectionFragment extends FakeActionBarFragment {
	Button btn_SecretOne;
	Button btn_SecretTwo;
	EditText et_AnswerOne;
	EditText et_AnswerTwo;
	LinearLayout ll_Question;

	TextView tv_Infos;

	/**
	 * Both answers must be non-blank after trimming. The same check guards both steps, so in step
	 * two it applies to the answers typed for the new questions.
	 */
	public void submitSecret() {
		if (et_AnswerOne.getText().toString().trim().equals("") || et_AnswerTwo.getText().toString().trim().equals("")) {
			MyToast.toast(getActivity(), R.string.answer_should_not_empty,
					Toast.LENGTH_SHORT);
		} else {
			if (!isOver) {
				checkMiBo();
			} else {
				uploadMiBo();
			}
		}
	}

	/**
	 * Assigned in controlSystem before checkAccount starts, because every request's onStart and
	 * onFinish use it.
	 */
	ProgressDialog pd = null;
	/**
	 * The choices listed by showAlert. They are filled once in controlSystem, and the dialog's
	 * which index selects from this array.
	 */
	String[] strSecrets = null;
	/**
	 * Set to true only by a "[true]" reply in checkMiBo; from then on submitSecret uploads instead
	 * of verifying.
	 */
	boolean isOver = false;

	private void controlSet() {
		checkAccount();
	}

	private void controlSystem() {
		pd = new ProgressDialog(getActivity());
		// Thirteen questions are loaded from string resources; getString needs the fragment
		// attached, which holds once onActivityCreated runs.
		strSecrets = new String[] { getString(R.string.secret_question_mother_name),
				getString(R.string.secret_question_spouse_birthday),
				getString(R.string.secret_question_student_number),
				getString(R.string.secret_question_mother_birthday),
				getString(R.string.secret_question_senior_teacher_name),
				getString(R.string.secret_question_father_name),
				getString(R.string.secret_question_primary_teacher_name),
				getString(R.string.secret_question_father_birthday),
				getString(R.string.secret_question_spouse_name),
				getString(R.string.secret_question_junior_teacher_name),
				getString(R.string.secret_question_childhood_friend_name),
				getString(R.string.secret_question_roommate_name),
				getString(R.string.secret_question_important_person_name) };
		// checkAccount runs last so that pd exists before its onStart shows it.
		controlSet();
	}

	public void checkAccount() {
		// The stored questions are looked up by username, while uploadMiBo later identifies the
		// user by uid.
		NetEngine.getSecret(appConfig.getUsername(),
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(getActivity(), ChangePasswordProtectionFragment.this.getResources().getString(R.string.check_network),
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
						pd.setMessage(getString(R.string.checking_account));
						pd.show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// A null body counts as a network anomaly; the question area is hidden, so
						// the user cannot answer.
						if (content == null) {
							MyToast.toast(getActivity(),
									R.string.network_traffic_anomay,
									Toast.LENGTH_SHORT);
							ll_Question.setVisibility(View.GONE);
						} else if ("[]".equals(content) || "".equals(content)) {
							MyToast.toast(getActivity(),
									R.string.no_secret_question,
									Toast.LENGTH_SHORT);
							ll_Question.setVisibility(View.GONE);
						} else {
							// 返回正常
							if (content.length() > 5) {
								String question1 = "";
								String question2 = "";
								try {
									// Both questions come from the first array element. The button
									// setters run only after both reads succeed, so a
									// JSONException leaves the buttons unchanged.
									question1 = new JSONArray(content).getJSONObject(
											0).getString("question1");
									question2 = new JSONArray(content).getJSONObject(
											0).getString("question2");
									// The buttons are disabled so the stored questions cannot be
									// changed while they are being answered; checkMiBo re-enables
									// them.
									btn_SecretOne.setEnabled(false);
									btn_SecretOne.setFocusable(false);
									btn_SecretOne.setText(question1);
									btn_SecretTwo.setEnabled(false);
									btn_SecretTwo.setFocusable(false);
									btn_SecretTwo.setText(question2);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
	}

	public void checkMiBo() {
		// Sends the username, the question text currently on each button, the trimmed answers and
		// an empty last argument.
		NetEngine.reSetSecret(appConfig.getUsername(), btn_SecretOne.getText().toString(), et_AnswerOne.getText().toString().trim(), 
				btn_SecretTwo.getText().toString(), et_AnswerTwo.getText().toString().trim(), "", new AsyncHttpResponseHandler(){
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(getActivity(), ChangePasswordProtectionFragment.this.getResources().getString(R.string.check_network),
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
						pd.setMessage(getString(R.string.submitting));
						// The dialog cannot be cancelled while a submit is running, unlike the
						// dialog for the account check.
						pd.setCancelable(false);
						pd.show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if ("[true]".equals(content)) {
							// Flipping this switches the next submitSecret to uploadMiBo.
							isOver = true;
							tv_Infos.setText(R.string.please_reset_secret_question);
							
							btn_SecretOne.setEnabled(true);
							btn_SecretOne.setFocusable(true);
							btn_SecretOne.setText(R.string.click_to_select_new_question);
							
							btn_SecretTwo.setEnabled(true);
							btn_SecretTwo.setFocusable(true);
							btn_SecretTwo.setText(R.string.click_to_select_new_question);
							
							// Both answer fields are cleared and locked until a new question is
							// picked for each; showAlert unlocks them one at a time.
							et_AnswerOne.setEnabled(false);
							et_AnswerTwo.setEnabled(false);
							et_AnswerOne.setText("");
							et_AnswerTwo.setText("");
							
							btn_SecretOne.requestFocus();
							// Each button passes the other button to showAlert, so the two new
							// questions cannot be the same.
							btn_SecretOne.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									showAlert(et_AnswerOne, btn_SecretOne, btn_SecretTwo);
								}
							});
							btn_SecretTwo.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									showAlert(et_AnswerTwo, btn_SecretTwo, btn_SecretOne);
								}
							});
						} else {
							MyToast.toast(getActivity(), R.string.setting_failed,
									Toast.LENGTH_SHORT);
						}
					}
				});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		controlSystem();
	}

	/**
	 * Lists strSecrets. If the item picked matches the trimmed text of btn_QuestionOther, the
	 * dialog only shows a toast. Otherwise the item's text goes onto btn_Question and et_Answer is
	 * unlocked. For example, if button two already shows an item and the user picks that item for
	 * button one, button one keeps its text.
	 */
	protected void showAlert(final EditText et_Answer, final Button btn_Question, final Button btn_QuestionOther) {
		new AlertDialog.Builder(getActivity()).setItems(strSecrets,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(btn_QuestionOther.getText().toString().trim().equals(strSecrets[which])) {
							MyToast.toast(getActivity(), R.string.question_already_selected, Toast.LENGTH_SHORT);
						} else {
							dialog.dismiss(); // 先把这个提示框隐藏了
							btn_Question.setText(strSecrets[which]);
							et_Answer.setEnabled(true);
							et_Answer.setFocusable(true);
						}
					}
				}).show();
	}

	public void uploadMiBo() {
			// Identifies the user by uid, converted to a string by concatenation. The question
			// texts and answers are read the same way as in checkMiBo.
			NetEngine.changeSecret("" + appConfig.getUid(), btn_SecretOne
					.getText().toString(), et_AnswerOne.getText().toString()
					.trim(), btn_SecretTwo.getText().toString(), et_AnswerTwo
					.getText().toString().trim(), "",
					new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							MyToast.toast(getActivity(), ChangePasswordProtectionFragment.this.getResources().getString(R.string.check_network),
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
							pd.setMessage(getString(R.string.submitting));
							pd.setCancelable(false);
							pd.show();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							// "[true]" shows a success toast and closes the screen; any other body
							// is shown as the toast text, and the user can submit again.
							if ("[true]".equals(content)) {
								MyToast.toast(getActivity(),
										R.string.reset_success,
										Toast.LENGTH_SHORT);
								ChangePasswordProtectionFragment.this.finish();
							} else {
								MyToast.toast(getActivity(), content,
										Toast.LENGTH_SHORT);
							}
						}
					});
	}
}
