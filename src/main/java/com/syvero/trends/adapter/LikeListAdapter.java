/*
 * Shows a RecyclerView list of FavourResultBean entries: each row has an avatar, a title, a
 * subtitle and an exchange label whose look depends on the relation CardModuleRouter.getAspect
 * reports between mMyFeedId and the row's feed. update replaces the list and redraws.
 * onBindViewHolder first picks the label state, then showItemBaseView fills the row content and
 * click handlers. Tapping the name, subtitle or avatar opens that feed through FrameModuleRouter.
 * Tapping an unexchanged label asks the presenter to exchange cards and, on success, marks the
 * entry exchanged. setMyFeedId should be called before rows bind, because both the relation lookup
 * and the open action read it.
 */
package com.syvero.trends.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.trends.R;
import com.syvero.interact.trends.bean.FavourResultBean;
import com.syvero.trends.contract.LikeListContract;
import com.syvero.trends.listener.OnRecommendUpdateListener;
import com.syvero.trends.router.CardModuleRouter;
import com.syvero.trends.router.FeedModuleRouter;
import com.syvero.trends.router.FrameModuleRouter;

import java.util.ArrayList;
import java.util.List;

public class LikeListAdapter extends IncludeVoiceAdapter {
    protected List<FavourResultBean> mList;
    protected Context mContext;
    /**
     * Own feed id, passed to getAspect and openFrame; it stays null until setMyFeedId is called.
     */
    private String mMyFeedId;
    protected LikeListContract.Presenter mPresenter;

    public LikeListAdapter(Context context, LikeListContract.Presenter presenter) {
        mContext = context;
        mPresenter = presenter;
        mList = new ArrayList<>();
    }

