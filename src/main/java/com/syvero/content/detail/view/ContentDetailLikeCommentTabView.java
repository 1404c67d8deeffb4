/*
 * Shows a two-tab header, comment and like, as a RadioGroup with a short indicator line that
 * slides and stretches to sit under the checked tab's text. The group's checked-change listener is
 * the single place that restyles both tabs, moves the line and notifies the ITabViewCheckedChanged
 * callback. The public check overloads only ask the group to change its selection. The mSyncView
 * flag, set by check(int, boolean), makes that listener jump the line without animation and skip
 * the callback, so an outside change can be mirrored without echoing back. Text setters re-measure
 * both labels and reposition the line at once.
 */
package com.syvero.content.detail.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.detail.impl.ContentDetailTabStatus;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.utils.ScreenUtil;

public class ContentDetailLikeCommentTabView extends LinearLayout {

    private final String TRANSLATION_X = "translationX";
    private final String SCALE_X = "scaleX";
    private final int ZERO = 0;
    private final int PIVOT_X_ZERO = 0;
    /**
     * Gap in pixels added after the comment text's width to reach where the like label starts; it
     * is the like tab's translation offset.
     */
    private final int PIVOT_X_45 = ScreenUtil.dp2px(45);
    /**
     * Used as the divisor whenever the line view reports width 0, as it does before its first
     * layout, so scale ratios never divide by zero.
     */
    private final int DEFAULT_LINE_WIDTH = ScreenUtil.dp2px(30);// 短线的默认宽度

    private int mSelectedTab = -1;// 记录当前选中的tab id

    private RadioGroup mTabGroup;
    private RadioButton mRadioComment;
    private RadioButton mRadioLike;

    private View mTagLine;//短线
    private ITabViewCheckedChanged mTabViewCheckedChanged;

    /**
     * When true, the next listener run moves the line without animation and suppresses the
     * callback; it is cleared only inside the listener.
     */
    private boolean mSyncView;


    public ContentDetailLikeCommentTabView(Context context) {
        super(context);
        initView(context);
    }

    public ContentDetailLikeCommentTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContentDetailLikeCommentTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("NewApi")
    public ContentDetailLikeCommentTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Runs from every constructor, so the views and the listener exist before any public method is
     * called, provided the layout supplies all four ids.
     */
    private void initView(Context context) {
        final View mRootView = inflate(context, R.layout.content_detail_like_comment_tab, this);
        if (mRootView != null) {

            mRadioComment = mRootView.findViewById(R.id.content_detail_tab_comment);
            mRadioLike = mRootView.findViewById(R.id.content_detail_tab_like);
            mTagLine = mRootView.findViewById(R.id.content_detail_tag_line);

            setTabCustomization(mRadioComment, mRadioLike);
            CustomizationUtils.customizationBackgroundColor(mTagLine, "73_0_selected_indicator_color", R.color.content_list_item_location);

            mTabGroup = mRootView.findViewById(R.id.content_detail_tab_group);
            mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    // Deduplicates repeated notifications for the tab already recorded; an id
                    // matching neither tab, such as -1, is only recorded.
                    if (mSelectedTab == id) {
                        return;
                    }
                    mSelectedTab = id;
                    if (id == R.id.content_detail_tab_comment) {
                        setTabCustomization(mRadioComment, mRadioLike);
                        moveLine();
                        if (!mSyncView) {
                            if (mTabViewCheckedChanged != null)
                                mTabViewCheckedChanged.checkCommentTab();
                        }
                    } else if (id == R.id.content_detail_tab_like) {
                        setTabCustomization(mRadioLike, mRadioComment);
                        moveLine();
                        if (!mSyncView) {
                            if (mTabViewCheckedChanged != null)
                                mTabViewCheckedChanged.checkLikeTab();
                        }
                    }
                    // Resets the one-shot sync flag after the change it was set for has been
                    // handled.
                    if (mSyncView) {
                        mSyncView = false;
                    }
                }
            });

            // Seeds the tracker to match the initial styling above, so a later check of the
            // comment tab is treated as no change and fires nothing.
            mSelectedTab = R.id.content_detail_tab_comment;

        }
    }

    public void setTabViewCheckedChanged(ITabViewCheckedChanged tabViewCheckedChanged) {
        this.mTabViewCheckedChanged = tabViewCheckedChanged;
    }

    /**
     * Maps the status to a tab id and forces a notifying change; a status other than COMMENT or
     * LIKE keeps the current tab, which the listener then ignores.
     */
    public void check(ContentDetailTabStatus selected) {
        this.mSyncView = false;
        int tabId = mSelectedTab;
        switch (selected) {
            case COMMENT:
                tabId = R.id.content_detail_tab_comment;
                break;
            case LIKE:
                tabId = R.id.content_detail_tab_like;
                break;
        }
        // mSelectedTab is left for the callback to update, so if the group is already on that id
        // the callback's guard returns early and no listener call happens.
        check(tabId);
    }

    private void check(@IdRes int selected) {
        if (mTabGroup != null) {
            mTabGroup.check(selected);
        }
    }

    /**
     * Returns early when the tab is already recorded, so the flag is only set when a real switch
     * is requested; passing true mirrors the selection silently.
     */
    public void check(@IdRes int selected, boolean syncView) {
        if (mSelectedTab == selected)
            return;
        this.mSyncView = syncView;
        if (mTabGroup != null) {
            mTabGroup.check(selected);
        }
    }

    public int getCheckedRadioButtonId() {
        // Falls back to the comment tab id when the group was not found, matching the initial
        // selection.
        return mTabGroup != null ? mTabGroup.getCheckedRadioButtonId() : R.id.content_detail_tab_comment;
    }

    /**
     * Builds a translate-plus-stretch pair for the line, or null when the line view is missing,
     * which both move helpers check for.
     */
    private AnimatorSet getAnimator(int x, float ratioX) {
        AnimatorSet animatorSet = null;
        if (mTagLine != null) {
            final ObjectAnimator vBaseLineX = ObjectAnimator.ofFloat(mTagLine, TRANSLATION_X, x);
            final ObjectAnimator vBaseLineXScale = ObjectAnimator.ofFloat(mTagLine, SCALE_X, ratioX);
            // Pivot at the left edge makes scaling grow the line rightward from its translated
            // start, so the line begins at the text's left edge.
            mTagLine.setPivotX(PIVOT_X_ZERO);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(vBaseLineX, vBaseLineXScale);
        }
        return animatorSet;
    }

    private void moveToImmediately(int x, float ratioX) {
        AnimatorSet animatorSet = getAnimator(x, ratioX);
        if (animatorSet != null) {
            // A zero duration makes the set jump straight to its end values, used for silent syncs
            // and text changes.
            animatorSet.setDuration(ZERO);
            animatorSet.start();
        }
    }

    /**
     * No duration is set here, so the animators' default duration applies and the line visibly
     * slides.
     */
    private void moveTo(int x, float ratioX) {
        AnimatorSet animatorSet = getAnimator(x, ratioX);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    /**
     * Positions the line by measuring both labels with the comment button's paint; scale is text
     * width over line width.
     */
    private void moveLine() {
        if (mTagLine != null && mRadioComment != null && mRadioLike != null) {
            int lineWidth = mTagLine.getWidth();
            lineWidth = lineWidth == ZERO ? DEFAULT_LINE_WIDTH : lineWidth;
            String commentTxt = mRadioComment.getText() == null ? null : mRadioComment.getText().toString();
            String likeTxt = mRadioLike.getText() == null ? null : mRadioLike.getText().toString();
            /**
             * 计算评论和点赞文字的宽度，用于确定短线的位置和缩放。
             */
            TextPaint textPaint = mRadioComment.getPaint();// 获取TextView画笔
            float commentWidth = commentTxt == null ? 0 : textPaint.measureText(commentTxt);// 计算评论宽度
            float likeWidth = likeTxt == null ? 0 : textPaint.measureText(likeTxt); // 计算点赞宽度
            // For example, with a 90px line, a 120px comment label and a 135px gap, checking like
            // gives translation 255px and scale equal to the like width over 90.
            if (mRadioLike.isChecked()) {
                if (mSyncView) {
                    moveToImmediately((int) (commentWidth + PIVOT_X_45), likeWidth / lineWidth);
                } else {
                    moveTo((int) (commentWidth + PIVOT_X_45), likeWidth / lineWidth);
                }
            } else {
                if (mSyncView) {
                    moveToImmediately(ZERO, commentWidth / lineWidth);
                } else {
                    moveTo(ZERO, commentWidth / lineWidth);
                }
            }
        }
    }

    /**
     * Ignores null or empty text and unchanged text; otherwise updates the label and repositions
     * the line immediately, whatever the sync flag.
     */
    public void setCommentTxt(@NonNull String txt) {
        if (null == mRadioComment || TextUtils.isEmpty(txt)) {
            return;
        }
        String oldTxt = mRadioComment.getText() == null ? null : mRadioComment.getText().toString();
        if (TextUtils.equals(oldTxt, txt)) {
            ContentLog.log_d("setTxt", "文本没有变化");
            return;
        }
        mRadioComment.setText(txt);
        if (mRadioLike == null || mRadioLike.getText() == null) {
            return;
        }
        if (mTagLine == null) {
            return;
        }
        TextPaint textPaint = mRadioComment.getPaint();
        float commentWidthOld = oldTxt == null ? 0 : textPaint.measureText(oldTxt);
        float commentWidthNew = textPaint.measureText(txt);
        // A new string with the same measured width leaves the line where it is, so no move is
        // needed.
        if (commentWidthNew == commentWidthOld) {
            ContentLog.log_d("setTxt", "文本长度没有变化");
            return;
        }
        int lineWidth = mTagLine.getWidth();
        lineWidth = lineWidth == ZERO ? DEFAULT_LINE_WIDTH : lineWidth;
        float likeWidth = textPaint.measureText(mRadioLike.getText().toString());
        // When like is checked, the comment width shifts the line's start while the like width
        // sets its scale.
        if (mRadioLike.isChecked()) {
            moveToImmediately((int) (commentWidthNew + PIVOT_X_45), likeWidth / lineWidth);
        } else {
            moveToImmediately(ZERO, commentWidthNew / lineWidth);
        }
    }

    /**
     * Mirrors setCommentTxt for the like label; a change here only alters the line's scale while
     * like is checked.
     */
    public void setLikeTxt(@NonNull String txt) {
        if (null == mRadioLike || TextUtils.isEmpty(txt)) {
            return;
        }
        String oldTxt = mRadioLike.getText() == null ? null : mRadioLike.getText().toString();
        if (TextUtils.equals(oldTxt, txt)) {
            ContentLog.log_d("setTxt", "文本没有变化");
            return;
        }
        mRadioLike.setText(txt);
        if (mRadioComment == null || mRadioComment.getText() == null) {
            return;
        }
        if (mTagLine == null) {
            return;
        }
        TextPaint textPaint = mRadioComment.getPaint();
        float likeWidthOld = oldTxt == null ? 0 : textPaint.measureText(oldTxt);
        float likeWidthNew = textPaint.measureText(txt);
        if (likeWidthOld == likeWidthNew) {
            ContentLog.log_d("setTxt", "文本长度没有变化");
            return;
        }
        int lineWidth = mTagLine.getWidth();
        lineWidth = lineWidth == ZERO ? DEFAULT_LINE_WIDTH : lineWidth;
        float commentWidth = textPaint.measureText(mRadioComment.getText().toString());
        // When comment is checked the values equal the current ones, so the jump leaves the line
        // in place.
        if (mRadioLike.isChecked()) {
            moveToImmediately((int) (commentWidth + PIVOT_X_45), likeWidthNew / lineWidth);
        } else {
            moveToImmediately(ZERO, commentWidth / lineWidth);
        }
    }

    /**
     * Applies configured sizes and colors, falling back to the dimen_15 resource when a configured
     * size is 0 or less.
     */
    private void setTabCustomization(@NonNull TextView selectTab, @NonNull TextView unSelectTab) {
        if (selectTab != null) {
            float customizationFontSize = ToonConfigs.getInstance().getFloat("73_0_text_seleced_font", (float) 0);
            float defaultSelectFontSize = customizationFontSize > 0 ? customizationFontSize : ResourcesUtils.getDimen(R.dimen.dimen_15);
            float selectSize = FontConvertUtil.getRealFloatValue("DX2", defaultSelectFontSize);
            // The computed size is in pixels, so it is converted to dp before being applied with
            // the DIP unit.
            selectTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(selectSize));
            int customizationFontColor = ToonConfigs.getInstance().getColor("73_0_text_seleced_color", 0);
            CustomizationUtils.customizationFontColor(selectTab, customizationFontColor);
        }
        //未选中tab的定制
        if (unSelectTab != null) {
            float unCustomizationFontSize = ToonConfigs.getInstance().getFloat("73_0_text_normal_font", (float) 0);
            float defaultUnSelectFontSize = unCustomizationFontSize > 0 ? unCustomizationFontSize : ResourcesUtils.getDimen(R.dimen.dimen_15);
            float unSelectSize = FontConvertUtil.getRealFloatValue("DX2", defaultUnSelectFontSize);
            unSelectTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(unSelectSize));
            int unCustomizationFontColor = ToonConfigs.getInstance().getColor("73_0_text_normal_color", 0);
            CustomizationUtils.customizationFontColor(unSelectTab, unCustomizationFontColor);
        }
    }

    /**
     * Receives user-facing tab switches; the listener makes no call while mSyncView is true or
     * when the tab did not change.
     */
    public interface ITabViewCheckedChanged {
        void checkCommentTab();

        void checkLikeTab();

    }

}
