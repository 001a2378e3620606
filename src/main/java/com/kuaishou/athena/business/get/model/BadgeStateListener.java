/*
 * Registry a host implements so presenters can add and remove their BadgeMotionListener callbacks.
 */
package com.kuaishou.athena.business.get.model;

public interface BadgeStateListener {
    void addListener(BadgeMotionListener listener);
    void removeListener(BadgeMotionListener listener);
}
