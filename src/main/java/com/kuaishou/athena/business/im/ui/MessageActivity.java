/*
 * Opens a chat screen and hands its parameters to a MessageFragment. The three static start
 * methods put the chat target into an Intent as extras: user id, cpId and target type, or a
 * wrapped MateInfo. parseIntent reads them back, letting a mate override the plain extras and
 * falling back to the id and cpId query parameters of the Intent's data URI when no user id was
 * found. onCreate and onNewIntent both copy the parsed values into fragment arguments and replace
 * the fragment in R.id.root. The activity also opens MessagePhotoPreviewFragment when a message is
 * touched and answers its requests for a message image's on-screen bounds.
 */
package com.kuaishou.athena.business.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.SwipeBackActivity;
import com.kuaishou.athena.business.im.photo.MessagePhotoPreviewFragment;
import com.kuaishou.athena.model.MateInfo;
import com.kuaishou.athena.utils.ActivityUtils;
import com.kuaishou.athena.utils.ToastUtil;
import com.kwai.imsdk.MessageHolder;
import com.kwai.imsdk.message.BaseMessage;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.StringUtils;

import org.parceler.Parcels;

public class MessageActivity extends SwipeBackActivity implements MessagePhotoPreviewFragment.PhotoRectProvider, MessageFragment.MessageTouchListener {

  /**
   * Read from the "mTargetType" extra, defaulting to 0 when the extra is absent.
   */
  private int targetType;

  private String userId;

  private String cpId;

  private MessageFragment messageFragment;
  private MessagePhotoPreviewFragment photoPreviewFragment;
  private MateInfo mateInfo;

  /**
   * No cpId extra is set here, so parseIntent reads null for it; the target type comes from the
   * holder's sub id.
   */
  public static void startWithConversation(final Context context, MessageHolder messageHolder) {
    Intent intent = new Intent(context, MessageActivity.class);
    intent.putExtra("userId", messageHolder.getConversationId());
    intent.putExtra("mTargetType", messageHolder.getSubId());
    context.startActivity(intent);
  }

  public static void startWithUserId(final Context context, String uid, String cpId){
    Intent intent = new Intent(context, MessageActivity.class);
    intent.putExtra("userId", uid);
    intent.putExtra("cpId", cpId);
    intent.putExtra("mTargetType", 0);
    context.startActivity(intent);
  }

  /**
   * With a null mate only the type is sent, so parseIntent finds no user id and falls back to the
   * Intent's data URI.
   */
  public static void startWithMate(final Context context, MateInfo mate) {
    Intent intent = new Intent(context, MessageActivity.class);
    intent.putExtra("mTargetType", 0);
    if (mate != null) {
      intent.putExtra("mate", Parcels.wrap(MateInfo.class, mate));
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.message_activity);
    parseIntent(getIntent());

    Bundle args = new Bundle();
    args.putString("userId", userId);
    args.putString("cpId", cpId);
    args.putInt("mTargetType", targetType);
    args.putParcelable("mate", Parcels.wrap(MateInfo.class, mateInfo));
    messageFragment = new MessageFragment();
    messageFragment.setArguments(args);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.root, messageFragment)
        .commitAllowingStateLoss();

    ActivityUtils.setupWindow(this);
    ActivityUtils.setupStatusBar(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A new Intent replaces the chat entirely: the fields are parsed again and a fresh
    // MessageFragment with the new arguments replaces the old one.
    parseIntent(intent);
    Bundle args = new Bundle();
    args.putString("userId", userId);
    args.putString("cpId", cpId);
    args.putInt("mTargetType", targetType);
    args.putParcelable("mate", Parcels.wrap(MateInfo.class, mateInfo));
    messageFragment = new MessageFragment();
    messageFragment.setArguments(args);
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.root, messageFragment)
        .commitAllowingStateLoss();
  }

  private void parseIntent(Intent intent) {
    targetType = intent.getIntExtra("mTargetType", 0);
    userId = intent.getStringExtra("userId");
    cpId = intent.getStringExtra("cpId");
    mateInfo = Parcels.unwrap(intent.getParcelableExtra("mate"));
    // A mate with a user overrides both userId and cpId, even if plain extras carried other
    // values.
    if (mateInfo != null && mateInfo.user != null) {
      userId = mateInfo.user.userId;
      cpId = mateInfo.cpId;
    }

    // URI fallback: a data URI carrying ?id=123&cpId=9 gives userId "123" and cpId "9"; a missing
    // parameter yields null.
    if (StringUtils.isEmpty(userId)) {
      try {
        Uri uri = intent.getData();
        if(uri != null){
          userId = uri.getQueryParameter("id");
          cpId = uri.getQueryParameter("cpId");
        }
      }catch (Throwable tr){
        ToastUtil.savePendingActivityToast(null, KwaiApp.getInstance().getString(R.string.error));
        finish();
      }
    }
  }

  @Override
  public void onMessageTouch(BaseMessage message, Rect rect) {
    // One preview fragment is reused across touches; its fields are overwritten with the touched
    // message each time.
    if(photoPreviewFragment == null) {
      photoPreviewFragment = new MessagePhotoPreviewFragment();
    }
    MessagePhotoPreviewFragment fragment = photoPreviewFragment;
    String targetId = userId;
    fragment.initialMessage = message;
    fragment.thumbnailRect = rect;
    // The preview's conversation is rebuilt from the current target type and user id, so it
    // follows the last parsed Intent.
    fragment.conversation = new MessageHolder(targetType, targetId);
    // Added on top of the chat instead of replacing it, and put on the back stack, so Back removes
    // the preview and returns to the chat.
    getSupportFragmentManager().beginTransaction()
        .add(R.id.root, photoPreviewFragment, "photo_preview")
        .addToBackStack(null)
        .commitAllowingStateLoss();
  }

  @Override
  public Rect getPhotoRect(BaseMessage message) {
    MessageFragment fragment = messageFragment;
    // Null when the fragment has no image view for this message, which leads to a null result.
    View view = fragment.getMessageImageView(message);
    boolean visible;
    if (view != null) {
      int[] location = new int[2];
      view.getLocationOnScreen(location);
      Rect frame = new Rect();
      view.getWindowVisibleDisplayFrame(frame);
      int bottomLimit = frame.bottom;
      int top = location[1];
      // The check below counts the view as visible if its top lies between 50dp below the frame
      // top and the frame bottom, or its bottom lies between 0 and the frame bottom. Example with
      // frame top 0, frame bottom 1920 and 50dp = 100px: top 150 passes; top 80 with height 200
      // gives bottom 280 and passes; top 2000 fails both.
      int bottom = location[1] + view.getHeight();
      // checks whether the message view lies inside the visible area
      visible = top > frame.top + DisplayUtil.dip2px(KwaiApp.getInstance(), 50.0F) && top < bottomLimit
          || bottom > 0 && bottom < bottomLimit;
    } else {
      visible = false;
    }
    Rect rect;
    // The result is the view's bounds in screen coordinates, matching its width and height; null
    // means no usable image is on screen.
    if (visible) {
      int[] location = new int[2];
      view.getLocationOnScreen(location);
      rect = new Rect();
      rect.left = location[0];
      rect.top = location[1];
      rect.right = rect.left + view.getWidth();
      rect.bottom = rect.top + view.getHeight();
    } else {
      rect = null;
    }
    return rect;
  }
}
