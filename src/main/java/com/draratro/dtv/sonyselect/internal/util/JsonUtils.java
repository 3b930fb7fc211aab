/*
 * Pulls typed members out of a Gson JsonObject. One helper turns an array member into a list
 * through Gson, and the other returns a member only when it is a JSON string. Both return null
 * rather than throwing when the object is null, the member is missing, or the member has the wrong
 * JSON kind.
 */
package com.draratro.dtv.sonyselect.internal.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for JSON related operations
 */
public final class JsonUtils {
    private JsonUtils() {
        // do nothing
    }

    /**
     * Each array element is converted separately with gson.fromJson, so an empty array gives an
     * empty list, while an absent or non-array member gives null.
     */
    public static <T> List<T> getAsList(JsonObject response,
                                        String memberName,
                                        Class<T> elementClass,
                                        Gson gson) {
        if (response == null) {
            return null;
        }
        JsonElement element = response.get(memberName);
        if (element != null && element.isJsonArray()) {
            List<T> list = new ArrayList<T>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(gson.fromJson(item, elementClass));
            }
            return list;
        }
        return null;
    }

    /**
     * get as String from JsonObject.
     * @param response JsonObject (or null)
     * @param memberName member name
     * @return value or null
     */
    public static String getAsString(JsonObject response,
                                     String memberName) {
        if (response == null) {
            return null;
        }
        JsonElement element = response.get(memberName);
        // Numbers and booleans are primitives too but fail isString, so {"n": 5} returns null for
        // "n".
        if (element != null && element.isJsonPrimitive()) {
            JsonPrimitive p = element.getAsJsonPrimitive();
            if (p.isString()) {
                return p.getAsString();
            }
        }
        return null;
    }
}
