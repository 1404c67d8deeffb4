package com.syvero.face.contract;

import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.face.bean.TNPSortMyFaceBagInputForm;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

/**
 * MVP contract for reordering the user's packs; the order is kept both locally and on the server.
 */
public interface FaceOrderContract {
    interface Model {

        /**
         * 查询所有表情组
         *
         * @return
         */
        List<EmojiGroup> queryAllEmojiGroup();

        /**
         * 批量更新EmojiGroup
         *
         * @param emojiGroups
         */
        void updateEmojiGroup(List<EmojiGroup> emojiGroups);

        /**
         * 模型：将改动之后的表情进行列表排序
         *
         * @param input
         * @return
         */
        Observable<Object> sortMyFaceBag(TNPSortMyFaceBagInputForm input);
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * 更新表情排序列表。
         *
         * @param list     表情排序列表
         */
        void updateData(List<EmojiGroup> list);
    }

    interface Presenter extends IBasePresenter {
        /**
         * init method　filling in default values of parameters, handling data, receiving data and so on.
         */
        void loadData();

        /**
         * 移动指定Item
         *
         * @param fromIndex 初始位置。
         * @param toIndex 目标位置。
         */
        void moveOrder(int fromIndex, int toIndex);

        /**
         * 保存新的表情排序。
         *
         * @param from 移动开始位置。
         */
        void saveOrder(int from);

    }
}
