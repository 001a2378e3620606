/*
 * Shows the chat's messages as a full-screen horizontal pager of photos, opening from an on-screen
 * thumbnail and returning to it on exit. onCreateView seeds the adapter with initialMessage and
 * starts two loads of neighbouring messages, one in each direction. loadMessages merges each
 * loaded page into adapter.items, sorts it newest-first and keeps the visible photo in place. The
 * message listener clears the topExhausted and bottomExhausted flags when new image messages
 * arrive, so paging can resume. Tapping a photo or pressing back calls startPhotoTransition, and
 * when the exit animation ends it calls onBackPressed again; this time exitStarted makes the base
 * class handle it.
 */
package com.kuaishou.athena.business.im.photo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.im.chattask.ChatImageUtils;
import com.kuaishou.athena.business.im.chattask.ZoomAnimator;
import com.kuaishou.athena.business.im.ui.MessageActivity;
import com.kuaishou.athena.business.im.widget.SnappyLinearLayoutManager;
import com.kuaishou.athena.business.im.widget.SnappyRecyclerView;
import com.kuaishou.athena.image.KwaiShapedImageView;
import com.kuaishou.athena.image.KwaiZoomImageView;
import com.kuaishou.athena.utils.ActivityHelperFactory;
import com.kuaishou.athena.utils.dialog.BottomSheetCreator;
import com.kuaishou.athena.widget.LoadingDialog;
import com.kuaishou.athena.widget.recycler.ItemClickListener;
import com.kuaishou.athena.widget.recycler.SpaceItemDecoration;
import com.kuaishou.athena.widget.swipe.SwipeLayout;
import com.kwai.imsdk.ImManager;
import com.kwai.imsdk.MessageHolder;
import com.kwai.imsdk.MessageListener;
import com.kwai.imsdk.MessageLoadCallback;
import com.kwai.imsdk.internal.util.ImageSizeUtil;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.ImageMessage;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A host activity that implements PhotoRectProvider supplies where a photo's thumbnail sits.
 * Callers set initialMessage, conversation and thumbnailRect before the view is created, because
 * onCreateView and the first pre-draw read them.
 */
public class MessagePhotoPreviewFragment extends BaseFragment implements FullscreenMessagePhotoAdapter.OnPhotoLongClickListener, ItemClickListener {
    @BindView(R.id.background)
    FrameLayout mBackground;
    @BindView(R.id.recyclerView)
    SnappyRecyclerView mRecyclerView;
    @BindView(R.id.visibale_image)
    KwaiShapedImageView mVisibaleImage;

    /**
     * Its items list is kept newest-first by MESSAGE_COMPARATOR, so index 0 holds the newest
     * message.
     */
    FullscreenMessagePhotoAdapter adapter;
    public BaseMessage initialMessage;
    public MessageHolder conversation;
    View rootView;
    private SnappyLinearLayoutManager layoutManager;
    private int itemSpacing;
    public int loadCount = 0;
    /**
     * True from the start of a load until a callback clears it. It is volatile because the IM
     * callbacks write it and the touch interceptor reads it.
     */
    volatile boolean isLoading = false;
    /**
     * Set when the last history load reported no more messages, and cleared by the message
     * listener. While set, loadMessages(true) returns at once; bottomExhausted does the same for
     * loadMessages(false).
     */
    private boolean topExhausted = false;
    private boolean bottomExhausted = false;
    public String tag;
    private PhotoRectProvider rectProvider;
    private boolean isAnimating = false;
    public Rect thumbnailRect;
    private int maxImageSize;
    private int minImageSize;
    /**
     * Set by startPhotoTransition once an exit animation has been started. handleBackPressed then
     * passes straight to the base class instead of animating again.
     */
    private boolean exitStarted = false;
    /**
     * Lets only one load start per touch gesture. It is reset on ACTION_DOWN.
     */
    boolean swipeHandled;
    float touchDownX;
    com.permissions.rx.PermissionRequester progressDialog;
    /**
     * Counts loads still in flight. The shared loading dialog is dismissed only when the count
     * returns to 0, so both of the loads started together in onCreateView must finish first.
     */
    private int pendingLoads = 0;
    /**
     * The loading dialog shared by concurrent loads. It is non-null only while pendingLoads is
     * above 0.
     */
    private LoadingDialog runner;


