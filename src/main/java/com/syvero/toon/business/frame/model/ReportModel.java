/*
 * Fetches report reasons and submits reports through TNPCommonService, checking the server's
 * result code before telling the caller. Each public method wraps the caller's listener in a
 * ToonCallback. Transport failures pass their error code straight through. Replies go to
 * parseNetSuccResult, which calls onSuccess only for code 0; for any other code it shows a prompt
 * if the code is a known one and then calls onFail with that server code.
 */
package com.syvero.toon.business.frame.model;

import com.syvero.network.common.base.BaseNetWorkModel;
import com.syvero.toon.business.frame.bean.TNPReportInputForm;
import com.syvero.toon.business.frame.bean.TNPReportReason;
import com.syvero.toon.business.frame.bean.TNPReportReasonsInputForm;
import com.syvero.toon.business.frame.contract.ReportContract;
import com.syvero.toon.business.frame.contract.ReportIntroduceContract;
import com.syvero.toon.business.frame.service.TNPCommonService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

public class ReportModel extends BaseNetWorkModel implements ReportContract.Model,ReportIntroduceContract.Model{

	/**
	 * Codes 3000 to 3007 each show a fixed prompt through ToastUtil. Any other code, such as 4000,
	 * shows nothing here but is still reported through onFail by parseNetSuccResult.
	 */
	private void handleErrorCode(int errorCode) {
		switch(errorCode){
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
			break;
		}
	}

	private <T> void parseNetSuccResult(ToonModelListener<T> modelListener, MetaBean meta, T data){
		// When meta is null neither callback fires, so the caller can be left
		// waiting.
		if(meta!=null){
			int code = meta.getCode();
			// Code 0 is the only success value; a reply carrying code 3004 shows its prompt and
			// then reaches onFail(3004), even though the request itself arrived.
			if(code == 0){
				modelListener.onSuccess(meta, data);
			}else{
				handleErrorCode(meta.getCode());
				modelListener.onFail(meta.getCode());
			}
		}
	}

	@Override
	public void getReportReasons(TNPReportReasonsInputForm inputForm,
			final ToonModelListener<List<TNPReportReason>> modelListener) {
		ToonCallback<List<TNPReportReason>> listener = new ToonCallback<List<TNPReportReason>>() {
			@Override
			public void onSuccess(MetaBean meta, List<TNPReportReason> data) {
				parseNetSuccResult(modelListener,meta,data);
			}

			@Override
			public void onFail(int errorCode) {
				// Transport-level failures skip handleErrorCode, so no prompt is shown for them
				// here.
				modelListener.onFail(errorCode);
			}
		};

		TNPCommonService.getReportReasons(inputForm,listener);
	}

	@Override
	public void submitReport(TNPReportInputForm input,
			final ToonModelListener<Object> modelListener) {
		ToonCallback<Object> listener = new ToonCallback<Object>() {
			@Override
			public void onSuccess(MetaBean meta, Object data) {
				parseNetSuccResult(modelListener,meta,data);
			}

			@Override
			public void onFail(int errorCode) {
				modelListener.onFail(errorCode);
			}
		};

		// Uses the same success and fail routing as getReportReasons, with the reply data left
		// untyped as Object.
		TNPCommonService.submitReport(input,listener);
	}

}
