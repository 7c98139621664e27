/*
 * Data about one doctor, filled through setters and read back through getters. Because it is
 * Serializable, it can be put in an Intent whole and read out on the next screen.
 */
package com.brarenia.bean;

import java.io.Serializable;

/**
 * 专家. A doctor in the expert list; passed to the doctor's page as the "expert" extra.
 */
public class ExpertUser implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java serialization from rejecting a stream after compatible
	 * changes to the fields.
	 */
	private static final long serialVersionUID = 1L;
	private String uid;
	private String username;
	private String user_pic;
	private String title;
	/**
	 * institute, organization and occupation are three separate strings with no link between them
	 * here.
	 */
	private String institute;
	private String organization;
	private String occupation;
	private String speciality;
	/**
	 * The count is kept as the server's text, so callers that need a number must parse it.
	 */
	private String comment_count;
	private String another;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUser_pic() {
		return user_pic;
	}

	public void setUser_pic(String user_pic) {
		this.user_pic = user_pic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInstitute() {
		return institute;
	}

	public void setInstitute(String institute) {
		this.institute = institute;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setAnother(String another) {
		this.another = another;
	}
}
