/*
 * Binds pending friend requests (FriendUnConfirmFeed) into item_feed_new_friend_new rows. Each row
 * shows the requester's avatar, the remark or title, a comment line that depends on where the
 * request came from, the user's own card for card requests, and an accept button styled by status.
 * A click on accept tracks an event and checks the relation through RelationStatusModuleRouter. A
 * blocked relation shows a dialog; otherwise exchangeFriend runs. That method opens a confirm
 * dialog for expired requests, opens the relation page for phone requests, or calls
 * acceptFriendRequest for card requests. A successful accept marks the item "1" and rebinds it,
 * and error 107011 removes the row.
 */
package com.syvero.relationship.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.relationship.R;
import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.relationship.contract.IMessageUnReadModel;
import com.syvero.relationship.model.MessageUnReadModel;
import com.syvero.relationship.router.AddressBookModuleRouter;
import com.syvero.relationship.router.CardModuleRouter;
import com.syvero.relationship.router.ContactModuleRouter;
import com.syvero.relationship.router.FeedModuleRouter;
import com.syvero.relationship.router.RelationStatusModuleRouter;
import com.syvero.relationship.router.ViewModuleRouter;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FriendNewAdapter extends BaseRecyclerAdapter<FriendUnConfirmFeed> {
    protected static final int OFFSET = 1;
    /**
     * STATUS_1 and STATUS_3 are relation values from getRelationByFeedIdAndType that block
     * accepting. STATUS_FRIEND is the type passed to that lookup, and STATUS_SECCESS is stored as
     * the string "1" after a successful accept.
     */
    protected static final int STATUS_1 = 1;
    protected static final int STATUS_3 = 3;
    protected static final int STATUS_SECCESS = 1;
    protected static final int STATUS_FRIEND = 1;
    /**
     * Each adapter creates its own router instances, and all rows share them.
     */
    public FeedModuleRouter feedModule = new FeedModuleRouter();
    public AddressBookModuleRouter addressBookModule = new AddressBookModuleRouter();
    public RelationStatusModuleRouter relationRouter = new RelationStatusModuleRouter();
    public ViewModuleRouter viewRouter = new ViewModuleRouter();
    public CardModuleRouter cardRouter = new CardModuleRouter();
    public ContactModuleRouter contactModele = new ContactModuleRouter();
    private int mLeftPadding;
    private int mRightPadding;
    private int mTopPadding;
    private int mBottomPadding;

    private int mAvatarSize;
    private float mTitleSize;
    private float mSubtitleSize;

    public FriendNewAdapter(Context context, List<FriendUnConfirmFeed> feedList) {
        super(context, feedList);

        // Paddings, the avatar size and the text sizes are computed once per adapter. Only the
        // left padding and the avatar size go through FontConvertUtil with "DX2", and the text
        // sizes go through it with "DX1".
        mLeftPadding = FontConvertUtil.getRealIntValue("DX2",
                context.getResources().getDimensionPixelOffset(R.dimen.dimen_11));
        mRightPadding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_15);
        mTopPadding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_13);
        mBottomPadding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_13);

        mAvatarSize = FontConvertUtil.getRealIntValue("DX2",
                context.getResources().getDimensionPixelOffset(R.dimen.dimen_50));

        mTitleSize = FontConvertUtil.getRealFloatValue("DX1",
                context.getResources().getDimension(R.dimen.dimen_16));
        mSubtitleSize = FontConvertUtil.getRealFloatValue("DX1",
                context.getResources().getDimension(R.dimen.dimen_13));
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_feed_new_friend_new;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // All row binding is done in setCardItemView.
        setCardItemView(holder, position);
    }

    protected void setCardItemView(BaseViewHolder holder, final int position) {
        ShapeImageView photoView = (ShapeImageView) holder.get(R.id.lv_item_feed_new_friend_new_avatar);//头像
        LinearLayout titileContainer = (LinearLayout) holder.get(R.id.ll_item_feed_new_friend_new_middle);
        TextView titleView = (TextView) holder.get(R.id.tv_item_feed_new_friend_new_title);
        TextView commentView = (TextView) holder.get(R.id.tv_item_feed_new_friend_new_comment);
        LinearLayout myInfoLayout = (LinearLayout) holder.get(R.id.ll_item_feed_new_friend_new_my_info);//新朋友的申请添加信息
        ImageView unFriendIcon = (ImageView) holder.get(R.id.iv_item_feed_new_friend_new_exchange);//交换名片
        ShapeImageView unFriendAvater = (ShapeImageView) holder.get(R.id.lv_item_feed_new_friend_new_my_avatar);
        TextView unFriendName = (TextView) holder.get(R.id.lv_item_feed_new_friend_new_my_title);//名片匹配
        final TextView statusView = (TextView) holder.get(R.id.tv_item_feed_new_friend_new_add);//接受按钮
        View dividerShort = holder.get(R.id.v_item_feed_new_friend_new_divider_short);

        // The last row hides its short divider. For example, with a list of size 3 only position 2
        // hides it.
        if (position == (mList.size() - 1)) {
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerShort.setVisibility(View.VISIBLE);
        }

        viewFontConvertForItem(photoView, titileContainer, titleView, commentView);
        FriendUnConfirmFeed feed = mList.get(position);
        // The button's tag holds the item bound now, and the click listener reads the tag rather
        // than the position. When feed is null the tag becomes null, so a listener left from an
        // earlier bind returns at once.
        statusView.setTag(feed);
        if (feed != null) {
            feedModule.showAvatar(feed.getFeedId(), null, feed.getAvatarId(), photoView);
            // The remark is shown when present; otherwise the requester's title is shown.
            if (!TextUtils.isEmpty(feed.getRemark())) {
                titleView.setText(feed.getRemark());
            } else {
                titleView.setText(feed.getTitle());
            }

            // comment显示,并区分是手机申请,还是名片加好友
            if (TextUtils.equals("1", feed.getFromWhere())) {
                //这个布局为验证信息布局,这里不应该显示;
                myInfoLayout.setVisibility(View.GONE);

                //这个布局显示好友手机号
                String name = addressBookModule.getNameByNumber(feed.getMobile());
                // The address-book name is preferred, with the raw mobile as fallback. When both
                // are empty, only the title string is shown, with no colon.
                String info = TextUtils.isEmpty(name) ? feed.getMobile() : name;
                if (TextUtils.isEmpty(info)) {
                    commentView.setText(mContext.getResources().getString(R.string.relationship_friend_phone_title));
                } else {
                    // The title and the number are joined with a full-width colon.
                    commentView.setText(mContext.getResources().getString(R.string.relationship_friend_phone_title) + "：" + info);
                }
            } else {
                //这个布局为申请验证布局还是显示;
                myInfoLayout.setVisibility(View.VISIBLE);

                //这里显示申请信息;
                if (!TextUtils.isEmpty(feed.getAddComment())) {
                    commentView.setText(feed.getAddComment());
                } else {
                    // The comment is cleared explicitly so text from an item bound earlier does
                    // not remain.
                    commentView.setText("");
                }

                //设置我的头像和名字(被申请人的头像和名字)
                if (!TextUtils.isEmpty(feed.getMyFeedId())) {
                    TNPFeed myFeed = feedModule.getFeedById(feed.getMyFeedId());
                    if (myFeed != null) {
                        feedModule.showAvatar(myFeed.getFeedId(), null, myFeed.getAvatarId(), unFriendAvater);
                        unFriendName.setText(myFeed.getTitle());
                    } else {
                        // When the own feed is not found locally, the avatar is shown from the id
                        // alone with no avatar id, and the name is cleared.
                        feedModule.showAvatar(feed.getMyFeedId(), null, null, unFriendAvater);
                        unFriendName.setText("");
                    }
                }
            }

            //设置是否交换成功,status为1表示交换成功;
            if ("1".equals(feed.getStatus())) {
                statusView.setText(mContext.getResources().getString(R.string.relationship_new_friend_accepted));
                statusView.setTextColor(mContext.getResources().getColor(R.color.c7));
                unFriendIcon.setImageResource(R.drawable.icon_feed_contact_exchange);
                statusView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_relationship_bg_gray));
            } else {
                statusView.setText(mContext.getResources().getString(R.string.relationship_new_friend_accept));
                statusView.setTextColor(ToonConfigs.getInstance().getColor("25_2_text_color", R.color.c1));
                unFriendIcon.setImageDrawable(ToonConfigs.getInstance().getDrawable("m193", R.drawable.icon_feed_new_friend_exchange_enable));
                statusView.setBackground(ToonConfigs.getInstance().getDrawable("25_2_button_border_color", R.drawable.shape_relationship_bg_blue));
            }

            // A new listener is attached on every bind. It gets its item from the tag, not from
            // the feed captured here.
            statusView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FriendUnConfirmFeed feed = (FriendUnConfirmFeed) statusView.getTag();
                    // Nothing happens for an empty tag or an already accepted request.
                    if (feed == null || "1".equals(feed.getStatus())) {
                        return;
                    }

                    JSONObject jsonObject = new JSONObject();
                    try{
                        jsonObject.put("friend_feed_id", feed.getFeedId());
                        jsonObject.put("friend_nick_name", feed.getTitle());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SensorsDataUtils.track("ANewReceive", jsonObject);

                    // The relation is looked up from the user's own feed to the requester's feed.
                    // A result of 1 or 3 shows the blacklist prompt instead of accepting.
                    Integer status = relationRouter.getRelationByFeedIdAndType(
                            feed.getMyFeedId(), feed.getFeedId(), STATUS_FRIEND);
                    if (status == STATUS_1 || status == STATUS_3) {
                        viewRouter.showDialog(mContext,
                                mContext.getString(R.string.blacklist_yet)).call();
                    } else {
                        // The own card title goes into the accept input. It is empty when there is
                        // no own feed id or the feed is not found.
                        TNPFeed clickedMyFeed = TextUtils.isEmpty(feed.getMyFeedId())
                                ? null : feedModule.getFeedById(feed.getMyFeedId());
                        exchangeFriend(clickedMyFeed != null ? clickedMyFeed.getTitle() : "", feed, position);
                    }
                }
            });
        }
    }

    private void viewFontConvertForItem(ShapeImageView avatarView, LinearLayout titileContainer,
                                        TextView titleView, TextView subTitleView) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
        params.width = params.height = mAvatarSize;
        avatarView.setLayoutParams(params);

        titileContainer.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSubtitleSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    public void exchangeFriend(String feedTitle, final FriendUnConfirmFeed feed, final int position) {
        //加过期验证，如果超时进行如下操作；
        if (!TextUtils.isEmpty(feed.getExpireTime())
                && (System.currentTimeMillis() - Long.valueOf(feed.getExpireTime())) > 0) {

            CPromise cPromise = viewRouter.showDialog(mContext,
                    mContext.getResources().getString(R.string.relationship_exchange_confirm),
                    mContext.getResources().getString(R.string.cancel),
                    mContext.getResources().getString(R.string.exchange));
            cPromise.call(new Resolve<Integer>() {
                @Override
                public void call(Integer result) {
                    // Only a dialog result of 1 opens the exchange page; any other result does
                    // nothing.
                    if (result == 1) {
                        requestExchange(feed);
                    }
                }
            });
        } else {
            // 如果是通过手机申请添加好友,点这里直接弹出选择关系界面
            if ("1".equals(feed.getFromWhere())) {
                // The type 9 and the string "1" are passed as they stand. The user's own mobile
                // comes from SharedPreferencesUtil, and the requester's mobile is set as the
                // reMobilePhone.
                RelationOfCardBean bean = new RelationOfCardBean("", feed.getFeedId(), 9, "1", SharedPreferencesUtil.getInstance().getMobile());
                bean.setReMobilePhone(feed.getMobile());
                cardRouter.openRelationOfCard((Activity) mContext, bean);
            } else if (!TextUtils.isEmpty(feed.getMyFeedId())) {
                final TNPAcceptContactFriendInput agreeFriend = new TNPAcceptContactFriendInput(feed.getMyFeedId()
                        , feed.getFeedId(), feed.getTitle(), feedTitle, "", feed.getUserId());
                // The request runs on the io scheduler, and both callbacks run on the main thread,
                // so they can touch views and the list.
                contactModele.acceptFriendRequest(agreeFriend).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The same item object is marked accepted, and replaceItem rebinds its row
                        // so the button shows the accepted style.
                        feed.setStatus(String.valueOf(STATUS_SECCESS));
                        replaceItem(feed, position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors other than RxError are dropped with no message.
                        if (throwable instanceof RxError) {
                            RxError mRxError = (RxError) throwable;
                            viewRouter.showDialog(mContext, mContext.getString(R.string.prompt),
                                    ErrorCodeUtil.getMessage(mRxError.errorCode).userMessage).call();
                            // Error 107011 also deletes the stored message and removes the row.
                            // Other codes only show the prompt.
                            if (mRxError.errorCode == 107011) {
                                IMessageUnReadModel model = new MessageUnReadModel();
                                model.deleteMessage(feed);
                                remove(feed);
                            }
                        }
                    }
                });

            }
        }
    }

    //打开名片交换的关系选择页面
    private void requestExchange(FriendUnConfirmFeed feed) {
        // The relation page opens with the own feed id and the requester's feed id. Type 1 and the
        // string "3" are passed as they stand.
        RelationOfCardBean bean = new RelationOfCardBean(feed.getMyFeedId(), feed.getFeedId(),
                1, "3", "");
        cardRouter.openRelationOfCard((Activity) mContext, bean);
    }

}
