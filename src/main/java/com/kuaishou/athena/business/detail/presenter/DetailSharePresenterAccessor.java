/*
 * Lets a share presenter's position be read and written under the "DETAIL_FROM" key. Type lookups,
 * other keys and the listing calls go to a fallback accessor. get and set check the key first and
 * return or assign locally, so a "DETAIL_FROM" request never reaches the fallback. The all*
 * methods each build a new set that merges the local key or value with the fallback's results.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.smile.annotation.inject.accessor.Accessor;
import com.smile.inject.core.field.Accessors;

import java.util.HashSet;
import java.util.Set;

/**
 * Exposes the share presenter's "DETAIL_FROM" value; everything else is passed on to the
 * fallback accessor.
 */
public final class DetailSharePresenterAccessor implements Accessor {
    /**
     * Stays null until init() runs. Every method forwards to it, so init() must come first.
     */
    private Accessor fallback;

    @Override
    public final Object get(Object target, Class type) {
        DetailNormalPresenter.SharePresenter presenter = (DetailNormalPresenter.SharePresenter) target;
        return this.fallback.get(presenter, type);
    }

    @Override
    public final Object get(Object target, String key) {
        DetailNormalPresenter.SharePresenter presenter = (DetailNormalPresenter.SharePresenter) target;
        // A null key fails the equals test and goes to the fallback. A position of 2 comes back as
        // Integer 2.
        if ("DETAIL_FROM".equals(key)) {
            return Integer.valueOf(presenter.position);
        }
        return this.fallback.get(presenter, key);
    }

    private final Set<String> keys = new HashSet<>();
    /**
     * Never filled, so allTypes reports only the fallback's types.
     */
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final Set allTypes(Object target) {
        DetailNormalPresenter.SharePresenter presenter = (DetailNormalPresenter.SharePresenter) target;
        Set set = new HashSet(this.classKeys);
        set.addAll(this.fallback.allTypes(presenter));
        return set;
    }

    @Override
    public final void set(Object target, Class type, Object value) {
        DetailNormalPresenter.SharePresenter presenter = (DetailNormalPresenter.SharePresenter) target;
        this.fallback.set(presenter, type, value);
    }

    @Override
    public final void set(Object target, String key, Object value) {
        DetailNormalPresenter.SharePresenter presenter = (DetailNormalPresenter.SharePresenter) target;
        if ("DETAIL_FROM".equals(key)) {
            // The value must be a non-null Integer: null throws NullPointerException at intValue,
            // and other types throw ClassCastException.
            presenter.position = ((Integer) value).intValue();
            return;
        }
        this.fallback.set(presenter, key, value);
    }

    @Override
    public final Set allNames(Object target) {
        DetailNormalPresenter.SharePresenter presenter = (DetailNormalPresenter.SharePresenter) target;
        // Copying keys into a new set keeps callers from changing the accessor's own set through
        // the returned one.
        Set set = new HashSet(this.keys);
        set.addAll(this.fallback.allNames(presenter));
        return set;
    }

    @Override
    public final Set allValues(Object target) {
        DetailNormalPresenter.SharePresenter presenter = (DetailNormalPresenter.SharePresenter) target;
        Set set = new HashSet();
        // Position is always added, even when it is 0. Because it shares the set with the
        // fallback's values, an equal fallback value collapses with it.
        set.add(presenter.position);
        set.addAll(this.fallback.allValues(presenter));
        return set;
    }

    @Override
    public final Accessor<DetailNormalPresenter.SharePresenter> init() {
        // Repeated calls keep the first fallback, and returning this lets init be chained.
        if (this.fallback == null) {
            this.fallback = Accessors.ofSuper(DetailNormalPresenter.SharePresenter.class);
        }
        return this;
    }

    /**
     * Must match the single key checked in get and set.
     */
    public DetailSharePresenterAccessor() {
        this.keys.add("DETAIL_FROM");
    }

    @Override
    public final void inject(Object target, Object source) {
        Accessors.inject(this, target, source);
    }
}
