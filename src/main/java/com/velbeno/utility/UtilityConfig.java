package com.velbeno.utility;

import com.google.gson.Gson;
import com.velbeno.utility.inject.ComponentFactory;

import java.io.File;

/**
 * What the app hands the utility classes when it starts.
 */
public final class UtilityConfig {
    public static File filesDir;
    public static String productName;
    public static Gson gson;
    /**
     * Supplies the context to work in: the current activity, or the application.
     */
    public static ValueSupplier<?> valueSupplier;
    /**
     * Makes the parts the app provides, such as the common request parameters.
     */
    public static ComponentFactory componentFactory;

    private UtilityConfig() {
    }
}
