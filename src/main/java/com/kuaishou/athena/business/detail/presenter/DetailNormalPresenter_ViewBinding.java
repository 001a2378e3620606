/*
 * Looks up seven normal-mode views by id under the source view and stores them in the presenter's
 * fields. unbind() clears the same seven and rejects a second call.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class DetailNormalPresenter_ViewBinding implements Unbinder {

    private DetailNormalPresenter target;

    public DetailNormalPresenter_ViewBinding(DetailNormalPresenter target, View source) {
        this.target = target;

        target.mNormalPanelContainer = Utils.findRequiredView(source, R.id.normal_panel_container, "field 'mNormalPanelContainer'");
        // The study-mode binding also binds studymode_switch_container, likewise to a field named
        // mEnterStudyModeBtn.
        target.mEnterStudyModeBtn = Utils.findRequiredView(source, R.id.studymode_switch_container, "field 'mEnterStudyModeBtn'");
        // Only this view is cast, to RelativeLayout; the lookup throws if the view under that id
        // is of another type.
        target.mDoubleTapLikeContainer = Utils.findRequiredViewAsType(source, R.id.double_tap_like_container, "field 'mDoubleTapLikeContainer'", RelativeLayout.class);
        target.mBackBtn = Utils.findRequiredView(source, R.id.nav_back_btn, "field 'mBackBtn'");
        target.mNormalTextPanel = Utils.findRequiredView(source, R.id.detail_normalmode_text_panel, "field 'mNormalTextPanel'");
        target.mNormalFuncPanel = Utils.findRequiredView(source, R.id.detail_normalmode_func_panel, "field 'mNormalFuncPanel'");
        // The media-player binding uses the same id for its mNormalProgressBar; here it is bound
        // as a plain View.
        target.mNormalPlayProgress = Utils.findRequiredView(source, R.id.normal_play_progress, "field 'mNormalPlayProgress'");
    }

    @Override
    public void unbind() {
        DetailNormalPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first means a repeated unbind() throws rather than running again.
        this.target = null;

        target.mNormalPanelContainer = null;
        target.mEnterStudyModeBtn = null;
        target.mDoubleTapLikeContainer = null;
        target.mBackBtn = null;
        target.mNormalTextPanel = null;
        target.mNormalFuncPanel = null;
        target.mNormalPlayProgress = null;
    }
}
