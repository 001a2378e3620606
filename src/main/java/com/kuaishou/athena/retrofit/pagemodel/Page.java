/*
 * Contract for one page of results: its items and whether more remain.
 */
package com.kuaishou.athena.retrofit.pagemodel;

import java.util.List;

public interface Page<MODEL> {

    List<MODEL> getItems();

    boolean hasMore();
}
