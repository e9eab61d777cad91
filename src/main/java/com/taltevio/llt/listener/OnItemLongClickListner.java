package com.taltevio.llt.listener;

import android.view.View;

/**
 * Long-press callback with the pressed view and its position.
 */
public interface OnItemLongClickListner {
        void onItemLongClickListner(View view, int position);
    }
