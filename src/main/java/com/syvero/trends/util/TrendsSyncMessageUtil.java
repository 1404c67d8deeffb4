package com.syvero.trends.util;

import com.syvero.content.util.ContentLog;
import com.syvero.content.util.TrendsServiceConfigUtil;
import com.syvero.trends.bean.TrendsIMUnReadBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

/**
 * Batches incoming unread messages and hands them to the callback once per delay window.
 */
public class TrendsSyncMessageUtil {
    private volatile boolean mSyncMessageDelay;
    private List<TrendsIMUnReadBean> mIMMessageList = new ArrayList<>();

    private String mFeedId;

    public String getFeedId() {
        return mFeedId;
    }

    public void setFeedId(String mFeedId) {
        this.mFeedId = mFeedId;
    }


    private void log(String msg) {
        ContentLog.log_d("TrendsSyncMessageUtil", "" + msg);
    }

    public void setIMMessageDelayBack(IBackTrendsIMMessageDelay iMessageDelayBack) {
        mIMMessageDelayBack = iMessageDelayBack;
    }

    public interface IBackTrendsIMMessageDelay {
        void back(List<TrendsIMUnReadBean> trendsIMUnReadBeanList);
    }

    /**
     * The first message in a window starts the timer; later ones are only queued until it fires.
     */
    public synchronized void putTrendsIMUnReadBean(TrendsIMUnReadBean imUnReadBean) {
        if (imUnReadBean != null) {
            mIMMessageList.add(imUnReadBean);
            log("putTrendsIMUnReadBean" + imUnReadBean.getMsgId());
        }
        // Even a null bean can start the timer, which then delivers whatever is already queued.
        if (!mSyncMessageDelay) {
            mSyncMessageDelay = true;
            // The delay comes from server config in milliseconds; a larger value means bigger,
            // less frequent batches.
            Observable.timer(TrendsServiceConfigUtil.getInstance().getPushMsgHaltTime(), TimeUnit.MILLISECONDS)
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            log("putTrendsIMUnReadBean  onNext" + Thread.currentThread());
                            startSyncTrendsIMUnReadBeanList();
                            // The flag is cleared after delivery, so a message arriving during
                            // delivery waits for this lock and misses the current batch.
                            mSyncMessageDelay = false;

                        }
                    });
        }
    }

    private IBackTrendsIMMessageDelay mIMMessageDelayBack;

    private synchronized void startSyncTrendsIMUnReadBeanList() {
        log("startSyncTrendsIMUnReadBeanList start>>");

        // Without a callback the queue is kept, not cleared, and is delivered in a later window
        // once one is set.
        if (mIMMessageDelayBack == null) {
        } else {
            if (mIMMessageList != null && !mIMMessageList.isEmpty()) {
                // A copy is handed out so the callback never sees the queue being cleared or
                // refilled.
                List<TrendsIMUnReadBean>  trendsIMUnReadBeanList=new ArrayList<>();
                for (TrendsIMUnReadBean content : mIMMessageList) {
                    trendsIMUnReadBeanList.add(content);
                }
                mIMMessageList.clear();
                if (trendsIMUnReadBeanList.size() > 0) {
                    mIMMessageDelayBack.back(trendsIMUnReadBeanList);
                }
            }
            log("startSyncTrendsIMUnReadBeanList end");

        }
    }
}
