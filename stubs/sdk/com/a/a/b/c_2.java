package com.a.a.b;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the image-loader library's display-options class (obfuscated name in the first
 * commit). Holds the options that ImageLoadHelper creates and ImageFetcher reads.
 */
public class c_2 {
	public final Drawable loading;
	public final int loadingResId;
	public final boolean cacheInMemory;
	public final boolean cacheOnDisc;

	public c_2(Drawable loading, int loadingResId, boolean cacheInMemory, boolean cacheOnDisc) {
		this.loading = loading;
		this.loadingResId = loadingResId;
		this.cacheInMemory = cacheInMemory;
		this.cacheOnDisc = cacheOnDisc;
	}
}
