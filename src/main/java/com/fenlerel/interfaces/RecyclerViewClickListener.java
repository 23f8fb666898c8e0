/*
 * Callback passing a clicked view and its list position to a listener.
 */
package com.fenlerel.interfaces;

import android.view.View;

public interface RecyclerViewClickListener {
    void itemClick(View v, int position);
}
