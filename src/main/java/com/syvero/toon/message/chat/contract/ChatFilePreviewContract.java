/*
 * Previews a file sent in a chat. The Presenter downloads, resends or cancels the transfer for a
 * file message. The View receives the progress through onStart, onProcess, onFinish, onFail and
 * onCancel, each tagged with an item position and a registration flag. canPreviewByWebview decides
 * whether preparedHtml applies, and its outcome arrives through htmlPrepared or htmlFailed.
 */
package com.syvero.toon.message.chat.contract;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.ui.view.Header;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

public interface ChatFilePreviewContract {
    interface View extends IBaseView<Presenter> {
        boolean isFileAvailable(CommonBody.FileBody body);

        void onStart(int position, boolean isRegister);

        void onFail(int position, boolean isRegister);

        void onCancel(int position, boolean isRegister);

        void onProcess(int position, long currentNum, long totalNum, boolean isRegister);

        void onFinish(int position, String localFilePath, boolean isRegister);

        void htmlPrepared(String html);

        void htmlFailed();
    }

    interface Presenter extends IBasePresenter<View> {
        void doReSendFile(CTNMessage<CommonBody.FileBody> msgBean);

        void registerListener(CTNMessage<CommonBody.FileBody> msgBean);

        void cancelTask(CTNMessage<CommonBody.FileBody> msgBean);

        void startFilePreview(CommonBody.FileBody fileBody);

        void startDownLoad(CTNMessage<CommonBody.FileBody> msgBean);

        boolean canPreviewByWebview(CommonBody.FileBody fileBody);

        void preparedHtml(CommonBody.FileBody fileBody);

        void handleTitle(Header mTitle, WebView wvContent, MotionEvent event);

        /**
         * Inside this contract the simple name View means the nested interface, so the Android
         * widget type is written fully qualified here and as a plain View would not compile as
         * intended.
         */
        void showSettingPop(android.view.View v, CTNMessage<CommonBody.FileBody> fileBody, String filePath, int itemPosition);
    }
}
