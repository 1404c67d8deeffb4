/*
 * Lists three invite entries and, when one is tapped, shares a fixed invitation through
 * ShareModuleRouter. Entries are matched by their icon resource id, not by position. The first two
 * open a two-option dialog whose chosen index picks the channel key, and the third shares at once.
 * getShareBean builds the single-map payload the share router receives, taking the link per
 * channel from the config center, a config constant or a built-in fallback.
 */
package com.syvero.relationship.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.relationship.R;
import com.syvero.relationship.adapter.RelationshipItemAdapter;
import com.syvero.relationship.bean.RelationshipItemBean;
import com.syvero.relationship.bean.ShareBean;
import com.syvero.relationship.config.RelationshipConfig;
import com.syvero.relationship.router.ConfigCenterModuleRouter;
import com.syvero.relationship.router.ShareModuleRouter;
import com.syvero.relationship.router.ViewModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请朋友
 */

public class FriendInviteActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

    protected RecyclerView mRecyclerView;
    protected RelationshipItemAdapter mAdapter;
    protected ViewModuleRouter viewModule;
    /**
     * Dialog option labels, built on the first tap and reused afterwards. Index 0 and index 1
     * match the two channel keys chosen in the dialog callbacks.
     */
    protected List<String> weixinList;
    protected List<String> qqList;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.relationship_friend_invite_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        viewModule = new ViewModuleRouter();
        View view = View.inflate(this, R.layout.activity_relationship_invite, null);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_relationship_invite);
        //layoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //item 数据
        List<RelationshipItemBean> itemList = getItemList();
        // getItemList always returns three entries, so on the first call the adapter is created
        // here. The else branch only refreshes the data of an adapter that already exists.
        if (null != itemList && itemList.size() > 0) {
            if (null == mAdapter) {
                mAdapter = new RelationshipItemAdapter(this, itemList);
                mAdapter.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setDataList(itemList);
            }
        }

        return view;
    }

    public List<RelationshipItemBean> getItemList() {
        List<RelationshipItemBean> itemList = new ArrayList<>();

        //weixin
        RelationshipItemBean weixinBean = new RelationshipItemBean(getString(R.string.relationship_invite_weixin), R.drawable.icon_relationship_invite_weixin, true);
        itemList.add(weixinBean);

        RelationshipItemBean qqBean = new RelationshipItemBean(getString(R.string.relationship_invite_qq), R.drawable.icon_relationship_invite_qq, true);
        itemList.add(qqBean);

        RelationshipItemBean weiboBean = new RelationshipItemBean(getString(R.string.relationship_invite_weibo), R.drawable.icon_relationship_invite_weibo, true);
        itemList.add(weiboBean);

        return itemList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no adapter, or no entry at the tapped position, the tap does nothing.
        if (null == mAdapter) return;
        RelationshipItemBean item = mAdapter.getItem(position);
        if (null == item) return;

        // The channel is identified by icon id, so two entries with the same icon would behave the
        // same way.
        if (R.drawable.icon_relationship_invite_weixin == item.getIcon()) {
            if (null == weixinList) {
                weixinList = new ArrayList<>();
                weixinList.add(getResources().getString(R.string.share_wechat));
                weixinList.add(getResources().getString(R.string.share_wechat_circle));
            }
            viewModule.dialogOperate(this, weixinList, null, 1, false).call(new Resolve() {
                @Override
                public void call(Object result) {
                    // The dialog result is cast to int. Index 0 shares to "shareWeChat", index 1
                    // to "shareWeChatCircle", and any other index shares nothing.
                    if (((int) result) == 0) {
                        //微信
                        new ShareModuleRouter().dealShareOnlyChannel(FriendInviteActivity.this, getShareBean("shareWeChat"));
                    } else if (1 == ((int) result)) {
                        //微信朋友圈
                        new ShareModuleRouter().dealShareOnlyChannel(FriendInviteActivity.this, getShareBean("shareWeChatCircle"));
                    }
                }
            });
        } else if (R.drawable.icon_relationship_invite_qq == item.getIcon()) {
            if (null == qqList) {
                qqList = new ArrayList<>();
                qqList.add(getResources().getString(R.string.share_qq));
                qqList.add(getResources().getString(R.string.share_qq_zone));
            }
            viewModule.dialogOperate(this, qqList, null, 1, false).call(new Resolve() {
                @Override
                public void call(Object result) {
                    // Same mapping as the first dialog: 0 gives "shareQQ", 1 gives "shareQQSpace",
                    // and any other value is ignored.
                    if (((int) result) == 0) {
                        //QQ
                        new ShareModuleRouter().dealShareOnlyChannel(FriendInviteActivity.this, getShareBean("shareQQ"));
                    } else if (1 == ((int) result)) {
                        //qq空间
                        new ShareModuleRouter().dealShareOnlyChannel(FriendInviteActivity.this, getShareBean("shareQQSpace"));
                    }
                }
            });
        } else if (R.drawable.icon_relationship_invite_weibo == item.getIcon()) {
            // The third channel has no sub-options and shares directly.
            new ShareModuleRouter().dealShareOnlyChannel(this, getShareBean("shareWeiBo"));
        }
    }

    /**
     * Builds a ShareBean holding one map with a fixed title, a description ending in the download
     * text, the logo, the channel key and shareContentUrl. "shareWeiBo" gets an empty URL, the two
     * WeChat keys get the configured download link, and every other key uses
     * SHARE_OR_DOWNLOAD_URL_IP or a fixed fallback when that constant is empty.
     */
    public ShareBean getShareBean(String shareChannel) {
        ShareBean bean = new ShareBean();
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("shareContentTitle", "Hi，跟我一起玩通toon吧！");
        map.put("shareContentDescribe", "社交、工作、生活服务全搞定，多身份名片，玩转你的社交圈！快来加入！" + RelationshipConfig.SHARE_DOWN_LOAD_URL_WITH_TEXT);
        // The image entry is the drawable resource id turned into a string, not a URL.
        map.put("shareContentImageUrl", "" + R.drawable.icon_logo_toon_144);
        map.put("shareChannel", shareChannel);

        if ("shareWeiBo".equals(shareChannel)) {
            map.put("shareContentUrl", "");
        } else if ("shareWeChat".equals(shareChannel) ||
                "shareWeChatCircle".equals(shareChannel)) {
            String shareContentUrl = null;
            String configKey = "toon.mobi.qrcode.download";
            List<String> configKeys = new ArrayList<>();
            configKeys.add(configKey);
            // Uses the value for "toon.mobi.qrcode.download" when the config map is non-empty. A
            // null or empty map, or an empty value, falls through to the built-in link below.
            Map<String, String> config = new ConfigCenterModuleRouter().getControlConfigValue(configKeys);
            if (null != config && !config.isEmpty()) {
                shareContentUrl = config.get(configKey);
            }

            if (TextUtils.isEmpty(shareContentUrl))
                shareContentUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.toon";
            map.put("shareContentUrl", shareContentUrl);
        } else {
            //确保有值
            map.put("shareContentUrl", TextUtils.isEmpty(RelationshipConfig.SHARE_OR_DOWNLOAD_URL_IP) ? "http://app.invite-share.example" : RelationshipConfig.SHARE_OR_DOWNLOAD_URL_IP);
        }
        list.add(map);
        bean.setList(list);
        return bean;
    }
}
