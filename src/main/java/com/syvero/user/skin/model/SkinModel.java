/*
 * Supplies the skin screen's data. initData asks the server for skin resources changed since the
 * stored version, converts them, saves them through DesktopResService and records the new version.
 * getShowDataList reads the saved skins and the current one, and falls back to the default skin
 * when the current one cannot be used. downLoadSkin queues an apk download with the system
 * DownloadManager, and changeTheme moves the current flag and saves the list. init must be called
 * before everything else; onDestroyModel clears loading flags and drops the services.
 */
package com.syvero.user.skin.model;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.db.model.VersionDBManager;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.skin.DownLoadManagerPro;
import com.syvero.user.common.TNPUserService;
import com.syvero.user.common.dao.DesktopResService;
import com.syvero.user.common.tnp.DesktopResBean;
import com.syvero.user.common.tnp.TNPUserDesktopRes;
import com.syvero.user.common.tnp.TNPUserGetDesktopSkinInput;
import com.syvero.user.common.tnp.TNPUserGetDesktopSkinOutput;
import com.syvero.user.skin.config.DesktopConstants;
import com.syvero.user.skin.contract.SkinContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SkinModel implements SkinContract.Model {

    private DownLoadManagerPro mDownLoadManagerPro;
    private DownloadManager mDownloadManager;
    /**
     * downLoadSkin appends each queued bean; onDestroyModel resets their loading flags but does
     * not empty the list.
     */
    private List<DesktopResBean> desktopResBeanList = new ArrayList<>();
    /**
     * Set by getShowDataList or setSkinBeanList; changeTheme saves this field.
     */
    private List<DesktopResBean> skinBeanList;
    private CompositeSubscription mSubscription;
    private DesktopResService mDesktopResService;

    @Override
    public void onDestroyModel() {
        // Clears loading flags so these beans no longer show as downloading if they are displayed
        // again.
        for (DesktopResBean bean : desktopResBeanList){
            bean.setIsLoading(false);
        }
        mDesktopResService = null;
        mDownLoadManagerPro = null;
        mDownloadManager = null;
        // The list is cleared, not just dropped, so any other holder of the same list object sees
        // it empty.
        if (skinBeanList != null) {
            skinBeanList.clear();
            skinBeanList = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void init(Context context) {
        this.mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.mDownLoadManagerPro = new DownLoadManagerPro(mDownloadManager);
        mSubscription = new CompositeSubscription();
        mDesktopResService = DesktopResService.getDesktopResService();
    }

    @Override
    public List<DesktopResBean> getSkinBeanList() {
        return skinBeanList;
    }

    @Override
    public Observable<TNPUserGetDesktopSkinOutput> initData() {
        TNPUserGetDesktopSkinInput input = new TNPUserGetDesktopSkinInput();
        // Requests only skin-type resources changed since the version saved under
        // desktop_res_skin.
        input.setUpdateTime(VersionDBManager.getInstance().getVersion("desktop_res_skin"));
        input.setResType(DesktopConstants.RESTYPE_SKIN);
        return getDesktopResList(input)
                .filter(new Func1<TNPUserGetDesktopSkinOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPUserGetDesktopSkinOutput output) {
                        // An empty or missing reply ends the stream without emitting, leaving the
                        // saved resources and the version unchanged.
                        return output != null && output.getList_tnpDesktopRes() != null && output.getList_tnpDesktopRes().size() > 0;
                    }
                })
                .flatMap(new Func1<TNPUserGetDesktopSkinOutput, Observable<TNPUserGetDesktopSkinOutput>>() {
                    @Override
                    public Observable<TNPUserGetDesktopSkinOutput> call(TNPUserGetDesktopSkinOutput output) {
                        // The beans are saved before the version is replaced; if saving throws,
                        // the version does not advance and the next call asks for the same changes
                        // again.
                        List<DesktopResBean> desktopResBeans = buildBeanWithTNPBean(output.getList_tnpDesktopRes(), DesktopConstants.RESTYPE_SKIN);
                        if (mDesktopResService != null) {
                            mDesktopResService.addOrUpdateReses(desktopResBeans);
                        }
                        VersionDBManager.getInstance().replace("desktop_res_skin", output.getVersion());
                        return Observable.just(output);
                    }
                });
    }

    @Override
    public Observable<List<DesktopResBean>> getShowDataList() {
        Observable<List<DesktopResBean>> skin = null;
        Observable<DesktopResBean> currentRes = null;
        if (mDesktopResService != null) {
            // Both lookups run at once on the calling thread, because just takes values that are
            // already computed; observeOn only moves delivery to the io scheduler.
            skin = Observable.just(mDesktopResService.getResByResType(DesktopConstants.RESTYPE_SKIN)).observeOn(Schedulers.io());
            currentRes = Observable.just(mDesktopResService.getCurrentRes(DesktopConstants.RESTYPE_SKIN)).observeOn(Schedulers.io());
        }
        // Each source emits once, so the function runs once with the full skin list and the
        // current skin, which may be null.
        return Observable.combineLatest(skin, currentRes, new Func2<List<DesktopResBean>, DesktopResBean, List<DesktopResBean>>() {
            @Override
            public List<DesktopResBean> call(List<DesktopResBean> skinList, DesktopResBean currentResBean) {
                skinBeanList = skinList;
                // Falls back to the default skin when no skin is current, when the current skin's
                // saved file is gone, or when the current skin is the default and has no local
                // path. A current skin with an existing file is kept, and so is a non-default skin
                // without a local path.
                if (currentResBean == null) {
                    changeTheme(skinBeanList, DesktopConstants.DEFAULT_NAME);
                } else {
                    String curLocalPath = currentResBean.getLocalPath();
                    if (!TextUtils.isEmpty(curLocalPath)) {
                        File file = new File(curLocalPath);
                        if (!file.exists()) {
                            changeTheme(skinBeanList, DesktopConstants.DEFAULT_NAME);
                        }
                    } else if (DesktopConstants.DEFAULT_NAME.equals(currentResBean.getName())) {
                        changeTheme(skinBeanList, DesktopConstants.DEFAULT_NAME);
                    }
                }
                return skinList;
            }
        });
    }

    @Override
    public void setSkinBeanList(List<DesktopResBean> dataList) {
        this.skinBeanList = dataList;
    }

    @Override
    public DownLoadManagerPro getDownLoadManagerPro() {
        return mDownLoadManagerPro;
    }

    @Override
    public void downLoadSkin(DesktopResBean desktopResBean) {
        // Without package info the folder name is empty, so the directory becomes /toon/skin/.
        String versionName = "";
        PackageInfo packageInfo = AppContextUtils.getPackageInfo(AppContextUtils.getAppContext());
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        Uri resource = Uri.parse(desktopResBean.getContextURL());
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
        request.setDescription("meilishuo desc");
        request.setMimeType("application/com.solvotec.skin.file");
        // If the folder cannot be created, the method returns before enqueuing, and the bean is
        // neither loading nor tracked.
        String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        downloadPath = downloadPath +"/toon/skin/" + versionName;
        File fileDir = new File(downloadPath);
        if (!fileDir.exists() || !fileDir.isDirectory()) {
            boolean ret = fileDir.mkdirs();
            if (!ret) {
                return;
            }
        }
        // Example: a skin named ocean with version 2.1 is saved as
        // toon/skin/2.1/ToonSkin_ocean.apk under the external storage root.
        request.setDestinationInExternalPublicDir("toon/skin/" + versionName, "ToonSkin_" + desktopResBean.getName() + ".apk");
        // The id returned by enqueue is stored on the bean to tie this download to its skin.
        long id = mDownloadManager.enqueue(request);
        desktopResBean.setDownloadId(id);
        desktopResBean.setIsLoading(true);
        desktopResBeanList.add(desktopResBean);
    }

    @Override
    public List<DesktopResBean> getDesktopResBeanList() {
        return desktopResBeanList;
    }

    @Override
    public void changeTheme(List<DesktopResBean> dataList, String skinName) {
        // Names are compared with equals on the bean's name, so a bean with a null name throws.
        // The matching bean becomes current and stops loading; the others become not current but
        // keep their loading flags.
        for (DesktopResBean desktopResBean : dataList) {
            if (desktopResBean.getName().equals(skinName)) {
                desktopResBean.setIsCurrent(DesktopConstants.CURRENT_TRUE);
                desktopResBean.setIsLoading(false);
            } else {
                desktopResBean.setIsCurrent(DesktopConstants.CURRENT_FALSE);
            }
        }
        if (mDesktopResService != null) {
            // Saves the skinBeanList field; when getShowDataList calls this method, that field
            // holds the same list that was passed in.
            mDesktopResService.addOrUpdateReses(skinBeanList);
        }
    }

    /**
     * Returns null for a null input and an empty list for an empty one. The status is stored as a
     * string, so 1 becomes "1". isCurrent and the local path are left unset.
     */
    public List<DesktopResBean> buildBeanWithTNPBean(List<TNPUserDesktopRes> resResults, String resType) {
        List<DesktopResBean> result = null;
        if (resResults == null) return result;

        result = new ArrayList<>();
        for (int i = 0; i < resResults.size(); i++) {
            DesktopResBean bean = new DesktopResBean();
            TNPUserDesktopRes resResult = resResults.get(i);
            bean.setName(resResult.getName());
            bean.setTitle(resResult.getTitle());
            bean.setContextURL(getContextURL(resResult.getContextURL(), resType));
            bean.setThumbnailURL(getThumbnailURL(resResult.getThumbnailURL()));
            bean.setStatus(resResult.getStatus() + "");
            bean.setResType(resType);
            bean.setResId(resResult.getResId());
            result.add(bean);
        }
        return result;
    }

    // Fills the URL placeholders; backgrounds are jpg files, skins are apk files
    private String getContextURL(String url, String resType) {
        if (url == null) return "";
        // Example: for a background, .../${systemType}/a.${fileSuffix} becomes .../android/a.jpg;
        // any type other than background gets apk.
        String result = url.replace("${systemType}", "android").replace("${machineType}", "01");
        if (DesktopConstants.RESTYPE_BACKGROUND.equals(resType)) {
            result = result.replace("${fileSuffix}", "jpg");
        } else {
            result = result.replace("${fileSuffix}", "apk");
        }
        return result;
    }

    /**
     * Only the system type placeholder is filled in; a null URL gives an empty string.
     */
    private String getThumbnailURL(String url) {
        if (url == null) return "";
        return url.replace("${systemType}", "android");
    }

    /**
     * Turns a server reply into a stream. A missing meta fails with RxError codes -1 and -1, code
     * 0 emits the payload, and any other code fails with that code and its message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> tuple) {
        if (tuple.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (tuple.first.getCode() == 0) {
            return Observable.just(tuple.second);
        } else {
            return Observable.error(RxError.create(1, tuple.first.getCode(), tuple.first.getMessage()));
        }
    }

    /**
     * Every reply pair goes through toObservable, so callers see either a successful payload or an
     * error.
     */
    public Observable<TNPUserGetDesktopSkinOutput> getDesktopResList(TNPUserGetDesktopSkinInput input) {
        return TNPUserService.getDesktopSkin(input)
                .flatMap(new Func1<Pair<MetaBean, TNPUserGetDesktopSkinOutput>, Observable<TNPUserGetDesktopSkinOutput>>() {
                    @Override
                    public Observable<TNPUserGetDesktopSkinOutput> call(Pair<MetaBean, TNPUserGetDesktopSkinOutput> dataPair) {
                        return toObservable(dataPair);
                    }
                });
    }

    /**
     * Builds the built-in skin entry in memory, named and identified by DEFAULT_NAME, marked
     * current and not deleted, with the update status; nothing here saves it.
     */
    public DesktopResBean getDefaultResBean(String resType) {
        DesktopResBean bean = new DesktopResBean();
        bean.setResType(resType);
        bean.setName(DesktopConstants.DEFAULT_NAME);
        bean.setTitle("默认");
        bean.setIsCurrent(DesktopConstants.CURRENT_TRUE);
        bean.setIsDelete(DesktopConstants.DELETE_FALSE);
        bean.setStatus(DesktopConstants.STATUS_UPDATE);
        bean.setResId(DesktopConstants.DEFAULT_NAME);
        return bean;
    }
}
