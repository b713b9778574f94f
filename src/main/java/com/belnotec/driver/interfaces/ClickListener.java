package com.belnotec.driver.interfaces;

import android.view.View;

/**
 * Row taps reported by RecyclerTouchListener, with the adapter position of the row.
 */
public interface ClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
