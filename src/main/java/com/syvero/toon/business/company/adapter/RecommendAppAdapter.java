/*
 * Shows recommended apps as a title with a square icon loaded through ImageRouter. The icon's side
 * is computed once from the screen info when the adapter is built, then applied to every bound
 * icon.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;

import java.util.List;

public class RecommendAppAdapter extends BaseAdapter<TNPGetAppInfoOutput> {

    /**
     * Fraction of the first getScreenInfo value used as the icon side.
     */
    private final double RATEITEM = 0.141;
    private int itemLength;  //每个应用icon的高度

    private ImageRouter mImageRouter;

    public RecommendAppAdapter(Context context, List<TNPGetAppInfoOutput> list) {
        super(context, list, R.layout.company_recommend_item_app);

        // The cast truncates: a first value of 1080 gives 1080 * 0.141 = 152.28, so the icon is
        // 152 pixels square.
        this.itemLength = (int) (ScreenUtil.getScreenInfo()[0] * RATEITEM);

        mImageRouter = new ImageRouter();
    }

    @Override
    public void onBind(ItemHolder holder, TNPGetAppInfoOutput tnpGetAppInfoOutput, int viewType, int posiiton) {
        TextView recommendApp = (TextView) holder.getView(R.id.tv_recommend_app);
        ImageView recommendAppIcon = (ImageView) holder.getView(R.id.iv_icon);

        // New LinearLayout params on each bind set the square size and horizontal centring,
        // replacing the icon's size from the layout file.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemLength, itemLength);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        recommendAppIcon.setLayoutParams(params);

        recommendApp.setText(tnpGetAppInfoOutput.getAppTitle());
        mImageRouter.displayImage(recommendAppIcon, tnpGetAppInfoOutput.getAppIcon());
    }
}
