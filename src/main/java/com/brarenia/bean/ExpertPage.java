/*
 * Plain holder for one consultation, filled field by field through its setters and read back
 * through its getters. It does no parsing or checking of its own, so any value may be null until
 * it is set.
 */
package com.brarenia.bean;

/**
 * One consultation on a doctor's page: the question (description, oc_ pictures), the answer
 * (comment, occ_ pictures) and the user who asked. All values are the text the server sent.
 */
public class ExpertPage {
	/**
	 * The consultation's id. Nothing here ties it to user_data_uid, which is the asker's own id.
	 */
	private String id;
	/**
	 * created and timestamp are kept as two separate strings, and neither is converted or compared
	 * with the other here.
	 */
	private String created;
	private String timestamp;
	private String status;
	private String description;
	private String comment;
	/**
	 * The oc_ pair and the occ_ pair are each set separately, so nothing here keeps a picture's
	 * two paths in step.
	 */
	private String oc_filepath;
	private String oc_thumbpath;
	private String occ_filepath;
	private String occ_thumbpath;
	/**
	 * Only these three user_data_ fields are held, so nothing else about the asker travels with a
	 * page.
	 */
	private String user_data_uid;
	private String user_data_username;
	private String user_data_user_pic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getOc_filepath() {
		return oc_filepath;
	}

	public void setOc_filepath(String oc_filepath) {
		this.oc_filepath = oc_filepath;
	}

	public void setOc_thumbpath(String oc_thumbpath) {
		this.oc_thumbpath = oc_thumbpath;
	}

	public void setOcc_filepath(String occ_filepath) {
		this.occ_filepath = occ_filepath;
	}

	public void setOcc_thumbpath(String occ_thumbpath) {
		this.occ_thumbpath = occ_thumbpath;
	}

	public String getUser_data_uid() {
		return user_data_uid;
	}

	public void setUser_data_uid(String user_data_uid) {
		this.user_data_uid = user_data_uid;
	}

	public String getUser_data_username() {
		return user_data_username;
	}

	public void setUser_data_username(String user_data_username) {
		this.user_data_username = user_data_username;
	}

	public String getUser_data_user_pic() {
		return user_data_user_pic;
	}

	public void setUser_data_user_pic(String user_data_user_pic) {
		this.user_data_user_pic = user_data_user_pic;
	}
}
