/*
 * Serves the face-pack screens as one model that wraps remote calls in TNPFaceService, zip
 * download and cancel through SysCloudManager, and local storage in FaceDBManager. Remote replies
 * arrive as a MetaBean plus a payload. Callback methods route them through parseNetResult and
 * Observable methods through toObservable; both treat code 0 as success and a missing MetaBean as
 * failure -1. Most local methods simply delegate. Removing a group only hides it by setting isShow
 * to 1, and isFaceDownloaded counts a pack as present only when a shown group and at least one
 * detail row exist. Zip paths are derived from the zip id, so download and cancel need the same id
 * and URL.
 */
package com.syvero.face.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.db.dao.entity.EmojiDetail;
import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.face.bean.TNPDownLoadFaceBagInputForm;
import com.syvero.face.bean.TNPFaceDetailInputForm;
import com.syvero.face.bean.TNPFaceDetailOutputForm;
import com.syvero.face.bean.TNPFaceRecommendListOutputForm;
import com.syvero.face.bean.TNPFaceShopInputForm;
import com.syvero.face.bean.TNPFaceShopOutputForm;
import com.syvero.face.bean.TNPGetFaceBagListInputForm;
import com.syvero.face.bean.TNPGetFaceBagListOutput;
import com.syvero.face.bean.TNPRemoveMyFaceBagInputForm;
import com.syvero.face.bean.TNPSortMyFaceBagInputForm;
import com.syvero.face.configs.EmojiConstants;
import com.syvero.face.configs.FaceConfig;
import com.syvero.face.contract.FaceDetailContract;
import com.syvero.face.contract.FaceEditContract;
import com.syvero.face.contract.FaceOrderContract;
import com.syvero.face.contract.FaceShopContract;
import com.syvero.face.util.TNPFaceService;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.common.base.SimpleDownloadCallback;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.FileUtils;
import com.solbeto.router.VPromise;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class FaceModel implements FaceShopContract.Model, FaceEditContract.Model, FaceDetailContract.Model, FaceOrderContract.Model {
    /**
     * volatile lets the double-checked getInstance publish a fully built object to other threads
     * without taking the lock on every read.
     */
    private static volatile FaceModel mInstance = null;

    private FaceModel() {

    }

    public static FaceModel getInstance() {
        if (mInstance == null) {
            synchronized (FaceModel.class) {
                if (mInstance == null) {
                    mInstance = new FaceModel();
                }
            }
        }
        return mInstance;
    }

    /**
     * Maps a server reply onto the listener. Code 0 calls onSuccess with the MetaBean and result,
     * any other code calls onFail with that code, and a null MetaBean calls onFail(-1). Exactly
     * one listener method runs per call.
     */
    private <T> void parseNetResult(ToonModelListener<T> modelListener, MetaBean metaBean, T result) {
        if (metaBean != null) {
            int code = metaBean.getCode();
            switch (code) {
                case 0:
                    modelListener.onSuccess(metaBean, result);
                    break;
                default:
                    modelListener.onFail(metaBean.getCode());
                    break;
            }
        } else {
            modelListener.onFail(-1);
        }
    }

    /**
     * Turns a server reply into a one-item stream or an error. A null MetaBean gives
     * RxError.create(-1, -1), code 0 emits the payload, and any other code becomes an error
     * carrying that code and the server message. Used inside flatMap so that reply codes reach
     * subscribers through onError instead of onNext.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> netResult) {
        if (netResult.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (netResult.first.getCode() == 0) {
            return Observable.just(netResult.second);
        } else {
            return Observable.error(RxError.create(1, netResult.first.getCode(), netResult.first.getMessage()));
        }
    }

    @Override
    public void downLoadFaceBag(TNPDownLoadFaceBagInputForm inputForm, String stroePath, final SimpleDownloadCallback callback) {
        TNPFaceService.downLoadFaceBag(inputForm, stroePath, callback);
    }

    /**
     * Removes any earlier zip for this id before downloading. The target file comes from
     * getStorePathByFaceId, which cancelDownLoad also uses to find the transfer.
     */
    @Override
    public void downLoadFaceBagWithZipCancelAllowed(String zipId, String zipUrl, final FileTransferCallback callback) {
        //如果zip已存在则删除
        File zipExist = new File(FaceConfig.EMOJI_ZIP_PATH + File.separator + zipId + ".zip");
        if (zipExist.exists()) {
            FileUtils.delete(zipExist);
        }
        //下载zip，保存到此路径，以便知道下载的downLoadId
        SysCloudManager.getInstance().downloadToonFile(zipUrl, getStorePathByFaceId(zipId), callback);
    }

    @Override
    public void cancelDownLoad(String zipId, String zipUrl) {
        // The reference id is looked up from the URL and the absolute store path, so the zipId and
        // zipUrl must equal the ones given to downLoadFaceBagWithZipCancelAllowed for the lookup
        // to point at that transfer.
        SysCloudManager.getInstance().cancel(SysCloudManager.getInstance().getDownloadReferenceId(zipUrl, getStorePathByFaceId(zipId).getAbsolutePath()));
    }

    @Override
    public File getStorePathByFaceId(String zipId){
        // For zipId "abc" this yields abc.zip inside EmojiConstants.EMOJI_ZIP_PATH.
        return new File(EmojiConstants.EMOJI_ZIP_PATH, zipId + ".zip");
    }

    @Override
    public void downLoadFaceBag(TNPDownLoadFaceBagInputForm inputForm, final ToonModelListener<Object> modelListener) {
        // Transport failures go straight to the listener with their own code. Replies that do
        // arrive are split by parseNetResult on the MetaBean code.
        ToonCallback<Object> callback = new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean metaBean, Object result) {
                super.onSuccess(metaBean, result);
                parseNetResult(modelListener, metaBean, result);
            }

            @Override
            public void onFail(int errorCode) {
                modelListener.onFail(errorCode);
            }
        };
        TNPFaceService.downLoadFaceBag(inputForm, callback);
    }

    public void getMyFaceBagList(TNPGetFaceBagListInputForm inputForm, final ToonModelListener<TNPGetFaceBagListOutput> modelListener) {
        ToonCallback<TNPGetFaceBagListOutput> callback = new ToonCallback<TNPGetFaceBagListOutput>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPGetFaceBagListOutput result) {
                super.onSuccess(metaBean, result);
                parseNetResult(modelListener, metaBean, result);
            }

            @Override
            public void onFail(int errorCode) {
                modelListener.onFail(errorCode);
            }
        };
        TNPFaceService.getMyFaceBagList(inputForm, callback);
    }

    @Override
    public void getFaceBagDetail(TNPFaceDetailInputForm inputForm, final ToonModelListener<TNPFaceDetailOutputForm> modelListener) {
        ToonCallback<TNPFaceDetailOutputForm> callback = new ToonCallback<TNPFaceDetailOutputForm>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPFaceDetailOutputForm result) {
                super.onSuccess(metaBean, result);
                parseNetResult(modelListener, metaBean, result);
            }

            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
                modelListener.onFail(errorCode);
            }
        };
        TNPFaceService.getFaceBagDetail(inputForm, callback);
    }

    public void getRecommendFaceBagList(TNPFaceShopInputForm inputForm, final VPromise promise) {
        // The result is checked before the code, so a null result rejects with "result is null"
        // even when the code is 0. Otherwise code 0 resolves with the result, and any other code
        // rejects with an Exception whose message is that code, e.g. "500". Transport errors
        // reject the same way with their error code.
        ToonCallback<TNPFaceRecommendListOutputForm> callback = new ToonCallback<TNPFaceRecommendListOutputForm>() {
            @Override
            public void onSuccess(MetaBean metaBean, TNPFaceRecommendListOutputForm result) {
                if (result != null) {
                    if (metaBean.getCode() == 0) {
                        promise.resolve(result);
                    } else {
                        promise.reject(new Exception(metaBean.getCode() + ""));
                    }
                } else {
                    promise.reject(new Exception("result is null"));
                }
            }

            @Override
            public void onFail(int errorCode) {
                promise.reject(new Exception(errorCode + ""));
            }
        };
        TNPFaceService.getRecommendFaceBagList(inputForm, callback);
    }

    public Observable<TNPFaceRecommendListOutputForm> getRecommendFaceBagList(TNPFaceShopInputForm inputForm) {
        // flatMap swaps each raw reply for toObservable's stream, so a non-zero code ends the
        // stream in onError rather than reaching onNext.
        return TNPFaceService.getRecommendFaceBagList(inputForm).flatMap(new Func1<Pair<MetaBean, TNPFaceRecommendListOutputForm>, Observable<TNPFaceRecommendListOutputForm>>() {
            @Override
            public Observable<TNPFaceRecommendListOutputForm> call(Pair<MetaBean, TNPFaceRecommendListOutputForm> netResult) {
                return toObservable(netResult);
            }
        });
    }

    @Override
    public void addOrUpdateEmojiDetail(List<EmojiDetail> emojiDetails) {
        FaceDBManager.getInstance().addOrUpdateEmojiDetail(emojiDetails);
    }

    @Override
    public void deleteEmojiDetailByPakId(String packId) {
        // An empty pack id deletes nothing. Otherwise the pack's detail rows are fetched and
        // removed together by deleteEmojiDetail in one transaction.
        if (!TextUtils.isEmpty(packId)) {
            List<EmojiDetail> emojiDetails = queryEmojiDetailByPackId(packId);
            if (emojiDetails != null && !emojiDetails.isEmpty()) {
                FaceDBManager.getInstance().deleteEmojiDetail(emojiDetails);
            }
        }
    }

    @Override
    public List<EmojiDetail> queryEmojiDetailByPackId(String packId) {
        return FaceDBManager.getInstance().queryEmojiDetailByPackId(packId);
    }

    private List<EmojiDetail> queryAllEmojiDetail() {
        return FaceDBManager.getInstance().queryAllEmojiDetail();
    }

    @Override
    public void addOrUpdateEmojiGroup(EmojiGroup emojiGroups) {
        FaceDBManager.getInstance().addEmojiGroup(emojiGroups);
    }

    @Override
    public void removeEmojiGroup(EmojiGroup emojiGroup) {
        // Marks the group hidden rather than deleting it. queryAllEmojiGroup and isFaceDownloaded
        // then skip it, while queryEmojiGroupByPackId still finds it and its detail rows stay.
        emojiGroup.setIsShow((short) 1);
        FaceDBManager.getInstance().updateEmojiGroup(emojiGroup);
    }

    @Override
    public void updateEmojiGroup(EmojiGroup emojiGroup) {
        FaceDBManager.getInstance().updateEmojiGroup(emojiGroup);
    }

    @Override
    public void updateEmojiGroup(List<EmojiGroup> emojiGroups) {
        FaceDBManager.getInstance().updateEmojiGroup(emojiGroups);
    }

    @Override
    public EmojiGroup queryEmojiGroupByPackId(String packId) {
        return FaceDBManager.getInstance().queryEmojiGroupByPackId(packId);
    }

    @Override
    public EmojiGroup queryEmojiGroupByPackIdAndIsShow(String packId, short isShow) {
        return FaceDBManager.getInstance().queryEmojiGroupByPackIdAndIsShow(packId, isShow);
    }

    @Override
    public List<EmojiGroup> queryAllEmojiGroup() {
        return FaceDBManager.getInstance().queryAllEmojiGroup();
    }

    public void deleteEmojiGroup() {
        // Only shown groups are collected, because queryAllEmojiGroup filters on isShow 0. Hidden
        // groups therefore survive this call, while every detail row is removed.
        List<EmojiGroup> emojiGroups = queryAllEmojiGroup();
        List<EmojiDetail> emojiDetails = queryAllEmojiDetail();
        if (emojiGroups != null && !emojiGroups.isEmpty()) {
            FaceDBManager.getInstance().deleteEmojiGroup(emojiGroups);
        }
        if (emojiDetails != null && !emojiDetails.isEmpty()) {
            FaceDBManager.getInstance().deleteEmojiDetail(emojiDetails);
        }
    }

    public void deleteEmojiGroupById(String packId) {
        if (!TextUtils.isEmpty(packId)) {
            // Finds the group whatever its isShow value, so this also clears packs hidden by
            // removeEmojiGroup.
            EmojiGroup emojiGroup = queryEmojiGroupByPackId(packId);
            List<EmojiDetail> emojiDetails = queryEmojiDetailByPackId(packId);
            if (emojiGroup != null) {
                FaceDBManager.getInstance().deleteEmojiGroup(emojiGroup);
            }
            // The detail query never returns null, and deleteEmojiDetail returns early on an empty
            // list, so a pack without details simply skips this delete.
            if (emojiDetails != null) {
                FaceDBManager.getInstance().deleteEmojiDetail(emojiDetails);
            }
        }
    }

    @Override
    public Observable<List<TNPFaceShopOutputForm>> getFaceShopList(TNPFaceShopInputForm inputForm) {
        return TNPFaceService.getFaceBagList(inputForm).flatMap(new Func1<Pair<MetaBean, List<TNPFaceShopOutputForm>>, Observable<List<TNPFaceShopOutputForm>>>() {
            @Override
            public Observable<List<TNPFaceShopOutputForm>> call(Pair<MetaBean, List<TNPFaceShopOutputForm>> netResult) {
                return toObservable(netResult);
            }
        });
    }

    public Observable<TNPGetFaceBagListOutput> getMyFaceBagList(TNPGetFaceBagListInputForm inputForm) {
        return TNPFaceService.getMyFaceBagList(inputForm).flatMap(new Func1<Pair<MetaBean, TNPGetFaceBagListOutput>, Observable<TNPGetFaceBagListOutput>>() {
            @Override
            public Observable<TNPGetFaceBagListOutput> call(Pair<MetaBean, TNPGetFaceBagListOutput> netResult) {
                return toObservable(netResult);
            }
        });
    }

    @Override
    public Observable<Object> removeMyFaceBag(TNPRemoveMyFaceBagInputForm removeMyFaceBagInputForm) {
        // Same wrapping as the other Observable methods. On code 0 the stream emits whatever
        // payload the reply carries, which may be null.
        return TNPFaceService.removeMyFaceBag(removeMyFaceBagInputForm)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> netResult) {
                        return toObservable(netResult);
                    }
                });
    }

    @Override
    public Observable<Object> sortMyFaceBag(TNPSortMyFaceBagInputForm sortMyFaceBagInputForm) {
        return TNPFaceService.sortMyFaceBag(sortMyFaceBagInputForm)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    @Override
    public Observable<TNPFaceDetailOutputForm> getFaceBagDetail(TNPFaceDetailInputForm inputForm) {
        return TNPFaceService.getFaceBagDetail(inputForm).flatMap(new Func1<Pair<MetaBean, TNPFaceDetailOutputForm>, Observable<TNPFaceDetailOutputForm>>() {
            @Override
            public Observable<TNPFaceDetailOutputForm> call(Pair<MetaBean, TNPFaceDetailOutputForm> netResult) {
                return toObservable(netResult);
            }
        });
    }

    public Observable<Object> downLoadFaceBag(TNPDownLoadFaceBagInputForm downLoadFaceBagInputForm) {
        return TNPFaceService.downLoadFaceBag(downLoadFaceBagInputForm).flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
            @Override
            public Observable<?> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public boolean isFaceDownloaded(String zipId) {
        // Both lookups use the zip id as the pack id. A group hidden by removeEmojiGroup, or one
        // with no detail rows, yields false. The zip file on disk is not checked.
        EmojiGroup emojiGroup = queryEmojiGroupByPackIdAndIsShow(zipId, (short) 0);
        List<EmojiDetail> detailList = queryEmojiDetailByPackId(zipId);
        return emojiGroup != null && detailList != null && !detailList.isEmpty();
    }
}
