/*
 * Row with a resend button for a draft that failed to send. A tap asks DraftCenterManager to
 * resend the draft named by the item's draft id when the network is available, and otherwise shows
 * a network error toast. Binding also applies the customised button text colour.
 */
package com.syvero.trends.module.home;

import android.view.View;
import android.widget.TextView;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.BaseBinder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.module.draft.DraftCenterManager;
import com.syvero.trends.module.draft.IDraftCenterManager;

class TrendsResendBinder extends BaseBinder<TrendsHomePageListItem> {

    private View mTrendsResend;
    /**
     * The same item passed to the base class, kept so the click listener can read the draft id.
     */
    private TrendsHomePageListItem mDraftsItem;

    protected TrendsResendBinder(TrendsHomePageListItem item) {
        super(item);
        this.mDraftsItem = item;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int viewType) {
        // A null holder is ignored, leaving the row unbound.
        if (holder == null) {
            return;
        }
        mTrendsResend = holder.findViewById(R.id.trends_ll_resend);
        TextView mTextView = (TextView) holder.findViewById(R.id.trends_tv_resend_text);
        // Uses the "65_0_button_text_color" key with R.color.line_blue as the given colour
        // resource.
        CustomizationUtils.customizationFontSizeAndColor(mTextView,null,0
                ,"65_0_button_text_color",R.color.line_blue);
        if (mTrendsResend != null) {
            // The throttled listener limits repeated resends from rapid taps; each bind replaces
            // the previous listener.
            mTrendsResend.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mDraftsItem != null) {
                        sendEventSendReSend(mDraftsItem.getDraftId());
                    }
                }
            });
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.trends_showtype_circle_resend;
    }

    /**
     * 重发草稿，无网络时提示网络错误
     */
    private void sendEventSendReSend(String draftId) {
        // Connectivity is checked when the button is tapped, not when the row is bound.
        if (NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            IDraftCenterManager mDraftCenterManager = DraftCenterManager.getInstance();
            mDraftCenterManager.resendDraft(AppContextUtils.getAppContext(), draftId);
        } else {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_net_error));
        }
    }

}
