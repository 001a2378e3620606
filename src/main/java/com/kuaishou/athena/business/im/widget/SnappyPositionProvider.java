/*
 * Lets a layout manager supply positions to snap to after a fling or a release.
 */
package com.kuaishou.athena.business.im.widget;

public interface SnappyPositionProvider {
    int findTargetSnapPosition(int i, int i2);

    int findSnapPosition();
}
