/*
 * Lazily created singleton that converts chat text into a SpannableString by sending the request
 * through the router to a fixed scheme and host route.
 */
package com.syvero.trends.view.MessageProjectView;

import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.List;
import java.util.Map;

public class MessageModel {

    private static final String SCHEME = "toon";
    private static final String EMOJI_HOST = "faceShopProvider";
    /**
     * volatile lets the double-checked creation in getInstance hand a fully built instance to
     * other threads.
     */
    private static volatile MessageModel mInstance;

    public static MessageModel getInstance() {
        if (mInstance == null) {
            synchronized (MessageModel.class) {
                if (mInstance == null) {
                    mInstance = new MessageModel();
                }
            }
        }
        return mInstance;
    }

    private MessageModel() {
    }

    /**
     * Packs the four arguments into a map under fixed keys and opens the route. The Reject handler
     * is empty, so reported errors are dropped. A null result is returned as null, which
     * ChatEditText treats as a failed match, and any other result is cast to SpannableString.
     */
    public SpannableString getExpressionString
            (String str, String regularExpression, List<Drawable> drawables, Drawable.Callback callback) {
        Map<String, Object> param = new ArrayMap<>();
        param.put("str", str);
        param.put("regularExpression", regularExpression);
        param.put("drawables", drawables);
        param.put("callback", callback);
        Object result = AndroidRouter.open(SCHEME, EMOJI_HOST, "/getExpressionStringByString",
                param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
        return result == null ? null : (SpannableString) result;
    }


}
