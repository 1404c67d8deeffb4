/*
 * Shows a horizontally scrolling row of text tabs with single selection. newTab takes a Tab from a
 * shared pool and gives it a pooled TabView, then addTab puts that view at the end of the inner
 * row and appends the Tab to the list. A click on a TabView goes through its Tab back to
 * selectTab, which switches the selected state of the old and new views and notifies listeners.
 * The index passed to setSelectTab only matters for tabs added afterwards, so call it before
 * adding the tab at that index. The inner row paints a red rectangle over its children.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pools;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.common.R;

import java.util.ArrayList;
import java.util.List;

public class TitleBarTabView extends HorizontalScrollView {

    /**
     * Shared by every instance and synchronized, holding up to 16 Tabs; acquire returns null when
     * it is empty, so newTab falls back to a new Tab.
     */
    private static final Pools.Pool<Tab> sTabPool = new Pools.SynchronizedPool<>(16);
    /**
     * Unsynchronized pool of up to 12 TabViews, also shared by every instance; createTabView makes
     * a new view when acquire returns null.
     */
    private static final Pools.Pool<TabView> sTabViewPool = new Pools.SimplePool<>(12);

    /**
     * Tabs in the order they were added; addTab appends here and to innerLayout, so an index in
     * this list matches the child index in the row.
     */
    private List<Tab> tabList = new ArrayList<>();
    /**
     * Created by the first addOnTabSelectedListener call; while it is null, every dispatch method
     * returns early.
     */
    private List<OnTabSelectedListener> listeners;
    /**
     * Defaults to 0, so the first tab added becomes selectedTab unless setSelectTab was called
     * earlier.
     */
    private int selectedPos;
    private Tab selectedTab;
    private InnerLayout innerLayout;

    public TitleBarTabView(@NonNull Context context) {
        this(context, null);
    }

    public TitleBarTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // HorizontalScrollView takes a single direct child, so all tab views go into this row; its
        // width wraps its content so it can grow wider than the viewport and scroll.
        innerLayout = new InnerLayout(context);
        addView(innerLayout, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Needs a Tab from newTab, whose tabView is already set; a plain Tab has no view to add.
     */
    public void addTab(@NonNull Tab tab) {
        addTabView(tab);
        tabList.add(tab);
        // size - 1 is the new tab's index: with selectedPos 2, only the third addTab stores its
        // tab, and the tab's view is not marked selected here.
        if (tabList.size() - 1 == selectedPos) {
            selectedTab = tab;
        }
    }

    @NonNull
    public Tab newTab() {
        Tab tab = sTabPool.acquire();
        if (tab == null) {
            tab = new Tab();
        }
        // This link lets Tab.select route a click back to this view's selectTab.
        tab.parent = this;
        tab.tabView = createTabView(tab);
        return tab;
    }

    /**
     * Only stores the index: it doesn't change an existing selection or notify listeners, and
     * values outside the list are kept as given, so then no later addTab matches.
     */
    public void setSelectTab(int position) {
        selectedPos = position;
    }

    /**
     * Clamps into [0, size - 1]: with 3 tabs, 5 becomes 2 and -1 becomes 0; an empty list leaves
     * the value alone.
     */
    private void correctSelectPosition() {
        if (tabList.isEmpty()) {
            return;
        }
        if (selectedPos < 0) {
            selectedPos = 0;
        } else if (selectedPos > tabList.size() - 1) {
            selectedPos = tabList.size() - 1;
        }
    }

    private void addTabView(@NonNull Tab tab) {
        TabView tabView = tab.tabView;
        innerLayout.addView(tabView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @NonNull
    private TabView createTabView(@NonNull Tab tab) {
        // setTab refreshes the text only when the view was bound to a different tab.
        TabView tabView = sTabViewPool.acquire();
        if (tabView == null) {
            tabView = new TabView(getContext());
        }
        tabView.setTab(tab);
        return tabView;
    }

    /**
     * Reached from a TabView click; listeners get onTabUnselected for the old tab before
     * onTabSelected for the new one.
     */
    private void selectTab(@NonNull Tab tab) {
        if (selectedTab == tab) {
            dispatchTabReselected(selectedTab);
        } else {
            // selectedTab is set only when a tab was added at the index held in selectedPos, so
            // it may still be null here.
            if (selectedTab != null) {
                selectedTab.tabView.setSelected(false);
                dispatchTabUnselected(selectedTab);
            }

            selectedTab = tab;
            selectedTab.tabView.setSelected(true);
            dispatchTabSelected(selectedTab);
        }
    }

    private void dispatchTabSelected(@NonNull Tab tab) {
        if (listeners == null) {
            return;
        }
        // Listeners are called in the order they were added.
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
    }

    private void dispatchTabUnselected(@NonNull Tab tab) {
        if (listeners == null) {
            return;
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabUnselected(tab);
        }
    }

    private void dispatchTabReselected(@NonNull Tab tab) {
        if (listeners == null) {
            return;
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabReselected(tab);
        }
    }

    public void addOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // contains uses equals, so a listener registered twice is still called once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        if (listeners != null) {
            // Removing a listener that was never added, or before any was added, changes nothing.
            listeners.remove(listener);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private TitleBarTabView parent;
        private TabView tabView;
        private CharSequence text;

        @NonNull
        public Tab setText(@NonNull CharSequence text) {
            // Returns the tab so calls can be chained.
            this.text = text;
            updateView();
            return this;
        }

        private void select() {
            parent.selectTab(this);
        }

        /**
         * tabView is null until newTab assigns it, so text set before that only shows up later
         * through setTab.
         */
        private void updateView() {
            if (tabView != null) {
                tabView.update();
            }
        }

    }

    private static final class TabView extends LinearLayout {

        private Tab tab;
        private TextView textView;

        public TabView(@NonNull Context context) {
            super(context);
            setOrientation(VERTICAL);
            setBackgroundColor(Color.YELLOW);
            setGravity(Gravity.CENTER_VERTICAL);
            // Clickable makes a tap reach performClick, which starts the selection path.
            setClickable(true);
        }

        @Override
        public boolean performClick() {
            // super runs first, so an OnClickListener on the view fires before the selection
            // changes and its listeners run.
            boolean handle = super.performClick();
            if (tab != null) {
                tab.select();
            }
            return handle;
        }

        @SuppressWarnings("WeakerAccess")
        public void setTab(@Nullable Tab tab) {
            // Rebinding the same tab is a no-op; null unbinds it and hides the text.
            if (this.tab != tab) {
                this.tab = tab;
                update();
            }
        }

        private void update() {
            // Inflated once, without attaching, then added, so the view holds exactly one
            // TextView; later calls only refresh the text.
            if (textView == null) {
                textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_bar_tab_text_view, this, false);
                addView(textView);
            }
            updateText(textView);
        }

        private void updateText(@NonNull TextView textView) {
            CharSequence text = tab == null ? null : tab.text;
            // With no tab or no text, the TextView is GONE and takes no space.
            if (text == null) {
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
                textView.setText(text);
            }
        }

    }

    private static class InnerLayout extends LinearLayout {

        private int indicatorLeft = -1;
        private int indicatorRight = -1;
        private int selectedPos;
        private Paint indicatorPaint;

        public InnerLayout(@NonNull Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // Anti-aliased red paint used by draw for the indicator rectangle.
            indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            indicatorPaint.setColor(Color.RED);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
        }

        @Override
        public void draw(Canvas canvas) {
            // Indicator is drawn at a fixed position
            super.draw(canvas);
            // Drawn after super.draw, so the rectangle sits over the tab views; its coordinates
            // are raw pixels, 80 wide and 20 tall, whatever the screen density.
            canvas.drawRect(20, 20, 100, 40, indicatorPaint);
        }
    }

}
