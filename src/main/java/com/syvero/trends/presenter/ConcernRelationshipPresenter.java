/*
 * Loads the list of feeds that the user's feed follows, sorts it into letter sections, and lets
 * the user toggle which of those feeds sit in the "not allowed to follow" list. Loading is a
 * chain: initData takes the not-follow ids from the Intent or, failing that, from the server
 * (getFeedNotFollowList), then getFriendByMyFeedId fetches the followed feed ids, getTNPFeedList
 * resolves them into TNPFeed objects, and formatDatas sorts them on a background thread before
 * handing them to the view. A failure in a network step of the chain finishes the screen.
 * contactFeedList and notFollowList are the shared state read by the view, by search and by the
 * toggle methods. Every Rx subscription is collected so onDestroyPresenter can cancel the ones
 * still running.
 */
package com.syvero.trends.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.bean.AddFeedNotAllowFollowInput;
import com.syvero.trends.bean.DeleteFeedNotALlowFollowInput;
import com.syvero.trends.bean.GetFeedNotAllowFollowBean;
import com.syvero.trends.bean.GetFeedNotAllowFollowInput;
import com.syvero.trends.bean.StatcssListInput;
import com.syvero.trends.bean.StatcssListOutput;
import com.syvero.trends.bean.UpdateCardTrendsStatusBean;
import com.syvero.trends.contract.ConcernRelationContract;
import com.syvero.trends.model.ConcernRelationshipModel;
import com.syvero.trends.router.FeedModuleRouter;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 这里对我关注的人 查询的是所有的feeds模块的远程接口 查询报错时 需要finish掉
 */

public class ConcernRelationshipPresenter implements ConcernRelationContract.Presenter {

    //数据源 获取全部 关注的feed列表数据
    private List<TNPFeed> contactFeedList;

    //定义为空的list集合
    private List<TNPFeed> empty = new ArrayList<>();

    //获取不需要被关注的人的feedId集合
    private List<String> notFollowList;
    //用户的mfeedId
    private String mFeedid;
    /**
     * Receives list data, loading-dialog toggles, section jumps and finish requests; most network
     * callbacks check it for null before use.
     */
    private ConcernRelationContract.View mView;
    //构造一个mModel
    private ConcernRelationContract.Model concernRelationshipModel;

    //匹配汉字
    private final Pattern HAN_ZI = Pattern.compile("[\u4e00-\u9fa5]");
    //匹配拼音
    private final Pattern SPELLING = Pattern.compile("[a-zA-Z]*");
    /**
     * Collects the subscriptions started here so onDestroyPresenter can cancel them all at once;
     * it is set to null there.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * The presenter builds its own ConcernRelationshipModel instead of receiving one.
     */
    public ConcernRelationshipPresenter(ConcernRelationContract.View view) {
        this.mView = view;
        concernRelationshipModel = new ConcernRelationshipModel();
    }

    /**
     * Requires the "mFeedid" extra; the optional "notFollowList" extra is a JSON array of feed id
     * strings. For example '["a","b"]' sets notFollowList to [a, b] and the list load starts at
     * once, while a missing or malformed extra makes the server supply the ids first.
     */
    @Override
    public void initData(Intent intent) {
        mFeedid = intent.getStringExtra("mFeedid");
        String notFollowListStr = intent.getStringExtra("notFollowList");
        //必须需要传进来feedid不能为空 否则finish即可 然后报错
        if (TextUtils.isEmpty(mFeedid)) {
            // Without the owner's feed id nothing here can be requested, so the screen is closed
            // after the toast.
            ToastUtil.showTextViewPrompt("feedId为null");
            mView.finishSelf();
        } else {
            //为不关注的列表  赋值
            if (TextUtils.isEmpty(notFollowListStr)) {
                //当传进来的notFollowListStr为空时 必须重新获得不需要关注的人的feedId集合
                getFeedNotFollowList(mFeedid);
            } else {
                // Parsing is guarded so a malformed extra falls back to the server fetch instead
                // of crashing initData.
                try {
                    notFollowList = JsonConversionUtil.
                            fromJsonList(notFollowListStr, String.class);
                    //已经获得了不需要关注的人的feedid集合后  查询需要展示给用户的feed列表
                    getFriendByMyFeedId(mFeedid);
                } catch (Exception e) {
                    e.printStackTrace();
                    //当传进来的notFollowListStr为空时或者解析json失败时 必须重新获得不需要关注的人的feedId集合
                    getFeedNotFollowList(mFeedid);
                }

            }

        }
    }

