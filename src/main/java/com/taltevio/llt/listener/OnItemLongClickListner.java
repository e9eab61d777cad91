package com.taltevio.llt.listener;

import android.view.View;

/**
 * Long-press callback; its int argument is named template, not position.
 */
public interface OnItemLongClickListner {
        void onItemLongClickListner(View view, int template);
    }
