package com.taltevio.llt.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache (its internal and external cache folders): its size as text, and clearing it.
 */
public class DataCleanManager {

	private static final String[] UNITS = { "K", "M", "G" };

	/** The size of the cache, as "0K" below a kilobyte, else as "1.5K", "4.1M" or "1.0G". */
	public static String getTotalCacheSize(Context context) throws Exception {
		long bytes = size(context.getCacheDir()) + size(context.getExternalCacheDir());
		if (bytes < 1024) {
			return "0K";
		}
		double size = bytes / 1024.0;
		int unit = 0;
		while (size >= 1024 && unit < UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		return String.format(Locale.ROOT, "%.1f%s", size, UNITS[unit]);
	}

	/** Deletes what the cache folders hold; the folders stay. */
	public static void clearAllCache(Context context) {
		clear(context.getCacheDir());
		clear(context.getExternalCacheDir());
	}

	private static long size(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		long size = file.isFile() ? file.length() : 0;
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			size += size(children[i]);
		}
		return size;
	}

	private static void clear(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			clear(children[i]);
			children[i].delete();
		}
	}
}
