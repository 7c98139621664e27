/*
 * Shows a white, vertical column of four full-width buttons and turns each tap into one action on
 * the owning Activity. Every tap first dismisses the dialog. Camera and gallery then start
 * activities whose results arrive in that Activity's onActivityResult under RecordDialog's request
 * codes. Record opens a RecordDialog with the same listener, and cancel does nothing further.
 */
package com.brarenia.consult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brarenia.inter.RecordListener;
import com.brarenia.yymadult.R;

import java.io.File;

/**
 * 咨询添加附件的对话框：拍照(REQUEST_CAMERA)、从相册选图(REQUEST_GALLERY)，结果回到启动它的
 * Activity 的 onActivityResult；或打开 RecordDialog 录音，录好的文件交给 RecordListener。
 */
public class AddPictureDialog extends Dialog implements View.OnClickListener {
	private final Activity activity;
	private final RecordListener listener;
	private final Button bt_camera, bt_gallery, bt_record;
	/** 本次拍照的目标文件；相机结果由调用者从返回的 Intent 读取 */
	private File imgOutputPath;

	public AddPictureDialog(Context context, RecordListener listener) {
		super(context, R.style.dialog);
		// 和 RecordDialog 一样，context 必须是 Activity
		this.activity = (Activity) context;
		this.listener = listener;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		bt_camera = addButton(layout, "拍照");
		bt_gallery = addButton(layout, "从相册选择");
		bt_record = addButton(layout, "录音");
		// No field keeps the cancel button: its tap matches no branch in onClick, so it only
		// dismisses.
		addButton(layout, "取消");
		setContentView(layout);
	}

	private Button addButton(LinearLayout layout, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		// Buttons stack in the order they are added, each as wide as the dialog and as tall as its
		// text.
		layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return button;
	}

	public void setImgOutputPath(File imgOutputPath) {
		this.imgOutputPath = imgOutputPath;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v == bt_camera) {
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RecordDialog.REQUEST_CAMERA);
		} else if (v == bt_gallery) {
			// ACTION_PICK on the external images collection, narrowed to image MIME types by
			// setType.
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			activity.startActivityForResult(intent, RecordDialog.REQUEST_GALLERY);
		} else if (v == bt_record) {
			new RecordDialog(activity, listener).show();
		}
	}
}
