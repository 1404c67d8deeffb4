package com.syvero.toon.business.frame.view.frame;

import android.view.View;

import com.syvero.toon.R;

/**
 * describe: 北京版修改工作认证样式（去掉名片信用）
 */
public class BJFrameStaffFragment extends FrameStaffFragment {

    @Override
    public void showSocialLevel(String socialLevel) {
        // Replaces the inherited level display without calling super; it hides the level view of
        // the staff header shown on screen.
        View personLevel = mHeadView.findViewById(R.id.tv_card_person_level);
        personLevel.setVisibility(View.GONE);
    }
}
