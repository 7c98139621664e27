package com.brarenia.stub;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.MemoryOfflineStorageProvider;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.XMPPServer;

import java.io.File;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's chat (XMPP) server, which can't be had: the embeddable Apache Vysper
 * server for the domain "localhost" (NetEngine.CHAT_HOST_NAME), listening on 127.0.0.1 at the
 * chat port (c2s over TLS with a certificate made at start), accounts, rosters and offline messages kept in memory.
 * The backend stand-in adds an account with addAccount when a user registers.
 */
public class ChatServer {
	private static final MemoryStorageProviderRegistry registry = new MemoryStorageProviderRegistry();
	private static XMPPServer server;

	static {
		registry.add(new MemoryOfflineStorageProvider());
	}

	/** Starts the server on 127.0.0.1:port; a second call does nothing. */
	public static synchronized void start(int port) throws Exception {
		if (server != null)
			return;
		server = new XMPPServer("localhost");
		server.setStorageProviderRegistry(registry);
		// Vysper's c2s always starts with TLS: a self-signed certificate for "localhost", made
		// now, which this JVM is told to trust.
		File keys = File.createTempFile("chat", ".jks");
		keys.delete();
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-keystore", keys.getPath(), "-storetype", "JKS", "-storepass", "chatpass",
				"-keypass", "chatpass", "-alias", "chat", "-keyalg", "RSA", "-validity", "3650",
				"-dname", "CN=localhost", "-ext", "SAN=dns:localhost").inheritIO().start().waitFor();
		server.setTLSCertificateInfo(keys, "chatpass");
		System.setProperty("javax.net.ssl.trustStore", keys.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "chatpass");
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
			acceptor.setFilterChainBuilder(chain);
			XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter();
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
