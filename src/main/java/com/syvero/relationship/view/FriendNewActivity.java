package com.syvero.relationship.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.relationship.R;
import com.syvero.relationship.adapter.FriendMayKnowNewAdapter;
import com.syvero.relationship.adapter.FriendNewAdapter;
import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.relationship.contract.FriendNewContract;
import com.syvero.relationship.mutual.OpenRelationshipAssist;
import com.syvero.relationship.presenter.FriendNewPresenter;
import com.syvero.relationship.router.AddressBookModuleRouter;
import com.syvero.relationship.router.FrameModuleRouter;
import com.syvero.relationship.router.ViewModuleRouter;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * New-friend screen: pending friend requests at the top, then a batch of people the user may know
 * when there are no requests, plus entry points for phone contacts and the may-know list.
 */
public class FriendNewActivity extends BaseTitleActivity implements View.OnClickListener,FriendNewContract.View{
    protected
    LinearLayout mPhoneLayout;
    protected RelativeLayout mFriendLayout;
    protected ImageView mHasFriendView;
    protected FriendNewContract.Presenter mPresenter;
    protected RecyclerView mRecyclerView;
    protected RecyclerView rvAnotherBatch;
    protected FriendNewAdapter mAdapter;
    protected FriendMayKnowNewAdapter mMayKnowAdapter;
    protected View viewAnotherBatch;
    /**
     * Whether there are new may-know suggestions; set only through updateFriendUI and passed on
     * when the may-know list is opened.
     */
    protected boolean mIsNew;
    /**
     * One-entry menu for the long-press dialog, so the selected index 0 always means delete.
     */
    protected List<String> delName;
    protected TextView tvAnotherBatch;
    protected String mFeedId;
    protected ImageView mFriendMayKnowIv;
    private ImageView mFriendNewPhoneIv;
    private TextView mFriendNewPhoneTv;
    private TextView mFriendMayKnowTv;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(R.string.relationship_friend_new);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button and the system back key both mark everything read before
                // leaving; other ways of closing the screen skip this.
                setDataRead();
                finish();
            }
        });
        return builder.build();
    }
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if(getIntent() != null && getIntent().getExtras() != null){
            mFeedId = getIntent().getStringExtra("feedId");
        }
    }

    /**
     * Marks all entries for mFeedId as read and broadcasts isNew=false so other screens can clear
     * their new-friend badge. Nothing happens once mPresenter is null.
     */
    private void setDataRead(){
        if(mPresenter != null){
            mPresenter.setAllDataRead(mFeedId);
            Intent intent = new Intent();
            intent.setAction("syvero.intent.action.newFriend.read");
            intent.putExtra("isNew",false);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onBackPressed() {
        setDataRead();
        super.onBackPressed();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new FriendNewPresenter(this);
        delName = new ArrayList<>();
        delName.add(getResources().getString(R.string.relationship_new_friend_del));
        View view = View.inflate(this, R.layout.activity_relationship_friend_new, null);
        mPhoneLayout = view.findViewById(R.id.ll_relationship_friend_new_phone);
        mFriendLayout = view.findViewById(R.id.ll_relationship_friend_new_two_jump);
        mFriendNewPhoneIv = view.findViewById(R.id.iv_relationship_friend_new_phone);
        mFriendNewPhoneTv = view.findViewById(R.id.tv_relationship_friend_new_phone);
        mHasFriendView = view.findViewById(R.id.lv_relationship_friend_two_jump_new);
        mFriendMayKnowIv = view.findViewById(R.id.lv_relationship_friend_two_jump);
        mFriendMayKnowTv = view.findViewById(R.id.tv_relationship_friend_new_two_jump);
        mRecyclerView = view.findViewById(R.id.rv_relationship_friend_new_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        viewAnotherBatch = view.findViewById(R.id.view_another_batch);
        tvAnotherBatch = viewAnotherBatch.findViewById(R.id.tv_another_batch);
        rvAnotherBatch = viewAnotherBatch.findViewById(R.id.rv_relationship_another_batch_list);
        rvAnotherBatch.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty and hidden; showMayKnowData fills it and shows it when no requests are
        // listed.
        mMayKnowAdapter = new FriendMayKnowNewAdapter(this, null);
        rvAnotherBatch.setAdapter(mMayKnowAdapter);
        viewAnotherBatch.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mPhoneLayout.setOnClickListener(this);
        mFriendLayout.setOnClickListener(this);
        tvAnotherBatch.setOnClickListener(this);
        mMayKnowAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.openDetails(mMayKnowAdapter,position);
            }
        });
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getNewFriendData(mFeedId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Icon and text sizes are applied again on each resume, so a font-scale change made
        // elsewhere is used when the user comes back.
        viewFontConvertForActivity();
    }

    private void viewFontConvertForActivity() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFriendMayKnowIv.getLayoutParams();
        // The icon is kept square: the 36dp size is scaled by the "DX2" setting and used for both
        // width and height.
        params.height = params.width = FontConvertUtil.getRealIntValue("DX2", getResources().getDimensionPixelOffset(R.dimen.dimen_36));
        mFriendMayKnowIv.setLayoutParams(params);
        mFriendMayKnowTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontConvertUtil.getRealFloatValue("DX1", getResources().getDimension(R.dimen.dimen_12)));
        LinearLayout.LayoutParams paramsLL = (LinearLayout.LayoutParams) mFriendNewPhoneIv.getLayoutParams();
        paramsLL.height = paramsLL.width = FontConvertUtil.getRealIntValue("DX2", getResources().getDimensionPixelOffset(R.dimen.dimen_36));
        mFriendNewPhoneIv.setLayoutParams(paramsLL);
        mFriendNewPhoneTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontConvertUtil.getRealFloatValue("DX1", getResources().getDimension(R.dimen.dimen_12)));
    }

    @Override
    public void onClick(View view) {
        if(R.id.ll_relationship_friend_new_phone == view.getId()){
            SensorsDataUtils.track("ANewAddMobileContact");
            // The numbers passed here are given to the address book module as they are.
            new AddressBookModuleRouter().openAddressBookList(this,getString(R.string.relationship_friend_new),4,0,11001);
        }else if (R.id.ll_relationship_friend_new_two_jump == view.getId()) {
            // 触发神策事件
            SensorsDataUtils.track("ANewMayKnowPeople");
            new OpenRelationshipAssist().openMayKnowFriend(this, mIsNew);
            // Opening the may-know list clears the new marker at once, without waiting for the
            // list to report back.
            updateFriendUI(false);
        } else if(R.id.tv_another_batch == view.getId()){
            mPresenter.setAnotherBatch();
        }
    }

    @Override
    public void showNewFriendData(List<FriendUnConfirmFeed> unConfirmFeedList) {
        // When requests exist, the may-know batch is hidden, so the two sections are never shown
        // together from this call.
        if (unConfirmFeedList != null && unConfirmFeedList.size() != 0) {
            viewAnotherBatch.setVisibility(View.GONE);
            // The adapter and its listeners are created on the first non-empty list only; later
            // lists replace its data and keep the same listeners.
            if(mAdapter == null){
                mAdapter = new FriendNewAdapter(this,unConfirmFeedList);
                mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //打开双方主页的界面
                        if (mAdapter != null) {
                            List<FriendUnConfirmFeed> list = mAdapter.getList();
                            final FriendUnConfirmFeed unConfirmFeed = list.get(position);
                            // Status "1" opens both users' home pages; any other status logs the
                            // request event and opens the apply screen.
                            if(TextUtils.equals("1",unConfirmFeed.getStatus())){
                                new FrameModuleRouter().openFrame(FriendNewActivity.this,unConfirmFeed.getMyFeedId(),unConfirmFeed.getFeedId(),getResources().getString(R.string.relationship_friend_new));
                            }else{// 触发神策好友申请事件
                                JSONObject jsonObject=new JSONObject();
                                try {
                                    jsonObject.put("friend_feed_id", unConfirmFeed.getFeedId());
                                    jsonObject.put("friend_nick_name",unConfirmFeed.getTitle());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                SensorsDataUtils.track("ANewFriendRequest", jsonObject);
                                new OpenRelationshipAssist().openFriendApply(FriendNewActivity.this, unConfirmFeed);
                            }
                        }
                    }
                });
                mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        // The dialog reports the index of the chosen entry; with the one-entry
                        // delName list, 0 is the delete action.
                        new ViewModuleRouter().dialogOperate(getContext(), delName, null, 1, false).call(new Resolve() {
                            @Override
                            public void call(Object o) {
                                int position1 = (Integer) o;
                                if(position1 == 0){
                                    // The list is read at the position captured on long press, so
                                    // the entry must not move before the user picks an action.
                                    FriendUnConfirmFeed feed = mAdapter.getList().get(position);
                                    mPresenter.deleteItem(feed);
                                }
                            }
                        });
                        // Returning true consumes the long press so a normal click does not also
                        // run.
                        return true;
                    }
                });
                mRecyclerView.setAdapter(mAdapter);
            }else{
                mAdapter.replaceList(unConfirmFeedList);
            }
            mRecyclerView.setVisibility(View.VISIBLE);
        }else{
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFriendUI(boolean hasNew) {
        mIsNew = hasNew;
        if (mIsNew) {
            mHasFriendView.setVisibility(View.VISIBLE);
        } else {
            mHasFriendView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshViewAfterDelete(FriendUnConfirmFeed unConfirmFeed) {
        mAdapter.remove(unConfirmFeed);
        // Hides the list once its last entry is removed; the may-know batch is not shown again
        // here.
        if(mAdapter.getList() == null || mAdapter.getList().size() == 0){
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMayKnowData(List<FriendTwoJumpInfo> cardList, boolean hasCheckMore) {
        // The batch is shown only for a non-empty list when hasCheckMore is false, and it hides
        // the request list while visible.
        if (cardList != null && cardList.size() != 0 && !hasCheckMore) {
            mRecyclerView.setVisibility(View.GONE);
            viewAnotherBatch.setVisibility(View.VISIBLE);
            mMayKnowAdapter.setDataList(cardList);
        }else{
            viewAnotherBatch.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorDialog(String title) {
        CPromise cPromise = new ViewModuleRouter().showDialog(this,getString(R.string.prompt),title);
        cPromise.call();
    }

    @Override
    public void hideAnotherBatch(boolean hasVisiable) {
        if(tvAnotherBatch != null){
            // A true argument hides the "another batch" button and false shows it again.
            tvAnotherBatch.setVisibility(hasVisiable?View.GONE:View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(FriendNewContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            // The presenter reference is kept after this call, so setDataRead can still reach it
            // if it runs later.
            mPresenter.onDestroyPresenter();
        }
    }

}
