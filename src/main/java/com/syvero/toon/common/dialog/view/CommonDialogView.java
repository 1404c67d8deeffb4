/*
 * Shows one of three dialog layouts chosen by the constructor: a message box with optional title,
 * input field and two buttons, an operation list of items, or a send preview with avatar, picture
 * and texts. Each builder records the layout kind in mType, sets the content view, then calls
 * initView, which looks up only the views of that kind. The message and send kinds share
 * setDataAndListener for their buttons, and every button or list click sets isNoDismissCallBack so
 * that dismiss reports doDismiss only for other ways of closing. The list kind registers its
 * adapter with the config between onStart and onStop.
 */
package com.syvero.toon.common.dialog.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.bean.DialogUtilsSendBean;
import com.syvero.toon.common.router.FeedModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.adapter.DialogBaseAdapter;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.OperateDialogConfig;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.view.R;

import java.util.List;
import java.util.Map;
import java.util.Observer;

public class CommonDialogView extends Dialog {
    /**
     * Only looked up for the message kind (mType 0), so it stays null for the send and list kinds;
     * the confirm handler relies on that null to pass "" instead of reading it.
     */
    private EditText input; // input
    /**
     * Set to true by every button and list-item click and never reset, so after such a click any
     * later dismiss of this dialog skips doDismiss.
     */
    private boolean isNoDismissCallBack;
    /**
     * Stored only by createDialog and createSendDialog; close casts it to Activity, so those
     * dialogs must be built with an Activity context.
     */
    private Context mContext;
    /**
     *
     * @param context
     * @param isPasswordInputType, 是否使输入框类型是PasswordType
     * @param isShowTwoBtn, 是否显示两个按钮
     * @param dialogTitle, 弹框的标题
     * @param message, 消息内容
     * @param isShowInput, 是否显示输入框
     * @param inputHint, 输入框hint
     * @param confirmColorInRes, “确定”按钮颜色
     * @param cancelColorInRes, “取消”按钮颜色
     * @param action, 点击回调
     */

    public CommonDialogView(Context context, boolean isPasswordInputType, boolean isShowTwoBtn,
                            String dialogTitle, String message, boolean isShowInput, String inputHint,
                            int confirmColorInRes, int cancelColorInRes, DialogViews_ask action) {
        super(context, R.style.dialog_normal);
        createDialog(context, isPasswordInputType, isShowTwoBtn, dialogTitle, message, isShowInput, inputHint,
                confirmColorInRes, cancelColorInRes, action);
    }

    /**
     * Message box without title or input field; the content view gets the 20dp top margin that
     * createDialog adds when the title is null.
     */
    public CommonDialogView(Context context, boolean isShowTwoBtn, String message, int confirmColorInRes,
                            int cancelColorInRes, DialogViews_ask action) {
        super(context, R.style.dialog_normal);
        createDialog(context, false, isShowTwoBtn, null, message, false, null,
                confirmColorInRes, cancelColorInRes, action);
    }

