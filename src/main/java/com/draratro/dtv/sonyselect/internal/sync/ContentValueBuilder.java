/*
 * Turns the parsed transport model (categories, lists, items and item details) into ContentValues
 * rows whose keys are column names. Each builder method fills a fresh ContentValues, and the
 * methods can be called in any order. The only shared state is one Gson, which turns list images,
 * tags and the set of item types into JSON text columns. Item rows can also get extra
 * type-prefixed columns from the ItemHandler registered for their type.
 */
package com.draratro.dtv.sonyselect.internal.sync;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.draratro.dtv.sonyselect.api.content.ItemHandler;
import com.draratro.dtv.sonyselect.api.content.ItemListInfo;
import com.draratro.dtv.sonyselect.internal.net.TransportModel.Categories;
import com.draratro.dtv.sonyselect.internal.net.TransportModel.Categories.Category;
import com.draratro.dtv.sonyselect.internal.net.TransportModel.Categories.Items.Item;
import com.draratro.dtv.sonyselect.internal.net.TransportModel.Categories.Items.ItemDetail;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the rows UpdateUtils writes through the provider from the transport model.
 */
public class ContentValueBuilder {

    /**
     * One Gson serves every call and is only used to serialize, so the JSON-valued columns hold
     * plain text.
     */
    private final Gson mGson = new Gson();

    /**
     * Values go in exactly as the getters return them, so an absent URL or etag becomes a null
     * column rather than an empty one.
     */
    public ContentValues buildForCategories(Categories categories) {
        ContentValues values = new ContentValues();
        values.put("categoriesUrl", categories.getCategoriesUrl());
        values.put("infoUrl", categories.getInfoUrl());
        values.put("pushinfo", categories.getPushInfo());
        values.put("channelMetaUrl", categories.getChannelMetaUrl());
        values.put("channelMetaEtag", categories.getChannelMetaEtag());
        values.put("channelMetaData", categories.getChannelMetaData());
        values.put("categoriesEtag", categories.getEtag());
        values.put("categoriesMaxAge", categories.getMaxAge());
        return values;
    }

    public ContentValues buildForCategoriesRegisterError(long interval) {
        ContentValues values = new ContentValues();
        values.put("register_retry_interval", interval);
        return values;
    }

    /**
     * A list row; etag and max-age are those of the list's items reply, and types the item types
     * it holds.
     */
    public ContentValues buildForList(Category list, int order) {
        ContentValues values = new ContentValues();
        values.put("key", list.getKey());
        values.put("name", list.getName());
        values.put("tracking_name", list.getTrackingName());
        values.put("description", list.getDescription());
        // The null check keeps a missing value as a null column; Gson would otherwise store the
        // four-character text "null".
        values.put("images", list.getImages() != null ? mGson.toJson(list.getImages()) : null);
        values.put("tags", list.getTags() != null ? mGson.toJson(list.getTags()) : null);
        if (list.getItems() != null) {
            // LinkedHashSet drops repeated types but keeps their first-seen order, so items typed
            // A, B, A and null give ["A","B"].
            Set<String> types = new LinkedHashSet<>();
            for (Item item : list.getItems().getItems()) {
                if (item.getType() != null) {
                    types.add(item.getType());
                }
            }
            values.put("types", mGson.toJson(types));
            values.put("etag", list.getItems().getEtag());
            values.put("max_age", list.getItems().getMaxAge());
        } else {
            // With no items reply there is no etag or types column, and max_age falls back to the
            // item default so the row still expires.
            values.put("max_age", ItemListInfo.ITEM_DEFAULT_MAX_AGE);
        }
        values.put("display_order", order);
        return values;
    }

    /**
     * Item rows; a handler registered for the item's type fills its extra columns
     * ("itemType_column").
     */
    public ContentValues[] buildForItems(Map<String, ItemHandler> handlers, List<Item> items) {
        List<ContentValues> rows = new ArrayList<>();
        for (Item item : items) {
            ContentValues values = new ContentValues();
            values.put("jsonItem", item.getJson());
            values.put("itemType", item.getType());
            // With no handler map, no handler for the type, or a handler that returns null, the
            // row carries only jsonItem and itemType.
            ItemHandler handler = handlers != null ? handlers.get(item.getType()) : null;
            Map<String, String> columns = handler != null ? handler.updateItemColomn(item.getJson()) : null;
            if (columns != null) {
                for (Map.Entry<String, String> column : columns.entrySet()) {
                    // The type prefix keeps handler columns of different types apart, e.g. type
                    // "video" with key "duration" becomes the column "video_duration".
                    values.put(item.getType() + "_" + column.getKey(), column.getValue());
                }
            }
            rows.add(values);
        }
        // Rows follow the input order, and an empty item list gives an empty array.
        return rows.toArray(new ContentValues[0]);
    }

    /**
     * A minimal list row for when only the key, position and expiry are known.
     */
    public ContentValues buildForListKey(String key, int order, int maxAge) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("display_order", order);
        values.put("max_age", maxAge);
        return values;
    }

    public ContentValues buildForUpdateMaxAge(long maxAge) {
        ContentValues values = new ContentValues();
        values.put("max_age", maxAge);
        return values;
    }

    /**
     * The detail row keeps the URL it was fetched from, next to the etag and max age of that
     * reply.
     */
    public ContentValues buildForUpdateItem(ItemDetail item, String url) {
        ContentValues values = new ContentValues();
        values.put("jsonItemDetail", item.getJsonItemDetailString());
        values.put("itemType", item.getItemType());
        values.put("etag", item.getEtag());
        values.put("url", url);
        values.put("max_age", item.getMaxAge());
        return values;
    }
}
