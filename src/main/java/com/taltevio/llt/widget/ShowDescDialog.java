/*
 * Builds the dialog's message from the introduction, or nothing when it is null or empty, then
 * adds one labelled line per phone number that is present, in a fixed order: customer service,
 * investment, project, property. A dial button is added only when the customer service number is
 * present, and the shown dialog is returned to the caller.
 */
package com.taltevio.llt.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taltevio.llt.model.IncubatorResponse;

/**
 * The incubator's introduction and contact numbers, asked for by a consult button; the dialer can
 * be opened with its customer service number.
 */
public class ShowDescDialog {

	public static AlertDialog showDescDialog(final Context context, final IncubatorResponse incubator) {
		// A null or empty introduction starts the message empty rather than passing null to the
		// builder.
		StringBuilder message = new StringBuilder(TextUtils.isEmpty(incubator.getIncubator_introduce()) ? "" : incubator.getIncubator_introduce());
		appendPhone(message, "客服电话", incubator.getIncubator_customer_telephone());
		appendPhone(message, "招商电话", incubator.getIncubator_investment_telephone());
		appendPhone(message, "项目电话", incubator.getIncubator_project_telephone());
		appendPhone(message, "物业电话", incubator.getIncubator_property_telephone());
		// The message is trimmed here, which drops the newline that leads it when the introduction
		// is empty.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(incubator.getIncubator_name())
				.setMessage(message.toString().trim())
				.setNegativeButton("关闭", null);
		if (!TextUtils.isEmpty(incubator.getIncubator_customer_telephone())) {
			builder.setPositiveButton("拨打客服电话", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ACTION_DIAL only opens the dialer with the number filled in; it does not
					// place the call.
					context.startActivity(new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + incubator.getIncubator_customer_telephone())));
				}
			});
		}
		return builder.show();
	}

	/**
	 * Skips a null or empty number, so no label ever appears without its number.
	 */
	private static void appendPhone(StringBuilder message, String label, String phone) {
		if (!TextUtils.isEmpty(phone)) {
			message.append('\n').append(label).append("：").append(phone);
		}
	}
}
