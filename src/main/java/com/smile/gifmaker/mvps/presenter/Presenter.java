package com.smile.gifmaker.mvps.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smile.framework.core.inject.Injectors;
import com.smile.inject.core.field.Injector;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a presenter tree. create() binds the views of each node to one root view, bind() hands
 * each node the caller's objects through the injectors registered for its classes and then calls
 * onBind(), unbind() and destroy() undo them. Children follow their parent in every step.
 */
public class Presenter {
    private final List<Presenter> children = new ArrayList<>();
    protected View rootView;
    private Unbinder viewUnbinder;
    private boolean bound;

    public Presenter add(Presenter child) {
        children.add(child);
        return this;
    }

    public void addPresenter(Presenter child) {
        add(child);
    }

    public final void create(View view) {
        rootView = view;
        viewUnbinder = ButterKnife.bind(this, view);
        onCreate();
        for (Presenter child : children) {
            child.create(view);
        }
    }

    /** Each caller object is a source: itself by its type, a NamedConsumer, a Map, or its accessor. */
    public final void bind(Object... callerContext) {
        for (Class c = getClass(); c != Presenter.class; c = c.getSuperclass()) {
            Injector injector = Injectors.get(c);
            if (injector != null) {
                for (Object source : callerContext) {
                    injector.inject(this, source);
                }
            }
        }
        bound = true;
        onBind();
        for (Presenter child : children) {
            child.bind(callerContext);
        }
    }

    public final void unbind() {
        if (bound) {
            bound = false;
            onUnbind();
        }
        for (Presenter child : children) {
            child.unbind();
        }
    }

    public final void destroy() {
        unbind();
        onDestroy();
        viewUnbinder.unbind();
        for (Presenter child : children) {
            child.destroy();
        }
    }

    public final boolean isCreated() {
        return rootView != null;
    }

    protected void onCreate() {
    }

    protected void onBind() {
    }

    protected void onUnbind() {
    }

    protected void onDestroy() {
    }

    public Context getContext() {
        return rootView.getContext();
    }

    public Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public Resources getResources() {
        return getContext().getResources();
    }
}
