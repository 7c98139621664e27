/*
 * Builds a horizontal row holding a checkbox, a title-over-content text column and an icon,
 * filling them from XML attributes. The checked flag lives in this view, and setChecked copies it
 * into the checkbox and swaps the row background. State therefore changes through setChecked, not
 * through the box itself.
 */
package com.brarenia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

/**
 * 运动选择的按钮
 */
public class SportSelectButton extends LinearLayout {

    /**
     * Backs isChecked; the checkbox only mirrors this value.
     */
    private boolean checked;

    private CheckBox checkBox;
    private TextView titleTv;
    private TextView contentTv;
    private ImageView iconIv;

    /**
     * init, which creates the child views every getter and setter uses, runs only from the
     * two-argument constructor.
     */
    public SportSelectButton(Context context) {
        super(context);
    }

    public SportSelectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setGravity(Gravity.CENTER_VERTICAL);
        Context context = getContext();
        checkBox = new CheckBox(context);
        // The box is not clickable, so taps cannot toggle it on its own and it cannot drift away
        // from checked.
        checkBox.setClickable(false);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(0, 0, Utils.dp2px(context, 20), 0);
        addView(checkBox, layoutParam);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // A width of zero with weight 1 gives the text column all the width left between the
        // checkbox and the icon.
        LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParam1.weight = 1;
        addView(linearLayout, layoutParam1);
        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTextColor(getResources().getColor(R.color.font_black));
        linearLayout.addView(titleTv);
        contentTv = new TextView(context);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        contentTv.setTextColor(getResources().getColor(R.color.font_black));
        linearLayout.addView(contentTv);

        iconIv = new ImageView(context);
        addView(iconIv);

        // Attributes are read by index, so indices 0–3 follow the order of the SportSelectButton
        // styleable: checked, title, content, icon. A missing title or content yields null. A
        // missing icon returns the -1 default, and the image stays empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.brarenia.yymadult.R.styleable.SportSelectButton);
        setChecked(ta.getBoolean(0, false));
        setTitle(ta.getString(1));
        setContent(ta.getString(2));
        int icon = ta.getResourceId(3, -1);
        if (icon != -1) {
            setIcon(icon);
        }
        // This must come after the last read from the TypedArray.
        ta.recycle();
    }

    public String getContent() {
        return contentTv.getText().toString();
    }

    public String getTitle() {
        return titleTv.getText().toString();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundResource(checked ? R.drawable.checkable_layout_checked : R.drawable.checkable_layout);
        checkBox.setChecked(checked);
    }

    public void setContent(String text) {
        contentTv.setText(text);
    }

    public void setIcon(int iconRes) {
        iconIv.setImageResource(iconRes);
    }

    public void setTitle(String text) {
        titleTv.setText(text);
    }
}
