/*
 * Fills MessageFragment's fourteen view fields from views found by id in a source view, and clears
 * them again on unbind. Every lookup is a required one, so each id must be present in the layout;
 * fields with a specific type use the typed lookup, which also expects the view to be of that
 * class. unbind nulls the stored target first, making a second call throw IllegalStateException,
 * and then sets every field back to null so the fragment no longer refers to the views.
 */
package com.kuaishou.athena.business.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.business.im.kpswitch.widget.KPSwitchPanelFrameLayout;
import com.kuaishou.athena.widget.EmojiEditText;
import com.galvivo.uget.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Plain View fields such as the back, more and send buttons use the untyped lookup; text fields,
   * the emoji editor, the emotion button image and the switch panel use the typed one.
   */
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredView(source, R.id.nav_back_btn, "field 'mBackBtn'");
    target.mMoreBtn = Utils.findRequiredView(source, R.id.nav_more_btn, "field 'mMoreBtn'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mTitleTv'", TextView.class);
    target.mTitleContainer = Utils.findRequiredView(source, R.id.title_container, "field 'mTitleContainer'");
    target.mCPBattleTv = Utils.findRequiredViewAsType(source, R.id.cp_battle, "field 'mCPBattleTv'", TextView.class);
    target.mStateIcon = Utils.findRequiredView(source, R.id.state_icon, "field 'mStateIcon'");
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state, "field 'mStateTv'", TextView.class);
    target.mSkipMsgBtn = Utils.findRequiredView(source, R.id.skip_message, "field 'mSkipMsgBtn'");
    // The editor must be an EmojiEditText, not just any EditText, for the typed lookup to accept
    // it.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editText'", EmojiEditText.class);
    target.mInputEmotionBtn = Utils.findRequiredViewAsType(source, R.id.input_emotion_btn, "field 'mInputEmotionBtn'", ImageView.class);
    target.mSendBtn = Utils.findRequiredView(source, R.id.send_button, "field 'mSendBtn'");
    // The extended input panel must be a KPSwitchPanelFrameLayout.
    target.mPanelExtendLayout = Utils.findRequiredViewAsType(source, R.id.panel_extend_layout, "field 'mPanelExtendLayout'", KPSwitchPanelFrameLayout.class);
    target.mInputImageBtn = Utils.findRequiredView(source, R.id.input_send_image_btn, "field 'mInputImageBtn'");
    target.mInputTaskPanel = Utils.findRequiredView(source, R.id.input_task_panel, "field 'mInputTaskPanel'");
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the null check above instead of
    // touching the fragment again.
    this.target = null;

    // Each field set in the constructor is nulled here, in the same order.
    target.mBackBtn = null;
    target.mMoreBtn = null;
    target.mTitleTv = null;
    target.mTitleContainer = null;
    target.mCPBattleTv = null;
    target.mStateIcon = null;
    target.mStateTv = null;
    target.mSkipMsgBtn = null;
    target.editText = null;
    target.mInputEmotionBtn = null;
    target.mSendBtn = null;
    target.mPanelExtendLayout = null;
    target.mInputImageBtn = null;
    target.mInputTaskPanel = null;
  }
}
