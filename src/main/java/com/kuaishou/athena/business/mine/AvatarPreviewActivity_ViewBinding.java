/*
 * ButterKnife binding for AvatarPreviewActivity's title bar and preview image. The constructor
 * looks both up as required views of the right type and fails if one is missing. unbind clears
 * them once and throws if called again.
 */
package com.kuaishou.athena.business.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.widget.TitleBar;
import com.galvivo.uget.R;

public class AvatarPreviewActivity_ViewBinding
  implements Unbinder
{
  private AvatarPreviewActivity target;
  
  public AvatarPreviewActivity_ViewBinding(AvatarPreviewActivity paramAvatarPreviewActivity, View paramView)
  {
    this.target = paramAvatarPreviewActivity;
    paramAvatarPreviewActivity.titleBar = Utils.findRequiredViewAsType(paramView, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    paramAvatarPreviewActivity.preview = Utils.findRequiredViewAsType(paramView, R.id.preview, "field 'preview'", KwaiImageView.class);
  }
  
  public void unbind()
  {
    AvatarPreviewActivity localAvatarPreviewActivity = this.target;
    if (localAvatarPreviewActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so a repeated call reaches the check above.
    this.target = null;
    localAvatarPreviewActivity.titleBar = null;
    localAvatarPreviewActivity.preview = null;
  }
}
