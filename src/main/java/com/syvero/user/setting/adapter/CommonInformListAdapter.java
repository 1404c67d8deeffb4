/*
 * Binds saved common info entries, each a short name and its content, to list rows. Edit handling
 * matches the address list: isEdit and isShowArrow are read on each bind, and their setters rebind
 * every row. In edit mode a delete tap hands the item to the registered CallBack without removing
 * it here. Text size and colour for both text views are fetched from ToonConfigs on every bind
 * rather than once.
 */
package com.syvero.user.setting.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.user.common.configs.UserCustomConfigs;

import java.util.List;

import syvero.com.user.R;

/**
 * 常用信息
 **/
public class CommonInformListAdapter extends BaseRecyclerAdapter<TNPUserCommonInfo> {

    private CallBack cb;
    private boolean isEdit = false;
    private boolean isShowArrow = true;
    private ImageView ivArrow;

    public CommonInformListAdapter(Context context, List<TNPUserCommonInfo> commonInformationBeans) {
        super(context, commonInformationBeans);
    }

    public void setCallBack(CallBack callBack) {
        cb = callBack;
    }

    public interface CallBack {
        void delCallback(TNPUserCommonInfo commonInfo);
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.activity_common_information_list_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final TNPUserCommonInfo info = getItem(position);
        TextView tvCommonInformationName = holder.get(R.id.tv_common_information_name);
        // A new EditTextLengthFilter with limit 10 is attached on every bind. setFilters replaces
        // the whole filter array, so filters do not pile up on a recycled view.
        tvCommonInformationName.setFilters(new InputFilter[]{new EditTextLengthFilter(mContext, 10, "")});
        TextView tvCommonInformationContent = holder.get(R.id.tv_common_information_content);
        ImageView delIcon = holder.get(R.id.del_icon);
        ivArrow = holder.get(R.id.iv_common_information);
        View dividerLongTop = holder.get(R.id.divider_long_top);
        View dividerShort = holder.get(R.id.divider_short);
        View dividerLongBottom = holder.get(R.id.divider_long_bottom);
        // The arrow image comes from ToonConfigs under the M_1 key, with common_arrow_right passed
        // alongside.
        ivArrow.setBackgroundDrawable(ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M_1, R.drawable.common_arrow_right));
        // Name and content both read their size from the TEXT_71_0_TITLE_FONT key with 16 passed
        // as the default, and their colour from one shared colour key. They differ only in the
        // resource passed with it: c12 for the name, c34 for the content.
        tvCommonInformationName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_71_0_TITLE_FONT, 16));
        tvCommonInformationName.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_71_0_TITLE_COLOR, R.color.c12));
        tvCommonInformationContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_71_0_TITLE_FONT, 16));
        tvCommonInformationContent.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_71_0_TITLE_COLOR, R.color.c34));
        // In edit mode the arrow is always hidden and the delete icon shown. Otherwise the delete
        // icon is hidden and isShowArrow decides the arrow.
        if (isEdit) {
            delIcon.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.GONE);
            // Set anew on each bind so the handler captures this row's info and not one left from
            // an earlier binding of the recycled view.
            delIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb.delCallback(info);
                }
            });
        } else {
            delIcon.setVisibility(View.GONE);
            ivArrow.setVisibility(isShowArrow ? View.VISIBLE : View.GONE);
        }
        if (info != null) {
            tvCommonInformationName.setText(info.getSimpleName());
            tvCommonInformationContent.setText(info.getContent());
        }
        // When the arrow is hidden, only the content view's right margin is set to 15 dp; the name
        // keeps the margin from its layout.
        if (!isShowArrow) {
            //重置内容右边的距离
            RelativeLayout.LayoutParams addressParams = (RelativeLayout.LayoutParams) tvCommonInformationContent.getLayoutParams();
            addressParams.rightMargin = ScreenUtil.dp2px(15);
        }
        commonDividerLine(position, dividerLongBottom, dividerShort, dividerLongTop);
    }

    /**
     * Swaps in the new list through the base class and stores isEdit without notifying on its own,
     * so the mode shows up on the next bind.
     */
    public void setData(List<TNPUserCommonInfo> bean, boolean isEdit) {
        super.replaceList(bean);
        this.isEdit = isEdit;
    }

    /**
     * 分割线处理
     *
     * @param position
     * @param dividerLongBottom
     * @param dividerShort
     * @param dividerLongTop
     */
    private void commonDividerLine(int position, View dividerLongBottom, View dividerShort, View dividerLongTop) {
        // Row 0 shows the long top line and hides the short one; every other row does the reverse.
        // Only the last row shows the long bottom line. With two items: row 0 has the long top
        // line only, and row 1 has the short line and the long bottom line.
        if (position == 0) {
            dividerLongTop.setVisibility(View.VISIBLE);
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerLongTop.setVisibility(View.GONE);
            dividerShort.setVisibility(View.VISIBLE);
        }
        if (position == getItemCount() - 1) {
            dividerLongBottom.setVisibility(View.VISIBLE);
        } else {
            dividerLongBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示右箭头图标
     *
     * @param isShow true 显示，false 隐藏
     */
    public void isShowArrowIcon(boolean isShow) {
        // Stores the flag and rebinds every row so visible rows switch at once.
        isShowArrow = isShow;
        notifyDataSetChanged();
    }
}
