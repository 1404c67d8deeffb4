/*
 * Holds shared constant codes for the messaging layer: intent extra keys, a preference-file name,
 * ACTION_ request codes 1 through 8 and TYPE_ event codes 1 through 15. It also offers a factory
 * for a blank TNConfiguration. Nothing here keeps state, since every member is a static final
 * constant or a static method.
 */
package com.solvotec.tnim.comm;

import android.content.Context;

public final class MMConfig {
    public final static  String EXTRA_TYPE       = "type";
    public final static  String PREF_NAME        = "push_pref";
    public final static  String EXTRA_CODE_TYPE  = "code";
    public final static  int    ACTION_INIT      = 0x01;
    public final static  int    ACTION_LOGIN     = 0x02;
    public final static  int    ACTION_LOGINOUT  = 0x03;
    public final static  int    ACTION_SENDMESSAGE  = 0x04;
    public final static  int    ACTION_REVOKE_MESSAGE  = 0x05;
    public final static  int    ACTION_REQSYNC = 0x06;
    public final static  int    ACTION_REQ_SYNC_SESSION_STATUS = 0x07;
    public final static  int    ACTION_OPERATE_MESSAGE = 0x08;

    public final static  int TYPE_LOGIN_RESP = 1;
    public final static  int TYPE_KICKOUT    = 2;
    public final static  int TYPE_MSG_ACK    = 3;
    public final static  int TYPE_MSG_RECEIVE  = 4;
    public final static  int TYPE_MSG_OPERATE  = 5;
    public final static  int TYPE_MSG_SYNC    = 6;
    public final static  int TYPE_OFFLINE_MSG        = 7;
    public final static  int TYPE_SYNC_SESSION_REQ        = 8;
    public final static  int TYPE_SYNC_SESSION_RESP      = 9;
    public final static  int TYPE_SESSION_CHANGED   = 10;
    public final static  int TYPE_SYNC_GROUP        = 11;
    public final static  int TYPE_SYNC_GROUP_MEMBER = 12;
    public final static  int TYPE_EVENT_NOTICE = 13;
    /**
     * Shares the value 10 with TYPE_SESSION_CHANGED. A switch cannot use both as case labels, and
     * a received 10 matches either name.
     */
    public final static  int TYPE_NET_CHANGED    = 10;
    public final static int TYPE_HOT_SESSION_RESP = 14;
    public final static int TYPE_MSG_OPERATE_GENERAL = 15;

    /**
     * Builds a new TNConfiguration on every call without reading context. All strings and lists
     * start null, toonType is 0 and pushServiceType is 0 until the setters run.
     */
    public static TNConfiguration getConfiguration(Context context){
        TNConfiguration configuration=new TNConfiguration();

        return configuration;
    }
}
