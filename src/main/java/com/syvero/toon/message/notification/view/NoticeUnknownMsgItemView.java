/*
 * Renders one notice list item for a message whose kind has no dedicated view, binding only a time
 * label and a message container. refreshView stores the message as the container's tag and shows
 * its timestamp, formatted by buildDataString, in the time label. A long press reaches this view
 * through the adapter's listener interface and opens a one-entry operate dialog. Choosing delete
 * there forwards the message to the menu listener. setMenuListener must be called before a delete
 * can be chosen, since the dialog callback calls that listener directly.
 */
package com.syvero.toon.message.notification.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.DateUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.adapter.CatalogShellAdapter;
import com.syvero.toon.message.notification.contract.NotifyItemMenuListener;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

public class NoticeUnknownMsgItemView extends LinearLayout implements CatalogShellAdapter.OnNoticeItemLongClickListener {
    private final static String TAG = NoticeUnknownMsgItemView.class.getSimpleName();

    private Context mContext;

    private TextView mTvTime;
    private View mMsgContainer;

    private NotifyItemMenuListener mMenuListener; //删除的点击事件回调
    private String mDeleteString;
    private CTNMessage mDeleteBean;

    public NoticeUnknownMsgItemView(Context context) {
        super(context);
        initView(context);
    }

    public NoticeUnknownMsgItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoticeUnknownMsgItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // The lookups below rely on the layout defining both ids; showTime and showTimeView check
        // the time label for null before using it.
        View rootView = View.inflate(context, R.layout.item_notice_unknown_msg, this);// 将本布局作为当前容器的子View
        mTvTime = (TextView) rootView.findViewById(R.id.tv_item_notice_msg_time);
        mMsgContainer = rootView.findViewById(R.id.rl_item_notice_unknown_msg_container);
    }

    /**
     * Hiding takes priority over a bad timestamp: with isShow false the label is hidden even for a
     * negative time, while a negative time with isShow true only logs and leaves the label's text
     * and visibility as they were.
     */
    private void showTime(long time, boolean isShow) {
        if (mTvTime == null) {
            IMLog.log_i(TAG, "showTime.error--- mTvTime is null");
            return;
        }
        if (!isShow) {
            mTvTime.setVisibility(GONE);
            return;
        }
        if (time < 0) {
            IMLog.log_i(TAG, "showTime.error--- time<0");
            return;
        }
        String timeText = buildDataString(time);
        mTvTime.setText(timeText);
        mTvTime.setVisibility(VISIBLE);
    }

    /**
     * Follows the same show and hide rules as showTime but takes the message itself; with isShow
     * false the label is hidden even when bean is null.
     */
    public void showTimeView(CTNMessage bean, boolean isShow) {
        if (mTvTime == null) {
            IMLog.log_i(TAG, "showTimeView.error--- mTvTime is null");
            return;
        }
        if (!isShow) {
            mTvTime.setVisibility(GONE);
            return;
        }
        if (bean == null) {
            IMLog.log_i(TAG, "showTimeView.error-- bean is null");
            return;
        }

        showTime(bean.getTimestamp(), true);
    }

    private String buildDataString(long time) {
        String tempStr = String.valueOf(time);
        if (TextUtils.isEmpty(tempStr)) {
            IMLog.log_i(TAG, "buildDataString.error--- tempStr is empty");
            return "";
        }
        // Values with fewer than 11 digits are treated as seconds and scaled to milliseconds, e.g.
        // 1234567890 (10 digits) becomes 1234567890000; a 13-digit millisecond value is passed to
        // DateUtils.getChatTime unchanged, as a string.
        if (tempStr.length() < 11) {
            tempStr = String.valueOf(time * 1000);
        }
        return DateUtils.getChatTime(tempStr);
    }

    /**
     * 公开方法，刷新视图
     *
     * @param messageBean
     */
    public void refreshView(CTNMessage messageBean, boolean isShow) {
        if (messageBean == null) {
            IMLog.log_i(TAG, "refreshView.error---bean is null");
            return;
        }

        // The message is kept on the container as its tag, so it stays attached to the view that
        // shows it.
        mMsgContainer.setTag(messageBean);

        showTime(messageBean.getTimestamp(), isShow);
    }

    /**
     * 设置菜单点击事件
     *
     * @param listener
     */
    public void setMenuListener(NotifyItemMenuListener listener) {
        this.mMenuListener = listener;
    }

    /**
     * 删除点击之后，详情页面删除弹框显示
     */
    private void showItemDeletePop(final CTNMessage bean) {
        // Kept in a field so the dialog callback deletes the message this long press was for, and
        // cleared once it has been forwarded.
        mDeleteBean = bean;
        final List<String> items = new ArrayList<>();
        // The label is loaded once and reused; the callback identifies the chosen entry by
        // comparing its text to this same string.
        if (TextUtils.isEmpty(mDeleteString)) {
            mDeleteString = mContext.getString(R.string.notice_delete);
        }
        items.add(mDeleteString);
        MessageModel.getInstance().showOperateDialog(mContext, items, null, 0, false,
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Null or negative results are ignored; with a single entry, 0 is the only
                        // index that reaches the delete branch.
                        if (result != null && result >= 0) {
                            String content = items.get(result);
                            if (TextUtils.equals(content, mDeleteString)) {
                                mMenuListener.onDelete(mDeleteBean);
                                mDeleteBean = null;
                            }
                        }

                    }
                });
    }

    @Override
    public void onItemLongClick(CTNMessage messageBean) {
        showItemDeletePop(messageBean);
    }
}
