/*
 * Base BaseAdapter for feed relationship lists. createContactItemView() builds one row: it sets
 * the avatar, title and subtitle, an optional search highlight, an optional letter header,
 * dividers, and an optional follow/unfollow button. Subclasses own the data and supply it through
 * mFeedList and getCount(). The flags and lists set on this class are read on every row build, so
 * changes take effect only after the adapter is refreshed.
 */
package com.syvero.trends.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.feed.utils.AvatarUtils;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.router.FeedModuleRouter;

import java.util.List;

/**
 * 好友关系公用的 adapter
 */

public abstract class ConcernRelationshipBaseAdapter extends BaseAdapter {

    /**
     * Used for inflation, resources and avatar loading; it must be non-null whenever rows are
     * built.
     */
    protected Context mContext;
    /**
     * feed列表
     */
    List<? extends TNPFeed> mFeedList;


    /**
     * 是否显示字母，true显示,false不显示
     */
    protected boolean mShowLetter = false;

    /**
     * When true, every row gets the contacts tab background; it is never reset on a false value.
     */
    boolean mChangeBackground = false;

    /**
     * Receives the feed id when the row button is tapped; with no callback set, the button has no
     * click handler attached.
     */
    protected ConcernRelationControlInterface concernRelationControlInterface;
    /**
     * Feed ids shown with the blue follow style. A non-null list makes the button visible on every
     * row; ids not in it get the gray style.
     */
    protected List<String> notFollowList;


    public interface ConcernRelationControlInterface {
        void attentionControl(String feedId);
    }


