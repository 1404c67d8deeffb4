/*
 * Shows the detail page of a card object passed in the launching intent under the key "data",
 * filling labelled rows, tag blocks, a description, interests and an address. The presenter is
 * created together with the content view and, when data is present, is handed the raw object to
 * load. It is built with this activity as its view, so results come back through the show methods
 * here. Those methods inflate rows into the default, head and other layouts or toggle whole
 * sections. Clicks on the address section and on a company position row both go to the presenter's
 * map detail, and without data a no-data placeholder is shown instead.
 */
package com.syvero.toon.business.frame.view.frame;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.frame.R;
import com.syvero.toon.business.frame.bean.TNPGetVCardInfo;
import com.syvero.toon.business.frame.contract.FrameDetailContract;
import com.syvero.toon.business.frame.presenter.FrameDetailPresenter;
import com.syvero.toon.business.frame.utils.FrameCustomiztaionUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.MarkWordWrapView;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.common.ui.view.tagListView.TagListView;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.card.CustomFieldBean;
import com.syvero.toon.router.provider.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.router.provider.company.OrgCardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of the frame detail contract; it also acts as the click listener for the address
 * section.
 */
public class FrameDetailActivity extends BaseTitleActivity implements FrameDetailContract.View, View.OnClickListener {
    protected LinearLayout llDefault;
    protected LinearLayout llHeadInfo;
    protected LinearLayout mOtherLayout;
    protected LinearLayout mOtherInfoLayout;
    protected LinearLayout llDescription;
    protected TextView tvDescContent;
    protected LinearLayout mDescriptionLayout;
    protected MarkWordWrapView mDescriptionView;
    protected LinearLayout llInterest;
    protected TagListView mwwvInterest;
    protected LinearLayout llAddress;
    protected TextView tvAddressContent;

