package com.brinevik.framwork.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.brinevik.framwork.encrypt.MD5;
import com.melvenia.factory.ExecutorServiceHelp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 在后台取网络图片并显示到 ImageView，按选项缓存在内存或磁盘
 */
public class ImageFetcher {
	private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true).build();
	private static final LruCache<String, Bitmap> sMemoryCache = new LruCache<String, Bitmap>(40);
	private static final Map<ImageView, String> sPending = new WeakHashMap<ImageView, String>();
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	public static void displayImage(String url, ImageView view) {
		displayImage(url, view, DEFAULT_OPTIONS);
	}

	public static void displayImage(final String url, final ImageView view, final DisplayImageOptions options) {
		final DisplayImageOptions opts = options == null ? DEFAULT_OPTIONS : options;
		synchronized (sPending) {
			sPending.remove(view);
		}
		Bitmap cached = url == null ? null : sMemoryCache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		showLoading(view, opts);
		if (url == null || url.length() == 0) {
			return;
		}
		synchronized (sPending) {
			sPending.put(view, url);
		}
		ExecutorServiceHelp.normalEexecute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, opts);
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (sPending) {
							if (!url.equals(sPending.get(view))) {
								return;
							}
							sPending.remove(view);
						}
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static void showLoading(ImageView view, DisplayImageOptions opts) {
		if (opts.shouldShowImageOnLoading()) {
			view.setImageDrawable(opts.getImageOnLoading(view.getResources()));
		} else {
			view.setImageDrawable(null);
		}
	}

	private static Bitmap load(String url, DisplayImageOptions opts) {
		try {
			File dir = ImageLoadHelper.getDiskCacheDir();
			File file = dir == null ? null : new File(dir, MD5.getInstance().getMD532(url));
			byte[] data = file != null && opts.isCacheOnDisk() && file.exists() ? read(new FileInputStream(file)) : null;
			if (data == null) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				try {
					data = read(conn.getInputStream());
				} finally {
					conn.disconnect();
				}
				if (file != null && opts.isCacheOnDisk()) {
					FileOutputStream out = new FileOutputStream(file);
					try {
						out.write(data);
					} catch (java.io.IOException e) {
						file.delete();
						throw e;
					} finally {
						out.close();
					}
				}
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null && opts.isCacheInMemory()) {
				sMemoryCache.put(url, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static byte[] read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		try {
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
