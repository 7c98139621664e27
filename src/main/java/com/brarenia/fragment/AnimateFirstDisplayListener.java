/*
 * Image-loading listener that fades a successfully loaded image in over 500 ms the first time its
 * URI is shown. Shown URIs are kept in a shared static list, so later loads of the same URI appear
 * without animation.
 */
package com.brarenia.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

  /**
   * Static and synchronized, so all listener instances share one record across loader threads.
   */
  final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    if (loadedImage != null) {
      ImageView imageView = (ImageView) view;
      boolean firstDisplay = !displayedImages.contains(imageUri);
      if (firstDisplay) {
        FadeInBitmapDisplayer.animate(imageView, 500);
        displayedImages.add(imageUri);
      }
    }
  }
}
