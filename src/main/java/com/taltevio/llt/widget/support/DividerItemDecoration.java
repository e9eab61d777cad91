package com.taltevio.llt.widget.support;

import android.content.Context;

/**
 * A line between the rows of a list: the support library's divider (the theme's list divider) in
 * the list's orientation.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

	public DividerItemDecoration(Context context, int orientation) {
		super(context, orientation);
	}
}
