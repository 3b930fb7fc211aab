/*
 * SyncDao keeps two tables of the shared SQLite database from DatabaseHelper in step with a map of
 * ItemHandler objects keyed by item type. One method adds any missing per-type columns to the item
 * table. The other stores each handler, turned into bytes with Java object serialization, in the
 * itemhandler table under its type. Each public method runs its writes in one transaction and logs
 * failures instead of throwing them.
 */
package com.draratro.dtv.sonyselect.internal.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.draratro.dtv.sonyselect.api.content.DatabaseHelper;
import com.draratro.dtv.sonyselect.api.content.ItemHandler;
import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Implementation class of Data Access Object for Sync Server Task
 */
public class SyncDao {
    private static final String LOG_TAG = SyncDao.class.getName();

    /**
     * Used only to reach the DatabaseHelper singleton; the connection is not held between calls.
     */
    private final Context mContext;

    /**
     * Constructor
     *
     * @param context Context
     */
    public SyncDao(Context context) {
        mContext = context;
    }

    /**
     * Serialize ItemHandler to byte array
     *
     * @param handler itemHandler
     * @return byte array
     */
    private byte[] itemHandlerToByteArray(ItemHandler handler) throws IOException {
        byte[] retValue;
        // A handler that is not Serializable makes writeObject throw NotSerializableException,
        // which is an IOException, so callers see it as an IOException.
        try (ByteArrayOutputStream forByte = new ByteArrayOutputStream();
            ObjectOutputStream forObject = new ObjectOutputStream(forByte)) {
            // Serialize
            forObject.writeObject(handler);
            retValue = forByte.toByteArray();
        }
        return retValue;
    }

    /**
     * Check and Create alter table (add column)
     *
     * @param xApiKey       api key
     * @param itemHandlers  key : itemType ,value : ItemHandler (AlterColumnInfo(Map)(key:columnName ,value:columnType ))
     */
    public void checkAlterItemColumn(String xApiKey, Map<String, ItemHandler> itemHandlers) {
        // check null or empty
        if (Utils.isEmpty(itemHandlers) || Utils.isAnyEmpty(xApiKey)) {
            // The API key is only checked here and does not appear in any SQL, so the item table's
            // columns are shared by all keys.
            return;
        }

        ArrayList<String> alterSqlToExecute = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance(mContext).getWritableDatabase();
        // Read once before the loop; entry keys are distinct, so each built column name is checked
        // only against existing columns.
        List<String> columnNames = DatabaseHelper.getColumnNames(db, "item");
        for (Map.Entry<String, ItemHandler> handlerEntry : itemHandlers.entrySet()) {
            Map<String, String> alterColumns = handlerEntry.getValue().getAlterColumnInfo();
            if (!Utils.isEmpty(alterColumns)) {
                for (Map.Entry entry : alterColumns.entrySet()) {

                    // Column name is "<itemType>_<columnName>"; add it only if missing
                    if (!columnNames.contains(handlerEntry.getKey() + "_" + entry.getKey())) {
                        // For example, type "video" with entry "duration" -> "INTEGER" gives
                        // "ALTER TABLE item ADD COLUMN video_duration INTEGER;", with the type
                        // string copied as is.
                        alterSqlToExecute.add("ALTER TABLE item"
                                + " ADD COLUMN " + handlerEntry.getKey() + "_" + entry.getKey() + " "
                                + entry.getValue() + ";");
                    }
                }
            }
        }

        try {
            db.beginTransaction();
            for (String alterSql : alterSqlToExecute) {
                try {
                    db.execSQL(alterSql);
                } catch (SQLException e) {
                    // A failed ALTER is logged and skipped, so the other columns are still added
                    // and the transaction is still marked successful.
                    Log.e(LOG_TAG, "Failed ALTER execSQL. ");
                }
            }
            db.setTransactionSuccessful();

        } catch (SQLException se) {
            Log.e(LOG_TAG, "Failed checkAlterItemColumn. ");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Insert ItemHandler in database
     *
     * @param itemHandlers  key : itemType ,value : ItemHandler
     */
    public void insertItemHandler(Map<String, ItemHandler> itemHandlers) {

        // check null or empty
        if (Utils.isEmpty(itemHandlers)) {
            return;
        }

        // Every type is written in one transaction, so a runtime failure rolls back the writes for
        // all types in this call.
        SQLiteDatabase db = DatabaseHelper.getInstance(mContext).getWritableDatabase();
        try {
            db.beginTransaction();
            for (Map.Entry<String, ItemHandler> handlerEntry : itemHandlers.entrySet()) {
                String[] columns = {"itemType", "itemHandler"};
                // Looks up the stored row for this type; try-with-resources closes the cursor
                // after each entry.
                try (Cursor cursor = db.query("itemhandler", columns,
                    "itemType = ?", new String[] {handlerEntry.getKey()},
                    null, null, null, null)) {

                    // Create data to insert
                    byte[] mapData = itemHandlerToByteArray(handlerEntry.getValue());
                    ContentValues values = new ContentValues();
                    values.put("itemHandler", mapData);
                    // Update or insert
                    if (cursor.moveToFirst()) {
                        // compare serialized one and input one
                        if (!Arrays.equals(mapData, cursor.getBlob(cursor.getColumnIndex("itemHandler")))) {
                            db.update("itemhandler", values,
                                    "itemType = ?", new String[] {handlerEntry.getKey()});
                        }
                    } else {
                        // A new row needs the type as its key; an existing row's key stays as is
                        // during update.
                        values.put("itemType", handlerEntry.getKey());
                        db.insert("itemhandler", null, values);
                    }
                } catch (IOException ie) {
                    // Only this type is skipped; the loop goes on, and the transaction still
                    // commits the other types.
                    Log.e(LOG_TAG, "Failed insert or update ItemHandler.");
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
