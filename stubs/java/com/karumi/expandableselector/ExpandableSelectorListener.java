/*
 * Stand-in for karumi's ExpandableSelectorListener (com.karumi.expandableselector).
 */
package com.karumi.expandableselector;

public interface ExpandableSelectorListener {
    void onExpand();

    void onExpanded();

    void onCollapse();

    void onCollapsed();
}
