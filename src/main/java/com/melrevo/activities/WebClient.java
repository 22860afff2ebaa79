package com.melrevo.activities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP GET for the screens' worker threads. A path without a scheme, such as
 * Constant.newsapi, is joined to Constant.dynamicurl, the base the remote config gives.
 */
public class WebClient {

	public WebClient() {
	}

	// Returns the response body; a failed connection or an error status throws IOException
	public String doGetReq(String url) throws IOException {
		if (!url.contains("://")) {
			url = Constant.dynamicurl + url;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(encode(url)).openConnection();
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	// Percent-encodes what may not stand in a URL as it is (spaces, Tamil names in a path);
	// escapes already present are kept
	private static String encode(String url) throws IOException {
		StringBuilder encoded = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			int c = b & 0xff;
			if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
				encoded.append(String.format("%%%02X", c));
			} else {
				encoded.append((char) c);
			}
		}
		return encoded.toString();
	}
}
