/*
 * Assembles the child presenters for one chat-message row and defines most of them. The
 * constructor chooses the set from whether the current user sent the message and from a message
 * type code. Type 10 gets only the prompt, time and notice presenters. Other types get an avatar
 * presenter for one side, send-status for own messages, a time presenter and one content presenter
 * chosen by type. Most nested presenters read a BaseMessage field and change the visibility, text,
 * image or click handling of their bound views.
 */
package com.kuaishou.athena.business.im.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.im.chattask.TimeFormatter;
import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.kuaishou.athena.business.im.ui.MessageFragment;
import com.kuaishou.athena.business.mine.ProfileActivity;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.MateInfo;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.utils.IntentLauncher;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.widget.CustomProgressView;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kwai.imsdk.internal.MediaMessage;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;

import org.parceler.Parcels;

import java.util.List;

import timber.log.Timber;

public final class MsgPresenter extends RecyclerPresenter {
    /**
     * Shows the new-message prompt only while the bound message reports isMuted() and hides it
     * otherwise. A null message leaves the view as it was.
     */
    public static class NewMessagePromptPresenter extends RecyclerPresenter {
        @BindView(R.id.new_message_prompt)
        View promptView;

        BaseMessage message;

        @Override
        protected final void onBind() {
            if (message == null)
                return;

            if (message.isMuted()) {
                promptView.setVisibility(View.VISIBLE);
            } else {
                promptView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a relative time only for pinned messages, and the time it formats is the message's
     * expire time.
     */
    public static class MessageTimePresenter extends RecyclerPresenter {
        @BindView(R.id.message_time)
        TextView timeView;

        BaseMessage message;

        @Override
        protected final void onBind() {
            if (message == null)
                return;
            if (message.isPinned()) {
                timeView.setVisibility(View.VISIBLE);
                final String time = TimeFormatter.formatRelativeTime(KwaiApp.getInstance(), message.getExpireTime());
                timeView.setText(time);
            } else {
                timeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the message's computed state to the sending spinner and the failure icon. State 2 shows
     * the icon and makes it clickable, state 0 shows the spinner, and every other state hides
     * both.
     */
    public static class SendStatuePresenter extends RecyclerPresenter {
        @BindView(R.id.sending)
        CustomProgressView sendingView;
        @BindView(R.id.send_fail_img)
        ImageView sendFailView;

        BaseMessage message;
        AlbumItemListener messageHelper;

        @Override
        protected final void onBind() {
            if (message == null || sendFailView == null) {
                return;
            }

            if (message.computeState() == 2) {
                sendFailView.setVisibility(View.VISIBLE);
                sendingView.setVisibility(View.GONE);
                sendFailView.setOnClickListener(new SendStatueClickListener(this));
            } else if (message.computeState() == 0) {
                // MediaMessage instances never get the spinner here, even in state 0.
                if (message instanceof MediaMessage) {
                    sendingView.setVisibility(View.GONE);
                } else {
                    sendingView.setVisibility(View.VISIBLE);
                }
                sendFailView.setVisibility(View.GONE);
            } else {
                sendingView.setVisibility(View.GONE);
                sendFailView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the other party's avatar. On click it either opens their profile or, when the
     * MessageFragment's MateInfo does not allow that, shows a toast and logs a click event. Type
     * 10 messages hide both the avatar and the sender name.
     */
    public static class TargetAvatarPresenter extends RecyclerPresenter {
        @BindView(R.id.avatar)
        KwaiImageView avatarView;
        @BindView(R.id.sender_user_name)
        TextView tvSendUserName;

        BaseMessage message;
        Fragment fragment;
        /**
         * Set from the MessageFragment's MateInfo during onBind, and read by the click handler at
         * click time.
         */
        private User user;

        @Override
        protected final void onCreate() {
            super.onCreate();
        }

        @Override
        protected final void onBind() {
            if (message == null)
                return;
            if (message.getType() == 10) {
                avatarView.setVisibility(View.GONE);
                tvSendUserName.setVisibility(View.GONE);
            } else {
                avatarView.setVisibility(View.VISIBLE);
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        boolean auth = false;
                        // Access requires a MessageFragment host with non-null MateInfo whose
                        // viewProfile flag is set. Any other case counts as denied.
                        if (fragment != null && fragment instanceof MessageFragment) {
                            MateInfo mateInfo = ((MessageFragment) fragment).mateInfo;
                            if (mateInfo != null && mateInfo.viewProfile) {
                                auth = true;
                            }
                        }
                        if (auth) {
                            final Intent intent = new Intent(getContext(), ProfileActivity.class);
                            // A known User is passed whole as a Parcels wrapper. Otherwise only
                            // the sender id is passed, under a different extra key.
                            if (user != null) {
                                intent.putExtra("extra_user", Parcels.wrap(user));
                            } else {
                                intent.putExtra("extra_user_id", message.getSender());
                            }
                            IntentLauncher.startActivitySafely(getContext(), intent);
                        } else {
                            ToastUtil.showToast(R.string.noauthority_access_profile);

                            // The logged bundle carries the user id, taken from user or else from
                            // the message sender, plus cp_id when MateInfo is available.
                            Bundle bundle = new Bundle();
                            if (user != null) {
                                bundle.putString("user_id", user.userId);
                            } else {
                                bundle.putString("user_id", message.getSender());
                            }
                            if (fragment != null && fragment instanceof MessageFragment) {
                                MateInfo mateInfo = ((MessageFragment) fragment).mateInfo;
                                if (mateInfo != null) {
                                    bundle.putString("cp_id", mateInfo.cpId);
                                }
                            }
                            KanasLog.logEvent("CLICK_PROTRAIT", bundle);
                            // Timber.tag applies only to the next log call, so it has to come
                            // right before Timber.d.
                            Timber.tag("LOG_SDK_TAG");
                            Timber.d("CLICK_PROTRAIT -- " + bundle.toString(), new Object[0]);
                        }
                    }
                });
                // The listener above is created before user is set here. This works because the
                // listener reads the field when clicked, not when it is created.
                if (fragment != null && fragment instanceof MessageFragment) {
                    MateInfo mateInfo = ((MessageFragment) fragment).mateInfo;
                    if (mateInfo != null) {
                        user = mateInfo.user;
                    }
                }

                // With a user, the avatar comes from their avatar URLs and the name view is
                // hidden. Without one, only the default portrait is set and the name view's
                // visibility is left unchanged.
                if (user != null) {
                    avatarView.bindUrls(user.avatars);
                    avatarView.setFocusable(false);
                    tvSendUserName.setVisibility(View.GONE);
                } else {
                    avatarView.setImageResource(R.drawable.profile_portrait_default);
                }
            }
        }

        @Override
        protected final void onUnbind() {
            super.onUnbind();
        }
    }

    /**
     * Shows the current user's avatar, or none when not logged in. On click it opens the current
     * user's profile and logs the click event.
     */
    public static class SelfAvatarPresenter extends RecyclerPresenter {
        @BindView(R.id.avatar)
        KwaiImageView avatarView;

        Fragment fragment;

        @Override
        protected final void onBind() {
            if (KwaiApp.currentUser.isLogin()) {
                avatarView.bindUrls(KwaiApp.currentUser.avatars);
            } else {
                avatarView.bindUrls((List) null);
            }
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Login is checked again at click time, so a click while logged out does
                    // nothing.
                    if (KwaiApp.currentUser.isLogin()) {
                        final Intent intent = new Intent(getContext(), ProfileActivity.class);
                        intent.putExtra("extra_user", Parcels.wrap(User.class, KwaiApp.currentUser));
                        IntentLauncher.startActivitySafely(getContext(), intent);

                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", KwaiApp.currentUser.getId());
                        if (fragment != null && fragment instanceof MessageFragment) {
                            MateInfo mateInfo = ((MessageFragment) fragment).mateInfo;
                            if (mateInfo != null) {
                                bundle.putString("cp_id", mateInfo.cpId);
                            }
                        }
                        KanasLog.logEvent("CLICK_PROTRAIT", bundle);
                        Timber.tag("LOG_SDK_TAG");
                        Timber.d("CLICK_PROTRAIT -- " + bundle.toString(), new Object[0]);
                    }
                }
            });
        }
    }

    /**
     * Builds the children once per instance, so the isSender and type given here decide which
     * children exist for every message this presenter binds. For example, isSender true with type
     * 1 adds, in order, the prompt, self avatar, send-status, time and ImageMsgPresenter.
     */
    public MsgPresenter(boolean isSender, int type) {
        add(new NewMessagePromptPresenter());
        if (type == 10) {
            add(new MessageTimePresenter());
            add(new NoticeMsgPresenter());
        } else {
            if (isSender) {
                add(new SelfAvatarPresenter());
                add(new SendStatuePresenter());
            } else {
                add(new TargetAvatarPresenter());
            }
            add(new MessageTimePresenter());
            RecyclerPresenter presenter;
            // Type codes 0, 1, 1000 and 1001 each get their own content presenter, and any
            // unlisted code falls back to UnsupportMsgPresenter.
            switch (type) {
                case 0:
                    presenter = new TextMsgPresenter();
                    break;
                case 1:
                    presenter = new ImageMsgPresenter();
                    break;
                case 1001:
                    presenter = new TaskMsgPresenter();
                    break;
                case 1000:
                    presenter = new ShareVideoMsgPresenter();
                    break;
                case 10:
                    presenter = new NoticeMsgPresenter();
                    break;
                default:
                    presenter = new UnsupportMsgPresenter();
                    break;
            }
            add(presenter);
        }
    }
}
