package com.velbeno.utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Elements taken in turn: current() is the element at index, and callers move index on, wrapping
 * at the end.
 */
public class RoundRobinList<T> {
    public final List<T> elements = new ArrayList<>();
    public int index;

    public T current() {
        return elements.get(index);
    }
}
