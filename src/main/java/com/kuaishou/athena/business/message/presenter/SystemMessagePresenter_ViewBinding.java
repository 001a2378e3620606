/*
 * ButterKnife binding for SystemMessagePresenter. The constructor fills the presenter's three
 * views from the given root, and unbind clears them again so the presenter stops referencing them.
 */
package com.kuaishou.athena.business.message.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class SystemMessagePresenter_ViewBinding
  implements Unbinder
{
  private SystemMessagePresenter target;
  
  public SystemMessagePresenter_ViewBinding(SystemMessagePresenter paramSystemMessagePresenter, View paramView)
  {
    this.target = paramSystemMessagePresenter;
    // findRequiredViewAsType throws if a view is missing or has another type, and the description
    // string goes into that error.
    paramSystemMessagePresenter.title = Utils.findRequiredViewAsType(paramView, R.id.title, "field 'title'", TextView.class);
    paramSystemMessagePresenter.content = Utils.findRequiredViewAsType(paramView, R.id.content, "field 'content'", TextView.class);
    paramSystemMessagePresenter.time = Utils.findRequiredViewAsType(paramView, R.id.time, "field 'time'", TextView.class);
  }
  
  public void unbind()
  {
    SystemMessagePresenter localSystemMessagePresenter = this.target;
    if (localSystemMessagePresenter == null) {
      // A second unbind throws instead of silently doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localSystemMessagePresenter.title = null;
    localSystemMessagePresenter.content = null;
    localSystemMessagePresenter.time = null;
  }
}
