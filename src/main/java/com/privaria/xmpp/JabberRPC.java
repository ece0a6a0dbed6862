/*
 * Wraps an XStream-serialized Envelope as the child of a Smack IQ packet, and turns received XML
 * back into an Envelope. Outgoing packets are built from an Envelope, and getChildElementXML emits
 * a query element in the easyplay namespace holding that XML plus sid, channel and ver attributes.
 * Incoming packets are built from raw XML and decoded by toEnvelope. The sid is static, so every
 * instance shares it.
 */
package com.privaria.xmpp;

import com.thoughtworks.xstream.XStream;
import com.privaria.easyplay.rpc.Envelope;
import com.privaria.easyplay.service.EasyPlayService;

import org.jivesoftware.smack.packet.IQ;

public class JabberRPC extends IQ {

	/**
	 * An empty string means no sid attribute is written; setSid and the two-argument constructor
	 * overwrite it for all instances.
	 */
	public static String sid = "";
	public static XStream xs = createXStream();

	public static final String NAME = "query";
	public static final String NAMESPACE = "jabber:iq:easyplay:v1.2";

	private final String xml;

	private static XStream createXStream() {
		XStream x = new XStream();
		XStream.setupDefaultSecurity(x);
		// Only com.privaria.** types, on top of XStream's default allowed types, can be turned back
		// into objects.
		x.allowTypesByWildcard(new String[] { "com.privaria.**" });
		return x;
	}

	public JabberRPC(String xml) {
		this.xml = xml;
	}

	public JabberRPC(Envelope envelope) {
		// Drop the XML declaration so the envelope can be embedded in the query element
		String s = envelope != null ? xs.toXML(envelope) : null;
		if ((s == null) || (!s.startsWith("<?"))) {
			this.xml = s;
		} else {
			// For "<?xml version="1.0"?><env/>", indexOf("?>") + 2 points just past the
			// declaration, leaving "<env/>".
			this.xml = s.substring(s.indexOf("?>") + 2);
		}
	}

	public JabberRPC(Envelope envelope, String sid) {
		String s = envelope != null ? xs.toXML(envelope) : null;
		if ((s == null) || (!s.startsWith("<?"))) {
			this.xml = s;
		} else {
			this.xml = s.substring(s.indexOf("?>") + 2);
		}

		this.sid = sid;
	}

	public Envelope toEnvelope() {
		// Null XML yields null; the cast throws if the XML describes a type other than Envelope.
		return (Envelope) (this.xml != null ? xs.fromXML(this.xml) : null);
	}

	private boolean hasSid(String sid) {
		if (sid.equals(""))
			return false;
		else
			return true;
	}

	@Override
	public String getChildElementXML() {

		// With sid "" the sid attribute is left out, giving for example <query
		// xmlns='jabber:iq:easyplay:v1.2' channel='c'  ver='v' >…</query>.
		return hasSid(sid) ? ("<query xmlns='" + NAMESPACE + "' "
				+ getSidAttribute() + getChannelAttribute() + getVerAttribute()
				+ ">" + xml + "</query>") : ("<query xmlns='" + NAMESPACE + "'"
				+ getChannelAttribute() + getVerAttribute() + ">" + xml
				+ "</query>");

	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSidAttribute() {
		return " sid='" + sid + "' ";
	}

	public String getChannelAttribute() {
		return " channel='" + EasyPlayService.channel + "' ";
	}

	public String getVerAttribute() {
		return " ver='" + EasyPlayService.VER_CODE + "' ";
	}
}
