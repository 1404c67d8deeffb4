/*
 * Runs a rich-content editor screen: a RecyclerView of content items (text edits plus image, map,
 * video and voice items) managed by RichEditRecyclerAdapter, a bottom toolbar built from
 * RichEditConfig, and an extra block under the list that holds the emoji view, the voice recording
 * panel or an empty spacer sized to the soft keyboard. The activity is the View side of
 * RichEditContract; the presenter created in initPresenter supplies the config, publishes cloned
 * data, opens pickers and handles any activity result this class does not consume. Shared flags
 * tie the parts together: isKeyboardPop follows keyboard height changes, a non-null emotionView or
 * onVoiceButtonClickListener means a panel is open, and isUseCursorsInfo decides whether new media
 * goes at the cursor or at the end. Setup in onCreateContentView must keep its order, because
 * later steps read the sizes, presenter, config and adapter made by earlier ones.
 */
package com.syvero.trends.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.listener.OnVoiceButtonClickListener;
import com.syvero.content.modular.view.MediaAuthorityCheckActivity;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.widget.body.audio.PanelVoiceUpCancelView;
import com.syvero.content.widget.emoji.EmotionView;
import com.syvero.content.widget.emoji.bean.Emojicon;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.trends.R;
import com.syvero.trends.adapter.RichEditRecyclerAdapter;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.RichEditContentBean;
import com.syvero.trends.bean.TrendsLocation;
import com.syvero.trends.bean.input.MapLocationBean;
import com.syvero.trends.config.RichEditConfig;
import com.syvero.trends.contract.RichEditContract;
import com.syvero.trends.mutual.TrendsAssist;
import com.syvero.trends.presenter.RichEditPresenter;
import com.syvero.trends.router.MapModuleRouter;
import com.syvero.content.view.FoucsLinearLayoutManager;
import com.syvero.trends.util.KeyboardPopWindow;
import com.syvero.trends.util.KeyboardUtils;
import com.syvero.trends.util.RichEditUtil;
import com.syvero.trends.util.RichTextUtils;
import com.syvero.trends.util.TrendsCompressUtils;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the contract view it receives item clicks from the adapter through onItemClick;
 * subclasses can change the config in shieldingConfig before any view reads it.
 */
public class RichEditActivity extends MediaAuthorityCheckActivity implements RichEditContract.View, AdapterView.OnItemClickListener {

    /**
     * Tags put on toolbar and footer views; clickView switches on v.getTag().toString(), so every
     * view wired to mOnClickListenerThrottle must carry one of these strings, and a tag matching
     * no case only stops voice playback.
     */
    public static final String TAG_EMOJI = "emoji";
    public static final String TAG_FOOTER_AUTHORIZE = "footer_authorize";
    public static final String TAG_FOOTER_CLEARLOCATION = "footer_clearLoction";
    public static final String TAG_FOOTER_LOCATION = "footer_location";
    public static final String TAG_FOOTER_TRENDSAUTHORIZED = "footer_trendsauthorized";
    public static final String TAG_IMAGE = "image";
    public static final String TAG_LOCATION = "location";
    public static final String TAG_VIDEO = "video";
    public static final String TAG_VOICE = "voice";

    private final String TAG = "RichEditActivity";
    private final String mStrEmpty = "";
    /**
     * Placeholder shown in tv_location when no location is set; setLocation treats this exact
     * text, like an empty string, as a cleared location.
     */
    private static final String ORIGIN_LOCATION_TEXT = "所在位置";
    protected View rootView;
    protected RichEditRecyclerAdapter recyclerAdapter;
    protected MaxHeightRecyclerView recyclerView;
    protected RichEditContract.Presenter presenter;
    protected RichEditConfig config;

    private RelativeLayout mAuthorizeRlt;
    protected ImageView emojiBtn, voiceBtn;
    protected LinearLayout ll_location;
    protected TextView tv_location;
    protected TextView tv_authorize;
    protected CheckBox cbx_trendsSynchronized;

    protected View bottomTool, img_close;
    protected RelativeLayout rich_edit_extra_block;


