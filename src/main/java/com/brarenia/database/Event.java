package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * 活动实体. The nid is the primary key. myAttend and myPublish mark the events that the user
 * joined or created, so the joined and mine lists can be read from the cache.
 */
public class Event {
	@DatabaseField(id = true)
	public int nid;
	@DatabaseField
	public String title;
	@DatabaseField
	public Date created;
	@DatabaseField
	public String startRiqi;
	@DatabaseField
	public String startShijian;
	@DatabaseField
	public String endRiqi;
	@DatabaseField
	public String endShijian;
	@DatabaseField
	public String location;
	@DatabaseField
	public String imgUrl;
	@DatabaseField
	public int flagStatus;
	@DatabaseField
	public String body;
	@DatabaseField
	public String username;
	@DatabaseField
	public String userPic;
	@DatabaseField
	public int uid;
	/**
	 * The participants as the JSON array text that the server sent.
	 */
	@DatabaseField
	public String users;
	@DatabaseField
	public boolean myAttend;
	@DatabaseField
	public boolean myPublish;

	public Event() {
	}

	public Event(int nid, String title, Date created, String startRiqi,
			String startShijian, String endRiqi, String endShijian,
			String location, String imgUrl, int flagStatus) {
		this.nid = nid;
		this.title = title;
		this.created = created;
		this.startRiqi = startRiqi;
		this.startShijian = startShijian;
		this.endRiqi = endRiqi;
		this.endShijian = endShijian;
		this.location = location;
		this.imgUrl = imgUrl;
		this.flagStatus = flagStatus;
	}
}
