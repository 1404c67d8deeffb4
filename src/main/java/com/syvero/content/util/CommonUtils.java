/*
 * Null-defaulting helpers, plus a lookup of the Activity behind a Context or View.
 */
package com.syvero.content.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.Collections;
import java.util.List;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static <T> List<T> nonNullList(List<T> src) {
        // The empty default is Collections.emptyList, which is immutable, so callers must not add
        // to the result.
        return src == null ? Collections.<T>emptyList() : src;
    }

    public static <T> T nonNull(T src, T defValue) {
        return src == null ? defValue : src;
    }

    public static String nonNullString(String s) {
        return nonNull(s, "");
    }

    @Nullable
    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers through getBaseContext until an Activity appears. A null
        // context, or a chain ending in a non-wrapper, yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Nullable
    public static Activity getActivity(View view) {
        return view != null ? getActivity(view.getContext()) : null;
    }
}
