/*
 * Feeds one ListView with whichever of three lists the current mode picks, plus one blank row at
 * the end. Callers hand in lists through the setters and choose a tab with switchMode; each of
 * these calls notifyDataSetChanged, so the list redraws. getCount, getItemViewType and getView all
 * read the list through currentData, so the mode and the lists must agree when getView runs.
 * Avatar taps go to the presenter and comment-row taps go to the item listener; both may stay
 * unset, because each tap checks for null. The blank row's height comes from the Context, which
 * must implement IExtendSpace or the row is 0 px tall.
 */
package com.syvero.interact.trends.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.feed.utils.AvatarUtils;
import com.syvero.interact.R;
import com.syvero.interact.listener.OnCommentItemClickListener;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.interact.trends.bean.FavourResultBean;
import com.syvero.interact.trends.bean.ReadReceiptListResult;
import com.syvero.interact.trends.config.TrendsConfig;
import com.syvero.interact.trends.interfaces.IOpenFrame;
import com.syvero.interact.trends.router.FeedModuleRouter;
import com.syvero.content.util.DateUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * The list under a detail's body: its comments, its likes or its read receipts, one tab at a
 * time (modes 0, 1 and 2; -2 shows none). A last blank row fills the space the host leaves
 * (IExtendSpace), so a short list can still scroll its tab bar to the top.
 */
public class DetailContentAdapter extends BaseAdapter {

    /**
     * Implemented by the host screen: the height of the blank row below the list.
     */
    public interface IExtendSpace {
        int getSpace();
    }

    /**
     * ListView uses these as indexes into its recycler, so they must stay within 0 to
     * getViewTypeCount() - 1, which is 0 to 2.
     */
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_USER = 1;
    private static final int TYPE_SPACE = 2;

    private Context context;
    private IOpenFrame presenter;
    private OnCommentItemClickListener onItemClickListener;
    /**
     * Used only to look up a card type from a feedId, which picks the avatar style.
     */
    private FeedModuleRouter feedModuleRouter = new FeedModuleRouter();

    private int currentDisplay = TrendsConfig.DETAIL_DISPLAY_COMMENT;
    /**
     * The lists are held by reference and never copied, so deleteComment removes from the caller's
     * own list.
     */
    private List<CommentItemBean> commentData;
    private List<FavourResultBean> favourData;
    private List<ReadReceiptListResult> readData;

    public DetailContentAdapter(Context context) {
        this.context = context;
    }

    /**
     * The layout of one comment row; it holds img_head, tv_name, tv_time and tv_content.
     */
    protected int defineCommentLayoutId() {
        return R.layout.interact_item_rich_detail_comment;
    }

    public void setPresenter(IOpenFrame presenter) {
        this.presenter = presenter;
    }

