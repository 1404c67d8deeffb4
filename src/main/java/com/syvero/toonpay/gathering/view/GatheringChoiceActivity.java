/*
 * Screen where the user picks which members to collect money from. The member list and the user's
 * own feed id arrive as intent extras. The positions checked on arrival are saved. Every change,
 * whether an item click routed through the presenter or the select-all toggle, ends in
 * updateListView. That method recounts the checked members, refreshes the adapter, syncs the
 * select-all box and the counter, and enables OK only when someone other than the user is checked.
 * OK and back both pass the list to the presenter, which decides what happens next.
 */
package com.syvero.toonpay.gathering.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.gathering.adapter.GatheringChoiceAdapter;
import com.syvero.toonpay.gathering.bean.GatheringChoiceBean;
import com.syvero.toonpay.gathering.contract.GatheringChoiceContract;
import com.syvero.toonpay.gathering.presenter.GatheringChoicePresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 收钱 选择要收款的人
 */
public class GatheringChoiceActivity extends BaseTitleActivity implements GatheringChoiceContract.View,
        AdapterView.OnItemClickListener {
    private NoScrollListView gatheringRecordLv;
    private View rootView;
    private List<GatheringChoiceBean> choiceBeanList;
    private GatheringChoiceAdapter choiceAdapter;
    private SelectItem selectItem;
    private Header header;
    //点击右上角的ok 或 select个人时，加载归集能否是可用的 默认true
    private boolean isOnComfire = true;
    private String myFeedId;
    private GatheringChoiceContract.Presenter mPresenter;
    /**
     * Positions of members already checked when the screen opened. onBackPressed passes them to
     * the presenter together with the current list.
     */
    private HashSet<Integer> originalChoices = new HashSet<>();
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder mBuilder = new Header.Builder(this, container);
        mBuilder.setTitle(getResources().getString(R.string.wallet_gathering_capita));
        mBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The same listener is attached again in updateListView each time the button is
        // re-enabled.
        mBuilder.setRightButton(R.string.ok, rightTopClickListener);
        header = mBuilder.build();
        return header;
    }

    private View.OnClickListener rightTopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is checked here as well as the button's clickable state, because the
            // listener stays attached when updateListView disables the button.
            if (isOnComfire) {
                mPresenter.onComfireClick(myFeedId, choiceBeanList);
            }

        }
    };

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_gathering_choice, null);
        gatheringRecordLv = (NoScrollListView) rootView
                .findViewById(R.id.lv_gathering_record);

        selectItem = (SelectItem) rootView.findViewById(R.id.select_item);
        // Select-all sets every bean's checked flag to the toggle's new state. It then recomputes
        // the counter and the OK button through updateListView.
        selectItem.setOnSelectedChangeListener(new SelectTextView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChange(boolean nowStatus) {
                if (choiceBeanList != null) {
                    if (nowStatus) {
                        int len = choiceBeanList.size();
                        for (int i = 0; i < len; i++) {
                            choiceBeanList.get(i).setChecked(true);
                        }
                    } else {
                        int len = choiceBeanList.size();
                        for (int i = 0; i < len; i++) {
                            choiceBeanList.get(i).setChecked(false);
                        }
                    }
                    choiceAdapter.notifyDataSetChanged();
                    updateListView(choiceBeanList);
                }
            }
        });
        // The adapter starts empty, and the real list reaches it through setNotifyData in
        // updateListView. That method also uses header and selectItem, so those views must exist
        // before it runs.
        choiceAdapter = new GatheringChoiceAdapter(this, new ArrayList<GatheringChoiceBean>());
        gatheringRecordLv.setAdapter(choiceAdapter);
        return rootView;
    }

    private void updateChoosenMember(int count) {
        selectItem.setSelectedCount(count);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        gatheringRecordLv.setOnItemClickListener(this);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The presenter is built around this view, and setPresenter can replace it later.
        mPresenter = new GatheringChoicePresenter(this);

    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        choiceBeanList = (List<GatheringChoiceBean>) getIntent().getSerializableExtra("gatheringChoice");
        // If beans 0 and 2 are checked on entry, originalChoices becomes {0, 2}.
        for (int i = 0; i < choiceBeanList.size(); i++) {
            if (choiceBeanList.get(i).isChecked()) {
                originalChoices.add(i);
            }
        }
        myFeedId = getIntent().getStringExtra("myFeedId");
        updateListView(choiceBeanList);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The presenter receives the same list instance this view holds.
        mPresenter.onItemClick(position, choiceBeanList);
    }

    @Override
    public void updateListView(List<GatheringChoiceBean> choiceBeanList) {
        // Counts the checked beans, and this count drives every decision below.
        int choiceCuont = 0;
        if (choiceBeanList != null) {
            int len = choiceBeanList.size();
            for (int i = 0; i < len; i++) {
                if (choiceBeanList.get(i).isChecked()) {
                    choiceCuont++;
                }
            }
        }
        choiceAdapter.setNotifyData(choiceBeanList);
        //default is true
        isOnComfire = true;
        // With nothing checked, OK is greyed out, made unclickable and blocked by the flag.
        if (choiceCuont == 0) {
            //if the count is zero, the comfire button is disabled
            header.getRightButton().setTextColor(getContext().getResources().getColor(R.color.c9));
            header.getRightButton().setClickable(false);
            isOnComfire = false;
        } else if (choiceCuont == 1) {
            //if the count is 1 and only myself is selected, the comfire button is disabled
            for (GatheringChoiceBean choiceBean : choiceBeanList) {
                // One checked bean whose feed id equals myFeedId disables OK. One checked bean
                // belonging to someone else leaves it enabled.
                if (choiceBean.isChecked() && TextUtils.equals(myFeedId, choiceBean.getFeed().getFeedId())) {
                    header.getRightButton().setTextColor(getContext().getResources().getColor(R.color.c9));
                    header.getRightButton().setClickable(false);
                    isOnComfire = false;
                    break;
                }
            }
        }

        // Select-all shows checked only when every bean is checked. An empty list also counts as
        // fully checked, because both the count and the size are 0.
        if (choiceBeanList != null && choiceCuont == choiceBeanList.size()) {
            selectItem.setSelect(true);
        } else {
            selectItem.setSelect(false);
        }

        updateChoosenMember(choiceCuont);

        // Restores the theme colour, clickability and listener, undoing any earlier disable.
        if (isOnComfire) {
            header.getRightButton().setTextColor(ThemeUtil.getTitleBarRightTxtColor());
            header.getRightButton().setClickable(true);
            header.getRightButton().setOnClickListener(rightTopClickListener);
        }

    }

    @Override
    public void setPresenter(GatheringChoiceContract.Presenter presenter) {
        mPresenter = presenter;

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the presenter and clears the reference once the screen is destroyed.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called here, so leaving the screen is left to the presenter. It receives
        // the original positions, the current list and the user's own feed id.
        mPresenter.onBackClick(originalChoices, choiceBeanList, myFeedId);
    }
}
