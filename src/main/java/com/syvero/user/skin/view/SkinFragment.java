/*
 * Shows the desktop skin choices in a grid and passes user actions to a presenter. onCreateHeader
 * stores the activity as context and builds a header whose back button finishes the activity.
 * onCreateContentView inflates the grid and creates a SkinPresenter. setShowDataList and
 * updateBean are the view methods through which the grid's adapter is filled and refreshed.
 * Lifecycle callbacks are forwarded to the presenter, and a grid click hands the adapter's current
 * list to the presenter before the clicked position. The instance is retained across configuration
 * changes, so the adapter can outlive its grid.
 */
package com.syvero.user.skin.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.user.common.tnp.DesktopResBean;
import com.syvero.user.skin.adapter.SkinAdapter;
import com.syvero.user.skin.contract.SkinContract;
import com.syvero.user.skin.presenter.SkinPresenter;

import java.util.List;

import syvero.com.user.R;

public class SkinFragment extends BaseFragment implements SkinAdapter.OnClick, SkinContract.View {
    private Context mContext;
    private SkinAdapter mSkinAdapter;
    private GridView mGridView;
    private SkinContract.Presenter mPresenter;

    public SkinFragment() {
    }

    /***
     * 更新皮肤
     */
    @Override
    public void changeStyle() {
        loadStyle();
    }

    @Override
    protected Header onCreateHeader(RelativeLayout header) {
        // mContext is assigned only here, and the content view inflation and getContext both read
        // it, so they depend on the header having been built first.
        mContext = getActivity();
        Header.Builder builder = new Header.Builder(mContext, header);
        builder.setTitle(R.string.toobar_setting_skin_change);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        View view = View.inflate(mContext, R.layout.fragment_desktop_skin, null);
        mGridView = (GridView) view.findViewById(R.id.skin_list);
        init();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps mSkinAdapter across view recreation, which is why
        // setShowDataList may need to reattach it to a new grid.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);

    }

    private void init() {
        mPresenter = new SkinPresenter(this);
        mPresenter.init();
    }

    @Override
    public void setPresenter(SkinContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onResume() {
        mPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mContext = null;
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's cache is cleared but the adapter itself is kept, so a retained fragment
        // can reuse it with the next view.
        if (mSkinAdapter != null) {
            mSkinAdapter.clearCache();
        }
    }

    /***
     * item选点击
     *
     * @param position position
     */
    @Override
    public void onClickListener(int position) {
        // The presenter is given the adapter's list first, so clickItem handles the position
        // against the list the grid currently shows.
        if (mSkinAdapter != null)
            mPresenter.setSkinBeanList(mSkinAdapter.getDataList());
        mPresenter.clickItem(position);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showDialog(boolean cancelAble) {
        showLoadingDialog(cancelAble);
    }

    /**
     * 处理需要显示的数据
     *
     * @param skinBeanList 数据集合
     */
    @Override
    public void setShowDataList(List<DesktopResBean> skinBeanList) {
        // The first data set builds the adapter; later calls attach it to a rebuilt grid if needed
        // and refresh it, so a different list object passed later is not shown.
        if (mSkinAdapter == null) {
            mSkinAdapter = new SkinAdapter(mContext, skinBeanList, this);
            mGridView.setAdapter(mSkinAdapter);
        } else {
            if (mGridView.getAdapter() != mSkinAdapter) {
                mGridView.setAdapter(mSkinAdapter);
            }
            mSkinAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateBean() {
        // Requires setShowDataList to have created the adapter.
        mSkinAdapter.notifyDataSetChanged();
    }
}
