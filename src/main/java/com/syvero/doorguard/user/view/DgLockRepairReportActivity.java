/*
 * Reports a door-lock fault. The screen gathers a card (feed), a device, a contact name and phone,
 * and one fault picked from a list, then hands submission to the presenter. initDataFromFront must
 * run before the content view is built, because it creates the presenter that loadFaultData and
 * every click handler call, takes the starting device from the "bean" extra and preselects the
 * first of the user's cards. The presenter talks back through the contract: setAdapter supplies
 * the fault adapter, onLoadFaultData refreshes it, getReportInfo reads the form and onSubmit
 * closes the screen. Card and device picks come back through onActivityResult and refill the form.
 */
package com.syvero.doorguard.user.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.DgRequestHoldStateOutput;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.common.MyOnSubscribe;
import com.syvero.doorguard.user.adapter.DgLockRepairReportFaultAdapter;
import com.syvero.doorguard.user.bean.DgLockRepairReportInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.doorguard.user.contract.DgLockRepairReportActivityContract;
import com.syvero.doorguard.user.presenter.DgLockRepairReportActivityPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.Feed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;

import java.util.List;

import rx.functions.Action1;

/**
 * Description: 门锁报修
 */
public class DgLockRepairReportActivity extends BaseTitleActivity implements DgLockRepairReportActivityContract.View {

    //选择feed、选择设备、输入框、故障列表
    private View rlFeeLayout;
    private View llLockReportName;
    private View btnSubmit = null;
    private ImageView ivFeedAvatar;
    private TextView tvFeedTitle;
    private TextView tvFeedSubTitle;
    private EditText etUserName;
    private EditText etUserPhone;
    private ListView lvFaultDataList = null;
    private TextView tvDeviceName;

