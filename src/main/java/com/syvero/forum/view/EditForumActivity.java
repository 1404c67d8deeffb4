/*
 * Screen for editing an existing forum's avatar, name, subtitle and category, acting as the view
 * of an EditForumContract presenter. initDataFromFront reads the forum's current values from the
 * launching intent and builds the presenter from them. initDataView then fills and wires the form,
 * and initDataForActivity asks the presenter for category labels, which come back through
 * showForumCategory. Text edits and category picks trigger presenter calls, and the save button
 * starts disabled and changes only through setRightBtnEnable. The presenter's data bean is what
 * survives state saving and restore.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.forum.R;
import com.syvero.forum.bean.CreateForumBean;
import com.syvero.forum.contract.EditForumContract;
import com.syvero.forum.presenter.EditForumPresenter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ClickDelayUtil;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description : 修改论坛信息
 */

public class EditForumActivity extends BaseTitleActivity implements EditForumContract.View {

    private EditTextWithDel etForumName;
    private EditTextWithDel etForumSubtitle;
    /**
     * Created once in initDataFromFront and only when the intent carries extras; later callbacks
     * dereference it without checks.
     */
    private EditForumContract.Presenter mPresenter = null;
    private LinearLayout llHead;
    private ShapeImageView ivForumHead;
    private LineBreakLayout layoutCategory;
    /**
     * Taken from the extra createFeedId, or from saved state under createrFeedId when that extra
     * is empty.
     */
    private String createrFeedId;
    private String forumName;
    private String forumSubtitle;
    private String avatarUrl;
    private String backgroundUrl;
    private String broadcastCategory;
    private String bbsType;
    private TextView tvCategory;
    private String joinMode;
    private String backTitle;
    private TextView tvReload;

    /**
     * Limits measured with StringsUtils.getWordCount, used both to cut over-long initial values
     * and to build the input filters.
     */
    private final int forumNameMaxLen = 20;
    private final int forumSubtitleMaxLen = 60;
    /**
     * Milliseconds handed to ClickDelayUtil for the save button.
     */
    private final long delayTime = 1000;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Set to true when no creator feed id came with the intent, and passed to the
            // presenter as its last argument.
            Boolean isNeedSelectCard = false;
            createrFeedId = getIntent().getExtras().getString("createFeedId");
            // The saved-state fallback covers recreation of the activity; isNeedSelectCard is set
            // even when a saved value is found.
            if (TextUtils.isEmpty(createrFeedId)) {
                if (getSavedInstanceState() != null) {
                    createrFeedId = getSavedInstanceState().getString("createrFeedId");
                }
                isNeedSelectCard = true;
            }
            String groupFeedId = getIntent().getExtras().getString("groupFeedId");
            forumName = getIntent().getExtras().getString("groupName");
            forumSubtitle = getIntent().getExtras().getString("groupDesc");
            avatarUrl = getIntent().getExtras().getString("groupAvatar");
            backgroundUrl = getIntent().getExtras().getString("groupBackgroundUrl");
            broadcastCategory = getIntent().getExtras().getString("broadcastCategory");
            bbsType = getIntent().getExtras().getString("bbs_type");
            joinMode = getIntent().getExtras().getString("enrollType");
            // An empty or missing join mode defaults to "0" before reaching the presenter.
            if (TextUtils.isEmpty(joinMode)) {
                joinMode = "0";
            }
            backTitle = getIntent().getExtras().getString("backTitle");
            if (TextUtils.isEmpty(backTitle)) {
                backTitle = getString(R.string.forum_edit_data);
            }

            String fromWhere = getIntent().getExtras().getString("create_group_from_where");
            String groupSrouce = getIntent().getExtras().getString("group_source");