    /**
     * Scans for the first feed whose reserved letter equals the tapped letter; since
     * formatDataList groups feeds by that letter, the first match is the start of its section.
     * With sections A, A, B, the letter "B" scrolls to position 2; an unknown letter does nothing.
     */
    @Override
    public void setListSection(String letter) {
        if (contactFeedList == null || TextUtils.isEmpty(letter)) {
            return;
        }
        for (int i = 0; i < contactFeedList.size(); i++) {
            if (TextUtils.equals(contactFeedList.get(i).getReserved(), letter)) {
                mView.setListSection(i);
                return;
            }
        }
    }

    /**
     * Null until formatDatas stores a non-empty result, and null again after onDestroyPresenter.
     */
    @Override
    public List<TNPFeed> getData() {
        return contactFeedList;
    }

    /**
     * First network step of the list load; the request carries the mFeedid field set by initData
     * and version "0". The returned entries are reduced to feed ids and passed on to
     * getTNPFeedList.
     */
    @Override
    public void getFriendByMyFeedId(String mFeedId) {
        StatcssListInput input = new StatcssListInput();
        input.setFeedId(mFeedid);
        input.setVersion("0");
        Subscription sub = concernRelationshipModel.getComFeedList(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StatcssListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in this step closes the screen, as the class comment
                        // requires.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.finishSelf();
                        }
                        ToonLog.log_i("getFriendByMyFeedId", e.getMessage());
                    }

