package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;

/**
 * A stored value under a string key.
 */
public class SimpleData {
	@DatabaseField(id = true)
	String key;
	@DatabaseField
	String value;
}
