/*
 * A comment input bar that lets the user compose text, insert emoji, attach one picture and send,
 * reporting actions to the host through IClickBack. init inflates the layout, caches the child
 * views and wires their listeners; the host then supplies the callbacks, the feed and any preset
 * text or picture. Every text change and every picture set or removal recomputes whether send is
 * enabled. The emoji button toggles isShowKeyBoardIcon, swapping between a lazily built
 * EmotionView panel and the soft keyboard, and keeps mShowSoftInputOnFocus in step so touches on
 * the editor can switch back.
 */
package com.syvero.content.modular.input;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.FaceModuleRouter;
import com.syvero.content.router.FeedModuleRouter;
import com.syvero.content.trends.TrendsModuleRouter;
import com.syvero.content.util.ContentEmojiEditTextLengthFilter;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.DebugLog;
import com.syvero.content.util.RichEditUtil;
import com.syvero.content.widget.body.ContentEmojiEditText;
import com.syvero.content.widget.emoji.EmotionView;
import com.syvero.content.widget.emoji.bean.Emojicon;
import com.syvero.db.dao.entity.Feed;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 首页评论 - toolbar 布局
 */
class InputToolbarView extends LinearLayout {

    /**
     * Kept so later listeners can build views, filters and routes without a View parameter; an
     * Activity is required for picture preview.
     */
    private Context mContext;
    //toolbar 父布局
    private LinearLayout mToolbarParent;
    //头像
    private ImageView mImgHeader;
    //编辑框
    private ContentEmojiEditText mEditText;

    //图片按钮
    private ImageView mImgPictureBtn;
    //表情按钮
    private ImageView mEmoticonBtn;
    //发送按钮
    private TextView mSendBtn;
    //图片
    private RelativeLayout mPictureParentView;
    //评论图片
    private ImageView mImgPicture;
    //删除评论图片
    private ImageView mImgDel;
    //评论文字长度
    private int mTxtLength = 1000;
    //本地图片路径
    private String mImgLocalPath;
    //加长布局
    private LinearLayout mExtendRoot;

    private EmotionView mEmotionView;
    /**
     * True while the emoji panel is open and the button shows the keyboard icon, false while the
     * keyboard mode is active.
     */
    private boolean isShowKeyBoardIcon;
    /**
     * In dp; converted with ScreenUtil.dp2px when the panel is first added.
     */
    private final int EMOTION_KEYBOARD_HEIGHT = 180;
    /**
     * Set once the panel has been attached, so clickEmojiBtn builds it only on first open.
     */
    private boolean initEmotionView;

    private final String regular = "\\[[^\\[\\]]{1,3}\\]";

    private IClickBack mClickBack;
    /**
     * Stored only when setFeedInfo gets a non-null feed, and handed back untouched in clickSend.
     */
    private Feed mCurrentFeed;
    /**
     * Always 0 since preview shows a single-image list.
     */
    private int mIndexPreview = 0;

    private IEmoticonPlateChangeBack mEmoticonPlateChange;

    public InputToolbarView(Context context) {
        super(context);
    }

    public InputToolbarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputToolbarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("NewApi")
    public InputToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

//----------------对外部提供的方法---开始----

    LinearLayout getToolbarLayout() {
        return mToolbarParent;
    }

    ContentEmojiEditText getEditText() {
        return mEditText;
    }

    void setClickBack(IClickBack clickBack) {
        mClickBack = clickBack;
    }

    void setEmoticonPlateChange(IEmoticonPlateChangeBack emoticonPlateChange) {
        mEmoticonPlateChange = emoticonPlateChange;
    }

    /**
     * A null feed is ignored, leaving both the previous feed and avatar in place.
     */
    void setFeedInfo(Feed feed) {
        if (feed != null) {
            mCurrentFeed = feed;
            new FeedModuleRouter().showAvatar(feed.getFeedId(), feed.getAvatarId(), mImgHeader);
        }
    }

//----------------对外部提供的方法---结束----

    private String mToastLengthMsg = "";

