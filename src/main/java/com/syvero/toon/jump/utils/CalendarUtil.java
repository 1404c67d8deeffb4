/*
 * Creates, edits or removes an event in the device calendar through the calendar content provider,
 * once both calendar read and write permissions are held. updateCalendar picks the operation from
 * the type code and runs it at once or after the permission grant. Each operation looks up a
 * calendar id, turns "yyyy-MM-dd HH:mm:ss" strings into epoch milliseconds, writes the event row
 * and any reminder rows, and reports through CalendarListener: code 1 with the event id on
 * success, or 0 with an empty string on failure or denial.
 */
package com.syvero.toon.jump.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.syvero.mwap.R;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.common.utils.permissions.PermissionsResultAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CalendarUtil {

    /**
     * Content URIs of the provider's calendars, events and reminders tables; every query, insert,
     * update and delete in this class goes through one of them.
     */
    private static String calendarURL = "content://com.android.calendar/calendars";
    private static String calendarEventURL = "content://com.android.calendar/events";
    private static String calendarReminderURL = "content://com.android.calendar/reminders";
    /**
     * Both permissions are checked and requested as a pair, so holding only one still leads to a
     * permission request.
     */
    private String[] permission = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};

    /**
     * Type "0" inserts a new event, "1" updates the event with id eventIdentifier and "2" deletes
     * it; any other type does nothing and the listener is not called. When the permissions are
     * already held, the listener is called on the caller's thread before this method returns.
     */
    public void updateCalendar(final Activity mActivity, final String type, final String eventIdentifier, final String title, final String notes,
                               final String location, final String[] alarmTimes, final String startDate, final String endDate, final CalendarListener listener) {
        if (PermissionsMgr.getInstance().hasAllPermissions(mActivity, permission)) {
            if ("0".equals(type)) {
                insertEvent(startDate, endDate, title, notes, location, false, alarmTimes, listener);
            } else if ("1".equals(type)) {
                updateEvent(eventIdentifier, title, notes, location, alarmTimes, startDate, endDate, listener);
            } else if ("2".equals(type)) {
                deleteEvent(eventIdentifier, listener);
            }
        } else {
            // The same dispatch is repeated in onGranted so the requested operation still runs
            // once the user grants access; a denial reports code 0.
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(mActivity, permission, new PermissionsResultAction() {
                @Override
                public void onGranted(List<String> allGrantedPers) {
                    if ("0".equals(type)) {
                        insertEvent(startDate, endDate, title, notes, location, false, alarmTimes, listener);
                    } else if ("1".equals(type)) {
                        updateEvent(eventIdentifier, title, notes, location, alarmTimes, startDate, endDate, listener);
                    } else if ("2".equals(type)) {
                        deleteEvent(eventIdentifier, listener);
                    }
                }

                @Override
                public void onDenied(List<String> deniedPers) {
                    listener.onComplete(0, "");
                }
            });
        }
    }

    /**
     * Fails with code 0 when there is no calendar, when either time can't be parsed, or when the
     * provider rejects the row; otherwise it adds one reminder per alarm entry and returns the new
     * event id.
     */
    private void insertEvent(String beginTime, String endTime, String title, String description,
                             String location, boolean hasAlarm, String[] alarmTimes, CalendarListener listener) {
        ContentResolver cr = AppContextUtils.getAppContext().getContentResolver();
        // An event row must name the calendar it belongs to, so nothing can be inserted while no
        // calendar exists.
        String calId = getAccountId(cr);
        if (TextUtils.isEmpty(calId)) {
            listener.onComplete(0, "");
            return;
        }
        // convertTime returns 0 for null or unparseable text, so 0 here means a bad time; an
        // insert needs both a start and an end.
        long starts = convertTime(beginTime);
        long ends = convertTime(endTime);
        if (starts == 0) {
            listener.onComplete(0, "");
            return;
        }
        if (ends == 0) {
            listener.onComplete(0, "");
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.DTSTART, starts);
        event.put(CalendarContract.Events.DTEND, ends);
        if (!TextUtils.isEmpty(title)) {
            event.put(CalendarContract.Events.TITLE, title);
        }
        if (!TextUtils.isEmpty(description)) {
            event.put(CalendarContract.Events.DESCRIPTION, description);
        }
        if (!TextUtils.isEmpty(location)) {
            event.put(CalendarContract.Events.EVENT_LOCATION, location);
        }
        // The provider requires a time zone on insert; the device default is used, matching how
        // convertTime read the date strings.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        if (hasAlarm) {
            event.put(CalendarContract.Events.HAS_ALARM, 1);
        }
        Uri newEvent = cr.insert(Uri.parse(calendarEventURL), event);
        if (newEvent == null) {
            listener.onComplete(0, "");
            return;
        }
        // The provider returns the URI of the new row, whose last segment is its id; for example,
        // a URI ending in "/42" gives 42, which links the reminders to this event.
        long id = Long.parseLong(newEvent.getLastPathSegment());
        if (alarmTimes != null && alarmTimes.length > 0) {
            for (int i = 0; i < alarmTimes.length; i++) {
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Reminders.EVENT_ID, id);
                // The absolute value is stored as minutes before the start, so "-15" and "15" both
                // give a reminder fifteen minutes ahead.
                values.put(CalendarContract.Reminders.MINUTES, String.valueOf(Math.abs(Integer.valueOf(alarmTimes[i]))));
                cr.insert(Uri.parse(calendarReminderURL), values);
            }
        }
        ToastUtil.showOkToast(AppContextUtils.getAppContext().getString(R.string.add_success));
        if (newEvent != null) {
            // The id is passed back as a string so the caller can later update or delete this
            // event with type "1" or "2".
            listener.onComplete(1, newEvent.getLastPathSegment());
        } else {
            listener.onComplete(0, "");
        }
    }

    /**
     * 修改事件
     */
    private void updateEvent(String eventIdentifier, String title, String notes, String location, String[] alarmTimes, String startDate, String endDate, CalendarListener listener) {
        // Only fields with usable values are written, so a partial update leaves every other
        // column as it was; a start or end time that parses to 0 is left out.
        ContentResolver cr = AppContextUtils.getAppContext().getContentResolver();
        String calId = getAccountId(cr);
        if (TextUtils.isEmpty(calId)) {
            listener.onComplete(0, "");
            return;
        }
        long starts = convertTime(startDate);
        long ends = convertTime(endDate);
        ContentValues event = new ContentValues();
        if (starts != 0) {
            event.put(CalendarContract.Events.DTSTART, starts);
        }
        if (ends != 0) {
            event.put(CalendarContract.Events.DTEND, ends);
        }
        if (!TextUtils.isEmpty(title)) {
            event.put(CalendarContract.Events.TITLE, title);
        }
        if (!TextUtils.isEmpty(notes)) {
            event.put(CalendarContract.Events.DESCRIPTION, notes);
        }
        if (!TextUtils.isEmpty(location)) {
            event.put(CalendarContract.Events.EVENT_LOCATION, location);
        }
        // The event row is matched by its _ID, and the count of changed rows decides the reported
        // result.
        String selVals = CalendarContract.Events._ID + "=?";
        String[] args = {eventIdentifier};
        int row = cr.update(Uri.parse(calendarEventURL), event, selVals, args);
        // When alarm times are given, all existing reminders of the event are deleted and one is
        // inserted per entry; a null or empty array keeps the current reminders.
        if (alarmTimes != null && alarmTimes.length > 0) {
            String selValues = CalendarContract.Reminders.EVENT_ID + "=?";
            String[] values = {eventIdentifier};
            cr.delete(Uri.parse(calendarReminderURL), selValues, values);
            for (int i = 0; i < alarmTimes.length; i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(CalendarContract.Reminders.EVENT_ID, eventIdentifier);
                contentValues.put(CalendarContract.Reminders.MINUTES, String.valueOf(Math.abs(Integer.valueOf(alarmTimes[i]))));
                cr.insert(Uri.parse(calendarReminderURL), contentValues);
            }
        }
        // The result depends only on the event row update, not on the reminder writes.
        if (row > 0) {
            listener.onComplete(1, eventIdentifier);
        } else {
            listener.onComplete(0, "");
        }
    }

    /**
     * A calendar must exist and the identifier must be non-empty; otherwise code 0 is reported
     * without touching the provider.
     */
    private void deleteEvent(String eventIdentifier, CalendarListener listener) {
        ContentResolver cr = AppContextUtils.getAppContext().getContentResolver();
        String calId = getAccountId(cr);
        if (TextUtils.isEmpty(calId)) {
            listener.onComplete(0, "");
            return;
        }
        if (!TextUtils.isEmpty(eventIdentifier)) {
            String selVals = CalendarContract.Events._ID + "=?";
            String[] args = {eventIdentifier};
            // A count of 0 means no event had that id.
            int row = cr.delete(Uri.parse(calendarEventURL), selVals, args);
            if (row > 0) {
                listener.onComplete(1, eventIdentifier);
            } else {
                listener.onComplete(0, "");
            }
            return;
        }
        listener.onComplete(0, "");
    }

    /**
     * Returns the _ID of the last row the calendars query yields in the provider's default order,
     * or "" when there are no calendars, which makes every caller report code 0.
     */
    private String getAccountId(ContentResolver cr) {
        String calId = "";
        Cursor userCursor = cr.query(Uri.parse(calendarURL), null,
                null, null, null);
        // 检索账户地
        if (userCursor.getCount() > 0) {
            userCursor.moveToLast();
            calId = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
        }
        return calId;
    }

    //字符串时间转换为时间戳
    private long convertTime(String time) {
        // The text is parsed in the default time zone; a value that doesn't match the full
        // pattern, such as one with hours and minutes but no seconds, throws ParseException and
        // yields 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = time != null ? simpleDateFormat.parse(time) : null;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? (date.getTime()) : 0;
    }

    /**
     * code is 1 on success with the event id, or 0 with an empty string on failure.
     */
    public interface CalendarListener {
        void onComplete(int code, String eventIdentifier);
    }
}
