/*
 * Provides a reusable screen where the user picks one of their own cards for one of seven actions,
 * such as creating or joining a group, exchanging cards, joining a group chat or sharing a post. A
 * subclass supplies the page type, the back and confirm handlers and the texts. The type is read
 * once when the content view is built, and it decides which layout section is shown and which view
 * fields get bound. showDecContent then fills those views with texts, and showCardContent creates
 * a presenter that loads the card list, which comes back through showCardData. Grid taps go to the
 * presenter, and the confirm button hands the selected card and the typed text to the subclass.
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

import com.syvero.toon.common.base.BaseTitleActivity;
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
 * 选择名片复用页
 */
public abstract class CardSelectorBaseActivity extends BaseTitleActivity implements CardSelectorContract.View {

    //创建群
    public static final int SELECTOR_CREATE_GROUP = 1;
    //加入群
    public static final int SELECTOR_JOIN_GROUP = 2;
    //交换个人名片
    public static final int SELECTOR_EXCHANGE_APPLY = 3;
    //交换个人名片
    public static final int SELECTOR_EXCHANGE_OPEN = 4;
    //开启群聊
    public static final int SELECTOR_START_GROUP_CHAT = 5;
    //加入群聊
    public static final int SELECTOR_JOIN_GROUP_CHAT = 6;
    //发布动态
    public static final int SELECTOR_SHARE_DYNAMIC = 7;


    /**
     * Container of the card grid; showCardContent hides it when no card list should be shown.
     */
    private LinearLayout llCardLayout;
    private NoScrollGridView mCardGridView;
    /**
     * Created on the first showCardData call and reused afterwards, so later calls only swap its
     * data and selected id.
     */
    private ChooseMyCardAdapter mAdapter;
    //头像
    private ShapeImageView groupChatAvatar;
    //标题
    private TextView groupChatName;
    //群成员
    private TextView groupChatNum;
    //互换的文字提示
    private TextView tvEtAbovePrompt;

    //名片上方的文字提示
    private TextView tvCardListAbovePrompt;
    //分享内容
    private TextView tvShareContent;
    /**
     * Counter label for the share text; it is bound only for SELECTOR_SHARE_DYNAMIC and is handed
     * to the length filter so the filter can update it.
     */
    private TextView tvShareContentLength;

    //照片
    private ImageView imShareImage;
    //用户输入的文字内容
    private EditText etHintWord;
    //选择名片的presenter
    private CardSelectorContract.Presenter baseSelectorPresenter;
    //用户当前选择的名片
    private TNPFeed selectedFeed;
    //当前页面展示的类型
    private int pageShowType;