    private ImageView mLocationIcon;
    private ImageView mAuthorizeIcon;
    protected View v_splid;
    /**
     * Delay in milliseconds for empty-hint updates and for the first title focus when the source
     * channel is 1.
     */
    private final int initTitleDelay = 300;
    private int mTitleBarHeight;
    private int mContentHeight;
    private final int mTime_delay_300 = 300;
    /**
     * Delay in milliseconds before prefilled content is handed to the presenter, so the empty
     * title and text items added by initTitle exist first.
     */
    private final int DELAY_DETAIL_WITH_CONTENT_DATA = 500;
    /**
     * Set in initData to a ninth of mContentHeight; scroll helpers place the target edit or its
     * cursor this many pixels below the top of the list.
     */
    private int topPadding;
    /**
     * Adapter position of the last clicked item or edit; the 772 map result updates the map at
     * this position and followScrollTarget falls back to it.
     */
    protected int focusPosition;
    /**
     * Value supplied by the presenter through setPermisson; 1 selects the unpressed icon, and the
     * value is passed back when the authorize page is opened.
     */
    protected int permissonType;
    /**
     * Read from the "rich_edit_from" extra; 0 gives a publish button in the header, any other
     * value gives a finish button, and only 1 marks the call as coming from H5.
     */
    protected int enter_from = 0;
    /**
     * Changed only by the keyboard height listener, and only when the keyboard goes from hidden to
     * shown or back.
     */
    private boolean isKeyboardPop = false;
    /**
     * Set by signEditCursorUseable just before media is requested; true means the keyboard was up
     * with a focused edit, so the adapter inserts at that cursor instead of at the end.
     */
    private boolean isUseCursorsInfo = false;
    private PanelVoiceUpCancelView panelVoiceUpCancelView;
    private View voicePanel;
    /**
     * True while a volume key is the last key pressed or while the window has focus; forwarded to
     * the voice panel, and in onKeyDown it lets the back key cancel even with a panel open.
     */
    private boolean mIfModifyVoice = false;
    /**
     * Non-null exactly while the emoji panel is shown; clearExtraPanel resets it to null.
     */
    private EmotionView emotionView;  //emojiView
    private Handler handle = new Handler();
    private LinearLayoutManager mRecyclerLayoutManager;
    /**
     * Read by the layout manager override in initView on every scroll check.
     */
    private boolean canScrollVertically = true;
    private KeyboardPopWindow keyboardPopWindow;
    private OnVoiceButtonClickListener onVoiceButtonClickListener;
    /**
     * One throttled listener shared by all toolbar and footer views; it hands the clicked view to
     * clickView.
     */
    private OnClickListenerThrottle mOnClickListenerThrottle = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            clickView(v);
        }
    };
    /**
     * When false, the next keyboard show or hide skips adaptKeyBoardHieght once and resets this to
     * true; opening the emoji or voice panel sets it false before closing the keyboard, so the
     * hide event does not call adaptKeyBoardHieght(0), whose clearExtraPanel would remove the
     * panel just opened.
     */
    private boolean isAdaptKeyBoardHieght = true;
    /**
     * Guards against adding one recording twice; reset when a new recording starts and set on the
     * first finish callback.
     */
    private boolean mAlreadyRecord;
    /**
     * Created on first use in reayOpenVoicePannel and reused for later permission checks.
     */
    private MediaAuthorityCheckActivity.PermissionGrantInterface mPermissionGrantInterface;

    @Override
    public View onCreateContentView() {
        // initData must run first because the footer height in initExtraAdapter and topPadding
        // depend on mContentHeight.
        initData();
        initStatusBar();
        // The presenter and config must exist before initView, since the adapter is built with the
        // presenter and later steps read config.
        initPresenter();
        initView();
        initExtraAdapter();
        initAuthorrizedBlock();
        // Adds the empty title and text items only after the adapter has been wrapped and
        // attached.
        initTitle();
        // Source channel 1 asks for the GPS location at start; this runs after
        // initAuthorrizedBlock has reset the location to the placeholder, so a later GPS result is
        // not overwritten.
        if (config != null && config.getSourceCannel() == 1) {
            autoGetLocation();
        }
        initFooterTab();

        // If a bean was supplied through setRichEditContentBean before this point, it is processed
        // after 500 ms; otherwise the first editable item gets focus.
        if (richEditContentBean != null) {
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) {
                        presenter.dealWithContentData(richEditContentBean);
                    } else {
                        ContentLog.log_d(TAG, "onCreateView present is null");
                    }
                }
            }, DELAY_DETAIL_WITH_CONTENT_DATA);
        } else {
            performFirsetFocus();
        }
        // Publishing starts disabled; each path that adds content later calls
        // setPublishEnable(true, true).
        setPublishEnable(false, false);
        return rootView;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The back button stops any voice playback and runs cancel, which may ask the user before
        // closing.
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (recyclerAdapter != null) {
                    recyclerAdapter.stopVoice();
                }
                cancel();
            }
        });
        // Entries with enter_from 0 publish; all other entries show a finish button that reaches
        // the same presenter step.
        if (enter_from == 0) {
            builder.setRightButton(R.string.rich_edit_publish, new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (recyclerAdapter == null) {
                        ContentLog.log_d(TAG, "onClickBack adapter is null");
                    } else if (presenter == null) {
                        ContentLog.log_d(TAG, "onClickBack presenter is null");
                    } else {
                        // Clears the image memory cache and stops playback, then hands the
                        // presenter cloned items so later edits in the adapter do not change the
                        // data being processed; getCloneData returns null if any item fails to
                        // clone.
                        ImageLoader.getInstance().clearMemoryCache();
                        recyclerAdapter.stopVoice();
                        presenter.stepExec(getCloneData(recyclerAdapter.getData()));
                    }
                }
            });
        } else {
            builder.setRightButton(R.string.finish, new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (recyclerAdapter == null) {
                        ContentLog.log_d(TAG, "onClickBack adapter is null");
                    } else if (presenter == null) {
                        ContentLog.log_d(TAG, "onClickBack presenter is null");
                    } else {
                        ImageLoader.getInstance().clearMemoryCache();
                        recyclerAdapter.stopVoice();
                        // Only enter_from 1 is reported as an H5 call; any other non-zero value
                        // passes false.
                        presenter.setCallFromH5(enter_from == 1);
                        presenter.stepExec(getCloneData(recyclerAdapter.getData()));
                    }
                }
            });
        }
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing extra leaves enter_from at 0, the publish mode.
                enter_from = bundle.getInt("rich_edit_from", 0);
            }
        }
    }

    /**
     * 设置recyclerView是否可以滚动
     */
    @Override
    public void setScrollVertically(boolean useable) {
        // Takes effect at once, because the layout manager reads this field on each scroll check.
        canScrollVertically = useable;
    }

    @Override
    public void performFirsetFocus() {
        // Does nothing unless adapter, handler and config all exist. Channel 1 waits 300 ms and
        // focuses the title item; every other channel clicks the last item with no delay.
        if (recyclerAdapter != null && handle != null && config != null) {
            int delay = 0;
            if (config.getSourceCannel() == 1) {
                delay = initTitleDelay;
            }
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (config.getSourceCannel() == 1) {
                        recyclerAdapter.focusTitleItem();
                    } else {
                        recyclerAdapter.autoClickLastItem();
                    }
                }
            }, delay);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the list stored under "dataContent" by onSaveInstanceState and replaces the
        // adapter data with it.
        Object data = savedInstanceState.get("dataContent");
        if (data != null) {
            ArrayList<ContentBean> src = (ArrayList<ContentBean>) data;
            setData(src);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's items as parcelables so onRestoreInstanceState can put them back.
        outState.putParcelableArrayList("dataContent", recyclerAdapter.getData());
    }

    /**
     * 供View层调用 注入 Presenter
     *
     * @param presenter
     */
    @Override
    public void setPresenter(RichEditContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 动态控制是否可以发布
     *
     * @param enable    是否可以发布
     * @param isEmpty 是否是空的提醒
     */
    @Override
    public void setPublishEnable(boolean enable, boolean isEmpty) {
        // The empty hint is set to the inverse of isEmpty after 300 ms, so setPublishEnable(true,
        // true) turns the hint off.
        if (recyclerAdapter != null) {
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerAdapter.setEmptyHint(!isEmpty);
                }
            }, initTitleDelay);
        }

        // In channel 1 publishing also needs text in the first item: enable true with an empty
        // first item still disables the button, as does an empty list. Other channels follow
        // enable directly.
        if (config.getSourceCannel() == 1) {
            if (recyclerAdapter != null && recyclerAdapter.getData().size() > 0) {
                if (!TextUtils.isEmpty(recyclerAdapter.getData().get(0).getText()) && enable) {
                    mHeader.setRightBtnEnable(true);
                } else {
                    mHeader.setRightBtnEnable(false);
                }
            } else {
                mHeader.setRightBtnEnable(false);
            }
        } else {
            mHeader.setRightBtnEnable(enable);
        }
    }

    /**
     * 获取内容中照片的数量
     *
     */
    @Override
    public int getPictureNum() {
        // Counts items of type 1, the same type clickView uses for the image limit; returns 0 when
        // the adapter or its data is missing or empty.
        int num = 0;
        if (recyclerAdapter != null && recyclerAdapter.getData() != null && recyclerAdapter.getData().size() > 0) {
            List<ContentBean> list = recyclerAdapter.getData();
            int count = list.size();
            for (int i = 0; i < count; i++) {
                if (list.get(i).getType() == 1) {
                    num += 1;
                }

            }
        }
        return num;
    }

    @Override
    public void setPermisson(String text, ArrayList<ContactHeadBean> list, int permissonType) {
        // Shows the label, stores the type for the next authorize page and swaps the icon: type 1
        // gets the unpressed icon, any other type the customized one.
        tv_authorize.setText(text);
        this.permissonType = permissonType;
        if (this.permissonType == 1) {
            mAuthorizeIcon.setBackgroundResource(R.drawable.icon_trends_authorize_unpress);
        } else {
            CustomizationUtils.customizationBackground(mAuthorizeIcon, "m126", R.drawable.rich_normal_authority_lighten);
        }
    }

    @Override
    public void setLocation(String locationText) {
        // Does nothing without a presenter. An empty or placeholder text counts as cleared: the
        // close button hides, the placeholder and unpressed icon return, and the presenter's
        // location is set to null; any other text is shown with the close button.
        if (presenter != null) {
            boolean isLocationEdited = true;
            if (TextUtils.isEmpty(locationText) || locationText.equals(ORIGIN_LOCATION_TEXT)) {
                isLocationEdited = false;
            }
            img_close.setVisibility(isLocationEdited ? View.VISIBLE : View.GONE);
            tv_location.setText(isLocationEdited ? locationText : ORIGIN_LOCATION_TEXT);
            if (isLocationEdited) {
                CustomizationUtils.customizationBackground(mLocationIcon, "m127", R.drawable.rich_normal_location_lighten);
            } else {
                mLocationIcon.setBackgroundResource(R.drawable.icon_trends_location_unpress);
                presenter.setLocation(null);
            }
        }
    }

    @Override
    public boolean getKeyboardPop() {
        return isKeyboardPop;
    }

    /**
     * 设置adapter的数据
     *
     * @param data
     */
    @Override
    public void setData(ArrayList<ContentBean> data) {
        if (recyclerAdapter != null) {
            recyclerAdapter.setData(data);
        }
    }

    private RichEditContentBean richEditContentBean;

    @Override
    public void setRichEditContentBean(RichEditContentBean richEditContentBean) {
        this.richEditContentBean = richEditContentBean;
    }

    @Override
    public int getMediaTypeCount(int type) {
        // Counts adapter items of the given type; clickView uses 1 for images, 2 for maps, 3 for
        // videos and 4 for voice.
        return RichEditUtil.getMediaTypeCount(recyclerAdapter.getData(), type);
    }

    @Override
    public void openCamera(final int operationOptions, final int requestCode) {
        // The camera page opens only after camera and audio permissions are granted; denial and
        // busy results do nothing.
        checkCameraAndAuDioaPermissions(new MediaAuthorityCheckActivity.PermissionGrantInterface() {
            @Override
            public void onGranted() {
                TrendsAssist.openContentRichCameraActivity(RichEditActivity.this, operationOptions, requestCode);
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onBusy() {
            }
        });
    }

    /**
     * Removes whatever fills the extra block (emoji view, voice panel or keyboard spacer) and
     * drops the panel references so the next open builds fresh ones. Because the work goes through
     * runOnUiThread, it happens at once on the UI thread and is posted when called from another
     * thread.
     */
    private synchronized void clearExtraPanel() {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "clearExtraPannel adapter is null");
        } else if (rich_edit_extra_block != null) {
            // Detaches the emoji edit listener before the emoji view is removed.
            recyclerAdapter.clearEmojiEditListener();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rich_edit_extra_block.removeAllViews();
                    panelVoiceUpCancelView = null;
                    voicePanel = null;
                    onVoiceButtonClickListener = null;
                    emotionView = null;
                    if (emojiBtn != null) {
                        emojiBtn.setImageResource(R.drawable.rich_edit_botton_emoji_normal);
                    }
                    if (voiceBtn != null) {
                        voiceBtn.setImageResource(R.drawable.rich_edit_bottom_voice_normal);
                    }
                }
            });
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any non-volume key resets the flag, so the volume case below only applies to volume
        // keys.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mIfModifyVoice = true;
        } else {
            mIfModifyVoice = false;
        }
        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(mIfModifyVoice);
        }
        // With no panel open, or for a volume key, back cancels the edit. With a panel open, any
        // other key only closes the panel and is consumed; for example back while the emoji panel
        // shows closes the panel and the screen stays.
        if ((panelVoiceUpCancelView == null && emotionView == null) || mIfModifyVoice) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                cancel();
                return true;
            }
        } else {
            clearExtraPanel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus gain sets the flag and focus loss clears it, and the voice panel is kept in step.
        mIfModifyVoice = hasFocus;
        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(mIfModifyVoice);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 返回页面的时候调用
     * 初始化并显示键盘监听窗口
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(false);
        }
        // The keyboard window is set up again on every resume because onStop destroys it.
        showKeyboardWindow();
    }

    /**
     * 页面销毁时候调用的方法
     * 置空view资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        panelVoiceUpCancelView = null;
        voicePanel = null;
        onVoiceButtonClickListener = null;
        // Lets the presenter release its resources after the panel references are dropped.
        presenter.onDestroyPresenter();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(false);
        }
        if (recyclerAdapter != null) {
            recyclerAdapter.stopVoice();
        }
        // Resets the skip flag and tears down the keyboard window; if the keyboard was up, it is
        // closed and the spacer or panel removed so the screen returns without a stale gap.
        isAdaptKeyBoardHieght = true;
        destroyKeyboardWindow();
        if (isKeyboardPop) {
            KeyboardUtils.closeSoftKeyboard(this);
            clearExtraPanel();
        }
    }

    //region -------------------------------------others-----------------------------------------

    protected void initPresenter() {
        // The presenter reads the launch intent first, so config reflects the intent before
        // shieldingConfig lets a subclass change it.
        presenter = new RichEditPresenter(this);
        presenter.initData(getIntent());
        config = presenter.getConfig();
        shieldingConfig(config);
    }

    /**
     * child override this method to shielding attr
     *
     * @param mConfig
     */
    protected void shieldingConfig(RichEditConfig mConfig) {
    }

    private void initView() {
        // Inflates the layout and wires list, toolbar and footer views; the adapter and presenter
        // are connected here, before initExtraAdapter wraps the adapter.
        rootView = View.inflate(this, R.layout.activity_rich_edit, null);
        rich_edit_extra_block = (RelativeLayout) rootView.findViewById(R.id.rich_edit_extra_block);
        bottomTool = rootView.findViewById(R.id.ll_tool_bar);
        recyclerView = (MaxHeightRecyclerView) rootView.findViewById(R.id.lsv_content);
        // When the list reports a move, the keyboard is closed and any open emoji or voice panel
        // is removed.
        recyclerView.setListDispatchListner(new ListDispatchListner() {
            @Override
            public void dispatchMoveEvent() {
                if (isKeyboardPop) {
                    KeyboardUtils.closeSoftKeyboard(RichEditActivity.this); //关闭键盘
                }
                if (onVoiceButtonClickListener != null || emotionView != null) { //表情,语音面板打开状态下消除这些面板
                    clearExtraPanel();
                }
            }
        });

        // Scrolling can be switched off through setScrollVertically without replacing the layout
        // manager.
        mRecyclerLayoutManager = new FoucsLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return canScrollVertically;
            }
        };
        recyclerView.setLayoutManager(mRecyclerLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerAdapter = new RichEditRecyclerAdapter(this, presenter);
        // Content region sizes are given to the adapter before any items are added.
        notifyAdapterContentRegionWidthAndHeight();

        recyclerAdapter.setOnItemClickListener(this);
        recyclerAdapter.setPresenter(presenter);

        ll_location = (LinearLayout) rootView.findViewById(R.id.ll_location);
        tv_location = (TextView) rootView.findViewById(R.id.tv_location);
        // Limits the location label to a third of the screen width.
        tv_location.setMaxWidth(ScreenUtil.widthPixels / 3);
        tv_authorize = (TextView) rootView.findViewById(R.id.tv_authorize);
        mAuthorizeRlt = (RelativeLayout)rootView.findViewById(R.id.tv_authorize_rlt);
        mLocationIcon = (ImageView) rootView.findViewById(R.id.tv_location_icon);
        mAuthorizeIcon = (ImageView) rootView.findViewById(R.id.tv_authorize_icon);
        cbx_trendsSynchronized = (CheckBox) rootView.findViewById(R.id.cbx_trendsSynchronized);
        img_close = rootView.findViewById(R.id.img_close);

        CustomizationUtils.customizationFontSizeAndColor(tv_location, "22_0_text_font", 13, "22_0_text_location_color", R.color.c8);
        CustomizationUtils.customizationFontSizeAndColor(tv_authorize, "22_0_text_font", 13, "22_0_selected_color", R.color.c18);
        // Each footer view gets a tag that clickView switches on.
        tv_authorize.setTag(TAG_FOOTER_AUTHORIZE);
        tv_authorize.setOnClickListener(mOnClickListenerThrottle);
        tv_location.setTag(TAG_FOOTER_LOCATION);
        tv_location.setOnClickListener(mOnClickListenerThrottle);
        img_close.setTag(TAG_FOOTER_CLEARLOCATION);
        img_close.setOnClickListener(mOnClickListenerThrottle);
        cbx_trendsSynchronized.setTag(TAG_FOOTER_TRENDSAUTHORIZED);
        cbx_trendsSynchronized.setOnClickListener(mOnClickListenerThrottle);
    }

    /**
     * Clones every item in order; if any item throws CloneNotSupportedException the whole result
     * becomes null instead of a partial list.
     */
    private List<ContentBean> getCloneData(@NonNull List<ContentBean> data) {
        List<ContentBean> beanList = new ArrayList<>();

        for (ContentBean contentBean : data) {
            try {
                ContentBean bean = contentBean.clone();
                beanList.add(bean);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                beanList = null;
                break;
            }
        }
        return beanList;
    }

    /**
     * 自动获取位置
     */
    private void autoGetLocation() {
        // The GPS result is JSON parsed into MapLocationBean; its area name updates the footer,
        // and a TrendsLocation with the same name plus latitude and longitude goes to the
        // presenter. An empty result, a parse failure or a rejection changes nothing.
        new MapModuleRouter().getLocationGPS(this, new Resolve<String>() {
            @Override
            public void call(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        MapLocationBean mapLocationBean = JsonConversionUtil.fromJson(result, MapLocationBean.class);
                        setLocation(mapLocationBean.getAoiName());
                        TrendsLocation location = new TrendsLocation();
                        location.setAddress(mapLocationBean.getAoiName());
                        location.setLatitude(mapLocationBean.getLatitude());
                        location.setLongitude(mapLocationBean.getLongitude());
                        if (presenter != null) {
                            presenter.setLocation(location);
                        } else {
                            ContentLog.log_d(TAG, "autoGetLocation presenter is null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    /**
     * Shows the location and spread blocks as the config allows. The sync checkbox needs both the
     * config flag and the global "compatible_trends" flag (default true), and its initial checked
     * state is pushed to the presenter so the two start in step.
     */
    private void initAuthorrizedBlock() {
        if (config == null) {
            ContentLog.log_d(TAG, "initAuthrorizedBlock config is null");
        } else {
            ll_location.setVisibility(config.isLocationEnable() ? View.VISIBLE : View.GONE);
            mAuthorizeRlt.setVisibility(config.isSpreadEnable() ? View.VISIBLE : View.GONE);
            boolean isHasTrends = ToonConfigs.getInstance().getBoolean("compatible_trends", true);  // 是否有动态功能模块
            boolean isTrendsSynchronizedEnable = config.isTrendsSynchronizedEnable() && isHasTrends;
            cbx_trendsSynchronized.setVisibility(isTrendsSynchronizedEnable ? View.VISIBLE : View.GONE);
            if (isTrendsSynchronizedEnable) {
                cbx_trendsSynchronized.setChecked(config.isTrendsSynchronizedChecked());
                presenter.setTrendsSynchronized(config.isTrendsSynchronizedChecked());
            }
            // Starts from the placeholder, which also clears any location held by the presenter.
            setLocation(ORIGIN_LOCATION_TEXT);
        }
    }

    /**
     * 初始化语音录制的listener
     */
    private void initVoiceListner() {
        // Only the finish callback changes content: the first finish after a start adds one voice
        // item with the recorded time cast to int, enables publishing and closes the panel; cancel
        // just clears the volume flag.
        onVoiceButtonClickListener = new OnVoiceButtonClickListener() {
            @Override
            public void onVoiceRecordStart(long currentRecordTime) {
                mAlreadyRecord = false;
            }

            @Override
            public void onVoiceRecording(long currentRecordTime, boolean isCancel) {
            }

            @Override
            public void onVoiceRecordCancel(long currentRecordTime) {
                mIfModifyVoice = false;
            }

            @Override
            public void onVoiceRecordFinish(long currentRecordTime, String voicePath) {
                mIfModifyVoice = false;
                if (!mAlreadyRecord) {
                    mAlreadyRecord = true;
                    if (recyclerAdapter == null) {
                        ContentLog.log_d(TAG, "onVoiceRecordFinish adapter is null");
                    } else {
                        final String file = voicePath;
                        final Integer duration = (int) currentRecordTime;
                        setPublishEnable(true, true);
                        recyclerAdapter.addVoice(file, duration, isUseCursorsInfo);
                        clearExtraPanel();
                    }
                }
            }

            @Override
            public void onVoiceRecordTimeOut(long currentRecordTime, String voicePath) {
            }
        };
    }


    /**
     * 初始化语音面板
     */
    private void initVoicePanel() {
        // Closes any open panel first; since clearExtraPanel nulls the panel fields when it runs
        // on the UI thread, the listener, panel and view are normally rebuilt here, then added at
        // 225 dp high with the voice button shown pressed.
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "initVoicePannel adapter is null");
        } else if (rich_edit_extra_block != null) {
            clearExtraPanel();
            if (emojiBtn != null) {
                emojiBtn.setImageResource(R.drawable.rich_edit_botton_emoji_normal);
            }
            if (onVoiceButtonClickListener == null) {
                initVoiceListner();
            }
            if (panelVoiceUpCancelView == null) {
                panelVoiceUpCancelView = new PanelVoiceUpCancelView(this, onVoiceButtonClickListener);
            }
            if (voicePanel == null) {
                voicePanel = panelVoiceUpCancelView.obtainView();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams voiceBlockParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(225f));
                    rich_edit_extra_block.addView(voicePanel, voiceBlockParams);
                    if (voiceBtn != null) {
                        voiceBtn.setImageResource(R.drawable.rich_edit_bottom_voice_pressed);
                    }
                }
            });
        }
    }


    private void initEmojiView() {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "initEojiView adapter is null");
        } else if (rich_edit_extra_block != null) {
            clearExtraPanel();
            if (voiceBtn != null) {
                voiceBtn.setImageResource(R.drawable.rich_edit_bottom_voice_normal);
            }
            // A new emoji view is built on each open. Tapping an emoji inserts its description
            // text into the adapter's emoji edit; delete sends a DEL key down and up to that edit,
            // so it removes text exactly as the delete key would.
            emotionView = new EmotionView(this);
            emotionView.setOnEmojiClickListener(new EmotionView.OnEmojiClickListener() {
                @Override
                public void click(Emojicon item) {
                    if (recyclerAdapter != null) {
                        String emojiDesc = item.getEmojiDesc();
                        recyclerAdapter.addEmoji(emojiDesc);
                    }
                }

                @Override
                public void clickDel() {
                    if (recyclerAdapter != null && recyclerAdapter.getEmojiEdit() != null) {
                        int keyCode = KeyEvent.KEYCODE_DEL;
                        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
                        recyclerAdapter.getEmojiEdit().onKeyDown(keyCode, keyEventDown);
                        recyclerAdapter.getEmojiEdit().onKeyUp(keyCode, keyEventUp);
                    }
                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The panel is 180 dp high, the emoji button switches to the keyboard icon,
                    // and the adapter starts listening to the emoji edit with the current cursor
                    // choice.
                    RelativeLayout.LayoutParams emojiBlockParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(180));
                    rich_edit_extra_block.addView(emotionView, emojiBlockParams);
                    if (emojiBtn != null) {
                        emojiBtn.setImageResource(R.drawable.icon_trends_keyboard);
                    }
                    recyclerAdapter.listenerEmojiEdit(isUseCursorsInfo);
                }
            });

        }
    }

    /**
     * Leaves the list as an optional empty title item followed by one empty text item, then turns
     * the empty hint on after 300 ms.
     */
    private void initTitle() {
        if (config == null) {
            ContentLog.log_d(TAG, "initTitle config is null");
        } else if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "initTitle adapter is null");
        } else {
            if (config.isAddTitle()) {
                recyclerAdapter.addTitle("");
            }
            recyclerAdapter.addText("");
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerAdapter.setEmptyHint(true);
                }
            }, initTitleDelay);
        }
    }


    private void initExtraAdapter() {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "initExtraAdapter adapter is null");
        } else {
            // Wraps the adapter to append a footer nearly as tall as the content area
            // (mContentHeight minus 0.5 dp) that the list also knows as its footer; tapping it
            // focuses the last item.
            RecyclerAdapterWrapper recyclerAdapterWrapper = new RecyclerAdapterWrapper(recyclerAdapter);
            View footer = View.inflate(this, R.layout.footer_rich_edit_empty, null);

            TextView tv_footer = (TextView) footer.findViewById(R.id.tv_rich_edt_footer);
            int footerHeight = mContentHeight - ScreenUtil.dp2px(0.5f);
            tv_footer.setHeight(footerHeight);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recyclerAdapter != null) {
                        recyclerAdapter.autoClickLastItem();
                    }
                }
            });

            recyclerAdapterWrapper.addFootView(footer);
            if (recyclerView != null) {
                recyclerView.setAdapter(recyclerAdapterWrapper);
                recyclerView.setFooterView(footer);
            }

        }
    }

    /**
     * Emoji and voice buttons are kept in fields so their icons can be swapped when panels open
     * and close.
     */
    private ImageView createFooterButton(String tag, int drawableId) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(drawableId);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setTag(tag);
        imageView.setOnClickListener(mOnClickListenerThrottle);
        switch (tag) {
            case TAG_EMOJI:
                this.emojiBtn = imageView;
                break;
            case TAG_VOICE:
                this.voiceBtn = imageView;
                break;
            default:
                break;
        }
        return imageView;
    }

    /**
     * 底部按钮条自适应
     */
    protected void initFooterTab() {
        // The emoji button is always added; image, video, voice and map buttons follow the config
        // in that order. Each button is 56 dp high with weight 1, and a 0.5 by 18 dp separator
        // goes between neighbours, so emoji, image and voice give three buttons and two
        // separators.
        if (config == null) {
            ContentLog.log_d(TAG, "initFooterTab config is null");
        } else {
            ArrayList<View> funs = new ArrayList<View>();
            funs.add(createFooterButton(TAG_EMOJI, R.drawable.rich_edit_button_emoji_bg));
            if (config.isAddImage()) {
                funs.add(createFooterButton(TAG_IMAGE, R.drawable.rich_edit_button_image_bg));
            }
            if (config.isAddVideo()) {
                funs.add(createFooterButton(TAG_VIDEO, R.drawable.rich_edit_button_video_bg));
            }
            if (config.isAddVoice()) {
                funs.add(createFooterButton(TAG_VOICE, R.drawable.rich_edit_button_voice_bg));
            }
            if (config.isAddMap()) {
                funs.add(createFooterButton(TAG_LOCATION, R.drawable.rich_edit_button_location_bg));
            }
            if (funs.size() > 0) {
                int count = funs.size();
                ((ViewGroup) bottomTool).removeAllViews();
                for (int i = 0; i < count; i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(56f));
                    params.weight = 1;
                    ((ViewGroup) bottomTool).addView(funs.get(i), params);
                    //添加间隔线
                    if (i < count - 1) {
                        View splid = new View(this);
                        splid.setBackgroundResource(R.color.c6);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ScreenUtil.dp2px(0.5f), ScreenUtil.dp2px(18f));
                        params1.gravity = Gravity.CENTER_VERTICAL;
                        splid.setLayoutParams(params1);
                        ((ViewGroup) bottomTool).addView(splid);
                    }
                }
            }
        }
    }


    /**
     * 软键盘显隐的监听,确定是否显示bottom Tool
     */
    private void listenKeyBoardGlobal() {
        // A positive invisible height means the keyboard is showing; only changes of state act. On
        // show the extra block gets a spacer of that height; on hide scrolling is re-enabled, the
        // spacer is removed, the toolbar is shown and a focus check is scheduled. Either
        // adjustment is skipped once when the skip flag is false.
        if (rootView != null && keyboardPopWindow != null) {
            keyboardPopWindow.setKeyBoardHeightChangeInterface(new KeyboardPopWindow.KeyBoardHeightChangeInterface() {
                @Override
                public void onKeyboardHeightChanged(int rootInvisibleHeight) {
                    if (rootInvisibleHeight > 0) {
                        if (!isKeyboardPop) {
                            isKeyboardPop = true;
                            if (isAdaptKeyBoardHieght) {
                                adaptKeyBoardHieght(rootInvisibleHeight);
                            } else {
                                isAdaptKeyBoardHieght = true;
                            }
                        }
                    } else {
                        if (isKeyboardPop) {
                            isKeyboardPop = false;
                            setScrollVertically(true);
                            if (isAdaptKeyBoardHieght) {
                                adaptKeyBoardHieght(0);
                            } else {
                                isAdaptKeyBoardHieght = true;
                            }
                            showBottonTool();
                            checkKeyboardPop();
                        }
                    }
                }
            });
        }
    }

    /**
     * Releases the popup and nulls it so initKeyboardWindow creates a new one.
     */
    private void destroyKeyboardWindow() {
        if (keyboardPopWindow != null) {
            keyboardPopWindow.onDestroy();
            keyboardPopWindow = null;
        }
    }

    private void initKeyboardWindow() {
        if (keyboardPopWindow == null) {
            keyboardPopWindow = new KeyboardPopWindow(this);
        }
        listenKeyBoardGlobal();
    }

    /**
     * The popup is shown after 1000 ms, and only if it is not already showing and the root view
     * exists.
     */
    private synchronized void showKeyboardWindow() {
        initKeyboardWindow();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (keyboardPopWindow != null && !keyboardPopWindow.isShowing() && rootView != null) {
                    keyboardPopWindow.showPop(rootView);
                }
            }
        }, DELAY_MONITE_KEYBOARD);
    }

    /**
     * Clears the current panel first, so a panel and the spacer never share the block; a height of
     * 0 only clears.
     */
    private void adaptKeyBoardHieght(int seatHeight) {
        clearExtraPanel();
        if (seatHeight > 0) {
            View keyboardEmpty = new View(this);
            RelativeLayout.LayoutParams keyboardEmptyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, seatHeight);
            rich_edit_extra_block.addView(keyboardEmpty, keyboardEmptyParams);
        }
    }


    /**
     * Milliseconds to wait after the keyboard hides before checking focus.
     */
    private int checkKeyboardPopDelay = 600; //键盘收起后检查焦点的延迟
    private final int DELAY_MONITE_KEYBOARD = 1000; //监听系统键盘的延迟

    /**
     * 键盘隐藏，并且同时没有面板的时候，清空最后一个edt的焦点
     */
    private void checkKeyboardPop() {
        // If after the delay the keyboard is still hidden and no emoji panel is open, the last
        // focused edit loses focus.
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isKeyboardPop && recyclerAdapter != null && recyclerAdapter.getLastFocusEdit() != null && emotionView == null) {
                    recyclerAdapter.getLastFocusEdit().clearFocus();
                }
            }
        }, checkKeyboardPopDelay);
    }

    private void notifyAdapterContentRegionWidthAndHeight() {
        if (recyclerView != null) {
            // Width is the screen width minus the list's horizontal padding; height is the screen
            // height minus the navigation bar, the header dimension and 86 dp for the footer area.
            int content_region_width = ScreenUtil.widthPixels - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();  //去掉内容区域的左右padding
            int content_region_height = ScreenUtil.heightPixels - ScreenUtil.getNavigationBarHeight(this) - ScreenUtil.dp2px(this.getResources().getDimension(R.dimen.dimen_48))//header_title_height
                    - ScreenUtil.dp2px(86);  //footerHeight
            recyclerAdapter.setContentRegionHeight(content_region_height);
            recyclerAdapter.setContentRegionWidth(content_region_width);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (panelVoiceUpCancelView != null) {
            panelVoiceUpCancelView.setIfModifyVoice(false);
        }
    }

    /**
     * Called by MaxHeightRecyclerView when it dispatches a move event; initView uses it to close
     * the keyboard and panels.
     */
    public interface ListDispatchListner {
        void dispatchMoveEvent();
    }

    /**
     * Handles every toolbar and footer click. Adapter and config are required, while a null
     * presenter is only logged even though some cases call it.
     */
    public void clickView(View v) {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "onClickView adapter is null");
        } else if (config == null) {
            ContentLog.log_d(TAG, "onClickView config is null");
        } else {
            if (presenter == null) {
                ContentLog.log_d(TAG, "onClickView presenter is null");
            }
            // Any click first stops voice playback.
            recyclerAdapter.stopVoice();
            switch (v.getTag().toString()) {
                case TAG_EMOJI: {
                    // A second tap on emoji closes the panel and returns to typing: the keyboard
                    // reopens at the last focused edit when the cursor was usable, otherwise the
                    // last item is clicked.
                    if (emotionView != null) { //点击表情的时候，表情面板是打开的。
                        clearExtraPanel();
                        if (recyclerAdapter.getLastFocusEdit() != null && isUseCursorsInfo) {
                            KeyboardUtils.openSoftKeyboard(recyclerAdapter.getLastFocusEdit());
                        } else {
                            recyclerAdapter.autoClickLastItem();
                        }
                    } else {
                        // Records cursor usability before the keyboard closes. With the keyboard
                        // up, spacer handling is skipped once and the list scrolls to keep the
                        // focused cursor in view; without it, the cursor goes to the end of the
                        // bottom edit and the list scrolls to the last item.
                        signEditCursorUseable();
                        if (isKeyboardPop) {
                            isAdaptKeyBoardHieght = false;
                            KeyboardUtils.closeSoftKeyboard(this);
                            if (recyclerAdapter.getLastFocusEdit() != null) {
                                // 带着光标的attach
                                int position = (int) recyclerAdapter.getLastFocusEdit().getTag(R.id.rich_edit_edt_position);
                                followScrollCurrent(position, RichTextUtils.getCurrentCursorSurplusHeight(recyclerAdapter.getLastFocusEdit()));
                            }
                        }else{
                            setBottomEdtSelectEnd();
                            followScroll(recyclerAdapter.getItemCount() - 1, 0);
                        }
                        initEmojiView();
                    }
                }
                break;
                case TAG_IMAGE: {
                    // A maximum of -1 means no limit; otherwise, once the count of type 1 items
                    // reaches the maximum, a toast shows the limit and nothing opens. With a
                    // maximum of 9 and 9 images, the tenth tap only shows the toast.
                    if (config.getImage().getCount_max() != -1) {
                        int pic_num = getMediaTypeCount(1);
                        if (config.getImage().getCount_max() <= pic_num) {
                            ToastUtil.showTextViewPrompt(String.format(getString(R.string.trends_edit_picture_num_limit), config.getImage().getCount_max()));
                            break;
                        }
                    }
                    signEditCursorUseable();
                    clearExtraPanel();
                    if (isKeyboardPop) {
                        KeyboardUtils.closeSoftKeyboard(this);
                    }
                    presenter.openPhotoSelect();
                }
                break;
                case TAG_VIDEO: {
                    // Video uses the same limit rule on type 3 items; the camera is opened with
                    // request code 768, which onActivityResult handles.
                    if (config.getVideo().getCount() != -1) {
                        int video_count = getMediaTypeCount(3);
                        if (config.getVideo().getCount() <= video_count) {
                            ToastUtil.showTextViewPrompt(String.format(getString(R.string.trends_edit_video_num_limit), config.getVideo().getCount()));
                            break;
                        }
                    }
                    signEditCursorUseable();
                    if (isKeyboardPop) {
                        KeyboardUtils.closeSoftKeyboard(this);
                    }
                    closeExtraKeyboardBeforeOpenOtherPage();
                    this.openCamera(2, 768);
                }
                break;
                case TAG_VOICE: {
                    // A non-null listener means the voice panel is open, so the tap closes it;
                    // otherwise the audio permission is checked first.
                    if (onVoiceButtonClickListener != null) {
                        clearExtraPanel();
                    } else {
                        reayOpenVoicePannel();
                    }
                }
                break;
                case TAG_LOCATION: { //底部按钮
                    // Panels close before the limit check; the limit counts type 2 items, and the
                    // map page result returns with code 770.
                    closeExtraKeyboardBeforeOpenOtherPage();
                    if (config.getMap().getCount_max() != -1) {
                        int map_count = getMediaTypeCount(2);
                        if (config.getMap().getCount_max() <= map_count) {
                            ToastUtil.showTextViewPrompt(String.format(getString(R.string.trends_edit_map_num_limit), config.getMap().getCount_max()));
                            break;
                        }
                    }
                    signEditCursorUseable();
                    presenter.openMapLocation(770, 4);
                }
                break;
                case TAG_FOOTER_AUTHORIZE: {
                    closeExtraKeyboardBeforeOpenOtherPage();
                    presenter.openAuthorizeActivity(permissonType);
                }
                break;
                case TAG_FOOTER_LOCATION: {
                    // The footer location uses request code 771, which falls to the presenter in
                    // onActivityResult.
                    closeExtraKeyboardBeforeOpenOtherPage();
                    presenter.openMapLocation(771, 2);
                }
                break;
                case TAG_FOOTER_CLEARLOCATION: {
                    // Restoring the placeholder also clears the presenter's location.
                    setLocation(ORIGIN_LOCATION_TEXT);
                }
                break;
                case TAG_FOOTER_TRENDSAUTHORIZED: {
                    // The checkbox state after the click is forwarded to the presenter.
                    if (v instanceof CheckBox) {
                        presenter.setTrendsSynchronized(((CheckBox) v).isChecked());
                    }
                }
                break;
            }
        }
    }

    /**
     * 如果想打开语音面板 需要先判断是否有权限
     */
    private void reayOpenVoicePannel() {
        // On grant the voice panel opens; on denial the keyboard closes and a no-permission dialog
        // is shown.
        if (mPermissionGrantInterface == null) {
            mPermissionGrantInterface = new MediaAuthorityCheckActivity.PermissionGrantInterface() {
                @Override
                public void onGranted() {
                   openVoicePannel();
                }

                @Override
                public void onDenied() {
                    if (isKeyboardPop) {
                        KeyboardUtils.closeSoftKeyboard(RichEditActivity.this);
                    }
                    showVoiceHasNoPermissionDialog();

                }

                @Override
                public void onBusy() {

                }
            };
        }
        checkAudioPermission(mPermissionGrantInterface);
    }

    /**
     * The keyboard is closed before the limit check, so if the type 4 count has reached its limit
     * the skip flag is set back to true and the next keyboard change is handled normally.
     */
    private void openVoicePannel() {
        if (isKeyboardPop) {
            isAdaptKeyBoardHieght = false;
            KeyboardUtils.closeSoftKeyboard(this);
        }else{
            setBottomEdtSelectEnd();
            followScroll(recyclerAdapter.getItemCount() - 1, 0);
        }
        if (config.getVoice().getCount() != -1) {
            int voice_count = getMediaTypeCount(4);
            if (config.getVoice().getCount() <= voice_count) {
                ToastUtil.showTextViewPrompt(String.format(getString(R.string.trends_edit_voice_num_limit), config.getVoice().getCount()));
                isAdaptKeyBoardHieght = true;
                return;
            }
        }
        signEditCursorUseable();
        initVoicePanel();
    }

    /**
     * Removes whatever is in the extra block, including the keyboard spacer, when a panel is open
     * or the keyboard is up.
     */
    private void closeExtraKeyboardBeforeOpenOtherPage() {
        if (onVoiceButtonClickListener != null || emotionView != null || isKeyboardPop) {
            clearExtraPanel();
        }
    }


    /**
     * 给最后一个edt聚焦光标
     */
    private void setBottomEdtSelectEnd(){
        // Moves the cursor to the end of the bottom edit; an empty edit is left untouched.
        if(recyclerAdapter != null){
            EditText bottomEdt = recyclerAdapter.getBottomEdt();
            if(bottomEdt != null && !TextUtils.isEmpty(bottomEdt.getText())){
                bottomEdt.setSelection(bottomEdt.getText().toString().length());
            }
        }
    }

    /**
     * 加入图片，表情，或者视频的时候，将会决定是否需要保存光标，如果光标失效的话从整个的后头到尾部添加
     */
    private void signEditCursorUseable() {
        // Cursor information is usable only while the keyboard is up and some edit has had focus.
        if (isKeyboardPop && recyclerAdapter.getLastFocusEdit() != null) {
            isUseCursorsInfo = true;
        } else {
            isUseCursorsInfo = false;
        }
    }

    /**
     * 延迟滚动到指定位置的光标处
     */
    @Override
    public void followScroll(final int position, final long delay) {
        // Does nothing when position is not below the data size. After the delay it scrolls to
        // position using the remaining height below the cursor in the last view's content edit.
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "followScroll adapter is null");
        } else if (recyclerAdapter.getData().size() > position) {
            final View lastEdt = recyclerAdapter.getLastView().findViewById(R.id.ed_content);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recyclerAdapter.getLastView() != null) {
                        if (lastEdt != null && lastEdt instanceof EditText) {
                            followScrollCurrent(position, RichTextUtils.getCurrentCursorSurplusHeight((EditText) lastEdt));
                        }
                    }
                }
            }, delay);
        }

    }

    /**
     * 滚动到底部后重新聚焦
     */
    @Override
    public void followScrollBotton() {
        // Puts the wrapper's last position, the footer, at the top of the list, then after 120 ms
        // reruns the first-focus logic.
        if (recyclerView != null && recyclerView.getAdapter() != null
                && recyclerView.getAdapter().getItemCount() > 0
                && handle != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerLayoutManager.scrollToPositionWithOffset(recyclerView.getAdapter().getItemCount() - 1, 0);
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            performFirsetFocus();
                        }
                    }, autoFocusDelay);
                }
            });
        }
    }

    /**
     * Milliseconds between scrolling to the bottom and focusing the first item.
     */
    int autoFocusDelay = 120;

    @Override
    public void followScrollCurrent(final int targetIndex, int distance) {
        // Out-of-range indices are ignored. A target above or below the visible range is placed
        // topPadding below the top; a visible one gets offset topPadding minus distance, so with
        // topPadding 200 and distance 350 the item top sits 150 px above the list top and the
        // cursor line near 200.
        if (mRecyclerLayoutManager != null && targetIndex >= 0 && targetIndex < mRecyclerLayoutManager.getItemCount()) {
            setScrollVertically(true);
            int topDistance = topPadding;
            int firstItem = mRecyclerLayoutManager.findFirstVisibleItemPosition();
            int lastItem = mRecyclerLayoutManager.findLastVisibleItemPosition();
            if (targetIndex < firstItem) {
                mRecyclerLayoutManager.scrollToPositionWithOffset(targetIndex, topDistance);
            } else if (targetIndex <= lastItem) {
                int offset = topDistance - distance;
                mRecyclerLayoutManager.scrollToPositionWithOffset(targetIndex, offset);
            } else {
                mRecyclerLayoutManager.scrollToPositionWithOffset(targetIndex, topDistance);
            }
        }

    }

    /**
     * Scrolls by the parent's top plus the cursor distance minus topPadding: top 800, distance 100
     * and topPadding 200 scroll by 700. A parent top of 0 or less falls back to
     * followScrollCurrent at focusPosition.
     */
    private void followScrollTarget(EditText targetView, int distance) {
        if (targetView != null && targetView.getParent() != null) {
            int top = getTopBasedOnOrigin((View) targetView.getParent());
            int scrollY = top + distance - topPadding;
            if (top > 0) {
                recyclerView.smoothScrollBy(0, scrollY);
            } else {
                followScrollCurrent(focusPosition, distance);
            }
        }
    }

    /**
     * 获取距离顶部的距离
     *
     * @param view
     * @return
     */
    private int getTopBasedOnOrigin(View view) {
        // Adds the list's top within its parent to the view's top within the list; returns 0 for a
        // null view.
        int top = 0;
        if (view != null) {
            int topBasedOnWindow = recyclerView.getTop();
            top = topBasedOnWindow + view.getTop();
        }
        return top;
    }

    @Override
    public void showBottonTool() {
        toggleBottomTool(true);
    }

    @Override
    public void hideBottonTool() {
        toggleBottomTool(false);
    }

    /**
     * Shows or hides the toolbar by setting its height to wrap_content or 0 instead of changing
     * visibility; the toolbar's layout params must be LinearLayout params.
     */
    private void toggleBottomTool(boolean isShow) {
        if (bottomTool != null) {
            LinearLayout.LayoutParams bottomToolParams = ((LinearLayout.LayoutParams) bottomTool.getLayoutParams());
            if (isShow) {
                bottomToolParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                bottomToolParams.height = 0;
            }
            bottomTool.setLayoutParams(bottomToolParams);
        }
    }

    @Override
    public boolean isEmojiOpen() {
        return emotionView != null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the image memory cache for every returning result, whatever the request code.
        ImageLoader.getInstance().clearMemoryCache();
        switch (requestCode) {
            // Camera images return as a path list under a string-resource key and are compressed
            // and added without a media scan.
            case 1:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    setPublishEnable(true, true);
                    final ArrayList<String> list = data.getStringArrayListExtra(getString(R.string.rich_getdata_camera));
                    dealWithAdapterAddImgs(list, false);
                }
                break;
            // Only the first image URL of the returned list is used, and it is media-scanned after
            // compression.
            case 2:
                if (data != null) {
                    setPublishEnable(true, true);
                    ImageUrlListBean listBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (listBean != null && listBean.getImageUrlBeans() != null && listBean.getImageUrlBeans().size() > 0) {
                        String url = listBean.getImageUrlBeans().get(0).getLocationUrl();
                        List<String> imgPahts = new ArrayList<>();
                        imgPahts.add(url);
                        dealWithAdapterAddImgs(imgPahts, true);
                    }
                }
                break;
            // Deletes the photos whose ids come back in the "param_bundle" bundle.
            case 16:
                if (resultCode == Activity.RESULT_OK && data != null && recyclerAdapter != null) {
                    List<String> ids = data.getBundleExtra("param_bundle").getStringArrayList("param_del_photoids");
                    recyclerAdapter.delPics(ids);
                }
                break;
            // Result of the camera page opened for video: adds the video with its cover image, and
            // a photo too when a photo path is present.
            case 768:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setPublishEnable(true, true);
                    String videoUrl = data.getStringExtra("video_file");
                    String imageUrl = data.getStringExtra("video_img_path");
                    String photoUrl = data.getStringExtra("photo_path");
                    recyclerAdapter.addVideo(imageUrl, videoUrl, isUseCursorsInfo);
                    if (!TextUtils.isEmpty(photoUrl) && recyclerAdapter != null) {
                        recyclerAdapter.addImage(photoUrl, isUseCursorsInfo);
                    }
                }
                break;
            // Map results are accepted only with result code 1500; 770 adds a new map item at the
            // cursor or at the end.
            case 770:
                if (resultCode == 1500 && data != null) {
                    setPublishEnable(true, true);
                    PluginMapLocationBean locationBean = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                    if (recyclerAdapter != null) {
                        recyclerAdapter.addMap(locationBean, isUseCursorsInfo);
                    }
                }
                break;
            // 772 comes from tapping an existing map item, so the map at focusPosition is
            // replaced.
            case 772:
                if (resultCode == 1500 && data != null) {
                    setPublishEnable(true, true);
                    PluginMapLocationBean locationBean = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                    if (recyclerAdapter != null) {
                        recyclerAdapter.updateMap(locationBean, focusPosition);
                    }
                }
                break;
            // Any other code, such as 771 from the footer location, is passed to the presenter.
            default:
                if (presenter != null) {
                    presenter.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * 将图片地址加入到adapter!
     *
     * @param imgPahts 图片地址集合
     */
    private void dealWithAdapterAddImgs(List<String> imgPahts, final boolean needMediaScanner) {
        // Compresses the paths with a loading dialog shown. On success the compressed paths are
        // added using the current cursor choice, which is then reset to false, and each path is
        // media-scanned when asked; on error the dialog closes and any message is toasted.
        TrendsCompressUtils.getInstance().compressImgList(imgPahts, new TrendsCompressUtils.CompressImgInterface() {
            @Override
            public void startCompress() {
                showLoadingDialog(false);
            }

            @Override
            public void onProgress(int totalNum, int restNum) {

            }

            @Override
            public void onSuccess(List<String> data) {
                dismissLoadingDialog();
                if (recyclerAdapter == null) {
                    ContentLog.log_d(TAG, "dealWithAdapterAddImgs onSuccess adapter is null");
                } else if (data != null && data.size() > 0) {
                    recyclerAdapter.addImageList(data, isUseCursorsInfo);
                    isUseCursorsInfo = false;//addimage 置空
                    if (needMediaScanner) {
                        for (String path : data) {
                            CameraUtils.refreshingMediaScanner(RichEditActivity.this, path);
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showTextViewPrompt(msg);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the clicked position, then by item type: 1 opens the photo preview over all
        // items, 2 reopens the map page with code 772, 3 plays the video; each first closes the
        // keyboard and panels, and other types do nothing.
        if (recyclerAdapter == null) {
        } else {
            recyclerAdapter.stopVoice();
            focusPosition = position; // 赋焦点的值
            ContentBean item = recyclerAdapter.getItem(focusPosition);
            switch (item.getType()) {
                case 1:
                    if (isKeyboardPop) {
                        KeyboardUtils.closeSoftKeyboard(this);
                    }
                    clearExtraPanel();
                    if (presenter != null) {
                        presenter.openPhotoPreViewActivity(recyclerAdapter.getData(), focusPosition);
                    }
                    break;
                case 2:
                    if (isKeyboardPop) {
                        KeyboardUtils.closeSoftKeyboard(this);
                    }
                    clearExtraPanel();
                    if (presenter != null) {
                        presenter.openMapLocation(772, 4);
                    }
                    break;
                case 3:
                    if (isKeyboardPop) {
                        KeyboardUtils.closeSoftKeyboard(this);
                    }
                    clearExtraPanel();
                    if (presenter != null) {
                        presenter.openVideoPlayActivity(recyclerAdapter.getItem(position), view);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 某一个具体的edt被点击的时候发生的接口
     *
     * @param focusView
     */
    @Override
    public void clickEdtBlock(EditText focusView, boolean isResponseBoardOpen) {
        // Records the edit's position from its tag and scrolls so its cursor lands near
        // topPadding; the keyboard opens only when asked.
        if (focusView != null) {
            Object edtTag = focusView.getTag(R.id.rich_edit_edt_position);
            if (edtTag != null) {
                int edtPosition = (int) edtTag; // 值的获取
                focusPosition = edtPosition; // 赋焦点的值
                int distance = RichTextUtils.getCurrentCursorSurplusHeight(focusView);
                followScrollTarget(focusView, distance);
            }
            if (isResponseBoardOpen) {
                KeyboardUtils.openSoftKeyboard(focusView);
            }
        }
    }


    /**
     * Content height is the screen minus navigation bar, status bar and title bar; for example
     * 1920 minus 0, 60 and 144 gives 1716, and topPadding 190.
     */
    private void initData() {
        mTitleBarHeight = ScreenUtil.dp2px(this.getResources().getDimension(R.dimen.dimen_48));
        mContentHeight = ScreenUtil.heightPixels - ScreenUtil.getNavigationBarHeight(this) - ScreenUtil.getStatusBarHeight() - mTitleBarHeight;
        topPadding = mContentHeight / 9;
    }

    /**
     * On API 19 and above the top placeholder and overlay are shown; below it both are hidden.
     */
    public void initStatusBar() {
        boolean immersable = false;
        if (Build.VERSION.SDK_INT >= 19) {
            immersable = true;
        }
        setTopPlaceholderVisibility(immersable ? View.VISIBLE : View.GONE);
        setTopOverlayVisibility(immersable ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes at once when the adapter reports no content and the first item's text is empty;
     * otherwise a two-button dialog asks, and only result 1 closes.
     */
    private void cancel() {
        if (recyclerAdapter == null) {
            ContentLog.log_d(TAG, "cancel adapter is null");
            closeActivity();
        }
        boolean hasContent = recyclerAdapter.hasContent();
        List<ContentBean> data = recyclerAdapter.getData();
        boolean isTitleEmpty = true;
        if (data != null && data.size() > 0) {
            isTitleEmpty = TextUtils.isEmpty(data.get(0).getText());
        }
        if (!hasContent && isTitleEmpty) {
            closeActivity();
        } else {
            new ViewModuleRouter().showDialogWithTwoButton(this,
                    getResources().getString(R.string.trends_publish_edit_not_finish),
                    getResources().getString(R.string.trends_publish_edit_cancel_prompt),
                    getResources().getString(R.string.trends_publish_edit_continue),
                    0, getResources().getColor(R.color.c14), getResources().getString(R.string.trends_publish_edit_exit), new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            if (result != null && result == 1) {
                                closeActivity();
                            }
                        }
                    });
        }
    }

    /**
     * The exit animation is set right after finish so it applies to this closing.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
    }
    //endregion
}
