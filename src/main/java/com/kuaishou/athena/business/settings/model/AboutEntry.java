/*
 * Settings row with a fixed layout. When its presenter is bound, it writes the app name and device
 * model into the version view and a fixed two-paragraph text into the description view.
 */
package com.kuaishou.athena.business.settings.model;

import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

public final class AboutEntry extends BaseEntry {
    @Override
    protected final int getLayoutId() {
        return R.layout.settings_about_entry;
    }

    @Override
    protected final Presenter createPresenter() {
        return new AboutPresenter();
    }

    static class AboutPresenter extends Presenter {
        @BindView(R.id.version)
        TextView version;
        @BindView(R.id.desc)
        TextView desc;

        @Override
        protected final void onBind() {
            super.onBind();
            if (version != null) {
                // Joins the app name string and KwaiApp.deviceModel with one space, so a name "A"
                // and a model "B" show as "A B".
                version.setText(version.getResources().getString(R.string.app_name) + " " + KwaiApp.deviceModel);
            }
            if (desc != null) {
                desc.setText("    UGet希望在短短几百秒里，重现生活的可能性。我们还希望，在UGet上你可以发现自己的可能性。\n" +
                        "    碎片化时代，我们把生活通过精选和制作的视频传递出去，并希望你Get到它们的那一瞬间，你可以成为任何人，成就任何事。");
            }
        }
    }
}
