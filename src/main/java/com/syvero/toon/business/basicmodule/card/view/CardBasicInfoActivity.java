/*
 * Shows and edits a card's basic profile: avatar, title, subtitle, sex, phone and email, plus a
 * list of extra fields built at run time from server field descriptions. The "data" and "feedId"
 * extras are read first, then onCreateContentView creates the presenter and builds the fixed
 * views, and initDataForActivity asks the presenter to load the card. The activity implements the
 * contract's view side, whose show methods (showBasicView, showConfigView, showCustomField and the
 * tag refreshers) render what the presenter supplies. Every edit, picker choice, tag tap, back
 * press and save is forwarded to the presenter, which reads the typed values back through getName,
 * getSubtitle, getPhone and getEmail.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.card.router.ViewModuleRouter;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.basicmodule.card.adapter.CardCustomFieldAdapter;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardSelfDescriptionLabel;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetVCardInfo;
import com.syvero.toon.business.basicmodule.card.configs.CardSocialConfigs;
import com.syvero.toon.business.basicmodule.card.contract.CardBasicInfoContract;
import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;
import com.syvero.toon.business.basicmodule.card.presenter.CardBasicInfoPresenter;
import com.syvero.toon.business.basicmodule.card.utils.DateCheckListener;
import com.syvero.toon.business.basicmodule.card.utils.RegionCheckListener;
import com.syvero.toon.business.basicmodule.card.utils.SingleCheckListener;
import com.syvero.toon.business.basicmodule.card.utils.SocialPropertyUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.common.ui.view.tagListView.TagListView;
import com.syvero.toon.common.ui.view.tagListView.TagViews;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;

import java.util.Arrays;
import java.util.List;

/**
 * Holds no business logic of its own: it builds rows, applies themed text styles from ToonConfigs
 * and relays user actions to mPresenter.
 */
