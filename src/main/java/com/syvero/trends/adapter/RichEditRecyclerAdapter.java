/*
 * Backs a rich-text editor shown in a RecyclerView. An ordered list of ContentBean items is bound
 * to rows, and each item's type code picks a title, text, image, map, video or voice row. Text
 * typed into a row flows back into the list through a TextWatcher. That watcher is attached only
 * to the focused edit box and tied to the list index stored in the box's view tag. Inserting media
 * splits the focused text item at the cursor and keeps a text item after each inserted element,
 * while deleting media merges the text items around it. After most changes the presenter is told
 * whether publishing should be enabled and where to scroll.
 */
package com.syvero.trends.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.router.FaceModuleRouter;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.view.VoicePlayView;
import com.syvero.content.widget.body.ContentEmojiEditText;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.contact.mutual.ContactRecylerViewHolder;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.core.utils.imageloader.core.assist.ImageScaleType;
import com.syvero.trends.R;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.contract.RichEditContract;
import com.syvero.trends.util.KeyboardUtils;
import com.syvero.trends.util.RichEditUtil;
import com.syvero.trends.util.RichTextUtils;
import com.syvero.trends.view.text.ExtendEditText;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RichEditRecyclerAdapter extends RecyclerView.Adapter<ContactRecylerViewHolder> {
    private final String tag = "RichEditRecyclerAdapter";
    /**
     * Receives the toolbar, publish-enable, scroll and keyboard calls. Most entry points log and
     * return, or skip binding, while it is null.
     */
    protected RichEditContract.Presenter mPresenter;
    /**
     * The edited items in display order. Index 0 is treated as the title by the focus listener and
     * by delData. setData replaces this reference with the caller's own list, so later inserts and
     * removals change that list as well.
     */
    protected ArrayList<ContentBean> data = new ArrayList<>();
    /**
     * Receives taps on image, video, map and voice rows. The AdapterView argument is always passed
     * as null, and the position is read from the holder at tap time.
     */
    protected AdapterView.OnItemClickListener onItemClickListener;
    protected Context context;
    //富文本编辑最后一个文本item的View
    public View lastView;
    /**
     * Upper bounds for image and map thumbnails. Both stay 0 until their setters run, and the
     * height setter stores three quarters of the value it is given.
     */
    protected int content_region_width;
    protected int content_region_height;
    /**
     * Body edit box that last gained focus; media and cursor emoji are inserted there. It becomes
     * null when the title gains focus, or when an add method is called with isUseCursors false.
     */
    private EditText lastFocusEdit;
    /**
     * Bound to the main looper, so the delayed focus check posted on a focus loss runs on the UI
     * thread.
     */
    private Handler mHandler;
    /**
     * Edit box that currently has focus. It is null between a focus loss and the next focus gain,
     * which is what the delayed check and the text watcher test for.
     */
    private EditText mFocusView = null;
    private EditText emojiEdit = null;//表情需要操作的EditText
    /**
     * Edit box bound at position 1, the first body item after the title. setEmptyHint toggles its
     * hint.
     */
    private EditText firstEdit;
    /**
     * Title edit box bound at position 0, which focusTitleItem focuses.
     */
    private EditText titleEdit;

    /**
     * Voice view that was last tapped. It is kept so that rebinding its row reuses the same view,
     * and so that a tap on another row can stop it.
     */
    private VoicePlayView current_play_view;
    //当前正在播放语音控件的位置
    private int current_play_position = -1;

    //表情面板设置焦点时为false，获得焦点后恢复为true
    private boolean isResponseBoardOpen = true;

    /**
     * A single listener shared by every title and text edit box. It is built in the constructor
     * before any row binds.
     */
    private View.OnFocusChangeListener mFocusListener;

    /**
     * Milliseconds to wait after a focus loss before checking whether focus should go back to
     * lastFocusEdit.
     */
    private int delay_verificationErrorLostFocus = 500;

    /**
     * Delay passed to each followScroll call made from insertElements, so the scroll is requested
     * without waiting.
     */
    private final int mFollowScrollDelay = 0;
    private final String mStrEmpty = "";
    private final int mNumberZero = 0;
    private final int mNumberOne = 1;
    private final int mNumNegative = -1;

    /**
     * Fixed display size stored with every map item: width 379 and height 240.
     */
    private static final int MAPVIEW_WIDTH = 379;
    private static final int MAPVIEW_HEIGHT = 240;

    public RichEditRecyclerAdapter(@NonNull Context context, @NonNull final RichEditContract.Presenter presenter) {
        this.context = context;
        mPresenter = presenter;
        this.mHandler = new Handler(context.getMainLooper());
        // The listener must exist before rows bind, because the attach methods install it only
        // when it is non-null.
        initFocusChangeListener();
        ImageLoader.getInstance().clearMemoryCache();
    }

    private void initFocusChangeListener() {
        mFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!(v instanceof EditText)) {
                    ContentLog.log_d(tag, "onFocusChange focusView is not EditText");
                    return;
                }
                // Gaining focus binds a fresh watcher for this box's position. Losing focus
                // removes it and schedules the delayed focus check.
                if (hasFocus) {
                    if (mPresenter == null) {
                        ContentLog.log_d(tag, "onFocusChange presenter is null");
                        return;
                    }
                    // Reads the rich_edit_edt_position tag written at bind time; a missing tag
                    // yields -1 and stops here.
                    int edtPosition = getEdtPostionSignedByData(v);
                    if (edtPosition < mNumberZero) {
                        ContentLog.log_d(tag, "initFocusChangeListener edtPosition is negative");
                        return;
                    }

                    // Position 0 is the title. It never becomes lastFocusEdit, so media is never
                    // inserted into it; the bottom tool is hidden and the keyboard is opened
                    // directly.
                    if (edtPosition == mNumberZero) {
                        //标题EditView
                        lastFocusEdit = null;
                        mPresenter.hideBottonTool();
                        KeyboardUtils.openSoftKeyboard((EditText) v);
                    } else {
                        // A body box becomes the insertion target. clickEdtBlock receives
                        // isResponseBoardOpen, which listenerEmojiEdit sets to false just before
                        // focusing; it is reset straight after, so only that one focus gain
                        // carries false.
                        lastFocusEdit = (EditText) v;
                        mPresenter.showBottonTool();
                        mPresenter.clickEdtBlock(lastFocusEdit, isResponseBoardOpen);
                        isResponseBoardOpen=true;
                    }

                    // Only the focused box carries a watcher. Any earlier one is removed first so
                    // that two watchers never write into beans. The new one is saved in a tag so
                    // that later removals can find it.
                    mFocusView = (EditText) v;
                    clearEdtTextWatcher(mFocusView);
                    TextWatcher textWatcher = generateTextWatcher(edtPosition);
                    ((EditText) v).addTextChangedListener(textWatcher);
                    v.setTag(R.id.rich_edit_edt_watcher, textWatcher);
                    ContentLog.log_d("rex", "获得焦点" + getEdtPostionSignedByData(v));
                } else {
                    //失去焦点,将监听者暂时移除
                    clearEdtTextWatcher((EditText) v);
                    // Cleared before scheduling the check, so that after the delay a non-null
                    // value shows that another edit box took focus in the meantime.
                    mFocusView = null;
                    //校验是editview发生异常
                    verificationErrorLostFocus();
                    ContentLog.log_d("rex", "失去焦点" + getEdtPostionSignedByData(v));
                }
            }
        };
    }

    /**
     * 验证失去焦点是否异常，异常时让最后获得焦点的编辑框重新获取焦点
     */
    private void verificationErrorLostFocus() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 500 ms, lastFocusEdit is refocused only if no edit box holds focus and
                    // the presenter still reports the keyboard as shown. If focus has moved to
                    // another box, nothing happens.
                    if (mFocusView == null && null != mPresenter && mPresenter.getKeyboardPop()) {
                        if (lastFocusEdit != null) {
                            KeyboardUtils.setEdtFocus(lastFocusEdit);
                        }
                    }
                }
            }, delay_verificationErrorLostFocus);
        }
    }

    /**
     * @param focusPosition 编辑框在数据中的位置
     * @return
     */
    private TextWatcher generateTextWatcher(final int focusPosition) {
        // The watcher captures the position from the moment focus was gained and always writes to
        // that index. attachTextView swaps in a watcher for the new index when a focused row is
        // rebound.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPresenter == null) {
                    ContentLog.log_d(tag, "afterTextChanged presenter is null");
                    return;
                }
                if (data == null) {
                    ContentLog.log_d(tag, "afterTextChanged data is null");
                    return;
                }
                // An index at or past the list end is only logged and the text is dropped.
                if (data.size() > focusPosition) {
                    ContentBean itemBean = data.get(focusPosition);
                    if (itemBean == null) {
                        throw new RuntimeException("RichEditAdapter afterTextChanged itemBean is null");
                    }
                    if (s != null) {
                        // Whitespace-only text is stored as the empty string, for example "  "
                        // becomes "", so hasContent treats it as empty.
                        if (TextUtils.isEmpty(s.toString().trim())) {
                            itemBean.setText(mStrEmpty);
                            mPresenter.setPublishEnable(hasContent());
                        } else {
                            itemBean.setText(s.toString());
                            // With the keyboard shown, the list scrolls so the cursor line stays
                            // visible. The return taken when no box has focus also skips the
                            // publish update below.
                            if (mPresenter.getKeyboardPop()) {
                                if (mFocusView == null) {
                                    ContentLog.log_d(tag, "afterTextChanged mFocusView is null");
                                    return;
                                }
                                mPresenter.followScrollCurrent(focusPosition, RichTextUtils.getCurrentCursorSurplusHeight(mFocusView));
                            }
                            // Non-blank body text enables publishing at once. Text at index 0
                            // belongs to the title, which hasContent ignores because it skips type
                            // 5, so the other items are checked instead.
                            if (focusPosition != mNumberZero) {
                                mPresenter.setPublishEnable(true);
                            } else {
                                //第一个edt要检验其它的有无内容
                                mPresenter.setPublishEnable(hasContent());
                            }
                        }
                    }
                } else {
                    ContentLog.log_d(tag, "afterTextChanged data.size < focusPosition");
                }
            }
        };
        return textWatcher;
    }

    /**
     * Removes the watcher stored under rich_edit_edt_watcher, if there is one. The tag itself is
     * kept, and removing a watcher that is no longer attached has no effect.
     */
    private void clearEdtTextWatcher(EditText edt) {
        if (edt.getTag(R.id.rich_edit_edt_watcher) != null && edt.getTag(R.id.rich_edit_edt_watcher) instanceof TextWatcher) {
            edt.removeTextChangedListener((TextWatcher) edt.getTag(R.id.rich_edit_edt_watcher));
        }
    }

    /**
     * Returns the list index that the attach methods stored on the view, or -1 when the view is
     * null or carries no Integer tag.
     */
    public int getEdtPostionSignedByData(@NonNull View v) {
        if (v == null) {
            ContentLog.log_d(tag, "getEdtPostionSignedByData edtView is null");
            return mNumNegative;
        }
        Object tag = v.getTag(R.id.rich_edit_edt_position);
        if (tag != null && tag instanceof Integer) {
            return (Integer) tag;
        }
        return mNumNegative;
    }

    /**
     * Stores the caller's own list rather than a copy and redraws every row. It then re-checks the
     * publish state and scrolls to the bottom. A null list is logged and the current data is kept.
     */
    public void setData(@NonNull ArrayList<ContentBean> data) {
        if (data == null) {
            ContentLog.log_d(tag, "RichEdtAdapter setData data is null");
            return;
        }
        this.data = data;
        notifyDataSetChanged();
        if (null != mPresenter) {
            //初始化验证是否需要绑定发表按钮
            mPresenter.setPublishEnable(hasContent());
            mPresenter.followScrollBotton();
        } else {
            ContentLog.log_d(tag, "RichEditAdapter setData presenter is null");
        }
    }

    /**
     * Maps type codes to layouts: 0 text, 1 image, 2 map, 3 video, 4 voice, 5 title. Any other
     * code leaves the holder null.
     */
    @Override
    public ContactRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContactRecylerViewHolder holder = null;
        switch (viewType) {
            case 0://文本
                holder = new ContactRecylerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rich_edit_text, parent, false));
                break;
            case 1://图片
                holder = new ContactRecylerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rich_edit_image, parent, false));
                break;
            case 2://地图
                holder = new ContactRecylerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rich_edit_map, parent, false));
                break;
            case 3://视频
                holder = new ContactRecylerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rich_edit_video, parent, false));
                break;
            case 4://音频
                holder = new ContactRecylerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rich_edit_voice_new, parent, false));
                break;
            case 5://标题
                holder = new ContactRecylerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rich_edit_title, parent, false));
                break;
            default:
                break;

        }
        return holder;
    }

    /**
     * Binds by the same type codes. Nothing is bound while the presenter is null, and a position
     * past the list end throws.
     */
    @Override
    public void onBindViewHolder(final ContactRecylerViewHolder holder, final int position) {
        if (null != mPresenter) {
            if (data == null) {
                ContentLog.log_d(tag, "onBindViewHolder data is null");
                return;
            }
            if (data.size() > position) {
                int type = getItemViewType(position);
                switch (type) {
                    case 0://文本
                        attachTextView(holder, position);
                        break;
                    case 1://图片
                        attachImageView(holder, position);
                        break;
                    case 2://地图
                        attachMapView(holder, position);
                        break;
                    case 3://视频
                        attachVideoView(holder, position);
                        break;
                    case 4://音频
                        attachVoiceView(holder, position);
                        break;
                    case 5://标题
                        attachTitleView(holder, position);
                        break;
                    default:
                        break;
                }
            } else {
                throw new RuntimeException("RichEditAdapter onBindViewHolder data.size <= position");
            }
        } else {
            ContentLog.log_d(tag, "onBindViewHolder presenter is null");
        }
    }

    /**
     * The bean's own type code is used as the view type, so it has to be one of the codes handled
     * in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Moves focus to the bottom text row with the cursor at the end of its text. Both a click
     * listener and lastView must be set. The lastFocusEdit check stops only when, with the
     * keyboard shown, that box carries no position tag.
     */
    public void autoClickLastItem() {
        if (null != onItemClickListener && lastView != null) {
            if (data == null) {
                ContentLog.log_d(tag, "autoClickLastItem data is null");
                return;
            }
            if (mPresenter == null) {
                ContentLog.log_d(tag, "autoClickLastItem presenter is null");
                return;
            }
            if (null != lastFocusEdit && mPresenter.getKeyboardPop()) {
                int position = getEdtPostionSignedByData(lastFocusEdit);
                if (position < mNumberZero) {
                    ContentLog.log_d(tag, "autoClickLastItem position is nagetive");
                    return;
                }
            }
            EditText editText = getBottomEdt();
            if (null != editText) {
                if (!TextUtils.isEmpty(editText.getText())) {
                    editText.setSelection(editText.getText().toString().length());
                }
                KeyboardUtils.setEdtFocus(editText);
            }

        }
    }

    /**
     * lastView is the root of the last text row. This returns its ed_content child, or null when
     * lastView is null or the lookup or cast throws.
     */
    public EditText getBottomEdt() {
        EditText editText = null;
        try {
            if (lastView != null) {
                editText = (EditText) lastView.findViewById(R.id.ed_content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return editText;
    }

    public void focusTitleItem() {
        if (titleEdit != null) {//对新创建的标题编辑框获取焦点
            KeyboardUtils.setEdtFocus(titleEdit);
        }
    }

    /**
     * 绑定文本类型的item
     *
     * @param holder
     * @param position
     */
    private void attachTextView(ContactRecylerViewHolder holder, final int position) {
        // lastView tracks whichever row is bound at the last index, so it is only up to date once
        // that row has been bound.
        if (position == data.size() - 1) {
            lastView = holder.getView(R.id.item_rich_edit_view);
        }

        ContentEmojiEditText itemEdt = holder.getView(R.id.ed_content);
        if (itemEdt == null) {
            ContentLog.log_d(tag, "attachTextView itemEdt is null");
            return;
        }
        // Focusing these boxes does not raise the soft keyboard on its own.
        setEditNoKeyboard(itemEdt);
        // Every row other than position 1 clears its hint, because a recycled view can still carry
        // the hint it was given while at position 1.
        if (position == 1) {//记录第一个edt 用于设置提示文字
            firstEdit = itemEdt;
        } else {
            itemEdt.setHint(mStrEmpty);
        }

        //设置输入框的字体大小和颜色
        CustomizationUtils.customizationFontSizeAndColor(itemEdt,
                "16_0_text_color", 15f,
                "16_0_text_font", R.color.c11);

        //设置输入框的背景颜色
        CustomizationUtils.customizationBackgroundColor(itemEdt,
                "16_0_editbox_color", R.color.transparent);

        CustomizationUtils.setCursorDrawableColor(itemEdt,
                "94_0_cursor_color");
        // The old watcher is removed before setText. Otherwise setting this row's text would be
        // written into the bean at the position that watcher was built for.
        clearEdtTextWatcher(itemEdt);
        ContentBean itemBean = data.get(position);
        if (itemBean != null) {
            // Non-empty text is rendered through FaceModuleRouter.from at the box's line height. A
            // null result or an exception falls back to the plain text.
            if (!TextUtils.isEmpty(itemBean.getText())) {
                try {
                    CharSequence charSequence = FaceModuleRouter.from(itemBean.getText(), itemEdt.getLineHeight());
                    if (charSequence != null) {
                        itemEdt.setText(charSequence);
                    } else {
                        itemEdt.setText(itemBean.getText());
                    }
                } catch (Exception e) {
                    itemEdt.setText(itemBean.getText());
                    e.printStackTrace();
                }

            } else {
                itemEdt.setText(itemBean.getText());
            }
        } else {
            ContentLog.log_d(tag, "RichEditAdapter attachTextView itemBean is null");
        }
        itemEdt.setEnabled(true);
        // The index tag is written on every bind because recycled views move between positions.
        // The focus listener and the watcher rely on it.
        itemEdt.setTag(R.id.rich_edit_edt_position, position);
        // A row rebound while already focused gets no focus-change event, so a watcher for its new
        // position is attached here. Unfocused rows get theirs when they gain focus.
        if (itemEdt.hasFocus()) {
            TextWatcher textWatcher = generateTextWatcher(position);
            itemEdt.addTextChangedListener(textWatcher);
            itemEdt.setTag(R.id.rich_edit_edt_watcher, textWatcher);
        }
        if (null != mFocusListener) {
            itemEdt.setOnFocusChangeListener(mFocusListener);
        }
    }

    /**
     * 绑定标题类型的item
     *
     * @param holder
     * @param position
     */
    private void attachTitleView(final ContactRecylerViewHolder holder, final int position) {
        final ExtendEditText titleEdt = holder.getView(R.id.tv_title);
        if (titleEdt == null) {
            throw new RuntimeException("RichEditAdapter attachTitleView titleEdt is null");
        }
        int len = 1;
        if (position == 0) {//标题的位置为position=0
            titleEdit = titleEdt;
        }
        if (mPresenter.getConfig() == null) {
            throw new RuntimeException("RichEditAdapter attachTitleView presenter.config is null");
        }
        // Source channel 1 allows 60 characters and shows the forum hint; any other value allows
        // 40 and shows the default hint. A null config throws just before this.
        int sourceCannel = mPresenter.getConfig().getSourceCannel();
        if (sourceCannel == 1) {
            len = 60;
            titleEdt.setHint(context.getResources().getString(R.string.trends_publish_forum_title_hint));
            InputFilter[] filter = {new EditTextLengthFilter(context, len, "")};
            titleEdt.setFilters(filter);
        } else {
            len = 40;
            titleEdt.setHint(context.getResources().getString(R.string.trends_publish_default_title_hint));
            InputFilter[] filter = {new EditTextLengthFilter(context, len, "")};
            titleEdt.setFilters(filter);
        }
        // The title is not focusable when bound. Focus reaches it through its click listener,
        // which calls KeyboardUtils.setEdtFocus.
        titleEdt.setFocusable(false);

        CustomizationUtils.setCursorDrawableColor(titleEdt,
                "94_0_cursor_color");
        titleEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Enter key is consumed so the title stays on one line. Editor actions from a
                // soft keyboard can arrive with a null event.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        ContentBean itemBean = data.get(position);
        if (itemBean != null) {
            titleEdt.setText(itemBean.getText());
        } else {
            ContentLog.log_d(tag, "attachTitleView itemBean is null");
        }

        // The tag is always 0 whatever the row's real position, so the focus listener always
        // treats this box as the title.
        titleEdt.setTag(R.id.rich_edit_edt_position, 0);
        // No watcher is attached at bind time; the focus listener adds one for position 0 when the
        // title gains focus.
        clearEdtTextWatcher(titleEdt);
        if (null != mFocusListener) {
            titleEdt.setOnFocusChangeListener(mFocusListener);
        }
        titleEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.setEdtFocus(titleEdt);
            }
        });
        capturePasteEvents(titleEdt);
    }

    /**
     * 捕获粘贴事件，去掉换行后插入到光标处
     *
     * @param editText
     */
    private void capturePasteEvents(ExtendEditText editText) {
        // Installed only once per view, so a recycled title box keeps the interface it was first
        // given.
        if (editText != null && editText.getmTextContextMenuClickInterface() == null) {
            editText.setmTextContextMenuClickInterface(new ExtendEditText.
                    TextContextMenuClickInterface() {
                @Override
                public void paste(EditText et, int cursorPos, String pasteContent) {
                    if (pasteContent != null) {
                        // Both carriage returns and line feeds are removed, so "a\r\nb" is
                        // inserted as "ab". The insert is skipped when cursorPos is beyond the
                        // current text length.
                        String content = pasteContent.replaceAll("\r|\n", "");
                        if (null != et && et.length() >= cursorPos && et.getEditableText() != null) {
                               et.getEditableText().insert(cursorPos, content);
                        }
                    }
                }
            });
        }
    }


    private void attachImageView(ContactRecylerViewHolder holder, final int position) {
        final ImageView itemImg = holder.getView(R.id.img_icon);
        final ImageView deleteBtn = holder.getView(R.id.item_rich_delete);
        if (itemImg == null) {
            throw new RuntimeException("RichEditAdapter attachImageView itemImg is null");
        }
        ContentBean itemBean = data.get(position);
        if (itemBean == null) {
            throw new RuntimeException("RichEditAdapter attachImageView itemBean is null");
        }
        // The image is scaled to fit inside the content region bounds, which are 0 until their
        // setters run.
        itemImg.setAdjustViewBounds(true);
        itemImg.setMaxWidth(content_region_width);
        itemImg.setMaxHeight(content_region_height);
        String url = itemBean.getImageUrl();
        // An empty URL hides the delete button, and neither the image load nor any click listener
        // is set up.
        if (TextUtils.isEmpty(url)) {
            deleteBtn.setVisibility(View.GONE);
        } else {
            deleteBtn.setVisibility(View.VISIBLE);
            // Any URL that does not start with the http prefix string is treated as a local path
            // and gets the file prefix in front.
            if (!url.startsWith(context.getString(R.string.rich_edit_prefix_http))) {
                url = context.getString(R.string.rich_edit_prefix_file) + itemBean.getImageUrl();
            }
            ImageLoader.getInstance().displayImage(url, itemImg);
            if (null != onItemClickListener) {
                itemImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time because inserts and deletions shift
                        // rows after this bind.
                        int position = holder.getAdapterPosition();
                        onItemClickListener.onItemClick(null, v, position, holder.getItemId());
                    }
                });
            }

            CustomizationUtils.customizationBackground(deleteBtn, "m128",
                    R.drawable.item_rich_edit_close);
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();
                    delData(position);
                }
            });
        }

    }
    

    /**
     * 绑定语音的item
     *
     * @param holder
     * @param position
     */
    protected void attachVoiceView(final ContactRecylerViewHolder holder, final int position) {
        LinearLayout voice_block = holder.getView(R.id.voice_play_block);
        if (voice_block == null) {
            throw new RuntimeException("RichEditAdapter attachVoiceView voice_block is null");
        }
        // The container is emptied on every bind, because the play view is added to it in code and
        // a recycled row would otherwise collect several.
        voice_block.removeAllViews();
        VoicePlayView voicePlayView;
        // The row holding the playing voice reuses that view, so playback survives a rebind. Every
        // other row gets a fresh view built from the bean's local path and duration.
        if (current_play_view != null && position == current_play_position) {
            voicePlayView = current_play_view;
        } else {
            voicePlayView = new VoicePlayView(context);
            ContentBean itemBean = data.get(position);
            if (itemBean == null) {
                throw new RuntimeException("RichEditAdapter attachVoiceView itemBean is null");
            }
            voicePlayView.setVoice(itemBean.getLocalPath(), itemBean.getDuration());
        }
        voicePlayView.setPosition(position);
        voicePlayView.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a different row stops the voice that was playing before the new one is
                // recorded.
                if (current_play_position != -1 && position != current_play_position) {
                    current_play_view.stop();
                }
                current_play_position = position;
                current_play_view = (VoicePlayView) v;
            }
        });
        voice_block.addView(voicePlayView);
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(null, v, position, holder.getItemId());
                }
            });
        }
        final ImageView deleteBtn = holder.getView(R.id.item_rich_delete);
        CustomizationUtils.customizationBackground(deleteBtn, "m128",
                R.drawable.item_rich_edit_close);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped before the row is removed, so the stored view and position
                // are cleared along with it.
                stopVoice();
                int position = holder.getAdapterPosition();
                delData(position);
            }
        });
    }

    /**
     * Image options used for video thumbnails only. Images are cached in memory and on disk,
     * decoded as RGB_565 at two bytes per pixel and scaled exactly. The default image is shown
     * while loading, on failure and for an empty URL.
     */
    DisplayImageOptions option = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .considerExifParams(true)
            .build();

    /**
     * 绑定视频的item
     *
     * @param holder
     * @param position
     */
    protected void attachVideoView(final ContactRecylerViewHolder holder, final int position) {
        ImageView videoImg = holder.getView(R.id.img_video);
        if (videoImg == null) {
            throw new RuntimeException("RichEditAdapter attachVideoView videoImg is null");
        }
        ContentBean itemBean = data.get(position);

        // Uses the same prefix rule as image rows: any non-http path gets the file prefix.
        String url = itemBean.getImageUrl();
        if (!url.startsWith(context.getString(R.string.rich_edit_prefix_http))) {
            url = context.getString(R.string.rich_edit_prefix_file) + itemBean.getImageUrl();
        }
        ImageLoader.getInstance().displayImage(url, videoImg, option);
        if (null != onItemClickListener) {
            videoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(null, v, position, holder.getItemId());
                }
            });
        }
        final ImageView deleteBtn = holder.getView(R.id.item_rich_delete);
        CustomizationUtils.customizationBackground(deleteBtn, "m128",
                R.drawable.item_rich_edit_close);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                delData(position);
            }
        });
    }

    protected void attachMapView(final ContactRecylerViewHolder holder, final int position) {
        ImageView mapImg = holder.getView(R.id.img_map);
        if (mapImg == null) {
            throw new RuntimeException("RichEditAdapter attachMapView mapImg is null");
        }
        TextView tvLocation = holder.getView(R.id.tv_location);
        if (tvLocation == null) {
            throw new RuntimeException("RichEditAdapter attachMapView tvLocation is null");
        }
        ContentBean itemBean = data.get(position);
        if (itemBean == null) {
            throw new RuntimeException("RichEditAdapter attachMapView itemBean is null");
        }
        mapImg.setAdjustViewBounds(true);
        mapImg.setMaxWidth(content_region_width);
        mapImg.setMaxHeight(content_region_height);
        // The map URL is passed on unchanged, without the file prefix that image and video rows
        // add.
        ImageLoader.getInstance().displayImage(itemBean.getImageUrl(), mapImg);
        tvLocation.setText(itemBean.getLocation());
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(null, v, position, holder.getItemId());
                }
            });
        }
        final ImageView deleteBtn = holder.getView(R.id.item_rich_delete);
        CustomizationUtils.customizationBackground(deleteBtn, "m128",
                R.drawable.item_rich_edit_close);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                delData(position);
            }
        });
    }

    /**
     * 当编辑框有焦点的时候，插入元素
     *
     * @param items
     */
    private void insertElements(@NonNull List<ContentBean> items) {
        // Chooses one of three paths: a focused box with text, a focused box that is empty, or no
        // focus, in which case items are appended at the end.
        if (null == mPresenter) {
            ContentLog.log_d(tag, "inserElements presenter is null");
            return;
        }
        if (items == null) {
            ContentLog.log_d(tag, "insertElements items is null");
            return;
        }
        if (data == null) {
            ContentLog.log_d(tag, "insertElements data is null");
            return;
        }
        if (lastFocusEdit != null) {
            String lastEditStr = lastFocusEdit.getText().toString();
            // The text is split at the cursor. The part before stays in the focused item, and the
            // part after moves into the text item that follows the inserted elements; for example,
            // "hello world" with the cursor at 5 keeps "hello" and moves " world".
            int cursorIndex = lastFocusEdit.getSelectionStart();
            if (!TextUtils.isEmpty(lastEditStr)) {
                String editStr1 = lastEditStr.substring(0, cursorIndex);
                String editStr2 = lastEditStr.substring(cursorIndex);
                int edtPosition = getEdtPostionSignedByData(lastFocusEdit);
                if (edtPosition < mNumberZero) {
                    ContentLog.log_d(tag, "inserElements edtPosition is negative");
                    return;
                }
                if (data.size() <= edtPosition) {
                    ContentLog.log_d(tag, "insertElements data.size <= edtPosition");
                    return;
                }
                ContentBean edtContentBean = data.get(edtPosition);
                if (edtContentBean == null) {
                    ContentLog.log_d(tag, "insertElements edtContentBean is null");
                    return;
                }

                edtContentBean.setText(editStr1);

                int insertIndex = edtPosition;
                // Each inserted element except the last is followed by an empty text item, so n
                // elements take up 2n-1 slots.
                for (int i = 0; i < items.size(); i++) {//items是新插入的所有类型的集合
                    data.add(++insertIndex, items.get(i));
                    if (i != items.size() - 1) {
                        ContentBean EmptyItem = new ContentBean();
                        EmptyItem.setText(mStrEmpty);
                        EmptyItem.setType(0);
                        data.add(++insertIndex, EmptyItem);
                    }
                }
                //防止添加图片位于编辑框最后面时，最后一个元素不是编辑框
                int notifyPosition = edtPosition + (items.size() * 2);
                if (data.size() >= notifyPosition + 1) {
                    ContentBean nextItem = data.get(notifyPosition);
                    // If that slot holds text, the moved text is put in front of it, separated by
                    // a newline unless the slot is empty. Otherwise, or when the list has ended, a
                    // new text item is created, so a text item always follows the inserted
                    // elements.
                    if (nextItem.getType() == 0) {
                        if (TextUtils.isEmpty(nextItem.getText())) {
                            nextItem.setText(editStr2);
                        } else {
                            nextItem.setText(editStr2 + "\n" + nextItem.getText());
                        }
                    } else {
                        ContentBean newItem = new ContentBean();
                        newItem.setText(editStr2);
                        newItem.setType(0);
                        data.add(notifyPosition, newItem);
                    }
                } else {

                    ContentBean newItem = new ContentBean();
                    newItem.setText(editStr2);
                    newItem.setType(0);
                    data.add(newItem);
                }
                notifyDataSetChanged();

                // Scrolls to the last inserted element, which sits just before notifyPosition.
                mPresenter.followScroll(notifyPosition - 1, mFollowScrollDelay);
            } else {//编辑框为空时，在其后插入元素
                // For an empty focused box the layout is the same, but only an empty text item is
                // guaranteed after the inserted elements.
                int edtPosition = getEdtPostionSignedByData(lastFocusEdit);
                int insertIndex = edtPosition;
                for (int i = 0; i < items.size(); i++) {//items是新插入的所有类型的集合
                    data.add(++insertIndex, items.get(i));
                    if (i != items.size() - 1) {
                        ContentBean EmptyItem = new ContentBean();
                        EmptyItem.setText(mStrEmpty);
                        EmptyItem.setType(0);
                        data.add(++insertIndex, EmptyItem);
                    }
                }
                //防止添加图片位于编辑框最后面时，最后一个元素不是编辑框
                int notifyPosition = edtPosition + (items.size() * 2);
                if (data.size() >= notifyPosition + 1) {
                    ContentBean nextItem = data.get(notifyPosition);
                    if (nextItem.getType() != 0) {
                        ContentBean newItem = new ContentBean();
                        newItem.setText(mStrEmpty);
                        newItem.setType(0);
                        data.add(notifyPosition, newItem);
                    }
                } else {
                    ContentBean newItem = new ContentBean();
                    newItem.setText(mStrEmpty);
                    newItem.setType(0);
                    data.add(newItem);
                }
                notifyDataSetChanged();
                mPresenter.followScroll(notifyPosition - 1, mFollowScrollDelay);
            }
        } else {//没有焦点的时候，在末尾添加元素
            // With no focus, every item including the last is followed by an empty text item, so
            // the list still ends with a text row that lastView can point to.
            for (int i = 0; i < items.size(); i++) {
                data.add(items.get(i));
                ContentBean EmptyItem = new ContentBean();
                EmptyItem.setText(mStrEmpty);
                EmptyItem.setType(0);
                data.add(EmptyItem);
            }
            notifyDataSetChanged();

            mPresenter.followScroll(getItemCount() - 1, mFollowScrollDelay);
        }
    }

    /**
     * 插入表情
     *
     * @param emojiDesc
     */
    public void addEmoji(@NonNull String emojiDesc) {
        if (data == null) {
            ContentLog.log_d(tag, "addEmoji data is null");
            return;
        }
        if (emojiEdit != null) {
            int itemPosition = getEdtPostionSignedByData(emojiEdit);
            if (itemPosition < mNumberZero) {
                ContentLog.log_d(tag, "addEmoji itemPosition is negative");
                return;
            }
            // The tag written by listenerEmojiEdit decides whether the emoji is inserted at the
            // cursor or appended to the end.
            boolean isUseCursor = (boolean) emojiEdit.getTag(R.id.rich_edit_emoji_cursor);
            if (data.size() <= itemPosition) {
                ContentLog.log_d(tag, "addEmoji data.size <= itemPosition");
                return;
            }
            ContentBean itemBean = data.get(itemPosition);
            String lastEditStr = emojiEdit.getText().toString();
            int cursorIndex = emojiEdit.getSelectionStart();
            int currentCursorIndex = 0;
            // Cursor insertion example: text "ab", cursor 1 and a 3-character description give
            // "a", then the description, then "b", with the cursor at 4.
            if (!TextUtils.isEmpty(lastEditStr) && isUseCursor) {
                String editStr1 = lastEditStr.substring(0, cursorIndex);
                String editStr2 = lastEditStr.substring(cursorIndex);
                String text = editStr1 + emojiDesc + editStr2;
                itemBean.setText(text);
                currentCursorIndex = cursorIndex + emojiDesc.length();
            } else {
                // Appending builds on the bean's text rather than the box's and puts the cursor at
                // the new end.
                itemBean.setText(itemBean.getText() + emojiDesc);
                currentCursorIndex = itemBean.getText().length();
            }
            try {
                // The bean keeps the plain description text while the box shows the rendering from
                // FaceModuleRouter. If rendering throws, the plain text is shown instead.
                CharSequence charSequence = FaceModuleRouter.
                        from(itemBean.getText(), emojiEdit.getLineHeight());
                if (charSequence != null) {
                    emojiEdit.setText(charSequence);
                } else {
                    emojiEdit.setText(itemBean.getText());
                }
                emojiEdit.setSelection(currentCursorIndex);

                // The list scrolls to keep the cursor line visible only while the emoji panel is
                // open.
                if (mPresenter != null && mPresenter.isEmojiOpen()) {
                    mPresenter.followScrollCurrent(itemPosition, RichTextUtils.
                            getCurrentCursorSurplusEmojiHeight(emojiEdit, currentCursorIndex));
                }
            } catch (Exception e) {
                emojiEdit.setText(itemBean.getText());
                e.printStackTrace();
            }
        } else {
            ContentLog.log_d(tag, "addEmoji emojiEdit is null");
        }
    }

    public EditText getEmojiEdit() {
        return emojiEdit;
    }

    /**
     * @param isUseCursors 是否使用光标所在编辑框，还是使用bottom编辑框为表情监听
     */
    public void listenerEmojiEdit(boolean isUseCursors) {
        // True targets the last focused body box; false targets the ed_content of the bottom text
        // row.
        if (isUseCursors) {
            emojiEdit = lastFocusEdit;
        } else {
            if (lastView != null) {
                emojiEdit = (EditText) lastView.findViewById(R.id.ed_content);
            }
        }
        if (emojiEdit == null) {
            ContentLog.log_d(tag, "listenerEmojiEdit emojiEdit is null");
            return;
        }
        emojiEdit.setTag(R.id.rich_edit_emoji_cursor, isUseCursors);
        // Set to false so the focus gain triggered next passes false to clickEdtBlock; the focus
        // listener then sets it back to true.
        isResponseBoardOpen = false;
        KeyboardUtils.setEdtFocus(emojiEdit);
    }

    /**
     * Removes focus from the emoji target and forgets it; after this, addEmoji only logs.
     */
    public void clearEmojiEditListener() {
        if (emojiEdit != null) {
            emojiEdit.clearFocus();
        }
        emojiEdit = null;
    }


    /**
     * Appends a text item at the end and redraws every row. A null argument is stored as an empty
     * string, and the publish state is not re-checked here.
     */
    public void addText(@NonNull String text) {
        if (data == null) {
            ContentLog.log_d(tag, "addText data is null");
            return;
        }
        ContentBean item = new ContentBean();
        item.setText(text == null ? mStrEmpty : text);
        item.setType(0);
        data.add(item);
        notifyDataSetChanged();
    }

    /**
     * Appends a title item with type 5 and notifies only that row. It ends up at index 0, where
     * attachTitleView records titleEdit, only when the list was empty.
     */
    public void addTitle(@NonNull String text) {
        if (data == null) {
            ContentLog.log_d(tag, "addTitle data is null");
            return;
        }
        ContentBean item = new ContentBean();
        item.setText(text == null ? mStrEmpty : text);
        item.setType(5);
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }
    
    public void addImage(String url, boolean isUseCursors) {
        ContentBean item = new ContentBean();
        item.setType(1);
        // The id is the current time in milliseconds as a string; delPics later matches against
        // it.
        item.setId("" + System.currentTimeMillis());
        item.setImageUrl(url);
        item.setLocalPath(url);
        // Width and height are copied only when getImageWH returns at least two values.
        int[] size = RichEditUtil.getImageWH(item.getLocalPath());
        if (size.length > 1) {
            item.setImageWidth(size[0]);
            item.setImageHeight(size[1]);
        }
        // Clearing lastFocusEdit sends insertElements down its append-at-end path. It also leaves
        // no insertion target for later calls until a body box gains focus again.
        if (!isUseCursors) {//没有光标(焦点)的情况下为末尾添加，为防止冲突，设置为null
            lastFocusEdit = null;
        }
        List<ContentBean> Images = new ArrayList<>();
        Images.add(item);
        insertElements(Images);
    }

    /**
     * @param urls         图片的本地地址
     * @param isUseCursors
     */
    public void addImageList(@NonNull List<String> urls, boolean isUseCursors) {
        if (urls == null) {
            ContentLog.log_d(tag, "addImageList urls is null");
            return;
        }
        List<ContentBean> imgs = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {

            ContentBean item = new ContentBean();
            item.setType(1);
            // Appending the index to the millisecond string keeps ids within one call distinct; at
            // time 1000, the third image gets "10002".
            item.setId("" + System.currentTimeMillis() + i);
            item.setImageUrl(urls.get(i));
            item.setLocalPath(urls.get(i));
            int[] size = RichEditUtil.getImageWH(item.getLocalPath());
            if (size.length > 1) {
                item.setImageWidth(size[0]);
                item.setImageHeight(size[1]);
            }
            imgs.add(item);
        }
        if (!isUseCursors) {//没有光标(焦点)的情况下为末尾添加，为防止冲突，设置为null
            lastFocusEdit = null;
        }
        // All images go through one insertElements call, so they land together with empty text
        // items between them.
        insertElements(imgs);
    }

    /**
     * 按id删除图片
     *
     * @param ids
     */
    public void delPics(List<String> ids) {
        // A null or empty id list does nothing and triggers no redraw.
        if (ids != null && ids.size() > 0) {
            delImgsById(ids);
        }
    }

    /**
     * Scans the list and returns the first image item, type 1, whose id matches, or -1. Items of
     * any other type never match.
     */
    private int getPicPositions(@NonNull String id) {
        if (data != null) {
            for (int position = 0; position < data.size(); position++) {
                ContentBean contentBean = data.get(position);
                if (contentBean != null) {
                    if (contentBean.getType() == 1
                            && TextUtils.equals(id, contentBean.getId())) {
                        return position;
                    }
                } else {
                    ContentLog.log_d(tag, "getPicPositions contentBean is null");
                }
            }
        } else {
            ContentLog.log_d(tag, "getPicPositions data is null");
        }
        return mNumNegative;
    }


    public void addMap(PluginMapLocationBean bean, boolean isUseCursors) {
        if (bean == null) {
            ContentLog.log_d(tag, "addMap bean is null");
            return;
        }
        ContentBean itemBean = new ContentBean();
        itemBean.setType(2);
        itemBean.setImageUrl(bean.getUrl());
        itemBean.setText(context.getString(R.string.trends_publish_key_map));
        itemBean.setLocation(bean.getLocation());
        // Coordinates are stored as strings by concatenating them with an empty string.
        itemBean.setLatitude(bean.getLatitude() + "");
        itemBean.setLongitude(bean.getLongitude() + "");
        itemBean.setImageHeight(MAPVIEW_HEIGHT);
        itemBean.setImageWidth(MAPVIEW_WIDTH);
        if (!isUseCursors) {//没有光标(焦点)的情况下为末尾添加，为防止冲突，设置为null
            lastFocusEdit = null;
        }
        List<ContentBean> maps = new ArrayList<>();
        maps.add(itemBean);
        insertElements(maps);
    }

    public void addVoice(String url, int time, boolean isUseCursors) {
        // Rejects an empty path or a duration of zero or less without adding anything.
        if (TextUtils.isEmpty(url) || time <= mNumberZero) {
            ContentLog.log_d(tag, "addVoice url is null or time < 0");
            return;
        }
        ContentBean itemBean = new ContentBean();
        itemBean.setType(4);
        itemBean.setResUrl(url);
        itemBean.setLocalPath(url);
        itemBean.setText(context.getString(R.string.trends_publish_key_voice));
        itemBean.setDuration(time);
        if (!isUseCursors) {//没有光标(焦点)的情况下为末尾添加，为防止冲突，设置为null
            lastFocusEdit = null;
        }
        List<ContentBean> voices = new ArrayList<>();
        voices.add(itemBean);
        insertElements(voices);
    }


    public void addVideo(String imagePath, String videoPath, boolean isUseCursors) {
        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(videoPath)) {
            ContentLog.log_d(tag, "addVideo imagePath is null or videoPath is null");
            return;
        }
        ContentBean itemBean = new ContentBean();
        itemBean.setType(3);
        itemBean.setText(context.getString(R.string.trends_publish_key_vedio));
        itemBean.setResUrl(videoPath);
        itemBean.setImageUrl(imagePath);
        itemBean.setLocalPath(videoPath);
        // The stored size comes from the thumbnail at imagePath, not from the video file.
        int[] size = RichEditUtil.getImageWH(itemBean.getImageUrl());
        if (size.length > 1) {
            itemBean.setImageWidth(size[0]);
            itemBean.setImageHeight(size[1]);
        }
        if (!isUseCursors) {//没有光标(焦点)的情况下为末尾添加，为防止冲突，设置为null
            lastFocusEdit = null;
        }
        List<ContentBean> videos = new ArrayList<>();
        videos.add(itemBean);
        insertElements(videos);
    }

    /**
     * 更新MapView
     *
     * @param bean
     * @param position
     */

    public void updateMap(PluginMapLocationBean bean, int position) {
        if (data == null) {
            ContentLog.log_d(tag, "updateMap data is null");
            return;
        }
        if (bean == null) {
            ContentLog.log_d(tag, "updateMap bean is null");
            return;
        }
        if (data.size() <= position) {
            ContentLog.log_d(tag, "updateMap data.size <= position");
            return;
        }
        ContentBean itemBean = data.get(position);
        // Only a map item is updated; its text and fixed size are kept. Any other type is left as
        // it is and no row is refreshed.
        if (itemBean.getType() == 2) {
            itemBean.setType(2);
            itemBean.setImageUrl(bean.getUrl());
            itemBean.setLocation(bean.getLocation());
            itemBean.setLatitude(bean.getLatitude() + "");
            itemBean.setLongitude(bean.getLongitude() + "");
            notifyItemChanged(position);
        }
    }

    /**
     * 从集合删除数据
     *
     * @param position
     */
    public void delData(int position) {
        // Removes one item and then redraws every row and re-checks the publish state, even when
        // the position was out of range and only logged.
        if (data == null) {
            ContentLog.log_d(tag, "delData data is null");
            return;
        }
        int nextPosition = position + 1;
        // When the item has a text item on both sides, the next text is merged into the previous
        // one. For example, [title, "a", image, "b"] with position 2 deleted becomes [title,
        // "a\nb"]. An empty next text adds no newline.
        if (data.size() > nextPosition && position > 0) {//首item是title
            ContentBean preContentBean = data.get(position - 1);
            ContentBean nextContentBean = data.get(nextPosition);
            if (preContentBean.getType() == 0
                    && nextContentBean.getType() == 0) {
                preContentBean.setText(preContentBean.getText() +
                        (TextUtils.isEmpty(nextContentBean.getText()) ? "" : "\n" + nextContentBean.getText()));
                // Removing at the same index twice takes the item first and then the text that
                // moved into its place.
                data.remove(position);
                data.remove(position);
            } else {
                data.remove(position);
            }
        } else if (data.size() > position) {
            data.remove(position);

        } else {
            ContentLog.log_d(tag, "delData data.size <= position");
        }
        notifyDataSetChanged();
        if (null != mPresenter) {
            mPresenter.setPublishEnable(hasContent());
        }
    }

    private void delImgsById(@NonNull List<String> ids) {
        if (ids == null) {
            ContentLog.log_d(tag, "delImgsById ids is null");
            return;
        }
        if (data == null) {
            ContentLog.log_d(tag, "delImgsById data is null");
            return;
        }
        // Each id is looked up again, because every removal shifts the positions after it. Ids
        // with no matching image are skipped, and the merge rule is the same as in delData.
        for (int i = 0; i < ids.size(); i++) {
            int position;
            position = getPicPositions(ids.get(i));
            if (position == mNumNegative) {
                ContentLog.log_d(tag, "delImgsById position is negative");
                continue;
            }
            int nextPosition = position + mNumberOne;
            if (data.size() > nextPosition && position > 0) {
                ContentBean preContentBean = data.get(position - 1);
                ContentBean nextContentBean = data.get(nextPosition);
                if (preContentBean == null || nextContentBean == null) {
                    ContentLog.log_d(tag, "delImgsById preContentBean or nextContentBean is null");
                    return;
                }
                if (preContentBean.getType() == 0
                        && nextContentBean.getType() == 0) {
                    preContentBean.setText(preContentBean.getText() +
                            (TextUtils.isEmpty(nextContentBean.getText()) ? "" : "\n" + nextContentBean.getText()));
                    data.remove(position);
                    data.remove(position);
                } else {
                    data.remove(position);
                }
            } else if (data.size() > position) {
                data.remove(position);

            } else {
                ContentLog.log_d(tag, "delImgsById data.size <= position");
            }

        }
        notifyDataSetChanged();
        if (null != mPresenter) {
            mPresenter.setPublishEnable(hasContent());
        }

    }

    /**
     * @return true表示内容有值，反之则会false
     */
    public boolean hasContent() {
        // Returns true at the first item that counts: non-blank text, an image, video or voice
        // with a local path, or a map with an image URL. Title items and unknown types never
        // count, so a list holding only a title returns false, as does a null list.
        if (data != null) {
            //check是否还有除标题外其他的东西
            for (ContentBean bean : data) {
                if (bean == null) {
                    ContentLog.log_d(tag, "hasContent bean is null");
                    continue;
                }
                Integer beanType = bean.getType();
                if (beanType == null) {
                    ContentLog.log_d(tag, "hasContent beanType is null");
                    continue;
                }
                switch (beanType) {
                    case 0://文本
                        if (!TextUtils.isEmpty(bean.getText().trim())) {
                            return true;
                        }
                        break;
                    case 1://图片
                        if (!TextUtils.isEmpty(bean.getLocalPath())) {
                            return true;
                        }
                        break;
                    case 2://地图
                        if (!TextUtils.isEmpty(bean.getImageUrl())) {
                            return true;
                        }
                        break;
                    case 3://视频
                        if (!TextUtils.isEmpty(bean.getLocalPath())) {
                            return true;
                        }
                        break;
                    case 4://音频
                        if (!TextUtils.isEmpty(bean.getLocalPath())) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }

        }
        return false;
    }

    /**
     * Shows the prompt hint on the first body box when empty is true and clears it otherwise. It
     * does nothing until position 1 has been bound.
     */
    public void setEmptyHint(boolean empty) {
        if (firstEdit != null) {
            if (empty) {
                firstEdit.setHint(context.getString(R.string.trends_publish_prompt_msg));
            } else {
                firstEdit.setHint(mStrEmpty);
            }
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<ContentBean> getData() {
        return data;
    }

    public ContentBean getItem(int position) {
        return data.get(position);
    }

    public void setPresenter(RichEditContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public void setContentRegionWidth(int width) {
        this.content_region_width = width;
    }

    /**
     * Integer arithmetic, so for example 800 becomes 600 and 5 becomes 3.
     */
    public void setContentRegionHeight(int height) {
        this.content_region_height = height * 3 / 4;
    }

    public View getLastView() {
        return lastView;
    }

    public EditText getLastFocusEdit() {
        return lastFocusEdit;
    }

    /**
     * Stops the tapped voice view, if there is one, and resets the playing position to -1, so the
     * next bind of that row builds a fresh view.
     */
    public void stopVoice() {
        if (current_play_view != null) {
            current_play_view.stop();
            clearCurrentVoiceState();
        }
    }

    /**
     * Forgets the playing view and position without stopping playback.
     */
    public void clearCurrentVoiceState() {
        current_play_view = null;
        current_play_position = -1;
    }

    /**
     * 设置EditText获取焦点时不弹出软键盘
     *
     * @param edt
     */
    private void setEditNoKeyboard(EditText edt) {

        // Up to API level 10 the input type is set to TYPE_NULL. Later levels call the public
        // setShowSoftInputOnFocus(false) through reflection, and any failure there is printed and
        // leaves the box as it was.
        if (edt != null) {
            if (Build.VERSION.SDK_INT <= 10) {
                edt.setInputType(InputType.TYPE_NULL);
            } else {
                try {
                    Class<EditText> cls = EditText.class;
                    Method setSoftInputShownOnFocus;
                    setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    setSoftInputShownOnFocus.setAccessible(true);
                    setSoftInputShownOnFocus.invoke(edt, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
