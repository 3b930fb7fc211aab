package com.draratro.dtv.sonyselect.api.content;

import java.util.HashMap;

/**
 * Turns the stored JSON of one item type into the caller's object. Handlers travel in intents and
 * in the itemhandler table as serialized objects, so implementations are Serializable.
 */
public interface ItemHandler {

    /**
     * @param json the item's JSON as the server sent it
     * @return the parsed item
     */
    Object parseItem(String json);

    /**
     * @return extra item columns as name to SQLite type; they are added as "itemType_name", or null
     */
    HashMap<String, String> getAlterColumnInfo();

    /**
     * @param json the item's JSON as the server sent it
     * @return values for the extra item columns by name, or null
     */
    HashMap<String, String> updateItemColomn(String json);
}
