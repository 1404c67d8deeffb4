/*
 * Holds the settings of an empty-state view (message, icon, optional action button) and applies
 * them to views found in a parent view or in an inflated custom layout. Each setter stores its
 * value and applies it at once if the views are bound. getEmptyView binds the views and reapplies
 * every stored value, so the setters work whether they are called before or after it. show and
 * hide do nothing until getEmptyView has run.
 */
package com.syvero.doorguard.common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.doorguard.R;

public class CustomEmptyViewHolder {

    private View emptyView;
    private TextView tvEmptyInfo;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyAction;
    private int emptyInfoResId;
    private String emptyInfo;
    private int emptyIconResId;
    private String actionInfo;
    private int actionInfoResId;
    private int actionBackgroundResId;
    private View parentView = null;
    private View.OnClickListener listener = null;
    /**
     * -1 means the views are looked up inside parentView; any other value is a layout that
     * getEmptyView inflates.
     */
    private int emptyViewLayoutId = -1;

    public CustomEmptyViewHolder() {
    }

    public CustomEmptyViewHolder(View parentView) {
        this.parentView = parentView;
    }

    private void initView(View v) {
        emptyView = v.findViewById(R.id.ll_empty);
        tvEmptyInfo = (TextView) v.findViewById(R.id.tv_empty_info);
        ivEmptyIcon = (ImageView) v.findViewById(R.id.iv_empty_icon);
        tvEmptyAction = (TextView) v.findViewById(R.id.tv_empty_action);
        // Each bind resets visibility: the message and icon are shown, and the action stays hidden
        // until setActionInfo has a listener.
        tvEmptyInfo.setVisibility(View.VISIBLE);
        ivEmptyIcon.setVisibility(View.VISIBLE);
        tvEmptyAction.setVisibility(View.GONE);
    }

    public void setEmptyInfo(int stringId) {
        this.emptyInfoResId = stringId;
        setEmptyInfo();
    }

    public void setEmptyInfo(String info) {
        this.emptyInfo = info;
        setEmptyInfo();
    }

    private void setEmptyInfo() {
        if (tvEmptyInfo != null) {
            // A resource id wins over a string. After setEmptyInfo(someId) and then
            // setEmptyInfo("text"), the id is still above 0, so the string is never shown.
            if (emptyInfoResId > 0)
                tvEmptyInfo.setText(emptyInfoResId);
            else if (!TextUtils.isEmpty(emptyInfo))
                tvEmptyInfo.setText(emptyInfo);
        }
    }

    public void setEmptyIcon(int resId) {
        this.emptyIconResId = resId;
        setEmptyIcon();
    }

    private void setEmptyIcon() {
        if (emptyIconResId > 0 && ivEmptyIcon != null) {
            ivEmptyIcon.setImageResource(emptyIconResId);
        }
    }

    public void setActionInfo(String actionInfo, int actionBackgroundResId, View.OnClickListener listener) {
        this.actionInfo = actionInfo;
        this.actionBackgroundResId = actionBackgroundResId;
        this.listener = listener;
        setActionInfo();
    }

    public void setActionInfo(int actionInfoResId, int actionBackgroundResId, View.OnClickListener listener) {
        this.actionInfoResId = actionInfoResId;
        this.actionBackgroundResId = actionBackgroundResId;
        this.listener = listener;
        setActionInfo();
    }

    private void setActionInfo() {
        // The action button appears only when there is a listener. Its text follows the same
        // id-over-string rule, and a background id of 0 keeps the layout's own background.
        if (listener != null && tvEmptyAction != null) {
            if (actionInfoResId > 0)
                tvEmptyAction.setText(actionInfoResId);
            else if (!TextUtils.isEmpty(actionInfo)) {
                tvEmptyAction.setText(actionInfo);
            }
            tvEmptyAction.setOnClickListener(listener);
            if (actionBackgroundResId > 0)
                tvEmptyAction.setBackgroundResource(actionBackgroundResId);
            tvEmptyAction.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyViewLayoutId(int emptyViewLayoutId) {
        this.emptyViewLayoutId = emptyViewLayoutId;
    }

    public View getEmptyView() {
        // Takes the context from parentView, so parentView must be non-null. Each call with a
        // custom layout inflates a new view and replaces parentView, and the layout must contain
        // the ids initView looks up.
        if (emptyViewLayoutId != -1)
            parentView = LayoutInflater.from(parentView.getContext()).inflate(emptyViewLayoutId, null);

        initView(parentView);
        setEmptyInfo();
        setEmptyIcon();
        setActionInfo();
        return emptyView;
    }

    public void show() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

}
