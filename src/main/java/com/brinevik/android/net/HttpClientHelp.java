package com.brinevik.android.net;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * HTTP 请求：GET、表单 POST、gzip 压缩的 POST；回复按 Content-Encoding 解压。
 * 不走 CDN 时要求各级缓存不要给出缓存的回复。
 */
public class HttpClientHelp {
	private final boolean mUseCdn;
	private Map<String, String> mHeaderMap = new HashMap<String, String>();
	private List<NameValuePair> mParams;

	public HttpClientHelp() {
		this(true);
	}

	public HttpClientHelp(boolean useCdn) {
		mUseCdn = useCdn;
	}

	public void setHeaderMap(HashMap<String, String> headerMap) {
		mHeaderMap = headerMap;
	}

	public void setParams(List<NameValuePair> params) {
		mParams = params;
	}

	public String doGet(String url) throws IOException {
		return request(url, null, false, false);
	}

	public String doGetGzipString(String url) throws IOException {
		return request(url, null, true, false);
	}

	public String doPost(String url) throws IOException {
		return request(url, formBody(), false, false);
	}

	public String doPostGzipString(String url) throws IOException {
		return request(url, formBody(), true, false);
	}

	public String doGzipPostGzipString(String url, String body) throws IOException {
		return request(url, body.getBytes("UTF-8"), true, true);
	}

	private byte[] formBody() throws IOException {
		StringBuilder body = new StringBuilder();
		if (mParams != null) {
			for (NameValuePair pair : mParams) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		}
		return body.toString().getBytes("UTF-8");
	}

	private String request(String url, byte[] body, boolean gzipReply, boolean gzipBody) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		for (Map.Entry<String, String> header : mHeaderMap.entrySet()) {
			if (header.getValue() != null) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		if (!mUseCdn) {
			conn.setRequestProperty("Cache-Control", "no-cache");
		}
		if (gzipReply) {
			conn.setRequestProperty("Accept-Encoding", "gzip");
		}
		try {
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				if (gzipBody) {
					conn.setRequestProperty("Content-Encoding", "gzip");
				} else {
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				}
				OutputStream out = gzipBody ? new GZIPOutputStream(conn.getOutputStream()) : conn.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new ClientProtocolException("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				data.write(buf, 0, n);
			}
			in.close();
			return data.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
