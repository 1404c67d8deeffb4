/*
 * Routes uploads and downloads to the shared up/down services. An upload that has no URL first
 * gets one built from a domain-to-IP lookup plus /uploadFile. A download of type 11 goes to
 * ToonServiceProxy by URL, and every other type goes to TNPScoludService.
 */
package com.syvero.network.utils.scould;

import android.text.TextUtils;

import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonUpDownService;
import com.syvero.network.utils.scould.bean.DownInfo;
import com.syvero.network.utils.scould.bean.UpInfo;

public class OkHttpUpDownEngine implements UpDownEngine {

    @Override
    public void upload(UpInfo upInfo) {
        if (!TextUtils.isEmpty(upInfo.getUploadUrl())) {
            ToonUpDownService.getInstance().addUpload(upInfo);
        } else {
            upInfo.setUploadUrl(getScouldUrl());
            ToonUpDownService.getInstance().addUpload(upInfo);
        }
    }

    @Override
    public void download(DownInfo downInfo) {
        // Type 11 is the only value checked here; every other type takes the TNP path.
        if(downInfo.getDownloadType() == 11){
            handleCommonDownloadRequest(downInfo);
            return;
        }
        handleDownloadRequest(downInfo);
    }

    private void handleDownloadRequest(DownInfo downInfo) {
        TNPScoludService.downloadFile(downInfo);
    }

    private void handleCommonDownloadRequest(DownInfo downInfo) {
        ToonServiceProxy.getInstance().addDownloadRequest(downInfo.getDownloadUrl(),
                downInfo.getStroePath(), downInfo.getFileSuffix(),
                downInfo.getCallback());
    }


    private String getScouldUrl() {
        String url = IPGroupMgr.getInstance().getIPByDomain("api.resource.example");
        if (url != null && !url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }
        url +=  "/uploadFile";
        return url;
    }
}
