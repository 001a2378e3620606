package com.kuaishou.athena.widget.refresh;

/**
 * What a pull-to-refresh list asks of its host: load the data, and show the loading tips.
 */
public interface RefreshDelegate {
    void requestData();

    void showTips(boolean firstPage, boolean showEmpty);
}
