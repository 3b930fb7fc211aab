/*
 * Defines the contract for the timers content provider: one authority, a base content URI, and,
 * for each of five tables (alarm, sleep timer, duration off timer, on/off timer, idle TV), its
 * table name, content URI, list and item MIME types, column names and a full projection list. Each
 * table URI is the base URI with the table name appended, so clients and provider agree on paths
 * only by sharing these constants. The alarm and on-timer tables also carry a helper that queries
 * active rows through a ContentResolver, sorted by activation time. It returns, in a Bundle, the
 * id and time of the first row due at or after now, or else the latest past row.
 */
package com.draratro.dtv.timers.provider;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class TimersContract {
    // Content URIs built from this authority resolve only to a provider registered under the same
    // authority string, so changing it moves every table URI below.
    public static final String AUTHORITY = "com.draratro.dtv.timers.provider";

    // Base for all table URIs; with the trailing slash, withAppendedPath yields the authority
    // followed by "/Alarm", "/OnTimer" and so on.
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");


    public static final long INACTIVE_ALARM = -1;

    // Start Alarm table access class
    public static final class AlarmTable {
        /**
         * Log tag for query failures in getCurrentAlarm.
         */
        private static final String TAG = AlarmTable.class.getSimpleName();

        public static final String TABLE = "Alarm";

        /**
         * Passed to ContentResolver.query in getCurrentAlarm; the provider sees the table name as
         * the last path segment.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(TimersContract.CONTENT_URI, TABLE);

        /**
         * MIME type for a set of alarm rows, built on the vnd.android.cursor.dir base type.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/alarm";

        /**
         * MIME type for a single alarm row, built on the vnd.android.cursor.item base type.
         */
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/alarm";

        public static final String _ID = "_id";

        /**
         * getCurrentAlarm selects rows whose value here equals the string argument "1".
         */
        public static final String IS_ACTIVE = "is_active";

        /**
         * Milliseconds on the System.currentTimeMillis scale, since getCurrentAlarm compares it
         * directly with that clock.
         */
        public static final String ACTIVATION_TIME = "activation_time";

        public static final String TIME_OF_DAY_HOUR = "time_of_day_hour";

        public static final String TIME_OF_DAY_MINUTE = "time_of_day_minute";

        public static final String DAYS = "days";

        public static final String VOLUME = "volume";

        /**
         * Unmodifiable, so callers cannot change the column set; getCurrentAlarm copies it into a
         * String array for the query.
         */
        public static final List<String> PROJECTION_ALL = Collections.unmodifiableList(Arrays.asList(
                _ID, IS_ACTIVE, ACTIVATION_TIME,
                TIME_OF_DAY_HOUR, TIME_OF_DAY_MINUTE, DAYS, VOLUME
        ));

        /**
         * Acquires the current alarm.
         * @param resolver Needed to access content provider
         * @return id :current alarm id, activation_time: current alarm time(milliseconds)
         */
        public static final Bundle getCurrentAlarm(ContentResolver resolver) {
            // Read once before the query, so every row is compared against the same instant.
            long now = System.currentTimeMillis();

            Bundle timerGroup = new Bundle();
            // Stays null, with the time left at Long.MIN_VALUE, when no active row is found, the
            // cursor is null or the query throws SQLException.
            String alarmId = null;
            long alarmTime = Long.MIN_VALUE;

            // Sorting by activation time ascending lets the loop stop at the first future row,
            // which is then the earliest one still due; try-with-resources closes the cursor on
            // every path.
            try (Cursor cursor = resolver.query(CONTENT_URI,
                    PROJECTION_ALL.toArray(new String[PROJECTION_ALL.size()]),
                    IS_ACTIVE + " = ?",
                    new String[]{"1"},
                    ACTIVATION_TIME + " ASC")) {

                // ContentResolver.query may return null, for example when no provider answers the
                // URI; the defaults are then returned.
                if (cursor != null) {
                    // Each row overwrites the result, so if no row is due at or after now the
                    // last, latest past row is kept. Example: times 100, 200, 300 with now 250
                    // return the 300 row; with now 400 the 300 row is still returned.
                    while (cursor.moveToNext()) {
                        alarmId = cursor.getString(cursor.getColumnIndex(TimersContract.AlarmTable._ID));
                        alarmTime = cursor.getLong(cursor.getColumnIndex(TimersContract.AlarmTable.ACTIVATION_TIME));
                        if (alarmTime >= now) {
                            break;
                        }
                    }
                }
            } catch (SQLException e) {
                // Only android.database.SQLException is caught; the Bundle still gets whatever the
                // loop had stored before the failure.
                Log.e(TAG, "SQLException " + e.getLocalizedMessage());
            }

            // The Bundle keys are the column names, so callers read the result with _ID and
            // ACTIVATION_TIME.
            timerGroup.putString(TimersContract.AlarmTable._ID, alarmId);
            timerGroup.putLong(TimersContract.AlarmTable.ACTIVATION_TIME, alarmTime);
            return timerGroup;
        }

    }

    /**
     * Sleep timer database table
     */
    public static final class SleepTimerTable {
        /**
         * The table name
         */
        public static final String TABLE = "SleepTimer";

        /**
         * The uri to acquire the data.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(TimersContract.CONTENT_URI, TABLE);

        /**
         * The content type
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/sleep_timer";

        /**
         * The content item type
         */
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/sleep_timer";

        /**
         * Row id column; SLEEP_TIMER_INDEX below names position 0 for the single sleep timer row.
         */
        public static final String _ID = "_id";

        /**
         * Activation time column of the sleep timer row.
         */
        public static final String ACTIVATION_TIME = "activation_time";

        /** sleep timer column */
        public static final String INTERNAL_TIME = "internal_time";

        /** Strings for projection use */
        public static final List<String> PROJECTION_ALL = Collections.unmodifiableList(Arrays.asList(
                _ID,
                ACTIVATION_TIME,
                INTERNAL_TIME));

        /** Row index of the sleep timer */
        public static final int SLEEP_TIMER_INDEX = 0;
    }

    /**
     * Duration off timer database table
     */
    public static final class DurationOffTimerTable {
        /**
         * The table name
         */
        public static final String TABLE = "DurationOffTimer";

        /**
         * The uri to acquire the data.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(TimersContract.CONTENT_URI, TABLE);

        /**
         * The content type
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/duration_off_timer";

        /**
         * The content item type
         */
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/duration_off_timer";

        /**
         * Row id column for the duration off timer table.
         */
        public static final String _ID = "_id";

        /**
         * Activation time column; ON_TIMER_OFF_DURATION_INDEX below names row 0 of this table.
         */
        public static final String ACTIVATION_TIME = "activation_time";

        /** Strings for projection use */
        public static final List<String> PROJECTION_ALL = Collections.unmodifiableList(Arrays.asList(
                _ID,
                ACTIVATION_TIME));

        /** Row index of the on timer off duration */
        public static final int ON_TIMER_OFF_DURATION_INDEX = 0;
    }

    /**
     * ON/OFF timer database table
     */
    public static final class OnTimerTable {
        /**
         * Log tag for query failures in getCurrentOnTimer.
         */
        private static final String TAG = OnTimerTable.class.getSimpleName();

        /**
         * The table name
         */
        public static final String TABLE = "OnTimer";

        /**
         * The uri to acquire the data.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(TimersContract.CONTENT_URI, TABLE);

        /**
         * The content type
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/on_timer";

        /**
         * The content item type
         */
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/on_timer";

        /**
         * Row id column; getCurrentOnTimer returns it as a String under this key.
         */
        public static final String _ID = "_id";

        /**
         * getCurrentOnTimer selects rows whose value here equals the string argument "1".
         */
        public static final String IS_ACTIVE = "is_active";

        /**
         * Compared with System.currentTimeMillis in getCurrentOnTimer, so it is read as epoch
         * milliseconds.
         */
        public static final String ACTIVATION_TIME = "activation_time";

        /** hour part for start time */
        public static final String TIME_OF_DAY_HOUR = "time_of_day_hour";

        /** minutes part for start time */
        public static final String TIME_OF_DAY_MINUTE = "time_of_day_minute";

        /** days to repeat for the timer */
        public static final String DAYS = "days";

        /**
         * Input column stored with each on/off timer row.
         */
        public static final String INPUT = "input";

        /** input name */
        public static final String CHANNEL_LAST_INPUT_NAME = "channel_last_input_name";

        /** program type */
        public static final String CHANNEL_PROG_LIST_TYPE = "channel_prog_list_type";

        /** channel index */
        public static final String CHANNEL_INDEX = "channel_index";

        /**
         * Part of the on/off timer row and of PROJECTION_ALL.
         */
        public static final String LIVING_FIT_CONTENT = "living_fit_content";

        /**
         * Volume column stored with each on/off timer row.
         */
        public static final String VOLUME = "volume";

        /**
         * Duration column stored with each on/off timer row.
         */
        public static final String DURATION = "duration";

        /** Activation state of the on timer. */
        public static final String TIMER_ACTIVATION = "timer_activation";

        /**
         * Last part of PROJECTION_ALL, so it is the final column of a full query.
         */
        public static final String TIME_OF_LAST_CHANGE = "time_of_last_change";

        /** Strings for projection use */
        public static final List<String> PROJECTION_ALL = Collections.unmodifiableList(Arrays.asList(
                _ID, IS_ACTIVE, ACTIVATION_TIME,
                TIME_OF_DAY_HOUR, TIME_OF_DAY_MINUTE, DAYS,
                INPUT, CHANNEL_LAST_INPUT_NAME,
                CHANNEL_PROG_LIST_TYPE, CHANNEL_INDEX,
                LIVING_FIT_CONTENT, VOLUME,
                DURATION, TIMER_ACTIVATION, TIME_OF_LAST_CHANGE
        ));

        /**
         * Acquires the current OnTimer.
         * @param resolver Needed to access content provider
         * @return id :current on timer id, activation_time: current on timer time(milliseconds)
         */
        public static final Bundle getCurrentOnTimer(ContentResolver resolver) {
            // Single snapshot of the clock, shared by every row comparison.
            long now = System.currentTimeMillis();

            Bundle timerGroup = new Bundle();
            // Null id and Long.MIN_VALUE time are returned when no active row exists, the cursor
            // is null or the query throws SQLException.
            String onTimerId = null;
            long onTimerTime = Long.MIN_VALUE;

            // Same query shape as the alarm helper: active rows only, ascending activation time,
            // and the cursor closed by try-with-resources.
            try (Cursor cursor = resolver.query(CONTENT_URI,
                    PROJECTION_ALL.toArray(new String[PROJECTION_ALL.size()]),
                    IS_ACTIVE + " = ?",
                    new String[]{"1"},
                    ACTIVATION_TIME + " ASC")) {

                // A null cursor skips the loop and leaves the defaults in place.
                if (cursor != null) {
                    // Later rows overwrite earlier ones until one is due at or after now; with
                    // only past rows, the last and latest one is returned.
                    while (cursor.moveToNext()) {
                        onTimerId = cursor.getString(cursor.getColumnIndex(TimersContract.OnTimerTable._ID));
                        onTimerTime = cursor.getLong(cursor.getColumnIndex(TimersContract.OnTimerTable.ACTIVATION_TIME));
                        if (onTimerTime >= now) {
                            break;
                        }
                    }
                }
            } catch (SQLException e) {
                // On SQLException the values read before the failure, or the defaults, are still
                // put into the Bundle.
                Log.e(TAG, "SQLException " + e.getLocalizedMessage());
            }

            // Keys reuse the OnTimerTable column names, so callers read the result with those
            // constants.
            timerGroup.putString(TimersContract.OnTimerTable._ID, onTimerId);
            timerGroup.putLong(TimersContract.OnTimerTable.ACTIVATION_TIME, onTimerTime);
            return timerGroup;
        }
    }

    /**
     * Idle tv database table
     */
    public static final class IdleTvTable {
        /**
         * The table name
         */
        public static final String TABLE = "IdleTv";

        /**
         * The uri to acquire the data.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(TimersContract.CONTENT_URI, TABLE);

        /**
         * The content type
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/idle_tv";

        /**
         * The content item type
         */
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/idle_tv";

        /**
         * Row id column for the idle TV table.
         */
        public static final String _ID = "_id";

        /**
         * Activation time column for the idle TV table.
         */
        public static final String ACTIVATION_TIME = "activation_time";

        /**
         * Sentinel kept next to ACTIVATION_TIME for this table; nothing in this contract compares
         * against it.
         */
        public static final long INACTIVE_IDLE_TV_ALARM = -1;

        /** Strings for projection use */
        public static final List<String> PROJECTION_ALL = Collections.unmodifiableList(Arrays.asList(
                _ID,
                ACTIVATION_TIME
        ));
    }

}
