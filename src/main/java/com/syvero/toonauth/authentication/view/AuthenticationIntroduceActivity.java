/*
 * Introduction page for identity verification. It shows a banner, three dashed separators and a
 * submit button. When the network check passes, the button opens AuthenticationSelectActivity with
 * source 0. The banner's height is set from its drawable's aspect ratio at the width the view
 * measures.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;

/**
 * 身份认证说明页
 */
public class AuthenticationIntroduceActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Height is replaced in onCreateContentView so the image keeps its aspect ratio.
     */
    private ImageView mBannerImageView;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        })
                .setTitle(R.string.auth_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View rootView = View.inflate(this, R.layout.activity_authentication_introduce, null);

        View viewSafe = rootView.findViewById(R.id.view_safe_dashline);
        // Each dashed separator is given a software layer, so it is drawn without hardware
        // acceleration.
        viewSafe.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        View viewRealnameCreate = rootView.findViewById(R.id.view_realnamecreate_dashline);
        viewRealnameCreate.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        View viewExclusive = rootView.findViewById(R.id.view_exclusive_dashline);
        viewExclusive.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        rootView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection the tap does nothing.
                if (CheckNetUtil.getNetStatus(AuthenticationIntroduceActivity.this)) {
                    AuthenticationSelectActivity.startActivity(AuthenticationIntroduceActivity.this, 0);
                }
            }
        });

        //按图片宽高比设置Banner的ImageView高度
        mBannerImageView = (ImageView) rootView.findViewById(R.id.iv_banner);
        // measure(0, 0) uses UNSPECIFIED for both sides, so the measured width is the width the
        // view wants for its content, not the screen width.
        mBannerImageView.measure(0, 0);
        Drawable drawable = mBannerImageView.getDrawable();
        // Height is the measured width times min height divided by min width. For example, a 360
        // px measured width and a 720 x 300 drawable give 360 / 720 * 300 = 150.
        int measuredHeight = (int) ((mBannerImageView.getMeasuredWidth() / (drawable.getMinimumWidth() * 1.f)) * drawable.getMinimumHeight());
        // Width is set to MATCH_PARENT, and these are LinearLayout params, so the banner's parent
        // must be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,measuredHeight);
        mBannerImageView.setLayoutParams(layoutParams);

        return rootView;
    }

    /**
     * 打开实名认证说明页
     *
     * @param context
     * @param fromwhere 跳转来源 from TAG
     */
    public static void startActivity(Context context, int fromwhere) {
        // Uses the same "intent_from_where" extra key as AuthedSelectActivity.
        Intent in = new Intent();
        in.setClass(context, AuthenticationIntroduceActivity.class);
        in.putExtra("intent_from_where", fromwhere);
        context.startActivity(in);
    }


    @Override
    public void initDataFromFront() {

    }

    @Override
    public void onClick(View v) {

    }
}