    // Nulls first, then by descending sequence, client sequence and sent time, then by ascending local id.
    // A message without a client sequence takes its sequence as one.
    private final static Comparator MESSAGE_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            boolean nullLeft = (o1 == null);
            boolean nullRight = (o2 == null);
            if (nullLeft && !nullRight) {
                return -1;
            } else if (!nullLeft && nullRight) {
                return 1;
            } else if (nullLeft && nullRight) {
                return 0;
            } else {
                BaseMessage left = (BaseMessage) o1;
                BaseMessage right = (BaseMessage) o2;
                // The fill-in below changes the messages themselves, not only this comparison.
                // Messages compared later keep the copied value.
                if (left.getClientSeq() == 0) {
                    left.setClientSeq(left.getSeq());
                }
                if (right.getClientSeq() == 0) {
                    right.setClientSeq(right.getSeq());
                }
                // Worked case: two messages with seq 5 and client sequences 7 and 3 return -1, so
                // the one with 7 sorts first. Only when seq, client sequence and sort time all tie
                // does the smaller seqId decide.
                if (left.getSeq() > right.getSeq()) {
                    return -1;
                } else if (left.getSeq() < right.getSeq()) {
                    return 1;
                } else if (left.getClientSeq() > right.getClientSeq()) {
                    return -1;
                } else if (left.getClientSeq() < right.getClientSeq()) {
                    return 1;
                } else if (left.getSortTime() > right.getSortTime()) {
                    return -1;
                } else if (left.getSortTime() < right.getSortTime()) {
                    return 1;
                } else if (left.getSeqId() < right.getSeqId()) {
                    return -1;
                } else if (left.getSeqId() > right.getSeqId()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        exitStarted = false;
        // The root starts transparent. startWithAnimation turns it black and fades it in, so the
        // conversation behind stays visible until the entry animation runs.
        rootView = inflater.inflate(R.layout.message_photo_preview, container, false);
        ButterKnife.bind(this, rootView);
        maxImageSize = getResources().getDimensionPixelSize(R.dimen.message_image_max_size);
        minImageSize = getResources().getDimensionPixelSize(R.dimen.message_image_min_size);
        rootView.setBackgroundColor(0);
        mRecyclerView.setVisibility(View.VISIBLE);
        layoutManager = new SnappyLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyDataSetChanged after a load does not animate the items as
        // they shift.
        mRecyclerView.setItemAnimator(null);
        adapter = new FullscreenMessagePhotoAdapter(this, this);
        List<BaseMessage> data = new ArrayList<>();
        data.add(initialMessage);
        // The pager starts with only the tapped message. The loads started below fill in its
        // neighbours on both sides.
        adapter.items = data;
        itemSpacing = DisplayUtil.dip2px(KwaiApp.getInstance(), 10.0f);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(itemSpacing));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                boolean result = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        swipeHandled = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int index = adapter.items.indexOf(getCenterMessage());
                        boolean toRight = touchDownX - event.getX() < 0;
                        if (!swipeHandled && ((index == 0 && !toRight) || (toRight && index == adapter.getItemCount() - 1))) {
                            swipeHandled = true;
                            loadMessages(toRight);
                            // The event is intercepted only while isLoading is set, so the pager
                            // does not scroll during the load. If loadMessages returned early
                            // because that side is exhausted, isLoading keeps its earlier value.
                            result = isLoading;
                        }
                        break;
                }
                return result;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {

            }
        });


        // Returning false cancels each draw until the recycler has a child. The first frame is
        // therefore drawn only when startWithAnimation has placed the photo over the thumbnail
        // rectangle. The listener then removes itself, so this runs once.
        mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mRecyclerView.getChildCount() > 0) {
                    mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    startWithAnimation(thumbnailRect);
                    return true;
                }
                return false;
            }
        });
        isLoading = false;
        isAnimating = false;
        bottomExhausted = false;
        topExhausted = false;
        // These two calls raise pendingLoads to 2. One fetches older messages and the other newer
        // ones, both anchored on the only item, initialMessage.
        loadMessages(true);
        loadMessages(false);

        // The cast assumes the host is a MessageActivity. Adding the recycler to ignoredViews
        // keeps horizontal paging from being read as a swipe gesture; every exit path removes it
        // again.
        if (((MessageActivity) getActivity()).swipeLayout != null) {
            ((MessageActivity) getActivity()).swipeLayout.ignoredViews.add(mRecyclerView);
        }

        progressDialog = new com.permissions.rx.PermissionRequester(getActivity());
        DisplayUtil.hideSoftInput(getActivity());
        // It is registered here and removed in onDestroyView, so updates reach the listener only
        // while the view exists.
        ImManager.getInstance().addMessageListener(messageListener);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ImManager.getInstance().removeMessageListener(messageListener);
    }

    MessageListener messageListener = new MessageListener() {
        @Override
        public void onMessagesChanged(int i, List<BaseMessage> list) {
            if (list != null && list.size() > 0 &&
                    adapter != null && adapter.items != null && adapter.items.size() > 0) {
                BaseMessage msg0 = list.get(0);
                BaseMessage msg1 = adapter.getItem(0);
                if (msg0 != null && msg1 != null) {
                    if (msg0.getSeq() < msg1.getSeq()) {
                        for (int index = 0; index < list.size(); index++) {
                            if (list.get(index) != null && list.get(index) instanceof ImageMessage) {
                                topExhausted = false;
                                break;
                            }
                        }
                        return;
                    }
                }
            }
            if (list != null) {
                for (int index = 0; index < list.size(); index++) {
                    if (list.get(index) != null && list.get(index) instanceof ImageMessage) {
                        bottomExhausted = false;
                        break;
                    }
                }
            }
        }
    };

    /**
     * isHistory true pages back from the oldest loaded item, and false pages forward from the
     * newest. Each call raises pendingLoads, and exactly one of onLoaded or onFailure lowers it
     * again.
     */
    private void loadMessages(final boolean isHistory) {
        if ((isHistory && topExhausted) || ((!isHistory && bottomExhausted))) {
            return;
        }
        pendingLoads++;
        isLoading = true;
        // Only one dialog is shown, however many loads overlap. It is skipped if the activity is
        // gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing() && runner == null) {
            runner = new LoadingDialog();
            runner.updateCancelable(true);
            runner.show(getActivity().getSupportFragmentManager(), "runner");
        }
        // Snapping and overscroll stay off while items are inserted. Both callbacks restore them.
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.disableSnappy = true;
        MessageLoadCallback loadMoreCallback = new MessageLoadCallback() {
            @Override
            public void onLoaded(boolean hasMore, List<BaseMessage> messages) {
                if (!messages.isEmpty()) {
                    // Captures the photo on screen before the list changes, so the scroll below
                    // can bring it back to the same place.
                    BaseMessage center = getCenterMessage();
                    BaseMessage position = center != null ? center : initialMessage;
                    List<BaseMessage> newMsgs = adapter.items;
                    int index = isHistory ? newMsgs.size() : 0;
                    // History is added at the end and newer pages at the start. The sort then
                    // reorders the whole list anyway, so it stays newest-first even if a page
                    // overlaps or comes back out of order.
                    newMsgs.addAll(index, messages);
                    Collections.sort(newMsgs, MESSAGE_COMPARATOR);
                    adapter.items = newMsgs;
                    adapter.notifyDataSetChanged();
                    // Without this scroll, inserting items in front of the current one would move
                    // the view to a different photo. The offset of -itemSpacing lines the restored
                    // item up with the item decoration's spacing.
                    layoutManager.scrollToPositionWithOffset(adapter.positionOf(position), -itemSpacing);
                }
                isLoading = false;
                mRecyclerView.disableSnappy = false;
                mRecyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

                pendingLoads--;
                if (pendingLoads == 0) {
                    if (runner != null) {
                        runner.dismissDialog();
                        runner = null;
                    }
                }
                // Exhaustion is recorded only on success. A failure leaves the flag unchanged, so
                // the same side can be tried again on the next swipe.
                if (isHistory) {
                    topExhausted = !hasMore;
                } else {
                    bottomExhausted = !hasMore;
                }
            }

            @Override
            public void onFailure() {
                isLoading = false;
                mRecyclerView.disableSnappy = false;
                mRecyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

                pendingLoads--;
                if (pendingLoads == 0) {
                    if (runner != null) {
                        runner.dismissDialog();
                        runner = null;
                    }
                }
            }
        };
        if (isHistory) {
            // When adapter.getItemCount() is 0, initialMessage is the anchor. The list runs from the
            // newest message at index 0, so history goes on from the last one and newer messages
            // from the first.
            BaseMessage position = adapter.getItemCount() == 0 ? initialMessage : adapter.getItem(adapter.getItemCount() - 1);
            // The arguments after the anchor are a page size of 30, the direction flag and 1. The
            // message type that 1 selects is set inside the IM library.
            ImManager.getInstance().loadHistory(conversation, position, 30, true, 1, loadMoreCallback);
        } else {
            BaseMessage position = adapter.getItemCount() == 0 ? initialMessage : adapter.getItem(0);
            ImManager.getInstance().loadHistory(conversation, position, 30, false, 1, loadMoreCallback);
        }
    }

    /**
     * Only the first attached child is inspected. If more than half of its width has scrolled off
     * the left edge, the next adapter item counts as the center. Worked case: a 1080 px child with
     * left -600 gives 600 > 540, so it picks index + 1. With no children it falls back to
     * initialMessage.
     */
    BaseMessage getCenterMessage() {
        BaseMessage base;
        View center = mRecyclerView.getChildAt(0);
        if (center == null) {
            base = initialMessage;
        } else {
            int index = mRecyclerView.getChildAdapterPosition(center);
            if (Math.abs(center.getLeft()) > center.getMeasuredWidth() / 2) {
                base = adapter.getItem(index + 1);
            } else {
                base = adapter.getItem(index);
            }
        }
        return base;
    }

    /**
     * Runs once, from the first pre-draw. The pivot is the top-left corner, so scaling does not
     * move that corner, and the translation alone carries the image from the thumbnail to its
     * resting position.
     */
    private void startWithAnimation(Rect initialRect) {
        View holder = mRecyclerView.getChildAt(0);
        final KwaiZoomImageView zoomImage = (KwaiZoomImageView) holder.findViewById(R.id.preview);
        zoomImage.setBackgroundColor(0);
        zoomImage.setPivotX(0f);
        zoomImage.setPivotY(0f);
        final Rect initialRect1 = initialRect;

        AnimatorSet set = new AnimatorSet();
        RectF realRect = new RectF();
        zoomImage.getHierarchy().getActualImageBounds(realRect);
        int maxSize = getResources().getDimensionPixelSize(R.dimen.message_image_max_size);
        int minSize = getResources().getDimensionPixelSize(R.dimen.message_image_min_size);
        // The size the photo had as a chat thumbnail, computed with the same min and max limits as
        // the chat list. It gives the scale the entry animation starts from.
        Point size = ImageSizeUtil.getDisplaySize((int) realRect.width(), (int) realRect.height(),
                maxSize, maxSize, minSize, minSize);
        rootView.setBackgroundColor(Color.BLACK);
        ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f);
        bgAnimator.setDuration(250);
        bgAnimator.setInterpolator(new DecelerateInterpolator());
        bgAnimator.start();
        // Worked case: an image drawn 1000 px wide with a 250 px thumbnail gives scaleX 0.25, so
        // the photo starts at a quarter of its size and grows to 1.
        float scaleX = size.x * 1.0f / realRect.width();
        float scaleY = size.y * 1.0f / realRect.height();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(zoomImage, "scaleX", scaleX, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(zoomImage, "scaleY", scaleY, 1f);

        // The image's offset inside the view, scaled to the starting size. Worked case:
        // realRect.left 40 at scale 0.25 is 10, and a thumbnail left of 100 gives a start
        // translationX of 90. The image's left edge then starts at 90 + 10 = 100, on the
        // thumbnail.
        float x = realRect.left * scaleX;
        float y = realRect.top * scaleY;
        float x1 = initialRect1.left - x;
        float y1 = initialRect1.top - y;
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(zoomImage, "translationX", x1, 0f);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(zoomImage, "translationY", y1, 0f);

        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(translationXAnimator, translationYAnimator, scaleXAnimator, scaleYAnimator);
        set.setDuration(250);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The end and cancel handlers set the same final state, so an interrupted
                // animation still leaves an opaque black screen.
                rootView.setBackgroundColor(Color.BLACK);
                rootView.setAlpha(1);
                zoomImage.setBackgroundColor(Color.BLACK);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                rootView.setBackgroundColor(Color.BLACK);
                zoomImage.setBackgroundColor(Color.BLACK);
                rootView.setAlpha(1);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    /**
     * Returns true when an exit animation has started; handleBackPressed uses that to consume the
     * back press. It returns false when another animation is running, the fragment is detached,
     * there is no rectProvider, the activity is gone or finishing, or the center item is not an
     * ImageMessage.
     */
    private boolean startPhotoTransition(KwaiZoomImageView zoomImage) {
        if (zoomImage == null) {
            return false;
        }
        if (isAnimating || isDetached() || rectProvider == null
                || getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        final BaseMessage baseMessage = getCenterMessage();
        if (!(baseMessage instanceof ImageMessage)) {
            return false;
        }
        final ImageMessage imageMessage = (ImageMessage) baseMessage;
        Rect initialRect;
        // In displayMode 1, the thumbnail rectangle is asked for first. If the provider gives one,
        // the overlay image mVisibaleImage flies back to it. If not, ZoomAnimator animates the
        // pager image itself.
        if (1 == imageMessage.displayMode) {
            isAnimating = true;
            initialRect = rectProvider.getPhotoRect(baseMessage);
            RectF realRect = zoomImage.getDisplayRect();
            if (realRect == null) {
                return false;
            }
            if (initialRect != null) {
                // Height comes before width in this call. The real size is taken from the zoom
                // view's display rectangle, so the overlay starts at the size the photo has on
                // screen now.
                playZoomTransition(mBackground, mVisibaleImage, maxImageSize, minImageSize, initialRect.left, initialRect.top,
                        (int) (realRect.bottom - realRect.top), (int) (realRect.right - realRect.left), imageMessage, exitListener);
            } else {
                ZoomAnimator.playZoomTransition(mBackground, zoomImage, imageMessage, maxImageSize, minImageSize,
                        (int) (realRect.bottom - realRect.top), (int) (realRect.right - realRect.left), new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                rootView.setBackgroundColor(0);
                                zoomImage.setBackgroundColor(0);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                zoomImage.setBackgroundColor(Color.BLACK);
                                if (getActivity() != null) {
                                    if (((MessageActivity) getActivity()).swipeLayout != null) {
                                        ((MessageActivity) getActivity()).swipeLayout.ignoredViews.remove(mRecyclerView);
                                    }
                                    // The exit ends by calling back to the activity. exitStarted
                                    // is already true by then, so handleBackPressed hands this
                                    // call to the base class.
                                    getActivity().onBackPressed();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                zoomImage.setBackgroundColor(Color.BLACK);
                                if (getActivity() != null) {
                                    if (((MessageActivity) getActivity()).swipeLayout != null) {
                                        ((MessageActivity) getActivity()).swipeLayout.ignoredViews.remove(mRecyclerView);
                                    }
                                    getActivity().onBackPressed();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
            }
        } else {
            isAnimating = true;
            // For other display modes there is no thumbnail rectangle. The window size stands in
            // for the real size, again height first and width second.
            ZoomAnimator.playZoomTransition(mBackground, zoomImage, imageMessage, maxImageSize, minImageSize,
                    DisplayUtil.getWindowSize(getActivity().getWindow()).getHeight(),
                    DisplayUtil.getWindowSize(getActivity().getWindow()).getWidth(), new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    rootView.setBackgroundColor(0);
                    zoomImage.setBackgroundColor(0);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    zoomImage.setBackgroundColor(Color.BLACK);
                    if (getActivity() != null) {
                        if (((MessageActivity) getActivity()).swipeLayout != null) {
                            ((MessageActivity) getActivity()).swipeLayout.ignoredViews.remove(mRecyclerView);
                        }
                        getActivity().onBackPressed();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    zoomImage.setBackgroundColor(Color.BLACK);
                    if (getActivity() != null) {
                        if (((MessageActivity) getActivity()).swipeLayout != null) {
                            ((MessageActivity) getActivity()).swipeLayout.ignoredViews.remove(mRecyclerView);
                        }
                        getActivity().onBackPressed();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        exitStarted = true;
        return true;
    }

    /**
     * Animates the overlay copy of the photo from a centered, full-screen size down to its
     * chat-bubble size at the thumbnail's top-left corner. Meanwhile, the black container fades
     * from opaque to clear over the same 220 ms.
     */
    private void playZoomTransition(final ViewGroup container,
                                    final KwaiShapedImageView zoomView, final int maxSize, final int minSize,
                                    final int initialRect1Left, final int initialRect1Top, final int realHeight,
                                    final int realWidth, ImageMessage imageMessage, final Animator.AnimatorListener listener) {

        if (imageMessage == null) {
            return;
        }

        // The bubble mask depends on whether the current user sent the message, so the shape the
        // overlay ends in matches the bubble in the chat.
        boolean isSender = ImManager.getInstance().currentUserId.equals(imageMessage.getSender());
        if (isSender) {
            zoomView.setMaskShape(R.drawable.message_background_send);
        } else {
            zoomView.setMaskShape(R.drawable.message_background_receiver);
        }

        Point size = ImageSizeUtil.getDisplaySize(imageMessage.getWidth(), imageMessage.getHeight(), maxSize, maxSize, minSize, minSize);
        ChatImageUtils.loadImage(imageMessage, zoomView, size);
        zoomView.setVisibility(View.VISIBLE);
        zoomView.setPivotX(0f);
        zoomView.setPivotY(0f);

        RectF realRect = new RectF();
        zoomView.getHierarchy().getActualImageBounds(realRect);
        AnimatorSet set = new AnimatorSet();
        final ViewGroup.MarginLayoutParams linkLayoutParams = (ViewGroup.MarginLayoutParams) zoomView.getLayoutParams();
        // Layout size is set to the bubble size, so scale 1, the end of the animation, means
        // bubble size. The start scale enlarges it to fill the screen.
        linkLayoutParams.height = size.y;
        linkLayoutParams.width = size.x;
        zoomView.setLayoutParams(linkLayoutParams);

        // The scale comes from the longer side. Worked case: a portrait image with realHeight 1600
        // and size.y 400 starts at scale 4. If size.x > size.y, the width ratio is used instead.
        float scale = realHeight * 1.0f / (size.y);
        if (size.x > size.y) {
            scale = realWidth * 1.0f / (size.x);
        }
        float initialY1 = initialRect1Top;
        float initialX1 = initialRect1Left;
        // With the pivot at the top-left, these offsets center the scaled image on the screen.
        // Worked case: screen height 1920, size.y 400 and scale 4 give (1920 - 1600) / 2 = 160.
        float curY1 = (DisplayUtil.getScreenHeight(getActivity()) - size.y * scale) / 2;
        float curX1 = (DisplayUtil.getScreenWidth(getActivity()) - size.x * scale) / 2;
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(zoomView, "scaleX", scale, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(zoomView, "scaleY", scale, 1f);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(zoomView, "translationX", curX1, initialX1);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(zoomView, "translationY", curY1, initialY1);

        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(translationXAnimator, translationYAnimator, scaleXAnimator, scaleYAnimator);
        set.setDuration(220);
        set.addListener(listener);
        set.start();

        container.setVisibility(View.VISIBLE);
        container.setBackgroundColor(Color.BLACK);

        ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f);
        bgAnimator.setDuration(220);
        bgAnimator.setInterpolator(new LinearInterpolator());
        bgAnimator.start();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder) {
        // A tap on any photo asks for the same exit transition as the back key. It is ignored when
        // startPhotoTransition returns false.
        startPhotoTransition(((FullscreenPhotoViewHolder) holder).mPreview);
    }

    /**
     * Used only by the overlay path. On start it hides the pager, so only the overlay copy shows
     * while it shrinks. On end or cancel it hides the overlay and background, releases the
     * recycler from the swipe layout and finishes through onBackPressed.
     */
    private Animator.AnimatorListener exitListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            rootView.setBackgroundColor(0);
            mRecyclerView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mVisibaleImage.setVisibility(View.GONE);
            mBackground.setVisibility(View.GONE);
            if (getActivity() != null) {
                if (((MessageActivity) getActivity()).swipeLayout != null) {
                    ((MessageActivity) getActivity()).swipeLayout.ignoredViews.remove(mRecyclerView);
                }
                getActivity().onBackPressed();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mVisibaleImage.setVisibility(View.GONE);
            mBackground.setVisibility(View.GONE);
            if (getActivity() != null) {
                if (((MessageActivity) getActivity()).swipeLayout != null) {
                    ((MessageActivity) getActivity()).swipeLayout.ignoredViews.remove(mRecyclerView);
                }
                getActivity().onBackPressed();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    @Override
    public void onPhotoLongClick(final BaseMessage message) {
        if (!isAnimating && !isDetached()) {
            int msgType = message.getType();
            BottomSheetCreator dialogCreator = ActivityHelperFactory.create(getActivity());
            boolean isValid = false;
            if (3 == msgType) {
                ImageMessage imageMessage = (ImageMessage) message;
                if (imageMessage.displayMode == 1) {
                    dialogCreator.addItem(R.string.save);
                    isValid = true;
                }
            } else if (1 == msgType) {
                dialogCreator.addItem(R.string.save);
                isValid = true;
            } else if (2 == msgType) {
                dialogCreator.addItem(R.string.save);
                isValid = true;
            }
            if (isValid) {
                dialogCreator.setItemListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Save is the only item, at index 0. The image is saved only when the
                        // message is an ImageMessage; for other types the tap does nothing.
                        if (which == 0) {
                            if (message instanceof ImageMessage) {
                                ChatImageUtils.saveImageToAlbum(progressDialog, (BaseActivity) getActivity(), (ImageMessage) message, true);
                            }
                        }
                    }
                }).setCancelable(true).create().show();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement PhotoRectProvider, the cast exception is caught and
        // rectProvider stays null. startPhotoTransition then returns false, and back presses go to
        // the base class without an animation.
        try {
            rectProvider = (PhotoRectProvider) getActivity();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (exitStarted) {
            return super.handleBackPressed();
        }
        View root = null;
        if (adapter != null && layoutManager != null) {
            // Uses the first visible item's preview view, as getCenterMessage does. The view may
            // be absent before layout or after the list empties.
            View frontView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
            if (frontView != null) {
                root = frontView.findViewById(R.id.preview);
            }
        }

        // && binds tighter than ||, so the base handler runs only when there is no suitable
        // preview view or startPhotoTransition declines.
        return root != null
                && root instanceof KwaiZoomImageView
                && startPhotoTransition((KwaiZoomImageView) root) || super.handleBackPressed();
    }

    /**
     * Implemented by the host activity to give a message's on-screen thumbnail rectangle. A null
     * result makes the exit use ZoomAnimator instead of the overlay path.
     */
    public interface PhotoRectProvider {
        Rect getPhotoRect(BaseMessage photo);
    }
}
