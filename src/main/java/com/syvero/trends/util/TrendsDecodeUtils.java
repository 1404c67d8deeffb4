/*
 * Turns a share cipher text into a content id and opens the matching content detail screen. decode
 * sends a GET with the cipher text to the decrypt endpoint, parses the payload into
 * ShareDecryptBean and turns the MetaBean status into an item or an error through TrendsModelUtil.
 * trendsDecode subscribes to that on the main thread. On success it opens the detail activity from
 * the current activity, and on error it only logs the code.
 */
package com.syvero.trends.util;

import android.support.v4.util.Pair;

import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.bean.ShareDecryptBean;
import com.syvero.trends.detail.TrendsContentDetailAssist;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TrendsDecodeUtils {

    /**
     * 解密成功后跳转至内容页
     * @param code
     */
    public static void trendsDecode(final String code){
        Observer<ShareDecryptBean> observer = new Observer<ShareDecryptBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the cipher text is logged. The user sees no message and no
                // screen opens.
                ToonLog.log_d("TrendsDecodeUtils",code);
            }

            @Override
            public void onNext(ShareDecryptBean shareDecryptBean) {
                ToonLog.log_d("TrendsDecodeUtils",code+" " +shareDecryptBean.toString());
                String contentId = shareDecryptBean.getContentId();
                // Only the contentId from the decrypted bean is used. The other constructor
                // arguments are fixed values, and the activity is whatever AppContextUtils reports
                // as current.
                TrendsContentDetailAssist.openInformationDetailActivity(AppContextUtils.getCurrentActivity(),
                        new ContentDetailAssistBean("","",contentId,-1,0),0);
            }
        };
         decode(code).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取解密后的数据
     * @param code
     */
    public static Observable<ShareDecryptBean> decode(String code){
        HashMap<String,String> input = new HashMap<>();
        input.put("ciphertext",code);
        // Sent as query parameters: the cipher text under "ciphertext" and a fixed "temp" value of
        // "1".
        input.put("temp","1");
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("app.api.example",
                "/user/decryptAnonCypherText", input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ShareDecryptBean>>() {
            @Override
            public Pair<MetaBean, ShareDecryptBean> call(Pair<MetaBean, Object> data) {
                // The untyped payload is turned back into JSON and parsed into ShareDecryptBean,
                // with the MetaBean kept for the status step.
                ShareDecryptBean result = JsonConversionUtil.fromJson(data.second.toString(), ShareDecryptBean.class);
                return new Pair<MetaBean, ShareDecryptBean>(data.first, result);
            }
        }).flatMap(new Func1<Pair<MetaBean, ShareDecryptBean>, Observable<ShareDecryptBean>>() {
            @Override
            public Observable<ShareDecryptBean> call(Pair<MetaBean, ShareDecryptBean> data) {
                return TrendsModelUtil.toObservable(data);
            }
        });
    }
}
