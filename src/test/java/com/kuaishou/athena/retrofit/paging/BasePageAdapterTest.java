/*
 * Checks BasePageAdapter's cursor paging with an anonymous subclass whose createObservable picks
 * the cursor from the adapter's own state: none on refresh or before any page, else the last
 * page's nextCursor. Each request records its cursor in cursorsAsked and a listener records start
 * and finish events, so the test compares both the requests made and the callbacks seen against
 * fixed lists.
 */
package com.kuaishou.athena.retrofit.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kuaishou.athena.retrofit.pagemodel.PageModel;
import com.velbeno.page.list.PageListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Pages by cursor the way HotItemsRequest does: the first page on refresh, then each next page
 * from the last page's nextCursor, until a page has no cursor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasePageAdapterTest {
    /**
     * A null entry means a first-page request.
     */
    final List<String> cursorsAsked = new ArrayList<>();

    /**
     * A reply like FeedListResponse: the items and the cursor of the next page, "-1" at the end.
     */
    static class FeedPage implements PageModel<String> {
        final List<String> ids;
        final String nextCursor;

        FeedPage(String nextCursor, String... ids) {
            this.ids = Arrays.asList(ids);
            this.nextCursor = nextCursor;
        }

        public List<String> getItems() {
            return ids;
        }

        /**
         * Only the exact string "-1" ends paging; a null cursor still counts as more.
         */
        public boolean hasMore() {
            return !"-1".equals(nextCursor);
        }
    }

    static FeedPage page(String nextCursor, String... ids) {
        return new FeedPage(nextCursor, ids);
    }

    final BasePageAdapter<FeedPage, String> feeds = new BasePageAdapter<FeedPage, String>() {
        @Override
        protected Observable<FeedPage> createObservable() {
            // needsRefresh() and lastPage come from BasePageAdapter, so a refresh always restarts
            // with a null cursor even after pages have loaded.
            String cursor = needsRefresh() || lastPage == null ? null : lastPage.nextCursor;
            cursorsAsked.add(cursor);
            // A null cursor answers ("c2": a, b); any other cursor answers ("-1": c), so the
            // second page is the last.
            return Observable.just(cursor == null ? page("c2", "a", "b") : page("-1", "c"));
        }
    };

    @Test
    public void pagesFollowTheCursorUntilNoneIsLeft() {
        final List<String> events = new ArrayList<>();
        feeds.addListener(new PageListener() {
            public void onStartLoading(boolean refresh, boolean first) {
                events.add("start " + refresh);
            }

            public void onFinishLoading(boolean refresh, boolean async) {
                events.add("finish " + refresh);
            }

            public void onError(boolean refresh, Throwable error) {
                events.add("error");
            }
        });
        // Trace: refresh asks with null and gets a, b with more left; requestPage asks with c2 and
        // appends c; the third requestPage makes no request, so cursorsAsked stays [null, c2] and
        // no third start/finish pair is recorded.
        feeds.refresh();
        assertTrue(feeds.hasMore());
        feeds.requestPage();
        assertEquals(Arrays.asList("a", "b", "c"), feeds.getItems());
        assertFalse(feeds.hasMore());
        feeds.requestPage();
        assertEquals(Arrays.asList(null, "c2"), cursorsAsked);
        assertEquals(Arrays.asList("start true", "finish true", "start false", "finish false"), events);

        // A second refresh replaces the items instead of appending: back to a, b.
        feeds.refresh();
        assertEquals(Arrays.asList("a", "b"), feeds.getItems());
    }
}
