/*
 * Process-wide singleton holding the SDK's context and the list of ServerCcks entries. Both fields
 * are plain, unsynchronized references set by callers.
 */
package com.selratro.virtualcard.utils;

import android.content.Context;

import com.selratro.virtualcard.http.ServerCcks;

import java.util.List;

/**
 * Process-wide SDK parameters: the application context and the server key ids.
 */
public class ParamsUtils {
    private static final ParamsUtils INSTANCE = new ParamsUtils();

    private Context context;
    private List<ServerCcks> serverList;

    private ParamsUtils() {
    }

    public static ParamsUtils getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Keeps the application context when one is available, so the singleton does not hold the
        // component that was passed. Otherwise it stores the given context as is.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public List<ServerCcks> getServerList() {
        return serverList;
    }

    public void setServerList(List<ServerCcks> serverList) {
        // Stores the caller's list reference, so later changes to that list are seen here.
        this.serverList = serverList;
    }
}