    @Override
    public Header onCreateHeader(RelativeLayout rl_header) {
        Header.Builder builder = new Header.Builder(this, rl_header);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonListener(v);
            }
        });
        // The confirm button packs the current selection and the typed text into a
        // CardSelectorBackBean. The text is null for page types that never bind etHintWord,
        // meaning every type except the two exchange types and the share type.
        builder.setRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardSelectorBackBean cardSelectorBackBean = new CardSelectorBackBean();
                cardSelectorBackBean.setTnpFeed(selectedFeed);
                cardSelectorBackBean.setEditTextStr(etHintWord != null ? etHintWord.getText().toString() : null);
                confirmButtonListener(v, cardSelectorBackBean);
            }
        });

        // Title and right-button text start empty; showDecContent fills them in later.
        builder.setTitle("");
        return builder.build();
    }

    /**
     * @param view 回调代码块 选择名片完成
     */
    @Override
    public abstract void confirmButtonListener(View view, CardSelectorBackBean cardSelectorBackBean);

    /**
     * @param view 回调代码块 返回键
     */
    @Override
    public abstract void backButtonListener(View view);

    /**
     * 设置当前页面展示的类型
     *
     * @return 当前页面展示的类型
     */
    @Override
    public abstract int setShowPageType();

    /**
     * @return 返回当前展示的布局
     */
    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_card_selector, null);
        //根据传进来的类型选择要展示的布局
        pageShowType = setShowPageType();
        initView(view, pageShowType);
        return view;
    }

    @Override
    /**
     * @param view view中加载布局
     * @param pageShowType 页面的类型
     */
    public void initView(View view, int pageShowType) {
        llCardLayout = view.findViewById(R.id.ll_card_layout);
        mCardGridView = view.findViewById(R.id.card_selector_grid_view);
        // Each case binds only the views of its own section, and fields for the other types stay
        // null. Later per-type code must touch only the fields that its own case bound here.
        switch (pageShowType) {
            case SELECTOR_CREATE_GROUP:
                LinearLayout ll_create_group = view.findViewById(R.id.ll_create_group);
                ll_create_group.setVisibility(View.VISIBLE);
                tvCardListAbovePrompt = view.findViewById(R.id.tv_prompt);
                break;
            case SELECTOR_JOIN_GROUP:
                // Joining a group reuses the exchange-card section, but unlike the exchange types
                // it does not reveal the "say something" prompt or the edit box.
                LinearLayout ll_join_group = view.findViewById(R.id.ll_exchange_card);
                tvCardListAbovePrompt = view.findViewById(R.id.tv_show_title);
                ll_join_group.setVisibility(View.VISIBLE);
                break;
            case SELECTOR_EXCHANGE_APPLY:
            case SELECTOR_EXCHANGE_OPEN:
                LinearLayout ll_exchange_card = view.findViewById(R.id.ll_exchange_card);//名片互换
                tvEtAbovePrompt = view.findViewById(R.id.tv_say_sth);
                etHintWord = view.findViewById(R.id.et_hint_word);
                tvCardListAbovePrompt = view.findViewById(R.id.tv_show_title);
                ll_exchange_card.setVisibility(View.VISIBLE);
                tvEtAbovePrompt.setVisibility(View.VISIBLE);
                etHintWord.setVisibility(View.VISIBLE);

                // The open variant shows the same section as apply but without the divider.
                if (SELECTOR_EXCHANGE_OPEN == pageShowType) {
                    view.findViewById(R.id.v_show_divider).setVisibility(View.GONE);
                }

                break;
            // No extra views are bound for starting a group chat, so tvCardListAbovePrompt stays
            // null for this type, and showCardContent checks for that before hiding it.
            case SELECTOR_START_GROUP_CHAT:

                break;
            case SELECTOR_JOIN_GROUP_CHAT:
                LinearLayout ll_join_group_chat = view.findViewById(R.id.ll_join_group_chat);
                groupChatAvatar = view.findViewById(R.id.iv_group_chat_avatar);
                groupChatName = view.findViewById(R.id.tv_group_chat_name);
                groupChatNum = view.findViewById(R.id.tv_group_chat_num);
                tvCardListAbovePrompt = view.findViewById(R.id.tv_chat_prompt);
                ll_join_group_chat.setVisibility(View.VISIBLE);
                break;
            case SELECTOR_SHARE_DYNAMIC:
                LinearLayout ll_share_dynamic = view.findViewById(R.id.ll_share_dynamic);
                etHintWord = view.findViewById(R.id.ed_share_content);
                imShareImage = view.findViewById(R.id.img_share_image);
                tvShareContent = view.findViewById(R.id.tv_share_content);
                tvShareContentLength = view.findViewById(R.id.tv_share_length);
                tvCardListAbovePrompt = view.findViewById(R.id.tv_share_prompt);

                ll_share_dynamic.setVisibility(View.VISIBLE);
                break;
            default:
                ToonLog.log_e(CardSelectorBaseActivity.class.getSimpleName(), "the param of pageShowType occur error");
                break;
        }
        // Set for every page type, including unknown ones that only get logged.
        mCardGridView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * @param cardSelectorDecBean 选择名片页面 需要展示的文字内容
     */
    @Override
    public void showDecContent(CardSelectorDecBean cardSelectorDecBean) {
        // A null bean leaves the title, button text and every prompt unchanged.
        if (cardSelectorDecBean != null) {
            getHeader().setTitle(cardSelectorDecBean.getHeadTitleText());
            getHeader().getRightItemHolder(100).getTextView().setText(cardSelectorDecBean.getHeadRightButText());
            switch (pageShowType) {
                case SELECTOR_CREATE_GROUP:
                case SELECTOR_JOIN_GROUP:
                    tvCardListAbovePrompt.setText(cardSelectorDecBean.getCardAbovePromptText() == null ? "" : cardSelectorDecBean.getCardAbovePromptText());//群卡上方提示文字
                    break;
                case SELECTOR_EXCHANGE_APPLY:
                case SELECTOR_EXCHANGE_OPEN:
                    tvEtAbovePrompt.setText(cardSelectorDecBean.getEditAbovePromptText() == null ? "" : cardSelectorDecBean.getEditAbovePromptText());//说点什么文字提示
                    etHintWord.setHint(cardSelectorDecBean.getEditHintText() == null ? "" : cardSelectorDecBean.getEditHintText()); //说点什么输入框提示
                    // The input filter is only replaced when a positive limit is given; with zero
                    // or less the edit box keeps whatever limit its layout defines.
                    if (cardSelectorDecBean.getMaxLength() > 0) {
                        int maxCount = cardSelectorDecBean.getMaxLength();
                        // The filter caps input at maxCount, and its message is formatted with
                        // half the limit and the full limit, e.g. maxLength 100 gives 50 and 100.
                        etHintWord.setFilters(new InputFilter[]{
                                new EditTextLengthFilter(this, maxCount, String.format(getString(R.string.relation_of_card_limit), cardSelectorDecBean.getMaxLength() / 2, maxCount))});
                    }
                    tvCardListAbovePrompt.setText(cardSelectorDecBean.getCardAbovePromptText() == null ? "" : cardSelectorDecBean.getCardAbovePromptText());//名片上方文字提示
                    break;
                case SELECTOR_START_GROUP_CHAT:

                    break;
                case SELECTOR_JOIN_GROUP_CHAT:
                    //加入群聊 必显示名片上方提示文字
                    new FeedModuleRouter().showAvatar(cardSelectorDecBean.getGroupChatFeedId(),cardSelectorDecBean.getGroupCardType(),cardSelectorDecBean.getImageUrl(),groupChatAvatar);
                    groupChatName.setText(cardSelectorDecBean.getGroupChatName() == null ? "" : cardSelectorDecBean.getGroupChatName());
                    groupChatNum.setText(cardSelectorDecBean.getGroupChatMembers() == null ? "" : cardSelectorDecBean.getGroupChatMembers());
                    // Unlike the other types, a missing prompt here falls back to a default
                    // resource string instead of being left empty.
                    tvCardListAbovePrompt.setText(cardSelectorDecBean.getCardAbovePromptText() == null ? getResources().getString(R.string.selected_only_card_join_chat_group) : cardSelectorDecBean.getCardAbovePromptText());//名片上方文字提示
                    break;
                case SELECTOR_SHARE_DYNAMIC://发布动态
                    etHintWord.setHint(cardSelectorDecBean.getEditHintText() == null ? getResources().getString(R.string.selector_share_trends_ed_hint) : cardSelectorDecBean.getEditHintText());
                    if (cardSelectorDecBean.getOptions() != null) {
                        // Loads with the caller's display options when they are given, otherwise
                        // with the loader's defaults.
                        ImageLoader.getInstance().displayImage(cardSelectorDecBean.getImageUrl(), imShareImage, cardSelectorDecBean.getOptions());
                    } else {
                        ImageLoader.getInstance().displayImage(cardSelectorDecBean.getImageUrl(), imShareImage);
                    }
                    tvShareContent.setText(cardSelectorDecBean.getShareContent() == null ? "" : cardSelectorDecBean.getShareContent());//分享内容
                    tvCardListAbovePrompt.setText(cardSelectorDecBean.getCardAbovePromptText() == null ? getResources().getString(R.string.selector_share_trends_prompt) : cardSelectorDecBean.getCardAbovePromptText());//名片上方文字提示
                    // The counter starts at zero against the given limit, e.g. maxLength 140 shows
                    // "0/140"; with no limit a default resource string is shown.
                    tvShareContentLength.setText(cardSelectorDecBean.getMaxLength() != 0 ? "0/" + cardSelectorDecBean.getMaxLength() : getResources().getString(R.string.selector_share_trends_ed_length));
                    tvShareContentLength.getEllipsize();
                    // The filter length is twice maxLength, or 1000 when maxLength is zero, e.g.
                    // 140 gives 280. The counter label is passed so the filter can keep it in step
                    // with the input.
                    etHintWord.setFilters(new InputFilter[]{new EditTextLengthFilter(this, cardSelectorDecBean.getMaxLength() == 0 ? 1000 : cardSelectorDecBean.getMaxLength() * 2, tvShareContentLength, "")});
                    // While the share text box is being touched, the parent is asked not to
                    // intercept events so the box can scroll its own text; ACTION_UP hands
                    // scrolling back to the parent.
                    etHintWord.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getId() == R.id.ed_share_content) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                    case MotionEvent.ACTION_UP:
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                        break;
                                }
                            }
                            // Returning false lets the edit text still process the touch normally,
                            // such as moving the cursor.
                            return false;
                        }
                    });
                    break;
                default:
                    ToonLog.log_e(CardSelectorBaseActivity.class.getSimpleName(), "the param of pageShowType occur error");
                    break;
            }
        }
    }

    /**
     * @param cardSelectorBean 选择名片页面 需要展示的名片信息 详见bean中的注释
     */
    @Override
    public void showCardContent(CardSelectorBean cardSelectorBean) {
        // The card list and its prompt are hidden when no bean is given, when the bean asks for no
        // cards, or whenever the page is the exchange-open type. The null checks cover page types
        // that never bound a prompt view.
        if (cardSelectorBean == null ||
                cardSelectorBean.isNoShowCard() || SELECTOR_EXCHANGE_OPEN == pageShowType) {
            if (tvCardListAbovePrompt != null) {
                tvCardListAbovePrompt.setVisibility(View.GONE);
            }
            if (llCardLayout != null) {
                llCardLayout.setVisibility(View.GONE);
            }
        } else {
            // The presenter is created once with the first bean, and later calls reuse it with its
            // original bean, only asking it to load the list again.
            if (baseSelectorPresenter == null) {
                baseSelectorPresenter = new CardSelectorPresenter(this, cardSelectorBean);
            }
            baseSelectorPresenter.getCardsList();
        }
    }

    /**
     * 展示用户创建的名片
     *
     * @param isNoCreateCard 是否不展示个人名片
     */
    @Override
    public void showCardData(List<TNPFeed> mAllMyCards, TNPFeed defaultTNPFeed, boolean isNoCreateCard) {
        // The default card becomes the selection, and its feed id is read below, so defaultTNPFeed
        // must not be null.
        selectedFeed = defaultTNPFeed;
        if(mAdapter == null){
            mAdapter = new ChooseMyCardAdapter(this, mAllMyCards, defaultTNPFeed.getFeedId());
            mCardGridView.setAdapter(mAdapter);
        }else{
            mAdapter.setData(mAllMyCards, defaultTNPFeed.getFeedId());
        }
        // Confirm needs at least two cards when isNoCreateCard is false, and at least one when it
        // is true. For example, a single card enables the button only when isNoCreateCard is true.
        if (!isNoCreateCard && mAllMyCards.size() > 1) {
            getHeader().setRightBtnEnable(true);
        } else if (isNoCreateCard && mAllMyCards.size() > 0) {
            getHeader().setRightBtnEnable(true);
        }else{
            getHeader().setRightBtnEnable(false);
        }
    }

    //名片选中监听
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped position is passed to the presenter, which must already exist by then
            // through showCardContent or setBaseSelectorPresenter.
            baseSelectorPresenter.getChooseCard(position);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and drops the reference, so a late callback cannot reach it
        // through this activity.
        if (baseSelectorPresenter != null) {
            baseSelectorPresenter.onDestroyPresenter();
            baseSelectorPresenter = null;
        }
    }

    @Override
    public void setBaseSelectorPresenter(CardSelectorContract.Presenter presenter) {
        baseSelectorPresenter = presenter;
    }

    @Override
    public Context getBaseSelectorContext() {
        return this;
    }

    /**
     * Returns whichever edit box this page type bound, or null for types that bind none.
     */
    public EditText getEditTextView() {
        return this.etHintWord;
    }
}
