/*
 * Shows and hides loading tips over a plain View inside a LinearLayout and checks the parent's
 * children afterwards: showTips puts a TipsContainer at the target's index and hides the target as
 * INVISIBLE, and hideTips puts the target back at that index with its original LayoutParams,
 * visible again.
 */
package com.kuaishou.athena.widget.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Loading tips cover a list in its place, and hiding them puts the list back as it was. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TipsTest {

    @Test
    public void showThenHideRestoresTarget() {
        Application app = RuntimeEnvironment.getApplication();
        LinearLayout parent = new LinearLayout(app);
        // A first child places the target at index 1, showing the container takes the target's
        // slot rather than the end.
        parent.addView(new View(app));
        View list = new View(app);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 200);
        parent.addView(list, params);

        View tips = Tips.showTips(list, TipsType.LOADING);
        assertTrue(parent.getChildAt(1) instanceof TipsContainer);
        // Showing the same type again returns the same view instead of adding another container.
        assertSame(tips, Tips.showTips(list, TipsType.LOADING));
        assertEquals(View.INVISIBLE, list.getVisibility());

        Tips.hideTips(list, TipsType.LOADING);
        assertSame(list, parent.getChildAt(1));
        // The very same LayoutParams instance comes back, not a copy.
        assertSame(params, list.getLayoutParams());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void hidingTipsOverATaggedTargetPutsItBack() {
        Application app = RuntimeEnvironment.getApplication();
        LinearLayout parent = new LinearLayout(app);
        View list = new View(app);
        // The target carries its own tag before tips are shown; hiding must still find and restore
        // it.
        list.setTag("feeds");
        parent.addView(list);

        Tips.showTips(list, TipsType.LOADING);
        Tips.hideTips(list, TipsType.LOADING);
        assertSame(list, parent.getChildAt(0));
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
