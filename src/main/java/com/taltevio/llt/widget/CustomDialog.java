package com.taltevio.llt.widget;

import android.view.View;

/**
 * A dialog of the app's own; its screens take its clicks through {@link MyOnClickListener}.
 */
public class CustomDialog {

	public interface MyOnClickListener {
		void onClick(View v);
	}
}
