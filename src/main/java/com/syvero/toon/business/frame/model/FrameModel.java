/*
 * Sends frame-related requests through the shared ToonServiceProxy and turns each successful reply
 * into a bean. Both request methods give the proxy an anonymous CallBackStringWrapper, built
 * around createCallback(modelListener), whose callBackSuccess parses the raw reply data as JSON
 * into the expected bean class. It then passes that bean, with the meta, to the wrapped callback.
 * The input object is handed to the proxy as its last argument.
 */
package com.syvero.toon.business.frame.model;

import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.toon.business.frame.bean.FrameBubbleListBean;
import com.syvero.toon.business.frame.bean.ShareDecryptBean;
import com.syvero.toon.business.frame.bean.ShareEncryptInput;
import com.syvero.toon.business.frame.bean.TNPGetBubbleListInput;
import com.syvero.toon.business.frame.interfaces.FrameModelListener;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;

public class FrameModel extends FrameBaseModel implements FrameModelListener{

	/**
	 * addPostJsonRequest combines this path with the "api.prompting.example" host key, and
	 * tnpGetBubbleListInput is the posted payload.
	 */
	private static final String getPromptingByIdList = "/user/getPromptingByIdList";	
	@Override
	public void getPromptingByIdList(final TNPGetBubbleListInput tnpGetBubbleListInput,final ToonModelListener<FrameBubbleListBean> modelListener) {
		ToonServiceProxy.getInstance().addPostJsonRequest("api.prompting.example",getPromptingByIdList,new CallBackStringWrapper<FrameBubbleListBean>(createCallback(modelListener)) {
				@Override
				public void callBackSuccess(MetaBean meta, Object data) {
					// A null callback or null data ends the reply silently: neither onSuccess nor
					// any failure call is made here.
					if (getCallback() != null && data != null) {
						FrameBubbleListBean frameBubbleListBean = JsonConversionUtil.fromJson(data.toString(), FrameBubbleListBean.class);
						getCallback().onSuccess(meta, frameBubbleListBean);
					}
				}
			}, tnpGetBubbleListInput);
		
	}

	@Override
	public void addOrUpdateBubble() {

	}

	public void decryptAnonCypherText(ShareEncryptInput shareEncryptInput,final ToonModelListener<ShareDecryptBean> modelListener) {

		// Unlike the bubble list, this request goes out through addGetStringRequest, with
		// shareEncryptInput as the final argument.
		ToonServiceProxy.getInstance().addGetStringRequest("api.app.example", "/user/decryptAnonCypherText", new CallBackStringWrapper<ShareDecryptBean>(createCallback(modelListener)) {
			@Override
			public void callBackSuccess(MetaBean meta, Object data) {
				if (getCallback() != null && data != null) {
					// data.toString() is what gets parsed, so the reply must be JSON text that
					// maps onto ShareDecryptBean's fields.
					ShareDecryptBean  shareDecryptBean = JsonConversionUtil.fromJson(data.toString(), ShareDecryptBean.class);
					getCallback().onSuccess(meta,shareDecryptBean);
				}

			}
		},shareEncryptInput);
	}
	
}
