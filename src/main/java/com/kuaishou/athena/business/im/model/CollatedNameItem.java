/*
 * Sortable wrapper around a display label that orders items by sortKey, using a shared Collator
 * for the default locale; label, letter and position play no part in the order.
 */
package com.kuaishou.athena.business.im.model;

import java.text.Collator;

public class CollatedNameItem implements Comparable {
  private static Collator collator = Collator.getInstance();
  public String label;
  public String letter;
  public int position;
  public String sortKey;

  public CollatedNameItem(String sortKey, String label) {
    this.sortKey = sortKey;
    this.label = label;
  }

  @Override
  public int compareTo(Object o) {
    CollatedNameItem item = (CollatedNameItem) o;
    // Comparing against any object that is not a CollatedNameItem throws ClassCastException from
    // the cast above.
    return collator.compare(this.sortKey, item.sortKey);
  }
}
