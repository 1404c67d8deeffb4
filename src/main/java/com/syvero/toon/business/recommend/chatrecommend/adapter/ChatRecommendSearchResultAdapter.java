/*
 * Renders a search result list of ChatRecommendSearchBean rows: section titles, matched entries
 * and a "more" row. SearchItemViewType turns each bean's itemType, or its dataType when itemType
 * is empty, into a numeric view type and a layout, and onBind switches on that same value. Entry
 * rows branch again on dataType to read the payload as a forum, phone contact, group chat or card
 * feed. They load its avatar through the module routers and highlight the search keyword in its
 * name. Highlights read the keyword stored by setKeySearch at bind time, so a new keyword only
 * shows on rows bound after it is set.
 */
package com.syvero.toon.business.recommend.chatrecommend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.recommend.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.IMulItemViewType;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendForumBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendGroupChatSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendAddressBookModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendContactModuleRouter;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendFeedModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SearchResultUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.List;
import java.util.Locale;

public class ChatRecommendSearchResultAdapter extends BaseAdapter<ChatRecommendSearchBean> {
    /**
     * Routers for avatar loading, feed reads and contact lookup, created once and kept for the
     * adapter's lifetime.
     */
    private ChatRecommendFeedModuleRouter mFeedRouter = new ChatRecommendFeedModuleRouter();
    private ChatRecommendAddressBookModuleRouter mAddressRouter = new ChatRecommendAddressBookModuleRouter();
    private ChatRecommendContactModuleRouter mContactRouter = new ChatRecommendContactModuleRouter();
    /**
     * Current search keyword, null until setKeySearch runs; every highlight call reads it at bind
     * time.
     */
    private String mKeySearch;

    public void setKeySearch(String keySearch) {
        mKeySearch = keySearch;
    }

    public ChatRecommendSearchResultAdapter(Context context, List<ChatRecommendSearchBean> mDatas, IMulItemViewType mulItemViewType) {
        super(context, mDatas, mulItemViewType);
    }

    /**
     * Display options for phone contact avatars: the default person drawable while loading, for
     * empty URIs and on failure, with exact scaling, RGB_565 bitmaps and memory and disk caching.
     */
    private ToonDisplayImageConfig mOptions = new ToonDisplayImageConfig.Builder()
                                                                         .showImageOnLoading(R.drawable.default_head_person132)
                                                                         .showImageForEmptyUri(R.drawable.default_head_person132)
                                                                         .showImageOnFail(R.drawable.default_head_person132)
                                                                         .imageScaleType(ToonImageScaleType.EXACTLY)
                                                                         .bitmapConfig(Bitmap.Config.RGB_565)
                                                                         .cacheInMemory(true)
                                                                         .cacheOnDisk(true)
                                                                         .considerExifParams(true)
                                                                         .build();

    @Override
    public void onBind(ItemHolder holder, ChatRecommendSearchBean data, int viewType, int position) {
        // The view type is turned into a String to match the codes SearchItemViewType produces;
        // e.g. a bean with itemType "5" shows the more row whatever its dataType.
        switch (String.valueOf(viewType)) {
            case "0":
                showTitleItemView(holder, data, position);
                break;
            case "1":
            case "2":
            case "3":
            case "4":
                showContextItemView(holder, data, position);
                break;
            case "5":
                showMoreItemView(holder);
                break;
            default:
                ToonLog.log_d(getClass().getSimpleName(), "Unknown data type Item!");
        }
    }

    private void showTitleItemView(ItemHolder holder, ChatRecommendSearchBean data, int position) {
        TextView mTitleSend = holder.getView(R.id.tv_title_send);
        View mTopLine = holder.getView(R.id.top_line);
        View mryLineMiddle = holder.getView(R.id.view_line_middle);

        mTitleSend.setText(String.valueOf(data.getObject()));

        // The first row has nothing above it, so its top and middle lines are hidden; every later
        // title shows both to set it apart from the section before it.
        if (position == 0) {
            mTopLine.setVisibility(View.GONE);
            mryLineMiddle.setVisibility(View.GONE);

        } else {
            mryLineMiddle.setVisibility(View.VISIBLE);
            mTopLine.setVisibility(View.VISIBLE);
        }
    }

