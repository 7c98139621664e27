/*
 * A form fragment for publishing an event: a name, location and intro, start and end times, and an
 * optional picture. The times start as today and tomorrow. TimeDialog results, keyed by request
 * code in onActivityResult, overwrite them and the text shown. A picture comes from the gallery or
 * the camera and ends up as a file path. Uploading it stores the returned fid, which goes out with
 * the event when the "提交" menu item triggers sendNewEvent. Publish results travel through
 * MyHandler to the UI. onActivityCreated must run before any request, because it creates the
 * progress dialog and the handler that the network callbacks use.
 */
package com.brarenia.bbs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.TimeDialog;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

@FLayout(R.layout.sendevent)
@FTitle(R.string.new_event)
@FMenu(ids = { SendEventFragment.ITEM_CREATE_EVENT }, names = { "提交" }, icons = { 0 }, fragments = { Fragment.class }, positions = { FMenu.Position.RIGHT })
public class SendEventFragment extends FakeActionBarFragment {

	// Created in initData. The publish callbacks show it in onStart and dismiss it in onFinish.
	ProgressDialog pd = null;
	// A MyHandler holding this fragment weakly. It turns SNED_SUCCESS into a toast, a broadcast
	// and finish, and SNED_FALSE into a failure toast.
	Handler handler = null;
	// Local file of the chosen picture. Set by the gallery or camera result, read by the upload,
	// and emptied when the picture is removed.
	private String path = "";

	EditText et_EventName;

	EditText et_EventLocation;

	EditText et_EventIntro;

	EditText et_EventStartTime;

	EditText et_EventEndTime;

	Button btn_EventBeginTime;

	Button btn_EventEndTime;

	LinearLayout ll_ContentPic;

	ImageView iv_ContentPic;

	TextView tv_Info;

	Button btnUpLoadPic;

	// Begin-time parts, as passed to and returned from TimeDialog. Year, month and day start as
	// today; hour and minute start at 0.
	int byear;
	int bmonth;
	int bday;
	int bhour;
	int bminute;
	// End-time parts, with the same layout as the begin fields. The date starts one day after now.
	int lyear;
	int lmonth;
	int lday;
	int lhour;
	int lminute;

	// Must match the id declared in @FMenu, since onMenuItemClicked switches on it.
	public static final int ITEM_CREATE_EVENT = 1;

	Boolean hasUpLoad = false;

	// These request codes tell apart the results that arrive in onActivityResult. Each value must
	// stay distinct.
	private final static int SELECT_PICTURE = 156;

	private static final int REQUEST_CODE = 157;
	private static final int DAOHANG = 803;// 导航
	private static final int WEIBO_ATSOMEONE = 158;
	protected static final int BEGIN_TIME = 804;
	protected static final int END_TIME = 805;

	// Gallery bitmap, held only until onDestroy recycles it.
	private Bitmap bm;

	// Message codes shared with MyHandler, which switches on them.
	public final static int SNED_SUCCESS = 806;
	public final static int SNED_FALSE = 807;
	private String strType = "";
	private Bitmap photo = null;
	// Server id of the uploaded picture. It is sent as the event's last field, and an empty string
	// means no picture.
	String fid = "";

	@Override
	protected void onMenuItemClicked(int id) {
		switch (id) {
		case ITEM_CREATE_EVENT:
			sendNewEvent();
			break;
		}
	}