    public void setOnItemClickListener(OnCommentItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Changes only which list is shown; all three lists are kept. A mode other than the three tabs
     * makes currentData return null, which leaves just the blank row.
     */
    public void switchMode(int display) {
        currentDisplay = display;
        notifyDataSetChanged();
    }

    public int getCurrentDisplay() {
        return currentDisplay;
    }

    public List<CommentItemBean> getCommentData() {
        return commentData;
    }

    public void setCommentData(List<CommentItemBean> data) {
        commentData = data;
        notifyDataSetChanged();
    }

    public List<FavourResultBean> getFavourData() {
        return favourData;
    }

    public void setFavourData(List<FavourResultBean> data) {
        favourData = data;
        notifyDataSetChanged();
    }

    public List<ReadReceiptListResult> getReadData() {
        return readData;
    }

    public void setReadData(List<ReadReceiptListResult> data) {
        readData = data;
        notifyDataSetChanged();
    }

    /**
     * A null list or an index out of range is ignored without a redraw. For example, deleting
     * index 3 from a list of 3 does nothing.
     */
    public void deleteComment(int position) {
        if (commentData != null && position >= 0 && position < commentData.size()) {
            commentData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * DETAIL_DISPLAY_NONE and any unknown mode both fall to null; dataSize turns that into 0.
     */
    private List<?> currentData() {
        switch (currentDisplay) {
            case TrendsConfig.DETAIL_DISPLAY_COMMENT:
                return commentData;
            case TrendsConfig.DETAIL_DISPLAY_FAVOUR:
                return favourData;
            case TrendsConfig.DETAIL_DISPLAY_READ:
                return readData;
            default:
                return null;
        }
    }

    private int dataSize() {
        List<?> data = currentData();
        return data == null ? 0 : data.size();
    }

    @Override
    public int getCount() {
        // The extra row is the blank row. With 5 comments on the comment tab this gives 6 rows,
        // and rows 0 to 4 are comments. A null or empty list gives 1 row, and NONE gives 0 rows
        // with no blank row at all.
        return currentDisplay == TrendsConfig.DETAIL_DISPLAY_NONE ? 0 : dataSize() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The blank row has no item, so it returns null.
        return position < dataSize() ? currentData().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable once deleteComment shifts the rows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the data is the blank row; getCount makes sure only one such row
        // exists.
        if (position >= dataSize()) {
            return TYPE_SPACE;
        }
        // Likes and read receipts share the user layout; only comments have a content line.
        return currentDisplay == TrendsConfig.DETAIL_DISPLAY_COMMENT ? TYPE_COMMENT : TYPE_USER;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Reusing convertView is safe because ListView only passes back a view of the same type.
        // The height is set again on every bind, so a new getSpace() value shows on the next
        // redraw. A negative space is clamped to 0.
        if (type == TYPE_SPACE) {
            View space = convertView != null ? convertView : new View(context);
            int height = context instanceof IExtendSpace ? ((IExtendSpace) context).getSpace() : 0;
            // Rows of a ListView must carry AbsListView.LayoutParams.
            space.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(height, 0)));
            return space;
        }
        // A recycled row keeps its old views, and every field is set again below. Views are looked
        // up on each bind because no holder is cached.
        View view = convertView != null ? convertView : View.inflate(context,
                type == TYPE_COMMENT ? defineCommentLayoutId() : R.layout.interact_item_rich_detail_user, null);
        ImageView head = (ImageView) view.findViewById(R.id.img_head);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView time = (TextView) view.findViewById(R.id.tv_time);
        String feedId;
        TNPFeed feed;
        Long createTime;
        if (type == TYPE_COMMENT) {
            // Indexing commentData is safe here because TYPE_COMMENT only comes back for positions
            // below its size while the comment tab is shown.
            final CommentItemBean bean = commentData.get(position);
            feedId = bean.getFeedId();
            feed = bean.getFeed();
            // A comment's time arrives as text, while likes and receipts already carry a Long.
            // parseTime turns bad text into null, and the time field then shows blank.
            createTime = parseTime(bean.getCreateTime());
            TextView content = (TextView) view.findViewById(R.id.tv_content);
            // The reply form is used only when the target card has a non-empty title; otherwise
            // only the comment text shows.
            if (bean.getToFeed() != null && !TextUtils.isEmpty(bean.getToFeed().getTitle())) {
                content.setText(context.getString(R.string.interact_details_format_reply_to,
                        bean.getToFeed().getTitle(), bean.getContent()));
            } else {
                content.setText(bean.getContent());
            }
            // The listener is set again on every bind, so a recycled row reports its current
            // position and bean, not the ones from its last use.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onCilck(position, bean);
                    }
                }
            });
        } else if (currentDisplay == TrendsConfig.DETAIL_DISPLAY_FAVOUR) {
            FavourResultBean bean = favourData.get(position);
            feedId = bean.getFeedId();
            feed = bean.getFeed();
            createTime = bean.getCreateTime();
        } else {
            ReadReceiptListResult bean = readData.get(position);
            feedId = bean.getFeedId();
            feed = bean.getFeed();
            createTime = bean.getCreateTime();
        }
        // A missing feed or an empty title shows the anonymous name.
        name.setText(feed != null && !TextUtils.isEmpty(feed.getTitle()) ? feed.getTitle()
                : context.getString(R.string.interact_details_anonymity_title));
        // Setting the time to an empty string clears any time left over when a recycled row had
        // one.
        time.setText(createTime != null ? DateUtil.getTime_Circle(createTime) : "");
        AvatarUtils.showAvatar(context, feedModuleRouter.getCardType(feedId),
                feed != null ? feed.getAvatarId() : null, head);
        // The anonymous listener can only capture a final local, so feedId is copied into one.
        final String frameFeedId = feedId;
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.openFrame(frameFeedId);
                }
            }
        });
        return view;
    }

    /**
     * Gives null for empty or non-numeric text. For example, "abc" throws NumberFormatException,
     * which is caught and turns into null.
     */
    private Long parseTime(String time) {
        try {
            return TextUtils.isEmpty(time) ? null : Long.valueOf(time);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
