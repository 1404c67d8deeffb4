/*
 * A single eagerly built instance answers lookups. The result is an Object that holds either the
 * configured String or Integer 0, so callers must check its type.
 */
package com.syvero.customconfigs.configs;

import com.syvero.customization.ToonConfigs;

/**
 * Configurable styles: the background resource set for an API name in ToonConfigs (a resource
 * name), or 0 when none is set.
 */
public class CustomStyleConfigs {

    private static final CustomStyleConfigs INSTANCE = new CustomStyleConfigs();

    public static CustomStyleConfigs getInstance() {
        return INSTANCE;
    }

    public Object getBackgroundRes(String api) {
        // ToonConfigs.getString returns the default it is given, so name is null here and the
        // result is 0.
        String name = ToonConfigs.getInstance().getString(api, (String) null);
        return name != null ? name : Integer.valueOf(0);
    }
}
