/*
 * Checks whether the soft-card file for a card id exists on external storage, and returns false
 * whenever that storage is not mounted.
 */
package com.selratro.virtualcard;

import android.os.Environment;

import java.io.File;

/**
 * 电子卡工具类
 *
 **/
public class CardUtils {
    /**
     *  判断SD卡上文件是否存在
     * @param cardId 电子卡Id
     * @return 文件是否存在
     */
    public static boolean existCardFile(String cardId){
        boolean result = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Selratro/PE/CardFiles/";
            // The file name is the card id, an underscore and SOFT_CARD_SD_FILENAME; for example,
            // id 123 gives 123_jf_soft_card.txt.
            String name = cardId + "_" + Constants.SOFT_CARD_SD_FILENAME;
            File destFile = new File(path, name);
            result = destFile.exists();
        }
        return result;
    }
}
