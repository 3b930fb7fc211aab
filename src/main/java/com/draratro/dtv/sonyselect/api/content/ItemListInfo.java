/*
 * Holds an immutable snapshot of one list row, including its cache fields (etag, max age, last
 * sync time in epoch seconds) and its display data. There are three ways to build it: from a
 * cursor already positioned on a row, from explicit values, or from a validity flag alone. JSON
 * text in the images and tags columns is decoded with Gson. valid reports whether the object
 * describes a real or intended list; only a null or empty cursor, or the flag constructor, can set
 * it to false.
 */
package com.draratro.dtv.sonyselect.api.content;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratro.dtv.sonyselect.internal.util.CursorUtils;

import java.util.List;

/**
 * ItemListInfo contains status of the items,
 * maxage, eTag, Title, Description, displayorder, images, key, tags
 */
public final class ItemListInfo {
    /**
     * Item Default Max Age
     */
    public static final int ITEM_DEFAULT_MAX_AGE = 600;

    /**
     * String for eTag
     */
    public final String eTag;

    /**
     * Id the object
     */
    public final long id;

    /**
     * Key
     */
    public final String key;

    /**
     * Last Sync time
     */
    public final long lastSyncEpoch;

    /**
     * Max Age
     */
    public final long maxAge;

    /**
     * Tracking Name
     */
    public final String trackingName;

    /**
     * Description of the object.
     */
    public final String description;

    /**
     * Images of the object.
     */
    public final List<ItemBase.Image> images;

    /**
     * Tags of the object.
     */
    public final String[] tags;

    /**
     * Status of the object.
     */
    public final String status;

    /**
     * Title of the object.
     */
    public final String title;

    /**
     * LONG_THOUSAND value
     */
    public static final long LONG_THOUSAND = 1000;

    /**
     * types of the object.
     */
    public final String types;

    /**
     * Display order of the item.
     */
    public final long displayOrder;

    /**
     * Boolean check for Validity
     */
    public final boolean valid;

    /**
     * The constructor reads the cursor's current row and never moves the cursor, so the caller
     * must position it first. Each CursorUtils read is given the fallback value shown.
     */
    public ItemListInfo(Cursor cursor) {
        final Gson gson = new Gson();
        // A null cursor or one with zero rows yields an invalid info. It has id and displayOrder
        // set to -1, maxAge set to 600, lastSyncEpoch set to now, and every other field set to
        // null.
        if (cursor == null || cursor.getCount() == 0) {
            this.valid = false;
            this.title = null;
            this.types = null;
            this.key = null;
            this.eTag = null;
            this.maxAge = ITEM_DEFAULT_MAX_AGE;
            // Dividing milliseconds by 1000 truncates to whole seconds, matching the seconds that
            // SYNC_TIME stores. For example, 5,999 ms gives 5.
            this.lastSyncEpoch = (System.currentTimeMillis()/LONG_THOUSAND);
            this.id = -1L;
            this.trackingName = null;
            this.description = null;
            this.images = null;
            this.tags = null;
            this.status = null;
            this.displayOrder = -1L;
            return;
        }
        this.valid = true;
        this.eTag = CursorUtils.getString(cursor, "etag", null);
        this.id = CursorUtils.getLong(cursor, "_id", -1L);
        this.key = CursorUtils.getString(cursor, "key", null);
        this.lastSyncEpoch = CursorUtils.getLong(cursor, "last_sync",
                (System.currentTimeMillis()/LONG_THOUSAND));
        this.maxAge =  CursorUtils.getInt(cursor, "max_age",
                ITEM_DEFAULT_MAX_AGE);
        this.trackingName = CursorUtils.getString(cursor, "tracking_name", null);
        this.description = CursorUtils.getString(cursor, "description", null);
        String jsonImages = CursorUtils.getString(cursor, "images", null);
        // Null or empty images text gives null. Otherwise, the TypeToken lets Gson decode a JSON
        // array into a List of Image objects instead of generic maps.
        this.images = !TextUtils.isEmpty(jsonImages) ?
                gson.fromJson(jsonImages, new TypeToken<List<ItemBase.Image>>(){}.getType()) : null;
        int columnIndex = cursor.getColumnIndex("tags");
        // A missing tags column gives null. If the column holds null text, Gson's fromJson also
        // returns null.
        this.tags = columnIndex >= 0 ?
                    gson.fromJson(cursor.getString(columnIndex), String[].class) : null;
        this.status = CursorUtils.getString(cursor, "status", null);
        this.title = CursorUtils.getString(cursor, "name", null);
        this.types = CursorUtils.getString(cursor, "types", null);
        this.displayOrder = CursorUtils.getLong(cursor, "display_order", -1L);
    }

    /**
     * Builds a valid info for a list that has no row yet. id is -1, lastSyncEpoch is now, and
     * eTag, description, images, tags and status are null.
     */
    public ItemListInfo(long maxAge, String key, String trackingName, String title, String types) {
        this.valid = true;
        this.title = title;
        this.types = types;
        this.eTag = null;
        this.maxAge = maxAge;
        this.lastSyncEpoch = (System.currentTimeMillis()/LONG_THOUSAND);
        this.id = -1L;
        this.key = key;
        this.trackingName = trackingName;
        this.description = null;
        this.images = null;
        this.tags = null;
        this.status = null;
        this.displayOrder = -1L;
    }

    public ItemListInfo(boolean isValid) {
        this.valid = isValid;
        this.title = null;
        this.types = null;
        this.eTag = null;
        // Unlike the cursor path's default of 600, maxAge here is 0.
        this.maxAge = 0;
        this.lastSyncEpoch = (System.currentTimeMillis()/LONG_THOUSAND);
        this.id = -1L;
        this.key = null;
        this.trackingName = null;
        this.description = null;
        this.images = null;
        this.tags = null;
        this.status = null;
        this.displayOrder = -1L;
    }

}
