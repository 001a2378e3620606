/*
 * Shared comparator that orders CityPicker.CityItem objects by the part of their label before the
 * first '#'.
 */
package com.kuaishou.athena.widget.picker;

import java.util.Comparator;

final class CityItemComparator implements Comparator {
    static final Comparator INSTANCE = new CityItemComparator();

    private CityItemComparator() {
    }

    @Override
    public final int compare(Object left, Object right) {
        CityPicker.CityItem leftItem = (CityPicker.CityItem) left;
        CityPicker.CityItem rightItem = (CityPicker.CityItem) right;
        // Uses plain String.compareTo on the prefixes, so "b#x" sorts after "a#y"; a label with no
        // '#' is compared whole.
        return leftItem.label.split("#")[0].compareTo(rightItem.label.split("#")[0]);
    }
}
