/*
 * Builds the shared frame of one chat message row: it picks a left, right or center base layout
 * from the position the ICustomImpl reports, lets the impl fill this view through obtainView, and
 * nests this view inside that layout's base container. It then finds the common pieces (time
 * label, checkbox, avatar, name and send-status views), styles them from ToonConfigs and hands
 * them back to the impl. Later calls to showMessageTime and showChooseMessage update these shared
 * views and pass the same flag to the impl, so the impl stays in step with what is shown.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCStateItem;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.message.chat.utils.IMCustomizationUtils;
import com.syvero.toon.message.interfaces.ICustomImpl;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;

/**
 * base view构造
 */
public class MessageBaseItemView extends FrameLayout {
    protected Context mContext;
    private ShapeImageView mIconImg;
    private TextView mUserNameTxt;
    private ImageView mSendFailImg;
    private ProgressBar mSendingImg;
    private CheckBox mCbReport;
    /**
     * Position code from loadViewPosition: -1 picks the left layout, 1 the right, and any other
     * value the center one. It stays 0 when no impl is given, which gives the center layout.
     */
    protected int mListType;
    private TextView mTxtMessageTime;
    private View mChatBaseItemView;
    private ICustomImpl mCustomImpl;

    /**
     * mListType must be set before initView, because the layout choice reads it. With a null impl
     * nothing is added to the base container and the row is only the bare base layout.
     */
    public MessageBaseItemView(Context context, ViewGroup viewGroup, ICustomImpl customImplFactory) {
        super(context);
        mContext = context;
        mCustomImpl = customImplFactory;
        if (mCustomImpl != null) {
            mListType = mCustomImpl.loadViewPosition();
        }
        initView(viewGroup);

    }

    private void initView(ViewGroup viewGroup) {
        FrameLayout mBaseLayout;
        if (mListType == -1) {
            mChatBaseItemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_base_left, viewGroup, false);
            mBaseLayout = (FrameLayout) mChatBaseItemView.findViewById(R.id.layout_base_left);
        } else if (mListType == 1) {
            mChatBaseItemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_base_right, viewGroup, false);
            mBaseLayout = (FrameLayout) mChatBaseItemView.findViewById(R.id.layout_base_right);

        } else {
            mChatBaseItemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_base_center, viewGroup, false);
            mBaseLayout = (FrameLayout) mChatBaseItemView.findViewById(R.id.layout_base_center);
        }

        // The base container is emptied before this view is added, so it holds only this content
        // view. obtainView runs first, so the impl fills this view before it is attached.
        mBaseLayout.removeAllViews();
        if (mCustomImpl != null) {
            mCustomImpl.obtainView(this);
            mBaseLayout.addView(this);
        }
        //拿到id的通用部分
        showItemExtraView();

    }

    /**
     * 拿到共用部分view的id
     */
    private void showItemExtraView() {
        mTxtMessageTime = (TextView) mChatBaseItemView.findViewById(R.id.txt_sendtime);

        // Only the left and right layouts supply the checkbox and avatar. The name label exists
        // only on the left and the send-status views only on the right, so the other fields stay
        // null and are passed to the impl as null below.
        switch (mListType) {
            case -1:
                mCbReport = (CheckBox) mChatBaseItemView.findViewById(R.id.cb_chat_choice);
                mIconImg = (ShapeImageView) mChatBaseItemView.findViewById(R.id.img_icon_left);
                mUserNameTxt = (TextView) mChatBaseItemView.findViewById(R.id.txt_username_left);
                break;
            case 1:
                mCbReport = (CheckBox) mChatBaseItemView.findViewById(R.id.cb_chat_choice);
                mIconImg = (ShapeImageView) mChatBaseItemView.findViewById(R.id.img_icon_right);
                mSendFailImg = (ImageView) mChatBaseItemView.findViewById(R.id.img_sendfail_right);
                // The sending and failed indicators start hidden; the impl receives them through
                // setSendStatusView below.
                mSendFailImg.setVisibility(View.GONE);
                mSendingImg = (ProgressBar) mChatBaseItemView.findViewById(R.id.img_sending_right);
                mSendingImg.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Customization runs before the views are handed to the impl, so the impl receives views
        // that are already styled.
        initCustomization();

        if (mCustomImpl != null) {
            mCustomImpl.setBaseItemView(mChatBaseItemView);
            mCustomImpl.setTimeView(mTxtMessageTime);
            mCustomImpl.setUserView(mIconImg, mUserNameTxt);
            mCustomImpl.setSendStatusView(mSendingImg, mSendFailImg);
            mCustomImpl.setCheck(mCbReport);
        }
    }

    public View getChatBaseItemView() {
        return mChatBaseItemView;
    }

    /**
     * The label shows ms only when isNeedshow is true. When it is false the label is hidden and
     * its old text is left in place.
     */
    public void showMessageTime(boolean isNeedshow, String ms) {
        //判断是否需要显示消息的时间
        if (isNeedshow) {
            if (mTxtMessageTime != null) {
                mTxtMessageTime.setVisibility(View.VISIBLE);
                mTxtMessageTime.setText(ms);
            }
        } else {
            if (mTxtMessageTime != null) {
                mTxtMessageTime.setVisibility(View.GONE);
            }
        }
        if (mCustomImpl != null) {
            mCustomImpl.setIsShowTime(isNeedshow);
        }
    }

    /**
     * 控制消息是否显示checkbox
     * @param isShow 是否显示
     */
    public void showChooseMessage(boolean isShow) {
        if (mCbReport != null) {
            mCbReport.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (mCustomImpl != null) {
            mCustomImpl.setIsChoose(isShow);
        }
    }

    private void initCustomization() {
        try {
            // Text color and size for the time label come from config keys, with R.color.c20 and
            // 12 as the defaults.
            IMCustomizationUtils.customizationTextConfig(mTxtMessageTime, "58_0_text_color", R.color.c20, "58_0_text_font", 12.0F);
            if (mTxtMessageTime.getBackground() instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) mTxtMessageTime.getBackground();
                int res_id = ToonConfigs.getInstance().getColor("58_0_background_color", R.color.notice_msg_item_text_background_color);
                // A result of 0 or less is skipped, so the background keeps the color from its
                // layout.
                if (res_id > 0) {
                    gradientDrawable.setColor(mContext.getResources().getColor(res_id));
                }
            }

            if (mSendFailImg != null) {
                IMCustomizationUtils.customizationViewBG(mSendFailImg, "m27", R.drawable.chat_send_error);
            }
            if (mCbReport != null) {
                // The checked state uses the configurable selected-circle drawable; the second
                // item, tagged -1, supplies the gray circle.
                TCStateItem tcStateItem1 = new TCStateItem(android.R.attr.state_checked, ToonConfigs.getInstance().getDrawable("m158", R.drawable.common_selected_circle_2x));
                TCStateItem tcStateItem2 = new TCStateItem(-1, getResources().getDrawable(R.drawable.common_circle_gray_32));
                Drawable drawable = ToonConfigs.getInstance().customStatesDrawable(tcStateItem1, tcStateItem2);
                mCbReport.setBackground(drawable);
            }
        } catch (Exception e) {
            IMLog.log_w("MessageBaseItemView", "initCustomization is failed");
        }
    }
}
