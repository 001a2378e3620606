/*
 * Keeps per-URL counters in two static maps, one counted on every call and one only while the
 * device is connected, and compares CDN URL lists. All counter access is synchronized on the
 * class, so each read-then-put increment is atomic.
 */
package com.kuaishou.athena.utils;

import android.text.TextUtils;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.CDNUrl;
import com.velbeno.utility.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CdnUrlHelper {
  private static Map<String, Integer> countMap = new HashMap<String, Integer>();
  private static Map<String, Integer> networkCountMap = new HashMap<String, Integer>();

  public static synchronized void incrementCount(final String url) {
    if (!TextUtils.isEmpty(url)) {
      countMap.put(url, getCount(url) + 1);
    }
  }

  public static synchronized void incrementNetworkCount(final String url) {
    if (!TextUtils.isEmpty(url) && NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
      networkCountMap.put(url, getNetworkCount(url) + 1);
    }
  }

  private static synchronized int getCount(final String url) {
    int count;
    // Null or empty URLs read as zero and are never stored, and a URL with no entry also reads as
    // zero.
    if (TextUtils.isEmpty(url)) {
      count = 0;
    } else {
      Integer value = countMap.get(url);
      count = value != null ? value.intValue() : 0;
    }
    return count;
  }

  private static synchronized int getNetworkCount(final String url) {
    int count;
    if (TextUtils.isEmpty(url)) {
      count = 0;
    } else {
      Integer value = networkCountMap.get(url);
      count = value != null ? value.intValue() : 0;
    }
    return count;
  }

  /**
   * Equal when both lists are null, or when the sizes match and each non-null entry of the first
   * equals some non-null entry of the second. Order is ignored and matches are not one-to-one, so
   * [a, a] and [a, b] compare equal.
   */
  public static boolean isSameCdnUrls(List<CDNUrl> cdnUrlList, List<CDNUrl> cdnUrlList1) {
    if (cdnUrlList == null && cdnUrlList1 == null) {
      return true;
    }
    if ((cdnUrlList == null && cdnUrlList1 != null) || (cdnUrlList != null && cdnUrlList1 == null) || cdnUrlList.size() != cdnUrlList1.size()) {
      return false;
    }

    for (int i = 0; i < cdnUrlList.size(); i++) {
      CDNUrl cdnUrl = cdnUrlList.get(i);
      if (cdnUrl != null) {
        boolean hasUrl = false;
        for (int j = 0; j < cdnUrlList1.size(); j++) {
          CDNUrl cdnUrl1 = cdnUrlList1.get(j);
          if (cdnUrl1 != null && cdnUrl.equals(cdnUrl1)) {
            hasUrl = true;
          }
        }

        if (!hasUrl) {
          return false;
        }
      }
    }

    return true;
  }

}
