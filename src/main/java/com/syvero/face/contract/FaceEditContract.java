/*
 * Defines the model-view-presenter contract for the screen where the user edits their emoji packs.
 * The Model pairs a network removal call, returned as an Observable, with local group and detail
 * storage, a pack download and a query for all groups. The View shows or hides the top-right done
 * button and receives the pack list together with the adapter's item listener. The Presenter loads
 * data, opens the detail and order screens, finishes with a broadcast, and takes activity results.
 */
package com.syvero.face.contract;

import android.content.Intent;

import com.syvero.db.dao.entity.EmojiDetail;
import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.face.adapter.FaceEditAdapter;
import com.syvero.face.bean.TNPDownLoadFaceBagInputForm;
import com.syvero.face.bean.TNPRemoveMyFaceBagInputForm;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.SimpleDownloadCallback;

import java.util.List;

import rx.Observable;

public interface FaceEditContract {
    interface Model {

        /**
         * 模型：网络删除表情包接口
         *
         * @param input
         * @return
         */
        Observable<Object> removeMyFaceBag(TNPRemoveMyFaceBagInputForm input);

        /**
         * 删除本地表情组
         * @param emojiGroup
         */
        void removeEmojiGroup(EmojiGroup emojiGroup);

        /**
         * 根据Id查询指定的表情组
         * @param packId
         * @return
         */
        EmojiGroup queryEmojiGroupByPackId(String packId);

        /**
         * 更新表情组分类状态
         * @param emojiGroup
         */
        void updateEmojiGroup(EmojiGroup emojiGroup);
        void addOrUpdateEmojiGroup(EmojiGroup emojiGroup);

        /**
         * 批量 插入 EmojiDetail 表情包详情数据
         * @param emojiDetails
         */
        void addOrUpdateEmojiDetail(List<EmojiDetail> emojiDetails);

        /**
         * 根据packId 删除表情包详情被下载的表情大图
         * @param packId
         */
        void deleteEmojiDetailByPakId(String packId);

        /**
         * Unlike the detail contract's overload, the second argument here is a pack id, not a save
         * path.
         */
        void downLoadFaceBag(TNPDownLoadFaceBagInputForm input, String packId, SimpleDownloadCallback callback);

        List<EmojiGroup> queryAllEmojiGroup();
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * 是否显示右上角的“完成”按钮
         */
        void isShowRightButton(boolean facesDown);

        /**
         * 更新表情包序列列表。
         *
         * @param list     表情包序列列表
         */
        void updateData(List<EmojiGroup> list, FaceEditAdapter.MyEditFaceItemListener listener);
    }

    interface Presenter extends IBasePresenter {
        /**
         * 表情编辑页面界面初始化，获取本地表情。
         */
        void loadData();

        /**
         * 打开表情详情页面。
         *
         * @param view
         */
        void openFaceDetail(Object view, String packId);

        /**
         * 打开表情排序页面。
         */
        void openFaceOrder(String packId);

        void finishAndSendBroadcast();

        /**
         * This mirrors the Activity callback signature, so the hosting screen can pass its results
         * straight through.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
