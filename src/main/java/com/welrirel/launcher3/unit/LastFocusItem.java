/*
 * Mutable record of where focus last was: section, list and top positions, total size, an update
 * flag and the top category item.
 */
package com.welrirel.launcher3.unit;

import com.zentaria.lib.page.item.TopCategoryItem;

public class LastFocusItem {

    public boolean isTopCategory;
    public int SectionPosition;
    public int ListPosition;
    public int TopPosition;
    public int TotalSize;
    public boolean needUpdate = false;
    public TopCategoryItem mTopCategoryItem;
}
