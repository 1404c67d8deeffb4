/*
 * Builds the card layer in one of two ways. getCardSDK returns an initialized VirtualCard, or null
 * when initialization throws SoftCardException. getVisualCard constructs a VcCardInterface and
 * opens it before returning it.
 */
package com.selratro.card;

import com.selratro.card.exceptions.SoftCardException;
import com.selratro.ccks.SE;

public class CardOperatorFactory {
    /**
     * 获取SDK包提供的刷卡接口，初始化失败时返回null
     */
    public static VirtualCard getCardSDK(SE se, SE se1, String ccksId, String cardPath, String softkeyFilePath, String logPath){
        VirtualCard card = new VirtualCard();
        try {
            card.initialize(se, se1, ccksId, cardPath, softkeyFilePath, logPath);
        } catch (SoftCardException e) {
            e.printStackTrace();
            // The error is only printed, so callers learn of a failure only through this null
            // result and must check for it.
            card=null;
        }
        return card;
    }

    /**
     * 获取SDK包提供的虚拟卡接口并打开
     */
    public static VcCardInterface getVisualCard(SE se, SE se1, String ccksId, String cardPath, String softkeyFilePath, String logPath){
        VcCardInterface card = new VcCardInterface(se, se1, ccksId, cardPath, softkeyFilePath, logPath);
        // open catches initialization failures itself, so the returned object can be in
        // OPEN_FAILURE state rather than signalling an error.
        card.open();
        return card;
    }
}
