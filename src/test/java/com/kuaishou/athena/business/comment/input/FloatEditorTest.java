package com.kuaishou.athena.business.comment.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import com.galvivo.uget.R;
import com.kuaishou.athena.utils.emoji.EmojiSpan;
import com.kuaishou.athena.widget.EmojiEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The floating comment editor: blank text can't be sent, and a picked emoji shows as an image. */
@RunWith(RobolectricTestRunner.class)
public class FloatEditorTest {

    @Test
    public void typeAndPickEmoji() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FloatEditorFragment editor = new FloatEditorFragment();
        editor.setArguments(new FloatEditorFragment.Arguments().setShowKeyBoardFirst(false).build());
        editor.show(activity.getSupportFragmentManager(), "editor");
        shadowOf(Looper.getMainLooper()).idle();
        View root = editor.getDialog().findViewById(R.id.content_layout).getRootView();
        EmojiEditText text = root.findViewById(R.id.editor);
        View send = root.findViewById(R.id.finish_button);

        text.setText("   ");
        assertFalse(send.isEnabled());
        text.setText("好");
        text.setSelection(1);
        assertTrue(send.isEnabled());

        root.findViewById(R.id.emotion_button).performClick();
        GridView emotions = root.findViewById(R.id.emotions);
        assertEquals(View.VISIBLE, emotions.getVisibility());
        emotions.performItemClick(null, 0, 0);
        assertEquals("好\uD83D\uDE00", text.getText().toString());
        assertEquals(1, text.getText().getSpans(0, text.length(), EmojiSpan.class).length);
    }
}
