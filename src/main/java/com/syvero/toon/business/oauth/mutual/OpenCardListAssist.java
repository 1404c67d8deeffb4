/*
 * Opens card-related screens from a caller's Activity. It also passes a photo list to the preview
 * screen through a process-wide map instead of the Intent. openPrviewPhoto stores the output
 * object under a fixed key in PhotoDataSingleton and sends only that key string as the
 * "photo_list" extra, so the receiving screen must read the object back from the same singleton.
 * The two card-detail methods start their screens for a result, and the caller gets the outcome
 * under the request code it passed in.
 */
package com.syvero.toon.business.oauth.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.bjt.biz.virtualcard.view.CardListDetailActivity;
import com.syvero.bjt.biz.virtualcard.view.OtherCardDetailActivity;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialOutput;
import com.syvero.toon.business.oauth.view.PreviewPhotoActivity;

import java.util.HashMap;

public class OpenCardListAssist {

    /**
     * The list is stored under the constant key "map", so each call replaces the previous entry.
     * The Intent carries only the key, the start index and a fixed isSingleFling of true, never
     * the object itself.
     */
    public  void openPrviewPhoto(Activity activity,TNPEcardDetailOfficialOutput list, int index){
        final String KEY = "map";
        OpenCardListAssist.PhotoDataSingleton.getInstance().put(KEY, list);
        Intent intent0 = new Intent(activity, PreviewPhotoActivity.class);
        intent0.putExtra("photo_list", KEY);
        intent0.putExtra("image_index", index);
        intent0.putExtra("isSingleFling", true);
        activity.startActivity(intent0);
    }

    /**
     * Unlike openOtherCardDetail, this also sends ecardTypeCode. Both methods use
     * startActivityForResult, so the result comes back to the given Activity's onActivityResult
     * with requestCode.
     */
    public void openCardDetail(Activity activity,String token,String title,String ecardTypeCode,String ecardId,int requestCode){
            Intent intent = new Intent(activity, CardListDetailActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("title", title);
            intent.putExtra("ecard_id", ecardId);
            intent.putExtra("ecardTypeCode", ecardTypeCode);
            activity.startActivityForResult(intent,requestCode);
    }

    public void openOtherCardDetail(Activity activity,String token,String title,String ecardId,int requestCode){
        Intent intentOther = new Intent(activity, OtherCardDetailActivity.class);
        intentOther.putExtra("token", token);
        intentOther.putExtra("title", title);
        intentOther.putExtra("ecard_id", ecardId);
        activity.startActivityForResult(intentOther, requestCode);
    }


    /**
     * A lazily created holder shared by the whole process. Entries stay in the map until a later
     * put overwrites the same key, because the class has no method to remove them.
     */
    public static class PhotoDataSingleton {

        private static PhotoDataSingleton instance = null;

        final HashMap<String, Object> mMap = new HashMap<>();

        /**
         * Synchronized so that two threads making the first call cannot each create a separate
         * instance.
         */
        public static synchronized PhotoDataSingleton getInstance() {
            if (instance == null) {
                instance = new PhotoDataSingleton();
            }
            return instance;
        }

        private PhotoDataSingleton() {

        }

        public void put(String key, Object value) {
            mMap.put(key, value);
        }

        public Object get(String key) {
            return mMap.get(key);
        }
    }



}
