/*
 * Stacks a control row (avatar, text field, action icons, send button) above a PanelContainer and
 * turns clicks on that row into either a panel switch (types 1, 4, 5, 6) or a call on
 * OnInputPanelListener. Clicks inside the panels come back through onPanelItemClick, keyed by
 * panel type, and become listener calls or edits of the text field. mKeyBoardShown, mPerViewId,
 * mCurTag and isSwitchAllow are shared between the click, touch and text handlers. The constructor
 * needs an Activity context, and getPermission needs a PermissionActivity. Without a listener,
 * icon clicks still switch panels, but no panel item click has any effect.
 */
package com.syvero.toon.message.chat.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.PermissionActivity;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.message.chat.adapter.ChatEmojiGridViewAdapter;
import com.syvero.toon.message.chat.ipanel.ExtensibleMessageInputBean;
import com.syvero.toon.message.chat.ipanel.PanelContainer;
import com.syvero.toon.message.chat.ipanel.PanelVoicePopWindow;
import com.syvero.toon.message.chat.ipanel.interfaces.IPanelFactory;
import com.syvero.toon.message.chat.ipanel.interfaces.OnPanelItemClickListener;
import com.syvero.toon.message.chat.itembean.ItemApp;
import com.syvero.toon.message.chat.utils.VoiceRecordHelper;
import com.syvero.toon.message.chat.view.TextProgressBar;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.moudle.bean.EmojiItem;
import com.syvero.toon.message.notification.utils.NoticeFastClickUtils;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Descrption: 消息输入面板控制条，包括发送消息的入口以及各功能面板的入口
 */

public class MessageInputPanelControlBar extends AutoComputerInputMethodHeightView implements View.OnClickListener, OnPanelItemClickListener {
    /**
     * When false, onClick ignores every click and the text field's touch listener consumes
     * touches, so neither panels nor the keyboard can be opened from this bar.
     */
    private boolean isSwitchAllow = true;
    private ShapeImageView mAvatar;
    private ChatEditText mEditText;
    private TextView mSendBtn;
    private ImageView mVoiceBtn, mVideoBtn, mPhotoBtn, mEmojiBtn, mAppBtn, mFunctionBtn;
    private PanelContainer mPanelContainer;
    private LinearLayout mActionContainer;
    /**
     * Kept by hand rather than read from the system: set true when the field is touched or an @
     * name is inserted, and set false after an icon click, hidePanel or hideKeyBoard.
     */
    private boolean mKeyBoardShown;//键盘是否展示
    private OnInputPanelListener mOnInputPanelListener;
    private PanelVoicePopWindow mVoicePopWindow;

    /**
     * Id of the last accepted click, except picture and video. A second click on the same icon
     * uses it to close the panel instead of reopening it.
     */
    private int mPerViewId;
    /**
     * Changed by panel item type 8 and passed to openFaceDetail; it starts as "0".
     */
    private String mCurTag = "0";//显示的表情的分类id
    private boolean isGroup;

    /**
     * Only type 53 makes isGroup true. The flag is passed on when the function panel (type 6) is
     * shown.
     */
    public void setIsGroup(int chatType) {
        //53 为群聊类型
        this.isGroup = chatType == 53 ? true : false;
    }

    public MessageInputPanelControlBar(Context context) {
        this(context, null);
    }

