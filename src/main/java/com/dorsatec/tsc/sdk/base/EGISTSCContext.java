package com.dorsatec.tsc.sdk.base;

import com.dorsatec.tsc.ntp.EGISTSCNtpConfigModel;

import java.util.List;

/**
 * Init parameters of the code SDK: the TSC server's base address and the time servers.
 */
public class EGISTSCContext {
    private String url;
    private List<EGISTSCNtpConfigModel> models;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<EGISTSCNtpConfigModel> getModels() {
        return models;
    }

    public void setModels(List<EGISTSCNtpConfigModel> models) {
        this.models = models;
    }
}
