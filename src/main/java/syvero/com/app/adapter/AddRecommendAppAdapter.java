/*
 * Shows recommended apps with the parent adapter's data and image options, but in a row layout
 * that also has an add button. Each bind attaches a listener to that button which, when clicked,
 * looks up the record at its position and hands it to the presenter's openInstallAppView. The
 * divider gets RelativeLayout params here, inset 15dp except on the last row.
 */
package syvero.com.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;

import java.util.List;

import syvero.com.app.R;
import syvero.com.app.contract.AppRecommendContract;

/**
 * 应用推荐页面的适配器
 */
public class AddRecommendAppAdapter extends AddPluginAppAdapter {

    /**
     * This may be null; the add button then does nothing when clicked.
     */
    private AppRecommendContract.Presenter mPresenter;

    public AddRecommendAppAdapter(Context context, List<TNPGetAppInfoOutput> TNPBizApp, AppRecommendContract.Presenter presenter) {
        super(context, TNPBizApp);
        mPresenter = presenter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_company_recommend_app, null);
        }
        TextView tvTitle = ViewHolder.get(view, R.id.tv_icon_double_text_arrow_title);
        TextView tvSubTitle = ViewHolder.get(view, R.id.tv_icon_double_text_arrow_subTitle);
        ImageView ivIcon = ViewHolder.get(view, R.id.iv_icon_double_text_arrow_icon);
        View v_item_icon_double_text_divider = ViewHolder.get(view, R.id.v_item_icon_double_text_divider);
        ImageView addAppsBtn = ViewHolder.get(view, R.id.add_apps_btn);
        // A new listener is set on every bind, because a recycled row must forget the position it
        // was last bound to.
        addAppsBtn.setOnClickListener(new AppAddListener(position));

        // 设置数据
        TNPGetAppInfoOutput item = mTNPBizApp.get(position);
        if (item != null) {
            tvTitle.setText(item.getAppTitle() != null ? item.getAppTitle() : "");
            tvSubTitle.setText(item.getRemark() != null ? item.getRemark() : "");
            ToonImageLoader.getInstance().displayImage(item.getAppIcon(), ivIcon,options);
        }

        // No gravity is set here, unlike the parent adapter, because the params are RelativeLayout
        // params.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.5f));
        if(position==mTNPBizApp.size()-1){
            params.leftMargin = 0;
        }
        else{
            params.leftMargin = ScreenUtil.dp2px(15f);
        }
        v_item_icon_double_text_divider.setLayoutParams(params);
        return view;
    }

    private class AppAddListener implements View.OnClickListener {

        /**
         * Captured at bind time; the item itself is looked up only when the button is clicked.
         */
        private final int position;

        public AppAddListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mPresenter != null) {
                // getItem reads the adapter's current list, so after refreshData the record at
                // this index in the new list is the one sent.
                mPresenter.openInstallAppView(getItem(position));
            }
        }
    }

}
