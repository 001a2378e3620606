/*
 * Shows a bottom-anchored text-input dialog whose emoji grid and soft keyboard take turns filling
 * the same space. Settings come from an Arguments object serialized into the fragment bundle.
 * onCreateView wires the views, then a layout listener on the edit text polls the content position
 * until it stops moving, derives the keyboard height from it, reports the input's screen top to
 * the EditorCallback and resizes the placeholder and emoji grid. Results leave through the
 * callback: submitInput and cancelInput send SubmitEvents, while onTextChanged posts
 * TextChangeEvents on EventBus. The fragment registers with EventBus in onCreateView and
 * unregisters in onDestroy, which also reports a final height event with y set to -1.
 */
package com.kuaishou.athena.business.comment.input;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.emoji.EmojiHelper;
import com.kuaishou.athena.widget.EmojiEditText;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.utils.RomUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class FloatEditorFragment extends CommentInputDialog implements TextWatcher {
    /**
     * Set in onDestroy to the last measured keyboard height; being static, it outlives the
     * fragment instance.
     */
    private static int savedKeyboardHeight;
    private View rootView;
    View contentLayout;
    private View finishButton;
    protected EmojiEditText editText;
    /**
     * Bar under the content top; its height is part of the keyboard-height estimate in the layout
     * runnable.
     */
    View operationLayout;
    /**
     * 表情
     */
    GridView emotionGrid;
    /**
     * Copied from arguments.mCallback; that field is transient, so this is null when Arguments
     * came back through serialization, which is why every use is null-checked.
     */
    EditorCallback callback;
    /**
     * 占位，用于控制表情面板和edittext的布局高度
     */
    View placeholder;
    /**
     * edittext的文字行数
     */
    private int lineCount;
    Arguments arguments;

    /**
     * Only index 1 is written, with the content layout's Y at its first draw.
     */
    int[] contentLocation = new int[2];

    /**
     * Last values sent to onInputHeightChanged; notifyHeightChanged compares against them so an
     * unchanged position and height is not reported twice.
     */
    private int lastReportedY;
    private int lastReportedHeight;

    /**
     * Last height in pixels accepted as the soft keyboard, 0 until one is measured; the emoji grid
     * takes this height so swapping panel and keyboard keeps the input at the same place.
     */
    int keyboardHeight;
    /**
     * 是否正在等待键盘弹起
     */
    boolean waitingForKeyboard;
    /**
     * 为 true 时忽略下一次抬起事件
     */
    boolean dismissOnTouchUp;

    /**
     * Used to debounce layout changes and to re-poll the content position while the layout is
     * still moving.
     */
    Handler handler = new Handler();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(true);
        // Read from the key that Arguments.build writes; onCreateView and later callbacks rely on
        // arguments being set here first.
        arguments = (Arguments) getArguments().getSerializable("ARGUMENTS");
        if (arguments == null) {
            arguments = new Arguments();
        }
        callback = arguments.mCallback;

        setStyle(STYLE_NO_FRAME, 0);
        setStyle(arguments.mTheme);
        setFixedHeight();
        Dialog dialog = new AppCompatDialog(getActivity(), getTheme());
        // The translucent status flag only exists from API 19 on.
        if (Build.VERSION.SDK_INT >= 19 && arguments.mShowTransparentStatus) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // With cancel-on-hide set, Back reports a cancelled SubmitEvent through
                // cancelInput instead of the default dismissal alone.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && arguments.mCancelWhenKeyboardHidden) {
                    cancelInput();
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.float_editor, container, false);
        contentLayout = rootView.findViewById(R.id.content_layout);

        finishButton = rootView.findViewById(R.id.finish_button);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInput();
            }
        });

        View finishButtonWrapper = rootView.findViewById(R.id.finish_button_wrapper);
        finishButtonWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInput();
            }
        });

        // Starting state of the send button; when empty input is not allowed it starts disabled
        // and onTextChanged enables it once the trimmed text is non-empty.
        finishButton.setEnabled(arguments.mEnableEmpty);

        if (!TextUtils.isEmpty(arguments.mFinishButtonText)) {
            ((Button) finishButton).setText(arguments.mFinishButtonText);
        }
        editText = (EmojiEditText) rootView.findViewById(R.id.editor);
        // The default -1 leaves the layout's IME options alone; IME_FLAG_NO_EXTRACT_UI stops the
        // IME from replacing the dialog with its own full-screen editor.
        if (arguments.mImeOptions >= 0) {
            editText.setImeOptions(arguments.mImeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action id is compared with the raw configured value, so for example
                // setImeOptions(EditorInfo.IME_ACTION_SEND) makes the keyboard's send key submit.
                if (actionId == arguments.mImeOptions) {
                    submitInput();
                    return true;
                }
                return false;
            }
        });

        // Runs once, at the first draw, because it removes itself; only then are the content
        // layout's position and the layout listener below set up.
        contentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                contentLocation[1] = (int) contentLayout.getY();
                editText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    int lastY;
                    Runnable updateRunnable = new Runnable() {
                        @Override
                        public void run() {
                            FragmentActivity activity = getActivity();
                            if (activity == null || getDialog() == null) {
                                return;
                            }
                            // Two runs in a row that read the same Y mean the layout has settled
                            // (the keyboard has finished moving); a different Y is stored in lastY
                            // and checked again 50 ms later.
                            int y = (int) contentLayout.getY();
                            int[] location = new int[2];
                            contentLayout.getLocationOnScreen(location);
                            Window window = getDialog().getWindow();
                            int decorViewHeight = window.getDecorView().getHeight();
                            // safeHeight is the threshold below which a measured height is not
                            // taken as a keyboard: the status bar height, or on API 21+ the decor
                            // height minus the content view's height.
                            int safeHeight = DisplayUtil.getStatusBarHeight((Context) activity);
                            if (Build.VERSION.SDK_INT >= 21) {
                                safeHeight = decorViewHeight - DisplayUtil.getContentView(window).getHeight();
                            }
                            if (y == lastY) {
                                if (layoutCallback != null) {
                                    int[] location1 = new int[2];
                                    contentLayout.getLocationOnScreen(location1);
                                    LayoutCallback currentLayoutCallback = layoutCallback;
                                }
                                // Two estimates: the helper's soft-input height, and the gap under
                                // the operation bar, e.g. decor 2000, content Y 1100, bar 100
                                // gives 800.
                                int availableKeyboardHeight = DisplayUtil.getSoftInputHeight(getContext());
                                int keyboardHeight = decorViewHeight - y - operationLayout.getHeight();

                                // A negative helper result is unusable, so the geometric estimate
                                // is taken as is.
                                if (availableKeyboardHeight >= 0) {
                                    boolean isFlyme;
                                    // The ROM name is cached in RomUtils statics; on first use the
                                    // system properties are probed in a fixed order, with the
                                    // uppercase manufacturer as the fallback, and the result
                                    // decides whether the special case below applies.
                                    if (RomUtils.sName != null) {
                                        isFlyme = RomUtils.sName.equals("FLYME");
                                    } else {
                                        // 识别系统 ROM
                                        if (!TextUtils.isEmpty(RomUtils.sVersion = RomUtils.getProp("ro.miui.ui.version.name"))) {
                                            RomUtils.sName = "MIUI";
                                        } else if (!TextUtils.isEmpty(RomUtils.sVersion = RomUtils.getProp("ro.build.version.emui"))) {
                                            RomUtils.sName = "EMUI";
                                        } else if (!TextUtils.isEmpty(RomUtils.sVersion = RomUtils.getProp("ro.build.version.opporom"))) {
                                            RomUtils.sName = "OPPO";
                                        } else if (!TextUtils.isEmpty(RomUtils.sVersion = RomUtils.getProp("ro.vivo.os.version"))) {
                                            RomUtils.sName = "VIVO";
                                        } else if (!TextUtils.isEmpty(RomUtils.sVersion = RomUtils.getProp("ro.smartisan.version"))) {
                                            RomUtils.sName = "SMARTISAN";
                                        } else if ((RomUtils.sVersion = Build.DISPLAY).toUpperCase().contains("FLYME")) {
                                            RomUtils.sName = "FLYME";
                                        } else {
                                            RomUtils.sVersion = "unknown";
                                            RomUtils.sName = Build.MANUFACTURER.toUpperCase();
                                        }
                                        isFlyme = RomUtils.sName.contains("FLYME");
                                    }
                                    // On the one ROM singled out above, a helper result of 0 with
                                    // a gap above safeHeight means the gap is used; the gap is
                                    // also used when gap minus helper value is within 5 px of the
                                    // screen height (screen 1920, gap 1920, helper 0 gives 0);
                                    // otherwise the threshold drops to 0 so any positive helper
                                    // value counts.
                                    if (isFlyme && availableKeyboardHeight == 0 && keyboardHeight > safeHeight) {
                                        availableKeyboardHeight = keyboardHeight;
                                    } else if (Math.abs(keyboardHeight - availableKeyboardHeight - DisplayUtil.getScreenSize(getContext()).y) < 5) {
                                        availableKeyboardHeight = keyboardHeight;
                                    } else {
                                        safeHeight = 0;
                                    }
                                } else {
                                    availableKeyboardHeight = keyboardHeight;
                                }
                                // Above the threshold a keyboard is showing: a pending wait ends
                                // with a relayout and the height is kept. Below it, with no emoji
                                // panel and no wait, cancel-on-hide closes the editor and skips
                                // the height report.
                                if (availableKeyboardHeight > safeHeight) {
                                    if (waitingForKeyboard) {
                                        editText.requestLayout();
                                        FloatEditorFragment.this.waitingForKeyboard = false;
                                    }
                                    FloatEditorFragment.this.keyboardHeight = availableKeyboardHeight;
                                } else {
                                    if (emotionGrid.getVisibility() != View.VISIBLE && !waitingForKeyboard && arguments.mCancelWhenKeyboardHidden) {
                                        cancelInput();
                                        return;
                                    }
                                }

                                notifyHeightChanged(location);
                                // INVISIBLE marks keyboard mode: the placeholder goes back to
                                // weight 1 to take the free space and the grid collapses to height
                                // 0, relaid out only if it still has height and a keyboard was
                                // measured.
                                if (emotionGrid.getVisibility() == View.INVISIBLE) {
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) placeholder.getLayoutParams();
                                    if (layoutParams.weight == 0) {
                                        layoutParams.height = 0;
                                        layoutParams.weight = 1;
                                    }
                                    emotionGrid.getLayoutParams().height = 0;
                                    if (emotionGrid.getHeight() > 0 && availableKeyboardHeight > 0) {
                                        emotionGrid.requestLayout();
                                    }
                                } else if (emotionGrid.getHeight() == 0 && emotionGrid.getLayoutParams().height == 0) {
                                    emotionGrid.getLayoutParams().height = FloatEditorFragment.this.keyboardHeight;
                                    emotionGrid.requestLayout();
                                }
                            } else {
                                // 布局仍在变化，稍后再检查
                                if (operationLayout.getHeight() + y >= decorViewHeight && callback != null) {
                                    notifyHeightChanged(location);
                                }
                                lastY = y;
                                handler.postDelayed(this, 50);
                            }
                        }
                    };

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Each layout pass cancels the pending run and schedules a new one 20 ms
                        // later, so a burst of passes leads to one measurement.
                        handler.removeCallbacks(updateRunnable);
                        handler.postDelayed(updateRunnable, 20);
                    }
                });

                return false;
            }
        });
        editText.getKSTextDisplayHandler().setDisplayMode(1);
        editText.getKSTextDisplayHandler().showUserAlias = (arguments != null) && arguments.mShowUserAlias;
        editText.addTextChangedListener(this);
        // A tap focuses an editor that was made unfocusable and opens the keyboard after 10 ms; if
        // the emoji panel is open it is swapped back to the keyboard. Taps while a keyboard is
        // awaited are ignored.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!waitingForKeyboard) {
                    if (!editText.hasFocus()) {
                        focusEditor();
                        waitingForKeyboard = true;
                        DisplayUtil.showSoftInputDelayed(getActivity(), editText, 10);
                    }
                    if (emotionGrid != null && emotionGrid.getVisibility() == View.VISIBLE) {
                        toggleEmotionPanel();
                    }
                }
            }
        });
        // The length filter is appended to the existing filters rather than replacing them; a
        // limit of 0 or less adds none.
        if (arguments.mTextLimit > 0) {
            InputFilter[] newFilter = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
            newFilter[newFilter.length - 1] = new InputFilter.LengthFilter(arguments.mTextLimit);
            editText.setFilters(newFilter);
        }

        editText.setSingleLine(arguments.mSingleLine);
        editText.setInputType(arguments.mKeyboardType);
        // Multi-line input shows at most 6 lines and scrolls beyond that; onTextChanged turns the
        // scrollbar on past 6 lines.
        if (!arguments.mSingleLine) {
            editText.setMaxLines(6);
            editText.setScroller(new Scroller(getActivity()));
            editText.setVerticalScrollBarEnabled(false);
        }
        // The default -1 keeps the layout's background.
        if (arguments.mInputBackgroundResId > 0) {
            editText.setBackgroundResource(arguments.mInputBackgroundResId);
        }
        emotionGrid = (GridView) rootView.findViewById(R.id.emotions);
        operationLayout = rootView.findViewById(R.id.operation_layout);
        placeholder = rootView.findViewById(R.id.placeholder);
        // The placeholder covers the area above the input. Its touches are shifted from screen Y
        // into activity coordinates by the gap between real screen and decor heights (screen 2340,
        // decor 2200: raw Y 500 becomes 360) and passed to the activity unless intercepting.
        // ACTION_UP cancels input unless dismissOnTouchUp is set, which consumes a single up.
        placeholder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getActivity() != null) {
                    float y;
                    if (getActivity() == null) {
                        y = event.getRawY();
                    } else {
                        int decorViewHeight = getActivity().getWindow().getDecorView().getHeight();
                        y = event.getRawY() - (DisplayUtil.getRealScreenSize(getContext()).y - decorViewHeight);
                    }
                    event.setLocation(event.getRawX(), y);
                    if (!arguments.mInterceptEvents) {
                        getActivity().dispatchTouchEvent(event);
                    }
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dismissOnTouchUp) {
                        dismissOnTouchUp = false;
                    } else {
                        cancelInput();
                    }
                }
                return true;
            }
        });

        // The emoji button is ignored while a keyboard is awaited; without emoji the button is
        // hidden and the send area gets 10 dp of padding on both sides instead.
        if (arguments.mEnableEmotion) {
            rootView.findViewById(R.id.emotion_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!waitingForKeyboard) {
                        toggleEmotionPanel();
                    }
                }
            });
        } else {
            rootView.findViewById(R.id.emotion_button).setVisibility(View.GONE);
            int margin = DisplayUtil.dip2px(KwaiApp.getInstance(), 10.0f);
            finishButtonWrapper.setPadding(margin, 0, margin, 0);
        }

        editText.setPadding(editText.getPaddingLeft() + DisplayUtil.dip2px(KwaiApp.getInstance(), 10.0f), editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());

        // Preset text with keyboard-first puts the caret at the end; input filters apply to
        // setText, so a limit of 10 on 15 preset characters makes position 15 out of range, hence
        // the catch. Without keyboard-first the editor is unfocusable until tapped.
        if (arguments.mText != null) {
            editText.setText(arguments.mText);
            if (arguments.mShowKeyBoardFirst) {
                try {
                    editText.setSelection(arguments.mText.length());
                } catch (IndexOutOfBoundsException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                editText.setFocusable(false);
            }
        }
        if (arguments.mHintText != null) {
            editText.setHint(arguments.mHintText);
        }
        // Paired with unregister in onDestroy; needed to receive FinishEvent.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, which is the movement the
        // layout runnable measures; STATE_VISIBLE also asks for the keyboard on open.
        int mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        if (arguments.mShowKeyBoardFirst) {
            mode |= WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
        }
        getDialog().getWindow().setSoftInputMode(mode);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A hidden grid with keyboard-first focuses the editor and opens the keyboard; a grid
        // already visible with emoji-first gets its adapter on first use and is shown.
        int visibility = emotionGrid.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            if (arguments.mShowKeyBoardFirst) {
                editText.requestFocus();
                waitingForKeyboard = true;
                DisplayUtil.showSoftInput(getActivity(), editText, true);
            }
        } else if (arguments.mShowEmojiFirst && arguments.mEnableEmotion) {
            if (emotionGrid.getAdapter() == null) {
                emotionGrid.setAdapter(new EmojiHelper.EmojiAdapter());
                emotionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String item = (String) parent.getItemAtPosition(position);
                        editText.insertEmoji(item);
                    }
                });
            }
            emotionGrid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden from this window before the view goes, so it does not stay open
        // over the activity.
        if (getDialog() != null && getDialog().getWindow() != null) {
            DisplayUtil.hideSoftInput(getDialog().getWindow());
        }
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            DisplayUtil.hideSoftInput(getDialog().getWindow());
        }
        // Exceptions from the base dismiss, such as IllegalStateException after state was saved,
        // are printed and not rethrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            DisplayUtil.hideSoftInput(getDialog().getWindow());
        }
        // Same as dismiss, but any Throwable from the base call is caught.
        try {
            super.dismissAllowingStateLoss();
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            // y of -1 tells the listener the editor is gone, along with the last keyboard height.
            callback.onInputHeightChanged(new InputHeightEvent(-1, keyboardHeight));
        }
        savedKeyboardHeight = keyboardHeight;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Posts a TextChangeEvent tagged with monitorId when monitoring is on, then updates the send
     * button from the trimmed length (only spaces count as empty) and the scrollbar from the line
     * count. Any exception is printed and swallowed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (arguments.mMonitorTextChanged) {
                TextChangeEvent textChangeEvent = new TextChangeEvent();
                textChangeEvent.text = s != null ? s.toString() : "";
                textChangeEvent.start = start;
                textChangeEvent.count = count;
                textChangeEvent.before = before;
                textChangeEvent.monitorId = arguments.mMonitorId;
                EventBus.getDefault().post(textChangeEvent);
            }
            int textLength = editText.getText().toString().trim().length();
            //控制发送按钮状态
            if (!arguments.mEnableEmpty) {
                finishButton.setEnabled(textLength > 0);
            }

            //输入框滚动
            if (!arguments.mSingleLine) {
                lineCount = editText.getLineCount();
                if (lineCount > 6) {
                    editText.setVerticalScrollBarEnabled(true);
                } else {
                    editText.setVerticalScrollBarEnabled(false);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    LayoutCallback layoutCallback;

    /**
     * y is the content layout's screen top, or -1 once the editor is destroyed; keyboardHeight is
     * in pixels.
     */
    public static final class InputHeightEvent {
        public final int y;
        public final int keyboardHeight;

        public InputHeightEvent(int y, int keyboardHeight) {
            this.y = y;
            this.keyboardHeight = keyboardHeight;
        }
    }

    /**
     * cancelled is true for a cancel or a refused empty submit; fromEditor carries the edit text's
     * edited flag where the editor passes it.
     */
    public static final class SubmitEvent {
        public boolean cancelled;
        public String text;
        public boolean fromEditor;

        public SubmitEvent(boolean cancelled, String text) {
            this(cancelled, text, false);
        }

        public SubmitEvent(boolean cancelled, String text, boolean fromEditor) {
            this.cancelled = cancelled;
            this.fromEditor = fromEditor;
            this.text = text;
        }
    }

    public static final class TextChangeEvent {
        public int count;
        public int start;
        public int before;
        public String text;
        public int monitorId;
    }

    /**
     * Posting one on EventBus makes each registered editor cancel its input.
     */
    public static final class FinishEvent {
    }

    /**
     * Hands the current text to the callback as a cancelled submission, then closes; used by Back,
     * placeholder taps, a hidden keyboard and FinishEvent.
     */
    final void cancelInput() {
        if (callback != null) {
            String input = StringUtils.getText(editText).toString();
            callback.onSubmit(new SubmitEvent(true, input, editText.edited));
        }
        dismiss();
    }

    /**
     * Freezes the placeholder at its current pixel height (weight 0) so the input does not jump
     * while keyboard and panel swap, then opens one and closes the other. Exceptions are
     * swallowed.
     */
    final void toggleEmotionPanel() {
        try {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) placeholder.getLayoutParams();
            p.height = placeholder.getHeight();
            p.weight = 0f;

            int decorViewHeight = getDialog().getWindow().getDecorView().getHeight();

            /* 弹出表情区域 和 弹出输入法 是互斥的操作，不能并存 */
            if (emotionGrid.getVisibility() == View.GONE || emotionGrid.getVisibility() == View.INVISIBLE) {
                if (emotionGrid.getAdapter() == null) {
                    emotionGrid.setAdapter(new EmojiHelper.EmojiAdapter());
                    emotionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String item = (String) parent.getItemAtPosition(position);
                            editText.insertEmoji(item);
                        }
                    });
                }
                // If the frozen placeholder plus the grid would exceed the decor height, the
                // placeholder gives up the grid's height.
                if (p.height + emotionGrid.getLayoutParams().height > decorViewHeight) {
                    p.height -= emotionGrid.getLayoutParams().height;
                }

                DisplayUtil.hideSoftInput(getDialog().getWindow());

                // A grid never laid out takes the measured keyboard height; with none measured yet
                // it keeps its layout height.
                if (emotionGrid.getHeight() == 0 && keyboardHeight != 0) {
                    emotionGrid.getLayoutParams().height = keyboardHeight;
                }
                emotionGrid.setVisibility(View.VISIBLE);
            } else {
                // Clamp before the keyboard returns: decor 2000, keyboard 800 and placeholder 1300
                // give 2100, so the placeholder becomes 2000 minus 800, the content height and the
                // grid height.
                if (p.height + keyboardHeight > decorViewHeight) {
                    p.height = decorViewHeight - keyboardHeight - contentLayout.getHeight() - emotionGrid.getHeight();
                }
                // INVISIBLE rather than GONE signals keyboard mode to the layout runnable, which
                // then collapses the grid and restores the placeholder weight.
                emotionGrid.setVisibility(View.INVISIBLE);
                editText.requestFocus();
                if (!editText.hasFocus()) {
                    focusEditor();
                    waitingForKeyboard = true;
                    DisplayUtil.showSoftInputDelayed(getActivity(), editText, 10);
                } else {
                    waitingForKeyboard = true;
                    DisplayUtil.showSoftInput(getActivity(), editText, false);
                }
            }
            placeholder.setLayoutParams(p);
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing while the send button is disabled. Non-empty text is submitted; empty text is
     * submitted as "" when allowed, else reported as cancelled. The editor then closes, or is
     * cleared for the next entry, which disables the button again when empty input is not allowed.
     */
    final void submitInput() {
        if (finishButton.isEnabled()) {
            String input = StringUtils.getText(editText).toString();
            if (!TextUtils.isEmpty(input)) {
                if (callback != null) {
                    callback.onSubmit(new SubmitEvent(false, input, editText.edited));
                }
            } else if (arguments.mEnableEmpty) {
                if (callback != null) {
                    callback.onSubmit(new SubmitEvent(false, ""));
                }
            } else if (callback != null) {
                callback.onSubmit(new SubmitEvent(true, ""));
            }

            if (arguments.mDismissAfterEntryComplete) {
                dismiss();
            } else {
                editText.setText("");
            }
        }

    }

    /**
     * 让EditText出发焦点
     */
    final void focusEditor() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        try {
            if (editText.getText() != null) {
                editText.setSelection(editText.getText().length());
            }
        } catch (IndexOutOfBoundsException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Delivered on the main thread, where the views may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent event) {
        cancelInput();
    }

    /**
     * Gets what the editor hands back: the text sent, or the cancel (with the text typed so far).
     * As a LayoutCallback it also gets the input's height.
     */
    public interface EditorCallback extends LayoutCallback {
        void onSubmit(SubmitEvent event);
    }

    public interface LayoutCallback {
        /** The input's top on screen and the keyboard height; y is -1 once the editor is gone. */
        default void onInputHeightChanged(InputHeightEvent event) {
        }
    }

    /**
     * Reports only when the screen top or the keyboard height differs from the last report.
     */
    final void notifyHeightChanged(int[] location) {
        if (callback != null && (lastReportedY != location[1] || lastReportedHeight != keyboardHeight)) {
            lastReportedY = location[1];
            lastReportedHeight = keyboardHeight;
            callback.onInputHeightChanged(new InputHeightEvent(location[1], keyboardHeight));
        }
    }

    /**
     * Builder for the editor's settings, serialized whole into the bundle by build; the field
     * initializers are the defaults.
     */
    public static class Arguments implements Serializable {
        boolean mEnableEmpty;
        boolean mEnableEmotion = true;
        boolean mCancelWhenKeyboardHidden;
        int mImeOptions = -1;
        boolean mMonitorTextChanged;
        int mTextLimit;
        boolean mSingleLine;
        int mTheme;
        int mKeyboardType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        boolean mDismissAfterEntryComplete = true;
        int mMonitorId;
        ArrayList<String> mHotWords;
        public CharSequence mText;
        String mHintText;
        String mFinishButtonText;
        boolean mShowEmojiFirst;
        boolean mInterceptEvents;
        boolean mShowKeyBoardFirst = true;
        boolean mShowTransparentStatus = true;
        boolean mShowUserAlias = false;
        boolean mShowSendIcon = true;
        int mInputBackgroundResId = -1;
        /** Not kept when the fragment's state is saved. */
        transient EditorCallback mCallback;

        public Arguments setCallback(EditorCallback callback) {
            mCallback = callback;
            return this;
        }

        /**
         * 是否显示透明状态栏
         *
         */
        public Arguments setShowTransparentStatus(boolean show) {
            mShowTransparentStatus = show;
            return this;
        }

        public Arguments setTextLimit(int maxLimit) {
            mTextLimit = maxLimit;
            return this;
        }

        public Arguments setText(CharSequence text) {
            mText = text;
            return this;
        }

        public Arguments setHintText(String hint) {
            mHintText = hint;
            return this;
        }

        public Arguments setFinishButtonText(String finishText) {
            mFinishButtonText = finishText;
            return this;
        }

        /**
         * Also resets the keyboard type, so setKeyboardType must come after this call to take
         * effect.
         */
        public Arguments setEnableSingleLine(boolean i) {
            mSingleLine = i;
            mKeyboardType = mSingleLine ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            return this;
        }

        public Arguments setEnableEmoji(boolean i) {
            mEnableEmotion = i;
            return this;
        }

        public Arguments setShowEmojiFirst(boolean showNow) {
            mShowEmojiFirst = showNow;
            return this;
        }

        /**
         * Besides closing when the keyboard hides with no emoji panel, this makes Back cancel the
         * input.
         */
        public Arguments setCancelWhileKeyboardHidden(boolean i) {
            mCancelWhenKeyboardHidden = i;
            return this;
        }

        public Arguments setMonitorTextChange(boolean i) {
            mMonitorTextChanged = i;
            return this;
        }

        public Arguments setAllowEmpty(boolean i) {
            mEnableEmpty = i;
            return this;
        }

        /**
         * The value is both applied to the editor and matched against the IME action id to submit.
         */
        public Arguments setImeOptions(int i) {
            mImeOptions = i;
            return this;
        }

        public Arguments setCommentHotWords(ArrayList<String> hotWords) {
            mHotWords = hotWords;
            return this;
        }

        public Arguments setTheme(int theme) {
            mTheme = theme;
            return this;
        }

        /**
         * Copied into each TextChangeEvent so subscribers can tell which editor posted it.
         */
        public Arguments setMonitorId(int i) {
            mMonitorId = i;
            return this;
        }

        public Arguments setKeyboardType(int keyboardType) {
            mKeyboardType = keyboardType;
            return this;
        }

        public Arguments setDismissAfterEntryComplete(boolean i) {
            mDismissAfterEntryComplete = i;
            return this;
        }

        /**
         * When true, placeholder touches are not forwarded to the activity.
         */
        public Arguments setInterceptEvent(boolean i) {
            mInterceptEvents = i;
            return this;
        }

        public Arguments setShowUserAlias(boolean show) {
            mShowUserAlias = show;
            return this;
        }

        public Arguments setShowKeyBoardFirst(boolean i) {
            mShowKeyBoardFirst = i;
            return this;
        }

        public Arguments setShowSendIcon(boolean show) {
            mShowSendIcon = show;
            return this;
        }

        public Arguments setInputBackgroundResId(int id) {
            mInputBackgroundResId = id;
            return this;
        }

        /**
         * Stored under the key that onCreateDialog reads back.
         */
        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARGUMENTS", this);
            return bundle;
        }
    }
}
