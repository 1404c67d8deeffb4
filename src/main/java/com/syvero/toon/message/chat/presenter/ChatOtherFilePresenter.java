/*
 * Lists the device's .rar, .zip and .apk files for a chat file picker and tracks which ones the
 * user chooses. getFiles asks the model for matching files on a computation thread. It tags each
 * usable entry with a MIME type based on its suffix and delivers the files to the view on the main
 * thread as a single group. chooseFile switches an entry's status between -2 and 2, subject to a
 * per-file size cap and a nine-file cap, refreshes the list and posts the entry on RxBus.
 * onDestroyPresenter cancels a pending scan and drops the view.
 */
package com.syvero.toon.message.chat.presenter;

import android.text.TextUtils;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.contract.ChatOtherFileContact;
import com.syvero.toon.message.chat.model.ChatOtherFileModel;
import com.syvero.toon.message.chat.view.ChatChooseFileActivity;
import com.solvotec.tnim.body.CommonBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatOtherFilePresenter implements ChatOtherFileContact.Presenter{

    private ChatOtherFileContact.View mView;
    private ChatOtherFileContact.Model mModel;
    /**
     * Holds the pending file scan so onDestroyPresenter can cancel it.
     */
    private Subscription mSubscription;
    public ChatOtherFilePresenter(ChatOtherFileContact.View view){
        mView = view;
        mModel = new ChatOtherFileModel();
    }

    @Override
    public void getFiles() {
        if(mView == null){
            return;
        }

        // The three suffixes passed here are the same ones onNext maps to MIME types.
        mSubscription = mModel.getFiles(mView.getContext(), ".rar", ".zip", ".apk")
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<CommonBody.FileBody>>() {
            @Override
            public void onCompleted() {

            }

            // An error ends the scan without any showFiles call.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<CommonBody.FileBody> fileInfos) {
                List<List<CommonBody.FileBody>> listAllList = new ArrayList<>();
                if(fileInfos != null && fileInfos.size() > 0){
                    for(CommonBody.FileBody bean : fileInfos){
                        // Entries with no name, or with a size of 0 or less, keep whatever format
                        // they had. For the rest, only the name suffix decides the type, e.g.
                        // "a.zip" becomes application/zip.
                        if(bean != null && !TextUtils.isEmpty(bean.getDesc()) && bean.getSize() > 0){
                            String title = bean.getDesc();
                            if (title.endsWith(".rar")){
                                bean.setFormat("application/x-rar");
                            }else if (title.endsWith(".zip")){
                                bean.setFormat("application/zip");
                            }else if(title.endsWith(".apk")){
                                bean.setFormat("application/vnd.android.package-archive");
                            }
                        }
                    }
                }

                // The outer list always holds exactly one group, even when fileInfos is null or
                // empty.
                listAllList.add(fileInfos);
                // mView is rechecked here, so a result arriving after onDestroyPresenter is dropped.
                if(mView == null){
                    return;
                }
                mView.showFiles(listAllList);
            }
        });
    }

    @Override
    public void chooseFile(CommonBody.FileBody bean) {
        if(bean != null){
            // -2 为未选中状态
            boolean isChoose = (bean.getStatus() == -2)?true:false;
            if(isChoose){
                // 698351616 bytes is 666 × 1024 × 1024, matching the 666M in the prompt; a file of
                // exactly that size is already refused.
                if(bean.getSize() >= 698351616L){
                    ToastUtil.showTextViewPrompt("单文件传送上限为666M!");
                    return;
                }

                // The view's context must be a ChatChooseFileActivity, whose map holds the files
                // already chosen. With 9 in it a tenth is refused, so at most 9 can be chosen.
                Map<String, CommonBody.FileBody> map = ((ChatChooseFileActivity)mView.getContext()).getChooseFiles();
                if(map != null && map.size() >= 9){
                    ToastUtil.showTextViewPrompt("最多只能传送9个文件!");
                    return;
                }

                bean.setStatus(2);

            }else{
                // Deselecting is never limited.
                bean.setStatus(-2);
            }

            mView.refreshAdapter();

            // Both selecting and deselecting publish the bean, so listeners see every change.
            // Refused selections return before this point and publish nothing.
            RxBus.getInstance().send(bean);
        }
    }

    @Override
    public void onDestroyPresenter() {
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        mSubscription = null;
        mView = null;
        mModel = null;
    }
}
