/*
 * Builds a title bar inside a caller-supplied RelativeLayout that must already hold three
 * LinearLayout children with the ids left_area, middle_area and right_area. Builder records item
 * holders in two SparseArrays keyed by an order number, one for the left area and one for the
 * right, plus at most one middle title; no views exist until build(). build() runs the Header
 * constructor, which clears the container, lets each holder inflate its own views, places dividers
 * between neighbouring items that allow them, and then runs each holder's theme decorator.
 * Afterwards the public setters find a holder by its order key and change its views, and
 * invalidate() runs every decorator again and recolours the dividers.
 */
package com.syvero.toon.common.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.common.R;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Header {
    /**
     * Order keys into the left and right SparseArrays. The left area is filled in ascending key
     * order, so a back button (100) comes before a left button (200), which comes before the title
     * (300). The right area is filled from the highest key down, so the right button (100) is
     * added after the icon (200). Left and right keys live in separate arrays, which is why the
     * value 100 appears in both.
     */
    public static final int L_ORDER_BACK = 100;
    public static final int L_ORDER_LEFT_BTN = 200;
    public static final int L_ORDER_TITLE = 300;
    public static final int R_ORDER_RIGHT_BTN = 100;
    public static final int R_ORDER_ICON = 200;

    /**
     * The container handed to the Builder; hiding or showing the whole header acts on this view.
     */
    private RelativeLayout root;
    private LinearLayout leftArea;
    private LinearLayout rightArea;
    private LinearLayout middleArea;
    /**
     * Shared with the Builder that created this Header, not copied, so the holders and their views
     * belong to both objects.
     */
    private ItemSet itemSet;
    /**
     * Created lazily when the first divider is added, and left null when no pair of items takes a
     * divider; invalidate() reads it to recolour the dividers.
     */
    private List<View> dividers;

    /**
     * Values for TextIconItemHolder.Config.type that choose a branch in
     * TextIconItemHolder.assemble; a type that branch does not handle makes assemble throw
     * IllegalStateException.
     */
    private static final int TYPE_BACK = 100;
    private static final int TYPE_BACK_TEXT = 101;
    private static final int TYPE_LEFT_BTN = 102;
    private static final int TYPE_TITLE = 103;
    private static final int TYPE_MIDDLE_TITLE = 104;
    private static final int TYPE_RIGHT_BTN = 105;
    private static final int TYPE_ICON = 106;
    private static final int TYPE_ICON_MORE = 107;
    private static final int TYPE_SEARCH = 108;
    private static final int TYPE_TAB = 109;
    private static final int TYPE_RIGHT_TEXT_WITH_CUSTOM_VIEW = 110;
    private static final int TYPE_RIGHT_TEXT_WITH_RIGHT_DRAWABLE = 111;
    private static final int TYPE_CUSTOM_ITEM = 200;

    /**
     * Precondition: the container must contain views with the ids left_area, middle_area and
     * right_area that are LinearLayouts, or the casts and the calls after them fail. Assembly runs
     * right here, so every holder has its views once build() returns.
     */
    private Header(Builder builder) {
        this.itemSet = builder.itemSet;
        this.root = builder.container;

        leftArea = (LinearLayout) root.findViewById(R.id.left_area);
        middleArea = (LinearLayout) root.findViewById(R.id.middle_area);
        rightArea = (LinearLayout) root.findViewById(R.id.right_area);

        // Turning off clipping on the left area lets child content such as badges draw past the
        // bounds of its item.
        leftArea.setClipToPadding(false);
        leftArea.setClipChildren(false);

        assembleItems();
    }

    /**
     * Rebuilds the whole bar from itemSet: clear the container down to its three areas, assemble
     * the left items, then the right items, then the middle title. The left loop must run first
     * because it computes hasSearchAtRight, which the right loop needs.
     */
    private void assembleItems() {
        // remove all child except 'Left_area', 'Right_area' and 'Middle_area'
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            final View childView = root.getChildAt(i);

            if (childView != leftArea && childView != middleArea && childView != rightArea) {
                root.removeView(childView);
            }
        }

        // remove all child in 'Left_area', 'Right_area' and 'Middle_area'
        if (leftArea.getChildCount() > 0) {
            leftArea.removeAllViews();
        }

        if (middleArea.getChildCount() > 0) {
            middleArea.removeAllViews();
        }

        if (rightArea.getChildCount() > 0) {
            rightArea.removeAllViews();
        }

        // reset dividers
        if (isNotNull(dividers) && !dividers.isEmpty()) {
            dividers.clear();
        }

        boolean hasSearchAtRight = false; // whether the last left item is a search box; a single right item then gets a fixed size
        if (isNotNull(itemSet.leftItems) && itemSet.leftItems.size() > 0) {
            int size = itemSet.leftItems.size();
            for (int i = 0; i < size; i++) {
                ThemeItemHolder curItemHolder = itemSet.leftItems.valueAt(i);
                // The neighbour decides whether a divider goes after the current item; the last
                // item has no neighbour and never gets a trailing divider.
                ThemeItemHolder nextItemHolder = i < size - 1 ? itemSet.leftItems.valueAt(i + 1) : null;
                assembleIfNeed(curItemHolder, leftArea, nextItemHolder, false);
                // Overwritten on every pass, so only the final (highest-key) left item counts. For
                // example, with keys 100 (back) and 500 (search) the value ends true, but with 500
                // (search) and 600 (text item) it ends false.
                hasSearchAtRight = i == size - 1 && curItemHolder instanceof SearchItemHolder;
            }
        }

        if (isNotNull(itemSet.rightItems) && itemSet.rightItems.size() > 0) {
            int size = itemSet.rightItems.size();
            // Walks from the highest key down, so the neighbour of index i is index i - 1, the
            // next lower key, which is the next item to be added to the right area.
            for (int i = size - 1; i >= 0; i--) {
                ThemeItemHolder curItemHolder = itemSet.rightItems.valueAt(i);
                ThemeItemHolder nextItemHolder = i > 0 ? itemSet.rightItems.valueAt(i - 1) : null;
                // Fixed size is used only when there is exactly one right item and the left area
                // ends with a search box; that single item then gets a 48dp wide box with end
                // gravity instead of wrapping its content.
                assembleIfNeed(curItemHolder, rightArea, nextItemHolder, size == 1 && hasSearchAtRight);
            }
        }

        // Goes through assembleIfNeed so that a missing middle title is skipped; a null neighbour
        // means it never gets a divider.
        assembleIfNeed(itemSet.middleTitleItem, middleArea, null, false);
    }

    /**
     * Runs in a fixed order: assemble adds the item's views, then any divider is appended after
     * them so it sits between this item and the next one added, and only then is the theme
     * applied, because the decorators skip views that are still null.
     */
    private void assembleIfNeed(ThemeItemHolder curItemHolder,
                                ViewGroup parent, ItemHolder nextItemHolder,
                                boolean isFixedSize) {
        if (isNotNull(curItemHolder)) {
            curItemHolder.assemble(parent, isFixedSize);
            if (isNotNull(nextItemHolder)) {
                // Both sides must agree. Every TextIconItemHolder accepts a divider before it, but
                // only back, back-with-text and left-button types allow one after, and tab and
                // search holders allow neither. Example: a back button at 100 followed by a title
                // at 300 gets a divider; a title followed by a search box does not.
                if (nextItemHolder.beforeDivider() && curItemHolder.afterDivider()) {
                    addDividerView(parent, curItemHolder, nextItemHolder);
                }
            }
            curItemHolder.applyTheme();
        }
    }

    /**
     * Links the new divider to both neighbours, as the rear divider of the current holder and the
     * front divider of the next, so that TextIconItemHolder.setVisibility on either one also shows
     * or hides it.
     */
    private void addDividerView(ViewGroup parent, ItemHolder curHolder, ItemHolder nextHolder) {
        View divider = createDividerView(parent);
        if (isNull(dividers)) {
            // Initial capacity of 3 only sizes the list; it grows past that as needed.
            dividers = new ArrayList<>(3);
        }
        if (!dividers.contains(divider)) {
            dividers.add(divider);
        }
        parent.addView(divider);
        curHolder.setRearDivider(divider);
        nextHolder.setFrontDivider(divider);
    }

    /**
     * Inflates with the parent so the divider gets layout params from it, without attaching it;
     * addDividerView adds it. The colour comes from the theme key and is applied again by
     * invalidate().
     */
    private View createDividerView(ViewGroup parent) {
        View dividerView = inflateChild(R.layout.title_bar_divider_view, parent);
        dividerView.setBackgroundColor(ThemeUtil.getColor("header_divider_color"));
        return dividerView;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    /**
     * A null view counts as not visible, so callers do not need their own null check.
     */
    private static boolean isVisible(View view) {
        return isNotNull(view) && view.getVisibility() == View.VISIBLE;
    }

    private static boolean isInvisible(View view) {
        return !isVisible(view);
    }

    /**
     * Unchecked cast to whatever type the caller assigns; a layout whose root is of another type
     * fails with ClassCastException at the assignment, not here.
     */
    private <V extends View> V inflateChild(int resId, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return (V) inflater.inflate(resId, parent, false);
    }

    /**
     * Returns the container that was handed to the Builder, with the assembled areas inside it.
     */
    @Deprecated
    public RelativeLayout getView() {
        return root;
    }

    /**
     * The icon setters find the holder stored under R_ORDER_ICON in the right items and do nothing
     * when there are no right items or none at that key. All Builder methods that add right items
     * create TextIconItemHolder, so the cast holds for builder-made headers.
     */
    public void setIcon(int icon) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder iconItemHolder = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(iconItemHolder)) {
                iconItemHolder.setIcon(icon);
            }
        }
    }

    public void setIconDrawable(Drawable drawable) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder iconItemHolder = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(iconItemHolder)) {
                iconItemHolder.setIcon(drawable);
            }
        }
    }

    /**
     * Passes the URL to the holder, which hands the loading to a router call; this does nothing
     * when the item has no icon view, for example a text-only item stored at R_ORDER_ICON.
     */
    public void setIcon(String url) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder iconItemHolder = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(iconItemHolder)) {
                iconItemHolder.setIcon(url);
            }
        }
    }

    /**
     * The cardType argument is ignored; the call behaves exactly like setIcon(url).
     */
    public void setIcon(String url, String cardType) {
        setIcon(url);
    }

    /**
     * Precondition: the left item at L_ORDER_TITLE must be a TextIconItemHolder; a search box put
     * at that key through setSearch would make this cast throw ClassCastException.
     */
    public void setTitle(CharSequence title) {
        if (isNotNull(itemSet.leftItems)) {
            TextIconItemHolder titleItemHolder = (TextIconItemHolder) itemSet.leftItems.get(L_ORDER_TITLE);
            if (isNotNull(titleItemHolder)) {
                titleItemHolder.setText(title);
            }
        }
    }

    /**
     * Only the colour changes. For right buttons whose decorator recolours enabled text, the next
     * invalidate() replaces this colour with the theme's right-text colour while the button is
     * enabled.
     */
    public void setRightBtnColor(@ColorInt int color) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder rightTextItemHolder = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_RIGHT_BTN);
            if (isNotNull(rightTextItemHolder)) {
                rightTextItemHolder.setTextColor(color);
            }
        }
    }

    /**
     * The colour is set before the enabled flag. Once the text view is disabled, the right-button
     * decorators that check isEnabled() leave the grey colour alone on invalidate(); enabling
     * restores the theme colour at once instead of waiting for the next theme pass.
     */
    public void setRightBtnEnable(boolean enable) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder rightTextItemHolder = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_RIGHT_BTN);
            if (isNotNull(rightTextItemHolder)) {
                if (enable) {
                    rightTextItemHolder.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                } else {
                    rightTextItemHolder.setTextColor(ThemeUtil.getColor("header_element_unable_color"));
                }
                rightTextItemHolder.setEnable(enable);
            }
        }
    }

    /**
     * GONE also frees the header's space in the parent layout, unlike INVISIBLE.
     */
    public void hideHeader() {
        root.setVisibility(View.GONE);
    }

    public void showHeader() {
        root.setVisibility(View.VISIBLE);
    }

    /**
     * Only items built with hasDotMore have the three-dot view; for others the holder ignores the
     * call.
     */
    public void setIconMore(boolean isVisible) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder iconItemHolder = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(iconItemHolder)) {
                iconItemHolder.setIconMoreVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setBitmapIcon(Bitmap bitmap) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder iconItemHolder = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(iconItemHolder)) {
                iconItemHolder.setIcon(bitmap);
            }
        }
    }

    /**
     * Takes a View visibility constant despite the parameter name; the holder applies the same
     * value to its linked dividers as well.
     */
    public void setRightButtonVisibility(int isVisible) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder rightTextItemHolder = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_RIGHT_BTN);
            if (isNotNull(rightTextItemHolder)) {
                rightTextItemHolder.setVisibility(isVisible);
            }
        }
    }

    /**
     * Maps the boolean to VISIBLE or GONE, so a hidden icon leaves no gap in the right area.
     */
    public void setIconVisibility(boolean isVisible) {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder iconItemHolder = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(iconItemHolder)) {
                iconItemHolder.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The deprecated getters give direct access to an inner view, or null when the item was never
     * added; a view returned here is replaced by a new one if the same holders are assembled again
     * by another build().
     */
    @Deprecated
    public TextView getLeftButton() {
        if (isNotNull(itemSet.leftItems)) {
            TextIconItemHolder leftTextItemHolder = (TextIconItemHolder) itemSet.leftItems.get(L_ORDER_LEFT_BTN);
            if (isNotNull(leftTextItemHolder)) {
                return leftTextItemHolder.getTextView();
            }
        }
        return null;
    }

    @Deprecated
    public TextView getRightButton() {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder rightTextItemHolder = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_RIGHT_BTN);
            if (isNotNull(rightTextItemHolder)) {
                return rightTextItemHolder.getTextView();
            }
        }
        return null;
    }

    /**
     * Returns the icon view of the back item, which both back button variants create.
     */
    @Deprecated
    public View getBackButton() {
        if (isNotNull(itemSet.leftItems)) {
            TextIconItemHolder backItemHolder = (TextIconItemHolder) itemSet.leftItems.get(Header.L_ORDER_BACK);
            if (isNotNull(backItemHolder)) {
                return backItemHolder.getIconView();
            }
        }
        return null;
    }

    @Deprecated
    public TextView getTitleView() {
        if (isNotNull(itemSet.leftItems)) {
            TextIconItemHolder itemHolder = (TextIconItemHolder) itemSet.leftItems.get(L_ORDER_TITLE);
            if (isNotNull(itemHolder)) {
                return itemHolder.getTextView();
            }
        }
        return null;
    }

    @Deprecated
    public View getNormalView() {
        return getIconView();
    }

    @Deprecated
    public View getIconView() {
        if (isNotNull(itemSet.rightItems)) {
            TextIconItemHolder itemHolder = (TextIconItemHolder) itemSet.rightItems.get(R_ORDER_ICON);
            if (isNotNull(itemHolder)) {
                return itemHolder.getIconView();
            }
        }
        return null;
    }

    /**
     * SparseArray.get returns null for a missing key; the cast throws when the item at that key is
     * a search or tab holder.
     */
    public TextIconItemHolder getLeftItemHolder(int order) {
        return isNotNull(itemSet.leftItems) ? (TextIconItemHolder) itemSet.leftItems.get(order) : null;
    }

    public TextIconItemHolder getRightItemHolder(int order) {
        return isNotNull(itemSet.rightItems) ? (TextIconItemHolder) itemSet.rightItems.get(order) : null;
    }

    /**
     * Search boxes are only ever added to the left items, so only that array is searched.
     */
    public SearchItemHolder getSearchHolder(int order) {
        return isNotNull(itemSet.leftItems) ? (SearchItemHolder) itemSet.leftItems.get(order) : null;
    }

    public TabItemHolder getTabHolder(int order) {
        return isNotNull(itemSet.leftItems) ? (TabItemHolder) itemSet.leftItems.get(order) : null;
    }

    /**
     * Applies the current theme again to views that already exist, without inflating anything.
     * Call it after the theme changes; holders whose theme is disabled skip their decorator,
     * though TextIconItemHolder still refreshes its triangle images.
     */
    public void invalidate() {
        if (isNotNull(itemSet.leftItems) && itemSet.leftItems.size() > 0) {
            int size = itemSet.leftItems.size();
            for (int i = 0; i < size; i++) {
                itemSet.leftItems.valueAt(i).applyTheme();
            }
        }
        if (isNotNull(itemSet.rightItems) && itemSet.rightItems.size() > 0) {
            int size = itemSet.rightItems.size();
            for (int i = 0; i < size; i++) {
                itemSet.rightItems.valueAt(i).applyTheme();
            }
        }

        if (isNotNull(itemSet.middleTitleItem)) {
            itemSet.middleTitleItem.applyTheme();
        }

        if (isNotNull(dividers)) {
            for (View view : dividers) {
                view.setBackgroundColor(ThemeUtil.getColor("header_divider_color"));
            }
        }
    }

    /**
     * Callback that restyles a holder from the current theme; it runs right after assembly and on
     * each invalidate(). ThemeItemHolder stores it as a raw type, so a decorator must be attached
     * only to holders of its own type parameter, or decorate fails with ClassCastException.
     */
    public interface ItemDecor<T extends ThemeItemHolder> {
        void decorate(T holder);
    }

    /**
     * Base for every header item: it keeps the dividers linked on each side and defines the
     * assembly contract that Header relies on.
     */
    private abstract static class ItemHolder {
        private View frontDivider;
        private View rearDivider;

        public void setFrontDivider(View frontDivider) {
            this.frontDivider = frontDivider;
        }

        public void setRearDivider(View rearDivider) {
            this.rearDivider = rearDivider;
        }

        /**
         * Does nothing for an item that has no divider on that side, which is the usual case.
         */
        public void setFrontDividerVisibility(int visibility) {
            if (isNotNull(frontDivider)) {
                frontDivider.setVisibility(visibility);
            }
        }

        public void setRearDividerVisibility(int visibility) {
            if (isNotNull(rearDivider)) {
                rearDivider.setVisibility(visibility);
            }
        }

        /**
         * Must create the item's views and add them to parent; isFixedSize is true only for a lone
         * right item that follows a trailing left search box.
         */
        abstract void assemble(ViewGroup parent, boolean isFixedSize);

        abstract View getView();

        /**
         * Whether this item accepts a divider before it; a divider is placed only when this and
         * the previous item's afterDivider() are both true.
         */
        abstract boolean beforeDivider();

        abstract boolean afterDivider();
    }

    /**
     * Adds an optional theme decorator and an on/off switch to the item. The private constructor
     * lets only the holder classes nested in Header extend it.
     */
    public abstract static class ThemeItemHolder extends ItemHolder {
        private ItemDecor themeDecor;
        /**
         * Starts true, so a decorator runs as soon as one is attached unless the caller turns
         * theming off.
         */
        private boolean isThemeEnable;

        private ThemeItemHolder() {
            isThemeEnable = true;
        }

        void setThemeDecor(ItemDecor<? extends ThemeItemHolder> themeDecor) {
            this.themeDecor = themeDecor;
        }

        /**
         * Runs nothing when no decorator is set or theming is off for this item.
         */
        void applyTheme() {
            if (isNotNull(themeDecor) && isThemeEnable) {
                themeDecor.decorate(this);
            }
        }

        /**
         * Affects only later applyTheme calls; colours and images a decorator has already set stay
         * until something else changes them.
         */
        public void setThemeEnable(boolean enable) {
            this.isThemeEnable = enable;
        }
    }

    /**
     * Holds everything Header assembles. SparseArray.append on a key already present replaces that
     * entry, so two items with the same order keep only the later one; setBackButton and
     * setBackButton(text, ...) both use L_ORDER_BACK, so the last call wins.
     */
    private static final class ItemSet {
        private TextIconItemHolder middleTitleItem;
        private SparseArray<ThemeItemHolder> leftItems;
        private SparseArray<ThemeItemHolder> rightItems;
    }

    /**
     * Holds a tab strip whose tabs come from titles, created in list order when assembled; titles
     * must be non-null because assemble iterates it, while the listener is optional.
     */
    public static class TabItemHolder extends ThemeItemHolder {
        private TitleBarTabView tabView;
        private List<CharSequence> titles;
        private TitleBarTabView.OnTabSelectedListener listener;

        TabItemHolder(List<CharSequence> titles,
                      TitleBarTabView.OnTabSelectedListener listener) {
            this.titles = titles;
            this.listener = listener;
        }

        /**
         * Fills the tabs and attaches the listener before adding the tab view to parent, so it
         * arrives fully populated. Tab items never take dividers on either side.
         */
        @Override
        public void assemble(ViewGroup parent, boolean isFixedSize) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            tabView = (TitleBarTabView) inflater.inflate(R.layout.title_bar_tab_view, parent, false);
            for (CharSequence title : titles) {
                tabView.addTab(tabView.newTab().setText(title));
            }

            if (isNotNull(listener)) {
                tabView.addOnTabSelectedListener(listener);
            }

            parent.addView(tabView);
        }

        @Override
        public TitleBarTabView getView() {
            return tabView;
        }

        @Override
        public boolean beforeDivider() {
            return false;
        }

        @Override
        public boolean afterDivider() {
            return false;
        }
    }

    /**
     * Holds the search box. Its view fields stay null until assemble runs, which is why every
     * public setter checks for null; config is filled by Builder.setSearch before assembly.
     */
    public static class SearchItemHolder extends ThemeItemHolder {
        private RelativeLayout root;
        private EditText inputView;
        private ImageView voiceBtn;
        private ImageView clearBtn;
        private View underLine;

        /**
         * Copied from SearchConfig by the Builder and read during assembly and later by the text
         * watcher and click listeners.
         */
        private Config config;

        public SearchItemHolder() {
            config = new Config();
        }

        /**
         * Builds the search box from config: hint, input flags, listeners, an optional length
         * filter, then a watcher that switches the voice and clear buttons, and finally the
         * buttons themselves.
         */
        @Override
        public void assemble(ViewGroup parent, boolean isFixedSize) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            root = (RelativeLayout) inflater.inflate(R.layout.title_bar_search_view, parent, false);

            underLine = root.findViewById(R.id.under_line);

            inputView = (EditText) root.findViewById(R.id.search_src_text);
            inputView.setHint(config.hintText);
            // With enableInput false, the field cannot take focus, long-press or show a cursor, so
            // a tap only fires searchListener and the field behaves like a button.
            inputView.setFocusable(config.enableInput);
            inputView.setLongClickable(config.enableInput);
            inputView.setCursorVisible(config.enableInput);
            inputView.setOnClickListener(config.searchListener);
            inputView.setOnEditorActionListener(config.actionListener);

            // setFilters replaces the field's whole filter array, so afterwards only this length
            // filter applies to typed text.
            if (config.editTextLengthFilter != null) {
                inputView.setFilters(new InputFilter[]{config.editTextLengthFilter});
            }

            // Wraps the caller's watcher, so the internal button switching always runs and the
            // caller's callbacks are still forwarded; a null watcher just means nothing is
            // forwarded.
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (isNotNull(config.watcher)) {
                        config.watcher.beforeTextChanged(s, start, count, after);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (isNotNull(config.watcher)) {
                        config.watcher.onTextChanged(s, start, before, count);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text shows the voice button and hides the clear button, and any text
                    // does the reverse. INVISIBLE keeps each button's space, so the input does not
                    // shift as the user types. Without hasVoice the voice button stays GONE.
                    if (s.length() == 0) {
                        voiceBtn.setVisibility(config.hasVoice ? View.VISIBLE : View.GONE);
                        clearBtn.setVisibility(View.INVISIBLE);
                    } else {
                        voiceBtn.setVisibility(config.hasVoice ? View.INVISIBLE : View.GONE);
                        clearBtn.setVisibility(View.VISIBLE);
                    }
                    // The caller's afterTextChanged runs after the buttons are updated, so it sees
                    // their new visibility.
                    if (isNotNull(config.watcher)) {
                        config.watcher.afterTextChanged(s);
                    }
                }
            });


            // The watcher above uses voiceBtn and clearBtn, which are assigned only here; nothing
            // sets text in between, so the watcher does not run while they are null.
            voiceBtn = (ImageView) root.findViewById(R.id.search_voice_btn);
            voiceBtn.setVisibility(config.hasVoice ? View.VISIBLE : View.GONE);
            voiceBtn.setOnClickListener(config.voiceListener);

            clearBtn = (ImageView) root.findViewById(R.id.clear_btn);
            // Clearing the text fires afterTextChanged, which shows the voice button (when
            // hasVoice) and hides the clear button; the caller's clearListener runs after that.
            clearBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    inputView.getText().clear();
                    if (isNotNull(config) && isNotNull(config.clearListener)) {
                        config.clearListener.onClick(v);
                    }
                }
            });

            // The finished box is added last, after all its listeners are attached.
            parent.addView(root);
        }

        @Override
        public ViewGroup getView() {
            return root;
        }

        @Override
        public boolean beforeDivider() {
            return false;
        }

        @Override
        public boolean afterDivider() {
            return false;
        }

        /**
         * These setters change the view directly and do nothing if the holder has not been
         * assembled.
         */
        public void setHint(int stringId) {
            if (inputView != null) {
                inputView.setHint(stringId);
            }
        }

        public void setHint(CharSequence text) {
            if (isNotNull(inputView)) {
                inputView.setHint(text);
            }
        }

        /**
         * Differs from config.enableInput: this toggles the enabled state, while enableInput
         * controls focus, long-press and cursor when the box is built.
         */
        public void setInputEnable(boolean enable) {
            if (inputView != null) {
                inputView.setEnabled(enable);
            }
        }

        /**
         * set voice btn visibility
         */
        public void setVoiceBtnVisibility(int visibility) {
            // The text watcher sets the voice button's visibility again on the next text change
            // based on hasVoice, so a value set here lasts only until the user types or clears.
            if (voiceBtn != null) {
                voiceBtn.setVisibility(visibility);
            }
        }

        public String getContent() {
            // Falls back to an empty string when the box was never assembled, so callers never
            // receive null.
            return inputView != null ? inputView.getText().toString() : "";
        }

        /**
         * set content and move the cursor to its end
         */
        public void setContent(CharSequence content) {
            // setText runs the watcher, so the voice and clear buttons follow the new content; the
            // cursor moves to the end only for non-null content.
            if (isNotNull(inputView)) {
                inputView.setText(content);
                if (isNotNull(content)) {
                    inputView.setSelection(inputView.getText().length());
                }
            }
        }

        public void showSoftInput() {
            if (isNotNull(inputView)) {
                // Opening and closing the soft keyboard go through SysUtils with the input's
                // context; hiding needs the window token, which exists only while the view is
                // attached to a window.
                SysUtils.showSoftInput(inputView.getContext(), inputView);
            }
        }

        public void hideSoftInput() {
            if (isNotNull(inputView)) {
                SysUtils.hideSoftInput(inputView.getContext(), inputView.getWindowToken());
            }
        }

        /**
         * Search settings copied from SearchConfig; the listeners and the watcher may be null, and
         * the field code checks watcher and clearListener before calling them.
         */
        private static class Config {
            private CharSequence hintText;
            private boolean enableInput;
            private boolean hasVoice;
            private TextView.OnEditorActionListener actionListener;
            private TextWatcher watcher;
            private View.OnClickListener searchListener;
            private View.OnClickListener voiceListener;
            private View.OnClickListener clearListener;
            private EditTextLengthFilter editTextLengthFilter;
        }
    }

    /**
     * Holds a text and/or icon item inside a horizontal LinearLayout it creates itself;
     * config.type decides which child views are added. It also listens to the rotation animator so
     * its triangle indicators turn as the item expands or collapses.
     */
    public static class TextIconItemHolder extends ThemeItemHolder implements ValueAnimator.AnimatorUpdateListener {
        private LinearLayout root;
        private TextView textView;
        private TitleBarIconView iconView;
        private TitleBarIconView iconMore;
        private BadgeLayout iconBadgeView;
        private BadgeLayout textBadgeView;
        private ImageView leftTriangleView;
        private ImageView rightTriangleView;

        /**
         * Created on the first toggle that finds a visible triangle, so items without triangles
         * never create an animator.
         */
        private RotateHelper rotateHelper;

        private Config config;
        /**
         * Flipped on every toggle, even when no triangle is visible to animate.
         */
        private boolean isExpand;

        public TextIconItemHolder() {
            config = new Config();
        }

        /**
         * Each assemble helper inflates against root for its layout params and adds the view at
         * once, so the order in which assemble calls them is the order of the children, start to
         * end.
         */
        private void assembleText(LayoutInflater inflater) {
            textView = (TextView) inflater.inflate(R.layout.title_bar_text_view, root, false);
            config.setText(textView);
            root.addView(textView);
        }

        /**
         * The text view is the badge layout's first child. Clipping is turned off on root so the
         * badge can draw outside the text's bounds.
         */
        private void assembleBadgeText(LayoutInflater inflater) {
            textBadgeView = (BadgeLayout) inflater.inflate(R.layout.title_bar_badge_text_view, root, false);
            textView = (TextView) textBadgeView.getChildAt(0);
            config.setText(textView);
            root.setClipChildren(false);
            root.setClipToPadding(false);
            root.addView(textBadgeView);
        }

        /**
         * The shape is applied before the image; as with text, the icon view is the badge layout's
         * first child and root stops clipping so the badge shows.
         */
        private void assembleBadgeIcon(LayoutInflater inflater) {
            iconBadgeView = (BadgeLayout) inflater.inflate(R.layout.title_bar_badge_icon_view, root, false);
            iconView = (TitleBarIconView) iconBadgeView.getChildAt(0);
            config.setIconShape(iconView);
            config.setIcon(iconView);
            root.setClipChildren(false);
            root.setClipToPadding(false);
            root.addView(iconBadgeView);
        }

        private void assembleIcon(LayoutInflater inflater) {
            iconView = (TitleBarIconView) inflater.inflate(R.layout.title_bar_icon_view, root, false);
            config.setIconShape(iconView);
            config.setIcon(iconView);
            root.addView(iconView);
        }

        /**
         * This drawable is shown until the first applyTheme, which runs right after assembly; the
         * icon decorators set by Builder.setIcon then swap in their own dot drawable.
         */
        private void assembleIconMore(LayoutInflater inflater) {
            iconMore = (TitleBarIconView) inflater.inflate(R.layout.title_bar_icon_view, root, false);
            iconMore.setImageDrawable(ThemeUtil.getDrawableWithColor("common_dot_more_white",
                    "title_bar_right_icon_color"));
            root.addView(iconMore);
        }

        private void assembleLeftTriangle(LayoutInflater inflater) {
            leftTriangleView = (ImageView) inflater.inflate(R.layout.title_bar_left_triangle_view, root, false);
            leftTriangleView.setImageDrawable(ThemeUtil.getTitleBarActionIndicatorIcon());
            root.addView(leftTriangleView);
        }

        private void assembleRightTriangle(LayoutInflater inflater) {
            rightTriangleView = (ImageView) inflater.inflate(R.layout.title_bar_right_triangle_view, root, false);
            rightTriangleView.setImageDrawable(ThemeUtil.getTitleBarActionIndicatorIcon());
            root.addView(rightTriangleView);
        }

        /**
         * Chooses children by type. For example, TYPE_BACK_TEXT yields an icon then text, and
         * TYPE_CUSTOM_ITEM yields, in this order and only when set, left triangle, icon or badged
         * icon, text or badged text, and right triangle. The root is 48dp wide when isFixedSize is
         * set, otherwise it wraps its content, and it always fills the parent's height.
         */
        @Override
        public void assemble(ViewGroup parent, boolean isFixedSize) {
            root = new LinearLayout(parent.getContext());
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(isFixedSize ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER_VERTICAL);
            LayoutInflater inflater = LayoutInflater.from(root.getContext());
            // Config.type starts at -1; every Builder method sets a type, but a holder built
            // without one reaches the default branch and throws.
            switch (config.type) {
                case TYPE_BACK:
                    assembleIcon(inflater);
                    break;
                case TYPE_BACK_TEXT:
                    assembleIcon(inflater);
                    assembleText(inflater);
                    break;
                case TYPE_LEFT_BTN:
                    assembleText(inflater);
                    break;
                case TYPE_TITLE:
                    assembleText(inflater);
                    break;
                case TYPE_MIDDLE_TITLE:
                    assembleText(inflater);
                    break;
                case TYPE_RIGHT_BTN:
                    assembleText(inflater);
                    break;
                case TYPE_ICON:
                    assembleIcon(inflater);
                    break;
                case TYPE_ICON_MORE:
                    // The icon is optional here (a drawable or an iconId above zero), but the
                    // three-dot view is always added.
                    if (config.hasIcon()) {
                        assembleIcon(inflater);
                    }
                    assembleIconMore(inflater);
                    break;
                case TYPE_CUSTOM_ITEM:
                    // The triangle settings only matter for custom items; other types never create
                    // triangle views, so toggleExpand has nothing to rotate for them.
                    if (config.hasLeftTriangle) {
                        assembleLeftTriangle(inflater);
                    }
                    if (config.hasIcon()) {
                        if (config.hasIconBadge) {
                            assembleBadgeIcon(inflater);
                        } else {
                            assembleIcon(inflater);
                        }
                    }
                    if (config.hasText()) {
                        if (config.hasTextBadge) {
                            assembleBadgeText(inflater);
                        } else {
                            assembleText(inflater);
                        }
                    }
                    if (config.hasRightTriangle) {
                        assembleRightTriangle(inflater);
                    }
                    break;
                case TYPE_RIGHT_TEXT_WITH_CUSTOM_VIEW:
                    assembleText(inflater);
                    // config.customView must be non-null and not already attached to another
                    // parent, or addView throws; it is sized as a 32dp square next to the text.
                    int customViewSize = ScreenUtil.dp2px(32);
                    root.addView(config.customView, customViewSize, customViewSize);
                    break;
                case TYPE_RIGHT_TEXT_WITH_RIGHT_DRAWABLE:
                    assembleText(inflater);
                    // setCompoundDrawables uses the drawable's existing bounds, which the Builder
                    // sets from paddingStart and the drawable's minimum size.
                    textView.setCompoundDrawables(null, null, config.icon, null);
                    break;
                default:
                    throw new IllegalStateException("type " + config.type + " is unknown !!!");
            }
            int width = isFixedSize ? ScreenUtil.dp2px(48) : ViewGroup.LayoutParams.WRAP_CONTENT;
            parent.addView(root, width, ViewGroup.LayoutParams.MATCH_PARENT);
            // The listener reads config each time it is clicked, so a null clickListener makes the
            // tap do nothing. Text views carry the same listener through Config.setText, so a tap
            // on the text fires it once, from the text view.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    config.callOnClick(v);
                }
            });
        }

        /**
         * Toggles only when the state differs, so calling it with the current state starts no
         * animation.
         */
        public void setExpand(boolean expand) {
            if (isExpand != expand) {
                toggleExpand();
            }
        }

        public TextView getTextView() {
            return textView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public void setIconMoreVisibility(int visibility) {
            if (isNotNull(iconMore)) {
                iconMore.setVisibility(visibility);
            }
        }

        /**
         * Applies the same visibility to the linked dividers, so hiding an item also removes the
         * divider beside it.
         */
        public void setVisibility(int visibility) {
            if (isNotNull(root)) {
                root.setVisibility(visibility);
            }
            setFrontDividerVisibility(visibility);
            setRearDividerVisibility(visibility);
        }

        /**
         * The state always flips, but the rotation runs only while a triangle is visible. From the
         * collapsed state the first call sets isExpand true and plays the rotation from 0 to 180
         * degrees; the next call reverses it.
         */
        public void toggleExpand() {
            isExpand = !isExpand;
            if (isVisible(leftTriangleView) || isVisible(rightTriangleView)) {
                ensureRotateHelper();
                rotateHelper.rotate(isExpand);
            }
        }

        /**
         * After the decorator, both triangle images are reloaded from the theme; this part runs
         * even when theming is turned off for the item.
         */
        @Override
        void applyTheme() {
            super.applyTheme();
            if (isNotNull(leftTriangleView)) {
                leftTriangleView.setImageDrawable(ThemeUtil.getTitleBarActionIndicatorIcon());
            }
            if (isNotNull(rightTriangleView)) {
                rightTriangleView.setImageDrawable(ThemeUtil.getTitleBarActionIndicatorIcon());
            }
        }

        @Override
        public View getView() {
            return root;
        }

        @Override
        public boolean beforeDivider() {
            return true;
        }

        /**
         * Only the back, back-with-text and left-button types allow a divider after them, so in
         * practice dividers appear only after those left items.
         */
        @Override
        public boolean afterDivider() {
            return config.type == TYPE_BACK
                    || config.type == TYPE_BACK_TEXT
                    || config.type == TYPE_LEFT_BTN;
        }

        /**
         * The animator yields floats from 0 to 180, applied as the rotation in degrees of each
         * triangle that is currently visible.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (isVisible(leftTriangleView)) {
                leftTriangleView.setRotation((float) animation.getAnimatedValue());
            }
            if (isVisible(rightTriangleView)) {
                rightTriangleView.setRotation((float) animation.getAnimatedValue());
            }
        }

        /**
         * Settings read once at assembly and then by the text setters and the click handler. Text
         * takes precedence over strId and icon over iconId; an id of zero or less counts as absent
         * for hasIcon and hasText.
         */
        private static class Config {
            private int type = -1; //default type
            private int iconId;
            private String iconUri;
            private CharSequence text;
            private int strId;
            private Drawable icon;
            private TitleBarIconView.Shape iconShape;
            private boolean hasIconBadge;
            private boolean hasTextBadge;
            private boolean hasLeftTriangle;
            private boolean hasRightTriangle;
            private View customView;

            private View.OnClickListener clickListener;

            /**
             * Binds clickListener to the text view as well, so a tap on the text is handled by the
             * text view; with no listener any earlier one is removed.
             */
            private void setText(TextView textView) {
                if (isNotNull(text)) {
                    textView.setText(text);
                } else if (strId > 0) {
                    textView.setText(strId);
                }
                if (isNull(clickListener)) {
                    textView.setOnClickListener(null);
                } else {
                    textView.setOnClickListener(clickListener);
                }
            }

            /**
             * Uses iconId only when no drawable was given.
             */
            private void setIcon(ImageView iconView) {
                if (isNotNull(icon)) {
                    iconView.setImageDrawable(icon);
                } else {
                    iconView.setImageResource(iconId);
                }
            }

            private void setIconShape(TitleBarIconView iconView) {
                if (isNotNull(iconShape)) {
                    iconView.setShape(iconShape);
                }
            }

            private boolean hasIcon() {
                return isNotNull(icon) || iconId > 0;
            }

            private boolean hasText() {
                return isNotNull(text) || strId > 0;
            }

            private void callOnClick(View view) {
                if (isNotNull(clickListener)) {
                    clickListener.onClick(view);
                }
            }
        }

        /**
         * Owns one animator that goes from 0 to 180 degrees in 100 ms and reports each frame to
         * the holder.
         */
        private static class RotateHelper {
            private ValueAnimator animator;

            RotateHelper(ValueAnimator.AnimatorUpdateListener listener) {
                animator = ValueAnimator.ofFloat(0, 180f);
                animator.setDuration(100);
                animator.addUpdateListener(listener);
            }

            /**
             * Expanding while the animator still runs (a collapse in progress) reverses it back
             * toward 180 degrees from its current point; otherwise it starts from 0. Collapsing
             * always reverses, which runs it back toward 0.
             */
            void rotate(boolean isExpand) {
                if (isExpand) {
                    if (animator.isRunning()) {
                        animator.reverse();
                    } else {
                        animator.start();
                    }
                } else {
                    animator.reverse();
                }
            }
        }

        /**
         * Binds config.clickListener to the text view again along with the new text, so the text
         * stays clickable, or not, as the item was configured.
         */
        public void setText(CharSequence text) {
            if (isNotNull(textView)) {
                textView.setText(text);
                if (isNull(config.clickListener)) {
                    textView.setOnClickListener(null);
                } else {
                    textView.setOnClickListener(config.clickListener);
                }
            }
        }

        /**
         * Colours set directly can be replaced by the item's decorator on the next invalidate().
         */
        public void setTextColor(ColorStateList colorStateList) {
            if (isNotNull(textView)) {
                textView.setTextColor(colorStateList);
            }
        }

        public void setText(@StringRes int res) {
            if (isNotNull(textView)) {
                textView.setText(res);
                if (isNull(config.clickListener)) {
                    textView.setOnClickListener(null);
                } else {
                    textView.setOnClickListener(config.clickListener);
                }
            }
        }

        public void setTextColor(@ColorInt int color) {
            if (isNotNull(textView)) {
                textView.setTextColor(color);
            }
        }

        /**
         * Root and text are disabled together because both carry the click listener; a disabled
         * view does not report clicks.
         */
        public void setEnable(boolean enable) {
            if (isNotNull(root)) {
                if (isNotNull(textView)) {
                    textView.setEnabled(enable);
                }
                root.setEnabled(enable);
            }
        }

        public void setIcon(Drawable icon) {
            if (isNotNull(iconView)) {
                iconView.setImageDrawable(icon);
            }
        }

        public void setIcon(@DrawableRes int iconId) {
            if (isNotNull(iconView)) {
                iconView.setImageResource(iconId);
            }
        }

        public void setIcon(Bitmap bitmap) {
            if (isNotNull(iconView)) {
                iconView.setImageBitmap(bitmap);
            }
        }

        /**
         * Passes the target view, the URL and a cache flag to the image route; the actual loading
         * is done by whatever handles that route.
         */
        public void setIcon(String url) {
            if (isNotNull(iconView)) {
                Map<String, Object> param = new HashMap<>(3);
                param.put("view", iconView);
                param.put("url", url);
                param.put("isCache", true);

                AndroidRouter.open("toon://imageProvider/displayImageWithCache", param).call();
            }
        }

        /**
         * Uses none of this holder's views; the avatar goes into the showView the caller passes,
         * through the feed route.
         */
        public void showAvatar(String feedId, String localCardType, String uri, ImageView showView) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("feedId", feedId);
            param.put("localCardType", localCardType);
            param.put("uri", uri);
            param.put("showView", showView);
            AndroidRouter.open("toon://feedProvider/showAvatar", param).call();
        }

        public void setLeftTriangleVisibility(int visibility) {
            if (isNotNull(leftTriangleView)) {
                leftTriangleView.setVisibility(visibility);
            }
        }

        public void setRightTriangleVisibility(int visibility) {
            if (isNotNull(rightTriangleView)) {
                rightTriangleView.setVisibility(visibility);
            }
        }

        public void setIconShape(TitleBarIconView.Shape shape) {
            if (isNotNull(iconView)) {
                iconView.setShape(shape);
            }
        }

        /**
         * Maps true to 0 and false to -1 for BadgeLayout.setRedPointNum; only items built with an
         * icon badge have a badge view, so for others this does nothing.
         */
        public void setIconRedPointVisible(boolean isVisible) {
            if (isNotNull(iconBadgeView)) {
                iconBadgeView.setRedPointNum(isVisible ? 0 : -1);
            }
        }

        public void setIconRedPointNum(int num) {
            if (isNotNull(iconBadgeView)) {
                iconBadgeView.setRedPointNum(num);
            }
        }

        public void setTextRedPointVisible(boolean isVisible) {
            if (isNotNull(textBadgeView)) {
                textBadgeView.setRedPointNum(isVisible ? 0 : -1);
            }
        }

        public void setTextRedPointNum(int num) {
            if (isNotNull(textBadgeView)) {
                textBadgeView.setRedPointNum(num);
            }
        }

        /**
         * Passes this holder as the update listener, which is how animation frames reach
         * onAnimationUpdate.
         */
        private void ensureRotateHelper() {
            if (rotateHelper == null) {
                rotateHelper = new RotateHelper(this);
            }
        }
    }

    /**
     * Collects the header's items without creating views; the context is used only to resolve
     * string resources and drawables. The container given here must hold the three area layouts
     * that the Header constructor looks up.
     */
    public static class Builder {
        private Context context;
        private RelativeLayout container;
        private ItemSet itemSet;

        public Builder(Context context, RelativeLayout parent) {
            this.context = context;
            container = parent;
            itemSet = new ItemSet();
        }

        /**
         * Both arrays are created on first use, so a header with no right items keeps rightItems
         * null and the setters that use it skip silently.
         */
        private void ensureRightItems() {
            if (isNull(itemSet.rightItems)) {
                itemSet.rightItems = new SparseArray<>(3);
            }
        }

        private void ensureLeftItems() {
            if (isNull(itemSet.leftItems)) {
                itemSet.leftItems = new SparseArray<>(3);
            }
        }

        /**
         * 返回按钮，返回一个图标
         *
         * @param l 点击回调
         * @return builder
         */
        public Builder setBackButton(View.OnClickListener l) {
            // The back icon is resolved now for assembly and again by the decorator on each theme
            // pass, so a theme change reaches an existing back button through invalidate().
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            itemHolder.config.type = TYPE_BACK;
            itemHolder.config.icon = ThemeUtil.getTitleBarBackIcon();
            itemHolder.config.clickListener = l;
            itemHolder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.iconView)) {
                        holder.iconView.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
                    }
                }
            });
            ensureLeftItems();
            // Replaces any earlier back button, including one with text, because both variants use
            // L_ORDER_BACK.
            itemSet.leftItems.append(L_ORDER_BACK, itemHolder);
            return this;
        }

        /**
         * 返回按钮，返回一个图标和一个文字说明
         *
         * @param stringId 文字说明字符串Id
         * @param l        点击回调
         * @return builder
         */
        public Builder setBackButton(int stringId, View.OnClickListener l) {
            // Resolves the string and delegates to the text variant, so this also yields an icon
            // plus text item.
            setBackButton(context.getString(stringId), l);
            return this;
        }

        /**
         * 返回按钮，返回一个图标和一个文字说明
         *
         * @param text 文字说明
         * @param l    点击回调
         * @return builder
         */
        public Builder setBackButton(String text, View.OnClickListener l) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            itemHolder.config.type = TYPE_BACK_TEXT;
            itemHolder.config.text = text;
            itemHolder.config.icon = ThemeUtil.getTitleBarBackIcon();
            itemHolder.config.clickListener = l;
            itemHolder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.iconView)) {
                        holder.iconView.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
                    }
                    if (isNotNull(holder.textView)) {
                        holder.textView.setTextColor(ThemeUtil.getTitleBarBackTxtColor());
                    }
                }
            });
            ensureLeftItems();
            itemSet.leftItems.append(L_ORDER_BACK, itemHolder);
            return this;
        }

        /**
         * 设置左侧按钮，只包括文字说明
         *
         * @param stringId 文字说明字符串Id
         * @param l        点击回调
         * @return builder
         */
        public Builder setLeftButton(int stringId, View.OnClickListener l) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            itemHolder.config.type = TYPE_LEFT_BTN;
            // Only the resource id is stored; the text is resolved when the item is assembled, and
            // the theme's left-text colour is applied by the decorator.
            itemHolder.config.strId = stringId;
            itemHolder.config.clickListener = l;
            itemHolder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView)) {
                        holder.textView.setTextColor(ThemeUtil.getTitleBarLeftTxtColor());
                    }
                }
            });
            ensureLeftItems();
            itemSet.leftItems.append(L_ORDER_LEFT_BTN, itemHolder);
            return this;
        }

        /**
         * 设置右侧按钮，只包括文字说明
         *
         * @param text 文字说明
         * @param l    点击回调
         * @return builder
         */
        public Builder setRightButton(String text, View.OnClickListener l) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            itemHolder.config.type = TYPE_RIGHT_BTN;
            itemHolder.config.text = text;
            itemHolder.config.clickListener = l;
            itemHolder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    // Recolours only enabled text, so the grey set by
                    // Header.setRightBtnEnable(false) survives invalidate().
                    if (isNotNull(holder.textView) && holder.textView.isEnabled()) {
                        holder.textView.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                    }
                }
            });
            ensureRightItems();
            // setRightButton and both setRightButtonWithExtraView variants share
            // R_ORDER_RIGHT_BTN, so the last of them called wins.
            itemSet.rightItems.append(R_ORDER_RIGHT_BTN, itemHolder);
            return this;
        }

        public Builder setRightButton(int resId, View.OnClickListener l) {
            // getText(...).toString() drops any styling the string resource carries.
            return setRightButton(context.getText(resId).toString(), l);
        }

        public Builder setRightButtonWithExtraView(String text, View customView, View.OnClickListener l) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            itemHolder.config.type = TYPE_RIGHT_TEXT_WITH_CUSTOM_VIEW;
            itemHolder.config.text = text;
            // The extra view sits next to the text as a 32dp square; it must not have a parent
            // when build() runs.
            itemHolder.config.customView = customView;
            itemHolder.config.clickListener = l;
            itemHolder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView) && holder.textView.isEnabled()) {
                        holder.textView.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                    }
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_RIGHT_BTN, itemHolder);
            return this;
        }

        /**
         * Adds a text item with a colour-keyed drawable on its right. The drawable's bounds span
         * from paddingStart to its minimum width, so paddingStart takes space off its left edge:
         * with a minimum width of 24 and paddingStart 6 the bounds run from 6 to 24.
         */
        public Builder setRightButtonWithExtraView(String text, String colorKey, int paddingStart, View.OnClickListener l) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            itemHolder.config.type = TYPE_RIGHT_TEXT_WITH_RIGHT_DRAWABLE;
            itemHolder.config.text = text;

            Drawable rightDrawable = ThemeUtil.getDrawableSelector(colorKey, colorKey);
            rightDrawable.setBounds(paddingStart, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

            itemHolder.config.icon = rightDrawable;
            itemHolder.config.clickListener = l;

            itemHolder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView)) {
                        holder.textView.setTextColor(ThemeUtil.getTitleBarRightTxtColor());

                        // Builds the drawable again from the same key and bounds on every theme
                        // pass; unlike the plain right-button decorator, it recolours the text
                        // whether or not it is enabled.
                        Drawable rightDrawable = ThemeUtil.getDrawableSelector(colorKey, colorKey);
                        rightDrawable.setBounds(paddingStart, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

                        holder.textView.setCompoundDrawables(null, null, rightDrawable, null);
                    }
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_RIGHT_BTN, itemHolder);
            return this;
        }

        /**
         * 设置左边的标题
         *
         * @param resId 字符串Id
         * @return builder
         */
        public Builder setTitle(int resId) {
            // Resolves the string now, so the title shows whatever that resource held when the
            // builder ran.
            return setTitle(context.getResources().getString(resId));
        }

        /**
         * 设置左边的标题
         *
         * @param title 字符串
         * @return builder
         */
        public Builder setTitle(String title) {
            // A title with no click listener; Config.setText then clears any listener on the text
            // view.
            return setTitle(title, null);
        }

        /**
         * 设置左边的标题
         *
         * @param title 字符串
         * @param l     点击回调
         * @return builder
         */
        public Builder setTitle(String title, View.OnClickListener l) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            itemHolder.config.type = TYPE_TITLE;
            itemHolder.config.text = title;
            itemHolder.config.clickListener = l;
            itemHolder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView)) {
                        holder.textView.setTextColor(ThemeUtil.getTitleTxtColor());
                    }
                }
            });
            ensureLeftItems();
            itemSet.leftItems.append(L_ORDER_TITLE, itemHolder);
            return this;
        }

        /**
         * 设置右边的图标
         *
         * @param iconId 图标
         * @param hasDotMore 是否有 更多小圆点
         * @return builder
         */
        public Builder setIcon(@DrawableRes int iconId, boolean hasDotMore) {
            return setIcon(iconId, hasDotMore, null);
        }

        /**
         * 设置右边的图标
         *
         * @param iconId 图标
         * @param hasDotMore 是否有 更多小圆点
         * @param l     点击回调
         * @return builder
         */
        public Builder setIcon(@DrawableRes int iconId, boolean hasDotMore, View.OnClickListener l) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            // hasDotMore selects the type that adds the three-dot view after the icon.
            itemHolder.config.type = hasDotMore ? TYPE_ICON_MORE : TYPE_ICON;
            itemHolder.config.iconId = iconId;
            itemHolder.config.iconShape = TitleBarIconView.Shape.Circle;
            itemHolder.config.clickListener = l;
            // Only the three-dot view is re-themed; the icon itself keeps the image given here.
            itemHolder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.iconMore)) {
                        holder.iconMore.setImageDrawable(ThemeUtil.getDrawableWithColor("common_dot_more_white_vertical_new",
                                "title_bar_right_icon_color"));
                    }
                }
            });
            ensureRightItems();
            // setIcon and setNormalIcon share R_ORDER_ICON, so the later call replaces the earlier
            // icon.
            itemSet.rightItems.append(R_ORDER_ICON, itemHolder);
            return this;
        }

        /**
         * 设置右边的图标
         *
         * @param icon 图标 Drawable
         * @param hasDotMore 是否有 更多小圆点
         *  @param l     点击回调
         * @return builder
         */
        public Builder setIcon(Drawable icon,boolean hasDotMore, View.OnClickListener l) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            itemHolder.config.type = hasDotMore ? TYPE_ICON_MORE : TYPE_ICON;
            itemHolder.config.icon = icon;
            itemHolder.config.iconShape = TitleBarIconView.Shape.Circle;
            itemHolder.config.clickListener = l;
            itemHolder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.iconMore)) {
                        holder.iconMore.setImageDrawable(ThemeUtil.getDrawableWithColor("common_dot_more_white_vertical_new",
                                "title_bar_right_icon_color"));
                    }
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_ICON, itemHolder);
            return this;
        }

        /**
         * 设置右边的图标
         *
         * @param iconId 图标
         * @param l      点击回调
         * @return builder
         */
        public Builder setNormalIcon(@DrawableRes int iconId, View.OnClickListener l) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            itemHolder.config.type = TYPE_ICON;
            // Tints the resource with the theme's right-icon colour now; the decorator re-tints a
            // fresh copy of the resource on each theme pass. No shape is set here, unlike setIcon.
            itemHolder.config.icon = ThemeUtil.getDrawableWithColor(context.getResources().getDrawable(iconId),
                    ThemeUtil.getTitleBarRightIconColor());
            itemHolder.config.clickListener = l;
            itemHolder.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(context.getResources().getDrawable(iconId),
                            ThemeUtil.getTitleBarRightIconColor()));
                }
            });
            ensureRightItems();
            itemSet.rightItems.append(R_ORDER_ICON, itemHolder);
            return this;
        }

        /**
         * 设置右边的图标（不再生效）
         *
         * @param url 图标地址
         */
        @Deprecated
        public void setIcon(String url) {

        }


        /**
         * 设置中间的标题
         *
         * @param text 标题内容
         * @return builder
         */
        public Builder setMiddleTitle(CharSequence text) {
            // Replaces any earlier middle title. It gets no click listener and is assembled into
            // the middle area after the side items.
            itemSet.middleTitleItem = new TextIconItemHolder();
            itemSet.middleTitleItem.config.type = TYPE_MIDDLE_TITLE;
            itemSet.middleTitleItem.config.text = text;

            itemSet.middleTitleItem.setThemeDecor(new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    if (isNotNull(holder.textView)) {
                        holder.textView.setTextColor(ThemeUtil.getTitleTxtColor());
                    }
                }
            });
            return this;
        }

        /**
         * The add* shortcuts return void rather than the Builder, so they cannot be chained. Left
         * items may take only a right triangle and right items only a left triangle, so the
         * indicator sits on the side facing the middle of the bar.
         */
        public void addLeftIcon(int order, final Drawable icon, TitleBarIconView.Shape shape,
                                View.OnClickListener clickListener) {
            addLeftItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    // The drawable passed in is captured and re-tinted with the left-icon colour
                    // on every theme pass, which is how these icons follow a theme change.
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_left_icon_color"));
                }
            }, icon, shape, false, false);
        }

        public void addLeftIconWithBadge(int order, final Drawable icon, TitleBarIconView.Shape shape,
                                         View.OnClickListener clickListener) {
            addLeftItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_left_icon_color"));
                }
            }, icon, shape, true, false);
        }

        public void addLeftIconWithTriangle(int order, final Drawable icon, TitleBarIconView.Shape shape,
                                            View.OnClickListener clickListener) {
            addLeftItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_left_icon_color"));
                }
            }, icon, shape, false, true);
        }

        public void addLeftIconWithBadgeAndTriangle(int order, final Drawable icon, TitleBarIconView.Shape shape,
                                                    View.OnClickListener clickListener) {
            addLeftItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_left_icon_color"));
                }
            }, icon, shape, true, true);
        }

        /**
         * Text shortcuts pass the badge flag as a text badge; the icon shortcuts pass it as an
         * icon badge.
         */
        public void addLeftText(int order, CharSequence text, View.OnClickListener clickListener) {
            addLeftItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarLeftTxtColor());
                }
            }, text, false, false);
        }

        public void addLeftTextWithBadge(int order, CharSequence text, View.OnClickListener clickListener) {
            addLeftItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarLeftTxtColor());
                }
            }, text, true, false);
        }

        public void addLeftTextWithTriangle(int order, CharSequence text, View.OnClickListener clickListener) {
            addLeftItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarLeftTxtColor());
                }
            }, text, false, true);
        }

        public void addLeftTextWithBadgeAndTriangle(int order, CharSequence text, View.OnClickListener clickListener) {
            addLeftItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarLeftTxtColor());
                }
            }, text, true, true);
        }

        public void addRightIcon(int order, final Drawable icon, TitleBarIconView.Shape shape,
                                 View.OnClickListener clickListener) {
            addRightItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_right_icon_color"));
                }
            }, icon, shape, false, false);
        }

        public void addRightIconWithBadge(int order, final Drawable icon, TitleBarIconView.Shape shape,
                                          View.OnClickListener clickListener) {
            addRightItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_right_icon_color"));
                }
            }, icon, shape, true, false);
        }

        public void addRightIconWithTriangle(int order, final Drawable icon, TitleBarIconView.Shape shape,
                                             View.OnClickListener clickListener) {
            addRightItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_right_icon_color"));
                }
            }, icon, shape, false, true);
        }

        public void addRightIconWithBadgeAndTriangle(int order, final Drawable icon, TitleBarIconView.Shape shape,
                                                     View.OnClickListener clickListener) {
            addRightItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setIcon(ThemeUtil.getDrawableWithColor(icon, "title_bar_right_icon_color"));
                }
            }, icon, shape, true, true);
        }

        public void addRightText(int order, CharSequence text, View.OnClickListener clickListener) {
            addRightItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                }
            }, text, false, false);
        }

        public void addRightTextWithBadge(int order, CharSequence text, View.OnClickListener clickListener) {
            addRightItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                }
            }, text, true, false);
        }

        public void addRightTextWithTriangle(int order, CharSequence text, View.OnClickListener clickListener) {
            addRightItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                }
            }, text, false, true);
        }

        public void addRightTextWithBadgeAndTriangle(int order, CharSequence text, View.OnClickListener clickListener) {
            addRightItem(order, clickListener, new ItemDecor<TextIconItemHolder>() {
                @Override
                public void decorate(TextIconItemHolder holder) {
                    holder.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
                }
            }, text, true, true);
        }

        /**
         * Shorter overloads fill the full form: an icon item gets an icon badge, no text, and at
         * most a right triangle. They pass null for the unused text or icon, and the full form
         * reads a null as absent through hasIcon and hasText.
         */
        public Builder addLeftItem(int order,
                                   View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor,
                                   Drawable icon, TitleBarIconView.Shape shape,
                                   boolean hasBadge, boolean hasRightTriangle) {
            return addLeftItem(order, clickListener, themeDecor,
                    icon, null, shape,
                    hasBadge, false,
                    false, hasRightTriangle);
        }

        public Builder addLeftItem(int order,
                                   View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor,
                                   @DrawableRes int iconId, TitleBarIconView.Shape shape,
                                   boolean hasBadge, boolean hasRightTriangle) {
            return addLeftItem(order, clickListener, themeDecor,
                    iconId, null, shape,
                    hasBadge, false,
                    false, hasRightTriangle);
        }

        public Builder addLeftItem(int order,
                                   View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor,
                                   CharSequence text, boolean hasBadge, boolean hasRightTriangle) {
            // The leading null goes to the Drawable-and-text overload, because null cannot bind to
            // an int icon id.
            return addLeftItem(order, clickListener, themeDecor,
                    null, text, null,
                    false, hasBadge,
                    false, hasRightTriangle);
        }

        public Builder addLeftItem(int order,
                                   View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor,
                                   @StringRes int strId, boolean hasBadge, boolean hasRightTriangle) {
            return addLeftItem(order, clickListener, themeDecor,
                    null, strId, null,
                    false, hasBadge,
                    false, hasRightTriangle);
        }

        public Builder addLeftItem(int order,
                                   View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor,
                                   Drawable icon, CharSequence text, TitleBarIconView.Shape shape,
                                   boolean hasIconBadge, boolean hasTextBadge,
                                   boolean hasLeftTriangle, boolean hasRightTriangle) {
            // Stores a custom item; assemble adds only the parts that are present. Using an order
            // that is already taken, such as L_ORDER_TITLE, replaces that item.
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            TextIconItemHolder.Config config = itemHolder.config;
            config.type = TYPE_CUSTOM_ITEM;

            config.icon = icon;
            config.text = text;

            config.iconShape = shape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;

            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;

            config.clickListener = clickListener;

            // The decorator passed in runs right after assembly and on each invalidate(); passing
            // null leaves the item unthemed.
            itemHolder.setThemeDecor(themeDecor);
            ensureLeftItems();
            itemSet.leftItems.append(order, itemHolder);
            return this;
        }

        public Builder addLeftItem(int order,
                                   View.OnClickListener clickListener,
                                   final ItemDecor<TextIconItemHolder> themeDecor,
                                   @DrawableRes int iconId, CharSequence text, TitleBarIconView.Shape shape,
                                   boolean hasIconBadge, boolean hasTextBadge,
                                   boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            TextIconItemHolder.Config config = itemHolder.config;
            config.type = TYPE_CUSTOM_ITEM;

            config.iconId = iconId;
            config.text = text;

            config.iconShape = shape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;

            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;

            config.clickListener = clickListener;

            itemHolder.setThemeDecor(themeDecor);
            ensureLeftItems();
            itemSet.leftItems.append(order, itemHolder);
            return this;
        }

        public Builder addLeftItem(int order,
                                   View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor,
                                   Drawable icon, @StringRes int strId, TitleBarIconView.Shape shape,
                                   boolean hasIconBadge, boolean hasTextBadge,
                                   boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            TextIconItemHolder.Config config = itemHolder.config;
            config.type = TYPE_CUSTOM_ITEM;

            config.icon = icon;
            config.strId = strId;

            config.iconShape = shape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;

            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;

            config.clickListener = clickListener;

            itemHolder.setThemeDecor(themeDecor);
            ensureLeftItems();
            itemSet.leftItems.append(order, itemHolder);
            return this;
        }

        public Builder addLeftItem(int order, View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor, @DrawableRes int iconId,
                                   @StringRes int strId, TitleBarIconView.Shape iconShape,
                                   boolean hasIconBadge, boolean hasTextBadge,
                                   boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            TextIconItemHolder.Config config = itemHolder.config;
            config.type = TYPE_CUSTOM_ITEM;

            config.iconId = iconId;
            config.strId = strId;

            config.iconShape = iconShape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;

            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;

            config.clickListener = clickListener;

            itemHolder.setThemeDecor(themeDecor);
            ensureLeftItems();
            itemSet.leftItems.append(order, itemHolder);
            return this;
        }

        /**
         * On the right the badge flag again means an icon badge, and the only triangle allowed is
         * the left one.
         */
        public Builder addRightItem(int order,
                                    View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor,
                                    Drawable icon, TitleBarIconView.Shape shape,
                                    boolean hasBadge, boolean hasLeftTriangle) {
            return addRightItem(order, clickListener, themeDecor,
                    icon, null, shape,
                    hasBadge, false,
                    hasLeftTriangle, false);
        }

        public Builder addRightItem(int order,
                                    View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor,
                                    @DrawableRes int iconId, TitleBarIconView.Shape shape,
                                    boolean hasBadge, boolean hasLeftTriangle) {
            return addRightItem(order, clickListener, themeDecor,
                    iconId, null, shape,
                    hasBadge, false,
                    hasLeftTriangle, false);
        }

        public Builder addRightItem(int order,
                                    View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor,
                                    CharSequence text, boolean hasBadge, boolean hasLeftTriangle) {
            return addRightItem(order, clickListener, themeDecor,
                    null, text, null,
                    false, hasBadge,
                    hasLeftTriangle, false);
        }

        public Builder addRightItem(int order,
                                    View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor,
                                    @StringRes int strId, boolean hasBadge, boolean hasLeftTriangle) {
            return addRightItem(order, clickListener, themeDecor,
                    null, strId, null,
                    false, hasBadge,
                    hasLeftTriangle, false);
        }

        /**
         * Same as the left full form except the item goes into rightItems, where higher keys are
         * placed first.
         */
        public Builder addRightItem(int order,
                                    View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor,
                                    Drawable icon, CharSequence text, TitleBarIconView.Shape shape,
                                    boolean hasIconBadge, boolean hasTextBadge,
                                    boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            TextIconItemHolder.Config config = itemHolder.config;
            config.type = TYPE_CUSTOM_ITEM;

            config.icon = icon;
            config.text = text;

            config.iconShape = shape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;

            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;

            config.clickListener = clickListener;

            itemHolder.setThemeDecor(themeDecor);
            ensureRightItems();
            itemSet.rightItems.append(order, itemHolder);
            return this;
        }

        public Builder addRightItem(int order,
                                    View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor,
                                    @DrawableRes int iconId, CharSequence text, TitleBarIconView.Shape shape,
                                    boolean hasIconBadge, boolean hasTextBadge,
                                    boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            TextIconItemHolder.Config config = itemHolder.config;
            config.type = TYPE_CUSTOM_ITEM;

            config.iconId = iconId;
            config.text = text;

            config.iconShape = shape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;

            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;

            config.clickListener = clickListener;

            itemHolder.setThemeDecor(themeDecor);
            ensureRightItems();
            itemSet.rightItems.append(order, itemHolder);
            return this;
        }

        public Builder addRightItem(int order,
                                    View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor,
                                    Drawable icon, @StringRes int strId, TitleBarIconView.Shape shape,
                                    boolean hasIconBadge, boolean hasTextBadge,
                                    boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            TextIconItemHolder.Config config = itemHolder.config;
            config.type = TYPE_CUSTOM_ITEM;

            config.icon = icon;
            config.strId = strId;

            config.iconShape = shape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;

            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;

            config.clickListener = clickListener;

            itemHolder.setThemeDecor(themeDecor);
            ensureRightItems();
            itemSet.rightItems.append(order, itemHolder);
            return this;
        }

        public Builder addRightItem(int order, View.OnClickListener clickListener, final ItemDecor<TextIconItemHolder> themeDecor, @DrawableRes int iconId,
                                    @StringRes int strId, TitleBarIconView.Shape iconShape,
                                    boolean hasIconBadge, boolean hasTextBadge,
                                    boolean hasLeftTriangle, boolean hasRightTriangle) {
            TextIconItemHolder itemHolder = new TextIconItemHolder();
            TextIconItemHolder.Config config = itemHolder.config;
            config.type = TYPE_CUSTOM_ITEM;

            config.iconId = iconId;
            config.strId = strId;

            config.iconShape = iconShape;
            config.hasIconBadge = hasIconBadge;
            config.hasTextBadge = hasTextBadge;

            config.hasLeftTriangle = hasLeftTriangle;
            config.hasRightTriangle = hasRightTriangle;

            config.clickListener = clickListener;

            itemHolder.setThemeDecor(themeDecor);
            ensureRightItems();
            itemSet.rightItems.append(order, itemHolder);
            return this;
        }

        /**
         * A search box without a clear callback; the clear button still empties the field.
         */
        public Builder setSearch(int order, CharSequence hint, boolean enable, boolean hasVoice,
                                 TextView.OnEditorActionListener actionListener, TextWatcher watcher,
                                 View.OnClickListener searchListener, View.OnClickListener voiceListener) {
            return setSearch(order, hint, enable, hasVoice, actionListener, watcher, searchListener, voiceListener, null);
        }

        public Builder setSearch(int order, CharSequence hint, boolean enable, boolean hasVoice,
                                 TextView.OnEditorActionListener actionListener, TextWatcher watcher,
                                 View.OnClickListener searchListener, View.OnClickListener voiceListener, View.OnClickListener clearListener) {
            // This path leaves editTextLengthFilter null, so no length filter is applied; callers
            // needing one pass a SearchConfig instead.
            SearchConfig searchConfig = new SearchConfig();
            searchConfig.order = order;
            searchConfig.hint = hint;
            searchConfig.enableInput = enable;
            searchConfig.hasVoice = hasVoice;
            searchConfig.actionListener = actionListener;
            searchConfig.watcher = watcher;
            searchConfig.searchListener = searchListener;
            searchConfig.voiceListener = voiceListener;
            searchConfig.clearListener = clearListener;
            return setSearch(searchConfig);
        }

        /**
         * Copies the SearchConfig fields, so later changes to that object have no effect. The box
         * always goes into the left items under searchConfig.order; if that is the highest left
         * key and there is exactly one right item, that item gets the fixed 48dp width.
         */
        public Builder setSearch(SearchConfig searchConfig) {
            SearchItemHolder itemHolder = new SearchItemHolder();
            itemHolder.config.hintText = searchConfig.hint;
            itemHolder.config.enableInput = searchConfig.enableInput;
            itemHolder.config.hasVoice = searchConfig.hasVoice;
            itemHolder.config.actionListener = searchConfig.actionListener;
            itemHolder.config.watcher = searchConfig.watcher;
            itemHolder.config.searchListener = searchConfig.searchListener;
            itemHolder.config.voiceListener = searchConfig.voiceListener;
            itemHolder.config.clearListener = searchConfig.clearListener;
            itemHolder.config.editTextLengthFilter = searchConfig.editTextLengthFilter;
            itemHolder.setThemeDecor(new ItemDecor<SearchItemHolder>() {
                @Override
                public void decorate(SearchItemHolder holder) {
                    if (isNotNull(holder.inputView)) {
                        holder.inputView.setTextColor(ThemeUtil.getColor("title_bar_txt_color"));
                        holder.inputView.setHintTextColor(ThemeUtil.getColor("header_search_hint_text_color"));

                        // Requires the search layout to give the input a left compound drawable
                        // and the voice button a drawable, since index 0 and getDrawable() are
                        // used directly.
                        holder.inputView.getCompoundDrawables()[0].
                                setColorFilter(ThemeUtil.getIconColorFilter("header_search_left_icon_color"));

                        holder.underLine.setBackgroundColor(ThemeUtil.getColor("header_search_bottom_line"));
                        holder.voiceBtn.getDrawable().setColorFilter(ThemeUtil.getIconColorFilter("header_search_voice_icon_color"));
                    }
                }
            });
            ensureLeftItems();
            itemSet.leftItems.append(searchConfig.order, itemHolder);
            return this;
        }

        public Builder setSearch(int order, @StringRes int hint, boolean enable, boolean hasVoice,
                                 TextView.OnEditorActionListener actionListener, TextWatcher watcher,
                                 View.OnClickListener searchListener, View.OnClickListener voiceListener) {
            // Resolves the hint resource and delegates to the CharSequence form.
            return setSearch(order, context.getString(hint), enable, hasVoice, actionListener, watcher, searchListener, voiceListener);
        }

        public Builder setSearch(int order, @StringRes int hint, boolean enable, boolean hasVoice,
                                 TextView.OnEditorActionListener actionListener, TextWatcher watcher,
                                 View.OnClickListener searchListener, View.OnClickListener voiceListener, View.OnClickListener clearListener) {
            return setSearch(order, context.getString(hint), enable, hasVoice, actionListener, watcher, searchListener, voiceListener, clearListener);
        }

        /**
         * Each call constructs a Header that assembles into the container at once. Headers built
         * from one Builder share the same ItemSet, so a second build() puts new views into the
         * holders the first Header also uses.
         */
        public Header build() {
            return new Header(this);
        }
    }

    /**
     * Plain settings object for Builder.setSearch. order is the key in the left items, and
     * editTextLengthFilter is optional; when null the field keeps its own filters.
     */
    public static class SearchConfig {
        public int order;

        public CharSequence hint;

        public boolean enableInput;
        public boolean hasVoice;

        public TextView.OnEditorActionListener actionListener;
        public TextWatcher watcher;
        public EditTextLengthFilter editTextLengthFilter;

        public View.OnClickListener searchListener;
        public View.OnClickListener voiceListener;
        public View.OnClickListener clearListener;
    }
}
