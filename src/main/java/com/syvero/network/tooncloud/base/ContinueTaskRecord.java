/*
 * Persists the progress of a resumable upload as Gson JSON in a private shared-preferences file,
 * with one entry per task id keyed by the id as text. Callers read the record to resume, save it
 * after each step, and drop it with finishTask. The static methods are synchronized on the class,
 * so reads and writes do not interleave.
 */
package com.syvero.network.tooncloud.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.network.utils.JsonUtil;
import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Saved state of a resumable upload (offset, uuid, hash), kept per task id in shared preferences
 * so an upload can go on after a restart.
 */
public class ContinueTaskRecord {

    private static final String SP_NAME = "scloud_continue_task";

    /**
     * Serialized with the other fields although it has no getter; it is the key under which
     * saveContinueRecord stores the record.
     */
    private int taskId;
    private long offset;
    private String uuid;
    private String sha256;
    private String trace_reserve_mark;

    private static SharedPreferences sp() {
        return AppContextUtils.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The saved record of the task, or null when there is none. */
    public static synchronized ContinueTaskRecord getContinueRecord(int taskId) {
        String json = sp().getString(String.valueOf(taskId), null);
        // A missing entry gives null, so an upload with nothing saved starts without an offset.
        return json == null ? null : JsonUtil.gson().fromJson(json, ContinueTaskRecord.class);
    }

    public static synchronized void saveContinueRecord(ContinueTaskRecord record) {
        // apply() writes to disk in the background; saving again under the same id replaces the
        // earlier record.
        sp().edit().putString(String.valueOf(record.taskId), JsonUtil.gson().toJson(record)).apply();
    }

    /** Drops the record of a finished (or failed) task. */
    public static synchronized void finishTask(int taskId) {
        sp().edit().remove(String.valueOf(taskId)).apply();
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public void setTrace_reserve_mark(String trace_reserve_mark) {
        this.trace_reserve_mark = trace_reserve_mark;
    }
}
