/*
 * Shows the card or third-party app about to be linked and commits the link through the presenter.
 * Intent extras choose the mode: with isAdded true the friend's uri, icon and title are kept,
 * otherwise a TNPGetListRegisterAppOutput supplies them. onCreateContentView creates the presenter
 * that initDataForActivity, the click handlers and onActivityResult all use, and the presenter
 * fills the screen back through the show* methods of the contract View. The header's finish button
 * packs the mode fields into a LinkCardAddBean for the presenter, and tapping the status row asks
 * the presenter to change the link's visibility.
 */
package com.syvero.link.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.link.R;
import com.syvero.link.bean.LinkCardAddBean;
import com.syvero.link.contract.LinkCardAddContract;
import com.syvero.link.presenter.LinkCardAddPresenter;
import com.syvero.link.router.FeedRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ClickDelayUtil;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.solvotec.logger.log.ToonLog;

public class LinkCardAddActivity extends BaseTitleActivity implements View.OnClickListener, LinkCardAddContract.View {

    private EditText etLinkName;
    private ShapeImageView ivAvatar;
    private LinearLayout llCreditRank, llRank;
    private TextView tvFriendName, tvDescribe, tvSex, tvRankTitle;
    private LinearLayout creditRankText;
    private LinkCardAddContract.Presenter mPresenter;
    private RelativeLayout rlPubStatus;
    private TextView mLinkStatus;
    /**
     * Defaults to -3 when the extra is missing and is only passed through to the presenter's bean.
     */
    private int useScope;
    /**
     * True selects add mode (uri, feedIcon and feed_title extras); false selects third-party app
     * mode (the data extra).
     */
    private boolean isAdd;
    private String mFeedId;
    private String mFriendFeedId;
    private String mFriendFeedIcon;
    private OrgAdminEntity entity;
    private String mTitle;
    /**
     * Set only when isAdd is false; also decides the header title in initDataForActivity.
     */
    private TNPGetListRegisterAppOutput mTNPGetListRegisterAppOutput; //第三方应用信息