    public MessageInputPanelControlBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context check runs after super, but before any view is built. initView must run before
     * setListener, because setListener uses the views that initView looks up.
     */
    public MessageInputPanelControlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        if(!(context instanceof Activity)){
            throw new IllegalArgumentException("context must be activity");
        }
        initView();
        setListener();
    }

    private void initView(){
        // The control row is added first, so in this vertical layout the panel container sits
        // below it.
        addView(getControlView());
        mPanelContainer = new PanelContainer(getContext());
        addView(mPanelContainer);
    }

    public View getControlView() {
        View controlView = inflate(getContext(), R.layout.view_message_control_bar, null);
        findViewFromNavigationView(controlView);
        return controlView;
    }

    private void findViewFromNavigationView(View controlView) {
        mAvatar = controlView.findViewById(R.id.iv_my_avatar);
        mEditText = controlView.findViewById(R.id.et_content);
        mActionContainer = controlView.findViewById(R.id.action_container);
        mVoiceBtn = controlView.findViewById(R.id.iv_voice);
        mVideoBtn = controlView.findViewById(R.id.iv_video);
        mPhotoBtn = controlView.findViewById(R.id.iv_picture);
        mEmojiBtn = controlView.findViewById(R.id.iv_emoji);
        mAppBtn = controlView.findViewById(R.id.iv_app);
        mFunctionBtn = controlView.findViewById(R.id.iv_function);
        mSendBtn = controlView.findViewById(R.id.tv_send);
        // Send stays disabled until the text watcher sees text that is not blank.
        mSendBtn.setEnabled(false);
        initCustomization();
    }

    /**
     * Five icons get configurable selectors here; mAppBtn keeps whatever image its layout gives
     * it.
     */
    private void initCustomization() {
        //自定义icon
        initCustomizationView(mVoiceBtn,"m65_normal","m65_selected",R.drawable.bar_normal_voice,R.drawable.bar_seleced_voice);
        initCustomizationView(mVideoBtn,"m66_normal","m66_selected",R.drawable.bar_normal_camera,R.drawable.bar_seleced_camera);
        initCustomizationView(mPhotoBtn,"m67_normal","m67_selected",R.drawable.bar_normal_pic,R.drawable.bar_seleced_pic);
        initCustomizationView(mEmojiBtn,"m68_normal","m68_selected",R.drawable.bar_normal_emoji,R.drawable.bar_seleced_emoji);
        initCustomizationView(mFunctionBtn,"m69_normal","m69_selected",R.drawable.bar_normal_more,R.drawable.bar_seleced_more);
    }

    /**
     * Any exception from the config lookup is logged, and the icon keeps its layout drawable.
     */
    private void initCustomizationView(ImageView imageView, String normalKey, String selectedKey, int normalDefaultDrawableId, int selectedDefaultDrawableId) {
        try {
            Drawable drawable = ToonConfigs.getInstance().getSelectorFromResources(normalKey, normalDefaultDrawableId, selectedKey, selectedDefaultDrawableId);
            imageView.setImageDrawable(drawable);
        } catch (Exception e) {
            IMLog.log_w("MessageInputPanelControlBar", "initCustomization is failed");
        }
    }

    private void setListener() {
        mVoiceBtn.setOnClickListener(this);
        mVideoBtn.setOnClickListener(this);
        mPhotoBtn.setOnClickListener(this);
        mEmojiBtn.setOnClickListener(this);
        mAppBtn.setOnClickListener(this);
        mFunctionBtn.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        mEditText.addTextChangedListener(mTextWatcher);
        // Returning false lets the EditText handle the touch itself, for example to place the
        // cursor. Returning true, when switching is disallowed, swallows the touch.
        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus, keyboard and selection reset run for every event of the gesture, but
                // onTagChanged fires only on ACTION_DOWN.
                if(isSwitchAllow) {
                    requestEditTextFocus();
                    showKeyBoard(mPanelContainer);
                    mKeyBoardShown = true;
                    if (event.getAction() == MotionEvent.ACTION_DOWN && mOnInputPanelListener != null) {
                        mOnInputPanelListener.onTagChanged(OnInputPanelListener.TAG_EMPTY);
                    }
                    clearSelectStatus();
                    return false;
                }
                return true;
            }
        });
        // Losing focus runs the full hidePanel: panel, keyboard, icon selection and voice popup.
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    hidePanel();
                }
            }
        });
        mEditText.setCopyListener(new ChatEditText.ICopyCallback() {
            @Override
            public void onTip(String rQcodeSmallUrl, String rQcodeBigUrl) {
                if (mOnInputPanelListener != null) {
                    mOnInputPanelListener.onChatEditCopy(rQcodeSmallUrl, rQcodeBigUrl);
                }
            }
        });
    }

    /**
     * The host can claim touches anywhere over the bar. Returning true sends the gesture to this
     * view instead of its children.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        if(mOnInputPanelListener != null && mOnInputPanelListener.onInterceptTouchPanelView(ev)){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if (isSwitchAllow) {
            int id = v.getId();
            // A click that NoticeFastClickUtils reports as too quick is dropped, and its stored
            // click time is cleared.
            if (NoticeFastClickUtils.isFastDoubleClick(v.getId())) {
                NoticeFastClickUtils.clearLastClickTime();
            } else {
                if (id == R.id.tv_send) {
                    //发送文本消息
                    if (mOnInputPanelListener != null && mOnInputPanelListener.onSendTextRequest(mEditText.getText().toString())) {
                        mEditText.setText("");
                    }
                } else {
                    // Picture and video clicks leave the other icons' selection as it was, because
                    // they open an external flow rather than a panel.
                    if (id != R.id.iv_picture && id != R.id.iv_video) {
                        //不是选择照片点击事件的时候,清除选中状态
                        clearSelectStatus();
                    }
                    dismissKeyBoard();
                    // This makes a second click toggle. For example, clicking emoji shows panel 4
                    // and records its id; clicking emoji again hides the panel and returns early.
                    // The early return skips setSelected, so the icon stays cleared by
                    // clearSelectStatus, and no TAG_EMPTY is sent.
                    if(mPerViewId == id && mPanelContainer.isShown() && !mKeyBoardShown){
                        mPanelContainer.hidePanel();
                        return;
                    }
                    if (id == R.id.iv_my_avatar) {
                        if (mOnInputPanelListener != null) {
                            mOnInputPanelListener.onAvatarClick();
                        }
                    } else if (id == R.id.iv_voice) {
                        // The numbers passed to showPanel are 1 for voice, 4 for emoji, 5 for apps
                        // and 6 for functions. Apps, functions and voice report their item clicks
                        // back with the same type.
                        mPanelContainer.showPanel(1, this);
                        if (mOnInputPanelListener != null) {
                            mOnInputPanelListener.onTagChanged(OnInputPanelListener.TAG_VOICE);
                        }
                    } else if (id == R.id.iv_video) {
                        if (mOnInputPanelListener != null) {
                            mOnInputPanelListener.onVideoRequest();
                        }
                    } else if (id == R.id.iv_picture) {
                        if (mOnInputPanelListener != null) {
                            mOnInputPanelListener.onPhotoRequest(true);
                        }
                    } else if (id == R.id.iv_emoji) {
                        // Focus is cleared before the panel is shown. Losing focus calls
                        // hidePanel, so doing it after showPanel would hide the panel that was
                        // just opened.
                        mEditText.clearFocus();
                        mPanelContainer.requestFocus();
                        mPanelContainer.showPanel(4, this);
                    } else if (id == R.id.iv_app) {
                        mPanelContainer.showPanel(5, this);
                    } else if (id == R.id.iv_function) {
                        mEditText.clearFocus();
                        mPanelContainer.requestFocus();
                        mPanelContainer.showPanel(6, this,isGroup);
                        if (mOnInputPanelListener != null) {
                            mOnInputPanelListener.onFunctionIconRequest();
                        }
                    }
                    // Every non-send click has just dismissed the keyboard, so the flag is reset
                    // to match.
                    mKeyBoardShown = false;
                }
                // This also marks the send button and the avatar as selected.
                v.setSelected(true);
                //需要找不是选择照片，点击事件之前的view，重置，所以必须先排除
                if (id != R.id.iv_picture && id != R.id.iv_video) {
                    mPerViewId = id;
                }
                // Every accepted click except voice reports TAG_EMPTY. This leaves voice's
                // TAG_VOICE as the current tag.
                if (id != R.id.iv_voice && mOnInputPanelListener != null) {
                    mOnInputPanelListener.onTagChanged(OnInputPanelListener.TAG_EMPTY);
                }
            }
        }
    }

    @Override
    public void onPanelItemClick(int panelType, int itemIndex, Object itemBean, long lightTime, String tag) {
        // This early return also blocks the local cases: emoji insertion, the delete key and the
        // tag switch all need a listener to be set.
        if(mOnInputPanelListener == null){
            return;
        }
        switch (panelType){
            case 5:
                mOnInputPanelListener.onSendAppRequest((ItemApp) itemBean);
                break;
            case 6:
                mOnInputPanelListener.onFunctionRequest((ExtensibleMessageInputBean) itemBean);
                break;
            case 9:
                //点击表情
                EmojiItem itemEmoji = (EmojiItem) itemBean;
                // The tag pack id picks the action. "0" or "-2" inserts an inline emoji, "-1"
                // opens the pack detail, and any other value sends the item as a GIF face.
                // insertInEditText retags items "-2", so recently used emojis still go inline.
                if ("0".equals(itemEmoji.getTagPackId()) || "-2".equals(itemEmoji.getTagPackId())) {
                    insertInEditText(itemEmoji);
                } else if (("-1").equals(itemEmoji.getTagPackId())) {
                    //打开表情详情
                    mOnInputPanelListener.openFaceDetail(itemEmoji.getEmojiPackId(), mCurTag);
                } else {
                    mOnInputPanelListener.onSendGifFaceRequest(itemEmoji);
                }
                break;
            case 8:
                //切换表情分类
                mCurTag = tag;
                break;
            case 0:
                //删除键
                KeyEvent event = new KeyEvent(0,0,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL,0,0,0,0,KeyEvent.KEYCODE_ENDCALL);
                mEditText.dispatchKeyEvent(event);
                break;
            case 3:
                // Item 0 asks for a fresh camera shot; any other index passes false.
                mOnInputPanelListener.onPhotoRequest(itemIndex == 0);
                break;
            case 1:
                //语音
                if(itemIndex == 1){
                    if(mVoicePopWindow == null){
                        mVoicePopWindow = new PanelVoicePopWindow(getContext());
                    }
                    mVoicePopWindow.showPop(mPanelContainer);
                }
                if((itemIndex == 3 || itemIndex == 2 || itemIndex == 4) && mVoicePopWindow != null && mVoicePopWindow.isShowing()){
                    mVoicePopWindow.dismissPop();
                }
                mOnInputPanelListener.onSendVoiceRequest(itemIndex,lightTime);
                break;
            case 7:
                //进入表情商店
                onGotoFaceShop();
                break;
        }
    }

    @Override
    public void onEmojiDownloadClick(ChatEmojiGridViewAdapter adapter, TextProgressBar progressBar) {
        if(mOnInputPanelListener != null){
            mOnInputPanelListener.onDownloadEmoji(progressBar,adapter);
        }
    }

    @Override
    public void onGotoFaceShop() {
        if(mOnInputPanelListener != null){
            mOnInputPanelListener.onGotoFaceShop();
        }
    }

    @Override
    public boolean getPermission(String... permissions) {
        Context context = getContext();
        if(!(context instanceof PermissionActivity)){
            throw new IllegalArgumentException("is not allow request permission");
        }
        PermissionActivity activity = (PermissionActivity) context;
        boolean hasPermission = activity.hasPermission(permissions);
        if(!hasPermission){
            activity.requestPermissions(permissions);
        }
        return !hasPermission;
    }

    private void insertInEditText(EmojiItem itemEmoji) {
        if (itemEmoji != null) {
            // Before insertion, the item is stamped with the current time, retagged "-2" and added
            // to the common emoji list.
            itemEmoji.setLastUseTime(String.valueOf(System.currentTimeMillis()));
            itemEmoji.setTagPackId("-2");
            MessageModel.getInstance().addCommonEmojiItem(itemEmoji);
            Editable editable = mEditText.getText();
            int cursorIndex = mEditText.getSelectionStart();
            int resId = itemEmoji.getEmojiResId();
            // A resource id of zero or less means the item carries none, so one is looked up from
            // its description.
            if (resId <= 0) {
                resId = MessageModel.getInstance().getEmojiRes(itemEmoji.getEmojiDesc());
            }
            Drawable drawable = MessageModel.getInstance().smallTargetResource(resId);
            ImageSpan imageSpan = new ImageSpan(drawable);
            SpannableString spannableString = new SpannableString(itemEmoji.getEmojiDesc());
            // The span covers the whole description text. The text itself stays the description,
            // so getChatEditText returns it rather than an image.
            spannableString.setSpan(imageSpan, 0, itemEmoji.getEmojiDesc().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            editable.insert(cursorIndex, spannableString);
        }
    }


    /**
     * 在输入框添加@消息
     **/
    public void insertInAtFeed(String feedName) {
        // A name that already starts with "@" is inserted at the cursor. Otherwise the one
        // character before the cursor is replaced, assuming it is the typed "@". For example, "hi
        // @" with cursor 4 and name "abc" replaces 3..4 and gives "hi @abc". With the cursor at 0
        // and no "@", nothing is inserted, but focus and the keyboard are still requested.
        if (!TextUtils.isEmpty(feedName)) {
            Editable editable = mEditText.getText();
            int cursorIndex = mEditText.getSelectionStart();

            // The color span is INCLUSIVE_EXCLUSIVE, so text typed at the start of the name is
            // colored too, but text typed after it is not.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.c12));
            if(feedName.startsWith("@")){
                SpannableString spannableString = new SpannableString(feedName);
                spannableString.setSpan(colorSpan,0,spannableString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                editable.insert(cursorIndex, spannableString);
            }else if(cursorIndex > 0){
                SpannableString spannableString = new SpannableString("@" + feedName);
                spannableString.setSpan(colorSpan,0,spannableString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                editable.replace(cursorIndex-1, cursorIndex, spannableString);
            }
            requestEditTextFocus();
            showKeyBoard(mPanelContainer);
            mKeyBoardShown = true;
            final InputMethodManager inputManager = (InputMethodManager) mEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(mEditText, 0);
                // The keyboard request is sent again 200 ms later from a Timer background thread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        inputManager.showSoftInput(mEditText, 0);
                    }
                }, 200);
            }
            if (mOnInputPanelListener != null) {
                mOnInputPanelListener.onTagChanged(OnInputPanelListener.TAG_EMPTY);
            }
        }
    }


    /**
     * This resets every piece of transient state: focus, panel, keyboard, icon selection, the
     * keyboard flag and the voice popup.
     */
    public void hidePanel() {
        mEditText.clearFocus();
        mPanelContainer.hidePanel();
        dismissKeyBoard();
        clearSelectStatus();
        mKeyBoardShown = false;
        if(mVoicePopWindow != null && mVoicePopWindow.isShowing()){
            mVoicePopWindow.dismissPop();
        }
    }

    public boolean isShowPanel() {
        // isShown is true only when the container and all of its ancestors are visible.
        return mPanelContainer.isShown();
    }


    public boolean isKeyBoardShow() {
        return mKeyBoardShown;
    }

    public void hideKeyBoard() {
        // Nothing happens unless the tracked flag says the keyboard is up.
        if (mKeyBoardShown) {
            mEditText.clearFocus();
            dismissKeyBoard();
            mKeyBoardShown = false;
        }
    }

    public void setOnInputPanelListener(OnInputPanelListener onInputPanelListener) {
        this.mOnInputPanelListener = onInputPanelListener;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text made only of whitespace, such as "  ", keeps send disabled.
            mSendBtn.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            if (mPanelContainer != null) {
                mPanelContainer.onTextChanged(s.toString(), MessageInputPanelControlBar.this);
            }
            // This fires only for a single inserted "@" that is not right after a letter, digit or
            // comma, since the character class includes a literal comma. For example, "a@" does
            // not fire but " @" does. Pasting "@x" gives count 2, so it does not fire either.
            if(count == 1 && TextUtils.equals("@",s.subSequence(start,start+1))
                    && !(start > 0 && s.subSequence(start-1,start).toString().matches("[a-z,A-Z,0-9]"))
                    && mOnInputPanelListener != null){
                mOnInputPanelListener.onChatAtMember();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mOnInputPanelListener != null) {
                mOnInputPanelListener.onAfterTextChanged(s);
            }
        }
    };

    public void refreshEmojiTags(String packId,String tag) {
        if(mPanelContainer != null){
            mPanelContainer.refreshEmojiTags(this, packId,tag);
        }
    }

    public interface OnInputPanelListener {
        /**
         * TAG_EMPTY and TAG_VOICE are the values this class passes to onTagChanged.
         */
        int TAG_EMPTY = -1;
        int TAG_VOICE = 3;
        int TAG_VIDEO = 0;

        void onTagChanged(int tag);

        void onAfterTextChanged(Editable s);

        /**
         * Return true to have the bar clear the text field.
         */
        boolean onSendTextRequest(String text);

        void onSendVoiceRequest(int itemIndex, long lightTime);

        void onVideoRequest();

        void onPhotoRequest(boolean freshCamera);

        void onChatEditCopy(String localImgUrl, String bigImgUrl);

        void onAvatarClick();

        void onSendGifFaceRequest(EmojiItem item);

        void openFaceDetail(String facePackId, String tag);

        void onFunctionRequest(ExtensibleMessageInputBean inputBean);

        void onGotoFaceShop();

        void onSendAppRequest(ItemApp itemApp);

        void onFunctionIconRequest();

        void onDownloadEmoji(TextProgressBar downloadBar, ChatEmojiGridViewAdapter adapter);

        /**
         * Return true to take the whole touch stream away from the bar's child views.
         */
        boolean onInterceptTouchPanelView(MotionEvent ev);

        void onChatAtMember();
    }

    /**
     * Makes the field focusable again before focusing it, and asks for focus only if it does not
     * have it already.
     */
    private void requestEditTextFocus(){
        mEditText.setFocusableInTouchMode(true);
        mEditText.setFocusable(true);
        if(!mEditText.hasFocus()){
            mEditText.requestFocus();
        }
    }

    private void clearSelectStatus() {
        // Resets only the direct children of the action container.
        for (int i = 0; i < mActionContainer.getChildCount(); i++) {
            mActionContainer.getChildAt(i).setSelected(false);
        }
    }

    /**
     * 根据功能ICON获取对应点击效果
     *
     * @param chatType    聊天类型,如群聊或者单聊
     * @param iconDrawles 功能点击效果
     * @param iconTitles  功能名称
     */
    public void setCustomFunctionItemByChatType(boolean chatType, int[] iconDrawles, String[] iconTitles) {
        // Only chatType is forwarded, with this bar as the listener.
        mPanelContainer.setCustomFunctionItemByChatType(chatType, this);
    }


    public void setPanelMode(String chatMode) {
        mPanelContainer.setPanelMode(chatMode);
    }

    public void setPanelFactory(IPanelFactory panelFactory) {
        mPanelContainer.setPanelFactory(panelFactory);
    }

    public void appendString(String str) {
        int curIndex = mEditText.getSelectionStart();
        if (mEditText.getEditableText() != null) {
            // Inserts at the cursor. The pattern passed selects bracketed tokens of one to three
            // non-bracket characters: "[xy]" matches, while "[abcd]" and "[]" do not.
            mEditText.getEditableText().insert(curIndex, MessageModel.getInstance().getExpressionString(str, "\\[[^\\[\\]]{1,3}\\]",null,null));
        }
    }

    public void clearString() {
        // Setting empty text runs the text watcher, which disables send again.
        mEditText.setText("");
    }

    public String getChatEditText() {
        return mEditText.getText().toString();
    }

    public ShapeImageView getAvatar() {
        return mAvatar;
    }

    public String getCurTag(){
        return  mCurTag;
    }

    public void setSwitchAllow(boolean isSwitchAllow) {
        this.isSwitchAllow = isSwitchAllow;
    }

    public LinearLayout getActionContainer() {
        return mActionContainer;
    }

    public void clearCurSelectStatus() {
        // Resets the two icons that onClick marks as selected without first clearing the others.
        mPhotoBtn.setSelected(false);
        mVideoBtn.setSelected(false);
    }

    /**
     * 获取面板中语音录制中的回调
     */
    public VoiceRecordHelper.OnCallBackSoundDecibel getCallBackSoundDecibel() {
        // Returns null only when the container has not been created.
        if (mPanelContainer != null) {
            return mPanelContainer.getCallBackSoundDecibel();
        }
        return null;
    }
}
