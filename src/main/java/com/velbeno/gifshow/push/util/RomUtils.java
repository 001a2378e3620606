/*
 * Identifies the device ROM from system properties and caches its name and version in static
 * fields after the first lookup, then reports whether that ROM is EMUI. Properties are read by
 * reflection on the hidden android.os.SystemProperties class.
 */
package com.velbeno.gifshow.push.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class RomUtils {

  /**
   * Null until the first isEmui call; after that each call answers from this cached name.
   */
  private static String sRomName;
  private static String sRomVersion;

  /** Detects the ROM on first use and tells whether it is EMUI. */
  public static boolean isEmui() {
    if (sRomName != null) {
      return sRomName.equals("EMUI");
    }
    // Properties are tried in a fixed order, and the first non-empty one decides the ROM. For
    // example, a device reporting ro.miui.ui.version.name is named MIUI without the EMUI property
    // ever being read, so the answer is false.
    sRomVersion = getSystemProperty("ro.miui.ui.version.name");
    if (!TextUtils.isEmpty(sRomVersion)) {
      sRomName = "MIUI";
      return sRomName.contains("EMUI");
    }
    sRomVersion = getSystemProperty("ro.build.version.emui");
    if (!TextUtils.isEmpty(sRomVersion)) {
      sRomName = "EMUI";
      return sRomName.contains("EMUI");
    }
    sRomVersion = getSystemProperty("ro.build.version.opporom");
    if (!TextUtils.isEmpty(sRomVersion)) {
      sRomName = "OPPO";
      return sRomName.contains("EMUI");
    }
    sRomVersion = getSystemProperty("ro.vivo.os.version");
    if (!TextUtils.isEmpty(sRomVersion)) {
      sRomName = "VIVO";
      return sRomName.contains("EMUI");
    }
    sRomVersion = getSystemProperty("ro.smartisan.version");
    if (!TextUtils.isEmpty(sRomVersion)) {
      sRomName = "SMARTISAN";
      return sRomName.contains("EMUI");
    }
    // When none of the properties is set, a Build.DISPLAY containing FLYME in any case names the
    // ROM FLYME. Otherwise the upper-cased manufacturer becomes the name and the version is
    // recorded as unknown.
    sRomVersion = Build.DISPLAY;
    if (sRomVersion.toUpperCase().contains("FLYME")) {
      sRomName = "FLYME";
    } else {
      sRomVersion = "unknown";
      sRomName = Build.MANUFACTURER.toUpperCase();
    }
    // On this fallback path the answer is true only if the name itself contains EMUI.
    return sRomName.contains("EMUI");
  }

  /** get prop */
  @SuppressLint("PrivateApi")
  private static String getSystemProperty(String propName) {
    // Any reflection failure is printed and gives null, which callers treat as empty through
    // TextUtils.isEmpty. Passing the class object as the receiver works because get is static, so
    // invoke ignores it.
    String line;
    try {
      Class<?> c = Class.forName("android.os.SystemProperties");
      Method get = c.getDeclaredMethod("get", String.class);
      line = (String) get.invoke(c, propName);

    } catch (ClassNotFoundException e) {
      ThrowableExtension.printStackTrace(e);
      line = null;
    } catch (NoSuchMethodException e) {
      ThrowableExtension.printStackTrace(e);
      line = null;
    } catch (IllegalAccessException e) {
      ThrowableExtension.printStackTrace(e);
      line = null;
    } catch (InvocationTargetException e) {
      ThrowableExtension.printStackTrace(e);
      line = null;
    }
    return line;
  }
}
