/*
 * Accessor over MateMessageHolder. It serves two fields by type itself, MessageHolder to imMessage
 * and MateInfo to mateInfo, and hands every other type and every name lookup to a delegate. The
 * delegate is set only in init, so init must run before any call that reaches it, or that call
 * throws a NullPointerException. The set-returning methods merge this accessor's own entries with
 * the delegate's into a new HashSet.
 */
package com.kuaishou.athena.business.mate.model;

import com.kuaishou.athena.model.MateInfo;
import com.kwai.imsdk.MessageHolder;
import com.smile.annotation.inject.accessor.Accessor;
import com.smile.inject.core.field.Accessors;

import java.util.HashSet;
import java.util.Set;

public final class MateMessageAccessor implements Accessor {
    public MateMessageAccessor() {
        super();
        // No field is registered by name, so name lookups and allNames depend on the delegate
        // alone.
        this.ownFieldNames = new HashSet();
        this.handledClasses = new HashSet();
        this.handledClasses.add(MessageHolder.class);
        this.handledClasses.add(MateInfo.class);
    }

    @Override
    public Object get(Object target, Class type) {
        MateMessageHolder holder = (MateMessageHolder) target;
        Object value;
        // Types are compared by identity, so a subclass of MessageHolder or MateInfo falls through
        // to the delegate.
        if(type == MessageHolder.class) {
            value = holder.imMessage;
        }
        else if(type == MateInfo.class) {
            value = holder.mateInfo;
        }
        else {
            value = this.delegate.get(holder, type);
        }

        return value;
    }

    @Override
    public Object get(Object target, String name) {
        return this.delegate.get(((MateMessageHolder)target), name);
    }

    // Lazily resolves the accessor that handles everything this one does not.
    @Override
    public Accessor<MateMessageHolder> init() {
        if(this.delegate == null) {
            this.delegate = Accessors.ofSuper(MateMessageHolder.class);
        }

        // Returns itself so calls can be chained; repeated calls keep the first delegate.
        return ((Accessor)this);
    }

    @Override
    public Set allTypes(Object target) {
        MateMessageHolder holder = (MateMessageHolder) target;
        // Works on a copy, so adding the delegate's types never changes handledClasses.
        Set types = new HashSet(this.handledClasses);
        types.addAll(this.delegate.allTypes(holder));
        return types;
    }

    @Override
    public void set(Object target, Class type, Object value) {
        MateMessageHolder holder = (MateMessageHolder) target;
        if(type == MessageHolder.class) {
            holder.imMessage = ((MessageHolder)value);
        }
        else if(type == MateInfo.class) {
            holder.mateInfo = ((MateInfo)value);
        }
        else {
            this.delegate.set(holder, type, value);
        }
    }

    @Override
    public void inject(Object target, Object source) {
        Accessors.inject(this, target, source);
    }

    @Override
    public void set(Object target, String name, Object value) {
        this.delegate.set(((MateMessageHolder)target), name, value);
    }

    @Override
    public Set allNames(Object target) {
        MateMessageHolder holder = (MateMessageHolder) target;
        Set names = new HashSet(this.ownFieldNames);
        names.addAll(this.delegate.allNames(holder));
        return names;
    }

    @Override
    public Set allValues(Object target) {
        MateMessageHolder holder = (MateMessageHolder) target;
        Set objects = new HashSet();
        // Null fields are left out, and equal objects collapse into one entry in the HashSet.
        if(holder.imMessage != null) {
            objects.add(holder.imMessage);
        }

        if(holder.mateInfo != null) {
            objects.add(holder.mateInfo);
        }

        objects.addAll(this.delegate.allValues(holder));
        return objects;
    }

    /**
     * Null until init assigns it.
     */
    private Accessor delegate;
    /**
     * The two types this accessor answers itself, filled in the constructor.
     */
    private Set handledClasses;
    /**
     * Stays empty, so allNames returns only the delegate's names.
     */
    private Set ownFieldNames;
}
