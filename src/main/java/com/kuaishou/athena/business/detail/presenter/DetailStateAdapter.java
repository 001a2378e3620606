/*
 * Maps nine string keys and the MediaPlayerHolder type onto fields of a detail presenter base, so
 * they can be read and written through one accessor. Anything not matched is forwarded to a
 * fallback accessor created in init(). Each get and set runs a chain of key comparisons, returns
 * or assigns at the first match, and otherwise falls through to the fallback. allNames and
 * allTypes merge the constructor's sets with the fallback's, and allValues gathers the current
 * field values. inject passes this adapter to Accessors.inject.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.support.v7.widget.RecyclerView;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.detail.player.MediaPlayerHolder;
import com.smile.annotation.inject.accessor.Accessor;
import com.smile.inject.core.field.Accessors;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes the injectable detail state fields; keys and types it does not know
 * are passed on to the fallback accessor.
 */
public final class DetailStateAdapter implements Accessor {
    /**
     * Stays null until init() runs. Every other method dereferences it, so init() must be
     * called before the adapter is used.
     */
    private Accessor fallback;

    @Override
    public final Object get(Object target, Class type) {
        DetailPresenterBase state = (DetailPresenterBase) target;
        // The type is compared by identity, so only MediaPlayerHolder itself matches. Any other
        // Class object, including a subtype, goes to the fallback.
        if (type == MediaPlayerHolder.class) {
            return state.detailPanel;
        }
        return this.fallback.get(state, type);
    }

    @Override
    public final Object get(Object target, String key) {
        DetailPresenterBase state = (DetailPresenterBase) target;
        // The constant is on the left of each comparison, so a null key raises no exception here.
        // It reaches the fallback after all nine checks fail.
        if ("DETAIL_ATTACH_LISTENERS".equals(key)) {
            return state.listeners;
        }
        if ("DETAIL_BEHAVIOR_EVENT".equals(key)) {
            return state.behaviorEvents;
        }
        if ("DETAIL_FRAGMENT".equals(key)) {
            return state.fragment;
        }
        if ("DETAIL_FROM".equals(key)) {
            // The two integer keys come back as Integer objects, so a detailFrom of 5 returns
            // Integer 5.
            return Integer.valueOf(state.detailFrom);
        }
        if ("DETAIL_PLAY_EVENT".equals(key)) {
            return state.playEvents;
        }
        if ("DETAIL_PLAYSTATE_EVENT".equals(key)) {
            return state.playStateEvents;
        }
        if ("DETAIL_POSITION_INDEX".equals(key)) {
            return Integer.valueOf(state.positionIndex);
        }
        if ("DETAIL_RECYCLER_VIEW".equals(key)) {
            return state.recyclerView;
        }
        if ("DETAIL_TEXTURE_LISTENERS".equals(key)) {
            return state.surfaceTextureListeners;
        }
        return this.fallback.get(state, key);
    }

    private final Set<String> lookupKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final Set allTypes(Object target) {
        DetailPresenterBase state = (DetailPresenterBase) target;
        // A new set is built on each call, so changes a caller makes to it do not reach classKeys.
        Set set = new HashSet(classKeys);
        set.addAll(this.fallback.allTypes(state));
        return set;
    }

    @Override
    public final void set(Object target, Class type, Object value) {
        DetailPresenterBase state = (DetailPresenterBase) target;
        if (type == MediaPlayerHolder.class) {
            // The value is cast without a null check, so null clears the field. A value of another
            // type throws ClassCastException.
            state.detailPanel = (MediaPlayerHolder) value;
            return;
        }
        this.fallback.set(state, type, value);
    }

