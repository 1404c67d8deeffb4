package com.syvero.toon.business.oauth.bean;

public class GetMsspIDOutput {
    private String caMsspID;
    private String actived;

    public String getCaMsspID() {
        return caMsspID;
    }

    public void setCaMsspID(String caMsspID) {
        this.caMsspID = caMsspID;
    }

    public String getActived() {
        return actived;
    }

    public void setActived(String actived) {
        this.actived = actived;
    }
}
