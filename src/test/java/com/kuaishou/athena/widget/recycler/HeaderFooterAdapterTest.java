/*
 * Wraps a SingleViewAdapter in HeaderFooterAdapter, assigns a second SingleViewAdapter to its
 * footerAdapter field directly, then attaches, detaches and reattaches the adapter on a
 * RecyclerView with a LinearLayoutManager.
 */
package com.kuaishou.athena.widget.recycler;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galvivo.uget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A list whose rows are followed by a footer adapter, as the tutorial thumbnails are. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderFooterAdapterTest {

    @Test
    public void footerAdapterSetThroughItsFieldFollowsTheRowsEachTimeTheListTakesIt() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(new SingleViewAdapter<>(R.layout.tutorial_thumb_footer));
        adapter.footerAdapter = new SingleViewAdapter<>(R.layout.tutorial_thumb_footer);
        // Set, cleared, set again: the adapter is attached twice, and the count must still be 2,
        // one view from the wrapped adapter plus one footer, not a second footer.
        list.setAdapter(adapter);
        list.setAdapter(null);
        list.setAdapter(adapter);
        assertEquals(2, adapter.getItemCount());
    }
}
