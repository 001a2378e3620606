/*
 * Opens GuideActivity and checks that it has three page indicators and four pages. It also checks
 * that moving to page 2 lights the third indicator and not the first, and that the finish button
 * starts MainActivity and closes the guide.
 */
package com.kuaishou.athena.business.appguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import com.galvivo.uget.R;
import com.kuaishou.athena.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app guide: one lit indicator per guide page; leaving it opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void pagesThenFinish() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        LinearLayout nodes = guide.findViewById(R.id.ll_node);
        assertEquals(3, nodes.getChildCount());
        assertEquals(4, guide.mViewPager.getAdapter().getCount());
        guide.mViewPager.setCurrentItem(2);
        // Only the indicator for the current page is enabled.
        assertTrue(nodes.getChildAt(2).isEnabled() && !nodes.getChildAt(0).isEnabled());

        guide.findViewById(R.id.btn_finish).performClick();
        // The guide finishes and MainActivity is the next activity started.
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
