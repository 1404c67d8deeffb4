/*
 * Maps each home-list item to a ContentBinder by its show type; parseType may first replace show
 * types 1 and 201 with an edit mode taken from an id. Binders that render media receive a
 * HomeRSSBinderFactory: show types 10 and -7 each get their own EditRSSBinderFactory, and every
 * other type gets the shared NormalRSSBinderFactory default. The context, supplier and module id
 * given to the constructor are passed on to the binders that accept them.
 */
package com.syvero.trends.module.home;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;

import com.syvero.content.interfaces.BaseBinder;
import com.syvero.content.interfaces.BinderFactory;
import com.syvero.content.interfaces.ContentBinder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.module.recommend.friends.TrendsRecommendFriendBinder;
import com.syvero.trends.module.recommend.group.TrendsRecommendGroupBinder;
import com.syvero.trends.module.recommend.group.TrendsUpdateGroupBinder;
import com.syvero.trends.util.TrendsFeedUtil;

/**
 * show_type类型对应的View生产工厂
 */
class TrendsBinderFactory implements BinderFactory<TrendsHomePageListItem> {

    private final Context mContext;
    /**
     * Keyed by show type; only 10 and -7 are registered, each with a separate EditRSSBinderFactory
     * instance.
     */
    private final SparseArrayCompat<HomeRSSBinderFactory> mRSSFactories = new SparseArrayCompat<>();

    private final FeedSupplier mSupplier;
    private int mModuleId;

    TrendsBinderFactory(Context context, FeedSupplier supplier, int moduleId) {
        this.mContext = context;
        this.mSupplier = supplier;
        mRSSFactories.put(10, new EditRSSBinderFactory());
        mRSSFactories.put(-7, new EditRSSBinderFactory());
        mModuleId = moduleId;
    }

    @Override
    public ContentBinder<TrendsHomePageListItem> createBinder(TrendsHomePageListItem bean) {
        // Example: an item with show type 1 whose rssId gives edit mode 10 is bound by
        // TrendsWriteModeBinder with the edit factory.
        int showType = TrendsBinderFactory.parseType(bean);
        BaseBinder<TrendsHomePageListItem> binder;
        switch (showType) {
            //全文模式的草稿
            case -7:
                binder = new TrendsWriteModeDraftBinder(mContext, bean, mSupplier, getRSSFactory(showType),mModuleId);
                break;
            //普通状态的草稿
            case -6:
                binder = new TrendsHomeDraftBinder(mContext, bean, mSupplier, getRSSFactory(showType),mModuleId);
                break;
            //重新发送
            case -5:
                binder = new TrendsResendBinder(bean);
                break;
            //空内容
            case -3:
                binder = new TrendsEmptyBinder(bean);
                break;
            //页面头部
            case -2:
                binder = new TrendsHeadBinder(bean, mSupplier,mModuleId);
                break;
            //推荐好友
            case -1:
            // Show types -1 and 7 both get the recommend-friend binder.
            case 7:
                binder = new TrendsRecommendFriendBinder(mContext, bean, mSupplier);
                break;
            //推荐群组
            case 8:
                binder = new TrendsRecommendGroupBinder(mContext, bean, mSupplier);
                break;
            // 分享
            case 3:
            case 4:
            case 20:
                binder = new TrendsShareBinder(mContext, bean, mSupplier, mModuleId);
                break;
            // 近期更新
            case 101:
                binder = new TrendsUpdateGroupBinder(bean, mSupplier);
                break;
            // APP活动
            case 2:
                binder = new TrendsActivityBinder(bean, mSupplier);
                break;
            // Show type 9 and every unlisted type get TrendsHomeBinder, and getRSSFactory gives
            // them the normal default because neither is 10 or -7.
            case 9:
                binder = new TrendsHomeBinder(mContext, bean, mSupplier, getRSSFactory(showType),mModuleId);
                break;
            //全文模式的发布器
            case 10:
                binder = new TrendsWriteModeBinder(mContext, bean, mSupplier, getRSSFactory(showType),mModuleId);
                break;
            default:
                binder = new TrendsHomeBinder(mContext, bean, mSupplier, getRSSFactory(showType),mModuleId);
                break;
        }

        return binder;
    }

    private HomeRSSBinderFactory getRSSFactory(int showType) {
        // A show type that is not registered returns null here, which falls back to the shared
        // default.
        HomeRSSBinderFactory factory = mRSSFactories.get(showType);
        if (factory == null) {
            factory = NormalRSSBinderFactory.getDefault();
        }
        return factory;
    }

    /**
     * 对部分showType按其rssId或contentId取编辑模式作为类别
     */
    private static int parseType(TrendsHomePageListItem bean) {
        // The item and its trends record must both be non-null; neither is checked here.
        ToonTrends toonTrends = bean.getTrends();
        int type = toonTrends.getShowType();

        switch (type) {
            case 1: {
                String rssId = toonTrends.getRssId();
                // A null id keeps the show type at 1; an empty id is still passed to getEditMode.
                if (rssId == null) {
                    break;
                }
                type = TrendsFeedUtil.getEditMode(rssId);
                break;

            }
            case 201: {
                // For 201, the content id rather than the rss id decides the edit mode; a null
                // content id keeps 201.
                String rssId = toonTrends.getContentId();
                if (rssId == null) {
                    break;
                }
                type = TrendsFeedUtil.getEditMode(rssId);
                break;

            }

        }
        // Show types other than 1 and 201 are returned unchanged.
        return type;
    }
}
