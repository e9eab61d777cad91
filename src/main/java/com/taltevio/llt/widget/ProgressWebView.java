/*
 * The bar is a child view fed by a chrome client that is set in the constructor, so a later
 * setWebChromeClient replaces that client and the bar stops updating.
 */
package com.taltevio.llt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin bar along its top that shows how far the page has loaded.
 */
public class ProgressWebView extends WebView {

	private final ProgressBar mProgressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Full width and 3 dp high in pixels (6 pixels at density 2), placed at x 0, y 0.
		addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				// Hidden at 100 and shown at any lower value, so a new load brings it back.
				mProgressBar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
			}
		});
	}
}