    private void init(Context context) {
        this.mContext = context;
        // Attaches the layout as children of this view, so every findViewById below searches the
        // inflated tree.
        View mRootView = inflate(context, R.layout.content_comment_input_toolbar, this);
        if (mRootView == null) {
            DebugLog.log(" init err mRootView is null ");
            return;
        }

        mToolbarParent = (LinearLayout) mRootView.findViewById(R.id.toolbarParent);
        mImgHeader = (ImageView) mRootView.findViewById(R.id.img_header);
        mEditText = (ContentEmojiEditText) mRootView.findViewById(R.id.et_content);
        mImgPictureBtn = (ImageView) mRootView.findViewById(R.id.img_btn);
        mEmoticonBtn = (ImageView) mRootView.findViewById(R.id.emoji_btn);
        mSendBtn = (TextView) mRootView.findViewById(R.id.btn_send);
        mPictureParentView = (RelativeLayout) mRootView.findViewById(R.id.rl_img);
        mImgPicture = (ImageView) mRootView.findViewById(R.id.img_comment);
        mImgDel = (ImageView) mRootView.findViewById(R.id.img_del);
        mExtendRoot = (LinearLayout) mRootView.findViewById(R.id.extendRoot);

        Resources resources = getResources();
        if (resources != null) {
            mToastLengthMsg = resources.getString(R.string.content_comment_limit_500);
        }

        // Starts disabled because the editor is empty and no picture is attached yet.
        setSendBtnClickAble(false);

        setListener();
    }

