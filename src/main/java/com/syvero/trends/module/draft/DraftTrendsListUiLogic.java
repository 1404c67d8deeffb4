/*
 * Keeps the drafts shown at the top of a trends list in step with the draft store and queue, then
 * pushes the whole list to whichever view contract the ui object implements. Callers own two
 * lists: allUiList, the full displayed list, and uiDraftList, the draft items currently inside it.
 * Each entry point removes uiDraftList from allUiList, rebuilds uiDraftList, re-inserts it through
 * addDraftToUiList and then calls updateView. A placeholder item with showType -5 heads the drafts
 * while the queue is idle.
 */
package com.syvero.trends.module.draft;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.util.ContentLog;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.EventDraftChange;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.contract.PersonalTrendsContract;
import com.syvero.trends.contract.TrendsHomePageContract;
import com.syvero.trends.contract.TrendsWorkmateContract;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DraftTrendsListUiLogic {

    private static void addNewDraft(boolean isNeedDraftInDb, TrendsHomePageListItem bean,
                                    String myFeedId, Object ui, int source, List<TrendsHomePageListItem> allUiList
            , List<TrendsHomePageListItem> uiDraftList, boolean isDraftWorkSend, boolean isAddDraft) {
        //发送新草稿时校验草稿作者
        boolean isNotSupport = isNeedDraftInDb && (null == bean || null == bean.getTrends()
                || !TextUtils.equals(bean.getTrends().getAuthorId(), myFeedId));

        if (!isNotSupport && null != ui && null != allUiList && null != uiDraftList) {
            // Drafts are taken out before uiDraftList is edited and re-added in full below, so
            // they never appear twice in allUiList.
            allUiList.removeAll(uiDraftList);
            boolean isDraftHasResend = false;
            if (uiDraftList.size() > 0) {
                TrendsHomePageListItem tempBean = uiDraftList.get(0);
                //之前的草稿队列中是否有重新发送的item
                isDraftHasResend = null != tempBean && null != tempBean.getTrends()
                        && tempBean.getTrends().getShowType() == -5;
            }

            // With [resend, d1] and the queue working, the resend item is dropped and a new draft
            // gives [new, d1]. With [d1] and the queue idle, a resend item goes first and the new
            // draft goes at index 1, giving [resend, new, d1].
            if (isDraftWorkSend) {
                if (isDraftHasResend) {//再次删除重新发送的item
                    uiDraftList.remove(0);
                }
                if (isAddDraft){
                    uiDraftList.add(0, bean);
                }
            } else {
                if (!isDraftHasResend) {
                    TrendsHomePageListItem resendItem = createResendItem();
                    uiDraftList.add(0, resendItem);
                }
                if (isAddDraft){
                    uiDraftList.add(1, bean);
                }
            }
            /** add to ui list*/
            addDraftToUiList(allUiList, uiDraftList);

            /** ui update*/
            updateView(ui, source, allUiList);
        }

    }

    private static void updateView(Object ui, int source, List<TrendsHomePageListItem> allUiList) {
        // Source is checked together with the contract for the workplace and square views. Any
        // personal-page view is updated whatever the source, and a ui matching none only logs an
        // error.
        if (source == 2 && ui instanceof TrendsWorkmateContract.View) {//工作台
            ((TrendsWorkmateContract.View) ui).updateWorkmateList(allUiList);
        } else if (source == 0 && ui instanceof TrendsHomePageContract.View) {//广场
            ((TrendsHomePageContract.View) ui).updateList(allUiList);
        } else if (ui instanceof PersonalTrendsContract.View) {//个人主页
            ((PersonalTrendsContract.View) ui).updateList(allUiList, true);
        } else {
            ContentLog.log_e("DraftTrendsListUiLogic", "更新界面出错了");
        }
    }

    /**
     * 加载草稿列表并刷新界面
     */
    public static void addDraftList(Pair<String, List<TrendsHomePageListItem>> draftPairList,
                                    String myFeedId, List<TrendsHomePageListItem> allUiList,
                                    List<TrendsHomePageListItem> uiDraftList,
                                    Object ui, int source, TNPFeed tnpFeed) {
        if (null != draftPairList && !TextUtils.isEmpty(myFeedId) && null != allUiList && null != uiDraftList && null != ui) {
            String queryFeedId = draftPairList.first;
            List<TrendsHomePageListItem> tempuiDraftList = draftPairList.second;
            // A query result whose feed id differs from myFeedId is ignored, leaving both lists
            // and the view untouched.
            if (null != tempuiDraftList && TextUtils.equals(queryFeedId, myFeedId)) {
                for(TrendsHomePageListItem draft : tempuiDraftList){
                    draft.setFeed(tnpFeed);
                }
                /** find and replace new list*/
                allUiList.removeAll(uiDraftList);
                // uiDraftList is refilled in place because the caller keeps the same list object
                // for later removeAll calls.
                uiDraftList.clear();
                uiDraftList.addAll(tempuiDraftList);

                boolean isWork = DraftSendContentUtil.getInstance().isSendIng();
                // The resend placeholder is added only when there are drafts and the sending queue
                // is idle.
                if (uiDraftList.size() > 0 && !isWork) {
                    TrendsHomePageListItem resendItem = new TrendsHomePageListItem();
                    ToonTrends trends = new ToonTrends();
                    trends.setShowType(-5);
                    resendItem.setTrends(trends);
                    uiDraftList.add(0, resendItem);
                }

                // The view is refreshed even with no drafts, so previously shown drafts disappear
                // after the removeAll above.
                if (uiDraftList.size() > 0) {
                    addDraftToUiList(allUiList, uiDraftList);
                }


                /** ui update*/
                updateView(ui, source, allUiList);
            }
        }
    }


    /**
     * Inserts the drafts at the head of allUiList, or at index 1 when the first item has showType
     * -2 so that item stays on top. Items with showType -3 are removed first. Example: [m(-2), a,
     * x(-3)] with drafts [d] becomes [m, d, a].
     */
    public static void addDraftToUiList(List<TrendsHomePageListItem> allUiList, List<TrendsHomePageListItem> uiDraftList) {
        if (null != uiDraftList && null != allUiList) {
            boolean isHasMessage = false;
            // An exception while scanning, such as from an item without trends, is printed, and
            // the drafts are still inserted at the position decided so far.
            try {
                if (allUiList.size() > 0) {
                    TrendsHomePageListItem tempBean = allUiList.get(0);
                    Integer showType = tempBean.getTrends().getShowType();
                    if (null != showType) {
                        isHasMessage = showType == -2;
                    }
                }
                if (allUiList.size() > 0) {
                    Iterator<TrendsHomePageListItem> it = allUiList.iterator();
                    while (it.hasNext()) {
                        TrendsHomePageListItem t = it.next();
                        if (null != t.getTrends() && t.getTrends().getShowType() == -3) {
                            it.remove();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isHasMessage) {
                allUiList.addAll(1, uiDraftList);
            } else {
                allUiList.addAll(0, uiDraftList);
            }
        }
    }

    public static boolean updateUiWhenGetTrendListErr(Object ui, int source, boolean isFirstOrHead, List<TrendsHomePageListItem> allUiList, List<TrendsHomePageListItem> uiDraftList) {
        boolean isProcess = false;
        // Returns true only when it re-inserted drafts and refreshed the view. That needs the
        // first or head load and both lists non-empty; otherwise the caller handles the error.
        if (null != ui && isFirstOrHead && null != allUiList && allUiList.size() > 0 && null != uiDraftList && uiDraftList.size() > 0) {
            allUiList.removeAll(uiDraftList);
            addDraftToUiList(allUiList, uiDraftList);
            updateView(ui, source, allUiList);
            isProcess = true;
        }
        return isProcess;
    }

    public static void addNewDraft(EventDraftChange event, int source, String feedId, Object ui, List<TrendsHomePageListItem> allUiList, List<TrendsHomePageListItem> uiDraftList, TNPFeed tnpFeed) {
        if (null != event && TextUtils.equals(feedId, event.getFeedId()) && source == event.getSource()) {
            // The map keys and byte codes match those written by
            // DraftSendRxBusUtil.createEventDraftChangeAddNew.
            if (event.getData() instanceof HashMap) {
                HashMap<String, Object> map = (HashMap<String, Object>) event.getData();
                byte actionV = (Byte) map.get("action");
                // 0x7D adds the carried draft. 0x7C only reshuffles the resend item, because
                // isAddDraft is false for it.
                if (actionV == 0x7D || actionV == 0x7C) {
                    ContentLog.log_d("DraftTrendsListUiLogic", "addNewDraft  添加新草稿的事件 event:" + event.toString());
                    TrendsHomePageListItem bean = (TrendsHomePageListItem) map.get("data");
                    bean.setFeed(tnpFeed);
                    byte temp = (Byte) map.get("draftWorkState");
                    boolean isWork = temp == 1;
                    addNewDraft(true, bean, feedId, ui, source, allUiList, uiDraftList, isWork, actionV == 0x7D);
                }else {
                    ContentLog.log_d("DraftTrendsListUiLogic", "addNewDraft 无效，source：" + source+" event:"+event.toString());
                }
            }
        }
    }

    /**
     * 草稿队列的工作状态变更，根据状态增删重新发送这个item
     */
    public static void draftWorkStateChange(EventDraftChange event, int source, String feedId, Object ui, List<TrendsHomePageListItem> allUiList, List<TrendsHomePageListItem> uiDraftList) {
        // Only events for this feed id and source are handled. Byte data of 1 means the queue is
        // working, which removes the resend item; any other value adds it when absent.
        if (null != event && TextUtils.equals(feedId, event.getFeedId()) && source == event.getSource()) {
            byte data = (Byte) event.getData();
            boolean isWork = data == (byte) 1;
            //草稿队列变化，不需要草稿实体，也不添加草稿
            addNewDraft(false, null, feedId, ui, source, allUiList, uiDraftList, isWork, false);
        }
    }


    /**
     * Builds the placeholder that the list logic recognises by showType -5 at the head of
     * uiDraftList.
     */
    private static TrendsHomePageListItem createResendItem() {
        TrendsHomePageListItem resendItem = new TrendsHomePageListItem();
        ToonTrends trends = new ToonTrends();
        trends.setShowType(-5);
        resendItem.setTrends(trends);
        return resendItem;
    }

}
