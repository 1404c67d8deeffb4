/*
 * Opens a web page inside AppDisplayActivity for an app, first adding the stored person token and,
 * when one can be fetched, a generated code to the URL query. jumpH5 checks the network, packs its
 * arguments into a BJOpenAppInfo and hands it to openH5. openH5 appends the token, requests the
 * code off the main thread and continues on the main thread in handleOpenApp. handleOpenApp
 * appends any extra map parameters, then openAppShow starts the activity. The same info object is
 * changed in place along this path, and getAuthAppId and getChangePwdUrl pick values by the
 * configured Toon domain.
 */
package com.syvero.toonauth.authentication.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.apps.view.AppDisplayActivity;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toonauth.authentication.bean.BJOpenAppInfo;
import com.syvero.toonauth.authentication.model.BJAppModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.math.NumberUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JumpH5Utils {

	public static final void jumpH5(Activity activity, String appid, String url, String toonNo) {
		// Passes -1 as isAuthentication when the caller gives none.
		jumpH5(activity, appid, url, toonNo, -1);
	}

	public static final void jumpH5(Activity activity, String appid, String url, String toonNo, int isAuthentication) {
		// Without a network connection nothing is opened and no callback follows.
		if(!CheckNetUtil.getNetStatus(activity)) return;
		BJOpenAppInfo info = new BJOpenAppInfo();
		info.appId = appid;
		info.url = url;
		info.toonNo = toonNo;
		info.isAuthentication = isAuthentication;
		openH5(activity, info);
	}

	public static final void openH5(final Activity activity, final BJOpenAppInfo info) {
		// With no app id or URL, the token and code steps are skipped and the page opens with the
		// URL as given.
		if(TextUtils.isEmpty(info.appId) || TextUtils.isEmpty(info.url)){
			handleOpenApp(activity, info);
			return;
		}
		// Uses & when the URL already has a query, so "a?x=1" becomes "a?x=1&personToken=" and "a"
		// becomes "a?personToken=", followed by the token.
		if(info.url.contains("?")){
			info.url = info.url+"&personToken=";
		}else{
			info.url = info.url+"?personToken=";
		}
		info.url = info.url+ BJSharedPreferencesUtil.getInstance().getPersonToken();
		BJAppModel bjAppModel = new BJAppModel();
		// The code is requested on the io scheduler and delivered on the main thread, where
		// handleOpenApp starts an activity; on error the page still opens, carrying only the
		// token.
		bjAppModel.generateCypherTextForBJToon(info.appId,info.toonNo).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						handleOpenApp(activity,info);
					}

					@Override
					public void onNext(String s) {
				    	// By now the token step has always put a ? in the URL, so the & branch is
				    	// the one taken.
				    	if(info.url.contains("?")){
				    		info.url = info.url+"&code=";
						}else{
							info.url = info.url+"?code=";
						}
				    	 info.url = info.url+s;
						 handleOpenApp(activity,info);
					}
				});
	}
	/**
	 * 适配处理,在url后面拼接相关附加参数
	 * @param info_d
	 */
	private static final void handleOpenApp(Activity activity,OpenAppInfo info_d){
		// Extra parameters are appended only when hasExtraParams is set and entity is a HashMap;
		// each entry becomes &key=value, in the map's iteration order, with values joined as
		// given.
		if (info_d.hasExtraParams && null != info_d.entity && info_d.entity instanceof HashMap) {
			try {
				HashMap<String, String> hashmap = (HashMap<String, String>) info_d.entity;
				Set<Map.Entry<String, String>> hashSet = hashmap.entrySet();
				Iterator<Map.Entry<String, String>> it = hashSet.iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> ent = it.next();
					info_d.url = info_d.url + "&" + ent.getKey() + "=" + ent.getValue();
				}
			} catch (Exception e) {

			}
		}
		openAppShow(activity,info_d);
	}


	private static final void openAppShow(Activity activity, OpenAppInfo info) {
		Intent intent = new Intent(activity, AppDisplayActivity.class);
		intent.putExtra("openAppInfo", info);
		if (info.useCommonLog) {
			TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "3", info.nameSpace, null, null, "4");
		}
		// A requestCode of 0 or Integer.MIN_VALUE means no result is wanted and startActivity is
		// used; any other code starts the page for a result.
		if (info.requestCode != NumberUtils.INTEGER_ZERO
				&& info.requestCode != Integer.MIN_VALUE)
			activity.startActivityForResult(intent,  info.requestCode);
		else
		activity.startActivity(intent);
	}

	public static final String getAuthAppId(){
		// Empty domain gives "478", "p100." gives "474", "t100." gives "984", and any other prefix
		// keeps the default "474".
		String authAppId="474";
		if (ToonMetaData.TOON_DOMAIN.equals("")) {// 正式环境
			authAppId="478";
		} else if(ToonMetaData.TOON_DOMAIN.equals("p100.")){//预乳环境
			authAppId="474";
		}else if(ToonMetaData.TOON_DOMAIN.equals("t100.")) {//测试环境
			authAppId="984";
		}
		return authAppId;
	}

	public static final String AUTH_CHANGEPASSWORD_H5URL = "https://certapply.auth.example/auth-app/index.html#!/authChangePass";

	public static final String AUTH_CHANGEPASSWORD_H5URL_T200 = "https://t200certapply.auth.example/auth-app/index.html#!/authChangePass";

	public static final String AUTH_CHANGEPASSWORD_H5URL_T100 = "https://t100certapply.auth.example/auth-app/index.html#!/authChangePass";



	/**
	 * Empty domain picks the plain URL, "p100." the T200 URL and "t100." the T100 URL; any other
	 * domain falls back to the plain URL.
	 */
	public static final String getChangePwdUrl(){
		String changePwdUrl= AUTH_CHANGEPASSWORD_H5URL;
		if (ToonMetaData.TOON_DOMAIN.equals("")) {// 正式环境
			changePwdUrl=AUTH_CHANGEPASSWORD_H5URL;
		} else if(ToonMetaData.TOON_DOMAIN.equals("p100.")){//预乳环境
			changePwdUrl=AUTH_CHANGEPASSWORD_H5URL_T200;
		}else if(ToonMetaData.TOON_DOMAIN.equals("t100.")) {//测试环境
			changePwdUrl=AUTH_CHANGEPASSWORD_H5URL_T100;
		}
		return changePwdUrl;
	}
}
