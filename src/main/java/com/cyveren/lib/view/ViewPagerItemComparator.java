/*
 * Orders pager items by ascending position, using the difference of positions as the negative,
 * zero or positive result that Comparator expects.
 */
package com.cyveren.lib.view;

import java.util.Comparator;

class ViewPagerItemComparator implements Comparator {

    public int compareItems(ViewPager.ItemInfo item1, ViewPager.ItemInfo item2) {
        return (item1.position - item2.position);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((ViewPager.ItemInfo) o1, (ViewPager.ItemInfo) o2);
    }
}
