/*
 * Renders an image message. It sizes the bubble from the image's stored dimensions, loads the best
 * available local file or remote thumbnail, and for outgoing rows shows an upload percentage over
 * a shadow overlay. Upload progress arrives through a FileTransferCallback registered with
 * ChatAttachmentManager under a key: the upload reference id of the large image path plus the hash
 * of the message id. The row registers that key on bind, on attach and when RxBus posts 1001, and
 * unregisters it before rebinding and on detach, so the key always follows the message currently
 * shown.
 */
package com.syvero.toon.message.chat.itemholder.itemPanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.message.chat.customviews.ChatPicImageView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class MessagePicItem extends MessageBaseItemFactory {

    private ChatPicImageView mPicImg, mPicFail, mSendShadowImg;
    private RelativeLayout mPicLayout;
    private TextView tvSendProgress;

    private CommonBody.ImageBody mImageBody;
    /**
     * Holds the hash of the current message id, or 0 when the id is empty. fillView sets it, and
     * it forms part of the listener key, so it must not change between registering and
     * unregistering a key.
     */
    private int mMsgCode;

    /**
     * Holds the RxBus subscriptions made on attach; the initializer creates the first one before
     * any attach.
     */
    private CompositeSubscription mSubscription;
    {
        mSubscription = new CompositeSubscription();
    }

    public MessagePicItem(Context context) {
        this(context, null, 0);
    }

    public MessagePicItem(Context context, ChatActionListener chatActionListener, int listType) {
        super(context, chatActionListener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        View view = null;
        // A list type of -1 builds the left layout without the shadow or progress views, which
        // then stay null; any other type builds the right layout. Upload status is drawn only for
        // type 1, so a right row of another type, such as the 0 from the one-argument constructor,
        // never touches those views.
        if (mListType == -1) {
            view = View.inflate(mContext, R.layout.item_chat_pic_left, parent);
            mPicLayout = (RelativeLayout) view.findViewById(R.id.layout_pic_left);
            mPicImg = (ChatPicImageView) view.findViewById(R.id.img_pic_left);
            mPicImg.setPosition(ChatPicImageView.Position.LEFT);
            mPicFail = (ChatPicImageView) view.findViewById(R.id.img_fail_left);
            mPicFail.setPosition(ChatPicImageView.Position.LEFT);
        } else {
            view = View.inflate(mContext, R.layout.item_chat_pic_right, parent);
            mSendShadowImg = (ChatPicImageView) view.findViewById(R.id.img_pic_shandow_right_bg);
            mSendShadowImg.setPosition(ChatPicImageView.Position.RIGHT);
            mPicLayout = (RelativeLayout) view.findViewById(R.id.layout_pic_right);
            mPicImg = (ChatPicImageView) view.findViewById(R.id.img_pic_right);
            mPicImg.setPosition(ChatPicImageView.Position.RIGHT);
            mPicFail = (ChatPicImageView) view.findViewById(R.id.img_fail_right);
            mPicFail.setPosition(ChatPicImageView.Position.RIGHT);
            tvSendProgress = (TextView) view.findViewById(R.id.tv_send_pic_progress);
        }

        return view;
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        // Unregistering runs before mImageBody and mMsgCode change, so it removes the key of the
        // message shown previously.
        unRegisterListener(mImageBody);
        if (bean != null) {
            mImageBody = (CommonBody.ImageBody) bean.getMsgBody();
        }
        fillView();
        // Called even when bean is null, and then uses the previous mImageBody. fillView runs
        // first so that mMsgCode matches the current message.
        registerListener(mImageBody);
    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
        // Only a bound row registers and subscribes; an attach with no message does nothing.
        if (mChatMessageBean != null) {
            registerListener(mImageBody);
            // Integer events from RxBus are observed on the main thread. Only the value 1001
            // registers the upload listener again; any other value is ignored.
            Subscription subscription = RxBus.getInstance().toObservable(Integer.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            IMLog.log_d("messagePicItem", "messagePicItem onViewAttach is failed" + e.getMessage());
                        }

                        @Override
                        public void onNext(Integer myTitle) {
                            if (myTitle != null) {
                                if (myTitle == 1001) {
                                    registerListener(mImageBody);
                                }
                            }
                        }
                    });
            if (mSubscription == null) {
                mSubscription = new CompositeSubscription();
            }
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mChatMessageBean != null) {
            unRegisterListener(mImageBody);
        }
        // After unsubscribing, a CompositeSubscription immediately unsubscribes anything added
        // later, so it is dropped here and onViewAttach creates a new one.
        if (null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    protected void setItemViewListener() {
        // The throttled listener reads mChatMessageBean at tap time, so it opens the message the
        // row shows at that moment.
        mPicLayout.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mChatActionListener != null) {
                    mChatActionListener.onClickToBigImgListener(v, mChatMessageBean);
                }
            }
        });
    }

    private void registerListener(CommonBody.ImageBody imageBean){
        if (null != imageBean){
            int referenceId = -1;
            // A key is built only for type 1 rows whose send status is not 2; otherwise nothing is
            // registered.
            if (mListType == 1 && null != mChatMessageBean && mChatMessageBean.getSendStatus() != 2) {
                // Example: a reference id of 40 and a message-id hash of 7 give key 47.
                // unRegisterListener must compute the same sum to remove it.
                referenceId = SysCloudManager.getInstance().getUploadReferenceId(imageBean.getBigImagePath()) + mMsgCode;
            }
            if (referenceId != -1 ) {
                ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
            }
        }
    }


    private void unRegisterListener(CommonBody.ImageBody imageBean){
        if (null != imageBean){
            int referenceId = -1;
            // Unlike registerListener, this does not check the send status, so the key of any type
            // 1 row is removed whatever its status.
            if(mListType == 1){
                referenceId = SysCloudManager.getInstance().getUploadReferenceId(imageBean.getBigImagePath()) + mMsgCode;
            }
            if (referenceId != -1) {
                ChatAttachmentManager.peekInstance().unRegisterListener(referenceId, callback);
            }
        }
    }

    FileTransferCallback callback = new FileTransferCallback() {
        @Override
        public void onProgress(int referenceId, long progress, long total) {
            if (mImageBody != null) {
                // A zero total leaves the stored percentage unchanged, but the status display is
                // still refreshed. Otherwise the percentage is computed in long arithmetic before
                // the cast; for example, 512 of 2048 gives 25.
                if (total != 0) {
                    int process = (int) (100 * progress / total);
                    mImageBody.setProgress(process);
                }
                showPicStatus(mChatMessageBean);
            }
        }

        @Override
        public void onFinish(int referenceId, String filePath) {
            // Finishing only redraws the overlay from the message's send status; the id and path
            // passed in are not used.
            if (mChatMessageBean != null) {
                showPicStatus(mChatMessageBean);
            }
        }
    };


    private void fillView() {
        if (mChatMessageBean != null) {
            if (!TextUtils.isEmpty(mChatMessageBean.getMsgId())) {
                mMsgCode = mChatMessageBean.getMsgId().hashCode();
            } else {
                mMsgCode = 0;
            }
            setItemViewLongClick(mPicLayout);
            showPic(mChatMessageBean);
        }
    }

    private void showPicStatus(CTNMessage mbean) {
        if (mListType == 1 && mbean != null
                && mImageBody != null) {
            // Send status 1 shows the overlay and percentage; any other status hides both.
            if (mbean.getSendStatus() == 1) {
                tvSendProgress.setVisibility(View.VISIBLE);
                mSendShadowImg.setVisibility(View.VISIBLE);
                // A reported 100 is shown as 99%, so 100% never appears while the status is still
                // 1.
                int progress = mImageBody.getProgress() == 100 ? 99 : mImageBody.getProgress();
                tvSendProgress.setText(progress + "%");
            } else {
                tvSendProgress.setVisibility(View.GONE);
                mSendShadowImg.setVisibility(View.GONE);
            }
        }
    }

    private void showPic(CTNMessage mbean) {
        if (mbean != null && mImageBody != null) {//不为空才显示
            showPicStatus(mbean);
            mPicLayout.setVisibility(View.VISIBLE);

            //图片长边最大为屏宽的0.35倍，短边不小于长边的0.35倍
            int w = mImageBody.getW();
            int h = mImageBody.getH();
            // Example on a screen 1080 pixels wide: the longest side is 378 and the shortest
            // allowed side is 132.3.
            double maxLength = ScreenUtil.widthPixels * 0.35;
            double minLength = ScreenUtil.widthPixels * 0.35 * 0.35;
            RelativeLayout.LayoutParams imgLayoutParams;
            // An unknown size falls back to a 4:3 box, 378 by 283 on that screen.
            if (w == 0 || h == 0) {
                imgLayoutParams = new RelativeLayout.
                        LayoutParams((int) (maxLength), (int) (maxLength * (3.0 / 4)));
            } else {
                // limitDiff is 1/0.35, about 2.86: the aspect ratio at which the short side
                // reaches minLength.
                double limitDiff = (maxLength / minLength);
                if (w > h) {
                    double diff = w * 1.0 / h;
                    // For example, 800x400 has ratio 2, below the limit, and gives 378x189;
                    // 1000x200 has ratio 5 and is clamped to 378x132.
                    if (diff < limitDiff) {
                        imgLayoutParams = new RelativeLayout.
                                LayoutParams((int) (maxLength), (int) (maxLength / diff));
                    } else {
                        imgLayoutParams = new RelativeLayout.
                                LayoutParams((int) (maxLength), (int) (minLength));
                    }
                } else if (w == h) {
                    imgLayoutParams = new RelativeLayout.
                            LayoutParams((int) (maxLength), (int) (maxLength));
                } else {//w<h
                    double diff = h * 1.0 / w;
                    // Portrait images mirror the landscape case with width and height swapped; for
                    // example, 400x800 gives 189x378.
                    if (diff < limitDiff) {
                        imgLayoutParams = new RelativeLayout.
                                LayoutParams((int) (maxLength / diff), (int) (maxLength));
                    } else {
                        imgLayoutParams = new RelativeLayout.
                                LayoutParams((int) (minLength), (int) (maxLength));
                    }
                }
            }

            // The same box is applied to the image, the failure placeholder and, in right rows,
            // the shadow, so all three overlap exactly.
            mPicImg.setLayoutParams(imgLayoutParams);
            mPicFail.setLayoutParams(imgLayoutParams);
            if (mSendShadowImg != null) {
                mSendShadowImg.setLayoutParams(imgLayoutParams);
            }
            String picUrl;
            if (!TextUtils.isEmpty(mImageBody.getThumbImagePath()) && new File(mImageBody.getThumbImagePath()).exists()) {
                picUrl = "file://" + mImageBody.getThumbImagePath();
            } else if (!TextUtils.isEmpty(mImageBody.getBigImagePath()) && new File(mImageBody.getBigImagePath()).exists()) {
                picUrl = "file://" + mImageBody.getBigImagePath();
            } else if (!TextUtils.isEmpty(mImageBody.getImagePath()) && new File(mImageBody.getImagePath()).exists()) {
                picUrl = "file://" + mImageBody.getImagePath();
            } else {
                picUrl = mImageBody.getThumbImageUrl();
            }
            // If no thumbnail URL is set either, the plain URL is passed through ChatUtils to get
            // a thumbnail form of it.
            if (TextUtils.isEmpty(picUrl)) {
                picUrl = mImageBody.getUrl();
                if (!TextUtils.isEmpty(picUrl)) {
                    picUrl = ChatUtils.getInstance().getImgThumbUrl(picUrl);
                }
            }
            if (!TextUtils.isEmpty(picUrl)) {
                loaderImg(picUrl);
            } else {
                // With no source at all, the failure placeholder is shown and no load is started.
                mPicFail.setVisibility(View.VISIBLE);
            }
        } else {
            mPicLayout.setVisibility(View.GONE);
        }
    }

    private void loaderImg(String picUrl) {
        ToonImageLoader.getInstance().displayImage(picUrl,
                mPicImg, PIC_OPTIONS, new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // Each new load hides any failure mark left over from the previous
                        // message.
                        mPicFail.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        mPicFail.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                        if (loadedImage != null) {
                            mPicFail.setVisibility(View.GONE);
                            int w = loadedImage.getWidth();
                            int h = loadedImage.getHeight();
                            // Only images larger than the longest screen side are replaced. The
                            // replacement is the whole image scaled so its longest side is 0.35
                            // of the screen width.
                            if (Math.max(w, h) > Math.max(ScreenUtil.widthPixels, ScreenUtil.heightPixels)) {
                                // Example: on a 1080x1920 screen a 4000x3000 bitmap exceeds 1920,
                                // so the scale is 378/4000 = 0.0945 and the replacement is
                                // 378x283. Math.max keeps each side at least 1 pixel, because
                                // createScaledBitmap rejects a zero size.
                                double scale = ScreenUtil.widthPixels * 0.35 / Math.max(w, h);
                                Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage,
                                        Math.max(1, (int) (w * scale)),
                                        Math.max(1, (int) (h * scale)), true);
                                mPicImg.setImageBitmap(bitmap);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

}
