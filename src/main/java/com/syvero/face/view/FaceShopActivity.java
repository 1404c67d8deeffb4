/*
 * Shows a grid of face-shop items inside a pull-to-refresh scroll view, with loading and item
 * opening handed to a FaceShopPresenter that this activity creates and later releases. Intent
 * extras read in initDataFromFront supply the header's right-button text and the transition
 * animations used when going back. initDataForActivity and setViewListener rely on
 * onCreateContentView having run first, because that is where mPresenter and slFaceShop are
 * created. The presenter reports back through updateCommonList and completeRefreshing, which stop
 * the refresh indicator and show, update or hide the grid.
 */
package com.syvero.face.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvero.face.R;
import com.syvero.face.adapter.FaceShopAdapter;
import com.syvero.face.bean.TNPFaceShopOutputForm;
import com.syvero.face.contract.FaceShopContract;
import com.syvero.face.presenter.FaceShopPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.other.giftrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.other.giftrefresh.PullToRefreshScrollView;

import java.util.List;

public class FaceShopActivity extends BaseTitleActivity implements FaceShopContract.View {

    /**
     * Animation resource ids from the intent, used by onBackPressed; both stay 0 when no extras
     * are given, which means no transition override.
     */
    private int enterAnim;
    private int exitAnim;
    private PullToRefreshScrollView slFaceShop;
    private NoScrollGridView gvFaceShop;

    private FaceShopContract.Presenter mPresenter;
    private FaceShopAdapter commonAdapter;
    private String leftText;
    private String rightText;
    private boolean isIconLeft = true;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(com.syvero.face.R.string.face_shopping);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        builder.setRightButton(R.string.my_face, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the header's current title text, or an empty string when there is no
                // header or title view.
                mPresenter.openMyFace(getTitleContent());
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Extras are read only when the intent carries a bundle; otherwise the fields keep their
        // defaults (0 animations, null texts, isIconLeft true).
        if (getIntent() != null && getIntent().getExtras() != null) {
            enterAnim = getIntent().getIntExtra("enterAnim", 0);
            exitAnim = getIntent().getIntExtra("exitAnim", 0);
            leftText = getIntent().getExtras().getString("leftText");
            rightText = getIntent().getExtras().getString("rightText");
            isIconLeft = getIntent().getExtras().getBoolean("isIconLeft", true);
        }
    }

    @Override
    public View onCreateContentView() {
        // The presenter is built before the views so that the later lifecycle steps, which call
        // mPresenter, find it set.
        mPresenter = new FaceShopPresenter(this);
        return initView();
    }

    private View initView() {
        if (mHeader != null) {
            // The right button keeps its my_face label unless a non-empty rightText extra was
            // supplied.
            if (!TextUtils.isEmpty(rightText)) {
                mHeader.getRightButton().setText(rightText);
            }
        }
        View rootView = View.inflate(this, R.layout.activity_face_shop, null);
        slFaceShop = (PullToRefreshScrollView) rootView.findViewById(R.id.sl_face_shop);
        // Refresh is triggered only by pulling from the end of the list, which matches
        // onPullUpToRefresh below being the only callback that reloads.
        slFaceShop.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gvFaceShop = (NoScrollGridView) rootView.findViewById(R.id.gv_face_shop);
        gvFaceShop.setFocusable(false);
        return rootView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadData();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        slFaceShop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.loadData();
            }
        });
        // This two-callback listener reloads on pull-up and ignores pull-down.
        slFaceShop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.loadData();
            }
        });

        gvFaceShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes every adapter item is a TNPFaceShopOutputForm, the element type
                // FaceShopAdapter is built from in updateCommonList.
                mPresenter.openFaceDetail((TNPFaceShopOutputForm) parent.getAdapter().getItem(position), getTitleContent());
            }
        });
    }

    private String getTitleContent() {
        if (mHeader != null && mHeader.getTitleView() != null) {
            return mHeader.getTitleView().getText().toString();
        } else {
            return "";
        }
    }

    @Override
    public void setPresenter(FaceShopContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateCommonList(List<TNPFaceShopOutputForm> faceShopOutputFormList) {
        // The refresh state is ended first, so a null or empty result also stops the indicator.
        completeRefreshing();
        if (faceShopOutputFormList != null && !faceShopOutputFormList.isEmpty()) {
            gvFaceShop.setVisibility(View.VISIBLE);
            // The adapter is created on the first non-empty result and only refreshed afterwards;
            // an empty result hides the grid but leaves the adapter's old data in place.
            if (commonAdapter == null) {
                commonAdapter = new FaceShopAdapter(this, faceShopOutputFormList);
                gvFaceShop.setAdapter(commonAdapter);
            } else {
                commonAdapter.refreshData(faceShopOutputFormList);
            }
        } else {
            gvFaceShop.setVisibility(View.GONE);
        }
    }

    @Override
    public void completeRefreshing() {
        // The first load from initDataForActivity is not started by a pull, so this check skips
        // onRefreshComplete in that case.
        if (slFaceShop.isRefreshing()) {
            slFaceShop.onRefreshComplete();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The override runs if either id is set, e.g. enterAnim 0 and a non-zero exitAnim still
        // overrides.
        if (enterAnim != 0 || exitAnim != 0) {
            this.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and dropped before the view references are cleared and
        // super.onDestroy runs.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        commonAdapter = null;
        slFaceShop = null;
        super.onDestroy();
    }
}