    @Override
    public final void set(Object target, String key, Object value) {
        DetailPresenterBase state = (DetailPresenterBase) target;
        if ("DETAIL_ATTACH_LISTENERS".equals(key)) {
            state.listeners = (Set) value;
            return;
        }
        if ("DETAIL_BEHAVIOR_EVENT".equals(key)) {
            state.behaviorEvents = (PublishSubject) value;
            return;
        }
        if ("DETAIL_FRAGMENT".equals(key)) {
            state.fragment = (BaseFragment) value;
            return;
        }
        if ("DETAIL_FROM".equals(key)) {
            // The integer keys need an Integer value; any other type throws ClassCastException at
            // the cast.
            state.detailFrom = (Integer) value;
            return;
        }
        if ("DETAIL_PLAY_EVENT".equals(key)) {
            state.playEvents = (PublishSubject) value;
            return;
        }
        if ("DETAIL_PLAYSTATE_EVENT".equals(key)) {
            state.playStateEvents = (PublishSubject) value;
            return;
        }
        if ("DETAIL_POSITION_INDEX".equals(key)) {
            state.positionIndex = (Integer) value;
            return;
        }
        if ("DETAIL_RECYCLER_VIEW".equals(key)) {
            state.recyclerView = (RecyclerView) value;
            return;
        }
        if ("DETAIL_TEXTURE_LISTENERS".equals(key)) {
            state.surfaceTextureListeners = (Set) value;
            return;
        }
        // Only keys outside the nine handled above reach the fallback.
        this.fallback.set(state, key, value);
    }

    @Override
    public final Set allNames(Object target) {
        DetailPresenterBase state = (DetailPresenterBase) target;
        Set set = new HashSet(lookupKeys);
        // Names from the fallback are merged in, so a key it also reports appears only once.
        set.addAll(this.fallback.allNames(state));
        return set;
    }

    @Override
    public final Set allValues(Object target) {
        DetailPresenterBase state = (DetailPresenterBase) target;
        Set set = new HashSet();
        // Reference fields are added only when they are non-null, but detailFrom and positionIndex
        // are added every time. Because this is a HashSet, equal values merge: a detailFrom of 3
        // and a positionIndex of 3 give a single entry of 3.
        if (state.listeners != null) {
            set.add(state.listeners);
        }
        if (state.behaviorEvents != null) {
            set.add(state.behaviorEvents);
        }
        if (state.fragment != null) {
            set.add(state.fragment);
        }
        set.add(state.detailFrom);
        if (state.playEvents != null) {
            set.add(state.playEvents);
        }
        if (state.playStateEvents != null) {
            set.add(state.playStateEvents);
        }
        set.add(state.positionIndex);
        if (state.recyclerView != null) {
            set.add(state.recyclerView);
        }
        if (state.surfaceTextureListeners != null) {
            set.add(state.surfaceTextureListeners);
        }
        if (state.detailPanel != null) {
            set.add(state.detailPanel);
        }
        // Fallback values are merged last; any that equal a local value add no second entry.
        set.addAll(this.fallback.allValues(state));
        return set;
    }

    @Override
    public final Accessor<DetailPresenterBase> init() {
        // The null check makes init idempotent: later calls keep the first fallback and still
        // return this for chaining.
        if (this.fallback == null) {
            this.fallback = Accessors.ofSuper(DetailPresenterBase.class);
        }
        return this;
    }

    /**
     * These sets must list exactly the keys and the type that the get and set methods handle,
     * because allNames and allTypes report them.
     */
    public DetailStateAdapter() {
        lookupKeys.add("DETAIL_ATTACH_LISTENERS");
        lookupKeys.add("DETAIL_BEHAVIOR_EVENT");
        lookupKeys.add("DETAIL_FRAGMENT");
        lookupKeys.add("DETAIL_FROM");
        lookupKeys.add("DETAIL_PLAY_EVENT");
        lookupKeys.add("DETAIL_PLAYSTATE_EVENT");
        lookupKeys.add("DETAIL_POSITION_INDEX");
        lookupKeys.add("DETAIL_RECYCLER_VIEW");
        lookupKeys.add("DETAIL_TEXTURE_LISTENERS");
        classKeys.add(MediaPlayerHolder.class);
    }

    @Override
    public final void inject(Object target, Object source) {
        Accessors.inject(this, target, source);
    }
}
