/*
 * Picks group chat members for one of my cards, as the MVP view of ContactChoosePeoplePresenter.
 * initDataFromFront reads the intent extras and hands them all to the presenter.
 * initDataForActivity then starts the load. The list, search and head hooks of
 * FeedSelectListActivity pass every tap to the presenter, and confirm() picks the presenter action
 * by mOperateType. onCreateHeader reads mTitle, so it depends on initDataFromFront having run
 * first.
 */
package com.syvero.contact.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.contact.R;
import com.syvero.contact.contract.ContactChoosePeopleContract;
import com.syvero.contact.presenter.ContactChoosePeoplePresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;

/**
 * Chooses friends and colleagues of one of my cards for a group chat. operateType says what the
 * confirm button does: 0 starts a group chat, 2 and 3 invite into a chat, 8 and the others hand
 * the chosen people back to the caller.
 */
public class ContactChoosePeopleActivity extends FeedSelectListActivity implements ContactChoosePeopleContract.View {
    /**
     * The group chat operation of the normal flow: start a new group chat.
     */
    private static final int CREATE_GROUP_CHAT = 1001;
    private ContactChoosePeopleContract.Presenter mPresenter;
    private int mOperateType;
    private String mTitle;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new ContactChoosePeoplePresenter(this);
        // Without extras an empty Bundle stands in, so every lookup below falls back to its
        // default: 0, null, false, or CREATE_GROUP_CHAT for is_create_group.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mOperateType = extras.getInt("operateType", 0);
        mTitle = extras.getString("title");
        String myFeedId = extras.getString("choose_person_cardId");
        String singleCardId = extras.getString("single_add_person_friend_cardId");
        // The arguments go by position, so their order must match the presenter's getData
        // parameters.
        mPresenter.getData(mOperateType, extras.getInt("is_create_group", CREATE_GROUP_CHAT), myFeedId,
                extras.getStringArrayList("al_select_members_cardIds"), extras.getStringArrayList("ignore_feedId_list"),
                singleCardId, extras.getBoolean("isLimitLeast", false));
        // The single chat friend is added only for operateType 2 and only when its card id came
        // in, together with my own card id.
        if (mOperateType == 2 && !TextUtils.isEmpty(singleCardId)) {
            mPresenter.addSingleChatFriendData(singleCardId, myFeedId);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        if (TextUtils.isEmpty(mTitle)) {
            builder.setTitle(R.string.title_choose_people);
        } else {
            builder.setTitle(mTitle);
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        builder.setRightButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        return builder.build();
    }

    /**
     * Type 8 always returns a result. Any other unlisted type, such as 1, returns a result only
     * when isNextStep() is true, and otherwise the tap does nothing.
     */
    private void confirm() {
        if (mOperateType == 0) {
            mPresenter.openGroupChat();
        } else if (mOperateType == 2 || mOperateType == 3) {
            mPresenter.groupChatInvite();
        } else if (mOperateType == 8) {
            mPresenter.setDynamicResult();
        } else if (mPresenter.isNextStep()) {
            mPresenter.setCommonResult();
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The loading dialog goes up before the presenter starts loading.
        showLoadingDialog(true);
        mPresenter.loadData();
    }

    @Override
    protected boolean isSingleSelect() {
        // Always multi-select, so the base class builds its adapters with check boxes.
        return false;
    }

    @Override
    protected void onMainItemClick(boolean isSearch, int position, TNPFeed feed) {
        mPresenter.onItemClickMainList(isSearch, position, feed);
    }

    @Override
    protected void onHeadItemClick(TNPFeed feed) {
        mPresenter.onItemClickSelectList(feed);
    }

    @Override
    protected void onSearch(String keyword) {
        mPresenter.searchFeedList(keyword);
    }

    @Override
    public void finishActivity() {
        // Called both by the back button and through the contract by the presenter.
        finish();
    }

    @Override
    public void setPresenter(ContactChoosePeopleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because mPresenter is assigned only in initDataFromFront or setPresenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
