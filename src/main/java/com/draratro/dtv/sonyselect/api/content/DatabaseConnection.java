/*
 * Static helpers that read content data through a ContentResolver and the local database and turn
 * cursor rows into objects. Categories URL and push info come from a query on the generic
 * categories URI for an id, and the sync check builds on the categories URL. Item rows are parsed
 * by per-type ItemHandler objects that getItemHandlerMap deserializes from blobs in the
 * itemhandler table; a row whose type has no handler yields null and is left out of list results.
 * The parseAll methods walk every row and then move the cursor back to where it started.
 */
package com.draratro.dtv.sonyselect.api.content;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DatabaseConnection {
    public static final String CAPABILITY_4K = "4K";
    private static final String LOG_TAG = DatabaseConnection.class.getName();

    private DatabaseConnection() {
    }

    /**
     * Returns "" when genericId is empty, no row is found or the query throws SQLException; the
     * cursor is closed in finally on every path.
     */
    public static String getCategoriesUrl(Context context, String genericId) {
        String categoriesUrl = "";
        Cursor cursor = null;
        try {
            if (!Utils.isAnyEmpty(genericId)) {
                Uri uri = Contract.ContentUri.buildGenericCategoriesUri(genericId);
                String[] projection = {"categoriesUrl"};
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (!Utils.isEmpty(cursor) && cursor.moveToFirst()) {
                    categoriesUrl = cursor.getString(cursor.getColumnIndex("categoriesUrl"));
                }
            }
            return categoriesUrl;
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Failed getting Categories Url. ");
            e.toString();
            return categoriesUrl;
        } finally {
            Utils.closeSilently(cursor);
        }
    }

    /**
     * The whole itemhandler table is scanned and only rows whose type is in itemTypes are kept; if
     * two rows share a type, the later one overwrites the earlier in the map.
     */
    private static Map<String, ItemHandler> getItemHandlerMap(Context context, List<String> itemTypes) {
        Map<String, ItemHandler> itemHandlerMap = new HashMap<>();
        try (Cursor cursor = DatabaseHelper.getInstance(context).getWritableDatabase().query("itemhandler", new String[]{"_id", "itemType", "itemHandler"}, null, null, null, null, null)) {
            if (cursor.moveToFirst()) {
                do {
                    String itemType = cursor.getString(cursor.getColumnIndex("itemType"));
                    if (itemTypes.contains(itemType)) {
                        // Handlers are stored as serialized objects
                        byte[] handlerBlob = cursor.getBlob(cursor.getColumnIndex("itemHandler"));
                        try {
                            itemHandlerMap.put(itemType, (ItemHandler) new ObjectInputStream(new ByteArrayInputStream(handlerBlob)).readObject());
                        } catch (ClassNotFoundException | IOException e) {
                            // A handler that fails to deserialize is logged and left out, so items
                            // of that type later parse to null.
                            Log.e(LOG_TAG, e.toString());
                        }
                    }
                } while (cursor.moveToNext());
            }
            return itemHandlerMap;
        }
    }

    /**
     * Returns null when param is empty, no row matches, the pushinfo column is empty or the query
     * throws SQLException; otherwise Gson maps the stored JSON onto PushInfo.
     */
    public static PushInfo getPushInfo(Context context, String param) {
        String pushInfoJson = "";
        if (!Utils.isAnyEmpty(param)) {
            Uri uri = Contract.ContentUri.buildGenericCategoriesUri(param);
            String[] projection = {"pushinfo"};
            ContentResolver cr = context.getContentResolver();
            try (Cursor cursor = cr.query(uri, projection, null, null, null)) {
                if (!Utils.isEmpty(cursor) && cursor.moveToFirst()) {
                    pushInfoJson = cursor.getString(cursor.getColumnIndex("pushinfo"));
                }
            } catch (SQLException e) {
                Log.e(LOG_TAG, "Failed getting PushInfo. ");
                e.getMessage();
            }
        }
        Gson gson = new Gson();
        return !TextUtils.isEmpty(pushInfoJson) ? gson.fromJson(pushInfoJson, PushInfo.class) : null;
    }

    // Data loaded from a local file is registered with a localhost categories url
    public static boolean isDataFromFile(Context context, String param) {
        // This runs its own categories URL query for the id.
        String url = getCategoriesUrl(context, param);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            if (!"localhost".equals(new URL(url).getHost())) {
                return false;
            }
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * True only when the database exists, the categories URL for param is non-empty and its host
     * is not localhost.
     */
    public static boolean isSyncSuccessed(Context context, String param) {
        if (!DatabaseHelper.isDatabaseCreated(context)) {
            return false;
        }
        Uri uri = Contract.ContentUri.buildGenericCategoriesUri(param);
        String[] projection = {"categoriesUrl"};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (Utils.isEmpty(cursor) || !cursor.moveToFirst()) {
                return false;
            } else if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("categoriesUrl")))) {
                // This queries the categories URL a second time through getCategoriesUrl.
                boolean isFile = isDataFromFile(context, param);
                if (isFile) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Failed getting Categories Url. ");
            e.toString();
        }
        // Reached only after the query threw SQLException.
        return false;
    }

    /**
     * Each row is parsed from its jsonItem column as ItemBase, with no handler table lookup. Null
     * results are skipped. A fresh cursor at position -1 is moved back to -1 afterwards, so it is
     * again before the first row.
     */
    public static List<Object> parseAllDefaultItems(Cursor cursor) {
        List<Object> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        int position = cursor.getPosition();
        if (cursor.moveToFirst()) {
            do {
                Object item = parseCurrentDefaultItem(cursor);
                if (item != null) {
                    list.add(item);
                }
            } while (cursor.moveToNext());
        }
        cursor.moveToPosition(position);
        return list;
    }

    public static List<Object> parseAllItemDetails(Cursor cursor, List<String> itemTypes, Context context) {
        List<Object> itemDetails = new ArrayList<>();
        if (cursor != null) {
            // The handler map is loaded once per call, before the row loop, rather than for every
            // row.
            Map<String, ItemHandler> itemHandlerMap = getItemHandlerMap(context, itemTypes);
            int position = cursor.getPosition();
            if (cursor.moveToFirst()) {
                do {
                    Object item = parseItemDetail(cursor, itemHandlerMap);
                    if (item != null) {
                        itemDetails.add(item);
                    }
                } while (cursor.moveToNext());
            }
            cursor.moveToPosition(position);
        }
        return itemDetails;
    }

    /**
     * Every row becomes an ItemListInfo; with a null or empty cursor a zero-length array is
     * returned, never null.
     */
    public static ItemListInfo[] parseAllItemLists(Cursor cursor) {
        List<ItemListInfo> lists = new ArrayList<>();
        if (cursor != null) {
            int position = cursor.getPosition();
            if (cursor.moveToFirst()) {
                do {
                    lists.add(new ItemListInfo(cursor));
                } while (cursor.moveToNext());
            }
            cursor.moveToPosition(position);
        }
        if (!lists.isEmpty()) {
            return lists.toArray(new ItemListInfo[lists.size()]);
        }
        return new ItemListInfo[0];
    }

    public static List<Object> parseAllItems(Cursor cursor, List<String> itemTypes, Context context) {
        List<Object> items = new ArrayList<>();
        if (cursor == null) {
            return items;
        }
        Map<String, ItemHandler> itemHandlerMap = getItemHandlerMap(context, itemTypes);
        int position = cursor.getPosition();
        if (cursor.moveToFirst()) {
            do {
                Object item = parseItem(cursor, itemHandlerMap);
                if (item != null) {
                    items.add(item);
                }
            } while (cursor.moveToNext());
        }
        cursor.moveToPosition(position);
        return items;
    }

    /**
     * Reads only the current row and does not move the cursor; a missing jsonItem column passes
     * null to the handler.
     */
    public static Object parseCurrentDefaultItem(Cursor cursor) {
        if (Utils.isEmpty(cursor)) {
            return null;
        }
        String json = null;
        int index = cursor.getColumnIndex("jsonItem");
        if (index >= 0) {
            json = cursor.getString(index);
        }
        return new DefaultHandler<>(ItemBase.class).parseItem(json);
    }

    /**
     * Same as parseCurrentDefaultItem but reads the jsonItemDetail column.
     */
    public static Object parseCurrentDefaultItemDetail(Cursor cursor) {
        if (Utils.isEmpty(cursor)) {
            return null;
        }
        String json = null;
        int index = cursor.getColumnIndex("jsonItemDetail");
        if (index >= 0) {
            json = cursor.getString(index);
        }
        return new DefaultHandler<>(ItemBase.class).parseItem(json);
    }

    public static Object parseCurrentItem(Cursor cursor, List<String> itemTypes, Context context) {
        // The handler table is read on every call, so parseAllItems is the cheaper path for many
        // rows.
        Map<String, ItemHandler> itemHandlerMap = getItemHandlerMap(context, itemTypes);
        return parseItem(cursor, itemHandlerMap);
    }

    public static Object parseCurrentItemDetail(Cursor cursor, List<String> itemTypes, Context context) {
        return parseItemDetail(cursor, getItemHandlerMap(context, itemTypes));
    }

    public static ItemListInfo parseCurrentItemList(Cursor cursor) {
        // A cursor before the first row or past the last is moved to the first row; one already on
        // a row keeps its position.
        if (cursor != null && (cursor.isBeforeFirst() || cursor.isAfterLast())) {
            cursor.moveToFirst();
        }
        return new ItemListInfo(cursor);
    }

    /**
     * The handler is chosen by the row's itemType. Null is returned when Utils.isEmpty reports the
     * cursor or the map empty, or when no handler exists for the type.
     */
    private static Object parseItem(Cursor cursor, Map<String, ItemHandler> itemHandlers) {
        String itemType;
        String json;
        if (Utils.isEmpty(cursor)) {
            return null;
        }
        int index = cursor.getColumnIndex("itemType");
        if (index >= 0) {
            itemType = cursor.getString(index);
        } else {
            itemType = null;
        }
        int index2 = cursor.getColumnIndex("jsonItem");
        if (index2 >= 0) {
            json = cursor.getString(index2);
        } else {
            json = null;
        }
        if (Utils.isEmpty(itemHandlers)) {
            return null;
        }
        ItemHandler itemHandler = itemHandlers.get(itemType);
        if (itemHandler != null) {
            return itemHandler.parseItem(json);
        }
        // No handler registered for this item type
        return null;
    }

    /**
     * Same lookup as parseItem, but the handler parses the jsonItemDetail column.
     */
    private static Object parseItemDetail(Cursor cursor, Map<String, ItemHandler> itemHandlers) {
        String itemType;
        String json;
        if (Utils.isEmpty(cursor)) {
            return null;
        }
        int index = cursor.getColumnIndex("itemType");
        if (index >= 0) {
            itemType = cursor.getString(index);
        } else {
            itemType = null;
        }
        int index2 = cursor.getColumnIndex("jsonItemDetail");
        if (index2 >= 0) {
            json = cursor.getString(index2);
        } else {
            json = null;
        }
        if (Utils.isEmpty(itemHandlers)) {
            return null;
        }
        ItemHandler itemHandler = itemHandlers.get(itemType);
        if (itemHandler != null) {
            return itemHandler.parseItem(json);
        }
        // No handler registered for this item type
        return null;
    }

    /**
     * clazz is an array type such as Foo[].class, so Gson builds an array that is wrapped with
     * Arrays.asList into a fixed-size list. An empty cursor gives null, but a missing
     * channelMetaData column or a JSON syntax error gives an empty list.
     */
    public static <T> List<T> parseMetaData(Cursor cursor, Class<T[]> clazz) {
        List<T> metaData = new ArrayList<>();
        if (Utils.isEmpty(cursor)) {
            return null;
        }
        if (cursor.isBeforeFirst() || cursor.isAfterLast()) {
            cursor.moveToFirst();
        }
        int index = cursor.getColumnIndex("channelMetaData");
        if (index < 0) {
            return metaData;
        }
        String metaDataJson = cursor.getString(index);
        try {
            T[] parsedMetadata = new Gson().fromJson(metaDataJson, clazz);
            if (parsedMetadata != null) {
                metaData = Arrays.asList(parsedMetadata);
            }
        } catch (JsonSyntaxException e) {
            Log.e(LOG_TAG, "Couldn't parse Metadata");
            e.toString();
        }
        return metaData;
    }

    /**
     * A delete is sent only when buildResetUri returns a non-null URI for param.
     */
    public static void reset(Context context, String param) {
        Uri uri = Contract.ContentUri.buildResetUri(param);
        if (uri != null) {
            context.getContentResolver().delete(uri, null, null);
        }
    }
}