    protected FrameDetailContract.Presenter mPresenter;
    /**
     * Card object from the intent; it may be null, and its runtime type decides which sections
     * initView hides.
     */
    protected Object data;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Both initView and initDataForActivity depend on this value; when it is null,
        // initDataForActivity shows the empty view instead of loading.
        data = getIntent().getSerializableExtra("data");
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder hb = new Header.Builder(this, headerLayout);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitle(getString(R.string.title_frame_detail));
        return hb.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is built before the views are inflated; initDataForActivity, the click
        // handlers and onDestroy all use this reference.
        mPresenter = new FrameDetailPresenter(this);
        return initView();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // A missing intent extra means nothing can be loaded, so the shared empty icon and text
        // key are shown with the given size values.
        if (data != null) {
            mPresenter.loadMoreInfoData(data);
        }else {
            showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", 210, 174);
        }
    }

    protected View initView() {
        // Every field below is looked up from this ScrollView root, so each ID must exist in
        // activity_frame_detail or the field stays null.
        ScrollView rootView = (ScrollView) View.inflate(this, R.layout.activity_frame_detail, null);
        llDefault = (LinearLayout) rootView.findViewById(R.id.ll_default_head_info);
        llHeadInfo = (LinearLayout) rootView.findViewById(R.id.ll_head_info);

        mOtherLayout = (LinearLayout) rootView.findViewById(R.id.ll_other);
        mOtherInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_other_info);

        llDescription = (LinearLayout) rootView.findViewById(R.id.ll_description);
        tvDescContent = (TextView) rootView.findViewById(R.id.tv_desc_content);
        //自我描述布局ui
        mDescriptionLayout = (LinearLayout) rootView.findViewById(R.id.ll_frame_self_description);
        mDescriptionView = (MarkWordWrapView) rootView.findViewById(R.id.mwwv_frame_self_description);

        llInterest = (LinearLayout) rootView.findViewById(R.id.ll_interest);
        mwwvInterest = (TagListView) rootView.findViewById(R.id.mwwv_interest);

        llAddress = (LinearLayout) rootView.findViewById(R.id.ll_address);
        tvAddressContent = (TextView) rootView.findViewById(R.id.tv_address_content);

        // Company cards skip the personal description, interest and address sections up front;
        // showDescription, showInterest and showAddress can still make them visible again later.
        if (data instanceof OrgCardEntity) {
            llDescription.setVisibility(View.GONE);
            mDescriptionLayout.setVisibility(View.GONE);
            llInterest.setVisibility(View.GONE);
            llAddress.setVisibility(View.GONE);
        }

        // Styling of the description body comes from the customization keys, with R.color.c12 and
        // 15.0F passed along with them.
        FrameCustomiztaionUtils.customizationTextConfig(tvDescContent, "33_0_text_subTitle_color", R.color.c12, "33_0_text_subTitle_font", 15.0F);

        TextView tvFrameSelfDescriptionTitle = (TextView) rootView.findViewById(R.id.tv_frame_self_description_title);
        TextView tvInterestTitle = (TextView) rootView.findViewById(R.id.tv_interest_title);

        // Both section titles use the same keys, so changing one key restyles both titles.
        FrameCustomiztaionUtils.customizationTextConfig(tvFrameSelfDescriptionTitle, "24_0_text_color", R.color.c27,
                "24_0_text_font", 15.0F);
        FrameCustomiztaionUtils.customizationTextConfig(tvInterestTitle, "24_0_text_color", R.color.c27,
                "24_0_text_font", 15.0F);
        return rootView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Only the address section is registered here; onClick routes it to the map detail.
        llAddress.setOnClickListener(this);
    }

    @Override
    public void showInfo(String type, List<CustomFieldBean> data) {
        if ("1".equals(type))
            llDefault.removeAllViews();
        else
            llHeadInfo.removeAllViews();

        if (data == null || data.size() == 0) return;

        for (int i = 0; i < data.size(); i++) {
            View rootView = View.inflate(this, R.layout.item_name_value, null);
            TextView tvName = (TextView) rootView.findViewById(R.id.tv_frame_name);
            TextView tvValue = (TextView) rootView.findViewById(R.id.tv_frame_value);
            View vLine = rootView.findViewById(R.id.v_frame_line);

            tvName.setText(data.get(i).getFieldName());
            tvValue.setText(data.get(i).getFieldValue());

            // The divider is hidden under the last row only: with three fields rows 0 and 1 show
            // it and row 2 does not.
            if (i == data.size() - 1)
                vLine.setVisibility(View.GONE);
            else
                vLine.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if ("1".equals(type))
                llDefault.addView(rootView, params);
            else
                llHeadInfo.addView(rootView, params);
        }
    }

    @Override
    public void showDefInfo(String type, TNPGetVCardInfo fieldBean) {
        if (fieldBean != null) {
            View rootView = View.inflate(getContext(), R.layout.activity_frame_config_tag, null);
            TextView tvName = (TextView) rootView.findViewById(R.id.tv_tag_title);
            // This local shadows the field of the same name and points at the tag view inside the
            // freshly inflated block.
            TagListView mDescriptionView = (TagListView) rootView.findViewById(R.id.tg_frame_name);
            // An empty field name leaves the layout's own title text in place.
            if (!TextUtils.isEmpty(fieldBean.getFieldName()))
                tvName.setText(fieldBean.getFieldName());
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // User type "5" stores labels as a JSON list; each label's name becomes one tag, and a
            // list that parses to null or empty adds no block at all.
            if ("5".equals(fieldBean.getUserType())) {//label
                List<TNPUserCardSelfIntrolLabel> labels = JsonConversionUtil.fromJsonList(fieldBean.getFieldValue(), TNPUserCardSelfIntrolLabel.class);
                //showTags labelView
                if (labels != null && labels.size() > 0) {
                    ArrayList<TagListBean> listBeen = new ArrayList();
                    int size = labels.size();
                    for (int i = 0; i < size; i++) {
                        TagListBean tagsListBean = new TagListBean();
                        tagsListBean.setTitle(labels.get(i).getName());
                        listBeen.add(tagsListBean);
                    }
                    mDescriptionView.setTags(listBeen);
                    llHeadInfo.addView(rootView, param);
                }
            } else if (fieldBean.getFieldValue() != null) {//input_text
                // Each comma separated piece becomes one tag, e.g. "a,b,c" gives three tags; an
                // empty value still yields one empty tag, and a null value adds no block.
                String[] temp = fieldBean.getFieldValue().split(",");
                ArrayList<TagListBean> listBeen = new ArrayList();
                for (int i = 0; i < temp.length; i++) {
                    TagListBean tagsListBean = new TagListBean();
                    tagsListBean.setTitle(temp[i]);
                    listBeen.add(tagsListBean);
                }
                mDescriptionView.setTags(listBeen);
                llHeadInfo.addView(rootView, param);
            }
        }
    }

    @Override
    public void showCompanyInfo(List<CustomFieldBean> headfields, List<CustomFieldBean> orherfields) {
        // Both blocks are cleared first, so each call replaces the whole company view rather than
        // appending to it.
        llHeadInfo.removeAllViews();
        mOtherInfoLayout.removeAllViews();

        if (headfields != null && headfields.size() > 0) {
            for (int i = 0; i < headfields.size(); i++) {
                // Names are compared with localized string resources, so a field counts as
                // position or brief only when its name equals that text in the current locale.
                if (getResources().getString(R.string.frame_card_company_position).equals(headfields.get(i).getFieldName())) {
                    final View rootView = View.inflate(this, R.layout.item_frame_address, null);
                    TextView tvName = (TextView) rootView.findViewById(R.id.tv_title_address);
                    TextView tvValue = (TextView) rootView.findViewById(R.id.tv_address_content);
                    View vLine = rootView.findViewById(R.id.v_frame_line);

                    tvName.setText(headfields.get(i).getFieldName());
                    tvValue.setText(headfields.get(i).getFieldValue());

                    // The divider test uses the index in the full list, so the last field hides
                    // its divider whichever of the three layouts it used.
                    if (i == headfields.size() - 1)
                        vLine.setVisibility(View.GONE);
                    else
                        vLine.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llHeadInfo.addView(rootView, params);

                    // Only the position row gets a listener; it opens the same map detail as the
                    // address section.
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.openMapDetail();
                        }
                    });
                } else if (getResources().getString(R.string.frame_card_company_brief).equals(headfields.get(i).getFieldName())) {
                    final View rootView = View.inflate(this, R.layout.item_frame_summary, null);
                    TextView tvName = (TextView) rootView.findViewById(R.id.tv_title_desc);
                    TextView tvValue = (TextView) rootView.findViewById(R.id.tv_desc_content);
                    View vLine = rootView.findViewById(R.id.v_frame_line);

                    tvName.setText(headfields.get(i).getFieldName());
                    tvValue.setText(headfields.get(i).getFieldValue());

                    if (i == headfields.size() - 1)
                        vLine.setVisibility(View.GONE);
                    else
                        vLine.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llHeadInfo.addView(rootView, params);
                } else {
                    View rootView = View.inflate(this, R.layout.item_name_value, null);
                    TextView tvName = (TextView) rootView.findViewById(R.id.tv_frame_name);
                    TextView tvValue = (TextView) rootView.findViewById(R.id.tv_frame_value);
                    View vLine = rootView.findViewById(R.id.v_frame_line);

                    tvName.setText(headfields.get(i).getFieldName());
                    tvValue.setText(headfields.get(i).getFieldValue());

                    if (i == headfields.size() - 1)
                        vLine.setVisibility(View.GONE);
                    else
                        vLine.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    llHeadInfo.addView(rootView, params);
                }
            }
        }

        if (orherfields != null && orherfields.size() > 0) {

            // The other section is shown only when other fields exist, so an earlier call's
            // visible state never lingers.
            mOtherLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < orherfields.size(); i++) {
                View rootView = View.inflate(this, R.layout.item_name_value, null);
                TextView tvName = (TextView) rootView.findViewById(R.id.tv_frame_name);
                TextView tvValue = (TextView) rootView.findViewById(R.id.tv_frame_value);
                View vLine = rootView.findViewById(R.id.v_frame_line);

                tvName.setText(orherfields.get(i).getFieldName());
                tvValue.setText(orherfields.get(i).getFieldValue());

                if (i == orherfields.size() - 1)
                    vLine.setVisibility(View.GONE);
                else
                    vLine.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mOtherInfoLayout.addView(rootView, params);
            }

        } else {
            mOtherLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showSelfDescription(String description) {
        // A null or empty description hides the section; otherwise the word wrap view is restyled
        // each time before the text is shown.
        if (!TextUtils.isEmpty(description)) {
            mDescriptionLayout.setVisibility(View.VISIBLE);
            mDescriptionView.setChangeColor(false);
            mDescriptionView.setBackground(R.drawable.sort_background);
            mDescriptionView.setItemTextColor(getResources().getColor(R.color.c12));
            mDescriptionView.setItemTextSize(15);
            mDescriptionView.showText(description);
        } else {
            mDescriptionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInterest(List<? extends TagListBean> data) {
        // Only null hides interests; an empty list still shows the section with no tags.
        if (data != null) {
            llInterest.setVisibility(View.VISIBLE);
            mwwvInterest.setTags(data);
        } else {
            llInterest.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDescription(String type, String description) {
        // The type argument is not read; only the text decides whether the section shows.
        if (TextUtils.isEmpty(description)) {
            llDescription.setVisibility(View.GONE);
        } else {
            llDescription.setVisibility(View.VISIBLE);
            tvDescContent.setText(description);
        }
    }

    @Override
    public void showAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            llAddress.setVisibility(View.VISIBLE);
            tvAddressContent.setText(address);
        } else {
            llAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(FrameDetailContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        // The activity itself is the Context, used for example in showDefInfo to inflate tag
        // blocks.
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base teardown, and then the reference is dropped.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_address) {
            mPresenter.openMapDetail();
        }
    }
}
