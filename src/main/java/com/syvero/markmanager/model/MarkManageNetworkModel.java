/*
 * Wraps each remote tag operation of TNPMarkManangeService and, inside flatMap, mirrors the result
 * into the local store through a new MarkManageDBModel before passing the response on. Every
 * response arrives as a Pair of a MetaBean status and a payload. Most operations write locally
 * only when isSuccess finds a zero code, while the tag list and tag creation write whatever
 * payload arrives. toObservable then turns the pair into either the payload or an RxError, so the
 * local write happens before the subscriber sees success or failure, on whatever thread the
 * service observable emits on.
 */
package com.syvero.markmanager.model;

import android.support.v4.util.Pair;

import com.syvero.markmanager.bean.TNPFriendTagList;
import com.syvero.markmanager.contract.IMarkManageDBModel;
import com.syvero.markmanager.contract.IMarkManageNetworkContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.router.provider.contact.TNPFriendTag;
import com.syvero.toon.router.provider.contact.TNPFriendTagInputForm;
import com.syvero.toon.router.provider.contact.TNPFriendTagRelation;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MarkManageNetworkModel implements IMarkManageNetworkContract {

    @Override
    public Observable<TNPFriendTagList> getListFriendTag(TNPFriendTagInputForm inputForm) {
        return TNPMarkManangeService.getListFriendTag(inputForm).flatMap(new Func1<Pair<MetaBean, TNPFriendTagList>, Observable<TNPFriendTagList>>() {
            @Override
            public Observable<TNPFriendTagList> call(Pair<MetaBean, TNPFriendTagList> metaBeanObjectPair) {
                // No isSuccess check guards these writes: tags and relations from any non-null
                // payload are cached, and toObservable still reports a non-zero code as an error
                // afterwards.
                if(metaBeanObjectPair.second != null && metaBeanObjectPair.second.getFriendTagList() != null) {
                    IMarkManageDBModel mContactGroupDBModel = new MarkManageDBModel();
                    mContactGroupDBModel.addOrUpdateTags(metaBeanObjectPair.second.getFriendTagList());
                }
                if(metaBeanObjectPair.second != null && metaBeanObjectPair.second.getRelationList() != null) {
                    IMarkManageDBModel mContactGroupDBModel = new MarkManageDBModel();
                    mContactGroupDBModel.addOrUpdateTagRelations(metaBeanObjectPair.second.getRelationList());
                }
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<Object> removeFriendFromGroup(final TNPFriendTagInputForm inputForm) {
        return TNPMarkManangeService.removeFriendFromGroup(inputForm).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // Each entry of the form's relation list names one feed, friend feed and tag
                // triple to drop locally; the tag id is concatenated with an empty string to match
                // the string key the store compares against.
                List<TNPFriendTagInputForm> tnpFriendTagInputForms = inputForm.getFriendTagRelationList();
                if(isSuccess(metaBeanObjectPair) && tnpFriendTagInputForms != null && tnpFriendTagInputForms.size() > 0) {
                    for (TNPFriendTagInputForm friendTagInputForm : tnpFriendTagInputForms) {
                        TNPFriendTagRelation tnpFriendTagRelation = new TNPFriendTagRelation();
                        tnpFriendTagRelation.setFeedId(friendTagInputForm.getFeedId());
                        tnpFriendTagRelation.setFriendFeedId(friendTagInputForm.getFriendFeedId());
                        tnpFriendTagRelation.setFriendTagId(friendTagInputForm.getFriendTagId() + "");
                        IMarkManageDBModel mContactGroupDBModel = new MarkManageDBModel();
                        mContactGroupDBModel.deleteTagRelations(tnpFriendTagRelation);
                    }
                }
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<Object> deleteFriendTag(final TNPFriendTagInputForm inputForm) {
        return TNPMarkManangeService.deleteFriendTag(inputForm).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // The form's tag id is turned into the string key for the local delete.
                IMarkManageDBModel mContactGroupDBModel = new MarkManageDBModel();
                // Removes the tag and all its relations locally only when the response carries
                // code 0.
                if (isSuccess(metaBeanObjectPair)) {
                    mContactGroupDBModel.deleteTagByTagId(inputForm.getFriendTagId() + "");
                }
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<TNPFriendTag> createFriendTag(final TNPFriendTagInputForm inputForm) {
        return TNPMarkManangeService.createFriendTag(inputForm).flatMap(new Func1<Pair<MetaBean, TNPFriendTag>, Observable<TNPFriendTag>>() {
            @Override
            public Observable<TNPFriendTag> call(Pair<MetaBean, TNPFriendTag> metaBeanObjectPair) {
                IMarkManageDBModel mContactGroupDBModel = new MarkManageDBModel();
                // The returned tag is stored without checking the meta code; addOrUpdateTag
                // ignores a null payload, and a non-zero code still comes out as an error from
                // toObservable.
                mContactGroupDBModel.addOrUpdateTag(metaBeanObjectPair.second);
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<Object> updateFriendTag(final TNPFriendTagInputForm inputForm) {
        return TNPMarkManangeService.updateFriendTag(inputForm).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                // A partial tag holding only id and name is enough, because the DB model merges
                // non-null fields onto the stored row and the other columns keep their values.
                TNPFriendTag tnpFriendTag = new TNPFriendTag();
                tnpFriendTag.setFriendTagId(inputForm.getFriendTagId() + "");
                tnpFriendTag.setTagName(inputForm.getTagName());
                IMarkManageDBModel mContactGroupDBModel = new MarkManageDBModel();
                if (isSuccess(metaBeanObjectPair)) {
                    mContactGroupDBModel.addOrUpdateTag(tnpFriendTag);
                }
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<TNPFriendTag> addFriendToOneGroup(final TNPFriendTagInputForm inputForm) {
        return TNPMarkManangeService.addFriendToOneGroup(inputForm).flatMap(new Func1<Pair<MetaBean, TNPFriendTag>, Observable<TNPFriendTag>>() {
            @Override
            public Observable<TNPFriendTag> call(Pair<MetaBean, TNPFriendTag> metaBeanObjectPair) {
                List<String> feedIds = inputForm.getFeedIdRelationList();
                List<TNPFriendTagRelation> list = new ArrayList<>();
                if(isSuccess(metaBeanObjectPair) && feedIds != null && feedIds.size() > 0) {
                    for(int i = 0; i < feedIds.size(); i++) {
                        // Each entry is read as "feedId,friendFeedId"; for "f1,f2" the relation
                        // gets feed id f1 and friend feed id f2.
                        String[] array = feedIds.get(i).split(",");
                        TNPFriendTagRelation tnpFriendTagRelation = new TNPFriendTagRelation();
                        // The tag id from the response payload takes priority; the form's tag id
                        // is used only when the response has no payload.
                        if(metaBeanObjectPair.second != null) {
                            tnpFriendTagRelation.setFriendTagId( metaBeanObjectPair.second.getFriendTagId());
                        } else {
                            tnpFriendTagRelation.setFriendTagId( inputForm.getFriendTagId() + "");
                        }
                        tnpFriendTagRelation.setFeedId(array[0]);
                        tnpFriendTagRelation.setFriendFeedId(array[1]);
                        list.add(tnpFriendTagRelation);
                    }
                    IMarkManageDBModel mContactGroupDBModel = new MarkManageDBModel();
                    // All relations go to the store in one batch call once the loop is done.
                    mContactGroupDBModel.addOrUpdateTagRelations(list);
                }
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @Override
    public Observable<List<TNPFriendTag>> addFriendToMultiGroup(final TNPFriendTagInputForm inputForm) {
        return TNPMarkManangeService.addFriendToMultiGroup(inputForm).flatMap(new Func1<Pair<MetaBean, List<TNPFriendTag>>, Observable<List<TNPFriendTag>>>() {
            @Override
            public Observable<List<TNPFriendTag>> call(Pair<MetaBean, List<TNPFriendTag>> metaBeanObjectPair) {
                List<TNPFriendTagRelation> list = new ArrayList<>();
                List<Integer> tagIds = inputForm.getFriendTagIdList();
                if(isSuccess(metaBeanObjectPair) && tagIds != null && tagIds.size() > 0) {
                    // One relation is built per tag id, each with the same friend pair from the
                    // form, so tag ids 3 and 7 give two relations that differ only in tag id.
                    for(int i = 0; i < tagIds.size(); i++) {
                        int tagId = tagIds.get(i);
                        TNPFriendTagRelation tnpFriendTagRelation = new TNPFriendTagRelation();
                        tnpFriendTagRelation.setFriendTagId(tagId + "");
                        tnpFriendTagRelation.setFeedId(inputForm.getFeedId());
                        tnpFriendTagRelation.setFriendFeedId(inputForm.getFriendFeedId());
                        list.add(tnpFriendTagRelation);
                    }
                    IMarkManageDBModel mContactGroupDBModel = new MarkManageDBModel();
                    mContactGroupDBModel.addOrUpdateTagRelations(list);
                }
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    private boolean isSuccess(Pair<MetaBean, ?> metaBeanTPair) {
        // Success needs a non-null pair, a non-null MetaBean and a code of exactly 0.
        return metaBeanTPair != null && metaBeanTPair.first != null && metaBeanTPair.first.getCode() == 0;
    }

    private <T> Observable<T> toObservable(final Pair<MetaBean, T> metaBeanTPair) {
        // A missing pair or MetaBean becomes RxError(-1, -1); a zero code emits the payload, which
        // may itself be null; any other code becomes an RxError carrying that code and the server
        // message.
        if ((metaBeanTPair == null) || (metaBeanTPair.first == null))
            return Observable.error(RxError.create(-1, -1));

        if (metaBeanTPair.first.getCode() == 0)
            return Observable.just(metaBeanTPair.second);
        else
            return Observable.error(RxError.create(1, metaBeanTPair.first.getCode(), metaBeanTPair.first.getMessage()));
    }
}
