/*
 * Lets a manager pick one way of handling a reported faulty device and submit that choice. The
 * activity reads a DgToRepairDeviceDisposeInput from the intent extras and shows its device title
 * above a list of handling options. It builds a presenter with itself as the contract view and
 * asks it to load on every resume. Tapping a row stores its position as the chosen index. The
 * debounced submit button asks the presenter to submit, and the getters hand the presenter the
 * input's community, lock and first-apply time plus that index. The screen finishes with RESULT_OK
 * after a submit reply and with RESULT_CANCELED when the user backs out.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseActivity;
import com.syvero.doorguard.bean.DgRequestHoldStateOutput;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.common.MyOnSubscribe;
import com.syvero.doorguard.manager.bean.DgRepairDeviceDisposeTypeResult;
import com.syvero.doorguard.manager.bean.DgToRepairDeviceDisposeInput;
import com.syvero.doorguard.manager.contract.DgRepairDeviceDisposeActivityContract;
import com.syvero.doorguard.manager.presenter.DgRepairDeviceDisposeActivityPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.solbeto.router.Resolve;

import rx.functions.Action1;

/***
 * 故障申报处理
 */
public class DgRepairDeviceDisposeActivity extends DgBaseActivity<DgRepairDeviceDisposeTypeResult> implements DgRepairDeviceDisposeActivityContract.View{

    private DgRepairDeviceDisposeActivityContract.Presenter mPresenter = null;
    private DgToRepairDeviceDisposeInput input = null;
    private TextView tvRepairDeviceName = null;
    private TextView tvRepairDeviceState = null;
    private Button submit = null;
    private View topView;

    /**
     * Chosen option position, or -1 while nothing is chosen. Item clicks set it, and it gates both
     * submitting and the confirm-before-leaving dialog.
     */
    private int selectDisposeIndex = -1;

    @Override
    public void setPresenter(DgRepairDeviceDisposeActivityContract.Presenter presenter) {
    }

    @Override
    public void setHeaderTitle(Header.Builder builder) {
        builder.setTitle(R.string.str_dg_repair_dispose_title);
    }

    @Override
    public void onBackClick() {
        checkBack();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Input stays null when the extra is absent; the top view then shows no title and the
        // submit action does nothing.
        if(getIntent().getSerializableExtra(DGConstants.INTENT_KEY_INPUT_FORM) != null){
            input = (DgToRepairDeviceDisposeInput)getIntent().getSerializableExtra(DGConstants.INTENT_KEY_INPUT_FORM);
        }
        // Created after the input is read, and it must exist before onResume because onResume
        // calls loadData on it.
        mPresenter = new DgRepairDeviceDisposeActivityPresenter(this);
    }

    @Override
    protected View initTopView() {
        topView = LayoutInflater.from(this).inflate(R.layout.include_dg_repair_device_info_layout, null);
        tvRepairDeviceName = (TextView) topView.findViewById(R.id.tv_dg_repair_device_name);
        tvRepairDeviceState = (TextView) topView.findViewById(R.id.tv_dg_repair_device_state);
        // Only the device title is shown in this header; the state label stays hidden.
        tvRepairDeviceState.setVisibility(View.GONE);
        if(input != null){
            tvRepairDeviceName.setText(input.getRepairDeviceTitle());
        }
        return topView;
    }

    /**
     * 显示中间布局
     *
     * @param middleLayout
     */
    @Override
    protected void setMiddleLayout(FrameLayout middleLayout) {
        super.setMiddleLayout(middleLayout);
        // Width fills the parent and height wraps content, so the middle area is only as tall as
        // the section title it holds.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        middleLayout.setLayoutParams(llp);
        View disposeTitle =  LayoutInflater.from(this).inflate(R.layout.include_dg_repair_dispose_type_title_layout,null);
        ((TextView)disposeTitle.findViewById(R.id.tv_dispose_type_title)).setText(R.string.str_dg_repair_dispose_back_select_title);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The dimen_10 resource gives the top margin that separates the section title from the
        // device header.
        flp.topMargin = (int)this.getResources().getDimension(com.syvero.common.R.dimen.dimen_10);
        middleLayout.addView(disposeTitle, flp);
    }

    /**
     * 初始化EmptyView布局
     *
     * @param emptyViewHolder
     */
    @Override
    protected void initEmptyView(CustomEmptyViewHolder emptyViewHolder) {

    }

