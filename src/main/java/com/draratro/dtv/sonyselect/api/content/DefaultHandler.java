package com.draratro.dtv.sonyselect.api.content;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * DefaultHandler implements ItemHandler
 * @param <T>
 */
public class DefaultHandler<T>
        implements ItemHandler, Serializable {

    /**
     * Changing this value stops previously serialized handlers from deserializing.
     */
    private static final long serialVersionUID = 1020919637443615605L;
    private static final java.lang.String LOG_TAG = DefaultHandler.class.getSimpleName();

    /**
     *
     * generic type passed while
     * making an object of DefaultHandler.
     */
    public Class<T> mType;

    /**
     * set type of the object
     * @param type passed as type case
     */
    public DefaultHandler(Class<T> type) {
        // mType must name a class with an accessible no-arg constructor, or parseItem returns
        // null.
        mType = type;
    }

    /**
     * set alter column info
     * @return tableinfo add extra hash key
     */
    @Override
    public HashMap<String, String> getAlterColumnInfo() {
        // Declares one extra TEXT column, itemid, which updateItemColomn fills.
        HashMap<String, String> tableinfo = new HashMap<>();
        tableinfo.put("itemid", "TEXT");
        return tableinfo;
    }

    /**
     * Parse item.
     * @param item which is json.
     * @return default parsed value.
     */
    @Override
    public Object parseItem(String item) {
        // Returns null when the JSON does not parse or mType cannot be instantiated; on success
        // the result is the object Gson builds.
        Object object = null;
        try {
            Gson gson = new Gson();
            object = mType.newInstance();
            object = gson.fromJson(item, mType);
        } catch (JsonSyntaxException e) {
            Log.e(LOG_TAG, "Couldn't parse item");
            e.toString();
        } catch (IllegalAccessException | InstantiationException e) {
            Log.e(LOG_TAG, "Couldn't create instance abstract item.");
            String errMessage = "mType : "+mType+
                    " excepton = "+e.toString();
        }
        return object;
    }

    /**
     * Update item colomn.
     *
     * @param item which is json.
     * @return default parsed value.
     */
    @Override
    public HashMap<String, String> updateItemColomn(String item) {
        // On a parse or hash failure the map is returned empty, without itemid.
        HashMap<String, String> contents = new HashMap<>();
        try {
            Gson gson = new Gson();
            JsonObject json = gson.fromJson(item, JsonElement.class).getAsJsonObject();
            // Because links are removed before hashing, items that differ only in _links get the
            // same itemid.
            json.remove("_links"); // links are left out of the hash
            contents.put("itemid", String.valueOf(Utils.calculateHash(json.toString())));
        } catch (JsonSyntaxException e) {
            Log.e(LOG_TAG, "Couldn't create instance abstract item.");
            String errMessage = "mType : "+mType+
                    " JsonSyntaxException = "+e.toString();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Couldn't calculate Hash.");
            String errMessage = "mType : "+mType+
                    " IOException = "+e.toString();
        }
        return contents;
    }

}
