/*
 * Builds the contact list used to choose people to send a card to, using DGCommonProvider lookups
 * keyed by the user's feed id. It also filters that list by keyword through the view's search
 * view. The list is assembled in a fixed order: the user's own feed (only when chooseToSend is
 * set), then colleagues, then friends. It is handed to the view in a single call. formatDataList
 * reorders feeds so that those whose pinyin title starts with a Latin letter come first.
 */
package com.syvero.doorguard.manager.presenter;

import android.text.TextUtils;

import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.contract.DoorGuardSendToFriendListActivityContract;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public class DoorGuardChooseFriendPresenter implements DoorGuardSendToFriendListActivityContract.Presenter{
    private DoorGuardSendToFriendListActivityContract.View  mView;
    /**
     * When true, the user's own feed is placed at the head of the contact list.
     */
    private boolean chooseToSend;

    public DoorGuardChooseFriendPresenter(DoorGuardSendToFriendListActivityContract.View mView, boolean chooseToSend){
        this.mView = mView;
        this.chooseToSend = chooseToSend;
        mView.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }

    //获取联系人数据
    @Override
    public void obtainStaffFeedByUserId(String myfeedID) {
        // The provider lookups return their lists directly and run on the calling thread.
        mView.showLoadingDialog(true);
        MyLog.e("------------开始请求好友列表数据--------------");
        List<TNPFeed> feedList = DGCommonProvider.getFriendByMyFeedId(myfeedID);
        List<TNPFeed> feedList2 = DGCommonProvider.getColleaguesByMyFeedId(myfeedID);
        TNPFeed selfTnpFeed = DGCommonProvider.getFeedById(myfeedID);

        List<TNPFeed> aclList = new ArrayList<>();
        if (selfTnpFeed!=null&&chooseToSend){
            aclList.add(selfTnpFeed);
        }
        // Null or empty results are skipped, and feeds that appear as both colleague and friend
        // are not merged.
        if (feedList2!=null&&feedList2.size()>0){
            aclList.addAll(feedList2);
        }
        if (feedList != null&&feedList.size()>0) {
            aclList.addAll(feedList);
        }
        //刷新UI
        mView.upDataUI(aclList);
    }

    @Override
    public void getContactsByKeyWords(String enterText,List<TNPFeed> feedList){
        // Filtering is left to the view's search view, which gets the supplied list and the typed
        // text.
        mView.setListViewData(mView.getSearchView().getSearchList(feedList, enterText));
    }

    /**
     * 按拼音首字母排序：首字母为字母的在前，其余在后
     */
    private List<? extends TNPFeed> formatDataList(List<? extends TNPFeed> beans) {
        List<TNPFeed> list = new ArrayList<>();
        List<TNPFeed> list2 = new ArrayList<>();
        // Null or empty input yields an empty list.
        if (beans == null || beans.size() <= 0) {
            return list;
        }
        for (int n = 0; n < beans.size(); n++) {
            TNPFeed entity = beans.get(n);
            if (TextUtils.isEmpty(entity.getTitlePinYin())) {
                list2.add(entity);
            } else {
                String string = entity.getTitlePinYin();
                String substring = string.substring(0, 1);
                // Only the first character is tested. For example, "zhang" goes to the front group
                // with reserved set to "z", while "3abc" or an empty pinyin goes to the back
                // group. Order within each group is kept.
                if (substring.matches("^[a-zA-Z]*")) {
                    list.add(entity);
                    entity.setReserved(substring);
                } else {
                    list2.add(entity);
                }
            }
        }
        list.addAll(list2);
        return list;
    }
}
