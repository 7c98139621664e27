package com.brarenia.bean;

/**
 * 推送消息. One message from the server; the fields match the columns of the message table.
 * pushTime and pullTime are in milliseconds.
 */
public class Message {
	public int mid;
	public String title;
	public String content;
	public long pushTime;
	public long pullTime;
	public boolean isRead;
}
