/*
 * findField walks from the object's class up the superclass chain and makes the first field of
 * that name accessible; getField and setField build on it. callMethod does its own walk over the
 * chain, matching name and argument count.
 */
package com.velbeno.utility.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches private fields and methods by name, looking in the object's class and its
 * superclasses. Failures are printed and give null.
 */
public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    public static Object getField(Object target, String name) {
        try {
            // A missing field arrives here as NoSuchFieldException and a null target as
            // NullPointerException; both give null.
            return findField(target.getClass(), name).get(target);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setField(Object target, String name, Object value) {
        try {
            // A value of the wrong type makes set throw IllegalArgumentException, which is printed
            // and dropped.
            findField(target.getClass(), name).set(target, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the method of that name that takes args.length parameters.
     */
    public static Object callMethod(Object target, String name, Object[] args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Only the parameter count is compared, not the types. With equal-arity overloads
                // the first one getDeclaredMethods lists is called, and a subclass's method is
                // found before a superclass's.
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        // An exception thrown by the method itself comes wrapped in
                        // InvocationTargetException and also gives null.
                        return method.invoke(target, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        // No match anywhere in the chain gives null with nothing printed, the same as a method
        // that returns null.
        return null;
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                // getDeclaredField sees only c's own fields, hence the loop. A field in a subclass
                // hides one of the same name higher up.
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
