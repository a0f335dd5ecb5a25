package com.groupfly.dyh.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Every request passes through url(), so paths are trimmed and percent-encoded before a connection
 * is opened.
 */
public class HttpConn {
	private static final String apiUrl = "http://api.shop.example";
	public static String siteUrl = "http://www.shop.example";
	public static int cartNum = 0;

	// GET on the api host
	public StringBuffer getArray(String path) {
		return request(url(apiUrl, path), null);
	}

	// POST (form) on the api host
	public StringBuffer postArray(String path, String body) {
		return request(url(apiUrl, path), body);
	}

	// GET on the site host
	public StringBuffer getArray1(String path) {
		return request(url(siteUrl, path), null);
	}

	public StringBuffer getArray2(String path) {
		return request(url(siteUrl, path), null);
	}

	/**
	 * Returns null on an I/O error. BitmapFactory also gives null when the reply is not an image.
	 */
	public Bitmap getImage(String path) {
		HttpURLConnection conn = null;
		try {
			conn = open(url(siteUrl, path));
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * A null body means GET; any other body is sent as a UTF-8 form POST. The reply is decoded as
	 * UTF-8.
	 */
	private StringBuffer request(String url, String body) {
		StringBuffer sb = new StringBuffer();
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			// The method and output flag must be set before getOutputStream, or the request goes
			// out as GET.
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			try (InputStreamReader reader = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
				char[] buf = new char[4096];
				int n;
				while ((n = reader.read(buf)) != -1) {
					sb.append(buf, 0, n);
				}
			}
		} catch (IOException e) {
			// a failed or cut-off reply comes back empty, never as a part of a body
			sb.setLength(0);
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return sb;
	}

	// one value of a query string or form body, percent-encoded (UTF-8)
	public static String encodeParam(String value) {
		try {
			// URLEncoder writes a space as "+", so this turns it into %20. A literal "+" was
			// already made %2B, so "12&34+56" becomes "12%2634%2B56".
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private HttpURLConnection open(String url) throws IOException {
		return (HttpURLConnection) new URL(url).openConnection();
	}

	// paths come with stray spaces, and some callers pass a whole URL
	private static String url(String host, String path) {
		path = path.trim();
		return encode(path.startsWith("http://") ? path : host + path);
	}

	// percent-encodes (UTF-8) what may not stand in a URL: spaces, Chinese text...
	private static String encode(String url) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < url.length()) {
			// Reading by code point keeps a surrogate pair together, so it encodes as one 4-byte
			// UTF-8 sequence.
			int c = url.codePointAt(i);
			i += Character.charCount(c);
			// Printable ASCII stays as is, including '%', '&', '?' and '=', so query strings and
			// already-encoded parts pass through unchanged. Space becomes %20 and "é" becomes
			// %C3%A9.
			if (c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append((char) c);
			} else {
				for (byte b : new String(Character.toChars(c)).getBytes(StandardCharsets.UTF_8)) {
					sb.append('%').append(String.format("%02X", b & 0xff));
				}
			}
		}
		return sb.toString();
	}
}
