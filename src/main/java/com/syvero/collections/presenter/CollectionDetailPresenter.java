/*
 * Drives the collection detail screen. initData reads a position and a JSON-encoded collection
 * from the launching Intent, and dealWithData then fills the header and builds a content view
 * chosen by the item's objectType code. clickRightBtn shows an operation menu whose entries depend
 * on that type, and onItemClick maps the tapped index back to send, edit or a delete confirmation.
 * Deletion calls the model on an IO thread, reports on the main thread, posts a DeleteEvent on
 * RxBus and clears a local cache entry. collectionBean and selectPosition are shared by all these
 * steps, and onDestroyPresenter releases the pending Rx subscriptions.
 */
package com.syvero.collections.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.bean.CollectionUserNewRemoveCollectionInput;
import com.syvero.collections.bean.DeleteEvent;
import com.syvero.collections.bean.ImContentBean;
import com.syvero.collections.bean.ToonTrends;
import com.syvero.collections.bean.TopicContentBean;
import com.syvero.collections.bean.TrendsHomePageListItem;
import com.syvero.collections.bean.UpdateEvent;
import com.syvero.collections.contract.CollectionDetaiContract;
import com.syvero.collections.contract.MyCollectionsNewContract;
import com.syvero.collections.model.SettingModel;
import com.syvero.collections.out.SettingConfigs;
import com.syvero.collections.router.ImageModuleRouter;
import com.syvero.collections.router.MessageModuleRouter;
import com.syvero.collections.router.TrendsModuleRouter;
import com.syvero.collections.util.CollectionsConfig;
import com.syvero.collections.util.Collector;
import com.syvero.collections.view.VoicePlayView;
import com.syvero.content.router.FaceModuleRouter;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Nearly every entry point returns early when collectionBean or mView is null, which is also the
 * state after onDestroyPresenter clears the item.
 */
public class CollectionDetailPresenter implements CollectionDetaiContract.Presenter {

    public static final String TAG = CollectionDetailPresenter.class.getSimpleName();
    private CollectionDetaiContract.View mView;
    private MyCollectionsNewContract.Model mModel;
    /**
     * onDestroyPresenter unsubscribes and nulls this set; delete cannot reach add afterwards
     * because the same call also clears collectionBean, which makes delete return first.
     */
    private CompositeSubscription mSubscription;
    /**
     * Position from the caller, or -1 when the extra is absent; it is passed back unchanged in
     * UpdateEvent, in DeleteEvent and to openEditTextActivity.
     */
    private int selectPosition = -1;
    private CollectionUserNewCollection collectionBean;
    /**
     * Assigned only when a voice item of type "7" is rendered; for every other type it stays null
     * and stopVoice does nothing.
     */
    private VoicePlayView voicePlayView;
    private ViewModuleRouter mViewModuleRouter = new ViewModuleRouter();

    public CollectionDetailPresenter(CollectionDetaiContract.View view) {
        this.mView = view;
        init();
    }

