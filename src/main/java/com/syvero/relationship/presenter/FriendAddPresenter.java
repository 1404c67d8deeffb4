/*
 * Loads a page of recommended cards through RelationshipDataUtil on an IO thread and hands the
 * list to the view on the main thread. It keeps a page counter in SharedPreferences under
 * "recommend_seqNo" that moves forward only after a successful load. For example, with nothing
 * stored the first call asks for "1" and then stores 2. The next call reads 2, asks for "2" and
 * stores 3. A failed request leaves the counter as it was, so the same page is asked for again.
 */
package com.syvero.relationship.presenter;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.relationship.contract.FriendAddContract;
import com.syvero.relationship.util.RelationshipDataUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FriendAddPresenter implements FriendAddContract.Presenter {

    /**
     * Sequence number sent when no counter has been stored yet.
     */
    protected static final String SEQNO_STRING = "1";
    /**
     * Added to a stored counter after success, so a stored 5 becomes 6.
     */
    protected static final int OFFSET_1 = 1;
    /**
     * Stored after the first success, because that request used page "1" and the next one must use
     * "2".
     */
    protected static final int OFFSET_2 = 2;

    private FriendAddContract.View mView;
    private CompositeSubscription mSubscriptions;

    public FriendAddPresenter(FriendAddContract.View view) {
        this.mView = view;
        mSubscriptions = new CompositeSubscription();

    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels any pending request, and clearing mView makes any late callback
        // skip its view update.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mView = null;
    }

    @Override
    public void getRecommendData() {
        String seqno = SEQNO_STRING;
        // Read once before the request and captured by the success callback, so the new value is
        // worked out from the number that was actually sent.
        final Integer fixSeqNo = SharedPreferencesUtil.getInstance().getObject("recommend_seqNo", Integer.class);
        if (fixSeqNo != null) {
            seqno = "" + fixSeqNo;
        }

        mSubscriptions.add(new RelationshipDataUtil().getRecommendCard("10", seqno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPGetListCardResult>>() {
                    @Override
                    public void call(List<TNPGetListCardResult> resultList) {
                        // advance the stored sequence number so the next request gets the following page
                        SharedPreferencesUtil.getInstance().setObject("recommend_seqNo", (fixSeqNo == null ? OFFSET_2 : fixSeqNo + OFFSET_1));
                        if (mView != null) {
                            mView.showRecommendData(resultList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mView != null) {
                            mView.showRecommendData(null);
                        }
                        // Only an RxError carries a code that ErrorCodeUtil can turn into a user
                        // message; any other failure only clears the list shown in the view.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }
                }));
    }
}
