/*
 * Builds dialogs in the app's own style entirely in code: a white vertical panel with an optional
 * title bar, an optional scrolling message, an optional custom view and a row of cancel and
 * confirm buttons. Builder collects the parts and create hands them all to setContent in one call.
 * Picker subclasses call setContent from their own constructors instead. A button click first
 * calls its listener, if one is set, with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, and
 * then dismisses the dialog.
 */
package com.brarenia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarenia.yymadult.R;

/**
 * 应用统一样式的对话框：标题栏(图标和标题)、内容(消息或自定义视图)和底部的取消/确定按钮。
 * 用 Builder 像 AlertDialog.Builder 一样构建，界面用代码生成；点按钮先回调监听器再关闭。
 */
public class BrareniaDialog extends Dialog {

	/**
	 * theme is a style resource; Builder always passes R.style.dialog.
	 */
	public BrareniaDialog(Context context, int theme) {
		super(context, theme);
	}

	/** 生成对话框界面；icon 为 0、title/message/content/按钮文字为 null 的部分不显示 */
	void setContent(int icon, CharSequence title, CharSequence message, View content,
			CharSequence positiveText, final DialogInterface.OnClickListener positiveListener,
			CharSequence negativeText, final DialogInterface.OnClickListener negativeListener) {
		Context context = getContext();
		// 12 dp in pixels, used for every gap; for example, it is 36 px at density 3.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);
		// The panel is at least 24 × 12 = 288 dp wide, so a short message does not give a narrow
		// dialog.
		root.setMinimumWidth(pad * 24);

		// An icon alone still gets a title bar, and then title may be null for its text view.
		if (icon != 0 || title != null) {
			LinearLayout titleBar = new LinearLayout(context);
			titleBar.setGravity(Gravity.CENTER_VERTICAL);
			if (icon != 0) {
				ImageView iconIv = new ImageView(context);
				iconIv.setImageResource(icon);
				iconIv.setPadding(0, 0, pad, 0);
				titleBar.addView(iconIv);
			}
			TextView titleTv = new TextView(context);
			titleTv.setText(title);
			titleTv.setTextColor(0xFF222222);
			titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			titleBar.addView(titleTv);
			root.addView(titleBar);
		}
		if (message != null) {
			TextView messageTv = new TextView(context);
			messageTv.setText(message);
			messageTv.setTextColor(0xFF555555);
			messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			messageTv.setPadding(0, pad, 0, pad);
			ScrollView scroll = new ScrollView(context);
			scroll.addView(messageTv);
			// Weight 1 gives the message the leftover height, so a long message scrolls inside the
			// dialog rather than pushing the buttons off screen.
			root.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		}
		if (content != null) {
			root.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		if (positiveText != null || negativeText != null) {
			LinearLayout buttons = new LinearLayout(context);
			// The negative button is added first, so cancel sits on the left and confirm on the
			// right.
			addButton(buttons, negativeText, negativeListener, BUTTON_NEGATIVE);
			addButton(buttons, positiveText, positiveListener, BUTTON_POSITIVE);
			root.addView(buttons, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		setContentView(root);
	}

	/**
	 * A null text leaves that button out; with one button, it takes the whole row.
	 */
	private void addButton(LinearLayout buttons, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
		if (text == null) return;
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is optional; a null listener makes the button just close the
				// dialog.
				if (listener != null) {
					listener.onClick(BrareniaDialog.this, which);
				}
				// dismiss runs after the listener, so the listener still sees the dialog showing.
				dismiss();
			}
		});
		// Zero width with weight 1 splits the row evenly between the buttons.
		buttons.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	/**
	 * Holds the parts until create. Each setter replaces the earlier value, so the last call wins.
	 */
	public static class Builder {
		private final Context mContext;
		private int mIcon;
		private CharSequence mTitle;
		private CharSequence mMessage;
		private View mView;
		private CharSequence mPositiveText;
		private DialogInterface.OnClickListener mPositiveListener;
		private CharSequence mNegativeText;
		private DialogInterface.OnClickListener mNegativeListener;
		/**
		 * Back and outside touches close the dialog unless setCancelable(false) is called.
		 */
		private boolean mCancelable = true;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setIcon(int iconId) {
			mIcon = iconId;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			mTitle = title;
			return this;
		}

		/**
		 * The resource text is looked up at once through the builder's context.
		 */
		public Builder setTitle(int titleId) {
			return setTitle(mContext.getText(titleId));
		}

		public Builder setMessage(CharSequence message) {
			mMessage = message;
			return this;
		}

		public Builder setView(View view) {
			mView = view;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			mPositiveText = text;
			mPositiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(mContext.getText(textId), listener);
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			mNegativeText = text;
			mNegativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(mContext.getText(textId), listener);
		}

		public Builder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		public BrareniaDialog create() {
			BrareniaDialog dialog = new BrareniaDialog(mContext, R.style.dialog);
			dialog.setContent(mIcon, mTitle, mMessage, mView, mPositiveText, mPositiveListener, mNegativeText, mNegativeListener);
			// Applied after the view is built; it only governs cancelling, not the button clicks.
			dialog.setCancelable(mCancelable);
			return dialog;
		}

		public BrareniaDialog show() {
			BrareniaDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
