/*
 * Drives FloatEditorFragment inside a Robolectric activity and checks its behaviour through its
 * views: when the send button is enabled, what the emoji grid inserts, and what the callback
 * receives on a send and on a tap outside the input. Each call to open builds a new fragment whose
 * callback appends to the shared submitted list, so the first editor's event lands at index 0 and
 * the second editor's at index 1.
 */
package com.kuaishou.athena.business.comment.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.galvivo.uget.R;
import com.kuaishou.athena.utils.emoji.EmojiSpan;
import com.kuaishou.athena.widget.EmojiEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The floating comment editor: blank text can't be sent, a picked emoji shows as an image, and the
 * caller's callback gets the text sent, or the cancel when the user taps outside the input.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatEditorTest {
    /**
     * Holds every SubmitEvent in the order it arrives; because the list belongs to the test
     * instance, indexes 0 and 1 map to the first and second open in the single test.
     */
    private final List<FloatEditorFragment.SubmitEvent> submitted = new ArrayList<>();

    private View open(AppCompatActivity activity) {
        FloatEditorFragment editor = new FloatEditorFragment();
        // Each editor gets its own Arguments, with setShowKeyBoardFirst(false) and a method
        // reference that adds each event to submitted.
        editor.setArguments(new FloatEditorFragment.Arguments().setShowKeyBoardFirst(false).setCallback(submitted::add).build());
        editor.show(activity.getSupportFragmentManager(), "editor");
        // The show transaction only runs once the main looper is idled; after that getDialog() is
        // non-null and its views exist.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the window's root view rather than content_layout itself, so ids outside that
        // layout, such as placeholder, can still be found.
        return editor.getDialog().findViewById(R.id.content_layout).getRootView();
    }

    @Test
    public void typedTextWithEmojiIsSentOrCancelled() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View root = open(activity);
        EmojiEditText text = root.findViewById(R.id.editor);
        View send = root.findViewById(R.id.finish_button);

        // Text made only of spaces counts as blank, so send stays disabled.
        text.setText("   ");
        assertFalse(send.isEnabled());
        text.setText("学吉他第三天 加油");
        // Puts the caret at the end, so the emoji is appended after the typed text instead of
        // inserted before it.
        text.setSelection(text.length());
        assertTrue(send.isEnabled());

        root.findViewById(R.id.emotion_button).performClick();
        GridView emotions = root.findViewById(R.id.emotions);
        assertEquals(View.VISIBLE, emotions.getVisibility());
        // Position 0 is the first emoji; the text gains one surrogate pair, and exactly one
        // EmojiSpan covers it.
        emotions.performItemClick(null, 0, 0);
        assertEquals("学吉他第三天 加油\uD83D\uDE00", text.getText().toString());
        assertEquals(1, text.getText().getSpans(0, text.length(), EmojiSpan.class).length);

        send.performClick();
        assertEquals("学吉他第三天 加油\uD83D\uDE00", submitted.get(0).text);
        assertFalse(submitted.get(0).cancelled);

        // Opens a second editor on the same activity, so its event becomes submitted.get(1).
        root = open(activity);
        ((EmojiEditText) root.findViewById(R.id.editor)).setText("草稿");
        // An ACTION_UP at (10, 10) on the placeholder is the tap outside the input; it cancels,
        // and the event still carries the draft text.
        root.findViewById(R.id.placeholder).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(submitted.get(1).cancelled);
        assertEquals("草稿", submitted.get(1).text);
    }
}
