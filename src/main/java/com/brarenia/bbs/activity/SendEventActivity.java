/*
 * Builds and submits a new event from a form with name, place, intro, start and end times and an
 * optional picture. onCreate binds the views, then controlSystem seeds the start date with today
 * and the end date with tomorrow and wires the time buttons to TimeDialog. onActivityResult routes
 * each returned result by request code: picked times are stored in the b* and l* fields, and a
 * gallery or camera picture sets path and shows a preview. upLoadContentPic sends the file at path
 * and keeps the returned fid. sendNewEvent then passes all of these to NetEngine.sendEvent, and
 * MyHandler reports the outcome on the UI thread.
 */
package com.brarenia.bbs.activity;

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
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.BaseActivity;
import com.brarenia.activity.TimeDialog;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class SendEventActivity extends BaseActivity {

	/**
	 * Request code for the camera capture; its result is saved as a JPEG on external storage.
	 */
	private static final int REQUEST_CODE = 0x9d;
	private static final int WEIBO_ATSOMEONE = 0x9e;

	/**
	 * bm holds the gallery bitmap and photo the camera bitmap; onDestroy recycles both if set.
	 */
	private Bitmap bm;
	private Bitmap photo;
	// 发布结果标志
	public static final int SNED_SUCCESS = 0x326;
	public static final int SNED_FALSE = 0x327;
	/**
	 * A RESULT_OK for this request code finishes the activity.
	 */
	private static final int DAOHANG = 0x323;
	private EditText et_EventName = null;
	private EditText et_EventLocation = null;
	private EditText et_EventIntro = null;
	/**
	 * Read-only display of the chosen times; the values sent come from the b* and l* fields, not
	 * from this text.
	 */
	private EditText et_EventStartTime = null;
	private EditText et_EventEndTime = null;
	private Button btn_EventBeginTime = null;
	private Button btn_EventEndTime = null;
	ProgressDialog pd = null;
	/**
	 * Created in initData; the send callbacks post SNED_SUCCESS or SNED_FALSE through it.
	 */
	Handler handler = null;
	protected static final int BEGIN_TIME = 0x324;
	protected static final int END_TIME = 0x325;

	int bday;// 记录上一次的月日
	int byear;
	int bmonth;
	/**
	 * Start hour and minute stay 0 until a time is picked, so an untouched form sends "00:00".
	 */
	int bhour, bminute;
	int lday;// 记录上一次的月日
	int lyear;
	int lmonth;
	int lhour, lminute;
	private LinearLayout ll_ContentPic = null;
	private ImageView iv_ContentPic = null;
	/**
	 * Local file path of the picture to upload; "" means no picture is chosen.
	 */
	private String path = "";
	TextView tv_Info = null;
	/**
	 * True from upload start until failure or delete; it switches upLoadContentPic between
	 * uploading and deleting.
	 */
	Boolean hasUpLoad = false;
	private String strType = "";

	// 发布新活动的异步任务
	private void SendEventAsyncTask(String... values) {
		// values must hold at least nine entries in the order NetEngine.sendEvent expects. The
		// progress dialog shows in onStart and is dismissed in onFinish, which runs after both
		// success and failure.
		NetEngine.sendEvent(values[0], values[1], values[2], values[3],
				values[4], values[5], values[6], values[7], values[8],
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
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
					public void onSuccess(String content) {
						super.onSuccess(content);
						// A body of "null" or "" counts as failure even though the HTTP call
						// succeeded.
						if (content.equals("null") || content.equals("")) {
							handler.sendEmptyMessage(SNED_FALSE);
						} else {
							handler.sendEmptyMessage(SNED_SUCCESS);
						}

					}
				});

	}

	/**
	 * Holds the activity weakly so a queued message does not keep a destroyed activity alive. If
	 * it has been collected, the message is dropped.
	 */
	static class MyHandler extends Handler {
		WeakReference<SendEventActivity> mActivity;

		MyHandler(SendEventActivity activity) {
			mActivity = new WeakReference<SendEventActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SendEventActivity theActivity = mActivity.get();
			if (theActivity == null) {
				return;
			}
			switch (msg.what) {
			case SNED_SUCCESS:
				MyToast.toast(theActivity, "发布 成功", Toast.LENGTH_SHORT);
				// Announces the new event to receivers of this action before closing the form.
				theActivity.sendBroadcast(new Intent("com.brarenia.bbs.event"));
				theActivity.finish();
				break;
			case SNED_FALSE:
				MyToast.toast(theActivity, "发布失败", Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Must run after showView, because it uses the buttons found there. initData runs first so the
	 * date fields hold defaults before any click.
	 */
	private void controlSystem() {
		initData();
		btn_EventBeginTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SendEventActivity.this,
						TimeDialog.class);
				// The dialog receives the current start values so it can open on them.
				intent.putExtra("year", byear);
				intent.putExtra("month", bmonth);
				intent.putExtra("day", bday);
				intent.putExtra("hour", bhour);
				intent.putExtra("minute", bminute);
				startActivityForResult(intent, BEGIN_TIME);
			}
		});

		btn_EventEndTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SendEventActivity.this,
						TimeDialog.class);
				intent.putExtra("year", lyear);
				intent.putExtra("month", lmonth);
				intent.putExtra("day", lday);
				intent.putExtra("hour", lhour);
				intent.putExtra("minute", lminute);

				startActivityForResult(intent, END_TIME);
			}
		});
	}

	/**
	 * Only the camera bitmap is freed here. Setting photo to null makes a second call do nothing.
	 */
	final void destoryBimap() {
		if (photo != null && !photo.isRecycled()) {
			photo.recycle();
			photo = null;
		}
	}

	/**
	 * Zero-pads to two digits for dates and times: 7 gives "07", 12 stays "12".
	 */
	private String getParserString(int str) {
		String result = str + "";
		if (str < 10)
			result = "0" + result;

		return result;
	}

	private void initData() {
		pd = new ProgressDialog(this);
		handler = new MyHandler(this);
		byear = DateUtil.getYear(System.currentTimeMillis());
		bmonth = DateUtil.getMonth(System.currentTimeMillis());
		bday = DateUtil.getDay(System.currentTimeMillis());
		// 24*60*60*1000 is 86,400,000 ms, one day, so the end date defaults to tomorrow while the
		// start date is today.
		lyear = DateUtil.getYear(System.currentTimeMillis() + 24 * 60 * 60
				* 1000);
		lmonth = DateUtil.getMonth(System.currentTimeMillis() + 24 * 60 * 60
				* 1000);
		lday = DateUtil.getDay(System.currentTimeMillis() + 24 * 60 * 60 * 1000);

	}

	private void showView() {
		this.et_EventName = (EditText) findViewById(R.id.et_Eventname);
		this.et_EventLocation = (EditText) findViewById(R.id.et_EventLocation);
		this.et_EventIntro = (EditText) findViewById(R.id.et_EventIntro);
		this.et_EventStartTime = (EditText) findViewById(R.id.et_EventStartTime);
		this.et_EventEndTime = (EditText) findViewById(R.id.et_EventEndTime);
		this.btn_EventBeginTime = (Button) findViewById(R.id.btn_EventBeginTime);
		this.btn_EventEndTime = (Button) findViewById(R.id.btn_EventEndTime);
		this.ll_ContentPic = (LinearLayout) findViewById(R.id.ll_contentpic);
		this.iv_ContentPic = (ImageView) findViewById(R.id.iv_contentpic);
		this.tv_Info = (TextView) findViewById(R.id.tv_uploadpic);
		this.btnUpLoadPic=(Button)findViewById(R.id.btn_uploadpic);

	}
	
	Button btnUpLoadPic=null;
	public void getPic(View v) {
		new AlertDialog.Builder(this).setItems(new String[] { "从相册选取", "拍照" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 is the gallery and item 1 the camera, matching the array order
						// above.
						if (which==0) {
							selectPic();
						}else if (which==1) {
							startCamber();
						}
						
					}
				}).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == DAOHANG && resultCode == RESULT_OK) {
			this.finish();
		} else if (requestCode == BEGIN_TIME && resultCode == RESULT_OK) {
			// The start and end branches both read the "bYear".."bMinute" keys. A missing extra
			// falls back to 2012-01-01 00:00.
			byear = data.getIntExtra("bYear", 2012);
			bmonth = data.getIntExtra("bMonth", 1);
			bday = data.getIntExtra("bDay", 1);
			bhour = data.getIntExtra("bHour", 0);
			bminute = data.getIntExtra("bMinute", 0);
			// Shown as year-MM-DD, two spaces, then HH:mm, e.g. 2024, 3, 7, 9, 5 gives "2024-03-07
			// 09:05".
			et_EventStartTime.setText(new StringBuilder()
					.append(byear)
					.append("-")
					.append(getParserString(bmonth))
					.append("-")
					.append(getParserString(bday))
					.append("  ")
					.append(getParserString(bhour))
					.append(":")
					.append(getParserString(bminute)));
		} else if (requestCode == END_TIME && resultCode == RESULT_OK) {
			lyear = data.getIntExtra("bYear", 2012);
			lmonth = data.getIntExtra("bMonth", 1);
			lday = data.getIntExtra("bDay", 1);
			lhour = data.getIntExtra("bHour", 0);
			lminute = data.getIntExtra("bMinute", 0);
			et_EventEndTime.setText(new StringBuilder()
					.append(lyear)
					.append("-")
					.append(getParserString(lmonth))
					.append("-")
					.append(getParserString(lday))
					.append("  ")
					.append(getParserString(lhour))
					.append(":")
					.append(getParserString(lminute)));
		} else if (resultCode == RESULT_OK && requestCode == SELECT_PICTURE) { // 调用相册
			// Any failure here is reported with a toast; the preview stays as it was and path keeps
			// its previous value.
			ContentResolver resolver = this.getContentResolver();
			try {
				Uri originalUri = data.getData(); // 获得图片的uri

				bm = MediaStore.Images.Media.getBitmap(resolver, originalUri); // 得到bitmap图片
				// 获取图片的路径

				String[] proj = { MediaStore.Images.Media.DATA };

				// Looks up the file path in the DATA column of the picked URI, because the upload
				// needs a File, not a content URI.
				Cursor cursor = managedQuery(originalUri, proj, null, null,
						null);
				// 图片路径所在列的索引
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// 将光标移至开头
				cursor.moveToFirst();
				// 根据索引值获取图片路径
				path = cursor.getString(column_index);
				// Shows the resolved path to the user as a toast.
				MyToast.toast(getApplicationContext(), path, Toast.LENGTH_SHORT);
				ll_ContentPic.setVisibility(View.VISIBLE);
				iv_ContentPic.setBackgroundDrawable(Drawable
						.createFromPath(path));
			} catch (Exception e) {
				e.printStackTrace();
				MyToast.toast(getApplicationContext(), "图片读取失败", Toast.LENGTH_SHORT);
			}
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
			// Frees the previous capture before a new bitmap is assigned to photo.
			destoryBimap();
			Uri uri = data.getData();
			if (uri != null) {
				photo = BitmapFactory.decodeFile(uri.getPath());
			}
			// When the URI gives no decodable file, the camera's "data" extra bitmap is used
			// instead.
			if (photo == null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					photo = (Bitmap) bundle.get("data");
				}
			}
			ByteArrayOutputStream bos = null;
			BufferedOutputStream fos = null;
			FileOutputStream fw = null;
			try {
				bos = new ByteArrayOutputStream();
				// Quality 100 re-encodes at maximum JPEG quality; the bytes are then written to a
				// new file.
				photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				byte[] buffer = bos.toByteArray();

				String sdCard = Environment.getExternalStorageDirectory()
						.toString();
				File dir = new File(sdCard);
				if (!dir.exists()) {
					dir.mkdir();
				}

				// A random UUID in the name gives each capture its own file, and path is repointed
				// to it.
				File file = new File(sdCard, "event" + UUID.randomUUID() + ".jpg");
				fw = new FileOutputStream(file);
				fos = new BufferedOutputStream(fw);
				fos.write(buffer);
				path = file.getPath();
				ll_ContentPic.setVisibility(View.VISIBLE);
				iv_ContentPic.setBackgroundDrawable(Drawable
						.createFromPath(path));
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Each stream is closed in its own try, so a failing close does not skip the
				// others.
				try {
					if (bos != null)
						bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (fos != null)
						fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (fw != null)
						fw.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Finishes and plays a slide-out animation instead of the default transition.
		finish();
		overridePendingTransition(R.anim.animation_left_in,
				R.anim.animation_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before showView looks up views, and showView before
		// controlSystem.
		setContentView(R.layout.sendevent);
		showView();
		controlSystem();
		Log.i("ACTIVITY", getClass().getName() + "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees any bitmaps still held when the screen is destroyed.
		if (bm != null) {
			bm.recycle();
		}
		if (photo != null) {
			photo.recycle();
		}
	}

	private static final int SELECT_PICTURE = 0x9c;

	public void selectPic() {
		// The picked image comes back to onActivityResult under SELECT_PICTURE.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, SELECT_PICTURE);
	}

	public void sendNewEvent(View v) {
		String name = et_EventName.getText().toString();
		String place = et_EventLocation.getText().toString();
		String subject = et_EventIntro.getText().toString();
		// Checks run in order name, place, intro; the first empty one shows a toast and nothing is
		// sent. Times are not checked.
		if (name.equals("")) {
			MyToast.toast(getApplicationContext(), "活动名称不能为空", Toast.LENGTH_SHORT);
		} else if (place.equals("")) {
			MyToast.toast(getApplicationContext(), "活动地点不能为空", Toast.LENGTH_SHORT);
		} else if (subject.equals("")) {
			MyToast.toast(getApplicationContext(), "活动简介不能为空", Toast.LENGTH_SHORT);
		} else {
			// Argument order must match NetEngine.sendEvent: name, the fixed type "event", intro,
			// place, start date, start time, end date, end time, fid. Month 3, day 7 becomes
			// "2024-03-07" style dates, and 9:05 becomes "09:05". fid is "" unless a picture
			// upload succeeded and the picture was not deleted since.
			SendEventAsyncTask(name, "event", subject, place, byear + "-"
					+ getParserString(bmonth) + "-" + getParserString(bday),
					getParserString(bhour) + ":" + getParserString(bminute),
					lyear + "-" + getParserString(lmonth) + "-"
							+ getParserString(lday), getParserString(lhour)
							+ ":" + getParserString(lminute), fid + "");
		}
	}
	
	public void startCamber() {
		Boolean isSDCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		// The camera is offered only when external storage is mounted, since the capture is
		// written there.
		if (isSDCardExist) {
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, REQUEST_CODE);
		} else {
			MyToast.toast(this, "SD卡不可用", Toast.LENGTH_LONG);
		}
	}
	
	private NetEngine engine=null;
	/**
	 * Server file id of the uploaded picture; "" means no attachment is sent with the event.
	 */
	String fid="";
	public void upLoadContentPic(View v){
		// hasUpLoad becomes true in onStart and is reset when the upload fails or the response cannot be parsed.
		// After a successful upload, the next call (the button now reads "删除") removes the picture.
		if(!hasUpLoad){
			// Uploads whatever file path currently names into the server's event folder under the
			// user's uid.
			NetEngine.uploadFile(new File(path), "sites/default/files/event/",
					appConfig.getUid(), new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					tv_Info.setText("上传失败,请重新上传 ");
					hasUpLoad=false;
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
					hasUpLoad=true;
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						JSONObject json=new JSONObject(content);
						// A response without a "fid" key throws JSONException and is handled as a
						// failed upload.
						fid=json.getString("fid");
						tv_Info.setText(getResources().getString(R.string.upload_success));
						btnUpLoadPic.setText("删除");
						// The preview keeps showing because it was drawn from the file, not from
						// this bitmap.
						SendEventActivity.this.destoryBimap();
					} catch (JSONException e) {
						e.printStackTrace();
						tv_Info.setText("上传失败,请重新上传 ");
						hasUpLoad=false;
					}
					btnUpLoadPic.setEnabled(true);
				}
			});
		}else{
			// Delete only clears local state and the preview; no server request is made here.
			fid="";
			path="";
			iv_ContentPic.setBackgroundDrawable(null);
			tv_Info.setText("");
			btnUpLoadPic.setText("上传");
			hasUpLoad=false;
		}

	}
}
