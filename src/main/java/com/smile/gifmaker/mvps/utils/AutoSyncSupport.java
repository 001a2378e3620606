package com.smile.gifmaker.mvps.utils;

/** Marks the auto-sync helper type that Gson leaves out of (de)serialization. */
public class AutoSyncSupport {
}
