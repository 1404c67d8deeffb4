/*
 * Shows a share popup built from host-supplied channel maps and carries a tapped channel through
 * to its share target. initData stores the activity, runs dealData to split each entry into a
 * display bean (placed in one of two rows), a content bean and an operator bean keyed by channel,
 * and sets a default share URL; showSharePopu or singleMediaShare must come after it. A click logs
 * analytics, checks that the target app is installed and may rewrite the URL (cipher text and/or
 * short link, partly off the main thread). dealShareChannel then either fills the shareTitle,
 * shareText, shareUrl and umImage fields and hands them to a Umeng ShareAction, an SMS intent or
 * the collection service, or opens a router URL. A loading dialog covers the click until the share
 * step dismisses it.
 */
package com.syvero.toon.third.share.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.share.R;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.ui.view.dialog.view.IssLoadingDialog;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toon.third.share.bean.ShareBean;
import com.syvero.toon.third.share.bean.ShareContentDealBean;
import com.syvero.toon.third.share.bean.ShareOperatorBean;
import com.syvero.toon.third.share.bean.ShareShowUIBean;
import com.syvero.toon.third.share.bean.TNPUserCollectionsLink;
import com.syvero.toon.third.share.interfaces.CustomShareListener;
import com.syvero.toon.third.share.model.ShareModel;
import com.syvero.toon.third.share.router.ShareModuleRouter;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.third.share.utils.ToonShareUtils;
import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分享弹窗
 */
@SuppressWarnings("Duplicates")
public class CommonSharePanel {
    //加载对话框
    private IssLoadingDialog issLoadingDialog;
    /**
     * Host-supplied source code from ShareBean. In dealTypeofShareUrl, values 1 and 2 lead to the
     * code-parameter cipher step, and dealSensorAndDataLogger maps 1 to 6 to a string resource for
     * its 'from' field, with any other value giving an empty string.
     */
    private int shareSource = 0;
    /**
     * Host id of the shared item, sent as dataId in the logger payload and as rss_id in
     * sendTrendsShareSensorsData; null or empty becomes an empty string there.
     */
    private String shareId;
    /**
     * Mirrors the cancelable flag last given to the loading dialog; showLoadingDialog sets it and
     * dismissLoadingDialog resets it to true.
     */
    private boolean cancelAble = true;
    /**
     * Held softly so the panel does not keep the activity alive; every use calls get() at the
     * moment it needs a Context, including from background callbacks.
     */
    private SoftReference<Activity> mActivity;
    //需要展示到弹窗上的内容
    protected List<ShareShowUIBean> shareShowUIList;
    /**
     * Entries whose uiPositionType is 1, passed to TNBShowShareView as the first row, while
     * shareShowUIList holds every other kept entry.
     */
    protected List<ShareShowUIBean> shareShowUIListFirst;
    //宿主适配数据map
    protected Map<String, ShareShowUIBean> shareShowUIMap;
    //宿主来源，点击分享时数据内容
    protected Map<String, ShareContentDealBean> shareContentMap;
    /**
     * Per-channel router targets from the host: the operator URL and params opened for channels
     * without a built-in case, and the logger URL and params fired on each click. The same map
     * instance is handed to CustomShareListener in initData.
     */
    protected Map<String, ShareOperatorBean> shareOperatorMap;
    /**
     * Recreated by showSharePopu only when absent or not showing, so a second call while it is
     * open does nothing.
     */
    protected TNBShowShareView sharePopupWindow;
    /**
     * Thumbnail built by dealShareContent. Because it is a field, a share that leaves it unset
     * (empty image URL with a nonzero image deal type) reuses the image from an earlier share.
     */
    private UMImage umImage;

    //需拼装的数据
    //标题
    private String shareTitle = "";
    //内容
    private String shareText = "";
    //IMG图片url
    private String shareImageUrl = "";
    //点击打开的地址
    private String shareUrl;
    //加密后的分享地址
    private String shareEncryptUrl;
    /**
     * Callback passed to every ShareAction; built in initData after dealData so it receives the
     * filled shareOperatorMap.
     */
    private CustomShareListener mShareListener;
    //通过router获取默认配置信息
    private Map<String, String> configValue;

    /**
     * 分享初始化，必须的
     *
     * @param activity
     * @param shareBean
     */
    public void initData(Activity activity, ShareBean shareBean) {
        // Must run before showSharePopu or singleMediaShare; those methods and all helpers reach
        // the activity only through this reference.
        this.mActivity = new SoftReference<>(activity);
        //获取宿主的适配配置（当前宿主显示）
        shareShowUIMap = new ToonShareUtils().makeLocalData();
        // With a null ShareBean the maps, lists and listener stay unset, so the popup and share
        // paths have no channel data to work on.
        if (shareBean == null) {
            ToonLog.log_e("CommonSharePanel", "init 分享数据为空");
        } else {
            dealData(shareBean.getList());
            shareSource = shareBean.getShareSource();
            shareId = shareBean.getShareId();
            // Created after dealData so the listener receives the map just built rather than a
            // null or earlier one.
            mShareListener = new CustomShareListener(mActivity.get(), shareOperatorMap);
            /**
             * 分享url默认地址，配置优先，其次本地默认值
             */
            shareUrl = IPGroupMgr.getInstance().getIPByDomain("share_default_address");
            // Default target URL: the IPGroupMgr value is kept unless blank, then the ToonConfigs
            // key is tried, then the local fallback. dealShareContent repeats this chain when a
            // channel has no URL and URL deal type 0.
            shareUrl = getValueFromJsonOrLocal(shareUrl, "share_default_address_url", "http://share.example");
        }
    }

