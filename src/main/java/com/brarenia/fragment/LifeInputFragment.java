/*
 * Shows a dietary lifestyle questionnaire and uploads the answers to the server. The injector
 * binds the EditText fields and routes the submit button to upLoadLife. That method asks for
 * confirmation, then uploadDietarySurvey either offers to open LoginActivity when no one is logged
 * in, or reads every field and sends them through NetEngine. The response handler shows
 * mloginDialog while the request runs. On an exact "[true]" reply it broadcasts the
 * "com.brarenia.healthyasses" action and closes the fragment; on any other reply or a failure it
 * shows an upload-failed toast.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.LoginActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

/**
 * FLayout chooses the lifeinput layout and FTitle sets the title that FakeActionBarFragment shows
 * for this screen.
 */
@FLayout(R.layout.lifeinput)
@FTitle(R.string.life_style_check)
public class LifeInputFragment extends FakeActionBarFragment {

	EditText et_Uid;

	EditText et_Fruit;
	EditText et_Vegetable;
	EditText et_Whole_grain;
	EditText et_Beverage;
	EditText et_Legume_nut;
	EditText et_Red_meat;
	EditText et_Tans_fat;
	EditText et_Epa_dha;
	EditText et_Fish;
	EditText et_pufa;
	EditText et_Sodium;
	EditText et_Beer;
	EditText et_wine;
	EditText et_Liquor;
	private LayoutInflater inflater = null;
	/**
	 * The progress dialog is shared by the response callbacks: onStart shows it and onFinish
	 * dismisses it.
	 */
	ProgressDialog mloginDialog = null;

	private void initData() {
		mloginDialog = new ProgressDialog(getActivity());
		inflater = getActivity().getLayoutInflater();
	}

	/**
	 * initData runs here rather than at construction because it needs getActivity() to return the
	 * attached activity for the dialog and the inflater.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	/**
	 * Called through the injector's click listener on the submit button, so nothing is sent until
	 * the user confirms. The cancel button only dismisses the dialog.
	 */
	public void upLoadLife(View view) {
		new AlertDialog.Builder(getActivity()).setMessage("你确定要提交吗?")
				.setPositiveButton("确定", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						uploadDietarySurvey();
						dialog.dismiss();
					}

				}).setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				}).show();
	}

	/**
	 * Login is checked only at submit time, so a user can fill in the form before logging in.
	 * Choosing to log in opens LoginActivity, but the survey is not resent afterwards; the user
	 * must press submit again.
	 */
	protected void uploadDietarySurvey() {
		if (!Utils.isLogged(getActivity())) {

			new AlertDialog.Builder(getActivity())
					.setMessage("您还没有登录,是否登录?")
					.setPositiveButton("登录", new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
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
			// Appending "" turns the numeric uid from appConfig into the string form that
			// NetEngine expects.
			String uid = appConfig.getUid() + "";
			// Field text is sent as typed, with no check for blanks or numbers, so an empty field
			// is sent as an empty string.
			String fruit = et_Fruit.getText().toString();

			String vegetable = et_Vegetable.getText().toString();
			String Whole_grain = et_Whole_grain.getText().toString();
			String Beverage = et_Beverage.getText().toString();
			String Legume_nut = et_Legume_nut.getText().toString();
			String Red_meat = et_Red_meat.getText().toString();
			String Tans_fat = et_Tans_fat.getText().toString();
			String Epa_dha = et_Epa_dha.getText().toString();
			String Fish = et_Fish.getText().toString();
			String pufa = et_pufa.getText().toString();
			String Sodium = et_Sodium.getText().toString();
			String Beer = et_Beer.getText().toString();
			String wine = et_wine.getText().toString();
			String Liquor = et_Liquor.getText().toString();

			NetEngine.uploadDietarySurvey(uid, vegetable, fruit, Whole_grain,
					Beverage, Legume_nut, Red_meat, Tans_fat, Epa_dha, Fish,
					pufa, Sodium, Beer, wine, Liquor,
					new AsyncHttpResponseHandler() {
						public void onFailure(Throwable e, String content) {
							super.onFailure(e, content);
							MyToast.toast(
									getActivity(),
									getResources().getString(
											R.string.upload_failed),
									Toast.LENGTH_SHORT);
						}

						public void onFinish() {
							super.onFinish();
							mloginDialog.dismiss();
						}

						public void onStart() {
							super.onStart();
							mloginDialog.setMessage("正在提交,请稍后...");
							mloginDialog.show();
						}

						// Only the exact body "[true]" counts as success. A reply such as
						// "[false]", or "[true]" with surrounding whitespace, falls to the failure
						// toast.
						public void onSuccess(String content) {
							super.onSuccess(content);
							// the server answers "[true]" once the survey is stored
							if ("[true]".equals(content)) {
								MyToast.toast(
										getActivity(),
										getResources().getString(
												R.string.upload_success),
										Toast.LENGTH_SHORT);
								// The broadcast lets any registered receiver for this action react
								// to the new survey before finish() closes this screen.
								Intent intent = new Intent(
										"com.brarenia.healthyasses");

								getActivity().sendBroadcast(intent);
								finish();
							} else {
								MyToast.toast(
										getActivity(),
										getResources().getString(
												R.string.upload_failed),
										Toast.LENGTH_SHORT);
							}
						}
					});
		}
	}

}
