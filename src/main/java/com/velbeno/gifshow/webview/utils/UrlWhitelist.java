package com.velbeno.gifshow.webview.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.velbeno.utility.config.GlobalConfig;

import java.util.regex.Pattern;

/**
 * Helper class to determine if an URL is trusted.
 */
public final class UrlWhitelist {
  // 信任的域名匹配表达式
  private static final Pattern HOST_PATTERN =
          Pattern.compile("^.*\\.(alpha\\.example|beta\\.example|gamma\\.example|delta\\.example)$");

  /**
   * Returns true if the host of the input URL is a subdomain of a trusted domain, or always when the environment flag is set.
   */
  public static boolean isTrustedUrl(final String url) {
     // With the debug flag any string, even an empty or null one, is accepted.
     if (GlobalConfig.isDebug) {
      return true;
    }
    // 如果URL不合法或不对应我们的域名返回false，否则返回true
    if (TextUtils.isEmpty(url)) {
      return false;
    } else {
      String host = Uri.parse(url).getHost();
      if (TextUtils.isEmpty(host)) {
        return false;
      } else {
        // The pattern needs a dot before the domain, so a subdomain like "m.alpha.example" matches
        // while bare "alpha.example" does not.
        return HOST_PATTERN.matcher(host).find();
      }
    }
  }
}
