/*
 * Draws a line chart of values over time: two axes, six y ticks labelled 0 to 10, five time ticks,
 * and a polyline through the points. initView must run first with the data and the pixel size to
 * draw in; it derives the tick spacing, the time span and each point's position. onDraw draws from
 * those fields and does nothing while the list is empty. Times are strings parsed with
 * Long.parseLong, so each one must be a plain integer.
 */
package com.brarenia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.brarenia.bean.FactorTime;
import com.brarenia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SupplementView extends View {
	private Paint paint = null;
	private int width, height;
	/**
	 * jiangeY and jiangeX are the tick spacings in pixels; qujian is the time span from the first
	 * item to the last.
	 */
	private int jiangeY = 0;
	private int jiangeX = 0;
	private long qujian = 0;
	private String name = "";
	private List<Point> listPoint = null;
	private List<FactorTime> list = null;
	private int color = Color.RED;

	public SupplementView(Context context) {
		super(context);
		paint = new Paint();
	}

	private Point getPoint(int z) {
		Point point = new Point();
		long offset = 0;
		long time = 0;

		// Both branches set offset to the time of item z, because in the first branch z is the
		// last index. offset then becomes the time elapsed since the first item.
		time = Long.parseLong(list.get(z).getTime());
		if (z == list.size() - 1) {
			offset = Long.parseLong(list.get(list.size() - 1).getTime());
		} else {
			offset = time;
		}
		time = Long.parseLong(list.get(0).getTime());
		offset = offset - time;
		// A zero span, as with a single item or identical times, puts every point on the first
		// time tick and avoids dividing by zero.
		if (qujian == 0) {

			point.x = width / 10 + jiangeX / 2;
		} else {
			// 16·width/25 equals four jiangeX gaps, so the time span maps from tick 0 to tick 4.
			// Example: width 500 gives jiangeX 80, so the first item lands at x 90 and the last at
			// 410.
			point.x = (int) (width / 10 + jiangeX / 2 + (offset * 16 * width)
					/ (qujian * 25));
		}

		// Y ticks are jiangeY apart and labelled with twice their index, so each unit of value
		// moves half a gap. Example: height 600 gives jiangeY 28 and tick 0 at y 186, so value 4
		// lands at 130, on the tick labelled 4.
		point.y = height / 3 - jiangeY / 2 - (list.get(z).getValue() * jiangeY)
				/ 2;

		return point;
	}

	private String getStringTime(int z) {
		String result = "";
		// Ticks 0 and 4 show the exact first and last times; the middle three interpolate.
		// Example: a first time of 1000 and a last of 5000 give 3000 at tick 2.
		if (z == 0) {
			result = list.get(0).getTime();
		} else if (z == 4) {
			result = list.get(list.size() - 1).getTime();
		} else {
			long time = Long.parseLong(list.get(0).getTime()) + z * qujian / 4;
			result = time + "";
		}
		return result;
	}

	public void initView(List<FactorTime> list, int width, int height) {
		initView(list, width, height, Color.parseColor("#0082C9"));
	}

	public void initView(List<FactorTime> list, int width, int height, int color) {
		this.color = color;
		this.list = list;
		if (list == null) {
			this.list = new ArrayList<FactorTime>();
			list = this.list;
		}
		this.width = width;
		this.height = height;
		// Six gaps between y = height/20 and the x-axis at height/3.
		jiangeY = (height / 3 - height / 20) / 6;
		jiangeX = (width * 4) / 25;
		if (list.size() == 0) {
			qujian = 0;
		} else {
			qujian = Long.parseLong(list.get(list.size() - 1).getTime())
					- Long.parseLong(list.get(0).getTime());
		}
		listPoint = new ArrayList<Point>();
		for (int z = 0; z < list.size(); z++) {
			listPoint.add(getPoint(z));

		}
		invalidate();
	}

	public SupplementView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				com.brarenia.yymadult.R.styleable.SupplementView);
		name = ta.getString(0);
		ta.recycle();
	}

	public SupplementView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		paint = new Paint();
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				com.brarenia.yymadult.R.styleable.SupplementView);
		name = ta.getString(0);
		ta.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(list==null||list.size()==0){
			return;
		}
		// reset clears the text size and stroke width left over from the previous drawing.
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		canvas.drawLine(width / 10, height / 20, width / 10, height / 3, paint);
		canvas.drawLine(width / 10, height / 3, width * 9 / 10, height / 3,
				paint);

		paint.setTextSize(height / 40);
		paint.setColor(Color.parseColor("#008289"));
		canvas.drawText(name == null ? "" : name, width / 20, height / 20, paint);

		for (int z = 0; z < 6; z++) {
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(height / 300);
			canvas.drawPoint(width / 10, height / 3 - jiangeY / 2 - jiangeY * z,
					paint);
			paint.setTextSize(height / 50);
			canvas.drawText("" + z * 2, width / 10 - height * 3 / 100, height
					/ 3 - jiangeY / 2 - jiangeY * z + height / 100, paint);
		}

		for (int z = 0; z < 5; z++) {
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(height / 300);
			canvas.drawPoint(width / 10 + jiangeX / 2 + jiangeX * z, height / 3,
					paint);
			paint.setTextSize(height / 50);
			canvas.drawText(Utils.longToStringMD(getStringTime(z)), width / 10
					+ jiangeX / 2 - height / 40 + jiangeX * z, height / 3
					+ height / 50, paint);

			
		}

		float x = 0;
		float y = 0;
		
		for (int z = 0; z < listPoint.size(); z++) {
			paint.setColor(Color.parseColor("#0082C9"));
			paint.setStrokeWidth(height / 400);
			if (z == 0) {
				// 记录起点
				x = (float) listPoint.get(z).x;
				y = (float) listPoint.get(z).y;
			} else {
				// The segment into the last point uses the colour passed to initView, and other
				// segments use a fixed blue. Each point is drawn after its segment, so it sits on
				// top.
				if (z == listPoint.size() - 1) {
					paint.setColor(color);
				} else {
					paint.setColor(Color.parseColor("#0082C9"));
				}
				canvas.drawLine(listPoint.get(z).x, listPoint.get(z).y, x, y,
						paint);
				x = (float) listPoint.get(z).x;
				y = (float) listPoint.get(z).y;
			}
			// 画点
			paint.setColor(Color.BLUE);
			paint.setStrokeWidth(height / 250);
			canvas.drawPoint(listPoint.get(z).x, listPoint.get(z).y, paint);
		}

	}
}
