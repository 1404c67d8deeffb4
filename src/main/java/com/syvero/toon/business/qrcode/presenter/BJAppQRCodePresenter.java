/*
 * Variant of the app QR code presenter that keeps the parent's save and popup behaviour but
 * replaces sharing. Before opening the panel it saves a screenshot of the QR view, and it fills
 * each channel's entry with fixed text and links instead of string resources. Unlike in the
 * parent, every channel map is built from scratch, so the set of keys differs from channel to
 * channel.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;
import android.view.View;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BJAppQRCodePresenter extends AppQRCodePresenter{
    /**
     * Keeps its own reference because the parent's view field is private; it holds the same object
     * the parent casts.
     */
    private IBaseView mView;
    public BJAppQRCodePresenter(IBaseView iBaseView) {
        super(iBaseView);
        mView = iBaseView;
    }

    @Override
    public void dealShare(View qrView) {
        if (mView != null) {
            QRCodeShowUtils qrCodeShowUtils = new QRCodeShowUtils();
            // The QR view is saved under the name screenshotapp before the share list is built.
            qrCodeShowUtils.saveScreenShotBitmap(qrView, "screenshotapp");
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("shareChannel", "shareWeChat");

            //APP码
            map.put("shareContentTitle", "示例助手-掌上享服务 政府在手边");
            map.put("shareContentDescribe", "推荐你一个超实用的App，五险一金随时查，还有更多政务、便民服务，快来体验！下载地址：http://app.example/download/");
            // Here the first entry and the shareWeiBo entry use deal type 0.
            map.put("shareContentDealType", 0);
            map.put("shareContentImageUrl", ToonConfigs.getInstance().getString("share_default_image_url", ""));
            map.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.assistant");

            list.add(map);

            Map<String, Object> wxCircleMap = new HashMap<>();
            // The shareWeChatCircle entry carries its own title and description text and sets no
            // deal type.
            wxCircleMap.put("shareChannel", "shareWeChatCircle");
            wxCircleMap.put("shareContentTitle", "下载示例助手，社保，公积金，水煤电一个app畅享所有服务～");
            wxCircleMap.put("shareContentDescribe", "下载示例助手，社保，公积金，水煤电一个app畅享所有服务～");
            wxCircleMap.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.assistant");
            wxCircleMap.put("shareContentImageUrl", ToonConfigs.getInstance().getString("share_default_image_url", ""));

            list.add(wxCircleMap);

            Map<String, Object> weiBoMap = new HashMap<>();
            // The shareWeiBo entry has no title or content URL keys.
            weiBoMap.put("shareChannel", "shareWeiBo");
            weiBoMap.put("shareContentDescribe", "推荐你一个超实用的App，五险一金随时查，还有更多政务、便民服务，快来体验！下载地址：http://app.example/download/");
            weiBoMap.put("shareContentDealType", 0);
            weiBoMap.put("shareContentImageUrl", ToonConfigs.getInstance().getString("share_default_image_url", ""));
            list.add(weiBoMap);

            Map<String, Object> qqMap = new HashMap<>();
            qqMap.put("shareContentTitle", "示例助手-掌上享服务 政府在手边");
            qqMap.put("shareContentDescribe", "推荐你一个超实用的App，五险一金随时查，还有更多政务、便民服务，快来体验！下载地址：http://app.example/download/");
            qqMap.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.assistant");
            qqMap.put("shareContentImageUrl", ToonConfigs.getInstance().getString("share_default_image_url", ""));
            qqMap.put("shareChannel", "shareQQ");
            list.add(qqMap);

            Map<String, Object> qqZoneMap = new HashMap<>();
            qqZoneMap.put("shareContentTitle", "示例助手-掌上享服务 政府在手边");
            qqZoneMap.put("shareContentDescribe", "推荐你一个超实用的App，五险一金随时查，还有更多政务、便民服务，快来体验！下载地址：http://app.example/download/");
            qqZoneMap.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.assistant");
            qqZoneMap.put("shareChannel", "shareQQSpace");
            qqZoneMap.put("shareContentImageUrl", ToonConfigs.getInstance().getString("share_default_image_url", ""));
            list.add(qqZoneMap);

            // A sixth channel, shareMessage, carries only a description and the channel key.
            Map<String, Object> messageMap = new HashMap<>();
            messageMap.put("shareContentDescribe", "政民互动，快捷办事；卡证合一，畅享服务；便民惠民，享你所想。快来加入示例助手，我在等你～下载地址：http://app.example/download/");
            messageMap.put("shareChannel", "shareMessage");
            list.add(messageMap);

            ShareBean shareBean = new ShareBean();
            // Six maps reach the panel in list order with share source 7, the same source the
            // parent uses.
            shareBean.setShareSource(7);
            shareBean.setList(list);
            new ScanRouter().openSharaPanel((Activity) mView.getContext(), shareBean);
        }
    }

    /**
     * Overrides with an empty body, like the parent, since nothing held here needs releasing.
     */
    @Override
    public void onDestroyPresenter() {

    }
}
