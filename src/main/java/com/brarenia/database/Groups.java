/*
 * Describes one group, stored by ORMLite and passed between components through Java serialization.
 * Identity rests on nid, and ordering rests on the numeric value of created.
 */
package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 社团实体
 * 
 * 
 */
public class Groups implements Serializable, Comparable<Groups> {

	public static final long serialVersionUID = 1L;
	@DatabaseField
	public String nid;
	@DatabaseField
	public String title;
	@DatabaseField
	public String desc;
	@DatabaseField
	public String name;
	@DatabaseField
	public String img_url;
	@DatabaseField
	public String created;
	/**
	 * Status and counts are kept as strings and start empty rather than null.
	 */
	@DatabaseField
	public String flag_status = "";
	@DatabaseField
	public String member_count = "";
	@DatabaseField
	public String topic_count = "";
	@DatabaseField
	public String groupindex = "";

	public Groups() {

	}

	public Groups(String nid, String title, String desc, String name,
			String img_url, String created, String flag_status,
			String member_count, String topic_count, String groupindex) {
		super();
		this.nid = nid;
		this.title = title;
		this.desc = desc;
		this.name = name;
		this.img_url = img_url;
		this.created = created;
		this.flag_status = flag_status;
		this.member_count = member_count;
		this.topic_count = topic_count;
		this.groupindex = groupindex;
	}

	@Override
	public int compareTo(Groups other) {
		// Sorts newest first. With created "100" here and "200" in other, the result is 100, so
		// this group sorts after the other. Both values must parse as longs.
		return (int) (Long.parseLong(other.created) - Long.parseLong(created));
	}

	@Override
	public boolean equals(Object o) {
		// Only nid decides equality, which matches hashCode below.
		Groups group = (Groups) o;
		return nid.equals(group.nid);
	}

	@Override
	public int hashCode() {
		return nid == null ? 0 : nid.hashCode();
	}

	@Override
	public String toString() {
		return "Groups [created=" + created + ", desc=" + desc
				+ ", flag_status=" + flag_status + ", img_url=" + img_url
				+ ", name=" + name + ", nid=" + nid + ", title=" + title + "]";
	}

}
