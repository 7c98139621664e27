package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 微博/话题列表项. A weibo (pFlag "weibo") or a group topic (pFlag "og") cached per list page
 * (bbsindex). The p* fields describe the post, the m* fields the post it forwards. Two items are
 * equal when pFlag and pId match; the natural order is newest pCreated first.
 */
public class BBSItem implements Serializable, Comparable<BBSItem> {

	private static final long serialVersionUID = 1L;
	@DatabaseField(generatedId = true)
	int id;
	@DatabaseField
	public String bbsindex;
	@DatabaseField
	public String pFlag;
	@DatabaseField
	public String pId;
	@DatabaseField
	public String pCreated;
	@DatabaseField
	public String pTitle;
	@DatabaseField
	public String pBodyMessage;
	@DatabaseField
	public String pBodyPic;
	@DatabaseField
	public String pBodyThumbPic;
	@DatabaseField
	public String pUserId;
	@DatabaseField
	public String pUserName;
	@DatabaseField
	public String pUserHead;
	@DatabaseField
	public String pShareFlag;
	@DatabaseField
	public String pShareType;
	@DatabaseField
	public String pSharePic;
	@DatabaseField
	public String pShareThumbPic;
	@DatabaseField
	public String pGroupId;
	@DatabaseField
	public String pGroupName;
	@DatabaseField
	public String mForwardId;
	@DatabaseField
	public String mCreated;
	@DatabaseField
	public String mUserId;
	// "" until the lists fetch the forwarded post
	@DatabaseField
	public String mUserName = "";
	@DatabaseField
	public String mUserHead;
	@DatabaseField
	public String mBodyMessage;
	@DatabaseField
	public String mBodyPic;
	@DatabaseField
	public String mBodyThumbPic;
	@DatabaseField
	public String mShareFlag;
	@DatabaseField
	public String mShareType;
	@DatabaseField
	public String mSharePic;
	@DatabaseField
	public String mShareThumbPic;
	@DatabaseField
	public String forward_times;
	@DatabaseField
	public String comment_count;
	@DatabaseField
	public String another1;
	@DatabaseField
	public String another2;

	/**
	 * pCreated holds seconds as text, e.g. "1400000000"; a later post sorts first.
	 */
	@Override
	public int compareTo(BBSItem other) {
		long a = Long.parseLong(pCreated);
		long b = Long.parseLong(other.pCreated);
		return a < b ? 1 : (a == b ? 0 : -1);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BBSItem)) {
			return false;
		}
		BBSItem other = (BBSItem) o;
		return pFlag.equals(other.pFlag) && pId.equals(other.pId);
	}

	@Override
	public int hashCode() {
		return (pFlag + ";" + pId).hashCode();
	}
}
