/*
 * Logging calls of one printer: a message with format args at each Android priority, optionally
 * with a throwable, plus JSON and XML that Logger's printer shows at debug level.
 */
package com.solvotec.logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Prints log lines of one tag.
 */
public interface IPrinter {

    void d(String message, Object... args);

    void d(Throwable throwable, String message, Object... args);

    void d(Object object);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    void json(String json);

    void json(JSONObject json);

    void json(JSONArray json);

    void xml(String xml);
}
