package com.kuaishou.athena.business.detail.ui;

import com.smile.inject.core.accessor.Accessor;
import com.smile.inject.core.accessor.AccessorInjector;
import com.smile.inject.core.accessor.AccessorRegistry;

import java.util.HashSet;
import java.util.Set;

/**
 * Accessor for PhotoDetailParam. Lookups by exactly String.class read and write mFeedId directly;
 * everything else goes to the registered accessor.
 */
public final class PhotoDetailParamHelper implements Accessor {
    private Accessor<FeedDetailActivity.PhotoDetailParam> delegate;
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public PhotoDetailParamHelper() {
        // String.class is always reported as a key, in addition to the delegate's keys.
        classKeys.add(String.class);
    }

    @Override
    public Object getValue(final Object target, Class clazz) {
        FeedDetailActivity.PhotoDetailParam object = (FeedDetailActivity.PhotoDetailParam) target;
        if (clazz == String.class) {
            return object.mFeedId;
        } else {
            return delegate.getValue(object, clazz);
        }
    }

    @Override
    public Object getValueByName(final Object target, final String name) {
        FeedDetailActivity.PhotoDetailParam object = (FeedDetailActivity.PhotoDetailParam) target;
        // Named lookups never reach mFeedId; they always go to the delegate.
        return delegate.getValueByName(object, name);
    }

    @Override
    public Set getKeys(final Object target) {
        FeedDetailActivity.PhotoDetailParam object = (FeedDetailActivity.PhotoDetailParam) target;
        final Set keys = new HashSet(classKeys);
        keys.addAll(delegate.getKeys(object));
        return keys;
    }

    @Override
    public void setValue(final Object target, Class clazz, final Object value) {
        FeedDetailActivity.PhotoDetailParam object = (FeedDetailActivity.PhotoDetailParam) target;
        if (clazz == String.class) {
            object.mFeedId = (String) value;
        } else {
            delegate.setValue(object, clazz, value);
        }
    }

    @Override
    public void setValueByName(final Object target, final String name, final Object value) {
        FeedDetailActivity.PhotoDetailParam object = (FeedDetailActivity.PhotoDetailParam) target;
        delegate.setValueByName(object, name, value);
    }

    @Override
    public Set getIgnoredKeys(final Object target) {
        FeedDetailActivity.PhotoDetailParam object = (FeedDetailActivity.PhotoDetailParam) target;
        final Set ignoredKeys = new HashSet(stringKeys);
        ignoredKeys.addAll(delegate.getIgnoredKeys(object));
        return ignoredKeys;
    }

    @Override
    public Set getRequiredKeys(final Object target) {
        FeedDetailActivity.PhotoDetailParam object = (FeedDetailActivity.PhotoDetailParam) target;
        final Set requiredKeys = new HashSet();
        if (object.mFeedId != null) {
            requiredKeys.add(object.mFeedId);
        }
        requiredKeys.addAll(delegate.getRequiredKeys(object));
        return requiredKeys;
    }

    @Override
    public Accessor<FeedDetailActivity.PhotoDetailParam> getHelper() {
        // The delegate is only looked up here, so getHelper must run before any other method that
        // uses it.
        if (delegate == null) {
            delegate = AccessorRegistry.find(FeedDetailActivity.PhotoDetailParam.class);
        }
        return this;
    }

    @Override
    public void injectInto(final Object target, final Object injectorProvider) {
        AccessorInjector.inject(this, target, injectorProvider);
    }
}
