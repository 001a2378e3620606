/*
 * Butter Knife binding for the common row presenter. The constructor copies the six row views from
 * the inflated layout into the presenter, and unbind sets them all back to null. Only the title is
 * required and makes binding throw if it is missing. The icon, info text, info image, progress bar
 * and widget may stay null, which is why the presenter checks each one before using it.
 */
package com.kuaishou.athena.business.settings.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class CommonEntry$CommonEntryPresenter_ViewBinding implements Unbinder {
    private CommonEntry.CommonEntryPresenter target;

    public CommonEntry$CommonEntryPresenter_ViewBinding(CommonEntry.CommonEntryPresenter target, View source) {
        this.target = target;

        target.iconView = Utils.findOptionalViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.infoView = Utils.findOptionalViewAsType(source, R.id.text_info, "field 'infoView'", TextView.class);
        target.infoImageView = Utils.findOptionalViewAsType(source, R.id.image_info, "field 'infoImageView'", KwaiImageView.class);
        target.progressBar = Utils.findOptionalViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.widgetView = Utils.findOptionalViewAsType(source, R.id.widget, "field 'widgetView'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommonEntry.CommonEntryPresenter target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconView = null;
        target.titleView = null;
        target.infoView = null;
        target.infoImageView = null;
        target.progressBar = null;
        target.widgetView = null;
    }
}
