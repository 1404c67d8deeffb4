/*
 * Maps a channel key string to the IShareSuper implementation that builds that channel's config
 * map for the share panel. The constructor picks the channel once, and getShareConfig delegates to
 * its dealMap. ShareUtil passes the keys it stored from the page, so those keys must match the
 * constants here.
 */
package com.syvero.toongine.nativeapi.share;

import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;
import com.syvero.toongine.nativeapi.share.channel.ShareCollect;
import com.syvero.toongine.nativeapi.share.channel.ShareCopy;
import com.syvero.toongine.nativeapi.share.channel.ShareMessage;
import com.syvero.toongine.nativeapi.share.channel.ShareQQ;
import com.syvero.toongine.nativeapi.share.channel.ShareQQSpace;
import com.syvero.toongine.nativeapi.share.channel.ShareRefresh;
import com.syvero.toongine.nativeapi.share.channel.ShareToon;
import com.syvero.toongine.nativeapi.share.channel.ShareToonCircle;
import com.syvero.toongine.nativeapi.share.channel.ShareToonForum;
import com.syvero.toongine.nativeapi.share.channel.ShareWechat;
import com.syvero.toongine.nativeapi.share.channel.ShareWechatCircle;
import com.syvero.toongine.nativeapi.share.channel.ShareWeibo;

import java.util.HashMap;
import java.util.Map;

public class ShareContext {

    /**
     * Channel keys; a key that matches none of these produces an empty config map in the panel
     * list.
     */
    public static final String SHARE_QQ = "shareQQ";
    public static final String SHARE_QQ_SPACE = "shareQQSpace";

    public static final String SHARE_WX = "shareWeChat";
    public static final String SHARE_WXC = "shareWeChatCircle";
    public static final String SHARE_WB = "shareWeiBo";

    public static final String SHARE_COLLECTION = "shareCollect";
    public static final String SHARE_COPY = "shareCopy";
    public static final String SHARE_REFRESH = "shareRefresh";

    public static final String SHARE_TOON = "shareToon";
    public static final String SHARE_TOON_CIRCLE = "shareToonCircle";
    public static final String SHARE_GROUP = "shareToonForum";

    public static final String SHARE_MESSAGE = "shareMessage";


    /**
     * Stays null when the key matches no channel; getShareConfig then returns an empty map.
     */
    private IShareSuper iShareSuper;

    public ShareContext(ToongineActivity activity, String s) {
        // Used for channels that need no share content, such as refresh; the ShareObj passed on is
        // null.
        this(activity,s,null);
    }

    public ShareContext(ToongineActivity context, String s, ShareObj o) {
        // s must not be null, because switching on a null String throws NullPointerException. QQ,
        // QQ space, Weibo, WeChat, WeChat circle and message get only the ShareObj; collect, copy
        // and refresh get only the activity; toon, toon circle and forum get both.
        switch (s) {
            case SHARE_QQ:
                iShareSuper = new ShareQQ(o);
                break;
            case SHARE_QQ_SPACE:
                iShareSuper = new ShareQQSpace(o);
                break;
            case SHARE_WB:
                iShareSuper = new ShareWeibo(o);
                break;
            case SHARE_WXC:
                iShareSuper = new ShareWechatCircle(o);
                break;
            case SHARE_WX:
                iShareSuper = new ShareWechat(o);
                break;
            case SHARE_TOON:
                iShareSuper = new ShareToon(context,o);
                break;
            case SHARE_COLLECTION:
                iShareSuper = new ShareCollect(context);
                break;
            case SHARE_COPY:
                iShareSuper = new ShareCopy(context);
                break;
            case SHARE_REFRESH:
                iShareSuper = new ShareRefresh(context);
                break;
            case SHARE_TOON_CIRCLE:
                iShareSuper = new ShareToonCircle(context,o);
                break;
            case SHARE_GROUP:
                iShareSuper = new ShareToonForum(context,o);
                break;
            case SHARE_MESSAGE:
                iShareSuper = new ShareMessage(o);
                break;
            default:
                break;
        }
    }

    public Map<String, Object> getShareConfig() {
        if (iShareSuper == null) {
            return new HashMap<>();
        }
        return iShareSuper.dealMap();
    }
}
