/*
 * Reads the camera id through reflection. It scans only the fields declared by the engine's own
 * runtime class, not inherited ones, and returns the first int field whose name contains camera in
 * any letter case.
 */
package com.syvero.toon.message.utils;

import java.lang.reflect.Field;

import io.agora.rtc.internal.RtcEngineImpl;

/**
 * Reads engine state that the RTC engine keeps private.
 */
public class Utils {

    /**
     * The camera the engine uses now, read from its camera field; -1 when it has none.
     */
    public static int getCameraId(RtcEngineImpl engine) throws IllegalAccessException {
        for (Field field : engine.getClass().getDeclaredFields()) {
            if (field.getType() == int.class && field.getName().toLowerCase().contains("camera")) {
                field.setAccessible(true);
                return field.getInt(engine);
            }
        }
        return -1;
    }
}
