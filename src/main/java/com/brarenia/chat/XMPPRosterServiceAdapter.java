package com.brarenia.chat;

import android.os.RemoteException;
import android.util.Log;

import com.brarenia.chat.service.IXMPPRosterService;
import com.brarenia.chat.service.XMPPService;

/**
 * Wraps the bound IXMPPRosterService for the screens. The calls whose failure a screen reports
 * pass RemoteException on; the others log it.
 */
public class XMPPRosterServiceAdapter {
	private static final String TAG = "XMPPRosterServiceAdapter";
	private final IXMPPRosterService rosterService;

	public XMPPRosterServiceAdapter(IXMPPRosterService rosterService) {
		this.rosterService = rosterService;
	}

	/** One of XMPPService.OFFLINE, CONNECTING and ONLINE. */
	public int getConnectionState() {
		try {
			return rosterService.getConnectionState();
		} catch (RemoteException e) {
			Log.e(TAG, "getConnectionState", e);
			return XMPPService.OFFLINE;
		}
	}

	public boolean isAuthenticated() {
		try {
			return rosterService.isAuthenticated();
		} catch (RemoteException e) {
			Log.e(TAG, "isAuthenticated", e);
			return false;
		}
	}

	/** Adds user (a jid such as "bob@localhost") to the roster and asks for a subscription. */
	public void addRosterItem(String user, String alias, String group) throws RemoteException {
		rosterService.addRosterItem(user, alias, group);
	}

	public void removeRosterItem(String user) {
		try {
			rosterService.removeRosterItem(user);
		} catch (RemoteException e) {
			Log.e(TAG, "removeRosterItem", e);
		}
	}

	/** Accepts the subscription request of user. */
	public void subscribedUser(String user) throws RemoteException {
		rosterService.subscribedUser(user);
	}

	public void sendMessage(String user, String message) throws RemoteException {
		rosterService.sendMessage(user, message);
	}
}
