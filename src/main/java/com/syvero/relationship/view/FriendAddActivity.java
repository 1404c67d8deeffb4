/*
 * Builds the add-friend screen: a titled header with a back button, entry rows that each open
 * another module through a router, and a recommended-cards section filled by a presenter.
 * onCreateContentView creates the presenter, finds the views and requests the first
 * recommendations. The presenter answers through showRecommendData, which creates the list adapter
 * once and later swaps its data. The "change" row asks for another batch over that same path. Each
 * time the screen returns to the front, onResume resizes the entry icons, labels and section
 * heights through FontConvertUtil, and onDestroy releases the presenter.
 */
package com.syvero.relationship.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.relationship.R;
import com.syvero.relationship.adapter.FriendAddAdapter;
import com.syvero.relationship.config.RelationshipConfig;
import com.syvero.relationship.contract.FriendAddContract;
import com.syvero.relationship.mutual.OpenRelationshipAssist;
import com.syvero.relationship.presenter.FriendAddPresenter;
import com.syvero.relationship.router.AddressBookModuleRouter;
import com.syvero.relationship.router.FrameModuleRouter;
import com.syvero.relationship.router.RoundModuleRouter;
import com.syvero.relationship.router.ScanModuleRouter;
import com.syvero.toon.bean.OpenFrameBean;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;

import java.util.List;

public class FriendAddActivity extends BaseTitleActivity implements FriendAddContract.View, View.OnClickListener {

    /**
     * Null until the first non-empty recommendation result; after that the same adapter is kept
     * and only its list is replaced.
     */
    protected FriendAddAdapter mAdapter;
    protected View view;
    protected LinearLayout mSearchLayout; //搜索区域
    protected LinearLayout mPhoneLayout; //从手机通讯录
    protected LinearLayout mScanLayout; //扫一扫
    protected LinearLayout mRoundLayout; //附近
    protected LinearLayout mInviteLayout; //好友邀请
    protected LinearLayout mRecommendLayout; //推荐区域
    protected LinearLayout operation_view;

    protected TextView mChangeView; //换一批
    protected RecyclerView mRecyclerView;
    protected FriendAddContract.Presenter mPresenter;
    /**
     * Counts every call to showRecommendData, including empty results, so the first result can be
     * treated differently from later ones.
     */
    protected int mCount = 0;
    /**
     * Set in onCreateContentView; onClick re-creates it if it is null when search is tapped.
     */
    protected OpenRelationshipAssist openRelationshipAssist;

