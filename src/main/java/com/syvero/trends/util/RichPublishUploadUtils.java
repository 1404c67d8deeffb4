package com.syvero.trends.util;

import android.text.TextUtils;
import android.util.Pair;

import com.syvero.content.listener.OnTrendsUploadListener;
import com.syvero.content.util.FileUtils;
import com.syvero.content.util.TrendsUploadUtil;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.trends.R;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.RichPublishUploadUtilBean;
import com.syvero.trends.bean.TrendsAddContentInput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.contract.RichEditContract;
import com.syvero.trends.model.TrendsRichEditModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RichPublishUploadUtils {

    private RichPublishUploadUtilBean mRichPublishUploadUtilBean;
    private CompositeSubscription mCompositeSubscription;
    private RichPublishBuildContentInterface mRichPublishBuildContentInterface;
    private RichPublishUploadInterface mRichPublishUploadInterface;
    private RichPublishInterface mRichPublishInterface;
    private List<ContentBean> mBeanList;
    //需要替换内容的资源列表
    private List<ContentBean> mResourceList = new ArrayList<>();
    //需要上传的资源列表
    private ArrayList<String> mUploadResource = new ArrayList<>();
    private RichEditContract.Model mModel;
    private List<String> mLocalVideoPaths;

    private String domain = TrendsConfig.DOMAIN;
    private String url = TrendsConfig.CREATE_TRENDS_CONTENT;

    public RichPublishUploadUtils(RichPublishUploadUtilBean richPublishUploadUtilBean) {
        mRichPublishUploadUtilBean = richPublishUploadUtilBean;
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * 校验 richPublishUploadUtilBean bean是否不为null，且为有效数据
     */
    private boolean verify() {
        boolean isVerify = false;
        if (mRichPublishUploadUtilBean != null && mRichPublishUploadUtilBean.isNotNull() && mCompositeSubscription != null) {
            isVerify = true;
        }
        return isVerify;
    }

    /**
     * 外部调用的步骤执行方法
     */
    public void stepExec() {
        if (!verify()) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onError("stepExec onError");
            }
            return;
        }
        try {
            buildContentData();
            readyPublish();
        } catch (Exception e) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onPublishError(e, generateExistingModel());
            }
            e.printStackTrace();
        }
    }


    /**
     * 构建需要上传的资源
     */
    public void buildContentData() {
        if (!verify()) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onError("buildContentData onError");
            }
            return;
        }
        this.mBeanList = mRichPublishUploadUtilBean.getmContentInput().getDetailContent();
        if (mBeanList == null) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onError("buildContentData mBeanList is null");
            }
            return;
        }

        if (mUploadResource != null) {
            mUploadResource.clear();
        }

        if (mResourceList != null) {
            mResourceList.clear();
        }

        List<String> videoPaths = new ArrayList<>();

        for (int i = 0; i < mBeanList.size(); i++) {
            ContentBean bean = mBeanList.get(i);
            if (bean.getType() == 1 && isNeedUpload(bean.getImageUrl())) {
                mResourceList.add(bean);
            } else if (bean.getType() == 3 && isNeedUpload(bean.getResUrl())) {
                videoPaths.add(bean.getResUrl());
                mResourceList.add(bean);
            } else if (bean.getType() == 4 && isNeedUpload(bean.getResUrl())) {
                mResourceList.add(bean);
            }
        }

        if (videoPaths.size() > 0) {
            initLocalVideoPaths(videoPaths);
        }

        if (mUploadResource != null) {
            mUploadResource.clear();
            mUploadResource.addAll(getResourceList(mResourceList));
        }

        if (mRichPublishBuildContentInterface != null) {
            mRichPublishBuildContentInterface.onGetResourceBeanList(mResourceList);
            mRichPublishBuildContentInterface.onGetUploadResourceList(mUploadResource);
        }
    }

    /**
     * 检测本地资源，是否需要上传
     */
    private boolean isNeedUpload(String url) {
        return TextUtils.isEmpty(url) || !url.startsWith(AppContextUtils.getAppContext().getString(R.string.http));
    }

    public static List<String> getResourceList(List<ContentBean> data) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ContentBean bean = data.get(i);
            if (bean.getType() == 4) {
                result.add(bean.getLocalPath());
            } else if (bean.getType() == 3) {
                result.add(bean.getLocalPath());
            } else if (bean.getType() == 1) {
                result.add(bean.getLocalPath());
            }
        }
        return result;
    }

    /**
     * 准备上传的方法
     * 根据mUploadResource 的容量来判断是直接发布还是上传资源发布
     */
    public void readyPublish() {
        if (!verify()) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onError("readyPublish onError");
            }
            return;
        }
        if (mUploadResource != null && mUploadResource.size() > 0) {
            //代表需上传资源
            uploadResource(mUploadResource);
        } else {
            //代表不需要上传资源，直接发布
            publish();
        }
    }

    /**
     * 外部重置数据，为了让后续上传或发布直接使用最终数据
     */
    public void resetBeanList(List<ContentBean> beanList) {
        if (!verify() && beanList == null) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onError("resetBeanList onError");
            }
            return;
        }
        mRichPublishUploadUtilBean.getmContentInput().setDetailContent(beanList);
    }

    /**
     * 上传文件流程的方法
     */
    public void uploadResource(List<String> files) {
        TrendsUploadUtil trendsUploadUtil = new TrendsUploadUtil();
        trendsUploadUtil.uploadToSiyuanCloud(files, new OnTrendsUploadListener() {
            @Override
            public void onSuccess(List<String> result) {
                if (result != null && replaceCloudUrl(result)) {
                    if (mRichPublishUploadInterface != null) {
                        mRichPublishUploadInterface.onUploadSuccess(mBeanList);
                    }
                    if (verify() && mRichPublishUploadUtilBean.getmSourceCannel() != 4) {
                        publish();
                    }
                } else {
                    if (mRichPublishUploadInterface != null) {
                        mRichPublishUploadInterface.onUplodaFail(AppContextUtils.getAppContext().getString(R.string.trends_publish_upload_data_fail), generateExistingModel());
                    }
                }
            }

            @Override
            public void onFail(String desc, List<String> failList) {
                if (mRichPublishUploadInterface != null) {
                    if (failList != null) {
                        replaceCloudUrl(failList);
                    }
                    mRichPublishUploadInterface.onUplodaFail(desc, generateExistingModel());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (mRichPublishUploadInterface != null)
                    mRichPublishUploadInterface.onUploadError(throwable);
            }

        });
    }

    /**
     * 上传成功后替换资源连接
     */
    private boolean replaceCloudUrl(List<String> result) {
        if (mResourceList == null || result == null || mResourceList.size() != result.size() || !verify())
            return false;
        for (int i = 0; i < mResourceList.size(); i++) {
            ContentBean bean = mResourceList.get(i);
            if (bean.getType() == 1) {
                bean.setImageUrl(result.get(i));
            } else if (bean.getType() == 3) {
                bean.setResUrl(result.get(i));
                String imageUrl = result.get(i) + "?" + AppContextUtils.getAppContext().getString(R.string.rich_generate_moviepic) + "w/" + bean.getImageWidth() + "/h/" +
                        bean.getImageHeight();
                bean.setImageUrl(imageUrl.replace("/f/", "/"));
            } else if (bean.getType() == 4) {
                bean.setResUrl(result.get(i));
            }
        }
        return true;
    }

    /**
     * 初始化视频播放的路径
     */
    private void initLocalVideoPaths(List<String> data) {
        if (mLocalVideoPaths == null) {
            mLocalVideoPaths = new ArrayList<>();
        }
        if (data != null) {
            mLocalVideoPaths.clear();
            mLocalVideoPaths.addAll(data);
        }
    }

    /**
     * 实际发布文件的内容的方法
     */
    private void publish() {
        if (!verify()) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onError("publish onError");
            }
            return;
        }
        initDomainUrl();
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
                if (mRichPublishInterface != null) {
                    mRichPublishInterface.onPublishCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mRichPublishInterface != null) {
                    mRichPublishInterface.onPublishError(e, generateExistingModel());
                }
            }

            @Override
            public void onNext(final String result) {
                //处理本地视频与远程视频的映射
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber1) {
                        subscriber1.onNext(mappingVideoFiles());
                        subscriber1.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (mRichPublishInterface != null) {
                            mRichPublishInterface.onPublishSuccess(result);
                        }

                    }
                });
            }
        };

        if (mModel == null) {
            mModel = new TrendsRichEditModel();
        }

        mModel.addTrendsContent(mRichPublishUploadUtilBean.getmContentInput(), domain, url)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

        if (mCompositeSubscription != null) {
            mCompositeSubscription.add(subscriber);
        }
    }

    /**
     * 根据sourceCannel选择对应的业务域名或对应的业务url
     */
    private void initDomainUrl() {
        switch (mRichPublishUploadUtilBean.getmSourceCannel()) {
            case 0:
                domain = TrendsConfig.DOMAIN;
                url = TrendsConfig.CREATE_TRENDS_CONTENT;
                break;
            case 1:
                domain = TrendsConfig.FORUMDOMAIN;
                url = TrendsConfig.ADDGROUPCONTENT;
                break;
            case 2:
                domain = TrendsConfig.TRENDSSTAFFMAIN;
                url = TrendsConfig.CREATE_TRENDS_CONTENT;
                break;
            case 3:
                domain = TrendsConfig.TRENDSSUBSCRIBEMAIN;
                url = TrendsConfig.ADDTRENDSSUBSCRIBECONTENT;
                break;
            default:
                break;
        }
    }

    /**
     * 本地视频映射上传成功后的视频地址
     */
    private boolean mappingVideoFiles() {
        try {

            if (mLocalVideoPaths == null || mLocalVideoPaths.size() <= 0) {
                return false;
            }

            List<String> videoMappings = new ArrayList<>();
            for (ContentBean bean : mBeanList) {
                if (bean.getType() == 3) {
                    videoMappings.add(bean.getResUrl());
                }
            }

            if (videoMappings.size() <= 0) {
                return false;
            }

            List<Pair<String, String>> data = new ArrayList<>();
            for (int i = 0; i < mLocalVideoPaths.size(); i++) {
                if (videoMappings.size() > i)
                    data.add(new Pair<String, String>(mLocalVideoPaths.get(i), videoMappings.get(i)));
            }

            if (data.size() > 0) {
                FileUtils.renameVideoFileList(AppContextUtils.getAppContext(), data);
            } else {
                return false;
            }

        } catch (Exception e) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onMappingVideoError(e);
            }
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获得最新的AddContentModel 数据
     */
    private TrendsAddContentInput generateExistingModel() {
        return !verify() ? null : mRichPublishUploadUtilBean.getmContentInput();
    }

    public interface RichPublishBuildContentInterface {
        void onGetResourceBeanList(List<ContentBean> list);

        void onGetUploadResourceList(List<String> list);
    }

    public interface RichPublishUploadInterface {
        void onUploadSuccess(List<ContentBean> list);

        void onUploadError(Throwable e);

        void onUplodaFail(String desc, TrendsAddContentInput model);
    }

    public interface RichPublishInterface {
        void onError(String desc);

        void onPublishSuccess(String feedId);

        void onPublishError(Throwable e, TrendsAddContentInput model);

        void onMappingVideoError(Exception e);

        void onPublishCompleted();
    }

    public RichPublishBuildContentInterface getmRichPublishBuildContentInterface() {
        return mRichPublishBuildContentInterface;
    }

    public void setmRichPublishBuildContentInterface(RichPublishBuildContentInterface mRichPublishBuildContentInterface) {
        this.mRichPublishBuildContentInterface = mRichPublishBuildContentInterface;
    }

    public RichPublishUploadInterface getmRichPublishUploadInterface() {
        return mRichPublishUploadInterface;
    }

    public void setmRichPublishUploadInterface(RichPublishUploadInterface mRichPublishUploadInterface) {
        this.mRichPublishUploadInterface = mRichPublishUploadInterface;
    }

    public RichPublishInterface getmRichPublishInterface() {
        return mRichPublishInterface;
    }

    public void setmRichPublishInterface(RichPublishInterface mRichPublishInterface) {
        this.mRichPublishInterface = mRichPublishInterface;
    }

    /**
     * onDestroy 销毁方法
     */
    public void onDestroy() {
        if (mBeanList != null) {
            mBeanList.clear();
            mBeanList = null;
        }

        if (mResourceList != null) {
            mResourceList.clear();
            mResourceList = null;
        }

        if (mUploadResource != null) {
            mUploadResource.clear();
            mUploadResource = null;
        }

        if (mLocalVideoPaths != null) {
            mLocalVideoPaths.clear();
            mLocalVideoPaths = null;
        }

        if (mRichPublishUploadUtilBean != null) {
            mRichPublishUploadUtilBean = null;
        }

        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription.clear();
            mCompositeSubscription = null;
        }
    }

}
