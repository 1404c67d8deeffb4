/*
 * Sends taps on homepage service items and notices to their destination: an installed app, a
 * beacon browser route, a signed recharge page, an in-app web display or the notice list.
 * appItemClick chooses by app type, URL prefix and title. noticeClick and noticeDetailClick choose
 * by link type and hand linked apps on to appItemClick. Instances keep no state, and methods that
 * cast a Context to Activity need an Activity.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.view.NoticeListActivity;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class VersionTransitionUtils {

    //在线URL跳转标准
    public void  jumpHtml(Activity activity, String url, String appId,  int isAuthentication, String tName) {
        // Passes the title to AppDisplayHelper first, ahead of the URL; appId may be null.
        AppDisplayHelper.openAppDisplayWithAuthInfo(activity, tName, url, appId, isAuthentication);
    }
    public void appItemClick(Activity activity, FirstPageInfo item) {

        if (item != null) {
            //神策埋点
            HSensorsUtils.sendFirstServiceSensorsData(item.getAppId(),item.getAppTitle(),item.getAppUrl());
            // The checks run in this order, so an app of type 1 is launched or opened as a web
            // page even if its URL has the SDK prefix or its title matches.
            if (item.getAppType() != null && item.getAppType()==1) {

                openAppOrDownload(activity, item.getAppTitle(), item.getAndroidUrl(), item.getAppUrl());

            }else if(item.getAppUrl()!=null&&item.getAppUrl().startsWith("SDK001:")){
                // Strips the prefix, so "SDK001:abc" becomes "abc", which goes to the beacon
                // provider as the url.
                String url=item.getAppUrl().substring("SDK001:".length(),item.getAppUrl().length());

                Map<String,Object> map=new HashMap<>();
                map.put("url", url);
                AndroidRouter.open("toon","beacon", "/openBeaconBrowser",map
                ).call();
            }else if(item.getAppTitle().equals("生活缴费")){
                // For the item whose title equals this literal, the URL is replaced by a signed
                // one built from the stored mobile number, with user name and id left empty.
                String mobile = SharedPreferencesUtil.getInstance().getMobile();
                String sign = UPLifeRechargeUtils.getInstance().getRSASign(activity, "", "", mobile, item.getAppUrl());
                if (!TextUtils.isEmpty(sign)) {
                    // A Long appId of 42 becomes "42", and a null appId stays null rather than
                    // becoming "null".
                    jumpHtml(activity, sign, item.getAppId() != null?item.getAppId()+"":null, item.getIsAuthentication(), item.getAppTitle());
                }
            }else {
                jumpHtml(activity, item.getAppUrl(), item.getAppId() != null ? item.getAppId() + "" : null, item.getIsAuthentication(), item.getAppTitle());

            }

        }
    }

    public void noticeClick(Context context,NoticeItem bean) {

        if (bean != null) {
            // linkType 0 opens the notice list for this id, 1 opens a non-empty link, and 2 runs
            // the linked app through appItemClick; any other value does nothing.
            switch (bean.getLinkType()) {
                case 0://内部消息
                    noticeList(context,bean.getId());

                    break;
                case 1://外链接
                    if (!TextUtils.isEmpty(bean.getLink())) {
                        // context must be an Activity here, or the cast throws ClassCastException.
                        CommonUtils.openAppDisplay((Activity) context, bean.getLink());
                    }
                    break;

                case 2://APPid
                    appItemClick((Activity) context,bean.getLinkApp());
                    break;
            }
        }

    }

    public void noticeList(Context context,long id){
        // The notice id travels as a long extra under the key id.
        Intent intent = new Intent(context, NoticeListActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    public void noticeDetailClick(Context context,NoticeItem bean) {

        if (bean != null) {
            // Unlike noticeClick, types 0 and 1 both open the link, so no branch here leads to the
            // notice list.
            switch (bean.getLinkType()) {
                case 0://外链
                    if (!TextUtils.isEmpty(bean.getLink())) {
                        CommonUtils.openAppDisplay((Activity) context, bean.getLink());
                    }

                    break;
                case 1://内链
                    if (!TextUtils.isEmpty(bean.getLink())) {
                        CommonUtils.openAppDisplay((Activity) context, bean.getLink());
                    }

                    break;

                case 2://APPid
                    appItemClick((Activity) context,bean.getLinkApp());
                    break;
            }
        }

    }

    public void openAppOrDownload(Context context,String name,String packageName,String url){
        // 检查应用是否安装
        if (CommonUtils.checkApkExist(context, packageName)) {
            PackageManager packageManager = context.getPackageManager();
            Intent openapp = packageManager.getLaunchIntentForPackage(packageName);
            if (openapp != null) {
                context.startActivity(openapp);
            }
        }else{
            jumpHtml((Activity)context, url, null, 0, name);
        }
    }
    //有网络时打开网页
    public void openWebView(Activity activity,String url){
        // Returns without opening anything when there is no network or no activity; otherwise an
        // OpenAppInfo with visitType 1 and the URL goes to HomepageRouter.openAppDisplay.
        if(!CommonUtils.getNetStatus(activity)){
            return;
        }
        if(activity==null){
            return;
        }
        OpenAppInfo openAppInfo = new OpenAppInfo();
        openAppInfo.visitType = 1;
        openAppInfo.url = url;
        HomepageRouter.openAppDisplay(activity
                , openAppInfo);
    }


}
