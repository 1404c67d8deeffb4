/*
 * Shows a list of settings items supplied by the presenter in a RecyclerView and turns a tap on an
 * item into a presenter action chosen by the item's numeric id. onCreateContentView gets the
 * presenter first, then inflates the layout and fills the list. showSettingView reads mPresenter
 * and list, so it must run after both are set. A tap goes from adapter position to item to id to
 * the switch in onItemClick(int). Id 16 asks for confirmation in a two-button dialog before
 * clearing the local cache. onDestroy lets the presenter release its resources.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.setting.adapter.CommonSettingItemAdapter;
import com.syvero.user.setting.contract.SetUpContract;
import com.syvero.user.setting.presenter.SetUpPresenter;
import com.solbeto.router.Resolve;

import syvero.com.user.R;

public class SetUpActivity extends BaseTitleActivity implements SetUpContract.View, AdapterView.OnItemClickListener {

    private SetUpContract.Presenter mPresenter;
    private RecyclerView list;
    private HeaderAndFooterRecyclerViewAdapter mAdapter;
    private CommonSettingItemAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up by the clicked position, and a null item is ignored so no action
        // runs.
        TNPUserCommonSettingItem item = adapter.getItem(position);
        if(item != null){
            onItemClick(item.getId());
        }
    }


    @Override
    public void setPresenter(SetUpContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The first call creates the item adapter, registers this activity as its click listener and
     * attaches it. Later calls only hand fresh data to the existing adapter, so the same adapter
     * and wrapper stay on the list.
     */
    private void showSettingView() {
        if(adapter == null) {
            adapter = new CommonSettingItemAdapter(this, mPresenter.getListData());
            adapter.setOnItemClickListener(this);
            setListAdapter(adapter);
        }else{
            adapter.setData(mPresenter.getListData());
        }
    }


    /**
     * The header/footer wrapper is built only once around the first adapter passed in; later calls
     * re-attach that same wrapper.
     */
    private void setListAdapter(RecyclerView.Adapter adapter) {
        if(mAdapter == null) {
            mAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        }
        list.setAdapter(mAdapter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onItemClick(int id) {
        // Any id without a case here, for example 13, falls to default and does nothing.
        switch (id) {
            case 10:
                mPresenter.openPersonalSkin();
                break;
            case 11:
                mPresenter.openPersonalConsult();
                break;
            case 12:
                mPresenter.openPersonalAddress();
                break;
            case 16:
                new DialogUtilRouter().showDialogTwoBtn(this, "", getResources().getString(R.string.common_clear_cache_tip), getResources().getString(R.string.cancel), getResources().getString(R.string.ok), getResources().getColor(R.color.c14)).call(new Resolve<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                // Only a result of 1 from the dialog clears the cache; any other
                                // value leaves it untouched.
                                if (integer == 1) {
                                    mPresenter.clearLocalCache();
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.common_setting);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter must exist before showSettingView below, which reads its list data.
        mPresenter = (SetUpPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(SetUpPresenter.class, this);
        View mView = View.inflate(this, R.layout.activity_common_setting, null);
        list = (RecyclerView) mView.findViewById(R.id.common_setting_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        showSettingView();
        return mView;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
        }
    }
}
