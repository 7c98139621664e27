package com.brarenia.stub;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.WriteRequest;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.StanzaWriteInfo;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.OpenStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.authorization.SimpleUserAuthorization;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.MemoryOfflineStorageProvider;
import org.apache.vysper.xmpp.modules.roster.MutableRoster;
import org.apache.vysper.xmpp.modules.roster.Roster;
import org.apache.vysper.xmpp.modules.roster.RosterItem;
import org.apache.vysper.xmpp.modules.roster.persistence.AbstractRosterManager;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.XMPPServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's chat (XMPP) server, which can't be had: the embeddable Apache Vysper
 * server for the domain "localhost" (NetEngine.CHAT_HOST_NAME), listening on 127.0.0.1 at the
 * chat port with plain c2s (no TLS), accounts, rosters and offline messages kept in memory.
 * The backend stand-in adds an account with addAccount when a user registers.
 */
public class ChatServer {
	private static final OpenStorageProviderRegistry registry = new OpenStorageProviderRegistry();
	private static XMPPServer server;

	static {
		registry.add(new SimpleUserAuthorization());
		registry.add(new Rosters());
		registry.add(new MemoryOfflineStorageProvider());
	}

	/** Starts the server on 127.0.0.1:port; a second call does nothing. */
	public static synchronized void start(int port) throws Exception {
		if (server != null)
			return;
		server = new XMPPServer("localhost");
		server.setStorageProviderRegistry(registry);
		// Vysper wants a key store, though no session here uses TLS: an empty one.
		KeyStore keys = KeyStore.getInstance("JKS");
		keys.load(null, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		keys.store(out, "chat".toCharArray());
		server.setTLSCertificateInfo(new ByteArrayInputStream(out.toByteArray()), "chat");
		server.addEndpoint(new LoopbackEndpoint(port));
		server.start();
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop();
		server = null;
	}

	/** Adds the account user@localhost, or sets its password if it exists. */
	public static void addAccount(String user, String password) throws Exception {
		AccountManagement accounts = (AccountManagement) registry.retrieve(AccountManagement.class);
		EntityImpl jid = EntityImpl.parse(user + "@localhost");
		if (accounts.verifyAccountExists(jid))
			accounts.changePassword(jid, password);
		else
			accounts.addUser(jid, password);
	}

	/** Vysper's in-memory rosters, save that a contact removed is removed (Vysper 0.7 keeps it). */
	static class Rosters extends AbstractRosterManager {
		private final Map<Entity, MutableRoster> rosters = new HashMap<Entity, MutableRoster>();

		protected synchronized Roster retrieveRosterInternal(Entity owner) {
			MutableRoster roster = rosters.get(owner.getBareJID());
			return roster != null ? roster : addNewRosterInternal(owner);
		}

		protected synchronized Roster addNewRosterInternal(Entity owner) {
			MutableRoster roster = new MutableRoster();
			rosters.put(owner.getBareJID(), roster);
			return roster;
		}

		@Override
		public synchronized void removeContact(Entity owner, Entity contact) {
			MutableRoster kept = new MutableRoster();
			for (RosterItem item : retrieveRosterInternal(owner))
				if (!item.getJid().equals(contact.getBareJID()))
					kept.addItem(item);
			rosters.put(owner.getBareJID(), kept);
		}
	}

	/** Vysper's TCP endpoint, bound to the loopback address only. */
	static class LoopbackEndpoint implements Endpoint {
		private final int port;
		private ServerRuntimeContext context;
		private NioSocketAcceptor acceptor;

		LoopbackEndpoint(int port) {
			this.port = port;
		}

		public void setServerRuntimeContext(ServerRuntimeContext context) {
			this.context = context;
		}

		public void start() throws java.io.IOException {
			acceptor = new NioSocketAcceptor();
			DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
			chain.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
			// The XML declaration goes out with the first stream header only: a client still reading
			// the old stream after SASL success would take a second one for a parse error.
			chain.addLast("onePrologue", new IoFilterAdapter() {
				@Override
				public void filterWrite(NextFilter next, IoSession session, WriteRequest request) throws Exception {
					Object info = request.getMessage();
					if (info instanceof StanzaWriteInfo && ((StanzaWriteInfo) info).isWriteProlog()
							&& session.setAttributeIfAbsent("prologWritten", Boolean.TRUE) != null) {
						Field prolog = StanzaWriteInfo.class.getDeclaredField("writeProlog");
						prolog.setAccessible(true);
						prolog.setBoolean(info, false);
					}
					next.filterWrite(session, request);
				}
			});
			acceptor.setFilterChainBuilder(chain);
			// Vysper offers c2s only after STARTTLS; here each session starts as if TLS were done,
			// so clients log in over plain TCP.
			XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter() {
				@Override
				public void sessionOpened(IoSession session) throws Exception {
					super.sessionOpened(session);
					((SessionStateHolder) session.getAttribute(ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER))
							.setState(SessionState.ENCRYPTED);
				}
			};
			handler.setServerRuntimeContext(context);
			acceptor.setHandler(handler);
			acceptor.setReuseAddress(true);
			acceptor.bind(new InetSocketAddress("127.0.0.1", port));
		}

		public void stop() {
			acceptor.unbind();
			acceptor.dispose();
		}
	}
}