    private void showMoreItemView(ItemHolder holder) {
        TextView moreText = holder.getView(R.id.tv_more_text);
        ImageView mIvArrowRight = holder.getView(R.id.iv_arrow_right);

        mIvArrowRight.setVisibility(View.VISIBLE);
        // The more row shows only fixed text and the arrow; it reads nothing from its bean.
        moreText.setText(context.getResources().getString(R.string.chat_recommend_chat_more));
    }

    private void showContextItemView(ItemHolder holder, ChatRecommendSearchBean data, int position) {
        ShapeImageView mIvAvatarSendCardContext = holder.getView(R.id.iv_avatar_send_card_context);
        TextView mTvNameSendCardContext = holder.getView(R.id.tv_name_send_card_context);
        TextView mTvSubTitleSendCardContext = holder.getView(R.id.tv_subtitle_send_card_context);
        View viewLineBottom = holder.getView(R.id.view_line_bottom);
        // The bottom line is hidden on the last row and on any row directly followed by a title
        // (dataType "0"). E.g. in [title, contact, title, group], row 1 hides its line and row 3
        // hides it as the last row.
        if (position == mDatas.size() - 1) {
            viewLineBottom.setVisibility(View.GONE);
        } else {
            viewLineBottom.setVisibility(View.VISIBLE);
            ChatRecommendSearchBean item = getItem(position + 1);
            if (item != null && TextUtils.equals(item.getDataType(), "0")) {
                viewLineBottom.setVisibility(View.GONE);
            }
        }

        String type = data.getDataType();
        Object object = data.getObject();

        // dataType, not the view type, picks the payload class. Each cast assumes the bean's
        // object matches its dataType; a mismatch throws ClassCastException.
        if ("4".equals(type)) {//论坛
            ChatRecommendForumBean forumBean = (ChatRecommendForumBean) object;
            mFeedRouter.showAvatar(forumBean.getGroupFeedId(), null, forumBean.getGroupLogo(), mIvAvatarSendCardContext);
            SearchResultUtil.hightLightKeyWordsWithPinyin(mTvNameSendCardContext, forumBean.getGroupName(), mKeySearch, "", 12);
            // The member count is printed with %d and followed directly by a localized suffix;
            // e.g. 12 members gives "12" and then the suffix, with no space between.
            mTvSubTitleSendCardContext.setText(String.format(Locale.getDefault(), "%d%s", forumBean.getGroupMemberCount(), context.getResources().getString(R.string.chat_recommend_chat_more_staff)));

        } else if ("2".equals(type)) {//手机联系人
            AddressBookBean addressBookBean = (AddressBookBean) object;
            // Phone contact avatars load by contact id with mOptions, so the default person image
            // covers the loading, empty and failed states.
            mAddressRouter.openAddressBookAva(addressBookBean.getContactId(), mIvAvatarSendCardContext, mOptions);
            SearchResultUtil.hightLightKeyWordsWithPinyin(mTvNameSendCardContext, addressBookBean.getName(), mKeySearch, "", 12);
            mTvSubTitleSendCardContext.setText(addressBookBean.getMobilePhone());

        } else if ("3".equals(type)) {//群聊
            ChatRecommendGroupChatSearchBean groupChatSearchBean = (ChatRecommendGroupChatSearchBean) object;
            // Group chat rows load the avatar from the head image alone, with the same fixed
            // arguments used for other group avatars.
            mFeedRouter.showAvatarForGroupChat(null, "15", groupChatSearchBean.getGroupChatHeadImage(), mIvAvatarSendCardContext, null, null, true);

            // The group result's type decides how the text is laid out. Type "1" puts the
            // highlighted body1 in the name line and hides the subtitle, while types "2" and "3"
            // both go through showItem. Any other type leaves both text views unchanged.
            if (TextUtils.equals(groupChatSearchBean.getType(), "1")) {
                SearchResultUtil.hightLightKeyWordsWithPinyin(mTvNameSendCardContext, groupChatSearchBean.getBody1(), mKeySearch, "", 12);
                mTvSubTitleSendCardContext.setVisibility(View.GONE);
            } else if (TextUtils.equals(groupChatSearchBean.getType(), "2")) {
                showItem(mTvNameSendCardContext, mTvSubTitleSendCardContext, groupChatSearchBean, mKeySearch);
            } else if (TextUtils.equals(groupChatSearchBean.getType(), "3")) {
                showItem(mTvNameSendCardContext, mTvSubTitleSendCardContext, groupChatSearchBean, mKeySearch);
            }

        } else if ("1".equals(type)) {//请按照类区分
            // ContactFeed is tested before TNPFeed, so an object that matches both gets the
            // remark-aware card rendering.
            if (object instanceof ContactFeed) {
                ContactFeed contactFeed = (ContactFeed) object;
                mFeedRouter.showAvatar(contactFeed.getFeedId(), null, contactFeed.getAvatarId(), mIvAvatarSendCardContext);
                showCardItem(mTvNameSendCardContext, mTvSubTitleSendCardContext, contactFeed, mKeySearch);
            } else if (object instanceof TNPFeed) {
                TNPFeed feed = (TNPFeed) object;
                mFeedRouter.showAvatar(feed.getFeedId(), null, feed.getAvatarId(), mIvAvatarSendCardContext);
                SearchResultUtil.hightLightKeyWordsWithPinyin(mTvNameSendCardContext, feed.getTitle(), mKeySearch, "", 12);
                // A plain feed shows only its highlighted title; the subtitle is hidden.
                mTvSubTitleSendCardContext.setVisibility(View.GONE);
            }
        } else {
            ToonLog.log_d(getClass().getSimpleName(), "can`t find such item type binder!");
        }
    }

