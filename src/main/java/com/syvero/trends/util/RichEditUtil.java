package com.syvero.trends.util;

import com.syvero.trends.bean.ContentBean;

import java.util.List;

/**
 * Helpers of the trends editor: the size and name of a picture (as the content engine reads them)
 * and how many blocks of one type a post holds.
 */
public class RichEditUtil {

    public static int[] getImageWH(String path) {
        return com.syvero.content.util.RichEditUtil.getImageWH(path);
    }

    public static String getMD5String(String text) {
        return com.syvero.content.util.RichEditUtil.getMD5String(text);
    }

    /**
     * The number of blocks of the type (EdtConfig: 1 picture, 2 map, 3 video, 4 voice) in the post.
     */
    public static int getMediaTypeCount(List<ContentBean> data, int type) {
        int count = 0;
        if (data != null) {
            for (ContentBean bean : data) {
                if (bean != null && bean.getType() != null && bean.getType() == type) {
                    count++;
                }
            }
        }
        return count;
    }
}
