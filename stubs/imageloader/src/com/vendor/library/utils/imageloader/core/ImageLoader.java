/*
 * Stand-in for the vendor library's image loader, outside code that can't be had: hands on to
 * Universal Image Loader, which MainApplication sets up.
 */
package com.vendor.library.utils.imageloader.core;

import android.widget.ImageView;

public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options.options);
    }
}
