package com.android.zkyc.util;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.android.zkyc.config.CartoonConfig;
import com.android.zkyc.config.ComicPathConfig;
import com.android.zkyc.listener.CartoonListener;
import com.android.zkyc.log.DebugLog;
import com.android.zkyc.model.PageInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 正在看的一话。在线时地址返回页面列表（JSON：pages 中每页的 width、height、url），页面按需取到
 * ComicPathConfig.cacheDir，最多留 CartoonConfig.cacheFileCount 个文件；本地文件为下载的 zip，条目依次为各页图片
 */
public class CartoonManager {
	private static final CartoonManager INSTANCE = new CartoonManager();

	public CartoonData data = new CartoonData(null);

	public static CartoonManager getInstance() {
		return INSTANCE;
	}

	/** 打开一话：url 为网址或本地文件，先取 requestPage 附近的页；结果通知 listener */
	public synchronized void open(String url, int requestPage, CartoonListener listener) {
		data.close();
		data = new CartoonData(url);
		data.requestPage = requestPage;
		data.listener = listener;
		data.analyse();
	}

	public synchronized void close() {
		data.close();
		data = new CartoonData(null);
	}

	public static class CartoonData {
		public int count;
		public PageInfo[] infos = new PageInfo[0];
		/** 阅读器最需要的页 */
		public volatile int requestPage;
		private final String url;
		private final boolean online;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private CartoonListener listener;
		private ZipFile zip;
		private boolean loading;
		private boolean failed;
		private volatile boolean closed;

		CartoonData(String url) {
			this.url = url;
			online = url != null && url.startsWith("http");
		}

		private void analyse() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					PageInfo[] pages = null;
					try {
						pages = online ? readIndex() : readZip();
					} catch (Exception e) {
						DebugLog.log("analyse failed: " + e);
					}
					final PageInfo[] result = pages;
					post(new Runnable() {
						@Override
						public void run() {
							if (result == null) {
								listener.onAnalyFail();
								return;
							}
							infos = result;
							count = result.length;
							listener.onAnalySuccess();
							load(false, null);
						}
					});
				}
			}).start();
		}

		private PageInfo[] readIndex() throws IOException, JSONException {
			JSONArray list = new JSONObject(new String(get(url), "UTF-8")).getJSONArray("pages");
			PageInfo[] pages = new PageInfo[list.length()];
			for (int i = 0; i < pages.length; i++) {
				JSONObject page = list.getJSONObject(i);
				pages[i] = new PageInfo(page.getInt("width"), page.getInt("height"), page.getString("url"));
			}
			return pages;
		}

		private PageInfo[] readZip() throws IOException {
			zip = new ZipFile(url);
			List<PageInfo> pages = new ArrayList<PageInfo>();
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				BitmapFactory.Options bounds = new BitmapFactory.Options();
				bounds.inJustDecodeBounds = true;
				InputStream in = zip.getInputStream(entry);
				BitmapFactory.decodeStream(in, null, bounds);
				in.close();
				if (bounds.outWidth > 0 && bounds.outHeight > 0) {
					pages.add(new PageInfo(bounds.outWidth, bounds.outHeight, entry.getName()));
				}
			}
			return pages.toArray(new PageInfo[pages.size()]);
		}

		/**
		 * 在线时取 requestPage 附近还没有的页，取完或出错后停下并置 CartoonConfig.reloadRequested；
		 * retry 为 false 时不再取出过错的页
		 */
		public void load(boolean retry, CartoonListener listener) {
			synchronized (this) {
				if (!online || closed || loading || (failed && !retry)) {
					return;
				}
				loading = true;
				failed = false;
			}
			CartoonConfig.reloadRequested = false;
			new Thread(new Runnable() {
				@Override
				public void run() {
					fetchPages();
				}
			}).start();
		}

		private void fetchPages() {
			int page;
			boolean error = false;
			while ((page = nextMissing()) >= 0) {
				try {
					File file = cacheFile(page);
					file.getParentFile().mkdirs();
					File part = new File(file.getPath() + ".part");
					byte[] bytes = get(infos[page].source);
					FileOutputStream out = new FileOutputStream(part);
					try {
						out.write(bytes);
					} finally {
						out.close();
					}
					part.renameTo(file);
					trimCache(file.getParentFile());
					final int loaded = page;
					post(new Runnable() {
						@Override
						public void run() {
							listener.onPageLoaded(loaded);
						}
					});
				} catch (IOException e) {
					DebugLog.log("page " + page + " failed: " + e);
					error = true;
					break;
				}
			}
			synchronized (this) {
				loading = false;
				failed = error;
			}
			CartoonConfig.reloadRequested = true;
		}

		/** 与阅读器画的范围相同：requestPage 的前一页到后两页 */
		private int nextMissing() {
			int request = requestPage;
			for (int page : new int[] { request, request + 1, request + 2, request - 1 }) {
				if (!closed && page >= 0 && page < count && !cacheFile(page).exists()) {
					return page;
				}
			}
			return -1;
		}

		private File cacheFile(int page) {
			// 链接的签名每次不同，以路径为键
			String path = infos[page].source.split("\\?")[0];
			return new File(ComicPathConfig.cacheDir, UUID.nameUUIDFromBytes(path.getBytes()) + ".page");
		}

		/** 第 index 页的数据，还没有时为 null */
		InputStream open(int index) throws IOException {
			if (index < 0 || index >= count) {
				return null;
			}
			if (!online) {
				return zip == null ? null : zip.getInputStream(zip.getEntry(infos[index].source));
			}
			File file = cacheFile(index);
			return file.exists() ? new FileInputStream(file) : null;
		}

		private void post(final Runnable r) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!closed) {
						r.run();
					}
				}
			});
		}

		void close() {
			closed = true;
			try {
				if (zip != null) {
					zip.close();
				}
			} catch (IOException e) {
				DebugLog.log("close: " + e);
			}
		}
	}

	static byte[] get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	/** 缓存中只留最近的 cacheFileCount 个文件 */
	static void trimCache(File dir) {
		File[] files = dir.listFiles();
		if (files == null || files.length <= CartoonConfig.cacheFileCount) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < files.length - CartoonConfig.cacheFileCount; i++) {
			files[i].delete();
		}
	}
}
