package com.kuaishou.athena.business.get2.list;

/**
 * 底部「没有了」
 */
public final class NoMoreFooter {
}
