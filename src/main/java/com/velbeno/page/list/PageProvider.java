/*
 * Gives access to the paged data source that backs a list.
 */
package com.velbeno.page.list;

public interface PageProvider<MODEL> {
    PageDataSource<?, MODEL> getDataSource();
}
