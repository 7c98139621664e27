package com.brarenia.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 图片资源工具：按名字找图标、按尺寸取资源图、裁成白边圆形头像。
 */
public class ImageUtil {

	/**
	 * The drawable id for a resource name such as "sport_run", or 0 when there is none.
	 */
	public static int getImageResource(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
	}

	/**
	 * The drawable resId decoded and scaled to exactly width x height pixels.
	 */
	public static Bitmap getBitmap(Resources res, int resId, int width, int height) {
		Bitmap source = BitmapFactory.decodeResource(res, resId);
		return Bitmap.createScaledBitmap(source, width, height, true);
	}

	/**
	 * A new bitmap: the centre square of source cut to a circle, inside a 2dp white ring.
	 */
	public static Bitmap toRoundBitmapWithWhiteBorder(Context context, Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		int border = Utils.dp2px(context, 2);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float radius = size / 2f;
		canvas.drawCircle(radius, radius, radius - border, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, (size - source.getWidth()) / 2f,
				(size - source.getHeight()) / 2f, paint);
		paint.setXfermode(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(border);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(radius, radius, radius - border / 2f, paint);
		return output;
	}
}
