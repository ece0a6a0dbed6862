/*
 * Holds an anonymous XMPP session that sends RPC calls as JabberRPC packets and hands server
 * broadcasts to a static MessageCallback. The constructor registers the JabberRPC parser,
 * connects, attaches a listener guarded by BroadCastPacketFilter and then logs in. After that,
 * call sends one Envelope and blocks until a reply with the same packet ID arrives. The callback
 * and context are static and shared by all instances. setMsgCallBack must run before any broadcast
 * arrives, since the listener calls msgCallback without a null check.
 */
package com.privaria.xmpp;

import android.content.Context;
import android.os.Build;

import com.thoughtworks.xstream.XStream;
import com.privaria.easyplay.bean.ActivityNotification;
import com.privaria.easyplay.rpc.Envelope;
import com.privaria.easyplay.rpc.ServerException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMPPTransportSE {

	private static final int SERVER_PORT = 5222;
	private Connection conn;
	private ConnectionConfiguration config;
	/**
	 * Milliseconds that call waits for a reply before returning null.
	 */
	private static long SERVER_CALL_TIMEOUT = 20000;
	public static XStream xs = createXStream();
	private static MessageCallback msgCallback;
	private static Context context;

	/**
	 * Prepended to the packet XML in the filter so the parser reads the bytes, which are encoded
	 * there as GBK, with the matching charset.
	 */
	private static final String msgHead = "<?xml version=\"1.0\" encoding=\"gbk\"?>";

	private static XStream createXStream() {
		XStream x = new XStream();
		XStream.setupDefaultSecurity(x);
		x.allowTypesByWildcard(new String[] { "com.privaria.**" });
		return x;
	}

	public static void setMsgCallBack(MessageCallback msgCallback,
			Context context) {
		XMPPTransportSE.msgCallback = msgCallback;
		XMPPTransportSE.context = context;
	}

	public XMPPTransportSE() throws XMPPException {

		// Without this provider, incoming query elements in this namespace would not become
		// JabberRPC objects, and both the listener's cast and call's reply check depend on that.
		ProviderManager.getInstance().addIQProvider(JabberRPC.NAME,
				JabberRPC.NAMESPACE, new JabberRPCProvider());

		// The server's address can be set with the system properties easyplay.xmpp.host and
		// easyplay.xmpp.port.
		config = new ConnectionConfiguration(System.getProperty("easyplay.xmpp.host",
				"chat-server.example"), Integer.getInteger("easyplay.xmpp.port", SERVER_PORT));

		// API level 15 and up read the system CA store, which needs no path or password; older
		// versions load a BKS file from javax.net.ssl.trustStore or, if that is unset,
		// java.home/etc/security/cacerts.bks.
		if (Build.VERSION.SDK_INT >= 15) {
			config.setTruststoreType("AndroidCAStore");
			config.setTruststorePassword(null);
			config.setTruststorePath(null);
		} else {
			config.setTruststoreType("BKS");
			String path = System.getProperty("javax.net.ssl.trustStore");
			if (path == null)
				path = System.getProperty("java.home") + File.separator
						+ "etc" + File.separator + "security" + File.separator
						+ "cacerts.bks";
			config.setTruststorePath(path);
		}
		conn = new XMPPConnection(config);
		this.conn.connect();

		// Registered before anonymous login, so it is already in place when the session begins.
		conn.addPacketListener(new PacketListener() {
			public void processPacket(Packet packet) {
				Envelope envelope = ((JabberRPC) packet).toEnvelope();
				ActivityNotification activityNotification = (ActivityNotification) envelope
						.getResult();
				msgCallback.handleMsg(activityNotification);
			}

		}, new BroadCastPacketFilter());

		conn.loginAnonymously();

	}

	/**
	 * Accepts packets carrying a result of type ActivityNotification.
	 */
	public class BroadCastPacketFilter implements PacketFilter {
		@Override
		public boolean accept(Packet packet) {
			// Encodes the packet as GBK and parses it into a DOM; any element named result whose
			// class attribute equals ActivityNotification's full class name makes the packet
			// match.
			ByteArrayInputStream bais = new ByteArrayInputStream((msgHead + packet.toXML()).getBytes(Charset.forName("gbk")));
			try {

				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				try {
					// Refuse DOCTYPE declarations where the parser supports it
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
				}
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(bais);
				NodeList nodeList = doc.getElementsByTagName("result");
				int length = nodeList.getLength();
				for (int i = 0 ; i< length ;i++) {
					Element item = (Element) nodeList.item(i);
					String classAttr = item.getAttribute("class");
					if(classAttr.equals(ActivityNotification.class.getName())) {
						return true;
					}
				}
			} catch (SAXException e) {
                e.printStackTrace();
			} catch (IOException e) {
                e.printStackTrace();
			} catch (ParserConfigurationException e) {
                e.printStackTrace();
			}
			// Reached when no result element matches or when parsing failed.
			return false;
		}
	}

	public Object call(String mth, Object[] args) {
		Envelope requestEnvelope = new Envelope(mth, args);
		JabberRPC request = new JabberRPC(requestEnvelope);

		// The collector is created before sending so that a fast reply with this packet ID cannot
		// be missed.
		PacketIDFilter filter = new PacketIDFilter(request.getPacketID());
		PacketCollector collector = conn.createPacketCollector(filter);
		conn.sendPacket(request);

		// Server errors are returned as their error code
		Object reply = collector.nextResult(SERVER_CALL_TIMEOUT);
		// nextResult returns null after SERVER_CALL_TIMEOUT ms without a reply; cancel releases
		// the collector either way.
		collector.cancel();
		if (reply instanceof JabberRPC) {
			Envelope env = ((JabberRPC) reply).toEnvelope();
			if (env != null) {
				if (env.getResult() instanceof ServerException) {
					ServerException se = (ServerException) env.getResult();
					return Integer.valueOf(se.getErrCode());

				} else
					return env.getResult();
			}
		}
		// Reached on timeout, on a reply that is not a JabberRPC, or when the envelope is null.
		return null;

	}

	public boolean isConnected() {
		return conn.isConnected();
	}

	/**
	 * The full JID the server assigned at anonymous login.
	 */
	public String getJid() {
		return conn.getUser();
	}
}
