/*
 * Serves the card list, official detail and personal detail contracts from the ECard service. Each
 * request is split in two: a static query method posts JSON and pairs the response meta with a
 * Gson-parsed bean, and an instance method turns that pair into a value or an error. The list and
 * detail methods first read a local cache and send its version. A syncFlag of "0" in the reply
 * means the cached copy is emitted; any other value overwrites the cache with the reply. If the
 * request fails, they emit the cached copy when it has a version, and an error only when it does
 * not. modifyOneCardFromCache edits the cached list in place without contacting the server.
 */
package com.syvero.bjt.biz.virtualcard.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.bjt.biz.virtualcard.bean.CardListSetSilentInput;
import com.syvero.bjt.biz.virtualcard.bean.CardListSetSilentOutput;
import com.syvero.bjt.biz.virtualcard.bean.EcardDetailPersonalInput;
import com.syvero.bjt.biz.virtualcard.bean.EcardForWebpageListBean;
import com.syvero.bjt.biz.virtualcard.bean.OtherDetailPersonItemOutput;
import com.syvero.bjt.biz.virtualcard.bean.TNPAppLicationListOutput;
import com.syvero.bjt.biz.virtualcard.bean.TNPEcardListOutput;
import com.syvero.bjt.biz.virtualcard.contract.CardListContract;
import com.syvero.bjt.biz.virtualcard.contract.CardListDetailContract;
import com.syvero.bjt.biz.virtualcard.contract.OtherCardDetailContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.toon.business.oauth.bean.TNPApplicationListInput;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialInput;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialOutput;
import com.syvero.toon.business.oauth.bean.TNPEcardListInput;
import com.syvero.toon.citycore.common.configs.ToonDomainConfig;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CardListModel implements CardListContract.Model,CardListDetailContract.Model ,OtherCardDetailContract.Model{
	/**
	 * Relative paths, each posted under ToonDomainConfig.ECard.DOMAIN.
	 */
	private static final String url_getOneCardDetail = "/native/ecard/getOneCardDetail";
	private static final String url_queryEcardListByToonNo = "/native/card/queryEcardListByToonNo";
	private static final String url_queryEcardDetailOfficial = "/native/ecard/queryEcardDetailOfficial";
	private static final String url_queryEcardDetailPersonal = "/native/ecard/queryEcardDetailPersonal";
	private static final String url_deleteEcard = "/native/ecard/deleteEcard";
	private static final String url_setSilentLock = "/native/auth/updateAuthStatus";

	public static final String PATH_H5_CARD_DEC = "/m/#!/bjtooncardIntroduce"; // 虚拟卡包介绍页
	public static final String PATH_H5_CARD_ADD = "/m/#!/ecardAdds"; // 添加新卡证

	/**
	 * One preference key holds the whole list, so unlike the official detail cache it is not split
	 * by user.
	 */
	private static final String CARD_LIST_CACHE = "card_list_cache";

	@Override
	public Observable<TNPAppLicationListOutput> getOneCardDetail(TNPApplicationListInput form) {
		// Reduces the pair from OneCardDetail to an Observable of the bean through
		// PairlUtil.toObservable.
		return OneCardDetail(form).flatMap(new Func1<Pair<MetaBean, TNPAppLicationListOutput>, Observable<TNPAppLicationListOutput>>() {
			@Override
			public Observable<TNPAppLicationListOutput> call(Pair<MetaBean, TNPAppLicationListOutput> result) {
				return PairlUtil.toObservable(result);
			}
		});
	}

	public static Observable<Pair<MetaBean, TNPAppLicationListOutput>> OneCardDetail(TNPApplicationListInput inputForm) {
		// The meta is passed through untouched; success is judged by the caller. The untyped body
		// is converted with toString before Gson parses it into the output bean.
		return ToonServiceRxWrapper.getInstance().<Object>addPostJsonRequest(ToonDomainConfig.ECard.DOMAIN, url_getOneCardDetail, inputForm)
				.map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPAppLicationListOutput>>() {
					@Override
					public Pair<MetaBean, TNPAppLicationListOutput> call(Pair<MetaBean, Object> objectPair) {
						TNPAppLicationListOutput result = new Gson().fromJson(objectPair.second.toString(), new TypeToken<TNPAppLicationListOutput>() {
						}.getType());
						return new Pair<>(objectPair.first, result);
					}
				});
	}

	@Override
	public Observable<TNPEcardListOutput> getEcardListByToonNo(TNPEcardListInput form) {
		// Read once before the request. The same snapshot serves as the unchanged answer and as
		// the failure fallback below.
		final TNPEcardListOutput tnpEcardListOutput = readCardListCache();
		//判断当前是否有数据，如果有读取缓存中的version
		if (null != tnpEcardListOutput && !TextUtils.isEmpty(tnpEcardListOutput.getVersion()) && TextUtils.isEmpty(form.getVersion())) {
			form.setVersion(tnpEcardListOutput.getVersion());
		} else {//如果没有数据，重置version为0
			form.setVersion("0");
		}

		return queryEcardListByToonNo(form).flatMap(new Func1<Pair<MetaBean, TNPEcardListOutput>, Observable<TNPEcardListOutput>>() {
			@Override
			public Observable<TNPEcardListOutput> call(Pair<MetaBean, TNPEcardListOutput> result) {
				// Success needs a non-null meta with code 0; everything else takes the fallback
				// branch.
				if (null != result.first && result.first.getCode() == 0) {
					//当获取列表成功时，如果返回的数据和现有的数据版本相同，直接返回缓存数据
					if ("0".equals(result.second.getSyncFlag())) {//如果服务器返回为最新数据，则直接显示缓存的数据
						return Observable.just(tnpEcardListOutput);
					} else {
						//如果返回的数据不是最新数据，则将数据保存到缓存中，并且直接在页面显示
						writeCardListCache(result.second);
						// The cache is written before emitting, so the next call sends this
						// reply's version.
						return Observable.just(result.second);
					}
				} else {//如果数据获取接口服务异常， 不需要直接返回错误报告页面，直接显示缓存的数据

					// A cached list without a version is not shown; the error is reported instead.
					if (tnpEcardListOutput != null && !TextUtils.isEmpty(tnpEcardListOutput.getVersion())) {
						return Observable.just(tnpEcardListOutput);
					} else if (result.first == null) {
						// No meta at all gives RxError.create(-1, -1). Otherwise the server's code
						// and message are passed into the error.
						return Observable.error(RxError.create(-1, -1));
					} else {
						return Observable.error(RxError.create(1, result.first.getCode(), result.first.getMessage()));

					}
				}
			}
		});
	}

	public static Observable<Pair<MetaBean, TNPEcardListOutput>> queryEcardListByToonNo(TNPEcardListInput inputForm) {
		ToonLog.log_d("syvero","发送的卡证列表的version：" + inputForm.getVersion());

		return ToonServiceRxWrapper.getInstance().<Object>addPostJsonRequest(ToonDomainConfig.ECard.DOMAIN, url_queryEcardListByToonNo, inputForm)
				.map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPEcardListOutput>>() {
					@Override
					public Pair<MetaBean, TNPEcardListOutput> call(Pair<MetaBean, Object> objectPair) {
						TNPEcardListOutput result = new Gson().fromJson(objectPair.second.toString(), new TypeToken<TNPEcardListOutput>() {
						}.getType());
						return new Pair<>(objectPair.first, result);
					}
				});
	}


	@Override
	public Observable<TNPEcardDetailOfficialOutput> getEcardDetailOfficial(final TNPEcardDetailOfficialInput form) {
		// A map of every cached official detail. The entry for this request is picked out below,
		// and the whole map is written back on update.
		Map<String,TNPEcardDetailOfficialOutput> tnpEcardListOutput = BJSharedPreferencesUtil.getInstance().readCardDetailOfficial();

		TNPEcardDetailOfficialOutput tnpEcardDetailOfficialOutput = null;
			if (null != tnpEcardListOutput) {
				// The key is the card type code joined directly to the user id, e.g. type "A1" and
				// user "99" give "A199", so each user keeps separate entries.
				tnpEcardDetailOfficialOutput = tnpEcardListOutput.get(form.getEcardTypeCode() + SharedPreferencesUtil.getInstance().getUserId());
			}

		//判断当前是否有数据，如果有读取version
		if (null != tnpEcardDetailOfficialOutput && !TextUtils.isEmpty(tnpEcardDetailOfficialOutput.getVersion())) {
			form.setVersion(tnpEcardDetailOfficialOutput.getVersion());
		} else {
			//如果没有数据，version重置
			form.setVersion("0");
		}
		// A final copy is needed because the anonymous Func1 cannot capture the local that was
		// reassigned above.
		final TNPEcardDetailOfficialOutput finalTnpEcardDetailOfficialOutput = tnpEcardDetailOfficialOutput;
		return queryEcardDetailOfficial(form).flatMap(new Func1<Pair<MetaBean, TNPEcardDetailOfficialOutput>, Observable<TNPEcardDetailOfficialOutput>>() {
			@Override
			public Observable<TNPEcardDetailOfficialOutput> call(Pair<MetaBean, TNPEcardDetailOfficialOutput> result) {
				if (null != result.first && result.first.getCode() == 0) {
					//当获取列表成功时，如果返回数据与现有数据版本一致，直接显示缓存的数据
					if ("0".equals(result.second.getSyncFlag())) {
						return Observable.just(finalTnpEcardDetailOfficialOutput);
					} else {
						//要将数据保存到缓存，并返回数据显示
						if (null == tnpEcardListOutput) {
							Map<String,TNPEcardDetailOfficialOutput> map = new HashMap<>();
							map.put(form.getEcardTypeCode() + SharedPreferencesUtil.getInstance().getUserId(),result.second);
							BJSharedPreferencesUtil.getInstance().writeCardDetailOfficialCache(map);
						}else{
							tnpEcardListOutput.put(form.getEcardTypeCode() + SharedPreferencesUtil.getInstance().getUserId(),result.second);
							BJSharedPreferencesUtil.getInstance().writeCardDetailOfficialCache(tnpEcardListOutput);
						}
						return Observable.just(result.second);
					}
				} else {//如果当前接口调用失败，不需要直接显示错误接口，直接显示缓存数据

					if (finalTnpEcardDetailOfficialOutput != null && !TextUtils.isEmpty(finalTnpEcardDetailOfficialOutput.getVersion())) {
						return Observable.just(finalTnpEcardDetailOfficialOutput);
					} else if (result.first == null) {
						return Observable.error(RxError.create(-1, -1));
					} else {
						return Observable.error(RxError.create(1, result.first.getCode(), result.first.getMessage()));
					}
				}
			}
		});
	}

	public static Observable<Pair<MetaBean, TNPEcardDetailOfficialOutput>> queryEcardDetailOfficial(TNPEcardDetailOfficialInput inputForm) {
        return ToonServiceRxWrapper.getInstance().<Object>addPostJsonRequest(ToonDomainConfig.ECard.DOMAIN, url_queryEcardDetailOfficial, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPEcardDetailOfficialOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPEcardDetailOfficialOutput> call(Pair<MetaBean, Object> objectPair) {
                        TNPEcardDetailOfficialOutput result = new Gson().fromJson(objectPair.second.toString(), new TypeToken<TNPEcardDetailOfficialOutput>() {
                        }.getType());
                        return new Pair<>(objectPair.first, result);
                    }
                });
    }

	@Override
	public Observable<TNPEcardDetailOfficialOutput> getEcardDetailPersonal(final EcardDetailPersonalInput form) {
		// Personal details are cached in a separate map keyed by ecard id alone, not by user.
		Map<String,TNPEcardDetailOfficialOutput> tnpEcardListOutput = BJSharedPreferencesUtil.getInstance().readPersonCardDetailOfficial();

		TNPEcardDetailOfficialOutput tnpEcardDetailOfficialOutput = null;
		if (null != tnpEcardListOutput) {
			tnpEcardDetailOfficialOutput = tnpEcardListOutput.get(form.getEcardId());
		}
		//判断当前是否有数据，如果有读取version
		if (null != tnpEcardDetailOfficialOutput && !TextUtils.isEmpty(tnpEcardDetailOfficialOutput.getVersion())) {
			form.setVersion(tnpEcardDetailOfficialOutput.getVersion());
		} else {
			//如果没有数据，version重置
			form.setVersion("0");
		}
		final TNPEcardDetailOfficialOutput finalTnpEcardDetailOfficialOutput = tnpEcardDetailOfficialOutput;
		// Same version, syncFlag and fallback handling as getEcardDetailOfficial, with the ecard
		// id as the cache key.
		return queryEcardDetailPersonal(form).flatMap(new Func1<Pair<MetaBean, TNPEcardDetailOfficialOutput>, Observable<TNPEcardDetailOfficialOutput>>() {
			@Override
			public Observable<TNPEcardDetailOfficialOutput> call(Pair<MetaBean, TNPEcardDetailOfficialOutput> result) {
				if (null != result.first && result.first.getCode() == 0) {
					//当获取列表成功时，如果返回数据与现有数据版本一致，直接显示缓存的数据
					if ("0".equals(result.second.getSyncFlag())) {
						return Observable.just(finalTnpEcardDetailOfficialOutput);
					} else {
						//要将数据保存到缓存，并返回数据显示
						if (null == tnpEcardListOutput) {
							Map<String,TNPEcardDetailOfficialOutput> map = new HashMap<>();
							map.put(form.getEcardId(),result.second);
							BJSharedPreferencesUtil.getInstance().writePersonCardDetailOfficialCache(map);
						}else{
							tnpEcardListOutput.put(form.getEcardId(),result.second);
							BJSharedPreferencesUtil.getInstance().writePersonCardDetailOfficialCache(tnpEcardListOutput);
						}
						return Observable.just(result.second);
					}
				} else {//如果当前接口调用失败，不需要直接显示错误接口，直接显示缓存数据

					if (finalTnpEcardDetailOfficialOutput != null && !TextUtils.isEmpty(finalTnpEcardDetailOfficialOutput.getVersion())) {
						return Observable.just(finalTnpEcardDetailOfficialOutput);
					} else if (result.first == null) {
						return Observable.error(RxError.create(-1, -1));
					} else {
						return Observable.error(RxError.create(1, result.first.getCode(), result.first.getMessage()));
					}
				}
			}
		});
	}

	public static Observable<Pair<MetaBean, TNPEcardDetailOfficialOutput>> queryEcardDetailPersonal(EcardDetailPersonalInput inputForm) {
        return ToonServiceRxWrapper.getInstance().<Object>addPostJsonRequest(ToonDomainConfig.ECard.DOMAIN, url_queryEcardDetailPersonal, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPEcardDetailOfficialOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPEcardDetailOfficialOutput> call(Pair<MetaBean, Object> objectPair) {
                        TNPEcardDetailOfficialOutput result = new Gson().fromJson(objectPair.second.toString(), new TypeToken<TNPEcardDetailOfficialOutput>() {
                        }.getType());
                        return new Pair<>(objectPair.first, result);
                    }
                });
    }


	/**
	 * The caller supplies the request url; no cache is involved. The result goes through
	 * PairlUtil.toObservable like the other pass-through methods.
	 */
	public Observable<OtherDetailPersonItemOutput> getqueryEcardDetailItemInfo(String url) {
		return queryEcardDetailItem(url).flatMap(new Func1<Pair<MetaBean, OtherDetailPersonItemOutput>, Observable<OtherDetailPersonItemOutput>>() {
			@Override
			public Observable<OtherDetailPersonItemOutput> call(Pair<MetaBean, OtherDetailPersonItemOutput> result) {
				return PairlUtil.toObservable(result);
			}
		});
	}

	public static Observable<Pair<MetaBean, OtherDetailPersonItemOutput>> queryEcardDetailItem(String url) {
		// Uses the url given by the caller instead of an ECard path constant, and sends no body.
		return ToonServiceRxWrapper.getInstance().<Object>addPostJsonRequest("", url, null)
				.map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, OtherDetailPersonItemOutput>>() {
					@Override
					public Pair<MetaBean, OtherDetailPersonItemOutput> call(Pair<MetaBean, Object> objectPair) {
						OtherDetailPersonItemOutput result = new Gson().fromJson(objectPair.second.toString(), new TypeToken<OtherDetailPersonItemOutput>() {
						}.getType());
						return new Pair<>(objectPair.first, result);
					}
				});
	}


	@Override
	public Observable<Object> deleteEcard(TNPEcardDetailOfficialInput form) {
		// The parsed body is reduced through PairlUtil.toObservable; the local card list cache is
		// not changed here.
		return deleteEcardList(form).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
			@Override
			public Observable<Object> call(Pair<MetaBean, Object> result) {
				return PairlUtil.toObservable(result);
			}
		});
	}

	public static Observable<Pair<MetaBean, Object>> deleteEcardList(TNPEcardDetailOfficialInput inputForm) {
		return ToonServiceRxWrapper.getInstance().<Object>addPostJsonRequest(ToonDomainConfig.ECard.DOMAIN, url_deleteEcard, inputForm)
				.map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
					@Override
					public Pair<MetaBean, Object> call(Pair<MetaBean, Object> objectPair) {
						// Parsing as Object lets Gson build generic maps, lists and primitives;
						// the body follows no fixed bean.
						Object result = new Gson().fromJson(objectPair.second.toString(), new TypeToken<Object>() {
						}.getType());
						return new Pair<>(objectPair.first, result);
					}
				});
	}

	@Override
	public void modifyOneCardFromCache(EcardForWebpageListBean info, int updateType) {
		// Works only on the local cache. It relies on a list having been stored by an earlier
		// getEcardListByToonNo.
		TNPEcardListOutput cardListData = readCardListCache();
		switch(updateType) {
			// Type 0 appends the bean without checking whether that ecard id is already present.
			case 0://添加
				cardListData.getEcardForWebpageList().add(info);
				break;
			case 1://删除
				List<EcardForWebpageListBean> list = cardListData.getEcardForWebpageList();
				for(int i=0;i<list.size();i++) {
					// A bean with an empty ecard id matches nothing, so type 1 then removes
					// nothing.
					if(!TextUtils.isEmpty(info.getEcardId()) && info.getEcardId().equals(list.get(i).getEcardId())) {
						// Only the first matching id is removed, and the loop breaks at once, so
						// index shifts after removal never matter.
						list.remove(i);
						break;
					}
				}
				break;
			default:
		}
		// Written back for every updateType, including unknown ones that left the list unchanged.
		writeCardListCache(cardListData);
	}

	@Override
	public Observable<Object> setSilentLockToServer(CardListSetSilentInput cardListSetSilentInput) {
		return ToonServiceRxWrapper.getInstance()
				.addPostJsonRequest(ToonDomainConfig.ECard.DOMAIN, url_setSilentLock, cardListSetSilentInput)
				.flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
					@Override
					public Observable<Object> call(Pair<MetaBean, Object> result) {
						CardListSetSilentOutput cardListSetSilentOutput = new Gson().fromJson(result.second.toString(), new TypeToken<CardListSetSilentOutput>() {
						}.getType());
						// Gson gives null for an empty or "null" body. An empty output is used
						// instead, so the pair always carries an object.
						if(cardListSetSilentOutput == null) cardListSetSilentOutput = new CardListSetSilentOutput();
						// The flatMap emits the result of toObservable, or its error.
						return PairlUtil.toObservable(Pair.<MetaBean, Object>create(result.first, cardListSetSilentOutput));
					}
				});
	}


	/**
	 * 写数据
	 */
	public void writeCardListCache(TNPEcardListOutput cardListData) {
		// Overwrites the single list entry; the version inside is what getEcardListByToonNo sends
		// next.
		SharedPreferencesUtil.getInstance().setObject(CARD_LIST_CACHE,cardListData);
	}

	/**
	 * 读数据
	 */
	public TNPEcardListOutput readCardListCache() {
		// The value this returns is both the version source and the failure fallback for
		// getEcardListByToonNo, and the list that modifyOneCardFromCache edits.
		return SharedPreferencesUtil.getInstance().getObject(CARD_LIST_CACHE,TNPEcardListOutput.class);
	}
}
