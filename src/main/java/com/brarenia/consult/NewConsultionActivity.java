/*
 * Collects a consultation description with at most one attachment, either a picture or a
 * recording, and uploads it through NetEngine. For a picture, addPicture opens the dialog, and
 * onActivityResult then finds the file and reads its EXIF rotation. The picture is loaded, rotated
 * and handed to setBitmap, which saves it to the cache, sets imagePath and calls showAddedPicture
 * for a thumbnail. A recording comes back through the dialog's RecordListener into the file field,
 * and showAddedRecord shows an icon for it. imagePath and file are the shared attachment state,
 * which removeAddedPicture clears and CreateConsultationTask reads on submit.
 */
package com.brarenia.consult;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.BaseTitleActivity;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.inter.RecordListener;
import com.brarenia.util.BitMapUtils;
import com.brarenia.util.IOUtil;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Registered as the click listener for the add-picture and submit buttons in onCreate, so onClick
 * has to tell them apart by view id.
 */
public class NewConsultionActivity extends BaseTitleActivity implements OnClickListener {
	private final static String UPLOAD_IMAGE_PATH = "sites/default/files/consultation/";
	private EditText et_description;
	/**
	 * Absolute path of the JPEG that setBitmap wrote, or null when no picture is attached; on
	 * submit it takes priority over file.
	 */
	private String imagePath;
	private Button addPictureButton,submitButton;
	private LinearLayout imageViewContainer;
	private AddPictureDialog addPictureDialog;
	/**
	 * Dialog id handled in onCreateDialog, which builds the confirmation for leaving without
	 * asking.
	 */
	private final static int ENSURE_QUIT = 1;
	/**
	 * Recording passed in through RecordListener.recordOk; it is uploaded only while imagePath is
	 * null.
	 */
	File file=null;
	private int RECORD_QUIT = 109;

	private void addPicture(View v) {
		// Each call gets a new name from the current milliseconds, e.g. camera/12345.jpg under
		// IOUtil's cache dir, so a new capture never reuses an older file name.
		addPictureDialog.setImgOutputPath(new File(IOUtil
				.getCacheDir(this), "camera/" + System.currentTimeMillis()
				+ ".jpg"));

	addPictureDialog.show();
	}

	private void createConsultation(View v) {
		String description = et_description.getEditableText().toString();
		// Trimming first means a description of only spaces is rejected too, and nothing is sent.
		if ("".equals(description.trim())) {
			MyToast.toast(this, "内容不能为空", Toast.LENGTH_SHORT);
		} else {
			this.CreateConsultationTask(description);
		}
	}

	/**
	 * Turns the EXIF orientation tag into clockwise degrees: 90, 180 or 270 for the matching tags.
	 * Every other value, and any IOException raised while reading the file, gives 0, so the caller
	 * does not rotate.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/** 删除当前添加的图片 */
	final void removeAddedPicture() {
		imageViewContainer.removeAllViews();
		addPictureButton.setVisibility(View.VISIBLE);
		if (imagePath != null) new File(imagePath).delete();
		this.imagePath = null;
		file=null;
	}