public class CardBasicInfoActivity extends BaseTitleActivity implements View.OnClickListener,
        CardBasicInfoContract.View {
    /**
     * Debounce window in milliseconds for picker rows: each tap cancels the runnable still pending
     * from the previous tap, so several taps within 200 ms open only one picker.
     */
    private static final int CLICK_DELAY = 200;
    protected ShapeImageView mAvatarView;
    protected EditTextWithDel mTitleEditText;
    protected EditTextWithDel mSubtitleEditText;
    protected CardBasicInfoContract.Presenter mPresenter;
    protected RelativeLayout mSexLayout;
    protected TextView mSexValueTextView;
    protected View vAvatar;
    private EditText mPhoneEditText;
    private EditText mEmailEditText;
    private TextView mTitleTextView;
    private TextView mSubtitleTextView;
    private TextView mSexTextView;
    private TextView mAvatarTextView;
    private ImageView mAvatarArrowView;
    /**
     * Sex picker handler, created lazily on first use and then reused; config rows instead create
     * a new picker handler on each tap.
     */
    private SingleCheckListener singleCheckListener;
    /**
     * Container that showConfigView appends one row to for each supported field description.
     */
    protected LinearLayout mConfigLayout;
    /**
     * Kept so showSelfDescriptionView can replace the tags later; it is set whenever a
     * self-description field is present, even when its row is not added.
     */
    private TagListView mSelfListView;
    private TagListView mInterestListView;
    protected View rootView;
    private NoScrollListView mCustomFieldListView;
    private CardCustomFieldAdapter mCustomFieldAdapter;
    /**
     * Latest custom field list; row clicks index into it by position, so it must stay in step with
     * what the adapter shows.
     */
    private List<TNPCustomFieldListBean> mCustomList;
    private TNPGetListSceneCardResult cardResult;
    private String feedId;

    /**
     * The back button goes through onBackPressed, which hands the decision to the presenter, and
     * the save button calls saveData, so mPresenter must exist before either is tapped.
     */
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder hb = new Header.Builder(this, container);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitle(R.string.edit_person_info)
                .setRightButton(R.string.save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.saveData();
                    }
                });
        return hb.build();
    }

    /**
     * When the intent carries no extras, cardResult and feedId stay null and are still passed to
     * getBasicInfo.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            cardResult = (TNPGetListSceneCardResult) getIntent().getSerializableExtra("data");
            feedId = getIntent().getStringExtra("feedId");
        }
    }

    /**
     * Save starts disabled and only the presenter turns it back on through setRightBtnEnable; the
     * presenter is created here because initDataForActivity and the header buttons use it.
     */
    @Override
    public View onCreateContentView() {
        mHeader.setRightBtnEnable(false);
        mPresenter = new CardBasicInfoPresenter(this);
        return initView();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getBasicInfo(feedId, cardResult);
    }

    /**
     * inflateView must set rootView before any lookup below. The phone and email rows share one
     * child id, so each EditText is looked up inside its own container. initCustom runs after the
     * labels are found because it styles them.
     */
    protected View initView() {
        inflateView();
        vAvatar = rootView.findViewById(R.id.setting_avatar_layout);
        mAvatarView = (ShapeImageView) rootView.findViewById(R.id.setting_avatar_image);
        mAvatarTextView = (TextView) rootView.findViewById(R.id.tv_title_setting_avatar);
        mAvatarArrowView = (ImageView) rootView.findViewById(R.id.iv_setting_image_arrow);
        mTitleTextView = (TextView) rootView.findViewById(R.id.tv_title_name);
        mTitleEditText = (EditTextWithDel) rootView.findViewById(R.id.setting_title);
        mSubtitleTextView = (TextView) rootView.findViewById(R.id.tv_title_subtitle);
        mSubtitleEditText = (EditTextWithDel) rootView.findViewById(R.id.setting_subtitle);
        mSexLayout = (RelativeLayout) rootView.findViewById(R.id.rl_sex);
        mSexValueTextView = (TextView) rootView.findViewById(R.id.tv_value_sex);
        mSexTextView = (TextView) rootView.findViewById(R.id.tv_title_sex);
        RelativeLayout mPhoneLayout = (RelativeLayout) rootView.findViewById(R.id.other_link_call);
        mPhoneEditText = (EditText) mPhoneLayout.findViewById(R.id.other_link_list_show_content);
        RelativeLayout mEmailLayout = (RelativeLayout) rootView.findViewById(R.id.other_link_emails);
        mEmailEditText = (EditText) mEmailLayout.findViewById(R.id.other_link_list_show_content);
        initCustom();
        mConfigLayout = (LinearLayout) rootView.findViewById(R.id.ll_config_item);
        return rootView;
    }

    /**
     * Each colour and size is looked up in ToonConfigs under a key taken from a string resource,
     * falling back to R.color.c12 and 16. Unit 1 passed to setTextSize is
     * TypedValue.COMPLEX_UNIT_DIP.
     */
    private void initCustom() {
        mAvatarArrowView.setImageDrawable(ToonConfigs.getInstance().getDrawable(
                getString(R.string.image_m1), R.drawable.common_arrow_right));
        mAvatarTextView.setTextColor(ToonConfigs.getInstance().getColor(
                getString(R.string.text_9_title_color), R.color.c12));
        mAvatarTextView.setTextSize(1, ToonConfigs.getInstance().getFloat(
                getString(R.string.text_9_title_size), 16f));
        mTitleTextView.setTextColor(ToonConfigs.getInstance().getColor(
                getString(R.string.text_59_title_color), R.color.c12));
        mTitleTextView.setTextSize(1, ToonConfigs.getInstance().getFloat(
                getString(R.string.text_59_title_size), 16f));
        mTitleEditText.setTextColor(ToonConfigs.getInstance().getColor(
                getString(R.string.text_59_title_color), R.color.c12));
        mTitleEditText.setTextSize(1, ToonConfigs.getInstance().getFloat(
                getString(R.string.text_59_title_size), 16f));
        mSubtitleTextView.setTextColor(ToonConfigs.getInstance().getColor(
                getString(R.string.text_59_title_color), R.color.c12));
        mSubtitleTextView.setTextSize(1, ToonConfigs.getInstance().getFloat(
                getString(R.string.text_59_title_size), 16f));
        mSubtitleEditText.setTextColor(ToonConfigs.getInstance().getColor(
                getString(R.string.text_59_subtitle_color), R.color.c12));
        mSubtitleEditText.setTextSize(1, ToonConfigs.getInstance().getFloat(
                getString(R.string.text_59_subtitle_size), 16f));
        mSexTextView.setTextColor(ToonConfigs.getInstance().getColor(
                getString(R.string.text_59_title_color), R.color.c12));
        mSexTextView.setTextSize(1, ToonConfigs.getInstance().getFloat(
                getString(R.string.text_59_title_size), 16f));
        mSexValueTextView.setTextColor(ToonConfigs.getInstance().getColor(
                getString(R.string.text_59_subtitle_color), R.color.c12));
        mSexValueTextView.setTextSize(1, ToonConfigs.getInstance().getFloat(
                getString(R.string.text_59_subtitle_size), 16f));
    }

    /**
     * Overridable hook; a replacement layout must keep the ids that initView looks up.
     */
    protected void inflateView() {
        rootView = View.inflate(this, R.layout.activity_card_basic_info, null);
    }

    /**
     * Builds one row per field description, and the branch order decides the row kind. userType 3,
     * 8 or 2, or viewType 2 with any userType but 6, gives a picker row. Otherwise userType 6
     * gives the custom field block, 5 or 4 a tag row, and viewType 1 a text input. Anything else
     * is skipped. For example, userType 5 with viewType 2 becomes a picker row, not a tag row.
     * Rows are only appended, so calling this twice duplicates them.
     */
    @Override
    public void showConfigView(List<TNPGetVCardInfo> infoList, List<TNPCustomFieldListBean> customerList) {
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        int size = infoList.size();
        for (int i = 0; i < size; i++) {
            TNPGetVCardInfo info = infoList.get(i);
            if ("3".equals(info.getUserType())
                    || "8".equals(info.getUserType())//生日控件
                    || "2".equals(info.getUserType())
                    || ("2".equals(info.getViewType()) && !TextUtils.equals("6", info.getUserType()))) {
                View view = View.inflate(getContext(), R.layout.activity_card_config_text_select, null);
                // Only the first row hides its top divider, so there is no line above the list.
                if (i == 0) {
                    view.findViewById(R.id.divider).setVisibility(View.GONE);
                }
                TextView titleView = (TextView) view.findViewById(R.id.tv_card_config_text_select_title);
                TextView valueView = (TextView) view.findViewById(R.id.tv_card_config_text_select_value);
                if (!TextUtils.isEmpty(info.getFieldName())) {
                    titleView.setText(info.getFieldName());
                }
                // Date rows keep the raw value in the view's tag and show it formatted through
                // getShowBirthday; the picker is seeded from that tag and gets null when the field
                // was empty.
                if ("3".equals(info.getUserType()) || "8".equals(info.getUserType())) {
                    if (!TextUtils.isEmpty(info.getFieldValue())) {
                        valueView.setText(SocialPropertyUtils.getShowBirthday(info.getFieldValue()));
                        valueView.setTag(info.getFieldValue());
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        private Runnable mRunnable;

                        @Override
                        public void onClick(View view) {
                            dismissKeyBoard();
                            // Removing the runnable still pending from an earlier tap before
                            // posting a new one is what makes CLICK_DELAY a debounce.
                            mContentView.removeCallbacks(mRunnable);
                            mContentView.postDelayed(mRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    DateCheckListener dateCheckListener = new DateCheckListener(CardBasicInfoActivity.this);
                                    dateCheckListener.handleRegionCheck(view, valueView, (String) valueView.getTag(), new IWheelDataChangeCallback() {
                                        @Override
                                        public void wheelDataChangeCallback(String wheelData) {
                                            // The presenter is updated before the label, and the
                                            // tag is overwritten so that the next open starts from
                                            // the new raw value.
                                            mPresenter.updateConfigValue(info,wheelData);
                                            valueView.setText(SocialPropertyUtils.getShowBirthday(wheelData));
                                            valueView.setTag(wheelData);
                                        }
                                    });
                                }
                            }, CLICK_DELAY);
                        }
                    });
                } else if ("2".equals(info.getUserType())) {
                    if (!TextUtils.isEmpty(info.getFieldValue())) {
                        valueView.setText(info.getFieldValue());
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        private Runnable mRunnable;

                        @Override
                        public void onClick(View v) {
                            dismissKeyBoard();
                            mContentView.removeCallbacks(mRunnable);
                            mContentView.postDelayed(mRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    RegionCheckListener regionCheckListener = new RegionCheckListener(CardBasicInfoActivity.this);
                                    regionCheckListener.handleRegionCheck(v, valueView, new IWheelDataChangeCallback() {
                                        @Override
                                        public void wheelDataChangeCallback(String wheelData) {
                                            mPresenter.updateConfigValue(info,wheelData);
                                            valueView.setText(wheelData);
                                        }
                                    });
                                }
                            }, CLICK_DELAY);
                        }
                    });
                } else {
                    // Single-choice rows take their options from viewValue split on commas, e.g.
                    // "A,B,C" gives three options. With an empty viewValue no listener is set, so
                    // the row only displays its value.
                    if (!TextUtils.isEmpty(info.getFieldValue())) {
                        valueView.setText(info.getFieldValue());
                    }
                    if (!TextUtils.isEmpty(info.getViewValue())) {
                        final List<String> valueList = Arrays.asList(info.getViewValue().split(","));
                        view.setOnClickListener(new View.OnClickListener() {
                            private Runnable mRunnable;

                            @Override
                            public void onClick(View v) {
                                dismissKeyBoard();
                                mContentView.removeCallbacks(mRunnable);
                                mContentView.postDelayed(mRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        SingleCheckListener singleCheckListener = new SingleCheckListener(CardBasicInfoActivity.this);
                                        singleCheckListener.handleCheck(v, valueView, valueList, new IWheelDataChangeCallback() {
                                            @Override
                                            public void wheelDataChangeCallback(String wheelData) {
                                                mPresenter.updateConfigValue(info,wheelData);
                                                valueView.setText(wheelData);
                                            }
                                        });
                                    }
                                }, CLICK_DELAY);
                            }
                        });
                    }
                }

                // An isRequire of "1" gives the "must not be empty" hint; any other value, null
                // included, gives the optional hint.
                if ("1".equals(info.getIsRequire())) {//是否必填
                    valueView.setHint(R.string.card_text_not_empty_hint);
                } else {
                    valueView.setHint(R.string.card_text_empty_hint);
                }
                titleView.setTextColor(ToonConfigs.getInstance().getColor(
                        getString(R.string.text_59_title_color), R.color.c12));
                titleView.setTextSize(1, ToonConfigs.getInstance().getFloat(
                        getString(R.string.text_59_title_size), 16f));
                valueView.setTextColor(ToonConfigs.getInstance().getColor(
                        getString(R.string.text_59_subtitle_color), R.color.c12));
                valueView.setTextSize(1, ToonConfigs.getInstance().getFloat(
                        getString(R.string.text_59_subtitle_size), 16f));
                // Picker rows get the fixed dimen_40 height, while the other row kinds wrap their
                // content.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_40));
                mConfigLayout.addView(view, param);
            } else if ("6".equals(info.getUserType())) {
                // If several userType 6 entries arrive, mCustomFieldListView ends up pointing at
                // the last one, and showCustomField updates only that list.
                View view = View.inflate(getContext(), R.layout.activity_card_config_customer, null);
                if (i == 0) {
                    view.findViewById(R.id.divider).setVisibility(View.GONE);
                }
                mCustomFieldListView = (NoScrollListView) view.findViewById(R.id.lv_card_config_customer_field);
                RelativeLayout addView = (RelativeLayout) view.findViewById(R.id.rl_card_config_customer_add);
                if ("6".equals(info.getUserType())) {
                    addView.setVisibility(View.VISIBLE);
                    addView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.addCustomField();
                        }
                    });
                } else {
                    addView.setVisibility(View.GONE);
                }

                // With a null or empty list the list view is hidden and has no adapter;
                // showCustomField can later make it visible and attach one.
                if (customerList != null && customerList.size() > 0) {
                    mCustomFieldAdapter = new CardCustomFieldAdapter(this, customerList, true);
                    mCustomFieldListView.setAdapter(mCustomFieldAdapter);
                } else {
                    mCustomFieldListView.setAdapter(null);
                    mCustomFieldListView.setVisibility(View.GONE);
                }

                // The click handler reads mCustomList at click time, not this parameter, so lists
                // replaced by showCustomField are used for later clicks.
                mCustomList = customerList;
                mCustomFieldListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mPresenter.updateCustomField(mCustomList.get(position), position);
                    }
                });
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mConfigLayout.addView(view, param);
            } else if ("5".equals(info.getUserType()) || "4".equals(info.getUserType())) {
                // userType 5 is self-description tags with no custom-add button; userType 4 is
                // interest tags with an add button. Either row is added only when the presenter
                // returns at least one tag.
                View view = View.inflate(getContext(), R.layout.activity_card_config_tag, null);
                TextView titleView = (TextView) view.findViewById(R.id.tv_card_config_tag_title);
                final TagListView valueView = (TagListView) view.findViewById(R.id.lv_card_config_tag_value);
                RelativeLayout customerLayout = (RelativeLayout) view.findViewById(R.id.rl_card_config_tag_custom);
                View customerLayoutDiviver = view.findViewById(R.id.custom_interest_divider);
                if (!TextUtils.isEmpty(info.getFieldName())) {
                    titleView.setText(info.getFieldName());
                }
                titleView.setTextColor(ToonConfigs.getInstance().getColor(
                        getString(R.string.text_24_color), R.color.c12));
                titleView.setTextSize(1, ToonConfigs.getInstance().getFloat(
                        getString(R.string.text_24_size), 14f));
                //自我标签
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if ("5".equals(info.getUserType())) {
                    customerLayout.setVisibility(View.GONE);
                    customerLayoutDiviver.setVisibility(View.GONE);
                    List<TagListBean> tagList = mPresenter.getSelfDescriptionList(info.getViewValue(), info.getFieldValue());
                    mSelfListView = valueView;
                    if (tagList != null && tagList.size() > 0) {
                        valueView.setTags(tagList);
                        valueView.setOnTagClickListener(new TagListView.OnTagClickListener() {
                            @Override
                            public void onTagClick(TagViews view, TagListBean tag) {
                                // Only tags carrying a self-description label object are
                                // forwarded, and any other tag in the list ignores taps.
                                if (tag.getObj() instanceof TNPCardSelfDescriptionLabel) {
                                    mPresenter.changeSelfDescription(info, tag);
                                }
                            }
                        });
                        mConfigLayout.addView(view, param);
                    }
                    //兴趣标签
                } else {
                    customerLayout.setVisibility(View.VISIBLE);
                    customerLayoutDiviver.setVisibility(View.VISIBLE);
                    customerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.addInterest(info);
                        }
                    });
                    List<TagListBean> tagList = mPresenter.getInterestList(info.getViewValue(), info.getFieldValue());
                    mInterestListView = valueView;
                    if (tagList != null && tagList.size() > 0) {
                        valueView.setTags(tagList);
                        valueView.setOnTagClickListener(new TagListView.OnTagClickListener() {
                            @Override
                            public void onTagClick(TagViews view, TagListBean tag) {
                                mPresenter.changeInterestStatus(info, tag);
                            }
                        });
                        mConfigLayout.addView(view, param);
                    }
                }
            } else if ("1".equals(info.getViewType())) {
                // When validateRegex is all digits it is read as a maximum length; a limit above
                // 20 switches to the multi-line layout. For example "30" gives a multi-line row
                // with limit 30, while a non-numeric pattern leaves a single line with no length
                // filter.
                boolean isSingle = true;
                int lLimit = 0;
                if (!TextUtils.isEmpty(info.getValidateRegex())) {
                    if (TextUtils.isDigitsOnly(info.getValidateRegex())) {
                        lLimit = Integer.parseInt(info.getValidateRegex());
                        if (lLimit > 20) {
                            isSingle = false;
                        }
                    }
                }
                View view;
                TextView titleView;
                EditText valueView;
                if (isSingle) {
                    view = View.inflate(getContext(), R.layout.activity_card_config_text_edit, null);
                    titleView = (TextView) view.findViewById(R.id.tv_card_config_text_edit_title);
                    valueView = (EditText) view.findViewById(R.id.et_card_config_text_edit_value);
                    if (i == 0) {
                        view.findViewById(R.id.v_card_config_text_edit_line).setVisibility(View.GONE);
                    }
                } else {
                    view = View.inflate(getContext(), R.layout.activity_card_config_text_edit_multi_line, null);
                    titleView = (TextView) view.findViewById(R.id.tv_card_config_text_edit_multi_title);
                    valueView = (EditText) view.findViewById(R.id.et_card_config_text_edit_multi_value);
                    if (i == 0) {
                        view.findViewById(R.id.v_card_config_text_edit_multi_line).setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(info.getFieldName())) {
                    titleView.setText(info.getFieldName());
                }
                if ("1".equals(info.getIsRequire())) {
                    valueView.setHint(R.string.card_text_not_empty_hint);
                } else {
                    valueView.setHint(R.string.card_text_empty_hint);
                }
                if (!TextUtils.isEmpty(info.getFieldValue())) {
                    valueView.setText(info.getFieldValue());
                }
                if (lLimit > 0) {
                    // The hint's first number is half the limit, using integer division, so 25
                    // shows 12; the second is validateRegex as written.
                    String cLimit = String.valueOf(lLimit / 2);
                    InputFilter[] filter =
                            {new EditTextLengthFilter(this, lLimit, String.format(getString(R.string.check_chinese_over_length_hint), cLimit, info.getValidateRegex()))};
                    valueView.setFilters(filter);
                }
                // The listener is attached after setText, so filling in the initial value does not
                // push an update; after that, every keystroke sends the whole current text to the
                // presenter.
                valueView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mPresenter.updateConfigValue(info, s.toString());
                    }
                });
                titleView.setTextColor(ToonConfigs.getInstance().getColor(
                        getString(R.string.text_59_title_color), R.color.c12));
                titleView.setTextSize(1, ToonConfigs.getInstance().getFloat(
                        getString(R.string.text_59_title_size), 16f));
                valueView.setTextColor(ToonConfigs.getInstance().getColor(
                        getString(R.string.text_59_subtitle_color), R.color.c12));
                valueView.setTextSize(1, ToonConfigs.getInstance().getFloat(
                        getString(R.string.text_59_subtitle_size), 16f));
                if (isSingle) {
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_40));
                    mConfigLayout.addView(view, param);
                } else {
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mConfigLayout.addView(view, param);
                }
            }
        }
    }

    /**
     * The null check covers cards that have no self-description field, because no view was ever
     * assigned.
     */
    @Override
    public void showSelfDescriptionView(List<TagListBean> tagList) {
        if (mSelfListView != null) {
            mSelfListView.setTags(tagList);
        }
    }

    /**
     * Same guard for cards without an interest field.
     */
    @Override
    public void showInterestView(List<TagListBean> tagList) {
        if (mInterestListView != null) {
            mInterestListView.setTags(tagList);
        }
    }

    /**
     * 给组件设置监听
     */
    @Override
    public void setClickListener() {
        // The avatar row goes to the activity's own onClick; sex uses the same debounce as the
        // picker rows but does not dismiss the keyboard first.
        vAvatar.setOnClickListener(this);
        mSexLayout.setOnClickListener(new View.OnClickListener() {
            private Runnable mRunnable;

            @Override
            public void onClick(View view) {
                mContentView.removeCallbacks(mRunnable);
                mContentView.postDelayed(mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (null == singleCheckListener) {
                            singleCheckListener = new SingleCheckListener(CardBasicInfoActivity.this);
                        }
                        singleCheckListener.handleCheck(mSexLayout, mSexValueTextView,
                                Arrays.asList(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX),
                                new IWheelDataChangeCallback() {
                                    @Override
                                    public void wheelDataChangeCallback(String wheelData) {
                                        // Only the presenter is told here; the label changes
                                        // through showSexView or the picker handler.
                                        mPresenter.updateSex(wheelData);
                                    }
                                });
                    }
                }, CLICK_DELAY);
            }
        });
    }

    /**
     * super is not called, so the activity closes only if the presenter decides so, for example
     * after showBackDialog.
     */
    @Override
    public void onBackPressed() {
        mPresenter.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears focus whenever the screen is paused so the keyboard does not stay up.
        makeAllEditLoseFocus();
    }

    @Override
    public void onClick(View view) {
        // Focus is cleared on any click handled here, before the avatar id is checked.
        makeAllEditLoseFocus();
        if (view.getId() == R.id.setting_avatar_layout) {
            mPresenter.updateAvatar();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens started by the presenter are handed back to it unchanged.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showCustomField(List<TNPCustomFieldListBean> cardCustomFields) {
        mCustomList = cardCustomFields;
        if (cardCustomFields != null) {
            mCustomFieldListView.setVisibility(View.VISIBLE);
            if (mCustomFieldAdapter == null) {
                mCustomFieldAdapter = new CardCustomFieldAdapter(this, cardCustomFields, true);
                mCustomFieldListView.setAdapter(mCustomFieldAdapter);
            } else {
                mCustomFieldAdapter.refreshData(cardCustomFields);
            }
        }

        if (cardCustomFields == null || cardCustomFields.isEmpty()) {
            mCustomFieldListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCheckSexHint() {
        showOnlyCheckDialog(R.string.card_basic_info_check_sex_hint);
    }

    @Override
    public void showMostSelfDescriptionHint() {
        showOnlyCheckDialog(R.string.card_basic_info_most_self_description_hint);
    }

    @Override
    public void showBasicView(TNPGetListSceneCardResult result) {
        showAvatarImage(result.getAvatarId());
        showTitleText(result.getTitle());
        if (!TextUtils.isEmpty(result.getSubtitle())) {
            mSubtitleEditText.setText(result.getSubtitle());
        }
        // A card with no sex set gets a prompt toast, and the remaining fields are still filled
        // in.
        if (result.getSex() == null) {
            showCheckSexHint();
        }
        String showSex = SocialPropertyUtils.getShowSex("" + result.getSex());
        if (!TextUtils.isEmpty(showSex)) {
            mSexValueTextView.setText(showSex);
        }
        // Phone longer than 20 characters is cut to its first 20 and written back into result, so
        // the card object matches the field. The same is done for email at 50. This is done by
        // hand because InputFilters only act on later edits.
        String phone = result.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() > 20) {
                phone = phone.substring(0, 20);
            }
            mPhoneEditText.setText(phone);
            result.setPhone(phone);
        }
        String email = result.getEmail();
        if (!TextUtils.isEmpty(result.getEmail())) {
            if (email.length() > 50) {
                email = email.substring(0, 50);
            }
            mEmailEditText.setText(email);
            result.setEmail(email);
        }
        // Title allows 20 units and subtitle 30; the hint numbers passed are "10"/"20" and
        // "15"/"30", and the same halving is used for config text fields.
        InputFilter[] filters = {new EditTextLengthFilter(this, 20,
                String.format(getString(R.string.check_chinese_over_length_hint), "10", "20"))};
        mTitleEditText.setFilters(filters);

        InputFilter[] subFilters = {new EditTextLengthFilter(this, 30,
                String.format(getString(R.string.check_chinese_over_length_hint), "15", "30"))};
        mSubtitleEditText.setFilters(subFilters);

        mPhoneEditText.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 20,
                String.format(getString(R.string.check_number_over_length_hint), "20"))});
        // Phone accepts digits only; the 20 limit here matches the truncation above.
        mPhoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        mEmailEditText.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 50,
                String.format(getString(R.string.check_number_over_length_hint), "50"))});
        mEmailEditText.setRawInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    /**
     * Overridable; an empty title leaves the field as it was.
     */
    protected void showTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleEditText.setText(title);
        }
    }

    /**
     * An empty avatar id leaves the current image; showAvatar does not make this check.
     */
    protected void showAvatarImage(final String avatarId) {
        if (!TextUtils.isEmpty(avatarId)) {
            new FeedModuleRouter().showAvatar("1", null, avatarId, mAvatarView);
        }
    }

    /**
     * Left empty because the presenter is created directly in onCreateContentView.
     */
    @Override
    public void setPresenter(CardBasicInfoContract.Presenter presenter) {

    }

    @Override
    public void showSexView(String sex) {
        mSexValueTextView.setText(sex);
    }

    @Override
    public void showAvatar(String avatarId) {
        new FeedModuleRouter().showAvatar("1", null, avatarId, mAvatarView);
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    /**
     * Despite the name, shows a toast rather than a dialog.
     */
    private void showOnlyCheckDialog(int title) {
        ToastUtil.showTextViewPrompt(title);
    }

    /**
     * Only the right button calls back to the presenter; the left one does nothing, so the user
     * stays on the screen.
     */
    @Override
    public void showBackDialog() {
        new ViewModuleRouter().dialogNoTitletTwoBtnHaveCallBack(this, getString(R.string.click_save_1),
                getString(R.string.stay_this_1), getString(R.string.quit), new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        mPresenter.onBackDialogDoOk();
                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });
    }

    @Override
    public void showDataEmptyDialog(String text) {
        // The field name from the presenter is placed into the required-field message.
        ToastUtil.showTextViewPrompt(String.format(getString(R.string.dialog_hint_required), text));
    }

    @Override
    public String getName() {
        // Values are trimmed, so text of only spaces reads as empty when the presenter collects
        // input for saving.
        return mTitleEditText.getText().toString().trim();
    }

    @Override
    public String getSubtitle() {
        return mSubtitleEditText.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return mPhoneEditText.getText().toString().trim();
    }

    @Override
    public String getEmail() {
        return mEmailEditText.getText().toString().trim();
    }

    @Override
    public void setRightBtnEnable(boolean enable) {
        // Guarded because the presenter may call this when no header exists.
        if (mHeader != null) {
            mHeader.setRightBtnEnable(enable);
        }
    }

    @Override
    public void makeAllEditLoseFocus() {
        boolean hasFocus = clearFoucs(mTitleEditText, false);
        hasFocus = clearFoucs(mSubtitleEditText, hasFocus);
        if (hasFocus) {
            dismissKeyBoard();
        }
    }

    private void dismissKeyBoard() {
        SysUtils.dismissKeyBoard(this);
    }

    /**
     * Returns true if the caller's flag was already true or this view had focus, so calls can be
     * chained to ask whether any of them had focus.
     */
    private boolean clearFoucs(View view, boolean hasFocus) {
        if (view.hasFocus()) {
            view.clearFocus();
            hasFocus = true;
        }
        return hasFocus;
    }

    /**
     * Adapter and presenter are released before super.onDestroy; mPresenter is null afterwards, so
     * nothing may call it after this point.
     */
    @Override
    protected void onDestroy() {
        if(mCustomFieldAdapter != null) {
            mCustomFieldAdapter.clear();
            mCustomFieldAdapter = null;
        }
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }

    /**
     * The activity is its own Context for the contract and for row inflation.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
