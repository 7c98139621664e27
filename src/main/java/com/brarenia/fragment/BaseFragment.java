/*
 * Shares and uploads food, meal and weekly records to the server, and lets the user pick one of
 * their joined groups as the share target. The menu methods build a share dialog with three
 * buttons: one posts at once with no group, and the other two first fetch the joined groups, fill
 * listGroups and strs, then show a picker whose choice supplies the group nid to the network share
 * call. Each network call drives the shared ProgressDialog from its start and finish callbacks and
 * reports the result with a toast through mainActivity. The upload methods send a collect request
 * directly, with no menu.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.MainActivity;
import com.brarenia.activity.RosterListActivity;
import com.brarenia.database.Groups;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for the share and collect fragments. mainActivity and listGroups are only set in
 * onActivityCreated, so no share or refresh method may run before it. The network callbacks go
 * through mainActivity, which stays set after the fragment is detached, so a late response is
 * still handled.
 */
public class BaseFragment extends FakeActionBarFragment {
	/**
	 * Share title for the food menu; sharefood passes it to refreshGroups from both group buttons,
	 * and it is null unless a subclass sets it.
	 */
	protected String mShareTitle;
	/**
	 * Titles shown in the group picker, rebuilt on each successful group fetch; entry i is the
	 * title of listGroups.get(i), so picker index and list index match.
	 */
	String[] strs;
	public MainActivity mainActivity;
	/**
	 * Groups from the last successful fetch; a picker click reads it by index at click time, so it
	 * must still hold the list that strs was built from.
	 */
	List<Groups> listGroups = null;

	/**
	 * Parses a JSON array of group objects into Groups in array order. Every object must have nid,
	 * title, created, desc, name and img_url; getString throws JSONException on a missing key, so
	 * one bad entry fails the whole parse and no partial list is returned. An empty array gives an
	 * empty list. The local list shadows the field, which changes only when a caller assigns the
	 * result.
	 */
	final List<Groups> parserJson(String content) throws JSONException {
		JSONArray jArray = new JSONArray(content);
		JSONObject jsonObject = null;
		List<Groups> listGroups = new ArrayList<Groups>();
		for (int i = 0; i < jArray.length(); i++) {
			jsonObject = jArray.getJSONObject(i);
			String nid = jsonObject.getString("nid");
			String groupname = jsonObject.getString("title");
			String create_time = jsonObject.getString("created");
			String desc = jsonObject.getString("desc");
			String manager_name = jsonObject.getString("name");
			String thumb_url = jsonObject.getString("img_url");
			// The last four constructor arguments are fixed values, not taken from the JSON.
			Groups group = new Groups(nid, groupname, desc, manager_name,
					thumb_url, create_time, "1", "", "", "");
			listGroups.add(group);
		}
		return listGroups;
	}

