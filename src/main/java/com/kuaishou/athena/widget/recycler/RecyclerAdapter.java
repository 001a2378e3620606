package com.kuaishou.athena.widget.recycler;

/**
 * Holds the base of the state objects that list presenters are bound with.
 */
public final class RecyclerAdapter {
    private RecyclerAdapter() {
    }

    /**
     * Base of a presenter group's shared state (for example DetailPresenterBase); subclasses
     * declare the fields.
     */
    public static class RecyclerPresenterBase {
    }
}
