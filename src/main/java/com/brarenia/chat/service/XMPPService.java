/*
 * Runs one Smack TCP connection for the app's chat and exposes it to screens through the binder.
 * onCreate builds the connection, the roster listener and both stanza listeners before a
 * background thread connects and logs in, so they already exist when the first roster push or
 * stanza arrives. Roster changes rewrite the provider and Friend rows through syncRoster, and
 * incoming subscribe presences go through onSubscribe. Chat messages, sent or received, become
 * Chat rows through saveChat. syncRoster and onSubscribe are synchronized on the service, so
 * listener threads and the login thread cannot interleave their provider writes.
 */
package com.brarenia.chat.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.chat.data.RosterProvider;
import com.brarenia.database.Chat;
import com.brarenia.database.Friend;
import com.brarenia.engine.NetEngine;
import com.brarenia.sqlite.DBHelper;
import com.brarenia.yymadult.R;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.filter.PresenceTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.util.XmppStringUtils;

import java.util.Collection;
import java.util.Date;

/**
 * Keeps the user's chat session: logs in with the stored account (AppConfig username and
 * password) to the chat server named by the settings chat_host and chat_port, mirrors the roster
 * and the subscription requests received into RosterProvider and the roster entries into the
 * Friend table, and stores every chat message sent or received as a Chat row, announcing it with
 * the local broadcast ACTION_CHAT.
 */
public class XMPPService extends Service {
	private static final String TAG = "XMPPService";
	public static final int OFFLINE = 0;
	public static final int CONNECTING = 1;
	/**
	 * These are the three values getConnectionState returns. ONLINE wins over CONNECTING whenever
	 * the connection is authenticated.
	 */
	public static final int ONLINE = 2;
	/** Sent after a chat message was stored; extra "name" is the other user's name. */
	public static final String ACTION_CHAT = "com.brarenia.chat.ACTION_CHAT";
	/** The roster group that holds the subscription requests received. */
	static final String SUBSCRIBE_IN = "brarenia_subscribe_in";

	XMPPTCPConnection connection;
	Roster roster;
	DBHelper helper;
	/**
	 * True from just before the login thread starts until it ends, whether login succeeded or
	 * failed. It is volatile because binder calls read it on other threads.
	 */
	volatile boolean connecting;

