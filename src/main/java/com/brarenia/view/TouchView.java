package com.brarenia.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Full-screen picture that one finger drags and two fingers pinch to zoom. The image starts
 * fitted and centred in the given size.
 */
public class TouchView extends ImageView {
	private final Matrix matrix = new Matrix();
	private final PointF last = new PointF();
	private float lastDistance;

	public TouchView(Context context, int width, int height) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(width, height));
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return false;
		}
		// The first touch takes over the fitted placement, which the gestures then change.
		if (getScaleType() != ScaleType.MATRIX) {
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDistance = distance(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on dragging.
			int stay = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(stay), event.getY(stay));
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float distance = distance(event);
				float scale = distance / lastDistance;
				matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				lastDistance = distance;
			} else {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				last.set(event.getX(), event.getY());
			}
			setImageMatrix(matrix);
			break;
		}
		return true;
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
