/*
 * Holds one process-wide map of frame data keyed by section name, fills it either directly or from
 * FrameInfoDBMgr, and writes it to the local database in one call. Callers add values with
 * putData, or with putDataForException, which looks the key up in the database for a visited feed
 * id and aspect. saveDataToLocal then stores the whole map, and clearMap empties it. Because every
 * caller shares the single instance, entries from one feed stay in the map until clearMap runs.
 */
package com.syvero.toon.business.frame.presenter;

import com.syvero.toon.business.frame.bean.BasicFeedInfoBean;
import com.syvero.toon.business.frame.bean.TNPAvailableActivitiesOfFeedResult;
import com.syvero.trends.bean.TrendsForFrameBean;
import com.syvero.toon.business.frame.model.FrameInfoDBMgr;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FrameCachePresenter {

	/**
	 * Eagerly created singleton; the private constructor leaves getInstance as the only way to
	 * reach it.
	 */
	private static final FrameCachePresenter instance = new FrameCachePresenter();
	private static final boolean isEnableFrameCache = true;

	/**
	 * ConcurrentHashMap rejects null keys and values, which is why missing values are stored as an
	 * empty string instead of null.
	 */
	private Map<String, Object> map = new ConcurrentHashMap<>();


	private FrameCachePresenter(){

	}

	public static FrameCachePresenter getInstance(){
		return instance;
	}

	/**
	 * 保存 数据 到map, 值为null时存空字符串
	 *
	 * @param K (键)
	 * @param V (值)
	 */
	public void putData(String K, Object V) {
		if (map == null) {
			map = new HashMap<>();
		}
		// For example, putData("basic_dynamic", null) stores "", so the key is still present when
		// the map is saved.
		if (V != null) {
			map.put(K, V);
		} else {
			map.put(K, "");
		}
	}
	/**
	 * 把map中的数据保存到本地数据库
	 * @param aspect	 框架维度
	 * @param BeVisitFeedId 被访问者feedid
	 * */
	public void saveDataToLocal(int aspect,String BeVisitFeedId) {

		// An empty map writes nothing, so nothing is inserted or updated for that feed and aspect.
		if (map != null && map.size() > 0) {
			// The live map itself is handed to insertOrUpdate, not a copy.
			FrameInfoDBMgr.getInstance().insertOrUpdate(aspect,BeVisitFeedId,this.map);
		}
	}


	/**
	 * 处理map 中对应参数值
	 * ( 规则： 先从dao层 获取 值，再存到集合Ｍａｐ中 ， 取不到时存空字符串)
	 * */
	public void putDataForException(String K,String BeVisitFeedId,int aspect) {
		// A null K makes the String switch throw NullPointerException. Each known key loads its
		// own type from FrameInfoDBMgr; a null result and an unknown key both leave "" under K.
		switch (K) {
			case "basic_feedinfo":
				BasicFeedInfoBean bb = FrameInfoDBMgr.getInstance().getFrameInfo(BeVisitFeedId,aspect);
				if (bb != null) {
					putData("basic_feedinfo", bb);
				} else {
					map.put(K, "");
				}
				break;
			case "basic_cardinfo":
				TNPGetListSceneCardResult card = FrameInfoDBMgr.getInstance().getCardInfo(BeVisitFeedId,aspect);
				if (card != null) {
					putData("basic_cardinfo", card);
				} else {
					map.put(K, "");
				}
				break;
			case "basic_StaffCard":
				StaffCardEntity sce = FrameInfoDBMgr.getInstance().getStaffCard(BeVisitFeedId,aspect);
				if (sce != null) {
					putData("basic_StaffCard", sce);
				} else {
					map.put(K, "");
				}
				break;
			case "basic_OrgCard":
				OrgCardEntity oce = FrameInfoDBMgr.getInstance().getOrgCardEntity(BeVisitFeedId,aspect);
				if (oce != null) {
					putData("basic_OrgCard", oce);
				} else {
					map.put(K, "");
				}
				break;
			case "basic_appinfo":
				// Feed ids starting with "c_" read scene apps through getSceneAppInfo, and all
				// others read registered apps through getAppInfo. Both lists are stored under the
				// same "basic_appinfo" key, and a null BeVisitFeedId throws here.
				if(BeVisitFeedId.startsWith("c_")){
					List<TNPGetRegisteredAppsOutput> list_trao = FrameInfoDBMgr.getInstance().getSceneAppInfo(BeVisitFeedId,aspect);
					if (list_trao != null) {
						putData("basic_appinfo", list_trao);
					} else {
						map.put(K, "");
					}
				}else{
					List<TNPGetListRegisterAppOutput> list_trao = FrameInfoDBMgr.getInstance().getAppInfo(BeVisitFeedId,aspect);
					if (list_trao != null) {
						putData("basic_appinfo", list_trao);
					} else {
						map.put(K, "");
					}
				}
				break;
			case "basic_recommendinfo":
				TNPToonAppListOutput tao = FrameInfoDBMgr.getInstance().getRecommend(BeVisitFeedId,aspect);
				if ( tao!= null) {
					putData("basic_recommendinfo", tao);
				} else {
					map.put(K, "");
				}
				break;
			case "basic_dynamic":
				TrendsForFrameBean  tffb = FrameInfoDBMgr.getInstance().getDynamic(BeVisitFeedId,aspect);
				if (tffb != null) {
					putData("basic_dynamic", tffb);
				} else {
					map.put(K, "");
				}
				break;
			case "basic_CompanyInfo":
				TNPFeed tf  = FrameInfoDBMgr.getInstance().getCompanyInfo(BeVisitFeedId,aspect);
				if (tf != null) {
					putData("basic_CompanyInfo", tf);
				} else {
					map.put(K, "");
				}
				break;
			case "basic_openeventinfo":
				List<TNPAvailableActivitiesOfFeedResult> litsttaofr = FrameInfoDBMgr.getInstance().getOpenEvent(BeVisitFeedId,aspect);
				if (litsttaofr != null) {
					putData("basic_openeventinfo", litsttaofr);
				} else {
					map.put(K, "");
				}
				break;
			default:
				map.put(K, "");
				break;
		}
	}

	/**
	 * 获取Map对象
	 */
	public Map<String, Object> getMap() {
		// Returns the shared map itself, so changes the caller makes show up in what
		// saveDataToLocal later writes.
		return map != null ? map : null;
	}
	/**
	 * 清空map 中对象
	 * */
	public void clearMap(){

		// Clearing keeps the same map object, so a reference taken earlier from getMap sees it
		// empty afterwards.
		if(map!=null){
			map.clear();
		}
	}
}
