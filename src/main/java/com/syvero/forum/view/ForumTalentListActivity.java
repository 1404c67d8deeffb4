/*
 * Shows two ranking boards, a talent board (type 0) and a sign-in board (type 1), in a vertical
 * RecyclerView under two tabs. The presenter is built from the launching intent and drives all
 * loading. The activity keeps the selected tab in mType, restyles the tabs, and switches between
 * the list, an empty-data view and a network-error view as the presenter reports back. Tapping a
 * tab restyles it and requests that board, onResume reloads the current board, and tapping a row
 * asks the presenter to open a frame for that row's feed id.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumListTalentRankAdapter;
import com.syvero.forum.bean.ForumTalentListBean;
import com.syvero.forum.contract.ForumListTalentContract;
import com.syvero.forum.presenter.ForumListTalentPrensenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

public class ForumTalentListActivity extends BaseTitleActivity implements ForumListTalentContract.View,
        View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Starts with no rows; setRankingList fills it and setFriendStatus edits rows in place.
     */
    private ForumListTalentRankAdapter rankAdapter;
    private RecyclerView ranklist;
    private ForumListTalentContract.Presenter mPresenter;
    private View talentTab;
    private View signinTab;
    private TextView talentText;
    private TextView signinText;
    private TextView talentIndicator;
    private TextView signinIndicator;
    /**
     * Read by onResume to reload whichever board was chosen last.
     */
    private int mType = 0;//0达人榜,1签到榜
    private View emptyDataView;
    private ImageView imageNoData;
    private TextView textNoData;
    private View netErrorView;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForumTalentListActivity.this.finish();
            }
        });
        builder.setTitle(R.string.forum_talentlist);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter has to exist before the adapter, which receives it. It reads the intent
        // and registers its receiver before any view is built.
        mPresenter = new ForumListTalentPrensenter(this);
        mPresenter.getIntents(getIntent());
        mPresenter.registerReceiver();
        rankAdapter = new ForumListTalentRankAdapter(this, null, mPresenter);
        View view = View.inflate(this, R.layout.activity_forum_talentlist, null);
        talentTab = view.findViewById(R.id.talent_tab);
        signinTab = view.findViewById(R.id.signin_tab);
        ranklist = (RecyclerView) view.findViewById(R.id.ranklist);
        LinearLayoutManager lms = new LinearLayoutManager(this);
        lms.setOrientation(LinearLayoutManager.VERTICAL);
        ranklist.setLayoutManager(lms);
        ranklist.setAdapter(rankAdapter);
        talentText = (TextView) view.findViewById(R.id.talent_text);
        signinText = (TextView) view.findViewById(R.id.signin_text);
        talentIndicator = (TextView) view.findViewById(R.id.talent_indicator);
        signinIndicator = (TextView) view.findViewById(R.id.signin_indicator);
        emptyDataView = view.findViewById(R.id.view_empty_data);
        imageNoData = (ImageView) view.findViewById(R.id.iv_no_data);
        textNoData = (TextView) view.findViewById(R.id.tv_no_data);
        netErrorView = view.findViewById(R.id.view_net_error);
        // Starts on the talent tab. No data is requested here; the first load comes from onResume.
        setOptions(0);
        initListener();
        return view;
    }

    /**
     * Type 0 marks the talent tab as selected, and any other value marks the sign-in tab. Colors
     * and sizes come from config keys with fallbacks; sizes default to 16 dp and arrive already
     * converted to pixels, which is why COMPLEX_UNIT_PX is passed.
     */
    private void setOptions(int type) {
        mType = type;
        if (type == 0) {
            talentText.setTextColor(ToonConfigs.getInstance().getColor("73_0_text_seleced_color",R.color.c1));
            talentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ToonConfigs.getInstance().getPxFromDp("73_0_text_seleced_font",16));
            talentIndicator.setVisibility(View.VISIBLE);
            talentIndicator.setBackgroundColor(ToonConfigs.getInstance().getColor("73_0_selected_indicator_color",R.color.c3));

            signinText.setTextColor(ToonConfigs.getInstance().getColor("73_0_text_normal_color",R.color.c12));
            signinText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ToonConfigs.getInstance().getPxFromDp("73_0_text_normal_font",16));
            // The unselected tab's indicator is hidden, so only the chosen tab shows one.
            signinIndicator.setVisibility(View.GONE);
        } else {
            talentText.setTextColor(ToonConfigs.getInstance().getColor("73_0_text_normal_color",R.color.c12));
            talentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ToonConfigs.getInstance().getPxFromDp("73_0_text_normal_font",16));
            talentIndicator.setVisibility(View.GONE);

            signinText.setTextColor(ToonConfigs.getInstance().getColor("73_0_text_seleced_color",R.color.c1));
            signinIndicator.setVisibility(View.VISIBLE);
            signinText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ToonConfigs.getInstance().getPxFromDp("73_0_text_seleced_font",16));
            signinIndicator.setBackgroundColor(ToonConfigs.getInstance().getColor("73_0_selected_indicator_color",R.color.c3));
        }
    }

    private void initListener() {
        talentTab.setOnClickListener(this);
        signinTab.setOnClickListener(this);
        // Row taps arrive in onItemClick with the adapter position.
        rankAdapter.setOnItemClickListener(this);
    }

    @Override
    public void setPresenter(ForumListTalentContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and every time the screen returns to the front, so the board of the
        // current tab is always reloaded.
        mPresenter.updateFeedList(mType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void onClick(View view) {
        // The return stops a talent-tab tap from also being checked against the sign-in id.
        if (view.getId() == R.id.talent_tab) {
            setOptions(0);
            if (mPresenter != null) {
                mPresenter.getData(0);
            }
            return;
        }
        if (view.getId() == R.id.signin_tab) {
            setOptions(1);
            if (mPresenter != null) {
                mPresenter.getData(1);
            }
        }
    }

    @Override
    public void setRankingList(int type, List<ForumTalentListBean> list, String feedId) {
        // A null or empty list leaves the adapter's current rows untouched, yet the list is still
        // shown. Feed id and type are set before the rows are replaced, so they apply to the new
        // rows.
        if(list != null && list.size() > 0){
            rankAdapter.setFeedId(feedId);
            rankAdapter.setType(type);
            rankAdapter.replaceList(list);
        }
        emptyDataView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        ranklist.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFriendStatus(String beVisitFeedId, boolean isFriend) {
        List<ForumTalentListBean> list = rankAdapter.getList();
        if (list != null && list.size() > 0) {
            int size = list.size();
            // Does not stop at the first match. Every row with that feed id gets the new friend
            // flag and is refreshed at its own index.
            for (int i = 0; i < size; i++) {
                ForumTalentListBean bean = list.get(i);
                if (bean != null && bean.getFeedId().equals(beVisitFeedId)) {
                    bean.setFriend(isFriend);
                    rankAdapter.replaceItem(bean, i);
                }
            }
        }
    }

    @Override
    public void showEmptyDataView(int type) {
        emptyDataView.setVisibility(View.VISIBLE);
        // Type 1 shows the sign-in message and icon; any other type shows the talent ones.
        if(type == 1){
            textNoData.setText(getString(R.string.forum_no_data_sign));
            imageNoData.setImageResource(R.drawable.forum_signin_icon);
        }else{
            textNoData.setText(getString(R.string.forum_no_data_talent));
            imageNoData.setImageResource(R.drawable.forum_talent_icon);
        }
        // After each of these three state methods, exactly one of the list, empty view and error
        // view remains visible.
        netErrorView.setVisibility(View.GONE);
        ranklist.setVisibility(View.GONE);
    }

    @Override
    public void showNetErrorView() {
        netErrorView.setVisibility(View.VISIBLE);
        emptyDataView.setVisibility(View.GONE);
        ranklist.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(this,msg);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Looks up the row at the tapped position. If the item is null or there is no presenter,
        // the tap does nothing.
        ForumTalentListBean bean = rankAdapter.getItem(i);
        if(bean != null && mPresenter != null){
            mPresenter.openFrame(this,bean.getFeedId());
        }
    }

    @Override
    public void showLoadingDialog(boolean isCancel) {
        super.showLoadingDialog(isCancel);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }
}
