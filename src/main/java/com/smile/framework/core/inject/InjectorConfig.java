package com.smile.framework.core.inject;

import com.smile.inject.core.provider.ObjectProvider;

/** The provider through which injection reads and writes the caller's objects. */
public final class InjectorConfig {
    public static ObjectProvider delegate;
}
