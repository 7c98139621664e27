/*
 * Named subject holding its items; calculateScore resets and accumulates totleScore.
 */
package com.brarenia.nutrition;

import java.util.List;

/**
 * 大项
 */
public class Nutrition$Subject {

	public String name;

	public String text;

	public List<Nutrition$Item> items;

	public int totleScore;
}
