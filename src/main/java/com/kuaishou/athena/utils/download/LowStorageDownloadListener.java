/*
 * Download listener that ignores start, progress, pause and completion events and shows a no-space
 * toast when the download reports low storage.
 */
package com.kuaishou.athena.utils.download;

import com.kuaishou.athena.utils.ToastUtil;
import com.galvivo.uget.R;
import com.velbeno.download.DownloadTask;

public class LowStorageDownloadListener extends com.velbeno.download.DownloadListener {
  @Override
  public void onCompleted(DownloadTask task) {
  }

  @Override
  public void onStarted() {
  }

  @Override
  public void onProgress(int smallFileSoFarBytes, int smallFileTotalBytes) {
  }

  @Override
  public void onPaused() {
  }

  @Override
  public final void onLowStorage() {
    ToastUtil.showToast(R.string.no_space);
  }
}