	/**
	 * Rotates by angle about the origin, and createBitmap moves the result back into view with
	 * filtering on. A 480x320 bitmap turned by 90 comes back as 320x480. The input bitmap is not
	 * recycled here.
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * Re-encodes the bitmap as JPEG at quality 100 into one fixed temp.jpg in the app cache, so
	 * each new picture replaces the last. imagePath then points at that file.
	 */
	private void setBitmap(Bitmap bitmap) {
		try {
			// 取得相片 ，若有缩放，可自行做修改
			ByteArrayOutputStream baos = new ByteArrayOutputStream();// 初始化一个流对象
			// A null bitmap fails here and ends up in the catch below, which shows the exception
			// message as a toast.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// 把bitmap100%高质量压缩到 output对象里
			byte[] b = baos.toByteArray();
			// 相片存储的位置，以及相片名称等等
			String strDirectoryName = getCacheDir().toString(); // 取缓存路径
			File destDir = new File(strDirectoryName);

			// 如果缓存目录不存在则创建
			if (!destDir.exists()) {
				destDir.mkdir();
			}
			File fileImageFile = new File(strDirectoryName, "temp.jpg");
			// Removing the old temp.jpg first lets the new picture replace the previous one
			// completely.
			if (fileImageFile.exists())
				fileImageFile.delete();
			FileOutputStream fos = new FileOutputStream(fileImageFile);
			// 将流文件转化成文件输出流
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bos.write(b);// 开始写人
			bos.close();
			// The bytes are already on disk, so the caller's bitmap is released. The callers must
			// not use it after this call.
			if (!bitmap.isRecycled()) {// 判断如果bitmap没有被回收
											// 就释放bitmap占用的内存空间
				bitmap.recycle();// bitmap釋放
			}

			imagePath = fileImageFile.getAbsolutePath();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Decodes the saved file at a quarter of its size and recycles the result at once;
			// none of it is kept.
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = 4;
			FileInputStream decodeFis = new FileInputStream(new File(
					imagePath));
			Bitmap decoded = BitmapFactory.decodeStream(decodeFis, null, opt);
			decodeFis.close();
			if (decoded != null) {
				decoded.recycle();
			}
			// showAddedPicture reads imagePath, so it has to run after imagePath is set above.
			showAddedPicture();
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.toast(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 显示已选择的图片
	 */
	private void showAddedPicture() {
		final float scale = getResources().getDisplayMetrics().density;
		final ImageView imageView = new ImageView(this);
		// The tile is 80dp square in pixels; at density 2.0 that is 160x160.
		final int size = (int) (80 * scale);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				size, size);
		// These margins are raw pixels and are not scaled by density.
		params.setMargins(10, 10, 10, 10);
		imageView.setLayoutParams(params);
		FileInputStream fileInputStream = null;
		try {
			// If the file is missing, the error is only logged and the stream stays null.
			fileInputStream = new FileInputStream(new File(
					imagePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;
		// The image is decoded heavily subsampled, because it is only drawn in the small tile.
		opt.inSampleSize = 10;
		imageView.setImageBitmap(BitmapFactory.decodeStream(
				fileInputStream, null, opt));
		if (fileInputStream != null) {
			try {
				fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewBitmap();
			}
		});
		imageView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Long-press asks for confirmation before removeAddedPicture deletes the cached
				// file and clears the attachment.
				new AlertDialog.Builder(NewConsultionActivity.this)
						.setMessage("取消使用该照片?")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										removeAddedPicture();
									}
								}).setNegativeButton("取消", null).show();

				return true;
			}
		});
		imageViewContainer.addView(imageView);
		// Hiding the add button keeps the attachment limit at one until removeAddedPicture makes
		// the button visible again.
		addPictureButton.setVisibility(View.GONE);
	}
	/**
	 * Created in onStart and dismissed in onFinish of the upload handler, so the dialog covers the
	 * whole request.
	 */
	ProgressDialog pd;
	public void CreateConsultationTask(String... description) {
		File file1=file;
		// A cached picture takes priority; otherwise the recorded file, or null, is sent.
		if(imagePath!=null){
			file1=new File(imagePath);
		}
		// The uid comes from appConfig, which this class inherits, and only the first vararg is
		// used as the description.
		NetEngine.createConsultion(appConfig.getUid(),description[0], file1, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				MyToast.toast(getApplicationContext(), "提交失败,请检查网络", Toast.LENGTH_LONG);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
			}

			@Override
			public void onStart() {
				super.onStart();
				pd = new ProgressDialog(NewConsultionActivity.this);
				pd.setMessage("提交中,请稍候...");
				pd.show();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Any response body that contains the substring true counts as success.
				if (content.contains("true")) {
					// The temp picture is deleted, this screen is finished, and the finish screen
					// opens in its place.
					if (imagePath != null) new File(imagePath).delete();
					finish();
					Intent intent = new Intent(NewConsultionActivity.this,AskFinishActivity.class);
					startActivity(intent);
				} else {
					// On any other body the screen stays open and the attachment is kept, so the
					// user can submit again.
					MyToast.toast(getApplicationContext(), getResources().getString(R.string.upload_failed),Toast.LENGTH_LONG);
				}
			}

		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;
		// Request code 1 is the branch the inline comment marks as album; its result Uri is always
		// resolved through a query.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {// 相册右转
			Uri uri = data.getData();
			// managedQuery can return null; a null cursor leads to dataIndex -1 and the Uri path
			// fallback.
			final Cursor cursor = managedQuery(uri, null, null, null, null);
			String filePath = null;
			int dataIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (dataIndex != -1 && cursor.moveToFirst()) {
				// The DATA column of the first row is read as the image file path.
				filePath = cursor.getString(dataIndex);
			} else {
				// Without a path column or row, the Uri path is used directly as a file path.
				filePath = uri.getPath();
			}
			int degree = NewConsultionActivity.readPictureDegree(filePath);
			Bitmap picture = BitMapUtils.getBitmap(filePath, filePath, 480,
					320);
			// The rotation from EXIF is applied so that both the thumbnail and the upload appear
			// upright.
			bitmap = NewConsultionActivity.rotaingImageView(degree, picture);
			setBitmap(bitmap);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 0) {// 相机右转需要特殊处理
			Cursor cursor;
			Uri uri;
			uri = data.getData();
			// Some camera results carry a Uri and others only a small bitmap in the extras.
			if (uri != null) {
				cursor = managedQuery(uri, null, null, null, null);
				String filePath = null;
				int dataIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (dataIndex != -1 && cursor.moveToFirst()) {
					filePath = cursor.getString(dataIndex);
				} else {
					filePath = uri.getPath();
				}
				int degree = NewConsultionActivity
						.readPictureDegree(filePath);
				Bitmap picture = BitMapUtils.getBitmap(filePath,
						filePath, 480, 320);
				// 删除缓存文件
				File fileImage = new File(filePath);
				// The source file is deleted once the picture is in memory; only the copy that
				// setBitmap writes stays.
				fileImage.delete();

				bitmap = NewConsultionActivity.rotaingImageView(degree,
						picture);
			} else {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// If there are no extras, bitmap stays null, and setBitmap fails inside its
					// catch and shows a toast.
					bitmap = (Bitmap) extras.get("data");
				}
			}
			setBitmap(bitmap);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Finishing explicitly lets the slide-out animation below be applied to leaving this
		// screen.
		finish();
		overridePendingTransition(R.anim.animation_left_in,
				R.anim.animation_right_out);
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_addpicture:
			addPicture(v);
			break;
		case R.id.bt_submit:
			createConsultation(v);
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_consultion);
		setTitleName("我要咨询");
		this.et_description = (EditText)findViewById(R.id.et_description);
		this.imageViewContainer = (LinearLayout)findViewById(R.id.imageViewContainer);
		this.addPictureButton = (Button)findViewById(R.id.bt_addpicture);
		this.addPictureButton.setOnClickListener(this);
		this.submitButton = (Button)findViewById(R.id.bt_submit);
		this.submitButton.setOnClickListener(this);
		// recordOk saves the recording and shows its icon.
		this.addPictureDialog = new AddPictureDialog(this, new RecordListener() {
			
			@Override
			public void recordOk(File file) {
				NewConsultionActivity.this.file=file;
				showAddedRecord();
			}
		});
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case ENSURE_QUIT:
			dialog = new AlertDialog.Builder(this).setMessage("你确定要取消提问吗")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
							overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
						}
					}).setNegativeButton("取消", null).create();
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	/**
	 * Uses the same 80dp tile as showAddedPicture but with the voice drawable. Long-press calls
	 * removeAddedPicture, which clears file and imagePath together.
	 */
	protected  void showAddedRecord() {
		final float scale = getResources().getDisplayMetrics().density;
		final ImageView imageView = new ImageView(this);
		final int size = (int) (80 * scale);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(10, 10, 10, 10);
		imageView.setLayoutParams(params);
		imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.voice));
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewBitmap();
			}
		});
		imageView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				new AlertDialog.Builder(NewConsultionActivity.this).setMessage("取消使用该录音?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								removeAddedPicture();
							}
						}).setNegativeButton("取消", null).show();
				return true;
			}
		});
		imageViewContainer.addView(imageView);
		addPictureButton.setVisibility(View.GONE);
	}
	
	/**
	 * 查看图片大图
	 */
	public void viewBitmap() {
		// imagePath is passed unchanged under the key url, so PictureShowActivity gets a local
		// file path, or null if no picture is set.
		Intent intent = new Intent(this, PictureShowActivity.class);
		intent.putExtra("url", imagePath);
		startActivity(intent);
	}

}
