/*
 * Wraps the Android calendar content provider to insert, update, delete and read events described
 * by JSON, each carrying alert reminders measured in minutes. One lazily created instance keeps
 * the Activity from the first call. Once read and write calendar permission is held or granted, it
 * reads a calendar id from the first row of the calendars table, and setEventValue writes that id
 * into every inserted or updated event. Insert writes the event row and then one reminder row per
 * alarm entry, while update first replaces the reminders and only then rewrites the event. Query
 * reads one event back, with its dates formatted as "yyyy-MM-dd HH:mm" and its reminder minutes
 * attached.
 */
package com.syvero.toongine.nativeapi.common.calendarEvent;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;

import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.common.utils.permissions.PermissionsResultAction;
import com.syvero.toongine.utils.DateHelper;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class CalendarUtil {
    private static final String TAG = CalendarUtil.class.getSimpleName();
    private String CALANDER_URL = "content://com.android.calendar/calendars";
    private String CALANDER_EVENT_URL = "content://com.android.calendar/events";
    private String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";
    private String EVENT_ID = Events._ID;
    private String ALARM_MINUTES = CalendarContract.Reminders.MINUTES;
    /**
     * Every event is stored with this fixed zone, whatever the device time zone is.
     */
    private String EVENT_TIMEZONE = "Asia/Shanghai";
    private String CALANDER_ID = "calendar_id";
    /**
     * Filled only by getCalendarId; stays null if permission is denied or the calendars table has
     * no rows, and setEventValue then writes null as the calendar id.
     */
    private String calId;
    private static CalendarUtil instance;
    private Activity context;
    private String[] permission = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private CalendarUtil() {
    }

    /**
     * The permission check runs during construction, so the calendar id may be set before
     * getInstance returns or later from the grant callback.
     */
    private CalendarUtil(Activity context) {
        this.context = context;
        requestPermissions();
    }

    /**
     * With both permissions already held, the id lookup runs right away; otherwise it waits for
     * onGranted, and onDenied only logs.
     */
    private void requestPermissions() {
        if (!PermissionsMgr.getInstance().hasAllPermissions(context, permission)) {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(context, permission, new PermissionsResultAction() {
                @Override
                public void onGranted(List<String> perms) {
                    getCalendarId();
                }

                @Override
                public void onDenied(List<String> perms) {
                    ToonLog.log_d(TAG, "request permission fail");
                }
            });
        } else {
            getCalendarId();
        }
    }

    /**
     * Later calls return the existing instance, so the activity passed after the first call is
     * ignored.
     */
    public static synchronized CalendarUtil getInstance(Activity activity) {
        if (instance == null) {
            instance = new CalendarUtil(activity);
        }
        return instance;
    }

    /**
     * Takes the _id of whichever calendar row the cursor returns first; an empty table leaves
     * calId unchanged, and any exception is printed while the finally block still closes the
     * cursor.
     */
    private void getCalendarId() {
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CALANDER_URL), null, null, null, null);
        try {
            if (null == userCursor) return;
            int count = userCursor.getCount();
            if (count > 0) {
                userCursor.moveToFirst();
                // Events._ID is the shared "_id" column name, which the calendars table also uses.
                calId = String.valueOf(userCursor.getInt(userCursor.getColumnIndex(Events._ID)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
    }

    /**
     * Returns the new event id, or -1 for empty input, a failed event insert or a failed reminder
     * insert; in the last case the event row that was already inserted stays in the provider.
     */
    public long insertEvent(String params) {
        if (TextUtils.isEmpty(params)) return -1L;

        CalendarEventInfo calendarEventInfo = JsonConversionUtil.fromJson(params, CalendarEventInfo.class);
        ContentValues event = new ContentValues();
        setEventValue(event, calendarEventInfo);
        Uri eventsUri = Uri.parse(CALANDER_EVENT_URL);
        Uri newEvent = context.getContentResolver().insert(eventsUri, event);
        // Reminders are linked to the id parsed from the inserted event's URI.
        boolean addRemTime = insertRemindTime(calendarEventInfo.getAlarmTimes(), newEvent);
        return newEvent != null && addRemTime ? Long.parseLong(newEvent.getLastPathSegment()) : -1L;
    }

    public boolean updateEvent(String params) {
        if (TextUtils.isEmpty(params)) return false;

        CalendarEventInfo calendarEventInfo = JsonConversionUtil.fromJson(params, CalendarEventInfo.class);
        // The JSON must carry an event id, and that id must parse as a long for the URI below.
        if (TextUtils.isEmpty(calendarEventInfo.getEventId())) return false;
        String eventID = calendarEventInfo.getEventId();
        ContentValues event = new ContentValues();
        setEventValue(event, calendarEventInfo);
        // For example, event id "42" gives Events.CONTENT_URI with /42 appended, and the update
        // and the reminder replacement both target that row.
        Uri updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(eventID));
        // Reminders are replaced before the event row is updated. When a reminder insert fails,
        // updateRemindTime returns false and the event is not updated at all.
        boolean updateRemTime = updateRemindTime(eventID, calendarEventInfo.getAlarmTimes(), updateUri);
        if (updateRemTime) {
            int rows = context.getContentResolver().update(updateUri, event, null, null);
            return rows > 0;
        }
        return false;
    }

    public boolean deleteEvent(String eventID) {
        if (TextUtils.isEmpty(eventID)) return false;

        // Returns true when the provider reports at least one removed row; the reminders are not
        // touched here.
        Uri deleteUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(eventID));
        int rows = context.getContentResolver().delete(deleteUri, null, null);
        return rows > 0;
    }

    /**
     * Returns null for an empty id or when no row matches; otherwise the first row fills a new
     * CalendarEventInfo.
     */
    public CalendarEventInfo query(String eventID) {
        if (TextUtils.isEmpty(eventID)) return null;

        CalendarEventInfo calendar = null;
        Uri queryUri = ContentUris.withAppendedId(Events.CONTENT_URI, Long.parseLong(eventID));
        Cursor cur = context.getContentResolver().query(queryUri,
                null,
                null,
                null,
                null);

        if (cur != null && cur.moveToNext()) {
            calendar = new CalendarEventInfo();
            calendar.setEventId(cur.getString(cur.getColumnIndex(EVENT_ID)));
            calendar.setTitle(cur.getString(cur.getColumnIndex(Events.TITLE)));
            calendar.setNotes(cur.getString(cur.getColumnIndex(Events.DESCRIPTION)));
            // DTEND and DTSTART hold epoch milliseconds read back as strings and are formatted
            // with the same pattern setEventValue parses.
            calendar.setEndDate(DateHelper.getDateTimeStr(Long.parseLong(cur.getString(cur.getColumnIndex(Events.DTEND))), "yyyy-MM-dd HH:mm"));
            calendar.setLocation(cur.getString(cur.getColumnIndex(Events.EVENT_LOCATION)));
            calendar.setStartDate(DateHelper.getDateTimeStr(Long.parseLong(cur.getString(cur.getColumnIndex(Events.DTSTART))), "yyyy-MM-dd HH:mm"));
            // Passes the MINUTES column, so each list entry is one reminder's lead time;
            // alarmTimes stays unset when the event has no reminders.
            List<String> time = queryRemindTime(eventID, ALARM_MINUTES);
            if (time != null && time.size() > 0) {
                calendar.setAlarmTimes(time.toArray(new String[0]));
            }
            cur.close();
        }
        // This close also covers a cursor that matched no row.
        if (cur != null) {
            cur.close();
        }
        return calendar;
    }

    /**
     * Fields shared by insert and update: HAS_ALARM is always 1, and the start and end strings
     * must match "yyyy-MM-dd HH:mm" to be converted to milliseconds.
     */
    private void setEventValue(ContentValues event, CalendarEventInfo calendarEventInfo) {
        event.put(CALANDER_ID, calId);
        event.put(Events.HAS_ALARM, 1);
        event.put(Events.EVENT_TIMEZONE, EVENT_TIMEZONE);
        event.put(Events.TITLE, calendarEventInfo.getTitle());
        event.put(Events.DESCRIPTION, calendarEventInfo.getNotes());
        event.put(Events.EVENT_LOCATION, calendarEventInfo.getLocation());
        event.put(Events.DTSTART, DateHelper.getTimeFromString(calendarEventInfo.getStartDate(), "yyyy-MM-dd HH:mm"));
        event.put(Events.DTEND, DateHelper.getTimeFromString(calendarEventInfo.getEndDate(), "yyyy-MM-dd HH:mm"));
    }

    /**
     * Inserts one METHOD_ALERT row per entry, each parsed as whole minutes; an empty array returns
     * true with no rows, and the first failed insert returns false while the rows written before
     * it remain.
     */
    private boolean insertRemindTime(String[] remindTime, Uri newEvent) {
        for (String time : remindTime) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
            values.put(ALARM_MINUTES, Integer.parseInt(time));
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri uri = context.getContentResolver().insert(Uri.parse(CALANDER_REMIDER_URL), values);
            if (uri == null) {
                ToonLog.log_d(TAG, "insert RemindTime fail");
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes every existing reminder of the event, then inserts the new set. It returns true only
     * if all new inserts succeeded.
     */
    private boolean updateRemindTime(String eventId, String[] remindTime, Uri eventUri) {
        // Existing reminders are located through their own _id values, because EVENT_ID here holds
        // the "_id" column name, not the reminders' event_id column.
        ContentResolver cr = context.getContentResolver();
        List<String> remindId = queryRemindTime(eventId, EVENT_ID);
        boolean insertRemindTime = false;
        if (remindId != null && remindId.size() > 0) {
            for (int i = 0; i < remindId.size(); i++) {
                // Delete results are not checked, so the outcome depends only on the inserts
                // below.
                cr.delete(Uri.parse(CALANDER_REMIDER_URL), CalendarContract.Reminders._ID + "= ?", new String[]{remindId.get(i)});
            }
        }
        insertRemindTime = insertRemindTime(remindTime, eventUri);
        return insertRemindTime;
    }

    /**
     * Collects the named column from every reminder row of the event as strings; returns null when
     * the provider gives no cursor, and an empty list when the event has no reminders.
     */
    private List<String> queryRemindTime(String eventId, String columnName) {
        ContentResolver cr = context.getContentResolver();
        Cursor cur = CalendarContract.Reminders.query(cr, Long.parseLong(eventId),
                null);
        List<String> data = new ArrayList<>();
        if (cur == null) {
            return null;
        }
        while (cur.moveToNext()) {
            String remindVal = cur.getString(cur.getColumnIndex(columnName));
            data.add(remindVal);
        }
        cur.close();
        return data;
    }
}
