/*
 * Persists a chat contact whose name is the primary key, together with its alias, its picture and
 * the collection of Chat rows that point to it.
 */
package com.brarenia.database;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

public class Friend {
	public static final int BOTH = 0;
	public static final int STATE_SUBSCRIBING_IN = 1;
	public static final String NAME = "name";
	/**
	 * Because name is the id, saving another Friend with the same name writes to the same row.
	 */
	@DatabaseField(id = true)
	String name;
	@DatabaseField
	String alias;
	@DatabaseField
	String picture;

	/**
	 * ORMLite fills this from the Chat rows whose friend column holds this name; the constructor
	 * leaves it null.
	 */
	@ForeignCollectionField
	ForeignCollection<Chat> chats;

	public Friend() {
	}

	public Friend(String name, String alias, String picture) {
		this.name = name;
		this.alias = alias;
		this.picture = picture;
	}

	public String getAlias() {
		return alias;
	}

	public ForeignCollection<Chat> getChats() {
		return chats;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setChats(ForeignCollection<Chat> chats) {
		this.chats = chats;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

}
