/*
 * Manages the draft center: it stores drafts in the database, sends them through
 * DraftSendContentUtil, and reports each change to registered IAsyncPublishDraft observers.
 * Database work and sending run on ThreadPool workers, and observer callbacks are posted to the
 * main handler. A new draft is inserted, turned into a DraftBeanAuxiliary and then a list item,
 * announced to observers, and started only when no send is running. Send results come back through
 * the IDraftSendBack that the constructor installs. A successful draft is marked with WAIT_DEL,
 * and deleteResourceFileAndDb later removes its backup files and then its row.
 */
package com.syvero.trends.module.draft;

import android.content.Context;
import android.database.Observable;
import android.text.TextUtils;

import com.syvero.content.util.SDCardHelper;
import com.syvero.db.dao.entity.DraftsPublishBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.trends.bean.DraftBeanAuxiliary;
import com.syvero.trends.bean.EventDraftChange;
import com.syvero.trends.bean.TrendsAddContentInput;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.model.DraftDBManager;
import com.syvero.trends.module.draft.DraftSendContentUtil.EventSendContent;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Function: 草稿中心管理
 */
public class DraftCenterManager extends Observable<IAsyncPublishDraft> implements IDraftCenterManager {
    /**
     * Marker written by setWaitDeleteByDraftId and matched by queryWaitDeleteDrafts, so both sides
     * must use this same value.
     */
    private static final String WAIT_DEL = "-1";
    /**
     * Lazily created singleton; destroy() clears it so the next getInstance() builds a new
     * manager.
     */
    private static DraftCenterManager mCenterManager;
    /**
     * 保存草稿资源文件的位置
     */
    private static final String PATH = SDCardHelper.getBackcupDir();

