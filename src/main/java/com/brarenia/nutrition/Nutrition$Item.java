/*
 * One parsed item; its score counts toward its subject only when select is true.
 */
package com.brarenia.nutrition;

/**
 * 小项
 */
public class Nutrition$Item {
	public String id;

	public boolean select;

	public String text;

	public int score;
}
