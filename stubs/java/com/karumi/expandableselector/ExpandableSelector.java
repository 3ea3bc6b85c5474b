/*
 * Stand-in for karumi's ExpandableSelector (com.karumi.expandableselector), which is not served:
 * only the members the event button calls, not working yet (the event button's issue finishes it).
 */
package com.karumi.expandableselector;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;

public class ExpandableSelector extends FrameLayout {
    public ExpandableSelector(Context context) {
        super(context);
    }

    public void showExpandableItems(List<ExpandableItem> items, int gravity, int mode) {
    }

    public void ExpandableItemVisible() {
    }

    public void ExpandableItemInVisible() {
    }

    public void setOnExpandableItemClickListener(OnExpandableItemClickListener listener) {
    }

    public void setExpandableSelectorListener(ExpandableSelectorListener listener) {
    }

    public boolean isExpanded() {
        return false;
    }

    public void collapse() {
    }
}
