package com.brarenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brarenia.util.Utils;

/**
 * A ring showing the calories burned today as a share of the day's target: the arc fills
 * clockwise from the top, and the centre reads burned over target in kcal.
 */
public class CaloriesRing extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int target;
	private float burned;

	public CaloriesRing(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setValues(int target, float burned) {
		this.target = target;
		this.burned = burned;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = Utils.dp2px(getContext(), 10);
		float radius = (Math.min(getWidth(), getHeight()) - stroke) / 2;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawOval(oval, paint);
		// A target of 0 or less shows an empty ring; past the target the ring is full.
		float share = target > 0 ? Math.min(burned / target, 1) : 0;
		paint.setColor(Color.parseColor("#F08C3C"));
		canvas.drawArc(oval, -90, 360 * share, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(radius / 3);
		canvas.drawText(String.valueOf(burned), cx, cy, paint);
		paint.setTextSize(radius / 5);
		canvas.drawText("/" + target + " kcal", cx, cy + radius / 3, paint);
	}
}
