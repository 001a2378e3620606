package com.kuaishou.athena.business.detail.presenter;

import com.smile.inject.core.accessor.Accessor;
import com.smile.inject.core.accessor.AccessorRegistry;
import com.smile.inject.core.accessor.Accessors;

import java.util.HashSet;
import java.util.Set;

/**
 * Exposes the share presenter's "DETAIL_FROM" value; everything else is passed on to the
 * fallback accessor.
 */
public final class DetailSharePresenterAccessor implements Accessor {
    /**
     * Stays null until prepare() runs. Every method forwards to it, so prepare() must come first.
     */
    private Accessor fallback;

    @Override
    public final Object getByType(Object target, Class type) {
        DetailNormalPresenter.SharePresenter presenter = (DetailNormalPresenter.SharePresenter) target;
        // This accessor handles no types itself; every type lookup goes to the fallback.
        return this.fallback.getByType(presenter, type);
    }

    @Override
    public final Object getByKey(Object target, String key) {
        DetailNormalPresenter.SharePresenter presenter = (DetailNormalPresenter.SharePresenter) target;
        if ("DETAIL_FROM".equals(key)) {
            return Integer.valueOf(presenter.from);
        }
        return this.fallback.getByKey(presenter, key);
    }

    private final Set<String> keys = new HashSet<>();
    /**
     * Never filled, so getSupportedTypes reports only the fallback's types.
     */
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final Set getSupportedTypes(Object target) {
        DetailNormalPresenter.SharePresenter presenter = (DetailNormalPresenter.SharePresenter) target;
        Set set = new HashSet(this.classKeys);
        set.addAll(this.fallback.getSupportedTypes(presenter));
        return set;
    }

    @Override
    public final void setByType(Object target, Class type, Object value) {
        DetailNormalPresenter.SharePresenter presenter = (DetailNormalPresenter.SharePresenter) target;
        this.fallback.setByType(presenter, type, value);
    }

    @Override
    public final void setByKey(Object target, String key, Object value) {
        DetailNormalPresenter.SharePresenter presenter = (DetailNormalPresenter.SharePresenter) target;
        if ("DETAIL_FROM".equals(key)) {
            // A null value throws NullPointerException on intValue(), and a non-Integer value
            // throws ClassCastException.
            presenter.from = ((Integer) value).intValue();
            return;
        }
        this.fallback.setByKey(presenter, key, value);
    }

    @Override
    public final Set getSupportedKeys(Object target) {
        DetailNormalPresenter.SharePresenter presenter = (DetailNormalPresenter.SharePresenter) target;
        Set set = new HashSet(this.keys);
        set.addAll(this.fallback.getSupportedKeys(presenter));
        return set;
    }

    @Override
    public final Set getValues(Object target) {
        DetailNormalPresenter.SharePresenter presenter = (DetailNormalPresenter.SharePresenter) target;
        Set set = new HashSet();
        // from is always added, even when it is 0, so the result is never empty.
        set.add(presenter.from);
        set.addAll(this.fallback.getValues(presenter));
        return set;
    }

    @Override
    public final Accessor<DetailNormalPresenter.SharePresenter> prepare() {
        if (this.fallback == null) {
            this.fallback = AccessorRegistry.forClass(DetailNormalPresenter.SharePresenter.class);
        }
        return this;
    }

    /**
     * Must match the single key checked in getByKey and setByKey.
     */
    public DetailSharePresenterAccessor() {
        this.keys.add("DETAIL_FROM");
    }

    @Override
    public final void inject(Object target, Object source) {
        Accessors.inject(this, target, source);
    }
}
