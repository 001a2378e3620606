/*
 * Wires the media-player presenter's view fields to views found by id under one root, and clears
 * them again on unbind. The constructor does every lookup at once, so the layout passed as source
 * must contain all sixteen ids or construction fails. unbind() resets exactly the same set of
 * fields and may run only once per binding.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.business.detail.widget.RangeSeekBar;
import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class DetailMediaPlayerPresenter_ViewBinding implements Unbinder {

    /**
     * Presenter whose fields are filled; unbind() sets it to null so that a second call is
     * detected.
     */
    private DetailMediaPlayerPresenter target;

    public DetailMediaPlayerPresenter_ViewBinding(DetailMediaPlayerPresenter target, View source) {
        this.target = target;

        // Utils.findRequiredView throws IllegalStateException naming the field when the id is
        // absent, rather than leaving the field null; a plain View result needs no cast.
        target.mVideoLoading = Utils.findRequiredView(source, R.id.video_loading, "field 'mVideoLoading'");
        // The AsType variant also casts the view to the given class and throws if the view found
        // under that id is of another type.
        target.mPosterView = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPosterView'", KwaiImageView.class);
        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mTextureView'", TextureView.class);
        target.mTextureFrame = Utils.findRequiredViewAsType(source, R.id.texture_view_frame, "field 'mTextureFrame'", RelativeLayout.class);
        target.mTextureFrameLayout = Utils.findRequiredViewAsType(source, R.id.texture_view_framelayout, "field 'mTextureFrameLayout'", FrameLayout.class);
        target.mPlayerCurrentPositionText = Utils.findRequiredViewAsType(source, R.id.player_current_position, "field 'mPlayerCurrentPositionText'", TextView.class);
        target.mPlayerDurationText = Utils.findRequiredViewAsType(source, R.id.player_duration, "field 'mPlayerDurationText'", TextView.class);
        // The study-mode binding also binds player_seekbar, as a plain View, so when both are
        // given the same root they reference one widget.
        target.mPlayerSeekBar = Utils.findRequiredViewAsType(source, R.id.player_seekbar, "field 'mPlayerSeekBar'", RangeSeekBar.class);
        // The normal-mode binding also binds normal_play_progress, as mNormalPlayProgress.
        target.mNormalProgressBar = Utils.findRequiredViewAsType(source, R.id.normal_play_progress, "field 'mNormalProgressBar'", ProgressBar.class);
        target.mPlayPrompt = Utils.findRequiredViewAsType(source, R.id.play_prompt, "field 'mPlayPrompt'", ImageView.class);
        target.mPlayLoadingProgressView = Utils.findRequiredViewAsType(source, R.id.play_loading_progress, "field 'mPlayLoadingProgressView'", ProgressBar.class);
        target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
        target.mSeekbarHintContainer = Utils.findRequiredView(source, R.id.seekbar_hint_container, "field 'mSeekbarHintContainer'");
        target.mSeekbarHint = Utils.findRequiredViewAsType(source, R.id.seekbar_hint, "field 'mSeekbarHint'", ProgressBar.class);
        target.mPlayCurrentHint = Utils.findRequiredViewAsType(source, R.id.play_current_postion_hint, "field 'mPlayCurrentHint'", TextView.class);
        target.mPlayTotalHint = Utils.findRequiredViewAsType(source, R.id.play_total_hint, "field 'mPlayTotalHint'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target first makes any later unbind() throw instead
        // of clearing twice.
        DetailMediaPlayerPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing every field drops the presenter's references to the view tree, so the views are
        // no longer reachable through it after unbind.
        target.mVideoLoading = null;
        target.mPosterView = null;
        target.mTextureView = null;
        target.mTextureFrame = null;
        target.mTextureFrameLayout = null;
        target.mPlayerCurrentPositionText = null;
        target.mPlayerDurationText = null;
        target.mPlayerSeekBar = null;
        target.mNormalProgressBar = null;
        target.mPlayPrompt = null;
        target.mPlayLoadingProgressView = null;
        target.mRootView = null;
        target.mSeekbarHintContainer = null;
        target.mSeekbarHint = null;
        target.mPlayCurrentHint = null;
        target.mPlayTotalHint = null;
    }
}