    /**
     * The card whose title, subtitle and avatar fill the top row. It is null when the user has no
     * cards and none has been picked, and then getFeedId returns null.
     */
    private Feed mFeed;
    /**
     * The device being reported, taken from the "bean" extra or from a request-code-501 result.
     * Together with a chosen fault, its presence decides the submit button's selected state and
     * whether leaving asks for confirmation.
     */
    private TNPDoorGuardKeyListOutput repairDevice = null;
    private String userId = null;
    private DgLockRepairReportActivityContract.Presenter mPresenter = null;
    /**
     * Supplied by the presenter through setAdapter rather than built here.
     */
    private DgLockRepairReportFaultAdapter mAdapter = null;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.dg_lock_report_device_title);
        // The header back arrow goes through checkBack, as the system back key does, so both ways
        // out ask before an unfinished report is dropped.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBack();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        userId = SharedPreferencesUtil.getInstance().getUserId();
        mPresenter = new DgLockRepairReportActivityPresenter(this);

        // The device extra is optional; without it repairDevice stays null until a device is
        // picked.
        if (getIntent().getSerializableExtra("bean") != null) {
            repairDevice = (TNPDoorGuardKeyListOutput) getIntent().getSerializableExtra("bean");
        }

        // Preselects the first card returned; with an empty list mFeed stays null and setFeedInfo
        // leaves the top row unfilled.
        List<TNPFeed> allFeeds = DGCommonProvider.getAllMyCards(true);
        if (allFeeds.size() > 0) {
            mFeed = allFeeds.get(0);
        }
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_dg_card_report_layout,null);
        initView(view);
        loadFaultData();
        return view;
    }

    /**
     * 加载故障数据
     */
    private void loadFaultData() {
        mPresenter.getFaultData();
    }

    /**
     * Left empty because the presenter is created directly in initDataFromFront and stored in
     * mPresenter.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initView(View view) {
        rlFeeLayout = view.findViewById(R.id.rl_top_info_layout);
        ivFeedAvatar = (ImageView) view.findViewById(R.id.siv_top_info_avatar);
        tvFeedTitle = (TextView) view.findViewById(R.id.tv_top_info_title);
        tvFeedSubTitle = (TextView) view.findViewById(R.id.tv_top_info_subtitle);
        etUserName = (EditText) view.findViewById(R.id.et_card_apply_user_name);
        etUserPhone = (EditText) view.findViewById(R.id.et_card_apply_user_phone);

        tvDeviceName = (TextView) view.findViewById(R.id.et_lock_report_device_name);
        llLockReportName = view.findViewById(R.id.ll_lock_report_device);

        lvFaultDataList = (ListView) view.findViewById(R.id.lv_dg_report_reason_list);
        // The list takes mAdapter as it stands at this point, so it shows faults only if
        // setAdapter has already stored the presenter's adapter.
        lvFaultDataList.setAdapter(mAdapter);
        lvFaultDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The presenter keeps the chosen index, and checkState reads it back through
                // getSelectFault to update the submit button.
                mPresenter.onSelectData(position);
                checkState();
            }
        });

        btnSubmit = view.findViewById(R.id.btn_card_apply_submit);
        // Each tap on submit is pushed into the MyOnSubscribe subscriber and reaches checkInput
        // only through clickByRangeTime with a range of 1000; the card row and device row below
        // are wired the same way.
        new MyOnSubscribe(btnSubmit) {
            @Override
            public void addEventListener(final View view) {
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSubscriber.onNext(v);
                    }
                });
            }
        }.clickByRangeTime(1000, new Action1<View>() {
            @Override
            public void call(View view) {
                checkInput();
            }
        });

        new MyOnSubscribe(rlFeeLayout) {
            @Override
            public void addEventListener(final View view) {
                rlFeeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSubscriber.onNext(v);
                    }
                });
            }
        }.clickByRangeTime(1000, new Action1<View>() {
            @Override
            public void call(View view) {
                if (mPresenter != null) {
                    mPresenter.chooseFeedCard();
                }
            }
        });

        new MyOnSubscribe(llLockReportName) {
            @Override
            public void addEventListener(final View view) {
                llLockReportName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSubscriber.onNext(v);
                    }
                });
            }
        }.clickByRangeTime(1000, new Action1<View>() {
            @Override
            public void call(View view) {
                if (mPresenter != null) {
                    mPresenter.chooseDevice();
                }
            }
        });

        // Fills the card and device rows from what initDataFromFront loaded, since the views exist
        // only from here on.
        setFeedInfo();
        setDeviceInfo();
    }

    /**
     * Checks in order: a device name must be shown, then a fault must be chosen, with -1 treated
     * as none; only then does the presenter submit. setSelected on the button does not block taps,
     * so these checks run on every accepted click.
     */
    private void checkInput() {
        if (TextUtils.isEmpty(tvDeviceName.getText())) {
            ToastUtil.showTextViewPrompt("请选择要保修的设备");
        } else if (mPresenter.getSelectFault() == -1) {
            ToastUtil.showTextViewPrompt("请选择一个故障描述");
        } else {
            mPresenter.submit();
        }
    }

    @Override
    public void onBackPressed() {
        checkBack();
    }

    private void checkState() {
        // Selected only when both a fault and a device are present. For example, a device from the
        // intent with no fault chosen yet gives false.
        btnSubmit.setSelected(mPresenter.getSelectFault() != -1 && repairDevice != null);
    }

    /**
     * Closes at once when either the fault or the device is missing, since nothing would be lost;
     * otherwise it asks in a dialog whether to abandon the report and finishes only when the
     * dialog answers 1.
     */
    private void checkBack() {
        if (mPresenter.getSelectFault() == -1 || repairDevice == null) {
            finish();
        } else {
            String title = "确定要放弃报修";
            String left = "取消";
            String right = "确定";
            DGCommonProvider.showDialog(this, null, title, left, right, true, new Resolve<Integer>() {
                @Override
                public void call(Integer integer) {
                    if (integer == 1) finish();
                }
            });
        }
    }

    @Override
    public DgLockRepairReportInput getReportInfo() {
        // Returns null when no device is set, so the caller must handle a missing form. Otherwise
        // the request carries the user id, the current card id (possibly null), the device's lock
        // id and the typed name and phone.
        DgLockRepairReportInput input = null;
        if (getLockInfo() != null) {
            input = new DgLockRepairReportInput();
            input.setUserId(getUserId_2());
            input.setFeedId(getFeedId());
            input.setLockId(getLockInfo().getLockId());
            input.setName(etUserName.getText().toString());
            input.setMobile(etUserPhone.getText().toString());
        }
        return input;
    }

    @Override
    public void setAdapter(DgLockRepairReportFaultAdapter adapter) {
        mAdapter = adapter;
    }

    //设置Feed数据
    private void setFeedInfo(){
        // Also overwrites the name field with the card title and the phone field with the stored
        // mobile, so picking another card replaces whatever the user typed there.
        if (mFeed != null) {
            tvFeedTitle.setText(mFeed.getTitle());
            tvFeedSubTitle.setText(mFeed.getSubtitle());
            etUserName.setText(mFeed.getTitle());
            etUserPhone.setText(SharedPreferencesUtil.getInstance().getMobile());
            DGCommonProvider.showAvatar(mFeed.getFeedId(),"",mFeed.getAvatarId(),ivFeedAvatar);
        }
    }

    //设置设备数据
    private void setDeviceInfo(){
        if (repairDevice != null) {
            tvDeviceName.setText(repairDevice.getBizTitle());
        }
    }

    @Override
    public String getFeedId() {
        return mFeed != null ? mFeed.getFeedId() : null;
    }

    @Override
    public String getUserId_2() {
        return userId;
    }

    @Override
    public TNPDoorGuardKeyListOutput getLockInfo() {
        return repairDevice;
    }

    @Override
    public void onLoadFaultData() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmit(DgRequestHoldStateOutput result) {
        // A return code of "116" shows the server's message in a one-button dialog and finishes
        // only when that dialog answers 1. Any other result, including null, counts as success: it
        // shows a toast and finishes immediately.
        if (result != null && "116".equals(result.getRetCode())) {
            String title = result.getRetMsg();
            DGCommonProvider.showDialog(this, null, title, null, "我知道了", true, new Resolve<Integer>() {
                @Override
                public void call(Integer integer) {
                    if (integer == 1) finish();
                }
            });
        } else {
            Drawable drawable = this.getResources().getDrawable(R.drawable.drawable_dg_toast_success_icon);
            String msg = this.getResources().getString(R.string.dg_load_report_device_success);
            ToastUtil.showCustomImage(drawable, msg);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, or results without data, change nothing. Code 101 carries a new card
        // under INTENT_KEY_FEED and code 501 a device under "bean".
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 101) {
                if (data.getSerializableExtra(DGConstants.INTENT_KEY_FEED) != null) {
                    mFeed = (Feed) data.getSerializableExtra(DGConstants.INTENT_KEY_FEED);
                    setFeedInfo();
                }
            } else if (requestCode == 501) {
                if (data.getSerializableExtra("bean") != null) {
                    repairDevice = (TNPDoorGuardKeyListOutput) data.getSerializableExtra("bean");
                    setDeviceInfo();
                    // Only a device pick reruns checkState, because the card plays no part in the
                    // button state.
                    checkState();
                }
            }
        }
    }
}
