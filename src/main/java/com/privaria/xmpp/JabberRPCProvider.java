/*
 * parseIQ walks the pull parser from just inside the query element, rebuilding start tags with
 * their attributes, text and end tags into one string. It stops at the query's own end tag and
 * leaves that tag out of the result.
 */
package com.privaria.xmpp;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Turns a query element back into a JabberRPC: the XML inside the query (the XStream-serialized
 * Envelope) is written out again from the parser's events.
 */
public class JabberRPCProvider implements IQProvider {

	public IQ parseIQ(XmlPullParser parser) throws Exception {
		StringBuilder xml = new StringBuilder();
		// depth starts at 1 to count the enclosing query element. For example, <a><b/></a> takes
		// depth to 2, 3, 2 and back to 1, and the query's END_TAG then reaches 0 and is not
		// written.
		int depth = 1;
		while (depth > 0) {
			switch (parser.next()) {
			case XmlPullParser.START_TAG:
				depth++;
				xml.append('<').append(parser.getName());
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					xml.append(' ').append(parser.getAttributeName(i)).append("=\"")
							.append(escape(parser.getAttributeValue(i))).append('"');
				}
				xml.append('>');
				break;
			case XmlPullParser.TEXT:
				xml.append(escape(parser.getText()));
				break;
			case XmlPullParser.END_TAG:
				if (--depth > 0) {
					xml.append("</").append(parser.getName()).append('>');
				}
				break;
			// A document that ends before the query is closed also stops the loop, returning
			// whatever has been rebuilt so far.
			case XmlPullParser.END_DOCUMENT:
				depth = 0;
				break;
			}
		}
		return new JabberRPC(xml.toString());
	}

	private static String escape(String s) {
		// & is replaced first so that the &amp; written for other characters is not escaped a
		// second time; for example, "<" becomes "&lt;", not "&amp;lt;".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
