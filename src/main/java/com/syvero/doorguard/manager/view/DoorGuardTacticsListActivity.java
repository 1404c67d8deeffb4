/*
 * Shows a community's door-guard tactics in a searchable list and acts on a tapped row according
 * to the integer mode read from the launching intent: mode 0 opens the tactic for editing, mode 1
 * returns the tapped tactic, and mode 2 lets the user tick up to five tactics and return them as
 * JSON. onCreate asks the presenter for the tactics and the lock list, and the results arrive
 * through the View callbacks below. Loaded tactics go into allList, the full data set, while
 * subList is the filtered copy the adapter draws. Search text rebuilds subList from allList by
 * name, but selection counts, the submit state and the returned result always read allList. In
 * mode 2 the tactics passed in by the caller are ticked again each time data arrives.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.doorguard.common.CustomSearchView;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.common.MyOnSubscribe;
import com.syvero.doorguard.manager.adapter.DoorGuardTacticsListAdapter;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminLockListResult;
import com.syvero.doorguard.manager.contract.DoorGuardTacticsListContract;
import com.syvero.doorguard.manager.presenter.DoorGuardTacticsListPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DoorGuardTacticsListActivity extends BaseTitleActivity implements DoorGuardTacticsListContract.View {
    private String communityId;
    private ListView multiTacticsListView;
    /**
     * allList holds every tactic from the last load, subList holds the rows on screen, and
     * chooseData carries the caller's preselection in mode 2 and is reused for the result.
     */
    private List<TNPDoorGuardTacticsOutput> chooseData, allList, subList;
    private DoorGuardTacticsListAdapter adapter;
    private TNPBeaconAdminLockListResult lockListResult;
    private DoorGuardTacticsListContract.Presenter mPresenter;
    private CustomEmptyViewHolder emptyViewHolder;
    private View btn_card_apply_submit, ll_card_apply_submit, contentView;
    /**
     * Stays 0 when the intent has no "result_mode" extra; any value other than 0, 1 or 2 makes row
     * taps do nothing.
     */
    private int resultMode;//0:查看 1:单选 2:multi
    private CustomSearchView<TNPDoorGuardTacticsOutput> customSearchView = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new DoorGuardTacticsListPresenter();
        mPresenter.setView(this);
        // Both requests use communityId, which is only assigned in initDataFromFront.
        getNetData();
        getNetDataLockList();
    }

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        communityId = intent.getStringExtra("community_id");
        if (intent.hasExtra("result_mode")) {
            resultMode = intent.getIntExtra("result_mode", 0);
        }
        // The preselection is parsed only in multi-select mode and only from a non-empty string;
        // otherwise chooseData stays null and checkData skips its work.
        if (resultMode == 2 && intent.hasExtra("beanS") && !TextUtils.isEmpty(intent.getStringExtra("beanS"))) {
            chooseData = JsonConversionUtil.fromJsonList(intent.getStringExtra("beanS"), TNPDoorGuardTacticsOutput.class);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout view) {
        Header.Builder builder = new Header.Builder(getApplicationContext(), view);
        if(resultMode == 2)
        builder.setTitle(R.string.dg_card_select_title);
        else
        builder.setTitle(R.string.dg_tactics_list_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 非查看模式，后退时返回取消结果
                if (resultMode != 0) {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
        // The add icon appears in view and single-select modes only; it opens the add screen with
        // request code 1 so that a successful save triggers a reload.
        if (resultMode != 2) {
            builder.setNormalIcon(R.drawable.dg_icon_admin_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addCardTactics();
                }
            });
        }
        return builder.build();
    }

    private void addCardTactics() {
        Intent intent = new Intent(getApplicationContext(), DoorGuardTacticsAddActivity.class);
        intent.putExtra("community_id", communityId);
        intent.putExtra("is_create", true);
        // lockListResult is still null here if the lock list request has not succeeded yet, and it
        // is passed on as it is.
        intent.putExtra("bean", lockListResult);
        startActivityForResult(intent, 1);

    }

    @Override
    public View onCreateContentView() {
        contentView = getLayoutInflater().inflate(R.layout.activity_door_guard_tactict_multi_choose, null);
        initUI(contentView);
        return contentView;
    }

    private void initUI(View view) {
        customSearchView = new CustomSearchView<>(getContext(), view);
        customSearchView.addEvenListener();
        customSearchView.setCallBackListener(new CustomSearchView.OnSearchListener<TNPDoorGuardTacticsOutput>() {
            @Override
            public void onFocus(boolean isFocus) {
//        do nothing
            }

            @Override
            public void onEditTextChange(String s) {
                // An empty query restores the full list; otherwise getSearchList filters allList
                // by the name that getSearchSource returns for each tactic.
                if (!TextUtils.isEmpty(s)) {
                    setListViewData(customSearchView.getSearchList(allList, s));
                } else {
                    setListViewData(allList);
                }
            }

            @Override
            public String getSearchSource(TNPDoorGuardTacticsOutput doorGuardTacticsOutput) {
                return doorGuardTacticsOutput.getName();
            }
        });
        emptyViewHolder = new CustomEmptyViewHolder(view);
        emptyViewHolder.setEmptyInfo("未找到门禁卡");

        multiTacticsListView = (ListView) view.findViewById(R.id.lv_tactics_multi_choose_list);
        multiTacticsListView.setEmptyView(emptyViewHolder.getEmptyView());

        ll_card_apply_submit = view.findViewById(R.id.ll_card_apply_submit);
        // The submit bar is shown only in multi-select mode.
        ll_card_apply_submit.setVisibility(resultMode == 2 ? View.VISIBLE : View.GONE);

        btn_card_apply_submit = view.findViewById(R.id.btn_card_apply_submit);

        subList = new ArrayList<>();
        allList = new ArrayList<>();
        // The adapter is built on subList, and setListViewData refills that same list in place
        // before notifying.
        adapter = new DoorGuardTacticsListAdapter(getContext(), subList, resultMode);

        multiTacticsListView.setAdapter(adapter);
        multiTacticsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyLog.e("on item click");
                onTacticsItemClick(position);
            }
        });

        // In multi-select mode, submit clicks are fed to the MyOnSubscribe subscriber through
        // onNext and handled by clickByRangeTime with a range of 2000, whose action calls
        // backData.
        if (resultMode == 2) {
            new MyOnSubscribe(btn_card_apply_submit){
                @Override
                public void addEventListener(View view) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSubscriber.onNext(v);
                        }
                    });
                }
            }.clickByRangeTime(2000, new Action1() {
                @Override
                public void call(Object o) {
                    backData();
                }
            });
        }
    }

    private void backData() {
        // Clearing drops the caller's preselection, which checkData has already copied into the
        // select flags of allList.
        if (chooseData == null) {
            chooseData = new ArrayList<>();
        } else {
            chooseData.clear();
        }

        // The full list is scanned, so selections hidden by the active search filter are still
        // returned.
        for (TNPDoorGuardTacticsOutput tactic : allList) {
            if (tactic.isSelect()) {
                chooseData.add(tactic);
            }
        }

        // If no tactic is selected, nothing happens: no result is set and the screen stays open.
        if (chooseData != null && chooseData.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("beanS", JsonConversionUtil.toJson(chooseData));
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    private void getNetDataLockList() {
        mPresenter.getNetDataLockList(communityId);

    }

    private void getNetData() {
        mPresenter.getNetData(communityId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK from a started screen reloads the tactics, because requestCode is not
        // checked; the lock list is not reloaded.
        if (resultCode == RESULT_OK) {
            getNetData();
        }
    }

    @Override
    public void setPresenter(DoorGuardTacticsListContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return DoorGuardTacticsListActivity.this;
    }

    @Override
    public void onGetNetDataSuccessWithData(List<TNPDoorGuardTacticsOutput> tactics) {
        allList.clear();
        allList.addAll(tactics);
        // Flags from the caller are set before the rows are drawn, so preselected rows show as
        // ticked on the first display.
        if (resultMode == 2) {
            checkData();
        }
        // The fresh list is shown in full, and search text still in the view is not applied to it
        // again.
        setListViewData(tactics);
    }

    private void checkData() {
        // Matching calls bean.getTacticId().equals, so each preselected tactic needs a non-null
        // id. For example, a passed tactic with id "A" and card count 3 gives the loaded tactic
        // "A" count 3 and marks it selected. The five-item limit is not checked here.
        if (chooseData != null && chooseData.size() > 0 && allList != null && allList.size() > 0) {
            for (TNPDoorGuardTacticsOutput bean : chooseData) {
                for (TNPDoorGuardTacticsOutput data : allList) {
                    if (bean.getTacticId().equals(data.getTacticId())) {
                        data.setCardCount(bean.getCardCount());
                        data.setSelect(true);
                    }
                }
            }
            // Submit is enabled whenever a preselection exists, even if none of its ids matched a
            // loaded tactic.
            updateSubmitState(true);
        }
    }

    private void setListViewData(List list) {
        subList.clear();
        subList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetNetDataSuccessWithoutData() {

    }

    @Override
    public void onGetNetDataFail(int code) {
        showErrorOrNetError(getContext(), code, R.string.dg_toast_tactics_list_failed);
    }

    @Override
    public void onGetNetDataLockListSuccess(TNPBeaconAdminLockListResult result) {
        // Kept only to pass to the add and edit screens.
        lockListResult = result;
    }

    @Override
    public void onGetNetDataLockListFail(int code) {
        showErrorOrNetError(getContext(), code, R.string.dg_toast_tactics_key_list_failed);

    }

    @Override
    public void onTacticsItemClick(int position) {
        if (resultMode == 0)
            resultNone(position);
        else if (resultMode == 1)
            resultOne(position);
        else if(resultMode == 2 )
            resultMulti(position);
    }

    /**
     * 查看模式
     *
     * @param position
     */
    private void resultNone(int position) {
        // The position indexes subList, which backs the adapter, so the tactic comes from the
        // filtered rows.
        TNPDoorGuardTacticsOutput d = adapter.getItem(position);
        Intent intent = new Intent(getApplicationContext(), DoorGuardTacticsAddActivity.class);
        // Editing passes the tactic's own community and id and no "is_create" flag, unlike
        // addCardTactics.
        intent.putExtra("community_id", d.getCommunityId());
        intent.putExtra("tactic_id", d.getTacticId());
        intent.putExtra("bean", lockListResult);
        startActivityForResult(intent, 1);
    }

    /**
     * 单条数据返回
     *
     * @param position
     */
    private void resultOne(int position) {
        TNPDoorGuardTacticsOutput tactic = adapter.getItem(position);
        Intent intent = new Intent();
        // The tapped tactic goes back under "bean" with RESULT_OK, and the screen closes.
        intent.putExtra("bean", tactic);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 多选
     *
     * @param position
     */
    private void resultMulti(int position) {
        //处理以选择个数不能大于xx
        if (subList.get(position).isSelect() || checkChooseCount()) {
            subList.get(position).setSelect(!subList.get(position).isSelect());
            adapter.notifyDataSetChanged();
            // The row's new state is passed on, so unticking one row still leaves submit enabled
            // while other rows stay ticked.
            updateSubmitState(subList.get(position).isSelect());
        } else {
            ToastUtil.showTextViewPrompt(R.string.dg_card_apply_limit);
        }
    }

    /**
     * Returns true when one more row may be selected. With 4 selected the result is true; with 5
     * it is false. Selections hidden by the search filter count too.
     */
    private boolean checkChooseCount() {
        int count = 0;

        for (TNPDoorGuardTacticsOutput tactic : allList) {
            if (tactic.isSelect()) {
                count++;
            }
        }

        return count < 5;
    }

    /**
     * When a row is unselected, the submit button stays enabled if any row, shown or hidden by the
     * search filter, is still selected. Otherwise the button follows state.
     */
    private void updateSubmitState(boolean state) {
        //取消选中，判断是否还存在被选中的列表,如果存在，置为true
        if (!state) {
            for (TNPDoorGuardTacticsOutput tactic : allList) {
                if (tactic.isSelect()) {
                    btn_card_apply_submit.setSelected(true);
                    btn_card_apply_submit.setClickable(true);
                    return;
                }
            }
        }
        // 其余情况按 state 设置提交按钮状态
        btn_card_apply_submit.setSelected(state);
        btn_card_apply_submit.setClickable(state);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (customSearchView != null) {
            customSearchView.resetView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is released when the screen is destroyed.
            mPresenter.onDestroyPresenter();
        }
    }

    protected void showErrorOrNetError(Context context, int errorCode, int errorInfoId) {
        // Code -1 adds the check-network text after a comma, for example "<message>,<check
        // network>"; any other code shows only the given message.
        if (errorCode == -1) {
            String info = context.getResources().getString(errorInfoId)
                    + "," + context.getResources().getString(R.string.dg_toast_check_net);
            ToastUtil.showTextViewPrompt(info);
        } else {
            ToastUtil.showTextViewPrompt(errorInfoId);
        }
    }
}
