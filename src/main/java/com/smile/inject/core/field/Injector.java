package com.smile.inject.core.field;

/**
 * Generated per presenter class and registered with Injectors: copies into the presenter's
 * injected fields what one caller object supplies.
 */
public interface Injector {
    void inject(Object target, Object source);
}