                    @Override
                    public void onNext(StatcssListOutput statcssListOutput) {
                        if (mView != null) {
                            if (statcssListOutput != null) {
                                // Feed ids are collected in the order the server returned them.
                                ArrayList<String> feedList = new ArrayList<>();
                                if (statcssListOutput.getList() != null && statcssListOutput.getList().size() > 0) {
                                    List<StatcssListOutput.StacffDetailListOutput> list = statcssListOutput.getList();
                                    for (StatcssListOutput.StacffDetailListOutput output : list) {
                                        feedList.add(output.getFeedId());
                                    }
                                    // The loading dialog stays up here; formatDatas dismisses it
                                    // once the sorted list is ready.
                                    getTNPFeedList(feedList);
                                } else {
                                    // No followed feeds: the dialog is closed and the view
                                    // receives null rather than an empty list.
                                    mView.dismissLoadingDialog();
                                    //需要走这个  好友列表
                                    if (mView != null) {
                                        mView.setContactData(null);
                                    }
                                }
                            } else {
                                mView.dismissLoadingDialog();
                                //需要走这个  好友列表
                                if (mView != null) {
                                    mView.setContactData(null);
                                }
                            }
                        }
                    }
                });
        // Registered so the request is cancelled if the presenter is destroyed mid-flight.
        compositeSubscription.add(sub);
    }

    /**
     * 根据feedId集合得到所有的好友feed列表
     *
     * @param feedList
     */
    private void getTNPFeedList(ArrayList<String> feedList) {
        // Second step: the router turns the feed ids into full TNPFeed objects, and an error
        // finishes the screen.
        FeedModuleRouter moduleRouter = new FeedModuleRouter();
        Subscription sub = moduleRouter.obtainFeedList(feedList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_i("getFriendByMyFeedId", e.getMessage());
                        if (mView != null) {
                            mView.finishSelf();
                        }
                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        // Sorting is handed to formatDatas so it runs off the main thread.
                        formatDatas(feeds);
                    }
                });
        compositeSubscription.add(sub);
    }

    /**
     * 在后台排序feed数据后展示
     */
    private void formatDatas(final List<TNPFeed> feeds) {
        // fromCallable defers formatDataList until subscription, so the pinyin sort runs on the io
        // scheduler.
        Observable<List<TNPFeed>> requestObject = Observable
                .fromCallable(new Callable<List<TNPFeed>>() {
                    @Override
                    public List<TNPFeed> call() throws Exception {
                        return formatDataList(feeds);
                    }
                });
        Subscription subscription = requestObject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<TNPFeed> tnpFeeds) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Only a non-empty result replaces contactFeedList; an empty one just
                            // closes the dialog and leaves the view's data untouched.
                            if (tnpFeeds != null && tnpFeeds.size() > 0) {
                                contactFeedList = tnpFeeds;
                                //搜索模式下先展示空列表
                                if (!mView.isForSearch()) {
                                    mView.setContactData(contactFeedList);
                                } else {
                                    mView.setContactData(empty);
                                }
                            }
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 将联系人列表按首字母排序
     *
     * @param beans 联系人数据
     * @return 排序后的数据
     */
    private List<TNPFeed> formatDataList(List<TNPFeed> beans) {
        // Gives each feed a section letter in its reserved field and splits the feeds into letter
        // and non-letter groups. For a ContactFeed a non-empty remark name decides the letter,
        // otherwise the title pinyin does. For example a remark "bob" gives "B", a title pinyin
        // "li si" without a remark gives "L", and a remark starting with "3" gives "#".
        List<TNPFeed> letterList = new ArrayList<>();
        List<TNPFeed> noLetterList = new ArrayList<>();
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                TNPFeed feed = beans.get(i);
                // A feed without title pinyin goes straight to "#", even if it is a contact with a
                // remark name.
                if (TextUtils.isEmpty(feed.getTitlePinYin())) {
                    feed.setReserved("#");
                    noLetterList.add(feed);
                    continue;
                }
                if (feed instanceof ContactFeed) {
                    String s = "#";
                    ContactFeed contactFeed = (ContactFeed)feed;
                    String remarkName = contactFeed.getRemarkName();
                    if (TextUtils.isEmpty(remarkName)) {
                        s = feed.getTitlePinYin().substring(0, 1);
                    } else {
                        String remarkFirst = remarkName.substring(0, 1);
                        Matcher isChinese = HAN_ZI.matcher(remarkFirst);
                        // The remark's first character is classed as a Chinese character or an
                        // ASCII letter; anything else keeps s at "#".
                        Matcher isPinyin = SPELLING.matcher(remarkFirst);
                        if (isChinese.matches()) {
                            // A Chinese first character is converted with ToPinYinString and its
                            // first pinyin letter is used.
                            s = ToPinYinString(remarkFirst).substring(0, 1);
                        } else if (isPinyin.matches()) {
                            s = remarkFirst;
                        }
                    }
                    // matches() must cover the whole string; s is a single character here, so this
                    // accepts exactly one ASCII letter, which is then upper-cased.
                    if (s.matches("^[a-zA-Z]*")) {
                        letterList.add(feed);
                        s = s.toUpperCase();
                        feed.setReserved(s);
                    } else {
                        feed.setReserved("#");
                        noLetterList.add(feed);
                    }
                } else {
                    // Feeds that are not contacts use the first character of their title pinyin.
                    String s = feed.getTitlePinYin().substring(0, 1);
                    if (s.matches("^[a-zA-Z]*")) {
                        letterList.add(feed);
                        s = s.toUpperCase();
                        feed.setReserved(s);
                    } else {
                        noLetterList.add(feed);
                    }
                }
            }
            // Orders by section letter first; within the same letter the ToPinYinString of each
            // title pinyin breaks the tie.
            Collections.sort(letterList, new Comparator<TNPFeed>() {
                @Override
                public int compare(TNPFeed first, TNPFeed second) {
                    if (!TextUtils.equals(first.getReserved(), second.getReserved())) {
                        return first.getReserved().compareTo(second.getReserved());
                    }
                    return ToPinYinString(first.getTitlePinYin()).compareTo(ToPinYinString(second.getTitlePinYin()));
                }
            });
            // The "#" group follows all lettered sections, in the order the feeds arrived.
            letterList.addAll(noLetterList);
        }
        return letterList;
    }

    /**
     * 汉字转拼音
     * @param str 汉字名字
     * @return 拼音
     */
    private String ToPinYinString(String str) {
        // Appends, for each character, every reading pinyin4j returns, so a character with several
        // readings contributes all of them; characters with no reading, such as ASCII letters and
        // digits, add nothing.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            String[] arr = PinyinHelper.toHanyuPinyinStringArray(str.charAt(i));
            if (arr != null && arr.length > 0) {
                for(String string : arr) {
                    sb.append(string);
                }
            }
        }
        // Whitespace is stripped from the joined result.
        return sb.toString().replaceAll("\\s*", "");
    }

    @Override
    public void getFeedNotFollowList(final String mFeedId) {
        // When offline only a toast is shown and neither the dialog nor a request is started.
        if (mView != null && !NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mView.showToast(mView.getContext().getString(R.string.trends_net_error));
        } else {
            if (mView != null)
                mView.showLoadingDialog(true);
            GetFeedNotAllowFollowInput input = new GetFeedNotAllowFollowInput();
            input.setFeedId(mFeedId);
            // On success the server's id list becomes notFollowList and the list load starts; a
            // failure closes the screen.
            Subscriber<GetFeedNotAllowFollowBean> subscriber = new Subscriber<GetFeedNotAllowFollowBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.trends_workmate_concern_getrelation_fail));
                        mView.finishSelf();
                    }
                }

                @Override
                public void onNext(GetFeedNotAllowFollowBean getFeedNotAllowFollowBean) {
                    // Only a non-null id list continues the chain to getFriendByMyFeedId.
                    if (getFeedNotAllowFollowBean != null && getFeedNotAllowFollowBean.getFeedIdList() != null) {
                        notFollowList = getFeedNotAllowFollowBean.getFeedIdList();
                        getFriendByMyFeedId(mFeedId);
                    }
                }
            };
            // No subscribeOn here, so the thread the request runs on depends on the observable the
            // model returns; results are delivered on the main thread.
            concernRelationshipModel.getFeedNotFollowList(input)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
            // A Subscriber is itself a Subscription, so it can be added for cancellation.
            compositeSubscription.add(subscriber);
        }
    }

    @Override
    public void onTextChanged(String s) {
        //关键字为空时展示空列表
        if (!TextUtils.isEmpty(s)) {
            mView.setContactData(getContactsByKeyWords(s));
        } else {
            mView.setContactData(empty);
        }
    }

    /**
     * Case-insensitive substring match on the title over contactFeedList: "an" matches "Ann" and
     * "JOAN". Feeds with an empty title are skipped, and the result is empty before the list has
     * loaded.
     */
    public List<TNPFeed> getContactsByKeyWords(String s) {
        ArrayList<TNPFeed> sDatas = new ArrayList<>();
        if (s == null || contactFeedList == null) {
            return sDatas;
        }
        for (TNPFeed data : contactFeedList) {
            if (data == null || TextUtils.isEmpty(data.getTitle())) {
                continue;
            }
            String title = data.getTitle().toUpperCase();
            if (title != null && title.contains(s.toUpperCase())) {
                sDatas.add(data);
            }
        }
        return sDatas;
    }

    @Override
    public List<String> getFeedNotFollowList() {
        return notFollowList;
    }

    /**
     * Toggles one feed: if it is already in notFollowList the server is asked to remove it,
     * otherwise to add it.
     */
    @Override
    public void attentionControl(final String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        //如果当前被点击人的feed已经在不需要被关注的集合里 说明现在是为不需要被关注的人 要将其从不需要关注的列表里删除
        if (notFollowList.contains(feedId)) {
            deleteFeedNotFollow(feedId);
        } else {
            addFeedNotFollow(feedId);
        }
    }

    /**
     * Removes one feed from the not-follow list on the server, identified by the owner's mFeedid
     * and the target's beFeedId.
     */
    @Override
    public void deleteFeedNotFollow(final String feedId) {
        mView.showLoadingDialog(true);
        DeleteFeedNotALlowFollowInput input = new DeleteFeedNotALlowFollowInput();
        input.setFeedId(mFeedid);
        input.setBeFeedId(feedId);
        Subscriber<UpdateCardTrendsStatusBean> subscriber = new Subscriber<UpdateCardTrendsStatusBean>() {
            @Override
            public void onCompleted() {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onNext(UpdateCardTrendsStatusBean updateCardTrendsStatusBean) {
                mView.dismissLoadingDialog();
                // Only status 1 counts as success; only then is the local list updated and the
                // view refreshed.
                if (updateCardTrendsStatusBean != null && updateCardTrendsStatusBean.getStatus() == 1) {
                    if (notFollowList.contains(feedId)) {
                        notFollowList.remove(feedId);
                    }
                    //通知刷新数据
                    mView.notifyDataStatus();
                    ToastUtil.showTextViewPrompt("关注成功");
                }
            }
        };
        concernRelationshipModel.deleteFeedNotFollow(input)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * Sends the full replacement not-follow list rather than a single id: the clicked id first,
     * then the existing ids without it. With notFollowList [a, b] and a click on c, the request
     * carries [c, a, b].
     */
    @Override
    public void addFeedNotFollow(final String feedId) {
        mView.showLoadingDialog(true);
        AddFeedNotAllowFollowInput input = new AddFeedNotAllowFollowInput();
        input.setFeedId(mFeedid);
        List<String> data = new ArrayList<>();
        data.add(feedId);
        for (int i = 0; i < notFollowList.size(); i++) {
            String notFollowFeedId = notFollowList.get(i);
            if (!notFollowFeedId.equals(feedId)) {
                data.add(notFollowFeedId);
            }
        }
        input.setFeedIdList(data);
        Subscriber<UpdateCardTrendsStatusBean> subscriber = new Subscriber<UpdateCardTrendsStatusBean>() {
            @Override
            public void onCompleted() {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onNext(UpdateCardTrendsStatusBean updateCardTrendsStatusBean) {
                mView.dismissLoadingDialog();
                if (updateCardTrendsStatusBean != null && updateCardTrendsStatusBean.getStatus() == 1) {
                    // The contains check keeps duplicates out of the local list.
                    if (!notFollowList.contains(feedId)) {
                        notFollowList.add(feedId);
                    }
                    //通知刷新数据
                    mView.notifyDataStatus();
                    ToastUtil.showTextViewPrompt("取消关注成功");
                }
            }
        };
        concernRelationshipModel.addFeedNotFollow(input)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * Replaces the contents in place, so any holder of the list returned by getFeedNotFollowList
     * sees the new ids; notFollowList must already be non-null.
     */
    @Override
    public void setNotFollowList(List<String> data) {
        this.notFollowList.clear();
        this.notFollowList.addAll(data);
        //通知刷新数据
        mView.notifyDataStatus();
    }

    @Override
    public String getMyFeedid() {
        return mFeedid;
    }

    /**
     * Cancels every pending request, then drops the loaded data so getData and
     * getFeedNotFollowList return null afterwards.
     */
    @Override
    public void onDestroyPresenter() {
        if (null != compositeSubscription) {
            compositeSubscription.unsubscribe();
            compositeSubscription.clear();
            compositeSubscription = null;
        }
        contactFeedList = null;
        notFollowList = null;
    }
}
