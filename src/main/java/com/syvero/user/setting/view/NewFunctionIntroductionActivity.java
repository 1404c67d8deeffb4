/*
 * Version-introduction screen that lists feature descriptions from
 * NewFunctionIntroductionPresenter. The presenter is created with the content view and asked to
 * load on every onStart. It delivers the list through showData, which builds the adapter the first
 * time and refreshes the same adapter on later calls.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.user.common.tnp.TnpUserGetFunDescInput;
import com.syvero.user.setting.adapter.NewFunctionIntroAdapter;
import com.syvero.user.setting.contract.NewFunctionIntroductionContract;
import com.syvero.user.setting.presenter.NewFunctionIntroductionPresenter;

import java.util.List;

import syvero.com.user.R;

public class NewFunctionIntroductionActivity extends BaseTitleActivity implements NewFunctionIntroductionContract.View {

    private NewFunctionIntroductionContract.Presenter mPresenter;
    private NewFunctionIntroAdapter mAdapter;
    private ListView mListView;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this,rootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(R.string.version_introduce);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new NewFunctionIntroductionPresenter(this);
        View mView = View.inflate(this, R.layout.activity_new_function_introduction, null);
        mListView = (ListView) mView.findViewById(R.id.lv_list);
        return mView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, so the list is requested again whenever the screen becomes visible.
        mPresenter.loadData();
    }

    @Override
    public void showData(List<TnpUserGetFunDescInput> list) {
        // The first delivery builds and attaches the adapter; later ones pass the new list to
        // setData, so the same adapter stays attached to the ListView.
        if (mAdapter == null) {
            mAdapter = new NewFunctionIntroAdapter(this, list);
            mListView.setAdapter(mAdapter);
        }else{
            mAdapter.setData(list);
        }

    }

    @Override
    public void setPresenter(NewFunctionIntroductionContract.Presenter presenter) {
        // Replaces the presenter created in onCreateContentView, and later onStart calls go to
        // this one.
        this.mPresenter = presenter;

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Dropping the reference is the only cleanup here; the presenter itself is not told
            // the screen has ended.
            mPresenter = null;
        }
    }
}
