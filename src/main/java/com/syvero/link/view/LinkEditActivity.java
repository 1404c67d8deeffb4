/*
 * Edits or adds a link made of a name, an http address, an icon and a visibility setting, and
 * sends it through the presenter when the user taps finish. Intent extras give the source, feed
 * id, use scope, existing link info and admin entity. The presenter fills the fields back through
 * setDataSet, showLinkInfo, showManageIcon and showLinkVisibility. Text watchers set isChangeUI,
 * so finish only submits when something was edited and otherwise just closes. The back button and
 * the cancel choice of the leave dialog both return result code 3046. The presenter ends a submit
 * by calling openFrontView with its own result code.
 */
package com.syvero.link.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.link.R;
import com.syvero.link.contract.LinkEditContract;
import com.syvero.link.presenter.LinkEditPresenter;
import com.syvero.link.util.AppOrLinkUtils;
import com.syvero.link.util.LinkInfo;
import com.syvero.link.util.TextWatcherListener;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

public class LinkEditActivity extends BaseTitleActivity implements LinkEditContract.View, View.OnClickListener {
    /**
     * The link being edited, read from the "link_info" extra; it may be null when a new link is
     * being added, and it is handed to the presenter unchanged.
     */
    private TNPGetListRegisterAppOutput mLinkInfo;

    //控件
    private EditText etLinkName;
    private EditText tvLinkAddress;
    private ImageView ivLinkIcon;
    private RelativeLayout rlLinkIcon;
    private TextView tvStatus;
    private RelativeLayout rlPubStatus, mStatusStaff;
    private View dividerView;//分割线
    /**
     * Defaults to -3 when the "useScope" extra is missing.
     */
    private int mUseScope; //使用范围

    //图标
    private String mManageIconUrl = "http://files.example/f/default_link_icon.png";
    private ToonDisplayImageConfig options;

    //数据
    private LinkEditContract.Presenter mPresenter;
    /**
     * Passed to the presenter when the icon row is tapped.
     */
    private String mSource;        //选择入口  地址

