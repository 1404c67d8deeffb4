/*
 * Binds external contacts: the feed's title and subtitle go into name and description, with null
 * shown as empty text. The feed's avatar id is loaded into the avatar view through ImageRouter,
 * with default_head_employee132 for both drawable arguments.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.List;

public class StaffExternalContactsAdapter extends BaseAdapter<StaffInfoBean> {

    private ImageRouter mImageRouter = new ImageRouter();

    public StaffExternalContactsAdapter(Context mContext, List<StaffInfoBean> arrayList) {
        super(mContext, arrayList, R.layout.item_external_contact);
    }

    @Override
    public void onBind(ItemHolder holder, StaffInfoBean staffInfoBean, int viewType, int posiiton) {
        final ShapeImageView ivAvatar = (ShapeImageView) holder.getView(R.id.ivAvatar);
        final TextView tv_name = (TextView) holder.getView(R.id.friendName);
        final TextView tv_describe = (TextView) holder.getView(R.id.tv_describe);

        // A null entry returns before any view is written.
        if (staffInfoBean == null) {
            return;
        }

        // getTnpFeed() is read without a null check, so each non-null entry needs a feed.
        final String sName = staffInfoBean.getTnpFeed().getTitle() == null ? "" : staffInfoBean.getTnpFeed().getTitle();
        final String s = staffInfoBean.getTnpFeed().getSubtitle() == null ? "" : staffInfoBean.getTnpFeed().getSubtitle();
        tv_name.setText(sName);
        tv_describe.setText(s);

        mImageRouter.displayImageWithLoadCache(ivAvatar, staffInfoBean.getTnpFeed().getAvatarId(), R.drawable.default_head_employee132, R.drawable.default_head_employee132, true);
    }
}
