package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;

/**
 * A pending friend request, keyed by the requesting user's name as Friend is.
 */
public class FriendRequest {
	@DatabaseField(id = true)
	String name;
}
