/*
 * Persists one chat message as an ORMLite row that belongs to a Friend through a foreign key. The
 * string constants repeat the column names of the annotated fields so that queries can refer to
 * them. ORMLite builds instances through the no-argument constructor and fills the package-visible
 * fields.
 */
package com.brarenia.database;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

public class Chat {
	/**
	 * Value for deliveryState; no other delivery-state constant is declared in this class.
	 */
	public static final int STATE_SENT = 0x01;
	public static final String ID = "id";
	public static final String FROM_ME = "fromMe";
	public static final String MESSAGE = "message";
	public static final String NAME = "name";
	public static final String DATE = "date";
	public static final String SHARED = "shared";
	public static final String DELIVERY_STATE = "deliveryState";
	public static final String PACKET_ID = "packetId";
	/**
	 * The database assigns this when the row is created, so a new Chat keeps 0 until it is saved.
	 */
	@DatabaseField(generatedId = true)
	int id;
	/**
	 * Only the friend's key is stored in this row; foreignAutoRefresh makes ORMLite load the rest
	 * of the Friend whenever a Chat is read.
	 */
	@DatabaseField(foreign = true,foreignAutoRefresh=true)
	Friend friend;
	@DatabaseField
	boolean fromMe;
	@DatabaseField
	String message;
	@DatabaseField
	Date date;
	@DatabaseField
	boolean shared;
	@DatabaseField
	int deliveryState;

	@DatabaseField
	String packetId;

	public Chat() {
	}

	public Chat(Friend friend, Date date, boolean fromMe, String message,
			boolean shared, int deliveryState, String packetId) {
		this.friend = friend;
		this.date = date;
		this.fromMe = fromMe;
		this.message = message;
		this.shared = shared;
		this.deliveryState = deliveryState;
		this.packetId = packetId;
	}

	public Date getDate() {
		return date;
	}

	public int getDeliveryState() {
		return deliveryState;
	}

	public Friend getFriend() {
		return friend;
	}

	public int getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public String getPacketId() {
		return packetId;
	}

	public boolean isFromMe() {
		return fromMe;
	}

	public boolean isShared() {
		return shared;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDeliveryState(int deliveryState) {
		this.deliveryState = deliveryState;
	}

	public void setFriend(Friend friend) {
		this.friend = friend;
	}

	public void setFromMe(boolean fromMe) {
		this.fromMe = fromMe;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public void setShared(boolean shared) {
		this.shared = shared;
	}

}