            // The null check keeps an existing presenter if this method runs again.
            if (mPresenter == null) {
                mPresenter = new EditForumPresenter(this, createrFeedId, groupFeedId, backgroundUrl,
                        avatarUrl, broadcastCategory,
                        bbsType, joinMode, fromWhere, groupSrouce, isNeedSelectCard);
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击左上角返回按钮时关闭输入法
                SysUtils.dismissKeyBoard(getContext());
                // The keyboard is closed first; if the presenter reports changes, a confirmation
                // dialog is shown instead of leaving.
                if (mPresenter.isChange()) {
                    showBackDialog();
                } else {
                    mPresenter.onBackPressed();
                }
            }
        });

        header.setRightButton(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save request goes through ClickDelayUtil.timeCountdownEnd with delayTime,
                // and the presenter's onRightButtonClick runs from its callback.
                ClickDelayUtil.timeCountdownEnd(delayTime, new ClickDelayUtil.IClickDelayBack() {
                    @Override
                    public void back() {
                        mPresenter.onRightButtonClick();
                    }
                });
            }
        });
        header.setTitle(backTitle);
        return header.build();
    }

    @Override
    public void setRightBtnEnable(boolean flag) {
        mHeader.setRightBtnEnable(flag);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes straight to the presenter, without the unsaved-changes dialog
        // used by the header back button.
        mPresenter.onBackPressed();
    }

    @Override
    public View onCreateContentView() {
        return initDataView();
    }

    private View initDataView() {
        View mView = View.inflate(getContext(), R.layout.activity_edit_forum, null);
        ivForumHead = (ShapeImageView) ViewHolder.get(mView, R.id.iv_forum_head);

        TextView tvSettingAvatar = (TextView) ViewHolder.get(mView, R.id.tv_forum_setting_avatar);
        // Color and size come from ToonConfigs keys, with the resource color and 15 dp as
        // fallbacks.
        tvSettingAvatar.setTextColor(ToonConfigs.getInstance().getColor("9_0_text_title_color", R.color.c12));
        tvSettingAvatar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("9_0_text_title_font", 15f));

        llHead = (LinearLayout) ViewHolder.get(mView, R.id.ll_head);
        llHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeHeadImage();
            }
        });
        // An empty URL becomes null, and showForumAvatar then leaves the layout's default image.
        showForumAvatar(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl);

        etForumName = (EditTextWithDel) ViewHolder.get(mView, R.id.et_forum_name);
        etForumSubtitle = (EditTextWithDel) ViewHolder.get(mView, R.id.et_forum_subtitle);

        // Initial values over the limit are cut with subTextString before display, e.g. a name
        // counting 25 exceeds 20 and is shortened. This runs before the filters and watchers are
        // attached, so these setText calls are not passed through the length filters and do not
        // call the presenter.
        if (!TextUtils.isEmpty(forumName) ) {
            if (StringsUtils.getWordCount(forumName) > forumNameMaxLen) {
                String name = StringsUtils.subTextString(forumName, forumNameMaxLen);
                etForumName.setText(name);
            } else {
                etForumName.setText(forumName);
            }
        }

        if (!TextUtils.isEmpty(forumSubtitle) ) {
            // The subtitle check uses the literal 60, equal to forumSubtitleMaxLen.
            if (StringsUtils.getWordCount(forumSubtitle) > 60) {
                String desc = StringsUtils.subTextString(forumSubtitle, forumSubtitleMaxLen);
                etForumSubtitle.setText(desc);
            } else {
                etForumSubtitle.setText(forumSubtitle);
            }
        }

        // Each field gets an EditTextLengthFilter with its own limit and its own prompt string.
        InputFilter[] filters = {new EditTextLengthFilter(getContext(), forumNameMaxLen,
                getResources().getString(R.string.event_forum_name_prompt))};
        etForumName.setFilters(filters);
        etForumName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the name, and likewise to the subtitle below, asks the presenter
                // to recheck the required fields.
                mPresenter.checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        InputFilter[] filters2 = {new EditTextLengthFilter(getContext(), forumSubtitleMaxLen,
                getResources().getString(R.string.event_forum_subtitle_prompt))};
        etForumSubtitle.setFilters(filters2);
        etForumSubtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPresenter.checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvCategory = (TextView) ViewHolder.get(mView, R.id.tv_category);
        tvCategory.setTextColor(ToonConfigs.getInstance().getColor("24_2_text_color", R.color.c27));
        tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat("24_2_text_font", 15f));
        layoutCategory = (LineBreakLayout) ViewHolder.get(mView, R.id.layout_category);
        // Picking a label is handed to the presenter rather than stored here. The initial
        // selection below prefers bbsType and uses broadcastCategory only when bbsType is empty.
        layoutCategory.setLabelListener(new LineBreakLayout.LabelListener() {
            @Override
            public void onSelected(String label) {
                mPresenter.onSelectCategory(label);
            }
        });
        // 初始化自带选中
            selectForumCategory(TextUtils.isEmpty(bbsType) ? broadcastCategory : bbsType);

        tvReload = (TextView) ViewHolder.get(mView, R.id.tv_reload);
        if (tvReload != null) {
            tvReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reload shows the loading dialog and asks the presenter for categories again.
                    // It closes the dialog after a fixed 1000 ms on the main handler, whether or
                    // not the data has arrived by then.
                    showLoadingDialog(true);
                    mPresenter.getCategoryData();
                    ThreadPool.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 1000);
                }
            });
        }

        // Save starts disabled; it changes only through later setRightBtnEnable calls.
        setRightBtnEnable(false);
        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Category labels are requested in the activity's data stage; the answer arrives through
        // showForumCategory.
        mPresenter.getCategoryData();
    }

    /**
     * 修改论坛头像
     */

    public void onChangeHeadImage() {
        // Delegates picking a new avatar to the presenter with the argument "0".
        mPresenter.onTakePhoto("0");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Left empty because the presenter is built in initDataFromFront.
     */
    @Override
    public void setPresenter(EditForumContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void showForumAvatar(String url) {
        if (!TextUtils.isEmpty(url)) {
            ForumFeedModuleRouter router = new ForumFeedModuleRouter();
            // Empty URLs are ignored, so a previously shown avatar stays visible.
            router.showAvatar("", "5", url, ivForumHead);
        }
    }

    @Override
    public void showToast(final String msg) {
        // An empty message falls back to the network-error string; the toast is shown with the
        // application context.
        String toast = TextUtils.isEmpty(msg) ? getResources().getString(R.string.forum_net_error_try_again) : msg;
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), toast);
    }

    @Override
    public String getForumName() {
        // Both getters return trimmed text, so the presenter never sees leading or trailing
        // spaces.
        return etForumName.getText().toString().trim();
    }

    @Override
    public String getForumSubtitle() {
        return etForumSubtitle.getText().toString().trim();
    }

    @Override
    public void selectForumCategory(String broadcast) {
        // A value containing "@" is reduced to its second part, e.g. "a@b" selects "b" and "a@b@c"
        // also selects "b"; text without "@" is used whole. Empty input leaves the current
        // selection alone.
        if (!TextUtils.isEmpty(broadcast)) {
            String str = broadcast;
            String[] array = broadcast.split("@");
            if (array.length >= 2) {
                str = array[1];
            }
            List<String> list = new ArrayList<>();
            list.add(str);
            layoutCategory.setSelectedLabels(list);
        }
    }

    @Override
    public void showForumCategory(List<String> borders) {
        // A non-empty list shows the labels and hides the reload text; null or empty swaps them,
        // offering a reload instead.
        if (borders != null && borders.size() > 0) {
            tvReload.setVisibility(View.GONE);
            layoutCategory.setVisibility(View.VISIBLE);
            layoutCategory.setLabels(borders,false);
        } else {
            layoutCategory.setVisibility(View.GONE);
            tvReload.setVisibility(View.VISIBLE);
        }
    }

    private void onSelectCard() {
        mPresenter.onSelectCard();
    }

    @Override
    public void setViewData(Object data) {
        // Anything other than a CreateForumBean, including null, is ignored.
        if (data == null || !(data instanceof CreateForumBean)) {
            return;
        }
        CreateForumBean createForumBean = (CreateForumBean) data;
        showForumAvatar(createForumBean.getForumLogo());
        // These setText calls run with the watchers attached, so each also triggers
        // checkRequiredFields before the explicit call below.
        etForumName.setText(createForumBean.getForumName());
        etForumSubtitle.setText(createForumBean.getForumSubTitle());
        selectForumCategory(TextUtils.isEmpty(createForumBean.getBbsType()) ? createForumBean.getBroadcastCategory() : createForumBean.getBbsType());
        mPresenter.checkRequiredFields();
    }

    private void showBackDialog() {
        ForumViewModuleRouter router = new ForumViewModuleRouter();
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", this);
        params.put("message", getResources().getString(R.string.forum_edit_back_tip));
        params.put("btnLeftContent", getResources().getString(R.string.back));
        params.put("btnRightContent", getResources().getString(R.string.forum_edit_keep));
        router.dialogUtils(params).call(new Resolve() {
            @Override
            public void call(Object index) {
                // Only a result index of 2 leaves through the presenter; any other index does
                // nothing here.
                if ((Integer) index == 2) {
                    mPresenter.onBackPressed();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter's data is cast to CreateForumBean and stored before super, so
        // onRestoreInstanceState can read it back under the same key.
        CreateForumBean createForumBean = (CreateForumBean) mPresenter.getData();
        outState.putSerializable("createForumBean", createForumBean);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing entry gives null, which setViewData ignores.
        CreateForumBean createForumBean = (CreateForumBean) savedInstanceState.get("createForumBean");
        setViewData(createForumBean);
    }
}
