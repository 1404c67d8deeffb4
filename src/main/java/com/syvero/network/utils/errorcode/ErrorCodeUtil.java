/*
 * Turns numeric error codes into ErrorCodeMessage objects whose texts come from the app's string
 * resources, resolved by name at run time. Codes whose quotient by 100000 is zero go through the
 * relation table to a resource name; larger codes build resource names from the code itself plus a
 * module tag. Every resource lookup funnels into the private getString(String), which turns a
 * missing name, an unknown resource or an exception into an empty string, and getString(int) then
 * substitutes the common_000_001 text. The table is filled once in the static initializer and only
 * read afterward.
 */
package com.syvero.network.utils.errorcode;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import com.syvero.toon.common.utils.AppContextUtils;

public class ErrorCodeUtil {

    /**
     *  请保证value值与 strings.xml 中的key相对应，否则无法获取编码
     *  通过ErrorCodeUtil.getMessage(code)获取提示文字,判断
     */
    private static final SparseArray<String> relation = new SparseArray<>();
    static {
        // Each put maps an error code to a string resource name. Many codes share one name, such
        // as the large group mapped to common_001_001, and a put on an existing code replaces its
        // earlier name.
        relation.put(1001,"login_207_002");
        relation.put(1002,"login_207_006");
        relation.put(1003,"login_207_007");
        relation.put(1004,"login_205_007");
        relation.put(1005,"login_205_007");
        relation.put(1006,"login_207_008");
        relation.put(1007,"login_207_009");
        relation.put(1008,"login_207_010");
        relation.put(1009,"login_207_011");
        relation.put(1010,"login_207_012");
        relation.put(1011,"mycard_646_001");
        relation.put(1012,"login_207_013");
        relation.put(1013,"mycard_640_005");
        relation.put(1014,"login_207_014");
        relation.put(1025,"login_202_003");
        relation.put(1026,"login_207_015");
        relation.put(1027,"mycard_638_001");
        relation.put(1028,"mycard_638_002");
        relation.put(1029,"mycard_638_003");
        relation.put(1030,"common_001_001");
        relation.put(1031,"mycard_637_004");
        relation.put(1032,"mycard_637_005");
        relation.put(1033,"mycard_637_018");
        relation.put(1034,"mycard_637_019");
        relation.put(1035,"mycard_637_020");
        relation.put(1036,"login_207_005");
        relation.put(1037,"mycard_637_021");
        relation.put(1038,"login_207_016");
        relation.put(1039,"mycard_640_005");
        relation.put(1040,"mycard_640_002");
        relation.put(1041,"mycard_644_006");
        relation.put(1043,"mycard_646_006");
        relation.put(1046,"mycard_644_007");
        relation.put(1090,"mycard_640_006");
        relation.put(1100,"common_000_013");

        // -1 resolves to common_000_001, the same text that getString(int) falls back to for
        // unmapped codes.
        relation.put(-1, "common_000_001");

        relation.put(104031,"mycard_637_004");
        relation.put(13001,"common_001_001");
        relation.put(13002,"common_001_001");
        relation.put(13003,"common_001_001");
        relation.put(13004,"common_001_001");
        relation.put(13005,"common_001_001");
        relation.put(13006,"common_001_001");
        relation.put(13007,"common_001_001");
        relation.put(102017,"group_errorcode_102017");
        relation.put(102018,"group_errorcode_102018");
        relation.put(102019,"group_errorcode_102019");
        relation.put(102020,"group_errorcode_13008");
        relation.put(102021,"group_errorcode_13009");
        relation.put(13010,"group_errorcode_13010");
        relation.put(1015,"mycard_637_008");
        relation.put(1016,"mycard_637_009");
        relation.put(1017,"mycard_637_010");
        relation.put(1018,"mycard_637_011");
        relation.put(1019,"mycard_637_012");
        relation.put(1020,"mycard_637_013");
        relation.put(1021,"mycard_637_014");
        relation.put(1022,"mycard_637_015");
        relation.put(1023,"mycard_637_016");
        relation.put(1024,"mycard_637_017");
        relation.put(3000,"common_001_001");
        relation.put(3001,"common_001_001");
        relation.put(3002,"common_001_001");
        relation.put(3003,"common_001_001");
        relation.put(3004,"common_001_001");
        relation.put(3005,"common_001_001");
        relation.put(3006,"common_001_001");
        relation.put(3007,"common_001_001");
        relation.put(3008,"mycard_617_005");
        relation.put(10001,"common_001_001");
        relation.put(10002,"common_001_001");
        relation.put(10003,"common_001_001");
        relation.put(10004,"common_001_001");
        relation.put(10005,"common_001_001");
        relation.put(10006,"common_001_001");
        relation.put(10007,"common_001_001");
        relation.put(10008,"common_001_001");
        relation.put(10009,"common_001_001");
        relation.put(10011,"common_001_001");
        relation.put(10012,"common_001_001");
        relation.put(10013,"common_001_001");
        relation.put(10014,"common_001_001");
        relation.put(10015,"common_001_001");
        relation.put(10016,"common_001_001");
        relation.put(10017,"common_001_001");
        relation.put(10018,"common_001_001");
        relation.put(10019,"common_001_001");
        relation.put(10021,"common_001_001");
        relation.put(10022,"common_001_001");
        relation.put(10031,"common_001_001");
        relation.put(10032,"common_001_001");
        relation.put(10033,"common_001_001");
        relation.put(10034,"common_001_001");
        relation.put(10041,"common_001_001");
        relation.put(10051,"common_001_001");
        relation.put(10052,"common_001_001");
        relation.put(10061,"common_001_001");
        relation.put(10062,"common_001_001");

        // The plugin codes 10081 and 10082 get their own resource names instead of the shared
        // common_001_001.
        relation.put(10081, "plugin_000_10081");
        relation.put(10082, "plugin_000_10082");

        relation.put(6000,"common_001_001");
        relation.put(6001,"common_001_001");
        relation.put(6002,"common_001_001");
        relation.put(6003,"common_001_001");
        // Resource names need not share the code's digits: 6004 resolves to a group_errorcode name
        // and 503 to a relation name.
        relation.put(6004,"group_errorcode_13003");
        relation.put(6005,"communication_330_001");
        relation.put(6006,"communication_330_002");
        relation.put(502,"communication_330_003");
        relation.put(503,"relation_507_008");
        relation.put(505,"communication_330_005");
        relation.put(506,"common_001_001");
        relation.put(507,"communication_330_006");
        relation.put(107008,"communication_330_003");
        relation.put(11001,"common_001_001");
        relation.put(11002,"common_001_001");
        relation.put(11003,"common_001_001");
        relation.put(11004,"common_001_001");
        relation.put(11005,"common_001_001");
        relation.put(11006,"subscribe_807_003");
        relation.put(12001,"common_001_001");
        relation.put(12002,"common_001_001");
        relation.put(12003,"common_001_001");
        relation.put(12004,"common_001_001");
        relation.put(12005,"common_001_001");
        relation.put(12006,"common_001_001");
        relation.put(4001,"common_001_001");
        relation.put(4002,"common_001_001");
        relation.put(4003,"common_001_001");
        // 4004 is the only code from 4001 to 4004 with its own text; the others show the shared
        // common_001_001 text.
        relation.put(4004,"org_create_staff");
        relation.put(103101,"company_103101");
        relation.put(103102,"company_103102");
        relation.put(103103,"company_103103");
        relation.put(103999,"company_103999");
        relation.put(103201,"company_103201");
        relation.put(103202,"company_103202");
        relation.put(103203,"company_103203");
        relation.put(103301,"company_103301");
        relation.put(103302,"company_103302");
        relation.put(103303,"company_103303");
        relation.put(103304,"company_103304");
        relation.put(103305,"company_103305");
        relation.put(103306,"company_103306");
        relation.put(103307,"company_103307");
        relation.put(103399,"company_103399");
        relation.put(103401,"company_103401");
        relation.put(103402,"company_103402");
        relation.put(103403,"company_103403");
        // 404 resolves to the same generic text as -1 and as the unmapped-code fallback.
        relation.put(404,"common_000_001");
        relation.put(800,"common_000_800");
        relation.put(801,"common_000_801");
        relation.put(802,"common_000_802");
        relation.put(803,"common_000_803");
        relation.put(804,"common_000_804");
        relation.put(805,"common_000_805");
        relation.put(806,"common_000_806");
        relation.put(807,"common_000_807");
        relation.put(808,"common_000_808");
        relation.put(809,"common_000_809");
        relation.put(820,"common_000_820");
        relation.put(821,"common_000_821");
        relation.put(2000,"prize_000_2000");
        relation.put(2001,"prize_000_2001");
        relation.put(2002,"prize_000_2002");
        relation.put(2101,"prize_000_2101");
        relation.put(2102,"prize_000_2102");
        relation.put(2103,"prize_000_2103");
    }


