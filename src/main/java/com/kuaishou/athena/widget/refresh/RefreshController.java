package com.kuaishou.athena.widget.refresh;

/**
 * Turns the finger's travel into how far the content of a RefreshLayout moves.
 */
public interface RefreshController {
    float computeOffset(float dragDistance, float refreshDistance);
}
