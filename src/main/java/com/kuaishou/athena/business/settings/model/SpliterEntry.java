/*
 * Section divider row. It inflates the divider layout and creates an inner presenter that, when
 * bound, sets its text view from the presenter's title field.
 */
package com.kuaishou.athena.business.settings.model;

import android.widget.TextView;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

public class SpliterEntry extends BaseEntry {
  @Override
  protected final int getLayoutId() {
    return R.layout.settings_spliter_view;
  }

  /**
   * A non-static inner class, so each presenter keeps a reference to the entry that created it.
   */
  public class SpliterPresenter extends Presenter {
    String title;
    @BindView(R.id.title)
    TextView textView;

    @Override
    protected final void onBind() {
      textView.setText(title);
    }
  }

  String title;

  public SpliterEntry(String title) {
    this.title = title;
  }

  @Override
  protected final Presenter createPresenter() {
    return new SpliterPresenter();
  }
}