    //Tel number
    public CommonDialogView(Context context, String dialogTitle, String message, final String tel) {
        super(context, R.style.dialog_normal);
        // The message must carry a format specifier for the number, as in "Call %s"; with a null
        // tel, String.format writes "null" and no link is added.
        String content = String.format(message, tel);
        int i;
        if (tel == null) {
            i = -1;
        } else {
            // Only the first occurrence is linked, e.g. "Call %s now" with tel "123" gives "Call
            // 123 now", so i is 5 and the span covers 5 to 8.
            i = content.indexOf(tel);
        }
        SpannableString sp = SpannableString.valueOf(content);
        if (i >= 0) {
            sp.setSpan(new URLSpan("tel:" + tel), i, i + tel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Passes a null action and hides the cancel button, so the single button only closes the
        // dialog.
        createDialog(context, false, false, dialogTitle, sp, false, null, 0, 0, null);
        // Without LinkMovementMethod the URLSpan would be drawn but taps on it would not open the
        // tel: link; mContent exists here because createDialog has already run initView.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Like the second constructor but with a title and a CharSequence message, so styled or
     * spanned text keeps its spans.
     */
    public CommonDialogView(Context context, boolean isShowTwoBtn, String dialogTitle, CharSequence message, int confirmColorInRes,
                            int cancelColorInRes, DialogViews_ask action) {
        super(context, R.style.dialog_normal);
        createDialog(context, false, isShowTwoBtn, dialogTitle, message, false, null,
                confirmColorInRes, cancelColorInRes, action);
    }

    /**
     * Builds the send preview; if the bean is null nothing is built and the buttons stay null.
     */
    public CommonDialogView(Context context, DialogUtilsSendBean sendDialogBean, ToonDisplayImageConfig avatarConfig,
                            ToonDisplayImageConfig pictureConfig, DialogViews_ask action) {
        super(context, R.style.dialog_normal);
        createSendDialog(context, sendDialogBean, avatarConfig, pictureConfig, action);
    }

    private TextView mTitle; //title
    private TextView mContent; //content
    public TextView confirm; //confirm
    public TextView cancel; //cancel
    private TextView mSendOperator;
    private ShapeImageView mSendIvAvatar;
    private TextView mSendTvName;
    private ImageView mSendIvPicture;
    private ImageView mSendVideoImage;
    private RelativeLayout mSendRelativeLayout;
    private TextView mSendTvContent;
    private TextView mSendTvDec;
    private LinearLayout mTextLayout;
    /**
     * The cast applies to density before the multiply, so a density of 2.75 gives 2 * 20 = 40
     * pixels; the send layout uses half of it as side margin.
     */
    private final int margin = (int) AppContextUtils.getAppContext().getResources().getDisplayMetrics().density * 20;
    /**
     * 0 is the message box, 1 the operation list and 2 the send preview; it must be set before
     * initView and drives onStart and onStop.
     */
    private int mType;

    /*************
     * Operation dialog box
     ****************/
    private ListView mListView;
    /**
     * Only set by the list constructors; onStart and onStop check it for null before use.
     */
    private OperateDialogConfig mConfig;

    /**
     * Operation list in the dialog_normal style; leftType 0 puts margins and a popup background
     * around the list.
     */
    public CommonDialogView(Context context, List<String> data, List<Integer> rightList,
                            Map<Integer, String> decRightMap, int leftType, final OperateDialogConfig config, DialogViews_ask.DialogViews_askImpl action) {
        super(context, R.style.dialog_normal);
        mConfig = config;
        createOperateDialog(context, data, rightList, decRightMap, leftType, action);
    }

    /**
     * Same list as the previous constructor but in the bottom_pop_menu window style.
     */
    public CommonDialogView(Context context, List<String> data, List<Integer> rightList,
                            Map<Integer, String> decRightMap, int leftType, boolean flag, final OperateDialogConfig config, DialogViews_ask.DialogViews_askImpl action) {
        super(context, R.style.bottom_pop_menu);
        mConfig = config;
        createOperateDialog(context, data, rightList, decRightMap, leftType, action);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mType == 1 && mConfig != null) {
            // The cast requires the list adapter (a DialogBaseAdapter) to implement Observer;
            // registering in onStart means config changes reach the list only while the dialog is
            // started.
            mConfig.addObserver((Observer) mListView.getAdapter());
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mType == 1 && mConfig != null) {
            // Pairs with onStart so the registration made there does not outlive the visible
            // dialog.
            mConfig.deleteObservers();
        }
    }

    private void initView() {
        // Each branch looks up ids that exist only in the layout set for that kind, so
        // setContentView must come before this call.
        if (mType == 0) {
            mTitle = (TextView) findViewById(R.id.tv_dialog_title);
            mContent = (TextView) findViewById(R.id.tv_dialog_content);
            confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
            cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
            input = (EditText) findViewById(R.id.et_dialog_input);
        } else if (mType == 1) {
            mListView = (ListView) findViewById(R.id.dialog_operate_listView);
        } else if (mType == 2) {
            mSendOperator = (TextView) findViewById(R.id.dialog_send_tv_operator);
            mSendIvAvatar = (ShapeImageView) findViewById(R.id.dialog_send_iv_avatar);
            mSendTvName = (TextView) findViewById(R.id.dialog_send_tv_name);
            mSendIvPicture = (ImageView) findViewById(R.id.dialog_send_iv_picture);
            mSendVideoImage = (ImageView) findViewById(R.id.dialog_send_videoImage);
            mSendRelativeLayout = (RelativeLayout) findViewById(R.id.dialog_send_contentRelativeLayout);
            mSendTvContent = (TextView) findViewById(R.id.dialog_send_tv_content);
            mSendTvDec = (TextView) findViewById(R.id.dialog_send_tv_dec);
            confirm = (TextView) findViewById(R.id.dialog_send_tv_confirm);
            cancel = (TextView) findViewById(R.id.dialog_send_tv_cancel);
            mTextLayout = (LinearLayout) findViewById(R.id.dialog_operate_text_layout);
        }
    }

    private void createDialog(Context context, boolean onlyPwd, boolean showCancelButton, String title,
                              CharSequence inputHint, boolean hasEdit, String editHint, int confirmColor, int cancelColor,
                              DialogViews_ask action) {
        mType = 0;
        mContext = context;
        setContentView(R.layout.common_dialog);
        this.mAction_ask = action;
        initView();
        // Despite its name inputHint carries the message shown in the content view, while editHint
        // is the hint of the input field.
        mContent.setText(inputHint);
        if (title != null) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        } else {
            // With no title the content view would sit at the top edge, so it is given a 20dp top
            // margin instead.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContent.getLayoutParams();
            params.topMargin = ScreenUtil.dp2px(20);
            mContent.setLayoutParams(params);
        }
        // A color of 0 keeps the color from the layout; any other value is used as a color, not a
        // resource id.
        if (confirmColor != 0) {
            confirm.setTextColor(confirmColor);
        }
        if (cancelColor != 0) {
            cancel.setTextColor(cancelColor);
        }
        if (!showCancelButton) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
        }
        // The field stays in the layout's default visibility when hasEdit is false, yet
        // getEditText can still read it.
        if (hasEdit) {
            input.setVisibility(View.VISIBLE);
            input.setHint(editHint);
            // onlyPwd adds the password variation so typed characters are masked.
            input.setInputType(onlyPwd ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        }
        setDataAndListener();
    }

    /**
     * @param data        The content that needs to be displayed in the popup window.
     * @param decRightMap The right description of each item.
     *                    type       0：the list gets margins and a popup background
     */
    private void createOperateDialog(Context context, List<String> data, List<Integer> rightList, Map<Integer, String> decRightMap, int type, DialogViews_ask.DialogViews_askImpl action) {
        mType = 1;
        setContentView(R.layout.dialog_operate);
        initView();
        this.mAction_ask = action;
        final DialogBaseAdapter adapter = new DialogBaseAdapter(context, data, decRightMap, rightList, type);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before dismiss so the overridden dismiss does not also report doDismiss for
                // this click.
                isNoDismissCallBack = true;
                dismiss();
                if (action != null) {
                    // The chosen row is reported as its index in text, e.g. the third row sends
                    // "2".
                    action.doOk(position + "");
                }
            }
        });
        if (type == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            params.setMargins(margin, margin, margin, margin);
            mListView.setLayoutParams(params);
            mListView.setBackgroundResource(R.drawable.view_org_pop_bg);
        }
    }

    /*************
     * Send dialog box
     ***********/
    public void createSendDialog(Context context, DialogUtilsSendBean sendDialogBean, ToonDisplayImageConfig avatarConfig,
                                  ToonDisplayImageConfig pictureConfig, DialogViews_ask action) {

        // A null bean leaves the dialog without content view or listeners.
        if (sendDialogBean != null) {
            mContext = context;
            setContentView(R.layout.dialog_send);
            mType = 2;
            initView();
            this.mAction_ask = action;
            String tvOperator = sendDialogBean.getTvOperator();
            int tvOptColor = sendDialogBean.getTvOperateColor();
            String urlAvatar = sendDialogBean.getUrlAvatar();
            String feedId = sendDialogBean.getAvatarFeedId();
            String card = sendDialogBean.getAvatarCardType();
            String tvName = sendDialogBean.getTvName();
            int tvNameColor = sendDialogBean.getTvNameColor();
            String urlPicture = sendDialogBean.getUrlPicture();
            int pictureWidth = sendDialogBean.getPictureWidth();
            int pictureHeight = sendDialogBean.getPictureHeight();
            boolean isVideoType = sendDialogBean.isVideoType();
            boolean isNoCompressExpress = sendDialogBean.isNoCompressExpress();
            String tvContent = sendDialogBean.getTvContent();
            int contentColor = sendDialogBean.getTvContentColor();
            String tvDec = sendDialogBean.getTvDec();
            int decColor = sendDialogBean.getTvDecColor();
            String btnRightText = sendDialogBean.getBtnRightContent();
            int rightColor = sendDialogBean.getBtnRightTextColor();
            String btnLeftText = sendDialogBean.getBtnLeftContent();
            int leftColor = sendDialogBean.getBtnLeftTextColor();
            mSendOperator.setText(tvOperator);
            if (tvOptColor != 0) {
                mSendOperator.setTextColor(tvOptColor);
            }
            // Null feed id, card type and avatar url are replaced with "" before they reach the
            // router.
            new FeedModuleRouter()
                    .showAvatar(feedId == null ? "" : feedId,
                            card == null ? "" : card, urlAvatar == null ? "" : urlAvatar,
                            isNoCompressExpress, avatarConfig, mSendIvAvatar);
            mSendTvName.setText(tvName);
            if (tvNameColor != 0) {
                mSendTvName.setTextColor(tvNameColor);
            }
            // picture only: show it centered and sized to fit
            if (tvContent == null && tvDec == null && urlPicture != null) {
                // In this branch there is no text, so the picture is centered on a c20 background
                // and drawn in a software layer.
                mSendRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.c20));
                mSendIvPicture.setVisibility(View.VISIBLE);
                mSendIvPicture.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSendIvPicture.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                // buildViewSize runs only when both sizes are known; otherwise the layout's own
                // size is kept.
                if (pictureHeight != 0 && pictureWidth != 0) {
                    Point point = buildViewSize(pictureWidth, pictureHeight);
                    params.width = point.x;
                    params.height = point.y;
                }
                mSendIvPicture.setLayoutParams(params);
                mSendIvPicture.setScaleType(ImageView.ScaleType.FIT_XY);
                ToonImageLoader.getInstance().displayImage(urlPicture, mSendIvPicture, pictureConfig);
                // The video overlay is shown only in the picture-only branch.
                if (isVideoType) {
                    mSendVideoImage.setVisibility(View.VISIBLE);
                }
            } else {
                if (urlPicture != null) {
                    mSendIvPicture.setVisibility(View.VISIBLE);
                    ToonImageLoader.getInstance().displayImage(urlPicture, mSendIvPicture, pictureConfig);
                } else {
                    // With no picture the text block has the whole row, so it gets side margins of
                    // margin / 2.
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mTextLayout.getLayoutParams();
                    p.leftMargin = margin / 2;
                    p.rightMargin = margin / 2;
                    mTextLayout.setLayoutParams(p);
                }
                if (tvContent != null) {
                    mSendTvContent.setVisibility(View.VISIBLE);
                    mSendTvContent.setText(tvContent);
                    if (contentColor != 0) {
                        mSendTvContent.setTextColor(contentColor);
                    }
                }
                if (tvDec != null) {
                    mSendTvDec.setVisibility(View.VISIBLE);
                    mSendTvDec.setText(tvDec);
                    if (decColor != 0) {
                        mSendTvDec.setTextColor(decColor);
                    }
                }
                // When both content and description are present each is cut to one line so the two
                // fit together.
                if (tvContent != null && tvDec != null) {
                    mSendTvContent.setMaxLines(1);
                    mSendTvDec.setMaxLines(1);
                }
            }

            confirm.setText(btnRightText);
            // A null left text hides the cancel button, leaving a single confirm button.
            if (btnLeftText != null) {
                cancel.setVisibility(View.VISIBLE);
                cancel.setText(btnLeftText);
            } else {
                cancel.setVisibility(View.GONE);
            }
            if (leftColor != 0) {
                cancel.setTextColor(leftColor);
            }
            if (rightColor != 0) {
                confirm.setTextColor(rightColor);
            }
            setDataAndListener();
        }
    }

    /**
     * Scales the picture so that its longer side becomes 204dp while keeping its ratio; equal
     * sides give a fixed 150dp square.
     */
    private Point buildViewSize(int withImage, int heightImage) {

        Point point = new Point();
        double perCm = ScreenUtil.dp2px(204) * 1.0;
        if (withImage > heightImage) {
            // If dp2px(204) is 612, a 1200x800 image gives k = 1200 / 612 ≈ 1.96, so x = 612 and y
            // = 800 / 1.96 = 408.
            double k = withImage / perCm;
            point.x = (int) perCm;
            point.y = (int) (heightImage / k);
        } else if (withImage == heightImage) {
            point.x = ScreenUtil.dp2px(150);
            point.y = ScreenUtil.dp2px(150);
        } else {
            // For a taller image the height becomes 204dp and the width shrinks by the same
            // factor, e.g. 800x1200 gives 408x612 at 612 pixels per 204dp.
            double k = heightImage / perCm;
            point.y = (int) perCm;
            point.x = (int) (withImage / k);
        }
        return point;
    }

    /**
     * Set by every builder; an action of type DialogViews_askImpl receives the input text on
     * confirm, any other action gets the plain doOk.
     */
    public DialogViews_ask mAction_ask;

    private void setDataAndListener() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before close so the dismiss that close triggers skips doDismiss.
                isNoDismissCallBack = true;
                // Called from a click on the UI thread, where runOnUiThread runs at once, so the
                // dialog is already dismissed when the callback runs.
                close();
                if (mAction_ask != null) {
                    if (mAction_ask instanceof DialogViews_ask.DialogViews_askImpl) {// Impl receives the input text
                        ((DialogViews_ask.DialogViews_askImpl) mAction_ask).doOk(input == null ? "" : getEditText());
                    } else {
                        mAction_ask.doOk();
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNoDismissCallBack = true;
                close();
                if (mAction_ask != null) {
                    mAction_ask.doCancel();
                }
            }
        });
    }

    // dismiss on the UI thread unless the activity is finishing
    public void close() {
        // Nothing happens when the activity is finishing; otherwise the dismiss runs on the UI
        // thread, and isShowing avoids dismissing a dialog that is already gone.
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Callback for the dialog's outcome: doOk for confirm or a list pick, doCancel for the cancel
     * button, and doDismiss for any other way of closing.
     */
    public interface DialogViews_ask {
        public void doOk();

        public void doCancel();

        public void doDismiss();

        /**
         * No-op base so callers override only what they need; its doOk(String) overload receives
         * the trimmed input text or the picked list index.
         */
        public class DialogViews_askImpl implements DialogViews_ask {
            @Override
            public void doOk() {
            }


            public void doOk(String content) {
            }

            @Override
            public void doCancel() {
            }

            @Override
            public void doDismiss() {
            }

        }
    }

    /******************
     * Editbox text
     **********/
    public String getEditText() {
        // The text is trimmed at both ends; input must have been looked up, which only the message
        // kind does.
        return input.getText().toString().trim();
    }

    /************* doDismiss only when not closed by a button or list item *************/
    @Override
    public void dismiss() {
        // Back press and outside touches also end up here with the flag still false, so they
        // report doDismiss.
        super.dismiss();
        if (mAction_ask != null && !isNoDismissCallBack) {
            mAction_ask.doDismiss();
        }
    }
}
