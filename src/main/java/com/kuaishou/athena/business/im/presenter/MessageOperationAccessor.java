/*
 * Lets the inject framework read and write a MessageOperationContext. The key
 * MESSAGE_OPERATION_LISTENER maps to the context's listener field and MESSAGE_TARGET_ID maps to
 * its targetId field. Type lookups and all other keys go to a delegate obtained from
 * Accessors.ofSuper for the context class. init must run first, because type lookups, unmatched
 * keys and the all* methods call the delegate. The sets returned by allNames, allTypes and
 * allValues merge this class's own entries with the delegate's.
 */
package com.kuaishou.athena.business.im.presenter;

import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.smile.annotation.inject.accessor.Accessor;
import com.smile.inject.core.field.Accessors;

import java.util.HashSet;
import java.util.Set;

// Exposes the listener and target id by key; everything else goes to the delegate
public final class MessageOperationAccessor implements Accessor {
    /**
     * Set lazily in init; a later init call reuses the existing delegate instead of replacing it.
     */
    private Accessor delegate;
    private final Set<String> keys = new HashSet();
    /**
     * Nothing is ever added here, so allTypes returns only the delegate's types.
     */
    private final Set<Class> types = new HashSet();

    @Override
    public final Object get(Object o, Class type) {
        MessageOperationContext messageOperationContext = (MessageOperationContext)o;
        return this.delegate.get(messageOperationContext, type);
    }

    @Override
    public final Object get(Object o, String key) {
        MessageOperationContext messageOperationContext = (MessageOperationContext)o;
        // The key checks come first, so these two names never reach the delegate. A null key fails
        // both equals tests and is passed on to the delegate.
        return "MESSAGE_OPERATION_LISTENER".equals(key)?messageOperationContext.listener:("MESSAGE_TARGET_ID".equals(key)?messageOperationContext.targetId:this.delegate.get(messageOperationContext, key));
    }

    @Override
    public final Set allTypes(Object o) {
        MessageOperationContext messageOperationContext = (MessageOperationContext)o;
        HashSet set = new HashSet(this.types);
        set.addAll(this.delegate.allTypes(messageOperationContext));
        return set;
    }

    @Override
    public final void set(Object o, Class type, Object value) {
        MessageOperationContext messageOperationContext = (MessageOperationContext)o;
        this.delegate.set(messageOperationContext, type, value);
    }

    @Override
    public final void set(Object o, String key, Object value) {
        MessageOperationContext messageOperationContext = (MessageOperationContext)o;
        if("MESSAGE_OPERATION_LISTENER".equals(key)) {
            // These casts throw ClassCastException if the value has the wrong type.
            messageOperationContext.listener = (AlbumItemListener)value;
        } else if("MESSAGE_TARGET_ID".equals(key)) {
            messageOperationContext.targetId = (String)value;
        } else {
            this.delegate.set(messageOperationContext, key, value);
        }

    }

    @Override
    public final Set allNames(Object o) {
        MessageOperationContext messageOperationContext = (MessageOperationContext)o;
        // Starts from the two registered keys, so both are always listed even when their fields
        // are null.
        HashSet set = new HashSet(this.keys);
        set.addAll(this.delegate.allNames(messageOperationContext));
        return set;
    }

    @Override
    public final Set allValues(Object o) {
        MessageOperationContext messageOperationContext = (MessageOperationContext)o;
        HashSet set = new HashSet();
        // Null fields are left out, so a context with neither field set contributes only the
        // delegate's values.
        if(messageOperationContext.listener != null) {
            set.add(messageOperationContext.listener);
        }

        if(messageOperationContext.targetId != null) {
            set.add(messageOperationContext.targetId);
        }

        set.addAll(this.delegate.allValues(messageOperationContext));
        return set;
    }

    public MessageOperationAccessor() {
        this.keys.add("MESSAGE_OPERATION_LISTENER");
        this.keys.add("MESSAGE_TARGET_ID");
    }

    @Override
    public final Accessor<MessageOperationContext> init() {
        if(this.delegate == null) {
            this.delegate = Accessors.ofSuper(MessageOperationContext.class);
        }

        return this;
    }

    @Override
    public final void inject(Object target, Object other) {
        Accessors.inject(this, target, other);
    }
}
