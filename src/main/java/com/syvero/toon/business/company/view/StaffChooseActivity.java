/*
 * Multi-select list of staff. Selection lives in each StaffInfoBean's choosed flag, not in the
 * view. Tapping a row flips one bean, the header's right button sets every bean to the same value,
 * and the complete button passes the whole adapter to updateSelectedStaff2Net. Data arrives
 * through setData, which the adapter made in initAdapter must already exist to receive.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.company.adapter.StaffChooseAdapter;
import com.syvero.toon.business.company.contract.StaffChooseContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.StaffChoosePresenter;
import com.syvero.toon.common.ui.view.Header;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

/**
 * <p>
 * 全选，或者全部取消，及复选
 * </p>
 */
public class StaffChooseActivity extends BaseComView<StaffChooseContract.Presenter> implements StaffChooseContract.View,
        View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String FEEDIDS = "feedIds";
    private ListView mStaffFeedLv;
    private LinearLayout mCompleteBtn;// 完成按钮

    private StaffChooseAdapter mFeedAdapter;// 员工列表适配器
    /**
     * Mode of the header button. False means the next tap selects everyone; true means the next
     * tap clears everyone.
     */
    private boolean checked = false;

    @Override
    protected void initPresenter() {
        new StaffChoosePresenter(this);
    }


    @Override
    protected void initListener() {
        mStaffFeedLv.setOnItemClickListener(this);
        mCompleteBtn.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mStaffFeedLv = (ListView) findViewById(R.id.lv_company_staff);
        mCompleteBtn = (LinearLayout) findViewById(R.id.ll_choose_colleague_complete);
    }

    @Override
    protected void initAdapter() {
        // The guard makes sure only one adapter is created and set on the ListView. The adapter
        // also gets the presenter.
        if (mFeedAdapter == null) {
            mFeedAdapter = new StaffChooseAdapter(this, R.layout.item_company_staff, this.getPresenter());
            mStaffFeedLv.setAdapter(mFeedAdapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_choose_staff_layout;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);// 传入上下文和容器就可以了
        builder.setTitle(R.string.company_staff_choose);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.company_check_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: when checked is false, a tap changes the label to the cancel text, sets
                // checked to true and marks every bean as chosen. The next tap reverses all three.
                if (checked) {
                    mHeader.getRightButton().setText(R.string.company_check_all);
                    checked = false;
                } else {
                    mHeader.getRightButton().setText(R.string.company_check_all_cancel);
                    checked = true;
                }
                showAllSelectOrCancelView(checked);
            }
        });
        return builder.build();
    }

    private void showAllSelectOrCancelView(boolean isCheck) {
        // 所有的item状态均改变，同时该数据bean也修改状态
        int listSize = mFeedAdapter.getCount();
        for (int i = 0; i < listSize; i++) {
            StaffInfoBean objectAt = mFeedAdapter.getItem(i);
            // Null items are skipped, so a list with gaps does not throw while every item is being
            // toggled.
            if (objectAt != null) {
                objectAt.setChoosed(isCheck);
            }
        }
        // A redraw is needed because only the beans changed, not the adapter's data set.
        mFeedAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(StaffChooseContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setData(List<StaffInfoBean> staffFeedData) {
        if (mFeedAdapter != null) {
            // If the adapter does not exist yet, the data is dropped, not cached for later.
            mFeedAdapter.notifyDataSetChanged(staffFeedData);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_choose_colleague_complete) {// 完成
            // 将所选的员工提交给服务器
            presenter.updateSelectedStaff2Net(mFeedAdapter);
        } else {
            ToonLog.log_d(getTag(), "Unknown View Clicked!");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object itemAtPosition = parent.getItemAtPosition(position);
        // The instanceof test also rejects null, and it skips any row that is not a staff bean. A
        // tap flips that bean's flag and redraws the list.
        if (itemAtPosition != null && itemAtPosition instanceof StaffInfoBean) {
            StaffInfoBean itemAtPositionObj = (StaffInfoBean) itemAtPosition;
            itemAtPositionObj.setChoosed(!itemAtPositionObj.isChoosed());
            mFeedAdapter.notifyDataSetChanged();
        }
    }
}
