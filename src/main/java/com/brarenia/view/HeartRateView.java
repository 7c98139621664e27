package com.brarenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarenia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of the heart rate per minute: one point per snapshot, in order from left to right,
 * scaled so the highest rate reaches the top. The highest rate is written at the top left.
 */
public class HeartRateView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<HeartRateSnapshot> snapshots = new ArrayList<HeartRateSnapshot>();

	/** The heart rate of one minute, in beats per minute. */
	public static class HeartRateSnapshot {
		final int rate;

		public HeartRateSnapshot(int rate) {
			this.rate = rate;
		}
	}

	public HeartRateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(Utils.dp2px(context, 10));
		paint.setStrokeWidth(Utils.dp2px(context, 2));
	}

	public void setSnapshots(List<HeartRateSnapshot> snapshots) {
		this.snapshots = snapshots;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int max = 1;
		for (HeartRateSnapshot snapshot : snapshots) {
			max = Math.max(max, snapshot.rate);
		}
		float textSize = paint.getTextSize();
		float bottom = getHeight() - paint.getStrokeWidth();
		float height = bottom - textSize * 1.5f;
		paint.setColor(Color.GRAY);
		canvas.drawLine(0, bottom, getWidth(), bottom, paint);
		if (snapshots.isEmpty()) {
			return;
		}
		canvas.drawText(String.valueOf(max), 0, textSize, paint);

		paint.setColor(Color.RED);
		float step = getWidth() / (float) Math.max(snapshots.size() - 1, 1);
		float lastX = 0;
		float lastY = bottom - height * snapshots.get(0).rate / max;
		canvas.drawPoint(lastX, lastY, paint);
		for (int i = 1; i < snapshots.size(); i++) {
			float x = step * i;
			float y = bottom - height * snapshots.get(i).rate / max;
			canvas.drawLine(lastX, lastY, x, y, paint);
			lastX = x;
			lastY = y;
		}
	}
}
