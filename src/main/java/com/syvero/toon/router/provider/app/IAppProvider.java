package com.syvero.toon.router.provider.app;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.common.toontnp.common.ToonModelListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Contract of the app module: registered apps, workbench items, recommendations and their page
 * jumps. Most calls come in two forms, an Observable and a ToonModelListener callback.
 */
public interface IAppProvider {

	/**
	 * PARTSTAFF, STAFFCARD and COMPANYALL are int codes kept in this interface; values 4 to 6 must
	 * not be reused for other meanings.
	 */
	int PARTSTAFF  = 5;
	int STAFFCARD  = 6;

	/**
	 * 获取 注册应用分页列表
	 * @param feedId
	 * @param adminToken
	 * @param owner
	 * @param orgAdmin
	 * @return
	 */
	Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String adminToken, int owner, OrgAdminEntity orgAdmin);
	/**
	 * 获取 注册应用分页列表
	 * @param context
	 * @param feedId
	 * @param adminToken
	 * @param owner
	 * @param orgAdmin
	 * @return
	 */
	Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(Context context, String feedId, String adminToken, int owner, OrgAdminEntity orgAdmin);

	/**
	 * 获取 注册应用分页列表
	 * @param feedId
	 * @param adminToken
	 * @param owner
	 * @param listener
	 * @param orgAdmin
	 */
     void getRegisteredAppList(String feedId, String adminToken, int owner, ToonModelListener<List<TNPGetListRegisterAppOutput>> listener, OrgAdminEntity orgAdmin);

 /**
  * Interface fields are implicitly public static final, so these modifiers change nothing.
  */
 public final static int COMPANYALL  = 4;

	/**
	 * 根据 namespace获取 证书id
	 * @param tnpSecretKeyInput
	 * @param listen
	 */
	void generateCypherText(TNPSecretKeyInput tnpSecretKeyInput, ToonModelListener<String> listen);

	/**
	 * 跳转到超级链接页面
	 *
	 * @param context
	 * @param isNotCancel 点提交之后下一页面是否可以置灰显示false是不可以 true是可以
	 * @param type        跳转类型 是创建 增加还是修改 type=0修改 1创建 3员工卡片创建（其跳转使用singleTask模式）
	 * @param feedId      feedId(员工 传递传递本人feedId ,企业名片传递机构feedId)
	 * @param companyId	 由于员工feedId会改变，所以需要companyId来绑定链接
	 */
	void openSuperLinkActivity(Activity context, boolean isNotCancel, int type, String feedId, String companyId, OrgAdminEntity orgAdmin, int requestCode);


	/**
	 * 跳转到工作台二级页面
	 *
	 * @param activity
	 * @param nameSpace
	 * @param tnpUpdateToonAppInput
	 * @param requestCode
	 */
	void openAddRecommendApp(Activity activity, String nameSpace, TNPUpdateToonAppInput tnpUpdateToonAppInput, int requestCode);

	/**
	 * 注册应用
	 *
	 * @param tnpRegisterAppInput
	 */
	void registerApp(TNPRegisterAppInput tnpRegisterAppInput, OrgAdminEntity orgAdminEntity, ToonModelListener<TNPAddRegisterAppOutput> listen);

	/**
	 * 删除注册应用
	 * @param tnpDeleteRegisterAppInput
	 */
	void deleteApp(TNPDeleteRegisterAppInput tnpDeleteRegisterAppInput, OrgAdminEntity orgAdmin, ToonModelListener<Object> listen);
	/////////////////////////////////////////工作台start///////////////////////////////////////////

	/**
	 * 跳转到添加插件应用页面，
	 *
	 * @param context
	 * @param feedId
	 * @param companyId
	 * @param source
	 * @param nameSpace
	 * @param url
	 * @param menuNumber  员工个数
	 * @param requestCode
	 */
	void openAddLink(Activity context, ArrayList<TNPGetListRegisterAppOutput> list, OrgAdminEntity orgAdminEntity, String feedId, String companyId, String source, String nameSpace, String url,
					 int menuNumber, int requestCode);

	/**
	 * 跳转到分享点评页面
	 *
	 * @param context
	 * @param source      来源
	 * @param url         参考TNP文档中的分享数据接口返回的url
	 * @param backTitle   返回分享页面的文字
	 * @param requestCode
	 */
	void openCommonWeb(Activity context, String source, String url, String backTitle, String title, int requestCode);

	/**
	 * 当跳转到添加应用时因权限问题需跳转至详情
	 *
	 * @param context
	 * @param source
	 * @param nameSpace
	 * @param url
	 * @param title         点评
	 * @param apps          点评传递功能的当前页面应用
	 * @param requestCode
	 */
	void openPluginAppAddSettingActivity(Activity context, String feedId, String companyId, OrgAdminEntity orgAdminEntity, String appId, String source, String nameSpace, String url,
									 String title, ArrayList<TNPGetListRegisterAppOutput> apps, int requestCode);

	/**
	 * 跳转到应用商店主页
	 *
	 * @param context
	 * @param feedId
	 * @param companyId
	 * @param source
	 * @param nameSpace
	 * @param url
	 * @param backTitle
	 * @param requestCode
	 */
	void enterPluginAppLibraryActivity(Activity context,String feedId, String companyId, String source, String nameSpace, String url,
									   String backTitle, int requestCode);

	/**
	 * 根据feedId跳转到应用展示容器
	 *
	 * @param context
	 * @param info    URL,SOURCE,NANESPACE为必传
	 */
	void openAppDisplay(Activity context, OpenAppInfo info);

	/**
	 * 进入更多
	 *
	 * @param context
	 * @param listgetinfo 当前应用
	 * @param feedId      数据预留参数
	 * @param companyId   数据预留参数
	 */
	void openMoreRecommendApps(Activity context, ArrayList<TNPGetAppInfoOutput> listgetinfo, String feedId, String companyId);

	/**
	 * 	处理本地化应用信息的请求入口
	 * 	命名空间列表
	 *
	 * @param tnpGetAppInfoInput
	 */
	void getRecommendListApp(TNPGetAppInfoInput tnpGetAppInfoInput, ToonModelListener<List<TNPGetAppInfoOutput>> listen);


	/**
	 * Same query as the Context overload further down; keep the two in step when the input
	 * changes.
	 */
	Observable<TNPToonAppListOutput> getListToonApp(TNPGetListToonAppInput tnpGetListToonAppInput);

	/**
	 * 查询提供本地化服务信息的入口
	 *
	 * @param tnpGetServiceInfoInput
	 */
	void getServiceInfoByNamespace(TNPGetServiceInfoInput tnpGetServiceInfoInput, ToonModelListener<TNPGetServiceInfoOutput> listen);
	/////////////////////////////////////////工作台end///////////////////////////////////////////

	/**
	 *
	 * @param tnpGetInputPanelAppInput chatMode:
	 * 0对公众img   1对公众文字   2自己img  3自己文字   4对toon输入框app    5对应用输入框app
	 */
	void getListInputPanelApp(TNPGetInputPanelAppInput tnpGetInputPanelAppInput, ToonModelListener<List<TNPGetInputPanelAppOutForm>> listen);



	/**
	 * 获取已被添加的工作台列表
	 *
	 */
	Observable<TNPToonAppListOutput> getListToonApp(Context context, TNPGetListToonAppInput tnpGetListToonAppInput);

	Observable<TNPRecommendListOutput> getListRecommend(TNPGetListRecommendInput tnpGetListRecommendInput);

	Observable<Object> updateRecommend(TNPUpdateRecommendInput tnpUpdateRecommendInput);

	Observable<Integer> addDefaultApp(String feedId);

	Observable<Integer> addDefaultAppForStaff(String feedId, OrgAdminEntity orgAdminEntity);

	Observable<Object> addDefaultAppForOrg(String feedId, String oldFeedId, OrgAdminEntity oldAdmin);

	Observable<Object> updateRecommendSort(TNPUpdateRecommendSortInput input);

	Observable<Object> deleteRecommendById(TNPRemoveRecommendByIdInput input);

	Observable<Object> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input);

	Observable<Object> deleteToonAppById(TNPRemoveToonAppByIdInput input);

	Observable<Object> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input);

	/**
	 * addRegisteredApp is overloaded on the input type: TNPCreateRecommendInput gives no typed
	 * result, while TNPRegisterAppInput returns the new appRegisterId.
	 */
	Observable<Object> addRegisteredApp(TNPCreateRecommendInput input);

	Observable<TNPAddRegisterAppOutput> addRegisteredApp(TNPRegisterAppInput input);

	Observable<Object> deleteRegisteredApp(TNPDeleteRegisterAppInput input);

	Observable<List<TNPGetListRegisterAppOutput>> getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput input);

	/**
	 * Callback form of the Observable method above.
	 */
	void getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput input, ToonModelListener<List<TNPGetListRegisterAppOutput>> tnpGetListRegisterAppOutputListener);
}
