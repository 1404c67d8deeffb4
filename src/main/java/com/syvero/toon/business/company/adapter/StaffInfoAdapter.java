/*
 * Binds registered apps into rows of a caller-supplied layout. Each app's title goes in name_tv,
 * and its icon is loaded into icon_iv through ImageRouter, passing default_app_iamge for both
 * drawable arguments.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

/**
 * 联系人个人信息
 */
public class StaffInfoAdapter extends BaseAdapter<TNPGetListRegisterAppOutput> {

    private ImageRouter mImageRouter = new ImageRouter();

    /**
     * The layout given here must contain a TextView with id name_tv and an ImageView with id
     * icon_iv, or the casts in onBind fail.
     */
    public StaffInfoAdapter(Context context, List<TNPGetListRegisterAppOutput> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void onBind(ItemHolder holder, TNPGetListRegisterAppOutput data, int viewType, int posiiton) {
        TextView nameTV = (TextView) holder.getView(R.id.name_tv);
        ImageView iconIV = (ImageView) holder.getView(R.id.icon_iv);
        nameTV.setText(data.getSfTitle());
        mImageRouter.displayImageWithLoadCache(iconIV, data.getSfIcon(),R.drawable.default_app_iamge, R.drawable.default_app_iamge, true);
    }
}