    @Override
    public void initDataFromFront() {
        // Without extras every field keeps its Java default, so isAdd stays false here rather than
        // taking the true default used by getBooleanExtra below.
        if (getIntent() == null || getIntent().getExtras() == null)
            return;
        isAdd = getIntent().getBooleanExtra("isAdded", true);
        mFeedId = getIntent().getStringExtra("feedId");
        entity = (OrgAdminEntity) getIntent().getSerializableExtra("orgAdmin");
        useScope = getIntent().getIntExtra("useScope", -3);
        if (!isAdd) {
            // Read through getExtras().get and cast, so a value of another type stored under data
            // throws ClassCastException.
            mTNPGetListRegisterAppOutput = (TNPGetListRegisterAppOutput) getIntent().getExtras().get("data");
        } else {
            mFriendFeedId = getIntent().getStringExtra("uri");
            mFriendFeedIcon = getIntent().getStringExtra("feedIcon");
            mTitle = getIntent().getStringExtra("feed_title");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭键盘
                SysUtils.dismissKeyBoard(LinkCardAddActivity.this);
                // Backing out always reports result code 3046 to the caller before closing.
                setResult(3046);
                finish();
            }
        });
        builder.setTitle(getString(R.string.add_link_hint));
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The commit work runs only when ClickDelayUtil calls back() after its 1000 ms
                // argument, not directly in onClick.
                ClickDelayUtil.timeCountdownEnd(1000, new ClickDelayUtil.IClickDelayBack() {
                    @Override
                    public void back() {
                        //关闭键盘
                        SysUtils.dismissKeyBoard(LinkCardAddActivity.this);
                        LinkCardAddBean linkCardAddBean = new LinkCardAddBean();
                        linkCardAddBean.setmTNPGetListRegisterAppOutput(mTNPGetListRegisterAppOutput);
                        linkCardAddBean.setAdd(isAdd);
                        linkCardAddBean.setFeedId(mFeedId);
                        linkCardAddBean.setUseScope(useScope);
                        linkCardAddBean.setEntity(entity);

                        // Add mode commits the friend's feed id as the uri together with the icon
                        // and title read from the intent.
                        if (isAdd) {//添加名片的链接跳转是传入参数Uri
                            linkCardAddBean.setUri(mFriendFeedId);
                            linkCardAddBean.setFeedIcon(mFriendFeedIcon);
                            linkCardAddBean.setFeedTitle(mTitle);
                        } else {//第三方app跳转时，根据consoleUrl是否为空分两种情况
                            // In third-party mode without app data the callback returns and
                            // nothing reaches the presenter.
                            if (mTNPGetListRegisterAppOutput == null)
                                return;
                            String commitFeedUrl = mTNPGetListRegisterAppOutput.getConsoleUrl();
                            // An app whose consoleUrl is null or "" commits its sf url, icon and
                            // title; any non-empty consoleUrl commits the console url, icon and
                            // title instead.
                            if (TextUtils.isEmpty(commitFeedUrl)) {//如果commitFeedUrl 为空
                                linkCardAddBean.setUri(mTNPGetListRegisterAppOutput.getSfUrl());
                                linkCardAddBean.setFeedIcon(mTNPGetListRegisterAppOutput.getSfIcon());
                                linkCardAddBean.setFeedTitle(mTNPGetListRegisterAppOutput.getSfTitle());
                            } else { //如果commitFeedUrl 不为空
                                linkCardAddBean.setUri(mTNPGetListRegisterAppOutput.getConsoleUrl());
                                linkCardAddBean.setFeedIcon(mTNPGetListRegisterAppOutput.getConsoleIcon());
                                linkCardAddBean.setFeedTitle(mTNPGetListRegisterAppOutput.getConsoleTitle());
                            }
                        }
                        linkCardAddBean.setmTNPGetListRegisterAppOutput(mTNPGetListRegisterAppOutput);

                        // The presenter receives the whole bean and performs the commit.
                        mPresenter.setCommitButton(linkCardAddBean);
                    }
                });
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Created before the views are built; initDataForActivity and the click handlers call it
        // without a null check, so they rely on this having run.
        mPresenter = new LinkCardAddPresenter(this);
        return initView();
    }


    @Override
    public void initDataForActivity() {
        // The mode fields from initDataFromFront are forwarded as read; in third-party mode the
        // friend id, icon and title are null.
        mPresenter.initViewData(isAdd, mFeedId, mFriendFeedId, mFriendFeedIcon, 1, mTitle, mTNPGetListRegisterAppOutput);
        // Falls back to the add-link string only when no app data was passed; otherwise the app's
        // console title is shown, even if that title is empty.
        mHeader.getTitleView().setText(mTNPGetListRegisterAppOutput == null ? getString(R.string.add_link_hint) : mTNPGetListRegisterAppOutput.getConsoleTitle());
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // rlPubStatus is assigned in initView, so this must run after onCreateContentView.
        rlPubStatus.setOnClickListener(this);
    }

    private View initView() {
        View mView = View.inflate(this, R.layout.activity_link_card_add_view, null);
        etLinkName = (EditText) mView.findViewById(R.id.et_linkName);
        // The link name is limited by EditTextLengthFilter with a limit argument of 8; how
        // characters are counted is up to that filter.
        InputFilter[] filters={new EditTextLengthFilter(this,8)};
        etLinkName.setFilters(filters);
        rlPubStatus = (RelativeLayout) mView.findViewById(R.id.rl_pub_status);
        mLinkStatus = (TextView) mView.findViewById(R.id.link_status);
        //名片信息
        View tnpView = mView.findViewById(R.id.tnp_info);
        tnpView.setBackgroundColor(getResources().getColor(R.color.c20));
        ivAvatar = (ShapeImageView) mView.findViewById(R.id.iv_avatar);
        tvFriendName = (TextView) mView.findViewById(R.id.tv_friend_name);
        tvSex = (TextView) mView.findViewById(R.id.tv_sex);
        tvDescribe = (TextView) mView.findViewById(R.id.tv_describe);
        //信用等级
        llRank = (LinearLayout) mView.findViewById(R.id.ll_rank);
        llCreditRank = (LinearLayout) mView.findViewById(R.id.ll_credit);
        tvRankTitle = (TextView) mView.findViewById(R.id.rb_level_title);
        creditRankText = (LinearLayout) mView.findViewById(R.id.rb_credit_level);
        return mView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_pub_status) {
            SysUtils.dismissKeyBoard(this);
            // The presenter call runs 100 ms after the keyboard is dismissed instead of
            // immediately.
            mContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.setCardLinkStatus(mFeedId);
                }
            },100);
        }
    }

    /**
     * Left empty because the presenter is built in onCreateContentView.
     */
    @Override
    public void setPresenter(LinkCardAddContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 获取Link名称
     */
    @Override
    public String getLinkNameText() {
        // Trimmed, so a name of only spaces comes back as an empty string.
        return etLinkName.getText().toString().trim();
    }

    /**
     * 设置Link名称
     */
    @Override
    public void showLinkName(String linkName) {
        // A null name clears the field instead of passing null to setText.
        etLinkName.setText(linkName == null ? "" : linkName);
        // Puts the cursor after the last character so further typing appends.
        etLinkName.setSelection(etLinkName.getText().length());
    }

    /**
     * 设置头像
     */
    @Override
    public void showAvatar(String feedId, String fileId) {
        FeedRouter feedRouter = new FeedRouter();
        // A new FeedRouter is made per call and loads the image straight into ivAvatar.
        feedRouter.showAvatar(feedId, null, fileId, ivAvatar);
    }

    @Override
    public void showFriendName(String friendName) {
        tvFriendName.setText(friendName);
    }

    @Override
    public void showFriendSubtitle(String subtitle) {
        tvDescribe.setText(subtitle == null ? "" : subtitle);
    }

    @Override
    public void showSex(int sex) {
        // sex is a drawable resource id shown left of the text; 0 shows no drawable.
        tvSex.setCompoundDrawablesWithIntrinsicBounds(sex, 0, 0, 0);
    }

    @Override
    public void showAge(String age) {
        // The age is the text of the same view that carries the sex icon.
        tvSex.setText(age);
    }

    @Override
    public void showServiceLevel(String levelTittle, String level) {
        llRank.setVisibility(View.GONE);
        tvRankTitle.setText(levelTittle);
        // level must be a decimal integer string, or parseInt throws NumberFormatException; for
        // example "3" inflates three rating views while "0" or a negative value leaves the
        // container empty.
        int serviceLevel = Integer.parseInt(level);
        // Clearing first keeps repeated calls from stacking extra rating views.
        creditRankText.removeAllViews();
        if (serviceLevel > 0) {
            for (int i = 0; i < serviceLevel; i++) {
                View ratingView = LayoutInflater.from(this)
                        .inflate(R.layout.service_common_ratingbar, creditRankText, false);
                creditRankText.addView(ratingView);
            }
        }

        llCreditRank.setVisibility(View.GONE);
    }

    /**
     * 显示Link可见性
     *
     * @param status 可见性状态（0: 私有; 1: 公开; 2: 好友可见）
     */
    @Override
    public void showLinkVisibility(int status) {
        switch (status) {
            case 0:
                mLinkStatus.setText(R.string.link_private);
                break;
            case 1:
                mLinkStatus.setText(R.string.link_all_visiblity);
                break;
            case 2:
                mLinkStatus.setText(R.string.link_friend_visiblity);
                break;
            default:
                // Any other status leaves the previous text in place and only logs.
                ToonLog.log_d(getClass().getSimpleName(), "No meaning Link status");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data intent are ignored, whatever the request code.
        if (data == null)
            return;
        switch (requestCode) {
            // Only request code 34 is forwarded to the presenter, with the returned intent.
            case 34:
                mPresenter.onActivityResultAddLink(data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check allows destruction before onCreateContentView ever created the presenter.
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
        }
        mPresenter = null;
        mTNPGetListRegisterAppOutput = null;
    }
}
