/*
 * Holds the session id, message id and message type for a preview screen, and loads that session's
 * messages of that type through ChatResourcesModel. initUrlList must first succeed with non-empty
 * ids, because getPreviewList uses the model it creates. getIndex reads whatever list
 * getPreviewList stored last.
 */
package com.syvero.toon.message.chat.model;

import android.text.TextUtils;

import com.syvero.toon.message.chat.contract.ChatPhotoPreviewContract;
import com.solvotec.tnim.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatPhotoPreviewModel implements ChatPhotoPreviewContract.Model {

	private int mMsgType;
	private ChatResourcesModel mModel;
	private String mSessionId;
    private String mMsgId;
	private List<CTNMessage> mPreviewList;

	@Override
	public void initUrlList(String sessionId,String msgId,int msgType) {
		// Empty ids return early and leave every field unchanged, including a null mModel on first
		// use.
		if(TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(msgId)){
			return;
		}
        mMsgId = msgId;
        mSessionId = sessionId;
		mMsgType = msgType;
        mModel = new ChatResourcesModel();
		mPreviewList = new ArrayList<>();
    }

	@Override
	public List<CTNMessage> getPreviewList() {
		mPreviewList = mModel.getTotalAdditionResources(mSessionId,mMsgType);
		// For type 10, only the message whose id equals mMsgId is returned, as a one-element list.
		// If no message matches, the whole list is returned.
		if(mMsgType == 10){
			List<CTNMessage> temp = new ArrayList<>();
			for(CTNMessage bean:mPreviewList){
				if(TextUtils.equals(mMsgId,bean.getMsgId())){
					temp.add(bean);
					return temp;
                }
            }
            return mPreviewList;
        }else{
            return mPreviewList;
        }
    }

	@Override
	public int getPreviewType() {
		return mMsgType;
    }

	@Override
	public int getIndex() {
		int index = 0;
		// For type 3, the result is the position of the last entry whose id matches, because the
		// loop does not stop. With no match, or for any other type, the result stays 0.
		if(mMsgType == 3){
			for(int i = 0;i<mPreviewList.size();i++){
                CTNMessage bean = mPreviewList.get(i);
                if(TextUtils.equals(bean.getMsgId(),mMsgId)){
                    index = i;
				}
			}
		}else if(mMsgType == 10){
			index = 0;
        }
        return index;
	}
}
