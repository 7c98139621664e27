/*
 * Shows a tile with an icon above a title, both set from XML attributes. The icon image is looked
 * up by name through ImageUtil.getImageResource. setChecked switches between the checked and
 * unchecked icon names, and between a fixed title colour and a state-dependent colour list.
 */
package com.brarenia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarenia.util.ImageUtil;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

public class SquareButton extends RelativeLayout {

	/**
	 * Names of the unchecked and checked icon images, looked up again on every setChecked call.
	 */
	String mIconTitle;
	String mIconCheckedTitle;
	String mTitle;
	private boolean mChecked;

	ImageView mIconIv;
	TextView mTitleTv;

	public SquareButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Clickable so the tile takes touches and gets a pressed state.
		this.setClickable(true);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				com.brarenia.yymadult.R.styleable.SquareButton);
		mIconTitle = ta.getString(0);
		mIconCheckedTitle = ta.getString(1);
		mTitle = ta.getString(2);
		mChecked = ta.getBoolean(3, false);
		ta.recycle();

		int dp4 = Utils.dp2px(context, 4);
		setPadding(dp4, dp4, dp4, dp4);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundResource(R.drawable.square_button_bg_selector);

		mIconIv = new ImageView(context);
		mIconIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		layout.addView(mIconIv, Utils.dp2px(context, 25), Utils.dp2px(context, 25));

		mTitleTv = new TextView(context);
		mTitleTv.setGravity(Gravity.CENTER);
		mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mTitleTv.setText(mTitle);
		layout.addView(mTitleTv);

		// This call must come after mIconIv and mTitleTv exist, because setChecked writes to both.
		setChecked(mChecked);
		addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public String getIconTitle() {
		return mIconTitle;
	}

	public String getTitle() {
		return mTitle;
	}

	public boolean isChecked() {
		return mChecked;
	}

	public void setChecked(boolean checked) {
		mChecked = checked;
		if (checked) {
			mIconIv.setImageResource(ImageUtil.getImageResource(
					getContext(), mIconCheckedTitle));
			mTitleTv.setTextColor(getResources().getColor(
					R.color.square_button_font_pressed));
		} else {
			mIconIv.setImageResource(ImageUtil.getImageResource(
					getContext(), mIconTitle));
			// Unchecked text uses a colour state list, so its colour can follow pressed and other
			// states; checked text keeps one fixed colour.
			ColorStateList colors = getResources().getColorStateList(
					R.color.square_button_font_selector);
			mTitleTv.setTextColor(colors);
		}
	}

	public void setTitle(String title) {
		mTitle = title;
	}
}