	// A body of "" or the literal "null" counts as failure, even though the HTTP call itself
	// succeeded.
	private void SendEventAsyncTask(String image, String text, String info,
			String loc, String organizer, String sTime, String eTime,
			String webSite, String phoneNum) {
		// pd and handler must already exist (initData). Otherwise the first callback throws
		// NullPointerException.
		NetEngine.sendEvent(image, text, info, loc, organizer, sTime, eTime,
				webSite, phoneNum, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
						handler.sendEmptyMessage(SNED_FALSE);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						pd.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						pd.setMessage("正在发布新活动,请稍候...");
						pd.show();
					}

					@Override
					public void onSuccess(String arg0) {
						super.onSuccess(arg0);
						if (arg0.equals("null") || arg0.equals("")) {
							handler.sendEmptyMessage(SNED_FALSE);
						} else {
							handler.sendEmptyMessage(SNED_SUCCESS);
						}

					}
				});
	}

	// initData has to run before the listeners are wired, because they read the date fields it
	// sets.
	private void controlSystem() {
		initData();

		btn_EventBeginTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The current begin values are passed in so the dialog opens on them. The result
				// comes back under BEGIN_TIME.
				Intent intent = new Intent(getActivity(), TimeDialog.class);
				intent.putExtra("year", byear);
				intent.putExtra("month", bmonth);
				intent.putExtra("day", bday);
				intent.putExtra("hour", bhour);
				intent.putExtra("minute", bminute);
				startActivityForResult(intent, BEGIN_TIME);
			}
		});

		btn_EventEndTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), TimeDialog.class);
				intent.putExtra("year", lyear);
				intent.putExtra("month", lmonth);
				intent.putExtra("day", lday);
				intent.putExtra("hour", lhour);
				intent.putExtra("minute", lminute);
				startActivityForResult(intent, END_TIME);
			}
		});

	}

	// Recycles the camera bitmap once it has been uploaded, freeing its pixels. The field is
	// nulled only when this call did the recycling.
	final void destoryBimap() {
		if (photo != null) {
			if (!photo.isRecycled()) {
				photo.recycle();
				photo = null;
			}
		}
	}

	// Zero-pads to two digits for the date and time strings, for example 7 becomes "07" while 12
	// stays "12".
	private String getParserString(int value) {
		String result = value + "";
		if (value < 10) {
			result = "0" + result;
		} else {
			result = value + "";
		}
		return result;
	}

	private void initData() {
		pd = new ProgressDialog(getActivity());
		handler = new MyHandler(this);
		byear = DateUtil.getYear(System.currentTimeMillis());
		bmonth = DateUtil.getMonth(System.currentTimeMillis());
		bday = DateUtil.getDay(System.currentTimeMillis());
		// 24*60*60*1000 = 86,400,000 ms, which fits in an int. So the end date is the calendar day
		// one day after now, month and year rollover included.
		lyear = DateUtil.getYear(System.currentTimeMillis() + 24 * 60 * 60
				* 1000);
		lmonth = DateUtil.getMonth(System.currentTimeMillis() + 24 * 60 * 60
				* 1000);
		lday = DateUtil.getDay(System.currentTimeMillis() + 24 * 60 * 60 * 1000);

	}

	public void getPic() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		// Item index 0 is the gallery and 1 is the camera, matching the order of the array.
		dialog.setItems(new String[] { "从相册选取", "拍照" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (0 == which) {
							selectPic();
						} else if (1 == which) {
							startCamber();
						}
					}
				}).show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		controlSystem();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A result from the DAOHANG request closes the fragment.
		if (requestCode == DAOHANG && resultCode == Activity.RESULT_OK) {
			finish();
		} else if (requestCode == BEGIN_TIME && resultCode == Activity.RESULT_OK) {

			// Both TimeDialog results use the "bYear"… keys. A missing extra falls back to 2012,
			// month 1, day 1, 00:00.
			byear = intent.getIntExtra("bYear", 2012);
			bmonth = intent.getIntExtra("bMonth", 1);
			bday = intent.getIntExtra("bDay", 1);
			bhour = intent.getIntExtra("bHour", 0);
			bminute = intent.getIntExtra("bMinute", 0);

			// Two spaces separate date and time. For example, month 3, day 7, 9:05 shows as
			// "-03-07  09:05" after the year.
			et_EventStartTime.setText(byear + "-" + getParserString(bmonth)
					+ "-" + getParserString(bday) + "  "
					+ getParserString(bhour) + ":" + getParserString(bminute));

		} else if (requestCode == END_TIME && resultCode == Activity.RESULT_OK) {

			// The same keys as the begin branch, stored into the end fields instead.
			lyear = intent.getIntExtra("bYear", 2012);
			lmonth = intent.getIntExtra("bMonth", 1);
			lday = intent.getIntExtra("bDay", 1);
			lhour = intent.getIntExtra("bHour", 0);
			lminute = intent.getIntExtra("bMinute", 0);

			et_EventEndTime.setText(lyear + "-" + getParserString(lmonth) + "-"
					+ getParserString(lday) + "  " + getParserString(lhour)
					+ ":" + getParserString(lminute));

		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == SELECT_PICTURE) {
			// Loads the bitmap and resolves the file path through the DATA column, since the
			// upload needs a real file path. Any exception is swallowed, which leaves the preview
			// and path unchanged.
			ContentResolver resolver = getActivity().getContentResolver();
			Uri originalUri;
			try {
				originalUri = intent.getData(); // 获得图片的uri
				bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);
				String[] proj = { MediaStore.Images.Media.DATA };
				// 根据图片的uri查出图片在本地的路径
				Cursor cursor = getActivity().managedQuery(originalUri, proj,
						null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				path = cursor.getString(column_index);
				MyToast.toast(getActivity(), path, Toast.LENGTH_SHORT);
				ll_ContentPic.setVisibility(View.VISIBLE);
				iv_ContentPic.setBackgroundDrawable((Drawable
						.createFromPath(path)));
			} catch (Exception e) {
			}
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_CODE) {
			// 照相返回的数据
			Uri uri = intent.getData();
			if (uri != null) {
				// Tries the returned URI as a file first. Without one, it falls back to the "data"
				// bitmap extra that the camera intent returns.
				photo = BitmapFactory.decodeFile(uri.getPath());
			}
			if (photo == null) {
				Bundle extra = intent.getExtras();
				if (extra != null) {
					photo = (Bitmap) extra.get("data");
				}
			}
			ByteArrayOutputStream baos = null;
			FileOutputStream fileoutputStream = null;
			BufferedOutputStream bos = null;
			try {
				baos = new ByteArrayOutputStream();
				// Writes the image at JPEG quality 100 to a new "event<UUID>.jpg" in external
				// storage, and points path at that file for the upload.
				photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] photodata = baos.toByteArray();
				// 把图片存到sd卡上
				String tosave = Environment.getExternalStorageDirectory()
						.toString();
				File file = new File(tosave);
				if (!file.exists()) {
					file.mkdir();
				}
				File fileDirectory = new File(tosave, "event" + UUID.randomUUID() + ".jpg");
				fileoutputStream = new FileOutputStream(fileDirectory);
				bos = new BufferedOutputStream(fileoutputStream);
				bos.write(photodata);

				path = fileDirectory.getPath();

				ll_ContentPic.setVisibility(View.VISIBLE);
				iv_ContentPic.setBackgroundDrawable((Drawable
						.createFromPath(path)));

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// 释放资源
				if (baos != null) {
					try {
						baos.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
				// bos is closed before fileoutputStream, so buffered bytes are flushed to the
				// file. Closing the inner stream again afterwards has no further effect.
				if (bos != null) {
					try {
						bos.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
				if (fileoutputStream != null) {
					try {
						fileoutputStream.close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}

			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both bitmaps are recycled here. photo may already have been recycled and nulled by
		// destoryBimap after an upload.
		if (bm != null) {
			bm.recycle();
		}
		if (photo != null) {
			photo.recycle();
		}
	}

	public void selectPic() {
		Intent intent;
		intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, SELECT_PICTURE);

	}

	// Each of the three text fields must be non-empty. The first empty one shows a toast and stops
	// the send.
	public void sendNewEvent() {
		String name = et_EventName.getText().toString();
		String location = et_EventLocation.getText().toString();
		String intro = et_EventIntro.getText().toString();
		if (name.equals("")) {
			MyToast.toast(getActivity(), "活动名称不能为空", Toast.LENGTH_SHORT);
			return;
		}
		if (location.equals("")) {
			MyToast.toast(getActivity(), "活动地点不能为空", Toast.LENGTH_SHORT);
			return;
		}
		if (intro.equals("")) {
			MyToast.toast(getActivity(), "活动简介不能为空", Toast.LENGTH_SHORT);
			return;
		}
		// Values go positionally: name, the literal "event", intro, location, start date, start
		// time, end date, end time, fid. fid is "" until an upload succeeds, and again once its
		// picture is deleted.
		SendEventAsyncTask(name, "event", intro, location, byear + "-"
				+ getParserString(bmonth) + "-" + getParserString(bday), ""
				+ getParserString(bhour) + ":" + getParserString(bminute),
				lyear + "-" + getParserString(lmonth) + "-"
						+ getParserString(lday), getParserString(lhour)
						+ ":" + getParserString(lminute), fid + "");
	}

	public void startCamber() {
		// The camera path saves its result to external storage, so it needs mounted media before
		// launching.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, REQUEST_CODE);
		} else {
			MyToast.toast(getActivity(), "SD卡不可用", Toast.LENGTH_LONG);
		}
	}

	public void upLoadContentPic() {
		// hasUpLoad blocks repeat uploads. It is set in onStart and cleared when the request fails
		// or the response has no readable "fid"; after a success the next call (the button now
		// reads "删除") removes the picture.
		if (!hasUpLoad) {
			// Sends the file at path with the user id from appConfig. With no picture chosen, path
			// is "", so it points at an empty file name.
			NetEngine.uploadFile(new File(path), "sites/default/files/event/",
					appConfig.getUid(), new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable arg0, String arg1) {
							super.onFailure(arg0, arg1);
							tv_Info.setText("上传失败,请重新上传 ");
							hasUpLoad = false;
							btnUpLoadPic.setEnabled(true);
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}

						@Override
						public void onStart() {
							super.onStart();
							tv_Info.setText("正在上传图片...");
							btnUpLoadPic.setEnabled(false);
							hasUpLoad = true;
						}

						@Override
						public void onSuccess(String arg0) {
							super.onSuccess(arg0);

							try {

								JSONObject json = new JSONObject(arg0);
								String fid = json.getString("fid");
								// The local fid shadows the field, so the qualified assignment is
								// what stores the id for sendNewEvent.
								SendEventFragment.this.fid = fid;
								tv_Info.setText(getResources().getString(
										R.string.upload_success));
								btnUpLoadPic.setText("删除");
								destoryBimap();

							} catch (JSONException e) {
								e.printStackTrace();
								tv_Info.setText("上传失败,请重新上传 ");
								hasUpLoad = false;
							}

							// This runs whether or not the JSON parsed, so the button is usable
							// again after every response.
							btnUpLoadPic.setEnabled(true);
						}
					});
		} else {
			// The removal is local only: it clears the stored id, path, preview and status, and no
			// request is made.
			fid = "";
			path = "";
			iv_ContentPic.setBackgroundDrawable(null);
			tv_Info.setText("");
			btnUpLoadPic.setText("上传");
			hasUpLoad = false;
		}

	}

}
