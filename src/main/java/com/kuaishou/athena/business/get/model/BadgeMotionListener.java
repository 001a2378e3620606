/*
 * Callbacks for a badge animation: onStart and onStop switch it on and off, and onMove delivers an
 * x, y force.
 */
package com.kuaishou.athena.business.get.model;

public interface BadgeMotionListener {
    void onStop();
    void onMove(float x, float y);
    void onStart();
}
