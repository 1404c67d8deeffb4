/*
 * Exposes the app module's operations as routed entry points: the class is a router module with
 * host appProvider and scheme toon, and each public method carries its own path. Every public
 * method creates a fresh helper on each call and forwards its arguments to it: OpenAppAssist for
 * screen navigation, AppModel for most data requests, ActivitiesModel for activity lists and
 * AppMgrModel for OAuth. As a result the class holds no state and its routes need no call order.
 * Some methods first pack loose arguments into a request object, and getOAuthText builds its
 * request through the private getOauthInput.
 */
package syvero.com.app.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPAddRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPCreateRecommendInput;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetAppInfoInput;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetInputPanelAppInput;
import com.syvero.toon.router.provider.app.TNPGetInputPanelAppOutForm;
import com.syvero.toon.router.provider.app.TNPGetListRecommendInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListToonAppInput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.app.TNPListStaffRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPRecommendListOutput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveRecommendByIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput;
import com.syvero.toon.router.provider.app.TNPSecretKeyInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.app.TNPUpdateRecommendInput;
import com.syvero.toon.router.provider.app.TNPUpdateRecommendSortInput;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import syvero.com.app.appManager.bean.TNPOauthAuthorizeInput;
import syvero.com.app.appManager.bean.TNPOpenAppInfoByIdOutput;
import syvero.com.app.appManager.service.AppMgrModel;
import syvero.com.app.bean.TNPActivitiesInput;
import syvero.com.app.bean.TNPActivitiesOutput;
import syvero.com.app.bean.TNPAddRegisteredAppList;
import syvero.com.app.bean.TNPNewRegisterAppInput;
import syvero.com.app.bean.TNPNewRegisterAppOutput;
import syvero.com.app.bean.TNPNewRegisterOrgInput;
import syvero.com.app.model.ActivitiesModel;
import syvero.com.app.model.AppModel;
import syvero.com.app.mutual.OpenAppAssist;

@RouterModule(host = "appProvider", scheme = "toon")
public class AppProvider implements IRouter {

	/**
	 * Navigation is delegated entirely to a new OpenAppAssist, and the route returns nothing, so
	 * callers get no result back.
	 */
	@RouterPath("/openAppDisplay")
	public void openAppDisplay(Activity activity, OpenAppInfo info) {
		new OpenAppAssist().openAppDisplay(activity, info);
	}
	/**
	 * All eight arguments, including requestCode for the activity result, are forwarded in the
	 * same order; since six of them are Strings, a reordering here would silently swap values
	 * rather than fail to compile.
	 */
	@RouterPath("/openPluginAppLibraryActivity")
	public void openPluginAppLibraryActivity(Activity activity, String feedId,
			String cardFeedId, String comId, String adminAccount, String backTitle,
			String source, int requestCode) {
		new OpenAppAssist().enterPluginAppLibraryActivity(activity, feedId, cardFeedId, comId, adminAccount, backTitle, source, requestCode);
	}
	/**
	 * Callback-style route: results arrive through modelListener instead of a return value, unlike
	 * the Observable routes that follow.
	 */
	@RouterPath("/getListInputPanelApp")
	public void getListInputPanelApp(TNPGetInputPanelAppInput inputForm, ToonModelListener<List<TNPGetInputPanelAppOutForm>> modelListener){
		new AppModel().getListInputPanelApp(inputForm, modelListener);
	}

	/**
	 * Returns the model's Observable as is, with no scheduler applied here, so any thread
	 * switching is left to AppModel or the caller.
	 */
	@RouterPath("/addRegisteredApp")
	public Observable<TNPAddRegisterAppOutput> addRegisteredApp(TNPRegisterAppInput inputForm){
		return new AppModel().addRegisteredApp(inputForm);
	}

	/**
	 * Both this route and /addRegisteredOrgNew yield TNPNewRegisterAppOutput, but they take
	 * different input types and call different model methods.
	 */
	@RouterPath("/addRegisteredAppNew")
	public Observable<TNPNewRegisterAppOutput> addRegisteredAppNew(TNPNewRegisterAppInput inputForm){
		return new AppModel().addRegisteredAppNew(inputForm);
	}

