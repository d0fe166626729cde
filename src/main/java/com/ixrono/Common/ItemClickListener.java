/*
 * Callback for a tap on a list row, giving the view, its position and whether the press was long.
 */
package com.ixrono.Common;

import android.view.View;

public interface ItemClickListener {
    void onclick(View view, int position, boolean isLongClick);
}
