/*
 * Lets the user pick one door-access key from a locally cached list, with live search by title,
 * and returns the pick to the calling activity. The list comes from DoorGuardSharedPreferencesUtil
 * into allList. setListViewData copies either allList or a filtered subset into subList, which
 * backs the adapter. Tapping a row finishes with RESULT_OK and puts the chosen item in the "bean"
 * extra, while the back button finishes with RESULT_CANCELED. The presenter is only created and
 * released here.
 */
package com.syvero.doorguard.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.adapter.DgDeviceListAdapter;
import com.syvero.doorguard.manager.contract.DoorGuardTacticsListContract;
import com.syvero.doorguard.manager.presenter.DoorGuardTacticsListPresenter;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.doorguard.user.utils.DoorGuardSharedPreferencesUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙列表数据
 */

public class DgDeviceListActivity extends BaseTitleActivity {
    private TNPDoorGuardKeyListOutput chooseData;
    private DoorGuardTacticsListContract.Presenter mPresenter;
    private View contentView;
    private ListView multiTacticsListView;
    private CustomEmptyViewHolder emptyViewHolder;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same object.
     */
    private List<TNPDoorGuardKeyListOutput> subList;
    /**
     * Full unfiltered list. Search results are always computed from it, and it stays empty when no
     * cached list exists.
     */
    private List<TNPDoorGuardKeyListOutput> allList;
    private View ll_card_apply_submit;
    private DgDeviceListAdapter adapter;
    private CustomSearchView customSearchView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new DoorGuardTacticsListPresenter();
        // Relies on subList and adapter, which initUI creates. If initUI has not run yet,
        // setListViewData throws a NullPointerException.
        getNetDataLockList();
    }
    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        // chooseData is set only when the beanS extra is present and non-empty, and it is parsed
        // from JSON into a single key entry. Otherwise it stays null.
        if (intent.hasExtra("beanS") && !TextUtils.isEmpty(intent.getStringExtra("beanS"))) {
            chooseData = JsonConversionUtil.fromJson(intent.getStringExtra("beanS"), TNPDoorGuardKeyListOutput.class);
        }

    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(getApplicationContext(), relativeLayout);
        builder.setTitle(R.string.dg_lock_report_device_select_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports RESULT_CANCELED, so the caller can tell it apart from a real
                // selection, which reports RESULT_OK.
                setResult(Activity.RESULT_CANCELED);
                DgDeviceListActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        contentView = getLayoutInflater().inflate(R.layout.activity_door_guard_tactict_multi_choose, null);
        initUI(contentView);
        return contentView;
    }

    private void initUI(View view) {
        customSearchView = new CustomSearchView<TNPDoorGuardKeyListOutput>(getContext(), view);
        customSearchView.addEvenListener();
        customSearchView.setCallBackListener(new CustomSearchView.OnSearchListener<TNPDoorGuardKeyListOutput>() {
            @Override
            public void onFocus(boolean isFocus) {
            }

            @Override
            public void onEditTextChange(String content) {
                // An empty query restores the full list. Otherwise rows are filtered from allList,
                // and getSearchSource below supplies each item's biz title as its searchable text.
                if (!TextUtils.isEmpty(content)) {
                    setListViewData(customSearchView.getSearchList(allList, content));
                } else {
                    setListViewData(allList);
                }
            }

            @Override
            public String getSearchSource(TNPDoorGuardKeyListOutput source) {
                return source.getBizTitle();
            }
        });

        emptyViewHolder = new CustomEmptyViewHolder(view);
        emptyViewHolder.setEmptyInfo("未找到门禁卡");

        multiTacticsListView = (ListView) view.findViewById(R.id.lv_tactics_multi_choose_list);
        multiTacticsListView.setEmptyView(emptyViewHolder.getEmptyView());

        ll_card_apply_submit = view.findViewById(R.id.ll_card_apply_submit);
        // The submit bar from the layout is hidden because a single tap already returns the
        // choice.
        ll_card_apply_submit.setVisibility(View.GONE);

        subList = new ArrayList<>();
        allList = new ArrayList<>();
        adapter = new DgDeviceListAdapter(getContext(), subList);
        multiTacticsListView.setAdapter(adapter);
        multiTacticsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                MyLog.e("on item click");
                onTacticsItemClick(position);
            }
        });

    }

    private void getNetDataLockList() {

        // When the cached list is null, allList stays the empty list from initUI and the "not
        // found" empty view is shown.
        if (DoorGuardSharedPreferencesUtil.getInstance().getBeaconKeyList() != null) {
            allList = DoorGuardSharedPreferencesUtil.getInstance().getBeaconKeyList();
            setListViewData(allList);
        }
    }

    public void setPresenter(DoorGuardTacticsListContract.Presenter presenter) {

    }

    public Context getContext() {
        return this;
    }

    private void setListViewData(List list) {
        // The argument must be a different list from subList, because subList is cleared before
        // the copy.
        subList.clear();
        subList.addAll(list);
        //刷新
        adapter.notifyDataSetChanged();
    }

    /**
     * 蓝牙数据列表选择点击事件
     *
     * @param position 位置
     */
    public void onTacticsItemClick(int position) {
        resultOne(position);

    }

    private void resultOne(int position) {
        // The adapter was built over subList, so the position refers to the currently shown,
        // possibly filtered, rows and not to allList.
        TNPDoorGuardKeyListOutput data = adapter.getItem(position);

        Intent intent = new Intent();
        intent.putExtra("bean", data);
        DgDeviceListActivity.this.setResult(Activity.RESULT_OK, intent);
        DgDeviceListActivity.this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (customSearchView != null){
            // resetView runs whenever the screen pauses, including just before finish after a
            // selection.
            customSearchView.resetView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

    protected void showErrorOrNetError(Context context, int errorCode,
                                       int msgResId) {
        // -1: no network
        if (errorCode == -1) {
            String msg = context.getResources().getString(msgResId)
                    + ","
                    + context.getResources().getString(R.string.dg_toast_check_net);
            ToastUtil.showTextViewPrompt(msg);
        } else {
            ToastUtil.showTextViewPrompt(msgResId);
        }
    }

}
