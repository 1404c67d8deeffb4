/*
 * Abstract base for standard-specific trade parsers. Each subclass turns raw record bytes into
 * JSON with tradJSON and packs its own state into a TAC string with mackTac. getStandardFromTac
 * reads the "standard" key from a JSON string to pick a StandardsEnum.
 */
package com.selratro.pos.entities.mactags;

import com.alibaba.fastjson.JSONObject;
import com.selratro.ccks.utils.StringUtils;
import com.selratro.pos.entities.enums.StandardsEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TradeInfo {
    static final Logger logger = LoggerFactory.getLogger(TradeInfo.class);

    // 从 TAC 的 JSON 数据中获取卡标准，缺省为住建部
    public static StandardsEnum getStandardFromTac(String tac) {
        StandardsEnum se;
        // Expects JSON text, such as a decoded mackTac result. A non-string "standard" value fails
        // on the String cast.
        String type = (String) JSONObject.parseObject(tac).get("standard");
        if(StringUtils.isEmpty(type)) {
            logger.error("兼容旧版本");
            se = StandardsEnum.DOH;
        } else {
            switch (type) {
                case "CCKS":
                    se = StandardsEnum.CCKS;
                    break;
                // Only the exact text "DHO" matches here. The enum's constant name "DOH" matches
                // no case and lands in default, which also yields DOH.
                case "DHO":
                    se = StandardsEnum.DOH;
                    break;
                case "JTB":
                    se = StandardsEnum.JTB;
                    break;
                default:
                    logger.error("兼容旧版本");
                    se = StandardsEnum.DOH;
                    break;
            }
        }

        return se;
    }

    public abstract String tradJSON(byte[] cmd);

    public abstract String mackTac();
}
