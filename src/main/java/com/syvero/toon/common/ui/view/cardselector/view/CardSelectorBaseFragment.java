/*
 * Base fragment for a card-selector screen that shows a different section of one layout depending
 * on a page type from the subclass. onCreateContentView first calls the getBundleData hook, then
 * inflates the layout, reads setShowPageType and lets initView bind only the views that type uses.
 * showDecContent fills those views with texts, limits and images from a description bean.
 * showCardContent either hides the card area or asks a presenter for the card list, and
 * showCardData binds the list to the grid. The confirm button packs the selected feed and any
 * typed text into a CardSelectorBackBean for the subclass; most view fields stay null for page
 * types that do not bind them.
 */
package com.syvero.toon.common.ui.view.cardselector.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.router.FeedModuleRouter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.adapter.ChooseMyCardAdapter;
import com.syvero.toon.common.ui.view.cardselector.bean.CardSelectorBackBean;
import com.syvero.toon.common.ui.view.cardselector.bean.CardSelectorBean;
import com.syvero.toon.common.ui.view.cardselector.bean.CardSelectorDecBean;
import com.syvero.toon.common.ui.view.cardselector.contract.CardSelectorContract;
import com.syvero.toon.common.ui.view.cardselector.presenter.CardSelectorPresenter;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.view.R;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

/**
 * Subclasses supply the page type plus the back and confirm handlers, and may override
 * getBundleData and initDataForFragment.
 */
public abstract class CardSelectorBaseFragment extends BaseFragment implements CardSelectorContract.View {
    /**
     * Bound only for page types 3 and 4 (et_hint_word) and 7 (ed_share_content); null otherwise.
     */
    private EditText etHintWord;
    /**
     * Bound only for page types 3 and 4.
     */
    private TextView tvEtAbovePrompt;
    /**
     * Bound for types 1, 2, 3, 4, 6 and 7 from different view ids; still null for type 5.
     */
    private TextView tvCardListAbovePrompt;
    private NoScrollGridView mCardGridView;
    /**
     * Created on the first showCardData call and reused afterwards through setData.
     */
    private ChooseMyCardAdapter mAdapter;
    private LinearLayout llCardLayout;
    /**
     * Replaced only by the default feed passed to showCardData, and read when confirm is pressed.
     */
    private TNPFeed selectedFeed;  //根据个人名片创建者默认选中不同的名片
    private CardSelectorContract.Presenter baseSelectorPresenter;

    private ShapeImageView groupChatAvatar;
    private TextView groupChatName;
    private TextView groupChatNum;

    //图片
    private ImageView imShareImage;

    //文字
    private TextView tvShareContent;

    //进度
    private TextView tvShareContentLength;

    /**
     * Read by both showDecContent and showCardContent, so it must be set before either runs.
     */
    private int pageShowType;

