/*
 * Shared call constants plus a cached on/off switch and two parsers. The switch is stored in the
 * toon_message_call SharedPreferences file; enableCall writes it and fills the static cache, and
 * isCallEnabled reads the file only until the cache is marked initialised. compareVersion weighs a
 * peer's Major.Minor call version against CallVersion, and getCallOperation maps a name to a
 * CallOperation, falling back to INVALID.
 */
package com.syvero.toon.message.chat.call;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.toon.common.utils.AppContextUtils;
import com.solvotec.im.utils.log.IMLog;

public class ConstantCall {

    // call control status - control status between peers
    public enum CallStatus{
        IDLE,
        INITIATE,
        INCOMING,
        IN_CALL,
        ANSWERING,      //接听动画
        DISCONNECTED;
    }

    public static final String PREF_NAME = "toon_message_call";
    public static final String SHARED_KEY_ENABLE_CALL = "enable_call";


    public static final String  ACTION_KEY_CROLE = "C_Role";

    public static final String ACTION_KEY_ROOM_NAME = "ecHANEL";

    public static final int DEFAULT_PROFILE_IDX = 2;
    public static final String CallVersion = "1.0"; //format - Major.Minor


    public static int[] VIDEO_PROFILES = new int[]{
            0,
            10,
            20,
            30,
            40,
            50
    };



    /**
     * s_call_enabled_value means something only once s_call_enabled_initialize is true.
     */
    static boolean s_call_enabled_initialize = false;
    static boolean s_call_enabled_value = false;

    public static void enableCall(boolean enable) {
        SharedPreferences sh =
                AppContextUtils.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putBoolean(SHARED_KEY_ENABLE_CALL, enable);
        // apply writes asynchronously, but the cache is set right after, so isCallEnabled returns
        // the new value at once.
        editor.apply();

        s_call_enabled_initialize = true;
        s_call_enabled_value = enable;
    }

    /**
     * 纳个 Sharedpreference 里面读
     * @return true 激活
     *         false 不激活
     */
    public static boolean isCallEnabled() {

        // A key that was never written reads as false.
        if (!s_call_enabled_initialize) {

            boolean enabled = AppContextUtils.getAppContext()
                    .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    .getBoolean(SHARED_KEY_ENABLE_CALL, false);

            s_call_enabled_initialize = true;
            s_call_enabled_value = enabled;
        }

        return s_call_enabled_value;
    }


    /**
     * @return 0: call Version合法，和当前完全一样
     *         其他: 本地版本与对方版本之差
     * @throws Exception Version不合法
     */
    public static int compareVersion(String peerVersion) throws Exception{
        // The dot is escaped because split takes a regex; "1.0" gives two parts, while "1" or
        // "1.0.2" fails the length check, and a non-numeric part throws NumberFormatException.
        String peers[] = peerVersion.split("\\.");
        if (peers.length != 2) throw new Exception("Parse peer call version failed");

        String locals[] = ConstantCall.CallVersion.split("\\.");
        if (locals.length != 2) throw new Exception("Parse local call version failed");

        int P_MAJOR  = Integer.valueOf(peers[0]);
        int P_MINOR = Integer.valueOf(peers[1]);

        int L_MAJOR = Integer.valueOf(locals[0]);
        int L_MINOR = Integer.valueOf(locals[1]);

        // Each side is encoded as Major*1000+Minor and subtracted: local 1.0 against peer 1.2
        // gives 1000-1002 = -2, and against 2.0 gives -1000, so a positive result means the local
        // version is newer.
        if (L_MAJOR != P_MAJOR) {
            return L_MAJOR * 1000 + L_MINOR - (P_MAJOR * 1000 + P_MINOR);
        } else {
            if (L_MINOR != P_MINOR) {
                return L_MAJOR * 1000 + L_MINOR - (P_MAJOR * 1000 + P_MINOR);
            } else {
                return 0;
            }
        }
    }


    public enum CallOperation {
        INVALID,

        //outgoing call operation
        INITIATE_VIDEO_CALL,
        INITIATE_AUDIO_CALL,

        // both user
        INCOMING_VIDEO_CALL,
        INCOMING_AUDIO_CALL,

        // peer operation
        PEER_ANSWER,
        PEER_REJECT,

        // both user
        HANGUP,

        // only VIDEO call
        PAUSE_VIDEO,
        PAUSE_AUDIO,

        RESUME_VIDEO,
        RESUME_AUDIO,

        // conference use
        SWITCH_VIDEO_MODE,
        SWITCH_AUDIO_MODE,

        //主持人发起群话/群视
        CONF_INITIATE_VIDEO_CALL,
        CONF_INITIATE_AUDIO_CALL,

        CONF_INCOMING_VIDEO_CALL,
        CONF_INCOMING_AUDIO_CALL,

        CONF_INITIATOR_DESTROY,

    }


    /**
     * valueOf needs the exact constant name; an unknown name is logged, and a null one makes
     * valueOf throw NullPointerException, so both end as INVALID.
     */
    public static CallOperation getCallOperation(String operation) {
        CallOperation op;
        try {
            op = CallOperation.valueOf(operation);
        } catch (Exception e) {
            IMLog.log_e("call", "Invalid CallOperation: " + operation);
            op = CallOperation.INVALID;
        }
        return op;
    }





    public static class PrefManager {
        public static final String PREF_PROPERTY_PROFILE_IDX = "pref_profile_index";
        public static final String PREF_PROPERTY_UID = "pOCXx_uid";
    }
}
