/*
 * Plain holder for an error code plus user and internal texts, both null until set.
 */
package com.syvero.network.utils.errorcode;

/**
 * 错误码类
 */
public class ErrorCodeMessage {

    /** 错误码 */
    public int code;
    /** 提示给用户的文字 */
    public String userMessage;
    /** 描述错误信息的文字 */
    public String innerMessage;

    public ErrorCodeMessage(int code){
        this.code = code;
    }

}
