// Stand-in for the TV's timers provider (authority com.draratro.dtv.timers.provider), a host service
// of the TV that the app only reads (model/TimersObserver). One table per contract table
// (TimersContract.*Table), held in memory for the life of the provider; writes notify the table's
// URI as the TV's provider does. Tests and runs register it under TimersContract.AUTHORITY.
package stubhost;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.draratro.dtv.timers.provider.TimersContract;

import java.util.Arrays;
import java.util.List;

public final class TimersProviderStandIn extends ContentProvider {
    private static final List<String> TABLES = Arrays.asList(
            TimersContract.AlarmTable.TABLE, TimersContract.SleepTimerTable.TABLE,
            TimersContract.DurationOffTimerTable.TABLE, TimersContract.OnTimerTable.TABLE,
            TimersContract.IdleTvTable.TABLE);

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null database name makes SQLiteOpenHelper keep the database in memory, and the tables
        // are built on the first getReadableDatabase or getWritableDatabase call rather than when
        // the provider is created.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                create(db, TimersContract.AlarmTable.TABLE, TimersContract.AlarmTable.PROJECTION_ALL);
                create(db, TimersContract.SleepTimerTable.TABLE, TimersContract.SleepTimerTable.PROJECTION_ALL);
                create(db, TimersContract.DurationOffTimerTable.TABLE, TimersContract.DurationOffTimerTable.PROJECTION_ALL);
                create(db, TimersContract.OnTimerTable.TABLE, TimersContract.OnTimerTable.PROJECTION_ALL);
                create(db, TimersContract.IdleTvTable.TABLE, TimersContract.IdleTvTable.PROJECTION_ALL);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static void create(SQLiteDatabase db, String table, List<String> columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append(" (_id INTEGER PRIMARY KEY");
        for (String column : columns) {
            if (!column.equals("_id")) sql.append(", ").append(column);
        }
        db.execSQL(sql.append(')').toString());
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        // Only the first path segment picks the table, so an id appended to a URI (such as
        // table/5) is ignored, and query, update and delete act on the whole table under the given
        // selection.
        if (!TABLES.contains(table)) throw new IllegalArgumentException("unknown uri " + uri);
        return table;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }
}
