/*
 * Sortable list entry that carries display text, an optional tag, its pinyin and its section, with
 * a comparator that orders entries by section only.
 */
package com.kuaishou.athena.widget.letterlist;

import java.util.Comparator;

public final class SortedEntry {
  public int position = -1;
  public String tag;
  public String text;
  String pinyin;
  String section;

  // "#" sections sort before the letters
  static final class EntryComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
      SortedEntry item1 = (SortedEntry) lhs;
      SortedEntry item2 = (SortedEntry) rhs;
      // XOR is true only when exactly one section is "#"; two "#" sections reach compareTo and
      // compare equal.
      if (item1.section.equals("#")
              ^ item2.section.equals("#")) {
        return item1.section.equals("#") ? -1 : 1;
      }
      return item1.section.compareTo(item2.section);
    }
  }
}
