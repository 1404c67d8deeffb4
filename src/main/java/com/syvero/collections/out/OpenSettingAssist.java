/*
 * Returns the chosen collection, as a string in the "collectionBean" extra, to the calling
 * activity with RESULT_OK and then closes that activity.
 */
package com.syvero.collections.out;

import android.app.Activity;
import android.content.Intent;

public class OpenSettingAssist {
    /**
     * 将选中的收藏数据返回给调用方并关闭当前界面
     */
    public void openSendCollection(Activity activity, String data) {
        Intent intent = new Intent();
        intent.putExtra("collectionBean", data);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
