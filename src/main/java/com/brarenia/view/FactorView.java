/*
 * Plots BMI values parsed from FactorData strings against their dates as a line chart in the top
 * half of the given height. initView must be called first. It derives spacing from the size, a y
 * scale from the lowest and highest BMI and an x scale from the day span between the first and
 * last entries, then precomputes every point into listPoint. onDraw draws the axes, sixteen y
 * ticks labelled on every second one, the x date ticks, and the points joined in list order. With
 * a null or empty list, onDraw draws nothing.
 */
package com.brarenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.brarenia.bean.FactorData;
import com.brarenia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FactorView extends View {
	private Paint paint = null;
	Point point = null;
	private List<FactorData> listData = null;
	private int initDay = 0;
	private FactorData last = null;
	private FactorData first = null;
	private List<Point> listPoint = null;
	private Point cachePoint = null;
	private long averageDay = 0;
	private float highWeight = 0.0f;
	private float lowWeight = 0.0f;
	private int aveWeight = 0;
	private int initWeight = 0;
	private int width = 0;
	private int height = 0;
	private int textSizeSmall = 0;
	private int textSizeBig = 0;
	private float POINT_BIG;
	private float POINT_SMALL;
	private float jiangex = 0;
	private float jiangey = 0;
	private String heightName;
	private String widthName;

	public FactorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();

	}

	public FactorView(Context context) {
		super(context);
		paint = new Paint();
	}

	public FactorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	}

	/**
	 * Starts from 0, so an empty list or all-negative values return 0. Any getBmi string that does
	 * not parse throws NumberFormatException.
	 */
	private float getHighBmi(List<FactorData> listData) {
		float bmi = 0F;
		int count = listData.size();
		for (int i = 0; i < count; i++) {

			float b = Float.parseFloat(listData.get(i).getBmi());

			if (bmi < b) {
				bmi = b;
			}

		}

		return bmi;
	}

	private float getLowBmi(List<FactorData> listData) {
		// Seeds from the first entry, so the list must be non-empty; initView checks this first.
		float bmi = Float.parseFloat(listData.get(0).getBmi());
		int count = listData.size();
		for (int i = 0; i < count; i++) {
			float b = Float.parseFloat(listData.get(i).getBmi());
			if (bmi > b) {
				bmi = b;
			}

		}

		return bmi;
	}

	private Point getPoint(int index) {
		int x = 0;
		int y = 0;
		FactorData f = listData.get(index);
		float bmi = Float.parseFloat((f.getBmi()));
		// The baseline is height - 50, and aveWeight BMI units span two ticks (2 * jiangey). With
		// initWeight 16 and aveWeight 2, a BMI of 18.2 sits 2.2 * jiangey above the baseline.
		y = (int) ((height - 50) - (bmi - initWeight) * (jiangey * 2) / aveWeight);
		// Scales this entry's Utils.getDay distance from first by initDay across four intervals
		// starting at x = 100, so the last entry lands at 100 + 4 * jiangex.
		x = (int) ((int) (Utils.getDay(Utils.longToString(f.getRiqi()), Utils.longToString(first.getRiqi())) / (float) initDay * 4 * jiangex + 100));
		// A single entry or a zero span has no usable ratio, so the point is pinned to x = 100.
		x = listData.size() == 1 || initDay == 0 ? 100 : x;

		return new Point(x, y);
	}

	public void initView(int w, int h, List<FactorData> listData, String heightName, String widthName) {
		this.width = w;
		this.height = h / 2;

		this.textSizeSmall = this.width / 40;
		this.textSizeBig = this.width / 40 + 3;
		// Sixteen y intervals fill the space between the 70 px top and the baseline. Four x
		// intervals run from x = 100 to 30 px short of the x axis end.
		jiangey = (height - 120) / 16f;
		jiangex = ((width - 130 - textSizeBig * 3) / 4f);
		// Integer division means a width of 1080 gives 11 and 9.
		POINT_BIG = this.width / 100 + 1;
		POINT_SMALL = this.width / 100 - 1;
		this.listData = listData;
		if (this.listData == null || this.listData.size() == 0) {
			return;
		}

		last = this.listData.get(listData.size() - 1);
		first = this.listData.get(0);
		highWeight = getHighBmi(listData);
		lowWeight = getLowBmi(listData);

		// For BMI 18.2 to 27.4, (int)9.2 / 5 + 1 = 2 and initWeight is 18 - 2 = 16, so the labels
		// run 16, 18, … 30. The +1 keeps the divisor in getPoint at least 1.
		aveWeight = ((int) (highWeight - lowWeight)) / 5 + 1;
		initWeight = (int) lowWeight - aveWeight;

		initDay = Utils.getDay(Utils.longToString(last.getRiqi()), Utils.longToString(first.getRiqi()));
		// A quarter of the span as days * 24 * 3600; onDraw adds multiples of it to the raw riqi
		// value to make the middle x labels.
		averageDay = initDay * 24 * 3600 / 4;
		listPoint = new ArrayList<Point>();
		int count = this.listData.size();
		for (int i = 0; i < count; i++) {

			listPoint.add(getPoint(i));
		}
		this.heightName = heightName;
		this.widthName = widthName;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (listData == null || listData.size() == 0) {
			return;
		}
		// 重置画笔
		paint.reset();
		// 画坐标轴的线
		paint.setColor(Color.DKGRAY);
		paint.setAntiAlias(true);
		canvas.drawLine(50, height - 50, width - textSizeBig * 3, height - 50, paint);
		canvas.drawLine(50, 70, 50, height - 50, paint);

		// 在y轴画点画字
		paint.setTextSize(textSizeSmall);// 设置字体大小
		// On even ticks the label initWeight + aveWeight * i / 2 divides exactly, because i is
		// even.
		for (int i = 0; i < 16; i++) {
			if (i % 2 == 0) {
				paint.setColor(Color.DKGRAY);
				canvas.drawText("" + (initWeight + aveWeight * i / 2), 20, height + textSizeSmall / 2 - 50 - i * jiangey, paint);
				paint.setStrokeWidth(POINT_BIG);
				canvas.drawPoint(50, height - 50 - i * jiangey, paint);
			} else {
				paint.setColor(Color.DKGRAY);
				paint.setStrokeWidth(POINT_SMALL);
				canvas.drawPoint(50, height - 50 - i * jiangey, paint);
			}

		}

		paint.setTextSize(textSizeBig);
		canvas.drawText(heightName, 30, 40, paint);
		paint.setColor(Color.BLACK);
		canvas.drawText("日期", width - textSizeBig * 3, height - 50, paint);

		/**
		 * 在x轴上画点
		 */

		paint.setStrokeWidth(POINT_BIG);
		canvas.drawPoint(100, height - 50, paint);

		// The first date sits under x = 100. The other four ticks and labels appear only when
		// there is more than one entry.
		canvas.drawText(Utils.longToString("" + Long.parseLong(first.getRiqi())), (100 - textSizeBig * 2), height - 50 + textSizeBig + 3, paint);
		if (listData.size() != 1) {
			canvas.drawPoint(100 + jiangex, height - 50, paint);
			canvas.drawPoint(100 + jiangex * 2, height - 50, paint);
			canvas.drawPoint(100 + jiangex * 3, height - 50, paint);
			canvas.drawPoint(100 + jiangex * 4, height - 50, paint);

			canvas.drawText(Utils.longToString("" + (Long.parseLong(first.getRiqi()) + averageDay)), (100 - textSizeBig * 2) + (float) jiangex, height - 50 + textSizeBig + 3, paint);
			canvas.drawText(Utils.longToString("" + (Long.parseLong(first.getRiqi()) + 2 * averageDay)), (100 - textSizeBig * 2) + (float) jiangex * 2, height - 50 + textSizeBig + 3, paint);
			canvas.drawText(Utils.longToString("" + (Long.parseLong(first.getRiqi()) + 3 * averageDay)), (100 - textSizeBig * 2) + (float) jiangex * 3, height - 50 + textSizeBig + 3, paint);
			canvas.drawText(Utils.longToString("" + Long.parseLong(last.getRiqi())), (100 - textSizeBig * 2) + (float) jiangex * 4, height - 50 + textSizeBig + 3, paint);
		}

		int count = listPoint.size();
		// cachePoint holds the previous point, so each later point is joined to its predecessor.
		for (int i = 0; i < count; i++) {
			point = listPoint.get(i);
			paint.setColor(Color.parseColor("#0082C9"));
			paint.setStrokeWidth(width / 100);
			canvas.drawPoint(point.x, point.y, paint);
			if (i != 0 && listData.size() > 1) {
				paint.setStrokeWidth(width / 200);
				canvas.drawLine(cachePoint.x, cachePoint.y, point.x, point.y, paint);
				cachePoint = listPoint.get(i);
			} else {
				cachePoint = listPoint.get(i);
			}
		}

	}

}
