/*
 * Lets the user pick one of three exchange modes for the company card and sends the choice back
 * through the presenter. The codes are 1 open, 2 apply and 3 privacy. initView reads the current
 * value from presenter.getJoinMethod(), so initPresenter must have set the presenter before
 * initView runs. Each of the three rows overwrites mMode and shows only its own check icon. The
 * header's finish button passes mMode as text to presenter.updateData, while the back button
 * closes the activity without sending anything.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.company.contract.ComExChangeModeSelContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComExchangeModeSelPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.ThemeUtil;

public class ComExchangeModeSelActivity extends BaseComView<ComExChangeModeSelContract.Presenter> implements ComExChangeModeSelContract.View {
    /**
     * Selected mode code, kept within 1..3 from the end of initView onward; it lives only here
     * until the finish button sends it.
     */
    private int mMode;
    private ImageView mIvSelectOpen;
    private ImageView mIvSelectExchange;
    private ImageView mIvSelectPrivacy;
    /**
     * Mode codes matched against the presenter's join method text; each code has exactly one
     * visible check icon.
     */
    public final int EXCHANGE_MODE_OPEN = 1;
    public final int EXCHANGE_MODE_APPLY = 2;
    public final int EXCHANGE_MODE_PRIVACY = 3;

    @Override
    protected void initPresenter() {
        // The guard keeps an already registered presenter, so a repeated call does not build a
        // second one.
        if(presenter == null){
            // the presenter registers itself through setPresenter
            new ComExchangeModeSelPresenter(this);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

        mIvSelectOpen = (ImageView) container.findViewById(R.id.iv_select_open);
        // All three check icons get the same tinted drawable, and only their visibility tells the
        // choice apart.
        mIvSelectOpen.setImageDrawable(ThemeUtil.getDrawableWithColor("common_selected_blue"
                , "inner_element_color"));
        mIvSelectExchange = (ImageView) container.findViewById(R.id.iv_select_exchange);
        mIvSelectExchange.setImageDrawable(ThemeUtil.getDrawableWithColor("common_selected_blue"
                , "inner_element_color"));
        mIvSelectPrivacy = (ImageView) container.findViewById(R.id.iv_select_privacy);
        mIvSelectPrivacy.setImageDrawable(ThemeUtil.getDrawableWithColor("common_selected_blue"
                , "inner_element_color"));


        // An empty join method means open; a non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        if(TextUtils.isEmpty(presenter.getJoinMethod())){
            mMode = EXCHANGE_MODE_OPEN;
        }else{
            mMode = Integer.valueOf(presenter.getJoinMethod());
        }
        // Out-of-range codes fall back to open, e.g. a stored "5" or "0" becomes 1, so exactly one
        // icon is shown below.
        if(mMode > 3 || mMode < 1)
            mMode = EXCHANGE_MODE_OPEN;
        if(EXCHANGE_MODE_OPEN == mMode) {
            mIvSelectOpen.setVisibility(View.VISIBLE);
            mIvSelectExchange.setVisibility(View.INVISIBLE);
            mIvSelectPrivacy.setVisibility(View.INVISIBLE);
        }else if(EXCHANGE_MODE_APPLY == mMode){
            mIvSelectExchange.setVisibility(View.VISIBLE);
            mIvSelectOpen.setVisibility(View.INVISIBLE);
            mIvSelectPrivacy.setVisibility(View.INVISIBLE);
        }else if(EXCHANGE_MODE_PRIVACY == mMode){
            mIvSelectExchange.setVisibility(View.INVISIBLE);
            mIvSelectOpen.setVisibility(View.INVISIBLE);
            mIvSelectPrivacy.setVisibility(View.VISIBLE);
        }

        container.findViewById(R.id.exchange_mode_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row handler sets the code first and then hides the other two icons, keeping
                // the icons in step with mMode.
                mMode = EXCHANGE_MODE_OPEN;
                mIvSelectOpen.setVisibility(View.VISIBLE);
                mIvSelectExchange.setVisibility(View.INVISIBLE);
                mIvSelectPrivacy.setVisibility(View.INVISIBLE);
            }
        });

        container.findViewById(R.id.exchange_mode_application).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMode = EXCHANGE_MODE_APPLY;
                mIvSelectExchange.setVisibility(View.VISIBLE);
                mIvSelectOpen.setVisibility(View.INVISIBLE);
                mIvSelectPrivacy.setVisibility(View.INVISIBLE);
            }
        });

        LinearLayout privacyLinearLayout = (LinearLayout)container.findViewById(R.id.exchange_mode_privacy);
        // Unlike the two rows above, this row uses OnClickListenerThrottle, whose onClickBack
        // receives the click.
        privacyLinearLayout.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mMode = EXCHANGE_MODE_PRIVACY;
                mIvSelectPrivacy.setVisibility(View.VISIBLE);
                mIvSelectExchange.setVisibility(View.INVISIBLE);
                mIvSelectOpen.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_exchange_mode;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder hb = new Header.Builder(this,container);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComExchangeModeSelActivity.this.finish();
            }
        }).setTitle(R.string.card_setting_switch_mode_select);
        hb.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the code as text, e.g. apply becomes "2"; the activity itself does not
                // close here.
                presenter.updateData(String.valueOf(mMode));
            }
        });
        return hb.build();
    }

    @Override
    public void setPresenter(ComExChangeModeSelContract.Presenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    public Context getContext() {
        return this;
    }

}
