package com.velbeno.page.list;

import java.util.List;

/**
 * A list loaded page by page. Listeners hear when a load starts, finishes or fails.
 *
 * @param <PAGE> the datatype of each page
 * @param <MODEL> the datatype of each item
 */
public interface PageDataSource<PAGE, MODEL> {
    /**
     * Loads the next page, or the first one while nothing is loaded or a refresh is under way.
     */
    void requestPage();

    /**
     * Loads the first page again; it replaces the items when it arrives.
     */
    void refresh();

    /**
     * True while the next load starts from the first page.
     */
    boolean needsRefresh();

    void addListener(PageListener listener);

    void removeListener(PageListener listener);

    boolean hasMore();

    boolean isEmpty();

    List<MODEL> getItems();

    void clearItems();

    void addItem(MODEL model);

    void insertItem(int index, MODEL model);

    void setItem(int index, MODEL model);

    boolean removeItem(MODEL model);

    /**
     * Cancels any pending load.
     */
    void reset();
}