    private void setListener() {
        // A single filter replaces any filters declared in the layout, capping the text at
        // mTxtLength and showing mToastLengthMsg when exceeded.
        InputFilter[] filters =
                new InputFilter[] {new ContentEmojiEditTextLengthFilter(mContext, mTxtLength, mToastLengthMsg)};

        if (mEditText != null) {
            mEditText.setFilters(filters);

            mEditText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Tapping the editor while the emoji panel is open and the keyboard is
                    // suppressed switches back to keyboard mode; returning false lets the editor
                    // still handle the touch for focus and cursor placement.
                    if (MotionEvent.ACTION_DOWN == event.getAction()) {

                        if (isShowKeyBoardIcon && !mShowSoftInputOnFocus) {
                            clickEmojiBtn();
                        }

                    }

                    return false;
                }
            });

            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, including setText calls from matchEmoticon, so send
                    // tracks the current content.
                    setSendClickAbleByData();
                }
            });
        }


        if (mSendBtn != null) {
            mSendBtn.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    clickSend();
                }
            });
        }

        if (mEmoticonBtn != null) {
            mEmoticonBtn.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    clickEmojiBtn();
                }
            });
        }

        if (mImgPictureBtn != null) {
            mImgPictureBtn.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {

                    if (mClickBack != null) {
                        mClickBack.clickPhoto(v);
                    }
                }
            });
        }

        if (mImgDel != null) {
            mImgDel.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    delImage();
                }
            });
        }

        if (mImgPicture != null) {
            mImgPicture.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    previewPicture();
                }
            });
        }

    }

    /**
     * Mirrors what the editor was last told; the touch handler reads it to tell whether keyboard
     * display is really suppressed.
     */
    boolean mShowSoftInputOnFocus = true;

    /**
     * 设置编辑框获取焦点时是否弹出软键盘
     *
     * @param edt
     * @param isUseful true 获取焦点时弹出软键盘 false 不弹出
     */
    private void isShowSoftInput(EditText edt, boolean isUseful) {

        if (edt != null) {
            mShowSoftInputOnFocus = isUseful;

            // From API 25 the setter is called directly; older levels look it up by reflection,
            // and if that fails the flag reverts to true so the touch handler will not toggle the
            // panel on a keyboard that still appears.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                mEditText.setShowSoftInputOnFocus(isUseful);
            } else {
                Class<EditText> cls = EditText.class;
                try {
                    Method method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(edt, isUseful);
                } catch (Exception e) {
                    mShowSoftInputOnFocus = true;
                }
            }

        }

    }

    /**
     * 表情开关按钮点击
     */
    private void clickEmojiBtn() {

        // Panel open: hide it, restore the emoji icon and let focus raise the keyboard again.
        // Panel closed: build it if needed, show it, show the keyboard icon and stop focus from
        // raising the keyboard.
        if (isShowKeyBoardIcon) {

            if (mExtendRoot != null) {
                mExtendRoot.setVisibility(View.GONE);
            }

            if (mEmoticonBtn != null) {
                mEmoticonBtn.setImageResource(R.drawable.content_comment_input_emoji);
            }

            isShowSoftInput(mEditText, true);

        } else {

            if (!initEmotionView) {
                initEmotionView();
            }

            if (mExtendRoot != null) {
                mExtendRoot.setVisibility(View.VISIBLE);
            }

            if (mEmoticonBtn != null) {
                mEmoticonBtn.setImageResource(R.drawable.content_comment_input_keyboard);
            }

            isShowSoftInput(mEditText, false);

        }

        // Flipped after the branch, so listeners receive the new state: true means the panel is
        // now showing.
        isShowKeyBoardIcon = isShowKeyBoardIcon ? false : true;

        if (mEmoticonPlateChange != null) {
            mEmoticonPlateChange.emoticonPlateChange(isShowKeyBoardIcon);
        }

    }

    private void clickSend() {

        if (mClickBack != null) {
            // The live Editable is passed, not a copy; the path may be null when no picture is
            // attached.
            mClickBack.clickSend(mEditText.getText(), mImgLocalPath, mCurrentFeed);
        }
    }

    private void previewPicture() {
        // With no local picture the host is told preview failed and nothing is opened.
        if (TextUtils.isEmpty(mImgLocalPath)) {
            if (mClickBack != null) {
                mClickBack.clickCommentImg(false);
            }
            return;
        }

        ArrayList<ImageUrlBean> imgUrlList = new ArrayList<>();
        ImageUrlBean iBean = new ImageUrlBean();
        iBean.setLocationUrl(mImgLocalPath);

        // Index 0 is used as width and 1 as height; on null the bean keeps its default size.
        int[] size = RichEditUtil.getImageWH(mImgLocalPath);
        if (size != null) {
            iBean.setHeight(size[1]);
            iBean.setWidth(size[0]);
        } else {
            DebugLog.log("previewPicture err  int[]size is null ");
        }

        imgUrlList.add(iBean);

        ImageUrlListBean mImageUrlListBean = new ImageUrlListBean();
        mImageUrlListBean.setImageUrlBeans(imgUrlList);

        // Preview needs an Activity; any other context reports failure and logs instead.
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        if (activity != null) {
            try {
                new TrendsModuleRouter().openCirclePhotoPreviewActivity2(activity, mImageUrlListBean,
                        mIndexPreview, true, false);
                // Success is reported only after the route call returns without throwing.
                if (mClickBack != null) {
                    mClickBack.clickCommentImg(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mClickBack != null) {
                    mClickBack.clickCommentImg(false);
                }
            }

        } else {
            if (mClickBack != null) {
                mClickBack.clickCommentImg(false);
            }
            log("previewPicture err ，context is not activity");
        }

    }

    /**
     * Clears the path before recomputing so send becomes disabled if the editor is also empty,
     * then notifies the host.
     */
    private void delImage() {
        mImgLocalPath = null;

        if (mPictureParentView != null) {
            mPictureParentView.setVisibility(View.GONE);
        }
        setSendClickAbleByData();

        if (mClickBack != null) {
            mClickBack.clickDelImg();
        }

    }

    private void setSendClickAbleByData() {
        // Enabled when either part has content, e.g. empty text with path "/a.jpg" gives true,
        // empty text with null path gives false.
        setSendBtnClickAble((mEditText != null && !TextUtils.isEmpty(mEditText.getText()))
                || !TextUtils.isEmpty(mImgLocalPath));
    }

    private void setSendBtnClickAble(boolean enable) {
        if (mSendBtn != null) {
            // Both clickable and enabled are set so the throttled listener cannot fire while
            // disabled; the color c1 or c6 shows the state.
            mSendBtn.setClickable(enable);
            mSendBtn.setEnabled(enable);

            Resources resources = getResources();
            if (resources != null) {
                if (enable) {
                    mSendBtn.setTextColor(resources.getColor(R.color.c1));
                } else {
                    mSendBtn.setTextColor(resources.getColor(R.color.c6));
                }
            }

        }
    }

    private void initEmotionView() {

        if (mExtendRoot != null) {

            // Guards against adding a second panel; the panel and its listener are created once
            // and reused.
            if (mEmotionView == null) {

                mEmotionView = new EmotionView(mContext);

                FrameLayout.LayoutParams lp =
                        new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(EMOTION_KEYBOARD_HEIGHT));

                mExtendRoot.addView(mEmotionView, lp);

                mEmotionView.setOnEmojiClickListener(new EmotionView.OnEmojiClickListener() {
                    @Override
                    public void clickDel() {
                        if (mEditText != null) {
                            // Sends a delete key down and up pair so the editor removes the
                            // character before the cursor exactly as a hardware delete would.
                            int keyCode = KeyEvent.KEYCODE_DEL;
                            KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                            KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
                            mEditText.onKeyDown(keyCode, keyEventDown);
                            mEditText.onKeyUp(keyCode, keyEventUp);
                        }
                    }

                    @Override
                    public void click(Emojicon item) {

                        if (item != null && mEditText != null) {
                            log(item.getEmojiDesc() + " " + item.getEmojiIconId());

                            // Inserts the emoji's description text at the cursor, then re-renders
                            // the whole text so the new code becomes an image span, restoring the
                            // cursor read after insertion.
                            String temp = mEditText.getText()
                                    .insert(mEditText.getSelectionStart(), item.getEmojiDesc())
                                    .toString();

                            matchEmoticon(temp, mEditText.getSelectionStart());

                        }
                    }
                });
            }

            // Only marked done when the container exists, so a missing container lets later opens
            // retry.
            initEmotionView = true;
        }

    }

    private void matchEmoticon(String text, int index) {

        if (mEditText != null) {
            CharSequence emoticon = null;
            try {
                // Converts emoji codes in the text to spans sized to the editor's line height; on
                // null or exception the plain text is used instead.
                emoticon = FaceModuleRouter.from(text, mEditText.getLineHeight());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (emoticon == null) {
                // Replacing the whole text resets the cursor, which is why the caller's index is
                // reapplied below.
                mEditText.setText(text);
            } else {
                mEditText.setText(emoticon);
            }

            try {
                // Guarded because the length filter may shorten the text on setText, leaving the
                // index past the end.
                mEditText.setSelection(index);
            } catch (Exception e) {
                e.printStackTrace();
            }

            log("表情匹配后的字符串：" + emoticon);
        }
    }

    private void log(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        ContentLog.log_d(InputToolbarView.class.getSimpleName(), msg);
    }

    /**
     * 评论图片
     *
     * @param url            加载地址
     * @param options
     * @param localImagePath 本地图片地址 用于预览
     */
    void setCommentPicture(String url, ToonDisplayImageConfig options, String localImagePath) {

        // A null url or missing container leaves the previous picture and path unchanged.
        if (url == null || mPictureParentView == null) {
            return;
        }

        // The url only drives display; this local path is what preview and clickSend use.
        mImgLocalPath = localImagePath;

        ToonImageLoader.getInstance().displayImage(url, mImgPicture, options);

        mPictureParentView.setVisibility(View.VISIBLE);

        setSendClickAbleByData();
    }

    /**
     * 评论文字
     *
     * @param txt
     */
    void setCommentTxt(String txt) {
        if (mEditText != null) {

            // Empty or null text is set as is; other text is rendered with emoji spans and the
            // cursor placed at its end.
            if (TextUtils.isEmpty(txt)) {
                mEditText.setText(txt);
            } else {
                matchEmoticon(txt, txt.length());
            }
        }
    }

    void setHint(String hint) {
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    interface IClickBack {

        void clickSend(Editable textValue, String localImagePath, Feed feed);

        void clickPhoto(View view);

        void clickDelImg();

        /**
         * True when the preview screen was opened, false when there was no picture, no Activity,
         * or the route threw.
         */
        void clickCommentImg(boolean success);

    }

    interface IEmoticonPlateChangeBack {

        /**
         * 表情面板变化
         *
         * @param isShow 是否显示
         */
        void emoticonPlateChange(boolean isShow);

    }

}
