/*
 * Cache row whose info starts as the size from CacheSizeCalculateInitModule followed by "MB", for
 * example 12 becomes "12MB". It is always clickable. If the size is 0 a click shows only a toast;
 * otherwise it opens a confirm dialog whose OK button runs CacheClearListener.
 */
package com.kuaishou.athena.business.settings.model;

import android.view.View;

import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.init.module.CacheSizeCalculateInitModule;
import com.kuaishou.athena.utils.DialogBuilders;
import com.kuaishou.athena.utils.ToastUtil;
import com.galvivo.uget.R;

public final class CacheEntry extends CommonEntry {
  public CacheEntry() {
    super("内存清理", CacheSizeCalculateInitModule.getCacheSize() + "MB", null, 0, 0, null);
  }

  @Override
  protected final boolean hasClickListener() {
    return true;
  }

  @Override
  public final void onEntryClick(View v) {
    if (CacheSizeCalculateInitModule.getCacheSize() == 0) {
      ToastUtil.showToast("还很干净!下次再来吧！");
    } else {
      // The view's context is cast to BaseActivity, so this row has to be shown inside one.
      DialogBuilders.ConfirmDialogBuilder dialogBuilder = DialogBuilders.createConfirmDialog((BaseActivity) v.getContext())
              .setTitle("清理缓存")
              .setMessage("确定要清除视频缓存吗？")
              .setPositiveText("确定")
              .setOkListener(new CacheClearListener(this));
      dialogBuilder.builder.setNegativeButton(R.string.cancel, null);
      dialogBuilder.show();
    }
  }
}
