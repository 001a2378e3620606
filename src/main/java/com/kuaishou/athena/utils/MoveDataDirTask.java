/*
 * Runnable that moves the private gdata directory into the given target by copying and then
 * deleting the source. Nothing happens when the source is absent.
 */
package com.kuaishou.athena.utils;

import android.content.Context;

import com.velbeno.utility.io.FileUtils;

import java.io.File;

public final class MoveDataDirTask implements Runnable {

  private final Context context;
  private final File dataDir;

  public MoveDataDirTask(final Context context, final File dataDir) {
    this.context = context;
    this.dataDir = dataDir;
  }

  @Override
  public final void run() {
    Context ctx = context;
    File target = dataDir;
    try {
      File srcDir;
      if ((srcDir = ctx.getDir("gdata", Context.MODE_PRIVATE)).exists()) {
        FileUtils.copyDirectory(srcDir, target);
        // Runs only after the copy returns, so a copy that throws leaves the source in place. Any
        // failure is printed and swallowed.
        FileUtils.deleteDirectory(srcDir);
      }
    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }

}
