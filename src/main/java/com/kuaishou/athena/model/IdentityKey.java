/*
 * Immutable key whose equality and hash depend only on id, so keys with the same id but different
 * names are equal and collide in hash-based collections. A null id matches only another null id
 * and hashes to 0.
 */
package com.kuaishou.athena.model;

import com.velbeno.httpdns.ResolvedIp;

public final class IdentityKey
{

    public IdentityKey(String name, String id)
    {
        this.name = name;
        this.id = id;
        // This is the only constructor, so every instance has a null httpDns and enabled set to
        // true.
        httpDns = null;
        enabled = true;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof IdentityKey))
        {
            return false;
        }
        IdentityKey other = (IdentityKey) obj;
        if (id != null)
        {
            return id.equals(other.id);
        }
        return other.id == null;
    }

    @Override
    public final int hashCode()
    {
        return id == null ? 0 : id.hashCode();
    }

    public final String id;
    public final ResolvedIp httpDns;
    public final boolean enabled;
    public final String name;
}