    /**
     * Only one send callback exists, so creating the manager replaces whatever callback
     * DraftSendContentUtil held before.
     */
    private DraftCenterManager() {
        DraftSendContentUtil.getInstance().setSendBack(new DraftSendContentUtil.IDraftSendBack() {
            @Override
            public void draftSendBack(EventSendContent event) {
                // Send events can arrive on any thread, so handling moves to a worker, where the
                // database write for a success can run before any observer is notified.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (event != null) {
                                int type = event.getEventType();
                                // Types come from EventSendContent: 300 is success, 200 is
                                // publishing, and 100 up to 199 are failures. For example, 101 (no
                                // network) fails the send with state byte 2, while 200 reports
                                // state byte 1.
                                if (EventSendContent.EVENT_TYPE_CONTENT_PUBLISH_SUCCEED == type) {
                                    // The row is marked for deletion before the UI hears of the
                                    // success, so a clean started from that notification already
                                    // finds it.
                                    setWaitDeleteByDraftId(event.getId());
                                    // 发送一条 发送成功的消息到 UI
                                    EventDraftChange eventDraftChange = DraftSendRxBusUtil.createEventSendSuccessToUI(event.getId(),
                                            event.getSourceChannel(), event.getFeedId(), (String) event.getData());
                                    notifyDraftSendSuccess(eventDraftChange);
                                } else if (EventSendContent.EVENT_TYPE_CONTENT_ERR <= type
                                        && type < EventSendContent.EVENT_TYPE_CONTENT_PUBLISHING) {
                                    // 提示发送失败
                                    EventDraftChange eventDraftChange = DraftSendRxBusUtil.createEventDraftChange(event.getId(),
                                            event.getSourceChannel(), event.getFeedId(), (byte) 2);
                                    notifyDraftSendFail(eventDraftChange);
                                } else if (type == EventSendContent.EVENT_TYPE_CONTENT_PUBLISHING) {
                                    EventDraftChange eventDraftChange = DraftSendRxBusUtil.createEventDraftChange(event.getId(),
                                            event.getSourceChannel(), event.getFeedId(), (byte) 1);
                                    // 正在发布中，刷新草稿的状态为发送中
                                    notifyDraftWorkStateChange(eventDraftChange);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while handling an event is only printed, so the worker
                            // thread survives it.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void updateDB(TrendsAddContentInput input) {
                // The write moves to a worker so the caller's thread does no database work.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        DraftCenterManager.this.updateDB(input);
                    }
                });
            }
        });
    }

    /**
     * Double-checked creation under the class lock; the field is not volatile.
     */
    public static DraftCenterManager getInstance() {
        if (mCenterManager == null) {
            synchronized (DraftCenterManager.class) {
                if (mCenterManager == null) {
                    mCenterManager = new DraftCenterManager();
                }
            }
        }
        return mCenterManager;
    }

    /**
     * Drops every observer and the singleton together. A later getInstance() installs a new send
     * callback.
     */
    public void destroy() {
        unregisterAll();
        mCenterManager = null;
    }

    /**
     * 将新增加的草稿UI 数据发送到UI观察者
     */
    private void notifyAddOneDraftTrends(final EventDraftChange event) {
        if (event != null) {
            // Observers are always called on the main thread, whatever thread produced the event.
            ThreadPool.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Observers are read by index from the Observable's list. If one observer
                        // throws, the exception is printed and the rest of that round is skipped.
                        int count = mObservers.size();
                        for (int i = 0; i < count; i++) {
                            mObservers.get(i).addOneDraftTrends(event);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    private void notifyDraftWorkStateChange(final EventDraftChange event) {
        if (event != null) {
            ThreadPool.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        int count = mObservers.size();
                        for (int i = 0; i < count; i++) {
                            mObservers.get(i).draftWorkStateChange(event);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 发送成功给UI
     */
    private void notifyDraftSendSuccess(final EventDraftChange event) {
        if (event != null) {
            ThreadPool.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        int count = mObservers.size();
                        for (int i = 0; i < count; i++) {
                            mObservers.get(i).draftSendSuccess(event);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 发送失败给UI
     */
    private void notifyDraftSendFail(final EventDraftChange event) {
        if (event != null) {
            ThreadPool.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        int count = mObservers.size();
                        for (int i = 0; i < count; i++) {
                            mObservers.get(i).draftSendFail(event);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void registerObserver(IAsyncPublishDraft observer) {
        super.registerObserver(observer);
    }

    @Override
    public void unregisterObserver(IAsyncPublishDraft observer) {
        super.unregisterObserver(observer);
    }

    /**
     * Runs entirely on a worker. addDraftBack gets false if the database insert fails or the draft
     * cannot become a list item, and in that case nothing is announced or sent.
     */
    @Override
    public void asyncPublishDraft(final Context context, final DraftsPublishBean draftsPublishBean, final IAddDraftBack addDraftBack) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                DraftBeanAuxiliary draftBeanAuxiliary = null;
                TrendsHomePageListItem uiItem = null;
                //增加到DB 失败之后不走后面的流程
                boolean addResult = DraftDBManager.getInstance().insertOrReplace(draftsPublishBean);
                // A draft whose list item is null still stays in the database, but it is reported
                // as a failed add.
                if (addResult) {
                    draftBeanAuxiliary = draftBeanChangeToNet(draftsPublishBean);
                    uiItem = DraftBeanToUiBean.toTrends(draftBeanAuxiliary);
                    if (uiItem == null) {
                        addResult = false;
                    }
                }
                // This callback runs on the worker thread, not on the main thread.
                if (addDraftBack != null) {
                    addDraftBack.addDraftBack(addResult);
                }
                // The new-draft event records whether a send was already running, then the draft
                // is offered to the sender.
                if (addResult) {
                    // 发布一条新的草稿
                    EventDraftChange eventDraftChange = DraftSendRxBusUtil.createEventDraftChangeAddNew(draftsPublishBean,
                            uiItem, DraftSendContentUtil.getInstance().isSendIng());
                    notifyAddOneDraftTrends(eventDraftChange);
                    addSendQueue(context, draftBeanAuxiliary);
                }
            }
        });
    }

    /**
     * 添加到发送队列中
     */
    private void addSendQueue(final Context context, final DraftBeanAuxiliary draftBeanAuxiliary) {
        // The class lock makes the check and the start one step, so two threads cannot both start
        // a send. If a send is running, this draft is not started and stays stored until
        // resendDraft offers it again.
        synchronized (DraftCenterManager.class) {
            boolean isWork = DraftSendContentUtil.getInstance().isSendIng();
            if (!isWork) {
                startSend(context, draftBeanAuxiliary);
            }
        }
    }

    private DraftBeanAuxiliary draftBeanChangeToNet(final DraftsPublishBean draft) {
        return new DraftBeanAuxiliary(draft);
    }

    /**
     * 发送的时候，将状态转为发送中
     */
    private void startSend(final Context context, final DraftBeanAuxiliary draftBeanAuxiliary) {
        // Nothing happens, not even an event, unless the context, draft, uuid, input and backup
        // field are all present.
        if (context != null && draftBeanAuxiliary != null
                && draftBeanAuxiliary.getDraft() != null && !TextUtils.isEmpty(draftBeanAuxiliary.getDraft().getUuid())
                && draftBeanAuxiliary.getInput() != null
                && !TextUtils.isEmpty(draftBeanAuxiliary.getDraft().getBackup())) {
            int sourceChannel = -1;
            // The backup field holds the source channel as a digit string. A non-numeric value
            // keeps -1.
            if (TextUtils.isDigitsOnly(draftBeanAuxiliary.getDraft().getBackup())) {
                sourceChannel = Integer.parseInt(draftBeanAuxiliary.getDraft().getBackup());
            }
            // Only channels 0 and 2 are sent. Any other value, including -1, becomes an immediate
            // failure event with state byte 2.
            if (sourceChannel == 0 || sourceChannel == 2) {
                DraftSendContentUtil.getInstance().doSendContent(context, draftBeanAuxiliary.getDraft().getUuid(),
                        sourceChannel, draftBeanAuxiliary.getInput());
            } else {
                EventDraftChange eventDraftChange = DraftSendRxBusUtil.createEventDraftChange(draftBeanAuxiliary.getDraft().getUuid(),
                        sourceChannel, draftBeanAuxiliary.getInput().getFeedId(), (byte) 2);
                notifyDraftSendFail(eventDraftChange);
            }
        }
    }

    /**
     * Only sets the WAIT_DEL marker. The files and the row stay until cleanDraftResourceAndDB
     * runs.
     */
    private void setWaitDeleteByDraftId(String draftId) {
        DraftDBManager.getInstance().setWaitDeleteByDraftId(draftId, WAIT_DEL);
    }

    /**
     * Runs the clean on a worker and prints any exception instead of throwing it to the caller.
     */
    @Override
    public void deleteResourceFileAndDb() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    cleanDraftResourceAndDB();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public List<TrendsHomePageListItem> getDraftList(String feedId, int source) {
        // Only channels 0 and 2 are valid. An empty feedId or any other source returns null.
        boolean illegal = TextUtils.isEmpty(feedId) || (source != 0
                && source != 2);
        if (illegal) {
            return null;
        }
        // The database query runs on the calling thread and matches the source as its decimal
        // string, such as "0" or "2".
        List<DraftsPublishBean> drafts = DraftDBManager.getInstance().queryByFeedId(feedId, source + "");
        List<DraftBeanAuxiliary> draftBeanAuxiliaryList = draftBeanChangeToNet(drafts);
        return draftBeanChangeToUIBean(draftBeanAuxiliaryList);
    }

    /**
     * Same checks and query as getDraftList, but it runs on a worker and always calls back on the
     * main thread; the list is null when the input is invalid.
     */
    @Override
    public void getDraftListAsync(final String feedId, final int source, final IAsyncQueryDraftBack back) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<TrendsHomePageListItem> temp = null;
                boolean illegal = TextUtils.isEmpty(feedId) || (source != 0
                        && source != 2);
                if (illegal) {
                    log("getDraftList err, feedId:" + feedId + " source:" + source);
                } else {
                    List<DraftsPublishBean> drafts = DraftDBManager.getInstance().queryByFeedId(feedId, source + "");
                    List<DraftBeanAuxiliary> draftBeanAuxiliaryList = draftBeanChangeToNet(drafts);
                    temp = draftBeanChangeToUIBean(draftBeanAuxiliaryList);
                }
                // The result is copied into a final local so the posted Runnable can capture it.
                final List<TrendsHomePageListItem> result = temp;
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (back != null) {
                                back.queryDraft(feedId, source, result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up the draft by uuid and uses the first row. It is skipped when nothing matches or
     * when the draft's state is -1.
     */
    @Override
    public void resendDraft(final Context context, final String draftId) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                DraftBeanAuxiliary draftBeanAuxiliary = null;
                DraftsPublishBean draftsPublishBean = null;
                List<DraftsPublishBean> drafts = DraftDBManager.getInstance().queryByUuid(draftId);
                if (drafts != null && drafts.size() > 0) {
                    draftsPublishBean = drafts.get(0);
                }
                if (draftsPublishBean != null) {
                    draftBeanAuxiliary = draftBeanChangeToNet(draftsPublishBean);
                }
                if (draftBeanAuxiliary != null) {
                    // Resent drafts go through the same lock and is-sending check as new ones, so
                    // nothing is sent while another draft is in flight.
                    if (-1 != draftBeanAuxiliary.getState()) {
                        addSendQueue(context, draftBeanAuxiliary);
                    }
                }
            }
        });
    }

    /**
     * Returns null, not an empty list, when given null or no drafts.
     */
    private List<DraftBeanAuxiliary> draftBeanChangeToNet(List<DraftsPublishBean> drafts) {
        List<DraftBeanAuxiliary> result = null;
        if (drafts != null && drafts.size() > 0) {
            result = new ArrayList<>();
            for (DraftsPublishBean serializable : drafts) {
                DraftBeanAuxiliary draftBeanAuxiliary = draftBeanChangeToNet(serializable);
                result.add(draftBeanAuxiliary);
            }
        }
        return result;
    }

    /**
     * Always returns a list. It is empty when there are no drafts, and drafts that toTrends cannot
     * convert are left out.
     */
    private List<TrendsHomePageListItem> draftBeanChangeToUIBean(List<DraftBeanAuxiliary> drafts) {
        List<TrendsHomePageListItem> result = new ArrayList<>();
        if (drafts != null && drafts.size() > 0) {
            result = new ArrayList<>(drafts.size());
            for (DraftBeanAuxiliary draft : drafts) {
                TrendsHomePageListItem item = DraftBeanToUiBean.toTrends(draft);
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    private void cleanDraftResourceAndDB() {
        // Only rows carrying the WAIT_DEL marker are cleaned.
        List<DraftsPublishBean> resultList = DraftDBManager.getInstance().queryWaitDeleteDrafts(WAIT_DEL);
        if (resultList != null && resultList.size() > 0) {
            for (DraftsPublishBean bean : resultList) {
                if (bean != null) {
                    // A row is deleted only after its files are gone, so a draft whose files
                    // survive is tried again on the next clean.
                    boolean result = cleanDraftResource(PATH, bean.getUuid());
                    if (result) {
                        DraftDBManager.getInstance().deleteByUuid(bean.getUuid());
                    }
                }
            }
        }
    }

    /**
     * Returns true when the directory is missing, is not a directory, or has no files left that
     * start with draftId. It returns false on any exception.
     */
    private boolean cleanDraftResource(String filePath, String draftId) {
        try {
            boolean result = true;
            File file = new File(filePath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    // Matching is by prefix: for draftId "abc", the files "abc.jpg" and "abcd.png"
                    // both match.
                    FilenameFilter nameFilter = new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            //文件名过滤器。 只有文件名前缀为 draftId 才会被返回
                            return !TextUtils.isEmpty(name) && name.startsWith(draftId);
                        }
                    };
                    File[] files = file.listFiles(nameFilter);
                    if (files != null && files.length > 0) {
                        for (File item : files) {
                            if (item != null && item.exists()) {
                                try {
                                    // A failed delete is not checked here; the second listing
                                    // below catches any file that is left.
                                    item.delete();
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The directory is listed again so the result reflects what is really left
                        // after deleting.
                        files = file.listFiles(nameFilter);
                    }
                    // Success means no matching file remains. For example, if 3 files match and 1
                    // cannot be deleted, the result is false.
                    result = !(files != null && files.length > 0);
                }
            }
            return result;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the input as JSON into the draft whose id is the input's sync token. A null input or
     * an empty token is ignored.
     */
    @Override
    public void updateDB(TrendsAddContentInput input) {
        if (input != null && !TextUtils.isEmpty(input.getSyncToken())) {
            String contentJson = JsonConversionUtil.toJson(input);
            DraftDBManager.getInstance().upDateContentByDraftId(input.getSyncToken(), contentJson);
        }
    }

    /**
     * Debug logging under this class's tag.
     */
    private void log(String msg) {
        ToonLog.log_d("DraftCenterManager", msg);
    }
}
