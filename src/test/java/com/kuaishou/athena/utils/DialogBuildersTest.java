/*
 * Builds dialogs through DialogBuilders on Host, a BaseActivity that applies the app theme before
 * super.onCreate so the dialog views inflate with the app's style. One test sets the confirm
 * dialog's message, positive label and OK listener and checks the labels, text colour, divider and
 * dismissal. The other feeds a dialog task builder through TaskObservableMapper and checks what
 * reaches an RxJava subscriber on success and on failure.
 */
package com.kuaishou.athena.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.galvivo.uget.R;
import com.galvivo.uget.server.ServerTests;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.utils.dialog.DialogAsyncTask;
import com.kuaishou.athena.utils.dialog.TaskObservableMapper;
import com.kuaishou.athena.widget.dialog.CustomDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The confirm dialog that the app's delete and unbind prompts build through DialogBuilders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogBuildersTest {
    /**
     * Public and static so Robolectric can instantiate it; setTheme must come before
     * super.onCreate for the theme to apply.
     */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void coloredMessageShowsMessageAndRunsTheRelabelledButton() {
        BaseActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        boolean[] confirmed = {false};
        // setText relabels the positive button; the negative one keeps its default label.
        CustomDialog dialog = DialogBuilders.createConfirmDialog(activity)
                .setColoredMessage("删除技能？")
                .setText("删除")
                .setOkListener((d, which) -> confirmed[0] = true)
                .show();
        // Idling runs whatever show posted to the main looper before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("删除技能？", dialog.binder.message.getText().toString());
        assertEquals("删除", dialog.binder.positiveButton.getText().toString());
        // The test pins the positive button's text colour to this ARGB value.
        assertEquals(0xFFFF4B47, dialog.binder.positiveButton.getCurrentTextColor());
        assertEquals("取消", dialog.binder.negativeButton.getText().toString());
        assertEquals(View.VISIBLE, dialog.binder.btnDivider.getVisibility());

        // One click both runs the OK listener and dismisses the dialog.
        dialog.binder.positiveButton.performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTaskBehindTheLoadingDialogHandsItsResultAndCompletes() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        DialogAsyncTask.DialogTaskBuilder builder = DialogBuilders.createFragmentDialogBuilder(activity);
        List<Object> results = new ArrayList<>();
        boolean[] completed = {false};
        // The mapper wraps the builder, a function that appends " sent", and the argument "photo",
        // so the stream emits "photo sent" and completes.
        Observable.just(builder)
                .flatMap(new TaskObservableMapper(builder, arg -> arg + " sent", "photo"))
                .subscribe(results::add, error -> { }, () -> completed[0] = true);

        // The task completes asynchronously, so the test polls for onComplete.
        ServerTests.await(300, () -> completed[0]);
        assertEquals(Collections.singletonList("photo sent"), results);

        // a task that fails hands its error on, not a result
        IllegalStateException failure = new IllegalStateException("no network");
        List<Object> errors = new ArrayList<>();
        // A throwing function sends its exception to onError; results still holds only the first
        // run's single value.
        Observable.just(builder)
                .flatMap(new TaskObservableMapper(builder, arg -> { throw failure; }, "photo"))
                .subscribe(results::add, errors::add);
        ServerTests.await(300, () -> !errors.isEmpty());
        assertEquals(Collections.singletonList(failure), errors);
        assertEquals(1, results.size());
    }
}