    /**
     * 对宿主传过来的数据进行处理
     *
     * @param list
     */
    protected void dealData(List<Map<String, Object>> list) {
        // A null or empty list leaves the lists and maps from any earlier call (or null) in place;
        // otherwise all four are rebuilt from scratch.
        if (null != list && !list.isEmpty()) {
            shareShowUIList = new ArrayList<>();
            shareShowUIListFirst = new ArrayList<>();
            shareContentMap = new HashMap<>();
            shareOperatorMap = new HashMap<>();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Map<String, Object> dataMap = list.get(i);
                ShareShowUIBean shareBean = new ShareShowUIBean();
                ShareContentDealBean shareContentBean = new ShareContentDealBean();
                ShareOperatorBean shareOperatorBean = new ShareOperatorBean();
                // Entries without a non-null shareChannel are logged and dropped entirely, since
                // the channel is the key that joins the three beans.
                if (dataMap.containsKey("shareChannel") && null != dataMap.get("shareChannel")) {
                    String shareChannel = (String) dataMap.get("shareChannel");
                    shareBean.setShareType(shareChannel);
                    //如果“可信圈”关闭状态下，不展示“可信圈”的分享渠道
                    if (ToonConfigs.getInstance().getBoolean("compatible_trends", true) || (!shareChannel.equals("shareToonCircle"))) {
                        // The host icon wins. Otherwise the local default for the channel is used,
                        // and if the channel has no local entry the bean gets no icon. The button
                        // text below follows the same order.
                        if (dataMap.containsKey("shareUIIcon") && null != dataMap.get("shareUIIcon")) {
                            shareBean.setShareImageId((Integer) dataMap.get("shareUIIcon"));
                        } else if (!TextUtils.isEmpty(shareChannel)) {
                            if (shareShowUIMap.get(shareChannel) != null) {
                                shareBean.setShareImageId(shareShowUIMap.get(shareChannel).getShareImageId());
                            }
                        }
                        if (dataMap.containsKey("shareUIText") && null != dataMap.get("shareUIText")) {
                            shareBean.setShareTitle((String) dataMap.get("shareUIText"));
                        } else if (!TextUtils.isEmpty(shareChannel)) {
                            if (shareShowUIMap.get(shareChannel) != null) {
                                shareBean.setShareTitle(shareShowUIMap.get(shareChannel).getShareTitle());
                            }
                        }
                        if (dataMap.containsKey("shareContentTitle") && null != dataMap.get("shareContentTitle")) {
                            shareContentBean.setShareTitle((String) dataMap.get("shareContentTitle"));
                        }
                        if (dataMap.containsKey("shareContentDescribe") && null != dataMap.get("shareContentDescribe")) {
                            shareContentBean.setShareContent((String) dataMap.get("shareContentDescribe"));
                        }
                        if (dataMap.containsKey("shareContentImageUrl") && null != dataMap.get("shareContentImageUrl")) {
                            shareContentBean.setShareImageUrl((String) dataMap.get("shareContentImageUrl"));
                        }
                        if (dataMap.containsKey("shareContentUrl") && null != dataMap.get("shareContentUrl")) {
                            shareContentBean.setShareUrl((String) dataMap.get("shareContentUrl"));
                        }
                        // Deal types are integers that later steps branch on. For title and image,
                        // 0 means use the default; content types 0, 1 and 2 are read in
                        // dealShareContent, and URL types 0 to 3 in dealTypeofShareUrl.
                        if (dataMap.containsKey("shareTitleDealType") && null != dataMap.get("shareTitleDealType")) {
                            shareContentBean.setShareTitleDealType((Integer) dataMap.get("shareTitleDealType"));
                        }
                        if (dataMap.containsKey("shareContentDealType") && null != dataMap.get("shareContentDealType")) {
                            shareContentBean.setShareContentDealType((Integer) dataMap.get("shareContentDealType"));
                        }
                        if (dataMap.containsKey("shareUrlDealType") && null != dataMap.get("shareUrlDealType")) {
                            shareContentBean.setShareUrlDealType((Integer) dataMap.get("shareUrlDealType"));
                        }
                        if (dataMap.containsKey("shareImageUrlDealType") && null != dataMap.get("shareImageUrlDealType")) {
                            shareContentBean.setShareImageUrlDealType((Integer) dataMap.get("shareImageUrlDealType"));
                        }
                        if (dataMap.containsKey("shareOperatorUrl") && null != dataMap.get("shareOperatorUrl")) {
                            shareOperatorBean.setShareOperatorUrl((String) dataMap.get("shareOperatorUrl"));
                        }
                        if (dataMap.containsKey("shareOperatorParams") && null != dataMap.get("shareOperatorParams")) {
                            // Operator params are kept as a raw Object; dealShareChannel decides
                            // at share time whether they are a String, Map or List.
                            shareOperatorBean.setShareOperatorParams(dataMap.get("shareOperatorParams"));
                        }
                        if (dataMap.containsKey("shareOtherOperatorUrl") && null != dataMap.get("shareOtherOperatorUrl")) {
                            shareOperatorBean.setShareOtherOperatorUrl((String) dataMap.get("shareOtherOperatorUrl"));
                        }
                        if (dataMap.containsKey("shareOtherOperatorParams") && null != dataMap.get("shareOtherOperatorParams")) {
                            shareOperatorBean.setShareOtherOperatorParams(dataMap.get("shareOtherOperatorParams"));
                        }
                        //分享埋点路由地址
                        if (dataMap.containsKey("shareOperatorLoggerUrl") && null != dataMap.get("shareOperatorLoggerUrl")) {
                            shareOperatorBean.setShareOperatorLoggerUrl((String) dataMap.get("shareOperatorLoggerUrl"));
                        }
                        if (dataMap.containsKey("shareOperatorLoggerParams") && null != dataMap.get("shareOperatorLoggerParams")) {
                            shareOperatorBean.setShareOperatorLoggerParams(dataMap.get("shareOperatorLoggerParams"));
                        }
                        //把返回的数据分出两行
                        if (dataMap.containsKey("uiPositionType") && null != dataMap.get("uiPositionType")) {
                            // uiPositionType 1 places the button in the first row; any other
                            // value, or none, puts it in the second.
                            int positionType = (int) dataMap.get("uiPositionType");
                            if (positionType == 1) {
                                shareShowUIListFirst.add(shareBean);
                            } else {
                                shareShowUIList.add(shareBean);
                            }
                        } else {
                            shareShowUIList.add(shareBean);
                        }
                        // Maps are keyed by channel, so a repeated channel overwrites the earlier
                        // content and operator beans while both buttons still appear in the row
                        // lists.
                        shareContentMap.put(shareChannel, shareContentBean);
                        shareOperatorMap.put(shareChannel, shareOperatorBean);
                    }
                } else {
                    ToonLog.log_e("commonPanel", "分享渠道为空");
                }
            }
        }
    }

    public void showSharePopu() {
        // A showing popup is left as is; otherwise a fresh view is built each time from the
        // current row lists.
        if (null == sharePopupWindow || !sharePopupWindow.isShowing()) {
            sharePopupWindow = new TNBShowShareView(mActivity.get());
            sharePopupWindow.builder(mActivity.get(), shareShowUIListFirst, shareShowUIList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //显示加载框
                    showLoadingDialog(false);
                    sharePopupWindow.dismiss();
                    // The item comes from the adapter of the row that was tapped, so position is
                    // relative to that row.
                    ShareShowUIBean bean = (ShareShowUIBean) parent.getAdapter().getItem(position);
                    if (bean != null) {
                        // The logger route below fires before the install check, so a tap on a
                        // missing app is still logged. After that, order matters: shareEncryptUrl
                        // is cleared so a rewritten URL from an earlier click cannot leak in, and
                        // configValue is refetched because the URL and content steps read it.
                        // Logging runs next, then the URL step, which ends in dealShareChannel.
                        String shareType = bean.getShareType();
                        //点击分享渠道，添加埋点信息
                        if (null != shareOperatorMap && !shareOperatorMap.isEmpty()) {
                            ShareOperatorBean operatorBean = shareOperatorMap.get(shareType);
                            if (null != operatorBean && !TextUtils.isEmpty(operatorBean.getShareOperatorLoggerUrl())) {
                                //分享大类埋点
                                Object object = operatorBean.getShareOperatorLoggerParams();
                                Map<String, Object> params = new HashMap<>();
                                if (null != object && object instanceof Map) {
                                    // The host's own params Map is used directly and gets a
                                    // channel entry put into it, so the same map holds the latest
                                    // tapped channel after each click.
                                    params = (Map) object;
                                }
                                params.put("channel", shareType);
                                AndroidRouter.open(operatorBean.getShareOperatorLoggerUrl(), params).call();
                            }
                        }
                        //检测是否安装
                        if (isInstallApp(shareType)) {
                            //重置加密后的分享地址
                            shareEncryptUrl = "";
                            //获取默认配置信息
                            getConfigValue();
                            //埋点
                            dealSensorAndDataLogger(shareType);
                            //处理分享渠道url
                            dealTypeofShareUrl(shareType);
                        }
                    }
                }
            });
            sharePopupWindow.show();
        }
    }

    /**
     * 客户端获取默认各种默认图片信息
     */
    private void getConfigValue() {
        // Fetches three keys: the default share image, the default link image for collections and
        // the short-link domain. If the result is null, every reader falls back to ToonConfigs and
        // then to local defaults.
        List<String> list = new ArrayList<>();
        list.add("share_default_img");
        list.add("share_default_link_img");
        list.add("short_link_domain_name");
        configValue = new ShareModuleRouter().getControlConfigValue(list);
    }

    /**
     * 处理分享url
     *
     * @param shareChannel
     */
    private void dealTypeofShareUrl(String shareChannel) {
        // A channel with no content bean is logged and goes no further.
        ShareContentDealBean contentBean = shareContentMap.get(shareChannel);
        if (null == contentBean) {
            ToonLog.log_e("commonPanel", shareChannel + mActivity.get().getString(R.string.share_content_empty));
        } else {
            /**
             * url处理方式
             * 0，不处理，直接分享
             * 1，url中code参数转密文后再取短链
             * 2，取短链
             * 3，url中code参数转密文
             */
            if (contentBean.getShareUrlDealType() == 1) {
                //1，明文转密文
                switch (shareSource) {
                    case 1:
                    case 2:
                        // Extracts the code value by splitting on '&' and taking the text after
                        // the first '=' of the first segment starting with 'code'. Example:
                        // 'p?id=7&code=abc&x=1' splits into 'p?id=7', 'code=abc' and 'x=1', giving
                        // 'abc'. A code that is the first query parameter sits in the segment
                        // starting with the path, so it is not found and the plain URL is shared.
                        if (!TextUtils.isEmpty(contentBean.getShareUrl()) && contentBean.getShareUrl().contains("code")) {
                            String encryptUrl = "";
                            String[] getEncryptCode = contentBean.getShareUrl().split("&");
                            for (String param : getEncryptCode) {
                                if (param.startsWith("code")) {
                                    //url参数中获取加密字串
                                    encryptUrl = param.split("=")[1];
                                    break;
                                }
                            }
                            // Type 1 hands off to generateAnonCypherText, which also shortens the
                            // result; the share continues from its callback.
                            if (!TextUtils.isEmpty(encryptUrl)) {
                                //首先请求加密接口，替换加密字串
                                generateAnonCypherText(encryptUrl, contentBean.getShareUrl(), shareChannel);
                            } else {
                                //没有加密字串，跳过，继续分享
                                dealShareChannel(shareChannel);
                            }
                        } else {
                            //链接为空或者链接中没有code参数，继续分享
                            dealShareChannel(shareChannel);
                        }

                        break;
                    // For type 1, sources 3 to 7 share the URL as given.
                    case 3:
                    case 4:
                        dealShareChannel(shareChannel);
                        break;
                    case 5:
                    case 6:
                    case 7:
                        dealShareChannel(shareChannel);
                        break;
                }
            } else if (contentBean.getShareUrlDealType() == 2) {
                //2，取短链
                if (TextUtils.isEmpty(contentBean.getShareUrl())) {
                    // Nothing to shorten, so share straight away.
                    dealShareChannel(shareChannel);
                } else {
                    // getShareShortLink returns its result directly, so it runs on ThreadPool and
                    // the share resumes on the UI thread. If the short link comes back empty,
                    // shareEncryptUrl stays cleared and dealShareContent uses the original URL.
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            String domainType = ToonMetaData.TOON_DOMAIN;
                            // The domain value 'p100.' is trimmed to 'p100' before getHttpValue
                            // inserts it into the fallback host; other values are inserted
                            // unchanged.
                            if (TextUtils.equals(domainType, "p100.")) {
                                domainType = "p100";
                            }
                            String httpStr = getHttpValue(domainType);
                            String shortUrl = new ShareModel().getShareShortLink(httpStr + "short/create", contentBean.getShareUrl());
                            //获取短链成功，拼接分享内容
                            if (!TextUtils.isEmpty(shortUrl)) {
                                // The request goes to the short-link base plus 'short/create', and
                                // the returned path is appended to the same base, e.g. base B and
                                // result 'xY' give B + 'xY'.
                                shareEncryptUrl = httpStr + shortUrl;
                            }
                            mActivity.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dealShareChannel(shareChannel);
                                }
                            });
                        }
                    });

                }
            } else if (contentBean.getShareUrlDealType() == 3) {
                //3，明文转密文
                switch (shareSource) {
                    case 1:
                    case 2:
                        if (!TextUtils.isEmpty(contentBean.getShareUrl()) && contentBean.getShareUrl().contains("code")) {
                            String encryptUrl = "";
                            String[] getEncryptCode = contentBean.getShareUrl().split("&");
                            for (String param : getEncryptCode) {
                                if (param.startsWith("code")) {
                                    //url参数中获取加密字串
                                    encryptUrl = param.split("=")[1];
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(encryptUrl)) {
                                //首先请求加密接口，替换加密字串
                                final String finalEncryptUrl = encryptUrl;
                                // Type 3 replaces the code value with cipher text but does not
                                // shorten it. The request runs on the io scheduler and results
                                // come back on the main thread.
                                Observable<String> cypherObser = new ShareModel().generateAnonCypherText(finalEncryptUrl);
                                cypherObser
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<String>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A failed cipher request still shares, using the
                                                // plain URL.
                                                dealShareChannel(shareChannel);
                                            }

                                            @Override
                                            public void onNext(String str) {
                                                // String.replace swaps every occurrence of the plain
                                                // code in the URL, not only the one in the code
                                                // parameter.
                                                shareEncryptUrl = contentBean.getShareUrl().replace(finalEncryptUrl, str);
                                                dealShareChannel(shareChannel);
                                            }
                                        });

                            } else {
                                //没有加密字串，跳过，继续分享
                                dealShareChannel(shareChannel);
                            }
                        } else {
                            //链接为空或者链接中没有code参数，继续分享
                            dealShareChannel(shareChannel);
                        }
                        break;
                }
            } else {
                //0 原处理，正常流程
                dealShareChannel(shareChannel);
            }
        }
    }

    /**
     * 根据code生成加密字串
     *
     * @param encryptUrl 加密前url中的加密串
     * @param shareUrl   分享内容中的url
     * @param shareChannel
     */
    private void generateAnonCypherText(String encryptUrl, String shareUrl, String shareChannel) {
        ShareModel shareModel = new ShareModel();
        // Two chained steps. On success, the URL with the code replaced is stored in
        // shareEncryptUrl and then shortened on ThreadPool, and a non-empty short URL replaces it.
        // The share still goes ahead if a step fails: with the plain URL if the cipher fails, or
        // with the long cipher URL if shortening returns nothing.
        shareModel.generateAnonCypherText(encryptUrl, new ToonModelListener<String>() {
            @Override
            public void onSuccess(MetaBean meta, String data) {
                // Written before the background task starts, so the shortening request sends the
                // cipher URL.
                shareEncryptUrl = shareUrl.replace(encryptUrl, data);
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        String domainType = ToonMetaData.TOON_DOMAIN;
                        if (TextUtils.equals(domainType, "p100.")) {
                            domainType = "p100";
                        }
                        String httpStr = getHttpValue(domainType);
                        String shortLinkUrl = new ShareModel().getShareShortLink(httpStr + "short/create", shareEncryptUrl);
                        //获取短链成功，拼接分享内容
                        if (!TextUtils.isEmpty(shortLinkUrl)) {
                            shareEncryptUrl = httpStr + shortLinkUrl;
                        }
                        // Returns to the UI thread because dealShareChannel builds intents, toasts
                        // and ShareActions against the activity.
                        mActivity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dealShareChannel(shareChannel);
                            }
                        });

                    }
                });
            }

            @Override
            public void onFail(int code) {
                //请求失败，不阻塞流程，继续执行原逻辑
                dealShareChannel(shareChannel);
            }
        });
    }

    private String getShortLinkStr(String encryptUrl) {
        String domainType = ToonMetaData.TOON_DOMAIN;
        if (TextUtils.equals(domainType, "p100.")) {
            domainType = "t200.";
        }
        String httpStr = getHttpValue(domainType);
        return new ShareModel().getShareShortLink(httpStr + "short/create", encryptUrl);
    }


    private void dealShareChannel(String shareChannel) {
        // Built-in channels map to SHARE_MEDIA targets; shareCollect passes null because
        // showShareContent routes it by name. For built-in cases, showShareContent closes the
        // loading dialog.
        switch (shareChannel) {
            case "shareWeChatCircle":
                //微信朋友圈
                showShareContent("shareWeChatCircle", SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case "shareWeChat":
                //微信好友
                showShareContent("shareWeChat", SHARE_MEDIA.WEIXIN);
                break;
            case "shareWeiBo":
                //微博
                showShareContent("shareWeiBo", SHARE_MEDIA.SINA);
                break;
            case "shareQQ":
                //QQ好友
                showShareContent("shareQQ", SHARE_MEDIA.QQ);
                break;
            case "shareQQSpace":
                //QQ空间
                showShareContent("shareQQSpace", SHARE_MEDIA.QZONE);
                break;
            case "shareMessage":
                //短信
                showShareContent("shareMessage", SHARE_MEDIA.SMS);
                break;
            case "shareCollect":
                //收藏夹
                showShareContent("shareCollect", null);
                break;
            default:
                // Any other channel opens its operator router URL, and the runtime type of the
                // params selects the open overload; an unrecognised type opens nothing. Without an
                // operator bean, only the dialog is dismissed.
                if (shareOperatorMap.containsKey(shareChannel) && null != shareOperatorMap.get(shareChannel)) {
                    ShareOperatorBean bean = shareOperatorMap.get(shareChannel);
                    Object object = bean.getShareOperatorParams();
                    if (null == object) {
                        AndroidRouter.open(bean.getShareOperatorUrl()).call();
                    } else {
                        if (object instanceof String) {
                            AndroidRouter.open(bean.getShareOperatorUrl(), (String) object).call();
                        } else if (object instanceof Map) {
                            // When the Map carries a ShareContentBean under 'shareContent' with
                            // empty content, its URL is copied in as the content; this changes the
                            // host's bean in place.
                            if (((Map) object).get("shareContent") instanceof ShareContentBean) {
                                ShareContentBean bean1 = (ShareContentBean) ((Map) object).get("shareContent");
                                if (null != bean1 && TextUtils.isEmpty(bean1.getShareContent())) {
                                    bean1.setShareContent(bean1.getShareUrl());
                                }
                            }
                            AndroidRouter.open(bean.getShareOperatorUrl(), (Map) object).call();
                        } else if (object instanceof List) {
                            AndroidRouter.open(bean.getShareOperatorUrl(), (List) object).call();
                        }
                    }
                }
                dismissLoadingDialog();
                break;
        }
    }

    //微信，微信朋友圈，微博，qq好友，qq空间
    private void dealShareContent(String shareChannel) {
        // Only fills the share fields; nothing is sent here. Missing content leaves every field at
        // its previous value.
        if (null == shareContentMap.get(shareChannel)) {
            ToonLog.log_e("commonPanel", shareChannel + mActivity.get().getString(R.string.share_content_empty));
        } else {
            //服务器默认图片
            String shareDefaultImageUrl = null;
            if (null != configValue) {
                shareDefaultImageUrl = configValue.get("share_default_img");
            }
            // Default image: the configValue entry, then the ToonConfigs key, then the local
            // fallback, each used only if the one before is blank.
            shareDefaultImageUrl = getValueFromJsonOrLocal(shareDefaultImageUrl, "share_default_image_url", "http://img.example/share_default.png");
            ShareContentDealBean contentBean = shareContentMap.get(shareChannel);
            //图片处理（网络图片，本地图片，资源图片）
            String shareImageUrl = contentBean.getShareImageUrl();
            // For an empty image URL, the default image is used only with image deal type 0; any
            // other type leaves umImage untouched.
            if (TextUtils.isEmpty(shareImageUrl)) {
                //如果图片地址为空，并且类型为默认了才使用默认图片，否则不分享图片
                if (contentBean.getShareImageUrlDealType() == 0) {
                    //图片为空的时候使用
                    umImage = new UMImage(mActivity.get(), shareDefaultImageUrl);
                }
            } else {
                //网络或者本地图片处理
                if (shareImageUrl.contains("http")) {
                    // Any string containing 'http' is treated as a network image and also stored
                    // in the shareImageUrl field for collections. Otherwise it is tried as a file
                    // path, then as an all-digit resource id (e.g. '12345' becomes Integer 12345),
                    // and anything else falls back to the default image.
                    this.shareImageUrl = shareImageUrl;
                    umImage = new UMImage(mActivity.get(), shareImageUrl);
                } else {
                    // File and resource images do not update the shareImageUrl field, so a later
                    // collection keeps the value from before.
                    File file = new File(shareImageUrl);
                    if (file.exists()) {
                        umImage = new UMImage(mActivity.get(), file);
                    } else {
                        if (StringsUtils.isFullNumber(shareImageUrl)) {
                            umImage = new UMImage(mActivity.get(), Integer.valueOf(shareImageUrl));
                        } else {
                            this.shareImageUrl = shareDefaultImageUrl;
                            umImage = new UMImage(mActivity.get(), shareDefaultImageUrl);
                        }
                    }
                }
            }
            // 分享Url处理
            if (!TextUtils.isEmpty(contentBean.getShareUrl()) && !TextUtils.isEmpty(contentBean.getShareUrl().trim())) {
                // A URL rewritten by dealTypeofShareUrl takes precedence over the host URL. A
                // blank host URL (whitespace counts as blank) with deal type 0 gets the default
                // address chain, and other types leave shareUrl as it was.
                if (!TextUtils.isEmpty(shareEncryptUrl)) {
                    shareUrl = shareEncryptUrl;
                } else {
                    shareUrl = contentBean.getShareUrl();
                }
            } else {
                //如果URL为空并且类型为默认了才使用默认url
                if (contentBean.getShareUrlDealType() == 0) {
                    //链接为空的时候使用
                    shareUrl = IPGroupMgr.getInstance().getIPByDomain("share_default_address");
                    shareUrl = getValueFromJsonOrLocal(shareUrl, "share_default_address_url", "http://share.example");
                }
            }
            //分享内容处理 0,取默认值(一般是取url) 1 无 2 表示本身内容 + url拼接
            if (!TextUtils.isEmpty(contentBean.getShareContent()) && !TextUtils.isEmpty(contentBean.getShareContent().trim())) {
                // With non-blank content, type 1 gives a single space, type 2 appends shareUrl
                // with no separator ('Join us' plus 'u' gives 'Join usu'), and any other type uses
                // the content as is. With blank content, type 0 uses shareUrl, 1 a space and 2 the
                // append; other types keep the previous text.
                if (contentBean.getShareContentDealType() == 1) {
                    shareText = " ";
                } else if (contentBean.getShareContentDealType() == 2) {
                    shareText = contentBean.getShareContent() + shareUrl;
                } else {
                    shareText = contentBean.getShareContent();
                }
            } else {
                //shareText为空时按类型设置分享内容
                if (contentBean.getShareContentDealType() == 0) {
                    //使用默认值，目前使用的是url
                    shareText = shareUrl;
                } else if (contentBean.getShareContentDealType() == 1) {
                    shareText = " ";
                } else if (contentBean.getShareContentDealType() == 2) {
                    shareText = contentBean.getShareContent() + shareUrl;
                }
            }
            //分享标题处理
            if (!TextUtils.isEmpty(contentBean.getShareTitle()) && !TextUtils.isEmpty(contentBean.getShareTitle().trim())) {
                shareTitle = contentBean.getShareTitle();
            } else {
                //如果shareTitle为空并且类型为默认了才设置默认标题
                if (contentBean.getShareTitleDealType() == 0) {
                    // A blank title with deal type 0 takes share_default_title from ToonConfigs
                    // and, if that is blank too, the literal 'toon'; other types keep the previous
                    // title.
                    shareTitle = ToonConfigs.getInstance().getString("share_default_title", "");
                    shareTitle = (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareTitle.trim())) ? "toon" : shareTitle;
                }
            }
        }
    }

    private void showShareContent(String shareChannel, SHARE_MEDIA shareMedia) {
        // Must run first, because every branch below reads the fields it fills.
        dealShareContent(shareChannel);
        //短信分享
        if (shareMedia == SHARE_MEDIA.SMS) {
            // SMS opens the system composer through an ACTION_SENDTO 'smsto:' intent with the text
            // as sms_body, so no recipient is filled in.
            Uri smsToUri = Uri.parse("smsto:");
            Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            mIntent.putExtra("sms_body", shareText);
            mActivity.get().startActivity(mIntent);
            sharePopupWindow.dismiss();
            dismissLoadingDialog();
        } else if (TextUtils.equals(shareChannel, "shareCollect")) {
            //如果是收藏夹，走自己的收藏逻辑
            shareToCollections(shareTitle, shareText, shareImageUrl, shareUrl);
            // The collection request finishes asynchronously; the loading dialog closes right
            // after it is issued, not when it completes.
            dismissLoadingDialog();
        } else {
            if (shareMedia == SHARE_MEDIA.SINA) {
                //新浪微博分享
                new ShareAction(mActivity.get()).setPlatform(shareMedia)
                        .withMedia(umImage)
                        .withText(shareText)
                        .setCallback(mShareListener).share();
                // The dialog closes once share() is called; the outcome reaches mShareListener,
                // not this method.
                dismissLoadingDialog();
            } else {
                //其它分享方式
                //创建一个UMWeb
                UMWeb umWeb = new UMWeb(shareUrl);
                // Platforms other than SINA get a web card with shareUrl as the link, plus title,
                // description and thumbnail. The SINA branch above sends only image and text, so
                // shareUrl reaches it only inside shareText (content types 0 or 2).
                umWeb.setTitle(shareTitle);
                umWeb.setDescription(shareText);
                umWeb.setThumb(umImage);
                new ShareAction(mActivity.get()).setPlatform(shareMedia)
                        .withMedia(umWeb)
                        .setCallback(mShareListener).share();
                dismissLoadingDialog();
            }
        }
    }

    /**
     * 直接分享到第一个渠道
     */
    public void singleMediaShare() {
        // Shares without the popup, using the first key the HashMap iterates, which is not
        // necessarily the host's first entry. It skips logging, the configValue refresh, the
        // shareEncryptUrl reset and URL rewriting, so those values stay as the last popup click
        // left them (null if none). No loading dialog is shown.
        if (null != shareContentMap && !shareContentMap.isEmpty()) {
            String dealChannel = "";
            for (String str : shareContentMap.keySet()) {
                dealChannel = str;
                break;
            }
            ShareContentDealBean contentBean = shareContentMap.get(dealChannel);
            if (null != contentBean) {
                //检测是否安装
                if (isInstallApp(dealChannel)) {
                    dealShareChannel(dealChannel);
                }
            }
        }
    }

    /**
     * 获取短链域名，配置为空则取默认值
     *
     * @param domainType
     * @return
     */
    private String getHttpValue(String domainType) {
        // Short-link base: the configValue entry, then ToonConfigs, then an http host built around
        // domainType; whitespace-only values count as empty. Callers append 'short/create' for the
        // request and the returned path for the final URL.
        String httpStr = null;
        if (null != configValue) {
            httpStr = configValue.get("short_link_domain_name");
        }
        if (TextUtils.isEmpty(httpStr) || TextUtils.isEmpty(httpStr.trim())) {
            httpStr = ToonConfigs.getInstance().getString("short_link_domain_name", "");
            if (TextUtils.isEmpty(httpStr) || TextUtils.isEmpty(httpStr.trim())) {
                httpStr = "http://" + domainType + "t.shortlink.example/";
            }
        }
        return httpStr;
    }

    /**
     * 获取从配置文件获取信息，没有则取本地默认值
     *
     * @param jsonStr
     * @return
     */
    private String getValueFromJsonOrLocal(String jsonStr, String key, String str) {
        // Three-level fallback shared by the URL, image and icon defaults: the given value unless
        // blank, else the ToonConfigs value for key, else the literal str. Example: '  ' fails the
        // trim check, so the config value is used, and if that is '' too, str is returned.
        if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(jsonStr.trim())) {
            jsonStr = ToonConfigs.getInstance().getString(key, "");
            if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(jsonStr.trim())) {
                jsonStr = str;
            }
        }
        return jsonStr;
    }

    private boolean isInstallApp(String shareType) {
        // Only the five SDK-backed channels are checked; SMS, collection and router channels
        // always pass. shareQQSpace checks the QQ app, so its toast is the QQ one.
        switch (shareType) {
            //微信朋友圈
            case "shareWeChatCircle":
                if (!isInstall(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    showUninstallToast(SHARE_MEDIA.WEIXIN_CIRCLE);
                    return false;
                }
                break;
            //微信好友
            case "shareWeChat":
                if (!isInstall(SHARE_MEDIA.WEIXIN)) {
                    showUninstallToast(SHARE_MEDIA.WEIXIN);
                    return false;
                }
                break;
            //微博
            case "shareWeiBo":
                if (!isInstall(SHARE_MEDIA.SINA)) {
                    showUninstallToast(SHARE_MEDIA.SINA);
                    return false;
                }
                break;
            //QQ好友
            case "shareQQ":
                if (!isInstall(SHARE_MEDIA.QQ)) {
                    showUninstallToast(SHARE_MEDIA.QQ);
                    return false;
                }
                break;
            //QQ空间
            case "shareQQSpace":
                if (!isInstall(SHARE_MEDIA.QQ)) {
                    showUninstallToast(SHARE_MEDIA.QQ);
                    return false;
                }
                break;
        }
        return true;
    }

    private boolean isInstall(SHARE_MEDIA shareMedia) {
        // Asks the Umeng SDK whether the client app for the platform is installed on the device.
        UMShareAPI mShareAPI = UMShareAPI.get(mActivity.get());
        return mShareAPI.isInstall(mActivity.get(), shareMedia);
    }

    /**
     * 展示未安装应用
     *
     * @param type
     */
    private void showUninstallToast(SHARE_MEDIA type) {
        // Closes the click's loading dialog first, since a false result from isInstallApp ends the
        // click with no share step left to close it.
        dismissLoadingDialog();
        if (type == SHARE_MEDIA.WEIXIN || type == SHARE_MEDIA.WEIXIN_CIRCLE) {
            ToastUtil.showTextViewPrompt(mActivity.get().getString(R.string.contact_not_install_wechat));
        } else if (type == SHARE_MEDIA.QQ) {
            ToastUtil.showTextViewPrompt(mActivity.get().getString(R.string.contact_not_install_qq));
        } else if (type == SHARE_MEDIA.QZONE) {
            ToastUtil.showTextViewPrompt(mActivity.get().getString(R.string.contact_not_install_qq_zone));
        }
        if (type == SHARE_MEDIA.SINA) {
            ToastUtil.showTextViewPrompt(mActivity.get().getString(R.string.contact_not_install_weibo));
        }
    }

    /**
     * 产生埋点信息
     */
    private void dealSensorAndDataLogger(String shareType) {
        // Each listed channel gets a fixed fi code and a label, and the five SDK channels also
        // build a JSON object for the MyQRCodeShare event. Unlisted channels send an empty fi and
        // no such event.
        JSONObject jsonObject = null;
        String fi = "";
        String share_type = "";
        try {
            //fi
            if (TextUtils.equals(shareType, "shareToon")) {
                fi = "YFX0001";
                share_type = mActivity.get().getString(R.string.share_friends);
            } else if (TextUtils.equals(shareType, "shareToonCircle")) {
                fi = "YFX0002";
                share_type = mActivity.get().getString(R.string.share_tends);
            } else if (TextUtils.equals(shareType, "shareWeChat")) {
                fi = "YFX0003";
                share_type = mActivity.get().getString(R.string.share_wx_friends);
                jsonObject = new JSONObject();
                jsonObject.put("share_type", mActivity.get().getString(R.string.share_wx_friends));
            } else if (TextUtils.equals(shareType, "shareWeChatCircle")) {
                fi = "YFX0004";
                share_type = mActivity.get().getString(R.string.share_wx_circle);
                jsonObject = new JSONObject();
                jsonObject.put("share_type", mActivity.get().getString(R.string.share_wx_circle));
            } else if (TextUtils.equals(shareType, "shareWeiBo")) {
                fi = "YFX0006";
                share_type = mActivity.get().getString(R.string.share_wb);
                jsonObject = new JSONObject();
                jsonObject.put("share_type", mActivity.get().getString(R.string.share_wb));
            } else if (TextUtils.equals(shareType, "shareQQ")) {
                fi = "YFX0005";
                share_type = mActivity.get().getString(R.string.share_qq_friends);
                jsonObject = new JSONObject();
                jsonObject.put("share_type", mActivity.get().getString(R.string.share_qq_friends));
            } else if (TextUtils.equals(shareType, "shareQQSpace")) {
                fi = "YFX0007";
                share_type = mActivity.get().getString(R.string.share_qq_space);
                jsonObject = new JSONObject();
                jsonObject.put("share_type", mActivity.get().getString(R.string.share_qq_space));
            } else if (TextUtils.equals(shareType, "shareMessage")) {
                fi = "YFX0008";
                share_type = mActivity.get().getString(R.string.share_message);
            }
            String from = "";
            // shareSource values 1 to 6 select a label; any other value leaves from empty.
            switch (shareSource) {
                case 1:
                    from = mActivity.get().getString(R.string.share_card);
                    break;
                case 2:
                    from = mActivity.get().getString(R.string.share_card_code);
                    break;
                case 3:
                    from = mActivity.get().getString(R.string.share_group);
                    break;
                case 4:
                    from = mActivity.get().getString(R.string.share_group_code);
                    break;
                case 5:
                    from = mActivity.get().getString(R.string.share_tends);
                    break;
                case 6:
                    from = mActivity.get().getString(R.string.share_h5);
                    break;

            }
            // Filled by String.format; for example, from 'X' and shareId '9' give {'moduleId':
            // '14','from':'X','dataId':'9'}.
            String bd = "{'moduleId': '14','from':'%s','dataId':'%s'}";
            String dataId = "";
            if (!TextUtils.isEmpty(shareId)) {
                dataId = shareId;
            }
            bd = String.format(bd, from, dataId);
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "4", fi, "14", bd, "4");
            //神策埋点数据记录
            sendTrendsShareSensorsData(dataId, share_type);
            if (null != jsonObject) {
                SensorsDataUtils.track("MyQRCodeShare", jsonObject);
            }
        } catch (JSONException e) {
            // Only JSONObject.put throws here; if it does, the remaining logging for this click is
            // skipped, but the caller still goes on to share.
            e.printStackTrace();
        }
    }


    /**
     * 动态分享的神策埋点
     *
     * @param rss_id
     * @param share_type
     */
    private void sendTrendsShareSensorsData(String rss_id, String share_type) {
        // Only shareSource 5 sends the MDynamicShare event, with the item id and channel label.
        if (shareSource == 5) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("rss_id", rss_id);
                jsonObject.put("share_type", share_type);
                SensorsDataUtils.track("MDynamicShare", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 收藏操作
     *
     * @param title
     * @param content
     * @param icon
     * @param link
     */
    private void shareToCollections(final String title, String content, String icon, String link) {
        //封装成collections的bean
        TNPUserCollectionsLink tcl = new TNPUserCollectionsLink();
        // Builds the link bean that is serialised to JSON as the collection content. A blank icon
        // falls back through configValue, ToonConfigs and a local default.
        tcl.setLink(link);
        tcl.setLinkDescription(content);
        //配置文件没有，则使用本地备用地址
        if (TextUtils.isEmpty(icon) || TextUtils.isEmpty(icon.trim())) {
            if (null != configValue) {
                icon = configValue.get("share_default_link_img");
            }
            icon = getValueFromJsonOrLocal(icon, "share_default_link_image_url", "http://files.example/default_link.jpg");
        }
        tcl.setLinkIcon(icon);
        tcl.setLinkTitle(title);
        String linkContent = JsonConversionUtil.toJson(tcl);
        // objectId is the MD5 of the link, so collecting the same link again yields the same id.
        String objectId = EncryptUtil.getMD5String(link);
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        // Attaches the collection to the feed id of the first card from getAllMyCards(true), or an
        // empty id when there are none.
        List<TNPFeed> feedList = new ShareModuleRouter().getAllMyCards(true);
        String feedId = "";
        if (feedList != null && !feedList.isEmpty()) {
            feedId = feedList.get(0).getFeedId();
        }
        // Runs on io and reports on the main thread. Success shows a toast, and an RxError shows
        // its mapped message when one exists; other errors show nothing.
        new ShareModuleRouter().addMyCollection(userId, objectId, "4", linkContent, title, "", feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (!TextUtils.isEmpty(new ShareModuleRouter().getErrorMessage(rxError.errorCode))) {
                                ToastUtil.showTextViewPrompt(mActivity.get(), new ShareModuleRouter().getErrorMessage(rxError.errorCode));
                            }
                            //隐藏PopupWindow
                            sharePopupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onNext(String data) {
                        ToastUtil.showOkToast(mActivity.get().getResources().getString(R.string.share_success_collect));
                        //隐藏PopupWindow
                        sharePopupWindow.dismiss();
                    }
                });
    }

    /**
     * 打开加载窗口
     */
    private void showLoadingDialog(boolean isCancelable) {
        // Reuses one dialog per panel; a showing one is dismissed and shown again with the new
        // cancelable flag.
        cancelAble = isCancelable;
        if (issLoadingDialog == null) {
            issLoadingDialog = new IssLoadingDialog(mActivity.get());
        } else if (issLoadingDialog.isShowing()) {
            issLoadingDialog.dismiss();
        }
        issLoadingDialog.setCancelable(cancelAble);
        issLoadingDialog.show(null);
    }

    /**
     * 关闭加载窗口
     */
    private void dismissLoadingDialog() {
        // Resets the flag to its default and does nothing else when no dialog exists or none is
        // showing, so callers may invoke it more than once.
        cancelAble = true;
        if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
            issLoadingDialog.dismiss();
        }
    }
}
