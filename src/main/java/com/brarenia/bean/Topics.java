/*
 * Carries a topic or comment between screens, either as Serializable or through a Parcel, and
 * compares and orders topics for lists. The Parcel constructor reads the twelve string fields in
 * the order writeToParcel writes them, then comment_count, so the two must change together.
 * Equality and hashing use nid alone, while sorting uses created. nid must therefore be non-null,
 * and created must parse as a long wherever items are compared.
 */
package com.brarenia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 话题/评论. A group topic or a comment on a post. Comments use only nid, created, name, img_url
 * and body. share_type is "type;canbie". Two topics are equal when their nid matches; the natural
 * order is newest created (seconds) first.
 */
public class Topics implements Serializable, Parcelable, Comparable<Topics> {

	private static final long serialVersionUID = 1L;
	/**
	 * Android looks up this static field by name to rebuild a Topics from a Parcel.
	 */
	public static final Parcelable.Creator<Topics> CREATOR = new TopicsCreator();
	private String nid;
	private String title;
	private String created;
	private String name;
	private String img_url;
	private String groupid;
	private String groupname;
	private String body;
	private String share_flag;
	private String share_type;
	private String share_url;
	private String share_thumburl;
	public String comment_count;

	/**
	 * Leaves the four share_ fields and comment_count null. Parcel.writeString accepts null, so
	 * such a topic can still be parcelled.
	 */
	public Topics(String nid, String title, String created, String name,
			String img_url, String groupid, String groupname, String body) {
		this.nid = nid;
		this.title = title;
		this.created = created;
		this.name = name;
		this.img_url = img_url;
		this.groupid = groupid;
		this.groupname = groupname;
		this.body = body;
	}

	public Topics(String nid, String title, String created, String name,
			String img_url, String groupid, String groupname, String body,
			String share_flag, String share_type, String share_url,
			String share_thumburl) {
		this(nid, title, created, name, img_url, groupid, groupname, body);
		this.share_flag = share_flag;
		this.share_type = share_type;
		this.share_url = share_url;
		this.share_thumburl = share_thumburl;
	}

	Topics(Parcel in) {
		this(in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readString(), in.readString());
		// comment_count is not a constructor argument, so it is read last, matching its last place
		// in writeToParcel.
		comment_count = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(nid);
		dest.writeString(title);
		dest.writeString(created);
		dest.writeString(name);
		dest.writeString(img_url);
		dest.writeString(groupid);
		dest.writeString(groupname);
		dest.writeString(body);
		dest.writeString(share_flag);
		dest.writeString(share_type);
		dest.writeString(share_url);
		dest.writeString(share_thumburl);
		dest.writeString(comment_count);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int compareTo(Topics other) {
		long a = Long.parseLong(created);
		long b = Long.parseLong(other.created);
		// Reverses the numeric order: created "200" against "100" gives -1, so the newer topic
		// sorts first.
		return a < b ? 1 : (a == b ? 0 : -1);
	}

	@Override
	public boolean equals(Object o) {
		// Two topics with the same nid are equal even when their bodies or dates differ. hashCode
		// also uses nid alone, which keeps the two methods consistent.
		return o instanceof Topics && nid.equals(((Topics) o).nid);
	}

	@Override
	public int hashCode() {
		return nid.hashCode();
	}

	public String getNid() {
		return nid;
	}

	public String getTitle() {
		return title;
	}

	public String getCreated() {
		return created;
	}

	public String getName() {
		return name;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getGroupname() {
		return groupname;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getShare_flag() {
		return share_flag;
	}

	public String getShare_type() {
		return share_type;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getShare_thumburl() {
		return share_thumburl;
	}
}
