/*
 * Shows the personal-mode guide as a title-less dialog with a transparent background, pinned to
 * the top-left of the window. It closes when the user taps outside it or taps the guide area.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.util.DensityUtil;

/**
 * 功能描述：个人承接模式引导弹窗
 */
public class HomepageDPFGuideDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme argument 0 keeps the default dialog theme and only drops the title bar. The
        // call sits in onCreate so the style is set before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE,0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_custom_homepage_dpf_guide, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // initView is called from onCreateView, and by then the DialogFragment has already created
        // its dialog, so getDialog() returns a dialog with a window here.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);//外部可点击
        WindowManager.LayoutParams params =win.getAttributes();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        win.setAttributes(params);

        RelativeLayout chooseRl=view.findViewById(R.id.choose_rl);
        // Below API 21 the chooser block gets explicit margins: 5dp from the left, and the status
        // bar height plus 7.5dp from the top. From API 21 up the margins from the layout are kept
        // unchanged.
        if(Build.VERSION.SDK_INT<21){
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) chooseRl.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(getActivity(),5),DensityUtil.getStatusBarHeight(getActivity())+DensityUtil.dip2px(getActivity(), 7.5f),0,0);
            chooseRl.setLayoutParams(layoutParams);
        }
        view.findViewById(R.id.guide_dpf_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
