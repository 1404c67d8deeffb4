/*
 * Binds staff entries into choosable rows: the avatar goes through FeedRouter, and the name and
 * subtitle come from the entry's feed. The checkbox's look depends on two flags. Entries already
 * selected get a fixed drawable; others get the blue checkbox style, checked from isChoosed. In
 * both cases the checkbox is made non-clickable.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.company.contract.StaffChooseContract;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;

public class StaffChooseAdapter extends BaseAdapter<StaffInfoBean> {
    private StaffChooseContract.Presenter mListener;
    private FeedRouter mFeedRouter;

    public StaffChooseAdapter(Context context, int layoutResId, StaffChooseContract.Presenter listener) {
        super(context, null, layoutResId);
        // Stores the context in the field inherited from BaseAdapter.
        this.context = context;
        this.mListener = listener;
        mFeedRouter = new FeedRouter();
    }

    @Override
    public void onBind(ItemHolder holder, StaffInfoBean data, int viewType, int position) {
        ShapeImageView ivAvatar = (ShapeImageView) holder.getView(R.id.siv_ivAvatar);
        TextView staffName = (TextView) holder.getView(R.id.tv_staff_name);
        TextView job = (TextView) holder.getView(R.id.tv_position);
        CheckBox choosed = (CheckBox) holder.getView(R.id.cb_keyword_choose);

        // getTnpFeed() must be non-null for every entry, since its avatar, title and subtitle are
        // read without a check.
        mFeedRouter.showAvatar(null,"3",
                data.getTnpFeed().getAvatarId(),ivAvatar,null,null);
        final String sName = data.getTnpFeed().getTitle();
        staffName.setText(sName);
        job.setText(data.getTnpFeed().getSubtitle());
        // isSelected takes precedence over isChoosed: selected entries only get the fixed
        // background, and their checked state is not set here.
        if (data.isSelected()) {
            choosed.setBackgroundResource(R.drawable.company_selected_const);
            choosed.setClickable(false);
        } else {
            choosed.setBackgroundResource(R.drawable.checkbox_blue_style);
            choosed.setClickable(false);
            choosed.setChecked(data.isChoosed());
        }
    }
}
