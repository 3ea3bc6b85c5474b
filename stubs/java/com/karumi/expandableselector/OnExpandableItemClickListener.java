/*
 * Stand-in for karumi's OnExpandableItemClickListener (com.karumi.expandableselector).
 */
package com.karumi.expandableselector;

import android.view.View;

public interface OnExpandableItemClickListener {
    void onExpandableItemClickListener(int index, View view);
}
