/*
 * Shows one picture full-screen in a TouchView sized to the display. With a "sport" extra it shows
 * a bundled drawable at once. Otherwise it loads the "url" extra through App.imageLoader, swapping
 * a loading animation for the picture frame as loading starts and completes.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarenia.App;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.view.TouchView;
import com.brarenia.yymadult.R;

public class PictureShowActivity extends Activity {

	private TouchView tv_Touch;
	FrameLayout viewArea;
	ImageView iv_Loading = null;
	AnimationDrawable loadingDrawable = null;
	private int imgW, imgH;
	private int imgDisplayW, imgDisplayH;

	public void back(View v) {
		System.out.println("I  Need Back");
		// Hands the launching intent back unchanged with RESULT_OK.
		setResult(Activity.RESULT_OK, getIntent());
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.pictureshow);
		// The display size is read once, at creation.
		imgDisplayW = this.getWindowManager().getDefaultDisplay().getWidth();
		imgDisplayH = this.getWindowManager().getDefaultDisplay().getHeight();

		iv_Loading = (ImageView) this.findViewById(R.id.iv_loading);
		// The loading view's background must be an AnimationDrawable, or this cast throws.
		loadingDrawable = (AnimationDrawable) iv_Loading.getBackground();

		viewArea = (FrameLayout) findViewById(R.id.fl_frame);
		int realW = imgW > imgDisplayW ? imgDisplayW : imgW;
		int realH = imgH > imgDisplayH ? imgDisplayH : imgH;

		// 按屏幕尺寸等比缩放显示尺寸
		if (imgW >= imgH) {
			if (realW == imgDisplayW) {
				realH = (int) (imgH * ((float) imgDisplayW / (float) imgW));
			}
		} else {
			if (realH == imgDisplayH) {
				realW = (int) (imgW * ((float) imgDisplayH / (float) imgH));
			}
		}

		// The view gets the display width and height, not the picture's.
		tv_Touch = new TouchView(this, imgDisplayW, imgDisplayH);
		viewArea.addView(tv_Touch);
		if (getIntent().hasExtra("sport")) {
			iv_Loading.setVisibility(View.GONE);
			viewArea.setVisibility(View.VISIBLE);
			tv_Touch.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.sharepa));

		} else {

			String url = getIntent().getStringExtra("url");
			String type = getIntent().getStringExtra("type");
			if (type == null) {
			}

			App.imageLoader.displayImage(url, tv_Touch,
					AsyncImageUtils.options, new PictureShowActivity$AnimateFirstDisplayListener() 
					{
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) 
						{
							// Stops the animation and shows the frame before the parent callback
							// runs its first-display fade-in.
							loadingDrawable.stop();
							iv_Loading.setVisibility(View.GONE);
							viewArea.setVisibility(View.VISIBLE);
							super.onLoadingComplete(imageUri, view,
									loadedImage);
						}
						
						@Override
						public void onLoadingStarted(String imageUri,
								View view) {
							// Shows the loading animation and hides the frame until the matching
							// completion callback.
							iv_Loading.setVisibility(View.VISIBLE);
							loadingDrawable.start();
							viewArea.setVisibility(View.GONE);
							super.onLoadingStarted(imageUri, view);
						}
					});
		}

	}
}
