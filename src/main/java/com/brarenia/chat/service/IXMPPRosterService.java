package com.brarenia.chat.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The calls that screens make on the bound XMPPService, written in the form of an AIDL interface.
 * The service runs in the app's process, so asInterface hands back the service's own binder.
 */
public interface IXMPPRosterService extends IInterface {
	int getConnectionState() throws RemoteException;

	boolean isAuthenticated() throws RemoteException;

	void addRosterItem(String user, String alias, String group) throws RemoteException;

	void removeRosterItem(String user) throws RemoteException;

	void subscribedUser(String user) throws RemoteException;

	void sendMessage(String user, String message) throws RemoteException;

	abstract class Stub extends Binder implements IXMPPRosterService {
		private static final String DESCRIPTOR = "com.brarenia.chat.service.IXMPPRosterService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IXMPPRosterService asInterface(IBinder binder) {
			return binder == null ? null : (IXMPPRosterService) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
