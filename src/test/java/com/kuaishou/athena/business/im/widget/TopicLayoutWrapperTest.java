package com.kuaishou.athena.business.im.widget;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galvivo.uget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A chat text from a topic (TextMsgPresenter) draws the gradient ring around its bubble. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicLayoutWrapperTest {

    @Test
    public void topicTextShowsItsRing() {
        // Drawn as a list row is, through its parent, which skips a child's onDraw unless it draws.
        FrameLayout row = new FrameLayout(RuntimeEnvironment.getApplication());
        View item = LayoutInflater.from(row.getContext()).inflate(R.layout.message_list_item_text_receiver, row, false);
        row.addView(item);
        ((TopicLayoutWrapper) item).setEnable(true);
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        assertTrue(Color.alpha(bitmap.getPixel(0, item.getHeight() / 2)) > 0);
    }
}