    private void init() {
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void initData(Intent intent) {
        if (intent != null) {
            // The position is read even when the JSON extra turns out to be missing or empty; in
            // that case collectionBean stays null and nothing is rendered.
            selectPosition = intent.getIntExtra(SettingConfigs.COLLECTIONS_POSITION, -1);
            String collectionDetailStr = intent.getStringExtra(CollectionsConfig.COLLECTIONDETAILBEAN);
            if (!TextUtils.isEmpty(collectionDetailStr)) {
                // The item is parsed before dealWithData because rendering, the menus and delete
                // all read this field.
                collectionBean = JsonConversionUtil.fromJson(collectionDetailStr, CollectionUserNewCollection.class);
                dealWithData();
            }
        }
    }

    @Override
    public void updateBus() {
        // Posts the current position and collectionBean; after onDestroyPresenter the event would
        // carry a null collection.
        UpdateEvent updateEvent = new UpdateEvent();
        updateEvent.setPosition(selectPosition);
        updateEvent.setCollection(collectionBean);
        RxBus.getInstance().send(updateEvent);
    }

    @Override
    public void dealWithData() {
        if (collectionBean == null || mView == null) return;
        mView.setHead(collectionBean);
        String objectType = collectionBean.getObjectType();
        // An empty objectType leaves only the header, and the isEmpty check also keeps a null type
        // out of the String switch in getContentView, which would otherwise throw
        // NullPointerException.
        if (!TextUtils.isEmpty(objectType)) {
            View view = getContentView(objectType);
            if (view != null) {
                mView.setContent(view);
            }
        }
    }

    @Nullable
    private View getContentView(String objectType) {
        View view = null;
        // Returns null when the item has no ImContentBean, so every known type depends on it;
        // unknown types get an empty View instead of null.
        if (mView == null || mView.getContext() == null || collectionBean == null || collectionBean.getImContentBean() == null)
            return view;
        ImContentBean imContentBean = collectionBean.getImContentBean();
        switch (objectType) {
            case "5"://文本
                view = LayoutInflater.from(mView.getContext()).inflate(R.layout.collect_detail_text, null, false);
                TextView text = (TextView) view.findViewById(R.id.collection_item_tv_text);
                CharSequence str = FaceModuleRouter.from(imContentBean.getText());
                text.setText(str);
                break;
            case "6"://图片
            case "8"://视频
                view = LayoutInflater.from(mView.getContext()).inflate(R.layout.collect_detail_img, null, false);
                ImageView img = (ImageView) view.findViewById(R.id.collection_item_iv_video);
                ImageView videoImg = (ImageView) view.findViewById(R.id.collection_item_iv_videobtn);
                String url = "";
                // Pictures hide the play button and open a preview when tapped; videos use picUrl
                // as the cover, fall back to preImgUrl when it is empty, and keep the play button
                // visible.
                if (TextUtils.equals(objectType, "6")) {
                    url = imContentBean.getUrl();
                    setPicView(videoImg, url, view);
                } else if (TextUtils.equals(objectType, "8")) {
                    url = imContentBean.getPicUrl();
                    if (TextUtils.isEmpty(url)) {
                        url = imContentBean.getPreImgUrl();
                    }
                    setVideoView(img, videoImg, url, imContentBean.getUrl(), view);
                }
                // Sizes the image to the screen width minus 30dp while keeping the item's aspect
                // ratio: on a 1080-pixel screen where dp2px(30) is 90, w = 400 and h = 300 give a
                // ratio of 0.75 and a size of 990 by round(742.5) = 743.
                try {
                    float w = Float.parseFloat(imContentBean.getW());
                    // A width of 0 skips resizing so the division cannot produce Infinity or NaN;
                    // a null or non-numeric w or h goes to the catch and the layout keeps its
                    // default size.
                    if (w != 0) {
                        float h = Float.parseFloat(imContentBean.getH());
                        float ratio = h / w;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
                        layoutParams.width = (ScreenUtil.widthPixels - ScreenUtil.dp2px(30));
                        layoutParams.height = Math.round((ScreenUtil.widthPixels - ScreenUtil.dp2px(30)) * ratio);
                        img.setLayoutParams(layoutParams);
                    }
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block loads the image whether or not the sizing step succeeded.
                    new ImageModuleRouter().displayImage(img, url);
                }
                break;
            case "10"://链接
                // Link items show the desc, title and icon, passing im_link to
                // displayImageWithEmpty as the fallback drawable; no click listener is set for
                // this type.
                view = LayoutInflater.from(mView.getContext()).inflate(R.layout.collect_detail_file_link, null, false);
                ImageView iconImg = (ImageView) view.findViewById(R.id.collection_share_content_icon);
                TextView webUrlTxt = (TextView) view.findViewById(R.id.collection_share_content_title);
                TextView ulrTxt = (TextView) view.findViewById(R.id.collection_share_content_subtitle);
                ulrTxt.setText(imContentBean.getDesc());
                new ImageModuleRouter().displayImageWithEmpty(iconImg, imContentBean.getIconUrl(), R.drawable.im_link);
                webUrlTxt.setText(imContentBean.getTitle());
                break;
            case "7"://音频
                view = LayoutInflater.from(mView.getContext()).inflate(R.layout.collect_detail_voice, null, false);
                voicePlayView = (VoicePlayView) view.findViewById(R.id.collection_item_voice);
                // A null or non-numeric time makes Integer.parseInt throw NumberFormatException,
                // so setVoice is skipped and the voice view gets no source.
                try {
                    voicePlayView.setVoice(imContentBean.getUrl(), Integer.parseInt(imContentBean.getTime()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Unknown types get a blank View, so setContent still receives a non-null view.
                view = new View(mView.getContext());
                break;
        }
        return view;
    }

    @Override
    public void clickRightBtn() {
        if (collectionBean == null || mView == null || mView.getContext() == null || mView.getContext().getResources() == null)
            return;
        final Resources resources = mView.getContext().getResources();
        String objectType = collectionBean.getObjectType();
        // The entries and their colours are built as parallel lists; colour 0 is used for the
        // ordinary entries, and only delete gets c14.
        List<String> list = new ArrayList<String>();
        List<Integer> colorsList = new ArrayList<>();
        //音频不给发送
        if (!TextUtils.equals(objectType, "7")) {
            list.add(resources.getString(R.string.collection_content_send_to_friend));
            colorsList.add(0);
        }
        if (TextUtils.equals(objectType, "5")) {
            list.add(resources.getString(R.string.collection_content_edit_content));
            colorsList.add(0);
        }
        list.add(resources.getString(R.string.delete));
        colorsList.add(resources.getColor(R.color.c14));
        if (mViewModuleRouter == null) mViewModuleRouter = new ViewModuleRouter();
        // The cast requires the view's context to be an Activity; the callback receives the tapped
        // index, and a null index is ignored.
        mViewModuleRouter.showOperateDialog((Activity) mView.getContext(), list, colorsList, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer != null) {
                    onItemClick(integer);
                }
            }
        });
    }

    /**
     * 删除逻辑
     */
    @Override
    public void delete() {
        // Removes a single collection, identified by its collectId, for the user id stored in
        // shared preferences.
        if (collectionBean == null || mView == null) return;
        mView.showLoadingDialog(true);
        CollectionUserNewRemoveCollectionInput tnpDeleteUserCollectInputForm = new CollectionUserNewRemoveCollectionInput();
        tnpDeleteUserCollectInputForm.setCollectIds(new String[]{collectionBean.getCollectId()});
        tnpDeleteUserCollectInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        if (mModel == null) {
            mModel = new SettingModel();
        }
        // The request runs on the IO scheduler and results arrive on the main thread, because the
        // callbacks touch views and show toasts.
        Subscription sub = mModel.deleteMyCollection(tnpDeleteUserCollectInputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error clears the loading dialog; RxError shows its mapped
                        // message, any other error the network error message.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            if (mView != null) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        } else if (mView != null && mView.getContext() != null) {
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.collections_net_error));
                        }
                    }

                    @Override
                    public void onNext(Object obj) {
                        // If the view, its context or the item is already gone, the whole success
                        // path is skipped, including dismissing the loading dialog.
                        if (mView != null && mView.getContext() != null && collectionBean != null) {
                            mView.dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.collection_content_del_success));
                            DeleteEvent deleteEvent = new DeleteEvent();
                            // The position is posted before the screen finishes; the cache step
                            // below still runs after finish because it only reads collectionBean.
                            deleteEvent.setPosition(selectPosition);
                            RxBus.getInstance().send(deleteEvent);
                            mView.finish(null);
                            if (collectionBean != null && !TextUtils.isEmpty(collectionBean.getObjectType())) {
                                // Items of type "14" are removed from the local cache by the
                                // topic's contentId and all other types by the trends rssId; a
                                // missing nested object skips the cache removal.
                                if (TextUtils.equals("14", collectionBean.getObjectType())) {
                                    if (collectionBean.getTopicContent() != null) {
                                        TopicContentBean topicContentBean = collectionBean.getTopicContent();
                                        if (topicContentBean != null)
                                            Collector.getInstance().deleteCollectionFromLocalCache(topicContentBean.getContentId(), collectionBean.getObjectType());
                                    }
                                } else {
                                    TrendsHomePageListItem trendsHomePageListItem = collectionBean.getTrendsHomePageListItem();
                                    if (trendsHomePageListItem != null) {
                                        ToonTrends toonTrends = trendsHomePageListItem.getTrends();
                                        if (toonTrends != null)
                                            Collector.getInstance().deleteCollectionFromLocalCache(toonTrends.getRssId(), collectionBean.getObjectType());
                                    }
                                }
                            }
                        }
                    }
                });
        mSubscription.add(sub);
    }

    /**
     * 分享给朋友
     */
    @Override
    public void sendToFrend(CollectionUserNewCollection collectionBean) {
        if (collectionBean == null) return;
        String objectType = collectionBean.getObjectType();
        String collectionType = "";
        // Only "5", "6" and "8" look up a message type; any other type, or a type with no map
        // entry, leaves collectionType empty. objectType must be non-null for this switch, and
        // onItemClick checks that before calling.
        switch (objectType) {
            case "5":
                collectionType = CollectionsConfig.collectionTypeMap.get("5");
                break;
            case "6":
                collectionType = CollectionsConfig.collectionTypeMap.get("6");
                break;
            case "8":
                collectionType = CollectionsConfig.collectionTypeMap.get("8");
                break;
        }
        // If the view is gone while collectionType is empty, the else branch runs instead, and
        // parseInt("") throws a NumberFormatException that the catch below handles.
        if (TextUtils.isEmpty(collectionType) && mView != null && mView.getContext() != null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.collection_content_un_support_content));
        } else {
            try {
                // The mapped value must be a numeric string; a non-numeric one is only logged, and
                // nothing is shared.
                shareToFriend(Integer.parseInt(collectionType), collectionBean.getImContentBean());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 分享给朋友
     */
    private void shareToFriend(int msgType, ImContentBean imContentBean) {
        if (mView != null && mView.getContext() != null) {
            // The ImContentBean is passed to toJson as it is, even when it is null, and the JSON
            // string is handed to the chat chooser together with the numeric message type.
            String imcontentJson = JsonConversionUtil.toJson(imContentBean);
            MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
            messageModuleRouter.openChatCollectionChooseActivity((Activity) mView.getContext(), msgType, imcontentJson);
        }

    }

    @Override
    public void onDestroyPresenter() {
        if (collectionBean != null) collectionBean = null;
        if (mSubscription != null) {
            // Unsubscribing cancels an in-flight delete, so its callbacks do not run against a
            // closed screen.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        // clickRightBtn and showDelSureDialog create a new router when they find this field null,
        // so the menus still work after it is cleared.
        if (mViewModuleRouter != null) mViewModuleRouter = null;
    }

    @Override
    public void stopVoice() {
        if (voicePlayView != null) {
            try {
                // Any exception from stop is logged and swallowed, so stopping playback never
                // propagates an error to the caller.
                voicePlayView.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setPicView(@NonNull ImageView videoImg, @NonNull final String url, @NonNull View view) {
        // The null checks stay despite the @NonNull annotations, because those annotations are not
        // enforced at runtime.
        if (videoImg == null || view == null) return;
        videoImg.setVisibility(View.GONE);
        // Tapping anywhere on the content view opens a one-image preview at index 0 built from the
        // picture url; the image itself is loaded separately in getContentView.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    List<ImageUrlBean> urlBeanList = new ArrayList<>();
                    ImageUrlBean imageUrlBean = new ImageUrlBean();
                    imageUrlBean.setHttpUrl(url);
                    urlBeanList.add(imageUrlBean);
                    ImageUrlListBean imageUrlListBean = new ImageUrlListBean();
                    imageUrlListBean.setImageUrlBeans(urlBeanList);
                    if (mView != null && mView.getContext() != null) {
                        TrendsModuleRouter trendsModuleRouter = new TrendsModuleRouter();
                        trendsModuleRouter.openCirclePhotoPreviewActivityNoAnim((Activity) mView.getContext(), imageUrlListBean, 0);
                    }
                }
            }
        });
    }

    private void setVideoView(@NonNull final ImageView img, @NonNull ImageView videoImg, @NonNull final String url, @NonNull final String videoUrl, @NonNull View view) {
        if (videoImg == null || view == null || img == null) return;
        videoImg.setVisibility(View.VISIBLE);
        // Tapping anywhere on the content view opens the video with the video url, the cover url
        // and the image view img.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mView != null && mView.getContext() != null) {
                    TrendsModuleRouter trendsModuleRouter = new TrendsModuleRouter();
                    trendsModuleRouter.openVideo((Activity) mView.getContext(), videoUrl, url, img);
                }
            }
        });
    }


    private void onItemClick(Integer which) {
        if (collectionBean == null || mView == null || mView.getContext() == null) return;
        String objectType = collectionBean.getObjectType();
        if (TextUtils.isEmpty(objectType)) return;
        // 菜单项下标与 clickRightBtn 中添加的顺序一致
        if (TextUtils.equals(objectType, "10") || TextUtils.equals(objectType, "6") || TextUtils.equals(objectType, "8")) {
            switch (which) {
                case 0:
                    sendToFrend(collectionBean);
                    break;
                case 1:
                    showDelSureDialog();
                    break;
            }
        } else {
            // Type "5" has edit at index 1, which passes the item and the list position to the
            // view; type "7" has only delete, at index 0.
            switch (objectType) {
                case "5":
                    switch (which) {
                        case 0:
                            sendToFrend(collectionBean);
                            break;
                        case 1:
                            mView.openEditTextActivity(collectionBean, selectPosition);
                            break;
                        case 2:
                            showDelSureDialog();
                            break;
                    }
                    break;
                case "7":
                    if (which == 0) {
                        showDelSureDialog();
                    }
                    break;
            }
        }
    }


    /**
     * 删除选择弹框
     */
    private void showDelSureDialog() {
        // Shows a two-button confirmation with an empty title; only the callback value 1 calls
        // delete, and any other value or null does nothing.
        if (mView == null || mView.getContext() == null) return;
        if (mViewModuleRouter == null)
            mViewModuleRouter = new ViewModuleRouter();
        Context context = mView.getContext();
        mViewModuleRouter.showDialogWithTwoButton((Activity) context, "", context.getString(R.string.collection_content_del_confirm), context.getString(R.string.cancel), 0, 0, context.getString(R.string.ok),
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (integer != null) {
                            switch (integer) {
                                case 1:
                                    delete();
                                    break;
                            }
                        }
                    }
                });
    }
}
