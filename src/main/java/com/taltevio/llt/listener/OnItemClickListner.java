/*
 * Callback that receives a clicked view together with its position.
 */
package com.taltevio.llt.listener;

import android.view.View;

public interface OnItemClickListner {
        void onItemClickListner(View view, int position);
    }
