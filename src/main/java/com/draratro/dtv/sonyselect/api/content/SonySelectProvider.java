/*
 * Serves the library's catalogue tables to callers through content URIs. Each call first turns its
 * URI into a route code with match, then reads or writes the table that code names on the writable
 * database that DatabaseHelper hands out. Queries, updates and deletes on a name, key or list-id
 * URI narrow the caller's selection through where and args, which put the path value first. Item
 * rows are written only by bulkInsert on a list's items URI, which also records each item's list
 * and position in itemlistmap. A sync must insert on the begin URI before its writes and on the
 * commit URI after them, all on one thread.
 */
package com.draratro.dtv.sonyselect.api.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * The select library's provider over the tables of {@link DatabaseHelper}; its URIs come from
 * {@link Contract.ContentUri}. Begin and commit are inserts on their own URIs and bracket the
 * writes of one sync on the caller's thread.
 */
public class SonySelectProvider extends ContentProvider {

    /**
     * Route codes returned by match. Each public method accepts only some of them and throws
     * IllegalArgumentException for the rest.
     */
    private static final int CATEGORIES = 1;
    private static final int CATEGORIES_NAME = 2;
    private static final int LIST = 3;
    private static final int LIST_KEY = 4;
    private static final int LIST_ITEMS = 5;
    private static final int ITEM_DETAIL = 6;
    private static final int BEGIN = 7;
    private static final int COMMIT = 8;
    private static final int RESET = 9;

    /**
     * Each item row is paired with its itemlistmap rows, so filters and sort orders can name
     * itemlistmap.list_id and itemlistmap.display_order.
     */
    private static final String ITEMS_OF_LIST = "item INNER JOIN itemlistmap ON (item._id = itemlistmap.item_id)";

    @Override
    public boolean onCreate() {
        // Nothing is opened here; each operation fetches the database through db() when it runs.
        return true;
    }

    private SQLiteDatabase db() {
        return DatabaseHelper.getInstance(getContext()).getWritableDatabase();
    }

