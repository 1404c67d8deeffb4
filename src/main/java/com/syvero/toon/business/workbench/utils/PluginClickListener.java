/*
 * Handles a tap on a workbench list item by taking the item at the tapped position from the held
 * plugin list and routing on its runtime type. Registered plugins either open the plugin library
 * (the add entry) or open an app display and send analytics. Recommended apps open a
 * recommendation URL. Local basic functions switch on app id to the matching module router, then
 * track the tap. Every path reads the fields set by initParams, so initParams must run, through
 * the full constructor or directly, before a click arrives; the no-argument constructor leaves
 * both routers null.
 */
package com.syvero.toon.business.workbench.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.business.workbench.bean.LocalPluginOrAppBean;
import com.syvero.toon.business.workbench.config.WorkBenchConfig;
import com.syvero.toon.business.workbench.router.AppModuleRouter;
import com.syvero.toon.business.workbench.router.CompanyModuleRouter;
import com.syvero.toon.business.workbench.router.ContactModuleRouter;
import com.syvero.toon.business.workbench.router.ForumModuleRouter;
import com.syvero.toon.business.workbench.router.FrameModuleRouter;
import com.syvero.toon.business.workbench.router.TrendsModuleRouter;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.workbench.R;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PluginClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Defaults to "1" until initParams replaces it; a value of "2" changes the analytics category
	 * sent for plugin opens.
	 */
	protected String mUseType = "1";
	protected String mAspectType;
	protected String mFromFeedId;
	protected Activity mActivity;
	protected List<?> mPluginData;
	protected String mToFeedId;
	protected String mComId;
	protected String title;
	/**
	 * Used for the plugin library and event opens; a new instance is built on every initParams
	 * call.
	 */
	protected AppModuleRouter appRouter;
	protected AppModuleRouter mAppModuleRouter;

	public PluginClickListener(Activity mActivity, List<?> mPluginData, String mUseType, String mAspectType,
							   String mFromFeedId, String mToFeedId, String mComId) {
		initParams(mActivity, mPluginData, mUseType, mAspectType, mFromFeedId, mToFeedId, mComId);
	}

	public PluginClickListener() {
	}

	public void initParams(Activity mActivity, List<?> mPluginData, String mUseType, String mAspectType,
						   String mFromFeedId, String mToFeedId, String mComId) {
		this.mActivity = mActivity;
		this.mUseType = mUseType;
		this.mAspectType = mAspectType;
		this.mFromFeedId = mFromFeedId;
		this.mToFeedId = mToFeedId;
		this.mPluginData = mPluginData;
		this.mComId = mComId;
		appRouter = new AppModuleRouter();
		mAppModuleRouter = new AppModuleRouter();
	}

	/**
	 * Swaps in another plugin list and its owner feeds, keeping the activity and company.
	 */
	public void setPluginData(List<?> mPluginData, String mUseType, String mAspectType, String mFromFeedId, String mToFeedId) {
		// Reuses the current activity and company id, and also rebuilds both routers.
		initParams(mActivity, mPluginData, mUseType, mAspectType, mFromFeedId, mToFeedId, mComId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mPluginData directly, so the adapter must show this same list in
		// the same order.
		Object object = mPluginData.get(position);
		handleClick(object);
	}

	protected void enterOpenEvent(String namespace, String uri, String aid, String openActivePage) {
		// The string concatenation turns a null aspect into the text "null" rather than passing
		// null.
		appRouter.enterOpenEvent(mActivity, mFromFeedId, mToFeedId, mUseType,
				"" + mAspectType, namespace, uri, aid, openActivePage, 103);
	}

	public void handleClick(Object object) {
	   //插件
		if(object instanceof TNPGetListRegisterAppOutput){
			TNPGetListRegisterAppOutput appBean = (TNPGetListRegisterAppOutput) object;
			// A match means the tapped entry is the add tile, which opens the plugin library
			// instead of an app.
			if (appBean.getAppId() == WorkBenchConfig.APP_ADD_ID.longValue()) {
				//埋点，点击+
				TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mFromFeedId, "1", "GZ0141", null, mToFeedId,
						"4");
				appRouter.openPluginAppLibraryActivity(mActivity, mFromFeedId, mToFeedId, null, null,
						mActivity.getResources().getString(R.string.workbench_fragment_title),
						mUseType,
						0);
			}else{
				String pluginFunctionType = "3";
				String bizCategory = "2";
				// For example, a use type of "2" gives category "1"; any other value, including
				// null, keeps "2".
				if (TextUtils.equals(mUseType, "2")) {
					bizCategory = "1";
				} else {
					bizCategory = "2";
				}
				OpenAppInfo openAppInfo = new OpenAppInfo(mFromFeedId, mToFeedId, mUseType,
						appBean.getAppNamespace(), appBean.getSfUrl(), appBean, "",
						appBean.getVisitType(), appBean.getRegisterType(), false,
						102);
				// The app id, aspect and company are set after construction because the
				// constructor does not take them.
				openAppInfo.appId = "" + appBean.getAppId();
				openAppInfo.aspect = mAspectType;
				openAppInfo.companyId = mComId;
				Map<String, Object> customMapping = new HashMap<>();
				// The display side receives the original plugin bean under this key.
				customMapping.put("openAppExtraCustomInfo", appBean);
				openAppInfo.setCustomMapping(customMapping);
				new AppModuleRouter().openAppDisplay(mActivity, openAppInfo);
				TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mFromFeedId,
						pluginFunctionType, appBean.getAppNamespace(), bizCategory, "" + appBean.getAppRegisterId(),
						"4");
				// A JSON failure only prints the stack trace; the app display has already been
				// opened.
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("app_id", "" + appBean.getAppId());
					jsonObject.put("app_name", appBean.getSfTitle()
					);
					jsonObject.put("app_url", appBean.getSfUrl());
					SensorsDataUtils.track("MyOpenAppSee", jsonObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if(object instanceof TNPToonAppOutput){
			//推荐项配置
			OpenAppInfo openAppInfo = new OpenAppInfo();
			// If the aspect is not numeric, for example null or "a", the error is logged, url
			// stays unset and the display still opens.
			try {
				TNPToonAppOutput toonApp = (TNPToonAppOutput)object;
				openAppInfo.url = FrameUtils.assembleAppRecommendURL(mFromFeedId, mToFeedId, toonApp.getAppId().intValue(), Integer.valueOf(mAspectType), toonApp.getAppName());
			} catch (Exception e) {
				ToonLog.log_e(PluginClickListener.class.getSimpleName(), "jump recommend url error");
			}
			Map<String,Object> customMapping = new HashMap<>();
			// Unlike the plugin path, the map here holds the OpenAppInfo itself, not the source
			// item.
			customMapping.put("openAppExtraCustomInfo", openAppInfo);
			openAppInfo.setCustomMapping(customMapping);
			new AppModuleRouter().openAppDisplay(mActivity, openAppInfo);
		}else if(object instanceof LocalPluginOrAppBean){
			//基础功能
			LocalPluginOrAppBean pluginOrAppData = (LocalPluginOrAppBean)object;
			// Ids with no case fall through to default but are still tracked below.
			switch (pluginOrAppData.getAppId()) {
				//联系人
				case -8:
					new ContactModuleRouter().openContactCatalog(mActivity, mFromFeedId, 1, 0);
					break;
				//论坛
				case -9:
					//埋点，点击论坛
					TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mFromFeedId, "1", "GZ0138", null, null,
							"4");
					new ForumModuleRouter().openForumFromWorkBench(mActivity, mFromFeedId, 3, "论坛", 0);
					break;
				//动态
				case -14:
					SensorsDataUtils.track("MyDynamic");
					// The same feed id is passed for both feed arguments, so the list shown is the
					// caller's own.
					new TrendsModuleRouter().goToPersonalTrendsList(mFromFeedId, mFromFeedId, mActivity, 0);
					break;
				//办公库
				case -13:
					//埋点，点击办公库
					TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), mFromFeedId, "1", "GZ0140", null, mToFeedId,
							"4");
					// The lookup runs on the io scheduler and delivers its result on the main
					// thread; onError does nothing, so a failed lookup opens nothing.
					new CompanyModuleRouter().getListOrgByComId(mComId)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Subscriber<List<OrgCardEntity>>() {
								@Override
								public void onCompleted() {

								}

								@Override
								public void onError(Throwable e) {

								}

								@Override
								public void onNext(List<OrgCardEntity> orgCardEntity) {
									if (orgCardEntity != null) {
										// Only the first org card's feed id is used to open the
										// frame.
										new FrameModuleRouter().openFrame(mActivity, mFromFeedId, orgCardEntity.get(0).getFeedId(), "");
									}
								}
							});
					break;
				//活动
				case -6:
					// An aspect of "3" passes "3" as the active page; any other aspect passes "2".
					if (TextUtils.equals(mAspectType, "3")) {
						enterOpenEvent(pluginOrAppData.getNamespace(), pluginOrAppData.getUri(), null, "3");
					} else {
						enterOpenEvent(pluginOrAppData.getNamespace(), pluginOrAppData.getUri(), null, "2");
					}
					break;
				default:
					break;
			}
			// Runs for every local item after the switch, with an empty app_url because local
			// functions have no URL.
			try {
				    JSONObject jsonObject = new JSONObject();
					jsonObject.put("app_id", pluginOrAppData.getAppId());
					jsonObject.put("app_name", pluginOrAppData.getTitle());
					jsonObject.put("app_url", "");
					SensorsDataUtils.track("MyOpenAppSee", jsonObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
}
