/*
 * Stand-in for the EasyPlay game-store server, which can't be had here: a small XMPP server on
 * loopback (plain TCP, SASL ANONYMOUS, resource bind and session) that answers the app's query IQs
 * from its own data (Store), and an HTTP side that serves version.json, the ad layout JSON and the
 * game files (with Range), and stands as the HTTP proxy of the app's picture hosts. It pushes
 * ActivityNotifications to the connected clients on request and keeps them among its notices.
 * While down is set (only a test's own call sets it), it answers every call with an error (503),
 * as a server out of service does.
 */
package stubs.server;

import com.privaria.easyplay.bean.ActivityNotification;
import com.privaria.easyplay.rpc.Envelope;
import com.privaria.easyplay.rpc.ServerException;
import com.privaria.xmpp.JabberRPC;
import com.privaria.xmpp.JabberRPCProvider;
import com.sun.net.httpserver.HttpServer;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class EasyPlayServer {

	public static final String DOMAIN = "chat-server.example";
	private static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";

	public final Store store;
	public final Object[] handlers;
	private final ServerSocket xmpp;
	private final List<Writer> clients = new CopyOnWriteArrayList<Writer>();
	private final AtomicInteger ids = new AtomicInteger();
	public volatile boolean down;

	/**
	 * Starts both sides on free loopback ports and points the app at them (system properties): the
	 * picture hosts that the app names go through the HTTP side as a proxy; 127.0.0.1 goes direct.
	 */
	public static EasyPlayServer start() throws Exception {
		EasyPlayServer server = new EasyPlayServer(new Store());
		System.setProperty("easyplay.xmpp.host", "127.0.0.1");
		System.setProperty("easyplay.xmpp.port", String.valueOf(server.xmppPort()));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(java.net.URI.create(server.store.baseUrl).getPort()));
		return server;
	}

	public EasyPlayServer(Store store) throws Exception {
		this.store = store;
		InetAddress loopback = InetAddress.getLoopbackAddress();
		HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		store.setBaseUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/");
		Files.serve(http, store);
		// Each request on a thread of its own: a download, sent at a network's pace, holds up no other.
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
		handlers = new Object[] { new AccountCalls(store), new BrowseCalls(store), new SettingsCalls(store), new SearchCalls(store), new EventCalls(store), new ListCalls(store), new DetailCalls(store), new PayCalls(store), new DownloadCalls(store) };
		xmpp = new ServerSocket(0, 50, loopback);
		Thread acceptor = new Thread("easyplay-xmpp") {
			public void run() {
				while (!xmpp.isClosed()) {
					try {
						final Socket socket = xmpp.accept();
						new Thread("easyplay-client") {
							public void run() {
								serve(socket);
							}
						}.start();
					} catch (Exception e) {
						return;
					}
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int xmppPort() {
		return xmpp.getLocalPort();
	}

	/** Sends the result to every connected client as a pushed query IQ; a notice is kept, by its id. */
	public void push(Object result) throws Exception {
		if (result instanceof ActivityNotification) {
			synchronized (store) {
				store.data.notices.removeIf(n -> n.getId().equals(((ActivityNotification) result).getId()));
				store.data.notices.add((ActivityNotification) result);
			}
		}
		Envelope envelope = new Envelope("push", new Object[0]);
		envelope.setResult(result);
		for (Writer out : clients) {
			send(out, "<iq type='set' id='push" + ids.incrementAndGet() + "'><query xmlns='"
					+ JabberRPC.NAMESPACE + "'>" + body(envelope) + "</query></iq>");
		}
	}

	private void serve(Socket socket) {
		Writer out = null;
		try {
			Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
			out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			boolean authenticated = false;
			String jid = null;
			XmlPullParser parser = newParser(in);
			while (true) {
				int event = parser.next();
				if (event == XmlPullParser.END_DOCUMENT
						|| (event == XmlPullParser.END_TAG && parser.getDepth() == 1)) {
					break;
				}
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if (name.equals("stream:stream")) {
					send(out, "<?xml version='1.0'?><stream:stream xmlns='jabber:client' "
							+ "xmlns:stream='http://etherx.jabber.org/streams' id='s" + ids.incrementAndGet()
							+ "' from='" + DOMAIN + "' version='1.0'><stream:features>"
							+ (authenticated ? "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>"
									+ "<session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>"
									: "<mechanisms xmlns='" + SASL + "'><mechanism>ANONYMOUS</mechanism></mechanisms>")
							+ "</stream:features>");
				} else if (name.equals("auth")) {
					skip(parser);
					authenticated = true;
					send(out, "<success xmlns='" + SASL + "'/>");
					// The client opens a new stream now.
					parser = newParser(in);
				} else if (name.equals("iq")) {
					String id = parser.getAttributeValue(null, "id");
					String reply = "<iq type='result' id='" + id + "'/>";
					if (parser.nextTag() == XmlPullParser.START_TAG) {
						String child = parser.getName();
						if (child.equals("bind")) {
							jid = "guest" + ids.incrementAndGet() + "@" + DOMAIN + "/easyplay";
							reply = "<iq type='result' id='" + id + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>"
									+ jid + "</jid></bind></iq>";
							clients.add(out);
						} else if (child.equals("query") && JabberRPC.NAMESPACE.equals(parser.getAttributeValue(null, "xmlns"))) {
							Envelope request = ((JabberRPC) new JabberRPCProvider().parseIQ(parser)).toEnvelope();
							reply = "<iq type='result' id='" + id + "' to='" + jid + "'><query xmlns='"
									+ JabberRPC.NAMESPACE + "'>" + body(answer(request)) + "</query></iq>";
						}
						skipToEnd(parser, "iq");
					}
					send(out, reply);
				} else {
					skip(parser);
				}
			}
		} catch (Exception e) {
			// the client went away
		} finally {
			clients.remove(out);
			try {
				socket.close();
			} catch (Exception ignored) {
			}
		}
	}

	/** Calls the handler method named by the envelope with its arguments; an error comes back in-band. */
	Envelope answer(Envelope request) {
		Object[] args = request.getArgs() == null ? new Object[0] : request.getArgs();
		Object result = null;
		try {
			if (down) {
				throw Store.error(503, "out of service");
			}
			result = call(request.getMth(), args);
		} catch (ServerException e) {
			result = e;
		}
		Envelope reply = new Envelope(request.getMth(), null);
		reply.setResult(result);
		return reply;
	}

	private Object call(String mth, Object[] args) throws ServerException {
		for (Object handler : handlers) {
			for (Method method : handler.getClass().getMethods()) {
				if (method.getName().equals(mth) && method.getParameterTypes().length == args.length) {
					try {
						return method.invoke(handler, args);
					} catch (InvocationTargetException e) {
						if (e.getCause() instanceof ServerException) {
							throw (ServerException) e.getCause();
						}
						throw Store.error(500, mth + ": " + e.getCause());
					} catch (Exception e) {
						throw Store.error(400, mth + ": " + e);
					}
				}
			}
		}
		throw Store.error(404, "no remote method " + mth + "/" + args.length);
	}

	private static String body(Envelope envelope) {
		String s = JabberRPC.xs.toXML(envelope);
		return s.startsWith("<?") ? s.substring(s.indexOf("?>") + 2) : s;
	}

	private static XmlPullParser newParser(Reader in) throws Exception {
		XmlPullParser parser = new MXParser();
		parser.setInput(in);
		return parser;
	}

	private static void skip(XmlPullParser parser) throws Exception {
		int depth = parser.getDepth();
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
		}
	}

	private static void skipToEnd(XmlPullParser parser, String name) throws Exception {
		while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals(name))) {
			parser.next();
		}
	}

	private static void send(Writer out, String xml) throws Exception {
		synchronized (out) {
			out.write(xml);
			out.flush();
		}
	}

	/** Runs the server until the process is stopped: mvn exec or java -cp with the build's class path. */
	public static void main(String[] args) throws Exception {
		EasyPlayServer server = start();
		System.out.println("EasyPlay stand-in: xmpp 127.0.0.1:" + server.xmppPort() + ", http " + server.store.baseUrl);
		Thread.currentThread().join();
	}
}
