package com.brarenia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager that animates its pages while they scroll. With ZoomIn the page leaving shrinks to
 * 90% and the page coming in grows from 90% to full size. The adapter hands each page over through
 * setObjectForPosition so the pager can find it by position.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		ZoomIn
	}

	private static final float ZOOM_MIN = 0.9f;
	private final HashMap<Integer, View> pages = new HashMap<Integer, View>();
	private TransitionEffect effect;

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setObjectForPosition(View page, int position) {
		pages.put(position, page);
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (effect == TransitionEffect.ZoomIn) {
			zoom(pages.get(position), 1 - (1 - ZOOM_MIN) * offset);
			zoom(pages.get(position + 1), ZOOM_MIN + (1 - ZOOM_MIN) * offset);
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}

	private static void zoom(View page, float scale) {
		if (page != null) {
			page.setScaleX(scale);
			page.setScaleY(scale);
		}
	}
}
