package com.kuaishou.athena.widget.refresh;

/**
 * Follows the finger at half speed up to the refresh distance, then at a quarter, up to twice
 * that distance.
 */
public class DefaultRefreshController implements RefreshController {
    @Override
    public float computeOffset(float dragDistance, float refreshDistance) {
        float offset = dragDistance / 2;
        if (offset > refreshDistance) {
            offset = refreshDistance + (offset - refreshDistance) / 2;
        }
        return Math.max(0, Math.min(offset, refreshDistance * 2));
    }
}
