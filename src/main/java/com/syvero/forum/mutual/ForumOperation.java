/*
 * Loads the user's forums from the local MyForumDB store and enriches them through two chained
 * asynchronous requests before handing the list to a ModelListener. getMyForumList reads the rows
 * (all forums, or only those tied to one card when a feed id is given), getForumLevel asks
 * MyForumModel for level data, and getForumMemberCount then asks for group chat member counts.
 * Both requests run on the io scheduler and deliver on the main thread. Each network step falls
 * back to the list it already holds on error, so once the local read returns a list the listener
 * gets onSuccess, not onFail. The class also offers synchronous DB lookups and two screen-launch
 * helpers, all through one lazily created shared instance.
 */
package com.syvero.forum.mutual;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.db.dao.entity.MyForum;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.model.MyForumModel;
import com.syvero.forum.view.ForumChatGroupListActivity;
import com.syvero.forum.view.ForumTalentListActivity;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumOperation {
    /**
     * volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile ForumOperation mInstance = null;

    private ForumOperation(){
    }

    public static ForumOperation getInstance(){
        // Double-checked locking: the outer check avoids taking the class lock once the instance
        // exists, and the inner check stops two threads that both saw null from creating two
        // instances.
        if (mInstance == null) {
            synchronized (ForumOperation.class) {
                if (mInstance == null) {
                    mInstance = new ForumOperation();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取我的论坛列表
     * @param feedId
     * @param modelListener
     *
     */
    public void getMyForumList(final String feedId, final ModelListener<List<MyForumBean>> modelListener) {
        // An empty or null feedId selects every stored forum; otherwise only the forums linked to
        // that card feed id are read, as MyForumBean rows ready for enrichment.
        List<MyForumBean> mList = null;
        if (!TextUtils.isEmpty(feedId)) {
            mList = MyForumDB.getInstance()
                    .getMyFeedIdsByForumToMyForumBean(feedId);
        } else {
            mList = MyForumDB.getInstance().getForumListToMyForumBean();
        }
        // Group feed ids are joined with commas into one request string, e.g. rows with ids g1 and
        // g2 give "g1,g2"; rows with an empty id are left out of the string but stay in mList.
        StringBuilder feedIds = new StringBuilder();
        List<String> forumFeedIds = new ArrayList<>();
        if(mList != null) {
            int size = mList.size();
            for(int i = 0; i < size; i++) {
                String temp = mList.get(i).getGroupFeedId();
                if (!TextUtils.isEmpty(temp)) {
                    forumFeedIds.add(temp);
                    if(i > 0) {
                        feedIds.append(",");
                    }
                    feedIds.append(temp);
                }
            }
            // The full list is passed on even when it is empty, so an empty read still goes
            // through both requests instead of failing.
            getForumLevel(feedIds.toString(), mList, modelListener);
        } else {
            if(modelListener != null) {
                // A null read is the only place in this chain that reports onFail, with code -1
                // and an empty message.
                modelListener.onFail(-1, "");
            }
        }
    }

    /**
     * 获取论坛等级列表
     * @param list
     * @param forumList
     * @param modelListener
     */
    public void getForumLevel(String list, final List<MyForumBean> forumList,
                              final ModelListener<List<MyForumBean>> modelListener) {
        // The original forumList stays captured in the observer as the fallback for both the error
        // case and an empty level result.
        MyForumModel myForumModel=new MyForumModel();
        myForumModel.getMyForumLevel(list, forumList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MyForumBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the chain continues with the unenriched DB list, so member
                        // counts are still fetched.
                        getForumMemberCount(forumList, modelListener);
                    }

                    @Override
                    public void onNext(final List<MyForumBean> levelForumList) {
                        // Only a non-empty level result replaces the DB list; null or empty falls
                        // back to forumList, e.g. an empty response keeps the three DB rows rather
                        // than showing nothing.
                        if(levelForumList!=null&&levelForumList.size()>0){
                            getForumMemberCount(levelForumList,modelListener);
                        }else{
                            getForumMemberCount(forumList, modelListener);
                        }
                    }
        });
    }
    /**
     * 获取论坛成员数列表
     */
    private void getForumMemberCount(final List<MyForumBean> forumList,
                                     final ModelListener<List<MyForumBean>> modelListener) {
        TNPGetGroupMemberCountInput input = new TNPGetGroupMemberCountInput();
        List<String> list = new ArrayList<>();
        // One id per forum is added in list order, including empty ones.
        for (MyForumBean forumBean : forumList) {
            //论坛成员数需要通过群聊id查询
            list.add(forumBean.getGroupFeedId());
        }
        input.setList(list);
        new OpenForumAssist().getGroupMemberCount(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed count request still delivers the list as success, with whatever
                        // counts the beans already held.
                        if (modelListener != null) {
                            modelListener.onSuccess(forumList);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput tnpGetGroupMemberCountOutput) {
                        if (tnpGetGroupMemberCountOutput != null) {
                            // A null or empty count map leaves the beans untouched, yet success is
                            // still reported below.
                            if(tnpGetGroupMemberCountOutput.getUserListCounts() != null && tnpGetGroupMemberCountOutput.getUserListCounts().size() > 0) {
                                Map<String, Integer> memberCounts = tnpGetGroupMemberCountOutput.getUserListCounts();
                                if(memberCounts != null) {
                                    for (MyForumBean forumBean : forumList) {
                                        if (forumBean != null) {
                                            // Forums absent from the map get a count of 1; e.g.
                                            // with the map {g1=5}, the bean for g1 gets 5 and the
                                            // bean for g2 gets 1.
                                            forumBean.setGroupMemberCount(memberCounts.containsKey(forumBean.getGroupFeedId()) ? memberCounts.get(forumBean.getGroupFeedId()) : 1);
                                        }
                                    }
                                }
                            }
                        }
                        if (modelListener != null) {
                            modelListener.onSuccess(forumList);
                        }
                    }
                });
    }
    /**
     * 获取我的论坛FeedId
     *
     * @param feedId  论坛的卡片id
     * @param isSort  是否排序
     * @return
     */
    public List<MyForum> getMyFeedIdsByForum(String feedId, boolean isSort) {
        // Four DB queries are picked by two switches: isSort chooses the sorted variant, and an
        // empty feedId widens the query from one card's forums to all forums. These return MyForum
        // entities, not MyForumBean.
        if(isSort){
            if (!TextUtils.isEmpty(feedId)) {
                return MyForumDB.getInstance().getMyFeedIdsByForumSort(feedId);
            } else {
                return MyForumDB.getInstance().getForumListSort();
            }
        }else{
            if (!TextUtils.isEmpty(feedId)) {
                return MyForumDB.getInstance().getMyFeedIdsByForum(feedId);
            } else {
                return MyForumDB.getInstance().getForumList();
            }
        }
    }

    /**
     * 查询我关注的论坛列表(MyForumBean)
     * @param feedId
     * @return
     */
    public List<MyForumBean> getMyForumDB(String feedId){
        // Same selection as the start of getMyForumList, but returned synchronously with no level
        // or member-count enrichment.
        if(!TextUtils.isEmpty(feedId)){
            return MyForumDB.getInstance()
                    .getMyFeedIdsByForumToMyForumBean(feedId);
        }else{
            return MyForumDB.getInstance().getForumListToMyForumBean();
        }
    }

    public void JumpToForumTalentListActivity(Activity activity,String name,String mfeedid,String userId,String url,
                                              String forumid){
        // The extra keys must match the names ForumTalentListActivity reads, so a rename here
        // needs the same change there.
        Intent intent=new Intent(activity,ForumTalentListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("mfeedid", mfeedid);
        intent.putExtra("userId", userId);
        intent.putExtra("url", url);
        intent.putExtra("forumid", forumid);
        activity.startActivity(intent);
    }

    public void JumpToForumChatGroupForResult(Activity activity,String CardFeedId, String GroupFeedId, String GroupName, int requestCode){
        // Started for result so the caller receives this screen's result under requestCode; these
        // extra keys are capitalized, unlike the keys in the other launcher.
        Intent intent = new Intent(activity, ForumChatGroupListActivity.class);
        intent.putExtra("CardFeedId", CardFeedId);
        intent.putExtra("GroupFeedId", GroupFeedId);
        intent.putExtra("GroupName", GroupName);
        activity.startActivityForResult(intent, requestCode);
    }
}
