/*
 * Sends GET and POST calls with HttpURLConnection and returns each reply as an Apache HttpResponse
 * whose body is already read into memory. Each call runs open, then method and body setup, then
 * read. open attaches the stored cookie and read stores any new one, so all calls share the cookie
 * kept in the private "api_client" preferences. POST switches to a multipart body when a file key
 * has a value, and otherwise sends a URL-encoded form.
 */
package com.zenvovia.network.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvovia.R;
import com.zenvovia.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * Sends the API calls. The session cookie the server sets is kept in preferences, so it outlives
 * a restart, and goes with every call.
 */
public class ApiClient {

	private static final String PREFS = "api_client";
	private static final String KEY_COOKIE = "cookie";
	/**
	 * Keys whose values are local file paths, not text.
	 */
	private static final String[] FILE_PARAMS = {"upload_file", "face_file"};

	public static String getBaseUrl() {
		return BaseApplication.getContext().getString(R.string.api_base_url);
	}

	public static HttpResponse get(String url, HttpParams params) throws IOException {
		String query = formBody(params);
		// The "?" is added only for a non-empty query, so params whose values are all null give
		// the bare url.
		HttpURLConnection conn = open(query.isEmpty() ? url : url + "?" + query);
		conn.setRequestMethod("GET");
		return read(conn);
	}

	public static HttpResponse post(String url, HttpParams params) throws IOException {
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		byte[] body;
		if (hasFiles(params)) {
			String boundary = UUID.randomUUID().toString();
			// The random UUID boundary is unlikely to occur inside file bytes, and the same string
			// must go in both the header and multipartBody.
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			body = multipartBody(params, boundary);
		} else {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			body = formBody(params).getBytes("UTF-8");
		}
		// Content-Type is set above, before getOutputStream, because request headers can no longer
		// change once the stream is opened.
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
		return read(conn);
	}

	/** Drops the session cookie: the next call goes without a session (sign-out). */
	public static void clearSession() {
		prefs().edit().remove(KEY_COOKIE).apply();
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// 15 s to connect and 30 s between reads; a timeout reaches the caller as an IOException.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		String cookie = prefs().getString(KEY_COOKIE, null);
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		return conn;
	}

	private static HttpResponse read(HttpURLConnection conn) throws IOException {
		int status = conn.getResponseCode();
		String cookie = conn.getHeaderField("Set-Cookie");
		if (cookie != null) {
			// Only the part before the first ";" is kept, so "sid=abc; Path=/" is stored as
			// "sid=abc" and sent back by open.
			prefs().edit().putString(KEY_COOKIE, cookie.split(";", 2)[0]).apply();
		}
		// For 4xx and 5xx the body comes from the error stream, which may be null; the entity is
		// then empty.
		InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			copy(in, bytes);
			in.close();
		}
		conn.disconnect();
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, conn.getResponseMessage());
		ByteArrayEntity entity = new ByteArrayEntity(bytes.toByteArray());
		entity.setContentType(conn.getContentType());
		response.setEntity(entity);
		return response;
	}

	private static SharedPreferences prefs() {
		return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static boolean isFileParam(String key) {
		for (String name : FILE_PARAMS) {
			if (name.equals(key)) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasFiles(HttpParams params) {
		for (Map.Entry<String, String> e : params.entrySet()) {
			// A file key with a null value does not count, so such a call goes as a plain form.
			if (isFileParam(e.getKey()) && e.getValue() != null) {
				return true;
			}
		}
		return false;
	}

	/** Null values are left out. */
	private static String formBody(HttpParams params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			// {a="x y", b=null, c="1"} gives "a=x+y&c=1".
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	/** upload_file and face_file hold comma-joined local paths: each path goes as a file part. */
	private static byte[] multipartBody(HttpParams params, String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			if (!isFileParam(e.getKey())) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
				continue;
			}
			// "a.jpg, ,b.jpg" gives two file parts under the same name, since blank pieces are
			// skipped and each path is trimmed; a missing file throws out of post.
			for (String path : e.getValue().split(",")) {
				if (path.trim().isEmpty()) {
					continue;
				}
				File file = new File(path.trim());
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				FileInputStream in = new FileInputStream(file);
				copy(in, out);
				in.close();
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		// The closing delimiter, with its trailing "--", ends the body.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
