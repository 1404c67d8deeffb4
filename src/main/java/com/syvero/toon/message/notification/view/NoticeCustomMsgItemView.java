/*
 * Binds one custom-notice message to a row showing its time, sub catalog title and summary, and
 * turns a long press into a one-item delete dialog. The adapter calls refreshView for each bound
 * message and onItemLongClick on a long press. The deletion itself is left to the
 * NotifyItemMenuListener set through setMenuListener, so without one the dialog does nothing.
 */
package com.syvero.toon.message.notification.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.adapter.CatalogShellAdapter;
import com.syvero.toon.message.notification.contract.NotifyItemMenuListener;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Item view of a custom notice (content type 20): its time, its kind (sub catalog) and summary. A
 * long press offers to delete it.
 */
public class NoticeCustomMsgItemView extends LinearLayout implements CatalogShellAdapter.OnNoticeItemLongClickListener {

    private final TextView mTvTime;
    private final TextView mTvTitle;
    private final TextView mTvSummary;
    private NotifyItemMenuListener mMenuListener;

    public NoticeCustomMsgItemView(Context context) {
        super(context);
        // Inflating with this as root attaches the layout directly to the view, so the lookups
        // below search it.
        View rootView = View.inflate(context, R.layout.item_notice_custom_msg, this);
        mTvTime = (TextView) rootView.findViewById(R.id.tv_item_notice_msg_time);
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_item_notice_custom_title);
        mTvSummary = (TextView) rootView.findViewById(R.id.tv_item_notice_custom_summary);
    }

    public void setMenuListener(NotifyItemMenuListener listener) {
        mMenuListener = listener;
    }

    public void refreshView(Context context, CTNMessage messageBean, boolean isShowTime) {
        // A null message returns early, leaving the row showing whatever it was bound to before.
        if (messageBean == null) {
            return;
        }
        if (isShowTime && messageBean.getTimestamp() > 0) {
            String time = String.valueOf(messageBean.getTimestamp());
            // Timestamps under 11 digits are taken as seconds and multiplied by 1000, so a
            // 10-digit value becomes a 13-digit millisecond value before formatting; 13-digit
            // values pass through unchanged.
            mTvTime.setText(DateUtils.getChatTime(time.length() < 11 ? String.valueOf(messageBean.getTimestamp() * 1000) : time));
            mTvTime.setVisibility(VISIBLE);
        } else {
            mTvTime.setVisibility(GONE);
        }
        // Bodies of any other type leave the title and summary untouched, so a reused row keeps
        // its previous texts.
        if (messageBean.getMsgBody() instanceof NoticeBody) {
            NoticeBody body = (NoticeBody) messageBean.getMsgBody();
            mTvTitle.setText(body.getSubCatalog());
            mTvSummary.setText(body.getSummary());
            mTvSummary.setVisibility(TextUtils.isEmpty(body.getSummary()) ? GONE : VISIBLE);
        }
    }

    @Override
    public void onItemLongClick(final CTNMessage messageBean) {
        final List<String> items = new ArrayList<>();
        items.add(getContext().getString(R.string.notice_delete));
        MessageModel.getInstance().showOperateDialog(getContext(), items, null, 0, false, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // Index 0 is the only item, delete; a null result or a missing listener does
                // nothing.
                if (result != null && result == 0 && mMenuListener != null) {
                    mMenuListener.onDelete(messageBean);
                }
            }
        });
    }
}
