/*
 * Shows a reload row after a network error. bindHolder attaches a click on the reload text that
 * hands the bound item back to ITopicReloadClickListener, so the caller knows which load to retry.
 */
package com.syvero.interact.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.bean.ITopicDetailBean;
import com.syvero.interact.bean.TopicDetailReloadBean;
import com.syvero.interact.view.EditViewFragment;
import com.syvero.toon.common.utils.ScreenUtil;

/**
 * 帖子详情页
 * 网络异常点击重新加载
 */
public class InteractTopicNetErrReloadHolder extends InteractTopicDetailBaseHolder {
    private TextView reloadView;
    private LinearLayout ll;
    private ITopicReloadClickListener reloadClickListener;

    public InteractTopicNetErrReloadHolder(View itemView, ITopicReloadClickListener reloadClickListener) {
        super(itemView);
        this.reloadClickListener = reloadClickListener;
        reloadView = (TextView) itemView.findViewById(R.id.reload);
        ll = (LinearLayout) itemView.findViewById(R.id.ll);
    }

    @Override
    public void bindHolder(final ITopicDetailBean item, int position) {
        if (item instanceof TopicDetailReloadBean) {
            // For reload type 1, 180dp of padding is added above and below. Other types leave the
            // padding as it is.
            if (((TopicDetailReloadBean) item).getReloadType() == 1) {
                ll.setPadding(0, ScreenUtil.dp2px(180.0F), 0, ScreenUtil.dp2px(180.0F));
            }
            // The tap goes through EditViewFragment.OnClickListenerThrottle, which calls
            // onClickBack. A null listener makes the tap do nothing.
            reloadView.setOnClickListener(new EditViewFragment.OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (reloadClickListener != null) {
                        reloadClickListener.clickReload(item);
                    }
                }
            });
        }
    }

    public interface ITopicReloadClickListener {
        void clickReload(ITopicDetailBean item);
    }
}
