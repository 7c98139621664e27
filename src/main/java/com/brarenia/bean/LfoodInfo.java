package com.brarenia.bean;

/**
 * 收藏的食物. A collected food: the collection id, the food nid, its name, picture
 * ("thumb;full") and the collection time in seconds.
 */
public class LfoodInfo {
	private String id;
	private String nid;
	private String food_name;
	private String picture;
	private String created;

	public LfoodInfo(String id, String nid, String food_name, String picture, String created) {
		this.id = id;
		this.nid = nid;
		this.food_name = food_name;
		this.picture = picture;
		this.created = created;
	}

	public String getId() {
		return id;
	}

	public String getNid() {
		return nid;
	}

	public String getFood_name() {
		return food_name;
	}

	public String getPicture() {
		return picture;
	}

	public String getCreated() {
		return created;
	}
}
