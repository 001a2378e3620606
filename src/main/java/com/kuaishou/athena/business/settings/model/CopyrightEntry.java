package com.kuaishou.athena.business.settings.model;

import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

/**
 * Static row: the plain Presenter binds nothing, so the layout alone supplies the content.
 */
public final class CopyrightEntry extends BaseEntry {
    @Override
    protected final int getLayoutId() {
        return R.layout.settings_copyright;
    }

    @Override
    protected final Presenter createPresenter() {
        return new Presenter();
    }
}