    @Override
    public Header onCreateHeader(RelativeLayout parentView) {
        Header.Builder builder = new Header.Builder(this, parentView);
        builder.setTitle(R.string.relationship_friend_add_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is built here rather than received through setPresenter, so it already
        // exists when getRecommendData is called below.
        mPresenter = new FriendAddPresenter(this);
        openRelationshipAssist = new OpenRelationshipAssist();
        view = View.inflate(this, R.layout.activity_relationship_friend_add, null);
        mSearchLayout = (LinearLayout) view.findViewById(R.id.ll_relationship_search);
        operation_view = (LinearLayout) view.findViewById(R.id.operation_view);
        mPhoneLayout = (LinearLayout) view.findViewById(R.id.ll_relationship_friend_phone);
        mScanLayout = (LinearLayout) view.findViewById(R.id.ll_relationship_friend_scan);
        mRoundLayout = (LinearLayout) view.findViewById(R.id.ll_relationship_friend_round);
        mInviteLayout = (LinearLayout) view.findViewById(R.id.ll_relationship_friend_invite);
        mRecommendLayout = (LinearLayout) view.findViewById(R.id.ll_relationship_recommend);
        mChangeView = (TextView) view.findViewById(R.id.tv_relationship_recommend_change);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_relationship_recommend_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Stays hidden until showRecommendData receives at least one card.
        mRecommendLayout.setVisibility(View.GONE);
        // The cards come back through showRecommendData, not as a return value.
        mPresenter.getRecommendData();
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mSearchLayout.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        mScanLayout.setOnClickListener(this);
        mRoundLayout.setOnClickListener(this);
        mInviteLayout.setOnClickListener(this);
        mChangeView.setOnClickListener(this);
    }

    @Override
    public void setPresenter(FriendAddContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        if (R.id.ll_relationship_search == view.getId()) {
            if (openRelationshipAssist == null) {
                openRelationshipAssist = new OpenRelationshipAssist();
            }
            openRelationshipAssist.openCardSearch(this, null);
        } else if (R.id.ll_relationship_friend_phone == view.getId()) {
            new AddressBookModuleRouter().openAddressBookList(this, getString(R.string.relationship_friend_add_title), 4, 0, 11001);
        } else if (R.id.ll_relationship_friend_scan == view.getId()) {
            new ScanModuleRouter().openScan(this, getString(R.string.relationship_friend_add_title), "", RelationshipConfig.DEAL_RESULT, 0);
        } else if (R.id.ll_relationship_friend_round == view.getId()) {
            new RoundModuleRouter().openVicinityActivity(this, getString(R.string.relationship_vicinity), getString(R.string.relationship_friend_add_title), "", "");
        } else if (R.id.ll_relationship_friend_invite == view.getId()) {
            new OpenRelationshipAssist().openFriendInvite(this);
        } else if (R.id.tv_relationship_recommend_change == view.getId()) {
            // Requests another batch; the answer arrives in showRecommendData, which increments
            // mCount again and replaces the adapter's list.
            mPresenter.getRecommendData();
        }
    }

    @Override
    public void showRecommendData(List<TNPGetListCardResult> cardList) {
        // Incremented before the emptiness check, so an empty result still counts as a call.
        mCount++;
        if (cardList != null && cardList.size() > 0) {
            mRecommendLayout.setVisibility(View.VISIBLE);
            // Example: the first batch of 3 cards creates the adapter and attaches it; a second
            // batch of 5 reuses it through replaceList.
            if (mAdapter == null) {
                mAdapter = new FriendAddAdapter(this, cardList);
                mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads from the adapter's current list rather than the cardList captured
                        // at creation, so after replaceList a position maps to the newest batch; a
                        // null entry is skipped.
                        TNPGetListCardResult card = mAdapter.getList().get(position);
                        if (card != null) {
                            OpenFrameBean openFrameBean = new OpenFrameBean();
                            openFrameBean.setActivity(FriendAddActivity.this);
                            openFrameBean.setBeVisitFeedId(card.getFeedId());
                            openFrameBean.setBackTitle(getString(R.string.relationship_friend_add_title));
                            openFrameBean.setFromWhere("4");
                            new FrameModuleRouter().openFrameByObj(openFrameBean);
                        }
                    }
                });
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.replaceList(cardList);
            }
        } else if (mCount == 1) {
            mRecommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Row height is a fixed 54dp plus two FontConvertUtil values. It is recomputed on every
        // resume, so their current values are applied when the screen returns.
        int height1 = ScreenUtil.dp2px(54)
                + FontConvertUtil.getRealDpToPxValue("DX1", 12)
                + FontConvertUtil.getRealDpToPxValue("DX2", 32);
        // Looked up through the activity rather than the operation_view field, so the inflated
        // content must already be attached to the window.
        LinearLayout l1 = (LinearLayout) findViewById(R.id.operation_view);
        android.widget.LinearLayout.LayoutParams p1 = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height1);
        // Fixed 10dp gap above the row, independent of the FontConvertUtil sizing.
        p1.topMargin = ScreenUtil.dp2px(10);
        l1.setOrientation(LinearLayout.HORIZONTAL);
        l1.setLayoutParams(p1);

        ImageView l11 = (ImageView) findViewById(R.id.ll_relationship_friend_phone_icon);
        // Width and height use the same value, so each icon is square. The same sizing, a 20dp top
        // margin and horizontal centering are repeated for all four entries.
        LinearLayout.LayoutParams p11 = new LinearLayout.LayoutParams(FontConvertUtil.getRealDpToPxValue("DX2", 32), FontConvertUtil.getRealDpToPxValue("DX2", 32));
        p11.topMargin = ScreenUtil.dp2px(20);
        p11.gravity = Gravity.CENTER_HORIZONTAL;
        l11.setLayoutParams(p11);

        TextView l12 = (TextView) findViewById(R.id.ll_relationship_friend_phone_text);
        // The label size uses getRealFloatValue with the same key and base as the row height
        // above, which uses getRealDpToPxValue.
        l12.setTextSize(FontConvertUtil.getRealFloatValue("DX1", 12));

        ImageView l21 = (ImageView) findViewById(R.id.ll_relationship_friend_scan_icon);
        LinearLayout.LayoutParams p21 = new LinearLayout.LayoutParams(FontConvertUtil.getRealDpToPxValue("DX2", 32), FontConvertUtil.getRealDpToPxValue("DX2", 32));
        p21.topMargin = ScreenUtil.dp2px(20);
        p21.gravity = Gravity.CENTER_HORIZONTAL;
        l21.setLayoutParams(p21);

        TextView l22 = (TextView) findViewById(R.id.ll_relationship_friend_scan_text);
        l22.setTextSize(FontConvertUtil.getRealFloatValue("DX1", 12));

        ImageView l31 = (ImageView) findViewById(R.id.ll_relationship_friend_round_icon);
        LinearLayout.LayoutParams p31 = new LinearLayout.LayoutParams(FontConvertUtil.getRealDpToPxValue("DX2", 32), FontConvertUtil.getRealDpToPxValue("DX2", 32));
        p31.topMargin = ScreenUtil.dp2px(20);
        p31.gravity = Gravity.CENTER_HORIZONTAL;
        l31.setLayoutParams(p31);

        TextView l32 = (TextView) findViewById(R.id.ll_relationship_friend_round_text);
        l32.setTextSize(FontConvertUtil.getRealFloatValue("DX1", 12));

        ImageView l41 = (ImageView) findViewById(R.id.ll_relationship_friend_invite_icon);
        LinearLayout.LayoutParams p41 = new LinearLayout.LayoutParams(FontConvertUtil.getRealDpToPxValue("DX2", 32), FontConvertUtil.getRealDpToPxValue("DX2", 32));
        p41.topMargin = ScreenUtil.dp2px(20);
        p41.gravity = Gravity.CENTER_HORIZONTAL;
        l41.setLayoutParams(p41);

        TextView l42 = (TextView) findViewById(R.id.ll_relationship_friend_invite_text);
        l42.setTextSize(FontConvertUtil.getRealFloatValue("DX1", 12));

        // The interest header gets a fixed 29dp plus one FontConvertUtil value, using the same key
        // and base as its label text size below.
        int height2 = ScreenUtil.dp2px(29)
                + FontConvertUtil.getRealDpToPxValue("DX1", 15);
        RelativeLayout l2 = (RelativeLayout) findViewById(R.id.rl_relationship_people_interest);
        android.widget.LinearLayout.LayoutParams p2 = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height2);
        l2.setLayoutParams(p2);

        TextView people = (TextView) findViewById(R.id.tv_relationship_friend_may_interest);
        people.setTextSize(FontConvertUtil.getRealFloatValue("DX1", 15));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because mPresenter is only assigned in onCreateContentView.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
