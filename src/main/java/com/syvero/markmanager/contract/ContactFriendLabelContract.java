/*
 * Binds a view and a presenter for tagging, either adding several tags to one friend or adding
 * several friends to one tag. The presenter loads tags for an operation type and feed pair, reacts
 * to taps on the two tag grids, takes a typed tag name and saves. The view shows both tag lists,
 * reads and fills the name field, shows toasts and closes the screen.
 */
package com.syvero.markmanager.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.contact.TNPFriendTag;

import java.util.List;

/**
 * 联系人分组
 */
public interface ContactFriendLabelContract {

    interface View extends IBaseExtraView<Presenter> {
        void showFriendTagList(List<TNPFriendTag> list);

        void showSelectTagList(List<TNPFriendTag> list);

        void setInputName(String name);

        void showToast(String msg);

        String getInputName();

        void finishActivity();
    }

    interface Presenter extends IBasePresenter {

        //获取标签列表--逐人加标签，逐标签加人
        void getListFriendTag(String operateType, String feedId, String friendFeedId);


        //选择标签
        void onItemClickSelectGrid(int position);

        //添加标签
        void onItemClickGroupGrid(int position);

        //保存标签
        void saveFriendTag(String operateType, String friendFeedId);

        //逐标签加人
        void addFriendToMultiGroup(String feedIds, String tagId);

        //添加标签
        void addInputTag();
    }
}
