/*
 * Fetches a group's content list in the GroupContract model role. getGroupContentList logs the
 * input and sends it as the query to the group content service. It parses the payload into a
 * GroupContentListOutput alongside its MetaBean, then lets TrendsModelUtil.toObservable turn that
 * pair into the emitted result.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.syvero.forum.bean.GroupContentListInput;
import com.syvero.forum.bean.GroupContentListOutput;
import com.syvero.forum.contract.GroupContract;
import com.syvero.forum.utils.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.bean.ContentGroupInfo;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.solvotec.logger.log.ToonLog;

import rx.Observable;
import rx.functions.Func1;

public class ForumContentModel implements GroupContract.Model {

    @Override
    public Observable<GroupContentListOutput> getGroupContentList(final GroupContentListInput groupContentListInput) {
        // The input is dereferenced here, so a null GroupContentListInput throws before any
        // request is built.
        ToonLog.log_d("ForumContentModel", groupContentListInput.toString());
        return ToonServiceRxWrapper.getInstance().addGetStringRequest
                ("api.groupcontent.forum.example"
                        , "/user/getGroupContentList", groupContentListInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GroupContentListOutput>>() {
                    @Override
                    public Pair<MetaBean, GroupContentListOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // A null payload makes toString throw; map then delivers the exception as
                        // onError rather than as a value.
                        GroupContentListOutput groupContentListOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), GroupContentListOutput.class);
                        // The MetaBean is carried along unchanged so the status can be examined in
                        // the flatMap step.
                        return new Pair<>(metaBeanObjectPair.first, groupContentListOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GroupContentListOutput>, Observable<GroupContentListOutput>>() {
                    @Override
                    public Observable<GroupContentListOutput> call(Pair<MetaBean, GroupContentListOutput> metaBeanGroupContentListOutputPair) {
                        return TrendsModelUtil.toObservable(metaBeanGroupContentListOutputPair);
                    }
                });
    }

    @Override
    public ContentGroupInfo getGroupInfo() {
        return null;
    }

}