    private String mFeedId;        //名片id
    private boolean mIsAdd;//是否是添加 Link
    /**
     * Set to true by any edit of the name or address (see PubStatusListener) or by the presenter
     * through setChange; finish only submits while it is true.
     */
    private boolean isChangeUI = false;
    private OrgAdminEntity entity;


    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new LinkEditPresenter(this);
        mSource = getIntent().getStringExtra("source");
        mFeedId = getIntent().getStringExtra("cardfeedId");
        mIsAdd = getIntent().getBooleanExtra("isAdded", true);
        mUseScope = getIntent().getIntExtra("useScope", -3);
        mLinkInfo = (TNPGetListRegisterAppOutput) getIntent().getSerializableExtra("link_info");
        entity = (OrgAdminEntity) getIntent().getSerializableExtra("orgAdmin");
    }

    @Override
    public Header onCreateHeader(RelativeLayout llContainer) {
        Header.Builder builder = new Header.Builder(this, llContainer);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.dismissKeyBoard(LinkEditActivity.this);
                // When the presenter reports a staff update, the user is asked to confirm before
                // leaving; otherwise the page closes at once with result 3046.
                if (mPresenter.isStaffedUpdate()) {
                    showBackDialog();
                } else {
                    setResult(3046);
                    finish();
                }
            }
        });

        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first. A failed check shows its own toast and keeps the page
                // open, even when nothing was edited.
                if (checkInfoCorrect()) {
                    SysUtils.dismissKeyBoard(LinkEditActivity.this);
                    if (isChangeUI) {
                        // Sends the current field values along with the original link info, so the
                        // presenter can decide between updating and registering.
                        mPresenter.updateOrRegisteredApp(getManageLinkInfo(), mLinkInfo, mFeedId, entity, mUseScope, mIsAdd);
                    } else {
                        finish();
                    }
                }
            }
        });
        // Falls back to the add-link hint as the title when the presenter gives an empty title for
        // mLinkInfo, for example when adding a new link.
        builder.setTitle(TextUtils.isEmpty(mPresenter.getTitle(mLinkInfo)) ? getString(R.string.add_link_hint) : mPresenter.getTitle(mLinkInfo));
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_edit_link, null);

        etLinkName = (EditText) contentView.findViewById(R.id.et_linkName);

        tvLinkAddress = (EditText) contentView.findViewById(R.id.et_link_address);
        tvLinkAddress.addTextChangedListener(new TextWatcherListener(tvLinkAddress));

        ivLinkIcon = (ImageView) contentView.findViewById(R.id.iv_icon_link);
        rlLinkIcon = (RelativeLayout) contentView.findViewById(R.id.rl_icon_link);
        // The string tags set on these rows are what onClick switches on, so a tag must match its
        // branch there exactly.
        rlLinkIcon.setTag("manage_address_icon");

        tvStatus = (TextView) contentView.findViewById(R.id.link_status);//link可见性文字
        rlPubStatus = (RelativeLayout) contentView.findViewById(R.id.rl_pub_status);
        rlPubStatus.setTag("tag_open");

        mStatusStaff = (RelativeLayout) contentView.findViewById(R.id.rl_pub_status_staff);
        mStatusStaff.setTag("staff_authed");

        dividerView = contentView.findViewById(R.id.view_pubstatus_divider);//分割线

        options = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.link_default_icon) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.link_default_icon)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.link_default_icon) // 设置图片加载/解码过程中错误时候显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true) //是否缓存在内存
                .cacheOnDisk(true) // 是否缓存到sd卡上
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();

        // Limits the link name to a length of 8 as measured by EditTextLengthFilter.
        InputFilter[] filters = {new EditTextLengthFilter(this, 8)};
        etLinkName.setFilters(filters);//设置Link名称的长度

        //获取 link 详细信息
        mPresenter.getActivityData(mLinkInfo, mUseScope, entity);

        etLinkName.addTextChangedListener(new PubStatusListener());
        tvLinkAddress.addTextChangedListener(new PubStatusListener());

        return contentView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        rlPubStatus.setOnClickListener(this);
        mStatusStaff.setOnClickListener(this);
        rlLinkIcon.setOnClickListener(this);
    }

    @Override
    public void setPresenter(LinkEditContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 检测输入信息是否合法
     *
     * @return 合法信息
     */
    private boolean checkInfoCorrect() {
        // The checks run in order and only the first failure shows a toast. For example, an empty
        // name reports the name error even when the address is also empty.
        boolean isRight = false;
        String sLinkName = etLinkName.getText().toString().trim();
        String sLinkAddress = tvLinkAddress.getText().toString().trim();

        if (TextUtils.isEmpty(sLinkName)) {//Link名称判空
            ToastUtil.showTextViewPrompt(R.string.card_add_link);
        } else if (StringMatchUtil.isIllegalWord(sLinkName)) {
            ToastUtil.showTextViewPrompt(R.string.company_error_hint__link_illegal);
        } else if (TextUtils.isEmpty(sLinkAddress)) {//Link地址判空
            ToastUtil.showTextViewPrompt(R.string.notify_link_address);
        } else if (!TextUtils.isEmpty(sLinkAddress) && !AppOrLinkUtils.checkUrlIsHttp(sLinkAddress)) {
            ToastUtil.showTextViewPrompt(R.string.notify_link_correct_address);
        } else if (TextUtils.isEmpty(mManageIconUrl)) {//icon地址判断
            ToastUtil.showTextViewPrompt(R.string.notify_link_imgIcon);
        } else {
            isRight = true;
        }
        return isRight;
    }

    @Override
    public void showManageIcon(String url) {
        // An empty url is ignored, so the stored icon and the shown image keep their previous
        // values.
        if (ivLinkIcon != null && !TextUtils.isEmpty(url)) {
            mManageIconUrl = url;
            ToonImageLoader.getInstance().displayImage(url, ivLinkIcon, options);
        }
    }

    @Override
    public void onClick(View view) {
        // Each view registered in setViewListener carries a String tag, so the cast holds for
        // them; a view without a tag is ignored.
        final String tag = (String) view.getTag();
        if (!TextUtils.isEmpty(tag)) {
            SysUtils.dismissKeyBoard(this);
            // The keyboard is dismissed first and the action runs 100 ms later on the content
            // view.
            mContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(tag, "manage_address_icon")) {
                        mPresenter.updateLinkAddressIcon(mSource);
                    } else if (TextUtils.equals(tag, "staff_auth")) {
                        //该入口不做处理
                    } else if (TextUtils.equals(tag, "staff_authed")) {
                        //修改Link关联员工的权限
                        mPresenter.openEditAuthStaffView(entity);
                    } else if (TextUtils.equals(tag, "tag_open")) {
                        //Link可见性设置
                        mPresenter.openLinkVisibilityChooseView(mFeedId);
                    }
                }
            }, 100L);
        }
    }

    //获取到最新的LinkInfo
    private LinkInfo getManageLinkInfo() {
        // Reads the fields at the moment finish is tapped. The name is not trimmed here, even
        // though checkInfoCorrect trimmed it.
        LinkInfo info = new LinkInfo();
        info.linkName = etLinkName.getText().toString();
        info.linkAddress = tvLinkAddress.getText().toString()
                .replace('：', ':').replace('。', '.');
        info.linkIconImage = mManageIconUrl;
        return info;
    }

    /**
     * 设置 Link名称、Link地址、icon地址的值
     *
     * @param mLinkInfo
     */
    @Override
    public void setDataSet(TNPGetListRegisterAppOutput mLinkInfo) {
        etLinkName.setText(mLinkInfo.getConsoleTitle());
        showLinkVisibility(mLinkInfo.getPubStatus());
        // Hands the same object back to the presenter, so later presenter calls work on the data
        // that was just shown.
        mPresenter.setLinkInfo(mLinkInfo);
    }

    /**
     * 显示Link名称、Link地址、icon地址
     *
     * @param title
     * @param url
     * @param icon
     */
    @Override
    public void showLinkInfo(String title, String url, String icon) {
        etLinkName.setText(title);
        // The cursor goes to the end of the text that the length filter kept.
        etLinkName.setSelection(etLinkName.getText().length());
        // The address field shows whatever AppOrLinkUtils.getUriContentData extracts from url, not
        // url itself.
        tvLinkAddress.setText(AppOrLinkUtils.getUriContentData(url));
        /*显示icon*/
        ToonImageLoader.getInstance().displayImage(icon, ivLinkIcon, options);
        // Stored even when empty, in which case the icon check in checkInfoCorrect then blocks
        // finish.
        mManageIconUrl = icon;
        // Each call adds two more watchers. They only call setChange(true), so the extra ones
        // change nothing but the number of calls.
        etLinkName.addTextChangedListener(new PubStatusListener());
        tvLinkAddress.addTextChangedListener(new PubStatusListener());
    }

    /**
     * 控制Link 关联员工、编辑权限、分割线是否显示
     *
     * @param visible
     */
    @Override
    public void showGrantStaffAuthVisible(int visible) {
        // The divider and the staff row always get the same visibility, and nothing changes if
        // either view is missing.
        if (mStatusStaff != null && dividerView != null) {
            dividerView.setVisibility(visible);
            mStatusStaff.setVisibility(visible);
        }
    }

    /**
     * 设置返回结果并关闭页面
     *
     * @param resultCode
     */
    @Override
    public void openFrontView(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void showLinkVisibility(int visible) {
        // 0 is private, 1 is visible to all and 2 is visible to friends; any other value leaves
        // the current text unchanged.
        switch (visible) {
            case 0:
                tvStatus.setText(R.string.link_private);
                break;
            case 1:
                tvStatus.setText(R.string.link_all_visiblity);
                break;
            case 2:
                tvStatus.setText(R.string.link_friend_visiblity);
                break;
            default:
                break;
        }
    }

    @Override
    public void setChange(boolean isChange) {
        this.isChangeUI = isChange;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.setActivityResultData(requestCode, resultCode, data, mLinkInfo, mFeedId, entity);
    }

    /**
     * 监听Link信息的改变
     */
    private class PubStatusListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            setChange(true);
        }
    }


    /**
     * Asks the user to confirm leaving. The confirm button, labelled "stay", does nothing, and the
     * cancel button, labelled "back", closes the page with result 3046 just as the back button
     * does when nothing needs confirming.
     */
    public void showBackDialog() {
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, R.string.click_save, true, false, new DialogViewsTypeAsk.DialogViews_ask() {

            @Override
            public void doOk() {

            }


            @Override
            public void doCancel() {
                setResult(3046);
                finish();
            }
        });
        dialog.setCancel(getResources().getString(R.string.back));
        dialog.setConfirm(getResources().getString(R.string.stay_this));
        dialog.show();
    }
}
