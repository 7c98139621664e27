package com.brarenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarenia.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Bar chart of dated values, one calendar month at a time. setBars shows the month of the latest
 * bar; showPrevious and showNext step one month within the months the bars span. Each bar of the
 * shown month gets its value above it and its day of month below it.
 */
public class BarGraph extends View {
	private static final int VALUE_COLOR = Color.parseColor("#0082C9");
	private static final int LARGER_VALUE_COLOR = Color.parseColor("#F08C3C");
	private final DecimalFormat format = new DecimalFormat("0.#");
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<Bar> bars = new ArrayList<Bar>();
	// Months as year * 12 + 0-based month: the shown one, and the first and last holding a bar.
	private int monthIndex;
	private int firstIndex;
	private int lastIndex;

	public BarGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(Utils.dp2px(context, 10));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setBars(List<Bar> bars) {
		this.bars = new ArrayList<Bar>(bars);
		Collections.sort(this.bars, new Comparator<Bar>() {
			@Override
			public int compare(Bar lhs, Bar rhs) {
				return lhs.getDate().compareTo(rhs.getDate());
			}
		});
		if (!this.bars.isEmpty()) {
			firstIndex = monthIndex(this.bars.get(0).getDate());
			lastIndex = monthIndex(this.bars.get(this.bars.size() - 1).getDate());
			monthIndex = lastIndex;
		}
		invalidate();
	}

	public void showPrevious() {
		if (monthIndex > firstIndex) {
			monthIndex--;
			invalidate();
		}
	}

	public void showNext() {
		if (monthIndex < lastIndex) {
			monthIndex++;
			invalidate();
		}
	}

	/** 0 while there are no bars. */
	public int getYear() {
		return bars.isEmpty() ? 0 : monthIndex / 12;
	}

	/** 1 to 12. */
	public int getMonth() {
		return monthIndex % 12 + 1;
	}

	private static int monthIndex(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		List<Bar> shown = new ArrayList<Bar>();
		float max = 0;
		for (Bar bar : bars) {
			if (monthIndex(bar.getDate()) == monthIndex) {
				shown.add(bar);
				max = Math.max(max, Math.max(bar.getValue(), bar.getLargerValue()));
			}
		}
		if (max <= 0) {
			max = 1;
		}
		float textSize = paint.getTextSize();
		float bottom = getHeight() - textSize * 2;
		// Room above the tallest bar for its label.
		float height = bottom - textSize * 2;
		paint.setColor(Color.GRAY);
		canvas.drawLine(0, bottom, getWidth(), bottom, paint);

		float slot = getWidth() / (float) Math.max(shown.size(), 1);
		float half = Math.min(slot / 4, textSize * 2);
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < shown.size(); i++) {
			Bar bar = shown.get(i);
			float x = slot * (i + 0.5f);
			float top = bottom - height * bar.getValue() / max;
			String label = format.format(bar.getValue());
			if (bar.getLargerValue() > 0) {
				float largerTop = bottom - height * bar.getLargerValue() / max;
				paint.setColor(LARGER_VALUE_COLOR);
				canvas.drawRect(x - half, largerTop, x + half, bottom, paint);
				top = Math.min(top, largerTop);
				label += "/" + format.format(bar.getLargerValue());
			}
			paint.setColor(VALUE_COLOR);
			canvas.drawRect(x - half, bottom - height * bar.getValue() / max, x + half, bottom, paint);

			paint.setColor(Color.DKGRAY);
			canvas.drawText(label, x, top - textSize / 3, paint);
			calendar.setTime(bar.getDate());
			canvas.drawText(calendar.get(Calendar.DAY_OF_MONTH) + "日", x, bottom + textSize * 1.5f, paint);
		}
	}
}
