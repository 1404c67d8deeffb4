/*
 * Turns server replies into listener callbacks or Rx streams, with a code of 0 meaning success.
 * The NetBean path picks a toast text through handleErrorCode and then calls onFail with the code
 * and result. The MetaBean path toasts the server's own message instead. toObservable maps a
 * meta/value pair to a one-item or error Observable. The class keeps no state of its own.
 */
package com.syvero.network.common.base;

import android.support.v4.util.Pair;

import com.syvero.network.network.NetBean;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Observable;

public abstract class BaseNetWorkModel {

    public <T> void parseNetSuccessResult(ModelListener<T> modelListener, NetBean<T> t) {
        // A null NetBean is dropped silently, so neither onSuccess nor onFail fires.
        if (t != null) {
            int code = t.getCode();
            if (code == 0) {
                modelListener.onSuccess(t.getData());
            } else {
                // The toast is shown before onFail runs, so the listener sees the failure after
                // the prompt is already up.
                handleErrorCode(t.getCode());
                modelListener.onFail(t.getCode(), t.getResult());
            }
        }
    }

    public <T> void parseNetSuccessResult(ToonModelListener<T> modelListener, MetaBean metaBean, T bean) {
        // If either argument is null, no callback fires at all, even when the meta code is 0.
        if (bean != null && metaBean != null) {
            int code = metaBean.getCode();
            if (code == 0) {
                modelListener.onSuccess(metaBean, bean);
            } else {
                ToastUtil.showTextViewPrompt(metaBean.getMessage());
                modelListener.onFail(metaBean.getCode());
            }
        }
    }

    public <T> Observable<T> toObservable(Pair<MetaBean, T> responsePair) {
        // A missing meta becomes an RxError built from -1, -1, which avoids calling getCode on
        // null.
        if (responsePair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else {
            if (responsePair.first.getCode() == 0) {
                return Observable.just(responsePair.second);
            } else {
                // For example, code 3004 with message m gives RxError.create(1, 3004, m).
                return Observable.error(RxError.create(1, responsePair.first.getCode(), responsePair.first.getMessage()));
            }
        }
    }

    private void handleErrorCode(int code) {
        // Codes 3000 to 3007 get fixed local prompt texts. Every other code, including negative
        // ones, falls to the userMessage that ErrorCodeUtil returns.
        switch (code) {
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
                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(code).userMessage);
                break;
        }
    }
}
