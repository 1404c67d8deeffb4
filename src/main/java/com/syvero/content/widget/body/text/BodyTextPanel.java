/*
 * Shows rich body text as a vertical stack of two child views: an auto-linking text view for the
 * content and a small control text view below it that toggles between collapsed and expanded.
 * Content arrives as a list of MediaBean items or as a CharSequence; setRichText builds a
 * spannable with face-converted text, icon spans and clickable spans, keeps it as the full
 * original text, and marks a relayout as pending. Each onMeasure cuts that original text to the
 * current max line count and appends an ellipsis, and the control view is shown only when the text
 * was cut or the panel is expanded. Flags shared by the touch, click and long-click handlers
 * decide whether a tap goes to the content listener or to an icon or link handler, or is ignored
 * after a long press has opened the copy popup. Both child views are created in onFinishInflate,
 * so most setters need the panel to be inflated first.
 */
package com.syvero.content.widget.body.text;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.router.FaceModuleRouter;

import java.util.List;

/**
 * Serves as the click listener for both children and the touch listener for the content view; its
 * own OnLongClickListener returns false, because long presses on the content view go to the popup
 * controller.
 */
public class BodyTextPanel extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    private static final boolean COLLAPSED = true;
    private static final boolean LINE_BREAK = true;
    /**
     * Default maximum line count while collapsed.
     */
    private static final int LINES_THRESHOLD = 5;
    /**
     * Ellipse styles are passed to TextUtilsEx.getDefaultEllipsize to choose the marker that is
     * appended to cut text.
     */
    public static final int ELLIPSE_STYLE_ALL = 1;
    public static final int ELLIPSE_STYLE_DOT = 2;
    private static final float DEFAULT_TEXT_SIZE = 15;
    /**
     * Exclusive-exclusive flags mean that text appended right before or after a span does not take
     * on that span.
     */
    public static final int SPAN = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    /**
     * Set when an icon span or auto-link handles a tap and cleared on the next ACTION_DOWN;
     * onClick checks it so one tap does not also fire the content click.
     */
    private boolean mIconOrLinkClicked = false;
    /**
     * Set when the copy popup shows; it blocks icon, link and content clicks until the next
     * ACTION_DOWN clears it.
     */
    private boolean mTextLongClick = false;

    // switch for the whole-block copy popup
    private boolean needClipboard = true;

    /**
     * Raw screen coordinates of the current press, or -1 when no press is tracked; used to measure
     * how far a drag has gone.
     */
    private int mDownPointX;
    private int mDownPointY;
    public PopupWindowController mController;
    private Context mContext;

    private int lineThreshold = LINES_THRESHOLD;
    private AutoLinkTextView mContentTv;
    /**
     * Full, uncut text; onMeasure always cuts from this, so the content view may show a shorter
     * copy.
     */
    private CharSequence mOriginRichText;
    private TextView mControlTv;
    private SpannableStringBuilder mSpannableRichContent;
    private boolean needEllipsis = true;
    /**
     * Starts true, so the onCollapseChanged call in findViews applies lineThreshold at once.
     */
    private boolean mCollapsed = true;
    /**
     * While false, onMeasure hides the control view whether or not the text was cut.
     */
    private boolean mShowControlText = false;
    @ColorInt
    private int mContentTvColor;

    private int mMentionModeColor = this.mMediaTextColor;
    private boolean mShowMediaContent = true;
    private int mEllipseStyle = ELLIPSE_STYLE_ALL;
    private boolean mIfCanLongClick = true;
    private boolean mAutoLinkModeEnable = true;
    private OnRichIconClickListener mOnRichIconClickListener;
    private BodyTextPanel.OnRichContentClickListener mOnRichContentClickListener;
    private OnCollapsedChangeListener mOnCollapsedChangeListener;
    private OnBodyTextPanelLongClickListener mOnBodyTextPanelLongClickListener;
    private AutoLinkOnClickListener mAutoLinkOnClickListener;
    /**
     * Set whenever the text or the ellipsis mode changes; onMeasure clears it after updating the
     * control view, so later measure passes leave its visibility alone.
     */
    private boolean mRelayout;
    /**
     * Stored by the list overload of setRichText and passed back unchanged to the content-click
     * listener.
     */
    private Bundle mSetTextBundle;
    /* to deal with dispatchtouchevent*/
    private OnDispatchListener mOnDispatchListener;
    /**
     * When true, cut text is shown with no ellipsis marker after it.
     */
    private boolean mIsEllipsisEmpty;

    /**
     * Has no effect on the view until the content view exists, because autoLinkModeEnable returns
     * early while it is null.
     */
    public void setAutoLinkModeEnable(boolean autoLinkModeEnable) {
        this.mAutoLinkModeEnable = autoLinkModeEnable;
        autoLinkModeEnable(autoLinkModeEnable);
    }

    public boolean isShowControlText() {
        return mShowControlText;
    }

    public void setEllipsisEmpty(boolean empty) {
        // Only an actual change requests a layout, and the layout pass cuts the text again with
        // the new mode.
        if (mIsEllipsisEmpty != empty) {
            mIsEllipsisEmpty = empty;
            mRelayout = true;
            requestLayout();
        }
    }

    /**
     * Used at the next measure pass; no layout is requested here.
     */
    public void setEllipseStyle(int ellipseStyle) {
        this.mEllipseStyle = ellipseStyle;
    }

    public void setShowControlText(boolean mShowControlText) {
        this.mShowControlText = mShowControlText;
    }

    public void setShowMediaContent(boolean show) {
        mShowMediaContent = show;
    }

    public boolean getShowMediaContent() {
        return mShowMediaContent;
    }

    public void setLineThreshold(int lineThreshold) {
        this.lineThreshold = lineThreshold;
        // Applies at once only while collapsed; when expanded, the value waits for the next
        // collapse.
        mContentTv.setMaxLines(mCollapsed ? lineThreshold : Integer.MAX_VALUE);
    }

    public void setLineSpacing(float add, float mult) {
        if (mContentTv != null) {
            mContentTv.setLineSpacing(add, mult);
        }
    }

    public void setTextSize(float size) {
        // Size is read in dip units, the same unit used for DEFAULT_TEXT_SIZE.
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public AutoLinkTextView getContentView() {
        return mContentTv;
    }

    /**
     * Shown on the control view while collapsed, offering to expand.
     */
    private String expandedSuffix;// 展开的后缀
    /**
     * Shown on the control view while expanded, offering to collapse.
     */
    private String collapsedSuffix;// 收缩的后缀

    /**
     * Pixels in raw coordinates; a drag beyond this on either axis closes the popup.
     */
    private static final int MOVE_DISTANCE = 5;

    public void setExpandedSuffix(boolean collapsed, String expandedSuffix) {
        this.expandedSuffix = expandedSuffix;
        // When the state changes, changeCollapse refreshes the control view; otherwise
        // onCollapseChanged is called directly so the new suffix still shows. Either way the
        // collapse listener is notified.
        if (mCollapsed != collapsed) {
            changeCollapse(collapsed);
        } else {
            onCollapseChanged(collapsed);
        }
    }

    public void setCollapsedSuffix(boolean collapsed, String collapsedSuffix) {
        this.collapsedSuffix = collapsedSuffix;
        if (mCollapsed != collapsed) {
            changeCollapse(collapsed);
        } else {
            onCollapseChanged(collapsed);
        }
    }

    /**
     * Chooses the suffix that matches the state; a null or empty suffix hides the control view, so
     * collapsed with an empty expandedSuffix gives GONE.
     */
    private void applyControlTvCollapase(boolean collapsed) {
        if (mControlTv == null) {
            return;
        }
        if (collapsed && !android.text.TextUtils.isEmpty(expandedSuffix)) {
            mControlTv.setVisibility(VISIBLE);
            mControlTv.setText(expandedSuffix);
        } else if (!collapsed && !android.text.TextUtils.isEmpty(collapsedSuffix)) {
            mControlTv.setVisibility(VISIBLE);
            mControlTv.setText(collapsedSuffix);
        } else {
            mControlTv.setVisibility(GONE);
        }
    }

    @ColorInt
    private int suffixColor;

    public void setSuffixColor(@ColorInt int suffixColor) {
        this.suffixColor = suffixColor;
        if(mControlTv != null) {
            mControlTv.setTextColor(suffixColor);
        }
    }

    @Deprecated
    public void setRichTextColor(String contentTvColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mContentTvColor = Color.parseColor(contentTvColor);
        if (mContentTv != null) {
            mContentTv.setTextColor(mContentTvColor);
        }
    }

    public void setRichTextColor(@ColorInt  int contentTvColor) {
        mContentTvColor = contentTvColor;
        if (mContentTv != null) {
            mContentTv.setTextColor(contentTvColor);
        }
    }

    /**
     * When false before inflation, findViews never creates the popup controller.
     */
    public void setNeedClipboard(boolean needClipboard) {
        this.needClipboard = needClipboard;
        if (mController != null) {
            mController.setEnable(needClipboard);
        }
    }

    public void setControlTextSize(float size) {
        mControlTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setMentionModeTextColor(@ColorInt int mentionModeColor) {
        mMentionModeColor = mentionModeColor;
        if (mContentTv != null) {
            mContentTv.addAutoLinkMode(AutoLinkMode.MODE_MENTION);
            mContentTv.setMentionModeColor(mMentionModeColor);
        }
    }

    public BodyTextPanel(Context context) {
        this(context, null);
    }

    /**
     * Reads the default colors and suffix strings from resources; the child views are not built
     * here.
     */
    public BodyTextPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (mContext != null && mContext.getResources() != null) {
            mContentTvColor = mContext.getResources().getColor(R.color.c35);
            mMediaTextColor = mContext.getResources().getColor(R.color.content_rich_icon_text);
            suffixColor = mContext.getResources().getColor(R.color.content_all_text_color);
            expandedSuffix = mContext.getString(R.string.content_text_panel_all_text);
            collapsedSuffix = mContext.getString(R.string.content_text_panel_collapsed_text);
        }
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees every event before normal dispatch, but cannot consume it because its
        // result is not used.
        if (mOnDispatchListener != null) {
            mOnDispatchListener.onDisPatch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnRichIconClickListener(OnRichIconClickListener listener) {
        this.mOnRichIconClickListener = listener;
    }

    public void setOnRichContentClickListener(OnRichContentClickListener listener) {
        this.mOnRichContentClickListener = listener;
    }

    public void setOnCollapsedChangeListener(OnCollapsedChangeListener listener) {
        this.mOnCollapsedChangeListener = listener;
    }

    /**
     * Overloads the View method with the panel's own listener type, which is told when the copy
     * popup shows or is dismissed.
     */
    public void setOnLongClickListener(OnBodyTextPanelLongClickListener listener) {
        this.mOnBodyTextPanelLongClickListener = listener;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        this.mAutoLinkOnClickListener = listener;
    }

    public void setOnDispatchListener(OnDispatchListener onDispatchListener) {
        this.mOnDispatchListener = onDispatchListener;
    }

    public void setCollapsed(boolean collapsed) {
        changeCollapse(collapsed);
    }

    public void setRichText(List<MediaBean> list, Bundle bundle, boolean collapsed) {
        // If the list is empty, the inner call returns early, but the collapse state is still
        // applied.
        setRichText(list, bundle);
        changeCollapse(collapsed);
    }

    public void setRichText(List<MediaBean> list, Bundle bundle) {
        // The bundle is replaced even when the list is empty and the earlier text is kept.
        mSetTextBundle = bundle;
        if (list == null || list.size() == 0) {
            return;
        }
        mSpannableRichContent = new SpannableStringBuilder();
        for (int i = 0; i < list.size(); i++) {
            MediaBean bean = list.get(i);
            // Zero when the bean has no text; appendMediaDes then adds only the icon, with no
            // label.
            int textLength = 0;
            if (bean == null) {
                continue;
            }
            if (bean.getText() != null) {
                textLength = bean.getText().length();
            }
            // Null beans are skipped, and types other than 0, 2, 3 and 4 add nothing; media types
            // 2 to 4 are also skipped while mShowMediaContent is false.
            switch (bean.getType()) {
                case 0://文本
                    appendTextDes(bean);
                    break;
                case 2://星标地图
                    if (mShowMediaContent) {
                        bean.setIconId(R.drawable.content_spannable_map);
                        appendMediaDes(bean, textLength);
                    }
                    break;
                case 3: //视频
                    if (mShowMediaContent) {
                        bean.setIconId(R.drawable.content_spannable_video);
                        appendMediaDes(bean, textLength);
                    }
                    break;
                case 4: //音频
                    if (mShowMediaContent) {
                        bean.setIconId(R.drawable.content_spannable_audio);
                        appendMediaDes(bean, textLength);
                    }
                    break;
                default:
                    break;
            }
        }
        // setBreakStrategy exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContentTv.setBreakStrategy(android.text.StaticLayout.BREAK_STRATEGY_SIMPLE);
        }
        mContentTv.setAutoLinkText(mSpannableRichContent);
        // Read back from the view after auto-linking, so the stored original carries the spans the
        // view added.
        mOriginRichText = mContentTv.getText();
        mRelayout = true;
    }

    /**
     * text must not be null; toString drops its spans before face conversion.
     */
    public void setRichText(CharSequence text) {
        mSpannableRichContent = new SpannableStringBuilder();
        appendTextDes(text.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContentTv.setBreakStrategy(android.text.StaticLayout.BREAK_STRATEGY_SIMPLE);
        }
        mContentTv.setAutoLinkText(mSpannableRichContent);
        mOriginRichText = mContentTv.getText();
        mRelayout = true;
    }

    public void setRichText(CharSequence text, boolean collapsed) {
        // Null or empty input becomes "", and unlike the other overloads the raw text is stored as
        // the original before auto-linking.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        mOriginRichText = text;
        mContentTv.setAutoLinkText(text, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContentTv.setBreakStrategy(android.text.StaticLayout.BREAK_STRATEGY_SIMPLE);
        }
        mRelayout = true;
        changeCollapse(collapsed);
    }

    public CharSequence getRichText() {
        return mOriginRichText;
    }

    private void appendTextDes(String text) {
        if (text != null){
            // The line height is used as the face size so that inserted images match the text; a
            // null result adds nothing.
            int textSize = mContentTv.getLineHeight();
            CharSequence textString = FaceModuleRouter.from(text, textSize);
            if (textString != null) {
                mSpannableRichContent.append(textString);
            }
        }
    }

    private void appendTextDes(MediaBean bean) {
        if (bean != null) {
            appendTextDes(bean.getText());
        }
    }

    @ColorInt
    private int mMediaTextColor;

    /**
     * Appends one media segment: a placeholder character covered by the icon span, an optional
     * space and colored label, and a click span over all of it, with spaces around the segment.
     * For example, content "Hi" plus a bean labelled "Park" becomes "Hi i Park ", with the image
     * on the "i", the color on "Park" and the click span on "i Park".
     */
    private void appendMediaDes(final MediaBean bean, int textLength) {
        if (bean == null) {
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(mSpannableRichContent.toString())) {
            mSpannableRichContent.append(" ");
        }
        sb.append("i");
        sb.setSpan(getImageSpan(bean.getIconId()), sb.length() - 1, sb.length(), SPAN);
        if (textLength > 0) {
            sb.append(" " + bean.getText());
            // The start is the length minus the label length, so the color skips the leading
            // space.
            sb.setSpan(getRichDesColor(), sb.length() - bean.getText().length(), sb.length(),
                    SPAN);
        }
        sb.setSpan(new RichTextClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
                // Setting mIconOrLinkClicked stops the content view's onClick from also firing the
                // content listener for this tap.
                if (mOnRichIconClickListener != null && !mTextLongClick) {
                    mIconOrLinkClicked = true;
                    mOnRichIconClickListener.onRichIconClick(bean);
                }
            }
        }, 0, sb.length(), SPAN);
        mSpannableRichContent.append(sb);
        mSpannableRichContent.append(" ");
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    private void initPopupWindow(Context context) {
        // The controller becomes the content view's long-click listener; the popup callbacks set
        // mTextLongClick and color the background, then forward to the outer listener.
        mController = new PopupWindowController(context, R.layout.content_textpanel_popwindow);
        mController.setIfCanLongClick(mIfCanLongClick);
        mContentTv.setOnLongClickListener(mController);
        mController.setOnPopWindowListener(new OnBodyTextPanelLongClickListener() {
            @Override
            public void onBodyTextPanelPopupWindowShow() {
                mTextLongClick = true;
                mContentTv.setBackgroundColor(getResources().getColor(R.color.text_panel_on_long_click));
                if (mOnBodyTextPanelLongClickListener != null) {
                    mOnBodyTextPanelLongClickListener.onBodyTextPanelPopupWindowShow();
                }
            }

            @Override
            public void onBodyTextPanelPopupWindowDismiss() {
                // Dismissing restores the background but leaves mTextLongClick set; onTouch clears
                // it at the next ACTION_DOWN.
                mContentTv.setBackgroundColor(getResources().getColor(R.color.transparent));
                if (mOnBodyTextPanelLongClickListener != null) {
                    mOnBodyTextPanelLongClickListener.onBodyTextPanelPopupWindowDismiss();
                }
            }
        });
    }

    private ForegroundColorSpan getRichDesColor() {
        return new ForegroundColorSpan(mMediaTextColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Available text width is the measured width minus the content view's compound padding on
        // both sides.
        int width = getExpectWidth(widthMeasureSpec) - mContentTv.getCompoundPaddingLeft() - mContentTv.getCompoundPaddingRight();

        boolean ellipsized = false;
        // When the width is zero or less, no cutting is done and ellipsized stays false, so a
        // pending relayout hides the control view.
        if (width > 0) {
            ellipsized = ellipsizeContentText(width, mContentTv.getMaxLines());
        }

        if (!mShowControlText) {
            mControlTv.setVisibility(GONE);
        } else {
            if (mRelayout) {
                mRelayout = false;
                if (ellipsized) {
                    applyControlTvCollapase(mCollapsed);
                } else {
                    mControlTv.setVisibility(GONE);
                }
            }
        }
        // Cutting runs before super.onMeasure so the children are measured with the text they will
        // show.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * In UNSPECIFIED mode the size is clamped at zero; other modes return the size as given.
     */
    private static int getExpectWidth(int widthMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            width = Math.max(0, width);
        }
        return width;
    }

    /**
     * Returns whether a control view is wanted. An expanded panel (line is Integer.MAX_VALUE) or
     * empty text returns true with the text unchanged, so an expanded panel shows collapsedSuffix.
     */
    private boolean ellipsizeContentText(int width, int line) {
        boolean ellipsized = true;
        if (line < Integer.MAX_VALUE && !TextUtils.isEmpty(mOriginRichText)) {
            CharSequence defaultEll = TextUtilsEx.getDefaultEllipsize(mEllipseStyle);
            boolean isFit = TextUtilsEx.textIsFitCount(
                    mContentTv.getPaint(),
                    mOriginRichText,
                    line,
                    width);
            CharSequence actualText;
            if (isFit) {
                ellipsized = false;
                actualText = mOriginRichText;
            } else {
                ellipsized = true;
                // First cut the text to what fits in the line count, then keep trimming the tail
                // until the cut text plus the ellipsis fits, because text that exactly fills the
                // last line overflows once the marker is added.
                actualText = TextUtilsEx.cutTextByCount(
                        mContentTv.getPaint(),
                        mOriginRichText,
                        line,
                        width);
                // Marking it as fitting skips the trimming loop, so no ellipsis is added.
                if (mIsEllipsisEmpty) {
                    isFit = true;
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                while (!isFit) {
                    actualText = TextUtilsEx.cutTextTail(actualText);
                    ssb.clear();
                    ssb.append(actualText);
                    ssb.append(defaultEll);
                    isFit = TextUtilsEx.textIsFitCount(
                            mContentTv.getPaint(),
                            ssb,
                            line,
                            width);
                }
                // The SpannableStringBuilder only holds text when the loop ran at least once. With
                // mIsEllipsisEmpty it is still empty here, so the cut text is kept as it stands.
                if (!mIsEllipsisEmpty) {
                    actualText = ssb;
                }
            }
            // Only the view's text changes; mOriginRichText stays whole, so the next measure cuts
            // again from the full text.
            mContentTv.setText(actualText);
        }
        return ellipsized;
    }

    public CenterImageSpan getImageSpan(int resId) {
        return new CenterImageSpan(getContext(), resId);
    }

    /**
     * Builds the children in code; the content view is added first, so the control view sits below
     * it. The popup is skipped in layout preview, where isInEditMode is true.
     */
    private void findViews() {
        mContentTv = new TempAutoLinkTextView(mContext);
        mContentTv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mContentTv.setClickable(true);
        mContentTv.setOnClickListener(this);
        mContentTv.setOnTouchListener(this);
        setTextSize(DEFAULT_TEXT_SIZE);
        mContentTv.setGravity(Gravity.CENTER_VERTICAL);
        mContentTv.setId(R.id.content_widget_text_content);
        setRichTextColor(mContentTvColor);
        mContentTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
        autoLinkModeEnable(true);

        mControlTv = new TextView(mContext);
        mControlTv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mControlTv.setPadding(0, 5, 8, 5);
        mControlTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);
        mControlTv.setOnClickListener(this);
        mControlTv.setClickable(true);
        mControlTv.setId(R.id.content_widget_text_control);
        mControlTv.setTextColor(suffixColor);
        addView(mContentTv);
        addView(mControlTv);

        if (needClipboard && !isInEditMode()) {
            initPopupWindow(mContext);
        }
        // Applies the starting max lines and suffix, and sets the view's text from the original
        // text.
        onCollapseChanged(mCollapsed);
    }

    /**
     * Disabling calls addAutoLinkMode with no modes. Enabling turns on phone and URL modes in the
     * media color and wraps clicks: during a long press the click is reported as handled and
     * nothing else happens.
     */
    private void autoLinkModeEnable(boolean enable) {
        if (mContentTv == null) {
            return;
        }
        if (!enable) {
            mContentTv.addAutoLinkMode();

        } else {
            mContentTv.addAutoLinkMode(AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_URL);
            mContentTv.setUrlModeColor(mMediaTextColor);
            mContentTv.setEmailModeColor(mMediaTextColor);
            mContentTv.setPhoneModeColor(mMediaTextColor);
            mContentTv.setSelectedStateColor(mMediaTextColor);
            mContentTv.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                @Override
                public boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                    // Returning true tells the auto-link view that the click was consumed.
                    boolean deal = true;
//                    对于长按有屏蔽
                    if (!mTextLongClick) {
                        mIconOrLinkClicked = true;
                        deal = false;
                        if (mAutoLinkOnClickListener != null) {
                            // A false result from the outer listener, or no listener at all, falls
                            // through to the default action for the matched mode.
                            deal = mAutoLinkOnClickListener.onAutoLinkTextClick(autoLinkMode, matchedText);
                        }

                        if (!deal) {
                            if (autoLinkMode == AutoLinkMode.MODE_PHONE) {
                                callPhone(matchedText);
                            } else if (autoLinkMode == AutoLinkMode.MODE_EMAIL) {
                                sendEmail(matchedText);
                            } else if (autoLinkMode == AutoLinkMode.MODE_URL) {
                                openuUrl(matchedText);
                            }
                        }
                    }
                    return deal;
                }
            });
        }

    }

    /**
     * Consumes ACTION_UP after a long click so the click listener and span clicks do not fire when
     * the finger lifts; the flag is cleared on ACTION_DOWN.
     */
    private final class TempAutoLinkTextView extends AutoLinkTextView {
        boolean longClickPerformed = false;

        public TempAutoLinkTextView(Context context) {
            super(context);
        }

        public TempAutoLinkTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }


        @Override
        public boolean performLongClick() {
            longClickPerformed = true;
            return super.performLongClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    longClickPerformed = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (longClickPerformed) {
                        return true;
                    }
                    longClickPerformed = false;
                    break;
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * 给系统分享类 邮箱 打电话使用
     */

    private void callPhone(String phoneNumber) {
        Intent intent = new Intent();
        // DIAL opens the dialer with the number filled in, without placing a call; NEW_TASK lets
        // the panel's context start it even if it is not an activity.
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private void sendEmail(String email) {
        Uri uri = Uri.parse("mailto:" + email);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        getContext().startActivity(it);
    }

    private void openuUrl(String url) {
        // Any Throwable from parsing or starting the activity, such as ActivityNotFoundException
        // when no app handles the URI, is printed rather than passed on.
        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(it);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only from here on.
        findViews();
    }

    @Override
    public void onClick(View v) {
        // A tap on the control view toggles the state; a tap on the content view reaches the
        // listener only if no icon or link handled it and no long press happened.
        if (mControlTv != null && v.getId() == mControlTv.getId()) {
            changeCollapse(!mCollapsed);
        } else if (v.getId() == mContentTv.getId()) {
            if (mOnRichContentClickListener != null && !(mIconOrLinkClicked || mTextLongClick)) {
                mOnRichContentClickListener.onRichContentClick(mSetTextBundle);
            }
        }
    }

    /**
     * Does nothing when the state is unchanged, so the listener is not notified.
     */
    private void changeCollapse(boolean collapsed) {
        if (mCollapsed != collapsed) {
            mCollapsed = collapsed;
            onCollapseChanged(collapsed);
        }
    }

    private void onCollapseChanged(boolean collapsed) {
        applyControlTvCollapase(collapsed);
        // Integer.MAX_VALUE when expanded is the value ellipsizeContentText treats as "do not
        // cut".
        mContentTv.setMaxLines(collapsed ? lineThreshold : Integer.MAX_VALUE);
        // Restoring the full text lets the next measure cut it again for the new line count.
        mContentTv.setText(mOriginRichText);
        if (mOnCollapsedChangeListener != null) {
            mOnCollapsedChangeListener.onCollapsedChange(collapsed);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * ACTION_DOWN resets the per-gesture flags. With the clipboard on, the press point is passed
     * to the controller on down, cleared to -1 on up, and checked on move so a drag closes the
     * popup. The result is the panel's own onTouchEvent.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mIconOrLinkClicked = false;
            mTextLongClick = false;
        }
        if (needClipboard) {
            if (mController == null) {
                return super.onTouchEvent(event);
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mDownPointX = (int) event.getRawX();
                mDownPointY = (int) event.getRawY();
                mController.setPosition(mDownPointX, mDownPointY);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mController.setPosition(-1, -1);
                mDownPointX = -1;
                mDownPointY = -1;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                disMissPop(event);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Closes the popup once the pointer has moved more than MOVE_DISTANCE on either axis from the
     * press point; a press at (100, 200) moved to (104, 207) has dy 7 > 5, so the popup closes.
     */
    private void disMissPop(MotionEvent event) {
        if (mDownPointX != -1
                || mDownPointY != -1
                || event != null
                || mController != null) {
            if (mController.isShowing()) {
                if (Math.abs((int) event.getRawX() - mDownPointX) > MOVE_DISTANCE
                        || Math.abs((int) event.getRawY() - mDownPointY) > MOVE_DISTANCE) {
                    mController.disMiss();
                }
            }
        }
    }

    public void setIfCanLongClick(boolean ifCanLongClick) {
        mIfCanLongClick = ifCanLongClick;
        // Needs the popup controller to exist, which means the panel has been inflated with the
        // clipboard on.
        mController.setIfCanLongClick(mIfCanLongClick);
    }

    public interface OnRichIconClickListener {
        /**
         * Receives the bean whose icon segment was tapped.
         */
        void onRichIconClick(MediaBean mediaBean);
    }

    public interface OnRichContentClickListener {
        /**
         * Receives the bundle stored by the list overload of setRichText, which may be null.
         */
        void onRichContentClick(Bundle bundle);
    }

    public interface OnCollapsedChangeListener {
        /**
         * Called on every onCollapseChanged, including when a suffix setter reapplies the current
         * state.
         */
        void onCollapsedChange(boolean collapsed);
    }

    public interface OnDispatchListener {
        void onDisPatch(View v, MotionEvent ev);
    }

}
