/*
 * Registers the SpliterPresenter binder, the SpliterEntry accessor and a DefaultObjectProvider
 * delegate, then binds a SpliterEntry. The checks show that the presenter receives its row's
 * TextView and title through injection, that a later bind with a NamedConsumer changes the title
 * in place, and that destroy clears the view. A presenter created on a layout without the required
 * view throws IllegalStateException.
 */
package com.kuaishou.athena.business.settings.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kuaishou.athena.utils.DefaultObjectProvider;
import com.smile.framework.core.inject.InjectorConfig;
import com.smile.framework.core.inject.Injectors;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.provider.NamedConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresenterInjectionTest {

    /**
     * These registrations are global and run before every test, so each test finds the binder and
     * accessor in place whatever ran before it.
     */
    @Before
    public void register() {
        // The entries MVPInitModule makes for the settings rows.
        Injectors.register(SpliterEntry.SpliterPresenter.class, new SpliterPresenterBinder());
        Accessors.register(SpliterEntry.class, new SpliterTitleAccessor());
        InjectorConfig.delegate = new DefaultObjectProvider();
    }

    @Test
    public void entryRowGetsItsTitleThroughTheInjector() {
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        SpliterEntry entry = new SpliterEntry("Account");
        entry.bindTo(parent);

        // The entry's presenter is only read after bindTo, once the presenter has been created and
        // injected.
        SpliterEntry.SpliterPresenter presenter = (SpliterEntry.SpliterPresenter) entry.presenter;
        TextView title = (TextView) parent.getChildAt(0);
        assertSame(title, presenter.textView);
        assertEquals("Account", presenter.title);
        assertEquals("Account", title.getText().toString());

        // A later bind takes the name from whatever the caller hands over.
        presenter.bind(new NamedConsumer("title_res", "About"));
        // The rebind only updates the existing TextView; it inflates no second row.
        assertEquals(1, parent.getChildCount());
        assertEquals("About", title.getText().toString());

        presenter.unbind();
        presenter.destroy();
        assertNull(presenter.textView);
    }

    @Test(expected = IllegalStateException.class)
    public void missingRequiredViewFailsOnCreate() {
        // A bare FrameLayout holds no TextView for the presenter's required field, so create fails
        // while injecting.
        Presenter root = new Presenter().add(new SpliterEntry("x").new SpliterPresenter());
        root.create(new FrameLayout(RuntimeEnvironment.getApplication()));
    }
}
