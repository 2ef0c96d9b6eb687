/*
 * Wraps URL creation, connection opening and reading so that each step returns null (or -1 for the
 * response code) instead of throwing. openConnection accepts the null that toUrl yields, so the
 * first two calls chain without checks.
 */
package app.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Connection helpers that log IO failures and report them as null or -1, as StreamUtils does.
 */
public abstract class HttpUtil {

	public static URL toUrl(String url) {
		try {
			return new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static URLConnection openConnection(URL url) {
		if (url == null) return null;
		try {
			return url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static InputStream getInputStream(HttpURLConnection connection) {
		try {
			return connection.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int getResponseCode(HttpURLConnection connection) {
		try {
			// HttpURLConnection itself also returns -1 for a response it cannot parse, so callers
			// see that case and an IO failure alike.
			return connection.getResponseCode();
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}
}
