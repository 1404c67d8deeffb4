/*
 * Renders a user's collected items as a RecyclerView list, one row layout per kind of item.
 * getItemViewType maps each item's objectType string to a negative view-type code, or for
 * objectType "3" uses the nested trends showType, so positive codes 1, 3, 4 and 20 appear too.
 * onCreateViewHolder turns that code into a holder whose view is wrapped in a touch-intercepting
 * container. onBindViewHolder recomputes the code, fills the holder and wires click and long-click
 * callbacks to the shared clickListener. The list is replaced through update; delData only sends
 * removal notifications, so the caller must already have removed those rows from the same list
 * instance.
 */
package com.syvero.collections.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserCollectionsLink;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.bean.TrendsHomePageListItem;
import com.syvero.collections.holder.CollectionsCardHolder;
import com.syvero.collections.holder.CollectionsForumContentHolder;
import com.syvero.collections.holder.CollectionsForumHolder;
import com.syvero.collections.holder.CollectionsShareTrendsHolder;
import com.syvero.collections.holder.CollectionsTopicContentHolder;
import com.syvero.collections.holder.CollectionsTrendsHolder;
import com.syvero.collections.holder.ImFileLinkHolder;
import com.syvero.collections.holder.ImImgHolder;
import com.syvero.collections.holder.ImTextHolder;
import com.syvero.collections.holder.ImVoiceHolder;
import com.syvero.collections.router.FeedModuleRouter;
import com.syvero.collections.view.MyNewCollectionsActivity;
import com.syvero.content.util.DateUtil;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row type resolves to one holder class or to EmptyHolder. The view-type codes are produced
 * by getItemViewType and consumed by both onCreateViewHolder and onBindViewHolder, so a new kind
 * of item needs matching cases in all three places.
 */
