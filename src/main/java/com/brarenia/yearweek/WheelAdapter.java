/*
 * Supplies the item count, each item's text, and the longest text length for sizing.
 */
package com.brarenia.yearweek;

/**
 * 滚轮的数据：条目数、每一项的文字和最长文字的字符数(用来定滚轮宽度)。
 */
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
