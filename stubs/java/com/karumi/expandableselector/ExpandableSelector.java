/*
 * Stand-in for karumi's ExpandableSelector (com.karumi.expandableselector), which is not served:
 * a column of image buttons, the first of which expands (shows) the others; once expanded, a click
 * on any button goes to the click listener with its place in the list. Each button is described by
 * its image's resource name, and each change is logged (tag ExpandableSelector). Only the members
 * the event button calls, in the forms it calls them.
 */
package com.karumi.expandableselector;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpandableSelector extends LinearLayout {
    private static final String TAG = "ExpandableSelector";
    private final List<View> buttons = new ArrayList<View>();
    private OnExpandableItemClickListener clickListener;
    private ExpandableSelectorListener selectorListener;
    private boolean expanded;

    public ExpandableSelector(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Shows the items, the first as the button that expands the others; mode 2 puts it last (the items open upwards). */
    public void showExpandableItems(List<ExpandableItem> items, int gravity, int mode) {
        removeAllViews();
        buttons.clear();
        setGravity(gravity);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            ImageButton button = new ImageButton(getContext());
            button.setImageResource(items.get(i).resourceId);
            button.setContentDescription(getResources().getResourceEntryName(items.get(i).resourceId));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (index == 0 && !expanded) expand();
                    else if (clickListener != null) clickListener.onExpandableItemClickListener(index, view);
                }
            });
            buttons.add(button);
            addView(button, mode == 2 ? 0 : i);
            names.append(' ').append(button.getContentDescription());
        }
        setItemsVisible(expanded);
        Log.i(TAG, "items:" + names);
    }

    /** Shows the items after the first. */
    public void ExpandableItemVisible() {
        setItemsVisible(true);
    }

    /** Hides the items after the first. */
    public void ExpandableItemInVisible() {
        setItemsVisible(false);
    }

    private void setItemsVisible(boolean visible) {
        for (View item : buttons.subList(Math.min(1, buttons.size()), buttons.size())) item.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnExpandableItemClickListener(OnExpandableItemClickListener listener) {
        clickListener = listener;
    }

    public void setExpandableSelectorListener(ExpandableSelectorListener listener) {
        selectorListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * In this stub the other buttons appear at once, and onExpanded follows onExpand straight
     * away. The karumi selector instead animates the buttons open and reports onExpanded when that
     * animation ends.
     */
    private void expand() {
        if (selectorListener != null) selectorListener.onExpand();
        expanded = true;
        setItemsVisible(true);
        Log.i(TAG, "expanded");
        if (selectorListener != null) selectorListener.onExpanded();
    }

    /**
     * As with expand, the buttons hide at once and onCollapsed follows onCollapse immediately,
     * with no collapse animation in between.
     */
    public void collapse() {
        if (selectorListener != null) selectorListener.onCollapse();
        expanded = false;
        setItemsVisible(false);
        Log.i(TAG, "collapsed");
        if (selectorListener != null) selectorListener.onCollapsed();
    }
}
