/*
 * Provides a comment bar in which the user types text, attaches one image and picks which of their
 * cards to post as, then hands all three to an IEditViewCallBack. onCreateView inflates the layout
 * for the fragment, hides that copy, and inflates a second full-screen copy into the activity's
 * content frame; every widget used afterwards lives in that overlay. The chosen card comes from a
 * preference cache or from the CardSelectView, an attached image is compressed in the background
 * while isPressing marks the work, and a global layout listener pads the overlay by the keyboard
 * height. setBack must be called first, or taps on send do nothing.
 */
package com.syvero.interact.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.feed.utils.AvatarUtils;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.interact.R;
import com.syvero.interact.trends.router.CardModuleRouter;
import com.syvero.network.qiniu.utils.StringUtils;
import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.core.compress.LuBanCompress;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EditViewFragment extends Fragment {
    private ImageView imgHeader;
    private ImageView imgBtn;
    private ImageView img_comment;
    private ImageView img_del;
    private RelativeLayout rl_img;
    private TextView btnSend;
    private EditText editText;
    private InputMethodManager imm;
    private TNPFeed currentFeed;
    private CardSelectView cardSelectView;
    private BottomPopMenu selectPicPopupWindow;
    private String imgUrl;
    /**
     * While null, a tap on send gives neither a callback nor the empty-content toast.
     */
    private IEditViewCallBack back;
    private Context context;
    private Activity activity;
    private String emptyToast = "发送内容不能为空";
    /**
     * Set when compression starts; cleared by a successful result or by sendCallBack before its
     * delayed retry.
     */
    private boolean isPressing = false;//是否正在压缩图片或正在保存视频
    private int waitMS = 100;
    /**
     * Read once in init, when the length filter is built.
     */
    private int txtLength = 1000;
    private String toastLengthMsg = "只能输入500字哦";
    /**
     * True while possiblyResizeChildOfContent sees the keyboard open; keeps the dimmed background
     * when the card strip closes.
     */
    private boolean isKeyBoardOpen = false;
    private String defaultHint = "发表你的评论...";
    private View mChildOfContent;
    private FrameLayout.LayoutParams frameLayoutParams;
    private TNPFeed mDefaultCommentSelectFeed;
    /**
     * Full-screen overlay added to the activity's content frame; all widgets are looked up in it,
     * not in the fragment's own view.
     */
    private View commentView;
    private ToonDisplayImageConfig options;
    /**
     * Screen height in pixels, taken as the usable height when no keyboard is shown.
     */
    int rootViewHeight;
    int keyHeight;
    /**
     * Last visible-frame bottom seen; starts at 0, so the first layout pass always runs the resize
     * logic.
     */
    private int usableHeightPrevious;

    public interface IEditViewCallBack {
        /**
         * 点击了发送按钮 返回输入的TEXT 文件路径   TNPFeed
         */
        void send(String text, String imgUrl, TNPFeed currentFeed);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the activity when onAttach has not filled these in; init needs both for
        // the input service and the content frame.
        if (context == null) {
            context = getActivity().getApplicationContext();
        }
        if (activity == null) {
            activity = getActivity();
        }
        View view = inflater.inflate(R.layout.interact_fragment_edit, container, false);
        // init must run before updateFeedInfo and the keyboard workaround, since both use
        // commentView, the card strip and rootViewHeight set there.
        init(view);
        // Draws the avatar of the card chosen in init and hides the card strip.
        updateFeedInfo(currentFeed);
        setSendBtnVisibility(false);
        // For TopicDetailActivity only the stored length and message change; both branches then
        // install the keyboard listener.
        if (activity instanceof TopicDetailActivity) {
            setTxtLengthAndToast(20000, "只能输入10000字哦");
            AndroidBug5497Workaround(activity);
        } else {
            AndroidBug5497Workaround(activity);
        }
        return view;
    }

    /**
     * Shows or hides the overlay; the fragment's own view stays invisible either way.
     */
    public void setVisibility(boolean visibility) {
        if (visibility) {
            commentView.setVisibility(View.VISIBLE);
        } else {
            commentView.setVisibility(View.GONE);
        }
    }

    /**
     * Code 1 carries a list of paths under PHOTOS, code 2 an ImageUrlListBean; other codes and a
     * null intent are ignored. Both paths end in setImageContent for each file that exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:/*相册选取的图片路径*/
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("PHOTOS");
                    setReportImageFromLocal(list);
                }
                break;
            case 2:/*拍照来的图片*/
                if (data != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    setReportImageFromLocal(imageUrlListBean);
                }
                break;

        }

    }

    private void init(final View view) {
        imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The fragment's own copy stays invisible; the visible bar is the overlay inflated below.
        view.findViewById(R.id.rootView).setVisibility(View.INVISIBLE);
        // 获取屏幕的高度
        rootViewHeight = getResources().getDisplayMetrics().heightPixels;
        keyHeight = rootViewHeight / 3;
        LayoutInflater inflater = activity.getLayoutInflater();
        commentView = inflater.inflate(R.layout.interact_fragment_edit, null);
        commentView.setBackgroundResource(R.color.transparent);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        commentView.setLayoutParams(lp);
        FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        // Appended after the activity's own layout, so child 0 of the content frame, used by the
        // keyboard workaround, remains the activity's layout.
        contentView.addView(commentView);

        cardSelectView = (CardSelectView) commentView.findViewById(R.id.card_select);
        imgHeader = (ImageView) commentView.findViewById(R.id.img_header);//头像

        imgBtn = (ImageView) commentView.findViewById(R.id.img_btn);//图片
        editText = (EditText) commentView.findViewById(R.id.et_content);//编辑
        img_comment = (ImageView) commentView.findViewById(R.id.img_comment);//编辑图片
        img_del = (ImageView) commentView.findViewById(R.id.img_del);//删除一张图片
        rl_img = (RelativeLayout) commentView.findViewById(R.id.rl_img);//编辑
        btnSend = (TextView) commentView.findViewById(R.id.btn_send); // 发送按钮
        // A touch down that reaches the overlay itself closes the keyboard and card strip and
        // removes the dimming; returning false leaves the event unconsumed so normal handling goes
        // on.
        commentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSoftInput(editText);
                    if (cardSelectView != null && cardSelectView.isShown()) {
                        cardSelectView.setVisibility(View.GONE);
                    }
                    setCommentViewBackground(false);
                }
                return false;
            }
        });

        // The filter takes txtLength and toastLengthMsg as they are at this moment.
        InputFilter[] filters = {new EditTextLengthFilter(getActivity(), txtLength, toastLengthMsg)};
        editText.setFilters(filters);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-evaluates whether the send button is shown and enabled.
                setSendClickAbleByData();
            }
        });

        imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCardSelectView();
            }
        });
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseImage(); // 点击选择图片
            }
        });

        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delImage(); // 删除按钮
            }
        });

        // Throttled, so a tap within 100 ms of the last accepted one is dropped.
        btnSend.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                sendCallBack(); // 发送按钮
            }
        });

        // Each picked card becomes currentFeed and is saved under default_comment_select_feed,
        // where the next init looks for it.
        cardSelectView.setSelectedBack(new CardSelectView.ICardSelectViewBack() {
            @Override
            public void select(TNPFeed feed) {
                updateFeedInfo(feed);  //切换选择的分身
                if (feed != null) {
                    //将切换后的分身保存到本地
                    SharedPreferencesUtil.getInstance().setObject("default_comment_select_feed", feed);
                }
            }
        });

        //从本地得到分身选择缓存
        mDefaultCommentSelectFeed = SharedPreferencesUtil.getInstance().getObject("default_comment_select_feed", TNPFeed.class);
        // A cached card is reused only if CardModuleRouter still reports it as one of the user's
        // cards; otherwise the strip's own pick is used and cached, which is null when the user
        // has no cards.
        boolean isMyFeed = false;
        if (mDefaultCommentSelectFeed != null) {
            String feedID = mDefaultCommentSelectFeed.getFeedId();
            isMyFeed = new CardModuleRouter().isMyCard(feedID);
        }
        if (isMyFeed) {
            currentFeed = mDefaultCommentSelectFeed;
        } else {
            currentFeed = cardSelectView.getSelectedFeed();
            //第一次没有缓存到默认分享分身,将默认选择取消的默认分享分身缓存到本地
            SharedPreferencesUtil.getInstance().setObject("default_comment_select_feed", currentFeed);
        }
    }

    public void setSendBtnClickAble(boolean clickable) {
        btnSend.setClickable(clickable);
        btnSend.setEnabled(clickable);
    }

    public void setSendBtnVisibility(boolean visible) {
        if (visible) {
            btnSend.setVisibility(View.VISIBLE);
        } else {
            btnSend.setVisibility(View.GONE);
        }
    }

    /**
     * 发送回调抽离
     */
    private void sendCallBack() {
        // While compression runs, the send is retried once after waitMS. The flag is cleared
        // before that retry, so the retry sends whatever imgUrl holds then: the compressed path if
        // onSuccess has run, the original path otherwise.
        if (isPressing) {// 正在压缩
            btnSend.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCallBack();
                }
            }, waitMS);
            isPressing = false;
            ToonLog.log_d("EdVF", "没有压缩完" + waitMS + "毫秒后回调");
            return;
        }
        if (back != null) {
            Editable editable = editText.getText();
            // The text is trimmed and then stripped of every line break, so "  hi\nthere " becomes
            // "hithere".
            String txt = editable == null ? "" : editable.toString();//去掉回车换行
            txt = txt.trim().replace("\n", "").replace("\r", "");
            // Text or an image alone is enough to send; a null imgUrl counts as empty.
            if (TextUtils.isEmpty(txt) && TextUtils.isEmpty(imgUrl)) {
                ToastUtil.showVerboseToast(emptyToast);
            } else {
                back.send(txt, imgUrl, currentFeed);
            }
        }
    }

    public void setBack(IEditViewCallBack back) {
        this.back = back;
    }

    public void hideImage() {
        imgBtn.setVisibility(View.GONE);
    }

    /**
     * 根据不同的分身，更新头像
     *
     * @param feed
     */
    private void updateFeedInfo(TNPFeed feed) {
        // A null feed leaves currentFeed, the avatar and the strip as they are.
        if (feed != null) {
            this.currentFeed = feed;
            AvatarUtils.showAvatar(context, feed.getFeedId(), FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(), imgHeader);
            cardSelectView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput() {
        // Focus is requested first so the keyboard has a focused target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard request runs 100 ms later on the Timer's background thread, after the focus
        // request.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    /**
     * 隐藏软键盘 改变为盒子样式
     *
     * @param focusView
     */
    private void hideSoftInput(View focusView) {
        // Uses the given view's window token; also closes the card strip.
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        if (cardSelectView != null) {
            cardSelectView.setVisibility(View.GONE);
        }
    }

    /**
     * 发表评论 选择照片
     */
    public void showChooseImage() {
        List<String> result = new ArrayList<>();
        result.add(context.getResources().getString(R.string.photograph));
        result.add(context.getResources().getString(R.string.group_selete_photo_from_the_album));
        // The menu order fixes the positions: 0 takes a photo, 1 opens the gallery; the picked
        // image returns through onActivityResult.
        selectPicPopupWindow = new BottomPopMenu(activity, result,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        selectPicPopupWindow.dismiss();
                        switch (position) {
                            case 0: //拍照
                                GetPhotoWay.getInstance().takePhoto(activity, false,
                                        1, 2);
                                break;
                            case 1: //图库
                                GalleryActivity.openActivity(activity, false, 1, 1);
                                break;
                        }
                    }
                }, false);
        selectPicPopupWindow.show();
    }

    /**
     * 接收相册照片消息
     *
     * @param imageUrlListBean
     */
    private void setReportImageFromLocal(ImageUrlListBean imageUrlListBean) {
        if (imageUrlListBean != null) {
            // Each existing file goes through setImageContent in turn, so with several images only
            // the last one stays attached.
            for (ImageUrlBean imageUrlBean : imageUrlListBean.getImageUrlBeans()) {
                //判断图片是否存在
                if (isExist(imageUrlBean.getLocationUrl())) {
                    setImageContent(imageUrlBean.getLocationUrl());
                }
            }
        }
    }

    /**
     * 返回的图片数据
     */
    private void setReportImageFromLocal(ArrayList<String> imageUrlListBean) {
        if (imageUrlListBean != null) {
            for (String imageUrlBean : imageUrlListBean) {
                //判断图片是否存在
                if (isExist(imageUrlBean)) {
                    setImageContent(imageUrlBean);
                }
            }
        }
    }

    /**
     * A missing file is only logged, and the image is skipped.
     */
    private boolean isExist(String imgPath) {
        File file = new File(imgPath);
        boolean isExist = file.exists();
        if (!isExist) {
            ToonLog.log_d("EditViewFragment", imgPath + "不存在");
        }
        return isExist;
    }

    /**
     * 显示图片
     */
    private void setImageContent(String url) {
        // Display options are built for the first image and reused afterwards.
        if (options == null) {
            options = new ToonDisplayImageConfig.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.icon_mycircle_default_img)
                    .showImageOnFail(R.drawable.icon_mycircle_default_img)
                    .showImageOnLoading(R.drawable.icon_mycircle_default_img).build();
        }
        imgUrl = url;
        ToonImageLoader.getInstance().displayImage("file://" + imgUrl, img_comment, options);
        rl_img.setVisibility(View.VISIBLE);
        // Must follow the imgUrl assignment, since compressLogic compresses that path and checks
        // against it later.
        compressLogic();
        setSendClickAbleByData();
    }

    /**
     * 压缩图片逻辑
     */
    private void compressLogic() {
        isPressing = true;//开始压缩
        // Captured so a late result can be matched against the image still attached.
        final String sourceUrl = imgUrl;
        LuBanCompress.get().loadFilePath(imgUrl).compressSingle(new LuBanCompress.OnCompressListener() {
            @Override
            public void onStart() {
                return;
            }

            @Override
            public void onSuccess(File file) {
                // If the user removed the image or picked another one meanwhile, the result is
                // dropped and isPressing stays as the newer work left it.
                if (!TextUtils.equals(imgUrl, sourceUrl)) {
                    return;
                }
                // The compressed file replaces the original path that send passes on.
                imgUrl = file.getAbsolutePath();
                isPressing = false;
                return;
            }

            @Override
            public void onError(Throwable e) {
                // On error imgUrl keeps the uncompressed path and isPressing stays true until
                // sendCallBack's retry clears it.
                return;
            }
        });
    }

    /**
     * 删除图片
     */
    private void delImage() {
        // Clearing imgUrl also makes a pending compression result for the old image be ignored.
        imgUrl = null;
        rl_img.setVisibility(View.GONE);
        setSendClickAbleByData();
    }

    /**
     * 设置HINT
     *
     * @param msg
     */
    public void setHint(String msg) {
        editText.setHint(msg);
    }

    /**
     * 默认文字HINT
     *
     * @param msg
     */
    public void setDefaultHint(String msg) {
        this.defaultHint = msg;
        setHint(defaultHint);
    }

    /**
     * 还原内容
     */
    public void setDefault() {
        // Resets text, hint and image; the send button ends enabled but hidden until the next edit
        // runs setSendClickAbleByData.
        hideSoftInput(editText);
        editText.setText(null);
        editText.setTag(null);
        editText.setHint(defaultHint);
        imgUrl = null;
        setSendBtnClickAble(true);
        editText.clearFocus();
        btnSend.setVisibility(View.GONE);
        rl_img.setVisibility(View.GONE);
    }


    private void setCommentViewBackground(boolean show) {
        if (show) {
            commentView.setBackgroundResource(R.color.translucent);
        } else {
            commentView.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * 发表评论 选择头像
     */
    private void openCardSelectView() {
        // Toggles the strip. When closing, the dimmed background stays while the keyboard is open.
        // When opening, the current card id becomes the default, which only drives the highlight
        // until the first tap inside the strip.
        if (cardSelectView != null) {
            if (cardSelectView.isShown()) {
                cardSelectView.setVisibility(View.GONE);
                if (!isKeyBoardOpen) {
                    setCommentViewBackground(false);
                }
            } else {
                if (currentFeed != null && !StringUtils.isNullOrEmpty(currentFeed.getFeedId())) {//设置默认分身
                    cardSelectView.setDefaultSelectedFeedId(currentFeed.getFeedId());
                }
                cardSelectView.setVisibility(View.VISIBLE);
                setCommentViewBackground(true);
            }
        }
    }

    /**
     * 外部打开
     *
     */
    public void openInputView() {
        showSoftInput();
    }

    /**
     * 控制发送按钮状态
     */
    private void setSendClickAbleByData() {
        // Checks the untrimmed text, so whitespace alone shows the button, while sendCallBack
        // trims it to empty and shows the toast unless an image is attached.
        if (TextUtils.isEmpty(editText.getText()) && TextUtils.isEmpty(imgUrl)) {
            setSendBtnClickAble(false);
            setSendBtnVisibility(false);
        } else {
            setSendBtnClickAble(true);
            setSendBtnVisibility(true);
        }
    }

    /**
     * 设置最大文字长度和超出的文字说明（内部已设置正常值）
     *
     * @param length 最大长度
     * @param msg    文字超出的提示语
     */
    private void setTxtLengthAndToast(int length, String msg) {
        // A negative length or null message is ignored and the current value kept.
        if (length >= 0) txtLength = length;
        if (msg != null) toastLengthMsg = msg;
    }

    /**
     * 处理因弹出键盘导致的FOCUSABLE ADJUST_RESIZE 效果不佳的情况
     *
     * @param activity
     */
    private void AndroidBug5497Workaround(Activity activity) {
        // Child 0 is the activity's own layout; its height is set here while the overlay gets
        // bottom padding.
        mChildOfContent = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Runs only when the visible bottom changes. Example: rootViewHeight 1920 and a bottom of
        // 1100 give a difference of 820, above 1920 / 4 = 480, so the keyboard counts as open and
        // the overlay gets 820 px bottom padding; a bottom of 1920 gives 0 and clears the padding.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = rootViewHeight;
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                // check if we need to set the height of the root layout to a fixed value
                frameLayoutParams.height = usableHeightSansKeyboard;

                setCommentViewBackground(true);
                isKeyBoardOpen = true;
                commentView.setPadding(0, 0, 0, heightDifference);
            } else {
                // keyboard probably just became hidden
                setCommentViewBackground(false);
                isKeyBoardOpen = false;
                commentView.setPadding(0, 0, 0, 0);

                // check if we need to reset the height of the root layout to match the parent
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            // Both branches pin the activity layout to the full screen height, so only the
            // overlay's padding follows the keyboard.
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge of the visible window frame moves up when the keyboard covers part of
        // the screen.
        return (r.bottom);
    }

    /**
     * 注意实现全局唯一
     */
    public static abstract class OnClickListenerThrottle implements View.OnClickListener {

        abstract public void onClickBack(View v);

        /**
         * Static, so one timestamp is shared by every throttled listener in the process: an
         * accepted click on any of them blocks all of them for 100 ms.
         */
        private static long upClickTime = 0;
        private static long clickSleepTime = 100;//100毫秒内多次点击无效

        @Override
        public void onClick(final View v) {
            long nowTime = System.currentTimeMillis();
            long timeDiff = nowTime - upClickTime;
            if (timeDiff < clickSleepTime) {
                // 过于频繁
                ToonLog.log_d("OnClickListenerThrottle", "时间太近 放弃事件");
            } else {
                onClickBack(v);
                // Stamped after onClickBack returns, so the 100 ms window counts from the end of
                // the handled click.
                upClickTime = System.currentTimeMillis();
            }
        }
    }
}
