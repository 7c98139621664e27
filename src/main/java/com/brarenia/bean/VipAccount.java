package com.brarenia.bean;

/**
 * 会员卡. One membership card of the user, as the server sent it.
 */
public class VipAccount {
	public String code;
	public String status;
	public String time;
	public String unit;
	public String use_time;
	public String type;
}
