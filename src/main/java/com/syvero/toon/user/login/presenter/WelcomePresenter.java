/*
 * Manages the cached start pages shown at launch. loadData calls chooseShowWay, which reads the
 * JSON cache under KEY, shows the first active entry whose two files exist (or the default page),
 * and collects expired entries. deleteOldData then prunes those entries on the thread pool and
 * chains updateData. updateData asks the server for changes since the cached timestamp and
 * downloads an image and a background for each returned entry. Once every download succeeds, the
 * entries are merged into the cache and all shared fields are cleared. mAllBean, mBeanList,
 * mDeleteCache and mLostBean carry state between these steps, so they must run in this order.
 */
package com.syvero.toon.user.login.presenter;

import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BJScreenUtil;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.down.DownOfHttpUtil;
import com.syvero.toon.user.login.bean.WelcomePagInputBean;
import com.syvero.toon.user.login.bean.WelcomePageBean;
import com.syvero.toon.user.login.bean.WelcomePageBeanList;
import com.syvero.toon.user.login.bean.WelcomePageOutputBean;
import com.syvero.toon.user.login.bean.WelcomePageOutputListBean;
import com.syvero.toon.user.login.contract.WelcomeContract;
import com.syvero.toon.user.login.model.WelcomePageModel;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class WelcomePresenter implements WelcomeContract.Presenter {
    /**
     * Shared-preferences key under which the JSON form of WelcomePageBeanList is stored.
     */
    private final String KEY = "WelcomePageConfiguration";
    private WelcomeContract.View mView;
    /**
     * Entry list of mAllBean, shared by chooseShowWay, deleteOldData and saveData. Removals here
     * change the list that gets persisted.
     */
    private List<WelcomePageBean> mBeanList;
    private WelcomePageBeanList mAllBean;
    /**
     * Expired entries found by chooseShowWay. deleteOldData removes their files and cache records.
     */
    private List<WelcomePageBean> mDeleteCache;
    /**
     * The active entry whose files were missing. updateData adds it to the next download so its
     * files are fetched again.
     */
    private WelcomePageBean mLostBean;
    /**
     * Successful image downloads in the current round, compared against the entry count to detect
     * completion.
     */
    private int mReceiverImageCount = 0;
    private int mReceiverBackgroundCount = 0;
    /**
     * Stays 1 after the first completion until afterDownLoadFinished resets it, so getDataFromMap
     * saves only once per round.
     */
    private int mFinish = 0;
    /**
     * Collects request subscriptions so that onDestroyPresenter can cancel them.
     */
    private CompositeSubscription mSubscription;


    public WelcomePresenter(WelcomeContract.View view){
        this.mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadData() {
        initThirdParty();
        if(SharedPreferencesUtil.getInstance().isFirstStart()){
            //首次安装首次启动结束后,更改首次启动值
            if(SharedPreferencesUtil.getInstance().isFirstSplashDisplay()){
                SharedPreferencesUtil.getInstance().putIsFirstSplashDisplay(false);
            }
        }
        chooseShowWay();
    }
    // 启动初始化软件环境
    private void initThirdParty() {
        MobclickAgent.updateOnlineConfig(AppContextUtils.getAppContext());
    }

    @Override
    public void deleteWelcomePage() {
        // Removes both downloaded files of every cached entry and then clears the stored JSON. A
        // missing cache skips all of it.
        String temp = SharedPreferencesUtil.getInstance().getObject(KEY, String.class);
        mAllBean = JsonConversionUtil.fromJson(temp,WelcomePageBeanList.class);
        if(mAllBean!=null){
            mBeanList = mAllBean.getWelcomePageBeanList();
            for(WelcomePageBean bean:mBeanList){
                FileUtils.delete(new File(bean.getImageName()));
                FileUtils.delete(new File(bean.getBackgroundName()));
            }
            SharedPreferencesUtil.getInstance().setObject(KEY,null);//删除旧数据
        }
    }

    @Override
    public void chooseShowWay() {
        String cache = SharedPreferencesUtil.getInstance().getObject(KEY,String.class);
        // An empty or missing cache goes straight to the default page and the cleanup.
        if(!TextUtils.isEmpty(cache)){
            mAllBean = JsonConversionUtil.fromJson(cache,WelcomePageBeanList.class);
            mBeanList = mAllBean.getWelcomePageBeanList();//从新的数据中拿到了图片广告信息列表
            int temp = -1;
            int number = mBeanList == null ? 0 : mBeanList.size();
            long currentTime = System.currentTimeMillis();
            mDeleteCache = new ArrayList<>();
            for(int i=0; i<number; i++){
                WelcomePageBean b = mBeanList.get(i);
                // Only the first active entry in its publish window is chosen. Any entry whose end
                // time has passed, other than the chosen one, is queued for deletion. For example,
                // with A and B both active and C expired, A is chosen, B is kept, and C is
                // deleted.
                if(b.getStatus()==1&&(currentTime<=b.getPublishEndTime()&&currentTime>=b.getPublishStartTime())&&temp==-1){
                    temp = i;
                }else if(currentTime>b.getPublishEndTime()){
                    mDeleteCache.add(b);
                }
            }
            if(temp!=-1){
                mLostBean = null;//下面的逻辑可能会导致mLostBean是没有值的
                WelcomePageBean b = mBeanList.get(temp);
                String imagePath = b.getImageName();
                String backgroundPath = b.getBackgroundName();
                File file1 = new File(imagePath);
                File file2 = new File(backgroundPath);
                // Both files must exist on disk. Otherwise the entry is copied into mLostBean, and
                // the default page is shown instead.
                if(file1.exists()&&file2.exists()){
                    mView.showSpecificPage(imagePath,backgroundPath,b.getPicType());//展示广告拿到的数据
                    deleteOldData();
                    return;//已显示指定页,不再显示默认页
                }else{
                    mLostBean = new WelcomePageBean(b);
                    mLostBean.setBackgroundName(b.getBackgroundName());
                    mLostBean.setImageName(b.getImageName());
                }
            }
        }
        // Reached when there is no cache, no active entry, or the active entry has a missing file.
        mView.showDefaultPage();//展示默认的广告
        deleteOldData();
    }

    @Override
    public void deleteOldData() {
        // Runs on the thread pool and calls updateData at the end of the same task, so the server
        // request starts only after pruning.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                int size = mDeleteCache == null ? 0 : mDeleteCache.size();
                // With nothing expired, the cache is left untouched, but updateData still runs.
                if(mAllBean!=null&&size>0){
                    List<Integer> temp = new ArrayList<>();
                    for(WelcomePageBean b : mDeleteCache){
                        temp.add(b.getId());
                        FileUtils.delete(new File(b.getImageName()));
                        FileUtils.delete(new File(b.getBackgroundName()));
                    }
                    // Walking backward keeps indices that are not yet visited valid while entries
                    // are removed.
                    for(int j=mBeanList.size()-1;j>=0;j--){//遍历取出WelcomePageBean列表
                        WelcomePageBean bean = mBeanList.get(j);
                        if(temp.contains(bean.getId())){//删除指定的WelcomePageBean,因为之前的图片信息都保存了对应的id
                            mBeanList.remove(bean);
                        }
                    }
                    mAllBean.setWelcomePageBeanList(mBeanList);
                    String userInfoString = JsonConversionUtil.toJson(mAllBean);
                    SharedPreferencesUtil.getInstance().setObject(KEY,userInfoString);
                }
                updateData();
            }
        });
    }

    @Override
    public void updateData() {
        // Without both a user id and a token, no request is made and the cache stays as pruned.
        if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId())||TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getToken())){
            return;
        }
        WelcomePagInputBean inputBean = new WelcomePagInputBean();
        inputBean.setWidth(""+ BJScreenUtil.widthPixels);
        inputBean.setHeight(""+BJScreenUtil.heightPixels);
        // Falls back to "0" when there is no cached list or it has no timestamp.
        String s = mAllBean==null?"0":mAllBean.getTimestamp();
        inputBean.setTimestamp(s==null?"0":s);
        WelcomeContract.Model model = new WelcomePageModel();
        // onError and onCompleted do nothing, so a failed request leaves the cache as it was.
        Subscription subscription = model.getWelcomePageData(inputBean).subscribe(new Observer<WelcomePageOutputListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(WelcomePageOutputListBean bean) {
                if(bean==null){
                    return;
                }
                List<WelcomePageOutputBean> outputList = bean.getAppStartUpPicOutList();
                int size = outputList==null?0:outputList.size();
                // An empty response with nothing lost means there is nothing to download.
                if(size==0&&mLostBean==null){
                    return;
                }
                WelcomePageBeanList receiveAllBean = convert(bean);
                List<WelcomePageBean> list = receiveAllBean.getWelcomePageBeanList();
                if(mLostBean!=null){
                    int number = list.size();
                    // mLostBean is appended only when no received entry shares its id. For ids [4,
                    // 7], a lost id 9 reaches i == 2 and is appended, while a lost id 7 breaks at
                    // i == 1.
                    for(int i=0;i<number+1;i++){
                        if(i==number){
                            list.add(mLostBean);
                            receiveAllBean.setWelcomePageBeanList(list);
                            break;
                        }
                        if(list.get(i).getId()==mLostBean.getId()){
                            break;
                        }
                    }
                }
                downLoadImage(receiveAllBean);
            }
        });
        if(mSubscription!=null&&subscription!=null){
            mSubscription.add(subscription);
        }
    }

    private void downLoadImage(final WelcomePageBeanList receiveAllBean) {
        mReceiverImageCount = 0;
        mReceiverBackgroundCount = 0;
        // Keys are picUrl and backgroundUrl. Each download callback uses them to find its bean.
        // When two beans share a URL, the later bean wins.
        final Map<String,WelcomePageBean> map = new HashMap<>();
        final List<WelcomePageBean> receiveBean = receiveAllBean.getWelcomePageBeanList();
        // Completion needs count image callbacks and count background callbacks. A failed download
        // leaves the counters short, so nothing is saved in that round.
        final int count = receiveBean.size();
        for(WelcomePageBean b : receiveBean){
            map.put(b.getPicUrl(),b);
            map.put(b.getBackgroundUrl(),b);
        }
        for(int i=0; i< count; i++){
            WelcomePageBean b = receiveBean.get(i);
            // Builds the name from the current milliseconds, the index and a suffix. For time
            // 5000, i = 2 and picType "jpg", this gives "50002image.jpg". The index keeps names
            // apart within one millisecond.
            String fileName = ""+System.currentTimeMillis()+i+"image."+b.getPicType();
            new DownOfHttpUtil().getDownFileLocalPath(b.getPicUrl(), fileName, "/toon/startPage/", false, new DownOfHttpUtil.downLoadCallBack() {
                @Override
                public void LoadSuccess(String photoID, String downPath) {
                    WelcomePageBean b = map.get(photoID);
                    b.setImageName(downPath);
                    mReceiverImageCount++;
                    if(mReceiverImageCount==count&&mReceiverBackgroundCount==count){
                        getDataFromMap(map,receiveBean,receiveAllBean.getTimestamp());
                    }
                }

                @Override
                public void LoadFail() {

                }

                @Override
                public void showProgress(int arg0) {

                }
            });
            String imageName = ""+System.currentTimeMillis()+i+"ground.png";
            new DownOfHttpUtil().getDownFileLocalPath(b.getBackgroundUrl(), imageName, "/toon/startPage/", false, new DownOfHttpUtil.downLoadCallBack() {
                @Override
                public void LoadSuccess(String photoID, String downPath) {
                    WelcomePageBean b = map.get(photoID);
                    b.setBackgroundName(downPath);
                    mReceiverBackgroundCount++;
                    if(mReceiverImageCount==count&&mReceiverBackgroundCount==count){
                        getDataFromMap(map,receiveBean,receiveAllBean.getTimestamp());
                    }
                }

                @Override
                public void LoadFail() {

                }

                @Override
                public void showProgress(int arg0) {

                }
            });

        }
    }

    /**
     * Synchronized with the mFinish check, so only the first caller that sees both counts complete
     * goes on to save.
     */
    private synchronized void getDataFromMap(Map<String, WelcomePageBean> map, List<WelcomePageBean> receiveBean,String updateTime) {
        if(mFinish==0){
            mFinish++;
            // Beans that lost their map slot to a duplicate URL take the downloaded path from the
            // bean that kept it.
            for(WelcomePageBean b :receiveBean){
                WelcomePageBean imageBean = map.get(b.getPicUrl());
                WelcomePageBean backgroundBean = map.get(b.getBackgroundUrl());
                if(imageBean!=null){
                    b.setImageName(imageBean.getImageName());
                }
                if(backgroundBean!=null){
                    b.setBackgroundName(backgroundBean.getBackgroundName());
                }
            }
            saveData(receiveBean,updateTime);
        }
    }

    private void saveData(List<WelcomePageBean> receiveBean,String updateTime) {
        // With no cache, the received list becomes the cache. Otherwise received ids replace
        // cached entries with the same id, and the old files of those entries are deleted first.
        if(mAllBean==null){
            mAllBean = new WelcomePageBeanList();
            mAllBean.setWelcomePageBeanList(receiveBean);
        }else{
            if(mBeanList==null){
                mBeanList = new ArrayList<>();
            }
            List<Integer> temp = new ArrayList<>();
            for(WelcomePageBean bean : receiveBean){
                temp.add(bean.getId());
            }
            for(int j=mBeanList.size()-1;j>=0;j--){
                WelcomePageBean bean = mBeanList.get(j);
                if(temp.contains(bean.getId())){
                    FileUtils.delete(new File(bean.getImageName()));
                    FileUtils.delete(new File(bean.getBackgroundName()));
                    mBeanList.remove(bean);
                }
            }
            for(WelcomePageBean b : receiveBean){
                mBeanList.add(b);
            }
            mAllBean.setWelcomePageBeanList(mBeanList);
        }
        // Stores the server's timestamp, which the next updateData sends back.
        mAllBean.setTimestamp(updateTime);
        String userInfoString = JsonConversionUtil.toJson(mAllBean);
        SharedPreferencesUtil.getInstance().setObject(KEY,userInfoString);
        afterDownLoadFinished();
    }

    private WelcomePageBeanList convert(WelcomePageOutputListBean bean) {//WelcomePageOutputListBean转换为WelcomePageBeanList
        List<WelcomePageBean> bList = new ArrayList<>();
        WelcomePageBeanList b = new WelcomePageBeanList();
        List<WelcomePageOutputBean> list = bean.getAppStartUpPicOutList();
        int size = list==null?0:list.size();
        for(int i=0;i<size;i++){
            WelcomePageBean welcomePageBean = new WelcomePageBean(list.get(i));
            bList.add(welcomePageBean);
        }
        b.setTimestamp(bean.getTimestamp());
        b.setWelcomePageBeanList(bList);
        return b;
    }

    /**
     * Resets every shared field and re-arms mFinish so the next launch starts from the stored
     * JSON.
     */
    private void afterDownLoadFinished() {//下载完之后清空所有的数据
        mDeleteCache = null;
        mAllBean = null;
        mBeanList = null;
        mLostBean = null;
        mFinish = 0;
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
    }
}
