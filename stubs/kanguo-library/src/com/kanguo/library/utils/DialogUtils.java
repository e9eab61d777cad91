/* Stand-in for the app's base library com.kanguo.library, which can't be had: written from its callers. */
package com.kanguo.library.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /** Asks the question with the given text; the listeners run when the user confirms or declines. */
    public static AlertDialog showDialog(Context context, int messageId, DialogInterface.OnClickListener onConfirm,
            DialogInterface.OnClickListener onCancel) {
        return new AlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }
}
