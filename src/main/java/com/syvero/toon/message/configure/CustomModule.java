/*
 * Plain holder for one custom message entry: an int type and two class names stored as strings,
 * with getters, setters and no checks.
 */
package com.syvero.toon.message.configure;

/**
 * customConfig.xml中的一项：自定义消息类型及显示它的视图类
 */
public class CustomModule {

    private int type; //消息类型

    private String view; //视图类名

    private String body; //消息体类名

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