    public void setMyFeedId(String mMyFeedId) {
        this.mMyFeedId = mMyFeedId;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it must trigger the adapter's
     * notify methods itself.
     */
    public List<FavourResultBean> getData() {
        return mList;
    }

    /**
     * Keeps the caller's list by reference and turns null into an empty list, so getItemCount and
     * binding never see null; then every row is redrawn.
     */
    public void update(List<FavourResultBean> list) {
        mList = (list == null ? new ArrayList<FavourResultBean>() : list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trends_item_like_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fallback for a missing list: anonymous name, cleared subtitle, default avatar and an
        // empty exchange label.
        if (mList == null) {
            ((ViewHolder) holder).userName.setText(R.string.trends_feed_anonymity);
            ((ViewHolder) holder).userDeclaration.setText(null);
            ((ViewHolder) holder).userImg.changeShapeType(1);
            ((ViewHolder) holder).userImg.setImageResource(R.drawable.default_head_person132);
            showNoView(holder);
        } else {
            if (!(holder instanceof ViewHolder)) {
                return;
            }
            // The relation is looked up again on every bind, and only the values 1, 2 and 3 change
            // the exchange label.
            int relationType = new CardModuleRouter().getAspect(mMyFeedId,
                    mList.get(position).getFeedId());
            switch (relationType) {
                // Relation 1: an exchanged entry shows the exchanged label; otherwise the label
                // becomes a clickable exchange button.
                case 1:
                    if (mList.get(position).isExchanged()) {
                        showExchangedView(holder);
                    } else {
                        showUnExchangedView(holder, position);
                    }
                    break;
                // Relation 2 never offers the button: exchanged entries show the exchanged label
                // and the others show nothing.
                case 2:
                    if (mList.get(position).isExchanged()) {
                        showExchangedView(holder);
                    } else {
                        showNoView(holder);
                    }
                    break;
                case 3:
                    showNoView(holder);
                    break;
            }
            // Runs after the label switch, so for a deleted feed showNoView overrides whatever
            // label the switch chose.
            showItemBaseView(holder, position);
        }
    }

    /**
     * An entry whose feed is null counts as a deleted feed.
     */
    private boolean isFeedHasDelete(int position) {
        return mList.get(position).getFeed() == null;
    }

    private void showItemBaseView(RecyclerView.ViewHolder holder, int position) {
        // Click handlers are set even for deleted feeds, so tapping still opens the frame by the
        // entry's feed id.
        setItemClickEvent(holder, position);
        if (isFeedHasDelete(position)) {
            //若展示Feed信息时，数据已被删除，则显示默认头像
            ((ViewHolder) holder).userName.setText("");
            ((ViewHolder) holder).userDeclaration.setText(null);
            ((ViewHolder) holder).userImg.changeShapeType(1);
            ((ViewHolder) holder).userImg.setImageResource(R.drawable.default_head_person132);
            showNoView(holder);
        } else {
            // A null avatar id falls back to the default head image; otherwise FeedModuleRouter
            // loads the avatar into the image view.
            if (mList.get(position).getFeed().getAvatarId() != null) {
                ((ViewHolder) holder).userImg.setVisibility(View.VISIBLE);
                String url = mList.get(position).getFeed().getAvatarId();
                new FeedModuleRouter().showAvatar(mList.get(position).getFeedId(),
                        url, ((ViewHolder) holder).userImg);
            } else {
                ((ViewHolder) holder).userImg.changeShapeType(1);
                ((ViewHolder) holder).userImg.setImageResource(R.drawable.default_head_person132);
            }

            ((ViewHolder) holder).userName.setText(mList.get(position).getFeed().getTitle());
            ((ViewHolder) holder).userDeclaration.setText(mList.get(position).getFeed().getSubtitle());
            // Only the last row uses the long divider. For example, with 3 items, position 2 shows
            // the long line and positions 0 and 1 show the short one. Both views are set every
            // time because holders are recycled.
            if (position == (getItemCount() - 1)) {
                ((ViewHolder) holder).mShortLineView.setVisibility(View.GONE);
                ((ViewHolder) holder).mLongLineView.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).mShortLineView.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).mLongLineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * All three views open the same frame for the entry's feed. Each listener reads mList when
     * clicked, so it uses whatever entry is at the bound position at that moment.
     */
    private void setItemClickEvent(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).userName.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                new FrameModuleRouter().openFrame((Activity) mContext, mMyFeedId,
                        mList.get(position).getFeedId(), "");
            }
        });
        ((ViewHolder) holder).userDeclaration.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                new FrameModuleRouter().openFrame((Activity) mContext, mMyFeedId,
                        mList.get(position).getFeedId(), "");
            }
        });
        ((ViewHolder) holder).userImg.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                new FrameModuleRouter().openFrame((Activity) mContext, mMyFeedId,
                        mList.get(position).getFeedId(), "");
            }
        });
    }

    /**
     * Styles the label as an active exchange button and routes its click to the presenter.
     */
    private void showUnExchangedView(final RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).exchangedCheckBox.setTextColor(mContext.getResources()
                .getColor(R.color.like_list_tv_color_unexchanged));
        ((ViewHolder) holder).exchangedCheckBox.setText(R.string.like_list_exchange_card);
        ((ViewHolder) holder).exchangedCheckBox.setBackgroundResource(R.drawable.bg_like_list_exchange);
        ((ViewHolder) holder).exchangedCheckBox.setClickable(true);
        ((ViewHolder) holder).exchangedCheckBox.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                // On success the entry is flagged as exchanged, so later binds show the exchanged
                // state, and this holder is restyled at once without a full refresh.
                mPresenter.changeFriend(mList.get(position).getFeed(), new OnRecommendUpdateListener() {
                    @Override
                    public void onSuccess() {
                        mList.get(position).setExchanged(true);
                        showExchangedView(holder);
                    }
                });
            }
        });
    }

    /**
     * Exchanged state: fixed text and colour, no background and not clickable, so the label cannot
     * start another exchange.
     */
    private void showExchangedView(RecyclerView.ViewHolder holder) {
        ((ViewHolder) holder).exchangedCheckBox.setText(R.string.like_list_exchanged);
        ((ViewHolder) holder).exchangedCheckBox.setTextColor(mContext.getResources()
                .getColor(R.color.like_list_tv_color_exchanged));
        ((ViewHolder) holder).exchangedCheckBox.setClickable(false);
        ((ViewHolder) holder).exchangedCheckBox.setBackground(null);
    }

    /**
     * Empty label: the exchanged colour but no text, background or click. The colour is still set
     * because a recycled holder may carry the unexchanged colour.
     */
    private void showNoView(RecyclerView.ViewHolder holder) {
        ((ViewHolder) holder).exchangedCheckBox.setText(null);
        ((ViewHolder) holder).exchangedCheckBox.setTextColor(mContext.getResources()
                .getColor(R.color.like_list_tv_color_exchanged));
        ((ViewHolder) holder).exchangedCheckBox.setClickable(false);
        ((ViewHolder) holder).exchangedCheckBox.setBackground(null);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView userName;
        public TextView userDeclaration;
        public ShapeImageView userImg;
        public TextView exchangedCheckBox;
        private View mShortLineView;
        private View mLongLineView;

        public ViewHolder(View view) {
            super(view);
            userName = (TextView) view.findViewById(R.id.item_user_name);
            userDeclaration = (TextView) view.findViewById(R.id.item_user_declaration);
            userImg = (ShapeImageView) view.findViewById(R.id.item_user_imageView);
            exchangedCheckBox = (TextView) view.findViewById(R.id.item_exchanged);
            mShortLineView = view.findViewById(R.id.short_line_item);
            mLongLineView = view.findViewById(R.id.long_line_item);
        }
    }
}
