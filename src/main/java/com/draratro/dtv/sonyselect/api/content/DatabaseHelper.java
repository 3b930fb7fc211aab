package com.draratro.dtv.sonyselect.api.content;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.draratro.dtv.sonyselect.internal.util.ContextUtil;
import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * DatabaseHelper creates or opens the database on storage context
 * and creates tables, triggers
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Database name
     */
    private static final String NAME = "storefront.db";

    /**
     * Database version
     */
    private static final int VERSION = 30;

    private static final String LOG_TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Current sync time
     */
    public static final String SYNC_TIME = "strftime('%s', 'now')";

    /**
     * Singleton instance
     */
    private static DatabaseHelper sSingleton;

    /**
     * Column Index of name
     */
    private static final int COLUMN_INDEX_OF_NAME  = 1;

    /**
     * SQL statements for creating tables
     */
    private static final String SQL_CREATE_TABLE_CATEGORY = "CREATE TABLE categories (" +
            "_id INTEGER PRIMARY KEY, "
            + "name TEXT, "
            + "categoriesEtag TEXT, "
            + "register_retry_interval INTEGER NOT NULL" +
            " DEFAULT 0, " + "register_last_sync" +
            " INTEGER NOT NULL DEFAULT " + "(" + SYNC_TIME + ")" + ", "
            + "last_sync_status TEXT, "
            + "categoriesUrl TEXT, "
            + "infoUrl TEXT, "
            + "pushinfo TEXT, "
            + "channelMetaUrl TEXT, "
            + "channelMetaEtag TEXT, "
            + "channelMetaData TEXT, "
            + "categoriesMaxAge INTEGER NOT NULL " +
            "DEFAULT " + "3600" + ", "

            + "categoriesLastSync" +
            " INTEGER NOT NULL DEFAULT " + "(" + SYNC_TIME + ")" + ") ";

    /**
     * Each list row gets defaults from the schema: status 'ready', max_age 600, display_order
     * 1000, and last_sync set to the current Unix time in seconds, which strftime('%s', 'now')
     * yields.
     */
    private static final String SQL_CREATE_TABLE_LIST = "CREATE TABLE list (" +
            "_id INTEGER PRIMARY KEY, " +
            "key TEXT, " +
            "name TEXT, " +
            "tracking_name TEXT, " +
            "description TEXT, " +
            "images TEXT, " +
            "etag TEXT, " +
            "tags TEXT, " +
            "types TEXT, " +
            "max_age INTEGER NOT NULL " +
                "DEFAULT " + "600" + ", " +
            "last_sync INTEGER NOT NULL " +
                "DEFAULT " + "(" + SYNC_TIME + ")" + ", " +
            "status TEXT DEFAULT '" + "ready" +"', " +
            "display_order INTEGER NOT NULL " +
            "DEFAULT " + "1000" +")";

    /**
     * Items are tied to lists only through rows in itemlistmap, so an item stays stored only while
     * some mapping row still names its _id.
     */
    private static final String SQL_CREATE_TABLE_ITEM =
    "CREATE TABLE item (_id INTEGER PRIMARY KEY, jsonItem TEXT, itemType TEXT)";

    /**
     * Item details keep their own etag, url, max_age (default 600) and last_sync, so their
     * freshness is tracked apart from the list they appear in.
     */
    private static final String SQL_CREATE_TABLE_ITEM_DETAIL =
    "CREATE TABLE itemdetail (_id INTEGER PRIMARY KEY, jsonItemDetail TEXT, itemType TEXT, " +
            "etag TEXT, url TEXT, max_age INTEGER NOT NULL " +
            "DEFAULT " + "600" + ","
             + "last_sync" + " INTEGER NOT NULL DEFAULT " + "(" +
            SYNC_TIME + ")" +")";

    /**
     *  Mapping table, manytomany, items, and lists.
     */
    private static final String SQL_CREATE_TABLE_ITEM_LIST_MAP =
    "CREATE TABLE itemlistmap (list_id INTEGER, item_id INTEGER, display_order INTEGER NOT NULL DEFAULT 1000)";

    /**
     * Holds one BLOB per item type in itemHandler.
     */
    private static final String SQL_CREATE_TABLE_ITEM_HANDLER =
    "CREATE TABLE itemhandler (_id INTEGER PRIMARY KEY, itemType TEXT, itemHandler BLOB)";

    /**
     * SQL statements for creating triggers
     */
    private static final String SQL_CREATE_TRIGGER_DEL_LIST = "CREATE TRIGGER trigger_delete_list " +
    "AFTER DELETE ON list BEGIN DELETE FROM itemlistmap WHERE list_id = OLD._id; " +
    "DELETE FROM item WHERE _id NOT IN (SELECT DISTINCT item_id FROM itemlistmap); END";

    /**
     * Any update to a list row stamps that row's last_sync with the current time. The trigger's
     * own UPDATE does not fire it again, because SQLite leaves recursive triggers off by default.
     */
    private static final String SQL_CREATE_TRIGGER_UPD_LIST =
    "CREATE TRIGGER trigger_update_list AFTER UPDATE ON list BEGIN UPDATE list "
            + " SET " + "last_sync" + " = " + SYNC_TIME + " "
            + " WHERE _id = OLD._id; END";

    /**
     * Works the same way as the list trigger: any update to an itemdetail row refreshes its
     * last_sync.
     */
    private static final String SQL_CREATE_TRIGGER_ITEM_DETAIL =
    "CREATE TRIGGER trigger_update_itemdetail AFTER UPDATE ON itemdetail BEGIN UPDATE itemdetail "
            + " SET " + "last_sync" + " = " + SYNC_TIME + " "
            + " WHERE _id = OLD._id; END";

    /**
     * Fires only when an UPDATE names categoriesMaxAge in its SET list, so other category updates
     * leave categoriesLastSync unchanged. The inner UPDATE touches only categoriesLastSync, so it
     * cannot fire this trigger again.
     */
    private static final String SQL_CREATE_TRIGGER_CATEGORY =
    "CREATE TRIGGER trigger_update_categories AFTER UPDATE OF " + "categoriesMaxAge" + " ON categories BEGIN UPDATE categories "
            + " SET " + "categoriesLastSync" + " = " + SYNC_TIME + " "
            + " WHERE _id = OLD._id; END";

    /**
     * Fires only for updates that set register_retry_interval, and restamps register_last_sync on
     * that row.
     */
    private static final String SQL_CREATE_TRIGGER_CATEGORY_REGISTER =
    "CREATE TRIGGER trigger_update_categories_for_register_last_sync AFTER UPDATE OF " + "register_retry_interval" + " ON categories BEGIN UPDATE categories "
            + " SET " + "register_last_sync" + " = " + SYNC_TIME + " "
            + " WHERE _id = OLD._id; END";

    private DatabaseHelper(final Context context) {
        // The file lives in the context chosen by ContextUtil for this database name. A null
        // factory makes SQLiteOpenHelper use its default cursor factory.
        super(ContextUtil.getStorageContextForDatabase(context, NAME), NAME, null, VERSION);
    }

    /**
     * Singleton method for DataBaseHelper
     */
    public static DatabaseHelper getInstance(final Context context) {
        // Locking on the class ensures that concurrent first calls build only one helper. The
        // context from the first call is the one kept, and later calls ignore theirs.
        synchronized (DatabaseHelper.class) {
            if (sSingleton == null) {
                sSingleton = new DatabaseHelper(context);
            }
            return sSingleton;
        }
    }

    public static boolean isDatabaseCreated(Context context) {
        final Context deContext = ContextUtil.getStorageContext(context);
        // Returns true only if the file already exists in the storage context's database
        // directory. The check neither opens nor creates the database.
        return deContext.getDatabasePath(NAME).exists();
    }

    public static List<String> getColumnNames(SQLiteDatabase db, String tableName) {
        List<String> ar = new ArrayList<>();
        Cursor c = null;
        try {
            // SQLite returns no rows for an unknown table, so the method then returns an empty
            // list.
            c = db.rawQuery("PRAGMA table_info('" + tableName + "')", null);
            if (c != null && c.moveToNext()) {
                do {
                    ar.add(c.getString(COLUMN_INDEX_OF_NAME)); // column name is "name"
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ar;
    }

    /**
     * Upon a creation of database being created, we reset database setup
     * @param db
     *            db has the database object that requires to setup tables and triggers
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // A fresh database goes through the same drop-and-create path as version changes, so there
        // is a single place where the schema is defined.
        reset(db);
    }

    /**
     * Upon a version update of database, we reset database setup
     * @param db
     *            db has the database object that requires to setup tables and triggers
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
            final int newVersion) {

        final String msg = "Upgrading database from v." + oldVersion + " to v." + newVersion;
        // No migration is done: every table is dropped and rebuilt, so all rows from the old
        // version are lost.
        reset(db);
    }

    /**
     * Upon a version downgrade of database, we reset database setup
     * @param db
     *            db has the database object that requires to setup tables and triggers
     */
    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion,
            final int newVersion) {

        final String msg = "Downgrading database from v." + oldVersion + " to v." + newVersion;
        // Overriding this replaces SQLiteOpenHelper's default downgrade behavior, which throws. A
        // downgrade instead rebuilds an empty schema.
        reset(db);
    }

    /**
     * We reset one by one, all the tables created where tables created SQL statements
     * mentioned above
     * @param db
     *            db has the database object that requires
     *             to setup tables and triggers
     */
    public void reset(final SQLiteDatabase db) {
	    try {
            // Dropping and creating share one transaction. If setupDatabase throws an
            // SQLException, setTransactionSuccessful is skipped, and endTransaction rolls back the
            // drops too.
            db.beginTransaction();
            clearDatabase(db);
            setupDatabase(db);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
        } finally {
            db.endTransaction();
        }
    }

    private void clearDatabase(SQLiteDatabase db) throws SQLException {
        Cursor c = null;
        final String whereTypes = "type IN (?, ?, ?)";
        final String[] whereTypesArgs = {"table", "view", "trigger"};
        try {
            // The whereTypes arguments restrict the query to tables, views and triggers.
            c = db.rawQuery("SELECT type, name FROM sqlite_master WHERE " +
                    whereTypes, whereTypesArgs);

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        // The statement is built from each row as "DROP <type> IF EXISTS <name>".
                        // A trigger disappears with its table, so IF EXISTS keeps a later row
                        // naming an already-removed trigger from failing.
                        db.execSQL("DROP " +
                                c.getString(c.getColumnIndex("type")) +
                                " IF EXISTS " +
                                c.getString(c.getColumnIndex("name")));
                    } while (c.moveToNext());
                }
            }
        } catch (SQLException e) {
            // The failure is logged and not rethrown, so reset still goes on to setupDatabase.
            Log.e(LOG_TAG, "Failed clearing database.");
            e.toString();
        } finally {
            // The cursor is closed whether or not dropping succeeded.
            Utils.closeSilently(c);
        }
    }
    private void setupDatabase(SQLiteDatabase db) throws SQLException {
        // All tables are created before any trigger, because each CREATE TRIGGER names a table
        // that must already exist.
        db.execSQL(SQL_CREATE_TABLE_CATEGORY);
        db.execSQL(SQL_CREATE_TABLE_LIST);
        db.execSQL(SQL_CREATE_TABLE_ITEM);
        db.execSQL(SQL_CREATE_TABLE_ITEM_DETAIL);
        db.execSQL(SQL_CREATE_TABLE_ITEM_LIST_MAP);
        db.execSQL(SQL_CREATE_TABLE_ITEM_HANDLER);
        // Deleting a list removes its mapping rows first and then every item that no mapping row
        // references any more. This order matters: reversing it would keep the just-orphaned
        // items.
        db.execSQL(SQL_CREATE_TRIGGER_DEL_LIST);
        db.execSQL(SQL_CREATE_TRIGGER_UPD_LIST);
        db.execSQL(SQL_CREATE_TRIGGER_ITEM_DETAIL);
        db.execSQL(SQL_CREATE_TRIGGER_CATEGORY);
        db.execSQL(SQL_CREATE_TRIGGER_CATEGORY_REGISTER);
    }
}
