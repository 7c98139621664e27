/*
 * Fades each image in over 500 ms the first time its URI finishes loading with a bitmap, and shows
 * it directly on later loads.
 */
package com.brarenia.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PictureShowActivity$AnimateFirstDisplayListener extends
		SimpleImageLoadingListener {

	/**
	 * Static and synchronized, so every listener instance shares one record of shown URIs and
	 * concurrent callbacks can add to it.
	 */
	static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// A null bitmap records nothing, so that URI still fades in on a later successful load.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}
}
