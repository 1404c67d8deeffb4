/*
 * Shows the inherited person-info screen but hides the card-level row and level view once the
 * parent has built the layout.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.view.View;

public class BJCardPersonInfoActivity extends CardPersonInfoActivity {
    @Override
    protected View initView() {
        View view = super.initView();
        rlCardLevel.setVisibility(View.GONE);
        mLevelView.setVisibility(View.GONE);
        return view;
    }
}
