/*
 * Reads the body of an Apache HttpResponse in one of three forms: a stream that is gunzipped when
 * the entity declares gzip encoding, UTF-8 text, or a JSON array parsed from that text. readJson
 * calls readString, which calls getContentStream. getContentStream drops the response once it has
 * handed out a stream, so each reader yields the body once. Library failures are rethrown as
 * HttpException.
 */
package com.privaria.easyGame.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONArray;

public class HttpResponseReader {
	private HttpResponse response = null;
	private boolean closed = false;

	public HttpResponseReader(HttpResponse response) {
		this.response = response;
	}

	/**
	 * Returns null when the response has no entity; the gzip check on the Content-Encoding value
	 * ignores case.
	 */
	public InputStream getContentStream() throws HttpException {
		HttpEntity entity = this.response.getEntity();
		if (entity == null)
			return null;
		InputStream stream;
		try {
			InputStream content = entity.getContent();
			Header header = entity.getContentEncoding();
			if ((header != null)
					&& (header.getValue().equalsIgnoreCase("gzip")))
				stream = new GZIPInputStream(content);
			else
				stream = content;
		} catch (IllegalStateException e) {
			throw new HttpException(e.getMessage(), e);
		} catch (IOException e) {
			throw new HttpException(e.getMessage(), e);
		}
		// the response body can only be consumed once
		this.response = null;
		return stream;
	}

	/**
	 * Reads in 1024-character chunks until the end of the stream, returning null when there is no
	 * body; the finally block closes the stream and reader and sets the closed flag.
	 */
	public String readString() throws HttpException {
		StringBuffer buffer;
		InputStream stream = getContentStream();
		String str = null;
		if (stream != null) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(
						new InputStreamReader(stream, "UTF-8"));
				char[] chars = new char[1024];
				buffer = new StringBuffer();
				try {
					int count;
					while ((count = reader.read(chars)) != -1)
						buffer.append(chars, 0, count);
					str = buffer.toString();
				} catch (NullPointerException e) {
					throw new HttpException(e.getMessage(), e);
				} catch (IOException e) {
					throw new HttpException(e.getMessage(), e);
				}
			} catch (NullPointerException e) {
				throw new HttpException(e.getMessage(), e);
			} catch (IOException e) {
				throw new HttpException(e.getMessage(), e);
			} finally {
				if (reader != null)
					try {
						setClosed(true);
						stream.close();
						reader.close();
					} catch (IOException e) {
						throw new HttpException(e.getMessage(), e);
					}
			}
		}
		return str;
	}

	/**
	 * The thrown message ends with the raw text that was read, so a body that is not a JSON array
	 * shows up in the error.
	 */
	public JSONArray readJson() throws HttpException {
		String str = null;
		try {
			str = readString();
			return new JSONArray(str);
		} catch (Exception e) {
			throw new HttpException(e.getMessage() + ":" + str, e);
		}

	}

	private void setClosed(boolean closed) {
		this.closed = closed;
	}
}
