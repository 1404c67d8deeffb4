/*
 * Filters lists of registered apps or links by register type and, for the first list kind, by a
 * publish status derived from an aspect value. Both methods return null for a null input and
 * otherwise a new list that keeps the input order.
 */
package com.syvero.toon.business.frame.utils;

import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取对应应用
 */
public class AppOrLinkUtils {
    public static List<TNPGetListRegisterAppOutput> getRegisterAppOrLink(List<TNPGetListRegisterAppOutput> output, int aspect, int type) {
        List<TNPGetListRegisterAppOutput> outs = null;
        if (output != null) {
            // Aspect 1 or 2 maps to the matching publish status; any other aspect leaves -1, which
            // switches the publish-status check off. For example, aspect 2 with type -1 keeps an
            // app with publish status 2 and drops one with status 3.
            int pubType = -1;
            if (aspect == 2) {
                pubType = 2;
            } else if (aspect == 1) {
                pubType = 1;
            }

            outs = new ArrayList<>();
            int appLen = output.size();

            if (appLen > 0) {
                for (TNPGetListRegisterAppOutput appInfo : output) {
                    // 发布状态为 1 的应用在任何面向下都保留
                    if ((type == -1 || type == appInfo.getRegisterType()) && (pubType == -1 || pubType == appInfo.getPubStatus() || appInfo.getPubStatus() == 1)) {
                        outs.add(appInfo);
                    }
                }

            }
        }
        return outs;
    }

    public static List<TNPGetRegisteredAppsOutput> getRegisterAppsOrLink(List<TNPGetRegisteredAppsOutput> output, int aspect, int type) {
        List<TNPGetRegisteredAppsOutput> outs = null;
        if (output != null) {
            outs = new ArrayList<>();
            int appLen = output.size();

            if (appLen > 0) {
                for (TNPGetRegisteredAppsOutput appInfo : output) {
                    // A type of -1 keeps every entry; otherwise only entries with that exact
                    // register type remain.
                    if ((type == -1 || type == appInfo.getRegisterType())) {
                        outs.add(appInfo);
                    }
                }
            }
        }
        return outs;
    }
}
