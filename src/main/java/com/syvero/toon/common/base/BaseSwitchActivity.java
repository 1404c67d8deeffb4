/*
 * Builds a bottom-tab screen in which each tab owns a fragment that is created when first needed
 * and shown inside one frame container. Subclasses fill the tab list in initFragment during
 * onCreate, and the buttons are then laid out in a row. Each start, new intent or tab click goes
 * through switchFragment, which hides the current fragment and either shows the chosen one or adds
 * it for the first time, in a single transaction. The chosen tab is kept in the static
 * DEFAULT_INDEX, shared by every instance in the process, and isShow tells a first selection apart
 * from a repeated tap on the same tab. Tab badges and a loading dialog are also offered.
 */
package com.syvero.toon.common.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.common.R;
import com.syvero.toon.common.configserver.ConfigControlUtil;
import com.syvero.toon.common.ui.view.DragBubbleView;
import com.syvero.toon.common.ui.view.dialog.view.IssLoadingDialog;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseSwitchActivity extends PermissionActivity {
    public static final String HIDEVIEW = "hideView";
    public static final String REFRESH = "refresh";
    /**
     * Intent extra naming the tab to open when the activity receives a new intent; when it is
     * absent, the current tab is kept.
     */
    public static final String EXTRA_TAB_INDEX = "tab_index";
    public RelativeLayout mRelativeLayout;

    public LinearLayout mSwitchLayout;

    public FrameLayout mFrameLayout;

    /**
     * Checked on each resume on API levels above 22, and requested at most once per activity
     * instance.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * Filled by the subclass in initFragment; a tab's position in this list is what switchFragment
     * and onNewIntent use to look it up.
     */
    public List<TabSwitch> mTabSwitch = new ArrayList<>();

    public BaseFragment mCurrentFragment;

    /**
     * Positions of tabs whose fragment has already been added to the container, so later
     * selections show that fragment rather than adding it a second time.
     */
    public List<Integer> mCurrentList = Collections.synchronizedList(new ArrayList<Integer>());
    /**
     * Static, so the last selected tab outlives this instance and, through the default
     * setInitIndex, becomes the starting tab of the next instance in the same process.
     */
    public static int DEFAULT_INDEX = 0;
    private IssLoadingDialog issLoadingDialog;
    private boolean cancelAble = true;
    public boolean hasRequest = false;
    public boolean hasDialog = false;
    /**
     * Cleared on each start and new intent; switchFragment sets it after the current tab is
     * selected once, so only later selections of that same tab trigger onTabClickAgain.
     */
    public boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopPlaceholderVisibility(View.GONE);
        setTopOverlayVisibility(View.GONE);
        // Read before the layout and tabs exist, so that the first switchFragment call in onStart
        // opens the tab the subclass chose.
        DEFAULT_INDEX = setInitIndex();
        setContentView(R.layout.activity_fragment_switch_parent);

        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_activity_fragment_switch);
        mSwitchLayout = (LinearLayout) mRelativeLayout.findViewById(R.id.ll_activity_fragment_switch);
        mFrameLayout = (FrameLayout) mRelativeLayout.findViewById(R.id.fl_activity_fragment_switch);
        // Must run before initTabView, which adds one button for each entry already in mTabSwitch;
        // an empty list gives an empty tab bar.
        initFragment(mTabSwitch);
        setCustomViewPagerMarginBottom();
        initTabView();
    }

    /**
     * Every button gets width 0 and weight 1 from one shared LayoutParams, so the tabs split the
     * row equally; with four tabs, each takes a quarter.
     */
    protected void initTabView(){
        int size = mTabSwitch.size();
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        for (int i = 0; i < size; i++) {
            View view = mTabSwitch.get(i).getTabButtonView();
            mSwitchLayout.addView(view, layoutParams);
        }
    }

    /**
     * Subclasses add one TabSwitch per tab here, in display order.
     */
    public abstract void initFragment(List<TabSwitch> mTabSwitch);

    public void setCustomViewPagerMarginBottom() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset so that selecting the already current tab on start counts as a first selection,
        // not a repeated tap.
        isShow = false;
        switchFragment(DEFAULT_INDEX);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Falls back to the current tab; because isShow is reset, a new intent aimed at the
            // current tab calls onTabClick but not onTabClickAgain.
            int tabid = intent.getIntExtra(EXTRA_TAB_INDEX, DEFAULT_INDEX);
            isShow = false;
            switchFragment(tabid);
            // The intent is forwarded only after the switch, so the target fragment already exists
            // and is shown when it handles the intent.
            mTabSwitch.get(tabid).getTabSwitchFragment().onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContextUtils.pushActivity(this);
        // Runtime permissions apply from API 23 on; hasRequest stops the request from repeating on
        // every resume, even after a denial.
        if (Build.VERSION.SDK_INT > 22) {
            if (!PermissionsMgr.getInstance().hasAllPermissions(this, permissions) && !hasRequest) {
                requestPermissions(permissions);
                hasRequest = true;
                hasDialog = false;
            }
        }
    }

    /**
     * Hook returning the tab to open first; the default returns the static DEFAULT_INDEX, which is
     * 0 until some tab has been selected.
     */
    public int setInitIndex() {
        return DEFAULT_INDEX;
    }

    protected abstract void onRefreshCorner(int tabId, long name);

    /**
     * Hook called after a switch has committed its transaction; it is not called when the tab
     * yields no fragment.
     */
    protected void switchFragmentChanged(){

    }

    public void childViewCanDo(String key, Object object) {}


    /**
     * 子类可重写该方法，定制自己的tabTiew
     *
     * @param tabIndex index
     * @return View
     */
    protected View getCustomTabView(int tabIndex) {
        return null;
    }

    /**
     * Holds one tab: its button view, built once, and its fragment, created on first use; clicking
     * the button switches to this tab's mIndex.
     */
    public final class TabSwitch implements View.OnClickListener {

        private int mIconResId = 0;
        private int mTextResId = 0;
        private Drawable mIconDrawable = null;
        private View mTabView;
        private int mIndex;
        private BaseFragment mFragment;
        private Class<? extends BaseFragment> mClass;
        private String text;
        private TextView iconTextView;
        private ImageView iconImageView;
        private ImageView iconImageViewBg;
        private DragBubbleView.DragBubbleViewListener mDragBubbleViewListener;

        public void setDragBubbleViewListener(DragBubbleView.DragBubbleViewListener dragBubbleViewListener) {
            this.mDragBubbleViewListener = dragBubbleViewListener;
        }

        /**
         * The first int is stored as the text resource, used only when text is empty, and the icon
         * comes from iconDrawable.
         */
        public TabSwitch(int iconResId, String text, Drawable iconDrawable, int index, Class<? extends BaseFragment> cl) {
            mTextResId = iconResId;
            mIconDrawable = iconDrawable;
            mClass = cl;
            this.mIndex = index;
            this.text = text;
        }

        public TabSwitch(int iconResId, Drawable iconDrawable, int index, Class<? extends BaseFragment> cl) {
            this(iconResId, null, iconDrawable, index, cl);
        }

        /**
         * Builds the view on the first call only: a subclass view from getCustomTabView wins,
         * otherwise the default layout is inflated and filled. In that layout an icon resource
         * takes precedence over the drawable, and non-empty text takes precedence over the text
         * resource. The click listener is attached once either way, and later calls return the
         * same view.
         */
        public View getTabButtonView() {
            if (mTabView == null) {
                View v = getCustomTabView(this.mIndex);
                if (v == null) {
                    mTabView = View.inflate(getApplicationContext(), R.layout.home_tab_layout, null);
                    iconImageView = (ImageView) mTabView.findViewById(R.id.main_tab_icon);
                    iconTextView = (TextView) mTabView.findViewById(R.id.main_tab_text);
                    if (mIconResId != 0) {
                        iconImageView.setImageResource(mIconResId);
                    } else {
                        if (mIconDrawable != null) {
                            iconImageView.setImageDrawable(mIconDrawable);
                        }
                    }
                    if(!TextUtils.isEmpty(text)){
                        iconTextView.setText(text);
                    }else{
                        iconTextView.setText(mTextResId);
                    }
                    iconTextView.setTextColor(ThemeUtil.getTabTextSelector());
                } else {
                    mTabView = v;
                }
                mTabView.setOnClickListener(this);
            }
            if (iconImageViewBg != null) {
                if (mIndex != 2) {
                    iconImageViewBg.setVisibility(View.GONE);
                } else {
                    iconImageViewBg.setVisibility(View.VISIBLE);
                }
            }
            return mTabView;
        }

        /**
         * Tries a ready-made instance from SpecialStartActivitiesUtil first, then the public
         * no-argument constructor through reflection. The result is cached; if construction
         * throws, null is returned and nothing is cached, so the next call tries again. A tab
         * built with a null class always yields null.
         */
        public BaseFragment getTabSwitchFragment() {
            if (mFragment == null) {
                if (mClass != null) {
                    Object obj = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(mClass);
                    if (obj != null) {
                        mFragment = (BaseFragment) obj;
                    } else {
                        try {
                            @SuppressWarnings("rawtypes") Constructor cons = mClass.getConstructor();
                            mFragment = (BaseFragment) cons.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
            }
            return mFragment;
        }

        @Override
        public void onClick(View v) {
            switchFragment(this.mIndex);
        }

        /**
         * 设置底部Tab是否有角标（有变化的）
         */
        public void setIndicator(final boolean addIndicator) {
            // Posted to the UI thread so callers on any thread can update the badge; the view is
            // built first if the tab bar has not yet asked for it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTabView == null)
                        getTabButtonView();
                    final View indicator = mTabView.findViewById(R.id.main_tab_indicator);
                    final DragBubbleView cornerTv = (DragBubbleView) mTabView.findViewById(R.id.main_tab_corner);
                    // The dot and the number bubble are exclusive, so setting the dot always hides
                    // the number.
                    if (cornerTv != null) {
                        cornerTv.setVisibility(View.GONE);
                    }
                    indicator.setVisibility(addIndicator ? View.VISIBLE : View.GONE);
                }
            });
        }

        public ImageView getIconImageView() {
            return iconImageView;
        }

        public TextView getIconTextView() {
            return iconTextView;
        }

        public void setIconImageView(ImageView iconImageView) {
            this.iconImageView = iconImageView;
        }

        public void setIconTextView(TextView iconTextView) {
            this.iconTextView = iconTextView;
        }

        /**
         * 设置tab的角标，分别有以下三种：
         *
         * @param cornerNum 如果小于等于0，不显示角标
         *                  如果在1到99之间，则显示当前的个数
         *                  如果大于99，则显示99+
         */
        @SuppressLint("SetTextI18n")
        public void setCornerNum(final long cornerNum) {
            // Worked cases: 5 shows the bubble with "5", 150 shows "99+", and 0 or a negative
            // value hides the bubble but leaves its old text in place. The dot is hidden in every
            // case, and any stored drag listener is attached to the bubble first.
            runOnUiThread(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    if (mTabView == null)
                        getTabButtonView();
                    final View indicator = mTabView.findViewById(R.id.main_tab_indicator);
                    final DragBubbleView cornerTv = (DragBubbleView) mTabView.findViewById(R.id.main_tab_corner);
                    if (mDragBubbleViewListener != null) {
                        cornerTv.setDragBubbleViewListener(mDragBubbleViewListener);
                    }
                    if (indicator != null) {
                        indicator.setVisibility(View.GONE);
                    }
                    cornerTv.setVisibility(cornerNum > 0 ? View.VISIBLE : View.GONE);
                    if (0 < cornerNum && cornerNum <= 99) {
                        cornerTv.setMsg(cornerNum + "");
                    } else if (cornerNum > 99) {
                        cornerTv.setMsg("99+");
                    }
                }
            });
        }
    }

    /**
     * Selecting the tab already shown skips the transaction: onTabClick runs, and onTabClickAgain
     * runs too when isShow is already true. For example, after a start that showed tab 0, tapping
     * tab 0 calls both hooks. Tapping tab 2 instead hides tab 0's fragment, shows tab 2's, records
     * 2 in DEFAULT_INDEX and highlights tab 2.
     */
    public void switchFragment(int idx) {
        // Indices past the last tab are ignored.
        if (idx > mTabSwitch.size() - 1) {
            return;
        }
        // On the very first call mCurrentFragment is null, so even the default tab goes through
        // the full transaction below.
        if (idx == DEFAULT_INDEX && mCurrentFragment != null) {
            mCurrentFragment.onTabClick();
            if (mCurrentFragment != null && isShow) {
                mCurrentFragment.onTabClickAgain();
            }
            isShow = true;
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        hideFragment(transaction);
        // If no fragment can be made for the tab, nothing below runs and the transaction is never
        // committed.
        mCurrentFragment = mTabSwitch.get(idx).getTabSwitchFragment();
        if (mCurrentFragment != null) {
            mCurrentFragment.onTabClick();
            mCurrentFragment.onShow();

            DEFAULT_INDEX = idx;
            // Highlighting compares each tab's mIndex with idx, while idx also picks the list
            // position above, so the two must agree for the right button to be selected.
            for (TabSwitch tabSw : mTabSwitch) {
                if (tabSw.mIndex == idx) {
                    tabSw.getTabButtonView().setSelected(true);
                } else {
                    tabSw.getTabButtonView().setSelected(false);
                }
            }
            // A fragment is added, tagged with its class name, only the first time its tab is
            // chosen; after that it is only shown, so its state survives switching.
            if (mCurrentFragment.isAdded() || mCurrentList.contains(idx)) {
                transaction.show(mCurrentFragment);
            } else {
                mCurrentList.add(idx);
                transaction.add(R.id.fl_activity_fragment_switch, mCurrentFragment,
                        mCurrentFragment.getClass().getName());
            }
            transaction.commit();
            switchFragmentChanged();
        }
    }

    private void hideFragment(FragmentTransaction ft) {
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
    }
    /**
     * When the config server's loading switch is on, showing is handed to its loader with an empty
     * note, and nothing is shown if no loader is returned. Otherwise one dialog is kept per
     * activity, and if it is already showing, it is dismissed and shown again with the new
     * cancelable flag.
     */
    public void showLoadingDialog(boolean cancelable){
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if(ConfigControlUtil.getInstance().getConfigLoading(this) != null){
                ConfigControlUtil.getInstance().getConfigLoading(this).showLoading(cancelable,"", null);
            }
        } else {
            cancelAble = cancelable;
            if (issLoadingDialog == null) {
                issLoadingDialog = new IssLoadingDialog(this);
            } else {
                if (issLoadingDialog.isShowing()) {
                    issLoadingDialog.dismiss();
                }
            }
            issLoadingDialog.setCancelable(cancelAble);
            issLoadingDialog.show();
        }
    }
    /**
     * Takes the same branch as showLoadingDialog; the local path also resets the stored cancelable
     * flag to true.
     */
    public void cancelLoadingDialog(){
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if(ConfigControlUtil.getInstance().getConfigLoading(this) != null){
                ConfigControlUtil.getInstance().getConfigLoading(this).dismissLoading();
            }
        } else {
            cancelAble = true;
            if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }

        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
}
