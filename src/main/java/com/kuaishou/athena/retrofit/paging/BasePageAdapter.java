/*
 * Paged list base for replies that implement Page. It takes hasMore straight from each reply and
 * merges each page's items into the running list. It also returns itself as its own data source.
 * Subclasses can switch off duplicate items by overriding allowDuplicates.
 */
package com.kuaishou.athena.retrofit.paging;

import com.kuaishou.athena.retrofit.pagemodel.Page;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.page.list.PageProvider;
import com.velbeno.retrofit.PageList;

import java.util.List;

public abstract class BasePageAdapter<PAGE extends Page<MODEL>, MODEL>
        extends PageList<PAGE, MODEL>
        implements PageProvider<MODEL> {

    @Override
    protected final boolean checkHasMore(PAGE response) {
        return response.hasMore();
    }

    @Override
    public void appendItems(PAGE p, List<MODEL> newItems) {
        // When needsRefresh() is true, the list is cleared first, so this page's items replace
        // what was there.
        if (needsRefresh()) {
            newItems.clear();
        }
        List<MODEL> items = p.getItems();
        // A page whose item list is null adds nothing but does not clear or fail.
        if (items != null) {
            if (allowDuplicates()) {
                newItems.addAll(items);
            } else {
                // Uses equals through contains, a linear scan per item. Repeats inside the same
                // page are dropped too, because each added item is checked against later ones.
                for (MODEL item : items) {
                    if (!newItems.contains(item)) {
                        newItems.add(item);
                    }
                }
            }
        }
    }

    /**
     * Defaults to keeping duplicates; override it to return false to get the equals check in
     * appendItems.
     */
    public boolean allowDuplicates() {
        return true;
    }

    @Override
    public final PageDataSource<?, MODEL> getDataSource() {
        return this;
    }
}
