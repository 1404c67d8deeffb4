/*
 * Shows a short toast. With a title, the text is the title, a line break and then the message, for
 * example "Error\nNo network".
 */
package cn.lansatec.libproject.util;

import android.content.Context;
import android.widget.Toast;

/**
 * @Description 提示工具
 */
public class ToasterUtil {

    /**
     * 显示提示；title 可为空
     */
    public static void showToast2(Context context, String title, String message) {
        String text = title == null ? message : title + "\n" + message;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