    @Override
    protected void setBottomBar(LinearLayout bottomBar) {
        submit = (Button) bottomBar.findViewById(R.id.btn_card_apply_submit);
        submit.setText(R.string.str_dg_repair_dispose_confirm);
        // Each click is pushed into mSubscriber through onNext, and clickByRangeTime, given 1000
        // as its range argument, delivers it to the Action1 below.
        new MyOnSubscribe(submit) {
            @Override
            public void addEventListener(View view) {
                 submit.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         mSubscriber.onNext(v);
                     }
                 });
            }
        }.clickByRangeTime(1000, new Action1<View>() {
            @Override
            public void call(View view) {
                // With no input nothing happens. With no option chosen (index -1), a toast asks
                // the user to choose. Only a chosen index reaches doDisposeRepair.
                if(input != null){
                    if(selectDisposeIndex != -1){
                        mPresenter.doDisposeRepair();
                    }else {
                        ToastUtil.showTextViewPrompt(R.string.str_dg_repair_dispose_back_select_tip);
                    }
                }
            }
        });

        // The bar starts visible and selected, while the submit button's own selected state
        // follows updateSubmit.
        bottomBar.setSelected(true);
        bottomBar.setVisibility(View.VISIBLE);

    }

    @Override
    protected void setPtrListener(PullToRefreshListView mPtrListView) {
        showMiddleDivider(View.VISIBLE);
        // Pull gestures are turned off because the option list is loaded only through onResume.
        mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPtrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored before onSelectDispose runs, so any read of
                // getDisposeTypeIndex during that call already returns the new position.
                selectDisposeIndex = position;
                mPresenter.onSelectDispose();
                updateSubmit();
            }
        });
    }

    private void updateSubmit(){
        // Button looks active only once a choice exists: index -1 gives false, and position 2
        // gives true.
        submit.setSelected(selectDisposeIndex !=-1);
    }

    @Override
    public void onBackPressed() {
        // Hardware back and the header back button share checkBack, so both ask for confirmation
        // in the same cases.
        checkBack();
    }

    private void checkBack() {
        // Once an option is chosen, a dialog asks before leaving. Only a callback value of 1
        // closes the screen with RESULT_CANCELED; any other value keeps it open.
        if(selectDisposeIndex != -1){
            DGCommonProvider.showDialog(DgRepairDeviceDisposeActivity.this, null,
                    "确定要放弃本次处理", "取消", "确定", true, new Resolve<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            if (integer.intValue() == 1) {
                                DgRepairDeviceDisposeActivity.this.setResult(RESULT_CANCELED);
                                DgRepairDeviceDisposeActivity.this.finish();
                            }
                        }
                    });
        }else{
            // Nothing chosen yet, so the screen closes with RESULT_CANCELED without asking.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again after each return to this screen, so the option list is
        // fetched every time it comes to the front.
        mPresenter.loadData();
    }

    @Override
    public String getUserId_2() {
        // User id comes from shared preferences rather than from the input's user id.
        return SharedPreferencesUtil.getInstance().getUserId();
    }

    @Override
    public String getCommunityId() {
        // These three getters read the intent input and so require it to be non-null when the
        // presenter calls them.
        return input.getCommunityId();
    }

    @Override
    public String getLockId() {
        return input.getLockId();
    }

    @Override
    public long getFirstApplyTime() {
        return input.getFirstApplyTime();
    }

    @Override
    public int getDisposeTypeIndex() {
        return selectDisposeIndex;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onLoadSuccess(boolean notify) {
        // The base class finishes the load with the notify flag, then the submit button's state is
        // refreshed.
        onComplete(notify);
        updateSubmit();
    }

    @Override
    public void onSubmitSuccess(DgRequestHoldStateOutput result) {
        // A null reply leaves the screen open with no message.
        if(result != null){
            // Return code "0" means success: a toast with a success icon, then the screen closes
            // with RESULT_OK.
            if("0".equals(result.getRetCode())){
                Drawable drawable1 = getResources().getDrawable(R.drawable.drawable_dg_toast_success_icon);
                String msg = getResources().getString(R.string.str_dg_repair_dispose_finished);
                ToastUtil.showCustomImage(drawable1, msg);
                setResult(RESULT_OK);
                finish();
            }else {
                // Server message, or the local error string when that message is null or empty,
                // shown in a one-button dialog.
                String msg = result.getRetMsg();
                if(TextUtils.isEmpty(msg)){
                    msg = getResources().getString(R.string.toast_dg_repair_dispose_error);
                }
                DGCommonProvider.showDialog(DgRepairDeviceDisposeActivity.this, null,
                        msg, null, "我知道了", true, new Resolve<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                if (integer.intValue() == 1) {
                                    // Even after an error, confirming the dialog closes with
                                    // RESULT_OK, which makes the unhandled-list fragment reload.
                                    DgRepairDeviceDisposeActivity.this.setResult(RESULT_OK);
                                    DgRepairDeviceDisposeActivity.this.finish();
                                }
                            }
                        });
            }
        }
    }
}
