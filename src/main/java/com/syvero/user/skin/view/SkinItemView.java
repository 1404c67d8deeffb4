/*
 * Inflates the skin item layout into this frame and finds its status image; getItemView returns
 * that root.
 */
package com.syvero.user.skin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvero.user.common.dao.DesktopResService;

import syvero.com.user.R;

public class SkinItemView extends FrameLayout {
    private View mItemView;
    private ImageView mSkinStatus;
    private DesktopResService mDesktopResService = DesktopResService.getDesktopResService();

    public SkinItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SkinItemView(Context context) {
        // The shorter constructors funnel into the three-argument one, so initView runs exactly
        // once whichever is used.
        this(context, null);
    }

    public SkinItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // With this as the root, the layout is attached to the frame, and the returned view is the
        // frame itself.
        mItemView = View.inflate(context, R.layout.item_desktop_skin, this);
        mSkinStatus = (ImageView) mItemView.findViewById(R.id.iv_status);
    }

    public View getItemView() {
        return mItemView;
    }
}
