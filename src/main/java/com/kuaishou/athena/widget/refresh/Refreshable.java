package com.kuaishou.athena.widget.refresh;

/**
 * A page that reloads its content on request.
 */
public interface Refreshable {
    void onRefresh();
}
