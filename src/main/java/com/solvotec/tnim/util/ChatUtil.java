/*
 * Derives a session id from the chat type and the two feed ids. Types 52 and 62 join both ids in
 * sorted order, so both sides get the same id. Types 51, 53 and 63 use the talker alone, and any
 * other type gets a type-tagged placeholder.
 */
package com.solvotec.tnim.util;

public class ChatUtil {
    public static String getSession(int type, String myFeedId, String talker) {
        String sessionId = "";
        switch (type) {
            case 52:
            case 62:
                if (myFeedId.compareTo(talker) > 0 ) {
                    sessionId = talker + "_" + myFeedId;
                } else {
                    sessionId = myFeedId + "_" + talker;
                }
                break;
            case 51:
            case 53:
            case 63:
                sessionId = talker;
                break;
            default:
                sessionId = "otrherSessionType_" + type;
                break;
        }
        return sessionId;
    }
}
