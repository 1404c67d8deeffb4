/*
 * Declares the MVP contract for the rich text editor, where content is a list of ContentBean
 * blocks. Many operations, including the bottom tool toggles, scroll following, keyboard and emoji
 * queries and clickEdtBlock, are declared on both View and Presenter under the same names. The
 * Model has a single call that submits a TrendsAddContentInput and emits a String.
 */
package com.syvero.trends.contract;

import android.content.Intent;
import android.widget.EditText;

import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.RichEditContentBean;
import com.syvero.trends.bean.TrendsAddContentInput;
import com.syvero.trends.bean.TrendsLocation;
import com.syvero.trends.config.RichEditConfig;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public interface RichEditContract {

    interface View extends IBaseExtraView<Presenter> {
        void clickEdtBlock(EditText curEdt, boolean isClick);

        void setData(ArrayList<ContentBean> listContent);

        void setRichEditContentBean(RichEditContentBean richEditContentBean);

        void setLocation(String location);

        void setPermisson(String permissions, ArrayList<ContactHeadBean> contactsList, int requestCode);

        void openCamera(int noType, int actionType);

        void showBottonTool();

        void hideBottonTool();

        void setScrollVertically(boolean isScrollVertically);

        void followScrollCurrent(int curScroll, int blockHeight);

        void followScroll(int curScroll, long smoothScrollTopTime);

        void followScrollBotton();

        /**
         * The View's form takes a second flag, clearData, while the Presenter's setPublishEnable
         * takes only one boolean.
         */
        void setPublishEnable(boolean publishEnable, boolean clearData);

        int getPictureNum();

        /**
         * Takes a media type as an int and returns how many blocks of that type are counted.
         */
        int getMediaTypeCount(int mediaTypeVideo);

        boolean getKeyboardPop();

        boolean isEmojiOpen();

        void performFirsetFocus();
    }

    interface Presenter extends IBasePresenter {
        void openPhotoPreViewActivity(List<ContentBean> contentList, int position);

        void openPhotoSelect();

        void openRichCameraActivity(int type, int requestCode);

        void openAuthorizeActivity(int requestCode);

        void openMapLocation(int requestCode, int type);

        void initData(Intent data);

        void setTrendsSynchronized(boolean trendsSynchronized);

        void setCallFromH5(boolean callFromH5);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void setLocation(TrendsLocation location);

        void showBottonTool();

        void clickEdtBlock(EditText curEdt, boolean isClick);

        /**
         * Receives the whole list of ContentBean blocks in a single call.
         */
        void stepExec(List<ContentBean> listContent);

        void hideBottonTool();

        /**
         * The Presenter names its arguments position and delay, whereas the View's followScroll
         * names them curScroll and smoothScrollTopTime; both are an int and a long.
         */
        void followScroll(int position, long delay);

        void followScrollBotton();

        void followScrollCurrent(int curScroll, int blockHeight);

        boolean getKeyboardPop();

        boolean isEmojiOpen();

        void setPublishEnable(boolean isPublishEnable);

        void dealWithContentData(RichEditContentBean richEditContentBean);

        void openVideoPlayActivity(ContentBean contentBean, android.view.View backgroundView);

        /**
         * The only Presenter member returning an object; it exposes a RichEditConfig.
         */
        RichEditConfig getConfig();

        void normalToWrite(List<ContentBean> contentlist);

        void setScrollVertically(boolean isScrollVertically);
    }

    interface Model {
        /**
         * Besides the input, the call takes a feed id and a rich edit id as separate Strings.
         */
        Observable<String> addTrendsContent(TrendsAddContentInput richEditInput,
                                            String feeId,
                                            String richEditId);
    }
}
