/*
 * Declares an empty final class with no fields or methods.
 */
package com.kuaishou.athena.business.mate;

public final class MateShareHelper {
}