    /**
     * Returns the keyword last stored by setKeySearch, or null if none has been set.
     */
    public String getSearchKey() {
        return mKeySearch;
    }

    private void showCardItem2(TextView mTvNameSendCardContext, TextView subTitle, ContactFeed contact, String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            if (!TextUtils.isEmpty(contact.getRemarkName())) {
                boolean isContains = contact.getTitle().toLowerCase().contains(keyWord.toLowerCase());
                SpannableStringBuilder searchBuilder = SearchResultUtil.getCutedSpan(contact.getRemarkName(), keyWord, 12);
                mTvNameSendCardContext.setText(searchBuilder);//备注名
                searchBuilder = SearchResultUtil.getCutedSpan(contact.getTitle(), keyWord, 12);
                if (!TextUtils.isEmpty(searchBuilder)) {
                    subTitle.setText(context.getResources().getString(R.string.chat_recommend_chat_more_subtitle1));//toon昵称
                    subTitle.append(searchBuilder);
                }
                if (isContains) {
                    subTitle.setVisibility(View.VISIBLE);
                } else {
                    subTitle.setVisibility(View.GONE);
                }
            } else {
                SpannableStringBuilder searchBuilder = SearchResultUtil.getCutedSpan(contact.getTitle(), keyWord, 12);
                mTvNameSendCardContext.setText(searchBuilder);//昵称
                subTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With an empty keyword nothing is written, so the views keep their earlier text. With a
     * remark name, the name line highlights the remark, and the subtitle highlights the title
     * after a localized prefix; the subtitle is shown only when the highlighter returns true.
     * Without a remark, the title goes in the name line and the subtitle is hidden.
     */
    private void showCardItem(TextView mTvNameSendCardContext, TextView subTitle, ContactFeed contact, String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            if (!TextUtils.isEmpty(contact.getRemarkName())) {
                SearchResultUtil.hightLightKeyWordsWithPinyin(mTvNameSendCardContext, contact.getRemarkName(), keyWord, "", 19);
                boolean isShow = SearchResultUtil.hightLightKeyWordsWithPinyin(subTitle, contact.getTitle(), keyWord, context.getResources().getString(R.string.chat_recommend_chat_more_subtitle1), 19);
                if (isShow) {
                    subTitle.setVisibility(View.VISIBLE);
                } else {
                    subTitle.setVisibility(View.GONE);
                }

            } else {
                SearchResultUtil.hightLightKeyWordsWithPinyin(mTvNameSendCardContext, contact.getTitle(), keyWord, "", 19);
                subTitle.setVisibility(View.GONE);
            }
        }
    }

    private void showItem(TextView mTvNameSendCardContext, TextView mTvSubTitleSendCardContext, ChatRecommendGroupChatSearchBean groupChatSearchBean, String keyWord) {
        // The group chat name is set as plain text with no highlight; only the subtitle shows the
        // match.
        mTvNameSendCardContext.setText(groupChatSearchBean.getGroupChatName());//群聊名

        // Looks up the contact relation between the searcher's feed and the matched member's feed;
        // a non-null result allows the remark name to be shown.
        ContactFeed contact = mContactRouter.getContactFeed(groupChatSearchBean.getMyFeedId(), groupChatSearchBean.getFeedId());

        // With no contact, the subtitle is the localized prefix followed by body1, shown only when
        // the highlighter reports true.
        if (contact == null) {
            boolean isShow = SearchResultUtil.hightLightKeyWordsWithPinyin(mTvSubTitleSendCardContext, groupChatSearchBean.getBody1(), keyWord, context.getResources().getString(R.string.chat_recommend_chat_more_subtitle), 12);

            if (isShow) {
                mTvSubTitleSendCardContext.setVisibility(View.VISIBLE);
            } else {
                mTvSubTitleSendCardContext.setVisibility(View.GONE);
            }
        } else {
            // When body1 equals the contact's title and a remark exists, the subtitle reads
            // prefix, remark, then the title in parentheses; e.g. remark "Ann" and title "Anna"
            // give prefix + "Ann(" followed by the highlighted "Anna)".
            if (TextUtils.equals(contact.getTitle(), groupChatSearchBean.getBody1()) && !TextUtils.isEmpty(contact.getRemarkName())) {
                boolean isShow = SearchResultUtil.hightLightKeyWordsWithPinyin(mTvSubTitleSendCardContext, (groupChatSearchBean.getBody1() + ")"), mKeySearch, context.getResources().getString(R.string.chat_recommend_chat_more_subtitle) + contact.getRemarkName() + "(",
                        12);
                if (isShow) {
                    mTvSubTitleSendCardContext.setVisibility(View.VISIBLE);
                } else {
                    mTvSubTitleSendCardContext.setVisibility(View.GONE);
                }

            } else {
                // Otherwise the subtitle is the localized prefix followed by the highlighted
                // body1, as in the no-contact case.
                boolean isShow = SearchResultUtil.hightLightKeyWordsWithPinyin(mTvSubTitleSendCardContext, groupChatSearchBean.getBody1(), mKeySearch, context.getResources().getString(R.string.chat_recommend_chat_more_subtitle), 12);
                if (isShow) {
                    mTvSubTitleSendCardContext.setVisibility(View.VISIBLE);
                } else {
                    mTvSubTitleSendCardContext.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Maps each bean to one of six view type codes, 0 to 5, and each code to a layout; onBind
     * switches on the same codes.
     */
    public static class SearchItemViewType implements IMulItemViewType<ChatRecommendSearchBean> {

        @Override
        public int getItemTypeCount() {
            return 6;
        }

        @Override
        public int getItemViewType(int position, ChatRecommendSearchBean data) {
            if (data != null) {
                // A non-empty itemType takes precedence over dataType. Whichever is used must
                // parse as an integer, or Integer.parseInt throws NumberFormatException. A null
                // bean is typed as 1, an entry row.
                if (TextUtils.isEmpty(data.getItemType()))
                    return Integer.parseInt(data.getDataType());
                else
                    return Integer.parseInt(data.getItemType());
            } else {
                return Integer.parseInt("1");
            }
        }

        @Override
        public int getLayoutId(int viewType) {
            switch (String.valueOf(viewType)) {
                case "1":
                case "2":
                case "3":
                case "4":
                    // Codes 1 to 4 share the entry layout; showContextItemView tells them apart by
                    // dataType.
                    return R.layout.chat_recommend_item_search_card_context;
                case "0":
                    return R.layout.chat_recommend_item_search_card_title;
                case "5":
                    return R.layout.chat_recommend_item_search_card_more;
                default:
                    ToonLog.log_d(getClass().getSimpleName(), "can`t find such item type!");
            }
            // Unknown codes are logged and yield 0 as the layout id.
            return 0;
        }
    }
}
