package com.brarenia.consult;

import java.io.Serializable;

/**
 * 咨询. One question to a doctor with its answer (comment) and both people. created and changed
 * are in milliseconds.
 */
public class Consultation implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public long created;
	public long changed;
	public String description;
	public int status;
	public int q_status;
	public String comment;
	public String filepath;
	public Member user_data;
	public Member doctor_data;

	/**
	 * The user who asked or the doctor who answers. Title and location are a doctor's.
	 */
	public static class Member implements Serializable {

		private static final long serialVersionUID = 1L;
		public int uid;
		public String username;
		public String user_pic;
		public String user_title;
		public String user_location;
	}
}