    /**
     * Passes the module tag "000", the same value as ModuleSource.DEFAULT, so codes of 100000 or
     * more look up t_<code>_000 for the user text.
     */
    public static ErrorCodeMessage getMessage(int code) {
        return getMessage(code,"000");
    }

    /**
     *
     * @param code  通讯云code
     * @param moduleSource  模块标识
     */
    public static ErrorCodeMessage getMessage(int code, String moduleSource) {
        ErrorCodeMessage message;
        String error;
        // Integer division truncates toward zero, so this branch takes every code from -99999 to
        // 99999 and maps it through the relation table. For example, 1004 becomes login_205_007,
        // and an unmapped 9999 falls back to the common_000_001 text.
        if (code / 100000 == 0) {
            message = getString(code);
        } else {
            message = new ErrorCodeMessage(code);
            if (code == -1) {
                error = getString("common_000_001");
                message.innerMessage = error;
                message.userMessage = error;
            } else {
                // Codes of larger magnitude read resources named after the code: for 102017 with
                // module "000", innerMessage comes from t_102017 and userMessage from
                // t_102017_000. A missing resource gives an empty string, and an empty
                // moduleSource leaves userMessage null.
                String key = "t_" + code;
                message.innerMessage = getString(key);
                if (!TextUtils.isEmpty(moduleSource)) {
                    message.userMessage = getString(key + "_" + moduleSource);
                }
            }
        }
        return message;
    }

    /**
     * Looks up the code's resource name. When the code is unmapped (SparseArray.get returns null)
     * or its resource is missing or blank, the common_000_001 text is used instead. Both message
     * fields receive the same text, which is empty only if that fallback resource is also absent.
     */
    public static ErrorCodeMessage getString(int errorCode) {
        String error = getString(relation.get(errorCode));
        ErrorCodeMessage message = new ErrorCodeMessage(errorCode);
        if (TextUtils.isEmpty(error)) error = getString("common_000_001");
        message.innerMessage = error;
        message.userMessage = error;
        return message;
    }

    /**
     * Resolves a resource name to its text in the app's own package through
     * Resources.getIdentifier, where a 0 result means there is no such string. A null or empty
     * name, a missing resource or any exception all yield an empty string, so callers get an empty
     * string rather than an exception.
     */
    private static String getString(String stringName) {
        try {
            if (TextUtils.isEmpty(stringName)) return "";
            Resources res = AppContextUtils.getAppContext().getResources();
            int id = res.getIdentifier(stringName, "string", AppContextUtils.getAppContext().getPackageName());
            if (id == 0) {
                return "";
            }
            return res.getString(id);
        } catch (Exception e) {
            return "";
        }
    }

}
