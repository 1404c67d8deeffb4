package com.syvero.user.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.user.common.configs.UserCustomConfigs;

import syvero.com.user.R;

public class CommonSettingFooterView extends RelativeLayout {

    private ImageView ivIcon;
    private TextView tvBuildVersion;
    private TextView tvCopyRight;

    public CommonSettingFooterView(Context context) {
        super(context);
        init(context);
    }

    public CommonSettingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonSettingFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout's content directly under this
        // RelativeLayout, and the returned view is this view itself.
        View view = inflate(context, R.layout.activity_common_setting_footer, this);
        ivIcon = (ImageView) view.findViewById(R.id.iv_about_toon_icon);
        tvBuildVersion = (TextView) view.findViewById(R.id.build_version);
        tvCopyRight = (TextView) view.findViewById(R.id.tv_toon_copyright);
        ivIcon.setBackgroundDrawable(
                ToonConfigs.getInstance().getDrawable(
                        UserCustomConfigs.M141, R.drawable.about_toon_logo));
        tvCopyRight.setTextColor(ToonConfigs.getInstance().
                getColor(UserCustomConfigs.TEXT_85_0_COLOR, R.color.c7));
        // The size is applied in dip units, with 15 passed to getFloat as the default.
        tvCopyRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().
                getFloat(UserCustomConfigs.TEXT_85_0_FONT, 15));
        tvBuildVersion.setTextColor(ToonConfigs.getInstance().
                getColor(UserCustomConfigs.TEXT_85_0_COLOR, R.color.c7));
        tvBuildVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().
                getFloat(UserCustomConfigs.TEXT_85_0_FONT, 15));
    }

    public TextView getBuildVersion() {
        return tvBuildVersion;
    }

    public ImageView getIcon() {
        return ivIcon;
    }

    public TextView getCopyRight() {
        return tvCopyRight;
    }
}
