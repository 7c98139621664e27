/*
 * Maps a user account to an ORMLite table keyed by uid, holding a login name, password, doctor
 * flag, display name and picture, plus one linked child's uid, name and picture as plain columns
 * on the same row. The no-argument constructor is for ORMLite, and the full constructor sets every
 * field.
 */
package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;

/**
 * A User
 * 
 */
public class User {
	/**
	 * id = true means uid is supplied by the caller, not generated, and identifies the row.
	 */
	@DatabaseField(id = true)
	int uid;
	@DatabaseField
	String username;
	@DatabaseField
	String password;
	@DatabaseField
	boolean isDoctor;
	@DatabaseField
	String name;
	@DatabaseField
	String picture;
	/**
	 * childUid is a plain int column, not a foreign field, so ORMLite loads no child User from it.
	 */
	@DatabaseField
	int childUid;
	@DatabaseField
	String childName;
	@DatabaseField
	String childPicure;

	public User() {

	}

	public User(int uid, String username, String password, boolean isDoctor,
			String name, String picture, int childUid, String childName,
			String childPicure) {
		this.uid = uid;
		this.username = username;
		this.password = password;
		this.isDoctor = isDoctor;
		this.name = name;
		this.picture = picture;
		this.childUid = childUid;
		this.childName = childName;
		this.childPicure = childPicure;

	}
	public String getChildName() {
		return childName;
	}

	public String getChildPicure() {
		return childPicure;
	}

	public int getChildUid() {
		return childUid;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public String getPicture() {
		return picture;
	}

	public int getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public boolean isDoctor() {
		return isDoctor;
	}
	
	
	
	public void setChildName(String childName) {
		this.childName = childName;
	}

	public void setChildPicure(String childPicure) {
		this.childPicure = childPicure;
	}

	public void setChildUid(int childUid) {
		this.childUid = childUid;
	}

	/**
	 * The flag's accessors are isDoctor and setDoctor, and both work on the isDoctor field.
	 */
	public void setDoctor(boolean isDoctor) {
		this.isDoctor = isDoctor;
	}	

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
