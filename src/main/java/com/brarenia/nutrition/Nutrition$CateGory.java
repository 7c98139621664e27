/*
 * Holds a category's text and the subjects Nutrition.getData nests under it.
 */
package com.brarenia.nutrition;

import java.util.List;

/**
 * 小类
 */
public class Nutrition$CateGory {

	public String text;

	public List<Nutrition$Subject> subjects;

}
