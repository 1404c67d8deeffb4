/*
 * Builds a fresh lookup table of share channel display data, keyed by share type string. Each
 * entry is a ShareShowUIBean carrying the same type as its key, a display title and a drawable id
 * from the module's resources. A new map is built on every call, so changes one caller makes are
 * not seen by later calls. Because it is a HashMap, entries come back in no fixed order, so any
 * display order has to be imposed by the reader.
 */
package com.syvero.toon.third.share.utils;

import com.syvero.share.R;
import com.syvero.toon.third.share.bean.ShareShowUIBean;

import java.util.HashMap;

public class ToonShareUtils {
    public HashMap<String, ShareShowUIBean> makeLocalData() {
        // Twelve entries are added below. A repeated key would silently overwrite the earlier
        // bean.
        HashMap<String, ShareShowUIBean> list = new HashMap<>();

        // Each key string is repeated in setShareType, and keeping the two identical lets a bean
        // found by key report the same type.
        ShareShowUIBean bean = new ShareShowUIBean();
        bean.setShareType("shareQQ");
        bean.setShareTitle("QQ好友");
        bean.setShareImageId(R.drawable.icon_toon_share_qq);
        list.put("shareQQ", bean);

        // A new bean is created before each put. Reusing the previous instance would leave every
        // key pointing at one object holding only the last channel's values.
        bean = new ShareShowUIBean();
        bean.setShareType("shareQQSpace");
        bean.setShareTitle("QQ空间");
        bean.setShareImageId(R.drawable.icon_toon_share_qqqzone);
        list.put("shareQQSpace", bean);

        bean = new ShareShowUIBean();
        bean.setShareType("shareWeChat");
        bean.setShareTitle("微信好友");
        bean.setShareImageId(R.drawable.icon_toon_share_wechat);
        list.put("shareWeChat", bean);

        bean = new ShareShowUIBean();
        bean.setShareType("shareWeChatCircle");
        bean.setShareTitle("朋友圈");
        bean.setShareImageId(R.drawable.icon_toon_share_wechat_circle);
        list.put("shareWeChatCircle", bean);

        bean = new ShareShowUIBean();
        bean.setShareType("shareWeiBo");
        bean.setShareTitle("微博");
        bean.setShareImageId(R.drawable.icon_toon_share_sina);
        list.put("shareWeiBo", bean);

        bean = new ShareShowUIBean();
        bean.setShareType("shareMessage");
        bean.setShareTitle("信息");
        bean.setShareImageId(R.drawable.icon_toon_share_message);
        list.put("shareMessage", bean);

        bean = new ShareShowUIBean();
        bean.setShareType("shareRefresh");
        bean.setShareTitle("刷新");
        bean.setShareImageId(R.drawable.icon_toon_share_refresh);
        list.put("shareRefresh", bean);

        bean = new ShareShowUIBean();
        bean.setShareType("shareToon");
        bean.setShareTitle("好友");
        bean.setShareImageId(R.drawable.icon_toon_share_toon);
        list.put("shareToon", bean);

        bean = new ShareShowUIBean();
        bean.setShareType("shareToonCircle");
        bean.setShareTitle("动态");
        bean.setShareImageId(R.drawable.icon_toon_share_toon_circle);
        list.put("shareToonCircle", bean);

        bean = new ShareShowUIBean();
        bean.setShareType("shareToonForum");
        bean.setShareTitle("小组");
        bean.setShareImageId(R.drawable.icon_toon_share_toon_forum);
        list.put("shareToonForum", bean);

        bean = new ShareShowUIBean();
        bean.setShareType("shareCopy");
        bean.setShareTitle("复制链接");
        bean.setShareImageId(R.drawable.icon_toon_share_copy);
        list.put("shareCopy", bean);

        bean = new ShareShowUIBean();
        bean.setShareType("shareCollect");
        bean.setShareTitle("收藏");
        bean.setShareImageId(R.drawable.icon_toon_share_collect);
        list.put("shareCollect", bean);

        return list;
    }
}
