/*
 * A horizontally scrolling strip of tabs for a ViewPager, with a pill-shaped indicator that slides
 * between tabs as the pager is dragged. setViewPager installs an internal listener on the pager
 * and builds one view per adapter page, plus an optional trailing click-only tab, inside a
 * LinearLayout child. That listener moves the indicator through setScrollPosition, marks the
 * selected tab and forwards every event to the delegate listener. With expandTabs, onMeasure
 * stretches the tabs once to fill the width, guarded by tabsLaidOut, which population and
 * restyling clear. Tab clicks go through TabClickListener, which switches the pager page.
 */
package com.kuaishou.athena.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivo.uget.R;

import java.util.Locale;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Read with obtainStyledAttributes, so index 0 is the text size, 1 the text colours and 2 the
     * gravity, which is the order the constructor reads.
     */
    private static final int[] TEXT_ATTRS = new int[]{
        android.R.attr.textSize,
        android.R.attr.textColor,
        android.R.attr.gravity
    };

    /**
     * Callback interface for detecting tab selection
     */
    public ViewPager.OnPageChangeListener delegatePageListener;
    // Pending scroll that brings the indicator into view
    private Runnable scrollRunnable;
    /**
     * setViewPager installs this on the pager; it updates the strip and then forwards each event
     * to delegatePageListener.
     */
    private final PagerSlidingTabStrip.PageChangeListener internalPageListener = new PagerSlidingTabStrip.PageChangeListener();
    private ColorStateList tabTextColors;
    LinearLayout tabsContainer;
    ViewPager viewPager;
    /**
     * Number of adapter pages; the trailing click-only tab, when present, sits beyond this count,
     * so the indicator, selection and stretching code skip it.
     */
    private int tabCount;
    private PagerSlidingTabStrip.Tab clickOnlyTab;
    // Indicator positioning
    int currentPosition = 0;
    float positionOffset = 0f;
    /**
     * Index of the child currently marked selected, -1 before any selection; setSelectedTab only
     * stores values from 0 to tabCount - 1.
     */
    int selectedTabIndex = -1;
    // Styles and stuff
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorInset = 0;
    private boolean expandTabs = false;
    private boolean allCaps = true;
    private boolean tabsScrollable = false;
    /**
     * These sizes start in dp (tabTextSize in sp); the constructor converts them to pixels before
     * styled attributes may replace them with pixel values.
     */
    private int tabWidth = (int) (52  );
    private int underlineHeight = (int) (8  );
    private int tabScrollOffset = 0;
    // Indicator Thicknesses
    private int indicatorHeight = (int) (2  );
    private int tabMargin = (int) (12  );
    private int tabPadding = (int) (24  );
    private int tabBackgroundResId;
    private int dividerStrokeWidth = (int) (1  );
    private int tabTextSize = (int) (12  );
    /**
     * True once onMeasure has run its stretching pass; populateTabs and onConfigurationChanged
     * clear it so the next measure stretches again.
     */
    private boolean tabsLaidOut;
    // Typefaces to allow styling of the tab titles
    private Typeface tabTypeface = null;
    // Composite textstyle for the tabs (normal, bold...)
    private int tabTypefaceStyle = Typeface.NORMAL;
    private int tabTextFlags = 0;
    private int tabLayoutFlags = 0;
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams tabLayoutParams;
    private int tabGravity = 0;
    private Paint indicatorPaint;
    private Paint dividerPaint;
    private Locale locale;
    private RectF indicatorRect;
    // The X position of the left and right side of the indicator
    private float indicatorLeft = 0;
    private float indicatorRight = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The tab container fills the viewport so weighted tab widths can spread over the whole
        // strip; setWillNotDraw(false) is needed because onDraw paints the indicator.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tabsContainer.setGravity(tabGravity);
        tabsContainer.setClipChildren(false);
        tabsContainer.setClipToPadding(false);
        addView(tabsContainer);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: on a screen with density 2, tabPadding of 24 dp becomes 48 px and
        // indicatorHeight of 2 dp becomes 4 px.
        tabWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabWidth, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        tabMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabMargin, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        dividerStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerStrokeWidth, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);
        // get system attrs (android:textSize, android:textColor and android:gravity)
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        // Each value falls back to the converted default; the text colours stay null when the
        // attribute is absent, and updateTabStyles then leaves each tab's text colour alone.
        tabTextSize = a.getDimensionPixelSize(0, tabTextSize);
        tabTextColors = a.getColorStateList(1);
        tabGravity = a.getInt(2, tabGravity);
        a.recycle();
        tabsContainer.setGravity(tabGravity);
        // get custom attrs
        a = context.obtainStyledAttributes(attrs, com.kuaishou.athena.R.styleable.PagerSlidingTabStrip);
        // Styleable indices are read out of order here, with 8 for tabWidth after 10 and 5 for the
        // inset; indicatorInset and tabScrollOffset default to 0 rather than to their fields.
        indicatorColor = a.getColor(0, indicatorColor);
        underlineColor = a.getColor(1, underlineColor);
        dividerColor = a.getColor(2, dividerColor);
        underlineHeight = a.getDimensionPixelSize(3, underlineHeight);
        indicatorHeight = a.getDimensionPixelSize(4, indicatorHeight);
        tabMargin = a.getDimensionPixelSize(6, tabMargin);
        tabPadding = a.getDimensionPixelSize(7, tabPadding);
        tabBackgroundResId = a.getResourceId(9, tabBackgroundResId);
        expandTabs = a.getBoolean(10, expandTabs);
        tabWidth = a.getDimensionPixelSize(8, tabWidth);
        allCaps = a.getBoolean(11, allCaps);
        indicatorInset = a.getDimensionPixelSize(5, 0);
        tabScrollOffset = a.getDimensionPixelSize(12, 0);
        tabsScrollable = a.getBoolean(13, tabsScrollable);
        a.recycle();
        // get Paints
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(underlineColor);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerStrokeWidth);
        // new LayoutParams
        defaultTabLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayoutParams = new LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT,
            1.0f);
        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }
        indicatorRect = new RectF();
    }

    // Sets the indicator color from a color resource
    public void setIndicatorColor(final int color) {
        Resources resources = getResources();
        // The two-argument getColor exists from API 23; older releases use the single-argument
        // form.
        indicatorColor = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? resources.getColor(color, null) : resources.getColor(color);
    }

    // Sets the tab text colors from a color state list resource
    public void setTextColor(final int color) {
        Resources resources = getResources();
        tabTextColors = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? resources.getColorStateList(color, null) : resources.getColorStateList(color);
        // Restyling pushes the new colours onto the tabs already created.
        updateTabStyles();
    }

    public void setViewPager(ViewPager pager) {
        // viewPager is assigned before the adapter check, so it has already been replaced when the
        // exception is thrown.
        this.viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException(
                "ViewPager does not have adapter instance.");
        }
        // ViewPager keeps only one listener set this way and replaces any earlier one, so callers
        // that need page events should register through this strip's setOnPageChangeListener.
        pager.setOnPageChangeListener(internalPageListener);
        populateTabs();
    }

    /**
     * Pass Gravity flags for the tab container.
     */
    public void setTabGravity(int gravity) {
        this.tabGravity = gravity;
        // The live container is updated too, so the gravity applies without repopulating.
        this.tabsContainer.setGravity(gravity);
    }

    public void setTabLayoutParams(LinearLayout.LayoutParams layoutParams) {
        // Only onMeasure's stretching pass reads this, so it takes effect the next time the tabs
        // are stretched.
        this.tabLayoutParams = layoutParams;
    }

    /**
     * Callbacks that happen in sync with the ViewPager
     *
     * @param pageListener Listener that also receives the ViewPager's page change events
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageListener) {
        this.delegatePageListener = pageListener;
    }

    /**
     * A click only tab strip item, appended after the ViewPager's tabs when the tabs are populated.
     *
     * @param tabItem The tab to append
     */
    public void setClickOnlyTabStrip(Tab tabItem) {
        // It appears only if set before populateTabs runs and the adapter has at least one page;
        // its position is tabCount, one past the last page.
        this.clickOnlyTab = tabItem;
    }

    /**
     * Does the initial population and creation of tabs.
     */
    public final void populateTabs() {
        // Rebuilding from scratch keeps each child's index equal to its page index, which every
        // getChildAt(position) call relies on.
        tabsContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            // An adapter that implements Tab.TabProvider supplies its own Tab objects; otherwise a
            // text tab is made with the page index as id and the page title as text.
            if (viewPager.getAdapter() instanceof Tab.TabProvider) {
                addTab(i, ((Tab.TabProvider) viewPager.getAdapter()).getTab(i));
            } else {
                addTab(i, new Tab(Integer.toString(i), viewPager.getAdapter().getPageTitle(i)));
            }
        }
        if (tabCount > 0 && clickOnlyTab != null) {
            addTab(tabCount, clickOnlyTab);
        }
        updateTabStyles();
        // Cleared so that onMeasure stretches the new views.
        tabsLaidOut = false;
        setSelectedTab(viewPager.getCurrentItem());
        // Placing the indicator needs real tab bounds, so this waits for a pre-draw pass with no
        // pending layout and, with expandTabs, for the stretching pass; the listener then removes
        // itself, and returning true lets every frame draw. Each call to populateTabs registers
        // another such listener.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                if (!isLayoutRequested() && (tabsLaidOut || !expandTabs)) {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    setScrollPosition(viewPager.getCurrentItem(), 0);
                }
                return true;
            }
        });
    }

    /**
     * Moves the indicator between the tab at the given position and the next one and scrolls it into view.
     *
     * @param position       Index of the current tab
     * @param positionOffset Fraction of the way towards the next tab, between 0 and 1
     */
    public final void setScrollPosition(int position, float positionOffset) {
        this.currentPosition = position;
        this.positionOffset = positionOffset;

        // A position outside the tabs, such as -1 when nothing is selected, keeps the previous
        // edges.
        if (this.currentPosition >= 0 && this.currentPosition < tabCount) {
            this.indicatorLeft = tabsContainer.getChildAt(this.currentPosition).getLeft();
            this.indicatorRight = tabsContainer.getChildAt(this.currentPosition).getRight();
        }
        if (this.positionOffset > 0 && this.currentPosition < tabCount - 1) {
            float tempLeft = tabsContainer.getChildAt(this.currentPosition + 1).getLeft();
            float tempRight = tabsContainer.getChildAt(this.currentPosition + 1).getRight();
            // Linear blend toward the next tab. Example: tab 2 spans 100 to 200 and tab 3 spans
            // 200 to 320; an offset of 0.25 gives a left edge of 125 and a right edge of 230.
            this.indicatorLeft = tempLeft * this.positionOffset + this.indicatorLeft * (1 - this.positionOffset);
            this.indicatorRight = tempRight * this.positionOffset + this.indicatorRight * (1 - this.positionOffset);
        }
        // Tell tabs that track the indicator how far its edges reach into them
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabsContainer.getChildAt(i);
            if (tabView instanceof Tab.PercentOffsetListener) {
                if (tabView.getRight() >= indicatorLeft && indicatorLeft >= tabView.getLeft()) {
                    if (tabView.getWidth() != 0) {
                        ((Tab.PercentOffsetListener) tabView).setPercentOffset((indicatorLeft - tabView.getRight()) / tabView.getWidth());
                    }
                } else if (tabView.getLeft() <= indicatorRight && indicatorRight <= tabView.getRight()) {
                    if (tabView.getWidth() != 0) {
                        ((Tab.PercentOffsetListener) tabView).setPercentOffset((indicatorRight - tabView.getLeft()) / tabView.getWidth());
                    }
                } else {
                    ((Tab.PercentOffsetListener) tabView).setPercentOffset(0);
                }
            }
        }
        // The indicator is kept at least three tab paddings from either visible edge. Example:
        // with tabPadding 24 px the margin is 72; with width 360 and scroll 0, a right edge of 320
        // exceeds 288, so the strip scrolls to 320 - 360 + 72 = 32.
        int scrollBy = tabPadding * 3;
        if (indicatorLeft - this.getScrollX() < scrollBy) {
            final int target = (int) (indicatorLeft - scrollBy);
            // Only the latest target is kept: any pending scroll is cancelled before the new one
            // is posted, and the post runs it later on the UI thread rather than inside this call.
            if (scrollRunnable != null) {
                this.removeCallbacks(scrollRunnable);
            }
            this.scrollRunnable = new Runnable() {
                public void run() {
                    smoothScrollTo(target, 0);
                    scrollRunnable = null;
                }
            };
            post(scrollRunnable);
        } else if (indicatorRight - this.getScrollX() > getWidth() - scrollBy) {
            final int target = (int) ((indicatorRight - getWidth()) + scrollBy);
            if (scrollRunnable != null) {
                this.removeCallbacks(scrollRunnable);
            }
            this.scrollRunnable = new Runnable() {
                public void run() {
                    smoothScrollTo(target, 0);
                    scrollRunnable = null;
                }
            };
            post(scrollRunnable);
        }
        // Redraws so that onDraw paints the new edges.
        invalidate();
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        updateTabStyles();
        // Restyling resets the tabs to wrap-content params, so stretching must run again; the
        // indicator is moved back to the selected tab in a posted runnable that runs after this
        // callback returns.
        tabsLaidOut = false;
        post(new Runnable() {
            @Override
            public final void run() {
                setScrollPosition(selectedTabIndex, 0f);
            }
        });
    }

    private void addTab(final int position, Tab tabStripItem) {
        final Context context = getContext();
        final ViewPager pager = viewPager;
        // The Tab object is filled in here with its position and the view actually shown, which is
        // either its custom view or a new single-line centred TextView.
        tabStripItem.position = position;
        if (tabStripItem.customView != null) {
            tabStripItem.tabView = tabStripItem.customView;
        } else {
            tabStripItem.tabView = new TextView(context);
            TextView textView = (TextView) tabStripItem.tabView;
            textView.setText(tabStripItem.title);
            textView.setFocusable(true);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
        }
        // The listener captures this position, so a click always targets the index the tab was
        // added at.
        tabStripItem.tabView.setOnClickListener(new TabClickListener(tabStripItem, pager, position));
        View tabWrapper = tabStripItem.tabView;
        tabsContainer.addView(tabWrapper, position);
    }

    private void updateTabStyles() {
        if (viewPager != null) {
            viewPager.getCurrentItem();
        }
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View curView = tabsContainer.getChildAt(i);
            // Every tab is reset to wrap-content params, which undoes any stretching until
            // onMeasure runs again with tabsLaidOut cleared.
            curView.setLayoutParams(defaultTabLayoutParams);
            curView.setBackgroundResource(tabBackgroundResId);
            curView.setPadding(tabPadding, 0, tabPadding, 0);
            TextView curTextView = null;
            // A custom tab view gets text styling only if it is a TextView or contains one with id
            // tab_text; otherwise only its params, background and padding change.
            if (curView instanceof TextView) {
                curTextView = (TextView) curView;
            } else {
                try {
                    curTextView = (TextView) curView.findViewById(R.id.tab_text);
                } catch (Exception e) {
                }
            }
            if (curTextView != null) {
                curTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                curTextView.setTypeface(tabTypeface, tabTypefaceStyle);
                if (tabTextColors != null) {
                    curTextView.setTextColor(tabTextColors);
                }
                if (allCaps) {
                    // Before API 14 there is no setAllCaps, so the text itself is replaced by its
                    // upper-case form in the strip's locale.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        curTextView.setAllCaps(true);
                    } else {
                        curTextView.setText(curTextView.getText().toString().toUpperCase(locale));
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stretching runs only with expandTabs, only while tabsLaidOut is false and only when the
        // width is bounded.
        if (!expandTabs || tabsLaidOut || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Measure once to get the natural width of all tabs
        if (!tabsLaidOut) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Natural widths are summed over the page tabs only, so the click-only tab is excluded.
        int totalWidth = 0;
        int measuredWidth = this.getMeasuredWidth();
        for (int i = 0; i < tabCount; i++) {
            totalWidth += tabsContainer.getChildAt(i).getMeasuredWidth();
        }
        if (totalWidth > 0 && measuredWidth > 0) {
            tabWidth = tabsContainer.getChildAt(0).getMeasuredWidth();
            // All tabs fit: stretch them with tabLayoutParams
            if (totalWidth <= measuredWidth) {
                for (int i = 0; i < tabCount; ++i) {
                    View child = tabsContainer.getChildAt(i);
                    if (i == 0) {
                        // The first tab gets a copy of tabLayoutParams without a left margin
                        LinearLayout.LayoutParams deepCopy = new LinearLayout.LayoutParams(tabLayoutParams.width, tabLayoutParams.height);
                        deepCopy.gravity = tabLayoutParams.gravity;
                        deepCopy.weight = tabLayoutParams.weight;
                        deepCopy.rightMargin = tabLayoutParams.rightMargin;
                        deepCopy.bottomMargin = tabLayoutParams.bottomMargin;
                        deepCopy.topMargin = tabLayoutParams.topMargin;
                        deepCopy.leftMargin = 0;
                        child.setLayoutParams(deepCopy);
                    } else {
                        child.setLayoutParams(tabLayoutParams);
                    }
                    child.setPadding(tabPadding, 0, tabPadding, 0);
                }
            }
            // This is set even when the tabs did not fit, so the check is not repeated until
            // tabsLaidOut is cleared; it stays false while no tab has any width.
            tabsLaidOut = true;
        }
        // A second measure applies the new layout params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();
        // Example: a height of 48 and indicatorHeight 6 give a bar from y 21 to 27 with corner
        // radius 3, a pill spanning the indicator edges shrunk by indicatorInset on each side.
        indicatorRect.set(indicatorLeft + indicatorInset,
            height / 2 - indicatorHeight / 2,
            indicatorRight - indicatorInset,
            height / 2 + indicatorHeight / 2);
        canvas.drawRoundRect(indicatorRect, indicatorHeight / 2, indicatorHeight / 2, indicatorPaint);
    }

    final void setSelectedTab(int position) {
        // Out-of-range positions, including the click-only tab, are ignored; on the first call
        // selectedTabIndex is -1, for which getChildAt returns null, so the null checks are
        // needed.
        if (selectedTabIndex == position || position >= tabCount || position < 0) {
            return;
        }
        View originalView = tabsContainer.getChildAt(selectedTabIndex);
        if (originalView != null) {
            // The selected state lets selector text colours and backgrounds follow the current
            // page.
            originalView.setSelected(false);
        }
        selectedTabIndex = position;
        View newView = tabsContainer.getChildAt(selectedTabIndex);
        if (newView != null) {
            newView.setSelected(true);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state is assumed to come from onSaveInstanceState; only currentPosition is restored,
        // and the indicator edges change only on the next setScrollPosition.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.savedPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.savedPosition = currentPosition;
        return savedState;
    }

    /**
     * A tab strip item.
     */
    public final static class Tab {
        public String tabId;
        CharSequence title;
        View customView;
        // Non-public data members
        View tabView;
        int position;
        /**
         * clickListener runs on a click before the page switch, and suppressScroll stops that
         * switch; TabClickListener reads both.
         */
        OnClickListener clickListener;
        boolean suppressScroll;

        /**
         * @param tabId Identifier of this tab
         * @param title The text to display
         */
        public Tab(String tabId, CharSequence title) {
            this(tabId);
            this.title = title;
        }

        /**
         * @param tabId         Identifier of this tab
         * @param tabCustomView The custom view shown for this tab
         */
        public Tab(String tabId, View tabCustomView) {
            this(tabId);
            this.customView = tabCustomView;
        }

        private Tab(String tabId) {
            this.tabId = tabId;
        }

        /**
         * Tab views that implement this receive the signed fraction that setScrollPosition
         * computes.
         */
        public interface PercentOffsetListener {
            void setPercentOffset(float offset);
        }

        /**
         * Supplies the {@link Tab} for each position; checked for on the ViewPager's adapter.
         */
        public interface TabProvider {
            Tab getTab(int position);
        }
    }


    static final class SavedState extends BaseSavedState {
        /**
         * Parcel uses CREATOR to rebuild the state; the position is read after the superclass
         * data, in the same order that writeToParcel writes it.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {
            @Override
            public final Object createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public final Object[] newArray(int size) {
                return new SavedState[size];
            }
        };

        int savedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            savedPosition = in.readInt();
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedPosition);
        }
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        PageChangeListener() {
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Drag progress moves the indicator continuously, while the selected state changes
            // only in onPageSelected.
            setScrollPosition(position, positionOffset);
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // 0: the pager is idle
            if (state == 0) {
                // Snaps the indicator onto the settled page so that no partial offset remains.
                setScrollPosition(PagerSlidingTabStrip.this.viewPager.getCurrentItem(), 0f);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            setSelectedTab(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
