/*
 * Empty final class with no fields; only its type carries information.
 */
package com.kuaishou.athena.model.wrapper;

public final class EmptyItem {}
