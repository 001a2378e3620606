/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which isn't served: a_2 describes an installed
 * Weibo client (a: its package, b: its API level; a(): usable). The stand-in has no client.
 */
package com.sina.weibo.sdk;

public class b_2 {
    public static class a_2 {
        public String a;
        public int b;

        public boolean a() {
            return a != null && b > 0;
        }
    }
}
