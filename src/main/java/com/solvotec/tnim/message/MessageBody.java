/*
 * Payload codec. formatBody and formatAddition produce the stored strings, toBody rebuilds a body
 * from them, and getPushInfo supplies text for pushInfo.
 */
package com.solvotec.tnim.message;

import java.io.Serializable;

public abstract class MessageBody<T extends MessageBody> implements Serializable {

    public abstract String formatBody();

    public String formatAddition(){
        return null;
    }

    public abstract T toBody(String body, String addition);

    public abstract String getPushInfo();
}
