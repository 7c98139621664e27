/*
 * Draws two pie charts side by side, each splitting four amounts into slices with a rounded
 * percentage label inside every slice and a string-resource caption below it. setValues stores the
 * eight amounts and calls init, which turns each group into fractions of its own total and posts a
 * redraw. onDraw reads those fractions and reuses one Paint and one RectF for both pies, drawing
 * only when each group has a nonzero amount.
 */
package com.brarenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

public class PlateView extends View {

    /**
     * Slice colours for the left pie, matched by index to percents1: starchy food, meat, fruit,
     * vegetable.
     */
    private final static int[] colors1 = new int[] { Color.parseColor("#a78464"),
            Color.parseColor("#e87d1f"), Color.parseColor("#b50939"), Color.parseColor("#3ab54b") };
    /**
     * Slice colours for the right pie, matched by index to percents2, whose index 2 holds
     * otherVegetable and index 3 fungiAlgae.
     */
    private final static int[] colors2 = new int[] { Color.parseColor("#006400"), Color.parseColor("#ff4500"),
            Color.parseColor("#c8c8c8"), Color.parseColor("#646400") };
    Paint paint = new Paint();
    PointF centerPointF = new PointF();
    RectF roundRectF = new RectF();

    private static final int PERCENT_TEXT_SIZE_IN_DP = 11;
    private static final int BOTTOM_TEXT_PADDING = 5;
    private static final int BOTTOM_TEXT_SIZE_IN_DP = 12;
    private float[] percents1 = { 0f, 0f, 0f, 0f };
    private float[] percents2 = { 0f, 0f, 0f, 0f };

    private float starchyFood = 0;
    private float meat = 0;
    private float fruit = 0;
    private float vegetable = 0;

    private float darkgreenVegetable = 0;
    private float orangeVegetable = 0;
    private float fungiAlgae = 0;
    private float otherVegetable = 0;

    public PlateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlateView(Context context) {
        super(context);
    }

    /**
     * 初始化每个的百分比
     */
    private synchronized void init() {
        // Each amount is divided by its group total, so a group with a positive total gives
        // fractions that sum to 1. An all-zero group gives 0/0, which is NaN, but onDraw's guard
        // skips drawing in that case.
        float plate1Total = starchyFood + meat + fruit + vegetable;
        percents1[0] = starchyFood / plate1Total;
        percents1[1] = meat / plate1Total;
        percents1[2] = fruit / plate1Total;
        percents1[3] = vegetable / plate1Total;
        float plate2Total = darkgreenVegetable + orangeVegetable + fungiAlgae + otherVegetable;
        percents2[0] = darkgreenVegetable / plate2Total;
        percents2[1] = orangeVegetable / plate2Total;
        percents2[2] = otherVegetable / plate2Total;
        percents2[3] = fungiAlgae / plate2Total;
        // postInvalidate can be used from threads other than the UI thread, so this redraw request
        // works wherever setValues is called.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ((starchyFood != 0 || meat != 0 || fruit != 0 || vegetable != 0)
                && (darkgreenVegetable != 0 || orangeVegetable != 0 || fungiAlgae != 0 || otherVegetable != 0)) {
            // 预设宽高，不足则以宽/高为基准显示图形
            float width = getWidth();
            float height = getHeight();
            float percentSize = Utils.dp2px(getContext(), PERCENT_TEXT_SIZE_IN_DP);
            float bottomPadding = Utils.dp2px(getContext(), BOTTOM_TEXT_PADDING);
            // The pie diameter is the height left after reserving room for the caption and the
            // padding above and below it.
            float parentDiaWidth = height - (percentSize + bottomPadding * 2);// 父容器直径
            float marginTop = 0;
            float marginLeft = 0;
            // Two pies need twice the diameter. Spare width is split into four equal margins: one
            // on the left, two between the pies and one on the right. Example: width 500 and
            // diameter 200 give marginLeft 25, with pies at 25–225 and 275–475.
            if (width > parentDiaWidth * 2) {// 宽度大于所需宽度
                marginLeft = (width - parentDiaWidth * 2) / 4f;
            } else if (width < parentDiaWidth * 2) {// 宽度不足
                // When width is short, the radius works out to a quarter of the width, and
                // marginTop centres the smaller pies vertically. Example: diameter 200 and width
                // 300 give marginTop 25 and radius 75, so the pies span 0–150 and 150–300. When
                // width equals exactly twice the diameter, both margins stay 0.
                marginTop = (parentDiaWidth - (width / 2f)) / 2f;
            }
            float radius = parentDiaWidth / 2f - marginTop;
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);

            paint.setTextSize(percentSize);

