/*
 * Builds the shared DbConfig once when the process starts and sets up the image loader with its
 * default configuration, so both are ready before any screen uses them.
 */
package com.taltevio.llt.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taltevio.llt.biz.DbConfig;

public class MainApplication extends Application {

	/**
	 * The session and settings, shared by every screen and biz.
	 */
	public static DbConfig mDbConfig;

	@Override
	public void onCreate() {
		super.onCreate();
		mDbConfig = new DbConfig(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static DbConfig getmDbConfig() {
		return mDbConfig;
	}
}
