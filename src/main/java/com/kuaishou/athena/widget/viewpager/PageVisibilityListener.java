/*
 * Implemented by page fragments that TabFragment notifies when their page is selected or left.
 */
package com.kuaishou.athena.widget.viewpager;

public interface PageVisibilityListener {

    void onUserVisible();

    void onUserInvisible();

}
