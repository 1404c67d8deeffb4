/*
 * Wraps a server reply: a return code, a message and a display message, a server ccks id, and a
 * payload whose type the caller picks through BODY_TYPE.
 */
package com.selratro.virtualcard.http;

public class BaseResponse<BODY_TYPE> extends JsonToString {
    private String retCode;
    private String message;
    private String displayMessage;
    private String serverCcksId;
    private BODY_TYPE data;

    public String getRetCode() {
        return retCode;
    }

    /**
     * The setters return the raw BaseResponse type, so a chained call loses the BODY_TYPE
     * parameter and yields an unchecked type.
     */
    public BaseResponse setRetCode(String retCode) {
        this.retCode = retCode;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public BaseResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public BaseResponse setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
        return this;
    }

    public String getServerCcksId() {
        return serverCcksId;
    }

    public BaseResponse setServerCcksId(String serverCcksId) {
        this.serverCcksId = serverCcksId;
        return this;
    }

    public BODY_TYPE getData() {
        return data;
    }

    public BaseResponse setData(BODY_TYPE data) {
        this.data = data;
        return this;
    }
}