	private final IXMPPRosterService.Stub binder = new IXMPPRosterService.Stub() {
		@Override
		public int getConnectionState() {
			// Example: while connect().login() runs, isAuthenticated is false and connecting is
			// true, giving CONNECTING. After a failed login both are false, giving OFFLINE.
			return connection.isAuthenticated() ? ONLINE : connecting ? CONNECTING : OFFLINE;
		}

		@Override
		public boolean isAuthenticated() {
			return connection.isAuthenticated();
		}

		@Override
		public void addRosterItem(String user, String alias, String group) throws RemoteException {
			try {
				// Adds the bare JID to the roster under the one given group and asks that user for
				// a presence subscription. Any failure, including a malformed JID, reaches the
				// caller as a RemoteException that carries only the exception's text.
				roster.createItemAndRequestSubscription(JidCreate.bareFrom(user), alias,
						new String[] { group });
			} catch (Exception e) {
				throw new RemoteException(e.toString());
			}
		}

		@Override
		public void removeRosterItem(String user) throws RemoteException {
			try {
				// getEntry returns null for a JID not in the roster. Whatever removeEntry then
				// throws is wrapped like any other failure.
				roster.removeEntry(roster.getEntry(JidCreate.bareFrom(user)));
			} catch (Exception e) {
				throw new RemoteException(e.toString());
			}
		}

		@Override
		public void subscribedUser(String user) throws RemoteException {
			try {
				sendPresence(Presence.Type.subscribed, JidCreate.bareFrom(user));
			} catch (Exception e) {
				throw new RemoteException(e.toString());
			}
			// The row is marked accepted (status_mode 1) only after the subscribed presence was
			// sent. If sending throws, the row keeps status_mode 0.
			ContentValues values = new ContentValues();
			values.put("status_mode", 1);
			// Matches the row onSubscribe wrote from a bare JID, so user must be bare JID text
			// such as "user1@host", without a resource.
			getContentResolver().update(RosterProvider.CONTENT_URI, values,
					"jid = ? and roster_group = ?", new String[] { user, SUBSCRIBE_IN });
		}

		@Override
		public void sendMessage(String user, String text) throws RemoteException {
			try {
				Message message = connection.getStanzaFactory().buildMessageStanza()
						.to(JidCreate.entityBareFrom(user)).ofType(Message.Type.chat)
						.setBody(text).build();
				connection.sendStanza(message);
				// Stored only after sendStanza returned, together with the stanza id. A failed
				// send stores nothing.
				saveChat(user, true, text, message.getStanzaId());
			} catch (Exception e) {
				throw new RemoteException(e.toString());
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		helper = OpenHelperManager.getHelper(this, DBHelper.class);
		AppConfig config = App.getAppConfig();
		try {
			connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
					.setXmppDomain(NetEngine.CHAT_HOST_NAME)
					.setHost(getString(R.string.chat_host))
					.setPort(Integer.parseInt(getString(R.string.chat_port)))
					.setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
					.setUsernameAndPassword(config.getUsername(), config.getPassword()).build());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// There is one Roster per connection. Taking it and registering the listener before login
		// lets the listener see the roster the server sends at login.
		roster = Roster.getInstanceFor(connection);
		// Requests are answered by the user on the subscribe screen.
		roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
		roster.addRosterListener(new RosterListener() {
			public void entriesAdded(Collection<Jid> addresses) {
				syncRoster();
			}

			public void entriesUpdated(Collection<Jid> addresses) {
				syncRoster();
			}

			public void entriesDeleted(Collection<Jid> addresses) {
				for (Jid jid : addresses)
					helper.getFriendDao().deleteById(jid.getLocalpartOrNull().toString());
				// The sync also drops the deleted entry's provider row, since syncRoster rewrites
				// every non-request row.
				syncRoster();
			}

			public void presenceChanged(Presence presence) {
				syncRoster();
			}
		});
		// The filter passes only chat-type messages that carry a body, which is why the cast to
		// Message holds.
		connection.addAsyncStanzaListener(new StanzaListener() {
			public void processStanza(Stanza stanza) {
				Message message = (Message) stanza;
				// Stored under the sender's bare JID, so messages from any resource of one user
				// land on the same Friend name.
				saveChat(message.getFrom().asBareJid().toString(), false, message.getBody(),
						message.getStanzaId());
			}
		}, new AndFilter(MessageTypeFilter.CHAT, MessageWithBodiesFilter.INSTANCE));
		connection.addAsyncStanzaListener(new StanzaListener() {
			public void processStanza(Stanza stanza) throws NotConnectedException,
					InterruptedException {
				// Only subscribe presences reach this listener.
				onSubscribe(stanza.getFrom().asBareJid());
			}
		}, PresenceTypeFilter.SUBSCRIBE);
		// Set before the thread starts, so a screen that binds at once sees CONNECTING rather than
		// OFFLINE.
		connecting = true;
		new Thread() {
			public void run() {
				try {
					connection.connect().login();
					// Fills the provider and the Friend table once, right after login.
					syncRoster();
				} catch (Exception e) {
					// A failure is only logged. The service keeps running with the connection
					// unauthenticated, and nothing here retries.
					Log.e(TAG, "login failed", e);
				}
				connecting = false;
			}
		}.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// disconnect does network I/O, so it runs off the main thread together with the helper
		// release.
		new Thread() {
			public void run() {
				connection.disconnect();
				// Balances the getHelper call in onCreate.
				OpenHelperManager.releaseHelper();
			}
		}.start();
	}

	void sendPresence(Presence.Type type, BareJid to) throws NotConnectedException,
			InterruptedException {
		connection.sendStanza(connection.getStanzaFactory().buildPresenceStanza().ofType(type)
				.to(to).build());
	}

	/** Rewrites the provider's roster rows (not the requests) and the Friend rows from the roster. */
	synchronized void syncRoster() {
		ContentResolver resolver = getContentResolver();
		// Deletes every row outside SUBSCRIBE_IN, so requests survive, then inserts one row per
		// current entry. Because the method is synchronized, two calls never interleave their
		// delete and inserts.
		resolver.delete(RosterProvider.CONTENT_URI, "roster_group != ?", new String[] { SUBSCRIBE_IN });
		for (RosterEntry entry : roster.getEntries()) {
			// For a user with no known presence, getPresence gives an unavailable presence, which
			// maps to status_mode 0.
			Presence presence = roster.getPresence(entry.getJid());
			ContentValues values = new ContentValues();
			values.put("jid", entry.getJid().toString());
			values.put("alias", entry.getName());
			values.put("status_mode", presence.isAvailable() ? 1 : 0);
			values.put("status_message", presence.getStatus());
			// Only the first group is kept. An entry in no group gets "".
			values.put("roster_group", entry.getGroups().isEmpty() ? "" : entry.getGroups().get(0).getName());
			resolver.insert(RosterProvider.CONTENT_URI, values);
			String name = entry.getJid().getLocalpartOrNull().toString();
			// createOrUpdate keys on the local part, so repeated syncs update the Friend row
			// instead of duplicating it. The roster name becomes the Friend's alias.
			helper.getFriendDao().createOrUpdate(new Friend(name, entry.getName(), null));
		}
	}

	/**
	 * A user asks to see our presence. If we asked them first, they are accepting our request and
	 * are accepted at once; otherwise the request waits in SUBSCRIBE_IN with status_mode 0.
	 */
	synchronized void onSubscribe(BareJid from) throws NotConnectedException, InterruptedException {
		// An entry for this user already exists, for example after addRosterItem asked them. In
		// that case the request is accepted at once and nothing is stored.
		if (roster.contains(from)) {
			sendPresence(Presence.Type.subscribed, from);
			return;
		}
		ContentResolver resolver = getContentResolver();
		// Deleting before inserting keeps at most one request row per JID, and a repeated request
		// resets status_mode to 0.
		resolver.delete(RosterProvider.CONTENT_URI, "jid = ? and roster_group = ?",
				new String[] { from.toString(), SUBSCRIBE_IN });
		ContentValues values = new ContentValues();
		values.put("jid", from.toString());
		// The JID's local part serves as the alias.
		values.put("alias", from.getLocalpartOrNull().toString());
		values.put("status_mode", 0);
		values.put("roster_group", SUBSCRIBE_IN);
		resolver.insert(RosterProvider.CONTENT_URI, values);
	}

	void saveChat(String jid, boolean fromMe, String text, String packetId) {
		// Example: "user1@host" gives name "user1", the same key syncRoster uses for Friend rows.
		String name = XmppStringUtils.parseLocalpart(jid);
		// Writes a new Chat row stamped with the current time. Sent messages get STATE_SENT and
		// received ones state 0. The Friend passed in is built here with the name as its alias,
		// not loaded from the table.
		helper.getChatDao().create(new Chat(new Friend(name, name, null), new Date(), fromMe, text,
				false, fromMe ? Chat.STATE_SENT : 0, packetId));
		// The broadcast goes out only after the row exists, so a receiver that reads Chat rows
		// finds it.
		LocalBroadcastManager.getInstance(this).sendBroadcast(
				new Intent(ACTION_CHAT).putExtra("name", name));
	}
}
