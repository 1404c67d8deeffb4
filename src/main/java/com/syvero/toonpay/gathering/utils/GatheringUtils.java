/*
 * Turns money strings and timestamps into display values: cent strings become float amounts,
 * amount strings with more than two decimals are cut to two places and raised by one cent, and
 * millisecond strings become date-time text, all through one shared instance created on first use.
 */
package com.syvero.toonpay.gathering.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class GatheringUtils {
    private static GatheringUtils mIntance;
    
    private GatheringUtils(){}
    
    public static GatheringUtils getIntance() {
        if (mIntance == null){
            mIntance = new GatheringUtils();
        }
        return mIntance;
    }
    
    /**
     * Empty input yields "0.00", and input with two or fewer decimals comes back unchanged. For
     * "12.345" the text is cut to "12.34", then 12*100+34+1 = 1235, and 1235/100 gives "12.35".
     */
    public String getPerMoney(String perMoney) {
        if (TextUtils.isEmpty(perMoney)) {
            perMoney = "0.00";
        } else {
            if (perMoney.contains(".")) {
                String[] split = perMoney.split("\\.", -1);
                if (split[1].length() > 2) {
                    String substring = perMoney.substring(0, perMoney.indexOf(".")
                            + 3);
                    String[] split1 = substring.split("\\.");
                    int i = Integer.valueOf(split1[0])*100+Integer.valueOf(split1[1])+1;
                    float v = (float) i / (float) 100;
                    perMoney = String.valueOf(v);
                }
            }
        }
        return perMoney;
    }

    public float getFloatMoney(String money) {
        float floatMoney;
        if (TextUtils.isEmpty(money)) {
            floatMoney = 0;
        } else {
            // Reads the text as cents, so "1234" gives 12.34.
            floatMoney = Float.parseFloat(money) / 100f;
        }
        return floatMoney;
    }
    
    public String getTimeDifference(String times){
        long starTime = Long.parseLong(times);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(starTime);
    }
    
    public DecimalFormat getDecimalFormatWithTwoNumAfterPoint() {
        return new DecimalFormat("0.00");
    }
        
}