public class MyNewCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list by reference (see update), so changes made to it elsewhere show up
     * here only after a notify call.
     */
    private List<CollectionUserNewCollection> mList;

    /**
     * Passed into the share-trends, topic and trends holders when they are created; holders
     * created earlier keep the value they were given.
     */
    private String mVisitFeedId = null;

    /**
     * May be null; every callback checks it at click time, so taps before setClickListener is
     * called are ignored.
     */
    private MyNewCollectionsActivity.CollectionsItemClickListener clickListener;
    /**
     * Each config uses one placeholder drawable for loading, empty URI and failure, and caches in
     * memory and on disk. optionLink is used only for link icons, optionGroup for group avatars
     * and forum rows, and optionPerson for everything else.
     */
    private ToonDisplayImageConfig optionLink, optionGroup, optionPerson;


    /**
     * Starts with an empty list so getItemCount returns 0 until update is called.
     */
    public MyNewCollectionAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        optionLink = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.link_default_icon_new)
                .showImageForEmptyUri(R.drawable.link_default_icon_new)
                .showImageOnFail(R.drawable.link_default_icon_new)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        optionGroup = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.icon_empty_forum)
                .showImageForEmptyUri(R.drawable.icon_empty_forum)
                .showImageOnFail(R.drawable.icon_empty_forum)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        optionPerson = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    public void update(List<CollectionUserNewCollection> list) {
        // A null argument becomes an empty list, so the adapter never works on null. A non-null
        // list is stored as given rather than copied.
        mList = list == null ? new ArrayList<CollectionUserNewCollection>() : list;
        notifyDataSetChanged();
    }

    /**
     * Expects positions to be non-empty (get(0) throws otherwise) and to form one contiguous run
     * starting at its first element. Only notifications are sent; the rows must already be gone
     * from mList. Example: removing rows 3, 4 and 5 gives a removal of 3 rows from 3, then a
     * change over 3..5, which rebinds the three rows that slid up into those slots.
     */
    public void delData(List<Integer> positions) {
        notifyItemRangeRemoved(positions.get(0), positions.size());
        notifyItemRangeChanged(positions.get(0), positions.size());//刷新被删除数据，以及其后面的数据
    }

    /**
     * viewType is the code from getItemViewType. Card and forum-feed rows get a 10 dp top margin;
     * all other layouts get 0.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        final RecyclerView.ViewHolder holder;
        switch (viewType) {

            // The three card codes (-1, -2, -4) share one layout and holder class; the differences
            // are applied at bind time in setCollectionCardInfo.
            case -1:
                holder = new CollectionsCardHolder(getHolderView(R.layout.collect_item_personal_feed, parent, 10));
                break;
            case -2:
                holder = new CollectionsCardHolder(getHolderView(R.layout.collect_item_personal_feed, parent, 10));
                break;
            case -4:
                holder = new CollectionsCardHolder(getHolderView(R.layout.collect_item_personal_feed, parent, 10));
                break;
            // These three codes come from the trends showType of objectType "3" items, not from
            // the objectType mapping.
            case 4://分享一条动态
            case 20://分享一篇动态
            case 3://分享一条雷达动态
                holder = new CollectionsShareTrendsHolder(getHolderView(R.layout.collect_item_share_trends, parent, 0), mContext, mVisitFeedId);
                break;
            case -10://后端定义：---------普通文件（即附件），单个(checked)
            case -9://后端定义：---------转发文件，单个(checked)
            case -11://后端定义：---------音视频文件(非语音)，单个(checked)
                holder = new ImFileLinkHolder(getHolderView(R.layout.collect_item_file_link, parent, 0));
                break;
            case -8://后端定义：---------转发图片，单个(checked)
            case -6://后端定义：---------普通图片，单个(checked)
                holder = new ImImgHolder(getHolderView(R.layout.collect_item_img, parent, 0));
                break;
            case -7://后端定义：---------语音，单个(checked)
                holder = new ImVoiceHolder(getHolderView(R.layout.collect_item_voice, parent, 0));
                break;
            case -5://后端定义：---------IM文本消息（即非转发)
                holder = new ImTextHolder(getHolderView(R.layout.collect_item_text, parent, 0));
                break;
            case -12://群feed
                holder = new CollectionsForumHolder(getHolderView(R.layout.collect_item_forum_feed, parent, 10));
                break;
            case -13://后端定义：元信息
                holder = new CollectionsForumContentHolder(getHolderView(R.layout.collect_item_forum_content, parent, 0));
                break;
            case -14:
                holder = new CollectionsTopicContentHolder(getHolderView(R.layout.collect_item_topic_content, parent,0), mContext, mVisitFeedId);
                break;

            case 1:
                holder = new CollectionsTrendsHolder(getHolderView(R.layout.collect_item_trends, parent, 0), mContext, mVisitFeedId);
                break;

            // Covers -99 and any trends showType not listed above. The row gets a bare View and
            // nothing is bound to it, because the default branch of onBindViewHolder does nothing.
            default:
                holder = new EmptyHolder(new View(mContext));
                break;
        }
        return holder;
    }


    /**
     * Placeholder holder for unrecognised types; it carries no data and no listeners.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Builds every row's item view. The layout is inflated against parent with attachToRoot false,
     * so it gets parent-appropriate layout params without being attached. It is then placed inside
     * an InterceptContainerView that carries the top margin, the shared item background and the
     * clickable flag.
     */
    private View getHolderView(int layoutResId, ViewGroup parent, int marginTopDp) {
        // setMotionEventSplittingEnabled exists only from API 11 (Honeycomb), hence the version
        // guard. The call runs on each holder creation, but it only sets a flag on the
        // RecyclerView.
        if (parent != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 不把多点触控事件分发给不同的子 View
            parent.setMotionEventSplittingEnabled(false);
        }

        // Because this container intercepts every touch, widgets inside the inflated layout never
        // receive touch events themselves.
        InterceptContainerView container = new InterceptContainerView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // marginTopDp is converted through ScreenUtil.dp2px; passing 0 leaves the row flush with
        // the previous one.
        lp.topMargin = ScreenUtil.dp2px(marginTopDp);
        container.setLayoutParams(lp);
        container.addView(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));

        container.setBackgroundResource(R.drawable.item_collections_bg);
        container.setClickable(true);

        return container;
    }

    /**
     * The type is recomputed from the item rather than read from the holder. Each branch checks
     * the holder's class before casting, so a holder of the wrong class is left unbound instead of
     * throwing. The listeners are created again on every bind and replace the previous ones.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // mList.get runs before the null check on holder, so an out-of-range position throws
        // regardless of the holder.
        final CollectionUserNewCollection collectionBean = mList.get(position);
        int itemType = getItemViewType(position);

        if (holder == null) {
            return;
        }
        switch (itemType) {
            // All three card codes are routed through setCollectionCardInfo, passing the code on
            // so it can tell link cards from person and group cards.
            case -1://个人名片
                if (holder instanceof CollectionsCardHolder) {
                    setCollectionCardInfo((CollectionsCardHolder) holder, collectionBean, -1, position);
                }
                break;
            case -2://群名片
                if (holder instanceof CollectionsCardHolder) {
                    setCollectionCardInfo((CollectionsCardHolder) holder, collectionBean, -2, position);
                }
                break;
            case -4://链接
                if (holder instanceof CollectionsCardHolder) {
                    setCollectionCardInfo((CollectionsCardHolder) holder, collectionBean, -4, position);
                }
                break;
            case 1:
                if (holder instanceof CollectionsTrendsHolder) {
                    ((CollectionsTrendsHolder) holder).bindData(collectionBean, position, optionPerson);
                    ((CollectionsTrendsHolder) holder).getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                // The position is read when the tap happens, not captured at bind
                                // time, so rows that have shifted after insertions or deletions
                                // report their current index. This may be RecyclerView.NO_POSITION
                                // (-1) while a layout is pending, and it is passed on unchanged.
                                clickListener.onItemClick(holder.getAdapterPosition());
                            }
                        }
                    });

                    ((CollectionsTrendsHolder) holder).getView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemLongClick(holder.getAdapterPosition());
                            }
                            // Returning true consumes the long press. The same pattern is repeated
                            // for each holder type below.
                            return true;
                        }
                    });
                }
                break;
            case 4:
            case 3:
            case 20:
                // All three share variants use one holder, which works out the differences from
                // the bound item itself.
                if (holder instanceof CollectionsShareTrendsHolder) {
                    ((CollectionsShareTrendsHolder) holder).bindData(collectionBean, position, optionPerson);
                    ((CollectionsShareTrendsHolder) holder).getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemClick(holder.getAdapterPosition());
                            }
                        }
                    });
                    ((CollectionsShareTrendsHolder) holder).getView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemLongClick(holder.getAdapterPosition());
                            }
                            return true;
                        }
                    });
                }
                break;
            case -6://IM消息单张图片
            case -8://IM消息单张转发图片
                if (holder instanceof ImImgHolder) {
                    ((ImImgHolder) holder).bindData(collectionBean, optionPerson);
                    ((ImImgHolder) holder).getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemClick(holder.getAdapterPosition());
                            }
                        }
                    });

                    ((ImImgHolder) holder).getView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemLongClick(holder.getAdapterPosition());
                            }
                            return true;
                        }
                    });
                }
                break;
            case -7://IM消息语音
                if (holder instanceof ImVoiceHolder) {
                    ((ImVoiceHolder) holder).bindData(collectionBean, optionPerson);
                    ((ImVoiceHolder) holder).getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemClick(holder.getAdapterPosition());
                            }
                        }
                    });

                    ((ImVoiceHolder) holder).getView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemLongClick(holder.getAdapterPosition());
                            }
                            return true;
                        }
                    });
                }
                break;
            case -5://IM消息文本(非转发)
                if (holder instanceof ImTextHolder) {
                    ((ImTextHolder) holder).bindData(collectionBean, optionPerson);
                    ((ImTextHolder) holder).getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemClick(holder.getAdapterPosition());
                            }
                        }
                    });

                    ((ImTextHolder) holder).getView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemLongClick(holder.getAdapterPosition());
                            }
                            return true;
                        }
                    });
                }
                break;
            case -9://IM消息转发文件
            case -10://IM消息普通文件（即附件）
            case -11://IM消息音视频文件（非语音）
                if (holder instanceof ImFileLinkHolder) {
                    ((ImFileLinkHolder) holder).bindData(collectionBean, optionPerson);
                    ((ImFileLinkHolder) holder).getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemClick(holder.getAdapterPosition());
                            }
                        }
                    });

                    ((ImFileLinkHolder) holder).getView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemLongClick(holder.getAdapterPosition());
                            }
                            return true;
                        }
                    });
                }
                break;
            case -12://Forum——feed流
                if (holder instanceof CollectionsForumHolder) {
                    ((CollectionsForumHolder) holder).bindData(collectionBean, optionGroup);

                    ((CollectionsForumHolder) holder).getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemClick(holder.getAdapterPosition());
                            }
                        }
                    });
                    ((CollectionsForumHolder) holder).getView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemLongClick(holder.getAdapterPosition());
                            }
                            return true;
                        }
                    });
                }
                break;
            case -13://Forum——元信息
                if (holder instanceof CollectionsForumContentHolder) {
                    ((CollectionsForumContentHolder) holder).bindData(collectionBean, optionGroup);
                    ((CollectionsForumContentHolder) holder).getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemClick(holder.getAdapterPosition());
                            }
                        }
                    });
                    ((CollectionsForumContentHolder) holder).getView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemLongClick(holder.getAdapterPosition());
                            }
                            return true;
                        }
                    });
                }
                break;
            case -14:
                if (holder instanceof CollectionsTopicContentHolder) {
                    ((CollectionsTopicContentHolder) holder).bindData(collectionBean, position, optionPerson);
                    ((CollectionsTopicContentHolder) holder).getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemClick(holder.getAdapterPosition());
                            }
                        }
                    });
                    ((CollectionsTopicContentHolder) holder).getView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (clickListener != null) {
                                clickListener.onItemLongClick(holder.getAdapterPosition());
                            }
                            return true;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the views of a card holder for the three card codes and attaches the click callbacks
     * to its mainView, reading the adapter position when the tap happens.
     */
    private void setCollectionCardInfo(final CollectionsCardHolder ch, CollectionUserNewCollection collectionBean, int type, int position) {
        if (type == -4) {//link
            // For links, content is expected to be JSON for a CollectionUserCollectionsLink. An
            // empty content skips filling the title, subtitle and icon, but the time and the
            // listeners are still set below.
            if (!TextUtils.isEmpty(collectionBean.getContent())) {
                try {
                    CollectionUserCollectionsLink tcl = JsonConversionUtil.fromJson(collectionBean.getContent(), CollectionUserCollectionsLink.class);
                    if (tcl != null) {
                        ch.mTvTitle.setText(tcl.getLinkTitle());
                        ch.mTvSubtitle.setText(tcl.getLink());
                        ToonImageLoader.getInstance().displayImage(tcl.getLinkIcon(), ch.mTvShapeImageView, optionLink);
                    }
                } catch (Exception e) {
                    // If parsing or filling fails, the card's main view is hidden rather than left
                    // showing partial link data.
                    ch.mainView.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        } else {//个人名片 和 群名片
            // The title goes through GetRemarkNameUtil together with the visiting and the item's
            // feed ids, so the name shown may differ from the stored title.
            ch.mTvTitle.setText(GetRemarkNameUtil.getName(collectionBean.getTitle(), collectionBean.getVisitFeedid(), collectionBean.getFeedId()));
            ch.mTvSubtitle.setText(collectionBean.getSubtitle());
            String feedIdFirst = "";
            String feedId = collectionBean.getFeedId();
            if (!TextUtils.isEmpty(feedId)) {
                // Only the first character of the feed id is kept; an empty or null id leaves
                // feedIdFirst as "".
                feedIdFirst = feedId.substring(0, 1);
            }

            // The group placeholder is chosen either by the group-card code or by a feed id that
            // starts with "g". Example: a personal card (-1) with feed id "g123" still gets
            // optionGroup, while an empty feed id under -1 falls through to optionPerson.
            if (type == -2 || TextUtils.equals("g", feedIdFirst)) {
                new FeedModuleRouter().showAvatar(collectionBean.getFeedId(),
                        collectionBean.getAvatarId(), ch.mTvShapeImageView, optionGroup);
            } else {
                new FeedModuleRouter().showAvatar(collectionBean.getFeedId(),
                        collectionBean.getAvatarId(), ch.mTvShapeImageView, optionPerson);

            }
        }
        // createTime must be a decimal string that parses as a long. A null or non-numeric value
        // throws NumberFormatException here, outside the try block above, so the bind fails.
        ch.mTvTime.setText(DateUtil.getTime_Circle(Long.valueOf(Long.parseLong(collectionBean.getCreateTime()))));

        if (type == -4) {
            // Only link cards call changeShapeType; person and group cards leave the shape as it
            // already is.
            ch.mTvShapeImageView.changeShapeType(4);
        }

        // Bound to ch.mainView rather than to the holder's item view, and it reads the position
        // when the tap happens, like the other rows.
        ch.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(ch.getAdapterPosition());
                }
            }
        });
        ch.mainView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemLongClick(ch.getAdapterPosition());
                }
                return false;
            }
        });

    }

    /**
     * objectType strings map to negative codes that do not mirror their numbers: "13" gives -12
     * and "12" gives -13. Example: "12" becomes -13, which creates a
     * CollectionsForumContentHolder. A null item, an empty or unknown objectType, or a type-"3"
     * item without trends data all give -99, which ends in EmptyHolder.
     */
    @Override
    public int getItemViewType(int position) {
        CollectionUserNewCollection item = mList.get(position);
        if (item != null) {
            String objectType = item.getObjectType();
            if (!TextUtils.isEmpty(objectType)) {
                switch (objectType) {
                    case "1"://个人名片
                        return -1;
                    case "2"://群名片
                        return -2;
                    case "4"://链接
                        return -4;
                    case "13"://群feed
                        return -12;
                    case "12"://元信息
                        return -13;
                    case "10"://附件
                        return -10;
                    case "5"://IM消息文本(非转发)
                        return -5;
                    case "6"://IM消息图片
                        return -6;
                    case "8"://IM消息转发图片
                        return -8;
                    case "7"://IM消息语音
                        return -7;
                    case "9"://IM消息转发文件
                        return -9;
                    case "11"://IM消息音视频(非语音)
                        return -11;
                    case "14":
                        return -14;
                    case "3"://1条动态
                        // For a single trend, the view type is the trend's own showType.
                        // getTrends() is dereferenced without a null check, and the Integer is
                        // unboxed once it is known to be non-null. A showType outside 1, 3, 4 and
                        // 20 still yields an EmptyHolder row.
                        TrendsHomePageListItem t = item.getTrendsHomePageListItem();
                        if (t != null && t.getTrends().getShowType() != null) {
                            return t.getTrends().getShowType();
                        } else {
                            return -99;
                        }
                    default:
                        return -99;
                }
            }
        }
        return -99;
    }

    @Override
    public int getItemCount() {
        // Never fails on null, because both the constructor and update guarantee that mList is
        // non-null.
        return mList.size();
    }

    /**
     * Can be set or replaced after rows are bound, because every callback reads this field when
     * the event happens.
     */
    public void setClickListener(MyNewCollectionsActivity.CollectionsItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 拦截点击事件
     */
    public class InterceptContainerView extends RelativeLayout {

        public InterceptContainerView(Context context) {
            super(context);
        }

        /**
         * Returning true for every event, including the first ACTION_DOWN, sends the whole gesture
         * to this container's own onTouchEvent. Clickable children in the inflated layouts
         * therefore never react, and the clickable container consumes the events instead.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return true;
        }

    }
}
