/*
 * Lets the user create a group by entering a name and intro, optionally attaching a picture from
 * the gallery or camera, and submitting through the action bar item. getPic starts selectPic or
 * startCamber, and onActivityResult loads the chosen image, corrects its EXIF rotation and passes
 * it to setBitmap. setBitmap writes temp.jpg, records filePhoto and shows a downsampled preview.
 * upLoadContentPic sends filePhoto and stores the returned fid; pressing the button again removes
 * the picture. sendNewGroup checks both texts and sends them with fid, and relies on pd having
 * been created in onActivityCreated.
 */
package com.brarenia.bbs.activity;

import android.app.AlertDialog;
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
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FMenu.Position;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.BitMapUtils;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The single right-hand menu item carries ITEM_CREATE_GROUP, which onMenuItemClicked turns into a
 * send.
 */
@FMenu(names="提交",positions=Position.RIGHT,icons=0,fragments={Fragment.class},ids={CreateGroupFragment.ITEM_CREATE_GROUP})
@FTitle(R.string.new_group)
@FLayout(R.layout.create_group)
public class CreateGroupFragment extends FakeActionBarFragment{
	public static final int ITEM_CREATE_GROUP =1;
	// Created by initData from onActivityCreated; the send callbacks show and dismiss it.
	ProgressDialog pd =null;
	private Handler handler=null;
	private NetEngine engine=null;
	// Request code whose RESULT_OK reply closes this fragment.
	private static final int DAOHANG = 803;
	public static final int  SNED_SUCCESS = 806;
	public static final int  SNED_FALSE = 807;
	EditText et_GroupName,et_GroupIntro;
	ImageView iv_ContentPic;
	// JPEG written by setBitmap; while it is null, upLoadContentPic asks for a picture instead of
	// uploading.
	private File filePhoto=null;
	private String path="";
	TextView tv_Info=null;
	private static final int REQUEST_CODE = 1;
	// True from the start of an upload until it fails or the picture is removed; it decides
	// whether the upload button uploads or deletes.
	Boolean hasUpLoad = false;
	private String strType="";
	private Bitmap photo=null;
	String fid="";
	Button btnUpLoadPic=null;
	// Gallery uses 0 and the camera uses REQUEST_CODE 1, so onActivityResult can tell the two
	// replies apart.
	private static final int SELECT_PICTURE = 0;
	// Downsampled preview shown in iv_ContentPic; onDestroy recycles it.
	private Bitmap bitmap1;
	// Passes the five params in order to NetEngine.sendGroup; sendNewGroup supplies name, "og",
	// intro, "0" and fid.
	private void SendGroupAsyncTask(String...params){
		NetEngine.sendGroup(params[0], params[1], params[2], params[3], params[4], new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				MyToast.toast(getActivity(), "发布失败", Toast.LENGTH_SHORT);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				if(pd.isShowing()){
					pd.dismiss();
				}
			}
			@Override
			public void onStart() {
				super.onStart();
				pd.setMessage("正在创建新小组,请稍候...");
				pd.show();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A reply of "null", an empty string or "[]" counts as failure even though the
				// request itself succeeded.
				if(content.equals("null")||content.equals("")||content.equals("[]")){
					MyToast.toast(getActivity(), "发布失败", Toast.LENGTH_SHORT);
				}else{
					MyToast.toast(getActivity(), "发布成功",Toast.LENGTH_SHORT);
					// Tells receivers registered for this action that a group was created, before
					// the fragment closes.
					getActivity().sendBroadcast(new Intent("com.brarenia.bbs.group"));
					finish();
				}

			}

		});
	}
	
	private void controlSystem(){
		initData();
		
	}
	
	final void destoryBimap() {
		// Nulling after recycle keeps onDestroy from recycling the same bitmap again.
		if(photo!=null&&!photo.isRecycled()){
			photo.recycle();
			photo = null;
		}
	}
	
	private void initData() {//初始化数据
		this.pd=new ProgressDialog(getActivity());
		

	}
	
	// Maps the EXIF orientation to 90, 180 or 270 degrees; any other value, the default 1 when the
	// tag is absent, or an IOException gives 0.
	public static int readPictureDegree(String path) {
        int degree  = 0;
    
        try {
                ExifInterface exifInterface = new ExifInterface(path);
                int orientation = exifInterface.getAttributeInt(
                		ExifInterface.TAG_ORIENTATION, 1);
              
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
	
	
	// Builds a new bitmap rotated through the Matrix, and the input is left as it was; at 90
	// degrees a 480x320 image comes out 320x480.
	public static Bitmap rotaingImageView(int angle , Bitmap bitmap) {
        //旋转图片 动作   
        Matrix matrix = new Matrix();;
        matrix.postRotate(angle);
        // 创建新的图片   
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
}
	
	
	// Writes the bitmap as a quality-100 JPEG to temp.jpg at the external storage root, then
	// decodes that file back at inSampleSize 4 for the preview, so each side is quartered (480x320
	// becomes 120x80). Any exception is shown as a toast with its message.
	private void setBitmap(Bitmap bitmap) {
			try{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] buffer = baos.toByteArray();
			String sdpath = Environment.getExternalStorageDirectory().toString();  
			   File dir = new File(sdpath);
				if(!dir.exists())
					dir.mkdir();
				File fl = new File(sdpath, "temp.jpg");
				// Deleting the old file first means each new picture replaces the previous one.
				if(fl.exists())
					fl.delete();
				
				FileOutputStream fout = new FileOutputStream(fl);
				BufferedOutputStream bos = new BufferedOutputStream(fout);
				try {
					bos.write(buffer);
					bos.close();
				} finally {
					fout.close();
				}
				filePhoto=fl;
				// The input is recycled once it has been written, so callers must not use it
				// afterwards; the preview comes from the file.
				if(!bitmap.isRecycled()){
					bitmap.recycle();
				}
				path=fl.getAbsolutePath();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inSampleSize = 4;
				FileInputStream fin = new FileInputStream(new File(path));
				try {
					bitmap1 = BitmapFactory.decodeStream(fin, null, options);
				} finally {
					fin.close();
				}
				iv_ContentPic.setImageBitmap(bitmap1);
			}catch(Exception ex){
				ex.printStackTrace();
				MyToast.toast(getActivity(), ex.getMessage()+"",Toast.LENGTH_SHORT);
			}
	}
	
	public void getPic() {
		Timber.d("选了小组照片森扥");
		// Item 0 opens the gallery, item 1 the camera.
		new AlertDialog.Builder(getActivity()).setItems(new String[]{"从相册选取", "拍照"},
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 当判断为0时，选择从相册获取图片
							if (which == 0) {
								selectPic();
							}
							// 当判断为1时，选择拍照
							else if (which == 1) {
								startCamber();
							}
						}
					}).show();
		}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.controlSystem();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap = null;
		// A RESULT_OK for DAOHANG only closes the fragment; no image work follows.
		if(requestCode==DAOHANG&&resultCode==getActivity().RESULT_OK){
			finish();
		}
		else if (resultCode == getActivity().RESULT_OK && requestCode == SELECT_PICTURE) {
		    	Uri selectedImage = data.getData(); //获取系统返回的照片的Uri
                // Reads column 1 of the first row as the file path; with no cursor, the URI's own
                // path is used.
                Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                null, null, null, null);//从系统表中查询指定Uri对应的照片
                // This local path shadows the field, which setBitmap sets later from the written
                // file.
                String path="";
                if(cursor!=null){
					try {
						cursor.moveToFirst();
						path = cursor.getString(1);  //获取照片路径
					} finally {
						cursor.close();
					}
                }else{
					path=selectedImage.getPath();
				}
				Timber.d("path:%s",path);
                int degree = readPictureDegree(path);
				// The image is loaded through BitMapUtils.getBitmap with 480 and 320, rotated
				// upright and then stored and previewed.
				setBitmap(rotaingImageView(degree, BitMapUtils.getBitmap(path, path, 480, 320)));
				
		}else  if (resultCode == getActivity().RESULT_OK && requestCode == REQUEST_CODE){
			Uri uri = data.getData();
			if (uri != null) {
				Cursor cursor = getActivity().managedQuery(uri, null, null, null, null);
				String path;
				if(cursor!=null){
					cursor.moveToFirst();
					// 最后根据索引值获取图片路径
					path  = cursor.getString(1);
				}else{
					path = uri.getPath();
				}
				int degree = readPictureDegree(path);
				Bitmap bitmaptemp = BitMapUtils.getBitmap(path, path, 480, 320);
				File file = new File(path);
				file.delete();
				bitmap = rotaingImageView(degree, bitmaptemp);
			} else if (bitmap == null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					bitmap = (Bitmap) bundle.get("data");
				}
			}
			setBitmap(bitmap);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Shows a toast on each configuration change this fragment receives.
		MyToast.toast(getActivity(), "旋转了", Toast.LENGTH_SHORT);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(photo!=null)
			photo.recycle();
		if (bitmap1 != null) {
			bitmap1.recycle();
		}
	}

	@Override
	protected void onMenuItemClicked(int itemId) {
		// Only ITEM_CREATE_GROUP is handled; other ids are ignored.
		switch (itemId) {
		case ITEM_CREATE_GROUP:
			sendNewGroup();
			break;
		}
	}
	
	public void selectPic() {
		// Any app that offers image content can answer, and the reply returns under
		// SELECT_PICTURE.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
        intent.setType("image/*");//相片类型 
        startActivityForResult(intent, SELECT_PICTURE);
	}
	
	public void sendNewGroup(){
		String strGroupName=et_GroupName.getText().toString();
		String strGroupIntro=et_GroupIntro.getText().toString();
		// The name is checked before the intro, so only the first empty field is reported;
		// whitespace-only text passes.
		if(strGroupName.equals("")){
			MyToast.toast(getActivity(), "活动名称不能为空", Toast.LENGTH_SHORT);
		}else if(strGroupIntro.equals("")){
			MyToast.toast(getActivity(), "活动简介不能为空", Toast.LENGTH_SHORT);
		}else{
			// fid stays "" until an upload succeeds and is "" again once its picture is deleted, so
			// a group can be sent without a picture.
			SendGroupAsyncTask(strGroupName,"og",strGroupIntro,"0",fid);
		}
	
	}

	public void startCamber() {
		String sdStatus = Environment.getExternalStorageState();
		// The camera is started only when external storage is mounted; otherwise a toast reports
		// it unavailable.
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, REQUEST_CODE);
		} else {
			MyToast.toast(getActivity(),"SD卡不可用", Toast.LENGTH_LONG);
		}
	}
	
	public void upLoadContentPic() {
		// Three states: no picture chosen, a picture not yet uploaded, or an uploaded picture that
		// this press removes.
		if (filePhoto == null) {
			MyToast.toast(getActivity(), "请先选择图片", Toast.LENGTH_SHORT);
		} else if (hasUpLoad == false) {
			// Uploads to this server directory under the current uid from appConfig.
			NetEngine.uploadFile(filePhoto, "sites/default/files/og/", appConfig.getUid(), new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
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
					// The button stays disabled until onFailure or onSuccess enables it, so a
					// second press cannot start during an upload.
					btnUpLoadPic.setEnabled(false);
					hasUpLoad = true;
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						JSONObject jo =new JSONObject(content);
						// A reply without a "fid" key throws JSONException and is handled like a
						// failed upload.
						fid = jo.getString("fid");
						tv_Info.setText(getResources().getString(R.string.upload_success));
						// The button label changes to delete, matching the hasUpLoad branch its
						// next press will take.
						btnUpLoadPic.setText("删除");
						
						destoryBimap();
						
					} catch (JSONException e) {
						e.printStackTrace();
						tv_Info.setText("上传失败,请重新上传 ");
						hasUpLoad = false;
					}
					// The button is enabled again whether or not parsing succeeded, so the user
					// can retry or delete.
					btnUpLoadPic.setEnabled(true);
				}
			});
		} else {
			// Removal is local: it clears the id, the file reference, the preview and the labels,
			// so a new picture must be chosen before the next upload.
			fid = "";
			filePhoto = null;
			iv_ContentPic.setImageBitmap(null);
			tv_Info.setText("");
			btnUpLoadPic.setText("上传");
			hasUpLoad = false;
		}
	}
}
