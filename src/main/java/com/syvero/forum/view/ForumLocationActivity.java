/*
 * Lets the user choose between hiding their location and using a location, with a check mark on
 * the chosen row. initDataFromFront reads the optional back title, type and address from the
 * intent and builds the presenter from them, and initDataForActivity calls setType on it. Row taps
 * and activity results go to the presenter. The presenter answers through setHiddenLocationChoose
 * and setLocationChoose, and each of these shows its own check mark and hides the other.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.forum.R;
import com.syvero.forum.contract.ForumLocationContract;
import com.syvero.forum.presenter.ForumLocationPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class ForumLocationActivity extends BaseTitleActivity implements ForumLocationContract.View {
    private ForumLocationContract.Presenter mPresenter;
    private ImageView ivLocationTo;
    private ImageView ivLocationHidden;
    /**
     * Optional title taken from the intent; when it is null or empty, the header uses the default
     * location title.
     */
    private String backTitle;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The presenter is always created. Without extras, type and address are passed as null,
        // the same as when those keys are absent from the extras.
        String type = null;
        String locationAddress = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            backTitle = getIntent().getStringExtra("backTitle");
            type = getIntent().getExtras().getString("type");
            locationAddress = getIntent().getStringExtra("address");
        }
        // Created here so that mPresenter is set for setType in initDataForActivity, for the row
        // click listeners and for onActivityResult.
        mPresenter=new ForumLocationPresenter(this, type, locationAddress);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headLayout) {
        Header.Builder builder = new Header.Builder(this, headLayout);

        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        // backTitle is only assigned in initDataFromFront; if it is still null or empty here, the
        // default string is used.
        if (!TextUtils.isEmpty(backTitle)) {
            builder.setTitle(backTitle);
        } else {
            builder.setTitle(R.string.event_surround_location);
        }

        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.setType();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        View mView = View.inflate(getContext(), R.layout.activity_forum_location, null);
        RelativeLayout rlLocationHidden = (RelativeLayout) mView.findViewById(R.id.group_surround_location_hidden);
        rlLocationHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onHiddenLocationClick();
            }
        });

        RelativeLayout rlLocationTo = (RelativeLayout) mView.findViewById(R.id.group_surround_location_to);
        rlLocationTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onToLocationClick();
            }
        });
        ivLocationTo = (ImageView) mView.findViewById(R.id.group_surround_location_to_select);
        ivLocationHidden = (ImageView) mView.findViewById(R.id.group_surround_location_hidden_select);
        return mView;
    }

    @Override
    public void setHiddenLocationChoose() {
        // After either choose method exactly one check mark is visible; this one shows the hidden
        // row's mark and hides the other.
        ivLocationHidden.setVisibility(View.VISIBLE);
        ivLocationHidden.setImageResource(R.drawable.common_selected_blue);
        ivLocationTo.setVisibility(View.GONE);
    }

    @Override
    public void setLocationChoose() {
        ivLocationTo.setVisibility(View.VISIBLE);
        ivLocationTo.setImageResource(R.drawable.common_selected_blue);
        ivLocationHidden.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(ForumLocationContract.Presenter presenter) {
        // Replaces the presenter built in initDataFromFront with the one passed in.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        backTitle = null;
        // The presenter is told to clean up before the reference is cleared.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }
}
