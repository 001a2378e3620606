/*
 * Binds one system message to its title, content and time views. The message must be injected
 * before onBind, because it is read without a null check.
 */
package com.kuaishou.athena.business.message.presenter;

import android.text.format.DateFormat;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.model.MessageInfo;
import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.galvivo.uget.R;

public class SystemMessagePresenter
  extends BasePresenter
{
  MessageInfo message;
  @BindView(R.id.content)
  TextView content;
  @BindView(R.id.time)
  TextView time;
  @BindView(R.id.title)
  TextView title;
  
  @Override
  protected final void onBind()
  {
    super.onBind();
    this.title.setText(this.message.title);
    this.content.setText(this.message.content);
    // The pattern yyyy/M/dd prints the month without padding and the day with two digits.
    this.time.setText(DateFormat.format("yyyy/M/dd", this.message.msgTs));
  }
}