    private static int match(Uri uri) {
        List<String> s = uri.getPathSegments();
        // An empty path switches on the empty string, falls to default and ends in the exception
        // below.
        String first = s.isEmpty() ? "" : s.get(0);
        switch (first) {
            case Contract.PATH_CATEGORIES:
                if (s.size() == 1) return CATEGORIES;
                if (s.size() == 3 && Contract.PATH_NAME.equals(s.get(1))) return CATEGORIES_NAME;
                break;
            case Contract.PATH_LIST:
                if (s.size() == 1) return LIST;
                // The key test comes first, so list/key/items is a lookup of the key "items", not
                // a list's items.
                if (s.size() == 3 && Contract.PATH_KEY.equals(s.get(1))) return LIST_KEY;
                if (s.size() == 3 && Contract.PATH_ITEMS.equals(s.get(2)) && TextUtils.isDigitsOnly(s.get(1))) return LIST_ITEMS;
                break;
            case Contract.PATH_ITEM_DETAIL:
                if (s.size() == 1) return ITEM_DETAIL;
                break;
            case Contract.PATH_TRANSACTION:
                if (s.size() == 2 && Contract.PATH_BEGIN.equals(s.get(1))) return BEGIN;
                if (s.size() == 2 && Contract.PATH_COMMIT.equals(s.get(1))) return COMMIT;
                break;
            case Contract.PATH_RESET:
                if (s.size() == 1) return RESET;
                break;
            default:
                break;
        }
        // Any shape not returned above, such as a categories/name path with no name, ends here.
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /** Adds "column = ?" with its value in front of the caller's selection. */
    private static String where(String column, String selection) {
        // The caller's selection is wrapped in parentheses so an OR in it cannot loosen the column
        // filter. For example, where("key", "a = ? OR b = ?") gives "key = ? AND (a = ? OR b =
        // ?)".
        return TextUtils.isEmpty(selection) ? column + " = ?" : column + " = ? AND (" + selection + ")";
    }

    private static String[] args(String value, String[] selectionArgs) {
        // Puts value at index 0 to line up with the "column = ?" placeholder that where() puts
        // first, followed by the caller's arguments in order. A null selectionArgs gives a
        // one-element array.
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] all = new String[n + 1];
        all[0] = value;
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, all, 1, n);
        }
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = db();
        switch (match(uri)) {
            case CATEGORIES:
                return db.query("categories", projection, selection, selectionArgs, null, null, sortOrder);
            case CATEGORIES_NAME:
                // The name comes from the last path segment, which buildCategoriesWithNameUri sets
                // to the authority.
                return db.query("categories", projection, where("name", selection),
                        args(uri.getLastPathSegment(), selectionArgs), null, null, sortOrder);
            case LIST:
                return db.query("list", projection, selection, selectionArgs, null, null,
                        sortOrder != null ? sortOrder : "display_order");
            case LIST_KEY:
                return db.query("list", projection, where("key", selection),
                        args(uri.getLastPathSegment(), selectionArgs), null, null, sortOrder);
            case LIST_ITEMS:
                SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                builder.setTables(ITEMS_OF_LIST);
                // Segment 1 is the all-digit list id that match has checked; it is bound as a
                // string argument against itemlistmap.list_id, and items default to their position
                // in that list.
                return builder.query(db, projection, where("itemlistmap.list_id", selection),
                        args(uri.getPathSegments().get(1), selectionArgs), null, null,
                        sortOrder != null ? sortOrder : "itemlistmap.display_order");
            case ITEM_DETAIL:
                return db.query("itemdetail", projection, selection, selectionArgs, null, null, sortOrder);
            default:
                // Begin, commit and reset URIs have no query.
                throw new IllegalArgumentException("No query on " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = db();
        long id;
        switch (match(uri)) {
            case BEGIN:
                // The transaction stays open after this call returns. It belongs to this thread
                // and is closed only by an insert on the commit URI from the same thread.
                db.beginTransaction();
                return uri;
            case COMMIT:
                // A commit with no open transaction does nothing. Either way the URI itself is
                // returned, not a row URI.
                if (db.inTransaction()) {
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                return uri;
            case CATEGORIES:
            case CATEGORIES_NAME:
                // Works on a copy so the caller's values stay as passed. A row without a name is
                // named after the authority, which is the name buildCategoriesWithNameUri looks
                // up.
                ContentValues row = new ContentValues(values);
                if (!row.containsKey("name")) {
                    row.put("name", uri.getAuthority());
                }
                id = db.insert("categories", null, row);
                break;
            case LIST:
                id = db.insert("list", null, values);
                break;
            case ITEM_DETAIL:
                id = db.insert("itemdetail", null, values);
                break;
            default:
                throw new IllegalArgumentException("No insert on " + uri);
        }
        // SQLiteDatabase.insert returns -1 when the row is not written, and that becomes null.
        // Otherwise the id is appended, so .../list with id 5 gives .../list/5.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Other URIs go through ContentProvider's default, which calls insert once per value.
        if (match(uri) != LIST_ITEMS) {
            return super.bulkInsert(uri, values);
        }
        long listId = Long.parseLong(uri.getPathSegments().get(1));
        SQLiteDatabase db = db();
        int count = 0;
        // Inside a sync bracketed by begin and commit, this transaction nests in the outer one,
        // and its rows are written only when that one commits.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                long itemId = db.insert("item", null, value);
                // A failed item insert is skipped without a map row and without using up a
                // position. For example, three values whose second fails get orders 0 and 1 and a
                // count of 2.
                if (itemId < 0) {
                    continue;
                }
                ContentValues map = new ContentValues();
                map.put("list_id", listId);
                map.put("item_id", itemId);
                map.put("display_order", count++);
                db.insert("itemlistmap", null, map);
            }
            db.setTransactionSuccessful();
        } finally {
            // Ending in finally means an exception mid-loop rolls back the item and map rows
            // written so far.
            db.endTransaction();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = db();
        switch (match(uri)) {
            case RESET:
                // Reset reports 1 whatever was dropped, and the selection plays no part.
                DatabaseHelper.getInstance(getContext()).reset(db);
                return 1;
            case LIST:
                return db.delete("list", selection, selectionArgs);
            case LIST_KEY:
                return db.delete("list", where("key", selection), args(uri.getLastPathSegment(), selectionArgs));
            case ITEM_DETAIL:
                return db.delete("itemdetail", selection, selectionArgs);
            case CATEGORIES:
                return db.delete("categories", selection, selectionArgs);
            default:
                throw new IllegalArgumentException("No delete on " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = db();
        switch (match(uri)) {
            case CATEGORIES:
                return db.update("categories", values, selection, selectionArgs);
            case CATEGORIES_NAME:
                return db.update("categories", values, where("name", selection), args(uri.getLastPathSegment(), selectionArgs));
            case LIST:
                return db.update("list", values, selection, selectionArgs);
            case LIST_KEY:
                return db.update("list", values, where("key", selection), args(uri.getLastPathSegment(), selectionArgs));
            case ITEM_DETAIL:
                return db.update("itemdetail", values, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("No update on " + uri);
        }
    }
}
