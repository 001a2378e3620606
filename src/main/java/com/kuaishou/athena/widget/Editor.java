/*
 * The caller sets the public fields and then subscribes to show(). EditorFragment reads those
 * fields when it builds its view: a title bar with back and save buttons above an edit text that
 * is filled with originalText and limited to maxLength. The fragment's editor and emitter must be
 * set before its view is created or closed. close() completes the emitter and then dismisses.
 */
package com.kuaishou.athena.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velbeno.utility.ThrottleChecker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * A full-screen text editor. show() emits the saved text once and completes; closing without a
 * change completes without a value.
 */
public final class Editor {
    public String title;
    public String hint;
    public String originalText;
    public int maxLength;
    public boolean allowEmpty;
    /** Saves the text first; the editor then emits what it returns. */
    public Function<String, ? extends ObservableSource<String>> saveFunction;
    final FragmentManager fragmentManager;

    public Editor(Context context) {
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
    }

    public final Observable<String> show() {
        // Nothing happens until someone subscribes, and Observable.create calls EditorOnSubscribe
        // once for each subscriber.
        return Observable.create(new EditorOnSubscribe(this));
    }

    public static final class EditorFragment extends DialogFragment {
        Editor editor;
        /**
         * close() completes this emitter, so it must be assigned before the back button can be
         * pressed.
         */
        ObservableEmitter<String> emitter;
        EditText content;
        final ThrottleChecker clickGuard = new ThrottleChecker(500);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With no frame and a theme that has no title bar, the dialog covers the screen like a
            // page.
            setStyle(STYLE_NO_FRAME, android.R.style.Theme_Light_NoTitleBar);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            TitleBar titleBar = new TitleBar(inflater.getContext());
            titleBar.setTitle(editor.title);
            titleBar.setNavIcon(com.galvivo.uget.R.drawable.nav_btn_back_white);
            titleBar.setNavIconClickListener(new EditorCloseClickListener(this));
            titleBar.setButton("保存");
            titleBar.setButtonClickListner(new EditorSaveClickListener(this));
            root.addView(titleBar);
            content = new EditText(inflater.getContext());
            content.setHint(editor.hint);
            // A maxLength of zero or less leaves the input unlimited; with 20, typing past 20
            // characters is cut off.
            if (editor.maxLength > 0) {
                content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editor.maxLength)});
            }
            // The filter is already in place, so an originalText longer than maxLength is also cut
            // to that length.
            content.setText(editor.originalText);
            root.addView(content);
            return root;
        }

        final void close() {
            // Completing before dismissing gives subscribers an end with no value, which is the
            // outcome of closing without saving.
            emitter.onComplete();
            dismiss();
        }
    }
}