	/**
	 * Posts a meal share, turning year, quarter and day into strings by concatenation, so quarter
	 * 3 is sent as "3". fromgroup is a group nid, or an empty string when the share has no group.
	 */
	final void sharemeal(int uid, int year, int quarter, int day,
			String content, String url, String img_url,
			final String fromgroup, String s_type, final boolean isopen,
			final NetEngine netEngine, final ProgressDialog progressDialog) {
		// The empty-string arguments are sent as the values of the request slots this call does
		// not fill.
		NetEngine.shareMeal(year + "", quarter + "", day + "", content, "",
				url, "", img_url, fromgroup, s_type,
				new AsyncHttpResponseHandler() {

					// Failure only calls super here; no toast is shown, and the progress dialog
					// still closes in onFinish.
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish follows both success and failure, so the progress dialog is
						// closed either way.
						progressDialog.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						// onStart runs before the response arrives, so the progress dialog shows
						// the sharing message while the request is pending.
						progressDialog.setMessage("正在分享,请稍后...");
						progressDialog.show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Only the exact body "[true]" counts as success; any other body,
						// including an empty one, shows the failure message.
						if ("[true]".equals(content)) {
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.shared_success),
									Toast.LENGTH_SHORT);
						} else {
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.shared_failed),
									Toast.LENGTH_SHORT);
						}
						// With the checkbox ticked, the roster list opens after the result toast,
						// whatever the result was.
						if (isopen) {
							mainActivity.startActivity(new Intent(mainActivity,
									RosterListActivity.class));
						}
					}
				});
	}

	/**
	 * Posts a weekly share; comment is the text typed in the share box, and fromgroup is a group
	 * nid or empty when posting with no group.
	 */
	final void shareweek(int year, int quarter, final String comment,
			String url, final String fromgroup,
			String s_type, final boolean isopen, final NetEngine netEngine,
			final ProgressDialog progressDialog) {
		NetEngine.shareWeek(year + "", quarter + "", "", comment, "", url,
				fromgroup, s_type, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						progressDialog.setMessage("正在分享,请稍后...");
						progressDialog.show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if ("[true]".equals(content)) {
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.shared_success),
									Toast.LENGTH_SHORT);
						} else {
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.shared_failed),
									Toast.LENGTH_SHORT);
						}
						if (isopen) {
							mainActivity.startActivity(new Intent(mainActivity,
									RosterListActivity.class));
						}

					}
				});
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast requires the hosting activity to be a MainActivity; any other host throws
		// ClassCastException here.
		mainActivity = (MainActivity) getActivity();
		// Starts as an empty list so the refresh methods can clear it without a null check.
		listGroups = new ArrayList<Groups>();
	}
	/**
	 * Fetches the user's joined groups, then shows the picker for a weekly share. The query uses
	 * appConfig.getUid(), and the picker only appears after a successful parse; on any failure the
	 * user sees a toast and nothing is shared.
	 */
	protected void refreshGroupWeeks(final int year, final int quarter,
			final String s_url, final String s_desc, final String s_title,
			final String s_type, final boolean isopen,
			final NetEngine netEngine, final ProgressDialog progressDialog) {
		// Emptied first; onSuccess then assigns a new list rather than refilling this one.
		listGroups.clear();
		NetEngine.getMyJoinedGroups(appConfig.getUid(), 1, 100, 0,
				new AsyncHttpResponseHandler() {

					// Network failure shows a toast only; no picker appears and nothing is shared.
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.toast(mainActivity,
								mainActivity.getResources().getString(R.string.query_failed),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						try {
							// Replaces the field; with an empty array, strs is empty and the
							// picker shows no items.
							listGroups = parserJson(content);
							// Built after the list and before the picker so both index the same
							// groups: three groups give strs of length 3, and a click on item 1
							// shares to the nid of listGroups.get(1).
							strs = new String[listGroups.size()];
							for (int i = 0; i < strs.length; i++) {
								strs[i] = listGroups.get(i).title;
							}
							showAlertWeekMeal(year, quarter, s_url, s_desc,
									s_title, s_type, isopen, netEngine,
									progressDialog);
						} catch (JSONException e) {
							// Bad JSON gets the same toast as a network failure, and no picker is
							// shown.
							MyToast.toast(mainActivity,
									mainActivity.getResources()
											.getString(R.string.query_failed),
									Toast.LENGTH_SHORT);
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * Same fetch as refreshGroupWeeks, then the meal picker. The arguments pass by position into
	 * showAlertMeal, whose parameter names differ: s_url arrives there as content, s_desc as
	 * s_url, and s_uid as s_type, so the "0" or "1" from the menu ends up as the share type.
	 */
	protected void refreshGroups(final int uid, final int year,
			final int quarter, final int day, final String s_url,
			final String s_desc, final String s_title, final String s_type,
			final String s_uid, final boolean isopen,
			final NetEngine netEngine, final ProgressDialog progressDialog) {
		listGroups.clear();
		NetEngine.getMyJoinedGroups(appConfig.getUid(), 1, 100, 0,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.toast(mainActivity,
								mainActivity.getResources().getString(R.string.query_failed),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							listGroups = parserJson(content);
							strs = new String[listGroups.size()];
							for (int i = 0; i < strs.length; i++) {
								strs[i] = listGroups.get(i).title;
							}
							showAlertMeal(uid, year, quarter, day, s_url,
									s_desc, s_title, s_type, s_uid, isopen,
									netEngine, progressDialog);
						} catch (JSONException e) {
							MyToast.toast(mainActivity,
									mainActivity.getResources()
											.getString(R.string.query_failed),
									Toast.LENGTH_SHORT);
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Same fetch, then the food picker via showAlert; s_uid passes into showAlert's s_uid and from
	 * there becomes the type argument of the network sharefood.
	 */
	protected void refreshGroups(final int uid, final String s_url,
			final String s_desc, final String s_title, final String s_type,
			final String s_uid, final boolean isopen,
			final NetEngine netEngine, final ProgressDialog progressDialog) {
		listGroups.clear();
		NetEngine.getMyJoinedGroups(appConfig.getUid(), 1, 100, 0,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.toast(mainActivity,
								mainActivity.getResources().getString(R.string.query_failed),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							listGroups = parserJson(content);
							strs = new String[listGroups.size()];
							for (int i = 0; i < strs.length; i++) {
								strs[i] = listGroups.get(i).title;
							}
							showAlert(uid, s_url, s_desc, s_title, s_type,
									s_uid, isopen, netEngine, progressDialog);
						} catch (JSONException e) {
							MyToast.toast(mainActivity,
									mainActivity.getResources()
											.getString(R.string.query_failed),
									Toast.LENGTH_SHORT);
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Shows the food share menu. Traced through the calls: the first button sends the network
	 * sharefood content _url, url the typed text, no group and type "1"; the second and third
	 * fetch groups and, after a pick, share with that group's nid, image slot mShareTitle and type
	 * "0" or "1" respectively.
	 */
	void sharefood(final int uid, final String _url,
			final NetEngine netEngine, final ProgressDialog progressDialog) {

		final Dialog dialog = new Dialog(mainActivity, R.style.dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The dialog window is drawn at 0.9 opacity; the changed params take effect only once
		// passed back through setAttributes.
		params.alpha = 0.9f;
		window.setAttributes(params);
		// 打开对话框
		View view = mainActivity.getLayoutInflater().inflate(
				R.layout.sharemenu, null);
		TextView tv_title = (TextView) view.findViewById(R.id.menutitlename);
		tv_title.setText("分享食谱");
		// Kept as a View and cast to EditText in each click, so the layout element must be an
		// EditText or the click throws ClassCastException.
		final View et_share = view.findViewById(R.id.et_share);
		View wb_share = view.findViewById(R.id.wb_share);
		View og_share = view.findViewById(R.id.og_share);
		View wbog_share = view.findViewById(R.id.wbog_share);
		final CheckBox cb_isopen = (CheckBox) view
				.findViewById(R.id.cb_sharemenu);

		wb_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu is closed first; the typed text and checkbox are then read from the
				// views this listener still holds.
				dialog.dismiss();
				sharefood(uid, _url, ((EditText) et_share).getText()
						.toString(), "", "", "1", cb_isopen.isChecked(),
						netEngine, progressDialog);
			}
		});
		// Group share with type "0": the typed text and checkbox state are captured at click time
		// and carried through the group fetch and the picker.
		og_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				refreshGroups(uid, _url, ((EditText) et_share).getText()
						.toString(), mShareTitle, "", "0",
						cb_isopen.isChecked(), netEngine, progressDialog);
			}
		});

		// Same as the group button, but with type "1".
		wbog_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				refreshGroups(uid, _url, ((EditText) et_share).getText()
						.toString(), mShareTitle, "", "1",
						cb_isopen.isChecked(), netEngine, progressDialog);
			}
		});

		// The content view is set after all listeners are attached and before the dialog is shown.
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Network food share; unlike sharemeal and shareweek, its failure callback also shows a
	 * network-check toast before onFinish closes the dialog.
	 */
	void sharefood(int uid, String content, String url,
			String img_url, final String fromgroup, String s_type,
			final boolean isopen, final NetEngine netEngine,
			final ProgressDialog progressDialog) {
		NetEngine.shareFood(content, "", url, "", img_url, fromgroup, s_type,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(mainActivity, mainActivity.getResources()
								.getString(R.string.check_network),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						progressDialog.setMessage("正在分享,请稍后...");
						progressDialog.show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if ("[true]".equals(content)) {
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.shared_success),
									Toast.LENGTH_SHORT);
						} else {
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.shared_failed),
									Toast.LENGTH_SHORT);
						}
						if (isopen) {
							mainActivity.startActivity(new Intent(mainActivity,
									RosterListActivity.class));
						}
					}
				});
	}

	/**
	 * Meal share menu with the same three buttons. Direct share sends content mealname, url the
	 * typed text, empty image and group, and type "1"; the group buttons reach the network
	 * sharemeal with the picked nid and type "0" or "1".
	 */
	void sharemeal(final int uid, final int year, final int quarter,
			final int day, final String mealname, final NetEngine netEngine,
			final ProgressDialog progressDialog) {

		final Dialog dialog = new Dialog(mainActivity, R.style.dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 0.9f;
		window.setAttributes(params);
		// 打开对话框
		View view = mainActivity.getLayoutInflater().inflate(
				R.layout.sharemenu, null);
		TextView tv_title = (TextView) view.findViewById(R.id.menutitlename);
		tv_title.setText("分享食谱");
		final View et_share = view.findViewById(R.id.et_share);
		View wb_share = view.findViewById(R.id.wb_share);
		View og_share = view.findViewById(R.id.og_share);
		View wbog_share = view.findViewById(R.id.wbog_share);
		final CheckBox cb_isopen = (CheckBox) view
				.findViewById(R.id.cb_sharemenu);

		wb_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				sharemeal(uid, year, quarter, day, mealname,
						((EditText) et_share).getText().toString(), "", "", "1",
						cb_isopen.isChecked(), netEngine, progressDialog);
			}
		});
		og_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				refreshGroups(uid, year, quarter, day, mealname,
						((EditText) et_share).getText().toString(), "", "", "0",
						cb_isopen.isChecked(), netEngine, progressDialog);
			}
		});

		wbog_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				refreshGroups(uid, year, quarter, day, mealname,
						((EditText) et_share).getText().toString(), "", "", "1",
						cb_isopen.isChecked(), netEngine, progressDialog);
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Weekly share menu. Direct share sends the typed text as the comment with empty url and group
	 * and type "1"; the group buttons go through refreshGroupWeeks and showAlertWeekMeal to reach
	 * shareweek with the picked nid and type "0" or "1".
	 */
	void shareweek(final int year, final int quarter,
			final NetEngine netEngine, final ProgressDialog progressDialog) {

		final Dialog dialog = new Dialog(mainActivity, R.style.dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 0.9f;
		window.setAttributes(params);
		// 打开对话框
		View view = mainActivity.getLayoutInflater().inflate(
				R.layout.sharemenu, null);
		TextView tv_title = (TextView) view.findViewById(R.id.menutitlename);
		tv_title.setText("分享周运动");
		final View et_share = view.findViewById(R.id.et_share);
		View wb_share = view.findViewById(R.id.wb_share);
		View og_share = view.findViewById(R.id.og_share);
		View wbog_share = view.findViewById(R.id.wbog_share);
		final CheckBox cb_isopen = (CheckBox) view
				.findViewById(R.id.cb_sharemenu);

		wb_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				shareweek(year, quarter, ((EditText) et_share).getText()
						.toString(), "", "", "1", cb_isopen.isChecked(),
						netEngine, progressDialog);
			}
		});
		og_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				refreshGroupWeeks(year, quarter, ((EditText) et_share)
						.getText().toString(), "", "", "0",
						cb_isopen.isChecked(), netEngine, progressDialog);
			}
		});

		wbog_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				refreshGroupWeeks(year, quarter, ((EditText) et_share)
						.getText().toString(), "", "", "1",
						cb_isopen.isChecked(), netEngine, progressDialog);
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Shows strs as a list picker; the chosen index selects the group whose nid is sent to the
	 * network sharefood. strs must be set first, which refreshGroups does right before calling
	 * this.
	 */
	protected void showAlert(final int uid, final String content,
			final String url, final String img_url, final String s_type,
			final String s_uid, final boolean isopen,
			final NetEngine netEngine, final ProgressDialog progressDialog) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
		builder.setItems(strs, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// nid + "" yields a String whatever the field's type, and which indexes listGroups
				// at the same position as in strs.
				sharefood(uid, content, url, img_url, listGroups.get(which).nid
						+ "", s_uid, isopen, netEngine, progressDialog);
			}
		});
		builder.show();
	}

	/**
	 * Meal picker; same index rule as showAlert, ending in the network sharemeal with the chosen
	 * group's nid.
	 */
	protected void showAlertMeal(final int uid, final int year,
			final int quarter, final int day, final String content,
			final String s_url, final String s_desc, final String s_title,
			final String s_type, final boolean isopen,
			final NetEngine netEngine, final ProgressDialog progressDialog) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
		builder.setItems(strs, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				sharemeal(uid, year, quarter, day, content, s_url, s_desc,
						listGroups.get(which).nid + "", s_type, isopen,
						netEngine, progressDialog);
			}
		});
		builder.show();
	}

	/**
	 * Weekly picker; the chosen group's nid becomes fromgroup in shareweek.
	 */
	protected void showAlertWeekMeal(final int year, final int quarter,
			final String content, final String url, final String img_url,
			final String s_type, final boolean isopen,
			final NetEngine netEngine, final ProgressDialog progressDialog) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
		builder.setItems(strs, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				shareweek(year, quarter, content, url,
						listGroups.get(which).nid + "", s_type, isopen,
						netEngine, progressDialog);
			}
		});
		builder.show();
	}

	/**
	 * Uploads a day collection with uid, year, quarter and day sent as strings; a failure shows no
	 * toast and only closes the progress dialog in onFinish.
	 */
	void uploadday(int uid, int year, int quarter, int day,
			final NetEngine netEngine, final ProgressDialog progressDialog) {
		NetEngine.uploadCollectDay(uid + "", year + "", quarter + "", day + "",
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						progressDialog.setMessage("正在上传,请稍后...");
						progressDialog.show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Uses the same exact "[true]" check as the shares, with the upload
						// messages.
						if ("[true]".equals(content)) {
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.upload_success),
									Toast.LENGTH_SHORT);
						} else {
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.upload_failed),
									Toast.LENGTH_SHORT);
						}
					}
				});
	}

	/**
	 * Uploads a food collection by name; a failure shows the network-check toast as well as
	 * closing the dialog.
	 */
	void uploadfood(int uid, String foodname, final NetEngine netEngine,
			final ProgressDialog progressDialog) {
		NetEngine.uploadCollectFood(uid + "", foodname,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(mainActivity, mainActivity.getResources()
								.getString(R.string.check_network),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						progressDialog.setMessage("正在上传,请稍后...");
						progressDialog.show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if ("[true]".equals(content)) {
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.upload_success),
									Toast.LENGTH_SHORT);
						} else {
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.upload_failed),
									Toast.LENGTH_SHORT);
						}
					}
				});
	}

	/**
	 * Uploads a meal collection for one day and meal name; as with uploadday, a failure only
	 * closes the progress dialog.
	 */
	void uploadmeal(int uid, int year, int quarter, int day, String mealname,
			final NetEngine netEngine, final ProgressDialog progressDialog) {
		NetEngine.uploadCollectMeal(uid + "", year + "", quarter + "", day + "",
				mealname, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						progressDialog.setMessage("正在上传,请稍后...");
						progressDialog.show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if ("[true]".equals(content)) {
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.upload_success),
									Toast.LENGTH_SHORT);
						} else {
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.upload_failed),
									Toast.LENGTH_SHORT);
						}
					}

				});
	}

	/**
	 * Uploads a week collection; the user id comes from appConfig.getUid(), not from a parameter.
	 */
	void uploadweek(int year, int quarter, final NetEngine netEngine,
			final ProgressDialog progressDialog) {
		NetEngine.uploadCollectWeek(appConfig.getUid() + "", year + "",
				quarter + "", new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						progressDialog.setMessage("正在上传,请稍后...");
						progressDialog.show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if ("[true]".equals(content)) {
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.upload_success),
									Toast.LENGTH_SHORT);
						} else {
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.upload_failed),
									Toast.LENGTH_SHORT);
						}
					}
				});
	}
}