    /**
     * create contact item view
     *
     * @param feed
     * @param convertView
     * @return
     */
    View createContactItemView(final TNPFeed feed, View convertView, int position) {
        // A null feed returns convertView untouched, which is null on first use.
        if (feed != null) {
            /**
             * view holder
             */
            if (convertView == null) {
                convertView = View.inflate(mContext,
                        R.layout.item_concern_relationship, null);
            }

            ShapeImageView avatarImage = (ShapeImageView)
                    ViewHolder.get(convertView, R.id.avatar_image);

            TextView nameText = ViewHolder.get(convertView, R.id.name);
            TextView subtitleText = ViewHolder.get(convertView, R.id.subtitle);

            View dividerLongTop = ViewHolder.get(convertView, R.id.divider_long_top);

            View dividerShort = ViewHolder.get(convertView, R.id.divider_short);

            //最后一个item最后一排的分割线
            View dividerLongBottom = ViewHolder.get(convertView, R.id.divider_long_bottom);
            TextView at_member_letter = ViewHolder.get(convertView, R.id.at_member_letter);
            TextView btn_control = ViewHolder.get(convertView, R.id.btn_concern_relationship_control);

            // The card type is looked up by feed id, and the avatar is drawn according to it.
            String cardType = new FeedModuleRouter().getCardType(feed.getFeedId());
            AvatarUtils.showAvatar(mContext, cardType,
                    feed.getAvatarId(), avatarImage);

            if (mChangeBackground) {
                convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
            }

            // The name view is visible in both branches; only the text differs.
            if (!TextUtils.isEmpty(feed.getTitle())) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(feed.getTitle());
            } else {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText("");
            }
            if (!TextUtils.isEmpty(feed.getSubtitle())) {
                subtitleText.setText(feed.getSubtitle());
            } else {
                subtitleText.setText("");
            }

            /**
             * 高亮显示姓名
             */
            if (mSearchHighLight && !TextUtils.isEmpty(mSearchContent) && feed.getTitle() != null) {
                changeTextColor(feed.getTitle(), nameText);
            }

            // Row 0 always shows its reserved value as the header. Later rows compare their value
            // with the previous item's, so the list must already be sorted by that value.
            if (mShowLetter) {
                if (position == 0) {
                    at_member_letter.setText(feed.getReserved());
                    at_member_letter.setVisibility(View.VISIBLE);
                } else {
                    showItemView(position, feed.getReserved(), mFeedList.get(position - 1).getReserved(), at_member_letter);
                }
            } else {
                at_member_letter.setVisibility(View.GONE);
            }

            commonDividerLine(position, dividerLongBottom, dividerShort, dividerLongTop);
            if (notFollowList != null) {
                if (notFollowList.contains(feed.getFeedId())) {
                    btn_control.setTextColor(mContext.getResources().getColor(R.color.c1));
                    btn_control.setBackground(mContext.getResources().getDrawable(R.drawable.contact_btn_label_blue));
                    // The button must sit in a LinearLayout, because its params are cast to
                    // LinearLayout.LayoutParams. The follow style is 48dp by 22dp, and the
                    // unfollow style is 75dp wide for its longer label.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_control.getLayoutParams();
                    params.width = ScreenUtil.dp2px(48f);
                    params.height = ScreenUtil.dp2px(22f);
                    btn_control.setLayoutParams(params);
                    btn_control.setText("关注");
                    btn_control.setVisibility(View.VISIBLE);
                } else {
                    btn_control.setTextColor(mContext.getResources().getColor(R.color.c9));
                    btn_control.setBackground(mContext.getResources().getDrawable(R.drawable.contact_btn_label_gray));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_control.getLayoutParams();
                    params.width = ScreenUtil.dp2px(75f);
                    params.height = ScreenUtil.dp2px(22f);
                    btn_control.setLayoutParams(params);
                    btn_control.setText("取消关注");
                    btn_control.setVisibility(View.VISIBLE);
                }
                if (concernRelationControlInterface != null) {
                    // A new listener is set on each bind, so a recycled view always reports the
                    // current row's feed id.
                    btn_control.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            concernRelationControlInterface.attentionControl(feed.getFeedId());
                        }
                    });
                }
            } else {
                btn_control.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 通用分割线设置
     *
     * @param position         当前位置
     * @param dividerLongBottom
     * @param dividerShort
     * @param dividerLongTop
     */
    private void commonDividerLine(int position, View dividerLongBottom, View dividerShort, View dividerLongTop) {
        // With 3 rows: row 0 shows the long top line, rows 1 and 2 show the short line, and only
        // row 2 shows the long bottom line.
        if (position == 0) {
            dividerLongTop.setVisibility(View.VISIBLE);
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerLongTop.setVisibility(View.GONE);
            dividerShort.setVisibility(View.VISIBLE);
        }

        if (position == getCount() - 1) {
            dividerLongBottom.setVisibility(View.VISIBLE);
        } else {
            dividerLongBottom.setVisibility(View.GONE);
        }
    }


    /**
     * 搜索候选词高亮显示
     */
    private void changeTextColor(String title, TextView text) {

        // A configured keyword color of 0 is treated as absent, and R.color.c1 is used instead.
        int colorId = ToonConfigs.getInstance().getColor("72_0_text_keywords_color",0);
        if (colorId == 0) {
            colorId = mContext.getResources().getColor(R.color.c1);
        }
        ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(colorId);

        SpannableStringBuilder builder = new SpannableStringBuilder(title);

        if (!TextUtils.isEmpty(mSearchContent)) {
            // The match is case-insensitive and only the first occurrence is colored. Example:
            // title "Anna Li" with search "li" becomes "ANNA LI" and "LI"; the index is 5, so
            // characters 5 to 7 are colored.
            int changeTextColor = title.toUpperCase().indexOf(mSearchContent.toUpperCase());
            //最后一个参数 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE，表示从起始下标到结束下标
            if (changeTextColor != -1) {

                builder.setSpan(mForegroundColorSpan, changeTextColor, changeTextColor + mSearchContent.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                text.setText(builder);
            } else {
                // With no match, the plain title is set again without any span.
                text.setText(title);
            }
        }
    }

    /**
     * 显示字母
     */
    private void showItemView(int pos, String myLetter, String preLetter, TextView letter) {
        if (null != letter) {
            // Callers handle row 0 themselves, so this returns for position 0 or below.
            if (pos <= 0) { // 第一条字母总是显示
                return;
            }
            // An empty letter leaves the header's text and visibility as they were.
            if (TextUtils.isEmpty(myLetter))
                return;

            letter.setText(myLetter);

            if (TextUtils.equals(myLetter, preLetter)) {// 字母和上一条相同，隐藏
                letter.setVisibility(View.GONE);
            } else {
                letter.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 高亮参数
     */
    private boolean mSearchHighLight = false;
    private String mSearchContent;

    /**
     * Takes effect on the next row build; the adapter does not refresh itself.
     */
    public void setSearchOption(boolean lightSearch, String searchContent) {
        mSearchHighLight = lightSearch;
        mSearchContent = searchContent;
    }


}
