/*
 * Drives a chat input area made of a text field, a send button and a panel frame that hosts
 * switchable fragments, moving the user between the soft keyboard and that panel. Callers fill the
 * public fields and then attach the nested listeners, which read those fields on every event.
 * Every panel show or hide passes through switchFragment, which keeps currentFragment in step with
 * the fragment actually visible in the panel. Sending wraps the typed text in a TextMessage with a
 * JSON extra and hands it to messageSender as a one-item list.
 */
package com.kuaishou.athena.business.im.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.business.im.kpswitch.util.KeyboardUtil;
import com.kuaishou.athena.business.im.kpswitch.util.PanelSwitchUtil;
import com.kuaishou.athena.business.im.kpswitch.util.WindowUtil;
import com.kuaishou.athena.business.im.kpswitch.widget.KPSwitchPanelFrameLayout;
import com.kuaishou.athena.business.im.ui.ChatPanelFragment;
import com.kuaishou.athena.business.im.ui.MessageListCallback;
import com.kuaishou.athena.widget.EmojiEditText;
import com.galvivo.uget.R;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class InputPanelManager {
    public BaseActivity activity;
    public EmojiEditText editText;
    public View sendButton;
    public KPSwitchPanelFrameLayout panelLayout;
    /**
     * Fragment now shown inside the panel, or null when none is; switchFragment compares against
     * it to skip needless transactions and updates it after each swap.
     */
    public Fragment currentFragment;
    /**
     * Fragments registered by tag through putFragment; nothing else in this class reads the map.
     */
    public HashMap<String, Fragment> fragments = new HashMap<>();
    /**
     * Fragment that the panel toggle button opens and closes.
     */
    public Fragment targetFragment;
    public String targetId;
    public int targetType;
    public String cpId;
    /**
     * Receives each message built on send; when null, pressing send only clears the text field.
     */
    public MessageListCallback messageSender;
    /**
     * When set, it is told onTabSelected(null) whenever the panel is closed while on screen.
     */
    public ChatPanelFragment chatPanelFragment;

    public InputPanelManager() {
    }

    /**
     * Returns this so registrations can be chained.
     */
    public final InputPanelManager putFragment(String tag, Fragment fragment) {
        if (fragments != null) {
            fragments.put(tag, fragment);
        }
        return this;
    }

    /**
     * Opens the panel frame through PanelSwitchUtil and then swaps its content to the given
     * fragment.
     */
    public final void showPanel(Fragment targetFragment) {
        PanelSwitchUtil.showPanel(panelLayout);
        switchFragment(targetFragment);
    }

    // showKeyboard: switch between panel and keyboard; otherwise hide both.
    public final void hidePanel(boolean showKeyboard) {
        // Let the chat panel fragment drop its selected tab before the panel content is cleared.
        if (panelLayout.isShown() && chatPanelFragment != null) {
            chatPanelFragment.onTabSelected(null);
        }

        switchFragment(null);
        if (showKeyboard) {
            View panel = panelLayout;
            EmojiEditText focusView = editText;
            // Visibility is read from the panel itself here, unlike the isShown check above, which
            // also needs every ancestor to be visible.
            boolean panelShown = panel.getVisibility() == View.VISIBLE;
            if (panelShown) {
                Activity activity = (Activity) panel.getContext();
                KeyboardUtil.showKeyboard(focusView);
                // After the keyboard is requested, the panel becomes INVISIBLE, keeping its space
                // in the layout, only when PanelSwitchUtil reports that the placeholder handles
                // this case for the window's full-screen state.
                boolean hide = PanelSwitchUtil.isHandledByPlaceholder(WindowUtil.isFullScreen(activity), true, true);
                if (hide) {
                    panel.setVisibility(View.INVISIBLE);
                }
            } else {
                // With the panel not visible, the panel is opened instead of the keyboard.
                PanelSwitchUtil.showPanel(panel);
            }
        } else {
            KPSwitchPanelFrameLayout panel = panelLayout;
            Activity activity = (Activity) panel.getContext();
            View focusView = activity.getCurrentFocus();
            if (focusView != null) {
                KeyboardUtil.hideKeyboard(((Activity) panel.getContext()).getCurrentFocus());
                focusView.clearFocus();
            }

            // GONE frees the panel's space, unlike the INVISIBLE used when switching to the
            // keyboard.
            panel.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the current fragment, adds the target to panel_extend_layout the first time it is used
     * and shows it, all in one transaction; a null target leaves the panel empty.
     */
    public final void switchFragment(Fragment target) {
        // Passing the fragment that is already current does nothing, so repeated calls create no
        // transactions.
        if (currentFragment != target) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }

            if (target != null && !target.isAdded()) {
                ft.add(R.id.panel_extend_layout, target);
            }

            if (target != null) {
                ft.show(target);
            }

            // commitAllowingStateLoss lets the swap run even after the activity has saved its
            // state, at the cost of the swap being lost if that saved state is restored.
            ft.commitAllowingStateLoss();
            currentFragment = target;
        }
    }

    public final void hideKeyboard() {
        View focusView = activity.getCurrentFocus();
        if (focusView != null) {
            KeyboardUtil.hideKeyboard(activity.getCurrentFocus());
            focusView.clearFocus();
        }
    }

    /**
     * Measures the keyboard as the gap between the root view's height and the bottom of the
     * window's visible frame.
     */
    public final boolean isKeyboardShowing() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        int heightDifference = screenHeight - r.bottom;
        boolean isKeyboardShowing = false;
        if (Build.VERSION.SDK_INT >= 20) {
            // Leave out the navigation bar, which lies outside the visible frame as well.
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int statusBarHeight = dm.heightPixels;
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int realSizeHeight = dm.heightPixels;
            // Example: real height 2000 and reported height 1880 give a diff of 120; with no
            // keyboard the frame bottom is 1880 on a 2000 root, so 120 - 120 = 0 and the result is
            // false.
            int diff = realSizeHeight > statusBarHeight ? realSizeHeight - statusBarHeight : 0;
            heightDifference -= diff;
        }

        // Any non-zero gap counts, so a negative one also reports the keyboard as showing.
        if (heightDifference != 0) {
            isKeyboardShowing = true;
        }

        return isKeyboardShowing;
    }

    /**
     * Closes the panel and brings back the keyboard when a touch on its view ends while the panel
     * is on screen.
     */
    public static final class HidePanelTouchListener implements View.OnTouchListener {
        final InputPanelManager manager;

        public HidePanelTouchListener(InputPanelManager manager) {
            this.manager = manager;
        }

        public final boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && manager.panelLayout.isShown()) {
                manager.hidePanel(true);
            }
            // Returning false leaves the touch unconsumed so the view still handles it normally.
            return false;
        }
    }

    public static final class SendButtonTextWatcher implements TextWatcher {
        final InputPanelManager manager;

        public SendButtonTextWatcher(InputPanelManager manager) {
            this.manager = manager;
        }

        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimming makes whitespace-only input count as empty: "  " becomes "" and disables
            // the send button.
            String text = s != null ? s.toString().trim() : null;
            if (!TextUtils.isEmpty(text)) {
                manager.sendButton.setEnabled(true);
            } else {
                manager.sendButton.setEnabled(false);
            }

        }

        public final void afterTextChanged(Editable s) {
        }
    }

    public static final class PanelToggleClickListener implements View.OnClickListener {
        final InputPanelManager manager;

        public PanelToggleClickListener(InputPanelManager manager) {
            this.manager = manager;
        }

        /**
         * An open panel showing another fragment switches to the target; an open panel already
         * showing it closes back to the keyboard; a closed panel opens on the target.
         */
        public final void onClick(View it) {
            if (manager.panelLayout.isShown()) {
                if (manager.currentFragment != manager.targetFragment) {
                    manager.switchFragment(manager.targetFragment);
                } else {
                    manager.hidePanel(true);
                    manager.currentFragment = null;
                }
            } else {
                manager.showPanel(manager.targetFragment);
            }

        }
    }

    public static final class SendClickListener implements View.OnClickListener {
        final InputPanelManager manager;

        public SendClickListener(InputPanelManager manager) {
            this.manager = manager;
        }

        public final void onClick(View it) {
            if (manager.editText != null) {
                // The emptiness check here is on the untrimmed text, unlike the one in
                // SendButtonTextWatcher.
                String text = manager.editText.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    if (manager.messageSender != null) {
                        List<BaseMessage> messages = new ArrayList<>();
                        JSONObject extra = new JSONObject();

                        // If putting a field fails the error is only printed, and the message is
                        // still sent with whatever the extra holds.
                        try {
                            extra.put("cpId", manager.cpId);
                            extra.put("topic", false);
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                        }

                        // The message is addressed by targetType and targetId, with the extra
                        // passed as a JSON string.
                        messages.add(new TextMessage(manager.targetType, manager.targetId, text, extra.toString()));
                        manager.messageSender.onMessagesLoaded(messages);
                    }
                }

                // The field is cleared whenever editText is set, even when nothing was sent
                // because the text was empty or messageSender was null.
                manager.editText.setText("");
            }
        }
    }

    /**
     * Keeps a reference to the manager but adds no behaviour of its own.
     */
    public static final class NoOpKeyboardListener implements KeyboardUtil.KeyboardListener {
        final InputPanelManager manager;

        public NoOpKeyboardListener(InputPanelManager manager) {
            this.manager = manager;
        }
    }
}
