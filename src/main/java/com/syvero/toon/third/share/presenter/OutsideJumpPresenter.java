/*
 * Turns text shared into the app by another app into a share prompt. getIntentInfo lets only a
 * single text/plain ACTION_SEND through. dealTextMessage pulls a URL out of the text and takes the
 * first card's feed id. requestHTML then downloads that page on an IO thread, builds a description
 * from its paragraph text and an icon from its first jpg/png URL, and asks the view to show a
 * choice dialog. The shareTo* methods send the chosen target through ShareModuleRouter and close
 * the view, while one CompositeSubscription holds the Rx work until onDestroyPresenter cancels and
 * drops it.
 */
package com.syvero.toon.third.share.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.share.R;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.share.bean.ShareToonFriendsBean;
import com.syvero.toon.third.share.bean.TNPUserCollectionsLink;
import com.syvero.toon.third.share.contract.OutsideJumpContract;
import com.syvero.toon.third.share.router.ShareModuleRouter;
import com.syvero.toon.common.utils.EncryptUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OutsideJumpPresenter implements OutsideJumpContract.Presenter {
    /**
     * Non-greedy, so each <p ...>…</p> pair is matched on its own; without DOTALL, a paragraph
     * that spans lines is not matched.
     */
    private static final String CHINA_REG = "<p.*?>(.*?)</p>";
    private static final String IMGSRC_REG = "(http://|https://)(?!(\\.jpg|\\.png)).+?(\\.jpg|\\.png)";
    /**
     * Charset that getHTML uses to decode the downloaded bytes.
     */
    private static final String ECODING = "UTF-8";
    private OutsideJumpContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Resolved once in the constructor; onNext starts every share icon from this value.
     */
    private String defaultIcon;
    private String regular = "((H|h)[^ ]?(T|t)[^ ]?(T|t)[^ ]?(P|p)[^ ]?:[^ ]?/[^ ]?/[^ ]?|ftp://|(H|h)[^ ]?(T|t)[^ ]?(T|t)[^ ]?(P|p)[^ ]?(S|s)[^ ]?:[^ ]?/[^ ]?/[^ ]?|www)[^\u4e00-\u9fa5\\s]*?[^ ]*\\.(com|net|cn|me|tw|fr|htm|html)(.)*";
    //分享内容详细文字描述
    private String shareContent;
    //分享图标Url
    private String shareIcon;

    /**
     * Resolves defaultIcon eagerly, so the constructing thread makes the ShareModuleRouter and
     * ToonConfigs calls.
     */
    public OutsideJumpPresenter(OutsideJumpContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        defaultIcon = getDefaultIcon();
    }

    /**
     * Fallback order is the "share_default_link_img" control-config value, then the
     * "share_default_link_image_url" ToonConfigs entry, then a fixed URL, skipping blank or
     * whitespace-only values at each step. The second step also writes the defaultIcon field,
     * which the constructor then overwrites with the returned value.
     */
    private String getDefaultIcon() {
        String icon = null;
        List<String> list = new ArrayList<>();
        list.add("share_default_link_img");
        Map<String, String> configValue = new ShareModuleRouter().getControlConfigValue(list);
        if (configValue != null) {
            icon = configValue.get("share_default_link_img");
        }
        if (TextUtils.isEmpty(icon) || TextUtils.isEmpty(icon.trim())) {
            defaultIcon = ToonConfigs.getInstance().getString("share_default_link_image_url", "");
            if (!TextUtils.isEmpty(defaultIcon) && !TextUtils.isEmpty(defaultIcon.trim())) {
                icon = defaultIcon;
            } else {
                icon = "http://images.example/f/default_link_image.jpg";
            }
        }
        return icon;
    }

    /**
     * Only ACTION_SEND with type text/plain goes on. Images, other types, a null type and other
     * actions show the unsupported toast and close. ACTION_SEND_MULTIPLE with a type only toasts
     * the action and type and leaves the view open.
     */
    @Override
    public void getIntentInfo(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();


        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                dealTextMessage(intent);
            } else if (type.startsWith("image/")) {
                ToastUtil.showVerboseToast(mView.getContext().getString(R.string.not_supported));
                mView.closeSelf();
            } else {
                ToastUtil.showVerboseToast(mView.getContext().getString(R.string.not_supported));
                mView.closeSelf();
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            ToastUtil.showOkToast("ACTION_SEND_MULTIPLE " + type);
        } else {
            ToastUtil.showVerboseToast(mView.getContext().getString(R.string.not_supported));
            mView.closeSelf();
        }
    }

    @Override
    public void dealTextMessage(Intent intent) {
        final String link= intent.getStringExtra(Intent.EXTRA_TEXT);
        String finalLink;
        if (TextUtils.isEmpty(link)){
            ToastUtil.showVerboseToast(mView.getContext().getString(R.string.not_supported));
            mView.closeSelf();
        }
        else {
            String extra = intent.getStringExtra(Intent.EXTRA_SUBJECT);
            String title = extra == null?link:extra;
            Pattern p = Pattern.compile(regular);
            Matcher m = p.matcher(link);
            if (m.find()) {
                finalLink = m.group();
            } else {
                finalLink = link;
            }
            if (!TextUtils.isEmpty(finalLink)) {
                List<TNPFeed> feedList = new ShareModuleRouter().getAllMyCards(true);
                if (feedList != null && !(feedList.isEmpty())) {
                    requestHTML(finalLink,feedList.get(0).getFeedId(),title);
                } else {
                    ToastUtil.showVerboseToast(mView.getContext().getString(R.string.app_not_card));
                    mView.jumpToIndexPage();
                    mView.closeSelf();
                }
            } else {
                ToastUtil.showVerboseToast(mView.getContext().getString(R.string.share_unable_link));
                mView.closeSelf();
            }
        }
    }

    /**
     * Downloading and parsing run on Schedulers.io and the image list arrives on the main thread.
     * shareContent is assigned before onNext is emitted, so onNext reads the description for this
     * link.
     */
    private void requestHTML(final String finalLink, final String firstFeedId, final String title) {
        Subscription subscriptions = Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // getHTML returns "" for other schemes or on failure, which leaves content empty,
                // so finalLink is used as the description and the image list is empty, so the
                // default icon is kept.
                String html = getHTML(finalLink);
                String content = getHTMLContent(html);
                //分享内容（没有就使用外部分享的内容）
                String shareC = TextUtils.isEmpty(content) ? finalLink : content;
                shareContent = shareC;
                List<String> imgurls = getImageUrl(html);
                subscriber.onNext(imgurls);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<String> list) {
                        if (mView != null) {
                            //分享图标
                            shareIcon = defaultIcon;
                            if (list.size() > 0) {
                                String wapIcon = list.get(0);
                                if (wapIcon.contains("\""))
                                    wapIcon = wapIcon.substring(wapIcon.lastIndexOf("\"") + 1);
                                shareIcon = wapIcon;
                            }
                            mView.createSwitchDialog(shareContent, finalLink, shareIcon, title, firstFeedId);
                        }
                    }
                });
        // Registered so that onDestroyPresenter can cancel a download still in progress.
        mSubscription.add(subscriptions);
    }


    /**
     * Only toasts the stream URI's path, when one is present, then closes the view.
     */
    @Override
    public void dealPicMessage(Intent intent) {
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri != null)
            ToastUtil.showOkToast(uri.getPath());

        mView.closeSelf();
    }

    /**
     * Hands the link, icon, title and feed id to the trends page with an empty last argument, then
     * closes this view.
     */
    @Override
    public void shareToTrends(String finalLink,String shareIcon,String title,String firstFeedId) {
        new ShareModuleRouter().openShareToTrendsActivity_h5(mView.getSelfActivity(), finalLink,shareIcon,title,firstFeedId,"");
        mView.closeSelf();
    }

    /**
     * Builds a bean of share type "4". An empty title becomes a fixed default, and a title over 15
     * characters is cut to 15 plus "...", so a 20-character title ends up 18 long. The view's
     * context is cast to Activity, so it must be one.
     */
    @Override
    public void shareToFriends(String finalLink,String shareIcon,String title,String shareContent,String firstFeedId) {
        ShareToonFriendsBean contentBean = new ShareToonFriendsBean();
        contentBean.setFeedId(firstFeedId);
        contentBean.setShareUrl(finalLink);
        contentBean.setShareImageUrl(shareIcon);
        if (TextUtils.isEmpty(title)){
            title="网页分享";
        }else {
            if (title.length()>15)
                title=title.substring(0,15)+"...";
        }
        contentBean.setShareTitle(title);
        contentBean.setShareContent(shareContent);
        contentBean.setShareType("4");
        //直接启动发送给好友展示页
        new ShareModuleRouter().openChatShareChooseActivity((Activity) mView.getContext(), contentBean);
        mView.closeSelf();
    }

    /**
     * The collection id is the MD5 of the link, so the same URL always maps to the same id, and
     * the link, description, icon and title are stored as JSON content. The loading dialog is
     * dismissed in both onNext and onError, and both paths close the view.
     */
    @Override
    public void shareToCollections(String finalLink,String shareIcon,String title,String shareContent,String firstFeedId,String userId) {
        TNPUserCollectionsLink tcl = new TNPUserCollectionsLink();
        tcl.setLink(finalLink);
        tcl.setLinkDescription(shareContent);
        tcl.setLinkIcon(shareIcon);
        tcl.setLinkTitle(title);
        String linkContent = JsonConversionUtil.toJson(tcl);
        String objectId = EncryptUtil.getMD5String(finalLink);
        //分享到收藏
        mView.showLoadingDialog(true);
        Subscription subscriptions = new ShareModuleRouter().addMyCollection(userId, objectId, "4", linkContent, title, "", firstFeedId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError rnError = (RxError) e;
                            // A prompt appears only for an RxError whose code maps to a non-empty
                            // message; any other error closes the view without one.
                            if (!TextUtils.isEmpty(new ShareModuleRouter().getErrorMessage(rnError.errorCode))) {
                                ToastUtil.showTextViewPrompt(mView.getContext(), new ShareModuleRouter().getErrorMessage(rnError.errorCode));
                            }
                        }
                        mView.closeSelf();
                    }

                    @Override
                    public void onNext(String data) {
                        mView.dismissLoadingDialog();
                        ToastUtil.showOkToast(mView.getContext().getResources().getString(R.string.share_success_collect));
                        mView.closeSelf();
                    }
                });
        mSubscription.add(subscriptions);
    }

    /**
     * Only http, https and ftp URLs are read. A malformed URL or an I/O error is printed and
     * yields "", as does an empty body. The whole body is read into memory in 1 KB chunks until
     * read returns a non-positive count.
     */
    @Override
    public String getHTML(String Url) {
        String result = "";
        try {
            URL url = new URL(Url);
            String protocol = url.getProtocol();
            if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)
                    && !"ftp".equalsIgnoreCase(protocol)) {
                return result;
            }
            URLConnection out = url.openConnection();

            InputStream mInputStream = out.getInputStream();
            byte[] buf = new byte[1024];
            ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
            int len;
            while ((len = mInputStream.read(buf, 0, buf.length)) > 0) {
                mOutputStream.write(buf, 0, len);
            }

            mInputStream.close();
            result = new String(mOutputStream.toByteArray(), ECODING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Joins every matched <p> element and then strips all tags, so "<p>Hi <b>you</b></p><p>!</p>"
     * becomes "Hi you!"; empty input gives "".
     */
    @Override
    public String getHTMLContent(String html) {
        Pattern pattern = Pattern.compile(CHINA_REG);
        Matcher matcher = pattern.matcher(html);
        StringBuilder content = new StringBuilder("");
        while (matcher.find()) {
            content.append(matcher.group());
        }
        return content.toString().replaceAll("<([^>]*)>", "");
    }

    /**
     * Returns every match in page order; the list may be empty but is a new list on each call.
     */
    @Override
    public List<String> getImageUrl(String HTML) {
        Matcher matcher = Pattern.compile(IMGSRC_REG).matcher(HTML);
        List<String> listImgUrl = new ArrayList<String>();
        while (matcher.find()) {
            listImgUrl.add(matcher.group());
        }
        return listImgUrl;
    }

    /**
     * Afterwards mSubscription is null, so requestHTML and shareToCollections must not be called
     * again. Cancelling stops pending callbacks from reaching the view.
     */
    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
