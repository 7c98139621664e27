package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;

/**
 * A home page background picture.
 */
public class HomePageBg {
	@DatabaseField(generatedId = true)
	int id;
	@DatabaseField
	String img_url;
}