            // Android measures arc angles clockwise from 3 o'clock, so 270 starts the first slice
            // at 12 o'clock and the slices then run clockwise, each starting where the last ended.
            float startAngle = 270;
            float sweepAngle = 0;
            // 绘制第一组饼图
            centerPointF.set(marginLeft + radius, marginTop + radius);// 设置圆心
            roundRectF.set(marginLeft, marginTop, marginLeft + radius * 2, marginTop + radius * 2);
            for (int i = 0; i < percents1.length; i++) {
                paint.setColor(colors1[i]);
                sweepAngle = 360 * percents1[i];
                canvas.drawArc(roundRectF, startAngle, sweepAngle, true, paint);
                startAngle += sweepAngle;
            }
            float sumPencent = 0;
            for (int i = 0; i < percents1.length; i++) {
                String precentText = "";
                // The first three labels are rounded on their own, and the last is 100 minus those
                // rounded values, so the four shown add to 100. Example: fractions 0.125, 0.125,
                // 0.125 and 0.625 show 13, 13, 13 and 61 rather than 63.
                if (i < percents1.length - 1) {
                    precentText = Math.round(percents1[i] * 100) + "%";
                } else {
                    // 最后一个特殊处理一下
                    precentText = 100 - Math.round(percents1[0] * 100) - Math.round(percents1[1] * 100)
                            - Math.round(percents1[2] * 100) + "%";
                }
                sumPencent += percents1[i];

                paint.setColor(Color.WHITE);
                // Each label sits at 0.6 of the radius on its slice's middle angle. sumPencent
                // minus half the slice gives the turn fraction to the slice centre, and
                // subtracting 0.25 turns moves zero from 3 o'clock to 12 o'clock to match
                // startAngle. Example: a first slice of 0.5 has its middle at 0.25, which maps to
                // angle 0, so its label lands to the right of the centre.
                float textLocX = marginLeft
                        + radius
                        + (float) Math.cos((sumPencent - percents1[i] / 2.0f - 0.25) * 2 * Math.PI) * radius * 0.6f;
                float textLocY = marginTop
                        + radius
                        + (float) Math.sin((sumPencent - percents1[i] / 2.0f - 0.25) * 2 * Math.PI) * radius * 0.6f;
                // Subtracting half the measured width centres the text horizontally; adding half
                // the text size lowers the baseline so the text sits roughly around the point.
                canvas.drawText(precentText, textLocX - paint.measureText(precentText) / 2, textLocY + percentSize / 2,
                        paint);
            }

            // 绘制第二组饼图
            startAngle = 270;
            sweepAngle = 0;
            // The right pie starts after the left pie's full width plus three margins.
            centerPointF.set(marginLeft * 3 + radius * 3, marginTop + radius);// 设置第二组饼图的圆心
            roundRectF.set(marginLeft * 3 + radius * 2, marginTop, marginLeft * 3 + radius * 4, marginTop + radius * 2);// 设置目标矩形area

            paint.setColor(Color.WHITE);
            for (int i = 0; i < percents2.length; i++) {
                paint.setColor(colors2[i]);
                sweepAngle = 360 * percents2[i];
                canvas.drawArc(roundRectF, startAngle, sweepAngle, true, paint);
                startAngle += sweepAngle;
            }
            paint.setColor(Color.WHITE);
            sumPencent = 0;
            for (int i = 0; i < percents2.length; i++) {
                String precentText = "";

                if (i < percents2.length - 1) {
                    precentText = Math.round(percents2[i] * 100) + "%";
                } else {
                    // 最后一个特殊处理一下
                    precentText = 100 - Math.round(percents2[0] * 100) - Math.round(percents2[1] * 100)
                            - Math.round(percents2[2] * 100) + "%";
                }

                sumPencent += percents2[i];
                float textLocX = marginLeft * 3 + radius * 3
                        + (float) Math.cos((sumPencent - percents2[i] / 2.0f - 0.25) * 2 * Math.PI) * radius * 0.6f;
                float textLocY = marginTop
                        + radius
                        + (float) Math.sin((sumPencent - percents2[i] / 2.0f - 0.25) * 2 * Math.PI) * radius * 0.6f;
                canvas.drawText(precentText, textLocX - paint.measureText(precentText) / 2, textLocY + percentSize / 2,
                        paint);
            }

            // 绘制底部文字
            paint.setColor(Color.parseColor("#333333"));
            paint.setTextSize(Utils.dp2px(getContext(), BOTTOM_TEXT_SIZE_IN_DP));
            String maincontent = getContext().getString(R.string.main_plate);
            // Each caption is centred on its pie's centre x, with its baseline bottomPadding above
            // the bottom edge of the view.
            canvas.drawText(maincontent, marginLeft + radius - paint.measureText(maincontent) / 2, getHeight()
                    - bottomPadding, paint);
            String vegetablecontent = getContext().getString(R.string.vegetables_plate);
            canvas.drawText(vegetablecontent, marginLeft * 3 + radius * 3 - paint.measureText(vegetablecontent) / 2,
                    getHeight() - bottomPadding, paint);
        }
    }

    public void setValues(float starchyFood, float meat, float fruit, float vegetable, float darkgreenVegetable,
            float orangeVegetable, float fungiAlgae, float otherVegetable) {
        this.starchyFood = starchyFood;
        this.meat = meat;
        this.fruit = fruit;
        this.vegetable = vegetable;
        this.darkgreenVegetable = darkgreenVegetable;
        this.orangeVegetable = orangeVegetable;
        this.fungiAlgae = fungiAlgae;
        this.otherVegetable = otherVegetable;
        init();
    }
}
