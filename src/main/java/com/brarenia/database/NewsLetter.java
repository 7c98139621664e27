/*
 * A news item stored by ORMLite, identified by nid in equals and hashCode and ordered by its time
 * value.
 */
package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;

/**
 * 新闻通知首页
 * 
 * 
 */
public class NewsLetter implements Comparable<NewsLetter> {
	@DatabaseField
	public int nid;
	@DatabaseField
	public String comment_count;
	@DatabaseField
	public String title;
	@DatabaseField
	public String img_url;
	@DatabaseField
	public long time;
	@DatabaseField
	public String newstype;

	/**
	 * No-argument constructor that ORMLite uses to create instances when reading rows.
	 */
	public NewsLetter() {

	}

	public NewsLetter(int nid, String comment_count, String title,
			String img_url, long time, String newstype) {
		super();
		this.nid = nid;
		this.comment_count = comment_count;
		this.title = title;
		this.img_url = img_url;
		this.time = time;
		this.newstype = newstype;
	}

	@Override
	public int compareTo(NewsLetter other) {
		// Sorts ascending by time without subtraction, so nothing can overflow: a time of 5
		// against 9 gives -1, which puts this item first.
		return time < other.time ? -1 : (time == other.time ? 0 : 1);
	}

	@Override
	public boolean equals(Object o) {
		// Any object that is not a NewsLetter, including null, is unequal. Two items with the same
		// nid are equal even if their title or time differ.
		if (o instanceof NewsLetter) {
			return nid == ((NewsLetter) o).nid;
		}
		return false;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getNewstype() {
		return newstype;
	}

	public int getNid() {
		return nid;
	}

	public long getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int hashCode() {
		// Returning nid itself keeps hashCode consistent with equals, because equal items share
		// the same nid.
		return nid;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setNewstype(String newstype) {
		this.newstype = newstype;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