    @Override
    protected Header onCreateHeader(RelativeLayout mRootView) {
        Header.Builder builder = new Header.Builder(getActivity(), mRootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonListener(v);
            }
        });

        // The right button is built with an empty label.
        builder.setRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardSelectorBackBean backBean = new CardSelectorBackBean();
                backBean.setTnpFeed(selectedFeed);
                // Stays null for page types that bind no input (1, 2, 5, 6), so the back bean then
                // carries null rather than an empty string.
                String content = null;
                if (etHintWord != null) {
                    content = etHintWord.getText().toString();
                }
                backBean.setEditTextStr(content);
                confirmButtonListener(v, backBean);
            }
        });
        builder.setTitle("");
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // Runs before setShowPageType, so an override can load arguments that the page type
        // depends on.
        getBundleData();
        View view = View.inflate(getActivity(), R.layout.activity_card_selector, null);
        pageShowType = setShowPageType();
        initView(view, pageShowType);
        return view;
    }

    /* (非 Javadoc)
     * 名片选择器界面初始化
     *
     * @see com.syvero.toon.common.ui.view.cardselector.contract.CardSelectorContract.View#initView(android.view.View, int)
     */
    @Override
    public void initView(View v, int selectorType) {
        //名片展示整体布局
        llCardLayout = (LinearLayout) v.findViewById(R.id.ll_card_layout);

        //名片展示GridView
        mCardGridView = (NoScrollGridView) v.findViewById(R.id.card_selector_grid_view);

        //按展示类型初始化卡片列表和输入框等布局
        switch (selectorType) {
            case 1:            //仅展示卡片列表布局
                // Type 1 takes its prompt from tv_prompt, while types 2 to 4 share tv_show_title.
                LinearLayout llCreateGroup = (LinearLayout) v.findViewById(R.id.ll_create_group);
                llCreateGroup.setVisibility(View.VISIBLE);
                tvCardListAbovePrompt = (TextView) v.findViewById(R.id.tv_prompt);
                break;

            case 2:     //展示卡片列表和卡片列表上方提示语布局
                LinearLayout llExchangeCard = (LinearLayout) v.findViewById(R.id.ll_exchange_card);
                tvCardListAbovePrompt = (TextView) v.findViewById(R.id.tv_show_title);
                llExchangeCard.setVisibility(View.VISIBLE);
                break;

            // Types 3 and 4 bind the same views; type 4 only hides the divider, and
            // showCardContent later hides its card list too.
            case 3:      //展示卡片列表和文字输入框布局
            case 4://展示卡片列表和 文字输入框+提示语+卡片列表上方提示语布局
                LinearLayout llExchangeCard1 = (LinearLayout) v.findViewById(R.id.ll_exchange_card);
                tvEtAbovePrompt = (TextView) v.findViewById(R.id.tv_say_sth);
                etHintWord = (EditText) v.findViewById(R.id.et_hint_word);
                tvCardListAbovePrompt = (TextView) v.findViewById(R.id.tv_show_title);
                llExchangeCard1.setVisibility(View.VISIBLE);
                tvEtAbovePrompt.setVisibility(View.VISIBLE);
                etHintWord.setVisibility(View.VISIBLE);
                if (selectorType == 4) {
                    v.findViewById(R.id.v_show_divider).setVisibility(View.GONE);
                }
                break;

            case 6:        //可选圈子的动态类型
                LinearLayout llJoinGroupChat = (LinearLayout) v.findViewById(R.id.ll_join_group_chat);
                groupChatAvatar = (ShapeImageView) v.findViewById(R.id.iv_group_chat_avatar);
                groupChatName = (TextView) v.findViewById(R.id.tv_group_chat_name);
                groupChatNum = (TextView) v.findViewById(R.id.tv_group_chat_num);
                tvCardListAbovePrompt = (TextView) v.findViewById(R.id.tv_chat_prompt);
                llJoinGroupChat.setVisibility(View.VISIBLE);
                break;

            case 7: //可选圈子的名片动态类型
                LinearLayout llShareDynamic = (LinearLayout) v.findViewById(R.id.ll_share_dynamic);
                // Reuses the etHintWord field for a different view, so getEditTextView and the
                // confirm button read the share text in this mode.
                etHintWord = (EditText) v.findViewById(R.id.ed_share_content);
                imShareImage = (ImageView) v.findViewById(R.id.img_share_image);
                tvShareContent = (TextView) v.findViewById(R.id.tv_share_content);
                tvShareContentLength = (TextView) v.findViewById(R.id.tv_share_length);
                tvCardListAbovePrompt = (TextView) v.findViewById(R.id.tv_share_prompt);
                llShareDynamic.setVisibility(View.VISIBLE);
                break;
            // Binds nothing, so every optional view field stays null and the later switches skip
            // this type as well.
            case 5:
                break;

            default:
                // An unknown type is logged and the method carries on with only the card grid
                // bound.
                ToonLog.log_e(CardSelectorBaseActivity.class.getSimpleName(), "the param of pageShowType occur error");
                break;
        }

        //设置item的点击事件
        mCardGridView.setOnItemClickListener(onItemClickListener);

        //在该方法中，业务方根据需求在initView初始化结束之后完成各自的其他配置项的初始化
        initDataForFragment();
    }

    /* (非 Javadoc)
     * 基类初始化之后，需要业务方实现展示头部的配置项
     *
     * @see com.syvero.toon.common.ui.view.cardselector.contract.CardSelectorContract.View#showDecContent(com.syvero.toon.common.ui.view.cardselector.bean.CardSelectorDecBean)
     */
    @Override
    public void showDecContent(CardSelectorDecBean bean) {
        // A null bean leaves the header and every section unchanged.
        if (bean != null) {
            //针对不使用默认头部的情况，需要不断的判空
            if (mHeader != null) {
                mHeader.setTitle(bean.getHeadTitleText());
                mHeader.getRightItemHolder(100).getTextView().setText(bean.getHeadRightButText());
            }

            switch (pageShowType) {
                case 1:
                    tvCardListAbovePrompt.setText(bean.getCardAbovePromptText() == null ? "" : bean.getCardAbovePromptText());
                    break;
                case 2:
                    tvCardListAbovePrompt.setText(bean.getCardAbovePromptText() == null ? "" : bean.getCardAbovePromptText());
                    break;
                case 4:
                case 3:
                    tvEtAbovePrompt.setText(bean.getEditAbovePromptText() == null ? "" : bean.getEditAbovePromptText());
                    etHintWord.setHint(bean.getEditHintText() == null ? "" : bean.getEditHintText());
                    //文本长度限制
                    if (bean.getMaxLength() > 0) {
                        // The formatted message gets half the limit and then the limit; for
                        // example, a max length of 40 formats 20 and 40.
                        int maxLength = bean.getMaxLength();
                        etHintWord.setFilters(new InputFilter[]{new EditTextLengthFilter(
                                getActivity(), maxLength, String.format(getString(R.string.relation_of_card_limit), bean.getMaxLength() / 2, maxLength))});
                    }
                    tvCardListAbovePrompt.setText(bean.getCardAbovePromptText() == null ? "" : bean.getCardAbovePromptText());
                    break;
                //圈子类型展示
                case 6:
                    new FeedModuleRouter().showAvatar(bean.getGroupChatFeedId(), bean.getGroupCardType(),
                            bean.getImageUrl(), groupChatAvatar);
                    groupChatName.setText(bean.getGroupChatName() == null ? "" : bean.getGroupChatName());
                    groupChatNum.setText(bean.getGroupChatMembers() == null ? "" : bean.getGroupChatMembers());
                    // Types 6 and 7 fall back to string resources for a missing prompt, while
                    // types 1 to 4 show an empty string.
                    tvCardListAbovePrompt.setText(bean.getCardAbovePromptText() == null ? getResources().getString(R.string.selected_only_card_join_chat_group) : bean.getCardAbovePromptText());
                    break;
                // 分享动态模拟
                case 7:
                    etHintWord.setHint(bean.getEditHintText() == null ? getResources().getString(R.string.selector_share_trends_ed_hint) : bean.getEditHintText());
                    if (bean.getOptions() != null) {
                        ImageLoader.getInstance().displayImage(bean.getImageUrl(), imShareImage, bean.getOptions());
                    } else {
                        ImageLoader.getInstance().displayImage(bean.getImageUrl(), imShareImage);
                    }
                    tvShareContent.setText(bean.getShareContent() == null ? "" : bean.getShareContent());
                    tvCardListAbovePrompt.setText(bean.getCardAbovePromptText() == null ? getResources().getString(R.string.selector_share_trends_prompt) : bean.getCardAbovePromptText());
                    // A max length of 50 shows "0/50"; a max length of 0 shows a resource text
                    // instead.
                    tvShareContentLength.setText(bean.getMaxLength() != 0 ? "0/" + bean.getMaxLength() : getResources().getString(R.string.selector_share_trends_ed_length));
                    tvShareContentLength.getEllipsize();
                    // The filter's limit is twice the max length, or 1000 when it is 0; for
                    // example, 50 allows 100. The counter view is passed so the filter can update
                    // it.
                    etHintWord.setFilters(new InputFilter[]{new EditTextLengthFilter(
                            getActivity(), bean.getMaxLength() == 0 ? 1000 : bean.getMaxLength() * 2, tvShareContentLength, "")});
                    // While a finger is down on the share input, the parent is asked not to
                    // intercept touches, so the input can scroll its own text inside a scrolling
                    // parent. Returning false leaves the event to the EditText's normal handling.
                    etHintWord.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getId() == R.id.ed_share_content) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                // ACTION_MASK strips the pointer-index bits so multi-touch actions
                                // compare correctly.
                                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                    case MotionEvent.ACTION_UP:
                                        // On ACTION_UP the parent may intercept again.
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                        break;
                                }
                            }
                            return false;
                        }
                    });
                    break;
                case 5:
                    break;
                default:
                    ToonLog.log_e(CardSelectorBaseActivity.class.getSimpleName(), "the param of pageShowType occur error");
                    break;
            }

        }
    }

    /* (非 Javadoc)
     * 展示名片列表，无需展示时隐藏名片相关布局
     *
     * @see com.syvero.toon.common.ui.view.cardselector.contract.CardSelectorContract.View#showCardContent(com.syvero.toon.common.ui.view.cardselector.bean.CardSelectorBean)
     */
    @Override
    public void showCardContent(CardSelectorBean bean) {
        // Type 4 always hides the card area whatever the bean says. The null checks cover type 5,
        // which binds no prompt.
        if (bean == null || bean.isNoShowCard() || pageShowType == 4) {
            if (tvCardListAbovePrompt != null)
                tvCardListAbovePrompt.setVisibility(View.GONE);
            if (llCardLayout != null)
                llCardLayout.setVisibility(View.GONE);
            return;
        }

        // The presenter is built once, with the first bean; later calls reuse it. A presenter
        // injected through setBaseSelectorPresenter also stops this bean from being handed over.
        if (baseSelectorPresenter == null) {
            baseSelectorPresenter = new CardSelectorPresenter(this, bean);
        }
        baseSelectorPresenter.getCardsList();

    }

    /* (非 Javadoc)
     * 展示用户的卡片数据
     *
     * @see com.syvero.toon.common.ui.view.cardselector.contract.CardSelectorContract.View#showCardData(java.util.List, com.syvero.toon.router.provider.feed.TNPFeed, boolean)
     */
    @Override
    public void showCardData(List<TNPFeed> mAllMyCards, TNPFeed defaultTNPFeed, boolean isNoCreateCard) {
        // defaultTNPFeed must be non-null, because getFeedId is called on it in both branches
        // below.
        this.selectedFeed = defaultTNPFeed;
        if (mAdapter != null) {
            mAdapter.setData(mAllMyCards, defaultTNPFeed.getFeedId());
        } else {
            mAdapter = new ChooseMyCardAdapter(getActivity(), mAllMyCards, defaultTNPFeed.getFeedId());
            mCardGridView.setAdapter(mAdapter);
        }

        if (mHeader != null) {
            // If isNoCreateCard is false, at least two cards are needed to enable confirm; if it
            // is true, one card is enough. For example, one card with isNoCreateCard false leaves
            // the button disabled.
            if (!isNoCreateCard && mAllMyCards.size() > 1) {
                mHeader.setRightBtnEnable(true);
            } else if (isNoCreateCard && mAllMyCards.size() > 0) {
                mHeader.setRightBtnEnable(true);
            } else {
                mHeader.setRightBtnEnable(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the superclass teardown and cleared, so a later
        // showCardContent would build a new one.
        if (baseSelectorPresenter != null) {
            baseSelectorPresenter.onDestroyPresenter();
            baseSelectorPresenter = null;
        }
    }

    @Override
    public void setBaseSelectorPresenter(CardSelectorContract.Presenter baseSelectorPresenter) {
        this.baseSelectorPresenter = baseSelectorPresenter;
    }

    /**
     * GridView的Item点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the grid position is forwarded; the presenter decides which card it means.
            baseSelectorPresenter.getChooseCard(position);
        }
    };

    /**
     * 获取EditText对象
     */
    public EditText getEditTextView() {
        // Returns whichever input the page type bound, or null for types 1, 2, 5 and 6.
        return etHintWord;
    }

    /**
     * 获取Context上下文
     *
     * @return context
     */
    @Override
    public Context getBaseSelectorContext() {
        // getActivity returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    /**
     * 获取intent的传递内容
     */
    public void getBundleData() {

    }

    /* (非 Javadoc)
     * 初始化界面下多余的业务方相关设置
     *
     */
    public void initDataForFragment() {

    }

    /**
     * 头部返回按钮的响应事件
     *
     * @param v
     */
    @Override
    public  abstract void backButtonListener(View v);

    /**
     * 确认按钮的响应事件
     *
     * @param v
     */
    @Override
    public abstract void confirmButtonListener(View v, CardSelectorBackBean backBean);

    /**
     * 设置名选器的展示类型
     *
     * @return 名片选择器的展示类型
     */
    @Override
    public abstract int setShowPageType();

}
