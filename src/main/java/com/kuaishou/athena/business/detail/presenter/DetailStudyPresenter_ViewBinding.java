/*
 * Fills the study-mode presenter's view fields by id from one source view and clears them on
 * unbind. Several ids come in pairs, a portrait view and a _land counterpart for the
 * function-button, speed, loop and mirror controls. The layout must therefore contain both
 * variants, or the constructor throws. unbind() clears all twenty-two fields and may be called
 * only once.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.business.detail.ui.DisallowInterceptRelativeLayout;
import com.galvivo.uget.R;

public class DetailStudyPresenter_ViewBinding implements Unbinder {

    /**
     * Bound presenter, or null once unbind() has run.
     */
    private DetailStudyPresenter target;

    public DetailStudyPresenter_ViewBinding(DetailStudyPresenter target, View source) {
        this.target = target;

        target.mFakeView = Utils.findRequiredView(source, R.id.fake_statusbar_view, "field 'mFakeView'");
        // Cast to DisallowInterceptRelativeLayout; a view of another type under
        // study_panel_container makes the lookup throw IllegalStateException.
        target.mStudyPanelContainer = Utils.findRequiredViewAsType(source, R.id.study_panel_container, "field 'mStudyPanelContainer'", DisallowInterceptRelativeLayout.class);
        target.mEnterNormalModeBtn = Utils.findRequiredView(source, R.id.normalmode_switch_container, "field 'mEnterNormalModeBtn'");
        // The normal-mode binding binds the same id to its own mEnterStudyModeBtn.
        target.mEnterStudyModeBtn = Utils.findRequiredView(source, R.id.studymode_switch_container, "field 'mEnterStudyModeBtn'");
        target.mTitleBarContainer = Utils.findRequiredView(source, R.id.studymode_titlebar_container, "field 'mTitleBarContainer'");
        target.mScreenSwitch = Utils.findRequiredViewAsType(source, R.id.studymode_screen_switch, "field 'mScreenSwitch'", ImageView.class);
        target.mEnterCourseContainer = Utils.findRequiredView(source, R.id.studymode_entercourse_container, "field 'mEnterCourseContainer'");
        target.mStudyModeImmersionArea = Utils.findRequiredView(source, R.id.studymode_immersion_area, "field 'mStudyModeImmersionArea'");
        target.mStudyModePlayControlArea = Utils.findRequiredView(source, R.id.studymode_playcontrol_area, "field 'mStudyModePlayControlArea'");
        // The mask views for the play-control and normal-mode switch areas use their own ids,
        // separate from the areas themselves, so each needs its own entry in the layout.
        target.mStudyModePlayControlAreaMask = Utils.findRequiredView(source, R.id.studymode_playcontrol_area_mask, "field 'mStudyModePlayControlAreaMask'");
        target.mEnterNormalAreaMask = Utils.findRequiredView(source, R.id.normalmode_switch_area_mask, "field 'mEnterNormalAreaMask'");
        target.mStudyModeFuncbtnArea = Utils.findRequiredView(source, R.id.studymode_funcbtn_area, "field 'mStudyModeFuncbtnArea'");
        target.mStudyModeFuncbtnContainer = Utils.findRequiredView(source, R.id.studymode_funcbtn_container, "field 'mStudyModeFuncbtnContainer'");
        // The portrait and landscape function-button containers are both looked up here, so a
        // missing one throws even if only one orientation is shown.
        target.mStudyModeFuncbtnLandContainer = Utils.findRequiredView(source, R.id.studymode_funcbtn_container_land, "field 'mStudyModeFuncbtnLandContainer'");
        // The speed labels are typed as TextView in both orientations, while the loop and mirror
        // buttons below stay plain Views.
        target.mPlayChangeSpeedTv = Utils.findRequiredViewAsType(source, R.id.studymode_change_speed, "field 'mPlayChangeSpeedTv'", TextView.class);
        target.mPlayChangeSpeedLandTv = Utils.findRequiredViewAsType(source, R.id.studymode_change_speed_land, "field 'mPlayChangeSpeedLandTv'", TextView.class);
        target.mLoopControlBtn = Utils.findRequiredView(source, R.id.studymode_loop_btn, "field 'mLoopControlBtn'");
        target.mLoopControlLandBtn = Utils.findRequiredView(source, R.id.studymode_loop_btn_land, "field 'mLoopControlLandBtn'");
        target.mMirrorControlBtn = Utils.findRequiredView(source, R.id.studymode_mirror_btn, "field 'mMirrorControlBtn'");
        target.mMirrorControlLandBtn = Utils.findRequiredView(source, R.id.studymode_mirror_btn_land, "field 'mMirrorControlLandBtn'");
        target.mGuideLoopPlay = Utils.findRequiredView(source, R.id.loop_play_guide, "field 'mGuideLoopPlay'");
        // The media-player binding also binds player_seekbar, as a RangeSeekBar; here it is kept
        // as a plain View without a cast.
        target.mPlaySeekBar = Utils.findRequiredView(source, R.id.player_seekbar, "field 'mPlaySeekBar'");
    }

    @Override
    public void unbind() {
        DetailStudyPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a repeated unbind() throw rather than clear
        // again.
        this.target = null;

        // Fields are cleared in the order they were bound, so each assignment in the constructor
        // has a matching reset here.
        target.mFakeView = null;
        target.mStudyPanelContainer = null;
        target.mEnterNormalModeBtn = null;
        target.mEnterStudyModeBtn = null;
        target.mTitleBarContainer = null;
        target.mScreenSwitch = null;
        target.mEnterCourseContainer = null;
        target.mStudyModeImmersionArea = null;
        target.mStudyModePlayControlArea = null;
        target.mStudyModePlayControlAreaMask = null;
        target.mEnterNormalAreaMask = null;
        target.mStudyModeFuncbtnArea = null;
        target.mStudyModeFuncbtnContainer = null;
        target.mStudyModeFuncbtnLandContainer = null;
        target.mPlayChangeSpeedTv = null;
        target.mPlayChangeSpeedLandTv = null;
        target.mLoopControlBtn = null;
        target.mLoopControlLandBtn = null;
        target.mMirrorControlBtn = null;
        target.mMirrorControlLandBtn = null;
        target.mGuideLoopPlay = null;
        target.mPlaySeekBar = null;
    }
}
