/*
 * Shared base for the settings pages. It inflates the settings layout, binds the title bar and the
 * entry container, asks the subclass for its rows and attaches them in order. Subclasses supply
 * only buildEntries. refreshEntries repeats the same build-and-bind after clearing the container,
 * so buildEntries must be safe to call more than once.
 */
package com.kuaishou.athena.business.settings;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.athena.base.SwipeBackActivity;
import com.kuaishou.athena.business.settings.model.BaseEntry;
import com.kuaishou.athena.utils.ActivityUtils;
import com.kuaishou.athena.widget.TitleBar;
import com.galvivo.uget.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSettingsActivity extends SwipeBackActivity {

  @BindView(R.id.title_bar)
  TitleBar titleBar;

  @BindView(R.id.entry_container)
  LinearLayout entryContainer;

  protected abstract void buildEntries(List<BaseEntry> entries);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings);
    ActivityUtils.setupWindow(this);
    ActivityUtils.setupStatusBar(this);
    // Views must be bound before the title bar or container is used; moving this line lower would
    // dereference null fields.
    ButterKnife.bind(this);
    titleBar.setTitle(getTitle());
    List<BaseEntry> entries = new ArrayList<>();
    buildEntries(entries);
    for (BaseEntry entry: entries) {
      entry.bindTo(entryContainer);
    }
  }

  final protected void refreshEntries() {
    // Clearing also removes any views a subclass added to the container itself, such as the logout
    // layout in SettingsActivity.
    entryContainer.removeAllViews();
    List<BaseEntry> entries = new ArrayList<>();
    buildEntries(entries);
    for (BaseEntry entry: entries) {
      entry.bindTo(entryContainer);
    }
  }

  @Override
  protected void onTitleChanged(CharSequence title, int color) {
    super.onTitleChanged(title, color);
    // The null check covers title changes that arrive before the views are bound.
    if (titleBar != null) {
      titleBar.setTitle(title);
    }
  }

}
