/*
 * Holds a user's id, name, avatar URL and follow flag as public strings. The class is
 * Serializable, so instances can be written with Java serialization, and toString lists all four
 * fields.
 */
package com.brarenia.bean;

import java.io.Serializable;

/**
 * @model 用户信息封装类
 * 
 */
public class Users implements Serializable {
	// 关注标志
	public String follow;
	// 用户头像
	public String img_url;
	// 用户ID
	public String uid;
	// 用户名
	public String username;

	public Users() {
	}

	public Users(String uid, String username, String img_url, String follow) {
		super();
		this.uid = uid;
		this.username = username;
		this.img_url = img_url;
		this.follow = follow;
	}

	public String toString() {
		return "Users [follow=" + follow + ", img_url=" + img_url + ", uid="
				+ uid + ", username=" + username + "]";
	}
}