	@RouterPath("/addRegisteredOrgNew")
	public Observable<TNPNewRegisterAppOutput> addRegisteredOrgNew(TNPNewRegisterOrgInput inputForm){
		return new AppModel().addRegisteredOrgNew(inputForm);
	}

	/**
	 * Batch form: one TNPAddRegisteredAppList in, a list of per-app outputs out.
	 */
	@RouterPath("/addRegisteredAppList")
	public Observable<List<TNPAddRegisterAppOutput>> addRegisteredAppList(TNPAddRegisteredAppList inputForm){
		return new AppModel().addRegisteredAppList(inputForm);
	}

	@RouterPath("/deleteRegisteredApp")
	public Observable<Object> deleteRegisteredApp(TNPDeleteRegisterAppInput inputForm){
		return new AppModel().deleteRegisteredApp(inputForm);
	}

	/**
	 * The same model operation is reachable two ways: this path reports through a listener, while
	 * /getListCompanyStaffRegisteredApp1 returns an Observable, so the route path, not the Java
	 * name, selects the variant.
	 */
	@RouterPath("/getListCompanyStaffRegisteredApp")
	public void getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput inputForm,
								   ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener){
		new AppModel().getListCompanyStaffRegisteredApp(inputForm,modelListener);
	}

	@RouterPath("/getListCompanyStaffRegisteredApp1")
	public Observable<List<TNPGetListRegisterAppOutput>> getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput inputForm){
		return new AppModel().getListCompanyStaffRegisteredApp(inputForm);
	}

	/**
	 * Three routes share one Java name: _1 reports through modelListener, _2 returns an Observable
	 * and _3 also passes a Context; each keeps the argument order feedId, comId, onlyChat, entity
	 * that the model overloads expect.
	 */
	@RouterPath("/getRegisteredAppList_1")
	public void getRegisteredAppList(String feedId, String comId,
									 int onlyChat, ToonModelListener<List<TNPGetListRegisterAppOutput>> modelListener, OrgAdminEntity entity) {
		new AppModel().getRegisteredAppList(feedId, comId, onlyChat, modelListener, entity);
	}

	@RouterPath("/getRegisteredAppList_2")
	public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String comId, int onlyChat, OrgAdminEntity entity) {
		return new AppModel().getRegisteredAppList(feedId, comId, onlyChat, entity);
	}

	/**
	 * Same request as /getRegisteredAppList_2, with the Context forwarded to the model as the
	 * first argument.
	 */
	@RouterPath("/getRegisteredAppList_3")
	public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(Context context, String feedId, String comId, int onlyChat, OrgAdminEntity entity) {
		return new AppModel().getRegisteredAppList( context,  feedId,  comId,  onlyChat,  entity);
	}

	/**
	 * Despite the _sync suffix, this route returns the model's Observable, while _async is the
	 * listener form; pageNum and pageSize pass through unchanged, so no paging check happens here.
	 */
	@RouterPath("/getRegisteredApps_sync")
    public Observable<List<TNPGetRegisteredAppsOutput>> getRegisteredApps(String feedId, int faceType, int sceneId, int pageNum, int pageSize) {
        return new AppModel().getRegisteredApps(feedId, faceType, sceneId, pageNum, pageSize);
    }

    @RouterPath("/getRegisteredApps_async")
    public void getRegisteredApps(String feedId, int faceType, int sceneId, int pageNum, int pageSize, ToonModelListener<List<TNPGetRegisteredAppsOutput>> modelListener) {
        new AppModel().getRegisteredApps(feedId, faceType, sceneId, pageNum, pageSize, modelListener);
    }

	/**
	 * Uses the same input type as /deleteRegisteredApp, but also passes an OrgAdminEntity and
	 * reports through a listener instead of an Observable.
	 */
	@RouterPath("/deleteApp")
	public void deleteApp(TNPDeleteRegisterAppInput input, OrgAdminEntity entity,
						  ToonModelListener<Object> modelListener) {
		new AppModel().deleteApp(input, entity,modelListener);
	}

	/**
	 * The group, person-card and staff default-app routes take only feedId and return
	 * Observable<Integer>, while the organization variant also needs comId and an OrgAdminEntity
	 * and returns Observable<Object>.
	 */
	@RouterPath("/addDefaultAppForGroup")
	public Observable<Integer> addDefaultAppForGroup(String feedId) {
		return new AppModel().addDefaultAppForGroup(feedId);
	}

	@RouterPath("/addDefaultAppForPersonCard")
	public Observable<Integer> addDefaultAppForPersonCard(String feedId) {
		return new AppModel().addDefaultAppForPersonCard(feedId);
	}

	@RouterPath("/addDefaultAppForOrg")
	public Observable<Object> addDefaultAppForOrg(String feedId, String comId, OrgAdminEntity entity) {
		return new AppModel().addDefaultAppForOrg(feedId, comId, entity);
	}

	@RouterPath("/addDefaultAppForStaff")
	public Observable<Integer> addDefaultAppForStaff(String feedId) {
		return new AppModel().addDefaultAppForStaff(feedId);
	}

	@RouterPath("/deleteToonAppByFeedId")
	public Observable<Object> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input) {
		return new AppModel().deleteToonAppByFeedId(input);
	}

	@RouterPath("/getListToonApp")
	public Observable<TNPToonAppListOutput> getListToonApp(TNPGetListToonAppInput input) {
		return new AppModel().getListToonApp(input);
	}

	/**
	 * Same request as /getListToonApp, with a Context passed through to the model.
	 */
	@RouterPath("/getListToonApp_1")
	public Observable<TNPToonAppListOutput> getListToonApp(Context context,TNPGetListToonAppInput input) {
		return new AppModel().getListToonApp(context,input);
	}

	@RouterPath("/deleteToonAppById")
	public Observable<Object> deleteToonAppById(TNPRemoveToonAppByIdInput input) {
		return new AppModel().deleteToonAppById(input);
	}

	@RouterPath("/deleteRecommendByFeedId")
	public Observable<Object> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input) {
		return new AppModel().deleteRecommendByFeedId(input);
	}

	@RouterPath("/openAddRecommendApp")
	public void openAddRecommendApp(Activity activity, String feedId, TNPUpdateToonAppInput input, int requestCode) {
		new OpenAppAssist().openAddRecommendApp(activity, feedId, input, requestCode);
	}

	/**
	 * The apps list and the four strings go to OpenAppAssist unchanged, with rangeOfApp as the
	 * last argument.
	 */
	@RouterPath("/openMoreRecommendApps")
	public void openMoreRecommendApps(Activity activity, ArrayList<TNPGetAppInfoOutput> apps,
									  String feedId, String lookCardId, String source,String rangeOfApp) {
		new OpenAppAssist().openMoreRecommendApps(activity, apps, feedId, lookCardId, source,rangeOfApp);
	}

	/**
	 * Unlike most routes, this one builds the request itself: only instanceId is set, and every
	 * other field of TNPGetListRecommendInput stays as its constructor leaves it.
	 */
	@RouterPath("/getListRecommend")
	public Observable<TNPRecommendListOutput> getListRecommend(String instanceId) {
		TNPGetListRecommendInput inputForm = new TNPGetListRecommendInput();
		inputForm.setInstanceId(instanceId);
		return new AppModel().getListRecommend(inputForm);
	}

	/**
	 * Each string goes to its own setter, so the order in which the setters run does not matter.
	 */
	@RouterPath("/updateRecommend")
	public Observable<Object> updateRecommend(String recommendId, String reason) {
		TNPUpdateRecommendInput inputForm = new TNPUpdateRecommendInput();
		inputForm.setReason(reason);
		inputForm.setRecommendId(recommendId);
		return new AppModel().updateRecommend(inputForm);
	}

	/**
	 * idSort is stored as given, without parsing, in the same request as instanceId.
	 */
	@RouterPath("/updateRecommendSort")
	public Observable<Object> updateRecommendSort(String idSort, String instanceId) {
		TNPUpdateRecommendSortInput input = new TNPUpdateRecommendSortInput();
		input.setIdSort(idSort);
		input.setInstanceId(instanceId);
		return new AppModel().updateRecommendSort(input);
	}

	@RouterPath("/deleteRecommendById")
	public Observable<Object> deleteRecommendById(String recommendId) {
		TNPRemoveRecommendByIdInput inputForm = new TNPRemoveRecommendByIdInput();
		inputForm.setRecommendId(recommendId);
		return new AppModel().deleteRecommendById(inputForm);
	}

	/**
	 * The only route backed by ActivitiesModel; fid, mark and frame are copied one to one into a
	 * TNPActivitiesInput.
	 */
	@RouterPath("/getActivityList")
	public Observable<TNPActivitiesOutput> getActivityList(String fid, String mark, String frame) {
		TNPActivitiesInput input = new TNPActivitiesInput();
		input.setFid(fid);
		input.setMark(mark);
		input.setFrame(frame);
		return new ActivitiesModel().getActivityList(input);
	}

	@RouterPath("/createRecommendApp")
	public Observable<Object> createRecommendApp(TNPCreateRecommendInput input) {
		return new AppModel().createRecommendApp(input);
	}

	/**
	 * Requests page "1" with a page size of "9999", both as strings, so the listener gets one
	 * large page instead of paging; deploymentType is the only caller-supplied filter.
	 */
	@RouterPath("/getRecommendListApp")
	public void getRecommendListApp(String deploymentType, ToonModelListener<List<TNPGetAppInfoOutput>> modelListener) {
		TNPGetAppInfoInput inputForm = new TNPGetAppInfoInput();
		inputForm.setDeploymentType(deploymentType);
		inputForm.setPageSize("9999");
		inputForm.setPageNum("1");
		new AppModel().getRecommendListApp(inputForm, modelListener);
	}

	/**
	 * The route is named getCypherText while the model method is generateCypherText; the input
	 * passes through unchanged.
	 */
	@RouterPath("/getCypherText")
	public Observable<String> getCypherText(TNPSecretKeyInput input) {
		return new AppModel().generateCypherText(input);
	}

	/**
	 * getOauthInput returns null when the app info carries no usable extraOpenInfo entry, and that
	 * null is still handed to OAuthRegisteredApp.
	 */
	@RouterPath("/getOauthText")
	public Observable<Object> getOAuthText(OpenAppInfo info) {
		TNPOauthAuthorizeInput oauthAuthorizeInput = getOauthInput(info);
		return new AppMgrModel().OAuthRegisteredApp(oauthAuthorizeInput);
	}

	/**
	 * /sharebackOpenAppDisplay maps to openAppAtToongine, not openAppDisplay, so it opens the app
	 * through a different OpenAppAssist path than /openAppDisplay.
	 */
	@RouterPath("/sharebackOpenAppDisplay")
	public void sharebackOpenApp(Activity activity, OpenAppInfo info){
		new OpenAppAssist().openAppAtToongine(activity,info);
	}

	/**
	 * 组装OAuth授权所需参数
	 */
	private TNPOauthAuthorizeInput getOauthInput(OpenAppInfo info) {
		// input stays null, and is returned as null, unless a TNPOpenAppInfoByIdOutput is found
		// under the extraOpenInfo key.
		TNPOauthAuthorizeInput input = null;
		// Both info and its custom mapping are dereferenced directly, so neither may be null; a
		// missing key yields null and skips straight to the final return.
		Object obj = info.getCustomMapping().get("extraOpenInfo");
		TNPOpenAppInfoByIdOutput bean = null;
		if (obj != null) {
			// An entry of any other type leaves bean null, which the next check turns into a null
			// result.
			if (obj instanceof TNPOpenAppInfoByIdOutput) {
				bean = (TNPOpenAppInfoByIdOutput) obj;
			}
			if (bean == null) {
				return input;
			}
			input = new TNPOauthAuthorizeInput();
			// The token is read from SharedPreferencesUtil at call time, so the request carries
			// whatever token is stored at that moment.
			input.setUser_token(SharedPreferencesUtil.getInstance().getToken());
			input.setPlatform("android");
			// The platform version is the numeric SDK level as text; for example, 30 becomes "30".
			input.setPlatformVersion(String.valueOf(Build.VERSION.SDK_INT));
			// Redirect URI, scope and response type come from the stored bean, while feedId and
			// clientId come from the OpenAppInfo itself, with its appId used as the clientId.
			input.setRedirectUri(bean.getRedirectUri());
			input.setScope(bean.getScope());
			input.setFeedId(info.feedId);
			input.setResponseType(bean.getResponseType());
			input.setClientId(info.appId);
		}
		return input;
	}

}
