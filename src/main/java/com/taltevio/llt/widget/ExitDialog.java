/*
 * Builds the dialog from its layout in the twoDimensiondialog style and wires each button once, so
 * that a click is forwarded to whichever listener is set at that moment. The setters may be called
 * before or after show, and each replaces the button's text and listener together. With no
 * listener a click does nothing, and neither click closes the dialog on its own.
 */
package com.taltevio.llt.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.business.R;

/**
 * Asks before logging out: a question with a confirm and a cancel button, each naming its text and
 * its listener.
 */
public class ExitDialog extends Dialog {

	private final TextView yes;
	private final TextView no;
	/**
	 * Null until its setter runs; it is read on each click, not when the button is wired.
	 */
	private onYesOnclickListener yesOnclickListener;
	private onNoOnclickListener noOnclickListener;

	public interface onYesOnclickListener {
		void onYesClick();
	}

	public interface onNoOnclickListener {
		void onNoClick();
	}

	public ExitDialog(Context context) {
		super(context, R.style.twoDimensiondialog);
		setContentView(R.layout.exit_dialog);
		yes = (TextView) findViewById(R.id.yes);
		no = (TextView) findViewById(R.id.no);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A button clicked before its setter ran has no listener, so this check skips it.
				if (yesOnclickListener != null) {
					yesOnclickListener.onYesClick();
				}
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (noOnclickListener != null) {
					noOnclickListener.onNoClick();
				}
			}
		});
	}

	public void setYesOnclickListener(String text, onYesOnclickListener listener) {
		yes.setText(text);
		yesOnclickListener = listener;
	}

	public void setNoOnclickListener(String text, onNoOnclickListener listener) {
		no.setText(text);
		noOnclickListener = listener;
	}
}
