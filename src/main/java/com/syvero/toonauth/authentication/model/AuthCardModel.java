/*
 * Wraps the network calls for authentication cards. decodeEncrypToonNo and getToonCardPic post
 * JSON to a host chosen by getCardDomain, parse the returned payload with Gson into the output
 * type, and hand the meta and output pair to TrendsModelUtil.toObservable. The deprecated
 * getAuthCard path is callback-based instead: a GET request is parsed into a list of entities, and
 * parseNetResult checks the meta code. On success the local card table is cleared and refilled on
 * a ThreadPool thread, after which a RefreshAuthCardEvent is posted on RxBus, while non-zero codes
 * are toasted before the listener fails.
 */
package com.syvero.toonauth.authentication.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toonauth.authentication.bean.AuthCardEntity;
import com.syvero.toonauth.authentication.bean.EncrypToonNoInput;
import com.syvero.toonauth.authentication.bean.EncrypToonNoOutput;
import com.syvero.toonauth.authentication.bean.GetToonCardPicInput;
import com.syvero.toonauth.authentication.bean.GetToonCardPicOutput;
import com.syvero.toonauth.authentication.db.AuthCardInfo;
import com.syvero.toonauth.authentication.db.AuthCardInfoDBMgr;
import com.syvero.toonauth.authentication.rxevent.RefreshAuthCardEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AuthCardModel {
    /**
     * Host for the GET card-list request only; the two POST calls take their host from
     * getCardDomain instead.
     */
    private static final String domain_card_auth = "api.authcard.example";
    private static final String url_decodeencryptoonno = "/native/ecard/decodeEncrypToonNo";
	private static final String url_get_auth_card = "/user/getCertCardsByUserId";
	private static final String url_gettooncard_pic = "/native/ecard/queryBjtCardBase64";

    /**
     * Panel type stored for cards whose user id equals the logged-in user's id; CARD_NOT_MY marks
     * all others.
     */
    private static final String CARD_MY = "1";

    private static final String CARD_NOT_MY = "2";

    private String getCardDomain() {
    	String domain;
        String toondomain = ToonMetaData.TOON_DOMAIN;
        // The host is chosen by the TOON_DOMAIN prefix. "t100." and "p100." each map to their own
        // host, and any other value falls through to the default host.
        if (toondomain.equals("t100.")) {
            domain = "https://t100ecard.example";
        }else if(toondomain.equals("p100.")) {
            domain = "https://t200ecard.example";
        }else{
            domain = "https://ecard.example";
        }
		return domain;
    }

    /**
     * 根据帐号获取认证卡列表，从服务端获取再写到数据库
     */
    @Deprecated
    public void getAuthCard() {
        ToonModelListener<List<AuthCardEntity>> listener = new ToonModelListener<List<AuthCardEntity>>() {
            @Override
            public void onSuccess(final MetaBean meta, final List<AuthCardEntity> data) {
                // The database work runs on a ThreadPool thread rather than on the callback's
                // thread.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 清空
                        AuthCardInfoDBMgr.getInstance().clear();

                        // The table has already been cleared at this point, so a null or empty
                        // list leaves it empty. The refresh event is still sent afterwards.
                        if (data != null && !data.isEmpty())  {
                            AuthCardInfoDBMgr.getInstance().addOrUpdateAuthCardInfo(buildAuthCardInfoWithAuthCardEntity(data));
                        }

                        RxBus.getInstance().send(new RefreshAuthCardEvent());
                    }
                });

            }

            @Override
            public void onFail(int code) {
                // On failure only the code is printed; the table is not touched.
                System.out.println( "ssss:" + code);
            }
        };
        // Call order: this method goes to getAuthCard(listener), which goes to getAuthCard(null,
        // callback), which sends the request; results flow back through parseNetResult to the
        // listener above.
        getAuthCard(listener);
    }

    private void getAuthCard(final ToonModelListener<List<AuthCardEntity>> modelListener) {
        ToonCallback<List<AuthCardEntity>> listener = new ToonCallback<List<AuthCardEntity>>() {
            @Override
            public void onSuccess(MetaBean meta, List<AuthCardEntity> data) {
                parseNetResult(modelListener, meta, data);
            }

            @Override
            public void onFail(int code) {
                modelListener.onFail(code);
            }
        };

        // A null input means no entity is attached to the GET request.
        getAuthCard(null, listener);
    }

    /**
     * A meta code of 0 means success. A non-zero code is toasted and then passed to onFail, and
     * missing meta is reported as -1. For example, a code of 3004 shows the server-exception
     * prompt and then calls onFail(3004).
     */
    private <T> void parseNetResult(ToonModelListener<T> modelListener, MetaBean meta, T data) {
        if (meta != null) {
            int code =  meta.getCode();
            if (code == 0) {
                modelListener.onSuccess(meta, data);
            } else {
                handleErrorCode(meta.getCode());
                modelListener.onFail(meta.getCode());
            }
        } else {
            modelListener.onFail(-1);
        }
    }

    private List<AuthCardInfo> buildAuthCardInfoWithAuthCardEntity(List<AuthCardEntity> authCardEntities) {
        List<AuthCardInfo> authCardInfos = null;
        // A null list gives null; the one caller checks for null first.
        if (authCardEntities == null) {
            return null;
        } else {
            authCardInfos = new ArrayList<>();
        }

        for (AuthCardEntity authCardEntity: authCardEntities) {
            // The user id is turned into a string, so 42 becomes "42". Because string
            // concatenation never yields null, the panel type below is always set on this path.
            authCardInfos.add(buildAuthCardInfoWithAuthCardEntity(authCardEntity, authCardEntity.getUserId() + ""));
        }

        return authCardInfos;
    }

    /**
     * 使用服务端返回的数据构建AuthCardInfo(数据库使用)
     * @param bean
     * @return
     */
    private AuthCardInfo buildAuthCardInfoWithAuthCardEntity(AuthCardEntity bean, String useId) {
        AuthCardInfo authCardInfo;
        // A null entity yields a null element in the returned list.
        if (bean == null) {
            return null;
        } else {
            authCardInfo = new AuthCardInfo();
        }

        authCardInfo.setFeedId(bean.getFeedId());
        authCardInfo.setUpdateTime(bean.getUpdateTime());
        authCardInfo.setAvatar(bean.getAvatar());
        authCardInfo.setBirdayVal(bean.getBirdayVal());
        authCardInfo.setBkgImg(bean.getBkgImg());
        authCardInfo.setCardName(bean.getCardName());
        authCardInfo.setCardId(bean.getCardId());
        authCardInfo.setCardNo(bean.getCardNo());
        authCardInfo.setCreateTime(bean.getCreateTime());
        authCardInfo.setIntegral(bean.getIntegral());
        authCardInfo.setIsDel(bean.getIsDel());
        authCardInfo.setUserId(bean.getUserId());
        authCardInfo.setToonNo(bean.getToonNo());
        authCardInfo.setUseStatus(bean.getUseStatus());

        authCardInfo.setBirthday(bean.getBirthday());
        authCardInfo.setSex(bean.getSex());

        if (useId != null) {
            // TextUtils.equals treats two nulls as equal and never throws.
            if (TextUtils.equals(useId, SharedPreferencesUtil.getInstance().getUserId())) {
                authCardInfo.setPanelType(CARD_MY);
            } else {
                authCardInfo.setPanelType(CARD_NOT_MY);
            }
        }

        return authCardInfo;
    }

    private void handleErrorCode(int errorCode) {
        // Codes 3000 to 3007 have fixed prompts; every other code uses the userMessage from
        // ErrorCodeUtil.
        switch (errorCode) {
            case 3000:
                ToastUtil.showTextViewPrompt("参数错误");
                break;
            case 3001:
                ToastUtil.showTextViewPrompt("参数格式错误");
                break;
            case 3002:
                ToastUtil.showTextViewPrompt("参数匹配错误");
                break;
            case 3003:
                ToastUtil.showTextViewPrompt("参数解析错误");
                break;
            case 3004:
                ToastUtil.showTextViewPrompt("服务器异常");
                break;
            case 3005:
                ToastUtil.showTextViewPrompt("操作失败");
                break;
            case 3006:
                ToastUtil.showTextViewPrompt("消息队列异常");
                break;
            case 3007:
                ToastUtil.showTextViewPrompt("请求数据不存在");
                break;
            default:
                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(errorCode).userMessage);
        }
    }

    /**
     * 获取认证卡信息
     * @param input
     * @param callback
     */
    private void getAuthCard(AuthCardEntity input, ToonCallback<List<AuthCardEntity>> callback) {
        // CallBackStringWrapper holds the callback passed in, and getCallback() returns it inside
        // the success handler.
        ToonServiceProxy.getInstance().addGetStringRequest(domain_card_auth, url_get_auth_card, new CallBackStringWrapper<List<AuthCardEntity>>(callback) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                if (getCallback() != null) {
                    List<AuthCardEntity> result = null;
                    // The payload's string form is parsed as a JSON array of entities. Null data
                    // is passed on as a null list rather than treated as a failure.
                    if (data != null) {
                        Gson gson = new Gson();
                        result = gson.fromJson(data.toString(), new TypeToken<List<AuthCardEntity>>() {
                        }.getType());
                    }
                    getCallback().onSuccess(meta, result);
                }
            }
        }, input);
    }

	/**
	 * <p>Description: 解密</p>
	 * @param encrypToonNo
	 * @return
	 */
	public Observable<EncrypToonNoOutput> decodeEncrypToonNo(String encrypToonNo) {
        // The request body carries only the encrypted number.
        EncrypToonNoInput encrypToonNoInput = new EncrypToonNoInput();
        encrypToonNoInput.setEncrypToonNo(encrypToonNo);
        ToonServiceRxWrapper rxWrapper= ToonServiceRxWrapper.getInstance();
		// The request yields a pair of meta and raw payload, which the steps below convert.
		Observable<Pair<MetaBean, Object>> observable = rxWrapper.addPostJsonRequest(getCardDomain(),url_decodeencryptoonno, encrypToonNoInput);
		Observable<Pair<MetaBean, EncrypToonNoOutput>> observable1 = observable.map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, EncrypToonNoOutput>>() {
			@Override
			public Pair<MetaBean, EncrypToonNoOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
				// The payload is converted through toString and then parsed, and the meta is kept
				// beside the parsed output for the next step.
				EncrypToonNoOutput mEncrypToonNoOutput = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<EncrypToonNoOutput>() {
				}.getType());
				return new Pair<>(metaBeanObjectPair.first, mEncrypToonNoOutput);
			}
		});
		Observable<EncrypToonNoOutput> validateCodeObservable = observable1.flatMap(new Func1<Pair<MetaBean, EncrypToonNoOutput>, Observable<EncrypToonNoOutput>>() {
			@Override
			public Observable<EncrypToonNoOutput> call(Pair<MetaBean, EncrypToonNoOutput> metaBeanAuthenticationInfoPair) {
				// TrendsModelUtil.toObservable turns the pair into the stream that subscribers
				// such as ScanEntityCardLogic receive in onNext or onError.
				return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
			}
		});
		return validateCodeObservable;
	 }



	/**
	 * Uses the same post, map and flatMap pipeline as decodeEncrypToonNo, sent to
	 * url_gettooncard_pic with four fields in the request body.
	 */
	public Observable<GetToonCardPicOutput> getToonCardPic(String ecardTypeCode,String toonNo,String encrypToonNo,String userId) {
		GetToonCardPicInput getToonCardPicInput = new GetToonCardPicInput();
		getToonCardPicInput.setEcardTypeCode(ecardTypeCode);
		getToonCardPicInput.setToonNo(toonNo);
		getToonCardPicInput.setEncrypToonNo(encrypToonNo);
		getToonCardPicInput.setUserId(userId);
		ToonServiceRxWrapper rxWrapper= ToonServiceRxWrapper.getInstance();
		Observable<Pair<MetaBean, Object>> observable = rxWrapper.addPostJsonRequest(getCardDomain(),url_gettooncard_pic,getToonCardPicInput);
		Observable<Pair<MetaBean, GetToonCardPicOutput>> observable1 = observable.map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GetToonCardPicOutput>>() {
			@Override
			public Pair<MetaBean, GetToonCardPicOutput> call(Pair<MetaBean, Object> pair) {
				GetToonCardPicOutput mGetToonCardPicOutput = new Gson().fromJson(pair.second.toString(), new TypeToken<GetToonCardPicOutput>() {
				}.getType());
				return new Pair<>(pair.first, mGetToonCardPicOutput);
			}
		});
		Observable<GetToonCardPicOutput> validateCodeObservable = observable1.flatMap(new Func1<Pair<MetaBean, GetToonCardPicOutput>, Observable<GetToonCardPicOutput>>() {
			@Override
			public Observable<GetToonCardPicOutput> call(Pair<MetaBean, GetToonCardPicOutput> metaBeanAuthenticationInfoPair) {
				return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
			}
		});
		return validateCodeObservable;
	}

}
