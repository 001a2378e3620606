/*
 * Field accessor for FeedDetailActivity.PhotoDetailParam that serves lookups by type String
 * itself, reading or writing mFeedId. Other type lookups and all name lookups go to a delegate
 * obtained in init. The set-returning methods merge this helper's keys with the delegate's into
 * new sets.
 */
package com.kuaishou.athena.business.detail.ui;

import com.smile.annotation.inject.accessor.Accessor;
import com.smile.inject.core.field.Accessors;

import java.util.HashSet;
import java.util.Set;

public final class PhotoDetailParamHelper implements Accessor {
    private Accessor<FeedDetailActivity.PhotoDetailParam> delegate;
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public PhotoDetailParamHelper() {
        // String.class is the only type key, so allTypes always includes it whatever the delegate
        // reports.
        classKeys.add(String.class);
    }

    @Override
    public Object get(final Object target, Class clazz) {
        FeedDetailActivity.PhotoDetailParam object = (FeedDetailActivity.PhotoDetailParam) target;
        if (clazz == String.class) {
            // Only an exact String.class match is served here; any other class goes to the
            // delegate.
            return object.mFeedId;
        } else {
            return delegate.get(object, clazz);
        }
    }

    @Override
    public Object get(final Object target, final String name) {
        FeedDetailActivity.PhotoDetailParam object = (FeedDetailActivity.PhotoDetailParam) target;
        // Name lookups are not handled locally.
        return delegate.get(object, name);
    }

    @Override
    public Set allTypes(final Object target) {
        FeedDetailActivity.PhotoDetailParam object = (FeedDetailActivity.PhotoDetailParam) target;
        final Set keys = new HashSet(classKeys);
        keys.addAll(delegate.allTypes(object));
        return keys;
    }

    @Override
    public void set(final Object target, Class clazz, final Object value) {
        FeedDetailActivity.PhotoDetailParam object = (FeedDetailActivity.PhotoDetailParam) target;
        if (clazz == String.class) {
            object.mFeedId = (String) value;
        } else {
            delegate.set(object, clazz, value);
        }
    }

    @Override
    public void set(final Object target, final String name, final Object value) {
        FeedDetailActivity.PhotoDetailParam object = (FeedDetailActivity.PhotoDetailParam) target;
        delegate.set(object, name, value);
    }

    @Override
    public Set allNames(final Object target) {
        FeedDetailActivity.PhotoDetailParam object = (FeedDetailActivity.PhotoDetailParam) target;
        // stringKeys is never filled, so the result holds only the delegate's names.
        final Set ignoredKeys = new HashSet(stringKeys);
        ignoredKeys.addAll(delegate.allNames(object));
        return ignoredKeys;
    }

    @Override
    public Set allValues(final Object target) {
        FeedDetailActivity.PhotoDetailParam object = (FeedDetailActivity.PhotoDetailParam) target;
        final Set requiredKeys = new HashSet();
        // A null mFeedId is left out, so the set may hold only the delegate's values.
        if (object.mFeedId != null) {
            requiredKeys.add(object.mFeedId);
        }
        requiredKeys.addAll(delegate.allValues(object));
        return requiredKeys;
    }

    @Override
    public Accessor<FeedDetailActivity.PhotoDetailParam> init() {
        // The delegate is only looked up here, so init must run before any other method that
        // uses it.
        if (delegate == null) {
            delegate = Accessors.ofSuper(FeedDetailActivity.PhotoDetailParam.class);
        }
        return this;
    }

    @Override
    public void inject(final Object target, final Object injectorProvider) {
        // Injection is handed to Accessors, with this helper as the accessor.
        Accessors.inject(this, target, injectorProvider);
    }
}
