/*
 * Stand-in for karumi's ExpandableItem (com.karumi.expandableselector): one item, by its image.
 */
package com.karumi.expandableselector;

public class ExpandableItem {
    final int resourceId;

    public ExpandableItem(int resourceId) {
        this.resourceId = resourceId;
    }
}
