/*
 * Consumer for a permission result that, after a denial, shows a confirm dialog explaining why the
 * permission is needed. The dialog appears only when showDialog is set and the system reported no
 * rationale either before or after the request. The OK button is handled by a
 * RationaleDialogListener.
 */
package com.kuaishou.athena.utils;

import android.content.res.Resources;

import com.kuaishou.athena.base.BaseActivity;
import com.permissions.rx.PermissionResult;
import com.galvivo.uget.R;

import io.reactivex.functions.Consumer;

final class ShowRationale implements Consumer {
  final BaseActivity activity;
  final String permission;
  final boolean rationaleShown;
  final boolean showDialog;

  ShowRationale(BaseActivity activity, String permission, boolean showDialog, boolean rationaleShown) {
    this.activity = activity;
    this.permission = permission;
    this.showDialog = showDialog;
    this.rationaleShown = rationaleShown;
  }

  @Override
  public final void accept(Object showRationale) {
    PermissionResult permission = (PermissionResult) showRationale;
    if(android.Manifest.permission.READ_CONTACTS.equals(permission.name)){

    }
    if (permission.granted) {
      return;
    } else {
      boolean nowRationaleShown = PermissionUtils.shouldShowRationale(activity, this.permission);
      // The dialog goes on only when showDialog is true and both rationale checks are false.
      if (!showDialog || rationaleShown || nowRationaleShown) {
        return;
      }
      BaseActivity context = activity;
      String[] perms = {permission.name};
      StringBuilder builder = new StringBuilder();
      // The loop covers the single entry in perms, and only a permission that is still not granted
      // adds text.
      for (int i = 0; i <= 0; i++) {
        String perm = perms[i];
        if (!PermissionUtils.hasPermission(context, perm)) {
          Resources res = context.getResources();
          int resId = -1;
          // Each permission maps to one message: read and write storage share one, as do coarse
          // and fine location. Any other permission leaves resId at -1.
          switch (perm) {
            case android.Manifest.permission.RECORD_AUDIO:
              resId = R.string.request_record_audio_permission_message;
              break;
            case android.Manifest.permission.CAMERA:
              resId = R.string.request_camera_permission_message;
              break;
            case android.Manifest.permission.READ_CONTACTS:
              resId = R.string.request_read_contacts_permission_message;
              break;
            case android.Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case android.Manifest.permission.READ_EXTERNAL_STORAGE:
              resId = R.string.request_external_storage_permission_message;
              break;
            case android.Manifest.permission.READ_PHONE_STATE:
              resId = R.string.request_read_phone_state_permission_message;
              break;
            case android.Manifest.permission.ACCESS_COARSE_LOCATION:
            case android.Manifest.permission.ACCESS_FINE_LOCATION:
              resId = R.string.request_location_permission_message;
              break;
          }
          // Each message line ends with a newline. A permission without a message adds no line.
          if (resId != -1) {
            builder.append(res.getString(resId)).append('\n');
          }
        }
      }
      String message = builder.toString();
      // The dialog is shown even when no line was added, in which case its message is empty.
      DialogBuilders.createConfirmDialog(context)
          .setMessage(message)
          .setOkListener(new RationaleDialogListener(context))
          .show();
    }
  }
}
